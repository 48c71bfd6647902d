/*
 * Shows one controller system's rooms, services and devices in three linked lists, and lets the
 * user filter, open and add devices. onCreate reads the passed systemBean and the stored servers.
 * It then binds the three RecyclerViews to list fields and posts a signed request. parseVerify
 * turns the JSON reply into rooms, services and devices, caches the devices in the local database
 * and refreshes the views. Room and service clicks narrow the visible devices through selectzoneid
 * and selectsubpageid, where 0 stands for the "全部" entry. Child screens return edited lists
 * through onActivityResult, which rebuilds the same lists and keeps the current selection.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.BLEDeviceAdapter;
import com.zenvotor.smartphone.adapter.BLERoomTopAdapter;
import com.zenvotor.smartphone.adapter.BLEServiceAdapter;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceBeanDao;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handlers, parseVerify and onActivityResult all share state through the list and
 * selection fields below, and all of them run on the main thread.
 */
public class BLESystemHomeActivity extends AppCompatActivity {

    //Room、Service、Device
    @BindView(R.id.ble_room_list)
    RecyclerView ble_room_list;

    @BindView(R.id.ble_room_manage)
    ImageView ble_room_manage;

    @BindView(R.id.ble_service_list)
    RecyclerView ble_service_list;

    @BindView(R.id.ble_device_list)
    RecyclerView ble_device_list;

    /**
     * Each adapter is created once in setView over one list field and is refreshed only with
     * notifyDataSetChanged. For that reason the code clears and refills roomitemsBeans,
     * serviceitemsBeans and tempdeviceitemsBeans in place and never reassigns them.
     */
    private BLERoomTopAdapter roomTopAdapter;
    private BLEServiceAdapter serviceTopAdapter;
    private BLEDeviceAdapter deviceAdapter;

    /**
     * Local cache of device rows. parseVerify's background thread deletes every row and writes the
     * newly visible devices.
     */
    private DeviceBeanDao daliModelDao = new DeviceBeanDao(this);

    /**
     * Zoneid of the selected room, where 0 means the "全部" room. A room click sets it, parseVerify
     * resets it, and the service click and onActivityResult read it to filter.
     */
    private int selectzoneid = 0;
    /**
     * Subpageid of the selected service, where 0 means the "全部" service. Both a room click and
     * parseVerify reset it to 0.
     */
    private int selectsubpageid = 0;

    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    /**
     * Filled from the database in getData and used only to build httpUrl.
     */
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;

    //获取设置或者切换的systemBean
    private SystemBean systemBean;

    /**
     * Rooms in the top list. After parseVerify, index 0 is the "全部" entry with zoneid 0, followed
     * by one entry per zone in reply order.
     */
    private List<DeviceBean> roomitemsBeans = new ArrayList<>();
    /**
     * Services currently shown: a "全部" entry first, then the entries of allserviceitemsBeans that
     * pass the room filter.
     */
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();
    /**
     * Every service across all zones, with no filtering. The shown service list is always rebuilt
     * from this list.
     */
    private List<DeviceBean> allserviceitemsBeans = new ArrayList<>();
    /**
     * All devices left after the zoneid 0 filter. It is the source that every device filter reads
     * from.
     */
    private List<DeviceBean> deviceitemsBeans = new ArrayList<>();
    /**
     * The visible subset that backs deviceAdapter. Device-click positions index into this list,
     * not into deviceitemsBeans.
     */
    private List<DeviceBean> tempdeviceitemsBeans = new ArrayList<>();

    private String outtradenostr = "";

    private Gson gson = new Gson();

    private PopupWindow blemenuPopup;
    private LayoutInflater inflater;


    /**
     * The activity is not finished here; only the buttons of the dialog decide whether to leave
     * and where to go.
     */
    @OnClick(R.id.ble_back)
    public void setBack() {
        //返回时弹出上一页和首页的选项对话框
        showThreeOptionDialog();
    }

    //添加弹出菜单
    @OnClick(R.id.ble_add)
    public void setBleAdd() {
        // The popup and its listeners are built anew on each tap and stored in blemenuPopup, which
        // the menu handlers dismiss.
        showBleMenu();
    }

    //设置菜单
    @OnClick(R.id.ble_setting)
    public void setBleSettings() {
        // Started with startActivity, so no result comes back to onActivityResult from this
        // screen.
        Intent intent = new Intent(this, BLESystemMyActivity.class);
        intent.putExtra("systemBean", systemBean);
        intent.putExtra("isFromHome", true);
        intent.putExtra("isEditType", -1);
        intent.putExtra("isActionType", -1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the binding must happen before
        // setView touches the bound views.
        setContentView(R.layout.activity_blesystem_home);
        //butterknife
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // getData has to run first, because setView's listeners and the request both read
        // systemBean and httpUrl.
        getData();
        setView();
        try {
            //获取room,service,device
            requestOrderlistManage();
        } catch (ParseException e) {
            // Other exceptions inside requestOrderlistManage are already caught and logged there.
            // Only ParseException reaches this point, and it is rethrown unchecked, so onCreate
            // fails.
            throw new RuntimeException(e);
        }
    }

    private void getData(){
        Intent intent=getIntent();
        //获取传递过来的systemBean
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        //获取服务器IP和端口
        serversBeans = serversBeanDao.queryForAll();
        // Every stored server record is handed to HttpUrl, and the request URL is built from
        // httpUrl.URL3.
        httpUrl = new HttpUrl(serversBeans);

    }

    private void setView(){
        //room的manage事件监听
        ble_room_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens room management with request code 2 and passes the current room and
                // service lists. The returned lists are rebuilt in the second branch of
                // onActivityResult.
                Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemRoomListActivity.class);
                intent.putExtra("isEditType",-1);
                intent.putExtra("isActionType",-1);
                intent.putExtra("isAddDevice",false);
                intent.putExtra("systemBean",systemBean);
                intent.putExtra("isMoveDevice",false);
                intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                intent.putExtra("allserviceitemsBeans", (Serializable) allserviceitemsBeans);
                startActivityForResult(intent, 2);
            }
        });

        //房间列表adapter
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(BLESystemHomeActivity.this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        roomTopAdapter = new BLERoomTopAdapter(R.layout.item_common_bleroomlist, roomitemsBeans, BLESystemHomeActivity.this);
        ble_room_list.setLayoutManager(layoutManager);
        ble_room_list.setAdapter(roomTopAdapter);
        roomTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            //点击监听
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The copy, clear and addAll steps leave the same objects in the same order with
                // every select flag set to false. That is why position still points at the tapped
                // room on the next line.
                List<DeviceBean> tmproomitemsBeans = new ArrayList<>();
                for (DeviceBean tmproomdeviceBean : roomitemsBeans) {
                    tmproomdeviceBean.setSelect(false);
                    tmproomitemsBeans.add(tmproomdeviceBean);
                }
                roomitemsBeans.clear();
                roomitemsBeans.addAll(tmproomitemsBeans);
                DeviceBean roomdeviceBean = roomitemsBeans.get(position);
                roomdeviceBean.setSelect(true);
                roomitemsBeans.set(position, roomdeviceBean);

                // For example, tapping a room with zoneid 3 sets selectzoneid to 3 and resets the
                // service choice to "全部" by setting selectsubpageid to 0.
                selectzoneid = roomdeviceBean.getZoneid();
                selectsubpageid = 0;

                // The service list is rebuilt for the tapped room. If the room is zone 0, every
                // service is listed; otherwise only services with the same zoneid, so zone 3 keeps
                // only services whose zoneid is 3.
                serviceitemsBeans.clear();
                if (roomitemsBeans != null && roomitemsBeans.size() > 0) {
                    if (allserviceitemsBeans != null && allserviceitemsBeans.size() > 0) {
                        // The "全部" service is added only when at least one service exists. With no
                        // services the shown list stays empty, and the device list below is not
                        // rebuilt.
                        DeviceBean classdeviceBean = new DeviceBean();
                        classdeviceBean.setName("全部");
                        classdeviceBean.setZoneid(0);
                        classdeviceBean.setClassid("0");
                        classdeviceBean.setSubpageid(0);
                        classdeviceBean.setSelect(false);
                        serviceitemsBeans.add(classdeviceBean);
                        for (DeviceBean tempserviceDevice : allserviceitemsBeans) {
                            if (selectzoneid == 0) {
                                tempserviceDevice.setSelect(false);
                                serviceitemsBeans.add(tempserviceDevice);
                            } else {
                                if (roomdeviceBean.getZoneid() == tempserviceDevice.getZoneid()) {
                                    tempserviceDevice.setSelect(false);
                                    serviceitemsBeans.add(tempserviceDevice);
                                }
                            }
                        }
                    }
                    if (serviceitemsBeans != null && serviceitemsBeans.size() > 0) {
                        // The "全部" service at index 0 is highlighted, which matches the
                        // selectsubpageid reset to 0 above.
                        DeviceBean tmpservicedevice = serviceitemsBeans.get(0);
                        tmpservicedevice.setSelect(true);
                        serviceitemsBeans.set(0, tmpservicedevice);
                        // Devices are filtered by zone only here: every device is shown for zone
                        // 0, otherwise only devices with a matching zoneid.
                        tempdeviceitemsBeans.clear();
                        if (deviceitemsBeans != null && deviceitemsBeans.size() > 0) {
                            for (DeviceBean tempDevice : deviceitemsBeans) {
                                if (roomdeviceBean.getZoneid() == 0) {
                                    tempdeviceitemsBeans.add(tempDevice);
                                } else {
                                    if (tempDevice.getZoneid() == roomdeviceBean.getZoneid()) {
                                        tempdeviceitemsBeans.add(tempDevice);
                                    }
                                }
                            }
                        }
                    }
                }
                // Item clicks already run on the main thread, so the Runnable executes at once and
                // redraws all three lists.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        roomTopAdapter.notifyDataSetChanged();
                        serviceTopAdapter.notifyDataSetChanged();
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        //service的adapter
        CustomLinearLayoutManager servicelayoutManager = new CustomLinearLayoutManager(BLESystemHomeActivity.this);
        servicelayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        serviceTopAdapter = new BLEServiceAdapter(R.layout.item_common_bleservicelist, serviceitemsBeans, BLESystemHomeActivity.this);
        ble_service_list.setLayoutManager(servicelayoutManager);
        ble_service_list.setAdapter(serviceTopAdapter);
        serviceTopAdapter.setOnItemClickListener(new OnItemClickListener() {
            //点击监听
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Resets the select flags the same way as the room handler, so position still
                // indexes the tapped service.
                List<DeviceBean> tmproomitemsBeans = new ArrayList<>();
                for (DeviceBean tmproomdeviceBean : serviceitemsBeans) {
                    tmproomdeviceBean.setSelect(false);
                    tmproomitemsBeans.add(tmproomdeviceBean);
                }
                serviceitemsBeans.clear();
                serviceitemsBeans.addAll(tmproomitemsBeans);
                DeviceBean roomdeviceBean = serviceitemsBeans.get(position);
                roomdeviceBean.setSelect(true);
                serviceitemsBeans.set(position, roomdeviceBean);
                // selectzoneid is left as it is, so the chosen room keeps restricting the devices.
                selectsubpageid = roomdeviceBean.getSubpageid();

                tempdeviceitemsBeans.clear();
                if (deviceitemsBeans != null && deviceitemsBeans.size() > 0) {
                    // The clicked entry's zoneid, not its subpageid, decides whether it acts as
                    // "全部". For example, with room 2 selected and a service whose zoneid is 2 and
                    // subpageid is 5, only devices with zoneid 2 and subpageid 5 remain.
                    for (DeviceBean tempDevice : deviceitemsBeans) {
                        //未选择房间
                        if(selectzoneid==0){
                            // With no room selected, any service whose zoneid is 0 shows every
                            // device, just like the "全部" entry does.
                            if (roomdeviceBean.getZoneid() == 0) {
                                tempdeviceitemsBeans.add(tempDevice);
                            }else {
                                if (tempDevice.getSubpageid() == roomdeviceBean.getSubpageid()) {
                                    tempdeviceitemsBeans.add(tempDevice);
                                }
                            }
                        }else {
                            if (roomdeviceBean.getZoneid() == 0) {
                                if(tempDevice.getZoneid() == selectzoneid){
                                    tempdeviceitemsBeans.add(tempDevice);
                                }
                            }else {
                                if(tempDevice.getZoneid() == selectzoneid && tempDevice.getSubpageid() == roomdeviceBean.getSubpageid()){
                                    tempdeviceitemsBeans.add(tempDevice);
                                }
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        serviceTopAdapter.notifyDataSetChanged();
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        //device的adapter
        GridLayoutManager devicelayoutManager = new GridLayoutManager(BLESystemHomeActivity.this, 2);
        deviceAdapter = new BLEDeviceAdapter(R.layout.item_common_bledevicelist, tempdeviceitemsBeans, BLESystemHomeActivity.this);
        ble_device_list.setLayoutManager(devicelayoutManager);
        ble_device_list.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            //点击监听
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The bean is taken from the filtered visible list, so the position matches what
                // the user tapped.
                DeviceBean tmpcurrentBean = tempdeviceitemsBeans.get(position);
                //灯光控制页面
                Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemLightControlActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                intent.putExtra("allserviceitemsBeans", (Serializable) allserviceitemsBeans);
                intent.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                intent.putExtra("currentdeviceitemsBeans", tmpcurrentBean);
                // Opens the light control screen with request code 4 and passes the full room,
                // service and device lists along with the tapped device.
                startActivityForResult(intent, 4);
            }
        });
    }

    //POST方式获取设备列表，包含room，service,device
    private void requestOrderlistManage() throws ParseException {
        try {
            String cmd = "zone";
            String operation = "getdevicesv2";
            //                MD5加密的字段添加sn和idcode
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn()+ "|idcode=" + systemBean.getIdcode();
            //                请求参数md5生成token
            String token = MD5Utils.md5(data);

            //                语言lang
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

            // ConcurrentSkipListMap iterates its keys in sorted order: cmd, controllersid, lang,
            // operation, sid, token.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("sid", "1");
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);

            //发送POST请求
            NetUtils netUtils = NetUtils.getInstance();
            // The endpoint is the static SERVER_URL2 joined directly with this instance's URL3.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read inside the callback. parseVerify changes the adapter lists
                    // and notifies the adapters, so it is posted to the main thread.
                    String result = response.body().string();
                    //解析设备列表
                    runOnUiThread(() -> parseVerify(result));
                }
                //接口请求失败
                @Override
                public void failed(Call call, IOException e) {
                    // On failure only a log line is written; the lists keep whatever they held
                    // before and nothing is retried.
                    Log.d("TAG", "failed");
                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request, such as one from a systemBean
            // getter, is logged and nothing else happens.
            Log.d("TAG", e.getMessage());
        }
    }

    //解析设备列表，包含room，service,device
    private void parseVerify(String json) {
        try {
            JSONObject resultJson = new JSONObject(json);
            // The value is discarded, but getString throws JSONException when "msg" is missing, so
            // the reply must contain it.
            resultJson.getString("msg");
            String code = resultJson.getString("code");

            // Only code "3" is processed. Any other code leaves every list and both selections
            // unchanged.
            if(code.equals("3")){
                // getString also returns a nested object as text, so "data" may be either an
                // object or a string that holds one.
                String tempdata1 = resultJson.getString("data");
                JSONObject dataJson = new JSONObject(tempdata1);
                String data = dataJson.getString("zones");
                JSONArray zonesArray = new JSONArray(data);
                roomitemsBeans.clear();
                allserviceitemsBeans.clear();
                // A fresh reply resets both selections to "全部", which matches the select flags set
                // on the new entries.
                selectzoneid = 0;
                selectsubpageid = 0;
                //room列表首项为"全部"
                if (zonesArray.length() > 0) {
                    DeviceBean alldeviceBean = new DeviceBean();
                    alldeviceBean.setName("全部");
                    alldeviceBean.setZoneid(0);
                    alldeviceBean.setSelect(true);
                    roomitemsBeans.add(alldeviceBean);
                }
                for (int j = 0; j < zonesArray.length(); j++) {
                    JSONObject zoneObject = zonesArray.getJSONObject(j);
                    String roomName = zoneObject.getString("name");
                    // zoneid, like subpageid and class zoneid below, must be a decimal integer
                    // string. Integer.parseInt throws NumberFormatException otherwise, and the
                    // JSONException catch does not cover that.
                    String zoneIdStr = zoneObject.getString("zoneid");
                    String pic = zoneObject.getString("pic");
                    String icon =  zoneObject.getString("icon");

                    //Room
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setName(roomName);
                    deviceBean.setZoneid(Integer.parseInt(zoneIdStr));
                    deviceBean.setPic(pic);
                    deviceBean.setIcon(icon);
                    deviceBean.setSelect(false);
                    roomitemsBeans.add(deviceBean);

                    // Each class carries its own zoneid, and that value is stored rather than the
                    // zoneid of the enclosing zone.
                    String classesStr = zoneObject.getString("classes");
                    JSONArray classesArray = new JSONArray(classesStr);
                    for (int classIndex = 0; classIndex < classesArray.length(); classIndex++) {
                        JSONObject classObject = classesArray.getJSONObject(classIndex);
                        String classname = classObject.getString("name");
                        String classsubpageid = classObject.getString("subpageid");
                        String classesid = classObject.getString("classesid");
                        String classzoneid = classObject.getString("zoneid");
                        String models = classObject.getString("models");

                        //Service
                        DeviceBean classdeviceBean = new DeviceBean();
                        // models is kept as the raw string from the reply, without parsing.
                        classdeviceBean.setModels(models);
                        classdeviceBean.setName(classname);
                        classdeviceBean.setZoneid(Integer.parseInt(classzoneid));
                        classdeviceBean.setClassid(classesid);
                        classdeviceBean.setSubpageid(Integer.parseInt(classsubpageid));
                        allserviceitemsBeans.add(classdeviceBean);
                    }
                }

                //获取设备
                //list集合:relay,dimmer,key-in,din
                String connections = dataJson.getString("connections");
                // Cleared before the emptiness check, so an empty connections value leaves no
                // devices at all.
                deviceitemsBeans.clear();
                if (!TextUtils.isEmpty(connections)) {
                    JSONObject connectdata = new JSONObject(connections);
                    // Each of the four keys is optional. A key that is missing or has empty text
                    // is skipped.
                    String relayData = "";
                    if(connectdata.has("relay")){
                        relayData = connectdata.getString("relay");
                    }
                    String dimmerData = "";
                    if(connectdata.has("dimmer")){
                        dimmerData = connectdata.getString("dimmer");
                    }
                    String keyInData = "";
                    if(connectdata.has("key-in")){
                        keyInData = connectdata.getString("key-in");
                    }
                    String dinData = "";
                    if(connectdata.has("din")){
                        dinData = connectdata.getString("din");
                    }

                    // Arrays are read in the fixed order relay, dimmer, key-in, din.
                    List<String> tempListArr = new ArrayList<>();
                    if(!TextUtils.isEmpty(relayData)){
                        tempListArr.add(relayData);
                    }
                    if(!TextUtils.isEmpty(dimmerData)){
                        tempListArr.add(dimmerData);
                    }
                    if(!TextUtils.isEmpty(keyInData)){
                        tempListArr.add(keyInData);
                    }
                    if(!TextUtils.isEmpty(dinData)){
                        tempListArr.add(dinData);
                    }

                    //分类存储设备
                    List<DeviceBean> relays = new ArrayList<>();
                    List<DeviceBean> dimmers = new ArrayList<>();
                    List<DeviceBean> key_ins = new ArrayList<>();
                    List<DeviceBean> dins = new ArrayList<>();
                    for (int index = 0; index < tempListArr.size(); index++) {
                        String tempResult00 = tempListArr.get(index);
                        JSONArray tempjsonArray = new JSONArray(tempResult00);
                        for (int j = 0; j < tempjsonArray.length(); j++) {
                            String aaajsonString = tempjsonArray.getString(j);
                            // Gson maps each array element, kept as JSON text, onto a DeviceBean.
                            DeviceBean dimmer = gson.fromJson(aaajsonString, DeviceBean.class);
                            // getDid is called only when zoneid is 0 thanks to short-circuit
                            // evaluation, and in that case it must not be null.
                            if ((dimmer.getZoneid() == 0 && !dimmer.getDid().equals("149"))) {
                                //过滤掉未分配的设备,保留控制器设备
                            } else {
                                //按zoneid设置房间名
                                for (DeviceBean aaroomBean : roomitemsBeans) {
                                    // The first room with an equal zoneid wins. A kept device at
                                    // zoneid 0 therefore gets the "全部" name, because that entry
                                    // comes first.
                                    if (aaroomBean.getZoneid() == dimmer.getZoneid()) {
                                        dimmer.setZonename(aaroomBean.getName());
                                        break;
                                    }
                                }

                                //将设备添加到设备列表中
                                String classid = dimmer.getClassid();
                                //添加relays
                                if (classid.equals("11")) {
                                    // classid must be non-null. Only "11", "12", "5" and "13" are
                                    // kept, so a device with classid "7" is dropped.
                                    relays.add(dimmer);
                                } else if (classid.equals("12")) {
                                    //添加dimmers
                                    dimmers.add(dimmer);
                                } else if (classid.equals("5")) {
                                    //添加key_ins
                                    key_ins.add(dimmer);
                                } else if (classid.equals("13")) {
                                    // 添加dins
                                    dins.add(dimmer);
                                }
                            }
                        }
                    }

                    //合并集合
                    deviceitemsBeans.addAll(relays);
                    deviceitemsBeans.addAll(dimmers);
                    deviceitemsBeans.addAll(key_ins);
                    deviceitemsBeans.addAll(dins);
                }
                // Collections.sort is stable, so devices with equal channels keep the relay,
                // dimmer, key-in, din order. The comparison is numeric, so channel "2" sorts
                // before "10".
                sortAscending(deviceitemsBeans);

                //生成service列表和显示的设备列表
                serviceitemsBeans.clear();
                // Runs only when the reply had zones and classes. Otherwise serviceitemsBeans
                // stays empty and tempdeviceitemsBeans keeps its old contents.
                if (roomitemsBeans != null && roomitemsBeans.size() > 0) {
                    if (allserviceitemsBeans != null && allserviceitemsBeans.size() > 0) {
                        DeviceBean classdeviceBean = new DeviceBean();
                        classdeviceBean.setName("全部");
                        classdeviceBean.setZoneid(0);
                        classdeviceBean.setClassid("0");
                        classdeviceBean.setSubpageid(0);
                        classdeviceBean.setSelect(true);
                        serviceitemsBeans.add(classdeviceBean);
                        // Services are grouped in room order. Any whose zoneid matches no room is
                        // left out, and zoneid 0 services come first because "全部" is the first
                        // room.
                        for (DeviceBean roomdeviceBean : roomitemsBeans) {
                            for (DeviceBean tempserviceDevice : allserviceitemsBeans) {
                                if (roomdeviceBean.getZoneid() == tempserviceDevice.getZoneid()) {
                                    serviceitemsBeans.add(tempserviceDevice);
                                }
                            }
                        }
                        if (serviceitemsBeans != null && serviceitemsBeans.size() > 0) {
                            // With "全部" selected for both room and service, every device becomes
                            // visible.
                            tempdeviceitemsBeans.clear();
                            if (deviceitemsBeans != null && deviceitemsBeans.size() > 0) {
                                for (DeviceBean tempDevice : deviceitemsBeans) {
                                    tempdeviceitemsBeans.add(tempDevice);
                                }
                            }
                        }
                    }
                }

                //保存设备列表到数据库
                List<DeviceBean> savedeviceitemsBeans = new ArrayList<>(tempdeviceitemsBeans);
                // The database work runs off the main thread. It deletes every cached row one by
                // one, then writes the visible devices stamped with this system's sn.
                new Thread(() -> {
                    //清除旧数据
                    List<DeviceBean> groupList = daliModelDao.queryForAll();
                    if (groupList != null && groupList.size() > 0) {
                        for (DeviceBean daliModel : groupList) {
                            daliModelDao.delete(daliModel);
                        }
                        groupList.clear();
                    }
                    if (savedeviceitemsBeans != null && savedeviceitemsBeans.size() > 0) {
                        List<DeviceBean> aadalimodels = new ArrayList<>();
                        for (DeviceBean tempDevice : savedeviceitemsBeans) {
                            tempDevice.setSn(systemBean.getSn());
                            tempDevice.setId(tempDevice.getId());
                            aadalimodels.add(tempDevice);
                        }
                        daliModelDao.addList(aadalimodels);
                    }
                }).start();
                //更新UI界面，一定要在主线程中更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // parseVerify already runs on the main thread, so this refresh runs at
                        // once, after the background thread has only been started.
                        roomTopAdapter.notifyDataSetChanged();
                        serviceTopAdapter.notifyDataSetChanged();
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * 按channel对列表进行升序排序
         *
         * @param devices 原始设备列表
         */
        public void sortAscending ( List < DeviceBean > devices){
            // Every channel must be a decimal integer string. A null or non-numeric value makes
            // parseInt throw and stops the sort.
            Collections.sort(devices, new Comparator<DeviceBean>() {
                @Override
                public int compare(DeviceBean o1, DeviceBean o2) {
                    return Integer.compare(Integer.parseInt(o1.getChannel()), Integer.parseInt(o2.getChannel()));
                }
            });
        }

        /**
         * Returns true only if content parses as a JSON object. Any exception, including one
         * caused by null or a JSON array, yields false.
         */
        public static boolean isJsonObject (String content){
            try {
                new JSONObject(content);
                return true;
            } catch (Exception jsonException) {
            }
            return false;
        }

        /**
         * 处理新意图
         *
         * @param intent 意图
         */
        @Override
        protected void onNewIntent (Intent intent){
            super.onNewIntent(intent);
            // setIntent makes later getIntent calls see the new intent instead of the one that
            // first launched the activity.
            setIntent(intent);
            // Only an isEditNewGuide value of 1 triggers a reload. getData is not run again, so
            // systemBean and httpUrl stay as they were.
            if (getIntent().getIntExtra("isEditNewGuide", 0) == 1) {
                //新搜索设备更新
                try {
                    //获取room,service,device
                    requestOrderlistManage();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * 活动结果
         *
         * @param requestCode 请求代码
         * @param resultCode  结果代码
         * @param data        数据
         */
        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 1 comes from the "手动添加" and "蓝牙向导" menu entries, and data must be
            // non-null when the result is RESULT_OK.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                String name = data.getStringExtra("name");
                String type = data.getStringExtra("type");
                String address = data.getStringExtra("address");
                //延时打开设备列表界面
                new Handler(Looper.getMainLooper()).postDelayed(() -> {

                    Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemDeviceListActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("address", address);
                    intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                    intent.putExtra("allserviceitemsBeans", (Serializable) allserviceitemsBeans);
                    intent.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);

                    intent.putExtra("isEditType",-1);
                    intent.putExtra("isActionType",-1);
                    startActivityForResult(intent, 3);
                }, 200);

            } else if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
                //room的item
                roomitemsBeans.clear();
                // Request code 2 comes from room management and 3 from the device list. Both
                // return complete room and service lists, which replace the current ones here.
                allserviceitemsBeans.clear();
                // The returned rooms may already include a zoneid 0 entry. The "全部" room is added
                // only when none is present, which avoids a duplicate.
                boolean isExistAllRoom = false;
                List<DeviceBean> temproomitemsBeans = (List<DeviceBean>) data.getSerializableExtra("roomitemsBeans");
                for (DeviceBean aaroomdeviceBean : temproomitemsBeans) {
                    if (aaroomdeviceBean.getZoneid() == 0) {
                        isExistAllRoom = true;
                        break;
                    }
                }
                if (!isExistAllRoom) {
                    DeviceBean alldeviceBean = new DeviceBean();
                    alldeviceBean.setName("全部");
                    alldeviceBean.setZoneid(0);
                    // The "全部" highlight is kept only when no specific room was selected before
                    // the screen opened.
                    if (selectzoneid == 0) {
                        alldeviceBean.setSelect(true);
                    } else {
                        alldeviceBean.setSelect(false);
                    }
                    roomitemsBeans.add(alldeviceBean);
                }
                roomitemsBeans.addAll(temproomitemsBeans);
                //class的item
                List<DeviceBean> tempallserviceitemsBeans = (List<DeviceBean>) data.getSerializableExtra("allserviceitemsBeans");
                // The result must include "allserviceitemsBeans"; a null list makes addAll throw
                // NullPointerException.
                allserviceitemsBeans.addAll(tempallserviceitemsBeans);

                //刷新子界面
                serviceitemsBeans.clear();
                if (roomitemsBeans != null && roomitemsBeans.size() > 0) {
                    if (allserviceitemsBeans != null && allserviceitemsBeans.size() > 0) {
                        DeviceBean classdeviceBean = new DeviceBean();
                        classdeviceBean.setName("全部");
                        classdeviceBean.setZoneid(0);
                        classdeviceBean.setClassid("0");
                        classdeviceBean.setSubpageid(0);
                        // As with the room, the "全部" service stays highlighted only when
                        // selectsubpageid is 0.
                        if (selectsubpageid == 0) {
                            classdeviceBean.setSelect(true);
                        } else {
                            classdeviceBean.setSelect(false);
                        }
                        serviceitemsBeans.add(classdeviceBean);
                        for (DeviceBean tempserviceDevice : allserviceitemsBeans) {
                            // Unlike in parseVerify, services whose subpageid is 0 are left out
                            // here, and the rest are filtered by the selected room.
                            if (tempserviceDevice.getSubpageid() != 0) {
                                if (selectzoneid == 0) {
                                    serviceitemsBeans.add(tempserviceDevice);
                                } else {
                                    if (selectzoneid == tempserviceDevice.getZoneid()) {
                                        serviceitemsBeans.add(tempserviceDevice);
                                    }
                                }
                            }
                        }
                        if (serviceitemsBeans != null && serviceitemsBeans.size() > 0) {
                            tempdeviceitemsBeans.clear();
                            // A code 3 result enters even when the current device list is empty,
                            // because it brings a replacement list of its own.
                            if (deviceitemsBeans != null && (deviceitemsBeans.size() > 0 || requestCode == 3)) {

                                // Only a code 3 result replaces the device list, again dropping
                                // zoneid 0 devices unless did is "149".
                                if(requestCode == 3){
                                    List<DeviceBean> tempalldeviceitemsBeans = (List<DeviceBean>) data.getSerializableExtra("deviceitemsBeans");
                                      deviceitemsBeans.clear();
                                    for (DeviceBean aatempDevice : tempalldeviceitemsBeans) {
                                        if (aatempDevice.getZoneid() == 0 && !aatempDevice.getDid().equals("149")) {
                                            //过滤掉未分配的设备,保留控制器设备
                                        } else {
                                            deviceitemsBeans.add(aatempDevice);
                                        }
                                    }
                                }

                                // The stored selection is applied again. For example, selectzoneid
                                // 2 with selectsubpageid 0 keeps every device in zone 2, while
                                // selectzoneid 0 with selectsubpageid 5 keeps subpage 5 devices
                                // from every zone.
                                for (DeviceBean tempDevice : deviceitemsBeans) {
                                    if(selectzoneid==0){
                                        if(selectsubpageid==0){
                                            tempdeviceitemsBeans.add(tempDevice);
                                        }else {
                                            if (tempDevice.getSubpageid() == selectsubpageid) {
                                                tempdeviceitemsBeans.add(tempDevice);
                                            }
                                        }
                                    }else {
                                        if (selectsubpageid == 0) {
                                            if (tempDevice.getZoneid() == selectzoneid) {
                                                tempdeviceitemsBeans.add(tempDevice);
                                            }
                                        } else {
                                            if (tempDevice.getZoneid() == selectzoneid && tempDevice.getSubpageid()==selectsubpageid) {
                                                tempdeviceitemsBeans.add(tempDevice);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                    //更新UI界面，一定要在主线程中更新UI
                    runOnUiThread(new Runnable() {
                        // onActivityResult runs on the main thread, so the three lists are redrawn
                        // at once.
                        @Override
                        public void run() {
                            //更新房间，服务
                            roomTopAdapter.notifyDataSetChanged();
                            serviceTopAdapter.notifyDataSetChanged();
                            deviceAdapter.notifyDataSetChanged();
                        }
                    });
            }
        }

        //显示ble_add弹出菜单
        private void showBleMenu () {
            //Init popmenu
            View menuView = View.inflate(this, R.layout.btooth_set_menu, null);
            //分别设置各菜单项点击事件
            TextView menu1 = menuView.findViewById(R.id.dali_menu1);
            // "手动添加" opens the add device screen with request code 1, and its result leads on to
            // the device list screen.
            menu1.setText("手动添加");
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blemenuPopup.dismiss();
                    Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemAddDeviceActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("curClasses", new ClassesBean());
                    intent.putExtra("isAddService", false);
                    intent.putExtra("isService", false);
                    intent.putExtra("isEditType", -1);
                    intent.putExtra("isActionType", -1);
                    startActivityForResult(intent, 1);
                }
            });

            TextView menu3 = menuView.findViewById(R.id.dali_menu3);
            menu3.setText("搜索添加");
            menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blemenuPopup.dismiss();
                    Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemDeviceListActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("name", "");
                    intent.putExtra("type", "");
                    intent.putExtra("address", "");
                    intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                    intent.putExtra("allserviceitemsBeans", (Serializable) allserviceitemsBeans);
                    intent.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                    intent.putExtra("isEditType", -1);
                    intent.putExtra("isActionType", 100);
                    // "搜索添加" opens the device list directly with empty name, type and address,
                    // isActionType 100 and request code 3.
                    startActivityForResult(intent, 3);
                }
            });
            TextView menu2 = menuView.findViewById(R.id.dali_menu2);
            menu2.setText("蓝牙向导");
            menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blemenuPopup.dismiss();
                    Intent intent = new Intent(BLESystemHomeActivity.this, BLESystemguideActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("curClasses", new ClassesBean());
                    intent.putExtra("isAddService", false);
                    intent.putExtra("isService", false);
                    intent.putExtra("deviceitemsBeans", (Serializable) deviceitemsBeans);
                    // "蓝牙向导" opens the guide with request code 1, so a RESULT_OK from it also
                    // leads on to the device list screen.
                    startActivityForResult(intent, 1);
                }
            });

            //实例化pop
            blemenuPopup = new PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置布局view
            blemenuPopup.setContentView(menuView);
            //设置以取得焦点
            blemenuPopup.setFocusable(true);
            //设置点击外部可消失
            blemenuPopup.setOutsideTouchable(true);
            // Clipping keeps the popup inside the screen, whatever the offsets below ask for.
            blemenuPopup.setClippingEnabled(true);
            blemenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            blemenuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // 窗口点击外部销毁
            blemenuPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A touch outside the popup window dismisses it and consumes the event.
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        //销毁弹出框
                        blemenuPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            //设置菜单显示的位置
            ImageView ble_menuadd = findViewById(R.id.ble_add);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Anchored below the add button with Gravity.END, an x offset of the screen width
            // minus 40 pixels and a y offset of 210 pixels.
            blemenuPopup.showAsDropDown(ble_menuadd, screenWidth - 40, 210, Gravity.END);
        }

        // 调用方法显示对话框
        private void showThreeOptionDialog () {
            // setCancelable(false) means only the three buttons can close the dialog, not the back
            // key or a touch outside it.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请点击需要返回的页面")
                    .setNeutralButton("取消 ", (dialog, which) -> {
                        // 处理取消按钮点击事件
                        dialog.dismiss();
                    })
                    .setNegativeButton("上一页", (dialog, which) -> {
                        // 处理返回按钮点击事件
                        dialog.dismiss();
                        //关闭当前Activity
                        AppManager.finishActivity(this);
                    })
                    .setPositiveButton("首页", (dialog, which) -> {
                        // 处理首页按钮点击事件
                        dialog.dismiss();
                        Intent intent = new Intent(this, MySystemActivity.class);
                        intent.putExtra("mark", "iscloudDownload");
                        intent.putExtra("systemBean", systemBean);
                        // NEW_TASK combined with CLEAR_TASK clears the current task, so this
                        // screen and everything under it are removed and the system screen becomes
                        // the new root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    })
                    .setCancelable(false) // 设置对话框不可取消
                    .show();
        }

    }
