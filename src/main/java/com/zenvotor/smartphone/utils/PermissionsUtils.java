/*
 * Checks and requests Android runtime permissions for one set of permissions, and interprets the
 * grant results. An instance is made with from(activity) and given its set through setPermissions.
 * That call checks each permission and, at the first missing one, requests the whole set under
 * REQUEST_CODE. The activity then passes its result to the static onPermissionsResult, which
 * reports whether all were granted and can open the app's settings page on a denial. The activity
 * is held in a static field, so start() uses whichever activity the latest instance was created
 * with.
 */
package com.zenvotor.smartphone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsUtils {

    /**
     * Every request uses this code, so onPermissionsResult can't tell one permission set from
     * another by code.
     */
    public static final int REQUEST_CODE = 1111;
    /**
     * Static, yet assigned by each constructor: the last created instance decides which activity
     * every instance and start() use.
     */
    private static Activity mActivity;

    public static String[] permissionsRecord = {Manifest.permission.RECORD_AUDIO
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /*
        文件读取权限，
     */
    public static String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /*
        文件读取及相机权限
     */
    public static String[] permissionsREADAndCamera = {Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /*
       定位权限
     */
    public static String[] permissionsPositioning = {Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION};
    /*
      打电话权限
     */
    public static String[] permissionsCallPhone = {Manifest.permission.CALL_PHONE};

    /**
     * Passing this list to setPermissions requests all of it if any one entry is missing.
     */
    public static String[] permissionsApp = new String[]{
            "android.permission.KILL_BACKGROUND_PROCESSES",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.CAMERA",
            "android.permission.WAKE_LOCK",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
            "android.permission.CHANGE_NETWORK_STATE",
            "android.permission.VIBRATE",
            "android.permission.RECORD_AUDIO",
            "android.permission.BLUETOOTH",
            "android.permission.CHANGE_WIFI_MULTICAST_STATE",
            "android.permission.MODIFY_AUDIO_SETTINGS"
    };

    /**
     * Must be set through setPermissions before lacksPermissions or forResult runs.
     */
    private String[] mPermissions;

    public PermissionsUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public static PermissionsUtils from(Activity activity) {
        return new PermissionsUtils(activity);
    }

    public boolean setPermissions(String[] permissions) {
        mPermissions = permissions;
        // Returns true only when all the permissions are already granted, whatever the method
        // names suggest.
        return lacksPermissions();
    }

    public boolean lacksPermissions() {
        // Stops at the first missing permission; an empty array returns true without requesting
        // anything.
        for (String permission : mPermissions) {
            if (lacksPermission(permission)) {
                // The request covers the whole array, granted entries included, and the answer
                // arrives later through the activity's result callback.
                forResult();
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否缺少该权限
     *
     * @param permission
     * @return
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_DENIED;
    }

    public void forResult() {
        // Asynchronous: the answer goes to the activity, which is expected to hand it to
        // onPermissionsResult.
        ActivityCompat.requestPermissions(mActivity, mPermissions, REQUEST_CODE);
    }

    /**
     * 权限操作结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return
     */
    public static boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean isStart) {
        // Results with any other request code return false.
        if (requestCode == REQUEST_CODE) {
            boolean isPermission = true;
            // Grants [GRANTED, DENIED, GRANTED] stop at index 1 and return false. An empty array
            // (a cancelled request) also returns false.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isPermission = false;
                    //以下权限被拒时不做额外提示
                    if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)
                            || TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || TextUtils.equals(permissions[i], Manifest.permission.CAMERA)
                            || TextUtils.equals(permissions[i], Manifest.permission.ACCESS_COARSE_LOCATION)
                            || TextUtils.equals(permissions[i], Manifest.permission.ACCESS_FINE_LOCATION)
                            || TextUtils.equals(permissions[i], Manifest.permission.CALL_PHONE)) {
                    }
                    // With isStart, the first denial opens the app's settings page once per
                    // result, using the static activity.
                    if (isStart) {
                        start();
                    }
                    break;
                }
            }
            return grantResults.length > 0 && isPermission;
        }
        return false;
    }

    /**
     * 直接进入本应用的系统设置详情界面
     */
    private static void start() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        // NEW_TASK allows the launch as a separate task, and NO_HISTORY with EXCLUDE_FROM_RECENTS
        // keeps the settings page out of the history and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mActivity.startActivity(intent);
    }

    /**
     * 调用权限判断
     *
     * @param permission
     * @param context
     * @return 授权成功为true
     */
    public static boolean isPermissionGranted(String permission, Context context) {
        // Uses only the given context, not the stored activity, and never requests anything.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
