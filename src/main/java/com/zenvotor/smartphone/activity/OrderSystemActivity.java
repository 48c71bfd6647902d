/*
 * Shows a server-provided web page for one system inside a WebView, under a title bar whose back
 * button finishes the screen. onCreate builds an HttpUrl from every stored server row, takes the
 * base address from getUrl and appends the caller's "sn" and "token" extras; PayActivity reuses
 * this flow by overriding only getUrl and getTitleText. The hardware back key walks the page
 * history before leaving.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;

/**
 * Installer work orders: a WebView of the dealer page, signed with the caller's "token" for "sn".
 */
public class OrderSystemActivity extends BaseActivity {

    private WebView webView;

    /**
     * Hook for subclasses; the returned address must already hold a query string, since onCreate
     * appends parameters starting with "&".
     */
    protected String getUrl(HttpUrl httpUrl) {
        return httpUrl.orderSystem;
    }

    protected String getTitleText() {
        return "工单系统";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudtest);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        ((TextView) findViewById(R.id.title)).setText(getTitleText());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(OrderSystemActivity.this);
            }
        });
        webView = findViewById(R.id.web_test);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        HttpUrl httpUrl = new HttpUrl(new ServersBeanDao(this).queryForAll());
        // A missing extra becomes the literal text "null" through string concatenation, e.g.
        // "&sn=null".
        webView.loadUrl(getUrl(httpUrl) + "&sn=" + getIntent().getStringExtra("sn") + "&token=" + getIntent().getStringExtra("token"));
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event goes back, so one press moves one page; returning false
                // when there is no history lets the normal back handling close the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }
}
