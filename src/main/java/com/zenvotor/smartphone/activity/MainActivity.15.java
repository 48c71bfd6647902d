package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.zenvotor.smartphone.utils.BlurBitmap;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rv_scene)
    RecyclerView rvScene;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.iv_create_add)
    ImageView iv_create_add;
    @BindView(R.id.rl_current)
    RelativeLayout rl_current;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.ll_current_zone)
    LinearLayout llCurrentZone;
    @BindView(R.id.ll_zone)
    LinearLayout llZone;
    @BindView(R.id.ll_zone_view)
    LinearLayout ivZone;
    @BindView(R.id.ll_modelview)
    LinearLayout llModelview;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;
    @BindView(R.id.iv_create)
    ImageView ivCreate;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.fl_model)
    FrameLayout flModel;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    public SystemBean systemBean;
    private HomeAdapter homeAdapter;
    private SubAdapter subAdapter;

    private boolean isHideDevice, isLocal;

    private ClassesBean curClasses, classesBean;
    private ZonesBean zonesBean;

    private String sunrise = "05:58", sunset = "18:58", musicId = "", musicId2 = "";
    private String homeBg = "", musicRoomId;
    private boolean nightMode;

    private int phoneIcon, lockIcon, bg_number;
    private String curMusicSubId;
    private ItemsBean curItems;
    private String backSub;
    private SystemModel musicModel;
    private int musicSid;
    private String musicSubId;
    private String backZoneId;

    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private SystemModelDao systemModelDao = new SystemModelDao(this);
    private ClassesBeanDao classesBeanDao = new ClassesBeanDao(this);
    private ItemsBeanDao itemsBeanDao = new ItemsBeanDao(this);
    private AnimationDrawable drawable;

    private List<SystemModel> scenes = new ArrayList<>();

    private String endSubpage = "";

    private boolean isPause = false;//播放暂停
    private int funAlpha, mAlpha;
    private boolean isSwitch, isHomePage, isCustomPage;  //切换开关 首页 定制页
    private String guidefromclassesid = "";
    /*
       0：场景页 1：功能页 2：模块页
     */
    private int zonePage = 0;

    private List<ClassesBean> classesBeans = new ArrayList<>();


    private List<SystemModel> systemModels = new LinkedList<>();


    private void loadHomePic(boolean isZone, String url) {

        // Fades the root from 0.8 to full opacity over one second on every background change,
        // whichever branch runs.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(1000);
        flRoot.startAnimation(alphaAnimation);

        if (isZone) {
            if (url != null) {

                if (!url.equals("")) {

                    // BlurTransformation(25, 3) blurs with radius 25 after downsampling by 3. The
                    // current background is the placeholder, so the old image stays visible until
                    // the new one is ready.
                    Glide.with(this).load(url)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).placeholder(flRoot.getBackground())
                            .dontAnimate()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    flRoot.setBackground(resource);

                                }
                            });
                } else {

                    Glide.with(this).load(R.mipmap.none)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).placeholder(flRoot.getBackground())
                            .dontAnimate()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    flRoot.setBackground(resource);
                                }
                            });
                }
            } else {
                String pic = "";
                if (zonesBean.getPic() != null && zonesBean.getPic().length() > 4) {
                    pic = zonesBean.getPic().substring(0, zonesBean.getPic().length() - 4);
                } else if (zonesBean.getIcon() != null && zonesBean.getIcon().length() > 4) {
                    pic = zonesBean.getIcon().substring(0, zonesBean.getIcon().length() - 4);
                }
                pic = pic + "@3x.png";
                pic = pic.replace("/zones/", "/zones/bg/");

                Bitmap bitmap = BitmapUtils.getAssetsBitmap(this, pic);
                if (bitmap == null) {

                    if (zonesBean.getPic() != null && zonesBean.getPic().contains("phone/")) {
                        // replace() rewrites every "phone" in the path, not only the first. In
                        // night mode the extension is swapped for "b.png", e.g. "x.png" becomes
                        // "xb.png". When pic has no "phone/", the @3x path from above is looked up
                        // in the local cache unchanged.
                        pic = zonesBean.getPic().replace("phone", "phone/bg");
                        if (nightMode && !TextUtils.isEmpty(pic)) {   //进入夜间模式  拼接图片名称
                            pic = pic.substring(0, (pic.length() - 4)) + "b.png";
                        }
                    }

                    bitmap = LocalCacheUtils.getBitmapFromLocal(pic);
                }

                if (bitmap != null) {
                    // Blur radius scales with mAlpha: 0 gives about 0.25 and 100 gives 25.0.
                    bitmap = BlurBitmap.blur(MainActivity.this, bitmap, (mAlpha + 1) / 101.0f * 25);
                }

                Glide.with(this).load(bitmap)
                        .placeholder(flRoot.getBackground())
                        .dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                flRoot.setBackground(resource);
                            }
                        });
            }

        } else {
            if (url != null) {

                if (url.equals("1")) {
                    setWeatherBg(lockIcon);
                    SimpleDateFormat format = new SimpleDateFormat("HH-mm", Locale.getDefault());
                    String strDate = format.format(new Date());
                    // "HH-mm" gives e.g. "14-30"; keeping the first two and last two characters
                    // yields "1430", parsed as 1430, so times compare as plain integers.
                    strDate = strDate.substring(0, 2) + strDate.substring(strDate.length() - 2, strDate.length());

                    // Sunrise "05:58" becomes "0558" and parses to 558. Running this again on
                    // "0558" gives "0558" again, so repeated calls leave the field unchanged.
                    sunrise = sunrise.substring(0, 2) + sunrise.substring(sunrise.length() - 2, sunrise.length());
                    sunset = sunset.substring(0, 2) + sunset.substring(sunset.length() - 2, sunset.length());

                    int mSunrise = Integer.parseInt(sunrise);
                    int mSunset = Integer.parseInt(sunset);
                    int mDate = Integer.parseInt(strDate);


                    // Both comparisons are strict, so at exactly the sunrise or sunset minute the
                    // night background is used. With the defaults, 05:59 to 18:57 counts as day.
                    if (mDate > mSunrise && mDate < mSunset) {
                        flRoot.setBackgroundResource(bg_number);
                        // The cast only holds if bg_number and bg_play_night are animation-list
                        // drawables; any other background type throws ClassCastException here.
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    } else {
                        flRoot.setBackgroundResource(R.drawable.bg_play_night);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }

                } else if (url.equals("2")) {
                    setWeatherBg(phoneIcon);
                    SimpleDateFormat format = new SimpleDateFormat("HH-mm", Locale.getDefault());
                    String strDate = format.format(new Date());
                    strDate = strDate.substring(0, 2) + strDate.substring(strDate.length() - 2, strDate.length());

                    sunrise = sunrise.substring(0, 2) + sunrise.substring(sunrise.length() - 2, sunrise.length());
                    sunset = sunset.substring(0, 2) + sunset.substring(sunset.length() - 2, sunset.length());

                    int mSunrise = Integer.parseInt(sunrise);
                    int mSunset = Integer.parseInt(sunset);
                    int mDate = Integer.parseInt(strDate);

                    if (mDate > mSunrise && mDate < mSunset) {
                        flRoot.setBackgroundResource(bg_number);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    } else {
                        flRoot.setBackgroundResource(R.drawable.bg_play_night);
                        drawable = (AnimationDrawable) flRoot.getBackground();
                        drawable.start();
                    }
                } else {
                    flRoot.setBackgroundColor(getResources().getColor(R.color.back_login));
                }
            } else {
                // If homeBg is not cached, the bundled phone image is used instead, so normally a
                // blurred bitmap is loaded.
                Bitmap mTempBitmap = LocalCacheUtils.getBitmapFromLocal(homeBg);
                Bitmap mFinalBitmap = null;

                if (mTempBitmap == null) {
                    mTempBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.phone);
                }

                if (mTempBitmap != null) {
                    mFinalBitmap = BlurBitmap.blur(MainActivity.this, mTempBitmap, (mAlpha + 1) / 101.0f * 25);
                }


                Glide.with(this).load(mFinalBitmap)
                        .placeholder(flRoot.getBackground())
                        .dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                flRoot.setBackground(resource);
                            }
                        });
            }
        }

    }

    private void showZoneData(ZonesBean zonesBean, boolean isEnter) {
        // The zone to return to is only recorded outside switch mode, so switching zones keeps the
        // original back target.
        if (!isSwitch) {
            backZoneId = zonesBean.getZoneid();
        }

        // endSubpage holds a key/value fragment such as "zoneid":3 rather than a subpage id until
        // a class is opened.
        endSubpage = "\"zoneid\":" + zonesBean.getZoneid();

        isCustomPage = false;

        llZone.setVisibility(View.GONE);
        ivSetzone.setVisibility(View.GONE);
        llCurrentZone.setVisibility(View.VISIBLE);
        ivZone.setVisibility(View.VISIBLE);
        iv_create_add.setVisibility(View.GONE);
        llModelview.setVisibility(View.GONE);
        flModel.setVisibility(View.GONE);
        llCustom.setVisibility(View.GONE);
        tvSystemName.setText(zonesBean.getName());
        loadHomePic(true, null);

        if (isEnter) {
            setModelViewAnim(llZone, llCurrentZone, isEnter);
        } else {
            setModelViewAnim(llCurrentZone, llModelview, isEnter);
        }
        zonePage = 1;
        showCheckView();

        List<ClassesBean> currentClasses = new ArrayList<>();

        List<ClassesBean> list = classesBeanDao.queryForzoneid(systemBean.getSn(), zonesBean.getZoneid());

        if (list != null && list.size() > 0) {

            for (ClassesBean classesBean : list) {

                // Classes 5 and 14 and any Scene model are left out here. Class 5 is shown instead
                // as the single "Custom" entry below.
                if (!classesBean.getClassesid().equals("5") && !classesBean.getClassesid().equals("14")
                        && !classesBean.getModels().equals("Scene")) {
                    currentClasses.add(classesBean);
                }

            }
        }

        // This local list and the loop variable above shadow the fields of the same name; the
        // fields are not changed here.
        List<ClassesBean> classesBeans = classesBeanDao.queryZoneClassesid(systemBean.getSn(), zonesBean.getZoneid(), "5");

        // The Custom entry appears only when the zone has class-5 items and devices are not
        // hidden.
        if (classesBeans != null && classesBeans.size() > 0 && !isHideDevice) {
            ClassesBean classesBean = new ClassesBean();
            classesBean.setName(getResources().getString(R.string.equipment_kez));
            classesBean.setZoneid(zonesBean.getZoneid());
            classesBean.setModels("Custom");
            currentClasses.add(classesBean);
        }

        // Linkage is always appended last, so the function row is never empty.
        ClassesBean dingsBean = new ClassesBean();
        dingsBean.setName(getResources().getString(R.string.features_dings));
        dingsBean.setIcon("/class/linkageIcon");
        dingsBean.setModels("Linkage");
        currentClasses.add(dingsBean);
        subAdapter = new SubAdapter(R.layout.item_fun, currentClasses, this, funAlpha);

        LinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvClass.setLayoutManager(manager);
        rvClass.setAdapter(subAdapter);
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the home page a tap opens the editor instead of the module view. The saved
                // endSubpage is cleared first. The token is the MD5 of
                // "cmd=updateclass|sn=<sn>|idcode=<idcode>", and request code 8 identifies the
                // result.
                if (isHomePage) {
                    endSubpage = "";
                    MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);

                    String token = MD5Utils.md5("cmd" + "=" + "updateclass" + "|" + "sn" + "=" + systemBean.getSn() + "|" + "idcode" + "=" + systemBean.getIdcode());
                    Intent intent = new Intent(MainActivity.this, EditFeatureActivity.class);
                    intent.putExtra("sn", systemBean.getSn());
                    intent.putExtra("clientsid", systemBean.getClientsid());
                    intent.putExtra("classBean", (Serializable) currentClasses.get(position));
                    intent.putExtra("token", token);
                    startActivityForResult(intent, 8);
                } else {
                    // position indexes the list built above, which the adapter shares.
                    curClasses = currentClasses.get(position);
                    endSubpage = curClasses.getSubpageid();
                    showModelView(curClasses, true);
                }
            }
        });

        showZoneMusic(zonesBean.getZoneid());

    }

    private void showZoneMusic(String zoneid) {
        List<ItemsBean> beans = itemsBeanDao.queryFormodeldata(systemBean.getSn(), "MediaService", zoneid);
        // Music state is reset before the lookup, so a zone without MediaService items shows no
        // player from the previous zone.
        musicModel = null;
        musicSubId = "";

        if (beans != null && beans.size() > 0) {
            // Only the first MediaService item of the zone is used.
            ItemsBean musicBean = beans.get(0);
            curItems = musicBean;
            showCurrentMusic(musicBean);

        } else {
            musicModel = null;
            musicSubId = "";
            musicId = "";
            musicId2 = "";
        }

    }

    private void showCurrentMusic(ItemsBean bean) {
        musicSubId = curMusicSubId = bean.getSubpageid();
        List<SystemModel> systemModels = systemModelDao.queryForcat(systemBean.getSn(), "MediaService", musicSubId, "serials");
        if (systemModels != null) {
            // The first serial model supplies musicModel and musicId, and the second supplies
            // musicId2.
            musicModel = systemModels.get(0);
            musicId = systemModels.get(0).getId();
            musicId2 = systemModels.get(1).getId();

            musicSid = ControlWithUdp.getSid(musicModel, controllersBeans);
            musicRoomId = null;
            // A missing room id defaults to room "1".
            if (bean.getRoomid() != null) {
                musicRoomId = bean.getRoomid();
            } else {
                musicRoomId = "1";
            }
            // The pause state is stored per subpage under "<subpageid>status" and defaults to
            // playing (false).
            isPause = (boolean) MySPUtils.getParam(MainActivity.this, (musicSubId + "status"), false);

        }

    }

    private void showCheckView() {
        List<SystemModel> currentScenes = systemModelDao.queryForscene(systemBean.getSn(), "Scene", "diys", zonesBean.getZoneid());
        // scenes is cleared in place and the old adapter notified before the new adapter takes the
        // same list, so the old adapter never reads removed items.
        scenes.clear();
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        if (currentScenes != null && currentScenes.size() > 0) {
            for (SystemModel systemModel : currentScenes) {
                // Each scene's show flag is reset before sorting so none starts expanded.
                systemModel.setShow(false);
            }

            currentScenes = OrderStringUtils.listSort(currentScenes);

            scenes.addAll(currentScenes);
        }

        // A new adapter is built on every call, which drops the previous click handling.
        homeAdapter = new HomeAdapter(R.layout.item_home, scenes, this, false, funAlpha);

        LinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvScene.setLayoutManager(manager);
        rvScene.setAdapter(homeAdapter);
        sceneControl(scenes, rvScene, homeAdapter, false);
        setPage(scenes, false);

    }

    private void showModelView(ClassesBean classesBean, boolean isEnter) {
        // backSub is kept only outside switch mode and only when the class has a subpage id.
        if (!isSwitch) {
            if (classesBean.getSubpageid() != null) {
                backSub = classesBean.getSubpageid();
            }
        }

        tvSystemName.setText(classesBean.getName());
        // An empty url matches neither "1" nor "2", so the module page always gets the plain
        // back_login colour.
        loadHomePic(false, "");

        if (isEnter) {
            setModelViewAnim(llCurrentZone, llModelview, isEnter);
        } else {
            setModelViewAnim(llModelview, flModel, isEnter);
        }

        zonePage = 2;

        showView(zonesBean, classesBean, isEnter, false);

    }

    private void showViewGrade(String model) {
        // Both controls start hidden, so models not matched below show neither.
        ivSetzone.setVisibility(View.GONE);
        rl_current.setVisibility(View.GONE);
        if (!isLocal) {

            // Roles above 5 get the full scene controls and zone settings; lower roles only see
            // the current-scene row.
            if (systemBean.getActor() > 5) {

                if (model.equals("Scene")) {
                    tvCurrent.setVisibility(View.VISIBLE);
                    tvSystem.setVisibility(View.VISIBLE);
                    tvAuto.setVisibility(View.VISIBLE);
                    ivCreate.setVisibility(View.VISIBLE);
                    // For guide classes 1400 and 1500 the current-scene row stays hidden.
                    if (guidefromclassesid.equals("1400") || guidefromclassesid.equals("1500")) {
                        rl_current.setVisibility(View.GONE);
                    } else {
                        rl_current.setVisibility(View.VISIBLE);
                    }

                } else if (model.equals("Light") || model.equals("Blind") || model.equals("Security")) {
                    rl_current.setVisibility(View.GONE);
                    ivSetzone.setVisibility(View.VISIBLE);
                } else if (model.equals("Custom") || model.equals("DIY") || model.equals("Dyanmic")) {
                    rl_current.setVisibility(View.GONE);
                    ivSetzone.setVisibility(View.VISIBLE);
                }

            } else {
                if (model.equals("Scene")) {
                    rl_current.setVisibility(View.VISIBLE);
                    tvCurrent.setVisibility(View.VISIBLE);
                    tvSystem.setVisibility(View.GONE);
                    tvAuto.setVisibility(View.GONE);
                    setTvCurrent();
                }
            }

        } else {
            // In local mode only Scene shows the current-scene row; the role check is skipped.
            if (model.equals("Scene")) {
                rl_current.setVisibility(View.VISIBLE);
                tvCurrent.setVisibility(View.VISIBLE);
                setTvCurrent();
            }
        }

    }
}
