package com.zenvotor.smartphone.activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.adapter.LightAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DeviceTypeBean;
import com.zenvotor.smartphone.bean.LightsBean;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：设备管理
 */
public class CloudManageActivity extends BaseActivity {

    /**
     * classid picks which section setTypeDevice shows: "1", "11"/"7", "18", or any other value for
     * the ordinary list. It is compared as a string, so it must never be null.
     */
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
    public List<ControllersBean> controllersBeans;

    private String classid = "";

    private LinearLayout ll_class1;
    private LinearLayout ll_class_all;
    private LinearLayout ll_class15;
    private LinearLayout ll_class_other;
    private RecyclerView rv_vol_class1;
    private RecyclerView rv_chose_class1;
    private RecyclerView rv_security_class15;
    private RecyclerView rv_security_time;
    private RecyclerView rv_class_other;
    private RelativeLayout tv_class2;
    private RelativeLayout tv_class3;
    private RelativeLayout tv_class10;
    private RelativeLayout tv_class11;
    private LinearLayout ll_type_class1;
    private LinearLayout ll_all_class1;
    private LinearLayout ll_all_class2;
    private LinearLayout ll_all_class3;
    private LinearLayout ll_all_class10;
    private LinearLayout ll_all_class11;
    private ImageView im_all_class1;
    private ImageView im_all_class2;
    private ImageView im_all_class3;
    private ImageView im_all_class10;
    private ImageView im_all_class11;
    private RecyclerView rv_light_class;
    private LightAdapter lightAdapter;
    private List<LightsBean> lightsBeans = new LinkedList<>();
    private View helpView;
    private PopupWindow helpWindow;
    private ImageView iv_left;
    private WebView wv_line_help;
    private String mUrl = "";

    /**
     * Rebuilds the device section for the current classid. Every section is hidden first, so
     * calling it again with a new classid leaves no earlier section visible. controllersBeans must
     * be set before a light class ("11" or "7") is shown.
     */
    private void setTypeDevice() {
        ll_type_class1.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);

        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        // The dismissal is posted to the view's queue, so it runs on the UI thread after this
        // method returns rather than in the middle of the rebuild. TipsDialog.alert1 must exist by
        // the time it runs.
        rv_light_class.post(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        });
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getEnjoyBean().getVolume() != null
                    && deviceTypeBean.getEnjoyBean().getVolume().size() > 0) {
                setDeviceType(rv_vol_class1, deviceTypeBean.getEnjoyBean().getVolume(), true, ll_all_class2, im_all_class2);
            } else {
                tv_class2.setVisibility(View.GONE);
            }

            if (deviceTypeBean.getEnjoyBean().getDevice() != null
                    && deviceTypeBean.getEnjoyBean().getDevice().size() > 0) {
                setDeviceType(rv_chose_class1, deviceTypeBean.getEnjoyBean().getDevice(), false, ll_all_class3, im_all_class3);
            } else {
                tv_class3.setVisibility(View.GONE);
            }
        } else if (classid.equals("11") || classid.equals("7")) {
            rv_light_class.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls do not append the groups a second time.
            lightsBeans.clear();
            // Light groups are added in a fixed order: relay, dimmer, two-colour, RGB, RGBW,
            // RGBWA, RGBWAF. A group with a null or empty list is left out, so the adapter only
            // receives groups that have devices.
            if (deviceTypeBean.getLightBean().getRelay() != null
                    && deviceTypeBean.getLightBean().getRelay().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // sid is parsed as an int, so a non-numeric sid throws
                            // NumberFormatException. The sid is 1-based against controllersBeans:
                            // sid "3" reads controllersBeans.get(2).
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            // When sid is larger than the controller count, the device keeps no
                            // controller suffix. With 2 controllers, sid "3" is skipped and sid
                            // "2" gets " (" + id of get(1) + ")".
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getDimmer() != null
                    && deviceTypeBean.getLightBean().getDimmer().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getColor() != null
                    && deviceTypeBean.getLightBean().getColor().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgb() != null
                    && deviceTypeBean.getLightBean().getRgb().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbw() != null
                    && deviceTypeBean.getLightBean().getRgbw().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbwa() != null
                    && deviceTypeBean.getLightBean().getRgbwa().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            if (deviceTypeBean.getLightBean().getRgbwaf() != null
                    && deviceTypeBean.getLightBean().getRgbwaf().size() > 0) {
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices() != null && lightsBean.getDevices().size() > 0) {
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int id = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= id) {
                                lightsBean.getDevices().get(i).setController(" (" + controllersBeans.get(id - 1).getControllersid() + ")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            // A new adapter and layout manager are created on each call, so nothing from an
            // earlier classid is reused.
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans, this, controllersBeans);
            rv_light_class.setLayoutManager(new CustomLinearLayoutManager(this));
            rv_light_class.setAdapter(lightAdapter);
        } else if (classid.equals("18")) {
            ll_class15.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getSecurityBean().getDevice() != null
                    && deviceTypeBean.getSecurityBean().getDevice().size() > 0) {
                // The first security device is marked selected before the lists are bound, so its
                // row starts checked.
                deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                if (deviceTypeBean.getSecurityBean().getAway() != null
                        && deviceTypeBean.getSecurityBean().getAway().size() > 0) {
                    setDeviceType(rv_security_class15, deviceTypeBean.getSecurityBean().getAway(), false, ll_all_class10, im_all_class10);
                } else {
                    tv_class10.setVisibility(View.GONE);

                }
                if (deviceTypeBean.getSecurityBean().getHour_24() != null
                        && deviceTypeBean.getSecurityBean().getHour_24().size() > 0) {
                    setDeviceType(rv_security_time, deviceTypeBean.getSecurityBean().getHour_24(), false, ll_all_class11, im_all_class11);
                } else {
                    tv_class11.setVisibility(View.GONE);
                }

                if (deviceTypeBean.getSecurityBean().getDevice() != null
                        && deviceTypeBean.getSecurityBean().getDevice().size() > 0) {
                    ll_class_other.setVisibility(View.VISIBLE);
                    setDeviceType(rv_class_other, deviceTypeBean.getSecurityBean().getDevice(), false, ll_all_class1, im_all_class1);
                } else {
                    ll_class_other.setVisibility(View.GONE);
                }
            } else {
                tv_class10.setVisibility(View.GONE);
                tv_class11.setVisibility(View.GONE);
            }
        } else {
            // This is the fallback for every classid not handled above. The block is hidden again
            // when the ordinary device list is null or empty.
            ll_class_other.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getOrdinaryBean().getDevice() != null
                    && deviceTypeBean.getOrdinaryBean().getDevice().size() > 0) {
                setDeviceType(rv_class_other, deviceTypeBean.getOrdinaryBean().getDevice(), false, ll_all_class1, im_all_class1);
            } else {
                ll_class_other.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the "select all" toggle for one list. isAll is a one-element array so the listener can
     * change it. It starts as false on every call, whatever the items' current state. The first
     * tap therefore always selects every item and shows pick_on, and the next tap clears them all
     * and shows pick_up.
     */
    private void setViewOnchick(LinearLayout allChick, ImageView imageView, List<DeviceTypeBean.ListBean> listBeans, DeviceTypeAdapter classTypeAdapter) {
        final boolean[] isAll = {false};
        allChick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAll[0]) {
                    isAll[0] = false;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("0");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_up);
                } else {
                    isAll[0] = true;
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setSelected("1");
                    }
                    imageView.setBackgroundResource(R.mipmap.pick_on);
                }
                // The whole list is redrawn because every item's selected flag may have changed.
                classTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds and shows the help popup, which loads mUrl in a WebView. The guard stops a second
     * popup from opening while one is already showing. A popup that was dismissed earlier is built
     * again from scratch.
     */
    private void setLineHelp() {
        if (helpWindow == null || !helpWindow.isShowing()) {

            helpView = LayoutInflater.from(CloudManageActivity.this).inflate(R.layout.layout_line_help, null);

            // This local variable shadows the field of the same name, so the field is not set
            // here.
            ImageView iv_left = (ImageView) helpView.findViewById(R.id.iv_left);
            wv_line_help = (WebView) helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // helpWindow is assigned further down, before showAtLocation, so it is already
                    // set by the time any of these listeners can fire.
                    helpWindow.dismiss();
                }
            });
            WebSettings setting = wv_line_help.getSettings();
            // JavaScript and file access are turned on before loadUrl is called, so the page loads
            // with these settings in place.
            setting.setJavaScriptEnabled(true);
            setting.setAllowFileAccess(true);
            setting.setUseWideViewPort(true);//设定支持viewport
            setting.setLoadWithOverviewMode(true);   // 缩放至屏幕的大小
            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the link in this view keeps navigation inside
                    // the popup instead of handing the link to another app.
                    view.loadUrl(url);//使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

            });

            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150f);
            // A trigger rate of 1 means the header has to be pulled its full height before
            // onRefresh fires. Pulling down here closes the help window instead of refreshing.
            smartRefreshLayout.setHeaderTriggerRate(1);
            smartRefreshLayout.setReboundDuration(10);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });


            // In landscape the popup is 700 dp wide, converted to pixels, and full height. In
            // portrait it fills the screen.
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow = new PopupWindow(CommonUtils.dip2px(this, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            // Focusable plus outside-touchable lets a tap outside the popup or the back key close
            // it.
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // ACTION_OUTSIDE is consumed by returning true after dismissing. Every other event
            // returns false, so touches inside the popup still reach the WebView and the refresh
            // layout.
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Anchored at the bottom of the window with no offset. helpView only supplies a window
            // token here.
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);
        }
    }

}
