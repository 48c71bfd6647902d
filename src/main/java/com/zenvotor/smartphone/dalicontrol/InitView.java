/*
 * Drives a light-control screen for the lights on one controller. It loads the controller's lights
 * and groups from a server and shows the lights in a grid that can be filtered by class. From the
 * grid it opens two popups: one controls a light's level or colour, the other reads and edits the
 * light's parameters, short address and groups. Every device action writes a hex command into the
 * shared systemModel, starting with the activity's deviceID and usually the light's short address,
 * and hands it to setDaliWithUdp. Each reply comes back through parseResult, which splits it into
 * an action code and data, stores values through daliModelDao and updates views via runOnUiThread.
 * The menu's search and reset commands start a one-second progress poll, and the final light-list
 * reply is compared with the stored lists to mark new, no-longer-reported and changed lights and
 * to offer a replacement.
 */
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
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.annotation.NonNull;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.io.UnsupportedEncodingException;
import com.zenvotor.smartphone.utils.ColorUtil;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.utils.EditTextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import com.zenvotor.smartphone.application.App;
import androidx.core.content.ContextCompat;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class InitView extends Fragment {

    private View initView;
    private RecyclerView rvLight;
    private RecyclerView rvAddress;
    private RecyclerView rv_group_info;
    private SeekBar seekbar_r, seekbar_g, seekbar_b, seekbar_color, seekbar_f, sb_dimming, seekbar_level, seekbar_a, seekbar_w;
    private PopupWindow mPopupWindow;
    /**
     * -99999999 means no colour has been chosen yet, and lightHandler case 1001 moves the picker
     * only when the value differs from it. Real values come from ColorUtil.progressToRGB in the
     * colour handlers and in the palette button.
     */
    private int defaultColor = -99999999;
    /**
     * Y position for the colour-temperature selector on the picker, computed by
     * ColorUtil.progressHotToy and applied by lightHandler case 1002 with a fixed x of 301. It
     * starts at 580 until a temperature is known.
     */
    private int defaultY = 580;
    /**
     * Colour temperature, scaled so that the temperature slider's progress is color / 100. An
     * e0029e reply sets it and the slider sets it back as progress × 100, so a slider at 45 means
     * 4500.
     */
    private int color = 2000;
    /**
     * Levels of the open light on a 0 to 254 scale: n for the overall level, r, g, b, w, a and f
     * for the colour channels. Sliders work in percent, so handlers convert with round(p × 254 /
     * 100), e.g. 50 becomes 127, and back with round(v × 100 / 254).
     */
    private int n = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;

    /**
     * Host activity, cast in onCreateView. It owns the shared light lists, deviceID, the
     * controller and server beans, the progress dialog alert1 and flags such as firstInto, isReset
     * and mLight that this fragment reads and writes.
     */
    private DaliActivity daliActivity;
    private TextView tv_type, tv_version, tv_longaddr, tv_shortaddr, tv_name1, tv_version1, tv_name2, tv_version2, tv_time_value,
            tv_info, tv_more_value, tv_param_value, current_adds, tv_mode_set, switch_spinner, tv_group_info, tv_empty,
            more_gradual_value, max_level_value, min_level_value, open_level_value, current_device,
            max_temp_value, min_temp_value, gradual_time_value, error_level_value, tv_start, tv_date_change, replaceAdds;
    private LinearLayout llDevice1, llDevice2, llLight, llParameter, ll_light_item, ll_name, ll_switch_view, ll_switch,
            ll_slider, ll_mode_set, ll_change_time, llRgbw;
    /**
     * Row of class filter boxes; showClass makes it visible, and clearing the list or receiving an
     * empty list hides it.
     */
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
    /**
     * Pending 2-second timeout for the info, type and version queries. The matching b00201, b00202
     * or b00203 reply cancels it and clears the field.
     */
    private TimeoutHandler timeoutHandler;
    private EasyPopup easyPopup;
    private ImageView im_down, iv_info_query, iv_type_query, iv_version_query, iv_back1, iv_back2, ivMenu,
            iv_group_sure, switch_gradient, ivLongaddr, ivStatusInf, ivMore, cp_rgb;
    public CheckBox tvClass1, tvClass2, tvClass3, tvClass4, tvClass5;
    /**
     * Visible class boxes, in the order showClass adds them. The same index selects a class id in
     * showClass's local classId list, so the two must be filled together.
     */
    public List<CheckBox> listBox = new LinkedList<>();
    public View InfoView, popupView1, popupView2;
    public PopupWindow popupInfo, popupWindow1, popupWindow2;
    private View im_switch;
    private ImageView ib_switch;

    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);
    /**
     * Lights from the latest gateway list reply. The menu's reset actions delete each of them from
     * the store before a new search starts.
     */
    public List<DaliModel> daliModels = new LinkedList<>();
    /**
     * Replacement candidates: newLights are reported lights with no stored match and oldLights are
     * stored lights no longer reported. From the replace row or a tile marked 1, oldLights is the
     * open light alone and newLights holds every other light.
     */
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();
    /**
     * The list the grid shows and showClass counts. It is replaced as a whole after server and
     * gateway list updates, so views must not keep an older reference.
     */
    public List<DaliModel> lightBeans = new LinkedList<>();

    /**
     * Built in initView with GsonTypeAdapterFactory and used only to map the server's connections
     * JSON onto DaliDeviceBean.
     */
    private Gson gson;
    /**
     * The light open in the popups, set by a grid click. The sendBroadcast handler reads it when a
     * message is dispatched, not when it is posted.
     */
    private DaliModel daliModel;

    /**
     * Parameter rows and their value labels, filled in setPage2 in the same order as nameText. One
     * index, later kept in daliI, therefore names the row, its label, its title and its query and
     * set codes.
     */
    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();
    /**
     * The 64 two-digit lowercase hex short addresses, 00 to 3f, built in initView. setChangeAdrss
     * offers the ones no stored light uses.
     */
    private List<String> addressList = new LinkedList<>();
    /**
     * Short addresses already taken, gathered in setChangeAdrss so free ones can be picked out.
     */
    private List<String> addsLights = new LinkedList<>();
    /**
     * Tiles for the address picker. The last one is always the Empty tile with address FF.
     */
    private List<DaliModel> addressBeans = new LinkedList<>();

    public GroupAdapter addsAdapter, lightAdapter;
    /**
     * Shared command carrier: each send overwrites its command, so a command must be set right
     * before setDaliWithUdp. Category, model, id and type are fixed in initView and only the
     * command changes afterwards.
     */
    private SystemModel systemModel = new SystemModel();
    /**
     * Navigation depth across both popups: 1 is the main light page, 2 the colour page or the
     * device details, 3 an edit page and 4 the address picker. Back arrows step it down one level,
     * and pull-down closes reset it to 1.
     */
    private int page2 = 1;
    /**
     * Target short address for an address change, set by an address tile or by setReplace. FF,
     * from the Empty tile, makes the save path delete the light locally.
     */
    private String replace = "";
    /**
     * Binary string of the 16 group flags built by the group confirm button, with group 0 as the
     * last character.
     */
    private String addrList = "";
    /**
     * Mode labels; each index matches TipsDialog.popupId and the case numbers in the mode picker
     * listener.
     */
    private String[] modes;
    /**
     * Titles for the parameter edit page, indexed like viewRelative: max level, min level, open
     * level, error level, the two temperatures, fade time and extended fade.
     */
    private String[] nameText;
    /**
     * Light counts per class id 0 to 4 for the filter boxes, recounted by showClass.
     */
    private int value0 = 0, value1 = 0, value2 = 0, value3 = 0, value4 = 0;

    /**
     * Delays the switch gradient repaint when the colour page closes.
     */
    private Handler handler1 = new Handler();
    /**
     * Holds the 10-second no-data fallback posted by startSend; the first f0f001 progress reply
     * removes it.
     */
    private Handler handler2 = new Handler();

    // Tracks the search progress reported by the gateway and closes the dialog when done or stalled
    @SuppressLint("SetTextI18n")
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // what 1 is a progress tick posted from parseResult, 2 closes the dialog, and 0 shows
            // the done text and posts 2 after 800 ms.
            switch (msg.what) {
                case 1:
                    // Progress counts toward 64; at 64 or above the dialog closes with the last
                    // count shown.
                    if (progress < 64) {
                        // Stall check: number counts ticks whose progress equals the previous one
                        // and is tested before it is raised. If progress stays at 12, the first 12
                        // resets number to 0, ten repeats raise it to 10, and the eleventh repeat
                        // closes the dialog.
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
                            number = 0;
                            mProgress = progress;
                        }
                        // The count is shown as the searching text, a space and, for example, 12
                        // /64.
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
                // Closes the dialog and stops polling, after the done text or when the close path
                // is taken.
                case 2:
                    if (daliActivity.alert1 != null) {
                        daliActivity.alert1.dismiss();
                        daliActivity.tv_detail.setText("0");
                    }
                    stopTimer();
                    break;
                // Posted once a light-list reply has been parsed; the done text stays for 800 ms
                // before message 2 closes the dialog.
                case 0:
                    daliActivity.tv_detail.setText(getString(R.string.update_done));
                    handler.sendEmptyMessageDelayed(2, 800);
                    break;
            }
        }
    };
    private int subinterfaceid = 3501;
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    /**
     * Applies picker positions and runs the delayed slider setup: 1001 selects defaultColor, 1002
     * places the temperature selector and 1003 queries the light and builds its slider rows.
     * Exceptions are caught and printed, so a picker or parsing failure ends only that message.
     */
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
                        // Sends the E00100 query first, whose e00201 reply can update model,
                        // channel and daliver. The slider rows are built next; msg.obj carries the
                        // ack flag as text and is read with Boolean.parseBoolean.
                        systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E00100");
                        setDaliWithUdp(systemModel);
                        boolean isUpdateAck = Boolean.parseBoolean(msg.obj.toString());
                        initDialogView(isUpdateAck);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Set when a parameter row opens: quireCode is the query sent at once, sendCode the set prefix
     * used on save, sendValue the slider value encoded by paramListener, and changeTime the first
     * fade digit.
     */
    private String quireCode = "", sendCode = "0", sendValue = "0", changeTime = "0";
    /**
     * Second hex digit of the extended fade, the multiplier index from showSextPicker or from an
     * e002a8 reply.
     */
    private String timeSext = "";
    /**
     * Unit suffix for the parameter slider label: % for level rows, k for temperature rows.
     */
    private String symbol = "%";
    /**
     * -1 selects the short-address edit path on save. 0 to 7 is the index of the parameter row
     * opened, and it picks both the command and how the slider value is encoded.
     */
    private int daliI = -1;
    /**
     * Search-progress poll. stopTimer nulls both fields because a cancelled TimerTask cannot be
     * scheduled again, so startTimer has to build new ones.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Set by setReplace when some new and old light share model and channel.
     */
    private boolean isReplace = false;
    /**
     * Payload appended by the sendBroadcast cases that take one. Callers set it right before
     * posting the message.
     */
    private String lightValue = "";
    // Builds the command for the requested message and sends it to the gateway
    private Handler sendBroadcast = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The command is built from daliModel, replace and lightValue when the message is
            // dispatched. A thread that posts here must keep those fields unchanged until the
            // message runs. A code with no case resends whatever command systemModel already
            // holds.
            switch (msg.what) {
                case 200:
                    // Address change: F0F003, the light's current short address, then the target
                    // in replace. setReplace posts it twice for each light it moves.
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
                    // Name query (110) and name set (208), both sent from queryInfo with
                    // lightValue built there.
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00400" + lightValue);
                    break;
                case 208:
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "B00500" + lightValue);
                    break;
                // Codes 201 to 207 are written as 101 + n. For example 205 is 101 + 104 and sends
                // D0C0 with lightValue, the group value used by the replace flow.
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
            setDaliWithUdp(systemModel);
        }
    };
    /**
     * The 16 group entries for the open light, rebuilt by setGroupList and by an e002c0 reply.
     * Their checked flags feed the group confirm button.
     */
    private List<DaliModel> groupBeans = new LinkedList<>();
    /**
     * Base step for the extended fade time, picked by the first hex digit of changetimesext. Only
     * digits 0 to 4 are valid.
     */
    // Base step in seconds for each entry of disValue2
    private double[] times = {0.0, 0.1, 1.0, 10.0, 60.0};
    /**
     * Mode choices built from modes, shown by the mode picker.
     */
    private List<DeviceBean> lightMode = new LinkedList<>();
    /**
     * The three switch choices for model 07 rows, shown by switch_spinner and set from open and
     * error level replies.
     */
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * -1 means the picker wheel has not moved since the popup opened; the confirm buttons then
     * read the wheel's current value.
     */
    private int number1 = -1, number2 = -1;
    /**
     * Display labels for the fade time, indexed by the device's changetimes value parsed as
     * hex. Only 0 to 15 are valid; any other value throws ArrayIndexOutOfBoundsException in
     * setDeviceValue.
     */
    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s",
            "22.6s", "32s", "45.3s", "64s", "90.5s"};

    /**
     * Labels for the base steps, one to one with times.
     */
    private String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};

    /**
     * Multiplier labels 1 to 16; wheel index i stands for i + 1.
     */
    private String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7",
            "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    /**
     * Progress reported by the gateway, with mProgress the previous value and number the count of
     * unchanged ticks; stopTimer resets all three.
     */
    private int progress = 0;
    private int mProgress = 0;
    private int number = 0;
    /**
     * Last light-list payload parsed, so an identical reply is skipped. startSend sets it to mark
     * so the next list is always parsed.
     */
    private String daliMark = "";
    /**
     * Last e0029e reply applied; an identical reply leaves the sliders where the user may have
     * moved them.
     */
    private String colorData = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is cast to DaliActivity before inflating because initView and everything after
        // it read the activity's fields.
        daliActivity = (DaliActivity) getActivity();
        initView = inflater.inflate(R.layout.view_init, container, false);
        initView(initView);
        return initView;
    }

    // Polls the gateway every second for the search progress
    private void startTimer() {
        // The first poll goes out after one second and then once a second until stopTimer. Each
        // poll's f0f001 reply carries the progress count that drives handler case 1.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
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
            mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);
        }
    }

    /**
     * Closes the progress dialog and clears the stall counters so the next search starts from
     * zero. It dismisses daliActivity.alert1 directly, so that dialog must already exist.
     */
    private void stopTimer() {
        daliActivity.alert1.dismiss();
        progress = 0;
        number = 0;
        mProgress = 0;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * Builds the fixed tables, binds the main views and loads the list. The nameText order must
     * match viewRelative and viewText in setPage2 and the daliI cases in setPopupView2.
     */
    private void initView(View view){
        nameText = new String[]{
                getString(R.string.max_level),
                getString(R.string.mix_level),
                getString(R.string.open_level),
                getString(R.string.error_level),
                getString(R.string.mix_temp),
                getString(R.string.max_temp),
                getString(R.string.gradual_time),
                getString(R.string.more_gradual)};

        addressList.clear();
        listBox.clear();
        // Example: i = 5 gives 05 and i = 63 gives 3f.
        for (int i = 0; i < 64; i++) {
            addressList.add(CommonUtils.addZero(2,Integer.toHexString(i)));
        }

        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

        // These four fields stay fixed; every later send only changes the command.
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");

        ivMenu = view.findViewById(R.id.iv_menu);
        rvLight = view.findViewById(R.id.rv_light);
        rg_class = view.findViewById(R.id.rg_class);
        tvClass1 = view.findViewById(R.id.tv_class1);
        tvClass2 = view.findViewById(R.id.tv_class2);
        tvClass3 = view.findViewById(R.id.tv_class3);
        tvClass4 = view.findViewById(R.id.tv_class4);
        tvClass5 = view.findViewById(R.id.tv_class5);
        tv_empty = view.findViewById(R.id.tv_empty);

        value1 = 0;
        value2 = 0;
        value3 = 0;
        value4 = 0;

        inflater = daliActivity.getLayoutInflater();

        // A failure while building the menu is logged and the progress dialog dismissed, so the
        // screen is not left waiting.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showMenu();
                }catch (Exception e){
                    Log.e("dali",e.getMessage());
                    daliActivity.alert1.dismiss();
                }
            }
        });

        // Clears the local lists only: the cloud and gateway lists, each stored light record and
        // the grid, then lets the activity rebuild its groups. Nothing is sent to the gateway, and
        // nothing happens while yunLights is null.
        tv_empty.setOnClickListener(v -> {
            if (daliActivity.yunLights != null){
                daliActivity.yunLights.clear();
                daliActivity.allLights.clear();
                if (lightBeans != null){
                    for (DaliModel daliModel : lightBeans) {
                        daliModelDao.delete(daliModel);
                    }
                    lightBeans.clear();
                }
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                    rg_class.setVisibility(View.GONE);
                }
                daliActivity.setGroup();
            }
        });

        // When firstInto is already true, the current lightBeans are shown without a server
        // request; otherwise the list is fetched. The flag is set to true either way, so only the
        // first pass fetches.
        if (daliActivity.firstInto){
            showClass();
        }else {
            requestUpDate();
        }
        daliActivity.firstInto = true;
    }


    /**
     * Checks whether a light no longer reported (oldLights) can be replaced by a newly found one
     * (newLights). A replacement is offered only when some pair shares model and channel. Checked
     * flags are cleared during the scan so the dialog starts with nothing selected.
     */
    private void setReplace(){
        isReplace = false;
        for (int i = 0; i < newLights.size(); i++) {
            newLights.get(i).setChecked(false);
            for (int j = 0; j < oldLights.size(); j++) {
                oldLights.get(j).setChecked(false);
                if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())){
                    isReplace = true;
                }
            }
        }
        if (isReplace){
            DaliPopView.showLightReplace(daliActivity,newLights,oldLights,new DaliPopView.OnPopCallbacks() {
                @Override
                public void onClick(String psw, boolean yes) {
                    // Runs on a background thread because it sleeps between sends. Each step posts
                    // to sendBroadcast and pauses 100 ms so the handler reads daliModel, replace
                    // and lightValue before the next step changes them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < oldLights.size(); i++) {
                                // Only old lights given a new address in the dialog are handled.
                                // The matching new light is the one whose short address equals
                                // that newaddr.
                                if (!TextUtils.isEmpty(oldLights.get(i).getNewaddr())){
                                    DaliModel newLight = null;
                                    for (int j = 0; j < newLights.size(); j++) {
                                        if (newLights.get(j).getShortaddr().equals(oldLights.get(i).getNewaddr())){
                                            newLight = newLights.get(j);
                                        }
                                    }
                                    // The old record leaves the grid list and allLights; it is not
                                    // deleted from the store here.
                                    lightBeans.remove(oldLights.get(i));
                                    daliActivity.allLights.remove(oldLights.get(i));
                                    // Move the new light onto the old light's short address
                                    if (!oldLights.get(i).getNewaddr().equals(oldLights.get(i).getShortaddr())) {
                                        daliModel = oldLights.get(i);
                                        // The old address is first sent with FF, the value the
                                        // Empty tile also uses, and then the new light is sent the
                                        // old address held in replace.
                                        replace = "FF";
                                        sendBroadcast.sendEmptyMessageDelayed(200,0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel = newLight;
                                        replace = oldLights.get(i).getShortaddr();
                                        sendBroadcast.sendEmptyMessageDelayed(200,0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        // The new light's record now takes the old light's short
                                        // address and is no longer marked new.
                                        newLight.setShortaddr(replace);
                                        newLight.setContrast("");
                                    }
                                    // The name in both languages carries over even when the two
                                    // addresses already match.
                                    newLight.setName(oldLights.get(i).getName());
                                    newLight.setNameen(oldLights.get(i).getNameen());

                                    daliModel = newLight;
                                    // The old light's group value goes out as code 205 (101 +
                                    // 104), which is D0C0 followed by lightValue.
                                    lightValue = oldLights.get(i).getGroupinfo();
                                    sendBroadcast.sendEmptyMessageDelayed(205,0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }

                                    // Lights with daliver 1 get the standard fade code 206 (D0A5)
                                    // with changetimes padded to two digits by
                                    // CommonUtils.addZero. The others get 207 (D0A8) with
                                    // changetimesext as stored.
                                    if (newLight.getDaliver().equals("1")){
                                        lightValue = CommonUtils.addZero(2, oldLights.get(i).getChangetimes());
                                        sendBroadcast.sendEmptyMessageDelayed(206,0);
                                    }else {
                                        lightValue = oldLights.get(i).getChangetimesext();
                                        sendBroadcast.sendEmptyMessageDelayed(207,0);
                                    }
                                }
                            }
                            // The grid is refreshed on the UI thread once every old light has been
                            // handled.
                            daliActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (lightAdapter != null){
                                        lightAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void cancel() {

                }
            });
        }else {
            // Shown when no new and old pair shares model and channel, so there is nothing to
            // replace.
            Toast.makeText(daliActivity, getString(R.string.no_replace),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for this controller's connection list. The token is the MD5 of a string
     * built from the cmd, sn and idcode, and the parameters go into a ConcurrentSkipListMap, which
     * keeps its keys sorted. The reply goes to parseConnection; a failure is only logged and the
     * grid stays as it was.
     */
    private void requestUpDate() {
        // Cleared first, so a reply without dali_version leaves it empty; parseResult then
        // compares the gateway list against yunLights.
        daliActivity.daliVersion = "";
        String realMd5, realString;
        realString = "cmd=getconnection|sn=" + daliActivity.systemBean.getSn() + "|idcode=" + daliActivity.systemBean.getIdcode();
        realMd5 = MD5Utils.md5(realString);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getconnection");
        map.put("sn", daliActivity.systemBean.getSn());
        map.put("controllersid", daliActivity.controllersBean.getControllersid());
        map.put("interfaceid", "3500");
        // The interface id 3500 and sub-interface id 3501 identify this request to the server.
        map.put("subinterfaceid", subinterfaceid + "");
        map.put("lang", daliActivity.language);
        map.put("token", realMd5);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseConnection(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", "failed:" + e.getMessage());
            }
        });
    }

    /**
     * Turns the server reply into DaliModel records, appends them to daliActivity.yunLights
     * (lights and groups) and allLights (lights only), sorts both by seq and shows the grid on
     * success. Entries are appended to whatever the lists already hold. A JSON error is printed
     * and nothing further is shown.
     */
    private void parseConnection(String response){
        try {
            daliActivity.daliVersion = "";
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            String msg = obj.getString("msg");
            String nodes = obj.getString("data");
            JSONObject data = new JSONObject(nodes);
            // When connections is empty, the previous daliDeviceBean is kept and its dimmers are
            // read again.
            String connections = data.getString("connections");
            if (data.has("dali_version")){
                daliActivity.daliVersion = data.getString("dali_version");
            }
            if (!TextUtils.isEmpty(connections)){
                daliDeviceBean = gson.fromJson(connections, DaliDeviceBean.class);
            }

            // Dimmers and relays are turned into records the same way, dimmers first.
            dimmers.clear();
            if (daliDeviceBean != null){
                if (daliDeviceBean.getDimmer() != null){
                    dimmers.addAll(daliDeviceBean.getDimmer());
                }
                if (daliDeviceBean.getRelay() != null){
                    dimmers.addAll(daliDeviceBean.getRelay());
                }
                for (DaliDeviceBean.Dimmer dim : dimmers) {
                    if (!TextUtils.isEmpty(dim.getChannel())){

                        // The channel text is decimal; values below 64 are lights and 64 or more
                        // are groups, as the comment below states.
                        int i = Integer.parseInt(dim.getChannel());
                        // Channels below 64 are single lights, the rest are groups
                        if (i<64) {
                            DaliModel daliModel = new DaliModel();
                            String model = "";
                            String channel = "";
                            String classes = "";
                            String command = dim.getCommand();
                            // The last two characters of command are cut before the RGB checks, so
                            // only the leading part is compared.
                            int index = command.length();
                            command = command.substring(0, index - 2);

                            // did picks model, channel count and class: 61 gives 07 with one
                            // channel in class 1, 62 gives 06 with one channel in class 2, 63
                            // gives 08 with two channels in class 3, and 65 gives 09 in class 4
                            // with three to six channels chosen by command. Any other did leaves
                            // all three empty.
                            switch (dim.getDid()){
                                case "61":
                                    model = "07";
                                    channel = "1";
                                    classes = "1";
                                    break;
                                case "62":
                                    model = "06";
                                    channel = "1";
                                    classes = "2";
                                    break;
                                case "63":
                                    model = "08";
                                    channel = "2";
                                    classes = "3";
                                    break;
                                case "65":
                                    model = "09";
                                    channel = "3";
                                    classes = "4";
                                    if (command.equals("RGB")){
                                        channel = "3";
                                    }else if (command.equals("RGBW")){
                                        channel = "4";
                                    }else if (command.equals("RGBWA")){
                                        channel = "5";
                                    }else if (command.equals("RGBWAF")){
                                        channel = "6";
                                    }
                                    break;
                            }
                            // The decimal channel becomes a two-digit hex short address and its
                            // decimal text is kept as number: channel 10 gives 0a and 10.
                            String addrText = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel())));
                            String number = CommonUtils.addZero(2,dim.getChannel());
                            daliModel.setShortaddr(addrText);
                            daliModel.setModel(model);
                            // A dali_level of 0 is stored as daliver 1, which setPopupView2 treats
                            // as the standard fade layout.
                            if (dim.getDali_level() != 0){
                                daliModel.setDaliver(dim.getDali_level() + "");
                            }else {
                                daliModel.setDaliver(1 + "");
                            }
                            daliModel.setDid(dim.getDid());
                            daliModel.setChannel(channel);
                            daliModel.setNumber(number);
                            daliModel.setContrast("");
                            daliModel.setClasses(classes);
                            daliModel.setSeq(dim.getSeq());
                            daliModel.setLongaddr("");
                            daliModel.setType("light");
                            // A sid of 0 falls back to the activity's ipSid.
                            if (dim.getSid()==0) {
                                daliModel.setSid(DaliActivity.instance.ipSid);
                            }else {
                                daliModel.setSid(dim.getSid());
                            }
                            daliModel.setBeused(dim.getBeused());
                            daliModel.setStatus("");
                            daliModel.setSn(DaliActivity.instance.controllersBean.getSn());
                            // The record id is the controller's sn followed by the short address.
                            daliModel.setId(DaliActivity.instance.controllersBean.getSn() + addrText);
                            // Parameters start empty so setDeviceValue shows the default text
                            // until a query reply fills them; fade codes start at 0 and 00, and
                            // the group value at 0000.
                            daliModel.setScenelevel("0");
                            daliModel.setGroupinfo("0000");
                            daliModel.setMaxlevel("");
                            daliModel.setMinlevel("");
                            daliModel.setOpenlevel("");
                            daliModel.setErrorlevel("");
                            daliModel.setMaxtemp("");
                            daliModel.setMintemp("");
                            if (dim.getUuid() != null){
                                daliModel.setUuid(dim.getUuid());
                            }else {
                                daliModel.setUuid("");
                            }
                            if (dim.getInfo() != null){
                                daliModel.setInfo(dim.getInfo());
                            }else {
                                daliModel.setInfo("");
                            }
                            daliModel.setChangetimes("0");
                            daliModel.setChangetimesext("00");

                            // Lights start open and checked.
                            daliModel.setOpen(true);
                            daliModel.setChecked(true);
                            daliModel.setName(dim.getClasscn());
                            daliModel.setNameen(dim.getClassen());
                            daliActivity.yunLights.add(daliModel);
                            daliActivity.allLights.add(daliModel);
                        }else {
                            // Group records repeat the did mapping above but get type group, a
                            // group address and unchecked state, and are added to yunLights only.
                            DaliModel daliModel = new DaliModel();
                            String model = "";
                            String channel = "";
                            String classes = "";

                            String command = dim.getCommand();
                            int index = command.length();
                            command = command.substring(0, index - 2);

                            switch (dim.getDid()){
                                case "61":
                                    model = "07";
                                    channel = "1";
                                    classes = "1";
                                    break;
                                case "62":
                                    model = "06";
                                    channel = "1";
                                    classes = "2";
                                    break;
                                case "63":
                                    model = "08";
                                    channel = "2";
                                    classes = "3";
                                    break;
                                case "65":
                                    model = "09";
                                    channel = "3";
                                    classes = "4";
                                    if (command.equals("RGB")){
                                        channel = "3";
                                    }else if (command.equals("RGBW")){
                                        channel = "4";
                                    }else if (command.equals("RGBWA")){
                                        channel = "5";
                                    }else if (command.equals("RGBWAF")){
                                        channel = "6";
                                    }
                                    break;
                            }
                            String addrText = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel())));
                            // Group channels start at 64: channel 70 gives short address 46 and
                            // group address 06 (70 − 64).
                            String addrGroup = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel()) - 64));
                            String number = CommonUtils.addZero(2,dim.getChannel());
                            daliModel.setShortaddr(addrText);
                            daliModel.setModel(model);
                            if (dim.getDali_level() != 0){
                                daliModel.setDaliver(dim.getDali_level() + "");
                            }else {
                                daliModel.setDaliver(1 + "");
                            }
                            daliModel.setChannel(channel);
                            daliModel.setNumber(number);
                            daliModel.setContrast("");
                            daliModel.setClasses(classes);
                            daliModel.setSeq(dim.getSeq());
                            daliModel.setLongaddr("");
                            daliModel.setType("group");
                            if (dim.getSid()==0) {
                                daliModel.setSid(DaliActivity.instance.ipSid);
                            }else {
                                daliModel.setSid(dim.getSid());
                            }
                            daliModel.setBeused(dim.getBeused());
                            daliModel.setStatus("");
                            daliModel.setSn(DaliActivity.instance.controllersBean.getSn());
                            daliModel.setId(DaliActivity.instance.controllersBean.getSn() + addrText);

                            daliModel.setGroupaddr(addrGroup);
                            daliModel.setList("");
                            daliModel.setListaddr("");
                            daliModel.setChecked(false);
                            daliModel.setName(dim.getClasscn());
                            daliModel.setNameen(dim.getClassen());
                            daliActivity.yunLights.add(daliModel);

                            // A stored group at this address takes the server's seq, model,
                            // channel and names; no new record is added here.
                            DaliModel daliOld = daliModelDao.queryForShortAddr(daliActivity.controllersBean.getSn(), addrText);
                            if (daliOld != null) {
                                daliOld.setSeq(dim.getSeq());
                                daliOld.setModel(model);
                                daliOld.setChannel(channel);
                                daliOld.setName(dim.getClasscn());
                                daliOld.setNameen(dim.getClassen());
                                daliModelDao.update(daliOld);
                            }
                        }
                    }
                }
            }

            // Both lists are ordered by ascending seq, the order the grid and the slot search in
            // parseResult expect.
            if (daliActivity.yunLights != null && daliActivity.yunLights.size() > 0){
                Collections.sort(daliActivity.yunLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            if (daliActivity.allLights != null && daliActivity.allLights.size() > 0){
                Collections.sort(daliActivity.allLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            // Runs on the UI thread; code 0 with a non-empty allLights replaces the grid list, any
            // other code shows code:msg in a toast.
            daliActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code.equals("0")){
                        if (daliActivity.allLights != null && daliActivity.allLights.size() > 0){
                            lightBeans = new LinkedList<>();
                            lightBeans.addAll(daliActivity.allLights);
                            showClass();
                        }
                    }else {
                        Toast.makeText(daliActivity, code+":"+msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Recounts lights per class, shows one box for each class that has lights, wires the boxes as
     * an exclusive filter and shows the full list in the grid.
     */
    private void showClass() {
        rg_class.setVisibility(View.VISIBLE);
        value0 = 0;
        value1 = 0;
        value2 = 0;
        value3 = 0;
        value4 = 0;
        if (lightBeans != null) {
            for (DaliModel daliBean : lightBeans) {
                // Lights marked with contrast 1, no longer reported, are left out of every class
                // count.
                if (!daliBean.getContrast().equals("1")) {
                    if (daliBean.getClasses().equals("0")) {
                        value0++;
                    } else if (daliBean.getClasses().equals("1")) {
                        value1++;
                    } else if (daliBean.getClasses().equals("2")) {
                        value2++;
                    } else if (daliBean.getClasses().equals("3")) {
                        value3++;
                    } else if (daliBean.getClasses().equals("4")) {
                        value4++;
                    }
                }
            }
        }
        List<String> classId = new LinkedList<>();
        listBox.clear();
        // Boxes are added in the order of classes 1, 2, 3, 4, then 0, and classId gets the
        // matching id, so listBox index j filters by classId.get(j).
        if (value1 > 0) {
            listBox.add(tvClass1);
            classId.add("1");
            tvClass1.setText(getString(R.string.power_on) + "(" + value1 + ")");
            tvClass1.setVisibility(View.VISIBLE);
        } else {
            tvClass1.setVisibility(View.GONE);
        }
        if (value2 > 0) {
            listBox.add(tvClass2);
            classId.add("2");
            tvClass2.setText(getString(R.string.dimming) + "(" + value2 + ")");
            tvClass2.setVisibility(View.VISIBLE);
        } else {
            tvClass2.setVisibility(View.GONE);
        }
        if (value3 > 0) {
            listBox.add(tvClass3);
            classId.add("3");
            tvClass3.setText(getString(R.string.two_color) + "(" + value3 + ")");
            tvClass3.setVisibility(View.VISIBLE);
        } else {
            tvClass3.setVisibility(View.GONE);
        }
        if (value4 > 0) {
            listBox.add(tvClass4);
            classId.add("4");
            tvClass4.setText(getString(R.string.festoon) + "(" + value4 + ")");
            tvClass4.setVisibility(View.VISIBLE);
        } else {
            tvClass4.setVisibility(View.GONE);
        }
        if (value0 > 0) {
            listBox.add(tvClass5);
            classId.add("0");
            tvClass5.setText(getString(R.string.unidentify) + "(" + value0 + ")");
            tvClass5.setVisibility(View.VISIBLE);
        } else {
            tvClass5.setVisibility(View.GONE);
        }
        // Checking one box unchecks the others first. Each of those fires its own listener with
        // false and resets the grid to all lights, so the filtered list is set last and wins.
        // Unchecking the only checked box shows all lights again.
        for (int j = 0; j < listBox.size(); j++) {
            int finalJ = j;
            listBox.get(j).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < listBox.size(); i++) {
                            if (i != finalJ && listBox.get(i).isChecked()) {
                                listBox.get(i).setChecked(false);
                            }
                        }
                        List<DaliModel> classBeans = new LinkedList<>();
                        if (lightBeans != null) {
                            for (DaliModel daliBean : lightBeans) {
                                if (daliBean.getClasses().equals(classId.get(finalJ))) {
                                    classBeans.add(daliBean);
                                }
                            }
                        }
                        setLightAdapter(classBeans);
                    } else {
                        if (lightBeans != null) {
                            setLightAdapter(lightBeans);
                        }
                    }
                }
            });
        }
        // The grid starts unfiltered each time the boxes are rebuilt.
        if (lightBeans != null) {
            setLightAdapter(lightBeans);
        }
    }

    // UTF-8 hex of the name, prefixed with its byte count as two hex digits
    private String setNameHex(String name) {
        // Example: Lamp is 4 bytes, 4c 61 6d 70, so the result is 044c616d70. The & 0xFF keeps
        // bytes above 7f positive so each byte gives two digits. An encoding error returns an
        // empty string.
        String outNum;
        try {
            byte[] bytes = name.getBytes("UTF-8");
            StringBuilder ret = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    ret.append('0');
                }
                ret.append(hex);
            }
            outNum = ret.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // outNum.length() / 2 is the byte count, since each byte produced two hex digits;
        // CommonUtils.addZero pads it to two digits.
        return CommonUtils.addZero(2, Integer.toHexString(outNum.length() / 2)) + outNum;
    }

    // Shows the popup for querying and setting the device name
    public void queryInfo(Context context) {
        // ClickUtil.canClick throttles repeated taps. The popup is rebuilt on every call, and
        // tv_query, kept as a field, is where b00204 and b00205 replies are written.
        if (!ClickUtil.canClick()) return;
        InfoView = LayoutInflater.from(context).inflate(R.layout.layout_query_view, null);
        tv_query = InfoView.findViewById(R.id.tv_query);
        TextView tv_query_info = InfoView.findViewById(R.id.tv_query_info);
        TextView tv_set_info = InfoView.findViewById(R.id.tv_set_info);
        EditText tv_set_name = InfoView.findViewById(R.id.tv_set_name);
        EditText tv_set_long = InfoView.findViewById(R.id.tv_set_long);

        // Query sends code 110, B00400 followed by lightValue. With the long field empty,
        // lightValue is the two-digit byte count of the current name from setNameHex; otherwise
        // the typed text is sent as it is.
        tv_query_info.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString()))
                lightValue = setNameHex(daliModel.getName()).substring(0, 2);
            else
                lightValue = tv_set_long.getText().toString();
            sendBroadcast.sendEmptyMessageDelayed(110, 0);
        });
        // Set sends code 208, B00500 followed by lightValue: the whole length-prefixed name, or
        // the typed text followed by the name bytes without their count. The new name is kept in
        // memory only; this handler does not write it to the store.
        tv_set_info.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString()))
                lightValue = setNameHex(tv_set_name.getText().toString());
            else
                lightValue = tv_set_long.getText().toString() + setNameHex(tv_set_name.getText().toString()).substring(2);
            sendBroadcast.sendEmptyMessageDelayed(208, 0);
            daliModel.setName(tv_set_name.getText().toString());
        });
        SmartRefreshLayout smartRefreshLayout = InfoView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        // Pulling the sheet down closes it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                popupInfo.dismiss();
            }
        });
        // Landscape uses a 700 dp wide popup; portrait fills the screen.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupInfo = new PopupWindow(CommonUtils.dip2px(context, 700), WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupInfo = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        popupInfo.setContentView(InfoView);
        popupInfo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupInfo.setFocusable(true);
        popupInfo.setOutsideTouchable(true);
        popupInfo.setClippingEnabled(true);
        popupInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupInfo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Touches outside close the popup; other touches pass through.
        popupInfo.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupInfo.dismiss();
                    return true;
                }
                return false;//返回false能保证popupWindowing对触屏事件不产生影响
            }
        });
        popupInfo.showAtLocation(InfoView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the light control popup only if it is not already showing and binds its views.
     * setModel picks the level slider or the palette button, clearAllView hides every channel row,
     * and setData wires the picker and queries the light. After that, lightHandler 1003 shows the
     * rows for the channel count.
     */
    private void setPage1() {
        if (popupWindow1 == null || !popupWindow1.isShowing()) {
            popupView1 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page1, null);
            llLight = popupView1.findViewById(R.id.ll_light);
            llRgbw = popupView1.findViewById(R.id.ll_rgbw);
            ivMore = popupView1.findViewById(R.id.iv_more);
            colorPickerView = popupView1.findViewById(R.id.colorPickerView);
            seekbar_r_layout = popupView1.findViewById(R.id.seekbar_r_layout);
            seekbar_g_layout = popupView1.findViewById(R.id.seekbar_g_layout);
            seekbar_b_layout = popupView1.findViewById(R.id.seekbar_b_layout);
            seekbar_w_layout = popupView1.findViewById(R.id.seekbar_w_layout);
            seekbar_a_layout = popupView1.findViewById(R.id.seekbar_a_layout);
            seekbar_f_layout = popupView1.findViewById(R.id.seekbar_f_layout);
            seekbar_r = popupView1.findViewById(R.id.seekbar_r);
            seekbar_g = popupView1.findViewById(R.id.seekbar_g);
            seekbar_b = popupView1.findViewById(R.id.seekbar_b);
            seekbar_w = popupView1.findViewById(R.id.seekbar_w);
            seekbar_a = popupView1.findViewById(R.id.seekbar_a);
            seekbar_f = popupView1.findViewById(R.id.seekbar_f);
            seekbar_color_layout = popupView1.findViewById(R.id.seekbar_color_layout);
            seekbar_level_layout = popupView1.findViewById(R.id.seekbar_level_layout);
            seekbar_color = popupView1.findViewById(R.id.seekbar_color);
            seekbar_level = popupView1.findViewById(R.id.seekbar_level);
            ll_switch = popupView1.findViewById(R.id.ll_switch);
            im_switch = popupView1.findViewById(R.id.im_switch);
            switch_gradient = popupView1.findViewById(R.id.switch_gradient);
            ib_switch = popupView1.findViewById(R.id.ib_switch);
            ll_slider = popupView1.findViewById(R.id.ll_slider);
            sb_dimming = popupView1.findViewById(R.id.sb_dimming);
            cp_rgb = popupView1.findViewById(R.id.cp_rgb);
            iv_back1 = popupView1.findViewById(R.id.iv_back1);
            tv_name1 = popupView1.findViewById(R.id.tv_name1);
            tv_version1 = popupView1.findViewById(R.id.tv_version1);
            tv_name1.setText(daliModel.getName());
            // The version label is the model's second character with the channel count: model 09
            // with 4 channels shows 9(4).
            tv_version1.setText(daliModel.getModel().substring(1, 2) + "(" + daliModel.getChannel() + ")");
            setModel();
            clearAllView();
            setData();
            setPopupView1();
            // Tapping the name opens the name query and set popup.
            tv_name1.setOnClickListener(v -> queryInfo(daliActivity));
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On page 1 the arrow closes the popup; on page 2 it hides the colour page and
                    // brings back the switch and the main controls.
                    if (page2 == 1) {
                        popupWindow1.dismiss();
                    } else if (page2 == 2) {
                        page2 = 1;
                        llRgbw.setVisibility(View.GONE);
                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(daliActivity.mAction);
                        // After 1 s the switch gradient is repainted from r, g and b when any of
                        // them is above zero; a light with no colour keeps its current background.
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (r > 0 || g > 0 || b > 0)
                                    AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                            }
                        }, 1000);
                    }
                }
            });

            SmartRefreshLayout smartRefreshLayout = popupView1.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            // Pulling down resets the depth to 1 and closes the popup.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page2 = 1;
                    popupWindow1.dismiss();
                }
            });

            // Landscape uses a 500 dp wide popup; portrait fills the screen.
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500), WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow1 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            popupWindow1.setContentView(popupView1);
            popupWindow1.setFocusable(true);
            popupWindow1.setOutsideTouchable(true);
            popupWindow1.setAnimationStyle(R.style.anim_action_pop);
            popupWindow1.setClippingEnabled(true);
            popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;//返回false能保证popupWindowing对触屏事件不产生影响
                }
            });
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Builds the device details popup if it is not showing, binds its views and fills the row
     * lists in nameText order before setPopupView2 reads them.
     */
    private void setPage2() {
        if (popupWindow2 == null || !popupWindow2.isShowing()) {
            popupView2 = LayoutInflater.from(daliActivity).inflate(R.layout.layout_init_page2, null);
            rvAddress = popupView2.findViewById(R.id.rv_address);
            rv_group_info = popupView2.findViewById(R.id.rv_group_info);
            llDevice1 = popupView2.findViewById(R.id.ll_device1);
            deviceName = popupView2.findViewById(R.id.rl_device_name);
            addressRevise = popupView2.findViewById(R.id.rl_address_revise);
            rlRecover = popupView2.findViewById(R.id.rl_recover);
            llDevice2 = popupView2.findViewById(R.id.ll_device2);
            rlChange = popupView2.findViewById(R.id.rl_change);
            rlSave = popupView2.findViewById(R.id.rl_save);
            ll_name = popupView2.findViewById(R.id.ll_name);
            replaceAdds = popupView2.findViewById(R.id.replace_adds);
            ivLongaddr = popupView2.findViewById(R.id.iv_longaddr);
            ivStatusInf = popupView2.findViewById(R.id.iv_status_inf);
            iv_group_sure = popupView2.findViewById(R.id.iv_group_sure);
            lightName = popupView2.findViewById(R.id.tv_light_name);
            rlMaxLevel = popupView2.findViewById(R.id.rl_max_level);
            rlMinLevel = popupView2.findViewById(R.id.rl_min_level);
            rlOpenLevel = popupView2.findViewById(R.id.rl_open_level);
            rlErrorLevel = popupView2.findViewById(R.id.rl_error_level);
            rlMinTemp = popupView2.findViewById(R.id.rl_min_temp);
            rlMaxTemp = popupView2.findViewById(R.id.rl_max_temp);
            rl_replace = popupView2.findViewById(R.id.rl_replace);
            llParameter = popupView2.findViewById(R.id.ll_parameter);
            ll_change_time = popupView2.findViewById(R.id.ll_change_time);
            group_info = popupView2.findViewById(R.id.group_info);
            tv_group_info = popupView2.findViewById(R.id.tv_group_info);
            rlGradualTime = popupView2.findViewById(R.id.rl_gradual_time);
            rlMoreGradual = popupView2.findViewById(R.id.rl_more_gradual);
            change_time = popupView2.findViewById(R.id.change_time);
            change_more_time = popupView2.findViewById(R.id.change_more_time);
            change_value = popupView2.findViewById(R.id.change_value);
            max_level_value = popupView2.findViewById(R.id.max_level_vale);
            min_level_value = popupView2.findViewById(R.id.min_level_value);
            open_level_value = popupView2.findViewById(R.id.open_level_value);
            error_level_value = popupView2.findViewById(R.id.error_level_value);
            min_temp_value = popupView2.findViewById(R.id.min_temp_value);
            max_temp_value = popupView2.findViewById(R.id.max_temp_value);
            gradual_time_value = popupView2.findViewById(R.id.gradual_time_value);
            more_gradual_value = popupView2.findViewById(R.id.more_gradual_value);
            tv_longaddr = popupView2.findViewById(R.id.tv_longaddr);
            tv_start = popupView2.findViewById(R.id.tv_start);
            tv_shortaddr = popupView2.findViewById(R.id.tv_shortaddr);
            tv_date_change = popupView2.findViewById(R.id.tv_date_change);
            tv_param_value = popupView2.findViewById(R.id.tv_param_value);
            tv_more_value = popupView2.findViewById(R.id.tv_more_value);
            tv_time_value = popupView2.findViewById(R.id.tv_time_value);
            current_device = popupView2.findViewById(R.id.current_device);
            current_adds = popupView2.findViewById(R.id.current_adds);
            param_value = popupView2.findViewById(R.id.param_value);
            ll_light_item = popupView2.findViewById(R.id.ll_light_item);
            iv_back2 = popupView2.findViewById(R.id.iv_back2);
            im_down = popupView2.findViewById(R.id.im_down);
            tv_name2 = popupView2.findViewById(R.id.tv_name2);
            tv_version2 = popupView2.findViewById(R.id.tv_version2);
            iv_info_query = popupView2.findViewById(R.id.iv_info_query);
            iv_type_query = popupView2.findViewById(R.id.iv_type_query);
            iv_version_query = popupView2.findViewById(R.id.iv_version_query);
            tv_info = popupView2.findViewById(R.id.tv_info);
            tv_type = popupView2.findViewById(R.id.tv_type);
            tv_version = popupView2.findViewById(R.id.tv_version);
            rl_mode_set = popupView2.findViewById(R.id.rl_mode_set);
            ll_mode_set = popupView2.findViewById(R.id.ll_mode_set);
            tv_mode_set = popupView2.findViewById(R.id.tv_mode_set);
            switch_spinner = popupView2.findViewById(R.id.switch_spinner);

            // The order here must match nameText and viewText, since one index links them.
            viewRelative.clear();
            viewRelative.add(rlMaxLevel);
            viewRelative.add(rlMinLevel);
            viewRelative.add(rlOpenLevel);
            viewRelative.add(rlErrorLevel);
            viewRelative.add(rlMinTemp);
            viewRelative.add(rlMaxTemp);
            viewRelative.add(rlGradualTime);
            viewRelative.add(rlMoreGradual);

            viewText.clear();
            viewText.add(max_level_value);
            viewText.add(min_level_value);
            viewText.add(open_level_value);
            viewText.add(error_level_value);
            viewText.add(min_temp_value);
            viewText.add(max_temp_value);
            viewText.add(gradual_time_value);
            viewText.add(more_gradual_value);

            tv_name2.setText(daliModel.getName());
            setPopupView2();
            // Steps back one depth: from 2 the popup closes, from 3 the details page returns, and
            // from 4 the address picker gives way to the edit page.
            iv_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page2 == 2) {
                        page2 = 1;
                        popupWindow2.dismiss();
                    } else if (page2 == 3) {
                        page2 = 2;
                        llDevice1.setVisibility(View.VISIBLE);
                        llDevice2.setVisibility(View.GONE);
                        rv_group_info.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice1.startAnimation(daliActivity.mAction);
                    } else if (page2 == 4) {
                        page2 = 3;
                        rvAddress.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice2.setVisibility(View.VISIBLE);
                        llDevice2.startAnimation(daliActivity.mAction);
                    }
                }
            });
            SmartRefreshLayout smartRefreshLayout = popupView2.findViewById(R.id.sl_page2);
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page2 = 1;
                    popupWindow2.dismiss();
                }
            });
            if (daliActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow2 = new PopupWindow(CommonUtils.dip2px(daliActivity, 500f), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow2.setContentView(popupView2);
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.anim_action_pop);
            popupWindow2.setClippingEnabled(true);
            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow2.showAtLocation(popupView2, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the main controls of the light popup: palette button, level slider, the two switch
     * images and the more button.
     */
    private void setPopupView1() {
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the colour page. Two-channel lights place the temperature selector from
                // color; other lights select a colour from r, g and b scaled to percent (254
                // becomes 100) through lightHandler 1001.
                page2 = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(daliActivity.mAction);
                if (daliModel.getChannel().equals("2")) {
                    defaultY = ColorUtil.progressHotToy(color);
                    lightHandler.sendEmptyMessage(1002);
                } else {
                    defaultColor = ColorUtil.progressToRGB(Math.round(r * 100f / 254f), Math.round(g * 100f / 254f), Math.round(b * 100f / 254f));
                    lightHandler.sendEmptyMessage(1001);
                }
            }
        });
        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // n follows the level on the 0 to 254 scale while dragging; only the icons change
                // here.
                n = (int) Math.round(progress * 254.0 / 100.0);
                if (n > 0) {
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
                // The level is sent once, on release, with C000: 50 % gives round(127.0) = 127,
                // hex 7f.
                String Value = CommonUtils.addZero(2, Integer.toHexString((int) Math.round(seekBar.getProgress() * 254.0 / 100.0)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);
            }
        });

        // Toggles from the stored open flag: off sends C00600, on sends C00700, and the slider
        // moves to 0 or 100. setProgress calls onProgressChanged but not onStopTrackingTouch, so
        // no level command follows. The flag is stored and the grid refreshed before sending.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (daliModel.isOpen()) {
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00600");
                } else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel); //更新数据库中灯具数值
                if (lightAdapter != null) {
                    lightAdapter.notifyDataSetChanged();
                }
                setDaliWithUdp(systemModel);
            }
        });
        // Same toggle as im_switch, for the other switch image.
        ib_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (daliModel.isOpen()) {
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00600");
                } else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel); //更新数据库中灯具数值
                if (lightAdapter != null) {
                    lightAdapter.notifyDataSetChanged();
                }
                setDaliWithUdp(systemModel);
            }
        });
        // Opens the device details popup one level deeper.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page2 = 2;
                setPage2();
            }
        });
    }


    /**
     * Fills the device details page from daliModel and wires every row. Parameter rows first send
     * a query so the reply in parseResult refreshes the label and slider; changes go out only when
     * the save row is confirmed.
     */
    private void setPopupView2() {
        modes = new String[]{getString(R.string.power_on), getString(R.string.dimming), getString(R.string.two_color), "RGB" + getString(R.string.festoon), "RGBW" + getString(R.string.festoon), "RGBWA" + getString(R.string.festoon), "RGBWAF" + getString(R.string.festoon)};
        // The long address is shown only once it is known.
        if(!daliModel.getLongaddr().equals("")) {
            tv_longaddr.setText("0x"+daliModel.getLongaddr());
        }
        String version = "";
        String group = "";
        // Version and group text are built inside a try block, so a bad model or group value
        // leaves them blank.
        try {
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
        // Three switch choices. Position 1 is shown when a stored level reads FE or a reply level
        // is above zero, position 2 when it is 00 or zero, and position 0 otherwise.
        String[] names = {"默认", "打开", "关闭"};
        for(int i=0; i<3; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setPosition(i);
            deviceBean.setData(names[i]);
            deviceBean.setNameen(names[i]);
            dataList.add(deviceBean);
        }

        // One entry per mode label, indexed as modes.
        lightMode.clear();
        for(int i=0; i<modes.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(""+i);
            deviceBean.setData(modes[i]);
            deviceBean.setNameen(modes[i]);
            deviceBean.setSelect(false);
            lightMode.add(deviceBean);
        }
        // For models 06, 08, 09 and 0a, daliver 2 shows both fade rows and the extended picker;
        // any other value shows only the standard fade row and its picker. Model 07 keeps the
        // layout's own visibility.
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
        
        // Models 06, 09 and 0a hide the temperature rows, 08 shows them, and 07 hides the max and
        // min level rows.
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
        // The short address is shown in decimal with its hex: 0a shows as 10 and 10(0×0a).
        tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)));
        current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)) + "(0×" + daliModel.getShortaddr() + ")");
        current_device.setText(daliModel.getName());
        replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(daliModel.getShortaddr(), 16)) + "(0×" + daliModel.getShortaddr() + ")");

        // Labels start from the stored values; each row's query later refreshes its own label.
        setDeviceValue(daliModel);

        // Each row listener captures its index and stores it in daliI, which picks the query and
        // set codes below, the slider unit and how the save row encodes the value.
        for (int i = 0; i < viewRelative.size(); i++) {
            int finalI = i;
            viewRelative.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = viewText.get(finalI);
                    page2 = 3;
                    rlChange.setVisibility(View.GONE);
                    // Rows below 5 show the value editor; for 6 the value editor stays and the
                    // extended picker is hidden, and for 7 it is the reverse.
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
                    // Model 07 edits levels with the three-choice switch instead of the slider.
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
                            // The stored level in hex becomes slider percent: fe gives 254 × 100 /
                            // 254 = 100.
                            if (!daliModel.getMaxlevel().equals("")) {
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
                            // For the open and error levels the model code is appended to the set
                            // prefix, e.g. D0A306 for model 06; values follow it on save.
                            sendCode = "D0A3"+daliModel.getModel();
                            if (daliModel.getModel().equals("07")){
                                quireCode = "E0A306";
                            } else {
                                quireCode = "E0A306";
                            }
                            symbol = "%";
                            // 设置开关灯不一样时：开关      & 0 默认、1开、2关
                            if (daliModel.getModel().equals("07")){
                                // Stored FE selects position 1, 00 position 2, and an empty or
                                // other value position 0.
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
                                // Stored temperatures are read as hex and used as slider progress
                                // directly.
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
                    // The row's query goes out at once, so the label and slider update from the
                    // reply.
                    systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + quireCode);
                    setDaliWithUdp(systemModel);
                }
            });
        }

        // For models 09 and 0a the label is chosen by channel count.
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

        // popupId from TipsDialog picks the new type: model, channel count, class and a default
        // name made of the type label and number. The record is stored, the tile at mLight
        // refreshed, and the light popup rebuilt through setModel, clearAllView and setData, which
        // queries the light again.
        rl_mode_set.setOnClickListener(v -> {
            TipsDialog.showElseDataList(lightMode, daliActivity, "").setOnClickListener(v1 ->{
                TipsDialog.popupWindow.dismiss();
                switch (TipsDialog.popupId){
                    case 0: // 开灯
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

                // Flags set by list comparisons are cleared, since the type was set by hand.
                daliModel.setFault(false);
                daliModel.setRepeat(false);
                daliModel.setContrast("");

                daliModelDao.update(daliModel);
                tv_mode_set.setText(modes[TipsDialog.popupId]);
                if(lightAdapter!=null) {
                    lightAdapter.notifyItemChanged(daliActivity.mLight);
                }

                setModel();
                clearAllView();
                setData();
            });
        });

        // Sends the checked groups as a 16-bit value and returns to the details page.
        iv_group_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrList = "";
                String checked = "";
                // Build the group bitmask, lowest group as the rightmost bit
                for (int i=0; i<groupBeans.size(); i++) {
                    if(groupBeans.get(i).isChecked()){
                        // Example: with groups 0 and 2 checked, checked becomes 00,02 and addrList
                        // becomes 0000000000000101, which DaliUtils.twoToHex turns into the value
                        // sent after D0C0.
                        checked += CommonUtils.addZero(2,""+i) + ",";
                        addrList = "1" + addrList;
                    }else {
                        addrList = "0" + addrList;
                    }
                }
                if(checked.equals("")) {
                    tv_group_info.setText("");
                } else {
                    tv_group_info.setText(checked.substring(0, checked.length() - 1));
                }

                // Sent at once without a confirm dialog; the label changes before any reply
                // arrives.
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"D0C0"+ DaliUtils.twoToHex(addrList));
                setDaliWithUdp(systemModel);
                page2 = 2;
                llDevice1.setVisibility(View.VISIBLE);
                rv_group_info.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice1.startAnimation(daliActivity.mAction);
            }
        });

        // The standard fade picker sets changeTime for the row 6 save.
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

        // setGroupInfo first shows 16 unchecked entries, then E0C000 asks for the light's groups;
        // the e002c0 reply checks the right ones and refreshes the adapter.
        group_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupInfo();

                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E0C000");
                setDaliWithUdp(systemModel);
            }
        });

        // Shared by the slider and the save row, which calls onStopTrackingTouch directly so
        // sendValue matches the current slider.
        SeekBar.OnSeekBarChangeListener paramListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressx, boolean fromUser) {
                // The label shows progress with the current unit, e.g. 75%.
                tv_param_value.setText(progressx+symbol);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rows 0 to 3 are levels: 75 % gives round(190.5) = 191, hex bf. Rows 6 and 7
                // leave sendValue as it was.
                if (-1<daliI && daliI<4){
                    int hex = (int) Math.round(seekBar.getProgress() * 254d / 100);
                    sendValue = CommonUtils.addZero(2, Integer.toHexString(hex));
                } else if (3 < daliI && daliI < 6) {
                    // Colour temperature is sent as a little-endian 16-bit value
                    int kelvin = seekBar.getProgress();
                    // Example: 4500 K is 1194 in hex and is sent as 9411.
                    sendValue = CommonUtils.addZero(4, Integer.toHexString(kelvin));
                    sendValue = sendValue.substring(2, 4) + sendValue.substring(0, 2);

                }
            }
        };
        param_value.setOnSeekBarChangeListener(paramListener);

        // Long address query; the e002c2 reply stores and shows it.
        ivLongaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E0C200");
                setDaliWithUdp(systemModel);
            }
        });

        // Status query; the e00290 reply stores the raw text and shows it.
        ivStatusInf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemModel.setCommand(daliActivity.deviceID +daliModel.getShortaddr()+"E09000");
                setDaliWithUdp(systemModel);
            }
        });

        // daliI = -1 makes the save row take the address path; only the address editor is shown.
        addressRevise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page2 = 3;
                daliI = -1;
                change_value.setVisibility(View.GONE);
                ll_change_time.setVisibility(View.GONE);
                rlChange.setVisibility(View.VISIBLE);
                llDevice1.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(daliActivity.mAction);
            }
        });



        // Asks for confirmation, then returns to page 2 and sends according to daliI. The switch
        // after the sends stores each value and updates its label for rows 0 to 5.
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
                        if (onCliekListener) {
                            page2 = 2;
                            llDevice1.setVisibility(View.VISIBLE);
                            llDevice2.setVisibility(View.GONE);
                            llDevice1.startAnimation(daliActivity.mAction);

                            // Address path: F0F003 with the current and target addresses, as in
                            // sendBroadcast case 200.
                            if (daliI == -1) {
                                systemModel.setCommand(daliActivity.deviceID + "F0F003" + daliModel.getShortaddr() + replace);
                                setDaliWithUdp(systemModel);
                                // The Empty tile's FF removes the light: its labels show 255, the
                                // record is deleted, it leaves lightBeans and the class boxes are
                                // rebuilt. Any other address replaces shortaddr and is stored,
                                // e.g. 0c shows as 12.
                                if(replace.equalsIgnoreCase("ff")){
                                    tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)));
                                    current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    daliModelDao.delete(daliModel);
                                    lightBeans.remove(daliModel);
                                    showClass();

                                }else{
                                    daliModel.setShortaddr(replace);
                                    tv_shortaddr.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)));
                                    current_adds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    replaceAdds.setText(CommonUtils.addZero(2, "" + Integer.parseInt(replace, 16)) + "(0×" + daliModel.getShortaddr() + ")");
                                    daliModelDao.update(daliModel);
                                }
                            } else if (-1 < daliI && daliI < 6 && daliI != 2) {
                                // Rows 0 to 5 but the power-on row 2 (below) send sendCode followed
                                // by the encoded slider value.
                                paramListener.onStopTrackingTouch(param_value);
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + sendValue);
                                setDaliWithUdp(systemModel);
                            } else if (daliI == 2) {
                                // onStopTrackingTouch is called directly so sendValue reflects the
                                // current slider even when it was never dragged.
                                paramListener.onStopTrackingTouch(param_value);
                                String values = "";
                                // Channel 1 sends the value alone, while n channels from 2 to 6
                                // follow it with n bytes of ff. Example: 4 channels at 50 % give
                                // 7fffffffff. Other channel values fall back to the value alone.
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
                                // The open level is stored before sending, so the label switch
                                // below only updates the text.
                                daliModel.setOpenlevel(sendValue);
                                daliModelDao.update(daliModel);
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + values);

                                setDaliWithUdp(systemModel);
                            } else if (daliI == 6) {
                                // changeTime is one hex digit from the picker or an e002a5 reply,
                                // padded with 0: a gives 0a.
                                daliModel.setChangetimes("0" + changeTime);
                                daliModelDao.update(daliModel);
                                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + sendCode + "0" + changeTime);
                                setDaliWithUdp(systemModel);
                            } else if (daliI == 7) {
                                // Two sends 500 ms apart, on a thread so the sleep does not block
                                // the UI. First D0A500 goes out with the standard fade stored as 0
                                // plus changeTime, then D0A8 with changeTime and timeSext, e.g. 2
                                // and 3 give 23.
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



                            // Rows 0 to 5 store sendValue and update their label; rows 6 and 7
                            // were already stored above.
                            switch (daliI) {
                                case 0:
                                    daliModel.setMaxlevel(sendValue);
                                    daliModelDao.update(daliModel);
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
                                    // sendValue holds the temperature little-endian, so the bytes
                                    // are swapped back for the label: 9411 becomes 1194, 4500K.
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

        // Picking a choice only changes the label; nothing is sent here.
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

        // Empty text shows a toast and keeps the dialog open. The name goes to nameen when the app
        // language is en and to name otherwise, and both popup titles follow.
        deviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.showCustom(daliActivity, inflater, getString(R.string.monfy_name), "", "", daliModel.getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onCliekListener) {
                        if (onCliekListener) {
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 0) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                lightName.setText(name);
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

        // isReset, set by startSend, skips the confirmation dialog before the address picker
        // opens.
        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Sends D02000, refreshes the grid, resets depth to 1 and closes the details popup.
        rlRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Returns from the group or address grids to the details page and shows the group confirm
        // button and the name row again.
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

        // The open light becomes the only old candidate and every other light a new one.
        rl_replace.setOnClickListener(v -> {
            oldLights.clear();
            newLights.clear();
            oldLights.add(daliModel);
            newLights.addAll(lightBeans);
            newLights.remove(daliModel);
            setReplace();
        });

        // Each of the three query rows shows a progress dialog and a 2 s TimeoutHandler that
        // writes a timeout message into its label. The matching b00201, b00202 or b00203 reply
        // cancels the timeout first.
        iv_info_query.setOnClickListener(v -> {
            DialogUtils.showProgressDialog(daliActivity, getString(R.string.log_load));
            timeoutHandler = new TimeoutHandler(()-> {
                DialogUtils.closeDialog();
                tv_info.setText("超时或驱动未支持");
            }, 2000L);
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

    /*
     * Fragment for the DALI control screen: address and light lists, device value display,
     * group setup, the popup menu with its reset actions, and the send flow.
     */

    private void setChangeAdrss() {
        // Shows the address picker: free addresses, the open light's own address checked, and an
        // Empty tile with address FF last. Used addresses come from stored light records, or from
        // allLights when the store returns null. Example: lights at 00 and 01 with 01 open give
        // tiles 01 (checked), 02 to 3f, then Empty; 00 is left out.
        page2 = 4;
        llDevice2.setVisibility(View.GONE);
        iv_group_sure.setVisibility(View.GONE);
        rvAddress.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        rvAddress.startAnimation(daliActivity.mAction);
        addressBeans.clear();
        addsLights.clear();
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

        for (String adds : addressList) {
            if (!addsLights.contains(adds)) {
                DaliModel bean = new DaliModel();
                // Tile names are the decimal address: 0a shows as 10.
                String add2 = CommonUtils.addZero(2, "" + Integer.parseInt(adds, 16));
                bean.setName(add2);
                bean.setShortaddr(adds);
                bean.setType("address");
                bean.setChecked(false);
                addressBeans.add(bean);
            } else {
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

        DaliModel bean = new DaliModel();
        bean.setName("清空");
        bean.setNameen("Empty");
        bean.setShortaddr("FF");
        bean.setType("address");
        bean.setChecked(false);
        addressBeans.add(bean);
        // Three columns; a new adapter is made each time the picker opens.
        addsAdapter = new GroupAdapter(R.layout.light_item, addressBeans, daliActivity);
        final GridLayoutManager layoutManager = new GridLayoutManager(daliActivity, 3);
        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setAdapter(addsAdapter);
        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                // Picking a tile only sets replace and returns to the edit page; the save row
                // sends it.
                page2 = 3;
                rvAddress.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(daliActivity.mAction);
                replace = addressBeans.get(position).getShortaddr();
                replaceAdds.setText(Integer.parseInt(addressBeans.get(position).getShortaddr(), 16) + "(0×"
                        + addressBeans.get(position).getShortaddr() + ")");
            }
        });
    }

    /**
     * Fills every parameter label from the record, and an empty field shows the default text.
     * Levels show percent and hex, temperatures the hex value read as a number, and fades the
     * table labels.
     */
    private void setDeviceValue(DaliModel daliModel) {
        if (!daliModel.getMaxlevel().equals("")) {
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
            // Example: a stored 1194 shows as 4500K.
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
            // Parsed as hex before indexing disValue1.
            gradual_time_value.setText(disValue1[Integer.parseInt(daliModel.getChangetimes(), 16)]);
        } else {
            gradual_time_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimesext().equals("")) {
            // The first digit picks the base in times and the second digit plus 1 multiplies it:
            // 23 gives 1.0 × 4 = 4.0 s, and 4b gives 60 × 12 = 720 s, shown as 12.0 min because it
            // is above 60.
            double num = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
            String sunTime;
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

    /**
     * Puts the given list in a new grid adapter, with 6 columns in landscape and 3 in portrait.
     * The parameter shadows the lightBeans field, so click positions index the list shown, which
     * may be a class filter.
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
                // The position is kept so later replies can refresh just this tile.
                daliActivity.mLight = position;
                switch (checkedId) {
                    case R.id.iv_lights:
                        // The lamp icon toggles through a new SystemModel, so the shared
                        // systemModel's command is left alone; C00600 turns the light off and
                        // C00700 turns it on.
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
                        DaliActivity.instance.daliModelDao.update(lightBeans.get(position));
                        break;
                    default:
                        daliModel = lightBeans.get(position);
                        // A light whose contrast is 1, no longer reported, starts the replacement
                        // flow with itself as the only old light. Any other light opens the
                        // control popup and is published to PopView.scene and DaliPop.scene.
                        if (!TextUtils.isEmpty(daliModel.getContrast())) {
                            if (daliModel.getContrast().equals("1")) {
                                oldLights.clear();
                                newLights.clear();
                                oldLights.add(daliModel);
                                newLights.addAll(lightBeans);
                                newLights.remove(daliModel);
                                setReplace();
                            } else {
                                page2 = 1;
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

    /**
     * Shows the group grid at depth 3 and hides the details and name row.
     */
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
     * Builds 16 group entries, i = 0 to 15. The address is lowercase hex, so 10 becomes "0a",
     * while the name number stays decimal, "10".
     */
    private void setGroupList() {
        // Each entry's ip holds the open light's short address and copies its model, channel and
        // scene level. The adapter is kept in the static PopView.addsAdapter so the e002c0 reply
        // can refresh it; a tap only records mGroup.
        groupBeans.clear();
        for (int i = 0; i < 16; i++) {
            DaliModel bean = new DaliModel();
            String addr = CommonUtils.addZero(2, Integer.toHexString(i));
            bean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
            bean.setShortaddr(addr);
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
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, groupBeans, daliActivity);
        final GridLayoutManager layoutManager = new GridLayoutManager(daliActivity, 3);
        rv_group_info.setLayoutManager(layoutManager);
        rv_group_info.setAdapter(PopView.addsAdapter);
        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int checkedId) {
                daliActivity.mGroup = position;
            }
        });
    }

    /**
     * Builds the dropdown under ivMenu. Its three actions clear stored light records, set a F0F0
     * command in systemModel and call startSend, which sends it and starts progress polling. The
     * progress counters are zeroed first so the stall check starts fresh.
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
                // Deletes every stored light from the last list, then sends F0F00000.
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
                // Same as the first item but with F0F00100, and the deletion only runs when the
                // list has entries.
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
                        String inputText = TipsDialog.tvDetail.getText().toString();
                        // The typed text must be exactly OK: lengths 0, 1 and 20 or more are
                        // rejected first, then anything other than OK.
                        if (inputText == null || inputText.length() <= 1 || inputText.length() >= 20) {
                            Toast.makeText(daliActivity, daliActivity.getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        } else {
                            if (inputText.equals("OK")) {
                                EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, daliActivity);
                                TipsDialog.alert.dismiss();
                                // The command is set before the cleanup and is sent later by
                                // startSend.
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
                                // Each stored group is renamed by its position, Group00, Group01
                                // and so on, set back to a one-channel model 06 in class 2, and
                                // written with daliModelDao.add.
                                if (groupBeans != null) {
                                    if (groupBeans.size() > 0) {
                                        for (int i = 0; i < groupBeans.size(); i++) {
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
                                            daliModelDao.add(groupBeans.get(i));
                                        }
                                    }
                                }
                                // yunLights is cleared so the next list reply starts the
                                // comparison from empty.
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

        // Wrap-content size; touches outside close the menu.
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
     * Sends the command already in systemModel. If the progress dialog exists and is hidden, it is
     * shown and polling starts. daliMark is reset so the next light list is parsed even if it
     * equals the last one, and isReset lets address changes skip their confirmation.
     */
    private void startSend() {
        daliMark = "mark";
        daliActivity.isReset = true;
        setDaliWithUdp(systemModel);
        if (daliActivity.alert1 != null) {
            if (!daliActivity.alert1.isShowing()) {
                daliActivity.alert1.show();
                // The close button stops polling and sends F0F0FF00.
                daliActivity.im_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        daliActivity.alert1.dismiss();
                        stopTimer();
                        systemModel.setCommand(daliActivity.deviceID + "F0F0FF00");
                        setDaliWithUdp(systemModel);
                    }
                });
                // If no progress reply arrives within 10 s, a no-data toast shows and polling
                // stops; the first f0f001 reply removes this callback.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(daliActivity, getString(R.string.dali_nodata), Toast.LENGTH_SHORT).show();
                        stopTimer();
                    }
                }, 10000);

                // The spinner shows until a progress reply above 0 brings up the count.
                daliActivity.pb_load.setVisibility(View.VISIBLE);
                daliActivity.ll_detail.setVisibility(View.GONE);
                startTimer();
            }
        }
    }

    /*
     * Popup pickers used to choose the time settings; the selected values are
     * applied to the views.
     */

    private void showChangePicker() {
        // The wheel's indices 0 to 15 show disValue1. On confirm, the index becomes one hex digit
        // in changeTime, e.g. 10 gives a and 16s, which the save row sends for row 6.
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(daliActivity, R.layout.item_dali_pciker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(initView, Gravity.BOTTOM, 0, 0);
        // Hides the soft keyboard when the picker closes.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue1);
        picker1.setMinValue(0);
        picker1.setMaxValue(15);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }

        });
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                easyPopup.dismiss();
                // number1 is -1 when the wheel was never moved, and the wheel's value is used
                // then; it is set back to -1 after confirm or cancel.
                number1 = number1 == -1 ? picker1.getValue() : number1;
                changeTime = Integer.toHexString(number1);
                tv_time_value.setText(disValue1[number1]);
                gradual_time_value.setText(disValue1[number1]);
                number1 = -1;
            }
        });
    }

    /**
     * Two wheels, with a fixed X wheel between them: base index 0 to 4 over times, and multiplier
     * index 0 to 15 shown as 1 to 16. On confirm, both indices become single hex digits in
     * changeTime and timeSext for the row 7 save.
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(daliActivity, R.layout.item_dali_pciker1)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(initView, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue2);
        picker1.setMinValue(0);
        picker1.setMaxValue(4);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }

        });
        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        point1.setDisplayedValues(new String[]{"X"});

        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setDisplayedValues(disValue3);
        picker2.setMinValue(0);
        picker2.setMaxValue(15);
        picker2.setValue(0);
        picker2.setWrapSelectorWheel(false);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = newVal;
            }

        });

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = -1;
                number2 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = number1 == -1 ? picker1.getValue() : number1;
                number2 = number2 == -1 ? picker2.getValue() : number2;
                // Time is (multiplier index + 1) × base: base 4 and index 15 give 16 × 60 = 960 s,
                // shown as 16.0 min. Base 3 and index 5 give 60 s, shown as 60.0 s, since only
                // values above 60 switch to minutes.
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                if (sun > 60) {
                    sunTime = String.format("%.1f", sun / 60) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }
                changeTime = Integer.toHexString(number1);
                timeSext = Integer.toHexString(number2);
                tv_more_value.setText(sunTime);
                more_gradual_value.setText(sunTime);
                number1 = -1;
                number2 = -1;
            }
        });

    }


	//初始化DaliDailog
	private void initDialogView(final boolean isUpdateAck) {
		try {
			// Shows one slider row per channel, up to the channel count, and wires its send logic.
			// Two-channel lights get a temperature row and a level row; others get r, g, b, w, a
			// and f in that order. A non-numeric channel throws and is caught at the end.
			int channelSize = Integer.parseInt(daliModel.getChannel());
			int valueRed = 0, valueGreen = 0, valueBlue = 0, valueColor = 20;
			for (int i = 0; i < channelSize; i++) {
				final SystemModel childModel = new SystemModel();
				childModel.setName("rgb");
				childModel.setMin(0);
				childModel.setMax(100);
				childModel.setValue(50);

				//初始化通道1的值
				if (i == 0) {
					//一路
					if (daliModel.getChannel().equals("2")) {
						// Temperature slider: on release the value is progress × 100, e.g. 45
						// gives 4500, hex 1194, sent little-endian as C0019411. The picker
						// selector follows it through 1002.
						seekbar_color_layout.setVisibility(View.VISIBLE);
						valueColor = seekbar_color.getProgress();
						seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
								lightHandler.sendEmptyMessage(1002);
								color = seekBar.getProgress() * 100;
								String Value = CommonUtils.addZero(4, Integer.toHexString(color));
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
								Log.e("Dali_color",systemModel.getCommand());
								setDaliWithUdp(systemModel);
							}
						});
					} else {
						// On release, the colour component becomes 0 to 254 and the command
						// carries all six current components after C004, led by their maximum from
						// getMaxValue. Example: red at 50 % with the rest 0 gives
						// C0047f7f0000000000.
						seekbar_r_layout.setVisibility(View.VISIBLE);
						valueRed = seekbar_r.getProgress();
						seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
								lightHandler.sendEmptyMessage(1001);
								r = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

								String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
								String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
								String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
								String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
								String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
								String nValue;
								// When r, g, b and w are all zero, the leading byte is 00 without
								// comparing; the a and f handlers add their own channel to this
								// test.
								if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
									nValue = CommonUtils.addZero(2, Integer.toHexString(0));
								} else {
									List<String> value = new LinkedList<>();
									value.add(rValue);
									value.add(gValue);
									value.add(bValue);
									value.add(wValue);
									value.add(aValue);
									value.add(fValue);
									nValue = getMaxValue(value);
								}
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
								setDaliWithUdp(systemModel);
							}
						});
					}
				}
				//初始化通道2的值
				if (i == 1) {
					//一路
					if (daliModel.getChannel().equals("2")) {
						// Second row of a two-channel light: the level goes out on release with
						// C000, as with the main slider.
						seekbar_level_layout.setVisibility(View.VISIBLE);
						seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
								n = (int) Math.round(progress * 254.0 / 100.0);
							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								String Value = CommonUtils.addZero(2, Integer.toHexString((int) Math.round(seekBar.getProgress() * 254.0 / 100.0)));
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C000" + Value);
								setDaliWithUdp(systemModel);
							}
						});
					} else {
						seekbar_g_layout.setVisibility(View.VISIBLE);
						valueGreen = seekbar_g.getProgress();
						seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							}
							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								childModel.setValue(seekBar.getProgress());
								defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
								lightHandler.sendEmptyMessage(1001);
								g = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

								String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
								String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
								String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
								String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
								String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
								String nValue;
								if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
									nValue = CommonUtils.addZero(2, Integer.toHexString(0));
								} else {
									List<String> value = new LinkedList<>();
									value.add(rValue);
									value.add(gValue);
									value.add(bValue);
									value.add(wValue);
									value.add(aValue);
									value.add(fValue);
									nValue = getMaxValue(value);
								}
								systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
								setDaliWithUdp(systemModel);
							}
						});
					}
				}
				//初始化通道3的值
				if (i == 2) {
					// Blue row: same command as the red row, with b updated.
					seekbar_b_layout.setVisibility(View.VISIBLE);
					valueBlue = seekbar_b.getProgress();
					seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
							lightHandler.sendEmptyMessage(1001);
							b = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道4的值
				if (i == 3) {
					// White row: same command, with w updated.
					seekbar_w_layout.setVisibility(View.VISIBLE);
					seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							w = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道5的值
				if (i == 4) {
					// Amber row: same command, with a added to the all-zero test.
					seekbar_a_layout.setVisibility(View.VISIBLE);
					seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							a = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);

							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
								String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
				//初始化通道6的值
				if (i == 5) {
					// Sixth row: same command, with f added to the all-zero test.
					seekbar_f_layout.setVisibility(View.VISIBLE);
					seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							childModel.setValue(seekBar.getProgress());
							f = (int) Math.round(seekBar.getProgress() * 254.0 / 100.0);
							String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
							String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
							String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
							String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
							String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
							String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
							String nValue;
							if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0 && f <= 0) {
								nValue = CommonUtils.addZero(2, Integer.toHexString(0));
							} else {
								List<String> value = new LinkedList<>();
								value.add(rValue);
								value.add(gValue);
								value.add(bValue);
								value.add(wValue);
								value.add(aValue);
								value.add(fValue);
								nValue = getMaxValue(value);
							}
							systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
							setDaliWithUdp(systemModel);
						}
					});
				}
			}

			//一路
			if (daliModel.getChannel().equals("2")) {
				// Two-channel lights place the temperature selector from the slider's progress ×
				// 100, 10 ms later.
				defaultY = ColorUtil.progressHotToy(valueColor * 100);
				lightHandler.sendEmptyMessageDelayed(1002, 10);
			}
			// Refresh the preview colour when the slider values differ from the current ones or no ack update is pending
			else if (daliModel.getChannel().equals("3")) {
				// Lights with three to five channels redraw the colour preview when the slider
				// values differ from r, g and b or no ack is pending. loadInitDialogView always
				// posts false, so on that path the preview is always redrawn.
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
				defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
				lightHandler.sendEmptyMessageDelayed(1001, 10);
				}
			} else if (daliModel.getChannel().equals("4")) {
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
				defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
				lightHandler.sendEmptyMessageDelayed(1001, 10);
			}
			} else if (daliModel.getChannel().equals("5")) {
				if (r != valueRed || g != valueGreen || b != valueBlue || !isUpdateAck) {
					defaultColor = ColorUtil.progressToRGB(valueRed, valueGreen, valueBlue);
					lightHandler.sendEmptyMessageDelayed(1001, 10);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Wires the colour picker, then queries the light. With setACTON_UP(true) and the isUp flag,
     * sliders follow the picker while dragging but the command goes out only on release.
     */
    private void setData() {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                //主调色板
                if (daliModel.getChannel().equals("2")) {
                    //色温
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        // Two-channel lights: the picker's x and y map to a temperature through
                        // ColorUtil.xyToHotProgress, shown on the slider as value / 100; on
                        // release progress × 100 is sent little-endian after C001.
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        if (isUp) {
                            int Progress = seekbar_color.getProgress() * 100;

                            String Value = CommonUtils.addZero(4, Integer.toHexString(Progress));

                            systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "C001" +
                                    Value.substring(2, 4) + Value.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    //彩色
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        // Other lights: only visible rows follow the picked colour.
                        seekbar_r.setProgress(ColorUtil.colorToProgress(Color.red(color)));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        seekbar_g.setProgress(ColorUtil.colorToProgress(Color.green(color)));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        seekbar_b.setProgress(ColorUtil.colorToProgress(Color.blue(color)));
                    }
                    // On release, all six components are read back from the sliders, so hidden
                    // rows send what they hold, 0 after clearAllView. The C004 command is led by
                    // their maximum, or 00 when all are zero.
                    if (isUp) {
                        String nValue;
                        r = (int) Math.round(seekbar_r.getProgress() * 254.0 / 100.0);
                        g = (int) Math.round(seekbar_g.getProgress() * 254.0 / 100.0);
                        b = (int) Math.round(seekbar_b.getProgress() * 254.0 / 100.0);
                        w = (int) Math.round(seekbar_w.getProgress() * 254.0 / 100.0);
                        a = (int) Math.round(seekbar_a.getProgress() * 254.0 / 100.0);
                        f = (int) Math.round(seekbar_f.getProgress() * 254.0 / 100.0);
                        String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
                        String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
                        String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
                        String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
                        String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
                        String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
                        if (r <= 0 && g <= 0 && b <= 0 && w <= 0 && a <= 0 && f <= 0) {
                            nValue = CommonUtils.addZero(2, Integer.toHexString(0));
                        } else {
                            List<String> value = new LinkedList<>();
                            value.add(rValue);
                            value.add(gValue);
                            value.add(bValue);
                            value.add(wValue);
                            value.add(aValue);
                            value.add(fValue);
                            nValue = getMaxValue(value);
                        }
                        systemModel.setCommand(
                                daliActivity.deviceID + daliModel.getShortaddr() + "C004" + nValue +
                                        rValue + gValue + bValue + wValue + aValue + fValue);
                        setDaliWithUdp(systemModel);
                    }
                }
            }
        });
        // The state query runs after the listener is attached, so replies that move the sliders do
        // not trigger sends.
        loadInitDialogView();
    }

    /**
     * Returns the entry with the largest value read as hex, keeping the first on ties. Entries
     * stay strings, so the winner is sent as given, and the list must not be empty. Example: 7f,
     * 00, c8 gives c8.
     */
    private String getMaxValue(List<String> value) {
        String max = value.get(0);
        for (int i = 1; i < value.size(); i++) {
            if (Integer.parseInt(value.get(i), 16) > Integer.parseInt(max, 16)) {
                max = value.get(i);
            }
        }
        return max;
    }

    /**
     * Asks the light for its current state: E0A000 for one channel, E09E00 with the temperature
     * palette for two, and E09F00 with the colour palette for three to six. Replies arrive as
     * e002a0, e0029e and e0029f.
     */
    private void loadInitDialogView() {
        try {
            if (daliModel.getChannel().equals("1")) {
                //亮度
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("2")) {
                //色温

                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, R.mipmap.palette_color));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("3")) {
                //RGB
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("4")) {
                //RGBW
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("5")) {
                //RGBWA
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (daliModel.getChannel().equals("6")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(daliActivity, (R.drawable.palette)));
                systemModel.setCommand(daliActivity.deviceID + daliModel.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1003 follows 100 ms later with false, so the E00100 query and the slider rows come after
        // these queries.
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        lightHandler.sendMessageDelayed(msgg, 100);
    }

    /**
     * Hides every channel row and resets the sliders so a previous light's values do not carry
     * over.
     */
    private void clearAllView() {
        seekbar_color_layout.setVisibility(View.GONE);
        seekbar_level_layout.setVisibility(View.GONE);
        seekbar_r_layout.setVisibility(View.GONE);
        seekbar_g_layout.setVisibility(View.GONE);
        seekbar_b_layout.setVisibility(View.GONE);
        seekbar_w_layout.setVisibility(View.GONE);
        seekbar_a_layout.setVisibility(View.GONE);
        seekbar_f_layout.setVisibility(View.GONE);
        // 20 on the temperature slider reads as 2000 under the ×100 scaling.
        seekbar_color.setProgress(20);
        seekbar_level.setProgress(0);
        seekbar_r.setProgress(0);
        seekbar_g.setProgress(0);
        seekbar_b.setProgress(0);
        seekbar_w.setProgress(0);
        seekbar_a.setProgress(0);
        seekbar_f.setProgress(0);
    }

    /**
     * Picks the main control from the model code: 06 shows the level slider, 07 neither slider nor
     * palette, 08 the temperature palette button, and 09 and 0a a palette button chosen by channel
     * count. Other codes leave both as they were.
     */
    private void setModel() {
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
            default:
                break;
        }
    }

    /**
     * Logs the command and hands it to ControlWithUdp.sendUdpBag with the current controller's
     * index and the first server's IP. Each result string is logged and passed to parseResult. Any
     * exception, such as an empty server list, is printed and the send is dropped.
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        daliActivity.sevenLogs(systemModel.getCommand());
        int index = 0;
        try {
            // The index is that of the controller whose sid matches the current one; the last
            // match wins, and it stays 0 if none match.
            for (int i = 0; i < daliActivity.controllersBeans.size(); i++) {
                if (daliActivity.controllersBeans.get(i).getSid().equals(daliActivity.controllersBean.getSid())) {
                    index = i;
                }
            }
            // Result callbacks may arrive more than once per send; each goes through parseResult
            // on its own.
            ControlWithUdp.sendUdpBag(daliActivity, daliActivity.systemBean, daliActivity.controllersBeans, index, systemModel, daliActivity.serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    Log.e("dali_result", result);
                    parseResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits a reply into action, data and, in the general form, a short address, then handles one
     * action. With a two-character device id such as 01, 0105e002a1fe gives short address 05,
     * action e002a1 and data fe. Data is taken only when the reply is longer than 10 characters.
     * View updates go through runOnUiThread whatever thread the callback arrives on.
     */
    private void parseResult(String result) {
        String action = "";
        String daliData = "";
        String shortAddress = "";
        // Gateway-level replies: the action is f0f0 plus its two-character sub-code, and the data
        // starts at index 8.
        if (result.startsWith(daliActivity.deviceID + "f0f0")) {
            action = result.substring(2, 8);
            if (result.length() > 10) {
                daliData = result.substring(8, result.length());
            }
        } else if (result.startsWith(daliActivity.deviceID + "f0e1")) {
            action = result.substring(2, 6);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else if (result.contains(daliActivity.deviceID + "c002")) {
            action = result.substring(4, 9);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else {
            // General form: device id, short address, a six-character action, then data.
            action = result.substring(4, 10);
            shortAddress = result.substring(2, 4);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }
        switch (action) {
            // The first data byte sets the open flag, above zero meaning open, and the current
            // tile refreshes.
            case "c0020":
                if (daliData.length() > 0) {
                    int status = Integer.parseInt(daliData.substring(0, 2), 16);
                    if (status > 0) {
                        daliModel.setOpen(true);
                    } else {
                        daliModel.setOpen(false);
                    }
                    daliModelDao.update(daliModel);
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(daliActivity.mLight);
                        }
                    }
                });
                break;
            // Lights whose id equals the two characters after the device id are marked off by
            // c00206 and on by c00207, then stored.
            case "c00206":
                for (DaliModel model : lightBeans) {
                    if (model.getId().equals(shortAddress)) {
                        model.setOpen(false);
                        daliModelDao.update(model);
                    }
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "c00207":
                for (DaliModel model : lightBeans) {
                    if (model.getId().equals(shortAddress)) {
                        model.setOpen(true);
                        daliModelDao.update(model);
                    }
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "d002c0":
                break;
            // Progress reply: the first two data characters are read in base 10, so 32 means 32 of
            // 64. The 10 s no-data fallback is removed, the spinner gives way to the count once it
            // is above 0, and handler case 1 runs the stall check.
            case "f0f001":
                handler2.removeCallbacksAndMessages(null);
                if (daliData.length() > 0) {
                    progress = Integer.parseInt(daliData.substring(0, 2));
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progress > 0) {
                                daliActivity.pb_load.setVisibility(View.GONE);
                                daliActivity.ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0L);
                        }
                    });
                }
                break;
            // The first data byte is dropped before comparing with daliMark, so an identical list
            // is skipped.
            case "f0f002":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, daliData.length());
                    if (!daliMark.equals(daliData)) {
                        daliMark = daliData;
                        // lightBeans takes the parsed list, and daliModels keeps a copy for the
                        // menu's later deletions.
                        lightBeans = DaliUtils.parseLights(daliData);
                        if (lightBeans != null && lightBeans.size() > 0) {
                            daliModels = new LinkedList<>();
                            daliModels.addAll(lightBeans);
                        }
                        // Candidate lists start empty for each new list.
                        newLights.clear();
                        oldLights.clear();
                        List<DaliModel> wifiModels = new LinkedList<>();
                        // Compare reported lights with stored ones: "2" new, "1" missing, "3" changed
                        if (daliActivity.daliVersion.equals("2")) {
                            if (lightBeans != null && lightBeans.size() > 0 && daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
                                // isNew ends true only when no stored light has the same short
                                // address: non-matching entries set it and continue, and the first
                                // match clears it, checks model and channel, and stops.
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    boolean isNew = false;
                                    for (int j = 0; j < daliActivity.allLights.size(); j++) {
                                        if (!lightBeans.get(i).getShortaddr().equals(daliActivity.allLights.get(j).getShortaddr())) {
                                            isNew = true;
                                            continue;
                                        } else {
                                            isNew = false;
                                        }
                                        if (lightBeans.get(i).getChannel().equals(daliActivity.allLights.get(j).getChannel()) && lightBeans.get(i).getModel().equals(daliActivity.allLights.get(j).getModel())) {
                                            daliActivity.allLights.get(j).setContrast("");
                                        } else {
                                            // A changed type keeps the stored record but marks it
                                            // 3 and takes the reported class. Fault or repeat
                                            // flags and names are copied from the report.
                                            daliActivity.allLights.get(j).setContrast("3");
                                            daliActivity.allLights.get(j).setClasses(lightBeans.get(i).getClasses());
                                        }
                                        if (lightBeans.get(i).isFault() || lightBeans.get(i).isRepeat()) {
                                            daliActivity.allLights.get(j).setName(lightBeans.get(i).getName());
                                            daliActivity.allLights.get(j).setNameen(lightBeans.get(i).getNameen());
                                            daliActivity.allLights.get(j).setFault(lightBeans.get(i).isFault());
                                            daliActivity.allLights.get(j).setRepeat(lightBeans.get(i).isRepeat());
                                        }
                                        break;
                                    }
                                    if (isNew) {
                                        lightBeans.get(i).setContrast("2");
                                        wifiModels.add(lightBeans.get(i));
                                        newLights.add(lightBeans.get(i));
                                    }
                                }
                            }
                            // A stored light whose address is absent from the report is marked 1
                            // and becomes an old candidate. If the report is empty the inner loop
                            // never runs and nothing is marked.
                            for (int i = 0; i < daliActivity.allLights.size(); i++) {
                                boolean isShortaddr = false;
                                for (int j = 0; j < lightBeans.size(); j++) {
                                    if (daliActivity.allLights.get(i).getShortaddr().equals(lightBeans.get(j).getShortaddr())) {
                                        isShortaddr = false;
                                        break;
                                    } else {
                                        isShortaddr = true;
                                    }
                                }
                                if (isShortaddr) {
                                    daliActivity.allLights.get(i).setContrast("1");
                                    oldLights.add(daliActivity.allLights.get(i));
                                }
                            }
                            // New lights, marked 2, are appended to allLights.
                            if (wifiModels.size() > 0) {
                                daliActivity.allLights.addAll(wifiModels);
                            }
                        } else {
                            try {
                                if (lightBeans != null && lightBeans.size() > 0 && daliActivity.yunLights != null && daliActivity.yunLights.size() > 0) {
                                    for (int i = 0; i < lightBeans.size(); i++) {
                                        boolean isNew = false;
                                        for (int j = 0; j < daliActivity.yunLights.size(); j++) {
                                            if (!lightBeans.get(i).getShortaddr().equals(daliActivity.yunLights.get(j).getShortaddr())) {
                                                isNew = true;
                                                continue;
                                            } else {
                                                isNew = false;
                                            }
                                            if (lightBeans.get(i).getChannel().equals(daliActivity.yunLights.get(j).getChannel()) && lightBeans.get(i).getModel().equals(daliActivity.yunLights.get(j).getModel())) {
                                                daliActivity.yunLights.get(j).setContrast("");
                                            } else {
                                                // A changed light's stored entry is removed, and the
                                                // reported one, marked 3, goes into wifiModels to be
                                                // placed again.
                                                daliActivity.yunLights.remove(j);
                                                lightBeans.get(i).setContrast("3");
                                                wifiModels.add(lightBeans.get(i));
                                            }
                                            break;
                                        }
                                        if (isNew) {
                                            lightBeans.get(i).setContrast("2");
                                            wifiModels.add(lightBeans.get(i));
                                            newLights.add(lightBeans.get(i));
                                        }
                                    }
                                    for (int i = 0; i < daliActivity.yunLights.size(); i++) {
                                        boolean isShortaddr = false;
                                        for (int j = 0; j < lightBeans.size(); j++) {
                                            if (daliActivity.yunLights.get(i).getShortaddr().equals(lightBeans.get(j).getShortaddr())) {
                                                isShortaddr = false;
                                                break;
                                            } else {
                                                isShortaddr = true;
                                            }
                                        }
                                        if (isShortaddr) {
                                            daliActivity.yunLights.get(i).setContrast("1");
                                            oldLights.add(daliActivity.yunLights.get(i));
                                        }
                                    }
                                    // Stored groups with seq 0 have no slot yet and are placed
                                    // together with the new lights.
                                    List<DaliModel> wifiGroups = daliModelDao.queryForType(daliActivity.controllersBean.getSn(), "group");
                                    if (wifiGroups != null) {
                                        for (int i = 0; i < wifiGroups.size(); i++) {
                                            if (wifiGroups.get(i).getSeq() == 0) {
                                                wifiModels.add(wifiGroups.get(i));
                                            }
                                        }
                                    }
                                    // Put each new item into the first sequence gap wide enough for its channels, else append it
                                    int size = 0;
                                    // channel is the number of slots an item needs. The first
                                    // entry leaves a gap of its seq − 1, and later gaps start at
                                    // the previous seq plus its channel count. Example: seqs 1 (1
                                    // channel), 2 (3) and 8 (1) with a 3-channel item give gaps 0
                                    // and 0, then 8 − 5 = 3 fits, so it gets seq 5 at index 2.
                                    // Without a fit it is appended at the last seq plus the last
                                    // channel count.
                                    for (int j = 0; j < wifiModels.size(); j++) {
                                        int channel = Integer.parseInt(wifiModels.get(j).getChannel());
                                        DaliModel lastModel = null;
                                        for (int i = 0; i < daliActivity.yunLights.size() - size; i++) {
                                            if (i == 0) {
                                                if (daliActivity.yunLights.get(i).getSeq() - 1 >= channel) {
                                                    wifiModels.get(j).setSeq(1);
                                                    if (wifiModels.get(j).getType().equals("group")) {
                                                        daliActivity.yunLights.add(i, wifiModels.get(j));
                                                        // Placed groups are written back to the store with
                                                        // their new seq; lights are only added to the list.
                                                        daliActivity.daliModelDao.update(wifiModels.get(j));
                                                    } else {
                                                        daliActivity.yunLights.add(i, wifiModels.get(j));
                                                    }
                                                    break;
                                                } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                    // size counts items appended at the end, and the
                                                    // search bound subtracts it so gaps are sought only
                                                    // among the entries present before those appends.
                                                    size++;
                                                    DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                    int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                    wifiModels.get(j).setSeq(seq);
                                                    if (wifiModels.get(j).getType().equals("group")) {
                                                        daliActivity.yunLights.add(wifiModels.get(j));
                                                        daliActivity.daliModelDao.update(wifiModels.get(j));
                                                    } else {
                                                        daliActivity.yunLights.add(wifiModels.get(j));
                                                    }
                                                    break;
                                                }
                                            } else {
                                                if (lastModel != null) {
                                                    if (lastModel.getClasses().equals("1") && daliActivity.yunLights.get(i).getClasses().equals("1")) {
                                                        int start = lastModel.getSeq() + Integer.parseInt(lastModel.getChannel());
                                                        if (daliActivity.yunLights.get(i).getSeq() - start >= channel) {
                                                            wifiModels.get(j).setSeq(start);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                            }
                                                            break;
                                                        } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                            size++;
                                                            DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                            int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                            wifiModels.get(j).setSeq(seq);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                            }
                                                            break;
                                                        }
                                                    } else {
                                                        int start = lastModel.getSeq() + Integer.parseInt(lastModel.getChannel());
                                                        if (daliActivity.yunLights.get(i).getSeq() - start >= channel) {
                                                            wifiModels.get(j).setSeq(start);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(i, wifiModels.get(j));
                                                            }
                                                            break;
                                                        } else if (i == daliActivity.yunLights.size() - size - 1) {
                                                            size++;
                                                            DaliModel lastModel1 = daliActivity.yunLights.get(daliActivity.yunLights.size() - 1);
                                                            int seq = lastModel1.getSeq() + Integer.parseInt(lastModel1.getChannel());
                                                            wifiModels.get(j).setSeq(seq);
                                                            if (wifiModels.get(j).getType().equals("group")) {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                                daliActivity.daliModelDao.update(wifiModels.get(j));
                                                            } else {
                                                                daliActivity.yunLights.add(wifiModels.get(j));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            lastModel = daliActivity.yunLights.get(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // allLights is rebuilt from yunLights in its order, keeping only
                            // entries of type light.
                            daliActivity.allLights.clear();
                            if (daliActivity.yunLights != null) {
                                for (int i = 0; i < daliActivity.yunLights.size(); i++) {
                                    if (daliActivity.yunLights.get(i).getType().equals("light")) {
                                        daliActivity.allLights.add(daliActivity.yunLights.get(i));
                                    }
                                }
                            }
                        }
                        // Shows the done text, and the dialog closes 800 ms later.
                        handler.sendEmptyMessageDelayed(0, 0L);
                        daliActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When allLights has entries they replace the grid list. The class
                                // boxes are rebuilt unless lightBeans is null, in which case the
                                // filter row is hidden.
                                if (lightBeans != null) {
                                    if (daliActivity.allLights != null && daliActivity.allLights.size() > 0) {
                                        lightBeans.clear();
                                        lightBeans.addAll(daliActivity.allLights);
                                    }
                                    showClass();
                                } else {
                                    rg_class.setVisibility(View.GONE);
                                }
                                // If any new and old light share model and channel, a dialog
                                // offers the replacement flow.
                                boolean isReplace = false;
                                if (newLights.size() > 0 && oldLights.size() > 0) {
                                    for (int i = 0; i < newLights.size(); i++) {
                                        for (int j = 0; j < oldLights.size(); j++) {
                                            if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())) {
                                                isReplace = true;
                                                break;
                                            }
                                        }
                                        if (isReplace) {
                                            break;
                                        }
                                    }
                                    if (isReplace) {
                                        List<String> lightList = new LinkedList<>();
                                        lightList.add(getString(R.string.confirm));
                                        lightList.add(getString(R.string.into_replace));
                                        lightList.add(getString(R.string.sure));
                                        lightList.add(getString(R.string.cancel));
                                        lightList.add("");
                                        lightList.add("");
                                        TipsDialog.showDialogcustom(lightList, daliActivity, getLayoutInflater(), daliActivity.getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                            @Override
                                            public void onClick(String type, boolean isTrue) {
                                                if (isTrue) {
                                                    setReplace();
                                                }
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            // The first byte is the level and the next two the temperature, little-endian: 7f9411
            // gives n 127 and color 4500, so the temperature slider goes to 45 and the level
            // sliders to round(50.0) = 50.
            case "e0029e":
                n = Integer.parseInt(daliData.substring(0, 2), 16);
                color = Integer.parseInt(daliData.substring(4, 6) + daliData.substring(2, 4), 16);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seekbar_color != null && !colorData.equals(result)) {
                            colorData = result;
                            seekbar_color.setProgress(color / 100);
                            sb_dimming.setProgress((int) Math.round(n * 100 / 254.0));
                            seekbar_level.setProgress((int) Math.round(n * 100 / 254.0));
                        }
                    }
                });
                break;
            // Seven bytes: the overall level, then r, g, b, w, a and f, with ff read as 0. The
            // sliders get each value scaled to percent, and the switch gradient is repainted when
            // any of r, g, b is above zero.
            case "e0029f":
                if (daliData.substring(0, 2).equals("ff")) {
                    n = 0;
                } else {
                    n = Integer.parseInt(daliData.substring(0, 2), 16);
                }
                if (daliData.substring(2, 4).equals("ff")) {
                    r = 0;
                } else {
                    r = Integer.parseInt(daliData.substring(2, 4), 16);
                }
                if (daliData.substring(4, 6).equals("ff")) {
                    g = 0;
                } else {
                    g = Integer.parseInt(daliData.substring(4, 6), 16);
                }
                if (daliData.substring(6, 8).equals("ff")) {
                    b = 0;
                } else {
                    b = Integer.parseInt(daliData.substring(6, 8), 16);
                }
                if (daliData.substring(8, 10).equals("ff")) {
                    w = 0;
                } else {
                    w = Integer.parseInt(daliData.substring(8, 10), 16);
                }
                if (daliData.substring(10, 12).equals("ff")) {
                    a = 0;
                } else {
                    a = Integer.parseInt(daliData.substring(10, 12), 16);
                }
                if (daliData.substring(12, 14).equals("ff")) {
                    f = 0;
                } else {
                    f = Integer.parseInt(daliData.substring(12, 14), 16);
                }
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sb_dimming.setProgress(Math.round(n * 100F / 254F));
                        seekbar_r.setProgress(Math.round(r * 100F / 254F));
                        seekbar_g.setProgress(Math.round(g * 100F / 254F));
                        seekbar_b.setProgress(Math.round(b * 100F / 254F));
                        seekbar_w.setProgress(Math.round(w * 100F / 254F));
                        seekbar_a.setProgress(Math.round(a * 100F / 254F));
                        seekbar_f.setProgress(Math.round(f * 100F / 254F));
                        if (r > 0 || g > 0 || b > 0) {
                            AnimSetUtils.setGradient(daliActivity, im_switch, r, g, b);
                        }
                    }
                });
                break;
            // The level byte sets the open flag when above zero; n, the dimming slider, the icons
            // and the current tile follow.
            case "e002a0":
                int status = Integer.parseInt(daliData.substring(0, 2), 16);
                if (status > 0) {
                    daliModel.setOpen(true);
                } else {
                    daliModel.setOpen(false);
                }
                daliModelDao.update(daliModel);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        n = status;
                        sb_dimming.setProgress(Math.round(status * 100F / 254F));
                        if (status > 0) {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        } else {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(daliActivity.mLight);
                        }
                    }
                });

                break;
            // Model from the first two characters, channel count from the fourth, daliver from the
            // sixth with f read as 1: 09040f gives model 09, channel 4, daliver 1.
            case "e00201":
                if (daliData.length() > 0) {
                    daliModel.setModel(daliData.substring(0, 2));
                    daliModel.setChannel(daliData.substring(3, 4));
                    if (daliData.substring(5, 6).equals("f")) {
                        daliModel.setDaliver("1");
                    } else {
                        daliModel.setDaliver(daliData.substring(5, 6));
                    }
                    daliModelDao.update(daliModel);
                }
                break;
            // Rebuilds the 16 group entries from the reply and stores the raw value as groupinfo.
            case "e002c0":
                if (daliData.length() > 0) {
                    String binary = DaliUtils.groupInfo(daliData);
                    String stringBin = DaliUtils.hexToTwo(daliData);
                    List<DaliModel> rows = new LinkedList<>();
                    for (int j = 0; j < stringBin.length(); j++) {
                        // The loop reads character 15 − j, so group j is the j-th digit from the
                        // right and the binary text is expected to be 16 characters long. Each
                        // group gets an entry, checked when its digit is 1.
                        if (stringBin.substring(16 - j - 1, 16 - j).equals("1")) {
                            DaliModel groupBean = new DaliModel();
                            String str = CommonUtils.addZero(2, Integer.toHexString(j));
                            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, j + ""));
                            groupBean.setShortaddr(str);
                            groupBean.setIp(daliModel.getShortaddr());
                            groupBean.setModel(daliModel.getModel());
                            if (daliModel.getScenelevel() != null) {
                                groupBean.setScenelevel(daliModel.getScenelevel());
                            }
                            groupBean.setType("light_group");
                            groupBean.setChannel(daliModel.getChannel());
                            groupBean.setChecked(true);
                            rows.add(groupBean);
                        } else {
                            DaliModel groupBean = new DaliModel();
                            String str = CommonUtils.addZero(2, Integer.toHexString(j));
                            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, j + ""));
                            groupBean.setShortaddr(str);
                            groupBean.setIp(daliModel.getShortaddr());
                            groupBean.setModel(daliModel.getModel());
                            groupBean.setChannel(daliModel.getChannel());
                            if (daliModel.getScenelevel() != null) {
                                groupBean.setScenelevel(daliModel.getScenelevel());
                            }
                            groupBean.setType("light_group");
                            groupBean.setChecked(false);
                            rows.add(groupBean);
                        }
                    }
                    // The raw value is stored so setPopupView2 can show the group list next time
                    // without a query.
                    daliModel.setGroupinfo(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            groupBeans.clear();
                            groupBeans.addAll(rows);
                            tv_group_info.setText(binary);
                            if (PopView.addsAdapter != null) {
                                PopView.addsAdapter.notifyDataSetChanged();
                                PopView.addsAdapter.startUpData();
                            }
                        }
                    });
                }
                break;
            // Stored as received and shown with its three bytes reversed: 563412 shows as
            // 0x123456.
            case "e002c2":
                daliModel.setLongaddr(daliData);
                daliModelDao.update(daliModel);
                String longAddr = daliData.substring(4, 6) + daliData.substring(2, 4) + daliData.substring(0, 2);
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_longaddr.setText("0x" + longAddr);
                    }
                });
                break;
            case "e00290":
                daliModel.setStatus(daliData);
                daliModelDao.update(daliModel);
                String status2 = daliData;
                daliActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_start.setText(status2);
                    }
                });
                break;
            // The level hex is stored and shown as percent: c8 is 200, and round(78.7) gives 79.
            case "e002a1":
                if (daliData.length() > 0) {
                    daliModel.setMaxlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            max_level_value.setText(progress + "%(0×" + hexSix + ")");
                        }
                    });
                }
                break;
            case "e002a2":
                if (daliData.length() > 0) {
                    daliModel.setMinlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            min_level_value.setText(progress + "%(0×" + hexSix + ")");
                        }
                    });
                }
                break;
            // Open and error level replies carry two bytes and only the second is the level: 06c8
            // stores c8. The switch shows on when the percent is above 0 and off otherwise.
            case "e002a3":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, 4);
                    daliModel.setOpenlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            open_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                switch_spinner.setText(dataList.get(1).getData());
                            } else {
                                switch_spinner.setText(dataList.get(2).getData());
                            }
                        }
                    });
                }
                break;
            case "e002a4":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, 4);
                    daliModel.setErrorlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(Integer.parseInt(daliData, 16) * 100 / 254.0);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            error_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                switch_spinner.setText(dataList.get(1).getData());
                            } else {
                                switch_spinner.setText(dataList.get(2).getData());
                            }
                        }
                    });
                }
                break;
            // Temperatures arrive little-endian and are stored big-endian: 9411 stores 1194 and
            // shows 4500k. The slider range becomes 2000 to 6500.
            case "e002d0":
                if (daliData.length() > 0) {
                    daliModel.setMintemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int value = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(value);
                            min_temp_value.setText(value + "k");
                        }
                    });
                }
                break;
            case "e002d1":
                if (daliData.length() > 0) {
                    daliModel.setMaxtemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int value = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(value);
                            max_temp_value.setText(value + "k");
                        }
                    });
                }
                break;
            // The scene level is stored only; no view changes.
            case "e002a6":
                if (daliData.length() > 0) {
                    daliModel.setScenelevel(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                break;
            // Only the second character goes into changeTime, so a row 6 save made without the
            // picker resends this value. Codes of 16 or more leave the labels as they were.
            case "e002a5":
                if (daliData.length() > 0) {
                    changeTime = daliData.substring(1, 2);
                    daliModel.setChangetimes(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored code is parsed in base 16 to index disValue1. Example:
                            // "0a" gives "16s".
                            int value1 = Integer.parseInt(daliModel.getChangetimes(), 16);
                            if (value1 < disValue1.length) {
                                gradual_time_value.setText(disValue1[value1]);
                                tv_time_value.setText(disValue1[value1]);
                            }
                        }
                    });
                }
                break;
            // The first character goes into changeTime and the second into timeSext, so a row 7
            // save resends them. The label uses the formula from setDeviceValue but shows seconds
            // with one decimal: 23 gives 4.0 s.
            case "e002a8":
                if (daliData.length() > 0) {
                    changeTime = daliData.substring(0, 1);
                    timeSext = daliData.substring(1, 2);
                    daliModel.setChangetimesext(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double value = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
                            String timeStr = String.format("%.1f", value);
                            if (value > 60) {
                                timeStr = String.format("%.1f", value / 60) + " min";
                            } else {
                                timeStr = timeStr + " s";
                            }
                            more_gradual_value.setText(timeStr);
                            tv_more_value.setText(timeStr);
                        }
                    });
                }
                break;
            // The reply is stored as the uuid and shown in the info label.
            case "b00201":
                if (daliData.length() > 0) {
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalData = daliData;
                    daliModel.setUuid(daliData);
                    daliModelDao.update(daliModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_info.setText(finalData);
                        }
                    });
                }
                break;
            // The reply is turned into text by DaliUtils.setGtin and shown as the type.
            case "b00202":
                if (daliData.length() > 0) {
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalData = DaliUtils.setGtin(daliData);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_type.setText(finalData);
                        }
                    });
                }
                break;
            // Four bytes become two decimal pairs: 01020304 shows as 1.2，3.4.
            case "b00203":
                if (daliData.length() > 0) {
                    if (timeoutHandler != null) {
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalData = (Integer.parseInt(daliData.substring(0, 2), 16) + "." + Integer.parseInt(daliData.substring(2, 4), 16));
                    String finalVersion = (Integer.parseInt(daliData.substring(4, 6), 16) + "." + Integer.parseInt(daliData.substring(6, 8), 16));
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_version.setText(finalData + "，" + finalVersion);
                        }
                    });
                }
                break;
            // The data after its first four characters is turned into text by
            // DaliUtils.stringToGbk with UTF-8 and shown in the name popup if it was opened. A
            // decoding failure is rethrown.
            case "b00204":
                if (daliData.length() > 0) {
                    String tvString = null;
                    try {
                        tvString = DaliUtils.stringToGbk(daliData.substring(4, daliData.length()), "UTF-8");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    String finalData = tvString;
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null) {
                                tv_query.setText(finalData);
                            }
                        }
                    });
                }
                break;
            // Shown in the name popup as received.
            case "b00205":
                if (daliData.length() > 0) {
                    String finalData = daliData;
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null) {
                                tv_query.setText(finalData);
                            }
                        }
                    });
                }
                break;
            // The error text from DaliUtils.hexToAscii is shown by the activity and F0E10100 is
            // sent back. The progress view and stall check then run as for a progress reply.
            case "f0e1":
                if (daliData.length() > 0) {
                    String error = DaliUtils.hexToAscii(daliData);
                    systemModel.setCommand(daliActivity.deviceID + "F0E10100");
                    setDaliWithUdp(systemModel);
                    daliActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            daliActivity.showError(error);
                            if (progress > 0) {
                                daliActivity.pb_load.setVisibility(View.GONE);
                                daliActivity.ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0L);
                        }
                    });
                }
                break;
        }
        // Replies for this device id are logged a second time through sevenLogs.
        if (daliActivity.deviceID.equals(result.substring(0, 2))) {
            daliActivity.sevenLogs(result);
        }
    }
}
