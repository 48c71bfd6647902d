/*
 * Shows the cameras available for one device record and opens the play screen for the one the user
 * picks. Every onResume reloads the list by one of two paths. The authorised path posts the access
 * token to the trust-list endpoint and, on code 70004, refreshes the token once through the app
 * server. The SDK path pages devices from EZOpenSDK, then queries each device's cameras one
 * request at a time, keeping cameras whose status and isAdd are both "1". Both paths fill
 * cameraInfos and the position-matched talkType, ptzType and zoomType lists before setCameraView
 * binds them. Opening a camera races a capacity request against a two-second delayed start, and at
 * most one of them starts playback.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CameraListAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two kinds of state: launch extras, read once in getData, and list state, rebuilt on each
 * resume. SDK results arrive on a worker thread, and every view change made from a callback is
 * posted through runOnUiThread.
 */
public class EZCameraListActivity extends BaseActivity {

    private static final String TAG = "EZCameraListActivity";

    @BindView(R.id.back)
    ImageView back; //返回键
    @BindView(R.id.title)
    TextView title; //标题
    @BindView(R.id.rv_cameralist)
    RecyclerView rvCameralist;  //视频列表

    private 	EZOpenSDK	ezOpenSDK;
    /**
     * Devices from the SDK's first page, requested with getDeviceList(0, 20); the field devices
     * indexes into it while camera lists are fetched.
     */
    private 	List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * Rows shown by the adapter. A row's position here is the same position used in talkType,
     * ptzType and zoomType and in the bought_ch gate. Before each reload it is replaced with a new
     * list rather than cleared.
     */
    private 	List<EZCameraInfo> cameraInfos = new ArrayList<>();
    /**
     * Every camera of every SDK device, each stamped with its running index as permission; only
     * getCameraList fills it.
     */
    private     List<EZCameraInfo> cameraList = new ArrayList<>();
    private     String appKey;
    private     String deviceSerial;
    private 	String subpageid = "";
    private 	String sn; //设备序列号
    private 	String accessToken; //TOCKEN
    /**
     * Comma-split launch extra, indexed by a camera's permission value: "0" means no preset, and
     * any other entry is a 1-based index into itemsBeans.
     */
    private 	String[] preset;
    private 	List<ItemsBean> itemsBeans;
    private     ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private 	SystemBean systemBean ;
    private 	SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private 	CameraListAdapter cameraListAdapter;
    /**
     * support_talk from the last capacity reply, 0 until one arrives; it also seeds the "set"
     * extra of the next play intent.
     */
    private     int set=0;
    private     boolean isAuthorize=false;
    private 	boolean isGetData = false;
    private 	boolean isEnter = true;  //只有一个视频时，是否直接进入播放
    /**
     * One-shot permit for a token refresh on code 70004. getData sets it and setTrustList clears
     * it before refreshing, so a second 70004 shows the dialog instead of repeating the refresh.
     */
    private     boolean isPass=false;
    /**
     * Capability lists kept aligned with cameraInfos by position; on the trust path every camera
     * gets the fixed values 1, true and false.
     */
    private 	List<Integer> talkType = new ArrayList<>();
    private 	List<Boolean> ptzType = new ArrayList<>();
    private 	List<Boolean> zoomType = new ArrayList<>();
    /**
     * Paid channel count as text. Rows at or above this position ask for payment, and "-1" turns
     * the gate off; the click handler also turns a null value into "-1".
     */
    private 	String bought_ch = "0";
    private 	int cloudriversid=0;
    private 	boolean isPreset = false;
    private     String bought_date ="";
    private   int enterAnim = 0;
    private   int exitAnim = 0;
    /**
     * Serials already handled by parseResult; a camera-list reply for a device whose serial is
     * already here is not parsed again.
     */
    private List<String> httpResult=new LinkedList<>();
    /**
     * Cursor into deviceInfos. getCameraInfo() reads the device at index devices and then
     * increments it, so the callbacks use devices - 1 for the device just requested.
     */
    private int devices=0;
    List<String> status=new LinkedList<>();
    /**
     * isAdd values of the current device's cameras, emptied at the start of each parseResult.
     */
    List<String> isadd=new LinkedList<>();
    /**
     * Scheduler holding the pending two-second start. It is replaced on every camera open, and
     * getSupportTalk compares against it to tell the current open from an older one.
     */
    private ScheduledExecutorService executor;
    /**
     * Play intent for the camera opened last; setSupportTalk adds the capability extras to it
     * before starting it.
     */
    private Intent intentCamera = null;


    @OnClick(R.id.back)
    public void setBack(){
        AppManager.finishActivity(EZCameraListActivity.this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezcameralist);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        // Launch extras must be read before onResume runs, because the load chosen there depends
        // on isAuthorize and accessToken, which getData sets.
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is fetched again after returning
        // from the play or payment screens.
        if (isAuthorize){
            getTrustList();
        }else {
            getCameraList();
        }
    }

    /**
     * 页面切换进入动画逻辑
     */
    private void showPageSwitchMode() {
        // Reads the stored animation ids, with 0 as the default when nothing is saved.
        enterAnim = (int) MySPUtils.getParam(EZCameraListActivity.this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(EZCameraListActivity.this, "exitAnim", 0);
    }

    /**
     * 获取授权视频设置列表
     */
    private void getTrustList() {
        // Request fields: the access token, API version 3.0, and the first page (pageStart 0) of
        // up to 50 trusted devices.
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("accessToken",accessToken);
        map.put("version","3.0");
        map.put("pageStart","0");
        map.put("pageSize","50");
        NetUtils netUtils = NetUtils.getInstance();
        // The host comes from the hosts.camera system property, with a built-in default; the reply
        // body is handed to setTrustList.
        netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/trust/device/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                setTrustList(result);
            }
            @Override
            public void failed(Call call, IOException e) {
                // A transport failure only logs, so the screen keeps whatever list it already
                // showed.
                Log.d(TAG,"failed");
            }
        });
    }

    /**
     * 解析授权视频列表信息
     * @param result
     */
    private void setTrustList(String result) {
        try {
            // A new list, as in getCameraList: the adapter shown keeps its rows.
            cameraInfos = new ArrayList<>();
            // data, code and msg must all be present. If any is missing, getString throws and the
            // catch below leaves the shown adapter unchanged.
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            // Code 200: each entry with a non-empty deviceSerial and cameraName becomes a row, and
            // channelNo defaults to 0 when it is absent.
            if (code.equals("200")){
                Log.d(TAG,"data="+data);
                JSONArray cameraList = new JSONArray(data);
                for (int i = 0;i<cameraList.length();i++){
                    JSONObject cmrlistObj = cameraList.getJSONObject(i);
                    String serial = ""; // 授权设备序列号
                    String channelName = ""; // 授权摄像头名称
                    int channelNo = 0;
                    if (cmrlistObj.has("deviceSerial")){
                        if (cmrlistObj.has("deviceSerial")){
                            serial =  cmrlistObj.getString("deviceSerial");
                        }
                        if (cmrlistObj.has("cameraName")){
                            channelName =  cmrlistObj.getString("cameraName");
                            Log.d(TAG,"channelName="+channelName);
                        }
                        if (cmrlistObj.has("channelNo")){
                            channelNo =  Integer.parseInt(cmrlistObj.getString("channelNo"));
                            Log.d(TAG,"channelNo="+channelNo);
                        }
                        if (!TextUtils.isEmpty(serial)&&!TextUtils.isEmpty(channelName)) {
                            // Trust rows get fixed capabilities: talk capability 1, PTZ on and
                            // zoom off.
                            talkType.add(1);
                            ptzType.add(true);
                            zoomType.add(false);
                            EZCameraInfo ezCameraInfo = new EZCameraInfo();
                            ezCameraInfo.setDeviceSerial(serial);
                            ezCameraInfo.setCameraNo(channelNo);
                            ezCameraInfo.setCameraName(channelName);
                            // permission is the entry's index in the response array, and
                            // getCameraInfo uses it to index preset. Skipped entries leave gaps:
                            // if entries 0 and 2 are kept, their permissions are 0 and 2.
                            ezCameraInfo.setPermission(i);
                            cameraInfos.add(ezCameraInfo);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result under code 200 shows the server's msg, offering the
                        // integration screen or the help page.
                        if (cameraInfos!=null &&cameraInfos.size()>0) {
                            setCameraView();
                        }else {
                            List<String> listAll = new LinkedList <>();
                            listAll.add(getString(R.string.confirm));
                            listAll.add(msg);
                            listAll.add(getString(R.string.sure));
                            listAll.add(getString(R.string.help));
                            listAll.add("");
                            listAll.add("");
                            TipsDialog.showDialogcustom(listAll, EZCameraListActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String str, boolean isclickSure) {
                                    // Sure opens IntegrationActivity with the stored systemBean;
                                    // the other button opens the help page on the hosts.cdn host.
                                    if (isclickSure) {
                                        Intent intent = new Intent(EZCameraListActivity.this, IntegrationActivity.class);
                                        intent.putExtra("systemBean", systemBean);
                                        startActivity(intent);
                                    } else {
                                        PopView.setLineHelp(EZCameraListActivity.this, System.getProperty("hosts.cdn", "http://cdn.example") + "/help/camera_ys.htm");
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    }
                });
            }else if (code.equals("70004")) {
                // The first 70004 after getData refreshes the token through getAuthorizeData,
                // which calls getTrustList again on success. A repeat 70004 shows msg instead, and
                // Sure closes the screen.
                if (isPass){
                    isPass = false;
                    getAuthorizeData();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<String> listAll = new LinkedList<>();
                            listAll.add(getString(R.string.confirm));
                            listAll.add(msg);
                            listAll.add(getString(R.string.sure));
                            listAll.add(getString(R.string.help));
                            listAll.add("");
                            listAll.add("");
                            TipsDialog.showDialogcustom(listAll, EZCameraListActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                                @Override
                                public void onClick(String str, boolean isclickSure) {
                                    if (isclickSure) {
                                        AppManager.finishActivity(EZCameraListActivity.this);
                                    }else {
                                        PopView.setLineHelp(EZCameraListActivity.this, System.getProperty("hosts.cdn", "http://cdn.example") + "/help/camera_ys.htm");
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                    });
                }
            }else {
                // Any other code shows the subscription prompt rather than the server's msg.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> listAll = new LinkedList<>();
                        listAll.add(getString(R.string.confirm));
                        listAll.add(getString(R.string.camera_subscribe));
                        listAll.add(getString(R.string.sure));
                        listAll.add(getString(R.string.help));
                        listAll.add("");
                        listAll.add("");
                        TipsDialog.showDialogcustom(listAll, EZCameraListActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String str, boolean isclickSure) {
                                if (isclickSure) {
                                    AppManager.finishActivity(EZCameraListActivity.this);
                                }else {
                                    PopView.setLineHelp(EZCameraListActivity.this, System.getProperty("hosts.cdn", "http://cdn.example") + "/help/camera_ys.htm");
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 授权访问token
     */
    private void getAuthorizeData() {
        // Without a network only a toast appears, and nothing is retried.
        if (NetUtils.isNetworkAvailable(this)) {
            // The request signature is the MD5 of "cmd=getdata|sn=<sn>|idcode=<idcode>";
            // clientsid, data_type and refresh are sent but are not part of the signed text.
            // systemBean from getData must not be null.
            String token = MD5Utils.md5("cmd=" + "getdata" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("refresh", "1");
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG,"result received");
                    setAuthorizeData(result);
                }
                @Override
                public void failed(Call call, IOException e) {
                    Log.d(TAG,"failed");
                }
            });
        }else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the new token and purchase info from the data object. Only a non-empty access_token
     * triggers the retry of getTrustList, so a reply without one ends the chain without any
     * message.
     */
    private void setAuthorizeData(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("response")){
                    String response = jsonObject.getString("response");
                    JSONObject objdata = new JSONObject(response);
                    if (objdata.has("args")) {
                        String args = objdata.getString("args");
                        JSONObject obj = new JSONObject(args);
                        if (obj.has("result")){
                            obj.getString("result");
                        }
                    }
                }
                // data is required: without it getString throws, and the catch drops the whole
                // reply, bought_ch included.
                String data = jsonObject.getString("data");
                JSONObject obj = new JSONObject(data);
                String newAccessToken = "";
                if (obj.has("access_token")) {
                    newAccessToken = obj.getString("access_token");
                    Log.d(TAG, "accessToken received: " + !TextUtils.isEmpty(newAccessToken));
                }
                if (obj.has("expires_in")) {
                    String expires_in = obj.getString("expires_in");
                    Log.d(TAG, "expires_in=" + expires_in);
                }
                // bought_ch and bought_date replace the values from the launch extras.
                // setCameraView later uses bought_ch for the click gate and, when isGetData is
                // set, passes it to the adapter.
                if (obj.has("bought_ch")) {
                    bought_ch = obj.getString("bought_ch");
                    Log.d(TAG, "bought_ch=" + bought_ch);
                }
                if (obj.has("bought_date")) {
                    bought_date= obj.getString("bought_date");
                    Log.d(TAG, "bought_date=" + bought_date);
                }
                if (!TextUtils.isEmpty(newAccessToken)) {
                    accessToken = newAccessToken;
                    getTrustList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     *  获取萤石视频状态
     */
    private void getCameraInfo(){

        // One step of a sequential walk over deviceInfos: only one camera-list request is in
        // flight, and the next step starts from parseResult or from the failure callback. Example
        // with three devices: the calls read indexes 0, 1 and 2 while devices becomes 1, 2 and 3.
        // After the third reply, 3 is not below 3, so setCameraView runs.
        deviceSerial =  deviceInfos.get(devices).getDeviceSerial();
        devices++;
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/device/camera/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The size check keeps devices - 1 in range, and the serial check skips a device
                // that parseResult has already recorded.
                if (devices-1<deviceInfos.size()){
                    if (!httpResult.contains(deviceInfos.get(devices-1).getDeviceSerial())) {
                        parseResult(result);
                    }
                }
            }
            @Override
            public void failed(Call call, IOException e) {
                // A failed device is skipped. The walk moves on to the next device or, after the
                // last, shows whatever cameras the earlier devices gave.
                Log.d(TAG,"failed");
                if (deviceInfos.size() > devices) {
                    getCameraInfo();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCameraView();
                        }
                    });
                }
            }
        });
    }

    /**
     *  设置视频状态列表
     */
    private void setCameraView(){
        // Each call builds a new adapter over the current cameraInfos list, which is why the
        // loaders swap in fresh lists instead of clearing the one on screen.
        cameraListAdapter = new CameraListAdapter(R.layout.item_cameralist,cameraInfos,this);
        // bought_ch reaches the adapter only when the launch extra isGetData was true.
        if(isGetData){
            cameraListAdapter.getbougch(bought_ch);
        }
        // Landscape shows two columns, portrait one.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            rvCameralist.setLayoutManager(new CustomGridLayoutManager(this,2));
        }else {
            rvCameralist.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvCameralist.setAdapter(cameraListAdapter);
        cameraListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks past the end of cameraInfos are ignored.
                if (cameraInfos.size()>position) {
                    if(bought_ch==null){
                        bought_ch="-1";
                    }
                    // Payment gate: with bought_ch "2", positions 0 and 1 open and positions 2 and
                    // later ask for payment, while "-1" lets every position through. bought_ch
                    // must be integer text here.
                    if(position>=Integer.parseInt(bought_ch) && !bought_ch.equals("-1")){
                        List<String> listAll = new LinkedList<>();
                        listAll.add(getString(R.string.confirm));
                        listAll.add("请先支付订阅,是否去支付订阅");
                        listAll.add(getString(R.string.sure));
                        listAll.add(getString(R.string.cancel));
                        listAll.add("");
                        listAll.add("");
                        TipsDialog.showDialogcustom(listAll, EZCameraListActivity.this, getLayoutInflater(), 0, new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String str, boolean isclickSure) {
                                // Only Sure opens the payment screen with systemBean; the other
                                // button does nothing here.
                                if (isclickSure) {
                                    Intent intent = new Intent(EZCameraListActivity.this, IntegrayinshipayActivity.class);
                                    intent.putExtra("systemBean", systemBean);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }else{
                        // The capability lists are read at the same position as the clicked row.
                        getCameraInfo(talkType.get(position),ptzType.get(position),zoomType.get(position),cameraInfos.get(position),position);
                    }
                }
            }
        });
        // A single camera opens straight away, but only once per getData: isEnter is cleared here
        // and set again only in getData.
        if (cameraInfos!=null && cameraInfos.size()==1 && isEnter){
            isEnter = false;
            getCameraInfo(talkType.get(0),ptzType.get(0),zoomType.get(0),cameraInfos.get(0),0);
        }
    }

    /**
     *  解析视频列表
     * @param result
     */
    private void parseResult(String result) {
        // Handles the reply for deviceInfos.get(devices - 1), the device just requested.
        isadd.clear();
        try {
            JSONObject JSONcameraList = new JSONObject(result);
            String data = JSONcameraList.getString("data");
            Log.d(TAG, "data=" + data);
            JSONArray cameraList = new JSONArray(data);
            for (int i = 0; i < cameraList.length(); i++) {
                JSONObject cmrlistObj = cameraList.getJSONObject(i);
                String channelName = "";
                String deviceSerial = "";
                String isAdd = "";
                String mId = "";
                if (cmrlistObj.has("deviceSerial")) {
                    deviceSerial = cmrlistObj.getString("deviceSerial");
                    // Every serial in the reply is remembered, whether or not it matches.
                    httpResult.add(deviceSerial);
                    // Only entries for the requested device are used, and status and isAdd must
                    // both be "1" for a camera to become a row.
                    if (deviceSerial.equals(deviceInfos.get(devices - 1).getDeviceSerial())) {
                        if (cmrlistObj.has("isAdd")) {
                            isAdd = cmrlistObj.getString("isAdd");
                            Log.d(TAG, "isAdd=" + isAdd);
                            isadd.add(isAdd);
                        }
                        if (cmrlistObj.has("status")) {
                            mId = cmrlistObj.getString("status");
                            Log.d(TAG, "mId=" + mId);
                        }
                        if (cmrlistObj.has("channelName")) {
                            channelName = cmrlistObj.getString("channelName");
                            Log.d(TAG, "channelName=" + channelName);
                        }
                        if (!TextUtils.isEmpty(mId) && !TextUtils.isEmpty(isAdd)) {
                            if (mId.equals("1") && isAdd.equals("1")) {
                                // The row's camera is taken from the device's own camera list at
                                // the same index i as the JSON entry, together with the device's
                                // talk capability, PTZ and zoom support, so reply entries and
                                // getCameraInfoList are paired by position.
                                talkType.add(deviceInfos.get(devices - 1).isSupportTalk().getCapability());
                                ptzType.add(deviceInfos.get(devices - 1).isSupportPTZ());
                                zoomType.add(deviceInfos.get(devices - 1).isSupportZoom());
                                cameraInfos.add(deviceInfos.get(devices - 1).getCameraInfoList().get(i));
                            }
                        }
                    }
                }
            }
            // Continues with the next device or, after the last one, shows the list on the UI
            // thread. A JSONException skips this step, which ends the walk without a refresh.
            if (deviceInfos.size() > devices) {
                getCameraInfo();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCameraView();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频相关信息
     */
    private void getData() {
        // Arming isPass here allows one token refresh per creation.
        isPass=true;
        Intent intent = getIntent();
        if (intent!=null){
            String titlename  = intent.getStringExtra("title");
            title.setText(titlename);
            // The launch accessToken is used by both load paths and is passed on to the play
            // screen.
            accessToken  = intent.getStringExtra("accessToken");
            Log.d(TAG,"accessToken received: "+!TextUtils.isEmpty(accessToken));
            subpageid  = intent.getStringExtra("subpageid");
            Log.d(TAG,"subpageid="+subpageid);
            sn  = intent.getStringExtra("sn");
            appKey  = intent.getStringExtra("appkey");
            Log.d(TAG,"appKey="+appKey);
            String mPreset = intent.getStringExtra("preset");
            // isAuthorize picks the load path in onResume.
            isAuthorize = intent.getBooleanExtra("isAuthorize",false);
            cloudriversid  = intent.getIntExtra("cloudriversid",0);
            isGetData = intent.getBooleanExtra("isGetData",false);
            // bought_ch is null when the extra is absent; the click handler maps null to "-1".
            bought_ch  = intent.getStringExtra("bought_ch");
            bought_date  = intent.getStringExtra("bought_date");
            Log.d(TAG,"preset="+preset);
            // An empty or missing preset extra leaves preset null, so every camera opens without a
            // preset.
            if (mPreset!=null && !mPreset.equals("")){
                preset = mPreset.split(",");
                Log.d(TAG,"preset="+preset);
            }
            // systemBean is looked up by sn; the token refresh and the integration and payment
            // screens use it.
            systemBean = systemBeanDao.queryForsn(sn);
        }
        // Items for this sn with model "Streaming"; a preset entry picks one of them by 1-based
        // position.
        itemsBeans = itemsBeanDao.queryFormodel(sn,"Streaming");
        ezOpenSDK	= EZOpenSDK.getInstance();
        isEnter = true;
    }

    /**
     *  获取本地SDK视频列表
     */
    private void getCameraList(){
        // SDK calls block, so the device list is fetched on a new thread, and the per-device walk
        // is also started from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(ezOpenSDK!=null){
                        deviceInfos = ezOpenSDK.getDeviceList(0, 20);
                    }
                    // An empty device list changes nothing and shows no message.
                    if(deviceInfos!=null && deviceInfos.size()>0){
                        cameraList.clear();
                        // New lists, so the adapter shown keeps its rows until setCameraView
                        // replaces it on the UI thread.
                        cameraInfos = new ArrayList<>();
                        talkType = new ArrayList<>();
                        ptzType = new ArrayList<>();
                        zoomType = new ArrayList<>();
                        // cameraNo numbers cameras across all devices: two devices with 2 and 3
                        // cameras get 0–1 and 2–4. Stored as permission, that number is the index
                        // into preset.
                        int cameraNo = 0;
                        for(EZDeviceInfo deviceInfo:deviceInfos){
                            List<EZCameraInfo> cameraInfos = deviceInfo.getCameraInfoList();
                            if (cameraInfos!=null&&cameraInfos.size()>0){
                                for (EZCameraInfo cameraInfo:cameraInfos){
                                    cameraInfo.setPermission(cameraNo);
                                    cameraList.add(cameraInfo);
                                    cameraNo++;
                                }
                            }
                        }
                        // Resetting the walk state makes a reload start from the first device and
                        // parse every device again.
                        httpResult = new LinkedList<>();
                        devices = 0;
                        getCameraInfo();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorInfo != null) {
                                // Error code 110029 shows the wait_tips text; any other SDK error
                                // shows its own description.
                                if (errorInfo.errorCode == 110029) {
                                    Toast.makeText(EZCameraListActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(EZCameraListActivity.this, "CameraInfoError:" + errorInfo.description, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 获取视频相关信息
     * @param talkType
     * @param ptzType
     * @param zoomType
     * @param cameraInfo
     * @param i
     */
    private void getCameraInfo(int talkType, boolean ptzType, boolean zoomType, EZCameraInfo cameraInfo, int i) {
        // Works out the preset and subpageid and builds the play intent. The play screen then
        // starts from the capacity reply or from the delayed start, whichever comes first.
        int	permission	= cameraInfo.getPermission();
        // Example: preset "0,3" with permission 1 gives data "3", so isPreset is true and
        // subpageid comes from itemsBeans.get(2). A null preset, or a permission beyond its end,
        // means no preset.
        if(preset!=null && preset.length>permission){
            String data = preset[permission];
            Log.d(TAG, "data=" + data);
            if (data.equals("0")) {
                isPreset = false;
            } else {
                isPreset = true;
                if (itemsBeans != null) {
                    try {
                        // A non-numeric entry is caught and leaves subpageid as it was, while
                        // isPreset stays true.
                        subpageid = itemsBeans.get(Integer.parseInt(data) - 1).getSubpageid();
                    } catch (NumberFormatException e) {
                        e.getMessage();
                    }
                }
            }
        }else {
            isPreset = false;
        }

        intentCamera = new Intent(this, EZCameraPlayActivity.class);
        intentCamera.putExtra("capability",talkType);
        intentCamera.putExtra("ptz",ptzType);
        intentCamera.putExtra("zoom",zoomType);
        intentCamera.putExtra("bean",cameraInfo);
        intentCamera.putExtra("accessToken",accessToken);
        // subpageid is a field, so without a preset the previous value, from the launch or an
        // earlier camera, is sent.
        intentCamera.putExtra("subpageid",subpageid);
        intentCamera.putExtra("isPreset",isPreset);
        // set here is the value from the previous capacity reply; setSupportTalk overwrites this
        // extra when the new reply arrives.
        intentCamera.putExtra("set",set);
        intentCamera.putExtra("cloudriversid",cloudriversid);
        final Intent fallbackIntent = intentCamera;
        // A fresh single-thread scheduler per open; getSupportTalk compares against this field to
        // detect a newer open.
        executor = Executors.newScheduledThreadPool(1);//传一个整数的线程数
        // Starts the play screen after 2 seconds, without the capacity extras, unless something
        // cancels it first.
        executor.schedule(() -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(fallbackIntent);
            }
        }), 2, TimeUnit.SECONDS);
        // shutdown() only refuses new tasks. The delayed start still runs, because a
        // ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default; shutdownNow
        // in getSupportTalk is what cancels it.
        executor.shutdown();
        // Must come after executor is assigned, because getSupportTalk captures the current
        // executor as the one to cancel.
        getSupportTalk(cameraInfo.getDeviceSerial());

    }


    /**
     *  获取设备能力集
     */
    private void getSupportTalk(String deviceSerial) {
        // Captured at call time, so a later open that replaces executor marks this reply as
        // outdated.
        final ScheduledExecutorService fallback = executor;
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("accessToken",accessToken);
        map.put("deviceSerial",deviceSerial);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/device/capacity", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // A capacity response cancels the 2-second fallback. If the fallback had already
                // run, or another camera has been opened since, nothing more is started; otherwise
                // the play screen is started from setSupportTalk with the capability extras filled in.
                boolean pending = !fallback.shutdownNow().isEmpty();
                if (!pending || fallback != executor) {
                    response.close();
                    return;
                }
                String result = response.body().string();
                setSupportTalk(result);
            }
            @Override
            public void failed(Call call, IOException e) {
                // On failure nothing is cancelled, so the delayed start opens the play screen
                // after its 2 seconds.
                Log.d(TAG,"failed");
            }
        });
    }

    /**
     * 解析设备能力集
     * @param result
     */
    private void setSupportTalk(String result) {
        // Runs only after the delayed start was cancelled, so this is the single start for this
        // open.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                JSONObject obj = new JSONObject(data);
                // This local preset shadows the preset array field and defaults to 0 when
                // ptz_preset is absent.
                int preset = 0;
                if (obj.has("support_talk")) {
                    // support_talk is kept in the field set, so it also becomes the starting "set"
                    // extra for the next camera's intent.
                    set = Integer.parseInt(obj.getString("support_talk"));
                    Log.d(TAG, "support_cloud=" + set);
                }
                if (obj.has("ptz_preset")) {
                    preset = Integer.parseInt(obj.getString("ptz_preset"));
                    Log.d(TAG, "ptz_preset=" + preset);
                }
                intentCamera.putExtra("ptz_preset",preset);
                intentCamera.putExtra("set",set);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intentCamera);
                    }
                });
            } catch (JSONException e) {
                // A malformed reply still starts the play screen, because the delayed start is
                // already cancelled; the intent keeps only the extras added before the error.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intentCamera);
                    }
                });
            }
        }
    }

}
