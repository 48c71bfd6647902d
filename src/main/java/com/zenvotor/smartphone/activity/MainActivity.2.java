package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.adapter.WeekAdapter;
import com.zenvotor.smartphone.adapter.ZoneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ReleveBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.custom.VpViewPager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.WeatherBeanDao;
import com.zenvotor.smartphone.database.WeekBeanDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Overview:主页面
 */
public class MainActivity extends BaseActivity {


    @BindView(com.zenvotor.smartphone.R.id.vp_custom)
    public NoScrollViewPager vpCustom;
    @BindView(com.zenvotor.smartphone.R.id.vp_linkage)
    NoScrollViewPager vp_linkage;
    private ThermostatAdapter twoAdapter;
    private boolean isLinkSystem;
    private PopupWindow popupWindow;


    @BindView(com.zenvotor.smartphone.R.id.tv_speed)
    LinearLayout tvSpeed;

    //天气相关控件
    @BindView(com.zenvotor.smartphone.R.id.wb_rain)
    WeatherBg wbRain;
    @BindView(com.zenvotor.smartphone.R.id.wb_snow)
    WeatherBg wbSnow;
    @BindView(com.zenvotor.smartphone.R.id.wb_thunder)
    WeatherBg wbThunder;
    @BindView(com.zenvotor.smartphone.R.id.weather)
    BGABanner weather;
    @BindView(com.zenvotor.smartphone.R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(com.zenvotor.smartphone.R.id.tv_system_name)
    TextView tvSystemName;//系统名
    @BindView(com.zenvotor.smartphone.R.id.tv_welcome)
    TextView tvWelcome;//欢迎语
    @BindView(com.zenvotor.smartphone.R.id.tv_system)
    TextView tvSystem;
    @BindView(com.zenvotor.smartphone.R.id.tv_other_name)
    TextView tv_other_name;
    @BindView(com.zenvotor.smartphone.R.id.tv_security_system)
    TextView tvSecuritySystem;
    @BindView(com.zenvotor.smartphone.R.id.tv_sub_scene)
    TextView tvSubScene;
    @BindView(com.zenvotor.smartphone.R.id.tv_player)
    TextView tvPlayer;//播放器

    TextView tvStatus;
    TextView tvZone;
    public TextView tv_action12_neme1;
    public TextView tv_action12_neme2;
    public TextView tv_action12_neme3;
    public TextView tv_action12_neme4;
    public TextView tv_change_zone;//区域
    public TextView tv_device_save;
    public TextView tv_gradient_room3;
    public TextView tv_gradient_room5;
    public TextView tv_linkage_target;
    public TextView tv_linkage_way;
    public TextView tv_mode240_set1;
    public TextView tv_mode240_set2;
    public TextView tv_mode240_set3;
    public TextView tv_mode240_set4;
    public TextView tv_model12_set1;
    public TextView tv_model12_set2;
    public TextView tv_model12_set3;
    public TextView tv_model12_set4;
    public TextView tv_model_set1;
    public TextView tv_model_set2;
    public TextView tv_model_set3;
    public TextView tv_model_set4;
    public TextView tv_press;
    public TextView tv_remote1;
    public TextView tv_remote2;
    public TextView tv_remote3;
    public TextView tv_remote4;
    public ImageView tv_screen19_address1;
    public ImageView tv_screen19_address2;
    public ImageView tv_screen19_address3;
    public ImageView tv_screen19_address4;
    public ImageView tv_screen_address1;
    public ImageView tv_screen_address2;
    public ImageView tv_screen_address3;
    public ImageView tv_screen_address4;
    public TextView tv_screen_name1;
    public TextView tv_screen_name2;
    public TextView tv_screen_name3;
    public TextView tv_screen_name4;
    public TextView tv_temp_neme;
    public TextView tv_tips;
    public VpViewPager view_pager;

    private WeekAdapter weekAdapter;
    private ZoneAdapter zoneAdapter;

    private WayAdapter wayAdapter;

    private float x1;
    private float x2;
    private ZonesBean zonesBean;

    private boolean isfirstfb = false;
    private boolean isclickpushmessage = false;
    private String guidefromclassesid = "";
    private int targetPos = -1;
    private String nub = "";
    private List<SystemModel> allLight = new ArrayList<>();
    private String user;
    public SystemBean systemBean;    //系统信息
    private boolean isUpdate = false;
    private String homeBg = "";
    private String bought_date = "";
    private String bought_ch = "-1";
    boolean isPower = false;
    private String uuid;
    private boolean nightMode = false;
    private String textLight = "";
    private String textBlind = "";
    private String textSecurity = "";
    private String textThermostat = "";

    private String packageOther = "";
    private boolean isLockOn = false;

    private String zoneList;
    private List<ServersBean> serversBeans;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> scenes = new ArrayList<>();
    private List<SystemModel> models = new ArrayList<>();
    public String mSubpageid = "";
    public String[] camera = null;
    private Intent intentCamera = null;


    private WeatherBeanDao weatherBeanDao = new WeatherBeanDao(this);
    private WeekBeanDao weekBeanDao = new WeekBeanDao(this);
    private String picUrl = "";

    private String classId = "-1";

    private String endSubpage = "";
    private int pageId = 1;
    private boolean isPause = false;
    private List<String> musicSubList = new ArrayList<>();
    private boolean isSend = true;

    private List<MusicListBean.ListBean> musicListBeanList = new ArrayList<>();
    private List<SongListBean.ListBean> songListBeanList = new ArrayList<>();

    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private SystemModel thermList0 = new SystemModel();
    private SystemModel thermList1 = new SystemModel();
    private SystemModel thermList2 = new SystemModel();
    private SystemModel thermList3 = new SystemModel();
    private SystemModel thermList4 = new SystemModel();
    private SystemModel thermList5 = new SystemModel();
    private SystemModel thermList6 = new SystemModel();
    private SystemModel thermList7 = new SystemModel();
    private SystemModel thermList8 = new SystemModel();
    private SystemModel thermList9 = new SystemModel();
    private SystemModel hvacList0 = new SystemModel();
    private SystemModel hvacList1 = new SystemModel();
    private SystemModel hvacList2 = new SystemModel();
    private SystemModel freshList0 = new SystemModel();
    private SystemModel freshList1 = new SystemModel();
    private SystemModel freshList2 = new SystemModel();
    private SystemModel freshList3 = new SystemModel();
    private SystemModel freshList4 = new SystemModel();
    private SystemModel freshList5 = new SystemModel();
    private List<String> thermostats = new ArrayList<>();


    private int mode = 0;
    private int ccvMode = 0;
    private int speed = 0;//风速初始化
    private int Airspeed = 0;//空调风速初始化

    //客户收藏
    private List<ShortcutBean.FavBean> favBean = new LinkedList<>();
    private List<String> posters = new ArrayList<>();


    private Gson gson = new Gson();

    private String systemId = "";
    private String alarmId = "";

    private SystemModel safeModel = new SystemModel();
    private SystemModel cancelModel = new SystemModel();
    private int progress = 0;
    private List<SystemModel> parts = new ArrayList<>();
    private List<SystemModel> cancel = new ArrayList<>();
    private List<SystemModel> status = new ArrayList<>();

    //音乐播放器数据存放
    private List<String> players = new ArrayList<>();

    private List<SystemModel> hvacStatusList = new ArrayList<>();
    private List<String> hvacList = new ArrayList<>();
    private List<String> freshList = new ArrayList<>();
    private List<String> screenList = new ArrayList<>();
    private List<SystemModel> airStatusList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();
    private List<String> idStates81 = new ArrayList<>();
    private List<String> idStates82 = new ArrayList<>();
    private List<String> idCategory = new ArrayList<>();
    /**
     * Linear interpolation gives a constant rate of change across the whole animation.
     */
    public LinearInterpolator lin = new LinearInterpolator(); // 匀速,线性插值器
    //空间区域


    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    public SystemModel sceneModel = new SystemModel();
    private List<SystemModel> systemModels = new LinkedList<>();
    private boolean isShushi = false;

    //播放器音量值
    public int vol_value = 0;
    public int vol_player = 0;
    private boolean isSwitch = false;
    //房间编辑
    public boolean isZoneEdit = false;

    public boolean isPlayerEdit = false;
    private int scenePage = 1;
    private String saveOrNew = "";
    private boolean isHomePage = false;
    private boolean isZonePage = false;
    private boolean isHomeDevice = false;
    private boolean isCustomPage = false;
    private boolean isLinkagePage = false;
    private boolean isNameEdit = false;

    private boolean isUpdateLogic = false;
    private boolean isPushLinkage = false;//联动推送
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private int linkagePage = 0;

    private List<String> dataList = new ArrayList<>();
    private int cycle = 0;

    //震动服务
    private Vibrator vib = null;
    private MyHandler myHandler = new MyHandler(this);
    private int presskey = -1;
    public List<DeviceBean> enableBeans = new LinkedList<>();
    //进入动画与退出动画
    private int enterAnim = 0;
    private int exitAnim = 0;

    private String dataSn = "";
    public RxPermissions rxPermissions = new RxPermissions(this);


    /**
     * Runs once: a Thread object can be started only a single time, and a second start() on this
     * field throws IllegalThreadStateException. It loads controllers, builds the view and data,
     * applies any pending click values, then hands the results to App.
     */
    public Thread dataUI = new Thread(new Runnable() {
        @Override
        public void run() {

            Intent intent = getIntent();
            if (intent != null) {
                // Defaults to false when the intent carries no "isLinkSystem" extra.
                isLinkSystem = intent.getBooleanExtra("isLinkSystem", false);
            }
            if (systemBean != null) {
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                // Falls back to an empty list so code that iterates controllersBeans needs no null
                // test.
                if (null == controllersBeans)
                    controllersBeans = new ArrayList<>();
            }
            initView();

            initData();
            isUpdate = false;
            try {

                // Saved actions are stored per controller id. The "[]" default parses to an empty
                // list, so with nothing stored the merge loop below does not run.
                String host_data = (String) MySPUtils.getParam(MainActivity.this, "host_" + systemBean.getControllersid(), "[]");
                boolean isClick = (boolean) MySPUtils.getParam(MainActivity.this, "click_data", false);


                if (isClick) {
                    // The flag is cleared before the merge, which makes it one-shot: stored click
                    // values are applied once each time the flag is set.
                    MySPUtils.setParam(MainActivity.this, "click_data", false);
                    List<ActionBean> actionBeans = new LinkedList<>();

                    // The TypeToken keeps the element type that a plain List.class would lose to
                    // erasure, so Gson builds ActionBean objects and not generic maps.
                    actionBeans = gson.fromJson(host_data, new TypeToken<List<ActionBean>>() {
                    }.getType());

                    // Only the Light and Blind models of this system's sn take click values.
                    List<SystemModel> modelLight = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "Light");
                    List<SystemModel> modelBlind = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "Blind");
                    List<SystemModel> all = new LinkedList<>();

                    if (null != modelLight && modelLight.size() > 0)
                        all.addAll(modelLight);

                    if (null != modelBlind && modelBlind.size() > 0)
                        all.addAll(modelBlind);


                    if (null != actionBeans && actionBeans.size() > 0 && all.size() > 0) {

                        for (SystemModel model : all) {
                            for (ActionBean beans : actionBeans) {
                                // A model matches only when both its id and its model equal the
                                // action's. If several actions match one model, each is written in
                                // turn and the last one in the list is what stays.
                                if (model.getId().equals(beans.getId()) && model.getModel().equals(beans.getModel())) {
                                    model.setClick(beans.getListP());
                                    systemModelDao.update(model);
                                }
                            }
                        }
                    }


                }
                // These are reference assignments, so App and this activity share the same objects
                // afterwards. An exception anywhere earlier in the try skips all three lines.
                App.getInstance().systemBean = MainActivity.this.systemBean;
                App.getInstance().controllersBeans = controllersBeans;
                App.getInstance().serversBeans = serversBeans;
            } catch (Exception e) {

            }

        }
    });

    //线程是否在运行
    private boolean isSubThreadRunning = true;
    private String quickId = "";


    /**
     * Like dataUI, this thread object can be started only once. Model data is cleared before
     * setUIData builds the UI for dataSn.
     */
    public Thread threadUI = new Thread(new Runnable() {
        @Override
        public void run() {
            clearModelData();
            setUIData(dataSn);
            Log.e("RegistrationID", JPushInterface.getRegistrationID(MainActivity.this));
        }
    });

    /**
     * Looper.myLooper() is read when the activity object is built, so messages are handled on that
     * thread's queue. The message's own content is never read.
     */
    Handler jumpHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                boolean sign = (boolean) MySPUtils.getParam(MainActivity.this, "jumpsign", false);
                // Every handled message sets isSubThreadRunning back to true, whether or not a
                // page switch follows.
                isSubThreadRunning = true;
                // endSubpage is read when the message is handled, not when it was sent. The local
                // copy keeps one value for both the empty check and the call.
                String endSubpage_ = endSubpage;

                // With "jumpsign" set, the saved "index" and "set" preferences are restored.
                // Without it the page opens at 0, 0. An empty endSubpage means no switch in either
                // case.
                if (sign) {
                    try {
                        if (!TextUtils.isEmpty(endSubpage_)) {
                            int index = (int) MySPUtils.getParam(MainActivity.this, "index", 0);
                            int set = (int) MySPUtils.getParam(MainActivity.this, "set", 0);
                            switchPage(endSubpage_, index, set, 0x1f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("MainActivity", e.toString());
                    }

                } else {
                    if (!TextUtils.isEmpty(endSubpage_)) {
                        switchPage(endSubpage_, 0, 0, 0x1f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };


    private String sceneZoneid = "0";
    private String sceneid = "";
    //天气
    private boolean isWeather = false;
    private String language = "cn";
    private int sequence = 0;

    private int mAlpha = 0;
    private int funAlpha = 0;

    private String weatherData = "";

    private Timer mTimer = null;

    private TimerTask mTimerTask = null;

    private int mAqi = 0;
    private String sunrise = "05:58";
    private String sunset = "18:58";

    private int getWeather = 0;

    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;

    private SystemModel setTemName = new SystemModel();
    private SystemModel setSystemModel = new SystemModel();

    boolean isAuthorize = false;

    private SystemModel authModel = new SystemModel();

    private int ccvProgress = 0;

    private boolean Ccv_hvac = true;

    private Drawable modeBg_on = null;

    private Drawable modeBg_off = null;

    private String dry_hvac = "Dry";

    private boolean addhcac = false;

    private int elsePower = 2;
    private int hvacPower = 2;

    private Timer pTimer = null;
    private TimerTask pTimerTask = null;

    private boolean isPop = true;


    private String musicId = "";
    private String musicId2 = "";


    /**
     * Only sets isSend back to true; isSend also starts out true.
     */
    private Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            isSend = true;
        }
    };

    public List<DeviceBean> nameLists = new LinkedList<>();

    public String set_id = "";

    public List<String> enableList = new LinkedList<>();

    public ReleveBean releveBean = new ReleveBean();

    public List<DeviceBean> pickerList = new ArrayList<>();

    public List<ReleveBean.ItemList> list64 = new ArrayList<>();

    public List<ReleveBean.ItemList> modelList = new ArrayList<>();

    public int listP = 0;
    public int enableP = 0;
    public int index = 0;
    public String linkList = "";

    private List<DeviceBean> panelLists = new LinkedList<>();
    private List<DeviceBean> deviceLists = new LinkedList<>();
    private String[] panels = {};
    private String[] panelId = {};
    private String[] customModes = {};


    private int modleSetId = 0;

    /**
     * 28 labels in a fixed order. Inserting or removing one shifts the position of every label
     * after it.
     */
    private String[] scene24 = {
            "场景1", "场景2", "场景3", "场景4", "场景5", "场景6", "场景7", "场景8", "场景9",
            "调光1", "调光2", "调光3", "调光4", "调光5", "调光6", "双色温1", "双色温2",
            "双色温3", "窗帘1", "窗帘2", "窗帘3", "空调", "地暖", "新风", "按键1", "按键2",
            "按键1长按", "按键2长按"
    };

    private int modelNo = 0;

    public List<DeviceAdapter> adapterList = new LinkedList<>();
    public List<DeviceBean> eventName = new LinkedList<>();
    public List<ElseBean> elseBeans = new LinkedList<>();
    public String toSubpageid = "";
    public List<TextView> textView240 = new LinkedList<>();
    public List<TextView> modeView240 = new LinkedList<>();
    public List<ImageView> dalete240 = new LinkedList<>();
    public List<LinearLayout> screen240 = new LinkedList<>();


    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * it, which here is the thread building the activity.
     */
    private Handler ScreenHandler = new Handler();


    private List<TextView> model_sets = new LinkedList<>();
    private List<TextView> action_nemes = new LinkedList<>();
    private List<ImageView> img12_delete = new LinkedList<>();


    private float MIN_DISTANCE = 20;

    public int modelWay = 0;
    public boolean seekBar = false;
    private List<SystemModel> modelLight = new ArrayList<>();
    private List<SystemModel> modelBlind = new ArrayList<>();
    private List<SystemModel> modelSerial = new ArrayList<>();
    private List<ItemsBean> iTemair = new ArrayList<>();
    private String changeTime = "";
    private String moreTime = "";
    private String timeSext = "";
    //Dali设备数据传递
    DaliModel daliModel = new DaliModel();
    List<DaliModel> groupBeans = new LinkedList<>();
    boolean isTimeout = true;
    private int customPress = 0;
    private String allText = "";

    private String homeState = "";


    /**
     * Same rule as ScreenHandler: each of these four binds to the constructing thread's looper.
     */
    private Handler Handler1 = new Handler();
    private Handler Handler2 = new Handler();
    private Handler Handler3 = new Handler();
    private Handler Handler4 = new Handler();

    private boolean isMusicOpen = false;

    //触摸事件监听集合
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

    //关闭弹窗
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };


    /**
     * @描述:自定义监听接口
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }


}
