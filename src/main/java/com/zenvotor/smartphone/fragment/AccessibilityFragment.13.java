package com.zenvotor.smartphone.fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog for driving one DALI device or group over UDP. Every command reuses the single
 * systemModel and only swaps its command string, so the category, model, id and type set in
 * iniGrouptView apply to all of them.
 */
public class AccessibilityFragment extends DialogFragment {

    public ControllersBean controllersBean;
    public GroupAdapter lightAdapter;
    private DaliModel daliModel;
    private GroupAdapter groupAdapter;

    public int mGroup = 0;
    private ColorPickerView colorPickerView;

    private LinearLayout seekbar_color_layout;
    private LinearLayout seekbar_level_layout;

    private LinearLayout seekbar_r_layout;
    private LinearLayout seekbar_g_layout;
    private LinearLayout seekbar_b_layout;
    private LinearLayout seekbar_w_layout;
    private LinearLayout seekbar_a_layout;
    private LinearLayout seekbar_f_layout;
    private SeekBar seekbar_color;
    private SeekBar seekbar_level;

    private SeekBar seekbar_r;
    private SeekBar seekbar_g;
    private SeekBar seekbar_b;
    private SeekBar seekbar_w;
    private SeekBar seekbar_a;
    private SeekBar seekbar_f;

    private ImageView cp_rgb;

    /**
     * Reassigned in iniGrouptView, where the fragment has a context to give the DAO.
     */
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    private LinearLayout ll_slider;
    private int color = 2000;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;
    private LayoutInflater inflater;


    private SystemModel systemModel = new SystemModel();
    private DaliModel groupBean = new DaliModel();
    private RecyclerView rvGroup;
    public String deviceID = "01";

    private void setData() {
        // The sliders follow every picker callback, but commands are sent only when isUp is true.
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int colors = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                // Channel "2" drives the single colour-temperature slider. Every other channel
                // takes red, green and blue from the picked colour.
                if (daliModel.getChannel().equals("2")) {
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        // Dividing here and multiplying by 100 below means only whole hundreds of
                        // the hot progress are ever sent.
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        if (isUp) {
                            int progress = seekbar_color.getProgress() * 100;
                            String values = CommonUtils.addZero(4, Integer.toHexString(progress));
                            // The four hex digits are sent with the last two first. For example,
                            // progress 50 gives 5000 = 0x1388, which is sent as "8813".
                            systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C001" + values.substring(2, 4) + values.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    // Only visible channel sliders follow the picker. Hidden ones keep their
                    // previous progress, which clearAllView sets to 0.
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(colors)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(colors)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(colors)));
                    }
                    if (isUp) {
                        // Maps slider progress 0..100 onto 0..254. For example, 50 gives 127 =
                        // "7f" and 100 gives 254 = "fe".
                        r = (int) Math.round(seekbar_r.getProgress() * 254.00 / 100);
                        g = (int) Math.round(seekbar_g.getProgress() * 254.00 / 100);
                        b = (int) Math.round(seekbar_b.getProgress() * 254.00 / 100);
                        // W, A and F are not taken from the picked colour. They are sent as their
                        // sliders currently stand.
                        w = (int) Math.round(seekbar_w.getProgress() * 254.00 / 100);
                        a = (int) Math.round(seekbar_a.getProgress() * 254.00 / 100);
                        f = (int) Math.round(seekbar_f.getProgress() * 254.00 / 100);
                        String RValue = CommonUtils.addZero(2, Integer.toHexString(r));
                        String GValue = CommonUtils.addZero(2, Integer.toHexString(g));
                        String BValue = CommonUtils.addZero(2, Integer.toHexString(b));
                        String WValue = CommonUtils.addZero(2, Integer.toHexString(w));
                        String AValue = CommonUtils.addZero(2, Integer.toHexString(a));
                        String FValue = CommonUtils.addZero(2, Integer.toHexString(f));
                        String max;
                        // The byte after "C004" is the largest of the six channel bytes, or "00"
                        // when all of them are zero.
                        if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0 && f <= 0) {
                            max = CommonUtils.addZero(2, Integer.toHexString(0));
                        } else {
                            List<String> list = new LinkedList<>();
                            list.add(RValue);
                            list.add(GValue);
                            list.add(BValue);
                            list.add(WValue);
                            list.add(AValue);
                            list.add(FValue);
                            max = getMaxValue(list);
                        }
                        // Layout is deviceID, short address, "C004", the max byte, then R G B W A
                        // F, each as two hex digits.
                        systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C004" + max + RValue + GValue + BValue + WValue + AValue + FValue);
                        setDaliWithUdp(systemModel);
                    }
                }
            }
        });
        // Runs after the listener is attached, so the palette set here is drawn with the listener
        // already in place.
        loadInitDialogView();
    }

    /**
     * Compares the entries as hex numbers but returns the original string, so the padding is kept.
     * On a tie the earlier entry wins. An empty list throws, and so does any entry that is not
     * hex.
     */
    private String getMaxValue(List<String> list) {
        // 设定第一个元素为临时的最大值
        String max = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            //如果有比当前变量还大的元素，则用这个更大的变量代替当前的元素
            if (Integer.parseInt(list.get(i), 16) > Integer.parseInt(max, 16)) {
                max = list.get(i);
            }
        }
        //返回这个列表中的最大值
        return max;
    }

    /**
     * 初始化dialog界面
     */
    private void loadInitDialogView() {
        try {
            // Channel "1" sets no palette. Channel "2" uses the colour-temperature palette with
            // E09E00. Channels "3" to "6" share the colour palette and E09F00. Any other channel
            // sends nothing.
            if (daliModel.getChannel().equals("1")) {
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("2")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.palette_color));
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("3")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("4")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("5")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("6")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        // Message 1003 with "false" goes out 100 ms later whichever branch ran, including when
        // none matched.
        lightHandler.sendMessageDelayed(msgg, 100);

    }

    private void clearAllView() {

        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_level_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);

        // The colour-temperature slider resets to 20. All the other sliders reset to 0.
        seekbar_color.setProgress(20);
        seekbar_level.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }

    private void setModel() {
        // Model codes not listed here leave the slider and palette views as they were.
        switch (daliModel.getModel()) {
            case "06":
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "07":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.GONE);
                break;
            case "08":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                break;
            case "09":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                // Channel "2" gets the colour-temperature palette, and all other channels get the
                // colour palette. This matches the choice in loadInitDialogView.
                if (daliModel.getChannel().equals("2")) {
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                } else {
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
            case "0a":
                ll_slider.setVisibility(View.GONE);
                cp_rgb.setVisibility(View.VISIBLE);
                if (daliModel.getChannel().equals("2")) {
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                } else {
                    cp_rgb.setBackgroundResource(R.drawable.palette);
                }
                break;
        }
    }


    private void iniGrouptView(View view) {
        rvGroup = (RecyclerView) view.findViewById(R.id.rv_group);
        inflater = getActivity().getLayoutInflater();
        daliModelDao = new DaliModelDao(getContext());
        systemModel.setCategory("dali");
        systemModel.setModel("Scene");
        systemModel.setId("1");
        systemModel.setType("0");
    }

    private void setGroupModel() {
        switch (groupBean.getModel()) {
            case "06":
                if (ll_slider != null) {
                    ll_slider.setVisibility(View.VISIBLE);
                    cp_rgb.setVisibility(View.GONE);
                }
                break;
            case "07":
                if (ll_slider != null) {
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.GONE);
                }
                break;
            case "08":
                if (ll_slider != null) {
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.VISIBLE);
                    cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                }
                break;
            case "09":
            case "0a":
                if (ll_slider != null) {
                    ll_slider.setVisibility(View.GONE);
                    cp_rgb.setVisibility(View.VISIBLE);
                    if (groupBean.getChannel().equals("2")) {
                        cp_rgb.setBackgroundResource(R.mipmap.palette_color);
                    } else {
                        cp_rgb.setBackgroundResource(R.drawable.palette);
                    }
                }
                break;
            default:
                ll_slider.setVisibility(View.VISIBLE);
                cp_rgb.setVisibility(View.GONE);
                break;
        }
        setGroupData();
    }

    private void setGroupViewData() {
        groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");
        lightBeans = daliModelDao.queryForType(controllersBean.getSn(), "light");
        // The "all" entries are appended after the groups, but only when both queries return a
        // list.
        if (groupBeans != null && allBeans != null) {
            groupBeans.addAll(allBeans);
        }
        groupAdapter = new GroupAdapter(R.layout.light_item, groupBeans, getContext());
        GridLayoutManager gridLayoutManager;
        // Six columns in landscape and three in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getContext(), 6);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
        }

        rvGroup.setLayoutManager(gridLayoutManager);
        rvGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int funCode) {
                groupBean = groupBeans.get(position);
                mGroup = position;
                // Position 16 is treated as the "all" entry, which is the first appended "all" row
                // when the group query returns sixteen entries. Tapping it toggles every light
                // rather than opening a group page.
                if (position == 16) {
                    if (groupBean.isOpen()) {
                        groupBean.setOpen(false);
                        groupBeans.get(position).setName(getString(R.string.all_photo) + "-OFF");
                        groupAdapter.notifyItemChanged(16);
                        groupAdapter.notifyItemChanged(position);
                        // Sends C00600 to the group address when switching off, and C00700 when
                        // switching on.
                        systemModel.setCommand(deviceID + groupBean.getGroupaddr() + "C00600");
                        setDaliWithUdp(systemModel);
                        if (lightBeans != null && lightBeans.size() > 0) {
                            // Every stored light gets the new on/off state and is saved, so the
                            // light list matches what was sent.
                            for (int i = 0; i < lightBeans.size(); i++) {
                                lightBeans.get(i).setOpen(false);
                                daliModelDao.update(lightBeans.get(i));
                            }
                            lightAdapter.notifyDataSetChanged();
                        }
                    } else {
                        groupBean.setOpen(true);
                        groupBeans.get(position).setName(getString(R.string.all_photo) + "-ON");
                        groupAdapter.notifyItemChanged(16);
                        groupAdapter.notifyItemChanged(position);
                        systemModel.setCommand(deviceID + groupBean.getGroupaddr() + "C00700");
                        setDaliWithUdp(systemModel);
                        if (lightBeans != null && lightBeans.size() > 0) {
                            for (int i = 0; i < lightBeans.size(); i++) {
                                lightBeans.get(i).setOpen(true);
                                daliModelDao.update(lightBeans.get(i));
                            }
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                    // Saves the toggled state and the ON/OFF label of the "all" entry.
                    daliModelDao.update(groupBean);
                } else {
                    // Any other entry becomes the shared scene in both PopView and DaliPop before
                    // its page opens.
                    PopView.scene = groupBeans.get(position);
                    DaliPop.scene = groupBeans.get(position);
                    setGroupPage1();
                }
            }
        });
    }
}
