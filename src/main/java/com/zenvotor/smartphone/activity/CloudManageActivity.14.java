package com.zenvotor.smartphone.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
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

public class CloudManageActivity extends BaseActivity {

    @BindView(R.id.et_pass)
    EditText etPass;

    String TAG = "CloudManageActivity";
    public HttpUrl httpUrl;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    public String lang = "cn";
    private String type;
    private String operation = "";
    private String cmd = "";
    private String username = "";
    private String idcode = "";
    private String projectId = "";
    private String clientsid = "";
    private int controllerP = 0;
    public SystemBean systemBean;
    public List<ControllersBean> controllersBeans;
    public String sn;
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
    private String snId = "";

    private String msg = "";
    private String code = "";
    private String data = "";
    private String controllersid = "";

    private void requestZoneData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String url = "";
        try {
            String md5 = "";
            if (!operation.equals("")) {
                md5 = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")) {
                map.put("operation", operation);
            }
            if (cmd.equals("zone") && operation.equals("getdevice")) {
                map.put("id", projectId);
                map.put("classid", classid);
            }
            if (cmd.equals("zone") && operation.equals("addroom")) {
                map.put("id", projectId);
                map.put("name", roomName);
                map.put("pic", pic);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteroom")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deleteclass")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("models", models);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("deletedevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", deviceid);
                map.put("models", models);
                map.put("type", type);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("add")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("name", className);
                map.put("classid", classid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("appenddevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid", classid);
                map.put("subpageid", subpageid);
            }
            if (cmd.equals("zone") && operation.equals("appendsave")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("classid", classid);
                map.put("subpageid", subpageid);
                map.put("data", classData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("editedevice")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("deviceid", deviceid);
                map.put("classid", classid);
                map.put("type", type);
                map.put("olddevicename", olddevicename);
                map.put("newdevicename", newdevicename);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("move")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("rowindex", rowindex);
                map.put("subpageid", subpageid);
                map.put("data", moveData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("username", username);
                map.put("type", limitsType);
                map.put("data", limitsData);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("zone") && operation.equals("sort")) {
                map.put("id", projectId);
                map.put("zoneid", zoneid);
                map.put("models", models);
                map.put("subpageid", subpageid);
                map.put("name", "");
                map.put("data", moveData);
            }
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());

            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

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


    private void requestClientData() {
        tipsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.hide();
            }
        }, 5000);
        String url = "";
        try {
            String md5 = "";
            if (!operation.equals("")) {
                md5 = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            } else {
                md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            }
            url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            if (!operation.equals("")) {
                map.put("operation", operation);
            }
            map.put("lang", lang);
            if (cmd.equals("client") && operation.equals("add")) {
                map.put("username", userName);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks", remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("save")) {
                map.put("id", clientId);
                map.put("sysname", sysname);
                map.put("role", role);
                map.put("remarks", remarks);
                map.put("clientsid", clientsid);
            }
            if (cmd.equals("client") && operation.equals("delete")) {
                map.put("id", clientId);
                map.put("clientsid", clientsid);
            }

            map.put("controllersid", controllersBeans.get(0).getControllersid());

            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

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

    //校验密码
    private void requestVerify() {
        String url = "";
        String controllersid = "";
        if (controllersBeans != null && controllersBeans.size() > 0) {
            controllersid = controllersBeans.get(0).getControllersid();
        }
        String md5 = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        url = httpUrl.URL3;
        String token = MD5Utils.md5(md5);
        String pass = MD5Utils.md5(etPass.getText().toString());
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("lang", lang);
        map.put("controllersid", controllersid);
        map.put("username", username);
        map.put("password", pass);
        map.put("token", token);
        //更新网路数据
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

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

    private void requestReplace(String newSn, String oldSn) {
        try {
            String md5 = "";
            snId = newSn;
            md5 = "cmd=driver|operation=replacecontroller|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);
            String user = (String) MySPUtils.getParam(this, "user", "");
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "driver");
            map.put("operation", "replacecontroller");
            map.put("originalcontrollersid", oldSn);
            map.put("controllersid", newSn);
            map.put("id", projectId);
            map.put("user", user);
            map.put("lang", lang);
            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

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

    private void parseReplace(String result) {
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            msg = jsonObject1.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject1.getString("code");
            Log.d(TAG, "code=" + code);
            if (jsonObject1.has("controllersid")) {
                jsonObject1.getString("controllersid");
            }
            if (jsonObject1.has("data")) {
                String data = jsonObject1.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                if (jsonObject2.has("Mysystems")) {
                    String Mysystems = jsonObject2.getString("Mysystems");
                    updataSys(Mysystems);
                }

            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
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

    private void updataSys(String mysystems) {
        List<SystemBean> systeselects = new ArrayList<>();


        List<ControllersBean> controllerLists = new ArrayList<>();


        if (mysystems != null && !TextUtils.isEmpty(mysystems)) {
            try {
                JSONArray jsonArray = new JSONArray(mysystems);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    String name = jsonObject3.getString("name");
                    String ip = jsonObject3.getString("ip");
                    String user = jsonObject3.getString("user");
                    String sn = jsonObject3.getString("sn");
                    String ports = jsonObject3.getString("ports");
                    String actor = jsonObject3.getString("actor");
                    String mac = jsonObject3.getString("mac");
                    String osversion = jsonObject3.getString("osversion");
                    String appversion = jsonObject3.getString("appversion");
                    String boottime = jsonObject3.getString("boottime");
                    String bindingtime = jsonObject3.getString("bindingtime");
                    String themes = jsonObject3.getString("themes");
                    String stylesheets = jsonObject3.getString("stylesheets");
                    String usersid = jsonObject3.getString("usersid");
                    String controllersid = jsonObject3.getString("controllersid");
                    String systemClientsid = jsonObject3.getString("clientsid");
                    String systemIdcode = jsonObject3.getString("idcode");
                    String guid = jsonObject3.getString("guid");
                    String vision = jsonObject3.getString("vision");
                    String logicvision = jsonObject3.getString("logicvision");
                    String citycode = jsonObject3.getString("citycode");
                    String longitude = jsonObject3.getString("longitude");
                    String latitude = jsonObject3.getString("latitude");

                    String group = jsonObject3.getString("group");
                    String programmer = "";
                    if (jsonObject3.has("programmer")) {
                        programmer = jsonObject3.getString("programmer");
                    }
                    String timezone = "";
                    if (jsonObject3.has("timezone")) {
                        timezone = jsonObject3.getString("timezone");
                    }
                    String cityid = "0";
                    if (jsonObject3.has("cityid")) {
                        cityid = jsonObject3.getString("cityid");
                    }
                    String groupid = null;
                    if (group != null && !TextUtils.isEmpty(group)) {
                        JSONObject jsonGroup = new JSONObject(group);

                        groupid = jsonGroup.getString("groupid");
                        String controllers = jsonGroup.getString("controllers");

                        if (controllers != null && !TextUtils.isEmpty(controllers)) {
                            JSONArray jsonArray1 = new JSONArray(controllers);
                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                                String sid = jsonObject5.getString("sid");
                                String controllersid1 = jsonObject5.getString("controllersid");
                                String sn1 = jsonObject5.getString("sn");
                                String idcode1 = jsonObject5.getString("idcode");
                                String ip1 = jsonObject5.getString("ip");
                                ControllersBean controllersBean = new ControllersBean();
                                controllersBean.setSid(sid);
                                controllersBean.setControllersid(controllersid1);
                                controllersBean.setSn(sn1);
                                controllersBean.setIdcode(idcode1);
                                controllersBean.setIp(ip1);
                                controllersBean.setClientsid(String.valueOf(clientsid));
                                controllerLists.add(controllersBean);
                            }

                        }
                    }


                    SystemBean systeselect = new SystemBean();
                    systeselect.setName(name);
                    systeselect.setIp(ip);
                    systeselect.setUser(user);
                    systeselect.setSn(sn);
                    systeselect.setPorts(ports);
                    systeselect.setActor(Integer.parseInt(actor));
                    systeselect.setMac(mac);
                    systeselect.setOsversion(osversion);
                    systeselect.setAppversion(appversion);
                    systeselect.setBoottime(boottime);
                    systeselect.setBindingtime(bindingtime);
                    systeselect.setThemes(themes);
                    systeselect.setStylesheets(stylesheets);
                    systeselect.setUsersid(usersid);
                    systeselect.setControllersid(controllersid);
                    systeselect.setClientsid(systemClientsid);
                    systeselect.setIdcode(systemIdcode);
                    systeselect.setVision(vision);
                    systeselect.setLogicvision(logicvision);
                    systeselect.setCitycode(citycode);
                    systeselect.setLongitude(longitude);
                    systeselect.setLatitude(latitude);
                    systeselect.setGroup(group);
                    systeselect.setGroupid(groupid);
                    systeselect.setGuid(guid);
                    systeselect.setCityid(cityid);
                    systeselect.setProgrammer(programmer);
                    systeselect.setTimezone(timezone);
                    systeselects.add(systeselect);

                    if (systeselect.getControllersid().equals(snId)) {
                        systemBean = systeselect;
                        idcode = systeselect.getIdcode();
                        clientsid = systemBean.getClientsid();
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        deleteSystem();
        systemBeanDao.addList(systeselects);
        controllersBeanDao.addList(controllerLists);

        // remember the sn of the system that now holds the new controller
        if (controllerP == 0) {
            for (SystemBean systeselect : systeselects) {
                if (systeselect.getControllersid().equals(snId)) {
                    MySPUtils.setParam(this, "systemSn", systeselect.getSn());
                }
            }
        }

    }

    private void deleteSystem() {

        List<SystemBean> systeselects = systemBeanDao.queryForAll();
        if (systeselects != null && systeselects.size() > 0) {
            for (SystemBean systeselect : systeselects) {
                systemBeanDao.delete(systeselect);
            }
        }

        List<ControllersBean> controllers = controllersBeanDao.queryForAll();
        if (controllers != null && controllers.size() > 0) {
            for (ControllersBean controllersBean : controllers) {
                controllersBeanDao.delete(controllersBean);
            }
        }


    }

    private void requestZonePic() {
        try {
            String md5 = "";

            md5 = "cmd=zone|operation=getroom|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String url = httpUrl.URL3;
            String token = MD5Utils.md5(md5);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "zone");
            map.put("operation", "getroom");
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            //更新网路数据
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + url, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    Log.d("result", "result=" + result);
                    parsePic(result);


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


}
