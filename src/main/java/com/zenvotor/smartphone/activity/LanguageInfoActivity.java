/*
 * Shows a screen for picking Chinese or English and saves the choice under "language" in the
 * "language_sp" preferences. onCreate binds the views before initView runs, and initView loads the
 * login state and sn and marks the saved language as in use. A tap on a row either returns the
 * choice to the caller with result code 2 and finishes, or restarts MainActivity in a new task,
 * depending on the login state and sn. In both cases the handler then marks the row, switches the
 * app locale through SharedPreUtils and commits the choice.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SharedPreUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * 修改主页语言
 */
public class LanguageInfoActivity extends BaseActivity {
    private static final String TAG = "LanguageInfoActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.tv_cn_use)
    TextView tvCnUse;
    @BindView(R.id.ll_cn)
    LinearLayout llCn;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.tv_en_use)
    TextView tvEnUse;
    @BindView(R.id.ll_en)
    LinearLayout llEn;
    /**
     * Filled by initView from stored params, with "" as the default; both click handlers compare
     * them, and initView runs in onCreate before any click can arrive.
     */
    private String isLogin,sn;
    /**
     * Result code that cn() and en() pass to setResult with the "language" extra.
     */
    private static final int RESULT_CODE = 2;

    @OnClick(R.id.back)
    public void back() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.ll_cn)
    public void cn() {
        // Only a stored login of "success" together with an empty sn returns to the caller:
        // "success"/"" sends the result back, while "success"/"A1" or an empty login restarts
        // MainActivity instead.
        if(isLogin.equals("success") && sn.equals("")){
            Intent intent = new Intent();
            intent.putExtra("language","cn");
            setResult(RESULT_CODE, intent);
            AppManager.finishActivity(this);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK discards the existing back stack, so MainActivity and every
            // screen after it are created again under the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs after finish or startActivity in both branches, because neither call returns early,
        // so the locale is switched and saved even though this screen is leaving.
        showCn();
        SharedPreferences sp = getSharedPreferences("language_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("language", "cn");
        // commit() writes synchronously, so initView sees the new value the next time this screen
        // opens.
        editor.commit();
    }

    @OnClick(R.id.ll_en)
    public void en() {
        // Same decision as cn(), with "en" as the returned and saved value.
        if(isLogin.equals("success") && sn.equals("")){
            Intent intent = new Intent();
            intent.putExtra("language","en");
            setResult(RESULT_CODE, intent);
            AppManager.finishActivity(this);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        showEn();
        SharedPreferences sp = getSharedPreferences("language_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("language", "en");
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //先调用父类（BaseActivity）的onCreate方法
        setContentView(R.layout.activity_language); //然后设置这个activity的xml
        // Must come before initView, which writes to title and the "using" labels.
        ButterKnife.bind(this); //绑定视图
        StatusBarUtils.setRootViewFitsSystemWindows(this, true); //给状态栏设一个占位
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg)); //给状态栏占位设置颜色
        initView();

    }

    private void initView() {
        title.setText(getString(R.string.language)); //标题设置
        isLogin= (String) MySPUtils.getParam(this, "login", ""); //读取登录状态
        sn= (String) MySPUtils.getParam(this, "sn", "");
        SharedPreferences sp = getSharedPreferences("language_sp", MODE_PRIVATE);
        // With nothing saved the default "" matches neither branch, and both labels keep their
        // layout visibility.
        String language = sp.getString("language", "");  //获取已设置语言
        if (language.equals("cn")) {
            showCn();
        } else if (language.equals("en")) {
            showEn();
        }
    }

    /**
     * Hides the English marker and shows the Chinese one; the saved value is "cn", but the locale
     * code passed to switchLanguage is "zh".
     */
    private void showCn() {
        tvEnUse.setVisibility(View.GONE);
        tvCnUse.setVisibility(View.VISIBLE);
        // The label text is resolved before switchLanguage runs, so it uses the locale in effect
        // before this call.
        tvCnUse.setText(getString(R.string.using));
        SharedPreUtils.switchLanguage(LanguageInfoActivity.this, "zh");
    }

    private void showEn() {
        tvCnUse.setVisibility(View.GONE);
        tvEnUse.setVisibility(View.VISIBLE);
        tvEnUse.setText(getString(R.string.using));
        SharedPreUtils.switchLanguage(LanguageInfoActivity.this, "en");
    }
}
