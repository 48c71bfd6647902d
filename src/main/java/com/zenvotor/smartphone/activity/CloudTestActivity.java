/*
 * Shows a cloud debug test page for one device inside a WebView. onCreate binds the views. getData
 * then gathers the device identifiers from the SystemBean extra, the saved language and the stored
 * server list. initView signs those values into a token, builds the URL and loads it. getData must
 * run before initView, because the URL and token are built from the fields it fills.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.List;

public class CloudTestActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.web_test)
    WebView webTest;

    /**
     * These are filled by getData from the intent extra. If the extra is missing they stay null,
     * and string concatenation later writes each one as the text null.
     */
    private String controllersid, idcode, sn, clientsid, lang, token;
    private List<ServersBean> serversBeans;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private static final String TAG = "CloudTestActivity";

    /**
     * The back arrow closes the whole activity through AppManager rather than stepping back in the
     * WebView history.
     */
    @OnClick(R.id.back)
    public void back() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudtest);
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        getData();
        initView();

    }

    private void getData() {
        SystemBean systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            clientsid = systemBean.getClientsid();
            controllersid = systemBean.getControllersid();
            idcode = systemBean.getIdcode();
        }
        // This is an empty string when no language has been saved, and that empty value is sent as
        // the lang query parameter.
        lang = getSharedPreferences("language_sp", MODE_PRIVATE).getString("language", "");

        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from every stored server record, and its cloudTest field supplies the
        // base address used in initView.
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webTest.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setSupportZoom(true);// 支持缩放

        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every page load come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据.

        // The token is the MD5 of the pipe-joined fields. For example, controllersid 12, sn A1 and
        // idcode X hash the text cmd=debug|controllersid=12|sn=A1|idcode=X, so field order and
        // separators decide the result.
        token = MD5Utils.md5("cmd=debug" + "|" + "controllersid=" + controllersid + "|" + "sn=" + sn + "|" + "idcode=" + idcode);

        // The parameters are appended starting with an ampersand, so they extend whatever query
        // the cloudTest base address already carries.
        String cloudTest = httpUrl.cloudTest + "&" + "sn=" + sn + "&clientsid=" + clientsid + "&lang=" + lang + "&token=" + token;
        webTest.loadUrl(cloudTest);

        webTest.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is consumed, and only while the WebView has
                // history. Otherwise false is returned and the activity handles back as usual and
                // closes.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
                        if (webTest.canGoBack()) {
                            webTest.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        title.setText(getString(R.string.cloud_test));
    }
}
