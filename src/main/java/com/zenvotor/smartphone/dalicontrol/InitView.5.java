package com.zenvotor.smartphone.dalicontrol;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import java.util.LinkedList;
import java.util.List;

/**
 * Settings page for one DALI device. Every command is a hex string of deviceID, the device's short
 * address, an opcode and data, and setDaliWithUdp sends it. page2 follows the visible layer: 1 is
 * the light list, 2 is the device page (llDevice1) and 3 is the edit page (llDevice2).
 */
public class InitView extends Fragment {

    private DaliActivity daliActivity;
    private DaliModel daliModel;
    private LayoutInflater inflater;
    private LinearLayout llLight, llDevice1, llDevice2, llParameter;
    private RelativeLayout rlMaxTemp, rlMinTemp, rlMaxLevel, rlMinLevel, rlMoreGradual, rlGradualTime;
    private LinearLayout ll_light_item, ll_name, ll_change_time;
    private TextView tv_param_value;
    private AppCompatSeekBar param_value;
    public GroupAdapter lightAdapter;
    public PopupWindow popupWindow2;
    private TextView lightName, current_device, switch_spinner;
    private RelativeLayout deviceName, change_value, change_time, change_more_time, rlChange;
    private TextView tv_shortaddr, current_adds, tv_longaddr, tv_version, tv_version2, tv_group_info, tv_start, tv_mode_set;
    private RelativeLayout group_info, rlSave, rlRecover, addressRevise, rl_mode_set, rl_replace;
    private ImageView ivLongaddr, ivStatusInf, iv_group_sure, im_down;
    private RecyclerView rvAddress, rv_group_info;
    private TextView replaceAdds, tv_date_change, tv_type, tv_info, tv_name1, tv_name2, open_level_value, error_level_value, min_level_value, max_level_value, max_temp_value, min_temp_value;

    private ImageView  iv_type_query, iv_version_query, iv_info_query;
    private int color = 2000;
    private List<DaliModel> groupBeans = new LinkedList<>();
    public List<DaliModel> lightBeans = new LinkedList<>();
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();
    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    private SystemModel systemModel = new SystemModel();
    private int page2 = 1;
    private String replace = "";
    private String addrList = "";
    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    private String quireCode = "";
    private String sendCode = "0";
    private String sendValue = "0";
    private String changeTime = "0";
    private String timeSext = "";
    private String symbol = "%";
    /**
     * -1 selects the short-address edit path on save. 0 to 7 is the index of the parameter row
     * last opened, and it picks both the command and how the slider value is encoded.
     */
    private int daliI = -1;
    private String[] modes, nameText;
    private List<DeviceBean> lightMode = new LinkedList<>();
    private List<DeviceBean> dataList = new LinkedList<>();
    private int progress = 0;
    private TimeoutHandler timeoutHandler;

    /**
     * Fills the device page from daliModel and wires every click handler. Run it after daliModel
     * and the views are set, because it dereferences both.
     */
    private void setPopupView2() {
        modes = new String[]{getString(R.string.power_on), getString(R.string.dimming), getString(R.string.two_color), "RGB" + getString(R.string.festoon), "RGBW" + getString(R.string.festoon), "RGBWA" + getString(R.string.festoon), "RGBWAF" + getString(R.string.festoon)};
        // getLongaddr() must not be null, since equals() is called on it directly.
        if(!daliModel.getLongaddr().equals("")) {
            tv_longaddr.setText("0x"+daliModel.getLongaddr());
        }
        String version = "";
        String group = "";
        try {
            // For model "08" substring(1, 2) gives "8", so version reads like "8(2)". If this line
            // throws, group stays "" too because it is computed after. Any failure leaves both
            // labels blank.
            version = daliModel.getModel().substring(1, 2) + "(" + daliModel.getChannel() + ")";
            group = DaliUtils.groupInfo(daliModel.getGroupinfo());
        }catch (Exception e) {
            e.getMessage();
        }
        tv_version2.setText(version);
        tv_group_info.setText(group);
        if(daliModel.getStatus() != null) {
            tv_start.setText(daliModel.getStatus());
        }
        //开关
        dataList.clear();
        // The index in this list is the on/off state code: 0 default, 1 open, 2 close. The
        // position lookups in the row handler and the switch_spinner handler depend on this order.
        String[] names = {"默认", "打开", "关闭"};
        for(int i=0; i<3; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setPosition(i);
            deviceBean.setData(names[i]);
            deviceBean.setNameen(names[i]);
            dataList.add(deviceBean);
        }

        lightMode.clear();
        // lightMode indices must match the TipsDialog.popupId cases in the rl_mode_set handler and
        // the modes[] lookup used for tv_mode_set. Reorder all three together.
        for(int i=0; i<modes.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setData(modes[i]);
            deviceBean.setNameen(modes[i]);
            deviceBean.setSelect(false);
            lightMode.add(deviceBean);
        }
        // Only these model codes have a fade-time row. A daliver of "2" swaps the single fade-time
        // picker for the extended one.
        if (daliModel.getModel().equals("06") || daliModel.getModel().equals("08") || daliModel.getModel().equals("09") || daliModel.getModel().equals("0a")) {
            if(daliModel.getDaliver().equals("2")) {
                rlMoreGradual.setVisibility(View.VISIBLE);
                rlGradualTime.setVisibility(View.VISIBLE);
                change_time.setVisibility(View.GONE);
                change_more_time.setVisibility(View.VISIBLE);
            } else {
                rlMoreGradual.setVisibility(View.GONE);
                rlGradualTime.setVisibility(View.VISIBLE);
                change_time.setVisibility(View.VISIBLE);
                change_more_time.setVisibility(View.GONE);
            }
        }
        
        // Which parameter rows appear depends on the model. Only "08" shows the colour-temperature
        // rows, and "07" hides the level rows.
        if(daliModel.getModel().equals("06") || daliModel.getModel().equals("09") || daliModel.getModel().equals("0a")) {
            llParameter.setVisibility(View.VISIBLE);
            rlMinTemp.setVisibility(View.GONE);
            rlMaxTemp.setVisibility(View.GONE);
        } else if(daliModel.getModel().equals("08")) {
            llParameter.setVisibility(View.VISIBLE);
            rlMinTemp.setVisibility(View.VISIBLE);
            rlMaxTemp.setVisibility(View.VISIBLE);
        } else if(daliModel.getModel().equals("07")) {
            llParameter.setVisibility(View.VISIBLE);
            rlMaxLevel.setVisibility(View.GONE);
            rlMinLevel.setVisibility(View.GONE);
        }

        lightName.setText(daliModel.getName());
        // The short address is stored as hex and shown as two-digit decimal with the hex in
        // brackets, e.g. "0a" shows as "10(0×0a)". parseInt throws on an empty or non-hex address.
        tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)));
        current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)) + "(0×" + daliModel.getShortaddr() + ")");
        current_device.setText(daliModel.getName());
        replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)) + "(0×" + daliModel.getShortaddr() + ")");

        setDeviceValue(daliModel);

        // viewRelative, viewText and nameText are indexed in parallel. The row index becomes
        // daliI: 0 max level, 1 min level, 2 open level, 3 error level, 4 and 5 colour temperature
        // in "k", 6 fade time, 7 extended fade time.
        for (int i = 0; i < viewRelative.size(); i++) {
            int finalI = i;
            viewRelative.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = viewText.get(finalI);
                    page2 = 3;
                    rlChange.setVisibility(View.GONE);
                    if (finalI < 5) {
                        change_value.setVisibility(View.VISIBLE);
                        ll_change_time.setVisibility(View.GONE);
                    } else {
                        ll_change_time.setVisibility(View.VISIBLE);
                        if(finalI == 6) {
                            change_value.setVisibility(View.VISIBLE);
                            change_more_time.setVisibility(View.GONE);
                        }else if(finalI==7) {
                            change_value.setVisibility(View.GONE);
                            change_more_time.setVisibility(View.VISIBLE);
                        }
                    }
                    llDevice1.setVisibility(View.GONE);
                    llDevice2.setVisibility(View.VISIBLE);
                    // Model "07" edits open and error level with the three-state picker instead of
                    // the slider.
                    if (daliModel.getModel().equals("07")){
                        switch_spinner.setVisibility(View.VISIBLE);
                        tv_param_value.setVisibility(View.GONE);
                        param_value.setVisibility(View.GONE);
                    }else {
                        switch_spinner.setVisibility(View.GONE);
                        tv_param_value.setVisibility(View.VISIBLE);
                        param_value.setVisibility(View.VISIBLE);
                    }
                    llDevice2.startAnimation(daliActivity.mAction);
                    tv_date_change.setText(nameText[finalI]);
                    daliI = finalI;
                    switch (finalI) {
                        case 0:
                            sendCode = "D0A1";
                            quireCode = "E0A100";
                            symbol = "%";
                            if (!daliModel.getMaxlevel().equals("")) {
                                // Stored levels are hex 0 to 254 and the slider is a percentage.
                                // "fe" gives 254 * 100 / 254 = 100 and "7f" gives round(50.0) =
                                // 50.
                                param_value.setProgress(Math.round(Integer.parseInt(daliModel.getMaxlevel(), 16) * 100f / 254));
                            }
                            break;
                        case 1:
                            sendCode = "D0A2";
                            quireCode = "E0A200";
                            symbol = "%";
                            if (!daliModel.getMinlevel().equals("")) {
                                param_value.setProgress(Math.round(Integer.parseInt(daliModel.getMinlevel(), 16) * 100f / 254));
                            }
                            break;
                        case 2:
                            sendCode = "D0A3"+daliModel.getModel();
                            if (daliModel.getModel().equals("07")){
                                quireCode = "E0A306";
                            } else {
                                quireCode = "E0A306";
                            }
                            symbol = "%";
                            // 设置开关灯不一样时：开关      & 0 默认、1开、2关
                            if (daliModel.getModel().equals("07")){
                                // "FE" maps to open (1) and "00" to close (2). Anything else,
                                // including empty or null, shows default (0).
                                int position = 0;
                                if(!TextUtils.isEmpty(daliModel.getOpenlevel())){
                                    if(daliModel.getOpenlevel().equalsIgnoreCase("FE")){
                                        position = 1;
                                    } else if(daliModel.getOpenlevel().equalsIgnoreCase("00")){
                                        position = 2;
                                    }
                                }
                                switch_spinner.setText(dataList.get(position).getData());
                            }else {
                                if (!daliModel.getOpenlevel().equals("")) {
                                    param_value.setProgress(Math.round(Integer.parseInt(daliModel.getOpenlevel(), 16) * 100f / 254));
                                }
                            }
                            break;
                        case 3:
                            sendCode = "D0A4"+daliModel.getModel();
                            if (daliModel.getModel().equals("07")){
                                quireCode = "E0A406";
                            }else {
                                quireCode = "E0A406";
                            }
                            symbol = "%";
                            // 设置开关灯不一样时：开关      & 0 默认、1开、2关
                            if (daliModel.getModel().equals("07")){
                                int position = 0;
                                if(!TextUtils.isEmpty(daliModel.getErrorlevel())){
                                    if(daliModel.getErrorlevel().equalsIgnoreCase("FE")){
                                        position = 1;
                                    } else if(daliModel.getErrorlevel().equalsIgnoreCase("00")) {
                                        position = 2;
                                    }
                                }
                                switch_spinner.setText(dataList.get(position).getData());
                            }else {
                                if (!daliModel.getErrorlevel().equals("")) {
                                    param_value.setProgress(Math.round(Integer.parseInt(daliModel.getErrorlevel(), 16) * 100f / 254));
                                }
                            }
                            break;
                        case 4:
                            sendCode = "D0D0";
                            quireCode = "E0D000";
                            symbol = "k";
                            if (!daliModel.getMaxtemp().equals("")) {
                                param_value.setProgress(Integer.parseInt(daliModel.getMaxtemp(), 16));
                            }
                            break;
                        case 5:
                            sendCode = "D0D1";
                            quireCode = "E0D100";
                            symbol = "k";
                            if (!daliModel.getMintemp().equals("")) {
                                param_value.setProgress(Integer.parseInt(daliModel.getMintemp(), 16));
                            }
                            break;
                        case 6:
                            sendCode = "D0A5";
                            quireCode = "E0A500";
                            break;
                        case 7:
                            sendCode = "D0A8";
                            quireCode = "E0A800";

                            break;
                    }
                    // Each time a row is opened, its query command is sent for this device's short
                    // address.
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + quireCode);
                    setDaliWithUdp(systemModel);
                }
            });
        }

        switch (daliModel.getModel()) {
            case "07":
                tv_mode_set.setText(getString(R.string.power_on));
                break;
            case "06":
                tv_mode_set.setText(getString(R.string.dimming));
                break;
            case "08":
                tv_mode_set.setText(getString(R.string.two_color));
                break;
            case "09":
            case "0a":
                switch (daliModel.getChannel()) {
                    case "3":
                        tv_mode_set.setText(getString(R.string.festoon) + "RGB");
                        break;
                    case "5":
                        tv_mode_set.setText(getString(R.string.festoon) + "RGBW");
                        break;
                    case "4":
                        tv_mode_set.setText(getString(R.string.festoon) + "RGBWA");
                        break;
                    case "6":
                        tv_mode_set.setText(getString(R.string.festoon) + "RGBWAF");
                        break;
                }
                break;
        }

        rl_mode_set.setOnClickListener(v -> {
            // The picker reports its choice through the static TipsDialog.popupId, so read it
            // inside this callback.
            TipsDialog.showElseDataList(lightMode, daliActivity, "").setOnClickListener(v1 ->{
                TipsDialog.popupWindow.dismiss();
                switch (TipsDialog.popupId){
                    case 0: // 开灯
                        // Each mode sets model, channel and classes together. RGB, RGBW and RGBWA
                        // all use model "09" and differ only by channel.
                        daliModel.setModel("07");
                        daliModel.setChannel("1");
                        daliModel.setClasses("1");
                        daliModel.setName(getString(R.string.power_on) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.power_on) + daliModel.getNumber());
                        break;
                    case 1: // 调光灯
                        daliModel.setModel("06");
                        daliModel.setChannel("1");
                        daliModel.setClasses("2");
                        daliModel.setName(getString(R.string.dimming) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.dimming) + daliModel.getNumber());
                        break;
                    case 2: // 双色灯
                        daliModel.setModel("08");
                        daliModel.setChannel("2");
                        daliModel.setClasses("3");
                        daliModel.setName(getString(R.string.two_color) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.two_color) + daliModel.getNumber());
                        break;
                    case 3: // RGB
                        daliModel.setModel("09");
                        daliModel.setChannel("3");
                        daliModel.setClasses("4");
                        daliModel.setName(getString(R.string.festoon) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.festoon) + daliModel.getNumber());
                        break;
                    case 4: // RGBW
                        daliModel.setModel("09");
                        daliModel.setChannel("4");
                        daliModel.setClasses("4");
                        daliModel.setName(getString(R.string.festoon) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.festoon) + daliModel.getNumber());
                        break;
                    case 5: // RGBWA
                        daliModel.setModel("09");
                        daliModel.setChannel("5");
                        daliModel.setClasses("4");
                        daliModel.setName(getString(R.string.festoon) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.festoon) + daliModel.getNumber());
                        break;
                    case 6: // RGBWAF
                        daliModel.setModel("0a");
                        daliModel.setChannel("6");
                        daliModel.setClasses("4");
                        daliModel.setName(getString(R.string.festoon) + daliModel.getNumber());
                        daliModel.setNameen(getString(R.string.festoon) + daliModel.getNumber());
                        break;
                }

                // Switching mode clears the fault, repeat and contrast state. The record is saved
                // before the page is rebuilt.
                daliModel.setFault(false);
                daliModel.setRepeat(false);
                daliModel.setContrast("");

                daliModelDao.update(daliModel);
                tv_mode_set.setText(modes[TipsDialog.popupId]);
                if(lightAdapter!=null) {
                    lightAdapter.notifyItemChanged(daliActivity.mLight);
                }

                // Order matters: setModel applies the new model, clearAllView empties the old
                // views, and setData refills them.
                setModel();
                clearAllView();
                setData();
            });
        });

        iv_group_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrList = "";
                String checked = "";
                // Build the group bitmask, lowest group as the rightmost bit
                for (int i=0; i<groupBeans.size(); i++) {
                    if(groupBeans.get(i).isChecked()){
                        checked += CommonUtils.addZero(2,""+i) + ",";
                        addrList = "1" + addrList;
                    }else {
                        addrList = "0" + addrList;
                    }
                }
                // With nothing checked the label is cleared. Otherwise the trailing comma is cut,
                // so "00,02," shows as "00,02".
                if(checked.equals("")) {
                    tv_group_info.setText("");
                } else {
                    tv_group_info.setText(checked.substring(0, checked.length() - 1));
                }

                // addrList has one bit per entry in groupBeans. With three groups and 0 and 2
                // checked it is "101", and twoToHex turns it into the data of D0C0.
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"D0C0"+ DaliUtils.twoToHex(addrList));
                setDaliWithUdp(systemModel);
                page2 = 2;
                llDevice1.setVisibility(View.VISIBLE);
                rv_group_info.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice1.startAnimation(daliActivity.mAction);
            }
        });

        change_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePicker();
            }
        });

        change_more_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSextPicker();
            }
        });

        group_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the group list, then queries the device's current groups with E0C000.
                setGroupInfo();

                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E0C000");
                setDaliWithUdp(systemModel);
            }
        });

        param_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressx, boolean fromUser) {
                tv_param_value.setText(progressx+symbol);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // daliI 0 to 3 are levels, scaled from percent to 0 to 254: 50 becomes
                // round(127.0) = 127, sent as "7f", and 100 becomes "fe". For 6 and 7 the slider
                // does not change sendValue.
                if (-1<daliI && daliI<4){
                    int hex = (int) Math.round(seekBar.getProgress() * 254d / 100);
                    sendValue = CommonUtils.addZero(2, Integer.toHexString(hex));
                } else if (3 < daliI && daliI < 6) {
                    // Colour temperature is sent as a little-endian 16-bit value
                    int progressx2 = seekBar.getProgress();
                    // The slider value is the temperature itself: 2700 is "a8c", padded to "0a8c"
                    // and sent as "8c0a".
                    sendValue = CommonUtils.addZero(4, Integer.toHexString(progressx2));
                    sendValue = sendValue.substring(2, 4) + sendValue.substring(0, 2);

                }
            }
        });

        ivLongaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E0C200");
                setDaliWithUdp(systemModel);
            }
        });

        ivStatusInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E09000");
                setDaliWithUdp(systemModel);
            }
        });

        addressRevise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page2 = 3;
                change_value.setVisibility(View.GONE);
                ll_change_time.setVisibility(View.GONE);
                rlChange.setVisibility(View.VISIBLE);
                llDevice1.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(daliActivity.mAction);
            }
        });



        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new LinkedList<>();
                strings.add(getString(R.string.confirm));
                strings.add(getString(R.string.is_edit));
                strings.add(getString(R.string.sure));
                strings.add(getString(R.string.cancel));
                strings.add("");
                strings.add("");
                TipsDialog.showDialogcustom(strings, daliActivity, inflater,getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onCliekListener) {
                        // Only the confirm button acts. It returns to the device page first and
                        // then sends according to daliI.
                        if (onCliekListener) {
                            page2 = 2;
                            llDevice1.setVisibility(View.VISIBLE);
                            llDevice2.setVisibility(View.GONE);
                            llDevice1.startAnimation(daliActivity.mAction);

                            if (daliI == -1) {
                                // F0F003 carries the old short address followed by the new one.
                                systemModel.setCommand(daliActivity.deviceID + "F0F003" + daliModel.getShortaddr() + replace);
                                setDaliWithUdp(systemModel);
                                // A new address of "ff" removes the device from the database and
                                // from lightBeans, then showClass refreshes the list.
                                if(replace.equalsIgnoreCase("ff")){
                                    tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)));
                                    current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    daliModelDao.delete(daliModel);
                                    lightBeans.remove(daliModel);
                                    showClass();

                                }else{
                                    // daliActivity.mLight must be the index of this device in
                                    // lightBeans, or the wrong record is readdressed.
                                    lightBeans.get(daliActivity.mLight).setShortaddr(replace);
                                    tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)));
                                    current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    daliModelDao.update(lightBeans.get(daliActivity.mLight));
                                }
                            } else if (-1 < daliI && daliI < 6) {
                                // Rows 0 to 5 send sendCode followed by the encoded slider value.
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + sendValue);
                                setDaliWithUdp(systemModel);
                            } else if (daliI == 2) {
                                String values = "";
                                switch (daliModel.getChannel()) {
                                    case "1":
                                        values = sendValue;
                                        break;
                                    case "2":
                                        values = sendValue + "ffff";
                                        break;
                                    case "3":
                                        values = sendValue + "ffffff";
                                        break;
                                    case "4":
                                        values = sendValue + "ffffffff";
                                        break;
                                    case "5":
                                        values = sendValue + "ffffffffff";
                                        break;
                                    case "6":
                                        values = sendValue + "ffffffffffff";
                                        break;
                                    default:
                                        values = sendValue;
                                        break;
                                }
                                daliModel.setOpenlevel(sendValue);
                                daliModelDao.update(daliModel);
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + values);

                                setDaliWithUdp(systemModel);
                            } else if (daliI == 6) {
                                daliModel.setChangetimesext("0" + changeTime);
                                daliModelDao.update(daliModel);
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + "0" + changeTime);
                                setDaliWithUdp(systemModel);
                            } else if (daliI == 7) {
                                // The extended fade is sent as two commands 500 ms apart. D0A500
                                // first sets the plain fade time to zero, then sendCode carries
                                // changeTime plus timeSext. The sleep runs on its own thread so
                                // the UI thread is not blocked.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            daliModel.setChangetimesext("0" + changeTime);
                                            daliModelDao.update(daliModel);
                                            systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A500");
                                            setDaliWithUdp(systemModel);
                                            Thread.sleep(500);
                                            daliModel.setChangetimesext(changeTime + timeSext);
                                            daliModelDao.update(daliModel);
                                            systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + changeTime + timeSext);
                                            setDaliWithUdp(systemModel);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }



                            // Runs after the command is sent. Only rows 0 to 5 store the new value
                            // and update their summary label.
                            switch (daliI) {
                                case 0:
                                    daliModel.setMaxlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    // Shows percent and raw hex, e.g. "7f" shows as "50%(0×7f)".
                                    max_level_value.setText(Math.round(Integer.parseInt(sendValue, 16) * 100f / 254) + "%(0×" + sendValue + ")");
                                    break;
                                case 1:
                                    daliModel.setMinlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    min_level_value.setText(Math.round(Integer.parseInt(sendValue, 16) * 100f / 254) + "%(0×" + sendValue + ")");
                                    break;
                                case 2:
                                    open_level_value.setText(Math.round(Integer.parseInt(sendValue, 16) * 100f / 254) + "%(0×" + sendValue + ")");
                                    break;
                                case 3:
                                    daliModel.setErrorlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    error_level_value.setText(Math.round(Integer.parseInt(sendValue, 16) * 100f / 254) + "%(0×" + sendValue + ")");
                                    break;
                                case 4:
                                    daliModel.setMintemp(sendValue);
                                    daliModelDao.update(daliModel);
                                    // Swaps the little-endian value back for display: "8c0a"
                                    // becomes "0a8c", shown as "2700K".
                                    String numX = sendValue.substring(2, 4) + sendValue.substring(0, 2);
                                    min_temp_value.setText(Integer.parseInt(numX, 16) + "K");
                                    break;
                                case 5:
                                    daliModel.setMaxtemp(sendValue);
                                    daliModelDao.update(daliModel);
                                    String num = sendValue.substring(2, 4) + sendValue.substring(0, 2);
                                    max_temp_value.setText(Integer.parseInt(num, 16) + "K");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        // This choice only changes the label text. popupId 1 and 2 map straight to dataList, and
        // any other id shows default.
        switch_spinner.setOnClickListener(v -> {
            TipsDialog.showElseDataList(dataList, daliActivity, "").setOnClickListener(v1 ->{
                TipsDialog.popupWindow.dismiss();
                if(TipsDialog.popupId == 1){
                    switch_spinner.setText(dataList.get(1).getData());
                } else if(TipsDialog.popupId == 2) {
                    switch_spinner.setText(dataList.get(2).getData());
                } else {
                    switch_spinner.setText(dataList.get(0).getData());
                }
            });
        });

        deviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showCustom(daliActivity, inflater, getString(R.string.monfy_name), "", "", daliModel.getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onCliekListener) {
                        if (onCliekListener) {
                            // An empty name is refused with a toast and the dialog stays open.
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                lightName.setText(name);
                                // With the English UI the typed name goes to nameen, otherwise to
                                // name. Both header labels show it.
                                if (daliActivity.language.equals("en")) {
                                    daliModel.setNameen(name);
                                } else {
                                    daliModel.setName(name);
                                }
                                tv_name1.setText(name);
                                tv_name2.setText(name);
                                daliModelDao.update(daliModel);
                                TipsDialog.alert.dismiss();
                                if (lightAdapter!=null) {
                                    lightAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(daliActivity, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isReset is set, the address change starts without the confirmation dialog.
                if (daliActivity.isReset) {
                    setChangeAdrss();
                } else {
                    List<String> strings = new LinkedList<>();
                    strings.add(getString(R.string.confirm));
                    strings.add(getString(R.string.check_adrss));
                    strings.add(getString(R.string.sure));
                    strings.add(getString(R.string.cancel));
                    strings.add("");
                    strings.add("");
                    TipsDialog.showDialogcustom(strings, daliActivity, inflater,daliActivity.getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onCliekListener) {
                            if (onCliekListener) {
                                setChangeAdrss();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });

        rlRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends D02000 to the device, then leaves for the light list (page2 = 1) and
                // closes popupWindow2 if it is open.
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D02000");
                setDaliWithUdp(systemModel);
                if (lightAdapter!=null) {
                    lightAdapter.notifyDataSetChanged();
                }
                page2 = 1;
                llDevice1.setVisibility(View.GONE);
                llLight.setVisibility(View.VISIBLE);
                if(popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                }
            }
        });

        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page2 = 2;
                llDevice1.setVisibility(View.VISIBLE);
                llDevice2.setVisibility(View.GONE);
                iv_group_sure.setVisibility(View.VISIBLE);
                rv_group_info.setVisibility(View.GONE);
                rvAddress.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                ll_name.setVisibility(View.VISIBLE);
                llDevice1.startAnimation(daliActivity.mAction);
            }
        });

        // For replacement, this device is the only old entry, and every other light in lightBeans
        // is a candidate.
        rl_replace.setOnClickListener(v -> {
            oldLights.clear();
            newLights.clear();
            oldLights.add(daliModel);
            newLights.addAll(lightBeans);
            newLights.remove(daliModel);
            setReplace();
        });

        iv_info_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(daliActivity, getString(R.string.log_load));
            // The field holds only the latest handler. After 2000 ms its callback closes the
            // progress dialog and writes the timeout text into tv_info.
            timeoutHandler = new TimeoutHandler(()-> {
                DialogUtils.closeDialog();
                tv_info.setText("超时或驱动未支持");
            }, 2000L);
            // B001, B002 and B003 are sent the same way and differ only in which label their
            // timeout text fills.
            systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"B00100");
            setDaliWithUdp(systemModel);
        });

        iv_type_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(daliActivity, getString(R.string.log_load));
            timeoutHandler = new TimeoutHandler(()-> {
                DialogUtils.closeDialog();
                tv_type.setText("超时或驱动未支持");
            }, 2000L);
            systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"B00200");
            setDaliWithUdp(systemModel);
        });

        iv_version_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(daliActivity, getString(R.string.log_load));
            timeoutHandler = new TimeoutHandler(()-> {
                DialogUtils.closeDialog();
                tv_version.setText("超时或驱动未支持");
            }, 2000L);
            systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"B00300");
            setDaliWithUdp(systemModel);
        });
    }
}
