package com.zenvotor.smartphone.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open screens (BaseActivity adds and removes them).
 */
public class AppManager {
    private static final Stack<AppCompatActivity> activityStack = new Stack<>();

    public static void addActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The most recently opened screen still open, or null.
     */
    public static AppCompatActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen of that class.
     */
    public static void finishActivity(Class<?> cls) {
        for (AppCompatActivity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        List<AppCompatActivity> all = new ArrayList<>(activityStack);
        for (AppCompatActivity activity : all) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /**
     * Closes every screen and ends the process.
     */
    public static void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Restarts the app from its launch screen with nothing below it (after a display setting
     * changed); the launch screen routes a signed-in user back to the main screen.
     */
    public static void resetMainActivty(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Closes this screen and rebuilds the ones below it (after the language changed).
     */
    public static void reSetActivty(Activity activity) {
        finishActivity(activity);
        for (AppCompatActivity other : new ArrayList<>(activityStack)) {
            other.recreate();
        }
    }
}
