package com.zenvotor.smartphone.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;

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

public class DabugFragment extends DialogFragment {

    @BindView(R.id.et_pass)
    EditText etPass;


    String TAG = "CloudManageActivity";
    public String lang = "cn";
    private String operation = "";
    private String cmd = "";
    //账号
    private String username = "";
    //验证码
    private String idcode = "";
    public SystemBean systemBean;
    public HttpUrl httpUrl;
    public String sn;
    public List<ControllersBean> controllersBeans;
    private String type;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(getContext());
    private String projectId = "";
    private String clientsid = "";
    private int controllerP = 0;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(getContext());
    /**
     * 提示框
     */
    private Handler tipsHandler = new Handler();
    private String roomName = "";
    private String classid = "";
    private String zoneid = "";
    private String classData = "";
    private String className = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String pic = "";
    private String olddevicename = "";
    private String newdevicename = "";
    private String rowindex = "";
    private String moveData = "";
    private String limitsType = "";
    private String limitsData = "";
    private String clientId = "";
    private String sysname = "";
    private String role = "1";
    private String remarks = "";
    private String userName = "";

    /**
     * 请求用户数据
     */
    private void requestClientData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {

            String param = null;
            if (!operation.equals("")) {
                param = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            // token
            String token = MD5Utils.md5(param);

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", cmd);
            if (!operation.equals("")) {
                stringMap.put("operation", operation);

            }
            stringMap.put("lang", lang);
            //用户添加
            if (cmd.equals("client") && operation.equals("add")) {

                stringMap.put("username", userName);
                stringMap.put("sysname", sysname);
                stringMap.put("role", role);
                stringMap.put("remarks", remarks);
                stringMap.put("clientsid", clientsid);

            }
            //用户编辑
            if (cmd.equals("client") && operation.equals("save")) {

                stringMap.put("id", clientId);
                stringMap.put("sysname", sysname);
                stringMap.put("role", role);
                stringMap.put("remarks", remarks);
                stringMap.put("clientsid", clientsid);

            }
            //用户删除
            if (cmd.equals("client") && operation.equals("delete")) {

                stringMap.put("id", clientId);
                stringMap.put("clientsid", clientsid);


            }

            stringMap.put("controllersid", controllersBeans.get(0).getControllersid());

            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseVerify(result);

                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();

                    Log.d("TAG", "failed");
                }

            });


        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }

    }

    private void requestZoneData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        try {

            String param = null;
            if (!operation.equals("")) {
                param = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            // token
            String token = MD5Utils.md5(param);

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", cmd);
            if (!operation.equals("")) {
                stringMap.put("operation", operation);

            }
            if (cmd.equals("zone") && operation.equals("getdevice")) {
                stringMap.put("id", projectId);
                stringMap.put("classid", classid);
            }
            //房间添加
            if (cmd.equals("zone") && operation.equals("addroom")) {

                stringMap.put("id", projectId);
                stringMap.put("name", roomName);
                stringMap.put("pic", pic);
                stringMap.put("clientsid", clientsid);


            }
            //房间删除
            if (cmd.equals("zone") && operation.equals("deleteroom")) {
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("clientsid", clientsid);


            }
            //分类删除
            if (cmd.equals("zone") && operation.equals("deleteclass")) {
                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("subpageid", subpageid);
                stringMap.put("models", models);
                stringMap.put("clientsid", clientsid);


            }
            //设备删除
            if (cmd.equals("zone") && operation.equals("deletedevice")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("subpageid", subpageid);
                stringMap.put("deviceid", deviceid);
                stringMap.put("models", models);
                stringMap.put("type", type);
                stringMap.put("clientsid", clientsid);


            }
            //分类添加
            if (cmd.equals("zone") && operation.equals("add")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("name", className);
                stringMap.put("classid", classid);
                stringMap.put("data", classData);
                stringMap.put("clientsid", clientsid);


            }
            //分类添加-设备
            if (cmd.equals("zone") && operation.equals("appenddevice")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("classid", classid);
                stringMap.put("subpageid", subpageid);

            }
            //设备保存
            if (cmd.equals("zone") && operation.equals("appendsave")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("classid", classid);
                stringMap.put("subpageid", subpageid);
                stringMap.put("data", classData);
                stringMap.put("clientsid", clientsid);


            }
            //编辑设备
            if (cmd.equals("zone") && operation.equals("editedevice")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("deviceid", deviceid);
                stringMap.put("classid", classid);
                stringMap.put("type", type);
                stringMap.put("olddevicename", olddevicename);
                stringMap.put("newdevicename", newdevicename);
                stringMap.put("clientsid", clientsid);


            }
            //移动
            if (cmd.equals("zone") && operation.equals("move")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("rowindex", rowindex);
                stringMap.put("subpageid", subpageid);
                stringMap.put("data", moveData);
                stringMap.put("clientsid", clientsid);


            }
            //分享
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("username", username);
                stringMap.put("type", limitsType);
                stringMap.put("data", limitsData);
                stringMap.put("clientsid", clientsid);


            }
            //排序
            if (cmd.equals("zone") && operation.equals("sort")) {

                stringMap.put("id", projectId);
                stringMap.put("zoneid", zoneid);
                stringMap.put("models", models);
                stringMap.put("subpageid", subpageid);
                stringMap.put("name", "");
                stringMap.put("data", moveData);


            }

            stringMap.put("lang", lang);
            stringMap.put("controllersid", controllersBeans.get(0).getControllersid());

            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseVerify(result);

                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();

                    Log.d("TAG", "failed");
                }

            });


        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }

    }

    private void requestVerify() {
        String controllerId = "";
        if (controllersBeans != null && controllersBeans.size() > 0) {
            controllerId = controllersBeans.get(0).getControllersid();
        }

        String param = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        // token
        String token = MD5Utils.md5(param);

        String password = MD5Utils.md5(etPass.getText().toString());

        Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
        //必要参数
        stringMap.put("cmd", cmd);
        stringMap.put("lang", lang);
        stringMap.put("controllersid", controllerId);
        stringMap.put("username", username);
        stringMap.put("password", password);

        stringMap.put("token", token);


        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseVerify(result);

            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("TAG", "failed");
            }

        });
    }

    private String snId = "";
    private String msg = "";
    private String code = "";

    //替换控制器请求
    private void requestReplace(String sn, String originalSn) {
        try {

            snId = sn;
            String param = "cmd=driver|operation=replacecontroller|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            // token
            String token = MD5Utils.md5(param);

            String user = (String) MySPUtils.getParam(getContext(), "user", "");

            Map<String, String> stringMap = new ConcurrentSkipListMap<String, String>();
            //必要参数
            stringMap.put("cmd", "driver");
            stringMap.put("operation", "replacecontroller");
            stringMap.put("originalcontrollersid", originalSn);
            stringMap.put("controllersid", sn);
            stringMap.put("id", projectId);
            stringMap.put("user", user);
            stringMap.put("lang", lang);
            stringMap.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, stringMap, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parseReplace(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    TipsDialog.alert1.dismiss();
                    Log.d("TAG", "failed");
                }

            });

        } catch (Exception e) {
            TipsDialog.alert1.dismiss();
            Log.d(TAG, e.getMessage());
        }
    }

    //处理替换控制器返回消息
    private void parseReplace(String body) {
        try {
            JSONObject jObject = new JSONObject(body);
            msg = jObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jObject.getString("code");
            Log.d(TAG, "code=" + code);
            if (jObject.has("controllersid")) {
                jObject.getString("controllersid");
            }
            if (jObject.has("data")) {
                String data = jObject.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                if (jsonObject2.has("Mysystems")) {
                    String mysystems = jsonObject2.getString("Mysystems");
                    updataSys(mysystems);
                }

            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    if (code.equals("0") || code.equals("ok") || code.equals("pass")) {

                        if (controllersBeans.size() == 1) {
                            controllersBeans.get(0).setControllersid(snId);
                        }
                        btnVerify();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String data = "";
    private String controllersid = "";

    private void updataSys(String data) {

        List<SystemBean> systemBeans = new ArrayList<>();
        List<ControllersBean> controllerLists = new ArrayList<>();
        if (data != null && !TextUtils.isEmpty(data)) {

            try {
                JSONArray mysystemsJSONArray = new JSONArray(data);
                for (int i = 0; i < mysystemsJSONArray.length(); i++) {
                    JSONObject object = mysystemsJSONArray.getJSONObject(i);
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
                    String programmer = "";
                    if (object.has("programmer")) {
                        programmer = object.getString("programmer");
                    }
                    String timezone = "";
                    if (object.has("timezone")) {
                        timezone = object.getString("timezone");
                    }
                    String cityid = "0";
                    if (object.has("cityid")) {
                        cityid = object.getString("cityid");
                    }
                    String groupid = null;
                    //获取控制信息
                    JSONObject controllers = null;
                    if (group != null && !TextUtils.isEmpty(group)) {
                        controllers = new JSONObject(group);
                        groupid = controllers.getString("groupid");
                        String groupData = controllers.getString("controllers");
                        if (groupData != null && !TextUtils.isEmpty(groupData)) {
                            JSONArray contArray = new JSONArray(groupData);
                            for (int j = 0; j < contArray.length(); j++) {
                                JSONObject controll = contArray.getJSONObject(j);
                                String sid = controll.getString("sid");
                                String controllersids = controll.getString("controllersid");
                                String controllersSn = controll.getString("sn");
                                String controllersIdcode = controll.getString("idcode");
                                String controllersIp = controll.getString("ip");

                                ControllersBean controllersBean = new ControllersBean();
                                controllersBean.setSid(sid);
                                controllersBean.setControllersid(controllersids);
                                controllersBean.setSn(controllersSn);
                                controllersBean.setIdcode(controllersIdcode);
                                controllersBean.setIp(controllersIp);
                                controllersBean.setClientsid(String.valueOf(this.clientsid));
                                controllerLists.add(controllersBean);
                            }
                        }
                    }

                    SystemBean systemBean = new SystemBean();
                    systemBean.setName(name);
                    systemBean.setIp(ip);
                    systemBean.setUser(user);
                    systemBean.setSn(sn);
                    systemBean.setPorts(ports);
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
                    systemBean.setCityid(cityid);
                    systemBean.setProgrammer(programmer);
                    systemBean.setTimezone(timezone);

                    systemBeans.add(systemBean);
                    if (systemBean.getControllersid().equals(snId)) {
                        this.systemBean = systemBean;
                        this.idcode = systemBean.getIdcode();
                        this.clientsid = this.systemBean.getClientsid();
                    }


                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        deleteSystem();
        systemBeanDao.addList(systemBeans);
        controllersBeanDao.addList(controllerLists);
        if (controllerP == 0) {
            for (SystemBean systemBean : systemBeans) {
                if (systemBean.getControllersid().equals(snId)) {
                    MySPUtils.setParam(getContext(), "systemSn", systemBean.getSn());
                }
            }
        }

    }

    private void deleteSystem() {
        List<SystemBean> systemBeans = systemBeanDao.queryForAll();
        if (systemBeans != null && systemBeans.size() > 0) {
            for (SystemBean systemBean : systemBeans) {
                systemBeanDao.delete(systemBean);
            }
        }

        List<ControllersBean> controllersBeans = controllersBeanDao.queryForAll();
        if (controllersBeans != null && controllersBeans.size() > 0) {
            for (ControllersBean controllersBean : controllersBeans) {
                controllersBeanDao.delete(controllersBean);
            }
        }
    }

}
