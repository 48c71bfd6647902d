package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private ZonesBean zonesBean;
    private ClassesBean classesBean;
    private ItemsBean itemsBean;
    private List<ServersBean> serversBeans;
    private String guidefromclassesid = "";
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    public SystemBean systemBean;
    public Thread thread;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.rv_model)
    RecyclerView rvModel;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    /**
     * The subpage currently shown, set on entry and replaced when a single item is opened
     * directly.
     */
    private String endSubpage = "";

    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.rl_sub_scene)
    RelativeLayout rlSubScene;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    private HomeAdapter homeAdapter;
    private RadioAdapter homeLightAdapter;
    private ItemAdapter itemAdapter;
    private List<SystemModel> scenes = new ArrayList<>();
    private List<SystemModel> models = new ArrayList<>();
    private List<SystemModel> oneList = new ArrayList<>();
    private List<SystemModel> twoList = new ArrayList<>();
    private List<SystemModel> threeList = new ArrayList<>();
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    private List<SystemModel> systemModels = new LinkedList<>();
    public boolean isZoneEdit = false;
    private int scenePage = 1;
    private boolean isZonePage = false;
    private int subPage = 0;
    // ordering mode of the comfort list
    private int sequence = 0;
    private int funAlpha = 0;

    private void showSubModels(String subpageid, String model, List<SystemModel> systemModels, boolean isLinkway) {
        endSubpage = subpageid;
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.VISIBLE);
        rvHome.setVisibility(View.GONE);
        loadHomePic(false, "");
        showSubGrade(model);
        // The slide runs from the home pager into the model list for a link, otherwise from the
        // model list into the model frame.
        if (isLinkway) {
            setModelViewAnim(vpHome, llModel, isLinkway);
        } else {
            setModelViewAnim(llModel, flModel, isLinkway);
        }

        subPage = 1;
        // Unless the call comes from a scene link, the list is rebuilt only when the previous
        // visible item list held zero or one entry; with two or more the method returns here after
        // the header and animation have already switched. subPage is already 1 at that point.
        if (!isLinkway) {
            if (itemsBeans == null) {
                return;
            }
            if (itemsBeans.size() >= 2) {
                return;
            }
        }

        try {
            if (subpageid != null) {
                linkSceneWay(subpageid);
            }
            // Default 5 dp side margins. Scenes add a 25 dp top margin and the other item lists
            // widen the sides to 10 dp, each replacing these params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.leftMargin = CommonUtils.dip2px(this, 5);
            params.rightMargin = CommonUtils.dip2px(this, 5);
            rvModel.setLayoutParams(params);
            // The list is cleared and the old adapter notified before refilling, so the old
            // adapter never shows a list that has changed without notice. The adapter is replaced
            // further down in any case.
            if (model.equals("Scene")) {
                systemModels = OrderStringUtils.listSort(systemModels);
                scenes.clear();
                if (homeAdapter != null) {
                    homeAdapter.notifyDataSetChanged();
                }
                scenes.addAll(systemModels);
            } else if (model.equals("Security")) {
                models.clear();
                if (homeAdapter != null) {
                    homeAdapter.notifyDataSetChanged();
                }
                models.addAll(systemModels);
            }

            if (model.equals("Scene")) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.leftMargin = CommonUtils.dip2px(this, 5);
                layoutParams.rightMargin = CommonUtils.dip2px(this, 5);
                layoutParams.topMargin = CommonUtils.dip2px(this, 25);
                rvModel.setLayoutParams(layoutParams);
                // The height of 100 is in pixels, while the margins are converted from dp.
                LinearLayout.LayoutParams rllayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                rllayoutParams.leftMargin = CommonUtils.dip2px(this, 15);


                if (guidefromclassesid.equals("1100")) {
                    scenePage = 1;
                    rllayoutParams.rightMargin = CommonUtils.dip2px(this, 15);
                    rllayoutParams.topMargin = CommonUtils.dip2px(this, 50);
                    llHomeLight.setVisibility(View.VISIBLE);
                    rvLightBlind.setVisibility(View.GONE);
                    isZonePage = false;

                    List<DeviceBean> zoneBeans = new ArrayList<>();
                    // This local list hides the zonesBeans field. The tab click listener below
                    // reads this local list, not the field.
                    final List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
                    // Tab 0 is the all-zones entry with class id "0" and is selected by default.
                    // No tab row is built when there are no zones.
                    if (zonesBeans != null && zonesBeans.size() > 0) {
                        DeviceBean zoneBean = new DeviceBean();
                        zoneBean.setData(getString(R.string.title_qj));
                        zoneBean.setNameen(getString(R.string.title_qj));
                        zoneBean.setClassid("0");
                        zoneBean.setSelect(true);
                        zoneBeans.add(zoneBean);
                        for (ZonesBean zonesBean : zonesBeans) {
                            DeviceBean zoneBeanzz = new DeviceBean();
                            zoneBeanzz.setData(zonesBean.getName());
                            zoneBeanzz.setNameen(zonesBean.getName());
                            zoneBeanzz.setClassid(zonesBean.getZoneid());
                            // A zone gets a tab only if it is not hidden and has at least one
                            // class for this system serial.
                            if (!zonesBean.isHide()) {
                                List<ClassesBean> classesBeans = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());
                                // a visible zone is listed once if it has any classes
                                if (classesBeans != null && !classesBeans.isEmpty()) {
                                    zoneBeans.add(zoneBeanzz);
                                }
                            }
                        }

                        homeLightAdapter = new RadioAdapter(R.layout.item_device_list, zoneBeans, this);
                        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvSort.setLayoutManager(layoutManager);
                        rvSort.setAdapter(homeLightAdapter);
                        homeLightAdapter.changeItemStatus(0);
                        homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                homeLightAdapter.changeItemStatus(position);
                                List<SystemModel> systemModels = new ArrayList<>();
                                // Tab 0 reloads the "globals" scenes for zone "0" using
                                // classesBean's models, so classesBean must already be set. Other
                                // tabs load the "diys" scenes of the chosen zone and mark the page
                                // as a zone page.
                                if (position == 0) {
                                    isZonePage = false;
                                    systemModels = systemModelDao.queryForscene(systemBean.getSn(), classesBean.getModels(), "globals", "0");
                                } else {
                                    isZonePage = true;
                                    scenePage = 1;
                                    MainActivity.this.zonesBean = zonesBeans.get(position - 1);
                                    ZonesBean zonesBean = zonesBeans.get(position - 1);
                                    systemModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
                                }

                                // The scene list is cleared before the query result is checked, so
                                // a null result leaves the grid empty rather than showing the
                                // previous zone.
                                scenes.clear();
                                if (systemModels != null) {
                                    systemModels = OrderStringUtils.listSort(systemModels);
                                    scenes.addAll(systemModels);
                                }
                                if (homeAdapter != null) {
                                    homeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
                // This is applied even when the zone tab row is not shown; then only the 15 dp
                // left margin and the 100 px height take effect.
                rlSubScene.setLayoutParams(rllayoutParams);

                // A new adapter is made over the shared scenes list, so later tab clicks only
                // refill that list and notify.
                homeAdapter = new HomeAdapter(R.layout.item_scene_bg, scenes, this, false, funAlpha);
                rvModel.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
                rvModel.setAdapter(homeAdapter);
                // Scene control runs in edit mode only for the "1100" class.
                Boolean isControlEdit = false;
                if (guidefromclassesid.equals("1100")) {
                    isControlEdit = true;
                }
                sceneControl(scenes, rvModel, homeAdapter, isControlEdit);
                setPage(scenes, true);
                setCheck(scenes, homeAdapter);
            } else if (model.equals("Security")) {
                homeAdapter = new HomeAdapter(R.layout.item_mysecurity, models, this, true, funAlpha);
                rvModel.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
                rvModel.setAdapter(homeAdapter);
                homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A tap on a security entry does nothing unless zone edit mode is on,
                        // where it opens the rename dialog.
                        if (isZoneEdit) {
                            showSetNameDialog(models.get(position));
                        }
                    }
                });
            } else {
                List<ItemsBean> itemsBeans1 = new ArrayList<>();
                if (model.equals("comfort")) {
                    // All three device kinds are joined in the fixed order Thermostat, Hvac,
                    // FreshAir. Mode 1 then sorts the joined list, mode 2 uses the queryFormodelBy
                    // order as returned, and any other value keeps the plain query order.
                    int i = sequence;
                    if (i == 1) {
                        List<ItemsBean> itemsBeans2 = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> itemsBeans3 = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                        List<ItemsBean> itemsBeans4 = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
                        itemsBeans1.clear();
                        if (itemsBeans2 != null) {
                            itemsBeans1.addAll(itemsBeans2);
                        }
                        if (itemsBeans3 != null) {
                            itemsBeans1.addAll(itemsBeans3);
                        }

                        if (itemsBeans4 != null) {
                            itemsBeans1.addAll(itemsBeans4);
                        }
                        itemsBeans1 = OrderStringUtils.listItemSort(itemsBeans1);
                    } else if (i == 2) {
                        List<ItemsBean> itemsBeans2 = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> itemsBeans3 = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "Hvac");
                        List<ItemsBean> itemsBeans4 = itemsBeanDao.queryFormodelBy(systemBean.getSn(), "FreshAir");
                        itemsBeans1.clear();
                        if (itemsBeans2 != null) {
                            itemsBeans1.addAll(itemsBeans2);
                        }
                        if (itemsBeans3 != null) {
                            itemsBeans1.addAll(itemsBeans3);
                        }

                        if (itemsBeans4 != null) {
                            itemsBeans1.addAll(itemsBeans4);
                        }
                    } else {
                        List<ItemsBean> itemsBeans2 = itemsBeanDao.queryFormodel(systemBean.getSn(), "Thermostat");
                        List<ItemsBean> itemsBeans3 = itemsBeanDao.queryFormodel(systemBean.getSn(), "Hvac");
                        List<ItemsBean> itemsBeans4 = itemsBeanDao.queryFormodel(systemBean.getSn(), "FreshAir");
                        itemsBeans1.clear();
                        if (itemsBeans2 != null) {
                            itemsBeans1.addAll(itemsBeans2);
                        }
                        if (itemsBeans3 != null) {
                            itemsBeans1.addAll(itemsBeans3);
                        }

                        if (itemsBeans4 != null) {
                            itemsBeans1.addAll(itemsBeans4);
                        }
                    }
                } else {
                    itemsBeans1.clear();
                    List<ItemsBean> list = itemsBeanDao.queryFormodel(systemBean.getSn(), model);
                    if (list != null) {
                        if (systemBean.getMode() == 2) {
                            for (ItemsBean itemsBean : list) {
                                if (itemsBean.getModels().equals("Streaming")) {
                                    // In mode 2, a Streaming item is kept only if its first
                                    // property record has web_service 1 (then it is renamed) or
                                    // carries both a non-empty appkey and a non-empty secret.
                                    // Items with no property records are dropped.
                                    List<SystemModel> systemModelss = systemModelDao.queryForcat(systemBean.getSn(), "Streaming", itemsBean.getSubpageid(), "property");
                                    if (systemModelss != null) {
                                        SystemModel systemModel = systemModelss.get(0);
                                        if (systemModel.getWeb_service() == 1) {
                                            itemsBean.setName(getString(R.string.book_camera));
                                            itemsBeans1.add(itemsBean);
                                        } else if (systemModel.getAppkey() != null && !systemModel.getAppkey().equals("") && systemModel.getSecret() != null && !systemModel.getSecret().equals("")) {
                                            itemsBeans1.add(itemsBean);
                                        }
                                    }

                                } else {
                                    itemsBeans1.add(itemsBean);
                                }
                            }
                        } else {
                            itemsBeans1.addAll(list);
                        }
                    }


                    if (model.equals("Streaming")) {
                        // In mode 1, SIP items are added after the Streaming list.
                        if (systemBean.getMode() == 1) {
                            List<ItemsBean> list1 = itemsBeanDao.queryFormodel(systemBean.getSn(), "SIP");
                            if (list1 != null && list1.size() > 0) {
                                itemsBeans1.addAll(list1);
                            }
                        }

                    }
                }

                // This field list holds only the non-hidden items. It is what the adapter shows
                // and what the early return above counts.
                itemsBeans.clear();
                if (itemsBeans1 != null && itemsBeans1.size() > 0) {
                    for (ItemsBean itemsBean : itemsBeans1) {
                        if (!itemsBean.isHide()) {
                            itemsBeans.add(itemsBean);
                        }
                    }
                }
                // Every item list shows two columns in landscape and a single column in portrait;
                // only the row layout differs.
                if (model.equals("comfort")) {
                    itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeans, this, systemBean, false);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this, 2));
                    } else {
                        rvModel.setLayoutManager(new CustomLinearLayoutManager(this));
                    }

                } else if (model.equals("Streaming")) {
                    LinearLayout.LayoutParams layoutParamszz = new LinearLayout.LayoutParams(-1, -1);
                    layoutParamszz.leftMargin = CommonUtils.dip2px(this, 10);
                    layoutParamszz.rightMargin = CommonUtils.dip2px(this, 10);
                    rvModel.setLayoutParams(layoutParamszz);

                    itemAdapter = new ItemAdapter(R.layout.item_cameralist, itemsBeans, this, systemBean, false);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this, 2));
                    } else {
                        rvModel.setLayoutManager(new CustomLinearLayoutManager(this));
                    }
                } else {
                    LinearLayout.LayoutParams layoutParamszz = new LinearLayout.LayoutParams(-1, -1);
                    layoutParamszz.leftMargin = CommonUtils.dip2px(this, 10);
                    layoutParamszz.rightMargin = CommonUtils.dip2px(this, 10);
                    rvModel.setLayoutParams(layoutParamszz);

                    itemAdapter = new ItemAdapter(R.layout.item_sub, itemsBeans, this, systemBean, false);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rvModel.setLayoutManager(new CustomGridLayoutManager(this, 2));
                    } else {
                        rvModel.setLayoutManager(new CustomLinearLayoutManager(this));
                    }
                }
                rvModel.setAdapter(itemAdapter);
                setItemsBeanClickListener(rvModel, itemAdapter, itemsBeans);
                // With exactly one visible item opened through a link, the list is skipped and
                // that item opens directly, and endSubpage moves to the item's own subpage. SIP
                // entries are never opened this way.
                if (itemsBeans.size() == 1) {
                    if (!itemsBeans.get(0).getModels().equals("SIP") && isLinkway) {
                        itemsBean = itemsBeans.get(0);
                        endSubpage = itemsBean.getSubpageid();
                        showItemModel(itemsBean, false);
                    }
                }

            }
            ((DefaultItemAnimator) rvModel.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the "digitals" record for the subpage and, if its scene is marked working with
     * non-empty logics, sends command "31" to every controller on a background thread. The thread
     * is kept in the thread field. It needs at least one entry in serversBeans, since only the
     * first server's IP is used.
     */
    private void linkSceneWay(String subpageid) {
        SystemModel systemModel = systemModelDao.queryForid(systemBean.getSn(), subpageid, "digitals");
        if (systemModel != null) {
            if (systemModel.getList() != null) {
                final SystemModel scene = systemModel;
                Log.d("MainActivity", "scene=" + scene.getName());
                String state = "0";
                String logics = "";
                // If the JSON fails to parse, state stays "0" and nothing is sent. If "working"
                // parses but "logics" is missing, logics stays empty, which also blocks the send.
                try {
                    JSONObject jsonObject = new JSONObject(scene.getJsonString());
                    state = jsonObject.getString("working");
                    logics = jsonObject.getString("logics");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The text "[]" is an empty JSON array, so a scene with no logic entries is
                // treated like one with none at all.
                if (state.equals("1") && !TextUtils.isEmpty(logics) && !logics.equals("[]")) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // There is one send per controller, 5 ms apart, and the index i is
                            // passed so the send routine picks the controller itself. Catching
                            // InterruptedException clears the interrupt, so the loop goes on to
                            // the next controller.
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                try {
                                    Thread.sleep(5);
                                    ControllersBean controllersBean = controllersBeans.get(i);
                                    String sid = controllersBean.getSid();
                                    ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, i, scene, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    thread.start();
                }
            }
        }
    }
}
