package com.zenvotor.smartphone.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ActionBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.CustomOneFragment;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private ClassesBean classesBean;
    private ItemsBean customItemsBean;
    public CustomOneFragment customOneFragment;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    private RadioAdapter homeLightAdapter;
    private boolean isHideGroup;
    private boolean isHint;
    private boolean isHomeLight;
    private boolean isIcoChange;
    private boolean isLocal;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_cloud)
    ImageView ivCloud;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_sunny)
    ImageView ivSunny;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.ll_decive)
    LinearLayout lldecive;
    private View local_view;
    private View local_weather;
    private Animation mActionCloud;
    private Animation mActionSun;
    private Animation mHiddenAction;
    private Animation mShowAction;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    @BindView(R.id.rv_sub)
    RecyclerView rvSub;
    private SubAdapter subAdapter;
    public SystemBean systemBean;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    private ZonesBean zonesBean;
    private String homeBg = "";
    private boolean nightMode = false;
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private boolean isZonePage = false;
    private boolean isCustomPage = false;

    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(R.id.tab_custom)
    public SlidingTabLayout tabCustom;
    @BindView(R.id.rl_current)
    RelativeLayout rl_current;
    @BindView(R.id.vp_custom)
    public NoScrollViewPager vpCustom;

    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private Gson gson = new Gson();

    private int customPage = 0;


    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 保存当前主机的灯光/窗帘动作组到本地配置
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ActionBean> actionBeans = new LinkedList<>();
                List<SystemModel> lightsList = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "Light");
                List<SystemModel> blindList = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), "Blind");
                List<SystemModel> deviceList = new LinkedList<>();
                if (lightsList != null && lightsList.size() > 0) {
                    deviceList.addAll(lightsList);
                }
                if (blindList != null && blindList.size() > 0) {
                    deviceList.addAll(blindList);
                }
                // The preference is written only when the controller has at least one light or
                // blind. Otherwise the value saved earlier under the same key is kept.
                if (deviceList != null && deviceList.size() > 0) {
                    //遍历
                    for (SystemModel systemModel : deviceList) {
                        ActionBean actionBean = new ActionBean();
                        actionBean.setId(systemModel.getId());
                        actionBean.setModel(systemModel.getModel());
                        actionBean.setListP(systemModel.getClick());
                        actionBeans.add(actionBean);
                    }
                    // The TypeToken keeps the List<ActionBean> element type, which a plain class
                    // literal would lose.
                    String clickdata = gson.toJson(actionBeans, new TypeToken<List<ActionBean>>() {
                    }.getType());
                    // There is one entry per controller, keyed by "host_" plus the controller id.
                    MySPUtils.setParam(MainActivity.this, "host_" + systemBean.getControllersid(), clickdata);
                }
            }
        }).start();
        // This sets the guard that startSubThread checks, so the next entry loads everything
        // again.
        isSubThreadRunning = true;//下次进入重新匹配
        floatballview.hideFloatView();
    }

    private boolean isLevitated;
    public boolean isZoneEdit = false;
    public boolean isPlayerEdit = false;
    private Floatballview floatballview;

    private boolean isHideDevice;


    /**
     * 进入查询所需数据
     */
    private boolean isSubThreadRunning = true;

    private void startSubThread() {
        // The flag is cleared before the thread starts, so repeated calls start no second loader
        // until onPause sets it again.
        if (isSubThreadRunning) {
            isSubThreadRunning = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendHeart();
                    /**
                     * 获取主界面模式
                     */
                    showPageSwitchMode();
                    App.getInstance().sendBag = true;
                    isPlayerEdit = false;
                    isLocal = (boolean) MySPUtils.getParam(MainActivity.this, "local_set", false);
                    isHint = (boolean) MySPUtils.getParam(MainActivity.this, "hint_set", true);
                    isIcoChange = (boolean) MySPUtils.getParam(MainActivity.this, "ico_change_set", false);
                    isLevitated = (boolean) MySPUtils.getParam(MainActivity.this, "levitated_set", false);
                    isHideGroup = (boolean) MySPUtils.getParam(MainActivity.this, "hide_group", false);
                    isHomeLight = (boolean) MySPUtils.getParam(MainActivity.this, "home_light", false);
                    sequence = (int) MySPUtils.getParam(MainActivity.this, "sort_mode", 0);
                    //进入子界面数据
                    endSubpage = (String) MySPUtils.getParam(MainActivity.this, "endSubpage", "");
                    // endSubpage is consumed once: it is read and then cleared, so it applies only
                    // to this entry.
                    MySPUtils.setParam(MainActivity.this, "endSubpage", "");
                    isHideDevice = (boolean) MySPUtils.getParam(MainActivity.this, "sb_hide_device", false);
                    Log.d("MainActivity", "isLocal+isHint=" + isLocal + isHint);
                    if (nightMode) {
                        //夜间模式 --> xxx.png 替换为 xxxb.png
                        if (homeBg.length() > 4)
                            homeBg = homeBg.substring(0, homeBg.length() - 4) + "b.png";
                    }
                    mShowAction = AnimationUtils.loadAnimation(MainActivity.this, R.anim.toggle_in4);
                    mHiddenAction = AnimationUtils.loadAnimation(MainActivity.this, R.anim.toggle_out4);
                    mActionSun = AnimationUtils.loadAnimation(MainActivity.this, R.anim.toggle_out5);
                    LinearInterpolator lir = new LinearInterpolator();
                    mActionSun.setInterpolator(lir);
                    mActionCloud = AnimationUtils.loadAnimation(MainActivity.this, R.anim.toggle_in5);
                    ivSunny.startAnimation(mActionSun);
                    ivCloud.startAnimation(mActionCloud);
                    setDeciceData();
                    // View and adapter setup is posted to the UI thread. It runs after
                    // setDeciceData has returned on this thread, so the adapter is given
                    // classesBeans as setDeciceData left it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            subAdapter = new SubAdapter(R.layout.item_fun, classesBeans, MainActivity.this, funAlpha);
                            LinearLayoutManager linearLayoutManager1 = new CustomLinearLayoutManager(MainActivity.this);
                            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rvSub.setLayoutManager(linearLayoutManager1);
                            rvSub.setAdapter(subAdapter);
                            initListener();
                            showHomeMode();
                            setAlpha();
                            showMyPhotoImg();
                            upDataWidget();
                        }
                    });
                    // Weather data that came in while the page was away is applied once, and then
                    // the flag and data are cleared so it is not parsed again.
                    if (App.getInstance().iswFreshWeather) {
                        parseWeather(local_view, local_weather, App.getInstance().iswFresData, false);
                        App.getInstance().iswFreshWeather = false;
                        App.getInstance().iswFresData = "";
                    }
                    App.getInstance().isUdpLink = true;
                }
            }).start();
        }
    }

    private String endSubpage = "";
    private int sequence = 0;
    private int funAlpha = 0;
    private int customPress = 0;
    private boolean isMusicOpen = false;

    /**
     * This switches the main screen to the custom page. customType "100" is the panel/touch
     * screen, and any other value is the remote. customType must not be null. It also lists the
     * zones that have classes as tabs that broadcast a position.
     */
    protected void showCustomDiyView(String customType){
        // The height is 100 raw pixels, while the margins below are converted from dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
        layoutParams.leftMargin = CommonUtils.dip2px(this, 25);
        layoutParams.topMargin = CommonUtils.dip2px(this, 60);
        tabCustom.setLayoutParams(layoutParams);
        if (customType.equals("100")) {//100: 面板/触摸屏
            vpCustom.setVisibility(View.GONE);
            tvSystemName.setText("面板/触摸屏");
        }else{
            tvSystemName.setText("遥控器");
        }
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        // Several views are set more than once in this method. The last call wins, so flModel ends
        // up visible and llCustom ends up gone.
        flModel.setVisibility(View.GONE);
        loadHomePic(false, "");
        isCustomPage = true;
        isZonePage = false;
        List<ClassesBean> cc = classesBeanDao.queryForclassesid(systemBean.getSn(), "5");
        List<ItemsBean> ii = new ArrayList<>();
        if (cc != null && cc.size() > 0) {
            // Items are collected only from classes that are not hidden, in the order the DAO
            // returns them.
            for (ClassesBean classesBean : cc) {
                if (!classesBean.isHide()) {
                    List<ItemsBean> cItem = itemsBeanDao.queryForclassesid(systemBean.getSn(), classesBean.getSubpageid());
                    if (cItem != null && cItem.size() > 0) {
                        ii.addAll(cItem);
                    }
                }
            }
        }
        rl_current.setVisibility(View.GONE);
        // With no items, customItemsBean and endSubpage keep their previous values.
        if (ii.size() > 0) {
            customItemsBean = ii.get(0);
            endSubpage = customItemsBean.getSubpageid();
            showCurrentCustom(customItemsBean);
        }
        hideAllModelView();
        isMusicOpen = false;
        lldecive.setVisibility(View.GONE);
        llHomeLight.setVisibility(View.GONE);
        flModel.setVisibility(View.VISIBLE);
        rl_current.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        customPage = 1;

        llModelview.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        isZoneEdit = true;
        // The receiver is registered before the broadcasts below so the fragment gets the first
        // one. customOneFragment must already be set, or this throws.
        RefreshReceiver.initReceiver(this, "custom", customOneFragment.customCallBack);

        rlCustom.setVisibility(View.VISIBLE);
        vpCustom.setVisibility(View.VISIBLE);
        tabCustom.setVisibility(View.VISIBLE);
        tabCustom.setCurrentTab(0);
        customPress = 1;
        // This sends the initial position for the tab: "100" for the panel type and "1" for any
        // other type.
        int subPosition = customType.equals("100") ? 100 : 1;
        String string = Integer.toString(subPosition);
        RefreshReceiver.sendBroadcast(MainActivity.this, "custom", string);
        llHomeLight.setVisibility(View.VISIBLE);
        rvLightBlind.setVisibility(View.GONE);
        List<DeviceBean> lightBeans = new ArrayList<>();
        // 与 lightBeans 一一对应的区域
        List<ZonesBean> shownZones = new ArrayList<>();
        List<ZonesBean> zoneBeans = zonesBeanDao.queryForAll();
        // With no zones, rvSort keeps its previous adapter and no click listener is set.
        if (zoneBeans != null && zoneBeans.size() > 0) {
            for (ZonesBean zonesBean : zoneBeans) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setData(zonesBean.getName());
                deviceBean.setNameen(zonesBean.getName());
                deviceBean.setClassid(zonesBean.getZoneid());
                // Hidden zones, and zones whose class query returns null or empty, get no row.
                if (!zonesBean.isHide()) {
                    List<ClassesBean> ClassesList = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());
                    if (null != ClassesList) {
                        //有分组
                        if (!ClassesList.isEmpty()) {
                            lightBeans.add(deviceBean);
                            shownZones.add(zonesBean);
                        }
                    }
                }
            }
            homeLightAdapter = new RadioAdapter(R.layout.item_device_list, lightBeans, this);
            LinearLayoutManager linearLayoutManager1 = new CustomLinearLayoutManager(this);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSort.setLayoutManager(linearLayoutManager1);
            rvSort.setAdapter(homeLightAdapter);
            // The first row starts selected. The initial broadcast above sends a fixed value and
            // does not use that row's zone id.
            homeLightAdapter.changeItemStatus(0);
            homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    homeLightAdapter.changeItemStatus(position);
                    // shownZones is filled in step with lightBeans, so a row position maps to the
                    // zone it shows. Hidden zones and zones without classes are skipped, so
                    // indexing zoneBeans by position would pick the wrong zone.
                    zonesBean = shownZones.get(position);
                    String string = zonesBean.getZoneid();
                    if (customType.equals("100")){
                        // For the panel type the zone id is shifted by 99. For example, zone "1"
                        // sends "100" and zone "3" sends "102". A zone id that is not a number
                        // throws NumberFormatException here.
                        int dd = Integer.parseInt(zonesBean.getZoneid())+99;
                        string = Integer.toString(dd);
                    }
                    RefreshReceiver.sendBroadcast(MainActivity.this, "custom", string);
                }
            });
        }
    }

}
