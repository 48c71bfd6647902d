/*
 * Keeps one shared PopupWindow on a lazily created singleton. makePopupWindow builds a full-width,
 * wrap-height window around a content view and returns the singleton, so showLocationWithAnimation
 * can be chained to show it at the bottom of an anchor with an animation and, if asked, a dimmed
 * host window. makePopupWindow must run first, because the show method uses the window it stored.
 * On dismiss, the host window's opacity is restored and the last listener set through
 * setOnDissmissListener is called. A separate static helper removes every fragment that an
 * activity's support fragment manager lists.
 */
package com.zenvotor.smartphone.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class PopWindowUtils {
    private PopupWindow mPopupWindow;
    private OnDissmissListener mListener;

    /**
     * The single shared instance, so mPopupWindow and mListener are shared by all callers, and
     * each new popup replaces the previous one.
     */
    private static PopWindowUtils instance;

    private PopWindowUtils() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from building
     * another instance.
     */
    public static PopWindowUtils getInstance() {
        if(instance == null) {
            synchronized(PopWindowUtils.class) {
                if(instance == null) {
                    instance = new PopWindowUtils();
                }
            }
        }
        return instance;
    }

    public PopWindowUtils makePopupWindow(View view, int bkColor) {
        // Each call replaces the stored window. A background drawable plus focusable and
        // outside-touchable lets a tap outside or the back key close it, which runs the dismiss
        // listener.
        mPopupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(bkColor));
        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Returns the static instance rather than this. They are the same object, because the
        // private constructor is only reached through getInstance.
        return instance;
    }


    /**
     * 显示在指定的位置
     */
    public PopupWindow showLocationWithAnimation(final Context cx, View view, int x, int y, int anim, boolean black) {
        /** PopupWindow添加动画 */
        mPopupWindow.setAnimationStyle(anim);
        /** 设置背景颜色变暗 */
        if(black) {
            // This cast needs cx to be an Activity. Any other Context throws ClassCastException
            // here, and the same cast runs again in onDismiss.
            WindowManager.LayoutParams lp = ((Activity)cx).getWindow().getAttributes();//当前页面窗口的属性
            lp.alpha = 0.5f;//半透明
            ((Activity)cx).getWindow().setAttributes(lp);//设置窗口属性，使生效
        }
        // The window is placed at the bottom of the screen that holds view, shifted by x and y.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, x, y);/** 设置好参数之后再show */
        // The listener is set again on every show. onDismiss resets alpha to 1 even when black was
        // false.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)cx).getWindow().getAttributes();//当前页面窗口的属性
                lp.alpha = 1f;//恢复不透明
                ((Activity)cx).getWindow().setAttributes(lp);//设置窗口属性，使生效
                // mListener is whatever was registered last on the singleton, not necessarily by
                // the caller that showed this popup.
                if(mListener != null) mListener.dissmiss();
            }
        });
        return mPopupWindow;
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        mListener = listener;
    }

    /**
     * All listed fragments are removed in one transaction and committed with commitNow, so they
     * are gone when the method returns. With no fragments, nothing is committed and only a log
     * line is written.
     */
    public static void removeAllFragments(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if(fragmentList == null || fragmentList.isEmpty()) {
            Log.e("test", context + " no old Fragment, fragmentList = " + fragmentList);
        } else {
            for(Fragment f : fragmentList) {
                fragmentTransaction.remove(f);
                Log.e("test", context + " delete old Fragment : " + f);
            }
            fragmentTransaction.commitNow();
        }
    }


    public interface OnDissmissListener {
        void dissmiss();
    }
}
