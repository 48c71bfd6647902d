/*
 * Shows the sub-controllers of a controller group, and for a chosen one it reads the core version,
 * lists available firmware builds and asks the server to install one. It also shows a performance
 * ranking web page. A single activity switches among screens by hiding and showing views, and the
 * field pages records the depth: 0 is the controller list, 1 the per-controller menu, and 2 either
 * the build list or the web page. Picking a controller fires two asynchronous posts, getCoreVer
 * and initData, whose replies are parsed and applied to the shared build list and its adapter on
 * the main thread. The install request sends the token saved by the most recent initData call.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogAdapter;
import com.zenvotor.smartphone.adapter.VersionAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.VersionBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateListActivity extends BaseActivity {

    private static final String TAG = "UpdateListActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_head_name)
    TextView tvHeadName;
    @BindView(R.id.tv_core_ver)
    TextView tvCoreVer;
    @BindView(R.id.rv_update)
    RecyclerView rvUpdate;
    @BindView(R.id.rv_sn)
    RecyclerView rvSn;
    @BindView(R.id.ll_updata_set)
    LinearLayout llUpdataSet;
    @BindView(R.id.rl_online_up)
    RelativeLayout rlOnlineUp;
    @BindView(R.id.rl_profiler)
    RelativeLayout rlProfiler;
    @BindView(R.id.wb_profiler)
    WebView wbProfiler;
    @BindView(R.id.sf_profiler)
    SwipeRefreshLayout sfProfiler;

    /**
     * Layout inflated by the latest showDialogcustom call; each call replaces it.
     */
    private View view_custom;
    private VersionAdapter versionAdapter;
    /**
     * Build rows for the selected controller, held by versionAdapter by reference;
     * parseUpdateResult clears and refills this same list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<VersionBean> list = new ArrayList<>();

    private String sn, idcode;

    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans;
    /**
     * Built in getData from every server row stored in the database.
     */
    private HttpUrl httpUrl;

    /**
     * Screen depth: 0 controller list, 1 controller menu, 2 build list or ranking page; setBack
     * steps it down by one.
     */
    private int pages = 0;
    /**
     * Index in snList of the controller last opened, used by setBack to restore the title when
     * leaving depth 2.
     */
    private int inToView = 0;

    /**
     * Core version text from the last "pass" reply to getCoreVer; empty until then, and copied
     * into the version field of every build row.
     */
    private String versionNew = "";

    /**
     * Sub-controllers parsed from the parent group in getData; LogAdapter shows this list
     * directly.
     */
    private List<SystemBean> snList = new ArrayList<>();

    /**
     * Sent as the lang parameter; reread in onResume from the "home_language_mode" preference,
     * default "cn".
     */
    private String language = "cn";
    private LogAdapter snAdapter;
    //切换动画
    private int enterAnim = 0;
    private int exitAnim = 0;
    /**
     * Parent group bean from the intent; handed on to SystemDetailsActivity when leaving in
     * landscape.
     */
    private SystemBean systemBean;
    /**
     * Most recent dialog from showDialogcustom; the confirm handler in showChangeDialog dismisses
     * it through this field.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * MD5 token for the updatebin command, computed in initData for the controller last opened and
     * sent by showChangeDialog.
     */
    private String token;

    @OnClick(R.id.back)
    public void setBack() {
        // Back moves up one depth level; only at depth 0 does it leave the screen.
        switch (pages) {
            case 0:
                // In landscape, leaving opens the group detail screen instead of finishing. It
                // goes through SystemSetActivity's startRightActivity when that instance exists,
                // otherwise through a plain startActivity.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Intent intent = new Intent(this, SystemDetailsActivity.class);
                    intent.putExtra("bean", systemBean);
                    if (SystemSetActivity.getInstance() != null) {
                        SystemSetActivity.getInstance().startRightActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    AppManager.finishActivity(this);
                }
                break;
            case 1:
                // Depth 1 to 0: the controller menu is hidden and the controller list is shown
                // again.
                pages = 0;

                llUpdataSet.setVisibility(View.GONE);
                rvSn.setVisibility(View.VISIBLE);
                tvHeadName.setText(getString(R.string.update_online));
                break;
            case 2:
                // Depth 2 to 1: both depth-2 views are hidden, because either the build list or
                // the ranking page may be the one showing.
                pages = 1;
                rvUpdate.setVisibility(View.GONE);
                wbProfiler.setVisibility(View.GONE);
                sfProfiler.setVisibility(View.GONE);

                llUpdataSet.setVisibility(View.VISIBLE);
                // For example, with controllers A and B and B opened, inToView is 1 and the title
                // goes back to B's sn.
                tvHeadName.setText(snList.get(inToView).getSn());
                break;

        }
    }

    @OnClick(R.id.rl_online_up)
    public void setOnlineUp() {
        // The build rows were already requested by initData when the controller was opened, so
        // this only reveals the list.
        pages = 2;
        llUpdataSet.setVisibility(View.GONE);
        rvUpdate.setVisibility(View.VISIBLE);
        tvHeadName.setText(getString(R.string.update_online));
    }

    @OnClick(R.id.rl_profiler)
    public void seProfiler() {
        // The page was loaded once in initView, so this only reveals it; a swipe reloads it.
        pages = 2;
        llUpdataSet.setVisibility(View.GONE);

        wbProfiler.setVisibility(View.VISIBLE);
        sfProfiler.setVisibility(View.VISIBLE);
        tvHeadName.setText(getString(R.string.profiler_grade));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatelist);////加载xml文件
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        // Order matters: getData reads the intent and fills snList, initView creates both
        // adapters, and initListener attaches listeners to versionAdapter, which is still null
        // before initView.
        getData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reread on every resume, so a language changed on another screen applies
        // to the next request.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        // 切换动画
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
    }

    private void getData() {
        // Without this extra, snList stays empty and only the server list is loaded.
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();

            snList.clear();
            List<SystemBean> beans = new ArrayList<>();

            try {
                JSONObject jsonObject;
                String s = systemBean.getGroup();   //获取控制器列表
                // The group text must be a JSON object with a "controllers" array; each entry
                // needs controllersid, sn, idcode and ip, and the client and group ids are copied
                // from the parent.
                JSONArray jSONArray = new JSONObject(s).getJSONArray("controllers");

                for (int i = 0; i < jSONArray.length(); i++) {
                    jsonObject = jSONArray.getJSONObject(i);
                    SystemBean controllerBean = new SystemBean();
                    controllerBean.setControllersid(jsonObject.getString("controllersid"));
                    controllerBean.setSn(jsonObject.getString("sn"));
                    controllerBean.setIdcode(jsonObject.getString("idcode"));
                    controllerBean.setIp(jsonObject.getString("ip"));
                    controllerBean.setClientsid(systemBean.getClientsid());
                    controllerBean.setGroupid(systemBean.getGroupid());
                    beans.add(controllerBean);
                }
            } catch (Exception e) {
                // Parse errors are only logged. Entries read before the failure are kept, since
                // the copy below runs after the catch: if the third entry lacks "ip", the first
                // two are still listed.
                e.printStackTrace();
            }
            for (SystemBean sbean : beans) {
                snList.add(sbean);
            }

        }

        // The server rows are read once per creation; later changes to the table are not seen
        // here.
        serversBeans = serversBeanDao.queryForAll();////查询数据库服务器地址
        httpUrl = new HttpUrl(serversBeans);
    }

    private void initView() {
        versionAdapter = new VersionAdapter(R.layout.item_version, list);
        rvUpdate.setLayoutManager(new CustomLinearLayoutManager(this));
        rvUpdate.setAdapter(versionAdapter);
        // Child views must be registered here for the child click listeners set in initListener to
        // be called.
        versionAdapter.addChildClickViewIds(R.id.tv_update);
        versionAdapter.addChildLongClickViewIds(R.id.tv_version_new);

        snAdapter = new LogAdapter(R.layout.item_logwatch, snList);   //日志显示，复用
        rvSn.setLayoutManager(new CustomLinearLayoutManager(this));////设置布局管理器
        rvSn.setAdapter(snAdapter);
        // Opening a controller moves to depth 1, resets the version label to "--" and starts both
        // requests. Their replies can arrive in either order: rows built before the core version
        // reply take versionNew as it was then, and parseCoreVer overwrites them later.
        snAdapter.setOnItemClickListener(new OnItemClickListener() {//点击列表，查看信息详情
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pages = 1;
                inToView = position;
                String sn = snList.get(position).getSn();
                tvHeadName.setText(snList.get(position).getSn());

                rvSn.setVisibility(View.GONE);
                llUpdataSet.setVisibility(View.VISIBLE);
                tvCoreVer.setText("--");
                getCoreVer(snList.get(position));
                initData(snList.get(position));
            }
        });

        // JavaScript is on, while file and file-URL access are off; a text zoom of 200 doubles the
        // font size.
        WebSettings ws = wbProfiler.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setTextZoom(200);
        // The host comes from the "hosts.web" system property, with a built-in default, and the
        // ranking page path is appended to it.
        wbProfiler.loadUrl(System.getProperty("hosts.web", "https://www.vendor.example") + "/about/performance/ladder.html");
        wbProfiler.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of being passed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not shown, and the user gets
                // no prompt.
                handler.cancel();  // 证书无效时不加载
            }
        });
        sfProfiler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (wbProfiler == null) {
                    sfProfiler.setRefreshing(false);
                    return;
                }

                // The reload is posted to this thread's message queue; the spinner is cleared as
                // soon as the reload starts, not when the page finishes.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        wbProfiler.reload();
                        sfProfiler.setRefreshing(false);
                    }
                });
            }
        });
    }

    private void getCoreVer(SystemBean systemBean) {
        if (NetUtils.isNetworkAvailable(this)) {//网络访问，判断是否有网络！！！！！！

            // The token is the MD5 of the command text; for example, sn "A1" with idcode "X"
            // hashes "cmd=getcoreversion|sn=A1|idcode=X".
            String token1 = MD5Utils.md5("cmd=getcoreversion|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap keeps keys sorted, so iteration runs cmd, controllersid, sn,
            // token. It rejects null values, so a null sn or controllersid throws here.
            Map<String, String> stringStringMap = new ConcurrentSkipListMap<>();
            stringStringMap.put("cmd", "getcoreversion");
            stringStringMap.put("controllersid", systemBean.getControllersid());
            stringStringMap.put("sn", systemBean.getSn());
            stringStringMap.put("token", token1);

            //请求数据
            NetUtils netUtils = NetUtils.getInstance();

            // On failure nothing is shown, and the label keeps its "--".
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, stringStringMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    //如果网络连接成功
                    String string = response.body().string();
                    // parseCoreVer posts its own UI work to the main thread.
                    parseCoreVer(string);
                }

                @Override
                public void failed(Call call, IOException e) {
                    //网络请求失败
                }
            });
        } else {//无网络
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reply is nested: "response" and "args" are read as text and parsed again, and the inner
     * "result" decides the outcome. "data" holds the version text.
     */
    private void parseCoreVer(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String res = jsonObject.getString("response");
                Log.d(TAG, "response=" + res);
                // "data" is read before result is checked, so a reply without it throws and
                // nothing is shown.
                String data = jsonObject.getString("data");
                Log.d(TAG, "data=" + data);

                JSONObject jSONObject = new JSONObject(res);
                String args = jSONObject.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject jSONObject1 = new JSONObject(args);
                String result = jSONObject1.getString("result");
                Log.d(TAG, "result=" + result);

                    //成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the shared progress dialog from DialogUtils.
                            DialogUtils.closeDialog();

                            if (result.equals("pass")) {
                                // Stored only when the reply is "pass".
                                versionNew = data;
                                tvCoreVer.setText(versionNew);
                                // Rows built before this reply arrived take the new value too.
                                for (VersionBean versionBean : list) {
                                    versionBean.setVersion(versionNew);
                                }
                                versionAdapter.notifyDataSetChanged();
                            } else {
                                //失败
                                Toast.makeText(UpdateListActivity.this, result, Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

            } catch (JSONException e) {
                // Parse errors are only logged, and the label keeps "--".
                e.printStackTrace();
            }

        }
    }

    private void initData(SystemBean systemBean) {

        if (NetUtils.isNetworkAvailable(this)) {//网络访问，判断是否有网络！！！！！！
            DialogUtils.showProgressDialog(this, getString(R.string.getlist_load));
            // Two tokens are made: the getupdate one is sent now, and the updatebin one is saved
            // for a later install request on this controller.
            token = MD5Utils.md5("cmd=updatebin|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            String token1 = MD5Utils.md5("cmd=getupdate|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            Map<String, String> stringStringMap = new ConcurrentSkipListMap<>();
            stringStringMap.put("cmd", "getupdate");
            stringStringMap.put("lang", language);
            stringStringMap.put("sn", systemBean.getSn());
            stringStringMap.put("token", token1);

            //请求数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, stringStringMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    //如果网络连接成功
                    String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs on the main thread because it clears and refills the
                            // list that the adapter is showing.
                            parseUpdateResult(string, systemBean);
                        }
                    });
                }

                @Override
                public void failed(Call call, IOException e) {
                    //网络请求失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the progress dialog is closed and the user is asked to
                            // check the network.
                            DialogUtils.closeDialog();
                            Toast.makeText(UpdateListActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {//无网络
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseUpdateResult(String string, SystemBean systemBean) {
        if (string != null) {
            try {
                // The list is cleared before parsing, so a non-"pass" or malformed reply leaves an
                // empty build list once the adapter is notified.
                list.clear();

                JSONObject jsonObject = new JSONObject(string);
                String res = jsonObject.getString("response");
                Log.d(TAG, "data=" + res);

                JSONObject jSONObject = new JSONObject(res);
                String args = jSONObject.getString("args");
                Log.d(TAG, "args=" + args);

                JSONObject jSONObject1 = new JSONObject(args);
                String result = jSONObject1.getString("result");
                Log.d(TAG, "result=" + result);

                // Rows are built only when result is "pass".
                if (result.equals("pass")) {

                    String version = jSONObject1.getString("version");
                    Log.d(TAG, "version=" + version);

                    if (version != null && !TextUtils.isEmpty(version)) {
                        // "version" is JSON array text; for example,
                        // [{"model":"m","id":"7","name":"n"}] yields one row with id "7". An empty
                        // string yields no rows.
                        JSONArray jSONArray = new JSONArray(version);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            VersionBean versionBean = new VersionBean();
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            String model = jSONObject2.getString("model");
                            String id = jSONObject2.getString("id");
                            String name = jSONObject2.getString("name");

                            // Each row carries the controller's sn, used later for the install
                            // request, and versionNew as it stands at parse time.
                            versionBean.setSn(systemBean.getSn());
                            versionBean.setModel(model);
                            versionBean.setId(id);
                            versionBean.setVersion(versionNew);
                            versionBean.setName(name);

                            list.add(versionBean);
                        }
                    }
                }

                    //显示列表
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            if (result.equals("pass")) {
                                versionAdapter.notifyDataSetChanged();
                            } else {
                                //获取信息失败
                                versionAdapter.notifyDataSetChanged();
                                // The adapter is refreshed before the toast so the cleared list is
                                // shown with the server's result text.
                                Toast.makeText(UpdateListActivity.this, result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            } catch (JSONException e) {
                // Because the list was cleared first, the adapter now shows no rows, and the
                // exception message is toasted.
                e.printStackTrace();
                DialogUtils.closeDialog();
                versionAdapter.notifyDataSetChanged();
                Toast.makeText(UpdateListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void initListener() {
        // A tap on a row's update button asks for confirmation before installing that build.
        versionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {// 必须设置
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_update) {
                    showChangeDialog(position);
                }
            }
        });
        // A long press on the version text opens the same confirmation; returning false leaves the
        // event unconsumed.
        versionAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //每一项记得加上唯一id，复制其他item的唯一id时，id名后面也要复制。
                if (view.getId() == R.id.tv_version_new) {
                    showChangeDialog(position);
                }
                return false;
            }
        });
    }

    /**
     * Builds a dialog from view_dialog that back and outside taps cannot cancel, and sets its
     * title, red body text and button labels. Cancel only dismisses it. The confirm view is
     * returned without a listener, so the caller attaches the action.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);//这一步是关键，如果不把你自己一定布局添加在AlertDialog里面，你的窗口就不会是你布局的样子
        mBuilder.setCancelable(false);
        alert = mBuilder.create();//创建AlertDialog对象

        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tv_detail = view_custom.findViewById(R.id.tv_detail);
        tv_detail.setText(content);
        tv_detail.setTextColor(getColor(R.color.dali_red));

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
        //     设置AlertDialog的背景
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The size is applied after show: the current window attributes are copied and both
        // dimensions are set to wrap the content.
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);

        return mSure;
    }

    /**
     * The index is captured when the dialog opens, and list.get(index) is read only when confirm
     * is tapped.
     */
    private void showChangeDialog(final int index) {
        TextView mSure = showDialogcustom(getString(R.string.version_change), getString(R.string.ask_change), getString(R.string.sure), getString(R.string.cancel));

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(UpdateListActivity.this)) {//网络访问，判断是否有网络！！！！！！
                    DialogUtils.showProgressDialog(UpdateListActivity.this, getString(R.string.update_load));
                    //需要更新的SN
                    Map<String, String> stringStringMap = new ConcurrentSkipListMap<>();
                    stringStringMap.put("cmd", "updatebin");
                    stringStringMap.put("sn", list.get(index).getSn());
                    stringStringMap.put("id", list.get(index).getId());
                    stringStringMap.put("lang", language);
                    stringStringMap.put("token", token);
                    //请求数据
                    NetUtils netUtils = NetUtils.getInstance();
                    netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, stringStringMap, new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            //如果网络连接成功
                            String string = response.body().string();
                            // parseChangeResult posts its own UI work to the main thread.
                            parseChangeResult(string);
                        }

                        @Override
                        public void failed(Call call, IOException e) {
                            //网络请求失败
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.closeDialog();
                                    Toast.makeText(UpdateListActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    Toast.makeText(UpdateListActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
                // The confirmation dialog closes whether or not the request was sent.
                alert.dismiss();
            }
        });
    }

    /**
     * Uses the same nested response, args and result layout as the other replies.
     */
    private void parseChangeResult(String string) {
        if (string != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(string);
                String res = jsonObject.getString("response");
                Log.d("adapter", "res=" + res);

                JSONObject jSONObject = new JSONObject(res);
                String args = jSONObject.getString("args");
                Log.d("adapter", "args=" + args);

                JSONObject jSONObject1 = new JSONObject(args);
                String result = jSONObject1.getString("result");
                Log.d("adapter", "result=" + result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // On "pass", LinkDialogUtils is started with 60 and a callback. When its
                        // dialog closes, the screen returns to the controller list.
                        if (result.equals("pass")) {
                            //开始更新SN
                            LinkDialogUtils.setCallBack(UpdateListActivity.this, 60, new LinkDialogUtils.OnCallBack() {
                                @Override
                                public void dialogClose() {
                                    // The callback sets depth 0 and swaps the build list for the
                                    // controller list; the view changes are posted through
                                    // runOnUiThread.
                                    pages = 0;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rvUpdate.setVisibility(View.GONE);
                                            rvSn.setVisibility(View.VISIBLE);
                                            tvHeadName.setText(getString(R.string.update_online));
                                        }
                                    });
                                }
                            });
                        } else {
                            //如果返回非成功，则toast返回result
                            Toast.makeText(UpdateListActivity.this, result, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors close the progress dialog and toast the exception message on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(UpdateListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
