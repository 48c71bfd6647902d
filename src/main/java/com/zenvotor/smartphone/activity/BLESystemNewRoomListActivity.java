/*
 * Shows a controller's rooms as a two-column grid where one room can be checked, and uses the
 * chosen room to drive the next step of a room or class edit flow. onCreate reads the launch
 * extras and then fires two asynchronous requests. The first returns rooms with their classes:
 * parseVerify flattens them into roomitemsBeans and serviceitemsBeans, and initRoomData copies the
 * rooms into zonesBeans, the list the grid adapter shows. The second returns preset room names and
 * room pictures for the add/edit sheet. The next button sends the checked room to room deletion, a
 * class list, a class-add screen or a rename screen, and results from those screens come back
 * through onActivityResult to requestServiceData. Every server call posts a key-sorted parameter
 * map whose token is the MD5 of a cmd, operation, sn and idcode string.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.ZoneAdapter;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLESystemNewRoomListActivity extends AppCompatActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * has returned.
     */
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;

    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;

    @BindView(R.id.ble_room_list)
    RecyclerView ble_room_list;

    @BindView(R.id.ble_room_tips)
    TextView ble_room_tips;

    @BindView(R.id.ble_roomlist_tips)
    TextView ble_roomlist_tips;


    @BindView(R.id.ble_room_add)
    TextView ble_room_add;

    private DeviceBean currentdeviceitemsBean; //移动设备
    private DeviceBean currselecctdimmer; //当前选中的调光设置
    /**
     * Device list handed in by the caller only for action types 0 and 3; it is forwarded unchanged
     * to the class list screen.
     */
    private List<DeviceBean> alldeviceitemsBeans = new ArrayList<DeviceBean>();
    /**
     * Room being edited, found by zoneid when a card's edit icon is tapped; the edit sheet, the
     * rename request and the delete confirmation all read it.
     */
    private DeviceBean currentroomdevicebean;
    /**
     * Mode flags copied from the launch extras by getData; together they choose the labels in
     * onCreate and the target screen in setBleDeviceNextAction.
     */
    private int isEditType = 0;
    private int isActionType;

    private String addclassid = ""; //应用分类
    private boolean isAddDevice;
    private boolean isMoveDevice = false;

    /**
     * True while the sheet works on an existing room; requestAddZoneData picks updatezone over
     * addroomv2 from it and then adds the room id.
     */
    private boolean isRoomEdit = false;
    /**
     * Name typed in the sheet, stored just before requestAddZoneData sends it as the name field.
     */
    private String roomName = "";
    /**
     * Preset room names from getroomv2, followed by one custom entry whose classid is -1;
     * showElseDataList lists them and setAddZone reads the chosen one.
     */
    private List<DeviceBean> roomLists = new LinkedList<>();

    private String TAG = "BLESystemRoomListActivity";
    /**
     * Rooms parsed from the zone reply in server order; initRoomData derives the grid entries from
     * it, and card edits look rooms up here by zoneid.
     */
    private List<DeviceBean> roomitemsBeans = new ArrayList<DeviceBean>();
    /**
     * Classes of all rooms in one flat list, each carrying its room's zoneid; it is used to test
     * whether a room has any class and is forwarded to the class list screen.
     */
    private List<DeviceBean> serviceitemsBeans = new ArrayList<DeviceBean>();
    private ZoneAdapter zoneAdapter;
    private SystemBean systemBean;
    /**
     * Room pictures from getroomv2; the check flag marks the one chosen in the sheet, and each URL
     * is appended to the server base when its image is downloaded.
     */
    private List<PictureBean> picList = new ArrayList<>();
    private int zoneId = -1;
    private String serverurl = "";

    private String lang = "cn";
    private String idcode = "";
    private String clientsid = "";

    /**
     * Controllers stored for this system's clientsid; most requests send the controllersid of the
     * first one, so they need at least one entry.
     */
    public List<ControllersBean> controllersBeans;
    private PictureChooseAdapter pictureChooseAdapter;
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);

    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private HttpUrl httpUrl;
    /**
     * Classes searched by subpageid when requestServiceData deletes or renames a class.
     */
    private List<ClassesBean> currentClasses = new ArrayList<>();
    private ZonesBean zonesBean;
    /**
     * Parsed getroomv2 data holding the preset rooms and the image list.
     */
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private View zoneView;
    private PopupWindow zoneWindow;
    /**
     * URL of the picture chosen in the sheet; sent as pic, and also as icon when a room is
     * renamed.
     */
    private String pic = "";
    private View popupView;
    /**
     * The list popup from showElseDataList, kept in a field so its own cancel button, touch
     * interceptor and the caller's confirm action can dismiss it.
     */
    public PopupWindow popupWindow;

    private List<LimitBean> limitBeans = new LinkedList<>();
    /**
     * pageSet selects which of point1, point2 or point3 receives the row index tapped in
     * showElseDataList; setAddZone sets pageSet to 0 and reads point3.
     */
    public int pageSet = 0;
    public int point1 = 0;
    public int point2 = 0;
    public int point3 = 0;
    private Handler tipsHandler = new Handler();
    /**
     * alert holds the last dialog built by showDialogcustom, so a confirm handler attached by the
     * caller can dismiss it.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private View view_custom;
    /**
     * Built in getData with pretty printing; used for the move payload and for parsing RoomBean.
     */
    private Gson gson;
    /**
     * Target class for a device move; requestMoveDevicesData sends its models and subpageid and
     * then copies the subpageid onto the moved device.
     */
    private ClassesBean curClasses;
    /**
     * Grid entries shown by zoneAdapter. The adapter holds this same list, so it is cleared and
     * refilled in place and never replaced.
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    /**
     * Returns rooms and classes to the caller, plus the moved device in move mode. In the
     * add-without-move case setResult is not called, so the caller gets the default canceled
     * result and none of these extras, only the update flag placed on an intent that is not
     * delivered.
     */
    @OnClick(R.id.ble_back)
    public void setBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
        returnIntent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
        if (isMoveDevice) {
            returnIntent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
        }

        if(isAddDevice && !isMoveDevice){
            returnIntent.putExtra("isupdateback", true);
        }else{
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    /**
     * Previous step: closes this screen without setting a result, so the caller sees a canceled
     * result.
     */
    @OnClick(R.id.ble_savedevice_pre)
    public void setBlesavedevicepreAction() {
        finish();
    }

    /**
     * Routes the checked room to the next step. A zoneid left at "0" means no card is checked.
     * Example: with isEditType 2 and isActionType 2 the delete test fails, the action type is in
     * the set, the inner test holds, and the class-add screen opens for that zoneid. With
     * isEditType 0 and isActionType 2 the inner test fails, and the class list opens only if
     * serviceitemsBeans holds a class with that zoneid. isActionType 1 with isEditType 1 falls
     * through to the rename screen.
     */
    @OnClick(R.id.ble_savedevice_next)
    public void setBleDeviceNextAction() {
        String aaZoneid = "0";
        String aaZonename = "";

        if(zonesBeans == null) {
            Toast.makeText(this, "房间数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan stops at the first checked room; the grid's item click handler keeps at most
        // one room checked.
        if (zonesBeans.size() > 0) {
            for (ZonesBean aazonesBean : zonesBeans) {
                if (aazonesBean.isChecked()) {
                    aaZoneid = aazonesBean.getZoneid();
                    aaZonename = aazonesBean.getName();
                    break;
                }
            }
            if(aaZoneid.equals("0")) {
                Toast.makeText(this,"请选择房间", Toast.LENGTH_SHORT).show();
                return;
            }

            //移动设备
            if(isMoveDevice) {
                requestMoveDevicesData();
                return ;
            }

            if(isActionType == 1 && isEditType == 0) { //删除房间
                requestDeleteData(aaZoneid);
                return;
            }

            if(isActionType == 2 || isActionType == 0 || isActionType == 3) { //添加应用或选择应用
                // Holds only for isActionType 2 combined with an isEditType other than 0 or 1.
                if(isEditType != 0 && isEditType != 1 && isActionType != 0 && isActionType != 3) { //添加分类
                    // All three child screens use request code 1, so onActivityResult handles
                    // their results the same way.
                    Intent intent = new Intent(BLESystemNewRoomListActivity.this, BLESystemAddDeviceActivity.class);
                    intent.putExtra("isEditType", -1);
                    intent.putExtra("isActionType", -1);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("curClasses", new ClassesBean());
                    intent.putExtra("isAddService", true);
                    intent.putExtra("isService", true);
                    intent.putExtra("addclassid", "100000");
                    intent.putExtra("zoneid",aaZoneid);
                    startActivityForResult(intent, 1);
                } else {
                    // A room qualifies for the class list only if at least one flattened class
                    // carries its zoneid. The zoneid strings are built from ints in initRoomData,
                    // so parseInt succeeds on them.
                    boolean isExistService =false;
                    for (DeviceBean aaServiceBean: serviceitemsBeans) { //如果存在分类
                        if(aaServiceBean.getZoneid() == Integer.parseInt(aaZoneid)) {
                            isExistService = true;
                            break;
                        }
                    }

                    if(!isExistService) {
                        Toast.makeText(this, "当前房间无分类，请添加分类", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(BLESystemNewRoomListActivity.this, BLESystemServiceListActivity.class);
                        intent.putExtra("isEditType", isEditType);
                        intent.putExtra("isActionType", isActionType);
                        intent.putExtra("systemBean", systemBean);
                        intent.putExtra("serviceitemsBeans", (Serializable) serviceitemsBeans);
                        intent.putExtra("zoneid",aaZoneid);
                        intent.putExtra("zonename",aaZonename);
                        // Action types 0 and 3 also forward the device list and the selected
                        // device that were given at launch.
                        if (isActionType == 0 || isActionType == 3) {
                            intent.putExtra("deviceitemsBeans", (Serializable) alldeviceitemsBeans);
                            intent.putExtra("currentdeviceitemsBeans", currselecctdimmer);
                        }
                        startActivityForResult(intent, 1);
                    }
                }
            } else { //重命名房间

                //编辑房间
                Intent intent = new Intent(BLESystemNewRoomListActivity.this,BLESystemRoomEditnameActivity.class);
                intent.putExtra("isEditType", isEditType);
                intent.putExtra("isActionType", isActionType);
                intent.putExtra("systemBean", systemBean);
                intent.putExtra("picList", (Serializable) picList);
                intent.putExtra("zoneid",aaZoneid);
                intent.putExtra("zonename",aaZonename);
                startActivityForResult(intent, 1);
            }
        } else {
            Toast.makeText(this, "房间数据为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the sheet in add mode with no picture chosen yet; setAddZone then defaults pic to the
     * first listed picture when there is one.
     */
    @OnClick(R.id.ble_room_add)
    public void setBle_room_addAction() {
        isRoomEdit = false;
        pic = "";
        setAddZone();
    }

    /**
     * getData must run first, because both requests read systemBean, httpUrl, idcode and
     * controllersBeans. The requests are asynchronous, so initRoomData here sees only the
     * roomitemsBeans that getData has just cleared and leaves the grid empty. The grid fills once
     * the zone reply is parsed and the adapter is notified.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_newroom_list);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        getData();

        requestZoneData();

        requestRoomData();

        initRoomData();

        if(isAddDevice) {
            if(isMoveDevice) {
                ble_savedevice_next.setText("移动");
            } else {
                ble_savedevice_next.setText("下一步");
            }
            // The add-room button is hidden in every branch, so rooms are added only through flows
            // that call setAddZone directly.
            ble_room_add.setVisibility(View.GONE);
            ble_roomlist_tips.setText("选择房间和分类");
            ble_room_tips.setText("选择房间");
        } else {
            ble_room_add.setVisibility(View.GONE);
            if(isEditType == 0) { //1：房间，2：应用分类；0：删除或插入；
                if(isActionType == 2) {
                    ble_roomlist_tips.setText("房间列表");
                    ble_savedevice_next.setText("下一步\n分类列表");
                }else{
                    ble_roomlist_tips.setText("删除房间");
                    ble_savedevice_next.setText("完成");
                }
            } else if (isEditType == 1){ //编辑房间
                if(isActionType == 2) {
                    ble_roomlist_tips.setText("房间列表");
                    ble_savedevice_next.setText("下一步\n分类列表");
                }else{
                    ble_roomlist_tips.setText("编辑房间");
                }
            }else { //编辑分类
                if(isActionType == 2) {
                    ble_roomlist_tips.setText("房间列表");
                    ble_savedevice_next.setText("下一步\n添加分类");
                }else if(isActionType == 0){
                    ble_roomlist_tips.setText("房间列表");
                    ble_savedevice_pre.setText("上一步\n设备列表");
                    ble_savedevice_next.setText("下一步\n选择分类");
                }else if(isActionType == 3){
                    ble_roomlist_tips.setText("房间列表");
                    ble_savedevice_pre.setText("上一步\n灯组列表");
                    ble_savedevice_next.setText("下一步\n选择分类");
                }
            }
            ble_room_tips.setText("请选择房间");
        }


        // Two-column vertical grid over zonesBeans, which the adapter shares by reference.
        zoneAdapter = new ZoneAdapter(R.layout.item_model, zonesBeans, this);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ble_room_list.setLayoutManager(layoutManager);
        ble_room_list.setAdapter(zoneAdapter);

        // Single choice: every entry is unchecked before the tapped one is checked, so
        // setBleDeviceNextAction finds at most one checked room. The copy through tempRoomBeans
        // keeps the same objects in the same order.
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setServiceViews(false);
                List<ZonesBean> tempRoomBeans = new ArrayList<ZonesBean>();
                for (ZonesBean aazonesBean : zonesBeans) {
                    aazonesBean.setChecked(false);
                    tempRoomBeans.add(aazonesBean);
                }
                zonesBeans.clear();
                zonesBeans.addAll(tempRoomBeans);

                // zonesBean keeps the tapped room. Device move, class add and the refresh after a
                // class change all read their target room from it.
                zonesBean = zonesBeans.get(position);
                zonesBean.setChecked(true);
                zonesBeans.set(position, zonesBean);

                initServiceData(Integer.parseInt(zonesBean.getZoneid()));

                zoneAdapter.notifyDataSetChanged();
            }
        });

        // Only the edit icon is registered as a clickable child below, so no other id is expected
        // here; the default branch throws for any other id.
        zoneAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    case R.id.iv_check: //编辑房间
                        isRoomEdit = true;
                        // The adapter position indexes zonesBeans, so the room is looked up in
                        // roomitemsBeans by its zoneid; initRoomData skips rooms whose zoneid is 0.
                        String aaEditZoneid = zonesBeans.get(position).getZoneid();
                        for (DeviceBean aaRoomBean : roomitemsBeans) {
                            if (String.valueOf(aaRoomBean.getZoneid()).equals(aaEditZoneid)) {
                                currentroomdevicebean = aaRoomBean;
                                break;
                            }
                        }
                        setAddZone();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });

        // The empty call registers nothing; the second call registers the edit icon that the child
        // click handler expects.
        zoneAdapter.addChildClickViewIds();
        zoneAdapter.addChildClickViewIds(R.id.iv_check);

    }

    private void setServiceViews(boolean isHidden) {
        if(!isHidden) {
            if (isAddDevice) {
                addclassid.equals("0");
            }
        }
    }

    //获取房间数据
    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        isAddDevice = false;
        isMoveDevice = false;
        isActionType = (int) intent.getExtras().get("isActionType");
        isEditType = (int) intent.getExtras().get("isEditType");
        // The device list and the selected device are only read for action types 0 and 3, the same
        // types that forward them onward.
        if(isActionType == 0 || isActionType == 3) {
            alldeviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("deviceitemsBeans");
            currselecctdimmer = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
        }

        // HttpUrl is built from the stored server entries; each request posts to SERVER_URL2
        // combined with its URL3.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        // Language comes from shared preferences with cn as the default and is sent as lang.
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        roomitemsBeans.clear();
        gson = new GsonBuilder().setPrettyPrinting().create();
    }

    //后台接口获取添加房间数据，状态重置为未选中
    private void initRoomData() {
        zonesBeans.clear();
        if (roomitemsBeans != null && roomitemsBeans.size() > 0) {
            for (DeviceBean roomdevicebean : roomitemsBeans) {
                if(roomdevicebean.getZoneid() != 0) {
                    int index = roomitemsBeans.indexOf(roomdevicebean);
                    ZonesBean zonesBean = new ZonesBean();
                    zonesBean.setPic(roomdevicebean.getPic());
                    zonesBean.setIcon(roomdevicebean.getIcon());
                    zonesBean.setName(roomdevicebean.getName());
                    zonesBean.setZoneid(String.valueOf(roomdevicebean.getZoneid()));
                    zonesBean.setChecked(false);
                    zonesBean.setBLEtool(true);
                    zonesBean.setBLENewEdit(true);

                    zonesBeans.add(zonesBean);
                }
            }
        }
    }

    private void initServiceData(int zoneid) {
    }

    /**
     * Builds and shows the bottom sheet for adding a room or, when isRoomEdit is set, editing
     * currentroomdevicebean. The guard stops a second sheet from opening while one is showing.
     * Save leads to requestAddZoneData, and delete leads through a confirm dialog to
     * requestDeleteData.
     */
    private void setAddZone() {
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left= zoneView.findViewById(R.id.iv_left);
            TextView tv_right= zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon= zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);
            TextView tv_tips = zoneView.findViewById(R.id.tv_tips);
            RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout layout = zoneView.findViewById(R.id.ll_icon_view);
            // The free-text name row stays hidden until the custom entry with classid -1 is chosen
            // from the preset list.
            rl_zone_name.setVisibility(View.GONE);
            TextView tv_ble_roomdelete= zoneView.findViewById(R.id.tv_ble_roomdelete);
            if (isRoomEdit) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText("编辑房间");
                et_zone_fixed.setText(currentroomdevicebean.getName());
                et_zone_name.setText(currentroomdevicebean.getName());
                // The room's picture is found by URL. If several entries match, the last index
                // wins; if none matches, all stay unchecked.
                int picIndex = -1;
                for (PictureBean bean : picList) {
                    if (bean.getUrl().equals(currentroomdevicebean.getPic())) {
                        picIndex = picList.indexOf(bean);
                    }
                    bean.setCheck(false);
                }
                if (picIndex != -1) {
                    picList.get(picIndex).setCheck(true);
                }

                tv_ble_roomdelete.setVisibility(View.VISIBLE);

                tv_right.setText("保存");

                tv_ble_roomdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showDialogcustom returns only the confirm button, so the delete action
                        // is attached here. That action closes the sheet and the dialog before
                        // sending the delete for the room being edited.
                        TextView mSure = showDialogcustom(getString(R.string.tips), "是否确定删除房间", getString(R.string.sure), getString(R.string.cancel_no));
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zoneWindow.dismiss();
                                zoneId = -1;
                                isRoomEdit = false;
                                alert.dismiss();
                                requestDeleteData(String.valueOf(currentroomdevicebean.getZoneid()));
                            }
                        });
                    }
                });
            } else {
                for (PictureBean aaPictureBean : picList) {
                    aaPictureBean.setCheck(false);
                }
                tv_tips.setText("添加房间");
                tv_ble_roomdelete.setVisibility(View.GONE);
                tv_right.setText("添加");
            }
            // Tapping the fixed name field opens the preset list with pageSet 0, so a tapped row
            // is stored in point3. Confirm copies that row's name into both fields. If no row was
            // tapped, point3 still holds its earlier value, which is 0 at first.
            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pageSet = 0;
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                                et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());
                            if(roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
            // The back arrow closes the sheet and hides the keyboard if it is active.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });
            // Save needs a non-empty name; roomName is set before requestAddZoneData reads it
            // together with pic and isRoomEdit.
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (et_zone_name.getText().toString() != null
                                && et_zone_name.getText().toString().length() > 0) {
                            zoneWindow.dismiss();
                            roomName = et_zone_name.getText().toString();
                            requestAddZoneData();
                            zoneId = -1;
                        } else {
                            Toast.makeText(BLESystemNewRoomListActivity.this,
                                    getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                        }
                }
            });
            // Three-column grid of picList for choosing the room picture.
            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(BLESystemNewRoomListActivity.this, 3);
            // A new room defaults to the first listed image; an edited room keeps its current
            // picture until a grid tap sets another.
            if (isRoomEdit) {
                pic = currentroomdevicebean.getPic();
            } else if (!picList.isEmpty()) {
                pic = picList.get(0).getUrl();
            }
            rv_zone_icon.setLayoutManager(gridLayoutManager);
            rv_zone_icon.setAdapter(pictureChooseAdapter);
            // A tap moves the single check mark to the tapped picture and stores its URL in pic.
            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (PictureBean bean : picList) {
                        bean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    pic = picList.get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });
            // Pull-to-refresh serves as a swipe-down close: once the pull reaches the header
            // height, onRefresh dismisses the sheet.
            SmartRefreshLayout smartRefreshLayout = zoneView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150F);
            smartRefreshLayout.setHeaderTriggerRate(1F); //1倍高度开始触发
            smartRefreshLayout.setReboundDuration(10);   //回弹动画时长为10毫秒
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });
            // In landscape the sheet is 700dp wide; otherwise it fills the screen.
            if (getResources().getConfiguration().orientation == 2) { //横屏
                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            zoneWindow.setContentView(zoneView);
            // Focusable lets the name field take keyboard input. Because the window is
            // outside-touchable, touches outside it arrive as ACTION_OUTSIDE and the interceptor
            // below closes the sheet.
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop); // 设置弹出动画
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); // 解决遮挡键盘
            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows a bottom list popup over basis and returns its confirm button with no listener, so the
     * caller decides what confirm does. A row tap only records its position in point1, point2 or
     * point3, chosen by pageSet, and passes it to the adapter. Cancel just closes the popup. Each
     * call creates a new popupWindow and overwrites the field.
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
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // pageSet 1 writes point1, pageSet 2 writes point2, and any other value, including
                // the 0 that setAddZone sets, writes point3.
                if(pageSet == 1){
                    point1 = position;
                }else {
                    if(pageSet == 2){
                        point2 = position;
                    }else{
                        point3 = position;
                    }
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
        // Landscape gives a 500 by 300 dp popup; otherwise it is full width and 350 dp high.
        if (getResources().getConfiguration().orientation == 2) { //横屏
            popupWindow = new PopupWindow(CommonUtils.dip2px(this, 500), CommonUtils.dip2px(this, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 350));
        }
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select); // 设置弹出动画
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); // 解决遮挡键盘
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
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
     * 获取房间数据
     */
    private void requestZoneData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "getdevicesv2";
        try {
            // sn and idcode enter only the token; they are not posted as fields.
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);
            String lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");

            // 准备参数
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("sid", "1");
            map.put("controllersid" ,systemBean.getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    // The body is read once in the callback, then parsed on the main thread, where
                    // the lists and the adapter are touched.
                    String result = response.body().string();
                    runOnUiThread(() -> parseVerify(result));
                }

                @Override
                public void failed(Call call, IOException e) {
                    // 请求失败，这里进行失败的处理
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                    runOnUiThread(() -> Toast.makeText(BLESystemNewRoomListActivity.this,
                            "获取房间数据失败", Toast.LENGTH_SHORT).show());
                }
            });
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * 处理房间数据
     */
    private void parseVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            // msg and code must both exist, or JSONException ends parsing before either list
            // changes.
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if(code.equals("3")) {
                String data = jsonObject1.getString("data");
                JSONObject jsonObject2 = new JSONObject(data);
                //房间数据
                String zonedata = jsonObject2.getString("zones");
                JSONArray jsonArray1 = new JSONArray(zonedata);


                roomitemsBeans.clear();
                serviceitemsBeans.clear();
                for(int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                    String name = jsonObject5.getString("name");
                    String zoneid = jsonObject5.getString("zoneid");
                    String pic = jsonObject5.getString("pic");
                    String icon = jsonObject5.getString("icon");
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setName(name);
                    deviceBean.setZoneid(Integer.parseInt(zoneid));
                    deviceBean.setPic(pic);
                    deviceBean.setIcon(icon);
                    deviceBean.setSelect(false);
                    roomitemsBeans.add(deviceBean);

                    // classes must be a JSON array; an empty array adds no class beans for that
                    // room.
                    String classesStr = jsonObject5.getString("classes");
                    JSONArray classesArray = new JSONArray(classesStr);

                    for (int m = 0; m < classesArray.length(); m++) {

                        JSONObject classObject = classesArray.getJSONObject(m);
                        String classname = classObject.getString("name");
                        String classsubpageid = classObject.getString("subpageid");
                        String classesid = classObject.getString("classesid");
                        String classzoneid = classObject.getString("zoneid");
                        String models = classObject.getString("models");
                        DeviceBean classdeviceBean = new DeviceBean();
                        classdeviceBean.setModels(models);
                        classdeviceBean.setName(classname);
                        classdeviceBean.setZoneid(Integer.parseInt(classzoneid));
                        classdeviceBean.setClassid(classesid);
                        classdeviceBean.setSubpageid(Integer.parseInt(classsubpageid));
                        serviceitemsBeans.add(classdeviceBean);
                    }
                }
            }

            Log.d("result", "result 20260114 11225541012254 = " + "222222");

            initRoomData();

            initServiceData(0);

            // The adapter refresh is posted to the main thread after both lists and zonesBeans
            // have been rebuilt.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    zoneAdapter.notifyDataSetChanged();
                }
            });

        } catch (JSONException e) {
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }

    /**
     * True when content parses as a JSON object; any exception, for example from an array or plain
     * text, gives false.
     */
    public static boolean isJsonObject(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 新增房间; from the edit sheet (isRoomEdit) renames the room and sets its picture instead
     */
    private void requestAddZoneData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = isRoomEdit ? "updatezone" : "addroomv2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            // Needs at least one stored controller; an exception while building the map is caught
            // below, which only closes the dialog.
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("name", roomName);
            map.put("pic", pic);
            // Edit mode adds the room id and sends the chosen picture as both pic and icon.
            if (isRoomEdit) {
                map.put("zoneid", String.valueOf(currentroomdevicebean.getZoneid()));
                map.put("icon", pic);
            }
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,  map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result", "result 20260116 11225541012254 = " + result);
                    parseRoomVerify(result);
                    // zonesBean stays null until a grid card has been tapped, and in that case no
                    // room is checked again.
                    if(zonesBean != null) {
                        for (ZonesBean aazonesBean : zonesBeans) {
                            if (TextUtils.equals(aazonesBean.getZoneid(), zonesBean.getZoneid())) {
                                aazonesBean.setChecked(true);
                            } else {
                                aazonesBean.setChecked(false);
                            }
                        }
                        initServiceData(Integer.parseInt(zonesBean.getZoneid()));

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() ->
                                zoneAdapter.notifyDataSetChanged(), 300);
                    }
                }
                @Override
                public void failed(Call call, IOException e) {
                    // 请求失败，这里进行失败的处理
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }

    }

    /**
     * Same parsing as parseVerify, but for replies whose success code is "0". With any other code
     * nothing changes and the grid is not refreshed; malformed JSON is only printed.
     */
    private void parseRoomVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if(code.equals("0")) {
                String tempdata = jsonObject1.getString("data");
                JSONObject jsonObject2 = new JSONObject(tempdata);
                //房间数据
                String data = jsonObject2.getString("zones");
                JSONArray jsonArray1 = new JSONArray(data);


                roomitemsBeans.clear();
                serviceitemsBeans.clear();
                for(int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                    String name = jsonObject5.getString("name");
                    String zoneid = jsonObject5.getString("zoneid");
                    String pic = jsonObject5.getString("pic");
                    String icon = jsonObject5.getString("icon");
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setName(name);
                    deviceBean.setZoneid(Integer.parseInt(zoneid));
                    deviceBean.setPic(pic);
                    deviceBean.setIcon(icon);
                    deviceBean.setSelect(false);
                    roomitemsBeans.add(deviceBean);

                    String classesStr = jsonObject5.getString("classes");
                    JSONArray classesArray = new JSONArray(classesStr);

                    for (int m = 0; m < classesArray.length(); m++) {

                        JSONObject classObject = classesArray.getJSONObject(m);
                        String classname = classObject.getString("name");
                        String classsubpageid = classObject.getString("subpageid");
                        String classesid = classObject.getString("classesid");
                        String classzoneid = classObject.getString("zoneid");
                        String models = classObject.getString("models");

                        DeviceBean classdeviceBean = new DeviceBean();
                        classdeviceBean.setModels(models);
                        classdeviceBean.setName(classname);
                        classdeviceBean.setZoneid(Integer.parseInt(classzoneid));
                        classdeviceBean.setClassid(classesid);
                        classdeviceBean.setSubpageid(Integer.parseInt(classsubpageid));
                        serviceitemsBeans.add(classdeviceBean);
                    }
                }

                initRoomData();

                initServiceData(0);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zoneAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a whole room by zoneid with operation deletev2, sending rowindex 1 with subpageid
     * and deviceid 0. requestServiceData uses the same operation name with rowindex 2 and a
     * class's subpageid.
     */
    private void requestDeleteData(String selectZAoneid) {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "deletev2";
        // An empty id means no room has been chosen, so no request is sent and the progress dialog
        // is closed.
        if(selectZAoneid.equals("")) {
            DialogUtils.closeDialog();
            return;
        }

        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            // 准备参数
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang",  lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("rowindex", "1");
            map.put("type", "0");
            map.put("zoneid", selectZAoneid);
            map.put("subpageid", "0");
            map.put("deviceid", "0");
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,  map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    // Only a reply with code "0" leads to the home screen; otherwise its msg is shown.
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        if (!jsonObject1.getString("code").equals("0")) {
                            String msg = jsonObject1.getString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemNewRoomListActivity.this,
                                    msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and finishes the
                    // screens above it.
                    Intent intent = new Intent(BLESystemNewRoomListActivity.this, BLESystemHomeActivity.class);
                    intent.putExtra("isEditNewGuide", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
     * Builds and shows a non-cancelable dialog with the given title, text and button labels, and
     * stores it in alert. It returns the confirm button with no listener, so the caller attaches
     * the action, and that action must dismiss alert itself. Cancel only dismisses.
     */
    private TextView showDialogcustom(String tips, String content, String sure, String cancel) {
        mBuilder = new AlertDialog.Builder(this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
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
        // With a transparent window background the layout's own background shows; width and height
        // are switched to wrap content only after show().
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }


    /**
     * On RESULT_OK the reply must carry isAdd as a numeric string: 0 deletes, 1 renames and any
     * other value adds a class, using the returned name, subpageid and type. A canceled result
     * carries no data and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { //应用
            //处理返回的数据
            if (resultCode == RESULT_OK) {
                String name = data.getStringExtra("name");
                String subpageid = data.getStringExtra("subpageid");
                String type = data.getStringExtra("type");
                String isAdd = data.getStringExtra("isAdd");
                    // The type extra is passed as the models argument; only the add path reads it.
                    requestServiceData(Integer.parseInt(isAdd), name, subpageid, type);
            }
        }
    }

    /**
     * 删除、重命名或新增分类
     */
    private void requestServiceData(int type, String name, String subpageid, String models) {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        try {
            String cmd = "zone";
            String operation;
            if(type == 0) {
                operation = "deletev2";
            } else if(type == 1){
                operation = "updateclassname";
            } else {
                operation = "addclassv2";
            }
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + idcode;

            String token = MD5Utils.md5(data);

            // 准备参数
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            if(type == 0) {
                String aaZoneid = "0";
                for (ClassesBean aazonesBean : currentClasses) {
                    // subpageid is compared as a string with each class entry, and the first match
                    // wins.
                    if(aazonesBean.getSubpageid().equals(subpageid)) {
                        aaZoneid = aazonesBean.getZoneid();
                        break;
                    }
                }

                map.put("rowindex", "2");
                map.put("type", "0");
                map.put("zoneid", aaZoneid);
                map.put("subpageid", subpageid);
                map.put("deviceid", "0");

            } else {
                if(type == 1) { //重命名
                    String aaZoneid = "0";
                    String beforename = "";
                    String aamodels = "";
                    for (ClassesBean aazonesBean : currentClasses) {
                        if(aazonesBean.getSubpageid().equals(subpageid)) {
                            aaZoneid = aazonesBean.getZoneid();
                            beforename = aazonesBean.getName();
                            aamodels = aazonesBean.getModels();
                            break;
                        }
                    }
                    map.put("zoneid", aaZoneid);
                    map.put("subpageid", subpageid);
                    map.put("models", aamodels);
                    map.put("beforename", beforename);
                    map.put("currentname", name);
                }else{ //添加
                    // Four model labels map to fixed classesid codes; any other label sends an
                    // empty classesid.
                    String beforename = "";
                    if(models.equals("灯光")) {
                        beforename = "11";
                    }else  if(models.equals("窗帘")) {
                        beforename = "12";
                    }else  if(models.equals("面板")) {
                        beforename = "5";
                    }else  if(models.equals("传感器")) {
                        beforename = "13";
                    }
                    map.put("name", name);
                    map.put("classesid", beforename);
                    // zonesBean must have been set by a grid tap; if it is null, the exception is
                    // caught below and only closes the dialog.
                    map.put("zoneid", zonesBean.getZoneid());
                }
            }
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,  map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    // Parsing the reply rebuilds the grid unchecked, so the room in zonesBean is
                    // checked again and the grid refreshed 300 ms later on the main looper.
                    parseRoomVerify(result);

                    for (ZonesBean aazonesBean : zonesBeans) {
                        if(TextUtils.equals(aazonesBean.getZoneid(), zonesBean.getZoneid())) {
                            aazonesBean.setChecked(true);
                        }else {
                            aazonesBean.setChecked(false);
                        }
                    }

                    initServiceData(Integer.parseInt(zonesBean.getZoneid()));

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() ->
                            zoneAdapter.notifyDataSetChanged(), 300);


                }
                @Override
                public void failed(Call call, IOException e) {
                    // 请求失败，这里进行失败的处理
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }

    }


    /**
     * Moves currentdeviceitemsBean into the room held in zonesBean and the class held in
     * curClasses, using operation devicesmovev2. Nothing is sent when there is no current device.
     * After any reply that reaches the success callback, whatever its code, the local bean takes
     * the new zoneid and subpageid. In move mode the home screen is then brought to the top; this
     * screen is not finished here.
     */
    private void requestMoveDevicesData() {
        DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "devicesmovev2";

        if(currentdeviceitemsBean == null) {
            DialogUtils.closeDialog();
            return;
        }
        // The data field is a JSON array with one object holding only the device's id, name and
        // type.
        List<DeviceBean> tempDeviceList = new ArrayList<>();
        DeviceBean aaDeviceBean = new DeviceBean();
        aaDeviceBean.setId(currentdeviceitemsBean.getId());
        aaDeviceBean.setName(currentdeviceitemsBean.getName());
        aaDeviceBean.setType(currentdeviceitemsBean.getType());
        tempDeviceList.add(aaDeviceBean);

        String jsonString = gson.toJson(tempDeviceList);
        if (jsonString == null || jsonString.length() == 0) {
            DialogUtils.closeDialog();
            return ;
        }
        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + idcode;

            String token = MD5Utils.md5(data);

            // 准备参数
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("models", curClasses.getModels());
            // The before values come from the device itself; the after values come from the chosen
            // room and class.
            map.put("beforezoneid", String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("afterzoneid", zonesBean.getZoneid());
            map.put("beforesubpageid", String.valueOf(currentdeviceitemsBean.getSubpageid()));
            map.put("aftersubpageid", curClasses.getSubpageid());
            map.put("data", jsonString);
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,  map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result", "result 20260122 11225541012254 = " + result);
                    currentdeviceitemsBean.setZoneid(Integer.parseInt(zonesBean.getZoneid()));
                    currentdeviceitemsBean.setSubpageid(Integer.parseInt(curClasses.getSubpageid()));
                    if(isMoveDevice) {
                        Intent intent = new Intent(BLESystemNewRoomListActivity.this, BLESystemHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
                @Override
                public void failed(Call call, IOException e) {
                    // 请求失败，这里进行失败的处理
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }


    /**
     * Fetches preset room names and room pictures through operation getroomv2 for the add/edit
     * sheet, and passes the reply to parseRoomPicVerify on the callback's thread. It opens no
     * progress dialog of its own but closes the current one in either callback.
     */
    private void requestRoomData() {
        String cmd = "zone";
        String operation = "getroomv2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation + "|sn=" + systemBean.getSn() +
                    "|idcode=" + idcode;

            String token = MD5Utils.md5(data);

            // 准备参数
            Map<String,String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3,  map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result", "result 20260114 11225541012254 = " + result);
                    parseRoomPicVerify(result);
                }
                @Override
                public void failed(Call call, IOException e) {
                    // 请求失败，这里进行失败的处理
                    DialogUtils.closeDialog();
                    Log.d("TAG", "failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * On code "0" with an object in data, it fills roomLists with the preset rooms followed by a
     * custom entry whose classid is "-1"; setAddZone uses that entry to reveal the free name
     * field. Pictures are read only when data also has serverurl. The base address is the
     * hosts.server system property, with a built-in default, followed by serverurl. Any other code
     * shows msg as a toast.
     */
    private void parseRoomPicVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if(code.equals("0")) {
                String data = jsonObject1.getString("data");
                // getString returns a nested object as its JSON text; isJsonObject then rejects
                // data that is not an object, such as an array.
                if(isJsonObject(data)) {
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
                    if(jsonObject2.has("serverurl")) {
                        serverurl = System.getProperty("hosts.server", "http://betaserver.example") + jsonObject2.getString("serverurl");

                        picList.clear();
                        for (RoomBean.ImagesBean imagesBean : roomBean.getImages()) {
                            if (imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0) {
                                String path = imagesBean.getUrl();
                                if(!TextUtils.isEmpty(path)) {
                                    // Each image is looked up in the local cache by its URL as
                                    // listed and downloaded from the base plus that URL when it is
                                    // missing; every listed picture starts unchecked.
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

            Log.d("result", "result 20260114 11225541012254 = " + "222222");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (code.equals("0")) {

                    } else {
                        Toast.makeText(BLESystemNewRoomListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (JSONException e) {
            // Malformed JSON dismisses TipsDialog.alert1 and the progress dialog, and leaves
            // roomLists and picList as they were.
            TipsDialog.alert1.dismiss();
            DialogUtils.closeDialog();
            e.printStackTrace();
        }
    }


}
