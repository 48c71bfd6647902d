/*
 * Cloud management screen for one controller system. It logs in to a cloud endpoint, lists the
 * user's projects, and opens a project to edit its controllers, their interfaces and drivers, its
 * zones with their classes and devices, its clients, its backups and its templates. Every server
 * call is a form POST to the same endpoint. Each call is built from the shared cmd and operation
 * fields plus the state fields that pair needs, and carries a token hashed from cmd, operation,
 * the system sn and idcode. Most responses pass through parseVerify, which decodes the data into
 * fields and then, inside runOnUiThread, branches on the same cmd and operation to redraw the
 * matching list. Navigation works as a small state machine: pages tells the back buttons which
 * nested panel to return to, and DriversPage does the same inside the driver popup. Selection
 * indexes such as zoneId, deviceId, lowerId and driverDelete tie a tapped row to the debugBean
 * entry that later requests and local edits act on.
 */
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
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import butterknife.OnClick;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import java.util.LinkedList;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;
import com.zenvotor.smartphone.utils.ClickUtil;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import butterknife.ButterKnife;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import android.view.MotionEvent;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.utils.SerializableUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.GridLayoutManager;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import androidx.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.util.Log;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import com.zenvotor.smartphone.utils.LocalCacheUtils;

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
     * Shows drvierBeans, the driver search results inside the driver popup. setDriverList rebuilds
     * it each time a driver query returns, and its rows line up index for index with productBeans.
     */
    private ProjectAdapter driverAdapter;
    private ClassesAdapter driveIdAdapter; //设备分类
    /**
     * Of these adapters, driveAdapter4 lists the controllers, driveAdapter1 lists one controller's
     * enabled interfaces, driveAdapter2 lists the enabled drive groups of one interface, and
     * driveAdapter3 lists the named drivers of one group. Each one is recreated when its level is
     * opened. classAdapter1 and classAdapter2 fill the two class lists of the category popup, and
     * clientAdapter fills the client list.
     */
    private DriveAdapter classAdapter1, classAdapter2,//驱动器分类列表
            clientAdapter,//客户端列表
            driveLowerAdapter,//驱动器下级列表
            driveAdapter1, driveAdapter2, driveAdapter3, driveAdapter4;//拖拽的适配器
    private View clientView;
    /**
     * Shows driveLowerBeans1, the item list of a zone class that has items (rvDeviceLower1). A
     * NewItemTouchHelper attached in setZoneView lets its rows be dragged.
     */
    private DeviceLowAdapter driveLowerAdapter1; //设备设置

    /**
     * Shows zoneBeans, a deep copy of the project's zones. Drag reorders change only the copy
     * until setImUpdata writes it back into debugBean.
     */
    private AreaAdapter zoneAdapter; //区域listAdapter
    private ProjectAdapter modelAdapter;
    private ProjectAdapter projectAdapter;
    private PopupWindow clientWindow;
    private RestoreAdapter restoreAdapter;

    /**
     * Comes from the launching intent. updataSys replaces it after a controller is replaced, so
     * later tokens use the new system's sn.
     */
    public SystemBean systemBean;
    /**
     * Built in initData with GsonTypeAdapterFactory registered. Every bean this class encodes or
     * decodes goes through this instance, so it must exist before any request or response is
     * handled.
     */
    private Gson gson;
    private GsonBuilder builder;

    /**
     * Loaded from the local database for the system's clientsid. Index 0 supplies the
     * controllersid sent by zone and client requests, and setTypeDevice maps a device's sid of n
     * to entry n-1 to label it.
     */
    public List<ControllersBean> controllersBeans;
    public List<ServersBean> serversBeans;
    /**
     * Built from the stored server list. Each request posts to HttpUrl.SERVER_URL2 followed by
     * this object's URL3.
     */
    public HttpUrl httpUrl;
    public String sn;

    private LayoutInflater inflater;
    /**
     * The single picker popup. showElseDataList replaces it on every call, so confirm handlers
     * check isShowing on whatever picker was opened last.
     */
    public PopupWindow popupWindow;
    /**
     * Full-screen form popups. Each is built on first use and rebuilt whenever it is not currently
     * showing.
     */
    private PopupWindow tempWindow,categoryWindow, zoneWindow,helpWindow,LimitWindow;
    /**
     * The driver popup. setAddDrivers builds it once from initView, and the add, edit and search
     * actions reuse it by switching which of driver_page1 to driver_page3 is visible.
     */
    private PopupWindow popupWindow1;
    /**
     * The small add-project menu. showMenu builds a new one each time it opens.
     */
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
    /**
     * Name of the restore entry picked in the handler's cases 8 and 9. It is sent as name with
     * setbackup and deletebackup.
     */
    private String backupName;
    /**
     * Set from systemBean in initData and again by updataSys. Most zone, client and driver
     * requests send it as clientsid.
     */
    private String clientsid = "";
    /**
     * Chooses what a driver delete request removes. "1" is set by the controller delete button and
     * makes parseVerify redraw the controller list. "2" is set by the driver delete button, adds
     * the driver's ids to the request and makes parseVerify drop the row from the open group.
     */
    private String deleteType = "1";
    /**
     * For driver getproperty, "1" goes with the add flow and "2" with the edit flow. The zone
     * device taps reuse it to carry the device type sent with editedevice and deletedevice: "0"
     * for items, or the digital's own type.
     */
    private String type;     //模板类型

    private String projectName = "";
    /**
     * Id of the project the current action targets. Most project, driver and zone requests send it
     * as id, so it must be set before they are sent.
     */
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
     * Current depth of the project panels. 1 is the project list, 2 is project settings, 3 is
     * device management or the zone list, 4 is a controller's interfaces or a zone's classes, 5 is
     * an interface's drive groups or a class's devices, and 6 is a group's drivers. The back
     * buttons step it down by one.
     */
    private int pages = 1;

    /**
     * interfaceid is set when an interface row is tapped. subinterfaceid is set to a group's
     * listid when a group opens and to a driver's interfaceid when a driver row is tapped. Driver
     * requests send both.
     */
    private String interfaceid, subinterfaceid;
    /**
     * Part of every request token and kept in step with systemBean by updataSys.
     */
    private String idcode = "";
    private String operation = "";
    /**
     * cmd and operation are read again by parseVerify when the response arrives, not when the
     * request is sent. They must not change between the two, or the response is decoded and drawn
     * as the wrong action.
     */
    private String cmd = "";
    private String username = "", passWord = "";
    /**
     * Index into facesList of the interface opened at level 5. It is read back for its title and
     * for its isMore flag, which decides whether a group with drivers accepts another one.
     */
    private int isTcp;
    /**
     * Index into driveBeans of the group opened at level 6. The add, save and delete driver flows
     * edit that group's getList2().
     */
    private int addPosition = 0;

    /**
     * cloudriversid of the tapped driver row, sent with a type "2" driver delete.
     */
    private String cloudriversid; //点击驱动器的ID

    /**
     * Index of the selected row in the rvDriveLower list, or -1 when no row is selected.
     */
    //删除驱动标示
    private int driverDelete = -1;
    private EditText et_driver_name, et_driver_keyword;
    private LinearLayout driver_page1, driver_page2, driver_page3;
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower; //驱动器下级列表
    @BindView(R.id.im_change_driver)
    ImageView imChangeDriver; //修改驱动器名称
    @BindView(R.id.im_delete_driver)
    ImageView imDeleteDriver; //删除驱动器

    /**
     * Index of the controller row last tapped in setProjectItem. Back titles, the replace dialog
     * and updataSys read it through debugBean.getDriver().
     */
    private int controllerP = 0;
    /**
     * The DAOs are created in field initialisers with this activity as their context. They read
     * and rewrite the locally stored systems, servers and controllers.
     */
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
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
     * Language code sent with every request. initData reads it from preferences and defaults to
     * "cn".
     */
    public String lang = "cn";
    /**
     * Row index carried by the last handler message. The dialog callbacks read it when the button
     * is tapped, not when the message arrived.
     */
    private int msgNo = 0;
    /**
     * Launch mode from the intent. onResume logs in by itself for "isDali", "isClient" and
     * "isDownload", and the handler's case 100 goes straight to download for "isDownload".
     */
    public String mark = "";
    /**
     * Index of the zone class opened or selected at levels 4 and 5. -1 means none, and several
     * writers to debugBean skip their step while it is -1.
     */
    public int deviceId = 0;
    /**
     * Index of the selected client row, or -1. Editing and deleting a client read clientsBeans at
     * this index, so a row must be selected first, which the enabled state of those buttons
     * enforces.
     */
    private int clickId = -1;
    public boolean isLong = false;
    /**
     * Selected row in the zone device list at level 5, or -1. Taps on the item list and on the
     * digital list share it, and editedevice uses it to rename the local entry.
     */
    public int lowerId = -1;
    /**
     * Messages arriving here carry the tapped row in arg1 and the action in what. ProjectAdapter
     * and RestoreAdapter are given this handler. Cases 1 to 7 act on projectBean, cases 8 and 9
     * act on restoreBeans, and 100 opens the operations picker. Each confirming case sets cmd,
     * operation and the ids first, then calls requestManage.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Stored before the switch so the dialog callbacks created below can read the row
            // later.
            msgNo = msg.arg1;
            switch (msg.what) {
                case 1:
                    // The same six-entry layout is used by every showDialogcustom call in this
                    // class: R.string.confirm, the message, sure, cancel, then two empty strings.
                    final List<String> projectDown = new LinkedList<>();
                    projectDown.add(getString(R.string.confirm));
                    projectDown.add(getString(R.string.down_ok));
                    projectDown.add(getString(R.string.sure));
                    projectDown.add(getString(R.string.cancel));
                    projectDown.add("");
                    projectDown.add("");
                    TipsDialog.showDialogcustom(projectDown, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                // Switches the shared TipsDialog to its loading state so the
                                // progress shows while the request runs. showTips or a dismiss in
                                // parseVerify switches it back.
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "download";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });
                    break;
                // pages becomes 2 before the response arrives, so the back button already expects
                // the settings panel. The progress dialog opened here is closed by
                // DialogUtils.closeDialog at the start of parseVerify's UI block.
                case 2:
                    pages = 2;
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    DialogUtils.showProgressDialog(CloudManageActivity.this, getString(R.string.getui_data));
                    requestManage();
                    break;
                case 3:
                    projectId = projectBean.get(msgNo).getId();

                    int classid1 = msg.arg1;
                    // istemplets "0" means the project is not yet a template, so the form in
                    // setEditTemp collects a name and sends templatetype "1". Otherwise a confirm
                    // sends templatetype "0", and a null classid or shareid is sent as "0".
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        //该工程是否是模板
                        setEditTemp(classid1);
                    } else {
                        final List<String> temporary = new LinkedList<>();
                        temporary.add(getString(R.string.confirm));
                        temporary.add(getString(R.string.un_temp));
                        temporary.add(getString(R.string.sure));
                        temporary.add(getString(R.string.cancel));
                        temporary.add("");
                        temporary.add("");
                        TipsDialog.showDialogcustom(temporary, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClick(String s, boolean isOk) {
                                if (isOk) {
                                    cmd = "project";
                                    operation = "template";
                                    templatetype = "0";

                                    TempBean tempBean = new TempBean();
                                    if (projectBean.get(msgNo).getClassid() != null)
                                        tempBean.setClassid(projectBean.get(msgNo).getClassid());
                                    else
                                        tempBean.setClassid("0");
                                    if (projectBean.get(msgNo).getShareid() != null)
                                        tempBean.setShareid(projectBean.get(msgNo).getShareid());
                                    else
                                        tempBean.setShareid("0");
                                    tempData = gson.toJson(tempBean, TempBean.class);
                                    requestManage();
                                }
                            }
                        });
                    }
                    break;
                case 4:
                    final List<String> temporariness = new LinkedList<>();
                    temporariness.add(getString(R.string.confirm));
                    temporariness.add(getString(R.string.is_backup));
                    temporariness.add(getString(R.string.sure));
                    temporariness.add(getString(R.string.cancel));
                    temporariness.add("");
                    temporariness.add("");
                    TipsDialog.showDialogcustom(temporariness, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "backup";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });

                    break;
                // The restore panel is shown at once. Its list is filled only when the getbackup
                // response reaches setRestoreData.
                case 5:
                    cmd = "project";
                    operation = "getbackup";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                case 6:

                    ///verify
                    final List<String> verify = new LinkedList<>();
                    verify.add(getString(R.string.confirm));
                    verify.add(getString(R.string.is_verify));
                    verify.add(getString(R.string.sure));
                    verify.add(getString(R.string.cancel));
                    verify.add("");
                    verify.add("");
                    TipsDialog.showDialogcustom(verify, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "verify";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });
                    break;
                case 7:
                    // An m_final of "1" blocks deletion and shows the no_delete tip. Otherwise the
                    // row is removed from projectBean and the list redrawn right after the request
                    // is sent, without waiting for the server's answer.
                    if (!projectBean.get(msgNo).getM_final().equals("1")) {
                        //删除项目
                        final List<String> deleteProjectStrings = new LinkedList<>();
                        deleteProjectStrings.add(getString(R.string.confirm));
                        deleteProjectStrings.add(getString(R.string.delete_project));
                        deleteProjectStrings.add(getString(R.string.sure));
                        deleteProjectStrings.add(getString(R.string.cancel));
                        deleteProjectStrings.add("");
                        deleteProjectStrings.add("");
                        TipsDialog.showDialogcustom(deleteProjectStrings, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClick(String s, boolean b) {
                                //如果点击的确定则发起网络请求
                                if (b) {
                                    TipsDialog.ll_detail.setVisibility(View.GONE);
                                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                    cmd = "project";
                                    operation = "delete";
                                    projectId = projectBean.get(msgNo).getId();
                                    requestManage();
                                    projectBean.remove(msgNo);
                                    projectAdapter.notifyDataSetChanged();
                                }
                            }

                        });
                        break;
                    } else {
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        detail_text = getString(R.string.no_delete);
                        showTips();
                    }
                    break;
                // Cases 8 and 9 come from the restore list, so msgNo indexes restoreBeans here.
                // projectId still holds the project that opened that list.
                case 8:
                    final List<String> backs = new LinkedList<>();
                    backs.add(getString(R.string.confirm));
                    backs.add(getString(R.string.is_load));
                    backs.add(getString(R.string.sure));
                    backs.add(getString(R.string.cancel));
                    backs.add("");
                    backs.add("");
                    TipsDialog.showDialogcustom(backs, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                cmd = "project";
                                operation = "setbackup";
                                // The backup is named by its entry. requestManage sends this name
                                // together with projectId.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                    });
                    break;

                case 9:
                    final List<String> deletes = new LinkedList<>();
                    deletes.add(getString(R.string.confirm));
                    deletes.add(getString(R.string.is_delete_backup));
                    deletes.add(getString(R.string.sure));
                    deletes.add(getString(R.string.cancel));
                    deletes.add("");
                    deletes.add("");
                    TipsDialog.showDialogcustom(deletes, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                //删除对应备份项
                                cmd = "project";
                                operation = "deletebackup";
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                    });
                    break;
                case 100:

                    // Set to true only when the screen was opened with mark "isDownload".
                    Boolean isdownloadbool = false;
                    //判断是否为下载
                    if (!TextUtils.isEmpty(mark) && mark.equals("isDownload")) {
                        isdownloadbool = Boolean.valueOf(true);
                    } else {
                        isdownloadbool = Boolean.valueOf(false);
                    }

                    if (isdownloadbool) {
                        // In download mode the picker is skipped and the row goes straight to
                        // clickoperationAction type 1, which starts the payment check.
                        int drivers = 1;
                        clickoperationAction(drivers, msgNo);
                    } else {
                        // point3 is reset so that confirming without a tap picks the first
                        // operation. Entries in operationTypeBeans have classid equal to
                        // position+1, so the confirmed position p runs clickoperationAction(p+1):
                        // picking "Backup" at position 3 runs type 4.
                        pageSet = 0;
                        point3 = 0;
                        showElseDataList(operationTypeBeans).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    operationTypeBeans.get(point3).getClassid();
                                    for (int i = 0; i < operationTypeBeans.size(); i++) {
                                        operationTypeBeans.get(i).setSelect(false);
                                    }
                                    operationTypeBeans.get(point3).setSelect(true);
                                    clickoperationAction(point3 + 1, msgNo);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * The open project's tree, decoded from the edit response. The driver responses addcontroller
     * and delete replace it whole. Zone responses replace only its zone part.
     */
    private DebugBean debugBean = new DebugBean();
    /**
     * Enabled interfaces of the controller at controllerP, in the fixed order built in
     * setProjectItem. Rows of driveAdapter1 line up with it index for index.
     */
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    /**
     * Drive groups of the opened interface, collected by setClassList. Rows of driveAdapter2 map
     * back to it through driveIndexes.
     */
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    /**
     * list2Beans refers to the opened group's own getList2() list, not a copy. setDriveLower's row
     * taps resolve into it with list2Index.
     */
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    /**
     * Driver properties decoded from a getproperty response. The add and save buttons encode it
     * back to JSON as the properties field.
     */
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    //控制器项目列表
    private List<ProjectBean> projectBean = new LinkedList<>();
    //模板项目列表
    private List<ProjectBean> modelBeans = new LinkedList<>();//模版列表
    //驱动列表
    private List<ProjectBean> drvierBeans = new LinkedList<>();//驱动列表
    /**
     * Filter categories for the template query. Entry 0 is the "all" choice with classid "123".
     * requestTemplate sends the classid at point1.
     */
    private List<DeviceBean> classBeans = new LinkedList<>();//工程分类列表
    /**
     * Share filter for the template query. requestTemplate sends the classid at point2, and entry
     * 0 is "all" with classid "0".
     */
    private List<DeviceBean> shareBeans = new LinkedList<>();//公有云列表
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();
    /**
     * Role choices for clients. Their classids "1", "6" and "8" are the actor values setClientAdd
     * compares against, in that order.
     */
    private List<DeviceBean> userBeans = new LinkedList<>();//用户列表
    /**
     * The project operations, in the order that clickoperationAction's type numbers follow.
     */
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();//运行类型
    /**
     * Template category choices for setEditTemp. Same as classBeans without the "all" entry.
     */
    private List<DeviceBean> classTemps = new LinkedList<>();//模板类型列表
    private List<DeviceBean> shareTemps = new LinkedList<>();
    /**
     * Visible rows of the opened group: one per getList2() entry that has a name. Row n matches
     * list2Index(list, n).
     */
    List<LogBean> driverBeans = new LinkedList<>();//驱动设备
    /**
     * Set when a zone list is found reordered. The next navigation clears it and asks whether to
     * upload the new order.
     */
    public boolean isUpdata = false;
    /**
     * Working copy of the zones behind zoneAdapter, so dragging reorders it without touching
     * debugBean.
     */
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    /**
     * Index of the zone that is selected or open. -1 means none; the room popup's close and save
     * reset it to -1.
     */
    private int zoneId = -1;
    /**
     * Working copy of the opened zone's classes behind driveIdAdapter.
     */
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    /**
     * classesid of the selected class at level 4. Selection is compared by this id rather than by
     * position, and "" means nothing is selected.
     */
    public String mClassId = "";

    List<LogBean> driveLowerBeans = new LinkedList<>();//驱动设备子集
    /**
     * Working copy of the opened class's items, shown when the class has any items.
     */
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();//驱动设备子集
    /**
     * Digitals of the opened class's subpage, with the unnamed ones dropped. lowerUpdateSortBeans
     * keeps the same beans in their original order so setZoneBack can tell whether a drag changed
     * anything.
     */
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerUpdateSortBeans = new LinkedList<>();

    /**
     * Rows of the client list, built in the same order as clientsBeans so a row index reads
     * straight into clientsBeans.
     */
    List<LogBean> clientBeans = new LinkedList<>();//用户列表
    //恢复列表
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    /**
     * Chooses which of point1, point2 or point3 a tap in the picker writes. 1 writes point1, 2
     * writes point2, and any other value writes point3. Callers set it before opening a picker,
     * together with the point they will read.
     */
    public int pageSet = 0;
    public int point1 = 0, point2 = 0, point3 = 0;
    /**
     * Page shown inside the driver popup: 1 is search by class and brand, 2 is the result list, 3
     * is the property form. iv_left steps back one page and closes the popup from page 1.
     */
    private int DriversPage = 1;
    /**
     * Zone icon choices, rebuilt from roomBean's images when a response carries serverurl.
     */
    private List<PictureBean> picList = new ArrayList<>();
    /**
     * Room name choices for the room popup. parseVerify appends a last entry with classid "-1" for
     * a custom name.
     */
    List<DeviceBean> roomLists = new LinkedList<>();
    //云端平台相关数据
    private RoomBean roomBean = new RoomBean();
    //房间类别
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    /**
     * Room permission lists from a clientsroomslimits type "1" response. Only entry 0's clients
     * are shown and edited, and the whole list is sent back with type "2".
     */
    private List<LimitBean> limitBeans = new LinkedList<>();
    /**
     * Holds the last getdevice or appenddevice result in one of four slots chosen by classid.
     * setTypeDevice and the category popup's buttons read the same slot.
     */
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    /**
     * Page of the category popup: 1 is the class lists, 2 is the device choices after a class is
     * picked. iv_left goes from 2 back to 1 and closes the popup from 1.
     */
    private int classPage = 1;//工程分类标识
    //    智能设备选择
    List<LogBean> classLists1 = new LinkedList<>();//工程分类列表
    List<LogBean> classLists2 = new LinkedList<>();//公有云列表
    private List<LightsBean> lightsBeans = new LinkedList<>();//灯光设备列表
    /**
     * Each request posts a hide of TipsDialog.alert1 to this handler 5000 ms later, so the loading
     * state does not outlast a slow or missing answer.
     */
    private Handler tipsHandler = new Handler();

    /**
     * Driver search and add state. productsclasssid and manufacturersid are reset to "0" every
     * time the driver popup opens, and the class and brand pickers overwrite them.
     */
    private String driverid = "", drivername = "", productsclasssid = "0", manufacturersid = "0", keyword = "";
    private String addcontrollersid = "";
    /**
     * templatetype "1" saves a project as a template and "0" undoes it. tempData is the matching
     * TempBean in JSON.
     */
    private String templatetype = "";//模板设备类型
    private String tempData = "";//模板设备内容
    private String roomName = "";//房间
    /**
     * State of the zone class being added or edited. classid chooses the bean shape, classData is
     * that bean as JSON, and className is the name from et_class_name.
     */
    private String classid = "", zoneid = "", classData = "", className = "";
    private String subpageid = "", models = "";
    private String deviceid = "";
    private String pic = "";
    //修改设备名新名称
    private String olddevicename = "", newdevicename = "", rowindex = "";//设备上下移动
    /**
     * JSON sent as data with move or sort: the whole zones tree for move, or the reordered digital
     * list for sort.
     */
    private String moveData = "";//设备移动工程数据
    /**
     * limitsType "1" fetches the room permissions and "2" saves them. limitsData carries the list
     * when saving.
     */
    private String limitsType = "", limitsData = "";
    private String clientId = "";
    private String sysname = "";
    private String role = "1";//用户标识
    private String remarks = "";
    private String userName = "";
    private String snId = "";
    /**
     * Message, code and data of the last parsed response. The UI block of parseVerify reads them
     * after the parse has finished.
     */
    private String msg = "", code = "", data = "";
    /**
     * debugmodel and deb come from the login response and drive the mode label and its colour. deb
     * takes onl, else deb, else off.
     */
    private String debugmodel = "", deb = "";
    private String drivers = "";
    /**
     * Help page URL from the last response carrying url. setLineHelp loads it.
     */
    private String mUrl = "";
    private String properties = "";// 属性代码
    /**
     * The controller id returned by login. Most project and driver requests send it, and it
     * prefixes several titles.
     */
    private String controllersid = "";//控制标识
    private String controller = "";
    private String controllersprojects = "", templateprojects = "";
    /**
     * Image base built from a system property plus the response's serverurl. Room icons are
     * fetched from it.
     */
    private String serverurl = "";//云服务器地址
    private String clients = "";
    //品牌类别
    private List<BrandBean> brandBeans = new LinkedList<>();//厂家品牌
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();//厂家品牌子集
    private List<ProductBean> productBeans = new LinkedList<>();//产品品类
    /**
     * Client records from the last response that carried clients. clientBeans rows follow this
     * list's order.
     */
    private List<ClientsBean> clientsBeans = new LinkedList<>();//用户列表

    /**
     * Runs the delayed UI steps: hiding the mode tip, the mode label changes after switching or
     * downloading, and dismissing showTips.
     */
    public Handler aHandler = new Handler();
    /**
     * Text showTips puts into the shared dialog.
     */
    private String detail_text = "";

    @OnClick(R.id.btn_left)
    public void VerifyBack() {
        //验证返回键
        AppManager.finishActivity(this);
    }

    /**
     * Asks the server for the client list. The response shows the client panel through
     * setClientData. onResume calls this one second after login in "isClient" mode.
     */
    public void setClientInit() {
        cmd = "client";
        operation = "query";
        requestClientData();
    }

    @OnClick(R.id.add)
    public void setAddProject() {
        showMenu();
    }

    /**
     * On confirm this sends cmd "switchmode" with no operation. requestManage then leaves
     * operation out of both the token and the form. The label turns to DEBUG 15 s after a success.
     */
    @OnClick(R.id.tv_right)
    public void setSwitchMode() {
        //是否切换模式
        final List<String> switchModeSting = new LinkedList<>();
        switchModeSting.add(getString(R.string.confirm));
        switchModeSting.add(getString(R.string.debug_switch));
        switchModeSting.add(getString(R.string.sure));
        switchModeSting.add(getString(R.string.cancel));
        switchModeSting.add("");
        switchModeSting.add("");
        TipsDialog.showDialogcustom(switchModeSting, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean b) {
                if (b) {
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "switchmode";
                    operation = "";
                    requestManage();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Opens the project creation screen with this system and mark "isfromcloudlist".
     */
    @OnClick(R.id.setup_addproject)
    public void setupaddprojectAction() {
        Intent projectAdd = new Intent(this, CloudAddProjectActivity.class);
        projectAdd.putExtra("mark", "isfromcloudlist");
        projectAdd.putExtra("systemBean", systemBean);
        startActivity(projectAdd);
    }


    /**
     * Opens the driver popup for the group open at level 6. For the subinterface ids listed below
     * the driver is fixed, so the popup goes straight to the property form with that driverid; for
     * example "702" gives driverid "6". Any other id starts at the class and brand search, and
     * that page is loaded by driver getclass.
     */
    @OnClick(R.id.add_item)
    public void setaddItem() {
        // Returns early when ClickUtil.canClick refuses the tap, so repeated taps do not open the
        // popup or send requests twice.
        if (!ClickUtil.canClick()) {
            return;
        }
        boolean isOne = true;
        switch (subinterfaceid) {
            case "9901":
                driverid="6434";
                break;
            case "101":
                driverid="1";
                break;
            case "501":
                driverid="4";
                break;
            case "3501":
                driverid="7809";
                break;
            case "701":
            case "702":
            case "703":
            case "704":
            case "705":
            case "706":
            case "707":
            case "708":
                driverid="6";
                break;
            case "901":
            case "902":
            case "903":
            case "904":
                driverid="8";
                break;
            case "801":
            case "802":
            case "803":
            case "804":
                driverid="7";
                break;
            default:
                isOne = false;
                break;
        }
        // The fixed-driver path sets DriversPage to 1 even though page 3 is showing, so iv_left
        // closes the popup instead of stepping back to a list that was never loaded.
        if (isOne) {
            DriversPage=1;
            tv_tips.setText(getString(R.string.level_settings));
            driver_page1.setVisibility(View.GONE);
            driver_page2.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getproperty";
            // Type "1" goes with the add button. setImChangeDriver opens the same page with type "2" and
            // the save button instead.
            type="1";
            requestManage();
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            // The class and brand filters are reset on every opening, so a new search never
            // carries the previous filter.
            productsclasssid = "0";
            manufacturersid = "0";
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        } else {
            driver_page1.setVisibility(View.VISIBLE);
            driver_page2.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            DriversPage=1;
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            tv_tips.setText(getString(R.string.select_class));
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
            TipsDialog.ll_detail.setVisibility(View.GONE);
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getclass";
            requestManage();
        }

    }


    /**
     * Opens the property form for the selected driver row. driverid and et_driver_name were set by
     * the row tap in setDriveLower, and type "2" shows the save button, which sends saveproperty,
     * instead of add.
     */
    @OnClick(R.id.im_change_driver)
    public void setImChangeDriver() {
        if (!ClickUtil.canClick()) {
            return;
        }
        driver_page1.setVisibility(View.GONE);
        driver_page2.setVisibility(View.GONE);
        tv_right_add.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page3.setVisibility(View.VISIBLE);
        tv_right_save.setVisibility(View.VISIBLE);
        tv_tips.setText(getString(R.string.level_settings));
        DriversPage=1;
        cmd = "driver";
        operation = "getproperty";
        type="2";
        requestManage();
        tv_driver_class.setText(getString(R.string.link_plase));
        tv_brand_class.setText(getString(R.string.link_plase));
        productsclasssid = "0";
        manufacturersid = "0";
        popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Deletes the selected driver with deleteType "2". The request uses the ids the row tap
     * stored. On success parseVerify removes that row's getList2() entry and redraws.
     */
    @OnClick(R.id.im_delete_driver)
    public void setImDelete() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");

        TipsDialog.showDialogcustom(parameters, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType="2";
                    requestManage();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    @OnClick(R.id.im_restore_back)
    public void setRestoreBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectRestore.setVisibility(View.GONE);
    }


    /**
     * Before going back, checks whether the digital list at level 5 was reordered. That is the
     * case when lowerBeans and its snapshot differ in size, or when the id or sort differs at some
     * index. If so, the upload prompt opens while the panel still steps back.
     */
    @OnClick(R.id.zone_back)
    public void setZoneBack() {
        boolean istempbool = false;
        if (lowerBeans != null && lowerBeans.size() != 0 && lowerUpdateSortBeans != null && lowerUpdateSortBeans.size() != 0) {
            if (lowerUpdateSortBeans.size() != lowerBeans.size()) {
                istempbool = true;
            } else {
                if (lowerBeans != null && lowerBeans.size() > 0 && lowerUpdateSortBeans != null && lowerUpdateSortBeans.size() > 0) {
                    for (int i = 0; i < lowerBeans.size(); i++) {
                        DebugBean.DigitalBean digitalBean = lowerBeans.get(i);
                        DebugBean.DigitalBean updateBean = lowerUpdateSortBeans.get(i);
                        // Example: snapshot ids [a,b] and list [b,a] differ at index 0, so the
                        // reorder is reported.
                        if (!digitalBean.getId().equals(updateBean.getId()) || digitalBean.getSort() != updateBean.getSort()) {
                            istempbool = true;
                        }
                    }
                }
            }
        }else{
            istempbool=false;
        }
        isUpdata = istempbool;
        if (isUpdata) {
            isUpdata = false;
            setImUpdata();
        }
        // Zone levels: 3 goes back to the project settings, 4 back to the zone list, and 5 back to
        // the class list. Each level clears its selection flags and resets the add, edit and
        // delete buttons.
        if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid+getString(R.string.system_test));
            llDriverView.setVisibility(View.VISIBLE);
            llProjectSet.setVisibility(View.VISIBLE);
            llDeviceSet.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);
        } else if (pages == 4) {
            pages = 3;
            tvZoneName.setText(getString(R.string.area_set));
            for (int i = 0; i < zoneBeans.size(); i++) {
                zoneBeans.get(i).setShow(false);
            }
            zoneAdapter.notifyDataSetChanged();
            imAddZone.setEnabled(true);
            imAddZone.setBackgroundResource(R.mipmap.test_add_act);
            imEditZone.setEnabled(false);
            imEditZone.setBackgroundResource(R.mipmap.set_debug);
            imDeleteZone.setEnabled(false);
            imDeleteZone.setBackgroundResource(R.mipmap.test_delete);

            rvZoneId.setVisibility(View.VISIBLE);
            rvDeviceId.setVisibility(View.GONE);
        } else if (pages == 5) {
            pages = 4;
            // zoneId must still be the zone opened at level 4, because the title is read back from
            // debugBean.
            tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
            for (int i = 0; i < driveIdBeans.size(); i++) {
                driveIdBeans.get(i).setShow(false);
            }
            driveIdAdapter.notifyDataSetChanged();
            imAddZone.setEnabled(true);
            imAddZone.setBackgroundResource(R.mipmap.test_add_act);
            imEditZone.setEnabled(false);
            imEditZone.setBackgroundResource(R.mipmap.set_debug);
            imDeleteZone.setEnabled(false);
            imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
            rvDeviceId.setVisibility(View.VISIBLE);
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.GONE);
        }
    }

    /**
     * The add button acts on the current level: 3 loads the room choices (getroom, whose response
     * opens setAddZone), 4 loads the class choices (getclass), and 5 loads the selected class's
     * current devices (appenddevice) so more can be added.
     */
    @OnClick(R.id.im_add_zone)
    public void setaddIzone() {
        if (!ClickUtil.canClick()) {
            return;
        }
        if (pages == 3) {
            cmd = "zone";
            operation = "getroom";
            requestZoneData();
        } else if (pages == 4) {
            cmd = "zone";
            operation = "getclass";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.ll_detail.setVisibility(View.GONE);
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            cmd = "zone";
            operation = "appenddevice";
            requestZoneData();
        }
    }

    @OnClick(R.id.im_edit_zone)
    public void setimEditZone() {
        if (!ClickUtil.canClick()) {
            return;
        }
        // At level 3 the limit popup is built first, so rv_zone_limit exists when the type "1"
        // response reaches setLimitView. At level 5 the selected device is renamed.
        if (pages == 3) {
            setZoneLimit();
            cmd = "zone";
            operation = "clientsroomslimits";
            limitsType = "1";
            limitsData = "";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.showCustom(this, inflater, getString(R.string.monfy_name), "", "", "", new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    if (onOut) {
                        // Accepts 2 to 19 characters. "A" is rejected and a 19-character name is
                        // sent. The same bound is used for every name dialog in this class.
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "zone";
                            operation = "editedevice";
                            newdevicename = TipsDialog.tvDetail.getText().toString();
                            requestZoneData();
                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
            // Prefilled after showCustom, because the dialog's text field only exists once it is
            // shown.
            TipsDialog.tvDetail.setText(olddevicename);
        }
    }

    @OnClick(R.id.im_delete_zone)
    public void setimDeleteZone() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");

        TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                // The delete targets the selected entry of the current level: a room by zoneid, a
                // class by subpageid and models, or a device by deviceid and type.
                if (onOut) {
                    if (pages == 3) {
                        cmd = "zone";
                        operation = "deleteroom";
                        requestZoneData();
                    } else if (pages == 4) {
                        cmd = "zone";
                        operation = "deleteclass";
                        requestZoneData();
                    } else if (pages == 5) {
                        cmd = "zone";
                        operation = "deletedevice";
                        requestZoneData();
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick(R.id.im_client_back)
    public void setBackClient() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectClient.setVisibility(View.GONE);
    }

    @OnClick(R.id.im_add_client)
    public void setAddClient() {
        if (!ClickUtil.canClick()) {
            return;
        }
        setClientAdd(1);
    }

    @OnClick(R.id.im_change_client)
    public void setChangeClient() {
        if (!ClickUtil.canClick()) {
            return;
        }
        setClientAdd(2);

    }

    /**
     * clickId must point to a selected client. A client whose actor is "8" needs "OK" typed into a
     * custom dialog, and any other client gets the usual confirm dialog. Both paths send client
     * delete with the stored clientId.
     */
    @OnClick(R.id.im_delete_client)
    public void setDeleteClient() {
        if (clientsBeans.get(clickId).getActor().equals("8")) {
            // Deleting this client needs "OK" typed in as confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
            builder.setView(view_custom);
            builder.setCancelable(false);
            final AlertDialog alert = builder.create();
            final EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
            final TextView mSure = view_custom.findViewById(R.id.btn_close);
            final TextView mCancel = view_custom.findViewById(R.id.btn_blog);
            final TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
            final TextView tvTips = view_custom.findViewById(R.id.tv_tips);
            final TextView tv_limit = view_custom.findViewById(R.id.tv_limit);
            tv_limit.setText("");
            tvTips.setText(getString(R.string.super_delete));
            tvDetail.setHint(getString(R.string.input_ok));
            tvDetail.setHintTextColor(getColor(R.color.upload_bg));
            titleLayout.setText(getString(R.string.confirm));
            mSure.setTextColor(getColor(R.color.upload_bg));
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            mSure.setOnClickListener(v -> {
                String inputText = tvDetail.getText().toString();
                // "OK" is 2 characters, so it passes the 2 to 19 length test. The exact text "OK"
                // is what decides.
                if (inputText != null && inputText.length() > 1 && inputText.length() < 20&&inputText.equals("OK")) {
                    alert.dismiss();
                    cmd = "client";
                    operation = "delete";
                    requestClientData();
                } else {
                    Toast.makeText(this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                }
            });
            tvDetail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The confirm button is enabled and coloured only while the field reads
                    // exactly "OK". Any other text, "ok" included, disables it again.
                    if (tvDetail.getText().toString().equals("OK")) {
                        mSure.setTextColor(getColor(R.color.colorAccent));
                        mSure.setEnabled(true);
                    } else {
                        mSure.setTextColor(getColor(R.color.upload_bg));
                        mSure.setEnabled(false);
                    }
                }
            });
            // The window is made transparent and sized to its content only after show, because the
            // dialog's window attributes are applied once it is displayed.
            alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alert.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alert.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alert.getWindow().setAttributes(lp);
        } else {
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.user_delete));
            parameters.add(getString(R.string.sure));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    if (onOut) {
                        cmd = "client";
                        operation = "delete";
                        requestClientData();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @OnClick(R.id.template_back)
    public void templateBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llTemplate.setVisibility(View.GONE);
    }



    @OnClick(R.id.tv_all_type)
    public void setAllType() {
        // Picks a category filter into point1. Confirming writes its label and reruns the template
        // query, which reads classBeans at point1.
        pageSet=1;
        point1=0;
        showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllType.setText(classBeans.get(point1).getData());
                    setQuire();
                }
            }
        });
    }


    @OnClick(R.id.tv_all_class)
    public void setAllClass() {
        // Picks a share filter into point2 and reruns the template query with shareBeans at
        // point2.
        pageSet=2;
        point2 = 0;
        showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllClass.setText(shareBeans.get(point2).getData());
                    setQuire();
                }
            }
        });
    }


    @OnClick(R.id.project_back)
    public void ProjectBack() {
        // Steps pages down one level and restores that level's views. Level 1 closes the activity.
        // Level 4 restores the controller list, level 5 shows the interfaces again with the
        // controller's id as the title, and level 6 shows the drive groups with the interface name
        // as the title.
        if (pages == 1) {
            AppManager.finishActivity(this);
        } else if (pages == 2) {
            pages = 1;
            llProjectView.setVisibility(View.VISIBLE);
            llDriverView.setVisibility(View.GONE);
        } else if (pages == 3) {
            pages = 2;
            llProjectSet.setVisibility(View.VISIBLE);
            llDeviceSet.setVisibility(View.GONE);
            imAddHost.setVisibility(View.GONE);
            imDeleteHost.setVisibility(View.GONE);
            imSetHost.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);

        } else if (pages == 4) {
            pages = 3;
            tvNameDrivers.setText(getString(R.string.device_manage));
            rvProjectItem.setVisibility(View.VISIBLE);
            imAddHost.setVisibility(View.VISIBLE);
            imDeleteHost.setVisibility(View.VISIBLE);
            imSetHost.setVisibility(View.VISIBLE);
            rvDriveClass.setVisibility(View.GONE);
        } else if (pages == 5) {
            pages = 4;
            // controllerP is the controller whose interfaces were opened, so its id becomes the
            // title again.
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
            rvDriveClass.setVisibility(View.VISIBLE);
            rvDriveList.setVisibility(View.GONE);
        } else if (pages == 6) {
            pages = 5;
            tvNameDrivers.setText(facesList.get(isTcp).getName());
            rvDriveList.setVisibility(View.VISIBLE);
            rvDriveLower.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
    }

    /**
     * @name CloudManageActivity
     * @package com.zenvotor.smartphone.activity
     * @describe 云端管理界面
     */

    /**
     * @describe 返回设置
     */
    @OnClick(R.id.driver_back)
    public void DriverBack() {
        // Same steps as ProjectBack, except that level 3 also makes the driver view visible again
        // and puts back the "<controller> system test" title that level 2 shows.
        if (pages == 1) {
            AppManager.finishActivity(this);
        } else if (pages == 2) {
            pages = 1;
            llProjectView.setVisibility(View.VISIBLE);
            llDriverView.setVisibility(View.GONE);
        } else if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
            llDriverView.setVisibility(View.VISIBLE);
            llProjectSet.setVisibility(View.VISIBLE);
            imAddHost.setVisibility(View.GONE);
            imDeleteHost.setVisibility(View.GONE);
            imSetHost.setVisibility(View.GONE);

            llDeviceSet.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);
        } else if (pages == 4) {
            pages = 3;
            tvNameDrivers.setText(getString(R.string.device_manage));
            rvProjectItem.setVisibility(View.VISIBLE);
            imAddHost.setVisibility(View.VISIBLE);
            imDeleteHost.setVisibility(View.VISIBLE);
            imSetHost.setVisibility(View.VISIBLE);

            rvDriveClass.setVisibility(View.GONE);
        } else if (pages == 5) {
            pages = 4;
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
            rvDriveClass.setVisibility(View.VISIBLE);
            rvDriveList.setVisibility(View.GONE);
        } else if (pages == 6) {
            pages = 5;
            tvNameDrivers.setText(facesList.get(isTcp).getName());
            rvDriveList.setVisibility(View.VISIBLE);
            rvDriveLower.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
    }

    /**
     * @describe 显示密码
     */
    @OnClick(R.id.et_pass_eye)
    public void setPassEye() {
        // Flips between masked and plain password text and swaps the eye icon to match.
        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            //隐藏密码
            etPass.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            //显示密码
            etPass.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            isOpenEye = true;
        }
    }

    /**
     * @describe 登录验证
     */
    @OnClick(R.id.btn_verify)
    public void btnVerify() {
        // Logging in resets pages to the project list. The password is written to preferences
        // before the answer comes back, so initData prefills it next time even if the login fails.
        pages = 1;
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(this, "password", etPass.getText().toString());
    }

    @OnClick(R.id.tv_model)
    public void setTvModel() {
        // Reloads the project list by logging in again, then shows the refresh tip straight away.
        btnVerify();
        detail_text = getString(R.string.refresh_ok);
        showTips();
    }

    @OnClick(R.id.tv_quire)
    public void setQuire(){
        // Queries templates with the keyword and with the current category and share filters at
        // point1 and point2. The response redraws the template list.
        cmd="project";
        operation="templateprojects";
        keyword = intKeywords.getText().toString();
        requestTemplate();
    }


    @OnClick(R.id.into_device_set)
    public void setIntoDevice() {
        // Opens device management at level 3. The set and delete buttons stay disabled until a
        // controller row is selected.
        pages = 3;
        tvNameDrivers.setText(getString(R.string.device_manage));
        llProjectSet.setVisibility(View.GONE);
        llDeviceSet.setVisibility(View.VISIBLE);
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);

        setProjectItem();
    }

    @OnClick(R.id.into_zone_set)
    public void setIntoZone() {
        // Opens the zone list at level 3 from the zones in debugBean.
        pages = 3;
        tvNameDrivers.setText(getString(R.string.area_set));
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.VISIBLE);

        setRvZoneId();
    }


    @OnClick(R.id.im_delete_host)
    public void setimDeleteHost() {
        List<String> dialogList = new LinkedList<>();
        dialogList.add(getString(R.string.confirm));
        dialogList.add(getString(R.string.isdelete_host));
        dialogList.add(getString(R.string.sure));
        dialogList.add(getString(R.string.cancel));
        dialogList.add("");
        dialogList.add("");
        TipsDialog.showDialogcustom(dialogList, CloudManageActivity.this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String dialogId, boolean isConfirm) {
                // deleteType "1" deletes the controller whose row was selected. requestManage
                // sends it as selectcontrollerid from controller, which the row tap set.
                if (isConfirm) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType = "1";
                    requestManage();
                }
            }

            @Override
            public void cancel() {
            }
        });

    }

    /**
     * @describe 添加私有主机
     */
    @OnClick(R.id.im_add_host)
    public void setAddHost() {
        TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_host),
                "", getString(R.string.please_host_no), "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            // The controller id must be 2 to 19 characters. On success debugBean
                            // is replaced and the controller list redrawn.
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                TipsDialog.alert.dismiss();
                                cmd = "driver";
                                operation = "addcontroller";
                                addcontrollersid = TipsDialog.tvDetail.getText().toString();
                                requestManage();
                            } else {
                                Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * @describe 设置编辑控制器
     */
    @OnClick(R.id.im_set_host)
    public void setImSetHost() {
        // Replaces the selected controller with a new serial number. Confirm is enabled only once
        // "OK" is typed into the second field. The SN field is read as entered.
        AlertDialog.Builder builder = new AlertDialog.Builder(CloudManageActivity.this);
        View layout = inflater.inflate(R.layout.home_replace_view, null, false);
        builder.setView(layout);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        EditText etInputSn = layout.findViewById(R.id.et_input_sn);
        EditText etInputOk = layout.findViewById(R.id.et_input_ok);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);
        TextView btnSure = layout.findViewById(R.id.btn_sure);

        etInputSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputOk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etInputOk.getText().toString().equals("OK")) {
                    btnSure.setTextColor(getColor(R.color.colorAccent));
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setTextColor(getColor(R.color.upload_bg));
                    btnSure.setEnabled(false);
                }
            }
        });

        btnSure.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, this);
            String sn = etInputSn.getText().toString();
            alert.dismiss();
            // The old id comes from the controller at controllerP, so the controller row must have
            // been tapped first.
            requestReplace(sn, debugBean.getDriver().get(controllerP).getControllersid());
        });

        btnCancel.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, this);
            alert.dismiss();
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        /*自适应内容*/
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
    }

    /**
     * @param savedInstanceState
     * @describe CloudManageActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bind before initData, because initData writes the stored user name and password into
        // bound views. initView then builds the popups and lists that later handlers expect.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudmanage);
        //绑定ButterKnife
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.layout_bg));
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With mark "isDali" or "isDownload" login runs by itself on every resume. "isClient" also
        // loads the client list one second later. Without a mark the user starts the login with
        // btn_verify.
        if (!TextUtils.isEmpty(mark)) {
            if (mark.equals("isDali")) {
                btnVerify();
            } else if (mark.equals("isClient")) {
                btnVerify();
                // 登录校验后延时初始化客户端
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClientInit();
                    }
                }, 1000);
            }else if (mark.equals("isDownload")){
                btnVerify();
            }
        }

    }

    /**
     * @describe 项目列表的操作处理
     */
    public void clickoperationAction(int type, int position) {
        // type follows the classid of operationTypeBeans (1 download, 2 edit, 3 template, 4
        // backup, 5 restore, 6 verify, 7 delete, 8 choose template), and position indexes
        // projectBean.
        switch (type) {
            case 1:
                List<String> dialogList = new LinkedList<>();
                dialogList.add(getString(R.string.confirm));
                dialogList.add(getString(R.string.down_ok));
                dialogList.add(getString(R.string.sure));
                dialogList.add(getString(R.string.cancel));
                dialogList.add("");
                dialogList.add("");
                TipsDialog.showDialogcustom(dialogList, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            // Download first runs the payment check in requestPaymentAction. That
                            // call decides whether to offer the order list or move on.
                            projectId = projectBean.get(position).getId();
                            requestPaymentAction();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case 2:   //编辑
                pages = 2;
                TipsDialog.ll_detail.setVisibility(View.GONE);
                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                cmd = "project";
                operation = "edit";
                projectId = projectBean.get(position).getId();
                DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
                requestManage();
                break;
            case 3:
                projectId = projectBean.get(position).getId();
                // istemplets "0" opens the template form with this row. Any other value confirms
                // removing the template with templatetype "0", and a missing classid or shareid is
                // sent as "0".
                if (projectBean.get(position).getIstemplets().equals("0")) {
                    setEditTemp(position);
                } else {
                    List<String> dialogList1 = new LinkedList<>();
                    dialogList1.add(getString(R.string.confirm));
                    dialogList1.add(getString(R.string.un_temp));
                    dialogList1.add(getString(R.string.sure));
                    dialogList1.add(getString(R.string.cancel));
                    dialogList1.add("");
                    dialogList1.add("");
                    TipsDialog.showDialogcustom(dialogList1, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String dialogId, boolean isConfirm) {
                            if (isConfirm) {
                                cmd = "project";   //模版操作
                                operation = "template";
                                templatetype = "0";//删除模版
                                TempBean tempBean = new TempBean();
                                if (projectBean.get(position).getClassid() != null) {
                                    tempBean.setClassid(projectBean.get(position).getClassid());
                                } else {
                                    tempBean.setClassid("0");
                                }
                                if (projectBean.get(position).getShareid() != null) {
                                    tempBean.setShareid(projectBean.get(position).getShareid());
                                } else {
                                    tempBean.setShareid("0");
                                }

                                tempData = gson.toJson(tempBean, TempBean.class);
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case 4:
                List<String> dialogList2 = new LinkedList<>();
                dialogList2.add(getString(R.string.confirm));
                dialogList2.add(getString(R.string.is_backup));
                dialogList2.add(getString(R.string.sure));
                dialogList2.add(getString(R.string.cancel));
                dialogList2.add("");
                dialogList2.add("");
                TipsDialog.showDialogcustom(dialogList2, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "backup";
                            projectId = projectBean.get(position).getId();
                            requestManage();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case 5:
                cmd = "project";   //备份还原接口
                operation = "getbackup";
                projectId = projectBean.get(position).getId();
                requestManage();
                llProjectTest.setVisibility(View.GONE);
                llProjectRestore.setVisibility(View.VISIBLE);
                break;
            case 6:
                List<String> dialogList3 = new LinkedList<>();
                dialogList3.add(getString(R.string.confirm));
                dialogList3.add(getString(R.string.is_verify));
                dialogList3.add(getString(R.string.sure));
                dialogList3.add(getString(R.string.cancel));
                dialogList3.add("");
                dialogList3.add("");
                TipsDialog.showDialogcustom(dialogList3, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "verify";
                            projectId = projectBean.get(position).getId();
                            requestManage();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case 7:
                // An m_final of "1" blocks deletion. Otherwise the row leaves projectBean as soon
                // as the request is sent.
                if (!projectBean.get(position).getM_final().equals("1")) {
                    List<String> dialogList4 = new LinkedList<>();
                    dialogList4.add(getString(R.string.confirm));
                    dialogList4.add(getString(R.string.delete_project));
                    dialogList4.add(getString(R.string.sure));
                    dialogList4.add(getString(R.string.cancel));
                    dialogList4.add("");
                    dialogList4.add("");
                    TipsDialog.showDialogcustom(dialogList4, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String dialogId, boolean isConfirm) {
                            if (isConfirm) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                projectId = projectBean.get(position).getId();
                                requestManage();
                                projectBean.remove(position);
                                projectAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                    TipsDialog.pb_load.setVisibility(View.GONE);
                    detail_text = getString(R.string.no_delete);
                    showTips();
                }
                break;
            case 8:
                // Only switches panels. The template list shown there is filled by a
                // templateprojects query.
                llProjectTest.setVisibility(  View.GONE );
                llTemplate.setVisibility(  View.VISIBLE );
                break;
        }
    }



    /**
     * @return void
     * @describe 界面的初始化函数
     */
    private void initData() {
        // 获取启动该Activity的Intent
        Intent intent = getIntent();
        // The intent supplies systemBean and mark. Without systemBean, sn, idcode and clientsid
        // stay empty and controllersBeans stays null.
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            mark = (String) intent.getSerializableExtra("mark");
            if (systemBean != null) {
                sn = systemBean.getSn();
                // Controllers stored for this client. snList collects their ids.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
                idcode = systemBean.getIdcode();
                clientsid = systemBean.getClientsid();
            }
        }
        inflater = getLayoutInflater();
        // The fixed picker lists must exist before any picker or template query reads them.
        setCriteria();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        username = (String) MySPUtils.getParam(this, "user", "");
        /*获取密码暂存*/
        passWord = (String) MySPUtils.getParam(this, "password", "");
        // Prefills the password stored at the last login attempt. An empty stored value leaves the
        // field as it is.
        if (!passWord.equals("")) {
            etPass.setText(passWord);
        }
        et_user.setText(username);
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        // All JSON work in this class uses this instance, so it is created before any response can
        // arrive.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    /**
     * @describe 初始化控件
     */
    private void initView() {
        // These controls stay hidden. TipsDialog.showDialogProgress is given the inflater before
        // setAddDrivers builds the driver popup and setZoneView wires the four zone lists once.
        addProject.setVisibility(View.GONE);
        switchMode.setVisibility(View.GONE);
        tvModel.setVisibility(View.GONE);
        TipsDialog.showDialogProgress(this, inflater);

        setAddDrivers();
        setZoneView();
    }


    /**
     * Fills the fixed picker lists: template categories, share modes, client roles and project
     * operations. Only classBeans is cleared first and the other lists are appended to, so this
     * runs once, from initData.
     */
    private void setCriteria() {
        classBeans.clear();
        DeviceBean detail = new DeviceBean();
        // "All" uses classid "123". requestTemplate sends that value when no category is picked.
        detail.setClassid("123");
        detail.setData("全部分类");
        detail.setNameen("All");
        detail.setSelect(false);
        classBeans.add(detail);

        DeviceBean detail1 = new DeviceBean();
        detail1.setClassid("1");
        detail1.setData("影院");
        detail1.setNameen("Cinema");
        detail1.setSelect(false);
        classBeans.add(detail1);
        classTemps.add(detail1);

        DeviceBean detail2 = new DeviceBean();
        detail2.setClassid("2");
        detail2.setData("家居");
        detail2.setNameen("Home");
        detail2.setSelect(false);
        classBeans.add(detail2);
        classTemps.add(detail2);

        DeviceBean detail3 = new DeviceBean();
        detail3.setClassid("3");
        detail3.setData("别墅");
        detail3.setNameen("Villa");
        detail3.setSelect(false);
        classBeans.add(detail3);
        classTemps.add(detail3);

        DeviceBean detail4 = new DeviceBean();
        detail4.setClassid("4");
        detail4.setData("展厅");
        detail4.setNameen("Exhibition");
        detail4.setSelect(false);
        classBeans.add(detail4);
        classTemps.add(detail4);

        DeviceBean detail5 = new DeviceBean();
        detail5.setClassid("5");
        detail5.setData("酒店");
        detail5.setNameen("Hotel");
        detail5.setSelect(false);
        classBeans.add(detail5);
        classTemps.add(detail5);

        DeviceBean detail6 = new DeviceBean();
        detail6.setClassid("6");
        detail6.setData("办公");
        detail6.setNameen("Office");
        detail6.setSelect(false);
        classBeans.add(detail6);
        classTemps.add(detail6);

        DeviceBean detail7 = new DeviceBean();
        detail7.setClassid("7");
        detail7.setData("会议");
        detail7.setNameen("Meeting");
        detail7.setSelect(false);
        classBeans.add(detail7);
        classTemps.add(detail7);

        DeviceBean detail8 = new DeviceBean();
        detail8.setClassid("8");
        detail8.setData("教育");
        detail8.setNameen("Education");
        detail8.setSelect(false);
       classBeans.add(detail8);
        classTemps.add(detail8);

        DeviceBean detail9 = new DeviceBean();
        detail9.setClassid("9");
        detail9.setData("实验室");
        detail9.setNameen("Lab");
        detail9.setSelect(false);
        classBeans.add(detail9);
        classTemps.add(detail9);

        DeviceBean detail10 = new DeviceBean();
        detail10.setClassid("10");
        detail10.setData("楼宇");
        detail10.setNameen("Building");
        detail10.setSelect(false);
        classBeans.add(detail10);
        classTemps.add(detail10);

        DeviceBean detail11 = new DeviceBean();
        detail11.setClassid("97");
        detail11.setData("演示");
        detail11.setNameen("Demo");
        detail11.setSelect(false);
        classBeans.add(detail11);
        classTemps.add(detail11);

        // Demo, test and undefined use classids 97, 98 and 99. For test, classTemps gets the entry
        // before classBeans; the list order is unaffected.
        DeviceBean detail12 = new DeviceBean();
        detail12.setClassid("98");
        detail12.setData("测试");
        detail12.setNameen("Test");
        detail12.setSelect(false);
        classTemps.add(detail12);
        classBeans.add(detail12);

        DeviceBean detail13 = new DeviceBean();
        detail13.setClassid("99");
        detail13.setData("未分类");
        detail13.setNameen("Undefine");
        detail13.setSelect(false);
        classBeans.add(detail13);
        classTemps.add(detail13);

//分享哪里去
        DeviceBean detail14 = new DeviceBean();
        // shareBeans, used for filtering, starts with "all". shareTemps, used for saving, starts
        // with the public entry. Both use classid "0" for their first entry and share the company
        // and private entries.
        detail14.setClassid("0");
        detail14.setData("所有");
        detail14.setNameen("All");
        detail14.setSelect(false);
        shareBeans.add(detail14);

        DeviceBean detail16 = new DeviceBean();
        detail16.setClassid("0");
        detail16.setNameen("All");
        detail16.setSelect(false);
        detail16.setData("公开");
        shareTemps.add(detail16);

        DeviceBean detail15 = new DeviceBean();
        detail15.setClassid("3");
        detail15.setData("公司");
        detail15.setNameen("Company");
        detail15.setSelect(false);
        shareBeans.add(detail15);
        shareTemps.add(detail15);

        DeviceBean detail16a = new DeviceBean();
        detail16a.setClassid("9");
        detail16a.setData("私有");
        detail16a.setNameen("Private");
        detail16a.setSelect(false);
        shareBeans.add(detail16a);
        shareTemps.add(detail16a);

//用户等级添加
        DeviceBean detail17 = new DeviceBean();
        // Roles in ascending actor value. setClientAdd selects index 0, 1 or 2 for actor "1", "6"
        // or "8".
        detail17.setClassid("1");
        detail17.setData("普通用户");
        detail17.setNameen("User");
        detail17.setSelect(false);
        userBeans.add(detail17);

        DeviceBean detail18 = new DeviceBean();
        detail18.setClassid("6");
        detail18.setData("管理员");
        detail18.setNameen("Admin");
        detail18.setSelect(false);
        userBeans.add(detail18);

        DeviceBean detail19 = new DeviceBean();
        detail19.setClassid("8");
        detail19.setData("超级管理员");
        detail19.setNameen("Super Admin");
        detail19.setSelect(false);
        userBeans.add(detail19);

        //工程编辑操作
        DeviceBean detail20 = new DeviceBean();
        // Each operation's classid is its position plus one, which is the type the handler's case
        // 100 passes to clickoperationAction.
        detail20.setClassid("1");
        detail20.setData("编译下载");
        detail20.setNameen("Download");
        detail20.setSelect(false);
        operationTypeBeans.add(detail20);

        DeviceBean detail21 = new DeviceBean();
        detail21.setClassid("2");
        detail21.setData("加载工程数据");
        detail21.setNameen("Edit");
        detail21.setSelect(false);
        operationTypeBeans.add(detail21);

        DeviceBean detail22 = new DeviceBean();
        detail22.setClassid("3");
        detail22.setData("存为模板");
        detail22.setNameen("Template");
        detail22.setSelect(false);
        operationTypeBeans.add(detail22);

        DeviceBean detail23 = new DeviceBean();
        detail23.setClassid("4");
        detail23.setData("备份当前工程");
        detail23.setNameen("Backup");
        detail23.setSelect(false);
        operationTypeBeans.add(detail23);

        DeviceBean detail24 = new DeviceBean();
        detail24.setClassid("5");
        detail24.setData("从备份还原");
        detail24.setNameen("Restore");
        detail24.setSelect(false);
        operationTypeBeans.add(detail24);

        DeviceBean detail25 = new DeviceBean();
        detail25.setClassid("6");
        detail25.setData("AI数据校验");
        detail25.setNameen("AI");
        detail25.setSelect(false);
        operationTypeBeans.add(detail25);

        DeviceBean detail26 = new DeviceBean();
        detail26.setClassid("7");
        detail26.setData("删除该工程");
        detail26.setNameen("Delete");
        detail26.setSelect(false);
        operationTypeBeans.add(detail26);

        DeviceBean detail27 = new DeviceBean();
        detail27.setClassid("8");
        detail27.setData("选择模板");
        detail27.setNameen("Select");
        detail27.setSelect(false);
        operationTypeBeans.add(detail27);

    }

    /**
     * Asks whether to upload the reordered list. On confirm rowindex picks the request. Cancelling
     * leaves debugBean as it was, so the drag order is lost when the list is next rebuilt from it.
     */
    private void setImUpdata() {
        List<String> mContent = new LinkedList<>();
        mContent.add(getString(R.string.confirm));
        mContent.add(getString(R.string.upload_sort));
        mContent.add(getString(R.string.sure));
        mContent.add(getString(R.string.cancel));
        mContent.add("");
        mContent.add("");
        TipsDialog.showDialogcustom(mContent, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String btnCode, boolean onClick) {
                if (onClick) {
                    cmd = "zone";
                    //排序接口调用
                    if (rowindex.equals("4")) {//更改数字量顺序排序接口
                        operation = "sort";
                        if (lowerBeans != null && lowerBeans.size() > 0) {//更改上传的digits中的sort属性
                            for (int i = 0; i < lowerBeans.size(); i++) {
                                // Example: after dragging, list [c,a,b] gets sort 1, 2 and 3, so c
                                // is sent first.
                                lowerBeans.get(i).setSort(i + 1);
                            }
                        }
                        // deviceId is reset before both requests, so the next class must be opened
                        // again before class-level writes apply.
                        deviceId = -1;
                        moveData = gson.toJson(lowerBeans, new TypeToken<List<DebugBean.DigitalBean>>() {
                        }.getType());
                        requestZoneData();
                    } else {//更改顺序接口
                        operation = "move";
                        // rowindex "1" to "3" copies the working list back into debugBean at its
                        // level: zones, the classes of zoneId, or the items of class deviceId
                        // (only while deviceId is above -1). The whole zones tree is then sent
                        // with move.
                        if (rowindex.equals("1")) {
                            List<DebugBean.ZonesBean> aZoneBeans = new LinkedList<>();
                            aZoneBeans.addAll(zoneBeans);
                            debugBean.getZone().setZones(aZoneBeans);
                        } else if (rowindex.equals("2")) {
                            List<DebugBean.ClasseBean> aDriveIdBeans = new LinkedList<>();
                            aDriveIdBeans.addAll(driveIdBeans);
                            debugBean.getZone().getZones().get(zoneId).setClasses(aDriveIdBeans);
                        } else if (rowindex.equals("3")) {
                            List<DebugBean.ItemsBean> aDriveLowerBeans = new LinkedList<>();
                            aDriveLowerBeans.addAll(driveLowerBeans1);
                            if (deviceId > -1) {
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).setItems(aDriveLowerBeans);
                            }
                        }
                        deviceId = -1;
                        DebugBean.ZonesData zones = new DebugBean.ZonesData();
                        zones.setZones(debugBean.getZone().getZones());
                        moveData = gson.toJson(zones, DebugBean.ZonesData.class);
                        requestZoneData();

                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 项目修改界面显示
     */
    private void setProjectList() {
        // Shows the project list panel and hides the others. A new ProjectAdapter is built around
        // projectBean each time, so a list replaced by parseVerify is what gets shown. rlOnProject
        // is hidden once the list has rows.
        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectView.setVisibility(View.VISIBLE);
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.GONE);
        if (projectBean != null && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }
        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, this, handler);
        projectList.setLayoutManager(new CustomLinearLayoutManager(this));
        projectList.setAdapter(projectAdapter);

    }
    /**
     * 使用预设项目模板
     */
    private void setModelList() {
        // Template list. Tapping a template asks for a project name (2 to 19 characters) and sends
        // addtempleteproject with that template's id. The response redraws the project list.
        modelAdapter = new ProjectAdapter(R.layout.test_project_item, modelBeans, this, handler);
        rvModelList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //存为模板
                projectId = modelBeans.get(position).getId();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_temps), "", "", "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String btnCode, boolean onClick) {
                        if (onClick) {
                            if ((TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1) && (TipsDialog.tvDetail.getText().length() < 20)) {
                                projectName = TipsDialog.tvDetail.getText().toString();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "addtempleteproject";
                                requestManage();
                                TipsDialog.alert.dismiss();
                            }else {
                                Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }


    /**
     * Shows the driver search results on page 2. Because drvierBeans and productBeans come from
     * one loop over the response, a tapped position reads the driver's id and name from
     * productBeans.
     */
    private void setDriverList() {
        driverAdapter = new ProjectAdapter(R.layout.test_project_item, drvierBeans, this, handler);
        rv_driver_list.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_driver_list.setAdapter(driverAdapter);
        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);
        driverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                ProjectBean aprojectBean = drvierBeans.get(position);
                // paid "0" is a driver not yet paid for. The price type "免费" goes straight to the
                // property form, and any other type first shows its price and discounted price and
                // asks to confirm. paid "1" shows a notice and goes straight on. Every path sends
                // getproperty with type "1".
                if (aprojectBean.getPaid().equals("0")) {
                    if (aprojectBean.getPricetype().equals("免费")) {
                        DriversPage = 3;
                        tv_tips.setText(getString(R.string.level_settings));
                        driver_page2.setVisibility(View.GONE);
                        tv_right_add.setVisibility(View.VISIBLE);
                        driver_page3.setVisibility(View.VISIBLE);
                        et_driver_name.setText(productBeans.get(position).getDrivername());
                        cmd = "driver";
                        operation = "getproperty";
                        driverid = productBeans.get(position).getId();
                        type = "1";
                        requestManage();
                    } else {
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add("该驱动为付费驱动，原价为" + aprojectBean.getPrice() + "元，折后价格为" + aprojectBean.getDiscprice() + "元，该工程变编译下载时系统会统一生成订单支付，支付成功后即可下载和使用，同一主机同一驱动仅收费一次");
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, CloudManageActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean onOut) {
                                if (onOut) {
                                    DriversPage = 3;
                                    tv_tips.setText(getString(R.string.level_settings));
                                    driver_page2.setVisibility(View.GONE);
                                    tv_right_add.setVisibility(View.VISIBLE);
                                    driver_page3.setVisibility(View.VISIBLE);
                                    et_driver_name.setText(productBeans.get(position).getDrivername());
                                    cmd = "driver";
                                    operation = "getproperty";
                                    driverid = productBeans.get(position).getId();
                                    type = "1";
                                    requestManage();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } else if (aprojectBean.getPaid().equals("1")) {
                    Toast.makeText(CloudManageActivity.this, "该驱动您已经支付过费用，本次使用不再收费，可以直接使用", Toast.LENGTH_SHORT).show();
                    DriversPage = 3;
                    tv_tips.setText(getString(R.string.level_settings));
                    driver_page2.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.VISIBLE);
                    driver_page3.setVisibility(View.VISIBLE);
                    et_driver_name.setText(productBeans.get(position).getDrivername());
                    cmd = "driver";
                    operation = "getproperty";
                    driverid = productBeans.get(position).getId();
                    type = "1";
                    requestManage();
                }
            }
        });
    }

    private void setParameterList() {
        paramAdapter = new ParamAdapter(R.layout.item_driver_param, propertyBeans);
        rv_parameter_list.setLayoutManager(new CustomLinearLayoutManager(this));
        rv_parameter_list.setAdapter(paramAdapter);
    }

    /**
     * 云调试页面
     */

    private void setProjectItem() {
        // Controller list at level 3, with one row per debugBean driver entry. viewId 1 opens the
        // controller's interfaces at level 4. Any other tap toggles the row's selection, which
        // enables the set and delete buttons.
        imSetHost.setVisibility(View.VISIBLE);
        imAddHost.setVisibility(View.VISIBLE);
        imDeleteHost.setVisibility(View.VISIBLE);
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);
        imSetHost.setBackgroundResource(R.mipmap.set_debug);
        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
        List<LogBean> logBeans=new LinkedList<>();
        for (DebugBean.DataBean dataBean: debugBean.getDriver()){
            LogBean logBean=new LogBean();
            logBean.setWords(dataBean.getControllersid());
            logBean.setShow(false);
            logBeans.add(logBean);
        }
        driveAdapter4 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvProjectItem.setLayoutManager(new CustomLinearLayoutManager(this));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // Stored for every tap. controller is the id sent as selectcontrollerid by driver
                // requests.
                controllerP=position;
                controller= logBeans.get(position).getWords();
                 if (viewId == 1){
                    //点击进入接口列表
                     pages =4;
                     tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                     rvProjectItem.setVisibility(View.GONE);
                     imAddHost.setVisibility(View.GONE);
                     imDeleteHost.setVisibility(View.GONE);
                     imSetHost.setVisibility(View.GONE);
                     rvDriveClass.setVisibility(View.VISIBLE);
                     facesList.clear();

                     // Interfaces are listed in a fixed order, and each one is skipped when it is
                     // null or its enable is "0". isMore is true only for combus, tcpip, voice and
                     // sensor. setDriveLower uses it to keep the add button enabled on a group
                     // that already has drivers.
                     if (debugBean.getDriver().get(position).getInterfaces().getSystem()!=null&&!debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getCombus()!=null&&!debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getZigbee()!=null&&!debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getKnx()!=null&&!debugBean.getDriver().get(position).getInterfaces().getKnx().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getKnx().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getKnx());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getDali()!=null&&!debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_232()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getIr()!=null&&!debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getVideosensor()!=null&&!debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_3()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_3().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_3().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_3());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRs_485_4()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRs_485_4().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRs_485_4().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_4());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getDin()!=null&&!debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getAin()!=null&&!debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getRelay()!=null&&!debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getTcpip()!=null&&!debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getVoice()!=null&&!debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                     }
                     if (debugBean.getDriver().get(position).getInterfaces().getSensor()!=null&&!debugBean.getDriver().get(position).getInterfaces().getSensor().getEnable().equals("0")){
                         debugBean.getDriver().get(position).getInterfaces().getSensor().setMore(true);
                         facesList.add(debugBean.getDriver().get(position).getInterfaces().getSensor());
                     }
                     List<LogBean> logBeans1=new LinkedList<>();

                     for (DebugBean.FacesBean facesBean:facesList){
                         LogBean logBean=new LogBean();
                         logBean.setWords(facesBean.getName());
                         logBean.setShow(false);
                         logBeans1.add(logBean);
                     }
                     setDriveClass(logBeans1);
                }else{
                    // A second tap on the selected row clears it. Otherwise selection moves to
                    // this row alone.
                    if (logBeans.get(position).isShow()){
                        logBeans.get(position).setShow(false);
                        imSetHost.setEnabled(false);
                        imDeleteHost.setEnabled(false);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
                    }else {
                        for (int i=0; i<logBeans.size(); i++) {
                            logBeans.get(i).setShow(false);
                        }
                        logBeans.get(position).setShow(true);
                        imSetHost.setEnabled(true);
                        imDeleteHost.setEnabled(true);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete_act);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug_act);
                    }
                    driveAdapter4.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Lists the controller's interfaces. A tap records the interface in isTcp and interfaceid,
     * loads its list1 groups into driveBeans and opens level 5.
     */
    private void setDriveClass(List<LogBean> logBeans) {
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveClass.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                isTcp =position;
                pages=5;
                tvNameDrivers.setText(facesList.get(isTcp).getName());
                if (facesList.get(position).getList1()!=null){
                    setClassList(facesList.get(position).getList1());
                }

                interfaceid=facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });

    }


    /**
     * Lists the drive groups whose enable is null or anything but "0". driveIndexes holds each
     * visible row's index in driveBeans.
     */
    private void setDriveList() {
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        List<LogBean> logBeans=new LinkedList<>();
        final List<Integer> driveIndexes = new LinkedList<>();
        int driveIndex = -1;
        for (DebugBean.DriveBean driveBean:driveBeans){
            driveIndex++;
            if (driveBean.getEnable()==null||!driveBean.getEnable().equals("0")){
                LogBean logBean=new LogBean();
                logBean.setWords(driveBean.getName());
                logBean.setShow(false);
                logBeans.add(logBean);
                driveIndexes.add(driveIndex);
            }
        }
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, logBeans,false);
        rvDriveList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // Turns the visible row back into a driveBeans index. Example: enables [null, "0",
                // "1"] show rows for indexes 0 and 2, so tapping row 1 opens driveBeans[2].
                position = driveIndexes.get(position);
                pages=6;
                addPosition =position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                subinterfaceid=driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                // Shares the group's own list, so row taps and later edits reach the group itself.
                list2Beans=driveBeans.get(position).getList2();
                setDriveLower(addPosition);

            }
        });

    }


    /**
     * Rebuilds the driver rows of the group at position, skipping unnamed entries. It is also
     * called after add, save and delete, so it resets the change and delete buttons to disabled.
     */
    private void setDriveLower(int position) {
        driverBeans.clear();
        if (driveBeans.get(position).getList2() != null) {
            for (DebugBean.List2Bean lis2Bea : driveBeans.get(position).getList2()) {
                if (lis2Bea.getName() != null && lis2Bea.getName().length() > 0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(lis2Bea.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        // An empty group always accepts an add. A group that already has drivers accepts one only
        // when its interface's isMore is set.
        if (driverBeans != null && driverBeans.size() > 0) {
            if (facesList.get(isTcp).isMore()) {
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            } else {
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }
        } else {
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }
        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans, true);
        rvDriveLower.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveLower.setAdapter(driveAdapter3);
        // The divider is added only once, because this method runs again after every edit.
        if (rvDriveLower.getItemDecorationCount() == 0) {
            rvDriveLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        }
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // Tapping the selected row clears the selection and driverDelete. Tapping another
                // row selects it, stores its ids for the edit and delete requests, and records its
                // row in driverDelete.
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();
                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    // The detail fields are read from the list2Beans entry of the tapped row.
                    DebugBean.List2Bean tapped = list2Beans.get(list2Index(list2Beans, position));
                    subinterfaceid = tapped.getInterfaceid();
                    imChangeDriver.setEnabled(true);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteDriver.setEnabled(true);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete_act);
                    cloudriversid = tapped.getCloudriversid();
                    et_driver_name.setText(tapped.getName());
                    driverid = tapped.getCloudriversid();
                    for (int i = 0; i < driverBeans.size(); i++) {
                        driverBeans.get(i).setShow(false);
                    }
                    driverBeans.get(position).setShow(true);
                    driveAdapter3.notifyDataSetChanged();
                    driverDelete = position;
                }
            }
        });
    }

    /*
     *区域
     * */

    private void setZoneView() {
        // Wires the four zone lists once, from initView: zones, classes, class items and subpage
        // digitals. Each has its own adapter and a NewItemTouchHelper for dragging. Tap handlers
        // either open the next level (view 1) or toggle a single selection that enables edit and
        // delete.
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new CustomLinearLayoutManager(this));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                zoneid = debugBean.getZone().getZones().get(position).getZoneid();
                if (view == 1) {
                    // Before opening the next level, any reorder not yet uploaded is offered for
                    // upload.
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 4;
                    zoneId = position;
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
                    setRvDeviceId();

                } else {
                    if (zoneId == position) {
                        zoneBeans.get(position).setShow(false);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < zoneBeans.size(); j++) {
                            zoneBeans.get(j).setShow(false);
                        }
                        zoneBeans.get(position).setShow(true);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = position;
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });
        // No class is selected yet while only the zone list is set up.
        deviceId = -1;
        callback1 = new NewItemTouchHelper(zoneAdapter, this);
        touchHelper1 = new ItemTouchHelper(callback1);
        touchHelper1.attachToRecyclerView(rvZoneId);
        /*
         *班级
         * */
        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // view 1 opens the class's devices at level 5. classid, subpageid and models come
                // from debugBean at zoneId, so zoneId must still be the opened zone.
                if (view == 1) {
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = position;
                    classid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid();
                    subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();
                    models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();
                    if (deviceId > -1) {
                        tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getName());
                        setRvDeviceLower(deviceId);
                    }
                } else {
                    // The selection is matched by classesid. Tapping the selected class again
                    // clears mClassId and disables delete.
                    if (mClassId.equals(driveIdBeans.get(position).getClassesid())) {
                      /*
                      去除掉原来的选择
                       * */
                        driveIdBeans.get(position).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = "";
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < driveIdBeans.size(); j++) {
                            driveIdBeans.get(j).setShow(false);
                        }
                        driveIdBeans.get(position).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = driveIdBeans.get(position).getClassesid();
                        subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();
                        models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);

                    }
                }
            }
        });
        callback2 = new NewItemTouchHelper(driveIdAdapter, this);
        touchHelper2 = new ItemTouchHelper(callback2);
        touchHelper2.attachToRecyclerView(rvDeviceId);

      /*
       * 设备
       * */
        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // Tapping the selected item clears lowerId. Another tap selects the item and takes
                // its subpageid as deviceid with type "0", for edit and delete.
                if (lowerId == position) {
                    driveLowerBeans1.get(position).setShow(false);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < driveLowerBeans1.size(); j++) {
                        driveLowerBeans1.get(j).setShow(false);
                    }
                    driveLowerBeans1.get(position).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = position;
                    deviceid = driveLowerBeans1.get(position).getSubpageid();
                    models = driveLowerBeans1.get(position).getModels();
                    type = "0";
                    olddevicename = driveLowerBeans1.get(position).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
        callback3 = new NewItemTouchHelper(driveLowerAdapter1, this);
        touchHelper3 = new ItemTouchHelper(callback3);
        touchHelper3.attachToRecyclerView(rvDeviceLower1);

        sortLowAdapter = new SortLowAdapter(R.layout.test_drives_item, lowerBeans);
        rvDeviceLower.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceLower.setAdapter(sortLowAdapter);
        rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        sortLowAdapter.setOnItemClickListener(new SortLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // The digital path stores the digital's id, models and type for edit and delete,
                // plus its name for the rename dialog.
                if (lowerId == position) {
                    lowerBeans.get(position).setShow(false);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < lowerBeans.size(); j++) {
                        lowerBeans.get(j).setShow(false);
                    }
                    lowerBeans.get(position).setShow(true);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = position;
                    deviceid = lowerBeans.get(position).getId();
                    models = lowerBeans.get(position).getModels();
                    type = lowerBeans.get(position).getType();
                    olddevicename = lowerBeans.get(position).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);

                }
            }
        });
        // Dragging digitals is turned on only for some classes in setRvDeviceLower.
        callback4 = new NewItemTouchHelper(sortLowAdapter, this);
        touchHelper4 = new ItemTouchHelper(callback4);
        touchHelper4.attachToRecyclerView(rvDeviceLower);

    }

    /**
     * 设置区域列表
     **/
    private void setRvZoneId() {
        // Rebuilds the zone list from debugBean and clears its selection. It runs after zone
        // responses as well, so it also resets zoneid, subpageid and the buttons, and sets
        // rowindex "1".
        zoneBeans.clear();
        if (debugBean.getZone().getZones() != null) {
            // A deep clone, so selection flags and drags change only the copy.
            List<DebugBean.ZonesBean> zones = SerializableUtils.deepClone(debugBean.getZone().getZones());
            zoneBeans.addAll(zones);
            if (zoneBeans != null && zoneBeans.size() > 0) {
                for (int i = 0; i < zoneBeans.size(); i++) {
                    zoneBeans.get(i).setShow(false);
                }
            }
        }
        zoneid = "";
        subpageid = "";
        rowindex = "1";
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * 设置设备id列表
     **/
    private void setRvDeviceId() {
        // Fills the class list of the zone at zoneId from a deep clone and sets rowindex "2". A
        // zone without classes shows an empty list.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        driveIdBeans.clear();
        List<DebugBean.ClasseBean> driveIds = new LinkedList<>();
        if (debugBean.getZone().getZones().get(zoneId).getClasses() != null) {
            driveIds = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses());
        }
        driveIdBeans.addAll(driveIds);
        subpageid = "";
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }

    /**
     * 设置设备底部列表
     **/
    private void setRvDeviceLower(int position) {
        // Shows either the class's items or its subpage digitals. A class with items gets the item
        // list and rowindex "3". Otherwise the digitals with a name come from the subpage matching
        // subpageid in the list named by models.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        rvDeviceId.setVisibility(View.GONE);
        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems() != null && debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);
            driveLowerBeans1.clear();
            List<DebugBean.ItemsBean> driveLowers = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems());
            driveLowerBeans1.addAll(driveLowers);
            rowindex = "3";
            // Class "18" disables the add button in both branches.
            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            driveLowerAdapter1.notifyDataSetChanged();
        } else {
            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);
            // Dragging digitals starts off and is turned on only for a Light class with classesid
            // "11". Only that case sets rowindex "4" and uploads with sort.
            callback4.setEnableDrag(false);
            lowerBeans.clear();
            if (models.equals("Light")) {
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("11")) {
                    callback4.setEnableDrag(true);
                }
                rowindex = "4";
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        // Light digitals are deep-cloned. Blind and Security digitals are the
                        // beans held by debugBean, so setModels writes into debugBean for those
                        // two.
                        List<DebugBean.DigitalBean> digitalBeans = SerializableUtils.deepClone(subBean.getDigitals());
                        for (DebugBean.DigitalBean digitalBean : digitalBeans) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Light");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (models.equals("Blind")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getBlind()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean digitalBean : subBean.getDigitals()) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Blind");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (models.equals("Security")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getSecurity()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean digitalBean : subBean.getDigitals()) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Security");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            sortLowAdapter.notifyDataSetChanged();
            // Holds the same bean references in their original order, for the setZoneBack
            // comparison.
            lowerUpdateSortBeans.clear();
            lowerUpdateSortBeans.addAll(lowerBeans);
        }
    }

    /**
     * 设置客户端列表
     **/
    private void setClientData() {
        // Shows the client panel with a fresh adapter and resets the buttons to add-only. A tap
        // selects one client and stores its id for save and delete.
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);
        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);
        clientAdapter = new DriveAdapter(R.layout.test_drives_item, clientBeans, false);
        rvClientList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvClientList.setAdapter(clientAdapter);
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                if (clickId == position) {
                    clientBeans.get(position).setShow(false);
                    clientAdapter.notifyDataSetChanged();
                    clickId = -1;
                    imAddClient.setEnabled(true);
                    imAddClient.setBackgroundResource(R.mipmap.test_add_act);
                    imChangeClient.setEnabled(false);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteClient.setEnabled(false);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int i = 0; i < clientBeans.size(); i++) {
                        clientBeans.get(i).setShow(false);
                    }
                    clientBeans.get(position).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                    clickId = position;
                    clientId = clientsBeans.get(position).getId();
                    imAddClient.setEnabled(false);
                    imAddClient.setBackgroundResource(R.mipmap.test_add);
                    imChangeClient.setEnabled(true);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteClient.setEnabled(true);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
    }

    /**
     * 设置还原列表
     **/
    private void setRestoreData() {
        // Backup list. Its rows send messages 8 and 9 to handler with their index in restoreBeans.
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item, restoreBeans, handler);
        rvRestoreList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvRestoreList.setAdapter(restoreAdapter);
    }

    /**
     * 设置设备类型列表
     **/
    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> listBeans, boolean isVol, LinearLayout allChick, ImageView imageView) {
        // isVol lists allow a single choice: a tap clears every entry and selects one. Other lists
        // toggle each entry between "0" and "1" and get a select-all switch. Clearing an entry
        // resets that switch's icon to unpicked.
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, listBeans, controllersBeans);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());

        if (isVol) {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("0");
                    }
                    listBeans.get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    if (listBeans.get(position).getSelected().equals("0")) {
                        listBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        listBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        imageView.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            setViewOnchick(allChick, imageView, listBeans, deviceTypeAdapter);
        }
    }

    /**
     * Collects the interface's groups in a fixed order and skips every null one. Positions in
     * driveBeans follow this order, which driveIndexes and addPosition depend on.
     */
    private void setClassList(DebugBean.List1Bean listBeans) {
        driveBeans.clear();
        if (listBeans.getSystem() != null) {
            driveBeans.add(listBeans.getSystem());
        }
        if (listBeans.getKnx() != null) {
            driveBeans.add(listBeans.getKnx());
        }
        if (listBeans.getRelay() != null) {
            driveBeans.add(listBeans.getRelay());
        }
        if (listBeans.getDimmer() != null) {
            driveBeans.add(listBeans.getDimmer());
        }
        if (listBeans.getKeypad() != null) {
            driveBeans.add(listBeans.getKeypad());
        }
        if (listBeans.getDali() != null) {
            driveBeans.add(listBeans.getDali());
        }
        if (listBeans.getRs_232_1() != null) {
            driveBeans.add(listBeans.getRs_232_1());
        }
        if (listBeans.getRs_232_2() != null) {
            driveBeans.add(listBeans.getRs_232_2());
        }
        if (listBeans.getRs_232_3() != null) {
            driveBeans.add(listBeans.getRs_232_3());
        }
        if (listBeans.getRs_232_4() != null) {
            driveBeans.add(listBeans.getRs_232_4());
        }
        if (listBeans.getIr_1() != null) {
            driveBeans.add(listBeans.getIr_1());
        }
        if (listBeans.getIr_2() != null) {
            driveBeans.add(listBeans.getIr_2());
        }
        if (listBeans.getIr_3() != null) {
            driveBeans.add(listBeans.getIr_3());
        }
        if (listBeans.getIr_4() != null) {
            driveBeans.add(listBeans.getIr_4());
        }
        if (listBeans.getIr_5() != null) {
            driveBeans.add(listBeans.getIr_5());
        }
        if (listBeans.getIr_6() != null) {
            driveBeans.add(listBeans.getIr_6());
        }
        if (listBeans.getIr_7() != null) {
            driveBeans.add(listBeans.getIr_7());
        }
        if (listBeans.getIr_8() != null) {
            driveBeans.add(listBeans.getIr_8());
        }
        if (listBeans.getVideosensor_1() != null) {
            driveBeans.add(listBeans.getVideosensor_1());
        }
        if (listBeans.getRs_485_1() != null) {
            driveBeans.add(listBeans.getRs_485_1());
        }
        if (listBeans.getRs_485_2() != null) {
            driveBeans.add(listBeans.getRs_485_2());
        }
        if (listBeans.getRs_485_3() != null) {
            driveBeans.add(listBeans.getRs_485_3());
        }
        if (listBeans.getRs_485_4() != null) {
            driveBeans.add(listBeans.getRs_485_4());
        }
        if (listBeans.getDin_1() != null) {
            driveBeans.add(listBeans.getDin_1());
        }
        if (listBeans.getDin_2() != null) {
            driveBeans.add(listBeans.getDin_2());
        }
        if (listBeans.getDin_3() != null) {
            driveBeans.add(listBeans.getDin_3());
        }
        if (listBeans.getDin_4() != null) {
            driveBeans.add(listBeans.getDin_4());
        }
        if (listBeans.getDin_5() != null) {
            driveBeans.add(listBeans.getDin_5());
        }
        if (listBeans.getDin_6() != null) {
            driveBeans.add(listBeans.getDin_6());
        }
        if (listBeans.getDin_7() != null) {
            driveBeans.add(listBeans.getDin_7());
        }
        if (listBeans.getDin_8() != null) {
            driveBeans.add(listBeans.getDin_8());
        }
        if (listBeans.getAin_1() != null) {
            driveBeans.add(listBeans.getAin_1());
        }
        if (listBeans.getAin_2() != null) {
            driveBeans.add(listBeans.getAin_2());
        }
        if (listBeans.getAin_3() != null) {
            driveBeans.add(listBeans.getAin_3());
        }
        if (listBeans.getAin_4() != null) {
            driveBeans.add(listBeans.getAin_4());
        }
        if (listBeans.getRelay_1() != null) {
            driveBeans.add(listBeans.getRelay_1());
        }
        if (listBeans.getRelay_2() != null) {
            driveBeans.add(listBeans.getRelay_2());
        }
        if (listBeans.getRelay_3() != null) {
            driveBeans.add(listBeans.getRelay_3());
        }
        if (listBeans.getRelay_4() != null) {
            driveBeans.add(listBeans.getRelay_4());
        }
        if (listBeans.getTcpip() != null) {
            driveBeans.add(listBeans.getTcpip());
        }
        if (listBeans.getRs_232() != null) {
            driveBeans.add(listBeans.getRs_232());
        }
        if (listBeans.getRs_485() != null) {
            driveBeans.add(listBeans.getRs_485());
        }
        if (listBeans.getVoice_1() != null) {
            driveBeans.add(listBeans.getVoice_1());
        }
    }

    /**
     * Menu under the add button. The first entry asks for a project name of 2 to 19 characters and
     * sends project create. The second switches to the template panel.
     */
    private void showMenu() {
        View menuView = View.inflate(this, R.layout.menu_add_project, null);
        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.create_project),
                        "", "", "", new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean isOut) {
                                if (isOut) {
                                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                        projectName = TipsDialog.tvDetail.getText().toString();
                                        TipsDialog.alert.dismiss();
                                        TipsDialog.ll_detail.setVisibility(View.GONE);
                                        TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                        cmd = "project";
                                        operation = "create";
                                        requestManage();
                                    } else {
                                        Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }
        });
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(menuView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Touches outside the menu dismiss it and are consumed.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(addProject, 0, 0);
    }

    /**
     * Builds the driver popup once. It finds the views of all three pages and wires back, search,
     * pickers, add, save and help. The width is 700 dp in landscape and full screen otherwise.
     */
    private void setAddDrivers() {

        popupView1 = LayoutInflater.from(this).inflate(R.layout.layout_test_drivers, null);
        driver_page1 = popupView1.findViewById(R.id.driver_page1);
        driver_page2 = popupView1.findViewById(R.id.driver_page2);
        driver_page3 = popupView1.findViewById(R.id.driver_page3);

        iv_left = popupView1.findViewById(R.id.iv_left);
        tv_tips = popupView1.findViewById(R.id.tv_tips);
        tv_right_search = popupView1.findViewById(R.id.tv_right_search);
        tv_right_add = popupView1.findViewById(R.id.tv_right_add);
        tv_right_save = popupView1.findViewById(R.id.tv_right_save);
        et_driver_keyword = popupView1.findViewById(R.id.et_driver_keyword);

        rl_driver_class = popupView1.findViewById(R.id.rl_driver_class);
        tv_driver_class = popupView1.findViewById(R.id.tv_driver_class);
        rl_brand_class = popupView1.findViewById(R.id.rl_brand_class);
        tv_brand_class = popupView1.findViewById(R.id.tv_brand_class);
        rv_driver_list = popupView1.findViewById(R.id.rv_driver_list);
        rv_parameter_list = popupView1.findViewById(R.id.rv_parameter_list);
        et_driver_name = popupView1.findViewById(R.id.et_driver_name);
        tv_line_help = popupView1.findViewById(R.id.tv_line_help);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page. On page 3 it returns to the result list even when the form
                // was opened straight from the add button. The keyboard is hidden on every step.
                if (DriversPage == 1) {
                    popupWindow1.dismiss();
                } else if (DriversPage == 2) {
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                } else if (DriversPage == 3) {
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        });

        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches with the keyword and the class and brand filters. The results open on
                // page 2 through setDriverList.
                DriversPage = 2;
                tv_tips.setText(getString(R.string.select_device));
                cmd = "driver";
                operation = "query";
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });

        // The brand picker stays disabled until a class with manufacturers has been picked.
        rl_brand_class.setEnabled(false);
        rl_driver_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSet = 3;
                point3 = 0;
                showElseDataList(brandBeans1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // brandBeans1 mirrors brandBeans in order, so point3 picks the same
                            // class from both. Picking a class with manufacturers loads them into
                            // brandBeans2 and enables the brand picker.
                            productsclasssid = brandBeans.get(point3).getId();

                            if (brandBeans.get(point3).getManufacturers() != null) {
                                rl_brand_class.setEnabled(true);

                                brandBeans2.clear();
                                manuBeans = (brandBeans.get(point3).getManufacturers());
                                for (BrandBean.ManuBean manuBean : (brandBeans.get(point3).getManufacturers())) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }
                            tv_driver_class.setText(brandBeans1.get(point3).getData());
                        }
                    }
                });
            }
        });

        rl_brand_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageSet = 4;
                point3 = 0;
                showElseDataList(brandBeans2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            // manuBeans and brandBeans2 are built in the same order, so point3
                            // selects the same manufacturer in both.
                            manufacturersid = manuBeans.get(point3).getId();
                            tv_brand_class.setText(brandBeans2.get(point3).getData());
                        }
                    }
                });
            }
        });

        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "add";
                drivername = et_driver_name.getText().toString();
                // subinterfaceid is reset to the group's listid, because a driver row tap may have
                // replaced it with that driver's interfaceid.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    // A null property list is sent as an empty JSON array.
                    properties = "[]";
                }

                requestManage();

            }
        });

        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                cmd = "driver";
                operation = "saveproperty";
                drivername = et_driver_name.getText().toString();
                if (propertyBeans != null) {
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {
                    }.getType());
                } else {
                    properties = "[]";
                }

                requestManage();

                // driverDelete is a displayed row, mapped to its entry of getList2(). The local
                // name is changed right away so setDriveLower redraws with the new name.
                driveBeans.get(addPosition).getList2().get(list2Index(driveBeans.get(addPosition).getList2(), driverDelete)).setName(drivername);

                setDriveLower(addPosition);

            }
        });

        tv_line_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineHelp();
            }
        });

        SmartRefreshLayout sl_page1 = popupView1.findViewById(R.id.sl_page1);
        // Pulling the page down closes the popup and resets it to page 1. The header values only
        // set how far the pull has to go.
        sl_page1.setHeaderHeight(150);
        sl_page1.setHeaderTriggerRate(1f);
        sl_page1.setReboundDuration(10);
        sl_page1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                popupWindow1.dismiss();
                DriversPage = 1;
            }
        });

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            popupWindow1 = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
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
    }

    /**
     * Opens a bottom picker over lists and returns its confirm button. The caller attaches its own
     * action to that button. The tapped position goes into point1, point2 or point3 according to
     * pageSet, so the caller sets pageSet and resets that point first, and a confirm without a tap
     * takes entry 0.
     */
    public TextView showElseDataList(List<DeviceBean> lists) {

        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, lists, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        ((TextView) popupView.findViewById(R.id.tv_seek_text)).setText("选择");
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Example: with pageSet 2, tapping row 3 sets point2 to 3, and point1 and point3
                // stay as they were.
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                seekAdapter.changeItemStatus(position);
            }
        });
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // 500 x 300 dp in landscape, full width and 350 dp high in portrait.
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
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
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        return seek_yes;
    }

    /**
     * Room form. The name comes from roomLists, and the icon from picList with the first image
     * preselected. Saving sends addroom with the name and icon, and the response rebuilds the zone
     * list.
     */
    private void setAddZone() {
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left = zoneView.findViewById(R.id.iv_left);
            TextView tv_right = zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon = zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);
            RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);

            LinearLayout ll_icon_view = zoneView.findViewById(R.id.ll_icon_view);

            rl_zone_name.setVisibility(View.GONE);

            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());

                            // classid "-1" is the custom entry parseVerify appends, which shows
                            // the free name field.
                            if(roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            });

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name is refused with a toast and the popup stays open.
                    if(et_zone_name.getText().toString()!=null&&et_zone_name.getText().toString().length()>0){
                        zoneWindow.dismiss();
                        roomName = et_zone_name.getText().toString();
                        cmd = "zone";
                        operation = "addroom";
                        requestZoneData();//区域操作
                        zoneId = -1;
                    }else{
                        Toast.makeText(CloudManageActivity.this,getString(R.string.name_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

            // Preselects the first image URL, so roomBean must hold at least one image when the
            // popup opens.
            pic = roomBean.getImages().get(0).getUrl();

            rv_zone_icon.setLayoutManager(gridLayoutManager);
            rv_zone_icon.setAdapter(pictureChooseAdapter);
            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (PictureBean pictureBean : picList) {
                        pictureBean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);

                    pic = picList.get(position).getUrl();

                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout sl_page1 = zoneView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });

            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            zoneWindow.setContentView(zoneView);
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop);
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 添加分区
     */
    private void setZoneCategory() {
        // Category popup for adding a zone class. The first page lists the classes from getclass
        // in two lists. Picking one sends getdevice, whose response fills the device choices
        // through setTypeDevice. The popup's fields are kept in members, because parseVerify shows
        // its add or save button and setTypeDevice fills its lists.
        if (categoryWindow == null || !categoryWindow.isShowing()) {
            classPage = 1;
            categoryView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_zone_category, null);
            ImageView iv_left = categoryView.findViewById(R.id.iv_left);
            tv_device_right = categoryView.findViewById(R.id.tv_right);
            tv_device_save = categoryView.findViewById(R.id.tv_device_save);
            rv_type_class1 = categoryView.findViewById(R.id.rv_type_class1);
            rv_type_class2 = categoryView.findViewById(R.id.rv_type_class2);
            ll_class_other = categoryView.findViewById(R.id.ll_class_other);
            ll_class1 = categoryView.findViewById(R.id.ll_class1);
            ll_type_class1 = categoryView.findViewById(R.id.ll_type_class1);
            ll_class15 = categoryView.findViewById(R.id.ll_class15);
            et_class_name = categoryView.findViewById(R.id.et_class_name);
            rv_class_other = categoryView.findViewById(R.id.rv_class_other);
            rv_vol_class1 = categoryView.findViewById(R.id.rv_vol_class1);
            rv_chose_class1 = categoryView.findViewById(R.id.rv_chose_class1);
            rv_light_class = categoryView.findViewById(R.id.rv_light_class);
            rv_security_class15 = categoryView.findViewById(R.id.rv_security_class15);

            rv_security_time = categoryView.findViewById(R.id.rv_security_time);
            tv_class1 = categoryView.findViewById(R.id.tv_class1);
            tv_class2 = categoryView.findViewById(R.id.tv_class2);
            tv_class3 = categoryView.findViewById(R.id.tv_class3);
            tv_class10 = categoryView.findViewById(R.id.tv_class10);
            tv_class11 = categoryView.findViewById(R.id.tv_class11);
            ll_all_class1 = categoryView.findViewById(R.id.ll_all_class1);
            ll_all_class2 = categoryView.findViewById(R.id.ll_all_class2);
            ll_all_class3 = categoryView.findViewById(R.id.ll_all_class3);
            ll_all_class10 = categoryView.findViewById(R.id.ll_all_class10);
            ll_all_class11 = categoryView.findViewById(R.id.ll_all_class11);
            ll_class_all = categoryView.findViewById(R.id.ll_class_all);
            im_all_class1 = categoryView.findViewById(R.id.im_all_class1);
            im_all_class2 = categoryView.findViewById(R.id.im_all_class2);
            im_all_class3 = categoryView.findViewById(R.id.im_all_class3);
            im_all_class10 = categoryView.findViewById(R.id.im_all_class10);
            im_all_class11 = categoryView.findViewById(R.id.im_all_class11);


            classAdapter1 = new DriveAdapter(R.layout.test_drives_item, classLists1, true);
            rv_type_class1.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
            rv_type_class1.setAdapter(classAdapter1);
            rv_type_class1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            classAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int location) {
                    // Both class lists move to page 2 and load the class's device choices. The
                    // chosen name prefills et_class_name.
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    classid = classLists1.get(position).getId();
                    className = classLists1.get(position).getWords();
                    requestZoneData();
                    et_class_name.setText(className);
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);

                }
            });

            classAdapter2 = new DriveAdapter(R.layout.test_drives_item, classLists2, true);
            rv_type_class2.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
            rv_type_class2.setAdapter(classAdapter2);
            rv_type_class2.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this)
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            classAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int location) {
                    classPage = 2;
                    cmd = "zone";
                    operation = "getdevice";
                    classid = classLists2.get(position).getId();
                    className = classLists2.get(position).getWords();
                    requestZoneData();
                    et_class_name.setText(className);
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);

                }
            });

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classPage == 1) {
                        categoryWindow.dismiss();
                    } else if (classPage == 2) {
                        classPage = 1;
                        ll_type_class1.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                }
            });

            // Add sends operation "add" to create the class under zoneid. Save sends "appendsave"
            // to add devices to the class opened at level 5. Both encode the deviceTypeBean slot
            // named by classid.
            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryWindow.dismiss();
                    // classid "1" uses the EnjoyBean slot, "11" and "7" the LightBean, "18" the
                    // SecurityBean, and any other the OrdinaryBean. parseVerify fills the slots by
                    // the same rule.
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "add";
                    requestZoneData();
                }
            });

            tv_device_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryWindow.dismiss();
                    if (classid.equals("1")) {
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    } else if (classid.equals("11") || classid.equals("7")) {
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    } else if (classid.equals("18")) {
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    } else {
                        classData = gson.toJson(deviceTypeBean.getOrdinaryBean(), DeviceTypeBean.OrdinaryBean.class);
                    }
                    className = et_class_name.getText().toString();
                    cmd = "zone";
                    operation = "appendsave";
                    requestZoneData();
                }
            });

            SmartRefreshLayout smartRefreshLayout = categoryView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    categoryWindow.dismiss();
                }
            });
            //设置宽高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                categoryWindow = new PopupWindow(CommonUtils.dip2px(CloudManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);  //设置加载动画
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //这里最终显示出来的效果就是你在xml中定义的样式了
            categoryWindow.showAtLocation(categoryView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置分区限制
     */
    private void setZoneLimit() {
        // Room permission popup. Its list is filled by setLimitView when the type "1" response
        // arrives. Save sends the edited limitBeans with type "2".
        if (LimitWindow == null || !LimitWindow.isShowing()) {
            LimitView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_zone_limit, null);
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);

            iv_left.setOnClickListener(view -> {
                LimitWindow.dismiss();
            });
            tv_device_save.setOnClickListener(view -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                limitsType = "2";
                limitsData = gson.toJson(limitBeans, new TypeToken<List<LimitBean>>() {
                }.getType());
                requestZoneData();
                LimitWindow.dismiss();
            });
            tv_tips.setText("");

            SmartRefreshLayout smartRefreshLayout = LimitView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LimitWindow.dismiss();
                }
            });
            //设置宽高
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(CloudManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);  //设置加载动画
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //这里最终显示出来的效果就是你在xml中定义的样式了
            LimitWindow.showAtLocation(LimitView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 控件数据设置
     */
    private void setLimitView() {
        //设置分区限制
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        // Only limitBeans entry 0's clients are listed. A tap flips that client's checked flag.
        rv_zone_limit.setLayoutManager(new CustomLinearLayoutManager(CloudManageActivity.this));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(CloudManageActivity.this).color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        limitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (limitBeans.get(0).getListclients().get(i).isChecked())
                    limitBeans.get(0).getListclients().get(i).setChecked(false);
                else
                    limitBeans.get(0).getListclients().get(i).setChecked(true);
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 描述：设备管理
     */

    private void setTypeDevice() {
        // Shows page 2 of the category popup for classid, using the same four-way rule as the save
        // buttons. Enjoy classes get a volume list and a device list, light classes get lists
        // grouped by light type, security classes get away, 24-hour and device lists, and other
        // classes get one device list.
        ll_type_class1.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);

        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        // The dismiss is posted to the view's queue, so it runs after the current UI work.
        rv_light_class.post(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        });
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getEnjoyBean().getVolume() != null
                    && deviceTypeBean.getEnjoyBean().getVolume().size() > 0) {
                setDeviceType(rv_vol_class1, deviceTypeBean.getEnjoyBean().getVolume(), true, ll_all_class2, im_all_class2);
            } else {
                tv_class2.setVisibility(View.GONE);
            }

            if (deviceTypeBean.getEnjoyBean().getDevice() != null
                    && deviceTypeBean.getEnjoyBean().getDevice().size() > 0) {
                setDeviceType(rv_chose_class1, deviceTypeBean.getEnjoyBean().getDevice(), false, ll_all_class3, im_all_class3);
            } else {
                tv_class3.setVisibility(View.GONE);
            }
        } else if (classid.equals("11") || classid.equals("7")) {
            rv_light_class.setVisibility(View.VISIBLE);
            lightsBeans.clear();
            if (deviceTypeBean.getLightBean().getRelay() != null
                    && deviceTypeBean.getLightBean().getRelay().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // sid names a controller by its 1-based position. With three
                            // controllers, sid "2" gets the label " (" + id of controllersBeans[1]
                            // + ")". A sid above the count gets no label.
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getDimmer() != null
                    && deviceTypeBean.getLightBean().getDimmer().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getColor() != null
                    && deviceTypeBean.getLightBean().getColor().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgb() != null
                    && deviceTypeBean.getLightBean().getRgb().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbw() != null
                    && deviceTypeBean.getLightBean().getRgbw().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbwa() != null
                    && deviceTypeBean.getLightBean().getRgbwa().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbwaf() != null
                    && deviceTypeBean.getLightBean().getRgbwaf().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            // LightAdapter gets the groups built above and the controller list.
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans, this, controllersBeans);
            rv_light_class.setLayoutManager(new CustomLinearLayoutManager(this));
            rv_light_class.setAdapter(lightAdapter);
        } else if (classid.equals("18")) {
            ll_class15.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getSecurityBean().getDevice() != null
                    && deviceTypeBean.getSecurityBean().getDevice().size() > 0) {
                // When the security class has devices, the first one is preselected. Without
                // devices the away and 24-hour rows are hidden.
                deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                if (deviceTypeBean.getSecurityBean().getAway() != null
                        && deviceTypeBean.getSecurityBean().getAway().size() > 0) {
                    setDeviceType(rv_security_class15, deviceTypeBean.getSecurityBean().getAway(), false, ll_all_class10, im_all_class10);
                } else {
                    tv_class10.setVisibility(View.GONE);

                }
                if (deviceTypeBean.getSecurityBean().getHour_24() != null
                        && deviceTypeBean.getSecurityBean().getHour_24().size() > 0) {
                    setDeviceType(rv_security_time, deviceTypeBean.getSecurityBean().getHour_24(), false, ll_all_class11, im_all_class11);
                } else {
                    tv_class11.setVisibility(View.GONE);
                }

                if (deviceTypeBean.getSecurityBean().getDevice() != null
                        && deviceTypeBean.getSecurityBean().getDevice().size() > 0) {
                    ll_class_other.setVisibility(View.VISIBLE);
                    setDeviceType(rv_class_other, deviceTypeBean.getSecurityBean().getDevice(), false, ll_all_class1, im_all_class1);
                } else {
                    ll_class_other.setVisibility(View.GONE);
                }
            } else {
                tv_class10.setVisibility(View.GONE);
                tv_class11.setVisibility(View.GONE);
            }
        } else {
            ll_class_other.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getOrdinaryBean().getDevice() != null
                    && deviceTypeBean.getOrdinaryBean().getDevice().size() > 0) {
                setDeviceType(rv_class_other, deviceTypeBean.getOrdinaryBean().getDevice(), false, ll_all_class1, im_all_class1);
            } else {
                ll_class_other.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Select-all switch for one list. isAll sits in a one-element array so the listener can flip
     * it. Each tap sets every entry to "1" or "0" and swaps the icon.
     */
    private void setViewOnchick(LinearLayout allChick, ImageView imageView, List<DeviceTypeBean.ListBean> listBeans, DeviceTypeAdapter classTypeAdapter) {
        final boolean[] isAll = {false};
        allChick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAll[0]) {
                    isAll[0] = false;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("0");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_up);
                } else {
                    isAll[0] = true;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("1");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_on);
                }
                classTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows mUrl, taken from the last response that carried url, in a WebView with JavaScript and
     * file access turned on.
     */
    private void setLineHelp() {
        if (helpWindow == null || !helpWindow.isShowing()) {

            helpView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_line_help, null);

            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpWindow.dismiss();
                }
            });
            WebSettings setting = wv_line_help.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setUseWideViewPort(true);//设定支持viewport
            setting.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小
            wv_line_help.loadUrl(mUrl);
            // Returning true after loading the URL keeps followed links inside this WebView.
            wv_line_help.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);//使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

            });

            SmartRefreshLayout smartRefreshLayout = helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });


            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Template form for the project row at msgArg. The pickers write category and share choices
     * into the local TempBean. Saving needs a name, sends templatetype "1" and marks the row as a
     * template at once.
     */
    private void setEditTemp(int msgArg) {
        if (tempWindow == null || !tempWindow.isShowing()) {
            tempView = LayoutInflater.from(this).inflate(R.layout.layout_edit_temp, null);
            ImageView iv_left = tempView.findViewById(R.id.iv_left);
            TextView tv_sure = tempView.findViewById(R.id.tv_sure);
            RelativeLayout rl_temp_type = tempView.findViewById(R.id.rl_temp_type);
            TextView tv_temp_type = tempView.findViewById(R.id.tv_temp_type);
            RelativeLayout rl_share_mode = tempView.findViewById(R.id.rl_share_mode);
            TextView tv_share_mode = tempView.findViewById(R.id.tv_share_mode);
            EditText et_temp_name = tempView.findViewById(R.id.et_temp_name);
            EditText et_temp_explain = tempView.findViewById(R.id.et_temp_explain);
            TempBean tempBean = new TempBean();
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_temp_name.getText().toString().length() > 0) {
                        tempWindow.dismiss();
                        tempBean.setTemplatename(et_temp_name.getText().toString());
                        tempBean.setTemplatenote(et_temp_explain.getText().toString());
                        cmd = "project";
                        operation = "template";
                        templatetype = "1";
                        tempData = gson.toJson(tempBean, TempBean.class);
                        requestManage();
                        projectBean.get(msgArg).setIstemplets("1");
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rl_temp_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 1;
                    point1 = 0;
                    showElseDataList(classTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                // The category picker uses point1 and the share picker point2.
                                // Both point at classTemps and shareTemps, not the filter lists.
                                tempBean.setClassid(classTemps.get(point1).getClassid());
                                tv_temp_type.setText(classTemps.get(point1).getData());
                            }
                        }
                    });
                }
            });
            rl_share_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 2;
                    point2 = 0;
                    showElseDataList(shareTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tempBean.setShareid(shareTemps.get(point2).getClassid());
                                tv_share_mode.setText(shareTemps.get(point2).getData());
                            }
                        }
                    });
                }
            });
            SmartRefreshLayout smartRefreshLayout = tempView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150.0f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    tempWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tempWindow = new PopupWindow(CommonUtils.dip2px(this, 700.0f), -1);
            } else {
                tempWindow = new PopupWindow(-1, -1);
            }
            tempWindow.setContentView(tempView);
            tempWindow.setFocusable(true);
            tempWindow.setOutsideTouchable(true);
            tempWindow.setAnimationStyle(R.style.anim_action_pop);
            tempWindow.setClippingEnabled(true);
            tempWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempWindow.setInputMethodMode(1);
            tempWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == 4) {
                        tempWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempWindow.showAtLocation(tempView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Client form: page 1 adds and page 2 edits the client at clickId. role starts as "1" and, on
     * edit, takes the client's actor, which also presets the role picker.
     */
    private void setClientAdd(int page) {
        if (clientWindow == null || !clientWindow.isShowing()) {
            role = "1";
            clientView = LayoutInflater.from(this).inflate(R.layout.layout_client_view1, null);
            ImageView iv_left = clientView.findViewById(R.id.iv_left);
            TextView tv_right = clientView.findViewById(R.id.tv_right);
            TextView tv_right_save = clientView.findViewById(R.id.tv_right_save);
            TextView tv_user = clientView.findViewById(R.id.tv_user);
            RelativeLayout rl_user = clientView.findViewById(R.id.rl_user);
            TextView tv_client_tips = clientView.findViewById(R.id.tv_client_tips);
            EditText et_suer_name = clientView.findViewById(R.id.et_suer_name);
            EditText et_sys_name = clientView.findViewById(R.id.et_sys_name);
            EditText et_sys_note = clientView.findViewById(R.id.et_sys_note);
            tv_right.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            if (page == 1) {
                tv_client_tips.setText(getString(R.string.add_client));
                // A new client gets a default system name from the first controller's id plus
                // "系统".
                et_sys_name.setText(controllersBeans.get(0).getControllersid() + "系统");
                et_suer_name.setEnabled(true);
                tv_right.setVisibility(View.VISIBLE);
            } else {
                tv_client_tips.setText(getString(R.string.edit_client));
                role = clientsBeans.get(clickId).getActor();
                et_suer_name.setText(clientsBeans.get(clickId).getUsername());
                et_sys_name.setText(clientsBeans.get(clickId).getName());
                if (clientsBeans.get(clickId).getRemarks() != null) {
                    et_sys_note.setText(clientsBeans.get(clickId).getRemarks());
                }
                tv_user.setText(clientsBeans.get(clickId).getActoruser());
                et_suer_name.setEnabled(false);
                tv_right_save.setVisibility(View.VISIBLE);
                if (clientsBeans.get(clickId).getActor().equals("8")) {
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(true);
                } else if (clientsBeans.get(clickId).getActor().equals("6")) {
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(true);
                    userBeans.get(2).setSelect(false);
                } else {
                    userBeans.get(0).setSelect(true);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(false);
                }
            }
            rl_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageSet = 0;
                    point3 = 0;
                    for (int i = 0; i < userBeans.size(); i++) {
                        // The picker opens on the current role, so confirming without a tap keeps
                        // it.
                        if (userBeans.get(i).getClassid().equals(role)) point3 = i;
                    }
                    showElseDataList(userBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                tv_user.setText(userBeans.get(point3).getData());
                                role = userBeans.get(point3).getClassid();
                                for (int i = 0; i < userBeans.size(); i++) {
                                    userBeans.get(i).setSelect(false);
                                }
                                userBeans.get(point3).setSelect(true);
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "add";
                    userName = et_suer_name.getText().toString();
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    // The popup is closed before this check, so a missing field shows a toast and
                    // the form must be opened again.
                    if (sysname.length() > 0 && userName.length() > 0) {
                        requestClientData();
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tv_right_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    cmd = "client";
                    operation = "save";
                    sysname = et_sys_name.getText().toString();
                    remarks = et_sys_note.getText().toString();
                    if (sysname.length() > 0) {
                        // The record is updated locally before the request is sent, so the list
                        // reflects the edit even before the answer.
                        clientsBeans.get(clickId).setActor(role);
                        clientsBeans.get(clickId).setName(sysname);
                        clientsBeans.get(clickId).setRemarks(remarks);
                        requestClientData();
                    } else {
                        Toast.makeText(CloudManageActivity.this, getString(R.string.sys_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            SmartRefreshLayout smartRefreshLayout = clientView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150.0f);
            smartRefreshLayout.setHeaderTriggerRate(1.0f);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    clientWindow.dismiss();
                }
            });
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                clientWindow = new PopupWindow(CommonUtils.dip2px(this, 700.0f), -1);
            } else {
                clientWindow = new PopupWindow(-1, -1);
            }
            clientWindow.setContentView(clientView);
            clientWindow.setFocusable(true);
            clientWindow.setOutsideTouchable(true);
            clientWindow.setAnimationStyle(R.style.anim_action_pop);
            clientWindow.setClippingEnabled(true);
            clientWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            clientWindow.setInputMethodMode(1);
            clientWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == 4) {
                        clientWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            clientWindow.showAtLocation(clientView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Template query with filters. Categories come from classBeans at point1 and shares from
     * shareBeans at point2. It fixes id "0", page "1" and limit "99". The token covers cmd,
     * operation, the system sn and idcode.
     */
    private void requestTemplate() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String data ="cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
        String token = MD5Utils.md5(data);
        // A ConcurrentSkipListMap keeps the form keys in sorted order and throws
        // NullPointerException on a null value. Every field put here must therefore be non-null.
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("cmd",cmd);
        map.put("operation", operation);
        map.put("lang", lang);
        map.put("id", "0");
        map.put("classid", classBeans.get(point1).getClassid());
        map.put("shareid", shareBeans.get(point2).getClassid());
        map.put("keyword",keyword);
        map.put("page", "1");
        map.put("limit", "99");
        map.put("controllersid",controllersid);
        map.put("token",token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result="+result);
                parseVerify(result);
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }

    /**
     * Adds the fields each project or driver operation needs, then the shared lang, controllersid
     * and token. Any exception, including a null field value rejected by the map, dismisses the
     * loading dialog instead of sending.
     */
    private void requestManage() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String data;
            // An empty operation, as for switchmode, is left out of both the token string and the
            // form.
            if (!operation.equals("")) {
                data ="cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
            } else {
                data ="cmd="+cmd+"|sn="+systemBean.getSn()+"|idcode="+idcode;
            }
            String token = MD5Utils.md5(data);
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd",cmd);
            if (!operation.equals("")) {
                map.put("operation", operation);
            }
            if (cmd.equals("project")&&operation.equals("addtempleteproject")) {
                map.put("id", projectId);
                map.put("name", projectName);
                map.put("page", "1");
                map.put("limit", "100");
            }
            if (cmd.equals("project")&&operation.equals("create")) {
                map.put("name", projectName);
            }
            if (cmd.equals("project")&&operation.equals("setbackup")||operation.equals("deletebackup")) {
                map.put("id", projectId);
                map.put("name", backupName);
            }
            if (cmd.equals("project")&&operation.equals("template")) {
                map.put("id", projectId);
                map.put("templatetype", templatetype);
                map.put("data", tempData);
            }
            if (cmd.equals("project")&&operation.equals("download")||operation.equals("delete")||operation.equals("backup")||operation.equals("getbackup")||operation.equals("verify")) {
                map.put("id", projectId);
            }
            if (cmd.equals("project")&&operation.equals("edit")) {
                map.put("id", projectId);
            }
            if (cmd.equals("driver")&&operation.equals("getclass")) {
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
            }
            if (cmd.equals("driver")&&operation.equals("add")) {
                map.put("id", projectId);
                map.put("driverid", driverid);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver")&&operation.equals("saveproperty")) {
                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("properties", properties);
                map.put("drivername", drivername);
                map.put("clientsid", clientsid);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver")&&operation.equals("delete")) {
                map.put("id", projectId);
                map.put("type", deleteType);
                map.put("selectcontrollerid", controller);
                if (deleteType.equals("2")) {
                    map.put("interfaceid", interfaceid);
                    map.put("driverid", driverid);
                    map.put("subinterfaceid", subinterfaceid);
                    map.put("cloudriversid", cloudriversid);
                    map.put("clientsid",clientsid);
                }
            }
            if (cmd.equals("driver")&&operation.equals("query")) {
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("drivername", drivername);
                map.put("productsclasssid", productsclasssid);
                map.put("manufacturersid", manufacturersid);
                map.put("page", "1");
                map.put("limit", "100");
            }
            if (cmd.equals("driver")&&operation.equals("getproperty")) {
                map.put("id", projectId);
                map.put("interfaceid", interfaceid);
                map.put("subinterfaceid", subinterfaceid);
                map.put("driverid", driverid);
                map.put("type", type);
                map.put("selectcontrollerid", controller);
            }
            if (cmd.equals("driver")&&operation.equals("addcontroller")) {
                map.put("id", projectId);
                map.put("addcontrollersid", addcontrollersid);
                map.put("clientsid", clientsid);
            }
            // Every request carries these three fields last, and the map keeps them in key order.
            map.put("lang", lang);
            map.put("controllersid",controllersid);
            map.put("token",token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result", "result="+result);
                    parseVerify(result);
                }
                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern for zone operations. Each operation adds the ids that zone, class or device
     * selections stored earlier. The response goes to parseVerify.
     */
    private void requestZoneData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String url = "";
        try {
            String md5 = "";
            if (!operation.equals("")) {
                md5 = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")) {
                map.put("operation", operation);
            }
            if (cmd.equals("zone") && operation.equals("getdevice")) {
                map.put("id", projectId);
                map.put("classid", classid);
            }
            if (cmd.equals("zone") && operation.equals("addroom")) {
                map.put("id", projectId);
                map.put("name", roomName);
                map.put("pic", pic);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteroom")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteclass")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("models", models);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deletedevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", deviceid);
                map.put("models", models);
                map.put("type", type);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("add")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("name", className);
                map.put("classid", classid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("appenddevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid", classid);
                map.put("subpageid", subpageid);
            }
            if (cmd.equals("zone") && operation.equals("appendsave")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid", classid);
                map.put("subpageid", subpageid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("editedevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("deviceid", deviceid);
                map.put("classid", classid);
                map.put("type", type);
                map.put("olddevicename", olddevicename);
                map.put("newdevicename", newdevicename);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("move")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("rowindex", rowindex);
                map.put("subpageid", subpageid);
                map.put("data", moveData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("username", username);
                map.put("type", limitsType);
                map.put("data", limitsData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("sort")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("subpageid", subpageid);
                map.put("name", "");
                map.put("data", moveData);
            }
            map.put("lang", lang);
            // Zone and client requests send the first stored controller's id, not the id returned
            // by login.
            map.put("controllersid", controllersBeans.get(0).getControllersid());

            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {


                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseVerify(result);


                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });


        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());

        }

    }


    /**
     * Client requests: add sends username, sysname, role and remarks, save sends them with
     * clientId, and delete sends clientId alone.
     */
    private void requestClientData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String url = "";
        try {
            String md5 = "";
            if (!operation.equals("")) {
                md5 = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")) {
                map.put("operation", operation);
            }
            map.put("lang", lang);
            if (cmd.equals("client") && operation.equals("add")) {
                map.put("username", userName);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks", remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("save")) {
                map.put("id", clientId);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks", remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("delete")) {
                map.put("id", clientId);
                map.put("clientsid", clientsid);
            }

            map.put("controllersid", controllersBeans.get(0).getControllersid());

            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {


                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseVerify(result);


                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });


        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());

        }

    }

    //校验密码
    private void requestVerify() {
        // The local controllersid shadows the field. It is the first stored controller's id, or ""
        // when none is stored.
        String url = "";
        String controllersid = "";
        if (controllersBeans != null && controllersBeans.size() > 0) {
            controllersid = controllersBeans.get(0).getControllersid();
        }
        // The login token leaves out operation and uses systemBean's idcode directly.
        String md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        url = httpUrl.URL3;
        String token = MD5Utils.md5(md5);
        // The password is sent hashed with MD5Utils.md5, never as typed.
        String pass = MD5Utils.md5(etPass.getText().toString());
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", controllersid);
        map.put("username", username);
        map.put("password", pass);
        map.put("token", token);
        //更新网路数据
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

            @Override
            public void success(Call call, Response response) throws IOException {

                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseVerify(result);


            }

            @Override
            public void failed(Call call, IOException e) {

                Log.d("TAG", "failed");
            }
        });

    }

    /**
     * Replaces the controller oldSn with newSn in the project. snId keeps the new id for
     * parseReplace and updataSys. The response goes to parseReplace instead of parseVerify.
     */
    private void requestReplace(String newSn, String oldSn) {
        try {
            String md5 = "";
            snId = newSn;
            md5 = "cmd=driver|operation=replacecontroller|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            String user = (String) MySPUtils.getParam(this, "user", "");
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "driver");
            map.put("operation", "replacecontroller");
            map.put("originalcontrollersid", oldSn);
            map.put("controllersid", newSn);
            map.put("id", projectId);
            map.put("user", user);
            map.put("lang", lang);
            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseReplace(result);


                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }

    }

    private void parseReplace(String result) {
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            msg = jsonObject1.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject1.getString("code");
            Log.d(TAG, "code=" + code);
            if (jsonObject1.has("controllersid")) {
                jsonObject1.getString("controllersid");
            }
            // When the data carries Mysystems, the local systems and controllers are rebuilt from
            // it before the UI step.
            if (jsonObject1.has("data")) {
                String data = jsonObject1.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                if (jsonObject2.has("Mysystems")) {
                    String Mysystems = jsonObject2.getString("Mysystems");
                    updataSys(Mysystems);
                }

            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Codes "0", "ok" and "pass" count as success. A single stored controller
                    // takes the new id, and login runs again to reload the projects.
                    if (code.equals("0") || code.equals("ok") || code.equals("pass")) {
                        if (controllersBeans.size() == 1) {
                            controllersBeans.get(0).setControllersid(snId);
                        }

                        btnVerify();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the stored systems and controllers from the server's list. Each system's group JSON
     * yields its groupid and controller rows. The system whose controllersid equals snId becomes
     * systemBean, with its idcode and clientsid. A JSONException is rethrown as a
     * RuntimeException.
     */
    private void updataSys(String mysystems) {
        List<SystemBean> systeselects = new ArrayList<>();


        List<ControllersBean> controllerLists = new ArrayList<>();


        if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
            try {
                JSONArray jsonArray = new JSONArray(mysystems);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    String name = jsonObject3.getString("name");
                    String ip = jsonObject3.getString("ip");
                    String user = jsonObject3.getString("user");
                    String sn = jsonObject3.getString("sn");
                    String ports = jsonObject3.getString("ports");
                    String actor = jsonObject3.getString("actor");
                    String mac = jsonObject3.getString("mac");
                    String osversion = jsonObject3.getString("osversion");
                    String appversion = jsonObject3.getString("appversion");
                    String boottime = jsonObject3.getString("boottime");
                    String bindingtime = jsonObject3.getString("bindingtime");
                    String themes = jsonObject3.getString("themes");
                    String stylesheets = jsonObject3.getString("stylesheets");
                    String usersid = jsonObject3.getString("usersid");
                    String controllersid = jsonObject3.getString("controllersid");
                    String systemClientsid = jsonObject3.getString("clientsid");
                    String systemIdcode = jsonObject3.getString("idcode");
                    String guid = jsonObject3.getString("guid");
                    String vision = jsonObject3.getString("vision");
                    String logicvision = jsonObject3.getString("logicvision");
                    String citycode = jsonObject3.getString("citycode");
                    String longitude = jsonObject3.getString("longitude");
                    String latitude = jsonObject3.getString("latitude");

                    String group = jsonObject3.getString("group");
                    String programmer = "";
                    if (jsonObject3.has("programmer")) {
                        programmer = jsonObject3.getString("programmer");
                    }
                    String timezone = "";
                    if (jsonObject3.has("timezone")) {
                        timezone = jsonObject3.getString("timezone");
                    }
                    // programmer and timezone default to "" and cityid to "0" when the key is
                    // missing. The other keys are required by getString.
                    String cityid = "0";
                    if (jsonObject3.has("cityid")) {
                        cityid = jsonObject3.getString("cityid");
                    }
                    String groupid = null;
                    if (group != null && !TextUtils.isEmpty(group)) {
                        JSONObject jsonGroup = new JSONObject(group);

                        groupid = jsonGroup.getString("groupid");
                        String controllers = jsonGroup.getString("controllers");

                        if (controllers != null && !TextUtils.isEmpty(controllers)) {
                            JSONArray jsonArray1 = new JSONArray(controllers);
                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                                String sid = jsonObject5.getString("sid");
                                String controllersid1 = jsonObject5.getString("controllersid");
                                String sn1 = jsonObject5.getString("sn");
                                String idcode1 = jsonObject5.getString("idcode");
                                String ip1 = jsonObject5.getString("ip");
                                ControllersBean controllersBean = new ControllersBean();
                                controllersBean.setSid(sid);
                                controllersBean.setControllersid(controllersid1);
                                controllersBean.setSn(sn1);
                                controllersBean.setIdcode(idcode1);
                                controllersBean.setIp(ip1);
                                // Controller rows get this activity's clientsid, not the system's.
                                controllersBean.setClientsid(String.valueOf(clientsid));
                                controllerLists.add(controllersBean);
                            }

                        }
                    }


                    SystemBean systeselect = new SystemBean();
                    systeselect.setName(name);
                    systeselect.setIp(ip);
                    systeselect.setUser(user);
                    systeselect.setSn(sn);
                    systeselect.setPorts(ports);
                    systeselect.setActor(Integer.parseInt(actor));
                    systeselect.setMac(mac);
                    systeselect.setOsversion(osversion);
                    systeselect.setAppversion(appversion);
                    systeselect.setBoottime(boottime);
                    systeselect.setBindingtime(bindingtime);
                    systeselect.setThemes(themes);
                    systeselect.setStylesheets(stylesheets);
                    systeselect.setUsersid(usersid);
                    systeselect.setControllersid(controllersid);
                    systeselect.setClientsid(systemClientsid);
                    systeselect.setIdcode(systemIdcode);
                    systeselect.setVision(vision);
                    systeselect.setLogicvision(logicvision);
                    systeselect.setCitycode(citycode);
                    systeselect.setLongitude(longitude);
                    systeselect.setLatitude(latitude);
                    systeselect.setGroup(group);
                    systeselect.setGroupid(groupid);
                    systeselect.setGuid(guid);
                    systeselect.setCityid(cityid);
                    systeselect.setProgrammer(programmer);
                    systeselect.setTimezone(timezone);
                    systeselects.add(systeselect);

                    if (systeselect.getControllersid().equals(snId)) {
                        systemBean = systeselect;
                        idcode = systeselect.getIdcode();
                        clientsid = systemBean.getClientsid();
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Every stored system and controller is deleted before the new lists are added, so the
        // tables end up holding exactly this response.
        deleteSystem();
        systemBeanDao.addList(systeselects);
        controllersBeanDao.addList(controllerLists);

        // remember the sn of the system that now holds the new controller
        if (controllerP == 0) {
            for (SystemBean systeselect : systeselects) {
                if (systeselect.getControllersid().equals(snId)) {
                    MySPUtils.setParam(this, "systemSn", systeselect.getSn());
                }
            }
        }

    }

    /**
     * Removes every stored system row, then every controller row, one by one.
     */
    private void deleteSystem() {

        List<SystemBean> systeselects = systemBeanDao.queryForAll();
        if (systeselects != null && systeselects.size() > 0) {
            for (SystemBean systeselect : systeselects) {
                systemBeanDao.delete(systeselect);
            }
        }

        List<ControllersBean> controllers = controllersBeanDao.queryForAll();
        if (controllers != null && controllers.size() > 0) {
            for (ControllersBean controllersBean : controllers) {
                controllersBeanDao.delete(controllersBean);
            }
        }


    }

    private void requestZonePic() {
        try {
            String md5 = "";

            md5 = "cmd=zone|operation=getroom|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "zone");
            map.put("operation", "getroom");
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parsePic(result);


                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }

    }


    /**
     * Handles every project, driver, zone and client answer. Only code "0" is decoded. data goes
     * into the fields matching cmd and operation, then common keys such as drivers, url, clients,
     * serverurl, properties and controllersprojects are read when present. A Runnable on the UI
     * thread then redraws by the same cmd and operation, or shows msg for any other code.
     */
    private void parseVerify(String msgdata) {
        try {
            JSONObject json = new JSONObject(msgdata);
            msg = json.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = json.getString("code");
            Log.d(TAG, "code=" + code);
            if (code.equals("0")) {
                data = json.getString("data");
                Log.d(TAG, "data=" + data);
                if (cmd.equals("project") && operation.equals("edit")) {
                    debugBean = gson.fromJson(data, DebugBean.class);

                } else if (cmd.equals("project") && operation.equals("getbackup")) {
                    restoreBeans = gson.fromJson(data, new TypeToken<List<RestoreBean>>() {
                    }.getType());
                } else if (cmd.equals("project") && operation.equals("deletebackup")) {
                    restoreBeans = gson.fromJson(data, new TypeToken<List<RestoreBean>>() {
                    }.getType());
                } else if (cmd.equals("driver") && operation.equals("addcontroller")) {
                    debugBean = gson.fromJson(data, DebugBean.class);
                } else if (cmd.equals("driver") && operation.equals("delete")) {
                    debugBean = gson.fromJson(data, DebugBean.class);
                } else if (cmd.equals("driver") && operation.equals("getclass")) {
                    // Each product class becomes a picker entry with its id and name in the same
                    // order, so picker positions index brandBeans too.
                    brandBeans = gson.fromJson(data, new TypeToken<List<BrandBean>>() {
                    }.getType());
                    if (brandBeans != null) {
                        brandBeans1.clear();
                        //获取集合数据
                        for (BrandBean brandBean : brandBeans) {
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(brandBean.getId());
                            deviceBean.setData(brandBean.getName());
                            deviceBean.setNameen(brandBean.getName());
                            deviceBean.setSelect(false);
                            brandBeans1.add(deviceBean);
                        }
                    }

                } else if (cmd.equals("driver") && operation.equals("add")) {
                    //判断字符串是否为json数组
                    if (isJsonList(data)) {
                        // An array answer keeps only its first entry. The new driver is appended
                        // to the open group, so setDriveLower draws it.
                        JSONArray array = new JSONArray(data);
                        list2Bean = gson.fromJson(array.getString(0), DebugBean.List2Bean.class);
                    } else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                } else if (cmd.equals("zone") && operation.equals("getroom")) {
                    //房间class解析
                    roomBean = gson.fromJson(data, RoomBean.class);
                    // The custom entry is always last, with classid "-1".
                    roomLists.clear();
                    //获取集合数据
                    for (RoomBean.RoomsBean roomsBean : roomBean.getRooms()) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    //添加自定义
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid("-1");
                    deviceBean.setData(getString(R.string.cust));
                    deviceBean.setSelect(false);
                    roomLists.add(deviceBean);
                } else if (cmd.equals("zone") && operation.equals("addroom")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("add")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("appendsave")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("getclass")) {
                    classList = gson.fromJson(data, new TypeToken<List<RoomBean.ClassBean>>() {
                    }.getType());
                } else if (cmd.equals("zone") && operation.equals("getdevice")) {
                    if (classid.equals("1"))
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    else if (classid.equals("11") || classid.equals("7"))
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    else if (classid.equals("18"))
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    else
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                } else if (cmd.equals("zone") && operation.equals("appenddevice")) {
                    if (classid.equals("1"))
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    else if (classid.equals("11") || classid.equals("7"))
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    else if (classid.equals("18"))
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    else
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                } else if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                    //房间权限列表
                    if (limitsType.equals("1")) {
                        limitBeans = gson.fromJson(data, new TypeToken<List<LimitBean>>() {
                        }.getType());
                        // When no "checked" appears in the answer, every client of every list is
                        // marked checked.
                        if (data.indexOf("checked") == -1 && limitBeans.size() > 0) {
                            for (int m = 0; m < limitBeans.size(); m++) {
                                for (int i = 0; i < limitBeans.get(m).getListclients().size(); i++) {
                                    limitBeans.get(m).getListclients().get(i).setChecked(true);
                                }
                            }
                        }
                    }
                } else if (cmd.equals("zone") && operation.equals("deletedevice")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }
                // These keys are read from any object-shaped data, whatever the operation. A key
                // missing from this response leaves the field's previous value.
                if (isJsonObject(data)) {
                    JSONObject json2 = new JSONObject(data);
                    if (json2.has("drivers")) {
                        drivers = json2.getString("drivers");
                        Log.d(TAG, "drivers=" + drivers);
                    }
                    if (json2.has("url")) {
                        mUrl = json2.getString("url");
                        Log.d(TAG, "mUrl=" + mUrl);
                    }
                    if (json2.has("clients")) {
                        clients = json2.getString("clients");
                        Log.d(TAG, "clients=" + clients);
                        clientsBeans = gson.fromJson(clients, new TypeToken<List<ClientsBean>>() {
                                }.getType()
                        );
                    }
                    if (json2.has("serverurl")) {
                        // The image base is a system property plus serverurl. Images not found in
                        // the local cache are downloaded. picList is rebuilt from roomBean's
                        // images with none checked.
                        serverurl = System.getProperty("hosts.server", "http://server.example") + json2.getString("serverurl");
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                        for (RoomBean.ImagesBean imagesBean : roomBean.getImages()) {
                            if (imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0) {
                                //取缓存
                                String picName = imagesBean.getUrl();
                                if (!TextUtils.isEmpty(picName)) {
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(picName);
                                    if (bitmap == null) {
                                        LocalCacheUtils.downLoadBitmap(serverurl + imagesBean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(imagesBean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                    // driver query results are decoded from the drivers string read just above.
                    if (cmd.equals("driver") && operation.equals("query")) {
                        productBeans = gson.fromJson(drivers, new TypeToken<List<ProductBean>>() {
                        }.getType());
                    }
                    if (json2.has("properties")) {
                        properties = json2.getString("properties");
                        Log.d(TAG, "properties=" + properties);
                    }
                    if (json2.has("drivername")) {
                        drivername = json2.getString("drivername");
                        Log.d(TAG, "drivername=" + drivername);
                    }
                    if (cmd.equals("driver") && operation.equals("getproperty")) {
                        propertyBeans = gson.fromJson(properties, new TypeToken<List<PropertyBean>>() {
                        }.getType());
                    }
                    if (json2.has("debugmodel")) {
                        debugmodel = json2.getString("debugmodel");
                        Log.d(TAG, "debugmodel=" + debugmodel);
                    }
                    // Only one of onl, deb and off is taken, in that order.
                    if (json2.has("onl")) {
                        deb = json2.getString("onl");
                        Log.d(TAG, "onl=" + deb);
                    } else if (json2.has("deb")) {
                        deb = json2.getString("deb");
                        Log.d(TAG, "deb=" + deb);
                    } else if (json2.has("off")) {
                        deb = json2.getString("off");
                        Log.d(TAG, "off=" + deb);
                    }

                    if (json2.has("controllersid")) {
                        controllersid = json2.getString("controllersid");
                        Log.d(TAG, "controllersid=" + controllersid);
                    }
                    if (json2.has("controllersprojects")) {
                        controllersprojects = json2.getString("controllersprojects");
                        Log.d(TAG, "controllersprojects=" + controllersprojects);
                        // projectBean is replaced by a new list. setProjectList builds a new
                        // adapter around it, so the old adapter is not reused.
                        projectBean = gson.fromJson(controllersprojects, new TypeToken<List<ProjectBean>>() {
                        }.getType());
                    }
                    if (json2.has("templateprojects")) {
                        templateprojects = json2.getString("templateprojects");
                        Log.d(TAG, "templateprojects=" + templateprojects);
                        modelBeans = gson.fromJson(templateprojects, new TypeToken<List<ProjectBean>>() {
                        }.getType());
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the progress opened with a project edit on every answer, success or
                    // not.
                    DialogUtils.closeDialog();
                    if (code.equals("0")) {
                        if (cmd.equals("logincheck")) {
                            tvNameProject.setText(controllersid + getString(R.string.system_test));
                            tvNameClient.setText(controllersid + getString(R.string.system_test));
                            tvNameRestore.setText(controllersid + getString(R.string.system_test));
                            // ONLINE enables the mode switch and uses ez_c1, DEBUG disables it in
                            // red, and any other mode disables it in sb_line. The tip text deb
                            // hides after 5 s.
                            if (debugmodel.equals("ONLINE")) {
                                switchMode.setEnabled(true);
                                switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                tvModelTips.setTextColor(getResources().getColor(R.color.ez_c1));
                            } else if (debugmodel.equals("DEBUG")) {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                tvModelTips.setTextColor(getResources().getColor(R.color.dali_red));
                            } else {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.sb_line));
                                tvModelTips.setTextColor(getResources().getColor(R.color.sb_line));
                            }
                            tvModel.setText(debugmodel);
                            tvModelTips.setVisibility(View.VISIBLE);
                            tvModelTips.setText(deb);
                            setProjectList();
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModelTips.setVisibility(View.GONE);
                                }
                            }, 5000);

                        } else if (cmd.equals("switchmode")) {
                            // The label shows DEBUG 15 s after a switch succeeds; download below
                            // shows ONLINE after 15 s.
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModel.setText("DEBUG");
                                    switchMode.setEnabled(false);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug);
                                    tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                }
                            }, 15000);
                            detail_text = getString(R.string.switch_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("download")) {
                            //下载ONLINE
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModel.setText("ONLINE");
                                    switchMode.setEnabled(true);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                    tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                }
                            }, 15000);
                            detail_text = getString(R.string.down_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("create")) {
                            //更新项目列表
                            setProjectList();
                            detail_text = getString(R.string.create_yun);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("delete")) {
                            detail_text = getString(R.string.delete_yun);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("templateprojects")) {
                            //更新模板列表
                            setModelList();
                        } else if (cmd.equals("project") && operation.equals("edit")) {
                            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
                            llProjectView.setVisibility(View.GONE);
                            llDriverView.setVisibility(View.VISIBLE);
                            llProjectSet.setVisibility(View.VISIBLE);
                            llDeviceSet.setVisibility(View.GONE);
                            TipsDialog.alert1.dismiss();
                        } else if (cmd.equals("project") && operation.equals("getbackup")) {
                            //恢复列表
                            setRestoreData();
                        } else if (cmd.equals("project") && operation.equals("addtempleteproject")) {
                            setProjectList();
                            detail_text = getString(R.string.add_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("setbackup")) {
                            llProjectTest.setVisibility(View.VISIBLE);
                            llProjectRestore.setVisibility(View.GONE);
                        } else if (cmd.equals("project") && operation.equals("deletebackup")) {
                            setRestoreData();
                        } else if (cmd.equals("driver") && operation.equals("query")) {
                            //驱动列表
                            drvierBeans.clear();
                            //获取集合数据
                            for (ProductBean productBean : productBeans) {
                                // Driver results are shown through ProjectBean rows. Status is set
                                // only when certified is present: "1" shows the in-use text, and
                                // other values store "0".
                                ProjectBean projectBean = new ProjectBean();
                                projectBean.setName(productBean.getName());
                                projectBean.setId(productBean.getId());
                                projectBean.setCreateTime(productBean.getCreatedtime());
                                //驱动型号，供获取驱动类目
                                projectBean.setTemplatenote(productBean.getProductmodel());
                                projectBean.setPricetype(productBean.getPricetype());
                                projectBean.setPrice(productBean.getPrice());
                                projectBean.setDiscprice(productBean.getDiscprice());
                                projectBean.setPaid(productBean.getPaid());
                                projectBean.setDebug("gone");
                                if (productBean.getCertified() != null) {
                                    if (productBean.getCertified().equals("1"))
                                        projectBean.setStatus(getString(R.string.useing));
                                    else projectBean.setStatus("0");
                                }
                                drvierBeans.add(projectBean);
                            }
                            setDriverList();
                        } else if (cmd.equals("driver") && operation.equals("getproperty")) {
                            et_driver_name.setText(drivername);
                            setParameterList();
                        } else if (cmd.equals("driver") && operation.equals("add")) {
                            setDriveLower(addPosition);
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("driver") && operation.equals("getclass")) {
                            TipsDialog.alert1.dismiss();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("driver") && operation.equals("delete")) {
                            // A controller delete redraws the controller list. A driver delete
                            // removes the selected row's entry from the open group.
                            if (deleteType.equals("1")) {
                                setProjectItem();
                            } else if (deleteType.equals("2")) {
                                // driverDelete is an int, so this is List.remove(int) and removes
                                // by index. driverDelete is a displayed row, which is mapped to its
                                // index in the list at addPosition.
                                driveBeans.get(addPosition).getList2().remove(list2Index(driveBeans.get(addPosition).getList2(), driverDelete));
                                setDriveLower(addPosition);
                            }
                        } else if (cmd.equals("zone") && operation.equals("getroom")) {
                            setAddZone();
                        } else if (cmd.equals("zone") && operation.equals("addroom")) {
                            setRvZoneId();
                        } else if (cmd.equals("zone") && operation.equals("getclass")) {
                            //获取智能设备类目
                            classLists1.clear();
                            classLists2.clear();
                            //获取集合数据
                            for (RoomBean.ClassBean classBean : classList) {
                                // Classes 5 to 8 go to the second list and all others to the
                                // first. Example: classid "6" lands in classLists2, "9" in
                                // classLists1.
                                int classPosition = Integer.parseInt(classBean.getClassid());
                                LogBean logBean = new LogBean();
                                logBean.setId(classBean.getClassid());
                                logBean.setWords(classBean.getName());
                                logBean.setShow(false);
                                if (classPosition > 4 && classPosition < 9)
                                    classLists2.add(logBean);
                                else classLists1.add(logBean);
                            }
                            setZoneCategory();
                            tv_device_right.setVisibility(View.VISIBLE);
                            tv_device_save.setVisibility(View.GONE);
                        } else if (cmd.equals("zone") && operation.equals("getdevice")) {
                            setTypeDevice();
                        } else if (cmd.equals("zone") && operation.equals("add")) {
                            setRvDeviceId();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("deleteroom")) {
                            // The zone at zoneId is removed locally, then the list is rebuilt from
                            // debugBean.
                            debugBean.getZone().getZones().remove(zoneId);
                            setRvZoneId();
                        } else if (cmd.equals("zone") && operation.equals("deleteclass")) {
                            if (deviceId > -1)
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                            setRvDeviceId();
                        } else if (cmd.equals("zone") && operation.equals("deletedevice")) {
                            setRvDeviceLower(deviceId);
                        } else if (cmd.equals("zone") && operation.equals("appenddevice")) {
                            setZoneCategory();
                            tv_device_right.setVisibility(View.GONE);
                            tv_device_save.setVisibility(View.VISIBLE);
                            et_class_name.setText(tvZoneName.getText());
                            setTypeDevice();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("appendsave")) {
                            setRvDeviceLower(deviceId);
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("editedevice")) {
                            // A class with items renames item lowerId. Otherwise the digital at
                            // lowerId is renamed in the subpage matching subpageid under models.
                            // The list is then redrawn from debugBean.
                            if (deviceId > -1 && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems() != null
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size() > 0) {
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().get(lowerId).setName(newdevicename);
                            } else {
                                if (models.equals("Light")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getLight().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getLight().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getLight().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                } else if (models.equals("Blind")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getBlind().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getBlind().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getBlind().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                } else if (models.equals("Security")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getSecurity().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getSecurity().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getSecurity().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                }
                            }
                            setRvDeviceLower(deviceId);

                        } else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")) {
                            detail_text = getString(R.string.setname_success);
                            showTips();
                        } else if (cmd.equals("client") && operation.equals("query") || operation.equals("add") || operation.equals("delete")) {
                            clientBeans.clear();
                            //获取集合数据
                            for (ClientsBean clientsBean : clientsBeans) {
                                LogBean logBean = new LogBean();
                                logBean.setWords(clientsBean.getUsername());
                                logBean.setModels("Client");
                                // addZero formats the client id with 2 as its first argument
                                // before it is shown as the row id.
                                logBean.setId(CommonUtils.addZero(2, clientsBean.getClientsid()));
                                logBean.setShow(false);
                                clientBeans.add(logBean);
                            }
                            setClientData();
                        } else if (cmd.equals("driver") && operation.equals("addcontroller")) {
                            setProjectItem();
                        } else if (cmd.equals("project") && operation.equals("verify")) {
                            detail_text = getString(R.string.verify_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("backup")) {
                            detail_text = getString(R.string.backup_success);
                            showTips();
                        } else if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                            // A fetch (type "1") fills the limit popup. A save returns to a
                            // rebuilt zone list.
                            if (limitsType.equals("1")) {
                                setLimitView();
                            } else setRvZoneId();
                        }
                    } else {
                        // Any code other than "0" closes the loading dialog and shows the server's
                        // message.
                        TipsDialog.alert1.dismiss();
                        Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            // A response that is not valid JSON closes both dialogs and is only logged.
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }
    /**
     * Decodes a room answer into roomBean. When data has a non-empty serverurl it builds the image
     * base from the hosts.api property plus that path and fetches every image missing from the
     * cache. An empty serverurl sets the base to "noUrl".
     */
    private void parsePic(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg );
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code );

            data = jsonObject.getString("data");
            Log.d(TAG, "data=" + data );

            roomBean = gson.fromJson(data, RoomBean.class);

            if (isJsonObject(data)) {
                JSONObject jsonObject1 = new JSONObject(data);
                if(jsonObject1.has("serverurl"))
                {
                    if(jsonObject1.getString("serverurl") != null && jsonObject1.getString("serverurl").length() > 0)
                    {
                        serverurl = System.getProperty("hosts.api", "http://api.example") + jsonObject1.getString("serverurl");
                        Log.d(TAG, "serverurl=" + serverurl );
                        picList.clear();
                        for ( RoomBean.ImagesBean imagesBean: roomBean.getImages()) {
                            if(imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0)
                            {
                                // Fetch the image over the network when it isn't cached locally
                                Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(serverurl + imagesBean.getUrl());
                                if( bitmap == null)
                                {
                                    LocalCacheUtils.getHttpBitmap(serverurl + imagesBean.getUrl());
                                }
                            }
                        }
                    }else{
                        serverurl = "noUrl";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * True only when org.json can parse the text as an object.
     */
    public static boolean isJsonObject( String jsonstr){
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * True only when org.json can parse the text as an array.
     */
    public static boolean isJsonList( String jsonstr){
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    private void setTips(String showText)
    {

    }

    /** The index in list of the row-th driver with a name: the rows shown skip the unnamed ones. */
    public static int list2Index(List<DebugBean.List2Bean> list, int row) {
        // Example: names ["A", "", "B"] with row 1. "A" uses up row 0, "" is skipped, and "B"
        // matches, so it returns 2. A row beyond the named entries returns -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() != null && list.get(i).getName().length() > 0 && row-- == 0) {
                return i;
            }
        }
        return -1;
    }
    public void showTips()
    {
        // Shows the shared dialog with detail_text and dismisses it after one second.
        TipsDialog.alert1.show();
        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
        TipsDialog.pb_load.setVisibility(View.GONE);
        TipsDialog.tv_detail.setText(detail_text);
        aHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        },1000 );
    }
    /**
     * Payment check before download, using its own cmd and operation so the shared fields stay
     * untouched. Code "0" offers the order list, "1" shows the message, and "3" opens the
     * controller list screen in "isDownload" mode with the project id.
     */
    private void requestPaymentAction(){
        ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<String, String>();

        String cmd = "order";
        String operation = "paymentcheck";
        String temp = "cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
        String token = MD5Utils.md5(temp);
        params.put("cmd", cmd);
        params.put("operation", operation);
        params.put("lang", lang);
        params.put("controllersid", controllersid);
        params.put("token", token);

        NetUtils mNetUtils = NetUtils.getInstance();
        mNetUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall()
        {
            @Override
            public void success(Call call, Response response) throws IOException
            {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(code.equals("0"))
                            {
                                List<String> info = new LinkedList<String>();
                                info.add(getString(R.string.confirm));
                                info.add("需要支付驱动后才能下载编译，是否确定去订单列表进行支付");
                                info.add(getString(R.string.sure));
                                info.add(getString(R.string.cancel));
                                info.add("");
                                info.add("");
                                TipsDialog.showDialogcustom(info, CloudManageActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                                    @Override
                                    public void onClick(String currentNumber, boolean onOut) {
                                        if (onOut)
                                        {
                                            //跳到订单列表
                                            Intent intent = new Intent(CloudManageActivity.this, CommonOrderlistActivity.class);
                                            intent.putExtra("mark","isorderlist");
                                            intent.putExtra("systemBean",systemBean );
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }else if(code.equals("1"))
                            {
                                Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else if (code.equals("3")) {
                                Intent intent = new Intent(CloudManageActivity.this, CloudDebuCtrsidListActivity.class);
                                intent.putExtra("mark","isDownload" );
                                intent.putExtra("projectid",projectId );
                                intent.putExtra("systemBean",systemBean);
                                startActivity(intent);
                            }
                        }
                    });

                } catch (JSONException e) {
                    // A reply that is not JSON is rethrown as a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });
    }

}
