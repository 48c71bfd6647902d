package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.adapter.ZoneAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.custom.BlindDialog;
import com.zenvotor.smartphone.custom.CustomGridLayoutManager;
import com.zenvotor.smartphone.custom.RoundedCornersTransform;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.speech.SpeechPopup;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DensityUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.weather.WeatherBg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    public SystemBean systemBean;
    public BlindDialog blindDialog;

    public static boolean isLang = false;
    public static HttpUrl httpUrl;

    private String guidefromclassesid = "";
    private List<ServersBean> serversBeans;
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private ServersBeanDao serversBeanDao = new ServersBeanDao(MainActivity.this);
    private ZonesBeanDao zonesBeanDao = new ZonesBeanDao(MainActivity.this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(MainActivity.this);

    private LayoutInflater inflater;
    private ZonesBean zonesBean;
    private ZoneAdapter zoneAdapter;
    private Floatballview floatballview;

    @BindView(R.id.tv_host_name)
    TextView tvHostHame;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.ll_linkage)
    LinearLayout ll_linkage;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.rl_sunny)
    RelativeLayout rlSunny;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.iv_poster)
    ImageView ivposter;
    @BindView(R.id.wb_rain)
    WeatherBg wbRain;
    @BindView(R.id.wb_snow)
    WeatherBg wbSnow;
    @BindView(R.id.wb_thunder)
    WeatherBg wbThunder;
    @BindView(R.id.iv_about_ico)
    ImageView ivAboutIco;
    @BindView(R.id.ll_decive)
    LinearLayout lldecive;
    @BindView(R.id.ll_home_light)
    LinearLayout llHomeLight;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.rv_zone)
    RecyclerView rvZone;

    @BindView(R.id.ll_current)
    LinearLayout llCurrent;

    private Animation mShowAction;

    private AnimationDrawable drawable;

    private ClassesBean classesBean;

    private ItemsBean customItemsBean;

    private List<ShortcutBean.FavBean> favBean = new LinkedList<>();
    private List<ZonesBean> zonesBeans = new ArrayList<>();

    private List<SystemModel> systemModels = new LinkedList<>();
    private ModelAdapter modelAdapter;

    private String user;

    private String zoneList;

    /**
     * Holds the current target as a key fragment, for example "\"zoneid\":3" for zone 3, and is
     * handed to the speech popup. It is empty on the home page.
     */
    private String endSubpage = "";

    private boolean isHideDevice;

    private boolean isHint;

    private boolean isIcoChange;

    private boolean isShushi = false;

    private boolean isSwitch = false;

    public boolean isZoneEdit = false;

    private boolean isZonePage = false;

    private boolean isCustomPage = false;

    private boolean isLinkagePage = false;

    /**
     * 0 is the home grid, 1 is llModel and 2 is flModel; showHomePageView animates out whichever
     * panel this names.
     */
    private int subPage = 0;

    /**
     * 0 is llZone, 1 is llCurrentZone, 2 is llModelview and 3 is flModel while a zone page is
     * open.
     */
    private int zonePage = 0;

    private int customPage = 0;

    private int linkagePage = 0;

    private String quickId = "";

    private boolean isWeather = false;

    private String language = "cn";

    /**
     * Returns to the home panel and clears the stored endSubpage, so the saved value is empty
     * again as well.
     */
    private void showHomePageView() {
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
        loadHomePic(false, null);
        // Flags are checked in a fixed order: weather, then custom, then linkage, then zone, then
        // subPage. The first one set decides which panel is animated out together with vpHome.
        if (!isWeather) {
            if (!isCustomPage) {
                if (!isLinkagePage) {
                    if (!isZonePage) {
                        if (subPage == 1) {
                            setModelViewAnim(vpHome, llModel, false);
                        } else if (subPage == 2) {
                            setModelViewAnim(vpHome, flModel, false);
                        }
                    } else {
                        if (zonePage == 0) {
                            setModelViewAnim(vpHome, llZone, false);
                        } else if (zonePage == 1) {
                            setModelViewAnim(vpHome, llCurrentZone, false);
                        } else if (zonePage == 2) {
                            setModelViewAnim(vpHome, llModelview, false);
                        }else if(zonePage == 3){
                            setModelViewAnim(vpHome, flModel, false);
                        }
                    }
                } else {
                    if (linkagePage == 0) {
                        setModelViewAnim(vpHome, ll_linkage, false);
                    } else if (linkagePage == 1) {
                        setModelViewAnim(vpHome, flModel, false);
                    }
                }
            } else {
                if (customPage == 0) {
                    setModelViewAnim(vpHome, llCustom, false);
                } else if (customPage == 1) {
                    setModelViewAnim(vpHome, flModel, false);
                }
            }
        } else {
            vpHome.startAnimation(mShowAction);
            drawable.stop();
        }
        // This reset must stay after the branch above, because the branch reads these flags.
        // zonePage, customPage and linkagePage are not reset here, only subPage.
        isZonePage = false;
        isCustomPage = false;
        isLinkagePage = false;
        isWeather = false;
        subPage = 0;
        getHomeScenes();
    }

    /**
     * Assumes classesBean has already been set. The title comes from its classes id and the panel
     * content from its subpage id and models.
     */
    private void showSubPageView(boolean isEnter) {
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.VISIBLE);
        rvHome.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        tvSystemName.setText(setSubName(classesBean.getClassesid()));
        showSubModels(classesBean.getSubpageid(), classesBean.getModels(), systemModels, isEnter);
    }


    private void showCustomPageView() {
        customPage = 0;
        endSubpage = "";
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        llCustom.setVisibility(View.VISIBLE);
        llModelview.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llCurrent.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.equipment_kez));
        // Light, Blind and Security items use llModelview and every other model uses flModel.
        // showZoneList repeats the same split, so the two checks have to change together.
        // customItemsBean and its models must not be null.
        if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
            setModelViewAnim(llCustom, llModelview, false);
        } else {
            setModelViewAnim(llCustom, flModel, false);
        }
    }


    private void showZonePageView() {
        vpHome.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        rvHome.setVisibility(View.GONE);
        iv_create_add.setVisibility(View.GONE);
        ll_linkage.setVisibility(View.GONE);
        // The page flags and the background only change when isSwitch is set. Otherwise only the
        // visibilities change.
        if (isSwitch) {
            isZonePage = true;
            isCustomPage = false;
            loadHomePic(false, null);
        }

    }

    private void hideZonePageView() {
        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        if (isSwitch) {
            isZonePage = false;
            loadHomePic(false, null);
        }
    }


    private void showZoneList(boolean isEnter) {
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvSystemName.setVisibility(View.VISIBLE);
        ivAbout.setVisibility(View.GONE);
        ivposter.setVisibility(View.GONE);
        llZone.setVisibility(View.VISIBLE);
        llCurrentZone.setVisibility(View.GONE);
        ivZone.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        tvSystemName.setText(getString(R.string.room));
        loadHomePic(false, "");
        // When entering, the panel animated out is picked from customPage, or from subPage outside
        // the custom page. When not entering, the move is between llZone and llCurrentZone.
        if (isEnter) {
            if (!isCustomPage) {
                if (subPage == 0) {
                    setModelViewAnim(vpHome, llZone, isEnter);
                } else if (subPage == 1) {
                    setModelViewAnim(llModel, llZone, isEnter);
                } else if (subPage == 2) {
                    setModelViewAnim(flModel, llZone, isEnter);
                }
            } else {
                if (customPage == 0) {
                    setModelViewAnim(llCustom, llZone, isEnter);
                } else if (customPage == 1) {
                    if (customItemsBean.getModels().equals("Light") || customItemsBean.getModels().equals("Blind") || customItemsBean.getModels().equals("Security")) {
                        setModelViewAnim(llModelview, llZone, isEnter);
                    } else {
                        setModelViewAnim(flModel, llZone, isEnter);
                    }
                }
            }
        } else {
            setModelViewAnim(llZone, llCurrentZone, isEnter);
        }

        showZoneGrade();
        zonePage = 0;
        isZonePage = true;
        isCustomPage = false;
        List<ZonesBean> zonesBeans1 = zonesBeanDao.queryForAll();
        zonesBeans.clear();
        // Hidden zones are dropped before binding, so click positions index only the visible
        // zones. When the query returns nothing, the list is cleared but no new adapter or
        // listener is set.
        if (zonesBeans1 != null && zonesBeans1.size() > 0) {
            for (ZonesBean zonesBean1 : zonesBeans1) {
                if (!zonesBean1.isHide()) {
                    zonesBeans.add(zonesBean1);
                }
            }
            endSubpage = "";
            zoneAdapter = new ZoneAdapter(R.layout.item_model, zonesBeans, MainActivity.this);
            rvZone.setLayoutManager(new CustomGridLayoutManager(MainActivity.this, App.getInstance().arrange2));
            rvZone.setAdapter(zoneAdapter);
            zoneAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    zonesBean = zonesBeans.get(position);
                    // For zoneid 3 this gives "\"zoneid\":3".
                    endSubpage = "\"zoneid\":" + zonesBean.getZoneid();
                    // A guidefromclassesid of "1000" opens the editor even when isZoneEdit is
                    // false.
                    if (guidefromclassesid.equals("1000")) {
                        jumpToZoneEditView();
                    } else {
                        if (isZoneEdit) {
                            jumpToZoneEditView();
                        } else {
                            showZoneData(zonesBean, true);
                        }
                    }

                }
            });
        }
    }

    private void jumpToZoneEditView() {
        // The token is the MD5 of this exact string. Changing the field order, the separators or
        // the cmd value changes the token.
        String token = MD5Utils.md5("cmd=updatezone|sn=" + systemBean.getSn() + "|idcode=" + systemBean.getIdcode());
        Intent intent = new Intent(MainActivity.this, EditZoneActivity.class);
        intent.putExtra("sn", systemBean.getSn());
        intent.putExtra("clientsid", systemBean.getClientsid());
        intent.putExtra("zonesBean", zonesBean);
        intent.putExtra("token", token);
        // Request code 6 identifies this editor's result when it returns.
        startActivityForResult(intent, 6);
    }

    private void initView() {
        try {
            // Column counts are the screen width divided by the per-column size, using integer
            // division. For example, a width of 1080 with 130 gives 8 columns. If a size is 0 the
            // division throws, and the catch below swallows it, leaving the previous counts in
            // place.
            int arrange1 = CommonUtils.px2dpMax(MainActivity.this, 95);
            int arrange2 = CommonUtils.px2dpMax(MainActivity.this, 130);
            Display d = MainActivity.this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            App.getInstance().arrange1 = d.getWidth() / arrange1;
            App.getInstance().arrange2 = d.getWidth() / arrange2;
            getNightMode(this);
            if (!CommonUtils.isNavigationBarShow(this.getWindowManager())) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(MainActivity.this, 100));
                layoutParams.leftMargin = CommonUtils.dip2px(MainActivity.this, 20);
                layoutParams.rightMargin = CommonUtils.dip2px(MainActivity.this, 20);
                layoutParams.topMargin = CommonUtils.dip2px(MainActivity.this, 220);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        inflater = getLayoutInflater();


        serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);
        // Each default's type sets the type of the value returned, so every cast has to match its
        // default. zoneList defaults to ",".
        user = (String) MySPUtils.getParam(this, "user", "");
        String name = (String) MySPUtils.getParam(this, "name", "");
        isHint = (Boolean) MySPUtils.getParam(this, "hint_set", true);
        isIcoChange = (Boolean) MySPUtils.getParam(this, "ico_change_set", true);
        zoneList = (String) MySPUtils.getParam(this, "zoneList", ",");
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        isHideDevice = (Boolean) MySPUtils.getParam(this, "sb_hide_device", false);
        // Only "en" sets the static isLang flag. Any other value, including unknown ones, counts
        // as not English.
        if (language.equals("en")) {
            isLang = true;
        } else {
            isLang = false;
        }

        floatballview = Floatballview.getInstance(this);
        floatballview.onFloatViewClick(new Floatballview.OnBallClickListener() {
            @Override
            public void onClick(View floatView, String thisId, int h, int y, int x) {
                // Any light or blind dialog is closed before the speech popup opens, so the two
                // are never shown together.
                if (modelAdapter != null) {
                    if (modelAdapter.lightDialog != null) {
                        modelAdapter.lightDialog.dismiss();
                    }
                }

                if (modelAdapter != null) {
                    if (modelAdapter.lightDialog2 != null) {
                        modelAdapter.lightDialog2.dismiss();
                    }
                }

                if (blindDialog != null) {
                    blindDialog.dismiss();
                }
                String lang;
                // Only "cn" maps to "0". Every other language sends "1".
                if (language.equals("cn")) {
                    lang = "0";
                } else {
                    lang = "1";
                }
                // The list is positional: controller id, client id, then the language flag.
                List<String> map = new LinkedList<String>();
                map.add(systemBean.getControllersid());
                map.add(systemBean.getClientsid());
                map.add(lang);
                // favBean is reset to an empty list rather than passed on as null.
                if (favBean == null) {
                    favBean = new LinkedList<>();
                }
                SpeechPopup.showLevitated(MainActivity.this, h, y, x, floatballview, map, httpUrl, systemBean, controllersBeans, favBean, endSubpage, new SpeechPopup.OnClickback() {
                    @Override
                    public void onClick(String cid, String id, String content, SystemModel systemModel, boolean isClick) {
                        // Commands with cid "1", "2" or "6" are sent directly. Any other cid opens
                        // the matching item page, but only if the item exists for this system's
                        // sn.
                        if (cid.equals("1") || cid.equals("2") || cid.equals("6")) {
                            commonSendWay(systemModel, content, isClick);
                        } else {
                            ItemsBean bean = itemsBeanDao.queryForsub(systemBean.getSn(), id);
                            if (bean != null) {
                                ivHome.setVisibility(View.GONE);
                                ivBack.setVisibility(View.VISIBLE);
                                tvSystemName.setVisibility(View.VISIBLE);
                                ivAbout.setVisibility(View.GONE);
                                vpHome.setVisibility(View.GONE);
                                llModel.setVisibility(View.GONE);
                                rvHome.setVisibility(View.GONE);
                                llCurrentZone.setVisibility(View.GONE);
                                loadHomePic(false, "");
                                isShushi = true;
                                // quickId keeps the endSubpage value from this moment, and the
                                // same value is saved so it persists.
                                quickId = endSubpage;
                                MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);
                                showItemModel(bean, true);
                            }
                        }
                    }
                });
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The saved user name fills the welcome text and host name only when it is not
                // empty. It is also the title when the system has no name.
                if (!TextUtils.isEmpty(name)) {
                    tvWelcome.setText(name);
                    tvHostHame.setText(name);
                }
                if (systemBean.getName() != null) {
                    tvSystemName.setText(systemBean.getName());
                } else {
                    tvSystemName.setText(name);
                }
                // Selection is what allows a marquee-ellipsized TextView to scroll.
                tvInfo.setSelected(true);
            }
        });

    }

    /**
     * Loads the saved profile photo into the about icon with 20dp rounded corners on all four
     * sides. It does nothing when no path is saved or the file is gone, and a failed load shows
     * R.mipmap.my instead.
     */
    private void showMyPhotoImg() {
        try {
            Object myphotoObj = MySPUtils.getParam(MainActivity.this, "myphoto", "");
            if (myphotoObj == null) {
                return;
            }
            String myphoto = (String) myphotoObj;
            if (TextUtils.isEmpty(myphoto)) {
                return;
            }
            File paiImgFile = new File(myphoto);
            if (!paiImgFile.exists()) {
                return;
            }
            RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(this, DensityUtils.dip2px(this, 20));
            roundedCornersTransform.setNeedCorner(true, true, true, true);
            RequestOptions mRequestOptions = new RequestOptions();
            mRequestOptions.skipMemoryCache(false);
            mRequestOptions.dontAnimate();
            mRequestOptions.transform(roundedCornersTransform);
            Glide.with(this).load(paiImgFile).apply(mRequestOptions).error(R.mipmap.my).into(ivAboutIco);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
