package com.zenvotor.smartphone.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud management screen. All server replies go through parseVerify, which updates state from the
 * cmd and operation of the last request and then refreshes the matching views.
 */
public class CloudManageActivity extends BaseActivity {
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;
    @BindView(R.id.tv_name_restore)
    TextView tvNameRestore;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;
    @BindView(R.id.tv_name_project)
    TextView tvNameProject;
    @BindView(R.id.switch_mode)
    ImageView switchMode;
    @BindView(R.id.tv_name_client)
    TextView tvNameClient;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_model_tips)
    TextView tvModelTips;
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    private EditText et_class_name;
    private EditText et_driver_name;
    private TextView tv_device_right;
    private TextView tv_device_save;

    String TAG = "CloudManageActivity";
    private String operation = "";
    private String cmd = "";
    /**
     * "1" reloads the whole project item after a driver delete; "2" removes only the entry at
     * driverDelete.
     */
    private String deleteType = "1";
    /**
     * Index into driveBeans of the drive that add and delete replies work on.
     */
    private int addPosition = 0;
    //删除驱动标示
    private int driverDelete = -1;
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    //控制器项目列表
    private List<ProjectBean> projectBean = new LinkedList<>();
    //模板项目列表
    private List<ProjectBean> modelBeans = new LinkedList<>();
    //驱动列表
    private List<ProjectBean> drvierBeans = new LinkedList<>();
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    /**
     * gson must be assigned before parseVerify runs, since every successful data payload is parsed
     * through it.
     */
    private Gson gson;
    /**
     * Index into the zone list; -1 until a zone is chosen.
     */
    private int zoneId = -1;
    /**
     * Index of the selected class in the chosen zone; -1 makes deleteclass and editedevice skip
     * the class.
     */
    public int deviceId = 0;
    /**
     * Index of the item or digital to rename; -1 until one is chosen.
     */
    public int lowerId = -1;
    List<LogBean> clientBeans = new LinkedList<>();
    //恢复列表
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    private List<PictureBean> picList = new ArrayList<>();
    List<DeviceBean> roomLists = new LinkedList<>();

    private RoomBean roomBean = new RoomBean();
    //房间类别
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();

    //    智能设备选择
    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();

    private String drivername = "";
    private String classid = "";
    private String subpageid = "";
    private String models = "";
    //修改设备名新名称
    private String newdevicename = "";
    /**
     * "1" makes the clientsroomslimits reply fill limitBeans and show the permission view.
     */
    private String limitsType = "";
    private String msg = "";
    private String code = "";
    private String data = "";
    private String debugmodel = "";
    private String deb = "";
    private String drivers = "";
    private String mUrl = "";
    private String properties = "";
    private String controllersid = "";
    private String controllersprojects = "";
    private String templateprojects = "";
    private String serverurl = "";
    private String clients = "";
    //品牌类别
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<ProductBean> productBeans = new LinkedList<>();
    private List<ClientsBean> clientsBeans = new LinkedList<>();
    /**
     * Handler() binds to the looper of the thread that creates the activity. Delayed posts run on
     * that thread and keep the activity referenced for up to 15 seconds.
     */
    public Handler aHandler = new Handler();

    private String detail_text = "";

    /**
     * Handles one server reply. The reply must carry "msg" and "code" or getString throws and the
     * catch below runs. Only code "0" reads "data" and updates state; the branch is picked by the
     * current cmd and operation, which must be set before the request goes out. UI changes are
     * posted with runOnUiThread, so this method may run on any thread.
     */
    private void parseVerify(String msgdata) {
        try {
            JSONObject json = new JSONObject(msgdata);
            msg = json.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = json.getString("code");
            Log.d(TAG, "code=" + code);
            if (code.equals("0")) {
                data = json.getString("data");
                Log.d(TAG, "data=" + data);
                if (cmd.equals("project") && operation.equals("edit")) {
                    debugBean = gson.fromJson(data, DebugBean.class);

                } else if (cmd.equals("project") && operation.equals("getbackup")) {
                    restoreBeans = gson.fromJson(data, new TypeToken<List<RestoreBean>>() {
                    }.getType());
                } else if (cmd.equals("project") && operation.equals("deletebackup")) {
                    // deletebackup returns the remaining backups, which replace restoreBeans as a
                    // whole.
                    restoreBeans = gson.fromJson(data, new TypeToken<List<RestoreBean>>() {
                    }.getType());
                } else if (cmd.equals("driver") && operation.equals("addcontroller")) {
                    debugBean = gson.fromJson(data, DebugBean.class);
                } else if (cmd.equals("driver") && operation.equals("delete")) {
                    debugBean = gson.fromJson(data, DebugBean.class);
                } else if (cmd.equals("driver") && operation.equals("getclass")) {
                    brandBeans = gson.fromJson(data, new TypeToken<List<BrandBean>>() {
                    }.getType());
                    // If data parses to null, brandBeans1 keeps its previous contents instead of
                    // being cleared.
                    if (brandBeans != null) {
                        brandBeans1.clear();
                        //获取集合数据
                        for (BrandBean brandBean : brandBeans) {
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(brandBean.getId());
                            deviceBean.setData(brandBean.getName());
                            deviceBean.setNameen(brandBean.getName());
                            deviceBean.setSelect(false);
                            brandBeans1.add(deviceBean);
                        }
                    }

                } else if (cmd.equals("driver") && operation.equals("add")) {
                    //判断字符串是否为json数组
                    if (isJsonList(data)) {
                        JSONArray array = new JSONArray(data);
                        String list = array.getString(0);
                        list2Bean = gson.fromJson(list, DebugBean.List2Bean.class);
                    } else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    // The new lower entry is appended to the drive at addPosition, which must
                    // index an existing entry in driveBeans.
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                } else if (cmd.equals("zone") && operation.equals("getroom")) {
                    //房间class解析
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    //获取集合数据
                    for (RoomBean.RoomsBean roomsBean : roomBean.getRooms()) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    //添加自定义
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid("-1");
                    deviceBean.setData(getString(R.string.cust));
                    deviceBean.setSelect(false);
                    roomLists.add(deviceBean);
                } else if (cmd.equals("zone") && operation.equals("addroom")) {
                    // Each of these zone replies replaces the whole zone object of debugBean.
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("add")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("appendsave")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                } else if (cmd.equals("zone") && operation.equals("getclass")) {
                    classList = gson.fromJson(data, new TypeToken<List<RoomBean.ClassBean>>() {
                    }.getType());
                } else if (cmd.equals("zone") && operation.equals("getdevice")) {
                    // classid, set before the request, picks which DeviceTypeBean slot is filled.
                    // The other slots keep whatever they held before.
                    if (classid.equals("1"))
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    else if (classid.equals("11") || classid.equals("7"))
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    else if (classid.equals("18"))
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    else
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                } else if (cmd.equals("zone") && operation.equals("appenddevice")) {
                    if (classid.equals("1"))
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    else if (classid.equals("11") || classid.equals("7"))
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    else if (classid.equals("18"))
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    else
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                } else if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                    //房间权限列表
                    if (limitsType.equals("1")) {
                        limitBeans = gson.fromJson(data, new TypeToken<List<LimitBean>>() {
                        }.getType());
                        // When no "checked" text appears anywhere in the raw data, every client of
                        // every entry is marked checked. The search covers the whole string, so
                        // any value containing "checked" also turns this default off.
                        if (data.indexOf("checked") == -1 && limitBeans.size() > 0) {
                            for (int m = 0; m < limitBeans.size(); m++) {
                                for (int i = 0; i < limitBeans.get(m).getListclients().size(); i++) {
                                    limitBeans.get(m).getListclients().get(i).setChecked(true);
                                }
                            }
                        }
                    }
                } else if (cmd.equals("zone") && operation.equals("deletedevice")) {
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }
                // This second pass runs for any successful object payload, whatever cmd is. Each
                // field is overwritten only when its key is present, so values from earlier
                // replies stay until a reply carries the key again.
                if (isJsonObject(data)) {
                    JSONObject json2 = new JSONObject(data);
                    if (json2.has("drivers")) {
                        drivers = json2.getString("drivers");
                        Log.d(TAG, "drivers=" + drivers);
                    }
                    if (json2.has("url")) {
                        mUrl = json2.getString("url");
                        Log.d(TAG, "mUrl=" + mUrl);
                    }
                    if (json2.has("clients")) {
                        clients = json2.getString("clients");
                        Log.d(TAG, "clients=" + clients);
                        clientsBeans = gson.fromJson(clients, new TypeToken<List<ClientsBean>>() {
                                }.getType()
                        );
                    }
                    // The image list comes from roomBean, that is, from the last getroom reply,
                    // not from this one. picList is rebuilt each time. The cache is looked up by
                    // the relative url, but the download uses the full url with serverurl in
                    // front.
                    if (json2.has("serverurl")) {
                        serverurl = "http://server.example" + json2.getString("serverurl");
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                        for (RoomBean.ImagesBean imagesBean : roomBean.getImages()) {
                            // Null or empty urls are skipped and never reach picList.
                            if (imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0) {
                                //取缓存
                                String picName = imagesBean.getUrl();
                                if (!TextUtils.isEmpty(picName)) {
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(picName);
                                    if (bitmap == null) {
                                        LocalCacheUtils.downLoadBitmap(serverurl + imagesBean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(imagesBean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                    // drivers holds the last value seen. If this reply has no "drivers" key, the
                    // list from an earlier reply is parsed again.
                    if (cmd.equals("driver") && operation.equals("query")) {
                        productBeans = gson.fromJson(drivers, new TypeToken<List<ProductBean>>() {
                        }.getType());
                    }
                    if (json2.has("properties")) {
                        properties = json2.getString("properties");
                        Log.d(TAG, "properties=" + properties);
                    }
                    if (json2.has("drivername")) {
                        drivername = json2.getString("drivername");
                        Log.d(TAG, "drivername=" + drivername);
                    }
                    // Same rule as drivers: without a "properties" key this parses the properties
                    // kept from an earlier reply.
                    if (cmd.equals("driver") && operation.equals("getproperty")) {
                        propertyBeans = gson.fromJson(properties, new TypeToken<List<PropertyBean>>() {
                        }.getType());
                    }
                    if (json2.has("debugmodel")) {
                        debugmodel = json2.getString("debugmodel");
                        Log.d(TAG, "debugmodel=" + debugmodel);
                    }
                    // Only one status text is kept, checked in the order onl, deb, off. The first
                    // key present wins; with none present deb keeps its old value.
                    if (json2.has("onl")) {
                        deb = json2.getString("onl");
                        Log.d(TAG, "onl=" + deb);
                    } else if (json2.has("deb")) {
                        deb = json2.getString("deb");
                        Log.d(TAG, "deb=" + deb);
                    } else if (json2.has("off")) {
                        deb = json2.getString("off");
                        Log.d(TAG, "off=" + deb);
                    }

                    if (json2.has("controllersid")) {
                        controllersid = json2.getString("controllersid");
                        Log.d(TAG, "controllersid=" + controllersid);
                    }
                    if (json2.has("controllersprojects")) {
                        controllersprojects = json2.getString("controllersprojects");
                        Log.d(TAG, "controllersprojects=" + controllersprojects);
                        projectBean = gson.fromJson(controllersprojects, new TypeToken<List<ProjectBean>>() {
                        }.getType());
                    }
                    if (json2.has("templateprojects")) {
                        templateprojects = json2.getString("templateprojects");
                        Log.d(TAG, "templateprojects=" + templateprojects);
                        modelBeans = gson.fromJson(templateprojects, new TypeToken<List<ProjectBean>>() {
                        }.getType());
                    }
                }
            }
            // This runnable reads code, msg, cmd, operation and the parsed fields when it runs,
            // not when it is posted. Changing them before it runs changes what it shows.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading dialog is closed for every reply, whether it succeeded or not.
                    DialogUtils.closeDialog();
                    if (code.equals("0")) {
                        if (cmd.equals("logincheck")) {
                            tvNameProject.setText(controllersid + getString(R.string.system_test));
                            tvNameClient.setText(controllersid + getString(R.string.system_test));
                            tvNameRestore.setText(controllersid + getString(R.string.system_test));
                            // Only ONLINE enables the mode switch. DEBUG and any other value
                            // disable it and differ only in colour.
                            if (debugmodel.equals("ONLINE")) {
                                switchMode.setEnabled(true);
                                switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                tvModelTips.setTextColor(getResources().getColor(R.color.ez_c1));
                            } else if (debugmodel.equals("DEBUG")) {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                tvModelTips.setTextColor(getResources().getColor(R.color.dali_red));
                            } else {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.sb_line));
                                tvModelTips.setTextColor(getResources().getColor(R.color.sb_line));
                            }
                            tvModel.setText(debugmodel);
                            tvModelTips.setVisibility(View.VISIBLE);
                            tvModelTips.setText(deb);
                            setProjectList();
                            // The status tip is hidden again 5 seconds after it is shown.
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModelTips.setVisibility(View.GONE);
                                }
                            }, 5000);

                        } else if (cmd.equals("switchmode")) {
                            // After 15 seconds the label is set to DEBUG and the switch disabled,
                            // without a further check of the controller state.
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModel.setText("DEBUG");
                                    switchMode.setEnabled(false);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug);
                                    tvModel.setTextColor(getResources().getColor(R.color.dali_red));
                                }
                            }, 15000);
                            detail_text = getString(R.string.switch_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("download")) {
                            //下载ONLINE
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModel.setText("ONLINE");
                                    switchMode.setEnabled(true);
                                    switchMode.setBackgroundResource(R.mipmap.set_debug_act);
                                    tvModel.setTextColor(getResources().getColor(R.color.ez_c1));
                                }
                            }, 15000);
                            detail_text = getString(R.string.down_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("create")) {
                            //更新项目列表
                            setProjectList();
                            detail_text = getString(R.string.create_yun);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("delete")) {
                            detail_text = getString(R.string.delete_yun);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("templateprojects")) {
                            //更新模板列表
                            setModelList();
                        } else if (cmd.equals("project") && operation.equals("edit")) {
                            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
                            llProjectView.setVisibility(View.GONE);
                            llDriverView.setVisibility(View.VISIBLE);
                            llProjectSet.setVisibility(View.VISIBLE);
                            llDeviceSet.setVisibility(View.GONE);
                            TipsDialog.alert1.dismiss();
                        } else if (cmd.equals("project") && operation.equals("getbackup")) {
                            //恢复列表
                            setRestoreData();
                        } else if (cmd.equals("project") && operation.equals("addtempleteproject")) {
                            setProjectList();
                            detail_text = getString(R.string.add_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("setbackup")) {
                            llProjectTest.setVisibility(View.VISIBLE);
                            llProjectRestore.setVisibility(View.GONE);
                        } else if (cmd.equals("project") && operation.equals("deletebackup")) {
                            setRestoreData();
                        } else if (cmd.equals("driver") && operation.equals("query")) {
                            //驱动列表
                            drvierBeans.clear();
                            //获取集合数据
                            for (ProductBean productBean : productBeans) {
                                ProjectBean projectBean = new ProjectBean();
                                projectBean.setName(productBean.getName());
                                projectBean.setId(productBean.getId());
                                projectBean.setCreateTime(productBean.getCreatedtime());
                                //驱动型号，供获取驱动类目
                                projectBean.setTemplatenote(productBean.getProductmodel());
                                projectBean.setPricetype(productBean.getPricetype());
                                projectBean.setPrice(productBean.getPrice());
                                projectBean.setDiscprice(productBean.getDiscprice());
                                projectBean.setPaid(productBean.getPaid());
                                projectBean.setDebug("gone");
                                // With certified null the status is left unset; "1" shows the
                                // in-use text, any other value stores "0".
                                if (productBean.getCertified() != null) {
                                    if (productBean.getCertified().equals("1"))
                                        projectBean.setStatus(getString(R.string.useing));
                                    else projectBean.setStatus("0");
                                }
                                drvierBeans.add(projectBean);
                            }
                            setDriverList();
                        } else if (cmd.equals("driver") && operation.equals("getproperty")) {
                            et_driver_name.setText(drivername);
                            setParameterList();
                        } else if (cmd.equals("driver") && operation.equals("add")) {
                            setDriveLower(addPosition);
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("driver") && operation.equals("getclass")) {
                            TipsDialog.alert1.dismiss();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("driver") && operation.equals("delete")) {
                            // deleteType "1" reloads the project item; "2" removes one lower entry
                            // locally and redraws it. Other values do nothing.
                            if (deleteType.equals("1")) {
                                setProjectItem();
                            } else if (deleteType.equals("2")) {
                                // driverDelete is an int, so this is List.remove(int) and removes
                                // by index. It must be set from its initial -1 to a valid index in
                                // the list at addPosition.
                                driveBeans.get(addPosition).getList2().remove(driverDelete);
                                setDriveLower(addPosition);
                            }
                        } else if (cmd.equals("zone") && operation.equals("getroom")) {
                            setAddZone();
                        } else if (cmd.equals("zone") && operation.equals("addroom")) {
                            setRvZoneId();
                        } else if (cmd.equals("zone") && operation.equals("getclass")) {
                            //获取智能设备类目
                            classLists1.clear();
                            classLists2.clear();
                            //获取集合数据
                            for (RoomBean.ClassBean classBean : classList) {
                                // classid must be numeric; parseInt throws NumberFormatException,
                                // which the catch below does not handle. Ids 5 to 8 go to
                                // classLists2 and all others to classLists1; for example "6" goes
                                // to the second list and "9" to the first.
                                int classPosition = Integer.parseInt(classBean.getClassid());
                                LogBean logBean = new LogBean();
                                logBean.setId(classBean.getClassid());
                                logBean.setWords(classBean.getName());
                                logBean.setShow(false);
                                if (classPosition > 4 && classPosition < 9)
                                    classLists2.add(logBean);
                                else classLists1.add(logBean);
                            }
                            setZoneCategory();
                            tv_device_right.setVisibility(View.VISIBLE);
                            tv_device_save.setVisibility(View.GONE);
                        } else if (cmd.equals("zone") && operation.equals("getdevice")) {
                            setTypeDevice();
                        } else if (cmd.equals("zone") && operation.equals("add")) {
                            setRvDeviceId();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("deleteroom")) {
                            // zoneId is an int, so this removes by index, and the following
                            // refresh shows the shortened zone list.
                            debugBean.getZone().getZones().remove(zoneId);
                            setRvZoneId();
                        } else if (cmd.equals("zone") && operation.equals("deleteclass")) {
                            if (deviceId > -1)
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                            setRvDeviceId();
                        } else if (cmd.equals("zone") && operation.equals("deletedevice")) {
                            setRvDeviceLower(deviceId);
                        } else if (cmd.equals("zone") && operation.equals("appenddevice")) {
                            setZoneCategory();
                            tv_device_right.setVisibility(View.GONE);
                            tv_device_save.setVisibility(View.VISIBLE);
                            et_class_name.setText(tvZoneName.getText());
                            setTypeDevice();
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("appendsave")) {
                            setRvDeviceLower(deviceId);
                            setTips(cmd + ":" + msg);
                        } else if (cmd.equals("zone") && operation.equals("editedevice")) {
                            // If the selected class has items, item lowerId is renamed. Otherwise
                            // the digital at lowerId is renamed in every subpage whose id equals
                            // subpageid under the Light, Blind or Security group; any other models
                            // value renames nothing. The list is redrawn in both cases.
                            if (deviceId > -1 && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems() != null
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size() > 0) {
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().get(lowerId).setName(newdevicename);
                            } else {
                                if (models.equals("Light")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getLight().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getLight().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getLight().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                } else if (models.equals("Blind")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getBlind().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getBlind().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getBlind().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                } else if (models.equals("Security")) {
                                    for (int i = 0; i < debugBean.getZone().getSubpages().getSecurity().size(); i++) {
                                        if (debugBean.getZone().getSubpages().getSecurity().get(i).getSubpageid().equals(subpageid)) {
                                            debugBean.getZone().getSubpages().getSecurity().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                        }
                                    }
                                }
                            }
                            setRvDeviceLower(deviceId);

                        } else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")) {
                            detail_text = getString(R.string.setname_success);
                            showTips();
                        } else if (cmd.equals("client") && operation.equals("query") || operation.equals("add") || operation.equals("delete")) {
                            clientBeans.clear();
                            //获取集合数据
                            for (ClientsBean clientsBean : clientsBeans) {
                                LogBean logBean = new LogBean();
                                logBean.setWords(clientsBean.getUsername());
                                logBean.setModels("Client");
                                logBean.setId(CommonUtils.addZero(2, clientsBean.getClientsid()));
                                logBean.setShow(false);
                                clientBeans.add(logBean);
                            }
                            setClientData();
                        } else if (cmd.equals("driver") && operation.equals("addcontroller")) {
                            setProjectItem();
                        } else if (cmd.equals("project") && operation.equals("verify")) {
                            detail_text = getString(R.string.verify_success);
                            showTips();
                        } else if (cmd.equals("project") && operation.equals("backup")) {
                            detail_text = getString(R.string.backup_success);
                            showTips();
                        } else if (cmd.equals("zone") && operation.equals("clientsroomslimits")) {
                            // limitsType "1" shows the permission view; any other value redraws
                            // the zone list. Only type "1" parsed limitBeans above.
                            if (limitsType.equals("1")) {
                                setLimitView();
                            } else setRvZoneId();
                        }
                    } else {
                        TipsDialog.alert1.dismiss();
                        Toast.makeText(CloudManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

}
