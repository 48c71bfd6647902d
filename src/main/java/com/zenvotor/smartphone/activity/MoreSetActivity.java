/*
 * Settings screen with two actions: the back arrow finishes the activity, and the add-widget row
 * asks the launcher to pin a DiyWidgetProvider widget. testShortCut is static and needs only a
 * Context. It does nothing below Android O or when the launcher reports that pinning is
 * unsupported.
 */
package com.zenvotor.smartphone.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.StatusBarUtils;
import com.zenvotor.smartphone.widget.DiyWidgetProvider;

public class MoreSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreset);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        // Context.getColor(int) exists from API 23, unlike the getResources().getColor form used
        // by other screens.
        StatusBarUtils.setStatusBarColor(this, this.getColor(R.color.back_login));
    }

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.rl_add_widget)
    public void setAddWidget() {
        testShortCut(this);
    }

    public static void testShortCut(Context context) {
        //test pinned widget
        AppWidgetManager mAppWidgetManager = context.getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(context, DiyWidgetProvider.class);
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist from API 26, which is why
        // the version is checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                // Once the user places the widget, the system sends this broadcast to
                // DiyWidgetProvider with action "create".
                Intent pinnedWidgetCallbackIntent = new Intent(context, DiyWidgetProvider.class);
                pinnedWidgetCallbackIntent.setAction("create");
                // FLAG_IMMUTABLE keeps the callback intent unmodifiable; apps targeting API 31 or
                // later must choose a mutability flag.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                Bundle extras=new Bundle();
                extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, R.drawable.ic_launcher_background);
                //preview
                RemoteViews rv=new RemoteViews(context.getPackageName(),R.layout.diy_widget_layout);
                extras.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW,rv);
                // Only sends the request; the launcher shows its own confirmation, and the result
                // arrives later through the callback.
                mAppWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
            }
        }
    }
}
