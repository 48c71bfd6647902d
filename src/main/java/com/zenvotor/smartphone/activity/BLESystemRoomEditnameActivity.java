/*
 * Lets the user enter a name during setup, then either sends it to the server as a rename or
 * passes it on to the picture step. getData must run first in onCreate. It reads the intent
 * extras, and which ones it reads depends on isEditType and isActionType. It also loads the server
 * list, controllers, language and ids that every request uses. onCreate then relabels the screen
 * for the mode, the name field opens a validating dialog, and the next button runs
 * requestServiceData(1) or requestEditDeviceData, or starts BLESystemRoomEditpicActivity. Both
 * requests sign their form with an MD5 token and, when the result code is "0", return to
 * BLESystemHomeActivity with the screens above it cleared.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class BLESystemRoomEditnameActivity extends AppCompatActivity{

    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;

    @BindView(R.id.ble_roomlist_tips)
    TextView ble_roomlist_tips;

    @BindView(R.id.et_zone_fixed)
    TextView et_zone_fixed;

    /**
     * System this screen works on; its sn, idcode and clientsid feed the token, the request form
     * and the controller lookup.
     */
    private SystemBean systemBean;
    /**
     * Controllers stored for this system's clientsid. Requests use only the first entry, so an
     * empty list makes them throw inside their try block, which just closes the progress dialog.
     */
    public List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * Zone and subpage ids start as "0" and keep that value when isEditType is 2, because getData
     * then skips these extras.
     */
    private String zoneid = "0";
    private String subpageid = "0";
    private String aamodels = "";
    private String zonename = "";
    /**
     * Mode chosen by the caller: 2 renames a category, 0 and 3 rename a device or light group
     * taken from currentdeviceitemsBean, and any other value forwards the name to the picture
     * screen.
     */
    private int isActionType = -1;
    /**
     * When this is 2, no zone, name, picture or device extras are read, and the buttons show the
     * add-category wording.
     */
    private int isEditType = -1;
    private List<PictureBean> picList = new ArrayList<>();
    /**
     * Name sent as currentname in a category rename; it is set only just before that request is
     * built.
     */
    private String aftername;
    /**
     * Category name before editing; it is sent as beforename and shown as the field's starting
     * text in mode 2.
     */
    private String beforename;
    private Gson gson;
    /**
     * Device being renamed in modes 0 and 3; it supplies the old name and the ids for the edit
     * request.
     */
    private DeviceBean currentdeviceitemsBean;
    /**
     * Built from every stored server so that requests can append its URL3 to SERVER_URL2.
     */
    private HttpUrl httpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_room_editname);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        // Must come before the labelling below, which branches on the modes and reads zonename,
        // beforename and currentdeviceitemsBean, all filled by getData.
        getData();
        if(isEditType == 2){
            ble_savedevice_pre.setText("上一步\n操作类型");
        }
        // A non-empty passed zone name becomes the starting text. Mode 2 with a beforename, and
        // modes 0 and 3 with the device's classcn, replace it just below.
        if(zonename!=null&&!zonename.equals(""))et_zone_fixed.setText(zonename);
        if(isActionType == 2){
            if(isEditType==2){
                ble_savedevice_pre.setText("上一步\n操作类型");
                ble_savedevice_next.setText("完成\n添加分类");
            }
            else{
                ble_roomlist_tips.setText("分类名称");
                ble_savedevice_pre.setText("上一步\n分类列表");
                ble_savedevice_next.setText("完成");
            }
            if(beforename!=null&&!beforename.equals(""))et_zone_fixed.setText(beforename);
        }else if(isActionType == 0){
            ble_roomlist_tips.setText("设备名称");
            // Modes 0 and 3 need the caller to pass a device; without one this call throws.
            et_zone_fixed.setText(currentdeviceitemsBean.getClasscn());
            ble_savedevice_pre.setText("上一步\n设备设置");
            ble_savedevice_next.setText("完成");
        }else if(isActionType == 3){
            ble_roomlist_tips.setText("灯组名称");
            et_zone_fixed.setText(currentdeviceitemsBean.getClasscn());
            ble_savedevice_pre.setText("上一步\n灯组设置");
            ble_savedevice_next.setText("完成");
        }
        et_zone_fixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setupnameaction();
            }
        });

        ble_savedevice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = (String) et_zone_fixed.getText();
                if(nameStr==null||nameStr.equals("")){
                    Toast.makeText(BLESystemRoomEditnameActivity.this,"请输入名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isActionType == 2) {
                    requestServiceData(1);
                }else if(isActionType == 0||isActionType == 3){
                    requestEditDeviceData();
                }else {
                    Intent intent = new Intent(BLESystemRoomEditnameActivity.this, BLESystemRoomEditpicActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    // In edit type 2, getData read no picture list or zone id, so neither is
                    // forwarded.
                    if (isEditType != 2) {
                        intent.putExtra("picList", (Serializable) picList);
                        intent.putExtra("zoneid", zoneid);
                    }
                    intent.putExtra("zonename", nameStr);
                    BLESystemRoomEditnameActivity.this.startActivityForResult(intent, 1);
                }
            }
        });

        ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen launched this one, with no result set.
                BLESystemRoomEditnameActivity.this.finish();
            }
        });

    }
    /**
     * Reads extras with unchecked casts. systemBean, isActionType and isEditType must always be
     * present, or the int unboxing throws.
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        isActionType = (int)intent.getExtras().get("isActionType");
        isEditType = (int)intent.getExtras().get("isEditType");
        if(isEditType != 2){
            zoneid = (String)intent.getExtras().get("zoneid");
            zonename = (String)intent.getExtras().get("zonename");
            // Only the extras the chosen mode later uses are read: pictures for 1, category data
            // for 2, and the device for 0 and 3.
            if(isActionType == 1) {
                picList = (List<PictureBean>) intent.getExtras().get("picList");
            }else if(isActionType == 2) {
                subpageid = (String) intent.getExtras().get("subpageid");
                aamodels = (String) intent.getExtras().get("models");
                beforename = (String) intent.getExtras().get("beforename");
            }else if(isActionType == 0||isActionType == 3) {
                currentdeviceitemsBean = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
            }
        }
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        // Stored language preference, "cn" when unset, sent as the lang field of each request.
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        gson = new GsonBuilder().setPrettyPrinting().create();
    }
    /**
     * Shows a non-cancelable edit dialog prefilled with the current name. Only the cancel button,
     * or the sure button with valid input, closes it.
     */
    public void setupnameaction(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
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
        tvTips.setText("请输入名称");
        tvDetail.setHint(getString(R.string.input_string));
        tvDetail.setText(et_zone_fixed.getText());
        tvDetail.setHintTextColor(getColor(R.color.upload_bg));
        titleLayout.setText(getString(R.string.confirm));
        mSure.setTextColor(getColor(R.color.upload_bg));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        mSure.setOnClickListener((View v) -> {
            String inputText = tvDetail.getText().toString();
            // Accepts 2 to 19 characters. "A" (length 1) and any 20-character name get the error
            // toast; "Kitchen" (length 7) is copied into the field and the dialog closes.
            if (inputText.length()>1&&inputText.length()<20) {
                alert.dismiss();
                et_zone_fixed.setText(inputText);
            } else {
                Toast.makeText(this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
            }
        });
        tvDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit recolours and enables the sure button; the length check still runs on
                // click.
                mSure.setTextColor(getColor(R.color.colorAccent));
                mSure.setEnabled(true);
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The window's attributes are copied and resized after show(), once the dialog window
        // exists, so the dialog wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }
    /**
     * type selects the operation. 0 deletes a zone (deletev2), 1 renames a category
     * (updateclassname) using the field's text, and any other value adds a class (addclassv2) with
     * only the common fields.
     */
    private void requestServiceData(int type) {
        DialogUtils.showProgressDialog(this,getString(R.string.getui_data));
        String cmd,operation;
        if(type == 0){
            cmd = "zone";
            operation = "deletev2";
        }else if(type == 1){
            String nameStr=(String)et_zone_fixed.getText();
            if(nameStr==null||nameStr.equals("")){
                Toast.makeText(BLESystemRoomEditnameActivity.this,"请输入名称",Toast.LENGTH_SHORT).show();
                return;
            }
            cmd = "zone";
            operation = "updateclassname";
            aftername = nameStr;
        }else{
            cmd = "zone";
            operation = "addclassv2";
        }
        try {
            // The token is the MD5 of a pipe-joined string such as
            // cmd=zone|operation=updateclassname|sn=S|idcode=I. It depends on the operation and on
            // the system's sn and idcode, but not on the other form fields.
            String data = "cmd="+cmd+"|operation="+operation+"|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the fields sorted by key and rejects null values. A null
            // beforename, zoneid or models makes put throw, and the outer catch then closes the
            // progress dialog without sending.
            Map<String, String> map = new ConcurrentSkipListMap();
            map.put("cmd",cmd);
            map.put("operation",operation);
            map.put("lang",lang);
            map.put("controllersid",controllersBeans.get(0).getControllersid());
            if(type == 0) {
                map.put("rowindex", "2");
                map.put("type", "0");
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", "0");
            }else if(type == 1) {
                map.put("zoneid", zoneid);
                map.put("subpageid", subpageid);
                map.put("models", aamodels);
                map.put("beforename", beforename);
                map.put("currentname", aftername);
            }
            // Added after the type-specific fields; every branch shares the same token scheme and
            // target URL.
            map.put("token",token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemRoomEditnameActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(BLESystemRoomEditnameActivity.this, getString(R.string.no_ok), Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // On success, returns to BLESystemHomeActivity with isEditNewGuide set to 1.
                    // CLEAR_TOP with SINGLE_TOP removes the screens above an existing instance and
                    // delivers this intent to it; then this screen finishes.
                    Intent intent = new Intent(BLESystemRoomEditnameActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide",1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    BLESystemRoomEditnameActivity.this.finish();
                }
                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            // Any exception while building the form, such as a missing controller or a null value,
            // closes the dialog and sends nothing.
            DialogUtils.closeDialog();
        }
    }
    /**
     * Renames the device or light group held in currentdeviceitemsBean with the editedevicev2
     * operation. The field's text becomes newdevicename, and the device's classcn is sent as
     * olddevicename.
     */
    private void requestEditDeviceData() {
        DialogUtils.showProgressDialog(this,getString(R.string.getui_data));
        String cmd,operation;
        cmd = "zone";
        operation = "editedevicev2";
        String nameStr=(String)et_zone_fixed.getText();
        if(nameStr==null||nameStr.equals("")){
            Toast.makeText(BLESystemRoomEditnameActivity.this,"请输入名称",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String data = "cmd="+cmd+"|operation="+operation+"|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            Map<String, String> map = new ConcurrentSkipListMap();
            map.put("cmd",cmd);
            map.put("operation",operation);
            map.put("lang",lang);
            map.put("controllersid",controllersBeans.get(0).getControllersid());
            // Numeric device fields are converted to strings. getClassid and getModels are put
            // unchanged, so if either is null, put throws like any null value in this map.
            map.put("type",String.valueOf(currentdeviceitemsBean.getType()));
            map.put("zoneid",String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("deviceid",String.valueOf(currentdeviceitemsBean.getId()));
            map.put("olddevicename",currentdeviceitemsBean.getClasscn());
            map.put("newdevicename",nameStr);
            map.put("classid",currentdeviceitemsBean.getClassid());
            map.put("models",currentdeviceitemsBean.getModels());
            map.put("token",token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemRoomEditnameActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(BLESystemRoomEditnameActivity.this, getString(R.string.no_ok), Toast.LENGTH_SHORT).show());
                        return;
                    }
                    Intent intent = new Intent(BLESystemRoomEditnameActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide",1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    BLESystemRoomEditnameActivity.this.finish();
                }
                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        }catch (Exception e){
            DialogUtils.closeDialog();
        }
    }
}
