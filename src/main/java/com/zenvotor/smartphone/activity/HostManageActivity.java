/*
 * Host management screen for one system: it loads the system record and its controllers from local
 * DAOs, then lets the user restart, set the clock, query, restore and switch to debug, and change
 * network settings, time zone and weather city. Controller commands go out through
 * ControlWithUdp.sendUdpBag, one packet per controller with a 200 ms pause before each. Replies
 * reach ControlCallBack instances, which post their UI work with runOnUiThread. Shared fields
 * carry state between steps: type picks the reply toast, count tallies replies, cmd tells
 * parseSetting which request it answers, and systemBeanIp and ipList hold the controller and
 * settings being edited. City lookup and weather use HTTP posts through NetUtils, each signed with
 * an MD5 token.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceLowAdapter;
import com.zenvotor.smartphone.adapter.LogAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.CityBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DebugBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DaliUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.zenvotor.smartphone.utils.GsonTypeAdapterFactory;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zyyoona7.popup.EasyPopup;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the host management layout; ButterKnife binds the views below in onCreate, so
 * none of them can be used before that call.
 */
public class HostManageActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rv_sn)
    RecyclerView rvSn;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_subnet_mask)
    TextView subnetMask;
    @BindView(R.id.tv_gateway)
    TextView tvGateway;
    @BindView(R.id.tv_preferred_dns)
    TextView preferredDns;
    @BindView(R.id.tv_spare_dns)
    TextView spareDns;
    @BindView(R.id.bt_dhcp)
    TextView btDhcp;
    @BindView(R.id.bt_ip)
    TextView btIp;
    @BindView(R.id.tv_time_zone)
    TextView tvTimeZone;
    @BindView(R.id.tv_weather_locate)
    TextView tvWeatherLocate;
    @BindView(R.id.ll_head_view)
    LinearLayout llHeadView;
    @BindView(R.id.ll_head_list)
    LinearLayout llHeadList;

    @BindView(R.id.ll_reset)
    LinearLayout llReset;
    @BindView(R.id.ll_host_reset)
    LinearLayout llHostReset;
    @BindView(R.id.ll_host_time)
    LinearLayout llHostTime;
    @BindView(R.id.ll_query_info)
    LinearLayout llQueryInfo;
    @BindView(R.id.ll_change_debug)
    LinearLayout llChangeDebug;
    @BindView(R.id.ll_set_ip)
    LinearLayout llSetIp;
    /**
     * Window decor view, set in onCreate; showPicker anchors its popup to it, takes its width from
     * it and uses its token to hide the keyboard.
     */
    private View view;
    /**
     * Content view of the latest dialog built by showDialogcustom; each new dialog overwrites it.
     */
    private View view_custom;
    private int ipSid;
    /**
     * First controller of the system, or null when the DAO returns none; initData copies its id
     * into controllerId for requestCity.
     */
    public ControllersBean controllersBean;

    /**
     * Back handling depends on page: on the IP controller list it only returns to the menu,
     * otherwise it leaves the screen.
     */
    @OnClick(R.id.back)
    public void setBack() {
        if (page == 1) {
            page = 0;
            llHeadList.setVisibility(View.VISIBLE);
            rvSn.setVisibility(View.GONE);
        } else {
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the screen
            // opens SystemDetailsActivity instead of finishing. It uses SystemSetActivity's right
            // pane when that activity's instance exists.
            if (this.getResources().getConfiguration().orientation == 2) {
                Intent intent;
                intent = new Intent(HostManageActivity.this, SystemDetailsActivity.class);
                intent.putExtra("systemBean", systemBean);
                if (SystemSetActivity.getInstance() != null)
                    SystemSetActivity.getInstance().startRightActivity(intent);
                else
                    HostManageActivity.this.startActivity(intent);
            } else
                AppManager.finishActivity(this);
        }
    }

    @OnClick(R.id.ll_change_debug)
    public void setLlChangeDebug() {
        showChangeDialog();
    }

    @OnClick(R.id.ll_host_reset)
    public void setLlHostReset() {
        showResetDialog();
    }

    @OnClick(R.id.ll_host_time)
    public void setLlHostTime() {
        showSetTimeDialog();
    }

    @OnClick(R.id.ll_query_info)
    public void setLlQueryInfo() {
        showQueryDialog();
    }

    @OnClick(R.id.ll_reset)
    public void setLlReset() {
        showInitDialog();
    }

    @OnClick(R.id.ll_weather_locate)
    public void setWeatherLocate() {
        showWeatherL();
    }

    @OnClick(R.id.ll_time_zone)
    public void setllTimeZone() {
        showTimeZone();
    }

    /**
     * Opens the controller list of the IP page; page = 1 makes the back button return to the menu
     * instead of leaving.
     */
    @OnClick(R.id.ll_set_ip)
    public void setIp() {
        llHeadList.setVisibility(View.GONE);
        rvSn.setVisibility(View.VISIBLE);
        page = 1;
        initHostIp();
    }

    /**
     * Leaves the IP edit form and returns to the controller list; page stays 1, so back still goes
     * to the menu next.
     */
    @OnClick(R.id.ip_back)
    public void setIpBack() {
        llHeadView.setVisibility(View.VISIBLE);
        llSetIp.setVisibility(View.GONE);
        rvSn.setVisibility(View.VISIBLE);
    }

    /**
     * Selects DHCP: ipMode "00" is later sent as the step of the write command, and
     * setOnEnable(true) locks the address fields.
     */
    @OnClick(R.id.bt_dhcp)
    public void setDhcp() {
        btDhcp.setBackground(getResources().getDrawable(R.drawable.system_selected));
        btIp.setBackground(getResources().getDrawable(R.drawable.system_none));
        ipMode = "00";
        setOnEnable(true);
    }

    /**
     * Selects static mode "01" and unlocks the five address fields so showPicker can edit them.
     */
    @OnClick(R.id.bt_ip)
    public void setBtIp() {
        btDhcp.setBackground(getResources().getDrawable(R.drawable.system_none));
        btIp.setBackground(getResources().getDrawable(R.drawable.system_selected));
        ipMode = "01";
        setOnEnable(false);
    }

    /**
     * Each address field opens the same four-octet picker, which writes the chosen value back into
     * that field.
     */
    @OnClick(R.id.tv_address)
    public void setTvAddress() {
        showPicker(tvAddress);
    }

    @OnClick(R.id.tv_subnet_mask)
    public void setSubnetMask() {
        showPicker(subnetMask);
    }

    @OnClick(R.id.tv_gateway)
    public void setGateway() {
        showPicker(tvGateway);
    }

    @OnClick(R.id.tv_preferred_dns)
    public void setPreferredDns() {
        showPicker(preferredDns);
    }

    @OnClick(R.id.tv_spare_dns)
    public void setSpareDns() {
        showPicker(spareDns);
    }

    /**
     * Save on the IP form asks for confirmation before pushData sends the five addresses.
     */
    @OnClick(R.id.img_done)
    public void setImgDone() {
        pushDialog();
    }

    private static final String TAG = "HostManageActivity";
    /**
     * Two separate SystemBeanDao instances: queryForsn in initData uses the first, while the
     * weather and time-zone saves update through the second.
     */
    private SystemBeanDao systemBeanDao = new SystemBeanDao(HostManageActivity.this);
    private SystemBeanDao systemBeanBeanDao = new SystemBeanDao(HostManageActivity.this);
    private ControllersBeanDao controllersBeanDao = new ControllersBeanDao(HostManageActivity.this);
    private ServersBeanDao serversBeanDao = new ServersBeanDao(HostManageActivity.this);
    private LogAdapter logAdapter;
    private SystemBean systemBean;
    /**
     * Controller entries parsed from the system's group JSON; LogAdapter shows them on the IP page
     * and a click picks one by position.
     */
    private List<SystemBean> list = new ArrayList<>();
    /**
     * Controller ids of this system; the shared broadcast callback counts a reply only when its
     * leading serial, written in decimal, is in this list.
     */
    private List<String> snList = new ArrayList<>();
    private ControlCallBack callBack;
    /**
     * The five address fields in a fixed order: address, mask, gateway, preferred DNS, spare DNS.
     * getIpString packs them in this order.
     */
    private List<TextView> textViews = new LinkedList<>();
    private HttpUrl httpUrl;
    private Gson gson;
    private List<ServersBean> serversBeans;
    private List<ControllersBean> controllersBeans;
    /**
     * Decimal strings of the bytes in the last settings reply; index 0 is the mode, and indexes 1
     * to 20 are the four octets of each of the five addresses.
     */
    private List<String> ipList = new LinkedList<>();
    /**
     * Rows for the time-zone picker, rebuilt by showTimeZone; a row's position is the same index
     * used in zoneId, zoneCode and zoneValue.
     */
    private List<DeviceBean> dataList = new LinkedList<>();
    /**
     * Read from the isWeather intent extra; 1 opens the weather-city popup on resume and makes its
     * back arrow finish the whole activity.
     */
    private int isWeather = 0;
    private String ipMode = "01"; //00 dhcp,01 static ip
    /**
     * Number of matching replies to the current broadcast command. It is reset when it reaches the
     * controller count, or by initCount 5 s after a restart or time set.
     */
    private int count = 0;
    /**
     * Which broadcast command is in flight: 1 restart, 2 set time, 3 query, 4 restore, 5 debug.
     * The shared callback picks its toast text from it.
     */
    private int type = 0;
    /**
     * 0 while the menu list is shown, 1 while the IP controller list is shown.
     */
    int page = 0;
    /**
     * Language flag: "0" when the stored language mode is "cn", "1" for any other value.
     * requestCity sends it as is, and getWeatherData maps it back to "cn" or "en".
     */
    private String lang = "";
    /**
     * Dialog and builder of the latest showDialogcustom call; confirm handlers dismiss whatever
     * alert holds at click time.
     */
    private AlertDialog alert = null;
    private AlertDialog.Builder mBuilder = null;
    private EasyPopup easyPopup;
    /**
     * City search results shown in the weather popup; parseSetting refills the list, and only the
     * entry with show set to true is marked as picked.
     */
    List<DebugBean.ItemsBean> logBeans = new LinkedList<>();
    List<CityBean> cityBeans = new ArrayList<>();
    private String locateName = "";
    /**
     * Last city command, "getcity" or "setcity"; parseSetting reads it again when the response
     * arrives to decide how to handle the result.
     */
    private String cmd = "";
    private String city = "";
    private String controllerId = "";
    private String cityid = "";
    /**
     * Octets picked in showPicker; null means the wheel was not moved, so the confirm handler
     * falls back to that wheel's current value.
     */
    private String number1, number2, number3, number4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostmanage);
        ButterKnife.bind(this);
        view = getWindow().getDecorView();
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.back_login));
        // initData runs before initCallBack and before any click. It loads controllersBeans,
        // serversBeans and snList, which the callback and every UDP command use.
        initData();
        initCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the back view runs the check once the view is attached. The weather popup
        // therefore has a window to show on when the activity is opened just to set the weather
        // city.
        back.post(new Runnable() {
            @Override
            public void run() {
                if (isWeather == 1)
                    showWeatherL();
            }
        });
    }

    /**
     * Loads what the screen needs from the intent, the preferences and the DAOs. A missing group
     * or bad JSON stops parsing but keeps the rows built so far.
     */
    private void initData() {
        lang = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        if (lang.equals("cn"))
            lang = "0";
        else
            lang = "1";
        Intent intent = getIntent();
        if (intent != null) {
            systemBean = (SystemBean) intent.getSerializableExtra("systemBean");
            isWeather = (Integer) intent.getSerializableExtra("isWeather");
            // Without a systemBean extra, the record is looked up by the serial stored under "sn"
            // in the preferences.
            if (systemBean == null) {
                String sn = (String) MySPUtils.getParam(HostManageActivity.this, "sn", "");
                systemBean = systemBeanDao.queryForsn(sn);
            }
            if (systemBean != null) {
                if (!TextUtils.isEmpty(systemBean.getCityid())) {
                    tvWeatherLocate.setText(systemBean.getCityid());
                }
                // A stored zone may lack a sign: an unsigned value gets "+", a signed one keeps
                // its first character, and the digits go through CommonUtils.addZero with width 2.
                // For "+08", as saved by the time-zone popup, the sign stays and "08" is passed
                // on.
                if (!TextUtils.isEmpty(systemBean.getTimezone())) {
                    String zoneData = systemBean.getTimezone();
                    if (!zoneData.contains("+") && !zoneData.contains("-")) {
                        zoneData = "+" + CommonUtils.addZero(2, zoneData);
                    } else {
                        zoneData = zoneData.substring(0, 1) + CommonUtils.addZero(2, zoneData.substring(1, zoneData.length()));
                    }
                    tvTimeZone.setText("UTC" + zoneData);
                }
                // Controllers are matched by the system's clientsid; the first one becomes
                // controllersBean and every id goes into snList.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans != null && !controllersBeans.isEmpty()) {
                    controllersBean = controllersBeans.get(0);
                    for (ControllersBean controllersBean : controllersBeans) {
                        snList.add(controllersBean.getControllersid());
                    }
                }
            }
        }
        if (controllersBean != null) {
            controllerId = controllersBean.getControllersid();
        }
        // HttpUrl is built from the server list, and every UDP command sends to the first server's
        // ip, so the list needs at least one entry when a command runs.
        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        list.clear();
        List<SystemBean> lbeans = new ArrayList<>();
        // The group field holds JSON with a controllers array. Each entry becomes a SystemBean
        // with controllersid, sn, idcode and ip, plus the parent's clientsid and groupid.
        try {
            String group = systemBean.getGroup();
            JSONObject jsonObject = new JSONObject(group);
            JSONArray jsonarr = jsonObject.getJSONArray("controllers");
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject tempBean = jsonarr.getJSONObject(i);
                SystemBean sbeans = new SystemBean();
                sbeans.setControllersid(tempBean.getString("controllersid"));
                sbeans.setSn(tempBean.getString("sn"));
                sbeans.setIdcode(tempBean.getString("idcode"));
                sbeans.setIp(tempBean.getString("ip"));
                sbeans.setClientsid(systemBean.getClientsid());
                sbeans.setGroupid(systemBean.getGroupid());
                lbeans.add(sbeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (SystemBean sbean : lbeans) {
            list.add(sbean);
        }
        // This order fixes the field order in getIpString and matches ipList indexes 1-4, 5-8,
        // 9-12, 13-16 and 17-20.
        textViews.add(tvAddress);
        textViews.add(subnetMask);
        textViews.add(tvGateway);
        textViews.add(preferredDns);
        textViews.add(spareDns);
        // Gson with the project's type adapter factory; parseSetting uses it to read the city
        // list.
        gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }

    /**
     * Builds a fresh adapter over list each time the IP page opens; a click on a row queries that
     * controller's current network settings.
     */
    private void initHostIp() {
        if (logAdapter != null) {
            logAdapter.notifyDataSetChanged();
        }
        logAdapter = new LogAdapter(R.layout.item_logwatch, list);
        rvSn.setLayoutManager(new CustomLinearLayoutManager(this));
        rvSn.setAdapter(logAdapter);
        logAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The query uses category setip with type f1, and its reply carries the settings
                // that setAddressData shows. systemBeanIp is set before setIPWithUdp runs because
                // that method picks the target controller by its ip.
                SystemModel systemModel = new SystemModel();
                systemModel.setId("0");
                systemModel.setModel("test");
                systemModel.setCategory("setip");
                systemModel.setType("f1");
                systemModel.setTitle("01");
                systemModel.setStep("01");
                systemModel.setCommand("");
                systemBeanIp = list.get(position);
                setIPWithUdp(systemModel);
            }
        });
    }

    /**
     * true is the DHCP case: the fields turn to the upload_bg color and are disabled. If a full
     * 21-entry reply is held, its addresses are written back over any edits. false unlocks the
     * fields in white.
     */
    private void setOnEnable(boolean isEnable) {
        if (isEnable) {
            tvAddress.setTextColor(getResources().getColor(R.color.upload_bg));
            subnetMask.setTextColor(getResources().getColor(R.color.upload_bg));
            tvGateway.setTextColor(getResources().getColor(R.color.upload_bg));
            preferredDns.setTextColor(getResources().getColor(R.color.upload_bg));
            spareDns.setTextColor(getResources().getColor(R.color.upload_bg));
            tvAddress.setEnabled(false);
            subnetMask.setEnabled(false);
            tvGateway.setEnabled(false);
            preferredDns.setEnabled(false);
            spareDns.setEnabled(false);
            if (ipList.size() == 21) {
                tvAddress.setText(ipList.get(1) + "." + ipList.get(2) + "." + ipList.get(3) + "." + ipList.get(4));
                subnetMask.setText(ipList.get(5) + "." + ipList.get(6) + "." + ipList.get(7) + "." + ipList.get(8));
                tvGateway.setText(ipList.get(9) + "." + ipList.get(10) + "." + ipList.get(11) + "." + ipList.get(12));
                preferredDns.setText(ipList.get(13) + "." + ipList.get(14) + "." + ipList.get(15) + "." + ipList.get(16));
                spareDns.setText(ipList.get(17) + "." + ipList.get(18) + "." + ipList.get(19) + "." + ipList.get(20));
            }
        } else {
            tvAddress.setTextColor(getResources().getColor(R.color.white));
            subnetMask.setTextColor(getResources().getColor(R.color.white));
            tvGateway.setTextColor(getResources().getColor(R.color.white));
            preferredDns.setTextColor(getResources().getColor(R.color.white));
            spareDns.setTextColor(getResources().getColor(R.color.white));
            tvAddress.setEnabled(true);
            subnetMask.setEnabled(true);
            tvGateway.setEnabled(true);
            preferredDns.setEnabled(true);
            spareDns.setEnabled(true);
        }
    }

    /**
     * One shared callback serves the five broadcast commands. Every reply closes the progress
     * dialog, and matching replies are counted and announced.
     */
    private void initCallBack() {
        callBack = new ControlCallBack() {
            @Override
            public void onResult(String result) {
                DialogUtils.closeDialog();
                // The first 8 hex characters are the sender serial, read in base 16 and written in
                // decimal: for "0000007B…" sn is "123". The reply needs at least 26 characters for
                // the checks that follow.
                String sn = String.valueOf(Integer.parseInt(result.substring(0, 8), 16));
                Log.d(TAG, "sn=" + sn);
                // Counted only if the serial belongs to this system, the characters at index 8-9
                // equal D0 ignoring case, and those at index 22-25 equal D001 exactly.
                if (snList.contains(sn) && result.substring(8, 10).equalsIgnoreCase("D0") && result.substring(22, 26).equals("D001")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // count is changed only inside this runnable on the main thread, so
                            // replies from several controllers are tallied one at a time.
                            count++;
                            if (type == 1) {
                                Toast.makeText(HostManageActivity.this, getString(R.string.restarted) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                            } else if (type == 2) {
                                Toast.makeText(HostManageActivity.this, getString(R.string.timed) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                            } else if (type == 3) {
                                Toast.makeText(HostManageActivity.this, getString(R.string.inquired) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                            } else if (type == 4) {
                                Toast.makeText(HostManageActivity.this, getString(R.string.restored) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                            } else if (type == 5) {
                                Toast.makeText(HostManageActivity.this, getString(R.string.switched) + count + getString(R.string.host_ps), Toast.LENGTH_SHORT).show();
                            }
                            // With 3 controllers, the third matching reply closes the dialog and
                            // resets count to 0; with fewer replies, count waits for initCount or
                            // the next full set.
                            if (count == controllersBeans.size()) {
                                DialogUtils.closeDialog();
                                count = 0;
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Builds and shows a two-button dialog that cannot be cancelled from outside, and returns its
     * confirm button for the caller to wire. The cancel button only dismisses, and the detail text
     * is always red.
     */
    private TextView showDialogcustom(String tips, String detail, String confirm, String cancel) {
        mBuilder = new AlertDialog.Builder(HostManageActivity.this);
        view_custom = getLayoutInflater().inflate(R.layout.view_dialog, null, false);
        mBuilder.setView(view_custom);
        mBuilder.setCancelable(false);
        alert = mBuilder.create();
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(tips);
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        tvDetail.setText(detail);
        tvDetail.setTextColor(getResources().getColor(R.color.poster_red));
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(confirm);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Transparent background lets the custom layout draw its own frame. After show(), the
        // window attributes are copied and set to WRAP_CONTENT on both axes, so the dialog takes
        // the size of its layout.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return mSure;
    }

    /**
     * Opens a bottom popup of four 0-255 wheels preset from textView, which must hold a dotted
     * quad like 192.168.0.1. Fewer than four parts or a non-number throws before the wheels are
     * set. Confirm writes the picked quad back into the same field.
     */
    private void showPicker(TextView textView) {
        // The popup is as wide as the decor view; focus and outside touch let a tap outside close
        // it, after which the dismiss listener hides the soft keyboard.
        easyPopup = EasyPopup.create().setWidth(view.getWidth()).setContentView(this, R.layout.item_ip_dial).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();
        easyPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        String[] ip = textView.getText().toString().split("\\.");
        int octet1 = Integer.parseInt(ip[0]);
        int octet2 = Integer.parseInt(ip[1]);
        int octet3 = Integer.parseInt(ip[2]);
        int octet4 = Integer.parseInt(ip[3]);
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setMinValue(0);
        picker1.setMaxValue(255);
        picker1.setValue(octet1);
        // Each wheel listener only records the new value; nothing is written to textView until
        // confirm.
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = String.valueOf(newVal);
            }
        });
        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        // The point wheels show a single "." entry and only serve as separators between the octet
        // wheels.
        point1.setDisplayedValues(new String[]{"."});
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setMinValue(0);
        picker2.setMaxValue(255);
        picker2.setValue(octet2);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = String.valueOf(newVal);
            }
        });
        NumberPicker point2 = easyPopup.getContentView().findViewById(R.id.point_2);
        point2.setDisplayedValues(new String[]{"."});
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        picker3.setMinValue(0);
        picker3.setMaxValue(255);
        picker3.setValue(octet3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = String.valueOf(newVal);
            }
        });
        NumberPicker point3 = easyPopup.getContentView().findViewById(R.id.point_3);
        point3.setDisplayedValues(new String[]{"."});
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker4.setMinValue(0);
        picker4.setMaxValue(255);
        picker4.setValue(octet4);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4 = String.valueOf(newVal);
            }
        });
        // Cancel drops any moved values, so the next popup does not inherit them.
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;

            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number1 == null)
                    number1 = String.valueOf(picker1.getValue());
                if (number2 == null)
                    number2 = String.valueOf(picker2.getValue());
                if (number3 == null)
                    number3 = String.valueOf(picker3.getValue());
                if (number4 == null)
                    number4 = String.valueOf(picker4.getValue());
                // The values are cleared after writing, so the next field's popup starts without
                // leftovers.
                textView.setText(number1 + "." + number2 + "." + number3 + "." + number4);
                number1 = null;
                number2 = null;
                number3 = null;
                number4 = null;
            }
        });
    }

    /**
     * Confirmation before writing network settings; yes runs pushData and then closes the dialog.
     */
    private void pushDialog() {
        TextView mSure = showDialogcustom(getString(R.string.sure), getString(R.string.sure_adds), getString(R.string.yes), getString(R.string.no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushData();
                alert.dismiss();
            }
        });
    }

    /**
     * Writes the settings to the controller picked last in the list, systemBeanIp. The packet uses
     * category setip and type f2, with ipMode as the step and the 40-character hex string from
     * getIpString as the command.
     */
    private void pushData() {
        SystemModel systemModel = new SystemModel();
        systemModel.setId("0");
        systemModel.setModel("test");
        systemModel.setCategory("setip");
        systemModel.setType("f2");
        systemModel.setTitle("15");
        systemModel.setStep(ipMode);
        systemModel.setCommand(getIpString());
        setIPWithUdp(systemModel);
    }

    /**
     * Restart after confirmation; initCount also starts, so a partial reply count is cleared 5 s
     * later.
     */
    private void showResetDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.reset_host), getString(R.string.yes), getString(R.string.no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWithUdp();
                initCount();
                alert.dismiss();
            }
        });
    }

    //reset with udp
    private void resetWithUdp() {
        // Runs only with at least one controller. Each controller gets the same reset packet in
        // turn, with a 200 ms pause on the calling thread before each send, so 4 controllers take
        // about 800 ms.
        if (controllersBeans.size() > 0) {
            type = 1;
            // The progress dialog opens before the loop; the shared callback closes it when
            // replies come in.
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.reset_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("reset");
            systemModel.setType("F1");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    // sendUdpBag gets the whole list with index i, the first server's ip, content
                    // "31" and the shared callback, which counts replies under type 1.
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The time shown in the prompt is read when the dialog opens; the time actually sent is read
     * again when yes is pressed.
     */
    private void showSetTimeDialog() {
        String str = getCurrentTime();
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.current_time) + str + "," + getString(R.string.sure_set_time), getString(R.string.yes), getString(R.string.no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeWithUdp(getCurrentTime());
                initCount();
                alert.dismiss();
            }
        });
    }

    //set time with udp
    private void setTimeWithUdp(String content) {
        // Same per-controller loop as the reset, with category settime, type F2 and the current
        // time text as the content instead of "31".
        if (controllersBeans.size() > 0) {
            type = 2;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.set_time_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("settime");
            systemModel.setType("F2");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), content, false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Local time as yyyy-MM-dd HH:mm:ss; the pattern zero-pads each part, so a time part reads
     * like 09:05:03.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Clears count 5000 ms after a command, so a missing reply does not carry over into the next
     * command's tally.
     */
    private void initCount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 0;
            }
        }, 5000);
    }

    /**
     * Query prompt. Unlike restart and set time, it starts no initCount timer, so count is cleared
     * only once all controllers reply.
     */
    private void showQueryDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.show_host_info), getString(R.string.yes), getString(R.string.no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryWithUdp();
                alert.dismiss();
            }
        });
    }

    //show host info with udp
    private void queryWithUdp() {
        // Category query, type F3, content "31", counted under type 3.
        if (controllersBeans.size() > 0) {
            type = 3;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.query_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("query");
            systemModel.setType("F3");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restore needs typed confirmation read from TipsDialog.tvDetail. Only text exactly equal to
     * "OK", case included, hides the keyboard, closes the dialog and sends; anything else shows
     * the input error toast and leaves the dialog open.
     */
    private void showInitDialog() {
        TipsDialog.showDialogOk(HostManageActivity.this, getString(R.string.confirm), getString(R.string.show_reset), "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputText = TipsDialog.tvDetail.getText().toString();
                        if (inputText != null && inputText.length() > 1 && inputText.length() < 20 && inputText.equals("OK")) {
                            EditTextUtils.setKeyboardState(1, TipsDialog.view_custom, HostManageActivity.this);
                            TipsDialog.alert.dismiss();
                            initWithUdp();
                        } else {
                            Toast.makeText(HostManageActivity.this, getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //init host with udp
    private void initWithUdp() {
        // Category init, type F1, counted under type 4; it shares type F1 with the reset and
        // differs only in category.
        if (controllersBeans.size() > 0) {
            type = 4;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.reset_host_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("init");
            systemModel.setType("F1");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Debug switch prompt; yes sends changeWithUdp, with no initCount timer.
     */
    private void showChangeDialog() {
        TextView mSure = showDialogcustom(getString(R.string.tips), getString(R.string.show_debug), getString(R.string.yes), getString(R.string.no));
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWithUdp();
                alert.dismiss();
            }
        });
    }

    //host switch to debug with udp
    private void changeWithUdp() {
        // Category debug, type 11, content "31", counted under type 5.
        if (controllersBeans.size() > 0) {
            type = 5;
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.switch_now));
            SystemModel systemModel = new SystemModel();
            systemModel.setId("0");
            systemModel.setModel("test");
            systemModel.setCategory("debug");
            systemModel.setType("11");
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, callBack);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the zone command to every controller with its own callback instead of the shared one.
     * Each reply closes the progress dialog, and only a reply equal to D0F4, ignoring case,
     * dismisses the zone popup and shows success.
     */
    private void setZoneWithUdp(SystemModel systemModel, String content) {
        if (controllersBeans.size() > 0) {
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.setname_loading));
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    Thread.sleep(200);
                    controllersBeans.get(i).getSid();
                    ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBean, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), content, false, new ControlCallBack() {
                        @Override
                        public void onResult(String result) {
                            DialogUtils.closeDialog();
                            if (result.equalsIgnoreCase("D0F4")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        timeZonePop.dismiss();
                                        Toast.makeText(HostManageActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Controller row picked on the IP page; both the settings query and pushData go only to the
     * controller whose ip matches this row's ip.
     */
    private SystemBean systemBeanIp;

    /**
     * Only controllers whose ip equals systemBeanIp's ip are sent to. If none match, nothing is
     * sent and no callback runs to close the progress dialog.
     */
    private void setIPWithUdp(SystemModel systemModel) {
        if (controllersBeans.size() > 0) {
            DialogUtils.showProgressDialog(HostManageActivity.this, getString(R.string.query_now));
            for (int i = 0; i < controllersBeans.size(); i++) {
                try {
                    if (systemBeanIp.getIp().equals(controllersBeans.get(i).getIp())) {
                        Thread.sleep(200);
                        controllersBeans.get(i).getSid();
                        ControlWithUdp.sendUdpBag(HostManageActivity.this, systemBeanIp, controllersBeans, i, systemModel, serversBeans.get(0).getIp(), "31", false, new ControlCallBack() {
                            @Override
                            public void onResult(String result) {
                                DialogUtils.closeDialog();
                                final String eroor;
                                // A reply starting with E0 is an error: its remaining hex is
                                // turned into text by DaliUtils.hexToAscii and shown as a toast.
                                // Any other reply is read as a settings dump.
                                if (!result.startsWith("E0")) {
                                    ipList.clear();
                                    // Each pair of hex characters becomes one decimal string, so
                                    // "01C0A8" gives "1", "192", "168". A 42-character reply fills
                                    // the 21 entries that setAddressData expects.
                                    for (int i = 0; i < result.length() / 2; i++) {
                                        ipList.add(hexToDecimal(result.substring(i * 2, i * 2 + 2)));
                                    }
                                    if (ipList != null) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setAddressData(ipList);
                                            }
                                        });
                                    }
                                } else {
                                    eroor = DaliUtils.hexToAscii(result.substring(2, result.length()));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(HostManageActivity.this, eroor, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the edit form and sets the mode from entry 0: "0" selects DHCP, any other value
     * selects static. Addresses are filled only when exactly 21 entries arrived.
     */
    private void setAddressData(List<String> list) {
        llHeadView.setVisibility(View.GONE);
        llSetIp.setVisibility(View.VISIBLE);
        // setDhcp and setBtIp also set ipMode, so the next save keeps the mode read from the
        // controller unless the user changes it.
        if (list.get(0).equals("0")) {
            setDhcp();
        } else {
            setBtIp();
        }
        if (list.size() == 21) {
            tvAddress.setText(list.get(1) + "." + list.get(2) + "." + list.get(3) + "." + list.get(4));
            subnetMask.setText(list.get(5) + "." + list.get(6) + "." + list.get(7) + "." + list.get(8));
            tvGateway.setText(list.get(9) + "." + list.get(10) + "." + list.get(11) + "." + list.get(12));
            preferredDns.setText(list.get(13) + "." + list.get(14) + "." + list.get(15) + "." + list.get(16));
            spareDns.setText(list.get(17) + "." + list.get(18) + "." + list.get(19) + "." + list.get(20));
        }
    }

    /**
     * Turns one hex byte into decimal text, e.g. "ff" gives "255" and "0a" gives "10"; a non-hex
     * pair throws NumberFormatException.
     */
    public static String hexToDecimal(String hexByte) {
        String hexstring = "";
        Integer h = Integer.parseInt(hexByte, 16);
        hexstring = String.valueOf(h);
        return hexstring;
    }

    public String getIpString() {
        String ipHex = "";
        for (TextView textView : textViews) {
            String[] ip = textView.getText().toString().split("\\.");
            ipHex = ipHex + toHexOctet(ip[0]) + toHexOctet(ip[1]) + toHexOctet(ip[2]) + toHexOctet(ip[3]);
        }
        return ipHex;
    }

    //turn dec to hex
    private String toHexOctet(String octet) {
        // Integer.toHexString(192) is "c0", while a small octet like 1 gives "1" and goes through
        // CommonUtils.addZero with width 2. The 0-255 wheels keep every octet within two hex
        // digits.
        return CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(octet)));
    }

    /**
     * Weather city popup and its view, kept as fields so listeners and onResume can check whether
     * it is showing.
     */
    public PopupWindow weatherPop;
    public View weatherView;
    private DeviceLowAdapter driveAdapter;

    /**
     * Builds the city search popup. The query button sends getcity with the typed text, and the
     * results land in logBeans. Picking a row asks for confirmation, then saves the city id
     * locally, sends setcity and refreshes the weather. Nothing is rebuilt while the popup is
     * already showing.
     */
    public void showWeatherL() {
        if (weatherPop == null || !weatherPop.isShowing()) {
            weatherView = LayoutInflater.from(HostManageActivity.this).inflate(R.layout.layout_weather_locate, null); //引入PopupWindow布局
            ImageView iv_left = weatherView.findViewById(R.id.iv_left);
            EditText ed_locate = weatherView.findViewById(R.id.ed_locate);
            TextView tv_query = weatherView.findViewById(R.id.tv_query);
            RecyclerView rv_linkage_data = weatherView.findViewById(R.id.rv_linkage_data);
            // The adapter reads logBeans directly, so parseSetting only has to refill that list
            // and call notifyDataSetChanged.
            driveAdapter = new DeviceLowAdapter(R.layout.test_drives_item, logBeans, true);
            rv_linkage_data.setLayoutManager(new CustomLinearLayoutManager(HostManageActivity.this));
            rv_linkage_data.setAdapter(driveAdapter);
            rv_linkage_data.addItemDecoration(new HorizontalDividerItemDecoration.Builder(HostManageActivity.this).color(getColor(R.color.upload_bg)).marginResId(R.dimen.dp_20, R.dimen.dp_20).build());
            driveAdapter.setOnItemClickListener(new DeviceLowAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int position, int viewId) {
                    ipSid = position;
                    // Only the clicked row keeps show set to true, so a single city is marked.
                    for (int i = 0; i < logBeans.size(); i++) {
                        logBeans.get(i).setShow(false);
                    }
                    logBeans.get(position).setShow(true);
                    driveAdapter.notifyDataSetChanged();
                    List<String> parameters = new LinkedList<>();
                    parameters.add(getString(R.string.confirm));
                    parameters.add(getString(R.string.weather_set_tips));
                    parameters.add(getString(R.string.sure));
                    parameters.add(getString(R.string.cancel));
                    parameters.add("");
                    parameters.add("");
                    TipsDialog.showDialogcustom(parameters, HostManageActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String result, boolean onOut) {
                            if (onOut) {
                                weatherPop.dismiss();
                                // cmd is set before requestCity because requestCity builds its
                                // fields from cmd, and parseSetting reads it again when the reply
                                // arrives.
                                cmd = "setcity";
                                cityid = logBeans.get(position).getSubpageid();
                                // The city id is saved in the record and the label before the
                                // server answers, so a failing setcity still leaves the local
                                // value changed.
                                systemBean.setCityid(cityid);
                                systemBeanBeanDao.update(systemBean);
                                tvWeatherLocate.setText(cityid);
                                requestCity();
                                // getWeatherData then asks for weather with the new cityid now
                                // held by systemBean.
                                getWeatherData();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
            // Hides the keyboard, then searches with the typed text as the city.
            tv_query.setOnClickListener(v -> {
                EditTextUtils.setKeyboardState(1, weatherView, HostManageActivity.this);
                cmd = "getcity";
                city = ed_locate.getText().toString();
                requestCity();
            });
            // When the screen was opened just to set the weather city, closing the popup also
            // finishes the activity.
            iv_left.setOnClickListener(v -> {
                if (isWeather == 1) {
                    weatherPop.dismiss();
                    AppManager.finishActivity(HostManageActivity.this);
                } else {
                    weatherPop.dismiss();
                }
            });
            // Pulling the list down past the 150 header height triggers a refresh, and the refresh
            // only dismisses the popup.
            SmartRefreshLayout smartRefreshLayout = weatherView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    weatherPop.dismiss();
                }
            });
            // In landscape the popup is 700 dp wide, converted by dip2px, and full height; in
            // portrait it fills the screen.
            if (this.getResources().getConfiguration().orientation == 2)
                weatherPop = new PopupWindow(CommonUtils.dip2px(HostManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT); else
                weatherPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            weatherPop.setContentView(weatherView);
            weatherPop.setFocusable(true); //设置PopupWindow可获得焦点
            weatherPop.setOutsideTouchable(true);
            weatherPop.setAnimationStyle(R.style.anim_action_pop);
            weatherPop.setClippingEnabled(true);
            weatherPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            weatherPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // A touch outside the popup closes it and is consumed; other touches go on to the
            // content.
            weatherPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        weatherPop.dismiss();
                        return true;
                    } else
                        return false;
                }
            });
            weatherPop.showAtLocation(weatherView, Gravity.BOTTOM, 0, 0);
        }
    }

    public PopupWindow timeZonePop;
    public View timeZoneView;
    /**
     * 27 display names, one for each whole hour from UTC-12 to UTC+14; index i here matches
     * zoneCode[i] and zoneValue[i].
     */
    private String[] zoneId = {"UTC-12 : Baker",
            "UTC-11 : Samoa",
            "UTC-10 : Hawaii ",
            "UTC-09 : Alaska ",
            "UTC-08 : Pacific ",
            "UTC-07 : MST ",
            "UTC-06 : MDT ",
            "UTC-05 : EST ",
            "UTC-04 : AST ",
            "UTC-03 : Greenland ",
            "UTC-02 : Mid-Atlantic ",
            "UTC-01 : CapeVerde ",
            "UTC-00 : Greenwich ",
            "UTC+01 : Mid-Europe ",
            "UTC+02 : East-Europe ",
            "UTC+03 : Moscow ",
            "UTC+04 : Arab ",
            "UTC+05 : Pakistan ",
            "UTC+06 : Bengal ",
            "UTC+07 : Vietnam ",
            "UTC+08 : China ",
            "UTC+09 : Tokyo ",
            "UTC+10 : Australia ",
            "UTC+11 : Cambodia ",
            "UTC+12 : NewZealand ",
            "UTC+13 : Christmas Island ",
            "UTC+14 : NewZealand"
    };
    /**
     * Command content sent to the controllers for the zone at the same index; showTimeZone copies
     * it into each row's classid.
     */
    private String[] zoneCode = {"2d0c",
            "2d0b",
            "2d0a",
            "2d09",
            "2d08",
            "2d07",
            "2d06",
            "2d05",
            "2d04",
            "2d03",
            "2d02",
            "2d01",
            "2b00",
            "2b01",
            "2b02",
            "2b03",
            "2b04",
            "2b05",
            "2b06",
            "2b07",
            "2b08",
            "2b09",
            "2b0a",
            "2b0b",
            "2b0c",
            "2b0d",
            "2b0e"
    };
    /**
     * Label and stored value for each index; the time-zone save keeps only the part after UTC,
     * e.g. "+08" from "UTC+08".
     */
    private String[] zoneValue = {"UTC-12",
            "UTC-11",
            "UTC-10",
            "UTC-09",
            "UTC-08",
            "UTC-07",
            "UTC-06",
            "UTC-05",
            "UTC-04",
            "UTC-03",
            "UTC-02",
            "UTC-01",
            "UTC+00",
            "UTC+01",
            "UTC+02",
            "UTC+03",
            "UTC+04",
            "UTC+05",
            "UTC+06",
            "UTC+07",
            "UTC+08",
            "UTC+09",
            "UTC+10",
            "UTC+11",
            "UTC+12",
            "UTC+13",
            "UTC+14"
    };
    /**
     * Zone index picked in the popup, -1 until a row is chosen; it is reset each time the popup is
     * built.
     */
    private int mZone = -1;

    /**
     * Builds the time-zone popup: it shows the stored zone and lets the user pick a row. A
     * confirmed save sends the zone command, updates the label and stores the new value.
     */
    public void showTimeZone() {
        if (timeZonePop == null || !timeZonePop.isShowing()) {
            mZone = -1;
            timeZoneView = LayoutInflater.from(HostManageActivity.this).inflate(R.layout.layout_time_zone, null); //引入PopupWindow布局
            ImageView iv_left = timeZoneView.findViewById(R.id.iv_left);
            ImageView imSave = timeZoneView.findViewById(R.id.im_save);
            TextView tv_new_zone = timeZoneView.findViewById(R.id.tv_new_zone);
            TextView tv_now_zone = timeZoneView.findViewById(R.id.tv_now_zone);
            // Stays "--" when no zone is stored; no zoneId entry contains "--", so no row starts
            // selected.
            String zoneData = "--";
            if (systemBean != null && !TextUtils.isEmpty(systemBean.getTimezone())) {
                zoneData = systemBean.getTimezone();
                if (!zoneData.contains("+") && !zoneData.contains("-")) {
                    zoneData = "+" + CommonUtils.addZero(2, zoneData);
                } else {
                    zoneData = zoneData.substring(0, 1) + CommonUtils.addZero(2, zoneData.substring(1, zoneData.length()));
                }
                tv_now_zone.setText("UTC" + zoneData);
                tv_new_zone.setText("UTC" + zoneData);
            } else {
                tv_now_zone.setText("--");
            }
            dataList.clear();
            for (int i = 0; i < zoneId.length; i++) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setClassid(zoneCode[i]);
                deviceBean.setPosition(i);
                deviceBean.setData(zoneId[i]);
                deviceBean.setNameen(zoneId[i]);
                // A row is preselected when its name contains the formatted zone, e.g. "+08"
                // matches "UTC+08 : China ".
                if (zoneId[i].contains(zoneData)) {
                    deviceBean.setSelect(true);
                } else {
                    deviceBean.setSelect(false);
                }
                dataList.add(deviceBean);
            }
            tv_new_zone.setOnClickListener(v -> {
                TipsDialog.showElseDataList(dataList, HostManageActivity.this, "")
                        .setOnClickListener(v1 -> {
                            TipsDialog.popupWindow.dismiss();
                            // TipsDialog.popupId is the picked row's position, used directly as
                            // the index into zoneValue and dataList.
                            mZone = TipsDialog.popupId;
                            tv_new_zone.setText(zoneValue[mZone]);
                        });
            });
            iv_left.setOnClickListener(v -> timeZonePop.dismiss());
            imSave.setOnClickListener(v -> {
                List<String> parameters = new LinkedList<>();
                parameters.add(getString(R.string.confirm));
                parameters.add(getString(R.string.time_set_tips));
                parameters.add(getString(R.string.sure));
                parameters.add(getString(R.string.cancel));
                parameters.add("");
                parameters.add("");
                TipsDialog.showDialogcustom(parameters, HostManageActivity.this, getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                    @Override
                    public void onClick(String result, boolean onOut) {
                        if (onOut) {
                            timeZonePop.dismiss();
                            // content comes from the row's classid, which is the zoneCode entry
                            // for mZone.
                            String content = "";
                            if (mZone > -1) {
                                content = dataList.get(mZone).getClassid();
                            }
                            SystemModel systemModel = new SystemModel();
                            systemModel.setId("0");
                            systemModel.setModel("test");
                            systemModel.setCategory("time");
                            systemModel.setType("f4");
                            systemModel.setTitle("01");
                            systemModel.setStep("01");
                            systemModel.setCommand("");
                            // no zone picked yet: nothing to save
                            if (mZone > -1) {
                                tvTimeZone.setText(zoneValue[mZone]);
                                setZoneWithUdp(systemModel, content);
                                // Stores e.g. "+08" from "UTC+08", the signed form that initData
                                // and this popup format back for display.
                                systemBean.setTimezone(zoneValue[mZone].substring(3));
                                systemBeanBeanDao.update(systemBean);
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            });
            SmartRefreshLayout smartRefreshLayout = timeZoneView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    timeZonePop.dismiss();
                }
            });
            if (this.getResources().getConfiguration().orientation == 2)
                timeZonePop = new PopupWindow(CommonUtils.dip2px(HostManageActivity.this, 700), ViewGroup.LayoutParams.MATCH_PARENT); else
                timeZonePop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            timeZonePop.setContentView(timeZoneView);
            timeZonePop.setFocusable(true); //设置PopupWindow可获得焦点
            timeZonePop.setOutsideTouchable(true);
            timeZonePop.setAnimationStyle(R.style.anim_action_pop);
            timeZonePop.setClippingEnabled(true);
            timeZonePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            timeZonePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            timeZonePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        timeZonePop.dismiss();
                        return true;
                    } else
                        return false;
                }
            });
            timeZonePop.showAtLocation(timeZoneView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts a weather request for this system and leaves the raw response in App.iswFresData, with
     * iswFreshWeather set to true; failures are ignored.
     */
    private void getWeatherData() {
        String longitude = (String) MySPUtils.getParam(this, "longitude", "");
        String latitude = (String) MySPUtils.getParam(this, "latitude", "");
        String city = (String) MySPUtils.getParam(this, "city", "");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        Date curDate = new Date(System.currentTimeMillis());
        // yyyyMMddHHmm gives 12 characters and the last minute digit is cut off, so the token is
        // the same for any time within one ten-minute window, such as minutes 30 through 39.
        String timeData = formatter.format(curDate).substring(0, 11);
        // The token signs only the command and the trimmed timestamp.
        String token = MD5Utils.md5("cmd=" + "getweather" + "|timestamp=" + timeData);
        Log.d(TAG, token);
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("cmd", "getweather");
        map.put("city", city);
        // A missing or "0" citycode is replaced in systemBean by a fixed default before sending.
        if (systemBean.getCitycode() == null || systemBean.getCitycode().equals("0")) {
            systemBean.setCitycode("101200101");
        }
        if (systemBean.getCitycode() != null)
            map.put("citycode", systemBean.getCitycode());
        else
            map.put("citycode", "武汉");
        if (systemBean.getCityid() != null)
            map.put("cityid", systemBean.getCityid());
        // lang "0" is sent as cn, anything else as en.
        if (lang.equals("0"))
            map.put("lang", "cn");
        else
            map.put("lang", "en");
        map.put("clientsid", systemBean.getClientsid());
        map.put("token", token);
        Log.d("TAG", "request=" + new JSONObject(map).toString());
        NetUtils netUtils = NetUtils.getInstance();
        // The success handler only stores the response body; nothing is shown here.
        netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + httpUrl.URL2, map, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String result = response.body().string();
                App.getInstance().iswFresData = result;
                App.getInstance().iswFreshWeather = true;
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    /**
     * 请求城市数据
     */
    private void requestCity() {
        // Runs only when a network is available; otherwise it shows the check_net toast and sends
        // nothing.
        if (NetUtils.isNetworkAvailable(this)) {
            // The token is the MD5 of cmd, sn and idcode joined as cmd=…|sn=…|idcode=…, while the
            // map itself carries controllersid instead of sn.
            String data = "cmd=" + cmd + "|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode();
            String token = MD5Utils.md5(data);
            // ConcurrentSkipListMap keeps the keys in sorted order.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("controllersid", controllerId);
            // getcity adds the search text and lang; setcity adds the chosen cityid.
            if (cmd.equals("getcity")) {
                map.put("city", city);
                map.put("lang", lang);
            }
            if (cmd.equals("setcity")) {
                map.put("cityid", cityid);
            }
            map.put("token", token);
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2 + HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d(TAG, "result=" + result);
                    // parseSetting runs on the network callback thread and moves only its UI work
                    // onto the main thread.
                    parseSetting(result);
                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getPicture=" + e.getMessage());
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析返回数据
     */
    private void parseSetting(String string) {
        // Expects a JSON object with string fields response and data; response is itself JSON with
        // args, whose result is "pass" on success. Any JSON error is only printed, so no toast
        // appears.
        try {
            JSONObject jsonObject = new JSONObject(string);
            String response = jsonObject.getString("response");
            String data = jsonObject.getString("data");
            // For getcity, a non-empty data string is read as a CityBean list; an empty data keeps
            // the previous cityBeans, and logBeans is rebuilt from it either way.
            if (cmd.equals("getcity")) {
                if (!TextUtils.isEmpty(data)) {
                    cityBeans = gson.fromJson(data, new TypeToken<List<CityBean>>() {
                    }.getType());
                }
                logBeans.clear();
                if (cityBeans != null) {
                    for (CityBean cityBean : cityBeans) {
                        DebugBean.ItemsBean logBean = new DebugBean.ItemsBean();
                        logBean.setSubpageid(cityBean.getCityid());
                        logBean.setName(cityBean.getAreaname());
                        logBean.setShow(false);
                        logBeans.add(logBean);
                    }
                }
            }
            Log.d(TAG, "response=" + response);
            String args = new JSONObject(response).getString("args");
            Log.d(TAG, "args=" + args);
            String result = new JSONObject(args).getString("result");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On pass, getcity refreshes the result list and setcity shows success; any
                    // other result text is shown as a toast.
                    if (result.equals("pass")) {
                        if (cmd.equals("getcity")) {
                            driveAdapter.notifyDataSetChanged();
                        }
                        if (cmd.equals("setcity")) {
                            Toast.makeText(HostManageActivity.this, getString(R.string.setname_success), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HostManageActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
