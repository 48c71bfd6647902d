package com.zenvotor.smartphone.activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceAdapter;
import com.zenvotor.smartphone.adapter.EventAdapter;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.HourAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ItemListAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.MusicAdapter;
import com.zenvotor.smartphone.adapter.MusicSettingAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.adapter.SecurityAdapter;
import com.zenvotor.smartphone.adapter.SongAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.adapter.ThermostatAdapter;
import com.zenvotor.smartphone.adapter.VisualAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.MusicListBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SongListBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.CircularProgressView;
import com.zenvotor.smartphone.custom.CirqueProgressControlView;
import com.zenvotor.smartphone.custom.MarqueeView;
import com.zenvotor.smartphone.custom.ReboundView;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.fragment.CustomTwoFragment;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.fragment.PosterOneFragment;
import com.zenvotor.smartphone.fragment.PosterTwoFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.ssdp.SSDPSocket;
import com.zenvotor.smartphone.utils.TimeoutHandler;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.robinhood.ticker.TickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.warkiz.widget.IndicatorSeekBar;
import com.zyyoona7.popup.EasyPopup;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every field marked with BindView is assigned by ButterKnife's generated binding when the
 * activity binds its views. Those fields must therefore be neither private nor static. Fields
 * without the annotation are never set by the binding and stay null until the activity assigns
 * them itself.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * These codes share one int space, so keep every value distinct. If two codes were equal, any
     * comparison against them could not tell the two cases apart. The values run 1 to 8 and 91 to
     * 95 and are not declared in numeric order.
     */
    private static final int FEEDBACK_INFO = 1;
    private static final int REQUEST_CODE = 2;
    private static final int UPDATE_PROGRESS = 3;
    private static final int ALARM_INFO = 4;
    private static final int CANCEL_INFO = 5;
    private static final int FEATURE_CODE = 8;
    private static final int HOME_STATE1 = 91;
    private static final int HOME_STATE2 = 92;
    private static final int HOME_STATE3 = 93;
    private static final int HOME_STATE4 = 94;
    private static final int SWITCH_PAGE = 95;
    /**
     * The value 7 sits after 8 in the list, and 6 comes after it. Check the whole list for
     * duplicates when adding a new code, not just the neighbouring lines.
     */
    private static final int WEATHER_CODE = 7;
    private static final int ZONE_CODE = 6;

    /**
     * The declared field type must match the view type in the layout for this id. ButterKnife
     * casts the found view to the field type and fails at bind time on a mismatch.
     */
    @BindView(R.id.banner)
    BGABanner banner;

    /**
     * No BindView annotation, so this stays null until assigned in code. Check it for null before
     * use.
     */
    private BGABanner bannerMusic;

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    @BindView(R.id.iv_sunny)
    ImageView ivSunny;

    @BindView(R.id.iv_cloud)
    ImageView ivCloud;

    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;

    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;

    @BindView(R.id.rl_sunny)
    RelativeLayout rlSunny;

    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    @BindView(R.id.ll_home_details)
    LinearLayout llHomeDetails;

    @BindView(R.id.tv_hvac_curtemp)
    TextView tvHvacCurtemp;

    @BindView(R.id.iv_hvac_leaf)
    ImageView ivHvacLeaf;

    @BindView(R.id.img_hvac_heat)
    ImageView imgHvacHeat;

    @BindView(R.id.tv_current)
    TextView tvCurrent;

    @BindView(R.id.rv_current)
    RecyclerView rvCurrent;

    @BindView(R.id.ll_current)
    LinearLayout llCurrent;

    @BindView(R.id.rl_current)
    RelativeLayout rl_current;

    @BindView(R.id.tv_curtemp)
    TextView tvCurtemp;

    @BindView(R.id.ccv_hvac)
    CirqueProgressControlView ccvHvac;

    @BindView(R.id.rl_hvac)
    RelativeLayout rlHvac;

    @BindView(R.id.tv_name1)
    TextView tvName1;

    /**
     * This field is declared as a TextView despite its name, so the layout view for ib_hvac must
     * be a TextView or a subclass of it.
     */
    @BindView(R.id.ib_hvac)
    TextView ibHvac;

    @BindView(R.id.ib_hot)
    ImageButton ibHot;

    @BindView(R.id.ib_cold)
    ImageButton ibCold;

    @BindView(R.id.tv_auto)
    TextView tvAuto;

    @BindView(R.id.ib_auto)
    ImageButton ibAuto;

    @BindView(R.id.rl_fresh)
    RelativeLayout rlFreshAir;

    @BindView(R.id.ib_fan)
    ImageButton ibFan;

    @BindView(R.id.ib_low)
    ImageButton ibLow;

    @BindView(R.id.ib_middle)
    ImageButton ibMiddle;

    @BindView(R.id.ib_high)
    ImageButton ibHigh;

    @BindView(R.id.ib_water)
    ImageButton ibWater;

    @BindView(R.id.im_wend_eco)
    ImageView im_wend_eco;

    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;

    @BindView(R.id.rl_thermostat)
    RelativeLayout rlThermostat;

    @BindView(R.id.ticker_thermostat)
    TickerView tickerThermostat;

    @BindView(R.id.fresh_auto)
    ImageButton freshAuto;

    @BindView(R.id.fresh_low)
    ImageButton freshLow;

    @BindView(R.id.fresh_middle)
    ImageButton freshMiddle;

    @BindView(R.id.fresh_high)
    ImageButton freshHigh;

    @BindView(R.id.int_state)
    LinearLayout intState;

    @BindView(R.id.ticker_hvac)
    TickerView tickerHvac;

    @BindView(R.id.ib_thermo)
    TextView ibThermo;

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;

    @BindView(R.id.rv_zone)
    RecyclerView rvZone;

    @BindView(R.id.tv_models)
    LinearLayout tvModel;

    @BindView(R.id.rv_model)
    RecyclerView rvModel;

    @BindView(R.id.fl_model)
    FrameLayout flModel;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    @BindView(R.id.iv_create)
    ImageView ivCreate;

    @BindView(R.id.iv_folder)
    ImageView ivFolder;

    @BindView(R.id.tv_host_name)
    TextView tvHostHame;

    @BindView(R.id.rv_scene)
    RecyclerView rvScene;

    /**
     * Public with BindView, which ButterKnife accepts, so other classes can reach this view after
     * binding.
     */
    @BindView(R.id.tv_info)
    public TextView tvInfo;

    @BindView(R.id.iv_set)
    ImageView ivSet;

    @BindView(R.id.iv_list)
    ImageView ivList;

    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;

    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;

    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;

    @BindView(R.id.iv_back_img)
    ImageView ivBackImg;

    @BindView(R.id.ll_zone)
    LinearLayout llZone;

    @BindView(R.id.iv_prev_view)
    ImageView ivPrevView;

    @BindView(R.id.iv_single)
    ImageView ivSingle;

    @BindView(R.id.iv_shuffle)
    ImageView ivShuffle;

    @BindView(R.id.iv_next_view)
    ImageView ivNextView;

    @BindView(R.id.iv_status)
    ImageView ivStatus;

    @BindView(R.id.isb_volume)
    IndicatorSeekBar isbVolume;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;

    @BindView(R.id.ccv)
    CirqueProgressControlView ccv;

    @BindView(R.id.tv_load)
    TextView tvLoad;

    @BindView(R.id.iv_most_set)
    TextView ivMostSet;

    @BindView(R.id.rv_sub)
    RecyclerView rvSub;

    @BindView(R.id.ll_other_app)
    LinearLayout llOtherApp;

    @BindView(R.id.rl_mediaservice)
    RelativeLayout rlMediaservice;

    /**
     * These refresh layouts are not bound to the activity layout, so they are null until assigned.
     */
    SmartRefreshLayout srlMusiclist;

    SmartRefreshLayout srlSonglist;

    /**
     * Static, so the value is shared by every instance of this activity and survives the activity
     * being recreated.
     */
    public static boolean isLang = false;

    @BindView(R.id.rv_custom)
    RecyclerView rvCustom;

    @BindView(R.id.ll_custom)
    LinearLayout llCustom;

    @BindView(R.id.rv_class)
    RecyclerView rvClass;

    @BindView(R.id.rv_view)
    RecyclerView rvView;

    @BindView(R.id.ll_model)
    LinearLayout llModel;

    @BindView(R.id.iv_create_home)
    ImageView ivCreateHome;

    @BindView(R.id.iv_home)
    LinearLayout ivHome;

    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;

    @BindView(R.id.speed_cycle)
    RelativeLayout speedCycle;

    @BindView(R.id.speed_log)
    ImageButton speedLog;

    /**
     * MediaPlayer holds native playback resources until release() is called. Replacing this
     * reference without releasing the old player leaves those resources held.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.iv_poster)
    ImageView ivposter;

    @BindView(R.id.rl_posterinter)
    RelativeLayout rlPosterinter;

    @BindView(R.id.rl_posterdata)
    RelativeLayout rlPosterdata;

    @BindView(R.id.rl_posterservice)
    RelativeLayout rlPosterservice;

    @BindView(R.id.tv_no_device)
    TextView tvNoDevice;

    @BindView(R.id.tv_cutover)
    LinearLayout tvCutover;

    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;

    @BindView(R.id.iv_setzone)
    TextView ivSetzone;

    @BindView(R.id.ib_voice)
    ImageButton ibVoice;

    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;

    @BindView(R.id.iv_create_add_zoom)
    ImageView iv_create_add_zoom;

    @BindView(R.id.rl_securitysystem)
    RelativeLayout rlSecuritysystem;

    @BindView(R.id.rv_decive)
    RecyclerView rvdecive;

    @BindView(R.id.ll_decive)
    LinearLayout lldecive;

    @BindView(R.id.rv_decive_list)
    RecyclerView rvdecive_list;

    /**
     * Public and unbound, so other classes can read it, but it is null until the activity assigns
     * it.
     */
    public ImageView iv_left;

    @BindView(R.id.rl_sub_scene)
    RelativeLayout rlSubScene;

    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;

    @BindView(R.id.tab_linkage)
    SlidingTabLayout tab_linkage;

    @BindView(R.id.ll_weather)
    LinearLayout llWeather;

    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;

    @BindView(R.id.tab_custom)
    public SlidingTabLayout tabCustom;

    @BindView(R.id.iv_about_ico)
    ImageView ivAboutIco;

    @BindView(R.id.tv_ico_change)
    TextView tvIcoChange;

    @BindView(R.id.tv_name)
    MarqueeView tvName;

    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_mode)
    TextView tvMode;

    @BindView(R.id.changj_more)
    TextView changj_more;

    @BindView(R.id.changj_zone_more)
    TextView changj_zone_more;

    @BindView(R.id.ccv_cel)
    TextView ccvCel;

    @BindView(R.id.ccv_img)
    ImageView ccv_img;

    /**
     * The music list views are unbound and remain null until set from whatever view hosts them.
     */
    ImageView ivMusiclistBack;

    RecyclerView rvMusiclist;

    RecyclerView rvMusicset;

    ImageView ivMusicBack;

    RecyclerView rvSonglist;

    private boolean isHint = false;

    private boolean isIcoChange = false;

    /**
     * The security controls in this group are unbound, while bannerSecurity below is bound. Only
     * the banner is ready right after binding.
     */
    ReboundView btnSecurity;

    CircularProgressView cpvSecurity;

    LinearLayout llSecurityZone;

    @BindView(R.id.banner_security)
    BGABanner bannerSecurity;

    ImageView ivSecurityZone;

    private View local_view;
    /**
     * A PopupWindow that is still showing when the activity is destroyed leaks its window. Dismiss
     * it before teardown, and the same goes for the other popups below.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LayoutInflater inflater;

    private ModelAdapter modelAdapter;

    private ModelAdapter homeModelAdapter;

    private RadioAdapter homeLightAdapter;

    private SubAdapter subAdapter;

    private HomeAdapter homeAdapter;

    private ThermostatAdapter oneAdapter;

    private ThermostatAdapter threeAdapter;

    private ThermostatAdapter hvacAdapter;

    private SecurityAdapter statusAdapter;

    private SecurityAdapter partsAdapter;

    private ClassesBean curClasses;

    private ClassesBean classesBean;

    private ItemAdapter itemAdapter;

    private ItemsBean itemsBean;

    private ItemsBean curItems;

    private ClassesBean customClassesBean;

    private ZonesBean customZonesBean;

    private ItemsBean customItemsBean;

    private MusicAdapter musicAdapter;

    private SongAdapter songAdapter;

    private ItemListAdapter itemListAdapter;

    private HourAdapter hourAdapter;

    public VisualAdapter deviceAdapter;

    public DeviceAdapter screenAdapter;

    public EventAdapter eventAdapter;

    private RadioAdapter radioAdapter;

    private SystemModel musicModel;

    private String musicSubId;

    private SystemModel ccvModel;

    private SystemModel ccvModel2;

    private String freshSubId;

    private String hvacSubId;

    private String therSubId;

    private String playerSubId;

    private String musicRoomId;

    private String currentSwitchSub;

    private int musicSid;

    private int freshSid;

    private int hvacSid;

    private int therSid;

    private MusicSettingAdapter musicSettingAdapter;

    private boolean isHideDevice = false;

    private boolean isHideGroup = false;

    private boolean isHomeLight = false;

    private int bg_number;

    private String model;

    public String[] setEnable;

    /**
     * Static, so this reference outlives any single activity instance and is shared by all of
     * them.
     */
    public static HttpUrl httpUrl;

    private View phone_view;

    private List<ServersBean> serversBeans;

    private int phoneIcon;
    private String sid;
    private String sid2;
    private boolean isLevitated;
    private String currentCameraSub;
    private int currentCameraSet;
    private int currentCameraIndex;

    /**
     * A java.util.Timer runs its tasks on its own background thread, not the main thread. Any view
     * update from a task must be posted to the main thread. Once a Timer is cancelled it cannot
     * schedule again, so a fresh Timer is needed after each cancel.
     */
    private Timer queryTimer;
    private TimerTask queryTimerTask;

    //锁定图标
    private int lockIcon;

    private String allDataString;

    //上个页面数据
    private boolean backCustomPage;
    private int backCustomPageNum;
    private boolean backZonePage;
    private int backZonePageNum;
    private String backZoneId;
    private int backSubPageNum;
    private String backSub;

    private boolean isLinkSystem;
    private int delayTime;
    TextView tvDelay;
    private TimeoutHandler timeoutHandler;

    private String securityId;

    private String securityPass;

    public SystemModel posterModel;

    /**
     * These public view fields are unbound and hold null until assigned. Any reader outside this
     * class must allow for that.
     */
    public ImageView delete_data1, delete_data2, delete_data3, delete_data4;

    public ImageView delete240_data1, delete240_data2, delete240_data3, delete240_data4;

    public ImageView img12_delete1, img12_delete2, img12_delete3, img12_delete4;

    public ImageView img_delete_temp;

    public ImageView im_target_delete;

    public ImageView im_way_delete;

    public EditText et_name3, et_name5, et_name64;

    public TextView et_mode_name64;

    public TextView sync_screen, sync_screen_12;

    public LinearLayout ll_linkage_target;

    public LinearLayout ll_mode_view12, ll_mode_view15, ll_mode_view16, ll_mode_view24, ll_mode_view240, ll_mode_view255, ll_mode_view64;

    public LinearLayout ll_remote1, ll_remote2, ll_remote3, ll_remote4;

    public LinearLayout ll_screen1, ll_screen2, ll_screen3, ll_screen4;

    public LinearLayout ll_set_id3, ll_set_id5, ll_set_id64, ll_set_name;

    public RelativeLayout rl_19_screen12;

    public RelativeLayout rl_change_to;

    public RelativeLayout rl_gradient_room3, rl_gradient_room5;

    public RelativeLayout rl_linkage_target, rl_linkage_way;

    public RelativeLayout rl_mode_select;

    public RecyclerView rl_events;

    public RecyclerView rv_grid_16, rv_grid_255, rv_screen;

    public TabLayout tab_picker_12, tab_picker_15, tab_picker_16, tab_picker_240, tab_picker_255;

    public TabLayout tab_title;

    private boolean isLocal = false;

    private String ipAddress;
    public EasyPopup easyPopup;
    public BlindDialog blindDialog;

    private SongListBean songListBean;

    private MusicListBean musicListBean;
    public PopupWindow quickPop;
    public View quickView;
    private SSDPSocket sock;
    public PopupWindow linkagePop;
    public View linkageView;
    public PopupWindow shortPop;
    public View shortView;
    private View phone_weather;
    private View local_weather;
    public PlayerOneFragment playerOneFragment;
    public PosterOneFragment posterOneFragment;
    public PosterTwoFragment posterTwoFragment;
    public CustomOneFragment customOneFragment;
    public CustomTwoFragment customTwoFragment;
    private SceneAdapter sceneAdapter;
    private int pageSwitchAnim;
    private long mExitTime;

    public SystemBean systemBean;

    private String curMusicSubId;

    private int scenePos;

    private Floatballview floatballview;

    public PopupWindow tempPop;
    public View tempView;

    private List<SystemModel> ccvAnalogs;

    /**
     * Public, unlike the private animations below, so other classes can replace or start it.
     */
    public Animation animation;
    private Animation mActionCloud;
    private Animation mActionPan;
    private Animation mActionSun;
    private Animation mHiddenAction;
    private Animation mShowAction;
    private AnimationDrawable drawable;

    /**
     * Touch positions are kept as floats, while downY and moveY below are ints. Any float
     * coordinate stored into them loses its fraction, so 12.8 becomes 12.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    private int downY;
    private int moveY;

    private int number1;
    private int number2;
    private int number3;
    private int number4;

    public Thread thread;

}
