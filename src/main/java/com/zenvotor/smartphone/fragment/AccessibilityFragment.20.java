package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.google.gson.Gson;
import java.util.LinkedList;
import java.util.List;

public class AccessibilityFragment extends DialogFragment {

    private RecyclerView rv_yun_dimmer,rv_yun_relay;
    private GroupAdapter yunAdapter1,yunAdapter2;
    public String daliVersion = "";
    private DaliModel daliModel;
    private ImageView im_all_dimmer,im_all_relay;
    private TextView tv_dimmer,tv_relay;

    public int ipSid;
    private int connectionid;
    public ControllersBean controllersBean;
    public List<DaliModel> allLights = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
    public boolean isReset = false;
    private DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    private List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
    private List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();
    private DaliModelDao daliModelDao = new DaliModelDao(getContext());
    private Gson gson;
    private List<DaliModel> lightBeans = new LinkedList<>();
    private List<DaliModel> groupBeans = new LinkedList<>();
    private List<DaliModel> allBeans = new LinkedList<>();
    private List<DaliModel> dimmerList = new LinkedList<>();
    private List<DaliModel> ralayList = new LinkedList<>();
    private List<DaliModel> lightList = new LinkedList<>();
    private List<DaliModel> groupList = new LinkedList<>();
    private List<DaliModel> yunBeans = new LinkedList<>();
    public List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
    public String jsonString;
    public AlertDialog alert2 = null;
    private String channel = "";
    private int seq1,seq2;
    private boolean isUpdata;

    private void setDeviceList() {
        isUpdata = true; // 升级标记
        //灯泡列表为所有灯泡列表的克隆
        lightBeans.clear();
        if (allLights != null && allLights.size() > 0) {
            // lightBeans is replaced here, not filled, so the clear above only matters when
            // neither branch runs. With no stored lights and no reset, the light pass sees an
            // empty list.
            lightBeans = SerializableUtils.deepClone(allLights);
        }else{
            if (isReset) {
                //重置时从数据库加载灯泡列表
                lightBeans = daliModelDao.queryForType(controllersBean.getSn(), "light");
            }
        }
        // Entries of type "all" are appended after the groups, so they are numbered after every
        // group in the pass below.
        groupBeans = daliModelDao.queryForType(controllersBean.getSn(), "group");
        allBeans = daliModelDao.queryForType(controllersBean.getSn(), "all");//类型为 all 的条目并入组列表
        groupBeans.addAll(allBeans);

        //辅助控制区序号
        dimmers.clear();
        relays.clear();
        dimmerList.clear();
        ralayList.clear();
        yunBeans.clear();
        lightList.clear();
        groupList.clear();
        // Relays count on their own (seq2), apart from every other kind (seq1). For example, a
        // relay and a dimmer can both get seq 1.
        seq1 = 1;seq2 = 1;
        if (lightBeans != null) {
            for (DaliModel model : lightBeans) {
                // isUpdata stays true only when every light has a null change or "00". One other
                // value among the lights clears it.
                if (model.getChange() != null && !model.getChange().equals("00"))
                {
                    isUpdata = false; // 判断所有设备是否可以升级
                }
                // Only entries whose sid equals ipSid are listed. All others are left out of every
                // list and keep their seq.
                if (model.getSid() == ipSid)
                {
                    model.setType("yun"); // 初始默认全部添加到云同步列表
                    model.setChecked(true);
                    if((model.getModel().equals("06")&&model.getChannel().equals("1"))||
                            (model.getModel().equals("09")&&model.getChannel().equals("1")))
                    {
                        // daliVersion "2" derives seq from the device number. Every other version
                        // counts up in list order.
                        if(!daliVersion.equals("2")){ // 非版本 2：按本地顺序编号
                            // When allLights had entries, the cloned lights keep their seq. The
                            // counters still advance, so later numbering stays in step.
                            if(allLights == null || allLights.size()<1){ // 无暂存列表时才重新编号
                                model.setSeq(seq1);
                            }
                        }else{
                            // 版本 2：序号为 地址 +1
                            model.setSeq(Integer.parseInt(model.getNumber())+1);
                        }
                        // Entries with contrast "1" stay out of the lists, but the counter below
                        // still moves past them, so their seq numbers stay reserved.
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                        // A single-channel dimmer takes one seq slot, and a two-channel one takes
                        // two. Multi-channel lights take as many slots as their channel count.
                        seq1++;
                    }else if(model.getModel().equals("07")&&model.getChannel().equals("1"))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                // Relays are numbered from seq2, so relay numbers never push
                                // dimmer numbers along.
                                model.setSeq(seq2);
                            }
                        }else{
                            // 版本 2：序号为 地址 +1
                            model.setSeq(Integer.parseInt(model.getNumber())+1);
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            ralayList.add(model);
                        }
                        seq2++;
                    }else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2")))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                model.setSeq(seq1);
                            }
                        }else{
                            // 版本 2：序号为 地址 *2 +1
                            model.setSeq(Integer.parseInt(model.getNumber())*2+1);
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                        seq1+=2;
                    }else if(model.getModel().equals("09")||model.getModel().equalsIgnoreCase("0a"))
                    {
                        if(!daliVersion.equals("2")){
                            if(allLights == null || allLights.size()<1){
                                model.setSeq(seq1);
                            }
                        }else{
                            // 版本 2：序号为 地址 *5 +1
                            model.setSeq(Integer.parseInt(model.getNumber())*5+1);
                        }
                        if (model.getChannel().equals("3")) {
                            seq1 += 3;
                        }else if (model.getChannel().equals("4")) {
                            seq1 += 4;
                        }else if (model.getChannel().equals("5")) {
                            seq1 += 5;
                        }else if (model.getChannel().equals("6")) {
                            seq1 += 6;
                        }else{
                            // A channel of any value other than 3 to 6 still reserves five slots.
                            seq1 += 5;  // 默认RGB
                        }
                        if (!model.getContrast().equals("1"))
                        {
                            lightList.add(model);
                            dimmerList.add(model);
                        }
                    }
                }
            }
        }
        // 下一个序号 = 最后一个设备的序号 + 通道数
        if(dimmerList.size()>0){
            // The groups continue from the last listed dimmer, not from the highest seq. For
            // example, a last dimmer with seq 10 and channel "4" gives seq1 = 14. The channel must
            // be a decimal number, or parseInt throws.
            DaliModel model = dimmerList.get(dimmerList.size()-1);
            seq1 = model.getSeq()+Integer.parseInt(model.getChannel());
        }
        if(ralayList.size()>0){
            DaliModel model = ralayList.get(ralayList.size()-1);
            seq2 = model.getSeq()+Integer.parseInt(model.getChannel());
        }

        //新增组地址
        if (groupBeans != null) {
            for (DaliModel model : groupBeans) {
                // Groups use the same sid filter as lights. They go into dimmerList or ralayList
                // and also into lightList, so setUpYun handles them in its first loop.
                if (model.getSid() == ipSid){
                    model.setType("yun");
                    // A group counts as checked when its seq is 0 or more, and unchecked when its
                    // seq is negative.
                    if (model.getSeq() > -1)
                    {
                        model.setChecked(true);
                    }else{
                        model.setChecked(false);
                    }
                    if((model.getModel().equals("06")&&model.getChannel().equals("1"))||
                            (model.getModel().equals("09")&&model.getChannel().equals("1")))
                    {
                        if(!daliVersion.equals("2")){
                            // Outside version 2, only a group with seq below 1 is renumbered. This
                            // includes seq 0 and negative values. A group with seq 1 or more keeps
                            // its number.
                            if(model.getSeq()<1)
                                model.setSeq(seq1);
                        }else{
                            // Group numbers start at 64, so group 64 gets seq 1 and group 65 gets
                            // seq 7. Number "80" is pinned to 97, which is also what (80 - 64) * 6
                            // + 1 gives.
                            if(model.getNumber().equals("80"))
                                model.setSeq(97);
                            else
                                model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        // The counter moves on even when the group kept its own seq, so later
                        // groups still get distinct slots.
                        seq1+=1;
                    }
                    else if(model.getModel().equals("07")&&model.getChannel().equals("1"))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(seq2);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        ralayList.add(model);
                        lightList.add(model);
                        seq2+=1;
                    }
                    else if((model.getModel().equals("08")&&model.getChannel().equals("2"))||(model.getModel().equals("09")&&model.getChannel().equals("2")))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(seq1);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        seq1+=2;
                    }
                    else if(model.getModel().equals("09")||model.getModel().equalsIgnoreCase("0a"))
                    {
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(seq1);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        if (model.getChannel().equals("3")) {
                            seq1 += 3;
                        }else if (model.getChannel().equals("4")) {
                            seq1 += 4;
                        }else if (model.getChannel().equals("5")) {
                            seq1 += 5;
                        }else if (model.getChannel().equals("6")) {
                            seq1 += 6;
                        }else{
                            seq1 += 5;  // 默认RGB
                        }
                        dimmerList.add(model);
                        lightList.add(model);

                    }else{
                        if(!daliVersion.equals("2")){
                            if(model.getSeq()<1)
                                model.setSeq(seq1);
                        }else{
                            model.setSeq((Integer.parseInt(model.getNumber())-64)*6+1);
                        }
                        dimmerList.add(model);
                        lightList.add(model);
                        seq1+=1;
                    }
                }
            }
        }

        if (dimmerList != null && dimmerList.size() > 0) {
            yunAdapter1 = new GroupAdapter(R.layout.light_item, dimmerList, getContext());
            // Both lists are shown as three-column grids.
            GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
            rv_yun_dimmer.setLayoutManager(manager1);
            rv_yun_dimmer.setAdapter(yunAdapter1);
        } else {
            // With an empty list, the section title and its select-all icon are hidden instead of
            // showing an empty grid.
            tv_dimmer.setVisibility(View.GONE);
            im_all_dimmer.setVisibility(View.GONE);
        }
        if (ralayList != null && ralayList.size() > 0) {
            yunAdapter2 = new GroupAdapter(R.layout.light_item, ralayList, getContext());
            GridLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
            rv_yun_relay.setLayoutManager(manager2);
            rv_yun_relay.setAdapter(yunAdapter2);
        } else {
            tv_relay.setVisibility(View.GONE);
            im_all_relay.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the upload payload from the checked entries of lightList and groupList. It then sends
     * the payload, asking for confirmation first in the cases checked at the end.
     */
    private void setUpYun() {
        //同步至云
        int i = 0;
        dimmers.clear();
        relays.clear();
        yunBeans.clear();
        if (lightList != null) {
            for (DaliModel daliModel : lightList) {
                //只添加勾选的通道
                if (daliModel.isChecked()) {
                    // i counts checked entries across both loops. Outside version 2 it gives each
                    // upload a running proxy id, so the second loop continues where the first
                    // stopped.
                    i++;
                    DaliDeviceBean.Dimmer mDimmer = new DaliDeviceBean.Dimmer();
                    // The short address is read as hex and sent as decimal, so "1A" becomes "26".
                    // A value that is not hex throws.
                    String channel = "" + Integer.parseInt(daliModel.getShortaddr(),16);
                    mDimmer.setClassid("11");
                    mDimmer.setModels("Light");
                    mDimmer.setSid(daliModel.getSid());
                    mDimmer.setBeused(daliModel.getBeused());
                    mDimmer.setChannel(channel);
                    mDimmer.setName(daliModel.getName());
                    mDimmer.setClasscn(daliModel.getName());
                    mDimmer.setClassen(daliModel.getNameen());
                    mDimmer.setSeq(daliModel.getSeq());
                    // The DALI level must parse as a decimal integer.
                    mDimmer.setDali_level(Integer.parseInt(daliModel.getDaliver()));
                    mDimmer.setDriverid("7809");
                    mDimmer.setInfo(setInfo(daliModel));
                    if(daliModel.getUuid() != null){
                        mDimmer.setUuid(daliModel.getUuid());
                    }
                    if (daliVersion.equals("2")) {
                        // In version 2, connection and proxy ids follow the device number.
                        // Otherwise the connection id follows seq, so two entries with the same
                        // seq get the same connection id.
                        mDimmer.setConnectionid(connectionid + Integer.parseInt(daliModel.getNumber()));
                        mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 2700);
                    } else {
                        mDimmer.setConnectionid(connectionid + daliModel.getSeq());
                        mDimmer.setIntproxyid(i + 2700);
                    }

                    String command = "";
                    String did;
                    if ((daliModel.getModel().equals("06") && daliModel.getChannel().equals("1"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("1")))
                    {
                        command = "DIMMER" + daliModel.getNumber();
                        did = "62";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    } else if (daliModel.getModel().equals("07") && daliModel.getChannel().equals("1")) {
                        command = "RELAY" + daliModel.getNumber();
                        did = "61";
                        mDimmer.setDid(did);
                        if (daliVersion.equals("2")) {
                            // Relays use a 900 base instead of the 2700 base set above. For
                            // example, number 5 in version 2 gives proxy id 905.
                            mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 900);
                        }else{
                            mDimmer.setIntproxyid(i + 900);
                        }
                        mDimmer.setCommand(command);
                        relays.add(mDimmer);
                    }
                    else if ((daliModel.getModel().equals("08") && daliModel.getChannel().equals("2"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("2")))
                    {
                        command = "COLOR" + daliModel.getNumber();
                        did = "63";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("09")||daliModel.getModel().equalsIgnoreCase("0a"))
                    {
                        if (daliModel.getChannel().equals("3")) {
                            command = "RGB" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("4")) {
                            command = "RGBW" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("5")) {
                            command = "RGBWA" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("6")) {
                            command = "RGBWAF" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }
                        dimmers.add(mDimmer);
                    }
                }
            }
        }

        if (groupList != null) {
            for (DaliModel daliModel : groupList) {
                if (daliModel.isChecked())
                {
                    i++;
                    DaliDeviceBean.Dimmer mDimmer = new DaliDeviceBean.Dimmer();
                    // Groups use the same field mapping as lights, so an uploaded group reads like
                    // a device.
                    String channel = "" + Integer.parseInt(daliModel.getShortaddr(),16);
                    mDimmer.setClassid("11");
                    mDimmer.setDriverid("7809");
                    mDimmer.setModels("Light");
                    mDimmer.setSid(daliModel.getSid());
                    mDimmer.setBeused(daliModel.getBeused());
                    mDimmer.setChannel(channel);
                    mDimmer.setName(daliModel.getName());
                    mDimmer.setClasscn(daliModel.getName());
                    mDimmer.setClassen(daliModel.getNameen());
                    mDimmer.setSeq(daliModel.getSeq());
                    if (daliVersion.equals("2")) {
                        mDimmer.setConnectionid(connectionid + Integer.parseInt(daliModel.getNumber()));
                        mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 2700);
                    }else{
                        mDimmer.setConnectionid(connectionid + daliModel.getSeq());
                        mDimmer.setIntproxyid(i + 2700);
                    }

                    String command = "";
                    String did = "";
                    if((daliModel.getModel().equals("06") && daliModel.getChannel().equals("1"))||(daliModel.getModel().equals("09") && daliModel.getChannel().equals("1")))
                    {
                        command = "DIMMER" + daliModel.getNumber();
                        did = "62";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("07") && daliModel.getChannel().equals("1"))
                    {
                        command = "RELAY" + daliModel.getNumber();
                        did = "61";
                        mDimmer.setDid(did);
                        if (daliVersion.equals("2")) {
                            mDimmer.setIntproxyid(Integer.parseInt(daliModel.getNumber()) + 900);
                        } else {
                            mDimmer.setIntproxyid(i + 900);
                        }
                        mDimmer.setCommand(command);
                        relays.add(mDimmer);
                    }
                    else if((daliModel.getModel().equals("08") && daliModel.getChannel().equals("2"))||
                            (daliModel.getModel().equals("09") && daliModel.getChannel().equals("2")))
                    {
                        command = "COLOR" + daliModel.getNumber();
                        did = "63";
                        mDimmer.setDid(did);
                        mDimmer.setCommand(command);
                        dimmers.add(mDimmer);
                    }
                    else if(daliModel.getModel().equals("09")||daliModel.getModel().equalsIgnoreCase("0a")){

                        if (daliModel.getChannel().equals("3")) {
                            command = "RGB" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("4")) {
                            command = "RGBW" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("5")) {
                            command = "RGBWA" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }else if (daliModel.getChannel().equals("6")) {
                            command = "RGBWAF" + daliModel.getNumber();
                            did = "65";
                            mDimmer.setDid(did);
                            mDimmer.setCommand(command);
                        }
                        dimmers.add(mDimmer);
                    }
                }
            }
        }

        daliDeviceBean.setDimmer(dimmers);
        daliDeviceBean.setRelay(relays);
        daliDeviceBean.setDin(dins);
        daliDeviceBean.setKey_in(key_ins);

        // The payload always includes the dimmer, relay, din and key_in lists, even when they are
        // empty.
        jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString = "+jsonString);

        // 序号大于250时先弹窗确认
        if (dimmers != null && dimmers.size() > 0) {
            // The check below uses the seq of the last dimmer added. With no dimmers, seq1 keeps
            // the value left by setDeviceList.
            seq1 = dimmers.get(dimmers.size()-1).getSeq();
        }

        // A seq above 250 needs the user to confirm before uploading. Cancelling leaves the
        // payload unsent.
        if(seq1>250){
            showDialogcustom(getString(R.string.sure),
                    getString(R.string.dali_up_yun), getString(R.string.sure), getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alert2 is dismissed before the upload starts, so the dialog does not stay
                    // open during the request.
                    alert2.dismiss();
                    requestYunUpDate();
                }
            });
        }else if(TextUtils.isEmpty(jsonString)){
            showDialogcustom(getString(R.string.sure),
                    getString(R.string.dali_clear_yun), getString(R.string.sure), getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert2.dismiss();
                    requestYunUpDate();
                }
            });
        }else{
            requestYunUpDate();
        }


    }

}
