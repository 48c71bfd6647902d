package com.zenvotor.smartphone.activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.LinkageRealAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks the stored zones, classes, items and models for gateway sn and shows each level as
 * ElseBean rows. Every level builds a new LinkageRealAdapter but passes the same checkedList
 * instance. Each level also rebinds the iv_up click listener, so only the listener from the last
 * level shown is active.
 */
public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {

    /**
     * Class model of the item list on screen, "" when none.
     */
    private String classmodel = "";
    private ImageView iv_up;
    private TextView tv_name;
    private RecyclerView recyclerView;
    public LinkageRealAdapter elseAdapter;
    private List<ElseBean> checkedList = new ArrayList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private String classid;
    private String name;

    @BindView(R.id.set_item_value)
    LinearLayout setValue;

    LinearLayout reScenePage;

    private String sn;
    private List<EZDeviceInfo> deviceInfos = new ArrayList<>();

    /**
     * 显示二级模型
     */
    private void showModelList(final String zoneId, final String zoneName, final String className, String classModel, ElseBean subpageid, boolean isSwitchPage) {
        // SubMenu, Camera and Blind open an item list instead of a model list. The classmodel
        // field is set first because showItemList branches on that field, not on a parameter.
        if (classModel.equals("SubMenu") || classModel.equals("Camera") || classModel.equals("Blind")) {
            classmodel = classModel;
            showItemList(zoneId, zoneName, className, subpageid.getSubpageid(), isSwitchPage);
            // classid is read later, when the back arrow is clicked, so that click can return to
            // this sub page's item list.
            classid = subpageid.getSubpageid();
        } else {
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, subpageid.getSubpageid());
            String itemName = null;
            if (itemsBean != null) {
                itemName = itemsBean.getName();
            }
            if (classModel.equals("Scene")) {
                List<SystemModel> sceneList = new LinkedList<>();
                // Rows from "diys" come before rows from "systems", and a null result is skipped.
                // The merged list is then reordered by OrderStringUtils.listSort. If both queries
                // are empty, modelList stays empty but the adapter is still shown.
                List<SystemModel> sceneList1 = systemModelDao.queryForscene(sn, "Scene", "diys", zoneId);
                List<SystemModel> sceneList2 = systemModelDao.queryForscene(sn, "Scene", "systems", zoneId);
                if (sceneList1 != null) {
                    sceneList.addAll(sceneList1);
                }
                if (sceneList2 != null) {
                    sceneList.addAll(sceneList2);
                }
                if (sceneList.size() > 0) {
                    List<SystemModel> systemModelList = OrderStringUtils.listSort(sceneList);
                    for (SystemModel systemModel : systemModelList) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        // The title joins zone, class and entry with dots, for example "Hall" +
                        // "Panel" + "Movie" gives "Hall.Panel.Movie".
                        elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                        // Scene rows always get delay 2, model "digitals" and value "31".
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(systemModel.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            } else if (classModel.equals("Light")) {
                queryLightDevice(modelList, zoneId, zoneName, className, classModel, subpageid);
            } else if (classmodel.equals("Blind")) {
                queryBlind(modelList, zoneId, zoneName, className, subpageid);
            } else if (classModel.equals("Security")) {
                queryDevice(modelList, zoneId, zoneName, className, classModel, subpageid);//显示设备名称
            } else {
                showSubModel(modelList, zoneId, zoneName, className, itemName, subpageid);
            }

            elseAdapter = new LinkageRealAdapter(this, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            // The copy is needed because itemName is reassigned above, and an anonymous class can
            // only capture effectively final locals.
            final String finalItemName = itemName;
            elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ElseBean elseBean = modelList.get(position);
                    // Clicking a row without a next level does nothing here.
                    if (elseBean.isHasNext()) {
                        showLightChildModelList(zoneId, zoneName, className, classModel, subpageid, isSwitchPage, elseBean);
                    }
                }
            });

            if (classModel.equals("Scene") || classModel.equals("Light") || classModel.equals("Blind") || classModel.equals("Security")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        // The back arrow only acts while the title still shows this level's name.
                        // A click after the title has moved on is ignored.
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showClassList(zoneId, zoneName, isSwitchPage);
                        }
                    }
                });
            } else if (classmodel.equals("Blind")) {
                tv_name.setText(className);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        if (className.equals(name)) {
                            tv_name.setText(zoneName);
                            showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                        }
                    }
                });
            } else {
                tv_name.setText(itemName);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = tv_name.getText().toString();
                        if (finalItemName.equals(name)) {
                            tv_name.setText(className);
                            showItemList(zoneId, zoneName, className, classid, isSwitchPage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the items of one sub page. While classmodel is "Blind" it lists analog models instead
     * of items.
     */
    private void showItemList(final String zoneId, final String zoneName, final String className, String subpageid, final boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> systemModels = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            if (systemModels != null && systemModels.size() > 0) {
                for (SystemModel systemModel : systemModels) {
                    if (systemModel.getCommand() != null) {
                        // Blind models whose command contains "angle" are dropped. Models with a
                        // null type or type "0" are dropped whether or not a command is set.
                        if (!systemModel.getCommand().contains("angle") && systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue("" + systemModel.getCurrent());
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid("" + systemModel.getSubpageid());
                            itemList.add(elseBean);
                        }
                    } else {
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(zoneName + "." + className + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue("" + systemModel.getCurrent());
                            elseBean.setType(systemModel.getType());
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid("" + systemModel.getSubpageid());
                            itemList.add(elseBean);
                        }
                    }
                }
            }
        } else {
            List<ItemsBean> itemsBeans = itemsBeanDao.queryFordata(sn, zoneId, subpageid);//显示出设备的名字
            if (itemsBeans != null && itemsBeans.size() > 0) {
                for (ItemsBean itemsBean : itemsBeans) {
                    ElseBean elseBean = new ElseBean();
                    // For items the row id is the item's sub page id, so later levels can look the
                    // item up by it.
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());//二级面id
                    elseBean.setName(itemsBean.getName());//设备的名字
                    if (isSwitchPage) {
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());//房间、面板、设备
                        elseBean.setAction(2);
                    } else {
                        elseBean.setAction(0);
                        elseBean.setTitle(zoneName + "." + className + "." + itemsBean.getName());//房间、面板、设备
                    }
                    elseBean.setDelay(2);
                    // In switch-page mode a Streaming item is shown only when isShowStreaming
                    // returns true. Every other item gets the fixed grade, model, type and value
                    // below.
                    if (isSwitchPage) {//如果是跳转页面则是执行状态，或跳转页面，判断是否全部
                        if (itemsBean.getModels().equals("Streaming")) {
                            elseBean.setModel(itemsBean.getModels());
                            boolean flag = isShowStreaming(itemsBean, elseBean);
                            if (flag) {
                                itemList.add(elseBean);
                            }
                        } else {
                            // Fixed values for non-Streaming items in switch-page mode.
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        }
                    } else {//如果是触发的时候
                        elseBean.setModel(itemsBean.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(className);
        elseAdapter = new LinkageRealAdapter(this, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In trigger mode a click opens the row's models, using the row's model as the
                // class model. In switch-page mode only Streaming rows open further, into the
                // camera list.
                if (!isSwitchPage) {
                    showModelList(zoneId, zoneName, className, itemList.get(position).getModel(), itemList.get(position), isSwitchPage);
                } else {
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneId, zoneName, className, itemList.get(position).getName(), subpageid, isSwitchPage);
                    }
                }
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before going up, so a later showItemList or showModelList call does not
                // take the Blind branch from a stale value.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (className.equals(name)) {
                    tv_name.setText(zoneName);
                    showClassList(zoneId, zoneName, isSwitchPage);
                }
            }
        });
    }

    /**
     * Initialises the camera SDK with this row's app key on every call. It pushes any stored token
     * to the SDK, then fetches a new token or goes straight to the device list.
     */
    private void getCameraList(ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        EZOpenSDK.initLib(getApplication(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("LinkageRealActivity", "设置授权token");
        }
        // A new token is requested when the SDK holds none or the row has no expiry time.
        // Otherwise a new one is requested only when TimeUtils.getGapCount reports a gap of 1 or
        // less.
        if (EZOpenSDK.getInstance().getEZAccessToken() == null || elseBean.getExpireTime() == null) {
            getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
        } else {
            Date current = new Date(System.currentTimeMillis());
            Log.d("LinkageRealActivity", "current=" + System.currentTimeMillis());

            // expireTime is read as epoch milliseconds. A non-numeric value throws
            // NumberFormatException here.
            Date expire = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("LinkageRealActivity", "expire=" + elseBean.getExpireTime());


            int time = TimeUtils.getGapCount(current, expire);
            Log.d("LinkageRealActivity", "time=" + time);
            if (time <= 1) {
                getAccessToken(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            } else {
                getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
            }
        }
    }

    /**
     * Requests a token only while a network is available, otherwise it shows a toast. A failed
     * request is only logged, so the current list stays on screen.
     */
    private void getAccessToken(final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        if (NetUtils.isNetworkAvailable(this)) {
            // A ConcurrentSkipListMap keeps its keys sorted, so appKey is placed before appSecret.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet("https://open.ys7.com/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    // The body can be read only once. All UI work is posted to the UI thread
                    // inside parseResult.
                    String result = response.body().string();
                    Log.d("LinkageRealActivity", "result received");
                    parseResult(result, elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);

                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("LinkageRealActivity", "failed");
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null reply is ignored. Every field is read before code is checked, so a reply lacking
     * data, accessToken or expireTime ends in the catch with only a stack trace and no toast.
     */
    private void parseResult(String string, final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String data = jsonObject.getString("data");
                Log.d("LinkageRealActivity", "data received");
                final String code = jsonObject.getString("code");
                Log.d("LinkageRealActivity", "code=" + code);
                final String msg = jsonObject.getString("msg");
                Log.d("LinkageRealActivity", "msg=" + msg);

                JSONObject jsonObject1 = new JSONObject(data);
                final String accessToken = jsonObject1.getString("accessToken");
                Log.d("LinkageRealActivity", "accessToken received");
                final String expireTime = jsonObject1.getString("expireTime");
                Log.d("LinkageRealActivity", "expireTime=" + expireTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the token and expiry on the row lets the next getCameraList call
                        // reuse them until they are close to expiring.
                        if (code.equals("200")) {
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("LinkageRealActivity", "授权成功");
                            getDeviceList(elseBean, zoneId, zoneName, className, itemName, subpageid, isSwitchPage);
                        } else {
                            Toast.makeText(LinkageRealActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The SDK device call blocks, so it runs on a new thread and posts its results back with
     * runOnUiThread. Arguments 0 and 20 ask for the first page, so at most 20 devices are listed.
     */
    private void getDeviceList(final ElseBean elseBean, final String zoneId, final String zoneName, final String className, final String itemName, final String subpageid, final boolean isSwitchPage) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This field is written on the worker thread and read inside the posted
                    // Runnable.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null device list only shows a toast and leaves the
                            // current rows in place. Devices without cameras add no rows.
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                final List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo deviceInfo : deviceInfos) {
                                    List<EZCameraInfo> list = deviceInfo.getCameraInfoList();
                                    if (list != null && list.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : list) {
                                            ElseBean bean = new ElseBean();
                                            // Each camera row keeps the parent row's id and sub
                                            // page id. Only the title, name and talk flag differ
                                            // per camera.
                                            bean.setId(elseBean.getId());
                                            bean.setSubpageid(elseBean.getSubpageid());
                                            bean.setTitle(zoneName + "." + className + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            bean.setName(ezCameraInfo.getCameraName());
                                            bean.setTalk(deviceInfo.isSupportTalk().getCapability());//是否支持对讲
                                            cameraList.add(bean);
                                        }
                                    }
                                }
                                elseAdapter = new LinkageRealAdapter(LinkageRealActivity.this, cameraList, false, checkedList, isSwitchPage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new LinkageRealAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The camera index passed on is 1-based: the first row
                                        // gives 1.
                                        showCameraSet(cameraList.get(position), zoneId, zoneName, className, itemName, subpageid, isSwitchPage, position + 1);
                                    }
                                });
                                tv_name.setText(itemName);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String name = tv_name.getText().toString();
                                        if (itemName.equals(name)) {
                                            tv_name.setText(className);
                                            showItemList(zoneId, zoneName, className, subpageid, isSwitchPage);
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Error code 110029 gets a fixed wait tip. Any other code shows the
                            // SDK's own description.
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(LinkageRealActivity.this, getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LinkageRealActivity.this, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
