package com.zenvotor.smartphone.fragment;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.bean.BrandBean;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.bean.LimitBean;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.ProductBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.PropertyBean;
import com.zenvotor.smartphone.bean.RestoreBean;
import com.zenvotor.smartphone.bean.RoomBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Debug-mode dialog for managing projects, their backups and templates, plus browsing drivers.
 * Views and click handlers are bound through ButterKnife annotations.
 */
public class DabugFragment extends DialogFragment {
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;
    private int msgNo = 0;
    /**
     * The handler is bound to the looper of the thread that builds this fragment, and it routes
     * the project and backup menu actions by what (1 to 9). Overriding dispatchMessage means super
     * runs any message callback or handleMessage before the switch below.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every message overwrites msgNo, and the confirmation callbacks below read msgNo when
            // the user taps, not when the message arrived. A second message posted while a dialog
            // is open changes which row the confirmed action uses.
            msgNo = msg.arg1;
            switch (msg.what) {
                case 1:
                    //下载项目
                    List<String> tipsList1 = new LinkedList<>();
                    tipsList1.add(getString(R.string.confirm));
                    tipsList1.add(getString(R.string.down_ok));
                    tipsList1.add(getString(R.string.sure));
                    tipsList1.add(getString(R.string.cancel));
                    tipsList1.add("");
                    tipsList1.add("");
                    TipsDialog.showDialogcustom(tipsList1, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                // Before the request, the detail area is hidden and the progress
                                // bar shown. Case 7's blocked path does the reverse, so the tip
                                // text stays visible.
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                // requestManage takes no arguments, so cmd, operation and the id
                                // fields must all be set before it is called. A field left over
                                // from an earlier action would be sent along.
                                cmd = "project";
                                operation = "download";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 2:
                    //编辑项目
                    pages = 2;
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    DialogUtils.showProgressDialog(getContext(), getString(R.string.getui_data));
                    requestManage();
                    break;
                case 3:
                    //保存模版
                    projectId = projectBean.get(msg.arg1).getId();
                    final int num = msg.arg1;
                    // A template flag of "0" goes straight to setEditTemp with no confirmation.
                    // Any other value asks before sending a template request with templatetype
                    // "0".
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        setEditTemp(num);
                    } else {
                        List<String> tipsList2 = new LinkedList<>();
                        tipsList2.add(getString(R.string.confirm));
                        tipsList2.add(getString(R.string.un_temp));
                        tipsList2.add(getString(R.string.sure));
                        tipsList2.add(getString(R.string.cancel));
                        tipsList2.add("");
                        tipsList2.add("");
                        TipsDialog.showDialogcustom(tipsList2, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void onClick(String s, boolean isOk) {
                                if (isOk) {
                                    cmd = "project";
                                    operation = "template";
                                    templatetype = "0";
                                    TempBean tempBean = new TempBean();
                                    // A null classid or shareid is sent as "0", so the serialized
                                    // TempBean never carries a null for either field.
                                    if (projectBean.get(msgNo).getClassid() != null) {
                                        tempBean.setClassid(projectBean.get(msgNo).getClassid());
                                    } else {
                                        tempBean.setClassid("0");
                                    }
                                    if (projectBean.get(msgNo).getShareid() != null) {
                                        tempBean.setShareid(projectBean.get(msgNo).getShareid());
                                    } else {
                                        tempBean.setShareid("0");
                                    }
                                    tempData = gson.toJson(tempBean, TempBean.class);
                                    requestManage();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    break;
                case 4:
                    //备份项目
                    List<String> tipsList2 = new LinkedList<>();
                    tipsList2.add(getString(R.string.confirm));
                    tipsList2.add(getString(R.string.is_backup));
                    tipsList2.add(getString(R.string.sure));
                    tipsList2.add(getString(R.string.cancel));
                    tipsList2.add("");
                    tipsList2.add("");
                    TipsDialog.showDialogcustom(tipsList2, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "backup";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 5:
                    //获取备份项目
                    cmd = "project";
                    operation = "getbackup";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    //校验项目
                    List<String> tipsList3 = new LinkedList<>();
                    tipsList3.add(getString(R.string.confirm));
                    tipsList3.add(getString(R.string.is_verify));
                    tipsList3.add(getString(R.string.sure));
                    tipsList3.add(getString(R.string.cancel));
                    tipsList3.add("");
                    tipsList3.add("");
                    TipsDialog.showDialogcustom(tipsList3, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "verify";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 7:
                    //删除项目
                    if (projectBean.get(msgNo).getM_final().equals("1")) {
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        detail_text = getString(R.string.no_delete);
                        showTips();
                        break;
                    }
                    List<String> tipsList4 = new LinkedList<>();
                    tipsList4.add(getString(R.string.confirm));
                    tipsList4.add(getString(R.string.delete_project));
                    tipsList4.add(getString(R.string.sure));
                    tipsList4.add(getString(R.string.cancel));
                    tipsList4.add("");
                    tipsList4.add("");
                    TipsDialog.showDialogcustom(tipsList4, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                // The id must be read before projectBean.remove(msgNo). Removing
                                // first would shift the list, so the id would come from the next
                                // row, or the read would fail on the last row.
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                                // The row is removed from the local list and the adapter refreshed
                                // right after the request is issued, without waiting for any
                                // reply.
                                projectBean.remove(msgNo);
                                projectAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 8:
                    //还原备份项目
                    List<String> tipsList5 = new LinkedList<>();
                    tipsList5.add(getString(R.string.confirm));
                    tipsList5.add(getString(R.string.is_load));
                    tipsList5.add(getString(R.string.sure));
                    tipsList5.add(getString(R.string.cancel));
                    tipsList5.add("");
                    tipsList5.add("");
                    TipsDialog.showDialogcustom(tipsList5, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                cmd = "project";
                                operation = "setbackup";
                                // Cases 8 and 9 treat arg1 as an index into restoreBeans, not
                                // projectBean. The sender must use the restore list's positions
                                // for these two codes.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                case 9:
                    //删除备份项目
                    List<String> tipsList6 = new LinkedList<>();
                    tipsList6.add(getString(R.string.confirm));
                    tipsList6.add(getString(R.string.is_delete_backup));
                    tipsList6.add(getString(R.string.sure));
                    tipsList6.add(getString(R.string.cancel));
                    tipsList6.add("");
                    tipsList6.add("");
                    TipsDialog.showDialogcustom(tipsList6, getContext(), inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String s, boolean isOk) {
                            if (isOk) {
                                cmd = "project";
                                operation = "deletebackup";
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
            }
        }
    };
    private String operation = "";
    private String cmd = "";
    private String projectId = "";
    private int pages = 1;

    @OnClick(R.id.iv_verify_back)
    public void VerifyBack() {
        dismiss();
    }


    @OnClick(R.id.tv_right_add)
    public void setAddProject() {
        showMenu();
    }

    private DebugBean debugBean = new DebugBean();
    private TextView tv_right_search;
    private TextView tv_right_save;
    private TextView tv_right_add;
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private List<ProjectBean> projectBean = new LinkedList<>();
    private List<ProjectBean> modelBeans = new LinkedList<>();
    private List<ProjectBean> drvierBeans = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>();
    private List<DeviceBean> shareBeans = new LinkedList<>();
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();
    private List<DeviceBean> userBeans = new LinkedList<>();
    private List<DeviceBean> classTemps = new LinkedList<>();
    private List<DeviceBean> shareTemps = new LinkedList<>();
    List<LogBean> driverBeans = new LinkedList<>();
    private LayoutInflater inflater;
    private String backupName;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    private String type;
    private String subinterfaceid;
    private TextView tv_tips;
    public View rootView;
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    public int deviceId = 0;
    public String mClassId = "";
    List<LogBean> driveLowerBeans = new LinkedList<>();
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    public int lowerId = -1;
    List<LogBean> clientBeans = new LinkedList<>();
    private int clickId = -1;
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    public int point1 = 0;
    public int point2 = 0;
    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private int DriversPage = 1;
    private List<PictureBean> picList = new ArrayList<>();
    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    private int classPage = 1;
    List<LogBean> classLists1 = new LinkedList<>();
    List<LogBean> classLists2 = new LinkedList<>();
    private List<LightsBean> lightsBeans = new LinkedList<>();
    private LinearLayout driver_page3;
    /**
     * Constructed without an explicit looper, so it binds to the looper of the thread that creates
     * the fragment.
     */
    private Handler tipsHandler = new Handler();
    private String driverid = "";
    private ProjectAdapter projectAdapter;
    private TextView tv_driver_class;
    private PopupWindow popupWindow1;
    private TextView tv_brand_class;
    private String drivername = "";
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String keyword = "";
    private String addcontrollersid = "";
    private String templatetype = "";
    private String tempData = "";
    private String roomName = "";
    private String classid = "";
    private String zoneid = "";
    private String classData = "";
    private String className = "";
    private String subpageid = "";
    private String models = "";
    private String deviceid = "";
    private String pic = "";
    private String olddevicename = "";
    private String newdevicename = "";
    private String rowindex = "";
    private String moveData = "";
    private String limitsType = "";
    private String limitsData = "";
    private String clientId = "";
    private String sysname = "";
    private String role = "1";
    private String remarks = "";
    private String userName = "";
    private String snId = "";
    private String msg = "";
    private String code = "";
    private String data = "";
    private String debugmodel = "";
    private String deb = "";
    private String drivers = "";
    private String mUrl = "";
    private String properties = "";
    private String controllersid = "";
    private String controller = "";
    private String controllersprojects = "";
    private String templateprojects = "";
    private String serverurl = "";
    private String clients = "";
    private List<BrandBean> brandBeans = new LinkedList<>();
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();
    private List<ProductBean> productBeans = new LinkedList<>();
    private List<ClientsBean> clientsBeans = new LinkedList<>();
    private Gson gson;

    @OnClick(R.id.tv_switch_model)
    public void setSwitchMode() {
        List<String> tipsList1 = new LinkedList<>();
        tipsList1.add(getString(R.string.confirm));
        tipsList1.add(getString(R.string.debug_switch));
        tipsList1.add(getString(R.string.sure));
        tipsList1.add(getString(R.string.cancel));
        tipsList1.add("");
        tipsList1.add("");
        TipsDialog.showDialogcustom(tipsList1, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean isOk) {
                if (isOk) {
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "switchmode";
                    // operation is cleared so that a value left from an earlier project action is
                    // not sent with switchmode.
                    operation = "";
                    requestManage();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick(R.id.iv_dabug_edit)
    public void setClientInit() {
        cmd = "client";
        operation = "query";
        // Client queries go through requestClientData, not requestManage, although cmd and
        // operation are still set first.
        requestClientData();
    }

    /**
     * Adds a driver for the current subinterface. A known subinterfaceid maps straight to one
     * driver and opens its property page. Any other value opens the class browser instead.
     */
    @OnClick(R.id.iv_dabug_add)
    public void setaddItem() {
        // Returns early when ClickUtil.canClick() refuses, so nothing below runs.
        if (!ClickUtil.canClick())
            return;
        boolean isOk = true;
        // subinterfaceid must be non-null here. A switch on a null String throws
        // NullPointerException.
        switch (subinterfaceid) {
            case "9901":
                driverid = "6434";
                break;
            case "101":
                driverid = "1";
                break;
            case "701":
            // Every code in this group maps to driver "6", for example both "701" and "708". The
            // groups for "7" and "8" work the same way.
            case "702":
            case "703":
            case "704":
            case "705":
            case "706":
            case "707":
            case "708":
                driverid = "6";
                break;
            case "801":
            case "802":
            case "803":
            case "804":
                driverid = "7";
                break;
            case "901":
            case "902":
            case "903":
            case "904":
                driverid = "8";
                break;
            case "501":
                driverid = "4";
                break;
            case "3501":
                driverid = "7809";
                break;
            default:
                // Any unlisted code, including an empty string, takes the class-browsing branch
                // below.
                isOk = false;
        }
        if (isOk) {
            DriversPage = 1;
            tv_tips.setText(getString(R.string.level_settings));
            driver_page1.setVisibility(View.GONE);
            driver_page2.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getproperty";
            // type "1" marks the add flow, which shows the add button. setImMode1 sends type "2"
            // and shows the save button instead.
            type = "1";
            requestManage();
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            // The product-class and manufacturer filters go back to "0", their initial value, and
            // both labels are reset, so each opening starts unfiltered.
            productsclasssid = "0";
            manufacturersid = "0";
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
        } else {
            driver_page1.setVisibility(View.VISIBLE);
            driver_page2.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            DriversPage = 1;
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            tv_tips.setText(getString(R.string.select_class));
            popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
            // Unlike the known-driver branch, this one also toggles the TipsDialog progress views
            // before asking for driver classes.
            TipsDialog.ll_detail.setVisibility(View.GONE);
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getclass";
            requestManage();
        }
    }

    @OnClick(R.id.iv_dabug_file)
    public void setImMode1() {
        if (!ClickUtil.canClick())
            return;
        driver_page1.setVisibility(View.GONE);
        driver_page2.setVisibility(View.GONE);
        tv_right_add.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page3.setVisibility(View.VISIBLE);
        tv_right_save.setVisibility(View.VISIBLE);
        tv_tips.setText(getString(R.string.level_settings));
        // DriversPage goes back to 1 on every entry, so paging never carries over from an earlier
        // browse.
        DriversPage = 1;
        cmd = "driver";
        operation = "getproperty";
        type = "2";
        requestManage();
        tv_driver_class.setText(getString(R.string.link_plase));
        tv_brand_class.setText(getString(R.string.link_plase));
        productsclasssid = "0";
        manufacturersid = "0";
        popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);   //设置layout在PopupWindow中显示的位置
    }

    public Handler aHandler = new Handler();
    private String detail_text = "";
}
