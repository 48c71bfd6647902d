package com.zenvotor.smartphone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for managing cloud projects and templates, and for reordering the zone, class, item and
 * digital lists of the loaded DebugBean.
 */
public class CloudManageActivity extends BaseActivity {
    @BindView(R.id.project_list)
    RecyclerView projectList;
    private ProjectAdapter projectAdapter;
    private ProjectAdapter modelAdapter;

    private String cmd = "";
    private String projectId = "";
    private String projectName = "";
    private DebugBean debugBean = new DebugBean();
    @BindView(R.id.rl_on_project)
    RelativeLayout rlOnProject;
    private List<ProjectBean> projectBean = new LinkedList<>();

    private List<ProjectBean> modelBeans = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>();
    private List<DeviceBean> shareBeans = new LinkedList<>();
    private List<DeviceBean> userBeans = new LinkedList<>();
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();
    private List<DeviceBean> classTemps = new LinkedList<>();//设备使用环境类别
    private List<DeviceBean> shareTemps = new LinkedList<>();//设备分享哪里去

    @BindView(R.id.rv_model_list)
    RecyclerView rvModelList;
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;
    @BindView(R.id.ll_test_verify)
    LinearLayout llTestVerify;

    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;



    private String operation = "";

    private Gson gson;
    private LayoutInflater inflater;

    /**
     * Fills the fixed option lists. Only classBeans is cleared first, so calling this again
     * appends another copy of the entries in the other lists.
     */
    private void setCriteria() {
        classBeans.clear();
        // This "All" entry (id 123) goes only into classBeans, so classTemps is classBeans without
        // its first entry.
        DeviceBean detail = new DeviceBean();
        detail.setClassid("123");
        detail.setData("全部分类");
        detail.setNameen("All");
        detail.setSelect(false);
        classBeans.add(detail);

        // The same DeviceBean object is added to both classBeans and classTemps, so setSelect on
        // one list's entry also changes the other's.
        DeviceBean detail1 = new DeviceBean();
        detail1.setClassid("1");
        detail1.setData("影院");
        detail1.setNameen("Cinema");
        detail1.setSelect(false);
        classBeans.add(detail1);
        classTemps.add(detail1);

        DeviceBean detail2 = new DeviceBean();
        detail2.setClassid("2");
        detail2.setData("家居");
        detail2.setNameen("Home");
        detail2.setSelect(false);
        classBeans.add(detail2);
        classTemps.add(detail2);

        DeviceBean detail3 = new DeviceBean();
        detail3.setClassid("3");
        detail3.setData("别墅");
        detail3.setNameen("Villa");
        detail3.setSelect(false);
        classBeans.add(detail3);
        classTemps.add(detail3);

        DeviceBean detail4 = new DeviceBean();
        detail4.setClassid("4");
        detail4.setData("展厅");
        detail4.setNameen("Exhibition");
        detail4.setSelect(false);
        classBeans.add(detail4);
        classTemps.add(detail4);

        DeviceBean detail5 = new DeviceBean();
        detail5.setClassid("5");
        detail5.setData("酒店");
        detail5.setNameen("Hotel");
        detail5.setSelect(false);
        classBeans.add(detail5);
        classTemps.add(detail5);

        DeviceBean detail6 = new DeviceBean();
        detail6.setClassid("6");
        detail6.setData("办公");
        detail6.setNameen("Office");
        detail6.setSelect(false);
        classBeans.add(detail6);
        classTemps.add(detail6);

        DeviceBean detail7 = new DeviceBean();
        detail7.setClassid("7");
        detail7.setData("会议");
        detail7.setNameen("Meeting");
        detail7.setSelect(false);
        classBeans.add(detail7);
        classTemps.add(detail7);

        DeviceBean detail8 = new DeviceBean();
        detail8.setClassid("8");
        detail8.setData("教育");
        detail8.setNameen("Education");
        detail8.setSelect(false);
       classBeans.add(detail8);
        classTemps.add(detail8);

        DeviceBean detail9 = new DeviceBean();
        detail9.setClassid("9");
        detail9.setData("实验室");
        detail9.setNameen("Lab");
        detail9.setSelect(false);
        classBeans.add(detail9);
        classTemps.add(detail9);

        DeviceBean detail10 = new DeviceBean();
        detail10.setClassid("10");
        detail10.setData("楼宇");
        detail10.setNameen("Building");
        detail10.setSelect(false);
        classBeans.add(detail10);
        classTemps.add(detail10);

        DeviceBean detail11 = new DeviceBean();
        detail11.setClassid("97");
        detail11.setData("演示");
        detail11.setNameen("Demo");
        detail11.setSelect(false);
        classBeans.add(detail11);
        classTemps.add(detail11);

        DeviceBean detail12 = new DeviceBean();
        detail12.setClassid("98");
        detail12.setData("测试");
        detail12.setNameen("Test");
        detail12.setSelect(false);
        classTemps.add(detail12);
        classBeans.add(detail12);

        DeviceBean detail13 = new DeviceBean();
        detail13.setClassid("99");
        detail13.setData("未分类");
        detail13.setNameen("Undefine");
        detail13.setSelect(false);
        classBeans.add(detail13);
        classTemps.add(detail13);

//分享哪里去
        DeviceBean detail14 = new DeviceBean();
        // shareBeans and shareTemps both start with an entry of id 0 but with different labels,
        // and they share the Company and Private objects.
        detail14.setClassid("0");
        detail14.setData("所有");
        detail14.setNameen("All");
        detail14.setSelect(false);
        shareBeans.add(detail14);

        DeviceBean detail16 = new DeviceBean();
        detail16.setClassid("0");
        detail16.setNameen("All");
        detail16.setSelect(false);
        detail16.setData("公开");
        shareTemps.add(detail16);

        DeviceBean detail15 = new DeviceBean();
        detail15.setClassid("3");
        detail15.setData("公司");
        detail15.setNameen("Company");
        detail15.setSelect(false);
        shareBeans.add(detail15);
        shareTemps.add(detail15);

        DeviceBean detail16a = new DeviceBean();
        detail16a.setClassid("9");
        detail16a.setData("私有");
        detail16a.setNameen("Private");
        detail16a.setSelect(false);
        shareBeans.add(detail16a);
        shareTemps.add(detail16a);

//用户等级添加
        DeviceBean detail17 = new DeviceBean();
        // User level ids are not consecutive: 1, 6 and 8.
        detail17.setClassid("1");
        detail17.setData("普通用户");
        detail17.setNameen("User");
        detail17.setSelect(false);
        userBeans.add(detail17);

        DeviceBean detail18 = new DeviceBean();
        detail18.setClassid("6");
        detail18.setData("管理员");
        detail18.setNameen("Admin");
        detail18.setSelect(false);
        userBeans.add(detail18);

        DeviceBean detail19 = new DeviceBean();
        detail19.setClassid("8");
        detail19.setData("超级管理员");
        detail19.setNameen("Super Admin");
        detail19.setSelect(false);
        userBeans.add(detail19);

        //工程编辑操作
        DeviceBean detail20 = new DeviceBean();
        // Operation ids run 1 to 8 in list order.
        detail20.setClassid("1");
        detail20.setData("编译下载");
        detail20.setNameen("Download");
        detail20.setSelect(false);
        operationTypeBeans.add(detail20);

        DeviceBean detail21 = new DeviceBean();
        detail21.setClassid("2");
        detail21.setData("加载工程数据");
        detail21.setNameen("Edit");
        detail21.setSelect(false);
        operationTypeBeans.add(detail21);

        DeviceBean detail22 = new DeviceBean();
        detail22.setClassid("3");
        detail22.setData("存为模板");
        detail22.setNameen("Template");
        detail22.setSelect(false);
        operationTypeBeans.add(detail22);

        DeviceBean detail23 = new DeviceBean();
        detail23.setClassid("4");
        detail23.setData("备份当前工程");
        detail23.setNameen("Backup");
        detail23.setSelect(false);
        operationTypeBeans.add(detail23);

        DeviceBean detail24 = new DeviceBean();
        detail24.setClassid("5");
        detail24.setData("从备份还原");
        detail24.setNameen("Restore");
        detail24.setSelect(false);
        operationTypeBeans.add(detail24);

        DeviceBean detail25 = new DeviceBean();
        detail25.setClassid("6");
        detail25.setData("AI数据校验");
        detail25.setNameen("AI");
        detail25.setSelect(false);
        operationTypeBeans.add(detail25);

        DeviceBean detail26 = new DeviceBean();
        detail26.setClassid("7");
        detail26.setData("删除该工程");
        detail26.setNameen("Delete");
        detail26.setSelect(false);
        operationTypeBeans.add(detail26);

        DeviceBean detail27 = new DeviceBean();
        detail27.setClassid("8");
        detail27.setData("选择模板");
        detail27.setNameen("Select");
        detail27.setSelect(false);
        operationTypeBeans.add(detail27);

    }

     /**
      * Chooses which list the sort dialog uploads: "1" zones, "2" classes of a zone, "3" items of
      * a class, "4" digital values.
      */
     private String rowindex = "";

    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;
    /**
     * Index into the zone list, and -1 while no zone is chosen.
     */
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();

    /**
     * Index into the classes of the chosen zone. The sort dialog sets it to -1 after each upload.
     */
    public int deviceId = 0;
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;

    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    private String moveData = "";

    /**
     * Asks for confirmation, then sends the current order of the list chosen by rowindex.
     */
    private void setImUpdata() {
        List<String> mContent = new LinkedList<>();
        mContent.add(getString(R.string.confirm));
        mContent.add(getString(R.string.upload_sort));
        mContent.add(getString(R.string.sure));
        mContent.add(getString(R.string.cancel));
        mContent.add("");
        mContent.add("");
        TipsDialog.showDialogcustom(mContent, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String btnCode, boolean onClick) {
                if (onClick) {
                    // Both branches send a zone command and differ only in operation and in what
                    // moveData holds.
                    cmd = "zone";
                    //排序接口调用
                    if (rowindex.equals("4")) {//更改数字量顺序排序接口
                        operation = "sort";
                        if (lowerBeans != null && lowerBeans.size() > 0) {//更改上传的digits中的sort属性
                            for (int i = 0; i < lowerBeans.size(); i++) {
                                // Sort is 1-based and follows list position, so three digital
                                // values get 1, 2 and 3.
                                lowerBeans.get(i).setSort(i + 1);
                            }
                        }
                        // Cleared before the request, as the move branch does too.
                        deviceId = -1;
                        moveData = gson.toJson(lowerBeans, new TypeToken<List<DebugBean.DigitalBean>>() {
                        }.getType());
                        requestZoneData();
                    } else {//更改顺序接口
                        operation = "move";
                        if (rowindex.equals("1")) {
                            // A new list is given to the bean, so later changes to zoneBeans do
                            // not change the data being sent.
                            List<DebugBean.ZonesBean> aZoneBeans = new LinkedList<>();
                            aZoneBeans.addAll(zoneBeans);
                            debugBean.getZone().setZones(aZoneBeans);
                        } else if (rowindex.equals("2")) {
                            List<DebugBean.ClasseBean> aDriveIdBeans = new LinkedList<>();
                            aDriveIdBeans.addAll(driveIdBeans);
                            // zoneId must be a valid zone index here. The default of -1 would make
                            // get fail.
                            debugBean.getZone().getZones().get(zoneId).setClasses(aDriveIdBeans);
                        } else if (rowindex.equals("3")) {
                            List<DebugBean.ItemsBean> aDriveLowerBeans = new LinkedList<>();
                            aDriveLowerBeans.addAll(driveLowerBeans1);
                            // Items are only written back when a class is chosen. Otherwise the
                            // tree is sent unchanged.
                            if (deviceId > -1) {
                                debugBean.getZone().getZones().get(zoneId).getClasses().get(deviceId).setItems(aDriveLowerBeans);
                            }
                        }
                        deviceId = -1;
                        // The whole zone tree is serialized, not only the level that moved. Any
                        // other rowindex value also sends the tree as it is.
                        DebugBean.ZonesData zones = new DebugBean.ZonesData();
                        zones.setZones(debugBean.getZone().getZones());
                        moveData = gson.toJson(zones, DebugBean.ZonesData.class);
                        requestZoneData();

                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 项目修改界面显示
     */
    private void setProjectList() {
        // Shows the project panels and hides the test, driver and zone panels.
        llTestVerify.setVisibility(View.GONE);
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectView.setVisibility(View.VISIBLE);
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.GONE);
        // The empty-project view is only hidden here when the list has entries. This method never
        // shows it again.
        if (projectBean != null && projectBean.size() > 0) {
            rlOnProject.setVisibility(View.GONE);
        }
        projectAdapter = new ProjectAdapter(R.layout.test_project_item, projectBean, this, handler);
        projectList.setLayoutManager(new CustomLinearLayoutManager(this));
        projectList.setAdapter(projectAdapter);

    }
    /**
     * 使用预设项目模板
     */
    private void setModelList() {
        modelAdapter = new ProjectAdapter(R.layout.test_project_item, modelBeans, this, handler);
        rvModelList.setLayoutManager(new CustomLinearLayoutManager(this));
        rvModelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //存为模板
                projectId = modelBeans.get(position).getId();
                // projectId is read from the tapped template before the dialog opens, so the
                // request uses that template's id.
                TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_temps), "", "", "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String btnCode, boolean onClick) {
                        if (onClick) {
                            // The name must be 2 to 19 characters long. The null check runs before
                            // length is read.
                            if ((TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1) && (TipsDialog.tvDetail.getText().length() < 20)) {
                                projectName = TipsDialog.tvDetail.getText().toString();
                                // The input is hidden and the progress bar shown before the
                                // request starts, and the dialog is closed only after it is sent.
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "addtempleteproject";
                                requestManage();
                                TipsDialog.alert.dismiss();
                            }else {
                                // On an invalid name the dialog stays open so the user can correct
                                // it.
                                Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }
}
