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
    private int nowData;
    private int piont;
    private int fromPosition;
    private int toPosition;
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
    private String saveOrNew = "2";

    private int page_aotu = 1;

    public int point_aotu = -1;
    public int action = 0;
    private int ifNumber = 0;

    private boolean isSwitchPage = false;
    private boolean isUpData = false;

    private Gson gson;
    private GsonBuilder builder;
    private List<ZonesBean> zonesBeans = new ArrayList<>();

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

    private SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();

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
    private List<String> chooseList = new ArrayList<>();
    int[] sunshine = {0, 30};
    int[] cloudy = {1, 31};
    int[] overcastsky = {2};
    int[] rain = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 21, 22, 23, 24, 25, 33};
    int[] snow = {13, 14, 15, 16, 17, 34, 26, 27, 28, 34};
    int[] haze = {45, 46};
    int[] fog = {18, 32};
    int[] raisedust = {20, 29, 30, 36, 35};
    private ElseBean elseBean = new ElseBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    private String tempType = "";
    private String weatherValue = "";
    private String ifType = "";
    private String classmodel = "";
    private String[] groupString = null;
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    /**
     * loopType holds one of "single", "multiple" or "always". The cycle click handlers set it and
     * then pass it to showCycle.
     */
    private String loopType = "single";
    private String multiple = "2";
    private String always = "0-1";
    private String multiple_after = "1";
    String[] cycleValue = new String[]{"2", "4", "6", "10", "20", "30", "60", "120", "180", "240", "360", "480", "600", "720", "960", "1200"};
    String[] alwaysValue = new String[]{"1", "2", "3", "5", "10", "15", "30", "60"};
    private List<Timebean> CycleTime = new LinkedList<>();
    private List<Timebean> alwaysTime = new LinkedList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private String language = "cn";
    private int enterAnim = 0;
    private int exitAnim = 0;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private int requests = 0;
    public SystemModel sceneModel = new SystemModel();
    private List<PictureBean> pictureshow = new ArrayList<>();
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();
    private int zoneId = 0;
    private int classId = 0;

    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();
    private List<Timebean> uiDates = new LinkedList<>();
    private EditTextFilter editTextFilter = new EditTextFilter();
    private List<String> repeats = new LinkedList<>();
    private List<String> repeatNemes = new LinkedList<>();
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
    boolean isAuthorize = false;
    private ElseBean authModel = new ElseBean();
    private List<String> deviceData = new LinkedList<>();

    private List<EZCameraInfo> cameraInfos = new ArrayList<>();
    private List<EZCameraInfo> cameraList = new ArrayList<>();
    List<String> status = new LinkedList<>();
    public int point2 = 0;
    public int point3 = 0;
    public int point4 = 0;
    public int point6 = 0;
    public int point7 = 0;
    public int point8 = 0;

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

        TextView title = (TextView) view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = (TextView) view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = (TextView) view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = (TextView) view_custom.findViewById(R.id.btn_blog);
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

}
