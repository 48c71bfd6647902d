/*
 * Shows sixteen selectable group slots for one BLE device and syncs that device's group membership
 * with them through UDP commands. On creation it loads the system, servers and controllers from
 * the intent and local DAOs, builds the slots, then sends four 19 queries. Replies come back
 * through setDaliWithUdp's callback into parseResult, which collects reported addresses in
 * groupAddressList; after 3 s those addresses are marked selected in the grid. Pressing next sends
 * 17 removals for the reported addresses, then after 3 s sends 16 additions for the current
 * selection, and a successful 16 reply closes the screen. Every payload starts with the current
 * device's channel as a byte-swapped 16-bit hex address.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.BLEDeviceAdapter;
import com.zenvotor.smartphone.adapter.BLELightDetailAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

//BLE系统具体灯组添加,先查询所拥有的灯组
public class BLESystemDeviceGroupActivity extends AppCompatActivity {
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;
    @BindView(R.id.ble_devicegroup_list)
    RecyclerView ble_devicegroup_list;
    private HttpUrl httpUrl;
    private SystemBean systemBean;
    /**
     * Last 1d reply accepted by parseResult; a reply identical to it is ignored. It is reset to
     * empty at the start of each query round, so the first reply of a round is always accepted.
     */
    private  String oldaddress="";
    /**
     * Four-hex-digit group addresses gathered from 1d replies, without duplicates. Their first two
     * digits are matched against slot channels, both when marking the grid and when choosing which
     * memberships to remove.
     */
    private List<String>groupAddressList =new ArrayList<>();
    private BLEDeviceAdapter deviceAdapter;
    /**
     * The sixteen slots. The same list object is handed to the adapter, so edits made here appear
     * after notifyDataSetChanged.
     */
    private List<DeviceBean> deviceitemsBeans =new ArrayList<>();
    private int isActionType=-1;
    private String lang="cn";
    private String idcode;
    private int isEditType;
    private String olddevicename;
    /**
     * Controllers of this system's client. Element 0 supplies every slot's sid, and the element
     * whose controllersid matches the system's supplies the frame sid and the send index.
     */
    public List<ControllersBean> controllersBeans;
    /**
     * Device whose group membership is edited; its channel becomes the target address at the head
     * of every payload.
     */
    private DeviceBean currentdeviceitemsBean;
    private BLELightDetailAdapter lightDetailAdapter;
    private List<DeviceBean> lightSettingsArr=new ArrayList<>();
    private SystemBeanDao systemBeanDao=new SystemBeanDao(this);
    private List<ServersBean> serversBeans =new ArrayList<>();
    private ServersBeanDao serversBeanDao=new ServersBeanDao(this);
    private ControllersBeanDao controllersBeanDao=new ControllersBeanDao(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_device_group);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(BLESystemDeviceGroupActivity.this, true);
        StatusBarUtils.setStatusBarColor(BLESystemDeviceGroupActivity.this, getResources().getColor(R.color.layout_bg));

        // getData must run first: initdata reads controllersBeans, and the query round at the end
        // of onCreate reads currentdeviceitemsBean.
        getData();
        initdata();
        setviews();
        ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonBleAddSendWay(true);

            }
        });

        /**初始化查询回调*/
        commonBleSendWay();
    }

    private void getData(){
        Intent intent = getIntent();
        // Both the extras bundle and each of these four extras are required; a missing bundle, or
        // a missing int extra cast to int, throws.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans=serversBeanDao.queryForAll();
        httpUrl=new HttpUrl(serversBeans);
        // Looked up by the system's client id; the list must not be empty, since
        // getDeviceDataAction reads element 0.
        controllersBeans=controllersBeanDao.queryForid(systemBean.getClientsid());
        lang = (String) MySPUtils.getParam(BLESystemDeviceGroupActivity.this, "home_language_mode", "cn");
        idcode=systemBean.getIdcode();
        currentdeviceitemsBean=(DeviceBean)intent.getExtras().get("currentdeviceitemsBeans");
        isEditType=(int)intent.getExtras().get("isEditType");
        isActionType=(int)intent.getExtras().get("isActionType");
    }

    //生成16个灯组项
    private void initdata(){
        // Every slot uses the switch type 开关, so getDeviceDataAction always takes its first
        // branch. Names run from 组00 to 组15 and addresses from 0 to 15.
        deviceitemsBeans.clear();
        for (int i=0;i<16;i++){
            String name=String.format("组%02d",i);
            String type="开关";
            String address= String.valueOf(i);
            getDeviceDataAction(name,type,address);
        }
    }

    private void setviews(){
        GridLayoutManager devicelayoutManager = new GridLayoutManager(this, 2);
        deviceAdapter =new BLEDeviceAdapter(R.layout.item_common_bledevicelist,deviceitemsBeans,this);
        ble_devicegroup_list.setLayoutManager(devicelayoutManager);
        ble_devicegroup_list.setAdapter(deviceAdapter);

        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                DeviceBean currdimmer=deviceitemsBeans.get(position);
                // Tapping toggles the slot; commonBleNextAddSendWay later adds every slot that is
                // selected at that moment.
                currdimmer.setSelect(!currdimmer.isSelect());
                deviceitemsBeans.set(position,currdimmer);
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getDeviceDataAction(String name, String type, String address){

        int daliType=0;
        int dalilane=0;
        int driverid=0;
        int classid=11;
        String classidstr ="141";
        String aaModels="";
        String command="";
        // Address as two decimal digits: 3 becomes 03, so the switch command becomes Relay03.
        String tempAddress=String.format("%02d",Integer.parseInt(address));
        if(type.equals("开关")){
            classidstr ="141";
            daliType=7;
            dalilane=1;
            driverid=1;
            classid=11;
            aaModels="Light";
            command="Relay"+tempAddress;

        }else if(type.equals("调光")){
            classidstr ="142";
            daliType=6;
            dalilane=1;
            driverid=2;
            classid=11;
            aaModels="Light";
            command="Dimmer"+tempAddress;

        }  else if(type.equals("双色温")){
            classidstr ="144";
            daliType=8;
            dalilane=2;
            driverid=4;
            classid=11;
            aaModels="Light";
            command="COLOR"+tempAddress;

        } else if(type.equals("RGB")){
            classidstr ="145";
            daliType=9;
            dalilane=3;
            driverid=5;
            classid=11;
            aaModels="Light";
            command="RGB"+tempAddress;

        } else if(type.equals("面板")){
            classidstr ="148";
            daliType=5;
            dalilane=1;
            driverid=8;
            classid=5;
            aaModels="Key-in";
            command="Key-in"+tempAddress;

        } else if(type.equals("传感器")){
            classidstr ="147";
            daliType=13;
            dalilane=1;
            driverid=7;
            classid=13;
            aaModels="Security";
            command="Din"+tempAddress;

        } else if(type.equals("窗帘")){
            classidstr ="143";
            daliType=12;
            dalilane=1;
            driverid=3;
            classid=12;
            aaModels="Blind";
            command="Blind"+tempAddress;

        }  else if(type.equals("灯组")){
            classidstr ="149";
            daliType=6;
            dalilane=1;
            driverid=2;
            classid=11;
            aaModels="Light";
            command="Group"+tempAddress;

        }


        // Sequence is address times lane count plus one, so switch slot 3 gets seq 4.
        int channelInt=Integer.parseInt(address)* dalilane +1;
        String tempcloudsid=controllersBeans.get(0).getSid();

        int tempintproxyid;
        // Switch slots get proxy ids 901 to 916 for addresses 0 to 15; every other type starts at
        // 2701.
        if(daliType==7){
            tempintproxyid=Integer.parseInt(address)+901;

        }else {
            tempintproxyid=Integer.parseInt(address)+2701;
           }
        // Example: sid 1, driverid 1, address 3 gives 10000000 + 7001000 + 2000 + 3 = 17003003.
        // The int sum stays in range only while sid is at most 214.
        int tempconnectionid=Integer.parseInt(tempcloudsid)*10000000+7001000+driverid*2000+ Integer.parseInt(address);


        String intproxyid=String.valueOf(tempintproxyid);
        String connectionid=String.valueOf(tempconnectionid);;
        String seq=String.valueOf(channelInt);

        DeviceBean dimmer =new DeviceBean();
        dimmer.setSequencedriverid(String.valueOf(driverid));
        dimmer.setClassid(String.valueOf(classid));
        dimmer.setModels(aaModels);
        dimmer.setDid(classidstr);;
        dimmer.setSid(tempcloudsid);
        dimmer.setName(name);
        dimmer.setClasscn(name);
        dimmer.setClassen(name);
        dimmer.setDaliType(daliType);
        dimmer.setDaliLane(dalilane);
        dimmer.setDaliVer(1);
        dimmer.setBeused("0");
        dimmer.setIntproxyid(intproxyid);
        dimmer.setConnectionid(connectionid);
        dimmer.setSeq(seq);
        dimmer.setSubpageid(0);
        dimmer.setCommand(command);
        // The channel is the plain decimal address; the reply matching and groupCombine both read
        // it back with Integer.parseInt.
        dimmer.setChannel(address);
        dimmer.setSelect(false);
        dimmer.setAddDevice(true);


        deviceitemsBeans.add(dimmer);

    }
    /**初始化查询灯组*/
    private void commonBleSendWay(){
        oldaddress="";
        DialogUtils.showProgressDialog(this, "正在查询中...");
        // After 3 s, replies already handled by parseResult are applied to the grid. Each reported
        // address's first byte, read as hex, selects the slot with that channel. Replies arriving
        // later fill the list but are not shown.
        Handler bbhandler = new Handler(Looper.getMainLooper());
        bbhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
                //找出已经选择的关联的灯
                List<DeviceBean> aabeans=new ArrayList<>();
                for (String bbAddress:groupAddressList){
                    // The first two characters of each stored address are compared, as a hex
                    // number, with the item's channel.
                    String firstStr=bbAddress.substring(0,2);
                    for (DeviceBean aabean:deviceitemsBeans){
                        if(Integer.parseInt(aabean.getChannel())==Integer.parseInt(firstStr,16)){
                            aabean.setSelect(true);
                            break;
                        }
                    }

                }

                deviceAdapter.notifyDataSetChanged();

            }
        }, 3000);
        // Cleared at once, before any query runs, because the queries only run after their 500 ms
        // delay; only this round's replies fill the list.
        groupAddressList.clear();
        // The channel as four hex digits with its two bytes swapped: channel 5 gives 0005, sent as
        // 0500.
        String hexLow = String.format("%04x",Integer.parseInt(currentdeviceitemsBean.getChannel()));
        String address=hexLow.substring(2)+hexLow.substring(0,2);
        // Sends four queries with start indexes 1, 5, 9 and 13, each followed by a count of 04,
        // the start index written as hex digits. For channel 5 the first payload is "05000104". All four
        // use the same 500 ms delay, so they go out together in posting order.
        for(int index=0;index<4;index++){
            int startIndex=index*4+1;
            String indexstr= String.format("%02x",startIndex)+"04";
            String aacontentStr=address+indexstr;
            Handler aahandler = new Handler(Looper.getMainLooper());
            aahandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryBridgeAction("19", aacontentStr);
                }
            }, 500);
        }

    }

    private void commonBleAddSendWay(boolean isAdd){
        DialogUtils.showProgressDialog(this, "正在添加中...");
        // Timeline: removals run after 500 ms, additions after 3 s, and the dialog closes after 5
        // s whether or not any reply has arrived.
        Handler bbhandler = new Handler(Looper.getMainLooper());
        bbhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
            }
        }, 5000);
        // Removal is scheduled first, so the 17 commands go out before the 16 commands posted
        // below.
        commonBlepreDeleteSendWay();
        bbhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               commonBleNextAddSendWay();
            }
        }, 3000);


    }


    private void commonBlepreDeleteSendWay() {
        String hexLow = String.format("%04x",Integer.parseInt(currentdeviceitemsBean.getChannel()));
        String address=hexLow.substring(2)+hexLow.substring(0,2);

        // Collects slots matching the reported addresses rather than the current selection. A
        // deselected slot is therefore removed, and a slot that is still selected is removed and
        // then added back.
        List<DeviceBean>oldslectBeans=new ArrayList<>();
        for (String bbAddress:groupAddressList){
            String firstStr=bbAddress.substring(0,2);
            for (DeviceBean aabean:deviceitemsBeans){
                if(Integer.parseInt(aabean.getChannel())==Integer.parseInt(firstStr,16)){
                    oldslectBeans.add(aabean);
                    break;
                }
            }

        }
        int selctoldCount=oldslectBeans.size();
        // With no reported addresses, nothing is sent.
        if(selctoldCount>0){
            // Four slots per command. For example, reported channels 1 and 2 with target 0500 give
            // the content 050001800280.
            List<String>res2=groupCombine(oldslectBeans,4);
            for (int index=0;index<res2.size();index++) {
                String indexstr=res2.get(index);
                String aacontentStr=address+indexstr;
                Handler aahandler = new Handler(Looper.getMainLooper());
                aahandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryBridgeAction("17",aacontentStr);
                    }
                }, 500);

            }
        }


    }


    private void commonBleNextAddSendWay() {
        String hexLow = String.format("%04x",Integer.parseInt(currentdeviceitemsBean.getChannel()));
        String address=hexLow.substring(2)+hexLow.substring(0,2);

        List<DeviceBean> tempslectBeans=new ArrayList<>();
        for (DeviceBean aabean:deviceitemsBeans){
            if(aabean.isSelect()){
                tempslectBeans.add(aabean);
            }
        }

        int seelctCount=tempslectBeans.size();
        // With nothing selected, no 16 command is sent and the screen stays open.
        if(seelctCount>0){
            List<String>res2=groupCombine(tempslectBeans,4);
            for (int index=0;index<res2.size();index++) {
                String indexstr=res2.get(index);
                String aacontentStr=address+indexstr;
                Handler aahandler = new Handler(Looper.getMainLooper());
                aahandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryBridgeAction("16",aacontentStr);
                    }
                }, 500);

            }
        }

    }


    /**16添加选择地址,17删除选择地址,19查询灯组地址*/
    private void queryBridgeAction(String cmd,String contentStr){
        // Two-digit decimal sid of the controller whose id matches the system's. The last match
        // wins, and with no match the frame starts without any sid.
        String sidStr="";

        for (int i=0;i<controllersBeans.size();i++){
            if(controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())){
                sidStr=String.format("%02d", Integer.parseInt(controllersBeans.get(i).getSid()));
            }
        }


        String versionStr="01";
        String seq="01";

        // Payload length in bytes as 16-bit hex with its bytes swapped: content 05000104 is 4
        // bytes, 0004, sent as 0400.
        int numlength=contentStr.length()/2;
        String hexStr = String.format("%04X", numlength&0xFFFF);

        String resultlength=hexStr.substring(2)+hexStr.substring(0,2);

        SystemModel aasystemModel =new SystemModel();
        aasystemModel.setCategory("bluetooth");
        // The frame is sid, version 01, seq 01, command, length, then content; with sid 1 the
        // first query becomes 01010119040005000104.
        aasystemModel.setCommand(sidStr+versionStr+seq+cmd+resultlength+contentStr);
        aasystemModel.setModel("Scene");
        aasystemModel.setId("00");
        aasystemModel.setType("0");

        setDaliWithUdp(aasystemModel);
    }

    public void setDaliWithUdp(SystemModel systemModel){
        try {
            // Index of the matching controller; the last match wins, and it stays 0 when none
            // matches.
            int index = 0;
            for (int i=0;i<controllersBeans.size();i++){
                if(controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())){
                    index= i;
                }
            }

            // Sends to the first stored server's IP, and each reply string goes to parseResult.
            // Any exception, such as one from an empty server list, is caught and only printed.
            ControlWithUdp.sendUdpBag(this,systemBean,controllersBeans,index,systemModel,serversBeans.get(0).getIp(),systemModel.getCommand(),true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    parseResult(result);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void parseResult(String result){

        // The reply's command code sits at chars 6 to 8, after sid, version and seq, just as in
        // the request frame.
        String cmd=result.substring(6,8);
        switch (cmd){
            case "1d":
            case "1D":{
                    // Status byte at chars 16 to 18; only 00 is processed.
                    String status=result.substring(16,18);
                    if(status.equals("00")){

                        if(oldaddress.equals(result)){
                            return;
                        }else {
                            oldaddress=result;
                        }

                        // The length field's first byte is the low byte. The mask keeps that
                        // byte's low nibble: 0900 gives 9, so (9-5)/2 = 2 addresses.
                        String lengthHex=result.substring(8,12);
                        int num=Integer.parseInt(lengthHex,16);
                        int res=(num&0x0f00)>>8;
                        //成功
                        //有多少个地址
                        int count=(res-5)/2;
                        for (int i=0;i<count;i++){
                            // Addresses are four hex chars each, starting at char 22 (22 to 26, 26
                            // to 30, and so on); ones already listed are skipped.
                            String groupAddress=result.substring(i*4+22,(i+1)*4+22);
                            if(!groupAddressList.contains(groupAddress)){
                                groupAddressList.add(groupAddress);
                            }
                        }
                    }
                }
                break;

            case "16":
                {
                    String status="";
                    status=result.substring(16,18);
                    // Every successful 16 reply posts its own toast and finish after 2 s, so
                    // several chunks can post several.
                    if(status.equals("00")){
                        Handler aahandler = new Handler(Looper.getMainLooper());
                        aahandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //关闭
                                Toast.makeText(BLESystemDeviceGroupActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, 2000);


                    }
                }
                break;
            default:
                break;
        }
    }

    //把modellist转化为选择规范,每groupSize个设备拼成一段
    public List<String>  groupCombine(List<DeviceBean>modelList, int groupSize){
        // Each slot becomes its channel as two uppercase hex digits followed by 80. Channels 1 to
        // 5 with size 4 give 0180028003800480 and 0580, and an empty list gives an empty result.
        List<String> resultList = new ArrayList<>();

        for(int i = 0; i < modelList.size(); i+= groupSize) {
            StringBuilder sb = new StringBuilder();

            int end = Math.min(i+groupSize,modelList.size());
            for(int j = i;j < end;j ++) {
                String hex=String.format("%02X",Integer.parseInt(modelList.get(j).getChannel()))+"80";
                sb.append(hex);

            }
            resultList.add(sb.toString());
        }
        return resultList;
    }
}
