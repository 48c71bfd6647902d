package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.AutoAdapter;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Popup state lives in static fields, so only one selection popup exists at a time. c, sn and the
 * three DAOs must be set before showSmartChooseList runs.
 */
public class PopView {

    private static List<SystemModel> elseList = new ArrayList<>();
    private static List<SystemModel> allModels = new ArrayList<>();
    private static List<SystemModel> addList = new ArrayList<>();
    private static List<SystemModel> zoneList = new ArrayList<>();
    public static int page_aotu=1;
    public static int point_aotu=-1;
    public static ImageView iv_up;
    public static RecyclerView recyclerView;
    public static ElseListAdapter elseListAdapter;

    public static View SmartView;
    public static PopupWindow popupSmart;
    public static AutoAdapter autoAdapter;


    public static SystemModelDao systemModelDao;
    public static ItemsBeanDao itemsBeanDao;
    public static ZonesBeanDao zonesBeanDao;
    public static Activity c;
    public static String sn;


    private static List<ItemsBean> itemsBeans;

    public static OnPopCallbacks mOnPopCallbacks = null;

    /**
     * Builds a new popup only when none is showing, so a second call while open does nothing.
     * Paging state is reset for each new popup.
     */
    private static void showSmartChooseList(final int action) {

        if (popupSmart == null || !popupSmart.isShowing()) {
            page_aotu=1;
            point_aotu=-1;
            SmartView = LayoutInflater.from(c).inflate(R.layout.item_smartlist, null);
            // This local view shadows the static recyclerView field, which is never assigned here.
            RecyclerView recyclerView = SmartView.findViewById(R.id.rv_list);
           iv_up=SmartView.findViewById(R.id.iv_up);
            TextView cancel = SmartView.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets paging so the next popup starts on page 1 with the back arrow hidden.
                    if (popupSmart.isShowing()) {
                        iv_up.setVisibility(View.GONE);
                        page_aotu=1;
                        point_aotu=-1;
                        popupSmart.dismiss();
                    }
                }
            });

            initIfData();//通道，区域初始化
            allModels.clear();
            if(action==5||action==6){
                // Actions 5 and 6 show only the first eight categories (chufa to budengyu).
                // initIfData always adds fifteen entries, so subList(0,8) stays in range.
                allModels.addAll(elseList.subList(0,8));
            }
            else {
                allModels.addAll(elseList);
            }

            autoAdapter = new AutoAdapter(c, allModels,action);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(c));
            recyclerView.setAdapter(autoAdapter);
            // Turning off change animations keeps rows from cross-fading when the list content is
            // swapped. The cast assumes the default RecyclerView animator.
            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            defaultItemAnimator.setSupportsChangeAnimations(false);
            iv_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between page 1 and the zone list. From page 3 it goes back to page
                    // 2, which is always the zone list, whatever page 2 showed before.
                    if(page_aotu==2){
                        page_aotu=1;
                        isSwitchPage=false;
                        allModels.clear();
                        if(action==5||action==6){
                            allModels.addAll(elseList.subList(0,8));
                        }
                        else {
                            allModels.addAll(elseList);
                        }

                        autoAdapter.notifyDataSetChanged();
                        iv_up.setVisibility(View.GONE);
                    }else {
                        page_aotu=2;
                        isSwitchPage=false;
                        allModels.clear();
                        allModels.addAll(zoneList);
                        autoAdapter.notifyDataSetChanged();
                    }
                }
            });
            autoAdapter.setItemClickListener(new AutoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position,int id) {
                    switch (id){
                        case R.id.iv_add:
                            String compare="";
                            // countTime 4 to 6 take the first two title characters and 7 the first
                            // three, then map them to an operator. substring throws if the title
                            // is shorter than that.
                            if(allModels.get(position).getCountTime()>3&&allModels.get(position).getCountTime()<7){
                                compare=switchText(c,allModels.get(position).getTitle().substring(0,2));
                            }
                            else if(allModels.get(position).getCountTime()==7){
                                compare=switchText(c,allModels.get(position).getTitle().substring(0,3));
                            }
                            else if(allModels.get(position).getCountTime()==8){
                                compare="==";
                            }
                            // Appends the operator and current value to the title of the shared
                            // list item itself. Example: title "T", compare ">", current 25 gives
                            // "T > 25".
                            if(allModels.get(position).getCountTime()>=4&&allModels.get(position).getCountTime()!=10) {
                                String unit="";
                                if(allModels.get(position).getUnit()!=null){
                                    unit= "("+allModels.get(position).getUnit()+")";
                                }
                                allModels.get(position).setTitle(allModels.get(position).getTitle() + " " + compare + " "+ allModels.get(position).getCurrent());
                            }
                            // For actions 5 and 6 the pick becomes an ElseBean in the shared
                            // checkedList. Its adapter and the callback both see the whole list,
                            // not just the new entry.
                            if(action==5||action==6) {

                                ElseBean elseBean=new ElseBean();
                                elseBean.setId(allModels.get(position).getId());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setValue(""+allModels.get(position).getValue());
                                elseBean.setCommand(allModels.get(position).getCommand());
                                elseBean.setName(allModels.get(position).getName());
                                elseBean.setTitle(allModels.get(position).getTitle());
                                elseBean.setAction(action);
                                elseBean.setMin(allModels.get(position).getMin());
                                elseBean.setMax(allModels.get(position).getMax());
                                if(allModels.get(position).getNameen()!=null){
                                    elseBean.setNameen(allModels.get(position).getNameen());
                                }
                                elseBean.setCompare(compare);
                                elseBean.setGrade(1);
                                // Items with a category take their type from the item and the
                                // category as model. Items without one get type "0" and their own
                                // model.
                                if(allModels.get(position).getCategory()!=null){
                                    elseBean.setType(allModels.get(position).getType());
                                    elseBean.setModel(allModels.get(position).getCategory());
                                }
                                else {
                                    elseBean.setType("0");
                                    elseBean.setModel(allModels.get(position).getModel());
                                }

                                checkedList.add(elseBean);
                                elseListAdapter.notifyDataSetChanged();
                                if(mOnPopCallbacks!=null){
                                    mOnPopCallbacks.onClick(checkedList,false);
                                }
                                popupSmart.dismiss();
                            }
                            else {
                                addList.add(allModels.get(position));
                            }
                            popupSmart.dismiss();
                            break;
                        case 0:

                            //进入第二页,逻辑判断
                            if(page_aotu==1){
                                if(position<8){
                                    iv_up.setVisibility(View.VISIBLE);
                                    point_aotu=position;
                                    page_aotu=2;
                                    allModels.clear();
                                    allModels.addAll(zoneList);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else {
                                    iv_up.setVisibility(View.VISIBLE);
                                    point_aotu=position;
                                    page_aotu=2;
                                    isSwitchPage=true;
                                    allModels.clear();
                                    setAotuPage(position,allModels);
                                    autoAdapter.notifyDataSetChanged();
                                }
                            }
                            else if(page_aotu<3&&point_aotu<8){
                                page_aotu=3;
                                isSwitchPage=true;
                                if(point_aotu<2){
                                    allModels.clear();
                                    // Page-3 lists follow the first-page label counts: positions 0
                                    // and 1 read model1, 2 reads model2, 3 reads model3 and 4 to 7
                                    // read model4. zonesBeans.get(position) matches the tapped row
                                    // because zoneList is built from zonesBeans in the same order.
                                    setZonePage(allModels,zonesBeans.get(position),model1);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else  if(point_aotu==2){
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model2);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else  if(point_aotu==3){
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model3);
                                    autoAdapter.notifyDataSetChanged();
                                }
                                else {
                                    allModels.clear();
                                    setZonePage(allModels,zonesBeans.get(position),model4);
                                    autoAdapter.notifyDataSetChanged();
                                }

                            }
                            break;
                    }

                }
            });
            SmartRefreshLayout refreshLayoutL = SmartView.findViewById(R.id.sl_page1);

            // In landscape the popup is 700dp wide instead of filling the screen.
            if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupSmart = new PopupWindow(CommonUtils.dip2px(c, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupSmart = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // With a trigger rate of 1.0 the user must pull the full 150-pixel header height.
            // Pulling down that far closes the popup instead of refreshing.
            refreshLayoutL.setHeaderHeight(150.0f);
            refreshLayoutL.setHeaderTriggerRate(1.0f);
            refreshLayoutL.setReboundDuration(10);
            refreshLayoutL.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (popupSmart.isShowing()) {
                        popupSmart.dismiss();
                    }
                }
            });
            popupSmart.setContentView(SmartView);
            // Semi-transparent black backdrop with alpha 0xA8, about 66% opacity.
            popupSmart.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#A8000000")));
            // Focusable plus outside-touchable lets back presses and taps outside close the popup.
            popupSmart.setFocusable(true);
            popupSmart.setOutsideTouchable(true);

            popupSmart.setAnimationStyle(R.style.anim_action_pop);

            popupSmart.setClippingEnabled(true);
            popupSmart.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupSmart.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


            // 点击其他地方消失
            popupSmart.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches outside the window close the popup and are consumed.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupSmart.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupSmart.showAtLocation(SmartView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Maps a localized comparison word to its operator. Text that matches none of the four words
     * is returned unchanged.
     */
    public static String switchText(Context context,String text){
        if(text.equals(context.getString(R.string.dayu))){
            return ">";
        }
       else if(text.equals(context.getString(R.string.dengyu))){
            return "==";
        }
       else if(text.equals(context.getString(R.string.xiaoyu))){
            return "<";
        }
       else if(text.equals(context.getString(R.string.budengyu))){
            return "!=";
        }
       else {
            return text;
        }

    }
    private static boolean isSwitchPage=false;
    private static  List<SystemModel>model1=new ArrayList<>();
    private static  List<SystemModel>model2=new ArrayList<>();
    private static  List<SystemModel>model3=new ArrayList<>();
    private static  List<SystemModel>model4=new ArrayList<>();
    private static List<String> data_page= new LinkedList<>();
    private static List<String> data_pagelist= new LinkedList<>();
    private static List<ZonesBean>zonesBeans=new ArrayList<>();
    public static List<ElseBean> checkedList = new ArrayList<>();
    /**
     * Rebuilds every category list and label from the database for the current sn. It must run
     * before elseList and zoneList are read.
     */
    private static void  initIfData(){

        List<SystemModel>modelList2=systemModelDao.queryForcategory(sn,"digitals","0");
        List<SystemModel>modelList3=systemModelDao.queryForcat(sn,"analogs");
        List<SystemModel>modelList4=systemModelDao.queryForname(sn,"red");
        List<SystemModel>modelList5=systemModelDao.queryForname(sn,"green");
        List<SystemModel>modelList6=systemModelDao.queryForname(sn,"blue");
        List<SystemModel>modelList7=systemModelDao.queryForname(sn,"white");
        List<SystemModel>modelList8=systemModelDao.queryForname(sn,"color");
        List<SystemModel>modelList9=systemModelDao.queryForname(sn,"brightness");
        List<SystemModel>modelList10=systemModelDao.queryFortype(sn,"4");
        List<SystemModel> modelList0 = systemModelDao.queryFormodeltype(sn,"Thermostat","digitals");
        List<SystemModel> modelList00 =systemModelDao.queryFormodeltype(sn,"Hvac","digitals");
        List<SystemModel> modelList000=systemModelDao.queryFormodeltype(sn,"FreshAir","digitals");
        List<SystemModel> modelLis0000=systemModelDao.queryFormodeltype(sn,"Light","digitals");
         itemsBeans=itemsBeanDao.queryFormodel(sn,"Streaming");

        // rebuilt on every opening, so earlier entries are dropped first
        model1.clear();
        model2.clear();
        model3.clear();
        model4.clear();
        data_pagelist.clear();
        data_page.clear();

        //第一页
        if(modelList2!=null){
            for(SystemModel model:modelList2){
                // Scene entries are left out of the trigger and reset lists.
                if(!model.getModel().equals("Scene")){
                    model1.add(model);
                }
            }
        }

        //第二页
        if(modelList0!=null){
            model2.addAll(modelList0);
        }
        if(modelList00!=null){
            model2.addAll(modelList00);
        }
        if(modelList000!=null){
            model2.addAll(modelList000);
        }
        if(modelLis0000!=null){
            model2.addAll(modelLis0000);
        }
        //第三页
        if(modelList10!=null){
            model3.addAll(modelList10);
        }
        //第四页
        if(modelList3!=null){
            model4.addAll(modelList3);
        }

        if(modelList4!=null){
            model4.addAll(modelList4);
        }
        if(modelList5!=null){
            model4.addAll(modelList5);
        }
        if(modelList6!=null){
            model4.addAll(modelList6);
        }
        if(modelList7!=null){
            model4.addAll(modelList7);
        }
        if(modelList8!=null){
            model4.addAll(modelList8);
        }
        if(modelList9!=null){
            model4.addAll(modelList9);
        }
        data_pagelist.add(c.getString(R.string.chufa));
        data_pagelist.add(c.getString(R.string.fuwei));
        data_pagelist.add(c.getString(R.string.dakai));
        data_pagelist.add(c.getString(R.string.guanbi));
        data_pagelist.add(c.getString(R.string.dayu));
        data_pagelist.add(c.getString(R.string.dengyu));
        data_pagelist.add(c.getString(R.string.xiaoyu));
        data_pagelist.add(c.getString(R.string.budengyu));
        data_pagelist.add(c.getString(R.string.preset));
        data_pagelist.add(c.getString(R.string.weizhi));
        data_pagelist.add(c.getString(R.string.tq));
        data_pagelist.add(c.getString(R.string.qiwen));
        data_pagelist.add(c.getString(R.string.sd));
        data_pagelist.add(c.getString(R.string.fs));
        data_pagelist.add(c.getString(R.string.kqzl));

        // Label order must match the page-1 positions used in the click handler and the
        // data_pagelist order. Reordering breaks the model1 to model4 mapping and the subList(0,8)
        // cut.
        data_page.add(c.getString(R.string.chufa)+"("+model1.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.fuwei)+"("+model1.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.dakai)+"("+model2.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.guanbi)+"("+model3.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.dayu)+"("+model4.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.dengyu)+"("+model4.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.xiaoyu)+"("+model4.size()+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.budengyu)+"("+model4.size()+c.getString(R.string.ge)+")");
        if(itemsBeans!=null) {
            // Each streaming item counts as 32 presets, so two items show 64 in the label.
            data_page.add(c.getString(R.string.preset)+"("+itemsBeans.size()*32+c.getString(R.string.ge)+")");
        }
        else {
            data_page.add(c.getString(R.string.preset)+"("+0+c.getString(R.string.ge)+")");
        }
        // These counts are fixed and do not come from the database.
        data_page.add(c.getString(R.string.weizhi)+"("+2+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.tq)+"("+8+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.qiwen)+"("+4+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.sd)+"("+2+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.fs)+"("+2+c.getString(R.string.ge)+")");
        data_page.add(c.getString(R.string.kqzl)+"("+2+c.getString(R.string.ge)+")");
        // zoneList is rebuilt alongside zonesBeans so the two stay index-aligned.
        zonesBeans = zonesBeanDao.queryForAll();
        zoneList.clear();
        for(ZonesBean zonesBean:zonesBeans){
            SystemModel elseBean=new SystemModel();
            elseBean.setName(zonesBean.getName());
            elseBean.setTitle(zonesBean.getName());
            zoneList.add(elseBean);
        }
        // elseList holds one row per label, fifteen in all, in data_page order.
        elseList.clear();
        for (String op:data_page){
            SystemModel elseBean=new SystemModel();
            elseBean.setName(op);
            elseBean.setTitle(op);
            elseList.add(elseBean);
        }
    }

}
