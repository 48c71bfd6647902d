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

/**
 * Edits a list of typed rows held in itemsBeans. Rows are added from the fixed type table built in
 * getData and are uploaded when the done button is confirmed.
 */
public class CommonKnxsettingsActivity extends BaseActivity {
    private SystemBean systemBean;
    public ControllersBean controllersBean;
    private HttpUrl httpUrl;
    @BindView(R.id.img_knxadd)
    ImageView img_knxadd;

    @BindView(R.id.img_knxdone)
    ImageView img_knxdone;

    @BindView(R.id.rv_knxlist)
    RecyclerView rv_knxlist;

    private DeviceBean infoDevicebean;
    /**
     * Picker selections as text. Null means the picker has not been scrolled since the popup
     * opened.
     */
    private String number1;
    private String number2;
    private String number3;
    private String number4;
    private String number5;
    private View popupView;
    public PopupWindow popupWindow;
    private View view_custom;

    private String selectcontrollsid = "";

    private String knxjsonstr = "";
    private String slectSid = "";
    private String backdriverid = "";
    private CommonKnxAdapter knxAdapter;

    private DaliModelDao daliModelDao = new DaliModelDao(this);

    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<String> typeArr = new ArrayList<>();
    private List<String> value1Arr = new ArrayList<>();
    private List<String> value3Arr = new ArrayList<>();
    private List<String> value5Arr = new ArrayList<>();
    private List<String> value7Arr = new ArrayList<>();
    public DaliDeviceBean responddaliDeviceBean = new DaliDeviceBean();
    private DaliDeviceBean backdaliDeviceBean = new DaliDeviceBean();
    private int subinterfaceid = 3601;
    private Gson gson = new Gson();
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    @OnClick(R.id.img_back)
    public void setBack(){
        // TipsDialog reads these six entries by position, so their order matters. The last two are
        // left empty.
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
                        // Only a confirm with onOut set closes this screen. Cancel leaves the edit
                        // open.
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
        // getData must run first. It reads the intent, builds httpUrl and fills the type tables
        // that setView's listeners rely on.
        getData();
        setView();
        requestUpDate();
    }

    private List<DeviceBean> itemsBeans = new ArrayList<>();
    private void getData(){
        Intent intent = getIntent();
        // The launching intent must carry extras with systemBean. getClientsid below dereferences
        // it.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(this.serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        ControllersBean tempcontrollersBean = (ControllersBean) intent.getExtras().get("controllersBean");
        if(tempcontrollersBean != null){
            selectcontrollsid = tempcontrollersBean.getControllersid();
            slectSid = tempcontrollersBean.getSid();
        } else {

            // With no controllers for this client, the ids fall back to "0" and "1".
            selectcontrollsid = controllersBeans.size() > 0 ? controllersBeans.get(0).getControllersid():"0";
            slectSid = controllersBeans.size() > 0 ? controllersBeans.get(0).getSid():"1";
        }

        // Clears every stored DaliModel row each time this screen loads its data.
        daliModelDao.deleteAll(this);

        // typeNames and classidstr are parallel by index: entry i of one pairs with entry i of the
        // other. Both must keep 16 entries in the same order.
        String[] typeNames = {"智能面板","开关","调光","面板","传感器", "双色温","RGB","RGBW","触摸屏", "窗帘",
                "继电器窗帘", "新风","空调","空调二区", "地暖","地暖二区"};
        // Name and classid come from the same index, and the name is written to both data and
        // nameen.
        typeArr = Arrays.asList(typeNames);
        String[] classidstr = {"26","11","12","13","14", "15","16","17","18","19",
                "20","21","22","23","24","25"};

        List<String> classidArr = Arrays.asList(classidstr);
        operationTypeBeans.clear();
        for(int i = 0;i<classidArr.size();i++){
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(classidArr.get(i));
            deviceBean.setData(typeArr.get(i));
            deviceBean.setNameen(typeArr.get(i));
            deviceBean.setSelect(false);
            operationTypeBeans.add(deviceBean);
        }

        // These four tables are index-aligned with typeNames, 16 entries each. Reordering or
        // inserting in one list without the others shifts every type's values.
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

                        // Dispatch compares the row name with fixed strings. A name not listed in
                        // any branch makes this cell do nothing.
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

                    // The second argument selects which value column the picker edits.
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
                        // Every id passed to addChildClickViewIds below must have a case here. A
                        // registered id without a case crashes the click.
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }

            }
        });

        knxAdapter.addChildClickViewIds();

        // These ids must match the cases in the child click switch above.
        knxAdapter.addChildClickViewIds(R.id.knx1);
        knxAdapter.addChildClickViewIds(R.id.knx3);
        knxAdapter.addChildClickViewIds(R.id.knx5);
        knxAdapter.addChildClickViewIds(R.id.knx7);
        knxAdapter.addChildClickViewIds(R.id.knx9);
        knxAdapter.addChildClickViewIds(R.id.img_knxdelete);
        knxAdapter.addChildClickViewIds(R.id.img_knxinfo);


        img_knxadd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Nothing happens if the type table is empty.
                if (operationTypeBeans.size()>0){
                    List<String> tmpItemDeviceArr = new ArrayList<>();
                    for(int i=0;i<itemsBeans.size();i++){
                        DeviceBean deviceben = itemsBeans.get(i);
                        tmpItemDeviceArr.add(deviceben.getName());
                    }

                    List<DeviceBean> tmpDeviceArr = new ArrayList<>();
                    for(int i =0;i<operationTypeBeans.size();i++){
                        DeviceBean deviceben = operationTypeBeans.get(i);
                        // Row names are compared with the type's data text. Each type can be added
                        // only once, and the picker lists only the types not yet present.
                        if(!tmpItemDeviceArr.contains(deviceben.getData())){
                            tmpDeviceArr.add(deviceben);
                        }
                    }

                    if(tmpDeviceArr.size()>0){
                        TextView tv_ok = showElseDataList(tmpDeviceArr);

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    // point3 is used as an index into the filtered tmpDeviceArr,
                                    // not into operationTypeBeans. It must be below
                                    // tmpDeviceArr.size().
                                    String aclassid = tmpDeviceArr.get(point3).getClassid();

                                    // Clears every select flag first, so only the chosen type
                                    // stays marked.
                                    for(int i=0;i<tmpDeviceArr.size();i++){
                                        tmpDeviceArr.get(i).setSelect(false);
                                    }
                                    tmpDeviceArr.get(point3).setSelect(true);
                                    try {
                                        clickoperationAction(aclassid);
                                    } catch (JSONException e) {
                                        // clickoperationAction declares JSONException. It is
                                        // rethrown unchecked, so a parse failure ends the click
                                        // with a crash.
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                        });
                    } else {

                        // Shown when every type already has a row.
                        Toast.makeText(CommonKnxsettingsActivity.this,"KNX类型已全部添加完成",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        img_knxdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView mSure = showDialogcustom(getString(R.string.tips),"点击确定，系统将会根据您的选择自动生成数据并和云端同步，还需要进入云端调试进行编译下载才能生效，如果此次操作减少或变更了起止地址，变更部分系统也会自动删除，确认前也可以先备份再操作。"
                        ,getString(R.string.sure),getString(R.string.cancel_no));

                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog is closed before the upload request starts.
                        alert.dismiss();
                        requestUpKnxData();
                    }
                });
            }
        });
    }

    private void pushtonextVC(int position){
        DeviceBean seldeviceBean = itemsBeans.get(position);

        Intent intent = new Intent(CommonKnxsettingsActivity.this,CommonKnxAcParamerActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("AcType",seldeviceBean.getName());

        // keyvalue1 is never null for the next screen: a missing kyvalue9 is sent as an empty
        // string.
        if(seldeviceBean.getKyvalue9() == null){
            intent.putExtra("keyvalue1","");
        } else {
            intent.putExtra("keyvalue1",seldeviceBean.getKyvalue9());
        }

        // The result comes back under request code 88. position identifies which row to update.
        startActivityForResult(intent,88);
    }


    private void setupDimmerBlindAction(int position){
        DeviceBean seldeviceBean = itemsBeans.get(position);

        View view = getWindow().getDecorView();
        EasyPopup easyPopup = (EasyPopup) EasyPopup.create().setWidth(view.getWidth()).setContentView(CommonKnxsettingsActivity.this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup also hides the soft keyboard, using the decor view's window
                // token.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });


        String[] countMaxStrs = {"250", "250", "128", "64", "127", "84",
                "63", "128", "64", "64","24","24","24","24","24","128"};

        List<String> countmaxArr = Arrays.asList(countMaxStrs);
        // sequencedriverid must be "11" to "26" to index the 16 entries. For example, "11" maps to
        // index 0 and "26" to index 15. Anything outside that range throws
        // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        int selIndex = Integer.parseInt(seldeviceBean.getSequencedriverid()) - 11;

        Integer.parseInt(countmaxArr.get(selIndex));

        String tempValue = seldeviceBean.getKyvalue9();

        List<String> maxchannelstringList = new ArrayList<>();

        String[] maxchannelstringarr;
        // kyvalue9 is read as "first/last". For example, "3/5" preselects 3 and 5. Null, "--" or a
        // value with no slash leaves the list short, so both pickers start at 0.
        if(tempValue != null) {
            maxchannelstringarr = tempValue.split("/");
            if(!tempValue.equals("--")) {
                maxchannelstringList = new ArrayList<>(Arrays.asList(maxchannelstringarr));
            }
        }

        String maxfirstchannel =  maxchannelstringList.size() < 2 ? "0" : maxchannelstringList.get(0);
        String maxlastchannel = maxchannelstringList.size() >= 2 ? maxchannelstringList.get(maxchannelstringList.size()-1) : "0";

        // Each part must be numeric or parseInt throws. Only the first and last parts are used, so
        // "1/2/3" gives 1 and 3.
        int delay1 = Integer.parseInt(maxfirstchannel);
        // picker1 offers 0 to 15 and picker3 offers 0 to 7.
        int min1 = 0, max1 = 15;

        int delay3 = Integer.parseInt(maxlastchannel);
        int min3 = 0, max3 = 7;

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
        // The middle column only displays the "/" separator between the two address parts.
        String[] value = {"/"};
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

        // Only two value columns are used here; the fourth and fifth pickers are hidden.
        picker4.setVisibility(View.GONE);
        picker5.setVisibility(View.GONE);

        TextView tv_title = (TextView) easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");

        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                // number1 to number3 stay null until a picker is scrolled. Only the cancel and
                // sure buttons reset them, so the next popup starts without stale values.
                number1 = null;number2=null;number3=null;
            }
        });


        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();

                number2 = "/";
                // If a picker was never scrolled, its field is still null, so the value shown on
                // the picker is taken instead.
                if(number1 == null){
                    number1 = String.valueOf(picker1.getValue());
                }

                if(number3 == null){
                    number3 = String.valueOf(picker3.getValue());
                }

                // Stored in the same "first/last" form that is parsed above, for example "3/5".
                String ketvalue9 = number1+number2+number3;
                seldeviceBean.setKyvalue9(ketvalue9);
                itemsBeans.set(position,seldeviceBean);
                // This runs in a click listener already on the UI thread, so the refresh happens
                // immediately.
                CommonKnxsettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        knxAdapter.notifyDataSetChanged();
                    }
                });

                number1 = null;number2=null;number3=null;

            }
        });
    }

}
