package com.zenvotor.smartphone.fragment;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.google.gson.GsonBuilder;
import java.util.LinkedList;
import java.util.List;

public class DabugFragment extends DialogFragment {

    private LayoutInflater inflater;
    private int pages = 1;
    private int isTcp;
    private int controllerP = 0;

    private TextView tv_tips;
    private String operation = "";                                              //用户进行的操作行为
    private String cmd = "";                                                    //用户进行的操作内容

    private String deleteType = "1";                                            //删除的模块类型
    private boolean isOpenEye = false;                                          //密码是否可见

    private DebugBean debugBean = new DebugBean();                              //调试使用的数据集合
    /**
     * 项目模块  1
     */
    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;//项目模块视图
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_pass_eye)
    ImageView et_pass_eye;

    /**
     * 控制器模块  2
     */
    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;//控制器模块视图
    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;//控制器名字
    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;//模板、回路图视图
    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;//设备分组

    /**
     * 设备节点模块  3
     */
    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;//设备节点模块
    @BindView(R.id.int_keywords)
    EditText intKeywords;
    @BindView(R.id.tv_all_type)
    TextView tvAllType;
    @BindView(R.id.tv_all_class)
    TextView tvAllClass;
    @BindView(R.id.im_set_host)
        //模块模式切换
    ImageView imSetHost;
    @BindView(R.id.im_delete_host)
        //删除设备分组
    ImageView imDeleteHost;
    @BindView(R.id.im_add_host)
        //新增设备模块
    ImageView imAddHost;
    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;//设备分组
    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;//驱动描述
    public PopupWindow popupWindow;
    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;//设备数据
    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;//设备数据
    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;//驱动设备信息
    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;//当前设备更多数据
    @BindView(R.id.top_button)
    LinearLayout topButton;//全部按钮
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;
    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient;
    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;
    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;
    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;//区域层视图
    @BindView(R.id.im_add_zone)
    ImageView imAddZone;
    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;
    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;
    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;
    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;//区域分组


    private GsonBuilder builder;

    private AreaAdapter zoneAdapter;
    private ClassesAdapter driveIdAdapter;
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>();
    private List<DeviceBean> shareBeans = new LinkedList<>();
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();
    private int clickId = -1;
    public int point1 = 0;
    public int point2 = 0;
    private String keyword = "";
    private String olddevicename = "";
    private String newdevicename = "";
    private String limitsType = "";//限制类型
    private String limitsData = "";//限制内容
    private String controllersid = "";//控制器名字
    private List<ClientsBean> clientsBeans = new LinkedList<>();

    @BindView(R.id.template_back)
    ImageView templateBack;
    private String detail_text = "";


    @OnClick(2131362600)
    public void setImDelete() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
                if (onOut) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType = "2";
                    requestManage();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }


    @OnClick(2131362615)
    public void setRestoreBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectRestore.setVisibility(View.GONE);
    }

    @OnClick(2131364767)
    public void setZoneBack() {
        if (TipsDialog.isUpdata) {
            TipsDialog.isUpdata = false;
            setImUpdata();
        }
        if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid + getString(R.string.system_test));
            llDriverView.setVisibility(View.VISIBLE);
            llProjectSet.setVisibility(View.VISIBLE);
            llDeviceSet.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);
        } else if (pages == 4) {
            pages = 3;
            tvZoneName.setText(getString(R.string.area_set));
            for (int i = 0; i < zoneBeans.size(); i++) {
                zoneBeans.get(i).setShow(false);
            }
            zoneAdapter.notifyDataSetChanged();
            imAddZone.setEnabled(true);
            imAddZone.setBackgroundResource(R.mipmap.test_add_act);
            imEditZone.setEnabled(false);
            imEditZone.setBackgroundResource(R.mipmap.set_debug);
            imDeleteZone.setEnabled(false);
            imDeleteZone.setBackgroundResource(R.mipmap.test_delete);

            rvZoneId.setVisibility(View.VISIBLE);
            rvDeviceId.setVisibility(View.GONE);
        } else if (pages == 5) {
            pages = 4;
            tvZoneName.setText(debugBean.getZone().getZones().get(zoneId).getName());
            for (int i = 0; i < driveIdBeans.size(); i++) {
                driveIdBeans.get(i).setShow(false);
            }
            driveIdAdapter.notifyDataSetChanged();
            imAddZone.setEnabled(true);
            imAddZone.setBackgroundResource(R.mipmap.test_add_act);
            imEditZone.setEnabled(false);
            imEditZone.setBackgroundResource(R.mipmap.set_debug);
            imDeleteZone.setEnabled(false);
            imDeleteZone.setBackgroundResource(R.mipmap.test_delete);

            rvDeviceId.setVisibility(View.VISIBLE);
            rvDeviceLower.setVisibility(View.GONE);
            rvDeviceLower1.setVisibility(View.GONE);
        }
    }

    @OnClick(2131362583)
    public void setaddIzone() {
        if (!ClickUtil.canClick()) return;
        if (pages == 3) {
            cmd = "zone";
            operation = "getroom";
            requestZoneData();
        } else if (pages == 4) {
            cmd = "zone";
            operation = "getclass";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.ll_detail.setVisibility(View.GONE);
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            cmd = "zone";
            operation = "appenddevice";
            requestZoneData();
        }
    }

    @OnClick(2131362604)
    public void setimEditZone() {
        if (!ClickUtil.canClick()) return;
        if (pages == 3) {
            setZoneLimit();
            cmd = "zone";
            operation = "clientsroomslimits";
            limitsType = "1";
            limitsData = "";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.showCustom(getContext(), inflater, getString(R.string.monfy_name), "", "", "", new TipsDialog
                    .OnDialogCallbacks() {
                @Override
                public void onClick(String tabname, boolean onOut) {
                    if (onOut) {
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "zone";
                            operation = "editedevice";
                            newdevicename = TipsDialog.tvDetail.getText().toString();
                            requestZoneData();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.info_notnull), Toast
                                    .LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void cancel() {

                }
            });
            TipsDialog.tvDetail.setText(olddevicename);
        }
    }

    @OnClick(2131362602)
    public void setimDeleteZone() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getResources().getColor(R.color
                .dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
                if (onOut) {
                    if (pages == 3) {
                        cmd = "zone";
                        operation = "deleteroom";
                        requestZoneData();
                    } else if (pages == 4) {
                        cmd = "zone";
                        operation = "deleteclass";
                        requestZoneData();
                    } else if (pages == 5) {
                        cmd = "zone";
                        operation = "deletedevice";
                        requestZoneData();
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @OnClick(2131362596)
    public void setBackClient() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectClient.setVisibility(View.GONE);
    }

    @OnClick(2131362580)
    public void setAddClient() {
        if (!ClickUtil.canClick()) return;
        setClientAdd(1);
    }

    @OnClick(2131362594)
    public void setChangeClient() {
        if (!ClickUtil.canClick()) return;
        setClientAdd(2);
    }

    @OnClick(2131362599)
    public void setDeleteClient() {
        if (clientsBeans.get(clickId).getActor().equals("8")) {
            //超级用户
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view_custom = getLayoutInflater().inflate(R.layout.revise_view,
                    null, false);
            builder
                    .setView(view_custom);
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            EditText tvDetail = view_custom.findViewById(R.id.tv_detail);
            TextView mSure = view_custom.findViewById(R.id.btn_close);
            TextView mCancel = view_custom.findViewById(R.id.btn_blog);
            TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
            TextView tvTips = view_custom.findViewById(R.id.tv_tips);
            TextView tv_limit = view_custom.findViewById(R.id.tv_limit);
            tv_limit.setText("");
            tvTips.setText(getString(R.string.super_delete));
            tvDetail.setHint(getString(R.string.input_ok));
            tvDetail.setHintTextColor(getContext().getColor(R.color.upload_bg));
            titleLayout.setText(getString(R.string.confirm));
            mSure.setTextColor(getContext().getColor(R.color.upload_bg));
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            mSure.setOnClickListener(v1 -> {
                String isOk = tvDetail.getText().toString();
                if (isOk != null && isOk.length() > 1 && isOk.length() < 20 && isOk.equals("OK")) {
                    alert.dismiss();
                    cmd = "client";
                    operation = "delete";
                    requestClientData();
                } else {
                    Toast.makeText(getContext(), getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                }
            });
            tvDetail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (tvDetail.getText().toString().equals("OK")) {
                        mSure.setTextColor(getContext().getColor(R.color.colorAccent));
                        mSure.setEnabled(true);
                    } else {
                        mSure.setTextColor(getContext().getColor(R.color.upload_bg));
                        mSure.setEnabled(false);
                    }
                }
            });
            alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alert.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alert.getWindow().getAttributes());
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            alert.getWindow().setAttributes(lp);
        } else {
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.user_delete));
            parameters.add(getString(R.string.sure));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, getContext(), inflater, getContext().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String tabname, boolean onOut) {
                    if (onOut) {
                        cmd = "client";
                        operation = "delete";
                        requestClientData();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @OnClick(2131364124)
    public void templateBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llTemplate.setVisibility(View.GONE);
    }

    @OnClick(2131364246)
    public void setAllType() {
        TipsDialog.pageSet = 1;
        point1 = 0;
        showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllType.setText(classBeans.get(point1).getData());
                    setQuire();
                }
            }
        });
    }

    @OnClick(2131364245)
    public void setAllClass() {
        TipsDialog.pageSet = 2;
        point2 = 0;
        showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllClass.setText(shareBeans.get(point2).getData());
                    setQuire();
                }
            }
        });
    }

    @OnClick(2131363407)
    public void ProjectBack() {
        if (pages == 1) {
            dismiss();
        } else if (pages == 2) {
            pages = 1;
            llProjectView.setVisibility(View.VISIBLE);
            llDriverView.setVisibility(View.GONE);
        } else if (pages == 3) {
            pages = 2;
            llProjectSet.setVisibility(View.VISIBLE);
            llDeviceSet.setVisibility(View.GONE);

            imAddHost.setVisibility(View.GONE);
            imDeleteHost.setVisibility(View.GONE);
            imSetHost.setVisibility(View.GONE);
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
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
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

    @OnClick(2131362334)
    public void DriverBack() {
        if (pages == 1) {
            dismiss();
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
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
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

    @OnClick(2131362410)
    public void setPassEye() {
        if (isOpenEye) {
            et_pass_eye.setImageResource(R.mipmap.eye_close);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isOpenEye = false;
        } else {
            et_pass_eye.setImageResource(R.mipmap.eye_open);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isOpenEye = true;
        }
    }

    @OnClick(2131362143)
    public void btnVerify() {
        pages = 1;
        cmd = "logincheck";
        requestVerify();
        MySPUtils.setParam(getContext(), "password", etPass.getText().toString());
    }

    @OnClick(2131364421)
    public void setTvModel() {
        btnVerify();
        detail_text = getString(R.string.refresh_ok);
        showTips();
    }

    @OnClick(2131364501)
    public void setQuire() {
        cmd = "project";
        operation = "templateprojects";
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

    @OnClick(2131362601)
    public void setimDeleteHost() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.isdelete_host));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, getContext(), inflater, getContext().getColor(R.color
                .dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String tabname, boolean onOut) {
                if (onOut) {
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

}
