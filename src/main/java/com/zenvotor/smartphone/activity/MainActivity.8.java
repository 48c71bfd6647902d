package com.zenvotor.smartphone.activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.fragment.PlayerOneFragment;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private boolean isUpdateLogic = false; //是否需要更新逻辑；
    private boolean isPushLinkage = false;  //是否下载 联动；
    private boolean isUpdate = false; //是否在获取udp数据；
    private boolean isLinkSystem ; //是否联动系统；
    private boolean nightMode = false; //是否是夜间模式；
    public PlayerOneFragment playerOneFragment; //播放器Fragment
    public CustomOneFragment customOneFragment; //自定义Fragment
    private String allDataString;  //所有设备数据的json；
    private LayoutInflater inflater; //布局填充器；
    public SystemModel posterModel;
    public SystemBean systemBean ; //系统信息；
    private List<ControllersBean> controllersBeans = new LinkedList<>(); // 控制器数据的数据集合；
    private SystemModelDao systemModelDao = new SystemModelDao(this); //所有设备数据的dao；
    private ZonesBeanDao zonesBeanDao= new ZonesBeanDao(this); //所有房间类型的数据dao；
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this); //所有设备类型的的数据dao；
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this); //所有模块信息的数据的dao；
    private List<SystemModel> cancel = new ArrayList<>();
    private ClassesBean classesBean; //设备类型数据；
    private ItemsBean itemsBean; //模块数据的bean；
    private ZonesBean zonesBean;//房间类型数据；
    private String sid;
    private String endSubpage = "";  //当前选择的页面标志；
    private Gson gson = new Gson();
    private List<String> idStates81 = new ArrayList<>();
    private List<String> idStates82 = new ArrayList<>();
    private List<String> idCategory = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>(); //classesBeans为UI界面设置的每个模块展示的数据；
    private int number1; // 数据包处理的计数；
    private int number2;
    private int number3;
    private int number4;
    private boolean isHomeLight; //是否是总的灯光和窗帘；
    private boolean isHideDevice;
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ServersBean> serversBeans; //服务器数据；
    private MyHandler myHandler = new MyHandler(this);
    private String dataSn = "";
    private String language = "cn";

    private void setDeciceData() {


        List<ClassesBean> sceneList = new ArrayList<>();
        List<ClassesBean> securityList = new ArrayList<>();
        List<ClassesBean> securitySystemList = new ArrayList<>();
        List<ClassesBean> comfortList = new ArrayList<>();
        List<ClassesBean> streamingList = new ArrayList<>();
        List<ClassesBean> lightList = new ArrayList<>();
        List<ClassesBean> blindList = new ArrayList<>();


        // The list is rebuilt from scratch on every call. Hidden items and classes never produce
        // tiles.
        classesBeans.clear();
        List<ItemsBean> itemsBeanList = itemsBeanDao.queryForAll();
        // This replaces the shared gson field, so later serialisation in saveAllDataModels uses
        // the adapter factory.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();


        // Items pick which composite classes appear. Thermostat, Hvac and FreshAir are relabelled
        // "comfort", and SIP is grouped with Streaming. A class missing for this sn is skipped.
        for (ItemsBean itemsBean : itemsBeanList) {
            if (!itemsBean.isHide()) {


                switch (itemsBean.getModels()) {
                    case "SecuritySystem":
                        ClassesBean querybean16 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean16 != null) {
                            querybean16.setModels("SecuritySystem");
                            securitySystemList.add(querybean16);
                        }
                        break;
                    case "Thermostat":
                        ClassesBean querybean5 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean5 != null) {
                            querybean5.setModels("comfort");
                            comfortList.add(querybean5);
                        }
                        break;
                    case "Hvac":
                        ClassesBean querybean3 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean3 != null) {
                            querybean3.setModels("comfort");
                            comfortList.add(querybean3);
                        }
                        break;
                    case "Streaming":
                        ClassesBean querybean6 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean6 != null) {
                            querybean6.setModels("Streaming");

                            streamingList.add(querybean6);
                        }
                        break;

                    case "FreshAir":
                        ClassesBean querybean7 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean7 != null) {
                            querybean7.setModels("comfort");

                            comfortList.add(querybean7);
                        }
                        break;
                    case "SIP":
                        ClassesBean querybean8 = classesBeanDao.queryForsub(MainActivity.this.systemBean.getSn(), itemsBean.getClassesid());
                        if (querybean8 != null) {
                            querybean8.setModels("Streaming");
                            streamingList.add(querybean8);
                        }
                        break;


                }
            }
        }


        List<ClassesBean> classesBeanList = classesBeanDao.queryForAll();

        for (ClassesBean classesBean : classesBeanList) {
            if (!classesBean.isHide()) {
                switch (classesBean.getModels()) {
                    case "Scene":
                        sceneList.add(classesBean);
                        break;
                    case "Security":
                        securityList.add(classesBean);
                        break;
                    case "Light":
                        // Only light classes with id "11" count toward the whole-home light tile.
                        if (classesBean.getClassesid().equals("11")) {
                            lightList.add(classesBean);
                        }
                        break;
                    case "Blind":
                        blindList.add(classesBean);
                        break;


                }
            }
        }


        //总的灯光和窗帘
        if (isHomeLight) {
            if (lightList.size() > 0) {
                ClassesBean lightBean = new ClassesBean();
                lightBean.setIcon(lightList.get(0).getIcon());
                lightBean.setName(getResources().getString(R.string.tv_light));
                lightBean.setModels(lightList.get(0).getModels());
                lightBean.setSubpageid(lightList.get(0).getSubpageid());
                lightBean.setClassesid("11");
                classesBeans.add(lightBean);
            }


            if (blindList.size() > 0) {
                ClassesBean blindBean = new ClassesBean();
                blindBean.setIcon(blindList.get(0).getIcon());
                blindBean.setName(getResources().getString(R.string.tv_curtain));
                blindBean.setModels(blindList.get(0).getModels());
                blindBean.setSubpageid(blindList.get(0).getSubpageid());
                blindBean.setClassesid("12");
                classesBeans.add(blindBean);
            }


        }


        //舒适度
        if (comfortList.size() > 0) {
            ClassesBean comfortBean = new ClassesBean();

            comfortBean.setIcon(comfortList.get(0).getIcon());
            comfortBean.setName(getResources().getString(R.string.tv_cozy));


            comfortBean.setModels(comfortList.get(0).getModels());
            comfortBean.setSubpageid(comfortList.get(0).getSubpageid());
            comfortBean.setClassesid("3");
            classesBeans.add(comfortBean);


        }

        //影音
        if (streamingList.size() > 0) {
            ClassesBean streamingBean = new ClassesBean();
            streamingBean.setIcon(streamingList.get(0).getIcon());
            streamingBean.setName(getResources().getString(R.string.features_shext));


            streamingBean.setModels(streamingList.get(0).getModels());
            streamingBean.setSubpageid(streamingList.get(0).getSubpageid());
            streamingBean.setClassesid("14");
            classesBeans.add(streamingBean);
        }

        //安防系统
        if (securitySystemList.size() > 0) {
            ClassesBean securitysystemBean = new ClassesBean();
            // The security system tile always uses this fixed icon path, not one taken from its
            // members.
            securitysystemBean.setIcon("/class/securitysystem.png");
            securitysystemBean.setName(getResources().getString(R.string.features_anfxt));


            securitysystemBean.setModels(securitySystemList.get(0).getModels());
            securitysystemBean.setSubpageid(securitySystemList.get(0).getSubpageid());
            securitysystemBean.setClassesid("18");
            classesBeans.add(securitysystemBean);
        }


        //安全
        if (securityList.size() > 0) {
            ClassesBean securityBean = new ClassesBean();

            securityBean.setIcon(securityList.get(0).getIcon());
            securityBean.setName(getResources().getString(R.string.features_anq));

            securityBean.setModels(securityList.get(0).getModels());
            securityBean.setSubpageid(securityList.get(0).getSubpageid());
            securityBean.setClassesid("13");
            classesBeans.add(securityBean);
        }


        if (!isHideDevice) {
            ClassesBean customBean = new ClassesBean();
            customBean.setName(getResources().getString(R.string.equipment_kez));
            customBean.setModels("Custom");
            classesBeans.add(customBean);
        }


        ClassesBean dingsBean = new ClassesBean();
        dingsBean.setName(getResources().getString(R.string.features_dings));
        dingsBean.setIcon("/class/linkageIcon");
        dingsBean.setModels("Linkage");
        classesBeans.add(dingsBean);
    }


    private void getIntentData() {

        String modelId = (String) MySPUtils.getParam(MainActivity.this, "modelId", "");
        boolean isUdpLink = (boolean) MySPUtils.getParam(this, "isUdpLink", false);
        // 有保存的页面id时，设置为选择的页面
        if (!TextUtils.isEmpty(modelId)) {
            endSubpage= modelId;
        }

        // With no page mark, the home selection is restored and the delayed UDP jump is skipped.
        if (TextUtils.isEmpty(endSubpage)){

            showHomeSelectMode();
            return;
        }


        try {
            if (isUdpLink) {
                // The flag is cleared before the jump is posted, so the 500 ms delayed jump
                // happens once per saved request.
                MySPUtils.setParam(MainActivity.this, "isUdpLink", false);
                jumpHandler.sendEmptyMessageDelayed(0, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", e.toString());
        }
    }

    private void showHomeSelectMode() {
        if (isLinkSystem){
            // The choice is stored per system sn and defaults to "home", which needs no action
            // here.
            String zoneid = (String) MySPUtils.getParam(this, "homeselect"+systemBean.getSn(), "home");
            if (zoneid.equals("home")){
            }else if (zoneid.equals("room")){
                setZoneList();
            }else {
                // 其余情况保存的是房间id
                setZoneList();
                zonesBean = zonesBeanDao.queryForid(zoneid);
                if (zonesBean != null) {
                    // The page mark uses the form "zoneid":<id>, for example "zoneid":5.
                    endSubpage ="\"zoneid\":"+zonesBean.getZoneid();
                    showZoneData(zonesBean, true);
                }
            }
            // Reset so the saved home selection is applied only once until isLinkSystem is set
            // again.
            isLinkSystem=false;
        }
    }

    private void setUIData(String sn) {

        // The literal "dataSn" skips the reload and the resend, and only runs the dialog handling
        // below.
        if (!sn.equals("dataSn")) {
            getData();
            try {
                sendHeart();
                dealHeartBag();
                // The 300 ms sleep blocks the calling thread before the counters reset and the
                // status packets are sent.
                Thread.sleep(300);
                //把计数变量归0
                number1 = 0;
                number2 = 0;
                number3 = 0;
                number4 = 0;
                //清空状态获取容器
                idStates81.clear();
                idStates82.clear();
                idCategory.clear();

                //重新获取UDP数据；
                for (int i = 0; i < controllersBeans.size(); i++) {
                    sendUpdateBag(i);
                }

                // 2秒后若还没有获取到数据，再重发
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Up to three full resends happen one after another in this single run,
                        // each only while isUpdate is still false.
                        for (int j = 0; j < 3; j++) {
                            if (!isUpdate) {
                                //把计数变量归0
                                number1 = 0;
                                number2 = 0;
                                number3 = 0;
                                number4 = 0;
                                //清空状态获取容器
                                idStates81.clear();
                                idStates82.clear();
                                idCategory.clear();

                                //重新获取UDP数据；
                                for (int i = 0; i < controllersBeans.size(); i++) {
                                    sendUpdateBag(i);
                                }
                            }
                        }

                    }
                }, 2000);


            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The snapshot is saved right after the packets go out, not after the replies arrive.
            saveAllDataModels();

        }

        // "testSn" shows link dialog state "2". Any other value moves the dialog to "1" and then
        // "0". Both close after 3 seconds.
        if (!dataSn.equals("testSn")) {

            LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "1", "");

            LinkDialogUtils.updateLinkDialog(AppManager.currentActivity(), "0", "");

            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 3秒后关闭提示框
                    Handler nnhandler = new Handler();
                    nnhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinkDialogUtils.closeLinkDialog();
                        }
                    }, 3 * 1000);
                }
            });

        } else {

            Log.d("MainActivity", "10000 len 000 666 = Main Loght count dismiss 3333");
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinkDialogUtils.showLinkDialog(AppManager.currentActivity(), "2", "");
                    // 3秒后关闭提示框
                    Handler nnhandler = new Handler();
                    nnhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinkDialogUtils.closeLinkDialog();
                        }
                    }, 3 * 1000);

                }
            });


        }

    }

    private void getNightMode(Context context) {
        // Only the night bits of uiMode are compared. An undefined night mode leaves nightMode
        // unchanged.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                nightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                nightMode = true;
                break;
            default:
                break;
        }
    }

    private List<SystemModel> getAllData() {

        List<SystemModel> allList = new ArrayList<>();
        List<SystemModel> modelList = systemModelDao.queryForAll();
        if (modelList != null) {
            for (SystemModel systemModel : modelList) {
                // Scene models and entries with a null id or model are left out. An empty or null
                // query gives an empty list, never null.
                if (systemModel.getId() != null && systemModel.getModel() != null && !systemModel.getModel().equals("Scene")) {
                    allList.add(systemModel);
                }
            }
        }

        return allList;
    }

    private void saveAllDataModels() {

        List<SystemModel> allData = getAllData();
        allDataString = gson.toJson(allData);
        // Stored under "dataString" as the JSON of all non-scene models.
        MySPUtils.setParam(this, "dataString", allDataString);

    }

    private void showUpdateLogicDialog() {

        // A pending infrared sync takes priority, so the logic update dialog is not shown in that
        // case.
        if (App.getInstance().isUpdata) {
            showUpdateInfrared();
            return;
        }

        // The dialog reads these six strings by position: title, message, confirm, cancel and two
        // unused empty slots.
        List<String> stringList = new LinkedList<>();
        stringList.add(getString(R.string.check_update));
        stringList.add(getString(R.string.update_tips));
        stringList.add(getString(R.string.update_sure));
        stringList.add(getString(R.string.update_cancel));
        stringList.add("");
        stringList.add("");

        TipsDialog.showDialogcustom(stringList, this, inflater, 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String dstring, boolean isOk) {
                if (isOk) {
                    // The logic upload is sent only when a network is available. Otherwise only a
                    // toast is shown.
                    if (NetUtils.isNetworkAvailable(MainActivity.this)) {

                        //发送 逻辑文件；
                        updateLogic();
                    } else {

                        Toast.makeText(MainActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void showUpdateInfrared() {
        List<String> stringList = new LinkedList<>();
        stringList.add(getString(R.string.infrared_syn_tips));
        stringList.add(getString(R.string.infrared_syn_word));
        stringList.add(getString(R.string.update_sure));
        stringList.add(getString(R.string.update_cancel));
        stringList.add("");
        stringList.add("");

        TipsDialog.showDialogcustom(stringList, this, inflater, 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String dstring, boolean isOk) {
                if (isOk) {

                    // The pending flag is cleared as soon as the user confirms, before any reply
                    // comes in, so a lost reply does not bring this dialog back.
                    App.getInstance().isUpdata = false;
                    if (posterModel != null && posterModel.getId() != null) {

                        int i = ControlWithUdp.getSid(posterModel, controllersBeans);

                        // 发送时临时把类型设为 ff，收到回复后恢复
                        String type = posterModel.getType();
                        posterModel.setType("ff");

                        // The type is set to "ff" only while this command "31" packet is out, and
                        // the reply callback restores the saved type. serversBeans must hold at
                        // least one entry, because the first server's IP is always used.
                        ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, i, posterModel, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                posterModel.setType(type);
                                
                                String res = "";
                                // The first six reply characters are read as hex and turned into a
                                // decimal id, so "00000A…" gives "10". A reply of six characters
                                // or fewer leaves res empty, so it can never match the poster id.
                                if (result.length() > 6) {
                                    res = result.substring(0, 6);
                                    res = String.valueOf(Integer.parseInt(res, 16));
                                }

                                // Success needs a matching id and "30" anywhere in the reply. Any
                                // other reply goes to the app-wide callback.
                                if (posterModel.getId().equals(res) && result.contains("30"))
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each fragment's adapter may not exist yet, so each
                                            // is checked before its edit colour is cancelled.
                                            if (customOneFragment.posterAdapter!=null)
                                                customOneFragment.posterAdapter.cancelEditColor();
                                            if (playerOneFragment.posterAdapter!=null)
                                                playerOneFragment.posterAdapter.cancelEditColor();
                                            Toast.makeText(MainActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {

                                    App.getInstance().back.onResult(result);
                                }
                            }
                        });


                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void updateLogic() {

        //显示dialog 上传逻辑数据；
        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));
        // The token hashes cmd, sn and idcode joined with "|". idcode is only in the hash, never
        // sent as a parameter, so the string must match the server's format exactly.
        String token = MD5Utils.md5("cmd=updatelogic|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        Map<String, String> map;
        String cmd = "updatelogic";
        // The sorted map keeps parameter keys in alphabetical order. It rejects null values, so a
        // null sn, client id or token throws NullPointerException here.
        map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("sn", systemBean.getSn());
        map.put("cid", systemBean.getClientsid());
        map.put("lang", language);
        map.put("token", token);
        NetUtils instance = NetUtils.getInstance();
        instance.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("MainActivity", "result=" + result);
                dealRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void updateZone() {

        DialogUtils.showProgressDialog(MainActivity.this, getString(R.string.push_load));

        // Same token scheme as updateLogic, with cmd set to "updatezone".
        String token = MD5Utils.md5("cmd=updatezone|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        Map<String, String> map;
        String cmd = "updatezone";
        map = new ConcurrentSkipListMap<>();
        map.put("cmd", cmd);
        map.put("sn", systemBean.getSn());
        map.put("cid", systemBean.getClientsid());
        map.put("lang", language);
        map.put("token", token);


        NetUtils instance = NetUtils.getInstance();
        instance.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("MainActivity", "result=" + result);
                dealRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void dealRes(final String string) {

        // A null body is ignored, and the progress dialog is left as it is.
        if (string == null) {
            return;
        }
        try {
            // {"response":{"code":"200","args":"{\"result\":\"fail\"}"}}

            JSONObject jsonObject = new JSONObject(string);
            // The response is nested: "response" holds an object whose "args" is itself a JSON
            // string, so each level is parsed on its own.
            String response = jsonObject.getString("response");
            Log.d("MainActivity", "data=" + response);

            JSONObject jsonObject2 = new JSONObject(response);
            String args = jsonObject2.getString("args");
            Log.d("MainActivity", "args=" + args);
            JSONObject jsonObject3 = new JSONObject(args);
            final String result = jsonObject3.getString("result");
            Log.d("MainActivity", "result=" + result);


            // This runs on the network callback thread, so the dialog and toast work is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DialogUtils.closeDialog();
                    // Only "pass" clears the pending logic, linkage and push flags. Any other
                    // result text is shown to the user as is.
                    if (result.equals("pass")) {
                        Toast.makeText(MainActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();
                        isUpdateLogic = false;
                        isPushLinkage = false;
                        App.getInstance().setPush(false);
                    } else {
                        Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
