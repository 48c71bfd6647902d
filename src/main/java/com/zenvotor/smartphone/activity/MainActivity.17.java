package com.zenvotor.smartphone.activity;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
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
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.NoScrollViewPager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.ll_decive)
    LinearLayout lldecive;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_light_blind)
    RecyclerView rvLightBlind;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.rv_current)
    RecyclerView rvCurrent;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.vp_linkage)
    NoScrollViewPager vp_linkage;
    @BindView(R.id.tab_linkage)
    SlidingTabLayout tab_linkage;
    private String backSub;
    public SystemBean systemBean;
    private RadioAdapter homeLightAdapter;
    public static boolean isLang = false;
    private String guidefromclassesid = "";
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ClassesBean classesBean;
    private ZonesBean zonesBean;
    private String endSubpage = "";
    private List<ZonesBean> zonesBeans = new ArrayList<>();
    private boolean isSwitch = false;
    private int scenePage = 1;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private boolean isLinkagePage = false;
    private boolean isPushLinkage = false;
    private List<ServersBean> serversBeans;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;
    private int linkagePage = 0;
    private String dataSn = "";
    public RxPermissions rxPermissions = new RxPermissions(this);
    private LinkageTimerFragment linkageTimerFragment = null;
    private LinkageRealTimeFragment linkageRealTimeFragment = null;
    private boolean isMusicOpen = false;

    /**
     * Hides every module, then shows the view for bean's model inside flModel. Unless the model is
     * Streaming or SIP, it also slides out the page we came from and moves that page's counter one
     * level deeper. Title and model dispatch follow.
     */
    private void showItemModel(ItemsBean bean, boolean isSubpage) {
        //第一步让所有模块隐藏
        hideAllModelView();
        isMusicOpen = false;
        lldecive.setVisibility(View.GONE);
        llHomeLight.setVisibility(View.GONE);
        flModel.setVisibility(View.VISIBLE);

        // While isSwitch is set, backSub keeps the subpage id from the first entry instead of
        // following each switched item.
        if (!isSwitch) {
            backSub = bean.getSubpageid();
        }
        showViewGrade(bean.getModels());
        // Streaming and SIP skip the home-picture reset, the slide animation and the page-counter
        // updates.
        if (bean.getModels().equals("Streaming") || bean.getModels().equals("SIP")) {
        } else {
            loadHomePic(false, "");
            // The container to slide out depends on the current page. In a zone, zonePage 1 means
            // the current-zone list and 2 means the model view. Any other zonePage value animates
            // nothing.
            if (isZonePage) {
                if (zonePage == 1) {
                    setModelViewAnim(llCurrentZone, flModel, isSubpage);
                } else if (zonePage == 2) {
                    setModelViewAnim(llModelview, flModel, isSubpage);
                }
            } else if (isCustomPage) {
                setModelViewAnim(llCustom, flModel, isSubpage);
            } else {
                setModelViewAnim(llModel, flModel, isSubpage);
            }

            // These values record that a device view now sits on top: zonePage 3 in a zone,
            // subPage 2 on the class page, customPage 1 on the custom page.
            if (isCustomPage == false) {
                if (isZonePage) {
                    zonePage = 3;
                    llModelview.setVisibility(View.GONE);
                } else {
                    subPage = 2;
                    llModelview.setVisibility(View.GONE);
                    llModel.setVisibility(View.GONE);
                }
            } else {
                customPage = 1;
                llModelview.setVisibility(View.GONE);
                llCustom.setVisibility(View.GONE);
            }
        }

        // linkSceneWay runs only when the item is opened as a subpage.
        if (isSubpage) linkSceneWay(bean.getSubpageid());
        // Title precedence: a zone shows the item name, the custom page shows a fixed string, and
        // otherwise the class name is used if a class is set. Some cases below overwrite it again.
        if (isZonePage) {
            tvSystemName.setText(bean.getName());
        } else if (isCustomPage) {
            tvSystemName.setText(getString(R.string.equipment_kez));
        } else {
            if (classesBean != null) tvSystemName.setText(setSubName(classesBean.getClassesid()));
        }

        //根据model判断要显示的view
        switch (bean.getModels()) {
            case "Thermostat":
                loadHomePic(false, "");
                showThermostatModel(bean);
                break;
            case "MediaService":
                tvSystemName.setText(bean.getName());
                // When dataSn holds the literal "dataSn", MediaService, PosterService, Player and
                // Streaming play a bundled video in DemoPlayActivity instead of opening their live
                // view. For MediaService and Player, isLang picks between two videos. The
                // android.resource URI names each video by its numeric resource id.
                if (dataSn.equals("dataSn")) {
                    startActivity(new Intent(this, DemoPlayActivity.class).putExtra("videoUrl", isLang ? ("android.resource://" + getPackageName() + "/2131886090") : ("android.resource://" + getPackageName() + "/2131886089")));
                } else showMusicModel(bean);

                break;
            case "PosterService":
                if (dataSn.equals("dataSn")) {
                    startActivity(new Intent(this, DemoPlayActivity.class).putExtra("videoUrl", "android.resource://" + getPackageName() + "/2131886091"));
                } else {
                    endSubpage = "";
                    showPosterServiceModel(bean);
                }
                break;
            case "SecuritySystem":
                tvSystemName.setText(bean.getName());
                showSecuritySystemModel(bean);
                break;
            case "Player":
                if (dataSn.equals("dataSn")) {
                    startActivity(new Intent(this, DemoPlayActivity.class).putExtra("videoUrl", isLang ? ("android.resource://" + getPackageName() + "/2131886092") : ("android.resource://" + getPackageName() + "/2131886091")));
                } else showPlayerModel(bean);
                break;
            case "DIY":
            // "DIY" and "Dyanmic" must match the stored model names exactly as written. Both open
            // the custom view.
            case "Dyanmic":
                //调光调色
                showCustomModel(bean);
                break;
            case "Streaming":
                if (dataSn.equals("dataSn")) {
                    startActivity(new Intent(this, DemoPlayActivity.class).putExtra("videoUrl", "android.resource://" + getPackageName() + "/2131886094"));
                } else {
                    showStreamingModel(bean);
                }
                break;
            case "Hvac":
                showHvacModel(bean);
                break;
            case "FreshAir":
                showAirModel(bean);
                break;
            case "SIP":
                // This local shadows the rxPermissions field. The call goes ahead only when both
                // RECORD_AUDIO and CAMERA are granted.
                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                //请求录音权限
                if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    // The SIP row is looked up by system sn, "SIP", the subpage id and "property".
                    // Only a null result skips the call. The first row supplies sip_ip, ports and
                    // type, and its note is passed as dali_ro. intoCall is reset to 0 before the
                    // call activity starts.
                    List<SystemModel> vsideolist = systemModelDao.queryForcat(systemBean.getSn(), "SIP", bean.getSubpageid(), "property");
                    if (vsideolist != null) {
                        endSubpage = "";
                        Intent intent = new Intent(this, VideoCallActivity.class);
                        intent.putExtra("sip_ip", vsideolist.get(0).getSip_ip());
                        intent.putExtra("dali_ro", vsideolist.get(0).getNote());
                        intent.putExtra("ports", vsideolist.get(0).getPorts());
                        intent.putExtra("type", vsideolist.get(0).getType());
                        App.getInstance().intoCall = 0;
                        startActivity(intent);
                    }
                } else {
                    // The tips popup explains the request while the system dialog is open. The
                    // callback dismisses it whatever the result.
                    TipsDialog.showPermissionList(MainActivity.this, getString(R.string.storage_vido));

                    // With several permissions, RxPermissions emits a single true only when all of
                    // them are granted. Otherwise a toast is shown and no call is made.
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(aBoolean -> {
                        if (TipsDialog.popupWindow != null && TipsDialog.popupWindow.isShowing()) {
                            TipsDialog.popupWindow.dismiss();
                        }
                        if (aBoolean) {
                            List<SystemModel> vsideolist = systemModelDao.queryForcat(systemBean.getSn(), "SIP", bean.getSubpageid(), "property");
                            if (vsideolist != null) {
                                endSubpage = "";
                                Intent intent = new Intent(this, VideoCallActivity.class);
                                intent.putExtra("sip_ip", vsideolist.get(0).getSip_ip());
                                intent.putExtra("dali_ro", vsideolist.get(0).getNote());
                                intent.putExtra("ports", vsideolist.get(0).getPorts());
                                intent.putExtra("type", vsideolist.get(0).getType());
                                App.getInstance().intoCall = 0;
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(this, "没有开启音视频权限", Toast.LENGTH_SHORT).show();
                        }
                    });


                }


                break;
        }
    }

    /**
     * 显示联动首页view
     */
    private void showLinkageHomeView() {
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.VISIBLE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.features_dings));

        loadHomePic(false, "");
        setModelViewAnim(vpHome, ll_linkage, true);
        iv_create_add.setVisibility(View.VISIBLE);
        isLinkagePage = true;
        isZonePage = false;
        linkagePage = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("zid", "0");
        bundle.putString("ip", serversBeans.get(0).getIp());
        // The two fragments are always created together and set up only once. Later visits pass
        // the new bundle through reloadList instead of arguments. Tab styling is applied only
        // here, so whichever of this method or showLinkageZoomView runs first decides it.
        if (linkageTimerFragment == null || linkageRealTimeFragment == null) {
            linkageTimerFragment = new LinkageTimerFragment();
            linkageRealTimeFragment = new LinkageRealTimeFragment();
            linkageTimerFragment.setArguments(bundle);
            linkageRealTimeFragment.setArguments(bundle);
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(linkageTimerFragment);
            fragments.add(linkageRealTimeFragment);
            String[] titles = new String[2];
            titles[0] = getString(R.string.linkage_d);
            titles[1] = getString(R.string.linkage_s);
            tab_linkage.setIndicatorColor(getResources().getColor(R.color.transparent));
            tab_linkage.setIndicatorHeight(10);
            tab_linkage.setTabSpaceEqual(true);
            tab_linkage.setIndicatorGravity(Gravity.TOP);
            tab_linkage.setTextSelectColor(getResources().getColor(R.color.colorAccent));
            tab_linkage.setTextUnselectColor(getResources().getColor(R.color.white));
            tab_linkage.setTabPadding(20);
            tab_linkage.setViewPager(vp_linkage, titles, this, fragments);
            // Swiping is disabled, so pages change only by tapping a tab.
            vp_linkage.setPagerEnabled(false);
        } else {
            linkageTimerFragment.reloadList(bundle);
            linkageRealTimeFragment.reloadList(bundle);
        }
        // The tab strip is 60 px tall. Its top margin is 60dp when the zone selector row is shown
        // above it, and 20dp otherwise.
        LinearLayout.LayoutParams pamras = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60);
        pamras.gravity = Gravity.CENTER_HORIZONTAL;
        // When guidefromclassesid is "1200", both fragments switch to debug type and a horizontal
        // zone selector (rvSort) is built. Zone id "0" is set first as a starting value.
        if (guidefromclassesid.equals("1200")) {
            linkageTimerFragment.setIsFrimDebugType(true);
            linkageRealTimeFragment.setIsFrimDebugType(true);
            linkageTimerFragment.setCurrentzoneid("0");//初始化数据
            linkageRealTimeFragment.setCurrentzoneid("0");//初始化数据
            isPushLinkage = true;
            pamras.topMargin = CommonUtils.dip2px(this, 60);
            llHomeLight.setVisibility(View.VISIBLE);
            rvLightBlind.setVisibility(View.GONE);
            isZonePage = false;
            //初始化灯光开关的zonelist并且选择场景界面的第一个
            List<DeviceBean> zoneBeans = new ArrayList<>();
            // This local list shadows the zonesBeans field, and the click listener below reads
            // this local list.
            List<ZonesBean> zonesBeans = zonesBeanDao.queryForAll();
            // With no zones, no selector is built and both fragments keep zone id "0".
            if (zonesBeans != null && zonesBeans.size() > 0) {
                DeviceBean bean = new DeviceBean();
                bean.setData(getString(R.string.title_qj));
                bean.setNameen(getString(R.string.title_qj));
                // The whole-house entry always sits at position 0 with classid "0", the same id
                // used for system-wide linkage.
                bean.setClassid("0");
                bean.setSelect(true);
                zoneBeans.add(bean);
                for (ZonesBean bean2 : zonesBeans) {
                    DeviceBean bean1 = new DeviceBean();
                    bean1.setData(bean2.getName());
                    bean1.setNameen(bean2.getName());
                    bean1.setClassid(bean2.getZoneid());
                    //判断zonesid下边有没有device存在
                    if (!bean2.isHide()) {
                        List<ClassesBean> ClassesList = classesBeanDao.queryForzoneid(systemBean.getSn(), bean2.getZoneid());
                        if (ClassesList != null) {
                            for (ClassesBean bean3 : ClassesList) {
                                zoneBeans.add(bean1);
                                break;
                            }
                        }
                    }
                }
                homeLightAdapter = new RadioAdapter(R.layout.item_device_list, zoneBeans, this);
                LinearLayoutManager manage = new CustomLinearLayoutManager(this);
                manage.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvSort.setLayoutManager(manage);
                rvSort.setAdapter(homeLightAdapter);
                // Preselects the row whose id matches the current zonesBean. With no match, or no
                // current zone, row 0 and id "0" are used.
                int chageZone = 0;
                String strzoneid = "0";
                if (this.zonesBean != null) {
                    for (DeviceBean aazonesBean : zoneBeans) {
                        if (aazonesBean.getClassid().equals(this.zonesBean.getZoneid())) {
                            chageZone = zoneBeans.indexOf(aazonesBean);
                            strzoneid = aazonesBean.getClassid();
                            break;
                        }
                    }
                }
                linkageTimerFragment.setCurrentzoneid(strzoneid);
                linkageRealTimeFragment.setCurrentzoneid(strzoneid);
                homeLightAdapter.changeItemStatus(chageZone);
                homeLightAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                        homeLightAdapter.changeItemStatus(i);
                        String strzoneid = "0";
                        List<DeviceBean> list = new ArrayList<>();
                        // Position 0 selects the whole house. Any other position i is read as
                        // zonesBeans.get(i - 1), becomes the current zonesBean and resets
                        // scenePage to 1.
                        if (i == 0) {//选中场景
                            isZonePage = false;
                        } else {//选中区域
                            isZonePage = true;
                            scenePage = 1;
                            zonesBean = zonesBeans.get(i - 1);
                            ZonesBean aazonesBean = zonesBeans.get(i - 1);
                            strzoneid = zonesBean.getZoneid();
                        }
                        linkageTimerFragment.setCurrentzoneid(strzoneid);
                        linkageRealTimeFragment.setCurrentzoneid(strzoneid);
                        // Both fragments reload their lists for the newly selected zone.
                        isPushLinkage = true;
                        if (linkageTimerFragment != null) {
                            linkageTimerFragment.resListData();
                        }
                        if (linkageRealTimeFragment != null) {
                            linkageRealTimeFragment.resListData();
                        }
                    }
                });
            }
        } else {
            pamras.topMargin = CommonUtils.dip2px(this, 20);
        }
        tab_linkage.setLayoutParams(pamras);
    }

    /**
     * 显示区域联动view
     */
    private void showLinkageZoomView(ZonesBean zonesBean) {
        rvCurrent.setVisibility(View.GONE);
        llCurrent.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.VISIBLE);
        setModelViewAnim(vpHome, ll_linkage, true);
        iv_create_add.setVisibility(View.VISIBLE);
        isLinkagePage = true;
        isZonePage = true;
        linkagePage = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("controllersBeans", (Serializable) controllersBeans);
        bundle.putSerializable("systemBean", systemBean);
        bundle.putString("zid", zonesBean.getZoneid());
        bundle.putString("ip", serversBeans.get(0).getIp());
        if (linkageTimerFragment == null || linkageRealTimeFragment == null) {
            linkageTimerFragment = new LinkageTimerFragment();
            linkageRealTimeFragment = new LinkageRealTimeFragment();
            linkageTimerFragment.setArguments(bundle);
            linkageRealTimeFragment.setArguments(bundle);
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(linkageTimerFragment);
            fragments.add(linkageRealTimeFragment);
            String[] titles = new String[2];
            titles[0] = getString(R.string.linkage_d);
            titles[1] = getString(R.string.linkage_s);
            tab_linkage.setIndicatorColor(getResources().getColor(R.color.transparent));
            tab_linkage.setIndicatorHeight(CommonUtils.dip2px(this, 10));
            tab_linkage.setTabSpaceEqual(true);
            tab_linkage.setIndicatorGravity(Gravity.TOP);
            tab_linkage.setTextSelectColor(getResources().getColor(R.color.colorAccent));
            tab_linkage.setTextUnselectColor(getResources().getColor(R.color.white));
            tab_linkage.setTabPadding(10);
            tab_linkage.setViewPager(vp_linkage, titles, this, fragments);
            vp_linkage.setPagerEnabled(false);
        } else {
            linkageTimerFragment.reloadList(bundle);
            linkageRealTimeFragment.reloadList(bundle);
        }


    }

}
