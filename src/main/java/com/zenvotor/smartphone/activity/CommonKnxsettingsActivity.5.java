package com.zenvotor.smartphone.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;

public class CommonKnxsettingsActivity extends BaseActivity {

    private CommonKnxAdapter knxAdapter;
    private SystemBean systemBean;
    private View view_custom;
    private String slectSid = "";
    private List<DeviceBean> itemsBeans = new ArrayList<>();

    // 设备类型按键值
    private List<String> value1Arr = new ArrayList<>();
    /**
     * All four lists and value1Arr are read at the same index, driverid minus 10, with slot 0
     * serving driverid 26.
     */
    private List<String> value3Arr = new ArrayList<>();
    private List<String> value5Arr = new ArrayList<>();
    private List<String> value7Arr = new ArrayList<>();

    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean();

    private View popupView;
    public PopupWindow popupWindow;
    /**
     * Selects which of point1, point2 or point3 receives the popup selection.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;

    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Shows a bottom popup listing dataList. The tapped index goes into point1, point2 or point3
     * depending on pageSet. The confirm TextView is returned so the caller attaches its own
     * action; only cancel and outside taps close the popup here.
     */
    public TextView showElseDataList(List<DeviceBean> dataList) {
        //加载弹窗布局
        LayoutInflater inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.item_log_cat, null);

        //初始化控件
        final RecyclerView rv_else = (RecyclerView) popupView.findViewById(R.id.rv_else);
        final SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, dataList, this, false);
        rv_else.setLayoutManager(new CustomLinearLayoutManager(this));// 布局管理器。
        rv_else.setAdapter(seekAdapter);
        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText("选择");

        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //处理内容的点击事件
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                seekAdapter.changeItemStatus(position);
            }
        });

        TextView seek_no = (TextView) popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        final TextView seek_yes = (TextView) popupView.findViewById(R.id.seek_yes);
        //横竖屏分别设置popupWindow的宽高
        int width;
        int height;
        // Landscape uses a fixed 500 x 300 dp box. Portrait spans the full width at 350 dp high.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            width = CommonUtils.dip2px(this, 500);
            height = CommonUtils.dip2px(this, 300);
            popupWindow = new PopupWindow(width, height);
        } else {
            //竖屏
            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = CommonUtils.dip2px(this, 350);
            popupWindow = new PopupWindow(width, height);
        }
        popupWindow.setContentView(popupView);  //设置自定义布局的view
        // Focusable plus outside-touchable lets taps outside reach the popup as ACTION_OUTSIDE.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        //popupWindow消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                //返回false会把点击事件分发到window，true则不会。 点击外部取消弹框
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }

    /**
     * Adds one placeholder device for the given type. Each type passes its maximum count, a did of
     * "1" plus the classid, a group classid and the type's own classid as driverid.
     */
    public void clickoperationAction(String classid) throws JSONException {
        //各类设备的最大数量，按 classid 11-26 依次排列
        String[] classidstr = {"250", "250", "127", "64", "127", "84", "63", "128", "64", "64", "24", "24", "24", "24", "24", "128"};
        List<String> countmaxArr = Arrays.asList(classidstr);
        // The table is indexed by classid minus 11, so its order must follow classid 11 to 26. For
        // example, "11" reads index 0 ("250") and "26" reads index 15 ("128"). A non-numeric
        // classid throws NumberFormatException, and one outside 11 to 26 throws
        // IndexOutOfBoundsException before any branch runs.
        String data001 = countmaxArr.get(Integer.parseInt(classid) - 11);
        int data002 = Integer.parseInt(data001);
        //classid:(11:开关)(12:调光)(13:面板)(14:传感器)(15:双色温)(16:RGB)(17:RGBW)(18:触摸屏)(19:窗帘)(20:继电器窗帘)(21:新风)(22:空调)(23:空调二区)(24:地暖)(25:地暖二区)(26:智能面板)
        if (classid.equals("11")) {
            //开关
            setNewKnxListdata(data002, "Light", "111", "11", "11", "开关");
        } else if (classid.equals("12")) {
            //调光
            setNewKnxListdata(data002, "Light", "112", "11", "12", "调光");
        } else if (classid.equals("13")) {
            //面板
            setNewKnxListdata(data002, "Key-in", "113", "5", "13", "面板");
        } else if (classid.equals("14")) {
            //传感器
            setNewKnxListdata(data002, "Din", "114", "13", "14", "传感器");
        } else if (classid.equals("15")) {
            //双色温
            setNewKnxListdata(data002, "Light", "115", "11", "15", "双色温");
        } else if (classid.equals("16")) {
            //RGB
            setNewKnxListdata(data002, "Light", "116", "11", "16", "RGB");
        } else if (classid.equals("17")) {
            //RGBW
            setNewKnxListdata(data002, "Light", "117", "11", "17", "RGBW");
        } else if (classid.equals("18")) {
            //触摸屏
            setNewKnxListdata(data002, "Touch", "118", "5", "18", "触摸屏");
        } else if (classid.equals("19")) {
            //窗帘
            setNewKnxListdata(data002, "Blind", "119", "12", "19", "窗帘");
        } else if (classid.equals("20")) {
            //继电器窗帘
            setNewKnxListdata(data002, "Blind", "120", "12", "20", "继电器窗帘");
        } else if (classid.equals("21")) {
            //新风
            setNewKnxListdata(data002, "FreshAir", "121", "3", "21", "新风");
        } else if (classid.equals("22")) {
            //空调
            setNewKnxListdata(data002, "Thermostat", "122", "3", "22", "空调");
        } else if (classid.equals("23")) {
            //空调二区
            setNewKnxListdata(data002, "Thermostat", "123", "3", "23", "空调二区");
        } else if (classid.equals("24")) {
            //地暖
            setNewKnxListdata(data002, "Hvac", "124", "3", "24", "地暖");
        } else if (classid.equals("25")) {
            //地暖二区
            setNewKnxListdata(data002, "Hvac", "125", "3", "25", "地暖二区");
        } else if (classid.equals("26")) {
            //智能面板
            setNewKnxListdata(data002, "Touch", "126", "5", "26", "智能面板");
        }
    }

    /**
     * Builds a device row from the per-type preset values, appends it to itemsBeans and refreshes
     * the list. Nothing here checks for a type already in the list.
     */
    public void setNewKnxListdata(int drivermaxcount, String models, String did, String classid, String driverid, String modelsName) throws JSONException {
        // Driverid minus 10 gives the slot in the value lists, so "11" gives 1 and "25" gives 15.
        // "26" would give 16, so it is folded onto the unused slot 0. Each value list therefore
        // needs at least 16 entries.
        int position = Integer.parseInt(driverid) - 10;
        if (driverid.equals("26")) {
            position = 0;
        }

        String tmpvalue1 = value1Arr.get(position);
        String tmpvalue3 = value3Arr.get(position);
        String tmpvalue5 = value5Arr.get(position);
        String tmpvalue7 = value7Arr.get(position);

        // 按设备类型设置默认的 kyvalue9
        String tmpvalue9 = "--";
        // position + 10 equals driverid for 11 to 25. For driverid 26 it is 10, which matches no
        // branch, so 26 gets "--".
        if ((position + 10) == 21) {
            tmpvalue9 = "1 2 3 4|1 2 4";
        } else if ((position + 10) == 22 || (position + 10) == 23) {
            tmpvalue9 = "1 2 3 4|1 2 3 4";
        } else if ((position + 10) == 24 || (position + 10) == 25) {
            tmpvalue9 = "3";
        } else if ((position + 10) == 20) {
            tmpvalue9 = "3/2";
        } else if ((position + 10) == 19) {
            tmpvalue9 = "0";
        } else if ((position + 10) == 16) {
            tmpvalue9 = "1";
        } else {
            tmpvalue9 = "--";
        }

        DeviceBean relaydevice = new DeviceBean();
        relaydevice.setModels(models);
        relaydevice.setDid(did);
        relaydevice.setClassid(classid);
        relaydevice.setName(modelsName);
        relaydevice.setBeused("0");
        relaydevice.setSid(slectSid);
        relaydevice.setSequencedriverid(driverid);
        relaydevice.setKyvalue1(tmpvalue1);
        relaydevice.setKyvalue3(tmpvalue3);
        relaydevice.setKyvalue5(tmpvalue5);
        relaydevice.setKyvalue7(tmpvalue7);
        relaydevice.setKyvalue9(tmpvalue9);
        relaydevice.setDrivercount(drivermaxcount);
        relaydevice.setSn(systemBean.getSn());

        itemsBeans.add(relaydevice);

        // The refresh is posted to the UI thread so this method can also be called from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                knxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for a typed "OK", then removes every device of the tapped row's type from both beans
     * and drops the row.
     */
    private void showDeleteDialog(int position) {
        String tipsOk = "系统检测到当前已存在该类设备，点击确认系统将会删除所有该类设备及相关场景动作数据，请谨慎操作。输入大写OK以确认该操作。";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
        builder.setView(view_custom);
        // Back and outside taps cannot close the dialog; only its two buttons do.
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();

        EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tvLimit = view_custom.findViewById(R.id.tv_limit);

        tvLimit.setText("");
        tvTips.setText(tipsOk);
        tvDetail.setHint(getString(R.string.input_ok));
        tvDetail.setHintTextColor(getColor(R.color.upload_bg));
        titleLayout.setText(getString(R.string.confirm));
        mSure.setTextColor(getColor(R.color.upload_bg));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        mSure.setOnClickListener(v -> {
            String isOk = tvDetail.getText().toString();
            // Confirm acts only on exactly "OK", uppercase with no spaces. The check is repeated
            // here because the button's enabled state is set only after the first edit, so it
            // starts enabled.
            if (((isOk != null) && (isOk.length() > 1)) && isOk.length() < 20 && isOk.equals("OK")) {
                alert.dismiss();
                // The row is read before itemsBeans.remove further down, so position still points
                // at the tapped device.
                DeviceBean removebean = itemsBeans.get(position);
                String removedriveriid = removebean.getSequencedriverid();
                // Relay, key_in, din, color, rgb and rgbw each hold a single device type, so their
                // lists are cleared whole. Dimmer, touch and zone_out are shared by several types
                // and are filtered by sequencedriverid instead.
                if (removedriveriid.equals("11")) {
                    //开关
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRelay();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setRelay(dimmer);
                    }
                    // The back bean gets the same removal as the respond bean so the two stay in
                    // step.
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRelay();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRelay(backdimmer);
                    }
                } else if (removedriveriid.equals("12") || removedriveriid.equals("19")) {
                    //调光//窗帘
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getDimmer();
                    // Kept entries go into a new list rather than being removed during iteration,
                    // which would throw ConcurrentModificationException. The field is set even
                    // when nothing was kept, so it ends up empty rather than null.
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setDimmer(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getDimmer();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setDimmer(aabackdimmer);
                } else if (removedriveriid.equals("13")) {
                    //面板
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getKey_in();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setKey_in(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getKey_in();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setKey_in(backdimmer);
                    }
                } else if (removedriveriid.equals("14")) {
                    //传感器
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getDin();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setDin(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getDin();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setDin(backdimmer);
                    }
                } else if (removedriveriid.equals("15")) {
                    //双色温
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getColor();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setColor(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getColor();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setColor(backdimmer);
                    }
                } else if (removedriveriid.equals("16")) {
                    //RGB
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRgb();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setRgb(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRgb();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRgb(backdimmer);
                    }
                } else if (removedriveriid.equals("17")) {
                    //RGBW
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRgbw();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setRgbw(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRgbw();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRgbw(backdimmer);
                    }
                } else if (removedriveriid.equals("18") || removedriveriid.equals("26")) {
                    //触摸屏 智能面板
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getTouch();
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setTouch(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getTouch();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setTouch(aabackdimmer);
                } else {
                    //继电器窗帘 新风 空调 空调二区 地暖 地暖二区
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getZone_out();
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setZone_out(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getZone_out();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setZone_out(aabackdimmer);
                }

                // The list row is removed only after both beans are updated. The click runs on the
                // UI thread, so the adapter is notified directly.
                itemsBeans.remove(position);
                knxAdapter.notifyDataSetChanged();
            }
        });

        //设置TextWatcher
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the text is exactly "OK". Any other text greys
                // it out and disables it.
                if (tvDetail.getText().toString().equals("OK")) {
                    mSure.setTextColor(getColor(R.color.colorAccent));
                    mSure.setEnabled(true);
                } else {
                    mSure.setTextColor(getColor(R.color.upload_bg));
                    mSure.setEnabled(false);
                }
            }
        });

        Window window = alert.getWindow();
        // A transparent window background leaves only the custom layout's own background visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //弹框宽高自适应内容
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The size is applied after show(), because the dialog sets its window layout when shown
        // and would replace earlier values.
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = ActionBar.LayoutParams.WRAP_CONTENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }

    /**
     * Builds a two-button dialog and returns the confirm button for the caller to wire up. Only
     * cancel dismisses by itself. Each call replaces the alert and view_custom fields.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);

        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // Not cancelable, so the dialog stays until one of its buttons closes it.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        Window window = alert.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = ActionBar.LayoutParams.WRAP_CONTENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }
}
