/*
 * Counts started activities to tell foreground from background. When the count falls to zero, it
 * turns off isUdpLink and IsRun and stores the stop time. Any start that leaves the count above
 * zero clears the badge and sets isUdpLink, and the first such start after a drop to zero also
 * relaunches the app's launch activity. The isfrombackground flag links these two steps, so the
 * relaunch happens once per return.
 */
package com.zenvotor.smartphone.inter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监听所有 Activity 的生命周期回调，并通过一个计数来判断 APP 的所处的前后台。
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityListener";

    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every newly created activity clears the stored stop time.
        MySPUtils.setParam(activity,"stopTime","");
        Log.d(TAG,"saveKill");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        getAppStatus(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // During a configuration change the count still drops but no background check runs, and
        // the recreated activity's start raises the count again.
        if (!activity.isChangingConfigurations()) {
            getAppStatus(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG,"Kill");

    }

    private boolean isfrombackground = false;
    public void getAppStatus(Activity activity){
        // 格式化日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        if (activityCount == 0) {
            String time_date1 =  df.format(curDate);
            Log.d(TAG,"time_date1="+time_date1);
            //App进入后台
            App.getInstance().isUdpLink=false;
            App.getInstance().IsRun=false;
            MySPUtils.setParam(activity,"stopTime",time_date1);
            isfrombackground = true;

        } else {
            PackageUtils.cleanBadger(activity);
            String time_date2 =  df.format(curDate);
            Log.d(TAG,"time_date2="+time_date2);
            App.getInstance().isUdpLink=true;
            String time_date1 = (String) MySPUtils.getParam(activity, "stopTime", "");
            // Only a return from background relaunches; starts while already in the foreground do
            // not.
            if (isfrombackground){
                isfrombackground = false;
                App.getInstance().isUdpLink=true;
                MySPUtils.setParam(activity,"isUdpLink",true);

                reStartApp(activity);
            }

        }
    }

    private void reStartApp(Activity activity) {
        App.getInstance().IsRun = true;

        Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName() );
        // CLEAR_TOP makes the launch activity, if already in the task, come forward with every
        // activity above it finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
