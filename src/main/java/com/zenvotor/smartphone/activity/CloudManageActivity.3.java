package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AreaAdapter;
import com.zenvotor.smartphone.adapter.ClassesAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClientsBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.google.gson.GsonBuilder;
import java.util.LinkedList;
import java.util.List;

/**
 * Screen for project debugging: drivers, zones, devices and clients. The panel shown depends on
 * pages, and a back handler returns one level at a time.
 */
public class CloudManageActivity extends BaseActivity {


    @BindView(R.id.template_back)
    ImageView templateBack;

    @BindView(R.id.tv_zone_name)
    TextView tvZoneName;

    @BindView(R.id.ll_template)
    LinearLayout llTemplate;

    @BindView(R.id.tv_name_drivers)
    TextView tvNameDrivers;


    private LinearLayout driver_page1;
    private LinearLayout driver_page2;
    private LinearLayout driver_page3;
    private TextView tv_right_add;
    private TextView tv_tips;
    private TextView tv_driver_class;
    private TextView tv_brand_class;
    private TextView tv_right_search;
    private TextView tv_right_save;

    private View popupView1;
    public PopupWindow popupWindow;

    @BindView(R.id.tv_all_type)
    TextView tvAllType;

    @BindView(R.id.tv_all_class)
    TextView tvAllClass;

    private PopupWindow popupWindow1;
    private String subinterfaceid;

    @BindView(R.id.top_button)
    LinearLayout topButton;

    @BindView(R.id.rv_drive_class)
    RecyclerView rvDriveClass;

    @BindView(R.id.rv_drive_list)
    RecyclerView rvDriveList;

    @BindView(R.id.rv_drive_lower)
    RecyclerView rvDriveLower;


    @BindView(R.id.ll_driver_view)
    LinearLayout llDriverView;

    @BindView(R.id.ll_project_set)
    LinearLayout llProjectSet;

    @BindView(R.id.rv_project_item)
    RecyclerView rvProjectItem;

    @BindView(R.id.im_add_host)
    ImageView imAddHost;

    @BindView(R.id.im_delete_host)
    ImageView imDeleteHost;

    @BindView(R.id.im_set_host)
    ImageView imSetHost;

    @BindView(R.id.ll_device_set)
    LinearLayout llDeviceSet;


    @BindView(R.id.ll_zone_set)
    LinearLayout llZoneSet;

    @BindView(R.id.rv_zone_id)
    RecyclerView rvZoneId;


    @BindView(R.id.rv_device_lower)
    RecyclerView rvDeviceLower;


    @BindView(R.id.rv_device_lower1)
    RecyclerView rvDeviceLower1;

    @BindView(R.id.rv_device_id)
    RecyclerView rvDeviceId;


    private AreaAdapter zoneAdapter;
    private ClassesAdapter driveIdAdapter;


    @BindView(R.id.im_add_zone)
    ImageView imAddZone;

    @BindView(R.id.im_edit_zone)
    ImageView imEditZone;


    @BindView(R.id.im_delete_zone)
    ImageView imDeleteZone;


    @BindView(R.id.ll_project_test)
    LinearLayout llProjectTest;

    @BindView(R.id.ll_project_view)
    LinearLayout llProjectView;

    @BindView(R.id.ll_project_restore)
    LinearLayout llProjectRestore;

    @BindView(R.id.ll_project_client)
    LinearLayout llProjectClient;



    private LayoutInflater inflater;
    private GsonBuilder builder;
    /**
     * cmd and operation are set together right before each request call. They select what that
     * request does.
     */
    private String operation = "";
    private String cmd = "";
    private String deleteType = "1";


    /**
     * Navigation depth from 1 to 6. The back handlers step it down one level and swap the visible
     * panels to match.
     */
    private int pages = 1;
    private int controllerP = 0;
    private DebugBean debugBean = new DebugBean();

    private int isTcp;
    private List<DebugBean.FacesBean> facesList = new LinkedList<>();
    private List<DeviceBean> classBeans = new LinkedList<>();
    private List<DeviceBean> shareBeans = new LinkedList<>();

    public boolean isUpdata = false;
    List<DebugBean.ZonesBean> zoneBeans = new LinkedList<>();
    /**
     * -1 means no zone is chosen yet.
     */
    private int zoneId = -1;
    List<DebugBean.ClasseBean> driveIdBeans = new LinkedList<>();

    List<DebugBean.DigitalBean> lowerBeans = new LinkedList<>();

    /**
     * Holds the edited order of lowerBeans. setZoneBack compares it with lowerBeans to decide
     * whether to save.
     */
    List<DebugBean.DigitalBean> lowerUpdateSortBeans = new LinkedList<>();

    /**
     * -1 means no client is chosen yet.
     */
    private int clickId = -1;
    private String type;
    public int pageSet = 0;
    public int point1=0;
    public int point2=0;
    private  int DriversPage=1;
    private String driverid="";
    /**
     * "0" means no class or brand is chosen. Both are reset together with their labels each time
     * the driver popup opens.
     */
    private String productsclasssid = "0";
    private String manufacturersid = "0";
    private String olddevicename = "";
    private String newdevicename = "";
    private String limitsType = "";
    private String limitsData = "";


    private String controllersid = "";

    private List<ClientsBean> clientsBeans = new LinkedList<>();

    @OnClick(2131361900)
    public void setaddItem() {
        if (!ClickUtil.canClick()) {
            return;
        }
        boolean isOne = true;
        // subinterfaceid must be set before this runs, because switching on a null String throws
        // NullPointerException. Listed ids have a fixed driverid, so the class step is skipped and
        // the property page opens directly. Any other id starts at the class list.
        switch (subinterfaceid) {
            case "9901":
                driverid="6434";
                break;
            case "101":
                driverid="1";
                break;
            case "501":
                driverid="4";
                break;
            case "3501":
                driverid="7809";
                break;
            case "701":
            case "702":
            case "703":
            case "704":
            case "705":
            case "706":
            case "707":
            case "708":
                driverid="6";
                break;
            case "901":
            case "902":
            case "903":
            case "904":
                driverid="8";
                break;
            case "801":
            case "802":
            case "803":
            case "804":
                driverid="7";
                break;
            default:
                isOne = false;
                break;
        }
        // Both paths reset the class and brand choice and show the same bottom popup. They differ
        // only in the first page shown and the request sent.
        if (isOne) {
            DriversPage=1;
            tv_tips.setText(getString(R.string.level_settings));
            driver_page1.setVisibility(View.GONE);
            driver_page2.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getproperty";
            // Type "1" goes with the add button. setImMode1 opens the same page with type "2" and
            // the save button instead.
            type="1";
            requestManage();
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
        } else {
            driver_page1.setVisibility(View.VISIBLE);
            driver_page2.setVisibility(View.GONE);
            tv_right_add.setVisibility(View.GONE);
            tv_right_search.setVisibility(View.VISIBLE);
            driver_page3.setVisibility(View.GONE);
            tv_right_save.setVisibility(View.GONE);
            DriversPage=1;
            tv_driver_class.setText(getString(R.string.link_plase));
            tv_brand_class.setText(getString(R.string.link_plase));
            productsclasssid = "0";
            manufacturersid = "0";
            tv_tips.setText(getString(R.string.select_class));
            popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
            TipsDialog.ll_detail.setVisibility(View.GONE);
            // A spinner is shown while the class list is fetched.
            TipsDialog.pb_load.setVisibility(View.VISIBLE);
            cmd = "driver";
            operation = "getclass";
            requestManage();
        }

    }


    @OnClick(2131362595)
    public void setImMode1() {
        if (!ClickUtil.canClick()) {
            return;
        }
        driver_page1.setVisibility(View.GONE);
        driver_page2.setVisibility(View.GONE);
        tv_right_add.setVisibility(View.GONE);
        tv_right_search.setVisibility(View.GONE);
        driver_page3.setVisibility(View.VISIBLE);
        tv_right_save.setVisibility(View.VISIBLE);
        tv_tips.setText(getString(R.string.level_settings));
        DriversPage=1;
        cmd = "driver";
        operation = "getproperty";
        type="2";
        requestManage();
        tv_driver_class.setText(getString(R.string.link_plase));
        tv_brand_class.setText(getString(R.string.link_plase));
        productsclasssid = "0";
        manufacturersid = "0";
        popupWindow1.showAtLocation(popupView1, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Confirmation is required. onOut is true only when the user confirms. deleteType "2" is set
     * before the request.
     */
    @OnClick(2131362600)
    public void setImDelete() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");

        TipsDialog.showDialogcustom(parameters, this, inflater, getResources().getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
                if (onOut) {
                    cmd = "driver";
                    operation = "delete";
                    deleteType="2";
                    requestManage();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Returns from the restore panel to the test panel.
     */
    @OnClick(2131362615)
    public void setRestoreBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectRestore.setVisibility(View.GONE);
    }


    /**
     * Saves the reordered list before leaving when it differs from the list shown. If either list
     * is null or empty, nothing is saved. Otherwise a size mismatch, or a different id or sort at
     * any index, counts as a change. Example: ids [a, b] against [b, a] differ at index 0, so
     * setImUpdata() runs.
     */
    @OnClick(2131364767)
    public void setZoneBack() {
        boolean istempbool = false;
        if (lowerBeans != null && lowerBeans.size() != 0 && lowerUpdateSortBeans != null && lowerUpdateSortBeans.size() != 0) {
            if (lowerUpdateSortBeans.size() != lowerBeans.size()) {
                istempbool = true;
            } else {
                if (lowerBeans != null && lowerBeans.size() > 0 && lowerUpdateSortBeans != null && lowerUpdateSortBeans.size() > 0) {
                    for (int i = 0; i < lowerBeans.size(); i++) {
                        DebugBean.DigitalBean digitalBean = lowerBeans.get(i);
                        DebugBean.DigitalBean updateBean = lowerUpdateSortBeans.get(i);
                        // Compared position by position, so the same items in another order count
                        // as a change. getId() must not be null here.
                        if (!digitalBean.getId().equals(updateBean.getId()) || digitalBean.getSort() != updateBean.getSort()) {
                            istempbool = true;
                        }
                    }
                }
            }
        }else{
            istempbool=false;
        }
        isUpdata = istempbool;
        if (isUpdata) {
            // Cleared before setImUpdata() so the flag does not stay set for the next back press.
            isUpdata = false;
            setImUpdata();
        }
        if (pages == 3) {
            pages = 2;
            tvNameDrivers.setText(controllersid+getString(R.string.system_test));
            llDriverView.setVisibility(View.VISIBLE);
            llProjectSet.setVisibility(View.VISIBLE);
            llDeviceSet.setVisibility(View.GONE);
            llZoneSet.setVisibility(View.GONE);
        } else if (pages == 4) {
            pages = 3;
            tvZoneName.setText(getString(R.string.area_set));
            // Selections are cleared so the level returned to starts with nothing chosen. This
            // matches edit and delete being disabled and only add being enabled.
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
            // zoneId must index a zone by now. Its initial -1 would make get() throw
            // IndexOutOfBoundsException.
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

    /**
     * What gets added depends on the level: a room at 3, a class at 4 and a device at 5.
     */
    @OnClick(2131362583)
    public void setaddIzone() {
        if (!ClickUtil.canClick()) {
            return;
        }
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
        if (!ClickUtil.canClick()) {
            return;
        }
        // Level 3 edits room limits, starting with limitsType "1" and no data. Level 5 renames the
        // selected device. Level 4 does nothing here.
        if (pages == 3) {
            setZoneLimit();
            cmd = "zone";
            operation = "clientsroomslimits";
            limitsType = "1";
            limitsData = "";
            requestZoneData();
        } else if (pages == 5) {
            TipsDialog.showCustom(this, inflater, getString(R.string.monfy_name), "", "", "", new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
                    if (onOut) {
                        // Names must be 2 to 19 characters long. "A" is rejected and "AB" is
                        // accepted.
                        if (TipsDialog.tvDetail.getText() != null && TipsDialog.tvDetail.getText().length() > 1 && TipsDialog.tvDetail.getText().length() < 20) {
                            TipsDialog.ll_detail.setVisibility(View.GONE);
                            TipsDialog.pb_load.setVisibility(View.VISIBLE);
                            cmd = "zone";
                            operation = "editedevice";
                            newdevicename = TipsDialog.tvDetail.getText().toString();
                            requestZoneData();
                        } else {
                            Toast.makeText(CloudManageActivity.this, getString(R.string.info_notnull), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
            // Prefilled after showCustom returns, so the edit field starts with the current device
            // name.
            TipsDialog.tvDetail.setText(olddevicename);
        }
    }

    /**
     * What gets deleted depends on the level: a room at 3, a class at 4 and a device at 5. Other
     * levels do nothing even after confirming.
     */
    @OnClick(2131362602)
    public void setimDeleteZone() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.confirm));
        parameters.add(getString(R.string.delete_drive_tips));
        parameters.add(getString(R.string.sure));
        parameters.add(getString(R.string.cancel));
        parameters.add("");
        parameters.add("");

        TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean onOut) {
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

    /**
     * Returns from the client panel to the test panel.
     */
    @OnClick(2131362596)
    public void setBackClient() {
        llProjectTest.setVisibility(View.VISIBLE);
        llProjectClient.setVisibility(View.GONE);
    }

    @OnClick(2131362580)
    public void setAddClient() {
        if (!ClickUtil.canClick()) {
            return;
        }
        // 1 opens client editing in add mode. setChangeClient passes 2 for change mode.
        setClientAdd(1);
    }

    @OnClick(2131362594)
    public void setChangeClient() {
        if (!ClickUtil.canClick()) {
            return;
        }
        setClientAdd(2);

    }

    @OnClick(2131362599)
    public void setDeleteClient() {
        // clickId must index clientsBeans. Its initial -1 would make get() throw. Clients with
        // actor "8" need the typed confirmation; all others get a plain yes/no dialog.
        if (clientsBeans.get(clickId).getActor().equals("8")) {
            // Deleting this client needs "OK" typed in as confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view_custom = getLayoutInflater().inflate(R.layout.revise_view, null, false);
            builder.setView(view_custom);
            builder.setCancelable(false);
            final AlertDialog alert = builder.create();
            final EditText tvDetail = (EditText) view_custom.findViewById(R.id.tv_detail);
            final TextView mSure = (TextView) view_custom.findViewById(R.id.btn_close);
            final TextView mCancel = (TextView) view_custom.findViewById(R.id.btn_blog);
            final TextView titleLayout = (TextView) view_custom.findViewById(R.id.titlelayout);
            final TextView tvTips = (TextView) view_custom.findViewById(R.id.tv_tips);
            final TextView tv_limit = (TextView) view_custom.findViewById(R.id.tv_limit);
            tv_limit.setText("");
            tvTips.setText(getString(R.string.super_delete));
            tvDetail.setHint(getString(R.string.input_ok));
            tvDetail.setHintTextColor(getColor(R.color.upload_bg));
            titleLayout.setText(getString(R.string.confirm));
            mSure.setTextColor(getColor(R.color.upload_bg));
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            // The click handler checks the text itself as well, so a tap before any typing cannot
            // delete. Only the exact text "OK" passes.
            mSure.setOnClickListener(v -> {
                String isOk = tvDetail.getText().toString();
                if (isOk != null && isOk.length() > 1 && isOk.length() < 20&&isOk.equals("OK")) {
                    alert.dismiss();
                    cmd = "client";
                    operation = "delete";
                    requestClientData();
                } else {
                    Toast.makeText(this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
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
                    // The sure button is enabled and highlighted only while the field holds
                    // exactly "OK".
                    if (tvDetail.getText().toString().equals("OK")) {
                        mSure.setTextColor(getColor(R.color.colorAccent));
                        mSure.setEnabled(true);
                    } else {
                        mSure.setTextColor(getColor(R.color.upload_bg));
                        mSure.setEnabled(false);
                    }
                }
            });
            alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alert.show();
            // The window is sized to its content, applied after show() to the window that was
            // shown.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alert.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alert.getWindow().setAttributes(lp);
        } else {
            List<String> parameters = new LinkedList<>();
            parameters.add(getString(R.string.confirm));
            parameters.add(getString(R.string.user_delete));
            parameters.add(getString(R.string.sure));
            parameters.add(getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            TipsDialog.showDialogcustom(parameters, this, inflater, getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                @Override
                public void onClick(String result, boolean onOut) {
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

    /**
     * Returns from the template panel to the test panel.
     */
    @OnClick(R.id.template_back)
    public void templateBack() {
        llProjectTest.setVisibility(View.VISIBLE);
        llTemplate.setVisibility(View.GONE);
    }



    @OnClick(R.id.tv_all_type)
    public void setAllType() {
        // pageSet tells the shared popup which list it shows. point1 is reset so the first entry
        // is used if no other is picked. classBeans must not be empty.
        pageSet=1;
        point1=0;
        showElseDataList(classBeans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllType.setText(classBeans.get(point1).getData());
                    setQuire();
                }
            }
        });
    }


    @OnClick(R.id.tv_all_class)
    public void setAllClass() {
        // Same as setAllType, but for the second list, using point2 and shareBeans. shareBeans
        // must not be empty.
        pageSet=2;
        point2 = 0;
        showElseDataList(shareBeans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvAllClass.setText(shareBeans.get(point2).getData());
                    setQuire();
                }
            }
        });
    }


    /**
     * At level 1 this closes the screen. Otherwise it goes one level up and restores that level's
     * title and panels.
     */
    @OnClick(R.id.project_back)
    public void ProjectBack() {
        if (pages == 1) {
            AppManager.finishActivity(this);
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
            // controllerP must index debugBean's driver list.
            tvNameDrivers.setText(debugBean.getDriver().get(controllerP).getControllersid());
            rvDriveClass.setVisibility(View.VISIBLE);
            rvDriveList.setVisibility(View.GONE);
        } else if (pages == 6) {
            pages = 5;
            // isTcp is used as an index into facesList here.
            tvNameDrivers.setText(facesList.get(isTcp).getName());
            rvDriveList.setVisibility(View.VISIBLE);
            rvDriveLower.setVisibility(View.GONE);
            topButton.setVisibility(View.GONE);
        }
    }

}
