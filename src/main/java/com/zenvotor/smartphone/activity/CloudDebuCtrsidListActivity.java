/*
 * Runs a timed screen that asks a cloud service to switch a system's controllers into debug mode,
 * download a project to them, and then waits for them to come back online. A Runnable reposted
 * every second moves the shared counter start through stages, and certain values of start send
 * network requests. Replies to requestVerify are parsed on the UI thread into debuglist, and
 * parseVerify may move start forward to skip a stage. The buttons cancel, retry or leave for
 * another activity by changing start, the posted Runnable and the label texts, and the handlers
 * compare those texts to tell which state the screen is in.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CloudDebugCtrsidListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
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

public class CloudDebuCtrsidListActivity extends BaseActivity {
    /**
     * Shows start directly, so its bar follows the stage counter from 0 to 100.
     */
    private ProgressBar mProgressBar;
    private Button cloudretry;
    private Button cloudprogress;
    private RecyclerView mRecyclerView;
    private CloudDebugCtrsidListAdapter mHomeAdapter;
    /**
     * Controller ids parsed from the system's group JSON in getList, in the same order as the
     * initial entries of debuglist.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Status codes, one per reported controller: "0" means ONLINE, "1" means DEBUG and "2" means
     * OFFLINE, as set in parseVerify. getList seeds it with "0" for each controller, and each
     * verify reply replaces its contents.
     */
    private List<String> debuglist = new ArrayList<>();
    public String mark = "";
    /**
     * Chooses which activity the screen navigates to after a download; it defaults to false when
     * the intent lacks it.
     */
    private boolean isfromble = false;
    public HttpUrl httpUrl;
    /**
     * Sent as the "id" parameter of the download request.
     */
    public String projectid="";
    /**
     * Visible while a stage runs and hidden when the run stops and the user can act.
     */
    View ctrsidmaskview;
    public List<ServersBean> serversBeans;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private SystemBean systemBean;
    private int maxprogress;
    /**
     * Stage counter. Values 1 to 10 are the first switch, 11 to 20 the second switch, 21 to 40 the
     * download, 41 to 100 the reload, and anything above 100 ends the run.
     */
    private int start = 0;
    /**
     * Gates the cloudLinksys click; it is set only when a run ends with the link button drawn as
     * active.
     */
    private boolean isEnableLinkSys = false;
    /**
     * Set when the user taps the download-only label, so the download stage proceeds even if some
     * controllers are not in debug mode.
     */
    private Boolean istapdownload = false;
    @BindView(R.id.cloudLinksys)
    Button cloudLinksys;
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    /**
     * Posts and cancels update_thread.
     */
    private Handler mHandler = new Handler();

    /**
     * aHandler delays adapter refreshes and linkHandler delays navigation; onDestroy clears both.
     */
    public Handler aHandler = new Handler();
    public Handler linkHandler = new Handler();
    /**
     * Example of the step size: start counts 1, 2, … 48, 49, and because the test is made before
     * the increment it then goes 52, 55, … 100, 103. When parseVerify sets start to 20 or 40,
     * counting resumes by ones from there.
     */
    Runnable update_thread = new Runnable() {
        public void run() {
            if (start> 48){
                start += 3;
            }else {
                start +=1;
            }

            // Only values up to 100 run a stage; the tick after 100 ends the run in the else
            // branch.
            if (start <= 100) {
                if (start<21){
                    // In stages one and two a verify poll goes out at 2, 5, 10, 15 and 20.
                    if (start%5==0||start==2){
                        requestVerify();
                    }
                }
                if (start <= 10) {
                    cloudprogress.setText("正在切换调试模式 " + start + "%");
                } else if (start > 10 && start <= 20) {
                    // A second switch request is sent once, when the second stage begins; the
                    // first one is sent from onCreate.
                    if (start == 11){
                        requestManage();
                    }
                    cloudprogress.setText("再次切换调试模式 " + start + "%");
                } else if (start > 20 && start <= 40) {
                    //下载
                    Boolean isnodebug = true;
                    Boolean isalldebug = true;
                    for (int i = 0; i < debuglist.size(); i++) {
                        String tempstatus = debuglist.get(i);
                        if (tempstatus.equals("2")) {
                            isalldebug = false;
                        }
                        else if (tempstatus.equals("1")) {
                            isnodebug = false;
                        }
                        else if (tempstatus.equals("0")) {
                            isalldebug = false;
                        }
                    }

                    // The download request is sent once, at 22; verify polls follow at 25, 30, 35
                    // and 40 while the stage lasts.
                    if (isalldebug || istapdownload) {
                        if (start==22){
                            requestDownliadManage();
                        }else {
                            if (start%5==0||start==25){
                                requestVerify();
                            }
                        }
                        cloudprogress.setText("正在编译下载 " + start + "%");

                    }else {
                        //还原
                        start = 0;
                        // The repost at the end of this run() would re-queue the Runnable, so the
                        // message below is also needed. handlerStop runs after this run() returns,
                        // on the same looper, and removes that repost.
                        mHandler.removeCallbacks(update_thread);
                        mProgressBar.setProgress(0);
                        Message message=new Message();
                        message.what=1;
                        handlerStop.sendMessage(message);

                        cloudretry.setText("重试");
                        cloudLinksys.setBackground(getResources().getDrawable(R.drawable.btn_exit_bg));
                        isEnableLinkSys = false;

                        // The download-only label is the one the cloudprogress click handler
                        // reacts to, so showing it lets the user force a download.
                        if (isnodebug){
                            cloudprogress.setText("暂⽆调试状态云主机");
                        }
                        else {
                            cloudprogress.setText("仅下载调试状态云主机");
                        }
                        ctrsidmaskview.setVisibility(View.GONE);
                    }

                }else if (start > 40 && start <= 100) {

                    // From 41 to 100 a verify poll goes out at 45 and at each multiple of 5 that
                    // start reaches; parseVerify may end this stage early.
                    ctrsidmaskview.setVisibility(View.VISIBLE);
                    if (start%5==0||start==45){
                        requestVerify();
                    }

                    cloudprogress.setText("正在重新运⾏和加载 " + start + "%");


                }
                mProgressBar.setProgress(start);
            } else {
                // At or past 103 the run stops, and handlerStop resets start to 0.
                Message message=new Message();
                message.what=1;
                handlerStop.sendMessage(message);

                // An empty debuglist counts as all normal, so the activity closes.
                Boolean isallnormal = true;
                for (int i = 0; i < debuglist.size(); i++) {
                    String tempstatus = debuglist.get(i);
                    if (!tempstatus.equals("0")){
                        isallnormal = false;
                    }
                }
                if (isallnormal){
                    AppManager.finishActivity(CloudDebuCtrsidListActivity.this);
                }
                else {
                    // When any controller is not online, the user gets a retry and the link button
                    // becomes usable.
                    cloudretry.setText("重试");
                    cloudLinksys.setBackground(getResources().getDrawable(R.drawable.btn_radius));
                    isEnableLinkSys = true;
                }
            }
            // Reposts itself on every tick, including on the stop paths; those paths depend on
            // handlerStop to cancel this repost.
            mHandler.postDelayed(update_thread, 1000);
        }
    };

    /**
     * Bound to the looper of the thread that builds the activity, so its messages are handled only
     * after the current update_thread tick finishes. Message 1 resets start and removes any
     * pending tick.
     */
    final Handler handlerStop = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    start = 0;
                    mHandler.removeCallbacks(update_thread);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Leaving is allowed only while the retry text is shown, which means no run is in progress.
     */
    @OnClick(R.id.setBack)
    public void setBack() {
        if (cloudretry.getText().equals("重试")){
            AppManager.finishActivity(CloudDebuCtrsidListActivity.this);
        }
    }

    /**
     * Removes pending ticks, adapter refreshes and navigation posts, so none of them runs against
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(update_thread);
        linkHandler.removeCallbacksAndMessages(null);
        aHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cloud_debu_ctrsid_list);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));

        mProgressBar = findViewById(R.id.progress_01);
        // Reads the bar's configured maximum.
        maxprogress = mProgressBar.getMax();//最大进度，获取的值为设置的值

        mRecyclerView = findViewById(R.id.cloud_ctrsidlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // HttpUrl is built from the stored server entries and supplies URL3 for each request
        // below.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);


        // getData must run before getList, which reads systemBean.
        getData();
        mList = getList();
        // The adapter receives the same debuglist object that parseVerify later refills, and
        // aHandler asks it to redraw.
        if (systemBean != null) {
            mHomeAdapter = new CloudDebugCtrsidListAdapter(this, mList, debuglist,systemBean);
            mRecyclerView.setAdapter(mHomeAdapter);
            mHomeAdapter.setOnItemClickListener(new CloudDebugCtrsidListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }

            });
        }


        // update_thread is posted only at the end of onCreate, so every view it touches is
        // assigned before the first tick.
        ctrsidmaskview = findViewById(R.id.ctrsidmaskview);
        ctrsidmaskview.setVisibility(View.VISIBLE);
        cloudprogress = findViewById(R.id.cloudprogress);
        cloudprogress.setText("正在切换到调试模式");
        cloudprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reacts only while the download-only label is shown. Setting start to 20 makes
                // the next tick 21, which enters the download stage and sends the download at 22
                // even if not every controller is in debug mode.
                if (cloudprogress.getText().equals("仅下载调试状态云主机")){
                    istapdownload = true;
                    start = 20;
                    mHandler.post(update_thread);

                    cloudretry.setText("取消");
                    ctrsidmaskview.setVisibility(View.VISIBLE);
                }
            }
        });

        cloudLinksys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the run and, after 500 ms, opens the BLE wizard or the system screen with
                // the systemBean, clearing the current task.
                if (isEnableLinkSys) {
                    mHandler.removeCallbacks(update_thread);
                    start = 0;
                    mProgressBar.setProgress(0);
                    cloudprogress.setText("仅下载调试状态云主机");

                    linkHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=null;
                            if (isfromble){
                                intent = new Intent(CloudDebuCtrsidListActivity.this, BLEGuideWizardActivity.class);
                                intent.putExtra("mark", "iscloudDownload");
                                intent.putExtra("systemBean", systemBean);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                            else {
                                intent = new Intent(CloudDebuCtrsidListActivity.this, MySystemActivity.class);
                                intent.putExtra("mark", "iscloudDownload");
                                intent.putExtra("systemBean", systemBean);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    },500);
                }
            }
        });
        cloudretry = findViewById(R.id.cloudretry);
        cloudretry.setText("取消");
        cloudretry.setBackground(getResources().getDrawable(R.drawable.btn_radius));
        // Toggles between the "取消" (cancel) and "重试" (retry) texts, and that text is the only
        // record of whether a run is active.
        cloudretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                istapdownload = false;
                // On retry, start is already 0 because cancel or handlerStop reset it, so the run
                // restarts at stage one. No switch request goes out until the tick reaches 11.
                if (cloudretry.getText().equals("重试")) {
                    cloudLinksys.setBackground(getResources().getDrawable(R.drawable.btn_exit_bg));
                    isEnableLinkSys = false;
                    mHandler.post(update_thread);
                    cloudretry.setText("取消");
                    cloudprogress.setText("正在切换到调试模式");
                    ctrsidmaskview.setVisibility(View.VISIBLE);

                } else {
                    // On cancel, the run stops and the label is picked from debuglist. Examples:
                    // ["1","1"] shows download-only, ["0","1"] shows download-only because one
                    // controller is in debug mode, and ["0","2"] shows the no-debug label.
                    start = 0;
                    mHandler.removeCallbacks(update_thread);
                    mProgressBar.setProgress(0);
                    cloudretry.setText("重试");
                    Boolean isnodebug = true;
                    Boolean isalldebug = true;
                    for (int i = 0; i < debuglist.size(); i++) {
                        String tempstatus = debuglist.get(i);
                        if (tempstatus.equals("0")) {
                            isalldebug = false;
                        }
                        else if (tempstatus.equals("2")) {
                            isalldebug = false;
                        }
                        else if (tempstatus.equals("1")) {
                            isnodebug = false;
                        }
                    }
                    if (isalldebug){
                        cloudprogress.setText("仅下载调试状态云主机");
                    }
                    else {
                        if (isnodebug){
                            cloudprogress.setText("暂⽆调试状态云主机");
                        }
                        else {
                            cloudprogress.setText("仅下载调试状态云主机");
                        }
                    }
                    ctrsidmaskview.setVisibility(View.GONE);
                }
            }
        });

        // Starts the ticks and sends the first switch request right away, so the verify polls at
        // 2, 5 and 10 can see its effect.
        mHandler.post(update_thread);
        requestManage();
    }

    /**
     * Reads the "controllers" array from the group JSON and collects each controllersid. debuglist
     * is cleared first and gets one "0" per controller, so both lists start with the same length.
     * A null or empty group yields empty lists, and malformed JSON is rethrown as a
     * RuntimeException.
     */
    private List<String> getList() {
        debuglist.clear();
        List<String> list = new ArrayList<>();
        //===解析group==========================
        String group = systemBean.getGroup();

        if (group != null && !TextUtils.isEmpty(group)) {
            try {
                JSONObject jsonObject = new JSONObject(group);
                String contrs = jsonObject.getString("controllers");
                JSONArray jsonArray = new JSONArray(contrs);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject childObject = jsonArray.getJSONObject(j);
                    String mControllersid = childObject.getString("controllersid");
                    list.add(mControllersid);
                    debuglist.add("0");
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return list;
    }


    /**
     * Copies the extras into fields; isfromble falls back to false when the extra is absent.
     */
    private void getData() {
        //接收值
        Intent intent = getIntent();
        if (null != intent) {
            systemBean = (SystemBean) intent.getExtras().get("systemBean");
            mark = (String) intent.getSerializableExtra("mark");
            projectid = (String) intent.getSerializableExtra("projectid");
            if (intent.getSerializableExtra("isfromble")==null){
                isfromble = false;
            }
            else {
                isfromble = (Boolean) intent.getSerializableExtra("isfromble");
            }
        }
    }

    //请求切换模式
    private void requestManage() {
        try {
            String cmd = "switchmode";
            String signStr = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(signStr);
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            // A ConcurrentSkipListMap keeps the parameters sorted by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("lang", lang);
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                }
                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        }catch (Exception e){
            Log.d("TAG",e.getMessage());
        }

    }

    //请求下载
    private void requestDownliadManage() {
        try {
            String cmd = "project";
            String operation = "download";
            String signStr = "cmd=" + cmd + "|operation="+operation+"|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(signStr);
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("id", projectid);
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                }
                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        }catch (Exception e){
            Log.d("TAG",e.getMessage());
        }
    }


    /**
     * Sends a logincheck with the stored user name and the MD5 of the stored password, signed the
     * same way as the other commands. On failure it only logs, and the next scheduled poll asks
     * again.
     */
    private void requestVerify() {
        String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        String cmd = "logincheck";
        String signStr = "cmd="+cmd+"|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(signStr);
        String username = (String) MySPUtils.getParam(this, "user", "");
        String aapassWord = (String) MySPUtils.getParam(this, "password", "");
        String passWord = MD5Utils.md5(aapassWord);
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", systemBean.getControllersid());
        map.put("username", username);
        map.put("password", passWord);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.d("result", "result="+responseStr);
                // The success callback may run off the UI thread, so parsing moves to the UI
                // thread, where it can touch views and debuglist alongside update_thread.
                runOnUiThread(() -> parseVerify(responseStr));
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });



    }

    /**
     * Acts only when code is "0" and data is a JSON object holding a "status" array. Each array
     * element may carry several keys, and each value maps to one status code. Values other than
     * ONLINE, DEBUG and OFFLINE add nothing, so debuglist can end up shorter than the controller
     * list.
     */
    private void parseVerify(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            if (code.equals("0")){
                String data= jsonObject.getString("data");
                if (isJsonObject(data)){
                    JSONObject object =new JSONObject(data);
                    if (object.has("status")){
                        String statusJson = object.getString("status");
                        JSONArray jsonArray = new JSONArray(statusJson);
                        debuglist.clear();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject childObject = jsonArray.getJSONObject(j);
                            Iterator<String> myIterator = childObject.keys();
                            while (myIterator.hasNext()) {
                                String myKey = myIterator.next();
                                String status = childObject.getString(myKey);
                                Log.d("result", "result="+status);
                                if (status.equals("ONLINE")){
                                    debuglist.add("0");
                                }
                                else  if (status.equals("DEBUG")){
                                    debuglist.add("1");
                                }
                                if (status.equals("OFFLINE")){
                                    debuglist.add("2");
                                }

                            }
                        }
                        // Before the download stage, if no entry is "0" or "2" (an empty list
                        // counts), start jumps to 20. The next tick is then 21 and the download
                        // goes out at 22.
                        if (start<21) {
                            //全部设置到调试模式才行
                            Boolean isdebug = true;
                            for (int i = 0; i < debuglist.size(); i++) {
                                String tempstatus = debuglist.get(i);
                                if (tempstatus.equals("0")||tempstatus.equals("2")) {
                                    isdebug = false;
                                }
                            }
                            if (isdebug) {
                                start = 20;
                            }
                        }
                        else {
                            // Here isdebug becomes true when any entry is "0", and isallnormal
                            // stays true only if every entry is "0".
                            Boolean isdebug= false;
                            Boolean isallnormal = true;
                            for (int i = 0; i < debuglist.size(); i++) {
                                String tempstatus = debuglist.get(i);
                                if (tempstatus.equals("0")) {
                                    isdebug = true;
                                }
                                if (!tempstatus.equals("0")){
                                    isallnormal = false;
                                }
                            }
                            if (isdebug){
                                // Any online controller before 40 moves start to 40, so the reload
                                // stage begins on the next tick. At exactly 40 nothing changes.
                                if (start<40){
                                    start = 40;
                                }else if ( start > 40){
                                    // After 40, once all controllers are online, the ticks stop,
                                    // the bar shows 100 and navigation follows after 500 ms, as
                                    // with the link button.
                                    if (isallnormal){
                                        mHandler.removeCallbacks(update_thread);
                                        start = 100;
                                        mProgressBar.setProgress(100);
                                        cloudprogress.setText("正在重新运⾏和加载 " + start + "%");
                                        linkHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent=null;
                                                if (isfromble){
                                                    intent = new Intent(CloudDebuCtrsidListActivity.this, BLEGuideWizardActivity.class);
                                                    intent.putExtra("mark", "iscloudDownload");
                                                    intent.putExtra("systemBean", systemBean);

                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                                else {
                                                    intent = new Intent(CloudDebuCtrsidListActivity.this, MySystemActivity.class);
                                                    intent.putExtra("mark", "iscloudDownload");
                                                    intent.putExtra("systemBean", systemBean);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                            }
                                        },500);
                                    }else {
                                        // When start has reached 100 without all controllers
                                        // online, the run resets and offers a retry. The link
                                        // button is enabled only when at least one controller is
                                        // online.
                                        if (start>=100) {
                                            mHandler.removeCallbacks(update_thread);
                                            start = 0;
                                            mProgressBar.setProgress(0);
                                            cloudretry.setText("重试");

                                            Message message=new Message();
                                            message.what=1;
                                            handlerStop.sendMessage(message);
                                            Boolean isalldebug = false;
                                            for (int i = 0; i < debuglist.size(); i++) {
                                                String tempstatus = debuglist.get(i);
                                                if (tempstatus.equals("0")) {
                                                    isalldebug = true;
                                                }
                                            }
                                            if (isalldebug) {
                                                cloudLinksys.setBackground(getResources().getDrawable(R.drawable.btn_radius));
                                                isEnableLinkSys = true;
                                                cloudprogress.setText("仅下载调试状态云主机");
                                            }

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ctrsidmaskview.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                    }
                                }
                            }
                        }

                        // The adapter redraws one second later, showing the refilled debuglist.
                        aHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        },1000);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the text parses as a JSON object and false on any exception.
     */
    public static boolean isJsonObject(String content) {
        try {
            JSONObject jsonStr = new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
