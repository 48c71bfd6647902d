package com.zenvotor.smartphone.activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.RestoreAdapter;
import com.zenvotor.smartphone.adapter.SortLowAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.inter.NewItemTouchHelper;
import com.zenvotor.smartphone.utils.SerializableUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

public class CloudManageActivity extends BaseActivity {
    @BindView(R.id.rv_restore_list)
    RecyclerView rvRestoreList;
    @BindView(R.id.rv_client_list)
    RecyclerView rvClientList;
    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;
    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;
    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;
    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;
    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;
    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient;
    @BindView(R.id.add_project)
    ImageView addProject;
    @BindView(R.id.im_add_client)
    ImageView imAddClient;
    @BindView(R.id.im_change_client)
    ImageView imChangeClient;
    @BindView(R.id.im_delete_client)
    ImageView imDeleteClient;
    private String operation = "";
    private DriveAdapter clientAdapter;
    private SortLowAdapter sortLowAdapter;
    private ClassesAdapter driveIdAdapter;
    private AreaAdapter zoneAdapter;
    private DeviceLowAdapter driveLowerAdapter1;
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;
    private RestoreAdapter restoreAdapter;
    private String projectName = "";
    private String cmd = "";
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    NewItemTouchHelper callback4;
    List<DebugBean.DigitalBean> lowerUpdateSortBeans = new LinkedList<>();
    List<LogBean> clientBeans = new LinkedList<>();
    private int clickId = -1;
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    private String zoneid = "";
    private String subpageid = "";
    private String models = "";
    private String rowindex = "";
    private String clientId = "";
    private List<ClientsBean> clientsBeans = new LinkedList<>();

    public List<ControllersBean> controllersBeans;

    /**
     * 设置区域列表
     **/
    private void setRvZoneId() {
        zoneBeans.clear();
        if (debugBean.getZone().getZones() != null) {
            // The list is deep-cloned, so per-row flags such as show never leak back into
            // debugBean.
            List<DebugBean.ZonesBean> zones = SerializableUtils.deepClone(debugBean.getZone().getZones());
            zoneBeans.addAll(zones);
            if (zoneBeans != null && zoneBeans.size() > 0) {
                for (int i = 0; i < zoneBeans.size(); i++) {
                    // Clears every highlight so the level starts with no zone selected.
                    zoneBeans.get(i).setShow(false);
                }
            }
        }
        // Leaving the zone level resets both ids; rowindex "1" marks the zone list as the current
        // level.
        zoneid = "";
        subpageid = "";
        rowindex = "1";
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        // Edit and delete need a selected row, so they stay disabled until one is picked; add
        // stays enabled.
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * 设置设备id列表
     **/
    private void setRvDeviceId() {
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        driveIdBeans.clear();
        List<DebugBean.ClasseBean> driveIds = new LinkedList<>();
        // zoneId must be a valid index into the zones list here; its initial -1 would make get()
        // throw.
        if (debugBean.getZone().getZones().get(zoneId).getClasses() != null) {
            // Deep-cloned for the same reason as the zone list; a null classes list leaves the
            // view empty.
            driveIds = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses());
        }
        driveIdBeans.addAll(driveIds);
        subpageid = "";
        // rowindex "2" marks the class level; subpageid is cleared because no subpage is chosen
        // yet.
        rowindex = "2";
        driveIdAdapter.notifyDataSetChanged();
        rvZoneId.setVisibility(View.GONE);
        rvDeviceId.setVisibility(View.VISIBLE);
    }

    /**
     * 设置设备底部列表
     **/
    private void setRvDeviceLower(int position) {
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);
        rvDeviceId.setVisibility(View.GONE);
        // A class with items shows the item list (rowindex "3"); otherwise the digital list is
        // built from the subpage matching subpageid.
        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems() != null && debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);
            driveLowerBeans1.clear();
            List<DebugBean.ItemsBean> driveLowers = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems());
            driveLowerBeans1.addAll(driveLowers);
            rowindex = "3";
            // Class "18" never allows adding rows, so add is disabled after the default enable
            // above.
            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            driveLowerAdapter1.notifyDataSetChanged();
        } else {
            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);
            // Drag starts off so that only the Light branch with class "11" can turn it back on.
            callback4.setEnableDrag(false);
            lowerBeans.clear();
            // models picks which subpage group is read; any value other than Light, Blind or
            // Security leaves lowerBeans empty.
            if (models.equals("Light")) {
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("11")) {
                    callback4.setEnableDrag(true);
                }
                // Only the Light branch sets rowindex "4"; the Blind and Security branches leave
                // it unchanged.
                rowindex = "4";
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    // Only the subpage whose id equals subpageid contributes; with an empty
                    // subpageid, or no match, the list stays empty.
                    if (subBean.getSubpageid().equals(subpageid)) {
                        List<DebugBean.DigitalBean> digitalBeans = SerializableUtils.deepClone(subBean.getDigitals());
                        for (DebugBean.DigitalBean digitalBean : digitalBeans) {
                            // Digitals with a null or empty name are skipped, so the list only
                            // shows named outputs.
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                // Each kept entry is tagged with its group so the adapter knows
                                // which subpage it belongs to.
                                digitalBean.setModels("Light");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (models.equals("Blind")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getBlind()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean digitalBean : subBean.getDigitals()) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Blind");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (models.equals("Security")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getSecurity()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        for (DebugBean.DigitalBean digitalBean : subBean.getDigitals()) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Security");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }
            sortLowAdapter.notifyDataSetChanged();
            // A second list of the same entries, in the order shown before any drag.
            lowerUpdateSortBeans.clear();
            lowerUpdateSortBeans.addAll(lowerBeans);
        }
    }

    /**
     * 设置客户端列表
     **/
    private void setClientData() {
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);
        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);
        // A new adapter is created on every call, bound to the same clientBeans list.
        clientAdapter = new DriveAdapter(R.layout.test_drives_item, clientBeans, false);
        rvClientList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvClientList.setAdapter(clientAdapter);
        // Each call adds one more divider decoration to this RecyclerView.
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int id) {
                // Tapping the selected row again deselects it; clickId -1 means no client is
                // selected.
                if (clickId == position) {
                    clientBeans.get(position).setShow(false);
                    clientAdapter.notifyDataSetChanged();
                    clickId = -1;
                    imAddClient.setEnabled(true);
                    imAddClient.setBackgroundResource(R.mipmap.test_add_act);
                    imChangeClient.setEnabled(false);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteClient.setEnabled(false);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete);
                } else {
                    // Single selection: every highlight is cleared before the tapped row is
                    // marked.
                    for (int i = 0; i < clientBeans.size(); i++) {
                        clientBeans.get(i).setShow(false);
                    }
                    clientBeans.get(position).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                    clickId = position;
                    // clientsBeans is read at the same position as clientBeans, so both lists must
                    // hold the same clients in the same order.
                    clientId = clientsBeans.get(position).getId();
                    // With a client selected, add is disabled and change and delete are enabled;
                    // deselecting reverses this.
                    imAddClient.setEnabled(false);
                    imAddClient.setBackgroundResource(R.mipmap.test_add);
                    imChangeClient.setEnabled(true);
                    imChangeClient.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteClient.setEnabled(true);
                    imDeleteClient.setBackgroundResource(R.mipmap.test_delete_act);
                }
            }
        });
    }

    /**
     * 设置还原列表
     **/
    private void setRestoreData() {
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item, restoreBeans, handler);
        rvRestoreList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvRestoreList.setAdapter(restoreAdapter);
    }

    /**
     * 设置设备类型列表
     **/
    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> listBeans, boolean isVol, LinearLayout allChick, ImageView imageView) {
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, listBeans, controllersBeans);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());

        if (isVol) {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    // Single selection: every row is reset to "0" before the tapped one is set to
                    // "1".
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("0");
                    }
                    listBeans.get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    // Selection is stored as the strings "0" and "1", not as a boolean.
                    if (listBeans.get(position).getSelected().equals("0")) {
                        listBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        listBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        // Once any row is deselected, not all rows are selected, so the select-all
                        // icon returns to pick_up.
                        imageView.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            // Only multi-select lists get the select-all control.
            setViewOnchick(allChick, imageView, listBeans, deviceTypeAdapter);
        }
    }

    /**
     * Rebuilds driveBeans from scratch in a fixed order; absent (null) drive types are skipped, so
     * the list holds only the ones present.
     */
    private void setClassList(DebugBean.List1Bean listBeans) {
        driveBeans.clear();
        if (listBeans.getSystem() != null) {
            driveBeans.add(listBeans.getSystem());
        }
        if (listBeans.getKnx() != null) {
            driveBeans.add(listBeans.getKnx());
        }
        if (listBeans.getRelay() != null) {
            driveBeans.add(listBeans.getRelay());
        }
        if (listBeans.getDimmer() != null) {
            driveBeans.add(listBeans.getDimmer());
        }
        if (listBeans.getKeypad() != null) {
            driveBeans.add(listBeans.getKeypad());
        }
        if (listBeans.getDali() != null) {
            driveBeans.add(listBeans.getDali());
        }
        if (listBeans.getRs_232_1() != null) {
            driveBeans.add(listBeans.getRs_232_1());
        }
        if (listBeans.getRs_232_2() != null) {
            driveBeans.add(listBeans.getRs_232_2());
        }
        if (listBeans.getRs_232_3() != null) {
            driveBeans.add(listBeans.getRs_232_3());
        }
        if (listBeans.getRs_232_4() != null) {
            driveBeans.add(listBeans.getRs_232_4());
        }
        if (listBeans.getIr_1() != null) {
            driveBeans.add(listBeans.getIr_1());
        }
        if (listBeans.getIr_2() != null) {
            driveBeans.add(listBeans.getIr_2());
        }
        if (listBeans.getIr_3() != null) {
            driveBeans.add(listBeans.getIr_3());
        }
        if (listBeans.getIr_4() != null) {
            driveBeans.add(listBeans.getIr_4());
        }
        if (listBeans.getIr_5() != null) {
            driveBeans.add(listBeans.getIr_5());
        }
        if (listBeans.getIr_6() != null) {
            driveBeans.add(listBeans.getIr_6());
        }
        if (listBeans.getIr_7() != null) {
            driveBeans.add(listBeans.getIr_7());
        }
        if (listBeans.getIr_8() != null) {
            driveBeans.add(listBeans.getIr_8());
        }
        if (listBeans.getVideosensor_1() != null) {
            driveBeans.add(listBeans.getVideosensor_1());
        }
        if (listBeans.getRs_485_1() != null) {
            driveBeans.add(listBeans.getRs_485_1());
        }
        if (listBeans.getRs_485_2() != null) {
            driveBeans.add(listBeans.getRs_485_2());
        }
        if (listBeans.getRs_485_3() != null) {
            driveBeans.add(listBeans.getRs_485_3());
        }
        if (listBeans.getRs_485_4() != null) {
            driveBeans.add(listBeans.getRs_485_4());
        }
        if (listBeans.getDin_1() != null) {
            driveBeans.add(listBeans.getDin_1());
        }
        if (listBeans.getDin_2() != null) {
            driveBeans.add(listBeans.getDin_2());
        }
        if (listBeans.getDin_3() != null) {
            driveBeans.add(listBeans.getDin_3());
        }
        if (listBeans.getDin_4() != null) {
            driveBeans.add(listBeans.getDin_4());
        }
        if (listBeans.getDin_5() != null) {
            driveBeans.add(listBeans.getDin_5());
        }
        if (listBeans.getDin_6() != null) {
            driveBeans.add(listBeans.getDin_6());
        }
        if (listBeans.getDin_7() != null) {
            driveBeans.add(listBeans.getDin_7());
        }
        if (listBeans.getDin_8() != null) {
            driveBeans.add(listBeans.getDin_8());
        }
        if (listBeans.getAin_1() != null) {
            driveBeans.add(listBeans.getAin_1());
        }
        if (listBeans.getAin_2() != null) {
            driveBeans.add(listBeans.getAin_2());
        }
        if (listBeans.getAin_3() != null) {
            driveBeans.add(listBeans.getAin_3());
        }
        if (listBeans.getAin_4() != null) {
            driveBeans.add(listBeans.getAin_4());
        }
        if (listBeans.getRelay_1() != null) {
            driveBeans.add(listBeans.getRelay_1());
        }
        if (listBeans.getRelay_2() != null) {
            driveBeans.add(listBeans.getRelay_2());
        }
        if (listBeans.getRelay_3() != null) {
            driveBeans.add(listBeans.getRelay_3());
        }
        if (listBeans.getRelay_4() != null) {
            driveBeans.add(listBeans.getRelay_4());
        }
        if (listBeans.getTcpip() != null) {
            driveBeans.add(listBeans.getTcpip());
        }
        if (listBeans.getRs_232() != null) {
            driveBeans.add(listBeans.getRs_232());
        }
        if (listBeans.getRs_485() != null) {
            driveBeans.add(listBeans.getRs_485());
        }
        if (listBeans.getVoice_1() != null) {
            driveBeans.add(listBeans.getVoice_1());
        }
    }

    /**
     * A new popup is built on each call and shown below the add-project button.
     */
    private void showMenu() {
        View menuView = View.inflate(this, R.layout.menu_add_project, null);
        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.create_project),
                        "", "", "", new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String result, boolean isOut) {
                                if (isOut) {
                                    // The project name must be 2 to 19 characters long; anything
                                    // else only shows a toast and keeps the dialog open.
                                    if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                        projectName = TipsDialog.tvDetail.getText().toString();
                                        // The dialog is dismissed and the loading view shown
                                        // before the request starts.
                                        TipsDialog.alert.dismiss();
                                        TipsDialog.ll_detail.setVisibility(View.GONE);
                                        TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                        // cmd and operation are set before requestManage() is
                                        // called.
                                        cmd = "project";
                                        operation = "create";
                                        requestManage();
                                    } else {
                                        Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            // Cancelling the dialog does nothing.
                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // The second menu entry swaps the project panel for the template panel.
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }
        });
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(menuView);
        // Focusable so the popup takes key input and can be dismissed.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // INPUT_METHOD_NEEDED together with ADJUST_PAN pans the window when the soft keyboard
        // opens.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch outside the popup dismisses it and is consumed; every other touch passes
                // through to the popup.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAsDropDown(addProject, 0, 0);
    }
}
