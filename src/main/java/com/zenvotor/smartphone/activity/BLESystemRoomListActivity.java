/*
 * Lets the user choose, add, rename and delete rooms and the service categories inside them for
 * one system. In add or move mode it also returns or submits the chosen room and category.
 * onCreate reads the caller's extras through getData, asks the server for preset room names and
 * pictures, builds room chips from roomitemsBeans in initRoomData, and fills the category chips of
 * the checked room in initServiceData. The lists roomitemsBeans, serviceitemsBeans, zonesBeans and
 * currentClasses are shared by every step, and zonesBean and curClasses point at the checked room
 * and category. Each request signs the text cmd, operation, sn and idcode with MD5 and posts a
 * key-sorted parameter map asynchronously; the add, delete and category replies rebuild all the
 * lists through parseRoomVerify before the adapters are refreshed.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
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

/**
 * Screen state is held in fields shared by the click handlers and the network callbacks; the two
 * popups and the confirm dialog are rebuilt each time they open.
 */
public class BLESystemRoomListActivity extends AppCompatActivity {

    @BindView(R.id.ble_room_list)
    RecyclerView ble_room_list;
    @BindView(R.id.ble_movedevice_next)
    TextView ble_movedevice_next;
    @BindView(R.id.ble_room_tips)
    TextView ble_room_tips;
    @BindView(R.id.ble_roomlist_back)
    ImageView ble_roomlist_back;
    @BindView(R.id.ble_roomlist_tips)
    TextView ble_roomlist_tips;
    @BindView(R.id.ble_savedevice_next)
    TextView ble_savedevice_next;
    @BindView(R.id.ble_service_list)
    RecyclerView ble_service_list;
    @BindView(R.id.ble_service_tips)
    TextView ble_service_tips;
    @BindView(R.id.ble_savedevice_pre)
    TextView ble_savedevice_pre;
    @BindView(R.id.ble_service_add)
    TextView ble_service_add;
    /**
     * Controllers stored for this system's clientsid. Most requests send the controllersid of the
     * first entry, so with an empty list those requests throw inside their try blocks and only
     * close the progress dialog.
     */
    public List<ControllersBean> controllersBeans;

    /**
     * Grid adapter over picList, rebuilt every time the room popup opens.
     */
    private PictureChooseAdapter pictureChooseAdapter;


    /**
     * Adapter for currentClasses, the category chips of the room that is shown.
     */
    private SubAdapter subAdapter;
    /**
     * Adapter for zonesBeans, one chip per room.
     */
    private ZoneAdapter zoneAdapter;
    private SystemBean systemBean;
    private HttpUrl httpUrl;
    /**
     * Read from the intent only when isEditType is present. isActionType starts at -1 and
     * isEditType at 0; any isActionType other than -1 means a guided move, where 0 and 3 pick the
     * title and a bottom bar replaces the back and next buttons.
     */
    private int isEditType, isActionType = -1;

    /**
     * The device being moved, set only in move mode; its zoneid and subpageid pre-check the
     * matching room chip and category chip.
     */
    private DeviceBean currentdeviceitemsBean;
    /**
     * Class id of the device being added or moved. In add mode only categories with this classid
     * are listed, and the value "0" keeps the whole category section hidden.
     */
    private String addclassid = "";
    /**
     * Both flags come from the intent. Add mode shows the next button and limits the categories;
     * move mode is add mode that also posts a move request instead of returning the choice.
     */
    private boolean isAddDevice,isMoveDevice = false;

    /**
     * Tells setAddZone and its right button whether the popup edits currentroomdevicebean or
     * creates a new room.
     */
    private boolean isRoomEdit = false;
    /**
     * Picker popup from showElseDataList; a new one replaces it on every call.
     */
    public PopupWindow popupWindow;
    /**
     * Room popup; setAddZone builds a new one only when none is showing.
     */
    private PopupWindow zoneWindow;

    /**
     * Name taken from the room popup when its right button is tapped, then sent by the add or edit
     * request.
     */
    private String roomName = "";
    /**
     * The checked room chip. It stays null until a chip is tapped or initRoomData finds the moved
     * device's room; the category requests and the move request read its zoneid.
     */
    private ZonesBean zonesBean;
    private int zoneId = -1;//房间ID
    /**
     * Base address for picture downloads, built from the serverurl value of the getroomv2 reply.
     */
    private String serverurl = "";
    /**
     * Pictures offered in the room popup, one per non-empty image url of the getroomv2 reply; the
     * check flag marks the one chosen.
     */
    private List<PictureBean> picList = new ArrayList<>();

    /**
     * Room being edited or deleted, found by zoneid when a chip's edit icon is tapped.
     */
    private DeviceBean currentroomdevicebean;
    /**
     * Picture url sent by the add and edit requests; the edit request refuses to send an empty
     * one.
     */
    private String pic = "";
    private String TAG = "BLESystemRoomListActivity";
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);

    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    /**
     * Room chips rebuilt from roomitemsBeans by initRoomData; after a tap exactly one of them is
     * checked.
     */
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    /**
     * Parsed getroomv2 data. setAddZone checks its image list for null and empty, which covers the
     * time before the reply has been parsed.
     */
    private RoomBean roomBean=new RoomBean();

    /**
     * Preset room names from getroomv2 followed by one custom entry with classid -1, shown in the
     * name picker.
     */
    private List<DeviceBean> roomLists=new LinkedList<>();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();


    /**
     * Chooses which of point1, point2 or point3 a picker tap writes; setAddZone sets 0, so the
     * room name picker writes point3.
     */
    public int pageSet = 0;
    /**
     * clientsid and idcode are copied from systemBean in getData, and lang from the saved language
     * preference with "cn" as the default.
     */
    private String clientsid="";
    private String idcode="";
    private String lang="cn";
    /**
     * Last tapped picker positions for pageSet 1, pageSet 2 and any other pageSet value; all start
     * at 0.
     */
    public int point1=0;
    public int point2=0;
    public int point3=0;

    /**
     * Returns the room and category lists to the caller with RESULT_OK, and the moved device too
     * in move mode. The result code is the same on every path, so the caller tells the cases apart
     * only by the extras.
     */
    @OnClick(R.id.ble_roomlist_back)
    public void setBack() {
        Intent returnIntent = new Intent();
        // The casts pick the Serializable overload of putExtra; a list class that does not
        // implement Serializable would throw ClassCastException here.
        returnIntent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
        returnIntent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
        // Move mode sends back the device bean, which carries its new zone and subpage only if
        // requestMoveDevicesData has already updated it.
        if (isMoveDevice) {
            returnIntent.putExtra("currentdeviceitemsBeans", currentdeviceitemsBean);
        }
        // In add mode without a move, the result also carries the update flag, as the string that
        // the caller parses.
        if (isAddDevice && !isMoveDevice) {
            returnIntent.putExtra("isupdateback", "true");
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }
    /**
     * Reads the checked room and category and either posts the move or returns them to the caller.
     * Only the category is required: when no room chip is checked, aaZoneid stays "0" and is still
     * returned. Example: rooms 3 and 5 with 5 checked and categories 7 and 9 with 9 checked return
     * zoneid "5" and subpageid "9".
     */
    @OnClick(R.id.ble_savedevice_next)
    public void setBleDeviceNextAction() {
        String aaZoneid = "0";
        if (zonesBeans==null){
            Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty room list shows the choose-room toast; with rooms, the first checked chip's
        // zoneid is taken and the loop stops.
        if (zonesBeans.size() > 0) {
            for (ZonesBean aazonesBean1 : zonesBeans) {
                if (aazonesBean1.isChecked()) {
                    aaZoneid = aazonesBean1.getZoneid();
                    break;
                }
            }
            String aaSubpageid = "0";
            if (currentClasses==null){
                Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty category list and a list with nothing checked both end with the
            // choose-category toast.
            if (currentClasses.size() > 0) {
                for (ClassesBean aazonesBean1 : currentClasses) {
                    if (aazonesBean1.isChecked()) {
                        aaSubpageid = aazonesBean1.getSubpageid();
                        break;
                    }
                }
                if (aaSubpageid.equals("0")) {
                    Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The move path does not use aaZoneid or aaSubpageid; requestMoveDevicesData reads
                // zonesBean and curClasses instead, which the taps set together with the checked
                // flags.
                if (isMoveDevice) {
                    requestMoveDevicesData();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("zoneid", aaZoneid);
                    returnIntent.putExtra("subpageid", aaSubpageid);
                    returnIntent.putExtra("roomitemsBeans", (Serializable) roomitemsBeans);
                    returnIntent.putExtra("allserviceitemsBeans", (Serializable) serviceitemsBeans);
                    // isupdateback goes out as a boolean on this path, while setBack puts a string
                    // under the same key.
                    returnIntent.putExtra("isupdateback", false);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }else {
                Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the room popup for a new room. pic is cleared first, and setAddZone then sets it to
     * the first catalogue image when getroomv2 has returned images.
     */
    @OnClick(R.id.ble_room_addzone)
    public void setBle_room_addAction() {
        isRoomEdit = false;
        pic = "";
        setAddZone();
    }

    /**
     * Opens the category editor for a new category with an empty ClassesBean; the editor's result
     * returns to onActivityResult with request code 1. In add mode with addclassid "0" the tap
     * does nothing.
     */
    @OnClick(R.id.ble_service_add)
    public void setBle_service_addAction() {
        if (isAddDevice) {
            if (addclassid.equals("0")) {
                return;//不允许添加服务设备的时候，添加服务分类
            }
        }
        Intent intent = new Intent(this, BLESystemAddDeviceActivity.class);
        intent.putExtra("systemBean", systemBean);
        intent.putExtra("curClasses", new ClassesBean());
        intent.putExtra("isAddService", true);
        intent.putExtra("isService", true);
        intent.putExtra("isEditType", -1);
        intent.putExtra("isActionType", -1);
        // The editor receives the device's class id in add mode and "0" otherwise.
        if (isAddDevice) {
            if (!addclassid.equals("0")) {
                intent.putExtra("addclassid", addclassid);
            } else {
                intent.putExtra("addclassid", "0");
            }
        } else {
            intent.putExtra("addclassid", "0");
        }
        this.startActivityForResult(intent, 1);
    }

    /**
     * The confirm dialog built by showDialogcustom; alert is read by the sure button's handler to
     * dismiss it.
     */
    private View view_custom;//自定义dialog
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;

    /**
     * Order matters: getData must fill systemBean, the mode flags and roomitemsBeans before the
     * request and initRoomData run, and initRoomData must fill zonesBeans before the room adapter
     * is attached. The getroomv2 request is asynchronous, so its reply is handled after the rest
     * of onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blesystem_room_list);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);

        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.layout_bg));
        // getData also sets gson, which parseVerify needs when the getroomv2 reply arrives.
        getData();
        requestZoneData();
        initRoomData();
        // Add mode shows the next button, labelled for a move or for a next step, and retitles the
        // screen for choosing; otherwise the screen manages rooms and categories and the next
        // button stays hidden.
        if (isAddDevice) {
            ble_savedevice_next.setVisibility(View.VISIBLE);
            if (isMoveDevice) {
                ble_savedevice_next.setText("移动");
            } else {
                ble_savedevice_next.setText("下一步");
                //判断类型

                if (addclassid.equals("0")) {
                    //隐藏
                    ble_service_tips.setVisibility(View.GONE);
                    ble_service_add.setVisibility(View.GONE);
                }
            }
            ble_roomlist_tips.setText("选择房间和分类");
            ble_room_tips.setText("选择房间");
            ble_service_tips.setText("选择分类");
        } else {
            ble_savedevice_next.setVisibility(View.GONE);
            ble_roomlist_tips.setText("房间和分类管理");
            ble_room_tips.setText("房间管理");
            ble_service_tips.setText("分类管理");
        }

        // In a guided move the bottom bar replaces back and next: previous only finishes this
        // activity, and the move button runs the same checks as next.
        if (isActionType != -1) {
            if (isActionType == 0) {
                ble_roomlist_tips.setText("移动设备");
            } else if (isActionType == 3) {
                ble_roomlist_tips.setText("移动灯组");
            }
            ble_roomlist_back.setVisibility(View.GONE);
            RelativeLayout rlTitleBar = findViewById(R.id.ble_devicelist_bottom);
            rlTitleBar.setVisibility(View.VISIBLE);
            ble_savedevice_next.setVisibility(View.GONE);
            ble_savedevice_pre.setVisibility(View.VISIBLE);
            ble_savedevice_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ble_movedevice_next.setVisibility(View.VISIBLE);
            ble_movedevice_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBleDeviceNextAction();
                }
            });
        }

        // The adapter wraps zonesBeans itself, which initRoomData has just filled.
        zoneAdapter = new ZoneAdapter(R.layout.item_model, zonesBeans, this);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ble_room_list.setLayoutManager(layoutManager);
        ble_room_list.setAdapter(zoneAdapter);
        // Tapping a room checks only that chip, makes it zonesBean and lists its categories.
        // Copying into tempRoomBeans and back keeps the same objects in the same order inside the
        // list the adapter holds.
        zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setServiceViews(false);
                List<ZonesBean> tempRoomBeans = new ArrayList<>();
                for (ZonesBean aazonesBean1 : zonesBeans) {
                    aazonesBean1.setChecked(false);
                    tempRoomBeans.add(aazonesBean1);
                }
                zonesBeans.clear();
                zonesBeans.addAll(tempRoomBeans);
                zonesBean = zonesBeans.get(position);
                zonesBean.setChecked(true);
                zonesBeans.set(position, zonesBean);
                // The zoneid text was made from an int in initRoomData, so it parses back to the
                // same number.
                initServiceData(Integer.parseInt(zonesBean.getZoneid()));
                zoneAdapter.notifyDataSetChanged();
                // subAdapter is created later in onCreate, and taps are only delivered after
                // onCreate returns.
                subAdapter.notifyDataSetChanged();
            }
        });

        // Tapping a chip's edit icon opens the room popup in edit mode for that room.
        zoneAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check:
                        //编辑房间
                        isRoomEdit = true;
                        // The room item is found by the zoneid of the tapped chip, because
                        // roomitemsBeans may also hold rooms with zoneid 0 that have no chip.
                        String chipZoneid = zonesBeans.get(position).getZoneid();
                        for (DeviceBean roomItem : roomitemsBeans) {
                            if (String.valueOf(roomItem.getZoneid()).equals(chipZoneid)) {
                                currentroomdevicebean = roomItem;
                                break;
                            }
                        }
                        setAddZone();
                        break;
                    default:
                        // Any other child view id throws, so each newly registered child click id
                        // needs its own case here.
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
        // The call without ids registers none; the next call registers the edit icon so the child
        // listener fires for it.
        zoneAdapter.addChildClickViewIds();
        zoneAdapter.addChildClickViewIds(R.id.iv_check);

        // Zone 0 returns right after clearing, so currentClasses is empty when SubAdapter is built
        // around it.
        initServiceData(0);
        subAdapter = new SubAdapter(R.layout.item_fun, currentClasses, this, 60);
        LinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ble_service_list.setLayoutManager(manager);
        ble_service_list.setAdapter(subAdapter);
        // Tapping a category makes it curClasses. Only add mode checks it; in manage mode every
        // chip ends unchecked, so a check mark appears only while choosing.
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //刷新服务
                List<ClassesBean> tempRoomBeans = new ArrayList<>();
                for (ClassesBean aazonesBean1 : currentClasses) {
                    aazonesBean1.setChecked(false);
                    tempRoomBeans.add(aazonesBean1);
                }
                currentClasses.clear();
                currentClasses.addAll(tempRoomBeans);
                curClasses = currentClasses.get(position);
                // In manage mode curClasses is still set, which requestServiceData does not read
                // but the move request would.
                if (!isAddDevice) {
                    curClasses.setChecked(false);
                } else {
                    curClasses.setChecked(true);
                }

                currentClasses.set(position, curClasses);
                subAdapter.notifyDataSetChanged();
            }
        });

        // Tapping a category's edit icon opens the editor for that category; its result returns to
        // onActivityResult with request code 1.
        subAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_service_check:
                        //编辑分类
                        ClassesBean selectClasses = currentClasses.get(position);
                        Intent intent = new Intent(BLESystemRoomListActivity.this, BLESystemAddDeviceActivity.class);
                        intent.putExtra("systemBean", systemBean);
                        intent.putExtra("curClasses", selectClasses);
                        intent.putExtra("isAddService", false);
                        intent.putExtra("isService", true);
                        intent.putExtra("addclassid", "0");
                        intent.putExtra("isEditType", -1);
                        intent.putExtra("isActionType", -1);
                        startActivityForResult(intent,1);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
        subAdapter.addChildClickViewIds();
        subAdapter.addChildClickViewIds(R.id.iv_service_check);

        // Categories stay hidden until a room is tapped, or until initRoomData's delayed task
        // shows them for the moved device's room.
        setServiceViews(true);
        // When the caller passed no room with a non-zero zoneid, the rooms and categories are
        // fetched from the server with getdevicesv2.
        if (zonesBeans==null||zonesBeans.size()==0){
            requestNewZoneData();
        }
    }



    /**
     * True hides the category header, add button and list. False shows them, except in add mode
     * with addclassid "0", where they stay hidden whichever room is chosen.
     */
    private void setServiceViews(boolean isHidden) {
        if (isHidden) {
            ble_service_add.setVisibility(View.GONE);
            ble_service_tips.setVisibility(View.GONE);
            ble_service_list.setVisibility(View.GONE);
        } else {
            if (isAddDevice) {
                //判断类型
                //切换房间的时候
                if (addclassid.equals("0")) {
                    //隐藏
                    ble_service_add.setVisibility(View.GONE);
                    ble_service_tips.setVisibility(View.GONE);
                    ble_service_list.setVisibility(View.GONE);
                }else {
                    ble_service_add.setVisibility(View.VISIBLE);
                    ble_service_tips.setVisibility(View.VISIBLE);
                    ble_service_list.setVisibility(View.VISIBLE);
                }
            }else {
                ble_service_add.setVisibility(View.VISIBLE);
                ble_service_tips.setVisibility(View.VISIBLE);
                ble_service_list.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tapped or pre-checked category; the move request reads its models and subpageid.
     */
    private ClassesBean curClasses;
    /**
     * Categories of the room that is shown; initServiceData clears and refills this list in place.
     */
    private List<ClassesBean> currentClasses = new ArrayList<>();

    /**
     * Rooms as DeviceBeans; getData keeps only rooms with a non-zero zoneid, while the server
     * parsers keep every zone.
     */
    private List<DeviceBean> roomitemsBeans = new ArrayList<>();
    /**
     * Every category of every room as DeviceBeans, matched to a room by zoneid. It is taken from
     * the intent, so it can be null until a getdevicesv2 reply creates a list.
     */
    private List<DeviceBean> serviceitemsBeans = new ArrayList<>();

    /**
     * Reads the caller's extras. systemBean, isAddDevice and isMoveDevice must be present: the
     * Boolean casts are unboxed into boolean fields, so a missing flag throws
     * NullPointerException.
     */
    private void getData() {
        Intent intent = this.getIntent();
        systemBean = (SystemBean) intent.getExtras().get("systemBean");
        isAddDevice = (Boolean) intent.getExtras().get("isAddDevice");
        // The server list stored in the local database is handed to HttpUrl, whose URL3 every
        // request posts to.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
        idcode = systemBean.getIdcode();
        clientsid = systemBean.getClientsid();
        lang = (String) MySPUtils.getParam(BLESystemRoomListActivity.this, "home_language_mode", "cn");

        List<DeviceBean> temproomitemsBeans = (List<DeviceBean>) intent.getExtras().get("roomitemsBeans");
        serviceitemsBeans = (List<DeviceBean>) intent.getExtras().get("allserviceitemsBeans");
        // isEditType and isActionType are unboxed only when isEditType exists, so a caller sending
        // isEditType must also send isActionType.
        isMoveDevice = (Boolean) intent.getExtras().get("isMoveDevice");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (intent.getExtras().get("isEditType")!=null){
                isEditType = (int) intent.getExtras().get("isEditType");
                isActionType = (int) intent.getExtras().get("isActionType");
            }
        }

        // Adding takes addclassid from the extras; moving takes it from the device's own classid,
        // so only categories of that class can be move targets.
        if (isAddDevice) {
            if (!isMoveDevice) {
                addclassid = (String) intent.getExtras().get("addclassid");
            } else {
                currentdeviceitemsBean = (DeviceBean) intent.getExtras().get("currentdeviceitemsBeans");
                addclassid = currentdeviceitemsBean.getClassid();
            }
        }
        // Rooms with zoneid 0 are dropped, so no chip is made for them. Example: rooms with
        // zoneids 0, 4 and 7 leave 4 and 7.
        roomitemsBeans.clear();
        if (temproomitemsBeans != null && temproomitemsBeans.size() > 0) {
            for (DeviceBean aadevice : temproomitemsBeans) {
                if (aadevice.getZoneid() != 0) {
                    roomitemsBeans.add(aadevice);
                }
            }
        }
        // Built here, before the getroomv2 reply and the move request use it.
        gson = new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Rebuilds zonesBeans from roomitemsBeans, checking the chip whose zoneid matches the moved
     * device and making it zonesBean. When zonesBean is set, a task one second later shows that
     * room's categories; subAdapter does not exist yet when onCreate calls this, and the posted
     * task runs after onCreate has created it.
     */
    private void initRoomData() {
        zonesBeans.clear();
        if (roomitemsBeans != null && roomitemsBeans.size() > 0) {
            for (DeviceBean roomdevicebean : roomitemsBeans) {
                // This repeats getData's filter, which matters when the server parsers refill
                // roomitemsBeans with every zone, including zoneid 0.
                if (roomdevicebean.getZoneid() != 0) {
                    int roompos = roomitemsBeans.indexOf(roomdevicebean);
                    ZonesBean zonesBean = new ZonesBean();
                    zonesBean.setPic(roomdevicebean.getPic());
                    zonesBean.setIcon(roomdevicebean.getIcon());
                    zonesBean.setName(roomdevicebean.getName());
                    zonesBean.setZoneid(String.valueOf(roomdevicebean.getZoneid()));
                    zonesBean.setBLEtool(true);
                    // Only a moved device can pre-check a chip; otherwise every new chip starts
                    // unchecked.
                    if (currentdeviceitemsBean != null) {
                        if (currentdeviceitemsBean.getZoneid() == roomdevicebean.getZoneid()) {
                            zonesBean.setChecked(true);
                        } else {
                            zonesBean.setChecked(false);
                        }
                    } else {
                        zonesBean.setChecked(false);
                    }
                    zonesBeans.add(zonesBean);
                    //如果存在，就调用服务
                    if (currentdeviceitemsBean != null) {
                        if (currentdeviceitemsBean.getZoneid() == roomdevicebean.getZoneid()) {
                            this.zonesBean = zonesBean;
                        }
                    }
                }
            }
        }
        // This reads the field; the loop's local of the same name shadows it only inside the loop.
        // The field may still hold a chip from before a rebuild, and the task then lists that
        // room's categories.
        if (zonesBean != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                public void run() {
                    setServiceViews(false);
                    initServiceData(Integer.parseInt(zonesBean.getZoneid()));
                    subAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * Refills currentClasses with the categories whose zoneid equals the given room; 0 leaves it
     * empty. In add mode only categories with classid equal to addclassid are kept. A category
     * whose subpageid matches the moved device is checked and becomes curClasses. Example: room 4
     * with categories of classid 11 and 12, while adding class 12, lists one chip with the blind
     * icon.
     */
    private void initServiceData(int zoneid) {
        currentClasses.clear();
        if (zoneid == 0) {
            return;
        }
        if (serviceitemsBeans != null && serviceitemsBeans.size() > 0) {
            for (DeviceBean roomdevicebean : serviceitemsBeans) {
                if (roomdevicebean.getZoneid() == zoneid) {
                    String icon = null;
                    // Icon by classid: 5 gets diy, 12 blind, 13 security, and any other value
                    // light.
                    if (roomdevicebean.getClassid().equals("5")) {
                        icon = "/class/diy.png";
                    } else {
                        if (roomdevicebean.getClassid().equals("12")) {
                            icon = "/class/blind.png";
                        } else if (roomdevicebean.getClassid().equals("13")) {
                            icon = "/class/security.png";
                        }else {
                            icon = "/class/light.png";
                        }
                    }
                    // In add mode the class filter drops every category of another class, so a
                    // room can show an empty category list.
                    if (isAddDevice) {
                        if (addclassid.equals(roomdevicebean.getClassid())) {
                            ClassesBean dingsBean = new ClassesBean();
                            dingsBean.setName(roomdevicebean.getName());
                            dingsBean.setIcon(icon);
                            dingsBean.setModels(roomdevicebean.getModels());
                            dingsBean.setSubpageid(String.valueOf(roomdevicebean.getSubpageid()));
                            dingsBean.setZoneid(String.valueOf(roomdevicebean.getZoneid()));
                            dingsBean.setClassesid(roomdevicebean.getClassid());
                            dingsBean.setBLEtool(true);
                            dingsBean.setChecked(false);

                            //如果存在
                            if (currentdeviceitemsBean != null) {
                                // Subpage ids are compared as ints; more than one match would
                                // leave each checked, with curClasses holding the last.
                                if (currentdeviceitemsBean.getSubpageid() == roomdevicebean.getSubpageid()) {
                                    dingsBean.setChecked(true);
                                    curClasses = dingsBean;
                                }
                            }
                            currentClasses.add(dingsBean);
                        }
                    } else {
                        ClassesBean dingsBean = new ClassesBean();
                        dingsBean.setName(roomdevicebean.getName());
                        dingsBean.setIcon(icon);
                        dingsBean.setModels(roomdevicebean.getModels());
                        dingsBean.setSubpageid(String.valueOf(roomdevicebean.getSubpageid()));
                        dingsBean.setZoneid(String.valueOf(roomdevicebean.getZoneid()));
                        dingsBean.setClassesid(roomdevicebean.getClassid());
                        dingsBean.setBLEtool(true);
                        dingsBean.setChecked(false);
                        //如果存在
                        if (currentdeviceitemsBean != null) {
                            if (currentdeviceitemsBean.getSubpageid() == roomdevicebean.getSubpageid()) {
                                dingsBean.setChecked(true);
                                curClasses = dingsBean;
                            }
                        }
                        currentClasses.add(dingsBean);
                    }
                }
            }
        }
    }

    private Handler tipsHandler = new Handler();
    private View zoneView;

    /**
     * Builds and shows the room popup unless one is already showing. Edit mode shows
     * currentroomdevicebean's name and picture and a delete button; add mode clears every picture
     * check. The fixed-name field opens a picker of preset names, and the right button sends the
     * add or edit request with roomName and pic.
     */
    private void setAddZone() {
        if (zoneWindow == null || !zoneWindow.isShowing()) {
            zoneView = LayoutInflater.from(this).inflate(R.layout.layout_test_zones, null);
            ImageView iv_left = zoneView.findViewById(R.id.iv_left);
            TextView tv_right = zoneView.findViewById(R.id.tv_right);
            EditText et_zone_name = zoneView.findViewById(R.id.et_zone_name);
            RecyclerView rv_zone_icon = zoneView.findViewById(R.id.rv_zone_icon);
            TextView et_zone_fixed = zoneView.findViewById(R.id.et_zone_fixed);
            TextView tv_tips = zoneView.findViewById(R.id.tv_tips);
            RelativeLayout rl_zone_name = zoneView.findViewById(R.id.rl_zone_name);
            LinearLayout layout = zoneView.findViewById(R.id.ll_icon_view);
            // The free-text name row starts hidden and appears only when the custom entry is
            // picked.
            rl_zone_name.setVisibility(View.GONE);
            TextView tv_ble_roomdelete = zoneView.findViewById(R.id.tv_ble_roomdelete);
            if (isRoomEdit) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText("编辑房间");
                // Both name fields start with the room's current name, so saving without changes
                // sends that name again.
                et_zone_fixed.setText(currentroomdevicebean.getName());
                et_zone_name.setText(currentroomdevicebean.getName());

                //获取图片显示
                int picIndex = -1;
                // If several pictures share the room's url, the last match is the one checked.
                for (PictureBean bean : picList) {
                    if (bean.getUrl().equals(currentroomdevicebean.getPic())) {
                        picIndex = picList.indexOf(bean);
                    }
                    bean.setCheck(false);
                }
                if (picIndex!=-1){
                    picList.get(picIndex).setCheck(true);
                }
                // The room keeps its own picture until an icon is tapped.
                pic=currentroomdevicebean.getPic();
                tv_ble_roomdelete.setVisibility(View.VISIBLE);
                tv_right.setText("保存");
                tv_ble_roomdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting needs a second confirmation; only the dialog's sure button
                        // closes the popup and sends the delete.
                        TextView mSure = showDialogcustom(getString(R.string.tips), "是否确定删除房间", getString(R.string.sure), getString(R.string.cancel_no));
                        mSure.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                zoneWindow.dismiss();
                                zoneId = -1;
                                isRoomEdit = false;
                                alert.dismiss();
                                requestDeleteData();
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

            et_zone_fixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageSet = 0;
                    // pageSet 0 makes picker taps write point3, which this confirm handler reads.
                    // Without a tap point3 keeps its last value, starting at the first preset.
                    showElseDataList(roomLists).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            et_zone_fixed.setText(roomLists.get(point3).getData());
                            et_zone_name.setText(roomLists.get(point3).getData());
                            // Both fields receive the entry's label text; after picking the custom
                            // entry, picking a preset leaves the free-text row visible.
                            if (roomLists.get(point3).getClassid().equals("-1")){
                                rl_zone_name.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });

            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoneWindow.dismiss();
                    zoneId = -1;
                    //动态隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard that the name field may have opened.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
            });

            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getText().toString() is never null, so only the length decides; an empty
                    // name shows a toast and keeps the popup open.
                    if (et_zone_name.getText().toString() != null && et_zone_name.getText().toString().length() > 0) {
                        zoneWindow.dismiss();
                        roomName = et_zone_name.getText().toString();
                        // Edit mode sends updatezone and add mode sends addroomv2; both run after
                        // the popup has closed.
                        if (isRoomEdit) {
                            requestEditZoneData();
                        } else {
                            requestAddZoneData();
                        }
                        zoneId = -1;
                    } else {
                        Toast.makeText(BLESystemRoomListActivity.this, getString(R.string.name_unempty), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // A new adapter over the shared picList is built for each popup, so the check flags
            // set above show at once.
            pictureChooseAdapter = new PictureChooseAdapter(R.layout.item_pic, picList, this, 6);
            // Three pictures per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(BLESystemRoomListActivity.this, 3);
            // In add mode pic holds the first image's url until an icon is tapped, once the
            // getroomv2 reply has been parsed. In edit mode pic keeps the value set above.
            if (!isRoomEdit && roomBean.getImages() != null && !roomBean.getImages().isEmpty()) {
                pic = roomBean.getImages().get(0).getUrl();
            }
            rv_zone_icon.setLayoutManager(gridLayoutManager);
            rv_zone_icon.setAdapter(pictureChooseAdapter);
            // Tapping a picture checks only it and makes its url the pic to send.
            pictureChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //选择该图片
                    for (PictureBean bean : picList) {
                        bean.setCheck(false);
                    }
                    picList.get(position).setCheck(true);
                    pic = picList.get(position).getUrl();
                    pictureChooseAdapter.notifyDataSetChanged();
                }
            });

            // A pull-down gesture here closes the popup instead of refreshing anything.
            SmartRefreshLayout smartRefreshLayout = zoneView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150); //设置下拉刷新的View高度为150dp
            smartRefreshLayout.setHeaderTriggerRate(1f); //设置1.0*Header高度时触发下拉刷新
            smartRefreshLayout.setReboundDuration(10); //下拉动画的长度
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    //隐藏
                    zoneWindow.dismiss();
                    zoneId = -1;
                }
            });
            // Landscape uses a 700 dp wide popup and portrait the full width; both fill the
            // height.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                zoneWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                zoneWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            zoneWindow.setContentView(zoneView);
            // Focusable so the name field can get the keyboard; the interceptor below closes the
            // popup on any touch outside it.
            zoneWindow.setFocusable(true);
            zoneWindow.setOutsideTouchable(true);
            zoneWindow.setAnimationStyle(R.style.anim_action_pop);
            zoneWindow.setClippingEnabled(true);
            zoneWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            zoneWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            zoneWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        zoneWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            zoneWindow.showAtLocation(zoneView, Gravity.BOTTOM, 0, 0);
        }
    }

    private View popupView;

    /**
     * Shows a single-choice picker over the given list and returns its confirm button, which has
     * no handler until the caller sets one. A tap stores the position in point1, point2 or point3
     * by pageSet and lets SeekAdapter mark the item; cancel and outside touches only close it.
     */
    public TextView showElseDataList(List<DeviceBean> basis) {
        popupView = LayoutInflater.from(this).inflate(R.layout.item_log_cat, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_else);
        SeekAdapter seekAdapter = new SeekAdapter(R.layout.item_seek_model, basis, BLESystemRoomListActivity.this,false);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(BLESystemRoomListActivity.this));
        recyclerView.setAdapter(seekAdapter);
        TextView tv_seek_text = popupView.findViewById(R.id.tv_seek_text);
        tv_seek_text.setText("选择");
        seekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Example: with pageSet 0, tapping the third row sets point3 to 2.
                if (pageSet == 1){
                    point1=position;
                }else if (pageSet==2){
                    point2=position;
                }else {
                    point3=position;
                }
                seekAdapter.changeItemStatus(position);
            }
        });
        //取消按钮
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: 500 by 300 dp; portrait: full width and 350 dp tall.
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
     * Fetches the room catalogue with getroomv2: preset room names for the picker and selectable
     * pictures. The sn and idcode enter only the MD5 token, while the posted map carries cmd,
     * operation, lang, controllersid and the token. parseVerify runs straight from the success
     * callback and posts its toast through runOnUiThread.
     */
    private void requestZoneData() {
        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "getroomv2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            // ConcurrentSkipListMap keeps the keys in sorted order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);

            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result","result 20260114 11225541012254 = " + result);
                    parseVerify(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, such as one from an empty
            // controllersBeans, only closes the progress dialog.
            DialogUtils.closeDialog();
        }
    }

    /**
     * Parses the getroomv2 reply. With code 0 and a JSON object as data, it refills roomLists with
     * one entry per preset room, storing the id as classid and the name as data, then appends the
     * custom entry. When data has serverurl, it rebuilds picList from the non-empty image urls and
     * starts a download for each picture not found in the local cache. Any other code shows msg as
     * a toast.
     */
    private void parseVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if (code.equals("0")) {
                String data = jsonObject1.getString("data");
                // Data that is not a JSON object, such as an array or plain text, leaves roomLists
                // and picList unchanged.
                if (isJsonObject(data)){
                    roomBean = gson.fromJson(data, RoomBean.class);
                    roomLists.clear();
                    for (RoomBean.RoomsBean roomsBean : roomBean.getRooms()){
                        DeviceBean deviceBean=new DeviceBean();
                        deviceBean.setClassid(roomsBean.getId());
                        deviceBean.setData(roomsBean.getName());
                        deviceBean.setSelect(false);
                        roomLists.add(deviceBean);
                    }
                    DeviceBean deviceBean=new DeviceBean();
                    deviceBean.setClassid("-1");
                    deviceBean.setData(getString(R.string.cust));
                    deviceBean.setSelect(false);
                    // The custom entry is always last; setAddZone checks its classid -1 to show
                    // the free-text name row.
                    roomLists.add(deviceBean);
                    JSONObject jsonObject2 = new JSONObject(data);
                    if (jsonObject2.has("serverurl")) {
                        String url = jsonObject2.getString("serverurl");
                        // The download base is the hosts.server system property, with a default
                        // when it is unset, followed by the reply's serverurl.
                        serverurl = System.getProperty("hosts.server", "http://betaserver.example") + url;
                        picList.clear();
                        for (RoomBean.ImagesBean imagesBean : roomBean.getImages()) {
                            if (imagesBean.getUrl() != null && imagesBean.getUrl().length() > 0) {
                                String path = imagesBean.getUrl();
                                if (!TextUtils.isEmpty(path)) {
                                    //尝试去本地加载图片
                                    Bitmap bitmap = LocalCacheUtils.getBitmapFromLocal(path);
                                    // The cache is looked up by the bare url, while the download
                                    // uses the full address.
                                    if (bitmap == null) {
                                        //网络请求图片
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
            Log.d("result","result 20260114 11225541012254 = " + "222222");
            // msg and code were read before the branch, so the toast can use them on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!code.equals("0")) {
                        Toast.makeText(BLESystemRoomListActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * Returns true only when the text parses as a JSON object; arrays and malformed text return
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
     * Adds a room named roomName with picture pic through addroomv2. On success the whole room and
     * category lists are rebuilt from the reply, and if a room was checked before, it is checked
     * again by zoneid and its categories are listed.
     */
    private void requestAddZoneData() {
        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "addroomv2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);

            map.put("controllersid", controllersBeans.get(0).getControllersid());
            map.put("name", roomName);
            map.put("pic", pic);
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result","result 20260116 11225541012254 = " + result);
                    // Parsing runs on the UI thread because it refills lists the adapters are
                    // showing.
                    runOnUiThread(() -> {
                        parseRoomVerify(result);

                        // The rebuild made new chips, so the old check is restored by matching
                        // zoneid against zonesBean, which still points at the chip from before the
                        // rebuild.
                        if (zonesBean!=null){
                            for (ZonesBean aazonesBean:zonesBeans){
                                if (aazonesBean.getZoneid().equals(zonesBean.getZoneid())){
                                    aazonesBean.setChecked(true);
                                }else {
                                    aazonesBean.setChecked(false);
                                }
                            }
                            initServiceData(Integer.parseInt(zonesBean.getZoneid()));
                            zoneAdapter.notifyDataSetChanged();
                            subAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * With code 0, replaces roomitemsBeans and serviceitemsBeans from data.zones: one room per
     * zone with name, zoneid, pic and icon, and one category per entry of that zone's classes. It
     * then rebuilds the chips and empties currentClasses, which the callers refill for the checked
     * room. Other codes change nothing and show nothing.
     */
    private void parseRoomVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            if (code.equals("0")) {
                String tempdata1 = jsonObject1.getString("data");
                JSONObject dataJson = new JSONObject(tempdata1);
                String data = dataJson.getString("zones");
                JSONArray jsonArray1 = new JSONArray(data);
                roomitemsBeans.clear();
                serviceitemsBeans.clear();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject5 = jsonArray1.getJSONObject(j);
                    String name = jsonObject5.getString("name");
                    String zoneid = jsonObject5.getString("zoneid");
                    String pic = jsonObject5.getString("pic");
                    String icon = jsonObject5.getString("icon");

                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setName(name);
                    // Ids arrive as text and are parsed to ints; a non-numeric id throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    deviceBean.setZoneid(Integer.parseInt(zoneid));
                    deviceBean.setPic(pic);
                    deviceBean.setIcon(icon);
                    deviceBean.setSelect(false);
                    // Unlike getData, zoneid 0 is kept here; initRoomData skips it when making
                    // chips.
                    roomitemsBeans.add(deviceBean);

                    //解析服务
                    String classes = jsonObject5.getString("classes");
                    JSONArray jsonArray1_1 = new JSONArray(classes);
                    for (int m = 0; m < jsonArray1_1.length(); m++) {
                        JSONObject jsonObject_1 = jsonArray1_1.getJSONObject(m);
                        String servicename = jsonObject_1.getString("name");
                        String servicesubpageid = jsonObject_1.getString("subpageid");
                        String serviceclassesid = jsonObject_1.getString("classesid");
                        String servicezoneid = jsonObject_1.getString("zoneid");
                        String servicemodels = jsonObject_1.getString("models");

                        DeviceBean servicedeviceBean = new DeviceBean();
                        servicedeviceBean.setModels(servicemodels);
                        servicedeviceBean.setName(servicename);
                        servicedeviceBean.setZoneid(Integer.parseInt(servicezoneid));
                        servicedeviceBean.setClassid(serviceclassesid);
                        servicedeviceBean.setSubpageid(Integer.parseInt(servicesubpageid));
                        serviceitemsBeans.add(servicedeviceBean);
                    }
                }
                // initServiceData(0) only clears currentClasses; the callers list the checked
                // room's categories again afterwards.
                initRoomData();
                initServiceData(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zoneAdapter.notifyDataSetChanged();
                        subAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Pretty-printing Gson created in getData; it parses getroomv2 data and writes the move
     * request's device list.
     */
    private Gson gson;
    /**
     * Deletes currentroomdevicebean's room with deletev2. On success the lists are rebuilt and pic
     * is cleared; if a room was checked, the chip with its zoneid is checked again and its
     * categories listed.
     */
    private void requestDeleteData() {
        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "deletev2";
        try {
            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);

            map.put("controllersid", controllersBeans.get(0).getControllersid());
            // This request sends rowindex 1 and zero subpageid and deviceid for a room, while the
            // category delete in requestServiceData sends rowindex 2 with the category's
            // subpageid.
            map.put("rowindex", "1");
            map.put("type", "0");
            map.put("zoneid", String.valueOf(currentroomdevicebean.getZoneid()));
            map.put("subpageid", "0");
            map.put("deviceid", "0");
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    runOnUiThread(() -> {
                        parseRoomVerify(result);
                        pic="";
                        // If the deleted room was the checked chip, the category section is
                        // hidden, and the loop then finds no chip with its zoneid, so none stays
                        // checked.
                        if (zonesBean!=null){
                            if (zonesBean.getZoneid().equals(String.valueOf(currentroomdevicebean.getZoneid()))){
                                //禁止查看服务
                                setServiceViews(true);
                            }
                            for (ZonesBean aazonesBean:zonesBeans){
                                if (aazonesBean.getZoneid().equals(zonesBean.getZoneid())){
                                    aazonesBean.setChecked(true);
                                }else {
                                    aazonesBean.setChecked(false);
                                }
                            }
                            initServiceData(Integer.parseInt(zonesBean.getZoneid()));
                            zoneAdapter.notifyDataSetChanged();
                            subAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Builds and shows a non-cancelable two-button dialog sized to its content, and returns the
     * sure button for the caller to wire; cancel only dismisses. alert is replaced on each call,
     * so the caller's handler dismisses the newest dialog.
     */
    private TextView showDialogcustom(String tips,String content,String sure,String cancel) {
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
        TextView mcancel = view_custom.findViewById(R.id.btn_blog);
        mcancel.setText(cancel);
        mcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Clears the default dialog background behind the custom layout.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The size is set after show, copying the current window attributes and changing only
        // width and height to wrap the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
        lp.copyFrom (alert.getWindow ().getAttributes ());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alert.getWindow ().setAttributes (lp);
        return  mSure;
    }

    /**
     * Results from the category editor use request code 1 and carry isAdd as text: 0 deletes, 1
     * renames, anything else adds. Example: isAdd "1", name "Hall" and subpageid "8" send
     * updateclassname for category 8.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode==1){
            if (resultCode==RESULT_OK){
                String name=data.getStringExtra("name");
                String subpageid=data.getStringExtra("subpageid");
                String type=data.getStringExtra("type");
                String isAdd=data.getStringExtra("isAdd");
                // isAdd must be present and numeric, since Integer.parseInt throws on null or
                // other text; a cancelled result skips this.
                requestServiceData(Integer.parseInt(isAdd),name,subpageid,type);
            }
        }
    }

    /**
     * Sends a category change by type: 0 is deletev2 for subpageid, 1 is updateclassname, and any
     * other value is addclassv2. Delete and rename take the zoneid, and rename also the old name
     * and models, from the matching entry of currentClasses, falling back to "0" and empty text.
     * On success the lists are rebuilt and the checked room's categories listed again.
     */
    private void requestServiceData(int type,String name,String subpageid,String models) {
        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation ="";
        try {
            if (type==0){
                cmd = "zone";
                operation = "deletev2";
            }else {
                if (type==1){
                    cmd = "zone";
                    operation = "updateclassname";
                }else {
                    cmd = "zone";
                    operation = "addclassv2";
                }
            }
            // The operation is part of the signed text, so each type gets a different token.
            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);

            map.put("controllersid", controllersBeans.get(0).getControllersid());
            if (type==0){
                // The zoneid is looked up in the shown categories, so only a category of the room
                // on screen can be matched.
                String aaZoneid="0";
                for (ClassesBean aazonesBean1 : currentClasses) {
                    if (aazonesBean1.getSubpageid().equals(subpageid)){
                        aaZoneid = aazonesBean1.getZoneid();
                        break;
                    }
                }
                map.put("rowindex", "2");
                map.put("type", "0");
                map.put("zoneid", aaZoneid);
                map.put("subpageid",subpageid);
                map.put("deviceid", "0");
            }else {
                if (type==1){
                    String aaZoneid="0";
                    String beforename="";
                    String aamodels="";
                    for (ClassesBean aazonesBean1 : currentClasses) {
                        if (aazonesBean1.getSubpageid().equals(subpageid)){
                            aaZoneid = aazonesBean1.getZoneid();
                            beforename=aazonesBean1.getName();
                            aamodels=aazonesBean1.getModels();
                            break;
                        }
                    }
                    map.put("zoneid", aaZoneid);
                    map.put("subpageid", subpageid);
                    map.put("models", aamodels);
                    map.put("beforename", beforename);
                    map.put("currentname", name);
                }else {
                    String beforeclassesid="";
                    // The four model labels map to classesids 11, 12, 5 and 13; any other label
                    // sends an empty classesid.
                    if (models.equals("灯光")){
                        beforeclassesid="11";
                    }else {
                        if (models.equals("窗帘")){
                            beforeclassesid="12";
                        }else {
                            if (models.equals("面板")){
                                beforeclassesid="5";
                            }else {
                                if (models.equals("传感器")){
                                    beforeclassesid="13";
                                }
                            }
                        }
                    }

                    map.put("name", name);
                    map.put("classesid", beforeclassesid);
                    // The new category goes into zonesBean's room; the category section, and with
                    // it the add button, only shows after zonesBean has been set.
                    map.put("zoneid", zonesBean.getZoneid());
                }
            }
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    runOnUiThread(() -> {
                        parseRoomVerify(result);
                        // zonesBean is read without a null check, relying on the same condition as
                        // the add branch.
                        for (ZonesBean aazonesBean:zonesBeans){
                            if (aazonesBean.getZoneid().equals(zonesBean.getZoneid())){
                                aazonesBean.setChecked(true);
                            }else {
                                aazonesBean.setChecked(false);
                            }
                        }
                        initServiceData(Integer.parseInt(zonesBean.getZoneid()));
                        zoneAdapter.notifyDataSetChanged();
                        subAdapter.notifyDataSetChanged();
                    });
                }
                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Moves currentdeviceitemsBean to zonesBean's room and curClasses's category with
     * devicesmovev2. The data field holds a JSON array with one object carrying only the device's
     * id, name and type, and the before and after zone and subpage ids are sent with it. The way
     * forward is the home screen opened with CLEAR_TOP and SINGLE_TOP.
     */
    private void requestMoveDevicesData() {
        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "devicesmovev2";
        // Without a device there is nothing to send, so the progress dialog closes at once.
        if (currentdeviceitemsBean==null){
            DialogUtils.closeDialog();
            return;
        }
        List<DeviceBean> tempDeviceList=new ArrayList<>();
        DeviceBean aaDeviceBean=new DeviceBean();
        aaDeviceBean.setId(currentdeviceitemsBean.getId());
        aaDeviceBean.setName(currentdeviceitemsBean.getName());
        aaDeviceBean.setType(currentdeviceitemsBean.getType());
        tempDeviceList.add(aaDeviceBean);
        // Gson's default settings leave out null fields, so only the copied id, name and type can
        // appear.
        final String jsonString = gson.toJson(tempDeviceList);
        if (jsonString == null || jsonString.length() == 0){
            DialogUtils.closeDialog();
            return;
        }
        try {
            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            String token = MD5Utils.md5(data);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);

            map.put("controllersid", controllersBeans.get(0).getControllersid());
            // A checked category always came with curClasses being set, either by a tap or by the
            // pre-check in initServiceData.
            map.put("models", curClasses.getModels());
            map.put("beforezoneid", String.valueOf(currentdeviceitemsBean.getZoneid()));
            map.put("afterzoneid", zonesBean.getZoneid());
            map.put("beforesubpageid", String.valueOf(currentdeviceitemsBean.getSubpageid()));
            map.put("aftersubpageid", curClasses.getSubpageid());
            map.put("data", jsonString);
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    Log.d("result", "result 20260122 11225541012254 = " + result);
                    // A reply with an error code shows its message and stops here. Any other
                    // reply goes on to the navigation below.
                    try {
                        JSONObject replyObject = new JSONObject(result);
                        String replyCode = replyObject.getString("code");
                        if (!replyCode.equals("0")) {
                            String replyMsg = replyObject.optString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemRoomListActivity.this, replyMsg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A guided move goes home without changing the device bean; otherwise the bean
                    // first gets its new zone and subpage.
                    if (isActionType != -1) {
                        Intent intent = new Intent(BLESystemRoomListActivity.this, BLESystemHomeActivity.class);
                        intent.putExtra("isEditNewGuide", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // The new ids are parsed back from chip text that was made from ints.
                        currentdeviceitemsBean.setZoneid(Integer.parseInt(zonesBean.getZoneid()));
                        currentdeviceitemsBean.setSubpageid(Integer.parseInt(curClasses.getSubpageid()));

                        if (isMoveDevice) {
                            Intent intent = new Intent(BLESystemRoomListActivity.this, BLESystemHomeActivity.class);
                            intent.putExtra("isEditNewGuide", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                }
                @Override
                public void failed(Call call, IOException e) {
                    DialogUtils.closeDialog();
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            DialogUtils.closeDialog();
        }
    }

    /**
     * Fetches every zone with its categories through getdevicesv2, used when the caller passed no
     * rooms. Unlike the other requests it opens no progress dialog, sends sid 1 and systemBean's
     * own controllersid, and reads the language again from preferences.
     */
    private void requestNewZoneData() {
        String cmd = "zone";
        String operation = "getdevicesv2";
        try {

            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + systemBean.getIdcode();
            final String token = MD5Utils.md5(data);

            // This local lang shadows the field but reads the same preference with the same
            // default.
            String lang = (String) MySPUtils.getParam(BLESystemRoomListActivity.this, "home_language_mode", "cn");

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            map.put("lang", lang);
            map.put("sid", "1");
            map.put("controllersid", systemBean.getControllersid());
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    // Parsing runs on the UI thread because it refills lists the adapters are
                    // showing.
                    runOnUiThread(() -> parseNewRoomListVerify(result));
                }
                @Override
                public void failed(Call call, IOException e) {
                    Log.d("TAG","failed");
                }
            });
        } catch (Exception e) {
            Log.d("TAG",e.getMessage());
        }
    }

    /**
     * Performs the same rebuild as parseRoomVerify, except that the success code for getdevicesv2
     * is "3" and serviceitemsBeans is created when the caller sent none.
     */
    private void parseNewRoomListVerify(String string) {
        try {
            JSONObject jsonObject1 = new JSONObject(string);
            String msg = jsonObject1.getString("msg");
            String code = jsonObject1.getString("code");
            // Example: a reply with code "0" skips this block, leaving both lists as they were.
            if (code.equals("3")) {
                String tempdata1 = jsonObject1.getString("data");
                JSONObject dataJson = new JSONObject(tempdata1);
                String data = dataJson.getString("zones");
                JSONArray jsonArray1 = new JSONArray(data);
                roomitemsBeans.clear();
                // serviceitemsBeans came from the intent and can be null, which the later appends
                // would not survive.
                if (serviceitemsBeans!=null){
                    serviceitemsBeans.clear();
                }else {
                    serviceitemsBeans=new ArrayList<>();
                }
                for (int j = 0; j < jsonArray1.length(); j++) {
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

                    //解析服务
                    String classes = jsonObject5.getString("classes");
                    JSONArray jsonArray1_1 = new JSONArray(classes);
                    for (int m = 0; m < jsonArray1_1.length(); m++) {
                        JSONObject jsonObject_1 = jsonArray1_1.getJSONObject(m);
                        String servicename = jsonObject_1.getString("name");
                        String servicesubpageid = jsonObject_1.getString("subpageid");
                        String serviceclassesid = jsonObject_1.getString("classesid");
                        String servicezoneid = jsonObject_1.getString("zoneid");
                        String servicemodels = jsonObject_1.getString("models");

                        DeviceBean servicedeviceBean = new DeviceBean();
                        servicedeviceBean.setModels(servicemodels);
                        servicedeviceBean.setName(servicename);
                        servicedeviceBean.setZoneid(Integer.parseInt(servicezoneid));
                        servicedeviceBean.setClassid(serviceclassesid);
                        servicedeviceBean.setSubpageid(Integer.parseInt(servicesubpageid));
                        this.serviceitemsBeans.add(servicedeviceBean);
                    }
                }
            }
            // The chips are rebuilt for every code, so a reply without code "3" redraws them from
            // the unchanged lists.
            initRoomData();
            initServiceData(0);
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
     * Saves the edited room with updatezone, sending sn, clientsid, zoneid, name, and pic as both
     * icon and pic. Edit mode starts pic at the room's own picture, so only a room without one
     * must pick a picture before saving.
     */
    private void requestEditZoneData() {
        // pic empty stops with a toast and keeps the popup closed; the name was already checked as
        // non-empty before this call.
        if(pic.equals("")){
            Toast.makeText(BLESystemRoomListActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if(roomName ==null || roomName.equals("")){
            Toast.makeText(BLESystemRoomListActivity.this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.showProgressDialog(BLESystemRoomListActivity.this, getString(R.string.getui_data));
        String cmd = "zone";
        String operation = "updatezone";
        try {

            String data = "cmd=" + cmd + "|operation=" + operation  + "|sn=" + systemBean.getSn()
                    + "|idcode=" + idcode;
            final String token = MD5Utils.md5(data);
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("operation", operation);
            // Unlike the other requests, this one names the system by sn and clientsid instead of
            // controllersid.
            map.put("sn", systemBean.getSn());
            map.put("clientsid", clientsid);
            map.put("icon", pic);
            map.put("lang", lang);
            map.put("zoneid", String.valueOf(currentroomdevicebean.getZoneid()));
            map.put("name", roomName);
            map.put("pic", pic);
            map.put("token", token);
            //2.创建网络操作类的对象
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL3, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    DialogUtils.closeDialog();
                    String result = response.body().string();
                    // A reply with an error code shows its message and keeps the user here. Any
                    // other reply that parses as JSON returns to the home screen and finishes this
                    // activity. A reply that is not JSON leaves the user here.
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        String code = jsonObject1.getString("code");
                        if (!code.equals("0")) {
                            String msg = jsonObject1.optString("msg");
                            runOnUiThread(() -> Toast.makeText(BLESystemRoomListActivity.this, msg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                        // setFlags replaces the intent's flags, so the home screen gets exactly
                        // CLEAR_TOP and SINGLE_TOP, and finish then removes this screen as well.
                        Intent intent = new Intent(BLESystemRoomListActivity.this, BLESystemHomeActivity.class);
                        intent.putExtra("isEditNewGuide", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        TipsDialog.alert1.dismiss();
                        DialogUtils.closeDialog();
                        e.printStackTrace();
                    }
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
}
