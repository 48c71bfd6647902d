/*
 * Builds and edits the list of address entries for one driver. getData reads the driver id, a
 * start/end address range and two lists of stored records from the launching intent. It expands
 * the range into one DeviceBean per address and labels each entry from a matching stored record or
 * a default name. setView then binds that same list to a RecyclerView. Tapping an item's label
 * opens a rename dialog that writes into the shared list. The back button returns the list and the
 * driver id to the caller with result code 66.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxInfoAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the entries in itemsBeans. getData must fill that list before setView runs, because the
 * adapter is built over the same list object.
 */
public class CommonKnxHvacSettingActivity extends BaseActivity {

    @BindView(R.id.rv_knxinfolist)
    RecyclerView rv_knxinfolist;

    private HttpUrl httpUrl;
    /**
     * Records passed in as "repondDalis". getData replaces this list with the extra, so it may
     * become null, which the lookups check. It is searched only when backrelays has no match.
     */
    private List<DaliDeviceBean.Dimmer> respondrelays = new ArrayList<>();
    /**
     * Records passed in as "backDalis". A match here wins over respondrelays and stops the second
     * search.
     */
    private List<DaliDeviceBean.Dimmer> backrelays = new ArrayList<>();
    private DaliModelDao daliModelDao = new DaliModelDao(this);
    private String name,classid;

    private String commond,sn,channel;
    private String models;
    private String driverid;
    private DeviceBean deviceBean;
    private CommonKnxInfoAdapter knxInfoAdapter;
    /**
     * One entry per address in the range. The adapter shows this list, the rename dialog edits it
     * and setBack returns it.
     */
    private List<DeviceBean> itemsBeans  = new ArrayList<>();
    private SystemBean systemBean;

    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();

    /**
     * Sends the current entries, including any renames, back under "deviceBean". The Serializable
     * cast works because itemsBeans is an ArrayList. The caller reads result code 66.
     */
    @OnClick(R.id.knx_listback)
    public void setBack(){
        Intent intent = new Intent();
        intent.putExtra("driverid",driverid);
        intent.putExtra("deviceBean", (Serializable)itemsBeans);
        setResult(66,intent);
        AppManager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_common_knx_hvac_setting);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setStatusBarColor(this,this.getResources().getColor(R.color.back_login));
        // getData must run before setView, because the adapter is created over itemsBeans and
        // shows whatever the list holds at that moment.
        getData();
        setView();
    }

    /**
     * Expects every extra read here to be present: a missing extras bundle, driverid or range
     * string throws. A non-numeric driverid or address segment throws NumberFormatException.
     * driverid must lie in 11..26 so that driverid-11 indexes the 16-entry typeArr and typeenArr.
     */
    private void getData(){
        Intent intent = getIntent();
        systemBean = (SystemBean)intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        driverid = (String)intent.getExtras().get("driverid");
        channel = (String)intent.getExtras().get("channel");
        commond = (String)intent.getExtras().get("commond");
        models = (String)intent.getExtras().get("models");
        name = (String)intent.getExtras().get("name");
        classid = (String)intent.getExtras().get("classid");
        sn = (String)intent.getExtras().get("sn");
        respondrelays = (List<DaliDeviceBean.Dimmer>)intent.getExtras().get("repondDalis");
        backrelays = (List<DaliDeviceBean.Dimmer>)intent.getExtras().get("backDalis");
        // 定义中文字符串列表
        List<String> typeArr = Arrays.asList("开关", "调光", "面板", "传感器", "双色温",
                "RGB", "RGBW", "触摸屏", "窗帘", "继电器窗帘", "新风", "空调", "空调二区", "地暖", "地暖二区","智能面板");
        // 定义英文字符串列表
        List<String> typeenArr = Arrays.asList("relay", "dimmer", "key", "din", "COLOR",
                "RGB", "RGBW", "touch", "blind", "zone-out", "zone-out", "zone-out", "zone-out", "zone-out", "zone-out","touch");
        String kyvalue1 = (String)intent.getExtras().get("kyvalue1");
        String kyvalue3 = (String)intent.getExtras().get("kyvalue3");
        String kyvalue5 = (String)intent.getExtras().get("kyvalue5");
        String kyvalue7 = (String)intent.getExtras().get("kyvalue7");
        String kyvalue9 = (String)intent.getExtras().get("kyvalue9");
        // The start and end addresses are split on "/". For driver ids 13, 14 and 18 the range
        // comes from kyvalue5/kyvalue7 instead of kyvalue1/kyvalue3. All five values are still
        // copied unchanged into each entry.
        String[] maxstringarr = kyvalue3.split("/");
        String[] minstringarr = kyvalue1.split("/");
        if(driverid.equals("13")||driverid.equals("14")||driverid.equals("18")){
            maxstringarr = kyvalue7.split("/");
            minstringarr = kyvalue5.split("/");
        }
        // commonX is the step between consecutive addresses: 2 for driver 15, 3 for driver 16, and
        // 1 otherwise. It also spaces the seq numbers.
        int commonX = 1;
        //双色温 X = 2
        if(driverid.equals("15")){
            commonX=2;
        }
        //rgb rgbw COLOR  X=3
        if(driverid.equals("16")){
            commonX=3;
        }
        if(driverid.equals("17")){

            commonX=1;
        }
        List<String> maxstringList = new ArrayList<>(Arrays.asList(maxstringarr));
        List<String> minstringList = new ArrayList<>(Arrays.asList(minstringarr));


        // The count comes from the last segment of each address. The first two segments of the
        // start address are reused as a fixed prefix for every entry.
        String maxlastchannel = maxstringList.get(maxstringList.size()-1);
        String minlastchannel = minstringList.get(minstringList.size()-1);
        String minfirstlastchannel = minstringList.get(0);

        // Driver ids 21 to 25 use "x" as the middle segment, so their start address needs only a
        // first and last segment. Every other id needs at least two segments, or get(1) throws.
        String minseclastchannel="";
        if(Integer.parseInt(driverid)>20&&Integer.parseInt(driverid)<26){
            minseclastchannel="x";
        }else{
            minseclastchannel = minstringList.get(1);
        }
        String modelsname = typeArr.get(Integer.parseInt(driverid)-11);
        itemsBeans.clear();
        // Example: a start of "1/2/10" and an end of "1/2/13" give drivercount 13-10+1 = 4. An end
        // below the start gives a count of zero or less, and the list stays empty.
        int drivercount = Integer.parseInt(maxlastchannel)-Integer.parseInt(minlastchannel)+1;
        for (int i=0;i<drivercount;i++){
            String tempchannel = "";
            String tempcommond = "";

            // For drivers 13, 14 and 18 the address goes into the command and the channel shows
            // "--". For the other drivers the address is the channel and every entry shares the
            // incoming commond. Example with commonX 2 and a start of 1/2/10: the channels are
            // 1/2/10, 1/2/12, 1/2/14 and 1/2/16.
            if(driverid.equals("13")||driverid.equals("14")||driverid.equals("18")){
                tempcommond= minfirstlastchannel+"/"+minseclastchannel+"/"+(Integer.parseInt(minlastchannel)+i);
                tempchannel = "--";
            }else{
                tempchannel= minfirstlastchannel+"/"+minseclastchannel+"/"+(Integer.parseInt(minlastchannel)+i*commonX);
                tempcommond =commond;
            }
            // A stored record matches when its sequencedriverid equals driverid and its command
            // (or channel) equals the address, either bare or prefixed with the typeenArr name.
            // For example, driver 12 matches "dimmer1/2/10" or "1/2/10".
            boolean isExistfirstbool = false;
            String tempaaclasscn = "";
            String tempTypechannel = typeenArr.get(Integer.parseInt(driverid)-11) + tempchannel;
            String tempTypecommond =typeenArr.get(Integer.parseInt(driverid)-11) + tempcommond;

            if(driverid.equals("13")||driverid.equals("14")||driverid.equals("18")){
                // backrelays is searched first, and a hit sets isExistfirstbool so respondrelays
                // is skipped. Only the first match in each list counts.
                if(backrelays!=null&&backrelays.size()>0){
                    for (DaliDeviceBean.Dimmer firstdimmer:backrelays){
                        String sdids = firstdimmer.getSequencedriverid();
                        if(sdids.equals(driverid)){
                            if(tempTypecommond.equals(firstdimmer.getCommand())||tempcommond.equals(firstdimmer.getCommand())){
                                isExistfirstbool = true;
                                tempaaclasscn = firstdimmer.getClasscn();
                                break;
                            }
                        }
                    }
                }

                if(respondrelays!=null&&respondrelays.size()>0&&!isExistfirstbool){
                    for (DaliDeviceBean.Dimmer dimmer:respondrelays){
                        String sdids = dimmer.getSequencedriverid();
                        if(sdids.equals(driverid)){
                            if(tempTypecommond.equals(dimmer.getCommand())||tempcommond.equals(dimmer.getCommand())){
                                tempaaclasscn = dimmer.getClasscn();
                                break;
                            }
                        }
                    }
                }
            }else{
                //查询之前配置的数据
                if(backrelays!=null&&backrelays.size()>0){
                    for (DaliDeviceBean.Dimmer firstdimmer:backrelays){
                        String sdids = firstdimmer.getSequencedriverid();
                        if(sdids.equals(driverid)){
                            if(tempTypechannel.equals(firstdimmer.getChannel())||tempchannel.equals(firstdimmer.getChannel())){
                                isExistfirstbool = true;
                                tempaaclasscn = firstdimmer.getClasscn();
                                break;
                            }
                        }
                    }
                }

                if(respondrelays!=null&&respondrelays.size()>0&&!isExistfirstbool){
                    for (DaliDeviceBean.Dimmer dimmer:respondrelays) {
                        String sdids = dimmer.getSequencedriverid();
                        if(sdids.equals(driverid)){
                            if(tempTypechannel.equals(dimmer.getChannel())||tempchannel.equals(dimmer.getChannel())){
                                tempaaclasscn = dimmer.getClasscn();
                                break;
                            }
                        }
                    }
                }
            }
            // A matched record whose classcn is null or empty is treated like no match, so the
            // entry falls back to its default name.
            String resultclasscn = "";
            if(tempaaclasscn!=null&&tempaaclasscn.length()>0){
                resultclasscn = tempaaclasscn;
            }
            // seq is 1-based and follows the address step: with commonX 3 the entries get 1, 4, 7
            // and so on.
            String currentseq = (i*commonX+1)+"";

            DeviceBean newBean = new DeviceBean();
            // The default name is the typeArr label followed by the full address. With commonX 1
            // both branches give the same address.
            if(commonX!=1){
                newBean.setName(modelsname+minfirstlastchannel+"/"+minseclastchannel+"/"+(Integer.parseInt(minlastchannel)+i*commonX));
            }else{
                newBean.setName(modelsname+minfirstlastchannel+"/"+minseclastchannel+"/"+(Integer.parseInt(minlastchannel)+i));
            }

            if(resultclasscn!=null&&resultclasscn.length()>0){
                newBean.setClasscn(resultclasscn);
            }else{
                newBean.setClasscn(newBean.getName());
            }
            newBean.setChannel(tempchannel);
            newBean.setCommand(tempcommond);
            newBean.setSeq(currentseq);
            newBean.setKyvalue1(kyvalue1);
            newBean.setKyvalue3(kyvalue3);
            newBean.setKyvalue5(kyvalue5);
            newBean.setKyvalue7(kyvalue7);
            newBean.setKyvalue9(kyvalue9);

            newBean.setDrivercount(drivercount);
            newBean.setSequencedriverid(driverid);
            newBean.setSn(sn);
            itemsBeans.add(newBean);
        }
    }

    /**
     * Binds itemsBeans to the list and routes taps on an item's infoclass view to the rename
     * dialog. Only infoclass is registered as a child click view, so the default branch throws
     * only for an id registered without a matching case.
     */
    private void setView(){
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        knxInfoAdapter = new CommonKnxInfoAdapter(R.layout.item_common_knxinfolist,itemsBeans,this);
        rv_knxinfolist.setLayoutManager(layoutManager);
        rv_knxinfolist.setAdapter(knxInfoAdapter);
        knxInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        knxInfoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override//item按钮点击
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {//item内部控件点击
                    case R.id.infoclass:
                        setupnameaction(position);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
        knxInfoAdapter.addChildClickViewIds();	//注册事件
        knxInfoAdapter.addChildClickViewIds(R.id.infoclass);
    }

    /**
     * Shows a non-cancellable rename dialog for the entry at position, so only its two buttons
     * close it. Input of 2 to 19 characters replaces that entry's classcn. For example, "AB" is
     * accepted, while "A" shows the input_error toast and keeps the dialog open.
     */
    public void setupnameaction(int position){
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        View view_custom =
                getLayoutInflater().inflate(R.layout.revise_view,null,false);
        builder.setView(view_custom);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tvLimit = view_custom.findViewById(R.id.tv_limit);
        tvLimit.setText("");
        tvTips.setText("请输入驱动名称");
        tvDetail.setHint(getString(R.string.input_string));
        tvDetail.setHintTextColor(getColor(R.color.upload_bg));
        titleLayout.setText(getString(R.string.confirm));
        mSure.setTextColor(getColor(R.color.upload_bg));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        mSure.setOnClickListener(v -> {
            String inputText = tvDetail.getText().toString();
            if(inputText.length()>1&&inputText.length()<20){
                alert.dismiss();
                // The entry is changed in place in the shared list. The new name therefore appears
                // after notifyDataSetChanged and is also what setBack returns.
                DeviceBean currentdevice = itemsBeans.get(position);
                currentdevice.setClasscn(inputText);

                itemsBeans.set(position,currentdevice);
                knxInfoAdapter.notifyDataSetChanged();
            }else{
                Toast.makeText(this,getString(R.string.input_error),Toast.LENGTH_SHORT).show();
            }
        });
        // Any edit recolors the confirm button from the hint color to the accent color. The length
        // check still runs only on click.
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mSure.setTextColor(getColor(R.color.colorAccent));
                mSure.setEnabled(true);
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //窗口大小要在show方法调用后再设置，否则不起效果
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only the width and height change.
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }
}
