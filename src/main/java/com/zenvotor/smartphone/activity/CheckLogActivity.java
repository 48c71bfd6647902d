/*
 * Shows a paged log list for one system. The SystemBean from the intent supplies sn and idcode.
 * Each request posts cmd=getlogs with the next page number, the language setting and an MD5 token,
 * and the JSON reply is parsed on the UI thread into LogBean rows for a RecyclerView. The int type
 * passed through requestData, finishLoading and parseLogResult picks which indicator to stop: 1
 * the first-load progress dialog, 2 pull-to-refresh, 3 load-more. Refresh clears the list,
 * date_not and pagenum before asking again, while load-more only advances pagenum. date_not
 * carries the last date header across pages.
 */
package com.zenvotor.smartphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LogListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

public class CheckLogActivity extends BaseActivity {
    private static final String TAG = "CheckLogActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_log)
    RecyclerView rvLog;
    @BindView(R.id.srl_log)
    SmartRefreshLayout srlLog;

    private SystemBean systemBean;
    private String sn, idcode;
    /**
     * Month-day text of the last date header row added. Empty means the next parsed entry always
     * gets a header; refresh resets it.
     */
    private String date_not = "";
    /**
     * Last page requested. requestData increments it before sending, so the first request after 0
     * asks for page 1.
     */
    private int pagenum = 0;
    private List<LogBean> list = new ArrayList<>();
    private LogListAdapter logListAdapter;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(CheckLogActivity.this);
    private List<ServersBean> serversBeans;
    /**
     * Sent as "lang" in each request. Replaced from preferences by showPageSwitchMode, with "cn"
     * as the default there too.
     */
    private String language = "cn";
    private int enterAnim = 0, exitAnim = 0;
    private HttpUrl httpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklog);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        showPageSwitchMode();
        initView();
        initListener();
        // The first load only runs with a network. Otherwise the list stays empty until a
        // pull-to-refresh succeeds.
        if (NetUtils.isNetworkAvailable(this)) {
            requestData(1);
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate reads the settings before the first request; they are read again here in case
        // they changed while the screen was paused.
        showPageSwitchMode();
    }

    private void showPageSwitchMode() {
        enterAnim = (Integer) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (Integer) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

    }

    //获取系统bean对象
    private void getData() {
        // The intent is expected to carry a systemBean. requestData needs a non-null sn, because a
        // ConcurrentSkipListMap does not accept null values.
        systemBean = (SystemBean) getIntent().getSerializableExtra("systemBean");
        if (systemBean != null) {
            sn = systemBean.getSn();
            idcode = systemBean.getIdcode();
        }

        serversBeans = serversBeanDao.queryForAll();

        httpUrl = new HttpUrl(serversBeans);
    }


    //初始化
    private void initView() {
        // The adapter shares this same list instance, so rows appended by parseLogResult appear
        // once notifyDataSetChanged is called.
        logListAdapter = new LogListAdapter(R.layout.item_loglist, list);
        rvLog.setLayoutManager(new CustomLinearLayoutManager(this));
        rvLog.setAdapter(logListAdapter);
    }


    //初始化监听
    private void initListener() {
        //刷新组件
        srlLog.setRefreshHeader(new ClassicsHeader(this)); //设置头部（下拉刷新）
        srlLog.setRefreshFooter(new ClassicsFooter(this)); //设置脚部（上拉加载更多）
        srlLog.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(CheckLogActivity.this)) {
                    // Emptying the list, resetting date_not and setting pagenum to 0 makes the
                    // refresh start again from page 1, with a fresh header for its first date.
                    list.clear();
                    logListAdapter.notifyDataSetChanged();
                    date_not = "";
                    pagenum = 0;
                    requestData(2);
                } else {
                    // No request is sent here, so the refresh animation has to be stopped
                    // directly.
                    srlLog.finishRefresh();
                    Toast.makeText(CheckLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //加载更多日志
        srlLog.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(CheckLogActivity.this)) {//判断网络
                    // Nothing is reset for load-more: pagenum moves to the next page, and date_not
                    // keeps the last header so an unchanged date gets no second header.
                    requestData(3);
                } else {
                    srlLog.finishLoadMore();
                    Toast.makeText(CheckLogActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData(final int type) {
        // Only the first load shows the modal dialog; refresh and load-more use the layout's own
        // header and footer indicators.
        if (type ==1)
        DialogUtils.showProgressDialog(this, getString(R.string.log_load));

        pagenum++;
        // The token is the MD5 of this string, for example "cmd=getlogs|sn=A1|idcode=B2" for sn A1
        // and idcode B2. idcode reaches the server only through this hash, not as a map entry.
        String cmd = "cmd=getlogs" + "|" + "sn=" + sn + "|" + "idcode=" + idcode;
        //计算token
        String token = MD5Utils.md5(cmd);
        // A ConcurrentSkipListMap keeps its keys sorted, so the fields iterate as cmd, lang,
        // pagenum, sn, token whatever order they are put in.
        final Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getlogs");
        map.put("sn", sn);
        map.put("pagenum", String.valueOf((pagenum)));
        map.put("lang", language);
        map.put("token", token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An OkHttp response body can be consumed only once, so it is read fully into a
                // string here and only the string crosses threads.
                final String result = response.body().string();
                // Parsing is posted to the UI thread so the list is only changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseLogResult(result, type);
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                // On failure, whichever indicator this type started is stopped and the network
                // message is shown.
                finishLoading(type, getString(R.string.check_net));
            }
        });

    }

    /**
     * A type other than 1, 2 or 3 stops no indicator, and a null message shows no toast.
     */
    private void finishLoading(final int type, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    DialogUtils.closeDialog();
                } else if (type == 2) {
                    srlLog.finishRefresh();
                } else if (type == 3) {
                    srlLog.finishLoadMore();
                }
                if (message != null) {
                    Toast.makeText(CheckLogActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The reply is nested: "response" holds "args", which holds "result" and "logsinfo". getString
     * returns the text of a value even when it is an object or array, so each level is parsed
     * again from its string.
     */
    private void parseLogResult(String result, int type) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject jsonObject1 = new JSONObject(data);
                String args = jsonObject1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject jsonObject2 = new JSONObject(args);
                String result1 = jsonObject2.getString("result");
                Log.d(TAG, "result=" + result1);

                // Only "pass" reads entries. Any other result text is shown to the user as the
                // toast below.
                if (result1.equals("pass")) {
                    String logsinfo = jsonObject2.getString("logsinfo");
                    Log.d(TAG, "logsinfo=" + logsinfo);
                    if (logsinfo != null && !TextUtils.isEmpty(logsinfo)) {
                        JSONArray jsonArray = new JSONArray(logsinfo);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String content = object.getString("content");
                            Log.d(TAG, "content=" + content);
                            String addtime = object.getString("addtime");
                            // addtime has the form "YYYY-MM-DDThh:mm:ss…". Here date becomes
                            // "YYYY-MM-DD", time keeps the first 8 characters after T
                            // ("hh:mm:ss"), and date1 drops the first 5 characters, leaving
                            // "MM-DD". Without a T, indexOf gives -1 and the substring calls throw
                            // an exception that the JSONException catch does not handle.
                            int tIndex = addtime.indexOf("T");
                            String date = addtime.substring(0, tIndex);
                            String time = addtime.substring(date.length() + 1, addtime.length());
                            time = time.substring(0, 8);
                            String date1 = date.substring(5, date.length());//去除年份，显示日期
                            //如果日期相同，则不添加日期标题
                            if (!date1.equals(date_not)) {
                                LogBean logBean = new LogBean();
                                logBean.setTimes(date1);
                                logBean.setShow(true);
                                list.add(logBean);
                                date_not = date1;
                            }
                            // Every entry also becomes its own row, holding its content and time.
                            LogBean logBean = new LogBean();
                            logBean.setWords(content);
                            logBean.setTimes(time);

                            Log.d(TAG, "addtime=" + addtime);
                            list.add(logBean);

                        }
                    }
                }

                // parseLogResult already runs on the UI thread, where runOnUiThread executes the
                // runnable at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type ==1){
                            DialogUtils.closeDialog();
                        }else if (type == 2){
                            srlLog.finishRefresh();
                        }else if (type == 3){
                            srlLog.finishLoadMore();
                        }

                        if (result1.equals("pass")) {
                            logListAdapter.notifyDataSetChanged();
                        } else {
                            // For a result other than "pass", the server's result text is shown as
                            // it is, and the list is not notified.
                            Toast.makeText(CheckLogActivity.this, result1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                // A malformed reply stops the indicator without a message. Rows appended before
                // the error stay in the list but are not yet notified to the adapter.
                e.printStackTrace();
                finishLoading(type, null);
            }
        }
    }
}
