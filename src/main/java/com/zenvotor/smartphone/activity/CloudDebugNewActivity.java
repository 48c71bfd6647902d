/*
 * Shows the debug status of each controller in a SystemBean's group and polls the server to keep
 * it current. onCreate reads the bean, builds the controller id list and a parallel status list
 * from the group JSON, and gives both to the adapter. A Handler loop then calls requestVerify on
 * every tenth one-second tick. Each "logincheck" response is parsed on the UI thread by
 * parseVerify, which refills debuglist in place and refreshes the adapter. The switch-on button
 * posts a "switchmode" request and then opens the download-type screen; the switch-off button
 * opens that screen directly.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CloudDebugCtrsidListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDebugNewActivity extends BaseActivity {
    private SystemBean systemBean;

    /**
     * Counts one-second ticks of update_thread; only multiples of 10 send a request.
     */
    private int queryCount = 0;
    private CloudDebugCtrsidListAdapter mHomeAdapter;
    private RecyclerView mRecyclerView;
    private Handler mHandler = new Handler();

    /**
     * Controller ids taken from the group JSON, one per row.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Status code per row: "0" online, "1" debug, "2" offline. The list object passed to the
     * adapter constructor is cleared and refilled, never replaced.
     */
    private List<String> debuglist = new ArrayList<>();

    public List<ServersBean> serversBeans;
    public HttpUrl httpUrl;
    private Handler tipsHandler = new Handler();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cloud_debug_new);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        mRecyclerView = findViewById(R.id.cloud_debugctrsidlist);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // systemBean must be set before getList, which reads its group without a null check.
        getData();
        //获取调试信息
        mList = getList();

        if (systemBean != null) {
            mHomeAdapter = new CloudDebugCtrsidListAdapter(this, mList, debuglist, systemBean);
            mRecyclerView.setAdapter(mHomeAdapter);

            mHomeAdapter.setOnItemClickListener(new CloudDebugCtrsidListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        }

        // The download screen opens only from the success callback of the switchmode request.
        Button switchonbutton = findViewById(R.id.cloudswitchon);
        switchonbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestManage();

            }
        });

        // Opens the download-type screen without sending any request.
        Button switchoffbutton = findViewById(R.id.cloudswitchoff);
        switchoffbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CloudDebugNewActivity.this, CloudDownloadTypeActivity.class);
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);

            }
        });


        // The first tick runs at once, so a status request goes out as soon as the screen opens.
        mHandler.post(update_thread);
    }

    @OnClick(R.id.alertCloudback)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    /**
     * Reschedules itself every 1000 ms; with the modulo test, requests go out at ticks 0, 10, 20
     * and so on, about every ten seconds. The loop stops only when onDestroy removes it.
     */
    Runnable update_thread = new Runnable() {
        public void run() {
            if (queryCount % 10 == 0) {
                requestVerify();
            }

            queryCount = queryCount + 1;
            mHandler.postDelayed(update_thread, 1000);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks ends the rescheduling chain; without it the loop would keep
        // posting requests after the screen is gone.
        mHandler.removeCallbacks(update_thread);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extras must be present, since getExtras() is dereferenced directly.
            systemBean = (SystemBean) intent.getExtras().get("systemBean");
        }
    }

    /**
     * 获取数据集合
     */
    private List<String> getList() {
        // Cleared first so that a repeat call does not append to earlier entries.
        debuglist.clear();

        List<String> aalist = new ArrayList<>();
        String group = systemBean.getGroup();
        if (group != null && !TextUtils.isEmpty(group)) {
            try {
                // Expects a group such as
                // {"controllers":[{"controllersid":"A"},{"controllersid":"B"}]}, which gives ids
                // ["A","B"] and statuses ["0","0"].
                JSONObject jsonObject = new JSONObject(group);
                String contrs = jsonObject.getString("controllers");
                JSONArray jsonArray1 = new JSONArray(contrs);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                    String mControllersid = jsonObject5.getString("controllersid");
                    aalist.add(mControllersid);

                    // One "0" per controller keeps debuglist the same length as the id list until
                    // the first status response arrives.
                    debuglist.add("0");
                }
            } catch (JSONException e) {
                // A malformed group is rethrown as an unchecked exception, which propagates out of
                // onCreate.
                throw new RuntimeException(e);
            }
        }
        return aalist;
    }

    private void requestManage() {
        String cmd = "switchmode";
        try {
            // Token input takes the form "cmd=switchmode|sn=S1|idcode=I1"; there is no operation
            // part for this command.
            String data = "cmd=" + cmd
                    + "|sn=" + systemBean.getSn()
                    + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);

            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            //构建请求体
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is only logged; any successful HTTP call opens the download screen,
                    // and failures are only logged.
                    String result = response.body().string();
                    Log.d("result", "result 0000000 11111 = " + result);
                    Intent intent = new Intent(CloudDebugNewActivity.this, CloudDownloadTypeActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    startActivity(intent);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Posts a "logincheck" request carrying the stored user name and the hashed stored password,
     * then hands the body to parseVerify on the UI thread. ConcurrentSkipListMap rejects null
     * values, so the bean's controllersid and both stored strings must be non-null here.
     */
    private void requestVerify() {
        String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        String cmd = "logincheck";
        String data = "cmd=" + cmd
                + "|sn=" + systemBean.getSn()
                + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(data);

        String username = (String) MySPUtils.getParam(this, "user", "");
        String aapassWord = (String) MySPUtils.getParam(this, "password", "");
        // The stored password is passed through MD5Utils.md5 before it is sent; the raw value
        // never goes into the map.
        String passWord = MD5Utils.md5(aapassWord);

        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", systemBean.getControllersid());
        map.put("username", username);
        map.put("password", passWord);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.d("result", "result=" + result);
                CloudDebugNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseVerify(result);
                    }
                });

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");

            }
        });
    }

    /**
     * Rebuilds debuglist from data.status, an array of objects whose values are status strings.
     * ONLINE, DEBUG and OFFLINE add "0", "1" and "2"; any other string adds nothing, so the list
     * can end up shorter than the id list. For [{"A":"ONLINE"},{"B":"OFFLINE"}] the list becomes
     * ["0","2"].
     */
    private void parseVerify(String string) {
        // Snapshot taken before clearing, so a parse error partway through the array can restore
        // the earlier statuses.
        List<String> previous = new ArrayList<>(debuglist);
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            jsonObject1.getString("msg");

            String code = jsonObject1.getString("code");
            if (code.equals("0")) {
                String data = jsonObject1.getString("data");

                if (isJsonObject(data)) {
                    JSONObject jsonObject2 = new JSONObject(data);

                    if (jsonObject2.has("status")) {
                        String statusJson = jsonObject2.getString("status");
                        JSONArray jsonArray1 = new JSONArray(statusJson);
                        debuglist.clear();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject5 = jsonArray1.getJSONObject(j);

                            // Every key of each element is read, so one element with two keys
                            // contributes up to two codes.
                            Iterator<String> it = jsonObject5.keys();
                            while (it.hasNext()) {
                                String myKey = it.next();
                                String status = jsonObject5.getString(myKey);
                                Log.d("result", "result=" + status);
                                if (status.equals("ONLINE")) {
                                    debuglist.add("0");
                                } else if (status.equals("DEBUG")) {
                                    debuglist.add("1");
                                }

                                // A status can match only one of the three strings, so each key
                                // adds at most one code.
                                if (status.equals("OFFLINE")) {
                                    debuglist.add("2");
                                }

                            }

                        }
                        CloudDebugNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

        } catch (JSONException e) {
            // Restores the snapshot and refreshes, so the adapter is not left showing a partly
            // rebuilt list.
            e.printStackTrace();
            debuglist.clear();
            debuglist.addAll(previous);
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for text that parses as a JSON object; parseVerify uses it to skip a data value
     * that is an array or plain text.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
