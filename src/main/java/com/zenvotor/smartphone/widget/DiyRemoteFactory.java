/*
 * Supplies the rows of the widget's scene list by loading scene models for the "sn" value saved in
 * preferences. Results of the "globals" query come first and results of the "diys" query follow.
 * onCreate and onDataSetChanged rebuild the shared lists field the same way, and getCount and
 * getViewAt read it by index. Each row shows the scene name and carries a fill-in intent holding
 * its position, which the provider's click template receives.
 */
package com.zenvotor.smartphone.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.LinkedList;
import java.util.List;

public class DiyRemoteFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Row order matters: a click sends only the row's position, and DiyWidgetProvider rebuilds its
     * own list in the same globals-then-diys order and indexes it with that number.
     */
    public List<SystemModel> lists = new LinkedList<SystemModel>();
    private final Context mContext;

    public DiyRemoteFactory(Context context, Intent intent) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        // If no "sn" is stored, the empty default is passed to the queries unchanged.
        String sn = (String) MySPUtils.getParam(mContext, "sn", "");
        SystemModelDao systemModelDao = new SystemModelDao(mContext);
        List<SystemModel> listScenePreset = systemModelDao.queryForcollect(sn, "Scene", "globals", true);
        List<SystemModel> listSceneCustomize = systemModelDao.queryForcollect(sn, "Scene", "diys", true);
        // Clearing first keeps a repeated load from appending the same scenes twice; a null query
        // result is skipped, so the list may end up empty and getCount returns 0.
        lists.clear();
        if (listScenePreset != null) {
            lists.addAll(listScenePreset);

        }
        if (listSceneCustomize != null) {
            lists.addAll(listSceneCustomize);
        }
    }

    @Override
    public void onDataSetChanged() {
        // Repeats onCreate's load so that a refresh reflects the current database contents.
        String sn = (String) MySPUtils.getParam(mContext, "sn", "");
        SystemModelDao systemModelDao = new SystemModelDao(mContext);
        List<SystemModel> listScenePreset = systemModelDao.queryForcollect(sn, "Scene", "globals", true);
        List<SystemModel> listSceneCustomize = systemModelDao.queryForcollect(sn, "Scene", "diys", true);
        lists.clear();
        if (listScenePreset != null) {
            lists.addAll(listScenePreset);

        }
        if (listSceneCustomize != null) {
            lists.addAll(listSceneCustomize);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Out-of-range positions yield no view; with three scenes, position 3 returns null.
        if (position < 0 || position >= lists.size()) {
            return null;
        }

        String content = lists.get(position).getName();
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.diy_widget_item);
        rv.setTextViewText(R.id.widget_list_item_tv, content);
        Bundle extras = new Bundle();
        // The position travels as "extra_data"; for example, the second row sends 1, which
        // onReceive uses as an index into its rebuilt list.
        extras.putInt("extra_data", position);
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("content", content);
        fillInIntent.putExtras(extras);
        // This intent is merged into the template set on widget_list in DiyWidgetProvider.onUpdate
        // when the row's rl_widget_item view is tapped.
        rv.setOnClickFillInIntent(R.id.rl_widget_item, fillInIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are stable only while the query results keep their order.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
