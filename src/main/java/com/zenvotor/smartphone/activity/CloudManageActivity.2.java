package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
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
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CloudManageActivity extends BaseActivity {

    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;//试运行
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;

    private Gson gson;
    private String backupName;
    public int deviceId = 0;
    private int clickId = -1;

    private LayoutInflater inflater;
    public SystemBean systemBean;
    private String operation = "", cmd = "", projectId = "";
    private ProjectAdapter projectAdapter;//项目列表适配器
    private int pages = 1;//页面标识
    public String mark = "";
    public boolean isLong = false;
    public int lowerId = -1;
    public PopupWindow popupWindow;

    private int msgNo = 0;//返回Msg标号
    /**
     * Field initialisers run while the activity is constructed, so this handler is bound to that
     * thread's looper and its switch runs there, alongside the dialog and list updates it makes.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, so any callback or handleMessage override is done
            // before the switch below acts on the same message.
            super.dispatchMessage(msg);
            // arg1 carries the tapped row. For cases 1 to 7 it indexes projectBean, for 8 and 9
            // restoreBeans, and for 100 it is passed on to clickoperationAction. The dialog
            // callbacks read msgNo when the user confirms, not when the message arrives, so the
            // field must still name that row at that moment.
            msgNo = msg.arg1;
            switch (msg.what) {
                case 1:
                    // Each confirm dialog in this class builds the same six entries in the same
                    // order, with the last two left empty. Keep the order when adding a dialog.
                    final List<String> projectDown = new LinkedList<>();
                    projectDown.add(getString(R.string.confirm));
                    projectDown.add(getString(R.string.down_ok));
                    projectDown.add(getString(R.string.sure));
                    projectDown.add(getString(R.string.cancel));
                    projectDown.add("");
                    projectDown.add("");
                    TipsDialog.showDialogcustom(projectDown, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                // requestManage() takes no arguments, so cmd, operation and
                                // projectId must all be set before it is called.
                                cmd = "project";
                                operation = "download";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });
                    break;
                case 2:
                    // pages is set to 2 before the request is sent, so it already holds the new
                    // value while the edit request is in flight.
                    pages = 2;
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "project";
                    operation = "edit";
                    projectId = projectBean.get(msgNo).getId();
                    DialogUtils.showProgressDialog(CloudManageActivity.this, getString(R.string.getui_data));
                    requestManage();
                    break;
                case 3:
                    projectId = projectBean.get(msgNo).getId();

                    // Same value as msgNo, because msgNo was set from msg.arg1 above.
                    int classid1 = msg.arg1;
                    // A project whose templet flag is "0" goes to setEditTemp. Any other value
                    // asks the user to confirm the un-template request instead.
                    if (projectBean.get(msg.arg1).getIstemplets().equals("0")) {
                        //该工程是否是模板
                        setEditTemp(classid1);
                    } else {
                        final List<String> temporary = new LinkedList<>();
                        temporary.add(getString(R.string.confirm));
                        temporary.add(getString(R.string.un_temp));
                        temporary.add(getString(R.string.sure));
                        temporary.add(getString(R.string.cancel));
                        temporary.add("");
                        temporary.add("");
                        TipsDialog.showDialogcustom(temporary, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClick(String s, boolean isOk) {
                                if (isOk) {
                                    cmd = "project";
                                    operation = "template";
                                    // templatetype "0" is sent together with the serialized
                                    // tempData below.
                                    templatetype = "0";

                                    TempBean tempBean = new TempBean();
                                    // A missing classid or shareid is sent as "0", so the JSON
                                    // never carries a null for either field.
                                    if (projectBean.get(msgNo).getClassid() != null)
                                        tempBean.setClassid(projectBean.get(msgNo).getClassid());
                                    else
                                        tempBean.setClassid("0");
                                    if (projectBean.get(msgNo).getShareid() != null)
                                        tempBean.setShareid(projectBean.get(msgNo).getShareid());
                                    else
                                        tempBean.setShareid("0");
                                    // tempData must be serialized before requestManage() is
                                    // called, which sends it with the request.
                                    tempData = gson.toJson(tempBean, TempBean.class);
                                    requestManage();
                                }
                            }
                        });
                    }
                    break;
                case 4:
                    final List<String> temporariness = new LinkedList<>();
                    temporariness.add(getString(R.string.confirm));
                    temporariness.add(getString(R.string.is_backup));
                    temporariness.add(getString(R.string.sure));
                    temporariness.add(getString(R.string.cancel));
                    temporariness.add("");
                    temporariness.add("");
                    TipsDialog.showDialogcustom(temporariness, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "backup";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });

                    break;
                case 5:
                    cmd = "project";
                    operation = "getbackup";
                    projectId = projectBean.get(msgNo).getId();
                    requestManage();
                    // After the backup list request is sent, the test panel is hidden and the
                    // restore panel is shown in its place.
                    llProjectTest.setVisibility(View.GONE);
                    llProjectRestore.setVisibility(View.VISIBLE);
                    break;
                case 6:

                    ///verify
                    final List<String> verify = new LinkedList<>();
                    verify.add(getString(R.string.confirm));
                    verify.add(getString(R.string.is_verify));
                    verify.add(getString(R.string.sure));
                    verify.add(getString(R.string.cancel));
                    verify.add("");
                    verify.add("");
                    TipsDialog.showDialogcustom(verify, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "verify";
                                projectId = projectBean.get(msgNo).getId();
                                requestManage();
                            }
                        }
                    });
                    break;
                case 7:
                    // A project whose final flag is "1" cannot be deleted. The else branch only
                    // shows the no_delete tip.
                    if (!projectBean.get(msgNo).getM_final().equals("1")) {
                        //删除项目
                        final List<String> deleteProjectStrings = new LinkedList<>();
                        deleteProjectStrings.add(getString(R.string.confirm));
                        deleteProjectStrings.add(getString(R.string.delete_project));
                        deleteProjectStrings.add(getString(R.string.sure));
                        deleteProjectStrings.add(getString(R.string.cancel));
                        deleteProjectStrings.add("");
                        deleteProjectStrings.add("");
                        TipsDialog.showDialogcustom(deleteProjectStrings, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onClick(String s, boolean b) {
                                //如果点击的确定则发起网络请求
                                if (b) {
                                    TipsDialog.ll_detail.setVisibility(View.GONE);
                                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                    cmd = "project";
                                    operation = "delete";
                                    // projectId must be read before the row is removed. After
                                    // remove(msgNo), that index points at the next project, or
                                    // runs past the end if this was the last row.
                                    projectId = projectBean.get(msgNo).getId();
                                    requestManage();
                                    // The row is dropped from the list right after the request is
                                    // sent, without waiting for a reply, and the adapter is then
                                    // told to redraw.
                                    projectBean.remove(msgNo);
                                    projectAdapter.notifyDataSetChanged();
                                }
                            }

                        });
                        // Both branches end the case. This break only leaves the switch early,
                        // before the else is reached.
                        break;
                    } else {
                        // The tip dialog switches back to its detail view, which the confirm paths
                        // hide, before showing the message.
                        TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                        TipsDialog.pb_load.setVisibility(View.GONE);
                        detail_text = getString(R.string.no_delete);
                        showTips();
                    }
                    break;
                case 8:
                    final List<String> backs = new LinkedList<>();
                    backs.add(getString(R.string.confirm));
                    backs.add(getString(R.string.is_load));
                    backs.add(getString(R.string.sure));
                    backs.add(getString(R.string.cancel));
                    backs.add("");
                    backs.add("");
                    TipsDialog.showDialogcustom(backs, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                cmd = "project";
                                operation = "setbackup";
                                // For backup actions msgNo indexes restoreBeans, the list loaded
                                // by the getbackup request in case 5, not projectBean.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                    });
                    break;

                case 9:
                    final List<String> deletes = new LinkedList<>();
                    deletes.add(getString(R.string.confirm));
                    deletes.add(getString(R.string.is_delete_backup));
                    deletes.add(getString(R.string.sure));
                    deletes.add(getString(R.string.cancel));
                    deletes.add("");
                    deletes.add("");
                    TipsDialog.showDialogcustom(deletes, CloudManageActivity.this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onClick(String s, boolean b) {
                            //如果点击的确定则发起网络请求
                            if (b) {
                                //删除对应备份项
                                cmd = "project";
                                operation = "deletebackup";
                                // The backup is named by its entry in restoreBeans, not by
                                // projectId.
                                backupName = restoreBeans.get(msgNo).getName();
                                requestManage();
                            }
                        }

                    });
                    break;
                case 100:

                    Boolean isdownloadbool = false;
                    //判断是否为下载
                    if (!TextUtils.isEmpty(mark) && mark.equals("isDownload")) {
                        isdownloadbool = Boolean.valueOf(true);
                    } else {
                        isdownloadbool = Boolean.valueOf(false);
                    }

                    if (isdownloadbool) {
                        // The download path always uses operation type 1, the same value a tap on
                        // the first popup row passes below.
                        int drivers = 1;
                        clickoperationAction(drivers, msgNo);
                    } else {
                        // pageSet is reset before the popup is built.
                        pageSet = 0;
                        showElseDataList(operationTypeBeans).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap only acts while the popup is showing, and it dismisses
                                // the popup before applying the choice.
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    operationTypeBeans.get(point3).getClassid();
                                    // Exactly one operation type ends up selected: every flag is
                                    // cleared, then only point3 is set.
                                    for (int i = 0; i < operationTypeBeans.size(); i++) {
                                        operationTypeBeans.get(i).setSelect(false);
                                    }
                                    operationTypeBeans.get(point3).setSelect(true);
                                    // point3 is a 0-based list index and the action expects a
                                    // 1-based type. For example, the third row (point3 = 2) passes
                                    // 3.
                                    clickoperationAction(point3 + 1, msgNo);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * Row data and request parameters live in these fields and are shared by every action on this
     * screen. Each action overwrites the ones it needs before it sends a request.
     */
    private DebugBean debugBean = new DebugBean();
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DebugBean.DriveBean> driveBeans = new LinkedList<>();
    private DebugBean.List2Bean list2Bean = new DebugBean.List2Bean();
    private List<DebugBean.List2Bean> list2Beans = new LinkedList<>();
    public List<PropertyBean> propertyBeans = new LinkedList<>();
    private List<ProjectBean> projectBean = new LinkedList<>();
    private List<ProjectBean> modelBeans = new LinkedList<>();//模版列表
    private List<ProjectBean> drvierBeans = new LinkedList<>();//驱动列表
    private List<DeviceBean> classBeans = new LinkedList<>();//工程分类列表
    private List<DeviceBean> shareBeans = new LinkedList<>();//公有云列表
    private List<DeviceBean> brandBeans1 = new LinkedList<>();
    private List<DeviceBean> brandBeans2 = new LinkedList<>();
    private List<DeviceBean> userBeans = new LinkedList<>();//用户列表
    private List<DeviceBean> operationTypeBeans = new LinkedList<>();//运行类型
    private List<DeviceBean> classTemps = new LinkedList<>();//模板类型列表
    private List<DeviceBean> shareTemps = new LinkedList<>();
    List<LogBean> driverBeans = new LinkedList<>();//驱动设备
    public boolean isUpdata = false;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    public String mClassId = "";

    List<LogBean> driveLowerBeans = new LinkedList<>();//驱动设备子集
    List<DebugBean.ItemsBean> driveLowerBeans1 = new LinkedList<>();//驱动设备子集
    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();
    List<DebugBean.DigitalBean> lowerUpdateSortBeans = new LinkedList<>();

    List<LogBean> clientBeans = new LinkedList<>();//用户列表
    private List<RestoreBean> restoreBeans = new LinkedList<>();
    public int pageSet = 0;
    public int point1 = 0, point2 = 0, point3 = 0;
    private int DriversPage = 1;
    private List<PictureBean> picList = new ArrayList<>();
    List<DeviceBean> roomLists = new LinkedList<>();
    private RoomBean roomBean = new RoomBean();
    private List<RoomBean.ClassBean> classList = new LinkedList<>();
    private List<LimitBean> limitBeans = new LinkedList<>();
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    private int classPage = 1;//工程分类标识
    List<LogBean> classLists1 = new LinkedList<>();//工程分类列表
    List<LogBean> classLists2 = new LinkedList<>();//公有云列表
    private List<LightsBean> lightsBeans = new LinkedList<>();//灯光设备列表
    private Handler tipsHandler = new Handler();

    private String driverid = "", drivername = "", productsclasssid = "0", manufacturersid = "0", keyword = "";
    private String addcontrollersid = "";
    private String templatetype = "";//模板设备类型
    private String tempData = "";//模板设备内容
    private String roomName = "";//房间
    private String classid = "", zoneid = "", classData = "", className = "";
    private String subpageid = "", models = "";
    private String deviceid = "";
    private String pic = "";
    private String olddevicename = "", newdevicename = "", rowindex = "";//设备上下移动
    private String moveData = "";//设备移动工程数据
    private String limitsType = "", limitsData = "";
    private String clientId = "";
    private String sysname = "";
    private String role = "1";//用户标识
    private String remarks = "";
    private String userName = "";
    private String snId = "";
    private String msg = "", code = "", data = "";
    private String debugmodel = "", deb = "";
    private String drivers = "";
    private String mUrl = "";
    private String properties = "";// 属性代码
    private String controllersid = "";//控制标识
    private String controller = "";
    private String controllersprojects = "", templateprojects = "";
    private String serverurl = "";//云服务器地址
    private String clients = "";
    private List<BrandBean> brandBeans = new LinkedList<>();//厂家品牌
    private List<BrandBean.ManuBean> manuBeans = new LinkedList<>();//厂家品牌子集
    private List<ProductBean> productBeans = new LinkedList<>();//产品品类
    private List<ClientsBean> clientsBeans = new LinkedList<>();//用户列表

    public Handler aHandler = new Handler();
    private String detail_text = "";

    @OnClick(R.id.btn_left)
    public void VerifyBack() {
        //验证返回键
        AppManager.finishActivity(this);
    }

    /**
     * requestClientData() takes no arguments, so cmd and operation must be set first.
     */
    public void setClientInit() {
        cmd = "client";
        operation = "query";
        requestClientData();
    }

    @OnClick(R.id.add)
    public void setAddProject() {
        // Opens the add menu. Starting the add-project screen directly is handled by
        // setupaddprojectAction.
        showMenu();
    }

    @OnClick(R.id.tv_right)
    public void setSwitchMode() {
        //是否切换模式
        final List<String> switchModeSting = new LinkedList<>();
        switchModeSting.add(getString(R.string.confirm));
        switchModeSting.add(getString(R.string.debug_switch));
        switchModeSting.add(getString(R.string.sure));
        switchModeSting.add(getString(R.string.cancel));
        switchModeSting.add("");
        switchModeSting.add("");
        TipsDialog.showDialogcustom(switchModeSting, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String s, boolean b) {
                if (b) {
                    TipsDialog.ll_detail.setVisibility(View.GONE);
                    TipsDialog.pb_load.setVisibility(View.VISIBLE);
                    cmd = "switchmode";
                    // operation is cleared so that a value left over from an earlier project
                    // action is not sent with the switchmode command.
                    operation = "";
                    requestManage();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @OnClick(R.id.setup_addproject)
    public void setupaddprojectAction() {
        // The add-project screen receives the mark "isfromcloudlist" and the current systemBean as
        // extras.
        Intent projectAdd = new Intent(this, CloudAddProjectActivity.class);
        projectAdd.putExtra("mark", "isfromcloudlist");
        projectAdd.putExtra("systemBean", systemBean);
        startActivity(projectAdd);
    }


}
