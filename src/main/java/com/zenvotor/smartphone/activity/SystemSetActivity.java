/*
 * Settings screen that shows the signed-in user, the current system's network mode and the app
 * version, and opens the setting pages behind each row. It hosts its own LocalActivityManager. In
 * landscape the system, preference, language, security and about pages run as child activities
 * inside a right-hand container, with the tapped row highlighted; in portrait the same rows start
 * ordinary activities. initView fills the header from stored preferences and the SystemBean table,
 * then loads a default right panel; onResume refreshes the sn field, which clicks, setRequest and
 * onBackPressed read. Every lifecycle callback is forwarded to the local manager so child
 * activities follow the host's state.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * The static field manager is set from this instance's LocalActivityManager in initView;
 * startRightActivity starts children through it.
 */
public class SystemSetActivity extends  BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_security)
    RelativeLayout rlSecurity;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_user_host)
    TextView tv_user_host;
    @BindView(R.id.tv_user_host_net)
    TextView tv_user_host_net;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.rl_frame)
    RelativeLayout rlFrame;
    @BindView(R.id.rl_language)
    RelativeLayout rl_language;
    @BindView(R.id.rl_system_set)
    RelativeLayout rlSystemSet;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;


    /**
     * Both DAOs are built with this activity during instance construction, before onCreate has
     * run.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private static final String TAG = "SystemSetActivity";
    /**
     * Held weakly so the static reference does not keep a finished activity alive; set in initView
     * and read by getInstance.
     */
    private static WeakReference<SystemSetActivity> mInstance;
    private String txtUrl = "";
    private int enterAnim = 0;
    private int exitAnim = 0;
    private final static int REQUEST_CODE = 1;
    /**
     * Right-hand container, looked up only in landscape and left null in portrait, so
     * startRightActivity may run only in landscape; every caller here checks orientation first.
     */
    private ViewGroup mRight;
    /**
     * Bundle key under which the child activities' saved state is nested inside this activity's
     * own saved state.
     */
    private final static String STATES_KEY = "android:states";
    /**
     * Static, so it is shared across instances; onDestroy clears it only when it still points at
     * the destroyed instance's manager, so a newer instance's value survives.
     */
    private static LocalActivityManager manager;
    /**
     * Filled in onResume by loadSystemSn and used by the row clicks, setRequest and onBackPressed.
     */
    private String sn;
    /**
     * Current custom dialog from showDialogcustom; its cancel button and the exit confirm listener
     * both dismiss it.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;
    private RxPermissions rxPermissions;
    private String user;
    /**
     * First row of the SystemBean table, whatever its sn, passed to LikeSetActivity; stays null
     * when the table is empty.
     */
    private SystemBean systemBean;
    private Gson gson;
    private GsonBuilder builder;
    private LayoutInflater inflater;

    protected LocalActivityManager mLocalActivityManager;

    /**
     * singleActivityMode is handed straight to the LocalActivityManager that hosts the right-panel
     * children.
     */
    public SystemSetActivity(boolean singleActivityMode) {
        mLocalActivityManager = new LocalActivityManager(this, singleActivityMode);
    }

    /**
     * Android creates activities through the no-argument constructor, so the manager always runs
     * in single-activity mode here.
     */
    public SystemSetActivity() {
        this(true);
    }

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
        // Every key in the isFromDebug preferences is removed and written synchronously with
        // commit before MainActivity is started with the current sn.
        SharedPreferences sp = getSharedPreferences("isFromDebug", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }
    @OnClick(R.id.iv_photo)
    public void setIvPhoto(){

        // If storage read permission is already held the picker opens at once; otherwise the
        // explanation popup stays up while the system request runs.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getPhoto();
        } else {
            TipsDialog.showPermissionList(SystemSetActivity.this,getString(R.string.storage_explain));
            rxPermissions .request(Manifest.permission.READ_EXTERNAL_STORAGE) //权限名，此处为存储
                    .subscribe(granted -> { //请求权限结果，boolean类型，true为允许，false为拒绝
                        if (granted) { //允许
                            //执行下一步代码
                            if(TipsDialog.popupWindow!=null&&TipsDialog.popupWindow.isShowing()){
                                TipsDialog.popupWindow.dismiss();
                            }
                            getPhoto();
                            Log.d(TAG, "授权成功");
                        } else { //拒绝
                            // On denial the user is offered a jump to the app settings page
                            // instead of the picker.
                            showUserToSettting();

                            Log.d(TAG, "授权失败");
                        }
                    });
        }

    }

    @OnClick(R.id.rl_custom)
    public void setRlCustom() {
        Intent intent = new Intent(this, CustomActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    @OnClick(R.id.rl_system)
    public void setRlSystem() {
        // Reads the stored sn directly instead of the field. The values dataSn and testSn only get
        // a toast naming the demo system, and the system page is not opened for them.
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        if (sn.equals("dataSn") || sn.equals("testSn")) {
            String str_show = null;
            if (sn.equals("dataSn")) {
                str_show = getString(R.string.demo_system) + getString(R.string.demo_login) + "," + getString(R.string.no_change_system);
            } else if (sn.equals("testSn")) {
                str_show = getString(R.string.demo_system) + getString(R.string.input_link) + "," + getString(R.string.no_change_system);
            }

            Toast.makeText(this, str_show, Toast.LENGTH_SHORT).show();
        } else {
            // In landscape the tapped row gets the btn_radius background and the other four turn
            // transparent, so exactly one row looks selected; the same pattern repeats in each row
            // handler below.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rlSystem.setBackgroundResource(R.drawable.btn_radius);
                rlSystemSet.setBackgroundResource(R.color.transparent);
                rl_language.setBackgroundResource(R.color.transparent);
                rlSecurity.setBackgroundResource(R.color.transparent);
                rlVersion.setBackgroundResource(R.color.transparent);
                Intent i = new Intent(this, MySystemActivity.class);
                i.putExtra("flag", "back");
                startRightActivity(i);
            } else {
                Intent intent = new Intent(this, MySystemActivity.class);
                intent.putExtra("flag", "back");
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.rl_system_set)
    public void setRlSystemSet() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlSystemSet.setBackgroundResource(R.drawable.btn_radius);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.color.transparent);


            // The preference page gets the first stored SystemBean plus setting "system" in both
            // orientations; only the hosting differs.
            Intent i = new Intent(this, LikeSetActivity.class);
            i.putExtra("bean", systemBean);
            i.putExtra("setting", "system");
            startRightActivity(i);
        } else {
            Intent i = new Intent(this, LikeSetActivity.class);
            i.putExtra("bean", systemBean);
            i.putExtra("setting", "system");
            startActivity(i);
        }

    }

    @OnClick(R.id.rl_history)
    public void setRlHistory() {

        // Six entries in a fixed order: title, question, confirm label, cancel label and two empty
        // strings, handed to TipsDialog.showDialogcustom with a red accent colour.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.tips));
        parameters.add(getString(R.string.yesornot) + getString(R.string.delete_history));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                // Only a callback with onOut true runs the request; type 1 clears the badge
                // through setRequest.
                if (onOut) {
                    setRequest(1);
                }

            }

            @Override
            public void cancel() {
            }

        });
    }

    @OnClick(R.id.rl_clear)
    public void setRlClear() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.tips));
        parameters.add(getString(R.string.yesornot) + getString(R.string.clear_data));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                // Type 2 unchecks the stored SystemModel rows for the current sn; see setRequest.
                if (onOut) {
                    setRequest(2);
                }

            }

            @Override
            public void cancel() {
            }

        });
    }

    @OnClick(R.id.rl_language)
    public void setChangeLanguage() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlSystemSet.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.drawable.btn_radius);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.color.transparent);
            Intent i = new Intent(this, LanguageSetActivity.class);
            // The extra Language=SystemSet is sent in both orientations.
            i.putExtra("Language", "SystemSet");
            startRightActivity(i);
        } else {
            Intent intent = new Intent(this, LanguageSetActivity.class);
            intent.putExtra("Language", "SystemSet");
            startActivity(intent);
        }

    }

    @OnClick(R.id.rl_security)
    public void setSecurity() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlSystemSet.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.drawable.btn_radius);
            rlVersion.setBackgroundResource(R.color.transparent);
            Intent i = new Intent(this, SecuritySetActivity.class);
            // The current sn is passed so the security page works on the same system.
            i.putExtra("sn", sn);
            startRightActivity(i);
        } else {
            Intent intent = new Intent(this, SecuritySetActivity.class);
            intent.putExtra("sn", sn);
            startActivity(intent);
        }

    }

    @OnClick(R.id.rl_version)
    public void setrlVersion() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlSystem.setBackgroundResource(R.color.transparent);
            rlSystemSet.setBackgroundResource(R.color.transparent);
            rl_language.setBackgroundResource(R.color.transparent);
            rlSecurity.setBackgroundResource(R.color.transparent);
            rlVersion.setBackgroundResource(R.drawable.btn_radius);
            Intent i = new Intent(this, AboutActivity.class);
            startRightActivity(i);
        } else {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.btn_exit)
    public void setBtnExit() {
        // showDialogcustom wires only the cancel button, so the returned confirm view gets its
        // logout listener here.
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.exit_message), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Blanking login and sn before LoginActivity starts means the next launch has no
                // stored session; NEW_TASK with CLEAR_TASK drops every activity on the back stack.
                MySPUtils.setParam(SystemSetActivity.this, "login", "");
                MySPUtils.setParam(SystemSetActivity.this, "sn", "");
                Intent intent = new Intent(SystemSetActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                AppManager.finishActivity(SystemSetActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dispatchCreate must run before any child is started, because LocalActivityManager
        // refuses new activities until its group has been created, and initView starts one.
        mLocalActivityManager.dispatchCreate(savedInstanceState != null ? savedInstanceState.getBundle(STATES_KEY) : null);
        setContentView(R.layout.activity_systemset);
        // ButterKnife.bind fills the @BindView fields and must run before initView, which reads
        // them.
        ButterKnife.bind(this);
        //设置根布局
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        initView();
    }

    /**
     * 拿到图片
     */
    private void getPhoto() {
        // Opens the gallery for exactly one image, with no camera, crop or compression; the result
        // comes back to onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(188);
    }

    //提示用户去设置页面打开存储权限弹窗
    private void showUserToSettting(){

        // Not cancelable with the back key, so one of the two buttons must be pressed; both also
        // close the TipsDialog explanation popup.
        new AlertDialog.Builder(SystemSetActivity.this)
                .setTitle(getString(R.string.storage_on))
                .setMessage(getString(R.string.up_storage))
                .setPositiveButton(getString(R.string.start_now), new DialogInterface.OnClickListener() { //选择确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(TipsDialog.popupWindow!=null&&TipsDialog.popupWindow.isShowing()){
                            TipsDialog.popupWindow.dismiss();
                        }
                        goToAppSetting();  //打开应用设置界面

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() { //选择取消按钮，可以不写
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(TipsDialog.popupWindow!=null&&TipsDialog.popupWindow.isShowing()){
                            TipsDialog.popupWindow.dismiss();
                        }
                    }
                })
                .setCancelable(false) //此处为设置是否可以按返回键取消对话框弹出,false为不可以取消
                .show();//显示对话框
    }

    //去应用程序 权限设置（Settings）界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name makes the details-settings action open this
        // app's own page, where the permission can be granted.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 333);
    }

    //启动右侧childActivity
    public void startRightActivity(Intent i) {
        // The old child view is removed first, and every child is started under the same id,
        // RightActivity, before its decor view is added to the container.
        mRight.removeAllViews();
        mRight.addView(manager.startActivity("RightActivity", i).getDecorView());
    }

    /**
     * 获取SystemSetActivity类型的实例
     */
    public static SystemSetActivity getInstance() {
        // Returns null before any instance has run initView, or after the last one has been
        // garbage-collected.
        return null != mInstance ? mInstance.get() : null;
    }

    private void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra("back");
            // In landscape the back row is always GONE. In portrait it is INVISIBLE when the back
            // extra is empty, which keeps its space, and VISIBLE otherwise.
            if (data.equals("")) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.INVISIBLE);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    back.setVisibility(View.GONE);
                } else {
                    back.setVisibility(View.VISIBLE);
                }
            }
        }

        user = (String) MySPUtils.getParam(this, "user", "");

        // This local copy hides the field sn. The field is filled only in onResume through
        // loadSystemSn, so onCreate code must read the preference itself.
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        String name = (String) MySPUtils.getParam(this, "name", "");
        // The avatar loads before the rest of the header and fails silently when no stored photo
        // exists.
        showMyPhotoImg();


        mInstance = new WeakReference<>(this);
        inflater = getLayoutInflater();
        tvName.setText("ID：" + user);
        String netWorkMode = "";
        // The loop stops at the first row whose sn matches: mode 1 yields the LAN label, mode 2
        // the WAN label, and any other mode leaves the label empty. For example, a row with the
        // current sn and mode 2 shows the WAN text beside the stored name.
        List<SystemBean> bean = systemBeanDao.queryForAll();
        if (bean != null && bean.size() > 0) {
            systemBean = bean.get(0);
            for (SystemBean systembean:bean){
                if(systembean.getSn().equals(sn)){
                    int mode = systembean.getMode();
                    if(mode == 1){
                        netWorkMode = getResources().getString(R.string.lan_mode);
                    }else if (mode == 2){
                        netWorkMode = getResources().getString(R.string.wan_mode);
                    }
                    break;
                }
            }

        }
        // Without a matching row or a known mode, both host views are hidden, so the stored name
        // is not shown either.
        if (!TextUtils.isEmpty(netWorkMode)) {
            tv_user_host_net.setVisibility(View.VISIBLE);
            tv_user_host_net.setText(netWorkMode);
            tv_user_host.setText(name);
        } else {
            tv_user_host_net.setVisibility(View.GONE);
            tv_user_host.setVisibility(View.GONE);
        }

        // Version text comes from PackageUtils for this app's package.
        tvVersion.setText(PackageUtils.getVersionName(this));

        // Copied into the static field so startRightActivity can reach the manager.
        manager = getLocalActivityManager();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, demo sn values open the preference page as the default right panel
            // with its row highlighted; every other sn opens the system page.
            if (!sn.equals("dataSn") && !sn.equals("testSn")) {
                rlFrame.setVisibility(View.VISIBLE);
                mRight = findViewById(R.id.container_right);
                rlSystem.setBackgroundResource(R.drawable.btn_radius);
                Intent i = new Intent(this, MySystemActivity.class);
                i.putExtra("flag", "back");
                startRightActivity(i);
            } else {
                rlFrame.setVisibility(View.VISIBLE);
                mRight = findViewById(R.id.container_right);
                rlSystemSet.setBackgroundResource(R.drawable.btn_radius);
                Intent i = new Intent(this, LikeSetActivity.class);
                i.putExtra("bean", systemBean);
                i.putExtra("setting", "system");
                startRightActivity(i);
            }
        } else {
            // In portrait the frame is hidden and mRight stays null.
            rlFrame.setVisibility(View.GONE);
        }
        builder = new GsonBuilder();
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        // Created last in initView; setIvPhoto depends on it, and clicks can only arrive after
        // onCreate finishes.
        rxPermissions = new RxPermissions(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sn is re-read on every resume, so the field follows the latest stored value before
        // the children resume.
        loadSystemSn();
        showPageSwitchMode();
        mLocalActivityManager.dispatchResume();
    }

    /**
     * 读取页面切换动画设置
     */
    private void showPageSwitchMode() {
        // Both values default to 0 when the preferences hold no entry.
        enterAnim = (int) MySPUtils.getParam(SystemSetActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(SystemSetActivity.this, "exitAnim", 0);
    }

    private void loadSystemSn() {
        sn = (String) MySPUtils.getParam(this, "sn", "");
        // The stored value delete hides the back row, using the same orientation rule as initView.
        if (sn.equals("delete")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示dialog
     */
    private void showSettingDialog(String content, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.push_tips));
        builder.setMessage(content);
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setRequest(type);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setRequest(int type) {
        // Type 1 clears the launcher badge. Type 2 sets checked to false on each SystemModel
        // returned for the current sn and writes it back, then shows the success toast, even when
        // no rows matched. Any other type does nothing.
        if (type == 1) {
            PackageUtils.cleanBadger(SystemSetActivity.this);
        } else if (type == 2) {
            //将本地数据库密码或登录选项全部清空
            List<SystemModel> listModel = systemModelDao.queryForsign(sn, true);
            if (listModel != null && listModel.size() > 0) {
                for (SystemModel model : listModel) {
                    model.setChecked(false);
                    systemModelDao.update(model);
                }
            }
            Toast.makeText(this, getString(R.string.clear_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建dialog
     */
    private TextView showDialogcustom(String tips, String content, String ok, String cancel) {
        // A new dialog is built on every call and replaces the stored builder, view and alert, so
        // alert always refers to the newest one.
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        // btn_close carries the confirm text and is returned to the caller; btn_blog carries the
        // cancel text and only dismisses.
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(ok);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        // The window attributes are copied and set to wrap content after show(), once the dialog
        // window exists.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 for request 1 recreates the activity so it reloads with the current
        // configuration.
        if (resultCode == 2) {
            if (requestCode == 1) {
                recreate();
                data.getStringExtra("language");
            }
        }else if (requestCode == 188&&resultCode == RESULT_OK&&data!=null){
            try {
                String path = "";
                // The first selected item's path is used. An empty selection gives an empty path
                // and the first error toast; a path whose file is gone gives the second.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                //图片选择结果回调
                if (selectList != null && selectList.size() > 0) {
                    //取得第一张图片
                    path = selectList.get(0).getPath();
                }
                if(TextUtils.isEmpty(path)){
                    Toast.makeText(this,getString(R.string.myphoto_erro1),Toast.LENGTH_SHORT).show();
                    return;
                }
                File paiImgFile = new File(path);
                if (!paiImgFile.exists()) {
                    Toast.makeText(this,getString(R.string.myphoto_erro2),Toast.LENGTH_SHORT).show();
                    return;
                }
                // 75 dp converted to pixels is the size passed to the rounded-corners transform,
                // with all four corners enabled; the layout's default image is the error fallback.
                int size = DensityUtils.dip2px(this, 75);
                RoundedCornersTransform transform = new RoundedCornersTransform(this, size);
                transform.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.dontAnimate();
                options.transform(transform);
                Glide.with(this).load(paiImgFile).apply(options).error(R.mipmap.my).into(iv_photo);

                // The path is saved under myphoto so showMyPhotoImg can show the same avatar on
                // the next launch.
                MySPUtils.setParam(this,"myphoto",path);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Mirrors the loading in onActivityResult, but returns without a message when the stored path
     * is null, empty or points to a missing file.
     */
    private void showMyPhotoImg(){
        try {
            Object myphotoObj= MySPUtils.getParam(this, "myphoto","");
            if(myphotoObj==null){
                return;
            }

            String myphoto = (String) myphotoObj;

            if(TextUtils.isEmpty(myphoto)){
                return;
            }

            File paiImgFile = new File(myphoto);
            if (!paiImgFile.exists()) {
                return;
            }
            int size = DensityUtils.dip2px(this, 75);
            RoundedCornersTransform transform = new RoundedCornersTransform(this, size);
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.dontAnimate();
            options.transform(transform);
            Glide.with(this).load(paiImgFile).apply(options).error(R.mipmap.my).into(iv_photo);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {

        Log.i(TAG, "getResources");
        // Runs before onCreate. Caring mode passes a factor of 1.3 to EditTextUtils.BaseContext,
        // and normal mode passes 1.
        if (App.getInstance().isCaringMode) {
            super.attachBaseContext(EditTextUtils.BaseContext(base,1.3f));
        } else {
            super.attachBaseContext(EditTextUtils.BaseContext(base,1f));
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first; afterwards a stored sn of delete exits the whole app
        // through AppManager, and any other value finishes only this activity.
        super.onBackPressed();
        if (sn.equals("delete")) {
            AppManager.AppExit(this);
        }else {
            AppManager.finishActivity(this);
        }
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Child state is nested under STATES_KEY, which onCreate reads back for dispatchCreate; a
        // null state is skipped.
        Bundle state = mLocalActivityManager.saveInstanceState();
        if (state != null)
            outState.putBundle(STATES_KEY, state);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing tells the children whether the host is being finished or only
        // paused.
        mLocalActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
        // Clears the static manager only if it still belongs to this instance.
        if (manager == mLocalActivityManager) {
            manager = null;
        }
    }


    /**
     * Returns the child activity the local manager currently runs in the right panel.
     */
    public Activity getCurrentActivity() {
        return mLocalActivityManager.getCurrentActivity();
    }

    /**
     * Final accessor; initView copies its value into the static manager field.
     */
    public final LocalActivityManager getLocalActivityManager() {
        return mLocalActivityManager;
    }
}
