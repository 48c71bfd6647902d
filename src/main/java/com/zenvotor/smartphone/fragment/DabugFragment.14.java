package com.zenvotor.smartphone.fragment;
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

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of the most recent server command. cmd and operation must be set before a reply
 * is parsed, because they pick both the parsing branch and the view update.
 */
public class DabugFragment extends DialogFragment {


    String TAG = "CloudManageActivity" ;

    private String operation = "";
    private String cmd = "";
    /**
     * "1" deletes a whole driver and "2" deletes one entry of a driver's list2; see the driver
     * delete branch.
     */
    private String deleteType = "1";
    private int addPosition = 0;
    /**
     * -1 means no lower entry has been chosen for deletion.
     */
    private int driverDelete = -1;

    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    public List<PropertyBean> propertyBeans = new LinkedList<>();

    private List<ProjectBean> projectBean = new LinkedList<>();   //云项目列表
    private List<ProjectBean> modelBeans = new LinkedList<>();   //云项目模板列表
    private List<ProjectBean> drvierBeans = new LinkedList<>();   //驱动列表

    private List<DeviceBean> brandBeans1=new LinkedList<>();
    /**
     * Index into the zone list. -1 means no zone is selected, and it must be a valid index before
     * deleteroom or editedevice replies arrive.
     */
    private int zoneId = -1;
    /**
     * Index of the selected class within the zone. -1 is treated as "none" by deleteclass and
     * editedevice.
     */
    public int deviceId = 0;
    /**
     * Index of the item or digital being renamed in editedevice.
     */
    public int lowerId = -1;

    List<LogBean> clientBeans = new LinkedList<>();
    private List<RestoreBean> restoreBeans = new LinkedList<>(); // 还原列表信息

    private List<PictureBean> picList = new ArrayList<>();

    List<DeviceBean> roomLists = new LinkedList<>();

    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();

    private String drivername="";
    private String classid ="";
    private String subpageid = "";
    private String models = "";
    private String newdevicename="";
    private String limitsType="";


    private String msg = "";
    private String code = "";
    private String data = "";
    private String debugmodel = "";     //调试模式
    private String deb = "";
    private String drivers = "";
    private String mUrl = "";
    private String properties = "";
    private String controllersid = "";
    private String controllersprojects = "";    //云项目列表
    private String templateprojects = "";   //云项目模板列表
    private String serverurl = "";
    private String clients = "";

    @BindView(R.id.tv_name_project)
    TextView tvNameProject;
    @BindView(R.id.tv_name_client)
    TextView tvNameClient;
    @BindView(R.id.tv_name_restore)
    TextView tvNameRestore;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_model_tips)
    TextView tvModelTips;
    @BindView(R.id.switch_mode)
    ImageView switchMode;
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;

    private TextView tv_device_save,tv_device_right;
    private EditText et_class_name,et_driver_name;

    private Gson gson;

    private List<BrandBean> brandBeans =new LinkedList<>();
    private List<ProductBean> productBeans =new LinkedList<>();
    private List<ClientsBean> clientsBeans =new LinkedList<>();

    
    /**
     * All delayed view changes, such as hiding hints and flipping the mode label, are posted
     * through this handler.
     */
    public Handler aHandler = new Handler();


    /**
     * Handles every reply envelope of the form {msg, code, data}. The branch is chosen by the cmd
     * and operation fields set before the request was sent. msg, code and data are overwritten on
     * each call, and data is parsed only when code is "0". The view updates are posted with
     * runOnUiThread and read the fields when they run, not when they are posted.
     */
    private void parseVerify(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            //根据属性名称拿到对应的值
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code);
            // code is compared as a string. A non-zero code skips all parsing but still reaches
            // the Runnable below, which shows msg as a toast.
            if (code.equals("0")) {
                data = jsonObject.getString("data");
                Log.d(TAG, "data=" + data);
                //解析一次data 转化为对应的Bean
                if (cmd.equals("project") && operation.equals("edit")){
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("project") && operation.equals("getbackup")){
                    Type token = new TypeToken<List<RestoreBean>>() {
                    }.getType();
                    restoreBeans = gson.fromJson(data, token);
                }else if (cmd.equals("project") && operation.equals("deletebackup")){
                    Type token = new TypeToken<List<RestoreBean>>() {
                    }.getType();
                    restoreBeans = gson.fromJson(data, token);
                }else if (cmd.equals("driver") && operation.equals("addcontroller")){
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("driver") && operation.equals("delete")){
                    debugBean = gson.fromJson(data, DebugBean.class);
                }else if (cmd.equals("driver") && operation.equals("getclass")) {
                    Type token = new TypeToken<List<BrandBean>>() {
                    }.getType();
                    brandBeans = gson.fromJson(data, token);
                    // Gson yields null for a "null" payload. In that case brandBeans1 is not
                    // cleared and keeps the previous brands.
                    if (brandBeans != null){
                        brandBeans1.clear();
                        for (BrandBean bean : brandBeans){
                            DeviceBean deviceBean = new DeviceBean();
                            deviceBean.setClassid(bean.getId());
                            deviceBean.setData(bean.getName());
                            deviceBean.setNameen(bean.getName());
                            deviceBean.setSelect(false);
                            brandBeans1.add(deviceBean);
                        }
                    }
                }else if (cmd.equals("driver") && operation.equals("add")){
                    String data0 = "";
                    // The reply may be an array or a single object. For an array only element 0 is
                    // used, and an empty array makes getString(0) throw JSONException, which the
                    // catch block handles.
                    if (isJsonList(data)) {
                        JSONArray jsonArray1 = new JSONArray(data);
                        data0 = jsonArray1.getString(0);
                        list2Bean = gson.fromJson(data0, DebugBean.List2Bean.class);
                    }else {
                        list2Bean = gson.fromJson(data, DebugBean.List2Bean.class);
                    }
                    // The new entry is appended to the list2 of the drive at addPosition.
                    // addPosition must index an existing entry of driveBeans, and the
                    // JSONException handler does not catch an IndexOutOfBoundsException.
                    driveBeans.get(addPosition).getList2().add(list2Bean);
                }else if (cmd.equals("zone") && operation.equals("getroom")){
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    // Each room becomes a selectable DeviceBean. The custom entry with classid
                    // "-1" is always appended last, even when the room list is empty.
                    for (RoomBean.RoomsBean bean : roomBean.getRooms()){
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(bean.getId());
                        deviceBean.setData(bean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    DeviceBean bean = new DeviceBean();
                    bean.setClassid("-1");
                    bean.setData(getString(R.string.cust));
                    bean.setSelect(false);
                    roomLists.add(bean);
                }else if (cmd.equals("zone") && operation.equals("addroom")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("add")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("appendsave")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }else if (cmd.equals("zone") && operation.equals("getclass")){
                    Type token = new TypeToken<List<RoomBean.ClassBean>>() {
                    }.getType();
                    classList = gson.fromJson(data, token);
                }else if (cmd.equals("zone") && operation.equals("getdevice")){
                    // classid is set before the request and selects which bean the reply fills.
                    // Both getdevice and appenddevice use this mapping, so keep the two in step.
                    if (classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if (classid.equals("11") || classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if (classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if (cmd.equals("zone") && operation.equals("appenddevice")){
                    if (classid.equals("1")){
                        deviceTypeBean.setEnjoyBean(gson.fromJson(data, DeviceTypeBean.EnjoyBean.class));
                    }else if (classid.equals("11") || classid.equals("7")){
                        deviceTypeBean.setLightBean(gson.fromJson(data, DeviceTypeBean.LightBean.class));
                    }else if (classid.equals("18")){
                        deviceTypeBean.setSecurityBean(gson.fromJson(data, DeviceTypeBean.SecurityBean.class));
                    }else {
                        deviceTypeBean.setOrdinaryBean(gson.fromJson(data, DeviceTypeBean.OrdinaryBean.class));
                    }
                }else if (cmd.equals("zone") && operation.equals("clientsroomslimits")){
                    // Only limitsType "1" parses a reply here. Other types rely on the refresh in
                    // the view update.
                    if (limitsType.equals("1")){
                        Type token = new TypeToken<List<LimitBean>>() {
                        }.getType();
                        limitBeans = gson.fromJson(data, token);
                        // A plain substring search over the raw payload. If the word "checked"
                        // appears nowhere, every client of every limit is marked checked. Any
                        // occurrence, even inside a name, leaves the parsed flags as they are.
                        if (data.indexOf("checked")==-1){
                            if (limitBeans.size()>0){
                                for (int ii=0;ii<limitBeans.size();ii++){
                                    for (int jj=0;jj<limitBeans.get(ii).getListclients().size();jj++){
                                        limitBeans.get(ii).getListclients().get(jj).setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }else if (cmd.equals("zone") && operation.equals("deletedevice")){
                    debugBean.setZone(gson.fromJson(data, DebugBean.ZoneBean.class));
                }

                // This second pass runs for every command whose data is an object. Any key present
                // here overwrites its field whatever cmd was sent, while array payloads skip the
                // pass entirely.
                if (isJsonObject(data)) {
                    JSONObject JsonObject2 = new JSONObject(data);
                    if (JsonObject2.has("drivers")) {
                        drivers = JsonObject2.getString("drivers");
                        Log.d(TAG, "drivers=" + drivers);
                    }
                    if (JsonObject2.has("url")) {
                        String urlstr = JsonObject2.getString("url");
                        mUrl = urlstr;
                        Log.d(TAG, "mUrl=" + mUrl);
                    }
                    if (JsonObject2.has("clients")) {
                        clients = JsonObject2.getString("clients");
                        Log.d(TAG, "clients=" + clients);
                        Type token = new TypeToken<List<ClientsBean>>() {
                        }.getType();
                        clientsBeans = gson.fromJson(clients, token);
                    }
                    // Rebuilds picList from scratch each time a serverurl is present.
                    if (JsonObject2.has("serverurl")) {
                        serverurl = JsonObject2.getString("serverurl");
                        // The reply carries only a path, which is appended to a fixed host prefix.
                        // For example, "/files/" becomes the host followed by "/files/".
                        serverurl = "http://server.example" + serverurl;
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                        // roomBean is whatever the last getroom or parsePic produced, so the
                        // picture list reflects that room. The cache is checked with the relative
                        // path, and only a miss starts a download from serverurl plus the path.
                        for (RoomBean.ImagesBean bean : roomBean.getImages()) {
                            if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                                String key = bean.getUrl();
                                if (!TextUtils.isEmpty(key)) {
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(key);
                                    if (bitmap == null) {
                                        LocalCacheUtils.downLoadBitmap(serverurl + bean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(bean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                    // Must stay after the "drivers" read above, because productBeans is built from
                    // that string. If the reply has no "drivers" key, the value left over from an
                    // earlier reply is used.
                    if (cmd.equals("driver") && operation.equals("query")){
                        Type token = new TypeToken<List<ProductBean>>() {
                        }.getType();
                        productBeans = gson.fromJson(drivers, token);
                    }
                    if (JsonObject2.has("properties")) {
                        properties = JsonObject2.getString("properties");
                        Log.d(TAG, "properties=" + properties);
                    }
                    if (JsonObject2.has("drivername")) {
                        drivername = JsonObject2.getString("drivername");
                        Log.d(TAG, "drivername=" + drivername);
                    }
                    // Must stay after the "properties" read above; otherwise propertyBeans would
                    // be built from a stale or empty string.
                    if (cmd.equals("driver") && operation.equals("getproperty")){
                        Type token = new TypeToken<List<PropertyBean>>() {
                        }.getType();
                        propertyBeans = gson.fromJson(properties, token);
                    }
                    if (JsonObject2.has("debugmodel")) {
                        debugmodel = JsonObject2.getString("debugmodel");  //调试模式
                        Log.d(TAG, "debugmodel=" + debugmodel);
                    }
                    // Only the first key found is taken, in the order onl, deb, off. If none is
                    // present, deb keeps its previous value.
                    if (JsonObject2.has("onl")) {
                        deb = JsonObject2.getString("onl");
                        Log.d(TAG, "onl=" + deb);
                    }else if (JsonObject2.has("deb")){
                        deb = JsonObject2.getString("deb");
                        Log.d(TAG, "deb=" + deb);
                    }else if (JsonObject2.has("off")){
                        deb = JsonObject2.getString("off");
                        Log.d(TAG, "off=" + deb);
                    }
                    if (JsonObject2.has("controllersid")) {
                        controllersid = JsonObject2.getString("controllersid");
                        Log.d(TAG, "controllersid=" + controllersid);
                    }
                    // Both project lists are rebuilt only when their key is present; otherwise the
                    // previous list stays.
                    if (JsonObject2.has("controllersprojects")) {
                        controllersprojects = JsonObject2.getString("controllersprojects");
                        Log.d(TAG, "controllersprojects=" + controllersprojects);
                        Type token = new TypeToken<List<ProjectBean>>() {
                        }.getType();
                        projectBean = gson.fromJson(controllersprojects, token);
                    }
                    if (JsonObject2.has("templateprojects")) {
                        templateprojects = JsonObject2.getString("templateprojects");
                        Log.d(TAG, "templateprojects=" + templateprojects);
                        Type token = new TypeToken<List<ProjectBean>>() {
                        }.getType();
                        modelBeans = gson.fromJson(templateprojects, token);
                    }
                }
            }
            // Every path, success or not, first closes the loading dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    // Only code "0" updates views. Any other code dismisses the tips dialog and
                    // shows the server message.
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
                            }else {
                                switchMode.setEnabled(false);
                                switchMode.setBackgroundResource(R.mipmap.set_debug);
                                tvModel.setTextColor(getResources().getColor(R.color.sb_line));
                                tvModelTips.setTextColor(getResources().getColor(R.color.sb_line));
                            }
                            tvModel.setText(debugmodel);
                            tvModelTips.setVisibility(View.VISIBLE);
                            tvModelTips.setText(deb);
                            setProjectList();
                            // The mode hint stays visible for 5000 ms and is then hidden.
                            aHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvModelTips.setVisibility(View.GONE);
                                }
                            }, 5000);
                        }else if (cmd.equals("switchmode")){
                            // The switch reports success at once, but the view changes to DEBUG
                            // only after 15000 ms.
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
                        }else if (cmd.equals("project") && operation.equals("download")){
                            // After a download the view returns to ONLINE only after 15000 ms; the
                            // success tip is shown immediately.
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
                        }else if (cmd.equals("project") && operation.equals("create")){
                            setProjectList();
                            detail_text = getString(R.string.create_yun);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("delete")){
                            detail_text = getString(R.string.delete_yun);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("templateprojects")){
                            setModelList();
                        }else if (cmd.equals("project") && operation.equals("edit")){
                            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
                            llProjectView.setVisibility(View.GONE);
                            llDriverView.setVisibility(View.VISIBLE);
                            llProjectSet.setVisibility(View.VISIBLE);
                            llDeviceSet.setVisibility(View.GONE);
                            TipsDialog.alert1.dismiss();
                        }else if (cmd.equals("project") && operation.equals("getbackup")){
                            setRestoreData();
                        }else if (cmd.equals("project") && operation.equals("addtempleteproject")){
                            setProjectList();
                            detail_text = getString(R.string.add_success);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("setbackup")){
                            llProjectTest.setVisibility(View.VISIBLE);
                            llProjectRestore.setVisibility(View.GONE);
                        }else if (cmd.equals("project") && operation.equals("deletebackup")){
                            setRestoreData();
                        }else if (cmd.equals("driver") && operation.equals("query")){
                            drvierBeans.clear();
                            for (ProductBean bean : productBeans){
                                ProjectBean bean1 = new ProjectBean();
                                bean1.setName(bean.getName());
                                bean1.setId(bean.getId());
                                bean1.setCreateTime(bean.getCreatedtime());
                                bean1.setTemplatenote(bean.getProductmodel());
                                // The "gone" marker is applied to every driver row built here.
                                bean1.setDebug("gone");
                                // A null certified flag leaves the status unset. "1" shows the
                                // in-use text and any other value stores "0".
                                if (bean.getCertified() != null){
                                    if (bean.getCertified().equals("1")){
                                        bean1.setStatus(getString(R.string.useing));
                                    }else {
                                        bean1.setStatus("0");
                                    }
                                }
                                drvierBeans.add(bean1);
                            }
                            setDriverList();
                        }else if (cmd.equals("driver") && operation.equals("getproperty")){
                            et_driver_name.setText(drivername);
                            setParameterList();
                        }else if (cmd.equals("driver") && operation.equals("add")){
                            setDriveLower(addPosition);
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("driver") && operation.equals("getclass")){
                            TipsDialog.alert1.dismiss();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("driver") && operation.equals("delete")){
                            // deleteType "1" reloads the whole project item. "2" removes the entry
                            // at driverDelete from the list2 of the drive at addPosition, so both
                            // must be valid indexes; the default of -1 is not.
                            if (deleteType.equals("1")){
                                setProjectItem();
                            }else if (deleteType.equals("2")){
                                driveBeans.get(addPosition).getList2().remove(driverDelete);
                                setDriveLower(addPosition);
                            }
                        }else if (cmd.equals("zone") && operation.equals("getroom")){
                            setAddZone();
                        }else if (cmd.equals("zone") && operation.equals("addroom")){
                            setRvZoneId();
                        }else if (cmd.equals("zone") && operation.equals("getclass")){
                            classLists1.clear();
                            classLists2.clear();
                            for (RoomBean.ClassBean bean : classList){
                                // Parsed as an int and deliberately shadows the field classid,
                                // which keeps its value. Ids 5 to 8 go to classLists2 and all
                                // others to classLists1, so "6" lands in the second list while "4"
                                // and "9" land in the first. A non-numeric id throws
                                // NumberFormatException inside this Runnable.
                                int classid = Integer.parseInt(bean.getClassid());
                                LogBean bean1 = new LogBean();
                                bean1.setId(bean.getClassid());
                                bean1.setWords(bean.getName());
                                bean1.setShow(false);
                                // Bounds are exclusive: 5, 6, 7 and 8 are the only ids sent to
                                // classLists2.
                                if (classid>4 && classid<9){
                                    classLists2.add(bean1);
                                }else {
                                    classLists1.add(bean1);
                                }
                            }
                            setZoneCategory();
                            tv_device_right.setVisibility(View.VISIBLE);
                            tv_device_save.setVisibility(View.GONE);
                        }else if (cmd.equals("zone") && operation.equals("getdevice")){
                            setTypeDevice();
                        }else if (cmd.equals("zone") && operation.equals("add")){
                            setRvDeviceId();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("deleteroom")){
                            // zoneId is an int, so List.remove(int) drops the zone at that
                            // position rather than searching for an equal object.
                            debugBean.getZone().getZones().remove(zoneId);
                            setRvZoneId();
                        }else if (cmd.equals("zone") && operation.equals("deleteclass")){
                            // With no class selected (deviceId -1) nothing is removed, but the
                            // device list is still refreshed.
                            if (deviceId>-1){
                                debugBean.getZone().getZones().get(zoneId).getClasses().remove(deviceId);
                            }
                            setRvDeviceId();
                        }else if (cmd.equals("zone") && operation.equals("deletedevice")){
                            setRvDeviceLower(deviceId);
                        }else if (cmd.equals("zone") && operation.equals("appenddevice")){
                            setZoneCategory();
                            tv_device_right.setVisibility(View.GONE);
                            tv_device_save.setVisibility(View.VISIBLE);
                            et_class_name.setText(tvZoneName.getText());
                            setTypeDevice();
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("appendsave")){
                            setRvDeviceLower(deviceId);
                            setTips(cmd + ":" + msg);
                        }else if (cmd.equals("zone") && operation.equals("editedevice")){
                            // A named item of the selected class is renamed directly; otherwise the subpage digital is renamed
                            if (deviceId>-1
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems()!= null
                                    && debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().size() > 0) {
                                // lowerId must index an existing item of the selected class.
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getItems().get(lowerId).setName(newdevicename);
                            }else if (models.equals("Light")){
                                // Every subpage whose id matches is renamed, not only the first.
                                // lowerId must index that subpage's digitals.
                                for(int i = 0; i < debugBean.getZone().getSubpages().getLight().size(); i++){
                                    if(debugBean.getZone().getSubpages().getLight().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getLight().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }else if (models.equals("Blind")){
                                for(int i = 0; i < debugBean.getZone().getSubpages().getBlind().size(); i++){
                                    if(debugBean.getZone().getSubpages().getBlind().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getBlind().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }else if (models.equals("Security")){
                                for(int i = 0; i < debugBean.getZone().getSubpages().getSecurity().size(); i++){
                                    if(debugBean.getZone().getSubpages().getSecurity().get(i).getSubpageid().equals(subpageid)){
                                        debugBean.getZone().getSubpages()
                                                .getSecurity().get(i).getDigitals().get(lowerId).setName(newdevicename);
                                    }
                                }
                            }
                            setRvDeviceLower(deviceId);
                        }else if (cmd.equals("zone") && operation.equals("sort") || operation.equals("move")){
                            detail_text = getString(R.string.setname_success);
                            showTips();
                        }else if (cmd.equals("client") && operation.equals("query") || operation.equals("add") || operation.equals("delete")){
                            clientBeans.clear();
                            for (ClientsBean bean : clientsBeans){
                                LogBean bean1 = new LogBean();
                                bean1.setWords(bean.getUsername());
                                bean1.setModels("Client");
                                bean1.setId(CommonUtils.addZero(2, bean.getClientsid()));
                                bean1.setShow(false);
                                clientBeans.add(bean1);
                            }
                            setClientData();
                        }
                        else if (cmd.equals("driver") && operation.equals("addcontroller")){
                            setProjectItem();
                        }else if (cmd.equals("project") && operation.equals("verify")){
                            detail_text = getString(R.string.verify_success);
                            showTips();
                        }else if (cmd.equals("project") && operation.equals("backup")){
                            detail_text = getString(R.string.backup_success);
                            showTips();
                        }
                        else if (cmd.equals("zone") && operation.equals("clientsroomslimits")){
                            // limitsType "1" opens the limits view; any other value just refreshes
                            // the zone list.
                            if (limitsType.equals("1")){
                                setLimitView();
                            }else {
                                setRvZoneId();
                            }
                        }
                    } else {
                        TipsDialog.alert1.dismiss();
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            // A malformed reply still dismisses both dialogs so the screen is not left blocked.
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }

    }

    /**
     * Parses a room reply without checking code, so roomBean is replaced even on an error reply.
     * The cache is checked with the full URL. An empty serverurl stores the marker "noUrl".
     * picList is cleared here but not refilled.
     */
    private void parsePic(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            //根据属性名称拿到对应的值
            msg = jsonObject.getString("msg");
            Log.d(TAG, "msg=" + msg);
            code = jsonObject.getString("code");
            Log.d(TAG, "code=" + code);
            data = jsonObject.getString("data");
            Log.d(TAG, "data=" + data);
            //解析一次data 转化为对应的Bean
            roomBean = gson.fromJson(data, RoomBean.class);
            if (isJsonObject(data)) {
                JSONObject JsonObject2 = new JSONObject(data);
                if (JsonObject2.has("serverurl")) {
                    // An empty serverurl falls through to the "noUrl" marker instead of building
                    // an address.
                    if (JsonObject2.getString("serverurl") != null && JsonObject2.getString("serverurl").length() > 0){
                        serverurl = JsonObject2.getString("serverurl");
                        serverurl = "http://server.example" + serverurl;
                        Log.d(TAG, "serverurl=" + serverurl);
                        picList.clear();
                    // Only images with a non-empty url are looked up.
                    for (RoomBean.ImagesBean bean : roomBean.getImages()) {
                        if (bean.getUrl() != null && bean.getUrl().length() > 0) {
                            String key = serverurl + bean.getUrl();
                            Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(key);
                            if (bitmap == null) {
                                LocalCacheUtils.getHttpBitmap(serverurl + bean.getUrl());
                            }
                        }
                    }
                    } else{
                        serverurl = "noUrl";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides by trying to build a JSONObject. Any exception means false, so an array or plain
     * text returns false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same test for arrays: true only if the text parses as a JSONArray.
     */
    public static boolean isJsonList(String content) {
        try {
            new JSONArray(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void setTips(String msg){
    }

    private String detail_text = "";
    /**
     * detail_text must be set before the call. The shared TipsDialog is shown in its detail state
     * and dismissed after 1000 ms.
     */
    public void showTips() {
        TipsDialog.alert1.show();
        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
        TipsDialog.pb_load.setVisibility(View.GONE);
        TipsDialog.tv_detail.setText(detail_text);
        aHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        }, 1000);
    }

}
