/*
 * Listens to posted notifications and plays a bundled raw sound when this app posts one on a
 * channel whose id contains "_ring_tone", and stops that sound whenever any notification is
 * removed. On creation it takes a partial wake lock with a timeout that depends on the hour. On
 * destruction it releases the lock and uses AlarmManager to schedule this service to start again.
 * One static Ringtone is shared, so each new match first stops the previous sound.
 */
package com.zenvotor.smartphone.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.zenvotor.smartphone.R;

import java.util.Calendar;

public class LiveService extends NotificationListenerService {

    private String TAG = LiveService.class.getSimpleName();

    PowerManager.WakeLock mWakeLock;
    /**
     * Static, so one sound is shared across instances; it is replaced for each matching
     * notification.
     */
    private static Ringtone ringtone;

    @Override
    public void onCreate() {
        super.onCreate();
        getLock(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLock();
        // This uses the same service and request code 0, so repeated destroys reuse one
        // PendingIntent and the new alarm replaces any earlier one.
        Intent localIntent = new Intent(getApplicationContext(), LiveService.class);
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0,
                localIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 设置定时服务，1秒后重新启动
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    private synchronized void getLock(Context paramContext) {
        if (mWakeLock == null) {
            PowerManager mgr = (PowerManager) paramContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LiveService.class.getName());
            mWakeLock.setReferenceCounted(true);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // Example: at 22:30 the hour is 22, which passes both checks, so the lock is held five
            // minutes; at 23:10 or 06:59 it is held five seconds.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            //7点到22点持有5分钟，其余时间只持有5秒
            if (hour < 23 && hour > 6) {
                mWakeLock.acquire(5 * 60 * 1000L /*5 minutes*/);
            } else {
                mWakeLock.acquire(5 * 1000L /*5 seconds*/);
            }
        }
        Log.v(TAG, "get lock");
    }


    private synchronized void releaseLock() {
        if (mWakeLock != null) {
            // The timed acquire may already have expired, and releasing a lock that is not held
            // throws.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
                Log.v(TAG, "release lock");
            }
            mWakeLock = null;
        }
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        //播放声音
        if (Build.VERSION.SDK_INT >= 26) {

            Log.e(TAG, "收到消息-" + sbn.getPackageName() + "   " + sbn.getNotification().getChannelId());

            try {
                // A null channel id makes contains throw; the catch below then only prints the
                // error and plays nothing.
                if (sbn.getPackageName().equals("com.zenvotor.smartphone") && sbn.getNotification().getChannelId().contains("_ring_tone")) {

                    String text = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
                    String title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);

                    Uri notification = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.regions);

                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    ringtone.play();

                    Log.e(TAG, "播放铃声-" + sbn.getPackageName() + "  " + sbn.getNotification().getChannelId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.e(TAG, "消息移除");
        // Any removed notification, from any package, stops the sound.
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
