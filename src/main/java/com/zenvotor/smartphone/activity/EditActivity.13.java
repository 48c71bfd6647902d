package com.zenvotor.smartphone.activity;
import android.text.TextUtils;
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
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.google.gson.GsonBuilder;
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

public class EditActivity extends BaseActivity implements OnStartDragListener {
    private TextView tv_name;
    private ImageView iv_up;
    /**
     * Both DAOs are built with the activity as context when the instance is created.
     */
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);

    private RecyclerView recyclerView;
    private GsonBuilder builder;
    private String sn;
    public SystemBean systemBean;
    public ElseAdapter elseAdapter;
    private ElseBean elseBean = new ElseBean();
    private List<ItemsBean> itemsBeans;
    public List<ElseBean> checkedList = new ArrayList<>();
    /**
     * "Blind" switches showItemList to the blind merge; an empty value takes the items-table
     * branch. The up arrow resets it to "".
     */
    private String classmodel = "";

    LinearLayout reScenePage;
    /**
     * Set once an access_token has been stored on authModel.
     */
    boolean isAuthorize = false;
    private ElseBean authModel = new ElseBean();
    private String deviceSerial;
    private String name;
    private SystemModel systemModel = new SystemModel();

    private void showItemList(String zoneId, String zoneName,
                              String className, String subpageid, boolean isSwitchPage) {
        // The scene panel is hidden whenever the item level is shown.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            //百叶窗特殊处理判断模拟量数据中是否包含开关量百叶窗数据，相同的以百叶窗模拟量数据为主
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            // Analogs are loaded first and copied into allsystemModels before the digitals, so the
            // duplicate check below always compares against the analog entries.
            List<SystemModel> digitalsystemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "digitals");
            List<SystemModel> allsystemModels = new ArrayList<>();
            if (systemModels != null && systemModels.size() > 0) {
                allsystemModels.addAll(systemModels);
            }
            if (digitalsystemModels != null && digitalsystemModels.size() > 0) {
                for (SystemModel tempsysmodel : digitalsystemModels) {
                    // A digital blind is merged in only when no analog blind already in the list
                    // has the same roomid, so the analog entry wins for a room that has both.
                    boolean isexistanalogs = false;
                    if (allsystemModels.size() > 0) {
                        for (SystemModel tempdigisysmodel : allsystemModels) {
                            if (tempsysmodel.getRoomid().equals(tempdigisysmodel.getRoomid())) {
                                isexistanalogs = true;
                                break;
                            }
                        }
                    }
                    if (!isexistanalogs) {
                        boolean isExistRoomidModel = false;
                        if (allsystemModels.size() > 0) {
                            for (SystemModel tempRepeatModel : allsystemModels) {
                                if (tempRepeatModel.getRoomid() != null && tempsysmodel.getRoomid() != null && tempRepeatModel.getRoomid().equals(tempsysmodel.getRoomid())) {
                                    isExistRoomidModel = true;
                                    break;
                                }
                            }
                        }
                        if (!isExistRoomidModel) {
                            allsystemModels.add(tempsysmodel);
                        }
                    }
                }
            }
            if (allsystemModels.size() > 0) {
                for (SystemModel systemModel : allsystemModels) {
                    if (systemModel.getCommand() == null) {
                        // Models with a null type or type "0" are never listed. Every blind,
                        // whether it came from analogs or digitals, is tagged as "analogs".
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setAction(0);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            // The preset field carries the roomid, which is the same key used
                            // above to drop duplicate digital entries.
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid(systemModel.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    } else {
                        // Commands containing "angle" are left out, so only the remaining blind
                        // channels become selectable items.
                        if (!systemModel.getCommand().contains("angle")) {
                            if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setAction(0);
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

                }
            }
        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, subpageid);
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean elseBean = new ElseBean();
                    // Items from the table use their subpageid as id as well.
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());
                    elseBean.setName(itemsBean.getName());
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                        elseBean.setAction(2);
                    } else {
                        elseBean.setAction(0);
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());
                    }
                    elseBean.setDelay(2);
                    // On a switch page, every non-Streaming item becomes a fixed digital entry:
                    // grade 2, type "4", value "31", with action 2 set above.
                    if (isSwitchPage) {
                        if (!itemsBean.getModels().equals("Streaming")) {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        } else {
                            // Only the first "property" model supplies web_mode and web_service.
                            // When none exists, both keep the bean defaults that onItemClick
                            // checks.
                            List<SystemModel> list = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
                            if (list != null && list.size() > 0) {
                                SystemModel systemModel = list.get(0);
                                elseBean.setWeb_mode(systemModel.getWeb_mode());
                                elseBean.setWeb_service(systemModel.getWeb_service());
                            }
                            elseBean.setModel(itemsBean.getModels());
                            // A Streaming item is listed only when isShowStreaming accepts it. Its
                            // web fields are set first, so the check can read them.
                            if (isShowStreaming(itemsBean, elseBean)) {
                                itemList.add(elseBean);
                            }
                        }
                    } else {
                        elseBean.setModel(itemsBean.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(className);
        // A new adapter is built on every call. It shares checkedList, so checked items survive
        // moving between levels.
        elseAdapter = new ElseAdapter(EditActivity.this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);

        elseAdapter.setItemClickListener((new ElseAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName,
                            className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage);
                } else {
                    // On a switch page, only Streaming rows react to a tap. The token path through
                    // getAuthorizeData needs both web_service and web_mode to be 1; every other
                    // case goes to getCameraList.
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        if (itemList.get(position).getWeb_service() == 1) {
                            if (itemList.get(position).getWeb_mode() == 1) {
                                getAuthorizeData(itemList.get(position), zoneId, zoneName,
                                        className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            } else {
                                getCameraList(itemList.get(position), zoneId, zoneName,
                                        className, itemList.get(position).getName(), subpageid, isSwitchPage);
                            }

                        } else {
                            getCameraList(itemList.get(position), zoneId, zoneName,
                                    className, itemList.get(position).getName(), subpageid, isSwitchPage);
                        }
                    }
                }
            }
        }));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class mode is cleared before going up, so the next showItemList call does
                // not take the blind branch.
                classmodel = "";
                String name = tv_name.getText().toString();
                // The header text shows which level is on screen. The up arrow moves back to the
                // class list only while it still shows this className.
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    private void getAuthorizeData(ElseBean elseBean, String zoneId, String zoneName,
                                  String className, String itemName, String subpageid, boolean isSwitchPage) {
        if (NetUtils.isNetworkAvailable(this)) {
            // The token is the MD5 of "cmd=getdata|sn=<sn>|idcode=<idcode>". It uses the sn field,
            // while the "sn" request parameter comes from systemBean.
            String token = MD5Utils.md5("cmd=getdata|sn=" + sn + "|idcode=" + systemBean.getIdcode());
            // ConcurrentSkipListMap keeps the request parameters ordered by key.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", "getdata");
            map.put("sn", systemBean.getSn());
            map.put("clientsid", systemBean.getClientsid());
            map.put("data_type", "1");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body is read as a string here. The parsed result is then handled by
                    // setAuthorizeData.
                    String result = response.body().string();
                    setAuthorizeData(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A failed request is only logged; the user gets no message.
                    Log.d("EditActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    private void setAuthorizeData(String result, ElseBean elseBean, String zoneId, String zoneName,
                                  String className, String itemName, String subpageid, boolean isSwitchPage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // finalResult stays "" when response.args.result is missing. The toast below then
                // shows an empty message.
                String finalResult = "";
                if (jsonObject.has("response")) {
                    String response = jsonObject.getString("response");
                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.has("args")) {
                        String args = jsonObject1.getString("args");
                        JSONObject jsonObject2 = new JSONObject(args);
                        if (jsonObject2.has("result")) {
                            finalResult = jsonObject2.getString("result");
                        }
                    }
                }
                // A missing "data" key throws JSONException. The catch only prints it, so the
                // screen does not change.
                String data = jsonObject.getString("data");
                JSONObject jsonObject1 = new JSONObject(data);
                String accessToken = "";
                String expireTime = "";
                if (jsonObject1.has("access_token")) {
                    accessToken = jsonObject1.getString("access_token");
                }
                if (jsonObject1.has("expires_in")) {
                    expireTime = jsonObject1.getString("expires_in");
                    Log.d("EditActivity", "expires_in=" + expireTime);
                }

                if (!TextUtils.isEmpty(accessToken)) {
                    // The token is stored on a copy made by SerializableUtils.copy, not on the
                    // tapped list item. When no access_token arrives, authModel and isAuthorize
                    // keep their previous values.
                    authModel = (ElseBean) SerializableUtils.copy(elseBean);
                    authModel.setAccessToken(accessToken);
                    authModel.setExpireTime(expireTime);
                    isAuthorize = true;
                }
                String finalResult1 = finalResult;
                // View work is posted with runOnUiThread; the parsing above runs inside the
                // network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The trust list is requested only when the server answers "pass" or "ok";
                        // any other result text is shown as a toast.
                        if (finalResult1.equals("pass") || finalResult1.equals("ok")) {
                            getTrustList(authModel, zoneName,
                                    className, itemName, subpageid, zoneId, isSwitchPage);
                        } else {
                            Toast.makeText(EditActivity.this, finalResult1, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getTrustList(ElseBean elseBean, String zoneName,
                              String className, String itemName, String subpageid, String zoneId, boolean isSwitchPage) {
        Map<String, String> map = new ConcurrentSkipListMap<>();
        // The elseBean passed in is authModel, which holds the token stored in setAuthorizeData.
        map.put("accessToken", elseBean.getAccessToken());
        map.put("version", "3.0");
        // Only one page starting at 0 with up to 50 entries is requested, so later trusted devices
        // are not listed.
        map.put("pageStart", "0");
        map.put("pageSize", "50");
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/trust/device/list", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                setTrustList(result, elseBean, zoneName,
                        className, itemName, subpageid, zoneId, isSwitchPage);
            }

            @Override
            public void failed(Call call, IOException e) {
                Log.d("EditActivity", "failed");
            }
        });
    }

    private void setTrustList(String result, ElseBean elseBean, String zoneName,
                              String className, String itemName, String subpageid, String zoneId, boolean isSwitchPage) {
        try {
            List<ElseBean> elseBeans = new LinkedList<>();
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            Log.d("EditActivity", "data=" + data);
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String deviceSerial = "";
                String channelName = "";

                int channelNo = 0;
                // entries without a device serial are skipped entirely
                if (!jsonObject1.has("deviceSerial")) {
                    continue;
                }
                if (jsonObject1.has("deviceSerial")) {
                    deviceSerial = jsonObject1.getString("deviceSerial");
                }
                if (jsonObject1.has("cameraName")) {
                    channelName = jsonObject1.getString("cameraName");
                    Log.d("EditActivity", "channelName=" + channelName);
                }
                if (jsonObject1.has("channelNo")) {
                    channelNo = Integer.parseInt(jsonObject1.getString("channelNo"));
                    Log.d("EditActivity", "channelNo=" + channelNo);
                }
                // A camera is listed only when it has both a device serial and a camera name.
                // channelNo stays 0 when it is absent.
                if (!TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(channelName)) {
                    ElseBean elseBean1 = new ElseBean();
                    elseBean1.setTalk(1);
                    elseBean1.setAccessToken(elseBean.getAccessToken());
                    elseBean1.setId(subpageid);
                    elseBean1.setSubpageid(subpageid);
                    elseBean1.setTitle(zoneName + "." + className + "." + channelName);
                    elseBean1.setName(channelName);
                    elseBean1.setDeviceSerial(deviceSerial);
                    elseBean1.setChannelNo(channelNo);
                    // This overwrites the subpageid id set above, so each camera row carries the
                    // id of the tapped item.
                    elseBean1.setId(elseBean.getId());
                    elseBeans.add(elseBean1);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The camera list replaces the item adapter but keeps the same checkedList.
                    elseAdapter = new ElseAdapter(EditActivity.this, elseBeans, false, checkedList, isSwitchPage);
                    recyclerView.setAdapter(elseAdapter);
                    elseAdapter.setItemClickListener((new ElseAdapter.OnItemClickListener() {
                        public void onItemClick(int position) {
                            // The index is 1-based. For example, the third row (position 2) gets
                            // index 3.
                            int index = position + 1;
                            ElseBean elseBean1 = elseBeans.get(position);
                            elseBean1.setIndex(index);
                            showCameraSet(elseBean1, zoneId, zoneName,
                                    className, itemName, subpageid, isSwitchPage);
                        }
                    }));
                    tv_name.setText(itemName);
                    iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name1 = tv_name.getText().toString();
                            // The arrow goes back to the item list only while the header still
                            // shows itemName, the name set just above.
                            if (itemName.equals(name1)) {
                                tv_name.setText(className);
                                showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCameraList(final ElseBean elseBean, String zoneId, String zoneName,
                               String className, String itemName, String subpageid, boolean isSwitchPage) {
        // The SDK is initialised with this item's appkey on every call, before any token is set or
        // read.
        EZOpenSDK.initLib(this.getApplication(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("EditActivity", "设置授权token");
        }
        // The saved token is reused only when the SDK holds a token and an expire time is known.
        // Otherwise a new one is fetched.
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null) {
            Date date = new Date(System.currentTimeMillis());
            Log.d("EditActivity", "current=" + System.currentTimeMillis());
            // The expire time is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException here.
            Date date1 = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("EditActivity", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(date, date1);
            Log.d("EditActivity", "time=" + time);
            // When TimeUtils.getGapCount reports 1 or less between now and the expiry, a new token
            // is requested before devices are listed.
            if (time <= 1) {
                getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            }
        } else {
            getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
        }
    }

    private void getAccessToken(final ElseBean elseBean, String zoneId, String zoneName,
                                String className, String itemName, String subpageid, boolean isSwitchPage) {
        // Without a network, only a toast is shown and no request is made.
        if (NetUtils.isNetworkAvailable(this)) {
            Map<String, String> map = new ConcurrentSkipListMap<>();
            // The token request posts the item's app key and secret. Its response is handled by
            // parseResult.
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    parseResult(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("EditActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

}
