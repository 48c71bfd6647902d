/*
 * Runs a bottom-sheet dialog for debugging a controller system through the cloud. After a password
 * check it lists projects that can be created, downloaded, backed up, restored, verified,
 * templated and deleted. It then drills into a project's controllers, interfaces and driver
 * entries, its zones, classes and devices, and its client users. Actions set the shared cmd and
 * operation fields, post a form with an MD5 token, and parseVerify reads those same fields to
 * deserialize the reply and choose the UI update; controller replacement goes to parseReplace
 * instead. The pages counter records drill depth, and TipsDialog's static views and indices are
 * shared by every dialog and picker.
 */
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
import com.zenvotor.smartphone.activity.CloudManageActivity;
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
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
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
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.DialogUtils;
import java.util.LinkedList;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.WindowManager;
import android.widget.Toast;
import com.zenvotor.smartphone.utils.MySPUtils;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import butterknife.ButterKnife;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zenvotor.smartphone.utils.SerializableUtils;
import android.view.MotionEvent;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.GridLayoutManager;
import com.zenvotor.smartphone.adapter.SeekAdapter;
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
import java.lang.reflect.Type;

/**
 * The fields below hold the state of every screen: list contents, the selected row at each level
 * and the parameters of the next request. A handler may therefore read a value that an earlier,
 * unrelated tap left behind. The dialog window is sized and placed in onStart, the content view is
 * bound with ButterKnife in onCreateView, and data and popups are rebuilt in onStart.
 */
public class DabugFragment extends DialogFragment {

    /**
     * Log tag for the msg, code, data and other reply values logged while parsing.
     */
    String TAG = "CloudManageActivity";

    public View rootView;
    Unbinder unbinder;
    private LayoutInflater inflater;

    @BindView(R.id.top_button)
    LinearLayout topButton;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private ServersBeanDao serversBeanDao = new ServersBeanDao(getContext());

    /**
     * Server entries read from their table in initData and handed to the HttpUrl constructor.
     * Every request posts to the static HttpUrl.SERVER_URL2 followed by that instance's URL3.
     */
    public List<ServersBean> serversBeans;

    /**
     * Controllers stored for the system's clientsid, loaded in initData. Entry 0 supplies
     * controllersid for verification, client requests and zone requests. Client and zone requests
     * read it without a size check, so they need at least one stored controller. setTypeDevice
     * reads entry sid minus 1 to label light devices, and setClientAdd uses entry 0 to prefill a
     * new system name.
     */
    public List<ControllersBean> controllersBeans;

    private GsonBuilder builder;
    private Gson gson;
    //外部调用传入信息
    public SystemBean systemBean;
    /**
     * Built in initData from serversBeans. Only its URL3 field is read here, and it is appended to
     * the static server base for every request.
     */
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

    /**
     * 设备选择
     */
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
    /**
     * 设备节点模块  3
     */
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;
    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;
    /**
     * 项目模块  1
     */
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

    /**
     * 任务选择
     */
    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;
    @BindView(R.id.et_pass)
    EditText etPass;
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

    /**
     * 控制器模块  2
     */
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;

    private AreaAdapter zoneAdapter;
    private DriveAdapter clientAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private ClassesAdapter driveIdAdapter;
    private ProjectAdapter driverAdapter;
    //项目adapter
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
    /**
     * Copied from systemBean in initData. The request methods take the serial straight from
     * systemBean.getSn() when they build the token.
     */
    public String sn;
    /**
     * Starts as an empty list rather than null, so it can be iterated or added to before anything
     * is loaded.
     */
    //驱动器列表
    public List<String> snList = new ArrayList<>();
    /**
     * Language sent as lang with every request. initData replaces this default with the
     * home_language_mode preference and falls back to cn when the preference is missing.
     */
    public String lang = "cn";
    /**
     * operation and cmd together name the server action. Each handler assigns both just before it
     * calls a request method, and parseVerify compares them again when the reply arrives. A second
     * action started before the first reply returns therefore changes how that first reply is
     * handled. An empty operation drops the operation segment from both the token string and the
     * form.
     */
    private String operation = "";
    private String cmd = "";
    //账号
    private String username = "";
    /**
     * Stored password from the password preference. initData copies it into etPass only when it is
     * non-empty. The user name comes from the user preference and is shown read-only in et_user.
     */
    private String passWord = "";
    //验证码
    private String idcode = "";
    /**
     * Id of the project that the latest project action targeted. Most driver and zone requests
     * send it as id, so a project must have been opened before those screens are reached. The
     * backup, restore and delete-backup actions reuse the value set when the backup list was
     * loaded.
     */
    private String projectId = "";
    private String clientsid = "";
    private String projectName = "";
    /**
     * Scope of a driver delete. im_delete_host sends 1 to remove the selected controller.
     * im_delete_driver sends 2, which adds the interface, driver, cloud driver and client ids of
     * one entry. The reply branch in parseVerify reads this field again to choose between
     * redrawing the controller list and removing one entry.
     */
    private String deleteType = "1";
    private boolean isOpenEye = false;
    /**
     * Drill depth of the main panel: 1 project list, 2 project settings, 3 controllers or zones, 4
     * interfaces or the classes of one zone, 5 drives or a class's devices, 6 driver entries of
     * one drive. Back buttons step it down one level and restore the views of the level they
     * return to. Depth 1 closes the dialog.
     */
    private int pages = 1;
    /**
     * Index into driveBeans of the drive opened at depth 6, already translated from the displayed
     * row through driveIndexes. Driver add, save and delete replies all edit the list2 of this
     * drive and redraw it.
     */
    private int addPosition = 0;
    /**
     * Displayed row selected in the driver-entry list, or -1 when none is selected. Tapping the
     * same row again clears it. Save and delete turn it into a list2 index with
     * CloudManageActivity.list2Index.
     */
    private int driverDelete = -1;
    /**
     * Index of the tapped controller in debugBean.getDriver(). It is used for titles and for host
     * replacement. In updataSys it decides whether the systemSn preference is rewritten, which
     * happens only when it is 0.
     */
    private int controllerP = 0;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(getContext());
    /**
     * Launch flag read from the arguments. The value isDali makes onStart verify at once instead
     * of waiting for the verify button.
     */
    public String mark = "";
    private String backupName;
    /**
     * Shared between two flows. getproperty sends 1 from the add flows and 2 from the edit flow.
     * Zone device edit and delete send 0 for a class item or the tapped digital's own type.
     */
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
     * Index into facesList of the interface opened at depth 5. It is read again for titles when
     * stepping back and to read isMore when deciding whether more drivers may be added to a drive.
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
    /** 设备大类 弹窗**/
    private ImageView iv_left;
    private TextView tv_right_add;
    private TextView tv_right_save;
    private TextView tv_right_search;
    private TextView tv_device_right;
    private TextView tv_device_save;
    private TextView tv_tips;
    private RecyclerView rv_parameter_list;
    //全选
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
     * Row index from the last handler message. Dialog callbacks read this field when the user
     * confirms, not the message itself, so a later message changes which row a pending confirm
     * acts on.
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
    //灯光
    private RecyclerView rv_light_class;
    private LinearLayout ll_class_all;

    private LightAdapter lightAdapter;
    private SortLowAdapter sortLowAdapter;
    private LinearLayout ll_class15;
    //安防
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


    /**
     * Receives row actions posted by ProjectAdapter and RestoreAdapter, which are both given this
     * handler. Values 1 to 7 act on projectBean row arg1: download, edit, template, backup, list
     * backups, verify and delete. Values 8 and 9 act on restoreBeans row arg1: restore and delete
     * backup. Most cases only open a confirm dialog, and the request starts from its callback.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Copied before the switch so that callbacks that run after the message is handled
            // still know the row.
            msgNo = msg.arg1;
            switch (msg.what) {
                case 1:
                    //下载项目
                    List<String> tipsList1 = new LinkedList<>();
                    // Six entries in the order used for every confirm dialog in this class: title,
                    // prompt, confirm label, cancel label, then two empty strings.
                    tipsList1.add(getString(R.string.confirm));
                    tipsList1.add(getString(R.string.down_ok));
                    tipsList1.add(getString(R.string.sure));
                    tipsList1.add(getString(R.string.cancel));
                    tipsList1.add("");
                    tipsList1.add("");
                    TipsDialog.showDialogcustom(tipsList1, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                // Swaps the dialog's text for its progress bar while the request
                                // runs. showTips swaps them back when a reply with a tip arrives.
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "download";
                                // projectId is read by requestManage, which sends it as id for the
                                // download.
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                // Opening a project for editing. pages moves to 2 at once, and the edit reply in
                // parseVerify fills debugBean and switches to the project settings panel.
                case 2:
                    //编辑项目
                    pages = 2;
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    // The progress dialog is closed by DialogUtils.closeDialog at the start of the
                    // UI part of parseVerify, whatever the reply.
                    DialogUtils.showProgressDialog(getContext(), getString(R.string.getui_data));
                    requestManage();
                    break;
                // istemplets 0 means the project is not yet a template, so setEditTemp collects a
                // name, note, type and share mode. Otherwise the user confirms turning it back,
                // which sends templatetype 0.
                case 3:
                    //保存模版
                    projectId = projectBean.get(msg.arg1).getId();
                    final int num = msg.arg1;
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        setEditTemp(num);
                    } else {
                        List<String> tipsList2 = new LinkedList<>();
                        tipsList2.add(getString(R.string.confirm));
                        tipsList2.add(getString(R.string.un_temp));
                        tipsList2.add(getString(R.string.sure));
                        tipsList2.add(getString(R.string.cancel));
                        tipsList2.add("");
                        tipsList2.add("");
                        TipsDialog.showDialogcustom(tipsList2, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String s, boolean isOk) {
                                if (isOk) {
                                    cmd = "project";
                                    operation = "template";
                                    templatetype = "0";
                                    TempBean tempBean = new TempBean();
                                    // A null classid or shareid falls back to 0, so the serialized
                                    // TempBean carries both fields.
                                    if (projectBean.get(msgNo).getClassid() != null) {
                                        tempBean.setClassid(projectBean.get(msgNo).getClassid());
                                    } else {
                                        tempBean.setClassid("0");
                                    }
                                    if (projectBean.get(msgNo).getShareid() != null) {
                                        tempBean.setShareid(projectBean.get(msgNo).getShareid());
                                    } else {
                                        tempBean.setShareid("0");
                                    }
                                    // tempData goes out as the data field of the template request.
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
                // Backup of the tapped project after confirmation. The reply shows the backup
                // success tip.
                case 4:
                    //备份项目
                    List<String> tipsList2 = new LinkedList<>();
                    tipsList2.add(getString(R.string.confirm));
                    tipsList2.add(getString(R.string.is_backup));
                    tipsList2.add(getString(R.string.sure));
                    tipsList2.add(getString(R.string.cancel));
                    tipsList2.add("");
                    tipsList2.add("");
                    TipsDialog.showDialogcustom(tipsList2, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "backup";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                // The restore panel is shown before the reply arrives, and setRestoreData fills
                // its list once getbackup returns. The projectId set here is reused by the later
                // restore and delete-backup actions.
                case 5:
                    //获取备份项目
                    cmd = "project";
                    operation = "getbackup";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                // Verification of the tapped project after confirmation. The reply shows the
                // verify success tip.
                case 6:
                    //校验项目
                    List<String> tipsList3 = new LinkedList<>();
                    tipsList3.add(getString(R.string.confirm));
                    tipsList3.add(getString(R.string.is_verify));
                    tipsList3.add(getString(R.string.sure));
                    tipsList3.add(getString(R.string.cancel));
                    tipsList3.add("");
                    tipsList3.add("");
                    TipsDialog.showDialogcustom(tipsList3, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "verify";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 7:
                    //删除项目
                    if (projectBean.get(msgNo).getM_final().equals("1")) {
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        detail_text = getString(R.string.no_delete);
                        showTips();
                        break;
                    }
                    List<String> tipsList4 = new LinkedList<>();
                    tipsList4.add(getString(R.string.confirm));
                    tipsList4.add(getString(R.string.delete_project));
                    tipsList4.add(getString(R.string.sure));
                    tipsList4.add(getString(R.string.cancel));
                    tipsList4.add("");
                    tipsList4.add("");
                    TipsDialog.showDialogcustom(tipsList4, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                                // The row is removed locally right after the request is sent,
                                // without waiting for the reply.
                                projectBean.remove(msgNo);
                                projectAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 8:
                    //还原备份项目
                    List<String> tipsList5 = new LinkedList<>();
                    tipsList5.add(getString(R.string.confirm));
                    tipsList5.add(getString(R.string.is_load));
                    tipsList5.add(getString(R.string.sure));
                    tipsList5.add(getString(R.string.cancel));
                    tipsList5.add("");
                    tipsList5.add("");
                    TipsDialog.showDialogcustom(tipsList5, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                cmd = "project";
                                operation = "setbackup";
                                // The backup is chosen by row. requestManage sends it as name,
                                // together with the projectId set when the backup list was loaded.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 9:
                    //删除备份项目
                    List<String> tipsList6 = new LinkedList<>();
                    tipsList6.add(getString(R.string.confirm));
                    tipsList6.add(getString(R.string.is_delete_backup));
                    tipsList6.add(getString(R.string.sure));
                    tipsList6.add(getString(R.string.cancel));
                    tipsList6.add("");
                    tipsList6.add("");
                    TipsDialog.showDialogcustom(tipsList6, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                cmd = "project";
                                operation = "deletebackup";
                                // Same pairing as restore. The delete-backup reply carries the
                                // remaining backups, and they are listed again.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }
        }
    };

    @OnClick(R.id.iv_verify_back)
    public void VerifyBack() {
        // Closes the whole dialog from the verify page.
        dismiss();
    }


    @OnClick(R.id.tv_right_add)
    public void setAddProject() {
        // Opens the drop-down menu with the create-project and from-template entries.
        showMenu();
    }

    //调试设置数据
    /**
     * 区选择
     */
    private DebugBean debugBean = new DebugBean();
    /**
     * Enabled interfaces of the selected controller, in the fixed order gathered in
     * setProjectItem. Row positions in the interface list index this list directly.
     */
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    /**
     * Drive slots of the opened interface, flattened by setClassList. Rows shown by setDriveList
     * map back to this list through driveIndexes, because disabled drives are not shown.
     */
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    /**
     * Last driver entry returned by a driver add reply. It is appended to the list2 of the drive
     * at addPosition.
     */
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    /**
     * list2 of the drive opened at depth 6. It is the same list object the drive holds, so changes
     * through either reference show in both.
     */
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    /**
     * Driver properties from the latest getproperty reply. ParamAdapter edits them, and add or
     * save serialize them back as properties.
     */
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    //项目列表
    private List<ProjectBean> projectBean = new LinkedList<>();
    /**
     * Template projects from the latest templateprojects reply, listed by setModelList.
     */
    private List<ProjectBean> modelBeans = new LinkedList<>();
    /**
     * Driver search results reshaped as ProjectBean rows for ProjectAdapter. They are built in the
     * same order as productBeans, so a row position indexes both lists.
     */
    private List<ProjectBean> drvierBeans = new LinkedList<>();
    //分类数据
    private List<DeviceBean> classBeans = new LinkedList<>();
    //共享数据
    private List<DeviceBean> shareBeans = new LinkedList<>();
    /**
     * Class and manufacturer options for the pickers in the driver popup. brandBeans1 parallels
     * brandBeans and brandBeans2 parallels manuBeans, so one picker index works on both lists of a
     * pair.
     */
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();
    //用户数据
    private List<DeviceBean> userBeans = new LinkedList<>();
    //分类数据
    private List<DeviceBean> classTemps = new LinkedList<>();
    //共享数据
    private List<DeviceBean> shareTemps = new LinkedList<>();
    /**
     * Named driver entries shown at depth 6, rebuilt by setDriveLower from the drive's list2.
     */
    List<LogBean> driverBeans = new LinkedList<>();
    //zone数据
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    /**
     * Index of the zone entered or selected in the zone layer, or -1 after a reset. It is used to
     * reach that zone inside debugBean and to remove it after a room delete.
     */
    private int zoneId = -1;
    //classes数据
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    /**
     * Index of the class entered or selected in a zone. The value -1 means no class, and it guards
     * writes back into debugBean for reorders, class deletes and renames.
     */
    public int deviceId = 0;
    /**
     * classesid of the selected class row, or empty when none is selected. Comparing a tapped row
     * with it decides whether the tap selects or clears.
     */
    public String mClassId = "";
    List<LogBean> driveLowerBeans = new LinkedList<>();
    //items数据
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    //digital数据
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    /**
     * Selected row in the device layer, shared by the item list and the digital list, or -1 when
     * none is selected. Renames use it to find the item or digital to change.
     */
    public int lowerId = -1;
    //客户端列表：
    List<LogBean> clientBeans = new LinkedList<>();
    /**
     * Selected client row, or -1 when none is selected. Client edit and delete read clientsBeans
     * at this index.
     */
    private int clickId = -1;
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    /**
     * Picker indices for the template class and share filters. showElseDataList writes them when
     * pageSet is 1 or 2, and requestTemplate and setEditTemp read them.
     */
    public int point1 = 0;
    public int point2 = 0;
    /**
     * Page of the driver popup: 1 search, 2 results, 3 properties. Its back button steps down and
     * closes the popup at 1.
     */
    private int DriversPage = 1;
    /**
     * Room pictures from the latest reply carrying serverurl. setAddZone offers them as icons.
     */
    private List<PictureBean> picList = new ArrayList<>();
    /**
     * Room names from the getroom reply, followed by a custom entry with classid -1.
     */
    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    /**
     * Page of the category popup: 1 shows the class lists, 2 shows the device choices of one
     * class.
     */
    private int classPage = 1;
    /**
     * Class choices split by parseVerify: ids 5 to 8 go to classLists2 and every other id goes to
     * classLists1.
     */
    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();
    private List<LightsBean> lightsBeans = new LinkedList<>();
    /**
     * 提示框
     */
    private Handler tipsHandler = new Handler();
    /**
     * Driver to add or edit. It comes from the fixed mapping in setaddItem, a tapped search
     * result, or the selected entry's cloudriversid.
     */
    private String driverid = "";
    private String drivername = "";
    /**
     * The value 0 means no class or manufacturer filter. Both are reset each time the driver popup
     * opens.
     */
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String keyword = "";
    private String addcontrollersid = "";
    /**
     * 1 turns a project into a template, 0 turns it back.
     */
    private String templatetype = "";
    private String tempData = "";
    private String roomName = "";
    private String classid = "";
    private String zoneid = "";
    private String classData = "";
    private String className = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String pic = "";
    private String olddevicename = "";
    private String newdevicename = "";
    /**
     * Which list the next reorder upload covers: 1 zones, 2 classes, 3 class items, 4 subpage
     * digitals. The setRv methods set it when they fill a layer, and setImUpdata reads it.
     */
    private String rowindex = "";
    /**
     * JSON body of the next move or sort request, built in setImUpdata.
     */
    private String moveData = "";
    /**
     * 1 loads room limits and 2 saves them. The reply branch reads it to choose between drawing
     * the limit list and reloading the zone list.
     */
    private String limitsType = "";
    private String limitsData = "";
    private String clientId = "";
    private String sysname = "";
    /**
     * Role id of the client being added or edited: 1, 6 or 8, as in userBeans. setClientAdd resets
     * it to 1 each time the form opens.
     */
    private String role = "1";
    private String remarks = "";
    private String userName = "";
    private String snId = "";
    /**
     * msg, code and data of the last parsed reply, kept in fields so that the UI-thread runnable
     * can read them after the parse finishes.
     */
    private String msg = "";
    private String code = "";
    private String data = "";
    /**
     * Controller mode from the logincheck reply. ONLINE, DEBUG and any other value are each shown
     * in their own colour.
     */
    private String debugmodel = "";
    private String deb = "";
    private String drivers = "";
    /**
     * Help page address from the last reply that carried url. setLineHelp loads it.
     */
    private String mUrl = "";
    private String properties = "";
    /**
     * Controller id from the latest reply that included one. It is shown in titles and sent by
     * requestManage and requestTemplate.
     */
    private String controllersid = "";
    private String controller = "";
    private String controllersprojects = "";
    private String templateprojects = "";
    /**
     * Picture base address, built from the system property and the serverurl of the latest reply.
     */
    private String serverurl = "";
    private String clients = "";
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();
    private List<ProductBean> productBeans = new LinkedList<>();
    private List<ClientsBean> clientsBeans = new LinkedList<>();

    @OnClick(R.id.tv_switch_model)
    public void setSwitchMode() {
        List<String> tipsList1 = new LinkedList<>();
        tipsList1.add(getString(R.string.confirm));
        tipsList1.add(getString(R.string.debug_switch));
        tipsList1.add(getString(R.string.sure));
        tipsList1.add(getString(R.string.cancel));
        tipsList1.add("");
        tipsList1.add("");
        TipsDialog.showDialogcustom(tipsList1, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean isOk) {
                if (isOk) {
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

    @OnClick(R.id.iv_dabug_edit)
    public void setClientInit() {
        // Loads the client list. The reply's clients array fills clientsBeans, and the query
        // branch rebuilds the client panel.
        cmd = "client";
        operation = "query";
        requestClientData();
    }

    @OnClick(R.id.iv_dabug_add)
    public void setaddItem() {
        // ClickUtil.canClick limits rapid repeated taps. When it returns false, nothing changes.
        if (!ClickUtil.canClick())
            return;
        boolean isOk = true;
        // Known subinterface ids map to a fixed driverid and skip straight to the property page.
        // Any other id opens the search page and loads the class picker. For example,
        // subinterfaceid 803 falls into the 801 to 804 group and sets driverid 7, while 1201
        // reaches default and leaves isOk false.
        switch (subinterfaceid) {
            case "9901":
                driverid = "6434";
                break;
            case "101":
                driverid = "1";
                break;
            case "701":
            case "702":
            case "703":
            case "704":
            case "705":
            case "706":
            case "707":
            case "708":
                driverid = "6";
                break;
            case "801":
            case "802":
            case "803":
            case "804":
                driverid = "7";
                break;
            case "901":
            case "902":
            case "903":
            case "904":
                driverid = "8";
                break;
            case "501":
                driverid = "4";
                break;
            case "3501":
                driverid = "7809";
                break;
            default:
                isOk = false;
        }
        if (isOk) {
            DriversPage = 1;
            tv_tips.setText(getString(R.string.level_settings));
            driver_page1.setVisibility(View.GONE);
            driver_page2.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getproperty";
            // type "1" marks the add flow, which shows the add button. setImChangeDriver sends type "2"
            // and shows the save button instead.
            type = "1";
            requestManage();
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            // rootView, set in onCreateView, anchors the popup at the bottom of the screen.
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
        } else {
            driver_page1.setVisibility(View.VISIBLE);
            driver_page2.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            DriversPage = 1;
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            tv_tips.setText(getString(R.string.select_class));
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
            TipsDialog.ll_detail.setVisibility(View.GONE);
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            // getclass sends interfaceid and subinterfaceid. Its reply fills brandBeans and the
            // class picker options.
            cmd = "driver";
            operation = "getclass";
            requestManage();
        }
    }

    @OnClick(R.id.iv_dabug_file)
    public void setImChangeDriver() {
        // Edits the selected driver entry. It jumps to the property page with the save button, and
        // getproperty type 2 loads the entry's current properties using the driverid set when the
        // row was selected.
        if (!ClickUtil.canClick())
            return;
        driver_page1.setVisibility(View.GONE);
        driver_page2.setVisibility(View.GONE);
        tv_right_add.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page3.setVisibility(View.VISIBLE);
        tv_right_save.setVisibility(View.VISIBLE);
        tv_tips.setText(getString(R.string.level_settings));
        DriversPage = 1;
        cmd = "driver";
        operation = "getproperty";
        type = "2";
        requestManage();
        tv_driver_class.setText(getString(R.string.link_plase));
        tv_brand_class.setText(getString(R.string.link_plase));
        productsclasssid = "0";
        manufacturersid = "0";
        popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
    }

    public Handler aHandler = new Handler();
    private String detail_text = "";


    @OnClick(R.id.im_delete_driver)
    public void setImDelete() {
        // Deletes the selected driver entry after confirmation. deleteType 2 adds the interface,
        // driver, cloud driver and client ids to the form, and the reply removes the entry
        // locally.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
                if (onOut) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType = "2";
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
        // Back from the restore panel to the project list.
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectRestore.setVisibility(View.GONE);
    }

    @OnClick(R.id.zone_back)
    public void setZoneBack() {
        // Leaves one zone layer. If TipsDialog.isUpdata is set, the flag is cleared and the upload
        // prompt opens before the view steps back. Depth 3 returns to project settings, depth 4 to
        // the zone list with its selection cleared, and depth 5 to the class list of the current
        // zone.
        if (TipsDialog.isUpdata) {
            TipsDialog.isUpdata = false;
            setImUpdata();
        }
        if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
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
            // zoneId still holds the zone entered at depth 4, so its name becomes the title again.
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

    @OnClick(R.id.im_add_zone)
    public void setaddIzone() {
        // The add action depends on depth. Depth 3 fetches room templates and the reply opens
        // setAddZone. Depth 4 fetches classes and the reply opens the category popup. Depth 5
        // fetches the class's device choices and the reply opens that popup in save mode.
        if (!ClickUtil.canClick()) return;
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
        // At depth 3, edit opens the room limits popup and loads its list with type 1. At depth 5
        // it asks for a new device name. Depth 4 has no edit action.
        if (!ClickUtil.canClick()) return;
        if (pages == 3) {
            setZoneLimit();
            cmd = "zone";
            operation = "clientsroomslimits";
            limitsType = "1";
            limitsData = "";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.showCustom(getContext(), inflater, getString(R.string.monfy_name), "", "", "", new TipsDialog
                    .OnDialogCallbacks() {
                @Override
                public void onClick(String tabname, boolean onOut) {
                    if (onOut) {
                        // Accepts 2 to 19 characters. A one-letter name such as A fails the length
                        // check and shows the toast.
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "zone";
                            operation = "editedevice";
                            newdevicename = TipsDialog.tvDetail.getText().toString();
                            requestZoneData();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.info_notnull), Toast
                                    .LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void cancel() {

                }
            });
            // Prefilled after showCustom, because that call creates the dialog and its tvDetail.
            TipsDialog.tvDetail.setText(olddevicename);
        }
    }

    @OnClick(R.id.im_delete_zone)
    public void setimDeleteZone() {
        // Deletes the selected room, class or device, chosen by depth, after confirmation. The
        // matching reply branch removes it from debugBean or reloads the layer.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getResources().getColor(R.color
                .dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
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
        // Back from the client panel to the project list.
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectClient.setVisibility(View.GONE);
    }

    @OnClick(R.id.im_add_client)
    public void setAddClient() {
        if (!ClickUtil.canClick()) return;
        // Opens the client form in add mode.
        setClientAdd(1);
    }

    @OnClick(R.id.im_change_client)
    public void setChangeClient() {
        if (!ClickUtil.canClick()) return;
        // Opens the client form in edit mode for the client at clickId.
        setClientAdd(2);
    }

    @OnClick(R.id.im_delete_client)
    public void setDeleteClient() {
        // Actor 8, the super-administrator role in userBeans, requires typing OK into a custom
        // dialog. Other roles get the usual confirm. Both paths need clickId to point at a
        // selected client.
        if (clientsBeans.get(clickId).getActor().equals("8")) {
            //超级用户
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view_custom = getLayoutInflater().inflate(R.layout.revise_view,
                    null, false);
            builder
                    .setView(view_custom);
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
            TextView mSure = view_custom.findViewById(R.id.btn_close);
            TextView mCancel = view_custom.findViewById(R.id.btn_blog);
            TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
            TextView tvTips = view_custom.findViewById(R.id.tv_tips);
            TextView tv_limit = view_custom.findViewById(R.id.tv_limit);
            tv_limit.setText("");
            tvTips.setText(getString(R.string.super_delete));
            tvDetail.setHint(getString(R.string.input_ok));
            tvDetail.setHintTextColor(getContext().getColor(R.color.upload_bg));
            titleLayout.setText(getString(R.string.confirm));
            mSure.setTextColor(getContext().getColor(R.color.upload_bg));
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            mSure.setOnClickListener(v1 -> {
                String inputText = tvDetail.getText().toString();
                // Only the exact text OK passes, and its length of 2 already meets the range
                // checks.
                if (inputText != null && inputText.length() > 1 && inputText.length() < 20 && inputText.equals("OK")) {
                    alert.dismiss();
                    cmd = "client";
                    operation = "delete";
                    requestClientData();
                } else {
                    Toast.makeText(getContext(), getString(R.string.input_error), Toast.LENGTH_SHORT).show();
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
                    // Keeps the confirm button disabled and grey until the field reads exactly OK.
                    if (tvDetail.getText().toString().equals("OK")) {
                        mSure.setTextColor(getContext().getColor(R.color.colorAccent));
                        mSure.setEnabled(true);
                    } else {
                        mSure.setTextColor(getContext().getColor(R.color.upload_bg));
                        mSure.setEnabled(false);
                    }
                }
            });
            alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alert.show();
            // Window attributes are set after show so the dialog wraps its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alert.getWindow().getAttributes());
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            alert.getWindow().setAttributes(lp);
        } else {
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.user_delete));
            parameters.add(getString(R.string.sure));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, getContext(), inflater, getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String tabname, boolean onOut) {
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
        // Template class filter. pageSet 1 routes picker taps into point1, which is reset to the
        // first entry (All) before the picker opens. Confirm writes the label and runs the
        // template search again with the new filter.
        TipsDialog.pageSet = 1;
        point1 = 0;
        showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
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
        // Share filter. It works like the class filter but goes through pageSet 2 and point2.
        TipsDialog.pageSet = 2;
        point2 = 0;
        showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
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
        // Steps the main panel back one depth and closes the dialog from depth 1. Each branch
        // restores the views of the level it returns to.
        if (pages == 1) {
            dismiss();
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
            // controllerP still indexes the controller opened at depth 4.
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
            rvDriveClass.setVisibility(View.VISIBLE);
            rvDriveList.setVisibility(View.GONE);
        } else if (pages == 6) {
            pages = 5;
            // isTcp still indexes the interface opened at depth 5.
            tvNameDrivers.setText(facesList.get(isTcp).getName());
            rvDriveList.setVisibility(View.VISIBLE);
            rvDriveLower.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.driver_back)
    public void DriverBack() {
        // Back button of the driver panel. It follows the same ladder as ProjectBack, except that
        // depth 3 also restores the project title and shows the driver panel again.
        if (pages == 1) {
            dismiss();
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

    @OnClick(R.id.et_pass_eye)
    public void setPassEye() {
        // Toggles password visibility and swaps the eye icon to match.
        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye = true;
        }
    }

    @OnClick(R.id.btn_verify)
    public void btnVerify() {
        // Resets to the project list and sends logincheck. The password preference is written
        // after the form is built. requestVerify reads etPass directly, so this order does not
        // change what is sent.
        pages = 1;
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(getContext(), "password", etPass.getText().toString());
    }

    @OnClick(R.id.tv_model)
    public void setTvModel() {
        // Verifies again to refresh the mode. The refresh tip is shown at once rather than after
        // the reply.
        btnVerify();
        detail_text = getString(R.string.refresh_ok);
        showTips();
    }

    @OnClick(R.id.tv_quire)
    public void setQuire() {
        // Searches templates with the keyword and the class and share chosen in the filters. The
        // reply fills modelBeans and setModelList.
        cmd = "project";
        operation = "templateprojects";
        keyword = intKeywords.getText().toString();
        requestTemplate();
    }

    @OnClick(R.id.into_device_set)
    public void setIntoDevice() {
        // Opens the controller list at depth 3. Replace and delete stay disabled until a row is
        // selected.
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
        // Opens the zone list at depth 3 from a fresh copy of debugBean's zones.
        pages = 3;
        tvNameDrivers.setText(getString(R.string.area_set));

        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.VISIBLE);
        setRvZoneId();
    }

    @OnClick(R.id.im_delete_host)
    public void setimDeleteHost() {
        // Deletes the selected controller with deleteType 1. The reply replaces debugBean and
        // redraws the controller list.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.isdelete_host));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getContext().getColor(R.color
                .dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
                if (onOut) {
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

    //添加主机
    @OnClick(R.id.im_add_host)
    public void setAddHost() {
        // Asks for a new controller id of 2 to 19 characters. The addcontroller reply replaces
        // debugBean and redraws the controller list.
        TipsDialog.showCustom(getContext(), inflater, getString(R.string.add_host), "",
                getString(R.string.please_host_no), "", new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean isOut) {
                if (isOut) {
                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1
                            && TipsDialog.tvDetail.getText().length() < 20) {
                        TipsDialog.alert.dismiss();
                        cmd = "driver";
                        operation = "addcontroller";
                        addcontrollersid = TipsDialog.tvDetail.getText().toString();
                        requestManage();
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

    //替换主机，输入"OK"后才能确认
    @OnClick(R.id.im_set_host)
    public void setImSetHost() {
        // Replaces the selected controller with a new serial typed into et_input_sn. The sure
        // button is enabled only after et_input_ok reads OK. The reply goes to parseReplace
        // instead of parseVerify.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = inflater.inflate(R.layout.home_replace_view, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        EditText etInputSn = view.findViewById(R.id.et_input_sn);
        EditText etInputOk = view.findViewById(R.id.et_input_ok);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnSure = view.findViewById(R.id.btn_sure);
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
                    btnSure.setTextColor(getContext().getColor(R.color.colorAccent));
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setTextColor(getContext().getColor(R.color.upload_bg));
                    btnSure.setEnabled(false);
                }
            }
        });
        btnSure.setOnClickListener(v -> {
            // Hides the keyboard before the dialog closes.
            EditTextUtils.setKeyboardState(1, etInputOk, getContext());
            String newSn = etInputSn.getText().toString();
            alertDialog.dismiss();
            // Sends the new serial and, as the original, the id of the controller at controllerP.
            requestReplace(newSn, debugBean.getDriver().get(controllerP).getControllersid());
        });
        btnCancel.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, getContext());
            alertDialog.dismiss();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView anchors every popup shown at the bottom of the screen.
        rootView = inflater.inflate(R.layout.activity_cloudmanage, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and 700 dp tall, with the DialogFullscreen animation from the bottom.
            // getDialog returns null when the fragment is not shown as a dialog, so the window is
            // only set up when a dialog exists.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 700));
            //改变显现动画，从底部显现
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullscreen;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // TipsDialog's static state survives between screens, so the picker indices and the
        // reorder flag are reset on each start.
        TipsDialog.point3 = 0;
        TipsDialog.pageSet = 0;
        TipsDialog.isLong = false;
        TipsDialog.isUpdata = false;
        // initData and initView run on every onStart, not only the first, so the lists and popups
        // are rebuilt each time the dialog returns to the foreground.
        initData();
        initView();
        //组态软件房间调试
        if (!TextUtils.isEmpty(mark) && mark.equals("isDali")) {
            btnVerify();
        }
    }

    private void initData() {
        // Reads systemBean and mark from the arguments and collects the controller ids for the
        // system's client. It then loads the servers, the stored user name and password, the
        // language and the Gson instance. setCriteria runs before gson exists and does not use it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            systemBean = (SystemBean) bundle.getSerializable("systemBean");
            mark = bundle.getString("mark");
            if (null != systemBean) {
                sn = systemBean.getSn();
                // Controllers are looked up by the system's clientsid. A null result leaves snList
                // unchanged.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (null != controllersBeans) {
                    for (ControllersBean controllersBean :
                            controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }

                idcode = systemBean.getIdcode();
                clientsid = systemBean.getClientsid();
            }
        }
        // The activity's inflater is the one passed to TipsDialog and used for custom dialogs.
        inflater = getActivity().getLayoutInflater();
        setCriteria();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        username = (String) MySPUtils.getParam(getContext(), "user", "");
        passWord = (String) MySPUtils.getParam(getContext(), "password", "");
        if (!passWord.equals(""))
            etPass.setText(passWord);
        et_user.setText(username);
        lang = (String) MySPUtils.getParam(getContext(), "home_language_mode", "cn");
        // GsonTypeAdapterFactory is registered on the instance used for every deserialization in
        // parseVerify and every serialization for requests.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    private void initView() {
        // Creates the shared progress dialog, then builds the driver popup and the four zone-layer
        // lists.
        TipsDialog.showDialogProgress(getContext(), inflater);
        setAddDrivers();
        setZoneView();
    }

    //列表条件初始化
    private void setCriteria() {
        // Fills the picker lists. classBeans starts with an All entry (id 123) used by the search
        // filter, and classTemps gets the same classes without All for template editing.
        // shareBeans begins with All (id 0), while shareTemps uses id 0 for public. userBeans gets
        // roles 1, 6 and 8 in that order, matching the actor codes that setClientAdd and
        // setDeleteClient check.
        classBeans.clear();
        //设备分类列表
        DeviceBean classData1 = new DeviceBean();
        // Ids are built by joining a number with an empty string, so 123 becomes the text 123.
        classData1.setClassid(123 + "");
        classData1.setData("全部分类");
        classData1.setNameen("All");
        classData1.setSelect(false);
        classBeans.add(classData1);

        DeviceBean classData2 = new DeviceBean();
        classData2.setClassid(1 + "");
        classData2.setData("影院");
        classData2.setNameen("Cinema");
        classData2.setSelect(false);
        classBeans.add(classData2);
        classTemps.add(classData2);

        DeviceBean classData3 = new DeviceBean();
        classData3.setClassid(2 + "");
        classData3.setData("家居");
        classData3.setNameen("Home");
        classData3.setSelect(false);
        classBeans.add(classData3);
        classTemps.add(classData3);

        DeviceBean classData4 = new DeviceBean();
        classData4.setClassid(3 + "");
        classData4.setData("别墅");
        classData4.setNameen("Villa");
        classData4.setSelect(false);
        classBeans.add(classData4);
        classTemps.add(classData4);

        DeviceBean classData5 = new DeviceBean();
        classData5.setClassid(4 + "");
        classData5.setData("展厅");

        classData5.setNameen("Exhibition");
        classData5.setSelect(false);
        classBeans.add(classData5);
        classTemps.add(classData5);

        DeviceBean classData6 = new DeviceBean();
        classData6.setClassid(5 + "");
        classData6.setData("酒店");
        classData6.setNameen("Hotel");
        classData6.setSelect(false);
        classBeans.add(classData6);
        classTemps.add(classData6);

        DeviceBean classData7 = new DeviceBean();
        classData7.setClassid(6 + "");
        classData7.setData("办公");

        classData7.setNameen("Office");
        classData7.setSelect(false);
        classBeans.add(classData7);
        classTemps.add(classData7);

        DeviceBean classData8 = new DeviceBean();
        classData8.setClassid(7 + "");
        classData8.setData("会议");

        classData8.setNameen("Meeting");
        classData8.setSelect(false);
        classBeans.add(classData8);
        classTemps.add(classData8);

        DeviceBean classData9 = new DeviceBean();
        classData9.setClassid(8 + "");
        classData9.setData("教育");

        classData9.setNameen("Education");
        classData9.setSelect(false);
        classBeans.add(classData9);
        classTemps.add(classData9);

        DeviceBean classData10 = new DeviceBean();
        classData10.setClassid(9 + "");
        classData10.setData("实验室");

        classData10.setNameen("Lab");
        classData10.setSelect(false);
        classBeans.add(classData10);
        classTemps.add(classData10);

        DeviceBean classData11 = new DeviceBean();
        classData11.setClassid(10 + "");
        classData11.setData("楼宇");

        classData11.setNameen("Building");
        classData11.setSelect(false);
        classBeans.add(classData11);
        classTemps.add(classData11);

        DeviceBean classData12 = new DeviceBean();
        classData12.setClassid(97 + "");
        classData12.setData("演示");

        classData12.setNameen("Demo");
        classData12.setSelect(false);
        classBeans.add(classData12);
        classTemps.add(classData12);

        DeviceBean classData13 = new DeviceBean();
        classData13.setClassid(98 + "");
        classData13.setData("测试");

        classData13.setNameen("Test");
        classData13.setSelect(false);
        classTemps.add(classData13);
        classBeans.add(classData13);

        DeviceBean classData14 = new DeviceBean();
        classData14.setClassid(99 + "");
        classData14.setData("未分类");

        classData14.setNameen("Undefine");
        classData14.setSelect(false);
        classBeans.add(classData14);
        classTemps.add(classData14);
        //设备共享列表
        DeviceBean shareData1 = new DeviceBean();
        shareData1.setClassid(0 + "");
        shareData1.setData("所有");
        shareData1.setNameen("All");
        shareData1.setSelect(false);
        shareBeans.add(shareData1);

        DeviceBean shareTemp1 = new DeviceBean();
        shareTemp1.setClassid(0 + "");
        shareTemp1.setNameen("All");
        shareTemp1.setSelect(false);
        shareTemp1.setData("公开");
        shareTemps.add(shareTemp1);

        DeviceBean shareData2 = new DeviceBean();
        shareData2.setClassid(3 + "");
        shareData2.setData("公司");

        shareData2.setNameen("Company");
        shareData2.setSelect(false);
        shareBeans.add(shareData2);
        shareTemps.add(shareData2);

        DeviceBean shareData3 = new DeviceBean();
        shareData3.setClassid(9 + "");
        shareData3.setData("私有");

        shareData3.setNameen("Private");
        shareData3.setSelect(false);
        shareBeans.add(shareData3);
        shareTemps.add(shareData3);
        //设备用户列表
        DeviceBean userData1 = new DeviceBean();
        userData1.setClassid(1 + "");
        userData1.setData("普通用户");

        userData1.setNameen("User");
        userData1.setSelect(false);
        userBeans.add(userData1);
        DeviceBean userData2 = new DeviceBean();
        userData2.setClassid(6 + "");
        userData2.setData("管理员");

        userData2.setNameen("Admin");
        userData2.setSelect(false);
        userBeans.add(userData2);

        DeviceBean userData3 = new DeviceBean();
        userData3.setClassid(8 + "");
        userData3.setData("超级管理员");

        userData3.setNameen("Super Admin");
        userData3.setSelect(false);
        userBeans.add(userData3);
    }


    private void setImUpdata() {
        // Uploads a reordered list after confirmation. For digitals (rowindex 4) it renumbers sort
        // from 1 and sends them as a sort. For zones, classes or items it writes the reordered
        // copy back into debugBean and sends all zones as a move.
        List<String> params = new LinkedList<>();
        params.add(getString(R.string.confirm));
        params.add(getString(R.string.upload_sort));
        params.add(getString(R.string.sure));
        params.add(getString(R.string.cancel));
        params.add("");
        params.add("");
        TipsDialog.showDialogcustom(params, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean isOut) {
                if (isOut) {
                    cmd = "zone";
                    if (rowindex.equals("4")) {
                        operation = "sort";

                        if (null != lowerBeans && lowerBeans.size() > 0) {
                            // For example, three digitals dragged into the order C, A, B leave
                            // lowerBeans in that order, and the loop sets sort 1 on C, 2 on A and
                            // 3 on B.
                            for (int i = 0; i < lowerBeans.size(); i++) {
                                lowerBeans.get(i).setSort(i + 1);
                            }
                        }
                        deviceId = -1;
                        moveData = gson.toJson(lowerBeans, new TypeToken<List<DebugBean.DigitalBean>>() {
                        }.getType());
                        requestZoneData();
                    } else {
                        operation = "move";
                        if (rowindex.equals("1")) {
                            List<DebugBean.ZonesBean> zones1 = new LinkedList<>();
                            // The displayed list is a deep copy made by setRvZoneId, so the new
                            // order reaches debugBean only through these assignments.
                            zones1.addAll(zoneBeans);
                            debugBean.getZone().setZones(zones1);
                        } else if (rowindex.equals("2")) {
                            List<DebugBean.ClasseBean> classes = new LinkedList<>();
                            classes.addAll(driveIdBeans);
                            debugBean.getZone().getZones().get(zoneId).setClasses(classes);
                        } else if (rowindex.equals("3")) {
                            List<DebugBean.ItemsBean> items = new LinkedList<>();
                            items.addAll(driveLowerBeans1);
                            // Items are written back only while a class is entered. With deviceId
                            // -1 they are not.
                            if(deviceId> -1)
                                debugBean.getZone().getZones().get(zoneId)
                                        .getClasses().get(deviceId).setItems(items);
                        }
                        deviceId = -1;
                        DebugBean.ZonesData zonesBean = new DebugBean.ZonesData();
                        // A move always sends the full zones tree, whichever level changed.
                        // rowindex tells the server which level it was.
                        zonesBean.setZones(debugBean.getZone().getZones());
                        moveData = gson.toJson(zonesBean, DebugBean.ZonesData.class);
                        requestZoneData();
                    }

                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void setProjectList() {
        // Shows the project list after a successful logincheck, create or template add. The empty
        // hint is hidden only when projects exist. ProjectAdapter posts its row actions to
        // handler.
        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectView.setVisibility(View.VISIBLE);
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.GONE);
        if (null != projectBean && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }
        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, getContext(), handler);
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getContext());
        projectList.setLayoutManager(mLayoutManager);
        projectList.setAdapter(projectAdapter);
    }


    private void setModelList() {
        // Lists template projects. Tapping one asks for a name of 2 to 19 characters and creates a
        // project from that template with addtempleteproject, whose reply reloads the project
        // list.
        modelAdapter=new ProjectAdapter(R.layout.test_project_item,modelBeans,getContext(),handler);
        rvModelList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() { //跳转到添加项目
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                projectId=modelBeans.get(position).getId(); //存储项目ID
                TipsDialog.showCustom(getContext(), inflater,getString(R.string.add_temps), "", "", "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(final String tag,boolean onOut) {
                        if (onOut) {
                            if (TipsDialog.tvDetail.getText()!=null && TipsDialog.tvDetail.getText().length()>1 && TipsDialog.tvDetail.getText().length()<20){
                                projectName=TipsDialog.tvDetail.getText().toString();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd="project";
                                operation="addtempleteproject";
                                requestManage();
                                TipsDialog.alert.dismiss();
                            }else{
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
    }

    private void setDriverList() {
        // Shows the driver search results on page 2 of the driver popup. A tap opens the property
        // page for that driver with getproperty type 1.
        driverAdapter=new ProjectAdapter(R.layout.test_project_item,drvierBeans,getContext(),handler);
        rv_driver_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_driver_list.setAdapter(driverAdapter);

        driver_page1.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page2.setVisibility(View.VISIBLE);

        driverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //进入属性页面
                DriversPage=3;
                tv_tips.setText(getString(R.string.level_settings));
                driver_page2.setVisibility(View.GONE);
                tv_right_add.setVisibility(View.VISIBLE);
                driver_page3.setVisibility(View.VISIBLE);
                // productBeans and drvierBeans were built in the same order, so position indexes
                // both.
                et_driver_name.setText(productBeans.get(position).getDrivername());
                cmd="driver";
                operation="getproperty";
                driverid=productBeans.get(position).getId();
                type = "1";
                requestManage();

            }
        });
    }

    private void setParameterList() {
        // Binds the property editor to propertyBeans. ParamAdapter edits the beans that add and
        // save later serialize.
        paramAdapter=new ParamAdapter(R.layout.item_driver_param,propertyBeans);
        rv_parameter_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_parameter_list.setAdapter(paramAdapter);
    }
    private void setProjectItem() {
        // Lists the project's controllers at depth 3. A tap of type 1 opens that controller's
        // interfaces. Any other tap toggles selection, and replace and delete are enabled only
        // while a row is selected.
        imSetHost.setVisibility(View.VISIBLE);
        imAddHost.setVisibility(View.VISIBLE);
        imDeleteHost.setVisibility(View.VISIBLE);
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);
        imSetHost.setBackgroundResource(R.mipmap.set_debug);
        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);

        final List<LogBean> logBeans=new LinkedList<>();
        for (DebugBean.DataBean bean:debugBean.getDriver()){
            LogBean logBean=new LogBean();
            logBean.setWords(bean.getControllersid());
            logBean.setShow(false);
            logBeans.add(logBean);
        }
        driveAdapter4=new DriveAdapter(R.layout.test_drives_item,logBeans,false);
        rvProjectItem.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvProjectItem.setAdapter(driveAdapter4);
        rvProjectItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getContext().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20,R.dimen.dp_20).build());
        driveAdapter4.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(final int position, int type) {
                controllerP=position;
                // controller is sent as selectcontrollerid by the driver requests.
                controller=logBeans.get(position).getWords();
                if (type==1){  //打开控制器的接口列表
                    pages=4;
                    tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
                    rvProjectItem.setVisibility(View.GONE);
                    imAddHost.setVisibility(View.GONE);
                    imDeleteHost.setVisibility(View.GONE);
                    imSetHost.setVisibility(View.GONE);
                    rvDriveClass.setVisibility(View.VISIBLE);
                    // Rebuilds facesList from the controller's interface slots in a fixed order,
                    // skipping null slots and slots whose enable is 0. isMore is set true for
                    // combus, knx, tcpip, voice and sensor, and false for the others.
                    // setDriveLower reads it to allow several drivers on a drive that already has
                    // entries.
                    facesList.clear();
                    //收集已启用的接口
                    if (debugBean.getDriver().get(position).getInterfaces().getSystem()!=null  && !debugBean.getDriver().get(position).getInterfaces().getSystem().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getSystem().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getSystem());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getCombus()!=null && !debugBean.getDriver().get(position).getInterfaces().getCombus().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getCombus().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getCombus());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getZigbee()!=null && !debugBean.getDriver().get(position).getInterfaces().getZigbee().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getZigbee().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getZigbee());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getKnx()!=null && !debugBean.getDriver().get(position).getInterfaces().getKnx().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getKnx().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getKnx());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getDali()!=null && !debugBean.getDriver().get(position).getInterfaces().getDali().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getDali().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getDali());
                    }
                    if (debugBean.getDriver().get(position).getInterfaces().getRs_232()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_232().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_232().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_232());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getIr()!=null && !debugBean.getDriver().get(position).getInterfaces().getIr().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getIr().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getIr());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getVideosensor()!=null && !debugBean.getDriver().get(position).getInterfaces().getVideosensor().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getVideosensor().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getVideosensor());
                    }


                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_1()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_1().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_1().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_1());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_2()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_2().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_2().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_2());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_3()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_3().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_3().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_3());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRs_485_4()!=null && !debugBean.getDriver().get(position).getInterfaces().getRs_485_4().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRs_485_4().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRs_485_4());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getDin()!=null && !debugBean.getDriver().get(position).getInterfaces().getDin().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getDin().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getDin());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getAin()!=null && !debugBean.getDriver().get(position).getInterfaces().getAin().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getAin().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getAin());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getRelay()!=null && !debugBean.getDriver().get(position).getInterfaces().getRelay().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getRelay().setMore(false);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getRelay());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getTcpip()!=null && !debugBean.getDriver().get(position).getInterfaces().getTcpip().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getTcpip().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getTcpip());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getVoice()!=null && !debugBean.getDriver().get(position).getInterfaces().getVoice().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getVoice().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getVoice());
                    }

                    if (debugBean.getDriver().get(position).getInterfaces().getSensor()!=null && !debugBean.getDriver().get(position).getInterfaces().getSensor().getEnable().equals("0")){
                        debugBean.getDriver().get(position).getInterfaces().getSensor().setMore(true);
                        facesList.add(debugBean.getDriver().get(position).getInterfaces().getSensor());
                    }
                    // Names are added in facesList order, so a row position in the interface list
                    // indexes facesList directly.
                    List<LogBean> logBeans1=new LinkedList<>();
                    for (DebugBean.FacesBean bean:facesList){
                        LogBean logBean=new LogBean();
                        logBean.setWords(bean.getName());
                        logBean.setShow(false);
                        logBeans1.add(logBean);
                    }
                    setDriveClass(logBeans1);

                }else{
                    // Tapping the selected controller again clears the selection and disables
                    // replace and delete.
                    if (logBeans.get(position).isShow()){
                        logBeans.get(position).setShow(false);
                        imSetHost.setEnabled(false);
                        imDeleteHost.setEnabled(false);
                        imSetHost.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteHost.setBackgroundResource(R.mipmap.test_delete);
                    }else{
                        for (int i=0;i<logBeans.size();i++){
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


    private void setDriveClass(List<LogBean> logBeans) {
        // Interface list at depth 4. A tap records the interface in isTcp and interfaceid,
        // flattens its drive slots into driveBeans and shows them.
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans, false);
        rvDriveClass.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                isTcp = position;
                pages = 5;
                tvNameDrivers.setText(facesList.get(isTcp).getName());
                if(facesList.get(position).getList1()!=null) {
                    setClassList(facesList.get(position).getList1());
                }
                interfaceid = facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });


    }
    private void setDriveList() {
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        // Builds the visible drive list, skipping drives whose enable is 0, and records each row's
        // index in driveBeans. For example, drives A (enable 0), B and C give rows B and C with
        // driveIndexes [1, 2], so tapping row 0 opens driveBeans[1].
        List<LogBean> DriverLis= new LinkedList<>();
        final List<Integer> driveIndexes = new LinkedList<>();
        int driveIndex = -1;
        for(DebugBean.DriveBean driveBean :driveBeans){
            driveIndex++;
            // drives flagged with enable "0" are not listed
            if(driveBean.getEnable()!=null && driveBean.getEnable().equals("0")){
                continue;
            }
            LogBean logBean = new LogBean();
            logBean.setWords(driveBean.getName());
            logBean.setShow(false);
            DriverLis.add(logBean);
            driveIndexes.add(driveIndex);
        }
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, DriverLis, false);
        rvDriveList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                // Translates the row back to its driveBeans index before anything reads
                // driveBeans.
                position = driveIndexes.get(position);
                pages = 6;
                addPosition = position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                // The drive's listid becomes subinterfaceid, which setaddItem maps to a driverid.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                list2Beans = driveBeans.get(position).getList2();
                setDriveLower(addPosition);
            }
        });


    }


    private void setDriveLower(int position) {
        // Shows the named entries of the drive's list2 at depth 6 and resets edit and delete to
        // disabled. Entries with a null or empty name are not shown, so a displayed row can differ
        // from its index in list2.
        driverBeans.clear();
        if(driveBeans.get(position).getList2() !=null){
            for(DebugBean.List2Bean list2Bean:driveBeans.get(position).getList2()){
                if(list2Bean.getName()!=null && list2Bean.getName().length()>0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(list2Bean.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        // Add is allowed on an empty drive. Once entries exist, it depends on the interface's
        // isMore flag.
        if (driverBeans != null && driverBeans.size() > 0) {

            // further drivers may only be added when the interface allows more than one
            if(facesList.get(isTcp).isMore()) {
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            }else{
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }

        } else {
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }

        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans, true);
        rvDriveLower.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveLower.setAdapter(driveAdapter3);
        // The divider is added only once, because this list is rebuilt after every add, save and
        // delete.
        if (rvDriveLower.getItemDecorationCount() == 0) {
            rvDriveLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        }
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                // clicking the selected driver again deselects it
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();
                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    // The displayed row goes through CloudManageActivity.list2Index before
                    // indexing list2Beans, because rows omit unnamed entries. The tapped entry
                    // supplies the subinterface, the cloud driver id used by delete and edit, and
                    // the name shown on the property page.
                    DebugBean.List2Bean tapped = list2Beans.get(CloudManageActivity.list2Index(list2Beans, position));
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

    /**
     * Describe:区域、设备、驱动配置
     */

    private void setZoneView() {
        // Builds the four zone layers: zones, the classes of a zone, the items of a class, and the
        // subpage digitals of a class. Each list gets a NewItemTouchHelper for dragging. A click
        // with viewId 1 drills into the next layer, and any other click toggles selection and the
        // enabled state of add, edit and delete.
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // zoneid is recorded on every tap, so delete and limits requests know the room.
                zoneid = debugBean.getZone().getZones().get(position).getZoneid();
                if (viewId == 1) {//选择下一层
                    if (TipsDialog.isUpdata) {//用于判断当前数据是否经过编辑更换了数据
                        TipsDialog.isUpdata = false;//重置判断值
                        setImUpdata();
                    }
                    pages = 4;
                    zoneId = position;
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
                    setRvDeviceId();
                } else {//选择本层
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
                        for (int i = 0; i < zoneBeans.size(); i++) {
                            zoneBeans.get(i).setShow(false);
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

        //初始化当前展示层的下标
        deviceId = -1;

        // ItemTouchHelper attaches the drag callback to the list. Each layer below repeats this
        // pattern.
        callback1 = new NewItemTouchHelper(zoneAdapter, getActivity());//每一层数据加上Helper
        touchHelper1 = new ItemTouchHelper(callback1);//每一层recycleview加上拖拽和滑动实体
        touchHelper1.attachToRecyclerView(rvZoneId);

        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                if (viewId == 1) {//选择下一层数据
                    if (TipsDialog.isUpdata) {
                        TipsDialog.isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = position;
                    // The classid, subpageid and models of the entered class feed the later
                    // appenddevice, appendsave, delete and edit requests.
                    classid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid();//父级id
                    subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();//当前选中id
                    models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();//当前选中类型
                    if (deviceId > -1) {
                        tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getName());
                        setRvDeviceLower(deviceId);
                    }
                } else {//选择本层对象
                    // Selection is tracked by classesid in mClassId, not by position. Clearing a
                    // selection still leaves deviceId at the tapped row.
                    if (mClassId.equals(driveIdBeans.get(position).getClassesid())) {
                        driveIdBeans.get(position).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = "";

                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int i = 0; i < driveIdBeans.size(); i++) {
                            driveIdBeans.get(i).setShow(false);
                        }
                        driveIdBeans.get(position).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = driveIdBeans.get(position).getClassesid();
                        subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();//当前选中id
                        models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();//当前选中类型
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });

        callback2 = new NewItemTouchHelper(driveIdAdapter, getContext());//每一层数据加上Helper
        touchHelper2 = new ItemTouchHelper(callback2);//每一层recycleview加上拖拽和滑动实体
        touchHelper2.attachToRecyclerView(rvDeviceId);

        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {

                // Item layer. A second tap on the selected row clears it. Otherwise the row's
                // subpageid becomes deviceid and type becomes 0 for a later edit or delete.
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
                    for (int i = 0; i < driveLowerBeans1.size(); i++) {
                        driveLowerBeans1.get(i).setShow(false);
                    }
                    driveLowerBeans1.get(position).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = position;
                    deviceid = driveLowerBeans1.get(position).getSubpageid();//当前选中id
                    models = driveLowerBeans1.get(position).getModels();//当前选中类型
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

        callback3 = new NewItemTouchHelper(driveLowerAdapter1, getContext());//每一层数据加上Helper
        touchHelper3 = new ItemTouchHelper(callback3);//每一层recycleview加上拖拽和滑动实体
        touchHelper3.attachToRecyclerView(rvDeviceLower1);

        sortLowAdapter = new SortLowAdapter(R.layout.test_drives_item, lowerBeans);
        rvDeviceLower.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceLower.setAdapter(sortLowAdapter);
        rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        sortLowAdapter.setOnItemClickListener(new SortLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // Digital layer. It uses the same toggle, but deviceid, models and type come from
                // the digital itself.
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
                    for (int i = 0; i < lowerBeans.size(); i++) {
                        lowerBeans.get(i).setShow(false);
                    }
                    lowerBeans.get(position).setShow(true);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = position;

                    deviceid = lowerBeans.get(position).getId();//当前选中id
                    models = lowerBeans.get(position).getModels();//当前选中类型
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

        callback4 = new NewItemTouchHelper(sortLowAdapter, getContext());//每一层数据加上Helper
        touchHelper4 = new ItemTouchHelper(callback4);//每一层recycleview加上拖拽和滑动实体
        touchHelper4.attachToRecyclerView(rvDeviceLower);
    }

    private void setRvZoneId() {
        // Refreshes the zone layer from a deep copy of debugBean's zones, so dragging rows does
        // not reorder debugBean until setImUpdata writes the copy back. It clears the room and
        // subpage ids and sets rowindex 1.
        zoneBeans.clear();
        List<DebugBean.ZonesBean> list = new LinkedList<>();
        if (debugBean.getZone().getZones() != null) {
            list = SerializableUtils.deepClone(debugBean.getZone().getZones());
            zoneBeans.addAll(list);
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
     * 设备数据
     */
    private void setRvDeviceId() {
        // Shows the classes of zone zoneId from a deep copy and sets rowindex 2. A zone without
        // classes shows an empty list.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        driveIdBeans.clear();
        List<DebugBean.ClasseBean> list = new LinkedList<>();
        if (debugBean.getZone().getZones().get(zoneId).getClasses() != null) {
            list = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses());
        }
        driveIdBeans.addAll(list);
        subpageid = "";
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }


    /**
     * 显示所选分类的下级列表
     */
    private void setRvDeviceLower(int position) {
        // Shows the devices of class position in zone zoneId. A class with items shows them
        // (rowindex 3). Otherwise the digitals of the subpage matching subpageid are read from the
        // model's subpage list. Class 18 disables add in the item case and in the fallback branch.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);

        rvDeviceId.setVisibility(View.GONE);

        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems() != null &&
                debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);


            driveLowerBeans1.clear();
            List<DebugBean.ItemsBean> driveLowers = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems());
            driveLowerBeans1.addAll(driveLowers);

            rowindex = "3";

            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }

            driveLowerAdapter1.notifyDataSetChanged();

        } else {

            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);

            // Dragging is switched off first and switched on again only for the Light class with
            // classesid 11.
            callback4.setEnableDrag(false);
            lowerBeans.clear();
            if (models.equals("Light")) {
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("11")) {
                    callback4.setEnableDrag(true);
                }

                rowindex = "4";

                //更新低级列表
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        // Light digitals are deep-copied, and only named ones are listed. The
                        // Blind and Security branches below list the subpage's own objects, and
                        // setModels writes into them.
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
            } else {
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                }

            }
            sortLowAdapter.notifyDataSetChanged();

        }
    }



    private void setClientData() {
        // Shows the client panel with add enabled, and edit and delete disabled until a row is
        // picked.
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);

        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);

        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);

        clientAdapter = new DriveAdapter(R.layout.test_drives_item,clientBeans,false);
        rvClientList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvClientList.setAdapter(clientAdapter);
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());


        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {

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
                    for (int i = 0;i < clientBeans.size();i++) {
                        clientBeans.get(i).setShow(false);
                    }

                    clientBeans.get(position).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                    clickId = position;
                    // clientBeans was built from clientsBeans in the same order, so position gives
                    // the matching server id.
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

    private void setRestoreData() {
        // RestoreAdapter posts messages 8 and 9 with the row index to handler, for restore and
        // delete.
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item,restoreBeans,handler);
        rvRestoreList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvRestoreList.setAdapter(restoreAdapter);
    }





    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> listBeans, boolean is, LinearLayout allChick, ImageView imageView) {
        // Binds one list of device choices. When is is true, a tap selects exactly one entry.
        // Otherwise taps toggle entries, and allChick selects or clears all of them. Selection is
        // stored as 1 or 0 in each bean's selected field, which is what the category popup later
        // serializes into classData.
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(getContext(), listBeans,controllersBeans);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        if (is) {
            // 单选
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
            // 多选，切换当前项的选中状态
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    if (listBeans.get(position).getSelected().equals("0")) {
                        listBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        listBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        // Clearing any single entry shows the select-all icon as off.
                        imageView.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            setViewOnchick(allChick, imageView, listBeans, deviceTypeAdapter);
        }
    }




    private void setClassList(DebugBean.List1Bean listBeans) {
        // Flattens the interface's drive slots into driveBeans in a fixed order, skipping null
        // slots. setDriveList then leaves out the disabled ones.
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
        if (listBeans.getDimmer()  != null) {
            driveBeans.add(listBeans.getDimmer());
        }
        if (listBeans.getKeypad() != null) {
            driveBeans.add(listBeans.getKeypad());
        }
        if (listBeans.getDali()  != null) {
            driveBeans.add(listBeans.getDali());
        }
        if (listBeans.getRs_232_1() != null) {
            driveBeans.add(listBeans.getRs_232_1());
        }
        if (listBeans.getRs_232_2()  != null) {
            driveBeans.add(listBeans.getRs_232_2());
        }
        if (listBeans.getRs_232_3()  != null) {
            driveBeans.add(listBeans.getRs_232_3());
        }
        if (listBeans.getRs_232_4()  != null) {
            driveBeans.add(listBeans.getRs_232_4());
        }
        if (listBeans.getIr_1()  != null) {
            driveBeans.add(listBeans.getIr_1());
        }
        if (listBeans.getIr_2()  != null) {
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
        if (listBeans.getIr_6()  != null) {
            driveBeans.add(listBeans.getIr_6());
        }
        if (listBeans.getIr_7() != null) {
            driveBeans.add(listBeans.getIr_7());
        }
        if (listBeans.getIr_8() != null) {
            driveBeans.add(listBeans.getIr_8());
        }
        if (listBeans.getVideosensor_1()  != null) {
            driveBeans.add(listBeans.getVideosensor_1());
        }
        if (listBeans.getRs_485_1()  != null) {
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
        if (listBeans.getDin_2()  != null) {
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
        if (listBeans.getAin_1()  != null) {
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

        if (listBeans.getRelay_1()  != null) {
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
        if (listBeans.getTcpip()  != null) {
            driveBeans.add(listBeans.getTcpip());
        }

        if (listBeans.getRs_232() != null) {
            driveBeans.add(listBeans.getRs_232());
        }
        if (listBeans.getRs_485() != null) {
            driveBeans.add(listBeans.getRs_485());
        }

        if (listBeans.getVoice_1()  != null) {
            driveBeans.add(listBeans.getVoice_1());
        }
    }


    private void showMenu() {
        // Drop-down under addProject. The first entry asks for a name of 2 to 19 characters and
        // sends create. The second shows the template panel.
        View menuView = View.inflate(getContext(), R.layout.menu_add_project, null);
        //注册监听事件
        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showCustom(getContext(),inflater,getString(R.string.create_project),"","","", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onDetail) {
                        if (onDetail) {
                            if (TipsDialog.tvDetail.getText()!= null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() <20) {
                                //发送添加项目
                                projectName = TipsDialog.tvDetail.getText().toString();

                                TipsDialog.alert.dismiss();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);

                                cmd = "project";
                                operation = "create";
                                requestManage();

                            } else  {
                                Toast.makeText(getContext(),getString(R.string.info_notnull),Toast.LENGTH_SHORT).show();
                                //说明下该空格 需要填写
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
            public void onClick(View v) {
               mPopupWindow.dismiss();
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }
        });


        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);//弹窗的宽度和高度

        mPopupWindow.setContentView(menuView);//设置主体布局
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ACTION_OUTSIDE arrives because the popup is outside-touchable. It closes the menu and
        // consumes the event.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //判断是不是点击了外部
                if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE ){
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });



        //弹出，需要指定弹出的父控件，还有x,y偏移量
        mPopupWindow.showAsDropDown(addProject,0,0);

    }


    public TextView showElseDataList(List<DeviceBean> basis) {
        // Opens a picker over basis and returns its confirm TextView, to which the caller attaches
        // the action. Taps store the chosen index in point1, point2 or TipsDialog.point3 according
        // to TipsDialog.pageSet, so callers set pageSet and reset the index first. Each call
        // replaces popupWindow with a new window, and the confirm handlers dismiss through that
        // field.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.item_log_cat, null);

        RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        final SeekAdapter adapter = new SeekAdapter(R.layout.item_seek_model, basis, getContext(), false);
        rv_else.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_else.setAdapter(adapter);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(getString(R.string.edit_autoif));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                if(TipsDialog.pageSet==1){
                    point1 = position;
                }else if(TipsDialog.pageSet==2){
                    point2 = position;
                }else{
                    TipsDialog.point3= position;
                }
                adapter.changeItemStatus(position);
            }
        });

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        // Landscape uses a window of 500 by 300 dp. Portrait spans the full width at 350 dp.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 500f), CommonUtils.dip2px(getContext(), 300f));
        }else{
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(getContext(), 350f));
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }

    /**
     * 添加驱动
     */
    private void setAddDrivers() {
        // Builds the driver popup, called from initView. Page 1 searches by class, manufacturer
        // and keyword, page 2 shows results and page 3 shows properties. The title bar's search,
        // add and save buttons change with the page, and DriversPage tracks which page is showing.
        popupView1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_test_drivers, null);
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
            public void onClick(View v) {
                // Back steps from 3 to 2 to 1 and closes the popup at 1, then hides the keyboard.
                if(DriversPage == 1){
                    popupWindow1.dismiss();
                }else if(DriversPage == 2){
                    DriversPage = 1;
                    driver_page1.setVisibility(View.VISIBLE);
                    tv_right_search.setVisibility(View.VISIBLE);
                    driver_page2.setVisibility(View.GONE);
                }else if(DriversPage == 3){
                    DriversPage = 2;
                    driver_page1.setVisibility(View.GONE);
                    tv_right_add.setVisibility(View.GONE);
                    tv_right_search.setVisibility(View.GONE);
                    driver_page3.setVisibility(View.GONE);
                    driver_page2.setVisibility(View.VISIBLE);
                }
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);        //强制隐藏键盘
                }
            }
        });
        et_driver_keyword.setText("");
        tv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search moves to the results page. The query reply fills productBeans and calls
                // setDriverList.
                DriversPage = 2;
                tv_tips.setText(getString(R.string.select_device));
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="query";//operation 表示操作名,例如query，add
                drivername = et_driver_keyword.getText().toString();
                requestManage();
            }
        });

        // The manufacturer picker stays disabled until a class with manufacturers is chosen.
        rl_brand_class.setEnabled(false);

        rl_driver_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageSet 3 routes picker taps into TipsDialog.point3.
                TipsDialog.pageSet = 3;
                TipsDialog.point3 = 0;
                showElseDataList(brandBeans1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                            // brandBeans1 was built from brandBeans in the same order, so point3
                            // indexes both. The manufacturers of that class fill brandBeans2 in
                            // manuBeans order.
                            productsclasssid = brandBeans.get(TipsDialog.point3).getId();

                            if(brandBeans.get(TipsDialog.point3).getManufacturers() != null){
                                rl_brand_class.setEnabled(true);

                                brandBeans2.clear();
                                manuBeans = brandBeans.get(TipsDialog.point3).getManufacturers();
                                for (BrandBean.ManuBean manuBean : brandBeans.get(TipsDialog.point3).getManufacturers()) {
                                    DeviceBean deviceBean = new DeviceBean();
                                    deviceBean.setClassid(manuBean.getId());
                                    deviceBean.setData(manuBean.getName());
                                    deviceBean.setNameen(manuBean.getName());
                                    deviceBean.setSelect(false);
                                    brandBeans2.add(deviceBean);
                                }
                            }

                            tv_driver_class.setText(brandBeans1.get(TipsDialog.point3).getData());
                        }

                    }
                });
            }
        });

        rl_brand_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog.pageSet = 4;
                TipsDialog.point3 = 0;
                showElseDataList(brandBeans2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                            manufacturersid = manuBeans.get(TipsDialog.point3).getId();
                            tv_brand_class.setText(brandBeans2.get(TipsDialog.point3).getData());
                        }
                    }
                });
            }
        });

        tv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the driver with the current properties as JSON, or [] when there are none.
                // The reply appends the new entry to the drive's list2 and redraws.
                popupWindow1.dismiss();
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="add";//operation 表示操作名,例如query，add
                drivername = et_driver_name.getText().toString();
                // Taken from the drive at addPosition, replacing any subinterfaceid set by tapping
                // an entry.
                subinterfaceid = driveBeans.get(addPosition).getListid();
                if(propertyBeans != null){
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {}.getType());
                }else{
                    properties = "[]";
                }
                requestManage();
            }
        });
        tv_right_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the properties and name of the selected entry, then renames it locally and
                // redraws without waiting for the reply.
                popupWindow1.dismiss();
                cmd="driver";//cmd表示功能类型,例如查询房间信息,查询驱动,查询品牌，传对应的参数就可以了
                operation="saveproperty";//operation 表示操作名,例如query，add
                drivername = et_driver_name.getText().toString();
                if(propertyBeans != null){
                    properties = gson.toJson(propertyBeans, new TypeToken<List<PropertyBean>>() {}.getType());
                }else{
                    properties = "[]";
                }
                requestManage();
                // driverDelete is the selected displayed row, and list2Index turns it into the
                // index in list2.
                driveBeans.get(addPosition).getList2().get(CloudManageActivity.list2Index(driveBeans.get(addPosition).getList2(), driverDelete)).setName(drivername);
                setDriveLower(addPosition);
            }
        });
        tv_line_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLineHelp();
            }
        });

        // Pulling the popup down closes it and resets DriversPage to 1.
        SmartRefreshLayout sl_page1 = popupView1.findViewById(R.id.sl_page1);
        sl_page1.setHeaderHeight(150);
        sl_page1.setHeaderTriggerRate(1);
        sl_page1.setReboundDuration(10);
        sl_page1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                popupWindow1.dismiss();
                DriversPage = 1;
            }
        });

        // The popup is 700 dp wide in landscape and full screen in portrait. The other popups in
        // this class use the same sizing.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            popupWindow1 = new PopupWindow(CommonUtils.dip2px(getContext(), 700f), ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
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
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow1.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void setAddZone(){
        // Room creation popup, built only when it is not already showing. The fixed-name field
        // opens a picker over roomLists, and choosing the custom entry (classid -1) shows a free
        // name field. The first room image is preselected as pic, so roomBean must hold at least
        // one image.
        if(zoneWindow==null || !zoneWindow.isShowing()){
            zoneView = LayoutInflater.from(getContext()).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left=zoneView.findViewById(R.id.iv_left);
            TextView tv_right=zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name=zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon=zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed=zoneView.findViewById(R.id.et_zone_fixed);
            RelativeLayout rl_zone_name=zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout ivLayout=zoneView.findViewById(R.id.ll_icon_view);
            rl_zone_name.setVisibility(View.GONE);
            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(TipsDialog.point3).getData());
                            et_zone_name.setText(roomLists.get(TipsDialog.point3).getData());
                            if(roomLists.get(TipsDialog.point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    zoneId =-1;
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);        //强制隐藏键盘
                    }

                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty name closes the popup and sends addroom. The reply replaces
                    // debugBean's zone and refreshes the zone list.
                    if (et_zone_name.getText().toString()!=null && et_zone_name.getText().toString().length()>0){
                        zoneWindow.dismiss();
                        roomName=et_zone_name.getText().toString();
                        cmd="zone";
                        operation="addroom";
                        requestZoneData();
                        zoneId =-1;
                    }else{
                        Toast.makeText(getContext(), getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList,getContext(),6);    //添加picture
            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
            pic=roomBean.getImages().get(0).getUrl();
            rv_zone_icon.setLayoutManager(manager1);
            rv_zone_icon.setAdapter(pictureChooseAdapter);

            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single selection: every picture is cleared before the tapped one is checked.
                    for (PictureBean bean : picList) {
                        bean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    pic=picList.get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            SmartRefreshLayout sl_page1 = zoneView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshlayout) {
                    zoneWindow.dismiss();
                    zoneId =-1;
                }
            });

            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                zoneWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700f), ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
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
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    private void setZoneCategory()
    {
        // Category popup for adding a class to a zone or devices to a class. Picking a class on
        // page 1 requests its device choices with getdevice and moves to page 2. The add button
        // sends add and the save button sends appendsave, and the reply branches in parseVerify
        // decide which of the two is visible.
        if (categoryWindow==null||!categoryWindow.isShowing())
        {
            classPage = 1;
            categoryView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zone_category,null);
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
            classAdapter1 = new DriveAdapter(R.layout.test_drives_item,classLists1,true);
            rv_type_class1.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_type_class1.setAdapter(classAdapter1);
            rv_type_class1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            classAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int viewmId) {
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

            classAdapter2 = new DriveAdapter(R.layout.test_drives_item,classLists2,true);
            rv_type_class2.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_type_class2.setAdapter(classAdapter2);
            rv_type_class2.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(getResources().getColor(R.color.upload_bg))
                    .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                    .build());
            classAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int viewmId) {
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
                public void onClick(View v) {
                    if (classPage==1) {
                        categoryWindow.dismiss();
                    }else if (classPage==2){
                        classPage = 1;
                        ll_type_class1.setVisibility(View.VISIBLE);
                        ll_class_all.setVisibility(View.GONE);
                        ll_class_other.setVisibility(View.GONE);
                        ll_class1.setVisibility(View.GONE);
                        ll_class15.setVisibility(View.GONE);
                        rv_light_class.setVisibility(View.GONE);
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                }
            });
            tv_device_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    // classid picks which part of deviceTypeBean to send, using the same mapping
                    // parseVerify uses when it stores getdevice replies: 1 enjoy, 11 or 7 light,
                    // 18 security, anything else ordinary.
                    if(classid.equals("1")){
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    }else if(classid.equals("11")|| classid.equals("7")){
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    }else if(classid.equals("18")){
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    }else{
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
                public void onClick(View v) {
                    categoryWindow.dismiss();
                    if(classid.equals("1")){
                        classData = gson.toJson(deviceTypeBean.getEnjoyBean(), DeviceTypeBean.EnjoyBean.class);
                    }else if(classid.equals("11")|| classid.equals("7")){
                        classData = gson.toJson(deviceTypeBean.getLightBean(), DeviceTypeBean.LightBean.class);
                    }else if(classid.equals("18")){
                        classData = gson.toJson(deviceTypeBean.getSecurityBean(), DeviceTypeBean.SecurityBean.class);
                    }else{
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
            smartRefreshLayout.setHeaderTriggerRate(1F);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    categoryWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                categoryWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                categoryWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            categoryWindow.setContentView(categoryView);
            categoryWindow.setFocusable(true);
            categoryWindow.setOutsideTouchable(true);
            categoryWindow.setAnimationStyle(R.style.anim_action_pop);
            categoryWindow.setClippingEnabled(true);
            categoryWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            categoryWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            categoryWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        categoryWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            categoryWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setZoneLimit(){
        // Room limits popup. Its list is bound by setLimitView when the type 1 reply arrives. Save
        // sends all limitBeans with type 2, and that reply reloads the zone list.
        if (LimitWindow == null || !LimitWindow.isShowing()){
            LimitView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zone_limit, null);
            ImageView iv_left = LimitView.findViewById(R.id.iv_left);
            TextView tv_device_save = LimitView.findViewById(R.id.tv_device_save);
            TextView tv_tips = LimitView.findViewById(R.id.tv_tips);
            rv_zone_limit = LimitView.findViewById(R.id.rv_zone_limit);
            iv_left.setOnClickListener(v -> LimitWindow.dismiss());
            tv_device_save.setOnClickListener(v -> {
                cmd = "zone";
                operation = "clientsroomslimits";
                limitsType = "2";
                limitsData = gson.toJson(limitBeans, new TypeToken<List<LimitBean>>(){}.getType());
                requestZoneData();
                LimitWindow.dismiss();
            });
            tv_tips.setText("");
            SmartRefreshLayout smartRefreshLayout = LimitView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1F);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LimitWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LimitWindow = new PopupWindow(CommonUtils.dip2px(getContext(), 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                LimitWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            LimitWindow.setContentView(LimitView);
            LimitWindow.setFocusable(true);
            LimitWindow.setOutsideTouchable(true);
            LimitWindow.setAnimationStyle(R.style.anim_action_pop);
            LimitWindow.setClippingEnabled(true);
            LimitWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            LimitWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            LimitWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        LimitWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            LimitWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setLimitView(){
        // Only the first LimitBean's client list is shown, so limitBeans must hold at least one
        // entry. Taps flip each client's checked flag in place, and save serializes the whole
        // list.
        limitAdapter = new LimitAdapter(R.layout.test_drives_item, limitBeans.get(0).getListclients());
        rv_zone_limit.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rv_zone_limit.setAdapter(limitAdapter);
        rv_zone_limit.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());

        limitAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (limitBeans.get(0).getListclients().get(position).isChecked()){
                    limitBeans.get(0).getListclients().get(position).setChecked(false);
                }else{
                    limitBeans.get(0).getListclients().get(position).setChecked(true);
                }
                limitAdapter.notifyDataSetChanged();
            }
        });
    }

        /** 帮助 */
    private void setLineHelp() {
        // Help popup whose WebView loads mUrl from the latest reply that carried url. JavaScript
        // and file access are enabled.
        if (helpWindow==null||!helpWindow.isShowing()){
            helpView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helpWindow.dismiss();
                }
            });
            WebSettings setting = wv_line_help.getSettings();
            setting.setJavaScriptEnabled(true);// 支持js
            setting.setAllowFileAccess(true);// 设置允许访问文件数据
            setting.setUseWideViewPort(true);// 这个属性设置H5里面的<meta>的生效
            setting.setLoadWithOverviewMode(true);// 设置webview加载的页面的模式，缩放至屏幕的大小
            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                // 网页内点击的链接仍在本 WebView 中打开
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps navigation inside the popup.
                    view.loadUrl(url);
                    return true;
                }
            });

            SmartRefreshLayout smartRefreshLayout = helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);               //刷新头长度
            smartRefreshLayout.setHeaderTriggerRate(1);   //触发刷新距离的比率
            smartRefreshLayout.setReboundDuration(10);     // 回弹动画时长（毫秒）
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });

            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                helpWindow = new PopupWindow(CommonUtils.dip2px(getContext(),700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {

                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);//设置可获取焦点
            helpWindow.setOutsideTouchable(true);//设置可点击外部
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
            helpWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

        /** 根据设备类型设置界面 */
    private void setTypeDevice() {
        // Switches the category popup to its device page and builds the choices for classid from
        // deviceTypeBean. The progress alert is dismissed in a runnable posted to rv_light_class,
        // so it runs on a later pass of the UI thread.
        ll_type_class1.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);
        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        rv_light_class.post(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        });
        // Class 1 shows a single-choice volume list and a multi-choice device list, and hides any
        // section whose list is empty.
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            //音量
            if (deviceTypeBean.getEnjoyBean().getVolume()!=null&&deviceTypeBean.getEnjoyBean().getVolume().size()>0){
                setDeviceType(rv_vol_class1,deviceTypeBean.getEnjoyBean().getVolume(),true,ll_all_class2,im_all_class2);
            }else {
                tv_class2.setVisibility(View.GONE);
            }
            //音乐
            if (deviceTypeBean.getEnjoyBean().getDevice()!=null&&deviceTypeBean.getEnjoyBean().getDevice().size()>0){
                setDeviceType(rv_chose_class1,deviceTypeBean.getEnjoyBean().getDevice(),false,ll_all_class3,im_all_class3);
            }else {
                tv_class3.setVisibility(View.GONE);
            }
        } else if (classid.equals("11")||classid.equals("7")) {  //灯光设备
            // Light classes group devices by kind: on/off, dimming, two-colour, RGB, RGBW, RGBWA
            // and RGBWAF. A group is added only when its list is non-empty.
            rv_light_class.setVisibility(View.VISIBLE);
            lightsBeans.clear();
            //开关
            if (deviceTypeBean.getLightBean().getRelay()!=null&&deviceTypeBean.getLightBean().getRelay().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // sid is a 1-based controller number and must be numeric. For example,
                            // sid 2 with three stored controllers labels the device with the id of
                            // controllersBeans[1]. A sid above the count leaves the label unset.
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
                //调光
            if (deviceTypeBean.getLightBean().getDimmer()!=null&&deviceTypeBean.getLightBean().getDimmer().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //双色
            if (deviceTypeBean.getLightBean().getColor()!=null&&deviceTypeBean.getLightBean().getColor().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgb
            if (deviceTypeBean.getLightBean().getRgb()!=null&&deviceTypeBean.getLightBean().getRgb().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbw
            if (deviceTypeBean.getLightBean().getRgbw()!=null&&deviceTypeBean.getLightBean().getRgbw().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbwa
            if (deviceTypeBean.getLightBean().getRgbwa()!=null&&deviceTypeBean.getLightBean().getRgbwa().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbwaf
            if (deviceTypeBean.getLightBean().getRgbwaf()!=null&&deviceTypeBean.getLightBean().getRgbwaf().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans,getContext(),controllersBeans);
            rv_light_class.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_light_class.setAdapter(lightAdapter);
        } else if (classid.equals("18")) {  //安防设备
            // Security: the first device is preselected, then the away, 24-hour and other lists
            // are shown when they are non-empty. With no devices, both time sections are hidden.
            ll_class15.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getSecurityBean().getDevice()!=null&&deviceTypeBean.getSecurityBean().getDevice().size()>0){
                deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                if (deviceTypeBean.getSecurityBean().getAway()!=null&&deviceTypeBean.getSecurityBean().getAway().size()>0){
                    setDeviceType(rv_security_class15,deviceTypeBean.getSecurityBean().getAway(),false,ll_all_class10,im_all_class10);
                }else {
                    tv_class10.setVisibility(View.GONE);
                }
                //24小时
                if (deviceTypeBean.getSecurityBean().getHour_24()!=null&&deviceTypeBean.getSecurityBean().getHour_24().size()>0){
                    setDeviceType(rv_security_time,deviceTypeBean.getSecurityBean().getHour_24(),false,ll_all_class11,im_all_class11);
                }else {
                    tv_class11.setVisibility(View.GONE);
                }
                //其他
                if (deviceTypeBean.getSecurityBean().getDevice()!=null&&deviceTypeBean.getSecurityBean().getDevice().size()>0){
                    ll_class_other.setVisibility(View.VISIBLE);
                    setDeviceType(rv_class_other,deviceTypeBean.getSecurityBean().getDevice(),false,ll_all_class1,im_all_class1);
                }else {
                    ll_class_other.setVisibility(View.GONE);
                }
            }else {
                tv_class10.setVisibility(View.GONE);
                tv_class11.setVisibility(View.GONE);
            }
        } else {  //ordinary
            // Any other class shows one multi-choice device list, hidden when it is empty.
            ll_class_other.setVisibility(View.VISIBLE);
            //普通设备
            if (deviceTypeBean.getOrdinaryBean().getDevice()!=null&&deviceTypeBean.getOrdinaryBean().getDevice().size()>0){
                setDeviceType(rv_class_other,deviceTypeBean.getOrdinaryBean().getDevice(),false,ll_all_class1,im_all_class1);
            }else {
                ll_class_other.setVisibility(View.GONE);
            }
        }
    }

        /** 全选设置 */
    private void setViewOnchick(LinearLayout allChick, ImageView imageView, List<DeviceTypeBean.ListBean> listBeans,
                                DeviceTypeAdapter classTypeAdapter) {
        // A one-element array holds the select-all state because the listener cannot reassign a
        // captured local. Each tap flips it and sets every bean to 1 or 0.
        final boolean[] isAll = {false};
        allChick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    private void setEditTemp(int msg){
        // Template form for project row msg. The type and share pickers fill tempBean. Confirm
        // requires a name, sends templatetype 1 with tempBean as JSON and marks the row as a
        // template locally.
        if (tempWindow==null||!tempWindow.isShowing()){
            tempView=LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_temp,null);
            ImageView iv_left=tempView.findViewById(R.id.iv_left);
            TextView tv_sure=tempView.findViewById(R.id.tv_sure);
            RelativeLayout rl_temp_type=tempView.findViewById(R.id.rl_temp_type);
            TextView tv_temp_type=tempView.findViewById(R.id.tv_temp_type);
            RelativeLayout rl_share_mode=tempView.findViewById(R.id.rl_share_mode);
            TextView tv_share_mode=tempView.findViewById(R.id.tv_share_mode);
            EditText et_temp_name = tempView.findViewById(R.id.et_temp_name);
            EditText et_temp_explain = tempView.findViewById(R.id.et_temp_explain);
            TempBean tempBean=new TempBean();
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_temp_name.getText().toString().length()>0){
                        tempWindow.dismiss();
                        tempBean.setTemplatename(et_temp_name.getText().toString());
                        tempBean.setTemplatenote(et_temp_explain.getText().toString());
                        cmd="project";
                        operation="template";
                        templatetype="1";
                        tempData=gson.toJson(tempBean,TempBean.class);
                        requestManage();
                        projectBean.get(msg).setIstemplets("1");
                    }else {
                        Toast.makeText(getContext(),getString(R.string.name_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            rl_temp_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet=1;
                    point1=0;
                    showElseDataList(classTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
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
                    TipsDialog.pageSet=2;
                    point2=0;
                    showElseDataList(shareTemps).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                                tempBean.setShareid(shareTemps.get(point2).getClassid());
                                tv_share_mode.setText(shareTemps.get(point2).getData());
                            }
                        }
                    });
                }
            });
            SmartRefreshLayout smartRefreshLayout=tempView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    tempWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                tempWindow=new PopupWindow(CommonUtils.dip2px(getContext(),700),ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                tempWindow=new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
            tempWindow.setContentView(tempView);
            tempWindow.setFocusable(true);
            tempWindow.setOutsideTouchable(true);
            tempWindow.setAnimationStyle(R.style.anim_action_pop);
            tempWindow.setClippingEnabled(true);
            tempWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            tempWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tempWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_OUTSIDE){
                        tempWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            tempWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        }
    }

    private void setClientAdd(int page) {
        // Client form. Page 1 adds a client and prefills the system name from the first
        // controller. Page 2 edits clientsBeans[clickId], with the user name locked and the
        // current role preselected. The add and save buttons each send a request through
        // requestClientData.
        if (clientWindow==null||!clientWindow.isShowing()){
            role="1";
            clientView=LayoutInflater.from(getContext()).inflate(R.layout.layout_client_view1,null);
            ImageView iv_left=clientView.findViewById(R.id.iv_left);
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
            if (page==1){
                tv_client_tips.setText(getString(R.string.add_client));
                et_sys_name.setText(controllersBeans.get(0).getControllersid()+"系统");
                et_suer_name.setEnabled(true);
                tv_right.setVisibility(View.VISIBLE);
            }else {
                tv_client_tips.setText(getString(R.string.edit_client));
                role=clientsBeans.get(clickId).getActor();
                et_suer_name.setText(clientsBeans.get(clickId).getUsername());
                et_sys_name.setText(clientsBeans.get(clickId).getName());
                if (clientsBeans.get(clickId).getRemarks()!=null){
                    et_sys_note.setText(clientsBeans.get(clickId).getRemarks());
                }
                tv_user.setText(clientsBeans.get(clickId).getActoruser());
                et_suer_name.setEnabled(false);
                tv_right_save.setVisibility(View.VISIBLE);
                // Actor 8, actor 6 or any other value selects the third, second or first entry of
                // userBeans, matching the order in which setCriteria added them.
                if (clientsBeans.get(clickId).getActor().equals("8")){
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(true);
                }else if (clientsBeans.get(clickId).getActor().equals("6")){
                    userBeans.get(0).setSelect(false);
                    userBeans.get(1).setSelect(true);
                    userBeans.get(2).setSelect(false);
                }else {
                    userBeans.get(0).setSelect(true);
                    userBeans.get(1).setSelect(false);
                    userBeans.get(2).setSelect(false);
                }

            }
            rl_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.pageSet=0;
                    TipsDialog.point3 = 0;
                    for (int i = 0; i < userBeans.size(); i++) {
                        // For example, role 6 sets point3 to 1, so confirming without a tap keeps
                        // the current role.
                        if (userBeans.get(i).getClassid().equals(role)) TipsDialog.point3 = i;
                    }
                    showElseDataList(userBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                                tv_user.setText(userBeans.get(TipsDialog.point3).getData());
                                role=userBeans.get(TipsDialog.point3).getClassid();
                                for (int i = 0; i < userBeans.size(); i++) {
                                    userBeans.get(i).setSelect(false);
                                }
                                userBeans.get(TipsDialog.point3).setSelect(true);
                            }
                        }
                    });
                }
            });
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The form closes before validation. A missing user name or system name shows
                    // a toast, and nothing is sent.
                    clientWindow.dismiss();
                    cmd="client";
                    operation="add";
                    userName=et_suer_name.getText().toString();
                    sysname=et_sys_name.getText().toString();
                    remarks=et_sys_note.getText().toString();
                    if (sysname.length()>0&&userName.length()>0){
                        requestClientData();
                    }else {
                        Toast.makeText(getContext(),getString(R.string.sys_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            tv_right_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientWindow.dismiss();
                    cmd="client";
                    operation="save";
                    sysname=et_sys_name.getText().toString();
                    remarks=et_sys_note.getText().toString();
                    if (sysname.length()>0){
                        // The local client is updated before the request goes out.
                        clientsBeans.get(clickId).setActor(role);
                        clientsBeans.get(clickId).setName(sysname);
                        clientsBeans.get(clickId).setRemarks(remarks);
                        requestClientData();
                    }else {
                        Toast.makeText(getContext(),getString(R.string.sys_unempty),Toast.LENGTH_SHORT).show();
                    }

                }
            });
            SmartRefreshLayout smartRefreshLayout=clientView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    clientWindow.dismiss();
                }
            });
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                clientWindow=new PopupWindow(CommonUtils.dip2px(getContext(),700),ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                clientWindow=new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
            clientWindow.setContentView(clientView);
            clientWindow.setFocusable(true);
            clientWindow.setOutsideTouchable(true);
            clientWindow.setAnimationStyle(R.style.anim_action_pop);
            clientWindow.setClippingEnabled(true);
            clientWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            clientWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            clientWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction()==MotionEvent.ACTION_OUTSIDE){
                        clientWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            clientWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
        }
    }

    private void requestTemplate() {
        // Hides the progress alert after 5 seconds, whether or not the reply has arrived.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        },5000);
        // The token is the MD5 of cmd, operation, serial and idcode written as key=value pairs
        // joined by a vertical bar, for example
        // cmd=project|operation=templateprojects|sn=<serial>|idcode=<idcode>.
        String data="cmd="+cmd+"|operation="+operation+"|sn="+systemBean.getSn()+"|idcode="+idcode;
        String token= MD5Utils.md5(data);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", cmd);
        params.put("operation", operation);
        params.put("lang", lang);
        params.put("id", "0");
        // The filters come from the picker indices. point1 0 sends classid 123 for All, and point2
        // 0 sends shareid 0.
        params.put("classid", classBeans.get(point1).getClassid());
        params.put("shareid",shareBeans.get(point2).getClassid());
        params.put("keyword", keyword);
        params.put("page", "1");
        // Fetches a single page of up to 99 templates.
        params.put("limit", "99");
        params.put("controllersid", controllersid);
        params.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result=response.body().string();
                Log.d("result","result="+result);
                parseVerify(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure only a log line is written, and the progress alert is left to the
                // 5-second timer.
                Log.d("TAG", "failed");

            }
        });
    }

    private void requestManage() {
        // Same 5-second hide of the progress alert as in the other request methods.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {
            String data;
            // Without an operation, as for switchmode, the token string drops that segment. This
            // matches the form, which also leaves out operation.
            if (!operation.equals("")) {
                data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                data = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the form keys in sorted order. Each action below adds
            // its own fields, and lang, controllersid and token are added after them.
            Map<String, String> params = new ConcurrentSkipListMap<>();
            params.put("cmd", cmd);
            if (!operation.equals("")) {
                params.put("operation", operation);
            }
            // Creating from a template sends the template's id and the new name, with a page and
            // limit.
            if (cmd.equals("project") && operation.equals("addtempleteproject")) {
                params.put("id", projectId);
                params.put("name", projectName);
                params.put("page", "1");
                params.put("limit", "100");
            }
            if (cmd.equals("project") && operation.equals("create")) {
                params.put("name", projectName);
            }
            if (cmd.equals("project") && operation.equals("setbackup")||operation.equals("deletebackup")) {
                params.put("id", projectId);
                params.put("name", backupName);
            }
            // The template action sends the project, templatetype 1 or 0, and the TempBean JSON.
            if (cmd.equals("project") && operation.equals("template")) {
                params.put("id", projectId);
                params.put("templatetype", templatetype);
                params.put("data",tempData);
            }
            if (cmd.equals("project") && operation.equals("download") || operation.equals("delete") || operation.equals("backup")||operation.equals("getbackup")||operation.equals("verify")) {
                params.put("id", projectId);
            }
            if (cmd.equals("project") && operation.equals("edit")) {
                params.put("id", projectId);
            }
            if (cmd.equals("driver") && operation.equals("getclass")) {
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
            }
            // Add names the driver, interface, subinterface, properties, display name, client and
            // the controller selected at depth 3.
            if (cmd.equals("driver") && operation.equals("add")) {
                params.put("id", projectId);
                params.put("driverid", driverid);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("properties", properties);
                params.put("drivername", drivername);
                params.put("clientsid", clientsid);
                params.put("selectcontrollerid", controller);
            }
            // Save sends the same fields as add except driverid.
            if (cmd.equals("driver") && operation.equals("saveproperty")) {
                params.put("id", projectId);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("properties", properties);
                params.put("drivername", drivername);
                params.put("clientsid", clientsid);
                params.put("selectcontrollerid", controller);
            }
            // Driver delete sends the project, the type and the selected controller. Type 2 also
            // names the entry through its interface, driver, subinterface, cloud driver and client
            // ids.
            if (cmd.equals("driver") && operation.equals("delete")) {
                params.put("id", projectId);
                params.put("type", deleteType);
                params.put("selectcontrollerid", controller);
                if (deleteType.equals("2")) {
                    params.put("interfaceid", interfaceid);
                    params.put("driverid", driverid);
                    params.put("subinterfaceid", subinterfaceid);
                    params.put("cloudriversid", cloudriversid);
                    params.put("clientsid", clientsid);
                }
            }
            // The search filters by keyword, class and manufacturer and fetches up to 100 results.
            if (cmd.equals("driver") && operation.equals("query")) {
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("drivername", drivername);
                params.put("productsclasssid", productsclasssid);
                params.put("manufacturersid", manufacturersid);
                params.put("page", "1");
                params.put("limit", "100");
            }
            // Property fetch. type 1 comes from the add flows and type 2 from editing an existing
            // entry.
            if (cmd.equals("driver") && operation.equals("getproperty")) {
                params.put("id", projectId);
                params.put("interfaceid", interfaceid);
                params.put("subinterfaceid", subinterfaceid);
                params.put("driverid", driverid);
                params.put("type", type);
                params.put("selectcontrollerid", controller);
            }
            // Adds a controller, whose id was typed in setAddHost, to the project.
            if (cmd.equals("driver") && operation.equals("addcontroller")) {
                params.put("id", projectId);
                params.put("addcontrollersid", addcontrollersid);
                params.put("clientsid", clientsid);
            }
            params.put("lang", lang);
            // controllersid is the value from the latest reply, not the stored controller list.
            params.put("controllersid", controllersid);
            params.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, params, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read once and passed to parseVerify, which switches to the UI
                    // thread for its view updates.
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
        }catch (Exception e){
            // Any exception while building the form closes the progress alert and is logged, and
            // nothing is sent.
            TipsDialog.alert1.dismiss();
            Log.d(TAG,e.getMessage());
        }
    }

    /**
     * 请求用户数据
     */
    private void requestClientData() {
        // Client requests. Query lists clients, add sends the user name, system name, role and
        // remarks, save sends the same fields for clientId, and delete sends only clientId.
        // controllersid comes from the first stored controller rather than from the last reply.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {

            String param = null;
            if (!operation.equals("")) {
                param = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            // token
            String token = MD5Utils.md5(param);

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", cmd);
            if (!operation.equals("")) {
                stringMap.put("operation", operation);

            }
            stringMap.put("lang", lang);
            //用户添加
            if (cmd.equals("client") && operation.equals("add")) {

                stringMap.put("username", userName);
                stringMap.put("sysname", sysname);
                stringMap.put("role", role);
                stringMap.put("remarks", remarks);
                stringMap.put("clientsid", clientsid);

            }
            //用户编辑
            if (cmd.equals("client") && operation.equals("save")) {

                stringMap.put("id", clientId);
                stringMap.put("sysname", sysname);
                stringMap.put("role", role);
                stringMap.put("remarks", remarks);
                stringMap.put("clientsid", clientsid);

            }
            //用户删除
            if (cmd.equals("client") && operation.equals("delete")) {

                stringMap.put("id", clientId);
                stringMap.put("clientsid", clientsid);


            }

            stringMap.put("controllersid", controllersBeans.get(0).getControllersid());

            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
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

    private void requestZoneData() {
        // Zone requests. Each operation adds the project id and whichever room, class, subpage,
        // device or data fields it needs, all read from fields that earlier taps set.
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {

            String param = null;
            if (!operation.equals("")) {
                param = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            // token
            String token = MD5Utils.md5(param);

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", cmd);
            if (!operation.equals("")) {
                stringMap.put("operation", operation);

            }
            // Fetches the device choices of the class picked in the category popup.
            if (cmd.equals("zone") && operation.equals("getdevice")) {
                stringMap.put("id", projectId);
                stringMap.put("classid", classid);
            }
            //房间添加
            if (cmd.equals("zone") && operation.equals("addroom")) {

                // New room with the name and picture chosen in setAddZone.
                stringMap.put("id", projectId);
                stringMap.put("name", roomName);
                stringMap.put("pic", pic);
                stringMap.put("clientsid", clientsid);


            }
            //房间删除
            if (cmd.equals("zone") && operation.equals("deleteroom")) {
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("clientsid", clientsid);


            }
            //分类删除
            if (cmd.equals("zone") && operation.equals("deleteclass")) {
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                // subpageid and models of the selected class identify the class to delete.
                stringMap.put("subpageid", subpageid);
                stringMap.put("models", models);
                stringMap.put("clientsid", clientsid);


            }
            //设备删除
            if (cmd.equals("zone") && operation.equals("deletedevice")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("subpageid", subpageid);
                // deviceid, models and type come from the row selected in the item or digital
                // layer.
                stringMap.put("deviceid", deviceid);
                stringMap.put("models", models);
                stringMap.put("type", type);
                stringMap.put("clientsid", clientsid);


            }
            //分类添加
            if (cmd.equals("zone") && operation.equals("add")) {

                stringMap.put("id", projectId);
                // Adds a class named className with the selection serialized into classData.
                stringMap.put("zoneid", zoneid);
                stringMap.put("name", className);
                stringMap.put("classid", classid);
                stringMap.put("data", classData);
                stringMap.put("clientsid", clientsid);


            }
            //分类添加-设备
            if (cmd.equals("zone") && operation.equals("appenddevice")) {

                // Asks for the device choices of the entered class, and the reply opens the
                // category popup in save mode.
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("classid", classid);
                stringMap.put("subpageid", subpageid);

            }
            //设备保存
            if (cmd.equals("zone") && operation.equals("appendsave")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("classid", classid);
                stringMap.put("subpageid", subpageid);
                stringMap.put("data", classData);
                stringMap.put("clientsid", clientsid);


            }
            //编辑设备
            if (cmd.equals("zone") && operation.equals("editedevice")) {

                // Rename carries the old and new names with the device's ids.
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("deviceid", deviceid);
                stringMap.put("classid", classid);
                stringMap.put("type", type);
                stringMap.put("olddevicename", olddevicename);
                stringMap.put("newdevicename", newdevicename);
                stringMap.put("clientsid", clientsid);


            }
            //移动
            if (cmd.equals("zone") && operation.equals("move")) {

                // rowindex and moveData come from setImUpdata.
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("rowindex", rowindex);
                stringMap.put("subpageid", subpageid);
                stringMap.put("data", moveData);
                stringMap.put("clientsid", clientsid);


            }
            //分享
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {

                // limitsType 1 loads the limits for the selected room and 2 saves limitsData.
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("username", username);
                stringMap.put("type", limitsType);
                stringMap.put("data", limitsData);
                stringMap.put("clientsid", clientsid);


            }
            //排序
            if (cmd.equals("zone") && operation.equals("sort")) {

                // Sort of the subpage digitals, with moveData holding the renumbered list.
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("subpageid", subpageid);
                stringMap.put("name", "");
                stringMap.put("data", moveData);


            }

            stringMap.put("lang", lang);
            stringMap.put("controllersid", controllersBeans.get(0).getControllersid());

            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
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

    private void requestVerify() {
        // logincheck. The controller id is the first stored controller's, or empty when there are
        // none. The token uses systemBean's idcode rather than the field, and the password is sent
        // as the MD5 of the typed text.
        String controllerId = "";
        if (controllersBeans != null && controllersBeans.size() > 0) {
            controllerId = controllersBeans.get(0).getControllersid();
        }

        String param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        // token
        String token = MD5Utils.md5(param);

        String password = MD5Utils.md5(etPass.getText().toString());

        Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
        //必要参数
        stringMap.put("cmd", cmd);
        stringMap.put("lang", lang);
        stringMap.put("controllersid", controllerId);
        stringMap.put("username", username);
        stringMap.put("password", password);

        stringMap.put("token", token);


        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseVerify(result);

            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure only a log line is written.
                Log.d("TAG", "failed");
            }

        });
    }

    //替换控制器请求
    private void requestReplace(String sn, String originalSn) {
        // Replaces a controller with fixed cmd driver and operation replacecontroller, the old and
        // new ids, the project and the stored user. snId keeps the new id so the reply can find
        // the matching system.
        try {

            snId = sn;
            String param = "cmd=driver|operation=replacecontroller|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            // token
            String token = MD5Utils.md5(param);

            String user = (String) MySPUtils.getParam(getContext(), "user", "");

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", "driver");
            stringMap.put("operation", "replacecontroller");
            stringMap.put("originalcontrollersid", originalSn);
            stringMap.put("controllersid", sn);
            stringMap.put("id", projectId);
            stringMap.put("user", user);
            stringMap.put("lang", lang);
            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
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

    //处理替换控制器返回消息
    private void parseReplace(String body) {
        // Reads msg and code and stores any returned systems through updataSys. Then, on the UI
        // thread, it toasts msg and, for code 0, ok or pass, renames a single stored controller
        // locally and verifies again.
        try {
            JSONObject jObject = new JSONObject(body);
            msg = jObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jObject.getString("code");
            Log.d(TAG, "code=" + code);
            if (jObject.has("controllersid")) {
                jObject.getString("controllersid");
            }
            if (jObject.has("data")) {
                String data = jObject.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                if (jsonObject2.has("Mysystems")) {
                    String mysystems = jsonObject2.getString("Mysystems");
                    updataSys(mysystems);
                }

            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    if (code.equals("0") || code.equals("ok") || code.equals("pass")) {

                        // The new id is written locally only when exactly one controller is
                        // stored.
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

    private void updataSys(String data) {

        // Parses the Mysystems array into SystemBeans and the controllers inside each group. The
        // system whose controllersid equals snId becomes current. Every stored system and
        // controller is then replaced with the parsed ones.
        List<SystemBean> systemBeans = new ArrayList<>();
        List<ControllersBean> controllerLists = new ArrayList<>();
        if (data != null && !TextUtils.isEmpty(data)) {

            try {
                JSONArray mysystemsJSONArray = new JSONArray(data);
                for (int i = 0; i < mysystemsJSONArray.length(); i++) {
                    JSONObject object = mysystemsJSONArray.getJSONObject(i);
                    String name = object.getString("name");
                    String ip = object.getString("ip");
                    String user = object.getString("user");
                    String sn = object.getString("sn");
                    String ports = object.getString("ports");
                    String actor = object.getString("actor");
                    String mac = object.getString("mac");
                    String osversion = object.getString("osversion");
                    String appversion = object.getString("appversion");
                    String boottime = object.getString("boottime");
                    String bindingtime = object.getString("bindingtime");
                    String themes = object.getString("themes");
                    String stylesheets = object.getString("stylesheets");
                    String usersid = object.getString("usersid");
                    String controllersid = object.getString("controllersid");
                    String clientsid = object.getString("clientsid");
                    String idcode = object.getString("idcode");
                    String guid = object.getString("guid");
                    String vision = object.getString("vision");
                    String logicvision = object.getString("logicvision");
                    String citycode = object.getString("citycode");
                    String longitude = object.getString("longitude");
                    String latitude = object.getString("latitude");
                    String group = object.getString("group");
                    String programmer = "";
                    if (object.has("programmer")) {
                        programmer = object.getString("programmer");
                    }
                    String timezone = "";
                    if (object.has("timezone")) {
                        timezone = object.getString("timezone");
                    }
                    String cityid = "0";
                    if (object.has("cityid")) {
                        cityid = object.getString("cityid");
                    }
                    String groupid = null;
                    //获取控制信息
                    JSONObject controllers = null;
                    // group is a JSON string holding groupid and a controllers array, and each
                    // controller in it becomes a ControllersBean.
                    if (group != null && !TextUtils.isEmpty(group)) {
                        controllers = new JSONObject(group);
                        groupid = controllers.getString("groupid");
                        String groupData = controllers.getString("controllers");
                        if (groupData != null && !TextUtils.isEmpty(groupData)) {
                            JSONArray contArray = new JSONArray(groupData);
                            for (int j = 0; j < contArray.length(); j++) {
                                JSONObject controll = contArray.getJSONObject(j);
                                String sid = controll.getString("sid");
                                String controllersids = controll.getString("controllersid");
                                String controllersSn = controll.getString("sn");
                                String controllersIdcode = controll.getString("idcode");
                                String controllersIp = controll.getString("ip");

                                ControllersBean controllersBean = new ControllersBean();
                                controllersBean.setSid(sid);
                                controllersBean.setControllersid(controllersids);
                                controllersBean.setSn(controllersSn);
                                controllersBean.setIdcode(controllersIdcode);
                                controllersBean.setIp(controllersIp);
                                // this.clientsid is the fragment's client id. The local clientsid
                                // of the same name holds the system's own.
                                controllersBean.setClientsid(String.valueOf(this.clientsid));
                                controllerLists.add(controllersBean);
                            }
                        }
                    }

                    SystemBean systemBean = new SystemBean();
                    systemBean.setName(name);
                    systemBean.setIp(ip);
                    systemBean.setUser(user);
                    systemBean.setSn(sn);
                    systemBean.setPorts(ports);
                    systemBean.setActor(Integer.parseInt(actor));
                    systemBean.setMac(mac);
                    systemBean.setOsversion(osversion);
                    systemBean.setAppversion(appversion);
                    systemBean.setBoottime(boottime);
                    systemBean.setBindingtime(bindingtime);
                    systemBean.setThemes(themes);
                    systemBean.setStylesheets(stylesheets);
                    systemBean.setUsersid(usersid);
                    systemBean.setControllersid(controllersid);
                    systemBean.setClientsid(clientsid);
                    systemBean.setIdcode(idcode);
                    systemBean.setVision(vision);
                    systemBean.setLogicvision(logicvision);
                    systemBean.setCitycode(citycode);
                    systemBean.setLongitude(longitude);
                    systemBean.setLatitude(latitude);
                    systemBean.setGroup(group);
                    systemBean.setGroupid(groupid);
                    systemBean.setGuid(guid);
                    systemBean.setCityid(cityid);
                    systemBean.setProgrammer(programmer);
                    systemBean.setTimezone(timezone);

                    systemBeans.add(systemBean);
                    // The system for the new controller id replaces systemBean, idcode and
                    // clientsid, so later tokens use its idcode.
                    if (systemBean.getControllersid().equals(snId)) {
                        this.systemBean = systemBean;
                        this.idcode = systemBean.getIdcode();
                        this.clientsid = this.systemBean.getClientsid();
                    }


                }

            } catch (JSONException e) {
                // A malformed entry throws before any stored row is deleted.
                throw new RuntimeException(e);
            }
        }
        // Old rows are deleted only after parsing, then the parsed lists are stored. An empty data
        // string clears both tables and stores nothing.
        deleteSystem();
        systemBeanDao.addList(systemBeans);
        controllersBeanDao.addList(controllerLists);
        // Only for the first controller is the systemSn preference moved to the new system's
        // serial.
        if (controllerP == 0) {
            for (SystemBean systemBean : systemBeans) {
                if (systemBean.getControllersid().equals(snId)) {
                    MySPUtils.setParam(getContext(), "systemSn", systemBean.getSn());
                }
            }
        }

    }

    private void deleteSystem() {
        // Deletes every stored system row and then every stored controller row, one at a time.
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBeans != null && systemBeans.size() > 0) {
            for (SystemBean systemBean : systemBeans) {
                systemBeanDao.delete(systemBean);
            }
        }

        List<ControllersBean> controllersBeans = controllersBeanDao.queryForAll();
        if (controllersBeans != null && controllersBeans.size() > 0) {
            for (ControllersBean controllersBean : controllersBeans) {
                controllersBeanDao.delete(controllersBean);
            }
        }
    }


    private void parseVerify(String response) {

        // Handles every reply except controller replacement, in two parts. On the calling thread,
        // a code 0 reply has its data deserialized into the fields for the current cmd and
        // operation, then the common keys of a data object are picked up. On the UI thread the
        // same pair chooses the screen update. Any other code closes the alert and toasts msg.
        try {
            JSONObject jsonObject = new JSONObject(response);
            //根据属性名称拿到对应的值
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code);
            // data is read only for code 0. A reply without data then throws JSONException, which
            // closes both dialogs.
            if (code.equals("0")) {
                data = jsonObject.getString("data");
                Log.d(TAG, "data=" + data);
                //解析一次data 转化为对应的Bean
                if (cmd.equals("project") && operation.equals("edit")){
                    // The whole project tree replaces debugBean. Zone replies later replace only
                    // its zone part.
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("project") && operation.equals("getbackup")){
                    Type token = new TypeToken<List<RestoreBean>>() {
                    }.getType();
                    restoreBeans = gson.fromJson(data, token);
                }else if (cmd.equals("project") && operation.equals("deletebackup")){
                    Type token = new TypeToken<List<RestoreBean>>() {
                    }.getType();
                    restoreBeans = gson.fromJson(data, token);
                }else if (cmd.equals("driver") && operation.equals("addcontroller")){
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("driver") && operation.equals("delete")){
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("driver") && operation.equals("getclass")) {
                    Type token = new TypeToken<List<BrandBean>>() {
                    }.getType();
                    // Class options for the driver picker, copied into brandBeans1 in the same
                    // order.
                    brandBeans = gson.fromJson(data, token);
                    if (brandBeans != null){
                        brandBeans1.clear();
                        for (BrandBean bean : brandBeans){
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(bean.getId());
                            deviceBean.setData(bean.getName());
                            deviceBean.setNameen(bean.getName());
                            deviceBean.setSelect(false);
                            brandBeans1.add(deviceBean);
                        }
                    }
                }else if (cmd.equals("driver") && operation.equals("add")){
                    String data0 = "";
                    // The add reply may be an array or a single object. With an array only its
                    // first element is used.
                    if (isJsonList(data)) {
                        JSONArray jsonArray1 = new JSONArray(data);
                        data0 = jsonArray1.getString(0);
                        list2Bean = gson.fromJson(data0, DebugBean.List2Bean.class);
                    }else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    // Appending to the drive's own list2 makes setDriveLower show the new entry
                    // when it redraws.
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                }else if (cmd.equals("zone") && operation.equals("getroom")){
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    for (RoomBean.RoomsBean bean : roomBean.getRooms()){
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(bean.getId());
                        deviceBean.setData(bean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    // A custom option with classid -1 is appended after the server's rooms, and
                    // setAddZone shows the free name field for it.
                    DeviceBean bean = new DeviceBean();
                    bean.setClassid("-1");
                    bean.setData(getString(R.string.cust));
                    bean.setSelect(false);
                    roomLists.add(bean);
                }else if (cmd.equals("zone") && operation.equals("addroom")){
                    // Zone replies for addroom, add, appendsave, sort, move and deletedevice
                    // replace debugBean's zone part, so the next layer redraw reads the server's
                    // tree.
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("add")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("appendsave")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("getclass")){
                    Type token = new TypeToken<List<RoomBean.ClassBean>>() {
                    }.getType();
                    classList = gson.fromJson(data, token);
                }else if (cmd.equals("zone") && operation.equals("getdevice")){
                    // Device choices are stored by class. 1 is enjoy, 11 or 7 is light, 18 is
                    // security, and anything else is ordinary, the same mapping the category popup
                    // uses to serialize them.
                    if (classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if (classid.equals("11") || classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if (classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if (cmd.equals("zone") && operation.equals("appenddevice")){
                    if (classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if (classid.equals("11") || classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if (classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if (cmd.equals("zone") && operation.equals("clientsroomslimits")){
                    if (limitsType.equals("1")){
                        Type token = new TypeToken<List<LimitBean>>() {
                        }.getType();
                        limitBeans = gson.fromJson(data, token);
                        // When the reply carries no checked key anywhere, every client of every
                        // limit starts checked. A reply that contains checked keeps the server's
                        // flags.
                        if (data.indexOf("checked")==-1){
                            if (limitBeans.size()>0){
                                for (int ii=0;ii<limitBeans.size();ii++){
                                    for (int jj=0;jj<limitBeans.get(ii).getListclients().size();jj++){
                                        limitBeans.get(ii).getListclients().get(jj).setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }else if (cmd.equals("zone") && operation.equals("deletedevice")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }

                // Fields that can arrive in any data object are picked up whatever the action.
                // Array replies skip this block.
                if (isJsonObject(data)) {
                    JSONObject JsonObject2 = new JSONObject(data);
                    if (JsonObject2.has("drivers")) {
                        drivers = JsonObject2.getString("drivers");
                        Log.d(TAG, "drivers=" + drivers);
                    }
                    if (JsonObject2.has("url")) {
                        mUrl = JsonObject2.getString("url");
                        Log.d(TAG, "mUrl=" + mUrl);
                    }
                    if (JsonObject2.has("clients")) {
                        clients = JsonObject2.getString("clients");
                        Log.d(TAG, "clients=" + clients);
                        Type token = new TypeToken<List<ClientsBean>>() {
                        }.getType();
                        clientsBeans = gson.fromJson(clients, token);
                    }
                    if (JsonObject2.has("serverurl")) {
                        serverurl = JsonObject2.getString("serverurl");
                        // serverurl is prefixed with the hosts.server system property, or its
                        // default, before it is used for downloads.
                        serverurl = System.getProperty("hosts.server", "http://server.example") + serverurl;
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                        // Pictures come from roomBean, filled by an earlier getroom reply. Images
                        // missing from the local cache are downloaded by server address plus
                        // relative path, and are looked up in the cache by the relative path.
                        for (RoomBean.ImagesBean bean : roomBean.getImages()) {
                            if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                                String key = bean.getUrl();
                                if (!TextUtils.isEmpty(key)) {
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(key);
                                    if (bitmap == null) {
                                        LocalCacheUtils.downLoadBitmap(serverurl + bean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(bean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                    // Search results are read from the drivers key picked up above.
                    if (cmd.equals("driver") && operation.equals("query")){
                        Type token = new TypeToken<List<ProductBean>>() {
                        }.getType();
                        productBeans = gson.fromJson(drivers, token);
                    }
                    if (JsonObject2.has("properties")) {
                        properties = JsonObject2.getString("properties");
                        Log.d(TAG, "properties=" + properties);
                    }
                    if (JsonObject2.has("drivername")) {
                        drivername = JsonObject2.getString("drivername");
                        Log.d(TAG, "drivername=" + drivername);
                    }
                    // properties, picked up above, becomes the list the property editor binds to.
                    if (cmd.equals("driver") && operation.equals("getproperty")){
                        Type token = new TypeToken<List<PropertyBean>>() {
                        }.getType();
                        propertyBeans = gson.fromJson(properties, token);
                    }
                    if (JsonObject2.has("debugmodel")) {
                        debugmodel = JsonObject2.getString("debugmodel");  //调试模式
                        Log.d(TAG, "debugmodel=" + debugmodel);
                    }
                    // Only one of onl, deb and off is read, in that priority, and its text is
                    // shown under the mode.
                    if (JsonObject2.has("onl")) {
                        deb = JsonObject2.getString("onl");
                        Log.d(TAG, "onl=" + deb);
                    }else if (JsonObject2.has("deb")){
                        deb = JsonObject2.getString("deb");
                        Log.d(TAG, "deb=" + deb);
                    }else if (JsonObject2.has("off")){
                        deb = JsonObject2.getString("off");
                        Log.d(TAG, "off=" + deb);
                    }
                    if (JsonObject2.has("controllersid")) {
                        controllersid = JsonObject2.getString("controllersid");
                        Log.d(TAG, "controllersid=" + controllersid);
                    }
                    if (JsonObject2.has("controllersprojects")) {
                        controllersprojects = JsonObject2.getString("controllersprojects");
                        Log.d(TAG, "controllersprojects=" + controllersprojects);
                        Type token = new TypeToken<List<ProjectBean>>() {
                        }.getType();
                        // controllersprojects replaces projectBean, the list the project list and
                        // the handler's row actions read.
                        projectBean = gson.fromJson(controllersprojects, token);
                    }
                    if (JsonObject2.has("templateprojects")) {
                        templateprojects = JsonObject2.getString("templateprojects");
                        Log.d(TAG, "templateprojects=" + templateprojects);
                        Type token = new TypeToken<List<ProjectBean>>() {
                        }.getType();
                        modelBeans = gson.fromJson(templateprojects, token);
                    }
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the progress dialog opened for project edit before any branch runs.
                    DialogUtils.closeDialog();
                    if (code.equals("0")) {
                        if (cmd.equals("logincheck")) {
                            tvNameProject.setText(controllersid + getString(R.string.system_test));
                            tvNameClient.setText(controllersid + getString(R.string.system_test));
                            tvNameRestore.setText(controllersid + getString(R.string.system_test));
                            // ONLINE enables the switch-mode button and uses the online colour.
                            // DEBUG disables it in red, and any other value disables it in grey.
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
                            }else {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.sb_line));
                                tvModelTips.setTextColor(getResources().getColor(R.color.sb_line));
                            }
                            tvModel.setText(debugmodel);
                            tvModelTips.setVisibility(View.VISIBLE);
                            tvModelTips.setText(deb);
                            setProjectList();
                            // The mode tip disappears after 5 seconds.
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModelTips.setVisibility(View.GONE);
                                }
                            }, 5000);
                        }else if (cmd.equals("switchmode")){
                            // The mode label turns to DEBUG 15 seconds after the switch succeeds,
                            // without a new query.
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
                        }else if (cmd.equals("project") && operation.equals("download")){
                            // After a download the label turns to ONLINE 15 seconds later.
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
                        }else if (cmd.equals("project") && operation.equals("create")){
                            setProjectList();
                            detail_text = getString(R.string.create_yun);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("delete")){
                            detail_text = getString(R.string.delete_yun);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("templateprojects")){
                            setModelList();
                        }else if (cmd.equals("project") && operation.equals("edit")){
                            // Opens project settings at depth 2 with the controller id in the
                            // title.
                            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
                            llProjectView.setVisibility(View.GONE);
                            llDriverView.setVisibility(View.VISIBLE);
                            llProjectSet.setVisibility(View.VISIBLE);
                            llDeviceSet.setVisibility(View.GONE);
                            TipsDialog.alert1.dismiss();
                        }else if (cmd.equals("project") && operation.equals("getbackup")){
                            setRestoreData();
                        }else if (cmd.equals("project") && operation.equals("addtempleteproject")){
                            setProjectList();
                            detail_text = getString(R.string.add_success);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("setbackup")){
                            llProjectTest.setVisibility(View.VISIBLE);
                            llProjectRestore.setVisibility(View.GONE);
                        }else if (cmd.equals("project") && operation.equals("deletebackup")){
                            setRestoreData();
                        }else if (cmd.equals("driver") && operation.equals("query")){
                            // Reshapes the search results for ProjectAdapter with debug set to
                            // gone. certified 1 shows the in-use label, other values show 0, and a
                            // null certified leaves the status unset.
                            drvierBeans.clear();
                            for (ProductBean bean : productBeans){
                                ProjectBean bean1 = new ProjectBean();
                                bean1.setName(bean.getName());
                                bean1.setId(bean.getId());
                                bean1.setCreateTime(bean.getCreatedtime());
                                bean1.setTemplatenote(bean.getProductmodel());
                                bean1.setDebug("gone");
                                if (bean.getCertified() != null){
                                    if (bean.getCertified().equals("1")){
                                        bean1.setStatus(getString(R.string.useing));
                                    }else {
                                        bean1.setStatus("0");
                                    }
                                }
                                drvierBeans.add(bean1);
                            }
                            setDriverList();
                        }else if (cmd.equals("driver") && operation.equals("getproperty")){
                            et_driver_name.setText(drivername);
                            setParameterList();
                        }else if (cmd.equals("driver") && operation.equals("add")){
                            setDriveLower(addPosition);
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("driver") && operation.equals("getclass")){
                            TipsDialog.alert1.dismiss();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("driver") && operation.equals("delete")){
                            // deleteType "1" reloads the whole project item. "2" removes the entry
                            // of the displayed row driverDelete from the list2 of the drive at
                            // addPosition.
                            if (deleteType.equals("1")){
                                // A controller delete redraws the controller list from the
                                // debugBean that the reply replaced.
                                setProjectItem();
                            }else if (deleteType.equals("2")){
                                // The selected displayed row is mapped through list2Index to
                                // remove the matching entry from the drive's list2.
                                driveBeans.get(addPosition).getList2().remove(CloudManageActivity.list2Index(driveBeans.get(addPosition).getList2(), driverDelete));
                                setDriveLower(addPosition);
                            }
                        }else if (cmd.equals("zone") && operation.equals("getroom")){
                            setAddZone();
                        }else if (cmd.equals("zone") && operation.equals("addroom")){
                            setRvZoneId();
                        }else if (cmd.equals("zone") && operation.equals("getclass")){
                            classLists1.clear();
                            classLists2.clear();
                            for (RoomBean.ClassBean bean : classList){
                                // classid must be numeric. For example, classid 6 falls in the
                                // range 5 to 8 and goes to classLists2, while 11 goes to
                                // classLists1.
                                int classid = Integer.parseInt(bean.getClassid());
                                LogBean bean1 = new LogBean();
                                bean1.setId(bean.getClassid());
                                bean1.setWords(bean.getName());
                                bean1.setShow(false);
                                if (classid>4 && classid<9){
                                    classLists2.add(bean1);
                                }else {
                                    classLists1.add(bean1);
                                }
                            }
                            setZoneCategory();
                            // After getclass the popup offers add, not save.
                            tv_device_right.setVisibility(View.VISIBLE);
                            tv_device_save.setVisibility(View.GONE);
                        }else if (cmd.equals("zone") && operation.equals("getdevice")){
                            setTypeDevice();
                        }else if (cmd.equals("zone") && operation.equals("add")){
                            setRvDeviceId();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("deleteroom")){
                            // The room is removed from debugBean by its index before the zone list
                            // is rebuilt from it.
                            debugBean.getZone().getZones().remove(zoneId);
                            setRvZoneId();
                        }else if (cmd.equals("zone") && operation.equals("deleteclass")){
                            if (deviceId>-1){
                                // The class is removed only when one is selected, then the class
                                // layer is rebuilt.
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                            }
                            setRvDeviceId();
                        }else if (cmd.equals("zone") && operation.equals("deletedevice")){
                            setRvDeviceLower(deviceId);
                        }else if (cmd.equals("zone") && operation.equals("appenddevice")){
                            setZoneCategory();
                            // After appenddevice the popup offers save, not add, and the class
                            // name defaults to the current title.
                            tv_device_right.setVisibility(View.GONE);
                            tv_device_save.setVisibility(View.VISIBLE);
                            et_class_name.setText(tvZoneName.getText());
                            setTypeDevice();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("appendsave")){
                            setRvDeviceLower(deviceId);
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("editedevice")){
                            // A named item of the selected class is renamed directly; otherwise the subpage digital is renamed
                            if (deviceId>-1
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems()!= null
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size() > 0) {
                                // lowerId indexes the item selected in the item list.
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().get(lowerId).setName(newdevicename);
                            }else if (models.equals("Light")){
                                for(int i = 0; i < debugBean.getZone().getSubpages().getLight().size(); i++){
                                    if(debugBean.getZone().getSubpages().getLight().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getLight().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }else if (models.equals("Blind")){
                                for(int i = 0; i < debugBean.getZone().getSubpages().getBlind().size(); i++){
                                    if(debugBean.getZone().getSubpages().getBlind().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getBlind().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }else if (models.equals("Security")){
                                for(int i = 0; i < debugBean.getZone().getSubpages().getSecurity().size(); i++){
                                    if(debugBean.getZone().getSubpages().getSecurity().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getSecurity().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }
                            setRvDeviceLower(deviceId);
                        }else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")){
                            // Sort and move replies only show the tip, since debugBean's zone was
                            // already replaced during the parse.
                            detail_text = getString(R.string.setname_success);
                            showTips();
                        }else if (cmd.equals("client") && operation.equals("query") || operation.equals("add") || operation.equals("delete")){
                            // Each client row shows the user name, with the client id padded by
                            // CommonUtils.addZero(2, …).
                            clientBeans.clear();
                            for (ClientsBean bean : clientsBeans){
                                LogBean bean1 = new LogBean();
                                bean1.setWords(bean.getUsername());
                                bean1.setModels("Client");
                                bean1.setId(CommonUtils.addZero(2, bean.getClientsid()));
                                bean1.setShow(false);
                                clientBeans.add(bean1);
                            }
                            setClientData();
                        }
                        else if (cmd.equals("driver") && operation.equals("addcontroller")){
                            setProjectItem();
                        }else if (cmd.equals("project") && operation.equals("verify")){
                            detail_text = getString(R.string.verify_success);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("backup")){
                            detail_text = getString(R.string.backup_success);
                            showTips();
                        }
                        else if (cmd.equals("zone") && operation.equals("clientsroomslimits")){
                            // A type 1 reply draws the limit list, and a save reply reloads the
                            // zone list.
                            if (limitsType.equals("1")){
                                setLimitView();
                            }else {
                                setRvZoneId();
                            }
                        }
                    } else {
                        // For a non-zero code, the server's message is shown and the progress
                        // alert is closed.
                        TipsDialog.alert1.dismiss();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            // A parse failure closes both the progress alert and the progress dialog.
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }

    }

    private void parsePic(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            //根据属性名称拿到对应的值
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code);
            data = jsonObject.getString("data");
            Log.d(TAG, "data=" + data);
            //解析一次data 转化为对应的Bean
            roomBean = gson.fromJson(data, RoomBean.class);
            if (isJsonObject(data)) {
                JSONObject JsonObject2 = new JSONObject(data);
                if (JsonObject2.has("serverurl")) {
                    if (JsonObject2.getString("serverurl") != null && JsonObject2.getString("serverurl").length() > 0){
                        serverurl = JsonObject2.getString("serverurl");
                        serverurl = System.getProperty("hosts.server", "http://server.example") + serverurl;
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                    for (RoomBean.ImagesBean bean : roomBean.getImages()) {
                        if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                            String key = serverurl + bean.getUrl();
                            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(key);
                            if (bitmap == null) {
                                LocalCacheUtils.getHttpBitmap(serverurl + bean.getUrl());
                            }
                        }
                    }
                    } else{
                        serverurl = "noUrl";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * True when content parses as a JSON object. Any exception, such as for an array or plain
     * text, gives false. For example, {} is true and [1] is false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Array counterpart: [1] is true and {} is false.
     */
    public static boolean isJsonList(String content) {
        try {
            new JSONArray(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void setTips(String msg){
    }

    public void showTips() {
        // Shows detail_text in the shared alert in place of the progress bar and closes it after
        // one second, so callers set detail_text first.
        TipsDialog.alert1.show();
        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
        TipsDialog.pb_load.setVisibility(View.GONE);
        TipsDialog.tv_detail.setText(detail_text);
        aHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        }, 1000);
    }


}
