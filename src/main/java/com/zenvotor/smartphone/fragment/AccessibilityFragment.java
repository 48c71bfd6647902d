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

public class AccessibilityFragment extends DialogFragment {

    public ImageView im_close;
    public ProgressBar pb_load;
    public TextView tv_query;

    public View rootView;
    public TabLayout tabBottom;

    public TextView tvName;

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
    public int page = 1;//处于第几级的页面，判断当前下级的类型跳转

    private GsonBuilder builder;
    private Gson gson;
    public HttpUrl httpUrl;
    public SystemBean systemBean;

    public GroupAdapter lightAdapter;
    private GroupAdapter yunAdapter1;
    private GroupAdapter yunAdapter2;
    private GroupAdapter groupAdapter;
    public ControllersBean controllersBean;
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public String jsonString;

    public GroupAdapter addsAdapter;

    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());

    public String daliVersion="";
    public String deviceID = "01";

    private ImageView ivMenu;

    private ImageView ivMore;

    public ImageView back;

    public String language = "cn";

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
    private String daliMark = "";
    private String colorData = "";

    private int subinterfaceid = 3501;
    private DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
    private List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();



    private DaliModelDao daliModelDao = new DaliModelDao(getContext());

    private List<DaliModel> lightBeans = new LinkedList<>();//对应控制器的下级控制器和灯具数据
    private List<DaliModel> groupBeans = new LinkedList<>();//对应控制器的分组信息数据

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
    private int color = 2000;
    private int n = 0;
    private int r = 0;
    private int g = 0;
    private int b = 0;
    private int w = 0;
    private int a = 0;
    private int f = 0;

    public List<DaliModel> newLights=new LinkedList<>();
    public List<DaliModel> oldLights=new LinkedList<>();

    public List<DaliModel> daliModels = new LinkedList<>();

    private List<DaliModel> addressBeans = new LinkedList<>();

    public AlertDialog alert1 = null;
    public AlertDialog alert2 = null;

    private SystemModel systemModel = new SystemModel();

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

    private int value0 = 0;
    private int value1 = 0;
    private int value2 = 0;
    private int value3 = 0;
    private int value4 = 0;
    String sendCode = "";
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
    private int sendMsg = 0;

    private TextView tv_time_value;
    private RecyclerView rv_ai_log;



    private List<DaliModel> aiBeans = new LinkedList<>();
    private List<DaliModel> timeBeans = new LinkedList<>();
    private List<DaliModel> stateBeans = new LinkedList<>();

    private DaliModel mAIBean=new DaliModel();

    private List<DeviceBean> aiList1 = new LinkedList<>();
    private List<DeviceBean> aiList2 = new LinkedList<>();
    private List<DeviceBean> aiList3 = new LinkedList<>();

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


}
