package com.zenvotor.smartphone.fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DriveAdapter;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog that drills down through three lists: interfaces in rvDriveClass, then drives in
 * rvDriveList, then the drivers configured under one drive in rvDriveLower. Only one list is
 * visible at a time.
 */
public class DabugFragment extends DialogFragment {

    private DriveAdapter driveAdapter1 ;
    private DriveAdapter driveAdapter2 ;
    private DriveAdapter driveAdapter3 ;
    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;
    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;
   @BindView(R.id.add_item)
    ImageView addItem;
   @BindView(R.id.im_change_driver)
    ImageView imChangeDriver;
   @BindView(R.id.im_delete_driver)
    ImageView imDeleteDriver;

    /**
     * pages records the current level: 5 once an interface is picked, 6 once a drive is picked.
     * isTcp is the index of the picked interface in facesList.
     */
    private int pages = 1, isTcp = 0;
    private int addPosition = 0;
    /**
     * Row of rvDriveLower that is currently selected, or -1 when none is.
     */
    private int driverDelete = -1;
    private EditText et_driver_name;
    private String cloudriversid;
    private String interfaceid;
    @BindView(R.id.top_button)
    LinearLayout topButton;
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();

    private DebugBean.List2Bean   list2Bean = new DebugBean.List2Bean();
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    List<LogBean> driverBeans = new LinkedList<>();
    private String subinterfaceid;
    private String driverid = "";

    /**
     * Shows the interface list. A clicked position is used directly as an index into facesList, so
     * logBeans has to be in the same order as facesList.
     */
    private void setDriveClass(List<LogBean> logBeans) {
        driveAdapter1 = new DriveAdapter(R.layout.test_drives_item, logBeans, false);
        rvDriveClass.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveClass.setAdapter(driveAdapter1);
        rvDriveClass.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter1.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                isTcp = position;
                pages = 5;
                tvNameDrivers.setText(facesList.get(isTcp).getName());
                // A missing list1 skips setClassList rather than passing it null.
                if(facesList.get(position).getList1()!=null) {
                    setClassList(facesList.get(position).getList1());
                }
                interfaceid = facesList.get(position).getInterfaceid();
                setDriveList();
            }
        });


    }
    /**
     * Hides the interface list and rebuilds the drive list from driveBeans on every call.
     */
    private void setDriveList() {
        rvDriveClass.setVisibility(View.GONE);
        rvDriveList.setVisibility(View.VISIBLE);
        List<LogBean> DriverLis= new LinkedList<>();
        for(DebugBean.DriveBean driveBean :driveBeans){
            // drives flagged with enable "0" are not listed
            if(driveBean.getEnable()!=null && driveBean.getEnable().equals("0")){
                continue;
            }
            LogBean logBean = new LogBean();
            logBean.setWords(driveBean.getName());
            logBean.setShow(false);
            DriverLis.add(logBean);
        }
        driveAdapter2 = new DriveAdapter(R.layout.test_drives_item, DriverLis, false);
        rvDriveList.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveList.setAdapter(driveAdapter2);
        rvDriveList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter2.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                pages = 6;
                addPosition = position;
                tvNameDrivers.setText(driveBeans.get(addPosition).getName());
                subinterfaceid = driveBeans.get(addPosition).getListid();
                rvDriveList.setVisibility(View.GONE);
                rvDriveLower.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.VISIBLE);
                // Kept so the lower-list click handler can read the ids and name of the clicked
                // entry.
                list2Beans = driveBeans.get(position).getList2();
                setDriveLower(addPosition);
            }
        });


    }


    /**
     * Refills driverBeans in place for the drive at position. Entries with a null or empty name
     * are left out.
     */
    private void setDriveLower(int position) {
        driverBeans.clear();
        if(driveBeans.get(position).getList2() !=null){
            for(DebugBean.List2Bean list2Bean:driveBeans.get(position).getList2()){
                if(list2Bean.getName()!=null && list2Bean.getName().length()>0) {
                    LogBean logBean = new LogBean();
                    logBean.setWords(list2Bean.getName());
                    logBean.setShow(false);
                    driverBeans.add(logBean);
                }
            }
        }
        // A freshly built list has no selection, so edit and delete start disabled until a row is
        // clicked.
        imChangeDriver.setEnabled(false);
        imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
        imDeleteDriver.setEnabled(false);
        imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
        if (driverBeans != null && driverBeans.size() > 0) {

            // further drivers may only be added when the interface allows more than one
            if(facesList.get(isTcp).isMore()) {
                addItem.setEnabled(true);
                addItem.setBackgroundResource(R.mipmap.test_add_act);
            }else{
                addItem.setEnabled(false);
                addItem.setBackgroundResource(R.mipmap.test_add);
            }

        } else {
            // With no drivers yet, adding the first one is always allowed, whatever isMore says.
            addItem.setEnabled(true);
            addItem.setBackgroundResource(R.mipmap.test_add_act);
        }

        driveAdapter3 = new DriveAdapter(R.layout.test_drives_item, driverBeans, true);
        rvDriveLower.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        rvDriveLower.setAdapter(driveAdapter3);
        rvDriveLower.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
        driveAdapter3.setOnItemClickListener(new DriveAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int resId) {
                // clicking the selected driver again deselects it
                if (driverDelete == position) {
                    driverBeans.get(position).setShow(false);
                    driveAdapter3.notifyDataSetChanged();
                    imChangeDriver.setEnabled(false);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug);
                    imDeleteDriver.setEnabled(false);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete);
                    driverDelete = -1;
                } else {
                    subinterfaceid = list2Beans.get(position).getInterfaceid();
                    imChangeDriver.setEnabled(true);
                    imChangeDriver.setBackgroundResource(R.mipmap.set_debug_act);
                    imDeleteDriver.setEnabled(true);
                    imDeleteDriver.setBackgroundResource(R.mipmap.test_delete_act);
                    cloudriversid = list2Beans.get(position).getCloudriversid();
                    et_driver_name.setText(list2Beans.get(position).getName());
                    driverid = list2Beans.get(position).getCloudriversid();
                    // Clear every row first so that only the clicked one is shown as selected.
                    for (int i = 0; i < driverBeans.size(); i++) {
                        driverBeans.get(i).setShow(false);
                    }
                    driverBeans.get(position).setShow(true);
                    driveAdapter3.notifyDataSetChanged();
                    // Remembered so that a second click on the same row takes the deselect branch.
                    driverDelete = position;
                }
            }
        });


    }

}
