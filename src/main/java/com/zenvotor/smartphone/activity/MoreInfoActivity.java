/*
 * Shows a web page for the signed-in account inside a WebView. onCreate binds the views and styles
 * the status bar. getData then reads the user name and user id from shared preferences and the
 * server list from the database to build an HttpUrl. Only after that does initView configure the
 * WebView and load a URL built from those values. The back arrow finishes the activity, while the
 * hardware back key first steps back through the page history.
 */
package com.zenvotor.smartphone.activity;

import android.net.Uri;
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
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseActivity {

    @BindView(R.id.web_more)
    WebView webMore;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    private static final String TAG = "MoreInfoActivity";
    private HttpUrl httpUrl;
    /**
     * getData replaces this list with the database contents; the empty list only lasts until
     * onCreate.
     */
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Created in a field initializer with the activity as its context, before onCreate runs.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String userId;
    private String user;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        // getData must run before initView, which reads user, userId and httpUrl.
        getData();
        initView();
    }

    @OnClick(R.id.back)
    public void back() {
        AppManager.finishActivity(this);
    }

    private void getData() {
        // Both preferences default to an empty string, so with nothing saved the page still loads
        // with an empty user and a token over empty values.
        userId = (String) MySPUtils.getParam(this, "usersid", "");
        user = (String) MySPUtils.getParam(this, "user", "");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        WebSettings webSettings = webMore.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // For example, user "demo" and id "7" hash the string "cmd=myaccount|user=demo|usersid=7";
        // the id reaches the server only through this token.
        token = MD5Utils.md5("cmd=myaccount|user=" + user + "|usersid=" + userId);
        // Only the user value goes through Uri.encode; the token is appended as MD5Utils returns
        // it.
        String url = httpUrl.more + "&user=" + Uri.encode(user) + "&token=" + token;
        webMore.loadUrl(url);
        webMore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is examined, so the matching ACTION_UP falls through to false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {// 只处理按下时间
                    if (keyCode == KeyEvent.KEYCODE_BACK) {// 是否是back事件
                        // The key is consumed only while there is page history; otherwise false
                        // lets the activity handle back normally.
                        if (webMore.canGoBack()) {
                            webMore.goBack();
                            return true;
                        }
                    }

                }
                return false;
            }
        });
        title.setText(getString(R.string.more_info));
    }
}
