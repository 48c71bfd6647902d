/*
 * Shows a password-recovery web page inside a WebView. onCreate binds the views and styles the
 * status bar. It then calls getData, which reads the saved language and the stored server rows and
 * builds an HttpUrl from them. Only after that does it call initData, which configures the WebView
 * and loads httpUrl.forget with the language and device model as query parameters. The Back key
 * first walks back through the page's own history, while the title-bar back icon closes the screen
 * directly.
 */
package com.zenvotor.smartphone.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class ForgetActivity extends BaseActivity {
    private static final String TAG = "ForgetActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_forget)
    WebView webForget;
    private String lang;
    /**
     * Built while the fields are initialised, with this activity as its context, and queried later
     * in getData.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    private HttpUrl httpUrl;

    ///////////////////////////////////////////////////////////////////////////
    // Click
    ///////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // Must run before initData, which reads the httpUrl and lang set here; swapping the two
        // calls would dereference a null httpUrl.
        getData();

        initData();
    }

    /*
     * 获取数据
     * */
    private void getData() {
        // Empty when no language was ever saved, which gives a URL ending in ?lang=&clientmodel=
        // followed by the device model, appended as-is.
        lang = getSharedPreferences("language_sp", MODE_PRIVATE).getString("language", "");

        //Dbserver
        serversBeans = serversBeanDao.queryForAll();

        //HttpUrl
        httpUrl = new HttpUrl(serversBeans);
    }

    /*
     * 初始化数据
     * */
    private void initData() {

        //设置标题
        title.setText(getString(R.string.find_pass));

        //获取设置对象
        WebSettings setting = webForget.getSettings();

        //开启js支持
        setting.setJavaScriptEnabled(true);

        //设置webview是否支持访问文件
        setting.setAllowFileAccess(true);

        //设置是否支持缩放
        setting.setSupportZoom(true);

        //使用内置的缩放控件
        setting.setBuiltInZoomControls(true);

        //支持viewport
        setting.setUseWideViewPort(true);

        //设置webview布局显示方式
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置webview以概览方式显示
        setting.setLoadWithOverviewMode(true);

        //加载网页
        webForget.loadUrl(httpUrl.forget
                + "?lang=" + lang
                + "&clientmodel=" + Build.MODEL);


        //返回键监听
        webForget.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is examined, so the matching key-up falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //如果有上一个页面   back页跳转到上一个页面
                        if (webForget.canGoBack()) {
                            webForget.goBack();
                            // Consuming the event stops the activity from also handling Back and
                            // closing while the page still has history.
                            return true;
                        }
                    }
                }
                // With no page history, or for any other key, the event is left unhandled, so the
                // activity's normal Back handling runs.
                return false;
            }
        });
    }
}
