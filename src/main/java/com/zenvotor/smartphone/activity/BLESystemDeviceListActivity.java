/*
 * Lets the user pick, add or delete devices of one controller system, then files the chosen
 * devices under a room on the server or hands them on to follow-up screens. getData reads the
 * SystemBean, mode flags and lists from the launching intent. initdata then filters the caller's
 * devices into deviceitemsBeans, which is the list bound to the grid adapter. Devices are added
 * either from the manual-add screen (request 2) or by a bridge search, where queryBridgeAction
 * sends hex frames over UDP and parseResult steps through the replies. After a room is picked
 * (request 1), requestZoneData uploads a JSON payload built by setupUpdateDevicesAction, and
 * parseDevicesVerify rebuilds the full device list before setBack returns it.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.BLEDeviceAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliDeviceBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceBeanDao;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.RadarView;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zyyoona7.popup.EasyPopup;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLESystemDeviceListActivity extends AppCompatActivity {
    @BindView(R.id.ble_addlist_back)
    ImageView ble_addlist_back;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_list_viewtips)
    TextView ble_list_viewtips;
    @BindView(R.id.ble_list_tips)
    TextView ble_list_tips;
    @BindView(R.id.ble_addlist_next)
    TextView ble_addlist_next;
    @BindView(R.id.ble_adddevice_list)
    RecyclerView ble_device_list;
    @BindView(R.id.ble_addlist_add)
    ImageView ble_addlist_add;
    @BindView(R.id.rl_radar_view)
    RelativeLayout rl_radar_view;
    /**
     * Loaded in getData by the system's client sid. Element 0 supplies controllersid and sid for
     * server requests and the cloud sid of new devices, so the list must not be empty.
     * queryBridgeAction and setDaliWithUdp search it for the system's controllersid.
     */
    public List<ControllersBean> controllersBeans;
    @BindView(R.id.rd_scan)
    RadarView rd_scan;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_start_name)
    TextView tv_start_name;
    /**
     * Wraps deviceitemsBeans itself, not a copy, so every change to that list needs a
     * notifyDataSetChanged to show up.
     */
    private BLEDeviceAdapter deviceAdapter;
    private Gson gson;
    private HttpUrl httpUrl;
    /**
     * -1 is the add flow, which reads the room and service lists in getData. 0 is delete, 2 shows
     * the add button and leads to BLESystemNewRoomListActivity, and any other value leads to
     * BLESystemMyActivity.
     */
    private int isEditType;
    private PopupWindow blemenuPopup;
    private PopupWindow zoneWindow;
    private RelativeLayout ai_start;
    /**
     * Reset on a "02" reply. Set by the first "10" reply so that repeated device reports within
     * one search are handled only once.
     */
    private boolean isReceiveUploadDevice = false;
    /**
     * Reset on a "02" reply. Set by the first successful "12" reply, so only one device is added
     * per search.
     */
    private boolean isReceiveAddDevice = false;

    /**
     * Queried in the address picker to reject an address that a stored device already uses as its
     * channel.
     */
    private DeviceBeanDao daliModelDao = new DeviceBeanDao(this);
    /**
     * High byte chosen in the address picker, held as a decimal string. number3 holds the low
     * byte. Both go back to "0" after every confirm or cancel.
     */
    private String number1;
    private String number3 = "0";
    /**
     * Hex slice cut from a "10" device report. It is sent again in the "11" frame and stored as
     * the info of every device built afterwards while it is non-empty.
     */
    private String pidAndmac = "";
    /**
     * Four hex characters taken from the "02" reply. They open the content of the later "01", "03"
     * and "04" frames.
     */
    private String bridgeAddress = "";
    /**
     * Device address as hex with the low byte first, for example "0201" for high 1 and low 2.
     * While it is empty, a "12" reply adds no device.
     */
    private String ble_device_address = "";
    /**
     * 3 means the screen works on light groups, which have did "149". 100 starts a bridge search
     * as soon as the screen opens.
     */
    private int isActionType = -1;
    /**
     * JSON built by setupUpdateDevicesAction and sent as the "connections" field.
     */
    private String bleconnectionjsonstr = "";
    /**
     * Zone id from the room screen's result. requestZoneData refuses "0", null or empty, and so
     * refuses the subpage id below for the same values.
     */
    private String tempSelectzoneid = "0";
    private String tempSelectsubpageid = "0";
    private List<DeviceBean> roomitemsBeans = new ArrayList<>();
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();
    private SystemBean systemBean;

    /**
     * Full device list of the system. It comes from the caller, is rebuilt from the server reply
     * in parseDevicesVerify, and is returned by setBack.
     */
    private List<DeviceBean> alldeviceitemsBeans = new ArrayList<>();
    private PictureChooseAdapter pictureChooseAdapter;
    private String pic = "";
    private String serverurl = "";

    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";
    /**
     * Rows shown in the grid. It is filled by initdata and getDeviceDataAction, and selection
     * flags are kept on its elements.
     */
    private List<DeviceBean> deviceitemsBeans = new ArrayList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private List<PictureBean> picList = new ArrayList<>();
    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    /**
     * Reused across uploads. setupUpdateDevicesAction only sets a category when it has entries, so
     * an empty category leaves whatever the bean already holds.
     */
    public DaliDeviceBean daliDeviceBean = new DaliDeviceBean();

    /**
     * Chooses which of point1, point2 or point3 records the last row tapped in showElseDataList: 1
     * and 2 pick their own field, and any other value picks point3.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    /**
     * Sent as the sequence field of every bridge frame.
     */
    public String deviceID = "01";
    private View zoneView;
    private View popupView;
    public PopupWindow popupWindow;

    /**
     * Last selected device. Grid taps set it, and the bottom next button looks it up again.
     */
    private DeviceBean currselecctdimmer;

    /**
     * Hands the room, service and full device lists back with RESULT_OK and closes the screen. It
     * also runs 500 ms after a successful upload.
     */
    @OnClick(R.id.ble_addlist_back)
    public void setBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
        returnIntent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
        returnIntent.putExtra("deviceitemsBeans", (Serializable) alldeviceitemsBeans);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.ble_addlist_save)
    public void setAddDeviceListSave() {
    }

    /**
     * In group edit mode (action 3, edit 2) the manual-add screen opens directly. Otherwise a menu
     * offers manual add or a bridge search. The manual screen answers with request code 2.
     */
    @OnClick(R.id.ble_addlist_add)
    public void setbleaddlistAdd() {
        if (isActionType == 3 && isEditType == 2) {
            Intent intent = new Intent(this, BLESystemAddDeviceActivity.class);
            intent.putExtra("isEditType", isEditType);
            intent.putExtra("isActionType", isActionType);
            intent.putExtra("systemBean", systemBean);
            intent.putExtra("curClasses", new ClassesBean());
            intent.putExtra("isAddService", false);
            intent.putExtra("isService", false);
            startActivityForResult(intent, 2);
        } else {
            showBleMenu();
        }
    }

    /**
     * Used in the add flow. A null list, an empty list and a list with nothing selected all end
     * with the same toast, which asks for a light group in action 3 and for a device otherwise.
     */
    @OnClick(R.id.ble_addlist_next)
    public void setBleNextAction() {
        String addclassid = "0";
        boolean isExistDevice = false;
        if (deviceitemsBeans == null) {
            if (isActionType == 3)
                Toast.makeText(this, "请选择灯组", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        if (deviceitemsBeans.size() == 0) {
            if (isActionType == 3)
                Toast.makeText(this, "请选择灯组", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        for (DeviceBean currdimmer : deviceitemsBeans) {
            if (currdimmer.isSelect()) {
                isExistDevice = true;
                break;
            }
        }
        if (!isExistDevice) {
            if (isActionType == 3)
                Toast.makeText(this, "请选择灯组", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes a class id only when every listed device shares it, selected or not. Class ids
        // "11", "11" give "11", while "11", "5" give "0", which means no common class.
        DeviceBean firstcurrdimmer = deviceitemsBeans.get(0);
        String aaclassidStr = firstcurrdimmer.getClassid();
        for (DeviceBean currdimmer : deviceitemsBeans) {
            if (!currdimmer.getClassid().equals(aaclassidStr)) {
                aaclassidStr = "0";
                break;
            }
        }
        if (!aaclassidStr.equals("0")) {
            addclassid = aaclassidStr;
        }
        // The room list answers with request code 1, which leads to requestZoneData in
        // onActivityResult.
        Intent intent = new Intent(this, BLESystemRoomListActivity.class);
        intent.putExtra("isEditType", -1);
        intent.putExtra("isActionType", -1);
        intent.putExtra("isAddDevice", true);
        intent.putExtra("systemBean", systemBean);
        intent.putExtra("addclassid", addclassid);
        intent.putExtra("isMoveDevice", false);
        intent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
        intent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
        startActivityForResult(intent, 1);
    }

    /**
     * getData must run first because it fills systemBean, the mode flags and the initial device.
     * initdata and the labels below apply only to edit modes, and setviews binds the adapter to
     * the list built so far.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_device_list);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();
        if (this.isEditType != -1) {
            initdata();
        }
        setviews();
        if (this.isEditType != -1) {
            // With edit type 0 and action 3, the tip set here is later replaced by "灯组" in the
            // action 3 branch below.
            if (this.isEditType == 0) {
                if (isActionType == 3)
                    ble_list_tips.setText("删除灯组");
                else
                    ble_list_tips.setText("删除设备");
                ble_savedevice_next.setText("完成");
            }
            ble_list_viewtips.setText("请选择设备");
            ble_addlist_back.setVisibility(View.GONE);
            if (this.isEditType == 2) {
                ble_addlist_add.setVisibility(View.VISIBLE);
                ble_savedevice_next.setText("下一步\n选择房间");
            } else {
                ble_addlist_add.setVisibility(View.GONE);
            }
            if (isActionType == 3) {
                ble_list_viewtips.setText("请选择灯组");
                ble_list_tips.setText("灯组");
            }
            ble_savedevice_pre.setOnClickListener(v -> {
                finish();
            });
            // Takes the first selected row. If none is selected now, the value from an earlier tap
            // is kept, and only a null value stops with a toast.
            ble_savedevice_next.setOnClickListener(v -> {
                for (DeviceBean currdimmer : deviceitemsBeans) {
                    if (currdimmer.isSelect()) {
                        currselecctdimmer = currdimmer;
                        break;
                    }
                }
                if (currselecctdimmer == null) {
                    if (isActionType == 3)
                        Toast.makeText(this, "请选择灯组", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Edit type 0 deletes on the server, 2 goes to the new room list, and every other
                // edit type opens BLESystemMyActivity. All three pass the full list and the chosen
                // device.
                if (this.isEditType == 0) {
                    requestDeleteDeviceData();
                } else if (this.isEditType == 2) {
                    Intent intent = new Intent(this, BLESystemNewRoomListActivity.class);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("deviceitemsBeans", (Serializable) alldeviceitemsBeans);
                    intent.putExtra("currentdeviceitemsBeans", currselecctdimmer);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, BLESystemMyActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("isFromHome", false);
                    intent.putExtra("isEditType", isEditType);
                    intent.putExtra("isActionType", isActionType);
                    intent.putExtra("deviceitemsBeans", (Serializable) alldeviceitemsBeans);
                    intent.putExtra("currentdeviceitemsBeans", currselecctdimmer);
                    startActivityForResult(intent, 1);
                }
            });
        }
        // Only hides the radar view, stops its animation and clears the status text.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_radar_view.setVisibility(View.GONE);
                rd_scan.setState(false);
                tv_start_name.setText("");
            }
        });
        // Action type 100 opens the screen already searching: it sends a "02" bridge query with
        // empty content, the same as the search menu entry.
        if (isActionType == 100) {
            rl_radar_view.setVisibility(View.VISIBLE);
            rd_scan.setState(true);
            tv_start_name.setText("正在查询网桥");
            queryBridgeAction("02", "");
        }
    }

    /**
     * The intent must carry systemBean, isEditType and isActionType, because their values are used
     * directly. The language comes from preferences and falls back to "cn".
     */
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");

        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());

        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

        deviceitemsBeans.clear();

        isEditType = (int) intent.getExtras().get("isEditType");
        isActionType = (int) intent.getExtras().get("isActionType");
        alldeviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
        // In the add flow, unless a search is starting, the name, type and address extras become
        // one selected device through getDeviceDataAction. That is why the list is cleared
        // beforehand.
        if (isEditType == -1) {
            roomitemsBeans = (List<DeviceBean>) intent.getExtras().get("roomitemsBeans");
            serviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("allserviceitemsBeans");

            if (isActionType != 100) {
                String name = (String) intent.getExtras().get("name");
                String type = (String) intent.getExtras().get("type");
                String address = (String) intent.getExtras().get("address");
                getDeviceDataAction(name, type, address);
            }
        }
        // Built last. It is used only later, by the parse methods and setupUpdateDevicesAction.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .create();
    }

    /**
     * Used for edit modes other than 2. Action 3 keeps only light groups (did "149") and every
     * other action keeps everything else, marking each kept device as added. Edit mode 2 leaves
     * the list empty, so its rows come from the manual-add screen.
     */
    private void initdata() {
        deviceitemsBeans.clear();
        if (isEditType != 2) {
            if (isActionType == 3) {
                if (alldeviceitemsBeans != null && alldeviceitemsBeans.size() > 0) {
                    for (DeviceBean currdimmer : alldeviceitemsBeans) {
                        if (currdimmer.getDid().equals("149")) {
                            currdimmer.setAddDevice(true);
                            deviceitemsBeans.add(currdimmer);
                        }
                    }
                }
            } else {
                if (alldeviceitemsBeans != null && alldeviceitemsBeans.size() > 0) {
                    for (DeviceBean currdimmer : alldeviceitemsBeans) {
                        if (!currdimmer.getDid().equals("149")) {
                            currdimmer.setAddDevice(true);
                            deviceitemsBeans.add(currdimmer);
                        }
                    }
                }
            }
        }
    }

    /**
     * Edit modes show the bottom bar instead of the add-flow next button. Rows are laid out in a
     * two-column grid.
     */
    private void setviews() {
        RelativeLayout rlTitleBar = findViewById(R.id.ble_devicelist_bottom);
        if (isEditType != -1) {
            rlTitleBar.setVisibility(View.VISIBLE);
            ble_addlist_next.setVisibility(View.GONE);
        }
        GridLayoutManager devicelayoutManager = new GridLayoutManager(this, 2);
        deviceAdapter = new BLEDeviceAdapter(R.layout.item_common_bledevicelist, deviceitemsBeans, this);
        ble_device_list.setLayoutManager(devicelayoutManager);
        ble_device_list.setAdapter(deviceAdapter);

        // Single selection: every flag is cleared and then only the tapped row is set, so the next
        // buttons find exactly that device.
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (DeviceBean bean : deviceitemsBeans) {
                    bean.setSelect(false);
                }
                DeviceBean currdimmer = deviceitemsBeans.get(position);
                currdimmer.setSelect(true);
                deviceitemsBeans.set(position, currdimmer);
                currselecctdimmer = currdimmer;
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the "connections" JSON. It starts from a copy of the full list plus every selected
     * row, with the chosen zone and subpage stamped on those rows. Only devices in the chosen zone
     * are converted, and they are grouped by did: "141" relay, "142" to "145" dimmer, "147" din
     * and "148" key_in. Any other did, such as "149", is left out. sid, beused, seq, connectionid
     * and intproxyid must hold integer strings, or parseInt throws.
     */
    private void setupUpdateDevicesAction() {
        List<DaliDeviceBean.Dimmer> relays = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> dimmers = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> key_ins = new LinkedList<>();
        List<DaliDeviceBean.Dimmer> dins = new LinkedList<>();

        List<DeviceBean> tempresultBeans = new ArrayList<>();
        tempresultBeans.addAll(alldeviceitemsBeans);

        // Example: with zone "5", a selected new "141" device gets zone 5 and lands in relays,
        // next to any existing zone-5 devices from the full list.
        for (DeviceBean currdimmer : deviceitemsBeans) {
            if (currdimmer.isSelect()) {
                currdimmer.setZoneid(Integer.parseInt(tempSelectzoneid));
                currdimmer.setSubpageid(Integer.parseInt(tempSelectsubpageid));
                tempresultBeans.add(currdimmer);
            }
        }

        for (DeviceBean deviceBean : tempresultBeans) {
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
                dimmer.setDali_level(0);
                dimmer.setSubpageid(deviceBean.getSubpageid());
                dimmer.setDriverid(deviceBean.getSequencedriverid());
                dimmer.setConnectionid(Integer.parseInt(deviceBean.getConnectionid()));
                dimmer.setIntproxyid(Integer.parseInt(deviceBean.getIntproxyid()));
                dimmer.setDid(deviceBean.getDid());
                dimmer.setChannel(deviceBean.getChannel());
                dimmer.setCommand(deviceBean.getCommand());
                // Memo is filled from the channel, the same value set just above.
                dimmer.setMemo(deviceBean.getChannel());
                // Info is copied only when non-empty, so an empty string never reaches the
                // payload.
                if (deviceBean.getInfo() != null) {
                    if (!((deviceBean.getInfo().length() == 0) || (deviceBean.getInfo().equals("")))) {
                        dimmer.setInfo(deviceBean.getInfo());
                    }
                }
                String did = deviceBean.getDid();
                if (did.equals("141")) {
                    relays.add(dimmer);
                } else if (did.equals("142") || did.equals("143") || did.equals("144") || did.equals("145")) {
                    dimmers.add(dimmer);
                } else if (did.equals("147")) {
                    dins.add(dimmer);
                } else if (did.equals("148")) {
                    key_ins.add(dimmer);
                }
            }
        }
        if (relays != null && relays.size() > 0) {
            daliDeviceBean.setRelay(relays);
        }
        if (dimmers != null && dimmers.size() > 0) {
            daliDeviceBean.setDimmer(dimmers);
        }
        if (dins != null && dins.size() > 0) {
            daliDeviceBean.setDin(dins);
        }
        if (key_ins != null && key_ins.size() > 0) {
            daliDeviceBean.setKey_in(key_ins);
        }
        String jsonString = gson.toJson(daliDeviceBean, DaliDeviceBean.class);
        Log.d("DaliDeviceBean", "jsonString 202601191618 000000000  222222222 = " + jsonString);
        bleconnectionjsonstr = jsonString;
    }

    /**
     * The progress dialog opens first, so each early return closes it again. A missing zone, a
     * missing subpage or an empty payload each stop here with their own toast.
     */
    private void requestZoneData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "updatedevicesv2";
        if ((tempSelectzoneid == null) || (tempSelectzoneid.equals("0")) || (tempSelectzoneid.length() == 0)) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
            return;
        }
        if ((tempSelectsubpageid == null) || (tempSelectsubpageid.equals("0")) || (tempSelectsubpageid.length() == 0)) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }
        setupUpdateDevicesAction();
        String connectionstr = bleconnectionjsonstr;
        if (connectionstr == null || connectionstr.length() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The token is the MD5 of the pipe-joined cmd, operation, sn and idcode. Only the
            // token goes into the request, not the raw string.
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = null;//MD5加密后的string

            token = MD5Utils.md5(data);
            // A ConcurrentSkipListMap keeps the keys sorted and rejects null values, so a null
            // field throws here and the catch below closes the dialog.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("sid", controllersBeans.get(0).getSid());
            map.put("zoneid", tempSelectzoneid);
            map.put("connections", connectionstr);
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map,
                    new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            DialogUtils.closeDialog();
                            String result = response.body().string();
                            Log.d("result", "result 20260114 11225541012254 = " + result);
                            // parseDevicesVerify posts its follow-up through the main looper, so
                            // it can run on whatever thread NetUtils calls back on.
                            parseDevicesVerify(result);
                        }

                        @Override
                        public void failed(Call call, IOException e) {
                            DialogUtils.closeDialog();
                            Log.d("TAG", "failed");
                        }
                    });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Turns a rooms reply into roomLists and picList. With code "0" and an object in data, each
     * room becomes a row whose classid is the room id and whose data is its name, and a last row
     * with classid "-1" carries the cust label. Images missing from the local cache are downloaded
     * from serverurl, and every non-empty URL becomes an unchecked PictureBean. A non-zero code
     * shows msg on the UI thread.
     */
    private void parseVerify(String string) {
        String msg;
        String data;
        String code;
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            msg = jsonObject1.getString("msg");
            code = jsonObject1.getString("code");

            if (code.equals("0")) {
                data = jsonObject1.getString("data");
                if (isJsonObject(data)) {
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    for (RoomBean.RoomsBean roomsBean : roomBean.getRooms()) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setClassid("-1");
                    deviceBean.setData(getString(R.string.cust));
                    deviceBean.setSelect(false);
                    roomLists.add(deviceBean);
                    JSONObject jsonObject2 = new JSONObject(data);
                    if (jsonObject2.has("serverurl")) {
                        // The base comes from the hosts.server system property, with a fixed
                        // default, and the reply's serverurl is appended to it.
                        serverurl = System.getProperty("hosts.server", "http://betaserver.example") + jsonObject2.getString("serverurl");
                        picList.clear();
                        for (RoomBean.ImagesBean imagesBean : roomBean.getImages()) {
                            if ((imagesBean.getUrl() != null) && (imagesBean.getUrl().length() > 0)) {
                                String path = imagesBean.getUrl();
                                if (!TextUtils.isEmpty(path)) {
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(path);
                                    if (bitmap == null) {
                                        LocalCacheUtils.downLoadBitmap(serverurl + imagesBean.getUrl());
                                    }
                                }
                                PictureBean pictureBean = new PictureBean();
                                pictureBean.setUrl(imagesBean.getUrl());
                                pictureBean.setCheck(false);
                                picList.add(pictureBean);
                            }
                        }
                    }
                }
            }
            Log.d("result", "result 20260114 11225541012254 = 222222");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!code.equals("0")) {
                        Toast.makeText(BLESystemDeviceListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text parses as a JSON object. Any exception during parsing gives
     * false.
     */
    public static boolean isJsonObject(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Shows a bottom list popup over basis and returns its "yes" view without a listener, so the
     * caller attaches the confirm action. Taps store the position into the point field chosen by
     * pageSet and mark the row in the adapter. The popup measures 500 x 300 dp in landscape and
     * full width x 350 dp in portrait. Each call replaces popupWindow.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, this, false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(seekAdapter);
        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText("选择");
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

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

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);// 取得焦点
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
        // A touch outside the popup dismisses it and is consumed.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from every room screen opened here. The two lists are cleared and
        // refilled in place, so the objects the adapter and setBack hold stay the same.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            roomitemsBeans.clear();
            serviceitemsBeans.clear();

            List<DeviceBean> temproomitemsBeans =
                    (List<DeviceBean>) data.getSerializableExtra("roomitemsBeans");
            roomitemsBeans.addAll(temproomitemsBeans);
            List<DeviceBean> tempallserviceitemsBeans =
                    (List<DeviceBean>) data.getSerializableExtra("allserviceitemsBeans");
            serviceitemsBeans.addAll(tempallserviceitemsBeans);

            // The flag arrives as a string. Boolean.parseBoolean returns false for null, so a
            // result without it still triggers the upload with the returned zone and subpage.
            boolean isupdateback = Boolean.parseBoolean(data.getStringExtra("isupdateback"));
            if (!isupdateback) {
                tempSelectzoneid = data.getStringExtra("zoneid");
                tempSelectsubpageid = data.getStringExtra("subpageid");
                requestZoneData();
            }
        } else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
            String name = data.getStringExtra("name");
            String type = data.getStringExtra("type");
            String address = data.getStringExtra("address");
            getDeviceDataAction(name, type, address);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one selected DeviceBean from a type label and a decimal address string and appends it
     * to deviceitemsBeans. The type label sets did, daliType, lane count, driver id, class id,
     * model and command prefix. An unknown label keeps the defaults: did "141", daliType 0, lane
     * 0, driver 0, class 11, with empty model and command.
     */
    private void getDeviceDataAction(String name, String type, String address) {
        int dalilane = 0;
        int driverid = 0;
        int classid = 11;
        int tempseq;
        int tempconnectionid;
        int tempintproxyid;
        String classidstr = "141";
        String aaModels = "";
        String command = "";
        String connectionid;
        String intproxyid;
        int daliType = 0;

        // address must be a decimal integer, and it is zero-padded to two digits for the command:
        // "3" gives "03".
        String tempAddress = String.format("%02d", Integer.parseInt(address));
        if (type.equals("开关")) {
            classidstr = "141";
            daliType = 7;
            dalilane = 1;
            driverid = 1;
            classid = 11;
            aaModels = "Light";
            command = "Relay" + tempAddress;
        } else if (type.equals("调光")) {
            classidstr = "142";
            daliType = 6;
            dalilane = 1;
            driverid = 2;
            classid = 11;
            aaModels = "Light";
            command = "Dimmer" + tempAddress;
        } else if (type.equals("双色温")) {
            classidstr = "144";
            daliType = 8;
            dalilane = 2;
            driverid = 4;
            classid = 11;
            aaModels = "Light";
            command = "COLOR" + tempAddress;
        } else if (type.equals("RGB")) {
            classidstr = "145";
            daliType = 9;
            dalilane = 3;
            driverid = 5;
            classid = 11;
            aaModels = "Light";
            command = "RGB" + tempAddress;
        } else if (type.equals("面板")) {
            classidstr = "148";
            daliType = 5;
            dalilane = 1;
            driverid = 8;
            classid = 5;
            aaModels = "Key-in";
            command = "Key-in" + tempAddress;
        } else if (type.equals("传感器")) {
            classidstr = "147";
            daliType = 13;
            dalilane = 1;
            driverid = 7;
            classid = 13;
            aaModels = "Security";
            command = "Din" + tempAddress;
        } else if (type.equals("窗帘")) {
            classidstr = "143";
            daliType = 12;
            dalilane = 1;
            driverid = 3;
            classid = 12;
            aaModels = "Blind";
            command = "Blind" + tempAddress;
        } else if (type.equals("灯组")) {
            classidstr = "149";
            daliType = 6;
            dalilane = 1;
            driverid = 2;
            classid = 11;
            aaModels = "Light";
            command = "Group" + tempAddress;
        }
        // Worked example for a dimmer ("调光") at address "3" with cloud sid "2". The command is
        // "Dimmer03" and seq = 3*1+1 = 4. Because daliType is not 7, intproxyid = 3+2701 = 2704.
        // connectionid = 7001000 + 2*10000000 + 2*2000 + 3 = 27005003.
        tempseq = (Integer.parseInt(address)) * dalilane + 1;
        String tempcloudsid = controllersBeans.get(0).getSid();
        // Only relays (daliType 7) use the 901 offset, so a relay at address 5 gets 906.
        if (daliType == 7) {
            tempintproxyid = (Integer.parseInt(address)) + 901;
        } else {
            tempintproxyid = (Integer.parseInt(address)) + 2701;
        }
        // Computed in int. A cloud sid of 215 or more goes past Integer.MAX_VALUE and wraps
        // around.
        tempconnectionid = 7001000 + (Integer.parseInt(tempcloudsid)) * 10000000 + driverid * 2000 + (Integer.parseInt(address));
        intproxyid = String.valueOf(tempintproxyid);
        connectionid = String.valueOf(tempconnectionid);
        String seq = String.valueOf(tempseq);
        DeviceBean dimmer = new DeviceBean();
        dimmer.setSequencedriverid(String.valueOf(driverid));
        dimmer.setClassid(String.valueOf(classid));
        dimmer.setModels(aaModels);
        dimmer.setDid(classidstr);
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
        // The channel keeps the unpadded address string. The address picker compares against this
        // decimal form.
        dimmer.setChannel(address);
        dimmer.setSelect(true);
        dimmer.setAddDevice(true);
        // pidAndmac stays set after a search, so devices added manually later also carry it as
        // info.
        if (pidAndmac != null) {
            if (!((pidAndmac.length() == 0) || (pidAndmac.equals("")))) {
                dimmer.setInfo(pidAndmac);
            }
        }
        deviceitemsBeans.add(dimmer);
    }

    /**
     * Rebuilds the full list from the upload reply, then returns to the caller. With code "0",
     * each of relay, dimmer, key-in and din that is present is read as a JSON array of devices.
     * Each device takes the name of the first room with the same zone id. Any other code, or a
     * JSON error, leaves the screen open.
     */
    private void parseDevicesVerify(String string) {
        String msg;
        String code;
        String relayData;
        String dimmerData;
        String keyInData;
        String dinData;
        List<String> listArr;

        try {
            JSONObject jsonObject1 = new JSONObject(string);
            msg = jsonObject1.getString("msg");
            code = jsonObject1.getString("code");
            if (code.equals("0")) {
                String tempdata1 = jsonObject1.getString("data");
                JSONObject pagedata = new JSONObject(tempdata1);
                String connections = pagedata.getString("connections");
                // Cleared before parsing, so an empty connections value returns an empty list.
                alldeviceitemsBeans.clear();
                if (!TextUtils.isEmpty(connections)) {
                    JSONObject connectdata = new JSONObject(connections);
                    if (!connectdata.has("relay")) {
                        relayData = "";
                    } else {
                        relayData = connectdata.getString("relay");
                    }
                    if (!connectdata.has("dimmer")) {
                        dimmerData = "";
                    } else {
                        dimmerData = connectdata.getString("dimmer");
                    }
                    if (!connectdata.has("key-in")) {
                        keyInData = "";
                    } else {
                        keyInData = connectdata.getString("key-in");
                    }
                    if (!connectdata.has("din")) {
                        dinData = "";
                    } else {
                        dinData = connectdata.getString("din");
                    }

                    listArr = new ArrayList<>();

                    if (!TextUtils.isEmpty(relayData)) {
                        listArr.add(relayData);
                    }
                    if (!TextUtils.isEmpty(dimmerData)) {
                        listArr.add(dimmerData);
                    }
                    if (!TextUtils.isEmpty(keyInData)) {
                        listArr.add(keyInData);
                    }
                    if (!TextUtils.isEmpty(dinData)) {
                        listArr.add(dinData);
                    }
                    List<DeviceBean> relays = new ArrayList<>();
                    List<DeviceBean> dimmers = new ArrayList<>();
                    List<DeviceBean> key_ins = new ArrayList<>();
                    List<DeviceBean> dins = new ArrayList<>();

                    for (int i = 0; i < listArr.size(); i++) {
                        String tempResult00 = listArr.get(i);
                        JSONArray tempjsonArray = new JSONArray(tempResult00);
                        for (int j = 0; j < tempjsonArray.length(); j++) {
                            String aaajsonString = tempjsonArray.getString(j);
                            DeviceBean dimmer = gson.fromJson(aaajsonString, DeviceBean.class);
                            for (DeviceBean aaroomBean : roomitemsBeans) {
                                if (aaroomBean.getZoneid() == dimmer.getZoneid()) {
                                    dimmer.setZonename(aaroomBean.getName());
                                    break;
                                }
                            }
                            // Grouped by class id, not by the key it came under: "11", "12", "5"
                            // and "13". Devices with any other class id are dropped.
                            String classid = dimmer.getClassid();
                            if (classid.equals("11")) {
                                relays.add(dimmer);
                            } else if (classid.equals("12")) {
                                dimmers.add(dimmer);
                            } else if (classid.equals("5")) {
                                key_ins.add(dimmer);
                            } else if (classid.equals("13")) {
                                dins.add(dimmer);
                            }

                        }
                    }

                    alldeviceitemsBeans.addAll(relays);
                    alldeviceitemsBeans.addAll(dimmers);
                    alldeviceitemsBeans.addAll(key_ins);
                    alldeviceitemsBeans.addAll(dins);
                }
                // The sort by channel decides the final order. Collections.sort is stable, so only
                // devices with equal channels keep the grouping order above.
                sortAscending(alldeviceitemsBeans);
                // The delayed setBack runs on the main thread whatever thread delivered the reply.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> setBack(), 500);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts the given list in place by channel, which must be an integer string, or parseInt
     * throws.
     */
    public void sortAscending(List<DeviceBean> relays) {
        Collections.sort(relays, new Comparator<DeviceBean>() {
            @Override
            public int compare(DeviceBean o1, DeviceBean o2) {
                // 将 channel 转换为整数进行比较
                return Integer.compare(Integer.parseInt(o1.getChannel()), Integer.parseInt(o2.getChannel()));
            }
        });
    }

    /**
     * Deletes the first selected device on the server. A reply with code "0" takes the user back
     * to the home screen; any other code shows its msg. CLEAR_TOP with SINGLE_TOP reuses an
     * existing home activity and closes everything above it.
     */
    private void requestDeleteDeviceData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        // When no row is selected this fresh bean is checked, so an id of 0 stops the request with
        // a toast.
        DeviceBean currentdeviceitemsBean = new DeviceBean();
        String models = "";
        for (DeviceBean serviceBean : deviceitemsBeans) {
            if (serviceBean.isSelect()) {
                models = serviceBean.getModels();
                currentdeviceitemsBean = serviceBean;
                break;
            }
        }
        if (currentdeviceitemsBean.getId() == 0) {
            DialogUtils.closeDialog();
            Toast.makeText(this, "数据不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        String cmd = "zone";
        String operation = "deletev2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = null;//MD5加密后的string

            token = MD5Utils.md5(data);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("rowindex", "3");
            map.put("type", String.valueOf(currentdeviceitemsBean.getType()));
            map.put("zoneid", String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("subpageid", String.valueOf(currentdeviceitemsBean.getSubpageid()));
            map.put("deviceid", String.valueOf(currentdeviceitemsBean.getId()));
            map.put("models", models);
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map,
                    new NetUtils.MyNetCall() {
                        @Override
                        public void success(Call call, Response response) throws IOException {
                            DialogUtils.closeDialog();
                            String result = response.body().string();
                            // The reply is checked before navigating. A non-zero code shows msg,
                            // and unparsable JSON shows a failure toast.
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.getString("code").equals("0")) {
                                    String msg = object.getString("msg");
                                    runOnUiThread(() -> Toast.makeText(BLESystemDeviceListActivity.this, msg, Toast.LENGTH_SHORT).show());
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> Toast.makeText(BLESystemDeviceListActivity.this, "删除失败", Toast.LENGTH_SHORT).show());
                                return;
                            }
                            Intent intent = new Intent(BLESystemDeviceListActivity.this, BLESystemHomeActivity.class);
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
        }
    }

    /**
     * Builds a hex frame and sends it through setDaliWithUdp. The frame is: two-digit sid of the
     * matching controller (the last match wins, empty if none), version "01", sequence deviceID,
     * cmd, content length, content. contentStr is hex, two characters per byte.
     */
    private void queryBridgeAction(String cmd, String contentStr) {
        String sidStr = "";
        for (int i = 0; i < controllersBeans.size(); i++) {
            if (controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())) {
                sidStr = String.format("%02d", Integer.parseInt(controllersBeans.get(i).getSid()));
            }
        }
        String versionStr = "01";
        String seq = deviceID;

        // The length is in bytes and written as 16 bits, low byte first. For 20 hex characters the
        // length is 10, which gives "000A" and is sent as "0A00". An empty content gives "0000",
        // so "02" with sid "03" makes "030101020000".
        int tempresult = contentStr.length() / 2;
        String hexStr = String.format("%04X", tempresult & 0xFFFF);
        String resultlength = hexStr.substring(2) + hexStr.substring(0, 2);
        SystemModel systemModel = new SystemModel();
        systemModel.setCategory("bluetooth");
        systemModel.setCommand(sidStr + versionStr + seq + cmd + resultlength + contentStr);
        systemModel.setModel("Scene");
        systemModel.setId("00");
        systemModel.setType("0");

        setDaliWithUdp(systemModel);
    }

    /**
     * Picks the last controller whose id matches the system's, or 0 if none does, and sends
     * through the first server's IP. Every reply goes to parseResult, and any exception is only
     * printed.
     */
    public void setDaliWithUdp(SystemModel systemModel) {
        try {
            int index = 0;
            for (int i = 0; i < controllersBeans.size(); i++) {
                if (controllersBeans.get(i).getControllersid().equals(systemBean.getControllersid())) {
                    index = i;
                }
            }
            ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, index,
                    systemModel, serversBeans.get(0).getIp(), systemModel.getCommand(), true, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            parseResult(result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads replies with the offsets of queryBridgeAction's frames: cmd at characters 6 to 8,
     * length at 8 to 12, content from 12, and status as the content's third byte (16 to 18). A
     * search runs "02", then "01", "03", a "10" report, the address picker, "11" and "12". UI work
     * is posted with runOnUiThread because the callback may arrive off the main thread.
     */
    private void parseResult(String result) {
        String cmd = result.substring(6, 8);
        String contentStr;
        switch (cmd) {
            // Bridge found: its address is saved, both once-guards are reset, and the first 10
            // content bytes are echoed back as "01".
            case "02":
                isReceiveUploadDevice = false;
                isReceiveAddDevice = false;
                bridgeAddress = result.substring(12, 16);
                contentStr = result.substring(12, 32);
                queryBridgeAction("01", contentStr);
                setupDeviceQueryStateAction("正在配置网桥");
                break;
            // With a "00" status, "03" is sent with the bridge address plus "3C".
            case "01":
                String statusStr1 = result.substring(16, 18);
                if (statusStr1.equals("00")) {
                    contentStr = bridgeAddress + "3C";
                    queryBridgeAction("03", contentStr);
                    setupDeviceQueryStateAction("正在搜索设备");
                }
                break;
            case "03":
                String statusStr2 = result.substring(16, 18);
                if (statusStr2.equals("00")) {
                    setupDeviceQueryStateAction("等待设备上报");
                }
                break;
            case "10":
                if (isReceiveUploadDevice)
                    return;
                isReceiveUploadDevice = true;
                // Takes bits 8 to 11 of the length field as res and keeps the first res-1 content
                // bytes. For length "0A0B", res = 0xA = 10, so characters 12 to 30, nine bytes,
                // become pidAndmac.
                String lengthHex = result.substring(8, 12);
                int num = Integer.parseInt(lengthHex, 16);
                int res = (num & 0x0F00) >> 8;

                pidAndmac = result.substring(12, (res - 1) * 2 + 12);
                contentStr = bridgeAddress;
                queryBridgeAction("04", contentStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupDeviceAddressAction();
                    }
                });
                break;
            case "11":
                String statusStr3 = result.substring(16, 18);
                if (statusStr3.equals("00")) {
                    setupDeviceQueryStateAction("添加成功");
                }
                break;
            // On a "00" status the first reply, once an address has been picked, adds a switch
            // device. Its address is decoded low byte first: "0300" becomes "0003", which is 3, so
            // the name ends in "03". A repeated reply or a missing address returns before the "12"
            // is sent again.
            case "12":
                String statusStr4 = result.substring(16, 18);
                if (statusStr4.equals("00")) {
                    if (isReceiveAddDevice)
                        return;
                    isReceiveAddDevice = true;
                    if (ble_device_address.equals(""))
                        return;
                    new Thread(() -> {
                        int tempDeviceres = Integer.parseInt(ble_device_address.substring(2) + ble_device_address.substring(0, 2), 16);
                        String name = "灯光" + String.format("%02d", tempDeviceres);
                        String type = "开关";
                        String deviceaddress = String.valueOf(tempDeviceres);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDeviceDataAction(name, type, deviceaddress);
                                deviceAdapter.notifyDataSetChanged();
                                ble_device_list.requestLayout();
                                ble_device_list.invalidate();
                                tv_start_name.setText("上报成功");
                                rd_scan.setState(false);
                                rl_radar_view.setVisibility(View.GONE);
                            }
                        });
                    }).start();
                }
                queryBridgeAction("12", ble_device_address);
                break;
        }
    }

    /**
     * Posts the status text to the UI thread, so it can be called from the UDP callback.
     */
    private void setupDeviceQueryStateAction(String statusStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_start_name.setText(statusStr);
            }
        });
    }

    /**
     * Sets a fixed address and, guarded like the "12" reply, adds a switch device decoded the same
     * way. It hides the radar one second later and then sends "12".
     */
    private void setupDeviceQueryAddressAction() {
        String statusStr = "3A00";
        ble_device_address = statusStr;
        if (isReceiveAddDevice)
            return;
        isReceiveAddDevice = true;
        if (statusStr.equals(""))
            return;
        new Thread(() -> {
            int tempDeviceres = Integer.parseInt(ble_device_address.substring(2) + ble_device_address.substring(0, 2), 16);
            String name = "灯光" + String.format("%02d", tempDeviceres);
            String type = "开关";
            String deviceaddress = String.valueOf(tempDeviceres);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDeviceDataAction(name, type, deviceaddress);
                    deviceAdapter.notifyDataSetChanged();
                    ble_device_list.requestLayout();
                    ble_device_list.invalidate();
                    tv_start_name.setText("上报成功");
                    Handler aahandler = new Handler(Looper.getMainLooper());
                    aahandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_radar_view.setVisibility(View.GONE);
                            rd_scan.setState(false);
                            tv_start_name.setText("");
                        }
                    }, 1000);
                }
            });
        }).start();
        queryBridgeAction("12", ble_device_address);
    }


    /**
     * Bottom picker for a device address made of two 0 to 255 values, high and low. The middle,
     * fifth and sixth pickers are hidden. Closing the picker hides the soft keyboard.
     */
    private void setupDeviceAddressAction() {
        View view = getWindow().getDecorView();
        EasyPopup easyPopup = EasyPopup.create()
                .setWidth(view.getWidth())
                .setContentView(this, R.layout.item_picker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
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
        number1 = String.valueOf(highByte);
        number3 = String.valueOf(lowByte);
        int min1 = 0;
        int max1 = 0;
        int min3 = 0;
        int max3 = 0;

        min1 = 0;
        max1 = 255;

        min3 = 0;
        max3 = 255;
        NumberPicker number_2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        number_2.setMinValue(min1);
        number_2.setMaxValue(max1);
        number_2.setValue(highByte);
        number_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker number_3 = easyPopup.getContentView().findViewById(R.id.picker_3);

        number_3.setDisplayedValues(new String[]{"/"});
        number_3.setVisibility(View.GONE);
        NumberPicker number_4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        number_4.setMinValue(min3);
        number_4.setMaxValue(max3);
        number_4.setValue(lowByte);
        number_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker number_6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker number_5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        number_5.setVisibility(View.GONE);
        number_6.setVisibility(View.GONE);
        TextView tv_title = easyPopup.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("地址选择");

        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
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

                if ((number1 == null) || (number3 == null)) {
                    easyPopup.dismiss();
                } else {
                    // Combines high and low as hex: 1 and 2 give "0102", which is 258. That value
                    // is compared with the decimal channels of stored devices.
                    long decLong = Long.parseLong(String.format("%02x", Integer.parseInt(number1))
                            + String.format("%02x", Integer.parseInt(number3)), 16);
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
                    // A new address closes the picker and sends "11" with the address low byte
                    // first ("0201"), then pidAndmac and the fixed key. A duplicate address keeps
                    // the picker open with a toast.
                    if (!isExistAddress) {
                        easyPopup.dismiss();
                        ble_device_address = String.format("%02x", Integer.parseInt(number3)) + String.format("%02x", Integer.parseInt(number1));
                        String keyStr = "1112131415161718191A1B1C1D1E1F20";
                        String contentStr = ble_device_address + pidAndmac + keyStr;
                        queryBridgeAction("11", contentStr);
                    } else {
                        Toast.makeText(BLESystemDeviceListActivity.this, "地址重复，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                }
                // Both values return to "0" after every confirm, whatever the outcome.
                number1 = "0";
                number3 = "0";
            }
        });
    }

    /**
     * Drop-down menu under the add button with two entries. Manual add opens
     * BLESystemAddDeviceActivity with request code 2. Search shows the radar and sends "02" with
     * empty content. The third entry is hidden, and a touch outside closes the menu.
     */
    private void showBleMenu() {
        View menuView = View.inflate(this, R.layout.btooth_set_menu, null);
        TextView menu1 = menuView.findViewById(R.id.dali_menu1);
        menu1.setText("手动添加");
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blemenuPopup.dismiss();
                Intent intent = new Intent(BLESystemDeviceListActivity.this, BLESystemAddDeviceActivity.class);
                intent.putExtra("isEditType", isEditType);
                intent.putExtra("isActionType", isActionType);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("curClasses", new ClassesBean());
                intent.putExtra("isAddService", false);
                intent.putExtra("isService", false);
                startActivityForResult(intent, 2);
            }
        });
        TextView menu3 = menuView.findViewById(R.id.dali_menu3);
        menu3.setText("搜索添加");
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blemenuPopup.dismiss();
                rl_radar_view.setVisibility(View.VISIBLE);
                rd_scan.setState(true);
                tv_start_name.setText("正在查询网桥");
                queryBridgeAction("02", "");
            }
        });
        TextView menu2 = menuView.findViewById(R.id.dali_menu2);
        menu2.setVisibility(View.GONE);
        blemenuPopup = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        blemenuPopup.setContentView(menuView);
        blemenuPopup.setFocusable(true);// 取得焦点
        blemenuPopup.setOutsideTouchable(true);

        blemenuPopup.setClippingEnabled(true);
        blemenuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        blemenuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        blemenuPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    blemenuPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Offsets are raw pixels: x is the screen width minus 40, y is 210, with END gravity.
        blemenuPopup.showAsDropDown(ble_addlist_add, screenWidth - 40, 210, Gravity.END);
    }
}
