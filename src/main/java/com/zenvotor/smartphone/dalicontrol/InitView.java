package com.zenvotor.smartphone.dalicontrol;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import com.google.gson.Gson;
import com.skydoves.colorpickerview.ColorPickerView;
import com.zyyoona7.popup.EasyPopup;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InitView extends Fragment {

    private View initView;
    private RecyclerView rvLight;
    private RecyclerView rvAddress;
    private RecyclerView rv_group_info;
    private SeekBar seekbar_r, seekbar_g, seekbar_b, seekbar_color, seekbar_f, sb_dimming, seekbar_level, seekbar_a, seekbar_w;
    private PopupWindow mPopupWindow;
    private int defaultColor = -99999999;
    private int defaultY = 580;
    private int color = 2000;
    private int n = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;

    private DaliActivity daliActivity;
    private TextView tv_type, tv_version, tv_longaddr, tv_shortaddr, tv_name1, tv_version1, tv_name2, tv_version2, tv_time_value,
            tv_info, tv_more_value, tv_param_value, current_adds, tv_mode_set, switch_spinner, tv_group_info, tv_empty,
            more_gradual_value, max_level_value, min_level_value, open_level_value, current_device,
            max_temp_value, min_temp_value, gradual_time_value, error_level_value, tv_start, tv_date_change, replaceAdds;
    private LinearLayout llDevice1, llDevice2, llLight, llParameter, ll_light_item, ll_name, ll_switch_view, ll_switch,
            ll_slider, ll_mode_set, ll_change_time, llRgbw;
    public LinearLayout rg_class;
    private AppCompatSeekBar param_value;
    private RelativeLayout deviceName, change_value, change_time, change_more_time, rlChange, rlRecover, rlSave, rl_replace,
            rl_mode_set, addressRevise, rlMinLevel, rlMaxLevel, rlOpenLevel, rlMinTemp, rlMaxTemp, rlGradualTime, rlErrorLevel, rlMoreGradual, group_info;
    private LinearLayout seekbar_r_layout, seekbar_g_layout, seekbar_b_layout, seekbar_w_layout, seekbar_a_layout, seekbar_f_layout,
            seekbar_color_layout, seekbar_level_layout;
    private ColorPickerView colorPickerView;
    public TextView tv_query;
    private TextView lightName;
    private LayoutInflater inflater;
    private TimeoutHandler timeoutHandler;
    private EasyPopup easyPopup;
    private ImageView im_down, iv_info_query, iv_type_query, iv_version_query, iv_back1, iv_back2, ivMenu,
            iv_group_sure, switch_gradient, ivLongaddr, ivStatusInf, ivMore, cp_rgb;
    public CheckBox tvClass1, tvClass2, tvClass3, tvClass4, tvClass5;
    public List<CheckBox> listBox = new LinkedList<>();
    public View InfoView, popupView1, popupView2;
    public PopupWindow popupInfo, popupWindow1, popupWindow2;
    private View im_switch;
    private ImageView ib_switch;

    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    public List<DaliModel> daliModels = new LinkedList<>();
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();
    public List<DaliModel> lightBeans = new LinkedList<>();

    private Gson gson;
    private DaliModel daliModel;

    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    private List<String> addressList = new LinkedList<>();
    private List<String> addsLights = new LinkedList<>();
    private List<DaliModel> addressBeans = new LinkedList<>();

    public GroupAdapter addsAdapter, lightAdapter;
    private SystemModel systemModel = new SystemModel();
    private int page2 = 1;
    private String replace = "";
    private String addrList = "";
    private String[] modes;
    private String[] nameText;
    private int value0 = 0, value1 = 0, value2 = 0, value3 = 0, value4 = 0;

    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();

    // Tracks the search progress reported by the gateway and closes the dialog when done or stalled
    @SuppressLint("SetTextI18n")
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // The gateway reports progress out of 64, so the text reads like "searching 12
                    // /64". Reaching 64 ends the search.
                    if (progress < 64) {
                        // number counts messages in a row whose progress did not change. It is
                        // tested before being incremented, so the eleventh unchanged message is
                        // the one that closes the dialog and stops polling.
                        if (number > 9) {
                            if (daliActivity.alert1 != null) {
                                daliActivity.alert1.dismiss();
                                daliActivity.tv_detail.setText("0");
                            }
                            stopTimer();
                        }
                        if (progress == mProgress)
                            number++;
                        else {
                            // Any new progress value resets the stall count and becomes the value
                            // to compare against.
                            number = 0;
                            mProgress = progress;
                        }
                        if (daliActivity.tv_detail != null)
                            daliActivity.tv_detail.setText(getString(R.string.searching) + " " + progress + " /64");
                    } else {
                        if (daliActivity.alert1 != null) {
                            daliActivity.alert1.dismiss();
                            daliActivity.tv_detail.setText(getString(R.string.searching) + " " + progress + " /64");
                        }
                        stopTimer();
                    }
                    break;
                case 2:
                    if (daliActivity.alert1 != null) {
                        daliActivity.alert1.dismiss();
                        daliActivity.tv_detail.setText("0");
                    }
                    stopTimer();
                    break;
                case 0:
                    daliActivity.tv_detail.setText(getString(R.string.update_done));
                    // The done text stays visible for 800 ms. Message 2 then dismisses the dialog
                    // and stops the timer.
                    handler.sendEmptyMessageDelayed(2, 800);
                    break;
            }
        }
    };
    private int subinterfaceid = 3501;
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    @SuppressLint("HandlerLeak")
    private Handler lightHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    try {
                        if (defaultColor != -99999999) {
                            if (colorPickerView != null)
                                colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView != null)
                            colorPickerView.setSelectorPoint2(301, defaultY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        // The status command goes out before the dialog is built. Any exception
                        // here, including a null msg.obj, is only logged and no dialog appears.
                        systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E00100");
                        setDaliWithUdp(systemModel);
                        // Boolean.parseBoolean yields true only for "true" in any letter case. Any
                        // other text opens the dialog in its false state.
                        boolean isUpdateAck = Boolean.parseBoolean(msg.obj.toString());
                        initDialogView(isUpdateAck);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private String quireCode = "", sendCode = "0", sendValue = "0", changeTime = "0";
    private String timeSext = "";
    private String symbol = "%";
    private int daliI = -1;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private boolean isReplace = false;
    private String lightValue = "";
    // Builds the command for the requested message and sends it to the gateway
    private Handler sendBroadcast = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Sends the contents of replace, so that field must be filled before message 200
                // is posted.
                case 200:
                    systemModel.setCommand(daliActivity.deviceID + "F0F003" + daliModel.getShortaddr() + replace);
                    break;
                case 100:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A100");
                    break;
                case 101:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A200");
                    break;
                case 102:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A306");
                    break;
                case 103:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A406");
                    break;
                case 104:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0C000");
                    break;
                case 105:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A500");
                    break;
                case 106:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A800");
                    break;
                case 107:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00100");
                    break;
                case 108:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00200");
                    break;
                case 109:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00300");
                    break;
                case 110:
                    // Every command that ends in lightValue needs that field set before the
                    // message is posted, or an empty value is sent.
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00400" + lightValue);
                    break;
                case 208:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00500" + lightValue);
                    break;
                // These labels work out to 201 through 207 (101 + 100 = 201, 101 + 106 = 207).
                // They stay clear of 100–110, 200 and 208.
                case 101 + 100:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A1" + lightValue);
                    break;
                case 101 + 101:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A2" + lightValue);
                    break;
                case 101 + 102:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A3" + lightValue);
                    break;
                case 101 + 103:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A4" + lightValue);
                    break;
                case 101 + 104:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0C0" + lightValue);
                    break;
                case 101 + 105:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A5" + lightValue);
                    break;
                case 101 + 106:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "D0A8" + lightValue);
                    break;
            }
            // This runs for every message. A code with no matching case resends whatever command
            // systemModel last held.
            setDaliWithUdp(systemModel);
        }
    };
    private List<DaliModel> groupBeans = new LinkedList<>();
    /**
     * Lines up index for index with disValue2. For example, times[1] = 0.1 s is shown as "100ms"
     * and times[4] = 60 s as "1min".
     */
    private double[] times = {0.0, 0.1, 1.0, 10.0, 60.0};
    private List<DeviceBean> lightMode = new LinkedList<>();
    private List<DeviceBean> dataList = new LinkedList<>();
    private int number1 = -1, number2 = -1;
    /**
     * Sixteen labels, the same count as disValue3.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s",
            "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s"};

    private String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};

    private String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7",
            "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    private int progress = 0;
    private int mProgress = 0;
    private int number = 0;
    private String daliMark = "";
    private String colorData = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the host activity to be a DaliActivity. It is set before initView runs so
        // that the view setup can reach it.
        daliActivity = (DaliActivity) getActivity();
        initView = inflater.inflate(R.layout.view_init, container, false);
        initView(initView);
        return initView;
    }

    // Polls the gateway every second for the search progress
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // Runs on the Timer's own background thread, not the UI thread. Failures are logged so
            // the periodic polling keeps going.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        systemModel.setCommand(daliActivity.deviceID + "F0F0FE00");
                        setDaliWithUdp(systemModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            // The first poll goes out after one second, then one poll every second at a fixed
            // rate.
            mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);
        }
    }

    private void stopTimer() {
        daliActivity.alert1.dismiss();
        // Clears the progress and stall counters so the next search starts from zero.
        progress = 0;
        number = 0;
        mProgress = 0;
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot schedule new work. Dropping it to null makes startTimer
            // create a fresh one.
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // A cancelled TimerTask cannot be scheduled again. Clearing it makes startTimer build
            // a new one.
            mTimerTask = null;
        }
    }
}
