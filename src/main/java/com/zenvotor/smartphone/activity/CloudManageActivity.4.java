package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ProjectAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.TempBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @name CloudManageActivity
 * @package com.zenvotor.smartphone.activity
 * @describe 云端管理界面
 */
public class CloudManageActivity extends BaseActivity {

    @BindView(R.id.add_project)
    ImageView addProject;

    public List<ControllersBean> controllersBeans;

    @BindView(R.id.et_pass)
    EditText etPass;

    @BindView(R.id.et_pass_eye)
    ImageView et_pass_eye;

    @BindView(R.id.et_user)
    TextView et_user;

    private Gson gson;

    public HttpUrl httpUrl;

    @BindView(R.id.im_add_host)
    ImageView imAddHost;

    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;

    @BindView(R.id.im_set_host)
    ImageView imSetHost;

    private LayoutInflater inflater;

    @BindView(R.id.int_keywords)
    EditText intKeywords;

    private int isTcp;

    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;

    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;

    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;

    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;

    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;

    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;

    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;

    private ProjectAdapter projectAdapter;

    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;

    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;

    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;

    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;

    public List<ServersBean> serversBeans;

    public String sn;

    @BindView(R.id.switch_mode)
    ImageView switchMode;

    public SystemBean systemBean;

    @BindView(R.id.top_button)
    LinearLayout topButton;

    @BindView(R.id.tv_model)
    TextView tvModel;

    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;

    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);

    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    public List<String> snList = new ArrayList<>();

    public String lang = "cn";

    private String operation = "";

    private String cmd = "";

    private String username = "";

    private String passWord = "";

    private String idcode = "";

    private String projectId = "";

    private String clientsid = "";

    private String deleteType = "1";

    private boolean isOpenEye = false;

    private int pages = 1;

    private int controllerP = 0;

    public String mark = "";

    private DebugBean debugBean = new DebugBean();

    private List<DebugBean.FacesBean> facesList = new LinkedList<>();

    private List<ProjectBean> projectBean = new LinkedList<>();

    private String keyword = "";

    private String addcontrollersid = "";

    private String templatetype = "";

    private String tempData = "";

    private String controllersid = "";

    private String detail_text = "";



    /**
     * @describe 返回设置
     */
    @OnClick(2131362334)
    public void DriverBack() {
        if (pages == 1) {
            AppManager.finishActivity(this);
        } else if (pages == 2) {
            pages = 1;
            llProjectView.setVisibility(View.VISIBLE);
            llDriverView.setVisibility(View.GONE);
        } else if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
            llDriverView.setVisibility(View.VISIBLE);
            llProjectSet.setVisibility(View.VISIBLE);
            imAddHost.setVisibility(View.GONE);
            imDeleteHost.setVisibility(View.GONE);
            imSetHost.setVisibility(View.GONE);

            llDeviceSet.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);
        } else if (pages == 4) {
            pages = 3;
            tvNameDrivers.setText(getString(R.string.device_manage));
            rvProjectItem.setVisibility(View.VISIBLE);
            imAddHost.setVisibility(View.VISIBLE);
            imDeleteHost.setVisibility(View.VISIBLE);
            imSetHost.setVisibility(View.VISIBLE);

            rvDriveClass.setVisibility(View.GONE);
        } else if (pages == 5) {
            pages = 4;
            tvNameDrivers.setText(((DebugBean.DataBean) debugBean.getDriver().get(controllerP)).getControllersid());
            rvDriveClass.setVisibility(View.VISIBLE);
            rvDriveList.setVisibility(View.GONE);
        } else if (pages == 6) {
            pages = 5;
            tvNameDrivers.setText(facesList.get(isTcp).getName());
            rvDriveList.setVisibility(View.VISIBLE);
            rvDriveLower.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
    }

    /**
     * @describe 显示密码
     */
    @OnClick(R.id.et_pass_eye)
    public void setPassEye() {
        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            //隐藏密码
            etPass.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            //显示密码
            etPass.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            isOpenEye = true;
        }
    }

    /**
     * @describe 登录验证
     */
    @OnClick(R.id.btn_verify)
    public void btnVerify() {
        pages = 1;
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(this, "password", etPass.getText().toString());
    }

    @OnClick(R.id.tv_model)
    public void setTvModel() {
        btnVerify();
        detail_text = getString(R.string.refresh_ok);
        showTips();
    }

    @OnClick(2131364501)
    public void setQuire(){
        cmd="project";
        operation="templateprojects";
        keyword = intKeywords.getText().toString();
        requestTemplate();
    }


    @OnClick(2131362710)
    public void setIntoDevice() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.device_manage));
        llProjectSet.setVisibility(View.GONE);
        llDeviceSet.setVisibility(View.VISIBLE);
        imSetHost.setEnabled(false);
        imDeleteHost.setEnabled(false);

        setProjectItem();
    }

    @OnClick(2131362711)
    public void setIntoZone() {
        pages = 3;
        tvNameDrivers.setText(getString(R.string.area_set));
        llDriverView.setVisibility(View.GONE);
        llZoneSet.setVisibility(View.VISIBLE);

        setRvZoneId();
    }


    @OnClick(R.id.im_delete_host)
    public void setimDeleteHost() {
        List<String> dialogList = new LinkedList<>();
        dialogList.add(getString(R.string.confirm));
        dialogList.add(getString(R.string.isdelete_host));
        dialogList.add(getString(R.string.sure));
        dialogList.add(getString(R.string.cancel));
        dialogList.add("");
        dialogList.add("");
        TipsDialog.showDialogcustom(dialogList, CloudManageActivity.this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String dialogId, boolean isConfirm) {
                if (isConfirm) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType = "1";
                    requestManage();
                }
            }

            @Override
            public void cancel() {
            }
        });

    }

    /**
     * @describe 添加私有主机
     */
    @OnClick(R.id.im_add_host)
    public void setAddHost() {
        TipsDialog.showCustom(CloudManageActivity.this, inflater, getString(R.string.add_host),
                "", getString(R.string.please_host_no), "", new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                                TipsDialog.alert.dismiss();
                                cmd = "driver";
                                operation = "addcontroller";
                                addcontrollersid = TipsDialog.tvDetail.getText().toString();
                                requestManage();
                            } else {
                                Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * @describe 设置编辑控制器
     */
    @OnClick(R.id.im_set_host)
    public void setImSetHost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CloudManageActivity.this);
        View layout = inflater.inflate(R.layout.home_replace_view, null, false);
        builder.setView(layout);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        EditText etInputSn = layout.findViewById(R.id.et_input_sn);
        EditText etInputOk = layout.findViewById(R.id.et_input_ok);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);
        TextView btnSure = layout.findViewById(R.id.btn_sure);

        etInputSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputOk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etInputOk.getText().toString().equals("OK")) {
                    btnSure.setTextColor(getColor(R.color.colorAccent));
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setTextColor(getColor(R.color.upload_bg));
                    btnSure.setEnabled(false);
                }
            }
        });

        btnSure.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, this);
            String sn = etInputSn.getText().toString();
            alert.dismiss();
            requestReplace(sn, ((DebugBean.DataBean) debugBean.getDriver().get(controllerP)).getControllersid());
        });

        btnCancel.setOnClickListener(v -> {
            EditTextUtils.setKeyboardState(1, etInputOk, this);
            alert.dismiss();
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();

        /*自适应内容*/
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alert.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(params);
    }

    /**
     * @param savedInstanceState
     * @describe CloudManageActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudmanage);
        //绑定ButterKnife
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.layout_bg));
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mark)) {
            if (mark.equals("isDali")) {
                btnVerify();
            } else if (mark.equals("isClient")) {
                btnVerify();
                // 登录校验后延时初始化客户端
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setClientInit();
                    }
                }, 1000);
            }else if (mark.equals("isDownload")){
                btnVerify();
            }
        }

    }

    /**
     * @describe 项目列表的操作处理
     */
    public void clickoperationAction(int type, int position) {
        switch (type) {
            case 1:
                List<String> dialogList = new LinkedList<>();
                dialogList.add(getString(R.string.confirm));
                dialogList.add(getString(R.string.down_ok));
                dialogList.add(getString(R.string.sure));
                dialogList.add(getString(R.string.cancel));
                dialogList.add("");
                dialogList.add("");
                TipsDialog.showDialogcustom(dialogList, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            projectId = projectBean.get(position).getId();
                            requestPaymentAction();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case 2:   //编辑
                pages = 2;
                TipsDialog.ll_detail.setVisibility(View.GONE);
                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                cmd = "project";
                operation = "edit";
                projectId = projectBean.get(position).getId();
                DialogUtils.showProgressDialog(this, getString(R.string.getui_data));
                requestManage();
                break;
            case 3:
                projectId = projectBean.get(position).getId();
                if (projectBean.get(position).getIstemplets().equals("0")) {
                    setEditTemp(position);
                } else {
                    List<String> dialogList1 = new LinkedList<>();
                    dialogList1.add(getString(R.string.confirm));
                    dialogList1.add(getString(R.string.un_temp));
                    dialogList1.add(getString(R.string.sure));
                    dialogList1.add(getString(R.string.cancel));
                    dialogList1.add("");
                    dialogList1.add("");
                    TipsDialog.showDialogcustom(dialogList1, CloudManageActivity.this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String dialogId, boolean isConfirm) {
                            if (isConfirm) {
                                cmd = "project";   //模版操作
                                operation = "template";
                                templatetype = "0";//删除模版
                                TempBean tempBean = new TempBean();
                                if (projectBean.get(position).getClassid() != null) {
                                    tempBean.setClassid(projectBean.get(position).getClassid());
                                } else {
                                    tempBean.setClassid("0");
                                }
                                if (projectBean.get(position).getShareid() != null) {
                                    tempBean.setShareid(projectBean.get(position).getShareid());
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
                List<String> dialogList2 = new LinkedList<>();
                dialogList2.add(getString(R.string.confirm));
                dialogList2.add(getString(R.string.is_backup));
                dialogList2.add(getString(R.string.sure));
                dialogList2.add(getString(R.string.cancel));
                dialogList2.add("");
                dialogList2.add("");
                TipsDialog.showDialogcustom(dialogList2, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "backup";
                            projectId = projectBean.get(position).getId();
                            requestManage();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case 5:
                cmd = "project";   //备份还原接口
                operation = "getbackup";
                projectId = projectBean.get(position).getId();
                requestManage();
                llProjectTest.setVisibility(View.GONE);
                llProjectRestore.setVisibility(View.VISIBLE);
                break;
            case 6:
                List<String> dialogList3 = new LinkedList<>();
                dialogList3.add(getString(R.string.confirm));
                dialogList3.add(getString(R.string.is_verify));
                dialogList3.add(getString(R.string.sure));
                dialogList3.add(getString(R.string.cancel));
                dialogList3.add("");
                dialogList3.add("");
                TipsDialog.showDialogcustom(dialogList3, this, inflater, getResources().getColor(R.color.gray), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String dialogId, boolean isConfirm) {
                        if (isConfirm) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "project";
                            operation = "verify";
                            projectId = projectBean.get(position).getId();
                            requestManage();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case 7:
                if (!projectBean.get(position).getM_final().equals("1")) {
                    List<String> dialogList4 = new LinkedList<>();
                    dialogList4.add(getString(R.string.confirm));
                    dialogList4.add(getString(R.string.delete_project));
                    dialogList4.add(getString(R.string.sure));
                    dialogList4.add(getString(R.string.cancel));
                    dialogList4.add("");
                    dialogList4.add("");
                    TipsDialog.showDialogcustom(dialogList4, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String dialogId, boolean isConfirm) {
                            if (isConfirm) {
                                TipsDialog.ll_detail.setVisibility(View.GONE);
                                TipsDialog.pb_load.setVisibility(View.VISIBLE);
                                cmd = "project";
                                operation = "delete";
                                projectId = projectBean.get(position).getId();
                                requestManage();
                                projectBean.remove(position);
                                projectAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    TipsDialog.ll_detail.setVisibility(View.VISIBLE);
                    TipsDialog.pb_load.setVisibility(View.GONE);
                    detail_text = getString(R.string.no_delete);
                    showTips();
                }
                break;
            case 8:
                llProjectTest.setVisibility(  View.GONE );
                llTemplate.setVisibility(  View.VISIBLE );
                break;
        }
    }



    /**
     * @return void
     * @describe 界面的初始化函数
     */
    private void initData() {
        // 获取启动该Activity的Intent
        Intent intent = getIntent();
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            mark = (String) intent.getSerializableExtra("mark");
            if (systemBean != null) {
                sn = systemBean.getSn();
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null) {
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
                idcode = systemBean.getIdcode();
                clientsid = systemBean.getClientsid();
            }
        }
        inflater = getLayoutInflater();
        setCriteria();
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        username = (String) MySPUtils.getParam(this, "user", "");
        /*获取密码暂存*/
        passWord = (String) MySPUtils.getParam(this, "password", "");
        if (!passWord.equals("")) {
            etPass.setText(passWord);
        }
        et_user.setText(username);
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    /**
     * @describe 初始化控件
     */
    private void initView() {
        addProject.setVisibility(View.GONE);
        switchMode.setVisibility(View.GONE);
        tvModel.setVisibility(View.GONE);
        TipsDialog.showDialogProgress(this, inflater);

        setAddDrivers();
        setZoneView();
    }
}
