package com.zenvotor.smartphone.activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.SortLowAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen that lists zones, the classes of the open zone, and devices, each in its own
 * RecyclerView. Within each list, tapping a row toggles a single selection, and that selection
 * decides which add, edit and delete icons are enabled.
 */
public class CloudManageActivity extends BaseActivity{

    /**
     * Set to 4 when a zone is opened and to 5 when a class is opened.
     */
    private int pages = 1;

    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;

    private int isTcp;
    /**
     * Index of the selected row in the rvDriveLower list, or -1 when no row is selected.
     */
    private int driverDelete = -1;

    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();

    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();

    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    List<LogBean>  driverBeans = new LinkedList<>();

    public boolean isUpdata = false;

    @BindView(R.id.add_item)
    ImageView addItem;


    /**
     * Index of the selected or opened zone, or -1 when there is none. The class handlers use it to
     * index debugBean zones, so it must point at a zone before any class row is tapped.
     */
    private int zoneId = -1;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;

    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;

    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;

    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();

    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;

    public int deviceId = 0;
    public String mClassId = "";


    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;

    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;

    /**
     * This index is shared by both device lists. Tapping a row in one list at the same index as
     * the row selected in the other list counts as a deselect.
     */
    public int lowerId = -1;
    private String driverid = "";
    private String classid = "";
    private String zoneid = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String olddevicename = "";

    NewItemTouchHelper callback1;
    NewItemTouchHelper callback2;
    NewItemTouchHelper callback3;
    NewItemTouchHelper callback4;
    ItemTouchHelper touchHelper3;
    ItemTouchHelper touchHelper4;

    private DriveAdapter driveAdapter3;
    private ClassesAdapter driveIdAdapter;
    private AreaAdapter zoneAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private SortLowAdapter sortLowAdapter;
    private String type;
    @BindView(R.id.im_change_driver)
    ImageView imChangeDriver;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper touchHelper2;


    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;
    private EditText et_driver_name;
    private String subinterfaceid;
    private String cloudriversid;
    @BindView(R.id.im_delete_driver)
    ImageView imDeleteDriver;



    /**
     * Rebuilds driverBeans from the List2 entries of driveBeans[position], skipping entries whose
     * name is null or empty. Every row starts unselected, and the change and delete icons start
     * disabled.
     */
    private void setDriveLower(int position) {
        driverBeans.clear();
        if (driveBeans.get(position).getList2() != null) {
            for (DebugBean.List2Bean lis2Bea : driveBeans.get(position).getList2()) {
                if (lis2Bea.getName() != null && lis2Bea.getName().length() > 0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(lis2Bea.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        // Add is always enabled for an empty list. Otherwise it is enabled only when
        // facesList[isTcp] allows more entries, so isTcp must be a valid index into facesList
        // here.
        if (driverBeans != null && driverBeans.size() > 0) {
            if (facesList.get(isTcp).isMore()) {
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            } else {
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }
        } else {
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }
        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans, true);
        rvDriveLower.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDriveLower.setAdapter(driveAdapter3);
        rvDriveLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // Tapping the row that is already selected clears the selection and disables
                // change and delete again.
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();
                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    // The detail fields are read from list2Beans at the tapped position, so
                    // list2Beans is expected to line up row for row with driverBeans.
                    subinterfaceid = list2Beans.get(position).getInterfaceid();
                    imChangeDriver.setEnabled(true);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteDriver.setEnabled(true);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete_act);
                    cloudriversid = list2Beans.get(position).getCloudriversid();
                    et_driver_name.setText(list2Beans.get(position).getName());
                    driverid = list2Beans.get(position).getCloudriversid();
                    // Clears every row's flag first, so only the tapped row shows as selected.
                    for (int i = 0; i < driverBeans.size(); i++) {
                        driverBeans.get(i).setShow(false);
                    }
                    driverBeans.get(position).setShow(true);
                    driveAdapter3.notifyDataSetChanged();
                    driverDelete = position;
                }
            }
        });
    }

    /*
     *区域
     * */

    private void setZoneView() {
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new CustomLinearLayoutManager(this));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // zoneid is updated on every tap, both when a zone is opened and when it is only
                // selected.
                zoneid = debugBean.getZone().getZones().get(position).getZoneid();
                // A view value of 1 opens the zone and shows its classes. Any other value toggles
                // the selection.
                if (view == 1) {
                    // Update mode is left before switching lists, so the icons that setImUpdata
                    // controls match the new list.
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 4;
                    zoneId = position;
                    tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
                    setRvDeviceId();

                } else {
                    // A selected zone disables add and enables edit and delete. Deselecting the
                    // zone reverses all three.
                    if (zoneId == position) {
                        zoneBeans.get(position).setShow(false);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = -1;
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < zoneBeans.size(); j++) {
                            zoneBeans.get(j).setShow(false);
                        }
                        zoneBeans.get(position).setShow(true);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = position;
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imEditZone.setEnabled(true);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });
        // -1 means no class has been opened yet in this zone.
        deviceId = -1;
        // Attaches drag and swipe handling to the zone list. The class list and both device lists
        // get their own helper below.
        callback1 = new NewItemTouchHelper(zoneAdapter, this);
        touchHelper1 = new ItemTouchHelper(callback1);
        touchHelper1.attachToRecyclerView(rvZoneId);
        /*
         *班级
         * */
        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                if (view == 1) {
                    if (isUpdata) {
                        isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = position;
                    // Class data is read from the zone at zoneId using the adapter position, so
                    // driveIdBeans must follow the same order as that zone's classes.
                    classid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid();
                    subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();
                    models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();
                    if (deviceId > -1) {
                        tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).getName());
                        setRvDeviceLower(deviceId);
                    }
                } else {
                    // Class selection is tracked by class id in mClassId rather than by index.
                    // Tapping the class whose id matches clears the selection. deviceId still
                    // takes the tapped position in both branches.
                    if (mClassId.equals(driveIdBeans.get(position).getClassesid())) {
                      /*
                      去除掉原来的选择
                       * */
                        driveIdBeans.get(position).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = "";
                        // Class selection toggles only the add and delete icons. The edit icon
                        // keeps whatever state it had before.
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int j = 0; j < driveIdBeans.size(); j++) {
                            driveIdBeans.get(j).setShow(false);
                        }
                        driveIdBeans.get(position).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = driveIdBeans.get(position).getClassesid();
                        // subpageid and models are refreshed on select. classid changes only when
                        // a class is opened.
                        subpageid = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getSubpageid();
                        models = debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getModels();
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);

                    }
                }
            }
        });
        callback2 = new NewItemTouchHelper(driveIdAdapter, this);
        touchHelper2 = new ItemTouchHelper(callback2);
        touchHelper2.attachToRecyclerView(rvDeviceId);

      /*
       * 设备
       * */
        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // Same toggle pattern as the zone list, but it uses the shared lowerId.
                if (lowerId == position) {
                    driveLowerBeans1.get(position).setShow(false);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < driveLowerBeans1.size(); j++) {
                        driveLowerBeans1.get(j).setShow(false);
                    }
                    driveLowerBeans1.get(position).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = position;
                    // Rows in this list take their id from getSubpageid and have their type fixed
                    // to "0". The other device list reads both the id and the type from the item.
                    deviceid = driveLowerBeans1.get(position).getSubpageid();
                    models = driveLowerBeans1.get(position).getModels();
                    type = "0";
                    olddevicename = driveLowerBeans1.get(position).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
        callback3 = new NewItemTouchHelper(driveLowerAdapter1, this);
        touchHelper3 = new ItemTouchHelper(callback3);
        touchHelper3.attachToRecyclerView(rvDeviceLower1);

        sortLowAdapter = new SortLowAdapter(R.layout.test_drives_item, lowerBeans);
        rvDeviceLower.setLayoutManager(new CustomLinearLayoutManager(this));
        rvDeviceLower.setAdapter(sortLowAdapter);
        rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        sortLowAdapter.setOnItemClickListener(new SortLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                if (lowerId == position) {
                    lowerBeans.get(position).setShow(false);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = -1;
                    imAddZone.setEnabled(true);
                    imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                    imEditZone.setEnabled(false);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteZone.setEnabled(false);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    for (int j = 0; j < lowerBeans.size(); j++) {
                        lowerBeans.get(j).setShow(false);
                    }
                    lowerBeans.get(position).setShow(true);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = position;
                    // olddevicename keeps the current name so that an edit can refer to the device
                    // as it was before renaming.
                    deviceid = lowerBeans.get(position).getId();
                    models = lowerBeans.get(position).getModels();
                    type = lowerBeans.get(position).getType();
                    olddevicename = lowerBeans.get(position).getName();
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                    imEditZone.setEnabled(true);
                    imEditZone.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteZone.setEnabled(true);
                    imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);

                }
            }
        });
        callback4 = new NewItemTouchHelper(sortLowAdapter, this);
        touchHelper4 = new ItemTouchHelper(callback4);
        touchHelper4.attachToRecyclerView(rvDeviceLower);

    }


}
