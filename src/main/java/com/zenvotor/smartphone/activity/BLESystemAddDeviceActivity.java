/*
 * Lets the user name and classify either a new device, which also gets a two-byte address picked
 * from number wheels, or a service class, then hands the choice back to the caller as an Intent
 * result or, in one add-class case, posts it to the server. onCreate reads the launch extras
 * through getData, builds the type choices through initData, and then shows or hides the header,
 * type and address rows according to isService, isAddService, addclassid and isActionType. The
 * name dialog, the type popup and the address picker each write into on-screen TextViews, and
 * doneSaveAction or requestServiceData later read those TextViews back as the entered values. The
 * address text written by the picker, such as "258 (0x0102)", is the format that doneSaveAction
 * and a reopened picker parse.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceBeanDao;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zyyoona7.popup.EasyPopup;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every launch must carry the extras systemBean, isAddService, isService, curClasses, isEditType
 * and isActionType. Service adds also need addclassid, and zoneid when addclassid is "100000".
 */
public class BLESystemAddDeviceActivity extends AppCompatActivity {

    @BindView(R.id.ble_add_back)
    ImageView ble_add_back;
    @BindView(R.id.ble_add_delete)
    TextView ble_add_delete;
    @BindView(R.id.ble_add_tips)
    TextView ble_add_tips;
    @BindView(R.id.ble_add_save)
    TextView ble_add_save;

    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    @BindView(R.id.ble_tap_device_name)
    TextView ble_tap_device_name;
    @BindView(R.id.ble_tap_device_type)
    TextView ble_tap_device_type;
    @BindView(R.id.ble_tap_device_address)
    TextView ble_tap_device_address;

    @BindView(R.id.ble_device_name)
    TextView ble_device_name;
    @BindView(R.id.ble_device_type)
    TextView ble_device_type;
    @BindView(R.id.ble_device_address)
    TextView ble_device_address;


    @BindView(R.id.ble_device_addressBack)
    LinearLayout ble_device_addressBack;
    @BindView(R.id.ble_device_addressTitle)
    TextView ble_device_addressTitle;

    @BindView(R.id.ble_device_typeBack)
    LinearLayout ble_device_typeBack;
    @BindView(R.id.ble_device_typeTitle)
    TextView ble_device_typeTitle;

    @BindView(R.id.iv_right_ads)
    ImageView iv_right_ads;


    /**
     * Supplies sn and idcode for the request token and clientsid for the controller lookup in
     * getData.
     */
    private SystemBean systemBean;


    /**
     * Read on every address confirm so that a channel already stored on another device is
     * rejected.
     */
    private DeviceBeanDao daliModelDao = new DeviceBeanDao(this);

    //编辑分类时的参数
    private boolean isAddService;
    //标识是否为功能请求
    private boolean isService;
    /**
     * The class being edited when isService is true and isAddService is false; its name, classesid
     * and subpageid fill the screen and the returned result, so the edit and delete paths need it
     * non-null.
     */
    private ClassesBean curClasses;

    //标识原来类型
    private int isEditType;


    //设备地址2、3
    private String number1;
    /**
     * number1 and number3 hold the high and low address bytes from the two visible pickers as
     * decimal strings; both are reset to "0" after each confirm or cancel.
     */
    private String number3 = "0";


    /**
     * -1 keeps the normal header with its save button; any other value swaps in the previous/done
     * footer, and 3 also limits the type list to the light-group entry and locks the high address
     * byte to 128.
     */
    private int isActionType = -1;


    /**
     * Filled only when addclassid is "100000"; requestServiceData stops without sending anything
     * while it is empty.
     */
    private String aaZoneid = "";
    /**
     * Loaded from the database in getData and used to build httpUrl, whose URL3 is appended to
     * SERVER_URL2 for the add-class request.
     */
    private List<ServersBean> serversBeans = new ArrayList<>();
    //第一次注册使用 服务器地址和端口以及服务器名
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    private HttpUrl httpUrl;
    /**
     * Read from the "home_language_mode" preference, defaulting to "cn", and sent as the lang
     * parameter.
     */
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";


    private Gson gson;

    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    /**
     * Controllers stored for this client; requestServiceData sends the controllersid of the first
     * entry only.
     */
    public List<ControllersBean> controllersBeans;

    /**
     * Read only for a service add; it picks the type list in initData and, when "100000", routes
     * the done action to the server instead of a returned result.
     */
    private String addclassid = "";

    /**
     * Type labels; index i lines up with entry i of operationTypeBeans.
     */
    private List<String> typeArr =  new ArrayList<>();

    /**
     * One DeviceBean per type label, carrying its classid and a selection flag; rebuilt by
     * initData and shown by the type popup.
     */
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();

    /**
     * Tapping the back icon in the header closes this screen through AppManager.
     */
    @OnClick(R.id.ble_add_back)
    public void setBack() {
        AppManager.finishActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initData, because initData reads isActionType, isService,
        // isAddService and addclassid, which getData fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_add_device);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        getData();
        initData();

        // Service classes have no address, so the whole address row is hidden in both service
        // modes.
        if (isService) {


            iv_right_ads.setVisibility(View.GONE);
            ble_device_addressTitle.setVisibility(View.GONE);
            ble_tap_device_address.setVisibility(View.GONE);
            ble_device_address.setVisibility(View.GONE);
            ble_device_addressBack.setVisibility(View.GONE);


            // Editing an existing class: delete is offered, and the type row is hidden because the
            // type is only shown, not changed, here.
            if (!isAddService) {
                ble_add_delete.setVisibility(View.VISIBLE);
                ble_device_typeTitle.setVisibility(View.GONE);
                ble_device_typeBack.setVisibility(View.GONE);
                ble_add_save.setText("保存");
                ble_add_tips.setText("编辑分类");

                if (curClasses != null) {
                    String models = "";
                    // Maps the stored class id to a label, for example "12" gives 窗帘; any other id
                    // leaves the type text empty. requestServiceData uses the reverse of this
                    // mapping.
                    int classesid = Integer.parseInt(curClasses.getClassesid());
                    if (classesid == 5) {
                        models = "面板";
                    } else if (classesid == 11) {
                        models ="灯光";
                    } else if (classesid == 12) {
                        models ="窗帘";
                    } else if (classesid == 13) {
                        models ="传感器";
                    }
                    ble_device_name.setText(curClasses.getName());
                    ble_device_type.setText(models);

                }


                // Delete returns RESULT_OK with isAdd "0", an empty name and type, and the class's
                // subpageid, then closes.
                ble_add_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("name", "");
                        returnIntent.putExtra("subpageid", curClasses.getSubpageid());
                        returnIntent.putExtra("isAdd", "0");
                        returnIntent.putExtra("type", "");
                        //通过intent对象返回结果，必须要调用一个setResult方法，
                        //setResult(resultCode, data);第一个参数表示结果返回码，
                        //第2个参数即为带数据的intent对象。
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
            } else {


                ble_add_delete.setVisibility(View.GONE);
                ble_device_typeTitle.setVisibility(View.VISIBLE);
                ble_device_typeBack.setVisibility(View.VISIBLE);
                ble_add_save.setText("添加");
                ble_add_tips.setText("添加分类");

                // For addclassid "100000" the header buttons give way to a footer whose done
                // button posts the class to the server through requestServiceData.
                if (addclassid.equals("100000")) {
                    ble_add_back.setVisibility(View.GONE);
                    ble_add_save.setVisibility(View.GONE);
                    ble_savedevice_pre.setVisibility(View.VISIBLE);
                    ble_savedevice_pre.setText("上一页\n房间列表");
                    ble_savedevice_pre.setOnClickListener(v -> {
                        finish();
                    });
                    ble_savedevice_next.setVisibility(View.VISIBLE);
                    ble_savedevice_next.setText("完成");
                    ble_savedevice_next.setOnClickListener(v -> {
                        requestServiceData();
                    });
                }
            }
        } else {
            ble_add_delete.setVisibility(View.GONE);
            ble_device_typeTitle.setVisibility(View.VISIBLE);
            ble_device_typeBack.setVisibility(View.VISIBLE);
            iv_right_ads.setVisibility(View.VISIBLE);
            ble_device_addressTitle.setVisibility(View.VISIBLE);
            ble_tap_device_address.setVisibility(View.VISIBLE);
            ble_device_address.setVisibility(View.VISIBLE);
            ble_device_addressBack.setVisibility(View.VISIBLE);
            ble_add_save.setText("添加");
            ble_add_tips.setText("添加设备");
        }


        // Runs after the mode branch above, so a set isActionType overrides the header visibility
        // chosen there; its done button goes through doneSaveAction.
        if (isActionType != -1) {
            ble_add_back.setVisibility(View.GONE);
            ble_add_save.setVisibility(View.GONE);
            ble_savedevice_pre.setVisibility(View.VISIBLE);
            if (isActionType == 3) {
                ble_add_tips.setText("添加灯组");
                ble_savedevice_pre.setText("上一页\n灯组列表");
            } else {
                ble_savedevice_pre.setText("上一页\n设备列表");
            }

            ble_savedevice_pre.setOnClickListener(v -> {
                finish();
            });
            ble_savedevice_next.setVisibility(View.VISIBLE);
            ble_savedevice_next.setText("完成");
            ble_savedevice_next.setOnClickListener(v -> {
                //最后采点完成后对接口，并返回指定页面，并刷新指定页面
                doneSaveAction();
            });
        }

        // Attached in every mode, even when the save button has been hidden in favour of the
        // footer.
        ble_add_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //最后采点完成后对接口，并返回指定页面，并刷新指定页面
                doneSaveAction();
            }
        });


        ble_tap_device_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupnameaction(0);
            }
        });

        ble_tap_device_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationTypeBeans.size() > 0) {
                    // The confirm button copies the row recorded in point3. Tapping the second row
                    // sets point3 to 1, so confirm marks only index 1 selected and shows its
                    // label. point3 keeps its value between openings, so confirming without
                    // tapping reuses the last index, or the first label on first use.
                    showElseDataList(operationTypeBeans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                String aName = operationTypeBeans.get(point3).getData();
                                for (int i = 0; i < operationTypeBeans.size(); i++) {
                                    operationTypeBeans.get(i).setSelect(false);
                                }
                                operationTypeBeans.get(point3).setSelect(true);
                                ble_device_type.setText(aName);
                            }
                        }
                    });
                } else {
                    Toast.makeText(BLESystemAddDeviceActivity.this, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });


        ble_tap_device_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDeviceAddressAction();
            }
        });
    }


    //完成一个功能设备的添加时的采点完成
    private void doneSaveAction() {
        // The name must be non-empty in every mode; the value comes from whatever setupnameaction
        // last wrote into the name view.
        String name = (String) ble_device_name.getText();
        if (name == null || name.length() == 0) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Service results use isAdd "2" for a new class, with subpageid "0" and the type label,
        // and "1" for an edited class, with its subpageid and an empty type.
        if (isService) {
            // 功能设备
            Intent returnIntent = new Intent();
            returnIntent.putExtra("name", name);
            if (isAddService) {
                // This path sends the class to the server and closes the screen from the request
                // callback instead of returning a result here.
                if (addclassid.equals("100000")) {
                    //如果是房间设备，就不在此处保存
                    requestServiceData();
                    return;
                } else {
                    returnIntent.putExtra("subpageid", "0");
                    returnIntent.putExtra("isAdd", "2");
                    String type = (String) ble_device_type.getText();
                    if (type == null || type.length() == 0) {
                        Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    returnIntent.putExtra("type", type);
                }
            } else {
                returnIntent.putExtra("subpageid", curClasses.getSubpageid());
                returnIntent.putExtra("isAdd", "1");
                returnIntent.putExtra("type", "");
            }
            //通过intent对象返回结果，必须要调用一个setResult方法，
            //setResult(resultCode, data);第一个参数表示结果返回码，
            //第2个参数即为带数据的intent对象。
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            // Device path: name, type and address must all be set before the result is returned.
            String type = (String) ble_device_type.getText();
            if (type == null || type.length() == 0) {
                Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
                return;
            }
            String tempaddress = (String) ble_device_address.getText();
            if (tempaddress == null || tempaddress.length() == 0) {
                Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Expects the picker's "decimal (0xhhll)" text and keeps the part before the first
            // space. For example, "258 (0x0102)" yields "258".
            int splitIndex = tempaddress.indexOf(' ');
            String numStr = tempaddress.substring(0, splitIndex);
            // Going through int turns the text into a plain decimal string for the address extra.
            int num = Integer.parseInt(numStr);
            String address = String.valueOf(num);


            Intent returnIntent = new Intent();
            returnIntent.putExtra("name", name);
            returnIntent.putExtra("type", type);
            returnIntent.putExtra("address", address);

            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }


    private void getData() {
        Intent intent = getIntent();
        // isAddService, isService, isEditType and isActionType are unboxed from the extras, so the
        // caller must supply each of them on every launch.
        systemBean = (SystemBean)intent.getExtras().get("systemBean");
        isAddService = (Boolean) intent.getExtras().get("isAddService");
        isService = (Boolean) intent.getExtras().get("isService");
        curClasses = (ClassesBean) intent.getExtras().get("curClasses");

        // addclassid is only expected for a service add, and zoneid only when that id is "100000".
        if (isService && isAddService) {
            addclassid = (String) intent.getExtras().get("addclassid");
            if (addclassid.equals("100000")) {
                aaZoneid = (String) intent.getExtras().get("zoneid");
            }
        }

        isEditType = (int) intent.getExtras().get("isEditType");
        isActionType = (int) intent.getExtras().get("isActionType");


        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);


        // Looks up this client's controllers by clientsid; the list is read only when the
        // add-class request is built.
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());


        //需要传的参数
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        gson = new GsonBuilder().setPrettyPrinting().create();


    }

    public void initData() {

        // Parallel arrays: the label at index i pairs with the classid at the same index, for
        // example 面板 with "15" and 窗帘 with "17".
        String[] str = {"开关", "调光", "双色温", "RGB","面板","传感器","窗帘","灯组"};
        String[] classidstr = {"11", "11", "11", "11","15","16","17","11"};

        // For isActionType 3 only the light-group entry is offered.
        if (isActionType == 3) {
            str = new String[]{"灯组"};
            classidstr = new String[]{"11"};
        }

        // Checked after the isActionType override, so for a service add this list wins. An
        // addclassid outside the listed values keeps whichever list was chosen above.
        if (isService && isAddService) {
            //添加分类
            if (addclassid.equals("0") || addclassid.equals("100000")) {
                str = new String[]{"灯光","面板","传感器","窗帘"};
                classidstr = new String[]{"11","15","16","17"};
            } else if (addclassid.equals("5")){
                str = new String[]{"面板"};
                classidstr = new String[]{"15"};
            } else if (addclassid.equals("11")){
                str = new String[]{"灯光"};
                classidstr = new String[]{"11"};
            } else if (addclassid.equals("12")){
                str = new String[]{"窗帘"};
                classidstr = new String[]{"17"};
            } else if (addclassid.equals("13")){
                str = new String[]{"传感器"};
                classidstr = new String[]{"16"};
            }


        }
        typeArr = Arrays.asList(str);
        List<String> classidArr = Arrays.asList(classidstr);

        // Cleared first so that a repeated call replaces the entries instead of appending
        // duplicates; every entry starts unselected.
        operationTypeBeans.clear();
        for (int i = 0; i < classidArr.size(); i ++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setClassid(classidArr.get(i));
            deviceBean.setData(typeArr.get(i));
            deviceBean.setNameen(typeArr.get(i));
            deviceBean.setSelect(false);

            operationTypeBeans.add(deviceBean);
        }




    }


    /**
     * position 2 edits the address text, and any other value edits the name; this class calls it
     * only with 0.
     */
    public void setupnameaction(int position){
        //替换成取消按钮布局弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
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
        if (position == 2) {
            tvTips.setText("请输入地址");
            tvDetail.setHint("范围：0-255");
            tvDetail.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvTips.setText("请输入名称");
            tvDetail.setHint(getString(R.string.input_string));
        }
        // When editing an existing class, the dialog opens with the current name already filled
        // in.
        if (isService && !isAddService) {
            tvDetail.setText(ble_device_name.getText());
        }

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
            //获取 edittext 上面的内容
            String inputText = tvDetail.getText().toString();
            // Accepts 2 to 19 characters: "A" is rejected with a toast and "AB" is written to the
            // target view.
            if (inputText.length() > 1 && inputText.length() < 20) {
                alert.dismiss();
                if (position == 2) {
                    ble_device_address.setText(inputText);
                } else {
                    ble_device_name.setText(inputText);
                }
            } else {
                Toast.makeText(BLESystemAddDeviceActivity.this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
            }
        });

        //输入框监听
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit recolours and enables the confirm button, which starts in the hint
                // colour.
                mSure.setTextColor(getColor(R.color.colorAccent));
                mSure.setEnabled(true);
            }

        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        //改变Alertdialog 的宽高
        alert.show();
        // The layout params are copied from the shown dialog's window and overridden to wrap
        // content, then applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }


    public PopupWindow popupWindow;
    private View popupView;

    /**
     * Returns the confirm button so each caller attaches its own handler, which decides what the
     * recorded row index means. Every call inflates a fresh view and replaces popupWindow.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        TextView tv_title = popupView.findViewById(R.id.tv_seek_text);
        tv_title.setText("选择");
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The tapped row goes into point1, point2 or point3 according to pageSet; with
                // pageSet at 0 it goes to point3, which the type confirm handler in onCreate
                // reads. changeItemStatus then updates the highlighted row.
                if (pageSet == 1) {
                    point1 = position;
                } else if (pageSet == 2) {
                    point2 = position;
                } else {
                    point3 = position;
                }
                seekAdapter.changeItemStatus(position);
            }
        });
        // 点击关闭popupwindow
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        // Landscape uses a fixed 500×300 dp window; portrait spans the full width at 350 dp high.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // An outside touch dismisses the popup and consumes the event; other touches pass through.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        return seek_yes;
    }



    /**
     * pageSet selects which of point1, point2 or point3 the popup's row taps update; all start at
     * 0.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    private void requestServiceData() {
        //请求数据
        //向服务器请求数据
        DialogUtils.showProgressDialog(BLESystemAddDeviceActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "addclassv2";
        String name = (String) ble_device_name.getText();
        if (name == null || name.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String models = (String) ble_device_type.getText();
        if (models == null || models.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a zone id the method stops silently, with no toast.
        if (aaZoneid.equals("")) {
            DialogUtils.closeDialog();
            return;
        }
        try {
            // The token is the MD5 of the pipe-joined string
            // "cmd=zone|operation=addclassv2|sn=…|idcode=…", built from the system's sn and
            // idcode.
            String data = "cmd="+cmd + "|operation="+operation + "|sn="+systemBean.getSn()+"|idcode="+idcode;
            String token = MD5Utils.md5(data);

            // ConcurrentSkipListMap keeps the parameters ordered by key name.
            Map<String, String> map = new ConcurrentSkipListMap<String, String>();
            map.put("cmd",cmd);
            map.put("operation",operation);
            map.put("lang",lang);
            map.put("controllersid",controllersBeans.get(0).getControllersid());

            // Label to classesid: 灯光 "11", 窗帘 "12", 面板 "5", 传感器 "13"; any other label sends an
            // empty classesid.
            String classidstr = "";
            if (models.equals("灯光")) {
                classidstr = "11";
            } else if (models.equals("窗帘")) {
                classidstr = "12";
            } else if (models.equals("面板")) {
                classidstr = "5";
            } else if (models.equals("传感器")) {
                classidstr = "13";
            }

            map.put("name",name);
            map.put("classesid",classidstr);
            map.put("zoneid",aaZoneid);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        // A code of "0" means success; any other code shows the server's msg and
                        // stays on this screen. Toasts are posted with runOnUiThread so they
                        // appear on the main thread.
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemAddDeviceActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(BLESystemAddDeviceActivity.this, getString(R.string.no_ok), Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // On success the home activity is brought forward with CLEAR_TOP and
                    // SINGLE_TOP, which clears activities above an existing instance, and
                    // isEditNewGuide is set to 1.
                    Intent intent = new Intent(BLESystemAddDeviceActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide",1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A network failure only closes the dialog and logs; the user gets no message.
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }



    //设备地址选择
    private void setupDeviceAddressAction() {
        View view = getWindow().getDecorView();
        // The picker popup spans the decor view's width and is dismissed by a touch outside it.
        EasyPopup easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())    //屏幕宽度
                .setContentView(this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM,0, 0);
        // Dismissing the popup also hides the soft keyboard from the decor window.
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        int highByte = 0;
        int lowByte = 0;


        //绑定设备时没有地址，设为空
        String source = (String) ble_device_address.getText();
        if (!source.equals("")) {
            int left = source.indexOf('(');
            int right = source.indexOf(')');
            // 如果未找到括号，或者顺序错误，抛出异常
            if (left == -1 || right == -1 || right - left < 5) {
                throw new IllegalArgumentException("格式错误");
            }
            String hex = source.substring(left + 3, right);


            String highByteHex = hex.substring(0,2);
            String lowByteHex = hex.substring(2,4);

            highByte = Integer.parseInt(highByteHex,16);
            lowByte = Integer.parseInt(lowByteHex,16);


        }

        // Seeding number1 and number3 from the parsed address means that confirming without
        // turning a wheel keeps the current address.
        number1 = String.valueOf(highByte);
        number3 = String.valueOf(lowByte);


        String[] displayValues  = new String[] {"/"};




        int min = 0;
        int max = 255;
        // Light groups fix the high byte at 128, so the low wheel alone picks addresses 32768 to
        // 33023 (0x8000 to 0x80FF).
        if (isActionType == 3) {
            min = 128;
            max = 128;
            highByte = 128;
            number1 = String.valueOf(min);
        }
        int value = highByte;

        int min2 = 0;
        int max2 = 255;
        int value2 = lowByte;

        NumberPicker hourPicker = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_2);
        hourPicker.setMinValue(min);
        hourPicker.setMaxValue(max);
        hourPicker.setValue(value);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });


        // The middle picker only shows a "/" separator and is hidden, as are pickers 5 and 6,
        // leaving two byte wheels.
        NumberPicker hourPicker2 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_3);
        hourPicker2.setDisplayedValues(displayValues);
        hourPicker2.setVisibility(View.GONE);


        NumberPicker hourPicker3 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_4);
        hourPicker3.setMinValue(min2);
        hourPicker3.setMaxValue(max2);
        hourPicker3.setValue(value2);
        hourPicker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });


        NumberPicker hourPicker4 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker hourPicker5 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_5);

        hourPicker5.setVisibility(View.GONE);
        hourPicker4.setVisibility(View.GONE);

        TextView tvTitle = (TextView) easyPopup.getContentView().findViewById(R.id.tv_title);
        tvTitle.setText("地址选择");





        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        // Cancel drops the wheel values by resetting both bytes to "0".
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = "0";
                number3 = "0";
            }
        });



        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number1 != null && number3 != null) {


                    // Each byte is formatted as two lowercase hex digits and the pair is read as
                    // one 16-bit number. Bytes 1 and 2 give "0102", which is 258; bytes 128 and 5
                    // give "8005", which is 32773.
                    String highByteHex = String.format("%02x", Integer.parseInt(number1));
                    String lowByteHex = String.format("%02x", Integer.parseInt(number3));
                    String hexStr = highByteHex + lowByteHex;




                    long decLong = Long.parseLong(hexStr, 16);


                    // The decimal address is compared with each stored device's channel as a
                    // string; one match marks it as taken.
                    List<DeviceBean> groupList = daliModelDao.queryForAll();
                    boolean isExistAddress = false;
                    String tempaddress = String.valueOf(decLong);
                    if (groupList != null && groupList.size() > 0) {
                        for (DeviceBean aadevicebean : groupList) {
                            if (aadevicebean.getChannel().equals(tempaddress)) {
                                isExistAddress = true;
                                break;
                            }
                        }
                    }
                    // A free address is shown as "decimal (0xhhll)"; a taken one only shows a
                    // toast and leaves the previous text unchanged.
                    if (!isExistAddress) {
                        ble_device_address.setText(tempaddress + " (0x" + hexStr + ")");

                    } else {
                        Toast.makeText(BLESystemAddDeviceActivity.this, "地址重复，请重新选择", Toast.LENGTH_SHORT).show();
                    }


                }
                // Both bytes are reset after every confirm, whether or not the address was
                // accepted.
                number1 = "0";
                number3 = "0";

            }
        });


    }


}
