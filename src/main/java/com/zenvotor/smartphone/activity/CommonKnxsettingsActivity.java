/*
 * Lets the user lay out KNX group-address ranges for sixteen fixed device types on one controller,
 * then upload them as a generated device list. onCreate reads the system and controller from the
 * intent and fetches the controller's current connections. parseConnection collapses each driver's
 * entries into one summary row in itemsBeans, which backs the RecyclerView. Edits go through wheel
 * pickers, option lists or child screens and are written back into a row's kyvalue1/3/5/7/9
 * strings, and onActivityResult merges what the child screens return. On confirm, setUpYun expands
 * every row back into one entry per address, serialises it with Gson, and requestUpKnxData posts
 * it; the number1..number5, point3, popupWindow and alert fields carry state from a popup's setup
 * to its confirm handler.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.CommonKnxAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import java.io.Serializable;
import android.text.TextUtils;
import android.util.Log;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import android.app.ActionBar;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.bean.DaliModel;
import java.util.Iterator;

public class CommonKnxsettingsActivity extends BaseActivity {
    /**
     * Intent-supplied system record. Its sn and idcode feed both request tokens, its clientsid
     * selects the stored controllers and is sent with the upload, and its sn is stamped on every
     * row built here.
     */
    private SystemBean systemBean;
    public ControllersBean controllersBean;
    private HttpUrl httpUrl;
    @BindView(R.id.img_knxadd)
    ImageView img_knxadd;

    @BindView(R.id.img_knxdone)
    ImageView img_knxdone;

    @BindView(R.id.rv_knxlist)
    RecyclerView rv_knxlist;

    /**
     * Row most recently sent to the info screen by pushtoknxInfolist.
     */
    private DeviceBean infoDevicebean;
    /**
     * number1 to number5 carry wheel values from the picker listeners to the confirm handlers as
     * strings. A null field means that wheel was never moved, and confirm then reads the picker
     * itself. Confirm and cancel paths reset them to null so the next popup does not inherit an
     * earlier pick.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    private String number5;
    private View popupView;
    /**
     * Popup opened by the most recent showElseDataList call. Each call replaces it, and the
     * callers' confirm handlers test isShowing and dismiss this field, so it always refers to the
     * newest list popup.
     */
    public PopupWindow popupWindow;
    private View view_custom;

    /**
     * controllersid sent with both the fetch and the upload. getData takes it from the intent's
     * controllersBean, else from the first stored controller, else "0".
     */
    private String selectcontrollsid = "";

    /**
     * JSON built by setUpYun and posted as the connections parameter; requestUpKnxData sends
     * nothing while it is empty.
     */
    private String knxjsonstr = "";
    /**
     * sid written on rows created by the add button. setUpYun parses every row's sid as an int for
     * connectionid and the entry's sid, so the value must be numeric.
     */
    private String slectSid = "";
    /**
     * Driver id of the last result from the info screen; onActivityResult uses it to choose which
     * backdaliDeviceBean category to overwrite.
     */
    private String backdriverid = "";
    private CommonKnxAdapter knxAdapter;

    /**
     * Local DaliModel store. getData empties it on every start of the screen and setupDaliModel
     * fills it from itemsBeans.
     */
    private DaliModelDao daliModelDao = new DaliModelDao(this);

    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * One entry per device type, with classid as the driver id and the Chinese type name in data
     * and nameen. The add button offers only the entries whose data does not yet appear as a row
     * name.
     */
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Type names in the order the add popup lists them; index i lines up with classidstr in
     * getData and with the four default-address tables.
     */
    private List<String> typeArr = new ArrayList<>();
    // 设备类型按键值
    private List<String> value1Arr = new ArrayList<>();
    private List<String> value3Arr = new ArrayList<>();
    private List<String> value5Arr = new ArrayList<>();
    private List<String> value7Arr = new ArrayList<>();
    //查询数据的全部数据
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    /**
     * Entries returned by the info screen through onActivityResult, kept per category next to
     * responddaliDeviceBean, which parseConnection fills with the server's entries. setUpYun
     * searches this bean first, so names edited on the info screen win over the server's.
     */
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean();
    //子系统ID
    private int subinterfaceid = 3601;
    private Gson gson = new Gson();
    /**
     * Upload payload, rebuilt from scratch by each setUpYun call and serialised into knxjsonstr.
     */
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    /**
     * Chooses which of point1, point2 and point3 a tap in showElseDataList writes. At its initial
     * 0, taps land in point3, the only index the confirm handlers here read; callers set point3
     * before opening a list so that confirming without a tap takes the preset entry.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    //当前选择的点位
    public int point3 = 0;
    /**
     * Dialog from the latest showDialogcustom call; confirm handlers reach it through this field
     * to dismiss it, because showDialogcustom returns only the confirm view.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Back button asks for confirmation and finishes the activity only when TipsDialog reports
     * onOut. Nothing in itemsBeans is uploaded on this path, so unsent edits are dropped.
     */
    @OnClick(R.id.img_back)
    public void setBack(){
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.exit_edit));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");

        TipsDialog.showDialogcustom(parameters,CommonKnxsettingsActivity.this, getLayoutInflater(), getColor(R.color.gray),
                new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result,boolean onOut) {
                        if(onOut){
                            AppManager.finishActivity(CommonKnxsettingsActivity.class);
                        }
                    }
                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_common_knxsettings);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.back_login));
        // Order matters: getData must come first because requestUpDate reads systemBean and
        // selectcontrollsid, and setView must create knxAdapter before parseConnection notifies
        // it. itemsBeans, the rows shown, holds one summary row per device type; pickers change
        // rows in place and follow each change with notifyDataSetChanged.
        getData();
        setView();
        requestUpDate();
    }

    //recyclerview的全部数据
    private List<DeviceBean> itemsBeans = new ArrayList<>();
    /**
     * Reads the intent, resolves the controller and builds the fixed type table and
     * default-address tables; no network access happens here.
     */
    private void getData(){
        Intent intent = getIntent();
        // The systemBean extra is required: without extras getExtras() returns null and this line
        // throws.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(this.serversBeans);
        // Controllers stored for this client; they matter only as the fallback when the intent
        // names no controller.
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        // Optional extra. When absent the first stored controller is used, and with none stored
        // the ids fall back to "0" and "1".
        ControllersBean tempcontrollersBean = (ControllersBean) intent.getExtras().get("controllersBean");
        if(tempcontrollersBean != null){
            selectcontrollsid = tempcontrollersBean.getControllersid();
            slectSid = tempcontrollersBean.getSid();
        } else {

            selectcontrollsid = controllersBeans.size() > 0 ? controllersBeans.get(0).getControllersid():"0";
            slectSid = controllersBeans.size() > 0 ? controllersBeans.get(0).getSid():"1";
        }

        // The local DaliModel table starts empty on each visit, so setupDaliModel inserts fresh
        // records instead of merging with an earlier session.
        daliModelDao.deleteAll(this);

        // typeNames and classidstr are index-aligned, with type 26 first and then 11 to 25. This
        // order sets the add popup's order and the indexes that setNewKnxListdata uses in the
        // value tables.
        String[] typeNames = {"智能面板","开关","调光","面板","传感器", "双色温","RGB","RGBW","触摸屏", "窗帘",
                "继电器窗帘", "新风","空调","空调二区", "地暖","地暖二区"};
        typeArr = Arrays.asList(typeNames);
        String[] classidstr = {"26","11","12","13","14", "15","16","17","18","19",
                "20","21","22","23","24","25"};

        List<String> classidArr = Arrays.asList(classidstr);
        // Cleared first so that running getData again does not double the type list.
        operationTypeBeans.clear();
        for(int i = 0;i<classidArr.size();i++){
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(classidArr.get(i));
            // data and nameen both hold the display name; the add button matches data against
            // existing row names.
            deviceBean.setData(typeArr.get(i));
            deviceBean.setNameen(typeArr.get(i));
            deviceBean.setSelect(false);
            operationTypeBeans.add(deviceBean);
        }

        // Default addresses per type in typeNames order: index 0 is type 26 and index k is type
        // 10+k. value1 and value3 are the start and end channel, value5 and value7 the start and
        // end command. Type 11 at index 1 gets 0/0/1, 0/0/250, 0/1/1 and 0/1/250, a run of 250
        // that matches its count limit in clickoperationAction. Types 21 to 25 carry x as the
        // middle segment, which showPicker keeps fixed.
        String[] value1str = {"4/0/1", "0/0/1", "0/2/1", "0/5/1", "0/7/1", "2/0/1", "2/2/1",
                "2/4/1", "2/7/1", "3/6/1","3/0/1","8/x/1","12/x/0","12/x/65","12/x/0","12/x/65"};
        String[] value3str = {"4/0/128", "0/0/250", "0/2/250", "0/5/128", "0/7/64", "2/0/127", "2/2/84",
                "2/4/63", "2/7/128", "3/6/64", "3/0/64","8/x/24","12/x/23","12/x/88","12/x/23","12/x/88"};
        String[] value5str = {"4/1/1", "0/1/1", "0/3/1", "0/5/1", "0/7/1", "2/1/1", "2/3/1",
                "2/5/1", "2/7/1", "3/7/1","3/1/1","7/x/1","11/x/0","11/x/65","11/x/0","11/x/65"};
        String[] value7str = {"4/1/128", "0/1/250", "0/3/250", "0/5/128", "0/7/64", "2/1/127", "2/3/84",
                "2/5/63", "2/7/128", "3/7/64", "3/1/64","7/x/24","11/x/23","11/x/88","11/x/23","11/x/88"};

        value1Arr = Arrays.asList(value1str);
        value3Arr = Arrays.asList(value3str);
        value5Arr = Arrays.asList(value5str);
        value7Arr = Arrays.asList(value7str);
    }

    private void setView(){
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        knxAdapter = new CommonKnxAdapter(R.layout.item_common_knxlist, itemsBeans,this);
        rv_knxlist.setLayoutManager(layoutManager);
        rv_knxlist.setAdapter(knxAdapter);

        // Row taps do nothing; all editing goes through the child views registered below.
        knxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {

            }
        });


        knxAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch(view.getId()){
                    case R.id.img_knxdelete:
                        showDeleteDialog(position);
                        break;
                    case R.id.knx9: {
                        DeviceBean tapbean = itemsBeans.get(position);

                        // The data-format cell acts by row name: 地暖, 地暖二区, 窗帘 and RGB rows open a
                        // choice list, 继电器窗帘 opens the area picker, and 空调, 空调二区 and 新风 rows open
                        // CommonKnxAcParamerActivity. Any other row ignores the tap, so renaming a
                        // row changes which editor it gets.
                        if(tapbean.getName().equals("地暖") || tapbean.getName().equals("地暖二区") || tapbean.getName().equals("窗帘") || tapbean.getName().equals("RGB")) {
                            setupHvacAction(position);
                        } else if(tapbean.getName().equals("继电器窗帘")){  //配置区域地址
                            showAreaPicker(position);
                        } else if(tapbean.getName().equals("空调") || tapbean.getName().equals("空调二区") || tapbean.getName().equals("新风")) {
                            pushtonextVC(position);  //跳转下一页
                        }
                    }
                        break;
                    case R.id.img_knxinfo:
                        pushtoknxInfolist(position);
                        break;

                    // The second argument picks the address edited: 1 start channel, 3 end
                    // channel, 5 start command, 7 end command, stored in kyvalue1, kyvalue3,
                    // kyvalue5 and kyvalue7.
                    case R.id.knx1:
                        showPicker(position,1);
                        break;
                    case R.id.knx5:
                        showPicker(position,5);
                        break;
                    case R.id.knx3:
                        showPicker(position,3);
                        break;
                    case R.id.knx7:
                        showPicker(position,7);
                        break;
                    default:
                        // Only registered ids reach this listener, so a new clickable view needs
                        // both an addChildClickViewIds call and a case here, or a click on it
                        // throws.
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }

            }
        });

        // A call with no ids registers nothing; the real registrations follow.
        knxAdapter.addChildClickViewIds();

        // Registration is what makes BaseQuickAdapter forward clicks on these child views to the
        // listener above.
        knxAdapter.addChildClickViewIds(R.id.knx1);
        knxAdapter.addChildClickViewIds(R.id.knx3);
        knxAdapter.addChildClickViewIds(R.id.knx5);
        knxAdapter.addChildClickViewIds(R.id.knx7);
        knxAdapter.addChildClickViewIds(R.id.knx9);
        knxAdapter.addChildClickViewIds(R.id.img_knxdelete);
        knxAdapter.addChildClickViewIds(R.id.img_knxinfo);


        // Offers the device types that have no row yet and appends a default row for the chosen
        // one through clickoperationAction.
        img_knxadd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (operationTypeBeans.size()>0){
                    // Names of the current rows, used to hide types already present so each type
                    // is added at most once through this button.
                    List<String> tmpItemDeviceArr = new ArrayList<>();
                    for(int i=0;i<itemsBeans.size();i++){
                        DeviceBean deviceben = itemsBeans.get(i);
                        tmpItemDeviceArr.add(deviceben.getName());
                    }

                    List<DeviceBean> tmpDeviceArr = new ArrayList<>();
                    for(int i =0;i<operationTypeBeans.size();i++){
                        DeviceBean deviceben = operationTypeBeans.get(i);
                        // Types are matched by display name, so a row must keep the exact name
                        // that setKnxListdata or setNewKnxListdata gave it, or its type is offered
                        // again.
                        if(!tmpItemDeviceArr.contains(deviceben.getData())){
                            tmpDeviceArr.add(deviceben);
                        }
                    }

                    if(tmpDeviceArr.size()>0){
                        // Reset so that confirming without a tap adds the first listed type.
                        point3 = 0;
                        TextView tv_ok = showElseDataList(tmpDeviceArr);

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Guards against acting twice once the popup has already closed.
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    String aclassid = tmpDeviceArr.get(point3).getClassid();

                                    // These are the same objects held in operationTypeBeans, so
                                    // the select flags persist into the next opening of the add
                                    // list.
                                    for(int i=0;i<tmpDeviceArr.size();i++){
                                        tmpDeviceArr.get(i).setSelect(false);
                                    }
                                    tmpDeviceArr.get(point3).setSelect(true);
                                    try {
                                        // Adds the default row; the checked JSONException is
                                        // rethrown unchecked because the click listener cannot
                                        // declare it.
                                        clickoperationAction(aclassid);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                        });
                    } else {

                        // Shown when every type in operationTypeBeans already has a row.
                        Toast.makeText(CommonKnxsettingsActivity.this,"KNX类型已全部添加完成",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Done button: after the user accepts the warning dialog, the whole list is converted by
        // setUpYun and uploaded.
        img_knxdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView mSure = showDialogcustom(getString(R.string.tips),"点击确定，系统将会根据您的选择自动生成数据并和云端同步，还需要进入云端调试进行编译下载才能生效，如果此次操作减少或变更了起止地址，变更部分系统也会自动删除，确认前也可以先备份再操作。"
                        ,getString(R.string.sure),getString(R.string.cancel_no));

                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses through the alert field that showDialogcustom set; the dialog
                        // is not cancelable, so only this handler or its cancel button can close
                        // it.
                        alert.dismiss();
                        requestUpKnxData();
                    }
                });
            }
        });
    }

    /**
     * Opens the AC parameter screen for one row. The row's kyvalue9 travels under the key
     * keyvalue1 together with the position, and onActivityResult writes the returned value back
     * into the row at that position.
     */
    private void pushtonextVC(int position){
        DeviceBean seldeviceBean = itemsBeans.get(position);

        Intent intent = new Intent(CommonKnxsettingsActivity.this,CommonKnxAcParamerActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("AcType",seldeviceBean.getName());

        // A null kyvalue9 is sent as an empty string so the next screen always receives a string.
        if(seldeviceBean.getKyvalue9() == null){
            intent.putExtra("keyvalue1","");
        } else {
            intent.putExtra("keyvalue1",seldeviceBean.getKyvalue9());
        }

        // The reply is recognised in onActivityResult by resultCode 0x58, which equals this
        // request code 88.
        startActivityForResult(intent,88);
    }


    /**
     * Opens a bottom popup with two number wheels, 0 to 15 and 0 to 7, and saves the pair as "a/b"
     * in the row's kyvalue9.
     */
    private void setupDimmerBlindAction(int position){
        DeviceBean seldeviceBean = itemsBeans.get(position);

        View view = getWindow().getDecorView();
        EasyPopup easyPopup = EasyPopup.create().setWidth(view.getWidth()).setContentView(CommonKnxsettingsActivity.this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides any soft keyboard when the popup closes, whether by confirm, cancel or an
                // outside tap.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });


        String[] countMaxStrs = {"250", "250", "128", "64", "127", "84",
                "63", "128", "64", "64","24","24","24","24","24","128"};

        List<String> countmaxArr = Arrays.asList(countMaxStrs);
        // Table index is driver id minus 11, so only driver ids 11 to 26 are accepted; any other
        // id throws here.
        int selIndex = Integer.parseInt(seldeviceBean.getSequencedriverid()) - 11;

        Integer.parseInt(countmaxArr.get(selIndex));

        String tempValue = seldeviceBean.getKyvalue9();

        List<String> maxchannelstringList = new ArrayList<>();

        String[] maxchannelstringarr;
        // Null or "--" leaves the list empty, and a value with fewer than two parts also yields 0
        // for both wheels; "3/2" preselects 3 and 2.
        if(tempValue != null) {
            maxchannelstringarr = tempValue.split("/");
            if(!tempValue.equals("--")) {
                maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
            }
        }

        String maxfirstchannel =  maxchannelstringList.size() < 2 ? "0" : maxchannelstringList.get(0);
        String maxlastchannel = maxchannelstringList.size() >= 2 ? maxchannelstringList.get(maxchannelstringList.size()-1) : "0";

        // Stored numbers are used directly as wheel values here, unlike showAreaPicker, whose
        // wheels start with a dash entry and need a shift of one.
        int delay1 = Integer.parseInt(maxfirstchannel);
        int min1 = 0, max1 = 15;

        int delay3 = Integer.parseInt(maxlastchannel);
        int min3 = 0, max3 = 7;

        // picker_2 carries the first address part, picker_3 a fixed separator and picker_4 the
        // second part; picker_5 and picker_6 are hidden because this value has only two parts.
        NumberPicker picker1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_2);
        picker1.setMinValue(min1);
        picker1.setMaxValue(max1);
        picker1.setValue(delay1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                number1 =  String.valueOf(newVal);
            }
        });

        NumberPicker picker2 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_3);
        String[] value = {"/"};
        // A one-entry displayed-values array turns this wheel into a static "/" separator.
        picker2.setDisplayedValues(value);


        NumberPicker picker3 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_4);
        picker3.setMinValue(min3);
        picker3.setMaxValue(max3);
        picker3.setValue(delay3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                number3 =  String.valueOf(newVal);
            }
        });

        NumberPicker picker5 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker4 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_5);

        picker4.setVisibility(View.GONE);
        picker5.setVisibility(View.GONE);

        TextView tv_title = (TextView) easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");

        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops any wheel values picked so far and leaves the row unchanged.
                easyPopup.dismiss();

                number1 = null;number2=null;number3=null;
            }
        });


        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                number2 = "/";
                // An unmoved wheel leaves its number field null, so the picker's current value is
                // read instead.
                if(number1 == null){
                    number1 = String.valueOf(picker1.getValue());
                }

                if(number3 == null){
                    number3 = String.valueOf(picker3.getValue());
                }

                // With the wheels at 3 and 2 this stores "3/2".
                String ketvalue9 = number1+number2+number3;
                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position,seldeviceBean);
                // runOnUiThread runs the refresh at once when already on the main thread, so this
                // works from any caller.
                CommonKnxsettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                // Cleared so the next popup does not reuse these values.
                number1 = null;number2=null;number3=null;

            }
        });
    }


    /***************百分比**start*************/

    /**
     *  百分比
     */
    private void showAreaPicker(int position){

        // Both number wheels start with "-" at index 0, so the value n sits at index n+1; choosing
        // "-" on either wheel stores "--".
        String[] firstWheel = {"-","0","1","2","3","4","5","6","7","8","9","10",
                "11","12","13","14","15"} ;

        String[] middleWheel = {"/"} ;

        String[] lastWheel = {"-","0","1","2","3","4","5","6","7"} ;

        final List<String> options1Items = java.util.Arrays.asList(firstWheel);
        final List<String> options2Items = java.util.Arrays.asList(middleWheel);
        final List<String> options3Items = java.util.Arrays.asList(lastWheel);

        // Final so the selection listener below updates this same row object.
        final DeviceBean seldeviceBean = itemsBeans.get(position) ;

        String tempValue = seldeviceBean.getKyvalue9();

        List<String> maxchannelstringList = new ArrayList<String>() ;

        if (tempValue !=null) {

            String[] maxchannelstringarr = tempValue.split("/");

            if (!tempValue.equals("--")){
                maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));
            }
        }

        String maxfirstchannel ;
        String maxlastchannel ;

        // Fewer than two parts, which includes "--" and null, preselects "-" on both wheels.
        if (maxchannelstringList.size() < 2) {
            maxfirstchannel = "0";
        } else {
            maxfirstchannel = maxchannelstringList.get(0);
        }
        if (maxchannelstringList.size() < 2) {
            maxlastchannel = "0";
        } else {
            maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
        }
        int delay1 = Integer.parseInt(maxfirstchannel);
        int delay3 = Integer.parseInt(maxlastchannel);
        // Shift stored values to wheel indexes: "3/2", the default for type 20, gives indexes 4
        // and 3, which show 3 and 2.
        if (maxchannelstringList.size() >= 2) {
            delay1 = Integer.parseInt(maxfirstchannel) + 1;
            delay3 = Integer.parseInt(maxlastchannel) + 1;
        }

        OptionsPickerBuilder builder;
        builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Joins the three wheel labels, so picking 3, "/" and 2 stores "3/2".
                String ketvalue9 = options1Items.get(options1) + options2Items.get(option2)
                        + options3Items.get(options3);
                // A dash on either side means no address and is stored as "--" rather than a half
                // value such as "-/2".
                if (options1Items.get(options1).equals("-") || options3Items.get(options3).equals("-")) {
                    ketvalue9 = "--";
                }

                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position,seldeviceBean) ;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        OptionsPickerView pvOptions = builder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("百分比选择")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(13)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.gray))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // Applies the row's current value over the builder's default of 0, 0, 0, then attaches the
        // three lists and shows the picker.
        pvOptions.setSelectOptions(delay1,0,delay3);
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /***************百分比**end*************/

    private void setupHvacAction(int position) {
        // Shows a single-choice list for the row's kyvalue9: two entries for 窗帘, two for RGB, and
        // mode entries for the 地暖 and 地暖二区 rows (drivers 24 and 25), where modes 5 to 7 borrow the
        // paired AC row's addresses. The chosen entry is written back on confirm.
        DeviceBean seldeviceBean = itemsBeans.get(position) ;
        DeviceBean currentnameBean = null;
        int selectindex = 0 ;

        // kyvalue9 must be null, "--" or an integer string here, or parseInt throws; the branches
        // below may replace this index.
        if (seldeviceBean.getKyvalue9()!=null && !seldeviceBean.getKyvalue9().equals("--")) {
            selectindex = Integer.parseInt(seldeviceBean.getKyvalue9());
        }

        String[] classidstr = {
                "模式1 开关5/n,设置温度6/n,当前温度4/n,阀门反馈9/7/n",
                "模式2 开关5/n,设置温度3/n,当前温度4/n,阀门反馈13/7/n",
                "模式3 开关5/n,设置温度6/n,当前温度4/n,阀门反馈13/7/n",
        };

        // 窗帘 stores the chosen index itself, "0" or "1", and its default "0" preselects the first
        // entry.
        if (seldeviceBean.getName().equals("窗帘")) {

            classidstr = new String[]{
                    "正向，0为关，100为开",
                    "反向，0为开，100为关"
            } ;

        } else if (seldeviceBean.getName().equals("RGB")) {

            classidstr = new String[]{
                    "1 byte",
                    "3 byte"
            } ;

            // RGB stores "1" or "3", so a stored "3" selects the second entry and anything else
            // the first.
            if (seldeviceBean.getKyvalue9()!=null && seldeviceBean.getKyvalue9().equals("3")) {
                selectindex = 1 ;
            } else {
                selectindex = 0 ;
            }

        } else {

            String nameStr = "";


            // Driver 24 pairs with the 空调 row and 25 with 空调二区; whether that row exists decides if
            // the shared modes 5 to 7 are offered.
            if (seldeviceBean.getSequencedriverid().equals("24")) {
                nameStr = "空调";
            } else if (seldeviceBean.getSequencedriverid().equals("25")) {
                nameStr = "空调二区";
            }

            boolean isExistType = false;

            for (DeviceBean namedeviceBean : itemsBeans) {
                // Takes the first row with the paired name.
                if (namedeviceBean.getName().equals(nameStr)) {
                    isExistType = true;
                    currentnameBean = namedeviceBean;
                    break;
                }
            }

            if (isExistType) {

                // Only the first segment of this row's kyvalue1 and kyvalue5 goes into the mode
                // labels.
                String tempresultchannel = seldeviceBean.getKyvalue1() ;
                String tempresultcommond = seldeviceBean.getKyvalue5() ;

                String[] tempchannelarr = tempresultchannel.split("/");
                String[] tempcommondarr = tempresultcommond.split("/");


                List<String> tempchannelList = new ArrayList<String>(Arrays.asList(tempchannelarr));
                List<String> tempcommondList = new ArrayList<String>(Arrays.asList(tempcommondarr));

                String tempfirchannel = tempchannelList.get(0);
                String tempfircommond = tempcommondList.get(0);

                // With this row at its defaults, 12/x/0 and 11/x/0, mode 1 reads 模式1
                // 开关12/5/n,设置温度12/6/n,当前温度11/4/n,阀门反馈9/7/n.
                String condition1 = "模式1 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/6/n,当前温度" + tempfircommond + "/4/n,阀门反馈9/7/n";
                String condition2 = "模式2 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/3/n,当前温度" + tempfircommond + "/4/n,阀门反馈13/7/n";
                String condition3 = "模式3 开关" + tempfirchannel + "/5/n,设置温度" + tempfirchannel + "/6/n,当前温度" + tempfircommond + "/4/n,阀门反馈13/7/n";


                String resultchannel = "" ;
                String resultcommond = "" ;

                // Modes 5 to 7 use the paired AC row's first segments, since choosing one of them
                // makes this row take over that row's addresses.
                resultchannel = currentnameBean.getKyvalue1() ;
                resultcommond = currentnameBean.getKyvalue5() ;

                String[] channelarr = resultchannel.split("/");
                String[] commondarr = resultcommond.split("/");

                List<String> channelList = new ArrayList<String>(Arrays.asList(channelarr));
                List<String> commondList = new ArrayList<String>(Arrays.asList(commondarr));

                String firchannel = channelList.get(0);
                String fircommond = commondList.get(0);

                String condition5 = "模式5 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈9/7/n";;
                String condition6 = "模式6 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈11/7/n";
                String condition7 = "模式7 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n(共享空调),当前温度" + fircommond + "/4/n,阀门反馈13/7/n";

                // Six entries, so list indexes 3, 4 and 5 stand for modes 5, 6 and 7; there is no
                // mode 4 entry.
                classidstr = new String[]{
                        condition1,
                        condition2,
                        condition3,
                        condition5,
                        condition6,
                        condition7,
                };

            } else {
                String resultchannel = "" ;
                String resultcommond = "" ;

                resultchannel = seldeviceBean.getKyvalue1() ;
                resultcommond = seldeviceBean.getKyvalue5() ;

                String[] channelarr = resultchannel.split("/");
                String[] commondarr = resultcommond.split("/");

                List<String> channelList = new ArrayList<String>(Arrays.asList(channelarr));
                List<String> commondList = new ArrayList<String>(Arrays.asList(commondarr));

                String firchannel = channelList.get(0);
                String fircommond = commondList.get(0);

                String condition1 = "模式1 开关" + firchannel + "/5/n,设置温度" + firchannel + "/6/n,当前温度" + fircommond + "/4/n,阀门反馈9/7/n";
                String condition2 = "模式2 开关" + firchannel + "/5/n,设置温度" + firchannel + "/3/n,当前温度" + fircommond + "/4/n,阀门反馈13/7/n";
                String condition3 = "模式3 开关" + firchannel + "/5/n,设置温度" + firchannel + "/6/n,当前温度" + fircommond + "/4/n,阀门反馈13/7/n";

                // Without a paired AC row only modes 1 to 3 are offered.
                classidstr = new String[]{
                        condition1,
                        condition2,
                        condition3,
                };
            }

            // Maps the stored mode to a list index, with "4" mapping to index 1. With only three
            // entries, a stored 5 to 7 gives index 3 to 5, which the clamp below resets.
            if ("1".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 0 ;
            } else if ("2".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 1 ;
            } else if ("3".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 2 ;
            } else if ("4".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 1 ;
            } else if ("5".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 3 ;
            } else if ("6".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 4 ;
            } else if ("7".equals(seldeviceBean.getKyvalue9())) {
                selectindex = 5 ;
            }
        }


        List<String> classidArr = java.util.Arrays.asList(classidstr);

        List<DeviceBean> tmpDeviceArr = new ArrayList<DeviceBean>() ;

        // Each option becomes a DeviceBean whose classid is its list index; only the stored choice
        // starts selected, and none does when the index is out of range.
        for (int i=0;i<classidArr.size();i++) {
            DeviceBean deviceBean21 = new DeviceBean() ;
            deviceBean21.setClassid(String.valueOf(i));
            deviceBean21.setData(classidArr.get(i));
            deviceBean21.setName(classidArr.get(i));
            deviceBean21.setNameen(classidArr.get(i));
            if (selectindex == i) {
                deviceBean21.setSelect(true);
            } else {
                deviceBean21.setSelect(false);
            }
            tmpDeviceArr.add(deviceBean21) ;
        }

        final DeviceBean finalCurrentnameBean = currentnameBean;
        // Out-of-range indexes fall back to 0, so confirming without a tap then takes the first
        // entry; a stored "5" with no paired row ends here.
        point3 = selectindex < tmpDeviceArr.size() ? selectindex : 0;
        // showElseDataList returns its confirm view; the handler attached here reads point3 as
        // left by the user's taps.
        showElseDataList(tmpDeviceArr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonKnxsettingsActivity.this.popupWindow.isShowing()) {

                    // 窗帘 and RGB rows save at once, with no confirmation step.
                    if(seldeviceBean.getName().equals("窗帘")  || seldeviceBean.getName().equals("RGB")){

                        CommonKnxsettingsActivity.this.popupWindow.dismiss();

                        int aclassid = CommonKnxsettingsActivity.this.point3 ;

                        if(seldeviceBean.getName().equals("RGB")){
                            if(aclassid == 0){
                                seldeviceBean.setKyvalue9("1");
                            }else{
                                seldeviceBean.setKyvalue9("3");
                            }
                        }else{
                            // For 窗帘 the list index itself is stored, "0" or "1".
                            String result = String.valueOf(aclassid) ;
                            seldeviceBean.setKyvalue9(result);

                            if (finalCurrentnameBean != null) {
                                seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                            }
                        }

                        itemsBeans.set(position, seldeviceBean);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                knxAdapter.notifyDataSetChanged();
                            }
                        });


                    }else{
                        int aclassid ;

                        // 第4项起跳过模式4
                        if (CommonKnxsettingsActivity.this.point3 < 3) {
                            // Index 0 to 2 gives modes 1 to 3 and index 3 to 5 gives modes 5 to 7;
                            // index 4, for example, stores "6".
                            aclassid = CommonKnxsettingsActivity.this.point3 + 1;
                        } else {
                            aclassid = CommonKnxsettingsActivity.this.point3 + 2;
                        }

                        // Modes 5 and above share the paired AC row's addresses, so the user must
                        // confirm first; cancelling that dialog leaves the list popup open and the
                        // row unchanged.
                        if (aclassid >= 5) {

                            TextView mSure ;

                            mSure = showDialogcustom(getString(R.string.tips), "如果选择当前模式,空调地暖则必须和同区空调地暖地址一样才能生效，是否确认选择当前模式。", getString(R.string.sure),
                                    getString(R.string.cancel_no));


                            mSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    CommonKnxsettingsActivity.this.alert.dismiss();
                                    // Both the warning dialog and the list popup close only on
                                    // confirm.
                                    CommonKnxsettingsActivity.this.popupWindow.dismiss();

                                    String result = String.valueOf(aclassid);

                                    seldeviceBean.setKyvalue9(result);

                                    // Copies all four addresses from the paired AC row so both
                                    // rows use one range; showPicker keeps them in step later when
                                    // the AC row is edited while this row is in mode 5 to 7.
                                    if (finalCurrentnameBean != null) {
                                        seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                        seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                        seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                        seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                                    }

                                    itemsBeans.set(position, seldeviceBean);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            knxAdapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            });
                        } else {
                            // Modes 1 to 3 save at once; when a paired row exists its addresses
                            // are still copied over here.
                            CommonKnxsettingsActivity.this.popupWindow.dismiss();

                            String result = String.valueOf(aclassid);

                            seldeviceBean.setKyvalue9(result);

                            if (finalCurrentnameBean != null) {
                                seldeviceBean.setKyvalue1(finalCurrentnameBean.getKyvalue1());
                                seldeviceBean.setKyvalue3(finalCurrentnameBean.getKyvalue3());
                                seldeviceBean.setKyvalue5(finalCurrentnameBean.getKyvalue5());
                                seldeviceBean.setKyvalue7(finalCurrentnameBean.getKyvalue7());
                            }

                            itemsBeans.set(position, seldeviceBean);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    knxAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    }
                }

            }
        });

    }

    /**
     * 进入设备的设置界面。
     *
     * @param position   点击某一行的角标。
     */
    private void pushtoknxInfolist(int position) {
        // Collects the server entries and edited entries that belong to this row's driver and
        // opens CommonKnxHvacSettingActivity with them and the row's own fields.
        infoDevicebean = itemsBeans.get(position);

        String aaDriverid = infoDevicebean.getSequencedriverid();

        List<DaliDeviceBean.Dimmer> respondrelays = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> backrelays = new LinkedList<>();

        // Drivers with a category of their own pass that whole list; shared lists are filtered by
        // sequencedriverid below.
        if (aaDriverid.equals("11")) {
            respondrelays = responddaliDeviceBean.getRelay();
            backrelays = backdaliDeviceBean.getRelay();

        }else if (aaDriverid.equals("12") || aaDriverid.equals("19")){
            // Drivers 12 and 19 share the dimmer list, so only entries with this row's driver id
            // are forwarded.
            List<DaliDeviceBean.Dimmer> ttprelays = responddaliDeviceBean.getDimmer();
            if (ttprelays!=null && ttprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        respondrelays.add(dimmer);
                    }
                }
            }
            List<DaliDeviceBean.Dimmer> ttbackprelays = backdaliDeviceBean.getDimmer();
            if (ttbackprelays!=null && ttbackprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttbackprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        backrelays.add(dimmer);
                    }
                }
            }


        }else if (aaDriverid.equals("13")){
            respondrelays = responddaliDeviceBean.getKey_in();
            backrelays = backdaliDeviceBean.getKey_in();

        }else if (aaDriverid.equals("14")){
            respondrelays = responddaliDeviceBean.getDin();
            backrelays = backdaliDeviceBean.getDin();

        }else if (aaDriverid.equals("15")){
            respondrelays = responddaliDeviceBean.getColor();
            backrelays = backdaliDeviceBean.getColor();

        }else if (aaDriverid.equals("16")){
            respondrelays = responddaliDeviceBean.getRgb();
            backrelays = backdaliDeviceBean.getRgb();

        }else if (aaDriverid.equals("17")){
            respondrelays = responddaliDeviceBean.getRgbw();
            backrelays = backdaliDeviceBean.getRgbw();

        }else if (aaDriverid.equals("18")){
            // Drivers 18 and 26 both forward the whole touch list, entries of either driver
            // included.
            respondrelays = responddaliDeviceBean.getTouch();
            backrelays = backdaliDeviceBean.getTouch();

        }else if (aaDriverid.equals("26")){
            respondrelays = responddaliDeviceBean.getTouch();
            backrelays = backdaliDeviceBean.getTouch();

        }else {
            // Drivers 20 to 25 share zone_out and are filtered like the dimmer list.
            List<DaliDeviceBean.Dimmer> ttprelays = responddaliDeviceBean.getZone_out();
            if (ttprelays!=null && ttprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        respondrelays.add(dimmer);
                    }
                }
            }
            List<DaliDeviceBean.Dimmer> ttbackprelays = backdaliDeviceBean.getZone_out();
            if (ttbackprelays!=null && ttbackprelays.size() > 0 ){
                for (DaliDeviceBean.Dimmer dimmer:ttbackprelays){
                    if (dimmer.getSequencedriverid().equals(aaDriverid)){
                        backrelays.add(dimmer);
                    }
                }
            }

        }

        Intent intent = new Intent(CommonKnxsettingsActivity.this, CommonKnxHvacSettingActivity.class);
        intent.putExtra("systemBean",systemBean);
        // Each list is added only when non-empty, so the next screen sees a missing extra when
        // there are no entries.
        if (respondrelays!=null && respondrelays.size() > 0){
            intent.putExtra("repondDalis",(Serializable)respondrelays);

        }
        if (backrelays!=null && backrelays.size() > 0){
            intent.putExtra("backDalis",(Serializable)backrelays);

        }

        intent.putExtra("driverid",infoDevicebean.getSequencedriverid());
        intent.putExtra("channel",infoDevicebean.getChannel());
        intent.putExtra("commond",infoDevicebean.getCommand());
        intent.putExtra("models",infoDevicebean.getModels());
        intent.putExtra("name",infoDevicebean.getName());
        intent.putExtra("seq",infoDevicebean.getSeq());
        intent.putExtra("sn",infoDevicebean.getSn());
        intent.putExtra("classid",infoDevicebean.getClassid());
        intent.putExtra("kyvalue1",infoDevicebean.getKyvalue1());
        intent.putExtra("kyvalue3",infoDevicebean.getKyvalue3());
        intent.putExtra("kyvalue5",infoDevicebean.getKyvalue5());
        intent.putExtra("kyvalue7",infoDevicebean.getKyvalue7());
        intent.putExtra("kyvalue9",infoDevicebean.getKyvalue9());

        // The reply is recognised in onActivityResult by resultCode 0x42, which equals this
        // request code 66, and lands in backdaliDeviceBean.
        startActivityForResult(intent, 66);


    }

    /**
     * 通用KNX加设备界面
     */

    private void requestUpDate() {
        // Fetches the controller's current connections and rebuilds itemsBeans from them through
        // parseConnection; on failure the list stays as it was.
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));

        String language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        // The token is the MD5 of "cmd=getconnection|sn=<sn>|idcode=<idcode>"; idcode itself is
        // not among the posted parameters.
        String md5 = "cmd=getconnection" + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(md5);

        // The skip-list map keeps the parameters sorted by key.
        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd", "getconnection");
        map.put("sn", systemBean.getSn());
        map.put("controllersid", selectcontrollsid);
        // The same interfaceid and subinterfaceid pair is sent again with the upload in
        // requestUpKnxData.
        map.put("interfaceid", "3600");
        map.put("subinterfaceid", subinterfaceid + "");

        map.put("lang", language);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + "/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is kept in result and passed
                // on.
                String result = response.body().string();
                Log.d("result", "result=" + result);

                // Parsing runs before the progress dialog closes, so the dialog stays up during
                // the rebuild.
                parseConnection(result);
                DialogUtils.closeDialog();
            }

            @Override
            public void failed(Call call, IOException e) {
                // A failed request only closes the dialog and logs; the list keeps its previous
                // rows and no message is shown to the user.
                Log.d("failed", "failed:" + e.getMessage());
                DialogUtils.closeDialog();
            }
        });
    }

    /**
     * Expects an object whose data holds connections, an object of category keys that each hold a
     * JSON array. Fills responddaliDeviceBean with the entries split by driver and rebuilds
     * itemsBeans with one summary row per driver found.
     */
    private void parseConnection(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // code and msg are read only so that getString throws when either is missing, which
            // abandons the parse.
            jsonObject.getString("code");
            jsonObject.getString("msg");
            // getString also returns a nested object as text, so data may be an embedded object or
            // a string holding one.
            String data = jsonObject.getString("data");

            JSONObject dataobj = new JSONObject(data);
            String connections = dataobj.getString("connections");

            // An empty connections value leaves itemsBeans untouched.
            if (!TextUtils.isEmpty(connections)) {
                // Cleared only after the outer JSON parsed, so a malformed reply keeps the old
                // rows; a failure after this point leaves the rows added so far.
                itemsBeans.clear();

                JSONObject connectdata = new JSONObject(connections);

                // Missing keys become empty strings and are skipped; the server keys key-in and
                // zone-out are spelled with hyphens.
                String relay = !connectdata.has("relay") ? "" : connectdata.getString("relay");
                String dimmer = !connectdata.has("dimmer") ? "" : connectdata.getString("dimmer");
                String key_in = !connectdata.has("key-in") ? "" : connectdata.getString("key-in");
                String din = !connectdata.has("din") ? "" : connectdata.getString("din");
                String color = !connectdata.has("color") ? "" : connectdata.getString("color");
                String rgb = !connectdata.has("rgb") ? "" : connectdata.getString("rgb");
                String rgbw = !connectdata.has("rgbw") ? "" : connectdata.getString("rgbw");
                String touch = !connectdata.has("touch") ? "" : connectdata.getString("touch");
                String zone_out = !connectdata.has("zone-out") ? "" : connectdata.getString("zone-out");

                // Arrays from every key are pooled; the split below goes by each entry's driver
                // id, not by the key the entry came from.
                List<String> knxList = new ArrayList<>();
                if (!TextUtils.isEmpty(relay)) knxList.add(relay);
                if (!TextUtils.isEmpty(dimmer)) knxList.add(dimmer);
                if (!TextUtils.isEmpty(key_in)) knxList.add(key_in);
                if (!TextUtils.isEmpty(din)) knxList.add(din);
                if (!TextUtils.isEmpty(color)) knxList.add(color);
                if (!TextUtils.isEmpty(rgb)) knxList.add(rgb);
                if (!TextUtils.isEmpty(rgbw)) knxList.add(rgbw);
                if (!TextUtils.isEmpty(touch)) knxList.add(touch);
                if (!TextUtils.isEmpty(zone_out)) knxList.add(zone_out);


                //按驱动ID拆分设备
                List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> colors = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> rgbs = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> rgbws = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> touchs = new LinkedList<>();
                List<DaliDeviceBean.Dimmer> zone_outs = new LinkedList<>();
                // Each array element is decoded with Gson into a Dimmer; a value that is not an
                // array throws JSONException.
                for (int i = 0; i < knxList.size(); i++) {
                    String jsonArr = knxList.get(i);
                    JSONArray jsonArr2 = new JSONArray(jsonArr);
                    for (int j = 0; j < jsonArr2.length(); j++) {
                        String onedata2 = jsonArr2.getString(j);

                        DaliDeviceBean.Dimmer dimmer1 = gson.fromJson(onedata2, DaliDeviceBean.Dimmer.class);
                        // sequencedriverid must be present in every entry, since equals is called
                        // on it.
                        String sequencedriverid = dimmer1.getSequencedriverid();
                        // Drivers 12 and 19 share dimmers, 18 and 26 share touchs, and 20 to 25
                        // share zone_outs; any other driver id is dropped.
                        if (sequencedriverid.equals("11")) {
                            relays.add(dimmer1);
                        } else if (sequencedriverid.equals("12")) {
                            dimmers.add(dimmer1);
                        } else if (sequencedriverid.equals("13")) {
                            key_ins.add(dimmer1);
                        } else if (sequencedriverid.equals("14")) {
                            dins.add(dimmer1);
                        } else if (sequencedriverid.equals("15")) {
                            colors.add(dimmer1);
                        } else if (sequencedriverid.equals("16")) {
                            rgbs.add(dimmer1);
                        } else if (sequencedriverid.equals("17")) {
                            rgbws.add(dimmer1);
                        } else if (sequencedriverid.equals("18") || sequencedriverid.equals("26")) {
                            touchs.add(dimmer1);
                        } else if (sequencedriverid.equals("19")) {
                            dimmers.add(dimmer1);
                        } else if (sequencedriverid.equals("20")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("21")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("22")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("23")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("24")) {
                            zone_outs.add(dimmer1);
                        } else if (sequencedriverid.equals("25")) {
                            zone_outs.add(dimmer1);
                        }
                    }
                }

                // Every category is replaced, empty ones with empty lists, so no entries from an
                // earlier fetch remain.
                responddaliDeviceBean.setRelay(relays);
                responddaliDeviceBean.setDimmer(dimmers);
                responddaliDeviceBean.setKey_in(key_ins);
                responddaliDeviceBean.setDin(dins);
                responddaliDeviceBean.setColor(colors);
                responddaliDeviceBean.setRgb(rgbs);
                responddaliDeviceBean.setRgbw(rgbws);
                responddaliDeviceBean.setTouch(touchs);
                responddaliDeviceBean.setZone_out(zone_outs);


                // One call per type, in the row order 11 to 26. Each call scans its source array
                // for its own driver id, which is why dimmer, touch and zone-out are passed more
                // than once.
                setKnxListdata(relay, "Light", "111", "11", "11", "开关");

                setKnxListdata(dimmer, "Light", "112", "11", "12", "调光");
                setKnxListdata(key_in, "Key-in", "113", "5", "13", "面板");

                setKnxListdata(din, "Din", "114", "13", "14", "传感器");

                setKnxListdata(color, "Light", "115", "11", "15", "双色温");
                setKnxListdata(rgb, "Light", "116", "11", "16", "RGB");
                setKnxListdata(rgbw, "Light", "117", "11", "17", "RGBW");
                setKnxListdata(touch, "Touch", "118", "5", "18", "触摸屏");
                setKnxListdata(dimmer, "Blind", "119", "12", "19", "窗帘");

                setKnxListdata(zone_out, "Blind", "120", "12", "20", "继电器窗帘");
                setKnxListdata(zone_out, "FreshAir", "121", "3", "21", "新风");
                setKnxListdata(zone_out, "Thermostat", "122", "3", "22", "空调");
                setKnxListdata(zone_out, "Thermostat", "123", "3", "23", "空调二区");
                setKnxListdata(zone_out, "Hvac", "124", "3", "24", "地暖");

                setKnxListdata(zone_out, "Hvac", "125", "3", "25", "地暖二区");
                setKnxListdata(touch, "Touch", "126", "5", "26", "智能面板");

                // Posted to the main thread because this may run inside the network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (JSONException e) {
            // Only JSONException is caught; the list is left as far as it got and no message is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Collapses every server entry with this driver id into one row: kyvalue1/3 hold the first and
     * last channel and kyvalue5/7 the first and last command, taken from the entries with the
     * smallest and largest seq. Returns without adding a row when the string is empty or holds no
     * entry for the driver.
     */
    public void setKnxListdata(String knxStr, String models, String did, String classid, String sequencedriverid, String modelsName) throws JSONException {
        if (!TextUtils.isEmpty(knxStr)) {
            List<DeviceBean> relays = new ArrayList<>();
            JSONArray jsonArr2 = new JSONArray(knxStr);
            for (int j = 0; j < jsonArr2.length(); j++) {
                String onedata2 = jsonArr2.getString(j);
                DeviceBean mDeviceBean = gson.fromJson(onedata2, DeviceBean.class);
                String sequencedriverid1 = mDeviceBean.getSequencedriverid();
                // Only this driver's entries count, because several drivers share one source
                // array.
                if (sequencedriverid1.equals(sequencedriverid)) {
                    relays.add(mDeviceBean);
                }
            }

            if (relays.size() == 0) return;

            // Placeholders; the loop below always replaces both, since the list is non-empty by
            // then.
            DeviceBean minDimmer = new DeviceBean();//序号最小的设备
            DeviceBean maxDimmer = new DeviceBean();//序号最大的设备
            // Channels per device: 2 for driver 15 and 3 for 16; 17 keeps 1, so its addresses are
            // taken as they are.
            int setKyValueId = 1;
            if (sequencedriverid.equals("15")) {
                setKyValueId = 2;
            } else if (sequencedriverid.equals("16")) {
                setKyValueId = 3;
            } else if (sequencedriverid.equals("17")) {
                setKyValueId = 1;
            }
            // Both need a non-empty list with numeric seq values; the early return above ensures
            // the list is non-empty.
            int maxvalue = getMaxValue(relays);
            int minvalue = getMinValue(relays);
            // When seq values repeat, the last matching entry wins.
            for (int i = 0; i < relays.size(); i++) {
                DeviceBean dimmer1 = relays.get(i);
                String seq = dimmer1.getSeq();
                if (Integer.parseInt(seq) == maxvalue) {
                    maxDimmer = dimmer1;//最大
                }
                if (Integer.parseInt(dimmer1.getSeq()) == minvalue) {
                    minDimmer = dimmer1;//最小
                }
            }

            String[] channelArr = maxDimmer.getChannel().split("/");
            String[] channelArr2 = minDimmer.getChannel().split("/");
            // Drivers 13, 14 and 18 take their addresses from command for both the channel and the
            // command fields.
            if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {
                //面板 传感器 触摸屏 用命令地址
                channelArr = maxDimmer.getCommand().split("/");
                channelArr2 = minDimmer.getCommand().split("/");
            } else if (sequencedriverid.equals("17")) {
                Log.d("TAG","17");
            }

            List<String> channels = new ArrayList<String>(Arrays.asList(channelArr));
            List<String> channels2 = new ArrayList<String>(Arrays.asList(channelArr2));

            // The last segment is the address number; the category prefix sits on the first
            // segment, so it does not disturb these.
            String lastchannel = channels.get(channels.size() - 1);
            String lastchannel2 = channels2.get(channels2.size() - 1);

            String commandA  = maxDimmer.getCommand();
            String commandB  = minDimmer.getCommand();
            String channelA  = maxDimmer.getChannel();
            String channelB  = minDimmer.getChannel();

            if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {
                channelA = maxDimmer.getCommand();
                channelB = minDimmer.getCommand();
            }

            // Strips the category prefix, so "relay0/0/5" becomes "0/0/5"; the prefixes must match
            // the ones setUpYun adds.
            if (sequencedriverid.equals("11")) {//开关
                commandA = commandA.replace("relay", "");
                commandB = commandB.replace("relay", "");
            } else if (sequencedriverid.equals("12")) {//调光
                commandA = commandA.replace("dimmer", "");
                commandB = commandB.replace("dimmer", "");
            } else if (sequencedriverid.equals("15")) {//双色温
                commandA = commandA.replace("COLOR", "");
                commandB = commandB.replace("COLOR", "");
            } else if (sequencedriverid.equals("16")) {//RGB
                commandA = commandA.replace("RGB", "");
                commandB = commandB.replace("RGB", "");
            } else if (sequencedriverid.equals("17")) {//RGBW
                commandA = commandA.replace("RGBW", "");
                commandB = commandB.replace("RGBW", "");
            }  else if (sequencedriverid.equals("19")) {//窗帘
                commandA = commandA.replace("blind", "");
                commandB = commandB.replace("blind", "");
            } else if (sequencedriverid.equals("26")) {//智能面板
                commandA = commandA.replace("touch", "");
                commandB = commandB.replace("touch", "");
            } else if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {//面板 传感器 触摸屏
                String replacestr = "";
                if (sequencedriverid.equals("13")) {
                    replacestr = "key";
                } else if (sequencedriverid.equals("14")) {
                    replacestr = "din";
                } else if (sequencedriverid.equals("18")) {
                    replacestr = "touch";
                }
                commandA = commandA.replace(replacestr, "");
                commandB = commandB.replace(replacestr, "");
            } else {
                commandA = commandA.replace("zone-out", "");
                commandB = commandB.replace("zone-out", "");
            }

            // Multi-channel devices get a count-based end: for driver 15 with addresses 1 to 7,
            // the start stays 1 and the end becomes (7-1)/2+1 = 4.
            if (setKyValueId != 1) {//多通道设备 按通道数折算结束编号
                int min = Integer.parseInt(lastchannel2);
                // The stripped address needs at least two slash-separated parts, or get(1) throws.
                List<String> channels2_ = new ArrayList<String>(Arrays.asList(commandB.split("/")));
                commandB = channels2_.get(0) + "/" + channels2_.get(1) + "/" + min;

                int max = Integer.parseInt(lastchannel);
                int end = (max - min) / setKyValueId + 1;

                // A single entry gives end equal to start, so the range covers one device.
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    end = min;
                }

                List<String> channels_ = new ArrayList<String>(Arrays.asList(commandA.split("/")));

                commandA = channels_.get(0) + "/" + channels_.get(1) + "/" + end;

            }

            if (sequencedriverid.equals("11")) {//开关
                channelA = channelA.replace("relay", "");
                channelB = channelB.replace("relay", "");
            } else if (sequencedriverid.equals("12")) {//调光
                channelA = channelA.replace("dimmer", "");
                channelB = channelB.replace("dimmer", "");
            } else if (sequencedriverid.equals("15")) {//双色温
                channelA = channelA.replace("COLOR", "");
                channelB = channelB.replace("COLOR", "");
            } else if (sequencedriverid.equals("16")) {//RGB
                channelA = channelA.replace("RGB", "");
                channelB = channelB.replace("RGB", "");
            } else if (sequencedriverid.equals("17")) {//RGBW
                channelA = channelA.replace("RGBW", "");
                channelB = channelB.replace("RGBW", "");
            }  else if (sequencedriverid.equals("19")) {//窗帘
                channelA = channelA.replace("blind", "");
                channelB = channelB.replace("blind", "");
            } else if (sequencedriverid.equals("26")) {//智能面板
                channelA = channelA.replace("touch", "");
                channelB = channelB.replace("touch", "");
            } else if (sequencedriverid.equals("13") || sequencedriverid.equals("14") || sequencedriverid.equals("18")) {//面板 传感器 触摸屏
                String replacestr = "";
                if (sequencedriverid.equals("13")) {
                    replacestr = "key";
                } else if (sequencedriverid.equals("14")) {
                    replacestr = "din";
                } else if (sequencedriverid.equals("18")) {
                    replacestr = "touch";
                }
                channelA = channelA.replace(replacestr, "");
                channelB = channelB.replace(replacestr, "");
            } else {
                channelA = channelA.replace("zone-out", "");
                channelB = channelB.replace("zone-out", "");
            }

            if (setKyValueId != 1) {//多通道设备 按通道数折算结束编号
                int min = Integer.parseInt(lastchannel2);
                List<String> channels2_ = new ArrayList<String>(Arrays.asList(channelB.split("/")));
                channelB = channels2_.get(0) + "/" + channels2_.get(1) + "/" + min;

                int max = Integer.parseInt(lastchannel);
                int end = (max - min) / setKyValueId + 1;
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    end = min;
                }

                List<String> channels_ = new ArrayList<String>(Arrays.asList(channelA.split("/")));
                channelA = channels_.get(0) + "/" + channels_.get(1) + "/" + end;
            }


            // Single-channel count is the inclusive span, so 1 to 250 gives 250.
            Integer lastchannelvalue = Integer.parseInt(lastchannel) - Integer.parseInt(lastchannel2) + 1;

            if (setKyValueId != 1) {//多通道设备
                int min = Integer.parseInt(lastchannel2);
                int max = Integer.parseInt(lastchannel);
                int end = (max - min) / setKyValueId + 1;
                if (maxDimmer.getSeq().equals(minDimmer.getSeq())) {
                    end = min;
                }
                // Multi-channel count uses the converted end, so the driver 15 example gives 4 - 1
                // + 1 = 4.
                lastchannelvalue = end - min + 1;
            }

            DeviceBean dimmerList1 = new DeviceBean();
            dimmerList1.setModels(models);
            dimmerList1.setDid(did);
            dimmerList1.setClassid(classid);
            dimmerList1.setName(modelsName);
            dimmerList1.setSequencedriverid(sequencedriverid);
            dimmerList1.setBeused("0");
            // Summary rows get seq "0" and beused "0"; the per-address values are rebuilt by
            // setUpYun on upload.
            dimmerList1.setSeq("0");
            // The sid, intproxyid and connectionid of the lowest-seq entry stand for the whole
            // row.
            dimmerList1.setSid(minDimmer.getSid());//最小
            dimmerList1.setIntproxyid(minDimmer.getIntproxyid());//最小
            dimmerList1.setConnectionid(minDimmer.getConnectionid());//最小

            dimmerList1.setKyvalue1(channelB);
            dimmerList1.setKyvalue3(channelA);
            dimmerList1.setKyvalue5(commandB);//开始编号
            dimmerList1.setKyvalue7(commandA);//结束编号
            // kyvalue9 is taken from the lowest-seq entry's info, which setUpYun fills from the
            // row's kyvalue9 on upload.
            dimmerList1.setKyvalue9(minDimmer.getInfo());//最小

            dimmerList1.setDrivercount(lastchannelvalue);//数量
            dimmerList1.setSn(systemBean.getSn());
            // Appended, so the call order in parseConnection fixes the row order.
            itemsBeans.add(dimmerList1);
        }
    }

    /**
     * Largest seq parsed as int; the list must be non-empty and every seq numeric, or this throws.
     */
    public static int getMaxValue(List<DeviceBean> array) {
        int maxValue = Integer.parseInt(array.get(0).getSeq());
        for (int i = 1; i < array.size(); i++) {
            int value = Integer.parseInt(array.get(i).getSeq());
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * Smallest seq, with the same preconditions as getMaxValue.
     */
    public static int getMinValue(List<DeviceBean> array) {
        int minValue = Integer.parseInt(array.get(0).getSeq());
        for (int i = 1; i < array.size(); i++) {
            int value = Integer.parseInt(array.get(i).getSeq());
            if (value < minValue) {
                minValue = value;
            }
        }
        return minValue;
    }

    /**
     * True when the text parses as a JSON object; any exception thrown while parsing gives false.
     */
    public static boolean isJsonObject(String object) {
        try {
            new JSONObject(object);
        } catch (Exception e) {
            // 捕获异常：转化失败
            return false; // 数据不合法，不是jsonObject
        }
        return true;
    }


    //地址选择
    private void showPicker(final int position, final int actiontype) {
        // Opens a three-part address picker for one of the row's four addresses, limits the wheels
        // to what that address may take, and on confirm derives the dependent addresses and the
        // device count.
        final DeviceBean seldeviceBean = itemsBeans.get(position);

        int seldriverid = Integer.parseInt(seldeviceBean.getSequencedriverid());

        // Input drivers 13, 14 and 18 edit only their commands, 5 and 7. Other drivers below 20
        // edit 1, 3 and 5; drivers 20 and above edit 1, 3 and 5, driver 20 may also use 9, and 9
        // on higher drivers opens the HVAC settings screen instead.
        if (seldriverid == 13||seldriverid == 14||seldriverid == 18) {
            if (actiontype == 1 || actiontype == 3 || actiontype == 9) {
                return;
            }
        }else if (seldriverid < 20) {
            if (actiontype == 7 || actiontype == 9) {
                return;
            }
        } else {
            if (seldriverid > 20 && actiontype == 9) {
                Intent intent = new Intent(CommonKnxsettingsActivity.this, CommonKnxHvacSettingActivity.class);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("setting", "Hvac");
                startActivity(intent);
                return;
            }
            if (actiontype == 7) {
                return;
            }
        }
        View view = getWindow().getDecorView();

        final EasyPopup easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        // The popup spans the decor view's width and sits at the bottom of the screen.
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Count limit per driver at index driver id minus 11, so 11 allows 250 and 26 allows 128.
        String[] classidstr = {"250", "250", "127", "64", "127", "84", "63", "128", "64", "64", "24", "24", "24", "24", "24", "128"};
        List<String> countmaxArr = Arrays.asList(classidstr);
        int selIndex = Integer.parseInt(seldeviceBean.getSequencedriverid()) - 11;
        final int selmaxcount = Integer.parseInt(countmaxArr.get(selIndex));

        // The current value of the address being edited seeds all three wheels.
        String maxchannelstring = seldeviceBean.getKyvalue1();
        if (actiontype == 3) {
            maxchannelstring = seldeviceBean.getKyvalue3();
        } else if (actiontype == 5) {
            maxchannelstring = seldeviceBean.getKyvalue5();
        } else if (actiontype == 7) {
            maxchannelstring = seldeviceBean.getKyvalue7();
        }
        String[] maxchannelstringarr = maxchannelstring.split("/");
        List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));

        // Values with fewer than three parts, such as "--", start every wheel at 0.
        String maxfirstchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(0);
        String maxsecchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(1);
        String maxlastchannel = maxchannelstringList.size() < 3 ? "0" : maxchannelstringList.get(maxchannelstringList.size() - 1);

        int delay1 = Integer.parseInt(maxfirstchannel);
        // An x middle segment, used by drivers 21 to 25, is shown as 0.
        int delay3 = maxsecchannel.equals("x") ? 0 : Integer.parseInt(maxsecchannel);
        final int delay5 = Integer.parseInt(maxlastchannel);

        int mindelay1 = 0;
        int maxdelay1 = 15;
        int mindelay3 = 0;
        int maxdelay3 = 7;
        // Drivers below 22 start the last wheel at 1 and higher ones at 0; all run to 255 unless
        // narrowed below.
        int mindelay5 = seldriverid < 22 ? 1 : 0;//通道默认1-255
        int maxdelay5 = 255;
        // End channel: the first two parts are locked to their current values and the last runs
        // from the start channel's number to start + limit - 1, capped at 255; driver 11 starting
        // at 1 gets 1 to 250.
        if (actiontype == 3) {
            mindelay1 = delay1;
            maxdelay1 = delay1;

            mindelay3 = delay3;//注意x
            maxdelay3 = delay3;//注意x

            maxchannelstring = seldeviceBean.getKyvalue1();
            String[] aastringarr = maxchannelstring.split("/");
            List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
            String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);
            if (seldriverid == 15 || seldriverid == 16 || seldriverid == 17) {
                if ((Integer.parseInt(aachannel) + selmaxcount - 1) > 255) {
                    maxdelay5 = 255;
                } else {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                }
            } else {
                if ((Integer.parseInt(aachannel) + selmaxcount - 1) > 255) {
                    maxdelay5 = 255;
                } else {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                }
            }
            mindelay5 = Integer.parseInt(aachannel);

        } else if (actiontype == 5) {
            // Input drivers: start command from 1 up to start + limit - 1, but no higher than the
            // end command's number; driver 13 at 1 and 128 with limit 127 gets 1 to 127.
            if (seldriverid == 13 || seldriverid == 14 || seldriverid == 18) {
                mindelay5 = seldriverid < 22 ? 1 : 0;

                String[] aastringarr = seldeviceBean.getKyvalue5().split("/");
                List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
                String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);

                String[] bbstringarr = seldeviceBean.getKyvalue7().split("/");
                List<String> bbstringList = new ArrayList<>(Arrays.asList(bbstringarr));
                String bbchannel = aastringList.size() < 3 ? "0" : bbstringList.get(bbstringList.size() - 1);

                if ((Integer.parseInt(aachannel) + selmaxcount - 1) <= Integer.parseInt(bbchannel)) {
                    maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
                } else {
                    maxdelay5 = Integer.parseInt(bbchannel);
                }
            } else {
                // Other drivers keep the last part fixed, so only the first two parts of the start
                // command move.
                mindelay5 = delay5;//注意x
                maxdelay5 = delay5;//注意x
            }
        } else if (actiontype == 7) {
            // End command: first two parts locked, last from the start command's number up to
            // start + limit - 1, capped at 255.
            mindelay1 = delay1;
            maxdelay1 = delay1;

            mindelay3 = delay3;//注意x
            maxdelay3 = delay3;//注意x

            String[] aastringarr = seldeviceBean.getKyvalue5().split("/");
            List<String> aastringList = new ArrayList<>(Arrays.asList(aastringarr));
            String aachannel = aastringList.size() < 3 ? "0" : aastringList.get(aastringList.size() - 1);

            if ((Integer.parseInt(aachannel) + selmaxcount - 1) <= 255) {
                maxdelay5 = Integer.parseInt(aachannel) + selmaxcount - 1;
            } else {
                maxdelay5 = 255;
            }
            mindelay5 = Integer.parseInt(aachannel);

        } else if (actiontype == 9) {
            // Address 9 holds two parts; "--" starts both wheels at 0.
            if (seldeviceBean.getKyvalue9().equals("--")) {
                delay1 = 0;
                delay3 = 0;
            }else {
                String[] stringarr9 = seldeviceBean.getKyvalue9().split("/");
                List<String> stringList9 = new ArrayList<>(Arrays.asList(stringarr9));
                String fchannel9 = stringList9.size() < 2 ? "0" : stringList9.get(0);
                String schannel9 = stringList9.size() < 2 ? "0" : stringList9.get(1);
                delay1 = Integer.parseInt(fchannel9);
                delay3 = Integer.parseInt(schannel9);
            }
        }

        // Drivers above 20 have a fixed middle part, shown as 0 here and saved as x for 21 to 25.
        if (seldriverid > 20) {
            mindelay3 = 0;
            maxdelay3 = 0;
        }

        //滑动选择器
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_2);
        //设置最小值
        picker1.setMinValue(mindelay1);
        //设置最大值
        picker1.setMaxValue(maxdelay1);
        //设置选中值
        picker1.setValue(delay1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_3);
        // picker_3 and picker_5 are static "/" separators between the three number wheels.
        picker2.setDisplayedValues(new String[]{"/"});

        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_4);
        //设置最小值
        picker3.setMinValue(mindelay3);
        //设置最大值
        picker3.setMaxValue(maxdelay3);
        //设置选中值
        picker3.setValue(delay3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });

        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_5);
        // Address 9 has two parts, so the third wheel and its separator are hidden.
        if (actiontype != 9) {
            picker4.setDisplayedValues(new String[]{"/"});

            //设置最小值
            picker5.setMinValue(mindelay5);
            //设置最大值
            picker5.setMaxValue(maxdelay5);
            //设置选中值
            picker5.setValue(delay5);
            picker5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number5 = String.valueOf(newVal);
                }
            });
        } else {
            picker4.setVisibility(View.GONE);
            picker5.setVisibility(View.GONE);
        }

        TextView tv_title = easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        // Cancel discards the picks and leaves the row unchanged.
        tv_cancel.setOnClickListener(v -> {
            easyPopup.dismiss();

            number1 = null;
            number2 = null;
            number3 = null;
            number4 = null;
            number5 = null;
        });

        final NumberPicker finalPicker1 = picker1;
        final NumberPicker finalPicker3 = picker3;
        final NumberPicker finalPicker5 = picker5;
        final int seldriverid1 = seldriverid;
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        // Confirm builds the new address, derives the dependent addresses from it, applies the
        // paired-range rule for drivers 22 to 25, and only then writes the row.
        tv_sure.setOnClickListener(v -> {

            if (actiontype == 9) {
                easyPopup.dismiss();
                // Address 9 stores the first and second wheel values as "a/b" and returns without
                // touching the other addresses.
                String ketvalue9 = number1 + "/" + number3;
                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position, seldeviceBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
                return;
            }
            // Separator placeholders, so the joins below produce "a/b/c".
            number2 = "/";
            number4 = "/";

            // Unmoved wheels fall back to their current values.
            if (number1 == null) {
                number1 = String.valueOf(finalPicker1.getValue());
            }
            if (number3 == null) {
                number3 = String.valueOf(finalPicker3.getValue());
            }
            if (number5 == null) {
                number5 = String.valueOf(finalPicker5.getValue());
            }

            String ketvalue1 = seldeviceBean.getKyvalue1();
            String ketvalue3 = seldeviceBean.getKyvalue3();
            String ketvalue5 = seldeviceBean.getKyvalue5();
            String ketvalue7 = seldeviceBean.getKyvalue7();
            int seldrivercount = 0;

            if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                // Drivers 21 to 25 always store x as the middle part.
                number3 = "x";
            }

            if (actiontype == 1) {
                // Start channel: the end channel follows from the count limit and the commands
                // from the next group address.
                ketvalue1 = number1 + number2 + number3 + number4 + number5;

                int maxKey3num5 = 0;
                // Drivers 15 to 17 use the limit itself as the end number; the others use start +
                // limit - 1 capped at 255, so driver 11 starting at 1 ends at 250.
                if (seldriverid1 == 15 || seldriverid1 == 16 || seldriverid1 == 17) {
                    maxKey3num5 = selmaxcount;
                } else {
                    if ((Integer.parseInt(number5) + selmaxcount - 1) <= 255) {
                        maxKey3num5 = Integer.parseInt(number5) + selmaxcount - 1;
                    } else {
                        maxKey3num5 = 255;
                    }
                }

                ketvalue3 = number1 + number2 + number3 + number4 + maxKey3num5;

                // Drivers 21 to 25 place commands one main group lower, as (a-1)/x/n, and a main
                // group of 0 leaves both commands as "--".
                if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                    if (Integer.parseInt(number1) == 0) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        ketvalue5 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + maxKey3num5;
                    }
                } else {
                    // Other drivers place commands at the next middle group: 0/0/1 gives 0/1/1; a
                    // middle group of 7 moves to the next main group, so 3/7/1 gives 4/7/1; and
                    // 15/7 has no next group, so the commands become "--".
                    if (Integer.parseInt(number1) == 15 && Integer.parseInt(number3) == 7) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        if (Integer.parseInt(number1) < 15 && Integer.parseInt(number3) == 7) {
                            ketvalue5 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + number5;
                            ketvalue7 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + maxKey3num5;
                        } else {
                            ketvalue5 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + number5;
                            ketvalue7 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + maxKey3num5;
                        }
                    }
                }
                // Count is the inclusive span, 250 - 1 + 1 = 250 for the default switch row.
                seldrivercount = maxKey3num5 - Integer.parseInt(number5) + 1;
            } else if (actiontype == 3) {
                // End channel: only the end command is derived here, with the same group rules as
                // for the start channel.
                ketvalue3 = number1 + number2 + number3 + number4 + number5;

                String maxchannelstring7 = seldeviceBean.getKyvalue1();
                String[] maxchannelstringarr7 = maxchannelstring7.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel00 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {
                    if (Integer.parseInt(number1) == 0) {
                        ketvalue7 = "--";
                    } else {
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                    }
                } else {
                    if (Integer.parseInt(number1) == 15 && Integer.parseInt(number3) == 7) {
                        ketvalue7 = "--";

                    } else {
                        if (Integer.parseInt(number1) < 15 && Integer.parseInt(number3) == 7) {
                            ketvalue7 = (Integer.parseInt(number1) + 1) + number2 + number3 + number4 + number5;
                        } else {
                            ketvalue7 = number1 + number2 + (Integer.parseInt(number3) + 1) + number4 + number5;
                        }
                    }
                }
                // Count is the span from the start channel's last number to the new end.
                seldrivercount = Integer.parseInt(number5) - Integer.parseInt(maxlastchannel00) + 1;
            } else if (actiontype == 5) {
                // Start command: the end command keeps its current last number and takes the new
                // first parts.
                String maxchannelstring7 = seldeviceBean.getKyvalue7();
                String[] maxchannelstringarr7 = maxchannelstring7.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel7 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {

                    if (Integer.parseInt(number1) == 0) {
                        ketvalue5 = "--";
                        ketvalue7 = "--";
                    } else {
                        // The picked main group is stored as chosen here, and a main group of 0
                        // unsets both commands.
                        ketvalue5 = Integer.parseInt(number1) + number2 + "x" + number4 + number5;
                        ketvalue7 = Integer.parseInt(number1) + number2 + "x" + number4 + maxlastchannel7;
                    }
                } else {

                    ketvalue5 = number1 + number2 + number3 + number4 + number5;
                    // An end command without three parts, such as "--", stays "--".
                    ketvalue7 = maxchannelstringList7.size() < 3 ? "--" : number1 + number2 + number3 + number4 + maxlastchannel7;

                    // Input drivers use the command range as their channel range too, so kyvalue1
                    // and kyvalue3 follow.
                    if (seldriverid1 == 13 || seldriverid1 == 14 || seldriverid1 == 18) {
                        ketvalue1 = ketvalue5;
                        ketvalue3 = ketvalue7;
                    }
                }
                // Count runs from the new start to the kept end; with no end it is 0.
                seldrivercount = maxchannelstringList7.size() < 3 ? 0 : (Integer.parseInt(maxlastchannel7) - Integer.parseInt(number5) + 1);
            } else if (actiontype == 7) {

                if (seldriverid1 >= 21 && seldriverid1 <= 25) {

                    if (Integer.parseInt(number1) == 0) {
                        ketvalue7 = "--";
                    } else {
                        ketvalue7 = (Integer.parseInt(number1) - 1) + number2 + "x" + number4 + number5;
                    }
                } else {
                    ketvalue7 = number1 + number2 + number3 + number4 + number5;

                    if (seldriverid1 == 13 || seldriverid1 == 14 || seldriverid1 == 18) {
                        // Input drivers mirror the end command into the end channel.
                        ketvalue3 = ketvalue7;
                    }
                }
                String maxchannelstring5 = seldeviceBean.getKyvalue5();
                String[] maxchannelstringarr7 = maxchannelstring5.split("/");
                List<String> maxchannelstringList7 = new ArrayList<>(Arrays.asList(maxchannelstringarr7));
                String maxlastchannel7 = maxchannelstringList7.size() < 3 ? "0" : maxchannelstringList7.get(maxchannelstringList7.size() - 1);
                // Count runs from the start command's last number to the new end.
                seldrivercount = maxchannelstringList7.size() < 3 ? 0 : (Integer.parseInt(number5) - Integer.parseInt(maxlastchannel7) + 1);
            }

            boolean isenablecommit = true;
            // Drivers 22 to 25 are checked against their paired row: 22 with 空调二区, 23 with 空调, 24
            // with 地暖二区 and 25 with 地暖.
            if (seldriverid1 == 22 || seldriverid1 == 23 || seldriverid1 == 24 || seldriverid1 == 25) {
                String tempnamestr = "";
                if (seldriverid1 == 22) {
                    tempnamestr = "空调二区";
                } else if (seldriverid1 == 23) {
                    tempnamestr = "空调";
                } else if (seldriverid1 == 24) {
                    tempnamestr = "地暖二区";
                } else if (seldriverid1 == 25) {
                    tempnamestr = "地暖";
                }

                DeviceBean otherdeviceBean = null;
                for (DeviceBean tmppdeviceBean : itemsBeans) {
                    if (tmppdeviceBean.getName().equals(tempnamestr)) {
                        otherdeviceBean = tmppdeviceBean;
                        break;
                    }
                }
                if (otherdeviceBean != null) {
                    String minchannelstringarr5 = otherdeviceBean.getKyvalue5();
                    String[] minchannelstringarr = minchannelstringarr5.split("/");
                    List<String> minchannelstringList5 = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    // The paired row's occupied range is the last numbers of its kyvalue5 and
                    // kyvalue7; "--" counts as 0.
                    String minlastchannel = minchannelstringList5.size() < 3 ? "0" : minchannelstringList5.get(minchannelstringList5.size() - 1);

                    String maxchannelstring5 = otherdeviceBean.getKyvalue7();
                    String[] maxchannelstringarr5 = maxchannelstring5.split("/");
                    List<String> maxchannelstringList5 = new ArrayList<>(Arrays.asList(maxchannelstringarr5));
                    String maxlastchannel5 = maxchannelstringList5.size() < 3 ? "0" : maxchannelstringList5.get(maxchannelstringList5.size() - 1);

                    // The first part of the paired end command is compared with the first part of
                    // the new end command below.
                    String firstlastchannel = maxchannelstringList5.size() < 3 ? "0" : maxchannelstringList5.get(0);
                    int amin = Integer.parseInt(minlastchannel);
                    int amax = Integer.parseInt(maxlastchannel5);

                    String key5str = ketvalue5;
                    String[] key5str2 = key5str.split("/");
                    List<String> key5List = new ArrayList<>(Arrays.asList(key5str2));
                    String key5channel = key5List.size() < 3 ? "0" : key5List.get(key5List.size() - 1);

                    String key7str = ketvalue7;
                    String[] key7str2 = key7str.split("/");
                    List<String> key7List = new ArrayList<>(Arrays.asList(key7str2));
                    String key7channel = key7List.size() < 3 ? "0" : key7List.get(key7List.size() - 1);
                    String firstkey7channel = key7List.size() < 3 ? "0" : key7List.get(0);

                    int akeymin = Integer.parseInt(key5channel);
                    int akeymax = Integer.parseInt(key7channel);

                    // Only a matching first part of the two end addresses triggers the check. Then
                    // the commit is refused when the new start or end channel falls inside the
                    // other device's start..end, or the new range covers it. With the other at
                    // 10..20, the ranges 15..30 and 5..30 are refused.
                    if (!firstlastchannel.equals(firstkey7channel)) {
                        isenablecommit = true;
                    } else {
                        if ((akeymin >= amin && akeymin <= amax) || (akeymax >= amin && akeymax <= amax) || (akeymin <= amin && akeymax >= amax)) {
                            isenablecommit = false;
                        }
                    }
                }
            }
            // A refused commit keeps the popup and the picked values, so the user can adjust and
            // confirm again.
            if (isenablecommit) {
                easyPopup.dismiss();

                seldeviceBean.setKyvalue1(ketvalue1);
                seldeviceBean.setKyvalue3(ketvalue3);
                seldeviceBean.setKyvalue5(ketvalue5);
                seldeviceBean.setKyvalue7(ketvalue7);
                seldeviceBean.setDrivercount(seldrivercount);
                // Drivers 22 and 23 push their new addresses to the 地暖 and 地暖二区 rows respectively
                // when that row is in mode 5, 6 or 7, keeping the copy made by setupHvacAction
                // current.
                if (seldriverid1 == 22 || seldriverid1 == 23) {
                    String aatempnamestr = "";
                    if (seldriverid1 == 22) {
                        aatempnamestr = "地暖";
                    } else {
                        aatempnamestr = "地暖二区";
                    }
                    int aaotherindex = -1;
                    DeviceBean aaotherdeviceBean = null;
                    for (DeviceBean tmppdeviceBean : itemsBeans) {
                        if (tmppdeviceBean.getName().equals(aatempnamestr)) {
                            aaotherdeviceBean = tmppdeviceBean;
                            aaotherindex = itemsBeans.indexOf(tmppdeviceBean);
                            break;
                        }
                    }
                    if (aaotherdeviceBean != null) {
                        if ("5".equals(aaotherdeviceBean.getKyvalue9()) || "6".equals(aaotherdeviceBean.getKyvalue9()) || "7".equals(aaotherdeviceBean.getKyvalue9())) {
                            aaotherdeviceBean.setKyvalue1(ketvalue1);
                            aaotherdeviceBean.setKyvalue3(ketvalue3);
                            aaotherdeviceBean.setKyvalue5(ketvalue5);
                            aaotherdeviceBean.setKyvalue7(ketvalue7);

                            if (aaotherindex != -1) {
                                itemsBeans.set(aaotherindex, aaotherdeviceBean);
                            }
                        }
                    }
                }

                // Writes back the same object already held in the list, then refreshes.
                itemsBeans.set(position, seldeviceBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
                number5 = null;
            } else {
                // Shown when the new range meets or covers the paired row's range.
                Toast.makeText(CommonKnxsettingsActivity.this, "空调和空调二区，地暖和地暖二区，选择地址不能重复", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds and shows a bottom popup for single choice over dataList and returns its confirm
     * view. The caller attaches the confirm action and reads the chosen index from point3, or
     * point1 or point2 when pageSet is 1 or 2.
     */
    public TextView showElseDataList(List<DeviceBean> dataList) {
        //加载弹窗布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh layout for each call, kept in popupView.
        popupView = inflater.inflate(R.layout.item_log_cat, null);

        //初始化控件
        final RecyclerView rv_else = popupView.findViewById(R.id.rv_else);
        final SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, dataList, this, false);
        rv_else.setLayoutManager(new CustomLinearLayoutManager(this));// 布局管理器。
        rv_else.setAdapter(seekAdapter);
        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText("选择");

        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //处理内容的点击事件
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                // changeItemStatus marks the tapped entry in the adapter, after the index has been
                // stored.
                seekAdapter.changeItemStatus(position);
            }
        });

        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; point3 keeps its last value.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        final TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        //横竖屏分别设置popupWindow的宽高
        int width;
        int height;
        // Landscape gets a 500 by 300 dp window, portrait full width by 350 dp.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            width = CommonUtils.dip2px(this, 500);
            height = CommonUtils.dip2px(this, 300);
            popupWindow = new PopupWindow(width, height);
        } else {
            //竖屏
            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = CommonUtils.dip2px(this, 350);
            popupWindow = new PopupWindow(width, height);
        }
        popupWindow.setContentView(popupView);  //设置自定义布局的view
        // Focusable plus outside-touchable lets taps outside the popup reach the interceptor
        // below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        //popupWindow消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Outside touches close the popup and are consumed, so they do not reach the screen
        // beneath.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                //返回false会把点击事件分发到window，true则不会。 点击外部取消弹框
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // The confirm view has no listener yet; until the caller sets one, confirm does nothing.
        return seek_yes;
    }

    /**
     * Adds a default row for a type chosen in the add popup, with the same model name, did and
     * class id that parseConnection uses for that driver.
     */
    public void clickoperationAction(String classid) throws JSONException {
        //各类设备的最大数量，按 classid 11-26 依次排列
        String[] classidstr = {"250", "250", "127", "64", "127", "84", "63", "128", "64", "64", "24", "24", "24", "24", "24", "128"};
        List<String> countmaxArr = Arrays.asList(classidstr);
        // Index is classid minus 11, so "26" reads index 15 and gets 128; an id outside 11 to 26
        // throws here.
        String maxCountText = countmaxArr.get(Integer.parseInt(classid) - 11);
        int maxCount = Integer.parseInt(maxCountText);
        //classid:(11:开关)(12:调光)(13:面板)(14:传感器)(15:双色温)(16:RGB)(17:RGBW)(18:触摸屏)(19:窗帘)(20:继电器窗帘)(21:新风)(22:空调)(23:空调二区)(24:地暖)(25:地暖二区)(26:智能面板)
        if (classid.equals("11")) {
            //开关
            setNewKnxListdata(maxCount, "Light", "111", "11", "11", "开关");
        } else if (classid.equals("12")) {
            //调光
            setNewKnxListdata(maxCount, "Light", "112", "11", "12", "调光");
        } else if (classid.equals("13")) {
            //面板
            setNewKnxListdata(maxCount, "Key-in", "113", "5", "13", "面板");
        } else if (classid.equals("14")) {
            //传感器
            setNewKnxListdata(maxCount, "Din", "114", "13", "14", "传感器");
        } else if (classid.equals("15")) {
            //双色温
            setNewKnxListdata(maxCount, "Light", "115", "11", "15", "双色温");
        } else if (classid.equals("16")) {
            //RGB
            setNewKnxListdata(maxCount, "Light", "116", "11", "16", "RGB");
        } else if (classid.equals("17")) {
            //RGBW
            setNewKnxListdata(maxCount, "Light", "117", "11", "17", "RGBW");
        } else if (classid.equals("18")) {
            //触摸屏
            setNewKnxListdata(maxCount, "Touch", "118", "5", "18", "触摸屏");
        } else if (classid.equals("19")) {
            //窗帘
            setNewKnxListdata(maxCount, "Blind", "119", "12", "19", "窗帘");
        } else if (classid.equals("20")) {
            //继电器窗帘
            setNewKnxListdata(maxCount, "Blind", "120", "12", "20", "继电器窗帘");
        } else if (classid.equals("21")) {
            //新风
            setNewKnxListdata(maxCount, "FreshAir", "121", "3", "21", "新风");
        } else if (classid.equals("22")) {
            //空调
            setNewKnxListdata(maxCount, "Thermostat", "122", "3", "22", "空调");
        } else if (classid.equals("23")) {
            //空调二区
            setNewKnxListdata(maxCount, "Thermostat", "123", "3", "23", "空调二区");
        } else if (classid.equals("24")) {
            //地暖
            setNewKnxListdata(maxCount, "Hvac", "124", "3", "24", "地暖");
        } else if (classid.equals("25")) {
            //地暖二区
            setNewKnxListdata(maxCount, "Hvac", "125", "3", "25", "地暖二区");
        } else if (classid.equals("26")) {
            //智能面板
            setNewKnxListdata(maxCount, "Touch", "126", "5", "26", "智能面板");
        }
    }

    /**
     * Appends a new row with the type's default addresses from the value tables and a default
     * kyvalue9, sets its count to drivermaxcount and refreshes the list.
     */
    public void setNewKnxListdata(int drivermaxcount, String models, String did, String classid, String driverid, String modelsName) throws JSONException {
        // Index into the value tables is driver id minus 10, with 26 at index 0, so driver 11
        // reads index 1.
        int position = Integer.parseInt(driverid) - 10;
        if (driverid.equals("26")) {
            position = 0;
        }

        String tmpvalue1 = value1Arr.get(position);
        String tmpvalue3 = value3Arr.get(position);
        String tmpvalue5 = value5Arr.get(position);
        String tmpvalue7 = value7Arr.get(position);

        // 按设备类型设置默认的 kyvalue9
        String tmpvalue9 = "--";
        // Default kyvalue9 per driver; driver 26 arrives as position 0, so its check value is 10
        // and it gets "--".
        if ((position + 10) == 21) {
            tmpvalue9 = "1 2 3 4|1 2 4";
        } else if ((position + 10) == 22 || (position + 10) == 23) {
            tmpvalue9 = "1 2 3 4|1 2 3 4";
        } else if ((position + 10) == 24 || (position + 10) == 25) {
            tmpvalue9 = "3";
        } else if ((position + 10) == 20) {
            tmpvalue9 = "3/2";
        } else if ((position + 10) == 19) {
            tmpvalue9 = "0";
        } else if ((position + 10) == 16) {
            tmpvalue9 = "1";
        } else {
            tmpvalue9 = "--";
        }

        DeviceBean relaydevice = new DeviceBean();
        relaydevice.setModels(models);
        relaydevice.setDid(did);
        relaydevice.setClassid(classid);
        relaydevice.setName(modelsName);
        relaydevice.setBeused("0");
        // New rows take the controller's sid chosen in getData.
        relaydevice.setSid(slectSid);
        relaydevice.setSequencedriverid(driverid);
        relaydevice.setKyvalue1(tmpvalue1);
        relaydevice.setKyvalue3(tmpvalue3);
        relaydevice.setKyvalue5(tmpvalue5);
        relaydevice.setKyvalue7(tmpvalue7);
        relaydevice.setKyvalue9(tmpvalue9);
        // The count comes from the per-type limit table, so a new driver 11 row starts with 250,
        // matching its default range 1 to 250.
        relaydevice.setDrivercount(drivermaxcount);
        relaydevice.setSn(systemBean.getSn());

        // Appended at the end, after any rows loaded from the server.
        itemsBeans.add(relaydevice);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                knxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes one row after the user types OK and clears that driver's cached entries from both
     * the server and edited beans. No request is sent; the server sees the change only when the
     * list is next uploaded through setUpYun.
     */
    private void showDeleteDialog(int position) {
        String tipsOk = "系统检测到当前已存在该类设备，点击确认系统将会删除所有该类设备及相关场景动作数据，请谨慎操作。输入大写OK以确认该操作。";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
        builder.setView(view_custom);
        builder.setCancelable(false);
        // This local alert and the local view_custom shadow the fields of the same names, so a
        // dialog opened by showDialogcustom is not affected.
        final AlertDialog alert = builder.create();

        EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tvLimit = view_custom.findViewById(R.id.tv_limit);

        tvLimit.setText("");
        tvTips.setText(tipsOk);
        tvDetail.setHint(getString(R.string.input_ok));
        tvDetail.setHintTextColor(getColor(R.color.upload_bg));
        titleLayout.setText(getString(R.string.confirm));
        mSure.setTextColor(getColor(R.color.upload_bg));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Confirm acts only when the input is exactly "OK"; lowercase or padded text does nothing.
        mSure.setOnClickListener(v -> {
            String inputText = tvDetail.getText().toString();
            if (((inputText != null) && (inputText.length() > 1)) && inputText.length() < 20 && inputText.equals("OK")) {
                alert.dismiss();
                DeviceBean removebean = itemsBeans.get(position);
                String removedriveriid = removebean.getSequencedriverid();
                // Drivers with a category of their own lose the whole list, cleared in place.
                if (removedriveriid.equals("11")) {
                    //开关
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRelay();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        // The cleared list is the same object, so setting it back leaves the bean
                        // pointing at an empty list.
                        responddaliDeviceBean.setRelay(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRelay();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRelay(backdimmer);
                    }
                } else if (removedriveriid.equals("12") || removedriveriid.equals("19")) {
                    //调光//窗帘
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getDimmer();
                    // Shared lists are rebuilt without this driver's entries, so the other
                    // driver's entries survive.
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setDimmer(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getDimmer();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setDimmer(aabackdimmer);
                } else if (removedriveriid.equals("13")) {
                    //面板
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getKey_in();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setKey_in(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getKey_in();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setKey_in(backdimmer);
                    }
                } else if (removedriveriid.equals("14")) {
                    //传感器
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getDin();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setDin(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getDin();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setDin(backdimmer);
                    }
                } else if (removedriveriid.equals("15")) {
                    //双色温
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getColor();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setColor(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getColor();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setColor(backdimmer);
                    }
                } else if (removedriveriid.equals("16")) {
                    //RGB
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRgb();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setRgb(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRgb();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRgb(backdimmer);
                    }
                } else if (removedriveriid.equals("17")) {
                    //RGBW
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getRgbw();
                    if (dimmer != null && dimmer.size() > 0) {
                        dimmer.clear();
                        responddaliDeviceBean.setRgbw(dimmer);
                    }
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getRgbw();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        backdimmer.clear();
                        backdaliDeviceBean.setRgbw(backdimmer);
                    }
                } else if (removedriveriid.equals("18") || removedriveriid.equals("26")) {
                    //触摸屏 智能面板
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getTouch();
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setTouch(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getTouch();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setTouch(aabackdimmer);
                } else {
                    //继电器窗帘 新风 空调 空调二区 地暖 地暖二区
                    List<DaliDeviceBean.Dimmer> dimmer = responddaliDeviceBean.getZone_out();
                    ArrayList<DaliDeviceBean.Dimmer> aadimmer = new ArrayList<>();
                    if (dimmer != null && dimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : dimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aadimmer.add(tempdimmer);
                            }
                        }
                    }
                    responddaliDeviceBean.setZone_out(aadimmer);
                    List<DaliDeviceBean.Dimmer> backdimmer = backdaliDeviceBean.getZone_out();
                    ArrayList<DaliDeviceBean.Dimmer> aabackdimmer = new ArrayList<>();
                    if (backdimmer != null && backdimmer.size() > 0) {
                        for (DaliDeviceBean.Dimmer tempdimmer : backdimmer) {
                            if (!tempdimmer.getSequencedriverid().equals(removedriveriid)) {
                                aabackdimmer.add(tempdimmer);
                            }
                        }
                    }
                    backdaliDeviceBean.setZone_out(aabackdimmer);
                }

                // The position must still refer to the row whose delete icon opened this dialog.
                itemsBeans.remove(position);
                // Called directly, since this click listener already runs on the main thread.
                knxAdapter.notifyDataSetChanged();
            }
        });

        //设置TextWatcher
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled and highlighted only while the text is exactly
                // "OK".
                if (tvDetail.getText().toString().equals("OK")) {
                    mSure.setTextColor(getColor(R.color.colorAccent));
                    mSure.setEnabled(true);
                } else {
                    mSure.setTextColor(getColor(R.color.upload_bg));
                    mSure.setEnabled(false);
                }
            }
        });

        Window window = alert.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        //弹框宽高自适应内容
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = ActionBar.LayoutParams.WRAP_CONTENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }

    /**
     * Shows a non-cancelable two-button dialog, stores it in alert and returns the confirm view
     * without a listener; the caller must attach one that dismisses alert.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);

        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        // Not cancelable, so back and outside taps do not close it; only its buttons do.
        mBuilder.setCancelable(false);
        alert = mBuilder.create();

        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(content);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(sure);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        Window window = alert.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = ActionBar.LayoutParams.WRAP_CONTENT;
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        // Returned unbound; cancel is already wired to dismiss.
        return mSure;
    }

    /**
     * 上传数据
     */
    private void requestUpKnxData() {
        // Rebuilds knxjsonstr from the current rows before anything is sent.
        setUpYun();
        // Without JSON there is nothing to send, so no request is made.
        if (knxjsonstr.length() == 0){
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String updatedriver = "updateknxdriver";
        String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        // The token is the MD5 of "cmd=updateknxdriver|sn=<sn>|idcode=<idcode>", the same pattern
        // as the fetch.
        String data = "cmd=" + updatedriver + "|" +"sn="+systemBean.getSn()+ "|"+ "idcode=" + systemBean.getIdcode();
        String token = MD5Utils.md5(data);

        Map<String, String> map = new ConcurrentSkipListMap<>();
        map.put("cmd",updatedriver);
        map.put("sn",systemBean.getSn());
        map.put("controllersid",selectcontrollsid);
        map.put("clientsid",systemBean.getClientsid());
        map.put("interfaceid",  "3600");
        map.put("subinterfaceid", "" + subinterfaceid);
        // clouddriveid is sent as a fixed value.
        map.put("clouddriveid", "9070");
        // The generated device list goes out as one JSON string.
        map.put("connections", knxjsonstr);
        map.put("lang", lang);
        map.put("token",token);

        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+"/api/debug.aspx", map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Parsed before the dialog closes; a failed request only closes the dialog and
                // logs.
                parseResult(result);
                DialogUtils.closeDialog();


            }
            @Override
            public void failed(Call call, IOException e) {
                DialogUtils.closeDialog();
                Log.d("TAG","failed");
            }
        });
    }
    /**
     * 解析结果
     */
    private void parseResult(String string) {
        // Reads msg from the upload reply: "pass" shows success and closes the screen, anything
        // else is shown to the user as it is.
        try {
            JSONObject jsonObject = new JSONObject(string);
            jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success is decided by msg alone.
                    if (msg.equals("pass")){
                        Toast.makeText(CommonKnxsettingsActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                        AppManager.finishActivity(CommonKnxsettingsActivity.class);
                    }else {
                        Toast.makeText(CommonKnxsettingsActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //获取Yun的json
    private void setUpYun()
    {

        // Expands every row into one entry per address and collects them by category into
        // daliDeviceBean, then stores its JSON in knxjsonstr. Names already given to an address
        // are kept, preferring backdaliDeviceBean over responddaliDeviceBean.
        List<DaliDeviceBean.Dimmer> relays = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> keyIns = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> dins = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> colors = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> rgbs = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> rgbws = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> touchs = new LinkedList<DaliDeviceBean.Dimmer>();
        List<DaliDeviceBean.Dimmer> zoneOuts = new LinkedList<DaliDeviceBean.Dimmer>();
        // Base for intproxyid: 901 for relays and 2701 for every other driver, set again for each
        // row.
        int accrued = 0;
        for (DeviceBean deviceBean : itemsBeans)
        {
            String driverid = deviceBean.getSequencedriverid();
            //driver=11 单独处理

                List<DaliDeviceBean.Dimmer> dimmerstemp = new LinkedList<DaliDeviceBean.Dimmer>();
                // For non-relay rows, respondtemp and dimmerstemp are pointed at the server and
                // edited lists of the row's category.
                List<DaliDeviceBean.Dimmer> respondtemp = new LinkedList<DaliDeviceBean.Dimmer>();
                // Relays are built separately, with the prefix relay and base 901.
                if(driverid.equals("11")){
                    accrued = 901;
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    // Start number is the last part of kyvalue1, end the last part of kyvalue3;
                    // kyvalue1 0/0/1 and kyvalue3 0/0/250 give 250 entries numbered 1 to 250.
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    // A difference, so the loop below runs driverCount + 1 times.
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);

                    int startchannel = Integer.parseInt(minlastchannel);
                    // Main and middle group come from the end channel, and the command groups from
                    // the end command.
                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String[] maxcommondarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxcommondList = new ArrayList<>(Arrays.asList(maxcommondarr));
                    String firstcommond = maxcommondList.get(0);
                    String secondcommond = maxcommondList.get(1);

                    // Runs from start to end inclusive; an end below the start adds nothing for
                    // this row.
                    for (int i = startchannel; i < startchannel +driverCount +1 ; i++) {
                        int result = i-startchannel;
                        int resultseq = i;
                        // Channel 0/0/5 with command 0/1/5 becomes relay0/0/5 and relay0/1/5.
                        String channel = "relay"+firstchannel+"/"+secondchannel+"/"+i;
                        String commond = "relay"+firstcommond+"/"+secondcommond+"/"+i;
                        String name = "开关"+firstchannel+"/"+secondchannel+"/"+resultseq;
                        String nameen = "relay"+firstchannel+"/"+secondchannel+"/"+resultseq;
                        String classcn = name;
                        String classen = nameen;
                        boolean isExistfirstbool = false;
                        // An edited entry with the bare address 0/0/5 and the same driver supplies
                        // the name first.
                        if(backdaliDeviceBean.getRelay() != null && backdaliDeviceBean.getRelay().size() > 0){
                            String resultchannel = firstchannel+"/"+secondchannel+"/"+i;
                            for (DaliDeviceBean.Dimmer firstdimmer:backdaliDeviceBean.getRelay()) {
                                if(firstdimmer.getChannel().equals(resultchannel)&&firstdimmer.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                    isExistfirstbool = true;
                                    classcn = firstdimmer.getClasscn();
                                    break;
                                }
                            }
                        }
                        if(!isExistfirstbool){
                            // Otherwise a server entry matching the prefixed channel supplies it;
                            // with neither, the generated name stays.
                            if(responddaliDeviceBean.getRelay() != null && responddaliDeviceBean.getRelay().size() > 0){
                                List<DaliDeviceBean.Dimmer> listrelays = responddaliDeviceBean.getRelay();
                                for (DaliDeviceBean.Dimmer tmprelay:listrelays) {
                                    if(tmprelay.getChannel().equals(channel)&&tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                        classcn = tmprelay.getClasscn();
                                        break;
                                    }
                                }
                            }
                        }
                        // For sid 1 and driver 11 this is 10,000,000 + 3,601,000 + 22,000 =
                        // 13,623,000, and seq 5 then gives 13,623,005; the sum stays within int
                        // only for sid up to 214.
                        int connectionid = Integer.parseInt(deviceBean.getSid())*10000000+subinterfaceid*1000+Integer.parseInt(driverid)*2000;
                        DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                        dimmer.setClassid(deviceBean.getClassid());
                        dimmer.setModels(deviceBean.getModels());
                        dimmer.setSid(Integer.parseInt(deviceBean.getSid()));
                        dimmer.setBeused(Integer.parseInt(deviceBean.getBeused()));
                        dimmer.setName(name);
                        dimmer.setClasscn(classcn);
                        dimmer.setClassen(classen);
                        dimmer.setSeq(resultseq);
                        dimmer.setDali_level(0);
                        dimmer.setDriverid(deviceBean.getSequencedriverid());
                        dimmer.setConnectionid(connectionid+resultseq);
                        // intproxyid is the base plus the address number, so relay 5 gets 906.
                        dimmer.setIntproxyid(accrued+resultseq);
                        dimmer.setDid(deviceBean.getDid());
                        // The row's kyvalue9 becomes info unless it is null, empty or "--".
                        if(deviceBean.getKyvalue9() != null && !deviceBean.getKyvalue9().equals("") && !deviceBean.getKyvalue9().equals("--")){
                            dimmer.setInfo(deviceBean.getKyvalue9());
                        }
                        dimmer.setChannel(channel);
                        dimmer.setCommand(commond);
                        dimmer.setMemo(channel);

                        relays.add(dimmer);
                    }
                }
                else{
                    // Every non-relay driver uses base 2701.
                    accrued = 2701;
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);

                    int startchannel = Integer.parseInt(minlastchannel);
                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String[] maxcommondarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxcommondList = new ArrayList<>(Arrays.asList(maxcommondarr));
                    String firstcommond = maxcommondList.get(0);
                    String secondcommond = maxcommondList.get(1);

                    // common is the channels per device: 2 for 15, 3 for 16, 4 for 17, otherwise
                    // 1.
                    int common = 1;
                    String prefix = "";
                    String classcn = "";
                    String classen = "";
                    // Each driver picks its prefix, default names and the lists searched for
                    // existing names; 12 and 19 share the dimmer lists, 18 and 26 the touch lists.
                    if(driverid.equals("12")){
                        prefix = "dimmer";
                        classcn = "调光";
                        classen = "dimmer";
                        respondtemp = responddaliDeviceBean.getDimmer();
                        dimmerstemp = backdaliDeviceBean.getDimmer();
                    }
                    else if(driverid.equals("15")){
                        prefix = "COLOR";
                        classcn = "双色温";
                        classen = "Color";
                        common = 2;
                        respondtemp = responddaliDeviceBean.getColor();
                        dimmerstemp = backdaliDeviceBean.getColor();
                    }
                    else if(driverid.equals("16")){
                        prefix = "RGB";
                        classcn = "彩灯";
                        classen = "RGB";
                        common = 3;
                        respondtemp = responddaliDeviceBean.getRgb();
                        dimmerstemp = backdaliDeviceBean.getRgb();
                    }
                    else if(driverid.equals("17")){
                        prefix = "RGBW";
                        classcn = "全彩";
                        classen = "RGBW";
                        common = 4;
                        respondtemp = responddaliDeviceBean.getRgbw();
                        dimmerstemp = backdaliDeviceBean.getRgbw();
                    }
                    else if(driverid.equals("19")){
                        prefix = "blind";
                        classcn = "窗帘";
                        classen = "blind";
                        respondtemp = responddaliDeviceBean.getDimmer();
                        dimmerstemp = backdaliDeviceBean.getDimmer();
                    }
                    else if(driverid.equals("13")){
                        prefix = "key";
                        classcn = "面板";
                        classen = "key";
                        respondtemp = responddaliDeviceBean.getKey_in();
                        dimmerstemp = backdaliDeviceBean.getKey_in();
                    }
                    else if(driverid.equals("18")){
                        classcn = "触摸屏";
                        classen = "touch";
                        prefix = "touch";
                        respondtemp = responddaliDeviceBean.getTouch();
                        dimmerstemp = backdaliDeviceBean.getTouch();
                    }
                    else if(driverid.equals("14")){
                        classcn = "传感器";
                        classen = "din";
                        prefix = "din";
                        respondtemp = responddaliDeviceBean.getDin();
                        dimmerstemp = backdaliDeviceBean.getDin();
                    }
                    else if(driverid.equals("26")){
                        classcn = "智能面板";
                        classen = "touch";
                        prefix = "touch";
                        respondtemp = responddaliDeviceBean.getTouch();
                        dimmerstemp = backdaliDeviceBean.getTouch();
                    }
                    else{
                        //其余驱动都归入zone-out
                        respondtemp = responddaliDeviceBean.getZone_out();
                        // Drivers 20 to 25 all use zone-out as prefix and search the zone_out
                        // lists.
                        dimmerstemp = backdaliDeviceBean.getZone_out();
                        prefix = "zone-out";
                        if(driverid.equals("20")){
                            classcn = "继电器窗帘";
                            classen = "zone-out";
                        }
                        if(driverid.equals("21")){
                            classcn = "新风";
                            classen = "zone-out";
                        }
                        if(driverid.equals("22")){
                            classcn = "空调";
                            classen = "zone-out";
                        }
                        if(driverid.equals("23")){
                            classcn = "空调二区";
                            classen = "zone-out";
                        }
                        if(driverid.equals("24")){
                            classcn = "地暖";
                            classen = "zone-out";
                        }
                        if(driverid.equals("25")){
                            classcn = "地暖二区";
                            classen = "zone-out";
                        }
                    }
                    // Same inclusive loop as for relays.
                    for (int i = startchannel; i < startchannel +driverCount +1 ; i++) {
                        String channel = "";
                        String commond = "";
                        String name = "";
                        String nameen = "";
                        int result = i-startchannel;
                        int resultseq = i;
                        // Drivers below 21 and driver 26 keep the row's middle group; 21 to 25
                        // take the branch with x.
                        if(Integer.parseInt(driverid) <21||Integer.parseInt(driverid) ==26)
                        {
                            if(common == 1){
                                channel = prefix+firstchannel+"/"+secondchannel+"/"+i;
                                commond = prefix+firstcommond+"/"+secondcommond+"/"+i;
                                name = classcn+firstchannel+"/"+secondchannel+"/"+i;
                                nameen = classen+firstchannel+"/"+secondchannel+"/"+i;
                            }
                            else{
                                //多通道设备按通道数跨步编号，RGBW直接用当前序号
                                int lastResult = startchannel+result*common;
                                // Multi-channel drivers stride by common: driver 15 with numbers 1
                                // to 4 yields addresses 1, 3, 5 and 7, while driver 17 keeps the
                                // plain number.
                                if(Integer.parseInt(driverid) == 17){
                                    lastResult = i;
                                }
                                channel = prefix+firstchannel+"/"+secondchannel+"/"+lastResult;
                                commond = prefix+firstcommond+"/"+secondcommond+"/"+lastResult;
                                name = classcn+firstchannel+"/"+secondchannel+"/"+lastResult;
                                nameen = classen+firstchannel+"/"+secondchannel+"/"+lastResult;

                                Log.d("result", "result 20260121 11225541012254 = " + name);
                            }
                        }
                        else{
//                            多路循环只指定第一路，第二段地址固定为x
//   继电器窗帘 20 新风 21  空调 22 空调二区 23  地暖 24 地暖二区 25 触摸屏26
                            secondchannel = "x";
                            // The middle group becomes x; a main group of 0 leaves the command as
                            // "--".
                            channel = prefix+firstchannel+"/"+secondchannel+"/"+i;
                            if(Integer.parseInt(firstchannel) == 0){
                                commond = "--";
                            }
                            else{
                                commond = prefix+firstcommond+"/"+secondchannel+"/"+i;
                            }
                            name = classcn+firstchannel+"/"+secondchannel+"/"+i;
                            nameen = classen+firstchannel+"/"+secondchannel+"/"+i;
                        }
                        String classcn2 = name;
                        String classen2 = nameen;
                        boolean isExistfirstbool = false;
                        //                        检查一下是否需要修改以前已有编程的classcn名称
                        if(dimmerstemp != null && dimmerstemp.size() > 0){
                            // Edited names match on the bare address and driver id, server names
                            // on the prefixed channel.
                            String resultchannel = firstchannel+"/"+secondchannel+"/"+i;
                            for (DaliDeviceBean.Dimmer firstdimmer:dimmerstemp) {
                                if(firstdimmer.getChannel().equals(resultchannel)&&firstdimmer.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                    isExistfirstbool = true;
                                    classcn2 = firstdimmer.getClasscn();
                                    break;
                                }
                            }
                        }
                        if(!isExistfirstbool){
                            if(respondtemp != null && respondtemp.size() > 0){
                                List<DaliDeviceBean.Dimmer> tempdimmers = respondtemp;
                                for (DaliDeviceBean.Dimmer tmpdimmers2:tempdimmers) {
                                    if(tmpdimmers2.getChannel().equals(channel)&&tmpdimmers2.getSequencedriverid().equals(deviceBean.getSequencedriverid())){
                                        classcn2= tmpdimmers2.getClasscn();
                                        break;
                                    }
                                }
                            }
                        }
                        // Same connectionid formula as for relays.
                        int connectionid = Integer.parseInt(deviceBean.getSid())*10000000+subinterfaceid*1000+Integer.parseInt(driverid)*2000;
                        DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                        dimmer.setClassid(deviceBean.getClassid());
                        dimmer.setModels(deviceBean.getModels());
                        dimmer.setSid(Integer.parseInt(deviceBean.getSid()));
                        dimmer.setBeused(Integer.parseInt(deviceBean.getBeused()));
                        dimmer.setName(name);
                        dimmer.setClasscn(classcn2);
                        dimmer.setClassen(classen2);
                        //窗帘 set_id =3;set_ch =1;set_enable=0|0|0|0|1|0|0|0|0|0|0|0;
                        if(driverid.equals("19"))
                        {
                            // Fixed set_id, set_ch and set_enable values for drivers 19, 13, 18
                            // and 26; other drivers leave them unset.
                            dimmer.setSet_id("3");
                            dimmer.setSet_ch("1");
                            dimmer.setSet_enable("0|0|0|0|1|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("13"))
                        {
                            dimmer.setSet_id("5");
                            dimmer.setSet_ch("1");
                            dimmer.setSet_enable("1|1|1|0|0|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("18"))
                        {
                            dimmer.setSet_id("64");
                            dimmer.setSet_ch("64");
                            dimmer.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                        }
                        else if(driverid.equals("26"))
                        {
                            dimmer.setSet_id("34");
                            dimmer.setSet_ch("4");
                            dimmer.setSet_enable("1|0|0|0|0|0|0|0|0|0|0|0");
                        }
                        if(common == 1)
                        {
                            int tempdriver = Integer.parseInt(driverid);
//                            22~25 的seq加1
                            if(tempdriver>21&&tempdriver<26)
                            {
                                // Drivers 22 to 25 take the address number plus one as seq.
                                dimmer.setSeq(resultseq+1);
                            }
                            else{
                                dimmer.setSeq(resultseq);
                            }
                        }
                        else{
                            // Multi-channel seq is (n-1)*common+1, so driver 15 with numbers 1 to
                            // 4 gets seq 1, 3, 5 and 7, and driver 17 number 2 gets 5.
                            dimmer.setSeq((resultseq-1)*common+1);
                        }
                        dimmer.setDali_level(0);
                        dimmer.setDriverid(deviceBean.getSequencedriverid());
                        dimmer.setConnectionid(connectionid+resultseq);
                        dimmer.setIntproxyid(accrued+resultseq);
                        dimmer.setDid(deviceBean.getDid());
                        // Driver 20 passes any non-null kyvalue9, "--" included; the others skip
                        // empty and "--".
                        if(deviceBean.getKyvalue9()!=null)
                        {
                            if(driverid.equals("20")){
                                dimmer.setInfo(deviceBean.getKyvalue9());
                            }
                            else if(!deviceBean.getKyvalue9().equals("")&&!deviceBean.getKyvalue9().equals("--")){
                                dimmer.setInfo(deviceBean.getKyvalue9());
                            }
                        }
                        // Input drivers keep their command in memo, the others their channel.
                        if(driverid.equals("13")||driverid.equals("14")||driverid.equals("18"))
                        {
                            dimmer.setMemo(commond);
                        }
                        else{
                            dimmer.setMemo(channel);
                        }
                        dimmer.setChannel(channel);
                        dimmer.setCommand(commond);
                        // Routes the entry into its category: 12 and 19 into dimmers, 18 and 26
                        // into touchs, and 20 to 25 into zoneOuts.
                        if(driverid.equals("12")){
                            dimmers.add(dimmer);
                        }
                        else if(driverid.equals("15")){
                            colors.add(dimmer);
                        }
                        else if(driverid.equals("16")){
                            rgbs.add(dimmer);
                        }
                        else if(driverid.equals("17")){
                            rgbws.add(dimmer);
                        }
                        else{
                            if(driverid.equals("19")){
                                dimmers.add(dimmer);
                            }
                            else if(driverid.equals("13")){
                                keyIns.add(dimmer);
                            }
                            else if(driverid.equals("14")){
                                dins.add(dimmer);
                            }
                            else if(driverid.equals("18")){
                                touchs.add(dimmer);
                            }
                            else if(driverid.equals("26")){
                                touchs.add(dimmer);
                            }
                            else{
                                zoneOuts.add(dimmer);
                            }
                        }
                    }
                }
        }

        // An empty category is set to null in daliDeviceBean, so no list from an earlier call
        // is kept.
        daliDeviceBean.setRelay(relays.size() > 0 ? relays : null);
        // Gson leaves null fields out by default, so empty categories are absent from the uploaded
        // JSON.
        daliDeviceBean.setDimmer(dimmers.size() > 0 ? dimmers : null);
        daliDeviceBean.setKey_in(keyIns.size() > 0 ? keyIns : null);
        daliDeviceBean.setDin(dins.size() > 0 ? dins : null);
        daliDeviceBean.setColor(colors.size() > 0 ? colors : null);
        daliDeviceBean.setRgb(rgbs.size() > 0 ? rgbs : null);
        daliDeviceBean.setRgbw(rgbws.size() > 0 ? rgbws : null);
        daliDeviceBean.setTouch(touchs.size() > 0 ? touchs : null);
        daliDeviceBean.setZone_out(zoneOuts.size() > 0 ? zoneOuts : null);

        String  jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString = " + jsonString);

        // requestUpKnxData reads this right after the call returns.
        knxjsonstr = jsonString;
    }

    // Builds and saves DALI model entries for each device, and handles the
    // results returned from other screens.

    public void setupDaliModel() {
        // Goes row by row; each row adds or updates one DaliModel per address, looked up by sn,
        // driver, channel and command.
        for (DeviceBean deviceBean : itemsBeans) {
            String driverid = deviceBean.getSequencedriverid();
            if (driverid.equals("11")) {
                //继电器
                String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                // Relays use kyvalue1 and kyvalue3, with the range and groups read as in setUpYun.
                String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                int startchannel = Integer.parseInt(minlastchannel);

                String firstchannel = maxchannelstringList.get(0);
                String secondchannel = maxchannelstringList.get(1);

                for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                    int currentSeq = currentindex - startchannel;
                    String channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                    // The command is the channel with the middle group plus one, so 0/0/5 pairs
                    // with 0/1/5; the name counts from 0.
                    String commond = firstchannel + "/" + (Integer.parseInt(secondchannel) + 1) + "/" + currentindex;
                    String name = "开关" + firstchannel + "/" + secondchannel + "/" + currentSeq;

                    String classcn = name;
                    String classen = name;

                    // A server entry with the same channel and driver replaces both names.
                    if (responddaliDeviceBean.getRelay() != null && responddaliDeviceBean.getRelay().size() > 0) {
                        for (DaliDeviceBean.Dimmer tmprelay : responddaliDeviceBean.getRelay()) {
                            if (tmprelay.getChannel().equals(channel) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                classcn = tmprelay.getClasscn();
                                classen = tmprelay.getClassen();
                                break;
                            }
                        }
                    }

                    // A null result is taken as no record and inserts one; otherwise the first
                    // match is updated with the same fields.
                    List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                    if (groupBeans == null) {

                        DaliModel groupBean = new DaliModel();
                        groupBean.setSn(systemBean.getSn());
                        groupBean.setChannel(channel);
                        groupBean.setCommond(commond);
                        groupBean.setSeq(currentSeq + 1);
                        groupBean.setSequencedriverid(driverid);
                        groupBean.setClasscn(classcn);
                        groupBean.setClassen(classen);
                        groupBean.setName(name);
                        daliModelDao.add(groupBean);
                    } else {
                        DaliModel groupBean = groupBeans.get(0);
                        groupBean.setSn(systemBean.getSn());
                        groupBean.setChannel(channel);
                        groupBean.setCommond(commond);
                        groupBean.setSeq(currentSeq + 1);
                        groupBean.setSequencedriverid(driverid);
                        groupBean.setClasscn(classcn);
                        groupBean.setClassen(classen);
                        groupBean.setName(name);
                        daliModelDao.update(groupBean);
                    }

                }
            } else {
                List<DaliDeviceBean.Dimmer> currentrelays = new LinkedList<>();
                // Input drivers use their command range from kyvalue5 and kyvalue7 and store
                // channel as "--".
                if (driverid.equals("13") || driverid.equals("14") || driverid.equals("18")) {
                    // input devices: key panel, sensor, touch screen
                    String[] minchannelstringarr = deviceBean.getKyvalue5().split("/");
                    List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue7().split("/");
                    List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                    int startchannel = Integer.parseInt(minlastchannel);

                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String extraname = "";
                    String extranameen = "";
                    //key_in
                    if (driverid.equals("13")) {
                        extraname = "面板";
                        extranameen = "key";
                        currentrelays = responddaliDeviceBean.getKey_in();
                    } else if (driverid.equals("18")) {
                        extraname = "触摸屏";
                        extranameen = "touch";
                        currentrelays = responddaliDeviceBean.getTouch();
                    } else {
                        extraname = "传感器";
                        extranameen = "din";
                        currentrelays = responddaliDeviceBean.getDin();
                    }

                    for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                        int currentSeq = currentindex - startchannel;
                        String channel = "--";
                        // Commands keep the stored middle group, without the plus one used for
                        // outputs.
                        String commond = firstchannel + "/" + Integer.parseInt(secondchannel) + "/" + currentindex;
                        String name = extraname + firstchannel + "/" + secondchannel + "/" + currentSeq;
                        String nameen = extranameen + firstchannel + "/" + secondchannel + "/" + currentSeq;

                        String classcn = name;
                        String classen = nameen;

                        if (currentrelays != null && currentrelays.size() > 0) {
                            for (DaliDeviceBean.Dimmer tmprelay : currentrelays) {
                                // Input devices are matched on command rather than channel.
                                if (tmprelay.getCommand().equals(commond) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                    classcn = tmprelay.getClasscn();
                                    classen = tmprelay.getClassen();
                                    break;
                                }
                            }
                        }

                        List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                        if (groupBeans == null) {
                            DaliModel groupBean = new DaliModel();
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq(currentSeq + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.add(groupBean);
                        } else {
                            DaliModel groupBean = groupBeans.get(0);
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq(currentSeq + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.update(groupBean);
                        }

                    }

                } else {
                    String[] minchannelstringarr = deviceBean.getKyvalue1().split("/");
                    List<String> minchannelstringList = new ArrayList<String>(Arrays.asList(minchannelstringarr));
                    String minlastchannel = minchannelstringList.get(minchannelstringList.size() - 1);

                    String[] maxchannelstringarr = deviceBean.getKyvalue3().split("/");
                    List<String> maxchannelstringList = new ArrayList<String>(Arrays.asList(maxchannelstringarr));

                    String maxlastchannel = maxchannelstringList.get(maxchannelstringList.size() - 1);
                    int driverCount = Integer.parseInt(maxlastchannel) - Integer.parseInt(minlastchannel);
                    int startchannel = Integer.parseInt(minlastchannel);

                    String firstchannel = maxchannelstringList.get(0);
                    String secondchannel = maxchannelstringList.get(1);

                    String extraname = "";
                    String extranameen = "";

                    // Channels per device, used only to space the stored seq.
                    int commonX = 1;

                    if (driverid.equals("12")) {
                        extraname = "调光";
                        extranameen = "dimmer";
                        currentrelays = responddaliDeviceBean.getDimmer();
                    } else if (driverid.equals("15")) {
                        extraname = "双色温";
                        extranameen = "Color";
                        commonX = 2;
                        currentrelays = responddaliDeviceBean.getColor();
                    } else if (driverid.equals("16")) {
                        extraname = "彩灯";
                        extranameen = "RGB";
                        commonX = 3;
                        currentrelays = responddaliDeviceBean.getRgb();
                    } else if (driverid.equals("17")) {
                        extraname = "全彩";
                        extranameen = "RGBW";
                        commonX = 4;
                        currentrelays = responddaliDeviceBean.getRgbw();
                    } else if (driverid.equals("19")) {
                        extraname = "窗帘";
                        extranameen = "blind";
                        currentrelays = responddaliDeviceBean.getDimmer();
                    } else {

                        // Drivers 20 to 25 take their names from the zone_out list.
                        currentrelays = responddaliDeviceBean.getZone_out();
                        if (driverid.equals("20")) {
                            extraname = "继电器窗帘";
                            extranameen = "blind";
                        } else if (driverid.equals("21")) {
                            extraname = "新风";
                            extranameen = "freshair";
                        } else if (driverid.equals("22")) {
                            extraname = "空调";
                            extranameen = "Thermostat";
                        } else if (driverid.equals("23")) {
                            extraname = "空调二区";
                            extranameen = "Thermostat";
                        } else if (driverid.equals("24")) {
                            extraname = "地暖";
                            extranameen = "Hvac";
                        } else if (driverid.equals("25")) {
                            extraname = "地暖二区";
                            extranameen = "Hvac";
                        }
                    }

                    for (int currentindex = startchannel; currentindex < (startchannel + driverCount + 1); currentindex++) {
                        int currentSeq = currentindex - startchannel;
                        String channel = "";
                        String commond = "";
                        String name = "";
                        String nameen = "";

                        // Drivers below 21 pair channel a/b/n with command a/(b+1)/n; higher
                        // drivers use a command one main group lower, or "--" for main group 0.
                        if (Integer.parseInt(driverid) < 21) {
                            channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                            commond = firstchannel + "/" + (Integer.parseInt(secondchannel) + 1) + "/" + currentindex;

                            name = extraname + firstchannel + "/" + secondchannel + "/" + currentSeq;
                            nameen = extranameen + firstchannel + "/" + secondchannel + "/" + currentSeq;
                        } else {
                            channel = firstchannel + "/" + secondchannel + "/" + currentindex;
                            if (Integer.parseInt(firstchannel) == 0) {
                                commond = "--";
                            } else {
                                commond = (Integer.parseInt(firstchannel) - 1) + "/" + secondchannel + "/" + currentindex;
                            }

                            // For drivers 21 and above the names count from 1.
                            name = extraname + firstchannel + "/" + secondchannel + "/" + (currentSeq + 1);
                            nameen = extranameen + firstchannel + "/" + secondchannel + "/" + (currentSeq + 1);
                        }

                        String classcn = name;
                        String classen = nameen;

                        if (currentrelays != null && currentrelays.size() > 0) {
                            for (DaliDeviceBean.Dimmer tmprelay : currentrelays) {
                                if (tmprelay.getChannel().equals(channel) && tmprelay.getSequencedriverid().equals(deviceBean.getSequencedriverid())) {
                                    classcn = tmprelay.getClasscn();
                                    classen = tmprelay.getClassen();
                                    break;
                                }
                            }
                        }

                        List<DaliModel> groupBeans = daliModelDao.queryForsequencedriverid(systemBean.getSn(), driverid, channel, commond);
                        if (groupBeans == null) {

                            DaliModel groupBean = new DaliModel();
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            // Seq is spaced by commonX, so driver 16 gets 1, 4, 7 and so on.
                            groupBean.setSeq((currentSeq * commonX) + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            daliModelDao.add(groupBean);
                        } else {
                            DaliModel groupBean = groupBeans.get(0);
                            groupBean.setSn(systemBean.getSn());
                            groupBean.setChannel(channel);
                            groupBean.setCommond(commond);
                            groupBean.setSeq((currentSeq * commonX) + 1);
                            groupBean.setSequencedriverid(driverid);
                            groupBean.setClasscn(classcn);
                            groupBean.setClassen(classen);
                            groupBean.setName(name);
                            groupBean.setNameen(nameen);
                            daliModelDao.update(groupBean);
                        }

                    }
                }
            }
        }
    }


    /**
     * Takes the info screen's name list, result 0x42 (66), into backdaliDeviceBean and the AC
     * screen's value, result 0x58 (88), into the row's kyvalue9; requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == 0x42) {
            backdriverid = (String) data.getExtras().get("driverid");
            // Only name, classcn, driver id, channel and command are carried into each Dimmer.
            List<DeviceBean> aadeviceList = (List<DeviceBean>) data.getExtras().get("deviceBean");
            List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
            for (DeviceBean deviceBean : aadeviceList) {
                DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                dimmer.setName(deviceBean.getName());
                dimmer.setClasscn(deviceBean.getClasscn());
                dimmer.setSequencedriverid(deviceBean.getSequencedriverid());
                dimmer.setChannel(deviceBean.getChannel());
                dimmer.setCommand(deviceBean.getCommand());
                relays.add(dimmer);

            }

            // Drivers with a category of their own replace it whole.
            if (backdriverid.equals("11")) {
                backdaliDeviceBean.setRelay(relays);
            } else if (backdriverid.equals("12") || backdriverid.equals("19")) {
                // Shared categories keep the other driver's entries, appended after the returned
                // ones.
                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getDimmer();

                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }
                backdaliDeviceBean.setDimmer(relays);
            } else if (backdriverid.equals("13")) {
                backdaliDeviceBean.setKey_in(relays);
            } else if (backdriverid.equals("14")) {
                backdaliDeviceBean.setDin(relays);
            } else if (backdriverid.equals("15")) {
                backdaliDeviceBean.setColor(relays);
            } else if (backdriverid.equals("16")) {
                backdaliDeviceBean.setRgb(relays);
            } else if (backdriverid.equals("17")) {
                backdaliDeviceBean.setRgbw(relays);
            } else if (backdriverid.equals("18") || backdriverid.equals("26")) {
                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getTouch();

                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }
                backdaliDeviceBean.setTouch(relays);
            } else {

                List<DaliDeviceBean.Dimmer> ttprelays = backdaliDeviceBean.getZone_out();
                if (ttprelays != null && ttprelays.size() > 0) {
                    for (DaliDeviceBean.Dimmer dimmer : ttprelays) {
                        if (!dimmer.getSequencedriverid().equals(backdriverid)) {
                            relays.add(dimmer);
                        }
                    }
                }

                backdaliDeviceBean.setZone_out(relays);
            }
        }
        else if (resultCode == 0x58) {

            // The AC screen returns the new kyvalue9 under keyvalue1, mirroring pushtonextVC.
            String keyvalue9 = (String) data.getExtras().get("keyvalue1");
            // This is the position sent by pushtonextVC; the row must still be at that index.
            int tempposition = (int) data.getExtras().get("position");

            DeviceBean seldeviceBean = itemsBeans.get(tempposition);
            seldeviceBean.setKyvalue9(keyvalue9);

            itemsBeans.set(tempposition, seldeviceBean);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    knxAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
