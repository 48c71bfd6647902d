package com.zenvotor.smartphone.dalicontrol;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import java.util.LinkedList;
import java.util.List;

/*
 * Fragment for the DALI control screen: address and light lists, device value display,
 * group setup, the popup menu with its reset actions, and the send flow.
 */
public class InitView extends Fragment {

    private DaliActivity daliActivity;
    private ImageView ivMenu;
    private ImageView iv_group_sure;
    private RecyclerView rvLight;     // grid page
    private RecyclerView rv_group_info,rvAddress;
    private TextView replaceAdds;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_light_item,llDevice2, llDevice1;
    private LinearLayout ll_name;

    private List<DaliModel> groupBeans = new LinkedList<>();
    public List<DaliModel> lightBeans = new LinkedList<>();
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();

    private DaliModel daliModel;
    private TextView max_level_value;
    private TextView min_level_value;
    private TextView open_level_value;
    private TextView error_level_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;
    private TextView min_temp_value;
    private TextView max_temp_value;

    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    private SystemModel systemModel = new SystemModel();
    /**
     * Screen state. It is 1 after a light opens page 1, 3 on the group list or device panel, and 4
     * while a new address is being picked.
     */
    private int page2 = 1;
    private String replace = "";
    private List<String> addressList = new LinkedList<>();
    private List<String> addsLights = new LinkedList<>();
    private Handler handler2 = new Handler();

    /**
     * Display labels for the fade time, indexed by the device's changetimes value parsed as
     * decimal. Only 0 to 15 are valid; any other value throws ArrayIndexOutOfBoundsException in
     * setDeviceValue.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s",
            "22.6s", "23s", "45.3s", "64s", "90.5s"};
    /**
     * Base step for the extended fade time, picked by the first hex digit of changetimesext. Only
     * digits 0 to 4 are valid.
     */
    private double[] times = {0, 0.1, 1, 10, 60};
    private int progress = 0;
    private int mProgress = 0, number = 0;
    private String daliMark = "";

    /**
     * Builds the address picker. It lists every address not used by a stored light, plus the
     * selected light's own address pre-checked, plus a final "Empty" entry. daliModel must already
     * be set by a light click.
     */
    private void setChangeAdrss() {
        page2 = 4;
        llDevice2.setVisibility(View.GONE);
        iv_group_sure.setVisibility(View.GONE);
        rvAddress.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        rvAddress.startAnimation(daliActivity.mAction);
        addressBeans.clear();
        addsLights.clear();
        // Falls back to the activity's light list only when the query returns null. An empty
        // result list is used as is.
        daliModels = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "light");
        if (daliModels != null) {
            for (DaliModel light : daliModels) {
                addsLights.add(light.getShortaddr());
            }
        } else {
            for (DaliModel light : daliActivity.allLights) {
                addsLights.add(light.getShortaddr());
            }
        }

        // Keeps the order of addressList. Each hex address is shown in decimal, padded to two
        // digits, so "1A" becomes "26".
        for (String adds : addressList) {
            if (!addsLights.contains(adds)) {
                DaliModel bean = new DaliModel();
                String add2 = CommonUtils.addZero(2, "" + Integer.parseInt(adds, 16));
                bean.setName(add2);
                bean.setShortaddr(adds);
                bean.setType("address");
                bean.setChecked(false);
                addressBeans.add(bean);
            } else {
                // A used address is listed only if it belongs to the light being edited. This lets
                // the user keep the current address.
                if (daliModel.getShortaddr().equals(adds)) {
                    DaliModel bean = new DaliModel();
                    String add2 = CommonUtils.addZero(2, "" + Integer.parseInt(adds, 16));
                    bean.setName(add2);
                    bean.setShortaddr(adds);
                    bean.setType("address");
                    bean.setChecked(true);
                    addressBeans.add(bean);
                }
            }
        }

        // Always added last, so the picker is never empty. Picking it sets replace to "FF" and the
        // label reads "255(0×FF)".
        DaliModel bean = new DaliModel();
        bean.setName("清空");
        bean.setNameen("Empty");
        bean.setShortaddr("FF");
        bean.setType("address");
        bean.setChecked(false);
        addressBeans.add(bean);
        addsAdapter = new GroupAdapter(R.layout.light_item, addressBeans, daliActivity);
        final GridLayoutManager layoutManager = new GridLayoutManager(daliActivity, 3);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(addsAdapter);
        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                page2 = 3;
                rvAddress.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(daliActivity.mAction);
                // The chosen hex address is kept for the send that follows. The label shows
                // decimal then hex, as "26(0×1A)".
                replace = addressBeans.get(position).getShortaddr();
                replaceAdds.setText(Integer.parseInt(addressBeans.get(position).getShortaddr(), 16) + "(0×"
                        + addressBeans.get(position).getShortaddr() + ")");
            }
        });
    }

    private void setDeviceValue(DaliModel daliModel) {
        // An empty string shows the default text. The getter must not return null, since equals is
        // called on its result.
        if (!daliModel.getMaxlevel().equals("")) {
            // The hex level is scaled to a percentage of 254, so "FE" shows "100%(0×FE)" and "7F"
            // shows "50%(0×7F)".
            max_level_value.setText((Math.round(Integer.parseInt(daliModel.getMaxlevel(), 16) * 100f / 254)) + "%(0×" + daliModel.getMaxlevel() + ")");
        } else {
            max_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMinlevel().equals("")) {
            min_level_value.setText((Math.round(Integer.parseInt(daliModel.getMinlevel(), 16) * 100f / 254)) + "%(0×" + daliModel.getMinlevel() + ")");
        } else {
            min_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getOpenlevel().equals("")) {
            open_level_value.setText((Math.round(Integer.parseInt(daliModel.getOpenlevel(), 16) * 100f / 254)) + "%(0×" + daliModel.getOpenlevel() + ")");
        } else {
            open_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getErrorlevel().equals("")) {
            error_level_value.setText((Math.round(Integer.parseInt(daliModel.getErrorlevel(), 16) * 100f / 254)) + "%(0×" + daliModel.getErrorlevel() + ")");
        } else {
            error_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMintemp().equals("")) {
            // The hex value is shown directly as kelvin, so "0FA0" shows "4000K".
            min_temp_value.setText((Integer.parseInt(daliModel.getMintemp(), 16)) + "K");
        } else {
            min_temp_value.setText(getString(R.string.dali_default));
        }
        if (!daliModel.getMaxtemp().equals("")) {
            max_temp_value.setText((Integer.parseInt(daliModel.getMaxtemp(), 16)) + "K");
        } else {
            max_temp_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimes().equals("")) {
            // Parsed as decimal, not hex, before indexing disValue1.
            gradual_time_value.setText(disValue1[Integer.parseInt(daliModel.getChangetimes())]);
        } else {
            gradual_time_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimesext().equals("")) {
            // The first hex digit picks the base step and the second digit plus one is the
            // multiplier. "3A" gives 10 × 11 = 110 s. "23" gives 1 × 4 = 4 s.
            double num = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
            String sunTime;
            // Only values above 60 switch to minutes. 110 s shows "1.8 min", while exactly 60
            // stays "60.0 s".
            if (num > 60) {
                sunTime = String.format("%.1f", num / 60.0) + " min";
            } else {
                sunTime = num + " s";
            }
            more_gradual_value.setText(sunTime);
        } else {
            more_gradual_value.setText(getString(R.string.dali_default));
        }
    }

    public GroupAdapter lightAdapter;
    public List<DaliModel> daliModels = new LinkedList<>();

    /**
     * Rebuilds the light grid with 6 columns in landscape and 3 in portrait. The click listener
     * works on the list passed in here.
     */
    private void setLightAdapter(final List<DaliModel> lightBeans) {

        lightAdapter = new GroupAdapter(R.layout.light_item, lightBeans, daliActivity);
        GridLayoutManager layoutManager;
        if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(daliActivity, 6);
        } else {
            layoutManager = new GridLayoutManager(daliActivity, 3);
        }
        rvLight.setLayoutManager(layoutManager);
        rvLight.setAdapter(lightAdapter);
        lightAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int checkedId) {
                // Recorded for every click, including the on/off toggle.
                daliActivity.mLight = position;
                switch (checkedId) {
                    case R.id.iv_lights:
                        // The local state is flipped before sending. Turning off sends address
                        // plus "C00600", and turning on sends address plus "C00700".
                        if (lightBeans.get(position).isOpen()) {
                            lightBeans.get(position).setOpen(false);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(DaliActivity.instance.deviceID + lightBeans.get(position).getShortaddr() + "C00600");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);
                        } else {
                            lightBeans.get(position).setOpen(true);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(DaliActivity.instance.deviceID + lightBeans.get(position).getShortaddr() + "C00700");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);
                        }
                        DaliActivity.instance.daliModelDao.update(daliModel);
                        break;
                    default:
                        // Any click outside the bulb icon selects this light for the edit screens.
                        daliModel = lightBeans.get(position);
                        if (!TextUtils.isEmpty(daliModel.getContrast())) {
                            // Contrast "1" opens the replace flow. oldLights holds only the
                            // selected light and newLights holds every other light in the list.
                            if (daliModel.getContrast().equals("1")) {
                                oldLights.clear();
                                newLights.clear();
                                oldLights.add(daliModel);
                                newLights.addAll(lightBeans);
                                newLights.remove(daliModel);
                                setReplace();
                            } else {
                                page2 = 1;
                                // Both popups share this selection through static fields, so both
                                // must be set before page 1 opens.
                                PopView.scene = lightBeans.get(position);
                                DaliPop.scene = lightBeans.get(position);
                                setPage1();
                            }
                        } else {
                            page2 = 1;
                            PopView.scene = lightBeans.get(position);
                            DaliPop.scene = lightBeans.get(position);
                            setPage1();
                        }

                        break;
                }
            }
        });
    }

    public GroupAdapter addsAdapter;
    private List<DaliModel> addressBeans = new LinkedList<>();

    private void setGroupInfo() {
        setGroupList();
        page2 = 3;
        rv_group_info.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        llDevice1.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        rv_group_info.startAnimation(daliActivity.mAction);
    }

    /**
     * Builds 15 group entries, i = 0 to 14. The address is lowercase hex, so 10 becomes "0a",
     * while the name number stays decimal, "10".
     */
    private void setGroupList() {
        groupBeans.clear();
        for (int i = 0; i < 15; i++) {
            DaliModel bean = new DaliModel();
            String addr = CommonUtils.addZero(2, Integer.toHexString(i));
            bean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
            bean.setShortaddr(addr);
            // Each group entry carries the selected light's address in its ip field. daliModel
            // must be non-null here.
            bean.setIp(daliModel.getShortaddr());
            bean.setModel(daliModel.getModel());
            bean.setChannel(daliModel.getChannel());
            if (daliModel.getScenelevel() != null) {
                bean.setScenelevel(daliModel.getScenelevel());
            }
            bean.setType("light_group");
            bean.setChecked(false);
            groupBeans.add(bean);
        }
        // The adapter is stored as a static on PopView, so the popup uses the same instance as
        // this grid.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, groupBeans, daliActivity);
        final GridLayoutManager layoutManager = new GridLayoutManager(daliActivity, 3);
        rv_group_info.setLayoutManager(layoutManager);
        rv_group_info.setAdapter(PopView.addsAdapter);
        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int checkedId) {
                // Only records the tapped group index. Nothing is sent from here.
                daliActivity.mGroup = position;
            }
        });
    }

    /**
     * Progress counters are reset on every open, before any menu action can start a send.
     */
    private void showMenu() {
        View view = View.inflate(daliActivity, R.layout.popup_menu_main, null);
        progress = 0;
        mProgress = 0;
        number = 0;
        view.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Removes every stored light from the database and the on-screen list before the
                // reset command is sent.
                if (daliModels != null) {
                    for (DaliModel light : daliModels) {
                        daliModelDao.delete(light);
                    }
                    daliModels.clear();
                    if (lightAdapter != null) {
                        lightAdapter.notifyDataSetChanged();
                    }
                }

                systemModel.setCommand(daliActivity.deviceID + "F0F00000");
                startSend();
            }
        });

        view.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (daliModels != null) {
                    // Unlike the first menu entry, this skips the delete and refresh when the list
                    // is empty.
                    if (daliModels.size() > 0) {
                        for (DaliModel light : daliModels) {
                            daliModelDao.delete(light);
                        }
                        daliModels.clear();
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                }
                systemModel.setCommand(daliActivity.deviceID + "F0F00100");
                startSend();
            }
        });

        view.findViewById(R.id.dali_menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showDialogOk(daliActivity, getString(R.string.confirm),
                        getString(R.string.dali_tips1), "")
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断输入是否正确
                        String isOk = TipsDialog.tvDetail.getText().toString();
                        // Text of length 0, 1, or 20 and over is rejected first. Any other text
                        // except exactly "OK" is rejected below.
                        if (isOk == null || isOk.length() <= 1 || isOk.length() >= 20) {
                            Toast.makeText(daliActivity, daliActivity.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        } else {
                            if (isOk.equals("OK")) {
                                EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, daliActivity);
                                TipsDialog.alert.dismiss();
                                // The command is set before the local cleanup, and startSend below
                                // sends it.
                                systemModel.setCommand(daliActivity.deviceID + "F0F00200");
                                //delete lights
                                if (daliModels != null) {
                                    if (daliModels.size() > 0) {
                                        for (DaliModel light : daliModels) {
                                            daliModelDao.delete(light);
                                        }
                                        daliModels.clear();
                                        if (lightAdapter != null) {
                                            lightAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                //reset groups
                                List<DaliModel> groupBeans = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
                                if (groupBeans != null) {
                                    if (groupBeans.size() > 0) {
                                        for (int i = 0; i < groupBeans.size(); i++) {
                                            // Names follow the query order, so the i-th stored
                                            // group becomes "Group" plus i padded to two digits.
                                            groupBeans.get(i).setName("组" + CommonUtils.addZero(2, i + ""));    //组
                                            groupBeans.get(i).setNameen("Group" + CommonUtils.addZero(2, i + ""));    //Group
                                            groupBeans.get(i).setContrast("");
                                            groupBeans.get(i).setModel("06");
                                            groupBeans.get(i).setDaliver("1");
                                            groupBeans.get(i).setChannel("1");
                                            groupBeans.get(i).setClasses("2");
                                            groupBeans.get(i).setList("");
                                            groupBeans.get(i).setListaddr("");
                                            groupBeans.get(i).setType("group");
                                            groupBeans.get(i).setChecked(false);
                                            // Each group is written back with add after its fields
                                            // are reset to the default values shown here.
                                            daliModelDao.add(groupBeans.get(i));
                                        }
                                    }
                                }
                                // The cloud light list is cleared so that no reset lights remain
                                // in it after the reset.
                                daliActivity.yunLights.clear();

                                startSend();
                            } else {
                                Toast.makeText(daliActivity, daliActivity.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        // Focusable and outside-touchable, so a tap outside reaches the interceptor and closes the
        // menu.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(ivMenu, 0, 0);
    }

    /**
     * Sends the current systemModel command first. The progress dialog, close action, 10 s timeout
     * and timer start only if alert1 exists and is not already showing.
     */
    private void startSend() {
        // Marks the exchange as a reset so the activity treats the replies that way.
        daliMark = "mark";
        daliActivity.isReset = true;
        setDaliWithUdp(systemModel);
        if (daliActivity.alert1 != null) {
            if (!daliActivity.alert1.isShowing()) {
                daliActivity.alert1.show();
                daliActivity.im_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        daliActivity.alert1.dismiss();
                        stopTimer();
                        // Closing the dialog stops the timer, then sends "F0F0FF00" with the same
                        // systemModel.
                        systemModel.setCommand(daliActivity.deviceID + "F0F0FF00");
                        setDaliWithUdp(systemModel);
                    }
                });
                // After 10 s a "no data" toast is shown and the timer is stopped.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(daliActivity, getString(R.string.dali_nodata), Toast.LENGTH_SHORT).show();
                        stopTimer();
                    }
                }, 10000);

                daliActivity.pb_load.setVisibility(View.VISIBLE);
                daliActivity.ll_detail.setVisibility(View.GONE);
                startTimer();
            }
        }
    }
}
