package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ReleveAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.openapi.EZOpenSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//弹出页面
public class PopView {
    /**
     * All state is static, so there is one popup per process. reScenePage, recyclerView, tv_name,
     * iv_up, c, the two DAOs and sn must be assigned before any show method runs, because they are
     * used without null checks.
     */
    static boolean isAuthorize = false;
    private static List<ItemsBean> itemsBeans;
    private static ElseBean authModel = new ElseBean();
    public static LinearLayout reScenePage;
    public static RecyclerView recyclerView;
    public static TextView tv_name;
    public static String sn, classid, classesid;
    public static SystemModelDao systemModelDao;
    public static ItemsBeanDao itemsBeanDao;
    public static ImageView iv_up;
    public static String mode = "";
    public static String subModel = "";
    public static Activity c;
    public static ReleveAdapter elseAdapter;
    public static int isColor = 0;
    public static List<ElseBean> checkedList = new ArrayList<>();
    public static String classmodel = "";

//-------------------------------------------------------------------------

    //点击场景、布防页面
    public static void showModelList(final String zoneid, final String zoneName, final String className, String classModel, ElseBean ceBeans, boolean isSwitchPage, String mode) {
        if (classModel.equals("SubMenu") || classModel.equals("Camera") || classModel.equals("Blind")) {
            // Store the model before calling showItemList, which reads classmodel to choose
            // between the Blind query and the ordinary item query.
            classmodel = classModel;
            showItemList(zoneid, zoneName, className, ceBeans.getSubpageid(), isSwitchPage);
            // classid is set after the list is shown, and the back handlers below use it to return
            // to this sub-page's item list.
            classid = ceBeans.getSubpageid();

        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, ceBeans.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            if (classModel.equals("Scene")) {//场景
                List<SystemModel> sceneList1 = null;
                List<SystemModel> sceneList2 = null;
                List<SystemModel> sceneList = new LinkedList<>();
                // Mode "7" lists only user-defined (diys) scenes. Every other mode also adds the
                // system scenes.
                if (mode.equals("7")) {
                    sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneid);
                } else {
                    sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneid);
                    sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneid);
                }
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    // The two lists are merged first and then sorted once, so diys and system
                    // scenes end up mixed in listSort order rather than grouped.
                    sceneList = OrderStringUtils.listSort(sceneList);
                    for (int i = 0; i < sceneList.size(); i++) {
                        SystemModel systemModel = sceneList.get(i);
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(zoneName + "." + systemModel.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(systemModel.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                // isColor takes priority over mode: 1 selects dimming and 2 selects colour. Only
                // any other value falls through to the mode "6" RGB check.
                if (isColor == 1) {
                    queryDimming(modelList, zoneid, zoneName, className, classModel, ceBeans);
                } else if (isColor == 2) {
                    queryColor(modelList, zoneid, zoneName, className, classModel, ceBeans);
                } else {
                    if (mode.equals("6")) {
                        queryRGBLight(modelList, zoneid, zoneName, className, classModel, ceBeans);
                    } else {
                        queryLightDevice(modelList, zoneid, zoneName, className, classModel, ceBeans);
                    }
                }
            } else {

                // This tests the stored field classmodel, not the classModel parameter, so the
                // Blind branch runs only when an earlier call entered a Blind sub-page and the
                // field has not been cleared since.
                if (classmodel.equals("Blind")) {
                    queryBlind(modelList,zoneid,zoneName,className,ceBeans,mode);
                }else {
                    if (classModel.equals("Security")) {//布防模块
                        queryDevice(modelList,zoneid,zoneName,className,classModel,ceBeans);

                    } else {
                        showSubModel(modelList,zoneid, zoneName, className, itemName, ceBeans );
                    }
                }


            }

            // A new adapter is built on every navigation step, but the same checkedList instance
            // goes to each one.
            elseAdapter = new ReleveAdapter(c, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the modelList captured above. Only entries flagged
                    // isHasNext open a child list, so other taps do nothing here.
                    ElseBean elseBean=modelList.get(position);
                    if (elseBean.isHasNext()){
                        showLightChildModelList(zoneid, zoneName, className, classModel, ceBeans, isSwitchPage, elseBean);
                    }
                }
            });

            if (classModel.equals("Scene") || classModel.equals("Light") || classModel.equals("Blind") || classModel.equals("Security")) {
                tv_name.setText(className);
                // The back arrow acts only while the title still shows className. A tap after the
                // title has changed does nothing.
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneid, zoneName, isSwitchPage, classesid);
                        }
                    }
                });
            } else {
                if (classmodel.equals("Blind")) {
                    tv_name.setText(className);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (className.equals(name)) {
                                tv_name.setText(zoneName);
                                showItemList(zoneid, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                } else {
                    // The title here is the name of the item found for this sub-page. It stays
                    // null when itemsBeanDao has no matching row.
                    String nameInfo = itemName;
                    tv_name.setText(nameInfo);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = tv_name.getText().toString();
                            if (nameInfo.equals(name)) {
                                tv_name.setText(className);
                                showItemList(zoneid, zoneName, className, classid, isSwitchPage);
                            }
                        }
                    });
                }
            }
        }
    }



    //点击平台和设备的子页面
    public static void showItemList(String zoneid, String zoneName, String className, String subpageid, boolean isSwitchPage) {
        // Builds the item list for a sub-page. For Blind it lists analog channels; otherwise it
        // lists stored items, filtered according to isSwitchPage and subModel.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            if (systemModels != null && systemModels.size() > 0) {
                for (int i = 0; i < systemModels.size(); i++) {
                    SystemModel systemModel = systemModels.get(i);
                    // Channels with a command are kept only if the command does not contain
                    // "angle" and the type is set and not "0". Channels without a command need
                    // only the type check.
                    if (systemModel.getCommand() != null) {
                        //定义一个condition： 如果command不包含"angle"并且type不为null，且type不等于0，那么就执行将数据添加到itemList中的操作
                        boolean condition = !systemModel.getCommand().contains("angle") && systemModel.getType() != null && !systemModel.getType().equals("0");
                        if (condition) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid(systemModel.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    }else if (systemModel.getType() != null && !systemModel.getType().equals("0")){
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(systemModel.getCurrent() + "");
                        elseBean.setType(systemModel.getType());
                        elseBean.setPreset(systemModel.getRoomid());
                        elseBean.setModel("analogs");
                        elseBean.setMin(systemModel.getMin());
                        elseBean.setMax(systemModel.getMax());
                        elseBean.setSubpageid(systemModel.getSubpageid() + "");
                        itemList.add(elseBean);
                    }
                }
            }

        } else {
            // This local list shadows the static itemsBeans field, which is left unchanged.
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneid, subpageid);

            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (int i = 0; i < itemsBeans.size(); i++) {
                    ItemsBean itemsBean = itemsBeans.get(i);
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());
                    elseBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        elseBean.setAction(2);
                    } else {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                    }
                    elseBean.setDelay(2);
                    if (isSwitchPage) {
                        // On a switch page, a Streaming item gets its web mode and service from
                        // the first "property" record and is shown only if isShowStreaming accepts
                        // it. Every other model is always added as a digital entry.
                        if (itemsBean.getModels().equals("Streaming")) {
                            List<SystemModel> list = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
                            if (list != null && list.size() > 0) {
                                SystemModel systemModel = list.get(0);
                                elseBean.setWeb_mode(systemModel.getWeb_mode());
                                elseBean.setWeb_service(systemModel.getWeb_service());
                            }
                            elseBean.setModel(itemsBean.getModels());
                            if (isShowStreaming(itemsBean, elseBean)) {
                                itemList.add(elseBean);
                            }
                        } else {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        }

                    } else {
                        // An empty subModel means no filter, so every item is listed. Otherwise
                        // only items whose model equals subModel are kept.
                        if (TextUtils.isEmpty(subModel)) {
                            elseBean.setModel(itemsBean.getModels());
                            itemList.add(elseBean);
                        } else {
                            if (itemsBean.getModels().equals(subModel)) {
                                elseBean.setModel(itemsBean.getModels());
                                itemList.add(elseBean);
                            }
                        }
                    }
                }
            }
        }
        tv_name.setText(className);
        elseAdapter = new ReleveAdapter(c, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Off a switch page, a tap descends into the model list. On a switch page only
                // Streaming items respond: web service 1 with web mode 1 goes through server
                // authorization, and everything else goes to getCameraList.
                if (!isSwitchPage) {
                    showModelList(zoneid, zoneName, className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage, mode);

                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        if (itemList.get(position).getWeb_service() == 1) {
                            if (itemList.get(position).getWeb_mode() == 1) {
                                getAuthorizeData(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            } else {
                                getCameraList(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            }
                        } else {
                            getCameraList(itemList.get(position), zoneid, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                        }
                    }
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing classmodel on the way back keeps later calls from taking the Blind
                // branches that depend on this field.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneid, zoneName, isSwitchPage, classesid);
                }
            }
        });
    }

    /**
     * Fetches a camera access token from the server and then the trusted device list. If the
     * request fails it only logs, and the user sees no message.
     */
    private static void getAuthorizeData(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        //1.判断网络是否连接
        if (NetUtils.isNetworkAvailable(c)) {
            // The token is the MD5 of the pipe-joined command, sn and idcode. For sn "A1" and
            // idcode "B2" the hashed text is "cmd=getdata|sn=A1|idcode=B2". idcode itself is never
            // sent, only this hash.
            String token = MD5Utils.md5("cmd=getdata|sn=" + App.getInstance().systemBean.getSn() + "|idcode=" + App.getInstance().systemBean.getIdcode());
            // ConcurrentSkipListMap keeps the keys sorted, so the parameters iterate as clientsid,
            // cmd, data_type, sn, token.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", App.getInstance().systemBean.getSn());
            map.put("clientsid", App.getInstance().systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("token", token);
            NetUtils mUtils = NetUtils.getInstance();
            mUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("TAG", "result received");
                    setAuthorizeData(result, elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG", "failed");
                }
            });
        } else {
            Toast.makeText(c, c.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private static void setAuthorizeData(String string, ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        String expireTime = "";
        if (string != null) {
            try {
                // The result code is nested as response.args.result, and each level is a JSON
                // string that is parsed again. A missing level leaves result empty, which takes
                // the Toast branch.
                JSONObject jsonObject = new JSONObject(string);
                String result = "";
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.has("args")) {
                        String args = jsonObject1.getString("args");
                        JSONObject jsonObject2 = new JSONObject(args);
                        if (jsonObject2.has("result")) {
                            result = jsonObject2.getString("result");
                        }
                    }
                }
                // data is required. A missing key throws JSONException, which the catch below only
                // logs, so nothing further happens on screen.
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String accessToken = "";
                if (jsonObject1.has("access_token")) {
                    accessToken = jsonObject1.getString("access_token");
                    Log.d("TAG", "accessToken received");
                }

                if (jsonObject1.has("expires_in")) {
                    expireTime = jsonObject1.getString("expires_in");
                    Log.d("TAG", "expires_in=" + expireTime);
                }

                // authModel and isAuthorize change only when a non-empty token arrives. Otherwise
                // getTrustList below gets the token from an earlier authorization, or none if
                // there was never one.
                if (!TextUtils.isEmpty(accessToken)) {
                    authModel = (ElseBean) SerializableUtils.copy(elseBean);
                    authModel.setAccessToken(accessToken);
                    authModel.setExpireTime(expireTime);
                    isAuthorize = true;
                }

                // result is reassigned above, so it is not effectively final; this copy is what
                // lets the Runnable capture it.
                String finalResult = result;
                // The network callback hands its UI work to the main thread through runOnUiThread,
                // both here and in setTrustList.
                c.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult.equals("pass") || finalResult.equals("ok")) {
                            getTrustList(authModel.getAccessToken(), elseBean, zoneName, className, name, subpageid, zoneid, isSwitchPage);
                        } else {
                            Toast.makeText(c, finalResult, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests only the first page (start 0, size 50), so at most 50 trusted devices are listed.
     */
    private static void getTrustList(String accessToken, ElseBean elseBean, String zoneName, String className, String name, String subpageid, String zoneid, boolean isSwitchPage) {
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("accessToken", accessToken);
        map.put("version", "3.0");
        map.put("pageStart", "0");
        map.put("pageSize", "50");
        NetUtils mUtils = NetUtils.getInstance();
        mUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/trust/device/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                setTrustList(result, accessToken, elseBean, zoneName, className, name, subpageid, zoneid, isSwitchPage);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }
        });

    }

    /**
     * Builds one row per camera. Entries lacking deviceSerial or cameraName are skipped, and
     * channelNo defaults to 0 when absent.
     */
    private static void setTrustList(String string, String accessToken, ElseBean elseBean, String zoneName, String className, String name, String subpageid, String zoneid, boolean isSwitchPage) {
        try {
            List<ElseBean> elseBeans = new LinkedList<>();
            JSONObject jsonObject = new JSONObject(string);
            String data = jsonObject.getString("data");
            Log.d("TAG", "data=" + data);
            JSONArray jsonArray = new JSONArray(data);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object1 = jsonArray.getJSONObject(j);
                String deviceSerial = "";
                String cameraName = "";
                int channelNo = 0;
                if (object1.has("deviceSerial")) {
                    if (object1.has("deviceSerial")) {
                        deviceSerial = object1.getString("deviceSerial");
                    }
                    if (object1.has("cameraName")) {
                        cameraName = object1.getString("cameraName");
                        Log.d("TAG", "channelName=" + cameraName);
                    }
                    if (object1.has("channelNo")) {
                        channelNo = Integer.parseInt(object1.getString("channelNo"));
                        Log.d("TAG", "channelNo=" + channelNo);
                    }
                    if (!TextUtils.isEmpty(deviceSerial)) {
                        if (!TextUtils.isEmpty(cameraName)) {
                            ElseBean elseBean1 = new ElseBean();
                            elseBean1.setTalk(1);
                            elseBean1.setAccessToken(accessToken);
                            elseBean1.setId(elseBean.getId());
                            elseBean1.setSubpageid(elseBean.getSubpageid());
                            elseBean1.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + cameraName);
                            elseBean1.setName(cameraName);
                            elseBean1.setDeviceSerial(deviceSerial);
                            elseBean1.setChannelNo(channelNo);
                            elseBeans.add(elseBean1);
                        }
                    }
                }
            }

            c.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elseAdapter = new ReleveAdapter(c, elseBeans, false, checkedList, isSwitchPage);
                    recyclerView.setAdapter(elseAdapter);
                    elseAdapter.setItemClickListener(new ReleveAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The index passed on is one-based: the row at position 0 gets index
                            // 1. It is also written into the listed bean itself.
                            int index = position + 1;
                            ElseBean elseBean1 = elseBeans.get(position);
                            elseBean1.setIndex(index);
                            showCameraSet(elseBean1, zoneid, zoneName, className, name, subpageid, isSwitchPage, index);
                        }
                    });
                    // Back from the camera list returns to the item list of the same sub-page.
                    tv_name.setText(name);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nameInfo = tv_name.getText().toString();
                            if (name.equals(nameInfo)) {
                                tv_name.setText(className);
                                showItemList(zoneid, zoneName, className, subpageid, isSwitchPage);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Initialises the SDK with the item's app key on every call, then decides between reusing the
     * token and fetching a new one.
     */
    public static void getCameraList(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        EZOpenSDK.initLib(App.getInstance(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("PopView", "设置授权token");
        }
        // A fresh token is requested when the SDK has no token, when the bean has no expiry, or
        // when the gap TimeUtils reports is 1 or less. Only a larger gap lists devices directly.
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null) {
            Date current = new Date(System.currentTimeMillis());
            Log.d("PopView", "current=" + System.currentTimeMillis());
            // The expiry string is read as epoch milliseconds.
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("PopView", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(current, expire);
            Log.d("PopView", "time=" + time);
            if (time <= 1) {
                getAccessToken(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
            }
        } else {
            getAccessToken(elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);
        }
    }

    /**
     * Requests a token using the item's app key and secret. parseResult continues the flow, and a
     * failure is only logged.
     */
    public static void getAccessToken(ElseBean elseBean, String zoneid, String zoneName, String className, String name, String subpageid, boolean isSwitchPage) {
        //1.判断网络是否连接
        if (NetUtils.isNetworkAvailable(c)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());
            NetUtils mUtils = NetUtils.getInstance();
            mUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {

                    String result = response.body().string();

                    Log.d("PopView", "result received");
                    parseResult(result, elseBean, zoneid, zoneName, className, name, subpageid, isSwitchPage);

                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("PopView", "failed");
                }
            });
        } else {
            Toast.makeText(c, c.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

}
