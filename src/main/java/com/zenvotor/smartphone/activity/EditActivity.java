package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AddListAdapter;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.TimeAdapter;
import com.zenvotor.smartphone.adapter.TrolleyEditAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.manager.MaxHeightRecyclerView;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.treeview.TreeView;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import cn.jpush.android.api.JPushInterface;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import org.json.JSONArray;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.utils.ByteUtils;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.Arrays;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import android.content.res.Configuration;
import org.jetbrains.annotations.NotNull;
import com.zenvotor.smartphone.utils.DateUtils;
import java.util.Calendar;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.FrameLayout;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.custom.MyNodeViewFactory;
import com.zenvotor.smartphone.custom.EditDialog;
import com.zenvotor.smartphone.custom.VoiceDialog;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    private static final String TAG = "EditActivity";
    private static final int DELETE_CODE = 1;
    private static final int RESULT_CODE = 2;
    private boolean isZonePage;

    @BindView(R.id.img_add_when)
    Button imgAddWhen;
    @BindView(R.id.tv_if_else)
    Button tvIfElse;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.rv_if)
    MaxHeightRecyclerView rvIf;
    @BindView(R.id.ll_edit_control)
    LinearLayout llEditControl;
    @BindView(R.id.ll_item_else)
    LinearLayout llItemElse;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_copy)
    RelativeLayout ivCopy;
    @BindView(R.id.rl_add_action)
    RelativeLayout rlAddAction;
    @BindView(R.id.img_elseadd)
    Button imgElseadd;
    @BindView(R.id.rv_else)
    SlideRecyclerView rvElse;
    @BindView(R.id.rl_go)
    RelativeLayout rlGo;
    @BindView(R.id.ll_auto)
    LinearLayout llAuto;
    @BindView(R.id.tv_action)
    Button tv_action;
    @BindView(R.id.iv_clear)
    Button iv_clear;
    @BindView(R.id.sb_edit)
    SwitchButton sbEdit;
    @BindView(R.id.tv_enable)
    TextView tv_enable;
    @BindView(R.id.sb_timer)
    SwitchButton sbTimer;
    @BindView(R.id.et_edit)
    public EditText etEdit;
    @BindView(R.id.rl_timer)
    RelativeLayout rlTimer;
    @BindView(R.id.ll_timer)
    LinearLayout llTimer;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.tv_always)
    TextView tvAlways;
    @BindView(R.id.tv_settime)
    TextView tvSettime;
    @BindView(R.id.tv_time_clock)
    TextView time_clock;
    @BindView(R.id.tv_nong)
    TextView tvNong;
    @BindView(R.id.tv_gong)
    TextView tvGong;
    @BindView(R.id.tv_sunrise)
    TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    TextView tvSunset;
    @BindView(R.id.tv_time_area)
    TextView tvTimeArea;
    @BindView(R.id.tv_cycle_single)
    TextView cycleSingle;
    @BindView(R.id.tv_cycle_length)
    TextView cycleLength;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_any)
    TextView tvAny;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_timekit)
    TextView tvTimekit;
    @BindView(R.id.tv_haxname)
    TextView tvHaxname;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.ph_net)
    RecyclerView phNet;
    @BindView(R.id.photo_inlib)
    TextView inLib;
    @BindView(R.id.photo_loclib)
    TextView locLib;
    @BindView(R.id.type_photo)
    LinearLayout typePhoto;
    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;
    @BindView(R.id.sl_pic_auto)
    LinearLayout slPicAuto;
    @BindView(R.id.po_zone)
    RecyclerView poZone;
    @BindView(R.id.po_class)
    RecyclerView poClass;

    private TextView tv_name;
    private RelativeLayout relativeLayout;
    private ImageView addDate, iv_up;
    private DateAdapter dateAdapter1;
    private RecyclerView holidayRecycler, recyclerView;
    private SlideRecyclerView dateRecycler;
    private TextView datePick, dateChose;
    private TrolleyEditAdapter dateAdapter;
    public AddListAdapter addListAdapter;
    public ElseListAdapter elseListAdapter;
    public ElseAdapter elseAdapter;
    public AutoAdapter autoAdapter;
    private PictureChooseAdapter photoadapter;
    private SeekAdapter seekAdapter;
    private TimeAdapter timeAdapter;
    private PhotoAdapter classAdapter;
    private PhotoAdapter zoneAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private PictureChooseAdapter pictureChooseAdapter;
    LinearLayout reScenePage;
    public EasyPopup easyPopup;
    private View view_custom;

    private String clientsid;
    private String mClientsid;
    private String jPushId;
    private String jsonString;
    private String object;
    private String deviceSerial;
    private String contents;
    private String classid;
    private String classType;
    private String sceneid;
    private String name;
    private String hexSceneId;
    private String enable;
    private String sceneType;
    private String date_time = null;
    private int scenePage;
    public SystemBean systemBean;
    private HttpUrl httpUrl;
    private List<ItemsBean> itemsBeans;
    private int lasty;
    /**
     * Counts successful camera-list responses. getCamerResults runs only when this count equals
     * deviceInfos.size().
     */
    private int nowData;
    private int piont;
    private int fromPosition;
    private int toPosition;
    /**
     * Null until setCycleTime fills it.
     */
    String[] cycleOptions;


    private String platform;
    private String sn;
    private String model;
    private String compare;
    private String working;
    private String logical;
    private String idcode;
    private String auto;
    private String timeData;
    private String timeType;
    private String repeatType;
    private String loop;
    /**
     * "0" selects the solar lists (gongDates, SolarTime); any other value, including null, selects
     * the lunar lists (nongDates, list_nong).
     */
    private String lunar;
    private String zoneid;
    private String repeatname;
    private String repeat;
    private String pic;
    private String uuid;
    private String value;
    private String icon;

    private RelativeLayout yy_page;
    public View popupView;
    public PopupWindow popupWindow;
    public PopupWindow popupWindow2;
    private Button mNo, mYes;
    private TreeView treeView;
    private TreeNode root;
    private RelativeLayout imBack;
    private EditText etContent;
    private RelativeLayout rl_page, sysScenes;
    private ScrollView svSoard;
    private List<DeviceBean> deviceBeans = new LinkedList<>();
    /**
     * Timebean entries with a "MM-DD" date and a festival name. setDataNong adds them in calendar
     * order.
     */
    private List<Timebean> list_nong = new LinkedList<>();
    private List<String> list_clock = new LinkedList<>();
    private List<String> leapdates = new LinkedList<>();
    private List<SystemModel> model0 = new ArrayList<>();
    private List<SystemModel> model1 = new ArrayList<>();
    private List<SystemModel> model2 = new ArrayList<>();
    private List<SystemModel> model3 = new ArrayList<>();
    private List<SystemModel> model4 = new ArrayList<>();
    private List<String> data_page = new LinkedList<>();
    private List<String> data_pagelist = new LinkedList<>();
    private List<ElseBean> modelList = new ArrayList<>();
    private List<SystemModel> elseList = new ArrayList<>();
    private List<SystemModel> zoneList = new ArrayList<>();
    private List<SystemModel> allModels = new ArrayList<>();
    private List<SystemModel> addList = new ArrayList<>();
    private List<PictureBean> picList = new ArrayList<>();
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * Mode code for the save: "1" new, "2" edit, "3" copy. It is overwritten from the intent in
     * getData.
     */
    /**
     * Copy switches this to "3".
     */
    /**
     * "2" makes showPictureChoose preselect the picture whose name matches pic.
     */
    private String saveOrNew = "2";

    /**
     * 1 is the top-level list, 2 is the zone or condition-option list, and 3 is the devices inside
     * a zone.
     */
    private int page_aotu = 1;

    /**
     * -1 means no top-level row has been chosen in the current popup.
     */
    /**
     * -1 means no automatic page is selected yet. The value is stored as countTime on every entry
     * built here, and setZonePage uses it as a list index.
     */
    public int point_aotu = -1;
    /**
     * Set to 2 by other code. showCameraSet copies it onto the next pair of camera entries and
     * then resets it to 0, so it affects only one build of that screen.
     */
    public int action = 0;
    /**
     * This count appears in brackets after whichever mode label is active.
     */
    private int ifNumber = 0;

    private boolean isSwitchPage = false;
    private boolean isUpData = false;

    private Gson gson;
    private GsonBuilder builder;
    private List<ZonesBean> zonesBeans = new ArrayList<>();

    /**
     * Both DAOs are built during field initialisation with this activity as their argument.
     */
    /**
     * Both DAOs are built with the activity as context when the instance is created.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private List<SmartSetBean.IfBean.CloudserviceBean> cloudserviceBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.AnalogsBean> analogsBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.DigitalsBean> digitalsBeans = new ArrayList<>();
    private SmartSetBean.IfBean.WhenBean whenBean = new SmartSetBean.IfBean.WhenBean();
    private List<SmartSetBean.IfBean.GpsBean> gpsBeans = new ArrayList<>();
    private List<Object> serials = new ArrayList<>();
    private SmartSetBean.IfBean ifBean = new SmartSetBean.IfBean();

    private List<SmartSetBean.LogicsBean> logicsBeanList = new ArrayList<>();
    private SmartSetBean smartSetBean = new SmartSetBean();
    private boolean isDateChoose = false;
    private boolean isPicChoose = true;
    private boolean isOneChoose = false;

    private boolean isTwoChoose = false;
    private boolean isThreeChoose = false;
    private boolean isFourChoose = false;
    private boolean isFiveChoose = false;
    private boolean isSixChoose = false;
    private boolean isSevenChoose = false;
    private int inPage = 0;
    /**
     * Chosen weekday numbers "1" to "7", kept in tap order. Membership matches the is*Choose flags
     * below.
     */
    private List<String> chooseList = new ArrayList<>();
    // 晴
    int[] sunshine = {0, 30};
    // 云
    int[] cloudy = {1, 31};
    // 阴
    int[] overcastsky = {2};
    // 雨
    int[] rain = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25, 33};
    // 雪
    int[] snow = {13, 14, 15, 16, 17, 34, 26, 27, 28, 34};
    // 霾
    int[] haze = {45, 46};
    // 雾
    int[] fog = {18, 32};
    // 扬尘
    int[] raisedust = {20, 29, 30, 36, 35};
    private ElseBean elseBean = new ElseBean();
    /**
     * These are the actions shown by elseListAdapter. Rows are added from the action popup and
     * removed only through the clear dialog.
     */
    public List<ElseBean> checkedList = new ArrayList<>();
    private String tempType = "";
    private String weatherValue = "";
    private String ifType = "";
    /**
     * "Blind" switches showItemList to the blind merge; an empty value takes the items-table
     * branch. The up arrow resets it to "".
     */
    private String classmodel = "";
    private String[] groupString = null;
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    /**
     * loopType holds one of "single", "multiple" or "always". The cycle click handlers set it and
     * then pass it to showCycle.
     */
    /**
     * Passed to showCycle when a saved timer is loaded.
     */
    private String loopType = "single";
    /**
     * Must stay parseable as an integer because showTimeList compares it numerically.
     */
    private String multiple = "2";
    /**
     * Format is "0-" followed by minutes; the default is one minute.
     */
    private String always = "0-1";
    private String multiple_after = "1";
    //重复间隔
    String[] cycleValue = new String[]{"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};
    //分钟
    String[] alwaysValue = new String[]{"1", "2", "3", "5", "10", "15", "30", "60"};
    private List<Timebean> CycleTime = new LinkedList<>();
    private List<Timebean> alwaysTime = new LinkedList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private String language = "cn";
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * Shared by the delete and copy dialogs, whose click handlers dismiss it.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * Counts save requests sent through setRequest. It is reset to 0 once it reaches three.
     */
    /**
     * Reset to zero before each copy upload starts.
     */
    private int requests = 0;
    public SystemModel sceneModel = new SystemModel();
    /**
     * Backs the photo grid. The filters and setListenClass refill it from photosList, and each
     * refill is followed by a notify on photoadapter.
     */
    private List<PictureBean> pictureshow = new ArrayList<>();
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();
    /**
     * These hold positions in zonesList and classList, not ids. Position 0 is the sentinel chip
     * that setPicture puts first, meaning no zone or class filter.
     */
    private int zoneId = 0;
    private int classId = 0;

    /**
     * Preset dates that saved dates are matched against when loading.
     */
    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> uiDates = new LinkedList<>();
    private EditTextFilter editTextFilter = new EditTextFilter();
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
    /**
     * The comparison operator added to the next condition. It is empty when the condition has
     * none.
     */
    private String addNote = "";

    /**
     * Rows can be dragged up or down but never swiped. Long-press dragging is turned off below, so
     * a drag starts only when the drag listener calls startDrag on the helper.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragflag = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            int swipFlag = 0;
            return makeMovementFlags(dragflag, swipFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int i;
            //得到item原来的position
            fromPosition = viewHolder.getAdapterPosition();
            //得到目标item的position
            toPosition = target.getAdapterPosition();
            // checkedList is reordered only while the adapter's list_check holds fewer than two
            // entries. With two or more, only the on-screen rows move and checkedList keeps its
            // order.
            if (elseListAdapter.list_check.size() < 2) {
                // Moving a row is done as a chain of adjacent swaps, so the rows in between shift
                // by one. For example, moving from 1 to 4 swaps (1,2), (2,3), (3,4). The item from
                // 1 ends at 4, and the old items 2 to 4 end at 1 to 3. A single swap(1, 4) would
                // instead trade just those two rows.
                if (fromPosition < toPosition) {
                    //指的是从上往下的移动
                    //改变实际的数据集
                    for (i = fromPosition; i < toPosition; i++) {
                        Collections.swap(checkedList, i, i + 1);
                    }
                } else {
                    //指的是从下往上的移动
                    for (i = fromPosition; i > toPosition; i--) {
                        Collections.swap(checkedList, i, i - 1);
                    }
                }
            }
            // The positions are read again from the holders, not from fromPosition and toPosition.
            // Returning true tells ItemTouchHelper the move was accepted, so it keeps calling
            // onMove as the drag continues.
            elseListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Any row is a valid drop target. No position is pinned.
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {

            // Keep this false so a long press on a row does not start a drag by itself.
            return false;
        }
    };
    private int mType = 1;
    /**
     * Set once an access_token has been stored on authModel.
     */
    boolean isAuthorize = false;
    private ElseBean authModel = new ElseBean();
    private List<String> deviceData = new LinkedList<>();

    private List<EZCameraInfo> cameraInfos = new ArrayList<>();
    private List<EZCameraInfo> cameraList = new ArrayList<>();
    List<String> status = new LinkedList<>();
    /**
     * These hold picker indices, not values, except point6, which is the 0-100 value itself. They
     * are reset to 0 on confirm and on cancel so they match the freshly built pickers on the next
     * show.
     */
    public int point2 = 0;
    public int point3 = 0;
    public int point4 = 0;
    public int point6 = 0;
    public int point7 = 0;
    public int point8 = 0;

    /**
     * Picker7 shows these labels. On confirm the label is parsed and multiplied by 10, so "0.5" is
     * stored as a delay of 5 and "10.0" as 100.
     */
    private String[] aiValue7 = new String[]{"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    private String[] aiValue8 = new String[45];
    private SystemModel systemModel = new SystemModel();
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    @OnClick(R.id.tv_cycle_single)
    public void setCycleSingle() {
        loopType = "single";
        showCycle(loopType);
    }

    @OnClick(R.id.tv_multiple)
    public void setMultiple() {
        loopType = "multiple";
        showCycle(loopType);
    }

    //时长
    @OnClick(R.id.tv_cycle_length)
    public void setCycleLength() {
        // Opening the duration list first switches the mode to "multiple", so picking a duration
        // also selects that mode.
        loopType = "multiple";
        showCycle(loopType);
        showTimeList(CycleTime, cycleLength);
    }

    //间隔
    @OnClick(R.id.tv_interval)
    public void setInterval() {
        // Interval and frequency both use alwaysTime, so they offer the same choices.
        loopType = "multiple";
        showCycle(loopType);
        showTimeList(alwaysTime, tvInterval);
    }

    @OnClick(R.id.tv_always)
    public void setAlways() {
        loopType = "always";
        showCycle(loopType);
    }

    //频率
    @OnClick(R.id.tv_frequency)
    public void setFrequency() {
        // Opening the frequency list also switches the mode to "always".
        loopType = "always";
        showCycle(loopType);
        showTimeList(alwaysTime, tvFrequency);
    }

    @OnClick(R.id.img_add_when)
    public void setImgAdd() {
        showSmartChooseList(0);
    }

    @OnClick(R.id.tv_if_else)
    public void setTvIfElse() {
        showSecurityZone();
    }

    @OnClick(R.id.img_back)
    public void setImgBack() {
        // inPage tracks which panel is open. 0 is the main edit panel, 1 is the else-item list, 2
        // is the picture panel. Back from 1 or 2 returns to panel 0 instead of closing the
        // activity.
        if (inPage == 0) {
            if (isUpData) {
                // The flag is cleared before the dialog opens, so the next back press on panel 0
                // finishes the activity without asking again.
                isUpData = false;
                showBackDialog();
            } else {
                AppManager.finishActivity(this);
            }
        } else if (inPage == 1) {
            inPage = 0;
            llEditControl.setVisibility(View.VISIBLE);
            llItemElse.setVisibility(View.GONE);
        } else if (inPage == 2) {
            inPage = 0;
            llEditControl.setVisibility(View.VISIBLE);
            slPicAuto.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_done)
    public void setImgDone() {
        showUploadDialog();
    }

    @OnClick(R.id.rl_add_action)
    public void setAddAction() {
        // Set inPage before swapping the panels, so that a back press returns to the edit control.
        inPage = 1;
        llItemElse.setVisibility(View.VISIBLE);
        llEditControl.setVisibility(View.GONE);
    }

    /**
     * The two library tabs are exclusive. The chosen tab gets the back_btn color, the other turns
     * white, and only the matching panel stays visible.
     */
    @OnClick(R.id.photo_loclib)
    public void setLocLib() {
        locLib.setTextColor(getResources().getColor(R.color.back_btn));
        inLib.setTextColor(getResources().getColor(R.color.white));
        typePhoto.setVisibility(View.GONE);
        rvPic.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.photo_inlib)
    public void setInLib() {
        locLib.setTextColor(getResources().getColor(R.color.white));
        inLib.setTextColor(getResources().getColor(R.color.back_btn));
        typePhoto.setVisibility(View.VISIBLE);
        rvPic.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The views are bound after setContentView so that the R.id lookups find the inflated
        // layout. Every @BindView field is null before this line.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData runs before initView, so the view setup can use the values it loads.
        getData();
        initView();
        // This runs after initView because the field has no initializer, so elseListAdapter must
        // already exist here. Registering this activity lets the adapter start drags through
        // onStartDrag.
        elseListAdapter.setDraglistener(this);
    }


    @Override
    protected void onResume() {
        // The preferences are read again on every resume, so changes made in another screen take
        // effect when the user comes back here.
        super.onResume();
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // Missing keys fall back to 0, 0 and "cn". The casts assume the stored values are an int
        // and a String.
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    /**
     * 两个按钮形式的对话框
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // The dialog is not cancelable, so the back key and taps outside it leave it open. It
        // closes only through its buttons.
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
        // The window background is made transparent so that only the custom layout's own
        // background is drawn.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The size is applied after show(). copyFrom keeps the other window attributes, and
        // WRAP_CONTENT sizes the dialog to its layout instead of the default dialog width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    /**
     * Screen for editing a scene: its name, trigger conditions and ordered actions. On upload it
     * validates them and serializes the result as a SmartSetBean into jsonString.
     */

    private void showBackDialog() {
        TextView mSure = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen first, then the confirm dialog.
                AppManager.finishActivity(EditActivity.this);
                alert.dismiss();
            }
        });
    }

    private void showUploadDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.edit_upload), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etEdit.getText().toString().equals("")) {
                    Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                } else {
                    // Auto "0" needs at least one action. Auto "1" also needs either enable "1" or
                    // at least one condition in addList. Any other auto value sends nothing,
                    // though the dialog still closes.
                    if (auto.equals("0")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            // More than 999 actions are refused before any upload work starts.
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                // The counter is reset before each upload attempt.
                                requests = 0;
                                uploadUrl();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    } else if (auto.equals("1")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                if (enable.equals("1")) {
                                    requests = 0;
                                    uploadUrl();
                                } else {
                                    if (addList.size() > 0) {
                                        requests = 0;
                                        uploadUrl();
                                    } else {
                                        Toast.makeText(EditActivity.this, getString(R.string.add_term), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Runs on every path, including validation failures, so the user must reopen the
                // dialog to retry.
                alert.dismiss();
            }
        });
    }

    /**
     * A timing conflict blocks the whole upload; nothing is built or sent. With no network, only a
     * toast is shown.
     */
    private void uploadUrl() {
        if (NetUtils.isNetworkAvailable(this)) {
            if (checkedList != null && checkedList.size() > 0) {
                List<DeviceBean> idAction = new LinkedList<>();
                String title = "";
                boolean isOK = true;
                // Only action 3 items take part in the timing check. Each one is compared with
                // every earlier action 3 item that has the same id, not just the latest one.
                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i).getAction() == 3) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setData(checkedList.get(i).getId());
                        deviceBean.setClassid(checkedList.get(i).getDeal());
                        deviceBean.setPosition(i);
                        if (idAction.size() > 0) {
                            for (int j = 0; j < idAction.size(); j++) {
                                if (deviceBean.getData().equals(idAction.get(j).getData())) {
                                    String deal = idAction.get(j).getClassid();
                                    int v1 = Integer.parseInt(deal.substring(0, deal.indexOf(" : ")));
                                    int v2 = Integer.parseInt(deal.substring(deal.indexOf(" : ")+3, deal.indexOf(" - ")));
                                    int v3 = Integer.parseInt(deal.substring(deal.indexOf(" - ")+3, deal.indexOf(" ± ")));
                                    int v4 = Integer.parseInt(deal.substring(deal.indexOf(" ± ")+3, deal.length()));
                                    // Parsed from deal as "v1 : v2 - v3 ± v4". Each part is an
                                    // int, so the division truncates before the float conversion.
                                    // For example "2 : 10 - 50 ± 8" gives |10-50|/8*2 = 40/8*2 =
                                    // 10, and "2 : 10 - 55 ± 8" gives 45/8 = 5, so also 10. A v4
                                    // of 0 throws ArithmeticException. A deal without all three
                                    // separators throws while parsing.
                                    float time_wait = (Math.abs(v2 - v3) / v4 * v1);
                                    float time_ai = 0;
                                    // Sums the delays of every item after the earlier same-id
                                    // item, up to and including the current one. For example,
                                    // delays 30 and 80 give 110, and ai is then 11.0.
                                    for (int k = idAction.get(j).getPosition()+1; k < deviceBean.getPosition()+1; k++) {
                                        time_ai = time_ai + checkedList.get(k).getDelay();
                                    }
                                    float ai = time_ai / 10;
                                    // The current item is rejected when the span it needs
                                    // (time_wait) is not shorter than the delay gap to the earlier
                                    // item. With time_wait 10 and ai 11.0 it passes; with ai 10.0
                                    // it fails.
                                    if (time_wait >= ai) {
                                        isOK = false;
                                        title = checkedList.get(deviceBean.getPosition()).getTitle();
                                        // This break only leaves the inner scan. The outer loop
                                        // keeps going, so title ends up naming the last
                                        // conflicting action, not the first.
                                        break;
                                    }
                                }
                            }
                        }
                        // The item is recorded even after a conflict, so later items are still
                        // checked against it.
                        idAction.add(deviceBean);
                    }
                }
                // setIf, setElse and setOther must run in this order. setOther reads ifBean and
                // logicsBeanList and serializes them into jsonString.
                if (isOK) {
                    setIf();
                    setElse();
                    setOther();
                    setRequest();
                } else {
                    Toast.makeText(EditActivity.this, title + getString(R.string.time_ai_small), Toast.LENGTH_SHORT).show();
                }
            } else {
                setIf();
                setElse();
                setOther();
                setRequest();
            }
        } else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setIf() {
        // "week" uses the chosen days only when at least one is chosen. An empty choice falls to
        // the last branch and sends repeat "1" with an empty name.
        if ("week".equals(repeatType) && (chooseList != null && chooseList.size() > 0)) {
            repeat = CommonUtils.listToString(chooseList);
            repeatname = "";
        } else if ("datelist".equals(repeatType)) {
            // Lunar "0" takes the selected solar dates, fixed list first and then added dates. Any
            // other value takes the lunar lists in the same order.
            if ("0".equals(lunar)) {
                // repeatData and repeatNeme are filled together, so date and festival name share
                // an index.
                repeatData.clear();
                repeatNeme.clear();
                for (Timebean timebean : SolarTime) {
                    if (timebean.isSelect()) {
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if (gongDates != null && gongDates.size() > 0) {
                    for (Timebean timebean : gongDates) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            } else {
                repeatData.clear();
                repeatNeme.clear();
                for (Timebean timebean : list_nong) {
                    if (timebean.isSelect()) {
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if (nongDates != null && nongDates.size() > 0) {
                    for (Timebean timebean : nongDates) {
                        if (timebean.isSelect()) {
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }
            repeat = CommonUtils.listForString(repeatData);
            repeatname = CommonUtils.listForString(repeatNeme);
        } else {
            repeat = "1";
            repeatname = "";
        }
        // enable and lunar must be decimal integer strings, or parseInt throws.
        whenBean.setEnable(Integer.parseInt(enable));
        whenBean.setTimetype(timeType);
        whenBean.setRepeattype(repeatType);
        whenBean.setIslunar(Integer.parseInt(lunar));
        whenBean.setTime(timeData);
        whenBean.setRepeat(repeat);
        whenBean.setRepeatname(repeatname);
        analogsBeans.clear();
        digitalsBeans.clear();
        cloudserviceBeans.clear();
        gpsBeans.clear();
        // Each condition category gets a fixed command code: analogs "02", digitals "01",
        // cloudservice "03", gps "04".
        if (addList != null && addList.size() > 0) {
            for (SystemModel systemModel : addList) {
                if (systemModel.getCategory().equals("analogs")) {
                    systemModel.getTitle().substring(0,2);
                    if (systemModel.getNote() != null) {
                        compare = systemModel.getNote();
                    }
                    SmartSetBean.IfBean.AnalogsBean analogsBean = new SmartSetBean.IfBean.AnalogsBean();
                    analogsBean.setSlider(systemModel.getCurrent());
                    analogsBean.setJoinnumber(Integer.parseInt(systemModel.getId()));
                    analogsBean.setClassType("");
                    // The slider value is sent as hex, passed through addZero with width 4. For
                    // example, 255 gives "ff".
                    analogsBean.setValue(CommonUtils.addZero(4, Integer.toHexString(systemModel.getCurrent())));
                    analogsBean.setType(Integer.parseInt(systemModel.getType()));
                    analogsBean.setCommand("02");
                    analogsBean.setCompare(compare);
                    analogsBean.setName(systemModel.getTitle());
                    analogsBeans.add(analogsBean);
                } else if (systemModel.getCategory().equals("digitals")) {
                    SmartSetBean.IfBean.DigitalsBean digitalsBean = new SmartSetBean.IfBean.DigitalsBean();
                    digitalsBean.setSlider(0);
                    digitalsBean.setJoinnumber(Integer.parseInt(systemModel.getId()));
                    digitalsBean.setClassType("");
                    digitalsBean.setValue(systemModel.getCurrent() + "");
                    digitalsBean.setType(Integer.parseInt(systemModel.getType()));
                    digitalsBean.setCommand("01");
                    digitalsBean.setCompare("");
                    digitalsBean.setName(systemModel.getTitle());
                    digitalsBeans.add(digitalsBean);
                } else if (systemModel.getCategory().equals("cloudservice")) {
                    classType = systemModel.getSceneType();
                    if (systemModel.getNote() != null) {
                        compare = systemModel.getNote();
                    }
                    value = systemModel.getList() + "";
                    SmartSetBean.IfBean.CloudserviceBean cloudserviceBean = new SmartSetBean.IfBean.CloudserviceBean();
                    cloudserviceBean.setSlider(0);
                    cloudserviceBean.setJoinnumber(0);
                    cloudserviceBean.setClassType(classType);
                    cloudserviceBean.setValue(value);
                    cloudserviceBean.setType(0);
                    cloudserviceBean.setCommand("03");
                    cloudserviceBean.setCompare(compare);
                    cloudserviceBean.setName(systemModel.getTitle());
                    cloudserviceBeans.add(cloudserviceBean);
                } else if (systemModel.getCategory().equals("gps")) {
                    // A gps note "<" means "reach" and ">" means "away". The note must be non-null
                    // here.
                    if (systemModel.getNote().equals("<")) {
                        compare = "<";
                        classType = "reach";
                    } else if (systemModel.getNote().equals(">")) {
                        compare = ">";
                        classType = "away";
                    }
                    SmartSetBean.IfBean.GpsBean gpsBean = new SmartSetBean.IfBean.GpsBean();
                    gpsBean.setSlider(1);
                    gpsBean.setJoinnumber(0);
                    gpsBean.setClassType(classType);
                    gpsBean.setValue(systemModel.getCurrent() + "");
                    gpsBean.setType(0);
                    gpsBean.setCommand("04");
                    gpsBean.setCompare(compare);
                    gpsBean.setName(systemModel.getTitle());
                    gpsBeans.add(gpsBean);
                }
            }
        }
        ifBean.setWhen(whenBean);
        ifBean.setAnalogs(analogsBeans);
        ifBean.setDigitals(digitalsBeans);
        ifBean.setCloudservice(cloudserviceBeans);
        ifBean.setGps(gpsBeans);
        ifBean.setSerials(serials);
    }

    /**
     * Maps the weather choice 0 to 7 to its group of codes. Any other input returns value
     * unchanged, which may be a value set earlier by setIf.
     */
    private String weatherValue(int weatherData) {
        switch (weatherData) {
            case 0://晴
                value = CommonUtils.ArrayTransformString(sunshine);
                break;
            case 1://云
                value = CommonUtils.ArrayTransformString(cloudy);
                break;
            case 2://阴
                value = CommonUtils.ArrayTransformString(overcastsky);
                break;
            case 3://雨
                value = CommonUtils.ArrayTransformString(rain);
                break;
            case 4://雪
                value = CommonUtils.ArrayTransformString(snow);
                break;
            case 5://霾
                value = CommonUtils.ArrayTransformString(haze);
                break;
            case 6://雾
                value = CommonUtils.ArrayTransformString(fog);
                break;
            case 7://扬尘
                value = CommonUtils.ArrayTransformString(raisedust);
                break;
            default:break;
        }
        return value;
    }

    /**
     * Matches against localized labels, so the result follows the current string resources. An
     * unmatched label returns the previous classType.
     */
    private String weatherType(String weatherData) {
        if (weatherData.equals(getString(R.string.tq))) {
            classType = "weather";
        } else if (weatherData.equals(getString(R.string.dqqw))) {
            classType = "temp";
        } else if (weatherData.equals(getString(R.string.zgqw))) {
            classType = "temphigh";
        } else if (weatherData.equals(getString(R.string.zdqw))) {
            classType = "templow";
        } else if (weatherData.equals(getString(R.string.sd))) {
            classType = "humidity";
        } else if (weatherData.equals(getString(R.string.fs))) {
            classType = "windspeed";
        } else if (weatherData.equals(getString(R.string.kq))) {
            classType = "aqi";
        }
        return classType;
    }

    private void setElse() {
        if (checkedList != null && checkedList.size() > 0) {
            // The action list is rebuilt from scratch on each call.
            logicsBeanList.clear();
            for (ElseBean elseBean : checkedList) {
                // Items with a null id become push notifications. Items with an id become device
                // logics only when their model matches a branch below; other models are skipped
                // without a logic.
                if (elseBean.getId() != null) {
                    if (elseBean.getModel().equals("digitals") || elseBean.getModel().startsWith("digitals-")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // Keeps only the last two hex digits of clientsid. For example 300 gives
                        // "12c", which becomes "2c". A single digit such as 5 gives "5" and stays
                        // one character.
                        String dataId = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(dataId) && dataId.length() >= 2) {
                            //得到后2位
                            dataId = dataId.substring(dataId.length() - 2);
                        }
                        Log.d("EditActivity", "dataId=" + dataId);
                        if (elseBean.getGrade() == 0) {
                            // Object is the id in hex, passed through addZero with width 6, then a
                            // fixed tail chosen by grade. Grade 0 also gets max 100; the other
                            // grades get max 0.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000001";
                        } else if (elseBean.getGrade() == 1 || elseBean.getGrade() == 2) {
                            // Grade 2 uses "F6" and grade 1 uses "F8". Both are followed by
                            // dataId.
                            String w = "F6";
                            if (elseBean.getGrade() == 1) {
                                w = "F8";
                            }
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + w + dataId + "00000000000001";
                        } else if (elseBean.getGrade() == 3) {
                            // Grade 3 also appends index and set, two-wide via udpFormat. When the
                            // item has a device serial, it also sends "serial:channel" as data.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "F8" + dataId
                                    + ControlWithUdp.udpFormat(2, String.valueOf(elseBean.getIndex()))
                                    + ControlWithUdp.udpFormat(2, String.valueOf(elseBean.getSet()))
                                    + "0000000001";
                            if (!TextUtils.isEmpty(elseBean.getDeviceSerial())) {
                                String data = elseBean.getDeviceSerial() + ":" + elseBean.getChannelNo();
                                logicsBean.setData(data);
                            }
                        }
                        Log.d("EditActivity", "object=" + object);
                        logicsBean.setObject(object);
                        // Delay is scaled by 100. For example, a delay of 5 gives a sleep of 500.
                        logicsBean.setSleep(elseBean.getDelay() * 100);
                        logicsBean.setSliderValue(0);
                        logicsBean.setMin(0);
                        logicsBean.setMin(0);
                        if(elseBean.getGrade() == 0){
                            logicsBean.setMax(100);
                        } else {
                            logicsBean.setMax(0);
                        }

                        // When the value is null or "0", the source item is changed to "31" and
                        // the logic value is not taken from it.
                        if (elseBean.getValue() != null && !elseBean.getValue().equals("0")) {
                            logicsBean.setValue(elseBean.getValue());
                        } else {
                            elseBean.setValue("31");
                        }
                        // Only type "4" keeps the item's own value with typeX 1. Every other type
                        // sends typeX 0 with value "31".
                        if (elseBean.getType() != null && elseBean.getType().equals("4")) {
                            logicsBean.setTypeX(1);
                        } else {
                            logicsBean.setTypeX(0);
                            logicsBean.setValue("31");
                        }
                        logicsBean.setAction(elseBean.getAction());
                        logicsBean.setNameX(elseBean.getTitle());
                        logicsBean.setCommand("01");
                        logicsBeanList.add(logicsBean);
                    } else if (elseBean.getModel().equals("analogs") || elseBean.getModel().startsWith("analogs-") || elseBean.getModel().equals("color") || elseBean.getModel().equals("rgb") || elseBean.getModel().equals("rgbw") || elseBean.getModel().equals("rgbwa") || elseBean.getModel().equals("rgbwaf")) {
                        if (elseBean.getDeal() == null || elseBean.getDeal().equals("")) {
                            if (elseBean.getName() != null) {
                                if (elseBean.getName().equals("mode")) {
                                    object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010001000000000002";
                                } else {
                                    object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000002";
                                }
                            } else {
                                object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId()))) + "010000000100000002";
                            }
                        } else {
                            // With a deal, count, start, end and step each go in as hex, passed
                            // through addZero with width 2. For example 3, 0, 255 and 5 give "3",
                            // "0", "ff" and "5" before padding. Each of these getters must hold
                            // decimal digits.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(elseBean.getId())))
                                    + "01"
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealTime())))//次数
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealStart())))//开始值
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealEnd())))//结束值
                                    + CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(elseBean.getDealStep())))//步值
                                    + "00000001";
                        }
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        logicsBean.setObject(object);
                        logicsBean.setSleep(elseBean.getDelay() * 100);
                        // The value must be a decimal integer string here. Null or non-numeric
                        // text throws NumberFormatException.
                        logicsBean.setSliderValue(Integer.parseInt(elseBean.getValue()));
                        logicsBean.setMin(elseBean.getMin());
                        logicsBean.setMax(elseBean.getMax());
                        // A deal action always sends "00". Otherwise the value is sent as hex
                        // through addZero with width 4, so 255 gives "ff".
                        if (elseBean.getDeal() != null && !elseBean.getDeal().equals("")) {
                            logicsBean.setValue("00");
                        } else {
                            logicsBean.setValue(CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(elseBean.getValue()))));
                        }
                        logicsBean.setAction(elseBean.getAction());
                        logicsBean.setTypeX(2);
                        logicsBean.setNameX(elseBean.getTitle());
                        logicsBean.setCommand("02");
                        logicsBeanList.add(logicsBean);
                    }
                } else {
                    SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                    logicsBean.setSleep(elseBean.getDelay() * 100);
                    logicsBean.setTypeX(0);
                    logicsBean.setMin(0);
                    SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();
                    pushBean.setPlatform(platform);
                    pushBean.setScenesid(sceneid);
                    pushBean.setContents(elseBean.getName());
                    pushBean.setTypeX(1);
                    pushBean.setDeviceToken(jPushId);
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    logicsBean.setPush(pushBean);
                    logicsBean.setAction(elseBean.getAction());
                    logicsBean.setSliderValue(0);
                    logicsBean.setMax(0);
                    logicsBean.setNameX(elseBean.getTitle());
                    logicsBeanList.add(logicsBean);
                }
            }
        }
    }

    private void setOther() {
        // zoneid, sceneid, working, auto and clientsid must all be decimal integer strings, or
        // parseInt throws.
        smartSetBean.setZoneid(Integer.parseInt(zoneid));
        smartSetBean.setName(etEdit.getText().toString());
        smartSetBean.setLogical(logical);
        smartSetBean.setId(Integer.parseInt(sceneid));
        smartSetBean.setWorking(Integer.parseInt(working));
        smartSetBean.setIfX(ifBean);
        smartSetBean.setLogics(logicsBeanList);
        smartSetBean.setIcon(icon);
        smartSetBean.setPic(pic);
        // Type 0 applies only when the screen was opened from the zone page with scenePage 3. All
        // other cases get type 1.
        if (isZonePage && scenePage == 3) {
            smartSetBean.setType(0);
        } else {
            smartSetBean.setType(1);
        }
        smartSetBean.setAuto(Integer.parseInt(auto));
        smartSetBean.setClientsid(Integer.parseInt(clientsid));
        jsonString = gson.toJson(smartSetBean, SmartSetBean.class);
        Log.d("EditActivity", "jsonString = " + jsonString);
    }

    /**
     * Screen for creating, editing or copying a scene or automation. It saves the scene to the server
     * and mirrors a passing save into the local SystemModel table.
     */

    private void setRequest() {
        // Each call sends one request and counts it. After three sends, the next call sends
        // nothing and only resets the counter to 0.
        if (requests < 3) {
            requests++;
            DialogUtils.showProgressDialog(this, getString(R.string.save_load));
            // The token is the MD5 of the command, serial number and idcode joined as
            // "cmd=savescene|sn=<sn>|idcode=<idcode>".
            String token = "cmd=savescene|sn=" + sn + "|idcode=" + idcode;
            token = MD5Utils.md5(token);
            Log.d("EditActivity", "token=" + token);
            final String type;
            if (isZonePage) {
                // Only pages 1 to 3 map to a type. Any other page gives null, which the request
                // map refuses.
                type = switchType(scenePage);
            } else {
                type = "globals";
            }
            String operation;
            // "1" adds, "2" edits, and any other value, including "3", copies.
            if (saveOrNew.equals("1")) {
                operation = "add";
            } else if (saveOrNew.equals("2")) {
                operation = "edit";
            } else {
                operation = "copy";
            }
            // The sorted map keeps the parameters in key order. ConcurrentSkipListMap rejects null
            // values, so sn, clientsid, jsonString, model, uuid and the scene type must all be
            // non-null, or put throws NullPointerException.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "savescene");
            map.put("sn", sn);
            map.put("operation", operation);
            map.put("clientsid", clientsid);
            map.put("scenesid", sceneid);
            map.put("logic", jsonString);
            map.put("model", model);
            map.put("uuid", uuid);
            map.put("lang", language);
            map.put("scenetype", type);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("EditActivity", "result=" + result);
                    dealSaveRes(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            requests = 0;
        }
    }

    private String switchType(int scenePage) {
        String s = null;
        switch (scenePage) {
            case 1:
                s = "diys";
                break;
            case 2:
                s = "systems";
                break;
            case 3:
                s = "Trigger";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * The reply nests JSON in strings: "response" holds "args", which holds "result", and "data"
     * holds the optional "sceneid". Parsing runs on the calling thread, and all view and database
     * work is posted to the UI thread.
     */
    private void dealSaveRes(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String response = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + response);
                String data = jsonObject.getString("data");
                Log.d("EditActivity", "senceData=" + data);
                JSONObject jsonObject2 = new JSONObject(response);
                String args = jsonObject2.getString("args");
                Log.d("EditActivity", "args=" + args);
                JSONObject jsonObject1 = new JSONObject(args);
                String result1 = jsonObject1.getString("result");
                Log.d("EditActivity", "result=" + result1);
                JSONObject jsonObject3 = new JSONObject(data);
                // The server may return a new scene id under "sceneid" in data. When it is absent,
                // the id that was sent is kept.
                String resultId = jsonObject3.has("sceneid") ? jsonObject3.getString("sceneid") : this.sceneid;
                String finalResult = result1;
                String finalSceneid = resultId;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        if (finalResult.equals("pass")) {
                            // Add and copy store a new record under the id that was sent. An edit
                            // updates the stored record only if one exists for this sn, id and the
                            // "digitals" category.
                            if (saveOrNew.equals("1") || saveOrNew.equals("3")) {
                                SystemModel sceneModel = new SystemModel();
                                sceneModel.setZoneid(zoneid);
                                sceneModel.setSn(sn);
                                sceneModel.setId(EditActivity.this.sceneid);
                                sceneModel.setIcon(icon);
                                sceneModel.setPic(pic);
                                sceneModel.setName(etEdit.getText().toString());
                                if (isZonePage) {
                                    sceneModel.setSceneType(switchType(scenePage));
                                } else {
                                    sceneModel.setSceneType("globals");
                                }
                                sceneModel.setJsonString(jsonString);
                                sceneModel.setModel("Scene");
                                sceneModel.setCategory("digitals");
                                // Type "0" marks an automation (zone page 3). Every other scene
                                // gets "1".
                                if (isZonePage && scenePage == 3) {
                                    sceneModel.setType("0");
                                } else {
                                    sceneModel.setType("1");
                                }
                                systemModelDao.add(sceneModel);
                            } else if (saveOrNew.equals("2")) {
                                SystemModel sceneModel = systemModelDao.queryForid(sn, EditActivity.this.sceneid, "digitals");
                                if (sceneModel != null) {
                                    sceneModel.setZoneid(zoneid);
                                    sceneModel.setSn(sn);
                                    sceneModel.setIcon(icon);
                                    sceneModel.setPic(pic);
                                    sceneModel.setName(etEdit.getText().toString());
                                    if (isZonePage) {
                                        sceneModel.setSceneType(switchType(scenePage));
                                    } else {
                                        sceneModel.setSceneType("globals");
                                    }
                                    sceneModel.setJsonString(jsonString);
                                    sceneModel.setModel("Scene");
                                    sceneModel.setCategory("digitals");
                                    if (isZonePage && scenePage == 3) {
                                        sceneModel.setType("0");
                                    } else {
                                        sceneModel.setType("1");
                                    }
                                    systemModelDao.update(sceneModel);
                                }
                            }
                            // zoneid comes straight from the intent and must be present here. A
                            // zoneid of "0" clears the app-wide IsRun flag.
                            if (zoneid.equals("0")) {
                                App.getInstance().IsRun = false;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("edit", 1);
                            intent.putExtra("id", sceneid);
                            intent.putExtra("list", ((Serializable) smartSetBean.getLogics()));
                            // The caller receives result code 2 with edit=1, the scene id and the
                            // logic list.
                            setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(EditActivity.this);
                            Toast.makeText(EditActivity.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                        } else {
                            // The save did not pass. With no usable id ("0" or empty) the server's
                            // result text is shown as is. Otherwise the server's id is adopted: an
                            // edit replaces the stored record with a new one under that id, and
                            // then uploadUrl() runs.
                            if (TextUtils.isEmpty(finalSceneid) || finalSceneid.equals("0")) {
                                Toast.makeText(EditActivity.this, finalResult, Toast.LENGTH_SHORT).show();
                            } else {
                                sceneid = finalSceneid;
                                if (saveOrNew.equals("2")) {
                                    // sceneModel here is still the field, the original model
                                    // passed in by the caller. The local declared just below
                                    // shadows it only from that line on.
                                    if (sceneModel != null) {
                                        systemModelDao.delete(sceneModel);
                                    }
                                    SystemModel sceneModel = new SystemModel();
                                    sceneModel.setZoneid(zoneid);
                                    sceneModel.setSn(sn);
                                    sceneModel.setId(EditActivity.this.sceneid);
                                    sceneModel.setIcon(icon);
                                    sceneModel.setPic(pic);
                                    sceneModel.setName(etEdit.getText().toString());
                                    if (isZonePage) {
                                        sceneModel.setSceneType(switchType(scenePage));
                                    } else {
                                        sceneModel.setSceneType("globals");
                                    }
                                    sceneModel.setJsonString(jsonString);
                                    sceneModel.setModel("Scene");
                                    sceneModel.setCategory("digitals");
                                    if (isZonePage && scenePage == 3) {
                                        sceneModel.setType("0");
                                    } else {
                                        sceneModel.setType("1");
                                    }
                                    systemModelDao.add(sceneModel);
                                }
                                uploadUrl();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                final String errorText = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(EditActivity.this, errorText, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    // Highlights the labels that belong to the chosen cycle type
    private void showCycle(String type) {
        // type must be non-null, since a switch on a null String throws. Unknown types leave every
        // color unchanged.
        switch (type) {
            case "single":
                cycleSingle.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "multiple":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(getResources().getColor(R.color.colorAccent));
                cycleLength.setTextColor(getResources().getColor(R.color.colorAccent));
                tvInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAlways.setTextColor(Color.WHITE);
                tvFrequency.setTextColor(Color.WHITE);
                break;
            case "always":
                cycleSingle.setTextColor(Color.WHITE);
                tvMultiple.setTextColor(Color.WHITE);
                cycleLength.setTextColor(Color.WHITE);
                tvInterval.setTextColor(Color.WHITE);
                tvAlways.setTextColor(getResources().getColor(R.color.colorAccent));
                tvFrequency.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            default:
                break;
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage", 0);
            isZonePage = intent.getBooleanExtra("isZonePage", false);
            name = intent.getStringExtra("name");
            systemBean = systemBeanDao.queryForsn(sn);
            if (name == null) {
                name = "";
            }
            sceneid = intent.getStringExtra("id");
            if (sceneid != null) {
                // The id must be a decimal integer, or parseInt throws. For example, "163" becomes
                // "a3". Without an id, sceneid is "0" and hexSceneId stays null.
                hexSceneId = Integer.toHexString(Integer.parseInt(sceneid));
                Log.d("EditActivity", "hexSceneId=" + hexSceneId);
            } else {
                sceneid = "0";
            }
            jsonString = intent.getStringExtra("jsonString");
            sceneType = intent.getStringExtra("sceneType");
            icon = intent.getStringExtra("icon");
            pic = intent.getStringExtra("pic");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");

            // 新建,保存,复制
            saveOrNew = intent.getStringExtra("saveOrNew");
            // A missing "sceneModel" extra leaves the field null, which is why the failure path
            // checks it before deleting.
            sceneModel = (SystemModel) intent.getExtras().get("sceneModel");
        }
        jPushId = JPushInterface.getRegistrationID(this);
        Log.d("EditActivity", "jPushId = " + jPushId);
        platform = "android";
        model = (String) MySPUtils.getParam(this, "model", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        timeType = "time";
        enable = "0";
        repeatType = "single";
        lunar = "0";
        repeat = "1";
        if (logical == null) {
            logical = "and";
        }
        working = "1";
        if (icon == null) {
            icon = "/devices/scene/diy.png";
        }
        // Automations keep a null pic because their picture row is hidden.
        if (!(isZonePage && scenePage == 3)) {
            if (pic == null) {
                pic = "/devices/scene/diy.png";
            }
        }
        if (scenePage == 1) {
            tvTheme.setText(getString(R.string.log_scenes));
        } else if (scenePage == 2) {
            tvTheme.setText(getString(R.string.system));
        } else if (scenePage == 3) {
            tvTheme.setText(getString(R.string.log_auto));
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        // Current time as hours and minutes, for example "09:05".
        timeData = simpleDateFormat.format(curDate);

        builder = new GsonBuilder();
        gson = builder.create();
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();

        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // At least one server must be stored locally, or get(0) throws IndexOutOfBoundsException.
        App.getInstance().setServerIp(serversBeans.get(0).getIp());

        setDataNong();
        setDateYang();
        setCycleTime();
    }

    private void initView() {
        // This is a separate, unattached inflation of the layout. It is handed to the adapter and
        // is not the view on screen.
        View view = getLayoutInflater().inflate(R.layout.activity_edit, null);
        initIfView();
        initIfData();
        initElseData();
        // Runs last, so the adapter is built over checkedList as the earlier steps left it.
        initViewData(view);
    }

    private void initViewData(View view) {
        if (isZonePage && scenePage == 3) {
            tv_enable.setText(getString(R.string.edit_use));
            // auto is "1" only on the automation page and "0" everywhere else.
            auto = "1";
            if (saveOrNew.equals("2")) {
                ivDelete.setVisibility(View.VISIBLE);
                ivCopy.setVisibility(View.VISIBLE);
                // With no name, the field shows the id followed by the scenes label, and the hex
                // label is left unset.
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                // In edit mode sceneType must be non-null. A system scene's name is greyed out and
                // cannot take focus, and any touch on it shows a notice instead.
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            // Returning false lets the touch event continue to the view.
                            return false;
                        }
                    });
                }
                setJsonString();
            } else {
                etEdit.setText(sceneid + getString(R.string.log_scenes));
                tvHaxname.setText(hexSceneId);
            }
            rlPic.setVisibility(View.GONE);
            rlTimer.setVisibility(View.VISIBLE);
            rlGo.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.VISIBLE);
        } else {
            auto = "0";
            if (!isZonePage) {
                if (saveOrNew.equals("2")) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
            } else {
                if (saveOrNew.equals("2")) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
            }
            if (saveOrNew.equals("2")) {
                if (TextUtils.isEmpty(name)) {
                    etEdit.setText(sceneid + getString(R.string.log_scenes));
                } else {
                    etEdit.setText(name);
                    tvHaxname.setText(hexSceneId);
                }
                if (sceneType.equals("systems")) {
                    etEdit.setTextColor(getResources().getColor(R.color.sb_line));
                    etEdit.setFocusable(false);
                    etEdit.setFocusableInTouchMode(false);
                    // Takes the last two hex digits of the id, so a system scene opened for
                    // editing needs an id of at least 16. For example, id "41729" gives hex "a301"
                    // and tag 1, while id "5" gives hex "5" and substring(-1) throws. The tag is
                    // only logged.
                    int tag = Integer.parseInt(hexSceneId.substring(hexSceneId.length() - 2), 16);
                    Log.d("EditActivity", "" + tag);
                    // A system scene whose hex id starts with "a3" and whose name contains a dot
                    // cannot be deleted, only copied. All other system scenes keep the delete
                    // button.
                    if (hexSceneId.startsWith("a3") && name.contains(".")) {
                        ivDelete.setVisibility(View.INVISIBLE);
                        ivCopy.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }

                    etEdit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Toast.makeText(EditActivity.this, getString(R.string.sys_scenes_cannot), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                }
                setJsonString();
            } else {
                etEdit.setText(sceneid + getString(R.string.log_scenes));
                tvHaxname.setText(hexSceneId);
            }
            // System scenes hide the picture row.
            if (scenePage == 2) {
                rlPic.setVisibility(View.GONE);
            }
            rlTimer.setVisibility(View.GONE);
            rlGo.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog();
            }
        });
        elseListAdapter = new ElseListAdapter(this, checkedList, view);
        rvElse.setLayoutManager(new CustomLinearLayoutManager(this));
        rvElse.setAdapter(elseListAdapter);
        // The cast assumes the default animator. Turning off change animations stops
        // notifyDataSetChanged from cross-fading rows.
        DefaultItemAnimator animator = (DefaultItemAnimator) rvElse.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvElse);

        rvElse.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Multi-item reordering only happens when more than one item is checked. The
                // rebuilt list1 then replaces checkedList, so the two stay in step.
                if (elseListAdapter.list_check.size() > 1) {
                    int y = (int) motionEvent.getY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            elseListAdapter.isLong = true;
                            if (elseListAdapter.list_check.size() > 1) {
                                int maxItem = elseListAdapter.list_check.size() - 1;
                                for (int i = 0; i < elseListAdapter.list_check.size(); i++) {
                                    if (toPosition < fromPosition) {
                                        // Moving up: the checked items are reinserted in order
                                        // starting at the drop position.
                                        elseListAdapter.list1.add(toPosition + i, elseListAdapter.list_check.get(i));
                                    } else {
                                        try {
                                            // Moving down: the block ends at the drop position.
                                            // For example, with 3 checked items and toPosition 5
                                            // they go to 3, 4 and 5. Start indices below 0 are
                                            // skipped.
                                            if ((toPosition - maxItem + i) > -1) {
                                                elseListAdapter.list1.add(toPosition - maxItem + i, elseListAdapter.list_check.get(i));
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                                checkedList.clear();
                                checkedList.addAll(elseListAdapter.list1);
                                elseListAdapter.notifyDataSetChanged();
                            }
                            // The checked selection is cleared on every finger lift, even when no
                            // reorder happened.
                            elseListAdapter.list_check.clear();
                            break;

                        default:
                            break;
                    }
                }
                // Returning false leaves the RecyclerView's own touch and drag handling in place.
                return false;
            }
        });
    }

    private void getPicture() {
        // Without a network, only a notice is shown and no request is sent. Otherwise the reply
        // text goes to setPicture from the network callback.
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");
            map.put("sn", sn);
            map.put("clientsid", clientsid);
            map.put("ctype", "2");
            map.put("id", "3");
            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    Log.d("EditActivity", "result=" + data);
                    setPicture(data);
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d("EditActivity", "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Screen for picking a background picture from a grid filtered by class and zone chips, plus
     * popups for managing solar or lunar date entries.
     */

    /**
     * Rebuilds the class, zone and photo lists from a JSON string shaped like {"photo":
     * {"classlist": [...], "zoneslist": [...], "photoslist": [...]}}. Adapters are built
     * afterwards on the UI thread, so this method can run on a background thread.
     */
    private void setPicture(String json) {
        // All four lists are cleared first, so calling this again replaces the previous data
        // instead of appending to it.
        classList.clear();
        zonesList.clear();
        photosList.clear();
        pictureshow.clear();

        // A sentinel with id "0" always goes in at index 0 of each chip list, before any parsed
        // entry. The filters treat position 0 as "no filter", so this entry must stay first. The
        // locals shadow the fields of the same name, so the fields are reached through this.
        PictureBean zonesList = new PictureBean();
        zonesList.setId("0");
        zonesList.setName(getString(R.string.re_photo));
        this.zonesList.add(zonesList);

        PictureBean classList = new PictureBean();
        classList.setId("0");
        classList.setName(getString(R.string.all_photo));
        this.classList.add(classList);

        // With null JSON only the two sentinels exist and the grid is empty, but the adapters are
        // still built below.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                // A missing key or malformed JSON throws JSONException, which ends parsing.
                // Entries added before the failure stay in the lists.
                String data = jsonObject.getString("photo");
                Log.d("EditActivity", "data=" + data);

                JSONObject jsonObject1 = new JSONObject(data);

                String args1 = jsonObject1.getString("classlist");
                Log.d("EditActivity", "args=" + args1);
                JSONArray jsonArray1 = new JSONArray(args1);
                // The id and name keys are optional per entry. A missing key leaves that field
                // null on the bean.
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject object = jsonArray1.getJSONObject(i);
                    String mId = null;
                    if (object.has("id")) {
                        mId = object.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object.has("name")) {
                        name = object.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);
                    this.classList.add(pictureBean);
                }

                String args2 = jsonObject1.getString("zoneslist");
                Log.d("EditActivity", "args=" + args2);
                JSONArray jsonArray2 = new JSONArray(args2);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject object = jsonArray2.getJSONObject(i);
                    String mId = null;
                    if (object.has("id")) {
                        mId = object.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object.has("name")) {
                        name = object.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setCheck(false);
                    this.zonesList.add(pictureBean);
                }

                String args3 = jsonObject1.getString("photoslist");
                Log.d("EditActivity", "args=" + args3);
                JSONArray jsonArray3 = new JSONArray(args3);
                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject object1 = jsonArray3.getJSONObject(i);
                    String mId = null;
                    if (object1.has("id")) {
                        mId = object1.getString("id");
                        Log.d("EditActivity", "mId=" + mId);
                    }

                    String name = null;
                    if (object1.has("name")) {
                        name = object1.getString("name");
                        Log.d("EditActivity", "name=" + name);
                    }

                    String classID = null;
                    if (object1.has("classid")) {
                        classID = object1.getString("classid");
                        Log.d("EditActivity", "classid=" + classID);
                    }

                    String zoneid = null;
                    if (object1.has("zoneid")) {
                        zoneid = object1.getString("zoneid");
                        Log.d("EditActivity", "zoneid=" + zoneid);
                    }

                    String url = null;
                    if (object1.has("url")) {
                        url = object1.getString("url");
                        Log.d("EditActivity", "url=" + url);
                    }

                    // The preview URL is cut to a relative path starting at "phone" or "scenes",
                    // and that path is the local cache key. For example, ".../res/phone/a1.png"
                    // becomes "phone/a1.png". If neither segment is present, the key stays "", no
                    // cache lookup or download happens, and the bean's url is "".
                    String previewKey = "";
                    if (object1.has("preview")) {
                        String preview = object1.getString("preview");
                        Log.d("EditActivity", "preview=" + preview);

                        if (preview.contains("/phone/")) {
                            previewKey = preview.substring(preview.indexOf("phone"));
                        } else if (preview.contains("/scenes/")) {
                            previewKey = preview.substring(preview.indexOf("scenes"));
                        }

                        // A cache miss starts a download of the full preview URL. Parsing does not
                        // wait for it, so the bitmap may still be absent when the photo is tapped.
                        if (!TextUtils.isEmpty(previewKey)) {
                            Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(previewKey);
                            if (bitmapFromLocal == null) {
                                //重新下载
                                LocalCacheUtils.downLoadBitmap(preview);
                            }
                        }
                    }

                    // Missing top defaults to 0. Only photos with top == 1 appear when no zone is
                    // chosen.
                    int top = 0;
                    if (object1.has("top")) {
                        top = object1.getInt("top");
                        Log.d("EditActivity", "top=" + top);
                    }
                    // The full "url" value goes into path. The trimmed cache key goes into url,
                    // and that key is what the click handler reads back as pic.
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setId(mId);
                    pictureBean.setName(name);
                    pictureBean.setClassid(classID);
                    pictureBean.setZoneid(zoneid);
                    pictureBean.setPath(url);
                    pictureBean.setUrl(previewKey);
                    pictureBean.setTop(top);
                    this.photosList.add(pictureBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Adapters and listeners are attached on the UI thread. setListenClass must run after both
        // chip adapters exist, because it registers listeners on them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                classAdapter = new PhotoAdapter(R.layout.item_photo, EditActivity.this.classList, EditActivity.this);
                CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(EditActivity.this);
                customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                poClass.setLayoutManager(customLinearLayoutManager);
                poClass.setAdapter(classAdapter);

                zoneAdapter = new PhotoAdapter(R.layout.item_photo, EditActivity.this.zonesList, EditActivity.this);
                CustomLinearLayoutManager customLinearLayoutManager2 = new CustomLinearLayoutManager(EditActivity.this);
                customLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                poZone.setLayoutManager(customLinearLayoutManager2);
                poZone.setAdapter(zoneAdapter);

                setListenClass();
            }
        });
    }

    /**
     * Fills the grid and wires the three click handlers. At start the grid holds every parsed
     * photo; the top == 1 restriction applies only after a chip is tapped.
     */
    private void setListenClass() {
        pictureshow.clear();
        pictureshow.addAll(photosList);

        photoadapter = new PictureChooseAdapter(R.layout.item_pic, pictureshow, this, 4);
        // The grid has three columns.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        phNet.setLayoutManager(layoutManager1);
        phNet.setAdapter(photoadapter);

        photoadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one picture is checked at a time: every flag is cleared before the tapped
                // one is set.
                for (PictureBean pictureBean : pictureshow) {
                    pictureBean.setCheck(false);
                }
                pictureshow.get(position).setCheck(true);
                // pic receives the trimmed cache key, not the remote URL, and the preview is
                // loaded from the local cache under that key.
                pic = pictureshow.get(position).getUrl();
                Log.d("EditActivity", "pic=" + pic);

                Bitmap bitmapFromLocal = LocalCacheUtils.getBitmapFromLocal(pic);
                Glide.with(EditActivity.this).asBitmap().load(bitmapFromLocal).into(ivEditPic);
                setImgBack();
                adapter.notifyDataSetChanged();
            }
        });

        // Class and zone filters combine. A selected zone matches on zone, and also on class when
        // a class is selected, ignoring top. With no zone selected, only top == 1 photos pass,
        // narrowed by class when one is selected. For example, classId=2 and zoneId=0 keeps photos
        // with top == 1 whose classid equals classList.get(2).getId().
        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                classAdapter.changeItemStatus(position);
                // Stored before filtering, so the zone handler later combines with this class
                // position.
                classId = position;

                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId()) && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1 && pictureBean.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (zoneId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(zoneId).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                }

                photoadapter.notifyDataSetChanged();
            }
        });

        // This handler uses the same rule as the class handler, with the roles of the two
        // positions swapped.
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                zoneAdapter.changeItemStatus(position);
                zoneId = position;

                pictureshow.clear();
                if (position > 0) {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId()) && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getZoneid().equals(zonesList.get(position).getId())) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                } else {
                    for (PictureBean pictureBean : photosList) {
                        if (classId > 0) {
                            if (pictureBean.getTop() == 1 && classList.get(classId).getId().equals(pictureBean.getClassid())) {
                                pictureshow.add(pictureBean);
                            }
                        } else {
                            if (pictureBean.getTop() == 1) {
                                pictureshow.add(pictureBean);
                            }
                        }
                    }
                }

                photoadapter.notifyDataSetChanged();
            }
        });
        // Marks the sentinel chips as selected so the highlight matches the initial zoneId and
        // classId of 0.
        zoneAdapter.changeItemStatus(0);
        classAdapter.changeItemStatus(0);
    }

    /**
     * Builds and shows the full-screen date popup. The upper list shows the user's entries and the
     * lower list shows the fixed dates, both for the mode chosen by lunar.
     */
    private void showDatePick() {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);

        // The lists given to the adapters here must match the branches in the click handlers
        // below, because a click position indexes the list chosen by the same lunar test.
        if ("0".equals(lunar)) {
            datePick.setText(getString(R.string.gong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, gongDates, EditActivity.this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
        } else {
            datePick.setText(getString(R.string.nong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, nongDates, EditActivity.this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(EditActivity.this, 1);
        dateRecycler.setLayoutManager(layoutManager);
        dateRecycler.setAdapter(dateAdapter);

        GridLayoutManager layoutManager1 = new GridLayoutManager(EditActivity.this, 1);
        holidayRecycler.setLayoutManager(layoutManager1);
        holidayRecycler.setAdapter(dateAdapter1);

        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null opens the add form, not the edit form.
                showAddDate(null);
            }
        });

        // Each tap toggles the select flag of one entry. Entries never exclude each other.
        dateAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (SolarTime.get(position).isSelect()) {
                        SolarTime.get(position).setSelect(false);
                    } else {
                        SolarTime.get(position).setSelect(true);
                    }
                } else {
                    if (list_nong.get(position).isSelect()) {
                        list_nong.get(position).setSelect(false);
                    } else {
                        list_nong.get(position).setSelect(true);
                    }
                }
                dateAdapter1.notifyDataSetChanged();
            }
        });

        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (gongDates.get(position).isSelect()) {
                        gongDates.get(position).setSelect(false);
                    } else {
                        gongDates.get(position).setSelect(true);
                    }
                } else {
                    if (nongDates.get(position).isSelect()) {
                        nongDates.get(position).setSelect(false);
                    } else {
                        nongDates.get(position).setSelect(true);
                    }
                }
                dateAdapter.notifyDataSetChanged();
            }
        });

        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The listeners read the popupWindow field when clicked, so they dismiss whichever popup
        // this method created last.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A touch outside the popup window dismisses it and consumes the event.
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
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * With timebean null this adds a new entry. Otherwise it edits the given entry in place.
     */
    public void showAddDate(Timebean timebean) {
        View viewAgree = LayoutInflater.from(this).inflate(R.layout.layout_add_date, null);
        dateChose = viewAgree.findViewById(R.id.tv_date_chose);
        etContent = viewAgree.findViewById(R.id.et_content);
        mYes = viewAgree.findViewById(R.id.yes);
        mNo = viewAgree.findViewById(R.id.no);

        editTextFilter.setChineseLimit(etContent, 20, this);

        // The edit form is prefilled from the entry. The add form keeps the layout's placeholder
        // text, which the validation below compares against.
        if (timebean != null) {
            dateChose.setText(timebean.getDate());
            etContent.setText(timebean.getFestival());
        }

        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits are saved without validation, and the entry's date comes from the shown
                // text.
                if (timebean != null) {
                    timebean.setFestival(etContent.getText().toString());
                    timebean.setDate(dateChose.getText().toString());
                    dateAdapter.notifyDataSetChanged();
                    popupWindow2.dismiss();
                } else {
                    // Adding needs a date other than the chose_date placeholder and a non-blank
                    // name. Only plain spaces are removed for the blank check, so a name made of
                    // tabs or newlines passes.
                    if (getString(R.string.chose_date).equals(dateChose.getText())) {
                        Toast.makeText(EditActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etContent.getText().toString()) || etContent.getText().toString().replaceAll(" ", "").length() == 0) {
                        Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                    } else {
                        // A new entry takes its date from repeat, not from the shown text. It
                        // starts selected and is appended to the list for the current mode.
                        if ("0".equals(lunar)) {
                            Timebean newTimebean = new Timebean();
                            newTimebean.setFestival(etContent.getText().toString());
                            newTimebean.setDate(repeat);
                            newTimebean.setSelect(true);
                            gongDates.add(newTimebean);
                            dateAdapter.notifyDataSetChanged();
                        } else {
                            Timebean newTimebean = new Timebean();
                            newTimebean.setFestival(etContent.getText().toString());
                            newTimebean.setDate(repeat);
                            newTimebean.setSelect(true);
                            nongDates.add(newTimebean);
                            dateAdapter.notifyDataSetChanged();
                        }
                        popupWindow2.dismiss();
                    }
                }
            }
        });

        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        dateChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        // The form's handlers read popupWindow2 when clicked, so they act on the popup created by
        // the latest call.
        popupWindow2 = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setContentView(viewAgree);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.anim_seek_select);
        popupWindow2.setClippingEnabled(true);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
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
        popupWindow2.showAtLocation(viewAgree, Gravity.CENTER, 0, 0);
    }

    /**
     * Edits one scene: its enable switch, timer, condition list and action list, plus delete and copy.
     */

    /**
     * Fills the switches, the condition list (addList) and the action list (checkedList) from
     * jsonString. It needs gson, the adapter and the bound views ready. null, "{}" and "null" text
     * are skipped, and a null parse result becomes an empty bean. Entries are appended and never
     * cleared here, so a second call adds them again.
     */
    private void setJsonString() {
                if (jsonString != null && !jsonString.equals("{}") && !jsonString.equals("null")) {
                    smartSetBean = gson.fromJson(jsonString, SmartSetBean.class);
                    if (smartSetBean == null) {
                        smartSetBean = new SmartSetBean();
                    }
                    // Only working == 1 turns the switch on.
                    if (smartSetBean.getWorking() == 1) {
                        sbEdit.setChecked(true);

                    } else {
                        sbEdit.setChecked(false);
                    }
                    if (smartSetBean.getIfX() != null) {
                        if (smartSetBean.getIfX().getWhen() != null) {
                            // enable becomes "1" or "0" here and is checked by copy. When ifX is
                            // absent it keeps its earlier value.
                            if (smartSetBean.getIfX().getWhen().getEnable() == 1) {
                                sbTimer.setChecked(true);
                                enable = "1";
                                if (smartSetBean.getIfX().getWhen().getTime() != null) {
                                    // "sunrise" highlights the sunrise label; any other non-null
                                    // time highlights sunset.
                                    if (smartSetBean.getIfX().getWhen().getTime().equals("sunrise")) {
                                        tvSettime.setTextColor(Color.WHITE);
                                        tvCurrenttime.setTextColor(Color.WHITE);
                                        tvArea.setTextColor(Color.WHITE);
                                        tvTimeArea.setTextColor(Color.WHITE);
                                        tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunset.setTextColor(Color.WHITE);
                                    } else {
                                        tvSettime.setTextColor(Color.WHITE);
                                        tvCurrenttime.setTextColor(Color.WHITE);
                                        tvArea.setTextColor(Color.WHITE);
                                        tvTimeArea.setTextColor(Color.WHITE);
                                        tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                                        tvSunrise.setTextColor(Color.WHITE);
                                        tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                                    }
                                    // 24-hour format, so 2:05 pm shows as "14:05".
                                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    String strs = format.format(curDate);
                                    tvCurrenttime.setText(strs);
                                }
                                // Concatenation makes the value text, so the lunar check below
                                // compares it with "0".
                                lunar = smartSetBean.getIfX().getWhen().getIslunar() + "";

                                if (smartSetBean.getIfX().getWhen().getRepeatname() != null) {
                                    repeatNemes = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeatname());
                                }
                                // Names pair with dates by index. If there are fewer names than
                                // dates, the extra dates have no festival. uiDates is rebuilt from
                                // scratch, and every entry starts selected.
                                if (smartSetBean.getIfX().getWhen().getRepeat() != null) {
                                    repeats = CommonUtils.stringToList(smartSetBean.getIfX().getWhen().getRepeat());
                                    uiDates.clear();
                                    for (int i = 0; i < repeats.size(); i++) {
                                        Timebean timebean = new Timebean();
                                        timebean.setDate(repeats.get(i));
                                        timebean.setSelect(true);
                                        if (repeatNemes != null && repeatNemes.size() > i) {
                                            timebean.setFestival(repeatNemes.get(i));
                                        }
                                        uiDates.add(timebean);
                                    }
                                }
                                repeatType = smartSetBean.getIfX().getWhen().getRepeattype();
                                // Only a "datelist" repeat is split. A saved date whose date and
                                // festival both equal a preset marks that preset selected and
                                // clears its own flag. Only dates left selected are custom and go
                                // to the extra list. Example: saved {A, B} with preset A gives
                                // preset A selected and only B added.
                                if ("datelist".equals(repeatType)) {

                                    if ("0".equals(lunar)) {
                                        for (Timebean timebean : uiDates) {
                                            for (int i = 0; i < SolarTime.size(); i++) {
                                                if ((SolarTime.get(i).getDate().equals(timebean.getDate()) && SolarTime.get(i).getFestival().equals(timebean.getFestival()))) {
                                                    SolarTime.get(i).setSelect(true);
                                                    timebean.setSelect(false);
                                                }
                                            }
                                            if (timebean.isSelect()) {
                                                gongDates.add(timebean);
                                            }

                                        }

                                    } else {
                                        //农历去除时间重复
                                        for (Timebean timebean : uiDates) {
                                            for (int i = 0; i < list_nong.size(); i++) {
                                                if ((list_nong.get(i).getDate().equals(timebean.getDate()) && list_nong.get(i).getFestival().equals(timebean.getFestival()))) {
                                                    list_nong.get(i).setSelect(true);
                                                    timebean.setSelect(false);
                                                }
                                            }
                                            if (timebean.isSelect()) {
                                                nongDates.add(timebean);
                                            }
                                        }
                                    }
                                }
                               // These run only when the timer is enabled, after the date lists
                               // are filled.
                               showCycle(loopType);
                               timeType(smartSetBean.getIfX().getWhen().getTimetype());
                               repeatType(smartSetBean.getIfX().getWhen().getRepeattype());
                            } else {
                                sbTimer.setChecked(false);
                                enable = "0";
                            }
                        } else {
                            sbTimer.setChecked(false);
                            enable = "0";
                        }
                    }
                    logical = smartSetBean.getLogical();
                    if (smartSetBean != null) {
                        if (smartSetBean.getIfX() != null) {

                            if (smartSetBean.getIfX().getDigitals() != null && smartSetBean.getIfX().getDigitals().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getDigitals().size(); i++) {
                                    SmartSetBean.IfBean.DigitalsBean ds = smartSetBean.getIfX().getDigitals().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue()));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setCategory("digitals");
                                    systemModel.setValue(Integer.parseInt(ds.getValue()));
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getAnalogs() != null && smartSetBean.getIfX().getAnalogs().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getAnalogs().size(); i++) {
                                    SmartSetBean.IfBean.AnalogsBean ds = smartSetBean.getIfX().getAnalogs().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    // Analog values are hex text, so "1F" becomes 31. Digital and
                                    // gps values are parsed as decimal. A parse failure is not
                                    // caught here and stops the rest of the load.
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue(), 16));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setValue(Integer.parseInt(ds.getValue(), 16));
                                    systemModel.setCategory("analogs");
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getCloudservice() != null && smartSetBean.getIfX().getCloudservice().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getCloudservice().size(); i++) {
                                    SmartSetBean.IfBean.CloudserviceBean ds = smartSetBean.getIfX().getCloudservice().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    systemModel.setCategory("cloudservice");
                                    // Cloudservice keeps its value as a list and sets no current
                                    // or value number.
                                    systemModel.setList(ds.getValue());
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                    if (ds.getClassType() != null) {
                                        systemModel.setSceneType(ds.getClassType());
                                    }
                                    systemModel.setCommand(ds.getCommand());
                                     addList.add(systemModel);
                                }
                            }
                            if (smartSetBean.getIfX().getGps() != null && smartSetBean.getIfX().getGps().size() > 0) {

                                for (int i = 0; i < smartSetBean.getIfX().getGps().size(); i++) {
                                    SmartSetBean.IfBean.GpsBean ds = smartSetBean.getIfX().getGps().get(i);
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setId(ds.getJoinnumber() + "");
                                    systemModel.setTitle(ds.getName());
                                    systemModel.setType(ds.getType() + "");
                                    // Gps sets only current, not value.
                                    systemModel.setCurrent(Integer.parseInt(ds.getValue()));
                                    systemModel.setCommand(ds.getCommand());
                                    systemModel.setCategory("gps");
                                    if (ds.getCompare() != null) {
                                        systemModel.setNote(ds.getCompare());
                                    }
                                    if (ds.getClassType() != null) {
                                        systemModel.setSceneType(ds.getClassType());
                                    }
                                     addList.add(systemModel);
                                }
                            }
                            // Refreshed once after all four groups. Digitals, analogs,
                            // cloudservice, then gps sets the list order.
                            addListAdapter.notifyDataSetChanged();
                        }
                        if (smartSetBean.getLogics() != null && smartSetBean.getLogics().size() > 0) {
                            for (int i = 0; i < smartSetBean.getLogics().size(); i++) {
                                SmartSetBean.LogicsBean ds = smartSetBean.getLogics().get(i);
                                if (ds.getValue() != null && !ByteUtils.isHex(ds.getValue())){
                                    ds.setValue(Integer.parseInt(ds.getValue(),16)+"");
                                }
                                ElseBean elseBean1 = new ElseBean();
                                // Actions 0, 2, 3, 5 and 6 address an object; actions 1 and 4 are
                                // push notifications and only carry contents. The first six hex
                                // characters of the object are the id, so "00000A…" gives id "10".
                                // A short or non-hex object is caught below and leaves the id
                                // null, so the did lookup further down is skipped.
                                if (ds.getAction() == 0 || ds.getAction() == 2 || ds.getAction() == 3 || ds.getAction() == 5 || ds.getAction() == 6) {
                                    if (ds.getObject() != null) {
                                        try {
                                            elseBean1.setId(Integer.parseInt(ds.getObject().substring(0, 6), 16) + "");
                                            // When characters 6 to 8 are "F8", data is read as
                                            // "serial:channel". For example "ABC123:2" gives
                                            // serial "ABC123" and channel 2. Data without a colon
                                            // sets neither.
                                            if (ds.getObject().substring(6, 8).equalsIgnoreCase("F8") && !TextUtils.isEmpty(ds.getData())) {
                                                String[] datas = ds.getData().split(":");
                                                if (datas.length > 1) {
                                                    elseBean1.setDeviceSerial(datas[0]);
                                                    elseBean1.setChannelNo(Integer.parseInt(datas[1]));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // An action without an object gets id "0".
                                        elseBean1.setId("0");
                                    }
                                    elseBean1.setObject(ds.getObject());
                                    elseBean1.setCommand(ds.getCommand());
                                    // typeX 2 takes its value from the slider; other types keep
                                    // the logic value.
                                    if (ds.getTypeX() == 2) {//判断是数字键还是模拟
                                        elseBean1.setValue( String.valueOf(ds.getSliderValue()));
                                    } else {
                                        elseBean1.setValue(ds.getValue());
                                    }
                                    if (ds.getAction() == 3) {
                                        // Action 3 packs four bytes as hex in object characters 8
                                        // to 16. For example "0A141E05" gives 10, 20, 30 and 5,
                                        // shown as "10 : 20 - 30 ± 5" and kept as time, start, end
                                        // and step.
                                        String data = ds.getObject().substring(8, 16);
                                         int number1 = Integer.parseInt(data.substring(0, 2), 16);
                                         int number2 = Integer.parseInt(data.substring(2, 4), 16);
                                         int number3 = Integer.parseInt(data.substring(4, 6), 16);
                                         int number4 = Integer.parseInt(data.substring(6, 8), 16);
                                        elseBean1.setDeal(number1 + " : " + number2 + " - " + number3 + " ± " + number4);
                                        elseBean1.setDealTime(String.valueOf(number1));
                                        elseBean1.setDealStart(String.valueOf(number2));
                                        elseBean1.setDealEnd(String.valueOf(number3));
                                        elseBean1.setDealStep(String.valueOf(number4));
                                    }
                                } else if (ds.getAction() == 1 || ds.getAction() == 4){//通知内容获取
                                    // Each push action overwrites contents, so the last push in
                                    // the list wins.
                                    contents =ds.getPush().getContents();
                                }
                                elseBean1.setName(ds.getNameX());
                                elseBean1.setTitle(ds.getNameX());
                                elseBean1.setAction(ds.getAction());
                                // sleep is divided by 100 for the delay, so 2500 gives 25.
                                elseBean1.setDelay(ds.getSleep() / 100);
                                elseBean1.setMin(ds.getMin());
                                elseBean1.setMax(ds.getMax());
                                if (ds.getNameen() != null) {
                                    elseBean1.setNameen(ds.getNameen());
                                }
                                if (ds.getCompare() != null) {
                                    elseBean1.setCompare(ds.getCompare());
                                }
                                // The order of these branches decides the model. typeX 1 on a
                                // non-push action is digitals, typed from the first stored match
                                // or "0" if none is found. typeX 2 is always analogs with type
                                // "2", even on a push action. Push is type "1", and anything else
                                // is digitals type "1".
                                if (ds.getTypeX() == 1 && ds.getAction() != 1 && ds.getAction() != 4) {
                                    //数字键
                                    SystemModel systemModel = null;
                                    elseBean1.setModel("digitals");
                                    List<SystemModel> systemModelList = new LinkedList<>();
                                    if (ds.getObject() != null) {
                                        try {
                                            // A failed lookup or parse is swallowed here, which
                                            // leaves the type at "0".
                                            systemModelList = systemModelDao.queryForlistidByLike(sn, Integer.parseInt(ds.getObject().substring(0, 6), 16) + "", elseBean1.getModel());
                                            if (systemModelList != null && systemModelList.size() > 0) {
                                                systemModel = systemModelList.get(0);
                                            }
                                        } catch (Exception e) {
                                          e.getMessage();
                                        }
                                    }
                                    if (systemModel != null) {
                                        elseBean1.setType(systemModel.getType());
                                    } else {
                                        elseBean1.setType("0");
                                    }
                                } else if (ds.getTypeX() == 2) {
                                    //模拟量
                                    elseBean1.setModel("analogs");
                                    elseBean1.setType("2");
                                } else if (ds.getAction() == 1 || ds.getAction() == 4) {
                                    //    推送通知
                                    elseBean1.setModel("push");
                                    elseBean1.setType("1");
                                } else {
                                    elseBean1.setModel("digitals");
                                    elseBean1.setType("1");
                                }
                                // The second lookup only fills did, parsed as an int from the
                                // first stored match. It runs only when an id was decoded or
                                // defaulted.
                                if (elseBean1.getId() != null) {
                                    List<SystemModel> systemModelList = systemModelDao.queryForlistidByLike(sn, elseBean1.getId(), elseBean1.getModel());
                                    if (systemModelList != null && systemModelList.size() > 0) {
                                        if (systemModelList.get(0).getDid() != null) {
                                            elseBean1.setDid(Integer.parseInt(systemModelList.get(0).getDid()));
                                        }
                                    }
                                }
                                checkedList.add(elseBean1);
                            }
                        }
                        // ifNumber counts every condition in addList, including any present before
                        // this load.
                        if (addList != null) {
                            ifNumber = addList.size();
                        }
                         // Runs last, so the mode display sees the complete condition and action
                         // lists.
                         showIfMode(smartSetBean.getLogical());
                    }
                }
    }
    /**
     * The network is checked when the user confirms, not when the dialog opens, and the dialog
     * closes either way.
     */
    private void showDeleteDialog() {
        final TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.deletescene_title), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    deleteScene();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });

    }

    /**
     * The dialog is closed before any check. Copy marks saveOrNew "3" and needs a non-empty name
     * and 1 to 999 actions. With auto "1" it also needs the timer on or at least one condition.
     * Any other auto value does nothing further.
     */
    private void showCopyDialog() {
        final TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.is_copy_scenes), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (NetUtils.isNetworkAvailable(EditActivity.this)) {
                    saveOrNew = "3";
                    // The copy suffix is appended on every confirm with a name, so two confirms add it twice.
                    if (!etEdit.getText().toString().equals("")) {
                        etEdit.setText(etEdit.getText() + EditActivity.this.getString(R.string.this_copy));
                    }
                    if (etEdit.getText().toString().equals("")) {
                        Toast.makeText(EditActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                    } else if (auto.equals("0")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else {
                                setCopyData();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    } else if (auto.equals("1")) {
                        if (checkedList != null && checkedList.size() > 0) {
                            if (checkedList.size() > 999) {
                                Toast.makeText(EditActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                            } else if (enable.equals("1") || addList.size() > 0) {
                                setCopyData();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.add_term), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.add_action), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks SceneData for a new scene on a worker thread. The parameter order is "3", "0", zoneid,
     * type, "". type is "globals" unless this is a zone page. Exceptions are swallowed, so a
     * failure before the callback shows nothing.
     */
    private void setCopyData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = "globals";
                if (isZonePage) {
                    type = switchType(scenePage);
                }
                List<String> parameter = new LinkedList<>();
                parameter.add("3");
                parameter.add("0");
                parameter.add(zoneid);
                parameter.add(type);
                parameter.add("");
                try {
                    SceneData.getData(parameter, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result,final String sceneids) {
                            // The new id is stored on the callback thread before the UI work is
                            // posted, so uploadUrl sees it.
                            sceneid = sceneids;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // requests restarts at zero for each copy before the upload
                                    // chain begins.
                                    requests = 0;
                                    uploadUrl();
                                }
                            });
                        }

                        @Override
                        public void errorData(final String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EditActivity.this, result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                  e.getMessage();
                }
            }
        }).start();
    }

    private void deleteScene() {
        DialogUtils.showProgressDialog(EditActivity.this, getString(R.string.deletescene_load));
        // idcode goes into the MD5 token only and is never sent as a field. The hashed text is
        // exactly "cmd=deletescene|sn=<sn>|idcode=<idcode>".
        String token = "cmd=deletescene|sn=" + sn + "|idcode=" + idcode;
        token = MD5Utils.md5(token);
        // ConcurrentSkipListMap keeps the keys sorted (clientsid, cmd, lang, model, scenesid, sn,
        // token, uuid). It throws NullPointerException on a null value, so every field put here
        // must already be set.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "deletescene");
        map.put("sn", sn);
        map.put("clientsid", clientsid);
        map.put("scenesid", sceneid);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("lang", language);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("EditActivity", "result=" + result);
                dealDeleteBackRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(EditActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The reply nests JSON inside strings. The outer "response" string is itself JSON holding
     * "args", and "args" holds "result". Only a result of exactly "pass" counts as success; any
     * other result text is shown to the user as is. A null response does nothing.
     */
    private void dealDeleteBackRes(String response) {
        if (null != response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String data = jsonObject.getString("response");
                Log.d("EditActivity", "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d("EditActivity", "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result = jsonObject2.getString("result");
                Log.d("EditActivity", "result=" + result);
                // The dialog, DAO delete and toasts run inside runOnUiThread, so they happen on
                // the UI thread whichever thread hands in the response.
                runOnUiThread(() -> {
                    DialogUtils.closeDialog();
                    if (result.equals("pass")) {
                        SystemModel scene = systemModelDao.queryForid(sn, sceneid, "digitals");
                        if (scene != null) {
                            systemModelDao.delete(scene);
                            Intent intent = new Intent();
                            intent.putExtra("delete", 2);
                            // Result code 1 with extra "delete"=2 tells the caller the scene was
                            // removed. If no local row matches sn and sceneid in "digitals", the
                            // screen closes with no result and no toast.
                            setResult(DELETE_CODE, intent);
                            AppManager.finishActivity(this);
                            Toast.makeText(this, getString(R.string.deletescene_success), Toast.LENGTH_SHORT).show();
                        } else {
                            AppManager.finishActivity(this);
                        }
                    } else Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the picture switches to the picture panel and marks it as page 2.
     */
    private void initIfView() {
        ivEditPic.setOnClickListener(view -> {
            inPage = 2;
            slPicAuto.setVisibility(View.VISIBLE);
            llEditControl.setVisibility(View.GONE);
            isUpData = true;
        });
        time_clock.setOnClickListener(v -> {
            // The clock entries are rebuilt from list_clock on each tap. Clearing first keeps
            // repeated taps from adding duplicates.
            deviceBeans.clear();
            for (String string : list_clock) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setData(string);
                deviceBean.setNameen(string);
                deviceBeans.add(deviceBean);
            }
            time_clock.setTextColor(getResources().getColor(R.color.colorAccent));
            showClockList(true);
            isUpData = true;
        });
    }

    private void initIfData() {
        tvTimeArea.setText(getString(R.string.edit_exp));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM 月 dd 日");
        Date curDate = new Date(System.currentTimeMillis());
        // Both lists come from the same query. model0 entries are given value and current 31, and
        // model1 entries 30.
        List<SystemModel> json_device = systemModelDao.queryForcategory(sn, "digitals","0");
        List<SystemModel> json_device1 = systemModelDao.queryForcategory(sn, "digitals","0");
        List<SystemModel> json_device2 = systemModelDao.queryForcat(sn, "analogs");

        List<SystemModel> redModels = systemModelDao.queryForname(sn, "red");
        List<SystemModel> greenModels = systemModelDao.queryForname(sn, "green");
        List<SystemModel> blueModels = systemModelDao.queryForname(sn, "blue");
        List<SystemModel> whiteModels = systemModelDao.queryForname(sn, "white");
        List<SystemModel> colorModels = systemModelDao.queryForname(sn, "color");
        List<SystemModel> brightnessModels = systemModelDao.queryForname(sn, "brightness");
        List<SystemModel> cj3= systemModelDao.queryFortype(sn,"4");
        List<SystemModel> cj = systemModelDao.queryFormodeltype(sn,"Thermostat", "digitals");
        List<SystemModel> cj1 = systemModelDao.queryFormodeltype(sn,"Hvac", "digitals");
        List<SystemModel> cj2 = systemModelDao.queryFormodeltype(sn, "FreshAir", "digitals");
        List<SystemModel> cj4 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        List<SystemModel> cj5 = systemModelDao.queryFormodeltype(sn, "Light", "digitals");
        itemsBeans= itemsBeanDao.queryFormodel(sn, "Streaming");

        // Each query result is skipped when it is null. Entries whose model is "Scene" are left
        // out of model0 and model1.
        if (json_device != null) {
            for (SystemModel model : json_device) {
                if (!model.getModel().equals("Scene")) {
                    model.setValue(31);
                    model.setCurrent(31);
                    model0.add(model);
                }
            }
        }
        if (json_device1 != null) {
            for (SystemModel model : json_device1) {
                if (!model.getModel().equals("Scene")) {
                    model.setValue(30);
                    model.setCurrent(30);
                    model1.add(model);
                }
            }
        }
        // model2 gathers Thermostat, Hvac, FreshAir and Light digitals set to 31. model3 takes
        // Light digitals set to 30.
        if (cj != null) {
            for (SystemModel model : cj) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj1 != null) {
            for (SystemModel model : cj1) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj2 != null) {
            for (SystemModel model : cj2) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj4 != null) {
            for (SystemModel model : cj4) {
                model.setValue(31);
                model.setCurrent(31);
                model2.add(model);
            }
        }
        if (cj5 != null) {
            for (SystemModel model : cj5) {
                model.setValue(30);
                model.setCurrent(30);
                model3.add(model);
            }
        }
        // model4 gathers analogs plus every entry named red, green, blue, white, color or
        // brightness.
        if (json_device2 != null) {
            model4.addAll(json_device2);
        }
        if (redModels != null) {
            model4.addAll(redModels);
        }
        if (greenModels != null) {
            model4.addAll(greenModels);
        }


        if (blueModels != null) {
            model4.addAll(blueModels);
        }

        if (whiteModels != null) {
            model4.addAll(whiteModels);
        }

        if (colorModels != null) {
            model4.addAll(colorModels);
        }

        if (brightnessModels != null) {
            model4.addAll(brightnessModels);
        }

        // data_pagelist holds the bare labels in the same order as data_page, so index i in both
        // lists refers to the same category.
        data_pagelist.add(getString(R.string.chufa));
        data_pagelist.add(getString(R.string.fuwei));
        data_pagelist.add(getString(R.string.dakai));
        data_pagelist.add(getString(R.string.guanbi));
        data_pagelist.add(getString(R.string.dayu));
        data_pagelist.add(getString(R.string.dengyu));
        data_pagelist.add(getString(R.string.xiaoyu));
        data_pagelist.add(getString(R.string.budengyu));
        data_pagelist.add(getString(R.string.preset));
        data_pagelist.add(getString(R.string.weizhi));
        data_pagelist.add(getString(R.string.tq));
        data_pagelist.add(getString(R.string.qiwen));
        data_pagelist.add(getString(R.string.sd));
        data_pagelist.add(getString(R.string.fs));
        data_pagelist.add(getString(R.string.kqzl));
        // Trigger and reset both show model1's size, open shows model2's, close shows model3's,
        // and the four comparisons all show model4's. model0 is not counted here.
        data_page.add(getString(R.string.chufa) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fuwei) + "(" + model1.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dakai) + "(" + model2.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.guanbi) + "(" + model3.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dayu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.dengyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.xiaoyu) + "(" + model4.size() + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.budengyu) + "(" + model4.size() + getString(R.string.ge) + ")");

        if (itemsBeans!=null) {
            // Each streaming item counts as 32 presets. For example, 3 items show "(96" plus the
            // unit text.
            data_page.add(getString(R.string.preset) + "(" + (itemsBeans.size()*32) + getString(R.string.ge) + ")");
        } else {

            data_page.add(getString(R.string.preset) + "(0" + getString(R.string.ge) + ")");
        }
        // The remaining categories show fixed counts, not counts from the database.
        data_page.add(getString(R.string.weizhi) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.tq) + "(8" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.qiwen) + "(4" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.sd) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.fs) + "(2" + getString(R.string.ge) + ")");
        data_page.add(getString(R.string.kqzl) + "(2" + getString(R.string.ge) + ")");

        zonesBeans = zonesBeanDao.queryForAll();


        zoneList.clear();
        // Zone entries use the zone name as both name and title.
        for (ZonesBean zonesBean : zonesBeans) {
            SystemModel systemModel = new SystemModel();
            systemModel.setName(zonesBean.getName());
            systemModel.setTitle(zonesBean.getName());
            zoneList.add(systemModel);
        }

        elseList.clear();
        // elseList titles include the count suffix, because they are built from data_page.
        for (String string : data_page) {
            SystemModel systemModel = new SystemModel();
            systemModel.setName(string);
            systemModel.setTitle(string);
            elseList.add(systemModel);
        }
        // An empty label falls back to timeData only when it contains ':', as in "07:30".
        // Otherwise the current label text becomes timeData.
        tvCurrenttime.setOnClickListener(v -> {
            String defaultShowText = "";
            if (TextUtils.isEmpty(tvCurrenttime.getText().toString())) {
                if (!TextUtils.isEmpty(timeData)) {
                    String[] timeParts = timeData.split(":");
                    if (timeParts.length >= 2) {
                        defaultShowText = timeData;
                    }
                }
            } else {
                timeData = tvCurrenttime.getText().toString();
                defaultShowText = tvCurrenttime.getText().toString();
            }
            isUpData = true;
            timeType = timeType("time");
            showTimePicker(defaultShowText);
        });
        // timeData holds a span as "begin-end", and the label shows it as begin+hour+to+end+hour.
        // For example, "8-18" becomes "8", hour, to, "18", hour. When the label is filled in, it
        // is parsed back the same way with the hour text stripped. If it does not split into two
        // parts, timeData keeps its old value.
        tvTimeArea.setOnClickListener(v -> {
            String defaultShowText = "";
            if (TextUtils.isEmpty(tvTimeArea.getText().toString())) {//设置默认选中的点
                if (!TextUtils.isEmpty(timeData)) {
                    String[] spanParts = timeData.split("-");
                    if (spanParts.length >= 2) {
                        defaultShowText = spanParts[0] + getString(R.string.hour) + getString(R.string.to) + spanParts[1] + getString(R.string.hour);
                    }
                }
            } else {
                String dfStr = tvTimeArea.getText().toString();
                String[] dfStrArray = dfStr.split(getString(R.string.to));
                if (dfStrArray.length >= 2) {
                    String bt = dfStrArray[0];
                    String et = dfStrArray[1];
                    bt = bt.replace(getString(R.string.hour), "");
                    et = et.replace(getString(R.string.hour), "");
                    timeData = bt + "-" + et;
                }
                defaultShowText = tvTimeArea.getText().toString();//设置默认选中的点
            }
            isUpData = true;
            timeType = timeType("space");
            showAreaPicker(defaultShowText);
        });
        // Sunrise and sunset are stored as keywords in timeData under the "timer" type, not as
        // clock times.
        tvSunrise.setOnClickListener(v -> {
            timeData = "sunrise";
            timeType = timeType("timer");
            isUpData = true;
        });
        tvSunset.setOnClickListener(v -> {
            timeData = "sunset";
            timeType = timeType("timer");
            isUpData = true;
        });
        // A single run always sets repeat to "1".
        tvSingle.setOnClickListener(v -> {
            repeat = "1";
            repeatType = repeatType("single");
            isUpData = true;
        });
        showWeekChoose();
        tvGong.setOnClickListener(v -> {
            repeatType = repeatType("datelist");
            lunar = "0";
            showCalendarType(lunar);
            showDatePick();
            isUpData = true;
        });
        // The lunar flag ("0" here for gong, "1" for nong) is set before the date picker opens.
        tvNong.setOnClickListener(v -> {
            repeatType = repeatType("datelist");
            lunar = "1";
            showCalendarType(lunar);
            showDatePick();
            isUpData = true;
        });
        // "All" is highlighted at start, and the count appears only on the selected mode's label.
        tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
        tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
        tvAny.setOnClickListener(v -> {
            logical = "or";
            showIfMode(logical);
            isUpData = true;
            tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
            tvAll.setText(getString(R.string.edit_all));
        });
        tvAll.setOnClickListener(v -> {
            logical = "and";
            showIfMode(logical);
            isUpData = true;
            tvAny.setText(getString(R.string.edit_any));
            tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");
        });
        // The switch starts checked, but working is written only when the switch changes.
        sbEdit.setChecked(true);
        // Every listener sets isUpData, so any user change on this screen marks the scene as
        // modified.
        sbEdit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                working = "0";
            } else {
                working = "1";
            }
            isUpData = true;
        });
        // The cursor stays hidden until the field is tapped, and the tap also counts as an edit.
        etEdit.setCursorVisible(false);
        etEdit.setOnClickListener(v -> {
            isUpData = true;
            etEdit.setCursorVisible(true);
        });
        // enable ("1" or "0") follows the visibility of the timer panel. Turning it on resets the
        // display to the time and single-repeat choices.
        sbTimer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llTimer.setVisibility(View.VISIBLE);
                enable = "1";
                timeType("time");
                repeatType("single");
                showCycle("single");
            } else {
                llTimer.setVisibility(View.GONE);
                enable = "0";
            }
            isUpData = true;
        });
        // The picture chooser is hidden only when this is a zone page and scenePage is 3.
        if (!isZonePage || scenePage != 3) {
            showPictureChoose();
        }

        addListAdapter = new AddListAdapter(this, addList);
        rvIf.setLayoutManager(new CustomLinearLayoutManager(this));
        rvIf.setAdapter(addListAdapter);
        // After an item click, the condition count is recomputed from addList. It is shown only on
        // the label of the active mode ("or" for any, otherwise all).
        addListAdapter.setOnItemClickListener(position -> {
            ifNumber = addList.size();
            if (logical.equals("or")) {
                tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
                tvAll.setText(getString(R.string.edit_all));
            } else {
                tvAny.setText(getString(R.string.edit_any));
                tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");
            }
        });
    }
    private void showPictureChoose() {
        AssetManager assetManager = getResources().getAssets();//获得该应用的AssetManager
        String[] path = null;
        try {
            path = assetManager.list("source/models/scene");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> pathLists = Arrays.asList(path);
        picList.clear();
        if (pathLists != null && pathLists.size() > 0) {
            for (String s : pathLists) {
                // Only files starting with "0" and ending with "@2x.png" are offered as scene
                // pictures.
                if (s.startsWith("0") && s.endsWith("@2x.png")) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(s);
                    pictureBean.setCheck(false);
                    picList.add(pictureBean);
                }
            }
            Log.d("EditActivity","path="+picList.size());
        }
        //默认值
        if (saveOrNew.equals("2")) {
            for (PictureBean p : picList) {
                String pathS = p.getPath();
                pathS = pathS.substring(0, pathS.length() - 7);
                pathS = pathS + ".png";
                // Preselection matches by suffix, so a pic stored with any directory prefix still
                // matches. pic must be non-null whenever saveOrNew is "2".
                if (pic.endsWith(pathS)) {
                    p.setCheck(true);
                } else {
                    p.setCheck(false);
                }
            }
        }
        pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 2);
        //图片列表区域
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPic.setLayoutManager(layoutManager);
        rvPic.setAdapter(pictureChooseAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) rvPic.getItemAnimator();
        // With change animations off, notifyDataSetChanged redraws items without the cross-fade
        // between check states.
        animator.setSupportsChangeAnimations(false);
        pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击图片事件
                for (PictureBean p : picList) {
                    p.setCheck(false);
                }
                picList.get(position).setCheck(true);
                String picName = picList.get(position).getPath();
                // Same 7-character strip as in the default-selection loop. pic keeps the plain
                // ".png" name, while the preview below loads the listed "@2x" asset.
                picName = picName.substring(0, picName.length() - 7);
                picName = picName + ".png";
                // "diy.png" is stored under /devices/scene/; every other picture is stored under
                // /models/scene/.
                if (picName.equals("diy.png")) {
                    pic = "/devices/scene/" + picName;
                } else {
                    pic = "/models/scene/" + picName;
                }
                Bitmap bitmap = BitmapUtils.getAssetsBitmap(EditActivity.this, "/models/scene/" + picList.get(position).getPath());
                Glide.with(EditActivity.this).asBitmap().load(bitmap).into(ivEditPic);
                setImgBack();
                //刷新数据
                pictureChooseAdapter.notifyDataSetChanged();
            }
        });
        // Pictures are loaded from getPicture only when scenePage is 1.
        if (scenePage == 1) {
            getPicture();
        }

    }
    private void showSmartChooseList(final int action) {
        // A popup is built only when none is showing. Per-popup state is reset so a reopened
        // picker starts on page 1 with no operator, type or weather value carried over.
        if (popupWindow == null || !popupWindow.isShowing()) {//弹出条目
            page_aotu=1;
            point_aotu=-1;
            addNote="";
            tempType="";
            weatherValue="";
            ifType="";
            popupView = LayoutInflater.from(this).inflate(R.layout.item_smartlist, null);
            RecyclerView recyclerView = popupView.findViewById(R.id.rv_list);

            iv_up = popupView.findViewById(R.id.iv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu = 1;
                        point_aotu=-1;
                        popupWindow.dismiss();
                    }
                }
            });

            allModels.clear();
            if(action==5||action==6){
                // Actions 5 and 6 show only the first 8 entries. elseList must hold at least 8
                // items here, or subList throws.
                allModels.addAll(elseList.subList(0, 8));
            }else{
                allModels.addAll(elseList);
            }

            autoAdapter = new AutoAdapter(this, allModels,action);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(autoAdapter);
            DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);

            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Page 2 goes back to the top-level list. Any other page, such as the page-3
                    // device list, goes back to the zone list on page 2.
                    if (page_aotu==2) {
                        page_aotu = 1;
                        isSwitchPage = false;
                        allModels.clear();
                        if(action==5||action==6){
                            allModels.addAll(elseList.subList(0, 8));    
                        }else{
                            allModels.addAll(elseList);
                        }
                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    } else{
                        page_aotu = 2;
                        isSwitchPage = false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }

                }
            });
            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,int id) {
                    switch (id) {
                        case 0:
                            // A page above 1 means the tapped row is a zone. First-level rows 0 to
                            // 3 each pick their own model list, and rows 4 to 7 all share model4
                            // and differ only in the comparison operator.
                            if (page_aotu > 1) {
                                page_aotu=3;
                                allModels.clear();
                                isSwitchPage = true;
                                if (point_aotu < 8) { //区域
                                    if (point_aotu == 0) {
                                        setZonePage(allModels, zonesBeans.get(position), model0);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 1) {
                                        setZonePage(allModels, zonesBeans.get(position), model1);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 2) {
                                        setZonePage(allModels, zonesBeans.get(position), model2);
                                        autoAdapter.notifyDataSetChanged();
                                    } else if (point_aotu == 3) {
                                        setZonePage(allModels, zonesBeans.get(position), model3);
                                        autoAdapter.notifyDataSetChanged();
                                    } else {
                                        setZonePage(allModels, zonesBeans.get(position), model4);
                                        autoAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                page_aotu=2;
                                // point_aotu remembers the first-level row for every later tap
                                // until the popup is rebuilt. Rows 0 to 3 leave addNote empty;
                                // rows 4 to 7 set the operators >, ==, < and != for zone
                                // conditions.
                                point_aotu = position;
                                iv_up.setVisibility(View.VISIBLE);
                                allModels.clear();
                                switch (position) {//操作类型
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7://区域
                                        ifType="";
                                        if(point_aotu==4){
                                            addNote=">";
                                        }else if(point_aotu==5){
                                            addNote="==";
                                        }else if(point_aotu==6){
                                            addNote="<";
                                        }else if(point_aotu==7){
                                            addNote="!=";
                                        }

                                        allModels.addAll(zoneList);
                                        autoAdapter.notifyDataSetChanged();
                                        break;
                                    case 8://定时
                                    case 9://位置
                                    case 10://天气
                                    case 11://温度区间
                                    case 12://湿度
                                    case 13://风力
                                    case 14://污染
                                        isSwitchPage = true;
                                        // Rows 10 to 14 are tagged "cloudservice". Row 8 gets no
                                        // tag here, and row 9 is tagged "gps" only when a
                                        // condition is added.
                                        if(point_aotu>9){
                                            ifType="cloudservice";
                                        }
                                        setAotuPage(position, allModels);
                                        autoAdapter.notifyDataSetChanged();
                                        break;
                                }
                            }

                            break;
                        case R.id.iv_add://添加
                            // Rows whose countTime is 4 or more get an operator and a value
                            // appended to their title. With title "T", operator ">", current 25
                            // and unit "C", the title becomes "T > 25C". A "%" unit is left off.
                            if (allModels.get(position).getCountTime() >= 4) {//区域 自定义 天气
                                String dw="";
                                if((allModels.get(position).getUnit()!=null)&&!allModels.get(position).getUnit().equals("%")){
                                    dw=allModels.get(position).getUnit();
                                }
                                if (point_aotu == 9) {//位置
                                    // For location, row 0 gives "<" and every other row gives ">".
                                    if(position==0){
                                        addNote="<";
                                    }else{
                                        addNote=">";
                                    }
                                    ifType="gps";

                                }
                                if (point_aotu == 10) {//天气
                                    addNote = "==";
                                    weatherValue = weatherValue(position);
                                    tempType = "weather";
                                } else if (point_aotu == 11) {//温度
                                    // Temperature rows 0 to 3 map to ">" temp, "<" temp, ">"
                                    // temphigh and "<" templow.
                                    if (position == 0) {//大于
                                        addNote = ">";
                                        tempType = "temp";
                                    } else if (position == 1) {
                                        addNote = "<";
                                        tempType = "temp";
                                    }else if(position == 2){
                                        addNote = ">";
                                        tempType = "temphigh";
                                    }else if(position == 3){
                                        addNote = "<";
                                        tempType = "templow";
                                    }
                                } else if (point_aotu > 11) {
                                    if(point_aotu==12){
                                        tempType = "humidity";
                                    }else if(point_aotu==13){
                                        tempType = "windspeed";
                                    }else if(point_aotu==14){
                                        tempType = "aqi";
                                    }
                                    // Only rows 0 and 1 set an operator here. Any other row keeps
                                    // whatever addNote already held.
                                    if (position == 0) {//大于
                                        addNote = ">";
                                    } else if (position == 1) {
                                        addNote = "<";
                                    }
                                }

                                // The category is overwritten only for gps and cloudservice rows.
                                // Other rows keep their own category, and that category decides
                                // the type set below.
                                if(ifType.equals("gps")||ifType.equals("cloudservice")){
                                    allModels.get(position).setCategory(ifType);
                                }
                                allModels.get(position).setSceneType(tempType);
                                allModels.get(position).setList(weatherValue);
                                allModels.get(position).setNote(addNote);
                                allModels.get(position).setTitle(allModels.get(position).getTitle()+" "+addNote+" "+allModels.get(position).getCurrent()+dw);
                            }
                            // Actions 5 and 6 turn the row into an ElseBean in checkedList. Every
                            // other action appends the row itself to addList and updates the
                            // header text and counters.
                            if(action==5||action==6){
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(allModels.get(position).getId());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setValue(allModels.get(position).getValue()+"");
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setName(allModels.get(position).getName());
                                elseBean.setTitle(allModels.get(position).getTitle());
                                elseBean.setAction(action);
                                elseBean.setMin(allModels.get(position).getMin());
                                elseBean.setMax(allModels.get(position).getMax());
                                if(allModels.get(position).getNameen()!=null){
                                    elseBean.setNameen(allModels.get(position).getNameen());    
                                }
                                elseBean.setCompare(addNote);
                                elseBean.setGrade(1);
                                // Category "digitals" always maps to type "4". A null category
                                // falls back to type "0" and takes the model from getModel.
                                if(allModels.get(position).getCategory()!=null){
                                    if(allModels.get(position).getCategory().equals("digitals")){
                                        elseBean.setType("4");
                                    }else{
                                        elseBean.setType(allModels.get(position).getType());
                                    }
                                    elseBean.setModel(allModels.get(position).getCategory());
                                }else{
                                    elseBean.setType("0");
                                    elseBean.setModel(allModels.get(position).getModel());
                                }
                                checkedList.add(elseBean);
                                elseListAdapter.notifyDataSetChanged();
                                popupWindow.dismiss();
                                
                            }else{
                                addList.add(allModels.get(position));
                                addListAdapter.notifyDataSetChanged();
                                String sName="";
                                // The edit text always names the first condition, using its name,
                                // then its title, and finally nothing after the prefix.
                                if (addList.get(0).getName() != null) {
                                    sName=addList.get(0).getName();
                                }else if(addList.get(0).getTitle() != null){
                                    sName=addList.get(0).getTitle();
                                }
                                etEdit.setText(getString(R.string.dang)+sName);
                                ifNumber=addList.size();
                                // The count is shown on whichever tab matches logical. logical
                                // must be non-null here.
                                if(logical.equals("or")){
                                    tvAny.setText(getString(R.string.edit_any)+"("+ifNumber+")");
                                    tvAll.setText(getString(R.string.edit_all));
                                }else{
                                    tvAny.setText(getString(R.string.edit_any));
                                    tvAll.setText(getString(R.string.edit_all)+"("+ifNumber+")");
                                }
                            }
                            popupWindow.dismiss();
                            break;


                    }

                }
            });
            SmartRefreshLayout mSmartRefreshLayout = popupView.findViewById(R.id.sl_page1);

            int orientation = getResources().getConfiguration().orientation;
            // 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the popup width is 700dp.
            if (orientation == 2) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The refresh header is used as a pull-down-to-close gesture. A trigger rate of 1
            // means the list must be pulled the full header height before the popup closes.
            mSmartRefreshLayout.setHeaderHeight(150);
            mSmartRefreshLayout.setHeaderTriggerRate(1f);
            mSmartRefreshLayout.setReboundDuration(10);
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.setContentView(popupView);
            // Translucent black, with alpha 0xA8 (168 of 255, about 66%), dims the screen behind
            // the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            // The popup needs the input method, and the window pans rather than resizes when the
            // keyboard opens.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed, so it never reaches the
            // activity underneath.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //在底部显示
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Maps the localized comparison labels to operator symbols. Any other string is returned
     * unchanged, and s must not be null.
     */
    private String switchText(String s){
        if(s.equals(getString(R.string.dayu))){
            s=">";
        }else if(s.equals(getString(R.string.dengyu))){
            s="==";
        }else if(s.equals(getString(R.string.xiaoyu))){
            s="<";
        }else if(s.equals(getString(R.string.budengyu))){
            s="!=";
        }
        return s;
    }

    /**
     * This adds the automatic-condition entries for one page. Position 8 takes digital points from
     * the database. Positions 9 to 14 add fixed entries with a category, range and unit. Any other
     * position adds nothing. data_pagelist must hold at least position + 1 entries.
     */
    private void setAotuPage(int position, List<SystemModel> modelList) {
        if (position == 8) {
            //数字量
            if (itemsBeans != null) {
                for (ItemsBean itemsBean : itemsBeans) {
                    List<SystemModel> systemModels
                            = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "digitals");
                    if (systemModels != null && systemModels.size() > 0) {
                        for (SystemModel systemModel : systemModels) {
                            // The id is decimal text, so a non-numeric id throws
                            // NumberFormatException. It is re-read in hex so that its last two hex
                            // digits can be taken as the low byte.
                            String id = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(systemModel.getId())));
                            // The low byte comes from the last two hex digits. For example, id
                            // "4107" is 0x100B, its tail "0B" gives 11, and the entry is kept.
                            // Only low bytes 11 to 42 pass the check below.
                            int number = Integer.parseInt(id.substring(id.length() - 2), 16);
                            if (number > 10 && number < 43) {
                                // This renames the object returned by the query before it is
                                // added.
                                systemModel.setName(itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setTitle(data_pagelist.get(position) + "." + itemsBean.getName() + "." + systemModel.getName());
                                systemModel.setChecked(true);
                                systemModel.setCountTime(point_aotu);
                                modelList.add(systemModel);
                            }
                        }
                    }
                }
            }
        } else if (position == 9) {
            // Position 9 entries are analogs from 100 to 1000 in metres.
            String[] arry = {getString(R.string.ddzjwz), getString(R.string.lkzjwz)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                systemModel.setMin(100);
                systemModel.setMax(1000);
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                systemModel.setUnit("m");
                modelList.add(systemModel);
            }
        } else if (position == 10) {
            // Position 10 entries carry no category, range or unit.
            String[] arry = {getString(R.string.qts), getString(R.string.dys), getString(R.string.yts), getString(R.string.yys),
                    getString(R.string.yxs), getString(R.string.yms), getString(R.string.yws), getString(R.string.yycs)};
            for (String string: arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                systemModel.setCountTime(point_aotu);
                systemModel.setChecked(true);
                modelList.add(systemModel);
            }
        } else if (position == 11) {
            String[] arry = {getString(R.string.dqqw) + getString(R.string.gaoyu),
                    getString(R.string.dqqw) + getString(R.string.diyu),
                    getString(R.string.zgqw) + getString(R.string.gaoyu),
                    getString(R.string.zdqw) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Temperature conditions range from -32 to 32 degrees Celsius.
                systemModel.setMin(-32);
                systemModel.setMax(32);
                systemModel.setUnit("℃");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 12) {
            String[] arry = {getString(R.string.sd) + getString(R.string.gaoyu), getString(R.string.sd) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Humidity conditions range from 0 to 100 percent.
                systemModel.setMin(0);
                systemModel.setMax(100);
                systemModel.setUnit("%");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 13) {
            String[] arry = {getString(R.string.fs) + getString(R.string.gaoyu), getString(R.string.fs) + getString(R.string.diyu)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // Wind speed conditions range from 0 to 220 km/h.
                systemModel.setMin(0);
                systemModel.setMax(220);
                systemModel.setUnit("km/h");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        } else if (position == 14) {
            String[] arry = {getString(R.string.zsgy), getString(R.string.zsdy)};
            for (String string : arry) {
                SystemModel systemModel = new SystemModel();
                systemModel.setCategory("analogs");
                systemModel.setTitle(data_pagelist.get(position) + "." + string);
                systemModel.setName(data_pagelist.get(position) + "." + string);
                // AQI conditions range from 0 to 500.
                systemModel.setMin(0);
                systemModel.setMax(500);
                systemModel.setUnit("AQI");
                systemModel.setChecked(true);
                systemModel.setCountTime(point_aotu);
                modelList.add(systemModel);
            }
        }
    }

    /**
     * This adds one condition entry for each model in allModels whose zone id matches the zone.
     * The name is prefixed with the item name, or with the name of a related analog entry, and
     * then with the zone and a feature label taken from the model type. The title is prefixed with
     * the page name and the zone. A null zone id on the zone throws.
     */
    private void setZonePage(List<SystemModel> modelList, ZonesBean zonesBean, List<SystemModel> allModels) {
        if (allModels != null && allModels.size() > 0) {
            for (SystemModel systemModel : allModels) {
                if (zonesBean.getZoneid().equals(systemModel.getZoneid())) {
                    ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, systemModel.getSubpageid());
                    SystemModel ifModel = new SystemModel();
                    if (itemsBean != null) {
                        ifModel.setName(itemsBean.getName() + "." + systemModel.getName());
                        ifModel.setTitle(itemsBean.getName() + "." + systemModel.getName());
                    } else {
                        if (systemModel.getCategory().contains("analogs-")) {
                            // The 8 is the length of "analogs-", so a category such as
                            // "analogs-12" gives "12". This only holds when the prefix starts the
                            // string, but contains() also accepts it further in.
                            String s = systemModel.getCategory().substring(8);
                            List<SystemModel> systemModels =
                                    systemModelDao.queryForcatId(sn, systemModel.getModel(), systemModel.getSubpageid(), s);
                            if (systemModels != null) {
                                // Every entry whose category differs overwrites the name and
                                // title, so the last such entry wins.
                                for (SystemModel systemModel1 : systemModels) {
                                    if (!systemModel1.getCategory().equals(systemModel.getCategory())) {
                                        ifModel.setName(systemModel1.getName() + "." + systemModel.getName());
                                        ifModel.setTitle(systemModel1.getName() + "." + systemModel.getName());
                                    }
                                }
                            } else {
                                ifModel.setName(systemModel.getName());
                                ifModel.setTitle(systemModel.getName());
                            }
                        } else {
                            ifModel.setName(systemModel.getName());
                            ifModel.setTitle(systemModel.getName());
                        }
                    }

                    if (systemModel.getModel().equals("SecuritySystem")) {
                        ifModel.setName(zonesBean.getName() + "." + getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Thermostat")
                            || systemModel.getModel().equals("Hvac")
                            || systemModel.getModel().equals("FreshAir")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_kongt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Streaming")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_shext) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Security")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anq) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("Custom")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.equipment_kez) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("comfort")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.features_anfxt) + "." + ifModel.getName());
                    } else if (systemModel.getModel().equals("PosterService")) {
                        ifModel.setName(zonesBean.getName() + "." +
                                getString(R.string.enjoy) + "." + ifModel.getName());
                    }

                    // point_aotu is used as an index here. It must be set to a valid page before
                    // this runs, because its initial -1 would throw.
                    ifModel.setTitle(data_pagelist.get(point_aotu) + "." + zonesBean.getName() + "." + ifModel.getTitle());
                    ifModel.setChecked(true);
                    ifModel.setCountTime(point_aotu);
                    ifModel.setMax(systemModel.getMax());
                    ifModel.setMin(systemModel.getMin());
                    ifModel.setValue(systemModel.getValue());
                    ifModel.setCurrent(systemModel.getCurrent());
                    // Each field is copied only when it is non-null, so unset source fields leave
                    // the new model's defaults in place.
                    if (systemModel.getId() != null) {
                        ifModel.setId(systemModel.getId());
                    }
                    if (systemModel.getModel() != null) {
                        ifModel.setModel(systemModel.getModel());
                    }
                    if (systemModel.getCategory() != null) {
                        ifModel.setCategory(systemModel.getCategory());
                    }
                    if (systemModel.getRoomid() != null) {
                        ifModel.setRoomid(systemModel.getRoomid());
                    }
                    if (systemModel.getZoneid() != null) {
                        ifModel.setZoneid(systemModel.getZoneid());
                    }
                    if (systemModel.getType() != null) {
                        ifModel.setType(systemModel.getType());
                    }
                    if (systemModel.getSn() != null) {
                        ifModel.setSn(systemModel.getSn());
                    }
                    if (systemModel.getSubpageid() != null) {
                        ifModel.setSubpageid(systemModel.getSubpageid());
                    }
                    if (systemModel.getUnit() != null) {
                        ifModel.setUnit(systemModel.getUnit());
                    }
                    modelList.add(ifModel);
                }
            }
        }
    }


    /**
     * This highlights the views for the chosen trigger kind and loads any saved value into
     * timeData. An unknown type changes nothing and returns the previous timeType.
     */
    private String timeType(String type) {
        switch (type) {
            case "time":
                timeType = "time";
                tvSettime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvCurrenttime.setTextColor(getResources().getColor(R.color.colorAccent));
                tvArea.setTextColor(Color.WHITE);
                tvTimeArea.setTextColor(Color.WHITE);
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                // This shows the current clock time first. A saved time, if present, replaces it
                // below.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Date time = new Date(System.currentTimeMillis());
                tvCurrenttime.setText(timeFormat.format(time));
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getTime() != null) {
                    String showTime = smartSetBean.getIfX().getWhen().getTime();
                    tvCurrenttime.setText(showTime);
                    timeData = showTime;
                }
                break;
            case "timer":
                timeType = "timer";
                // timeData must be non-null here. "sunrise" highlights sunrise, and every other
                // value highlights sunset.
                if (timeData.equals("sunrise")) {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvArea.setTextColor(Color.WHITE);
                    tvTimeArea.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunset.setTextColor(Color.WHITE);
                    time_clock.setTextColor(Color.WHITE);
                } else {
                    tvSettime.setTextColor(Color.WHITE);
                    tvCurrenttime.setTextColor(Color.WHITE);
                    tvArea.setTextColor(Color.WHITE);
                    tvTimeArea.setTextColor(Color.WHITE);
                    tvTimekit.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvSunrise.setTextColor(Color.WHITE);
                    tvSunset.setTextColor(getResources().getColor(R.color.colorAccent));
                    time_clock.setTextColor(Color.WHITE);
                }
                break;
            case "space":
                timeType = "space";
                tvSettime.setTextColor(Color.WHITE);
                tvCurrenttime.setTextColor(Color.WHITE);
                tvArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimeArea.setTextColor(getResources().getColor(R.color.colorAccent));
                tvTimekit.setTextColor(Color.WHITE);
                tvSunrise.setTextColor(Color.WHITE);
                tvSunset.setTextColor(Color.WHITE);
                tvTimeArea.setText(getString(R.string.edit_exp));
                // Without a saved time, the area text keeps the example prompt and timeData is not
                // changed.
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getTime() != null) {
                    // The saved time is read at fixed positions, with hours at 0-1 and 3-4, as in
                    // "08-17" written by the area picker. A value shorter than five characters
                    // throws.
                    String time1 = smartSetBean.getIfX().getWhen().getTime().substring(0, 2);
                    String time2 = smartSetBean.getIfX().getWhen().getTime().substring(3, 5);
                    tvTimeArea.setText(time1 + getString(R.string.hour) + getString(R.string.to) + time2 + getString(R.string.hour));
                    timeData = time1 + "-" + time2;
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());
                    tvCurrenttime.setText(format.format(curDate));
                }
                break;
        }
        return timeType;
    }

    /**
     * 选择时间对话框
     */
    private void showTimePicker(String showTime) {
        tvCurrenttime.setText(showTime);
        // timeData takes the shown time before the dialog opens, so cancelling keeps it.
        timeData = showTime;
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                tvCurrenttime.setText(timeFormat.format(date));
                timeData = timeFormat.format(date);
                time_clock.setTextColor(Color.WHITE);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setTitleSize(15)
                .setTitleText(getString(R.string.time_select))
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                        getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * 选择时间区域对话框
     */
    private void showAreaPicker(String showAreaTime) {
        //选项1
        String[] array1 = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
                "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00"};
        //选项2
        String[] array2 = {"00:59", "01:59", "02:59", "03:59", "04:59", "05:59",
                "06:59", "07:59", "08:59", "09:59", "10:59", "11:59", "12:59",
                "13:59", "14:59", "15:59", "16:59", "17:59", "18:59", "19:59",
                "20:59", "21:59", "22:59", "23:59"};
        final List<String> options1Items = Arrays.asList(array1);
        final List<String> options2Items = Arrays.asList(array2);

        tvTimeArea.setText(showAreaTime);
        String dfStr = tvTimeArea.getText().toString();
        // split() treats the separator string as a regular expression. With fewer than two parts,
        // timeData is left unchanged.
        String[] dfStrArray = dfStr.split(getString(R.string.to));
        if (dfStrArray.length >= 2) {
            String bt = dfStrArray[0];
            String et = dfStrArray[1];
            timeData = bt + "-" + et;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTimeArea.setText(options1Items.get(options1) + " " + getString(R.string.to) + " " + options2Items.get(option2));
                // Only the hours are kept. For example, 08:00 to 17:59 gives "08-17", the form the
                // "space" branch reads back.
                timeData = options1Items.get(options1).substring(0, 2) + "-" + options2Items.get(option2).substring(0, 2);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.area_select))
                .setSubCalSize(15)
                .setTitleSize(13)
                .setTitleColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.gray))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isRestoreItem(true)
                .build();
        // These are non-linked wheels, so the second list does not depend on the first selection.
        pvOptions.setNPicker(options1Items, options2Items, null);
        pvOptions.show();
    }

    /**
     * 重复周期处理
     */
    private String repeatType(String type) {
        switch (type) {
            case "single":
                repeatType = "single";
                showSingle();
                break;
            case "week":
                repeatType = "week";
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getRepeat() != null) {
                    // Each entry must be numeric text, or parseInt throws.
                    for (String s : repeats) {
                        showWeekData(Integer.parseInt(s));
                    }
                }
                break;
            case "datelist":
                repeatType = "datelist";
                tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
                tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNong.setTextColor(Color.WHITE);

                showDate();
                // This marks that a date view is active for later handling.
                isDateChoose = true;

                SimpleDateFormat dateAndTime = new SimpleDateFormat("MM 月 dd 日");
                Date curDate = new Date(System.currentTimeMillis());
                if (smartSetBean != null && smartSetBean.getIfX() != null
                        && smartSetBean.getIfX().getWhen() != null
                        && smartSetBean.getIfX().getWhen().getRepeat() != null) {
                    // The lunar flag is passed on as its string form.
                    String lunar = String.valueOf(smartSetBean.getIfX().getWhen().getIslunar());
                    showCalendarType(lunar);
                }
                break;
        }
        return repeatType;
    }

    private void setDateYang() {
        // Cleared first so that repeated calls do not duplicate entries. Dates are "MM-dd" text,
        // and the 11 entries keep this list above the size-10 check in showTimeList.
        SolarTime.clear();
        Timebean yuandan = new Timebean();
        yuandan.setFestival(getString(R.string.new_dan));
        yuandan.setDate("01-01");
        SolarTime.add(yuandan);

        Timebean funv = new Timebean();
        funv.setFestival(getString(R.string.women_day));
        funv.setDate("03-08");
        SolarTime.add(funv);

        Timebean zhishu = new Timebean();
        zhishu.setFestival(getString(R.string.arbor_day));
        zhishu.setDate("03-12");
        SolarTime.add(zhishu);

        Timebean yuerixing = new Timebean();
        yuerixing.setFestival(getString(R.string.april_fools));
        yuerixing.setDate("04-01");
        SolarTime.add(yuerixing);

        Timebean wuyi = new Timebean();
        wuyi.setFestival(getString(R.string.labor_day));
        wuyi.setDate("05-01");
        SolarTime.add(wuyi);

        Timebean qingnianjie = new Timebean();
        qingnianjie.setFestival(getString(R.string.youth_ay));
        qingnianjie.setDate("05-04");
        SolarTime.add(qingnianjie);

        Timebean ertongjie = new Timebean();
        ertongjie.setFestival(getString(R.string.child_day));
        ertongjie.setDate("06-01");
        SolarTime.add(ertongjie);

        Timebean jiandongjie = new Timebean();
        jiandongjie.setFestival(getString(R.string.party_day));
        jiandongjie.setDate("07-01");
        SolarTime.add(jiandongjie);

        Timebean jundongjie = new Timebean();
        jundongjie.setFestival(getString(R.string.army_day));
        jundongjie.setDate("08-01");
        SolarTime.add(jundongjie);

        Timebean jiaoshijie = new Timebean();
        jiaoshijie.setFestival(getString(R.string.teachers_day));
        jiaoshijie.setDate("09-10");
        SolarTime.add(jiaoshijie);

        Timebean guoqingjie = new Timebean();
        guoqingjie.setFestival(getString(R.string.national_day));
        guoqingjie.setDate("10-01");
        SolarTime.add(guoqingjie);
    }

    /**
     * Builds a new popup and adapter on every call and replaces the popupWindow field. With show
     * false, the popup is still shown, focusable and catching touches, but its content is
     * invisible and its background transparent.
     */
    public void showClockList(boolean show) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        seekAdapter = new SeekAdapter(R.layout.item_seek_model, deviceBeans, this, false);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the popup is showing, so a late tap after dismissal changes
                // nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    timeType = timeType("time");
                    // piont is the row picked in the deviceBeans list, so list_clock needs at
                    // least piont + 1 entries at the same positions.
                    date_time = list_clock.get(piont);
                    // Keeps only the last five characters, so an entry of 16 characters yields
                    // substring(11, 16); every entry in list_clock must be at least five
                    // characters long.
                    date_time = date_time.substring(date_time.length() - 5, date_time.length());
                    tvCurrenttime.setText(date_time);
                }
            }
        });
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                seekAdapter.changeItemStatus(i);
                piont = i;
            }
        });

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.date_clock));
        // Row 0 is preselected and piont is matched to it, so confirming without a tap uses the
        // first row.
        seekAdapter.changeItemStatus(0);
        piont = 0;
        // In landscape the popup has a fixed size of 500 x 300 dp. In portrait it is full width
        // and 350 dp tall.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        if (show) {
            popupView.setVisibility(View.VISIBLE);
            // ARGB colour: alpha 0xA8 (168 of 255, about 66%) over black.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindow.setFocusable(true);
        // Outside-touchable is what delivers ACTION_OUTSIDE to the interceptor below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside tap closes the popup without applying the selection. Returning true
                // consumes that touch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the root window at the bottom edge with no offset.
        popupWindow.showAtLocation(time_clock.getRootView(), Gravity.BOTTOM, 0, 0);
    }


    public void showTimeList(List<Timebean> allTime, TextView view) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        recyclerView = popupView.findViewById(R.id.rv_else);

        timeAdapter = new TimeAdapter(R.layout.item_time_model, allTime, this);

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(timeAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.solar_date));

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard: a tap after dismissal leaves the text and fields unchanged.
                if (popupWindow.isShowing()) {
                    // Picks the branch by list size: SolarTime (11 entries) and CycleTime (16)
                    // take this branch, and only alwaysTime (8) reaches the else.
                    if (allTime.size() > 10) {
                        view.setText(allTime.get(piont).getFestival() + ",");
                        multiple = allTime.get(piont).getDate();
                    } else {
                        if (loopType.equals("multiple")) {
                            // multiple must hold integer text. The chosen interval must be
                            // strictly smaller than it; with multiple "10", only 1, 2, 3 and 5
                            // minutes pass. Otherwise a toast is shown, but the popup still
                            // closes.
                            if (Integer.parseInt(multiple) > Integer.parseInt(allTime.get(piont).getDate())) {
                                view.setText(getString(R.string.interval) + "　" + allTime.get(piont).getFestival());
                                multiple_after = allTime.get(piont).getDate();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.Interval_cycle), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            view.setText(getString(R.string.interval) + "　" + allTime.get(piont).getFestival());
                            // Stored as "0-" plus the minutes, so picking 15 minutes gives "0-15".
                            always = "0-" + allTime.get(piont).getDate();
                        }
                    }
                    popupWindow.dismiss();
                }
            }
        });
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                timeAdapter.changeItemStatus(i);
                piont = i;
            }
        });
        // Same preselection as in showClockList. piont is shared by both popups, and each call
        // resets it.
        timeAdapter.changeItemStatus(0);
        piont = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        popupView.setVisibility(View.VISIBLE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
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
        popupWindow.showAtLocation(tvNong.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void setCycleTime() {
        // The gap between number and unit is a full-width space, the same one used when the label
        // is shown in showTimeList.
        cycleOptions = new String[]{"2　" + getString(R.string.minutes), "4　" + getString(R.string.minutes), "6　" + getString(R.string.minutes), "10　" + getString(R.string.minutes),
                "20　" + getString(R.string.minutes), "30　" + getString(R.string.minutes), "1　" + getString(R.string.hours), "2　" + getString(R.string.hours), "3　" + getString(R.string.hours),
                "4　" + getString(R.string.hours), "6　" + getString(R.string.hours), "8　" + getString(R.string.hours), "10　" + getString(R.string.hours), "12　" + getString(R.string.hours),
                "16　" + getString(R.string.hours), "20　" + getString(R.string.hours)};
        // Both lists are cleared first so that repeated calls do not append duplicate options.
        CycleTime.clear();
        alwaysTime.clear();
        // cycleOptions and cycleValue are matched by index, so both must keep the same length (16)
        // and order. The values are in minutes: "1 hours" maps to 60 and "20 hours" to 1200.
        for (int i = 0; i < cycleOptions.length; i++) {
            Timebean timebean = new Timebean();
            timebean.setFestival(cycleOptions[i]);
            timebean.setDate(cycleValue[i]);
            CycleTime.add(timebean);
        }
        for (int i = 0; i < alwaysValue.length; i++) {
            Timebean timebean = new Timebean();
            timebean.setFestival(alwaysValue[i] + "　" + getString(R.string.minutes));
            timebean.setDate(alwaysValue[i]);
            alwaysTime.add(timebean);
        }
    }

    /**
     * Screen for choosing how an entry repeats: single, selected weekdays, or a date marked with
     * tvGong or tvNong. The current choice is shown by coloring views with colorAccent versus white.
     */

    /**
     * Fills list_nong with festival and solar-term dates for the current year, in ascending MM-DD
     * order, and fills list_clock with twelve strings. It only appends to both lists and never
     * clears them. leapdates must hold at least 24 numeric "MMDD" strings: indices 0 to 23 are
     * read, and parseInt throws on anything non-numeric.
     */
    private void setDataNong() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        leapdates = DateUtils.getInstance().getSolarDate(currentYear, this);
        // This is the day count for month 12 of the previous year, not the current one. The last
        // entry's date is built from it, e.g. 30 gives "12-30".
        int lastMonthDays = DateUtils.getInstance().monthDays(currentYear - 1, 12);

        Timebean timebean = new Timebean();
        timebean.setDate("01-01");
        timebean.setFestival(getString(R.string.new_year));
        list_nong.add(timebean);


        //处理农历数据
        if (Integer.parseInt(leapdates.get(2)) < Integer.parseInt(leapdates.get(3))) {
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar3));
            list_nong.add(timebean3);
        }

        // Entries of leapdates are "MMDD" strings, so parsing them as ints turns "0204" into 204,
        // and the comparison against 115 means "later than 01-15". Whichever date is earlier is
        // added first. This keeps list_nong in calendar order, so add calls must not be reordered.
        if (Integer.parseInt(leapdates.get(3)) > 115) {
            Timebean timebean4 = new Timebean();
            timebean4.setDate("01-15");
            timebean4.setFestival(getString(R.string.date_lantern));
            list_nong.add(timebean4);
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar4));
            list_nong.add(timebean3);
        } else {
            Timebean timebean3 = new Timebean();
            timebean3.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            timebean3.setFestival(getString(R.string.date_solar4));
            list_nong.add(timebean3);
            Timebean timebean4 = new Timebean();
            timebean4.setDate("01-15");
            timebean4.setFestival(getString(R.string.date_lantern));
            list_nong.add(timebean4);
        }

        Timebean timebean5 = new Timebean();
        timebean5.setDate(leapdates.get(4).substring(0, 2) + "-" + leapdates.get(4).substring(2, 4));
        timebean5.setFestival(getString(R.string.date_solar5));
        list_nong.add(timebean5);
        Timebean timebean6 = new Timebean();
        timebean6.setDate(leapdates.get(5).substring(0, 2) + "-" + leapdates.get(5).substring(2, 4));
        timebean6.setFestival(getString(R.string.date_solar6));
        list_nong.add(timebean6);
        Timebean timebean7 = new Timebean();
        timebean7.setDate(leapdates.get(6).substring(0, 2) + "-" + leapdates.get(6).substring(2, 4));
        timebean7.setFestival(getString(R.string.date_solar7));
        list_nong.add(timebean7);
        Timebean timebean8 = new Timebean();
        timebean8.setDate(leapdates.get(7).substring(0, 2) + "-" + leapdates.get(7).substring(2, 4));
        timebean8.setFestival(getString(R.string.date_solar8));
        list_nong.add(timebean8);
        Timebean timebean9 = new Timebean();
        timebean9.setDate(leapdates.get(8).substring(0, 2) + "-" + leapdates.get(8).substring(2, 4));
        timebean9.setFestival(getString(R.string.date_solar9));
        list_nong.add(timebean9);
        Timebean timebean10 = new Timebean();
        timebean10.setDate(leapdates.get(9).substring(0, 2) + "-" + leapdates.get(9).substring(2, 4));
        timebean10.setFestival(getString(R.string.date_solar10));
        list_nong.add(timebean10);

        // Same rule as the 01-15 check: "0506" parses to 506, which is greater than 505, so the
        // fixed 05-05 entry is added before it.
        if (Integer.parseInt(leapdates.get(10)) > 505) {
            Timebean timebean14 = new Timebean();
            timebean14.setDate("05-05");
            timebean14.setFestival(getString(R.string.date_duanwu));
            list_nong.add(timebean14);
            Timebean timebean11 = new Timebean();
            timebean11.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            timebean11.setFestival(getString(R.string.date_solar11));
            list_nong.add(timebean11);
        } else {
            Timebean timebean11 = new Timebean();
            timebean11.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            timebean11.setFestival(getString(R.string.date_solar11));
            list_nong.add(timebean11);
            Timebean timebean14 = new Timebean();
            timebean14.setDate("05-05");
            timebean14.setFestival(getString(R.string.date_duanwu));
            list_nong.add(timebean14);
        }

        Timebean timebean12 = new Timebean();
        timebean12.setDate(leapdates.get(11).substring(0, 2) + "-" + leapdates.get(11).substring(2, 4));
        timebean12.setFestival(getString(R.string.date_solar12));
        list_nong.add(timebean12);
        Timebean timebean13 = new Timebean();
        timebean13.setDate(leapdates.get(12).substring(0, 2) + "-" + leapdates.get(12).substring(2, 4));
        timebean13.setFestival(getString(R.string.date_solar13));
        list_nong.add(timebean13);
        Timebean timebean14 = new Timebean();
        timebean14.setDate(leapdates.get(13).substring(0, 2) + "-" + leapdates.get(13).substring(2, 4));
        timebean14.setFestival(getString(R.string.date_solar14));
        list_nong.add(timebean14);

        if (Integer.parseInt(leapdates.get(14)) > 707) {
            Timebean timebean24 = new Timebean();
            timebean24.setDate("07-07");
            timebean24.setFestival(getString(R.string.date_qixi));
            list_nong.add(timebean24);
            Timebean timebean15 = new Timebean();
            timebean15.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            timebean15.setFestival(getString(R.string.date_solar15));
            list_nong.add(timebean15);
        } else {
            Timebean timebean15 = new Timebean();
            timebean15.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            timebean15.setFestival(getString(R.string.date_solar15));
            list_nong.add(timebean15);
            Timebean timebean24 = new Timebean();
            timebean24.setDate("07-07");
            timebean24.setFestival(getString(R.string.date_qixi));
            list_nong.add(timebean24);
        }

        Timebean timebean16 = new Timebean();
        timebean16.setDate(leapdates.get(15).substring(0, 2) + "-" + leapdates.get(15).substring(2, 4));
        timebean16.setFestival(getString(R.string.date_solar16));
        list_nong.add(timebean16);

        if (Integer.parseInt(leapdates.get(16)) > 815) {
            Timebean timebean34 = new Timebean();
            timebean34.setDate("08-15");
            timebean34.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(timebean34);
            Timebean timebean17 = new Timebean();
            timebean17.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            timebean17.setFestival(getString(R.string.date_solar17));
            list_nong.add(timebean17);
        } else {
            Timebean timebean17 = new Timebean();
            timebean17.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            timebean17.setFestival(getString(R.string.date_solar17));
            list_nong.add(timebean17);
            Timebean timebean34 = new Timebean();
            timebean34.setDate("08-15");
            timebean34.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(timebean34);
        }

        Timebean timebean18 = new Timebean();
        timebean18.setDate(leapdates.get(17).substring(0, 2) + "-" + leapdates.get(17).substring(2, 4));
        timebean18.setFestival(getString(R.string.date_solar18));
        list_nong.add(timebean18);

        if (Integer.parseInt(leapdates.get(18)) > 909) {
            Timebean timebean44 = new Timebean();
            timebean44.setDate("09-09");
            timebean44.setFestival(getString(R.string.date_chongyang));
            list_nong.add(timebean44);
            Timebean timebean19 = new Timebean();
            timebean19.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            timebean19.setFestival(getString(R.string.date_solar19));
            list_nong.add(timebean19);
        } else {
            Timebean timebean19 = new Timebean();
            timebean19.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            timebean19.setFestival(getString(R.string.date_solar19));
            list_nong.add(timebean19);
            Timebean timebean44 = new Timebean();
            timebean44.setDate("09-09");
            timebean44.setFestival(getString(R.string.date_chongyang));
            list_nong.add(timebean44);
        }

        Timebean timebean20 = new Timebean();
        timebean20.setDate(leapdates.get(19).substring(0, 2) + "-" + leapdates.get(19).substring(2, 4));
        timebean20.setFestival(getString(R.string.date_solar20));
        list_nong.add(timebean20);
        Timebean timebean21 = new Timebean();
        timebean21.setDate(leapdates.get(20).substring(0, 2) + "-" + leapdates.get(20).substring(2, 4));
        timebean21.setFestival(getString(R.string.date_solar21));
        list_nong.add(timebean21);
        Timebean timebean22 = new Timebean();
        timebean22.setDate(leapdates.get(21).substring(0, 2) + "-" + leapdates.get(21).substring(2, 4));
        timebean22.setFestival(getString(R.string.date_solar22));
        list_nong.add(timebean22);
        Timebean timebean23 = new Timebean();
        timebean23.setDate(leapdates.get(22).substring(0, 2) + "-" + leapdates.get(22).substring(2, 4));
        timebean23.setFestival(getString(R.string.date_solar23));
        list_nong.add(timebean23);
        Timebean timebean24 = new Timebean();
        timebean24.setDate(leapdates.get(23).substring(0, 2) + "-" + leapdates.get(23).substring(2, 4));
        timebean24.setFestival(getString(R.string.date_solar24));
        list_nong.add(timebean24);

        // Entries 0 and 1 are added after entry 23, at the year end, and are checked against the
        // fixed 12-08 entry in the same way.
        if (Integer.parseInt(leapdates.get(0)) > 1208) {
            Timebean timebean26 = new Timebean();
            timebean26.setDate("12-08");
            timebean26.setFestival(getString(R.string.date_laba));
            list_nong.add(timebean26);
            Timebean timebean25 = new Timebean();
            timebean25.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            timebean25.setFestival(getString(R.string.date_solar1));
            list_nong.add(timebean25);
        } else {
            Timebean timebean25 = new Timebean();
            timebean25.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            timebean25.setFestival(getString(R.string.date_solar1));
            list_nong.add(timebean25);
            Timebean timebean26 = new Timebean();
            timebean26.setDate("12-08");
            timebean26.setFestival(getString(R.string.date_laba));
            list_nong.add(timebean26);
        }

        Timebean timebean27 = new Timebean();
        timebean27.setDate(leapdates.get(1).substring(0, 2) + "-" + leapdates.get(1).substring(2, 4));
        timebean27.setFestival(getString(R.string.date_solar2));
        list_nong.add(timebean27);

        if (Integer.parseInt(leapdates.get(2)) > Integer.parseInt(leapdates.get(3))) {
            Timebean timebean28 = new Timebean();
            timebean28.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            timebean28.setFestival(getString(R.string.date_solar3));
            list_nong.add(timebean28);
        }

        Timebean timebean29 = new Timebean();
        // lastMonthDays is appended without padding, so the date is "12-" plus its decimal digits.
        timebean29.setDate("12-" + lastMonthDays);
        timebean29.setFestival(getString(R.string.date_chuxi));
        list_nong.add(timebean29);


        //处理钟点数据
        list_clock.add(getString(R.string.date_clock1));
        // list_clock position i holds date_clock(i+1), so positions 0 to 11 follow resource order.
        list_clock.add(getString(R.string.date_clock2));
        list_clock.add(getString(R.string.date_clock3));
        list_clock.add(getString(R.string.date_clock4));
        list_clock.add(getString(R.string.date_clock5));
        list_clock.add(getString(R.string.date_clock6));
        list_clock.add(getString(R.string.date_clock7));
        list_clock.add(getString(R.string.date_clock8));
        list_clock.add(getString(R.string.date_clock9));
        list_clock.add(getString(R.string.date_clock10));
        list_clock.add(getString(R.string.date_clock11));
        list_clock.add(getString(R.string.date_clock12));
    }


    private void showDate() {
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white. It is used throughout as the
        // unselected text color.
        tvSingle.setTextColor(Color.WHITE);
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
    }

    /**
     * Any type other than "0" highlights tvNong, and "0" highlights tvGong. tvDate is highlighted
     * in both branches, and the week and single views are reset. A null type throws on equals.
     */
    private void showCalendarType(String type) {
        if (type.equals("0")) {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(Color.WHITE);
            showDate();
        } else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(Color.WHITE);
            showDate();
        }
    }

    /**
     * Toggles one weekday, numbered 1 to 7, on or off. The is*Choose flag guards each add, so
     * chooseList never holds the same day twice, and each flag stays true exactly while its day is
     * in chooseList. Numbers outside 1 to 7 do nothing.
     */
    private void showWeekData(int number) {
        switch (number) {
            case 1:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isOneChoose) {
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(Color.WHITE);
                    isOneChoose = false;
                    // Because chooseList is a List<String>, remove("2") removes the element equal
                    // to "2" by value. It does not remove by index.
                    chooseList.remove("1");
                }
                // Deselecting the last chosen day falls back to the single highlight. This also
                // resets tvWeek, which was highlighted at the start of this case.
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 2:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isTwoChoose) {
                    tvTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                    isTwoChoose = true;
                    chooseList.add("2");
                    showWeek();
                } else {
                    tvTwo.setTextColor(Color.WHITE);
                    isTwoChoose = false;
                    chooseList.remove("2");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 3:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isThreeChoose) {
                    tvThree.setTextColor(getResources().getColor(R.color.colorAccent));
                    isThreeChoose = true;
                    chooseList.add("3");
                    showWeek();
                } else {
                    tvThree.setTextColor(Color.WHITE);
                    isThreeChoose = false;
                    chooseList.remove("3");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 4:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFourChoose) {
                    tvFour.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFourChoose = true;
                    chooseList.add("4");
                    showWeek();
                } else {
                    tvFour.setTextColor(Color.WHITE);
                    isFourChoose = false;
                    chooseList.remove("4");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 5:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFiveChoose) {
                    tvFive.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFiveChoose = true;
                    chooseList.add("5");
                    showWeek();
                } else {
                    tvFive.setTextColor(Color.WHITE);
                    isFiveChoose = false;
                    chooseList.remove("5");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 6:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSixChoose) {
                    tvSix.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSixChoose = true;
                    chooseList.add("6");
                    showWeek();
                } else {
                    tvSix.setTextColor(Color.WHITE);
                    isSixChoose = false;
                    chooseList.remove("6");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            case 7:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSevenChoose) {
                    tvSeven.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSevenChoose = true;
                    chooseList.add("7");
                    showWeek();
                } else {
                    tvSeven.setTextColor(Color.WHITE);
                    isSevenChoose = false;
                    chooseList.remove("7");
                }
                if (chooseList.size() == 0) {
                    showSingle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when a day is newly selected. It clears the date choice and the single, date, Gong
     * and Nong highlights, so only the week selection stays highlighted.
     */
    private void showWeek() {
        isDateChoose = false;
        tvSingle.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /**
     * Highlights only tvSingle and resets every other view to white. In showWeekData it runs only
     * once chooseList is empty, so all per-day flags are already false.
     */
    private void showSingle() {
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }


    private void showWeekChoose() {
        // Each weekday tap sets repeatType to "week" and marks isUpData. This happens on
        // deselecting too, so any tap counts as a change.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(1);
                isUpData = true;
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(2);
                isUpData = true;
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(3);
                isUpData = true;
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(4);
                isUpData = true;
            }
        });
        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(5);
                isUpData = true;
            }
        });
        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(6);
                isUpData = true;
            }
        });
        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatType = "week";
                showWeekData(7);
                isUpData = true;
            }
        });
    }

    /**
     * This screen edits a set of actions. A popup tree of zone, category and device lets the user pick
     * devices, and each picked device becomes an ElseBean row in checkedList.
     */

    private void showDateDialog() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM 月 dd 日");
                // repeat holds only month and day, for example "03-07", with no year, matching the
                // month/day-only picker.
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
                repeat = sf.format(date);
                dateChose.setText(repeat);
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})// 只显示月、日
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText(getString(R.string.date_select))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // This puts the picker's container across the full width at the bottom with no side
        // margins, and the dialog window below is laid out the same way.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        ViewGroup ll_pickview = pvTime.getDialogContainerLayout();
        ll_pickview.setLayoutParams(params);
        Window window = pvTime.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The picker is shown against popupView, the view of the most recently opened action
        // popup.
        pvTime.show(popupView);//弹出时间选择器
    }

    /**
     * "or" highlights the "any" label and shows ifNumber beside it. Any other non-null mode
     * highlights "all" instead, and null leaves both labels unchanged.
     */
    private void showIfMode(String mode) {
        if (mode != null) {
            if (mode.equals("or")) {
                tvAny.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAll.setTextColor(Color.WHITE);
                tvAny.setText(getString(R.string.edit_any) + "(" + ifNumber + ")");
                tvAll.setText(getString(R.string.edit_all));

            } else {
                tvAny.setTextColor(Color.WHITE);
                tvAll.setTextColor(getResources().getColor(R.color.colorAccent));
                tvAny.setText(getString(R.string.edit_any));
                tvAll.setText(getString(R.string.edit_all) + "(" + ifNumber + ")");

            }
        }
    }


    private void initElseData() {
        Bitmap bitmap = null;
        if (pic != null && pic.length() > 0) {
            String path = pic.substring(0, pic.length() - 4);
            path += "@2x.png";
            bitmap = BitmapUtils.getAssetsBitmap(this, path);
        }
        if (bitmap == null) {
            bitmap = LocalCacheUtils.getBitmapFromLocal(pic);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.common_scene_bg);
        }
        Glide.with(this).asBitmap().load(bitmap).into(ivEditPic);
        // isUpData is set on every tap of these buttons, even if the dialog or popup that opens is
        // then cancelled.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
                isUpData = true;
            }
        });
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionTakeDialog();
                isUpData = true;
            }
        });
        imgElseadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showElseDataList(true);
                isUpData = true;
            }
        });
    }


    /**
     * The list is cleared only when the user confirms. An already empty list shows a toast
     * instead. The dialog is closed in both cases.
     */
    private void showClearDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.clear_action), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedList != null && checkedList.size() > 0) {
                    checkedList.clear();
                    elseListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.no_action), Toast.LENGTH_SHORT).show();
                }
                alert.dismiss();
            }
        });
    }

    /**
     * The popup is built only when none is showing. Each opening inflates a new view and a new
     * tree, so earlier tree selections are not kept, and the global link flag is reset to true.
     */
    private void showActionTakeDialog() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.item_actiontake, null);
            App.getInstance().setLink(true);
            TextView tv_sure = popupView.findViewById(R.id.tv_sure);
            LinearLayout ll_link = popupView.findViewById(R.id.ll_link);
            SwitchButton sb_link = popupView.findViewById(R.id.sb_location);
            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.smartRefreshLayout);

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActionDatas();
                }
            });
            // Tapping the row flips the global link flag and sets the switch to match it, so the
            // two stay in step.
            ll_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.getInstance().isLink()) {
                        sb_link.setChecked(false);
                        App.getInstance().setLink(false);
                    } else {
                        sb_link.setChecked(true);
                        App.getInstance().setLink(true);
                    }
                }
            });
            RelativeLayout rl_content = popupView.findViewById(R.id.rl_content);
            showActionList(rl_content);

            // Pull-to-refresh is used as a close gesture here. A trigger rate of 1.0 means the
            // pull must reach the full 150 header height before the popup is dismissed. The short
            // rebound keeps the header from lingering.
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            //初始化popwindow
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setContentView(popupView);
            // This is ARGB: alpha 0xA8 (168/255) gives a black dim of about two thirds opacity
            // behind the sheet.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);//点击外部关闭
            popupWindow.setAnimationStyle(R.style.anim_action_pop);//自定义动画
            popupWindow.setClippingEnabled(true);

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // An outside touch dismisses the popup and is consumed by returning true. All other
            // events return false and reach the popup content.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        //点击弹窗外部时关闭
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showActionList(ViewGroup container) {
        root = TreeNode.root();
        buildTree(root);
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        View view = treeView.getView();
        //List展开
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(lp);
        container.addView(view);
        // The zone nodes are expanded only when zoneid is not "0", so "0" means no zone is
        // preselected. zoneid must be set before this runs, because equals is called on it
        // directly.
        if (!zoneid.equals("0")) {
            List<TreeNode> nodes = root.getChildren();
            if (nodes != null && nodes.size() > 0) {
                for (TreeNode node : nodes) {
                    ZonesBean zonesBean = (ZonesBean) node.getValue();
                    if (zoneid.equals(zonesBean.getZoneid())) {
                        treeView.expandNode(node);
                    }
                }
            }
        }
    }

    /**
     * The tree has three levels: zones at 0, the curtain, light and comfort categories at 1, and
     * devices at 2. Devices are queried per zone using this screen's sn.
     */
    private void buildTree(TreeNode root) {
        try {
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
            if (zonesBeans != null) {
                for (ZonesBean zone : zonesBeans) {
                    //第一级 房间
                    TreeNode node1 = new TreeNode(zone);
                    node1.setLevel(0);
                    List<String> titleList = new ArrayList<>();
                    titleList.add(getString(R.string.tv_curtain));
                    titleList.add(getString(R.string.tv_light));
                    titleList.add(getString(R.string.tv_cozy));
                    for (String name : titleList) {
                        //第二级 分类
                        TreeNode node2 = new TreeNode(name);
                        node2.setLevel(1);
                        List<SystemModel> models = new ArrayList<>();
                        // Categories are matched by their display strings, so the labels in
                        // titleList and the checks here and in switchString must use the same
                        // resources.
                        if (name.equals(getString(R.string.tv_cozy))) {
                            List<SystemModel> thers = systemModelDao.queryForzone(sn, zone.getZoneid(), "Thermostat");
                            List<SystemModel> hvacs = systemModelDao.queryForzone(sn, zone.getZoneid(), "Hvac");
                            List<SystemModel> frehs = systemModelDao.queryForzone(sn, zone.getZoneid(), "FreshAir");
                            if (thers != null) {
                                models.addAll(thers);
                            }
                            if (hvacs != null) {
                                models.addAll(hvacs);
                            }
                            if (frehs != null) {
                                models.addAll(frehs);
                            }
                        } else {
                            List<SystemModel> digitals = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "digitals");
                            List<SystemModel> analogs = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "analogs");

                            List<SystemModel> colores = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "color");
                            List<SystemModel> rgbes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgb");
                            List<SystemModel> rgbwes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbw");
                            List<SystemModel> rgbfes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbwa");
                            List<SystemModel> rgbwfes = systemModelDao.queryForcategory(sn, switchString(name), zone.getZoneid(), "rgbwaf");
                            // A digital or analog in the curtain or light category is kept only
                            // when its item belongs to class "11", or when it has no item row at
                            // all.
                            if (digitals != null && digitals.size() > 0) {
                                for (SystemModel model : digitals) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(model.getSn(), model.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            models.add(model);
                                        }
                                    } else {
                                        models.add(model);
                                    }
                                }
                            }
                            if (analogs != null && analogs.size() > 0) {
                                for (SystemModel model : analogs) {
                                    ItemsBean itemsBean = itemsBeanDao.queryForsub(model.getSn(), model.getSubpageid());
                                    if (itemsBean != null) {
                                        if (itemsBean.getClassesid().equals("11")) {
                                            models.add(model);
                                        }
                                    } else {
                                        models.add(model);
                                    }
                                }
                            }
                            // Each colour-type light is replaced by its own analog channels, found
                            // under the category "analogs-" plus its id. The name is prefixed with
                            // the light's name, so a light "Desk" with id 5 and a channel "Level"
                            // gives "Desk.Level" from category "analogs-5".
                            if (colores != null && colores.size() > 0) {
                                for (SystemModel model : colores) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbes != null && rgbes.size() > 0) {
                                for (SystemModel model : rgbes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbwes != null && rgbwes.size() > 0) {
                                for (SystemModel model : rgbwes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbfes != null && rgbfes.size() > 0) {
                                for (SystemModel model : rgbfes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            if (rgbwfes != null && rgbwfes.size() > 0) {
                                for (SystemModel model : rgbwfes) {
                                    List<SystemModel> temps = systemModelDao.queryForcat(sn, model.getModel(), model.getSubpageid(), "analogs-" + model.getId());
                                    if (temps != null) {
                                        for (SystemModel temp : temps) {
                                            temp.setName(model.getName() + "." + temp.getName());
                                            models.add(temp);
                                        }
                                    }
                                }
                            }
                            // One "all colour temperature" entry is added per zone whenever any
                            // plain colour light exists there. It is a built entry with sn and
                            // subpageid "-" and min, max and value 0. Its model is "Light", so the
                            // filter below always keeps it.
                            if (colores != null && colores.size() > 0) {
                                SystemModel allModel = new SystemModel();
                                allModel.setName(getString(R.string.all_color_temp));
                                allModel.setModel("Light");
                                allModel.setTitle(getString(R.string.all_color_temp));
                                allModel.setCategory("Temp");
                                allModel.setMax(0);
                                allModel.setMin(0);
                                allModel.setValue(0);
                                allModel.setSn("-");
                                allModel.setSubpageid("-");
                                models.add(allModel);
                            }
                        }
                        // This is the per-device filter. A device needs a name and a model. For
                        // Blind only analogs are kept, and for Light every entry is kept. For
                        // Thermostat, Hvac and FreshAir only digitals with value 31 and analogs
                        // whose type is not "0" are kept. Any other model is dropped.
                        if (models.size() > 0) {
                            for (SystemModel model : models) {
                                if (model.getName() != null) {
                                    if (model.getModel() != null) {
                                        if (model.getModel().equals("Blind")) {
                                            if (model.getCategory().equals("analogs")) {
                                                TreeNode treeNode = new TreeNode(model);
                                                treeNode.setLevel(2);
                                                node2.addChild(treeNode);
                                            }
                                        } else if (model.getModel().equals("Light")) {
                                            TreeNode treeNode = new TreeNode(model);
                                            treeNode.setLevel(2);
                                            node2.addChild(treeNode);
                                        } else if (model.getModel().equals("Thermostat")
                                                || model.getModel().equals("Hvac")
                                                || model.getModel().equals("FreshAir")) {
                                            if (model.getCategory().equals("digitals")) {
                                                if (model.getValue() == 31) {
                                                    TreeNode treeNode = new TreeNode(model);
                                                    treeNode.setLevel(2);
                                                    node2.addChild(treeNode);
                                                }
                                            } else if (model.getCategory().equals("analogs")) {
                                                if (!model.getType().equals("0")) {
                                                    TreeNode treeNode = new TreeNode(model);
                                                    treeNode.setLevel(2);
                                                    node2.addChild(treeNode);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A category with no devices is left out, and a zone with no categories is
                        // left out, so the tree holds only zones that have something selectable.
                        if (node2.hasChild()) {
                            node1.addChild(node2);
                        }
                    }
                    if (node1.hasChild()) {
                        root.addChild(node1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This maps a curtain or light label to its model name, "Blind" or "Light". Any other label
     * gives null. The cozy label never gets here because it has its own branch above.
     */
    private String switchString(String str) {
        String subpageid = null;
        if (str.equals(getString(R.string.tv_curtain))) {
            subpageid = "Blind";
        } else if (str.equals(getString(R.string.tv_light))) {
            subpageid = "Light";
        }
        return subpageid;
    }

    /**
     * A selection must hold between 1 and 999 nodes. Over 999, nothing is added. Nodes whose
     * device has no zoneid are skipped. Rows are appended with no duplicate check, so picking the
     * same device again adds it twice.
     */
    private void getActionDatas() {
        List<TreeNode> nodes = treeView.getSelectedNodes();
        if (nodes != null && nodes.size() > 0) {
            // 999 is the largest selection accepted in one confirm.
            if (nodes.size() > 999) {
                Toast.makeText(this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
            } else {
                for (TreeNode node : nodes) {
                    SystemModel systemModel = (SystemModel) node.getValue();
                    if (systemModel.getZoneid() != null) {
                        checkedList.add(setListData(systemModel));
                    }
                }
                elseListAdapter.notifyDataSetChanged();
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        } else {
            Toast.makeText(this, getString(R.string.select_one), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This builds one action row from a device. Blind and Light rows are titled Zone.Class.Name
     * with a delay of 2. Every other row also includes the item name, Zone.Class.Item.Name, with a
     * delay of 10, so it needs an item row to exist. The class is found by the item's classesid if
     * there is an item, otherwise by the device's subpageid.
     */
    private ElseBean setListData(SystemModel model) {
        ZonesBean zonesBean = zonesBeanDao.queryForid(model.getZoneid());
        // The item is looked up with this screen's sn, not the device's own sn.
        ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, model.getSubpageid());
        ClassesBean classesBean = null;
        if (itemsBean != null) {
            classesBean = classesBeanDao.queryForsub(sn, itemsBean.getClassesid());
        } else {
            classesBean = classesBeanDao.queryForsub(sn, model.getSubpageid());
        }
        ElseBean data = new ElseBean();
        data.setId(model.getId());
        data.setName(model.getName());
        if (model.getModel().equals("Blind")
                || model.getModel().equals("Light")) {
            data.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + model.getName());
            data.setDelay(2);
        } else {
            data.setTitle(zonesBean.getName() + "." + classesBean.getName() + "." + itemsBean.getName() + "." + model.getName());
            data.setDelay(10);
        }
        // The numeric value is stored as text, so 31 becomes "31".
        data.setValue(model.getValue() + "");
        data.setType(model.getType());
        // The device's category, such as "analogs", goes into the row's model field.
        data.setModel(model.getCategory());
        data.setMin(model.getMin());
        data.setMax(model.getMax());
        return data;
    }

    /**
     * Inflates a new popup view on every call and rebinds recyclerView, iv_up, tv_name and the
     * other view fields to it, so the show* methods only work after this has run. When is is false
     * the popup still opens, but its content is invisible and its background transparent.
     */
    public void showElseDataList(boolean is) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_datalist, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        iv_up = popupView.findViewById(R.id.iv_up);
        tv_name = popupView.findViewById(R.id.tv_up);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    action = 0;
                    popupWindow.dismiss();
                }
            }
        });
        relativeLayout = popupView.findViewById(R.id.rl_push);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push dialog opens only while checkedList does not contain the elseBean
                // field, going by ElseBean's equality. Otherwise only a hint toast is shown.
                if (!checkedList.contains(elseBean)) {
                    showPushDialog();
                } else {
                    Toast.makeText(EditActivity.this, getString(R.string.hint_push), Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_page = popupView.findViewById(R.id.rl_page);
        yy_page = popupView.findViewById(R.id.yy_page);
        reScenePage = popupView.findViewById(R.id.re_scene_page);
        rl_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                showZoneList(true);
            }
        });
        sysScenes = popupView.findViewById(R.id.sys_scenes);
        sysScenes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSysScenes();
            }
        });
        yy_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoice(true);
            }
        });
        // The voice list is built first and then replaced by the zone list, so the zone list's
        // adapter and back-arrow listener are the ones left installed when the popup opens.
        showVoice(false);
        showZoneList(false);
        SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
        // Pull-to-refresh is used as a pull-down-to-close gesture. With a trigger rate of 1.0 the
        // drag must reach the full 150 header height before onRefresh dismisses the popup.
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f);
        smartRefreshLayout.setReboundDuration(10);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupWindow.dismiss();
            }
        });

        // In landscape the popup is 700dp wide, converted to pixels for this screen. In portrait
        // it fills the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 700),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(popupView);
        if (is) {
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
        } else {
            popupView.setVisibility(View.INVISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A tap outside the popup dismisses it and is consumed, so it does not reach the views
        // below.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 推送通知对话框
     */
    private void showPushDialog() {
        EditDialog editDialog = new EditDialog(EditActivity.this);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String contentStr, int type) {
                // The dialog's type is 0-based and mType stores it 1-based, e.g. a dialog type of
                // 0 is stored as 1.
                mType = type + 1;
                Log.d("EditActivity", "type = " + title);
                Log.d("EditActivity", "content = " + contentStr);
                contents = contentStr;
                // Empty content keeps the dialog open and shows a hint. Nothing is added to
                // checkedList.
                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    // A null title falls back to the default label, and a colon is always
                    // appended. For example, a title of "Notice" with content "hi" gives the entry
                    // title "Notice:hi".
                    if (title == null) {
                        title = getString(R.string.zntz) + ":";
                    } else {
                        title = title + ":";
                    }
                    // A push entry always gets model "push", action 1 and delay 2.
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(contents);
                    elseBean.setTitle(title + contentStr);
                    elseBean.setModel("push");
                    elseBean.setAction(1);
                    // Entries are appended without a duplicate check. elseListAdapter must already
                    // be assigned, or the notify call throws.
                    checkedList.add(elseBean);
                    elseListAdapter.notifyDataSetChanged();
                }
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    private void showVoiceDialog() {
        VoiceDialog voiceDialog = new VoiceDialog(EditActivity.this);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String title, String contentStr, int type) {
                mType = type + 1;
                Log.d("EditActivity", "type = " + title);
                Log.d("EditActivity", "content = " + contentStr);
                contents = contentStr;
                if (TextUtils.isEmpty(contentStr)) {
                    Toast.makeText(EditActivity.this, getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    if (title == null) {
                        title = getString(R.string.Voice_broadcast) + ":";
                    } else {
                        title = title + ":";
                    }
                    // A voice entry always gets model "voice", action 4 and delay 2. Otherwise it
                    // is built exactly like a push entry.
                    ElseBean elseBean = new ElseBean();
                    elseBean.setDelay(2);
                    elseBean.setName(contents);
                    elseBean.setTitle(title + contentStr);
                    elseBean.setModel("voice");
                    elseBean.setAction(4);
                    checkedList.add(elseBean);
                    elseListAdapter.notifyDataSetChanged();
                }
            }
        });
        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }

    /**
     * Rebuilds modelList from the sorted global scenes. Each scene becomes a "digitals" entry with
     * value "31" that keeps the scene's own type. When no scenes exist the list is shown empty.
     */
    private void showSysScenes() {
        reScenePage.setVisibility(View.GONE);
        modelList.clear();
        List<SystemModel> systemModels = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (systemModels != null && systemModels.size() > 0) {
            List<SystemModel> list = OrderStringUtils.listSort(systemModels);
            for (SystemModel systemModel : list) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(systemModel.getId());
                elseBean.setName(systemModel.getName());
                elseBean.setTitle(systemModel.getName());
                elseBean.setDelay(2);
                elseBean.setModel("digitals");
                elseBean.setType(systemModel.getType());
                elseBean.setValue("31");
                modelList.add(elseBean);
            }
        }
        elseAdapter = new ElseAdapter(EditActivity.this, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the top-level zone list, where the scene rows are visible again.
                showZoneList(false);
            }
        });
    }

    /**
     * is true means page-switch mode: zones marked hidden are left out and the back arrow is
     * shown. is false is the top-level list, which shows every zone along with the scene rows. The
     * local zoneList and zonesBeans hide the fields of the same name, so the fields are never
     * changed here.
     */
    private void showZoneList(boolean is) {
        if (is) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        List<ZonesBean> zonesBeans = zonesBeanDao.queryForsn(sn);
        if (zonesBeans != null && zonesBeans.size() > 0) {
            for (ZonesBean zonesBean : zonesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                if (is) {
                    if (!zonesBean.isHide()) {
                        zoneList.add(elseBean);
                    }
                } else {
                    zoneList.add(elseBean);
                }
            }
        }
        // The adapter receives is, so the same list renders differently in page-switch mode and in
        // browse mode.
        elseAdapter = new ElseAdapter(EditActivity.this, zoneList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(), is);
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text acts as the view state: the arrow only goes back while the title
                // still reads page_switch.
                String titleText = tv_name.getText().toString();
                if (titleText.equals(getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }

    /**
     * The list holds at most one entry, added only when this sn has at least one "Voice" item.
     * Tapping it opens the voice dialog whatever its position.
     */
    private void showVoice(boolean is) {
        if (is) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(getString(R.string.page_voice));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }
        List<ElseBean> zoneList = new ArrayList<>();
        List<ItemsBean> items = itemsBeanDao.queryFormodel(sn, "Voice");
        if (items != null && items.size() > 0) {
            ElseBean elseBean = new ElseBean();
            elseBean.setId("");
            elseBean.setName(getString(R.string.test_ruoqi));
            zoneList.add(elseBean);
        }
        elseAdapter = new ElseAdapter(EditActivity.this, zoneList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleText = tv_name.getText().toString();
                if (titleText.equals(getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    /**
     * Lists the classes of one zone. The title of each entry is zoneName + "." + class name, e.g.
     * zone "Hall" and class "Lamp" give "Hall.Lamp".
     */
    private void showClassList(String zoneid, String zoneName, boolean is) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(sn, zoneid);
        if (classesBeans != null && classesBeans.size() > 0) {
            for (ClassesBean classesBean : classesBeans) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(classesBean.getSubpageid());
                elseBean.setName(classesBean.getName());
                elseBean.setSubpageid(classesBean.getSubpageid());
                if (is) {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                    // Marks the entry as a page switch, matching action 2 in the activity's own
                    // action codes.
                    elseBean.setAction(2);
                } else {
                    elseBean.setTitle(zoneName + "." + classesBean.getName());
                }
                elseBean.setDelay(2);
                // getModels() must not be null here, or equals throws. In page-switch mode the
                // Scene, Light, Blind and Security classes become grade-1 "digitals" entries with
                // type "4" and value "31". In browse mode they keep their own model.
                if (classesBean.getModels().equals("Scene") || classesBean.getModels().equals("Light")
                        || classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    if (is) {
                        elseBean.setGrade(1);
                        elseBean.setModel("digitals");
                        elseBean.setType("4");
                        elseBean.setValue("31");
                    } else {
                        elseBean.setModel(classesBean.getModels());
                    }
                } else {
                    elseBean.setModel(classesBean.getModels());
                }
                if (is) {
                    // 切换页面时不列出场景
                    if (!classesBean.getModels().equals("Scene")) {
                        classList.add(elseBean);
                    }
                } else {
                    classList.add(elseBean);
                }
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(zoneName);
        elseAdapter = new ElseAdapter(EditActivity.this, classList, false, checkedList, is);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (is) {
                    // In page-switch mode only grade-0 entries open the model list. The grade-1
                    // entries built above do nothing when tapped.
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), is);
                    }
                } else {
                    showModelList(zoneid, zoneName, classList.get(position).getName(), classList.get(position).getModel(), classList.get(position), is);
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleText = tv_name.getText().toString();
                // Goes back to the zone list in the same mode, but only while the title still
                // shows this zone's name.
                if (zoneName.equals(titleText)) {
                    showZoneList(is);
                }
            }
        });
    }

    private void showItemList(String zoneId, String zoneName,
                              String className, String subpageid, boolean isSwitchPage) {
        // The scene panel is hidden whenever the item level is shown.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            //百叶窗特殊处理判断模拟量数据中是否包含开关量百叶窗数据，相同的以百叶窗模拟量数据为主
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            // Analogs are loaded first and copied into allsystemModels before the digitals, so the
            // duplicate check below always compares against the analog entries.
            List<SystemModel> digitalsystemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "digitals");
            List<SystemModel> allsystemModels = new ArrayList<>();
            if (systemModels != null && systemModels.size() > 0) {
                allsystemModels.addAll(systemModels);
            }
            if (digitalsystemModels != null && digitalsystemModels.size() > 0) {
                for (SystemModel tempsysmodel : digitalsystemModels) {
                    // A digital blind is merged in only when no analog blind already in the list
                    // has the same roomid, so the analog entry wins for a room that has both.
                    boolean isexistanalogs = false;
                    if (allsystemModels.size() > 0) {
                        for (SystemModel tempdigisysmodel : allsystemModels) {
                            if (tempsysmodel.getRoomid().equals(tempdigisysmodel.getRoomid())) {
                                isexistanalogs = true;
                                break;
                            }
                        }
                    }
                    if (!isexistanalogs) {
                        boolean isExistRoomidModel = false;
                        if (allsystemModels.size() > 0) {
                            for (SystemModel tempRepeatModel : allsystemModels) {
                                if (tempRepeatModel.getRoomid() != null && tempsysmodel.getRoomid() != null && tempRepeatModel.getRoomid().equals(tempsysmodel.getRoomid())) {
                                    isExistRoomidModel = true;
                                    break;
                                }
                            }
                        }
                        if (!isExistRoomidModel) {
                            allsystemModels.add(tempsysmodel);
                        }
                    }
                }
            }
            if (allsystemModels.size() > 0) {
                for (SystemModel systemModel : allsystemModels) {
                    if (systemModel.getCommand() == null) {
                        // Models with a null type or type "0" are never listed. Every blind,
                        // whether it came from analogs or digitals, is tagged as "analogs".
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setAction(0);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            // The preset field carries the roomid, which is the same key used
                            // above to drop duplicate digital entries.
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid(systemModel.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    } else {
                        // Commands containing "angle" are left out, so only the remaining blind
                        // channels become selectable items.
                        if (!systemModel.getCommand().contains("angle")) {
                            if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setAction(0);
                                elseBean.setValue(systemModel.getCurrent() + "");
                                elseBean.setType(systemModel.getType());
                                elseBean.setPreset(systemModel.getRoomid());
                                elseBean.setModel("analogs");
                                elseBean.setMin(systemModel.getMin());
                                elseBean.setMax(systemModel.getMax());
                                elseBean.setSubpageid(systemModel.getSubpageid() + "");
                                itemList.add(elseBean);
                            }
                        }
                    }

                }
            }
        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, subpageid);
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean elseBean = new ElseBean();
                    // Items from the table use their subpageid as id as well.
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());
                    elseBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        elseBean.setAction(2);
                    } else {
                        elseBean.setAction(0);
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                    }
                    elseBean.setDelay(2);
                    // On a switch page, every non-Streaming item becomes a fixed digital entry:
                    // grade 2, type "4", value "31", with action 2 set above.
                    if (isSwitchPage) {
                        if (!itemsBean.getModels().equals("Streaming")) {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        } else {
                            // Only the first "property" model supplies web_mode and web_service.
                            // When none exists, both keep the bean defaults that onItemClick
                            // checks.
                            List<SystemModel> list = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
                            if (list != null && list.size() > 0) {
                                SystemModel systemModel = list.get(0);
                                elseBean.setWeb_mode(systemModel.getWeb_mode());
                                elseBean.setWeb_service(systemModel.getWeb_service());
                            }
                            elseBean.setModel(itemsBean.getModels());
                            // A Streaming item is listed only when isShowStreaming accepts it. Its
                            // web fields are set first, so the check can read them.
                            if (isShowStreaming(itemsBean, elseBean)) {
                                itemList.add(elseBean);
                            }
                        }
                    } else {
                        elseBean.setModel(itemsBean.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(className);
        // A new adapter is built on every call. It shares checkedList, so checked items survive
        // moving between levels.
        elseAdapter = new ElseAdapter(EditActivity.this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);

        elseAdapter.setItemClickListener((new ElseAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName,
                            className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage);
                } else {
                    // On a switch page, only Streaming rows react to a tap. The token path through
                    // getAuthorizeData needs both web_service and web_mode to be 1; every other
                    // case goes to getCameraList.
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        if (itemList.get(position).getWeb_service() == 1) {
                            if (itemList.get(position).getWeb_mode() == 1) {
                                getAuthorizeData(itemList.get(position), zoneId, zoneName,
                                        className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            } else {
                                getCameraList(itemList.get(position), zoneId, zoneName,
                                        className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            }

                        } else {
                            getCameraList(itemList.get(position), zoneId, zoneName,
                                    className, itemList.get(position).getName(), subpageid, isSwitchPage);
                        }
                    }
                }
            }
        }));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class mode is cleared before going up, so the next showItemList call does
                // not take the blind branch.
                classmodel = "";
                String name = tv_name.getText().toString();
                // The header text shows which level is on screen. The up arrow moves back to the
                // class list only while it still shows this className.
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    private void getAuthorizeData(ElseBean elseBean, String zoneId, String zoneName,
                                  String className, String itemName, String subpageid, boolean isSwitchPage) {
        if (NetUtils.isNetworkAvailable(this)) {
            // The token is the MD5 of "cmd=getdata|sn=<sn>|idcode=<idcode>". It uses the sn field,
            // while the "sn" request parameter comes from systemBean.
            String token = MD5Utils.md5("cmd=getdata|sn=" + sn + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap keeps the request parameters ordered by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read as a string here. The parsed result is then handled by
                    // setAuthorizeData.
                    String result = response.body().string();
                    setAuthorizeData(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A failed request is only logged; the user gets no message.
                    Log.d("EditActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setAuthorizeData(String result, ElseBean elseBean, String zoneId, String zoneName,
                                  String className, String itemName, String subpageid, boolean isSwitchPage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // finalResult stays "" when response.args.result is missing. The toast below then
                // shows an empty message.
                String finalResult = "";
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.has("args")) {
                        String args = jsonObject1.getString("args");
                        JSONObject jsonObject2 = new JSONObject(args);
                        if (jsonObject2.has("result")) {
                            finalResult = jsonObject2.getString("result");
                        }
                    }
                }
                // A missing "data" key throws JSONException. The catch only prints it, so the
                // screen does not change.
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String accessToken = "";
                String expireTime = "";
                if (jsonObject1.has("access_token")) {
                    accessToken = jsonObject1.getString("access_token");
                }
                if (jsonObject1.has("expires_in")) {
                    expireTime = jsonObject1.getString("expires_in");
                    Log.d("EditActivity", "expires_in=" + expireTime);
                }

                if (!TextUtils.isEmpty(accessToken)) {
                    // The token is stored on a copy made by SerializableUtils.copy, not on the
                    // tapped list item. When no access_token arrives, authModel and isAuthorize
                    // keep their previous values.
                    authModel = (ElseBean) SerializableUtils.copy(elseBean);
                    authModel.setAccessToken(accessToken);
                    authModel.setExpireTime(expireTime);
                    isAuthorize = true;
                }
                String finalResult1 = finalResult;
                // View work is posted with runOnUiThread; the parsing above runs inside the
                // network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The trust list is requested only when the server answers "pass" or "ok";
                        // any other result text is shown as a toast.
                        if (finalResult1.equals("pass") || finalResult1.equals("ok")) {
                            getTrustList(authModel, zoneName,
                                    className, itemName, subpageid, zoneId, isSwitchPage);
                        } else {
                            Toast.makeText(EditActivity.this, finalResult1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getTrustList(ElseBean elseBean, String zoneName,
                              String className, String itemName, String subpageid, String zoneId, boolean isSwitchPage) {
        Map<String, String> map = new ConcurrentSkipListMap<>();
        // The elseBean passed in is authModel, which holds the token stored in setAuthorizeData.
        map.put("accessToken", elseBean.getAccessToken());
        map.put("version", "3.0");
        // Only one page starting at 0 with up to 50 entries is requested, so later trusted devices
        // are not listed.
        map.put("pageStart", "0");
        map.put("pageSize", "50");
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/trust/device/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                setTrustList(result, elseBean, zoneName,
                        className, itemName, subpageid, zoneId, isSwitchPage);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("EditActivity", "failed");
            }
        });
    }

    private void setTrustList(String result, ElseBean elseBean, String zoneName,
                              String className, String itemName, String subpageid, String zoneId, boolean isSwitchPage) {
        try {
            List<ElseBean> elseBeans = new LinkedList<>();
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            Log.d("EditActivity", "data=" + data);
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String deviceSerial = "";
                String channelName = "";

                int channelNo = 0;
                // entries without a device serial are skipped entirely
                if (!jsonObject1.has("deviceSerial")) {
                    continue;
                }
                if (jsonObject1.has("deviceSerial")) {
                    deviceSerial = jsonObject1.getString("deviceSerial");
                }
                if (jsonObject1.has("cameraName")) {
                    channelName = jsonObject1.getString("cameraName");
                    Log.d("EditActivity", "channelName=" + channelName);
                }
                if (jsonObject1.has("channelNo")) {
                    channelNo = Integer.parseInt(jsonObject1.getString("channelNo"));
                    Log.d("EditActivity", "channelNo=" + channelNo);
                }
                // A camera is listed only when it has both a device serial and a camera name.
                // channelNo stays 0 when it is absent.
                if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(channelName)) {
                    ElseBean elseBean1 = new ElseBean();
                    elseBean1.setTalk(1);
                    elseBean1.setAccessToken(elseBean.getAccessToken());
                    elseBean1.setId(subpageid);
                    elseBean1.setSubpageid(subpageid);
                    elseBean1.setTitle(zoneName + "." + className + "." + channelName);
                    elseBean1.setName(channelName);
                    elseBean1.setDeviceSerial(deviceSerial);
                    elseBean1.setChannelNo(channelNo);
                    // This overwrites the subpageid id set above, so each camera row carries the
                    // id of the tapped item.
                    elseBean1.setId(elseBean.getId());
                    elseBeans.add(elseBean1);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The camera list replaces the item adapter but keeps the same checkedList.
                    elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
                    recyclerView.setAdapter(elseAdapter);
                    elseAdapter.setItemClickListener((new ElseAdapter.OnItemClickListener() {
                        public void onItemClick(int position) {
                            // The index is 1-based. For example, the third row (position 2) gets
                            // index 3.
                            int index = position + 1;
                            ElseBean elseBean1 = elseBeans.get(position);
                            elseBean1.setIndex(index);
                            showCameraSet(elseBean1, zoneId, zoneName,
                                    className, itemName, subpageid, isSwitchPage);
                        }
                    }));
                    tv_name.setText(itemName);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name1 = tv_name.getText().toString();
                            // The arrow goes back to the item list only while the header still
                            // shows itemName, the name set just above.
                            if (itemName.equals(name1)) {
                                tv_name.setText(className);
                                showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCameraList(final ElseBean elseBean, String zoneId, String zoneName,
                               String className, String itemName, String subpageid, boolean isSwitchPage) {
        // The SDK is initialised with this item's appkey on every call, before any token is set or
        // read.
        EZOpenSDK.initLib(this.getApplication(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("EditActivity", "设置授权token");
        }
        // The saved token is reused only when the SDK holds a token and an expire time is known.
        // Otherwise a new one is fetched.
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null) {
            Date date = new Date(System.currentTimeMillis());
            Log.d("EditActivity", "current=" + System.currentTimeMillis());
            // The expire time is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException here.
            Date date1 = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("EditActivity", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(date, date1);
            Log.d("EditActivity", "time=" + time);
            // When TimeUtils.getGapCount reports 1 or less between now and the expiry, a new token
            // is requested before devices are listed.
            if (time <= 1) {
                getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            }
        } else {
            getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
        }
    }

    private void getAccessToken(final ElseBean elseBean, String zoneId, String zoneName,
                                String className, String itemName, String subpageid, boolean isSwitchPage) {
        // Without a network, only a toast is shown and no request is made.
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            // The token request posts the item's app key and secret. Its response is handled by
            // parseResult.
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    parseResult(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Screen for choosing devices and scenes. It drills down from zone to class to item to model, and
     * each level swaps the RecyclerView adapter and rebinds the up arrow.
     */

    /**
     * Handles the token response. A null result is ignored. A missing data, code, msg,
     * accessToken, expireTime or deviceSerial key throws JSONException, which is only printed, so
     * nothing reaches the UI thread.
     */
    private void parseResult(String result, ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                String code = jsonObject.getString("code");
                Log.d("EditActivity", "code=" + code);
                String msg = jsonObject.getString("msg");
                Log.d("EditActivity", "msg=" + msg);
                JSONObject json = new JSONObject(data);
                String accessToken = json.getString("accessToken");
                String expireTime = json.getString("expireTime");
                Log.d("EditActivity", "expireTime=" + expireTime);
                String deviceSerial = json.getString("deviceSerial");
                Log.d("EditActivity", "deviceSerial=" + deviceSerial);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // code is compared as a string, so only the exact text "200" counts as
                        // success.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            elseBean.setDeviceSerial(deviceSerial);
                            // The token is given to EZOpenSDK before getDeviceList, because that
                            // call uses the SDK's current token.
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("EditActivity", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(EditActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有设备
     */
    private void getDeviceList(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        // The EZOpenSDK device list call blocks, so it runs on a new thread. Results and errors go
        // back to the UI through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only page 0 with page size 20 is requested, so at most 20 devices are
                    // handled.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    // With no devices, nothing further happens and no message is shown.
                    if (deviceInfos != null && deviceInfos.size() > 0) {
                        cameraList.clear();
                        for (EZDeviceInfo deviceInfo : deviceInfos) {
                            // cameraList is flattened in device order, then camera order within
                            // each device. getCamerResults relies on this order when it indexes by
                            // status count.
                            cameraList.addAll(deviceInfo.getCameraInfoList());
                        }
                        getNetCamera(elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This error code shows the wait_tips string. Every other error shows
                            // the SDK's own description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(EditActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EditActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * Sends one camera-list POST per device and collects each raw response body in deviceData.
     * Responses are added in completion order, not device order.
     */
    private void getNetCamera(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        //获取网页摄像头数据
        deviceData.clear();
        // Both the counter and the buffer are reset before the requests go out, so an earlier
        // round does not count toward this one.
        nowData = 0;
        for(int i = 0 ; i < deviceInfos.size() ; i ++){
            deviceSerial = deviceInfos.get(i).getDeviceSerial();
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("accessToken", elseBean.getAccessToken());
            map.put("deviceSerial", deviceSerial);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/device/camera/list", map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {
                    nowData ++;
                    String cameraList = response.body().string();
                    Log.d("EditActivity", "result=" + cameraList);
                    deviceData.add(cameraList);
                    // Only the response that brings the count to the device total starts the UI
                    // step. Failed requests are not counted, so one failure stops the list from
                    // being shown.
                    if (nowData == deviceInfos.size()) {//所有摄像头数据获取完
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCamerResults(deviceData , elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity", "failed");
                }
            });
        }
    }

    /**
     * Builds the online-camera list. Responses are matched to devices by deviceSerial, not by
     * position, so the order of deviceData does not matter.
     */
    private void getCamerResults(List<String> result, ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        cameraInfos.clear();
        status.clear();
        List<ElseBean> elseBeans = new LinkedList<>();
        // The outer loop runs in device order, so status entries are appended in the same device
        // order as cameraList.
        for (int i = 0; i < deviceInfos.size(); i++) {//遍历设备
            for (int k = 0; k < result.size(); k++) {//遍历所有解析结果

                try {
                    JSONObject jsonObject1 = new JSONObject(result.get(k));
                    String data1 = jsonObject1.getString("data");
                    Log.d("EditActivity", "data=" + data1);
                    JSONArray jsonArray1 = new JSONArray(data1);
                    for (int j = 0; j < jsonArray1.length(); j++) {//遍历每个数据

                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                        if (jsonObject.has("deviceSerial")) {

                            String devicesn = jsonObject.getString("deviceSerial");//解析的设备系列号

                            if (devicesn.equals(deviceInfos.get(i).getDeviceSerial())) {//根据系列号判断在线

                                if (jsonObject.has("status")) {

                                    String mId = jsonObject.getString("status");
                                    Log.d("EditActivity", "mId=" + mId);
                                    // Every matched camera adds a status entry, whatever its
                                    // value. This keeps status.size() - 1 aligned with the
                                    // camera's position in cameraList.
                                    status.add(mId);
                                    if (mId.equals("1")) {
                                        ElseBean elseBean1 = new ElseBean();
                                        elseBean1.setTalk(deviceInfos.get(i).isSupportTalk().getCapability());
                                        elseBean1.setAccessToken(elseBean.getAccessToken());
                                        elseBean1.setId(elseBean.getId());
                                        elseBean1.setSubpageid(elseBean.getSubpageid());
                                        // Example: device A has 2 cameras and device B has 1. B's
                                        // camera adds the third status entry, so it reads
                                        // cameraList index 2. Only cameras with status "1" become
                                        // list items.
                                        elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + cameraList.get(status.size() - 1).getCameraName());
                                        elseBean1.setName(cameraList.get(status.size() - 1).getCameraName());
                                        elseBeans.add(elseBean1);
                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // This adapter is built with false, while the model lists are built with true.
        elseAdapter = new ElseAdapter(this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // index is 1-based, so the first row gets index 1.
                int index = position + 1;
                ElseBean elseBean1 = elseBeans.get(position);
                elseBean1.setIndex(index);
                showCameraSet(elseBean1, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
            }
        });
        tv_name.setText(classMode);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentTv = tv_name.getText().toString();
                // Navigation goes up only while the title still shows classMode. A later screen
                // that changed the title makes this listener do nothing.
                if (classMode.equals(currentTv)) {
                    tv_name.setText(className);
                    showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Builds a camera's settings list. The monitor entry is always shown. The intercom entry is
     * shown only when the camera's talk capability is non-zero.
     */
    private void showCameraSet(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {

        //设置页面

        List<ElseBean> elseBeans = new ArrayList<>();
        ElseBean elseBean2 = new ElseBean();
        if (action == 2) {
            elseBean2.setAction(2);
        }
        elseBean2.setId(elseBean.getId());
        elseBean2.setSubpageid(subpageid);
        elseBean2.setTitle(elseBean.getTitle() + "." + getString(R.string.monitor));
        elseBean2.setDelay(2);
        elseBean2.setIndex(elseBean.getIndex());
        elseBean2.setSet(1);//监控
        elseBean2.setName(getString(R.string.monitor));
        elseBean2.setGrade(3);
        elseBean2.setModel("digitals");
        elseBean2.setType("4");
        elseBean2.setValue("31");
        elseBean2.setChannelNo(elseBean.getChannelNo());
        elseBean2.setDeviceSerial(elseBean.getDeviceSerial());

        ElseBean elseBean3 = new ElseBean();
        if (action == 2) {
            elseBean3.setAction(2);
        }
        elseBean3.setId(elseBean.getId());
        elseBean3.setSubpageid(subpageid);
        elseBean3.setTitle(elseBean.getTitle() + "." + getString(R.string.intercom));
        elseBean3.setDelay(2);
        elseBean3.setIndex(elseBean.getIndex());
        elseBean3.setSet(2);//对讲
        elseBean3.setName(getString(R.string.intercom));
        elseBean3.setGrade(3);
        elseBean3.setModel("digitals");
        elseBean3.setType("4");
        elseBean3.setValue("31");
        elseBean3.setChannelNo(elseBean.getChannelNo());
        elseBean3.setDeviceSerial(elseBean.getDeviceSerial());
        elseBeans.add(elseBean2);
        if(elseBean.getTalk() != 0){
            elseBeans.add(elseBean3);
        }
        // action is reset after both entries are built, so a later visit starts without it.
        action = 0;
        elseAdapter = new ElseAdapter(this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_name.setText(className);
                showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
            }
        });
    }


    /**
     * Returns true only when the first Streaming property row has a non-empty appkey and secret.
     * In that case its credentials, preset and token are copied into elseBean. Other rows are
     * ignored.
     */
    private boolean isShowStreaming(ItemsBean itemsBean, ElseBean elseBean) {
        boolean isShow = false;
        List<SystemModel> itemBeans = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
        if (itemBeans != null && itemBeans.size() > 0) {
            SystemModel streamingModel = itemBeans.get(0);
            if (streamingModel.getAppkey() != null && !streamingModel.getAppkey().equals("") && streamingModel.getSecret() != null &&
                    !streamingModel.getSecret().equals("")) {
                isShow = true;
                elseBean.setAppkey(streamingModel.getAppkey());
                elseBean.setSecret(streamingModel.getSecret());
                elseBean.setPreset(streamingModel.getPreset());
                elseBean.setAccessToken(streamingModel.getAccessToken());
                elseBean.setExpireTime(streamingModel.getExpireTime());
            }
        }
        return isShow;
    }

    /**
     * SubMenu, Camera and Blind first go to the item list. Other class models show their device or
     * scene list directly.
     */
    private void showModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean ceBeans, boolean isSwitchPage) {
        if (!classModel.equals("SubMenu") && !classModel.equals("Camera") && !classModel.equals("Blind")) {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            // Scenes merge "diys" then "systems" rows and sort them with
            // OrderStringUtils.listSort. A null query result counts as empty.
            if (classModel.equals("Scene")) {
                List<SystemModel> sceneList = new LinkedList<>();
                List<SystemModel> sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneId);
                List<SystemModel> sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneId);
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    for (SystemModel sceneModel : OrderStringUtils.listSort(sceneList)) {
                        ElseBean sceneBean = new ElseBean();
                        sceneBean.setId(sceneModel.getId());
                        sceneBean.setName(sceneModel.getName());
                        sceneBean.setTitle(zoneName + "." + className + "." + sceneModel.getName());
                        sceneBean.setDelay(2);
                        sceneBean.setModel("digitals");
                        sceneBean.setType("1");
                        sceneBean.setValue("31");
                        // Integer.parseInt throws NumberFormatException for a did that is not
                        // numeric.
                        if (sceneModel.getDid() != null) {
                            sceneBean.setDid(Integer.parseInt(sceneModel.getDid()));
                        }
                        modelList.add(sceneBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                queryLightDevice(modelList, zoneId, zoneName, className, classModel, ceBeans);
            } else if (classmodel.equals("Blind")) {
                queryBlind(modelList, zoneId, zoneName, className, ceBeans);
            } else if (classModel.equals("Security")) {
                queryDevice(modelList, zoneId, zoneName, className, classModel, ceBeans);
            } else {
                showSubModel(modelList, zoneId, zoneName, className, itemsBean, ceBeans);
            }
            elseAdapter = new ElseAdapter(this, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean clickedBean = modelList.get(position);
                    // Only rows marked hasNext open a child list. Other taps do nothing here.
                    if (clickedBean.isHasNext()) {
                        showLightChildModelList(zoneId, zoneName, className, classModel, ceBeans, isSwitchPage, clickedBean);
                    }
                }
            });
            // Scene, Light and Security go up to the class list. Every other model goes up to the
            // item list stored in classid.
            if (!classModel.equals("Scene") && !classModel.equals("Light") && !classModel.equals("Security")) {
                if (classmodel.equals("Blind")) {
                    tv_name.setText(className);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String currentTv = tv_name.getText().toString();
                            if (className.equals(currentTv)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                } else {
                    String nameInfo = itemName;
                    tv_name.setText(nameInfo);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String currentTv = tv_name.getText().toString();
                            if (nameInfo.equals(currentTv)) {
                                tv_name.setText(className);
                                showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                }
            } else {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentTv = tv_name.getText().toString();
                        if (className.equals(currentTv)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneId, zoneName, isSwitchPage);
                        }
                    }
                });
            }
        } else {
            //子菜单、摄像头、窗帘先进入项目列表
            classmodel = classModel;
            // classmodel is saved before showItemList so that the next pass can see which class
            // led here. classid is set after the call returns.
            showItemList(zoneId, zoneName, className, ceBeans.getSubpageid(), isSwitchPage);
            classid = ceBeans.getSubpageid();
        }
    }

    /**
     * Child rows are read with category "analogs-" plus the parent's id, and the parent's
     * subpageid is passed as the zone argument.
     */
    private void showLightChildModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean subpageid, boolean isSwitchPage, ElseBean elseBeanParam) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> querMoldes = loadSystemModelDataList(elseBeanParam.getModel(), elseBeanParam.getSubpageid(), "analogs-" + elseBeanParam.getId());
        if (querMoldes != null && querMoldes.size() > 0) {
            for (SystemModel childModel : querMoldes) {
                ElseBean childBean = new ElseBean();
                childBean.setId(childModel.getId());
                childBean.setName(childModel.getName());
                childBean.setTitle(zoneName + "." + elseBeanParam.getName() + "." + childModel.getName());
                childBean.setDelay(2);
                childBean.setAction(0);
                childBean.setValue("" + childModel.getCurrent());
                childBean.setType(childModel.getType());
                String category = childModel.getCategory();
                // Example: a category of "analogs-12" is stored as model "analogs". Other
                // categories are kept as they are.
                if (category.startsWith("analogs-")) {
                    category = category.split("-")[0];
                }
                childBean.setModel(category);
                childBean.setMin(childModel.getMin());
                childBean.setMax(childModel.getMax());
                if (childModel.getDid() != null) {
                    childBean.setDid(Integer.parseInt(childModel.getDid()));
                }
                modelList.add(childBean);
            }
        }
        //这些设备类型额外添加模式项
        if (querMoldes != null && querMoldes.size() > 0 && querMoldes.get(0).getDid() != null && (querMoldes.get(0).getDid().equals("35")
                || querMoldes.get(0).getDid().equals("39") || querMoldes.get(0).getDid().equals("4")
                || querMoldes.get(0).getDid().equals("5") || querMoldes.get(0).getDid().equals("81")
                || querMoldes.get(0).getDid().equals("82"))) {
            // The mode item is added only when the first child's did is one of the listed values.
            // Its id, value, type and range all come from that first child.
            SystemModel firstModel = querMoldes.get(0);
            ElseBean modeBean = new ElseBean();
            modeBean.setId(firstModel.getId());
            modeBean.setName("mode");
            modeBean.setDeal(firstModel.getDid());
            modeBean.setTitle(zoneName + "." + elseBeanParam.getName() + ".mode");
            modeBean.setDelay(2);
            modeBean.setAction(0);
            modeBean.setValue("" + firstModel.getCurrent());
            modeBean.setType(firstModel.getType());
            String category = firstModel.getCategory();
            if (category.startsWith("analogs-")) {
                category = category.split("-")[0];
            }
            modeBean.setModel(category);
            modeBean.setMin(firstModel.getMin());
            modeBean.setMax(firstModel.getMax());
            // did was already checked for null in the condition above, so only a non-numeric value
            // can make this parse fail.
            modeBean.setDid(Integer.parseInt(firstModel.getDid()));
            modelList.add(modeBean);
        }
        elseAdapter = new ElseAdapter(this, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBeanParam.getName());
        // Going up rebuilds the class model list from the original arguments instead of restoring
        // the previous adapter.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_name.setText(className);
                showModelList(zoneId, zoneName, className, classModel, subpageid, isSwitchPage);
            }
        });
    }

    /**
     * Returns null when the DAO is missing or the query throws, so callers must treat null as
     * empty.
     */
    private List<SystemModel> loadSystemModelDataList(String model, String zoneId, String category) {
        List<SystemModel> list = null;
        try {
            SystemModelDao systemModelDao = this.systemModelDao;
            if (systemModelDao == null) {
                return null;
            }
            list = systemModelDao.queryForcat(sn, model, zoneId, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds rows of the given type for this zone and subpage. Rows with a null type or type "0" are
     * skipped.
     */
    private void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel deviceModel : systemModels) {
                if (deviceModel.getType() != null && !deviceModel.getType().equals("0")) {
                    ElseBean deviceBean = new ElseBean();
                    deviceBean.setId(deviceModel.getId());
                    deviceBean.setName(deviceModel.getName());
                    deviceBean.setTitle(zoneName + "." + className + "." + deviceModel.getName());
                    deviceBean.setDelay(2);
                    deviceBean.setAction(0);
                    deviceBean.setValue("" + deviceModel.getCurrent());
                    deviceBean.setType(deviceModel.getType());
                    deviceBean.setModel(deviceModel.getCategory());
                    deviceBean.setMin(deviceModel.getMin());
                    deviceBean.setMax(deviceModel.getMax());
                    if (deviceModel.getDid() != null) {
                        deviceBean.setDid(Integer.parseInt(deviceModel.getDid()));
                    }
                    modelList.add(deviceBean);
                }
            }
        }
    }

    /**
     * Screen that builds selectable ElseBean entries from stored SystemModel rows of the current
     * device sn and offers the if/else condition popup.
     */

    /**
     * Appends the blind channels that belong to the same device as bean. Rows with a null or "0"
     * type are skipped.
     */
    private void queryBlind(List<ElseBean> modelList, String zoneid, String occupied, String name, ElseBean bean) {

        List<SystemModel> systemModelList = systemModelDao.queryForzoneid(sn, zoneid, bean.getSubpageid());
        // bean's id must be a decimal integer of at least 0x100 (256), so that its hex form has
        // three or more digits. Otherwise the substrings below throw.
        int number = Integer.parseInt(bean.getId());
        String Id_hex = Integer.toHexString(number);
        // Example: id 70131 is hex "111f3", giving prefix "111" and last digit "3".
        String Id_hex_8 = Id_hex.substring(0, 3);
        String Id_hex_f = Id_hex.substring(Id_hex.length() - 1, Id_hex.length());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel childOne : systemModelList) {
                if (childOne.getType() == null || childOne.getType().equals("0")) {
                    continue;
                }
                // Each child id must also reach three hex digits, or the prefix substring throws.
                int number2 = Integer.parseInt(childOne.getId());

                String Id_hex2 = Integer.toHexString(number2);

                String Id_hex_82 = Id_hex2.substring(0, 3);
                String Id_hex_f2 = Id_hex2.substring(Id_hex2.length() - 1, Id_hex2.length());

                String Id_hex_2 = Id_hex2.substring(Id_hex2.length() - 2, Id_hex2.length() - 1);

                // A child matches only on the same three-digit hex prefix. If its second-to-last
                // hex digit is "f" it is taken whatever its last digit; otherwise its last digit
                // must equal bean's.
                if (Id_hex_82.equals(Id_hex_8)) {
                    if (Id_hex_2.equals("f")) {
                        ElseBean sonBean = new ElseBean();
                        sonBean.setId(childOne.getId());
                        sonBean.setName(childOne.getName());
                        // Titles are "occupied.name.childName". Every entry starts with delay 2
                        // and action 0.
                        String titlePrefix = occupied + "." + name;
                        sonBean.setTitle(titlePrefix + "." + childOne.getName());
                        sonBean.setDelay(2);
                        sonBean.setAction(0);
                        sonBean.setValue(childOne.getCurrent() + "");
                        sonBean.setType(childOne.getType());
                        sonBean.setModel(childOne.getCategory());
                        sonBean.setMin(childOne.getMin());
                        sonBean.setMax(childOne.getMax());
                        if (childOne.getDid() != null) {
                            String did = childOne.getDid();
                            // A non-null did must be a decimal integer, or parseInt throws
                            // NumberFormatException.
                            sonBean.setDid(Integer.parseInt(did));
                        }
                        modelList.add(sonBean);
                    } else if (Id_hex_f2.equals(Id_hex_f)) {
                        ElseBean sonBean = new ElseBean();
                        sonBean.setId(childOne.getId());
                        sonBean.setName(childOne.getName());
                        String titlePrefix = occupied + "." + name;
                        sonBean.setTitle(titlePrefix + "." + childOne.getName());
                        sonBean.setDelay(2);
                        sonBean.setAction(0);
                        sonBean.setValue(childOne.getCurrent() + "");
                        sonBean.setType(childOne.getType());
                        sonBean.setModel(childOne.getCategory());
                        sonBean.setMin(childOne.getMin());
                        sonBean.setMax(childOne.getMax());
                        if (childOne.getDid() != null) {
                            String did = childOne.getDid();
                            sonBean.setDid(Integer.parseInt(did));
                        }
                        modelList.add(sonBean);
                    }
                }
            }
        }

    }

    /**
     * Appends the light channels matching value in the zone. Digital and analog channels become
     * leaf entries, and colour channels become entries that open a further level.
     */
    private void queryLightDevice(List<ElseBean> modelList, String zoneid, String occupied, String name, String value, ElseBean bean) {
        List<SystemModel> systemModelList = systemModelDao.queryFordata(sn, value, zoneid, bean.getSubpageid());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel childOne : systemModelList) {
                // Leaf entries need a type other than null or "0" and a category of exactly
                // "digitals" or "analogs".
                if (childOne.getType() != null && !childOne.getType().equals("0")
                        && ("digitals".equals(childOne.getCategory()) || "analogs".equals(childOne.getCategory()))) {
                    if (childOne.getCategory().contains("-")) {
                        continue;
                    }
                    ElseBean sonBean = new ElseBean();
                    sonBean.setId(childOne.getId());
                    sonBean.setName(childOne.getName());
                    String titlePrefix = occupied + "." + name;
                    sonBean.setTitle(titlePrefix + "." + childOne.getName());
                    sonBean.setDelay(2);
                    sonBean.setAction(0);
                    sonBean.setValue(childOne.getCurrent() + "");
                    sonBean.setType(childOne.getType());
                    sonBean.setModel(childOne.getCategory());
                    sonBean.setMin(childOne.getMin());
                    sonBean.setMax(childOne.getMax());
                    sonBean.setHasNext(false);
                    if (childOne.getDid() != null) {
                        String did = childOne.getDid();
                        sonBean.setDid(Integer.parseInt(did));
                    }
                    modelList.add(sonBean);
                } else if ("color".equals(childOne.getCategory()) || "rgb".equals(childOne.getCategory())
                        || "rgbw".equals(childOne.getCategory()) || "rgbwa".equals(childOne.getCategory())
                        || "rgbwaf".equals(childOne.getCategory())) {
                    // Colour channels are listed without any type check. They carry no value or
                    // type, set hasNext so the next level can be opened through subpageid, and
                    // take their model from getModel rather than getCategory.
                    ElseBean sonBean = new ElseBean();
                    sonBean.setId(childOne.getId());
                    sonBean.setName(childOne.getName());
                    String titlePrefix = occupied + "." + name;
                    sonBean.setTitle(titlePrefix + "." + childOne.getName());
                    sonBean.setDelay(2);
                    sonBean.setAction(0);
                    sonBean.setModel(childOne.getModel());
                    sonBean.setHasNext(true);
                    sonBean.setSubpageid(childOne.getSubpageid());
                    if (childOne.getDid() != null) {
                        String did = childOne.getDid();
                        sonBean.setDid(Integer.parseInt(did));
                    }
                    modelList.add(sonBean);
                }
            }
        }
    }

    /**
     * Appends the room's digital and analog channels, then the thermostat on/off entries when the
     * room has an HVAC channel.
     */
    private void showSubModel(List<ElseBean> modelList, String zoneid, String occupied, String roomName, ItemsBean itemBean, ElseBean bean) {
        List<SystemModel> systemModelList = null;
        if (itemBean != null) {
            systemModelList = systemModelDao.queryForroomid(sn, zoneid, itemBean.getRoomid(), bean.getSubpageid());
        }
        String itemName = "";
        if (itemBean != null) {
            itemName = itemBean.getName();
        }
        if (systemModelList != null && systemModelList.size() > 0) {
            // Thermostat entries are held here so they always come after every channel of the
            // room.
            List<ElseBean> thermBeans = new LinkedList<>();
            boolean isHvac = false;
            for (SystemModel childOne : systemModelList) {
                if (childOne.getType() == null || childOne.getType().equals("0")) {
                    continue;
                }
                ElseBean sonBean = new ElseBean();
                sonBean.setId(childOne.getId());
                sonBean.setName(childOne.getName());
                String titlePrefix = occupied + "." + roomName + "." + itemName;
                sonBean.setTitle(titlePrefix + "." + childOne.getName());
                sonBean.setDelay(2);
                sonBean.setAction(0);
                // Every channel entry here gets the fixed type "1" and value "31", whatever the
                // stored type and current value are.
                sonBean.setType("1");
                sonBean.setValue("31");
                sonBean.setModel(childOne.getCategory());
                sonBean.setMin(childOne.getMin());
                sonBean.setMax(childOne.getMax());
                if (childOne.getDid() != null) {
                    String did = childOne.getDid();
                    sonBean.setDid(Integer.parseInt(did));
                }
                // Only "digitals" and "analogs" are added as channel entries. Other categories can
                // still set isHvac below.
                if (sonBean.getModel() != null) {
                    if (sonBean.getModel().equals("digitals") || sonBean.getModel().equals("analogs")) {
                        modelList.add(sonBean);
                    }
                    if (sonBean.getModel().equals("digitals")) {
                        int number = Integer.parseInt(childOne.getId());
                        String Id_hex = Integer.toHexString(number);
                        // The last two hex digits, read as a number mod 10, pick the role.
                        // Example: id 267 is hex "10b", "0b" is 11, and 11 % 10 = 1 gives the "on"
                        // entry. Ids below 16 have a single hex digit and throw here.
                        int number2 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        if (number2 == 1) {
                            ElseBean _thermBean = new ElseBean();
                            _thermBean.setId(childOne.getId());
                            String _thermStr = getString(R.string.scene23) + getString(R.string.open_on);
                            _thermBean.setName(_thermStr);
                            String _thermStr2 = occupied + "." + roomName + "." + itemName;
                            _thermBean.setTitle(_thermStr2 + "." + _thermBean.getName());
                            _thermBean.setDelay(2);
                            _thermBean.setAction(0);
                            _thermBean.setType(childOne.getType());
                            _thermBean.setModel(childOne.getCategory());
                            _thermBean.setMin(childOne.getMin());
                            _thermBean.setMax(childOne.getMax());
                            // Thermostat entries use the fixed value "10" and carry no did.
                            _thermBean.setValue("10");
                            thermBeans.add(_thermBean);
                        } else if (number2 == 0) {
                            ElseBean _thermBean = new ElseBean();
                            _thermBean.setId(childOne.getId());
                            String _thermStr = getString(R.string.scene23) + getString(R.string.open_off);
                            _thermBean.setName(_thermStr);
                            String _thermStr2 = occupied + "." + roomName + "." + itemName;
                            _thermBean.setTitle(_thermStr2 + "." + _thermBean.getName());
                            _thermBean.setDelay(2);
                            _thermBean.setAction(0);
                            _thermBean.setType(childOne.getType());
                            _thermBean.setModel(childOne.getCategory());
                            _thermBean.setMin(childOne.getMin());
                            _thermBean.setMax(childOne.getMax());
                            _thermBean.setValue("10");
                            thermBeans.add(_thermBean);
                        }
                    }
                    if (sonBean.getModel().equals("analogs") && childOne.getModel().equals("Thermostat")) {
                        int number = Integer.parseInt(childOne.getId());
                        String Id_hex = Integer.toHexString(number);
                        int number2 = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                        // A thermostat analog whose last two hex digits give 2 mod 10 marks the
                        // room as HVAC.
                        if (number2 == 2) {
                            isHvac = true;
                        }
                    }
                }
            }
            // thermostat on/off entries are only offered when the room has an HVAC mode channel
            if (isHvac) {
                modelList.addAll(thermBeans);
            }
        }
    }

    /**
     * Shows the condition-type popup under tvIfElse.
     */
    private void showSecurityZone() {
        // A new popup is built on every call and replaces the field, so only the latest one can be
        // dismissed through easyPopup.
        easyPopup = EasyPopup.create()
                .setWidth(CommonUtils.dip2px(EditActivity.this, 250))
                .setContentView(EditActivity.this, R.layout.layout_if_else)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                //设置是否获取焦点，默认获取
                .setFocusAndOutsideEnable(true)
                //创建popup
                .apply();

        TextView tv_all = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tv_any = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tv_auto_ai = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);
        // Each choice dismisses the popup before opening the next picker, so two popups are never
        // shown at once.
        tv_all.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(5);
        });
        tv_any.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });
        tv_auto_ai.setOnClickListener(v -> {
            easyPopup.dismiss();
            showSextPicker();
        });
        // The auto option is shown only when three or more entries are checked.
        if (checkedList != null && checkedList.size() > 2) {
            tv_auto_ai.setVisibility(View.VISIBLE);
        } else {
            tv_auto_ai.setVisibility(View.GONE);
        }
        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }

    /**
     * Builds the bottom popup of cascaded pickers and, on confirm, writes the chosen delay or
     * value into every matching item of checkedList. A new popup and new pickers are built on each
     * call, so every picker opens at index 0.
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(EditActivity.this, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closes any soft keyboard left open while the popup was shown. The null check
                // covers a dismiss that arrives after the bound view is gone.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (tvIfElse != null) imm.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0);
            }
        });
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        NumberPicker picker8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // Picker1 and picker5 have no min or max set, so they stay at their 0..0 default and act
        // as fixed labels.
        picker1.setDisplayedValues(new String[]{getString(R.string.by)});

        picker2.setDisplayedValues(new String[]{getString(R.string.all_item), getString(R.string.all_item)});
        picker2.setMinValue(0);
        picker2.setMaxValue(1);
        picker2.setValue(0);
        picker2.setWrapSelectorWheel(false);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point2 = newVal;

                // Index 0 applies the edit to all checked items, and picker3 chooses delay or
                // value. Index 1 filters items by title, and picker4 chooses the category.
                if (newVal == 0) {
                    picker3.setVisibility(View.VISIBLE);
                    picker4.setVisibility(View.GONE);
                    picker3.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker3.setVisibility(View.GONE);
                    picker4.setVisibility(View.VISIBLE);
                    picker4.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker3.setDisplayedValues(new String[]{getString(R.string.delay), getString(R.string.value)});
        picker3.setMinValue(0);
        picker3.setMaxValue(1);
        picker3.setValue(0);
        picker3.setWrapSelectorWheel(false);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point3 = newVal;
                // Index 0 edits the delay through picker7. Index 1 edits a 0-100 value through
                // picker6.
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker4.setDisplayedValues(new String[]{getString(R.string.light_delay), getString(R.string.tv_light), getString(R.string.dimming), getString(R.string.two_color), getString(R.string.festoon), getString(R.string.tv_curtain), getString(R.string.color_level),getString(R.string.color_temp)});
        picker4.setMinValue(0);
        picker4.setMaxValue(7);
        picker4.setValue(0);
        picker4.setWrapSelectorWheel(false);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                // Index 0 is a delay (picker7), and index 7 is a colour temperature (picker8).
                // Every other category takes a 0-100 value (picker6).
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.VISIBLE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker5.setDisplayedValues(new String[]{getString(R.string.changed_to)});

        // Picker6 has no displayed values, so it shows the raw numbers 0-100, and the selected
        // number is the value that gets written.
        picker6.setMinValue(0);
        picker6.setMaxValue(100);
        picker6.setValue(0);
        picker6.setWrapSelectorWheel(false);
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });

        picker7.setDisplayedValues(aiValue7);

        picker7.setMinValue(0);
        // The range 0..8 must fit the 9 entries of aiValue7. NumberPicker rejects a
        // displayed-values array shorter than its range.
        picker7.setMaxValue(8);
        picker7.setValue(0);
        picker7.setWrapSelectorWheel(false);
        picker7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });

        // color temperature steps: 2000, 2100, ... 6400
        aiValue8 = new String[45];
        for (int i = 0; i < 45; i++) {
            // Each entry is (i + 20) followed by "00", for example i = 5 gives "2500". On confirm
            // the label text itself is written as the item's value.
            aiValue8[i] = (i + 20)+"00";
        }
        picker8.setDisplayedValues(aiValue8);

        picker8.setMinValue(0);
        // The range 0..44 must fit the 45 entries of aiValue8.
        picker8.setMaxValue(44);
        picker8.setValue(0);
        picker8.setWrapSelectorWheel(false);
        picker8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });


        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;

            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also runs the dismiss listener that hides the keyboard.
                easyPopup.dismiss();
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10f));
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The percentage is written only to items that already have a
                                // value, whose max is at most 100, and whose model is not
                                // "digitals".
                                if (checkedList.get(i).getValue() != null && checkedList.get(i).getMax() <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    }

                } else {
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            // Items are matched by a title that contains the localized category
                            // label, so the match follows the device language.
                            if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10f));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light)) && !checkedList.get(i).getModel().equals("digitals") && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.dimming)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.festoon)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_curtain)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.color_level)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The colour-temperature label is applied only to items whose max
                                // lies between 2000 and 6500.
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))&& checkedList.get(i).getMax() >= 2000&& checkedList.get(i).getMax() <= 6500 ) {
                                    checkedList.get(i).setValue(aiValue8[point8]);
                                }
                            }
                        }
                    }

                }

                // The loops above change the beans in place, so the list must be redrawn to show
                // the new delays and values.
                elseListAdapter.notifyDataSetChanged();

                // Reset so that the next popup, whose pickers start at 0, does not reuse the stale
                // selection.
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the stored "modelId" and "endSubpage" whenever the screen leaves the foreground.
        // onDestroy clears them again.
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "endSubpage", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing, so its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "endSubpage", "");
    }

    @Override
    public void onBackPressed() {
        // When there are unsaved changes, the first back press shows the confirm dialog instead of
        // leaving. Clearing the flag lets a second back press finish the activity.
        if (isUpData) {
            isUpData = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests are ignored until the touch helper has been assigned.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

}
