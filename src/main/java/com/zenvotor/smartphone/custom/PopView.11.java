package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Stateless helpers that turn SystemModelDao rows into ElseBean lists, turn those lists into logic
 * entries, and show the line help popup. Every field is static, so sn and systemModelDao must be
 * set before any query method runs, and all callers share one popup and one object buffer.
 */
public class PopView {

    private static View helpView;
    public interface OnPopCallbacks {
        void onClick(List<ElseBean> list, boolean isElse);

        void cancel();
    }

    public static String sn;
    /**
     * Shared across every setElse call and item. It is only overwritten for grades 0 to 3 in the
     * digitals branch and in the analogs/colour branch, so any other grade reuses the previous
     * item's object string.
     */
    private static String object="";
    private static String jPushId;
    private static String platform="android";

    public static SystemModelDao systemModelDao;
    /**
     * 调光
     */
    public static void queryDimming(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        // Rows are appended to the caller's list, not returned; an empty or null result leaves the
        // list unchanged.
        List<SystemModel> alldatas = systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel data : alldatas) {
                if(data.getType()!=null&&!data.getType().equals("0")&&("digitals".equals(data.getCategory()) || "analogs".equals(data.getCategory()))){
                        if(data.getCategory().contains("-")){
                            continue;
                        }
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(data.getId());
                        elseBean.setName(data.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                        // A delay of 2 later becomes a sleep of 200 in setElse, since sleep is
                        // delay times 100.
                        elseBean.setDelay(2);
                        elseBean.setValue(data.getCurrent() + "");
                        elseBean.setType(data.getType());
                        elseBean.setModel(data.getCategory());
                        elseBean.setMin(data.getMin());
                        elseBean.setMax(data.getMax());
                        if(data.getDid()!=null){
                            // A did that is present but not numeric throws NumberFormatException
                            // and stops the whole loop.
                            elseBean.setDid(Integer.parseInt(data.getDid()));
                        }
                        elseBean.setHasNext(false);
                        list.add(elseBean);
                } else if("rgb".equals(data.getCategory())||"rgbw".equals(data.getCategory())||"rgbwa".equals(data.getCategory())||"rgbwaf".equals(data.getCategory())){
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(data.getId());
                        elseBean.setName(data.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel(data.getModel());
                        // Colour entries are marked hasNext and keep their subpageid so a further
                        // page can be opened for them.
                        elseBean.setHasNext(true);
                        elseBean.setSubpageid(data.getSubpageid());
                        if(data.getDid()!=null){
                            elseBean.setDid(Integer.parseInt(data.getDid()));
                        }
                        list.add(elseBean);
                }

            }

        }
    }

    /**
     * 彩温
     */
    public static void queryColor(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        List<SystemModel> alldatas =systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel data : alldatas) {
                if ("color".equals(data.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(data.getId());
                    elseBean.setName(data.getName());
                    elseBean.setTitle(zonename + "." + roomname + "." + data.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(data.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(data.getSubpageid());
                    if(data.getDid()!=null){
                        elseBean.setDid(Integer.parseInt(data.getDid()));
                    }
                    list.add(elseBean);
                }
            }
        }
    }

    /**
     * RGBW灯条
     */
    public static void queryRGBLight(List<ElseBean> list,String themeid,String zonename,String roomname,String type,ElseBean e){
        List<SystemModel> alldatas =systemModelDao.queryFordata(sn,type,themeid,e.getSubpageid());
        if (alldatas != null && alldatas.size() > 0) {
            for (SystemModel aadata : alldatas) {
                // By default a row points at its own id. An "analogs-" category instead points at
                // the id after the prefix: "analogs-" is 8 characters, so "analogs-12" gives "12".
                String tempJoinnumber = aadata.getId();
                String aacategoryStr = aadata.getCategory();
                // A null category throws here, since there is no null check before contains.
                if(aacategoryStr.contains("analogs-")){
                    tempJoinnumber = aadata.getCategory().substring(8, aacategoryStr.length());
                }
                String lightmodels="";
                // This runs one query per row, so cost grows with the row count.
                List<SystemModel> aaSysmodels = systemModelDao.queryFortypemodel(aadata.getSn(),e.getSubpageid());
                for (SystemModel bbSysmodel : aaSysmodels) {
                    // If several rows share the target id, the last match wins. The Blind model
                    // check comes before every category check.
                    if(bbSysmodel.getId().equals(tempJoinnumber)){
                        if(bbSysmodel.getModel().equals("Blind")){
                            lightmodels="窗帘";
                        }else if(bbSysmodel.getCategory().equals("analogs")){
                            lightmodels="调光";
                        }else if(bbSysmodel.getCategory().equals("digitals")){
                            lightmodels="开关";
                        }else if(bbSysmodel.getCategory().equals("color")){
                            lightmodels="双色温";
                        }else if(bbSysmodel.getCategory().equals("rgb") || bbSysmodel.getCategory().equals("rgbw") || bbSysmodel.getCategory().equals("rgbwa") || bbSysmodel.getCategory().equals("rgbwaf")){
                            lightmodels="彩灯";
                        }
                    }
                }
                // A row is kept only when its target resolves to 彩灯 and its own category is also a
                // colour type. An "analogs-N" row whose target is a colour lamp is therefore
                // classified but not added.
                if(lightmodels.equals("彩灯")){
                    if ("rgb".equals(aadata.getCategory())||"rgbw".equals(aadata.getCategory())||"rgbwa".equals(aadata.getCategory())||"rgbwaf".equals(aadata.getCategory())) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(aadata.getId());
                        elseBean.setName(aadata.getName());
                        elseBean.setTitle(zonename + "." + roomname + "." + aadata.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel(aadata.getModel());
                        elseBean.setHasNext(true);
                        elseBean.setSubpageid(aadata.getSubpageid());
                        if(aadata.getDid()!=null){
                            elseBean.setDid(Integer.parseInt(aadata.getDid()));
                        }
                        list.add(elseBean);
                    }
                }
            }
        }
    }

    /**
     * 将else信息转成logic信息
     */
    public static List<SmartSetBean.LogicsBean> setElse(List<ElseBean> list, String clientsid, Context context) {
        // Always returns a list, empty when the input is null or empty, and keeps input order.
        List<SmartSetBean.LogicsBean> listlogic = new LinkedList<>();
        if (list != null && list.size() > 0) {
            listlogic.clear();
            for (ElseBean bean : list
            ) {
                // A null id or id "1" is not a device and becomes a push notification entry
                // instead.
                if (bean.getId() != null && !bean.getId().equals("1")) {
                    // A null model throws here. Models that match neither branch produce no entry.
                    if (bean.getModel().equals("digitals")||bean.getModel().startsWith("digitals-")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // clientsid must be a decimal integer. Only the last two hex digits are
                        // kept: "300" gives "12c", then "2c". A single hex digit such as "5" stays
                        // one character.
                        String server = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(server) && server.length() >= 2) {
                            server = server.substring(server.length() - 2);
                        }
                        if (bean.getGrade() == 0) {
                            // The id is written as hex: id "10" becomes "a" before addZero pads
                            // it.
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000100000001";
                        }else if(bean.getGrade() == 1||bean.getGrade() == 2){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "F6" + server + "00000000000001";
                        }  else if(bean.getGrade() == 3){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + server + ControlWithUdp.udpFormat(2, String.valueOf(bean.getIndex())) + ControlWithUdp.udpFormat(2, String.valueOf(bean.getSet())) + "0000000001";
                            if (!TextUtils.isEmpty(bean.getDeviceSerial())) {
                                String data = bean.getDeviceSerial()+":"+bean.getChannelNo();
                                logicsBean.setData(data);
                            }
                        }
                        logicsBean.setObject(object);
                        // Delay is scaled by 100: a delay of 2 gives 200.
                        logicsBean.setSleep(bean.getDelay() * 100);
                        logicsBean.setSliderValue(0);
                        logicsBean.setMin(0);
                        logicsBean.setMin(0);
                        if(bean.getGrade() == 0){
                            logicsBean.setMax(100);
                        }else{
                            logicsBean.setMax(0);
                        }
                        if (bean.getValue() != null && !bean.getValue().equals("0")) {
                            logicsBean.setValue(bean.getValue());
                        } else {
                            bean.setValue("31");
                        }
                        // Only type "4" keeps the bean's value with typeX 1. Every other type gets
                        // typeX 0 and value "31". A null type throws.
                        if (bean.getType().equals("4")) {
                            logicsBean.setTypeX(1);
                        } else {
                            logicsBean.setTypeX(0);
                            logicsBean.setValue("31");
                        }
                        logicsBean.setAction(bean.getAction());
                        logicsBean.setNameX(bean.getTitle());
                        logicsBean.setCommand("01");
                        listlogic.add(logicsBean);
                    } else if (bean.getModel().equals("analogs")||bean.getModel().startsWith("analogs-")||bean.getModel().equals("color")||bean.getModel().equals("rgb")||bean.getModel().equals("rgbw")||bean.getModel().equals("rgbwa")||bean.getModel().equals("rgbwaf")) {
                        SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                        // When deal is set, dealTime, dealStart, dealEnd and dealStep must all be
                        // numeric, or parseInt throws.
                        if(bean.getDeal()!=null&&!bean.getDeal().equals("")){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "01"+ CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealTime()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStart()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealEnd()))) + CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStep()))) + "00000001";
                        }else{
                            if(bean.getName()!=null){
                                // The name "mode" selects a different fixed suffix. A null name
                                // selects a third one.
                                if(bean.getName().equals("mode")){
                                    object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010001000000000002";
                                }else{
                                    object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000000000002";
                                }
                            }else{
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId()))) + "010000000100000002";
                            }
                        }
                        logicsBean.setObject(object);
                        logicsBean.setSleep(bean.getDelay() * 100);
                        if(bean.getValue()!=null){
                            // The slider keeps the decimal value, while the logic value below is
                            // hex: 255 gives slider 255 and value "ff" padded by addZero to 4
                            // places.
                            logicsBean.setSliderValue(Integer.parseInt(bean.getValue()));
                        }
                        logicsBean.setMin(bean.getMin());
                        logicsBean.setMax(bean.getMax());
                        if(bean.getDeal()!=null&&!bean.getDeal().equals("")){
                            // With a deal the value is always "00", whatever bean value is set.
                            logicsBean.setValue("00");
                        }else{
                            if(bean.getValue()!=null){
                                logicsBean.setValue(CommonUtils.addZero(4,Integer.toHexString(Integer.parseInt(bean.getValue()))));
                            }else{
                                logicsBean.setValue("0000");
                            }
                        }
                        logicsBean.setAction(bean.getAction());
                        logicsBean.setTypeX(2);
                        logicsBean.setNameX(bean.getTitle());
                        logicsBean.setCommand("02");
                        listlogic.add(logicsBean);
                    }
                } else {
                    SmartSetBean.LogicsBean logicsBean = new SmartSetBean.LogicsBean();
                    logicsBean.setSleep(bean.getDelay() * 100);
                    logicsBean.setTypeX(0);
                    logicsBean.setMin(0);
                    // The registration id is read again for every push item. Its value depends on
                    // the JPush SDK state at that moment.
                    jPushId = JPushInterface.getRegistrationID(context);
                    SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();
                    pushBean.setPlatform(platform);
                    pushBean.setScenesid(bean.getId());
                    pushBean.setContents(bean.getName());
                    pushBean.setTypeX(1);
                    pushBean.setDeviceToken(jPushId);
                    // clientsid must be numeric here too, or parseInt throws.
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    logicsBean.setPush(pushBean);
                    logicsBean.setAction(bean.getAction());
                    logicsBean.setSliderValue(0);
                    logicsBean.setMax(0);
                    logicsBean.setNameX(bean.getTitle());
                    listlogic.add(logicsBean);
                }
            }
        }
        return listlogic;
    }


    private static PopupWindow helpWindow;
    private static WebView wv_line_help;
    /**
     * 弹出线路帮助
     */
    public static void setLineHelp(Context context,String mUrl) {
        // Only one help popup may show at a time. The static window is rebuilt on every call that
        // passes this check.
        if (helpWindow != null && helpWindow.isShowing())
            return;
            helpView = LayoutInflater.from(context).inflate(R.layout.layout_line_help, null);
            ImageView iv_left = helpView.findViewById(R.id.iv_left);
            wv_line_help=helpView.findViewById(R.id.wv_line_help);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refers to the static window assigned further down. It is always assigned
                    // before the popup is shown, so the click cannot reach a null window.
                    helpWindow.dismiss();
                }
            });
            WebSettings webSettings =wv_line_help.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            wv_line_help.loadUrl(mUrl);
            wv_line_help.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links open inside this WebView rather than leaving for an external browser.
                    view.loadUrl(url);
                    return true;
                }
            });
            // A pull-down on the refresh layout closes the popup instead of refreshing. The short
            // rebound makes the close feel immediate.
            SmartRefreshLayout sl_page1=helpView.findViewById(R.id.sl_page1);
            sl_page1.setHeaderHeight(150);
            sl_page1.setHeaderTriggerRate(1f);
            sl_page1.setReboundDuration(10);
            sl_page1.setOnRefreshListener(new OnRefreshListener(){
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    helpWindow.dismiss();
                }
            });
            Configuration mConfiguration = context.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            // In landscape the popup is 700dp wide instead of full width. Orientation is read
            // once, so a rotation while open does not resize it.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                helpWindow=new PopupWindow(CommonUtils.dip2px(context,700), WindowManager.LayoutParams.MATCH_PARENT);
            }else {
                helpWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            helpWindow.setContentView(helpView);
            helpWindow.setFocusable(true);
            helpWindow.setOutsideTouchable(true);
            helpWindow.setAnimationStyle(R.style.anim_action_pop);
            helpWindow.setClippingEnabled(true);
            helpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            helpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            helpWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Works together with setOutsideTouchable: a touch outside the popup closes it
                    // and consumes the event.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        helpWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // helpView is the popup's own content; it only supplies the window token for placement
            // at the bottom.
            helpWindow.showAtLocation(helpView, Gravity.BOTTOM, 0, 0);

    }
}
