/*
 * Shows one Bluetooth light, read from the intent extras, as an on/off switch and a dimming
 * slider, and drives it through a bridge controller over UDP. Each action updates the shared
 * static lightOn flag and the icons. commonBleSendWay then builds a hex payload from the device
 * channel and that flag. queryBridgeAction wraps the payload in a frame with sid, version,
 * sequence, command code and byte length, and setDaliWithUdp sends it. parseResult reads the
 * command code of each reply to show a toast or to sync the icons, and every step relies on
 * getData having run first.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.skydoves.colorpickerview.ColorPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLESystemLightControlActivity extends AppCompatActivity {
    /**
     * Butter Knife fills these fields when ButterKnife.bind runs in onCreate; a device with did
     * "141" hides cp_rgb and ll_slider.
     */
    @BindView(R.id.cp_rgb)
    ImageView cp_rgb;
    @BindView(R.id.switch_gradient)
    ImageView switch_gradient;
    @BindView(R.id.sb_dimming)
    SeekBar sb_dimming;
    @BindView(R.id.ll_slider)
    LinearLayout ll_slider;
    @BindView(R.id.ble_light_setting)
    ImageView ble_light_setting;

    @BindView(R.id.im_switch)
    View im_switch;
    @BindView(R.id.ib_switch)
    ImageView ib_switch;

    /**
     * These are static, so every instance of the activity shares them and they keep their values
     * after it finishes; red, green and blue feed the default picker color.
     */
    private static int brightness = 0;
    private static int red = 0;
    private static int green = 0;
    private static int blue = 0;
    private static int white = 0;
    private static int auxValue = 0;
    private static int fadeLevel = 0;

    /**
     * Child devices looped over for did "141"; the list starts empty.
     */
    private List<DeviceBean> childLists = new ArrayList<>();
    /**
     * Function id passed to onSendDataSocketClick; only "1", "2" and "6" lead to a send.
     */
    private String funCid = "1";

    /**
     * Set to 1 when the RGB panel is opened.
     */
    private int lightPage = 0;

    private static ColorPickerView colorPickerView;
    /**
     * Marker meaning no color has been chosen; message 1001 does nothing while defaultColor still
     * equals it.
     */
    private static int defaultColor = -99999999;
    private SystemBean systemBean;
    public List<ControllersBean> controllersBeans;
    private HttpUrl httpUrl;
    private List<DeviceBean> roomitemsBeans = new ArrayList<>();
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();
    private List<DeviceBean> alldeviceitemsBeans = new ArrayList<>();
    private DeviceBean currentdeviceitemsBean;


    /**
     * The DAOs are built during field initialisation with the activity as their context.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);


    /**
     * 灯光y轴高度
     */
    public static int defaultY = 580;

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * loads the class. As a static field it works only with static state such as colorPickerView,
     * defaultColor and defaultY.
     */
    private static Handler lightHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 moves the picker selector to defaultColor, and 1002 moves it to the point
                // (301, defaultY). Exceptions are printed and ignored, so a picker failure cannot
                // crash message handling.
                case 1001:
                    try {
                        if (defaultColor != -99999999 && colorPickerView != null) {
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView != null) {
                            colorPickerView.setSelectorPoint2(301, defaultY);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        msg.obj.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    @OnClick(R.id.ble_control_back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * Opens BLESystemMyActivity with the same extras this screen received, under the same keys
     * getData reads. It adds isFromHome false and -1 for both edit and action type, and request
     * code 1 identifies the result.
     */
    @OnClick(R.id.ble_light_setting)
    public void setBlelightsetting() {
        Intent intent = new Intent(this, BLESystemMyActivity.class);
        intent.putExtra("systemBean", systemBean);
        intent.putExtra("isFromHome", false);
        intent.putExtra("isEditType", -1);
        intent.putExtra("isActionType", -1);
        intent.putExtra("roomitemsBeans", (Serializable) this.roomitemsBeans);
        intent.putExtra("allserviceitemsBeans", (Serializable) this.serviceitemsBeans);
        intent.putExtra("deviceitemsBeans", (Serializable) this.alldeviceitemsBeans);
        intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
        startActivityForResult(intent, 1);
    }

    /**
     * Static on/off state that commonBleSendWay puts into every control payload. It outlives the
     * activity instance and is overwritten by clicks, slider release and status replies.
     */
    private static boolean lightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_light_control);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();
        final LinearLayout llRgbw = findViewById(R.id.ll_rgbw);
        final LinearLayout ll_switch = findViewById(R.id.ll_switch);
        cp_rgb.setVisibility(View.VISIBLE);

        // Opening the RGB panel shows ll_rgbw with a slide-up animation and hides the switch
        // panel; the view change is posted with runOnUiThread.
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lightPage = 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llRgbw.setVisibility(View.VISIBLE);
                        ll_switch.setVisibility(View.GONE);
                        llRgbw.startAnimation(AnimationUtils.loadAnimation(BLESystemLightControlActivity.this, R.anim.down_up));
                    }
                });
                // With protocol empty the first branch runs. red, green and blue in 0–254 are
                // scaled to 0–100 for ColorUtil.progressToRGB, so 254 gives 100 and 127 gives 50.
                // Message 1001 then applies the result to the picker.
                String protocol = "";
                if (!"color".equals(protocol)) {
                    defaultColor = ColorUtil.progressToRGB(Math.round(red * 100f / 254),
                            Math.round(green * 100f / 254), Math.round(blue * 100f / 254));
                    lightHandler.sendEmptyMessage(1001);
                } else {
                    defaultY = ColorUtil.progressHotToy(2000);
                    lightHandler.sendEmptyMessage(1002);
                }
            }
        });
        initLightView(this, currentdeviceitemsBean);


        // The channel is written as four hex digits and its two bytes are swapped. Channel "5"
        // gives "0005", then the address "0500", and the status payload "0500020101".
        String hexlow = String.format("%04x", Integer.parseInt(currentdeviceitemsBean.getChannel()));
        String tempaddress  = hexlow.substring(2) + hexlow.substring(0,2);
        String simstr = "02";
        String akstr = "01";
        String tempstr = "01";
        String statusstr = tempaddress + simstr + akstr + tempstr;

        // Asks the bridge for the light's present state so the icons start in sync with the
        // device.
        queryBridgeAction("20",statusstr);//20 查询状态
    }

    /**
     * Reads the extras under the same keys setBlelightsetting forwards. getExtras() must be
     * non-null and hold systemBean, or this throws. controllersBeans is loaded by the system's
     * client id, and HttpUrl is built from every stored server.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        roomitemsBeans = (List<DeviceBean>) intent.getExtras().get("roomitemsBeans");
        serviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("allserviceitemsBeans");
        alldeviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
        currentdeviceitemsBean = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
    }


    /**
     * For did "141" the RGB button and slider are hidden. Its switch taps write drivercount 31 for
     * on and 30 for off instead of moving the slider to 100 or 0.
     */
    private void initLightView(final Context context, final DeviceBean model) {

        if (model.getDid().equals("141")) {
            cp_rgb.setVisibility(View.GONE);
            ll_slider.setVisibility(View.GONE);
        }

        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only the icons change while dragging; nothing is sent until the touch ends.
                brightness = i;
                if (brightness > 0) {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                } else {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release any level above 0 counts as on. The frame carries only that on/off
                // flag, not the level.
                if (!model.getDid().equals("141")) {
                    model.setDrivercount(seekBar.getProgress());
                    lightOn = seekBar.getProgress() > 0;
                    onSendDataSocketClick(funCid, model.getId(), seekBar.getProgress() + "", model, true);
                } else {
                    // For did "141" each child gets drivercount 100 and is sent with isClick
                    // false.
                    for (DeviceBean tmpchildmodel : childLists) {
                        tmpchildmodel.setDrivercount(100);
                        SystemModel categorymodel = (SystemModel) SerializableUtils.copy(tmpchildmodel);
                        categorymodel.setCategory("analogs");
                        onSendDataSocketClick(funCid, tmpchildmodel.getId(), tmpchildmodel.getDrivercount() + "", tmpchildmodel,false);
                    }
                }
            }
        });
        // A tap flips lightOn, sets drivercount and both icons, then sends one frame carrying the
        // new flag.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lightOn) {
                    lightOn = false;
                    model.setDrivercount(30);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    if (model.getDid().equals("141")) {
                        onSendDataSocketClick(funCid, model.getId(), 30 + "", model, true);

                    } else if (!model.getDid().equals("141")) {
                        // setProgress(0) also fires onProgressChanged, which sets the off icons
                        // again.
                        sb_dimming.setProgress(0);
                        onSendDataSocketClick(funCid, model.getId(), 0 + "", model, true);
                    } else {
                        sb_dimming.setProgress(0);
                        for (DeviceBean tmpchildmodel : childLists) {
                            tmpchildmodel.setDrivercount(0);
                            SystemModel categorymodel = (SystemModel) SerializableUtils.copy(tmpchildmodel);
                            categorymodel.setCategory("analogs");
                            onSendDataSocketClick(funCid, tmpchildmodel.getId(), tmpchildmodel.getDrivercount() + "", tmpchildmodel,false);
                        }
                    }
                } else {
                    lightOn = true;
                    model.setDrivercount(31);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    if (model.getDid().equals("141")) {
                        onSendDataSocketClick(funCid, model.getId(), 31 + "", model, true);

                    } else if (!model.getDid().equals("141")) {
                        // setProgress(100) fires onProgressChanged too, which keeps the on icons.
                        sb_dimming.setProgress(100);
                        onSendDataSocketClick(funCid, model.getId(), 100 + "", model, true);
                    } else {
                        sb_dimming.setProgress(100);
                        for (DeviceBean tmpchildmodel : childLists) {
                            tmpchildmodel.setDrivercount(100);
                            SystemModel categorymodel = (SystemModel) SerializableUtils.copy(tmpchildmodel);
                            categorymodel.setCategory("analogs");
                            onSendDataSocketClick(funCid, tmpchildmodel.getId(), tmpchildmodel.getDrivercount() + "", tmpchildmodel,false);
                        }
                    }
                }
            }
        });

        // Runs the same toggle as im_switch, so a tap on either view has the same effect.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lightOn) {
                    lightOn = false;
                    model.setDrivercount(30);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    if (model.getDid().equals("141")) {
                        onSendDataSocketClick(funCid, model.getId(), 30 + "", model, true);

                    } else if (!model.getDid().equals("141")) {
                        sb_dimming.setProgress(0);
                        onSendDataSocketClick(funCid, model.getId(), 0 + "", model, true);
                    } else {
                        sb_dimming.setProgress(0);
                        for (DeviceBean tmpchildmodel : childLists) {
                            tmpchildmodel.setDrivercount(0);
                            SystemModel categorymodel = (SystemModel) SerializableUtils.copy(tmpchildmodel);
                            categorymodel.setCategory("analogs");
                            onSendDataSocketClick(funCid, tmpchildmodel.getId(), tmpchildmodel.getDrivercount() + "", tmpchildmodel,false);
                        }
                    }
                } else {
                    lightOn = true;
                    model.setDrivercount(31);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    if (model.getDid().equals("141")) {
                        onSendDataSocketClick(funCid, model.getId(), 31 + "", model, true);

                    } else if (!model.getDid().equals("141")) {
                        sb_dimming.setProgress(100);
                        onSendDataSocketClick(funCid, model.getId(), 100 + "", model, true);
                    } else {
                        sb_dimming.setProgress(100);
                        for (DeviceBean tmpchildmodel : childLists) {
                            tmpchildmodel.setDrivercount(100);
                            SystemModel categorymodel = (SystemModel) SerializableUtils.copy(tmpchildmodel);
                            categorymodel.setCategory("analogs");
                            onSendDataSocketClick(funCid, tmpchildmodel.getId(), tmpchildmodel.getDrivercount() + "", tmpchildmodel,false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Function ids "1", "2" and "6" go to commonBleSendWay; any other id sends nothing.
     */
    private void onSendDataSocketClick(String funid, int id, String value, DeviceBean systemModel, boolean isClick) {
        if (funid.equals("1")
                || funid.equals("2")
                || funid.equals("6")) {
            commonBleSendWay(systemModel, value,isClick);
        }
    }

    /**
     * Builds the payload from the current device's channel, not from the systemModel argument. It
     * ends with "01" when lightOn is set and "00" otherwise, so channel 5 while on gives the
     * 6-byte "050002010101", sent as command "21".
     */
    private void commonBleSendWay(DeviceBean systemModel, String value,boolean isClick) {

            String hexlow = String.format("%04x",Integer.parseInt(currentdeviceitemsBean.getChannel()));
            String address = hexlow.substring(2) + hexlow.substring(0,2);
            String simstr = "02";
            String akstr = "01";
            String tempstr = "01";
            String isOnstr = "00";
            if(lightOn){
                isOnstr = "01";
            }else{
                isOnstr = "00";
            }
            String aacontentStr = address + simstr + akstr + tempstr+isOnstr;
            queryBridgeAction("21", aacontentStr);
    }

    /**
     * The frame is hex text: sid in two digits, version "01", sequence "01", the command code, the
     * payload length, then the payload. With sid "3", command "20" and the 5-byte payload
     * "0500020101", the frame starts "030101200500" and the payload follows.
     */
    private void queryBridgeAction(String commandnum,String contentStr){
        String sidStr="";
        // The last controller whose id matches systemBean's controllersid supplies the sid,
        // zero-padded to two digits. If none matches, sidStr stays empty.
        for(int i = 0;i<controllersBeans.size();i++){
            if(controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())){
                sidStr = String.format("%02d", Integer.parseInt(controllersBeans.get(i).getSid()));
            }
        }
        String versionStr = "01";
        String seq = "01";
        //content长度为4位，不足4位要补位，高低位顺序要颠倒
        int numlength = contentStr.length()/2;
        // Masking keeps the byte count within four hex digits.
        String hexStr = String.format("%04X", numlength & 0xffff);
        String resultlength = hexStr.substring(2) + hexStr.substring(0,2);
        // Category "bluetooth" and the fixed model, id and type travel with the frame into
        // sendUdpBag.
        SystemModel systemModel = new SystemModel();
        systemModel.setCategory("bluetooth");
        String command = sidStr+versionStr+seq+commandnum+resultlength+contentStr;
        systemModel.setCommand(command);
        systemModel.setModel("Scene");
        systemModel.setId("00");
        systemModel.setType("0");

        setDaliWithUdp(systemModel);
    }

    /**
     * Takes the index of the last controller matching systemBean, or 0 if none matches. It sends
     * the frame to the first stored server's IP, and the reply comes back through the callback to
     * parseResult. Any exception, such as having no stored server, is printed and swallowed, so
     * nothing is sent.
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        int controllerPosition = 0;
        try {
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())) {
                    controllerPosition = i;
                }
            }
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, controllerPosition, systemModel,
                    serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            parseResult(result);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The command code sits at hex characters 6–8, where queryBridgeAction also puts it; codes
     * other than "21" and "22" are ignored. UI changes are posted with runOnUiThread.
     */
    private void parseResult(String result) {

        String devicecategory = result.substring(6,8);
        switch (devicecategory){
            case "21":
                // In a "21" reply, characters 16–18 hold the result. "00" shows a success toast
                // naming the present lightOn state, and any other value shows nothing.
                String controlStatus = result.substring(16,18);
                if(controlStatus.equals("00")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BLESystemLightControlActivity.this,"控制成功--"+(lightOn?"开灯":"关灯"),Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                break;

            case "22":
                // Reply to the status query. The icons are updated on the UI thread; it sends command "12" with
                // the two-byte channel address alone, length "0200".
                if(result.length()>16){
                    // Characters 26–28 hold the light's state: "00" means off and anything else
                    // means on. lightOn is set inside the posted runnable, so it changes only when
                    // the UI thread runs it.
                    String statusstr = result.substring(26,28);
                    runOnUiThread(() -> {
                    if(statusstr.equals("00")){
                        lightOn = false;
                        switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                        ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    }else{
                        lightOn = true;
                        switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                        ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    }
                    });
                    String hexlow = String.format("%04x",Integer.parseInt(currentdeviceitemsBean.getChannel()));
                    String tempaddress = hexlow.substring(2) + hexlow.substring(0,2);
                    queryBridgeAction("12",tempaddress);
                }
                break;
        }
    }
}
