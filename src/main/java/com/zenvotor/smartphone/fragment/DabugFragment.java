package com.zenvotor.smartphone.fragment;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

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

public class DabugFragment extends DialogFragment {

    /**
     * The log tag is this string rather than the class name, so log filters for this screen have
     * to match "CloudManageActivity".
     */
    String TAG = "CloudManageActivity";

    public View rootView;
    Unbinder unbinder;
    private LayoutInflater inflater;

    @BindView(R.id.top_button)
    LinearLayout topButton;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());

    public List<ServersBean> serversBeans;

    public List<ControllersBean> controllersBeans;

    private GsonBuilder builder;
    private Gson gson;
    public SystemBean systemBean;
    public HttpUrl httpUrl;
    @BindView(R.id.int_keywords)
    EditText intKeywords;
    @BindView(R.id.btn_verify)
    Button btn_verify;
    @BindView(R.id.rl_on_project)
    RelativeLayout rlOnProject;
    @BindView(R.id.switch_mode)
    ImageView switchMode;

    @BindView(R.id.project_list)
    RecyclerView projectList;
    @BindView(R.id.add_project)
    ImageView addProject;

    @BindView(R.id.template_back)
    ImageView templateBack;

    @BindView(R.id.tv_model_tips)
    TextView tvModelTips;

    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;
    @BindView(R.id.tv_model)
    TextView tvModel;

    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;
    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;
    @BindView(R.id.im_add_host)
    ImageView imAddHost;
    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;
    @BindView(R.id.im_set_host)
    ImageView imSetHost;
    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;
    @BindView(R.id.into_zone_set)
    RelativeLayout intoZoneSet;
    @BindView(R.id.into_device_set)
    RelativeLayout intoDeviceSet;
    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;
    @BindView(R.id.im_add_client)
    ImageView imAddClient;
    @BindView(R.id.im_change_client)
    ImageView imChangeClient;
    @BindView(R.id.im_delete_client)
    ImageView imDeleteClient;
    @BindView(R.id.et_pass_eye)
    ImageView et_pass_eye;
    @BindView(R.id.tv_all_class)
    TextView tvAllClass;
    @BindView(R.id.tv_all_type)
    TextView tvAllType;

    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;
    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;
    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;
    @BindView(R.id.tv_name_project)
    TextView tvNameProject;
    @BindView(R.id.project_back)
    ImageView projectBack;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient;
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;

    @BindView(R.id.rv_client_list)
    RecyclerView rvClientList;
    @BindView(R.id.tv_name_client)
    TextView tvNameClient;

    @BindView(R.id.rv_restore_list)
    RecyclerView rvRestoreList;
    @BindView(R.id.tv_name_restore)
    TextView tvNameRestore;

    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;
    @BindView(R.id.et_pass)
    EditText etPass;
    /**
     * Declared as TextView although other inputs here are EditText. ButterKnife casts the found
     * view to the field type, so R.id.et_user must be a TextView or a subclass such as EditText.
     */
    @BindView(R.id.et_user)
    TextView et_user;
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;

    @BindView(R.id.im_change_driver)
    ImageView imChangeDriver;
    @BindView(R.id.im_delete_driver)
    ImageView imDeleteDriver;

    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;

    private AreaAdapter zoneAdapter;
    private DriveAdapter clientAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private ClassesAdapter driveIdAdapter;
    private ProjectAdapter driverAdapter;
    private ProjectAdapter projectAdapter;
    private ProjectAdapter modelAdapter;
    private DriveAdapter driveAdapter1;
    private DriveAdapter driveAdapter2;
    private DriveAdapter driveAdapter3;

    private DriveAdapter driveAdapter4;
    NewItemTouchHelper callback1;
    NewItemTouchHelper callback2;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper touchHelper2;
    NewItemTouchHelper callback3;
    NewItemTouchHelper callback4;
    ItemTouchHelper touchHelper3;
    ItemTouchHelper touchHelper4;
    public String sn;
    /**
     * Starts as an empty list rather than null, so it can be iterated or added to before anything
     * is loaded.
     */
    public List<String> snList = new ArrayList<>();
    public String lang = "cn";
    /**
     * These strings start empty rather than null, so they can be concatenated or compared with
     * equals() before they are first set.
     */
    private String operation = "";
    private String cmd = "";
    private String username = "";
    private String passWord = "";
    private String idcode = "";
    private String projectId = "";
    private String clientsid = "";
    private String projectName = "";
    /**
     * Starts as "1", not empty, so code reading it before any assignment gets that value.
     */
    private String deleteType = "1";
    /**
     * Starts false, so the first toggle switches it to true.
     */
    private boolean isOpenEye = false;
    /**
     * Starts at 1, not 0.
     */
    private int pages = 1;
    private int addPosition = 0;
    /**
     * -1 lies outside every list index range 0..size-1, so it cannot match a real adapter position
     * until it is assigned.
     */
    private int driverDelete = -1;
    private int controllerP = 0;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(getContext());
    public String mark = "";
    /**
     * Unlike the string fields above, these two start as null and need a null check before use.
     */
    private String backupName;
    private String type;

    private DriveAdapter driveLowerAdapter;

    private View popupView;
    private View popupView1;
    private PopupWindow popupWindow1;

    @BindView(R.id.add_item)
    ImageView addItem;


    private ParamAdapter paramAdapter;
    private RestoreAdapter restoreAdapter;
    private PictureChooseAdapter pictureChooseAdapter;

    public PopupWindow popupWindow;

    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;
    private DriveAdapter classAdapter1;
    private RelativeLayout rl_driver_class;
    private DriveAdapter classAdapter2;
    @BindView(R.id.rv_model_list)
    RecyclerView rvModelList;

    private EditText et_class_name;
    private TextView tv_driver_class;
    private PopupWindow tempWindow;
    private RelativeLayout tv_class1;

    private PopupWindow zoneWindow;


    private PopupWindow clientWindow;
    private View zoneView;
    private View clientView;
    private View tempView;
    private View categoryView;
    private PopupWindow categoryWindow;
    /**
     * An int field, so it starts at 0 until assigned.
     */
    private int isTcp;
    private TextView tv_line_help;
    private View helpView;
    private WebView wv_line_help;
    private PopupWindow helpWindow;
    private View LimitView;
    private PopupWindow LimitWindow;
    private PopupWindow mPopupWindow;
    private String cloudriversid;
    private EditText et_driver_keyword;
    private EditText et_driver_name;
    private String interfaceid;
    private String subinterfaceid;

    private TextView tv_brand_class;
    private RelativeLayout rl_brand_class;
    private RecyclerView rv_chose_class1;
    private RecyclerView rv_type_class1;
    private RecyclerView rv_type_class2;
    private ImageView iv_left;
    private TextView tv_right_add;
    private TextView tv_right_save;
    private TextView tv_right_search;
    private TextView tv_device_right;
    private TextView tv_device_save;
    private TextView tv_tips;
    private RecyclerView rv_parameter_list;
    private ImageView im_all_class1;
    private LinearLayout ll_type_class1;
    private RecyclerView rv_vol_class1;
    private ImageView im_all_class2;
    private RelativeLayout tv_class2;

    private RecyclerView rv_class_other;
    private ImageView im_all_class9;
    private LinearLayout ll_all_class9;
    private ImageView im_all_class11;
    private RelativeLayout tv_class11;
    private LinearLayout ll_all_class11;
    private RecyclerView rv_color_class11;
    private RecyclerView rv_dimmer_class11;
    private RecyclerView rv_rgb_class11;
    private RecyclerView rv_rgbw_class11;
    private RecyclerView rv_rgbwa_class11;
    private RecyclerView rv_botton_class11;
    private ImageView im_all_class10;
    private RelativeLayout tv_class10;

    private ImageView im_all_class3;
    private RelativeLayout tv_class3;
    private ImageView im_all_class4;
    private RelativeLayout tv_class4;
    private ImageView im_all_class5;
    private RelativeLayout tv_class5;
    private ImageView im_all_class7;
    private RelativeLayout tv_class7;
    private LinearLayout ll_all_class4;
    private ImageView im_all_class6;
    private RelativeLayout tv_class6;
    private RelativeLayout tv_class8;
    private ImageView im_all_class8;

    /**
     * Starts at 0.
     */
    private int msgNo=0;
    private LinearLayout ll_all_class1;
    private LinearLayout ll_class1;
    private LinearLayout ll_all_class2;
    private LinearLayout ll_all_class3;
    private LinearLayout ll_all_class6;
    private LinearLayout ll_all_class7;
    private LinearLayout ll_all_class8;
    private RelativeLayout tv_class9;
    private LinearLayout ll_class11;
    private LinearLayout ll_class_other;

    private LinearLayout ll_all_class5;
    private LinearLayout ll_all_class10;
    private RecyclerView rv_light_class;
    private LinearLayout ll_class_all;

    private LightAdapter lightAdapter;
    private SortLowAdapter sortLowAdapter;
    private LinearLayout ll_class15;
    private RecyclerView rv_security_class15;

    private RecyclerView rv_security_time;
    private RecyclerView rv_zone_limit;
    private RecyclerView rv_driver_list;

    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;

    @BindView(R.id.ll_test_verify)
    LinearLayout llTestVerify;
    private LimitAdapter limitAdapter;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;


}
