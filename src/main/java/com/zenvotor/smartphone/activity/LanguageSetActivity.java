/*
 * Switches the app between a Chinese and an English mode, stored as "cn" or "en" under
 * "home_language_mode". onCreate reads the "Language" extra, binds the views and shows the saved
 * mode. A tap on a row sets the static mode and App's isLang and lang flags, and setMode then
 * saves the mode, refreshes the highlight and applies the locale. After that it either resets
 * activities through AppManager when the extra is "Login" or relaunches the app's launch intent.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SharedPreUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class LanguageSetActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_china)
    RelativeLayout rlChina;
    @BindView(R.id.rl_english)
    RelativeLayout rlEnglish;
    @BindView(R.id.tv_china)
    TextView tvChina;
    @BindView(R.id.tv_english)
    TextView tvEnglish;
    @BindView(R.id.is_china)
    TextView isChina;
    @BindView(R.id.is_english)
    TextView isEnglish;

    private static final String TAG = "LanguageSetActivity";
    /**
     * Taken from the "Language" intent extra; setMode calls equals on it, so callers must supply
     * the extra before a row can be tapped.
     */
    private String Language = null;
    /**
     * Static, so it holds the last loaded or chosen mode for every instance and any class that
     * reads it.
     */
    public static String mode;

    @OnClick(R.id.back)
    public void setBack(){
        AppManager.finishActivity(this);
    }
    //点击中文切换中文
    @OnClick(R.id.rl_china)
    public void setRlChina(){
        mode = "cn";
        // Chinese pairs isLang false with lang "0" and English pairs true with "1"; both App
        // fields must change together with mode.
        App.getInstance().isLang = false;
        App.getInstance().lang = "0";
        setMode(mode);
    }
    //点击英文切换英文
    @OnClick(R.id.rl_english)
    public void setRlEnglish(){
        mode = "en";
        App.getInstance().isLang = true;
        App.getInstance().lang = "1";
        setMode(mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_set);
        // The extra is read here once, and every later setMode call depends on it.
        Language = getIntent().getStringExtra("Language");
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        initData();

    }

    private void initData() {
        //获取当前设置的语言模式
        mode = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        // Guards against an empty value that was saved before, so the switch below always receives
        // "cn" or a stored code.
        if(TextUtils.isEmpty(mode)){
            mode = "cn";
        }
        showSetMode(mode);
    }

    private void showSetMode(String mode) {
        // A value other than "cn" or "en" matches no case and leaves the views and the stored mode
        // unchanged.
        switch (mode) {
            case "cn": //中文模式
                tvChina.setTextColor(getResources().getColor(R.color.colorAccent));
                tvEnglish.setTextColor(getResources().getColor(R.color.white));
                isChina.setVisibility(View.VISIBLE);
                isEnglish.setVisibility(View.GONE);
                // Saves the shown mode, so the stored value always matches the highlighted row.
                MySPUtils.setParam(this, "home_language_mode", mode);
                break;
            case "en": //英文模式
                tvChina.setTextColor(getResources().getColor(R.color.white));
                tvEnglish.setTextColor(getResources().getColor(R.color.colorAccent));
                isChina.setVisibility(View.GONE);
                isEnglish.setVisibility(View.VISIBLE);
                MySPUtils.setParam(this, "home_language_mode", mode);
                break;
        }
    }

    private void setMode(String mode) {
        MySPUtils.setParam(this, "home_language_mode", mode);
        showSetMode(mode);
        // selectLanguage runs only after the mode is saved and shown, so a restart reads the new
        // value.
        SharedPreUtils.selectLanguage(this, mode);
        // From the login screen (extra "Login") only the activities are reset; any other value
        // relaunches the app from its entry screen.
        if (Language.equals("Login")) {   // 登录界面调用这里
            AppManager.reSetActivty(this);
        }else {     // 非登录界面调用这里  // 重启应用，以从头初始化语言
            Intent i = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // CLEAR_TOP finishes any activities above the launcher activity if it is already in
            // the task, so the app is built again from its first screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }
}
