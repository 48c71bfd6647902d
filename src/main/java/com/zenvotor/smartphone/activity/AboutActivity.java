/*
 * Shows an "about" screen with the installed version, a paged version-log list fetched from the
 * server, and web pages for the user agreement, privacy policy and each log entry. onCreate runs
 * getData, then initView, then requestUpDate. getData reads the language, version and server list,
 * and initView binds the list adapter and the pull-to-refresh handlers. requestUpDate posts an
 * asynchronous request, and parseResult turns the reply into list rows on the UI thread and
 * updates the "latest version" label. The page field switches between the main panel and the
 * function-intro subpage, and logPage is the log page number shared by the refresh listeners and
 * the request.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.AboutBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DownloadUtil;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.PackageUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.rl_logo)
    RelativeLayout rlLogo;
    @BindView(R.id.im_logo)
    ImageView imLogo;
    @BindView(R.id.tv_version_item)
    RecyclerView tvVersionItem;
    @BindView(R.id.ll_about_view)
    RelativeLayout llAboutView;
    @BindView(R.id.rl_version_up)
    RelativeLayout rlVersionUp;
    @BindView(R.id.tv_version_ber)
    TextView tvVersionBer;
    @BindView(R.id.tv_version_replace)
    TextView tvVersionReplace;
    @BindView(R.id.im_version_up)
    ImageView imVersionUp;
    @BindView(R.id.rl_fun_intro)
    RelativeLayout rlFunIntro;
    @BindView(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.rl_vrivacy)
    RelativeLayout rlVrivacy;
    @BindView(R.id.about_back)
    RelativeLayout aboutBack;
    @BindView(R.id.srl_log)
    SmartRefreshLayout srlLog;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_subpage)
    LinearLayout llSubpage;
    @BindView(R.id.ll_master_page)
    LinearLayout llMasterPage;
    @BindView(R.id.ll_about_term)
    LinearLayout llAboutTerm;
    /**
     * Popup used by showAgreement, built again each time it is opened while not showing.
     */
    public View popupView;
    public PopupWindow popupWindow;
    private DriveAdapter aboutAdapter;
    /**
     * Raw entries from the last parsed log page; setVersionUp reads its first element.
     */
    private List<AboutBean> aboutBean = new LinkedList<>();
    /**
     * 0 means the main panel is visible and 1 means the function-intro subpage is visible;
     * setAboutBack reads it to decide between closing and going back.
     */
    private int page = 0;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Backing list for aboutAdapter; rows are appended per page and cleared on pull-to-refresh.
     */
    private List<LogBean> aboutBeans = new LinkedList<>();
    private View helpView;
    private PopupWindow helpWindow;
    private WebView wv_line_help;
    public HttpUrl httpUrl;//服务器
    private Gson gson;
    /**
     * Replaced by the installed version name in getData and compared against server versions with
     * compareVersion.
     */
    private String version = "1.0.0";
    private String downUrl = "";
    private String versionUlr = "";
    private String lang = "cn";
    /**
     * Server language code sent with the log request: "1" when the saved mode is "en", otherwise
     * "0".
     */
    private String language = "0";
    private String policy = "";
    private String agreement = "";
    /**
     * Static so installApk can reach the APK that doDownload last wrote.
     */
    private static File file;
    private boolean isDown;//是否正在下载更新
    public List<ServersBean> serversBeans;
    /**
     * 1-based page number of the version log, sent as the "page" parameter with 20 rows per page.
     */
    public int logPage = 1;
    /*
    后退按键
     */
    @OnClick(R.id.about_back)
    public void setAboutBack() {
        // From the main panel the back button closes the activity; from the subpage it restores
        // the main panel and the title.
        if (page == 0) {
            AppManager.finishActivity(this);
        } else if (page == 1) {
            llMasterPage.setVisibility(View.VISIBLE);
            llSubpage.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.app_about));
            page = 0;
        }
    }

    @OnClick(R.id.rl_vrivacy)
    public void setVrivacy() {
        // Any argument other than 1 loads the privacy policy page.
        showAgreement(2);
    }

    @OnClick(R.id.rl_agreement)
    public void setAgreement() {
        showAgreement(1);
    }

    //功能介绍
    @OnClick(R.id.rl_fun_intro)
    public void setFunIntro() {
        // logPage is reset so that a later refresh or load-more starts counting from the first
        // page again.
        page = 1;
        logPage = 1;
        tvTitle.setText(getString(R.string.fun_Intro));
        llMasterPage.setVisibility(View.GONE);
        llSubpage.setVisibility(View.VISIBLE);
    }

    //更新版本
    @OnClick(R.id.rl_version_up)
    public void setVersionUp() {
        // Does nothing until at least one log page has been parsed. In both comparison branches it
        // opens the store page for one particular package name, or a browser page for any other
        // package.
        if (aboutBean != null && aboutBean.size() > 0) {
            if (compareVersion(version, aboutBean.get(0).getVersion()) < 0) {
                if (getPackageName().equals("com.jojo.smarthome")) {
                    launchAppDetail(this, "com.jojo.smarthome", "");
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/app/"));
                    startActivity(browserIntent);
                }
            } else {
                if (getPackageName().equals("com.jojo.smarthome")) {
                    launchAppDetail(this, "com.jojo.smarthome", "");
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/app/"));
                    startActivity(browserIntent);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initView and requestUpDate, because they use gson, language,
        // version and the page paths that it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();//数据的获取、判断
        initView();//控件的初始化
        requestUpDate();//网络获取
    }

    private void getData() {
        // Gson uses the project's type adapter factory, which parseResult relies on to map the
        // "log" array to AboutBean objects.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");//语言
        // Any saved value other than "en", including the "cn" default, selects language code "0".
        if (lang.equals("en")) {
            language = "1";
        } else {
            language = "0";
        }
        version = PackageUtils.getVersionName(this);
        tvVersionBer.setText(version);
        isDown = (boolean) MySPUtils.getParam(this, "isDown", false);
        serversBeans = serversBeanDao.queryForAll();
        // HttpUrl is built from the server list stored in the local database.
        httpUrl = new HttpUrl(serversBeans);

        // The asset folder for the agreement and policy pages depends on the running package name;
        // showAgreement loads these paths.
        if (getPackageName().equals("com.jojo.smarthome")) {
            policy = "file:///android_asset/agreement/jojo/privacy_policy.html";
            agreement = "file:///android_asset/agreement/jojo/user_agreement.html";
        } else {
            policy = "file:///android_asset/agreement/heyai/privacy_policy.html";
            agreement = "file:///android_asset/agreement/heyai/user_agreement.html";
        }

    }

    private void initView() {
        // The download flag is set to false in memory and in preferences whether or not
        // DownloadUtil reports an active download.
        if (DownloadUtil.isDown()) {
            //正在下载中
            isDown = false;
            MySPUtils.setParam(this, "isDown", false);
        } else {
            isDown = false;
            MySPUtils.setParam(this, "isDown", false);
        }
        // The adapter holds a reference to aboutBeans, so appending to that list followed by
        // notifyDataSetChanged updates the list on screen.
        aboutAdapter = new DriveAdapter(R.layout.version_log_item, aboutBeans, false);
        tvVersionItem.setLayoutManager(new CustomLinearLayoutManager(this));
        tvVersionItem.setAdapter(aboutAdapter);
        aboutAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewid) {
                // Opens the detail page of the tapped entry by its id; the lang parameter is fixed
                // at 0 here, whatever the language setting.
                setLineHelp(HttpUrl.SERVER_URL2 + "/api/log.aspx?id=" + aboutBeans.get(position).getId() + "&lang=0");
            }
        });

        initSmartlLog();
    }

    private void initSmartlLog() {
        srlLog.setRefreshHeader(new ClassicsHeader(this));
        srlLog.setRefreshFooter(new ClassicsFooter(this));
        srlLog.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtils.isNetworkAvailable(AboutActivity.this)) {
                    logPage = 1;
                    aboutBeans.clear();
                    requestUpDate();
                } else {
                    // Without a network the spinner must be stopped here, because no request is
                    // sent and nothing else would finish it.
                    srlLog.finishRefresh();
                    Toast.makeText(AboutActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
        srlLog.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (NetUtils.isNetworkAvailable(AboutActivity.this)) {
                    // Load-more advances the page number first, so the request asks for the next
                    // block of 20 entries.
                    logPage++;
                    requestUpDate();
                } else {
                    srlLog.finishLoadMore();
                    Toast.makeText(AboutActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestUpDate() {
        // Without a network the method returns without sending anything and without finishing any
        // refresh indicator.
        if (NetUtils.isNetworkAvailable(this)) {
            String data = "cmd=getversionlog";
            // The token is the MD5 of the fixed "cmd=getversionlog" string, so it is the same for
            // every page and language.
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the parameters sorted by key, so they are posted in
            // alphabetical order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getversionlog");
            map.put("classid", "3");
            map.put("page", "" + logPage);
            map.put("limit", "20");
            map.put("lang", language);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // parseResult does its UI work through runOnUiThread, so it is safe to call
                    // from this network callback.
                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseResult(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // On failure the refresh and load-more indicators are still finished, so the
                    // spinner does not keep running.
                    Log.e("call_error", "" + e.getMessage());
                    finishLoading();
                }
            });
        }
    }

    private void parseResult(String result) {
        try {
            // The reply is expected to have a "data" string that holds JSON with a "log" array; a
            // missing key throws JSONException, which only stops the indicators.
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            JSONObject jsonObject1 = new JSONObject(data);
            String logJson = jsonObject1.getString("log");
            if (logJson != null) {
                // aboutBean is replaced with the current page only, not merged with earlier pages.
                aboutBean = gson.fromJson(logJson, new TypeToken<List<AboutBean>>() {
                }.getType());
            }
            // The new rows are built in a local list and added to aboutBeans only on the UI
            // thread, so the adapter's list is changed only there.
            final List<LogBean> newBeans = new LinkedList<>();
            if (aboutBean != null && aboutBean.size() > 0) {
                for (int i = 0; i < aboutBean.size(); i++) {
                    LogBean logBean = new LogBean();
                    logBean.setId(aboutBean.get(i).getId());
                    // Each row's label is the version string followed by the localized "update"
                    // suffix; the same text is used for words, name and nameen.
                    logBean.setWords(aboutBean.get(i).getVersion() + getString(R.string.up_fun));
                    logBean.setModels("about");
                    logBean.setName(aboutBean.get(i).getVersion() + getString(R.string.up_fun));
                    logBean.setNameen(aboutBean.get(i).getVersion() + getString(R.string.up_fun));
                    logBean.setTimes(aboutBean.get(i).getDate());
                    if (aboutBean.get(i).getUrl() != null) {
                        // The url field of the row carries the version string, not a link; the
                        // UI-thread block below compares it with the installed version.
                        logBean.setUrl(aboutBean.get(i).getVersion());
                    }
                    newBeans.add(logBean);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aboutBeans.addAll(newBeans);
                    if (aboutAdapter != null) {
                        aboutAdapter.notifyDataSetChanged();
                    }
                    //比较版本的大小
                    if (logPage == 1 && aboutBeans != null && !aboutBeans.isEmpty() && aboutBeans.get(0).getUrl() != null) {
                        if (compareVersion(version, aboutBeans.get(0).getUrl()) < 0) {
                            tvVersionReplace.setText(getString(R.string.latest_version) + aboutBeans.get(0).getUrl() + getString(R.string.click_update));
                        } else {
                            tvVersionReplace.setText(getString(R.string.installed));
                        }
                    }
                    // Both indicators are finished, since this reply may answer either a refresh
                    // or a load-more.
                    srlLog.finishRefresh();
                    srlLog.finishLoadMore();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading();
        }
    }

    /**
     * Shared by the failure paths: it stops both indicators on the UI thread and leaves the list
     * unchanged.
     */
    private void finishLoading() {
        runOnUiThread(() -> {
            srlLog.finishRefresh();
            srlLog.finishLoadMore();
        });
    }

    private void setLineHelp(String mUrl) {
        // Opens a new popup only when none is showing, so repeated taps do not stack popups.
        if (helpWindow == null || !helpWindow.isShowing()) {
            helpView = LayoutInflater.from(this).inflate(R.layout.layout_version_log, null, false);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            ImageView ivDown = helpView.findViewById(R.id.iv_down);
            wv_line_help = helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpWindow.dismiss();
                }
            });
            // JavaScript is on and file access is off; a text zoom of 200 makes the page text
            // twice its default size.
            WebSettings webSettings = wv_line_help.getSettings();
            webSettings.setJavaScriptEnabled(true);  //允许使用js
            webSettings.setAllowFileAccess(false);   //不允许访问文件
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 缩放操作
            webSettings.setTextZoom(200);
            //绑定要显示的网页
            wv_line_help.loadUrl(mUrl);
            // Returning true after loadUrl keeps every link inside this WebView instead of handing
            // it to a browser.
            wv_line_help.setWebViewClient(new WebViewClient() {
                // 重写此方法表明点击网页里面的链接还是在当前的WebView里跳转，不跳到浏览器
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            ivDown.setOnClickListener(v->{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/app/"));
                    startActivity(browserIntent);
            });
            // A 150-pixel header with trigger rate 1 makes a full pull-down on the page close the
            // popup instead of refreshing it.
            SmartRefreshLayout smartRefreshLayout = helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    helpWindow.dismiss();
                }
            });
            // In landscape the popup is 700dp wide, converted to pixels by CommonUtils.dip2px; in
            // portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            //点击窗口外部时关闭popupWindow
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);
        }
    }

    //比较版本号，小于0表示version1比version2旧
    private int compareVersion(String version1, String version2) {
        // Splits on dots with limit -1 so that empty segments are kept; an empty segment counts as
        // 0. Any other segment must be a decimal integer, or parseInt throws
        // NumberFormatException.
        String[] bdbb = version1.split("\\.", -1);
        String[] flwbb = version2.split("\\.", -1);
        int num = Math.min(bdbb.length, flwbb.length);
        for (int i = 0; i < num; i++) {
            int part1 = "".equals(bdbb[i]) ? 0 : Integer.parseInt(bdbb[i]);
            int part2 = "".equals(flwbb[i]) ? 0 : Integer.parseInt(flwbb[i]);
            // The first segment that differs decides the result. For "5.1.8" against "5.2" the
            // parts 1 and 2 differ, so the result is -1.
            if (part1 != part2) {
                return (part1 - part2);
            }
        }
        // When all shared segments are equal the longer string counts as newer: "5.1" against
        // "5.1.0" gives 2 - 3 = -1.
        return bdbb.length - flwbb.length;
    }

    //用户协议
    public void showAgreement(int agr) {
        // The policy and agreement paths come from getData, so this must run after onCreate has
        // called it.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null);
            WebView webview = popupView.findViewById(R.id.protocol);
            if (agr == 1) {
                webview.loadUrl(agreement);
            } else {
                webview.loadUrl(policy);
            }

            ImageView imBack = popupView.findViewById(R.id.im_back);
            // The lambda reads the popupWindow field when tapped, by which time it holds the popup
            // created below.
            imBack.setOnClickListener(v-> popupWindow.dismiss());

            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Writes the APK to app-release.apk in the app's external files folder. The "isDown"
     * preference is true while the download runs and is set back to false on success or failure.
     */
    public void doDownload(final String apkUrl) {
        String path = "";
        try {
            // If the external files folder is unavailable, the exception is only logged and path
            // keeps its initial value.
            path = getExternalFilesDir(null).getPath();
        } catch (Exception e) {
            Log.d("TAG", "doDownload e:" + e.getMessage());
        }
        file = new File(path, "app-release.apk");
        String destFileDir = file.getAbsolutePath();
        //先删除旧的文件
        if (file.exists())
            file.delete();

        try {
            MySPUtils.setParam(this, "isDown", true);//保存正在下载的信息
            DownloadUtil.get().download(apkUrl, destFileDir, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    Log.d("TAG", "doDownload download success");
                    MySPUtils.setParam(AboutActivity.this, "isDown", false);//保存正在下载的信息
                    // installApk is called directly from the download callback and opens the
                    // static file set above.
                    installApk(); //下载完成调用安装的方法
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    Log.d("TAG", "doDownload download fail");
                    MySPUtils.setParam(AboutActivity.this, "isDown", false);//保存正在下载的信息
                }
            });
        } catch (Exception e) {
            Log.d("TAG", "doDownload e2:" + e.getMessage());
        }
    }

    /**
     * Opens the system installer for the downloaded file and assumes doDownload has already set
     * file.
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public static void launchAppDetail(Context mContext, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
