package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.skydoves.colorpickerview.ColorPickerView;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.text.TextUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.dalicontrol.DaliPop;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import android.widget.Toast;
import com.zenvotor.smartphone.dalicontrol.DaliPopView;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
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
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.io.UnsupportedEncodingException;
import com.zenvotor.smartphone.utils.ColorUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import com.zenvotor.smartphone.utils.EditTextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import androidx.core.content.ContextCompat;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.PackageUtils;

public class AccessibilityFragment extends DialogFragment {

    public ImageView im_close;
    public ProgressBar pb_load;
    public TextView tv_query;

    public View rootView;
    public TabLayout tabBottom;

    public TextView tvName;

    //tips
    public TextView tv_detail;

    Unbinder unbinder;

    private boolean daliClass;

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;

    public int ipSid;
    public String sn;
    public String idcode;
    private int connectionid;

    public View InfoView;
    public LinearLayout daliView1;
    public LinearLayout daliView2;
    public LinearLayout daliView3;
    public LinearLayout daliView4;

    public int page1 = 1;
    /**
     * Starts at 1 for the top level. The PAGE_ constants are 0-based, so the two schemes are not
     * interchangeable.
     */
    /**
     * 1 means the light controls are showing and 2 means the RGBW panel is showing. The back
     * button and pull-to-refresh both set it back to 1.
     */
    public int page = 1;//处于第几级的页面，判断当前下级的类型跳转

    private GsonBuilder builder;
    private Gson gson;
    public HttpUrl httpUrl;
    public SystemBean systemBean;

    public GroupAdapter lightAdapter;
    private GroupAdapter yunDimmerAdapter;
    private GroupAdapter yunRelayAdapter;
    private GroupAdapter groupAdapter;
    public ControllersBean controllersBean;
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public String jsonString;

    public GroupAdapter addsAdapter;

    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());

    public String daliVersion="";
    /**
     * Two-character prefix that parseResult expects at the start of every reply.
     */
    /**
     * This is the first two characters of every command sent from this dialog.
     */
    /**
     * This is the first field of every command string built in this class.
     */
    /**
     * This is prefixed to every command, ahead of the group's short address.
     */
    public String deviceID = "01";

    private ImageView ivMenu;

    private ImageView ivMore;

    public ImageView back;

     /**
      * "en" makes name edits write nameen, and any other value writes name.
      */
    public String language = "cn";

    /**
     * This must be set before any panel switch, because it is started on every page change.
     */
    public Animation mAction;

    public boolean aiStart = false;
    public boolean firstInto = false;

    public List<String> snList = new ArrayList<>();

    public List<DaliModel> yunLights = new LinkedList<>();
    public List<DaliModel> allLights = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();

    private FileHelper fHelper = new FileHelper(getContext());

    public boolean isReset = false;


    private String TAG = "getContext()";

    /**
     * Search state for the progress handler: progress is the latest reported count, mProgress the
     * last value at which it changed, and number the ticks since that change.
     */
    private int progress = 0;
    private int mProgress = 0;
    private int number = 0;
    /**
     * Last f0f002 payload applied; an identical one is skipped.
     */
    private String daliMark = "";
    /**
     * Last full e0029e reply applied to the bars.
     */
    private String colorData = "";

    private int subinterfaceid = 3501;
    private DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
    private List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();



    //dali
    /**
     * Reassigned in iniGrouptView, where the fragment has a context to give the DAO.
     */
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());

    private List<DaliModel> lightBeans = new LinkedList<>();//对应控制器的下级控制器和灯具数据
    private List<DaliModel> groupBeans = new LinkedList<>();//对应控制器的分组信息数据
    private List<DaliModel> lightGroupBeans = new LinkedList<>();// the group rows of the light opened (its group page)

    private List<DaliModel> allBeans = new LinkedList<>();

    private List<DaliModel> dimmerList = new LinkedList<>();
    private List<DaliModel> ralayList = new LinkedList<>();

    private List<DaliModel> lightList = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();


    private List<DaliModel> yunBeans = new LinkedList<>();

    public List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();

    //下级设备数据list
    private RecyclerView rvLight;
    private View view_custom;
    //popwindow
    public PopupWindow popupWindow;

    public PopupWindow popupWindow1;
    public PopupWindow popupWindow2;

    public View popupView;
    public View popupView1;
    public View popupView2;

    public LinearLayout ll_detail;



    private DaliModel daliModel;
    private LinearLayout llLight;
    private LinearLayout llRgbw;
    private ImageView iv_info_query;
    private ImageView iv_group_sure;
    private ImageView iv_back1;
    private ImageView iv_updata;
    private TextView tv_type;
    private TextView tv_longaddr;
    private ImageView ivLongaddr;
    private ColorPickerView colorPickerView;
    /**
     * Sentinel for no colour chosen. Handlers 1001 skip reselecting while it holds this value, so
     * a real colour must never equal it.
     */
    private int defaultColor = -99999999;
    /**
     * Vertical picker position that messages 1002 apply, paired with the fixed x of 301.
     */
    private int defaultY = 580;
    /**
     * Starts at 2000, the minimum of the temperature bar.
     */
    private int color = 2000;
    // DALI channel levels (0..254): level, red, green, blue, white, amber, channel F
    private int level = 0;
    /**
     * These hold the last scaled 0..254 value of each channel. Each one changes only when its own
     * bar is released, and every C004 command reads all of them.
     */
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;

     /**
      * These are filled by rl_replace: oldLights holds the light being replaced, newLights the
      * candidates.
      */
    public List<DaliModel> newLights=new LinkedList<>();
    public List<DaliModel> oldLights=new LinkedList<>();

    public List<DaliModel> daliModels = new LinkedList<>();

    private List<DaliModel> addressBeans = new LinkedList<>();

    //----------loadingProgress---------
    public AlertDialog alert1 = null;
    public AlertDialog alert2 = null;

    //设置消息
    /**
     * One model is shared by every handler. Each release overwrites its command and then sends it.
     */
    private SystemModel systemModel = new SystemModel();

    //设备动态变更的界面，1-照明页，2-主页面，3-设置页面
    private int page2 = 1;

    private RelativeLayout rl_replace;

    private RecyclerView rvAddress;

    private String replace = "";
    private String addrList = "";

    public CheckBox tvClass1;
    public CheckBox tvClass2;
    public CheckBox tvClass3;
    public CheckBox tvClass4;
    public CheckBox tvClass5;
    private LinearLayout ll_switch;
    private LinearLayout ll_switch_view;


    private List<RelativeLayout> viewRelative = new LinkedList<>();
    private List<TextView> viewText = new LinkedList<>();

    private List<String> addressList = new LinkedList<>();
    private List<String> addsLights = new LinkedList<>();
    public List<CheckBox> listBox = new LinkedList<>();

    private int classCount0 = 0;
    private int classCount1 = 0;
    private int classCount2 = 0;
    private int classCount3 = 0;
    private int classCount4 = 0;
    //改变单灯参数发送命令字符串
    String sendCode = "";
    /**
     * timeCode and stateCode are stored into mAIBean when d002a5, d002a8 or d002a3 replies arrive.
     */
    String timeCode = "";
    /**
     * Starts as "00" until a state is chosen.
     */
    String stateCode = "00";
    String lightValue = "";


    private SeekBar seekbar_level;
    private SeekBar seekbar_color;//色温
    private View im_switch;

    /**
     * -1 until an AI run is started.
     */
    private int startAi = -1;
    /**
     * Step number compared against each reply to decide whether addFinish runs; also passed to
     * autoHandler after f0f004.
     */
    private int sendMsg = 0;

    private TextView tv_time_value;
    //子设备展示View
    private RecyclerView rv_ai_log;



    private List<DaliModel> aiBeans = new LinkedList<>();
    private List<DaliModel> timeBeans = new LinkedList<>();
    private List<DaliModel> stateBeans = new LinkedList<>();

    private DaliModel mAIBean=new DaliModel();

    private List<DeviceBean> aiClasses = new LinkedList<>();
    private List<DeviceBean> aiTimes = new LinkedList<>();
    private List<DeviceBean> aiLevels = new LinkedList<>();

    private List<LogBean> list = new ArrayList<>();

    /**
     * Five labels in the same positions as listNameen. Keep both arrays the same length and order
     * when editing either.
     */
    private String[] listName = {"\u5f00\u5173", "\u8c03\u5149", "\u53cc\u8272\u6e29", "\u5f69\u706f",
            "\u6240\u6709\u706f\u5177"};
    private String[] listNameen = {"Relay", "Dimming", "Color", "RGB", "All"};

    private int timeNo = 0;
    /**
     * Defaults for the time and state selections. timeNo and stateNo start at the first entry.
     */
    private int timeValue = 3;
    private int stateNo = 0;
    private int stateValue = 1;

    private DaliModel groupBean = new DaliModel();

    public PopupWindow popupInfo;


    public TextView logsShow;
    private LinearLayout logsView;
    private String logList;
    private String[] logLists;
    private LogListAdapter logListAdapter;


    //组合模式
    private Handler groupHandler1 = new Handler();
    /**
     * Message codes 1001 and 1002 behave the same here as in lightHandler, so change both
     * together. The no-argument Handler binds to the looper of the constructing thread and fails
     * if that thread has none.
     */
    private Handler groupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    try {
                        // The sentinel means no colour has been picked yet, so the picker keeps
                        // its current selection.
                        if (defaultColor != -99999999) {
                            if (colorPickerView!=null)
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        // The picker view may not exist yet when this message arrives. In that
                        // case the move is skipped rather than retried.
                        if (colorPickerView!=null)
                        colorPickerView.setSelectorPoint2(301, defaultY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1003:
                    try {
                            // Same contract as in lightHandler: obj must be non-null, and only the
                            // text "true" selects the true variant. A null obj is swallowed by the
                            // catch and no dialog appears.
                            String objb = msg.obj.toString();
                            initGroupDialogView(Boolean.parseBoolean(objb));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        };
    };


    private AlertDialog.Builder mBuilder1 = null;
    private AlertDialog.Builder mBuilder2 = null;
    public Handler handlerTips=new Handler();
    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    /**
     * Runs on the looper of the thread that constructs the fragment. The switch is in
     * dispatchMessage after super, so it also sees Runnables posted here. Those arrive with what 0
     * and trigger the completion branch.
     */
    Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0://完成状态
                    tv_detail.setText(getString(R.string.update_done));
                    // Leaves the done text visible for 800 ms before message 2 closes the dialog
                    // and stops the timer.
                    handler.sendEmptyMessageDelayed(2, 800);
                    break;

                // A progress tick during the search. The count runs toward 64, and the timer is
                // stopped at 64 or after the count stalls.
                case 1:

                    // At 64 or more the search is treated as finished: the dialog closes showing
                    // the final count and the timer stops.
                    if (progress<64){
                        // give up after the progress has not changed for too many ticks
                        if (number > 9) {
                            if (alert1 != null) {
                                alert1.dismiss();
                                tv_detail.setText("0");
                            }
                            stopTimer();
                        }

                        // number counts consecutive ticks with no change in progress. Any change
                        // resets it and records the new value. The check above runs before this
                        // update, so with the initial number of 0 the stop branch fires on the
                        // eleventh tick without change.
                        if (progress == mProgress) {
                            number += 1;
                        } else {
                            number = 0;
                            mProgress = progress;
                        }

                        if (tv_detail != null) {
                            tv_detail.setText(getString(R.string.searching) + " " + progress + " /64");
                        }
                    }else {
                        if (alert1 != null) {
                            alert1.dismiss();
                            tv_detail.setText(getString(R.string.searching) + " " + progress + " /64");
                        }
                        stopTimer();
                    }
                    break;
                // Also the delayed follow-up to case 0. It clears the count to "0" only when the
                // dialog exists.
                case 2:

                    if (alert1 != null) {
                        alert1.dismiss();
                        tv_detail.setText("0");
                    }

                    stopTimer();
                    break;
            }
        }
    };
    private Handler lightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    try {
                        if (defaultColor != -99999999) {
                            if (colorPickerView!=null)
                            colorPickerView.selectByHsvColor(defaultColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (colorPickerView!=null)
                        colorPickerView.setSelectorPoint2(301, defaultY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1003:
                    try {
                        // The command is deviceID, then the light's short address, then the fixed
                        // suffix "E00100". With deviceID "01" it starts with "01". It is sent
                        // before the dialog is built, and both are in one try, so if sending
                        // throws, the dialog is not shown.
                        systemModel.setCommand(deviceID+daliModel.getShortaddr()+"E00100");
                        setDaliWithUdp(systemModel);

                            // msg.obj must be set. Its text becomes true only for "true" in any
                            // letter case, and every other value gives false. A null obj throws,
                            // the catch swallows it, and no dialog opens.
                            String objb = msg.obj.toString();
                            initDialogView(Boolean.parseBoolean(objb));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        };
    };
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private boolean isReplace = false;
    private EasyPopup easyPopup;
    private LayoutInflater inflater;
    /**
     * This holds only the most recent query's timeout.
     */
    private TimeoutHandler timeoutHandler;
    private RadarView radarView;
    private RelativeLayout rlDismiss;
    private RelativeLayout rlMaxTemp;
    private RelativeLayout rlMinTemp;
    private RelativeLayout rlGradualTime;
    private RelativeLayout rlChange;
    private RelativeLayout rlExit;
    private RelativeLayout rlSave;
    private PopupWindow mPopupWindow;
    private LinearLayout llDevice;
    private LinearLayout llDevice1;
    private LinearLayout llDevice2;
    private RelativeLayout rlMinLevel;
    private RelativeLayout rlMaxLevel;
    private RelativeLayout rlOpenLevel;
    private RelativeLayout rlErrorLevel;
    private RelativeLayout rlMoreGradual;
    private RelativeLayout rlRecover;
    private TextView min_level_value;
    private TextView max_level_value;
    private TextView max_temp_value;
    private TextView min_temp_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;
    private TextView open_level_value;
    private TextView error_level_value;
    private ImageView iv_back2;
    private LinearLayout ll_ai_set;
    private LinearLayout ll_start_ai;
    private LinearLayout ll_change_time;
    private TextView tv_date_change;
    private RelativeLayout change_time;
    private RelativeLayout change_more_time;
    private TextView tv_change_time;
    private RelativeLayout change_value;
    public int mGroup = 0;
     /**
      * This is the index of the light being edited in lightBeans, and is also the adapter position
      * that gets refreshed.
      */
    public int mLight = 0;
    private RecyclerView rvGroup;
    private RecyclerView rvLog;
    private LinearLayout ll_group_set;
    private TextView tv_empty;
    private RelativeLayout group_info;
    private RecyclerView rv_group_info;
    private LinearLayout ll_up_yun;
    private RelativeLayout rl_up_yun;
    private RecyclerView rv_yun_dimmer;
    private RecyclerView rv_yun_relay;
    private RelativeLayout rl_value_view1;
    private RelativeLayout rl_value_view2;
    private RelativeLayout rl_class_view1;
    private RelativeLayout rl_class_view2;
    private RelativeLayout rl_debug_yun;
    private TextView tv_class_value2;
    private TextView tv_class_value1;
    private TextView tv_class1;
    private TextView tv_class2;
    private TextView tv_time2;
    private TextView tv_time1;
    private TextView tv_name;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tvGroupList;
    //进度条View
    private ProgressBar seek_bar;
    private TextView tv_version1;
    private TextView tv_version2;
    private TextView tv_time3;
    private TextView tv_time4;
    private TextView tv_time5;
    private LinearLayout ll_slider;
    private LinearLayout seekbar_r_layout;
    private LinearLayout seekbar_g_layout;
    private LinearLayout seekbar_b_layout;
    private LinearLayout seekbar_w_layout;
    private LinearLayout seekbar_a_layout;
    private LinearLayout seekbar_f_layout;
    private LinearLayout seekbar_level_layout;
    private TextView tv_info;
    private TextView tv_version;
    private TextView tv_start;
    private SeekBar seekbar_r;
    private SeekBar seekbar_g;
    private SeekBar seekbar_b;
    private SeekBar seekbar_w;
    private SeekBar seekbar_a;
    private SeekBar seekbar_f;
    private LinearLayout seekbar_color_layout;
    private TextView tv_param_value;
    private TextView tv_rl_query_name;
    private TextView tv_more_value;
    private TextView tv_start_ai;
    private AppCompatSeekBar param_value;
    //自动灯控搜索View
    private Button bt_finish_ai;
    private Button bt_cancel_ai;
    private TextView tv_open_level;
    private RelativeLayout rl_mode_set;
    private RelativeLayout deviceName;
    private RelativeLayout deviceSet;
    private RelativeLayout ai_start;
    private RelativeLayout rlLogs;
    private LinearLayout ll_name;
    private LinearLayout llParameter;
    private LinearLayout ll_light_item;
    private TextView tv_mode_set;
    private ImageView cp_rgb;
    private LinearLayout ll_mode_set;
    private TextView tv_shortaddr;
    private RelativeLayout rlSysSet;
    private TextView tv_group_type;
    private TextView tv_attribute;
    private ImageView iv_type_query;
    private TextView tv_start_name;
    private ImageView ib_switch;
    private ImageView ivSave;
    private ImageView play_scene;
    private View initView;
    private TextView switch_spinner;
    private String[] modes;
    private String[] nameText;
    private String[] typesName;
    private SeekBar sb_dimming;
    private TextView tv_dimmer;
    private ImageView im_all_dimmer;
    private ImageView im_all_relay;
    private ImageView im_down;
    private TextView tv_group_info;
    private TextView groupName;
    private TextView groupAddr;
    private TextView lightName;
    private ImageView iv_version_query;
    private TextView tv_relay;
    private TextView replaceAdds;
    private TextView current_adds;
    private TextView tv_save_device;
    private ImageView ivStatusInf;
    private RelativeLayout rl_group_type;
    public LinearLayout rg_class;
    private RelativeLayout rlGroup;
    private ImageView switch_gradient;
    private CheckBox cb_group;
    private CheckBox cb_open_level;
    private CheckBox cb_query_device;
    private CheckBox cb_save_device;
    private CheckBox cb_change_time;
    private RelativeLayout addressRevise;
    private TextView current_device;//当前操作的设备
    // Builds the command for the message code and sends it over UDP
    private Handler sendBroadcast = new Handler(Looper.myLooper()) {
        // The handler is tied to the looper of the thread that builds this fragment, and daliModel
        // must be set before any handled code arrives, since each case reads its short address.
        @Override
        public void dispatchMessage(Message msg) {
            // Base dispatch runs first, so a callback or handleMessage for this message still sees
            // the command from the previous message.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    // Command layout is device ID, short address, four-character code,
                    // two-character parameter; with short address "05", code 100 gives
                    // "0105E0A100".
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A1" + "00");
                    break;
                case 101:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A2" + "00");
                    break;
                case 102:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A3" + "06");
                    break;
                case 103:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A4" + "06");
                    break;
                case 104:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0C0" + "00");
                    break;
                case 105:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A5" + "00");
                    break;
                case 106:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "E0A8" + "00");
                    break;
                case 107:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B001" + "00");
                    break;
                case 108:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B002" + "00");
                    break;
                case 109:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B003" + "00");
                    break;

                case 110:
                    systemModel.setCommand(
                            deviceID + daliModel.getShortaddr() + "B004" + "00" + lightValue);
                    break;
                case 200:
                    // Here the short address follows the fixed "F0F003" prefix instead of
                    // preceding the code, and replace is appended.
                    systemModel.setCommand(deviceID + "F0F003" + daliModel.getShortaddr() + replace);
                    break;
                case 201:
                    // Codes 201 to 207 use the same codes as 100 to 106 with a D0 prefix, carrying
                    // lightValue in place of the fixed parameter.
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A1" + lightValue);
                    break;
                case 202:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A2" + lightValue);
                    break;
                case 203:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A3" + lightValue);
                    break;
                case 204:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A4" + lightValue);
                    break;
                case 205:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0C0" + lightValue);
                    break;
                case 206:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A5" + lightValue);
                    break;
                case 207:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "D0A8" + lightValue);
                    break;
                case 208:
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "B005" + "00" + lightValue);
                    break;
                default:
                    break;
            }
            // This runs for every message, including unmatched codes, so an unknown code sends
            // again whatever command systemModel last held.
            setDaliWithUdp(systemModel);
        }
    };

    private List<DaliDeviceBean.Dimmer> yunDimmers = new LinkedList<>();

    //查询单灯参数发送命令字符串
    private String quireCode = "";
    //发送参数给单灯的内容
    private String sendValue = "0";//发送数值
    //渐变时间,扩展渐变时间
    // 延时时间
    private String changeTime = "0";
    private String timeSext = "";//时间
    //单灯参数值得单位
    private String symbol = "%";//符号
    //判断改变的界面是那个
    private int daliI=-1;
    //一般模式
    private List<DeviceBean> lightMode = new LinkedList<>();
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * -1 means the picker was not scrolled, so confirm falls back to the picker's current value.
     * Cancel and confirm reset it to -1, but a dismiss by touching outside does not, and both
     * popups share number1.
     */
    private int number1 = -1;
    private int number2 = -1;
    /**
     * Fade time labels indexed by the decimal value of the e002a5 payload, 0..15.
     */
    /**
     * There are 16 labels for the fade time, indexed by the decimal value of Changetimes.
     */
    /**
     * Sixteen entries to cover the picker range 0..15; the index also has to fit in one hex digit.
     */
    private String[] disValue1 = new String[]{"0s", "0.7s ",
            "1s", "1.4s", "2s", "2.8s",
            "4s", "5.7s", "8s", "11.3s ",
            "16s", "22.6s", "32s", "45.3s",
            "64s", "90.5s"};
    private String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    private String[] disValue3 = {"1", "2 ", "3", "4", "5",
            "6", "7", "8", "9", "10 ",
            "11", "12", "13", "14", "15", "16"};

    /**
     * Seconds for each entry of disValue2, in the same order ("100ms" is 0.1, "1min" is 60), so
     * both arrays must keep the same length.
     */
    /**
     * Multipliers indexed by the first hex digit of the e002a8 payload; only 0..4 are in range.
     */
    /**
     * These are the base step sizes in seconds, indexed by the first hex digit of Changetimesext.
     */
    /**
     * Seconds for each disValue2 entry, kept in the same order and length because the chosen index
     * reads both arrays.
     */
    private double[] times = {0, 0.1, 1, 10, 60};
    private String model = "";
    private String channel = "";
    private int mTypesId = 0;

    // Steps through the automatic setup: fade time, power-on level, groups, device query, device info, finish.
    Handler autoHandler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Counts every handled message, including stage changes and the final 6 and 7. A stage
            // with n entries therefore moves the bar n + 1 times.
            mProgress++;
            seek_bar.setProgress(mProgress);

            switch (msg.what) {
                case 1: {
                    // startAi starts at -1, so the first message of a stage handles entry 0. Each
                    // later message of the same stage handles the next entry.
                    startAi++;
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        // Devices with daliver "2" get D0A500 first and then a D0A8 command. Every
                        // other device gets a single D0A5 command.
                        if (aiBeans.get(startAi).getDaliver().equals("2")) {
                            try {
                                systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + "D0A500");
                                mAIBean = aiBeans.get(startAi);
                                sevdUdp(systemModel);
                                // The pause runs on this handler's thread and holds the D0A8
                                // command back 500 ms after D0A500.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendCode = "D0A8";
                            // The code is "1" or "2" followed by
                            // aiTimes.get(timeValue).getClassid(), so aiTimes needs at least
                            // timeValue + 1 entries. A timeValue of 0 gives "10" without reading
                            // aiTimes. With the default of 3 it gives "1" plus the classid of
                            // entry 3.
                            if (timeValue == 0)
                                timeCode = "10";
                            else if (timeValue>0&&timeValue<4)
                                timeCode = "1" + aiTimes.get(timeValue).getClassid();
                            else
                                timeCode = "2" + aiTimes.get(timeValue).getClassid();
                            com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                            logBean.setTimes("");
                            // For index 6 the log shows a fixed "3s" instead of the aiTimes text.
                            if (timeValue == 6) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + "3s" + getString(R.string.please_wait));

                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time_more) + aiTimes.get(timeValue).getData() + getString(R.string.please_wait));
                            }
                            list.add(logBean);
                        } else {
                            sendCode = "D0A5";
                            // Fixed mapping: 1 to 3 share "01", 4 gives "02", 5 gives "04", 6
                            // gives "05", 7 gives "06". Both 0 and anything above 7 give "00". The
                            // log line below still reads aiTimes.get(timeValue) unless timeValue
                            // is 6.
                            if (timeValue == 0)
                                timeCode = "00";
                            else if (timeValue>0&&timeValue<4)
                                timeCode = "01";
                            else if (timeValue == 4)
                                timeCode = "02";
                            else if (timeValue == 5)
                                timeCode = "04";
                            else if (timeValue == 6)
                                timeCode = "05";
                            else if (timeValue == 7)
                                timeCode = "06";
                            else
                                timeCode = "00";
                            com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                            logBean.setTimes("");
                            // For index 6 the log shows a fixed "2.8s" instead of the aiTimes
                            // text.
                            if (timeValue == 6) {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + "2.8s" + getString(R.string.please_wait));

                            } else {
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.change_time) + aiTimes.get(timeValue).getData() + getString(R.string.please_wait));
                            }
                            list.add(logBean);
                        }
                        // The command is deviceID, short address, sendCode, then timeCode. With
                        // deviceID "01", a device that is not "2" and timeValue 4, this gives "01"
                        // + shortaddr + "D0A5" + "02".
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + timeCode);
                        mAIBean = aiBeans.get(startAi);
                        setAiUdp(systemModel);
                    } else {
                        // The stage is used up. Reset the index, clear the shared aiBeans list and
                        // refill it for the next checked stage, trying 2, 3, 4, 5, then 6. sendMsg
                        // becomes 2 even when stage 2 is skipped.
                        startAi = -1;
                        sendMsg = 2;
                        aiBeans.clear();
                        if (cb_open_level.isChecked()) {
                            aiBeans.addAll(stateBeans);
                            autoHandler.sendEmptyMessage(2);
                        } else if (cb_group.isChecked()) {
                            aiBeans.addAll(groupBeans);
                            autoHandler.sendEmptyMessage(3);
                        } else if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 2: {
                    startAi++;
                    sendCode = "D0A3";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        String channelCode;
                        // Channel "1" to "6" becomes "00" to "05". Any other value gives "", which
                        // falls through to the default scene below.
                        switch (aiBeans.get(startAi).getChannel()) {
                            case "1":
                                channelCode = "00";
                                break;
                            case "2":
                                channelCode = "01";
                                break;
                            case "3":
                                channelCode = "02";
                                break;
                            case "4":
                                channelCode = "03";
                                break;
                            case "5":
                                channelCode = "04";
                                break;
                            case "6":
                                channelCode = "05";
                                break;
                            default:
                                channelCode = "";
                                break;
                        }
                        String scene;
                        // The scene is stateCode followed by fixed filler. From code "03" on, the
                        // fourth byte is "00" when stateCode is "00" and "fe" otherwise. For
                        // example, stateCode "00" with channel "4" gives "00ffffff00", and
                        // stateCode "01" with channel "6" gives "01fffffffeffff".
                        switch (channelCode) {
                            case "00":
                                scene = stateCode;
                                break;
                            case "01":
                                scene = stateCode + "ffff";
                                break;
                            case "02":
                                scene = stateCode + "ffffff";
                                break;
                            case "03":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00";
                                else scene = stateCode + "fffffffe";
                                break;
                            case "04":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00ff";
                                else scene = stateCode + "fffffffeff";
                                break;
                            case "05":
                                if (stateCode.equals("00"))
                                    scene = stateCode + "ffffff00ffff";
                                else scene = stateCode + "fffffffeffff";
                                break;
                            default:
                                scene = stateCode;
                                break;
                        }
                        // The device model goes between sendCode and the scene.
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + aiBeans.get(startAi).getModel() + scene);
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        // aiLevels needs at least stateValue + 1 entries. The default stateValue is
                        // 1.
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.dali_open_level) + aiLevels.get(stateValue).getData() + getString(R.string.please_wait));
                        list.add(logBean);
                        mAIBean = aiBeans.get(startAi);
                        setAiUdp(systemModel);
                    } else {
                        // sendMsg becomes 3 even when stage 3 is skipped.
                        startAi = -1;
                        sendMsg = 3;
                        aiBeans.clear();
                        if (cb_group.isChecked()) {
                            aiBeans.addAll(groupBeans);
                            autoHandler.sendEmptyMessage(3);
                        } else if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 3:
                    startAi++;
                    sendCode = "F0F004";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.control_properties));
                        list.add(logBean);
                        mAIBean = aiBeans.get(startAi);
                        // This command carries the group address instead of a short address:
                        // deviceID + "F0F004" + groupaddr.
                        systemModel.setCommand(deviceID + sendCode + mAIBean.getGroupaddr());
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        // sendMsg becomes 4 even when stage 4 is skipped.
                        sendMsg = 4;
                        aiBeans.clear();
                        if (cb_query_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(4);
                        } else if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                case 4: {
                    startAi++;
                    sendCode = "B00100";
                    if (aiBeans.size() > startAi) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());

                        mAIBean = aiBeans.get(startAi);
                        com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.query_now) + aiBeans.get(startAi).getName() + getString(R.string.d_id) + getString(R.string.please_wait));
                        list.add(logBean);
                        // The device query is deviceID + shortaddr + "B00100".
                        systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode);
                        setAiUdp(systemModel);
                    } else {
                        startAi = -1;
                        sendMsg = 5;
                        aiBeans.clear();
                        if (cb_save_device.isChecked()) {
                            aiBeans.addAll(lightBeans);
                            autoHandler.sendEmptyMessage(5);
                        } else
                            autoHandler.sendEmptyMessage(6);
                    }
                    break;
                }
                case 5:
                    startAi++;
                    sendCode = "B00500";
                    if (aiBeans.size() > startAi && startAi >= 0) {
                        tv_start_name.setText(aiBeans.get(startAi).getName());
                        mAIBean = aiBeans.get(startAi);
                        // The per-device work runs on its own thread so its 200 ms pauses do not
                        // hold this handler's thread. It reads mAIBean, startAi and systemModel as
                        // they stand when it runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                               // sendMsg stays 0 while the preliminary queries go out. It becomes
                               // 5 only just before the B00500 write.
                               sendMsg = 0;
                                // E0A500 goes out for daliver "1" when changetimes is empty. For
                                // other devices, E0A800 goes out when changetimesext is empty.
                                // Values that are already filled are not queried again.
                                if (mAIBean.getDaliver().equals("1")) {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A500");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            // An interrupt ends this thread with a
                                            // RuntimeException, so the remaining queries and the
                                            // B00500 write are not sent.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A800");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                                // Group info counts as missing when it is empty or "0000", and
                                // only then is E0C000 sent.
                                if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                    systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0C000");
                                    setAiUdp(systemModel);
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                                sendMsg = 5;
                                com.zenvotor.smartphone.bean.LogBean logBean = new com.zenvotor.smartphone.bean.LogBean();
                                logBean.setTimes("");
                                logBean.setWords(getString(R.string.set_load) + aiBeans.get(startAi).getName() + getString(R.string.d_info) + getString(R.string.please_wait));
                                list.add(logBean);
                                // DaliUtils.setInfo builds the payload appended after B00500.
                                lightValue = DaliUtils.setInfo(mAIBean);
                                systemModel.setCommand(deviceID + aiBeans.get(startAi).getShortaddr() + sendCode + lightValue);
                                setAiUdp(systemModel);
                            }
                        }).start();
                    } else {
                        startAi = -1;
                        sendMsg = 6;
                        aiBeans.clear();
                        autoHandler.sendEmptyMessage(6);
                    }
                    break;
                case 6:
                    // Final pass. The preliminary queries are repeated here only when stage 5 did
                    // not run them.
                    sendMsg = 0;
                    // With cb_save_device checked, stage 5 already sent the queries for every
                    // lightBeans entry, so this goes straight to 7. Otherwise the same
                    // E0A500/E0A800 and E0C000 queries run for each light, 200 ms apart, and 7 is
                    // posted afterwards.
                    if (cb_save_device.isChecked())
                        autoHandler.sendEmptyMessage(7);
                    else
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    mAIBean = lightBeans.get(i);
                                    if (mAIBean.getDaliver().equals("1")) {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimes())) {
                                            systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A500");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(mAIBean.getChangetimesext())) {
                                            systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0A800");
                                            setAiUdp(systemModel);
                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(mAIBean.getGroupinfo()) || mAIBean.getGroupinfo().equals("0000")) {
                                        systemModel.setCommand(deviceID + mAIBean.getShortaddr() + "E0C000");
                                        setAiUdp(systemModel);
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                                // Posted from the worker thread. The handler runs case 7 on the
                                // looper it was created with.
                                autoHandler.sendEmptyMessage(7);
                            }
                        }).start();
                    break;
                case 7:
                    sendMsg = 0;
                    // Restores the controls and stops the radar once every stage is done.
                    setButtonOn();
                    radarView.setState(false);
                    bt_finish_ai.setEnabled(true);
                    bt_finish_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_name.setText(getString(R.string.open_done));
                    break;
            }
        }
    };
    //-------通信------
    private final int TIME1 = 1;
    private final int TIME2 = 1;
    private final int TIME3 = 3;
    private final int TIME4 = 4;
    private final int TIME5 = 1;
    private final int MIAO = 0;
    private Handler aiHandler = new Handler();
    private boolean daliError = false;
    private int noMoreTh = 0;
    private int nextSeq = 1;
    private int nextRelaySeq = 1;
    private boolean isUpdata = true;
    boolean dimmersCleared = false;
    boolean relaysCleared = false;
    String updatedriver = "updatedriver";

    @OnClick({R.id.back})
    public void setBack() {
        // TipsDialog reads these entries by position: title, message, confirm text, cancel text,
        // then two empty values.
        List<String> tips1 = new LinkedList<>();
        tips1.add(getString(R.string.confirm));//标题
        tips1.add(getString(R.string.exit_edit));//提示
        tips1.add(getString(R.string.sure));//确定
        tips1.add(getString(R.string.cancel));//取消
        tips1.add("");
        tips1.add("");
        TipsDialog.showDialogcustom(tips1, getContext(), getLayoutInflater(), getContext().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean isOK) {
                // Closes only on confirm. Cancel leaves the editor open.
                if (isOK) dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_accessibility, container, false);
        initView = rootView; // the fade pickers take its width
        fHelper = new FileHelper(getContext()); // the field was made before the fragment had a context
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog is full width and 700 dp high, anchored to the bottom.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 700));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;//设置弹出动画
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // initData must run first because setGroup reads controllersBean and ipSid. Both run on
        // every onStart, not only the first.
        initData();//基础数据处理
        startController();
    }

    public void startController() {
        setGroup();//组设置
        bindViews();
        initView(rootView);
        iniGrouptView(rootView);
        setGroupViewData();
        initAiView(rootView);
        initYunView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            systemBean = (SystemBean) bundle.getSerializable("systemBean");
            controllersBean = (ControllersBean) bundle.getSerializable("controllersBean");
            // The arguments must carry a controllersBean whose sid parses as an int. Otherwise
            // parseInt throws before any other data is read.
            ipSid = (Integer.parseInt(controllersBean.getSid()));
            if (systemBean != null) {
                sn = systemBean.getSn();
                idcode = systemBean.getIdcode();
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (int i = 0; i < controllersBeans.size(); i++) {
                        snList.add(controllersBeans.get(i).getControllersid());//DALI列表
                        // Only the controller whose sid matches the passed controllersBean updates
                        // DaliPop.sid. With duplicate sids the last match wins, and with no match
                        // the previous value stays.
                        if (controllersBeans.get(i).getSid().equals(controllersBean.getSid()))//获取初始位置
                            DaliPop.sid = i;
                    }
                }
            }
        }
        if (sn == null) sn = (String) MySPUtils.getParam(getContext(), "sn", "0");
        language = (String) MySPUtils.getParam(getContext(), "home_language_mode", "cn");//显示语言
        serversBeans = serversBeanDao.queryForAll();//服务列表
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }


//-----------------------------公共属性-------------------------------------------------

    private void bindViews() {
        //初始界面
        tabBottom = rootView.findViewById(R.id.tab_bottom);
        daliView1 = rootView.findViewById(R.id.dali_view1);
        daliView2 = rootView.findViewById(R.id.dali_view2);
        daliView3 = rootView.findViewById(R.id.dali_view3);
        daliView4 = rootView.findViewById(R.id.dali_view4);
        back = rootView.findViewById(R.id.back);
        tvName = rootView.findViewById(R.id.tv_name);
        logsShow = rootView.findViewById(R.id.logs_show);
        //初始状态
        tabBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showViews(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A marquee TextView scrolls only while selected.
        logsShow.setSelected(true);//开启跑马灯效果
        //---系统数据---
        tvName.setText("DALI-" + deviceID.substring(1, 2));
        mAction = AnimationUtils.loadAnimation(getContext(), R.anim.down_up);//动画效果
        showDialogProgress();
        // Shares the loaded beans through App. Any failure here is ignored, so view setup still
        // finishes.
        try {
            App.getInstance().systemBean = systemBean;
            App.getInstance().controllersBeans = controllersBeans;
            App.getInstance().serversBeans = serversBeans;
        } catch (Exception e) {
        }
    }

    private void showViews(int index) {
        // Exactly one panel is visible for tab 0 to 3. Any other index hides all four.
        daliView1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        daliView2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        daliView3.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        daliView4.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
    }
//-----------------------------DALI区-------------------------------------------------

    //--------组分类-------
    public void setGroup() {
        List<DaliModel> groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");//常用组
        List<DaliModel> allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");
        // Anything other than exactly 16 stored groups counts as not yet initialised, and sixteen
        // new rows are added for this controller's sn.
        if (groupBeans == null || groupBeans.size() != 16) {//未初始化
            for (int i = 0; i < 16; i++) {
                String seq = CommonUtils.addZero(2, Integer.toHexString(i));
                // Group i is addressed as i + 64. shortaddr and the id suffix hold it in hex,
                // while number holds it in decimal, so i = 10 gives hex 4a and number 74.
                String number = CommonUtils.addZero(2, Integer.toHexString(i + 64));
                DaliModel group = new DaliModel();
                group.setName("组" + CommonUtils.addZero(2, i + ""));
                group.setNameen("Group" + CommonUtils.addZero(2, i + ""));
                group.setNumber(CommonUtils.addZero(2, (i + 64) + ""));
                group.setContrast("");
                group.setLongaddr(getString(R.string.dimming));
                group.setSeq(-1);
                group.setShortaddr(number);
                group.setSid(ipSid);
                group.setSn(controllersBean.getSn());
                group.setId(controllersBean.getSn() + "-" + number);
                group.setGroupaddr(seq);
                group.setModel("06");
                group.setDaliver("1");
                group.setChannel("1");
                group.setClasses("2");
                group.setList("");
                group.setListaddr("");
                group.setType("group");
                group.setBeused(0);
                group.setChecked(false);
                daliModelDao.add(group);
            }
        } else {
            // Existing groups are rebound to the current controller sid, and auto_ai is cleared
            // every time the dialog starts.
            for (DaliModel group : groupBeans) {//统一更新线控id
                group.setSid(ipSid);
                group.setAuto_ai(false);
                daliModelDao.update(group);
            }
        }
        // Every "all" row is deleted and one is re-added below, so exactly one remains and it
        // carries the current sid.
        if (allBeans != null && allBeans.size() > 0) {
            for (int i = 0; i < allBeans.size(); i++) {
                daliModelDao.delete(allBeans.get(i));
            }
        }
        DaliModel allt = new DaliModel();
        allt.setName("所有");
        allt.setNameen("ALL");
        // Follows the same scheme as the groups: number is decimal 80 and shortaddr is its hex
        // form 50.
        allt.setNumber("80");
        allt.setSeq(-1);
        allt.setContrast("");
        allt.setLongaddr(getString(R.string.dimming));
        allt.setShortaddr("50");
        allt.setSid(ipSid);
        allt.setSn(controllersBean.getSn());
        // The id joins sn and "all" with no dash, unlike the group ids.
        allt.setId(controllersBean.getSn() + "all");
        allt.setGroupaddr("50");
        allt.setModel("06");
        allt.setDaliver("1");
        allt.setChannel("1");
        allt.setClasses("2");
        allt.setList("all");
        allt.setListaddr("all");
        allt.setType("all");
        allt.setBeused(0);
        allt.setChecked(false);
        daliModelDao.add(allt);
    }

    //----------公共---------
    public void showDialogProgress() {
        // Builds the loading dialog without showing it. tv_detail, im_close, pb_load and ll_detail
        // point into this view until it is rebuilt.
        mBuilder1 = new AlertDialog.Builder(getContext());
        view_custom = getLayoutInflater().inflate(R.layout.dali_tips, null, false);
        mBuilder1.setView(view_custom);
        mBuilder1.setCancelable(false);
        alert1 = mBuilder1.create();
        tv_detail = view_custom.findViewById(R.id.tv_detail);
        im_close = view_custom.findViewById(R.id.im_close);
        pb_load = view_custom.findViewById(R.id.pb_load);
        ll_detail = view_custom.findViewById(R.id.ll_detail);
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);//用这个方法清除掉dialog的边角
        alert1.getWindow().setGravity(Gravity.TOP);
    }


    /**
     * The close button is returned so the caller can attach the confirm action. Only the second
     * button is wired here, and it just dismisses.
     */
    public TextView showDialogcustom(String btt, String tips, String sureString, String cancelString) {
        mBuilder2 = new AlertDialog.Builder(getContext());
        // view_custom is shared with showDialogProgress and is replaced here. The local tv_detail
        // shadows the field.
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder2.setView(view_custom);
        mBuilder2.setCancelable(false);
        alert2 = mBuilder2.create();
        TextView titlelayout = view_custom.findViewById(R.id.titlelayout);
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        TextView btn_close = view_custom.findViewById(R.id.btn_close);
        TextView btn_blog = view_custom.findViewById(R.id.btn_blog);
        btn_close.setText(sureString);
        titlelayout.setText(btt);
        btn_blog.setText(cancelString);
        tv_detail.setText(tips);
        tv_detail.setTextColor(this.getResources().getColor(R.color.poster_red));
        btn_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert2.dismiss();
            }
        });
        alert2.getWindow().setBackgroundDrawableResource(R.color.transparent);//用这个方法清除掉dialog的边角
        alert2.show();
        // The size is applied after show(), copying the shown window's attributes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert2.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//设置弹框的宽
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置弹框的高
        alert2.getWindow().setAttributes(params);
        return btn_close;
    }


    public void sevenLogs(String logs) {
        // The pattern "MM-dd HH:mm" is always 11 characters, e.g. "03-07 14:05", so the substring
        // keeps the whole stamp.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String startime = formatter.format(curDate).substring(0, 11);
        // Each entry ends with a comma so consecutive entries stay separable in daliLogs.txt.
        String savesrc = startime + " " + logs + ",";
        String fileName = "daliLogs.txt";
        try {
            fHelper.save(fileName, savesrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String showError) {//显示错误提示
        logsShow.setText(showError);
        logsShow.setVisibility(View.VISIBLE);
        // Earlier pending hides are not removed. A message shown less than 3 s after another is
        // hidden when the older timer fires.
        handlerTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                logsShow.setVisibility(View.INVISIBLE);
            }
        }, 3000);//3秒
    }

    public void setDaliWithUdp(SystemModel systemModel) {//controller控制
        sevenLogs(systemModel.getCommand());
        try {
            int sid = 0;
            // The sid is the index of the last controller matching the current sid, or 0 if none
            // match.
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {//查询当前控制器位置
                    sid = i;
                }
            }
            // Needs at least one server entry. An empty server list or a null controller list
            // throws inside the try, so nothing is sent. The command is already logged by then.
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, sid, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    // The reply is parsed only on API 26 and above, but it is logged on every
                    // version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        parseResult(result);
                    }
                    Log.e("dali_result", result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog fragment that turns device replies into stored DaliModel updates and view changes.
     */

    /**
     * Parses one reply held as a hex string and splits it by prefix. deviceID+"f0f0" gives a
     * six-character key at 2..8 with the payload from 8. deviceID+"f0e1" gives the key "f0e1" with
     * the payload from 10. Any reply containing deviceID+"c002" gives a five-character key at
     * 4..9, which only "c0020" matches. Anything else has a two-character id at 2..4, a key at
     * 4..10 and the payload from 10. The payload is set only when the reply is longer than 10
     * characters, even where it would start at 8. Outside the first two prefixes the reply needs
     * at least 10 characters, or substring throws. The fragment must be attached, since
     * getActivity() is used for every UI post.
     */
    private void parseResult(String result) {
        String key = "";
        String daliData = "";
        String id = "";
        // deviceID is taken as two characters; every cut below counts from that.
        if (result.startsWith(deviceID + "f0f0")) {
            key = result.substring(2, 8);
            if (result.length() > 10) {
                daliData = result.substring(8, result.length());
            }
        }else if (result.startsWith(deviceID + "f0e1")) {
            key = result.substring(2, 6);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }else if (result.contains(deviceID + "c002")) {
            key = result.substring(4, 9);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        } else {
            key = result.substring(4, 10);
            id = result.substring(2, 4);
            if (result.length() > 10) {
                daliData = result.substring(10, result.length());
            }
        }
        switch (key) {
            case "f0f001":
                handler2.removeCallbacksAndMessages(null);
                if (daliData.length() > 0) {
                    // Parsed as decimal, not hex: the first two payload characters must be digits,
                    // or NumberFormatException is thrown.
                    progress = Integer.parseInt(daliData.substring(0, 2));
                    // Runnables posted with runOnUiThread read fields such as progress when they
                    // run, not when posted, so a later reply can change what they show.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progress > 0) {
                                pb_load.setVisibility(View.GONE);
                                ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0);
                        }
                    });
                }
                break;
            case "f0f002":
                if (daliData.length() > 0) {
                    daliData = daliData.substring(2, daliData.length());
                    // A payload identical to the previous one is ignored. break leaves only the
                    // switch, so the logging after it still runs.
                    if (daliMark.equals(daliData)) {
                        break;
                    }
                    daliMark = daliData;

                    lightBeans = DaliUtils.parseLights(daliData);

                    if (lightBeans != null && lightBeans.size() > 0) {
                        daliModels = new LinkedList<>();
                        daliModels.addAll(lightBeans);
                    }
                    newLights.clear();
                    oldLights.clear();

                    // This local list shadows the field daliModels filled just above. From here to
                    // the end of the case, daliModels means only the entries still to be added or
                    // re-placed (new and changed lights, then unplaced groups), not the full scan.
                    List<DaliModel> daliModels = new LinkedList<>();

                    // In both branches, contrast marks each light against the stored list. ""
                    // means same short address, channel and model; "3" means same short address
                    // but a different channel or model; "2" means a short address not stored
                    // before; "1" means stored but absent from this scan.
                    if (daliVersion.equals("2")) {
                        // Matching runs only when both lists are non-empty. On a scan with nothing
                        // stored, no light is marked "2" and newLights stays empty.
                        if (lightBeans != null && lightBeans.size() > 0 && allLights != null && allLights.size() > 0) {
                            for (int i = 0; i < lightBeans.size(); i++) {
                                boolean equal = true;
                                for (int j = 0; j < allLights.size(); j++) {
                                    // Lights are matched by short address only; the first stored
                                    // entry with the same address ends the search.
                                    if (!lightBeans.get(i).getShortaddr().equals(allLights.get(j).getShortaddr())) {
                                        equal = true;
                                        continue;
                                    }
                                    if (lightBeans.get(i).getChannel().equals(allLights.get(j).getChannel())
                                            && lightBeans.get(i).getModel().equals(allLights.get(j).getModel())) {
                                        allLights.get(j).setContrast("");
                                    } else {
                                        allLights.get(j).setContrast("3");
                                        allLights.get(j).setClasses(lightBeans.get(i).getClasses());
                                    }
                                    // Name and fault/repeat flags are copied onto the stored entry
                                    // only when the scan reports one of them set. A scan with both
                                    // clear leaves the stored values as they were.
                                    if(lightBeans.get(i).isFault()||lightBeans.get(i).isRepeat()) {
                                        allLights.get(j).setName(lightBeans.get(i).getName());
                                        allLights.get(j).setNameen(lightBeans.get(i).getNameen());
                                        allLights.get(j).setFault(lightBeans.get(i).isFault());
                                        allLights.get(j).setRepeat(lightBeans.get(i).isRepeat());

                                    }
                                    equal = false;
                                    break;
                                }
                                if (equal) {
                                    lightBeans.get(i).setContrast("2");
                                    daliModels.add(lightBeans.get(i));
                                    newLights.add(lightBeans.get(i));
                                }
                            }
                        }

                        for (int i = 0; i < allLights.size(); i++) {

                            // stale turns true only after a mismatch, so with an empty scan no
                            // stored light is marked stale.
                            boolean stale = false;
                            for (int t = 0; t < lightBeans.size(); t++) {
                                if (allLights.get(i).getShortaddr().equals(lightBeans.get(t).getShortaddr())) {
                                    stale = false;
                                    break;
                                }
                                stale = true;
                            }
                            if (stale) {
                                allLights.get(i).setContrast("1");
                                oldLights.add(allLights.get(i));
                            }
                        }

                        // New lights are appended only after the stale scan, so that scan covers
                        // just the lights stored before this payload.
                        if (daliModels.size() > 0) {
                            allLights.addAll(daliModels);
                        }



                    } else {
                        try {
                            if (lightBeans != null && lightBeans.size() > 0 && yunLights != null && yunLights.size() > 0) {
                                for (int i = 0; i < lightBeans.size(); i++) {
                                    boolean equal = true;
                                    for (int j = 0; j < yunLights.size(); j++) {
                                        if (!lightBeans.get(i).getShortaddr().equals(yunLights.get(j).getShortaddr())) {
                                            equal = true;
                                            continue;
                                        }
                                        if (lightBeans.get(i).getChannel().equals(yunLights.get(j).getChannel())
                                                && lightBeans.get(i).getModel().equals(yunLights.get(j).getModel())) {
                                            yunLights.get(j).setContrast("");
                                        } else {
                                            // The stored entry with a different channel or model
                                            // is dropped and the scanned one is queued with
                                            // contrast "3". It is then re-placed by seq below
                                            // instead of keeping the old slot.
                                            yunLights.remove(j);
                                            lightBeans.get(i).setContrast("3");
                                            daliModels.add(lightBeans.get(i));
                                        }
                                        equal = false;
                                        break;
                                    }
                                    if (equal) {
                                        lightBeans.get(i).setContrast("2");
                                        daliModels.add(lightBeans.get(i));
                                        newLights.add(lightBeans.get(i));
                                    }
                                }
                                for (int i = 0; i < yunLights.size(); i++) {

                                    boolean stale = false;
                                    for (int t = 0; t < lightBeans.size(); t++) {
                                        if (yunLights.get(i).getShortaddr().equals(lightBeans.get(t).getShortaddr())) {
                                            stale = false;
                                            break;
                                        }
                                        stale = true;
                                    }
                                    if (stale) {
                                        yunLights.get(i).setContrast("1");
                                        oldLights.add(yunLights.get(i));
                                    }
                                }
                                // Stored groups with seq 0 have not been placed yet. They join the
                                // pending list and receive a seq alongside the new lights.
                                List<DaliModel> groups = daliModelDao.queryForType(controllersBean.getSn(), "group");
                                if (groups != null) {
                                    for (int i = 0; i < groups.size(); i++) {
                                        if (groups.get(i).getSeq() == 0) {
                                            daliModels.add(groups.get(i));
                                        }
                                    }
                                }
                                // Places each pending entry into yunLights, which is kept ordered
                                // by seq. An entry occupies as many consecutive seq values as its
                                // channel count, starting at its own seq. The first gap wide
                                // enough wins; otherwise the entry goes after the last one.
                                // Example: with A at seq 1 using 1 channel and B at seq 4 using 2,
                                // a 2-channel entry gets seq 2 (1 + 1) and is inserted before B,
                                // because 4 - 2 >= 2.
                                int index = 0;
                                for (int i = 0; i < daliModels.size(); i++) {
                                    int channel = Integer.parseInt(daliModels.get(i).getChannel());
                                    DaliModel daliModel1 = null;
                                    // index counts the entries appended to the tail so far in this
                                    // loop. The bound size() - index keeps the gap scan off them,
                                    // while the append position still comes from the real last
                                    // element.
                                    for (int j = 0; j < yunLights.size() - index; j++) {

                                        if (j == 0) {

                                            // The gap before the first entry starts at seq 1. The
                                            // entry fits there when the first seq minus one is at
                                            // least its channel count.
                                            if (yunLights.get(j).getSeq() - 1 >= channel) {
                                                daliModels.get(i).setSeq(1);

                                                // Only group entries are written to the DAO here;
                                                // lights get their seq in memory only.
                                                if (daliModels.get(i).getType().equals("group")) {
                                                    yunLights.add(j, daliModels.get(i));
                                                    daliModelDao.update(daliModels.get(i));
                                                } else {
                                                    yunLights.add(j, daliModels.get(i));
                                                }
                                                break;
                                            }
                                            // Reaching the last scanned index without a fitting
                                            // gap means append: new seq = last seq + last channel
                                            // count, e.g. 4 + 2 = 6.
                                            if (j == yunLights.size() - index - 1) {
                                                index++;
                                                DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                daliModels.get(i).setSeq(firstSeq);
                                                if (daliModels.get(i).getType().equals("group")) {
                                                    yunLights.add(daliModels.get(i));
                                                    daliModelDao.update(daliModels.get(i));
                                                } else {
                                                    yunLights.add(daliModels.get(i));
                                                }
                                                break;
                                            }
                                        } else {
                                            if (daliModel1 == null) {
                                                daliModel1 = yunLights.get(j);
                                                continue;
                                            }
                                            if (daliModel1.getClasses().equals("1") && yunLights.get(j).getClasses().equals("1")) {
                                                int seq1 = daliModel1.getSeq() + Integer.parseInt(daliModel1.getChannel());
                                                if (yunLights.get(j).getSeq() - seq1 >= channel) {
                                                    daliModels.get(i).setSeq(seq1);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(j, daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(j, daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                                if (j == yunLights.size() - index - 1) {
                                                    index++;
                                                    DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                    int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                    daliModels.get(i).setSeq(firstSeq);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(daliModels.get(i));
                                                    }
                                                    break;
                                                }

                                            } else {
                                                int seq1 = daliModel1.getSeq() + Integer.parseInt(daliModel1.getChannel());
                                                if (yunLights.get(j).getSeq() - seq1 >= channel) {
                                                    daliModels.get(i).setSeq(seq1);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(j, daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(j, daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                                if (j == yunLights.size() - index - 1) {
                                                    index++;
                                                    DaliModel daliModel = yunLights.get(yunLights.size() - 1);
                                                    int firstSeq = daliModel.getSeq() + Integer.parseInt(daliModel.getChannel());
                                                    daliModels.get(i).setSeq(firstSeq);
                                                    if (daliModels.get(i).getType().equals("group")) {
                                                        yunLights.add(daliModels.get(i));
                                                        daliModelDao.update(daliModels.get(i));
                                                    } else {
                                                        yunLights.add(daliModels.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        daliModel1 = yunLights.get(j);

                                    }
                                }
                            }
                        }catch (Exception e){
                            e.getMessage();
                        }


                        // allLights is rebuilt from yunLights with type "light" only. Groups
                        // placed above take seq slots but are not listed.
                        allLights.clear();
                        if (yunLights != null) {
                            for (int i = 0; i < yunLights.size(); i++) {

                                if (yunLights.get(i).getType().equals("light")) {
                                    allLights.add(yunLights.get(i));
                                }
                            }
                        }

                    }

                    handler.sendEmptyMessageDelayed(0, 0);
                    getActivity().runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            // Once this has run, lightBeans holds the merged allLights whenever
                            // that is non-empty. Later c00206 and c00207 replies search this
                            // merged list.
                            if (lightBeans != null) {
                                if (allLights != null && allLights.size() > 0) {
                                    lightBeans.clear();
                                    lightBeans.addAll(allLights);
                                }
                                showClass();

                            } else {
                                rg_class.setVisibility(View.GONE);
                            }
                            boolean equal = false;
                            // A new light matching a vanished one by both model and channel
                            // prompts for confirmation; setReplace runs only when the user
                            // confirms.
                            if (newLights.size() > 0 && oldLights.size() > 0) {
                                for (int i = 0; i < newLights.size(); i++) {
                                    for (int j = 0; j < oldLights.size(); j++) {
                                        if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) &&
                                                newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())) {
                                            equal = true;
                                            break;
                                        }
                                    }
                                    if (equal) {
                                        break;
                                    }
                                }

                                if (equal) {
                                    List<String> strings = new LinkedList<>();
                                    strings.add(getString(R.string.confirm));
                                    strings.add(getString(R.string.into_replace));
                                    strings.add(getString(R.string.sure));
                                    strings.add(getString(R.string.cancel));
                                    strings.add("");
                                    strings.add("");
                                    TipsDialog.showDialogcustom(strings, getActivity(), getLayoutInflater(), getActivity().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                        @Override
                                        public void onClick(String data, boolean success) {
                                            if (success) {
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
                break;
            // Payload characters 0..2 are the model, the single character at 3 is the channel, and
            // the one at 5 is the version, where "f" is stored as "1".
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
            case "e002a1":
                if (daliData.length() > 0) {
                    daliModel.setMaxlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    // Levels scale 0..254 to a percentage: "7f" = 127 gives 50, "fe" gives 100,
                    // and "01" rounds to 0. This local progress shadows the field, which keeps the
                    // value set by f0f001.
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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

            case "e002a3":
                if (daliData.length() > 0) {
                    // Only the second byte of the payload is the level, so the payload needs at
                    // least four characters.
                    daliData = daliData.substring(2, 4);
                    daliModel.setOpenlevel(daliData);
                    daliModelDao.update(daliModel);
                    String hexSix = daliData;
                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(100);
                            param_value.setMin(0);
                            param_value.setProgress(progress);
                            open_level_value.setText(progress + "%(0×" + hexSix + ")");
                            if (progress > 0) {
                                // dataList must hold at least three entries when this runs. Index
                                // 1 is shown for a non-zero level and index 2 for zero.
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

                    int progress = (int) Math.round(100 * Integer.parseInt(daliData, 16) / 254.0);
                    getActivity().runOnUiThread(new Runnable() {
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


            case "e002d0":
                if (daliData.length() > 0) {
                    // The two payload bytes are swapped into a 16-bit value before storing and
                    // parsing. "d007" becomes "07d0" = 2000, shown as "2000k" on a 2000..6500 bar.
                    daliModel.setMintemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int progress = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(progress);
                            min_temp_value.setText(progress + "k");
                        }
                    });
                }
                break;

            case "e002d1":
                if (daliData.length() > 0) {
                    daliModel.setMaxtemp(daliData.substring(2, 4) + daliData.substring(0, 2));
                    daliModelDao.update(daliModel);
                    int progress = Integer.parseInt(daliData.substring(2, 4) + daliData.substring(0, 2), 16);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            param_value.setMax(6500);
                            param_value.setMin(2000);
                            param_value.setProgress(progress);
                            max_temp_value.setText(progress + "k");
                        }
                    });
                }
                break;

            case "e002a6":
                if (daliData.length() > 0) {
                    daliModel.setScenelevel(daliData);
                    daliModelDao.update(daliModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                }
                break;
            case "e002a5":
                if (daliData.length() > 0) {
                    // changeTime takes the second character here but the first in e002a8.
                    changeTime = daliData.substring(1, 2);
                    daliModel.setChangetimes(daliData);
                    daliModelDao.update(daliModel);

                    mAIBean.setChangetimes(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole stored payload is parsed as hex and used as an index
                            // into disValue1, so "05" shows "2.8s" and "0a" the tenth entry.
                            // Values of 16 and above leave the text unchanged.
                            int time_value1 = Integer.parseInt(daliModel.getChangetimes(), 16);

                            if (time_value1 < disValue1.length) {
                                gradual_time_value.setText(disValue1[time_value1]);
                                tv_time_value.setText(disValue1[time_value1]);
                            }
                        }
                    });
                }
                break;
            case "e002a8":
                if (daliData.length() > 0) {
                    changeTime = daliData.substring(0, 1);
                    timeSext = daliData.substring(1, 2);
                    daliModel.setChangetimesext(daliData);
                    daliModelDao.update(daliModel);

                    mAIBean.setChangetimesext(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fade time = times[first hex digit] * (second hex digit + 1). "2f"
                            // gives 1 * 16 = 16.0 s, and "45" gives 60 * 6 = 360 s, shown as 6.0
                            // min. Exactly 60 stays in seconds. A first digit above 4 throws
                            // ArrayIndexOutOfBoundsException.
                            double time_value1 = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)] * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16)+1);
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            String string = String.format("%.1f", time_value1);
                            String strValue;
                            if (time_value1 > 60) {
                                string = String.format("%.1f", time_value1 / 60);
                                strValue = string + " min";
                            } else {
                                strValue = string + " s";
                            }
                            more_gradual_value.setText(strValue);
                            tv_more_value.setText(strValue);

                        }
                    });
                }
                break;

            case "e002c0":
                if (daliData.length() > 0) {

                    String groupInfo = DaliUtils.groupInfo(daliData);
                    String groupBits = DaliUtils.hexToTwo(daliData);
                    lightGroupBeans.clear();
                    for (int i = 0; i < groupBits.length(); i++) {
                        // Reads groupBits from its right end, so group i is bit i of the mask. groupBits must be
                        // exactly 16 characters, or the index leaves the string. If groupBits is
                        // "0000000000000101", groups 00 and 02 are checked.
                        if (groupBits.substring(16 - i - 1, 16 - i).equals("1")) {
                            // This local shadows the field daliModel; inside the loop the selected
                            // device is reached as this.daliModel.
                            DaliModel daliModel = new DaliModel();
                            // The short address uses the hex index ("0a" for group 10), while the
                            // name uses the decimal index.
                            String shortAddr = CommonUtils.addZero(2, Integer.toHexString(i));
                            daliModel.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            daliModel.setShortaddr(shortAddr);
                            daliModel.setIp(this.daliModel.getShortaddr());
                            daliModel.setModel(this.daliModel.getModel());
                            if (this.daliModel.getScenelevel() != null) {
                                daliModel.setScenelevel(this.daliModel.getScenelevel());
                            }
                            daliModel.setType("light_group");
                            daliModel.setChannel(this.daliModel.getChannel());
                            daliModel.setChecked(true);
                            lightGroupBeans.add(daliModel);
                        } else {
                            DaliModel daliModel = new DaliModel();
                            String shortAddr = CommonUtils.addZero(2, Integer.toHexString(i));
                            daliModel.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, i + ""));
                            daliModel.setShortaddr(shortAddr);
                            daliModel.setIp(this.daliModel.getShortaddr());
                            daliModel.setModel(this.daliModel.getModel());
                            daliModel.setChannel(this.daliModel.getChannel());
                            if (this.daliModel.getScenelevel() != null) {
                                daliModel.setScenelevel(this.daliModel.getScenelevel());
                            }
                            daliModel.setType("light_group");
                            daliModel.setChecked(false);
                            lightGroupBeans.add(daliModel);
                        }
                    }

                    // Outside the loop, daliModel is the field again.
                    daliModel.setGroupinfo(daliData);
                    daliModelDao.update(daliModel);

                    mAIBean.setGroupinfo(daliData);
                    daliModelDao.update(mAIBean);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_group_info.setText(groupInfo);
                            if (PopView.addsAdapter != null) {
                                PopView.addsAdapter.notifyDataSetChanged();
                                PopView.addsAdapter.startUpData();
                            }
                        }
                    });
                }
                break;

            case "e002c2":
                daliModel.setLongaddr(daliData);
                daliModelDao.update(daliModel);
                // The three-byte long address arrives low byte first: "563412" is shown as
                // 0x123456. The payload needs at least six characters.
                String longAddr = daliData.substring(4, 6) + daliData.substring(2, 4) + daliData.substring(0, 2);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_longaddr.setText("0x" + longAddr);

                    }
                });
                break;

            case "e00290":
                daliModel.setStatus(daliData);
                daliModelDao.update(daliModel);
                String status = daliData;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_start.setText(status);
                    }
                });
                break;


            case "e0029e":
                level = Integer.parseInt(daliData.substring(0, 2), 16);
                // level is the first byte, and the colour temperature is the next two bytes swapped.
                // "fe9411" gives level = 254 and 0x1194 = 4500, so seekbar_color goes to 45 and both
                // level bars to 100.
                color = Integer.parseInt(daliData.substring(4, 6) + daliData.substring(2, 4), 16);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // colorData holds the last full reply applied, so an identical reply does
                        // not move the bars again. The check happens on the UI thread.
                        if (seekbar_color != null && !colorData.equals(result)) {
                            colorData = result;
                            seekbar_color.setProgress(color / 100);
                            sb_dimming.setProgress((int) Math.round(level * 100.0 / 254.0));
                            seekbar_level.setProgress((int) Math.round(level * 100.0 / 254.0));

                        }


                    }
                });

                break;

            case "e0029f":

                // "ff" in any slot counts as 0. Only lowercase is matched, so "FF" would parse as
                // 255. The payload needs 14 characters.
                if (daliData.substring(0, 2).equals("ff")) {
                    level = 0;
                } else {
                    level = Integer.parseInt(daliData.substring(0, 2), 16);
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
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        sb_dimming.setProgress(Math.round(100 * 1.0f * level / 254.0f));
                        seekbar_r.setProgress(Math.round(100 * 1.0f * r / 254.0f));
                        seekbar_g.setProgress(Math.round(100 * 1.0f * g / 254.0f));
                        seekbar_b.setProgress(Math.round(100 * 1.0f * b / 254.0f));
                        seekbar_w.setProgress(Math.round(100 * 1.0f * w / 254.0f));
                        seekbar_a.setProgress(Math.round(100 * 1.0f * a / 254.0f));
                        seekbar_f.setProgress(Math.round(100 * 1.0f * f / 254.0f));
                        // The gradient is redrawn only when some RGB channel is non-zero.
                        if (r > 0 || g > 0 || b > 0) {
                            AnimSetUtils.setGradient(getActivity(), im_switch, r, g, b);
                        }

                    }
                });
                break;
            case "e002a0":

                int value1 = Integer.parseInt(daliData.substring(0, 2), 16);
                if (value1 > 0) {
                    daliModel.setOpen(true);
                    groupBean.setOpen(true);
                } else {
                    daliModel.setOpen(false);
                    groupBean.setOpen(false);
                }

                // The group and the selected device are stored with the same on/off state.
                daliModelDao.update(groupBean);

                daliModelDao.update(daliModel);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // level is set on the UI thread here, unlike the other cases.
                        level = value1;
                        sb_dimming.setProgress(Math.round(100 * 1.0f * level / 254.0f));


                        if (value1 > 0) {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                        } else {
                            switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                            ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                        }
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(mLight);
                        }
                    }
                });
                break;
            case "c0020":
                // With an empty payload nothing is stored, but the list row is still refreshed.
                if (daliData.length() > 0) {

                    int value2 = Integer.parseInt(daliData.substring(0, 2), 16);

                    if (value2 > 0) {

                        daliModel.setOpen(true);
                    } else {

                        daliModel.setOpen(false);
                    }
                    daliModelDao.update(daliModel);

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyItemChanged(mLight);
                        }
                    }
                });
                break;

            case "c00206":
                // id comes from characters 2..4 of the reply and is set only by the last branch of
                // the prefix split.
                for (DaliModel daliModel : lightBeans) {
                    if (daliModel.getId().equals(id)) {
                        daliModel.setOpen(false);
                        daliModelDao.update(daliModel);
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case "c00207":
                for (DaliModel daliModel : lightBeans) {
                    if (daliModel.getId().equals(id)) {
                        daliModel.setOpen(true);
                        daliModelDao.update(daliModel);

                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lightAdapter != null) {
                            lightAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;


             case "f0e1":
                if (daliData.length() > 0){

                    daliError = true;
                    String error = DaliUtils.hexToAscii(daliData);
                    // The reply deviceID+"F0E10100" is sent before the error is shown.
                    systemModel.setCommand(deviceID + "F0E10100");
                    setDaliWithUdp(systemModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(error);

                            if (progress > 0) {
                                pb_load.setVisibility(View.GONE);
                                ll_detail.setVisibility(View.VISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(1, 0);
                        }
                    });
                }
                break;
            case "b00204":
                if (daliData.length() > 0){

                    daliData = daliData.substring(4,daliData.length());

                    String name = null;
                    try {
                        name = DaliUtils.stringToGbk(daliData,"UTF-8");
                    } catch (Exception e) {
                        // A decoding failure is rethrown unchecked on the thread that called
                        // parseResult.
                        throw new RuntimeException(e);
                    }

                    String finalName = name;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null){
                                tv_query.setText(finalName);
                            }
                        }
                    });
                }
                break;
            case "b00202":
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        // Clearing the reference means a later reply of the same kind does not
                        // cancel again.
                        timeoutHandler = null;
                    }
                    String string = DaliUtils.setGtin(daliData);
                    String finalName = string;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            tv_type.setText(finalName);
                        }
                    });
                }
                break;
            case "b00203":
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }

                    int int1 = Integer.parseInt(daliData.substring(0, 2),16);
                    int int2 = Integer.parseInt(daliData.substring(2, 4),16);
                    int int3 = Integer.parseInt(daliData.substring(4, 6),16);
                    int int4 = Integer.parseInt(daliData.substring(6, 8),16);
                    // Four bytes give two versions: "01020304" shows "1.2，3.4".
                    String firmware = int1 + "."+int2;
                    String hardware =  int3 + "."+int4;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                           String string = firmware+"，"+hardware;
                            tv_version.setText(string);
                        }
                    });
                }
                break;
            case "d002a5":
                // timeCode must hold at least two characters before this reply arrives; its second
                // character is stored.
                mAIBean.setChangetimes(timeCode.substring(1, 2));
                daliModelDao.update(mAIBean);
                // addFinish runs only when sendMsg names the step this reply answers: 1 for d002a5
                // and d002a8, 2 for d002a3, 4 for b00201 and 5 for b00205.
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case "d002a8":
                mAIBean.setChangetimesext(timeCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 1) {
                    addFinish();
                }
                break;
            case "d002a3":
                mAIBean.setOpenlevel(stateCode);
                daliModelDao.update(mAIBean);
                if (sendMsg == 2) {
                    addFinish();
                }
                break;
            case "f0f004":
                // aiHandler must be set before this reply arrives.
                aiHandler.removeCallbacksAndMessages(null);
                mAIBean.setAuto_ai(true);
                // A payload of six characters or fewer resets mAIBean to the defaults below: model
                // "06", channel "1", seq 0.
                if (daliData.length() > 6) {

                    DaliUtils.parseGroup(mAIBean, daliData);
                } else {
                    mAIBean.setListaddr("");
                    mAIBean.setList("");
                    mAIBean.setSeq(0);
                    mAIBean.setChannel("1");
                    mAIBean.setModel("06");
                }
                String str = "";

                // && binds tighter than ||, so each pair is read as model and channel together.
                // The order of the branches matters: "09" with channel "1" is dimming and with "2"
                // is two_color. The festoon branch therefore only sees "09" with other channels,
                // or "0a" in either case. Channel values outside 3..6 are labelled as 4.
                if (mAIBean.getModel().equals("06") && mAIBean.getChannel().equals("1") ||
                        mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("1")) {
                    str = getString(R.string.dimming);
                    mAIBean.setLongaddr(getString(R.string.dimming));
                } else if (mAIBean.getModel().equals("07") && mAIBean.getChannel().equals("1")) {
                    str = getString(R.string.power_on);
                    mAIBean.setLongaddr(getString(R.string.power_on));
                } else if (mAIBean.getModel().equals("08") && mAIBean.getChannel().equals("2") || mAIBean.getModel().equals("09") && mAIBean.getChannel().equals("2")) {
                    str = getString(R.string.two_color);
                    mAIBean.setLongaddr(getString(R.string.two_color));
                } else if (mAIBean.getModel().equals("09") || mAIBean.getModel().equalsIgnoreCase("0a")) {
                    mAIBean.setLongaddr(getString(R.string.festoon));
                    if (mAIBean.getChannel().equals("3")) {
                        str = "3" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("4")) {
                        str = "4" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("5")) {
                        str = "5" + getString(R.string.channel_rgb);
                    } else if (mAIBean.getChannel().equals("6")) {
                        str = "6" + getString(R.string.channel_rgb);
                    } else {
                        str = "4" + getString(R.string.channel_rgb);
                    }
                } else {
                    mAIBean.setLongaddr(getString(R.string.dimming));
                    str = getString(R.string.dimming);
                }
                daliModelDao.update(mAIBean);
                LogBean bean = new LogBean();
                bean.setTimes("");
                bean.setWords(getString(R.string.obtained) + mAIBean.getName() + getString(R.string.is_properties) + str);
                bean.setError(0);
                list.add(bean);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (logListAdapter != null) {
                            logListAdapter.notifyDataSetChanged();
                            rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                        }

                    }
                });
                try {
                    // Blocks the calling thread for one second before autoHandler gets sendMsg;
                    // the UI posts above may run meanwhile.
                    Thread.sleep(1000);
                    autoHandler.sendEmptyMessage(sendMsg);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                // The previous model, channel and classes are kept so a declined dialog can
                // restore them after parseGroup overwrites groupBean.
                String model1 = groupBean.getModel();
                String channel = groupBean.getChannel();
                String classes = groupBean.getClasses();
                DaliUtils.parseGroup(groupBean, daliData);
                groupBean.setAuto_ai(true);
                daliModelDao.update(groupBean);

                String finalDaliData = daliData;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The type-change prompt appears only for a payload longer than six
                        // characters whose model differs from the previous one.
                        if (finalDaliData.length() > 6) {

                            if (!groupBean.getModel().equals(model1)) {
                                List<String> strings = new LinkedList<>();
                                strings.add(getString(R.string.confirm));
                                strings.add(getString(R.string.different_types));
                                strings.add(getString(R.string.sure));
                                strings.add(getString(R.string.cancel));
                                strings.add("");
                                strings.add("");
                                TipsDialog.showDialogcustom(strings, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String data, boolean success) {
                                        if(success){
                                            setModel();
                                        }else {
                                            groupBean.setModel(model1);
                                            groupBean.setChannel(channel);
                                            groupBean.setClasses(classes);
                                            daliModelDao.update(groupBean);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }
                            if (groupAdapter != null) {
                                groupAdapter.notifyItemChanged(mGroup);
                            }

                        }
                    }
                });
                break;
            case "b00201":
                aiHandler.removeCallbacksAndMessages(null);
                // The uuid is stored on mAIBean even when the payload is empty; the selected
                // device is updated only for a non-empty one.
                mAIBean.setUuid(daliData);
                daliModelDao.update(mAIBean);
                if (sendMsg == 4) {
                    addFinish();
                }
                if (daliData.length() > 0){
                    if (timeoutHandler != null){
                        timeoutHandler.cancelTimeout();
                        timeoutHandler = null;
                    }
                    String finalName = daliData;
                    daliModel.setUuid(daliData);
                    daliModelDao.update(daliModel);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();

                            tv_info.setText(finalName);
                        }
                    });
                }
                break;

            case "b00205":

                aiHandler.removeCallbacksAndMessages(null);
                // Stores the field lightValue, not the reply payload.
                mAIBean.setInfo(lightValue);
                daliModelDao.update(mAIBean);
                if (sendMsg == 5) {
                    addFinish();
                }
                if (daliData.length() > 0){
                    String finalName = daliData;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_query != null){
                                tv_query.setText(finalName);
                            }
                        }
                    });
                }
                break;
            case "f0f007":
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (groupAdapter != null){
                            groupAdapter.notifyItemChanged(mGroup);
                        }
                    }
                });
                break;
            case "f0f006":
                groupBean.setList("");
                groupBean.setListaddr("");
                daliModelDao.update(groupBean);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupAdapter.notifyDataSetChanged();
                    }

                });
                break;
            // This key is matched so that it does nothing here; the log step below still runs.
            case "d002c0":

                break;
        }
        // Runs after every key, matched or not, whenever the reply starts with deviceID.
        if(deviceID.equals(result.substring(0,2))){
            sevenLogs(result);
        }

    }

    /**
     * Reuses any existing timer and task. A TimerTask can be scheduled only once, so stopTimer
     * must run before startTimer is called again, or scheduleAtFixedRate throws
     * IllegalStateException.
     */
    private void startTimer(){
        if(mTimer == null){
            mTimer = new Timer();
        }
        if(mTimerTask == null){
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Catching everything here keeps the Timer thread alive, because an uncaught
                    // exception in run() cancels the whole Timer.
                    try {
                        // With the default deviceID this sends "01F0F0FE00", once a second after a
                        // one-second delay.
                        systemModel.setCommand(deviceID+"F0F0FE00");
                        setDaliWithUdp(systemModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };
        }
        if(mTimer != null && mTimerTask != null )
            mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);//1s发送信息
    }

    /**
     * alert1 must already be set here. The counters are reset, and the timer and task are
     * cancelled and nulled so that the next startTimer builds fresh ones.
     */
    private void stopTimer() {
        alert1.dismiss();
        progress=0;
        number=0;
        mProgress=0;
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    private void initView(View view) {
        // The order of these labels is the order the menu relies on; keep new entries in position.
        nameText=new String[] {getString(R.string.max_level), getString(R.string.mix_level), getString(R.string.open_level), getString(R.string.error_level), getString(R.string.mix_temp), getString(R.string.max_temp), getString(R.string.gradual_time), getString(R.string.more_gradual)};
        addressList.clear();
        listBox.clear();
        // Builds the 64 short addresses from hex 0 to 3f, each passed through addZero(2, ...).
        for (int i=0;i<64;i++){
            addressList.add(CommonUtils.addZero(2,Integer.toHexString(i)));
        }
        gson =  new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");
        ivMenu=view.findViewById(R.id.iv_menu);
        rvLight=view.findViewById(R.id.rv_light);
        rg_class=view.findViewById(R.id.rg_class);
        tvClass1=view.findViewById(R.id.tv_class1);
        tvClass2=view.findViewById(R.id.tv_class2);
        tvClass3=view.findViewById(R.id.tv_class3);
        tvClass4=view.findViewById(R.id.tv_class4);
        tvClass5=view.findViewById(R.id.tv_class5);
        tv_empty=view.findViewById(R.id.tv_empty);
        classCount1=0;
        classCount2=0;
        classCount3=0;
        classCount4=0;
        inflater=getLayoutInflater();
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On any failure the message is logged and alert1 is dismissed, so alert1 must
                // exist by the time the menu can fail.
                try {
                    showMenu();
                }catch (Exception e){
                    Log.e("dali", e.getMessage());
                    alert1.dismiss();
                }
            }
        });
        // Empties both in-memory lists and deletes every cached light from the database. The class
        // bar is hidden only when an adapter exists, and setGroup runs afterwards either way.
        tv_empty.setOnClickListener( v-> {
            if(yunLights!=null) {
                yunLights.clear();
                allLights.clear();
                if(lightBeans!=null){
                    for (DaliModel light:lightBeans) {
                        daliModelDao.delete(light);
                    }
                    lightBeans.clear();
                }
                if(lightAdapter!=null){
                    lightAdapter.notifyDataSetChanged();
                    rg_class.setVisibility(View.GONE);
                }
                setGroup();
            }
        });
        // The first display fetches from the server. Later displays rebuild from the lists already
        // held in this fragment.
        if(firstInto){
            showClass();
        }else {
            requestUpDate();
        }
        firstInto=true;
    }
    /**
     * isReplace becomes true if any new light matches an old light on both model and channel. The
     * checked flags of both lists are cleared along the way.
     */
    private void setReplace(){
        isReplace=false;
        for (int i=0;i<newLights.size();i++){
            newLights.get(i).setChecked(false);
            for (int j=0;j<oldLights.size();j++){
                oldLights.get(j).setChecked(false);
                if(newLights.get(i).getModel().equals(oldLights.get(j).getModel())  && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())){
                    isReplace=true;
                }

            }
        }
        if(isReplace) {
            DaliPopView.showLightReplace(getContext(), newLights, oldLights, new DaliPopView.OnPopCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    // This runs off the UI thread because of the sleeps between sends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i=0;i<oldLights.size();i++){
                                // Only old lights that have been given a new address in the popup
                                // are handled.
                                if(!TextUtils.isEmpty(oldLights.get(i).getNewaddr())){
                                    DaliModel daliModel1=null;
                                    for (int j=0;j<newLights.size();j++){
                                        if(newLights.get(j).getShortaddr().equals(oldLights.get(i).getNewaddr())){
                                            daliModel1=newLights.get(j);
                                        }
                                    }
                                    lightBeans.remove(oldLights.get(i));
                                    // When the chosen address differs, the old light is first sent
                                    // with "FF". Then the new light is sent with the old light's
                                    // address, and it takes that address locally.
                                    if(!oldLights.get(i).getNewaddr().equals(oldLights.get(i).getShortaddr())){
                                        daliModel=oldLights.get(i);
                                        replace="FF";
                                        // Empty messages carry no data, so daliModel, replace and
                                        // lightValue must be set before each send. The 100 ms
                                        // pause spaces consecutive sends so that these fields are
                                        // not overwritten right away.
                                        sendBroadcast.sendEmptyMessageDelayed(200, 0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel=daliModel1;
                                        replace=oldLights.get(i).getShortaddr();
                                        sendBroadcast.sendEmptyMessageDelayed(200, 0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel1.setShortaddr(replace);
                                        daliModel1.setContrast("");
                                    }
                                    daliModel1.setName(oldLights.get(i).getName());
                                    daliModel1.setNameen(oldLights.get(i).getNameen());
                                    daliModel = daliModel1;
                                    lightValue=oldLights.get(i).getGroupinfo();
                                    sendBroadcast.sendEmptyMessageDelayed(205, 0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // When the new light's daliver is "1", changetimes is sent as
                                    // two digits through message 206 (D0A5). Otherwise
                                    // changetimesext is sent through 207 (D0A8).
                                    if(daliModel1.getDaliver().equals("1")){
                                        lightValue=CommonUtils.addZero(2, oldLights.get(i).getChangetimes());
                                        sendBroadcast.sendEmptyMessageDelayed(206, 0);
                                    }else {
                                        lightValue=oldLights.get(i).getChangetimesext();
                                        sendBroadcast.sendEmptyMessageDelayed(207, 0);
                                    }

                                }

                            }
                            // The adapter refresh is posted to the UI thread after all the sends
                            // have finished.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(lightAdapter!=null){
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
            Toast.makeText(getContext(),getString(R.string.no_replace),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The token is the MD5 of "cmd=getconnection|sn=<sn>|idcode=<idcode>". idcode is sent only
     * inside the token, never as its own parameter. ConcurrentSkipListMap keeps the parameters
     * sorted by key. Failures are only logged, and no retry is made.
     */
    private void requestUpDate(){
        daliVersion="";
        String input = "cmd=getconnection" +
                "|sn=" + systemBean.getSn() +
                "|idcode=" + systemBean.getIdcode();
        String cmdstr = MD5Utils.md5(input);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "getconnection");
        params.put("sn", systemBean.getSn());
        params.put("controllersid", controllersBean.getControllersid());
        params.put("interfaceid", "3500");
        params.put("subinterfaceid", ""+subinterfaceid);
        params.put("lang", language);
        params.put("token", cmdstr);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+"/api/debug.aspx", params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is taken here and handed on.
                final String result = response.body().string();
                Log.d("result", "result=" + result);
                parseConnection(result);
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", "failed:" + e.getMessage());

            }
        });
    }
    private void parseConnection(String string){
        try {
            // Resetting first means that a reply without dali_version leaves this empty rather
            // than holding a value from an earlier reply.
            daliVersion="";
            JSONObject jsonObject=new JSONObject(string);
            String code=jsonObject.getString("code");
            String msg=jsonObject.getString("msg");
            String data=jsonObject.getString("data");
            JSONObject jsonObject1=new JSONObject(data);
            String connections=jsonObject1.getString("connections");
            if(jsonObject1.has("dali_version")){
                daliVersion=jsonObject1.getString("dali_version");
            }
            if(!TextUtils.isEmpty(connections)){
                // An empty connections string keeps the previous daliDeviceBean, which starts out
                // as an empty instance.
                daliDeviceBean=gson.fromJson(connections, DaliDeviceBean.class);
            }
            // Relays are appended after dimmers and turned into models the same way.
            yunDimmers.clear();
            if(daliDeviceBean!=null){
                if(daliDeviceBean.getDimmer()!=null){
                    yunDimmers.addAll(daliDeviceBean.getDimmer());
                }
                if(daliDeviceBean.getRelay()!=null){
                    yunDimmers.addAll(daliDeviceBean.getRelay());
                }
                for (DaliDeviceBean.Dimmer dimmer:yunDimmers) {
                    if(!TextUtils.isEmpty(dimmer.getChannel())){
                        // Integer.parseInt throws NumberFormatException on non-numeric text, and
                        // that is not caught by the JSONException handler below.
                        if(Integer.parseInt(dimmer.getChannel())<64){
                            String model=""; String channel =""; String classes ="";
                            String command=dimmer.getCommand();
                            // word is the command without its last two characters; for example,
                            // "RGBW" followed by two characters gives "RGBW". A command shorter
                            // than two characters makes substring throw.
                            int i = command.length() - 2;
                            String word =command.substring(0,i);
                            // An unknown did leaves model, channel and classes as empty strings.
                            // For did "65" the channel count follows the colour word, and any
                            // other word keeps 3.
                            switch (dimmer.getDid()) {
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
                                    if(word.equals("RGB")){
                                        channel="3";
                                    }else if(word.equals("RGBW")){
                                        channel="4";
                                    }else if(word.equals("RGBWA")){
                                        channel="5";
                                    }else if(word.equals("RGBWAF")){
                                        channel="6";
                                    }
                                    break;
                            }
                            // The short address is the decimal channel rewritten in hex. Channel
                            // "10" gives "a" before addZero, while number keeps the decimal "10".
                            String id = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())));
                            String number=CommonUtils.addZero(2,dimmer.getChannel());
                            DaliModel light = new DaliModel();
                            light.setShortaddr(id);
                            light.setModel(model);
                            // A dali_level of 0 is stored as daliver "1".
                            if(dimmer.getDali_level()!=0){
                                light.setDaliver(""+dimmer.getDali_level());
                            }else {
                                light.setDaliver("1");
                            }

                            light.setDid(dimmer.getDid());
                            light.setChannel(channel);
                            light.setNumber(number);
                            light.setContrast("");
                            light.setClasses(classes);
                            light.setSeq(dimmer.getSeq());
                            light.setLongaddr("");
                            light.setType("light");
                            // A sid of 0 falls back to ipSid.
                            if(dimmer.getSid()==0){
                                light.setSid(ipSid);
                            }else {
                                light.setSid(dimmer.getSid());
                            }
                            light.setBeused(dimmer.getBeused());
                            light.setStatus("");
                            light.setSn(controllersBean.getSn());
                            // The id is the controller sn followed by the hex address, so it
                            // differs for each address on a controller.
                            light.setId(controllersBean.getSn()+id);
                            light.setScenelevel("0");
                            light.setGroupinfo("0000");
                            light.setMaxlevel("");
                            light.setMinlevel("");
                            light.setOpenlevel("");
                            light.setErrorlevel("");
                            light.setMaxtemp("");
                            light.setMintemp("");
                            if(dimmer.getUuid()!=null){
                                light.setUuid(dimmer.getUuid());
                            }else{
                                light.setUuid("");
                            }
                            if(dimmer.getInfo()!=null){
                                light.setInfo(dimmer.getInfo());
                            }else {
                                light.setInfo("");
                            }
                            light.setChangetimes("0");
                            light.setChangetimesext("00");
                            light.setOpen(true);
                            light.setChecked(true);
                            light.setName(dimmer.getClasscn());
                            light.setNameen(dimmer.getClassen());
                            // Single lights go into both lists, while groups go only into
                            // yunLights.
                            yunLights.add(light);
                            allLights.add(light);


                        }else {// channels from 64 up are groups
                            String model=""; String channel =""; String classes ="";
                            String command=dimmer.getCommand();
                            int i = command.length() - 2;
                            String word =command.substring(0,i);
                            switch (dimmer.getDid()) {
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
                                    if(word.equals("RGB")){
                                        channel="3";
                                    }else if(word.equals("RGBW")){
                                        channel="4";
                                    }else if(word.equals("RGBWA")){
                                        channel="5";
                                    }else if(word.equals("RGBWAF")){
                                        channel="6";
                                    }
                                    break;
                            }
                            String id = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())));
                            // The group address counts from channel 64. Channel "70" gives id hex
                            // "46" and group address hex "6" before addZero.
                            String groupaddr = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())-64));
                            String number=CommonUtils.addZero(2,dimmer.getChannel());
                            DaliModel light = new DaliModel();
                            light.setShortaddr(id);
                            light.setModel(model);
                            if(dimmer.getDali_level()!=0){
                                light.setDaliver(""+dimmer.getDali_level());
                            }else {
                                light.setDaliver("1");
                            }
                            light.setChannel(channel);
                            light.setNumber(number);
                            light.setContrast("");
                            light.setClasses(classes);
                            light.setSeq(dimmer.getSeq());
                            light.setLongaddr("");
                            light.setType("group");
                            if(dimmer.getSid()==0){
                                light.setSid(ipSid);
                            }else {
                                light.setSid(dimmer.getSid());
                            }
                            light.setBeused(dimmer.getBeused());
                            light.setStatus("");
                            light.setSn(controllersBean.getSn());
                            light.setId(controllersBean.getSn()+id);
                            light.setGroupaddr(groupaddr);
                            light.setList("");
                            light.setListaddr("");
                            light.setChecked(false);
                            light.setName(dimmer.getClasscn());
                            light.setNameen(dimmer.getClassen());
                            yunLights.add(light); // sync seq, model, channel and names to the stored group
                            // Only groups already stored under this sn and address are updated;
                            // none are inserted here.
                            DaliModel group=daliModelDao.queryForShortAddr(controllersBean.getSn(), id);
                            if(group!=null){
                                group.setSeq(dimmer.getSeq());
                                group.setModel(model);
                                group.setChannel(channel);
                                group.setName(dimmer.getClasscn());
                                group.setNameen(dimmer.getClassen());
                                daliModelDao.update(group);
                            }


                        }
                    }


                }
            }
            // Both lists are ordered by ascending seq.
            if(yunLights!=null && yunLights.size()>0){
                Collections.sort(yunLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            if(allLights!=null && allLights.size()>0){
                Collections.sort(allLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq()-o2.getSeq() ;
                    }
                });
            }
            // parseConnection runs on the network callback thread, so view work is posted to the
            // UI thread. lightBeans is replaced only when code is "0" and allLights is non-empty.
            // Any other code is shown as "code:msg".
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(code.equals("0")){
                        if(allLights!=null && allLights.size()>0) {
                            lightBeans = new LinkedList<>();
                            lightBeans.addAll(allLights);
                            showClass();
                        }

                    }else {
                        Toast.makeText(getContext(),code+":"+msg,Toast.LENGTH_SHORT).show();

                    }


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showClass() {
        rg_class.setVisibility(View.VISIBLE);
        classCount0 = 0;//0分类数量
        classCount1 = 0;//1分类数量
        classCount2 = 0;//2分类数量
        classCount3 = 0;//3分类数量
        classCount4 = 0;//4分类数量
        if (lightBeans != null) {
            //查询每种分类的灯数量
            for (DaliModel daliModel : lightBeans) {
                // Lights whose contrast is "1" are left out of the counts, so a class with only
                // such lights gets no checkbox.
                if (!daliModel.getContrast().equals("1"))
                    if (daliModel.getClasses().equals("0")) {
                        classCount0 += 1;
                    } else if (daliModel.getClasses().equals("1")) {
                        classCount1 += 1;
                    } else if (daliModel.getClasses().equals("2")) {
                        classCount2 += 1;
                    } else if (daliModel.getClasses().equals("3")) {
                        classCount3 += 1;
                    } else if (daliModel.getClasses().equals("4")) {
                        classCount4 += 1;
                    }
            }
        }
        List<String> classId = new LinkedList<>();
        // Hidden boxes are dropped from listBox so the single-selection loop only walks the
        // visible ones.
        listBox.clear();
        if (classCount1 > 0) {
            listBox.add(tvClass1);
            classId.add("1");
            tvClass1.setText(getString(R.string.power_on) + "(" + classCount1 + ")");
            tvClass1.setVisibility(View.VISIBLE);
        } else tvClass1.setVisibility(View.GONE);
        if (classCount2 > 0) {
            listBox.add(tvClass2);
            classId.add("2");
            tvClass2.setText(getString(R.string.dimming) + "(" + classCount2 + ")");
            tvClass2.setVisibility(View.VISIBLE);
        } else tvClass2.setVisibility(View.GONE);
        if (classCount3 > 0) {
            listBox.add(tvClass3);
            classId.add("3");
            tvClass3.setText(getString(R.string.two_color) + "(" + classCount3 + ")");
            tvClass3.setVisibility(View.VISIBLE);
        } else tvClass3.setVisibility(View.GONE);
        if (classCount4 > 0) {
            listBox.add(tvClass4);
            classId.add("4");
            tvClass4.setText(getString(R.string.festoon) + "(" + classCount4 + ")");
            tvClass4.setVisibility(View.VISIBLE);
        } else tvClass4.setVisibility(View.GONE);
        if (classCount0 > 0) {
            listBox.add(tvClass5);
            classId.add("0");
            tvClass5.setText(getString(R.string.unidentify) + "(" + classCount0 + ")");
            tvClass5.setVisibility(View.VISIBLE);
        } else tvClass5.setVisibility(View.GONE);
        // Listeners are set again on each call and replace the earlier ones, so indices always
        // match the current listBox.
        for (int j = 0; j < listBox.size(); j++) {
            final int finalJ = j;
            listBox.get(j).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking the other boxes fires their listeners with isChecked false,
                        // which briefly sets the adapter back to all lights; the filtered list set
                        // after this loop is what stays.
                        for (int i = 0; i < listBox.size(); i++) {
                            if (i != finalJ)
                                if (listBox.get(i).isChecked()) {
                                    listBox.get(i).setChecked(false);
                                }
                        }
                        List<DaliModel> classBeans = new LinkedList<>();
                        if (lightBeans != null) {
                            for (DaliModel daliModel : lightBeans) {
                                // finalJ indexes both listBox and classId, which are filled in the
                                // same order (1, 2, 3, 4, then 0), so the box at position j always
                                // filters by classId.get(j).
                                if (daliModel.getClasses().equals(classId.get(finalJ))) {
                                    classBeans.add(daliModel);
                                }
                            }
                        }
                        setLightAdapter(classBeans);
                    } else if (lightBeans != null) {
                        setLightAdapter(lightBeans);
                    }

                }
            });
        }
        if (lightBeans != null) {
            setLightAdapter(lightBeans);
        }
    }

    /**
     * Returns the byte count in hex, passed through CommonUtils.addZero with width 2, followed by
     * each UTF-8 byte as two hex digits. For "AB": bytes 0x41 0x42 give "4142", and 4 / 2 = 2
     * gives the count "2".
     */
    private String setNameHex(String name) {
        try {
            byte[] bs = name.getBytes("UTF-8");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bs.length; i++) {
                // Masking with 0xFF keeps bytes above 0x7F from sign-extending; without it a byte
                // of 0xE4 would print as "ffffffe4".
                String hexString = Integer.toHexString(bs[i] & 0xFF);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            String lightName = sb.toString();
            // Each byte takes exactly two hex characters, so half the hex length is the byte
            // count; an empty name gives count 0, and more than 255 bytes gives three hex digits.
            String value = CommonUtils.addZero(2, Integer.toHexString(lightName.length() / 2));
            return value + lightName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void queryInfo(Context context) {
        if (!ClickUtil.canClick()) {
            return;
        }
        InfoView = LayoutInflater.from(context).inflate(R.layout.layout_query_view, null);
        tv_query = InfoView.findViewById(R.id.tv_query);//查询分类
        TextView tv_query_info = InfoView.findViewById(R.id.tv_query_info);//查询灯信息
        TextView tv_set_info = InfoView.findViewById(R.id.tv_set_info);//设置灯信息
        EditText tv_set_name = InfoView.findViewById(R.id.tv_set_name);//设置名称
        EditText tv_set_long = InfoView.findViewById(R.id.tv_set_long);//设置字节长度
        tv_query_info.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString())) {
                // With no length typed, only the two-character byte-count prefix of the current
                // name is used.
                lightValue = setNameHex(daliModel.getName()).substring(0, 2);
            } else {
                lightValue = tv_set_long.getText().toString();
            }
            // lightValue is assigned before the message is sent, so it is already in place when
            // message 110 is handled.
            sendBroadcast.sendEmptyMessageDelayed(110, 0);
        });

        tv_set_info.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(tv_set_long.getText().toString())) {
                lightValue = setNameHex(tv_set_name.getText().toString());
            } else {
                // A typed length replaces the computed prefix; substring(2) drops that prefix and
                // keeps only the name bytes.
                lightValue = tv_set_long.getText().toString() + setNameHex(tv_set_name.getText().toString()).substring(2);
            }
            sendBroadcast.sendEmptyMessageDelayed(208, 0);
            // The model takes the new name only after message 208 has been sent with the encoded
            // value.
            daliModel.setName(tv_set_name.getText().toString());
        });
        SmartRefreshLayout slPage1 = InfoView.findViewById(R.id.sl_page1);

        slPage1.setHeaderHeight(150.0f);//显示刷新中
        // With a rate of 1.0 the pull has to reach the full 150 header height before the refresh,
        // which here closes the popup, fires.
        slPage1.setHeaderTriggerRate(1.0f);//触发刷新距离 与 HeaderHeight 的比率
        slPage1.setReboundDuration(10);//回弹动画时长（毫秒）
        slPage1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                popupInfo.dismiss();
            }
        });
        int orientation = context.getResources().getConfiguration().orientation;
        // Landscape uses a fixed width of 700 dp; portrait fills the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupInfo = new PopupWindow(CommonUtils.dip2px(context, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupInfo = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupInfo.setContentView(InfoView);
        popupInfo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupInfo.setFocusable(true);
        popupInfo.setOutsideTouchable(true);
        popupInfo.setClippingEnabled(true);
        popupInfo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupInfo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupInfo.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Outside touches arrive as ACTION_OUTSIDE because the popup is outside-touchable;
                // they are consumed after dismissing.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupInfo.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupInfo.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void setPage1() {
        // While the popup is already showing nothing is rebuilt, so repeated calls do not inflate
        // a second copy.
        if (popupWindow1 != null && popupWindow1.isShowing()) {

        } else {
            popupView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_init_page1, null);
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
            // The version text is the second character of the model, so the model must have at
            // least two characters.
            tv_version1.setText(daliModel.getModel().substring(1, 2) + "(" + daliModel.getChannel() + ")");
            // These calls run only after every view above has been looked up.
            setModel();
            clearAllView();
            setData();
            setPopupView1();
            tv_name1.setOnClickListener((view) -> queryInfo(getContext()));
            iv_back1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page2 1 is the main page and closing it dismisses the popup; page2 2 is the
                    // RGBW page, and back returns to the main page instead.
                    if (page2 == 1) {
                        popupWindow1.dismiss();
                    } else if (page2 == 2) {
                        page2 = 1;
                        llRgbw.setVisibility(View.GONE);
                        iv_back1.setVisibility(View.GONE);
                        ll_switch.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        llLight.setVisibility(View.VISIBLE);
                        ll_switch.startAnimation(mAction);
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The gradient is applied again 1000 ms after returning, and only
                                // when at least one of r, g, b is above 0.
                                if (r > 0 || g > 0 || b > 0)
                                    AnimSetUtils.setGradient(getContext(), im_switch, r, g, b);
                            }
                        }, 1000);
                    }
                }
            });
            SmartRefreshLayout slPage1 = popupView1.findViewById(R.id.sl_page1);
            slPage1.setHeaderHeight(150.0f);//显示刷新中
            slPage1.setHeaderTriggerRate(1.0f);//触发刷新距离 与 HeaderHeight 的比率
            slPage1.setReboundDuration(10);//回弹动画时长（毫秒）
            slPage1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Resetting page2 means the next open starts on the main page.
                    page2 = 1;
                    popupWindow1.dismiss();
                }
            });
            int orientation = getResources().getConfiguration().orientation;
            // Landscape uses a fixed width of 500 dp; portrait fills the screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow1 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must be set before this, since it anchors the popup.
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }
    private void setPage2(){
        // Builds a popup only when none is showing. A second tap while it is open does nothing
        // instead of stacking another window. Each build inflates a fresh view and rebinds every
        // field below to it.
        if (popupWindow2 == null || !popupWindow2.isShowing()){
            popupView2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_init_page2, null);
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

            // Both lists are cleared before they are refilled. Without this, every reopen would
            // append rows from the earlier, discarded view.
            viewRelative.clear();
            viewRelative.add(rlMaxLevel);
            viewRelative.add(rlMinLevel);
            viewRelative.add(rlOpenLevel);
            viewRelative.add(rlErrorLevel);
            viewRelative.add(rlMinTemp);
            viewRelative.add(rlMaxTemp);
            viewRelative.add(rlGradualTime);
            viewRelative.add(rlMoreGradual);
            // viewText is filled in the same order as viewRelative. The value at index i belongs
            // to the row at index i, so any reordering must be done in both lists.
            viewText.clear();
            viewText.add(max_level_value);
            viewText.add(min_level_value);
            viewText.add(open_level_value);
            viewText.add(error_level_value);
            viewText.add(min_temp_value);
            viewText.add(max_temp_value);
            viewText.add(gradual_time_value);
            viewText.add(more_gradual_value);

            // daliModel must be set before this runs, because it is dereferenced here.
            tv_name2.setText(daliModel.getName());
            setPopupView2();
            // Back steps down the page levels: 4 goes to 3 and shows llDevice2, and 3 goes to 2
            // and shows llDevice1. At 2, it resets to 1 and closes the popup. Other values do
            // nothing.
            iv_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (page2 == 2){
                        page2 = 1;
                        popupWindow2.dismiss();
                    }else if (page2 == 3){
                        page2 = 2;
                        llDevice1.setVisibility(View.VISIBLE);
                        llDevice2.setVisibility(View.GONE);
                        rv_group_info.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice1.startAnimation(mAction);
                    }else if (page2 == 4){
                        page2 = 3;
                        rvAddress.setVisibility(View.GONE);
                        ll_light_item.setVisibility(View.GONE);
                        llDevice2.setVisibility(View.VISIBLE);
                        llDevice2.startAnimation(mAction);
                    }

                }
            });

            // Pulling down past the 150-pixel header, with trigger rate 1, counts as a refresh.
            // Here a refresh closes the popup and returns to page 1.
            SmartRefreshLayout smartRefreshLayout = popupView2.findViewById(R.id.sl_page2);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page2 = 1;
                    popupWindow2.dismiss();
                }
            });
            // In landscape the popup is 500dp wide. In portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                //横屏
                popupWindow2 = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                //竖屏
                popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow2.setContentView(popupView2);
            // A focusable popup takes input, and outside touches are reported to the interceptor
            // below.
            popupWindow2.setFocusable(true);
            popupWindow2.setOutsideTouchable(true);
            popupWindow2.setAnimationStyle(R.style.anim_action_pop);
            popupWindow2.setClippingEnabled(true);
            popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the window closes it and is consumed. Other events return
                    // false, so they are handled normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be attached to a window, because the popup is anchored at the
            // bottom of it.
            popupWindow2.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setPopupView1() {
        /*rgb灯的监听等等*/
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering the color panel sets page level 2, matching the depth the back handling
                // uses.
                page2 = 2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(mAction);

                // Channel "2" takes the color value through progressHotToy and posts message 1002.
                // Every other channel builds a color from r, g and b and posts 1001.
                if (daliModel.getChannel().equals("2")){
                    defaultY = ColorUtil.progressHotToy(color);
                    lightHandler.sendEmptyMessage(1002);
                }else {
                    // Scales the 0–254 channel values down to 0–100 for ColorUtil. For example,
                    // 127 gives round(12700 / 254) = 50, and 254 gives 100.
                    int red7 = Math.round((float) (r * 100) / 254);
                    int green7 = Math.round((float) (g * 100) / 254);
                    int blue7 = Math.round((float) (b * 100) / 254);
                    defaultColor = ColorUtil.progressToRGB(red7, green7, blue7);
                    lightHandler.sendEmptyMessage(1001);
                }
            }
        });

        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int process, boolean fromUser) {
                // Maps the 0–100 seek bar onto the 0–254 level scale. For example, 50 gives 127
                // and 100 gives 254. A progress of 1 already gives 3, so level is 0 only at progress
                // 0, and only then are the off icons shown.
                level = (int) Math.round((double) (process * 254) / 100);
                if (level > 0 ){
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                }else {
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The level command is sent only here, when a touch ends. A setProgress call from the
            // switch handlers still fires onProgressChanged, which updates the icons, but does not
            // send a second command.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same 0–254 scaling as above, so the sent level matches the icons. For example,
                // progress 100 gives 254, which toHexString writes as "fe". Any value in range
                // fits in two hex digits.
                int value = (int) Math.round((double) (seekBar.getProgress() * 254) / 100);
                String str = Integer.toHexString(value);
                String Value = CommonUtils.addZero(2,str);
                // The command is the device ID, then the short address, then "C000", then the
                // two-digit level. With deviceID "01" and level "fe", it starts with "01" and ends
                // with "C000fe".
                systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);
            }
        });
        // Toggles the stored open state and sets the icons to match. The slider is moved to 0 or
        // 100. The state is saved and the list refreshed before the on ("C00700") or off
        // ("C00600") command is sent.
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (daliModel.isOpen()){
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00600");
                }else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00700");
                }
                // The new open state is persisted before the command goes out. The list shows the
                // stored state even if sending fails.
                daliModelDao.update(daliModel);
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                }
                /*通过udp向外发送*/
                setDaliWithUdp(systemModel);
            }
        });
        // Mirrors the im_switch handler exactly, so both controls toggle the same state. A change
        // to one should be made in the other too.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (daliModel.isOpen()){
                    daliModel.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00600");
                }else {
                    daliModel.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + daliModel.getShortaddr() + "C00700");
                }
                daliModelDao.update(daliModel);
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                }
                /*通过udp向外发送*/
                setDaliWithUdp(systemModel);
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page2 is set to 2 before the popup opens, so the first back press closes it.
                page2 = 2;
                setPage2();
            }
        });
    }

    /**
     * A dialog for one DALI light's settings. Every change is sent as a hex command string starting
     * with deviceID and the light's short address, and most changes are also saved through
     * daliModelDao.
     */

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
                for (int i = 0; i < lightGroupBeans.size(); i++) {
                    //将选中的0和1以String形式输出
                    if (lightGroupBeans.get(i).isChecked()){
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
                daliI = -1;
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
                                    // daliModel is the light opened; mLight counts in the grid as
                                    // shown, which a class filter may have narrowed.
                                    daliModel.setShortaddr(replace);
                                    tv_shortaddr.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16)));
                                    current_adds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    replaceAdds.setText(CommonUtils.addZero(2,""+Integer.parseInt (replace,16))+"(0×"+daliModel.getShortaddr()+")");
                                    daliModelDao.update(daliModel);
                                }
                            } else if(-1<daliI&&daliI<6&&daliI!=2) {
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
                                daliModel.setChangetimes("0" + changeTime);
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
                                    // The value was stored above, with its channel padding.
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
     * This builds the address picker. It offers every address no stored light uses, plus the
     * selected light's own address pre-checked, plus a final "FF" entry for clearing. daliModel
     * must already be set, because the loop reads its short address.
     */
    private void setChangeAdrss() {

        page2 = 4;
        llDevice2.setVisibility(View.GONE);
        iv_group_sure.setVisibility(View.GONE);
        rvAddress.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        rvAddress.startAnimation(mAction);

        addressBeans.clear();
        addsLights.clear();

        daliModels = daliModelDao.queryForType(controllersBean.getSn(), "light");

        // This falls back to allLights when the database query returns null.
        if(daliModels!=null){
            for (DaliModel light : daliModels) {
                addsLights.add(light.getShortaddr());
            }
        }else{
            for (DaliModel light : allLights) {
                addsLights.add(light.getShortaddr());
            }
        }

        for (String adds:addressList){
            if (!addsLights.contains(adds)){
                DaliModel groupBean = new DaliModel();
                // Names show the hex short address as a two-digit decimal, so "1A" becomes "26". A
                // non-hex entry in addressList throws.
                String index = CommonUtils.addZero(2, "" + Integer.parseInt(adds,16));
                groupBean.setName(index);
                groupBean.setShortaddr(adds);
                groupBean.setType("address");
                groupBean.setChecked(false);
                addressBeans.add(groupBean);

            } else {
                if (daliModel.getShortaddr().equals(adds)){
                    DaliModel groupBean = new DaliModel();
                    String index = CommonUtils.addZero(2, "" + Integer.parseInt(adds,16));
                    groupBean.setName(index);
                    groupBean.setShortaddr(adds);
                    groupBean.setType("address");
                    groupBean.setChecked(true);
                    addressBeans.add(groupBean);
                }
            }
        }

        DaliModel groupBean = new DaliModel();
        groupBean.setName("清空");
        groupBean.setNameen("Empty");
        groupBean.setShortaddr("FF");
        groupBean.setType("address");
        groupBean.setChecked(false);
        addressBeans.add(groupBean);

        addsAdapter = new GroupAdapter(R.layout.light_item,addressBeans,getContext());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),3);
        rvAddress.setLayoutManager(linearLayoutManager);
        rvAddress.setAdapter(addsAdapter);

        addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {

            @Override
            public void OnClick(int position, int id) {
                // page2 goes back to 3 once an address is chosen. The picker itself set it to 4.
                page2 = 3;
                rvAddress.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.GONE);
                llDevice2.setVisibility(View.VISIBLE);
                llDevice2.startAnimation(mAction);
                // replace keeps the hex form. The label shows decimal followed by hex, for example
                // "26(0×1A)", or "255(0×FF)" for the clear entry.
                replace = addressBeans.get(position).getShortaddr();
                replaceAdds.setText(Integer.parseInt(addressBeans.get(position).getShortaddr(),16)+"(0×"+addressBeans.get(position).getShortaddr()+")");
            }
        });

    }

    private void setDeviceValue(DaliModel daliModel) {
        if (!daliModel.getMaxlevel().equals("")) {
            // Levels are hex and are scaled against 254 for the percentage. For example, "FE"
            // shows "100%(0×FE)" and "7F" shows "50%(0×7F)". An empty string shows the default
            // text, but a null getter result throws here.
            max_level_value.setText(Math.round(Integer.parseInt(daliModel.getMaxlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getMaxlevel() + ")");
        } else {
            max_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMinlevel().equals("")) {
            min_level_value.setText(Math.round(Integer.parseInt(daliModel.getMinlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getMinlevel() + ")");
        } else {
            min_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getOpenlevel().equals("")) {
            open_level_value.setText(Math.round(Integer.parseInt(daliModel.getOpenlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getOpenlevel() + ")");
        } else {
            open_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getErrorlevel().equals("")) {
            error_level_value.setText(Math.round(Integer.parseInt(daliModel.getErrorlevel(), 16) * 100.0f / 254) + "%(0×" + daliModel.getErrorlevel() + ")");
        } else {
            error_level_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMintemp().equals("")) {
            // Colour temperatures are hex read straight as Kelvin with no scaling.
            min_temp_value.setText(Integer.parseInt(daliModel.getMintemp(), 16) + "K");
        } else {
            min_temp_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getMaxtemp().equals("")) {
            max_temp_value.setText(Integer.parseInt(daliModel.getMaxtemp(), 16) + "K");
        } else {
            max_temp_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimes().equals("")) {
            // Changetimes is parsed as hex and used as an index into disValue1, so it must be 0 to
            // 15 or the lookup throws.
            gradual_time_value.setText(disValue1[Integer.parseInt(daliModel.getChangetimes(), 16)]);
        } else {
            gradual_time_value.setText(getString(R.string.dali_default));
        }

        if (!daliModel.getChangetimesext().equals("")) {
            // The first hex digit picks a base step in seconds from times, and the second hex
            // digit plus one is the multiplier. For example, "23" gives 1.0 * 4 = 4.0 s and "4F"
            // gives 60.0 * 16 = 960 s, shown as "16.0 min". The value needs at least two
            // characters, and a first digit above 4 throws.
            double init_time = times[Integer.parseInt(daliModel.getChangetimesext().substring(0, 1), 16)];
            double moreTime = init_time * (Integer.parseInt(daliModel.getChangetimesext().substring(1, 2), 16) + 1);
            String sunTime = "";
            // Only values strictly above 60 s switch to minutes, so exactly 60 s shows as "60.0
            // s".
            if (moreTime > 60) {
                moreTime = moreTime / 60;
                sunTime = String.format("%.1f", moreTime) + " min";
            } else {
                sunTime = moreTime + " s";
            }

            more_gradual_value.setText(sunTime);
        } else {
            more_gradual_value.setText(getString(R.string.dali_default));
        }
    }

    private void setLightAdapter(List<DaliModel> lightBeans) {
        lightAdapter = new GroupAdapter(R.layout.light_item, lightBeans, getContext());
        GridLayoutManager linearLayoutManager;
        // The grid uses 6 columns in landscape and 3 in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayoutManager = new GridLayoutManager(getContext(), 6);
        } else {
            linearLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        rvLight.setLayoutManager(linearLayoutManager);
        rvLight.setAdapter(lightAdapter);

        lightAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                // mLight records the clicked position for every click type, including the on/off
                // icon.
                mLight = position;
                switch (id){
                    case R.id.iv_lights:

                        // The flag is flipped before sending. A light marked open gets the command
                        // ending "C00600" and is marked closed, and the reverse sends "C00700".
                        // Either way the command is deviceID, then the short address, then the
                        // suffix.
                        if (lightBeans.get(position).isOpen()){
                            lightBeans.get(position).setOpen(false);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(deviceID + lightBeans.get(position).getShortaddr() + "C00600");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);

                        } else {
                            lightBeans.get(position).setOpen(true);
                            SystemModel systemModel = new SystemModel();
                            systemModel.setCategory("dali");
                            systemModel.setCommand(deviceID + lightBeans.get(position).getShortaddr() + "C00700");
                            systemModel.setModel("Scene");
                            systemModel.setId("00");
                            systemModel.setType("0");
                            setDaliWithUdp(systemModel);

                        }

                        daliModelDao.update(lightBeans.get(position));
                        break;
                    default:
                        // The plain item click is the only place daliModel is set. setChangeAdrss
                        // and setGroupList depend on it.
                        daliModel = lightBeans.get(position);
                        //判断是否多灯集控
                        if(!TextUtils.isEmpty(daliModel.getContrast()) && daliModel.getContrast().equals("1")) {

                            // For a multi-light entry, oldLights holds only the selected light and
                            // newLights holds every other light in the list.
                            oldLights.clear();
                            newLights.clear();
                            oldLights.add(daliModel);
                            newLights.addAll(lightBeans);
                            newLights.remove(daliModel);

                            setReplace();
                        } else {
                            page2 = 1;
                            // Both static holders must point at the same light before setPage1
                            // runs.
                            PopView.scene = lightBeans.get(position);
                            DaliPop.scene = lightBeans.get(position);
                            setPage1();
                        }

                        break;
                }
            }
        });
    }

    private void setGroupInfo() {
        setGroupList();
        page2 = 3;
        rv_group_info.setVisibility(View.VISIBLE);
        ll_light_item.setVisibility(View.VISIBLE);
        llDevice1.setVisibility(View.GONE);
        ll_name.setVisibility(View.GONE);
        rv_group_info.startAnimation(mAction);
    }

    private void setGroupList() {
        lightGroupBeans.clear();
        // This creates 16 groups, 0 to 15. The short address is lowercase hex padded to two
        // digits, while the name uses decimal. For example, j = 10 gives "0a" and "...10".
        for (int j = 0; j < 16; j++) {
            DaliModel groupBean = new DaliModel();
            String index = CommonUtils.addZero(2, Integer.toHexString(j));
            groupBean.setName(getString(R.string.dali_groups) + CommonUtils.addZero(2, "" + j));
            groupBean.setShortaddr(index);
            // Each group keeps the selected light's short address in its ip field, along with the
            // light's model and channel.
            groupBean.setIp(daliModel.getShortaddr());
            groupBean.setModel(daliModel.getModel());
            groupBean.setChannel(daliModel.getChannel());
            if(daliModel.getScenelevel()!=null){
                groupBean.setScenelevel(daliModel.getScenelevel());
            }

            groupBean.setType("light_group");
            groupBean.setChecked(false);
            lightGroupBeans.add(groupBean);
        }

        // The adapter is stored in the static PopView.addsAdapter so code outside this fragment
        // reads the same instance.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, lightGroupBeans, getContext());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),3);
        rv_group_info.setLayoutManager(linearLayoutManager);
        rv_group_info.setAdapter(PopView.addsAdapter);

        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                mGroup = position;
            }
        });

    }

    private void showMenu(){
        View menuView = View.inflate(getContext(), R.layout.popup_menu_main, null);
        // The counters restart every time the menu opens.
        progress = 0;
        mProgress = 0;
        number = 0;

        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Stored lights are deleted and the list emptied before the command goes out, so
                // the grid shows no lights while the device rebuilds. This option only checks for
                // null, while the others also skip an empty list.
                if(daliModels!=null){
                    for (DaliModel daliModel : daliModels) {
                        daliModelDao.delete(daliModel);
                    }
                    daliModels.clear();
                    if(lightAdapter!=null){
                        lightAdapter.notifyDataSetChanged();
                    }
                }

                // The three menu actions differ only in the byte after "F0F0": 00, 01 or 02.
                systemModel.setCommand(deviceID + "F0F00000");
                startSend();
            }
        });

        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if(daliModels!=null&&daliModels.size()>0){
                    for (DaliModel daliModel : daliModels) {
                        daliModelDao.delete(daliModel);
                    }
                    daliModels.clear();
                    if(lightAdapter!=null){
                        lightAdapter.notifyDataSetChanged();
                    }
                }

                systemModel.setCommand(deviceID + "F0F00100");
                startSend();
            }
        });

        menuView.findViewById(R.id.dali_menu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showDialogOk(getActivity(), getString(R.string.confirm), getString(R.string.dali_tips1), "")
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputText = TipsDialog.tvDetail.getText().toString();
                        // Only the exact text "OK" passes. The length checks never admit anything
                        // that equals() would reject.
                        if (inputText == null || inputText.length() <= 1 || inputText.length() >= 20 || !inputText.equals("OK")) {
                            Toast.makeText(getContext(), getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        } else {
                            EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, getContext());
                            TipsDialog.alert.dismiss();
                            systemModel.setCommand(deviceID+"F0F00200");
                            if(daliModels!=null&&daliModels.size()>0){
                                for (DaliModel daliModel : daliModels) {
                                    daliModelDao.delete(daliModel);
                                }
                                daliModels.clear();
                                if(lightAdapter!=null){
                                    lightAdapter.notifyDataSetChanged();
                                }
                            }

                            // Stored groups are renumbered by list position as "组NN"/"GroupNN",
                            // their settings are reset to fixed values, and they are saved again
                            // through add().
                            List<DaliModel> groupList = daliModelDao.queryForType(controllersBean.getSn(), "group");
                            if(groupList!=null&&groupList.size()>0){
                                for (int i=0; i<groupList.size(); i++){
                                    groupList.get(i).setName("组"+CommonUtils.addZero(2,""+i));
                                    groupList.get(i).setNameen("Group"+CommonUtils.addZero(2,""+i));
                                    groupList.get(i).setContrast("");
                                    groupList.get(i).setModel("06");
                                    groupList.get(i).setDaliver("1");
                                    groupList.get(i).setChannel("1");
                                    groupList.get(i).setClasses("2");
                                    groupList.get(i).setList("");
                                    groupList.get(i).setListaddr("");
                                    groupList.get(i).setType("group");
                                    groupList.get(i).setChecked(false);
                                    daliModelDao.add(groupList.get(i));
                                }
                            }

                            // yunLights is emptied only for the third option.
                            yunLights.clear();
                            startSend();
                        }
                    }
                });
            }
        });

        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(menuView);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // A touch outside the popup dismisses it and consumes the event.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(ivMenu, 0, 0);
    }

    /**
     * daliMark and isReset are set before the send. The command is whatever each caller last put
     * into the shared systemModel.
     */
    private void startSend(){
        daliMark = "mark";
        isReset = true;//清空多灯集控
        setDaliWithUdp(systemModel);
        // The dialog, close handler, timeout and timer are set up only when alert1 exists and is
        // not already showing. A repeat call while it is open still sends but adds no second
        // timeout.
        if (alert1!=null&&!alert1.isShowing()){
            alert1.show();

            im_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert1.dismiss();
                    stopTimer();
                    // This overwrites the shared command, so any later startSend resends
                    // "F0F0FF00" unless the caller sets a new one.
                    systemModel.setCommand(deviceID + "F0F0FF00");
                    setDaliWithUdp(systemModel);
                }
            });
            // After 10 s with the dialog opened, this shows the no-data toast and stops the timer.
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), getString(R.string.dali_nodata), Toast.LENGTH_SHORT).show();
                    stopTimer();
                }
            }, 10000);

            pb_load.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.GONE);
            startTimer();
        }
    }

    /**
     * 选择渐变延时时间
     */
    private void showChangePicker() {
        // initView must be non-null and already laid out, because its width sizes the popup.
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(getContext(), R.layout.item_dali_pciker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup also hides any soft keyboard attached to initView's window.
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
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                if (number1 == -1) {
                    number1 = picker1.getValue();
                }
                // The index 0..15 becomes one lowercase hex digit, for example index 11 gives "b".
                changeTime = Integer.toHexString(number1);

                tv_time_value.setText(disValue1[number1]);
                gradual_time_value.setText(disValue1[number1]);
                number1 = -1;
            }
        });
    }

    /**
     * 选择渐变持续时间
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(getContext(), R.layout.item_dali_pciker1)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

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
        // A single fixed entry shown between the base time and the multiplier.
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
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = -1;
                number2 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                if (number1 == -1) {
                    number1 = picker1.getValue();
                }

                if (number2 == -1) {
                    number2 = picker2.getValue();
                }
                // The second picker's index 0..15 is shown as "1".."16", so it adds one to get the
                // multiplier. Example: index 3 (10s) and index 8 (9) give 90 s.
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                // Only values strictly above 60 switch to minutes, so 1min × 1 shows "60.0 s" and
                // 90 s shows "1.5 min". The format uses the default locale for the decimal
                // separator.
                if (sun > 60) {
                    sunTime = String.format("%.1f", sun / 60.0) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }
                // In this popup the stored value is the disValue2 index 0..4, not a disValue1
                // index.
                changeTime = Integer.toHexString(number1);
                timeSext = Integer.toHexString(number2);
                tv_more_value.setText(sunTime);
                more_gradual_value.setText(sunTime);
                number1 = -1;
                number2 = -1;
            }
        });
    }

    /**
     * A dialog that gives one slider per channel of a Dali device and sends each released value as a
     * command through setDaliWithUdp.
     */

    /**
     * Shows and wires one bar per channel of daliModel, then draws the initial preview. For three
     * to five channels, isAck false forces the preview even when the stored values match the bars.
     */
    private void initDialogView(boolean isAck){
        // Number stays 0 if parsing fails, so no bar is set up.
        int Number = 0;
        int valueColorProgress = 20;
        int rProgress = 0,gProgress = 0,bProgress = 0;
        try {
            // The channel count decides which bars appear. A channel string that is not an integer
            // throws here, and the catch then skips all setup. Counts above six show only the six
            // bars, and zero or less shows none.
            Number = Integer.parseInt(daliModel.getChannel());
            for(int i=0;i<Number;i++){
                // Each index gets a fresh childModel, and only the listener created in the same
                // pass writes to it.
                final SystemModel childModel = new SystemModel();
                childModel.setName("rgb");
                childModel.setMin(0);
                childModel.setMax(100);
                childModel.setValue(50);
                if(i == 0){
                    // With two channels, index 0 is a colour bar and index 1 a level bar, instead
                    // of r and g.
                    if(daliModel.getChannel().equals("2")){
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        valueColorProgress = seekbar_color.getProgress();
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

                                // The preview takes progress*100, the same number that is sent as
                                // the colour value below.
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress()*100);
							    lightHandler.sendEmptyMessage(1002);

                                color = seekBar.getProgress()*100;
                                String Value = CommonUtils.addZero(4,Integer.toHexString(color));
                                // The frame is deviceID, short address, C001, then the four-digit
                                // hex value with its two byte pairs swapped, low byte first.
                                // Example: progress 30 gives 3000, which is 0bb8 and is sent as
                                // b80b. The substring calls need Value to be at least four
                                // characters long.
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C001" + Value.substring(2,4) + Value.substring(0,2));
                                Log.e("Dali_color",systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        // rProgress, gProgress and bProgress keep the raw 0..100 progress for the
                        // initial preview. They stay 0 for bars that are not shown.
                        rProgress = seekbar_r.getProgress();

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
                                // defaultColor is assigned before the message is queued, so the
                                // handler sees the new colour. It is built from the raw 0..100
                                // progress of the r, g and b bars, not from the scaled fields.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(),seekbar_g.getProgress(),seekbar_b.getProgress());
							    lightHandler.sendEmptyMessage(1001);

                                // Progress 0..100 is scaled to 0..254 in floating point and then
                                // rounded. For example, 50 gives 127 (7f), 33 gives 83.82, sent as
                                // 84 (54), and 100 gives 254 (fe).
                                r = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String nValue = null;
                                // When all the tested channels are zero, n is sent as 00.
                                // Otherwise n is whatever getMaxValue returns for the six channel
                                // bytes.
                                if(r > 0 || g > 0 || b > 0 || w > 0) {
                                    List<String> value = new LinkedList<>();
                                    value.add(rValue);
                                    value.add(gValue);
                                    value.add(bValue);
                                    value.add(wValue);
                                    value.add(aValue);
                                    value.add(fValue);
                                    nValue = getMaxValue(value);
                                }else{
                                    nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                                }
                                // The frame is deviceID, short address, C004, then n, then r, g,
                                // b, w, a and f as two hex digits each. Every channel handler
                                // sends all six bytes and takes the other channels from the
                                // fields, so a channel whose bar has not been released yet is sent
                                // as 00.
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if(i == 1){
                    if(daliModel.getChannel().equals("2")){
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // level follows every move of the level bar. The command itself is
                                // built only on release, from the bar's own progress.
                                level = (int) Math.round(progress * 254 / 100.0);
                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Uses the same 0..254 scaling as the colour channels, so progress
                                // 50 sends C0007f.
                                String Value = CommonUtils.addZero(2,Integer.toHexString((int) Math.round(seekBar.getProgress() * 254 / 100.0)));
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C000" + Value);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }else{
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        gProgress = seekbar_g.getProgress();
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
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(),seekBar.getProgress(),seekbar_b.getProgress());
							    lightHandler.sendEmptyMessage(1001);

                                g = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String nValue = null;
                                if(r > 0 || g > 0 || b > 0 || w > 0){
                                    List<String> value = new LinkedList<>();
                                    value.add(rValue);
                                    value.add(gValue);
                                    value.add(bValue);
                                    value.add(wValue);
                                    value.add(aValue);
                                    value.add(fValue);
                                    nValue = getMaxValue(value);
                                }else{
                                    nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                                }
                                systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if(i == 2){
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    bProgress = seekbar_b.getProgress();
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
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(),seekbar_g.getProgress(),seekBar.getProgress());
							lightHandler.sendEmptyMessage(1001);

                            b = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 3){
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
                            w = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 4){
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            childModel.setValue(seekBar.getProgress());
                            a = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0 || a > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if(i == 5){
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
                            f = (int) Math.round(seekBar.getProgress() * 254 / 100.0);
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String nValue = null;
                            if(r > 0 || g > 0 || b > 0 || w > 0 || a > 0 || f > 0){
                                List<String> value = new LinkedList<>();
                                value.add(rValue);
                                value.add(gValue);
                                value.add(bValue);
                                value.add(wValue);
                                value.add(aValue);
                                value.add(fValue);
                                nValue = getMaxValue(value);
                            }else{
                                nValue = CommonUtils.addZero(2,Integer.toHexString(0));
                            }
                            systemModel.setCommand(deviceID+daliModel.getShortaddr()+"C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }

            // After the bars are wired, the preview is drawn once from their current progress and
            // posted with a 10 ms delay. Channel counts other than 2 to 5 draw no initial preview
            // here.
            if(daliModel.getChannel().equals("2")){
                defaultY = ColorUtil.progressHotToy(valueColorProgress*100);
			    lightHandler.sendEmptyMessageDelayed(1002, 10);
            }else if(daliModel.getChannel().equals("3")){
                // With isAck false, the preview is always redrawn.
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }else if(daliModel.getChannel().equals("4")){
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }else if(daliModel.getChannel().equals("5")){
                if(r != rProgress || g != gProgress || b != bProgress || !isAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress,gProgress,bProgress);
                    lightHandler.sendEmptyMessageDelayed(1001, 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog for driving one DALI device or group over UDP. Every command reuses the single
     * systemModel and only swaps its command string, so the category, model, id and type set in
     * iniGrouptView apply to all of them.
     */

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
        rvGroup = view.findViewById(R.id.rv_group);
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
        // The grid's own rows: initAiView and setDeviceList put other lists into groupBeans.
        final List<DaliModel> groupRows = groupBeans;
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
                groupBean = groupRows.get(position);
                mGroup = position;
                // Position 16 is treated as the "all" entry, which is the first appended "all" row
                // when the group query returns sixteen entries. Tapping it toggles every light
                // rather than opening a group page.
                if (position == 16) {
                    if (groupBean.isOpen()) {
                        groupBean.setOpen(false);
                        groupRows.get(position).setName(getString(R.string.all_photo) + "-OFF");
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
                        groupRows.get(position).setName(getString(R.string.all_photo) + "-ON");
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
                    PopView.scene = groupRows.get(position);
                    DaliPop.scene = groupRows.get(position);
                    setGroupPage1();
                }
            }
        });
    }
    /**
     * 设置分组popview
     */
    private void setPopupView() {
        dataList.clear();
        // The order of these names must match the index mapping below and the switch cases in the
        // type picker, since both use the same index.
        typesName = new String[]{getString(R.string.power_on), getString(R.string.dimming), getString(R.string.two_color), "RGB" + getString(R.string.festoon), "RGBW" + getString(R.string.festoon), "RGBWA" + getString(R.string.festoon), "RGBWAF" + getString(R.string.festoon)};
        // Maps the stored model and channel to an index into typesName. Model 9, 09, a or 0a picks
        // index 3 to 6 from channel 3 to 6 and stays at 3 for any other channel; an unmatched
        // model falls back to 1, dimming.
        if (groupBean.getModel().equals("06") && groupBean.getChannel().equals("1")) {
            mTypesId = 1;
        } else if (groupBean.getModel().equals("07")&&groupBean.getChannel().equals("1")) {
            mTypesId = 0;
        }else if (groupBean.getModel().equals("08")&&groupBean.getChannel().equals("2")) {
            mTypesId = 2;
        }else if (groupBean.getModel().equals("9") || groupBean.getModel().equals("09") || groupBean.getModel().equalsIgnoreCase("a") || groupBean.getModel().equalsIgnoreCase("0a")) {
            mTypesId = 3;
            if(groupBean.getChannel().equals("3"))mTypesId = 3;else if(groupBean.getChannel().equals("4"))mTypesId = 4;
            else if(groupBean.getChannel().equals("5"))mTypesId = 5;
            else if(groupBean.getChannel().equals("6"))mTypesId = 6;
        }else{
            mTypesId = 1;
        }
        tv_group_type.setText(typesName[mTypesId]);
        // Each option carries its index as classid and position; only the entry equal to mTypesId
        // starts selected.
        for (int i = 0; i < typesName.length; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            deviceBean.setPosition(i);
            deviceBean.setData(typesName[i]);
            deviceBean.setNameen(typesName[i]);
            if (mTypesId == i) {
                deviceBean.setSelect(true);
            }
            dataList.add(deviceBean);
        }
        // Page 2 is the group settings and page 3 is the light list; back from page 2 closes the
        // popup, and back from page 3 sets page to 2.
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page == 2) {
                    page = 1;
                    popupWindow.dismiss();
                } else if (page == 3) {
                    page = 2;
                }
            }
        });
        /**
         * 解散分组
         */
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.is_edit) + getString(R.string.dis_group));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            // The dismiss command is deviceID, "F0F006", the group address and the
                            // stored member list; it is sent only when the dialog is confirmed.
                            systemModel.setCommand(deviceID + "F0F006" + groupBean.getGroupaddr()+groupBean.getList());
                            setDaliWithUdp(systemModel);
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });
        /**
         * 修改分组名
         */
        rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.showCustom(getContext(), inflater, getString(R.string.monfy_name), "", "", groupBean.getName(), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            // An empty name is rejected with a toast and the dialog stays open.
                            if (!(TipsDialog.tvDetail.getText() == null || TipsDialog.tvDetail.getText().length() <= 0)) {
                                String name = TipsDialog.tvDetail.getText().toString();
                                groupName.setText(name);
                                // The new name goes into the English name when language is "en"
                                // and into the default name otherwise, but every label shows it
                                // either way.
                                if (language.equals("en")) {
                                    groupBean.setNameen(name);
                                } else {
                                    groupBean.setName(name);
                                }
                                tv_name1.setText(name);
                                tv_name.setText(name);
                                daliModelDao.update(groupBean);
                                groupAdapter.notifyDataSetChanged();
                                TipsDialog.alert.dismiss();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        /**
         * 设置设备
         */
        deviceSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 3;
                ll_group_set.setVisibility(View.GONE);
                ll_light_item.setVisibility(View.VISIBLE);
                rvLight.startAnimation(mAction);
                // A deep copy of allLights lets ticking lights change only this copy. With no
                // lights loaded, the list is read from the database only when isReset is set;
                // otherwise the previous lightBeans is kept.
                if (allLights != null && allLights.size() > 0) {
                    lightBeans = SerializableUtils.deepClone(allLights);
                } else if (isReset) {
                    lightBeans  = daliModelDao.queryForType(controllersBean.getSn(),  "light");
                }

                setLightList();
            }
        });
        /**
         * 收起灯具列表,返回分组设置
         */
        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 2;
                ll_light_item.setVisibility(View.GONE);
                ll_group_set.setVisibility(View.VISIBLE);
            }
        });

        // daliClass and listGroup are set once per popup setup, not on each save click.
        daliClass = true;
        List<DaliModel> listGroup = new LinkedList<>();
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addrList = "";
                String Listaddr = "";
                // The loop variable shadows the groupBean field, so inside this loop groupBean is
                // a light and the field is untouched until the loop ends.
                for (DaliModel groupBean : lightBeans) {
                    if (groupBean.isChecked()) {
                        // addrList joins the hex short addresses with no separator, while Listaddr
                        // holds them as decimal with commas; for short addresses "0A" and "1F"
                        // these become "0A1F" and "10,31,". parseInt throws NumberFormatException
                        // on a non-hex short address.
                        addrList = addrList + groupBean.getShortaddr();
                        Listaddr = Listaddr + Integer.parseInt(groupBean.getShortaddr(), 16) + ",";
                        listGroup.add(groupBean);
                        if (listGroup.size() > 0) {
                            // A checked light whose model or channel differs from the first entry
                            // in listGroup sets daliClass to false, and then the group keeps its
                            // own model and channel. The continue stops that light from
                            // overwriting model and channel.
                            if (!listGroup.get(0).getModel().equals(groupBean.getModel()) || !listGroup.get(0).getChannel().equals(groupBean.getChannel())) {
                                daliClass = false;
                                continue;
                            }
                            model = groupBean.getModel();
                            channel = groupBean.getChannel();
                        }
                    }
                }
                if (daliClass) {
                    groupBean.setModel(model);
                    groupBean.setChannel(channel);
                }

                groupBean.setList(addrList);
                // Strips the trailing comma, so "10,31," is stored as "10,31"; an empty selection
                // stores "".
                if (!TextUtils.isEmpty(Listaddr))
                    groupBean.setListaddr(Listaddr.substring(0, Listaddr.length() - 1));
                else
                    groupBean.setListaddr("");
                daliModelDao.update(groupBean);
                tvGroupList.setText(addrList);
                // The group membership command is deviceID, "F0F007", the group address and the
                // concatenated hex list, and is sent after the database update.
                systemModel.setCommand(deviceID + "F0F007" + groupBean.getGroupaddr() + addrList);
                setDaliWithUdp(systemModel);
                showSave();
            }
        });

        rl_group_type.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, dataList, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // The chosen index comes from TipsDialog.popupId and must be within 0 to 6, or
                // typesName throws ArrayIndexOutOfBoundsException.
                mTypesId = TipsDialog.popupId;
                tv_group_type.setText(typesName[mTypesId]);
                // Each case below overwrites this with the base name, so festoon types store the
                // festoon string without the RGB prefix. Indexes 3 to 5 use model 09 and index 6
                // uses 0a, all with classes 4.
                groupBean.setLongaddr(typesName[mTypesId]);
                switch (mTypesId) {
                    case 0:
                        groupBean.setModel("07");
                        groupBean.setChannel("1");
                        groupBean.setClasses("1");
                        groupBean.setLongaddr(getString(R.string.power_on));
                        break;
                    case 1:
                        groupBean.setModel("06");
                        groupBean.setChannel("1");
                        groupBean.setClasses("2");
                        groupBean.setLongaddr(getString(R.string.dimming));
                        break;
                    case 2:
                        groupBean.setModel("08");
                        groupBean.setChannel("2");
                        groupBean.setClasses("3");
                        groupBean.setLongaddr(getString(R.string.two_color));
                        break;
                    case 3:
                        groupBean.setModel("09");
                        groupBean.setChannel("3");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 4:
                        groupBean.setModel("09");
                        groupBean.setChannel("4");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 5:
                        groupBean.setModel("09");
                        groupBean.setChannel("5");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                    case 6:
                        groupBean.setModel("0a");
                        groupBean.setChannel("6");
                        groupBean.setClasses("4");
                        groupBean.setLongaddr(getString(R.string.festoon));
                        break;
                }
                daliModelDao.update(groupBean);
                // Only the row at mGroup is refreshed in the group list.
                groupAdapter.notifyItemChanged(mGroup);
            });

        });
    }
    /**
     * 设置可选灯具列表
     */
    private void setLightList() {
        // An empty member list means every light starts unchecked.
        if (groupBean.getList().equals("")) {
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    lightBeans.get(i).setType("group_light");
                    lightBeans.get(i).setIp(groupBean.getGroupaddr());
                    lightBeans.get(i).setChecked(false);
                }
            }
        } else {
            if (lightBeans != null && lightBeans.size() > 0) {
                for (int i = 0; i < lightBeans.size(); i++) {
                    // 分组地址和组里的灯,组里的地址都有,默认打钩
                    if (groupBean.getList().contains(lightBeans.get(i).getShortaddr())) {
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(true);
                    } else {
                        lightBeans.get(i).setType("group_light");
                        lightBeans.get(i).setIp(groupBean.getGroupaddr());
                        lightBeans.get(i).setChecked(false);
                    }
                }
            }
        }

        List<DaliModel> group_light = new LinkedList<>();
        if (lightBeans != null) {
            for (DaliModel light : lightBeans) {
                // Lights with classes "0", faulty lights and repeated lights are not offered for
                // grouping.
                if (!light.getClasses().equals("0") && !light.isFault() && !light.isRepeat()) {
                    group_light.add(light);
                }
            }
        }

        // The adapter is kept in the static PopView.addsAdapter and is replaced each time the list
        // is shown.
        PopView.addsAdapter = new GroupAdapter(R.layout.light_item, group_light, getContext());
        // Lights are shown three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvLight.setLayoutManager(layoutManager);
        rvLight.setAdapter(PopView.addsAdapter);
        PopView.addsAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
            }
        });
        PopView.addsAdapter.startUpData();
    }
    /**
     * 显示设置分组的编辑状态
     */
    private void showSave() {
        // Resets to page 1 and the settings panel before dismissing, so the next opening starts on
        // the settings.
        page = 1;
        ll_light_item.setVisibility(View.GONE);
        ll_group_set.setVisibility(View.VISIBLE);
        popupWindow.dismiss();
    }
    /**
     * 设置分组popview的布局
     */
    private void setGroupPage2() {
        // Builds a new popup only when none is showing, so a second call while open does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_page2, null);
            deviceSet = popupView.findViewById(R.id.rl_device_set);
            rlDismiss = popupView.findViewById(R.id.rl_dismiss);
            tvGroupList = popupView.findViewById(R.id.tv_group_list);
            groupName = popupView.findViewById(R.id.tv_group_name);
            groupAddr = popupView.findViewById(R.id.tv_group_addr);

            rlGroup = popupView.findViewById(R.id.rl_group);
            rl_group_type = popupView.findViewById(R.id.rl_group_type);
            tv_group_type = popupView.findViewById(R.id.tv_group_type);
            rvLight = popupView.findViewById(R.id.rv_light);

            iv_back2 = popupView.findViewById(R.id.iv_back2);
            im_down = popupView.findViewById(R.id.im_down);

            ll_light_item = popupView.findViewById(R.id.ll_light_item);
            ll_group_set = popupView.findViewById(R.id.ll_group_set);
            tv_name = popupView.findViewById(R.id.tv_name);

            ivSave = popupView.findViewById(R.id.iv_save);

            // Needs every view above to be found first, because it attaches listeners to them.
            setPopupView();

            tv_name.setText(groupBean.getName());
            groupName.setText(groupBean.getName());
            // The group address is stored as hex and shown in decimal; "1F" displays as 31.
            groupAddr.setText(Integer.parseInt(groupBean.getGroupaddr(), 16) + "");
            tvGroupList.setText(groupBean.getListaddr());

            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sr_group);
            // Pulling down the 150 px header fully triggers a refresh, which closes the popup.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    popupWindow.dismiss();
                }
            });

            // Landscape uses a 500 dp wide popup; portrait fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //竖屏
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed; other touches pass through.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // rootView must be set before this call, since it anchors the popup.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 群组
     */

    /**
     * Builds and shows the group popup. It returns early while a popup is already showing, so only
     * one is ever open. Each later call inflates a new view and rebinds every view field.
     */
    private void setGroupPage1() {
        if(popupWindow1!=null&&popupWindow1.isShowing()){
            return;
        }
         popupView1 =  LayoutInflater.from(getContext())
                .inflate(R.layout.layout_init_page1, null);
        llLight=popupView1.findViewById(R.id.ll_light);
        llRgbw=popupView1.findViewById(R.id.ll_rgbw);
        ivMore=popupView1.findViewById(R.id.iv_more);
        colorPickerView=popupView1.findViewById(R.id.colorPickerView);
        seekbar_r_layout=popupView1.findViewById(R.id.seekbar_r_layout);
        seekbar_g_layout=popupView1.findViewById(R.id.seekbar_g_layout);
        seekbar_b_layout=popupView1.findViewById(R.id.seekbar_b_layout);
        seekbar_w_layout=popupView1.findViewById(R.id.seekbar_w_layout);
        seekbar_a_layout=popupView1.findViewById(R.id.seekbar_a_layout);
        seekbar_f_layout=popupView1.findViewById(R.id.seekbar_f_layout);
        seekbar_r=popupView1.findViewById(R.id.seekbar_r);
        seekbar_g=popupView1.findViewById(R.id.seekbar_g);
        seekbar_b=popupView1.findViewById(R.id.seekbar_b);
        seekbar_w=popupView1.findViewById(R.id.seekbar_w);
        seekbar_a=popupView1.findViewById(R.id.seekbar_a);
        seekbar_f=popupView1.findViewById(R.id.seekbar_f);
        seekbar_color_layout=popupView1.findViewById(R.id.seekbar_color_layout);
        seekbar_level_layout=popupView1.findViewById(R.id.seekbar_level_layout);
        seekbar_color =popupView1.findViewById(R.id.seekbar_color);
        seekbar_level =popupView1.findViewById(R.id.seekbar_level);

        ll_switch = popupView1.findViewById(R.id.ll_switch);
        im_switch = popupView1.findViewById(R.id.im_switch);
        switch_gradient = popupView1.findViewById(R.id.switch_gradient);
        ib_switch = popupView1.findViewById(R.id.ib_switch);
        ll_slider = popupView1.findViewById(R.id.ll_slider);
        sb_dimming = popupView1.findViewById(R.id.sb_dimming);
        cp_rgb=popupView1.findViewById(R.id.cp_rgb);
        play_scene=popupView1.findViewById(R.id.play_scene);
        iv_back1 = popupView1.findViewById(R.id.iv_back1);
        tv_name1 = popupView1.findViewById(R.id.tv_name1);
        tv_name1.setText(groupBean.getName());
                clearAllView();
        // This must run after all the findViewById calls, because the listeners it wires use those
        // fields. The listeners read popupWindow1 only when clicked, so it can still be null here.
        setGroupPopupView1();
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 1, back closes the popup. On page 2, back restores the light controls
                // and stays open.
                if (page == 1) {
                    popupWindow1.dismiss();
                } else if (page == 2) {
                    page = 1;
                    llRgbw.setVisibility(View.GONE);
                    iv_back1.setVisibility(View.GONE);
                    ll_switch.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.VISIBLE);
                    llLight.setVisibility(View.VISIBLE);
                    //开关
                    ll_switch.startAnimation(mAction);
                    // The gradient is applied after 1000 ms and only when some colour channel is
                    // above zero. With r, g and b all 0, the switch keeps its plain look.
                    groupHandler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (r>0||g>0||b>0){
                                AnimSetUtils.setGradient(getContext(), im_switch,r,g,b);
                            }
                        }
                    },1000);

                }
            }
        });

        SmartRefreshLayout srl = popupView1.findViewById(R.id.sl_page1);
                srl.setHeaderHeight(150);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        srl.setHeaderTriggerRate(1f);//触发刷新距离 与 HeaderHeight 的比率
        srl.setReboundDuration(10);//回弹动画时长（毫秒）
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page so the next opening starts on page 1.
                page = 1;
                popupWindow1.dismiss();
            }
        });//刷新回调接口
        // In landscape the popup is limited to 500 dp wide. In portrait it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时限制宽度
                    popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(),500),  WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow1 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.MATCH_PARENT);
        }
                popupWindow1.setContentView(popupView1);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setAnimationStyle(R.style.anim_action_pop);
        popupWindow1.setClippingEnabled(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //点击窗口外部时关闭
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                // Returning false lets touches inside the popup reach its content. Only
                // ACTION_OUTSIDE is consumed.
                return false;
            }
        });
        //显示PopupWindow
        popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void setGroupPopupView1() {
        // Sent once each time the popup opens, using the group address rather than the short
        // address.
        systemModel.setCommand(deviceID + "F0F004" + groupBean.getGroupaddr());
        setDaliWithUdp(systemModel);
        play_scene.setVisibility(View.VISIBLE);
        play_scene.setOnClickListener(view -> {
            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C005" + groupBean.getGroupaddr());
            setDaliWithUdp(systemModel);
        });
        cp_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=2;
                llRgbw.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
                iv_back1.setVisibility(View.VISIBLE);
                llRgbw.startAnimation(mAction);
            }
        });

        sb_dimming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter hides the progress field, so the field stays 0. This maps 0..100
                // to 0..254, e.g. 50 gives 127 and 100 gives 254. Progress 1 already gives 3, so
                // only 0 shows the off icons.
                level = Math.round(progress * 254f / 100);
                if (level > 0) {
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
                // Sent only when the user lets go of the bar, not while dragging. The level is
                // recomputed from the bar, e.g. 50 gives 127, which toHexString writes as "7f".
                // toHexString adds no leading zero, so 5 gives "5", and addZero receives that
                // string.
                String Value = CommonUtils.addZero(2, Integer.toHexString(Math.round(seekBar.getProgress() * 254f / 100)));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C000" + Value);
                setDaliWithUdp(systemModel);

            }
        });
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    // setProgress calls onProgressChanged, which sets the icons again, but never
                    // onStopTrackingTouch. So only the C006 command below is sent, not a level
                    // command.
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    // As above, only the C007 command is sent, not a level command for 100.
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00700");
                }
                // The new open state is stored before the command goes out, so it is kept even if
                // sending fails.
                daliModelDao.update(groupBean);
                setDaliWithUdp(systemModel);
            }
        });
        // This does the same toggle as im_switch, so either view switches the group.
        ib_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupBean.isOpen()) {
                    groupBean.setOpen(false);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_off);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_close);
                    sb_dimming.setProgress(0);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00600");
                } else {
                    groupBean.setOpen(true);
                    switch_gradient.setBackgroundResource(R.mipmap.dali_light_on);
                    ib_switch.setBackgroundResource(R.mipmap.dali_light_open);
                    sb_dimming.setProgress(100);
                    systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C00700");
                }
                daliModelDao.update(groupBean);
                setDaliWithUdp(systemModel);
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page=2;
                setGroupPage2();
            }
        });
        setGroupModel();
    }

    /**
     * This dialog drives one DALI group. The channel levels are kept in fields, so they persist
     * between slider releases and between calls of initGroupDialogView.
     */

    /**
     * This shows and wires one slider per channel of groupBean. On release, each slider sends a
     * command through setDaliWithUdp using systemModel. Calling it again replaces the listeners.
     * Layouts are only ever made visible here and never hidden.
     */
    private void initGroupDialogView(boolean isUpdateAck){
        int rProgress=0,gProgress=0,bProgress=0;
        try {
            int valueColorProgress = 20;
            // A non-numeric channel string throws here. The catch at the end swallows it, so no
            // slider is shown or wired.
            int Number = Integer.parseInt(groupBean.getChannel());
            // Slider i is wired to channel i. Indices past 5 only create an unused child model,
            // and a count of 0 or less wires nothing.
            for (int i = 0; i < Number; i++) {
                SystemModel childModel = new SystemModel();
                childModel.setName("rgb");
                childModel.setMin(0);
                childModel.setMax(100);
                childModel.setValue(50);
                if (i == 0) {
                    // With two channels, slot 0 is the colour slider and slot 1 is the level
                    // slider, instead of red and green.
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_color_layout.setVisibility(View.VISIBLE);
                        valueColorProgress = seekbar_color.getProgress();
                        seekbar_color.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                // childModel is captured per loop pass, so each listener updates
                                // its own model.
                                childModel.setValue(seekBar.getProgress());
                                // defaultY is set before message 1002 is posted so the handler
                                // reads the updated position.
                                defaultY = ColorUtil.progressHotToy(seekBar.getProgress() * 100);
                                groupHandler.sendEmptyMessage(1002);
                                // The colour value is the slider position times 100. For example,
                                // position 27 gives 2700.
                                color = seekBar.getProgress() * 100;
                                String Value = CommonUtils.addZero(4, Integer.toHexString(color));
                                // The four hex digits are sent low byte first. For example, 2700
                                // is 0x0a8c and goes out as "8c0a".
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
                                Log.e("Dali_color", systemModel.getCommand());
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_r_layout.setVisibility(View.VISIBLE);
                        // This records the position before any drag. The block after the loop uses
                        // it to redraw the preview. It stays 0 when this slider is not built.
                        rProgress =seekbar_r.getProgress();
                        seekbar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                childModel.setValue(seekBar.getProgress());
                                // The preview colour uses raw 0..100 slider positions, not the
                                // scaled 0..254 levels. defaultColor is assigned before message
                                // 1001 is posted so the handler sees the new value.
                                defaultColor = ColorUtil.progressToRGB(seekBar.getProgress(), seekbar_g.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                // This maps the 0..100 slider to the 0..254 range. p*254 is int
                                // arithmetic before the float division, so 50 gives 127 and 33
                                // gives 83.82, which rounds to 84.
                                r = Math.round((seekBar.getProgress() * 254/100f));
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String Power ;
                                // The power byte is 00 only when r, g, b and w are all zero, and
                                // FE otherwise. Amber and f are not part of this test.
                                if(r<=0&&g<=0&&b<=0&&w<=0){
                                    Power= CommonUtils.addZero(2,Integer.toHexString(0));
                                }else {
                                    Power= CommonUtils.addZero(2,Integer.toHexString(254));
                                }
                                // The frame is deviceID, shortaddr, "C004", power, then r g b w a
                                // f as two hex digits each. Every slider sends all six current
                                // fields, so the other channels repeat their last stored level.
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 1) {
                    if (groupBean.getChannel().equals("2")) {
                        seekbar_level_layout.setVisibility(View.VISIBLE);
                        seekbar_level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // level follows the drag continuously. The command sent on release
                                // recomputes the level from the slider, not from the field.
                                level=Math.round((progress*254/100f));
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                String Value = CommonUtils.addZero(2, Integer.toHexString(Math.round((seekBar.getProgress()*254/100f))));
                                // "C000" carries the single level byte for a two-channel group.
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C000"+Value);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    } else {
                        seekbar_g_layout.setVisibility(View.VISIBLE);
                        gProgress = seekbar_g.getProgress();
                        seekbar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }

                            @Override
                            public void onStartTrackingTouch (SeekBar seekBar){}

                            @Override
                            public void onStopTrackingTouch (SeekBar seekBar){
                                childModel.setValue(seekBar.getProgress());
                                defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekBar.getProgress(), seekbar_b.getProgress());
                                groupHandler.sendEmptyMessage(1001);
                                g = Math.round((seekBar.getProgress() * 254/100f));
                                String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                                String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                                String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                                String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                                String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                                String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                                String Power ;
                                if(r<=0&&g<=0&&b<=0&&w<=0){
                                    Power= CommonUtils.addZero(2,Integer.toHexString(0));
                                }else {
                                    Power= CommonUtils.addZero(2,Integer.toHexString(254));
                                }
                                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                                setDaliWithUdp(systemModel);
                            }
                        });
                    }
                }
                if (i == 2) {
                    seekbar_b_layout.setVisibility(View.VISIBLE);
                    bProgress = seekbar_b.getProgress();
                    seekbar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            defaultColor = ColorUtil.progressToRGB(seekbar_r.getProgress(), seekbar_g.getProgress(), seekBar.getProgress());
                            groupHandler.sendEmptyMessage(1001);
                            b = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            if(r<=0&&g<=0&&b<=0&&w<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                           }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });

                }
                if (i == 3) {
                    seekbar_w_layout.setVisibility(View.VISIBLE);
                    seekbar_w.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // w enters the frame at its own position. Red, green and blue keep
                            // whatever their handlers last stored.
                            w = Math.round((seekBar.getProgress() * 254/100f));
                    
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            if(r<=0&&g<=0&&b<=0&&w<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                           }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });

                }
                if (i == 4) {
                    seekbar_a_layout.setVisibility(View.VISIBLE);
                    seekbar_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // amber is scaled the same way as the other channels.
                            a = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            // Unlike the r, g, b and w handlers, this power test also counts
                            // amber.
                            if(r<=0&&g<=0&&b<=0&&w<=0&&a<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                            }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
                if (i == 5) {
                    seekbar_f_layout.setVisibility(View.VISIBLE);
                    seekbar_f.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                        @Override
                        public void onStartTrackingTouch (SeekBar seekBar){}

                        @Override
                        public void onStopTrackingTouch (SeekBar seekBar){
                            childModel.setValue(seekBar.getProgress());
                            // f is the last field of the C004 frame.
                            f = Math.round((seekBar.getProgress() * 254/100f));
                            String rValue = CommonUtils.addZero(2,Integer.toHexString(r));
                            String gValue = CommonUtils.addZero(2,Integer.toHexString(g));
                            String bValue = CommonUtils.addZero(2,Integer.toHexString(b));
                            String wValue = CommonUtils.addZero(2,Integer.toHexString(w));
                            String aValue = CommonUtils.addZero(2,Integer.toHexString(a));
                            String fValue = CommonUtils.addZero(2,Integer.toHexString(f));
                            String Power ;
                            // Only this handler treats all six channels as "off" when deciding the
                            // power byte.
                            if(r<=0&&g<=0&&b<=0&&w<=0&&a<=0&&f<=0){
                                Power= CommonUtils.addZero(2,Integer.toHexString(0));
                            }else {
                                Power= CommonUtils.addZero(2,Integer.toHexString(254));
                            }
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + Power+rValue+gValue+bValue+wValue+aValue+fValue);
                            setDaliWithUdp(systemModel);
                        }
                    });
                }
            }
            // After wiring, the preview is drawn once from the sliders' current positions. Channel
            // counts other than 2 to 5 leave it untouched.
            if(groupBean.getChannel().equals("2")) {
                defaultY = ColorUtil.progressHotToy(valueColorProgress*100);
                groupHandler.sendEmptyMessageDelayed(1002,10);
            }else if(groupBean.getChannel().equals("3")) {
                // When isUpdateAck is false the preview is always redrawn. Otherwise the stored
                // levels are compared with the slider positions taken above.
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }else if(groupBean.getChannel().equals("4")){
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }else if(groupBean.getChannel().equals("5")){
                if (r != rProgress || g != gProgress || b != bProgress||!isUpdateAck){
                    defaultColor = ColorUtil.progressToRGB(rProgress, gProgress, bProgress);
                    groupHandler.sendEmptyMessageDelayed(1001,10);
                }
            }

        } catch (Exception e) {
            // Any failure while wiring is only printed. Sliders wired before the failure stay
            // active.
            e.printStackTrace();
        }
    }

    private void setGroupData() {
        colorPickerView.setACTON_UP(true);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean isUp) {
                int color = envelope.getColor();
                float x = colorPickerView.getSelectorX();
                float y = colorPickerView.getSelectorY();
                // Channel "2" sends one 16-bit value. Every other channel sends one byte per
                // colour.
                if (groupBean.getChannel().equals("2")) {
                    if (seekbar_color_layout.getVisibility() == View.VISIBLE) {
                        seekbar_color.setProgress(ColorUtil.xyToHotProgress(x, y) / 100);
                        // Commands go out only when isUp is true. Other moves only update the seek
                        // bars.
                        if (isUp) {
                            int Progress = seekbar_color.getProgress() * 100;
                            String Value = CommonUtils.addZero(4, Integer.toHexString(Progress));
                            // value is sent low byte first
                            systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C001" + Value.substring(2, 4) + Value.substring(0, 2));
                            setDaliWithUdp(systemModel);
                        }
                    }
                } else {
                    if (seekbar_r_layout.getVisibility() == View.VISIBLE) {
                        int r = Color.red(color);
                        seekbar_r.setProgress(ColorUtil.colorToProgress(r));
                    }
                    if (seekbar_g_layout.getVisibility() == View.VISIBLE) {
                        int g = Color.green(color);
                        seekbar_g.setProgress(ColorUtil.colorToProgress(g));
                    }
                    if (seekbar_b_layout.getVisibility() == View.VISIBLE) {
                        int b = Color.blue(color);
                        seekbar_b.setProgress(ColorUtil.colorToProgress(b));
                    }
                    if (isUp) {
                        // Progress is scaled to 0–254. A progress of 100 gives 254, and 50 gives
                        // 127.5, which rounds to 128 and is sent as "80".
                        r = Math.round(seekbar_r.getProgress() * 254f / 100f);
                        g = Math.round(seekbar_g.getProgress() * 254f / 100f);
                        b = Math.round(seekbar_b.getProgress() * 254f / 100f);
                        w = Math.round(seekbar_w.getProgress() * 254f / 100f);
                        a = Math.round(seekbar_a.getProgress() * 254f / 100f);
                        f = Math.round(seekbar_f.getProgress() * 254f / 100f);

                        String rValue = CommonUtils.addZero(2, Integer.toHexString(r));
                        String gValue = CommonUtils.addZero(2, Integer.toHexString(g));
                        String bValue = CommonUtils.addZero(2, Integer.toHexString(b));
                        String wValue = CommonUtils.addZero(2, Integer.toHexString(w));
                        String aValue = CommonUtils.addZero(2, Integer.toHexString(a));
                        String fValue = CommonUtils.addZero(2, Integer.toHexString(f));
                        // The level byte is fe when any of r, g, b, w or a is above zero,
                        // otherwise 00. f is not checked.
                        String nValue = r > 0 || g > 0 || b > 0 || w > 0 || a > 0 ? CommonUtils.addZero(2, Integer.toHexString(0xfe)) : CommonUtils.addZero(2, Integer.toHexString(0));

                        // After the prefix, every value is two hex characters in the order level,
                        // r, g, b, w, a, f.
                        systemModel.setCommand(deviceID + groupBean.getShortaddr() + "C004" + nValue + rValue + gValue + bValue + wValue + aValue + fValue);
                        setDaliWithUdp(systemModel);
                    }
                }

            }
        });
        loadGroupDialogView();
    }

    private void loadGroupDialogView() {
        // A failure here is caught so the delayed message below is still posted.
        try {
            if (groupBean.getChannel().equals("1")) {
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E0A000");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("2")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.palette_color));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09E00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("3")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("4")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            } else if (groupBean.getChannel().equals("5")) {
                colorPickerView.setPaletteDrawable(ContextCompat.getDrawable(getContext(), R.drawable.palette));
                systemModel.setCommand(deviceID + groupBean.getShortaddr() + "E09F00");
                setDaliWithUdp(systemModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is posted 100 ms later for every channel, even after an exception.
        Message msgg = Message.obtain();
        msgg.what = 1003;
        msgg.obj = "false";
        groupHandler.sendMessageDelayed(msgg, 100);

    }

    /**
     * Dialog that runs a batch of automatic steps over the controller's lights and groups. The user
     * picks a light class and a value for two of the steps, ticks any of five options, then starts the
     * run and watches a radar, a log list and a progress bar.
     */

    /**
     * Binds the views, builds the three pick lists, loads lights and groups for controllersBean's
     * serial number and wires every listener. It must run after the fragment is attached, because
     * it calls getContext() and getString(), and controllersBean must be set, because it is read
     * without a null check.
     */
    private void initAiView(View view) {
        ll_start_ai = view.findViewById(R.id.ll_start_ai);
        ll_ai_set = view.findViewById(R.id.ll_ai_set);
        //灯控搜索
        ai_start = view.findViewById(R.id.ai_start);
        //自动灯控
        cb_change_time = view.findViewById(R.id.cb_change_time);
        cb_open_level = view.findViewById(R.id.cb_open_level);
        cb_group = view.findViewById(R.id.cb_group);
        cb_query_device = view.findViewById(R.id.cb_query_device);
        cb_save_device = view.findViewById(R.id.cb_save_device);

        rl_class_view1 = view.findViewById(R.id.rl_class_view1);
        rl_value_view1 = view.findViewById(R.id.rl_value_view1);
        rl_class_view2 = view.findViewById(R.id.rl_class_view2);
        rl_value_view2 = view.findViewById(R.id.rl_value_view2);

        tv_change_time = view.findViewById(R.id.tv_change_time);
        tv_class1 = view.findViewById(R.id.tv_class1);
        tv_class_value1 = view.findViewById(R.id.tv_class_value1);
        tv_open_level = view.findViewById(R.id.tv_open_level);
        tv_class2 = view.findViewById(R.id.tv_class2);
        tv_class_value2 = view.findViewById(R.id.tv_class_value2);
        tv_attribute = view.findViewById(R.id.tv_attribute);
        tv_start_ai = view.findViewById(R.id.tv_start_ai);
        tv_start_name = view.findViewById(R.id.tv_start_name);
        tv_rl_query_name = view.findViewById(R.id.tv_rl_query_name);
        tv_save_device = view.findViewById(R.id.tv_save_device);
        tv_time1 = view.findViewById(R.id.tv_time1);
        tv_time2 = view.findViewById(R.id.tv_time2);
        tv_time3 = view.findViewById(R.id.tv_time3);
        tv_time4 = view.findViewById(R.id.tv_time4);
        tv_time5 = view.findViewById(R.id.tv_time5);
        //子设备展示View
        rv_ai_log = view.findViewById(R.id.rv_ai_log);
        //进度条View
        seek_bar = view.findViewById(R.id.seek_bar);
        //取消完成
        bt_cancel_ai = view.findViewById(R.id.bt_cancel_ai);
        bt_finish_ai = view.findViewById(R.id.bt_finish_ai);
        //灯控搜索雷达
        radarView = view.findViewById(R.id.rd_scan);
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");
        // This overrides the field default of 3. Here it is an index into aiClasses, so index 4
        // ("所有灯具"/"All") is the starting label at 207 and 208. Once the user picks a value at 247,
        // it holds an aiTimes position instead.
        timeValue = 4;
        aiClasses.clear();
        aiTimes.clear();
        aiLevels.clear();
        // The five class entries line up index for index with listName and listNameen, so both
        // arrays must keep exactly five items in the same order.
        for (int i = 0; i < 5; i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            deviceBean.setData(listName[i]);
            deviceBean.setNameen(listNameen[i]);
            deviceBean.setSelect(false);
            aiClasses.add(deviceBean);
        }
        //时间
        DeviceBean deviceBean = new DeviceBean();
        // Classid values repeat in this list ("0" and "1" each appear twice), so an entry is
        // identified by its position (0 to 7), which is also the index that a pick stores.
        deviceBean.setClassid("0");
        deviceBean.setPosition(0);
        deviceBean.setData("0s");
        deviceBean.setNameen("0s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("1");
        deviceBean.setPosition(1);
        deviceBean.setData("0.2s");
        deviceBean.setNameen("0.2s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("4");
        deviceBean.setPosition(2);
        deviceBean.setData("0.5s");
        deviceBean.setNameen("0.5s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("6");
        deviceBean.setPosition(3);
        deviceBean.setData("0.7s");
        deviceBean.setNameen("0.7s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("0");
        deviceBean.setPosition(4);
        deviceBean.setData("1s");
        deviceBean.setNameen("1s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("1");
        deviceBean.setPosition(5);
        deviceBean.setData("2s");
        deviceBean.setNameen("2s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("2");
        deviceBean.setPosition(6);
        deviceBean.setData("2.8s~3s");
        deviceBean.setNameen("2.8s~3s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        deviceBean = new DeviceBean();
        deviceBean.setClassid("3");
        deviceBean.setPosition(7);
        deviceBean.setData("4s");
        deviceBean.setNameen("4s");
        deviceBean.setSelect(false);
        aiTimes.add(deviceBean);
        for (int i = 0; i < 2; i++) {
            deviceBean = new DeviceBean();
            deviceBean.setClassid(i + "");
            if (i == 0) {
                deviceBean.setData("最大亮度");
                deviceBean.setNameen("Max Level");
            } else {
                deviceBean.setData("关闭状态");
                deviceBean.setNameen("Closed State");
            }
            deviceBean.setSelect(false);
            aiLevels.add(deviceBean);
        }
        tv_class1.setText(aiClasses.get(timeValue).getData());
        tv_class2.setText(aiClasses.get(timeValue).getData());
        // Index 1 ("Closed State") matches the defaults stateValue = 1 and stateCode = "00".
        tv_class_value2.setText(aiLevels.get(1).getData());
        // The DAO is created again here, because the context is only available once the fragment
        // is attached.
        daliModelDao = new DaliModelDao(getContext());
        lightBeans = new LinkedList<>();
        // A deep clone of allLights is preferred, so changes made in this dialog do not reach the
        // caller's list. The database is read only when no lights were passed in and isReset is
        // set.
        if (this.allLights != null && this.allLights.size() > 0) {
            lightBeans = SerializableUtils.deepClone(this.allLights);
        } else if (isReset) {
            lightBeans = daliModelDao.queryForType(controllersBean.getSn(), "light");
        }
        groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        if(groupBeans==null) groupBeans = new LinkedList<>();
        if(lightBeans==null) lightBeans = new LinkedList<>();
        // Both target lists start with every light, to match the initial "All" label. If there are
        // no lights, both lists keep whatever they already held.
        if (lightBeans != null && lightBeans.size() > 0) {
            timeBeans.clear();
            timeBeans.addAll(lightBeans);
            stateBeans.clear();
            stateBeans.addAll(lightBeans);
        }
        rl_class_view1.setOnClickListener(v -> {
            // TipsDialog.popupId holds the tapped row index. It is read right after the popup is
            // dismissed and before another list can be shown.
            TipsDialog.showNewElseDataList(rootView, aiClasses, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // Row index p maps to class p + 1. For example, row 0 (Relay) keeps lights whose
                // classes equal "1". The value 5 (row 4, All) takes every light unfiltered.
                timeNo = TipsDialog.popupId + 1;
                timeBeans.clear();
                if (timeNo == 5) {
                    timeBeans.addAll(lightBeans);
                } else {
                    if(lightBeans!=null)
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals(timeNo + ""))
                            timeBeans.add(daliModel);
                    }
                }
                tv_time1.setText(getTimes(1));
                tv_class1.setText(aiClasses.get(TipsDialog.popupId).getData());
            });
        });
        rl_value_view1.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiTimes, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                timeValue = TipsDialog.popupId;
                tv_class_value1.setText(aiTimes.get(TipsDialog.popupId).getData());
            });
        });
        rl_class_view2.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiClasses, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                // This uses the same row-to-class mapping as the time selection: row p maps to p +
                // 1, and 5 takes all lights.
                stateNo = TipsDialog.popupId + 1;
                stateBeans.clear();
                if (stateNo == 5) {
                    if(lightBeans!=null)
                    stateBeans.addAll(lightBeans);
                } else {
                    if(lightBeans!=null)
                    for (DaliModel daliModel : lightBeans) {
                        if (daliModel.getClasses().equals(stateNo + ""))
                            stateBeans.add(daliModel);
                    }
                }
                tv_time2.setText(getTimes(2));
                tv_class2.setText(aiClasses.get(TipsDialog.popupId).getData());
            });
        });
        rl_value_view2.setOnClickListener(v -> {
            TipsDialog.showNewElseDataList(rootView, aiLevels, getContext(), "").setOnClickListener(v1 -> {
                TipsDialog.popupWindow.dismiss();
                stateValue = TipsDialog.popupId;
                tv_class_value2.setText(aiLevels.get(TipsDialog.popupId).getData());
                // Row 0 ("Max Level") sends "FE" and row 1 ("Closed State") sends "00". No other
                // row exists in aiLevels.
                if(stateValue==0)stateCode="FE";
                else stateCode="00";
            });
        });
        tv_time1.setText(getTimes(1));
        tv_time2.setText(getTimes(2));
        tv_time3.setText(getTimes(3));
        tv_time4.setText(getTimes(4));
        tv_time5.setText(getTimes(5));
        tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
        // A click listener is used instead of a checked-change listener, so the confirmation
        // appears only on a user tap and not when 312 unchecks the box. isChecked is captured
        // before the dialog opens, so inside the callback it is always true.
        cb_change_time.setOnClickListener(v -> {
            boolean isChecked = cb_change_time.isChecked();
            if (isChecked) {
                List<String> list = new LinkedList<>();
                list.add(getString(R.string.confirm));
                list.add(getString(R.string.ai_change_time));
                list.add(getString(R.string.sure));
                list.add(getString(R.string.cancel));
                list.add("");
                list.add("");
                TipsDialog.showDialogcustom(list, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String type, boolean onOut) {
                        if (onOut) {
                            if (!isChecked && !cb_open_level.isChecked() && !cb_group.isChecked()&&!cb_save_device.isChecked() && !cb_query_device.isChecked()) {
                                tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                                tv_start_ai.setEnabled(false);
                            } else {
                                tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                                tv_start_ai.setEnabled(true);
                            }
                            if (isChecked) {
                                tv_change_time.setTextColor(getContext().getColor(R.color.white));
                            } else {
                                tv_change_time.setTextColor(getContext().getColor(R.color.et_bg));
                            }
                        } else {
                            // Declining the confirmation reverts the tick. setChecked does not
                            // fire this click listener again.
                            cb_change_time.setChecked(false);
                        }
                        tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")",getTimes(0),2));
        });
        cb_open_level.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                // Start is enabled only while at least one of the five options is ticked. Each
                // listener repeats this rule, using its own new state in place of its box's
                // isChecked().
                if (!flag && !cb_change_time.isChecked() && !cb_group.isChecked()&&!cb_save_device.isChecked()&& !cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_open_level.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_open_level.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() &&!cb_save_device.isChecked()&& !cb_query_device.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_attribute.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_attribute.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_query_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() &&!cb_save_device.isChecked()&& !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_rl_query_name.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_rl_query_name.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0), 2));
            }
        });
        cb_save_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                if (!flag && !cb_open_level.isChecked() && !cb_change_time.isChecked() && !cb_query_device.isChecked()&& !cb_group.isChecked()) {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.et_bg));
                    tv_start_ai.setEnabled(false);
                } else {
                    tv_start_ai.setTextColor(getContext().getColor(R.color.white));
                    tv_start_ai.setEnabled(true);
                }
                if (flag) {
                    tv_save_device.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tv_save_device.setTextColor(getContext().getColor(R.color.et_bg));
                }
                tv_start_ai.setText(CommonUtils.matcherSearchText(getContext(), getString(R.string.auto_ai) + "(" + getTimes(0) + ")", getTimes(0),2));
            }
        });
        // Only the first ticked option, in this order (time, level, group, query, save), is
        // started here. sendMsg and the message code (1 to 5) both record which step is running.
        tv_start_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.GONE);
            ai_start.setVisibility(View.VISIBLE);
            radarView.setState(true);
            list.clear();
            setLogShow();
            // The progress maximum counts one unit per light or group only for the time, level and
            // group steps. Query and save add nothing. For example, 3 time lights, 3 level lights
            // and 2 groups give a maximum of 8.
            int max = 0;
            if (cb_change_time.isChecked()){
                max += timeBeans.size();
            }
            if (cb_open_level.isChecked()){
                max += stateBeans.size();
            }
            if (cb_group.isChecked()){
                max += groupBeans.size();
            }
            seek_bar.setMax(max);
            seek_bar.setProgress(0);
            // -1 marks that no item of the step has been processed yet.
            startAi = -1;
            if (cb_change_time.isChecked()) {
                setButtonOff();
                sendMsg = 1;
                aiBeans.clear();
                aiBeans.addAll(timeBeans);
                autoHandler.sendEmptyMessage(1);
            } else if (cb_open_level.isChecked()) {
                setButtonOff();
                sendMsg = 2;
                // mProgress is reset only on this branch.
                mProgress = 0;
                aiBeans.clear();
                aiBeans.addAll(stateBeans);
                sendCode = "D0A3";
                autoHandler.sendEmptyMessage(2);
            } else if (cb_group.isChecked()) {
                setButtonOff();
                sendMsg = 3;
                aiBeans.clear();
                aiBeans.addAll(groupBeans);
                sendCode = "F0F004";
                autoHandler.sendEmptyMessage(3);
            } else if (cb_query_device.isChecked()) {
                setButtonOff();
                sendMsg = 4;
                aiBeans.clear();
                aiBeans.addAll(lightBeans);
                sendCode = "B00100";
                autoHandler.sendEmptyMessage(4);
            } else if (cb_save_device.isChecked()) {
                setButtonOff();
                sendMsg = 5;
                aiBeans.clear();
                aiBeans.addAll(lightBeans);
                sendCode = "B00500";
                autoHandler.sendEmptyMessage(5);
            }
        });
        // Cancelling clears every pending message on both handlers, so no queued send fires after
        // the dialog returns to the settings view. sendMsg 0 and startAi -1 mark the idle state.
        bt_cancel_ai.setOnClickListener(v -> {
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            setButtonOn();
            radarView.setState(false);
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(getContext().getColor(R.color.et_bg));
            if (autoHandler != null)
                autoHandler.removeCallbacksAndMessages(null);
            if (aiHandler != null)
                aiHandler.removeCallbacksAndMessages(null);
        });
        // Finish resets the UI and the state flags only. It does not clear the handler queues the
        // way cancel does.
        bt_finish_ai.setOnClickListener(v -> {
            setButtonOn();
            ll_ai_set.setVisibility(View.VISIBLE);
            ai_start.setVisibility(View.GONE);
            startAi = -1;
            sendMsg = 0;
            bt_finish_ai.setEnabled(false);
            bt_finish_ai.setTextColor(getContext().getColor(R.color.et_bg));
        });

    }
    /**
     * Logs the command, arms the retry timeout when a step is pending, then sends the command over
     * UDP to the current controller.
     */
    public void setAiUdp(SystemModel systemModel) {
        sevenLogs(systemModel.getCommand());
        //4000ms 后无返回则重试，重试两次后记录错误
        if (sendMsg > 0) {
            // The timeout is posted before the send below, so it still fires when the send throws.
            // It allows two retries: the third timeout resets noMoreTh and logs a failure at error
            // level 2, while each retry is logged at level 1.
            aiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreTh < 2) {
                        // Stepping startAi back by one, before autoHandler gets sendMsg, points it
                        // at the step that timed out.
                        startAi--;
                        noMoreTh++;
                        LogBean logBean = new LogBean();
                        logBean.setTimes("");
                        logBean.setWords(getString(R.string.set_again));
                        logBean.setError(1);
                        list.add(logBean);
                    } else {
                        noMoreTh = 0;
                        if (daliError) {
                            //DALI设备故障
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            logBean.setWords(getString(R.string.set_error));
                            logBean.setError(2);
                            list.add(logBean);
                        } else {
                            //无返回
                            LogBean logBean = new LogBean();
                            logBean.setTimes("");
                            logBean.setWords(getString(R.string.timeout));
                            logBean.setError(2);
                            list.add(logBean);
                        }
                    }
                    if (logListAdapter != null) {
                        logListAdapter.notifyDataSetChanged();
                        rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                    }
                    // This is cleared after every timeout, so a DALI fault flag never carries over
                    // to the next step's wait.
                    daliError = false;
                    autoHandler.sendEmptyMessage(sendMsg);
                }
            }, 4000);
        }


        int no = 0;
        try {
            // If several controllers share the sid, the last match wins. If none matches, no stays
            // 0 and the first controller is used.
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {
                    no = i;
                }
            }
            // Only the first server's IP is used. An empty or null list throws here, and the catch
            // below swallows it.
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, no, systemModel, serversBeans.get(0).getIp(),
                    systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            // The result is parsed only on API 26 and above. Older devices only
                            // log it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                parseResult(result);
                            }
                            Log.e("dali_result", result);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonOn() {
        aiStart = false;

    }

    /**
     * Marks a run as started and restarts progress from 0.
     */
    private void setButtonOff() {
        mProgress = 0;
        aiStart = true;
    }


    /**
     * Returns an estimated duration in seconds. Each light costs 3 to query and 4 to save, and
     * every other item costs 1. Types 1 to 5 give one item's cost. Any other type sums the checked
     * items, e.g. 2 times, 3 lights and 1 group, all checked, gives 2+9+12+1 = 24s.
     */
    private String getTimes(int type) {
        int timeCount = timeBeans.size() * 1;//切换不同的选项 -------设置时间
        int stateCount = stateBeans.size() * 1;//设置状态
        int lightCount = lightBeans.size() * 3;//查询单灯状态
        int saveLight = lightBeans.size() * 4;//存储一个灯的状态
        int groups = groupBeans.size() * 1;//设置一个组的状态
        //统一时间- 设置时间 + 设置状态+一个查询一个存 + 设置组
        int count = 0;
        switch (type) {
            case 1:
                count = timeCount;
                break;
            case 2:
                count = stateCount;
                break;
            case 3:
                count = lightCount;
                break;
            case 4:
                count = saveLight;
                break;
            case 5:
                count = groups;
                break;
            default:
                count = timeCount + stateCount + lightCount + saveLight + groups;
                // These checkbox reads require the view to be bound before a default-type call.
                if (!cb_change_time.isChecked())
                    count = count - timeCount;
                if (!cb_open_level.isChecked())
                    count = count - stateCount;
                if (!cb_query_device.isChecked())
                    count = count - lightCount;
                if (!cb_save_device.isChecked())
                    count = count - saveLight;
                if (!cb_group.isChecked())
                    count = count - groups;
                break;
        }
        return getString(R.string.spend_about) + ":" + (count) + "s";
    }

    private void setLogShow() {
        logListAdapter = new LogListAdapter(R.layout.item_ailog_list, list);
        rv_ai_log.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_ai_log.setAdapter(logListAdapter);
    }

    // Dali Ai 结束
    private void addFinish() {
        // Removing every pending callback on aiHandler also drops any armed 4000 ms timeout, so no
        // retry or timeout entry follows the finish entry.
        if (aiHandler != null)
            aiHandler.removeCallbacksAndMessages(null);
        LogBean logBean = new LogBean();
        logBean.setTimes("");
        logBean.setWords(getString(R.string.finish));
        logBean.setError(0);
        list.add(logBean);
        // The entry is added on the calling thread, but the adapter refresh and scroll are posted
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (logListAdapter != null) {
                    logListAdapter.notifyDataSetChanged();
                    rv_ai_log.smoothScrollToPosition(logListAdapter.getItemCount() - 1);
                }
            }
        });
        // This blocks the calling thread for 800 ms before autoHandler receives sendMsg.
        try {
            Thread.sleep(800);
            autoHandler.sendEmptyMessage(sendMsg);
        } catch (Exception e) {

            e.fillInStackTrace();
        }
    }

    /**
     * Sends like setAiUdp but arms no timeout and ignores the result.
     */
    private void sevdUdp(SystemModel systemModel) {
        int no = 0;
        try {
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getSid().equals(controllersBean.getSid())) {
                    no = i;
                }
            }
            ControlWithUdp.sendUdpBag(getContext(), systemBean, controllersBeans, no, systemModel, serversBeans.get(0).getIp(),
                    systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initYunView(View yunView) {
        gson = (builder = new GsonBuilder()).create();
        rlExit = yunView.findViewById(R.id.rl_exit);
        rlLogs = yunView.findViewById(R.id.rl_logs);
        llDevice = yunView.findViewById(R.id.ll_device);
        rlSysSet = yunView.findViewById(R.id.rl_sys_set);
        rl_up_yun = yunView.findViewById(R.id.rl_up_yun);
        rl_debug_yun = yunView.findViewById(R.id.rl_debug_yun);
        tv_version = yunView.findViewById(R.id.tv_version);
        // The sid must parse as an int or this throws. Example: sid "2" gives 20,000,000 +
        // 3,501,000 = 23,501,000. The result fits in an int only for sid up to 214.
        connectionid = (Integer.parseInt(controllersBean.getSid()) * 10000000) + (subinterfaceid * 1000);
        tv_version.setText(PackageUtils.getVersionName(getContext()));
        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> infos = new LinkedList<>();
                infos.add(getString(R.string.confirm));
                infos.add(getString(R.string.exit_edit));
                infos.add(getString(R.string.sure));
                infos.add(getString(R.string.cancel));
                infos.add("");
                infos.add("");
                TipsDialog.showDialogcustom(infos, getContext(), getLayoutInflater(), getContext().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String text, boolean isOut) {
                        // The dialog closes only when the callback reports isOut. Cancel leaves it
                        // open.
                        if (isOut) {
                            dismiss();
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        // Reads daliLogs.txt as comma-separated entries. Each entry holds an 11-character time,
        // one separator character, then the text, so an entry shorter than 12 characters throws.
        // Entries are inserted at the front, so the file's last entry shows first.
        rlLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setGroupChild();
                String dataStr = "";
                String logsFile = "daliLogs.txt";
                FileHelper fHelper = new FileHelper(getContext());
                // This is the same list the AI log adapter shows, so opening the logs page
                // discards the AI log entries.
                list.clear();
                try {
                    // On IOException dataStr stays empty and the page shows no entries.
                    dataStr = fHelper.read(logsFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                logList = "";
                if (dataStr.length() > 0) {
                    logLists = dataStr.split(",");
                    for (String str : logLists) {
                        LogBean logBean = new LogBean();
                        logBean.setTimes(str.substring(0, 11));
                        logBean.setWords(str.substring(12, str.length()));
                        logBean.setShow(false);
                        list.add(0, logBean);
                    }
                }
                logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
                rvLog.setLayoutManager(new CustomLinearLayoutManager(getContext()));
                rvLog.setAdapter(logListAdapter);
                ll_up_yun.setVisibility(View.GONE);
                logsView.setVisibility(View.VISIBLE);
                iv_updata.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.logs));
            }
        });
        rl_up_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 2;
                setGroupChild();
                setDeviceList();
                ll_up_yun.setVisibility(View.VISIBLE);
                logsView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                iv_updata.setVisibility(View.VISIBLE);
                tv_name.setText(getString(R.string.dali_sync));
            }
        });
        rl_debug_yun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DabugFragment dabugFragment = new DabugFragment();
                Bundle bundle = new Bundle();
                // The debug dialog receives the system and the "isDali" mark.
                bundle.putSerializable("systemBean", systemBean);
                bundle.putString("mark", "isDali");
                dabugFragment.setArguments(bundle);
                dabugFragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        rlSysSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setDeviceList() {
        isUpdata = true; // 升级标记
        //灯泡列表为所有灯泡列表的克隆
        lightBeans.clear();
        if (allLights != null && allLights.size() > 0) {
            // lightBeans is replaced here, not filled, so the clear above only matters when
            // neither branch runs. With no stored lights and no reset, the light pass sees an
            // empty list.
            lightBeans = SerializableUtils.deepClone(allLights);
        }else{
            if (isReset) {
                //重置时从数据库加载灯泡列表
                lightBeans = daliModelDao.queryForType(controllersBean.getSn(), "light");
            }
        }
        // Entries of type "all" are appended after the groups, so they are numbered after every
        // group in the pass below.
        groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");//类型为 all 的条目并入组列表
        groupBeans.addAll(allBeans);

        //辅助控制区序号
        dimmers.clear();
        relays.clear();
        dimmerList.clear();
        ralayList.clear();
        yunBeans.clear();
        lightList.clear();
        groupList.clear();
        // Relays count on their own (nextRelaySeq), apart from every other kind (nextSeq). For example, a
        // relay and a dimmer can both get seq 1.
        nextSeq = 1;nextRelaySeq = 1;
        if (lightBeans != null) {
            for (DaliModel model : lightBeans) {
                // isUpdata stays true only when every light has a null change or "00". One other
                // value among the lights clears it.
                if (model.getChange() != null && !model.getChange().equals("00"))
                {
                    isUpdata = false; // 判断所有设备是否可以升级
                }
                // Only entries whose sid equals ipSid are listed. All others are left out of every
                // list and keep their seq.
                if (model.getSid() == ipSid)
                {
                    model.setType("yun"); // 初始默认全部添加到云同步列表
                    model.setChecked(true);
                    if((model.getModel().equals("06")&&model.getChannel().equals("1"))||
                            (model.getModel().equals("09")&&model.getChannel().equals("1")))
                    {
                        // daliVersion "2" derives seq from the device number. Every other version
                        // counts up in list order.
                        if(!daliVersion.equals("2")){ // 非版本 2：按本地顺序编号
                            // When allLights had entries, the cloned lights keep their seq. The
                            // counters still advance, so later numbering stays in step.
                            if(allLights == null || allLights.size()<1){ // 无暂存列表时才重新编号
                                model.setSeq(nextSeq);
                            }
                        }else{
                            // 版本 2：序号为 地址 +1
                            model.setSeq(Integer.parseInt(model.getNumber())+1);
                        }
                        // Entries with contrast "1" stay out of the lists, but the counter below
                        // still moves past them, so their seq numbers stay reserved.
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                        // A single-channel dimmer takes one seq slot, and a two-channel one takes
                        // two. Multi-channel lights take as many slots as their channel count.
                        nextSeq++;
                    }else if(model.getModel().equals("07")&&model.getChannel().equals("1"))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                // Relays are numbered from nextRelaySeq, so relay numbers never push
                                // dimmer numbers along.
                                model.setSeq(nextRelaySeq);
                            }
                        }else{
                            // 版本 2：序号为 地址 +1
                            model.setSeq(Integer.parseInt(model.getNumber())+1);
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            ralayList.add(model);
                        }
                        nextRelaySeq++;
                    }else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2")))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                model.setSeq(nextSeq);
                            }
                        }else{
                            // 版本 2：序号为 地址 *2 +1
                            model.setSeq(Integer.parseInt(model.getNumber())*2+1);
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                        nextSeq+=2;
                    }else if(model.getModel().equals("09")||model.getModel().equalsIgnoreCase("0a"))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                model.setSeq(nextSeq);
                            }
                        }else{
                            // 版本 2：序号为 地址 *5 +1
                            model.setSeq(Integer.parseInt(model.getNumber())*5+1);
                        }
                        if (model.getChannel().equals("3")) {
                            nextSeq += 3;
                        }else if (model.getChannel().equals("4")) {
                            nextSeq += 4;
                        }else if (model.getChannel().equals("5")) {
                            nextSeq += 5;
                        }else if (model.getChannel().equals("6")) {
                            nextSeq += 6;
                        }else{
                            // A channel of any value other than 3 to 6 still reserves five slots.
                            nextSeq += 5;  // 默认RGB
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                    }
                }
            }
        }
        // 下一个序号 = 最后一个设备的序号 + 通道数
        if(dimmerList.size()>0){
            // The groups continue from the last listed dimmer, not from the highest seq. For
            // example, a last dimmer with seq 10 and channel "4" gives nextSeq = 14. The channel must
            // be a decimal number, or parseInt throws.
            DaliModel model = dimmerList.get(dimmerList.size()-1);
            nextSeq = model.getSeq()+Integer.parseInt(model.getChannel());
        }
        if(ralayList.size()>0){
            DaliModel model = ralayList.get(ralayList.size()-1);
            nextRelaySeq = model.getSeq()+Integer.parseInt(model.getChannel());
        }

        //新增组地址
        if (groupBeans != null) {
            for (DaliModel model : groupBeans) {
                // Groups use the same sid filter as lights. They go into dimmerList or ralayList
                // and also into lightList, so setUpYun handles them in its first loop.
                if (model.getSid() == ipSid){
                    model.setType("yun");
                    // A group counts as checked when its seq is 0 or more, and unchecked when its
                    // seq is negative.
                    if (model.getSeq() > -1)
                    {
                        model.setChecked(true);
                    }else{
                        model.setChecked(false);
                    }
                    if((model.getModel().equals("06")&&model.getChannel().equals("1"))||
                            (model.getModel().equals("09")&&model.getChannel().equals("1")))
                    {
                        if(!daliVersion.equals("2")){
                            // Outside version 2, only a group with seq below 1 is renumbered. This
                            // includes seq 0 and negative values. A group with seq 1 or more keeps
                            // its number.
                            if(model.getSeq()<1)
                                model.setSeq(nextSeq);
                        }else{
                            // Group numbers start at 64, so group 64 gets seq 1 and group 65 gets
                            // seq 7. Number "80" is pinned to 97, which is also what (80 - 64) * 6
                            // + 1 gives.
                            if(model.getNumber().equals("80"))
                                model.setSeq(97);
                            else
                                model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        // The counter moves on even when the group kept its own seq, so later
                        // groups still get distinct slots.
                        nextSeq+=1;
                    }
                    else if(model.getModel().equals("07")&&model.getChannel().equals("1"))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(nextRelaySeq);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        ralayList.add(model);
                        lightList.add(model);
                        nextRelaySeq+=1;
                    }
                    else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2")))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(nextSeq);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        nextSeq+=2;
                    }
                    else if(model.getModel().equals("09")||model.getModel().equalsIgnoreCase("0a"))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(nextSeq);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        if (model.getChannel().equals("3")) {
                            nextSeq += 3;
                        }else if (model.getChannel().equals("4")) {
                            nextSeq += 4;
                        }else if (model.getChannel().equals("5")) {
                            nextSeq += 5;
                        }else if (model.getChannel().equals("6")) {
                            nextSeq += 6;
                        }else{
                            nextSeq += 5;  // 默认RGB
                        }
                        dimmerList.add(model);
                        lightList.add(model);

                    }else{
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(nextSeq);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        nextSeq+=1;
                    }
                }
            }
        }

        if (dimmerList != null && dimmerList.size() > 0) {
            yunDimmerAdapter = new GroupAdapter(R.layout.light_item, dimmerList, getContext());
            // Both lists are shown as three-column grids.
            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
            rv_yun_dimmer.setLayoutManager(manager1);
            rv_yun_dimmer.setAdapter(yunDimmerAdapter);
        } else {
            // With an empty list, the section title and its select-all icon are hidden instead of
            // showing an empty grid.
            tv_dimmer.setVisibility(View.GONE);
            im_all_dimmer.setVisibility(View.GONE);
        }
        if (ralayList != null && ralayList.size() > 0) {
            yunRelayAdapter = new GroupAdapter(R.layout.light_item, ralayList, getContext());
            GridLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
            rv_yun_relay.setLayoutManager(manager2);
            rv_yun_relay.setAdapter(yunRelayAdapter);
        } else {
            tv_relay.setVisibility(View.GONE);
            im_all_relay.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the upload payload from the checked entries of lightList and groupList. It then sends
     * the payload, asking for confirmation first in the cases checked at the end.
     */
    private void setUpYun() {
        //同步至云
        int i = 0;
        dimmers.clear();
        relays.clear();
        yunBeans.clear();
        if (lightList != null) {
            for (DaliModel daliModel : lightList) {
                //只添加勾选的通道
                if (daliModel.isChecked()) {
                    // i counts checked entries across both loops. Outside version 2 it gives each
                    // upload a running proxy id, so the second loop continues where the first
                    // stopped.
                    i++;
                    DaliDeviceBean.Dimmer mDimmer = new DaliDeviceBean.Dimmer();
                    // The short address is read as hex and sent as decimal, so "1A" becomes "26".
                    // A value that is not hex throws.
                    String channel = "" + Integer.parseInt(daliModel.getShortaddr(),16);
                    mDimmer.setClassid("11");
                    mDimmer.setModels("Light");
                    mDimmer.setSid(daliModel.getSid());
                    mDimmer.setBeused(daliModel.getBeused());
                    mDimmer.setChannel(channel);
                    mDimmer.setName(daliModel.getName());
                    mDimmer.setClasscn(daliModel.getName());
                    mDimmer.setClassen(daliModel.getNameen());
                    mDimmer.setSeq(daliModel.getSeq());
                    // The DALI level must parse as a decimal integer.
                    mDimmer.setDali_level(Integer.parseInt(daliModel.getDaliver()));
                    mDimmer.setDriverid("7809");
                    mDimmer.setInfo(setInfo(daliModel));
                    if(daliModel.getUuid() != null){
                        mDimmer.setUuid(daliModel.getUuid());
                    }
                    if (daliVersion.equals("2")) {
                        // In version 2, connection and proxy ids follow the device number.
                        // Otherwise the connection id follows seq, so two entries with the same
                        // seq get the same connection id.
                        mDimmer.setConnectionid(connectionid + Integer.parseInt(daliModel.getNumber()));
                        mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 2700);
                    } else {
                        mDimmer.setConnectionid(connectionid + daliModel.getSeq());
                        mDimmer.setIntproxyid(i + 2700);
                    }

                    String command = "";
                    String did;
                    if ((daliModel.getModel().equals("06") && daliModel.getChannel().equals("1"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("1")))
                    {
                        command = "DIMMER" + daliModel.getNumber();
                        did = "62";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    } else if (daliModel.getModel().equals("07") && daliModel.getChannel().equals("1")) {
                        command = "RELAY" + daliModel.getNumber();
                        did = "61";
                        mDimmer.setDid(did);
                        if (daliVersion.equals("2")) {
                            // Relays use a 900 base instead of the 2700 base set above. For
                            // example, number 5 in version 2 gives proxy id 905.
                            mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 900);
                        }else{
                            mDimmer.setIntproxyid(i + 900);
                        }
                        mDimmer.setCommand(command);
                        relays.add(mDimmer);
                    }
                    else if ((daliModel.getModel().equals("08") && daliModel.getChannel().equals("2"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("2")))
                    {
                        command = "COLOR" + daliModel.getNumber();
                        did = "63";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("09")||daliModel.getModel().equalsIgnoreCase("0a"))
                    {
                        if (daliModel.getChannel().equals("3")) {
                            command = "RGB" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("4")) {
                            command = "RGBW" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("5")) {
                            command = "RGBWA" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("6")) {
                            command = "RGBWAF" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }
                        dimmers.add(mDimmer);
                    }
                }
            }
        }

        if (groupList != null) {
            for (DaliModel daliModel : groupList) {
                if (daliModel.isChecked())
                {
                    i++;
                    DaliDeviceBean.Dimmer mDimmer = new DaliDeviceBean.Dimmer();
                    // Groups use the same field mapping as lights, so an uploaded group reads like
                    // a device.
                    String channel = "" + Integer.parseInt(daliModel.getShortaddr(),16);
                    mDimmer.setClassid("11");
                    mDimmer.setDriverid("7809");
                    mDimmer.setModels("Light");
                    mDimmer.setSid(daliModel.getSid());
                    mDimmer.setBeused(daliModel.getBeused());
                    mDimmer.setChannel(channel);
                    mDimmer.setName(daliModel.getName());
                    mDimmer.setClasscn(daliModel.getName());
                    mDimmer.setClassen(daliModel.getNameen());
                    mDimmer.setSeq(daliModel.getSeq());
                    if (daliVersion.equals("2")) {
                        mDimmer.setConnectionid(connectionid + Integer.parseInt(daliModel.getNumber()));
                        mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 2700);
                    }else{
                        mDimmer.setConnectionid(connectionid + daliModel.getSeq());
                        mDimmer.setIntproxyid(i + 2700);
                    }

                    String command = "";
                    String did = "";
                    if((daliModel.getModel().equals("06") && daliModel.getChannel().equals("1"))||(daliModel.getModel().equals("09") && daliModel.getChannel().equals("1")))
                    {
                        command = "DIMMER" + daliModel.getNumber();
                        did = "62";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("07") && daliModel.getChannel().equals("1"))
                    {
                        command = "RELAY" + daliModel.getNumber();
                        did = "61";
                        mDimmer.setDid(did);
                        if (daliVersion.equals("2")) {
                            mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 900);
                        } else {
                            mDimmer.setIntproxyid(i + 900);
                        }
                        mDimmer.setCommand(command);
                        relays.add(mDimmer);
                    }
                    else if((daliModel.getModel().equals("08") && daliModel.getChannel().equals("2"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("2")))
                    {
                        command = "COLOR" + daliModel.getNumber();
                        did = "63";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("09")||daliModel.getModel().equalsIgnoreCase("0a")){

                        if (daliModel.getChannel().equals("3")) {
                            command = "RGB" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("4")) {
                            command = "RGBW" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("5")) {
                            command = "RGBWA" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("6")) {
                            command = "RGBWAF" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }
                        dimmers.add(mDimmer);
                    }
                }
            }
        }

        daliDeviceBean.setDimmer(dimmers);
        daliDeviceBean.setRelay(relays);
        daliDeviceBean.setDin(dins);
        daliDeviceBean.setKey_in(key_ins);

        // The payload always includes the dimmer, relay, din and key_in lists, even when they are
        // empty.
        jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString = "+jsonString);

        // 序号大于250时先弹窗确认
        if (dimmers != null && dimmers.size() > 0) {
            // The check below uses the seq of the last dimmer added. With no dimmers, nextSeq keeps
            // the value left by setDeviceList.
            nextSeq = dimmers.get(dimmers.size()-1).getSeq();
        }

        // A seq above 250 needs the user to confirm before uploading. Cancelling leaves the
        // payload unsent.
        if(nextSeq>250){
            showDialogcustom(getString(R.string.sure),
                    getString(R.string.dali_up_yun), getString(R.string.sure), getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alert2 is dismissed before the upload starts, so the dialog does not stay
                    // open during the request.
                    alert2.dismiss();
                    requestYunUpDate();
                }
            });
        }else if(TextUtils.isEmpty(jsonString)){
            showDialogcustom(getString(R.string.sure),
                    getString(R.string.dali_clear_yun), getString(R.string.sure), getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert2.dismiss();
                    requestYunUpDate();
                }
            });
        }else{
            requestYunUpDate();
        }


    }

    // 设置组内成员
    private void setGroupChild() {
        // A new popup is built only when none is showing, which keeps a second tap from stacking
        // windows or rebinding the views.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_control, null);

            iv_updata = popupView.findViewById(R.id.iv_updata);

            rv_yun_dimmer = popupView.findViewById(R.id.rv_yun_dimmer);
            rv_yun_relay = popupView.findViewById(R.id.rv_yun_relay);
            ll_up_yun = popupView.findViewById(R.id.ll_up_yun);
            logsView = popupView.findViewById(R.id.ll_logs_view);
            tv_name = popupView.findViewById(R.id.tv_name);
            tv_empty = popupView.findViewById(R.id.tv_empty);
            rvLog = popupView.findViewById(R.id.rv_yunlog);
            im_all_dimmer = popupView.findViewById(R.id.im_all_dimmer);
            im_all_relay = popupView.findViewById(R.id.im_all_relay);
            tv_dimmer = popupView.findViewById(R.id.tv_dimmer);
            tv_relay = popupView.findViewById(R.id.tv_relay);


            // 更新云控
            iv_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tips = getString(R.string.is_up_dali);
                    List<String> data = new LinkedList();
                    data.add(getString(R.string.confirm));
                    data.add(tips);
                    data.add(getString(R.string.sure));
                    data.add(getString(R.string.cancel));
                    data.add("");
                    data.add("");
                    TipsDialog.showDialogcustom(data, getContext(), getLayoutInflater(), getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            if (onOut) {
                                // Confirming does nothing unless isUpdata is set.
                                if (isUpdata) {
                                    setUpYun();
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            });
            tv_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FileHelper fHelper = new FileHelper(getContext());

                    String filename = "daliLogs.txt";
                    try {

                        // Any delete failure is only printed. The on-screen list is cleared either
                        // way.
                        fHelper.delete(filename);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                }
            });

            im_all_dimmer.setOnClickListener(v -> {
                // dimmersCleared starts false, so the first tap clears every dimmer. Each later tap
                // flips between selecting all and clearing all.
                if (dimmersCleared) {
                    dimmersCleared = false;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (dimmerList != null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            dimmerList.get(i).setChecked(true);
                        }
                        yunDimmerAdapter.notifyDataSetChanged();
                    }
                } else {
                    dimmersCleared = true;
                    im_all_dimmer.setBackgroundResource(R.mipmap.icon_check_no);
                    if (dimmerList != null) {
                        for (int i = 0; i < dimmerList.size(); i++) {
                            dimmerList.get(i).setChecked(false);
                        }
                        yunDimmerAdapter.notifyDataSetChanged();
                    }
                }

            });

            im_all_relay.setOnClickListener(v -> {
                // This follows the same toggle as the dimmers: relaysCleared starts false, so the first
                // tap clears all relays.
                if (relaysCleared) {
                    relaysCleared = false;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_yes);
                    if (ralayList != null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            ralayList.get(i).setChecked(true);
                        }
                        yunRelayAdapter.notifyDataSetChanged();
                    }

                } else {
                    relaysCleared = true;
                    im_all_relay.setBackgroundResource(R.mipmap.icon_check_no);
                    if (ralayList != null) {
                        for (int i = 0; i < ralayList.size(); i++) {
                            ralayList.get(i).setChecked(false);
                        }
                        yunRelayAdapter.notifyDataSetChanged();
                    }
                }
            });

            SmartRefreshLayout refreshLayout = popupView.findViewById(R.id.sr_logs);
            refreshLayout.setHeaderHeight(150f);
            refreshLayout.setHeaderTriggerRate(1.0f);

            refreshLayout.setReboundDuration(10);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh resets paging and closes the popup instead of reloading the
                    // logs.
                    page = 1;
                    popupWindow.dismiss();
                }
            });


            //   對話框的寬度
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the width is fixed at 700dp and the popup fills the height. In
                // portrait it fills the screen.
                popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);

            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // 设置视图
            popupWindow.setContentView(popupView);
            //设置可触
            popupWindow.setFocusable(true);
            // 外部可触
            popupWindow.setOutsideTouchable(true);
            // 设置动画
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);


            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //实现点击pop之外的区域关闭pop
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be set, because it supplies the window to attach to.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    private void requestYunUpDate() {
        // Only daliVersion "2" selects the DALI command and adds the version field. Any other
        // value, including the default "", sends "updatedriver".
        if (daliVersion.equals("2")) {
            updatedriver = "updatedalidriver";
        } else {
            updatedriver = "updatedriver";
        }
        // The token is the MD5 of "cmd=<cmd>|sn=<sn>|idcode=<idcode>", for example
        // "cmd=updatedriver|sn=A1|idcode=9". The idcode is used only here and is not posted, so
        // the field order and the "|" separators must not change.
        String tokenSrc = "cmd=" + updatedriver + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(tokenSrc);
        // ConcurrentSkipListMap sorts the parameters by key and throws NullPointerException on a
        // null value, so jsonString, sn, clientsid and controllersid must all be set before this
        // runs.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", updatedriver);
        map.put("sn", systemBean.getSn());
        map.put("controllersid", controllersBean.getControllersid());
        map.put("clientsid", systemBean.getClientsid());
        map.put("interfaceid", "3500");
        map.put("subinterfaceid", subinterfaceid + "");
        map.put("clouddriveid", "7809");
        if (daliVersion.equals("2")) {
            map.put("version", daliVersion);
        }

        map.put("connections", jsonString);
        map.put("lang", language);

        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // Reading the body consumes it, so string() can be called only once per response.
                String result = response.body().string();

                Log.d("result", "result=" + result);

                parseYunResult(result);

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }


    private void parseYunResult(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);

            // Both "code" and "msg" must be present. If either is missing, the JSONException is
            // only printed, and neither the dialog nor the popup is closed.
            String data = jsonObject.getString("code");
            Log.d(TAG, "data=" + data);
            String msg = jsonObject.getString("msg");
            Log.d(TAG, "data=" + msg);

            // The fragment must still be attached here, because getActivity() is dereferenced. The
            // UI work is posted so that it runs on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DialogUtils.closeDialog();
                    popupWindow.dismiss();
                    // Success is judged by msg equal to "pass", not by the code value.
                    if (msg.equals("pass")) {
                        Toast.makeText(getContext(), getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), data + ":" + msg, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private String setInfo(DaliModel daliModel) {
        String ctimes = "";
        // Only daliver "1" uses changetimes, for example "5" gives "0105". Any other value takes
        // the "02" prefix and changetimesext.
        if (daliModel.getDaliver().equals("1")) {
            ctimes = "01" + "0" + daliModel.getChangetimes();

        } else {
            ctimes = "02" + daliModel.getChangetimesext();
        }
        String name = DaliUtils.setNameHex(daliModel.getName());
        // Fields are joined with no separators, so only each field's length marks where it ends.
        // The "0" before daliver pads it, for example "1" becomes "01".
        return daliModel.getShortaddr() + "0" + daliModel.getDaliver() + daliModel.getDid() + daliModel.getChannel() + ctimes + daliModel.getGroupinfo() + name;

    }


}
