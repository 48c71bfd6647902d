package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.dalicontrol.DaliPopView;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessibilityFragment extends DialogFragment {

    public ControllersBean controllersBean;
    public SystemBean systemBean;
    private LayoutInflater inflater;
    public GroupAdapter lightAdapter;
    private View initView;
    private TextView tv_empty;
    public LinearLayout rg_class;
    public List<DaliModel> yunLights = new LinkedList<>();
    public List<DaliModel> allLights = new LinkedList<>();
    private ImageView ivMenu;
    public CheckBox tvClass1;
    private TextView tv_class1;
    public CheckBox tvClass2;
    private TextView tv_class2;
    public CheckBox tvClass3;
    public CheckBox tvClass4;
    public CheckBox tvClass5;
    private RecyclerView rvLight;
    private String[] nameText;
    private Gson gson;
    public int ipSid;
    private int progress = 0;
    private int mProgress = 0;
    private int number = 0;
    public String language = "cn";
    public boolean firstInto = false;
    private int subinterfaceid = 3501;
    private DaliDeviceBean daliDeviceBean=new DaliDeviceBean();
    private DaliModel daliModel;
    private DaliModelDao daliModelDao=new DaliModelDao(getContext());
    private List<DaliModel> lightBeans=new LinkedList<>();
    public List<DaliModel> newLights=new LinkedList<>();
    public List<DaliModel> oldLights=new LinkedList<>();
    private SystemModel systemModel = new SystemModel();
    private String replace="";
    private List<String> addressList=new LinkedList<>();
    public List<CheckBox> listBox=new LinkedList<>();
    private int value1=0;
    private int value2=0;
    private int value3=0;
    private int value4=0;
    String lightValue="";
    private List<DaliDeviceBean.Dimmer> yunDimmers=new LinkedList<>();
    public String deviceID="01";
    public AlertDialog alert1=null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private boolean isReplace = false;
    private String model = "";
    private String channel = "";

    /**
     * Reuses any existing timer and task. A TimerTask can be scheduled only once, so stopTimer
     * must run before startTimer is called again, or scheduleAtFixedRate throws
     * IllegalStateException.
     */
    private void startTimer(){
        if(mTimer == null){
            mTimer = new Timer();
        }
        if(mTimerTask == null){
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Catching everything here keeps the Timer thread alive, because an uncaught
                    // exception in run() cancels the whole Timer.
                    try {
                        // With the default deviceID this sends "01F0F0FE00", once a second after a
                        // one-second delay.
                        systemModel.setCommand(deviceID+"F0F0FE00");
                        setDaliWithUdp(systemModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            };
        }
        if(mTimer != null && mTimerTask != null )
            mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);//1s发送信息
    }

    /**
     * alert1 must already be set here. The counters are reset, and the timer and task are
     * cancelled and nulled so that the next startTimer builds fresh ones.
     */
    private void stopTimer() {
        alert1.dismiss();
        progress=0;
        number=0;
        mProgress=0;
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    private void initView(View view) {
        // The order of these labels is the order the menu relies on; keep new entries in position.
        nameText=new String[] {getString(R.string.max_level), getString(R.string.mix_level), getString(R.string.open_level), getString(R.string.error_level), getString(R.string.mix_temp), getString(R.string.max_temp), getString(R.string.gradual_time), getString(R.string.more_gradual)};
        addressList.clear();
        listBox.clear();
        // Builds the 64 short addresses from hex 0 to 3f, each passed through addZero(2, ...).
        for (int i=0;i<64;i++){
            addressList.add(CommonUtils.addZero(2,Integer.toHexString(i)));
        }
        gson =  new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        systemModel.setCategory("dali");
        systemModel.setModel("Dali");
        systemModel.setId("00");
        systemModel.setType("0");
        ivMenu=(ImageView)view.findViewById(R.id.iv_menu);
        rvLight=(RecyclerView)view.findViewById(R.id.rv_light);
        rg_class=(LinearLayout)view.findViewById(R.id.rg_class);
        tvClass1=(CheckBox)view.findViewById(R.id.tv_class1);
        tvClass2=(CheckBox)view.findViewById(R.id.tv_class2);
        tvClass3=(CheckBox)view.findViewById(R.id.tv_class3);
        tvClass4=(CheckBox)view.findViewById(R.id.tv_class4);
        tvClass5=(CheckBox)view.findViewById(R.id.tv_class5);
        tv_empty=(TextView)view.findViewById(R.id.tv_empty);
        value1=0;
        value2=0;
        value3=0;
        value4=0;
        inflater=getLayoutInflater();
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On any failure the message is logged and alert1 is dismissed, so alert1 must
                // exist by the time the menu can fail.
                try {
                    showMenu();
                }catch (Exception e){
                    Log.e("dali", e.getMessage());
                    alert1.dismiss();
                }
            }
        });
        // Empties both in-memory lists and deletes every cached light from the database. The class
        // bar is hidden only when an adapter exists, and setGroup runs afterwards either way.
        tv_empty.setOnClickListener( v-> {
            if(yunLights!=null) {
                yunLights.clear();
                allLights.clear();
                if(lightBeans!=null){
                    for (DaliModel light:lightBeans) {
                        daliModelDao.delete(light);
                    }
                    lightBeans.clear();
                }
                if(lightAdapter!=null){
                    lightAdapter.notifyDataSetChanged();
                    rg_class.setVisibility(View.GONE);
                }
                setGroup();
            }
        });
        // The first display fetches from the server. Later displays rebuild from the lists already
        // held in this fragment.
        if(firstInto){
            showClass();
        }else {
            requestUpDate();
        }
        firstInto=true;
    }
    /**
     * isReplace becomes true if any new light matches an old light on both model and channel. The
     * checked flags of both lists are cleared along the way.
     */
    private void setReplace(){
        isReplace=false;
        for (int i=0;i<newLights.size();i++){
            newLights.get(i).setChecked(false);
            for (int j=0;j<oldLights.size();j++){
                oldLights.get(j).setChecked(false);
                if(newLights.get(i).getModel().equals(oldLights.get(j).getModel())  && newLights.get(i).getChannel().equals(oldLights.get(j).getChannel())){
                    isReplace=true;
                }

            }
        }
        if(isReplace) {
            DaliPopView.showLightReplace(getContext(), newLights, oldLights, new DaliPopView.OnPopCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    // This runs off the UI thread because of the sleeps between sends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i=0;i<oldLights.size();i++){
                                // Only old lights that have been given a new address in the popup
                                // are handled.
                                if(!TextUtils.isEmpty(oldLights.get(i).getNewaddr())){
                                    DaliModel daliModel1=null;
                                    for (int j=0;j<newLights.size();j++){
                                        if(newLights.get(j).getShortaddr().equals(oldLights.get(i).getNewaddr())){
                                            daliModel1=newLights.get(j);
                                        }
                                    }
                                    lightBeans.remove(oldLights.get(i));
                                    // When the chosen address differs, the old light is first sent
                                    // with "FF". Then the new light is sent with the old light's
                                    // address, and it takes that address locally.
                                    if(!oldLights.get(i).getNewaddr().equals(oldLights.get(i).getShortaddr())){
                                        daliModel=oldLights.get(i);
                                        replace="FF";
                                        // Empty messages carry no data, so daliModel, replace and
                                        // lightValue must be set before each send. The 100 ms
                                        // pause spaces consecutive sends so that these fields are
                                        // not overwritten right away.
                                        sendBroadcast.sendEmptyMessageDelayed(200, 0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel=daliModel1;
                                        replace=oldLights.get(i).getShortaddr();
                                        sendBroadcast.sendEmptyMessageDelayed(200, 0);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            throw new RuntimeException(e);
                                        }
                                        daliModel1.setShortaddr(replace);
                                    }
                                    daliModel1.setName(oldLights.get(i).getName());
                                    daliModel1.setNameen(oldLights.get(i).getNameen());
                                    daliModel = daliModel1;
                                    lightValue=oldLights.get(i).getGroupinfo();
                                    sendBroadcast.sendEmptyMessageDelayed(205, 0);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // When daliver is "1", changetimes is sent with a leading "0"
                                    // through message 205. Otherwise changetimesext is sent
                                    // through 206.
                                    if(newLights.get(i).getDaliver().equals("1")){
                                        lightValue="0"+oldLights.get(i).getChangetimes();
                                        sendBroadcast.sendEmptyMessageDelayed(205, 0);
                                    }else {
                                        lightValue=oldLights.get(i).getChangetimesext();
                                        sendBroadcast.sendEmptyMessageDelayed(206, 0);
                                    }

                                }

                            }
                            // The adapter refresh is posted to the UI thread after all the sends
                            // have finished.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(lightAdapter!=null){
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
            Toast.makeText(getContext(),getString(R.string.no_replace),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The token is the MD5 of "cmd=getconnection|sn=<sn>|idcode=<idcode>". idcode is sent only
     * inside the token, never as its own parameter. ConcurrentSkipListMap keeps the parameters
     * sorted by key. Failures are only logged, and no retry is made.
     */
    private void requestUpDate(){
        daliVersion="";
        String input = "cmd=getconnection" +
                "|sn=" + systemBean.getSn() +
                "|idcode=" + systemBean.getIdcode();
        String cmdstr = MD5Utils.md5(input);
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "getconnection");
        params.put("sn", systemBean.getSn());
        params.put("controllersid", controllersBean.getControllersid());
        params.put("interfaceid", "3500");
        params.put("subinterfaceid", ""+subinterfaceid);
        params.put("lang", language);
        params.put("token", cmdstr);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+"/api/debug.aspx", params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is taken here and handed on.
                final String result = response.body().string();
                Log.d("result", "result=" + result);
                parseConnection(result);
            }
            @Override
            public void failed(Call call, IOException e) {
                Log.d("failed", "failed:" + e.getMessage());

            }
        });
    }
    public String daliVersion="";
    private void parseConnection(String string){
        try {
            // Resetting first means that a reply without dali_version leaves this empty rather
            // than holding a value from an earlier reply.
            daliVersion="";
            JSONObject jsonObject=new JSONObject(string);
            String code=jsonObject.getString("code");
            String msg=jsonObject.getString("msg");
            String data=jsonObject.getString("data");
            JSONObject jsonObject1=new JSONObject(data);
            String connections=jsonObject1.getString("connections");
            if(jsonObject1.has("dali_version")){
                daliVersion=jsonObject1.getString("dali_version");
            }
            if(!TextUtils.isEmpty(connections)){
                // An empty connections string keeps the previous daliDeviceBean, which starts out
                // as an empty instance.
                daliDeviceBean=gson.fromJson(connections, DaliDeviceBean.class);
            }
            // Relays are appended after dimmers and turned into models the same way.
            yunDimmers.clear();
            if(daliDeviceBean!=null){
                if(daliDeviceBean.getDimmer()!=null){
                    yunDimmers.addAll(daliDeviceBean.getDimmer());
                }
                if(daliDeviceBean.getRelay()!=null){
                    yunDimmers.addAll(daliDeviceBean.getRelay());
                }
                for (DaliDeviceBean.Dimmer dimmer:yunDimmers) {
                    if(!TextUtils.isEmpty(dimmer.getChannel())){
                        // Integer.parseInt throws NumberFormatException on non-numeric text, and
                        // that is not caught by the JSONException handler below.
                        if(Integer.parseInt(dimmer.getChannel())<64){
                            String model=""; String channel =""; String classes ="";
                            String command=dimmer.getCommand();
                            // word is the command without its last two characters; for example,
                            // "RGBW" followed by two characters gives "RGBW". A command shorter
                            // than two characters makes substring throw.
                            int i = command.length() - 2;
                            String word =command.substring(0,i);
                            // An unknown did leaves model, channel and classes as empty strings.
                            // For did "65" the channel count follows the colour word, and any
                            // other word keeps 3.
                            switch (dimmer.getDid()) {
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
                                    if(word.equals("RGB")){
                                        channel="3";
                                    }else if(word.equals("RGBW")){
                                        channel="4";
                                    }else if(word.equals("RGBWA")){
                                        channel="5";
                                    }else if(word.equals("RGBWAF")){
                                        channel="6";
                                    }
                                    break;
                            }
                            // The short address is the decimal channel rewritten in hex. Channel
                            // "10" gives "a" before addZero, while number keeps the decimal "10".
                            String id = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())));
                            String number=CommonUtils.addZero(2,dimmer.getChannel());
                            DaliModel light = new DaliModel();
                            light.setShortaddr(id);
                            light.setModel(model);
                            // A dali_level of 0 is stored as daliver "1".
                            if(dimmer.getDali_level()!=0){
                                light.setDaliver(""+dimmer.getDali_level());
                            }else {
                                light.setDaliver("1");
                            }

                            light.setDid(dimmer.getDid());
                            light.setChannel(channel);
                            light.setNumber(number);
                            light.setContrast("");
                            light.setClasses(classes);
                            light.setSeq(dimmer.getSeq());
                            light.setLongaddr("");
                            light.setType("light");
                            // A sid of 0 falls back to ipSid.
                            if(dimmer.getSid()==0){
                                light.setSid(ipSid);
                            }else {
                                light.setSid(dimmer.getSid());
                            }
                            light.setBeused(dimmer.getBeused());
                            light.setStatus("");
                            light.setSn(controllersBean.getSn());
                            // The id is the controller sn followed by the hex address, so it
                            // differs for each address on a controller.
                            light.setId(controllersBean.getSn()+id);
                            light.setScenelevel("0");
                            light.setGroupinfo("0000");
                            light.setMaxlevel("");
                            light.setMinlevel("");
                            light.setOpenlevel("");
                            light.setErrorlevel("");
                            light.setMaxtemp("");
                            light.setMintemp("");
                            if(dimmer.getUuid()!=null){
                                light.setUuid(dimmer.getUuid());
                            }else{
                                light.setUuid("");
                            }
                            if(dimmer.getInfo()!=null){
                                light.setInfo(dimmer.getInfo());
                            }else {
                                light.setInfo("");
                            }
                            light.setChangetimes("0");
                            light.setChangetimesext("00");
                            light.setOpen(true);
                            light.setChecked(true);
                            light.setName(dimmer.getClasscn());
                            light.setNameen(dimmer.getClassen());
                            // Single lights go into both lists, while groups go only into
                            // yunLights.
                            yunLights.add(light);
                            allLights.add(light);


                        }else {// channels from 64 up are groups
                            String model=""; String channel =""; String classes ="";
                            String command=dimmer.getCommand();
                            int i = command.length() - 2;
                            String word =command.substring(0,i);
                            switch (dimmer.getDid()) {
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
                                    if(word.equals("RGB")){
                                        channel="3";
                                    }else if(word.equals("RGBW")){
                                        channel="4";
                                    }else if(word.equals("RGBWA")){
                                        channel="5";
                                    }else if(word.equals("RGBWAF")){
                                        channel="6";
                                    }
                                    break;
                            }
                            String id = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())));
                            // The group address counts from channel 64. Channel "70" gives id hex
                            // "46" and group address hex "6" before addZero.
                            String groupaddr = CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(dimmer.getChannel())-64));
                            String number=CommonUtils.addZero(2,dimmer.getChannel());
                            DaliModel light = new DaliModel();
                            light.setShortaddr(id);
                            light.setModel(model);
                            if(dimmer.getDali_level()!=0){
                                light.setDaliver(""+dimmer.getDali_level());
                            }else {
                                light.setDaliver("1");
                            }
                            light.setChannel(channel);
                            light.setNumber(number);
                            light.setContrast("");
                            light.setClasses(classes);
                            light.setSeq(dimmer.getSeq());
                            light.setLongaddr("");
                            light.setType("group");
                            if(dimmer.getSid()==0){
                                light.setSid(ipSid);
                            }else {
                                light.setSid(dimmer.getSid());
                            }
                            light.setBeused(dimmer.getBeused());
                            light.setStatus("");
                            light.setSn(controllersBean.getSn());
                            light.setId(controllersBean.getSn()+id);
                            light.setGroupaddr(groupaddr);
                            light.setList("");
                            light.setListaddr("");
                            light.setChecked(false);
                            light.setName(dimmer.getClasscn());
                            light.setNameen(dimmer.getClassen());
                            yunLights.add(light); // sync seq, model, channel and names to the stored group
                            // Only groups already stored under this sn and address are updated;
                            // none are inserted here.
                            DaliModel group=daliModelDao.queryForShortAddr(controllersBean.getSn(), id);
                            if(group!=null){
                                group.setSeq(dimmer.getSeq());
                                group.setModel(model);
                                group.setChannel(channel);
                                group.setName(dimmer.getClasscn());
                                group.setNameen(dimmer.getClassen());
                                daliModelDao.update(group);
                            }


                        }
                    }


                }
            }
            // Both lists are ordered by ascending seq.
            if(yunLights!=null && yunLights.size()>0){
                Collections.sort(yunLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq() - o2.getSeq();
                    }
                });
            }
            if(allLights!=null && allLights.size()>0){
                Collections.sort(allLights, new Comparator<DaliModel>() {
                    @Override
                    public int compare(DaliModel o1, DaliModel o2) {
                        return o1.getSeq()-o2.getSeq() ;
                    }
                });
            }
            // parseConnection runs on the network callback thread, so view work is posted to the
            // UI thread. lightBeans is replaced only when code is "0" and allLights is non-empty.
            // Any other code is shown as "code:msg".
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(code.equals("0")){
                        if(allLights!=null && allLights.size()>0) {
                            lightBeans = new LinkedList<>();
                            lightBeans.addAll(allLights);
                            showClass();
                        }

                    }else {
                        Toast.makeText(getContext(),code+":"+msg,Toast.LENGTH_SHORT).show();

                    }


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
