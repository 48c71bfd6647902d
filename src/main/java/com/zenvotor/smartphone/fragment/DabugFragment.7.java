package com.zenvotor.smartphone.fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.SortLowAdapter;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * Describe:区域、设备、驱动配置
 */
public class DabugFragment extends DialogFragment {
    /**
     * One drag and swipe callback and helper per list, kept as fields so each stays tied to the
     * list it was attached to.
     */
    NewItemTouchHelper callback1;
    NewItemTouchHelper callback2;
    NewItemTouchHelper callback3;
    NewItemTouchHelper callback4;
    ItemTouchHelper touchHelper1;
    ItemTouchHelper touchHelper2;
    ItemTouchHelper touchHelper3;
    ItemTouchHelper touchHelper4;

    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;

    private AreaAdapter zoneAdapter;
    private int pages = 1;
    private String type;

    /**
     * 区选择
     */
    private DebugBean debugBean = new DebugBean();
    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    private int zoneId = -1;

    /**
     * 设备选择
     */
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    public int deviceId = 0;
    public String mClassId = "";
    private ClassesAdapter driveIdAdapter;

    /**
     * 任务选择
     */
    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;
    private DeviceLowAdapter driveLowerAdapter1;
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    private SortLowAdapter sortLowAdapter;
    public int lowerId = -1;

    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;
    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;
    private String classid = "";
    private String zoneid = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String olddevicename = "";
    private String rowindex = "";

    private void setZoneView() {
        zoneAdapter = new AreaAdapter(R.layout.test_drives_item, zoneBeans, false);
        rvZoneId.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvZoneId.setAdapter(zoneAdapter);
        rvZoneId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        zoneAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                // Read before the viewId branch, so zoneid is updated on every tap, including a
                // tap that clears the selection.
                zoneid = ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(position)).getZoneid();
                if (viewId == 1) {//选择下一层
                    // The static flag is cleared before setImUpdata runs, so one edit leads to one
                    // call even if the user drills down again.
                    if (TipsDialog.isUpdata) {//用于判断当前数据是否经过编辑更换了数据
                        TipsDialog.isUpdata = false;//重置判断值
                        setImUpdata();
                    }
                    pages = 4;
                    // Position indexes both zoneBeans and the zone list held by debugBean, so the
                    // two lists must stay in the same order.
                    zoneId = position;
                    tvZoneName.setText(((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getName());
                    setRvDeviceId();
                } else {//选择本层
                    // Tapping the selected row a second time clears the selection, and zoneId goes
                    // back to -1, meaning no zone is selected.
                    if (zoneId == position) {
                        zoneBeans.get(position).setShow(false);
                        zoneAdapter.notifyDataSetChanged();
                        zoneId = -1;

                        // With nothing selected only add is enabled; with a row selected add is
                        // disabled and edit and delete are enabled.
                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imEditZone.setEnabled(false);
                        imEditZone.setBackgroundResource(R.mipmap.set_debug);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        // Clearing every row before marking the tapped one keeps at most one row
                        // highlighted.
                        for (int i = 0; i < zoneBeans.size(); i++) {
                            zoneBeans.get(i).setShow(false);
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

        //初始化当前展示层的下标
        deviceId = -1;

        // Each list's adapter is wrapped in its own callback and attached to its own RecyclerView.
        callback1 = new NewItemTouchHelper(zoneAdapter, getActivity());//每一层数据加上Helper
        touchHelper1 = new ItemTouchHelper(callback1);//每一层recycleview加上拖拽和滑动实体
        touchHelper1.attachToRecyclerView(rvZoneId);

        driveIdAdapter = new ClassesAdapter(R.layout.test_drives_item, driveIdBeans, false);
        rvDeviceId.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceId.setAdapter(driveIdAdapter);
        rvDeviceId.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveIdAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
                if (viewId == 1) {//选择下一层数据
                    if (TipsDialog.isUpdata) {
                        TipsDialog.isUpdata = false;
                        setImUpdata();
                    }
                    pages = 5;
                    deviceId = position;
                    // zoneId must still point to the zone that was opened, since the class is
                    // looked up under that zone in debugBean.
                    classid = ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(position)).getClassesid();//父级id
                    subpageid = ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(position)).getSubpageid();//当前选中id
                    models = ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(position)).getModels();//当前选中类型
                    if (deviceId > -1) {
                        tvZoneName.setText(((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(deviceId)).getName());
                        setRvDeviceLower(deviceId);
                    }
                } else {//选择本层对象
                    // At this level the selection is tracked by class id in mClassId, not by
                    // index; an empty mClassId means no class is selected.
                    if (mClassId.equals(driveIdBeans.get(position).getClassesid())) {
                        driveIdBeans.get(position).setShow(false);
                        driveIdAdapter.notifyDataSetChanged();
                        // deviceId keeps the tapped position even when the selection is cleared.
                        deviceId = position;
                        mClassId = "";

                        imAddZone.setEnabled(true);
                        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
                        imDeleteZone.setEnabled(false);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
                    } else {
                        for (int i = 0; i < driveIdBeans.size(); i++) {
                            driveIdBeans.get(i).setShow(false);
                        }
                        driveIdBeans.get(position).setShow(true);
                        driveIdAdapter.notifyDataSetChanged();
                        deviceId = position;
                        mClassId = driveIdBeans.get(position).getClassesid();
                        subpageid = ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(position)).getSubpageid();//当前选中id
                        models = ((DebugBean.ClasseBean) ((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses().get(position)).getModels();//当前选中类型
                        imAddZone.setEnabled(false);
                        imAddZone.setBackgroundResource(R.mipmap.test_add);
                        imDeleteZone.setEnabled(true);
                        imDeleteZone.setBackgroundResource(R.mipmap.test_delete_act);
                    }
                }
            }
        });

        callback2 = new NewItemTouchHelper(driveIdAdapter, getContext());//每一层数据加上Helper
        touchHelper2 = new ItemTouchHelper(callback2);//每一层recycleview加上拖拽和滑动实体
        touchHelper2.attachToRecyclerView(rvDeviceId);

        driveLowerAdapter1 = new DeviceLowAdapter(R.layout.test_drives_item, driveLowerBeans1, true);
        rvDeviceLower1.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceLower1.setAdapter(driveLowerAdapter1);
        rvDeviceLower1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        driveLowerAdapter1.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {

                // lowerId is shared by both lower lists, so a selection is compared by index only,
                // whichever of the two lists it came from.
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
                    for (int i = 0; i < driveLowerBeans1.size(); i++) {
                        driveLowerBeans1.get(i).setShow(false);
                    }
                    driveLowerBeans1.get(position).setShow(true);
                    driveLowerAdapter1.notifyDataSetChanged();
                    lowerId = position;
                    deviceid = driveLowerBeans1.get(position).getSubpageid();//当前选中id
                    models = driveLowerBeans1.get(position).getModels();//当前选中类型
                    // Rows from this list always carry type "0"; rows from the sorted list take
                    // their type from the bean.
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

        callback3 = new NewItemTouchHelper(driveLowerAdapter1, getContext());//每一层数据加上Helper
        touchHelper3 = new ItemTouchHelper(callback3);//每一层recycleview加上拖拽和滑动实体
        touchHelper3.attachToRecyclerView(rvDeviceLower1);

        sortLowAdapter = new SortLowAdapter(R.layout.test_drives_item, lowerBeans);
        rvDeviceLower.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDeviceLower.setAdapter(sortLowAdapter);
        rvDeviceLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        // Same toggle rules as the list above, but the id comes from getId and the type from the
        // bean.
        sortLowAdapter.setOnItemClickListener(new SortLowAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {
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
                    for (int i = 0; i < lowerBeans.size(); i++) {
                        lowerBeans.get(i).setShow(false);
                    }
                    lowerBeans.get(position).setShow(true);
                    sortLowAdapter.notifyDataSetChanged();
                    lowerId = position;

                    deviceid = lowerBeans.get(position).getId();//当前选中id
                    models = lowerBeans.get(position).getModels();//当前选中类型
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

        callback4 = new NewItemTouchHelper(sortLowAdapter, getContext());//每一层数据加上Helper
        touchHelper4 = new ItemTouchHelper(callback4);//每一层recycleview加上拖拽和滑动实体
        touchHelper4.attachToRecyclerView(rvDeviceLower);
    }

    /**
     * Rebuilds the zone level from debugBean; setZoneView must already have run, because
     * zoneAdapter is notified at the end.
     */
    private void setRvZoneId() {
        zoneBeans.clear();
        List<DebugBean.ZonesBean> list = new LinkedList<>();
        // With no zones in debugBean the list stays empty, and the add button is still enabled
        // below.
        if (debugBean.getZone().getZones() != null) {
            // The adapter list is filled from the result of deepClone, not from debugBean's own
            // list, so setting show flags here works on the returned objects.
            list = SerializableUtils.deepClone(debugBean.getZone().getZones());
            zoneBeans.addAll(list);
            if (zoneBeans != null && zoneBeans.size() > 0) {
                // Every row starts unselected when the zone level is shown.
                for (int i = 0; i < zoneBeans.size(); i++) {
                    zoneBeans.get(i).setShow(false);
                }
            }
        }
        // Leaving the zone level with no selection clears the selected ids; rowindex "1" marks the
        // zone level.
        zoneid = "";
        subpageid = "";
        rowindex = "1";
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * 设备数据
     */
    private void setRvDeviceId() {
        // Entering the class level starts with nothing selected, so only add is enabled.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        driveIdBeans.clear();
        List<DebugBean.ClasseBean> list = new LinkedList<>();
        // A zone with null classes shows an empty list rather than failing.
        if (((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses() != null) {
            list = SerializableUtils.deepClone(((DebugBean.ZonesBean) debugBean.getZone().getZones().get(zoneId)).getClasses());
        }
        driveIdBeans.addAll(list);
        subpageid = "";
        // rowindex "2" marks the class level.
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        // The zone list is hidden and the class list shown, so only one level is visible at a
        // time.
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }

}
