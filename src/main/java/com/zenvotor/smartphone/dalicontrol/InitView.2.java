package com.zenvotor.smartphone.dalicontrol;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the DALI lights and groups of the current controller, loaded from the server on the first
 * visit and from the activity's lists afterwards.
 */
public class InitView extends Fragment {
    private DaliActivity daliActivity;
    private DaliModel daliModel;
    private View initView;
    private LayoutInflater inflater;
    private ImageView ivMenu;
    private RecyclerView rvLight;

    public CheckBox tvClass1, tvClass2,tvClass3,tvClass4, tvClass5;

    public List<DaliModel> lightBeans = new LinkedList<>();
    public List<DaliModel> newLights = new LinkedList<>();
    public List<DaliModel> oldLights = new LinkedList<>();

    private DaliModelDao daliModelDao = new DaliModelDao(daliActivity);

    private SystemModel systemModel = new SystemModel();
    private String replace = "";

    private List<String> addressList = new LinkedList<>();

    public List<CheckBox> listBox = new LinkedList<>();

    public LinearLayout rg_class;
    private TextView tv_empty;
    private String[] nameText;

    private int value1 = 0,value2 = 0,value3 = 0,value4 = 0;

    public GroupAdapter lightAdapter;

    private boolean isReplace = false;
    private String lightValue = "";

    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();

    private Gson gson;

    private int number = 0;

    private void initView(View view){
        nameText = new String[]{
                getString(R.string.max_level),
                getString(R.string.mix_level),
                getString(R.string.open_level),
                getString(R.string.error_level),
                getString(R.string.mix_temp),
                getString(R.string.max_temp),
                getString(R.string.gradual_time),
                getString(R.string.more_gradual)};

        // Both lists are cleared first so building the view again does not append a second set of
        // entries.
        addressList.clear();
        listBox.clear();
        // One entry per DALI short address 0 to 63, in hex: i = 10 gives "a" and i = 63 gives "3f"
        // before addZero(2, ...).
        for (int i = 0; i < 64; i++) {
            addressList.add(CommonUtils.addZero(2,Integer.toHexString(i)));
        }

        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");

        ivMenu = view.findViewById(R.id.iv_menu);
        rvLight = view.findViewById(R.id.rv_light);
        rg_class = view.findViewById(R.id.rg_class);
        tvClass1 = view.findViewById(R.id.tv_class1);
        tvClass2 = view.findViewById(R.id.tv_class2);
        tvClass3 = view.findViewById(R.id.tv_class3);
        tvClass4 = view.findViewById(R.id.tv_class4);
        tvClass5 = view.findViewById(R.id.tv_class5);
        tv_empty = view.findViewById(R.id.tv_empty);

        // These counters start from zero every time the view is built.
        value1 = 0;
        value2 = 0;
        value3 = 0;
        value4 = 0;

        inflater = daliActivity.getLayoutInflater();

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showMenu();
                }catch (Exception e){
                    Log.e("dali",e.getMessage());
                    // If showMenu throws, the activity's alert1 dialog is dismissed so it does not
                    // stay open.
                    daliActivity.alert1.dismiss();
                }
            }
        });

        // Clearing only runs when yunLights exists, and it also deletes every light in lightBeans
        // from the database. The class bar is hidden only when an adapter has been set.
        tv_empty.setOnClickListener(v -> {
            if (daliActivity.yunLights != null){
                daliActivity.yunLights.clear();
                daliActivity.allLights.clear();
                if (lightBeans != null){
                    for (DaliModel daliModel : lightBeans) {
                        daliModelDao.delete(daliModel);
                    }
                    lightBeans.clear();
                }
                if (lightAdapter != null){
                    lightAdapter.notifyDataSetChanged();
                    rg_class.setVisibility(View.GONE);
                }
                daliActivity.setGroup();
            }
        });

        // Only the first visit, while firstInto is still false, asks the server. Every later visit
        // shows the lists the activity already holds.
        if (daliActivity.firstInto){
            showClass();
        }else {
            requestUpDate();
        }
        daliActivity.firstInto = true;
    }

    private int subinterfaceid = 3501;


    /**
     * A replacement is offered only when at least one new light has the same model and channel as
     * an old light. The checked flags of both lists are cleared on the way.
     */
    private void setReplace(){
        isReplace = false;
        for (int i = 0; i < newLights.size(); i++) {
            newLights.get(i).setChecked(false);
            for (int j = 0; j < oldLights.size(); j++) {
                oldLights.get(j).setChecked(false);
                if (newLights.get(i).getModel().equals(oldLights.get(j).getModel()) && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())){
                    isReplace = true;
                }
            }
        }
        if (isReplace){
            DaliPopView.showLightReplace(daliActivity,newLights,oldLights,new DaliPopView.OnPopCallbacks() {
                @Override
                public void onClick(String psw, boolean yes) {
                    // Runs on its own thread because of the sleeps between sends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Only old lights given a new address in the dialog are handled. If
                            // several new lights share that short address, the last one found is
                            // used.
                            for (int i = 0; i < oldLights.size(); i++) {
                                if (!TextUtils.isEmpty(oldLights.get(i).getNewaddr())){
                                    DaliModel newLight = null;
                                    for (int j = 0; j < newLights.size(); j++) {
                                        if (newLights.get(j).getShortaddr().equals(oldLights.get(i).getNewaddr())){
                                            newLight = newLights.get(j);
                                        }
                                    }
                                    lightBeans.remove(oldLights.get(i));
                                    // Move the new light onto the old light's short address
                                    if (!oldLights.get(i).getNewaddr().equals(oldLights.get(i).getShortaddr())) {
                                        // The messages carry only a code, so the light and value
                                        // go through the daliModel, replace and lightValue fields.
                                        // The 100 ms pauses space out the sends before those
                                        // fields are overwritten. The old light is sent "FF"
                                        // before the new light is given the old address.
                                        daliModel = oldLights.get(i);
                                        replace = "FF";
                                        sendBroadcast.sendEmptyMessageDelayed(200,0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel = newLight;
                                        replace = oldLights.get(i).getShortaddr();
                                        sendBroadcast.sendEmptyMessageDelayed(200,0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        // The new light's record now takes the old light's short
                                        // address.
                                        newLight.setShortaddr(replace);
                                    }
                                    // The new light keeps the old light's Chinese and English
                                    // names.
                                    newLight.setName(oldLights.get(i).getName());
                                    newLight.setNameen(oldLights.get(i).getNameen());

                                    // The old light's group membership is sent to the new light
                                    // with code 205.
                                    daliModel = newLight;
                                    lightValue = oldLights.get(i).getGroupinfo();
                                    sendBroadcast.sendEmptyMessageDelayed(205,0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }

                                    if (newLights.get(i).getDaliver().equals("1")){
                                        lightValue = "0" + oldLights.get(i).getChangetimes();
                                        sendBroadcast.sendEmptyMessageDelayed(205,0);
                                    }else {
                                        lightValue = oldLights.get(i).getChangetimesext();
                                        sendBroadcast.sendEmptyMessageDelayed(206,0);
                                    }
                                }
                            }
                            // The list is refreshed on the UI thread once, after every replacement
                            // has been sent.
                            daliActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (lightAdapter != null){
                                        lightAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void cancel() {

                }
            });
        }else {
            Toast.makeText(daliActivity, getString(R.string.no_replace),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the DALI version before asking again, so a failed request leaves it empty.
     */
    private void requestUpDate() {
        daliActivity.daliVersion = "";
        String realMd5, realString;
        // The token is the MD5 of this text. idcode enters only the token and is not sent as its
        // own field.
        realString = "cmd=getconnection|sn=" + daliActivity.systemBean.getSn() + "|idcode=" + daliActivity.systemBean.getIdcode();
        realMd5 = MD5Utils.md5(realString);
        // The skip-list map keeps the parameters sorted by key.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getconnection");
        map.put("sn", daliActivity.systemBean.getSn());
        map.put("controllersid", daliActivity.controllersBean.getControllersid());
        map.put("interfaceid", "3500");
        map.put("subinterfaceid", subinterfaceid + "");
        map.put("lang", daliActivity.language);
        map.put("token", realMd5);
        NetUtils.getInstance().postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("result", "result=" + result);
                parseConnection(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failed request is only logged, and the list is not changed.
                Log.d("failed", "failed:" + e.getMessage());
            }
        });
    }

    private List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();

    /**
     * Builds light and group models from the server's connection list. code, msg and data must all
     * be present, or getString throws and the only result is a stack trace. data holds JSON as a
     * string, so it is parsed a second time.
     */
    private void parseConnection(String response){
        try {
            daliActivity.daliVersion = "";
            JSONObject obj = new JSONObject(response);
            String code = obj.getString("code");
            String msg = obj.getString("msg");
            String nodes = obj.getString("data");
            JSONObject data = new JSONObject(nodes);
            String connections = data.getString("connections");
            if (data.has("dali_version")){
                daliActivity.daliVersion = data.getString("dali_version");
            }
            // An empty connections string keeps the daliDeviceBean from an earlier parse.
            if (!TextUtils.isEmpty(connections)){
                daliDeviceBean = gson.fromJson(connections, DaliDeviceBean.class);
            }

            // Dimmers and relays are handled the same way, in that order.
            dimmers.clear();
            if (daliDeviceBean != null){
                if (daliDeviceBean.getDimmer() != null){
                    dimmers.addAll(daliDeviceBean.getDimmer());
                }
                if (daliDeviceBean.getRelay() != null){
                    dimmers.addAll(daliDeviceBean.getRelay());
                }
                for (DaliDeviceBean.Dimmer dim : dimmers) {
                    // Entries without a channel are skipped. Any other channel must be a decimal
                    // integer.
                    if (!TextUtils.isEmpty(dim.getChannel())){

                        int i = Integer.parseInt(dim.getChannel());
                        // Channels below 64 are single lights, the rest are groups
                        if (i<64) {
                            DaliModel daliModel = new DaliModel();
                            String model = "";
                            String channel = "";
                            String classes = "";
                            String command = dim.getCommand();
                            int index = command.length();
                            // The last two characters are dropped before comparing, so "RGBWxx"
                            // compares as "RGBW". The command must therefore have at least two
                            // characters.
                            command = command.substring(0, index - 2);

                            // A did not listed here leaves model, channel and classes empty. For
                            // did 65, a command that is not RGB, RGBW, RGBWA or RGBWAF keeps 3
                            // channels.
                            switch (dim.getDid()){
                                case "61":
                                    model = "07";
                                    channel = "1";
                                    classes = "1";
                                    break;
                                case "62":
                                    model = "06";
                                    channel = "1";
                                    classes = "2";
                                    break;
                                case "63":
                                    model = "08";
                                    channel = "2";
                                    classes = "3";
                                    break;
                                case "65":
                                    model = "09";
                                    channel = "3";
                                    classes = "4";
                                    if (command.equals("RGB")){
                                        channel = "3";
                                    }else if (command.equals("RGBW")){
                                        channel = "4";
                                    }else if (command.equals("RGBWA")){
                                        channel = "5";
                                    }else if (command.equals("RGBWAF")){
                                        channel = "6";
                                    }
                                    break;
                            }
                            // The short address is the channel in hex, while number keeps the
                            // decimal form. Channel "10" gives hex "a" and number "10" before
                            // padding.
                            String addrText = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel())));
                            String number = CommonUtils.addZero(2,dim.getChannel());
                            daliModel.setShortaddr(addrText);
                            daliModel.setModel(model);
                            // A dali_level of 0 is stored as version 1.
                            if (dim.getDali_level() != 0){
                                daliModel.setDaliver(dim.getDali_level() + "");
                            }else {
                                daliModel.setDaliver(1 + "");
                            }
                            daliModel.setDid(dim.getDid());
                            daliModel.setChannel(channel);
                            daliModel.setNumber(number);
                            daliModel.setContrast("");
                            daliModel.setClasses(classes);
                            daliModel.setSeq(dim.getSeq());
                            daliModel.setLongaddr("");
                            daliModel.setType("light");
                            // A sid of 0 falls back to the activity's ipSid.
                            if (dim.getSid()==0) {
                                daliModel.setSid(DaliActivity.instance.ipSid);
                            }else {
                                daliModel.setSid(dim.getSid());
                            }
                            daliModel.setBeused(dim.getBeused());
                            daliModel.setStatus("");
                            daliModel.setSn(DaliActivity.instance.controllersBean.getSn());
                            // The id joins the controller's serial number and the hex short
                            // address.
                            daliModel.setId(DaliActivity.instance.controllersBean.getSn() + addrText);
                            daliModel.setScenelevel("0");
                            daliModel.setGroupinfo("0000");
                            daliModel.setMaxlevel("");
                            daliModel.setMinlevel("");
                            daliModel.setOpenlevel("");
                            daliModel.setErrorlevel("");
                            daliModel.setMaxtemp("");
                            daliModel.setMintemp("");
                            if (dim.getUuid() != null){
                                daliModel.setUuid(dim.getUuid());
                            }else {
                                daliModel.setUuid("");
                            }
                            if (dim.getInfo() != null){
                                daliModel.setInfo(dim.getInfo());
                            }else {
                                daliModel.setInfo("");
                            }
                            daliModel.setChangetimes("0");
                            daliModel.setChangetimesext("00");

                            daliModel.setOpen(true);
                            daliModel.setChecked(true);
                            daliModel.setName(dim.getClasscn());
                            daliModel.setNameen(dim.getClassen());
                            // Lights go into both yunLights and allLights.
                            daliActivity.yunLights.add(daliModel);
                            daliActivity.allLights.add(daliModel);
                        }else {
                            DaliModel daliModel = new DaliModel();
                            String model = "";
                            String channel = "";
                            String classes = "";

                            String command = dim.getCommand();
                            int index = command.length();
                            command = command.substring(0, index - 2);

                            switch (dim.getDid()){
                                case "61":
                                    model = "07";
                                    channel = "1";
                                    classes = "1";
                                    break;
                                case "62":
                                    model = "06";
                                    channel = "1";
                                    classes = "2";
                                    break;
                                case "63":
                                    model = "08";
                                    channel = "2";
                                    classes = "3";
                                    break;
                                case "65":
                                    model = "09";
                                    channel = "3";
                                    classes = "4";
                                    if (command.equals("RGB")){
                                        channel = "3";
                                    }else if (command.equals("RGBW")){
                                        channel = "4";
                                    }else if (command.equals("RGBWA")){
                                        channel = "5";
                                    }else if (command.equals("RGBWAF")){
                                        channel = "6";
                                    }
                                    break;
                            }
                            String addrText = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel())));
                            // The group address counts from channel 64: channel 65 gives group
                            // "1", and channel 79 gives "f" before padding.
                            String addrGroup = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dim.getChannel()) - 64));
                            String number = CommonUtils.addZero(2,dim.getChannel());
                            daliModel.setShortaddr(addrText);
                            daliModel.setModel(model);
                            if (dim.getDali_level() != 0){
                                daliModel.setDaliver(dim.getDali_level() + "");
                            }else {
                                daliModel.setDaliver(1 + "");
                            }
                            daliModel.setChannel(channel);
                            daliModel.setNumber(number);
                            daliModel.setContrast("");
                            daliModel.setClasses(classes);
                            daliModel.setSeq(dim.getSeq());
                            daliModel.setLongaddr("");
                            daliModel.setType("group");
                            if (dim.getSid()==0) {
                                daliModel.setSid(DaliActivity.instance.ipSid);
                            }else {
                                daliModel.setSid(dim.getSid());
                            }
                            daliModel.setBeused(dim.getBeused());
                            daliModel.setStatus("");
                            daliModel.setSn(DaliActivity.instance.controllersBean.getSn());
                            daliModel.setId(DaliActivity.instance.controllersBean.getSn() + addrText);

                            daliModel.setGroupaddr(addrGroup);
                            daliModel.setList("");
                            daliModel.setListaddr("");
                            daliModel.setChecked(false);
                            daliModel.setName(dim.getClasscn());
                            daliModel.setNameen(dim.getClassen());
                            // Groups go only into yunLights, never into allLights.
                            daliActivity.yunLights.add(daliModel);

                            // A group already stored for this controller and short address takes
                            // the server's order, model, channel and names. A group not yet stored
                            // is not inserted here.
                            DaliModel daliOld = daliModelDao.queryForShortAddr(daliActivity.controllersBean.getSn(), addrText);
                            if (daliOld != null) {
                                daliOld.setSeq(dim.getSeq());
                                daliOld.setModel(model);
                                daliOld.setChannel(channel);
                                daliOld.setName(dim.getClasscn());
                                daliOld.setNameen(dim.getClassen());
                                daliModelDao.update(daliOld);
                            }
                        }
                    }
                }
            }

            if (daliActivity.yunLights != null && daliActivity.yunLights.size() > 0){
                // Both lists are sorted by seq in ascending order.
                Collections.sort(daliActivity.yunLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            if (daliActivity.allLights != null && daliActivity.allLights.size() > 0){
                Collections.sort(daliActivity.allLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            // Views are touched only on the UI thread. A code other than "0" shows the server's
            // code and message. Code "0" with no lights leaves the screen as it was.
            daliActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code.equals("0")){
                        if (daliActivity.allLights != null && daliActivity.allLights.size() > 0){
                            // lightBeans becomes a new list holding a copy of allLights before the
                            // classes are shown.
                            lightBeans = new LinkedList<>();
                            lightBeans.addAll(daliActivity.allLights);
                            showClass();
                        }
                    }else {
                        Toast.makeText(daliActivity, code+":"+msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
