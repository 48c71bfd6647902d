/*
 * Turns the text of a scanned QR code into stored or shared control-system records. onCreate first
 * hands any "bindData" extra to initResult through initData, then either opens ScanActivity, whose
 * reply comes back through onActivityResult into the same initResult, or finishes when App says
 * scanning is off. A payload with "code=" is sent as a share request by sendAddHost, and
 * parseResult turns the reply into SystemBean and ControllersBean lists that go back to the caller
 * via setResult. A payload with "group" is saved locally on a worker thread, which then requests
 * UI files (getUI, getFileData) and pictures (getPicture, setPicture) before opening
 * MySystemActivity. The request fields that getData loads must be set before sendAddHost runs, so
 * initResult always calls getData first.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.FileHelper;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks here run off the main thread, so each UI step (toasts, dialogs, finishing,
 * starting activities) is posted back with runOnUiThread.
 */
public class ScanParseActivity extends BaseActivity {

    private String TAG = "ScanParseActivity";
    /**
     * Sent as the "Lang" parameter in picture requests and as "lang" in UI-file requests.
     */
    private String language ="cn";//网络请求的语言
    private String userid;
    private String model;
    private String uuid;
    private HttpUrl httpUrl;
    private Gson gson ;
    private ExecutorService executorService;
    /**
     * Passed when ScanActivity is started; onActivityResult routes by resultCode only and never
     * checks it.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Result code set with the returned systems when a share request passes.
     */
    private static final int RESULT_CODE = 2;
    /**
     * Passed to IntentIntegrator.parseActivityResult in place of the caller's request code.
     */
    private static final int ZXING_CODE = 49374;
    /**
     * Raw QR text handed over by the launching intent, handled before the scanner opens.
     */
    private String bindData;
    /**
     * Filled by the "code=" branch of initResult and sent by sendAddHost; sn is also returned in
     * the result intent.
     */
    private String sn;
    private String token;
    /**
     * Rewritten by sendAddHost so that the role values "0" to "5" become "1" before sending.
     */
    private String actor;
    private String clientsid;
    private String position;
    private String city;
    private String longitude;
    private String latitude;
    /**
     * Cleared and refilled by each parseResult call, then returned as the "data" extra.
     */
    private List<SystemBean> systemBeans = new ArrayList<>();
    /**
     * Filled by parseResult and returned as "groupData"; the group branch of initResult uses its
     * own local list instead.
     */
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * The DAOs are built during field initialization, before onCreate runs, with this activity as
     * their context.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Counts extra getUI attempts after an empty UI file; reset to 0 before the first call.
     */
    private int getFrequency =  0;

    /**
     * Both views are assigned by ScanParseActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.btn_switch)
    Button swichLight;
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mDBV;
    private CaptureManager captureManager;

    /**
     * Layout, binding and status-bar styling happen before initData, because initResult may
     * already start network work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Must run before mDBV is used on the next lines, or the field would still be null.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        mDBV.setStatusText("");
        // A "bindData" extra is parsed here, before and independent of the scanner launch below.
        initData();

        // When scanning is off the activity finishes at once; any request started by initData
        // still completes in the background.
        if(App.getInstance().isScan()){
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }else {
            AppManager.finishActivity(this);
        }

    }

    /**
     * Reads the optional "bindData" extra and parses it, then builds a Gson instance that
     * registers GsonTypeAdapterFactory.
     */
    private void initData() {
        bindData = getIntent().getStringExtra("bindData");
        if(bindData!=null){
            initResult(bindData); //解析二维码获取的参数
        }
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();

    }

    /**
     * Loads the stored server list and the cached location, device and user values that
     * sendAddHost sends; each preference falls back to an empty string.
     */
    private void getData() {
        serversBeans = serversBeanDao.queryForAll();
        // Requests in this class use the static HttpUrl.SERVER_URL2 and HttpUrl.URL1 constants
        // rather than this instance.
        httpUrl = new HttpUrl(serversBeans);
        position = (String) MySPUtils.getParam(this,"position","");
        model= (String) MySPUtils.getParam(this,"model","");
        city= (String) MySPUtils.getParam(this,"city","");
        model= (String) MySPUtils.getParam(this,"model","");
        uuid= (String) MySPUtils.getParam(this,"uuid","");
        // The preference key is "usersid" while the field is userid.
        userid = (String) MySPUtils.getParam(this, "usersid","");
        longitude= (String) MySPUtils.getParam(this,"longitude","");
        latitude= (String) MySPUtils.getParam(this,"latitude","");
    }

    /**
     * Routes scanned text by content: "code=" goes to the share path, text containing "group" is
     * imported offline, anything else finishes the activity.
     */
    private void initResult(String result) {
        getData();
        // Checked first, so text containing both "code=" and "group" always takes the share path.
        if(result.contains("code=")){
            // Example: for "abc code={\"sn\":\"S1\"}" the first substring is
            // "code={\"sn\":\"S1\"}" and dropping its 5 characters leaves the JSON object.
            String code = result.substring(result.indexOf("code="));
            code = code.substring(5,code.length());
            if (!TextUtils.isEmpty(code)) {

                try {
                    // All four keys are required; a missing key or bad JSON throws, and the catch
                    // finishes the activity without sending anything.
                    JSONObject jsonObject = new JSONObject(code);
                     sn = jsonObject.getString("sn");
                     actor = jsonObject.getString("actor");
                     clientsid = jsonObject.getString("clientsid");
                     token = jsonObject.getString("token");


                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                // Reached only after sn, actor, clientsid and token are all set, since sendAddHost
                // puts them in its request.
                sendAddHost();

            }
        }else if(result.contains("group")){
            try {
                // Here the whole text must be one JSON object with name, clientsid and group; if
                // any is missing the catch only logs and the activity stays open.
                JSONObject jsonObject = new JSONObject(result);
                String name = jsonObject.getString("name");
                String clientsid = jsonObject.getString("clientsid");
                String group = jsonObject.getString("group");
                // A fresh local list that shadows the field, so imported controllers are never
                // returned through setResult.
                List<ControllersBean> controllersBeans = new LinkedList<>();
                // DAO writes and request setup run on a plain background thread, and navigation is
                // posted back to the UI thread when they finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // group holds a JSON object as a string, so it is parsed a second time
                            // to get groupid and the controllers array.
                            if (group != null && !TextUtils.isEmpty(group)) {
                                JSONObject jsonObject = new JSONObject(group);
                                String groupid = jsonObject.getString("groupid");
                                String controllers = jsonObject.getString("controllers");
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {
                                    JSONArray jsonArray = new JSONArray(controllers);
                                    // Each controller must carry sid, sn, controllersid, idcode
                                    // and ip; one missing key throws out of the loop before
                                    // addList, so nothing is saved.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        jsonObject = jsonArray.getJSONObject(j);
                                        String sid = jsonObject.getString("sid");
                                        String sn = jsonObject.getString("sn");
                                        String controllersid = jsonObject.getString("controllersid");
                                        String idcode = jsonObject.getString("idcode");
                                        String ip = jsonObject.getString("ip");

                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(controllersid);
                                        controllersBean.setSn(sn);
                                        controllersBean.setIdcode(idcode);
                                        controllersBean.setIp(ip);
                                        // Every controller takes the clientsid of the scanned
                                        // system, not a value of its own.
                                        controllersBean.setClientsid(clientsid);
                                        controllersBeans.add(controllersBean);
                                    }
                                    // The system record copies sn, controllersid and idcode from
                                    // the first controller in the list.
                                    if(controllersBeans.size()>0){
                                        controllersBeanDao.addList(controllersBeans);
                                        SystemBean systemBean = new SystemBean();
                                        systemBean.setName(name);
                                        systemBean.setClientsid(clientsid);
                                        // Imported systems are marked "offline" with actor and
                                        // mode 0 and zero versions.
                                        systemBean.setThemes("offline");
                                        systemBean.setSn(controllersBeans.get(0).getSn());
                                        systemBean.setControllersid(controllersBeans.get(0).getControllersid());
                                        systemBean.setIdcode(controllersBeans.get(0).getIdcode());
                                        systemBean.setGroup(group);
                                        systemBean.setGroupid(groupid);
                                        systemBean.setActor(0);
                                        systemBean.setMode(0);
                                        systemBean.setGuid("11111111");
                                        systemBean.setLogicvision("0");
                                        systemBean.setVision("0");
                                        // Resets the retry counter so getUI gets its full number
                                        // of attempts for this system.
                                        getFrequency = 0;

                                        // The record is saved first; the UI-file request and the
                                        // picture requests for types "2" and "3" then run
                                        // asynchronously and are not awaited.
                                        systemBeanDao.add(systemBean);
                                        getUI(systemBean);
                                        getPicture(systemBean,"2");
                                        getPicture(systemBean,"3");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }




                        // Runs whether or not the parse succeeded, and opens MySystemActivity with
                        // flag "offline" on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(ScanParseActivity.this, MySystemActivity.class);
                                intent.putExtra("flag","offline");
                                startActivity(intent);
                            }
                        });
                    }
                }).start();



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            finish();
        }
    }

    /**
     * Posts a "listphoto" request for one picture type of a system and hands the reply to
     * setPicture; with no network it only shows a toast.
     */
    private void getPicture(SystemBean systemBean,String typeid) {
        if (NetUtils.isNetworkAvailable(this)) {
            // A ConcurrentSkipListMap keeps parameters sorted by key and rejects null values, so a
            // system without sn or clientsid throws NullPointerException here.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "listphoto");

            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("ctype", "2");
            // typeid selects the picture set; initResult asks for "2" and "3".
            map.put("id", typeid);

            map.put("zid", "0");
            map.put("cid", "0");
            map.put("Lang", language);


            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read once as a string; setPicture does all parsing and
                    // downloading from the callback thread.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    setPicture(result);

                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            // 可能在后台线程调用，提示需回到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ScanParseActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Expects a reply whose "photo" value is a JSON string holding a "photoslist" array, and
     * downloads each background and preview image that is not yet cached locally.
     */
    private void setPicture(String string) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String args = jsonObject.getString("photo");
                Log.d(TAG, "data=" + args);
                jsonObject = new JSONObject(args);
                args = jsonObject.getString("photoslist");

                Log.d(TAG, "args=" + args);
                JSONArray jsonArray = new JSONArray(args);
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String url;
                    Bitmap bitmap;
                    if(object.has("url")){
                        url = object.getString("url");
                        Log.d(TAG, "url=" + url);
                        // The cache key starts at "phone/bg"; for a url ending in /phone/bg/a1.png
                        // the key is "phone/bg/a1.png".
                        if(url.contains("/phone/bg/")){
                            url = url.substring(url.indexOf("phone/bg"));
                            if(!TextUtils.isEmpty(url)){
                                bitmap = LocalCacheUtils.getBitmapFromLocal(url);
                                if(bitmap==null){
                                    LocalCacheUtils.downLoadBitmap(object.getString("url"));
                                    // Keys longer than 18 characters also fetch a variant:
                                    // "phone/bg/abcdefghij.png" is 23 long, so the url's last 4
                                    // characters are cut and "b.png" added, giving
                                    // .../abcdefghijb.png.
                                    if (url.length() > 18) {
                                        LocalCacheUtils.downLoadBitmap(object.getString("url").substring(0, object.getString("url").length() - 4) + "b.png");
                                    }
                                }
                            }
                        }
                    }
                    // The preview key starts at "phone" when the url has "/phone/", else at
                    // "scenes" for "/scenes/"; any other preview is skipped.
                    if(object.has("preview")){
                        String preview = object.getString("preview");
                        if(preview.contains("/phone/")){
                            url = preview.substring(preview.indexOf("phone"));
                        }else if(preview.contains("/scenes/")){
                            url = preview.substring(preview.indexOf("scenes"));
                        }else{
                            url = "";
                        }
                        if(!TextUtils.isEmpty(url)) {
                            bitmap = LocalCacheUtils.getBitmapFromLocal(url);
                            if (bitmap == null) {
                                LocalCacheUtils.downLoadBitmap(object.getString("preview"));
                            }
                        }

                        Log.d(TAG, "preview=" + preview);

                    }

                }




            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the UI file for a system and saves its text locally, asking again while the
     * unpacked body comes back null.
     */
    private void getUI(SystemBean systemBean) {

        uuid = (String) MySPUtils.getParam(this, "uuid", "");

        if (NetUtils.isNetworkAvailable(this)) {
            // Allows at most three requests: counts 0, 1 and 2 pass, and after the third empty
            // body the count reaches 3 and stops.
            if (getFrequency < 3) {
                // Example: sn "S1" and idcode "I1" give "cmd=getuifile|sn=S1|idcode=I1", and its
                // MD5 digest is sent as token.
                String key = "cmd=getuifile|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
                String token = MD5Utils.md5(key);
                Map<String, String> map = new ConcurrentSkipListMap<>();
                map.put("cmd", "getuifile");
                map.put("sn", systemBean.getSn());
                map.put("clientsid", systemBean.getClientsid());
                map.put("model", Build.MODEL);
                map.put("uuid", uuid);
                map.put("lang", language);
                map.put("token", token);


                NetUtils netUtils = NetUtils.getInstance();
                netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {

                        // A non-success HTTP status is dropped without a retry or a message.
                        if (response.isSuccessful()) {
                            String body = getFileData(response);
                            Log.d(TAG, "body:" + body);
                            if (body != null) {
                                // The helper is built on whatever activity AppManager reports as
                                // current, which by now may be the activity opened after the
                                // import.
                                FileHelper fHelper = new FileHelper(AppManager.currentActivity());
                                // Example: controllersid "7" gives "lan_7_ui.txt"; the old file is
                                // deleted first so the new text replaces it.
                                String fileName = "lan_" + systemBean.getControllersid() + "_" + "ui.txt";
                                try {
                                    fHelper.delete(fileName);
                                    fHelper.save(fileName, body);  //UI存本地
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Retries with the same system; the counter stops the recursion
                                // after three attempts in total.
                                getFrequency++;
                                getUI(systemBean);
                            }
                        }

                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        Log.e("call_error", e.getMessage());

                        //如果出错，提示用户
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ScanParseActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }
        }
    }
    /**
     * Streams the response body into a file named "ui" in the download folder, then reads the "ui"
     * entry back through CommonUtils.readZipFile and returns that text, or null when any step
     * throws.
     */
    private String getFileData(Response response) {
        String data = null;
        // Copies the body in 5 KB chunks; read returns -1 at the end of the stream.
        byte[] buf = new byte[5 * 1024];
        int len = 0;

        FileOutputStream fos = null;
        InputStream is = null;
        String savePath = null;
        // 储存下载文件的目录
        try {
            // If the directory call throws, savePath stays null and the error is only logged.
            savePath = isExistDir("ZenvotorData");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "存储下载目录：" + savePath);
        try {
            is = response.body().byteStream();

            File file = new File(savePath, "ui");
            Log.w(TAG, "最终路径：" + file);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // Flushed so the whole body is on disk before readZipFile opens the file, even though
            // the stream is only closed in finally.
            fos.flush();
            // 下载完成
            data = CommonUtils.readZipFile(file, "ui");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The two streams are closed in separate try blocks so a failure closing one still
            // lets the other close.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(App.getInstance().saveImg + "/download/", saveDir);
        // mkdirs returns false both when the folder already exists and when it cannot be made; on
        // an existing folder createNewFile finds the path taken and does nothing.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        Log.w(TAG, "下载目录：" + savePath);
        return savePath;
    }

    /**
     * Sends the scanned share code with the cached user, device and location values as a
     * "sharesystems" request; the reply goes to parseResult, and a failure closes the dialog,
     * shows a toast and finishes.
     */
    private void sendAddHost() {
        // The push registration ID from JPushInterface goes out as "devicetoken".
        String redId = JPushInterface.getRegistrationID(this);

        // An empty cached city is replaced with a fixed default before sending.
        if(city.equals("")){
            city = "武汉市";
        }

        // Role values "0" to "5" all become "1"; any other value is sent unchanged, so "3" becomes
        // "1" while "7" stays "7".
        if(actor.equals("0")||actor.equals("1")||actor.equals("2")||actor.equals("3")||actor.equals("4")||actor.equals("5")){
            actor = "1";
        }
        // Every value put below must be non-null, because the skip-list map throws
        // NullPointerException on a null value.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "sharesystems");

        map.put("usersid", userid);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("position", position);
        map.put("model", model);
        map.put("uuid", uuid);
        map.put("city", city);
        map.put("devicetoken",redId );
        map.put("clientsid",clientsid );
        map.put("token",token );
        map.put("sn",sn );
        map.put("actor",actor );

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                    // Runs on the callback thread; parseResult posts its UI work back to the main
                    // thread.
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                        //解析结果
                    parseResult(result);


            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d(TAG,"failed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(ScanParseActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                        AppManager.finishActivity(ScanParseActivity.this);
                    }
                });
            }
        });


    }

    /**
     * Unwraps the reply through JSON strings nested three deep, "response" then "args" then
     * "result"; only "pass" builds SystemBean records from "mysystems", and every outcome closes
     * the dialog and finishes the activity.
     */
    private void parseResult(String string) {
        if (string != null) {
            // Only the systems in this reply are returned, since the list is emptied before
            // parsing.
            systemBeans.clear();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String args = jsonObject.getString("response");
                Log.d(TAG, "data=" + args);
                jsonObject = new JSONObject(args);
                args = jsonObject.getString("args");
                Log.d(TAG, "args=" + args);
                jsonObject = new JSONObject(args);
                String result = jsonObject.getString("result");
                Log.d(TAG, "result=" + result);
                // For any other result the text itself is shown in a toast below.
                if (result.equals("pass")) {
                    String data = jsonObject.getString("mysystems");
                    Log.d(TAG, "mysystems=" + data);
                    if (data != null && !TextUtils.isEmpty(data)) {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String name = object.getString("name");
                            String ip = object.getString("ip");
                            String user = object.getString("user");
                            String sn = object.getString("sn");
                            String ports = object.getString("ports");
                            String actor = object.getString("actor");
                            String mac = object.getString("mac");
                            String osversion = object.getString("osversion");
                            String appversion = object.getString("appversion");
                            String boottime = object.getString("boottime");
                            String bindingtime = object.getString("bindingtime");
                            String themes = object.getString("themes");
                            String stylesheets = object.getString("stylesheets");
                            String usersid = object.getString("usersid");
                            String controllersid = object.getString("controllersid");
                            String clientsid = object.getString("clientsid");
                            String idcode = object.getString("idcode");
                            String guid = object.getString("guid");
                            String vision = object.getString("vision");
                            String logicvision = object.getString("logicvision");
                            String citycode = object.getString("citycode");
                            String longitude = object.getString("longitude");
                            String latitude = object.getString("latitude");
                            String group = object.getString("group");
                            // Stays null for systems without a group, and that null is stored on
                            // the bean.
                            String groupid = null;
                            if (group != null && !TextUtils.isEmpty(group)) {
                                jsonObject = new JSONObject(group);
                                groupid = jsonObject.getString("groupid");
                                String controllers = jsonObject.getString("controllers");
                                // Each grouped controller is appended to the controllersBeans
                                // field, which is returned as "groupData".
                                if (controllers != null && !TextUtils.isEmpty(controllers)) {


                                    JSONArray jsonArray1 = new JSONArray(controllers);
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject3 = jsonArray1.getJSONObject(j);
                                        String sid = jsonObject3.getString("sid");
                                        String sn_= jsonObject3.getString("sn");
                                        String controllersid_ = jsonObject3.getString("controllersid");
                                        String idcode_ = jsonObject3.getString("idcode");
                                        String ip_ = jsonObject3.getString("ip");

                                        ControllersBean controllersBean = new ControllersBean();
                                        controllersBean.setSid(sid);
                                        controllersBean.setControllersid(controllersid_);
                                        controllersBean.setSn(sn_);
                                        controllersBean.setIdcode(idcode_);
                                        controllersBean.setIp(ip_);
                                        controllersBean.setClientsid(clientsid);
                                        controllersBeans.add(controllersBean);
                                    }

                                }
                            }


                            SystemBean systemBean = new SystemBean();
                            systemBean.setName(name);
                            systemBean.setIp(ip);
                            systemBean.setUser(user);
                            systemBean.setSn(sn);
                            systemBean.setPorts(ports);
                            // actor must be integer text, for example "1"; other values make
                            // Integer.parseInt throw.
                            systemBean.setActor(Integer.parseInt(actor));
                            systemBean.setMac(mac);
                            systemBean.setOsversion(osversion);
                            systemBean.setAppversion(appversion);
                            systemBean.setBoottime(boottime);
                            systemBean.setBindingtime(bindingtime);
                            systemBean.setThemes(themes);
                            systemBean.setStylesheets(stylesheets);
                            systemBean.setUsersid(usersid);
                            systemBean.setControllersid(controllersid);
                            systemBean.setClientsid(clientsid);
                            systemBean.setIdcode(idcode);
                            systemBean.setVision(vision);
                            systemBean.setLogicvision(logicvision);
                            systemBean.setCitycode(citycode);
                            systemBean.setLongitude(longitude);
                            systemBean.setLatitude(latitude);
                            systemBean.setGroup(group);
                            systemBean.setGroupid(groupid);
                            systemBean.setGuid(guid);


                            systemBeans.add(systemBean);


                        }

                    }

                }

                // Copied into a final local so the Runnable below can read it.
                final String result1 = result;
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        DialogUtils.closeDialog();

                        if (result1.equals("pass")) {

                            Intent intent = new Intent();
                            intent.putExtra("sn", sn);
                            // The lists are passed as Serializable extras, so the caller receives
                            // copies and not this activity's lists.
                            intent.putExtra("data", (Serializable) systemBeans);
                            intent.putExtra("groupData", (Serializable) controllersBeans);
                            // The caller reads sn, data and groupData under RESULT_CODE.
                            ScanParseActivity.this.setResult(RESULT_CODE, intent);
                            AppManager.finishActivity(ScanParseActivity.this);
                        } else {

                            Toast.makeText(ScanParseActivity.this, result1, Toast.LENGTH_SHORT).show();
                            AppManager.finishActivity(ScanParseActivity.this);


                        }

                    }
                });

            } catch (JSONException e) {
                // On malformed JSON the dialog is closed and the activity finishes without setting
                // a result.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        AppManager.finishActivity(ScanParseActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Takes text back from ScanActivity: resultCode 100 carries it in the "result" extra, while
     * RESULT_OK is read as a ZXing scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only asks AppManager to finish this activity; the resultCode checks below still run.
        if (data == null) {
            AppManager.finishActivity(this);
        }


        if(resultCode==100){

            String result = data.getStringExtra("result");
            initResult(result);

        }else if(resultCode==RESULT_OK){
            //扫描二维码回调
            IntentResult result = IntentIntegrator.parseActivityResult(ZXING_CODE, resultCode, data);
            // A null contents value means the scan gave no text, so the activity finishes without
            // parsing.
            if (result != null) {
                //处理扫描结果
                if (null == result.getContents()) {
                    AppManager.finishActivity(this);

                } else {
                    initResult(result.getContents());
                }
            }
        }


    }


}
