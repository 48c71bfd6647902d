package com.zenvotor.smartphone.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.adapter.RestoreAdapter;
import com.zenvotor.smartphone.adapter.SortLowAdapter;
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

/**
 * Dialog hosting the debug screens: project menu, client list, restore list and the zone, class
 * and device lists.
 */
public class DabugFragment extends DialogFragment{


    /**
     * Filled in place by setRvDeviceLower (cleared, then refilled) rather than replaced.
     */
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();//设备低级列表
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();

    private DeviceLowAdapter driveLowerAdapter1;     //设备低级列表适配器
    private SortLowAdapter sortLowAdapter;     //设备低级列表适配器
    private DriveAdapter clientAdapter;

    public List<ControllersBean> controllersBeans;
    private LayoutInflater inflater;

    @BindView(R.id.add_project)
    ImageView addProject;

    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient;

    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;

    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @BindView(R.id.rv_restore_list)
    RecyclerView rvRestoreList;


    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;  //设备Controllers组

    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower; //设备Classes组


    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1; //设备Items组


    //客户端列表：
    List<LogBean> clientBeans = new LinkedList<>();


    @BindView(R.id.rv_client_list)
    RecyclerView rvClientList;  //客户端列表


    @BindView(R.id.im_add_client)
    ImageView imAddClient;


    @BindView(R.id.im_change_client)
    ImageView imChangeClient;

    @BindView(R.id.im_delete_client)
    ImageView imDeleteClient;

    @BindView(R.id.im_add_zone)
    ImageView imAddZone;


    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;

    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;

    /**
     * Index of the selected client row, or -1 when none is selected.
     */
    private int clickId = -1;
    private List<RestoreBean> restoreBeans = new LinkedList<>();

    /**
     * Index into debugBean's zones, or -1 before a zone is chosen.
     */
    private int zoneId = -1;

    private String subpageid = "";
    private String models = "";
    private String rowindex = "";//记录当前选择的项
    private String clientId = "";//记录传送的id



    /**
     * 显示所选分类的下级列表
     */
    private void setRvDeviceLower(int position) {
        // Entering a class resets the zone buttons: add enabled, edit and delete disabled until a
        // row is picked.
        imAddZone.setEnabled(true);
        imAddZone.setBackgroundResource(R.mipmap.test_add_act);
        imEditZone.setEnabled(false);
        imEditZone.setBackgroundResource(R.mipmap.set_debug);
        imDeleteZone.setEnabled(false);
        imDeleteZone.setBackgroundResource(R.mipmap.test_delete);

        // The controller list is hidden whenever a class's lower list is shown.
        rvDeviceId.setVisibility(View.GONE);

        // A class with a non-empty Items list shows the Items view; otherwise it falls back to the
        // digitals of the current subpage. zoneId must already hold a valid zone index, since the
        // starting -1 makes get() throw.
        if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems() != null &&
                debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems().size() > 0) {
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.VISIBLE);


            driveLowerBeans1.clear();
            // The Items are deep-cloned, so edits on the shown list leave debugBean unchanged.
            List<DebugBean.ItemsBean> driveLowers = SerializableUtils.deepClone(debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getItems());
            driveLowerBeans1.addAll(driveLowers);

            // rowindex marks which lower list is active: "3" for Items, "4" for Light digitals.
            rowindex = "3";

            // Classes with classesid "18" never allow adding, on either branch.
            if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                imAddZone.setEnabled(false);
                imAddZone.setBackgroundResource(R.mipmap.test_add);
            }

            driveLowerAdapter1.notifyDataSetChanged();

        } else {

            rvDeviceLower.setVisibility(View.VISIBLE);
            rvDeviceLower1.setVisibility(View.GONE);

            // Drag is off by default and turned back on only for a Light class whose classesid is
            // "11".
            callback4.setEnableDrag(false);
            lowerBeans.clear();
            if (models.equals("Light")) {
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("11")) {
                    callback4.setEnableDrag(true);
                }

                rowindex = "4";

                //更新低级列表
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getLight()) {
                    // Every subpage whose id equals subpageid contributes rows, and entries with a
                    // null or empty name are skipped.
                    if (subBean.getSubpageid().equals(subpageid)) {
                        // Light digitals are deep-cloned first, so setModels and any reordering
                        // touch only the copy, not debugBean.
                        List<DebugBean.DigitalBean> digitalBeans = SerializableUtils.deepClone(subBean.getDigitals());
                        for (DebugBean.DigitalBean digitalBean : digitalBeans) {
                            if (digitalBean.getName() != null && digitalBean.getName().length() > 0) {
                                digitalBean.setModels("Light");
                                lowerBeans.add(digitalBean);
                            }
                        }
                    }
                }
            } else if (models.equals("Blind")) {
                for (DebugBean.SubBean subBean : debugBean.getZone().getSubpages().getBlind()) {
                    if (subBean.getSubpageid().equals(subpageid)) {
                        // Unlike the Light branch, Blind and Security add debugBean's own digital
                        // beans, so setModels here writes straight into debugBean.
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
            } else {
                // For any other models value lowerBeans stays empty, so the lower list is shown
                // with no rows.
                if (debugBean.getZone().getZones().get(zoneId).getClasses().get(position).getClassesid().equals("18")) {
                    imAddZone.setEnabled(false);
                    imAddZone.setBackgroundResource(R.mipmap.test_add);
                }

            }
            // This refresh also runs when lowerBeans ended up empty, so rows from the previous
            // class are cleared.
            sortLowAdapter.notifyDataSetChanged();

        }
    }



    /**
     * This resets the client buttons to the add-only state and switches from the test panel to the
     * client panel.
     */
    private void setClientData() {
        imAddClient.setEnabled(true);
        imAddClient.setBackgroundResource(R.mipmap.test_add_act);

        imChangeClient.setEnabled(false);
        imChangeClient.setBackgroundResource(R.mipmap.set_debug);
        imDeleteClient.setEnabled(false);
        imDeleteClient.setBackgroundResource(R.mipmap.test_delete);

        llProjectTest.setVisibility(View.GONE);
        llProjectClient.setVisibility(View.VISIBLE);

        // A new adapter and listener are bound to clientBeans on every call.
        clientAdapter = new DriveAdapter(R.layout.test_drives_item,clientBeans,false);
        rvClientList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvClientList.setAdapter(clientAdapter);
        rvClientList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg))
                .marginResId(R.dimen.dp_20, R.dimen.dp_20).build());


        clientAdapter.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int viewId) {

                // A second click on the selected row deselects it and restores the add-only button
                // state. clickId -1 means nothing is selected.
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
                    // Single selection: every row's show flag is cleared before the clicked one is
                    // set.
                    for (int i = 0;i < clientBeans.size();i++) {
                        clientBeans.get(i).setShow(false);
                    }

                    clientBeans.get(position).setShow(true);
                    clientAdapter.notifyDataSetChanged();
                    clickId = position;
                    // clientId is read from clientsBeans while the row flags live in clientBeans,
                    // so the two lists must stay index-aligned or this picks the wrong id or
                    // throws.
                    clientId = clientsBeans.get(position).getId();

                    // While a row is selected, adding is disabled and only edit or delete are
                    // offered.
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

    private List<ClientsBean> clientsBeans = new LinkedList<>();


    private RestoreAdapter restoreAdapter;

    private void setRestoreData() {
        restoreAdapter = new RestoreAdapter(R.layout.test_restore_item,restoreBeans,handler);
        rvRestoreList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvRestoreList.setAdapter(restoreAdapter);
    }





    /**
     * When is is true, the list is single-select; otherwise it is multi-select and
     * allChick/imageView act as the select-all control.
     */
    private void setDeviceType(RecyclerView recyclerView, List<DeviceTypeBean.ListBean> listBeans, boolean is, LinearLayout allChick, ImageView imageView) {
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(getContext(), listBeans,controllersBeans);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        if (is) {
            // 单选
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    // Single selection: all items are set to "0" before the clicked one becomes
                    // "1".
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("0");
                    }
                    listBeans.get(position).setSelected("1");
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            });

        } else {
            // 多选，切换当前项的选中状态
            deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    // Selection is kept as the strings "0" and "1". Any value other than "0"
                    // counts as selected and is switched to "0".
                    if (listBeans.get(position).getSelected().equals("0")) {
                        listBeans.get(position).setSelected("1");
                        deviceTypeAdapter.notifyDataSetChanged();
                    } else {
                        listBeans.get(position).setSelected("0");
                        deviceTypeAdapter.notifyDataSetChanged();
                        // Deselecting any single item resets the select-all icon to pick_up, since
                        // the list is no longer fully selected.
                        imageView.setBackgroundResource(R.mipmap.pick_up);
                    }
                }
            });
            setViewOnchick(allChick, imageView, listBeans, deviceTypeAdapter);
        }
    }

    /**
     * The source for zone, class and subpage lists. The lists shown for Items and Light are copies
     * of it.
     */
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();




    /**
     * driveBeans is rebuilt in this fixed order from the non-null fields only, so this order is
     * the display order. If all fields are null, the list is empty.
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
        if (listBeans.getDimmer()  != null) {
            driveBeans.add(listBeans.getDimmer());
        }
        if (listBeans.getKeypad() != null) {
            driveBeans.add(listBeans.getKeypad());
        }
        if (listBeans.getDali()  != null) {
            driveBeans.add(listBeans.getDali());
        }
        if (listBeans.getRs_232_1() != null) {
            driveBeans.add(listBeans.getRs_232_1());
        }
        if (listBeans.getRs_232_2()  != null) {
            driveBeans.add(listBeans.getRs_232_2());
        }
        if (listBeans.getRs_232_3()  != null) {
            driveBeans.add(listBeans.getRs_232_3());
        }
        if (listBeans.getRs_232_4()  != null) {
            driveBeans.add(listBeans.getRs_232_4());
        }
        if (listBeans.getIr_1()  != null) {
            driveBeans.add(listBeans.getIr_1());
        }
        if (listBeans.getIr_2()  != null) {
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
        if (listBeans.getIr_6()  != null) {
            driveBeans.add(listBeans.getIr_6());
        }
        if (listBeans.getIr_7() != null) {
            driveBeans.add(listBeans.getIr_7());
        }
        if (listBeans.getIr_8() != null) {
            driveBeans.add(listBeans.getIr_8());
        }
        if (listBeans.getVideosensor_1()  != null) {
            driveBeans.add(listBeans.getVideosensor_1());
        }
        if (listBeans.getRs_485_1()  != null) {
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
        if (listBeans.getDin_2()  != null) {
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
        if (listBeans.getAin_1()  != null) {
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

        if (listBeans.getRelay_1()  != null) {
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
        if (listBeans.getTcpip()  != null) {
            driveBeans.add(listBeans.getTcpip());
        }

        if (listBeans.getRs_232() != null) {
            driveBeans.add(listBeans.getRs_232());
        }
        if (listBeans.getRs_485() != null) {
            driveBeans.add(listBeans.getRs_485());
        }

        if (listBeans.getVoice_1()  != null) {
            driveBeans.add(listBeans.getVoice_1());
        }
    }


    private String operation = "";
    private String cmd = "";
    private String projectName = "";
    private PopupWindow mPopupWindow;


    private void showMenu() {
        View menuView = View.inflate(getContext(), R.layout.menu_add_project, null);
        //注册监听事件
        menuView.findViewById(R.id.dali_menu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the dialog opens so the two never show together.
                mPopupWindow.dismiss();
                TipsDialog.showCustom(getContext(),inflater,getString(R.string.create_project),"","","", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onDetail) {
                        if (onDetail) {
                            // A project name is accepted only if it is 2 to 19 characters long.
                            // For example, "A" is rejected and "AB" is accepted, and a
                            // 20-character name is rejected.
                            if (TipsDialog.tvDetail.getText()!= null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() <20) {
                                //发送添加项目
                                projectName = TipsDialog.tvDetail.getText().toString();

                                // The input dialog closes and the loading indicator shows while
                                // the request is pending.
                                TipsDialog.alert.dismiss();
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);

                                // cmd and operation, like projectName above, are assigned before
                                // requestManage() runs.
                                cmd = "project";
                                operation = "create";
                                requestManage();

                            } else  {
                                Toast.makeText(getContext(),getString(R.string.info_notnull),Toast.LENGTH_SHORT).show();
                                //说明下该空格 需要填写
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });

            }
        });

        menuView.findViewById(R.id.dali_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The template option swaps the test panel for the template panel.
               mPopupWindow.dismiss();
                llProjectTest.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
            }
        });


        // showMenu builds a new popup each time and overwrites mPopupWindow. The menu listeners
        // dismiss whichever popup the field holds when they run.
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);//弹窗的宽度和高度

        mPopupWindow.setContentView(menuView);//设置主体布局
        mPopupWindow.setFocusable(true);

        // Focusable plus outside-touchable lets a tap outside reach the interceptor below.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // An ACTION_OUTSIDE touch dismisses the popup and is consumed. All other touches pass
        // through.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //判断是不是点击了外部
                if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE ){
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });



        //弹出，需要指定弹出的父控件，还有x,y偏移量
        mPopupWindow.showAsDropDown(addProject,0,0);

    }





    /**
     * Drag is enabled or disabled per class in setRvDeviceLower.
     */
    NewItemTouchHelper callback4;


}
