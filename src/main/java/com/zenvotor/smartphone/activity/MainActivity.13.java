package com.zenvotor.smartphone.activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.RadioAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.AnimSetUtils;
import com.zenvotor.smartphone.utils.LinkDialogUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.tv_sub_scene)
    TextView tvSubScene;
    @BindView(R.id.rl_sub_scene)
    RelativeLayout rlSubScene;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rv_decive)
    RecyclerView rvdecive;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_create_home)
    ImageView ivCreateHome;

    private HomeAdapter homeAdapter;

    private SubAdapter subAdapter;
    private RadioAdapter radioAdapter;
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private List<SystemModel> scenes = new ArrayList<>();
    private String endSubpage = "";
    private List<ClassesBean> classesBeans = new ArrayList<>();
    private ClassesBean classesBean;
    private ClassesBean curClasses;
    private ItemsBean itemsBean;
    private ItemsBean customItemsBean;
    private ItemsBean curItems;
    private ZonesBean zonesBean;
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    private List<SystemModel> systemModels = new LinkedList<>();

    private boolean isSwitch = false;
    private boolean isZonePage = false;
    private boolean isCustomPage = false;
    private int subPage = 0;
    private int zonePage = 0;
    private int customPage = 0;

    private String dataSn = "";

    private int funAlpha = 0;
    private int pageSwitchAnim;
    public SystemBean systemBean;
    private boolean isLocal;

    private void getHomeScenes() {
        List<SystemModel> item = new LinkedList<>();
        // Without a system there are no scenes and the list stays empty.
        if (systemBean != null) {
            item = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
        }
        // The old adapter is told the list is empty before it is refilled, because the same scenes
        // list is then handed to a new adapter.
        scenes.clear();
        if (null != homeAdapter) {
            homeAdapter.notifyDataSetChanged();
        }

        if (null != item) {
            // Scenes are sorted before they are added, so the adapter sees them in sorted order.
            item = OrderStringUtils.listSort(item);
            scenes.addAll(item);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeAdapter = new HomeAdapter(R.layout.item_home, scenes, MainActivity.this, false, funAlpha);
                RecyclerView.LayoutManager layoutManager = new CustomLinearLayoutManager(MainActivity.this);
                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                rvHome.setLayoutManager(layoutManager);
                rvHome.setAdapter(homeAdapter);
                sceneControl(scenes, rvHome, homeAdapter, false);
                setPage(scenes, false);
            }
        });
    }

    /**
     * The device tabs are always light, curtain, cozy, sensor, each with the same string as data
     * and English name; the list is never cleared, so calling this twice duplicates them.
     */
    private void initData() {
        getHomeScenes();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setData(getResources().getString(R.string.tv_light));
        deviceBean.setNameen(getResources().getString(R.string.tv_light));
        deviceBeans.add(deviceBean);

        deviceBean = new DeviceBean();
        deviceBean.setData(getResources().getString(R.string.tv_curtain));
        deviceBean.setNameen(getString(R.string.tv_curtain));

        deviceBeans.add(deviceBean);

        deviceBean = new DeviceBean();
        deviceBean.setData(getResources().getString(R.string.tv_cozy));
        deviceBean.setNameen(getString(R.string.tv_cozy));

        deviceBeans.add(deviceBean);

        deviceBean = new DeviceBean();
        deviceBean.setData(getResources().getString(R.string.tv_sensor));
        deviceBean.setNameen(getString(R.string.tv_sensor));
        deviceBeans.add(deviceBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                radioAdapter = new RadioAdapter(R.layout.item_device_list, deviceBeans, MainActivity.this);
                LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(MainActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvdecive.setLayoutManager(linearLayoutManager);
                rvdecive.setAdapter(radioAdapter);
                ((DefaultItemAnimator) rvdecive.getItemAnimator()).setSupportsChangeAnimations(false);
                //解决点击刷新Recyclerview数据视闪
                if (!dataSn.equals("dataSn") && !dataSn.equals("testSn")){
                    LinkDialogUtils.showLinkDialog(MainActivity.this,"2","");
                }
                // One try block covers all four steps, so an exception in one skips every later
                // step.
                try {
                    initPosterView();
                    initPlayerView();
                    initCustomView();
                    initBanner(dataSn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // pos indexes classesBeans, so that list must hold the same items in the same
                // order as the adapter.
                classesBean = classesBeans.get(pos);
                endSubpage = classesBean.getSubpageid();
                // The shared list is cleared on every click, including for types that never refill
                // it.
                systemModels.clear();
                List<SystemModel> sysModels = new LinkedList<>();
                switch (classesBean.getModels()) {
                    case "Scene":
                        // Unlike getHomeScenes, these queries assume systemBean is non-null.
                        sysModels = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "globals", "0");
                        break;
                    case "SecuritySystem":
                        sysModels = systemModelDao.queryFormodel(systemBean.getSn(), "SecuritySystem");
                        break;
                    case "Security":
                        showHomeLight(classesBean, true);
                        break;
                    case "Streaming":
                        sysModels = systemModelDao.queryFormodel(systemBean.getSn(), "Streaming");
                        SystemModel systemModel = new SystemModel();
                        systemModel.setModel("Streaming");
                        // A null query result is replaced with an empty list so the Streaming
                        // entry can still be appended.
                        if (sysModels == null) {
                            sysModels = new LinkedList<>();
                        }
                        // The Streaming list always ends with one extra entry whose only field set
                        // is the model, so it is never empty even when the query finds nothing.
                        sysModels.add(systemModel);
                        break;
                    case "Custom":
                        showCustomView();
                        break;
                    case "comfort":
                        showHomeLight(classesBean, true);
                        break;
                    case "Light":
                    case "Blind":
                        showHomeLight(classesBean, true);
                        break;
                    case "Linkage":
                        showLinkageHomeView();
                        break;
                    default:
                        break;
                }
                // Only Scene, SecuritySystem, Streaming and unlisted model types reach here; the
                // excluded types have already switched to their own view in the switch above.
                if (!classesBean.getModels().equals("Custom") && !classesBean.getModels().equals("Linkage") && !classesBean.getModels().equals("Light") && !classesBean.getModels().equals("Blind") && !classesBean.getModels().equals("Security") && !classesBean.getModels().equals("comfort")) {
                    tvSystemName.setText(setSubName(classesBean.getClassesid()));
                    if (sysModels != null) {
                        for (SystemModel systemModel1 : sysModels) {
                            if (!systemModel1.isHide()) {
                                systemModels.add(systemModel1);
                            }
                        }
                        showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, true);
                    }
                }
            }
        });
    }

    /**
     * When isSwitch is set the views change with animation type 0 rather than the configured
     * pageSwitchAnim.
     */
    private void setModelViewAnim(View in, View gone, boolean isAppend) {
        if (isSwitch) {
            AnimSetUtils.setAnimView(MainActivity.this, in, gone, 0, isAppend);
        } else {
            AnimSetUtils.setAnimView(MainActivity.this, in, gone, pageSwitchAnim, isAppend);
        }
    }

    /**
     * The parameter shadows the field, and the field is only cleared here, never set. Restoring a
     * page relies on zonePage 0 to 3, subPage 0 to 2 and customPage 0 to 1; any other value shows
     * nothing after the page swap.
     */
    private void setHomeZoneData(boolean isSwitch) {
        if (!isSwitch) this.isSwitch = false;
        // The call toggles between pages, so isZonePage false means the zone page is shown next.
        if (!isZonePage) {
            showZonePageView();
            if (!isSwitch) {
                showZoneList(true);
            } else {
                // Every saved zone page except the list first reloads the home picture.
                if (zonePage != 0) {
                    loadHomePic(true, null);
                }
                if (zonePage == 0) {
                    showZoneList(true);
                } else if (zonePage == 1) {
                    showZoneData(zonesBean, true);
                } else if (zonePage == 2) {
                    showModelView(curClasses, true);
                } else if (zonePage == 3) {
                    showItemModel(curItems, true);
                }
            }
        } else {
            hideZonePageView();
            if (!isSwitch) {
                showHomePageView();
            } else {
                if (!isCustomPage) {
                    if (subPage == 0) {
                        showHomePageView();
                    } else if (subPage == 1) {
                        showSubPageView(true);
                    } else if (subPage == 2) {
                        showItemModel(itemsBean, true);
                    }
                } else {
                    if (customPage == 0) {
                        showCustomPageView();
                    } else if (customPage == 1) {
                        tvSystemName.setText(getString(R.string.equipment_kez));
                        showCurrentCustom(customItemsBean);
                    }
                }
            }
        }
    }

    /**
     * Only ids 3, 13, 14, 15 and 18 have a name; every other id yields null.
     */
    private String setSubName(String classesid) {
        String name = null;
        switch (classesid) {
            case "3":
                name = getResources().getString(R.string.features_kongt);
                break;
            case "13":
                name = getResources().getString(R.string.features_anq);
                break;
            case "14":
                name = getResources().getString(R.string.features_shext);
                break;
            case "15":
                name = getResources().getString(R.string.input_scene);
                break;
            case "18":
                name = getResources().getString(R.string.features_anfxt);
                break;
            default:
                break;
        }
        return name;
    }

    private void showSubGrade(String models) {
        ivCreateHome.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        // An empty title shows the sub-scene label instead; setSubName returns null for unmapped
        // ids, which leaves the title empty.
        if (tvSystemName.getText().equals("")) {
            rlSubScene.setVisibility(View.VISIBLE);
            tvSubScene.setVisibility(View.VISIBLE);
        } else {
            tvSubScene.setVisibility(View.GONE);
            rlSubScene.setVisibility(View.GONE);
        }

        // isLocal is tested first, so systemBean is only read when not local; in that case it must
        // be non-null. Actor values of 5 or less keep both buttons hidden.
        if (isLocal || systemBean.getActor() <= 5) return;
        if (models.equals("Scene")) {
            ivCreateHome.setVisibility(View.VISIBLE);
        } else if (models.equals("Security")) {
            ivSetzone.setVisibility(View.VISIBLE);
        }
    }
}
