/*
 * Shows the stored record of one system and opens the tool pages that work on it. getData loads
 * the system from the intent plus its controllers and the server list from the local database,
 * initView fills the fields and shows the debug section only for higher actor levels, and each
 * click handler builds an intent carrying the system. Most pages go through open, which in
 * landscape routes them into SystemSetActivity's right pane. Debug mode is entered over UDP and
 * waits for a reply, and deletion removes the record after the user types OK.
 */
package com.zenvotor.smartphone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.fragment.BluetoothPairFragment;
import com.zenvotor.smartphone.fragment.NetToSerialFragment;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of one system (extra "bean", or "systemBean" from HostManageActivity) and the hub of its
 * tool pages. Delete returns result 1 with data 1 and the deleted sn.
 */
public class SystemDetailsActivity extends BaseActivity {

    @BindView(R.id.details_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.rl_ip)
    RelativeLayout rlIp;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_app)
    TextView tvApp;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_addtime)
    TextView tvAddtime;
    @BindView(R.id.rl_home_select)
    RelativeLayout rlHomeSelect;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_host)
    RelativeLayout rlHost;
    @BindView(R.id.rl_test)
    RelativeLayout rlTest;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_backtobefore)
    RelativeLayout rlBacktobefore;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.rl_daili)
    RelativeLayout rlDaili;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.ll_ble_wiress)
    RelativeLayout ll_ble_wiress;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.sl_details)
    ScrollView slDetails;
    @BindView(R.id.tv_bind_name)
    TextView tvBindName;
    @BindView(R.id.rl_pageguide)
    TextView rl_pageguide;

    private static final int RESULT_CODE = 1;
    private SystemBean systemBean;
    /**
     * Starts empty so the size checks in setRlTest and the loop in findController work even when
     * the database returns null.
     */
    private List<ControllersBean> controllersBeans = new ArrayList<>();
    private List<ServersBean> serversBeans = new ArrayList<>();
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemdetails);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        systemBean = (SystemBean) intent.getSerializableExtra("bean");
        // Callers use either key; one of them must be present, since the controller query below
        // dereferences systemBean.
        if (systemBean == null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
        }
        // Controllers are matched by the system's clients id; a null result keeps the empty list.
        List<ControllersBean> list = controllersBeanDao.queryForid(systemBean.getClientsid());
        if (list != null) {
            controllersBeans = list;
        }
        // Only the first server is used, as the target address for the debug switch.
        serversBeans = serversBeanDao.queryForAll();
    }

    private void initView() {
        tvName.setText(systemBean.getName());
        tvIp.setText(systemBean.getIp());
        tvMac.setText(systemBean.getMac());
        tvVersion.setText(systemBean.getOsversion());
        tvApp.setText(systemBean.getAppversion());
        tvSn.setText(systemBean.getSn());
        tvAddtime.setText(systemBean.getBindingtime());
        tvBindName.setText(systemBean.getUser());
        // actor levels as in the cloud client list: 8 super admin, 6 admin, others user
        if (systemBean.getActor() == 8) {
            tvGrade.setText("超级管理员");
        } else if (systemBean.getActor() == 6) {
            tvGrade.setText("管理员");
        } else {
            tvGrade.setText("普通用户");
        }
        // Any actor above 5 sees the debug tools: e.g. actor 6 is labelled admin and sees the
        // section, actor 5 is labelled a normal user and does not.
        if (systemBean.getActor() > 5) {
            llDebug.setVisibility(View.VISIBLE);
        } else {
            llDebug.setVisibility(View.GONE);
        }
        rl_pageguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guide wizard at step index 3 with this system; unlike most tool pages
                // it always starts as a normal activity.
                Intent intent = new Intent(SystemDetailsActivity.this, BLEGuideWizardActivity.class);
                intent.putExtra("stepIndex", 3);
                intent.putExtra("systemBean", systemBean);
                startActivity(intent);
            }
        });
    }

    /**
     * In landscape the pages open in SystemSetActivity's right pane when it exists.
     */
    private void open(Intent intent) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && SystemSetActivity.getInstance() != null) {
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Every tool page except HomeSelectActivity and LikeSetActivity receives the system under
     * "systemBean"; those two read it as "bean".
     */
    private Intent withBean(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("systemBean", systemBean);
        return intent;
    }

    @OnClick(R.id.details_back)
    public void setBack() {
        // In landscape the screen is not finished; MySystemActivity, flagged "back", replaces it
        // in the right pane instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && SystemSetActivity.getInstance() != null) {
            Intent intent = new Intent(this, MySystemActivity.class);
            intent.putExtra("flag", "back");
            SystemSetActivity.getInstance().startRightActivity(intent);
        } else {
            AppManager.finishActivity(this);
        }
    }

    @OnClick(R.id.rl_home_select)
    public void setRlHomeSelect() {
        Intent intent = new Intent(this, HomeSelectActivity.class);
        intent.putExtra("bean", systemBean);
        open(intent);
    }

    @OnClick(R.id.rl_person)
    public void setRlPerson() {
        Intent intent = new Intent(this, LikeSetActivity.class);
        intent.putExtra("bean", systemBean);
        intent.putExtra("setting", "person");
        open(intent);
    }

    @OnClick(R.id.rl_host)
    public void setRlHost() {
        Intent intent = withBean(HostManageActivity.class);
        intent.putExtra("isWeather", 0);
        open(intent);
    }

    /**
     * Switches the controllers to debug mode; a D001 reply opens the cloud debug page, a timeout
     * is handled by DialogUtils (switch_now).
     */
    @OnClick(R.id.rl_test)
    public void setRlTest() {
        // Without a controller or a server nothing happens, and no progress dialog is shown.
        if (controllersBeans.size() > 0 && serversBeans != null && serversBeans.size() > 0) {
            DialogUtils.showProgressDialog(this, getString(R.string.switch_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("debug");
            systemModel.setType("11");
            // One packet per controller index, all with command "31" and the first server's ip;
            // each reply is handled by the callback, which switches to the UI thread before
            // touching the dialog.
            for (int i = 0; i < controllersBeans.size(); i++) {
                ControlWithUdp.sendUdpBag(this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                    @Override
                    public void onResult(String result) {
                        // A reply counts only if it is at least 26 characters long and characters
                        // 22 to 25 read "D001"; a 20-character reply is ignored, and the length
                        // check keeps substring from throwing.
                        if (result.length() >= 26 && result.substring(22, 26).equals("D001")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The open dialog acts as a once-only latch: with several
                                    // controllers the first D001 closes it and opens the page,
                                    // later replies find it closed and do nothing, as does any
                                    // reply after the dialog was closed elsewhere.
                                    if (DialogUtils.isDialogShow()) {
                                        DialogUtils.closeDialog();
                                        open(withBean(CloudTestActivity.class));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.rl_share)
    public void setShare() {
        Intent intent = withBean(ShareActivity.class);
        // ShareActivity serves both the share and the offline-code buttons, told apart by "flag".
        intent.putExtra("flag", "share");
        open(intent);
    }

    @OnClick(R.id.rl_offline_code)
    public void setOfflineCode() {
        Intent intent = withBean(ShareActivity.class);
        intent.putExtra("flag", "offline");
        open(intent);
    }

    @OnClick(R.id.rl_update)
    public void setRlUpdate() {
        open(withBean(UpdateListActivity.class));
    }

    @OnClick(R.id.rl_backtobefore)
    public void setRlBacktobefore() {
        // Leaves the screen the same way as the title bar's back button, including the landscape
        // case.
        setBack();
    }

    @OnClick(R.id.rl_delete)
    public void setRlDelete() {
        // The user must type the confirmation into the dialog's field before anything is deleted.
        TipsDialog.showDialogOk(this, getString(R.string.confirm), getString(R.string.delete_time) + "," + getString(R.string.input_ok), "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = TipsDialog.tvDetail.getText().toString();
                // Exact, case-sensitive match: "ok" or " OK" only shows the input error toast.
                if (inputText.equals("OK")) {
                    EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, SystemDetailsActivity.this);
                    TipsDialog.alert.dismiss();
                    // The original sn is kept for the result because the bean's sn is changed
                    // below.
                    String sn = systemBean.getSn();
                    systemBeanDao.delete(systemBean);
                    // Deletes a second record whose sn is the original plus "00": for sn "A1" the
                    // rows "A1" and "A100" both go.
                    systemBean.setSn(sn + "00");
                    systemBeanDao.delete(systemBean);
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    intent.putExtra("sn", sn);
                    setResult(RESULT_CODE, intent);
                    AppManager.finishActivity(SystemDetailsActivity.this);
                } else {
                    Toast.makeText(SystemDetailsActivity.this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.rl_daili)
    public void setRlDaili() {
        open(withBean(DLServiceActivity.class));
    }

    @OnClick(R.id.rl_check)
    public void setRlCheck() {
        Intent intent = withBean(LogWatchActivity.class);
        // LogWatchActivity shows the system log or the cloud log depending on "log".
        intent.putExtra("log", "system");
        open(intent);
    }

    @OnClick(R.id.rl_yunlog)
    public void setYunCheck() {
        Intent intent = withBean(LogWatchActivity.class);
        intent.putExtra("log", "yun");
        open(intent);
    }

    @OnClick(R.id.ll_ble_wiress)
    public void setllblewiressSet() {
        open(withBean(BLESystemHomeActivity.class));
    }

    /**
     * The first controller whose sn code (chars 4-5) is among codes, or null with a toast.
     */
    private ControllersBean findController(String tips, int... codes) {
        // Controllers are checked in list order and the first match wins, so the order of the
        // database query decides between several matches.
        for (ControllersBean controllersBean : controllersBeans) {
            String sn = controllersBean.getSn();
            // Skips null or short sns and non-numeric codes; e.g. sn "XXXX12YY" gives substring
            // "12" and code 12, while "XXXXA2YY" is skipped.
            if (sn != null && sn.length() >= 6 && TextUtils.isDigitsOnly(sn.substring(4, 6))) {
                int code = Integer.parseInt(sn.substring(4, 6));
                for (int c : codes) {
                    if (c == code) {
                        return controllersBean;
                    }
                }
            }
        }
        // Reached only when no controller matched; callers must check for null.
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        return null;
    }

    @OnClick(R.id.ll_knx_set)
    public void setknvSet() {
        ControllersBean controllersBean = findController("当前不是KNX主机", 12);
        if (controllersBean != null) {
            Intent intent = withBean(CommonKnxsettingsActivity.class);
            intent.putExtra("controllersBean", controllersBean);
            // Started with startActivity rather than open, so it is a full screen even in
            // landscape; the same holds for the other pages here that call startActivity directly.
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_dali_set)
    public void setDaliSet() {
        ControllersBean controllersBean = findController("当前系统主机不支持DALI调试", 5, 7, 8, 9, 12);
        if (controllersBean != null) {
            Intent intent = withBean(DaliActivity.class);
            intent.putExtra("controllersBean", controllersBean);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_yun_set)
    public void setYunSet() {
        startActivity(withBean(CloudDebugNewActivity.class));
    }

    @OnClick(R.id.ll_net_serial)
    public void setNet_Serial() {
        NetToSerialFragment netToSerial = new NetToSerialFragment();
        Bundle bundle = new Bundle();
        // The system is passed as fragment arguments under the same key the tool pages use.
        bundle.putSerializable("systemBean", systemBean);
        netToSerial.setArguments(bundle);
        netToSerial.show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.ll_bluetooth_set)
    public void setBluetoothSet() {
        // The Bluetooth page and the pairing dialog below get no system data.
        startActivity(new Intent(this, BluetoothActivity.class));
    }

    @OnClick(R.id.ll_bluetooth_pair)
    public void setBluetoothPair() {
        new BluetoothPairFragment().show(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.ll_admin_bind)
    public void setllAdminBind() {
        Intent intent = withBean(CloudManageActivity.class);
        intent.putExtra("mark", "isClient");
        startActivity(intent);
    }

    @OnClick(R.id.rl_integration)
    public void setntegration() {
        open(withBean(IntegrationActivity.class));
    }

    @OnClick(R.id.rl_net_test)
    public void setNetTest() {
        open(withBean(NetTestActivity.class));
    }

    @OnClick(R.id.rl_wan_service)
    public void setwanservice() {
        open(withBean(CommonWanserviceActivity.class));
    }
}
