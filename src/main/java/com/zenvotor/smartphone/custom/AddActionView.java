/*
 * Builds and drives a bottom popup where the user picks one action for a row of EditActivity: a
 * push notification, a voice broadcast, a global scene, or a page, module, item, device or camera
 * command read from local DAOs for the stored sn. All state lives in static fields that
 * showElseDataList fills, so it must run before any other show method. Each list screen builds a
 * new ActionAdapter over the shared checkedList, sets the header in tv_name and rebinds iv_up as
 * its back button. Navigation runs zones, then classes, then models or items, then child models or
 * cameras; camera lists come from EZOpenSDK after an access token is fetched over HTTP. Only the
 * push and voice dialogs hand a finished bean to addClick, which closes the popup and writes it
 * into EditActivity's list.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.EditActivity;
import com.zenvotor.smartphone.adapter.ActionAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.zenvotor.smartphone.utils.OrderStringUtils;
import com.zenvotor.smartphone.utils.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state that the methods use: every method is static and works on the static
 * fields below, so only one popup's worth of state exists at a time and a second showElseDataList
 * call overwrites it.
 */
public class AddActionView {
    /**
     * Single popup shared by all calls; showElseDataList builds a new one only when this is null
     * or not showing, which keeps a second tap from stacking popups.
     */
    public static PopupWindow popupWindow;
    public static View popupView;
    public static LinearLayout reScenePage;
    public static RelativeLayout rl_page;
    public static RelativeLayout yy_page;
    public static RelativeLayout relativeLayout;
    public static RelativeLayout sysScenes;
    /**
     * Set from the activity passed to showElseDataList and used afterwards for strings, toasts,
     * DAOs and runOnUiThread; every list method needs it to be non-null.
     */
    public static Activity ownerActivity;
    public static RecyclerView recyclerView;
    public static ImageView iv_up;
    public static TextView tv_name;
    /**
     * Reset to 0 by the cancel button and set to 2 by the page-switch row; no method in this class
     * reads it back.
     */
    public static int action = 0;
    /**
     * Controller serial read from shared preferences under the key "sn" (default empty) and passed
     * as the first argument of every DAO query here, so all lists are scoped to it.
     */
    public static String sn;
    public static SystemModelDao systemModelDao;
    public static ZonesBeanDao zonesBeanDao;
    public static ClassesBeanDao classesBeanDao;
    public static ItemsBeanDao itemsBeanDao;
    public static int min = 0;
    public static int max = 100;
    public static ActionAdapter elseAdapter;
    /**
     * Handed to every ActionAdapter created here, so selections made on one screen remain visible
     * on the others; showVoiceDialog also appends to it, and showElseDataList resets classmodel
     * but not this list.
     */
    public static List<ElseBean> checkedList = new ArrayList<>();
    /**
     * Set in showModelList only for SubMenu, Camera and Blind classes and read by showItemList to
     * choose the Blind query; cleared on reopening the popup and when the back arrow of the item
     * list is tapped.
     */
    public static String classmodel = "";
    /**
     * Read only in showClassList, together with isZonePage, to leave out the module named by
     * R.string.inter_ai when scenePage is 2; neither field is assigned in this class.
     */
    public static int scenePage;
    public static boolean isZonePage;
    /**
     * Subpage id of the last SubMenu, Camera or Blind class opened, used by the back arrows in
     * showModelList to reopen that class's item list.
     */
    public static String classid;
    public static EditActivity editActivity;
    /**
     * Row of EditActivity.checkedList that addClick overwrites; it must be a valid index there,
     * because List.set throws otherwise.
     */
    public static int rIndex;
    /**
     * Overwritten by each getDeviceList worker thread and then read inside the runOnUiThread
     * callback that follows it.
     */
    public static List<EZDeviceInfo> deviceInfos = new ArrayList<>();

    private String mValue="";

    /**
     * Creates the DAOs, inflates item_datalist and wires the fixed rows (cancel, push, page
     * switch, system scenes, voice) before showing the popup at the bottom. It does nothing while
     * a popup is already showing. The activity must be an EditActivity, or the cast below throws
     * ClassCastException.
     */
    public static void showElseDataList(Activity activity,int position) {
        if (popupWindow==null || !popupWindow.isShowing()) {
            // rIndex is kept for addClick, which runs later from a dialog callback and has no
            // other way to know which row is being edited.
            rIndex = position;
            classmodel = "";
            ownerActivity = activity;
            editActivity = (EditActivity) activity;
            systemModelDao = new SystemModelDao(activity);
            zonesBeanDao = new ZonesBeanDao(ownerActivity);
            classesBeanDao = new ClassesBeanDao(ownerActivity);
            itemsBeanDao = new ItemsBeanDao(ownerActivity);
            // MySPUtils returns an Object, so the cast assumes "sn" was stored as a String; the
            // default "" applies when nothing is stored.
            sn = (String) MySPUtils.getParam(ownerActivity, "sn", "");
            popupView = LayoutInflater.from(activity).inflate(R.layout.item_datalist, null);
            recyclerView = popupView.findViewById(R.id.rv_else);
            // Uses a custom layout manager for the shared RecyclerView; every screen later swaps
            // only the adapter, never the layout manager.
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity));
            iv_up = popupView.findViewById(R.id.iv_up);
            tv_name = popupView.findViewById(R.id.tv_up);
            TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel button clears action before dismissing, so the next popup starts
                    // from 0.
                    if (popupWindow.isShowing()) {
                        action = 0;
                        popupWindow.dismiss();
                    }
                }
            });
            relativeLayout = popupView.findViewById(R.id.rl_push);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPushDialog(activity);
                }
            });
            rl_page = popupView.findViewById(R.id.rl_page);
            yy_page = popupView.findViewById(R.id.yy_page);
            reScenePage = popupView.findViewById(R.id.re_scene_page);
            rl_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the page-switch mode before showZoneList(true), which makes the class
                    // list mark Scene, Light, Blind and Security classes with grade 1.
                    action = 2;
                    showZoneList(true);
                }
            });
            sysScenes = popupView.findViewById(R.id.sys_scenes);
            sysScenes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSysScenes();
                }
            });
            yy_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVoice(true);
                }
            });

            // showVoice runs first, but showZoneList right after replaces its adapter, header and
            // back listener, so the popup opens on the plain zone list with the fixed rows
            // visible.
            showVoice(false);
            showZoneList(false);


            SmartRefreshLayout smartRefreshLayout = popupView.findViewById(R.id.sl_page1);
            // 设置下拉头部的高度
            smartRefreshLayout.setHeaderHeight(150f);
            smartRefreshLayout.setHeaderHeight(150f);
            //设置触发刷新距离与头部高度的比例
            smartRefreshLayout.setHeaderTriggerRate(1f);
            //设置回弹时长
            smartRefreshLayout.setReboundDuration(10);
            // Pulling the list down past the header dismisses the popup instead of reloading data;
            // with a trigger rate of 1 the pull must reach the full 150-unit header height.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    popupWindow.dismiss();
                }
            });
            // In landscape the popup is capped at 700 dp, converted to pixels by
            // CommonUtils.dip2px, and in portrait it fills the screen; both cases use the full
            // height.
            if (ownerActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                popupWindow = new PopupWindow(CommonUtils.dip2px(ownerActivity, 700), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            popupWindow.setContentView(popupView);
            // Focusable plus outside-touchable lets taps outside the window reach the interceptor
            // below as ACTION_OUTSIDE.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_action_pop);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            // Consumes an outside touch by dismissing the popup and returning true; any other
            // event returns false and is handled as usual by the popup content.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Closes the popup if it is showing, then stores the last bean of DataList into
     * EditActivity.checkedList at rIndex and refreshes its adapter. DataList must be non-empty,
     * since size() - 1 on an empty list gives -1 and get throws. For a one-item list such as the
     * push bean, get(0) is the bean stored.
     */
    public static void addClick(List<ElseBean> DataList) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        // Replaces the row rather than inserting, so the edited EditActivity list keeps its size;
        // editActivity must already have been set by showElseDataList.
        editActivity.checkedList.set(rIndex,DataList.get(DataList.size() - 1));
        editActivity.elseListAdapter.notifyDataSetChanged();



    }

    /**
     * Opens an EditDialog for a push message; an empty value keeps the dialog open with a toast,
     * and a non-empty one builds a push bean and passes it straight to addClick.
     */
    private static void showPushDialog(final Activity context) {
        EditDialog editDialog = new EditDialog(context);
        editDialog.setYesOnclickListener(new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String voice_title, String value, int times) {
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(context, context.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    editDialog.dismiss();
                    String start = "";
                    // Without a title the prefix falls back to R.string.zntz, so a value "Hi"
                    // gives a title of that string followed by ":Hi", while name keeps only "Hi".
                    if (voice_title == null) {
                        start = context.getString(R.string.zntz) + ":";
                    } else {
                        start = voice_title + ":";
                    }
                    ElseBean pushBean = new ElseBean();
                    pushBean.setDelay(2);
                    pushBean.setName(value);
                    pushBean.setTitle(start + value);
                    pushBean.setModel("push");
                    // Push beans use action 1 and delay 2, with model "push"; no id, type or value
                    // is set on them.
                    pushBean.setAction(1);
                    List<ElseBean> pushCheckedList = new ArrayList<>();
                    pushCheckedList.add(pushBean);
                    addClick(pushCheckedList);
                }
            }
        });
        editDialog.setNoOnclickListener(new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Same flow as showPushDialog but with a VoiceDialog attached to ownerActivity; the bean gets
     * action 4, type "1", value "0", id "1" and model "voice".
     */
    public static void showVoiceDialog() {
        VoiceDialog voiceDialog = new VoiceDialog(ownerActivity);
        voiceDialog.setYesOnclickListener(new VoiceDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String voice_title, String value, int times) {
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(ownerActivity, ownerActivity.getString(R.string.edit_message), Toast.LENGTH_SHORT).show();
                } else {
                    voiceDialog.dismiss();
                    String start = "";
                    if (voice_title == null) {
                        start = ownerActivity.getString(R.string.Voice_broadcast) + ":";
                    } else {
                        start = voice_title + ":";
                    }
                    ElseBean voiceBean = new ElseBean();
                    voiceBean.setDelay(2);
                    // The title carries an extra R.string.ruoqi prefix ahead of the name, so title
                    // and name differ only by that prefix.
                    voiceBean.setTitle(ownerActivity.getString(R.string.ruoqi) + start + value);
                    voiceBean.setModel("voice");
                    voiceBean.setAction(4);
                    voiceBean.setType("1");
                    voiceBean.setValue("0");
                    voiceBean.setId("1");
                    voiceBean.setName(start + value);
                    // Appended to the shared checkedList as well as passed to addClick, so the
                    // voice bean also stays selected in any adapter built afterwards.
                    checkedList.add(voiceBean);
                    List<ElseBean> pushCheckedList = new ArrayList<>();
                    pushCheckedList.add(voiceBean);
                    addClick(pushCheckedList);
                }
            }
        });
        voiceDialog.setNoOnclickListener(new VoiceDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }

    /**
     * Lists global scenes: rows of SystemModel for sn with the arguments "Scene", "globals" and
     * "0", sorted by OrderStringUtils.listSort. Each becomes a digitals bean with the scene's own
     * type and value "31". An empty or null result gives an empty list, and the back arrow returns
     * to the root zone list.
     */
    public static void showSysScenes() {
        // Hides the fixed rows at the top; only the root zone list shows them again.
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        List<SystemModel> data = systemModelDao.queryForscene(sn, "Scene", "globals", "0");
        if (data != null && data.size() > 0) {
            data = OrderStringUtils.listSort(data);
            for (SystemModel systemModel : data) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(systemModel.getId());
                elseBean.setName(systemModel.getName());
                elseBean.setTitle(systemModel.getName());
                elseBean.setDelay(2);
                elseBean.setModel("digitals");
                elseBean.setType(systemModel.getType());
                elseBean.setValue("31");
                modelList.add(elseBean);
            }
        }
        // Unlike the zone, class and item lists, this adapter gets true as its fifth argument
        // instead of an isSwitchPage flag.
        elseAdapter = new ActionAdapter(ownerActivity, modelList, true, checkedList, true);
        recyclerView.setAdapter(elseAdapter);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(ownerActivity.getString(R.string.global_scene));
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showZoneList(false);
            }
        });
    }

    /**
     * 显示页面列表
     *
     * @param isSwitchPage true表示场景切换动作，false就是普通页面选择
     */
    public static void showZoneList(boolean isSwitchPage) {
        if (isSwitchPage) {
            reScenePage.setVisibility(View.GONE);
            iv_up.setVisibility(View.VISIBLE);
            tv_name.setText(ownerActivity.getString(R.string.page_switch));
        } else {
            reScenePage.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.GONE);
            tv_name.setText("");
        }

        List<ElseBean> zoneList = new ArrayList<>();
        // A null or empty zone query leaves zoneList empty, and the adapter then shows no rows.
        List<ZonesBean> zonesBeanList = zonesBeanDao.queryForsn(sn);
        if (zonesBeanList != null && zonesBeanList.size() > 0) {
            for (ZonesBean zonesBean : zonesBeanList) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(zonesBean.getZoneid());
                elseBean.setName(zonesBean.getName());
                zoneList.add(elseBean);
            }
        }

        elseAdapter = new ActionAdapter(ownerActivity, zoneList, false, checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
            @Override
            public void onItemClick(int position) {//点击事件
                // Reads from zoneList, the same list the adapter was built with, so the clicked
                // position maps to the matching zone.
                showClassList(zoneList.get(position).getId(), zoneList.get(position).getName(),isSwitchPage);
            }
        });

        //返回页面
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow returns to the root only when the header still reads page_switch; the
                // check keeps a listener bound here from acting after another screen has changed
                // the header.
                String name = tv_name.getText().toString();
                if (name.equals(ownerActivity.getString(R.string.page_switch))) {
                    showZoneList(false);
                }
            }
        });
    }


    /**
     * Shows a one-row list whose only entry, with an empty id and the test_ruoqi name, opens the
     * voice dialog on tap; the back arrow returns to the root zone list when the header still
     * reads page_voice.
     */
    public static void showVoice(boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(ownerActivity.getString(R.string.page_voice));
        List<ElseBean> zoneList = new ArrayList<>();
        ElseBean elseBean = new ElseBean();
        elseBean.setId("");
        elseBean.setName(ownerActivity.getString(R.string.test_ruoqi));

        zoneList.add(elseBean);
        elseAdapter = new ActionAdapter(ownerActivity, zoneList, false, checkedList,isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
            @Override
            public void onItemClick(int position) {//点击事件
                showVoiceDialog();
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                if (name.equals(ownerActivity.getString(R.string.page_voice))) {
                    showZoneList(false);
                }
            }
        });
    }

    /***
     * 显示模块列表
     *
     * @param zoneid 页面id
     * @param pagename 页面名称
     * @param isSwitchPage true表示场景切换动作，false就是普通页面选择
     */
    private static void showClassList(final String zoneid, final String pagename, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> classList = new ArrayList<>();
        List<ClassesBean> classesBeanList = classesBeanDao.queryForzoneid(sn, zoneid);
        if (classesBeanList != null && classesBeanList.size() > 0) {
            for (ClassesBean classesBean : classesBeanList) {
                ElseBean bean = new ElseBean();
                // Both id and subpageid hold the class's subpage id; later screens query by
                // getSubpageid, so that field must be filled.
                bean.setId(classesBean.getSubpageid());
                bean.setName(classesBean.getName());
                bean.setSubpageid(classesBean.getSubpageid());
                // Both branches build the same title; only the switch branch adds action 2.
                if (isSwitchPage) {//场景动作选择的
                    bean.setTitle(pagename + "." + classesBean.getName());
                    bean.setAction(2);
                } else {
                    bean.setTitle(pagename + "." + classesBean.getName());
                }
                bean.setDelay(2);
                // getModels() is called on every class with no null check, so each class row must
                // have a models value.
                if (classesBean.getModels().equals("Scene")
                        || classesBean.getModels().equals("Light")
                        || classesBean.getModels().equals("Blind") || classesBean.getModels().equals("Security")) {
                    if (isSwitchPage) {//场景动作选择页面
                        bean.setGrade(1);
                        bean.setModel("digitals");
                        bean.setType("4");
                        bean.setValue("31");
                    } else {
                        bean.setModel(classesBean.getModels());
                    }
                } else {
                    bean.setModel(classesBean.getModels());
                }

                // The module named by R.string.inter_ai is dropped only when isZonePage is true
                // and scenePage is 2; in every other case the bean is added, subject to the Scene
                // filter below.
                if (isZonePage && scenePage == 2 && classesBean.getName().equals(ownerActivity.getString(R.string.inter_ai))) {
                    // 此模块不加入列表
                } else {
                    if (isSwitchPage) {
                        if (!classesBean.getModels().equals("Scene")) {
                            classList.add(bean);
                        }
                    } else {
                        classList.add(bean);
                    }
                }
            }
        }
        iv_up.setVisibility(View.VISIBLE);
        tv_name.setText(pagename);
        elseAdapter = new ActionAdapter(ownerActivity, classList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
            @Override
            public void onItemClick(int position) {//点击事件
                if (isSwitchPage) {
                    // Grade 0 is the default for classes not forced to grade 1 above, so in switch
                    // mode only those open the next level.
                    if (classList.get(position).getGrade() == 0) {
                        showModelList(zoneid, pagename, classList.get(position).getName(), classList.get(position).getModel(), 
                                classList.get(position), isSwitchPage);
                        }
                } else {
                    showModelList(zoneid, pagename, classList.get(position).getName(), classList.get(position).getModel(),
                            classList.get(position), isSwitchPage);
                }

            }
        });

        //返回页面列表
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString();
                // pagename is captured by this listener, and going back is allowed only while the
                // header still shows that page name.
                if (pagename.equals(name)) {
                    showZoneList(isSwitchPage);
                }
            }
        });
    }

    /**
     * Chooses the next screen from classmodel. SubMenu, Camera and Blind open an item list. Scene,
     * Light and Security fill a list directly from SystemModel rows, and any other model goes to
     * showSubModel. A row with hasNext opens its child list, and the back arrow depends on which
     * branch ran.
     */
    public static void showModelList(final String zoneid, final String pagename, final String classname,
                                     String classmodel, final ElseBean classBean, boolean isSwitchPage) {
        if (classmodel.equals("SubMenu") || classmodel.equals("Camera") || classmodel.equals("Blind")) {
            // Stores the model in the static field before showItemList reads it to choose the
            // Blind query, so this line must stay ahead of that call.
            AddActionView.classmodel = classmodel;
            showItemList(zoneid, pagename, classname, classBean.getSubpageid(),isSwitchPage);
            // Assigned after showItemList returns; showItemList itself takes the subpage id as a
            // parameter, so only the later back arrows depend on this field.
            classid = classBean.getSubpageid();
        } else {//直接显示模块列表
            reScenePage.setVisibility(View.GONE);
            List<ElseBean> modelList = new ArrayList<>();

            // The item name found for this subpage becomes the header in the fallback branch
            // below; when no item exists it stays null.
            ItemsBean itemsBean = itemsBeanDao.queryForsub(sn, classBean.getSubpageid());
            String name = null;
            if (itemsBean != null) {
                name = itemsBean.getName();
            }
            if (classmodel.equals("Scene")) {
                // Scene rows are sorted with OrderStringUtils.listSort, like the global scenes,
                // and become digitals beans with value "31" titled "page.class.scene".
                List<SystemModel> data = systemModelDao.queryFordata(sn, classmodel, zoneid, classBean.getSubpageid());
                if (data != null && data.size() > 0) {
                    data = OrderStringUtils.listSort(data);
                    for (SystemModel systemModel : data) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setModel("digitals");
                        elseBean.setType(systemModel.getType());
                        elseBean.setValue("31");
                        modelList.add(elseBean);
                    }
                }
            } else if (classmodel.equals("Light")) {
                queryLightDevice(modelList, zoneid, pagename, classname, classmodel,classBean);
            }else if(AddActionView.classmodel.equals("Blind")){
                queryBlind(modelList,zoneid,pagename,classname,classBean);
            } else if (classmodel.equals("Security")) {
                queryDevice(modelList, zoneid, pagename, classname, classmodel,classBean);
            } else {
                 // Fills modelList with digitals and analogs rows and, for thermostat items, adds
                 // on and off rows; name is the item name used in the titles.
                 showSubModel(modelList, zoneid, pagename, classname, name, classBean); //可能有个子模块
            }

            elseAdapter = new ActionAdapter(ownerActivity, modelList, true, checkedList, isSwitchPage);
            recyclerView.setAdapter(elseAdapter);
            elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
                @Override
                public void onItemClick(int position) {//点击事件
                    ElseBean bean = modelList.get(position);
                    // Only queryLightDevice sets hasNext to true, on color rows, so only those
                    // rows open a child list here.
                    if (bean.isHasNext()) {
                        showLightChildModelList(zoneid, pagename, classname, classmodel, classBean, isSwitchPage, bean);
                    }
                }
            });

            // For these four models the header becomes the class name and the arrow returns to the
            // class list; the Blind case on the static field is checked only when the parameter is
            // none of them.
            if (classmodel.equals("Scene")  || classmodel.equals("Light") || classmodel.equals("Blind") ||
                    classmodel.equals("Security")) {
                tv_name.setText(classname);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//返回模块列表
                        String name = tv_name.getText().toString();
                        if (classname.equals(name)) {
                            tv_name.setText(pagename);
                            showClassList(zoneid, pagename,isSwitchPage);
                        }
                    }
                });
            } else if(AddActionView.classmodel.equals("Blind")){
                tv_name.setText(classname);
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//返回窗帘设备项 列表
                        String name = tv_name.getText().toString();
                        if (classname.equals(name)) {
                            tv_name.setText(pagename);
                            showItemList(zoneid, pagename, classname,classid,isSwitchPage);
                        }
                    }
                });
            }else {
                // The header shows the item name and the arrow reopens the item list of the class
                // stored in classid; it acts only while that name is still the header.
                tv_name.setText(name);
                String finalName = name;
                iv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//返回模块列表
                        String name = tv_name.getText().toString();
                        if (finalName.equals(name)) {
                            tv_name.setText(classname);
                            showItemList(zoneid, pagename, classname,classid,isSwitchPage);
                        }
                    }
                });
            }
        }

    }

    /***
     * 显示项目列表
     */
    public static void showItemList(String zoneid, final String pagename, final String classname, String subpageid, boolean isSwitchPage) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> itemList = new ArrayList<>();
        if (classmodel.equals("Blind")) {
            List<SystemModel> blindmodelList = systemModelDao.queryForcat(sn, "Blind", subpageid, "analogs");
            if (blindmodelList != null && blindmodelList.size() > 0) {
                for (SystemModel systemModel : blindmodelList) {
                    // The two branches build the same analogs bean; the only difference is that a
                    // row with a command containing "angle" is left out, while a row with no
                    // command is always considered.
                    if (systemModel.getCommand() == null) {
                        if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            // The room id is stored as the bean's preset, and min and max come
                            // from the row so the adapter can bound the analog value.
                            elseBean.setPreset(systemModel.getRoomid());
                            elseBean.setModel("analogs");
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            elseBean.setSubpageid(systemModel.getSubpageid() + "");
                            itemList.add(elseBean);
                        }
                    } else {
                        if (systemModel.getCommand().contains("angle")) {
                            // 角度控制项不加入列表
                        } else {
                            if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(systemModel.getCurrent() + "");
                                elseBean.setType(systemModel.getType());
                                elseBean.setPreset(systemModel.getRoomid());
                                elseBean.setModel("analogs");
                                elseBean.setMin(systemModel.getMin());
                                elseBean.setMax(systemModel.getMax());
                                elseBean.setSubpageid(systemModel.getSubpageid() + "");
                                itemList.add(elseBean);
                            }
                        }
                    }
                }
            }
        } else {
            List<ItemsBean> itemsBeanList = itemsBeanDao.queryFordata(sn, zoneid, subpageid);
            if (itemsBeanList != null && itemsBeanList.size() > 0) {
                for (ItemsBean itemsBean : itemsBeanList) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(itemsBean.getSubpageid());
                    elseBean.setSubpageid(itemsBean.getSubpageid());
                    elseBean.setName(itemsBean.getName());
                    if (isSwitchPage) {//场景动作选择的
                        elseBean.setTitle(pagename + "." + classname + "." + itemsBean.getName());
                        elseBean.setAction(2);
                    }else {
                        elseBean.setTitle(pagename + "." + classname + "." + itemsBean.getName());
                    }
                    elseBean.setDelay(2);
                    // In switch mode every non-Streaming item becomes a grade 2 digitals bean with
                    // type "4" and value "31". A Streaming item is kept only when isShowStreaming
                    // finds both an app key and a secret, and that call also copies them onto the
                    // bean.
                    if (isSwitchPage) {
                        if (!itemsBean.getModels().equals("Streaming")) {
                            elseBean.setGrade(2);
                            elseBean.setModel("digitals");
                            elseBean.setType("4");
                            elseBean.setValue("31");
                            itemList.add(elseBean);
                        } else {
                            elseBean.setModel(itemsBean.getModels());
                            boolean isShow = isShowStreaming(itemsBean, elseBean);
                            if (isShow) {
                                itemList.add(elseBean);
                            }
                        }
                    }else {
                        elseBean.setModel(itemsBean.getModels());
                        itemList.add(elseBean);
                    }
                }
            }
        }
        tv_name.setText(classname);
        elseAdapter = new ActionAdapter(ownerActivity, itemList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
            @Override
            public void onItemClick(int position) {//点击事件
                if (!isSwitchPage) {
                    showModelList(zoneid, pagename, classname, itemList.get(position).getModel(), itemList.get(position), isSwitchPage);
                } else {
                    // Streaming beans carry the credentials copied by isShowStreaming, which
                    // getCameraList needs to start the SDK and fetch a token.
                    if (itemList.get(position).getModel().equals("Streaming")) {
                        getCameraList(itemList.get(position), zoneid, pagename, classname, itemList.get(position).getName(), subpageid, isSwitchPage);
                    }
                }

            }
        });

        //返回模块列表
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears classmodel before the header check, so a tap on the arrow resets the
                // Blind mode even when the header no longer matches.
                classmodel = "";
                String name = tv_name.getText().toString();
                if (classname.equals(name)) {
                    tv_name.setText(pagename);
                    showClassList(zoneid, pagename,isSwitchPage);
                }
            }
        });
    }

    /**
     * Starts the SDK with the bean's app key, reuses a stored token if there is one, and chooses
     * between fetching a new token and loading devices directly. A new token is fetched when the
     * SDK has no token, when no expiry is stored, or when TimeUtils.getGapCount between now and
     * the expiry is 1 or less.
     */
    public static void getCameraList(ElseBean elseBean, String zoneid, String pagename, String classname, String itemname, String subpageid, boolean isswitchpage) {
        EZOpenSDK.initLib(App.getInstance(), elseBean.getAppkey());
        if (elseBean.getAccessToken() != null) {
            EZOpenSDK.getInstance().setAccessToken(elseBean.getAccessToken());
            Log.d("PopView", "设置授权token");
        }
        if (EZOpenSDK.getInstance().getEZAccessToken() != null && elseBean.getExpireTime() != null) {
            Date currentTime = new Date(System.currentTimeMillis());
            Log.d("PopView", "current=" + System.currentTimeMillis());
            // expireTime must be a decimal millisecond count; Long.parseLong throws
            // NumberFormatException for any other text, including the empty string.
            Date date = new Date(Long.parseLong(elseBean.getExpireTime()));
            Log.d("PopView", "expire=" + elseBean.getExpireTime());
            int time = TimeUtils.getGapCount(currentTime, date);
            Log.d("PopView", "time=" + time);
            if (time <= 1) {
                getAccessToken(elseBean, zoneid, pagename, classname, itemname, subpageid, isswitchpage);
            } else {
                getDeviceList(elseBean, zoneid, pagename, classname, itemname, subpageid, isswitchpage);
            }
        } else {
            getAccessToken(elseBean, zoneid, pagename, classname, itemname, subpageid, isswitchpage);
        }
    }

    /**
     * POSTs appKey and appSecret to the token endpoint on the host given by the "hosts.camera"
     * system property, defaulting to the public ys7 open host. Success hands the body to
     * parseResult; a failure is only logged and the list stays as it was. Without a network it
     * only shows the check_net toast.
     */
    public static void getAccessToken(ElseBean elseBean, String zoneid, String pagename, String classname, String itemname, String subpageid, boolean isswitchpage) {
        if (NetUtils.isNetworkAvailable(ownerActivity)) {
            // ConcurrentSkipListMap keeps the form keys sorted, so appKey is sent before
            // appSecret.
            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("appKey", elseBean.getAppkey());
            map.put("appSecret", elseBean.getSecret());
            NetUtils netUtils = NetUtils.getInstance();
            netUtils.postDataAsynToNet(System.getProperty("hosts.camera", "https://open.ys7.com") + "/api/lapp/token/get", map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    parseResult(result, elseBean, zoneid, pagename, classname, itemname, subpageid, isswitchpage);
                }

                @Override
                public void failed(Call call, IOException e) {
                    Log.d("PopView", "failed");
                }
            });
        } else {
            Toast.makeText(ownerActivity, ownerActivity.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A reply without data, accessToken or expireTime still reaches the code check, so a failed
     * code shows its message.
     */
    public static void parseResult(String result, ElseBean elseBean, String zoneid, String pagename, String classname, String itemname, String subpageid, boolean isswitchpage) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A null data member is replaced by "{}", so the optString calls below give ""
                // instead of throwing.
                String data = jsonObject.isNull("data") ? "{}" : jsonObject.getString("data");
                String code = jsonObject.getString("code");
                Log.d("PopView", "code=" + code);
                String msg = jsonObject.getString("msg");
                Log.d("PopView", "msg=" + msg);
                JSONObject object = new JSONObject(data);
                String accessToken = object.optString("accessToken");
                String expireTime = object.optString("expireTime");
                Log.d("PopView", "expireTime=" + expireTime);
                // Views and toasts of ownerActivity are touched only on the main thread, and the network
                // callback may run on another thread.
                ownerActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code.equals("200")) {
                            // Storing the token and expiry on the bean lets a later getCameraList
                            // on the same bean skip the request until the gap check says expiry is
                            // near.
                            elseBean.setAccessToken(accessToken);
                            elseBean.setExpireTime(expireTime);
                            EZOpenSDK.getInstance().setAccessToken(accessToken);
                            Log.d("PopView", "授权成功");
                            getDeviceList(elseBean, zoneid, pagename, classname, itemname, subpageid, isswitchpage);

                        } else {
                            Toast.makeText(ownerActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks EZOpenSDK for devices with the arguments 0 and 20 on a new thread, then builds one bean
     * per camera of every device on the main thread. Each bean keeps the item's id and subpageid,
     * gets the title "page.class.item.camera" and stores the device's talk capability. No devices
     * shows the no_camera toast; a BaseException toasts its description, except code 110029, which
     * shows wait_tips.
     */
    public static void getDeviceList(final ElseBean elseBean, final String zoneid, final String pagename, final String classname, final String itemname, final String subpageid, final boolean isswitchpage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigns the static field from the worker thread, and the runOnUiThread
                    // callback then reads it; a newer call can overwrite it before an older
                    // callback runs.
                    deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 20);
                    ownerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                List<ElseBean> cameraList = new ArrayList<>();
                                for (EZDeviceInfo ezDeviceInfo : deviceInfos) {
                                    List<EZCameraInfo> cameraInfoList = ezDeviceInfo.getCameraInfoList();
                                    if (cameraInfoList != null && cameraInfoList.size() > 0) {
                                        for (EZCameraInfo ezCameraInfo : cameraInfoList) {
                                            ElseBean elseBean1 = new ElseBean();
                                            elseBean1.setId(elseBean.getId());
                                            elseBean1.setSubpageid(elseBean.getSubpageid());
                                            elseBean1.setTitle(pagename + "." + classname + "." + elseBean.getName() + "." + ezCameraInfo.getCameraName());
                                            elseBean1.setName(ezCameraInfo.getCameraName());
                                            elseBean1.setTalk(ezDeviceInfo.isSupportTalk().getCapability());
                                            cameraList.add(elseBean1);
                                        }
                                    }
                                }

                                elseAdapter = new ActionAdapter(ownerActivity, cameraList, false, checkedList, isswitchpage);
                                recyclerView.setAdapter(elseAdapter);
                                elseAdapter.setItemClickListener(new ActionAdapter.OnItemClickListener() {//点击事件监听
                                    @Override
                                    public void onItemClick(int position) {//点击事件
                                        // The camera's index is its position plus one, so the
                                        // first camera in the list gets index 1.
                                        int index = position + 1;
                                        showCameraSet(cameraList.get(position), zoneid, pagename, classname, itemname, subpageid, isswitchpage, index);
                                    }
                                });

                                tv_name.setText(itemname);
                                iv_up.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {//返回模块摄像头设备列表
                                        String name = tv_name.getText().toString();
                                        // The arrow goes back to the item list only while the
                                        // header still shows this item's name.
                                        if (itemname.equals(name)) {
                                            tv_name.setText(classname);
                                            showItemList(zoneid, pagename, classname, subpageid, isswitchpage);
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (BaseException e) {
                    // 错误码
                    e.printStackTrace();
                    final ErrorInfo errorInfo = e.getErrorInfo();
                    ownerActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorInfo.errorCode == 110029) {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.wait_tips), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ownerActivity, errorInfo.description, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Lists the child values of a color light row: SystemModel rows queried with the child's
     * model, its subpageid and the category "analogs-" followed by the child's id. Any category
     * starting with "analogs-" is cut to "analogs", so "analogs-12" gives model "analogs". The
     * back arrow always reopens showModelList for the same class, with no header check.
     */
    public static void showLightChildModelList(final String zoneid, final String pagename, final String classname,
                                                String classmodel, final ElseBean classBean, boolean isSwitchPage, final ElseBean childbean) {
        reScenePage.setVisibility(View.GONE);
        List<ElseBean> modelList = new ArrayList<>();
        // loadSystemModelDataList returns null when the DAO is missing or the query throws, and
        // the null check below then leaves the list empty.
        List<SystemModel> data = AddActionView.loadSystemModelDataList(childbean.getModel(), childbean.getSubpageid(), "analogs" + "-" + childbean.getId());
        if (data != null && data.size() > 0) {
            for (SystemModel systemModel : data) {
                ElseBean elseBean = new ElseBean();
                elseBean.setId(systemModel.getId());
                elseBean.setName(systemModel.getName());
                elseBean.setTitle(pagename + "." + childbean.getName() + "." + systemModel.getName());
                elseBean.setDelay(2);
                elseBean.setValue(systemModel.getCurrent() + "");
                elseBean.setType(systemModel.getType());
                String category = systemModel.getCategory();
                if (category.startsWith("analogs-")) {
                    String[] split = category.split("-");
                    category = split[0];
                }
                elseBean.setModel(category);
                elseBean.setMin(systemModel.getMin());
                elseBean.setMax(systemModel.getMax());
                modelList.add(elseBean);
            }
        }

        elseAdapter = new ActionAdapter(ownerActivity, modelList, true, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);

        tv_name.setText(childbean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回模块列表
                tv_name.setText(classname);
                showModelList(zoneid, pagename, classname, classmodel, classBean, isSwitchPage);
            }
        });
    }

    /**
     * Shows up to two actions for one camera: monitor, with set 1, always, and intercom, with set
     * 2, only when the stored talk capability is non-zero. Both are grade 3 digitals beans with
     * type "4", value "31" and the camera's index, titled with the camera title plus the action
     * name.
     */
    public static void showCameraSet(final ElseBean cameraBean, final String zoneid, final String pagename,
                                     final String classname, final String itemname, final String subpageid,
                                     final boolean isSwitchPage, final int index) {
        List<ElseBean> cameraList = new ArrayList<>();
        ElseBean bean1 = new ElseBean();
        bean1.setId(cameraBean.getId());
        bean1.setSubpageid(cameraBean.getSubpageid());
        bean1.setTitle(cameraBean.getTitle() + "." + ownerActivity.getString(R.string.monitor));
        bean1.setDelay(2);
        bean1.setIndex(index);
        bean1.setSet(1);
        bean1.setName(ownerActivity.getString(R.string.monitor));
        bean1.setGrade(3);
        bean1.setModel("digitals");
        bean1.setType("4");
        bean1.setValue("31");

        ElseBean bean2 = new ElseBean();
        bean2.setId(cameraBean.getId());
        bean2.setSubpageid(cameraBean.getSubpageid());
        bean2.setTitle(cameraBean.getTitle() + "." + ownerActivity.getString(R.string.intercom));
        bean2.setDelay(2);
        bean2.setIndex(index);
        bean2.setSet(2);
        bean2.setName(ownerActivity.getString(R.string.intercom));
        bean2.setGrade(3);
        bean2.setModel("digitals");
        bean2.setType("4");
        bean2.setValue("31");
        cameraList.add(bean1);
        if (cameraBean.getTalk() != 0) {
            cameraList.add(bean2);
        }

        elseAdapter = new ActionAdapter(ownerActivity, cameraList, false, checkedList, isSwitchPage);
        recyclerView.setAdapter(elseAdapter);
        tv_name.setText(cameraBean.getName());
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回模块摄像头设备列表
                String name = tv_name.getText().toString();
                if (cameraBean.getName().equals(name)) {
                    tv_name.setText(itemname);
                    // Builds a bare bean with the camera's id, subpageid and the item name to
                    // reload the device list, since getDeviceList uses only these fields and the
                    // SDK's current token.
                    ElseBean itemBean = new ElseBean();
                    itemBean.setId(cameraBean.getId());
                    itemBean.setSubpageid(cameraBean.getSubpageid());
                    itemBean.setName(itemname);
                    getDeviceList(itemBean, zoneid, pagename, classname, itemname, subpageid, isSwitchPage);
                }
            }
        });
    }

    /**
     * 查询系统模型数据
     *
     * @return 系统模型数据
     */
    public static List<SystemModel> loadSystemModelDataList(String scene, String zoneid, String cat) {
        List<SystemModel> list = null;
        try {
            if (systemModelDao == null) {
                return null;
            }
            list = systemModelDao.queryForcat(sn, scene, zoneid, cat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Adds one bean per SystemModel row of the class whose type is neither null nor "0", with the
     * row's category as model and its current value, min and max. Used for Security classes.
     */
    private static void queryDevice(List<ElseBean> modelList, String zoneid, String pagename,
                                    String classname, String classmodel, ElseBean subpageBean) {
        List<SystemModel> systemModelList = systemModelDao.queryFordata(sn, classmodel, zoneid, subpageBean.getSubpageid());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel systemModel : systemModelList) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(systemModel.getId());
                    elseBean.setName(systemModel.getName());
                    elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                    elseBean.setDelay(2);
                    elseBean.setValue(systemModel.getCurrent() + "");
                    elseBean.setType(systemModel.getType());
                    elseBean.setModel(systemModel.getCategory());
                    elseBean.setMin(systemModel.getMin());
                    elseBean.setMax(systemModel.getMax());
                    modelList.add(elseBean);
                }
            }

        }
    }

    /**
     * Keeps Blind rows whose id, written in hex, starts with the same three digits as the class
     * id. A row is added when its second-to-last hex digit is "f", or otherwise when its last hex
     * digit equals the class id's last hex digit. For class id 65536 (hex "10000"), row 65776 (hex
     * "100f0") is kept, 65552 ("10010") is kept, and 65553 ("10011") is not.
     */
    private static void queryBlind(List<ElseBean> modelList, String zoneid, String pagename, String classname, ElseBean subpageBean) {
        List<SystemModel> systemModelList = systemModelDao.queryForzoneid(sn, zoneid,subpageBean.getSubpageid());
        // Both ids must be decimal integers whose hex form has at least three digits, or parseInt
        // or substring throws.
        int hexID = Integer.parseInt(subpageBean.getId());
        String joinID1 = Integer.toHexString(hexID);
        String joinID2 = joinID1.substring(0, 3);
        String joinID3=joinID1.substring(joinID1.length()-1,joinID1.length());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel systemModel : systemModelList) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    int hexdata = Integer.parseInt(systemModel.getId());
                    String ID1 = Integer.toHexString(hexdata);
                    String ID2 = ID1.substring(0, 3);
                    String ID3 = ID1.substring(ID1.length() - 1, ID1.length());
                    String ID4 = ID1.substring(ID1.length() - 2, ID1.length() - 1);
                    if (ID2.equals(joinID2)) {
                        if (ID4.equals("f")) {
                            ElseBean elseBean = new ElseBean();
                            elseBean.setId(systemModel.getId());
                            elseBean.setName(systemModel.getName());
                            elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                            elseBean.setDelay(2);
                            elseBean.setValue(systemModel.getCurrent() + "");
                            elseBean.setType(systemModel.getType());
                            elseBean.setModel(systemModel.getCategory());
                            elseBean.setMin(systemModel.getMin());
                            elseBean.setMax(systemModel.getMax());
                            modelList.add(elseBean);
                        } else {
                            if (ID3.equals(joinID3)) {
                                ElseBean elseBean = new ElseBean();
                                elseBean.setId(systemModel.getId());
                                elseBean.setName(systemModel.getName());
                                elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                                elseBean.setDelay(2);
                                elseBean.setValue(systemModel.getCurrent() + "");
                                elseBean.setType(systemModel.getType());
                                elseBean.setModel(systemModel.getCategory());
                                elseBean.setMin(systemModel.getMin());
                                elseBean.setMax(systemModel.getMax());
                                modelList.add(elseBean);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Splits light rows into two kinds. Plain digitals or analogs rows with a usable type become
     * final beans with hasNext false. Color rows (color, rgb, rgbw, rgbwa, rgbwaf) become beans
     * with hasNext true that keep the row's model and subpageid, so showLightChildModelList can
     * query their channels. Color rows skip the type check.
     */
    private static void queryLightDevice(List<ElseBean> modelList, String zoneid, String pagename,
                                         String classname, String classmodel, ElseBean subpageBean) {
        List<SystemModel> systemModelList = systemModelDao.queryFordata(sn, classmodel, zoneid, subpageBean.getSubpageid());
        if (systemModelList != null && systemModelList.size() > 0) {
            for (SystemModel systemModel : systemModelList) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")
                        && ("digitals".equals(systemModel.getCategory()) ||
                            "analogs".equals(systemModel.getCategory()))) {
                    if (!systemModel.getCategory().contains("-")) {
                        ElseBean elseBean = new ElseBean();
                        elseBean.setId(systemModel.getId());
                        elseBean.setName(systemModel.getName());
                        elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                        elseBean.setDelay(2);
                        elseBean.setValue(systemModel.getCurrent() + "");
                        elseBean.setType(systemModel.getType());
                        elseBean.setModel(systemModel.getCategory());
                        elseBean.setMin(systemModel.getMin());
                        elseBean.setMax(systemModel.getMax());
                        elseBean.setHasNext(false);
                        modelList.add(elseBean);
                    }
                } else if ("color".equals(systemModel.getCategory()) ||
                        "rgb".equals(systemModel.getCategory()) ||
                        "rgbw".equals(systemModel.getCategory()) ||
                        "rgbwa".equals(systemModel.getCategory()) ||
                        "rgbwaf".equals(systemModel.getCategory())) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(systemModel.getId());
                    elseBean.setName(systemModel.getName());
                    elseBean.setTitle(pagename + "." + classname + "." + systemModel.getName());
                    elseBean.setDelay(2);
                    elseBean.setModel(systemModel.getModel());
                    elseBean.setHasNext(true);
                    elseBean.setSubpageid(systemModel.getSubpageid());
                    modelList.add(elseBean);
                }
            }
        }
    }

    /**
     * Adds every digitals or analogs row with a usable type, and builds extra thermostat on and
     * off beans from digitals rows. These extra beans are appended only when some analogs
     * Thermostat row marks the item as HVAC. The marks come from the last two hex digits of the
     * id, read as a number mod 10.
     */
    private static void showSubModel(List<ElseBean> modelList, String zoneid, String pagename,
                                     String classname, String itemname, ElseBean subpageBean) {
        List<SystemModel> systemModelList = systemModelDao.queryForzoneid(sn, zoneid, subpageBean.getSubpageid());
        if (systemModelList != null && systemModelList.size() > 0) {
            boolean isHvac = false;
            List<ElseBean> thermBeans = new LinkedList<>();
            for (SystemModel systemModel : systemModelList) {
                if (systemModel.getType() != null && !systemModel.getType().equals("0")) {
                    ElseBean elseBean = new ElseBean();
                    elseBean.setId(systemModel.getId());
                    elseBean.setName(systemModel.getName());
                    elseBean.setTitle(pagename + "." + classname + "." + itemname + "." + systemModel.getName());
                    elseBean.setDelay(2);
                    elseBean.setType(systemModel.getType());
                    elseBean.setModel(systemModel.getCategory());
                    elseBean.setMin(systemModel.getMin());
                    elseBean.setMax(systemModel.getMax());
                    if (elseBean.getModel() != null) {
                        if (elseBean.getModel().equals("digitals") || elseBean.getModel().equals("analogs")) {
                            modelList.add(elseBean);
                        }
                        if (elseBean.getModel().equals("digitals")) {
                            int number = Integer.parseInt(systemModel.getId());
                            String Id_hex = Integer.toHexString(number);
                            // Example: id 257 is hex "101", whose last two digits "01" give 1, so
                            // an on bean is made; id 256 gives "00", 0 and an off bean; id 300
                            // gives "2c", 44 and 4, so nothing is made. The id needs at least two
                            // hex digits, meaning 16 or more.
                            int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;

                            if (finalNumber == 1) {
                                ElseBean thermBean = new ElseBean();
                                thermBean.setId(systemModel.getId());
                                thermBean.setName(ownerActivity.getString(R.string.scene23) + ownerActivity.getString(R.string.open_on));
                                thermBean.setTitle(pagename + "." + classname + "." + itemname + "." + thermBean.getName());
                                thermBean.setDelay(2);
                                thermBean.setType(systemModel.getType());
                                thermBean.setModel(systemModel.getCategory());
                                thermBean.setMin(systemModel.getMin());
                                thermBean.setMax(systemModel.getMax());
                                // Both thermostat beans use the fixed value "10"; they differ only
                                // by name, built from scene23 plus open_on or open_off.
                                thermBean.setValue("10");
                                thermBeans.add(thermBean);
                            } else if (finalNumber == 0) {
                                ElseBean thermBean = new ElseBean();
                                thermBean.setId(systemModel.getId());
                                thermBean.setName(ownerActivity.getString(R.string.scene23) + ownerActivity.getString(R.string.open_off));
                                thermBean.setTitle(pagename + "." + classname + "." + itemname + "." + thermBean.getName());
                                thermBean.setDelay(2);
                                thermBean.setType(systemModel.getType());
                                thermBean.setModel(systemModel.getCategory());
                                thermBean.setMin(systemModel.getMin());
                                thermBean.setMax(systemModel.getMax());
                                thermBean.setValue("10");
                                thermBeans.add(thermBean);
                            }
                        }

                        if (elseBean.getModel().equals("analogs") && systemModel.getModel().equals("Thermostat")) {
                            int number = Integer.parseInt(systemModel.getId());
                            String Id_hex = Integer.toHexString(number);
                            int finalNumber = Integer.parseInt(Id_hex.substring(Id_hex.length() - 2, Id_hex.length()), 16) % 10;
                            // A Thermostat analogs row whose id gives 2 by the same rule sets
                            // isHvac; it stays true for the rest of the loop, whatever the row
                            // order.
                            if (finalNumber == 2) {
                                isHvac = true;
                            }
                        }
                    }
                }
            }
            if (isHvac) {
                // The thermostat beans go after all the plain rows, in the order their digitals
                // rows were found.
                modelList.addAll(thermBeans);
            }
        }
    }

    /**
     * Reads the first "property" row of the Streaming item and returns true only when both app key
     * and secret are non-empty. In that case it also copies key, secret, preset, token and expiry
     * onto elseBean for the camera flow; otherwise the bean is left untouched.
     */
    private static boolean isShowStreaming(ItemsBean itemsBean, ElseBean elseBean) {
        boolean isShow = false;
        List<SystemModel> streamingList = systemModelDao.queryForcat(sn, "Streaming", itemsBean.getSubpageid(), "property");
        if (streamingList != null && streamingList.size() > 0) {
            SystemModel streamingModel = streamingList.get(0);
            if (streamingModel.getAppkey() != null && !streamingModel.getAppkey().equals("")
                    && streamingModel.getSecret() != null && !streamingModel.getSecret().equals("")) {
                isShow = true;
                elseBean.setAppkey(streamingModel.getAppkey());
                elseBean.setSecret(streamingModel.getSecret());
                elseBean.setPreset(streamingModel.getPreset());
                elseBean.setAccessToken(streamingModel.getAccessToken());
                elseBean.setExpireTime(streamingModel.getExpireTime());
            }
        }

        return isShow;
    }

    public static void setClean(){

    }

}
