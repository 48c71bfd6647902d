package com.zenvotor.smartphone.fragment;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DeviceTypeAdapter;
import com.zenvotor.smartphone.adapter.LightAdapter;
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

public class DabugFragment extends DialogFragment {

    private RecyclerView rv_light_class,rv_security_time,rv_security_class15,rv_class_other,rv_chose_class1,rv_vol_class1;
    private LinearLayout ll_class1,ll_class15,ll_type_class1,ll_class_other,ll_all_class1,ll_all_class3,ll_class_all,ll_all_class2,ll_all_class10,ll_all_class11;
    private View helpView;      //整个帮助 view
    public View rootView;
    public List<ControllersBean> controllersBeans;    //控制器
    private DeviceTypeBean deviceTypeBean = new DeviceTypeBean();    //分类设备列表
    private List<LightsBean> lightsBeans = new LinkedList<>();    //分类灯光
    private LightAdapter lightAdapter;         //灯光adapter
    private PopupWindow helpWindow;     //帮助功能
    private WebView wv_line_help;//操作帮助
    private ImageView im_all_class1,im_all_class3,im_all_class2,iv_left,im_all_class10,im_all_class11;
    private String classid="",mUrl="";  //返回的分类
    private RelativeLayout tv_class2,tv_class3,tv_class10,tv_class11;

        /** 帮助 */
    private void setLineHelp() {
        // Builds a new popup only when none is showing, so repeated taps never stack help windows;
        // a closed window is rebuilt from a fresh view each time.
        if (helpWindow==null||!helpWindow.isShowing()){
            helpView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help = (WebView) helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // helpWindow is assigned below before showAtLocation, so it is set by the time
                    // any click can reach this listener.
                    helpWindow.dismiss();
                }
            });
            WebSettings setting = wv_line_help.getSettings();
            setting.setJavaScriptEnabled(true);// 支持js
            setting.setAllowFileAccess(true);// 设置允许访问文件数据
            setting.setUseWideViewPort(true);// 这个属性设置H5里面的<meta>的生效
            setting.setLoadWithOverviewMode(true);// 设置webview加载的页面的模式，缩放至屏幕的大小
            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                // 网页内点击的链接仍在本 WebView 中打开
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) helpView.findViewById(R.id.sl_page1);
            smartRefreshLayout.setHeaderHeight(150);               //刷新头长度
            // A rate of 1 means the pull must reach the full header height before the refresh
            // fires.
            smartRefreshLayout.setHeaderTriggerRate(1);   //触发刷新距离的比率
            smartRefreshLayout.setReboundDuration(10);     // 回弹动画时长（毫秒）
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Pulling down closes the help page; it does not reload it.
                    helpWindow.dismiss();
                }
            });

            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
                // In landscape the help panel is 700dp wide, converted to pixels; in portrait it
                // fills the screen.
                helpWindow = new PopupWindow(CommonUtils.dip2px(getContext(),700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {

                helpWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);//设置可获取焦点
            helpWindow.setOutsideTouchable(true);//设置可点击外部
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup dismisses it and is consumed; all other touches go
                    // on to the content.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // rootView must already be inflated and attached, because the popup is anchored to it
            // at the bottom.
            helpWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

        /** 根据设备类型设置界面 */
    private void setTypeDevice() {
        // Every section is hidden first so that only the one for the current classid shows, and
        // nothing stale stays visible when the class changes.
        ll_type_class1.setVisibility(View.GONE);
        ll_class_all.setVisibility(View.VISIBLE);
        ll_class_other.setVisibility(View.GONE);
        ll_class1.setVisibility(View.GONE);
        ll_class15.setVisibility(View.GONE);
        rv_light_class.setVisibility(View.GONE);
        // Posted so the tips dialog closes after the views queued so far are handled on the UI
        // thread; TipsDialog.alert1 must exist by then.
        rv_light_class.post(new Runnable() {
            @Override
            public void run() {
                TipsDialog.alert1.dismiss();
            }
        });
        // classid is compared as a string; the default empty value, and any id not listed, falls
        // through to the ordinary branch.
        if (classid.equals("1")) {
            ll_class1.setVisibility(View.VISIBLE);
            //音量
            if (deviceTypeBean.getEnjoyBean().getVolume()!=null&&deviceTypeBean.getEnjoyBean().getVolume().size()>0){
                // Volume and music each hide their own header when their list is null or empty.
                setDeviceType(rv_vol_class1,deviceTypeBean.getEnjoyBean().getVolume(),true,ll_all_class2,im_all_class2);
            }else {
                tv_class2.setVisibility(View.GONE);
            }
            //音乐
            if (deviceTypeBean.getEnjoyBean().getDevice()!=null&&deviceTypeBean.getEnjoyBean().getDevice().size()>0){
                setDeviceType(rv_chose_class1,deviceTypeBean.getEnjoyBean().getDevice(),false,ll_all_class3,im_all_class3);
            }else {
                tv_class3.setVisibility(View.GONE);
            }
        } else if (classid.equals("11")||classid.equals("7")) {  //灯光设备
            rv_light_class.setVisibility(View.VISIBLE);
            // Cleared first so that calling this again does not add the groups twice.
            lightsBeans.clear();
            //开关
            if (deviceTypeBean.getLightBean().getRelay()!=null&&deviceTypeBean.getLightBean().getRelay().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.power_on));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRelay());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            // Sid must be a decimal integer string; a null sid skips the
                            // controller lookup for that device.
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            // Sid is read as a 1-based controller position: sid "3" needs at least
                            // 3 controllers and takes the id at index 2. Devices whose sid is past
                            // the end of controllersBeans keep no controller suffix.
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                // The group is added even when no device had a sid.
                lightsBeans.add(lightsBean);
            }
                //调光
            if (deviceTypeBean.getLightBean().getDimmer()!=null&&deviceTypeBean.getLightBean().getDimmer().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.dimming));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getDimmer());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //双色
            if (deviceTypeBean.getLightBean().getColor()!=null&&deviceTypeBean.getLightBean().getColor().size()>0){
                LightsBean    lightsBean = new LightsBean();
                lightsBean.setName(getString(R.string.two_color));
                lightsBean.setDevices(deviceTypeBean.getLightBean().getColor());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgb
            if (deviceTypeBean.getLightBean().getRgb()!=null&&deviceTypeBean.getLightBean().getRgb().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGB");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgb());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbw
            if (deviceTypeBean.getLightBean().getRgbw()!=null&&deviceTypeBean.getLightBean().getRgbw().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBW");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbw());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbwa
            if (deviceTypeBean.getLightBean().getRgbwa()!=null&&deviceTypeBean.getLightBean().getRgbwa().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWA");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwa());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            //rgbwaf
            if (deviceTypeBean.getLightBean().getRgbwaf()!=null&&deviceTypeBean.getLightBean().getRgbwaf().size()>0){
                LightsBean lightsBean = new LightsBean();
                lightsBean.setName("RGBWAF");
                lightsBean.setDevices(deviceTypeBean.getLightBean().getRgbwaf());
                if (lightsBean.getDevices()!=null &&lightsBean.getDevices().size()>0){
                    for (int i = 0; i < lightsBean.getDevices().size(); i++) {
                        if (lightsBean.getDevices().get(i).getSid() != null) {
                            int controlId = Integer.parseInt(lightsBean.getDevices().get(i).getSid());
                            lightsBean.getDevices().get(i).setClasscn(lightsBean.getDevices().get(i).getClasscn());
                            if (controllersBeans.size() >= controlId) {
                                lightsBean.getDevices().get(i).setController(" ("+ controllersBeans.get(controlId - 1).getControllersid()+")");
                            }
                        }
                    }
                }
                lightsBeans.add(lightsBean);
            }
            // A new adapter is built on every call, over the list that was just rebuilt.
            lightAdapter = new LightAdapter(R.layout.view_light_item, lightsBeans,getContext(),controllersBeans);
            rv_light_class.setLayoutManager(new CustomLinearLayoutManager(getContext()));
            rv_light_class.setAdapter(lightAdapter);
        } else if (classid.equals("18")) {  //安防设备
            ll_class15.setVisibility(View.VISIBLE);
            if (deviceTypeBean.getSecurityBean().getDevice()!=null&&deviceTypeBean.getSecurityBean().getDevice().size()>0){
                // The first security device is marked selected before any list is bound, so its
                // adapter shows it as chosen.
                deviceTypeBean.getSecurityBean().getDevice().get(0).setSelected("1");
                // Away and 24-hour lists are only shown when the security device list is
                // non-empty; otherwise both headers are hidden.
                if (deviceTypeBean.getSecurityBean().getAway()!=null&&deviceTypeBean.getSecurityBean().getAway().size()>0){
                    setDeviceType(rv_security_class15,deviceTypeBean.getSecurityBean().getAway(),false,ll_all_class10,im_all_class10);
                }else {
                    // An empty or null away list hides its header row.
                    tv_class10.setVisibility(View.GONE);
                }
                //24小时
                if (deviceTypeBean.getSecurityBean().getHour_24()!=null&&deviceTypeBean.getSecurityBean().getHour_24().size()>0){
                    setDeviceType(rv_security_time,deviceTypeBean.getSecurityBean().getHour_24(),false,ll_all_class11,im_all_class11);
                }else {
                    // An empty or null 24-hour list hides its header row.
                    tv_class11.setVisibility(View.GONE);
                }
                //其他
                if (deviceTypeBean.getSecurityBean().getDevice()!=null&&deviceTypeBean.getSecurityBean().getDevice().size()>0){
                    ll_class_other.setVisibility(View.VISIBLE);
                    setDeviceType(rv_class_other,deviceTypeBean.getSecurityBean().getDevice(),false,ll_all_class1,im_all_class1);
                }else {
                    ll_class_other.setVisibility(View.GONE);
                }
            }else {
                tv_class10.setVisibility(View.GONE);
                tv_class11.setVisibility(View.GONE);
            }
        } else {  //ordinary
            // The shared section is shown first and hidden again below when there are no ordinary
            // devices.
            ll_class_other.setVisibility(View.VISIBLE);
            //普通设备
            if (deviceTypeBean.getOrdinaryBean().getDevice()!=null&&deviceTypeBean.getOrdinaryBean().getDevice().size()>0){
                setDeviceType(rv_class_other,deviceTypeBean.getOrdinaryBean().getDevice(),false,ll_all_class1,im_all_class1);
            }else {
                ll_class_other.setVisibility(View.GONE);
            }
        }
    }

        /** 全选设置 */
    private void setViewOnchick(LinearLayout allChick, ImageView imageView, List<DeviceTypeBean.ListBean> listBeans,
                                DeviceTypeAdapter classTypeAdapter) {
        // A one-element array lets the click listener flip state that the anonymous class cannot
        // reassign. It starts false on every call, so the first click always selects all, whatever
        // the items held before.
        final boolean[] isAll = {false};
        allChick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // A full refresh is needed because every item may have changed.
                classTypeAdapter.notifyDataSetChanged();
            }
        });

    }

}
