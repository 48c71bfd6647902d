package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.LinkBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.bean.TimerBean;
import com.zenvotor.smartphone.custom.PopView;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.LinkageOperListener;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.ez.stream.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LinkageRealActivity extends BaseActivity implements OnStartDragListener, LinkageOperListener {


    @BindView(R.id.timerInputName)
    EditText timerInputName;

    @BindView(R.id.tv_anxia_name)
    TextView tv_anxia_name;

    @BindView(R.id.tv_action_name)
    TextView tv_action_name;


    private int linkageType=0;//0:定时器,1:联动
    /**
     * Stays -1 for a new item. An edited item takes its value from the parsed bean and sends it
     * back unchanged.
     */
    private int linkage_type=-1;
    private String sceneid;//定时器序号
    private String hexSceneId;

    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();
    private List<String> chooseList = new ArrayList<>();

    private String timeType;//时间类型
    private String timeData;//时间数据
    private String repeatType;//重复类型
    private String repeat;//重复数据
    private String repeatname;//中文节假日
    private String saveOrNew;//0修改  1新增
    private String modelkey;
    private String zoneid;//区域id
    private String clientsid;
    private String name;//名字
    private String jsonString;//传回来的服务字符串
    private String uuid;
    private String model;//模式
    private String idcode;
    public  List<ElseBean> linElses= new LinkedList<>();
    private TimerBean timerBean = new TimerBean();//定时器
    private LinkBean linkBean = new LinkBean();//联动
    private String lunar;
    private List<SmartSetBean.LogicsBean> LogicsBeans = new LinkedList<>();

    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(LinkageRealActivity.this);
    private HttpUrl httpUrl;

    private Gson gson;

    private GsonBuilder builder;

    private List<Timebean> list_nong = new LinkedList<>();//新增的农历时间数据
    private List<Timebean> SolarTime = new LinkedList<>();//阳历展示月份
    private List<Timebean> gongDates = new LinkedList<>();//公历选择完的数据
    private List<Timebean> nongDates = new LinkedList<>();//农历选择完的数据
    private List<ElseBean> checkedIfList = new ArrayList<>();//选中的的list
    private List<ElseBean> checkedList = new ArrayList<>();//选中的的list


    public SystemModel sceneModel = new SystemModel();

    private AlertDialog alert = null;
    private String sn;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;//弹框自定义布局

    private String operation ="";


    private int requests = 0;
    private int mType=0;
    private boolean isZonePage;
    private int scenePage;


    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            saveOrNew = intent.getStringExtra("saveOrNew");
            linkageType = intent.getIntExtra("linkageType",0);
            sn = intent.getStringExtra("sn");
            scenePage = intent.getIntExtra("scenePage",0);
            isZonePage = intent.getBooleanExtra("isZonePage",false);
            // saveOrNew must be present in the intent, otherwise equals throws. "1" means a new
            // item and skips parsing the stored JSON.
            if (!saveOrNew.equals("1")) {
                jsonString = intent.getStringExtra("jsonString");
                List<SmartSetBean.LogicsBean> data = new LinkedList<>();
                data.add(new SmartSetBean.LogicsBean());
                if(linkageType==0){
                    timerBean = JsonUtils.fromJson(jsonString,TimerBean.class);
                    // LogicsBeans keeps the parsed value, which may be null, while the bean itself
                    // gets a single empty placeholder logic so it never holds null logics.
                    LogicsBeans = timerBean.getLogics();
                    if(timerBean.getLogics()==null){
                        timerBean.setLogics(data);
                    }
                    linkage_type=timerBean.getLinkage_type();
                }else if(linkageType==1){
                    linkBean=JsonUtils.fromJson(jsonString,LinkBean.class);
                    LogicsBeans = linkBean.getLogics();
                    if(linkBean.getLogics()==null){
                        linkBean.setLogics(data);
                    }
                    linkage_type=linkBean.getLinkage_type();
                }
            }
            name = intent.getStringExtra("name");
            if(name==null){
                name="";
            }
            sceneid = intent.getStringExtra("id");
            if(sceneid!=null){
                // The id arrives as decimal and is also kept as hex, e.g. "26" gives "1a". A
                // non-numeric id throws here.
                hexSceneId = Integer.toHexString(Integer.parseInt(sceneid));
                Log.d("LinkageRealActivity", "hexSceneId=" + hexSceneId);
            }
            modelkey = intent.getStringExtra("modelkey");
            zoneid = intent.getStringExtra("zoneid");
            clientsid = intent.getStringExtra("clientsid");
            idcode = intent.getStringExtra("idcode");
            sceneModel = (SystemModel) intent.getExtras().get("sceneModel");
            model = (String) MySPUtils.getParam(LinkageRealActivity.this, "model", "");
            uuid = (String) MySPUtils.getParam(LinkageRealActivity.this, "uuid", "");
        }
        // HttpUrl is built from the stored server list, so the query must run first.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        builder = new GsonBuilder();
        gson = builder.create();
        // These fill the date lists that setOther later reads for the "datelist" repeat.
        setDataNong();
        setDateYang();
        setCycleTime();
    }

    /**
     * Shows a non-cancelable dialog and returns its confirm button for the caller to wire up; the
     * cancel button only dismisses.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(LinkageRealActivity.this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = (TextView) view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = (TextView) view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = (TextView) view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = (TextView) view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The size is applied after show() so that WRAP_CONTENT replaces the dialog's default
        // width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;

    }

    //退出弹框
    private void showBackDialog() {
        TextView mSure = showDialogcustom(getString(R.string.exit_title), getString(R.string.exit_tips), getString(R.string.sure), getString(R.string.cancel_no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.finishActivity(LinkageRealActivity.this);
                alert.dismiss();
            }
        });
    }

    //保存弹框
    private void showUploadDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.edit_upload), getString(R.string.sure), getString(R.string.cancel));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveSubmit();
                App.getInstance().setPush(true);
                alert.dismiss();
            }
        });
    }

    /**
     * A timer needs a name, a time and a repeat type; a linkage needs at least one condition and
     * its text. Both need action text and between 1 and 999 selected actions before anything is
     * sent.
     */
    private void saveSubmit(){
        if (linkageType == 0){
            if(timerInputName.getText().toString().equals("")){//名字是否正确
                Toast.makeText(LinkageRealActivity.this, getString(R.string.input_scenename), Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(timeType)||  TextUtils.isEmpty(timeData)){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_time), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(repeatType)){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_way), Toast.LENGTH_SHORT).show();
                return;
            }

        } else if(linkageType == 1) {
            if(checkedIfList==null||checkedIfList.size()<=0){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(tv_anxia_name.getText().toString())){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.please_term), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(TextUtils.isEmpty(tv_action_name.getText().toString())){
            Toast.makeText(LinkageRealActivity.this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
            return;
        }
        if(checkedList!=null&&checkedList.size()>0){
            if (checkedList.size()>999){
                Toast.makeText(LinkageRealActivity.this, getString(R.string.at_most), Toast.LENGTH_SHORT).show();
                return ;
            }
        }else {
            Toast.makeText(LinkageRealActivity.this, getString(R.string.please_action), Toast.LENGTH_SHORT).show();
            return;
        }
        // requests and operation are reset on every submit so values from an earlier attempt do
        // not carry over.
        requests =0;
        operation = "";
        // Any saveOrNew other than "1" or "0" leaves operation empty.
        if(saveOrNew.equals("1")){
            operation = "add";
        }else if(saveOrNew.equals("0")){
            operation = "edit";
        }
        uploadUrl();

    }

    //网络状态判断
    private void uploadUrl(){
        // When offline, nothing is built or sent; only the toast is shown.
        if(NetUtils.isNetworkAvailable(LinkageRealActivity.this)){
            setOther();
            setRequest();
        }else {
            Toast.makeText(LinkageRealActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();

        }
    }

    //返回一些其他的参数
    private void setOther() {
        if(linkageType==0){
            timerBean.setName(timerInputName.getText().toString());
            // sceneid and zoneid must be decimal strings here; a null or non-numeric one throws
            // NumberFormatException.
            timerBean.setTimerid(Integer.parseInt(sceneid));
            timerBean.setZoneid(Integer.parseInt(zoneid));
            timerBean.setWorking(1);
            timerBean.setTime(timeData);
            timerBean.setTimetype(timeType);
            timerBean.setLinkage_type(linkage_type);
            // Logics are built from linElses before the first action's value is rewritten to hex
            // below.
            timerBean.setLogics(PopView.setElse(linElses, clientsid, LinkageRealActivity.this));
            // A "week" repeat with an empty chooseList falls through to the final branch and is
            // saved as repeat "1".
            if ("week".equals(repeatType) && chooseList != null && chooseList.size() > 0) {
                repeat = CommonUtils.listToString(chooseList);
                repeatname = "";
            }else if ("datelist".equals(repeatType)){
                //阳历展示
                if("0".equals(lunar)){
                    // repeatData and repeatNeme are filled in pairs, so each date stays at the
                    // same index as its festival name.
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean:SolarTime){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                    if (gongDates!=null&&gongDates.size()>0){
                        for (Timebean bean : gongDates){
                            if (bean.isSelect()){
                                repeatData.add(bean.getDate());
                                repeatNeme.add(bean.getFestival());
                            }
                        }
                    }

                }else{
                    repeatData.clear();
                    repeatNeme.clear();
                    for (Timebean timebean:list_nong){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }

                    if(nongDates!=null&&nongDates.size()>0){
                        for (Timebean bean : nongDates){
                            if (bean.isSelect()){
                                repeatData.add(bean.getDate());
                                repeatNeme.add(bean.getFestival());
                            }
                        }
                    }

                }
                repeat = CommonUtils.listForString(repeatData);
                repeatname = CommonUtils.listForString(repeatNeme);
            }else {
                repeat = "1";
                repeatname = "";
            }
            timerBean.setRepeat(repeat);//重复数据
            timerBean.setRepeatname(repeatname);
            timerBean.setRepeattype(repeatType);
            Map<String, Object> pushMap;
            // Only the first action decides between a push message and a device target. linElses
            // must hold at least one entry here or get(0) throws.
            ElseBean else1= linElses.get(0);
            // Actions 1 and 4 send a push message and carry no device target, so go_type and go_id
            // are zeroed and go_name and go_value are nulled.
            if (else1.getAction()==1){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                // Timers send mType as the push type, while the linkage branch below always sends
                // 1.
                pushMap.put("type", mType);
                pushMap.put("scenesid", timerBean.getTimerid());
                timerBean.setPush(pushMap);
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(1);
            }else if(else1.getAction()==4){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", mType);
                pushMap.put("scenesid", timerBean.getTimerid());
                timerBean.setPush(pushMap);
                timerBean.setGo_type(0);
                timerBean.setGo_id(0);
                timerBean.setGo_name(null);
                timerBean.setGo_value(null);
                timerBean.setAction(4);
            }else {
                timerBean.setPush(null);

                // go_type is 1 for a digital point and 2 for an analog one. The value is rewritten
                // to its hex form in place on the list entry before it is copied into the bean.
                int gotype=1;
                if("analogs".equals(else1.getModel())){
                    gotype=2;
                    //模拟量十六进制
                    String i = toAnalogsHex(else1.getValue());
                    else1.setValue(i);

                }else{
                    //数字量十六进制
                    String i = toDigitalsHex(else1.getValue());
                    else1.setValue(i);
                }

                timerBean.setAction(else1.getAction());
                timerBean.setGo_type(gotype);
                timerBean.setGo_id(Integer.parseInt(else1.getId()));
                timerBean.setGo_name(else1.getTitle());
                timerBean.setGo_value(else1.getValue());

            }

            // islunar keeps its loaded value when lunar is empty; otherwise lunar must be a
            // decimal string.
            if (!TextUtils.isEmpty(lunar)) {
                timerBean.setIslunar(Integer.parseInt(lunar));

            }

            jsonString = gson.toJson(timerBean, TimerBean.class);
        }else {
            linkBean.setLinkid(Integer.parseInt(sceneid));
            linkBean.setZoneid(Integer.parseInt(zoneid));
            linkBean.setWorking(1);
            linkBean.setLinkage_type(linkage_type);

            //保存设置数据
            linkBean.setLogics(PopView.setElse(linElses, clientsid, LinkageRealActivity.this));
            Map<String, Object> pushMap;
            ElseBean else1= linElses.get(0);
            if (else1.getAction()==1){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", 1);
                pushMap.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(pushMap);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(1);
            }else if(else1.getAction()==4){
                pushMap = new HashMap<>();
                pushMap.put("clientsid", clientsid);
                pushMap.put("contents", else1.getTitle());
                pushMap.put("contentsen", else1.getTitle());
                pushMap.put("platform", "android");
                pushMap.put("platformen", "android");
                pushMap.put("type", 1);
                pushMap.put("scenesid",linkBean.getLinkid());
                linkBean.setPush(pushMap);
                linkBean.setGo_type(0);
                linkBean.setGo_id(0);
                linkBean.setGo_name(null);
                linkBean.setGo_value(null);
                linkBean.setAction(4);
            }else {
                linkBean.setPush(null);

                int gotype=1;
                if("analogs".equals(else1.getModel())){
                    gotype=2;
                    //模拟量十六进制
                    String i = toAnalogsHex(else1.getValue());
                    else1.setValue(i);

                }else{
                    //数字量十六进制
                    String i = toDigitalsHex(else1.getValue());
                    else1.setValue(i);
                }

                linkBean.setAction(else1.getAction());
                linkBean.setGo_type(gotype);
                linkBean.setGo_id(Integer.parseInt(else1.getId()));
                linkBean.setGo_name(else1.getTitle());
                linkBean.setGo_value(else1.getValue());

            }


            // saveSubmit guarantees at least one condition. Only the first is sent, using the same
            // type and hex rules as the action.
            ElseBean ifBean= checkedIfList.get(0);
            int ifgotype=1;
            if("analogs".equals(ifBean.getModel())){
                ifgotype=2;
                //模拟量十六进制
                String i = toAnalogsHex(ifBean.getValue());
                ifBean.setValue(i);

            }else{
                //数字量十六进制
                String i = toDigitalsHex(ifBean.getValue());
                ifBean.setValue(i);
            }


            linkBean.setIf_type(ifgotype);
            linkBean.setIf_id(Integer.parseInt(ifBean.getId()));
            linkBean.setIf_name(ifBean.getTitle());
            linkBean.setIf_value(ifBean.getValue());
            jsonString = gson.toJson(linkBean, LinkBean.class);
        }
    }

    /**
     * Encodes a digital state as "30" for "0" and "31" for "1". Input that is already "30" or "31"
     * is returned unchanged, so a value converted once stays the same if converted again. Any
     * other input, including empty or null, yields "31".
     */
    private String toDigitalsHex(String yourValue) {
        String retVal = "31";
        try {
            if(!TextUtils.isEmpty(yourValue)){
                if("31".equals(yourValue)||"30".equals(yourValue)){
                    return yourValue;
                }
                if("0".equals(yourValue)){
                    retVal="30";
                }else if("1".equals(yourValue)){
                    retVal="31";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Encodes an analog value as lowercase hex left-padded to four digits, e.g. "100" gives "64"
     * then "0064", and "4095" gives "fff" then "0fff". Empty, "0", negative or non-numeric input
     * all give "0000". Values above 65535 come back longer than four digits.
     */
    private String toAnalogsHex(String yourValue) {
        String retVal = "0000";
        try {
            if(!TextUtils.isEmpty(yourValue)){
                if("0".equals(yourValue)){
                    return retVal;
                }
                int htvalue = Integer.parseInt(yourValue);
                if(htvalue<=0){
                    return retVal;
                }
                String htHexValue = Integer.toHexString(htvalue);
                if(htHexValue.length()==1){
                    htHexValue="000"+htHexValue;
                }else if(htHexValue.length()==2){
                    htHexValue="00"+htHexValue;
                }else if(htHexValue.length()==3){
                    htHexValue="0"+htHexValue;
                }
                return htHexValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }
    /**
     * Builds the display suffix for a digital state. "31" or "1" give the open text, any other
     * non-empty value gives the close text, and empty input falls back to close. Returns "" when
     * the action text already ends in either suffix, so the suffix is never appended twice.
     */
    private String toDigitals(String yourValue, String actiontxt) {
        String retVal = "."+getString(R.string.guanbi);
        if(!TextUtils.isEmpty(actiontxt)){
            if(actiontxt.endsWith("."+getString(R.string.dakai))||actiontxt.endsWith("."+getString(R.string.guanbi))){
                return "";
            }
        }
        try {
            if(!TextUtils.isEmpty(yourValue)){
                if("31".equals(yourValue)||"1".equals(yourValue)){
                    retVal="."+getString(R.string.dakai);
                }else{
                    retVal="."+getString(R.string.guanbi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Builds ".<value>%" for an analog value, e.g. "40" gives ".40%", with ".0%" for empty input.
     * Returns "" when the action text already ends in "%", so the suffix is not doubled.
     */
    private String toAnalogs(String yourValue, String actiontxt) {
        String retVal = ".0%";
        if(!TextUtils.isEmpty(actiontxt)){
            if(actiontxt.endsWith("%")){
                return "";
            }
        }
        try {
            if(!TextUtils.isEmpty(yourValue)){
                retVal = "."+yourValue+"%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

}
