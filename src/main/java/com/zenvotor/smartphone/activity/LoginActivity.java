/*
 * Runs the sign-in screen. It takes a typed name and password, or a phone number confirmed through
 * the verification SDK, posts a signed login request, and on a passing reply rewrites the local
 * system, controller and server tables, then stores the session in preferences and moves on. Click
 * handlers call requestLogin with a type code: "1" for password, "2" for one-key, "4" for a
 * verified number. The network callback passes the body to parseResult, which writes the tables
 * and then hands off to dealResult on the UI thread. Five quick touches on the switch area flip
 * the stored serverId between "1" and "2" through requestServers and parseDataRes. onCreate must
 * run initListener and getData before onResume, which reads rxPermissions.
 */
package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpBasicAuthExample;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DeviceInfo;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.warkiz.widget.SizeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_onekey)
    TextView tvOneKey;
    @BindView(R.id.tv_demo)
    TextView tvDemo;
    @BindView(R.id.et_user_del)
    ImageView et_user_del;
    @BindView(R.id.et_pass_del)
    ImageView et_pass_del;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.et_pass_eye)
    ImageView et_pass_eye;
    @BindView(R.id.rl_language)
    TextView rl_language;
    @BindView(R.id.rl_offline_mode)
    TextView rl_offline_mode;
    @BindView(R.id.rl_pageguide)
    TextView rl_pageguide;
    @BindView(R.id.ble_setting_back)
    ImageView ble_setting_back;
    private HttpUrl httpUrl;
    /**
     * user holds the stored or typed name and is replaced by localNumber for type "4" logins.
     * uuid, model, longitude, latitude and position are filled in getData and sent with every
     * login request. serverId mirrors the "serverId" preference. localNumber is set only by
     * requestNumber's callback.
     */
    private String user, model, uuid, serverId, phoneNumber, localNumber, longitude, latitude, position;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first back
     * press always shows the toast instead of exiting.
     */
    private long mExitTime;

    private RxPermissions rxPermissions;

    private JPluginPlatformInterface jPluginPlatformInterface;

    /**
     * view_custom, mBuilder and alert are replaced on each showDialogcustom call. alert is the
     * dialog that both the confirm handler in showTipsDialog and the cancel handler dismiss.
     */
    private View view_custom;
    private AlertDialog.Builder mBuilder = null;
    private AlertDialog alert = null;
    /**
     * Shorter side of the display in pixels, set in onCreate. Only the landscape authorization
     * dialog uses it for sizing.
     */
    private int winWidth;

    /**
     * Read from the launching intent in getData. A value of 1 means this screen was opened only to
     * sign in and return. It hides the extra links in onCreate and makes dealResult finish with
     * RESULT_OK instead of opening SystemSetActivity.
     */
    private int stepIndex = 0;

    /**
     * Sliding record of the last five touch times used by continuousClick. The length of this
     * array, not the count argument, sets how many touches are needed.
     */
    long[] mHits = new long[5];

    /**
     * COUNTS sizes the fresh array made after a trigger, so it must match the initial length of
     * mHits or the required touch count changes after the first trigger.
     */
    final static int COUNTS = 5;//点击次数
    /**
     * Window in milliseconds within which the oldest of the recorded touches must fall for the
     * dialog to open.
     */
    final static long DURATION = 3000;
    /**
     * Token from the verification SDK, kept after each authorization result.
     */
    private String loginToken = "";

    /**
     * Copy of the "login_first" preference taken once in onCreate. dealResult sets that preference
     * to true after a successful login, so one-key login becomes available the next time this
     * screen is created, not immediately.
     */
    private boolean isFirst = false;
    /**
     * Field lists filled by parseResult and passed to the DAOs. requestLogin and requestServers
     * replace serversBeans with the stored rows before each request.
     */
    private List<SystemBean> systemBeans = new ArrayList<>();
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Each DAO is built with this activity as its context when the activity object is constructed,
     * before onCreate runs.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private DaliModelDao daliModelDao = new DaliModelDao(this);
    /**
     * True while the password is shown as plain text. setPassEye flips it together with the icon
     * and the transformation method.
     */
    private boolean isOpenEye = false;
    /**
     * Sent as "lang" with login and server requests. showPageSwitchMode refreshes it from
     * "home_language_mode" on every resume.
     */
    private String language = "cn";
    /**
     * Transition animations loaded in showPageSwitchMode. A value of 0 means no transition
     * override is applied when another screen opens.
     */
    private int enterAnim = 0, exitAnim = 0;
    /**
     * Full-screen loading dialog used only by showLoadingDialog and dismissLoadingDialog around
     * the verification flow.
     */
    private AlertDialog alertDialog;


    @OnClick(R.id.btn_login)
    public void setBtnLogin() {
        // Creates the notification channel on every password-login tap. NotificationManager
        // accepts re-creating an existing channel ID, so repeated taps do not fail.
        initChannel();
        requestLogin("1");
    }

    @OnClick(R.id.btn_onekey)
    public void setLoginNumber() {
        // Starts the verification SDK with debug logging and a 5000 ms timeout. loginAuth is
        // called straight after, without waiting for the init callback, which only logs its code
        // and message.
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(this, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("tag", "code =" + code + "msg =" + msg);
            }
        });
        loginAuth();
    }

    @OnClick(R.id.tv_forget)
    public void setTvForget() {
        Intent intent = new Intent(this, ForgetActivity2.class);
        startActivity(intent);
        // The stored enter animation is applied only when one exists. The same check guards the
        // register and language screens.
        if (enterAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @OnClick(R.id.tv_demo)
    public void setTvDemo() {
        loginWithDemo();
    }

    @OnClick(R.id.tv_regist)
    public void setTvRegist() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
        if (enterAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @OnClick(R.id.tv_onekey)
    public void setTvOneKey() {
        // Before any successful login, isFirst is false. In that case the tap writes false to
        // "login_first" and shows a hint instead of logging in.
        if (isFirst) {
            oneKeyLogin();
        } else {
            MySPUtils.setParam(this, "login_first", false);
            Toast.makeText(this, getString(R.string.first_login), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.et_pass_eye)
    public void setPassEye() {
        // PasswordTransformationMethod masks the characters. HideReturnsTransformationMethod shows
        // them in plain text. The icon and the flag change together so they stay in step.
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

    @OnClick(R.id.rl_language)
    public void setChangeLanguage() {
        Intent intent = new Intent(this, LanguageSetActivity.class);
        intent.putExtra("Language", "Login");
        startActivity(intent);
        if (enterAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @OnClick(R.id.rl_offline_mode)
    public void setOfflineMode() {
        // Marks offline mode before opening the system list. requestLogin resets "link_mode" to ""
        // on the next online login attempt.
        MySPUtils.setParam(this, "link_mode", "offline");
        Intent intent = new Intent(this, MySystemActivity.class);
        intent.putExtra("flag", "offline");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initListener and getData, because both touch the bound views.
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(LoginActivity.this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.back_login));

        // The cast requires the stored value to be a Boolean. Without a stored value the default
        // false is used, which keeps one-key login disabled.
        isFirst = (boolean) MySPUtils.getParam(LoginActivity.this, "login_first", false);

        // initListener creates rxPermissions, which onResume dereferences. It therefore has to run
        // in onCreate, before the first resume.
        initListener();
        getData();

        // getSize puts width in x and height in y. The smaller of the two is kept so the value is
        // the same in either orientation. For example, 1080×2340 and 2340×1080 both give 1080.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (size.x > size.y) {
            //横屏
            winWidth = size.y;
        } else {
            winWidth = size.x;
        }

        rl_pageguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, BLEGuideWizardActivity.class);
                intent.putExtra("stepIndex", 0);
                startActivity(intent);
            }
        });

        // With stepIndex 1 the screen shows only the login fields and a back arrow. The arrow
        // finishes without setting a result.
        if (stepIndex == 1) {
            rl_offline_mode.setVisibility(View.GONE);
            rl_language.setVisibility(View.GONE);
            tvRegist.setVisibility(View.GONE);
            rl_pageguide.setVisibility(View.GONE);
            tvForget.setVisibility(View.GONE);
            tvDemo.setVisibility(View.GONE);
            ble_setting_back.setVisibility(View.VISIBLE);
            ble_setting_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animations and language are read again on each resume, so a language chosen in
        // LanguageSetActivity applies on return.
        showPageSwitchMode();

        // If either location permission is missing, appPermissions is called. It shows its
        // explanation dialog at most once per hour.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            appPermissions(LoginActivity.this);
        }

        // Location lookup is started by App on every resume. getData reads the cached coordinates
        // only once, in onCreate.
        App.getInstance().getLocate();//定位
    }


    private void appPermissions(Context context) {
        // The last ask time is stored in "permission" as the millisecond clock cast to int. The
        // dialog shows only when more than 3600 seconds lie between that value and now, and the
        // new time is saved first. For example, stored 1,000,000 and now 4,700,000 differ by
        // 3,700,000 ms, which is 3700 s and over 3600, so the dialog shows. A current value of
        // 3,000,000 would give 2000 s, and the method returns.
        int lastAskTime = (int) MySPUtils.getParam(LoginActivity.this, "permission", 0);
        int nowTime = (int) System.currentTimeMillis();
        int reTime = Math.abs(nowTime - lastAskTime) / 1000;
        if (reTime > 60 * 60) {
            MySPUtils.setParam(LoginActivity.this, "permission", nowTime);
        } else {
            return;
        }
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.set_read));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add(getString(R.string.read_explain));
        parameters.add("");
        // TipsDialog receives six strings in the order it expects, plus a color of 0. When the
        // callback reports onOut, the app's system details page opens so permissions can be
        // granted there. Cancel does nothing.
        TipsDialog.showDialogcustom(parameters, context, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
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

    private void initPermissions() {
        // Same dialog pattern as appPermissions. It explains the phone-state permission that
        // one-key login needs, is tinted with dali_red and has no time throttle.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.phone_locate));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add(getString(R.string.login_use));
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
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

    private void initChannel() {
        // Channel "112555" is placed in group "MyGroupId" with high importance, lights, vibration
        // and the raw incalling sound. Either brand branch creates the group and then the channel,
        // in that order, so the channel's group already exists.
        String CHANNEL_ID = "112555";
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) LoginActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);

            String mode = Build.BRAND;
            DeviceInfo.getDeviceModel();
            if (nm != null) {
                if (mode.equals("Huawei")) {
                    NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("MyGroupId", "可视对讲组");
                    nm.createNotificationChannelGroup(notificationChannelGroup);
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "可视对讲", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setGroup("MyGroupId");
                    // Configure the notification channel.
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setSound(Uri.parse("android.resource://" + LoginActivity.this.getPackageName() + "/" + R.raw.incalling), null);
                    nm.createNotificationChannel(notificationChannel);
                } else {
                    NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("MyGroupId", "可视对讲组");
                    nm.createNotificationChannelGroup(notificationChannelGroup);
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "可视对讲", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setGroup("MyGroupId");
                    // Configure the notification channel.
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setSound(Uri.parse("android.resource://" + LoginActivity.this.getPackageName() + "/" + R.raw.incalling), null);
                    nm.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    /**
     * 本机号码认证
     */
    private void loginAuth() {

        // checkSelfPermission is the API 23 call. Without READ_PHONE_STATE the method only shows
        // the explanation dialog and returns; no runtime request is made here.
        int result = this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            initPermissions();
            return;
        }

        //是否支持一键登录
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        // When the SDK reports the network or SIM cannot be verified, a fixed message is shown and
        // nothing else happens.
        if (!verifyEnable) {
            Toast.makeText(LoginActivity.this, "当前网络环境不支持认证,请检查sim是否插好！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clearing the pre-login cache forces a fresh number lookup instead of reusing an earlier
        // pre-fetch.
        JVerificationInterface.clearPreLoginCache();

        // The loading dialog is shown before the authorization page. Every callback outcome
        // dismisses it again on the UI thread.
        showLoadingDialog();//加载动画
        //设置授权页面的样式
        setUIConfig();

        JVerificationInterface.loginAuth(this, true, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                Log.d(TAG, "[" + code + "] operator=" + operator);
                // Code 6000 is the branch logged as success. Its content is the token that
                // requestNumber exchanges for the phone number. Other codes only log.
                if (code == 6000) {
                    loginToken = content;
                    Log.e(TAG, "onResult: loginSuccess");
                    requestNumber(content);

                } else if (code == 6002) {
                    // 用户取消一键登录，不处理
                } else {
                    Log.e(TAG, "onResult: loginError");
                }
                // The dismissal is posted to the UI thread because the dialog belongs to the
                // activity's window.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();//隐藏加载动画
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.d(TAG, "[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    /**
     * 显示旋转的loading
     */
    public void showLoadingDialog() {
        // Any earlier loading dialog is dismissed first, so only one exists at a time. The dialog
        // is not cancelable, and the key listener returns true for the search and back keys, so
        // both are consumed while it shows.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.show();
        // The content view is set after show(). The window is then made transparent and stretched
        // to full screen, so only the layout's own spinner is visible.
        alertDialog.setContentView(R.layout.jverification_demo_loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * 关闭loading弹框
     */
    public void dismissLoadingDialog() {
        // The null and isShowing checks make this a no-op when no loading dialog is up.
        // loginAuth's callback relies on that.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void setUIConfig() {
        //设置授权页面的样式（分别设置竖屏和横屏）
        JVerifyUIConfig dialogPortraitConfig = getDialogPortraitConfig();
        JVerifyUIConfig dialogLandscapeConfig = getDialogLandscapeConfig();
        // Both the portrait and the landscape configuration are handed over together. The SDK
        // chooses one by the current orientation.
        JVerificationInterface.setCustomUIWithConfig(dialogPortraitConfig, dialogLandscapeConfig);
    }

    private JVerifyUIConfig getDialogPortraitConfig() {

        px2dip(this, winWidth);

        // Portrait dialog with a fixed height of 390 and no logo. The number, slogan, login button
        // and privacy line sit at fixed Y offsets of 104, 135, 161 and 15. The privacy checkbox is
        // hidden with its state preset to true, so the login button works without ticking
        // anything.
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(WindowManager.LayoutParams.WRAP_CONTENT, 390, 0, 0, false);

        uiConfigBuilder.setLogoHidden(true);

        uiConfigBuilder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);

        //slogan
        uiConfigBuilder.setSloganOffsetY(135);
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);

        //登录按钮
        uiConfigBuilder.setLogBtnOffsetY(161);
        uiConfigBuilder.setPrivacyOffsetY(15);
        uiConfigBuilder.setCheckedImgPath("jverification_demo_cb_chosen");
        uiConfigBuilder.setUncheckedImgPath("jverification_demo_cb_unchosen");

        uiConfigBuilder.setNumberColor(0xFF222328);
        uiConfigBuilder.setLogBtnImgPath("jverification_demo_selector_btn_main");
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogBtnText(getString(R.string.one_key));
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(250);

        //隐私协议
        uiConfigBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        uiConfigBuilder.setPrivacyText(getString(R.string.agree_login), getString(R.string.empower_obtain), "", "");
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(10);


        // 标题
        LinearLayout layoutTitle = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutTitleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title row sits 20 dp below the top, centred horizontally. It holds a 50 dp square
        // logo followed by bold 15 sp text.
        layoutTitleParam.setMargins(0, SizeUtils.dp2px(this, 20), 0, 0);
        layoutTitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutTitleParam.setLayoutDirection(LinearLayout.HORIZONTAL);
        layoutTitle.setLayoutParams(layoutTitleParam);

        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.logo2);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("HeyAI");
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(SizeUtils.dp2px(this, 50), SizeUtils.dp2px(this, 50));
        imgParam.setMargins(0, 0, SizeUtils.dp2px(this, 0), 0);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This second setMargins call replaces the first on imgParam. Both use 0 here, so the logo
        // touches the text.
        imgParam.setMargins(0, 0, SizeUtils.dp2px(this, 0), 0);

        layoutTitle.addView(img, imgParam);
        layoutTitle.addView(tvTitle, titleParam);
        uiConfigBuilder.addCustomView(layoutTitle, false, null);

        //授权页的关闭按钮
        ImageView closeButton = new ImageView(this);
        // The close button is a 30 dp square pinned to the top-right corner with no margin.
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(SizeUtils.dp2px(this, 30), SizeUtils.dp2px(this, 30));
        mLayoutParams1.setMargins(0, 0, 0, 0);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(mLayoutParams1);
        closeButton.setImageResource(R.drawable.jverification_demo_btn_close);
        uiConfigBuilder.addCustomView(closeButton, true, null);

        return uiConfigBuilder.build();
    }

    private JVerifyUIConfig getDialogLandscapeConfig() {
        //计算出横屏宽度
        int widthDp = px2dip(this, winWidth);

        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(480, widthDp - 100, 0, 0, false);

        uiConfigBuilder.setLogoHidden(true);

        uiConfigBuilder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        // Only landscape sets the number size to 22. Portrait keeps the SDK default.
        uiConfigBuilder.setNumberSize(22);
        //slogan
        uiConfigBuilder.setSloganOffsetY(135);
        uiConfigBuilder.setSloganTextColor(0xFFD0D0D9);

        //登录按钮
        uiConfigBuilder.setLogBtnOffsetY(161);
        uiConfigBuilder.setPrivacyOffsetY(15);
        uiConfigBuilder.setCheckedImgPath("jverification_demo_cb_chosen");
        uiConfigBuilder.setUncheckedImgPath("jverification_demo_cb_unchosen");

        uiConfigBuilder.setNumberColor(0xFF222328);
        uiConfigBuilder.setLogBtnImgPath("jverification_demo_selector_btn_main");
        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogBtnText(getString(R.string.one_key));
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(250);

        //隐私协议
        uiConfigBuilder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        uiConfigBuilder.setPrivacyText(getString(R.string.agree_login), getString(R.string.empower_obtain), "", "");
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(10);

        // 标题
        LinearLayout layoutTitle = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutTitleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The landscape title sits 20 dp from the left and 15 dp from the top and is not centred.
        // Its text is 19 sp instead of 15.
        layoutTitleParam.setMargins(SizeUtils.dp2px(this, 20), SizeUtils.dp2px(this, 15), 0, 0);
        layoutTitleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutTitleParam.setLayoutDirection(LinearLayout.HORIZONTAL);
        layoutTitle.setLayoutParams(layoutTitleParam);

        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.logo2);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("HeyAI");
        tvTitle.setTextSize(19);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(0, 0, SizeUtils.dp2px(this, 6), 0);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This call replaces the 6 dp margin set just above, so the logo ends 4 dp before the
        // title text.
        imgParam.setMargins(0, 0, SizeUtils.dp2px(this, 4), 0);

        layoutTitle.addView(img, imgParam);
        layoutTitle.addView(tvTitle, titleParam);
        uiConfigBuilder.addCustomView(layoutTitle, false, null);

        //授权页的关闭按钮
        ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The close button keeps its image size and sits 10 dp in from the top and right edges.
        mLayoutParams1.setMargins(0, SizeUtils.dp2px(this, 10), SizeUtils.dp2px(this, 10), 0);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(mLayoutParams1);
        closeButton.setImageResource(R.drawable.jverification_demo_btn_close);
        uiConfigBuilder.addCustomView(closeButton, true, null);

        return uiConfigBuilder.build();
    }

    private int dp2Pix(Context context, float dipValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
            // density 2.75 gives 27.5 + 0.5 = 28. If reading the density throws, the dp value is
            // returned unchanged.
            return (int) (dipValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dipValue;
        }
    }

    private int px2dip(Context context, int pixValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction. For example, 1080 px at density 3 gives 360 + 0.5,
        // which truncates to 360 dp.
        return (int) (pixValue / scale + 0.5f);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here. A press more than 2000 ms after the last toast shows
            // the toast and restarts the window; a press inside the window exits the whole app.
            // For example, presses at t and t+1500 exit, while a press at t+2500 only shows the
            // toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();//将下面信息显示出来
                mExitTime = System.currentTimeMillis();//更新mExitTime
            } else {
                AppManager.AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPageSwitchMode() {
        // These preferences are re-read on every resume, so changes made on other screens take
        // effect when the user returns.
        enterAnim = (int) MySPUtils.getParam(LoginActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(LoginActivity.this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(LoginActivity.this, "home_language_mode", "cn");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the plugin interface that initListener started from onCreate. It is not restarted
        // if the activity resumes again.
        if (jPluginPlatformInterface != null) {
            jPluginPlatformInterface.onStop(this);
        }
    }

    private void initListener() {

        // Each clear icon is wired to the field it empties.
        EditTextUtils.clearButtonListener(etUser, et_user_del);
        EditTextUtils.clearButtonListener(etPass, et_pass_del);

        // RxPermissions needs the activity instance. It is created here so onResume can query
        // grants.
        rxPermissions = new RxPermissions(this);

        // onTouch fires for every MotionEvent, including down, move and up, so each event counts
        // toward the five. Returning false lets the view handle the touch as usual.
        rlSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                continuousClick(5, 3000);
                return false;
            }
        });

        // The plugin interface is created and started here, during onCreate, and is stopped in
        // onStop.
        jPluginPlatformInterface = new JPluginPlatformInterface(LoginActivity.this);
        jPluginPlatformInterface.onStart(this);

    }

    private void continuousClick(int count, long time) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // The array is replaced with zeros so the next trigger needs five new touches.
            mHits = new long[COUNTS];//重新初始化数组
            showTipsDialog();
        }
    }

    /**
     * 申请本机号码
     */
    private void requestNumber(String token) {
        // The SDK token is sent with two fixed credential strings to jGuangPost. Its callback
        // stores the returned number in localNumber and starts a type "4" login on the UI thread.
        // Below API 26 the token is not exchanged and no login follows.
        String[] args = {"YOUR_JIGUANG_APP_KEY", "YOUR_JIGUANG_MASTER_SECRET", token};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HttpBasicAuthExample.jGuangPost(args, new HttpBasicAuthExample.CallBack() {
                @Override
                public void onColl(String result, int id) {
                    localNumber = result;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestLogin("4");
                        }
                    });
                }
            });
        }
    }


    /**
     * 请求服务器，验证身份
     */
    private void requestLogin(String type) {

        // Clearing "link_mode" marks this attempt as online, undoing the "offline" value that
        // setOfflineMode writes.
        MySPUtils.setParam(LoginActivity.this, "link_mode", "");

        // Stored server rows are reloaded and HttpUrl is rebuilt from them before the static URL
        // fields are read for the request.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        Log.d(TAG, "url=" + HttpUrl.SERVER_URL2 + HttpUrl.URL1);
        // The progress dialog stays up until dealResult, the JSON error branch or the failure
        // branch closes it.
        DialogUtils.showProgressDialog(this, getString(R.string.login_load));
        final String jPushId = JPushInterface.getRegistrationID(this);
        String pass_text = etPass.getText().toString();
        user = etUser.getText().toString();
        //本机号码登录使用固定密码
        if (type.equals("4")) {
            pass_text = "YOUR_LOCAL_NUMBER_PASSWORD";
            user = localNumber;
        }
        final String password = pass_text;

        Log.d(TAG, "jPushId = " + jPushId);
        // The token is md5 of "cmd=login|user=<user>|pass=<md5 of password>". For example, user
        // "bob" with password "abc" hashes the key "cmd=login|user=bob|pass=" followed by md5 of
        // "abc". The password itself is not put in the map; only this token depends on it.
        String key = "cmd=" + "login" + "|user=" + user + "|pass=" + MD5Utils.md5(password);
        final String token = MD5Utils.md5(key);
        // ConcurrentSkipListMap keeps the keys sorted and throws NullPointerException on a null
        // value. Every value put below must therefore be non-null, including localNumber for type
        // "4".
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "login");
        map.put("appv", PackageUtils.getVersionName(this));
        map.put("user", user);
        map.put("Longitude", longitude);
        map.put("Latitude", latitude);
        map.put("Position", position);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("platform", "android");
        map.put("devicetoken", jPushId);
        map.put("token", token);
        map.put("type", type);
        map.put("lang", language);
        // One specific package name adds dealer_id "30" to the request. All other builds omit the
        // key.
        if (this.getPackageName().equals("com.jojo.smarthome")) {
            map.put("dealer_id", "30");
        }

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so it is read into a string here.
                // parseResult runs inside this callback, does its database writes there and posts
                // only its UI steps.
                final String result = response.body().string();
                Log.d(TAG, "result=" + result);
                parseResult(result, password);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG, "failed");
                // A network failure closes the progress dialog and shows the check_net message on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(LoginActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void showTipsDialog() {
        // The message is fun_open for "1" or fun_close for "2", each followed by debug_login. Any
        // other stored value leaves the message empty. Confirming dismisses the dialog and calls
        // requestServers, which flips the id.
        serverId = (String) MySPUtils.getParam(this, "serverId", "1");
        String message = "";
        if (serverId.equals("1")) {
            //打开功能
            message = getString(R.string.fun_open) + getString(R.string.debug_login);
        } else if (serverId.equals("2")) {
            //关闭功能
            message = getString(R.string.fun_close) + getString(R.string.debug_login);
        }
        final TextView mSure = showDialogcustom(getString(R.string.tips), message, getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                requestServers();
            }
        });
    }

    private void getMobileNumber() {
        // getLine1Number may return null, which only produces a toast. Without the permission, it
        // is requested with request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = telephonyManager.getLine1Number();// 获得本机电话
            if (phoneNumber == null) {
                Toast.makeText(this, "该手机无法获取本机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        // Builds a non-cancelable dialog from view_dialog and fills in the title, detail and both
        // button texts. The cancel button dismisses it; the confirm button is returned so the
        // caller can attach its action.
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        final TextView title = view_custom.findViewById(R.id.titlelayout);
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
        // A transparent window background lets the layout's own shape show. The size is set after
        // show() because it has no effect before then.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's current attributes and overrides only the width and height.
        lp.copyFrom(alert.getWindow().getAttributes());
        //这些属性 需要在show 后添加才有效果
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }


    /**
     * 请求服务器，选择哪个服务器
     */
    private void requestServers() {
        // The server list and HttpUrl are refreshed the same way as in requestLogin, before the
        // URL is read.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        Log.d(TAG, "url=" + HttpUrl.SERVER_URL2 + HttpUrl.URL1);
        // Connectivity is checked before the progress dialog opens, so no dialog is left waiting
        // when offline.
        boolean isNet = NetUtils.isNetworkAvailable(this);
        if (!isNet) {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.set_load));
        // The serverId field is flipped before sending, so the request asks for the other id. For
        // example, stored "1" sends id "2". Only a passing reply in parseDataRes persists the new
        // value.
        if (serverId.equals("1")) {
            serverId = "2";
        } else if (serverId.equals("2")) {
            serverId = "1";
        }
        String sn = (String) MySPUtils.getParam(this, "sn", "");
        // This token hashes only "cmd=getservers", so it is the same on every call.
        String key = "cmd=" + "getservers";
        String token = MD5Utils.md5(key);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getservers");
        map.put("sn", sn);
        map.put("id", serverId);
        map.put("lang", language);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String dataRes = response.body().string();
                Log.d(TAG, "dataRes=" + dataRes);
                parseDataRes(dataRes);
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(LoginActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void parseDataRes(String dataRes) {
        // The body must be an object whose "response" and "servers" values are strings holding
        // JSON. "response" contains an "args" string, which carries "result". A missing key throws
        // JSONException, which is caught and printed.
        if (dataRes != null) {
            try {
                JSONObject jsonObject = new JSONObject(dataRes);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);
                String servers = jsonObject.getString("servers");// 服务器列表
                Log.d(TAG, "servers=" + servers);
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonArgs = new JSONObject(args);
                String result = jsonArgs.getString("result");
                Log.d(TAG, "result=" + result);
                if (result.equals("pass")) {
                    //  先获取所有服务器
                    List<ServersBean> serversBeans = new ArrayList<>();
                    if (servers != null && !TextUtils.isEmpty(servers)) {
                        JSONArray jsonArray = new JSONArray(servers);
                        // Every server entry must have all six keys. getString throws for any
                        // missing one, which ends the parse in the catch block.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            String sid = jsonObject2.getString("sid");
                            String debug = jsonObject2.getString("debug");
                            String type = jsonObject2.getString("type");
                            String name = jsonObject2.getString("name");
                            String url = jsonObject2.getString("url");
                            String ip = jsonObject2.getString("ip");
                            ServersBean serversBean = new ServersBean();
                            serversBean.setSid(sid);
                            serversBean.setDebug(debug);
                            serversBean.setType(type);
                            serversBean.setName(name);
                            serversBean.setUrl(url);
                            serversBean.setIp(ip);
                            serversBeans.add(serversBean);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // On the UI thread, deleteData empties the server table and all
                            // DaliModel rows before the new servers are added. Then serverId is
                            // persisted and the button text switches between login and test login.
                            deleteData();
                            serversBeanDao.addList(serversBeans);
                            MySPUtils.setParam(LoginActivity.this, "serverId", serverId);//serverId  1：正式用户登录，2：测试用户登录
                            //修改登录文字 测试用户登录 登录
                            if (serverId.equals("1")) {
                                btnLogin.setText(getString(R.string.login));
                            } else if (serverId.equals("2")) {
                                btnLogin.setText(getString(R.string.test_login));
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // Any result other than "pass" is shown to the user as the server sent
                            // it.
                            Toast.makeText(LoginActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteData() {
        // Server rows are deleted one at a time, then every DaliModel row goes too. This runs only
        // after a passing getservers reply.
        List<ServersBean> serversBeans = serversBeanDao.queryForAll();
        if (serversBeans != null && serversBeans.size() > 0) {
            for (ServersBean serversBean : serversBeans) {
                serversBeanDao.delete(serversBean);
            }
        }
        daliModelDao.deleteAll(this);
    }


    /**
     * 获取界面传来的数据
     * 经纬度、position、model、uuid
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // stepIndex defaults to 0 when the intent has no extras or no such key.
            stepIndex = bundle.getInt("stepIndex", 0);
        }
        // The cached location values default to "". That keeps requestLogin's sorted map free of
        // null values.
        longitude = (String) MySPUtils.getParam(this, "longitude", "");
        latitude = (String) MySPUtils.getParam(this, "latitude", "");
        position = (String) MySPUtils.getParam(this, "position", "");
        user = (String) MySPUtils.getParam(this, "user", "");
        uuid = (String) MySPUtils.getParam(this, "uuid", "");
        // The device id falls back in order: stored "uuid", then ANDROID_ID, then getUUID. Each
        // new value is saved so later launches reuse it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            MySPUtils.setParam(this, "uuid", uuid);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID(this);
            MySPUtils.setParam(this, "uuid", uuid);
        }
        model = DeviceInfo.getDeviceModel();
        Log.d(TAG, model);
        Log.d(TAG, uuid);

        serverId = (String) MySPUtils.getParam(this, "serverId", "1");
        // Writing the value back ensures the "serverId" key exists. "1" shows the normal login
        // text; any other value shows the test-login text.
        MySPUtils.setParam(this, "serverId", serverId);//serverId  1：正式用户登录，2：测试用户登录
        //修改登录文字 测试用户登录 登录
        if (serverId.equals("1")) {
            btnLogin.setText(getString(R.string.login));
        } else {
            btnLogin.setText(getString(R.string.test_login));
        }

        etUser.setText(user);
        // The cursor is placed after the last character of the restored name.
        this.etUser.setSelection(this.etUser.getText().length());
    }


    /**
     * 获取UUID
     *
     * @param mContext 上下文
     * @return 设备标识码
     */
    public String getUUID(Context mContext) {
        String identifiesCode = "";
        // Without WRITE_SETTINGS, the settings screen is opened and a new code is generated that
        // is not stored in system settings. With it, an earlier "identifiesCode" is reused if
        // present.
        if (!Settings.System.canWrite(mContext)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            mContext.startActivity(intent);
        } else {
            identifiesCode = Settings.System.getString(mContext.getContentResolver(), "identifiesCode");
        }
        if (TextUtils.isEmpty(identifiesCode)) {
            // A 36-character UUID cut at index 20 leaves 16 characters, one of them a dash.
            // Removing the dash leaves 15 hex digits, which follow the millisecond clock in the
            // code.
            identifiesCode = System.currentTimeMillis() + UUID.randomUUID().toString().substring(20).replace("-", "");
            if (Settings.System.canWrite(mContext)) {
                Settings.System.putString(mContext.getContentResolver(), "identifiesCode", identifiesCode);
            }
        }
        Log.i("getDeviceUuidId", "getDeviceUuidId: identifiesCode = " + identifiesCode);
        return identifiesCode;
    }


    /**
     * 获取权限失败时提示
     */
    private void setPermTips() {
        // The same dialog pattern as appPermissions, but with the last two strings empty and a
        // dali_red tint. Uri.fromParts builds the same "package:" URI as the other dialogs.
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.set_read));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, getLayoutInflater(), getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                    // FLAG_ACTIVITY_NEW_TASK opens the settings page as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    //  一键登录
    private void oneKeyLogin() {
        // Sends a type "2" login. requestLogin still reads the typed name and password, because
        // only type "4" replaces them.
        requestLogin("2");
    }

    //JPush 本机登录
    private void oneKeyByJpush() {
        // Runs only when the phone-state permission is granted and the SDK initialised
        // successfully; otherwise nothing happens. A pre-login with a 5000 ms timeout fetches the
        // number ahead of authorization.
        if (rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) && JVerificationInterface.isInitSuccess()) {
            //是否支持一键登录
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
            if (verifyEnable) {
                //预取号，提升速度
                JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                    @Override
                    public void onResult(int code, String message) {
                        // Only pre-login code 7000 goes on to authorization. Any other code shows
                        // the SDK's message.
                        if (code == 7000) {
                            JVerificationInterface.loginAuth(LoginActivity.this, true, new VerifyListener() {
                                @Override
                                public void onResult(int code, String message, String operator) {
                                    // The verify callback stores whatever message arrives as the
                                    // token and starts a type "2" login, whatever code it gets.
                                    loginToken = message;
                                    requestLogin("2");
                                }
                            }, new AuthPageEventListener() {
                                @Override
                                public void onEvent(int i, String s) {
                                    Log.d(TAG, "i=" + i + "s=" + s);
                                }
                            });
                        } else {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.net_unsupport), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loginWithDemo() {
        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
    }

    /**
     * 处理返回结果
     */
    private void parseResult(String dataRes, String pass_text) {
        // The body has the same nested shape as in parseDataRes. "result" is required, while
        // usersid, user and pushmessage come back as "" when absent.
        if (dataRes != null) {
            try {
                JSONObject jsonObject = new JSONObject(dataRes);
                String response = jsonObject.getString("response");
                Log.d(TAG, "data=" + response);
                final String servers = jsonObject.getString("servers");// 服务器列表
                Log.d(TAG, "servers=" + servers);
                JSONObject jsonObject1 = new JSONObject(response);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonArgs = new JSONObject(args);
                final String result = jsonArgs.getString("result");
                Log.d(TAG, "result=" + result);
                final String usersid = jsonArgs.optString("usersid");
                Log.d(TAG, "usersid=" + usersid);
                final String user = jsonArgs.optString("user");
                Log.d(TAG, "user=" + user);
                final String pushmessage = jsonArgs.optString("pushmessage");
                Log.d(TAG, "pushmessage=" + pushmessage);

                if (result.equals("pass")) {
                    //  先获取所有服务器
                    List<ServersBean> beanList = serversBeanDao.queryForAll();
                    if (servers != null && !TextUtils.isEmpty(servers)) {
                        JSONArray jsonArray = new JSONArray(servers);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            String sid = jsonObject2.getString("sid");
                            String debug = jsonObject2.getString("debug");
                            String type1 = jsonObject2.getString("type");
                            String name1 = jsonObject2.getString("name");
                            String url = jsonObject2.getString("url");
                            String ip = jsonObject2.getString("ip");
                            ServersBean serversBean = new ServersBean();
                            serversBean.setSid(sid);
                            serversBean.setDebug(debug);
                            serversBean.setType(type1);
                            serversBean.setName(name1);
                            serversBean.setUrl(url);
                            serversBean.setIp(ip);
                            serversBeans.add(serversBean);
                        }
                    }
                    //  获取用户系统列表
                    String mysystems = jsonArgs.getString("mysystems");
                    Log.d(TAG, "mysystems=" + mysystems);
                    if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
                        JSONArray jsonArray = new JSONArray(mysystems);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String name = jsonObject2.getString("name");
                            String ip = jsonObject2.getString("ip");
                            String mUser = jsonObject2.getString("user");
                            String sn = jsonObject2.getString("sn");
                            String ports = jsonObject2.getString("ports");
                            String actor = jsonObject2.getString("actor");
                            String mac = jsonObject2.getString("mac");
                            String osversion = jsonObject2.getString("osversion");
                            String appversion = jsonObject2.getString("appversion");
                            String boottime = jsonObject2.getString("boottime");
                            String bindingtime = jsonObject2.getString("bindingtime");
                            String themes = jsonObject2.getString("themes");
                            String stylesheets = jsonObject2.getString("stylesheets");
                            String mUsersid = jsonObject2.getString("usersid");
                            String controllersid = jsonObject2.getString("controllersid");
                            String clientsid = jsonObject2.getString("clientsid");
                            String idcode = jsonObject2.getString("idcode");
                            String guid = jsonObject2.getString("guid");
                            String vision = jsonObject2.getString("vision");
                            String logicvision = jsonObject2.getString("logicvision");
                            String citycode = jsonObject2.getString("citycode");
                            String longitude = jsonObject2.getString("longitude");
                            String latitude = jsonObject2.getString("latitude");
                            String group = jsonObject2.getString("group");
                            // remoteexpirydate, projectname, programmer and timezone are optional
                            // and default to "". cityid defaults to "0". Every other system key is
                            // required.
                            String remoteexpirydate = "";
                            if (jsonObject2.has("remoteexpirydate")) {
                                remoteexpirydate = jsonObject2.getString("remoteexpirydate");
                            }
                            String projectname = "";
                            if (jsonObject2.has("projectname")) {
                                projectname = jsonObject2.getString("projectname");
                            }
                            String programmer = "";
                            if (jsonObject2.has("programmer")) {
                                programmer = jsonObject2.getString("programmer");
                            }
                            String timezone = "";
                            if (jsonObject2.has("timezone")) {
                                timezone = jsonObject2.getString("timezone");
                            }

                            String cityid = "0";
                            if (jsonObject2.has("cityid")) {
                                cityid = jsonObject2.getString("cityid");
                            }

                            //本地存储
                            SystemBean systemBean = new SystemBean();
                            systemBean.setName(name);
                            systemBean.setIp(ip);
                            systemBean.setUser(mUser);
                            systemBean.setSn(sn);
                            systemBean.setPorts(ports);
                            // actor must be an integer string, because it is parsed into an int
                            // field.
                            systemBean.setActor(Integer.parseInt(actor));
                            systemBean.setMac(mac);
                            systemBean.setOsversion(osversion);
                            systemBean.setAppversion(appversion);
                            systemBean.setBoottime(boottime);
                            systemBean.setBindingtime(bindingtime);
                            systemBean.setThemes(themes);
                            systemBean.setStylesheets(stylesheets);
                            systemBean.setUsersid(mUsersid);
                            systemBean.setControllersid(controllersid);
                            systemBean.setClientsid(clientsid);
                            systemBean.setIdcode(idcode);
                            systemBean.setVision(vision);
                            systemBean.setLogicvision(logicvision);
                            systemBean.setCitycode(citycode);
                            systemBean.setLongitude(longitude);
                            systemBean.setLatitude(latitude);
                            systemBean.setGroup(group);

                            //先将分组数据全部转为list
                            String groupid = null;
                            // "group" is a string holding an object with a groupid and a
                            // controllers array. Each controller is tagged with its system's
                            // clientsid and collected into the controllersBeans field.
                            if (group != null && !TextUtils.isEmpty(group)) {
                                JSONObject jsonObjectGroup = new JSONObject(group);
                                groupid = jsonObjectGroup.getString("groupid");
                                String controllers = jsonObjectGroup.getString("controllers");
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {
                                    JSONArray jsonArrayControl = new JSONArray(controllers);
                                    for (int k = 0; k < jsonArrayControl.length(); k++) {
                                        JSONObject jsonObjectControl = jsonArrayControl.getJSONObject(k);
                                        String sid = jsonObjectControl.getString("sid");
                                        String controllersid1 = jsonObjectControl.getString("controllersid");
                                        String sn1 = jsonObjectControl.getString("sn");
                                        String idcode1 = jsonObjectControl.getString("idcode");
                                        String ip1 = jsonObjectControl.getString("ip");
                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(controllersid1);
                                        controllersBean.setSn(sn1);
                                        controllersBean.setIdcode(idcode1);
                                        controllersBean.setIp(ip1);
                                        controllersBean.setClientsid(String.valueOf(clientsid));
                                        controllersBeans.add(controllersBean);
                                    }
                                }
                            }

                            systemBean.setGroupid(groupid);
                            systemBean.setGuid(guid);
                            systemBean.setCityid(cityid);
                            systemBean.setProgrammer(programmer);
                            systemBean.setTimezone(timezone);
                            systemBean.setRemoteexpirydate(remoteexpirydate);
                            systemBean.setProjectname(projectname);
                            systemBeans.add(systemBean);
                        }
                    }
                    // Existing online systems and all controllers are removed before the new lists
                    // are added. The system table therefore ends with the offline rows plus this
                    // reply's systems.
                    deleteSystem();
                    systemBeanDao.addList(systemBeans);
                    controllersBeanDao.addList(controllersBeans);
                    // Servers are saved only when the table was empty before this login, so stored
                    // server rows are never duplicated here.
                    if (beanList.size() == 0) {
                        serversBeanDao.addList(serversBeans);
                    }
                }
                // dealResult runs for every parsed reply, passing or not. It closes the progress
                // dialog and shows success or the server's message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealResult(result, usersid, user, pass_text, pushmessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply closes the progress dialog and shows the exception text.
                final String msg = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void deleteSystem() {
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBeans != null && systemBeans.size() > 0) {
            for (SystemBean systemBean : systemBeans) {
                // Systems whose themes value is "offline" are kept, so offline setups survive an
                // online login. Every controller row is deleted.
                if (systemBean.getThemes() != null && systemBean.getThemes().equals("offline")) {
                    // 保留离线系统
                } else {
                    systemBeanDao.delete(systemBean);
                }
            }
        }

        List<ControllersBean> controllersBeans = controllersBeanDao.queryForAll();
        if (controllersBeans != null && controllersBeans.size() > 0) {
            for (ControllersBean controllersBean : controllersBeans
            ) {
                controllersBeanDao.delete(controllersBean);
            }
        }
    }

    //处理登录结果
    private void dealResult(String result, String usersid, String user, String pass_text, String pushmessage) {
        boolean isAllowPush;
        // pushmessage "1" enables push. Any other value, including "" when the key is absent,
        // disables it.
        if (pushmessage.equals("1")) {
            isAllowPush = true;
        } else {
            isAllowPush = false;
        }
        DialogUtils.closeDialog();//关闭加载动画
        if (result.equals("pass")) {
            // On success the session is written to preferences: usersid, user, password, model,
            // the login flag, the push flag and "login_first" set to true. Setting "login_first"
            // is what unlocks one-key login on later visits.
            MySPUtils.setParam(LoginActivity.this, "usersid", usersid);
            MySPUtils.setParam(LoginActivity.this, "user", user);
            MySPUtils.setParam(LoginActivity.this, "password", pass_text);
            MySPUtils.setParam(LoginActivity.this, "model", model);
            MySPUtils.setParam(LoginActivity.this, "login", "success");
            MySPUtils.setParam(LoginActivity.this, "allow_push", isAllowPush);
            MySPUtils.setParam(LoginActivity.this, "login_first", true);
            Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
            // When opened with stepIndex 1, this screen returns RESULT_OK with backResultcode 1 to
            // its caller. Otherwise it opens SystemSetActivity with an empty "back" extra and
            // finishes through AppManager.
            if (stepIndex == 1) {
                Intent intent = new Intent();
                intent.putExtra("backResultcode", 1);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, SystemSetActivity.class);
                intent.putExtra("back", "");
                startActivity(intent);
                AppManager.finishActivity(this);
            }
        } else {
            Toast.makeText(LoginActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.i(TAG, "getResources");
        // The base context is wrapped with a factor of 1.3 when App's caring-mode flag is set, and
        // 1 otherwise. This runs before onCreate, so a flag change affects only activities created
        // afterwards.
        if (App.getInstance().isCaringMode) {
            super.attachBaseContext(EditTextUtils.BaseContext(newBase, 1.3f));
        } else {
            super.attachBaseContext(EditTextUtils.BaseContext(newBase, 1f));
        }
    }
}
