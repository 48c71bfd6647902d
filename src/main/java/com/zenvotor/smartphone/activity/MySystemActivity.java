/*
 * Lists the stored control systems and links the phone to one of them, either on the local network
 * or through the first stored server, then fetches, parses and caches that system's UI description
 * before opening MainActivity. onResume reloads the system table into SystemAdapter, and
 * initListener wires its item and child clicks. A LAN or WAN tap goes through a confirm dialog to
 * compareWithSystem or signWithSystem on a worker thread, and both send packets through
 * SignWithUdp. A reply from one of the system's own controllers leads to getUI, which saves the UI
 * file and reads it back, and then to getZoneList and parseUIRes, which rebuild the zone, class,
 * item, model and server tables and call jumpToHome. Activity fields such as systemBean, wanPos,
 * backRes, count, isJump, zoneList and result carry state between these steps and the network and
 * packet callbacks, which may run on threads other than the main one.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.parser.JSONToken;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SystemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ModelPageBean;
import com.zenvotor.smartphone.bean.PersonBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.SignCallBack;
import com.zenvotor.smartphone.control.SignWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ModelPageBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ByteUtils;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.utils.UpdataFav;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ez.stream.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySystemActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_systemtips)
    TextView tv_systemtips;//请选择系统
    /**
     * Opens BLEGuideWizardActivity at step 2 when tapped. onCreate hides it in guide mode, so only
     * the system list stays usable there.
     */
    @BindView(R.id.rl_pageguide)
    TextView rl_pageguide;

    /**
     * List view for the systems. getData passes setOnSlide(true) only in offline mode and false
     * otherwise, so the slide behaviour follows the link mode on every reload.
     */
    @BindView(R.id.rv_system)
    SlideRecyclerView rvSystem;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Built again by every getData call that finds at least one stored system, and by
     * onActivityResult when none exists yet. It stays null until then, which is why
     * setTvAccessibility, showDialogcustom's cancel button and onActivityResult check it before
     * use.
     */
    private SystemAdapter systemAdapter;
    @BindView(R.id.tv_accessibility)
    TextView tvAccessibility;//无障碍
    /**
     * Holds the most recent worker thread started for a link attempt, so onDestroy can interrupt
     * it. Each new attempt overwrites it. The one-second evaluation thread in signWithSystem and
     * the shortcut thread in parseUIRes are kept only in locals and are never stored here.
     */
    private Thread thread;
    /**
     * Target address of the next packet. compareWithSystem sets it from the hosts.broadcast
     * property in mode 1, or from the first server in mode 2. signWithSystem always takes the
     * server path. A mode other than 1 or 2 leaves the previous value in place.
     */
    private String ipAddress = "";
    /**
     * Counts the accepted FC00/FC01 replies in one compare attempt. Only the value 1 moves the
     * link forward.
     */
    private int backRes = 0;
    /**
     * Rises once for each accepted reply that needs the UI file. getUI or the offline file read
     * runs only when the count is 1, so later replies in the same attempt don't fetch it again.
     * compareWithSystem resets it at index 0, and the signWithSystem verdict and onDestroy reset
     * it too.
     */
    private int count = 0;//唯一性短连接的次数
    /**
     * Also serves as the controller index passed to SignWithUdp. signWithSystem raises it after
     * each EE reply and sends to the next controller while it stays below the controller count.
     * The click paths set it back to 0, so a new attempt starts with the first controller.
     */
    private int wanPos = 0;//WAN短连接的次数
    /**
     * Collects the last four characters of each EE reply gathered by signWithSystem. The delayed
     * verdict continues the link if any entry is EE01. Otherwise it picks the error text from the
     * first code it finds, in a fixed order.
     */
    private List<String> wanList = new ArrayList<>();
    /**
     * Decimal controller ids of the system being compared, rebuilt at each compareWithSystem call.
     * A reply whose first eight hex digits convert to an id missing from this list is ignored
     * completely.
     */
    private List<String> snList = new ArrayList<>();


    private static final String TAG = "MySystemActivity";
    /**
     * Serves two roles. It is the request code for AddSystemActivity and ScanParseActivity, and
     * onActivityResult also compares result codes against it. Result 1 from the detail or debug
     * screen reports a deletion, and result 2 (REQUEST_CODE * 2) together with request 1 returns
     * added systems.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for the debug and portrait detail screens. A REQUEST_CODE result from them
     * whose data extra is 1 removes the tapped row.
     */
    private static final int DELETE_CODE = 2;
    /**
     * Controllers of the system being linked, loaded by clientsid just before a link starts.
     * parseUIRes replaces it with the stored list so it can copy already known IPs onto the
     * freshly parsed controllers.
     */
    private List<ControllersBean> controllersBeans;
    /**
     * Holds the last args.result text read by parseUIRes, which saves the UI and links only when
     * it equals "pass" and otherwise shows the text in a toast. It is assigned only when that key
     * is present with a non-null value.
     */
    private String result;
    /**
     * guid, vision and logicvision come from the top-level keys of the UI file. A passing parse
     * writes them onto the system record for real systems. uuid is the stored device id that getUI
     * sends with getuifile.
     */
    private String guid;
    private String uuid;
    private String logicvision;
    private String vision;
    /**
     * Client id of the system being handled. Child clicks and parseUIRes set it from the system, a
     * testSn file may override it, each parsed controller gets it, and it selects the matching
     * person settings.
     */
    private String cliensid;
    /**
     * Read from response.controllersid in the UI file. It is copied onto the system only when the
     * sn is testSn.
     */
    private String controllersid;
    /**
     * Built in initData with GsonTypeAdapterFactory. parseUIRes uses it to read the person's fav
     * text and the favourites shortcut list, and to write the reduced shortcut list back as JSON.
     */
    private Gson gson;
    /**
     * Set to true once a linked reply or a passed parse has started jumpToHome for modes 1 and 2,
     * so several replies in one attempt open MainActivity only once. Nothing here sets it back to
     * false. jumpToHome starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, which ends this task.
     */
    private boolean isJump = false;

    /**
     * Created again in every onResume, before setImgAdd and showPopupMenu check camera or location
     * permission through it.
     */
    private RxPermissions rxPermissions;

    /**
     * Person settings parsed from ui.pages.setting.person. parseUIRes replaces the list at the
     * start of each parse, then searches it for the entry matching cliensid.
     */
    private List<PersonBean> personBeans = new LinkedList<>();
    /**
     * Favourites of the matching person, parsed from that person's fav text. Scenes listed here
     * are marked checked when the new models are saved.
     */
    private PersonBean.Favorite favorite = new PersonBean.Favorite();

    /**
     * Each list below is refilled by parseUIRes and written through its DAO only after a passing
     * parse. The DAOs are created with the activity as their context when the activity object is
     * built, which happens before onCreate.
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<ModelPageBean> modelPageBeans = new ArrayList<>();
    private ModelPageBeanDao modelPageBeanDao = new ModelPageBeanDao(this);
    /**
     * Shortcut favourites parsed from the favorites text. shortcutBean ends up as the last entry
     * whose clientsid equals the linked system's. It is a field and is not cleared between parses.
     */
    private List<ShortcutBean> shortcutBeans;
    private ShortcutBean shortcutBean;
    private List<SystemModel> systemModels = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<SystemBean> systemBeans = new ArrayList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * Rebuilt from the stored servers at the end of every getData call.
     */
    private HttpUrl httpUrl;
    private SystemBean systemBean;//获取适配器中点击的item
    /**
     * Set to the last listed system whose stored mode is not 0. jumpToHome leaves a non-zero mode
     * only on the system it links, so after a link this points to that system. A child click on
     * the stored system first passes it to UpdataFav.saveSetting.
     */
    private SystemBean originalBean;
    /**
     * Stored servers, reloaded by getData. The first entry's IP is the WAN target in
     * compareWithSystem and signWithSystem. parseUIRes replaces the list with the servers from the
     * file and saves them.
     */
    private List<ServersBean> serversBeans;
    /**
     * Toggled by the accessibility label. While it is true, item taps open the debug screen for
     * linked systems, or offer to link an unlinked one, instead of opening the details screen.
     */
    private boolean isAccessibility = false;
    private boolean isguidebool=false;//是否是主页面引导 是的话点击跳转连接
    /**
     * The mark extra read in each onResume. Only "iscloudDownload" matters: it starts an automatic
     * LAN link to the system named by the systemBean extra.
     */
    private String cloudmark="";
    //动画效果切换
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * getData sets it from the link_mode preference and turns every other value into "". In
     * offline mode item taps do nothing, the add button scans a code, back returns to login, and a
     * link reads the UI from a local file instead of downloading it.
     */
    private String flag = "";//offline:离线模式
    private boolean havePermission = false; //是否有获取所有文件的权限
    /**
     * Callers set it to 0 before the first getUI. Each attempt that yields no file adds one, and
     * getUI stops requesting once it reaches 3, so at most three downloads are tried per link.
     */
    private int getFrequency;//获取ui文件的次数

    /**
     * In offline mode, back clears the stored login, link mode, local flag and system sn, then
     * opens LoginActivity and finishes. Online, a sign extra of "off", which setBackDeal sets
     * after a failed link, opens SystemSetActivity and leaves this screen in place; every other
     * case simply finishes.
     */
    @OnClick(R.id.back)
    public void setBack() {
        // flag holds the value getData read on the last resume, so the choice follows the current
        // link_mode preference.
        if (flag.equals("offline")) {
            MySPUtils.setParam(this, "login", "");
            MySPUtils.setParam(this, "link_mode", "");
            MySPUtils.setParam(this, "local_set", false);
            MySPUtils.setParam(this, "sn", "");
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
            AppManager.finishActivity(this);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                String res = intent.getStringExtra("sign");
                if (res != null && res.equals("off")) {
                    Intent intent1 = new Intent(this, SystemSetActivity.class);
                    intent1.putExtra("back", "");
                    startActivity(intent1);
                } else {
                    AppManager.finishActivity(this);
                }
            } else {
                AppManager.finishActivity(this);
            }
        }
    }

    /**
     * In offline mode the button goes straight to the QR scanner, asking for the camera permission
     * first when it is missing. Online it opens the add-system popup menu, which also requires
     * location permission.
     */
    @OnClick(R.id.img_add)
    public void setImgAdd() {
        if (flag.equals("offline")) {
            //扫二维码
            if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                App.getInstance().setScan(true);
                Intent intent1 = new Intent(this, ScanParseActivity.class);
                startActivity(intent1);
            } else {
                TipsDialog.showPermissionList(this, getString(R.string.camera_explain));
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            // The explanation popup opened by showPermissionList is closed as soon
                            // as the user answers, whatever the answer. Only a granted answer
                            // opens the scanner.
                            if (TipsDialog.popupWindow != null && TipsDialog.popupWindow.isShowing()) {
                                TipsDialog.popupWindow.dismiss();
                            }
                            if (granted) {
                                Intent intent1 = new Intent(this, ScanParseActivity.class);
                                startActivity(intent1);
                            }
                        });
            }
        } else {
            showPopupMenu(imgAdd);
        }
    }

    /**
     * Each tap flips isAccessibility, colours the label blue while it is on and white while it is
     * off, and passes the flag to the adapter's edit state. initListener reads the same flag on
     * each tap, so no new listener is needed.
     */
    @OnClick(R.id.tv_accessibility)
    public void setTvAccessibility() {
        if (isAccessibility == false) {
            isAccessibility = true;
            tvAccessibility.setTextColor(Color.BLUE);
        } else {
            isAccessibility = false;
            tvAccessibility.setTextColor(Color.WHITE);
        }
        // Before the first list load the adapter is null. The colour and flag still change, and
        // the next getData builds its adapter without the edit state.
        if (systemAdapter != null) {
            systemAdapter.setEditShow(isAccessibility);
            systemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * initData runs first, so the add and accessibility controls start visible, and getdata then
     * reads the launch mode. The guide block below hides those controls again, so this order
     * decides what guide mode shows. The list itself loads in onResume, which runs after onCreate,
     * so isguidebool is already known when getData stamps each system.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysystem);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getdata (lower case) only reads the launch extra. The list is loaded by getData in
        // onResume.
        initData();
        getdata();
        //广播模式 快捷引导
        rl_pageguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wizard is opened without a result, so coming back here simply resumes this
                // screen and reloads the list.
                Intent intent = new Intent(MySystemActivity.this, BLEGuideWizardActivity.class);
                intent.putExtra("stepIndex", 2);
                startActivity(intent);
            }
        });
        // Guide mode starts from a sign extra of "isguide". The screen then only lets the user
        // pick a system, and the pick is returned to the caller with result code 6.
        if(isguidebool)
        {
            //引导进入时只显示系统列表
            imgAdd.setVisibility(View.GONE);
            rl_pageguide.setVisibility(View.GONE);
            tvAccessibility.setVisibility(View.GONE);
            tv_systemtips.setText("请选择系统");
        }


    }
    /**
     * Reads the sign extra. Only "isguide" changes anything here, by turning on guide mode.
     * setBack reads the same extra again and looks for "off".
     */
    private void getdata()
    {
        Intent intent = getIntent();
        if (intent != null) {
            String res = intent.getStringExtra("sign");
            if (res != null && res.equals("isguide")) {
                isguidebool=true;
            }
        }
    }

    //app启动链接进度条
    public void enterAppSign(int type, SystemBean systemBean, List<ControllersBean> controllersBeans) {
        // Starts a link for a system that is already chosen, on a new thread kept in thread. The
        // stored mode picks the path: 1 runs compareWithSystem from controller index 0, 2 runs
        // signWithSystem, and any other mode starts a thread that does nothing. wanPos is reset
        // first so the server path begins with the first controller.
        this.wanPos = 0;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (systemBean.getMode() == 1) {
                    compareWithSystem(type, systemBean, controllersBeans, 0);
                } else if (systemBean.getMode() == 2) {
                    signWithSystem(type, systemBean, controllersBeans);
                }
            }
        });
        thread.start();
    }

    //广播选择链接方式
    public void chooseLinkApp(int type, SystemBean systemBean, List<ControllersBean> controllersBeans, int mode) {
        // Works like enterAppSign, but the caller picks the mode. The mode is written onto the
        // bean inside the thread, before the compare or sign call, because compareWithSystem reads
        // it to choose between the broadcast address and the server IP.
        this.wanPos = 0;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This changes only the bean passed in. The database copy changes when jumpToHome
                // rewrites the modes after a successful link.
                systemBean.setMode(mode);
                if (mode == 1) {
                    compareWithSystem(type, systemBean, controllersBeans, 0);
                } else if (mode == 2) {
                    signWithSystem(type, systemBean, controllersBeans);
                }
            }
        });
        thread.start();
    }

    /**
     * rxPermissions is rebuilt and the list reloaded on every resume, so systems added, deleted or
     * relinked in other screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //云端下载后 重新连接对应系统
        rxPermissions = new RxPermissions(this);
        // getData must run before the cloud-download block, because that block searches the
        // freshly loaded systemBeans and reads flag.
        getData();
        showPageSwitchMode();
        Intent intent = getIntent();
        if (intent != null) {
            cloudmark = intent.getStringExtra("mark");
            // The mark extra is removed at once, so a later resume of the same intent does not
            // start a second link.
            if (cloudmark != null && cloudmark.equals("iscloudDownload")) {
                intent.removeExtra("mark");
                // The passed bean is used only for its controllersid. The system actually linked
                // comes from the list, so it carries the stored fields such as clientsid.
                SystemBean tempsysbean=(SystemBean)intent.getExtras().get("systemBean");
                if(tempsysbean!=null) {
                    int matchIndex=-1;
                    // The loop does not stop at the first hit, so the last listed system with that
                    // controllersid wins. If none matches, matchIndex stays -1 and nothing
                    // happens.
                    for(int f=0;f<systemBeans.size();f++) {
                        SystemBean temps = systemBeans.get(f);
                        if (temps.getControllersid().equals(tempsysbean.getControllersid())) {
                            matchIndex=f;
                        }
                    }
                    // When a match is found, the link runs as a LAN compare with type 3, as a list
                    // tap would, after the link dialog is shown at stage 7. As in
                    // chooseSystemToLink, a null guid first becomes the text "null".
                    if(matchIndex>=0) {
                        this.wanPos=0;
                        tempsysbean=systemBeans.get(matchIndex);
                        controllersBeans = controllersBeanDao.queryForid(tempsysbean.getClientsid());
                        LinkDialogUtils.showLinkDialog(MySystemActivity.this, "7", "");
                        tempsysbean.setMode(1);
                        if (tempsysbean.getGuid() == null) {
                            tempsysbean.setGuid("null");
                        }
                        // Unlike the tap paths, this call is made directly on the main thread,
                        // inside onResume.
                        compareWithSystem(3, tempsysbean, controllersBeans, 0);
                    }
                }
            }
        }
    }

    /**
     * Reads the page-switch animation ids and the home language from preferences. language
     * defaults to "cn". It sets the lang parameter of getPicture and getUI, and the lang flag that
     * parseUIRes puts on each zone, class, item and model.
     */
    private void showPageSwitchMode() {
        //页面模式切换(动画效果)
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(MySystemActivity.this, "home_language_mode", "cn");
    }

    /**
     * Shows the add-system menu. Every choice first calls App.startLocate and requires both
     * location permissions. Without them, a dialog offers to open this app's settings page and the
     * chosen entry is dropped, so the user has to pick it again after granting.
     */
    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_add_system, popupMenu.getMenu());
        // 设置菜单项点击事件监听器
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Location is started for every menu choice, even when the permissions turn out to
                // be missing.
                App.getInstance().startLocate();
                // These six strings are handed to TipsDialog.showDialogcustom in this order. The
                // last one is empty.
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.allow_locate));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add(getString(R.string.locate_explain));
                parameters.add("");
                // The coarse and the fine location permission must both be granted. Having only
                // one of them counts as missing.
                if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    switch (item.getItemId()) {
                        case R.id.add_system1: {
                            // The first entry opens AddSystemActivity for a REQUEST_CODE result.
                            // It is skipped while the stored system is the demo or test one,
                            // marked by the sn values "dataSn" and "testSn", as jumpToHome's user
                            // and login settings show.
                            String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                            if (!sn.equals("dataSn") && !sn.equals("testSn")) {
                                if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                        rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    Intent intent = new Intent(MySystemActivity.this, AddSystemActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE);
                                }
                            }
                            break;
                        }
                        case R.id.add_system2: {
                            //扫二维码
                            if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                    rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                // The scan entry also needs the camera. It asks for the camera
                                // when it is missing and opens ScanParseActivity for a result only
                                // if the permission is granted. The app's scan flag is set in both
                                // branches that open the scanner.
                                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                    Intent intent = new Intent(MySystemActivity.this, ScanParseActivity.class);
                                    App.getInstance().setScan(true);
                                    startActivityForResult(intent, REQUEST_CODE);
                                } else {
                                    TipsDialog.showPermissionList(MySystemActivity.this, getString(R.string.camera_explain));
                                    rxPermissions
                                            .request(Manifest.permission.CAMERA)
                                            .subscribe(granted -> {
                                                if (TipsDialog.popupWindow != null && TipsDialog.popupWindow.isShowing()) {
                                                    TipsDialog.popupWindow.dismiss();
                                                }
                                                if (granted) {
                                                    Intent intent = new Intent(MySystemActivity.this, ScanParseActivity.class);
                                                    App.getInstance().setScan(true);
                                                    startActivityForResult(intent, REQUEST_CODE);
                                                    Log.d(TAG, "授权成功");
                                                } else {
                                                    Log.d(TAG, "授权失败");
                                                }
                                            });
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // Colour 0 is passed here, while the file-access and notification dialogs pass
                    // dali_red.
                    TipsDialog.showDialogcustom(parameters, MySystemActivity.this, MySystemActivity.this.getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            if (onOut) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                // Returning false reports the click as not consumed to PopupMenu. The menu has
                // already acted by this point.
                return false;
            }
        });

        // 设置菜单关闭监听器
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            public void onDismiss(PopupMenu menu) {
            }
        });

        // 显示菜单
        popupMenu.show();
    }


    /**
     * Rebuilds the visible list from the system table. The local systemBeans hides the field until
     * the copy near the end, so the field changes only when at least one system is stored. With
     * none stored, the earlier list and adapter stay as they were. Offline mode first expands each
     * system's group JSON into controller rows; online mode drops systems whose themes is
     * "offline".
     */
    private void getData() {
        // This local list comes fresh from the DAO. Edits to its beans, such as isguide, reach the
        // adapter because those same beans are then copied into the field.
        List<SystemBean> systemBeans = null;
        flag = (String) MySPUtils.getParam(MySystemActivity.this, "link_mode", "");
        if (!TextUtils.isEmpty(flag) && flag.equals("offline")) {
            // Each stored system with a non-empty group gets one controller row per entry of
            // group.controllers. Each row takes sid, controllersid, sn, idcode and ip from the
            // entry and clientsid from the system. Systems with no group text are skipped.
            systemBeans = systemBeanDao.queryForAll();
            if (systemBeans != null && systemBeans.size() > 0) {
                for (int i = 0; i < systemBeans.size(); i++) {
                    List<ControllersBean> controllers = new LinkedList<>();
                    String group = systemBeans.get(i).getGroup();
                    if (group == null || TextUtils.isEmpty(group)) {
                        continue;
                    }
                    JSONObject jsonGroup = null;
                    JSONArray jsonControllers = null;
                    try {
                        jsonGroup = new JSONObject(group);
                        // groupid must be present, although its value is not used. A missing key
                        // or malformed JSON anywhere in a group is rethrown as a RuntimeException,
                        // which nothing here catches.
                        jsonGroup.getString("groupid");
                        String controllers1 = jsonGroup.getString("controllers");
                        jsonControllers = new JSONArray(controllers1);
                        for (int c = 0; c < jsonControllers.length(); c++) {
                            JSONObject jsonControllersInfo = jsonControllers.getJSONObject(c);
                            String mSid = jsonControllersInfo.getString("sid");
                            String mControllersid = jsonControllersInfo.getString("controllersid");
                            String mSn = jsonControllersInfo.getString("sn");
                            String mIdcode = jsonControllersInfo.getString("idcode");
                            String mIp = jsonControllersInfo.getString("ip");
                            ControllersBean controllersBean = new ControllersBean();
                            controllersBean.setSid(mSid);
                            controllersBean.setControllersid(mControllersid);
                            controllersBean.setSn(mSn);
                            controllersBean.setIdcode(mIdcode);
                            controllersBean.setIp(mIp);
                            controllersBean.setClientsid(systemBeans.get(i).getClientsid());
                            controllers.add(controllersBean);
                        }
                        // Only a group with at least one controller updates the system. The system
                        // takes the first controller's sn and an empty themes, then is saved again
                        // together with the new controller rows.
                        if (controllers.size() > 0) {
                            controllersBeanDao.addList(controllers);
                            systemBeans.get(i).setSn(controllers.get(0).getSn());
                            systemBeans.get(i).setThemes("");
                            systemBeanDao.add(systemBeans.get(i));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        } else {
            // Any link_mode other than "offline" becomes "", so every later check compares only
            // against "offline".
            flag = "";
            systemBeans = systemBeanDao.queryForAll();
            if (systemBeans != null) {
                for (int i = 0; i < systemBeans.size(); i++) {
                    // Removing by object and stepping i back keeps the loop on the element that
                    // has moved into slot i. For example, with themes [offline, offline, x], both
                    // leading entries are removed and x is kept.
                    if (systemBeans.get(i).getThemes() != null && systemBeans.get(i).getThemes().equals("offline")) {
                        systemBeans.remove(systemBeans.get(i));
                        i--;
                    }
                }
            }
        }
        // The field is cleared only when at least one stored system exists. Demo and test systems
        // never enter the list, even if they are stored.
        if (systemBeans != null && systemBeans.size() > 0) {
            this.systemBeans.clear();
            for (SystemBean systemBean : systemBeans) {
                // Every listed system gets isguide "1" in guide mode and "0" otherwise. The
                // adapter receives that value as part of each bean.
                if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                    //是否设置主页引导
                    if(isguidebool)
                    {
                        systemBean.setIsguide("1");
                    }
                    else
                    {
                        systemBean.setIsguide("0");
                    }
                    this.systemBeans.add(systemBean);
                    // A later system with a non-zero mode replaces an earlier one, so originalBean
                    // ends up as the last such system in table order.
                    if (systemBean.getMode() != 0) {
                        originalBean = systemBean;
                    }
                }
            }
            // The adapter's local flag comes from the local_set preference and is forced on in
            // offline mode. The same branch turns item sliding on only for offline lists.
            boolean isLocal = (boolean) MySPUtils.getParam(this, "local_set", false);
            if (flag.equals("offline")) {
                isLocal = true;
                rvSystem.setOnSlide(true);
            } else {
                rvSystem.setOnSlide(false);
            }
            if (this.systemBeans != null) {
                // A new adapter and layout manager are created on every reload. initListener then
                // has to register the click handlers again on the new adapter.
                systemAdapter = new SystemAdapter(R.layout.item_mysystem, this.systemBeans, this, isLocal);
                rvSystem.setLayoutManager(new CustomLinearLayoutManager(this));
                rvSystem.setAdapter(systemAdapter);
                initListener();
            }
        }
        // Servers are reloaded even when no system is stored, so the WAN paths and HttpUrl always
        // see the current table.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    /**
     * The Gson built here must exist before parseUIRes runs. onCreate calls this before any link
     * can start.
     */
    private void initData() {
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        imgAdd.setVisibility(View.VISIBLE);
        tvAccessibility.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the item and child click handlers on the current adapter. Both read systemBeans by
     * adapter position, so the field list and the adapter's list must stay the same object;
     * getData and onActivityResult keep it that way.
     */
    private void initListener() {
        boolean isLocal = (boolean) MySPUtils.getParam(this, "local_set", false);
        // Item taps choose between the debug screen, a link prompt, returning the system to a
        // guide caller, and the details screen. The choice depends on isAccessibility, the stored
        // mode, isguidebool and the screen orientation.
        systemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //当为系统列表为离线模式时，不能实现点击效果
                if (!flag.equals("offline")) {
                    // The tapped system becomes systemBean, which the dialog buttons, getPicture
                    // and onActivityResult read later. Its sn is stored as systemSn before any
                    // branch runs.
                    systemBean = systemBeans.get(position);
                    MySPUtils.setParam(MySystemActivity.this, "systemSn", systemBean.getSn());
                    //区别 竖屏 无障碍页面 才能调试
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // With accessibility on, a system whose mode is 1 or 2 opens the debug
                        // screen for a DELETE_CODE result. A system with any other mode gets a
                        // link prompt, but only when its actor is above 5; otherwise the tap does
                        // nothing.
                        if (isAccessibility) {
                            if (systemBean.getMode() == 1 || systemBean.getMode() == 2) {
                                Intent intent = new Intent(MySystemActivity.this, CommonPresentDebugActivity.class);
                                intent.putExtra("bean", systemBean);
                                startActivityForResult(intent, DELETE_CODE);
                            } else {
                                if (systemBean.getActor() > 5)//长连接 冗余做一个判断
                                {
                                    systemBean = systemBeans.get(position);
                                    controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                                    // aamode is 1, so confirming shows link stage "7" and runs a
                                    // LAN compare with type 3 on a new thread. A null guid first
                                    // becomes the text "null".
                                    int aamode = 1;
                                    TextView mSure = showDialogcustom("提示", "只有连接系统后，才能进行调试，是否确定连接当前选择系统", getString(R.string.sure), getString(R.string.cancel_no));
                                    mSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // alert holds the dialog that showDialogcustom has
                                            // just built, so this closes the prompt before the
                                            // link dialog appears.
                                            alert.dismiss();
                                            if (aamode == 1) {
                                                LinkDialogUtils.showLinkDialog(MySystemActivity.this, "7", "");

                                            } else if (aamode == 2) {
                                                LinkDialogUtils.showLinkDialog(MySystemActivity.this, "9", "");
                                            }
                                            // The thread reads systemBean and controllersBeans
                                            // from the fields. Another tap before it runs would
                                            // replace them.
                                            thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (aamode == 1) {
                                                        systemBean.setMode(1);
                                                        if (systemBean.getGuid() == null) {
                                                            systemBean.setGuid("null");
                                                        }
                                                        compareWithSystem(3, systemBean, controllersBeans, 0);
                                                    } else if (aamode == 2) {
                                                        systemBean.setMode(2);
                                                        if (systemBean.getGuid() == null) {
                                                            systemBean.setGuid("null");
                                                        }
                                                        signWithSystem(3, systemBean, controllersBeans);
                                                    }
                                                }
                                            });
                                            thread.start();
                                        }
                                    });
                                }
                            }
                        } else if(isguidebool==true)
                        {
                            //是否是引导页面跳到链接系统页面
                            Intent intent = new Intent();
                            // In guide mode the chosen system goes back to the caller under
                            // selectsystemBeans with result code 6, and this screen closes.
                            intent.putExtra("selectsystemBeans", systemBean);
                            setResult(6, intent);
                            AppManager.finishActivity(MySystemActivity.this);
                        }
                        else //不是引导页面进入
                        {
                            // Outside guide mode the details screen gets the bean. No result is
                            // requested here, so a deletion made on that screen shows up through
                            // the next onResume reload instead.
                            Intent intent = new Intent(MySystemActivity.this, SystemDetailsActivity.class);
                            intent.putExtra("bean", systemBean);
                            // SystemSetActivity.getInstance() is non-null only while that screen
                            // has registered itself; this list is then shown inside it.
                            if (SystemSetActivity.getInstance() != null) {
                                //主页面进入
                                SystemSetActivity.getInstance().startRightActivity(intent);
                            } else {
                                startActivity(intent);
                            }
                        }
                    } else { //竖屏模式
                        // The accessibility rules here are the same as in the landscape branch
                        // above.
                        if (isAccessibility) {
                            if (systemBean.getMode() == 1 || systemBean.getMode() == 2) {
                                Intent intent = new Intent(MySystemActivity.this, CommonPresentDebugActivity.class);
                                intent.putExtra("bean", systemBean);
                                startActivityForResult(intent, DELETE_CODE);
                            } else {
                                if (systemBean.getActor() > 5)//长连接 冗余做一个判断
                                {
                                    systemBean = systemBeans.get(position);
                                    controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                                    // As in landscape, the prompt always links over LAN with type
                                    // 3.
                                    int aamode = 1;
                                    TextView mSure = showDialogcustom("提示", "只有连接系统后，才能进行调试，是否确定连接当前选择系统", getString(R.string.sure), getString(R.string.cancel_no));
                                    mSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alert.dismiss();
                                            if (aamode == 1) {
                                                LinkDialogUtils.showLinkDialog(MySystemActivity.this, "7", "");

                                            } else if (aamode == 2) {
                                                LinkDialogUtils.showLinkDialog(MySystemActivity.this, "9", "");
                                            }
                                            thread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (aamode == 1) {
                                                        systemBean.setMode(1);
                                                        if (systemBean.getGuid() == null) {
                                                            systemBean.setGuid("null");
                                                        }
                                                        compareWithSystem(3, systemBean, controllersBeans, 0);
                                                    } else if (aamode == 2) {
                                                        systemBean.setMode(2);
                                                        if (systemBean.getGuid() == null) {
                                                            systemBean.setGuid("null");
                                                        }
                                                        signWithSystem(3, systemBean, controllersBeans);
                                                    }
                                                }
                                            });
                                            thread.start();
                                        }
                                    });
                                }
                            }
                        } else if(isguidebool==true)
                        {
                            //是否是引导页面跳到链接系统页面
                            Intent intent = new Intent();
                            // The guide return is the same as in landscape: result code 6 with the
                            // bean under selectsystemBeans.
                            intent.putExtra("selectsystemBeans", systemBean);
                            setResult(6, intent);
                            AppManager.finishActivity(MySystemActivity.this);
                        }
                        else //不是引导页面进入
                        {
                            // In portrait the details screen is started for a DELETE_CODE result,
                            // so onActivityResult can remove the row when that screen reports a
                            // deletion.
                            Intent intent = new Intent(MySystemActivity.this, SystemDetailsActivity.class);
                            intent.putExtra("bean", systemBean);
                            startActivityForResult(intent, DELETE_CODE);
                        }
                    }
                }
            }
        });
        // Every child click first records the tapped system and its client id and resets wanPos.
        // If the tapped system is the one stored as sn, the most recently linked bean is saved
        // through UpdataFav before the action runs.
        systemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                systemBean = systemBeans.get(position);
                cliensid = systemBean.getClientsid();
                MySystemActivity.this.wanPos = 0;
                String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                // The check compares the stored sn with the tapped system, but the bean saved is
                // originalBean. Nothing is saved while originalBean is null, which is the case
                // when no listed system has a non-zero mode.
                if (sn.equals(systemBean.getSn()) && originalBean != null) {
                    UpdataFav updataFav = new UpdataFav(MySystemActivity.this);
                    updataFav.saveSetting(MySystemActivity.this, originalBean);
                }
                // These view ids reach this handler only because the ids are registered at the end
                // of initListener.
                switch (view.getId()) {
                    // The pick icon does something only in guide mode, where it returns the system
                    // to the caller with result code 6, as an item tap does.
                    case R.id.ig_bledevice_pick: {
                        if(isguidebool==true)
                        {
                            //是否是引导页面跳到链接系统页面
                            Intent intent = new Intent();
                            intent.putExtra("selectsystemBeans", systemBean);
                            setResult(6, intent);
                            AppManager.finishActivity(MySystemActivity.this);
                        }
                        break;
                    }
                    // The LAN label and the LAN row both start a mode 1 link after the confirm
                    // dialog.
                    case R.id.tv_lan:
                    case R.id.rl_lan: {
                    chooseSystemToLink(position, 1);
                        break;
                    }
                    case R.id.tv_wan:
                    case R.id.rl_wan: {
                            // The server path first checks the stored remote-service expiry of the
                            // system, and a missing date links straight away. A past date opens
                            // the renew dialog (type 1). A date 0 to 7 days away opens the
                            // expiring dialog (type 2), whose cancel button still connects. A
                            // later date links directly. For example, an expiry 5 days ahead gives
                            // "5" and the type 2 dialog, and 12 days ahead links at once.
                            SystemBean aasystemBean = systemBeanDao.queryForsn(systemBean.getSn());
                            String targetStr = aasystemBean.getRemoteexpirydate();
                            if (targetStr == null || targetStr.equals("") || targetStr.length() == 0) {
                                chooseSystemToLink(position, 2);
                            } else {
                                // The expiry is read from the stored record looked up by sn, not
                                // from the in-memory list, so a renewal saved by another screen is
                                // seen here.
                                String result = checkExpireInActivity(targetStr);
                                if (result.equals("已过期")) {
                                    wanLinkTypeAction(1, position);
                                } else {
                                    if (Integer.parseInt(result) <= 7) {
                                        wanLinkTypeAction(2, position);
                                    } else {
                                        chooseSystemToLink(position, 2);
                                    }
                                }
                            }
                        break;
                    }
                }
            }
        });

        //添加item子view（非item）点击监听
        systemAdapter.addChildClickViewIds();
        // BaseQuickAdapter delivers child clicks only for view ids registered here. The pick icon
        // and the LAN and WAN labels and rows are those ids.
        systemAdapter.addChildClickViewIds(R.id.tv_lan);
        systemAdapter.addChildClickViewIds(R.id.tv_wan);
        systemAdapter.addChildClickViewIds(R.id.rl_lan);
        systemAdapter.addChildClickViewIds(R.id.rl_wan);
        systemAdapter.addChildClickViewIds(R.id.ig_bledevice_pick);
    }

    /*** 检查权限 **/
    private void checkPermission() {
        //true代表已有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11 以上
            // Sets havePermission when broad file access is already granted. On Android 11 (API
            // 30) and up only all-files access counts. On API 24 to 29 the write-storage runtime
            // permission counts. API 23 and below are treated as granted. The method only ever
            // sets the flag to true and never clears it.
            if (Environment.isExternalStorageManager()) {
                havePermission = true;
                Log.i("swyLog", "Android 11以上，当前已有权限");
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { //Android 6.0 以上 11以下;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                havePermission = true;
                Log.i("swyLog", "Android 6.0以上，11以下，当前已有权限");
            }
        } else {
            //Android 6.0 以下，不需要动态获取
            havePermission = true;
            Log.i("swyLog", "Android 6.0以下，已获取权限");
        }
    }

    /**
     * Explains why file access is needed and, if the user accepts, opens a settings screen. On
     * Android 13 (API 33) and up it opens the all-files access page for this package, and skips it
     * if access is already granted. Below that it opens the app details page in a new task.
     */
    private void initPermissions() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.set_read));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add(getString(R.string.read_explain));
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, this.getLayoutInflater(), getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    // The threshold here is Android 13, while checkPermission switches to
                    // all-files access at Android 11.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    } else {
                        // Uri.fromParts builds the same "package:" URI that Uri.parse builds in
                        // the branch above.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Uses the same dialog pattern to send the user to the system's notification listener
     * settings. The user enables the access there; this method does not check the result.
     */
    private void requestNotify() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.set_notify));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add(getString(R.string.read_notify));
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, this.getLayoutInflater(), getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Asks the server for the photo list of one type id for the selected system and hands the
     * reply text to setPicture from NetUtils' success callback. It reads the systemBean field, so
     * that field must already be the system being linked. compareWithSystem calls it with "2" and
     * "3" on the first counted reply for a newly chosen system.
     */
    private void getPicture(String typeid) {
        if (NetUtils.isNetworkAvailable(this)) {
            // ConcurrentSkipListMap keeps the form fields sorted by key. It also rejects null
            // values, so sn, clientsid and language must all be set.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("ctype", "2");
            map.put("id", typeid);
            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read whatever the HTTP status, so an error page is passed on
                    // too. setPicture then fails to parse it and only prints the exception.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    setPicture(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks photo.photoslist and downloads every image that is not cached locally yet. The cache
     * key is the path from "phone/bg" onward for wallpapers, or from "phone" or "scenes" onward
     * for previews. A JSON error stops the walk at that point and is only printed, so images
     * handled before it stay downloaded.
     */
    private void setPicture(String resp) {
        try {
            if (resp != null) {
                JSONObject jsonObject = new JSONObject(resp);
                String data = jsonObject.getString("photo");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("photoslist");
                Log.d(TAG, "args=" + args);
                JSONArray jsonArray = new JSONArray(args);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    //保存下载壁纸
                    if (jsonObject2.has("url")) {
                        String url = jsonObject2.getString("url");
                        Log.d(TAG, "url=" + url);
                        // A wallpaper whose key is longer than 18 characters also fetches a second
                        // image named with "b.png" in place of the last four characters.
                        // "phone/bg/wall01.jpg" has 19 characters, so ".../phone/bg/wall01b.png"
                        // is fetched as well, while "phone/bg/abc.jpg" has 16 and fetches only
                        // itself.
                        if (url.contains("/phone/bg/")) {
                            String srtBg = url.substring(url.indexOf("phone/bg"));
                            if (!TextUtils.isEmpty(srtBg)) {
                                Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(srtBg);
                                if (bitmap == null) {
                                    LocalCacheUtils.downLoadBitmap(url);
                                    // The second image is fetched only when the first is missing
                                    // from the cache, so a cached wallpaper never triggers either
                                    // download.
                                    if (srtBg.length() > 18) {
                                        String url1 = url.substring(0, url.length() - 4) + "b.png";
                                        LocalCacheUtils.downLoadBitmap(url1);
                                    }
                                }
                            }
                        }
                    }

                    //保存一些预览图片
                    if (jsonObject2.has("preview")) {
                        String preview = jsonObject2.getString("preview");
                        String srtPreview = "";
                        // "/phone/" takes precedence over "/scenes/". A preview matching neither
                        // keeps an empty key and is not cached.
                        if (preview.contains("/phone/")) {
                            srtPreview = preview.substring(preview.indexOf("phone"));
                        } else if (preview.contains("/scenes/")) {
                            srtPreview = preview.substring(preview.indexOf("scenes"));
                        }
                        // Previews are cached whether or not they also carry a url. Both keys of
                        // one entry are checked independently.
                        if (!TextUtils.isEmpty(srtPreview)) {
                            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(srtPreview);
                            if (bitmap == null) {
                                LocalCacheUtils.downLoadBitmap(preview);
                            }
                        }
                        Log.d(TAG, "preview=" + preview);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private AlertDialog dialog;
    /**
     * Shared by showDialogcustom and showWanServiewDialogcustom. Each call builds a new dialog
     * into it, and every click handler dismisses whatever alert holds at click time, which is its
     * own dialog as long as only one is open.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;

    /**
     * Builds and shows a non-cancelable two-button dialog from view_dialog and returns its confirm
     * button, so the caller attaches the action. The cancel button is wired here. It closes the
     * dialog, sets the tapped system's in-memory mode to 0 when that system is not the stored sn,
     * leaves the mode of the stored system as it is, and refreshes the list.
     */
    private TextView showDialogcustom(String tips, String content, String sureText, String cancelText) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sureText);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancelText);
        // Cancel uses the systemBean field, so every caller must set that field to the tapped
        // system before calling this method.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                // A mode set on the bean by an earlier attempt is cleared here only for a system
                // that is not the current one, so its row stops showing a link mode.
                if (!sn.equals(systemBean.getSn())) {
                    systemBean.setMode(0);
                } else {
                    SystemBean mysysbean = systemBeanDao.queryForsn(sn);
                    mysysbean.setMode(mysysbean.getMode());
                }

                if (systemAdapter != null) {
                    systemAdapter.notifyDataSetChanged();
                }

            }
        });
        // The window background is made transparent. The WRAP_CONTENT size is applied after
        // show(), on the window that show() has just created.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    /**
     * Confirms and starts a link for the system at position. Mode 1 goes over LAN, with dialog
     * stage "7" and compareWithSystem. Mode 2 goes through the server, with stage "9" and
     * signWithSystem. Either runs on a new thread kept in thread, and mode 0 only shows a hint.
     * The chosen system's controllers are loaded before the dialog opens.
     */
    public void chooseSystemToLink(int position, int mode) {
        wanPos = 0;
        systemBean = systemBeans.get(position);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        // Mode 0 still loads systemBean and controllersBeans before showing the hint, so those
        // fields now point at the tapped system.
        if (mode == 0) {
            Toast.makeText(MySystemActivity.this, getString(R.string.choose_mode), Toast.LENGTH_SHORT).show();
        } else {
            TextView mSure = showDialogcustom(getString(R.string.link_again), getString(R.string.link_sure), getString(R.string.sure), getString(R.string.cancel_no));
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    // The link dialog opens on the main thread before the worker starts, so the
                    // packet callbacks can update it.
                    if (mode == 1) {
                        LinkDialogUtils.showLinkDialog(MySystemActivity.this, "7", "");
                    } else if (mode == 2) {
                        LinkDialogUtils.showLinkDialog(MySystemActivity.this, "9", "");
                    }
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mode == 1) {
                                systemBean.setMode(1);
                                // The mode is written onto the bean before the call because
                                // compareWithSystem picks its target address from it. A null guid
                                // becomes the text "null". guid is one of the fields
                                // requestServiceData puts into a ConcurrentSkipListMap, which
                                // rejects null values.
                                if (systemBean.getGuid() == null) {
                                    systemBean.setGuid("null");
                                }
                                compareWithSystem(3, systemBean, controllersBeans, 0);
                            } else if (mode == 2) {
                                systemBean.setMode(2);
                                if (systemBean.getGuid() == null) {
                                    systemBean.setGuid("null");
                                }
                                // wanPos is reset again inside the thread, just before
                                // signWithSystem reads it as the first controller index.
                                wanPos = 0;
                                signWithSystem(3, systemBean, controllersBeans);
                            }
                        }
                    });
                    thread.start();
                }
            });
        }
    }

    /**
     * Handles two result codes from the screens started here. Result REQUEST_CODE with data extra
     * 1 means a deletion. Result REQUEST_CODE * 2 returns systems from the add screen to merge
     * into the list. Any other result, or a result without data, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result needs its data extras, so a missing Intent returns early, whatever
        // the codes are.
        if (data == null) {
            return;
        }
        // The request code does not narrow this branch, because data is already known to be
        // non-null. A REQUEST_CODE result from any screen started here is treated as a deletion
        // report.
        if (resultCode == REQUEST_CODE) {
            if (requestCode == DELETE_CODE || data != null) {
                if (data == null) {
                    return;
                }
                String sn = (String) MySPUtils.getParam(this, "sn", "");
                int res = data.getIntExtra("data", 0);
                String delete_sn = data.getStringExtra("sn");
                if (res == 1) {
                    // The row removed is systemBean, the system last tapped before the details or
                    // debug screen opened, not one looked up by the returned sn.
                    systemBeans.remove(systemBean);
                    if (systemAdapter != null) {
                        systemAdapter.notifyDataSetChanged();
                    } else {
                        // If no adapter exists yet, one is built around the same list with the
                        // local flag off, and its listeners are registered.
                        systemAdapter = new SystemAdapter(R.layout.item_mysystem, systemBeans, MySystemActivity.this, false);
                        rvSystem.setLayoutManager(new CustomLinearLayoutManager(MySystemActivity.this));
                        rvSystem.setAdapter(systemAdapter);
                        initListener();
                    }
                    // If the deleted sn is the stored one, the cached UI tables are emptied while
                    // the servers are kept. The stored sn becomes "delete", so it no longer
                    // matches any listed system.
                    if (delete_sn.equals(sn)) {
                        deleteUI(systemBean, false);
                        MySPUtils.setParam(this, "sn", "delete");
                        Toast.makeText(MySystemActivity.this, getString(R.string.no_system), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } else if (resultCode == REQUEST_CODE * 2) {//添加系统sn
            // Added systems are accepted only when the result answers a REQUEST_CODE request,
            // which is how both menu entries start their screens.
            if (requestCode == REQUEST_CODE) {
                if (data == null) {
                    return;
                }
                String sn = data.getStringExtra("sn");
                // "data" holds the returned systems, "groupData" their controllers, and "sn" marks
                // the system to add.
                List<SystemBean> systemBeanList = (List<SystemBean>) data.getSerializableExtra("data");
                List<ControllersBean> controllersBeanList = (List<ControllersBean>) data.getSerializableExtra("groupData");
                boolean isAddSystem = true;
                // Only the returned system whose sn equals the sn extra is appended, and only if
                // no listed system has it yet. Once a duplicate is found the flag stays false and
                // nothing is saved. With A and B listed and C returned, C is appended and the
                // whole list is written with the returned controllers. Returning A changes
                // nothing. An empty returned list leaves the flag true, so the current list and
                // controllers are written again.
                if (systemBeanList != null && systemBeanList.size() > 0) {
                    for (SystemBean systemBean : systemBeanList) {
                        if (systemBean.getSn().equals(sn)) {
                            for (SystemBean systemBean1 : systemBeans) {
                                if (systemBean1.getSn().equals(sn)) {
                                    isAddSystem = false;
                                }
                            }
                            if (isAddSystem) {
                                systemBeans.add(systemBean);
                            }
                        }
                    }
                }
                if (isAddSystem) {
                    if (systemAdapter != null) {
                        systemAdapter.notifyDataSetChanged();
                    }
                    // The whole visible list is passed to addList, not just the new system.
                    systemBeanDao.addList(systemBeans);
                    ControllersBeanDao controllersBeanDao1 = new ControllersBeanDao(this);
                    controllersBeanDao1.addList(controllersBeanList);
                }
            }
        }
    }

    /**
     * Sends the "7c" packet for one controller index and handles each reply in SignCallBack. Index
     * 0 starts a new attempt and resets backRes and count. The server path in signWithSystem calls
     * this once per controller index after resetting them itself. MySToAdp is passed through only
     * to setBackDeal, and decides whether a failure reopens this screen.
     */
    private void compareWithSystem(int MySToAdp, SystemBean systemBean, List<ControllersBean> controllersBeans, int wanpos) {
        if (wanpos == 0) {
            backRes = 0;
            count = 0;
        }
        // snList is rebuilt on every call. Callbacks of earlier calls in the same attempt read the
        // same ids, because the controller list does not change.
        snList.clear();
        if (controllersBeans != null) {
            for (ControllersBean controllersBean : controllersBeans) {
                snList.add(controllersBean.getControllersid());
            }
        }
        // Mode 1 targets the address from the hosts.broadcast property, with the limited broadcast
        // address as its default. Mode 2 targets the first stored server, or the hosts.relay
        // property when no server is stored.
        if (systemBean.getMode() == 1) {
            ipAddress = System.getProperty("hosts.broadcast", "255.255.255.255");
        } else if (systemBean.getMode() == 2) {
            if (serversBeans.size() > 0) {
                ipAddress = serversBeans.get(0).getIp();
            } else {
                ipAddress = System.getProperty("hosts.relay", "203.0.113.10");
            }
        }
        Log.d("MySystemActivity", "10000 len 000 251017: 7C = SignWithUdp.signUdpBag");
        // The two empty strings and the target address are passed as they are, and wanpos picks
        // the controller inside SignWithUdp.
        SignWithUdp.signUdpBag(this, systemBean, controllersBeans, "7c", "", wanpos, ipAddress,"", new SignCallBack() {
            @Override
            public void onResult(String resp) {
                // A reply is handled as a hex string. Characters 0–8 give the controller id, 8–10
                // must be FC, 22–26 hold FC00, FC01 or FCe4, and the text from character 26 onward
                // is hex-encoded. For example, a reply starting "00003039" converts to 12345 and
                // is used only if 12345 is a controllersid of this system.
                String hexSn = resp.substring(0, 8);
                String fcsn = String.valueOf(Integer.parseInt(hexSn, 16));
                // Replies from controllers of other systems, such as answers to the broadcast,
                // fail this check and are dropped without any effect.
                if (snList.contains(fcsn)) {
                    Log.d("MySystemActivity", "fcsn=" + fcsn);
                    String fc = resp.substring(8, 10);
                    if (fc.equalsIgnoreCase("FC")) {
                        String fc1 = resp.substring(22, 26);
                        if (fc1.equals("FC00") || fc1.equals("FC01")) {
                            // The text after character 26 is hex-decoded. When it holds a colon,
                            // everything before the last colon is saved as the controller's IP, so
                            // "host:9000" stores "host". This runs for every accepted reply,
                            // including those after the first.
                            String stringaddr = resp.substring(26, resp.length());
                            String lib_result = ByteUtils.toStringHex(stringaddr);
                            Log.d("MySystemActivity", "content=" + lib_result);
                            if (lib_result.length() > 0 && lib_result.contains(":")) {
                                String address = lib_result.substring(0, lib_result.lastIndexOf(":"));
                                Log.d("MySystemActivity", "ip=" + address);
                                // Only a controller already stored under that controllersid is
                                // updated. The IP is never inserted as a new row.
                                ControllersBean controllersBean = controllersBeanDao.queryFordata(fcsn);
                                if (controllersBean != null) {
                                    controllersBean.setIp(address);
                                    controllersBeanDao.update(controllersBean);
                                    Log.d("MySystemActivity", "save");
                                }
                            }
                            // backRes counts accepted replies, and only the first one drives the
                            // link. When the WAN path probes every controller index, later replies
                            // still update IPs above but do nothing else. It is reset when a
                            // compare starts at index 0, in signWithSystem before the
                            // per-controller loop and in onDestroy.
                            backRes++;
                            if (backRes == 1) {
                                // Demo replies, marked by testSn, skip the dialog and any download
                                // and go straight to jumpToHome. For a real system, the stored sn
                                // decides the next step, and the link dialog first moves to stage
                                // 6.
                                if (!systemBean.getSn().equals("testSn")) {
                                    // The dialog is updated on whichever activity is on top, which
                                    // may no longer be this one.
                                    LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "6", "");
                                    String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                                    // Choosing a system other than the stored one always fetches
                                    // its UI. Offline mode reads the local file; online mode
                                    // downloads the UI and the wallpaper and preview photo lists,
                                    // on the first counted reply only. getZoneList must run before
                                    // parseUIRes, because parseUIRes hides entries using the
                                    // zoneList it builds.
                                    if (!sn.equals(systemBean.getSn())) {
                                        count++;
                                        if (flag.equals("offline")) {
                                            //离线模式特殊处理
                                            String filename = "lan_" + systemBean.getControllersid() + "_ui.txt";
                                            // Offline mode reads "lan_<controllersid>_ui.txt"
                                            // through FileHelper. An empty result shows a network
                                            // hint and the link stops there. A read error is only
                                            // printed.
                                            FileHelper fileHelper = new FileHelper(MySystemActivity.this);
                                            try {
                                                String bodyInfo = fileHelper.read(filename);
                                                if (!TextUtils.isEmpty(bodyInfo)) {
                                                    getZoneList(bodyInfo, systemBean);
                                                    parseUIRes(bodyInfo, systemBean, controllersBeans);
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(MySystemActivity.this, getString(R.string.tips_network), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // getFrequency is reset here, so the download gets its
                                            // full three tries.
                                            if (count == 1) {
                                                getFrequency = 0;
                                                getUI(systemBean, controllersBeans);
                                                getPicture("2");
                                                getPicture("3");
                                            }
                                        }
                                    } else {
                                        // For the stored system, FC00 reuses the cached UI and
                                        // jumps home after moving the dialog through stages 5, 4
                                        // and 3. If link_push is set, the flag is cleared and one
                                        // fresh download is forced instead.
                                        if (fc1.equals("FC00")) {
                                            boolean isLinkPush = (boolean) MySPUtils.getParam(MySystemActivity.this, "link_push", false);
                                            if (isLinkPush) {
                                                MySPUtils.setParam(MySystemActivity.this, "link_push", false);
                                                getUI(systemBean, controllersBeans);
                                            } else {
                                                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "5", "");
                                                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "4", "");
                                                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "3", "");

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!isJump) {
                                                            isJump = true;
                                                            jumpToHome(systemBean);
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (fc1.equals("FC01")) {
                                            // FC01 on the stored system fetches the UI again, from
                                            // the local file offline or by download online. Only
                                            // the first counted reply does this.
                                            count++;
                                            if (count == 1) {
                                                getFrequency = 0;
                                                // Here the offline path checks the file text only
                                                // for null, while the path for a newly chosen system
                                                // also treats empty text as missing.
                                                if (flag.equals("offline")) {
                                                    //离线模式特殊处理
                                                    String filename = "lan_" + systemBean.getControllersid() + "_ui.txt";
                                                    FileHelper fileHelper = new FileHelper(MySystemActivity.this);
                                                    try {
                                                        String bodyInfo = fileHelper.read(filename);
                                                        if (bodyInfo != null) {
                                                            getZoneList(bodyInfo, systemBean);
                                                            parseUIRes(bodyInfo, systemBean, controllersBeans);
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    getUI(systemBean, controllersBeans);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Demo replies with FC00 or FC01 open MainActivity directly on
                                    // the main thread. No isJump guard applies, and backRes still
                                    // limits this to the first reply.
                                    if (fc1.equals("FC00")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpToHome(systemBean);
                                            }
                                        });
                                    } else if (fc1.equals("FC01")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                jumpToHome(systemBean);
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (fc1.equals("FCe4")) {
                            // FCe4 is compared case-sensitively, unlike the FC prefix. It shows
                            // the device_notonline message and, for types 1 and 2, reopens this
                            // screen through setBackDeal. It does not count toward backRes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setBackDeal(MySToAdp);
                                    Toast.makeText(MySystemActivity.this, getString(R.string.device_notonline), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts a compare request for the system and passes a successful reply to parseCompare from
     * NetUtils' success callback. A failed call is ignored, and with no network only a toast is
     * shown.
     */
    private void requestServiceData(int MySToAdp, SystemBean systemBean, List<ControllersBean> controllersBeans) {
        if (NetUtils.isNetworkAvailable(this)) {
            // The token is the MD5 of "cmd=compare|sn=<sn>|idcode=<idcode>", so sn "S1" with
            // idcode "K9" hashes "cmd=compare|sn=S1|idcode=K9".
            String key = "cmd=compare|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(key);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "compare");
            map.put("sn", systemBean.getSn());
            map.put("guid", systemBean.getGuid());
            map.put("pv", systemBean.getVision());
            map.put("lv", systemBean.getLogicvision());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    // The body is read before the status check, and only a 2xx reply is parsed.
                    // Other statuses end silently.
                    if (response.isSuccessful()) {
                        parseCompare(result, systemBean, controllersBeans, MySToAdp);
                    }
                }

                @Override
                public void failed(Call call, IOException e) {

                }
            });
        } else {
            Toast.makeText(MySystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the "6e" packet to the server for controller index wanPos and collects the replies.
     * The target is the first stored server's IP, or the hosts.relay property when none is stored.
     * It always uses the server address, whatever the system's mode.
     */
    private void signWithSystem(int MySToAdp, SystemBean systemBean, List<ControllersBean> controllersBeans) {
        if (serversBeans != null && serversBeans.size() > 0) {
            ipAddress = serversBeans.get(0).getIp();
        } else {
            ipAddress = System.getProperty("hosts.relay", "203.0.113.11");
        }
        // Each reply that qualifies asks the next controller from inside this callback, so one
        // call walks through all controllers in turn.
        SignWithUdp.signUdpBag(this, systemBean, controllersBeans, "6e", "", wanPos, ipAddress,"", new SignCallBack() {
            @Override
            public void onResult(String resp) {
                // A reply counts when characters 4–6 read EE and its last four characters contain
                // EE. Those four characters go into wanList. Other replies are ignored and do not
                // advance wanPos.
                if (resp.substring(4, 6).equalsIgnoreCase("EE")) {
                    String msg = resp.substring(resp.length() - 4);
                    if (msg.contains("EE")) {
                        if (resp.length() >= 4) {
                            String data = resp.substring(resp.length() - 4);
                            wanList.add(data);
                        }
                        try {
                            // With two controllers, the first reply moves wanPos from 0 to 1 and
                            // sends again, and the second moves it to 2 and sends nothing more.
                            // The finally block runs for every counted reply, whether it sent
                            // again or not.
                            if (wanPos < controllersBeans.size()) {
                                wanPos++;
                                if (wanPos < controllersBeans.size()) {
                                    signWithSystem(MySToAdp, systemBean, controllersBeans);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // ClickUtil.canClick() decides whether this reply schedules the
                            // verdict. When it does, a separate thread waits one second and then
                            // judges wanList as it stands at that moment.
                            if (ClickUtil.canClick()) {
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            Thread.sleep(1000);
                                            LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "8", "");
                                            // wanPos is reset before the verdict, so the next
                                            // attempt starts again at the first controller.
                                            wanPos = 0;
                                            // Any EE01 continues the link. The codes are cleared,
                                            // the dialog moves to stage 7, and every controller
                                            // index is compared with the counters reset, so the
                                            // first accepted FC reply drives the link.
                                            if (wanList.contains("EE01")) {
                                                wanList.clear();
                                                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "7", "");
                                                backRes = 0;
                                                count = 0;
                                                // The indexes are sent one after another on this
                                                // thread. Their replies arrive through
                                                // compareWithSystem's callback, where backRes keeps
                                                // all but the first from acting.
                                                for (int i = 0; i < controllersBeans.size(); i++) {
                                                    compareWithSystem(MySToAdp, systemBean, controllersBeans, i);
                                                }
                                            } else {
                                                // Without EE01, the message comes from the first
                                                // code found in the order EEe3, EEe4, EEe6, EEe8,
                                                // EEee. For other codes the message stays null. The
                                                // dialog shows it, closes, and setBackDeal runs.
                                                String errInfo = null;
                                                if (wanList.contains("EEe3")) {
                                                    errInfo = getString(R.string.service_notopen);
                                                } else if (wanList.contains("EEe4")) {
                                                    errInfo = getString(R.string.device_notonline);
                                                } else if (wanList.contains("EEe6")) {
                                                    errInfo = getString(R.string.client_notsign);
                                                } else if (wanList.contains("EEe8")) {
                                                    errInfo = getString(R.string.client_dataerror);
                                                } else if (wanList.contains("EEee")) {
                                                    errInfo = getString(R.string.debugmode_notpass);
                                                }
                                                // Stage "8" is set twice on this path: once before
                                                // the check without text, and here with the chosen
                                                // message.
                                                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "8", errInfo);
                                                LinkDialogUtils.dismissLinkDialog();
                                                setBackDeal(MySToAdp);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                thread.start();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Reads response.args.result from the compare reply and acts on the main thread. "debug" and
     * "offline" close the progress dialog, show their message and fall back through setBackDeal.
     * Any other result signs in through signWithSystem when the system differs from the stored sn.
     * For the stored system only "download" and "pass" do, and anything else shows no_data and
     * falls back. A JSON error is only printed.
     */
    private void parseCompare(String resp, SystemBean systemBean, List<ControllersBean> controllersBeans, int MySToAdp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            String data = jsonObject.getString("response");
            Log.d(TAG, "data=" + data);
            JSONObject jsonObject1 = new JSONObject(data);
            String args = jsonObject1.getString("args");
            Log.d(TAG, "args=" + args);
            JSONObject jsonObject2 = new JSONObject(args);
            String result = jsonObject2.getString("result");
            Log.d(TAG, "result=" + result);
            // result is final inside this method, which lets the posted Runnable read it on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String sn = (String) MySPUtils.getParam(MySystemActivity.this, "sn", "");
                    if (result.equals("debug")) {
                        DialogUtils.closeDialog();
                        Toast.makeText(MySystemActivity.this, getString(R.string.sys_debug), Toast.LENGTH_SHORT).show();
                        setBackDeal(MySToAdp);
                    } else if (result.equals("offline")) {
                        DialogUtils.closeDialog();
                        Toast.makeText(MySystemActivity.this, getString(R.string.sys_offline), Toast.LENGTH_SHORT).show();
                        setBackDeal(MySToAdp);
                    } else {
                        // signWithSystem is called from the main thread here, unlike the tap
                        // paths, which call it from a worker thread.
                        if (!sn.equals(systemBean.getSn())) {
                            signWithSystem(MySToAdp, systemBean, controllersBeans);
                        } else {
                            if (result.equals("download")) {
                                signWithSystem(MySToAdp, systemBean, controllersBeans);
                            } else if (result.equals("pass")) {
                                signWithSystem(MySToAdp, systemBean, controllersBeans);
                            } else {
                                DialogUtils.closeDialog();
                                Toast.makeText(MySystemActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                                setBackDeal(MySToAdp);
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only link types 1 and 2 have a fallback. For them this screen is started again as the only
     * task, with sign "off", so back then leads to SystemSetActivity. Type 3, used by taps on this
     * list, and type 0, used for the demo, leave the user where they are.
     */
    private void setBackDeal(int MySToAdp) {
        if (MySToAdp == 1 || MySToAdp == 2) {
            Intent intent1 = new Intent(MySystemActivity.this, MySystemActivity.class);
            intent1.putExtra("sign", "off");
            // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK removes every activity of the task,
            // including this one, before the new instance starts.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
    }

    /**
     * Records the linked system and opens MainActivity in a fresh task with isLinkSystem set. The
     * sn and name preferences follow the linked system. The demo and test sns also set the user
     * and login preferences, and offline mode sets login to "offline".
     */
    private void jumpToHome(SystemBean systemBean) {
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBean != null) {
            if (systemBeans != null) {
                // Every stored system's mode is rewritten: the linked one keeps its mode and all
                // others get 0. This is how getData later finds originalBean, and why only one row
                // shows as linked.
                for (SystemBean systemBeanCopy : systemBeans) {
                    if (systemBeanCopy.getSn().equals(systemBean.getSn())) {
                        systemBeanCopy.setMode(systemBean.getMode());
                    } else {
                        systemBeanCopy.setMode(0);
                    }
                    systemBeanDao.update(systemBeanCopy);
                }
            }
            // Later links compare against this stored sn to decide between fetching the UI and
            // reusing the cached tables.
            MySPUtils.setParam(MySystemActivity.this, "sn", systemBean.getSn());
            MySPUtils.setParam(MySystemActivity.this, "name", systemBean.getName());
            // "dataSn" marks the demo system and "testSn" the test system. Both get fixed user and
            // login values that other screens can check.
            if (systemBean.getSn().equals("dataSn")) {
                MySPUtils.setParam(MySystemActivity.this, "user", "demo");
                MySPUtils.setParam(MySystemActivity.this, "login", "demoLogin");
            } else if (systemBean.getSn().equals("testSn")) {
                MySPUtils.setParam(MySystemActivity.this, "user", "test");
                MySPUtils.setParam(MySystemActivity.this, "login", "testLogin");
            }
        }
        // Real systems also close the link dialog; every system closes the plain progress dialog
        // (demo and test systems show it, and so does DroppedActivity's "Try again").
        if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
            LinkDialogUtils.closeLinkDialog();
        }
        DialogUtils.closeDialog();
        // Offline login is written after the dialogs close and before MainActivity starts, so the
        // new task sees it.
        if (flag.equals("offline")) {
            MySPUtils.setParam(MySystemActivity.this, "login", "offline");
        }
        // The new task replaces this one, so the list, its adapter and any link threads left
        // behind belong to an activity that is finishing.
        Intent intent = new Intent(MySystemActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isLinkSystem", true);
        startActivity(intent);
    }

    /**
     * Downloads the system's UI file and passes it to getZoneList and parseUIRes inside NetUtils'
     * success callback. It also sets the click_data preference to true and moves the link dialog
     * to stage 5 before checking the network.
     */
    private void getUI(SystemBean systemBean, List<ControllersBean> controllersBeans) {
        // The flag is set on every call, including the calls that end in the no-network toast.
        MySPUtils.setParam(this, "click_data", true);
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        //更新dialog
        LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "5", "");
        // Starting from 0, attempts run while getFrequency is 0, 1 and 2. A fourth call finds 3
        // and shows only the network toast. The same toast appears when there is no network,
        // without touching the counter.
        if (NetUtils.isNetworkAvailable(this) && getFrequency < 3) {
            // The token is the MD5 of "cmd=getuifile|sn=<sn>|idcode=<idcode>". It is built the
            // same way as the compare token, with another command name.
            String key = "cmd=getuifile|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(key);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getuifile");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("model", Build.MODEL);
            map.put("uuid", uuid);
            map.put("lang", language);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // A non-2xx response ends the attempt without a retry or a message, and so
                    // does a failed call.
                    if (response.isSuccessful()) {
                        String bodyInfo = getFileData(response);
                        Log.d("MySystemActivity", "body:" + bodyInfo);
                        // The zone filter is built before the full parse, because parseUIRes hides
                        // zones, classes, items and models by zoneList.
                        if (bodyInfo != null) {
                            getZoneList(bodyInfo, systemBean);
                            parseUIRes(bodyInfo, systemBean, controllersBeans);
                        } else {
                            // A response without a readable file counts as one attempt and retries
                            // immediately on the callback thread.
                            getFrequency++;
                            getUI(systemBean, controllersBeans);
                        }
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    // The failure is only logged. The link dialog stays as it was.
                    Log.e("call_error", e.getMessage());
                }
            });
        } else {
            // The Toast is posted to the main thread, because this branch can run on a network
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MySystemActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Streams the response body in 5120-byte chunks into a file named "ui" in the download
     * directory, then returns the text CommonUtils.readZipFile gives for that file and "ui". Any
     * exception during the copy or the read returns null, which getUI treats as a failed attempt.
     * Each download overwrites the previous file, because FileOutputStream truncates it.
     */
    private String getFileData(Response response) {
        String result = null;
        int len;
        //缓存
        byte[] buf = new byte[5120];
        String savePath = null;
        try {
            // If the directory cannot be prepared, savePath stays null and the file is created
            // from the name alone.
            savePath = isExistDir("AppData");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w("MySystemActivity", "存储下载目录：" + savePath);
        // try-with-resources closes the body stream, and the inner block closes the file, before
        // the file is read back.
        try (InputStream is = response.body().byteStream()) {

            // getNameFromUrl returns "ui" unchanged, so every system's download goes to the same
            // file.
            File file = new File(savePath, getNameFromUrl("ui"));
            //文件最后保存的路径的值
            Log.w("MySystemActivity", "最终路径：" + file);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            }

            // The file is read only after the output stream has been flushed and closed.
            result = CommonUtils.readZipFile(file, "ui");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds App.saveImg + "/download/" plus saveDir, creates the directories when missing, and
     * returns the absolute path. For "AppData" that path ends in /download/AppData.
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(App.getInstance().saveImg + "/download/", saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        Log.w("MySystemActivity", "下载目录：" + savePath);
        return savePath;
    }

    /**
     * Returns its argument unchanged, so getFileData names the file "ui".
     */
    public String getNameFromUrl(String url) {
        return url;
    }


    /**
     * Holds "cn" until showPageSwitchMode reads home_language_mode in onResume. A value of "en"
     * sets the lang flag to true on parsed entries.
     */
    private String language = "cn";
    /**
     * Comma-wrapped ids of the zones the current client may not see, for example ",3,7,". A lone
     * "," means no zone is hidden. getZoneList builds it, and parseUIRes saves it to preferences
     * and hides matching entries.
     */
    private String zoneList = "";
    /**
     * The client's number as ",N,", matched against a zone's comma-wrapped clients list.
     */
    private String clientsNo;
    private FileHelper fHelper = new FileHelper(this);
    /**
     * Raw favorites text from ui.pages.main. After a passing parse, it is reduced to this client's
     * favourites and stored.
     */
    private String filedetail = "";

    /**
     * Builds zoneList by streaming through ui.pages.main.zones with fastjson's JSONReader. Every
     * other value is read with readObject and dropped, which keeps the reader positioned. Zones
     * with no clients list stay visible. The method must run before parseUIRes on the same text.
     */
    public void getZoneList(String bodyInfo, SystemBean systemBean) {
        //楼层筛选
        clientsNo = Integer.toHexString(Integer.parseInt(systemBean.getClientsid()));
        // The client number is the last two hex digits of clientsid. "300" is 0x12c, its last two
        // digits "2c" give 44, and clientsNo becomes ",44,". A one-digit hex value is used whole.
        // A clientsid of "0" stays "0", without commas.
        if (!clientsNo.equals("0")) {
            // Integer.parseInt throws on a clientsid that is not a decimal number. That ends the
            // link before any file is parsed.
            int mNomber = Integer.parseInt(clientsNo.substring(Math.max(0, clientsNo.length() - 2), clientsNo.length()), 16);
            clientsNo = "," + mNomber + ",";
        }
        // The reset means zones from an earlier system or parse never carry over.
        zoneList = ",";
        // The reader expects the text to be one JSON object. Text that is not an object makes
        // startObject fail, and the exception leaves this method.
        JSONReader jsonReader = new JSONReader(new StringReader(bodyInfo));
        jsonReader.startObject();
        String key;
        String value = null;
        while (jsonReader.hasNext()) {
            key = jsonReader.readString();
            Log.d(TAG, "key=" + key);
            if (key.equals("ui")) {
                jsonReader.startObject();
                while (jsonReader.hasNext()) {
                    key = jsonReader.readString();
                    Log.d(TAG, "uiKey=" + key);
                    if (key.equals("pages")) {
                        jsonReader.startObject();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            Log.d(TAG, "pagesKey=" + key);
                            if (key.equals("main")) {
                                jsonReader.startObject();
                                while (jsonReader.hasNext()) {
                                    key = jsonReader.readString();
                                    Log.d(TAG, "mainKey=" + key);
                                    if (key.equals("zones")) {
                                        jsonReader.startArray();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.startObject();
                                            ZonesBean zonesBean = new ZonesBean();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "zonesKey=" + key);
                                                value = null;
                                                // Values are turned into text with String.valueOf,
                                                // so numeric zone ids and clients become their plain
                                                // text form.
                                                Object o = jsonReader.readObject();
                                                if (o != null) {
                                                    value = String.valueOf(o);
                                                }
                                                Log.d(TAG, "zonesValue=" + value);
                                                if (key.equals("zoneid")) {
                                                    zonesBean.setZoneid(value);
                                                }
                                                if (key.equals("clients")) {
                                                    // Empty clients text, or the text "null", counts as
                                                    // no list, so that zone is never hidden.
                                                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                                                        value = "," + value + ",";
                                                        zonesBean.setClients(value);
                                                    }
                                                }
                                            }
                                            // A zone with clients "1,2" becomes ",1,2,". That
                                            // lacks ",44,", so with clientsNo ",44," zone 3 is
                                            // added and zoneList becomes ",3,".
                                            if (zonesBean.getClients() != null && !zonesBean.getClients().contains(clientsNo)) {
                                                zoneList = zoneList + zonesBean.getZoneid() + ",";
                                            }

                                            jsonReader.endObject();
                                        }
                                        jsonReader.endArray();
                                    } else {
                                        value = null;
                                        Object o = jsonReader.readObject();
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d(TAG, "value=" + value);
                                    }
                                }
                                jsonReader.endObject();
                            } else {
                                value = null;
                                Object o = jsonReader.readObject();
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d(TAG, "value=" + value);
                            }
                        }
                        jsonReader.endObject();
                    } else {
                        value = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d(TAG, "value=" + value);
                    }
                }
                jsonReader.endObject();
            } else {
                value = null;
                Object o = jsonReader.readObject();
                if (o != null) {
                    value = String.valueOf(o);
                }
                Log.d(TAG, "value=" + value);
            }
        }
        jsonReader.endObject();
    }

    /**
     * Parses a whole UI file in one forward pass with JSONReader. If args.result is "pass", it
     * replaces the cached UI tables and links. Handled top-level keys are response, ui, logic,
     * guid, vision, logicvision, servers and group. Unknown keys at every level are read and
     * dropped, so the reader stays aligned. It runs on the caller's thread, and the dialog and
     * jump steps post to the main thread themselves.
     */
    public void parseUIRes(String bodyInfo, SystemBean systemBean, List<ControllersBean> controllersBeans) {
        // New lists are created instead of clearing the old ones, so lists handed to DAOs or
        // adapters earlier are not changed.
        zonesBeans = new ArrayList<>();
        classesBeans = new ArrayList<>();
        itemsBeans = new ArrayList<>();
        modelPageBeans = new ArrayList<>();
        systemModels = new ArrayList<>();
        serversBeans = new ArrayList<>();
        personBeans = new ArrayList<>();
        // allow_push and home_wallpaper are reset here as defaults. They are rewritten below only
        // if a person entry matches this client.
        MySPUtils.setParam(this,"zoneList",zoneList);
        MySPUtils.setParam(this, "allow_push", false);
        MySPUtils.setParam(this, "home_wallpaper", "");
        cliensid = systemBean.getClientsid();
        // A null list passed in is replaced by an empty one so the group section can fill it.
        if (controllersBeans == null) {
            controllersBeans = new LinkedList<>();
        }
        // The stored controllers of this client are kept in the field so their known IPs can be
        // copied later. When that stored list exists, the passed list is emptied and then refilled
        // from the file's group section.
        this.controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        if (this.controllersBeans == null) {
            this.controllersBeans = new ArrayList<>();
        } else {
            controllersBeans.clear();
        }
        // A new reader is opened on the same text, so this pass does not depend on how far
        // getZoneList read.
        JSONReader jsonReader = new JSONReader(new StringReader(bodyInfo));
        jsonReader.startObject();
        String key;
        String value = null;
        while (jsonReader.hasNext()) {
            key = jsonReader.readString();
            Log.d(TAG, "key=" + key);
            // Only response.controllersid, response.cliensid and response.args.result are kept
            // from this section. Other keys are read and dropped.
            if (key.equals("response")) {
                jsonReader.startObject();
                while (jsonReader.hasNext()) {
                    key = jsonReader.readString();
                    Log.d(TAG, "responseKey=" + key);
                    if (key.equals("controllersid")) {
                        controllersid = jsonReader.readObject().toString();
                        Log.d(TAG, "controllersid=" + controllersid);
                    } else if (key.equals("cliensid")) {
                        // Only the demo sn takes its client id from the file. Real systems keep
                        // the clientsid of the stored record and just skip the value.
                        if (systemBean.getSn().equals("testSn")) {
                            cliensid = jsonReader.readObject().toString();
                            Log.d(TAG, "cliensid=" + cliensid);
                        } else {
                            value = jsonReader.readObject().toString();
                            Log.d(TAG, "value=" + value);
                        }
                    } else if (key.equals("args")) {
                        jsonReader.startObject();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            Log.d(TAG, "argsKey=" + key);
                            // A null result is skipped and leaves the field as it was.
                            if (key.equals("result") && jsonReader.peek() != JSONToken.NULL) {
                                result = jsonReader.readObject().toString();
                                Log.d(TAG, "result=" + result);
                            } else {
                                value = null;
                                Object o = jsonReader.readObject();
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d(TAG, "argsValue=" + value);
                            }
                        }
                        jsonReader.endObject();
                    } else {
                        value = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d(TAG, "responseValue=" + value);
                    }

                }
                jsonReader.endObject();
            } else if (key.equals("ui")) {
                // Within ui, pages.main gives zones, classes, items and favorites, pages.setting
                // gives the person settings, and subpages gives the device models. Other keys are
                // skipped.
                jsonReader.startObject();
                while (jsonReader.hasNext()) {
                    key = jsonReader.readString();
                    Log.d(TAG, "uiKey=" + key);
                    if (key.equals("pages")) {
                        jsonReader.startObject();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            Log.d(TAG, "pagesKey=" + key);
                            if (key.equals("main")) {
                                jsonReader.startObject();
                                while (jsonReader.hasNext()) {
                                    key = jsonReader.readString();
                                    Log.d(TAG, "mainKey=" + key);
                                    if (key.equals("zones")) {
                                        jsonReader.startArray();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.startObject();
                                            // Every zone, class, item and model row is tagged with
                                            // the system's sn. This lets later queries, such as
                                            // queryFormodel, find the rows by system.
                                            ZonesBean zonesBean = new ZonesBean();
                                            zonesBean.setSn(systemBean.getSn());
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "zonesKey=" + key);
                                                value = null;
                                                // A zone's classes nest inside it, and each class's
                                                // items nest inside the class. Each level is
                                                // finished before the bean that owns it is added.
                                                if (key.equals("classes")) {
                                                    jsonReader.startArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.startObject();
                                                        ClassesBean classesBean = new ClassesBean();
                                                        classesBean.setSn(systemBean.getSn());
                                                        ModelPageBean modelPageBean = new ModelPageBean();
                                                        modelPageBean.setSn(systemBean.getSn());

                                                        while (jsonReader.hasNext()) {
                                                            key = jsonReader.readString();
                                                            Log.d(TAG, "classesKey=" + key);
                                                            value = null;
                                                            if (key.equals("items")) {
                                                                jsonReader.startArray();
                                                                while (jsonReader.hasNext()) {
                                                                    jsonReader.startObject();
                                                                    ItemsBean itemsBean = new ItemsBean();
                                                                    itemsBean.setSn(systemBean.getSn());
                                                                    // Items default to room "1" when the file gives no
                                                                    // roomid. Each item also yields a ModelPageBean with
                                                                    // the same name, model, subpage and zone.
                                                                    itemsBean.setRoomid("1");
                                                                    ModelPageBean modelPageBean1 = new ModelPageBean();
                                                                    modelPageBean1.setSn(systemBean.getSn());
                                                                    while (jsonReader.hasNext()) {
                                                                        key = jsonReader.readString();
                                                                        Log.d(TAG, "itemsKey=" + key);
                                                                        // Item values default to "" rather than null.
                                                                        value = "";
                                                                        Object o2 = jsonReader.readObject();
                                                                        if (o2 != null) {
                                                                            value = o2.toString();
                                                                        }
                                                                        Log.d(TAG, "itemsValue=" + value);
                                                                        if (key.equals("name")) {
                                                                            itemsBean.setName(value);
                                                                            modelPageBean1.setName(value);
                                                                        }
                                                                        if (key.equals("nameen")) {
                                                                            itemsBean.setNameen(value);
                                                                        }
                                                                        if (key.equals("models")) {
                                                                            itemsBean.setModels(value);
                                                                            modelPageBean1.setModel(value);
                                                                        }
                                                                        if (key.equals("subpageid")) {
                                                                            itemsBean.setSubpageid(value);
                                                                            modelPageBean1.setSubpageid(value);
                                                                        }
                                                                        if (key.equals("pic")) {
                                                                            itemsBean.setPic(value);
                                                                        }
                                                                        if (key.equals("icon")) {
                                                                            itemsBean.setIcon(value);
                                                                        }
                                                                        if (key.equals("roomid")) {
                                                                            itemsBean.setRoomid(value);
                                                                        }
                                                                        if (key.equals("zoneid")) {
                                                                            itemsBean.setZoneid(value);
                                                                            modelPageBean1.setZoneid(value);
                                                                        }
                                                                        if (key.equals("classitemid")) {
                                                                            itemsBean.setClassesid(value);
                                                                        }
                                                                        if (key.equals("interfaceid")) {
                                                                            // interfaceid and driverid go through
                                                                            // Integer.parseInt, so a non-numeric value throws
                                                                            // NumberFormatException out of parseUIRes.
                                                                            itemsBean.setInterfaceid(Integer.parseInt(value));
                                                                        }
                                                                        if (key.equals("driverid")) {
                                                                            itemsBean.setDriverid(Integer.parseInt(value));
                                                                        }
                                                                    }
                                                                    // The lang flag is set from language after all keys
                                                                    // are read, so it does not depend on key order.
                                                                    if (language.equals("en")) {
                                                                        itemsBean.setLang(true);
                                                                    } else {
                                                                        itemsBean.setLang(false);
                                                                    }
                                                                    // Wrapping the id in commas avoids partial matches.
                                                                    // For example, zone 1 is not hidden by a zoneList of
                                                                    // ",11,". The first test skips the search when
                                                                    // nothing is hidden.
                                                                    if (!zoneList.equals(",") && zoneList.contains("," + itemsBean.getZoneid() + ",")) {
                                                                        itemsBean.setHide(true);
                                                                    }
                                                                    itemsBeans.add(itemsBean);
                                                                    modelPageBeans.add(modelPageBean1);
                                                                    jsonReader.endObject();
                                                                }
                                                                jsonReader.endArray();
                                                            } else {
                                                                Object o1 = jsonReader.readObject();
                                                                if (o1 != null) {
                                                                    value = String.valueOf(o1);
                                                                }
                                                                Log.d(TAG, "classesValue=" + value);
                                                                // Class display flags use Boolean.parseBoolean, so
                                                                // only the text "true", in any letter case, gives
                                                                // true.
                                                                if (key.equals("display")) {
                                                                    classesBean.setDisplay(Boolean.parseBoolean(value));
                                                                }
                                                                if (key.equals("name")) {
                                                                    classesBean.setName(value);
                                                                    modelPageBean.setName(value);
                                                                }
                                                                if (key.equals("nameen")) {
                                                                    classesBean.setNameen(value);
                                                                }
                                                                if (key.equals("models")) {
                                                                    classesBean.setModels(value);
                                                                    modelPageBean.setModel(value);
                                                                }
                                                                if (key.equals("subpageid")) {
                                                                    classesBean.setSubpageid(value);
                                                                    modelPageBean.setSubpageid(value);
                                                                }
                                                                if (key.equals("classesid")) {
                                                                    classesBean.setClassesid(value);
                                                                }
                                                                if (key.equals("icon")) {
                                                                    classesBean.setIcon(value);
                                                                }
                                                                if (key.equals("zoneid")) {
                                                                    classesBean.setZoneid(value);
                                                                    modelPageBean.setZoneid(value);
                                                                }
                                                            }
                                                        }

                                                        if (language.equals("en")) {
                                                            classesBean.setLang(true);
                                                        } else {
                                                            classesBean.setLang(false);
                                                        }
                                                        if (!zoneList.equals(",") && zoneList.contains("," + classesBean.getZoneid() + ",")) {
                                                            classesBean.setHide(true);
                                                        }
                                                        // A class's ModelPageBean is added when the class
                                                        // object closes, so it comes after the model pages
                                                        // of its items.
                                                        classesBeans.add(classesBean);
                                                        modelPageBeans.add(modelPageBean);
                                                        jsonReader.endObject();
                                                    }
                                                    jsonReader.endArray();
                                                } else {
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "zonesValue=" + value);
                                                    if (key.equals("zoneid")) {
                                                        zonesBean.setZoneid(value);
                                                    }
                                                    if (key.equals("name")) {
                                                        zonesBean.setName(value);
                                                    }
                                                    if (key.equals("nameen")) {
                                                        zonesBean.setNameen(value);
                                                    }
                                                    if (key.equals("icon")) {
                                                        zonesBean.setIcon(value);
                                                    }
                                                    if (key.equals("pic")) {
                                                        zonesBean.setPic(value);
                                                    }
                                                    if (key.equals("clients") && !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                                                        zonesBean.setClients("," + value + ",");
                                                    }
                                                }
                                            }
                                            if (language.equals("en")) {
                                                zonesBean.setLang(true);
                                            } else {
                                                zonesBean.setLang(false);
                                            }
                                            // Zones are hidden by the same clients rule as in
                                            // getZoneList. Hidden zones are still saved, with the
                                            // flag set on the row.
                                            if (zonesBean.getClients()!=null && !zonesBean.getClients().contains(clientsNo)) {
                                                zonesBean.setHide(true);
                                            }
                                            zonesBeans.add(zonesBean);
                                            jsonReader.endObject();
                                        }
                                        jsonReader.endArray();
                                    } else if (key.equals("favorites")) {
                                        // favorites keeps its raw text. A null value leaves
                                        // filedetail as it was.
                                        String fav = null;
                                        Object o = jsonReader.readObject();
                                        if (o != null) {
                                            fav = String.valueOf(o);
                                        }
                                        if (fav != null) {
                                            filedetail = fav;
                                        }

                                    } else {
                                        value = null;
                                        Object o = jsonReader.readObject();
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d(TAG, "mainValue=" + value);
                                    }
                                }
                                jsonReader.endObject();
                            } else if (key.equals("setting")) {
                                // Under setting, only system and person are read. local_run_mode
                                // is read like any other system value and does not change any
                                // state here.
                                jsonReader.startObject();
                                while (jsonReader.hasNext()) {
                                    key = jsonReader.readString();
                                    Log.d(TAG, "setKey=" + key);
                                    if (key.equals("system")) {
                                        jsonReader.startObject();
                                        while (jsonReader.hasNext()) {
                                            key = jsonReader.readString();
                                            Log.d(TAG, "mainKey=" + key);
                                            value = null;
                                            Object o = jsonReader.readObject();
                                            if (o != null) {
                                                value = String.valueOf(o);
                                            }
                                            Log.d(TAG, "zonesValue=" + value);
                                            if (key.equals("local_run_mode")) {
                                                value.equals("true");
                                            }
                                        }
                                        jsonReader.endObject();
                                    } else if (key.equals("person")) {
                                        // Each person object becomes one PersonBean. The one whose
                                        // clientsid equals cliensid is used after the parse.
                                        jsonReader.startArray();
                                        while (jsonReader.hasNext()) {
                                            jsonReader.startObject();
                                            PersonBean personBean = new PersonBean();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "itemsKey=" + key);
                                                value = "";
                                                Object o = jsonReader.readObject();
                                                if (o != null) {
                                                    value = o.toString();
                                                }
                                                Log.d(TAG, "itemsValue=" + value);
                                                if (key.equals("clientsid")) {
                                                    personBean.setClientsid(value);
                                                }
                                                if (key.equals("allow_position")) {
                                                    // Person flags become true only for the exact text
                                                    // "true". Any other text, including "TRUE", gives
                                                    // false.
                                                    if (value.equals("true")) {
                                                        personBean.setAllow_position(true);
                                                    } else {
                                                        personBean.setAllow_position(false);
                                                    }
                                                }
                                                if (key.equals("allow_notify")) {
                                                    if (value.equals("true")) {
                                                        personBean.setAllow_notify(true);
                                                    } else {
                                                        personBean.setAllow_notify(false);
                                                    }
                                                }
                                                if (key.equals("allow_push")) {
                                                    if (value.equals("true")) {
                                                        personBean.setAllow_push(true);
                                                    } else {
                                                        personBean.setAllow_push(false);
                                                    }
                                                }
                                                if (key.equals("allow_alarm")) {
                                                    if (value.equals("true")) {
                                                        personBean.setAllow_alarm(true);
                                                    } else {
                                                        personBean.setAllow_alarm(false);
                                                    }
                                                }
                                                if (key.equals("scene_confirm")) {
                                                    if (value.equals("true")) {
                                                        personBean.setScene_confirm(true);
                                                    } else {
                                                        personBean.setScene_confirm(false);
                                                    }
                                                }
                                                if (key.equals("allow_function_modify")) {
                                                    if (value.equals("true")) {
                                                        personBean.setAllow_function_modify(true);
                                                    } else {
                                                        personBean.setAllow_function_modify(false);
                                                    }
                                                }
                                                if (key.equals("open_caring_mode")) {
                                                    if (value.equals("true")) {
                                                        personBean.setOpen_caring_mode(true);
                                                    } else {
                                                        personBean.setOpen_caring_mode(false);
                                                    }
                                                }
                                                if (key.equals("home_wallpaper")) {
                                                    personBean.setHome_wallpaper(value);
                                                }
                                                if (key.equals("homepage_opacity")) {
                                                    // homepage_opacity and the integer settings must
                                                    // hold numbers. Otherwise the parse exception leaves
                                                    // parseUIRes and nothing is saved.
                                                    personBean.setHomepage_opacity(Double.parseDouble(value));
                                                }
                                                if (key.equals("homepage_mode")) {
                                                    personBean.setHomepage_mode(Integer.parseInt(value));
                                                }
                                                if (key.equals("page_switching_effect")) {
                                                    personBean.setPage_switching_effect(Integer.parseInt(value));
                                                }
                                                if (key.equals("list_loading_effect")) {
                                                    personBean.setList_loading_effect(Integer.parseInt(value));
                                                }
                                                if (key.equals("device_sorting_method")) {
                                                    personBean.setDevice_sorting_method(Integer.parseInt(value));
                                                }
                                                if (key.equals("device_sorting_method")) {
                                                    personBean.setDevice_sorting_method(Integer.parseInt(value));
                                                }
                                                if (key.equals("fav")) {
                                                    personBean.setFav(value);
                                                }
                                            }
                                            jsonReader.endObject();
                                            personBeans.add(personBean);
                                        }
                                        jsonReader.endArray();
                                    } else {
                                        value = null;
                                        Object o = jsonReader.readObject();
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d(TAG, "mainValue=" + value);
                                    }
                                }
                                jsonReader.endObject();
                            } else {
                                value = null;
                                Object o = jsonReader.readObject();
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d(TAG, "pagesValue=" + value);
                            }
                        }
                        jsonReader.endObject();
                    } else if (key.equals("subpages")) {
                        jsonReader.startObject();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            Log.d(TAG, "subpagesKey=" + key);
                            // The subpage name is kept, because the key variable is reused for the
                            // nested keys while it is still needed as the model name.
                            String subpagesKey = key;
                            // Only these subpage names are read as model lists. Each array in an
                            // entry becomes SystemModel rows whose model is the subpage name and
                            // whose category names the array. Scene has its own layout below, and
                            // any other subpage is skipped.
                            if (key.equals("Player") || key.equals("Light") || key.equals("Blind") || key.equals("Security") || key.equals("Music") || key.equals("DIY")
                                    || key.equals("PosterService") || key.equals("Thermostat") || key.equals("MediaService") || key.equals("SecuritySystem")
                                    || key.equals("Streaming") || key.equals("Dyanmic") || key.equals("Hvac") || key.equals("FreshAir") || key.equals("Linkage") || key.equals("SIP")) {
                                jsonReader.startArray();
                                while (jsonReader.hasNext()) {
                                    jsonReader.startObject();
                                    while (jsonReader.hasNext()) {
                                        key = jsonReader.readString();
                                        Log.d(TAG, "Key=" + key);
                                        value = null;
                                        if (key.equals("digitals")) {
                                            jsonReader.startArray();
                                            while (jsonReader.hasNext()) {
                                                jsonReader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                // Digital entries start with status "30" and room
                                                // "1". The entry's own keys are applied afterwards
                                                // through parseSystemModel.
                                                systemModel.setCategory("digitals");
                                                systemModel.setStatus("30");
                                                systemModel.setRoomid("1");
                                                while (jsonReader.hasNext()) {
                                                    key = jsonReader.readString();
                                                    Log.d(TAG, "digitalsKey=" + key);
                                                    value = null;
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "digitalsValue=" + value);
                                                    parseSystemModel(systemModel, key, value);
                                                }
                                                if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                    systemModel.setHide(true);
                                                }
                                                systemModels.add(systemModel);
                                                jsonReader.endObject();
                                            }
                                            jsonReader.endArray();
                                        } else if (key.equals("analogs")) {
                                            jsonReader.startArray();
                                            while (jsonReader.hasNext()) {
                                                jsonReader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory("analogs");
                                                // Analog rows start at value 0, and a value key in
                                                // the entry overrides it.
                                                systemModel.setValue(0);
                                                while (jsonReader.hasNext()) {
                                                    key = jsonReader.readString();
                                                    Log.d(TAG, "analogsKey=" + key);
                                                    value = jsonReader.readObject().toString();
                                                    Log.d(TAG, "analogsValue=" + value);
                                                    parseSystemModel(systemModel, key, value);
                                                }
                                                if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                    systemModel.setHide(true);
                                                }
                                                systemModels.add(systemModel);
                                                jsonReader.endObject();
                                            }
                                            jsonReader.endArray();
                                        } else if (key.equals("serials")) {
                                            jsonReader.startArray();
                                            while (jsonReader.hasNext()) {
                                                jsonReader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory("serials");

                                                while (jsonReader.hasNext()) {
                                                    key = jsonReader.readString();
                                                    Log.d(TAG, "serialsKey=" + key);
                                                    value = jsonReader.readObject().toString();
                                                    Log.d(TAG, "serialsValue=" + value);
                                                    parseSystemModel(systemModel, key, value);
                                                }
                                                if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                    systemModel.setHide(true);
                                                }
                                                systemModels.add(systemModel);
                                                jsonReader.endObject();
                                            }
                                            jsonReader.endArray();
                                        } else if (key.equals("color") || key.equals("rgb") || key.equals("rgbw") || key.equals("rgbwa") || key.equals("rgbwaf")) {
                                            // For colour entries the category is the array name,
                                            // such as rgb. Nested analogs become rows of their
                                            // own, with category "analogs-" plus the parent's id
                                            // as read so far. So the parent's id key has to come
                                            // before its analogs array, or the suffix reads
                                            // "null".
                                            jsonReader.startArray();
                                            while (jsonReader.hasNext()) {
                                                jsonReader.startObject();
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory(key);
                                                systemModel.setValue(0);
                                                while (jsonReader.hasNext()) {
                                                    key = jsonReader.readString();
                                                    if ("analogs".equals(key)) {
                                                        jsonReader.startArray();
                                                        while (jsonReader.hasNext()) {
                                                            jsonReader.startObject();
                                                            SystemModel systemModelAnalog = new SystemModel();
                                                            systemModelAnalog.setSn(systemBean.getSn());
                                                            systemModelAnalog.setModel(subpagesKey);
                                                            // These child rows are added before their parent row
                                                            // and get no zone hiding of their own.
                                                            systemModelAnalog.setCategory("analogs-" + systemModel.getId());
                                                            systemModelAnalog.setValue(0);
                                                            while (jsonReader.hasNext()) {
                                                                key = jsonReader.readString();
                                                                Log.d(TAG, "analogsKey=" + key);
                                                                value = jsonReader.readObject().toString();
                                                                Log.d(TAG, "analogsValue=" + value);
                                                                parseSystemModel(systemModelAnalog, key, value);
                                                            }
                                                            systemModels.add(systemModelAnalog);
                                                            jsonReader.endObject();
                                                        }
                                                        jsonReader.endArray();
                                                    } else {
                                                        value = jsonReader.readObject().toString();
                                                        parseSystemModel(systemModel, key, value);
                                                    }
                                                }
                                                if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                    systemModel.setHide(true);
                                                }
                                                systemModels.add(systemModel);
                                                jsonReader.endObject();
                                            }
                                            jsonReader.endArray();
                                        } else if (key.equals("properties")) {
                                            // properties and property are single objects. Each
                                            // produces one row that holds the subpage's settings,
                                            // such as serial or connection fields.
                                            jsonReader.startObject();
                                            SystemModel systemModel = new SystemModel();
                                            systemModel.setSn(systemBean.getSn());
                                            systemModel.setModel(subpagesKey);
                                            systemModel.setCategory("properties");
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "propertiesKey=" + key);
                                                value = jsonReader.readObject().toString();
                                                Log.d(TAG, "propertiesValue=" + value);
                                                if (key.equals("subpageid")) {
                                                    systemModel.setSubpageid(value);
                                                }
                                                if (key.equals("serial")) {
                                                    systemModel.setSerial(value);
                                                }
                                                if (key.equals("timer")) {
                                                    systemModel.setTimer(value);
                                                }
                                                if (key.equals("password")) {
                                                    systemModel.setPassword(value);
                                                }
                                            }
                                            if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                systemModel.setHide(true);
                                            }
                                            systemModels.add(systemModel);
                                            jsonReader.endObject();
                                        } else if (key.equals("property")) {
                                            // Each recognised property key maps to one field of
                                            // the row. Keys not listed here are read and dropped.
                                            jsonReader.startObject();
                                            SystemModel systemModel = new SystemModel();
                                            systemModel.setSn(systemBean.getSn());
                                            systemModel.setModel(subpagesKey);
                                            systemModel.setCategory("property");
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "propertyKey=" + key);
                                                value = jsonReader.readObject().toString();
                                                Log.d(TAG, "propertyValue=" + value);
                                                if (key.equals("subpageid")) {
                                                    systemModel.setSubpageid(value);
                                                }
                                                if (key.equals("username")) {
                                                    systemModel.setUsername(value);
                                                }
                                                if (key.equals("password")) {
                                                    systemModel.setPassword(value);
                                                }
                                                if (key.equals("ip_address")) {
                                                    systemModel.setIp_address(value);
                                                }
                                                if (key.equals("http_Port")) {
                                                    systemModel.setHttp_Port(value);
                                                }
                                                if (key.equals("rstp_Port")) {
                                                    systemModel.setRstp_Port(value);
                                                }
                                                if (key.equals("channel")) {
                                                    systemModel.setChannel(value);
                                                }
                                                if (key.equals("width")) {
                                                    systemModel.setWidth(value);
                                                }
                                                if (key.equals("height")) {
                                                    systemModel.setHeight(value);
                                                }
                                                if (key.equals("appkey")) {
                                                    systemModel.setAppkey(value);
                                                }
                                                if (key.equals("secret")) {
                                                    systemModel.setSecret(value);
                                                }
                                                if (key.equals("web_service")) {
                                                    systemModel.setWeb_service(Integer.parseInt(value));
                                                }
                                                if (key.equals("web_mode")) {
                                                    systemModel.setWeb_mode(Integer.parseInt(value));
                                                }
                                                if (key.equals("note")) {
                                                    systemModel.setNote(value);
                                                }
                                                if (key.equals("preset")) {
                                                    systemModel.setPreset(value);
                                                }
                                                if (key.equals("sip_ip")) {
                                                    systemModel.setSip_ip(value);
                                                }
                                                if (key.equals("port")) {
                                                    systemModel.setPorts(value);
                                                }
                                                if (key.equals("unlocking")) {
                                                    systemModel.setType(value);
                                                }
                                            }
                                            if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                systemModel.setHide(true);
                                            }
                                            systemModels.add(systemModel);
                                            jsonReader.endObject();
                                        } else if (key.equals("timer") || key.equals("link")) {
                                            // timer and link arrays are kept whole, as JSON text,
                                            // on rows with subpage "75". These rows get no id.
                                            jsonReader.startArray();
                                            while (jsonReader.hasNext()) {
                                                SystemModel systemModel = new SystemModel();
                                                systemModel.setSn(systemBean.getSn());
                                                systemModel.setModel(subpagesKey);
                                                systemModel.setCategory(key);
                                                // Zone "0" stays in place when the entry cannot be
                                                // parsed as LinkBean or TimerBean. The row is saved
                                                // either way.
                                                systemModel.setSubpageid("75");
                                                systemModel.setZoneid("0");//link timer 没有zoneid 默认为0
                                                // The entry is read as one object, so its inner
                                                // structure is stored as text and not walked here.
                                                String json = jsonReader.readObject().toString();
                                                try {
                                                    if (key.equals("link")) {
                                                        LinkBean linkBean = JsonUtils.fromJson(json, LinkBean.class);
                                                        systemModel.setZoneid(linkBean.getZoneid() + "");
                                                    } else {
                                                        TimerBean timerBean = JsonUtils.fromJson(json, TimerBean.class);
                                                        systemModel.setZoneid(timerBean.getZoneid() + "");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The stored JSON text is the same text the zone was
                                                // read from.
                                                systemModel.setJsonString(json);
                                                if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                    systemModel.setHide(true);
                                                }
                                                systemModels.add(systemModel);
                                            }
                                            jsonReader.endArray();
                                        } else {
                                            value = null;
                                            Object o = jsonReader.readObject();
                                            if (o != null) {
                                                value = String.valueOf(o);
                                            }
                                            Log.d(TAG, "Value=" + value);
                                        }
                                    }
                                    jsonReader.endObject();
                                }
                                jsonReader.endArray();
                            } else if (key.equals("Scene")) {
                                // Scene entries group their digitals under globals, diys, systems
                                // and Trigger. Each becomes a row with model "Scene", category
                                // "digitals", subpage "76" and the group name as its scene type.
                                // parseLogic attaches the logics later.
                                jsonReader.startArray();
                                while (jsonReader.hasNext()) {
                                    jsonReader.startObject();
                                    while (jsonReader.hasNext()) {
                                        key = jsonReader.readString();
                                        Log.d(TAG, "SceneKey=" + key);
                                        value = null;
                                        if (key.equals("globals")) {
                                            jsonReader.startObject();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "Key=" + key);
                                                if (key.equals("digitals")) {
                                                    jsonReader.startArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.startObject();
                                                        SystemModel systemModel = new SystemModel();
                                                        systemModel.setSn(systemBean.getSn());
                                                        // category is set from the key, which is "digitals"
                                                        // at this point.
                                                        systemModel.setModel("Scene");
                                                        systemModel.setCategory(key);
                                                        systemModel.setSubpageid("76");
                                                        while (jsonReader.hasNext()) {
                                                            key = jsonReader.readString();
                                                            Log.d(TAG, "digitalsKey=" + key);
                                                            value = null;
                                                            Object o = jsonReader.readObject();
                                                            if (o != null) {
                                                                value = String.valueOf(o);
                                                            }
                                                            Log.d(TAG, "digitalsValue=" + value);
                                                            if (key.equals("id")) {
                                                                systemModel.setId(value);
                                                            }
                                                            if (key.equals("type")) {
                                                                systemModel.setType(value);
                                                            }
                                                            if (key.equals("zoneid")) {
                                                                systemModel.setZoneid(value);
                                                            }
                                                            if (key.equals("name")) {
                                                                systemModel.setName(value);
                                                            }
                                                            if (key.equals("nameen")) {
                                                                systemModel.setNameen(value);
                                                            }
                                                            if (key.equals("icon")) {
                                                                systemModel.setIcon(value);
                                                            }
                                                            if (key.equals("pic")) {
                                                                systemModel.setPic(value);
                                                            }
                                                        }
                                                        // The scene type is set after the keys are read, so
                                                        // it cannot be overridden by the entry.
                                                        systemModel.setSceneType("globals");
                                                        if (language.equals("en")) {
                                                            systemModel.setLang(true);
                                                        } else {
                                                            systemModel.setLang(false);
                                                        }
                                                        if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                            systemModel.setHide(true);
                                                        }
                                                        systemModels.add(systemModel);
                                                        jsonReader.endObject();
                                                    }
                                                    jsonReader.endArray();
                                                } else {
                                                    value = null;
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "Value=" + value);
                                                }
                                            }
                                            jsonReader.endObject();
                                        } else if (key.equals("diys")) {
                                            jsonReader.startObject();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "Key=" + key);
                                                if (key.equals("digitals")) {
                                                    jsonReader.startArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.startObject();
                                                        SystemModel systemModel = new SystemModel();
                                                        systemModel.setSn(systemBean.getSn());
                                                        systemModel.setModel("Scene");
                                                        systemModel.setCategory(key);
                                                        systemModel.setSubpageid("76");
                                                        while (jsonReader.hasNext()) {
                                                            key = jsonReader.readString();
                                                            Log.d(TAG, "digitalsKey=" + key);
                                                            value = null;
                                                            Object o = jsonReader.readObject();
                                                            if (o != null) {
                                                                value = String.valueOf(o);
                                                            }
                                                            Log.d(TAG, "digitalsValue=" + value);
                                                            if (key.equals("id")) {
                                                                systemModel.setId(value);
                                                            }
                                                            if (key.equals("type")) {
                                                                systemModel.setType(value);
                                                            }
                                                            if (key.equals("zoneid")) {
                                                                systemModel.setZoneid(value);
                                                            }
                                                            if (key.equals("name")) {
                                                                systemModel.setName(value);
                                                            }
                                                            if (key.equals("nameen")) {
                                                                systemModel.setNameen(value);
                                                            }
                                                            if (key.equals("icon")) {
                                                                systemModel.setIcon(value);
                                                            }
                                                            if (key.equals("pic")) {
                                                                systemModel.setPic(value);
                                                            }
                                                        }
                                                        systemModel.setSceneType("diys");
                                                        if (language.equals("en")) {
                                                            systemModel.setLang(true);
                                                        } else {
                                                            systemModel.setLang(false);
                                                        }
                                                        if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                            systemModel.setHide(true);
                                                        }
                                                        systemModels.add(systemModel);
                                                        jsonReader.endObject();
                                                    }
                                                    jsonReader.endArray();
                                                } else {
                                                    value = null;
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "Value=" + value);
                                                }
                                            }
                                            jsonReader.endObject();
                                        } else if (key.equals("systems")) {
                                            jsonReader.startObject();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "Key=" + key);
                                                if (key.equals("digitals")) {
                                                    jsonReader.startArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.startObject();
                                                        SystemModel systemModel = new SystemModel();
                                                        systemModel.setSn(systemBean.getSn());
                                                        systemModel.setModel("Scene");
                                                        systemModel.setCategory(key);
                                                        systemModel.setSubpageid("76");
                                                        while (jsonReader.hasNext()) {
                                                            key = jsonReader.readString();
                                                            Log.d(TAG, "digitalsKey=" + key);
                                                            value = null;
                                                            Object o = jsonReader.readObject();
                                                            if (o != null) {
                                                                value = String.valueOf(o);
                                                            }
                                                            Log.d(TAG, "digitalsValue=" + value);
                                                            if (key.equals("id")) {
                                                                systemModel.setId(value);
                                                            }
                                                            if (key.equals("type")) {
                                                                systemModel.setType(value);
                                                            }
                                                            if (key.equals("zoneid")) {
                                                                systemModel.setZoneid(value);
                                                            }
                                                            if (key.equals("name")) {
                                                                systemModel.setName(value);
                                                            }
                                                            if (key.equals("nameen")) {
                                                                systemModel.setNameen(value);
                                                            }
                                                            if (key.equals("icon")) {
                                                                systemModel.setIcon(value);
                                                            }
                                                            if (key.equals("pic")) {
                                                                systemModel.setPic(value);
                                                            }
                                                        }
                                                        systemModel.setSceneType("systems");
                                                        if (language.equals("en")) {
                                                            systemModel.setLang(true);
                                                        } else {
                                                            systemModel.setLang(false);
                                                        }
                                                        if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                            systemModel.setHide(true);
                                                        }
                                                        systemModels.add(systemModel);
                                                        jsonReader.endObject();
                                                    }
                                                    jsonReader.endArray();
                                                } else {
                                                    value = null;
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "Value=" + value);
                                                }
                                            }
                                            jsonReader.endObject();
                                        } else if (key.equals("Trigger")) {
                                            jsonReader.startObject();
                                            while (jsonReader.hasNext()) {
                                                key = jsonReader.readString();
                                                Log.d(TAG, "Key=" + key);
                                                if (key.equals("digitals")) {
                                                    jsonReader.startArray();
                                                    while (jsonReader.hasNext()) {
                                                        jsonReader.startObject();
                                                        SystemModel systemModel = new SystemModel();
                                                        systemModel.setSn(systemBean.getSn());
                                                        systemModel.setModel("Scene");
                                                        systemModel.setCategory(key);
                                                        systemModel.setSubpageid("76");
                                                        while (jsonReader.hasNext()) {
                                                            key = jsonReader.readString();
                                                            Log.d(TAG, "digitalsKey=" + key);
                                                            value = null;
                                                            Object o = jsonReader.readObject();
                                                            if (o != null) {
                                                                value = String.valueOf(o);
                                                            }
                                                            Log.d(TAG, "digitalsValue=" + value);
                                                            if (key.equals("id")) {
                                                                systemModel.setId(value);
                                                            }
                                                            if (key.equals("type")) {
                                                                systemModel.setType(value);
                                                            }
                                                            if (key.equals("zoneid")) {
                                                                systemModel.setZoneid(value);
                                                            }
                                                            if (key.equals("name")) {
                                                                systemModel.setName(value);
                                                            }
                                                            if (key.equals("nameen")) {
                                                                systemModel.setNameen(value);
                                                            }
                                                            if (key.equals("icon")) {
                                                                systemModel.setIcon(value);
                                                            }
                                                            if (key.equals("pic")) {
                                                                systemModel.setPic(value);
                                                            }
                                                        }
                                                        systemModel.setSceneType("Trigger");
                                                        if (language.equals("en")) {
                                                            systemModel.setLang(true);
                                                        } else {
                                                            systemModel.setLang(false);
                                                        }
                                                        if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                                            systemModel.setHide(true);
                                                        }
                                                        systemModels.add(systemModel);
                                                        jsonReader.endObject();
                                                    }
                                                    jsonReader.endArray();
                                                } else {
                                                    value = null;
                                                    Object o = jsonReader.readObject();
                                                    if (o != null) {
                                                        value = String.valueOf(o);
                                                    }
                                                    Log.d(TAG, "Value=" + value);
                                                }
                                            }
                                            jsonReader.endObject();
                                        } else {
                                            value = null;
                                            Object o = jsonReader.readObject();
                                            if (o != null) {
                                                value = String.valueOf(o);
                                            }
                                            Log.d(TAG, "SceneValue=" + value);
                                        }
                                    }
                                    jsonReader.endObject();
                                }
                                jsonReader.endArray();
                            } else {
                                value = null;
                                Object o = jsonReader.readObject();
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d(TAG, "subpagesValue=" + value);
                            }
                        }
                        jsonReader.endObject();
                    } else {
                        value = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d(TAG, "uiValue=" + value);
                    }
                }
                jsonReader.endObject();
            } else if (key.equals("logic")) {
                // From logic, only the analogs of joinnumbers and the scenes are used. Everything
                // else is read and dropped.
                jsonReader.startObject();
                while (jsonReader.hasNext()) {
                    key = jsonReader.readString();
                    Log.d(TAG, "logicKey=" + key);
                    if (key.equals("joinnumbers")) {
                        jsonReader.startObject();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            Log.d(TAG, "joinnumbersKey =" + key);
                            if (key.equals("analogs")) {
                                jsonReader.startArray();
                                while (jsonReader.hasNext()) {
                                    jsonReader.startObject();
                                    SystemModel systemModel = new SystemModel();
                                    systemModel.setSn(systemBean.getSn());
                                    // Join-number rows use model "Number" and get no category.
                                    systemModel.setModel("Number");
                                    while (jsonReader.hasNext()) {
                                        key = jsonReader.readString();
                                        Log.d(TAG, "analogsKey =" + key);
                                        value = null;
                                        Object o = jsonReader.readObject();
                                        if (o != null) {
                                            value = String.valueOf(o);
                                        }
                                        Log.d(TAG, "analogsValue=" + value);
                                        if (key.equals("id")) {
                                            systemModel.setId(value);
                                        }
                                        if (key.equals("zoneid")) {
                                            systemModel.setZoneid(value);
                                        }
                                        if (key.equals("type")) {
                                            systemModel.setType(value);
                                        }
                                        if (key.equals("name")) {
                                            systemModel.setName(value);
                                        }
                                        if (key.equals("nameen")) {
                                            systemModel.setNameen(value);
                                        }
                                        if (key.equals("min")) {
                                            systemModel.setMin(Integer.parseInt(value));
                                        }
                                        if (key.equals("max")) {
                                            systemModel.setMax(Integer.parseInt(value));
                                        }
                                        if (key.equals("did")) {
                                            systemModel.setDid(value);
                                        }
                                        if (key.equals("sort")) {
                                            systemModel.setSort(Integer.parseInt(value));
                                        }
                                    }
                                    // Only join numbers with ids 81 to 85 are kept. The others are
                                    // read and dropped. An entry without an id cannot pass this
                                    // test.
                                    if (systemModel.getId().equals("81") || systemModel.getId().equals("82") || systemModel.getId().equals("83") ||
                                            systemModel.getId().equals("84") || systemModel.getId().equals("85")) {
                                        //根据语言筛选
                                        if (language.equals("en")) {
                                            systemModel.setLang(true);
                                        } else {
                                            systemModel.setLang(false);
                                        }
                                        if (!zoneList.equals(",") && zoneList.contains("," + systemModel.getZoneid() + ",")) {
                                            systemModel.setHide(true);
                                        }
                                        systemModels.add(systemModel);
                                    }
                                    jsonReader.endObject();
                                }
                                jsonReader.endArray();
                            } else {
                                value = null;
                                Object o = jsonReader.readObject();
                                if (o != null) {
                                    value = String.valueOf(o);
                                }
                                Log.d(TAG, "joinnumbersValue=" + value);
                            }
                        }
                        jsonReader.endObject();
                    } else if (key.equals("scenes")) {
                        // scenes is read as a whole value and handed to parseLogic as text.
                        String scenes = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            scenes = String.valueOf(o);
                        }
                        Log.d(TAG, "scenes=" + scenes);
                        // parseLogic matches the rows gathered so far. Only rows from sections
                        // that come before logic in the file get their logics.
                        parseLogic(scenes, systemModels);
                    } else {
                        value = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d(TAG, "logicValue=" + value);
                    }
                }
                jsonReader.endObject();
            } else if (key.equals("guid")) {
                // If guid cannot be read, for example when it is null, the fixed text "123" is
                // used instead.
                try {
                    guid = jsonReader.readObject().toString();
                    Log.d(TAG, "Value=" + guid);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    guid = "123";
                }
            } else if (key.equals("vision")) {
                vision = jsonReader.readObject().toString();
                Log.d(TAG, "Value=" + vision);
            } else if (key.equals("logicvision")) {
                logicvision = jsonReader.readObject().toString();
                Log.d(TAG, "Value=" + logicvision);
            } else if (key.equals("servers")) {
                // The file's server list fills serversBeans. Its first entry becomes the WAN
                // target for later links and is checked against SERVER_URL2 at the end.
                jsonReader.startArray();
                while (jsonReader.hasNext()) {
                    jsonReader.startObject();
                    ServersBean serversBean = new ServersBean();
                    while (jsonReader.hasNext()) {
                        key = jsonReader.readString();
                        Log.d(TAG, "serversKey=" + key);
                        value = jsonReader.readObject().toString();
                        Log.d(TAG, "serversValue=" + value);
                        if (key.equals("sid")) {
                            serversBean.setSid(value);
                        }
                        if (key.equals("name")) {
                            serversBean.setName(value);
                        }
                        if (key.equals("type")) {
                            serversBean.setType(value);
                        }
                        if (key.equals("url")) {
                            serversBean.setUrl(value);
                        }
                        if (key.equals("ip")) {
                            serversBean.setIp(value);
                        }
                        if (key.equals("debug")) {
                            serversBean.setDebug(value);
                        }
                    }
                    // A server is added after all its keys are read. Keys other than the six
                    // listed are dropped.
                    serversBeans.add(serversBean);
                    jsonReader.endObject();
                }
                jsonReader.endArray();
            } else if (key.equals("group")) {
                // group.controllers refills the passed controller list. Other group keys are read
                // and dropped.
                jsonReader.startObject();
                while (jsonReader.hasNext()) {
                    key = jsonReader.readString();
                    Log.d(TAG, "groupKey=" + key);
                    if (key.equals("controllers")) {
                        jsonReader.startArray();
                        while (jsonReader.hasNext()) {
                            jsonReader.startObject();
                            ControllersBean controllersBean = new ControllersBean();
                            // Each controller is tagged with cliensid as known at this point. For
                            // the demo, the response section therefore has to come before group.
                            controllersBean.setClientsid(cliensid);
                            while (jsonReader.hasNext()) {
                                key = jsonReader.readString();
                                Log.d(TAG, "controllersKey=" + key);
                                value = jsonReader.readObject().toString();
                                Log.d(TAG, "controllersValue=" + value);
                                if (key.equals("sid")) {
                                    controllersBean.setSid(value);
                                }
                                if (key.equals("controllersid")) {
                                    controllersBean.setControllersid(value);
                                }
                                if (key.equals("sn")) {
                                    controllersBean.setSn(value);
                                }
                                if (key.equals("idcode")) {
                                    controllersBean.setIdcode(value);
                                }
                                if (key.equals("groupinfo")) {
                                    controllersBean.setGroupinfo(value);
                                }
                            }
                            // These new controllers carry no IP. The stored IPs are copied onto
                            // them by sn after the parse.
                            controllersBeans.add(controllersBean);
                            jsonReader.endObject();
                        }
                        jsonReader.endArray();
                    } else {
                        value = null;
                        Object o = jsonReader.readObject();
                        if (o != null) {
                            value = String.valueOf(o);
                        }
                        Log.d(TAG, "groupValue=" + value);
                    }
                }
                jsonReader.endObject();
            } else {
                value = null;
                Object o = jsonReader.readObject();
                if (o != null) {
                    value = String.valueOf(o);
                }
                Log.d(TAG, "value=" + value);
            }
        }
        jsonReader.endObject();

        // Everything below runs only for a passing file. For any other result, the link dialog, or
        // the plain dialog for demo and test systems, is closed and the result text is shown in a
        // toast.
        if (result.equals("pass")) {
            if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "4", "");
            }
            // The last person whose clientsid matches sets allow_push, home_wallpaper and
            // favorite.
            if (personBeans != null) {
                for (PersonBean personBean : personBeans) {
                    if (personBean.getClientsid() != null && personBean.getClientsid().equals(cliensid)) {
                        MySPUtils.setParam(this, "allow_push", personBean.isAllow_push());
                        MySPUtils.setParam(this, "home_wallpaper", personBean.getHome_wallpaper());
                        // Gson returns null for a null fav text. favorite then stays null and no
                        // scene is marked.
                        favorite = gson.fromJson(personBean.getFav(), new TypeToken<PersonBean.Favorite>() {
                        }.getType());
                    }
                }
            }
            // Scene and Security rows with a stored dateTime are read before deleteUI empties the
            // model table. This lets their times be carried onto the new rows.
            List<SystemModel> sceneSystemModels = systemModelDao.queryFormodel(systemBean.getSn(), "Scene");
            List<SystemModel> sceneSystemModels1 = new ArrayList<>();
            if (sceneSystemModels != null) {
                for (SystemModel systemModel : sceneSystemModels) {
                    if (systemModel.getDateTime() != null) {
                        sceneSystemModels1.add(systemModel);
                    }
                }
            }
            List<SystemModel> securitySystemModels = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
            List<SystemModel> securitySystemModels1 = new ArrayList<>();
            if (securitySystemModels != null) {
                for (SystemModel systemModel : securitySystemModels) {
                    if (systemModel.getDateTime() != null) {
                        securitySystemModels1.add(systemModel);
                    }
                }
            }
            // deleteUI(true) also empties the servers table, which is refilled from the file's
            // servers below.
            deleteUI(systemBean, true);
            // A model is checked when both its id and its type equal a favourite scene's id and
            // type, compared as text.
            if (favorite != null && favorite.getScene() != null) {
                for (int i = 0; i < favorite.getScene().size(); i++) {
                    String id = favorite.getScene().get(i).getId() + "";
                    String type = favorite.getScene().get(i).getType() + "";
                    for (int j = 0; j < systemModels.size(); j++) {
                        if (id.equals(systemModels.get(j).getId()) && type.equals(systemModels.get(j).getType())) {
                            systemModels.get(j).setChecked(true);
                        }
                    }
                }
            }
            // Times are matched by id and category. Two rows with the same id but different
            // categories keep separate times.
            for (int i = 0; i < sceneSystemModels1.size(); i++) {
                String id = sceneSystemModels1.get(i).getId();
                String category = sceneSystemModels1.get(i).getCategory();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (id.equals(systemModels.get(j).getId()) && category.equals(systemModels.get(j).getCategory())) {
                        systemModels.get(j).setDateTime(sceneSystemModels1.get(i).getDateTime());
                    }
                }
            }
            for (int i = 0; i < securitySystemModels1.size(); i++) {
                String id = securitySystemModels1.get(i).getId();
                String category = securitySystemModels1.get(i).getCategory();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (id.equals(systemModels.get(j).getId()) && category.equals(systemModels.get(j).getCategory())) {
                        systemModels.get(j).setDateTime(securitySystemModels1.get(i).getDateTime());
                    }
                }
            }
            // Controllers are matched by sn. IPs learned from earlier replies are copied onto the
            // new rows, which come from the file without one.
            if (this.controllersBeans != null) {
                for (int i = 0; i < this.controllersBeans.size(); i++) {
                    String sn = this.controllersBeans.get(i).getSn();
                    for (int j = 0; j < controllersBeans.size(); j++) {
                        if (sn.equals(controllersBeans.get(j).getSn())) {
                            controllersBeans.get(j).setIp(this.controllersBeans.get(i).getIp());
                        }
                    }
                }
            }
            // Every parsed model is marked online before it is saved.
            for (SystemModel systemModel : systemModels) {
                systemModel.setOnline(true);
            }
            // The new rows are written only after the old tables were emptied, so each table holds
            // only the linked system's UI.
            zonesBeanDao.addList(zonesBeans);
            classesBeanDao.addList(classesBeans);
            itemsBeanDao.addList(itemsBeans);
            modelPageBeanDao.addList(modelPageBeans);
            systemModelDao.addList(systemModels);
            serversBeanDao.addList(serversBeans);
            controllersBeanDao.addList(controllersBeans);
            // The demo system gets fixed ids and versions. Real systems take guid, vision and
            // logicvision from the file.
            if (systemBean.getSn().equals("testSn")) {
                systemBean.setClientsid(cliensid);
                systemBean.setControllersid(controllersid);
                systemBean.setGroupid("00");
                systemBean.setGuid("demo");
                systemBean.setVision("0");
                systemBean.setLogicvision("0");
            } else {
                systemBean.setGuid(guid);
                systemBean.setVision(vision);
                systemBean.setLogicvision(logicvision);
            }

            // The system record is saved before the link continues, so jumpToHome's database pass
            // sees the new guid and versions.
            systemBeanDao.add(systemBean);

            if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "3", "");
            }

            // The demo then links through compareWithSystem with type 0, so a failure there has no
            // fallback screen. Real systems store their shortcut favourites on a background thread
            // and jump home on the main thread: once for modes 1 and 2 through isJump, and without
            // that guard for mode 3.
            if (systemBean.getSn().equals("testSn")) {
                compareWithSystem(0, systemBean, controllersBeans, 0);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //保存当前客户端的快捷操作数据
                            if (!TextUtils.isEmpty(filedetail)) {
                                // Only this client's shortcut favourite list is kept, in
                                // "zenvotor_fav". When no "favorites" text exists, the preference
                                // becomes "[]". If shortcutBean is still null after the loop, the
                                // whole favorites text is stored.
                                shortcutBeans = gson.fromJson(filedetail, new TypeToken<List<ShortcutBean>>() {
                                }.getType());
                                if (shortcutBeans != null && shortcutBeans.size() > 0) {
                                    for (ShortcutBean shortcutBean1 : shortcutBeans) {
                                        if (shortcutBean1.getClientsid().equals(systemBean.getClientsid())) {
                                            shortcutBean = shortcutBean1;
                                        }
                                    }
                                    if (shortcutBean != null) {
                                        filedetail = gson.toJson(shortcutBean.getFav(), new TypeToken<List<ShortcutBean.FavBean>>() {
                                        }.getType());
                                    }
                                }
                                MySPUtils.setParam(MySystemActivity.this, "zenvotor_fav", filedetail);
                            } else {
                                MySPUtils.setParam(MySystemActivity.this, "zenvotor_fav", "[]");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // For modes other than 1, 2 and 3, nothing opens MainActivity here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (systemBean.getMode() == 1 || systemBean.getMode() == 2) {
                            if (!isJump) {
                                isJump = true;
                                jumpToHome(systemBean);
                            }
                        } else if (systemBean.getMode() == 3) {
                            jumpToHome(systemBean);
                        }
                    }
                });
            }
            // serverId becomes "1" when the file lists no server or when SERVER_URL2 does not
            // contain the first server's IP. Otherwise the preference is left as it is.
            if (serversBeans == null || serversBeans.size() <= 0 || !HttpUrl.SERVER_URL2.contains(serversBeans.get(0).getIp())) {
                MySPUtils.setParam(this, "serverId", "1");
            }
        } else {
            // The dialog and toast run on the main thread, because this method is usually called
            // from the download callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!systemBean.getSn().equals("dataSn") && !systemBean.getSn().equals("testSn")) {
                        LinkDialogUtils.closeLinkDialog();
                    } else {
                        DialogUtils.closeDialog();
                    }
                    Toast.makeText(MySystemActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Copies one key/value pair of a subpage entry onto the model. Unknown keys are ignored. The
     * lang flag is set from language on every call, so the last call decides it.
     */
    private void parseSystemModel(SystemModel systemModel, String key, String value) {
        if (key.equals("subpageid")) {
            systemModel.setSubpageid(value);
        }
        if (key.equals("id")) {
            systemModel.setId(value);
        }
        if (key.equals("type")) {
            systemModel.setType(value);
        }
        if (key.equals("zoneid")) {
            systemModel.setZoneid(value);
        }
        if (key.equals("name")) {
            systemModel.setName(value);
        }
        if (key.equals("nameen")) {
            systemModel.setNameen(value);
        }
        if (key.equals("zonename")) {
            systemModel.setZonename(value);
        }
        if (key.equals("icon")) {
            systemModel.setIcon(value);
        }
        // min sets both min and current, so current starts at the minimum. min, max, value and
        // sort go through Integer.parseInt, and non-numeric text throws out of parseUIRes.
        if (key.equals("min")) {
            systemModel.setMin(Integer.parseInt(value));
            systemModel.setCurrent(Integer.parseInt(value));
        }
        if (key.equals("max")) {
            systemModel.setMax(Integer.parseInt(value));
        }
        if (key.equals("step")) {
            systemModel.setStep(value);
        }
        if (key.equals("unit")) {
            systemModel.setUnit(value);
        }
        if (key.equals("toplevel")) {
            systemModel.setToplevel(value);
        }
        if (key.equals("command")) {
            systemModel.setCommand(value);
        }
        if (key.equals("timer")) {
            systemModel.setTimer(value);
        }
        if (key.equals("roomid")) {
            systemModel.setRoomid(value);
        }
        if (key.equals("did")) {
            systemModel.setDid(value);
        }
        if (key.equals("set_id")) {
            systemModel.setSet_id(value);
        }

        if (key.equals("set_ch")) {
            systemModel.setSet_ch(value);
        }
        if (key.equals("set_enable")) {
            systemModel.setSet_enable(value);
        }
        if (key.equals("list")) {
            systemModel.setList(value);
        }
        // value is parsed after min in this method. A value key therefore always sets value, and
        // never changes current.
        if (key.equals("value")) {
            systemModel.setValue(Integer.parseInt(value));
        }
        if (key.equals("sort")) {
            systemModel.setSort(Integer.parseInt(value));
        }
        if (key.equals("channel")) {
            systemModel.setChannel(value);
        }
        // language is the field read in onResume, so the flag follows the app language at the time
        // of the parse.
        if (language.equals("en")) {
            systemModel.setLang(true);
        } else {
            systemModel.setLang(false);
        }
    }


    /**
     * Reads the scenes array with fastjson and attaches each scene's logics text and whole JSON to
     * every model with the same id, whatever its model or category. For example, a scene id "5"
     * updates a Scene row with id "5" and any other row with id "5" as well.
     */
    private void parseLogic(String scenes, List<SystemModel> systemModels) {
        //使用fastjson解析
        List<SystemModel> logicSystemModels = new ArrayList<>();
        // Each element is cast to a fastjson JSONObject, so the array may hold only objects.
        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(scenes);
        Iterator<Object> it = jsonArray.iterator();
        while (it.hasNext()) {
            com.alibaba.fastjson.JSONObject sonObj = (com.alibaba.fastjson.JSONObject) it.next();
            String id = sonObj.getString("id");
            Log.d(TAG, "id=" + id);
            String logics = sonObj.getString("logics");
            Log.d(TAG, "logics=" + logics);
            SystemModel systemModel = new SystemModel();
            systemModel.setId(id);
            systemModel.setList(logics);
            // The whole scene object is stored as text next to its logics, for screens that need
            // more than the list.
            systemModel.setJsonString(String.valueOf(sonObj));
            logicSystemModels.add(systemModel);
        }

        // Scenes without an id are skipped. When two scenes share an id, the later one's text
        // wins.
        for (int i = 0; i < logicSystemModels.size(); i++) {
            if (logicSystemModels.get(i).getId() != null) {
                String logicId = logicSystemModels.get(i).getId();
                for (int j = 0; j < systemModels.size(); j++) {
                    if (systemModels.get(j).getId() != null && logicId.equals(systemModels.get(j).getId())) {
                        systemModels.get(j).setList(logicSystemModels.get(i).getList());
                        systemModels.get(j).setJsonString(logicSystemModels.get(i).getJsonString());
                    }
                }
            }
        }
    }

    /**
     * Empties the zone, class, item, model-page and system-model tables, each only when it has
     * rows. With delete set, it also removes every server. These tables are emptied whole, not
     * only the rows of the given system.
     */
    private void deleteUI(SystemBean systemBean, boolean delete) {
        List<ZonesBean> zoneSystemBeans = this.zonesBeanDao.queryForAll();
        if (zoneSystemBeans != null && zoneSystemBeans.size() > 0) {
            this.zonesBeanDao.deleteAll(this);
        }
        List<ClassesBean> classesSystemBeans = this.classesBeanDao.queryForAll();
        if (classesSystemBeans != null && classesSystemBeans.size() > 0) {
            this.classesBeanDao.deleteAll(this);
        }
        List<ItemsBean> itemSystemBeans = this.itemsBeanDao.queryForAll();
        if (itemSystemBeans != null && itemSystemBeans.size() > 0) {
            this.itemsBeanDao.deleteAll(this);
        }
        List<ModelPageBean> modelPageSystemBeans = this.modelPageBeanDao.queryForAll();
        if (modelPageSystemBeans != null && modelPageSystemBeans.size() > 0) {
            this.modelPageBeanDao.deleteAll(this);
        }
        List<SystemModel> systemSystemBeans = this.systemModelDao.queryForAll();
        if (systemSystemBeans != null && systemSystemBeans.size() > 0) {
            this.systemModelDao.deleteAll(this);
        }
        // onActivityResult passes false, keeping the servers when the current system is deleted.
        // parseUIRes passes true because it saves a new server list.
        if (delete) {
            List<ServersBean> serversBeans = this.serversBeanDao.queryForAll();
            if (serversBeans != null && serversBeans.size() > 0) {
                for (ServersBean serversBean : serversBeans) {
                    this.serversBeanDao.delete(serversBean);
                }
                this.serversBeanDao.deleteAll();
            }
        }
    }

    /**
     * Chooses the texts of the remote-service dialog. Type 0 asks the user to subscribe, 1 says
     * the service has expired and asks to renew, and 2 says fewer than 7 days remain and turns the
     * cancel button into "connect system". Any other type keeps the plain reconnect texts.
     */
    private void wanLinkTypeAction(int type, int position) {
        String title = getString(R.string.link_again);
        String canselStr = getString(R.string.cancel_no);
        String commitStr = getString(R.string.sure);
        String contentStr = getString(R.string.link_sure);
        // Type 0 is not produced by the child-click handler, which sends only types 1 and 2.
        if (type == 0) {
            title = "远程服务";
            commitStr = "去订阅";
            contentStr = "您暂未开通远程服务，订阅后方可使用，是否前往订阅支付界面？";
        } else if (type == 1) {
            title = "服务已到期";
            commitStr = "去续订";
            contentStr = "远程服务已到期，请及时续订，是否前往订阅支付界面？";

        } else if (type == 2) {
            title = "服务即将到期";
            canselStr = "连接系统";
            commitStr = "去续订";
            contentStr = "远程服务有效期不足7天，请及时续订，是否前往订阅支付界面？";

        }
        // The position is passed on so the expiring dialog's cancel button can still link that
        // row.
        showWanServiewDialogcustom(title, contentStr, commitStr, canselStr, type, position);
    }

    /**
     * Builds the same view_dialog layout into alert. Confirm opens CommonWanpayActivity with
     * systemBean and its stored expiry date. Cancel closes the dialog and, for type 2 only, goes
     * on to chooseSystemToLink in mode 2, which asks for confirmation once more.
     */
    private void showWanServiewDialogcustom(String tips, String content, String str1, String str2, int type, int position) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(str1);
        // Confirm reads the expiry from the stored record again at click time, not from the date
        // the dialog was built with.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                //去订阅
                SystemBean aasystemBean = systemBeanDao.queryForsn(systemBean.getSn());
                String targetStr = aasystemBean.getRemoteexpirydate();
                Intent mIntent = new Intent(MySystemActivity.this, CommonWanpayActivity.class);
                mIntent.putExtra("systemBean", systemBean);
                mIntent.putExtra("remoteexpirydate", targetStr);
                startActivity(mIntent);
            }
        });
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(str2);
        // For types 0 and 1 cancel only closes the dialog, so an expired service cannot link from
        // here.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (type == 2) {
                    //想要去连接系统
                    chooseSystemToLink(position, 2);
                }
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }

    /**
     * 计算目标时间与当前系统时间相差天数（单日期格式）
     * @param targetDateStr 目标日期字符串（格式：yyyy-MM-dd）
     * @return 相差天数；已过期返回“已过期”，日期无法解析返回“日期格式错误”
     */
    private String checkExpireInActivity(String targetDateStr) {
        // Both dates are cut to local midnight by formatting them as yyyy-MM-dd and parsing them
        // back with a literal 00:00:00 time. The millisecond gap is then divided by 86,400,000. An
        // expiry today gives "0", three days ahead gives "3", and yesterday gives -1 and so the
        // expired text.
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault()); // 补全0点时间

        try {
            // 1. 解析目标日期（单yyyy-MM-dd）
            Date targetDate = sdfDay.parse(targetDateStr);

            // 2. 获取当前系统日期的0点时间（核心：去掉现有的时分秒）
            Date nowDate = new Date();
            // 步骤1：格式化目标日期为yyyy-MM-dd → 再解析为带00:00:00的Date
            Date targetZeroHourDate = sdfFull.parse(sdfDay.format(targetDate) + " 00:00:00");
            // 步骤2：格式化当前日期为yyyy-MM-dd → 再解析为带00:00:00的Date
            Date nowZeroHourDate = sdfFull.parse(sdfDay.format(nowDate) + " 00:00:00");

            // 3. 计算相差天数（毫秒差 ÷ 一天的毫秒数）
            long diffInMillis = targetZeroHourDate.getTime() - nowZeroHourDate.getTime();
            // Integer division drops any remaining part of a day, so only whole days count.
            long diffInDays = diffInMillis / (24 * 60 * 60 * 1000);
            if (diffInDays < 0)
            {
                return "已过期";
            } else {
                return String.valueOf(diffInDays);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "日期格式错误";
        }
    }

    /**
     * Closes the link dialog, resets the reply counters and interrupts the last stored link
     * thread. Interrupting only sets that thread's interrupt flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkDialogUtils.closeLinkDialog();
        count = 0;
        backRes = 0;
        if (thread != null) {
            // Dropping the reference lets a later attempt store its own thread without keeping the
            // old one reachable here.
            thread.interrupt();
            thread = null;
        }
    }

}
