/*
 * Sends scene and device-name requests to the API server and hands the parsed reply to a listener.
 * getData and getVisualData each build a signed form map and post it asynchronously to SERVER_URL2
 * plus URL1, and the success callback then feeds the body to parseDataRes, which unwraps the
 * nested result and calls soundData or errorData. The listener sits in one static field shared by
 * every request, so each success handler stores its own listener again, under a lock on the class,
 * before parsing. Network failures skip that field and go straight to the listener passed in.
 */
package com.zenvotor.smartphone.http;

import android.util.Log;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneData {

    public interface OnCallBack{
        void soundData(String name,String command_id);
        void errorData(String error);
    }

    /**
     * Shared by all requests; parseDataRes reports through this field rather than through a
     * parameter.
     */
    private static OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        SceneData.callBack = callBack;
    }

    /**
     * Reads value by position: 0 is the operation code, 1 the scene id, 2 the zone id, 3 the scene
     * type and 4 the name. Codes 1, 2 and 3 map to add, edit and copy, and any other code leaves
     * the operation empty.
     */
    public static void getData(final List<String> value, SystemBean systemBean, final OnCallBack httpCallBack){
        callBack = httpCallBack;
        String type = "";
        if (value.get(0).equals("1")){
            type = "add";
        }else if (value.get(0).equals("2")){
            type = "edit";
        }else if (value.get(0).equals("3")){
            type = "copy";
        }
        // The MD5 token covers only cmd, operation, sn and idcode, joined in this fixed order; the
        // other form fields are not part of it.
        String token = MD5Utils.md5("cmd=getscene|operation="+type+"|sn="+ systemBean.getSn()+"|idcode="+systemBean.getIdcode());
        // A skip-list map holds its keys in sorted order, not in the order of the put calls.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getscene");
        map.put("operation",type);
        map.put("name",value.get(4) );
        map.put("controllersid", systemBean.getControllersid());
        map.put("clientsid", systemBean.getClientsid());
        map.put("sceneid",value.get(1) );
        map.put("zoneid",value.get(2) );
        map.put("scenetype", value.get(3));
        map.put("lang", App.getInstance().lang);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2+MainActivity.httpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String dataRes = response.body().string();
                Log.d("dataRes","dataRes="+dataRes);
                // Rebinding the static listener under the class lock stops another request's
                // listener from receiving this reply while it is parsed.
                synchronized (SceneData.class) {
                    callBack = httpCallBack;
                    // A fresh SystemModel is filled and then dropped, so for scenes only the
                    // strings passed to soundData reach the caller.
                    parseDataRes(dataRes,value.get(3),new SystemModel());
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                httpCallBack.errorData(e.getMessage());
            }
        });

    }

    /**
     * Category "digitals" sends type 1 and any other category sends type 2. Here the model passed
     * in is the one parseDataRes fills, so the caller sees the returned fields on it.
     */
    public static void getVisualData(final SystemModel systemModel, SystemBean systemBean, final OnCallBack httpCallBack){
        callBack = httpCallBack;
        String type = "";
        if (systemModel.getCategory().equals("digitals")){
            type = "1";
        }else {
            type = "2";
        }
        String token = MD5Utils.md5("cmd=getname|sn="+ systemBean.getSn()+"|idcode="+systemBean.getIdcode());
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getname");
        map.put("controllersid", systemBean.getControllersid());
        map.put("clientsid", systemBean.getClientsid());
        map.put("subpageid", systemModel.getSubpageid());
        map.put("deviceid", systemModel.getId());
        map.put("type", type);
        map.put("zoneid", systemModel.getZoneid());
        map.put("model", systemModel.getModel());
        map.put("lang", App.getInstance().lang);
        map.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2+MainActivity.httpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String dataRes = response.body().string();
                Log.d("dataRes","dataRes="+dataRes);
                synchronized (SceneData.class) {
                    callBack = httpCallBack;
                    parseDataRes(dataRes,"visual",systemModel);
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                httpCallBack.errorData(e.getMessage());
            }
        });

    }
    /**
     * The body must hold string fields response and data, response must hold args, and args must
     * hold result. Any missing key or malformed JSON throws JSONException, which is reported
     * through errorData.
     */
    private static void parseDataRes(String dataRes,String scenetype,SystemModel systemModel) {
        try {
            JSONObject jsonObject = new JSONObject(dataRes);
            String response = jsonObject.getString("response");
            Log.d("response","response="+response);
            String data = jsonObject.getString("data");
            Log.d("data","data="+data);

            JSONObject jsonObject1 = new JSONObject(response);
            String args = jsonObject1.getString("args");
            Log.d("args","args="+args);

            JSONObject jsonObject2 = new JSONObject(args);
            String result = jsonObject2.getString("result");
            Log.d("result","result="+result);

            if (result.equals("pass")){
                JSONObject dataObj = new JSONObject(data);
                String sceneid = "";
                // Optional fields are copied into the model only when present, so absent ones keep
                // whatever the model held before.
                if (dataObj.has("sceneid")){
                    sceneid = dataObj.getString("sceneid");
                    Log.d("sceneid","sceneid="+sceneid);
                }

                if (dataObj.has("name")){
                    String name = dataObj.getString("name");
                    Log.d("name","name="+name);

                    systemModel.setName(name);
                }

                if (dataObj.has("nameen")){
                    String nameen = dataObj.getString("nameen");
                    Log.d("nameen","nameen="+nameen);

                    systemModel.setNameen(nameen);
                }

                String list = "";
                if (dataObj.has("list")){
                    list = dataObj.getString("list");
                    Log.d("list","list="+list);

                    systemModel.setList(list);
                }
                if (dataObj.has("set_id")){
                    String set_id = dataObj.getString("set_id");
                    Log.d("set_id","set_id="+set_id);

                    systemModel.setSet_id(set_id);
                }
                if (dataObj.has("set_ch")){
                    String set_ch = dataObj.getString("set_ch");
                    Log.d("set_ch","set_ch="+set_ch);

                    systemModel.setSet_ch(set_ch);
                }
                if (dataObj.has("set_enable")){
                    String set_enable = dataObj.getString("set_enable");
                    Log.d("set_enable","set_enable="+set_enable);

                    systemModel.setSet_enable(set_enable);
                }
                if (dataObj.has("channel")){
                    String channel = dataObj.getString("channel");
                    Log.d("channel","channel="+channel);

                    systemModel.setChannel(channel);
                }
                if (dataObj.has("did")){
                    String did = dataObj.getString("did");
                    Log.d("did","did="+did);

                    systemModel.setDid(did);
                }
                // The scene type picks the payload: for these four types, the scenes field,
                // defaulting to "{}"; for visual, the whole data string with the list value;
                // otherwise, the field named by the type itself, so type "x" reads key "x".
                if (scenetype.equals("diys") || scenetype.equals("systems")|| scenetype.equals("Trigger")|| scenetype.equals("globals")){
                    String scenes = "{}";
                    if (dataObj.has("scenes")){
                        scenes = dataObj.getString("scenes");
                    }
                    Log.d("scenes","scenes="+scenes);
                    callBack.soundData(scenes,sceneid);
                }else if (scenetype.equals("visual")){
                    callBack.soundData(data,list);
                }else {
                    String scenes = "{}";
                    if (dataObj.has(scenetype)){
                        scenes = dataObj.getString(scenetype);
                    }
                    Log.d("scenes","scenes="+scenes);
                    callBack.soundData(scenes,sceneid);
                }

            }else if (result.equals("not find") || result.equals("fail")){
                callBack.errorData(AppManager.currentActivity().getString(R.string.scene_alter));
            }else {
                callBack.errorData(result);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBack.errorData(e.getMessage());
        }
    }



}
