package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.ItemAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.kyleduo.switchbutton.SwitchButton;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<ServersBean> serversBeans;
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private String guidefromclassesid = "";
    private String endSubpage = "";
    private List<ItemsBean> itemsBeanList = new ArrayList<>();
    private List<ItemsBean> itemsBeans = new ArrayList<>();
    public boolean isZoneEdit = false;
    private HomeAdapter homeAdapter;
    private List<SystemModel> models = new ArrayList<>();
    private int scenePage = 1;
    private boolean isZonePage = false;
    private boolean isHomeDevice = false;
    private int sequence = 0;
    private ItemAdapter itemAdapter;
    private SystemModel setTemName = new SystemModel();
    private String sid;
    private ItemsBean itemsBean;
    private ItemsBean curItems;
    private String therSubId;
    public SystemBean systemBean;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(com.zenvotor.smartphone.R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(com.zenvotor.smartphone.R.id.fl_model)
    FrameLayout flModel;
    @BindView(com.zenvotor.smartphone.R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(com.zenvotor.smartphone.R.id.rv_current)
    RecyclerView rvCurrent;
    @BindView(com.zenvotor.smartphone.R.id.ll_current)
    LinearLayout llCurrent;
    private boolean isShushi = false;
    @BindView(com.zenvotor.smartphone.R.id.ll_decive)
    LinearLayout lldecive;
    @BindView(com.zenvotor.smartphone.R.id.ll_other_app)
    LinearLayout llOtherApp;
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;
    @BindView(com.zenvotor.smartphone.R.id.rl_mediaservice)
    RelativeLayout rlMediaservice;
    @BindView(com.zenvotor.smartphone.R.id.rl_posterservice)
    RelativeLayout rlPosterservice;
    @BindView(com.zenvotor.smartphone.R.id.rl_thermostat)
    RelativeLayout rlThermostat;
    @BindView(com.zenvotor.smartphone.R.id.rl_securitysystem)
    RelativeLayout rlSecuritysystem;
    @BindView(com.zenvotor.smartphone.R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(com.zenvotor.smartphone.R.id.vp_custom)
    public NoScrollViewPager vpCustom;
    @BindView(com.zenvotor.smartphone.R.id.tab_custom)
    public SlidingTabLayout tabCustom;
    @BindView(com.zenvotor.smartphone.R.id.rl_hvac)
    RelativeLayout rlHvac;
    @BindView(R.id.rl_fresh)
    RelativeLayout rlFreshAir;
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    private int funAlpha = 0;

    /**
     * Rebuilds the model area for one class of a zone by hiding the zone views first, then filling
     * rvCurrent according to the class's models value. curClasses.getModels() must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private void showView(ZonesBean zonesBean, ClassesBean curClasses, boolean isEnter, boolean isShow) {
        String subpageid = curClasses.getSubpageid();
        llCurrentZone.setVisibility(LinearLayout.GONE);
        ivZone.setVisibility(LinearLayout.GONE);
        llModelview.setVisibility(LinearLayout.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvPlayer.setVisibility(View.GONE);
        String modelb = curClasses.getModels();
        showViewGrade(modelb);
        // Scene linking runs only when entering and only with a subpage id; any exception is
        // printed and swallowed so the rest of the view is still built.
        if (isEnter && subpageid != null) {
            try {
                linkSceneWay(subpageid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Default 5dp side margins; most cases below replace these params with their own.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtils.dip2px(this, 5);
        params.rightMargin = CommonUtils.dip2px(this, 5);
        rvCurrent.setLayoutParams(params);
        switch (modelb) {
            case "Scene":
                tvSystemName.setText("");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = CommonUtils.dip2px(this, 25);
                layoutParams.rightMargin = CommonUtils.dip2px(this, 25);
                layoutParams.topMargin = CommonUtils.dip2px(this, 20);
                rvCurrent.setLayoutParams(layoutParams);
                rvCurrent.setVisibility(RecyclerView.VISIBLE);
                llCurrent.setVisibility(LinearLayout.GONE);
                // Only pages 1, 2 and 3 fill the scene list; any other scenePage value leaves the
                // list as it was.
                if (scenePage == 1) {
                    setTvCurrent();
                } else if (scenePage == 2) {
                    setTvSystem();
                } else if (scenePage == 3) {
                    setTvAuto();
                }
                break;
            case "Light":
                showLightOrBlind(zonesBean, curClasses, isShow);
                break;
            case "Blind":
                showLightOrBlind(zonesBean, curClasses, isShow);
                break;
            case "Linkage":
                showLinkageZoomView(zonesBean);
                break;
            case "Security":
                rvCurrent.setVisibility(RecyclerView.VISIBLE);
                llCurrent.setVisibility(LinearLayout.GONE);
                // models is the list the old homeAdapter still holds, so it is emptied and the old
                // adapter notified before the refill to keep its count in step.
                models.clear();
                if (homeAdapter != null) {
                    homeAdapter.notifyDataSetChanged();
                }
                List<SystemModel> systemModels = systemModelDao.queryForsub(systemBean.getSn(), "Security", curClasses.getSubpageid());
                if (systemModels != null && systemModels.size() > 0) {
                    for (SystemModel systemModel : systemModels) {
                        // Only "digitals" and "analogs" entries are shown; a null category throws
                        // here.
                        if (systemModel.getCategory().equals("digitals") || systemModel.getCategory().equals("analogs")) {
                            models.add(systemModel);
                        }
                    }
                }
                homeAdapter = new HomeAdapter(R.layout.item_mysecurity, models, this, isShow,funAlpha);
                rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.MATCH_PARENT);
                layoutParam.leftMargin = CommonUtils.dip2px(this, 20);
                layoutParam.rightMargin = CommonUtils.dip2px(this, 20);
                rvCurrent.setLayoutParams(layoutParam);
                rvCurrent.setAdapter(homeAdapter);
                // The cast assumes the RecyclerView still uses its default animator. Turning off
                // change animations stops a rebound item from cross-fading on every update.
                DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) rvCurrent.getItemAnimator();
                defaultItemAnimator.setSupportsChangeAnimations(false);
                homeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Taps only act in zone edit mode, where they open the rename dialog.
                        if (isZoneEdit) {
                            showSetNameDialog(models.get(position));
                        }
                    }
                });
                break;
            case "Custom":
                showZoneCustomView(curClasses);
                break;
            default:
                if (itemsBeanList != null) {
                    rvCurrent.setVisibility(RecyclerView.VISIBLE);
                    llCurrent.setVisibility(LinearLayout.GONE);
                    List<ItemsBean> itemsBeans;
                    // The classesid "3" lists get special handling: with sequence 2 they come from
                    // a different query, and with sequence 1 they are sorted. Any other sequence
                    // uses the plain query unsorted.
                    if (sequence == 2 && curClasses.getClassesid().equals("3")) {
                        itemsBeans = itemsBeanDao.queryForclassesidBy(systemBean.getSn(), curClasses.getSubpageid());
                    } else {
                        itemsBeans = itemsBeanDao.queryForclassesid(systemBean.getSn(), curClasses.getSubpageid());
                    }
                    // The list is emptied even when the query returns null, so a null result shows
                    // an empty list.
                    itemsBeanList.clear();
                    if (itemsBeans != null) {
                        if (sequence == 1 && curClasses.getClassesid().equals("3")) {
                            List<ItemsBean> itemsBeans2 = OrderStringUtils.listItemSort(itemsBeans);
                            itemsBeanList.addAll(itemsBeans2);
                        } else {
                            itemsBeanList.addAll(itemsBeans);
                        }
                    }
                    // A single item is opened directly instead of being listed
                    if (itemsBeanList.size() == 1 && isEnter) {
                        // This returns before any adapter or listener is set, so rvCurrent keeps
                        // its previous adapter while hidden.
                        rvCurrent.setVisibility(RecyclerView.GONE);
                        curItems = itemsBeanList.get(0);
                        endSubpage = curItems.getSubpageid();
                        showItemModel(curItems, false);
                        return;
                    }
                    // Class "3" uses the thermostat row layout with 20dp margins; all others use
                    // the sub layout with 25dp margins.
                    if (curClasses.getClassesid().equals("3")) {
                        itemAdapter = new ItemAdapter(R.layout.item_thermostat, itemsBeanList, this,systemBean,false);
                        // Landscape shows two columns; portrait shows a single list.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
                        } else {
                            rvCurrent.setLayoutManager(new CustomLinearLayoutManager(this));
                        }
                        LinearLayout.LayoutParams thermParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout
                                        .LayoutParams.MATCH_PARENT);
                        thermParam.leftMargin = CommonUtils.dip2px(this, 20);
                        thermParam.rightMargin = CommonUtils.dip2px(this, 20);
                        rvCurrent.setLayoutParams(thermParam);
                    } else {
                        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout
                                        .LayoutParams.MATCH_PARENT);
                        otherParams.leftMargin = CommonUtils.dip2px(this, 25);
                        otherParams.rightMargin = CommonUtils.dip2px(this, 25);
                        rvCurrent.setLayoutParams(otherParams);
                        itemAdapter = new ItemAdapter(R.layout.item_sub, itemsBeanList, this,systemBean,false);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
                        } else {
                            rvCurrent.setLayoutManager(new CustomLinearLayoutManager(this));
                        }
                    }
                    DefaultItemAnimator defaultAnimator = (DefaultItemAnimator) rvCurrent.getItemAnimator();
                    defaultAnimator.setSupportsChangeAnimations(false);
                    rvCurrent.setAdapter(itemAdapter);
                    setItemsBeanClickListener(rvCurrent, itemAdapter, itemsBeanList);
                }
                break;
        }
    }

    /**
     * Wires row taps and thermostat switch taps for an item list; itemsBeans must be the same list
     * the adapter shows, since positions index into it.
     */
    private void setItemsBeanClickListener(RecyclerView recyclerView, BaseQuickAdapter adapter, List<ItemsBean> itemsBeans) {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click count is raised and saved before navigating, so it is stored even if
                // the following calls throw.
                itemsBeans.get(position).setClick(itemsBeans.get(position).getClick() + 1);
                itemsBeanDao.update(itemsBeans.get(position));
                // Class "3" rows load the digital and analog values of the tapped item and then
                // open the name dialog instead of the item view.
                if (guidefromclassesid.equals("3")) {
                    curItems = itemsBeans.get(position);
                    endSubpage = curItems.getSubpageid();
                    therSubId = curItems.getSubpageid();
                    isHomeDevice = true;
                    getDigitalsData();
                    getAnalogsData(curItems);
                    showSetTemName(setTemName);
                } else {
                    // Zone pages keep the tapped item in curItems; otherwise it goes to itemsBean
                    // and the item is marked as a home device.
                    if (isZonePage) {
                        curItems = itemsBeans.get(position);
                        endSubpage = curItems.getSubpageid();
                        showItemModel(curItems, true);
                    } else {
                        itemsBean = itemsBeans.get(position);
                        endSubpage = itemsBean.getSubpageid();
                        isHomeDevice = true;
                        showItemModel(itemsBean, true);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When the tapped view is the switch itself, findViewById returns that view; when
                // it is the row, it finds the switch inside it.
                SwitchButton sb_thermostat = view.findViewById(R.id.sb_thermostat);
                if (view.getId() == R.id.sb_thermostat || view.getId() == R.id.ll_thermostat) {
                    ItemsBean itemsBean = itemsBeans.get(position);
                    List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(),
                            "digitals");
                    if (systemModels != null) {
                        // First digital closes, second opens
                        SystemModel close = systemModels.get(0);
                        // The query must return at least two digitals, or get(1) throws
                        // IndexOutOfBoundsException; a non-null empty list is not guarded.
                        SystemModel open = systemModels.get(1);
                        // The switch is set locally right after the command is sent, without
                        // waiting for any reply.
                        if (open.getValue() == 31) {
                            int sid = ControlWithUdp.getSid(close, controllersBeans);
                            controlSwitch(sid, close);
                            sb_thermostat.setChecked(true);
                        } else {
                            int sid = ControlWithUdp.getSid(open, controllersBeans);
                            controlSwitch(sid, open);
                            sb_thermostat.setChecked(false);
                        }
                    }
                }
            }
        });
        // Child click events reach the listener above only for ids registered here.
        adapter.addChildClickViewIds(R.id.ll_thermostat);
        adapter.addChildClickViewIds(R.id.sb_thermostat);
    }

    /**
     * Like setItemsBeanClickListener, but row taps open the device panel and do not touch click
     * counts.
     */
    private void setItemsClickListener(RecyclerView recyclerView, BaseQuickAdapter adapter, List<ItemsBean> itemsBeans) {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isShushi = true;
                // On zone pages endSubpage is left unchanged here.
                if (isZonePage) {
                    curItems = itemsBeans.get(position);
                    showItemModel(curItems, false);
                } else {
                    itemsBean = itemsBeans.get(position);
                    endSubpage = itemsBean.getSubpageid();
                    DeviceModelView(itemsBean);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchButton sb_thermostat = view.findViewById(R.id.sb_thermostat);
                if (view.getId() == R.id.sb_thermostat || view.getId() == R.id.ll_thermostat) {
                    ItemsBean itemsBean = itemsBeans.get(position);
                    List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), itemsBean.getModels(), itemsBean.getSubpageid(),
                            "digitals");
                    if (systemModels != null) {
                        SystemModel close = systemModels.get(0);
                        SystemModel open = systemModels.get(1);
                        if (open.getValue() == 31) {
                            int sid = ControlWithUdp.getSid(close, controllersBeans);
                            controlSwitch(sid, close);
                            sb_thermostat.setChecked(true);
                        } else {
                            int sid = ControlWithUdp.getSid(open, controllersBeans);
                            controlSwitch(sid, open);
                            sb_thermostat.setChecked(false);
                        }
                    }
                }
            }
        });
        adapter.addChildClickViewIds(R.id.ll_thermostat);
        adapter.addChildClickViewIds(R.id.sb_thermostat);
    }

    /**
     * Shows the panel for a Thermostat, Hvac or FreshAir item inside flModel. Any other model
     * leaves flModel visible with every panel hidden. A null model throws, because the switch is
     * on a String.
     */
    private void DeviceModelView(ItemsBean itemsBean) {
        hideAllModelView();
        lldecive.setVisibility(View.GONE);
        llHomeLight.setVisibility(View.GONE);
        flModel.setVisibility(View.VISIBLE);
        String model = itemsBean.getModels();
        switch (model) {
            case "Thermostat":
                rlHvac.setVisibility(View.GONE);
                rlFreshAir.setVisibility(View.GONE);
                showThermostatModel(itemsBean);
                break;
            case "Hvac":
                rlThermostat.setVisibility(View.GONE);
                rlFreshAir.setVisibility(View.GONE);
                showHvacModel(itemsBean);
                break;
            case "FreshAir":
                rlThermostat.setVisibility(View.GONE);
                rlHvac.setVisibility(View.GONE);
                showAirModel(itemsBean);
                break;

            default:
                break;
        }
    }

    /**
     * Both senders need serversBeans to be non-null with at least one entry; only the first
     * server's ip is used. They differ only in the code string passed.
     */
    private void controlSwitch(int sid, SystemModel systemModel) {
        ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, sid, systemModel, serversBeans.get(0).getIp(), "31", false,
                App.getInstance().back);
    }

    private void controlCcv(int sid, SystemModel systemModel) {
        ControlWithUdp.sendUdpBag(MainActivity.this, systemBean, controllersBeans, sid, systemModel, serversBeans.get(0).getIp(), "11", false,
                App.getInstance().back);
    }

    /**
     * flModel, lldecive and llHomeLight are not touched here, so callers set those themselves.
     */
    private void hideAllModelView() {
        llOtherApp.setVisibility(View.GONE);
        rlMediaservice.setVisibility(View.GONE);
        rlThermostat.setVisibility(View.GONE);
        rlPosterservice.setVisibility(View.GONE);
        rlSecuritysystem.setVisibility(View.GONE);
        rlPlayer.setVisibility(View.GONE);
        rlCustom.setVisibility(View.GONE);
        vpCustom.setVisibility(View.GONE);
        tabCustom.setVisibility(View.GONE);
        rlHvac.setVisibility(View.GONE);
        rlFreshAir.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
    }
}
