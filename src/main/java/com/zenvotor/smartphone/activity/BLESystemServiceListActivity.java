/*
 * Shows the categories of one zone as a two-column grid where one can be selected. Depending on
 * the mode passed in the Intent, the bottom button deletes the selected category, opens a rename
 * screen for it, or assigns a pending device to it and uploads the zone's device layout. getData
 * must run first: it reads the extras and the local database rows. initServiceData then turns the
 * zone's entries into ClassesBean rows for the adapter, and a tap stores one row in curClasses.
 * The delete and add paths sign their request with an MD5 token, post it asynchronously and return
 * to the home screen on success.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class BLESystemServiceListActivity extends AppCompatActivity {
    /**
     * Views are injected by ButterKnife.bind in onCreate, so they are null until after
     * setContentView.
     */
    @BindView(R.id.ble_service_list)
    RecyclerView ble_service_list;

    @BindView(R.id.ble_service_add)
    TextView ble_service_add;

    @BindView(R.id.ble_roomlist_tips)
    TextView ble_roomlist_tips;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    /**
     * Filled from the Intent only when isActionType is 0 or 3; otherwise it stays an empty list.
     */
    private List<DeviceBean> alldeviceitemsBeans = new ArrayList<>();
    private SystemBean systemBean;
    private List<ServersBean> serversBeans = new ArrayList<>();
    /**
     * Both DAOs are built with this activity as their context while the activity object is still
     * being constructed.
     */
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * Only the first element is read, for the controllersid and sid request fields, so at least
     * one controller must be stored for clientsid.
     */
    public List<ControllersBean> controllersBeans;
    /**
     * Unfiltered entries from the Intent; initServiceData keeps only those whose zoneid matches
     * the current zone.
     */
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();
    private SubAdapter subAdapter;
    /**
     * The adapter is given this same list, so it is only ever mutated in place (clear, addAll,
     * set) and never reassigned.
     */
    private List<ClassesBean> currentClasses = new ArrayList<>();
    /**
     * The single selected row; it stays null until the user taps an item, and every action path
     * refuses to proceed while it is null.
     */
    private ClassesBean curClasses;
    private String zoneid = "0";
    private String zonename = "";
    /**
     * Both modes default to -1, which matches none of the branches in onCreate or the next-button
     * handler until getData overwrites them.
     */
    private int isActionType = -1;
    private int isEditType = -1;//0删除 1编辑
    private DeviceBean currselecctDevice;//当前选的设备
    /**
     * Written by setupUpdateDevicesAction and read right afterwards by requestAddDeviceData as the
     * connections field.
     */
    private String bleconnectionjsonstr;
    private Gson gson;
    /**
     * Kept as a field, so device groups set by an earlier setupUpdateDevicesAction call remain
     * when a later call finds no devices for that group.
     */
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();

    //step1  获取传递过来的参数
    private void getData() {
        // Needs the extras systemBean, isActionType, isEditType, zoneid, zonename and
        // serviceitemsBeans; the two int casts unbox, so a missing isActionType or isEditType
        // throws before anything else is set.
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        isActionType = (int) intent.getExtras().get("isActionType");
        isEditType = (int) intent.getExtras().get("isEditType");
        zoneid = (String) intent.getExtras().get("zoneid");
        zonename = (String) intent.getExtras().get("zonename");
        serviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("serviceitemsBeans");
        if (isActionType == 0 || isActionType == 3) {//0 添加设备  3添加灯组
            alldeviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
            currselecctDevice = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
        }

        //region
        serversBeans = serversBeanDao.queryForAll();
        // The server list is read from the database before HttpUrl is built from it. The
        // controllers are looked up by the system's clientsid, so systemBean must already be set
        // from the Intent.
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        // The stored language is sent as the lang field of every request and falls back to "cn"
        // when nothing is saved.
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        // Pretty printing only affects the layout of the connections JSON built in
        // setupUpdateDevicesAction.
        gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        //endregion

    }

    //step2 页面元素初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_service_list);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));

        // Runs before any view setup because the title texts and the grid data depend on the modes
        // and zone read here.
        getData();

        if (isEditType == 0) {
            ble_roomlist_tips.setText("删除分类");
            ble_savedevice_next.setText("完成");
        }
        // The action-type titles are set after the edit-type title, so when isEditType is 0 and
        // isActionType is 0 or 3 the add title overwrites the delete title.
        if (isActionType == 0) {//0 添加设备
            ble_roomlist_tips.setText("添加设备");
            ble_savedevice_next.setText("完成");
        } else if (isActionType == 3) {//3添加灯组
            ble_roomlist_tips.setText("添加灯组");
            ble_savedevice_next.setText("完成");
        }

        // zoneid must be a numeric string, since Integer.parseInt throws on null or on text that
        // is not a number; zone 0 yields an empty grid.
        initServiceData(Integer.parseInt(zoneid));
        // The adapter is created after initServiceData so that it starts with the filled
        // currentClasses list.
        subAdapter = new SubAdapter(R.layout.item_fun, currentClasses, this, 60);
        CustomGridLayoutManager mCustomGridLayoutManager = new CustomGridLayoutManager(this, 2);
        mCustomGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ble_service_list.setLayoutManager(mCustomGridLayoutManager);
        ble_service_list.setAdapter(subAdapter);

        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is unchecked before the tapped one is checked, so exactly one row is
                // checked and curClasses always points to it.
                List<ClassesBean> tempRoomBeans = new ArrayList<>();
                for (ClassesBean classesBean : currentClasses) {
                    classesBean.setChecked(false);
                    tempRoomBeans.add(classesBean);
                }
                currentClasses.clear();
                currentClasses.addAll(tempRoomBeans);

                curClasses = currentClasses.get(position);
                curClasses.setChecked(true);
                currentClasses.set(position, curClasses);
                subAdapter.notifyDataSetChanged();
            }
        });
        subAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_service_check is registered as a child click view, so any other id
                // reaching this switch throws.
                switch (view.getId()) {
                    case R.id.iv_service_check:
                        ClassesBean selectClasses = currentClasses.get(position);
                        // Opens the add-device screen for the tapped row, not the selected one,
                        // with request code 1 and flags marking it as an existing service rather
                        // than a new one.
                        Intent intent = new Intent(BLESystemServiceListActivity.this, BLESystemAddDeviceActivity.class);
                        intent.putExtra("systemBean", systemBean);
                        intent.putExtra("curClasses", selectClasses);
                        intent.putExtra("isAddService", false);
                        intent.putExtra("isService", true);
                        intent.putExtra("addclassid", "0");
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
        // The call without ids registers nothing; the next call registers the check icon as the
        // only clickable child.
        subAdapter.addChildClickViewIds();
        subAdapter.addChildClickViewIds(R.id.iv_service_check);
        // Passing false keeps the grid visible; the add button stays hidden in both branches.
        setServiceViews(false);

    }

    //step3 获取当前屏幕下的数据
    private void initServiceData(int zoneid) {
        currentClasses.clear();
        if (zoneid == 0) return;
        if (serviceitemsBeans != null && serviceitemsBeans.size() > 0) {
            for (DeviceBean roomdevicebean : serviceitemsBeans) {
                if (roomdevicebean.getZoneid() == zoneid) {
                    String icon = "/class/light.png";//灯光
                    if (roomdevicebean.getClassid().equals("5")) {
                        icon = "/class/diy.png";//自定义
                    } else if (roomdevicebean.getClassid().equals("12")) {
                        icon = "/class/blind.png";//窗帘
                    } else if (roomdevicebean.getClassid().equals("13")) {
                        icon = "/class/security.png";//安防
                    }

                    ClassesBean dingsBean = new ClassesBean();
                    dingsBean.setName(roomdevicebean.getName());
                    dingsBean.setIcon(icon);
                    dingsBean.setModels(roomdevicebean.getModels());
                    dingsBean.setSubpageid(String.valueOf(roomdevicebean.getSubpageid()));
                    dingsBean.setZoneid(String.valueOf(roomdevicebean.getZoneid()));
                    dingsBean.setClassesid(roomdevicebean.getClassid());
                    dingsBean.setBLEtool(true);
                    dingsBean.setBLENewGuide(true);
                    currentClasses.add(dingsBean);
                }
            }
        }

    }


    private void setServiceViews(boolean isHidden) {
        if (isHidden) {
            ble_service_add.setVisibility(View.GONE);
            ble_service_list.setVisibility(View.GONE);
        } else {
            ble_service_add.setVisibility(View.GONE);
            ble_service_list.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ble_savedevice_next})
    public void setBlesavedeviceNextAction() {
        // isEditType takes priority: 0 deletes, 1 renames, and any other value falls through to
        // the add flow, which only acts for action types 0 and 3.
        if (isEditType == 0) {//删除
            if (curClasses == null) {
                Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                return;
            }
            requestServiceData(0);//删除分类
        } else if (isEditType == 1) {//编辑
            if (curClasses == null) {
                Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                return;
            }
            // The rename screen receives the selected row's subpageid, models and current name,
            // and is started with request code 1.
            Intent intent = new Intent(BLESystemServiceListActivity.this, BLESystemRoomEditnameActivity.class);
            intent.putExtra("isEditType", isEditType);//编辑
            intent.putExtra("isActionType", isActionType);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("zoneid", zoneid);
            intent.putExtra("zonename", zonename);
            intent.putExtra("subpageid", curClasses.getSubpageid());
            intent.putExtra("models", curClasses.getModels());
            intent.putExtra("beforename", curClasses.getName());
            startActivityForResult(intent, 1);
        } else {//添加
            if (isActionType == 0 || isActionType == 3) {//0 添加设备  3添加灯组
                if (curClasses == null) {
                    Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestAddDeviceData();
            }
        }
    }

    @OnClick({R.id.ble_savedevice_pre})
    public void setBlesavedevicepreAction() {
        // The back button simply closes this screen and sends no request.
        finish();
    }


    private void requestServiceData(int type) {
        // The progress dialog opened here is closed on every exit path: the success callback, the
        // failure callback and the catch block.
        DialogUtils.showProgressDialog(this,getString(R.string.getui_data));
        String cmd = "";
        String operation = "";
        // Only type 0 is handled; any other type leaves cmd and operation as empty strings, and
        // those empty values are signed and sent.
        if (type == 0) {//删除
            cmd = "zone";
            operation = "deletev2";
        }


        try {
            // The token is the MD5 of cmd, operation, the system sn and idcode joined as
            // "key=value" pairs separated by '|'; lang and the other map fields are not part of
            // it.
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the keys sorted, so the fields are handed to NetUtils in
            // alphabetical order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            // An empty controllersBeans makes get(0) throw IndexOutOfBoundsException, which the
            // outer catch turns into closing the dialog with no message.
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            if (type == 0) {//删除
                map.put("rowindex", "2");
                map.put("type", "0");
                map.put("zoneid", zoneid);
                // The zone is deleted for the selected category's subpageid, so curClasses must be
                // non-null; the caller checks this.
                map.put("subpageid", curClasses.getSubpageid());
                map.put("deviceid", "0");
            }
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            // Only a reply with code "0" leads home; any other code shows its msg.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    // Reading the body can throw IOException, which success declares rather than
                    // catching.
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemServiceListActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(BLESystemServiceListActivity.this, "删除失败", Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front and
                    // removes the activities above it; this screen then finishes itself.
                    Intent intent = new Intent(BLESystemServiceListActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    BLESystemServiceListActivity.this.finish();
                }

                @Override
                public void failed(Call call, IOException e) {
                    // A network failure only closes the dialog and logs; the user gets no toast.
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }

            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }

    }

    private void setupUpdateDevicesAction() {
        // This null check protects the getZoneid and getSubpageid calls; requestAddDeviceData has
        // already checked curClasses before calling here.
        if (curClasses == null) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }
        String tempSelectzoneid = curClasses.getZoneid();
        String tempSelectsubpageid = curClasses.getSubpageid();
        List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();
        List<DeviceBean> tempResultBeans = new ArrayList<>();
        // Works on a copy so that the Intent's device list is not extended with the pending
        // device.
        tempResultBeans.addAll(alldeviceitemsBeans);

        // The pending device is moved into the selected zone and subpage before it is added, so it
        // passes the zone filter below. Example: selecting zone "3", subpage "7" gives it zoneid 3
        // and subpageid 7, and it is serialized with every other zone-3 device.
        currselecctDevice.setZoneid(Integer.parseInt(tempSelectzoneid));
        currselecctDevice.setSubpageid(Integer.parseInt(tempSelectsubpageid));
        tempResultBeans.add(currselecctDevice);
        // Devices in other zones are skipped. sid, beused, seq, connectionid and intproxyid must
        // be numeric strings, or Integer.parseInt throws; no handler catches that here or in the
        // caller.
        for (DeviceBean deviceBean : tempResultBeans) {
            if (deviceBean.getZoneid() == Integer.parseInt(tempSelectzoneid)) {
                DaliDeviceBean.Dimmer dimmer = new DaliDeviceBean.Dimmer();
                dimmer.setClassid(deviceBean.getClassid());
                dimmer.setModels(deviceBean.getModels());
                dimmer.setSid(Integer.parseInt(deviceBean.getSid()));
                dimmer.setBeused(Integer.parseInt(deviceBean.getBeused()));
                dimmer.setName(deviceBean.getName());
                dimmer.setClasscn(deviceBean.getClasscn());
                dimmer.setClassen(deviceBean.getClassen());
                dimmer.setSeq(Integer.parseInt(deviceBean.getSeq()));
                // The DALI level of every uploaded device is reset to 0.
                dimmer.setDali_level(0);
                dimmer.setSubpageid(deviceBean.getSubpageid());
                dimmer.setDriverid(deviceBean.getSequencedriverid());
                dimmer.setConnectionid(Integer.parseInt(deviceBean.getConnectionid()));
                dimmer.setIntproxyid(Integer.parseInt(deviceBean.getIntproxyid()));
                dimmer.setDid(deviceBean.getDid());
                dimmer.setChannel(deviceBean.getChannel());
                dimmer.setCommand(deviceBean.getCommand());
                dimmer.setMemo(deviceBean.getChannel());
                // The did code decides the group; a device whose did matches none of the listed
                // codes is left out of the JSON entirely.
                String did = deviceBean.getDid();
                if (did.equals("141")) {//relay
                    relays.add(dimmer);
                } else if (did.equals("142") || did.equals("143") || did.equals("144")
                        || did.equals("145") || did.equals("149")) {//dimmer
                    dimmers.add(dimmer);
                } else if (did.equals("147")) {//dinput
                    dins.add(dimmer);
                } else if (did.equals("148")) {//keyinput
                    key_ins.add(dimmer);
                }
            }
        }

        // A group is set on the bean only when it has entries, so an empty group never replaces an
        // existing value.
        if (relays.size() > 0) {
            daliDeviceBean.setRelay(relays);
        }
        if (dimmers.size() > 0) {
            daliDeviceBean.setDimmer(dimmers);
        }
        if (dins.size() > 0) {
            daliDeviceBean.setDin(dins);
        }
        if (key_ins.size() > 0) {
            daliDeviceBean.setKey_in(key_ins);
        }

        // The serialized bean becomes the connections field of the update request; the selected
        // subpageid travels only inside it, on each device entry.
        String jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString 202601191618 000000000  222222222 = " + jsonString);
        bleconnectionjsonstr = jsonString;
    }

    private void requestAddDeviceData() {
        String cmd = "zone";
        String operation = "updatedevicesv2";
        // This check runs before the progress dialog opens, so the early return has no dialog to
        // close.
        if (curClasses == null) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String tempSelectzoneid = curClasses.getZoneid();
        String tempSelectsubpageid = curClasses.getSubpageid();
        // The null test comes first so that equals and length are never called on null; a zone of
        // "0" counts as no room selected.
        if (tempSelectzoneid == null || tempSelectzoneid.equals("0") || tempSelectzoneid.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (tempSelectsubpageid == null || tempSelectsubpageid.equals("0") || tempSelectsubpageid.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }

        // Must run before connectionstr is read, because it fills bleconnectionjsonstr from the
        // current selection.
        setupUpdateDevicesAction();
        String connectionstr = bleconnectionjsonstr;

        if (connectionstr == null || connectionstr.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Signed the same way as the delete request: the MD5 of cmd, operation, sn and idcode,
            // without the zone or connections.
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            // Both controllersid and sid come from the first stored controller; an empty list
            // throws here, and the outer catch only closes the dialog.
            map.put("sid", controllersBeans.get(0).getSid());
            map.put("zoneid", tempSelectzoneid);

            map.put("connections", connectionstr);
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {

                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.getString("code").equals("0")) {
                            String msg = object.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemServiceListActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply or a reply without a code field shows the generic
                        // no_ok string instead of a server message.
                        runOnUiThread(() -> Toast.makeText(BLESystemServiceListActivity.this, getString(R.string.no_ok), Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // On code "0" the flow returns to the existing home activity and clears the
                    // screens above it, exactly as in the delete path.
                    Intent intent = new Intent(BLESystemServiceListActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    BLESystemServiceListActivity.this.finish();
                }

                @Override
                public void failed(Call call, IOException e) {
                    // As with delete, a failed request only closes the dialog and logs, so the
                    // user can tap the button again.
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }

            });
        } catch (Exception e) {
            DialogUtils.closeDialog();

        }

    }


}
