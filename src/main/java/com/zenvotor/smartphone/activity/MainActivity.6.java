package com.zenvotor.smartphone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Home screen. The DAOs and RxPermissions are built at field initialisation with this activity.
 * models and itemsBeans are handed to adapters, so they are cleared and refilled in place rather
 * than replaced.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    /**
     * Records which screen onResume last rebuilt. The click handlers compare it against "11" and
     * "12".
     */
    private String guidefromclassesid = "";
    private boolean isLockOn = false;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private List<SystemModel> models = new ArrayList<>();
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<ShortcutBean.FavBean> favBean = new LinkedList<>();
    private Gson gson = new Gson();
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private RadioAdapter homeLightAdapter;
    private boolean isShushi = false;
    public boolean isZoneEdit = false;
    private boolean isZonePage = false;
    private boolean isHomeDevice = false;
    private int subPage = 0;
    private int zonePage = 0;
    public SystemBean systemBean;
    private ClassesBean curClasses;
    private ZonesBean zonesBean;
    private ModelAdapter modelAdapter;
    private ItemAdapter itemAdapter;
    public RxPermissions rxPermissions = new RxPermissions(this);
    private String quickId = "";
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    private int sequence = 0;
    private String model;
    private int funAlpha = 0;

    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;

    @Override
    protected void onResume() {
        // Rebuilds the screen on every resume according to the launch intent and the "isFromAbout"
        // preference, then reloads the favourites in the background.
        super.onResume();
        //权限管理
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            // Only ever set to true here, so losing a permission later does not reset it in this
            // method.
            isLockOn = true;
        }

        // Replays the back button when returning to the comfort screen outside the zone page. In
        // every other case the comfort flag is dropped.
        if (isShushi && !isZonePage && zonePage == 0) {
            ivBack.performClick();
        } else isShushi = false;

        // Cleared on every resume before the worker thread starts.
        quickId = "";
        startSubThread();
        SharedPreferences sharedPeory = getSharedPreferences("isFromDebug", 0);
        boolean isFromAbout = sharedPeory.getBoolean("isFromAbout", false);

        // The preference flag is not cleared here. While it stays true, every resume rebuilds the
        // screen from the same launch intent extras.
        Intent intent = getIntent();
        if (isFromAbout && intent != null) {
            String fromclassesid = "";
            String fromModel = "";
            // "frclassid" selects which screen is rebuilt
            int isFromDebug = intent.getIntExtra("frclassid", 0);

            // Only the values 1, 3, 6 and 7 reach this branch. Value 1 matches none of the cases
            // below, so it keeps the defaults set next (the Blind ids) and gets an empty title.
            if (isFromDebug > 0 && isFromDebug != 2 && isFromDebug != 4 && isFromDebug != 5 && isFromDebug < 8) {
                isHomeDevice = false;
                subPage = 1;
                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);
                llCustom.setVisibility(View.GONE);
                flModel.setVisibility(View.GONE);

                ivBack.setVisibility(View.VISIBLE);
                tvSystemName.setVisibility(View.VISIBLE);
                llHomeLight.setVisibility(View.VISIBLE);

                loadHomePic(false, "");
                showSubGrade(model);
                setModelViewAnim(vpHome, llHomeLight, true);

                subPage = 1;
                // The field is emptied before any filtering, so an empty query leaves an empty
                // list rather than rows from the previous screen.
                models.clear();
                List<DeviceBean> zoneBeans = new ArrayList<>();
                List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
                List<SystemModel> models = new LinkedList<>();
                List<ItemsBean> itemsBeans1 = new LinkedList<>();
                List<ItemsBean> itemsBeans3 = new LinkedList<>();
                fromclassesid = isFromDebug == 3 ? "11" : "12";
                fromModel = isFromDebug == 3 ? "Light" : "Blind";
                String tempName = "";

                if (isFromDebug == 3) {
                    fromclassesid = "11";
                    fromModel = "Light";
                    tempName = "灯光";
                } else if (isFromDebug == 6) {
                    fromclassesid = "3";
                    fromModel = "comfort";
                    tempName = "舒适";
                } else if (isFromDebug == 7) {
                    fromclassesid = "12";
                    fromModel = "Blind";
                    tempName = "窗帘";
                }
                tvSystemName.setText(tempName);

                guidefromclassesid = fromclassesid;

                //灯光、窗帘和 舒适
                if (fromclassesid.equals("11") || fromclassesid.equals("12")) {
                    // systemBean must be set before this runs, because its serial number scopes
                    // every query in this block.
                    List<SystemModel> allLightOrBlind = systemModelDao.queryForAllDeviceBy(systemBean.getSn(), fromModel);
                    if (allLightOrBlind != null && allLightOrBlind.size() > 0) {
                        if (fromModel.equals("Light")) {
                            for (SystemModel systemModel : allLightOrBlind) {
                                // A light is listed only when no ItemsBean exists for its subpage
                                // id, its category is one of those below and it is not hidden.
                                if (itemsBeanDao.queryForsub(systemBean.getSn(), systemModel.getSubpageid()) == null) {
                                    //分类
                                    if (systemModel.getCategory().equals("rgb") ||
                                            systemModel.getCategory().equals("color") ||
                                            systemModel.getCategory().equals("rgbw") ||
                                            systemModel.getCategory().equals("rgbwa") ||
                                            systemModel.getCategory().equals("rgbwaf") ||
                                            systemModel.getCategory().equals("analogs") ||
                                            systemModel.getCategory().equals("digitals")
                                    ) {
                                        //隐藏
                                        if (!systemModel.isHide()) {
                                            models.add(systemModel);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Both branches below apply the same test (max not 180, not hidden)
                            // and differ only in the log text. Every category that passes the test
                            // enters tempblindlist.
                            List<SystemModel> tempblindlist = new LinkedList<>();
                            for (SystemModel systemModel : allLightOrBlind) {
                                if (systemModel.getCategory().equals("analogs")) {
                                    if (systemModel.getMax() != 180 && !systemModel.isHide()) {
                                        Log.d("MainActivity", "systemModel ==== name + id = 66666 == " + systemModel.getName() + "----" + systemModel.getId() + "----" + systemModel.getCategory() + "----" + systemModel.getRoomid());
                                        tempblindlist.add(systemModel);
                                    }
                                } else if (systemModel.getMax() != 180 && !systemModel.isHide()) {
                                    Log.d("MainActivity", "systemModel ==== name + id = " + systemModel.getName() + "----" + systemModel.getId() + "----" + systemModel.getCategory() + "----" + systemModel.getRoomid());
                                    tempblindlist.add(systemModel);
                                }
                            }

                            // Keeps at most one digitals entry per room id: the first one in
                            // tempblindlist order, with later ones in the same room skipped. An
                            // entry with a null room id never matches, so every such entry is
                            // added.
                            for (SystemModel blindsystemModel : tempblindlist) {
                                if (blindsystemModel.getCategory().equals("digitals")) {
                                    if (models.size() != 0) {
                                        boolean isExistbool = false;
                                        for (SystemModel tempsystemModel : models) {
                                            if (tempsystemModel.getRoomid() != null && tempsystemModel.getRoomid().equals(
                                                    blindsystemModel.getRoomid())) {
                                                isExistbool = true;
                                                break;
                                            }//有同一个房间的了 跳出 不再加
                                        }
                                        if (!isExistbool) {
                                            models.add(blindsystemModel);//没有一样的 加进来
                                        }
                                    } else {
                                        models.add(blindsystemModel);
                                    }
                                }
                            }
                            List<SystemModel> templist = new LinkedList<>();
                            for (SystemModel blindsystemModel : models) {
                                boolean isaaExist = false;
                                for (SystemModel aablindsystemModel : tempblindlist) {
                                    if (aablindsystemModel.getCategory().equals("analogs") &&
                                            aablindsystemModel.getRoomid() != null
                                            && aablindsystemModel.getRoomid().equals(blindsystemModel.getRoomid())) {
                                        isaaExist = true;
                                        break;
                                    }
                                }
                                if (!isaaExist) {
                                    templist.add(blindsystemModel);
                                }
                            }
                            // Every analogs entry is appended after the surviving digitals
                            // entries, so the final order is digitals first, then analogs.
                            for (SystemModel aablindsystemModel : tempblindlist) {
                                if (aablindsystemModel.getCategory().equals("analogs")) {
                                    templist.add(aablindsystemModel);
                                }
                            }
                            models.clear();
                            models.addAll(templist);
                        }
                        this.models.addAll(models);
                    }

                    rvLightBlind.setVisibility(View.VISIBLE);
                    modelAdapter = new ModelAdapter(R.layout.item_curmodel, this.models, this, true);
                    modelAdapter.setSystemModelDao(systemModelDao);
                    modelAdapter.setSystemBean(systemBean);
                    modelAdapter.setClassesBean(curClasses);
                    // Always true in this branch, since guidefromclassesid was just copied from
                    // fromclassesid, which is "11" or "12".
                    Boolean isFromLighDebug = guidefromclassesid.equals("11") || guidefromclassesid.equals("12");
                    modelAdapter.setIsLightOrBlindDebug(isFromLighDebug);
                    // Landscape uses a two-column grid and portrait a single column.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        /*横屏*/
                        rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, 2));
                    } else {
                        rvLightBlind.setLayoutManager(new CustomLinearLayoutManager(this));
                    }
                    rvLightBlind.setAdapter(modelAdapter);

                    ((DefaultItemAnimator) rvLightBlind.getItemAnimator()).setSupportsChangeAnimations(false);

                    modelAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {

                            // The click count is raised and persisted before any dispatch, so it
                            // grows even when the tap only opens the name dialog.
                            MainActivity.this.models.get(postion).setClick(MainActivity.this.models.get(postion).getClick() + 1);
                            systemModelDao.update(MainActivity.this.models.get(postion));
                            // Reads the field when the tap happens, not when the list was built,
                            // so a later resume that changes guidefromclassesid also changes the
                            // path a tap takes.
                            if (guidefromclassesid.equals("11") || guidefromclassesid.equals("12")) {
                                showSetNameDialog(MainActivity.this.models.get(postion));
                            } else {
                                if (isZoneEdit) {
                                    showSetNameDialog(MainActivity.this.models.get(postion));
                                } else if ((MainActivity.this.models.get(postion).getType() != null)
                                        && (!"0".equals(MainActivity.this.models.get(postion).getType()))
                                        && ("digitals".equals(MainActivity.this.models.get(postion).getCategory())
                                        || "analogs".equals(MainActivity.this.models.get(postion).getCategory()))) {
                                    // Reached for entries whose type is present and not "0" and
                                    // whose category is digitals or analogs. These send code "31"
                                    // instead of toggling the row in the adapter.
                                    commonSendWay(MainActivity.this.models.get(postion), "31", true);
                                } else {
                                    modelAdapter.clickItem(postion);
                                }

                            }
                        }
                    });
                } else if (fromclassesid.equals("3")) {
                    // comforts starts as an alias of itemsBeans1. Only sequence 1 sorts with
                    // listItemSort, which replaces the reference. Sequence 2 uses the
                    // queryFormodelBy variant, and any other value falls through to the unsorted
                    // query.
                    List<ItemsBean> comforts = itemsBeans1;
                    if (sequence == 1) {
                        List<ItemsBean> thermostat = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> hvac = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                        itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
                        comforts.clear();
                        if (thermostat != null) {
                            comforts.addAll(thermostat);
                        }
                        if (hvac != null) {
                            comforts.addAll(hvac);
                        }
                        comforts = OrderStringUtils.listItemSort(comforts);
                    } else if (sequence == 2) {
                        List<ItemsBean> thermostat = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> hvac = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Hvac");
                        itemsBeanDao.queryFormodelBy(systemBean.getSn(), "FreshAir");

                        comforts.clear();
                        if (thermostat != null) {
                            comforts.addAll(thermostat);
                        }
                        if (hvac != null) {
                            comforts.addAll(hvac);
                        }
                    } else {
                        List<ItemsBean> thermostat = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> hvac = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                        itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
                        comforts.clear();
                        if (thermostat != null) {
                            comforts.addAll(thermostat);
                        }
                        if (hvac != null) {
                            comforts.addAll(hvac);
                        }
                    }

                    // itemsBeans is the list the ItemAdapter shows. itemsBeans3 keeps every
                    // non-hidden comfort item and serves as the master for the zone filter.
                    itemsBeans.clear();
                    if ((comforts != null) && (comforts.size() > 0)) {//为空的兼容
                        for (ItemsBean itemsBean : comforts) {
                            if (!itemsBean.isHide()) {
                                itemsBeans3.add(itemsBean);
                            }
                        }
                        itemsBeans.addAll(itemsBeans3);
                    }

                    itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, this, systemBean, false);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        /*横屏*/
                        rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, 2));
                    } else {
                        rvLightBlind.setLayoutManager(new CustomLinearLayoutManager(this));
                    }
                    itemAdapter.setIsFromDebugEdit(true);
                    rvLightBlind.setVisibility(View.VISIBLE);
                    rvLightBlind.setAdapter(itemAdapter);
                    setItemsBeanClickListener(rvLightBlind, itemAdapter, itemsBeans);
                } else if (fromclassesid.equals("13")) {
                    List<SystemModel> allSecuritys = systemModelDao.queryFormodel(systemBean.getSn(), "Security");
                    if (allSecuritys != null) {
                        for (SystemModel systemModel : allSecuritys) {
                            if (!systemModel.isHide() && !systemModel.getCategory().equals("serials")) {
                                models.add(systemModel);
                            }
                        }
                        this.models.addAll(models);
                    }
                    homeAdapter = new HomeAdapter(R.layout.item_mysecurity, this.models, this, true, funAlpha);

                    rvLightBlind.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
                    rvLightBlind.setAdapter(homeAdapter);

                    homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                            if (isZoneEdit) {
                                showSetNameDialog(MainActivity.this.models.get(postion));
                            }

                        }
                    });
                }


                // The zone bar is built only when zones exist. Position 0 is a synthetic "all"
                // entry with class id "0", selected from the start. A zone is listed only when it
                // is not hidden and owns a class whose id equals fromclassesid, so a tap position
                // indexes zoneBeans directly.
                if (zonesBeans != null && zonesBeans.size() > 0) {
                    DeviceBean firstBean = new DeviceBean();
                    firstBean.setData(getString(R.string.title_qb));
                    firstBean.setNameen(getString(R.string.title_qb));
                    //这样代表全部
                    firstBean.setClassid("0");
                    firstBean.setSelect(true);
                    zoneBeans.add(firstBean);

                    for (ZonesBean zonesBean : zonesBeans) {
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setData(zonesBean.getName());
                        deviceBean.setNameen(zonesBean.getName());
                        deviceBean.setClassid(zonesBean.getZoneid());
                        //是否隐藏
                        if (!zonesBean.isHide()) {
                            List<ClassesBean> ClassesList = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());
                            if (ClassesList != null) {
                                for (ClassesBean bean1 : ClassesList) {
                                    if (bean1.getClassesid().equals(fromclassesid)) {
                                        zoneBeans.add(deviceBean);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    homeLightAdapter = new RadioAdapter(R.layout.item_device_list, zoneBeans, this);
                    LinearLayoutManager manager1 = new CustomLinearLayoutManager(this);
                    manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvSort.setLayoutManager(manager1);
                    rvSort.setAdapter(homeLightAdapter);


                    // Copies for the anonymous listener. finalModels and finalItemsBeans are the
                    // filtered master lists. On every tap the listener clears this.models and
                    // itemsBeans and refills them from these copies, so the masters must stay
                    // separate from the lists the adapters hold.
                    String finalFromclassesid = fromclassesid;
                    List<ItemsBean> finalItemsBeans = itemsBeans3;
                    List<SystemModel> finalModels = models;
                    homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int I) {
                            if (finalFromclassesid.equals("3")) {
                                itemsBeans.clear();
                                homeLightAdapter.changeItemStatus(I);
                                if (I > 0) {
                                    if (finalItemsBeans != null) {
                                        if (finalItemsBeans.size() > 0) {
                                            for (ItemsBean itemsBean : finalItemsBeans) {
                                                // Filtering calls getZoneid() on each entry, so
                                                // every master item needs a non-null zone id once a
                                                // specific zone is chosen.
                                                if (itemsBean.getZoneid().equals(zoneBeans.get(I).getClassid())) {
                                                    itemsBeans.add(itemsBean);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (finalItemsBeans != null) {
                                        if (finalItemsBeans.size() > 0) {
                                            itemsBeans.addAll(finalItemsBeans);
                                        }
                                    }
                                }
                                if (itemAdapter != null) {
                                    itemAdapter.notifyDataSetChanged();
                                }
                            } else {
                                MainActivity.this.models.clear();
                                homeLightAdapter.changeItemStatus(I);
                                List<SystemModel> temList = new ArrayList<SystemModel>();
                                if (I > 0) {
                                    if (finalModels != null) {
                                        if (finalModels.size() > 0) {
                                            for (SystemModel systemModel000 : finalModels) {
                                                // Same rule as the comfort path: each model needs a
                                                // non-null zone id when a zone other than "all" is
                                                // chosen.
                                                if (systemModel000.getZoneid().equals(zoneBeans.get(I).getClassid())) {
                                                    temList.add(systemModel000);
                                                }
                                            }
                                            MainActivity.this.models.addAll(temList);
                                        }
                                    }
                                } else {
                                    if (finalModels != null) {
                                        if (finalModels.size() > 0) {
                                            MainActivity.this.models.addAll(finalModels);
                                        }
                                    }
                                }
                                if (modelAdapter != null) {
                                    modelAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            } else if (isFromDebug == 2) {
                guidefromclassesid = "1000";
                ivSetzone.setVisibility(View.GONE);
                isZonePage = false;
                setIvHome();

            } else if (isFromDebug == 4) {
                guidefromclassesid = "1400";
                showCustomDiyView("100");
            } else if (isFromDebug == 5) {
                guidefromclassesid = "1500";
                showCustomDiyView("0");
            } else if (isFromDebug == 8 || isFromDebug == 9) {
                zonesBean = null;
                guidefromclassesid = isFromDebug == 8 ? "1100" : "11000";
                if (isFromDebug == 8) {
                    setIvHomeSet();
                } else {
                    setTvAuto();
                }
            } else if (isFromDebug == 10) {
                zonesBean = null;
                guidefromclassesid = "1200";
                showLinkageHomeView();
            }
        }

        // Loads the favourites off the main thread from the "zenvotor_fav" preference, where the
        // default "[]" yields an empty list. The field reference is replaced whole, and on any
        // parse failure the previous list stays.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fav = (String) MySPUtils.getParam(MainActivity.this, "zenvotor_fav", "[]");
                    if (!TextUtils.isEmpty(fav)) {
                        favBean = gson.fromJson(fav, new TypeToken<List<ShortcutBean.FavBean>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
