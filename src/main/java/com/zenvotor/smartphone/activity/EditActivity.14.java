package com.zenvotor.smartphone.activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

/**
 * Screen for choosing devices and scenes. It drills down from zone to class to item to model, and
 * each level swaps the RecyclerView adapter and rebinds the up arrow.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {


    private RecyclerView recyclerView;
    private TextView tv_name;
    private ImageView iv_up;
    private String classid;
    private String classmodel = "";
    public ElseAdapter elseAdapter;
    private String deviceSerial; //设备系列号
    private String sn;
    private String name;
    private String model;
    private List<ElseBean> modelList = new ArrayList<>();
    private SystemModel systemModel = new SystemModel();
    private List<String> deviceData = new LinkedList<>();
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    private List<EZCameraInfo> cameraInfos = new ArrayList<>();
    /**
     * Set to 2 by other code. showCameraSet copies it onto the next pair of camera entries and
     * then resets it to 0, so it affects only one build of that screen.
     */
    public int action = 0;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private ElseBean elseBean = new ElseBean();
    public List<ElseBean> checkedList = new ArrayList<>();
    private List<EZCameraInfo> cameraList = new ArrayList<>();
    LinearLayout reScenePage;
    /**
     * Counts successful camera-list responses. getCamerResults runs only when this count equals
     * deviceInfos.size().
     */
    private int nowData;

    /**
     * Handles the token response. A null result is ignored. A missing data, code, msg,
     * accessToken, expireTime or deviceSerial key throws JSONException, which is only printed, so
     * nothing reaches the UI thread.
     */
    private void parseResult(String result, ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.getString("data");
                String code = jsonObject.getString("code");
                Log.d("EditActivity", "code=" + code);
                String msg = jsonObject.getString("msg");
                Log.d("EditActivity", "msg=" + msg);
                JSONObject json = new JSONObject(data);
                String accessToken = json.getString("accessToken");
                String expireTime = json.getString("expireTime");
                Log.d("EditActivity", "expireTime=" + expireTime);
                String deviceSerial = json.getString("deviceSerial");
                Log.d("EditActivity", "deviceSerial=" + deviceSerial);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // code is compared as a string, so only the exact text "200" counts as
                        // success.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            elseBean.setDeviceSerial(deviceSerial);
                            // The token is given to EZOpenSDK before getDeviceList, because that
                            // call uses the SDK's current token.
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("EditActivity", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(EditActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有设备
     */
    private void getDeviceList(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        // The EZOpenSDK device list call blocks, so it runs on a new thread. Results and errors go
        // back to the UI through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only page 0 with page size 20 is requested, so at most 20 devices are
                    // handled.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    // With no devices, nothing further happens and no message is shown.
                    if (deviceInfos != null && deviceInfos.size() > 0) {
                        cameraList.clear();
                        for (EZDeviceInfo deviceInfo : deviceInfos) {
                            // cameraList is flattened in device order, then camera order within
                            // each device. getCamerResults relies on this order when it indexes by
                            // status count.
                            cameraList.addAll(deviceInfo.getCameraInfoList());
                        }
                        getNetCamera(elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This error code shows the wait_tips string. Every other error shows
                            // the SDK's own description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(EditActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EditActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * Sends one camera-list POST per device and collects each raw response body in deviceData.
     * Responses are added in completion order, not device order.
     */
    private void getNetCamera(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        //获取网页摄像头数据
        deviceData.clear();
        // Both the counter and the buffer are reset before the requests go out, so an earlier
        // round does not count toward this one.
        nowData = 0;
        for(int i = 0 ; i < deviceInfos.size() ; i ++){
            deviceSerial = deviceInfos.get(i).getDeviceSerial();
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("accessToken", elseBean.getAccessToken());
            map.put("deviceSerial", deviceSerial);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/device/camera/list", map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {
                    nowData ++;
                    String cameraList = response.body().string();
                    Log.d("EditActivity", "result=" + cameraList);
                    deviceData.add(cameraList);
                    // Only the response that brings the count to the device total starts the UI
                    // step. Failed requests are not counted, so one failure stops the list from
                    // being shown.
                    if (nowData == deviceInfos.size()) {//所有摄像头数据获取完
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCamerResults(deviceData , elseBean, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
                            }
                        });
                    }
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity", "failed");
                }
            });
        }
    }


    List<String> status = new LinkedList<>();

    /**
     * Builds the online-camera list. Responses are matched to devices by deviceSerial, not by
     * position, so the order of deviceData does not matter.
     */
    private void getCamerResults(List<String> result, ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {
        cameraInfos.clear();
        status.clear();
        List<ElseBean> elseBeans = new LinkedList<>();
        // The outer loop runs in device order, so status entries are appended in the same device
        // order as cameraList.
        for (int i = 0; i < deviceInfos.size(); i++) {//遍历设备
            for (int k = 0; k < result.size(); k++) {//遍历所有解析结果

                try {
                    JSONObject jsonObject1 = new JSONObject(result.get(k));
                    String data1 = jsonObject1.getString("data");
                    Log.d("EditActivity", "data=" + data1);
                    JSONArray jsonArray1 = new JSONArray(data1);
                    for (int j = 0; j < jsonArray1.length(); j++) {//遍历每个数据

                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                        if (jsonObject.has("deviceSerial")) {

                            String devicesn = jsonObject.getString("deviceSerial");//解析的设备系列号

                            if (devicesn.equals(deviceInfos.get(i).getDeviceSerial())) {//根据系列号判断在线

                                if (jsonObject.has("status")) {

                                    String mId = jsonObject.getString("status");
                                    Log.d("EditActivity", "mId=" + mId);
                                    // Every matched camera adds a status entry, whatever its
                                    // value. This keeps status.size() - 1 aligned with the
                                    // camera's position in cameraList.
                                    status.add(mId);
                                    if (mId.equals("1")) {
                                        ElseBean elseBean1 = new ElseBean();
                                        elseBean1.setTalk(deviceInfos.get(i).isSupportTalk().getCapability());
                                        elseBean1.setAccessToken(elseBean.getAccessToken());
                                        elseBean1.setId(elseBean.getId());
                                        elseBean1.setSubpageid(elseBean.getSubpageid());
                                        // Example: device A has 2 cameras and device B has 1. B's
                                        // camera adds the third status entry, so it reads
                                        // cameraList index 2. Only cameras with status "1" become
                                        // list items.
                                        elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + cameraList.get(status.size() - 1).getCameraName());
                                        elseBean1.setName(cameraList.get(status.size() - 1).getCameraName());
                                        elseBeans.add(elseBean1);
                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // This adapter is built with false, while the model lists are built with true.
        elseAdapter = new ElseAdapter(this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // index is 1-based, so the first row gets index 1.
                int index = position + 1;
                ElseBean elseBean1 = elseBeans.get(position);
                elseBean1.setIndex(index);
                showCameraSet(elseBean1, zoneId, zoneName, className, classMode, subpageid, isSwitchPage);
            }
        });
        tv_name.setText(classMode);
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentTv = tv_name.getText().toString();
                // Navigation goes up only while the title still shows classMode. A later screen
                // that changed the title makes this listener do nothing.
                if (classMode.equals(currentTv)) {
                    tv_name.setText(className);
                    showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * Builds a camera's settings list. The monitor entry is always shown. The intercom entry is
     * shown only when the camera's talk capability is non-zero.
     */
    private void showCameraSet(ElseBean elseBean, String zoneId, String zoneName, String className, String classMode, String subpageid, boolean isSwitchPage) {

        //设置页面

        List<ElseBean> elseBeans = new ArrayList<>();
        ElseBean elseBean2 = new ElseBean();
        if (action == 2) {
            elseBean2.setAction(2);
        }
        elseBean2.setId(elseBean.getId());
        elseBean2.setSubpageid(subpageid);
        elseBean2.setTitle(elseBean.getTitle() + "." + getString(R.string.monitor));
        elseBean2.setDelay(2);
        elseBean2.setIndex(elseBean.getIndex());
        elseBean2.setSet(1);//监控
        elseBean2.setName(getString(R.string.monitor));
        elseBean2.setGrade(3);
        elseBean2.setModel("digitals");
        elseBean2.setType("4");
        elseBean2.setValue("31");
        elseBean2.setChannelNo(elseBean.getChannelNo());
        elseBean2.setDeviceSerial(elseBean.getDeviceSerial());

        ElseBean elseBean3 = new ElseBean();
        if (action == 2) {
            elseBean3.setAction(2);
        }
        elseBean3.setId(elseBean.getId());
        elseBean3.setSubpageid(subpageid);
        elseBean3.setTitle(elseBean.getTitle() + "." + getString(R.string.intercom));
        elseBean3.setDelay(2);
        elseBean3.setIndex(elseBean.getIndex());
        elseBean3.setSet(2);//对讲
        elseBean3.setName(getString(R.string.intercom));
        elseBean3.setGrade(3);
        elseBean3.setModel("digitals");
        elseBean3.setType("4");
        elseBean3.setValue("31");
        elseBean3.setChannelNo(elseBean.getChannelNo());
        elseBean3.setDeviceSerial(elseBean.getDeviceSerial());
        elseBeans.add(elseBean2);
        if(elseBean.getTalk() != 0){
            elseBeans.add(elseBean3);
        }
        // action is reset after both entries are built, so a later visit starts without it.
        action = 0;
        elseAdapter = new ElseAdapter(this, elseBeans, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_name.setText(className);
                showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
            }
        });
    }


    /**
     * Returns true only when the first Streaming property row has a non-empty appkey and secret.
     * In that case its credentials, preset and token are copied into elseBean. Other rows are
     * ignored.
     */
    private boolean isShowStreaming(ItemsBean itemsBean, ElseBean elseBean) {
        boolean isShow = false;
        List<SystemModel> itemBeans = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
        if (itemBeans != null && itemBeans.size() > 0) {
            SystemModel streamingModel = itemBeans.get(0);
            if (streamingModel.getAppkey() != null && !streamingModel.getAppkey().equals("") && streamingModel.getSecret() != null &&
                    !streamingModel.getSecret().equals("")) {
                isShow = true;
                elseBean.setAppkey(streamingModel.getAppkey());
                elseBean.setSecret(streamingModel.getSecret());
                elseBean.setPreset(streamingModel.getPreset());
                elseBean.setAccessToken(streamingModel.getAccessToken());
                elseBean.setExpireTime(streamingModel.getExpireTime());
            }
        }
        return isShow;
    }

    /**
     * SubMenu, Camera and Blind first go to the item list. Other class models show their device or
     * scene list directly.
     */
    private void showModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean ceBeans, boolean isSwitchPage) {
        if (!classModel.equals("SubMenu") && !classModel.equals("Camera") && !classModel.equals("Blind")) {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            // Scenes merge "diys" then "systems" rows and sort them with
            // OrderStringUtils.listSort. A null query result counts as empty.
            if (classModel.equals("Scene")) {
                List<SystemModel> sceneList = new LinkedList<>();
                List<SystemModel> sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneId);
                List<SystemModel> sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneId);
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    for (SystemModel sceneModel : OrderStringUtils.listSort(sceneList)) {
                        ElseBean sceneBean = new ElseBean();
                        sceneBean.setId(sceneModel.getId());
                        sceneBean.setName(sceneModel.getName());
                        sceneBean.setTitle(zoneName + "." + className + "." + sceneModel.getName());
                        sceneBean.setDelay(2);
                        sceneBean.setModel("digitals");
                        sceneBean.setType("1");
                        sceneBean.setValue("31");
                        // Integer.parseInt throws NumberFormatException for a did that is not
                        // numeric.
                        if (sceneModel.getDid() != null) {
                            sceneBean.setDid(Integer.parseInt(sceneModel.getDid()));
                        }
                        modelList.add(sceneBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                queryLightDevice(modelList, zoneId, zoneName, className, classModel, ceBeans);
            } else if (classmodel.equals("Blind")) {
                queryBlind(modelList, zoneId, zoneName, className, ceBeans);
            } else if (classModel.equals("Security")) {
                queryDevice(modelList, zoneId, zoneName, className, classModel, ceBeans);
            } else {
                showSubModel(modelList, zoneId, zoneName, className, itemsBean, ceBeans);
            }
            elseAdapter = new ElseAdapter(this, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ElseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean clickedBean = modelList.get(position);
                    // Only rows marked hasNext open a child list. Other taps do nothing here.
                    if (clickedBean.isHasNext()) {
                        showLightChildModelList(zoneId, zoneName, className, classModel, ceBeans, isSwitchPage, clickedBean);
                    }
                }
            });
            // Scene, Light and Security go up to the class list. Every other model goes up to the
            // item list stored in classid.
            if (!classModel.equals("Scene") && !classModel.equals("Light") && !classModel.equals("Security")) {
                if (classmodel.equals("Blind")) {
                    tv_name.setText(className);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String currentTv = tv_name.getText().toString();
                            if (className.equals(currentTv)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                } else {
                    String nameInfo = itemName;
                    tv_name.setText(nameInfo);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String currentTv = tv_name.getText().toString();
                            if (nameInfo.equals(currentTv)) {
                                tv_name.setText(className);
                                showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                }
            } else {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentTv = tv_name.getText().toString();
                        if (className.equals(currentTv)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneId, zoneName, isSwitchPage);
                        }
                    }
                });
            }
        } else {
            //子菜单、摄像头、窗帘先进入项目列表
            classmodel = classModel;
            // classmodel is saved before showItemList so that the next pass can see which class
            // led here. classid is set after the call returns.
            showItemList(zoneId, zoneName, className, ceBeans.getSubpageid(), isSwitchPage);
            classid = ceBeans.getSubpageid();
        }
    }

    /**
     * Child rows are read with category "analogs-" plus the parent's id, and the parent's
     * subpageid is passed as the zone argument.
     */
    private void showLightChildModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean subpageid, boolean isSwitchPage, ElseBean elseBeanParam) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> querMoldes = loadSystemModelDataList(elseBeanParam.getModel(), elseBeanParam.getSubpageid(), "analogs-" + elseBeanParam.getId());
        if (querMoldes != null && querMoldes.size() > 0) {
            for (SystemModel childModel : querMoldes) {
                ElseBean childBean = new ElseBean();
                childBean.setId(childModel.getId());
                childBean.setName(childModel.getName());
                childBean.setTitle(zoneName + "." + elseBeanParam.getName() + "." + childModel.getName());
                childBean.setDelay(2);
                childBean.setAction(0);
                childBean.setValue("" + childModel.getCurrent());
                childBean.setType(childModel.getType());
                String category = childModel.getCategory();
                // Example: a category of "analogs-12" is stored as model "analogs". Other
                // categories are kept as they are.
                if (category.startsWith("analogs-")) {
                    category = category.split("-")[0];
                }
                childBean.setModel(category);
                childBean.setMin(childModel.getMin());
                childBean.setMax(childModel.getMax());
                if (childModel.getDid() != null) {
                    childBean.setDid(Integer.parseInt(childModel.getDid()));
                }
                modelList.add(childBean);
            }
        }
        //这些设备类型额外添加模式项
        if (querMoldes != null && querMoldes.size() > 0 && querMoldes.get(0).getDid() != null && (querMoldes.get(0).getDid().equals("35")
                || querMoldes.get(0).getDid().equals("39") || querMoldes.get(0).getDid().equals("4")
                || querMoldes.get(0).getDid().equals("5") || querMoldes.get(0).getDid().equals("81")
                || querMoldes.get(0).getDid().equals("82"))) {
            // The mode item is added only when the first child's did is one of the listed values.
            // Its id, value, type and range all come from that first child.
            SystemModel firstModel = querMoldes.get(0);
            ElseBean modeBean = new ElseBean();
            modeBean.setId(firstModel.getId());
            modeBean.setName("mode");
            modeBean.setDeal(firstModel.getDid());
            modeBean.setTitle(zoneName + "." + elseBeanParam.getName() + ".mode");
            modeBean.setDelay(2);
            modeBean.setAction(0);
            modeBean.setValue("" + firstModel.getCurrent());
            modeBean.setType(firstModel.getType());
            String category = firstModel.getCategory();
            if (category.startsWith("analogs-")) {
                category = category.split("-")[0];
            }
            modeBean.setModel(category);
            modeBean.setMin(firstModel.getMin());
            modeBean.setMax(firstModel.getMax());
            // did was already checked for null in the condition above, so only a non-numeric value
            // can make this parse fail.
            modeBean.setDid(Integer.parseInt(firstModel.getDid()));
            modelList.add(modeBean);
        }
        elseAdapter = new ElseAdapter(this, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(elseBeanParam.getName());
        // Going up rebuilds the class model list from the original arguments instead of restoring
        // the previous adapter.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_name.setText(className);
                showModelList(zoneId, zoneName, className, classModel, subpageid, isSwitchPage);
            }
        });
    }

    /**
     * Returns null when the DAO is missing or the query throws, so callers must treat null as
     * empty.
     */
    private List<SystemModel> loadSystemModelDataList(String model, String zoneId, String category) {
        List<SystemModel> list = null;
        try {
            SystemModelDao systemModelDao = this.systemModelDao;
            if (systemModelDao == null) {
                return null;
            }
            list = systemModelDao.queryForcat(sn, model, zoneId, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds rows of the given type for this zone and subpage. Rows with a null type or type "0" are
     * skipped.
     */
    private void queryDevice(List<ElseBean> modelList, String zoneId, String zoneName, String className, String type, ElseBean subpage) {
        List<SystemModel> systemModels = systemModelDao.queryFordata(sn, type, zoneId, subpage.getSubpageid());
        if (systemModels != null && systemModels.size() > 0) {
            for (SystemModel deviceModel : systemModels) {
                if (deviceModel.getType() != null && !deviceModel.getType().equals("0")) {
                    ElseBean deviceBean = new ElseBean();
                    deviceBean.setId(deviceModel.getId());
                    deviceBean.setName(deviceModel.getName());
                    deviceBean.setTitle(zoneName + "." + className + "." + deviceModel.getName());
                    deviceBean.setDelay(2);
                    deviceBean.setAction(0);
                    deviceBean.setValue("" + deviceModel.getCurrent());
                    deviceBean.setType(deviceModel.getType());
                    deviceBean.setModel(deviceModel.getCategory());
                    deviceBean.setMin(deviceModel.getMin());
                    deviceBean.setMax(deviceModel.getMax());
                    if (deviceModel.getDid() != null) {
                        deviceBean.setDid(Integer.parseInt(deviceModel.getDid()));
                    }
                    modelList.add(deviceBean);
                }
            }
        }
    }
}
