package com.zenvotor.smartphone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.LightAdapter;
import com.zenvotor.smartphone.adapter.LimitAdapter;
import com.zenvotor.smartphone.adapter.ParamAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.adapter.RestoreAdapter;
import com.zenvotor.smartphone.adapter.SortLowAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud management screen. Holds the view bindings, adapters, popup windows
 * and state fields used to manage drivers, clients, projects, zones and devices.
 */
public class CloudManageActivity extends BaseActivity {
    String TAG = "CloudManageActivity";

    @BindView(R.id.rl_on_project)
    RelativeLayout rlOnProject;
    @BindView(R.id.switch_mode)
    ImageView switchMode; //模板切换
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest; //测试验证
    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet; //项目设置
    @BindView(R.id.btn_verify)
    Button btn_verify; //开始测试
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore; //项目恢复
    @BindView(R.id.ll_test_verify)
    LinearLayout llTestVerify; //测试验证
    @BindView(R.id.ll_template)
    LinearLayout llTemplate; //模板
    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet; //区域设置
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView; //项目
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView; //驱动器
    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient; //客户端
    @BindView(R.id.project_list)
    RecyclerView projectList;
    @BindView(R.id.int_keywords)
    EditText intKeywords;
    @BindView(R.id.add_project)
    ImageView addProject;
    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;
    @BindView(R.id.tv_name_client)
    TextView tvNameClient;
    @BindView(R.id.rv_client_list)
    RecyclerView rvClientList;
    @BindView(R.id.im_add_host)
    ImageView imAddHost;
    @BindView(R.id.into_device_set)
    RelativeLayout intoDeviceSet;
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;
    @BindView(R.id.im_add_client)
    ImageView imAddClient;
    @BindView(R.id.into_zone_set)
    RelativeLayout intoZoneSet;
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.rv_model_list)
    RecyclerView rvModelList;
    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;
    @BindView(R.id.tv_name_project)
    TextView tvNameProject;
    @BindView(R.id.tv_model_tips)
    TextView tvModelTips;

    @BindView(R.id.tv_name_restore)
    TextView tvNameRestore;
    @BindView(R.id.rv_restore_list)
    RecyclerView rvRestoreList;

    @BindView(R.id.top_button)
    LinearLayout topButton;

    /**
     * The type is ProjectAdapter, the same as modelAdapter and projectAdapter, so the name does
     * not match the class.
     */
    private ProjectAdapter driverAdapter;
    private ClassesAdapter driveIdAdapter; //设备分类
    /**
     * A single DriveAdapter type backs the class, client, lower and drag lists, so a change to
     * DriveAdapter affects all of them.
     */
    private DriveAdapter classAdapter1, classAdapter2,//驱动器分类列表
            clientAdapter,//客户端列表
            driveLowerAdapter,//驱动器下级列表
            driveAdapter1, driveAdapter2, driveAdapter3, driveAdapter4;//拖拽的适配器
    private View clientView;
    /**
     * This field is a DeviceLowAdapter and not a DriveAdapter, even though its name follows
     * driveLowerAdapter.
     */
    private DeviceLowAdapter driveLowerAdapter1; //设备设置

    private AreaAdapter zoneAdapter; //区域listAdapter
    private ProjectAdapter modelAdapter;
    private ProjectAdapter projectAdapter;
    private PopupWindow clientWindow;
    private RestoreAdapter restoreAdapter;

    public SystemBean systemBean;
    private Gson gson;
    private GsonBuilder builder;

    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    public HttpUrl httpUrl;
    public String sn;

    private LayoutInflater inflater;
    public PopupWindow popupWindow;
    private PopupWindow tempWindow,categoryWindow, zoneWindow,helpWindow,LimitWindow;
    private PopupWindow popupWindow1;
    private PopupWindow mPopupWindow;
    private View tempView,categoryView, zoneView,helpView,LimitView;
    private View popupView;
    private View popupView1;

    @BindView(R.id.template_back)
    ImageView templateBack; //模板返回
    @BindView(R.id.project_back)
    ImageView projectBack; //项目设备back-button
    @BindView(R.id.add_item)
    ImageView addItem;

    private ImageView iv_left;
    private TextView tv_right_save, tv_right_search, tv_right_add, tv_line_help, tv_device_right, tv_device_save, tv_driver_class, tv_tips;
    private LinearLayout ll_class1, ll_class11, ll_class15, ll_class_all, ll_class_other, ll_type_class1,
            ll_all_class1, ll_all_class2, ll_all_class3, ll_all_class4, ll_all_class5,//背光
            ll_all_class6, ll_all_class7, ll_all_class8, ll_all_class9, ll_all_class10, ll_all_class11;//智能电源
    private RelativeLayout tv_class2, tv_class3, tv_class5, tv_class6, tv_class7, tv_class8, tv_class9, tv_class10,//背光
            tv_class1, tv_class4, tv_class11,rl_driver_class;//智能电源

    private RecyclerView rv_type_class1, rv_chose_class1, rv_vol_class1, rv_light_class;
    private RecyclerView rv_dimmer_class11, rv_rgb_class11, rv_rgbw_class11, rv_rgbwa_class11, rv_security_class15,
            rv_class_other, rv_security_time, rv_type_class2, rv_botton_class11, rv_color_class11,
            rv_zone_limit, rv_driver_list, rv_parameter_list;//驱动设置(其他类型）


    private TextView tv_brand_class; //背光调整-峰值亮度
    private ImageView im_all_class1, im_all_class2, im_all_class3, im_all_class4, im_all_class5,
            im_all_class6, im_all_class7, im_all_class8, im_all_class9, im_all_class10, im_all_class11; //背光调整（点击展示隐藏）

    private RelativeLayout rl_brand_class; //背光调整
    private LightAdapter lightAdapter; //背光调整设置 - 适配器
    private SortLowAdapter sortLowAdapter; //驱动器下级分类
    private LimitAdapter limitAdapter; //安全功率限制 - 分区限制
    private ParamAdapter paramAdapter; //安全功率限制 - 队列
    private PictureChooseAdapter pictureChooseAdapter; //产品图片选择

    private WebView wv_line_help;
    private EditText et_class_name;
    private String backupName;
    /**
     * These strings start as "" rather than null, so they can be compared or concatenated before
     * they are first assigned.
     */
    private String clientsid = "";
    /**
     * Defaults to the string "1" and not to an int, so compare it as a string.
     */
    private String deleteType = "1";
    /**
     * Null until a template is chosen, since it has no initializer.
     */
    private String type;     //模板类型

    private String projectName = "";
    private String projectId = "";   //项目ID
    private boolean isOpenEye = false;

    @BindView(R.id.et_user)
    TextView et_user;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_eye)
    ImageView et_pass_eye;

    NewItemTouchHelper callback1,callback2,callback3,callback4;
    ItemTouchHelper touchHelper1,touchHelper2,touchHelper3,touchHelper4;

    /**
     * Starts at 1, not 0, so the first page is numbered 1.
     */
    private int pages = 1;

    /**
     * Unlike the strings around them, these have no initializer and are null until set.
     */
    private String interfaceid, subinterfaceid;
    private String idcode = "";
    private String operation = "";
    private String cmd = "";
    private String username = "", passWord = "";
    private int isTcp;
    /**
     * Both start at 0, so they point at the first position before any selection is made.
     */
    private int addPosition = 0;

    /**
     * Null until a driver is clicked, so any read must expect null.
     */
    private String cloudriversid; //点击驱动器的ID

    /**
     * Starts at -1, which is never a valid list index, so no row is selected before one is
     * assigned.
     */
    private int driverDelete = -1;
    private EditText et_driver_name, et_driver_keyword;
    private LinearLayout driver_page1, driver_page2, driver_page3;
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower; //驱动器下级列表
    @BindView(R.id.im_change_driver)
    ImageView imChangeDriver; //修改驱动器名称
    @BindView(R.id.im_delete_driver)
    ImageView imDeleteDriver; //删除驱动器

    private int controllerP = 0;
    /**
     * These DAOs are built during construction, before Android attaches the activity's base
     * context, so any context use inside them must wait until onCreate or later.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    /**
     * This list is non-null from construction, unlike controllersBeans and serversBeans, which
     * stay null until assigned.
     */
    public List<String> snList = new ArrayList<>();

    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower; //设备下级

    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;
    @BindView(R.id.im_set_host)
    ImageView imSetHost;

    @BindView(R.id.im_delete_client)
    ImageView imDeleteClient;
    @BindView(R.id.im_change_client)
    ImageView imChangeClient;

    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;  //设备左下级

    /**
     * The annotation still applies to the field on the following line, because the comment between
     * them does not separate the annotation from its declaration.
     */
    @BindView(R.id.im_delete_zone)  //区域删除
            ImageView imDeleteZone;
    @BindView(R.id.im_edit_zone)    //区域修改
            ImageView imEditZone;

    @BindView(R.id.tv_all_class)
    TextView tvAllClass; //背光调整 - 分类
    @BindView(R.id.tv_all_type)
    TextView tvAllType; //背光调整 - 分类名

    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass; //驱动设置 - 第一级分类列表

    /**
     * Defaults to "cn" until it is reassigned.
     */
    public String lang = "cn";
    private int msgNo = 0;
    public String mark = "";

}
