/*
 * Shows a fixed menu of debugging tools for one stored system and sends each tap to the matching
 * tool screen. The system arrives as the "bean" intent extra. onCreate reloads it from its DAO
 * along with its controllers, its servers and the two device lists that gate the remote and panel
 * entries, and only then builds the list adapter. The KNX and DALI entries first check a code
 * inside the controller serials; when several controllers exist, the user picks one in a popup
 * before the screen opens. If the application has a pending push or update flag, a confirmation
 * dialog leads either to an infrared sync over UDP or to an HTTP logic update, and the reply is
 * shown as a toast.
 */
package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.PresentDebugAdapter;
import com.zenvotor.smartphone.adapter.WayAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields: getData and initData fill them in onCreate, and the click handlers,
 * the controller popup and the update dialogs read them later.
 */
public class CommonPresentDebugActivity extends BaseActivity {
    private static final String TAG = "CommonPresentDebugActivity";
    @BindView(R.id.alertback)
    ImageView back;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private PresentDebugAdapter mHomeAdapter;
    private List<String> mList;
    private String sn = "";
    private String idcode = "";
    private String clientsid = "";
    private String controllersid = "";
    private List<SystemModel> scenes = new LinkedList<>();
    private boolean noSave = false;
    private List<ControllersBean> controllersBeans;
    private List<ServersBean> serversBeans = new ArrayList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(this);
    private SystemBeanDao systemBeanDao = new SystemBeanDao(this);
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private HttpUrl httpUrl;
    private Gson gson;
    private String usersid;
    /**
     * showUpdateInfrared sends the sync only when this model and its id are both non-null.
     */
    public SystemModel posterModel;
    private SystemBean systemBean;
    /**
     * Holds the controllersid of the first controller loaded in initData, or stays empty when
     * there is none.
     */
    private String controllerId = "";
    private SystemBeanDao systemBeanBeanDao = new SystemBeanDao(this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(this);
    /**
     * The currently selected controller. initData sets it to the first one loaded, and
     * setupYunKNXSet, setupDaliSet and the popup rows change it. It is passed to the DALI and KNX
     * screens.
     */
    public ControllersBean controllersBean;
    /**
     * The popup is kept in a field so showController can tell whether one is already on screen,
     * and so its own listeners can dismiss it.
     */
    public PopupWindow controllerPop;
    public View controllerView;
    private WayAdapter wayAdapter;
    /**
     * Defaults to "cn", is replaced in onCreate from the "home_language_mode" preference, and is
     * sent as the "lang" field by updateLogic.
     */
    private String language = "cn";

    @OnClick(R.id.alertback)
    public void setBack() {
        // The activity always finishes. On a phone it also reopens MySystemActivity, while on a
        // tablet it only closes.
        AppManager.finishActivity(this);
        if (!isTabletDevice(this)) {
            Intent intent = new Intent(CommonPresentDebugActivity.this, MySystemActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean isTabletDevice(Context context) {
        // Screen size LARGE (3) or bigger counts as a tablet
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentdebug);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // getData must run before initData, and initData before the adapter is built. initData
        // replaces systemBean with the stored copy and fills the remote and panel lists that the
        // click handler checks.
        getData();
        initData();

        // The language is read after initData has already shown any update dialog. That is fine,
        // because updateLogic only runs after the user confirms the dialog, when onCreate has
        // returned.
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        mRecyclerView = findViewById(R.id.rv_adebug);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mList = getList();
        mHomeAdapter = new PresentDebugAdapter(this, mList, systemBean);
        mRecyclerView.setAdapter(mHomeAdapter);
        // Positions follow the label order in getList. Position 0 opens KNX, 1 opens cloud debug
        // and 2 opens DALI. Position 5 needs panel devices and 6 needs remote devices. Every other
        // position goes straight to MainActivity.
        mHomeAdapter.setOnItemClickListener(new PresentDebugAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {//KNX Settings
                    setupYunKNXSet();
                } else if (position == 1) {
                    setupYunCloudSet();
                } else if (position == 2) {//DALI
                    setupDaliSet();
                } else if (position == 6) {//Remote

                    Boolean isEnableDiyTran = false;
                    // The remote entry opens only when initData found at least one DIY model in
                    // the "digitals" category.
                    if (tempSeclist.size() > 0) {
                        isEnableDiyTran = true;
                    }
                    if (isEnableDiyTran) {
                        // commit() writes the "isFromAbout" flag synchronously, so it is already
                        // stored when MainActivity starts and reads the "isFromDebug" preferences.
                        SharedPreferences sharedPreferences = getSharedPreferences("isFromDebug", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFromAbout", true);
                        editor.commit();
                        Intent intent = new Intent(CommonPresentDebugActivity.this, MainActivity.class);
                        // The class id is one less than the menu position. For example, the remote
                        // entry at 6 sends 5, and position 3 sends 2.
                        intent.putExtra("frclassid", position - 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CommonPresentDebugActivity.this, "遥控器为空", Toast.LENGTH_SHORT).show();
                    }

                } else if (position == 5) {//Panel

                    Boolean isEnableScreenTran = false;
                    // The panel entry opens only when getScreenData collected at least one Light
                    // model.
                    if (tempScreenSeclist.size() > 0) {
                        isEnableScreenTran = true;
                    }
                    if (isEnableScreenTran) {
                        SharedPreferences sharedPreferences = getSharedPreferences("isFromDebug", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isFromAbout", true);
                        editor.commit();
                        Intent intent = new Intent(CommonPresentDebugActivity.this, MainActivity.class);
                        intent.putExtra("frclassid", position - 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CommonPresentDebugActivity.this, "面板/触摸屏为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("isFromDebug", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFromAbout", true);
                    editor.commit();
                    Intent intent = new Intent(CommonPresentDebugActivity.this, MainActivity.class);
                    intent.putExtra("frclassid", position - 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the cloud debug screen with the stored system. Unlike KNX and DALI, no controller
     * check or selection happens first.
     */
    public void setupYunCloudSet() {


        Intent intent = new Intent(CommonPresentDebugActivity.this, CloudDebugNewActivity.class);
        intent.putExtra("systemBean", systemBean);
        startActivity(intent);

    }

    /**
     * KNX settings
     */
    public void setupYunKNXSet() { //KNX Settings

        // KNX is allowed when any controller serial of at least 10 characters has 12 as the
        // two-digit number at characters 4 and 5. For example, "ABCD12WXYZ" gives "12", which
        // parses to 12.
        Boolean isEnableKnx = false;
        if (controllersBeans != null && controllersBeans.size() > 0) {
            for (ControllersBean aacontrollersBean : controllersBeans) {

                if (aacontrollersBean.getSn() != null && aacontrollersBean.getSn().length() >= 10) {
                    String tempsn = aacontrollersBean.getSn().substring(4, 6);
                    if (tempsn != null && Integer.parseInt(tempsn) == 12) {
                        isEnableKnx = true;
                    }
                }
            }
        }

        // Once KNX is allowed, one controller opens the KNX screen directly and two or more open
        // the picker with tooltype 1. An empty list cannot reach this branch, because the check
        // above needs at least one controller.
        if (isEnableKnx) {
            if (this.controllersBeans != null) {
                if (this.controllersBeans.size() == 1) {
                    this.controllersBean = this.controllersBeans.get(0);
                    Intent intent = new Intent(CommonPresentDebugActivity.this, CommonKnxsettingsActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("controllersBean", this.controllersBean);
                    startActivity(intent);
                } else if (this.controllersBeans.size() > 1) {
                    this.showController(1);
                }
            }
        } else {
            Toast.makeText(this, "当前不是KNX主机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * DALI Debug
     */
    public void setupDaliSet() {//DALI Debug
        Boolean isEnableDalibool = false;

        // The same two-digit code at characters 4 and 5 of each serial is parsed here. For
        // example, "07" parses to 7, which is in the accepted set.
        for (ControllersBean acontrollersBean : this.controllersBeans) {
            String asubStr = acontrollersBean.getSn().substring(4, 6);
            int controllerCode = 0;
            controllerCode = Integer.parseInt(asubStr);
            Log.d(TAG, "asubStr = " + controllerCode);
            // DALI is allowed when any controller's code is 5, 7, 8, 9 or 12. A single match is
            // enough.
            if (controllerCode == 5 || controllerCode == 7 || controllerCode == 8 || controllerCode == 9 || controllerCode == 12) {
                isEnableDalibool = true;
            }
        }

        // The routing matches KNX: a single controller opens DaliActivity directly, and more than
        // one opens the picker with tooltype 0.
        if (isEnableDalibool) {
            if (this.controllersBeans != null) {
                if (this.controllersBeans.size() == 1) {
                    this.controllersBean = this.controllersBeans.get(0);
                    Intent intent = new Intent(CommonPresentDebugActivity.this, DaliActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("controllersBean", this.controllersBean);
                    startActivity(intent);
                } else if (this.controllersBeans.size() > 1) {
                    this.showController(0);
                }
            }
        } else {
            Toast.makeText(this, "当前系统主机不支持DALI调试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * DIY models in the "digitals" category, filled by initData. The list is only checked for
     * emptiness, to gate the remote entry.
     */
    List<SystemModel> tempSeclist = new ArrayList<>();

    /**
     * Light models reached through the classes with id "5", filled by getScreenData to gate the
     * panel entry.
     */
    List<SystemModel> tempScreenSeclist = new ArrayList<>();

    /**
     * Walks three levels. It takes the classes with id "5" for this system, then each class's
     * items by subpageid, then for each item whose model is "Light" the system models under that
     * item's subpageid, keeping those whose model is also "Light". It needs systemBean to be
     * non-null, and initData only calls it inside its null check.
     */
    private void getScreenData() {
        ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
        ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);

        List<ClassesBean> classesBeans = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");
        // Clearing first means a repeated call rebuilds the list instead of adding duplicates.
        tempScreenSeclist.clear();
        if (classesBeans != null) {
            for (int aclassInt = 0; aclassInt < classesBeans.size(); aclassInt++) {
                ClassesBean aclassBean = classesBeans.get(aclassInt);
                List<ItemsBean> itemsBeanList = itemsBeanDao.queryForclassesid(systemBean.getSn(), aclassBean.getSubpageid());
                if (itemsBeanList != null && itemsBeanList.size() > 0) {
                    for (int aitemsInt = 0; aitemsInt < itemsBeanList.size(); aitemsInt++) {
                        ItemsBean aItemsBean = itemsBeanList.get(aitemsInt);

                        if (aItemsBean.getModels().equals("Light")) {
                            List<SystemModel> systemModels = systemModelDao.queryFortypemodel(systemBean.getSn(), aItemsBean.getSubpageid());
                            if (systemModels != null && systemModels.size() > 0) {
                                for (int index = 0; index < systemModels.size(); index++) {
                                    SystemModel aSysmodel = systemModels.get(index);

                                    if (aSysmodel != null && aSysmodel.getModel().equals("Light")) {
                                        tempScreenSeclist.add(aSysmodel);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * The order of these labels is the contract with the click handler in onCreate. Moving one
     * changes both its routing and the frclassid it sends.
     */
    private List<String> getList() {

        String[] values = {"KNX配置工具", "设备和区域", "DALI工具", "房间", "灯光", "面板/触摸屏", "遥控器", "空调/地暖/新风", "窗帘", "用户场景",
                "自动化", "定时/联动"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(values[i]);
        }
        return list;
    }

    /**
     * Copies the identifiers of the "bean" extra into fields. They are set only when the bean and
     * its serial number are both present.
     */
    private void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            systemBean = (SystemBean) bundle.get("bean");
            if (systemBean != null && systemBean.getSn() != null) {
                sn = systemBean.getSn();
                idcode = systemBean.getIdcode();
                clientsid = systemBean.getClientsid();
                controllersid = systemBean.getControllersid();
            }
        }
    }

    /**
     * Initialization data
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extra is read again here and then replaced below by the stored copy for the same
        // serial number. Everything later, the adapter included, therefore uses the database
        // version.
        systemBean = (SystemBean) bundle.get("bean");
        if (systemBean != null) {
            systemBean = systemBeanBeanDao.queryForsn(systemBean.getSn());
            // Controllers are looked up by the system's clientsid.
            controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
            // The stored servers; the infrared sync sends to the first one's IP.
            serversBeans = serversBeanDao.queryForAll();
            // A null result becomes an empty list, so the loops in setupDaliSet and showController
            // run zero times. Otherwise the first controller becomes the default selection.
            if (controllersBeans == null) {
                controllersBeans = new ArrayList<>();
            } else {
                controllersBean = controllersBeans.get(0);
            }
            if (controllersBean != null) {
                controllerId = controllersBean.getControllersid();
            }

            // Loads this system's DIY models and keeps only the "digitals" ones for the remote
            // check, clearing the earlier contents first.
            List<SystemModel> templist = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "DIY");
            tempSeclist.clear();
            if (templist != null) {
                for (int index = 0; index < templist.size(); index++) {
                    SystemModel aSysmodel = templist.get(index);
                    if (aSysmodel.getCategory().equals("digitals")) {
                        tempSeclist.add(aSysmodel);
                    }
                }
            }
            getScreenData();
        }
        // The dialog is shown at most once per flag. Both flags are reset right after it is
        // opened. showUpdateLogicDialog has already captured isUpdata by then, so resetting it
        // here does not change which action the dialog takes.
        if (App.getInstance().isPush || App.getInstance().isUpdata) {
            showUpdateLogicDialog();
            App.getInstance().setPush(false);
            App.getInstance().isUpdata=false;
        }
    }

    /**
     * HC controller popwindow
     *
     * @param tooltype 0 opens the DALI page, any other value the KNX page
     */
    public void showController(int tooltype) {
        // Avoid repeated creation.
        if (controllerPop == null || !controllerPop.isShowing()) {
            // Each controller becomes one row labelled "serial(sid)". Every row gets the same id
            // "1", so a row is identified only by its position.
            controllerView = LayoutInflater.from(this).inflate(R.layout.layout_linkage_way, null);
            TextView seek_no = controllerView.findViewById(R.id.seek_no);
            TextView seek_yes = controllerView.findViewById(R.id.seek_yes);
            RecyclerView rv_linkage_data = controllerView.findViewById(R.id.rv_linkage_data);
            List<ElseBean> zoneList = new ArrayList<>();
            for (ControllersBean zone : controllersBeans) {
                ElseBean zoneBean = new ElseBean();
                zoneBean.setId("1");
                zoneBean.setName(zone.getSn() + "(" + zone.getSid() + ")");
                zoneList.add(zoneBean);
            }

            wayAdapter = new WayAdapter(this, zoneList, false);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(this));
            rv_linkage_data.setAdapter(wayAdapter);
            wayAdapter.setItemClickListener(new WayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Single choice: only the tapped row is marked checked, and that controller
                    // becomes the current selection.
                    for (int i = 0; i < zoneList.size(); i++) {
                        if (i == position) {
                            zoneList.get(i).setIscheck(true);
                        } else {
                            zoneList.get(i).setIscheck(false);
                        }
                    }
                    controllersBean = controllersBeans.get(position);
                    wayAdapter.notifyDataSetChanged();
                }
            });
            // The first controller is selected by default, so confirming without tapping a row
            // uses it.
            controllersBean = controllersBeans.get(0);
            // Confirm dismisses the popup and opens DALI for tooltype 0 or KNX for any other
            // value, passing the current selection.
            seek_yes.setOnClickListener(v -> {
                controllerPop.dismiss();
                if (tooltype == 0) {
                    Intent intent = new Intent(CommonPresentDebugActivity.this, DaliActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("controllersBean", controllersBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CommonPresentDebugActivity.this, CommonKnxsettingsActivity.class);
                    intent.putExtra("systemBean", systemBean);
                    intent.putExtra("controllersBean", controllersBean);
                    startActivity(intent);
                }
            });
            seek_no.setOnClickListener(v -> controllerPop.dismiss());

            // A pull-down gesture closes the popup. The header is 150 high with a trigger rate of
            // 1, so the full pull is needed, and the rebound is 10 ms.
            SmartRefreshLayout smartRefreshLayout = controllerView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    controllerPop.dismiss();
                }
            });

            // In landscape the popup is 700dp wide, converted to pixels, at full height. In
            // portrait it fills the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = CommonUtils.dip2px(this, 700);
                controllerPop = new PopupWindow(width, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                controllerPop = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            controllerPop.setContentView(controllerView);
            controllerPop.setFocusable(true);
            controllerPop.setOutsideTouchable(true); //Set the Pop-up window to be exited outside
            controllerPop.setAnimationStyle(R.style.anim_action_pop);
            controllerPop.setClippingEnabled(true);
            controllerPop.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            controllerPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup dismisses it and is consumed. Every other touch passes
            // through to the popup.
            controllerPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        controllerPop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            controllerPop.showAtLocation(controllerView, Gravity.BOTTOM, 0, 0);

        }
    }

    private void showUpdateLogicDialog() {
        // isUpdata is read here, before initData clears the flag. This captured value decides
        // whether confirming runs the infrared sync or the logic update.
        final boolean isUpdata = App.getInstance().isUpdata;
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.check_update));
        parameters.add(getString(R.string.update_tips));
        parameters.add(getString(R.string.update_sure));
        parameters.add(getString(R.string.update_cancel));
        parameters.add("");
        parameters.add("");
        // The inflater is saved in a field because showUpdateInfrared passes the same instance to
        // its own dialog.
        inflater = LayoutInflater.from(this);
        TipsDialog.showDialogcustom(parameters, this, inflater, 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String type, boolean flag) {
                if (flag) {
                    // Confirming with no network only shows a toast and runs neither action.
                    // Cancelling does nothing.
                    if (NetUtils.isNetworkAvailable(CommonPresentDebugActivity.this)) {
                        if (isUpdata){
                            showUpdateInfrared();
                        }else {
                            updateLogic();
                        }

                    } else {
                        Toast.makeText(CommonPresentDebugActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void showUpdateInfrared() {
        List<String> parameters = new LinkedList<>();
        parameters.add(getString(R.string.infrared_syn_tips));
        parameters.add(getString(R.string.infrared_syn_word));
        parameters.add(getString(R.string.update_sure));
        parameters.add(getString(R.string.update_cancel));
        parameters.add("");
        parameters.add("");
        TipsDialog.showDialogcustom(parameters, this, inflater, 0, new TipsDialog.OnDialogCallbacks() {
            @Override
            public void onClick(String result, boolean flag) {
                if (flag) {
                    // The update flag is cleared as soon as the user confirms, before the model
                    // check and the send.
                    App.getInstance().isUpdata=false;
                    if (posterModel != null && posterModel.getId() != null) {
                        // The model's type is saved and temporarily set to "ff" for this send. It
                        // is restored when the reply arrives.
                        int sid = ControlWithUdp.getSid(posterModel, controllersBeans);
                        String type = posterModel.getType();
                        posterModel.setType("ff");
                        // The packet goes to the first stored server's IP with "31" as the command
                        // value.
                        ControlWithUdp.sendUdpBag(CommonPresentDebugActivity.this, systemBean, controllersBeans,
                                sid, posterModel, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                                    @Override
                                    public void onResult(String result) {
                                        posterModel.setType(type);
                                        String id="";
                                        // The id is the first six hex digits of a reply longer
                                        // than six characters. For example, "0000ff30" gives
                                        // "0000ff", which is 255 in decimal, so the id is "255". A
                                        // shorter reply leaves the id empty.
                                        if(result.length()>6){
                                            id= String.valueOf(Integer.parseInt(result.substring(0, 6), 16));
                                        }
                                        // Success needs the decoded id to match the model's id and
                                        // the reply to contain "30". Any other reply is passed on
                                        // to the application's back callback instead of being
                                        // shown here.
                                        if (posterModel.getId().equals(id) && result.contains("30")) {
                                            // The toast is posted through runOnUiThread, because
                                            // it is raised inside the network callback.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(CommonPresentDebugActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }else {
                                            App.getInstance().back.onResult(result);
                                        }

                                    }
                                });
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Shows a progress dialog, which the dealRes paths or the failure handler close, and posts an
     * "updatelogic" request for this system.
     */
    private void updateLogic() {
        DialogUtils.showProgressDialog(this, getString(R.string.push_load));
        // The token is the MD5 of "cmd=updatelogic|sn=<sn>|idcode=<idcode>". The same serial
        // number is also sent in plain text as "sn".
        String token = MD5Utils.md5("cmd=updatelogic|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        // A ConcurrentSkipListMap keeps the keys sorted, so the parameters are built in the order
        // cid, cmd, lang, sn, token.
        Map<String, String> map = new ConcurrentSkipListMap<String, String>();
        map.put("cmd", "updatelogic");
        map.put("sn", systemBean.getSn());
        map.put("cid", systemBean.getClientsid());
        map.put("lang", language);
        map.put("token", token);
        NetUtils netUtils = NetUtils.getInstance();
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // OkHttp allows the body to be read only once, so the whole string is read here
                // and handed to dealRes.
                String result = response.body().string();
                Log.d(TAG, "result=" + result);
                dealRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {
                // On a network failure, the progress dialog is closed and a toast asks the user to
                // check the connection, both on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        Toast.makeText(CommonPresentDebugActivity.this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Unwraps three levels of JSON: "response", then "args", then "result". Each level is read as
     * a string and parsed again. For example, {"response":{"args":{"result":"pass"}}} leads to
     * "pass".
     */
    private void dealRes(String string) {
        try {
            if (string != null) {
                JSONObject json = new JSONObject(string);
                String data = json.getString("response");
                Log.d(TAG, "data=" + data);
                JSONObject json1 = new JSONObject(data);
                String args = json1.getString("args");
                Log.d(TAG, "args=" + args);
                JSONObject json2 = new JSONObject(args);
                String result = json2.getString("result");
                Log.d(TAG, "result=" + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.closeDialog();
                        // "pass" shows the success toast and clears the push flag. Any other
                        // result text is shown as the toast.
                        if (result.equals("pass")) {
                            Toast.makeText(CommonPresentDebugActivity.this, getString(R.string.push_success), Toast.LENGTH_SHORT).show();
                            App.getInstance().setPush(false);
                        } else {
                            Toast.makeText(CommonPresentDebugActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeDialog();
                    Toast.makeText(CommonPresentDebugActivity.this, string, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
