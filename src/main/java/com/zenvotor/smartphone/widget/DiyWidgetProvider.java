/*
 * Home-screen widget provider that shows the scene list and reacts to two broadcasts. onUpdate
 * binds the list to WidgetRemoteService, installs a row-click template with action "itemClick",
 * and wires the "contract" button. On "contract" it flips the static isExpand flag and changes the
 * list container's bottom padding to collapse or expand it. On "itemClick" it reloads servers, the
 * system for the stored sn, that system's controllers and scenes, picks the scene at the clicked
 * position, and sendSceneBag sends it by UDP to each controller from a background thread.
 */
package com.zenvotor.smartphone.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiyWidgetProvider extends AppWidgetProvider {

    public Thread thread;
    /**
     * Static, so the expanded state is kept across provider instances while the process lives.
     */
    private static boolean isExpand = false;
    /**
     * Must equal the action compared in onReceive to recognise row clicks.
     */
    private String clickAction = "itemClick";
    private RemoteViews remoteViews;
    private ComponentName thisWidget;
    private List<SystemModel> list = new LinkedList<SystemModel>();
    /**
     * systemBean, controllersBeans and serversBeans are filled in onReceive and read later by the
     * sending thread.
     */
    private SystemBean systemBean = new SystemBean();
    private List<ControllersBean> controllersBeans = new LinkedList<>();
    private List<ServersBean> serversBeans = new LinkedList<>();
    @Override

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        thisWidget = new ComponentName(context, DiyWidgetProvider.class);

        //获取AppWidget对应的视图
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.diy_widget_layout);

        Intent serverIntent = new Intent(context, WidgetRemoteService.class);
        //传入小部件ID
        serverIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
        //为ListView绑定适配器
        remoteViews.setRemoteAdapter(R.id.widget_list, serverIntent);

        //设置空视图
        remoteViews.setEmptyView(R.id.widget_list, R.layout.none_data);

        //设置pendingIntent集合
        Intent clickIntent = new Intent(context, DiyWidgetProvider.class);
        // Row clicks fill this template (mutable: an immutable one drops the rows' fill-in
        // extras), and onReceive tells them apart by this action.
        clickIntent.setAction(clickAction);
        // Both broadcasts use request code 0, but their actions differ, so they resolve to
        // separate PendingIntents.
        PendingIntent pendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(R.id.widget_list, pendingIntentTemplate);

        //设置收缩按钮
        Intent intent = new Intent(context, DiyWidgetProvider.class);
        intent.setAction("contract");
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.img_contract, refreshPendingIntent);
        //更新桌面小挂件
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts, such as updates, to onUpdate.
        super.onReceive(context, intent);
        // A fresh RemoteViews holds only the changes made below; partiallyUpdateAppWidget merges
        // them into the existing views, keeping the adapter and intents set in onUpdate.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.diy_widget_layout);
        //获取AppWidget组件
        thisWidget = new ComponentName(context, DiyWidgetProvider.class);

        final String action = intent.getAction();
        if (action.equals("contract")) {
            if (isExpand) {
                isExpand = false;
                remoteViews.setImageViewResource(R.id.img_contract, R.drawable.img_right_bg);
                //底部留出300dp间距,收起列表
                remoteViews.setViewPadding(R.id.ll_widget_list, 0, 0, 0, CommonUtils.dip2px(context, 300));
            } else {
                isExpand = true;
                remoteViews.setImageViewResource(R.id.img_contract, R.drawable.img_bottom_bg);
                //底部间距置0,展开列表
                remoteViews.setViewPadding(R.id.ll_widget_list, 0, 0, 0, 0);
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Applied to every instance of this widget found by component name.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
        } else if (action.equals(clickAction)) {
            // Despite its name, this holds the clicked row's position taken from the fill-in
            // extra.
            int appWidgetId = intent.getExtras().getInt("extra_data");

            //从数据库中获取数据,更新UI
            ControllersBeanDao controllersBeanDao = new ControllersBeanDao(context);
            SystemBeanDao systemBeanDao = new SystemBeanDao(context);
            String sn = (String) MySPUtils.getParam(context, "sn", "");
            SystemModelDao systemModelDao = new SystemModelDao(context);
            ServersBeanDao serversBeanDao = new ServersBeanDao(context);
            serversBeans = serversBeanDao.queryForAll();
            systemBean = systemBeanDao.queryForsn(sn);
            if (systemBean != null) {
                // A null controller result becomes an empty list, so the sending loop runs zero
                // times.
                controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if (controllersBeans == null) {
                    controllersBeans = new ArrayList<>();
                }
            }
            // With no system saved for the sn, nothing is sent.
            if (systemBean == null) {
                return;
            }
            // Built in the same order as the factory's rows, so with 2 globals and 1 diys scene,
            // position 2 selects the diys scene.
            List<SystemModel> listScenePreset = systemModelDao.queryForcollect(systemBean.getSn(), "Scene", "globals", true);
            List<SystemModel> listSceneCustomize = systemModelDao.queryForcollect(systemBean.getSn(), "Scene", "diys", true);
            list.clear();
            if (listScenePreset != null) {
                list.addAll(listScenePreset);

            }
            if (listSceneCustomize != null) {
                list.addAll(listSceneCustomize);
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
            if (list != null && list.size() > 0) {
                SystemModel sceneModel = list.get(appWidgetId);
                sendSceneBag(context, sceneModel);
            }
        }
    }

    private void sendSceneBag(final Context context, final SystemModel sceneModel) {
        if (sceneModel != null && sceneModel.getList() != null) {
            // Defaults to "0", so a missing or unparsable "working" value means the scene is not
            // sent.
            String working = "0";
            try {
                JSONObject jsonObject = new JSONObject(sceneModel.getJsonString());
                working = jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (working.equals("1")) {
                // Sending also needs a scene list other than the literal "[]" and at least one
                // stored server; only the first server's IP is used.
                if (!sceneModel.getList().equals("[]") && !serversBeans.isEmpty()) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends one packet per controller by index, pausing 5 ms before each;
                            // an interrupt is only logged and the loop continues.
                            for (int i = 0; i < controllersBeans.size(); i++) {
                                try {
                                    Thread.sleep(5);
                                    ControlWithUdp.sendUdpBag(context, systemBean, controllersBeans, i, sceneModel, serversBeans.get(0).getIp(), "31", false, App.getInstance().back);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    thread.start();
                }
            }
        }
    }

}
