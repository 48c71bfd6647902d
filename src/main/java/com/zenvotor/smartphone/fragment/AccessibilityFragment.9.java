package com.zenvotor.smartphone.fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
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
 * A dialog for one DALI light's settings. Every change is sent as a hex command string starting
 * with deviceID and the light's short address, and most changes are also saved through
 * daliModelDao.
 */
public class AccessibilityFragment extends DialogFragment {

     private LayoutInflater inflater;
     /**
      * "en" makes name edits write nameen, and any other value writes name.
      */
     public String language = "cn";
     public boolean isReset = false;

     private DaliModel daliModel;
     private TextView max_level_value,min_level_value,open_level_value,error_level_value,max_temp_value,
     min_temp_value,replaceAdds,current_device,current_adds,tv_shortaddr,tv_longaddr,tv_start,tv_info,
     tv_type,tv_version,tv_version2,tv_group_info,lightName,tv_mode_set,switch_spinner,tv_name1,
     tv_name2,tv_param_value,tv_date_change;
     private AppCompatSeekBar param_value;
     private LinearLayout llDevice1,llDevice2,llLight,llParameter,ll_change_time,ll_name,ll_light_item;

     private RelativeLayout rlGradualTime,rlChange,rlSave,addressRevise,rlMoreGradual,rlMaxLevel,
     rlMinLevel,rlMaxTemp,rlMinTemp,group_info,rl_replace,deviceName,rl_mode_set,rlRecover, change_time,
     change_more_time,change_value;
     private ImageView iv_group_sure,im_down,ivLongaddr,ivStatusInf,iv_info_query,iv_type_query,iv_version_query;
     private RecyclerView rvAddress,rv_group_info;
     public GroupAdapter lightAdapter;
     private String[] modes;
     private String[] nameText;
     private int progress = 0;
     /**
      * This is the index of the light being edited in lightBeans, and is also the adapter position
      * that gets refreshed.
      */
     public int mLight = 0;
     private DaliModelDao daliModelDao = new DaliModelDao(getContext());
     private List<DaliModel> lightBeans = new LinkedList<>();
     private List<DaliModel> groupBeans = new LinkedList<>();
     private int color = 2000;
     /**
      * These are filled by rl_replace: oldLights holds the light being replaced, newLights the
      * candidates.
      */
     public List<DaliModel> newLights = new LinkedList<>();
     public List<DaliModel> oldLights = new LinkedList<>();

     private SystemModel systemModel = new SystemModel();
    //设备动态变更的界面，1-照明页，2-主页面，3-设置页面
     private int page2 = 1;
    private String replace = "";
    private String addrList = "";
    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    //改变单灯参数发送命令字符串
    String sendCode = "";
    /**
     * This is the first two characters of every command sent from this dialog.
     */
    public String deviceID = "01";
    //查询单灯参数发送命令字符串
    private String quireCode = "" ;
    //发送参数给单灯的内容
    private String sendValue = "0";
    //渐变时间,扩展渐变时间
    private String changeTime = "0";
    private String timeSext = "";
    //单灯参数值得单位
    private String symbol = "%";
    //判断改变的界面是那个
    private int daliI = -1;

    /**
     * This holds only the most recent query's timeout.
     */
    private TimeoutHandler timeoutHandler;

    private List<DeviceBean> lightMode = new LinkedList<>();
    private List<DeviceBean> dataList = new LinkedList<>();

    // 单灯设置界面初始化及点击事件
    private void setPopupView2() {
        // The order of modes must match the popupId cases in rl_mode_set's listener, because the
        // chosen label is read back as modes[popupId]. daliModel and all views must be set before
        // this runs.
        modes =new String[]{getString(R.string.power_on),
                getString(R.string.dimming),getString(R.string.two_color),
                "RGB"+getString(R.string.festoon)
                ,"RGBW"+getString(R.string.festoon)
                ,"RGBWA"+getString(R.string.festoon),
                "RGBWAF"+getString(R.string.festoon)};

         //数据显示状态取值
        //longAddr
        if (!daliModel.getLongaddr().equals("")) {
            tv_longaddr.setText("0x"+daliModel.getLongaddr());
        }
        String mdata2 = "";
        String mdata5 = "";
        try {
            // A model such as "06" yields "6(channel)". If the model is shorter than two
            // characters, or groupInfo throws, both mdata2 and mdata5 stay empty because they
            // share one try block.
            mdata2 = daliModel.getModel().substring(1,2)+"("+daliModel.getChannel()+")";
            mdata5 = DaliUtils.groupInfo(daliModel.getGroupinfo());
        }catch (Exception e){
            e.getMessage();
        }
        tv_version2.setText(mdata2);
        tv_group_info.setText(mdata5);
        //onoff
        if (daliModel.getStatus() != null) {
            tv_start.setText(daliModel.getStatus());
        }

        dataList.clear();
        // The order default/on/off is relied on by index in the open/error level cases and in
        // switch_spinner's listener. Do not reorder it.
        String[] naemData = new String[]{"默认","打开","关闭"};
        for(int i =0;i<naemData.length;i++){
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setPosition(i);
            deviceBean.setData(naemData[i]);
            deviceBean.setNameen(naemData[i]);
            dataList.add(deviceBean);
        }

        lightMode.clear();
        //灯具模式列表
        for(int i = 0;i<modes.length;i++){
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setData(modes[i]);
            deviceBean.setNameen(modes[i]);
            deviceBean.setSelect(false);
            lightMode.add(deviceBean);
        }

        //根据DALI版本显示渐变时间设置
        if (daliModel.getModel().equals("06")||
                daliModel.getModel().equals("08")||
                daliModel.getModel().equals("09")||
                daliModel.getModel().equals("0a")){
            if(daliModel.getDaliver().equals("2")){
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

        // Colour temperature limits are shown only for "08". Max and min level are hidden for
        // on/off "07". For any other model these visibilities are left as they were.
        if (daliModel.getModel().equals("06")||daliModel.getModel().equals("09")||
                daliModel.getModel().equals("0a")) {
            llParameter.setVisibility(View.VISIBLE);
            rlMinTemp.setVisibility(View.GONE);
            rlMaxTemp.setVisibility(View.GONE);
        }else if(daliModel.getModel().equals("08")){
            llParameter.setVisibility(View.VISIBLE);
            rlMinTemp.setVisibility(View.VISIBLE);
            rlMaxTemp.setVisibility(View.VISIBLE);
        }else if(daliModel.getModel().equals("07")){
            llParameter.setVisibility(View.VISIBLE);
            rlMaxLevel.setVisibility(View.GONE);
            rlMinLevel.setVisibility(View.GONE);
        }
        lightName.setText(daliModel.getName());

        // The short address is stored as hex but shown in decimal with the hex in brackets. For
        // example "0A" shows as "10(0×0A)". An empty or non-hex address throws
        // NumberFormatException here.
        tv_shortaddr.setText(CommonUtils.addZero(2,""+Integer.parseInt (daliModel.getShortaddr(),16)));
        current_adds.setText(CommonUtils.addZero(2,""+Integer.parseInt (daliModel.getShortaddr(),16))+"(0×"+daliModel.getShortaddr()+")");
        current_device.setText(daliModel.getName());
        replaceAdds.setText(CommonUtils.addZero(2,""+Integer.parseInt (daliModel.getShortaddr(),16))+"(0×"+daliModel.getShortaddr()+")");
        setDeviceValue(daliModel);
        // viewRelative, viewText and nameText share indexes 0–7, and these match the switch cases
        // below. nameText must have at least as many entries as viewRelative.
        for (int i = 0;i<viewRelative.size();i++){
            int finalI = i;
            viewRelative.get(i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewText.get(finalI);
                page2=3;
                rlChange.setVisibility(View.GONE);
                // Rows 0–4 edit a value only. From row 5 up, the time panel is shown as well. Row
                // 6 keeps the value editor and hides the extended picker, while row 7 does the
                // opposite.
                if(finalI<5){
                    change_value.setVisibility(View.VISIBLE);
                    ll_change_time.setVisibility(View.GONE);
                }else {
                    ll_change_time.setVisibility(View.VISIBLE);
                    if(finalI==6){
                        change_value.setVisibility(View.VISIBLE);
                        change_more_time.setVisibility(View.GONE);
                    }else if(finalI==7){
                        change_value.setVisibility(View.GONE);
                        change_more_time.setVisibility(View.VISIBLE);
                    }
                }
                llDevice1.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                // On/off lights ("07") pick a level from the three-entry list instead of the
                // slider.
                if(daliModel.getModel().equals("07")) {
                    switch_spinner.setVisibility(View.VISIBLE);
                    tv_param_value.setVisibility(View.GONE);
                    param_value.setVisibility(View.GONE);
                }else {
                    switch_spinner.setVisibility(View.GONE);
                    tv_param_value.setVisibility(View.VISIBLE);
                    param_value.setVisibility(View.VISIBLE);
                }
                llDevice2.startAnimation(mAction);
                tv_date_change.setText(nameText[finalI]);
                daliI = finalI;
                switch (finalI){
                    case 0:
                        sendCode ="D0A1";
                        quireCode = "E0A100";
                        symbol = "%";
                        if(!daliModel.getMaxlevel().equals("")){
                            // A stored hex level is shown as a 0–100 percent. For example, "FE" =
                            // 254 gives 100, and "7F" = 127 gives round(50.0) = 50. A value that
                            // is not hex throws NumberFormatException, which is not caught here.
                            param_value.setProgress(Math.round(Integer.parseInt (daliModel.getMaxlevel(),16)*100.0f/254.0f));
                        }
                        break;
                    case 1:
                        sendCode ="D0A2";
                        quireCode = "E0A200";
                        symbol = "%";
                        if(!daliModel.getMinlevel().equals("")){
                            param_value.setProgress(Math.round(Integer.parseInt (daliModel.getMinlevel(),16)*100.0f/254.0f));
                        }
                        break;
                    case 2:
                        sendCode ="D0A3"+daliModel.getModel();
                        quireCode = "E0A306";
                        symbol = "%";
                        if(daliModel.getModel().equals("07")) {
                            int index = 0;
                            if (!TextUtils.isEmpty(daliModel.getOpenlevel())) {
                                // For on/off lights ("07"), "FE" selects dataList entry 1 and "00"
                                // selects entry 2. Any other or empty value selects entry 0. These
                                // indexes must stay in step with the order of naemData.
                                if(daliModel.getOpenlevel().equalsIgnoreCase("FE")){
                                    index = 1;
                                }else if(daliModel.getOpenlevel().equalsIgnoreCase("00")){
                                    index = 2;
                                }
                            }

                            switch_spinner.setText(dataList.get(index).getData());
                        }else {
                            if(!daliModel.getOpenlevel().equals("")){
                                param_value.setProgress(Math.round(Integer.parseInt (daliModel.getOpenlevel(),16)*100.0f/254.0f));
                            }
                        }
                        break;
                    case 3:
                        sendCode ="D0A4"+daliModel.getModel();
                        quireCode = "E0A406";
                        symbol = "%";
                        if(daliModel.getModel().equals("07")) {
                            int index = 0;
                            if (!TextUtils.isEmpty(daliModel.getErrorlevel())) {
                                if(daliModel.getErrorlevel().equalsIgnoreCase("FE")){
                                    index = 1;
                                }else if(daliModel.getErrorlevel().equalsIgnoreCase("00")){
                                    index = 2;
                                }
                            }

                            switch_spinner.setText(dataList.get(index).getData());
                        }else {
                            if(!daliModel.getErrorlevel().equals("")){
                                param_value.setProgress(Math.round(Integer.parseInt (daliModel.getErrorlevel(),16)*100.0f/254.0f));
                            }
                        }
                        break;
                    case 4:
                        sendCode ="D0D0";
                        quireCode = "E0D000";
                        // Temperature rows show the raw slider number with "k". Rows 6 and 7 do
                        // not set symbol, so it keeps whatever the last row set.
                        symbol = "k";
                        if(!daliModel.getMaxtemp().equals("")){
                            param_value.setProgress(Integer.parseInt (daliModel.getMaxtemp(),16));
                        }
                        break;
                    case 5:
                        sendCode ="D0D1";
                        quireCode = "E0D100";
                        symbol = "k";
                        if(!daliModel.getMintemp().equals("")){
                            param_value.setProgress(Integer.parseInt (daliModel.getMintemp(),16));
                        }
                        break;
                    case 6:
                        sendCode ="D0A5";
                        quireCode = "E0A500";
                        break;
                    case 7:
                        sendCode ="D0A8";
                        quireCode = "E0A800";
                        break;
                }

                // Opening a row always sends its query, e.g. "01"+"0A"+"E0A100" = "010AE0A100", so
                // the device can report the current value.
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+quireCode);
                setDaliWithUdp(systemModel);
            }
        });
        }

        // modes[]显示灯光模式
        switch (daliModel.getModel()) {
            case "07":
                tv_mode_set.setText(getString(R.string.power_on));
                break;
            case "06":
                //调光
                tv_mode_set.setText(getString(R.string.dimming));
                break;
            case "08":
                //双色
                tv_mode_set.setText(getString(R.string.two_color));
                break;
            case "09":
            case "0a":
                // A channel value other than 3, 4, 5 or 6 leaves the previous mode text in place.
                switch (daliModel.getChannel()){
                    case "3":
                        tv_mode_set.setText(getString(R.string.festoon)+"RGB");
                        break;
                    case "5":
                        tv_mode_set.setText(getString(R.string.festoon)+"RGBW");
                        break;
                    case "4":
                        tv_mode_set.setText(getString(R.string.festoon)+"RGBWA");
                        break;
                    case "6":
                        tv_mode_set.setText(getString(R.string.festoon)+"RGBWAF");
                        break;
                }
                break;
        }

        rl_mode_set.setOnClickListener(v -> TipsDialog.showElseDataList(lightMode, getContext(), "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            // Each choice rewrites model, channel and classes together, and resets the name to the
            // mode label plus the light number. Fault, repeat and contrast are then cleared before
            // saving. The views are rebuilt afterwards so the visible rows match the new model.
            switch (TipsDialog.popupId){
                case 0:
                    daliModel.setModel("07");
                    daliModel.setChannel("1");
                    daliModel.setClasses("1");
                    daliModel.setName(getString(R.string.power_on)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.power_on)+daliModel.getNumber());
                    break;
                case 1:
                    daliModel.setModel("06");
                    daliModel.setChannel("1");
                    daliModel.setClasses("2");
                    daliModel.setName(getString(R.string.dimming)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.dimming)+daliModel.getNumber());
                    break;
                case 2:
                    daliModel.setModel("08");
                    daliModel.setChannel("2");
                    daliModel.setClasses("3");
                    daliModel.setName(getString(R.string.two_color)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.two_color)+daliModel.getNumber());
                    break;
                case 3:
                    daliModel.setModel("09");
                    daliModel.setChannel("3");
                    daliModel.setClasses("4");
                    daliModel.setName(getString(R.string.festoon)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.festoon)+daliModel.getNumber());
                    break;
                case 4:
                    daliModel.setModel("09");
                    daliModel.setChannel("4");
                    daliModel.setClasses("4");
                    daliModel.setName(getString(R.string.festoon)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.festoon)+daliModel.getNumber());
                    break;
                case 5:
                    daliModel.setModel("09");
                    daliModel.setChannel("5");
                    daliModel.setClasses("4");
                    daliModel.setName(getString(R.string.festoon)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.festoon)+daliModel.getNumber());
                    break;
                case 6:
                    daliModel.setModel("0a");
                    daliModel.setChannel("6");
                    daliModel.setClasses("4");
                    daliModel.setName(getString(R.string.festoon)+daliModel.getNumber());
                    daliModel.setNameen(getString(R.string.festoon)+daliModel.getNumber());
                    break;
            }
            daliModel.setFault(false);
            daliModel.setRepeat(false);
            daliModel.setContrast("");

            daliModelDao.update(daliModel);
            // popupId also indexes modes, so it must be within 0–6.
            tv_mode_set.setText(modes[TipsDialog.popupId]);
            if (lightAdapter!=null){
                lightAdapter.notifyItemChanged(mLight);
            }
            setModel();
            clearAllView();
            setData();
        }));

        //确认分组
        iv_group_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrList = "";
                String title = "";
                for (int i = 0; i < groupBeans.size(); i++) {
                    //将选中的0和1以String形式输出
                    if (groupBeans.get(i).isChecked()){
                        // Checked groups are listed as two-digit indexes, e.g. "00,02,". The
                        // trailing comma is cut off below, and an empty title clears the label
                        // instead.
                        title += CommonUtils.addZero(2,"" + i) + ",";
                        // Each bit is prepended, so group 0 ends up as the rightmost character.
                        // With three entries where 0 and 2 are checked, addrList is "101". It is
                        // then converted by DaliUtils.twoToHex for the D0C0 command.
                        addrList = "1" + addrList;
                    } else {
                        addrList = "0" + addrList;
                    }
                }
                //点击确定，输出名称
                if (title.equals("")) {
                    tv_group_info.setText("");
                }else {
                    tv_group_info.setText(title.substring(0,title.length()-1));
                }
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"D0C0"+ DaliUtils.twoToHex(addrList));
                setDaliWithUdp(systemModel);
                page2 = 2;
                llDevice1.setVisibility(View.VISIBLE);
                // Back on the main page (page2 = 2), the group list is hidden again after the
                // command is sent.
                rv_group_info.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice1.startAnimation(mAction);
            }
        });




        //渐变时间长设置
        change_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePicker();
            }
        });
        //渐变时间长设置
        change_more_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSextPicker();
            }
        });
        //点击更改分组信息
        group_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupInfo();
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"E0C000");
                setDaliWithUdp(systemModel);
            }
        });
        param_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_param_value.setText(progress+symbol);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rows 0–3 are levels with two hex digits, and rows 4–5 are temperatures with
                // four. Other rows leave sendValue unchanged.
                if(-1<daliI&&daliI<4){
                    // The slider's 0–100 percent is scaled to a 0–254 level. For example, 50
                    // becomes round(127.0) = 127, which is hex "7f". Math.round on a double
                    // returns a long, hence the cast.
                    int value = (int) Math.round(seekBar.getProgress()*254.0/100);
                    sendValue =CommonUtils.addZero(2, Integer.toHexString(value));
                }else if(3<daliI&&daliI<6){
                    int value = seekBar.getProgress();
                    sendValue =CommonUtils.addZero(4, Integer.toHexString(value));
                    // sendValue is stored low byte first: a slider value of 6500 becomes hex
                    // "1964" and is sent as "6419". This needs the padded string to be at least
                    // four characters long.
                    sendValue = sendValue.substring(2,4)+sendValue.substring(0,2);
                }
            }
        });
        //获取单灯longAddr
        ivLongaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"E0C200");
                setDaliWithUdp(systemModel);
            }
        });
        //获取单灯status
        ivStatusInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"E09000");
                setDaliWithUdp(systemModel);
            }
        });
        //地址变更
        addressRevise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address editor hides both the value and time panels and shows only rlChange.
                page2 = 3;
                change_value.setVisibility(View.GONE);
                ll_change_time.setVisibility(View.GONE);
                rlChange.setVisibility(View.VISIBLE);
                llDevice1.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(mAction);
            }
        });

        //保存并退出
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new LinkedList<>();
                list.add(getString(R.string.confirm));
                list.add(getString(R.string.is_edit));
                list.add(getString(R.string.sure));
                list.add(getString(R.string.cancel));
                list.add("");
                list.add("");
                // Nothing is sent or saved unless the user confirms this dialog.
                TipsDialog.showDialogcustom(list, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String click, boolean bl) {
                        if (bl){
                            page2 = 2;
                            llDevice1.setVisibility(View.VISIBLE);
                            llDevice2.setVisibility(View.GONE);
                            llDevice1.startAnimation(mAction);
                            if(daliI == -1){
                                // daliI == -1 means the address-change editor is open. The command
                                // carries the old short address followed by the new one held in
                                // replace.
                                systemModel.setCommand(deviceID+"F0F003"+daliModel.getShortaddr()+replace);
                                setDaliWithUdp(systemModel);
                                // The target address FF removes the light: it is deleted from the
                                // DAO and from lightBeans, and the class view is rebuilt.
                                // Integer.parseInt("FF",16) shows as "255".
                                if (replace.equalsIgnoreCase("FF")){
                                    tv_shortaddr.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16)));
                                    current_adds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    replaceAdds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    daliModelDao.delete(daliModel);
                                    lightBeans.remove(daliModel);
                                    showClass();
                                }else {
                                    // mLight must be the index of this light in lightBeans.
                                    // Otherwise the wrong entry gets the new short address and the
                                    // wrong row is saved.
                                    lightBeans.get(mLight).setShortaddr(replace);
                                    tv_shortaddr.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16)));
                                    current_adds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    replaceAdds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    daliModelDao.update(lightBeans.get(mLight));
                                }
                            } else if(-1<daliI&&daliI<6) {
                                //发送参数给灯具
                                systemModel.setCommand(deviceID + daliModel.getShortaddr() + sendCode + sendValue);
                                setDaliWithUdp(systemModel);
                            } else if(daliI == 2){
                                String sendEndValue = sendValue;
                                switch (daliModel.getChannel()){
                                    case "1":
                                        sendEndValue = sendValue;
                                        break;
                                    case "2":
                                        sendEndValue = sendValue+"ffff";
                                        break;
                                    case "3":
                                        sendEndValue = sendValue+"ffffff";
                                        break;
                                    case "4":
                                        sendEndValue = sendValue+"ffffffff";
                                        break;
                                    case "5":
                                        sendEndValue = sendValue+"ffffffffff";
                                        break;
                                    case "6":
                                        sendEndValue = sendValue+"ffffffffffff";
                                        break;
                                }
                                daliModel.setOpenlevel(sendValue);
                                daliModelDao.update(daliModel);
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+sendCode+sendEndValue);
                                setDaliWithUdp(systemModel);
                            } else if(daliI == 6) {
                                daliModel.setChangetimesext("0" + changeTime);
                                daliModelDao.update(daliModel);
                                // The command is device, short address, D0A5, then "0" and
                                // changeTime. For example "01"+"0A"+"D0A5"+"0"+"7" gives
                                // "010AD0A507". This assumes changeTime is a single hex digit.
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+sendCode+"0"+changeTime);
                                setDaliWithUdp(systemModel);
                            } else if(daliI == 7) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            daliModel.setChangetimesext("0" + changeTime);
                                            daliModelDao.update(daliModel);
                                            systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A500");
                                            setDaliWithUdp(systemModel);
                                            // This branch runs on its own thread so the 500 ms
                                            // pause between the two commands does not block the
                                            // UI. The standard fade time is first set to "00",
                                            // then the extended value changeTime+timeSext is sent.
                                            // Both the DAO and systemModel are touched from this
                                            // background thread.
                                            Thread.sleep(500);
                                            daliModel.setChangetimesext(changeTime + timeSext);
                                            daliModelDao.update(daliModel);
                                            systemModel.setCommand(deviceID + daliModel.getShortaddr() + sendCode + changeTime + timeSext);
                                            setDaliWithUdp(systemModel);
                                        }catch (InterruptedException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            //赋值
                            switch (daliI){
                                case 0:
                                    daliModel.setMaxlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    // For example, "7f" = 127 gives round(50.0) = 50 and shows
                                    // "50%(0×7f)".
                                    max_level_value.setText(Math.round(Integer.parseInt(sendValue,16)*100.0f/0xfe)+"%(0×"+sendValue+")");
                                    break;
                                case 1:
                                    daliModel.setMinlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    min_level_value.setText(Math.round(Integer.parseInt(sendValue,16)*100.0f/0xfe)+"%(0×"+sendValue+")");
                                    break;
                                case 2:
                                    // Unlike the other level rows, this one only updates the label
                                    // and does not store the value.
                                    open_level_value.setText(Math.round(Integer.parseInt(sendValue,16)*100.0f/0xfe)+"%(0×"+sendValue+")");
                                    break;
                                case 3:
                                    daliModel.setErrorlevel(sendValue);
                                    daliModelDao.update(daliModel);
                                    error_level_value.setText(Math.round(Integer.parseInt(sendValue,16)*100.0f/0xfe)+"%(0×"+sendValue+")");
                                    break;
                                case 4:
                                    daliModel.setMintemp(sendValue);
                                    daliModelDao.update(daliModel);
                                    // This undoes the byte swap from the slider listener. Stored
                                    // "6419" is read back as "1964", which is 6500, shown as
                                    // "6500K".
                                    min_temp_value.setText(Integer.parseInt(sendValue.substring(2,4)+sendValue.substring(0,2),16)+"K");
                                    break;
                                case 5:
                                    daliModel.setMaxtemp(sendValue);
                                    daliModelDao.update(daliModel);
                                    max_temp_value.setText(Integer.parseInt(sendValue.substring(2,4)+sendValue.substring(0,2),16)+"K");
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



        // Any popupId other than 1 or 2 falls back to the default entry.
        switch_spinner.setOnClickListener(v -> TipsDialog.showElseDataList(dataList, getContext(), "").setOnClickListener(v1 -> {
            TipsDialog.popupWindow.dismiss();
            switch (TipsDialog.popupId){
                case 1:
                    switch_spinner.setText(dataList.get(1).getData());
                    break;
                case 2:
                    switch_spinner.setText(dataList.get(2).getData());
                    break;
                default:
                    switch_spinner.setText(dataList.get(0).getData());
                    break;
            }
        }));


        //设置单灯名称
        deviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showCustom(getContext(),inflater,getString(R.string.monfy_name),"","", daliModel.getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String click, boolean bl) {
                        if (bl){
                            // An empty name shows a toast and leaves the dialog open.
                            // TipsDialog.alert is dismissed only after a name is saved.
                            if (TipsDialog.tvDetail.getText()!=null && TipsDialog.tvDetail.getText().length()>0) {
                                String text = TipsDialog.tvDetail.getText().toString();
                                lightName.setText(text);
                                // Only the name for the current language is overwritten, and the
                                // other language's name is kept.
                                if(language.equals("en")){
                                    daliModel.setNameen(text);
                                }else {
                                    daliModel.setName(text);
                                }
                                tv_name1.setText(text);
                                tv_name2.setText(text);
                                daliModelDao.update(daliModel);
                                TipsDialog.alert.dismiss();
                                if (lightAdapter != null){
                                    lightAdapter.notifyDataSetChanged();
                                }
                            }else {
                                Toast.makeText(getContext(),getString(R.string.info_notnull),Toast.LENGTH_SHORT).show();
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
                // When isReset is true the address change goes ahead without the confirmation
                // dialog.
                if(isReset){
                    setChangeAdrss();
                }else{
                    List<String> list = new LinkedList<>();
                    list.add(getString(R.string.confirm));
                    list.add(getString(R.string.check_adrss));
                    list.add(getString(R.string.sure));
                    list.add(getString(R.string.cancel));
                    list.add("");
                    list.add("");
                    TipsDialog.showDialogcustom(list, getContext(), inflater, getContext().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String click, boolean bl) {
                            if (bl){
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
                // D02000 is sent to this light before going back to the lighting page (page2 = 1).
                // popupWindow2 must already be set when this is clicked.
                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"D02000");
                setDaliWithUdp(systemModel);
                if (lightAdapter != null) {
                    lightAdapter.notifyDataSetChanged();
                }
                page2 = 1;
                llDevice1.setVisibility(View.GONE);
                llLight.setVisibility(View.VISIBLE);
                // popupWindow2 is dismissed only if it is still showing.
                if(popupWindow2.isShowing()){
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
                llDevice1.startAnimation(mAction);
            }
        });
        rl_replace.setOnClickListener(v -> {
            // oldLights holds just this light, and newLights holds every other light. remove()
            // relies on DaliModel's equals to drop this one.
            oldLights.clear();
            newLights.clear();
            oldLights.add(daliModel);
            newLights.addAll(lightBeans);
            newLights.remove(daliModel);
            setReplace();
        });
        iv_info_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(getContext(),getString(R.string.log_load));
            // Each query replaces timeoutHandler. After 2000 ms it closes the progress dialog and
            // writes the timeout message into that query's label.
            timeoutHandler = new TimeoutHandler(() -> {
                DialogUtils.closeDialog();
                tv_info.setText("超时或驱动未支持");
            }, 2000L);
            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"B00100");
            setDaliWithUdp(systemModel);
        });
        iv_type_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(getContext(),getString(R.string.log_load));
            timeoutHandler = new TimeoutHandler(() -> {
                DialogUtils.closeDialog();
                tv_type.setText("超时或驱动未支持");
            }, 2000L);
            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"B00200");
            setDaliWithUdp(systemModel);
        });
        iv_version_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(getContext(),getString(R.string.log_load));
            timeoutHandler = new TimeoutHandler(() -> {
                DialogUtils.closeDialog();
                tv_version.setText("超时或驱动未支持");
            }, 2000L);
            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"B00300");
            setDaliWithUdp(systemModel);
        });
    }
    /**
     * This must be set before any panel switch, because it is started on every page change.
     */
    public Animation mAction;


    public PopupWindow popupWindow,popupWindow2;
}
