package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.SceneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.PosterOneFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.iv_most_set)
    TextView ivMostSet;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.rl_current)
    RelativeLayout rl_current;
    @BindView(R.id.rv_current)
    RecyclerView rvCurrent;
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    @BindView(R.id.ll_other_app)
    LinearLayout llOtherApp;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.iv_poster)
    ImageView ivposter;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.tv_ico_change)
    TextView tvIcoChange;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_create)
    ImageView ivCreate;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.ll_decive)
    LinearLayout lldecive;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.rl_sunny)
    RelativeLayout rlSunny;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.wb_rain)
    WeatherBg wbRain;
    @BindView(R.id.wb_snow)
    WeatherBg wbSnow;
    @BindView(R.id.wb_thunder)
    WeatherBg wbThunder;
    @BindView(R.id.rl_posterinter)
    RelativeLayout rlPosterinter;
    @BindView(R.id.rl_posterdata)
    RelativeLayout rlPosterdata;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    private String guidefromclassesid = "";
    private int targetPos = -1;
    private ZonesBean zonesBean;
    private ClassesBean curClasses;
    private HomeAdapter homeAdapter;
    public SystemBean systemBean;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private String endSubpage = "";
    private boolean isShushi = false;
    private boolean isSwitch = false;
    public boolean isZoneEdit = false;
    public boolean isPlayerEdit = false;
    private boolean isHomePage = false;
    private boolean isZonePage = false;
    private boolean isHomeDevice = false;
    private boolean isCustomPage = false;//自定义界面
    private boolean isLinkagePage = false;//联动
    private boolean isUpdateLogic = false;
    private boolean isPushLinkage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private int linkagePage = 0;
    private int presskey = -1;
    public PosterOneFragment posterOneFragment;
    public List<DeviceBean> enableBeans = new LinkedList<>();
    private String quickId = "";
    private boolean isWeather = false;
    private int customPress = 0;
    private boolean isMusicOpen = false;


    /**
     * Back button handler. It steps back one level, chosen from the page flags. A pending debug
     * return is checked first, then the isShushi shortcut, then the zone, custom and linkage
     * levels, in that order.
     */
    @OnClick(R.id.iv_back)
    public void setIvBack() {
        Intent intent = getIntent();
        if (intent != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("isFromDebug", MODE_PRIVATE);
            boolean isFromAbout = sharedPreferences.getBoolean("isFromAbout", false);
            if (isFromAbout) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // clear() removes every key in the "isFromDebug" preferences, not just
                // isFromAbout, so the debug return fires at most once per time the flag is set.
                editor.clear();
                editor.commit();
                // A missing "frclassid" extra reads as 0, which never triggers the debug return.
                int isFromDebug = intent.getIntExtra("frclassid", 0);
                // Came from the debug page: reset to the home view and return to debugging
                if (isFromDebug > 0 && (guidefromclassesid.equals("11") || guidefromclassesid.equals("12")
                        || guidefromclassesid.equals("3") || guidefromclassesid.equals("1000")
                        || guidefromclassesid.equals("1100") || guidefromclassesid.equals("11000")
                        || guidefromclassesid.equals("1200") || guidefromclassesid.equals("1400")
                        || guidefromclassesid.equals("1500"))) {
                    isSwitch = false;
                    isMusicOpen = false;
                    targetPos = -1;
                    ivMostSet.setVisibility(View.GONE);
                    tvPlayer.setVisibility(View.GONE);
                    llOtherApp.setVisibility(View.GONE);
                    App.getInstance().setmSubpageid("");
                    customPage = 0;
                    llCurrent.setVisibility(View.GONE);
                    MySPUtils.setParam(this, "endSubpage", "");
                    endSubpage = "";
                    ivHome.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    tvSystemName.setVisibility(View.GONE);
                    ivAbout.setVisibility(View.VISIBLE);
                    ivZone.setVisibility(View.GONE);
                    llZone.setVisibility(View.GONE);
                    ivSetzone.setVisibility(View.GONE);
                    llCustom.setVisibility(View.GONE);
                    iv_create_add.setVisibility(View.GONE);
                    ll_linkage.setVisibility(View.GONE);
                    iv_create_add.setVisibility(View.GONE);
                    vpHome.setVisibility(View.VISIBLE);
                    llModel.setVisibility(View.GONE);
                    rvHome.setVisibility(View.VISIBLE);
                    flModel.setVisibility(View.GONE);
                    lldecive.setVisibility(View.GONE);
                    llHomeLight.setVisibility(View.GONE);
                    llWeather.setVisibility(View.GONE);
                    rlSunny.setVisibility(View.INVISIBLE);
                    rlCloud.setVisibility(View.INVISIBLE);
                    wbRain.setVisibility(View.GONE);
                    wbSnow.setVisibility(View.GONE);
                    wbThunder.setVisibility(View.GONE);
                    tvSystemName.setText(systemBean.getName());
                    llModelview.setVisibility(View.GONE);
                    ivCreate.setVisibility(View.GONE);
                    isZonePage = false;
                    isCustomPage = false;
                    isLinkagePage = false;
                    isWeather = false;
                    subPage = 0;
                    // After resetting to the home layout, the debug screen is reopened for the
                    // current systemBean. The return skips the normal back navigation below.
                    Intent actiityintent = new Intent(this, CommonPresentDebugActivity.class);
                    actiityintent.putExtra("bean", systemBean);
                    startActivity(actiityintent);
                    overridePendingTransition(0, 0);
                    return;
                }
            }
        }
        // From here on, guidefromclassesid is "0", so setTvCurrent applies its custom margins
        // again.
        guidefromclassesid = "0";
        isSwitch = false;
        isMusicOpen = false;
        targetPos = -1;
        ivMostSet.setVisibility(View.GONE);
        tvPlayer.setVisibility(View.GONE);
        llOtherApp.setVisibility(View.GONE);
        App.getInstance().setmSubpageid("");
        // Leaving zone edit mode also drops the selected devices and the press state, so the next
        // edit starts empty.
        if (isZoneEdit) {
            isZoneEdit = false;
            ivSetzone.setTextColor(getColor(R.color.white));
            ivSetzone.setText(getString(R.string.edit));
            tvIcoChange.setTextColor(getColor(R.color.white));
            enableBeans.clear();
            customPress = 0;
            presskey = -1;
        }
        if (isPlayerEdit) {
            isPlayerEdit = false;
            tvPlayer.setTextColor(getColor(R.color.white));
        }
        if (isHomePage) {
            isHomePage = false;
        }
        // A pending push or update shows the logic dialog here. Clearing isPushLinkage and
        // isUpdateLogic keeps the branches below from showing it a second time on the same press.
        if (App.getInstance().isPush || App.getInstance().isUpdata) {
            showUpdateLogicDialog();
            App.getInstance().setPush(false);
            isPushLinkage = false;
            isUpdateLogic = false;
        }
        // This branch returns to home and ends the handler. A pending quickId becomes both s and
        // endSubpage and is cleared, so the jump posted 200 ms later runs only once.
        if (isShushi) {
            isShushi = false;
            showHomePageView();
            if (!TextUtils.isEmpty(quickId)) {
                String s = endSubpage = quickId;
                quickId = "";
                if (!s.equals("")) {
                    try {
                        jumpHandler.sendEmptyMessageDelayed(0, 200L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("", e.toString());
                    }
                }
            }
            return;
        }
        // A zone page takes precedence over custom, and custom over linkage. Outside all three,
        // subPage 2 goes back to the sub page or home light, and subPage 1 goes home.
        if (!isZonePage) {
            if (!isCustomPage) {
                if (!isLinkagePage) {
                    if (subPage == 2) {
                        if (isHomeDevice) {
                            setHomeLight();
                        } else {
                            showSubPageView(false);
                        }
                    } else if (subPage == 1) {
                        showHomePageView();
                        subPage = 0;
                        if (isUpdateLogic) {
                            showUpdateLogicDialog();
                        }
                    }
                } else {
                    // Only linkagePage 0 leads home. Any other value leaves the view as it is.
                    if (linkagePage != 1 && linkagePage == 0) {
                        showHomePageView();
                        if (isPushLinkage) {
                            showUpdateLogicDialog();
                        }
                    }
                }
            } else {
                // customPage 1 stays on the custom view and 0 goes home. Other values change
                // nothing.
                if (customPage == 1) {
                    showCustomPageView();
                } else if (customPage == 0) {
                    showHomePageView();
                }
            }
        } else if (!isCustomPage) {
            // Inside a zone, an open linkage view is closed first, then zonePage decides the
            // target. 0 is home, 1 the zone list, 2 the zone data, 3 the model view, and 4 the
            // poster detail.
            if (isLinkagePage) {
                ll_linkage.setVisibility(View.GONE);
                linkagePage = 0;
                isLinkagePage = false;
            }
            if (zonePage == 0) {
                showHomePageView();
            } else if (zonePage == 1) {
                showZoneList(false);
            } else if (zonePage == 2) {
                showZoneData(zonesBean, false);
                if (isUpdateLogic) {
                    showUpdateLogicDialog();
                }
            } else if (zonePage == 3) {
                ivposter.setVisibility(View.GONE);
                showModelView(curClasses, false);
            } else if (zonePage == 4) {
                // Level 4 is the poster detail opened by setIvPoster. Going back drops to level 3
                // and reverses the visibility changes setIvPoster made.
                zonePage = 3;
                rlPosterinter.setVisibility(View.VISIBLE);
                rlPosterdata.setVisibility(View.GONE);
                ivRefresh.setVisibility(View.GONE);
                ivposter.setVisibility(View.VISIBLE);
                posterOneFragment.setUserVisibleHint(false);
            }
        } else {
            if (customPage == 1) {
                showCustomPageView();
            } else if (customPage == 0) {
                showZoneData(zonesBean, false);
            }
        }
    }

    /**
     * Clears the remembered sub page in memory and in preferences before leaving. Only link_mode
     * "offline" opens MySystemActivity; any other value, including an unset "", opens
     * SystemSetActivity.
     */
    @OnClick(R.id.iv_about)
    public void setIvAbout() {
        endSubpage = "";
        MySPUtils.setParam(this, "endSubpage", "");
        String link_mode = (String) MySPUtils.getParam(this, "link_mode", "");
        if (link_mode.equals("offline")) {
            Intent intent = new Intent(this, MySystemActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SystemSetActivity.class);
            intent.putExtra("back", "main");
            startActivity(intent);
        }

    }

    @OnClick(2131362860)
    public void setIvZone() {
        setHomeZoneData(false);
    }

    @OnLongClick(R.id.tv_player)
    public void setLongTvPlayer() {
        showUpdateInfrared();
    }

    /**
     * Toggles player edit mode. Red text marks edit mode as on, white as off.
     */
    @OnClick(R.id.tv_player)
    public void setTvPlayer() {
        if (isPlayerEdit) {
            tvPlayer.setTextColor(getColor(R.color.white));
            isPlayerEdit = false;
        } else {
            tvPlayer.setTextColor(getColor(R.color.dali_red));
            isPlayerEdit = true;
        }
    }

    /**
     * Sets zonePage to 4 so the back handler returns from the poster detail to the poster intro.
     */
    @OnClick(R.id.iv_poster)
    public void setIvPoster() {
        zonePage = 4;
        ivRefresh.setVisibility(View.VISIBLE);
        ivposter.setVisibility(View.GONE);
        rlPosterinter.setVisibility(View.GONE);
        rlPosterdata.setVisibility(View.VISIBLE);
        posterOneFragment.ll_posterinfo.setVisibility(View.GONE);
        posterOneFragment.alL_list.setVisibility(View.VISIBLE);
        posterOneFragment.setUserVisibleHint(true);
    }

    /**
     * Shows scene tab 1, the "diys" scenes of the current zone. The selected tab gets white 16sp
     * text and the others 14sp.
     */
    @OnClick(R.id.tv_current)
    public void setTvCurrent() {
        scenePage = 1;
        tvCurrent.setTextColor(getColor(R.color.white));
        tvCurrent.setTextSize(16);
        tvSystem.setTextColor(getColor(R.color.sb_line));
        tvSystem.setTextSize(14);
        tvAuto.setTextColor(getColor(R.color.sb_line));
        tvAuto.setTextSize(14);
        // Margins are skipped when guidefromclassesid is "1100" or "11000".
        if (!guidefromclassesid.equals("1100") && !guidefromclassesid.equals("11000")) {
            // The height of 100 is in pixels, while the margins are converted from dp.
            LinearLayout.LayoutParams rllayoutParams = new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.MATCH_PARENT, 100);
            rllayoutParams.leftMargin = CommonUtils.dip2px(this, 25);
            rllayoutParams.rightMargin = CommonUtils.dip2px(this, 25);
            rllayoutParams.topMargin = CommonUtils.dip2px(this, 10);
            rl_current.setLayoutParams(rllayoutParams);
        }
        // Without a zone the list stays empty, so the tab shows no scenes.
        List<SystemModel> list = new LinkedList<>();
        if (zonesBean != null) {
            list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
        }

        // scenes is shared by both tabs and is refilled in place. A null or empty query leaves it
        // empty.
        scenes.clear();
        if (list != null && list.size() > 0) {
            // Custom scenes are sorted by OrderStringUtils before display.
            list = OrderStringUtils.listSort(list);
            scenes.addAll(list);
        }
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        homeAdapter = new HomeAdapter(R.layout.item_scene_bg, scenes, this, false, funAlpha);
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.MATCH_PARENT, (int) LinearLayout.LayoutParams.MATCH_PARENT);
        otherParams.leftMargin = CommonUtils.dip2px(this, 20);
        otherParams.rightMargin = CommonUtils.dip2px(this, 20);
        rvCurrent.setLayoutParams(otherParams);
        // The grid span comes from App's arrange1 setting.
        rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, App.getInstance().arrange1));
        rvCurrent.setAdapter(homeAdapter);
        sceneControl(scenes, rvCurrent, homeAdapter, false);
        // Paging is set up only for this tab; setTvSystem does not call setPage.
        setPage(scenes, true);
        setCheck(scenes, homeAdapter);
    }

    /**
     * Shows scene tab 2, the "systems" scenes of the current zone. Highlighting matches
     * setTvCurrent with the roles swapped.
     */
    @OnClick(R.id.tv_system)
    public void setTvSystem() {
        scenePage = 2;
        tvCurrent.setTextColor(getResources().getColor(R.color.sb_line));
        tvCurrent.setTextSize(14);
        tvSystem.setTextColor(getResources().getColor(R.color.white));
        tvSystem.setTextSize(16);
        tvAuto.setTextColor(getResources().getColor(R.color.sb_line));
        tvAuto.setTextSize(14);
        List<SystemModel> list = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "systems", zonesBean.getZoneid());

        scenes.clear();
        // System scenes are kept in query order and are not sorted like the custom tab.
        if (list != null) {
            scenes.addAll(list);
        }
        if (sceneAdapter != null) {
            sceneAdapter.notifyDataSetChanged();
        }
        sceneAdapter = new SceneAdapter(R.layout.item_other_scene, scenes, this);
        // Landscape shows a two-column grid. Portrait shows a single list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rvCurrent.setLayoutManager(new CustomGridLayoutManager(this, 2));
        } else {
            rvCurrent.setLayoutManager(new CustomLinearLayoutManager(this));
        }
        rvCurrent.setAdapter(sceneAdapter);
        sceneControl(scenes, rvCurrent, sceneAdapter, false);
        setCheck(scenes, sceneAdapter);
    }

}
