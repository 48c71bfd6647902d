/*
 * Finds the camera the caller asked for, opens the play screen for it and then closes itself.
 * onCreate reads the intent, then a worker thread fetches the account's devices through EZOpenSDK
 * and flattens their cameras into cameraList. getNetCamera posts one camera-list request per
 * device; once all replies are in, parseResult keeps the cameras whose status is "1", together
 * with their device's talk, PTZ and zoom support. getCameraInfo picks the entry at the 1-based
 * index, maps the preset list to a subpage id and starts EZCameraPlayActivity. Any failure shows a
 * toast and finishes the page.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.NetUtils;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCameraPage extends BaseActivity {
    private static final String TAG = "SwitchCameraPage";
    private List<EZDeviceInfo> deviceInfos = new ArrayList<EZDeviceInfo>();
    private List<EZCameraInfo> cameraInfos = new ArrayList<EZCameraInfo>();
    /**
     * talkType, ptzType and zoomType run parallel to cameraInfos: entry k of each belongs to the
     * k-th online camera and is copied from its device.
     */
    private List<Integer> talkType = new ArrayList<>();
    private List<Boolean> ptzType = new ArrayList<>();
    private List<Boolean> zoomType = new ArrayList<>();
    private String accessToken;
    private String deviceSerial;
    /**
     * 1-based position of the wanted camera among the online ones; parseResult reads entry index -
     * 1, so the default of 0 ends on the failure toast.
     */
    private int index;
    private String sn;
    private int set;
    private String subpageid;
    /**
     * Comma-split preset entries; this stays null when the extra is missing or empty, and
     * getCameraInfo then skips preset handling.
     */
    private String[] preset;
    private boolean isPreset = false;
    /**
     * Number of device replies received so far in the current load.
     */
    private int nowData;
    private List<ItemsBean> itemsBeans;
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    /**
     * Raw JSON reply bodies, stored in the order they arrive.
     */
    private List<String> deviceData = new LinkedList<>();
    /**
     * One status string for each reply entry that matched a device and carried a status, whether
     * online or not; its size gives each camera's slot in cameraList.
     */
    List<String> status = new LinkedList<>();
    /**
     * Every camera of every device, in device order, rebuilt on each load.
     */
    private List<EZCameraInfo> cameraList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchcamerapage);
        getData();
        getCameraList();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent!=null){
            index = intent.getIntExtra("index",0);
            set = intent.getIntExtra("set",0);
            sn = intent.getStringExtra("sn");
            subpageid = intent.getStringExtra("subpageid");
            Log.d(TAG, "subpageid=" + subpageid);
            accessToken = intent.getStringExtra("accessToken");
            String presetText = intent.getStringExtra("preset");
            Log.d(TAG, "string=" + presetText);
            if (presetText != null && !presetText.equals("")) {
                preset = presetText.split(",");
                Log.d(TAG, "preset=" + preset);
            }
        }

        // Loads the saved items of this sn tagged "Streaming"; a preset entry other than "0" is a
        // 1-based index into this list.
        itemsBeans = itemsBeanDao.queryFormodel(sn, "Streaming");
    }

    private void getCameraList() {
        // This dialog is closed in getCameraInfo, right after the play screen is started, or with
        // this page when loading fails.
        DialogUtils.showProgressDialog(this, getString(R.string.switch_now));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking SDK network call, which is why this runs on a worker thread rather
                    // than in onCreate directly.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    cameraList.clear();
                    for (EZDeviceInfo ezDeviceInfo : deviceInfos) {
                        cameraList.addAll(ezDeviceInfo.getCameraInfoList());
                    }

                    getNetCamera();
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            // One specific SDK error code gets the app's wait message; every other
                            // error shows the SDK's own description.
                            if (errorInfo.errorCode == 110029){
                                Toast.makeText(SwitchCameraPage.this,getString(R.string.wait_tips),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(SwitchCameraPage.this,errorInfo.description,Toast.LENGTH_SHORT).show();
                            }
                            AppManager.finishActivity(SwitchCameraPage.this);
                        }
                    });
                }
            }
        }).start();
    }

    private void getNetCamera() {
        // Cleared so replies from an earlier load are not mixed in.
        deviceData.clear();
        // ParseResult runs only once nowData equals deviceInfos.size(), which means a reply has
        // arrived for every device. A failed request never increments the counter and closes the dialog.
        nowData=0;
        for (int i = 0; i < deviceInfos.size(); i++) {
            // Each request carries its own serial in params; the deviceSerial field is overwritten
            // on every pass and ends up holding the last device's serial.
            deviceSerial = deviceInfos.get(i).getDeviceSerial();
            Map<String, String> params = new ConcurrentSkipListMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("deviceSerial", deviceSerial);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/device/camera/list", params,new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    nowData++;
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    deviceData.add(result);
                    // Example: with three devices, whichever reply arrives third triggers parsing,
                    // and deviceData then holds all three bodies.
                    if (nowData==deviceInfos.size()){
                        parseResult(deviceData);
                    }

                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d(TAG, "failed");
                    // Posted to the UI thread because it shows a toast and closes the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog();
                            Toast.makeText(SwitchCameraPage.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                            AppManager.finishActivity(SwitchCameraPage.this);
                        }
                    });
                }
            });
        }
    }

    private void parseResult(List<String> deviceData) {
        cameraInfos.clear();
        talkType.clear();
        ptzType.clear();
        zoomType.clear();
        status.clear();

        // Devices are walked in deviceInfos order and every reply is scanned for each device, so
        // status and cameraInfos follow device order rather than reply arrival order. Example:
        // statuses "1", "0", "1" give two online cameras whose stored positions are 0 and 2.
        for (int j = 0; j <deviceInfos.size() ; j++) {
            for (String resultCamera:deviceData) {
                try {
                    JSONObject jsonObject = new JSONObject(resultCamera);
                    String data = jsonObject.getString("data");
                    Log.d(TAG, "data=" + data);
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object.has("deviceSerial")) {
                            String dSerial = object.getString("deviceSerial");
                            if (dSerial.equals(deviceInfos.get(j).getDeviceSerial())){
                                if (object.has("status")) {
                                    String cameraStatus = object.getString("status");
                                    Log.d(TAG, "mId=" + cameraStatus);
                                    // status grows before the online check, so status.size() - 1
                                    // is this entry's position among all matched cameras and picks
                                    // the same slot in cameraList.
                                    status.add(cameraStatus);
                                    if (cameraStatus.equals("1")){
                                        talkType.add(deviceInfos.get(j).isSupportTalk().getCapability());
                                        ptzType.add(deviceInfos.get(j).isSupportPTZ());
                                        zoomType.add(deviceInfos.get(j).isSupportZoom());
                                        // isShared is reused to store that position; getCameraInfo
                                        // reads it back to index the preset list.
                                        cameraList.get(status.size()-1).setIsShared(status.size()-1);
                                        cameraInfos.add(cameraList.get(status.size()-1));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or has no data array is skipped, and the other
                // replies are still parsed.
                e.printStackTrace();
            }
        }
        }
        try {
                // Example: index 2 takes the second online camera and its capabilities at position
                // 1. Index 0, or an index past the online count, throws here, and so does any
                // exception raised inside getCameraInfo; both end in the failure toast below.
                getCameraInfo(talkType.get(index - 1), ptzType.get(index - 1), zoomType.get(index - 1), cameraInfos.get(index - 1), index - 1);
        }catch (Exception e){
            e.fillInStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    Toast.makeText(SwitchCameraPage.this, getString(R.string.switch_fail), Toast.LENGTH_SHORT).show();
                    AppManager.finishActivity(SwitchCameraPage.this);
                }
            });
        }
}

    private void getCameraInfo(int supportTalk, boolean supportPTZ, boolean isZoom, EZCameraInfo cameraInfo, int position) {
        // Without a preset list, isPreset keeps its false value and the subpage id from the intent
        // is passed on unchanged.
        if (preset != null) {
            isPreset = false;
            // pos is the camera's 1-based position among all matched cameras; only the last branch
            // uses it.
            int pos = cameraInfo.getIsShared() + 1;
            // There is one preset entry per online camera, so the entry at this camera's online
            // position applies. Example: preset "0,2" at position 1 gives "2", which selects the
            // subpage id of the second saved item.
            if (preset.length == cameraInfos.size()) {
                String str = preset[position];
                Log.d(TAG, "data=" + str);
                if (str.equals("0")) {
                    isPreset = false;
                } else {
                    isPreset = true;
                    if (itemsBeans != null) {
                        subpageid = itemsBeans.get(Integer.parseInt(str) - 1).getSubpageid();
                    }
                }
            } else if (preset.length == status.size()) {
                String str = preset[cameraInfo.getIsShared()];
                Log.d(TAG, "data=" + str);
                if (str.equals("0")) {
                    isPreset = false;
                } else {
                    isPreset = true;
                    if (itemsBeans != null) {
                        subpageid = itemsBeans.get(Integer.parseInt(str) - 1).getSubpageid();
                    }
                }
            } else {
                // Otherwise the entries are read as 1-based camera positions, and a match on pos
                // also uses that number to select the saved item. Example: preset "3" with a
                // camera at position 2 gives pos 3, which matches, so item index 2 is used.
                for (String setId : preset) {
                    if (setId.equals(Integer.toString(pos))) {
                        isPreset = true;
                        if (itemsBeans != null) {
                            subpageid = itemsBeans.get(Integer.parseInt(setId) - 1).getSubpageid();
                        }
                    }
                }
            }
        }
        // The capabilities, the camera, the token and the preset result go to the play screen as
        // extras; set is passed through unchanged from the launching intent.
        Intent intent = new Intent(this, EZCameraPlayActivity.class);
        intent.putExtra("capability", supportTalk);
        intent.putExtra("ptz", supportPTZ);
        intent.putExtra("zoom", isZoom);
        intent.putExtra("bean", cameraInfo);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("subpageid", subpageid);
        intent.putExtra("isPreset", isPreset);
        intent.putExtra("set", set);
        startActivity(intent);
        DialogUtils.closeDialog();
        AppManager.finishActivity(this);
    }
}
