package com.zenvotor.smartphone.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.HomeAdapter;
import com.zenvotor.smartphone.adapter.SubAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.http.SceneData;
import com.zenvotor.smartphone.speech.Floatballview;
import com.zenvotor.smartphone.utils.BlurBitmap;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances and read without an instance.
     */
    public static boolean isLang;

    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_host_name)
    TextView tvHostHame;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.int_state)
    LinearLayout intState;
    @BindView(R.id.ll_home_details)
    LinearLayout llHomeDetails;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;


    @BindView(R.id.iv_back)
    RelativeLayout ivBack;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;

    @BindView(R.id.rl_sunny)
    RelativeLayout rlSunny;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;


    @BindView(R.id.weather)
    BGABanner weather;

    @BindView(R.id.iv_home)
    LinearLayout ivHome;
    @BindView(R.id.iv_about)
    RelativeLayout ivAbout;
    @BindView(R.id.vp_home)
    RelativeLayout vpHome;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.iv_setzone)
    TextView ivSetzone;

    @BindView(R.id.tv_ico_change)
    TextView tvIcoChange;

    private View local_view;
    private View phone_view;
    private View local_weather;
    private View phone_weather;

    private HomeAdapter homeAdapter;
    private SubAdapter subAdapter;

    private ZonesBean zonesBean;
    private ClassesBean classesBean, curClasses;

    private boolean isIcoChange, isLevitated;
    private String homeBg = "";

    private boolean isLockOn = false;

    private String endSubpage = "";

    public SystemModel sceneModel = new SystemModel();
    public boolean isZoneEdit = false;
    /**
     * Ranges over 1..3; see switchType.
     */
    private int scenePage = 1;
    private String saveOrNew = "";
    private boolean isZonePage = false, isCustomPage = false, isLinkagePage = false;
    /**
     * subPage 0 is the main page, and any other value is an open sub page.
     */
    private int subPage = 0, zonePage = 0;

    private MyHandler myHandler = new MyHandler(this);
    public SystemBean systemBean;
    private int enterAnim = 0, exitAnim = 0;
    private String dataSn = "";

    /**
     * "0" is sent for scenes outside a zone page.
     */
    private String sceneZoneid = "0";
    private String sceneid = "";

    private boolean isWeather = false;

    private String language = "cn";

    private int mAlpha = 0, funAlpha = 0;
    private Animation mShowAction;
    private String weatherData = "";

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private int pageSwitchAnim;
    private Floatballview floatballview;


    /**
     * Builds the scene request on a worker thread and, on success, opens EditActivity with request
     * code 2. sceneZoneid is reset here and set again inside the thread from isZonePage.
     */
    private void toEditView() {
        sceneZoneid = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type;

                if (isZonePage) {
                    type = switchType(scenePage);
                    // On zone pages the scene is tied to the current zone, so zonesBean must be
                    // set whenever isZonePage is true.
                    sceneZoneid = zonesBean.getZoneid();
                } else {
                    type = "globals";
                    sceneZoneid = "0";
                }

                // "2" is edit mode, which sends the existing scene id and name. Any other value
                // sends id "0" and an empty name.
                if (saveOrNew.equals("2")) {
                    sceneid = sceneModel.getId();
                } else {
                    sceneid = "0";
                }

                // Five entries in this order: mode, scene id, zone id, type, name. type is null
                // when scenePage is outside 1..3.
                List<String> parameter = new LinkedList<>();
                parameter.add(saveOrNew);
                parameter.add(sceneid);
                parameter.add(sceneZoneid);
                parameter.add(type);

                if (saveOrNew.equals("2")) {
                    parameter.add(sceneModel.getName());
                } else {
                    parameter.add("");
                }


                try {
                    SceneData.getData(parameter, systemBean, new SceneData.OnCallBack() {
                        @Override
                        public void soundData(String result, String id) {
                            // The returned id replaces sceneid, so a new scene (sent as "0")
                            // reaches EditActivity with the id from the response.
                            sceneModel.setId(id);
                            sceneid = id;
                            endSubpage = "";
                            MySPUtils.setParam(MainActivity.this, "endSubpage", endSubpage);
                            // The callback is not assumed to run on the UI thread, so the Intent
                            // is built and started through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(MainActivity.this, EditActivity.class);
                                    intent.putExtra("sn", systemBean.getSn());
                                    intent.putExtra("clientsid", systemBean.getClientsid());
                                    intent.putExtra("idcode", systemBean.getIdcode());
                                    intent.putExtra("scenePage", scenePage);
                                    intent.putExtra("isZonePage", isZonePage);
                                    intent.putExtra("name", sceneModel.getName());
                                    intent.putExtra("id", sceneid);
                                    intent.putExtra("zoneid", sceneZoneid);
                                    intent.putExtra("saveOrNew", saveOrNew);
                                    intent.putExtra("jsonString", result);
                                    intent.putExtra("sceneType", sceneModel.getSceneType());
                                    intent.putExtra("sceneModel", sceneModel);
                                    if (saveOrNew.equals("2"))//编辑
                                    {
                                        intent.putExtra("icon", sceneModel.getIcon());
                                        intent.putExtra("pic", sceneModel.getPic());
                                    }
                                    startActivityForResult(intent, 2);
                                }
                            });
                        }

                        @Override
                        public void errorData(String result) {
                            // The Toast is likewise shown on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        }).start();
    }

    /**
     * Maps scenePage 1..3 to the request type; any other page returns null.
     */
    private String switchType(int page) {
        String type = null;
        switch (page) {
            case 1://自定义情景
                type = "diys";

                break;
            case 2://情景联动
                type = "systems";
                break;
            case 3://触发联动
                type = "Trigger";
                break;
        }
        return type;
    }


    /**
     * Applies the layout mode saved under "home_mode" (default 1). Values 0..3 set visibility, and
     * any other value leaves the views as they were. local_view, phone_view and floatballview must
     * already exist.
     */
    private void showHomeMode() {

        if (isIcoChange) {
            tvIcoChange.setVisibility(View.VISIBLE);
        } else {
            tvIcoChange.setVisibility(View.GONE);
        }

        int mode = (int) MySPUtils.getParam(this, "home_mode", 1);//根据首页模式设置选择
        if (mode == 1) {
            llHomeDetails.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
        } else if (mode == 2) {

            // The banner is 200 dp tall. Landscape adds a 100 dp left margin; portrait uses 30 dp
            // on both sides plus 10 dp on top.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 当前为横屏
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
                params.leftMargin = CommonUtils.dip2px(this, 100);
                params.rightMargin = CommonUtils.dip2px(this, 30);
                banner.setLayoutParams(params);
                RelativeLayout rl_local = local_view.findViewById(R.id.rl_weather);
                RelativeLayout rl_phone = phone_view.findViewById(R.id.rl_weather);
                rl_local.setVisibility(View.VISIBLE);
                rl_phone.setVisibility(View.VISIBLE);

            } else {
                // 当前为竖屏
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
                params.leftMargin = CommonUtils.dip2px(this, 30);
                params.rightMargin = CommonUtils.dip2px(this, 30);
                params.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(params);
                RelativeLayout rl_local = local_view.findViewById(R.id.rl_weather);
                RelativeLayout rl_phone = phone_view.findViewById(R.id.rl_weather);
                rl_local.setVisibility(View.VISIBLE);
                rl_phone.setVisibility(View.VISIBLE);
            }

            llHomeDetails.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            // Mode 3 in landscape moves the banner 300 dp in from the left.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 200));
                params.leftMargin = CommonUtils.dip2px(this, 300);
                params.rightMargin = CommonUtils.dip2px(this, 30);
                banner.setLayoutParams(params);
                RelativeLayout rl_local = local_view.findViewById(R.id.rl_weather);
                RelativeLayout rl_phone = phone_view.findViewById(R.id.rl_weather);
                rl_local.setVisibility(View.VISIBLE);
                rl_phone.setVisibility(View.VISIBLE);
            } else {
                // Mode 3 in portrait shrinks the banner to 70 dp and hides the weather block of
                // both banner pages.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 70));
                params.leftMargin = CommonUtils.dip2px(this, 30);
                params.rightMargin = CommonUtils.dip2px(this, 30);
                params.topMargin = CommonUtils.dip2px(this, 10);
                banner.setLayoutParams(params);
                RelativeLayout rl_local = local_view.findViewById(R.id.rl_weather);
                RelativeLayout rl_phone = phone_view.findViewById(R.id.rl_weather);
                rl_local.setVisibility(View.GONE);
                rl_phone.setVisibility(View.GONE);
            }

            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.VISIBLE);
            tvWelcome.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            tvHostHame.setVisibility(View.VISIBLE);
        } else if (mode == 0) {
            llHomeDetails.setVisibility(View.VISIBLE);
            intState.setVisibility(View.INVISIBLE);
            banner.setVisibility(View.INVISIBLE);
            tvHostHame.setVisibility(View.GONE);
        }

        // The adapters re-read funAlpha, so a changed alpha shows without rebuilding the lists.
        if (subAdapter != null) {
            subAdapter.setmAlpha(funAlpha);
            subAdapter.notifyDataSetChanged();
        }

        if (homeAdapter != null) {
            homeAdapter.setmAlpha(funAlpha);
            homeAdapter.notifyDataSetChanged();
        }

        // Redraws whichever sub page is open so its items pick up the new mode and alpha. The zone
        // overview (zonePage 0) only clears isZoneEdit when the set-zone button is hidden.
        if (!isCustomPage) {
            if (isZonePage) {
                if (zonePage == 0) {
                    if (ivSetzone.getVisibility() == View.GONE) {
                        isZoneEdit = false;
                    }
                } else {
                    if (curClasses != null && curClasses.getModels() != null) {
                        showViewGrade(curClasses.getModels());
                    }
                }
            } else {
                if (classesBean != null && classesBean.getModels() != null && subPage != 0) {
                    showSubGrade(classesBean.getModels());
                }
            }
        } else if (curClasses != null && curClasses.getModels() != null) {
            showViewGrade(curClasses.getModels());
        }


        // "dataSn" marks the demo login; both titles then show the demo text.
        if (dataSn.equals("dataSn")) {
            tvWelcome.setText(getString(R.string.demo_login));
            tvHostHame.setText(getString(R.string.demo_login));
        }

        // On every call the float ball is either created and shown, or hidden and removed,
        // following isLevitated.
        if (isLevitated){
            floatballview.createFloatView();
            floatballview.showFloatView();
        }else {
            floatballview.hideFloatView();
            floatballview.removeFloatView();
        }


    }

    private void setAlpha() {
        // The background is only redrawn on the main page. Any open sub page, including the
        // weather view (subPage 1), leaves it unchanged.
        if (isZonePage || isCustomPage || isLinkagePage || subPage != 0) {
            return;
        }

        Bitmap mTempBitmap = LocalCacheUtils.getBitmapFromLocal(homeBg);
        // Falls back to the bundled wallpaper when nothing is cached for homeBg.
        if (mTempBitmap == null) {
            mTempBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.phone);
        }
        // The unblurred bitmap is set first so Glide's placeholder, the current background, shows
        // it until the blurred one is ready.
        flRoot.setBackground(new BitmapDrawable(getResources(), mTempBitmap));

        Bitmap mFinalBitmap = null;

        if (mTempBitmap != null) {
            // Maps mAlpha 0..100 to a radius from just above 0 up to 25. For example, 0 gives
            // 1/101*25 ≈ 0.25 and 100 gives 25; the +1 keeps the radius above zero.
            mFinalBitmap = BlurBitmap.blur(this, mTempBitmap, ((mAlpha + 1) / 101f * 25f));
        }

        try {
            Glide.with(this).load(mFinalBitmap)
                    .placeholder(flRoot.getBackground()).dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            flRoot.setBackground(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPageSwitchMode() {
        // Reads all display settings. Defaults are page mode 1, no custom animations, Chinese,
        // function alpha 100, blur level 0 and no wallpaper.
        pageSwitchAnim = (int) MySPUtils.getParam(this, "page_mode", 1);//根据页面切换动画设置选择
        enterAnim = (int) MySPUtils.getParam(this, "enterAnim", 0);
        exitAnim = (int) MySPUtils.getParam(this, "exitAnim", 0);
        language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");//设置默认为中文
        funAlpha = (int) MySPUtils.getParam(this, "funAlpha", 100);
        mAlpha = (int) MySPUtils.getParam(this, "img_origin", 0);
        homeBg = (String) MySPUtils.getParam(this, "home_wallpaper", "");

        // isLang is static, so every reader of MainActivity.isLang sees the language loaded last;
        // only "en" sets it true.
        if (language.equals("en")) {
            isLang = true;
        } else {
            isLang = false;
        }

    }


    // 刷新旋转动画
    private Animation refreshAnimation() {
        // 图片上下左右中点
        Animation operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();// 旋转速度是恒定的
        operatingAnim.setInterpolator(lin);
        operatingAnim.setFillAfter(true);// 停在终止的位置上
        // One full turn takes 5000 ms.
        operatingAnim.setDuration(5000);
        return operatingAnim;
    }


    /**
     * Fills the two-page info banner and the matching two-page weather banner; in both, index 0 is
     * local and index 1 is phone. local_view and phone_view must be inflated before this call.
     */
    private void initBanner(String sn) {

        // -----------banner：天气---------------
        List<View> views = new ArrayList<>();

        try {
            TextView local_date = local_view.findViewById(R.id.tv_date);
            TextView phone_date = phone_view.findViewById(R.id.tv_date);
            // Dates are only written on API 24 and up; below that the date fields keep their
            // layout text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                String currentDate = sdf.format(c.getTime());
                local_date.setText(currentDate);
                String currentDate2 = sdf.format(c.getTime());
                phone_date.setText(currentDate2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        views.add(local_view);
        views.add(phone_view);

        banner.setData(views);
        // 隐藏指示器
        banner.setIndicatorVisibility(false);

        List<View> weathers = new ArrayList<>();
        local_weather = View.inflate(this, R.layout.layout_local_view, null);
        phone_weather = View.inflate(this, R.layout.layout_phone_view, null);


        weathers.add(local_weather);
        weathers.add(phone_weather);

        weather.setData(weathers);
        // 隐藏指示器
        weather.setIndicatorVisibility(false);

        // A real serial starts the hourly weather timer. The demo serial reads the "weather" asset
        // instead, and only while isLockOn is set.
        if (!sn.equals("dataSn")) {
            startSendTimer();
        } else if (isLockOn) {
            weatherData = CommonUtils.readAssetsTxt(this, "weather");
            parseWeather(local_view, local_weather, weatherData, false);
            parseWeather(phone_view, phone_weather, weatherData, true);
        }


        //--Banner的滑动监听--
        weather.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 loads picture set "1" and any other page loads "2", matching the click
                // handlers below.
                if (position == 0) {
                    loadHomePic(false, "1");
                } else {
                    loadHomePic(false, "2");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        local_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);


                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);


                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                // subPage 1 marks the weather sub page as open; setAlpha leaves the background
                // alone while subPage is non-zero.
                subPage = 1;
                isWeather = true;
                weather.setCurrentItem(0);

                loadHomePic(false, "1");
            }
        });

        phone_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ivHome.setVisibility(View.GONE);
                ivAbout.setVisibility(View.GONE);
                vpHome.setVisibility(View.GONE);
                rvHome.setVisibility(View.GONE);


                ivBack.setVisibility(View.VISIBLE);
                llWeather.setVisibility(View.VISIBLE);
                llWeather.startAnimation(mShowAction);


                rlSunny.setVisibility(View.VISIBLE);
                rlCloud.setVisibility(View.VISIBLE);
                subPage = 1;
                isWeather = true;

                weather.setCurrentItem(1);

                loadHomePic(false, "2");
            }
        });

    }


    private void startSendTimer() {
        // An existing timer and task are reused; only stopSendTemer clears them.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    myHandler.sendEmptyMessage(7);
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            // Runs at once, then every 3,600,000 ms; each tick posts message 7 to myHandler.
            // Timer.schedule throws IllegalStateException for a task already scheduled or a
            // cancelled timer, so stopSendTemer must run before this is called a second time.
            mTimer.schedule(mTimerTask, 0, 3600000);//每小时一次
        }

    }


    private void stopSendTemer() {


        // Both are nulled so the next startSendTimer builds new ones, because a cancelled Timer
        // cannot schedule again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }


    public Thread thread;

    /**
     * Does nothing without a network. The phone request waits 500 ms so it starts after the local
     * one. isLockOn is checked after that wait, so clearing it in between skips the fetch. thread
     * holds only the latest worker.
     */
    private void requestWeather(final View view1, final View view2, final boolean isPhone) {
        if (NetUtils.isNetworkAvailable(this)) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isPhone) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isLockOn) {
                        getWeatherData(view1, view2, isPhone);
                    }
                }
            });
            thread.start();
        }
    }
}
