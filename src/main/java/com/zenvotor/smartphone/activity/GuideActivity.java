/*
 * Acts as the launch gate: it shows a privacy consent dialog on first start, then sends the user
 * to another screen based on the stored login state. onCreate picks the asset agreement pages and
 * an app type from the package name, then calls checkFirstStart. That method either waits for
 * consent or schedules initApp after 100 ms. initApp runs checkAppVersion before initData, so a
 * version change clears the stored login and sn that initData then reads. The agreement links in
 * the consent dialog open showAgreement, which anchors a full-screen popup on the dialog layout
 * held in the view field.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.AppConfigBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.AppConfigBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class GuideActivity extends MySystemActivity {
    private static final String TAG = "GuideActivity";
    /**
     * Filled by initData from the SystemBean found for the stored sn; when no bean is found it
     * keeps its previous value.
     */
    private String guid;
    /**
     * Asset URLs chosen in onCreate and loaded by showAgreement; empty until onCreate sets them.
     */
    private String policy = "";
    private String agreement = "";
    /**
     * Layout of the first-start consent dialog, kept so showAgreement can use it as the popup
     * anchor; stays null when that dialog was not shown.
     */
    private View view;
    /**
     * Rebuilt on each showAgreement call; the back button and touch listener read this field when
     * they fire, so they dismiss the latest popup.
     */
    public PopupWindow popupWindow;
    public View popupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.login_bg));
        //隐私协议界面
        //隐私协议检查
        if (getPackageName().equals("com.jojo.smarthome")) {
            // The package name picks both the agreement pages and the app type. Type 2 selects the
            // alternate consent text and type 1 the default, as read in checkFirstStart.
            policy = "file:///android_asset/agreement/jojo/privacy_policy.html";
            agreement = "file:///android_asset/agreement/jojo/user_agreement.html";
            checkFirstStart(2);
        } else {
            policy = "file:///android_asset/agreement/heyai/privacy_policy.html";
            agreement = "file:///android_asset/agreement/heyai/user_agreement.html";
            checkFirstStart(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initApp() {
        //间隔延时执行后面的操作
        Handler handler = new Handler();
        // Deferred through a Handler by 10 ms. checkAppVersion must run first because it may reset
        // login and sn, which initData reads right after.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppVersion();
                initData();
            }
        }, 10);

    }

    private void initData() {
        // Sets isAgree true each time routing runs, overwriting the false written by the consent
        // dialog's agree button.
        MySPUtils.setParam(GuideActivity.this,"isAgree",true);
        String login = (String) MySPUtils.getParam(GuideActivity.this,"login", "");
        String sn = (String) MySPUtils.getParam(GuideActivity.this,"sn", "");
        SystemBeanDao systemBeanDao = new SystemBeanDao(GuideActivity.this);
        SystemBean systemBean = systemBeanDao.queryForsn(sn);
        if (systemBean!= null){
            guid = systemBean.getGuid();
        }
        // Routing by stored login value. success needs a non-empty guid, empty goes to login,
        // demoLogin and offline open MainActivity directly, and testLogin needs a stored system.
        // Any other value matches no branch and the activity stays open.
        if (login.equals("success")) {
            if (guid!=null&&!TextUtils.isEmpty(guid)){
                try {
                    // Modes 1 and 2 show a link dialog with codes 7 and 9 on the current activity
                    // and then continue to enterAppSign. Any other mode goes to LoginActivity and
                    // returns before the controller query.
                    if(systemBean.getMode() == 1){
                        LinkDialogUtils.showLinkDialog(AppManager.currentActivity(), "7","");
                    }else if(systemBean.getMode() == 2){
                        LinkDialogUtils.showLinkDialog(AppManager.currentActivity(), "9","");
                    }else{
                        Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                        startActivity(intent);
                        AppManager.finishActivity(GuideActivity.this);
                        return;
                    }
                    ControllersBeanDao controllersBeanDao = new ControllersBeanDao(GuideActivity.this);
                    List<ControllersBean>controllersBeans =
                            controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));
                    enterAppSign(1,systemBean,controllersBeans);
                }catch (Exception e){
                    // Any exception from the dialog, the query or enterAppSign falls back to
                    // LoginActivity.
                    Log.e(TAG, "launch failed", e);
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    AppManager.finishActivity(GuideActivity.this);
                }
            }else{
                // Logged in but no guid on record: open SystemSetActivity with an empty back
                // extra.
                Intent intent = new Intent(GuideActivity.this, SystemSetActivity.class);
                intent.putExtra("back", "");
                startActivity(intent);
                AppManager.finishActivity(GuideActivity.this);
            }
        }else if (login.equals("")) {
            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
            startActivity(intent);
            AppManager.finishActivity(GuideActivity.this);
        }else if (login.equals("demoLogin")||login.equals("offline")) {
            //APP进入方式
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            //设置启动新的Activity-1
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The flags set just above clear the existing task, so MainActivity becomes its root.
            startActivity(intent);
            AppManager.finishActivity(GuideActivity.this);
        } else if (login.equals("testLogin")){
            if (systemBean == null){
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                AppManager.finishActivity(GuideActivity.this);
                return;
            }
            // The progress dialog is shown before the controller query and enterAppSign, and is
            // not dismissed here.
            DialogUtils.showProgressDialog(GuideActivity.this,getString(R.string.link_now));
            ControllersBeanDao controllersBeanDao = new ControllersBeanDao(GuideActivity.this);
            List<ControllersBean> controllersBeans =
                    controllersBeanDao.queryForid(String.valueOf(systemBean.getClientsid()));
            enterAppSign(1,systemBean,controllersBeans);
        }
    }

    private void checkAppVersion() {
        try {
            //读取当前app应用的版本信息
            AppConfigBeanDao appConfigBeanDao = new AppConfigBeanDao(GuideActivity.this);
            String vname = PackageUtils.getVersionName(this);
            int vcode = PackageUtils.getVersionCode(this);
            AppConfigBean appConfigBean = appConfigBeanDao.queryAppConfig();
            // No stored record, or a version code of 0 or less, counts as a fresh install. A
            // record keyed by the current time in milliseconds is added, and login and sn are
            // cleared.
            if (appConfigBean == null||appConfigBean.getAppVersionCode()<=0){
                appConfigBean = new AppConfigBean();
                appConfigBean.setId(System.currentTimeMillis());
                appConfigBean.setAppVersion(vname);
                appConfigBean.setAppVersionCode(vcode);
                appConfigBeanDao.add(appConfigBean);
                MySPUtils.setParam(GuideActivity.this,"login", "");
                MySPUtils.setParam(GuideActivity.this,"sn", "");
            } else if (appConfigBean.getAppVersionCode()!=vcode){
                appConfigBean.setAppVersion(vname);
                appConfigBean.setAppVersionCode(vcode);
                appConfigBeanDao.update(appConfigBean);
                MySPUtils.setParam(GuideActivity.this,"login", "");
                MySPUtils.setParam(GuideActivity.this,"sn", "");
            }
        } catch (Exception e) {
            // Failures are only printed, so initData still runs with whatever preferences remain.
            e.printStackTrace();
        }
    }
        /**
         * Opens the system notification-listener access screen. If no activity handles that
         * action, it retries with the settings component and fragment extra directly, and shows a
         * toast when that also fails.
         */
        public void setLimits() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Log.e("gye", "PermissionsDescriptionActivity ActivityNotFoundException: " + e.getMessage());
            // Only ActivityNotFoundException triggers this fallback; other errors from the first
            // start propagate.
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");

                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, "开启权限失败", Toast.LENGTH_SHORT).show();
                Log.e("gye", "PermissionsDescriptionActivity Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }


    /**
     * 判断程序是否第一次启动
     */
    public  void checkFirstStart(int appType) {
        // The FIRST_START flag defaults to true, so the consent dialog appears until the agree
        // button writes false.
        SharedPreferences preferences = getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
        Boolean isFirst = preferences.getBoolean("FIRST_START", true);

        if (isFirst) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
            view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
            builder.setView(view);
        // Not cancelable, so the dialog closes only through agree or decline.
        builder.setCancelable(false);
            builder.create();
            AlertDialog dialog1 = builder.show();
            // Clearing the decor background lets the inflated layout supply its own shape.
            dialog1.getWindow().getDecorView().setBackground(null);
            TextView but_ok = view.findViewById(R.id.but_ok);
            TextView but_return = view.findViewById(R.id.but_return);
            TextView YongHu = view.findViewById(R.id.YongHu);
            TextView textTips = view.findViewById(R.id.text_tips);
            CheckBox cb_privacy = view.findViewById(R.id.cb_privacy);
            // appType 1 or 2 selects the consent text; any other value keeps the layout's own
            // text.
            if (appType == 1){
                textTips.setText(getString(R.string.privacy_heyai));
            }else if(appType == 2){
                textTips.setText(getString(R.string.privacy_jojo));
            }
            //下划线
            YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YongHu.getPaint().setAntiAlias(true);
            TextView YinSi = view.findViewById(R.id.YinSi);
            YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YinSi.getPaint().setAntiAlias(true);
            //同意按钮
            but_ok.setOnClickListener(v -> {
                // Agreement needs the checkbox ticked; otherwise a toast asks for it and the
                // dialog stays open.
                if (cb_privacy.isChecked()){
                    // 第一次
                    preferences.edit().putBoolean("FIRST_START", false).apply();
                    // 进入 app
                    dialog1.dismiss();
                    // isAgree is written false here and set true again in initData once initApp's
                    // delay elapses.
                    MySPUtils.setParam(GuideActivity.this,"isAgree",false);
                    initApp();
                }else {
                    Toast.makeText(this, getString(R.string.agree_agreement), Toast.LENGTH_SHORT).show();
                }
            });
            //不同意按钮
            but_return.setOnClickListener(v -> {
                //直接退出app
                dialog1.dismiss();
                // Declining finishes the activity without writing the flag, so the dialog returns
                // on the next launch.
                AppManager.finishActivity(GuideActivity.this);
            });
            //用户协议
            YongHu.setOnClickListener(view1 -> showAgreement(1));
            //隐私政策
            YinSi.setOnClickListener((view1 -> showAgreement(2)));
        } else {
            // 不是第一次
            preferences.edit().putBoolean("FIRST_START", false).apply();
            // 进入 app
            Handler handler = new Handler();
            // Later starts skip the dialog and begin routing after 100 ms.
            handler.postDelayed(() -> {
                initApp();
            }, 100);
        }
    }
    //显示webview
    public void showAgreement(int agr){
        // A fresh popup view is inflated on each call. agr 1 loads the user agreement page and any
        // other value loads the privacy policy.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null);
        WebView webview = popupView.findViewById(R.id.protocol);
        if (agr == 1){
            webview.loadUrl(agreement);
        }else {
            webview.loadUrl(policy);
        }

        ImageView imBack = popupView.findViewById(R.id.im_back);
        //返回按钮的点击事件
        imBack.setOnClickListener(v->{
            popupWindow.dismiss();
        });

        //设置全屏
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // Full-screen, focusable and outside-touchable, so it takes input while open.
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 点击其他区域弹窗消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the window close the popup and are consumed; all other touches
                // pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored on the consent dialog's layout in the view field, so this needs
        // checkFirstStart's dialog to have been built.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

  @Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  // Back key presses are consumed with no action, so back cannot leave this screen; other keys go
  // to the superclass.
  switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                    return true;
        }
  return super.onKeyDown(keyCode, event);
       }
}
