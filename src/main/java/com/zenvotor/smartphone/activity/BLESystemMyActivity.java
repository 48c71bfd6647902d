/*
 * Shows a settings screen either as the "我的" home menu or as one device's detail page, depending
 * on the isFromHome extra, and routes taps to other system activities or to server requests.
 * getData reads the intent extras and local database rows and fills lightSettingsArr; setviews
 * then wraps that list in the adapter and dispatches item clicks by row name. Renaming writes the
 * new name into row 0 first, posts an edit request, and restores olddevicename if the request
 * fails or is refused. The delete action posts a delete request and returns to the home activity
 * on success. A separate Bluetooth path builds a hex command, sends it over UDP and checks the
 * reply's command and status bytes.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.BLELightDetailAdapter;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the intent data, the database-backed controller and server lists, and the adapter's
 * backing list; every request method reads these fields as getData left them.
 */
public class BLESystemMyActivity extends AppCompatActivity {

    /**
     * The previous and next links start hidden and are only shown and wired in guide mode
     * (isActionType != -1).
     */
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    @BindView(R.id.ble_setting_back)
    ImageView ble_setting_back;

    /**
     * Closes this screen through AppManager rather than calling finish() directly; the back icon
     * is hidden in guide mode.
     */
    @OnClick(R.id.ble_setting_back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @BindView(R.id.ble_setting_tips)
    TextView ble_setting_tips;
    @BindView(R.id.ble_setting_list)
    RecyclerView ble_setting_list;

    @BindView(R.id.ble_settings_delete)
    TextView ble_settings_delete;

    /**
     * -1 means normal list mode; getData overwrites it from the required isActionType extra, so
     * the default only lasts until onCreate runs.
     */
    private int isActionType = -1;


    /**
     * Defaults to "cn" and is replaced by the home_language_mode preference; sent as the lang
     * parameter in both server requests.
     */
    private String lang = "cn";

    /**
     * Backing list of the adapter; in device mode row 0 holds the editable device name in its
     * classcn field.
     */
    private List<DeviceBean> lightSettingsArr = new ArrayList<>();
    private boolean isFromHome = false;

    /**
     * Passed on unchanged to the room list screen from the 位置管理 row.
     */
    private List<DeviceBean> roomitemsBeans = new ArrayList<>();
    /**
     * Searched by subpageid to find the models and classid values sent with delete and edit
     * requests.
     */
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();
    private List<DeviceBean> alldeviceitemsBeans = new ArrayList<>();
    /**
     * The device being shown; an id of 0 makes both request methods stop with a toast before any
     * request is sent.
     */
    private DeviceBean currentdeviceitemsBean;


    private SystemBean systemBean;
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);


    private BLELightDetailAdapter lightDetailAdapter;

    /**
     * Copied from systemBean in getData and used only as the last field of the MD5 token string.
     */
    private String idcode;


    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    /**
     * Controllers for the system's clientsid; element 0 supplies controllersid for HTTP requests,
     * while the UDP path searches for the entry matching systemBean's controllersid.
     */
    public List<ControllersBean> controllersBeans;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private HttpUrl httpUrl;
    /**
     * Last name the server accepted; revertDeviceName writes it back into row 0 when a rename
     * fails.
     */
    private String olddevicename;

    /**
     * Read from extras and only forwarded to the screens this activity opens.
     */
    private int isEditType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_my);
        // Binding must happen before getData, because getData writes the title into
        // ble_setting_tips.
        ButterKnife.bind(this);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // getData fills lightSettingsArr before setviews creates the adapter over it, so the rows
        // exist when the list is first bound.
        getData();
        setviews();

        // The delete label sends the delete request; in guide mode it is hidden below.
        ble_settings_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestServiceData();
            }
        });

        // Guide mode replaces the list with four buttons and swaps the back icon for previous and
        // next links.
        if (isActionType != -1) {
            ble_setting_back.setVisibility(View.GONE);
            ble_savedevice_pre.setVisibility(View.VISIBLE);
            ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Previous simply finishes, returning to whatever screen opened this one.
                    finish();
                }
            });
            ble_savedevice_next.setVisibility(View.VISIBLE);
            ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing home activity forward and
                    // closes everything above it; isEditNewGuide=1 is the same extra the delete
                    // success path sends.
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            // The list and delete label are hidden because the buttons below take over their
            // actions in this mode.
            ble_setting_list.setVisibility(View.GONE);
            ble_settings_delete.setVisibility(View.GONE);
            // These buttons are looked up here rather than bound, so the fields at the end of the
            // class stay null outside guide mode.
            btnDevice = findViewById(R.id.btn_device);
            btnDevice.setVisibility(View.VISIBLE);
            btnDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemRoomEditnameActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                }
            });
            btnRoom = findViewById(R.id.btn_room);
            btnRoom.setVisibility(View.VISIBLE);
            btnRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemDeviceGroupActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                }
            });
            btnClassify = findViewById(R.id.btn_classify);
            btnClassify.setVisibility(View.VISIBLE);
            btnClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other buttons, this one also asks the room list screen for add
                    // and move behaviour.
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemRoomListActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("isAddDevice", true);
                    intent.putExtra("isMoveDevice", true);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                }
            });
            btnLightGroup = findViewById(R.id.btn_light_group);
            btnLightGroup.setVisibility(View.VISIBLE);
            btnLightGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemDeviceEditaddressActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                }
            });
            // Action type 3 relabels the first button as 灯组名称, titles the page 灯组设置 and hides the
            // room button; any other value titles it 设备设置, overwriting the title getData set.
            if (isActionType == 3) {
                btnDevice.setText("灯组名称");
                ble_setting_tips.setText("灯组设置");
                btnRoom.setVisibility(View.GONE);
            } else {
                ble_setting_tips.setText("设备设置");
            }
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // The systemBean extra is required: its clientsid is used two lines later and its idcode
        // below, so a missing extra fails here.
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        roomitemsBeans = (List<DeviceBean>) intent.getExtras().get("roomitemsBeans");
        serviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("allserviceitemsBeans");
        alldeviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
        currentdeviceitemsBean = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
        // isFromHome, isEditType and isActionType are cast to wrapper types and unboxed, so each
        // extra must be present or getData throws.
        isFromHome = (Boolean) intent.getExtras().get("isFromHome");
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        idcode = systemBean.getIdcode();
        isEditType = (int) intent.getExtras().get("isEditType");
        isActionType = (int) intent.getExtras().get("isActionType");

        // Home mode builds seven menu rows; device mode builds six detail rows; every row is
        // marked selected either way.
        if (isFromHome) {
            ble_setting_tips.setText("我的");
            // The index picks each row's name; i runs 0..6, so every branch is hit exactly once in
            // list order.
            for (int i = 0; i < 7; i++) {
                DeviceBean deviceBean = new DeviceBean();
                if (i == 0) {
                    deviceBean.setName("创建灯组");
                    deviceBean.setSelect(true);
                } else if (i == 1) {
                    deviceBean.setName("智能场景");
                    deviceBean.setSelect(true);
                } else if (i == 2) {
                    deviceBean.setName("多端管理");
                    deviceBean.setSelect(true);
                } else if (i == 3) {
                    deviceBean.setName("语音控制");
                    deviceBean.setSelect(true);
                } else if (i == 4) {
                    deviceBean.setName("中枢与网关");
                    deviceBean.setSelect(true);
                } else if (i == 5) {
                    deviceBean.setName("帮助与反馈");
                    deviceBean.setSelect(true);
                } else if (i == 6) {
                    deviceBean.setName("关于");
                    deviceBean.setSelect(true);
                }
                lightSettingsArr.add(deviceBean);
            }
        } else {
            // Device mode needs currentdeviceitemsBean, since row 0 copies its classcn as the
            // shown name.
            ble_setting_tips.setText("设备详情");
            for (int i = 0; i < 6; i++) {
                DeviceBean deviceBean = new DeviceBean();
                if (i == 0) {
                    deviceBean.setName("设备名称");
                    deviceBean.setClasscn(currentdeviceitemsBean.getClasscn());
                    deviceBean.setSelect(true);
                    // The old name is captured when the list is built and after each accepted
                    // rename, and is sent as olddevicename in the edit request.
                    olddevicename = currentdeviceitemsBean.getClasscn();
                } else if (i == 1) {
                    deviceBean.setName("延时关灯");
                    deviceBean.setSelect(true);
                } else if (i == 2) {
                    deviceBean.setName("延时关灯时间");
                    deviceBean.setSelect(true);
                } else if (i == 3) {
                    deviceBean.setName("灯组管理");
                    deviceBean.setSelect(true);
                } else if (i == 4) {
                    deviceBean.setName("位置管理");
                    deviceBean.setSelect(true);
                } else if (i == 5) {
                    deviceBean.setName("地址管理");
                    deviceBean.setSelect(true);
                }
                lightSettingsArr.add(deviceBean);
            }
        }
    }

    /**
     * Sets up the vertical list and the click handler; must run after getData has filled
     * lightSettingsArr.
     */
    private void setviews() {
        lightDetailAdapter = new BLELightDetailAdapter(R.layout.item_common_blelightsettings, lightSettingsArr, this);

        //设置竖向布局
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ble_setting_list.setLayoutManager(layoutManager);
        ble_setting_list.setAdapter(lightDetailAdapter);

        // Clicks are dispatched by comparing the row's name text, not its position; rows with
        // other names, including every home-mode row and both 延时关灯 rows, do nothing here.
        lightDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceBean tmpdeviceBean = lightSettingsArr.get(position);
                if (tmpdeviceBean.getName().equals("设备名称")) {
                    // Opens the rename dialog, which edits row 0 and then posts the rename
                    // request.
                    setupnameaction(0);
                } else if (tmpdeviceBean.getName().equals("灯组管理")) {
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemDeviceGroupActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                } else if (tmpdeviceBean.getName().equals("位置管理")) {
                    // The room list screen gets the room and service lists as Serializable extras
                    // but not isEditType or isActionType, unlike the other targets.
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemRoomListActivity.class);
                    intent.putExtra("isAddDevice", true);
                    intent.putExtra("isMoveDevice", true);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                    intent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                } else if (tmpdeviceBean.getName().equals("地址管理")) {
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemDeviceEditaddressActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Deletes the current device on the server; the progress dialog is shown first and every exit
     * path closes it.
     */
    private void requestServiceData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        // A device id of 0 stops the request before anything is sent.
        if (currentdeviceitemsBean.getId() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "数据不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        String cmd = "zone";
        String operation = "deletev2";
        String models = "";
        // The first service entry with the same subpageid supplies models; if none matches, models
        // stays "" and is still sent.
        for (DeviceBean serviceBean : serviceitemsBeans) {
            if (serviceBean.getSubpageid() == currentdeviceitemsBean.getSubpageid()) {
                models = serviceBean.getModels();
                break;
            }
        }
        try {
            // The token is the MD5 of only cmd, operation, sn and idcode joined with "|", e.g.
            // "cmd=zone|operation=deletev2|sn=...|idcode=..."; the other parameters are not part
            // of it.
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the parameters sorted by key, so cmd, controllersid,
            // deviceid and the rest iterate alphabetically.
            Map<String, String> map = new ConcurrentSkipListMap<String, String>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            // An empty controller list makes get(0) throw here; the outer catch then closes the
            // dialog and shows 删除失败.
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("rowindex", "3");
            map.put("type", String.valueOf(currentdeviceitemsBean.getType()));
            map.put("zoneid", String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("subpageid", String.valueOf(currentdeviceitemsBean.getSubpageid()));
            map.put("deviceid", String.valueOf(currentdeviceitemsBean.getId()));
            map.put("models", models);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    // The response body can be read only once, so it is kept in result before
                    // parsing.
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Any code other than "0" shows the server's msg and leaves the user on
                        // this screen.
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemMyActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(BLESystemMyActivity.this, "删除失败", Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // On success the screen returns to the home activity the same way the
                    // guide-mode next link does.
                    Intent intent = new Intent(BLESystemMyActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a name-editing dialog prefilled from row 0; on a valid entry it updates row 0 at once
     * and sends the rename request.
     */
    public void setupnameaction(int posit) {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        //获取布局
        View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
        //将布局设置给Dialog
        alertdialogbuilder.setView(view_custom);
        // Not cancelable, so only the cancel link or an accepted name closes it.
        alertdialogbuilder.setCancelable(false);
        AlertDialog alert = alertdialogbuilder.create();

        EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);

        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tvLimit = view_custom.findViewById(R.id.tv_limit);
        tvLimit.setText("");
        tvTips.setText("请输入设备名称");
        tvDetail.setHint(getString(R.string.input_string));
        tvDetail.setHintTextColor(getColor(R.color.upload_bg));
        // The prefill comes from row 0 of the list, which holds the last name shown, not
        // necessarily the last one the server accepted.
        DeviceBean aafirstDevicebean = lightSettingsArr.get(0);
        tvDetail.setText(aafirstDevicebean.getClasscn());
        titleLayout.setText(getString(R.string.confirm));
        mSure.setTextColor(getColor(R.color.upload_bg));

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        mSure.setOnClickListener(view -> {
            String inputText = tvDetail.getText().toString();
            // Accepts 2 to 19 characters: "A" (1) and a 20-character name are rejected with a
            // toast and the dialog stays open, while "灯1" (2) is accepted.
            if (inputText.length() > 1 && inputText.length() < 20) {
                alert.dismiss();
                DeviceBean firstDevicebean = lightSettingsArr.get(0);
                // Row 0 changes before the server answers; revertDeviceName restores olddevicename
                // if the request later fails.
                firstDevicebean.setClasscn(inputText);
                lightSettingsArr.set(0, firstDevicebean);
                lightDetailAdapter.notifyDataSetChanged();

                requestEditDeviceData();
            } else {
                Toast.makeText(this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
            }
        });
        // Any text change switches the confirm link to the accent color and enables it.
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSure.setTextColor(getColor(R.color.colorAccent));
                mSure.setEnabled(true);
            }
        });
        // 获得window窗口
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        // The window attributes are copied after show() and then set back to wrap content in both
        // directions.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }

    /**
     * Sends a rename of the current device with the old and new names; the reply decides whether
     * row 0 keeps the new name.
     */
    private void requestEditDeviceData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        // Uses the same id-0 guard and the same 数据不可删除 message as the delete request.
        if (currentdeviceitemsBean.getId() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "数据不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        String cmd = "zone";
        String operation = "editedevicev2";
        // The new name is read back from row 0, where setupnameaction stored the accepted input.
        DeviceBean firstDevicebean = lightSettingsArr.get(0);
        String newdevicename = firstDevicebean.getClasscn();
        String classid = "";
        String models = "";
        // classid and models both come from the first service entry with a matching subpageid, and
        // stay "" if there is none.
        for (DeviceBean serviceBean : serviceitemsBeans) {
            if (serviceBean.getSubpageid() == currentdeviceitemsBean.getSubpageid()) {
                classid = serviceBean.getClassid();
                models = serviceBean.getModels();
                break;
            }
        }
        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            Map<String, String> map = new ConcurrentSkipListMap<String, String>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("type", String.valueOf(currentdeviceitemsBean.getType()));
            map.put("zoneid", String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("deviceid", String.valueOf(currentdeviceitemsBean.getId()));
            // olddevicename is the last accepted name, so retries after a refusal still send the
            // server's current name.
            map.put("olddevicename", olddevicename);
            map.put("newdevicename", newdevicename);
            map.put("classid", classid);
            map.put("models", models);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    // The body is handed to parseRoomVerify, which commits or reverts the name.
                    parseRoomVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                    // A network failure restores the previous name on the UI thread, where the
                    // adapter is notified.
                    runOnUiThread(() -> revertDeviceName());
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request only close the progress dialog.
            DialogUtils.closeDialog();
        }
    }

    /**
     * Code "0" shows 修改成功 and makes row 0's name the new olddevicename; any other code shows the
     * server's msg and reverts row 0.
     */
    private void parseRoomVerify(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // msg is read before code, so a reply missing either key goes to the catch and reverts
            // without a toast.
            String msg = object.getString("msg");
            String code = object.getString("code");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BLESystemMyActivity.this, code.equals("0") ? "修改成功" : msg, Toast.LENGTH_SHORT).show();
                    if (code.equals("0")) {
                        olddevicename = lightSettingsArr.get(0).getClasscn();
                    } else {
                        revertDeviceName();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> revertDeviceName());
        }
    }

    /**
     * Writes olddevicename back into row 0 and redraws the list; callers run it on the UI thread.
     */
    private void revertDeviceName() {
        lightSettingsArr.get(0).setClasscn(olddevicename);
        lightDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 常用蓝牙mac相关操作指令
     */
    private void commonBleSendWay() {
        // 设备的逻辑地址
        String address = String.format("%04x", Integer.parseInt(currentdeviceitemsBean.getChannel()));
        // The channel is parsed as decimal, written as four hex digits and byte-swapped to low
        // byte first: channel 300 gives "012c", then "2c01".
        address = address.substring(2) + address.substring(0, 2);

        // 需要下发设备的mac
        String macstr = "445566778899";

        // Two address bytes plus the six bytes of macstr give 16 hex characters, sent as command
        // "13".
        String aacontentStr = address + macstr;
        queryBridgeAction("13", aacontentStr);
    }

    /**
     * 编写下发指令
     *
     * @param aacontentStr
     */
    private void queryBridgeAction(String cmd, String aacontentStr) {//查询网桥
        // Stays "" when no controller matches; otherwise the last match wins and its sid is parsed
        // as decimal and padded to two digits, e.g. "5" becomes "05".
        String sidStr = "";
        for (int i = 0; i < controllersBeans.size(); i++) {
            if (controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())) {
                sidStr = String.format("%02d", Integer.parseInt(controllersBeans.get(i).getSid()));//sid
            }
        }
        String versionStr = "01";//版本号
        String seq = "01";
        // The length counts bytes, two hex characters each, and is written as four hex digits low
        // byte first: 16 characters give 8, "0008", then "0800".
        int aanumlength = aacontentStr.length() / 2;
        String aaresult = String.format("%04X", aanumlength & 0xffff);
        aaresult = aaresult.substring(2) + aaresult.substring(0, 2);
        SystemModel systemModel = new SystemModel();
        systemModel.setCategory("bluetooth");
        // The command is sid, version, sequence, command, length and content in that order, e.g.
        // "05" + "01" + "01" + "13" + "0800" + content.
        systemModel.setCommand(sidStr + versionStr + seq + cmd + aaresult + aacontentStr);
        systemModel.setModel("Scene");
        systemModel.setId("00");
        systemModel.setType("0");
        setDaliWithUdp(systemModel);
    }

    /**
     * Finds the index of the controller matching systemBean's controllersid (the last match, or 0
     * if none) and sends the command over UDP through the first server's IP.
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        try {
            int currentid = 0;
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())) {
                    currentid = i;
                }
            }
            // Any exception, including an empty server list, is only printed, so a failed send
            // shows nothing to the user.
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, currentid, systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                @Override
                public void onResult(String result) {
                    parseResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResult(String result) {
        // Characters 6 and 7 hold the command byte, the same position it occupies after sid,
        // version and sequence in the built command.
        String cmd = result.substring(6, 8);
        switch (cmd) {
            case "13":
                // Only a "13" reply with "00" at characters 16 to 17 shows 设备解绑成功; a reply shorter
                // than 18 characters makes substring throw here.
                if (result.substring(16, 18).equals("00")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BLESystemMyActivity.this, "设备解绑成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * These four buttons are assigned only in guide mode and stay null otherwise.
     */
    private Button btnDevice;
    private Button btnRoom;
    private Button btnClassify;
    private Button btnLightGroup;
}
