/*
 * Holds process-wide state that activities read and write through the static instance: server and
 * controller lists, language and connection flags, timers and the location client. On creation it
 * restores consent and language from preferences. Only after consent does it clear the badge,
 * start push and crash reporting, install a crash-file logger, watch activity lifecycles and start
 * a 30-second timer that fires the registered callback. Locating goes through startLocate or
 * getLocate, which build a one-shot client when both location permissions are held. The listener
 * saves a usable fix to preferences and stops the client, or retries through startLocate.
 */
package com.zenvotor.smartphone.application;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.ShortcutBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.inter.ActivityLifecycleListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SaveFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Single instance published through getInstance once onCreate has run.
 */
public class App extends Application {
    //自定义私有变量
    private static final String TAG = "App";

    //自定义公有变量
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Created in onCreate only when consent is given and no timer exists yet, so a second timer is
     * not started.
     */
    public Timer lanTimer;
    public TimerTask lanTimerTask;
    public List<ServersBean> serversBeans;
    public List<ControllersBean> controllersBeans;
    public SystemBean systemBean;
    public ControlCallBack back;
    public boolean isCaringMode;
    /**
     * Replaced by a new client each time startLocate or getLocate finds both permissions; the
     * listener stops whichever client is current.
     */
    public LocationClient mLocationClient = null;
    /**
     * One listener instance, registered on each new client and unregistered from the current one
     * before a retry.
     */
    public BDLocationListener myListener = new MyLocationListener();
    public String mSubpageid = "";
    /**
     * "0" for the Chinese language setting and "1" for any other; it is always set together with
     * isLang in onCreate.
     */
    public String lang = "0";
    public String appKey = "YOUR_APP_KEY";
    public String appSecret = "YOUR_APP_SECRET";
    public boolean isLang = false;
    public boolean isScan = true;
    public boolean isPush = false;
    public boolean isshowknxaddress = false;
    public boolean isUpdata = false;
    /**
     * Passed as the second argument each time the 30-second timer fires the callback.
     */
    public boolean sendBag = true;
    /**
     * Reset to true in every onCreate.
     */
    public boolean isUdpLink = true;
    public boolean IsRun = false;
    public int intoCall = 0;
    /**
     * Set in onCreate to the absolute path of the app's external files directory.
     */
    public String saveImg = "";
    public boolean iswFreshWeather = false;
    public String iswFresData = "";
    /**
     * Read from preferences in onCreate; while false, none of the push, crash reporting, lifecycle
     * or timer setup runs.
     */
    public boolean isAgree = false;
    public int arrange1 = 7;
    public int arrange2 = 4;

    public int notifactionId = 0;
    public int insertPosition = -1;
    public String serverIp;
    public boolean isLink;
    public boolean isshowknxaddress() {
        return isshowknxaddress;
    }

    public void setIsshowknxaddress(boolean isshowknxaddress) {
        this.isshowknxaddress = isshowknxaddress;
    }
    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public String getmSubpageid() {
        return mSubpageid;
    }

    public void setmSubpageid(String mSubpageid) {
        this.mSubpageid = mSubpageid;
    }

    public List<ShortcutBean> shortcutBeans = new LinkedList<>();

    //自定义内部变量
    private static App mInstance = null;
    /**
     * Rebuilt for the current activity on each startLocate or getLocate call; initPermissions
     * relies on the one startLocate has just set.
     */
    private RxPermissions rxPermissions;

    //自定义接口
    public static OnAppCallbacks mOnAppCallbacks = null;

    /**
     * Returns null until onCreate has assigned mInstance.
     */
    public static App getInstance() {
        return mInstance;
    }

    //生命周期函数
    @Override
    public void onCreate() {
        super.onCreate();
        isUdpLink = true;
        // Assigned before the timer block below, which reaches the timer fields through
        // getInstance.
        mInstance = this;
        saveImg = getExternalFilesDir(null).getAbsolutePath();
        // Defaults to false, so a first launch with nothing stored skips all consent-gated setup.
        isAgree = (boolean) MySPUtils.getParam(this, "isAgree", false);
        String language = (String) MySPUtils.getParam(this, "home_language_mode", "cn");
        // Only the exact value "cn" gives lang "0"; any other stored value, e.g. "en", gives "1"
        // with isLang true. A missing value defaults to "cn".
        if (language.equals("cn")) {
            lang = "0";
            isLang = false;
        } else {
            lang = "1";
            isLang = true;
        }
        if (isAgree) {
            //角标清除
            ShortcutBadger.removeCount(getApplicationContext());
            // The launcher badge and the stored badgeCount are both reset, so they start out
            // matching.
            MySPUtils.setParam(getApplicationContext(), "badgeCount", 0);
            //开启极光
            JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
            JPushInterface.init(getApplicationContext());            // 初始化 JPush
            JCollectionAuth.setAuth(getApplicationContext(),true);//认证极光功能
            //开启bugly
            catchError();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            //监听activity的生命周期
            ActivityLifecycleListener listener = new ActivityLifecycleListener();
            registerActivityLifecycleCallbacks(listener);
            //广播 30秒发送一次
            if (getInstance().lanTimer == null) {
                getInstance().lanTimer = new Timer();
                getInstance().lanTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, not the main thread; ticks before
                        // heartbeatBag registers a callback do nothing.
                        if (mOnAppCallbacks != null) {
                            mOnAppCallbacks.onReturn("", sendBag);
                        }
                    }
                };
                // The first run is immediate (delay 0), then every 30000 ms, so ticks fall at 0 s,
                // 30 s, 60 s and so on.
                getInstance().lanTimer.schedule(lanTimerTask, 0, 30000);//定时任务
            }
        }
    }

    /**
     * Builds a fresh location client for one fix when coarse and fine location are both granted;
     * otherwise it shows the explanation and asks through the current activity. Any exception is
     * printed and swallowed, so callers get no error.
     */
    public void startLocate() {
        try {
            AppCompatActivity activity = AppManager.currentActivity();
            rxPermissions = new RxPermissions(activity);
            if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLocationClient = new LocationClient(getApplicationContext());
                //声明LocationClient类
                mLocationClient.registerLocationListener(myListener);
                //注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                option.setCoorType("bd09ll");
                // A scan span of 0 asks for one location per start, not periodic updates;
                // coordinates are requested as bd09ll.
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);//可选，设置是否使用gps
                option.setLocationNotify(false);//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
                option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
                option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
                option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的进程
                option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
                option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
                mLocationClient.setLocOption(option);
                // Results arrive asynchronously in MyLocationListener.onReceiveLocation.
                mLocationClient.start();
            } else {
                // Reached only when a permission is missing; the rxPermissions set just above is
                // the one initPermissions uses.
                initPermissions(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same client setup as startLocate, but it does nothing when a permission is missing and never
     * prompts. A retry from the listener still goes through startLocate, which can prompt.
     */
    public void getLocate() {
        try {
            rxPermissions = new RxPermissions(AppManager.currentActivity());
            if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mLocationClient = new LocationClient(getApplicationContext());
                //声明LocationClient类
                mLocationClient.registerLocationListener(myListener);
                //注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                option.setCoorType("bd09ll");
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);//可选，设置是否使用gps
                option.setLocationNotify(false);//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
                option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
                option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
                option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的进程
                option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息
                option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
                mLocationClient.setLocOption(option);
                mLocationClient.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the explanation popup, then requests both permissions together; granted is true only
     * when both are granted. Success only closes the popup and starts no location, so a later
     * startLocate or getLocate call is needed.
     */
    private void initPermissions(AppCompatActivity c) {
        TipsDialog.showPermissionList(c, getString(R.string.locate_explain));
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        //授权成功
                        Log.d(TAG, "授权成功");
                        if (TipsDialog.popupWindow != null && TipsDialog.popupWindow.isShowing()) {
                            TipsDialog.popupWindow.dismiss();
                        }
                    } else {
                        //获取失败
                        Log.d(TAG, "授权失败");
                        // Six entries, the last two empty, passed by position to
                        // TipsDialog.showDialogcustom.
                        List<String> parameters = new LinkedList<>();
                        parameters.add(getString(R.string.confirm));
                        parameters.add(getString(R.string.allow_locate));
                        parameters.add(getString(R.string.sure));
                        parameters.add(getString(R.string.cancel));
                        parameters.add("");
                        parameters.add("");
                        TipsDialog.showDialogcustom(parameters, c, c.getLayoutInflater(), getColor(R.color.dali_red), new TipsDialog.OnDialogCallbacks() {
                            @Override
                            public void cancel() {
                                //不需处理
                            }

                            @Override
                            public void onClick(String result, boolean onOut) {
                                if (TipsDialog.popupWindow != null && TipsDialog.popupWindow.isShowing()) {
                                    TipsDialog.popupWindow.dismiss();
                                }
                                // When onOut is true, the user is sent to this app's system
                                // settings page. FLAG_ACTIVITY_NEW_TASK is required because the
                                // intent starts from the Application context, not from an
                                // activity.
                                if (onOut) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    //自定义函数
    private void catchError() {
        // Captured before replacement so that each crash is still passed to the previous handler
        // after logging, keeping the normal crash outcome.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                long current = System.currentTimeMillis();
                // Each entry is the crash time as yyyy/MM/dd HH:mm:ss, a colon and newline, the
                // message ("null" when there is none), a newline, then the printed stack trace.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                StringBuilder stringBuilder = new StringBuilder(format.format(new Date(current)));
                stringBuilder.append(":\n");
                stringBuilder.append(e.getMessage());
                stringBuilder.append("\n");
                Writer writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                stringBuilder.append(writer.toString());
                String exception = stringBuilder.toString();
                // Each crash writes a timestamp, the message and the full stack trace to error.txt
                // under the zenvotor folder of external storage.
                SaveFileUtils.writeTxtToFile(exception, Environment.getExternalStorageDirectory() + "/zenvotor/", "error.txt");
                handler.uncaughtException(t, e);
            }
        });
    }

    //接口回调
    public interface OnAppCallbacks {
        /**
         * Called by the 30-second timer with an empty string and the current sendBag.
         */
        void onReturn(String s, boolean sendBag);

        void cancel(String s);
    }

    //广播回传 onAppCallBacks
    public void heartbeatBag(OnAppCallbacks onAppCallbacks) {
        // Writes the static field, so only one callback is held for the whole process and the
        // latest registration from any caller replaces the earlier one.
        this.mOnAppCallbacks = onAppCallbacks;
    }

    //监听第三方 bug
    private void install() {
        // Both exception hooks report the throwable to Bugly as a caught exception;
        // onEnterSafeMode only writes a log line.
        Cockroach.install(this.getApplicationContext(), new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                CrashReport.postCatchedException(throwable);
            }

            @Override
            protected void onEnterSafeMode() {
                Log.d(TAG, "onEnterSafeMode");
            }
        });
    }

    //注册Dex
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext so secondary dex files are loaded before onCreate and before
        // any class in them is used.
        MultiDex.install(this);
    }

    /**
     * Handles each result from the location client; a null location is ignored and leaves the
     * client running.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                String longitude = String.valueOf(location.getLongitude());
                Log.d(TAG, "longitude = " + longitude);
                String latitude = String.valueOf(location.getLatitude());
                Log.d(TAG, "latitude = " + latitude);
                String position = location.getAddrStr();//获取详细地址信息
                Log.d(TAG, "position = " + position);
                String district = location.getCity();
                Log.d(TAG, "city = " + district);
                // A coordinate whose text is empty or contains "4.9E" counts as no fix. The client
                // is unregistered and stopped, then startLocate builds a new one, and this repeats
                // on each such result.
                if (longitude.isEmpty() || longitude.contains("4.9E") || latitude.isEmpty() || latitude.contains("4.9E")) {
                    mLocationClient.unRegisterLocationListener(myListener);
                    mLocationClient.stop();
                    startLocate();
                    return;
                }
                Log.d(TAG, "saveSuccess");
                // Stored as strings under the keys longitude, latitude, position and city, where
                // later launches and screens can read them from preferences.
                MySPUtils.setParam(getApplicationContext(), "longitude", longitude);
                MySPUtils.setParam(getApplicationContext(), "latitude", latitude);
                MySPUtils.setParam(getApplicationContext(), "position", position);
                MySPUtils.setParam(getApplicationContext(), "city", district);
                // On a usable fix the client is stopped only after all four values are saved.
                mLocationClient.stop();
            }
        }
    }
}
