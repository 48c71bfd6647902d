/*
 * Shows a small overlay window with a number, a tip and a ripple animation, and closes it when no
 * update arrives in time. All state is static: the window manager, layout params and view are
 * shared, and the most recent caller's context and number decide what the timeout does.
 * showWindowDialog inflates a fresh view, adds it and arms a 5-second timeout. updateWindowDialog
 * refreshes an attached view and rearms for 10 seconds, or falls back to showWindowDialog when
 * nothing is attached. On timeout, numbers 7 and 9 close the window and may open another activity
 * depending on the caller, 2 shows an error tip first, and anything else closes at once.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.activity.LinkSystemActivity;
import com.zenvotor.smartphone.activity.MySystemActivity;
import com.zenvotor.smartphone.custom.RippleBackground;

public class WindowUtils {

    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams;
    public static View view;

    /**
     * Context of the most recent show or update. The timeout runnable checks its class and starts
     * activities from it.
     */
    private static Context activityContext;

    /**
     * Chooses the timeout branch: "7", "9", "2" or anything else.
     */
    private static String dataNumber;

    private static TextView tv_number;
    private static TextView tv_tips;
    private static RippleBackground background;

    /**
     * Created lazily on the first caller's thread, which needs a Looper. Timeouts and delayed
     * closes run on that thread.
     */
    private static Handler handler;

    public static void showWindowDialog(Context context, String number, String tips)
    {
        activityContext = context;
        dataNumber      = number;

        if (handler == null) {
            handler = new Handler();
        }

        // Taken from the application context and kept for reuse.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        // Built once and reused for every later show.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();

            // Overlay windows need the draw-over-other-apps permission. API 26 and later require
            // TYPE_APPLICATION_OVERLAY for them, and older versions use TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }

            // The overlay takes neither focus nor touches, so input reaches whatever is behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.format     = PixelFormat.TRANSLUCENT;
            layoutParams.width      = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height     = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity    = Gravity.CENTER;
        }

        // Each show inflates a new view and replaces the static reference that close and update
        // act on.
        view = setWindowView(context);

        tv_number   = view.findViewById(R.id.tv_number);
        tv_tips     = view.findViewById(R.id.tv_tips);
        background  = view.findViewById(R.id.wave);

        tv_number.setText(number);
        tv_tips.setText(tips);
        background.startRippleAnimation();
        try {
            // If addView fails, for example without the overlay permission, the error is printed
            // and the view is removed only if it got a parent.
            windowManager.addView(view, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            if (view.getParent() != null)
                windowManager.removeView(view);
        }
        // Clears every pending callback, including a delayed close from dismissWindowDialog,
        // before arming the 5-second timeout.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 5000);///5s,5s没有更新回调再移除窗口
    }

    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // From GuideActivity: the window closes and LinkSystemActivity opens with linkflag 1.
            // From LinkSystemActivity: the failure tip shows, the window closes a second later and
            // MySystemActivity starts as a new task with sign off. From anywhere else: only the
            // tip and the delayed close.
            if (dataNumber.equals("7") || dataNumber.equals("9")) {///因为这里面不一定只是更新这个入口,需要判断下哪个入口发出的,关闭对应的页面
                if (activityContext instanceof GuideActivity) {///引导界面
                    closeWindowDialog();
                    Intent intent = new Intent(activityContext, LinkSystemActivity.class);
                    intent.putExtra("linkflag", "1");
                    activityContext.startActivity(intent);
                } else if (activityContext instanceof LinkSystemActivity) {///已存在系统界面
                    tv_tips.setText(activityContext.getString(R.string.try_failed));
                    dismissWindowDialog();
                    Intent intent = new Intent(activityContext, MySystemActivity.class);
                    intent.putExtra("sign", "off");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.startActivity(intent);
                } else {///我的系统界面,无需再跳转界面
                    tv_tips.setText(activityContext.getString(R.string.try_failed));
                    dismissWindowDialog();
                }
            } else if (dataNumber.equals("2")) {
                // Shows the update-error tip for one second before the window closes.
                tv_tips.setText(activityContext.getString(R.string.update_error));
                dismissWindowDialog();
            } else {
                closeWindowDialog();
            }
        }
    };

    /**
     * Closes one second later on the shared handler, so the tip can be read. A show or update that
     * clears the handler in the meantime cancels this close.
     */
    public static void dismissWindowDialog()
    {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeWindowDialog();
            }
        },1000);
    }

    /**
     * Inflated with no parent, because the window manager rather than a view group will hold it.
     */
    private static View setWindowView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_animlink, null);
    }

    public static void closeWindowDialog()
    {
        // Removes the view only while it is attached, so a second close does not call removeView
        // again.
        if(view.getParent() != null)
            windowManager.removeView(view);
        if (handler != null) {
            // Cancels only the timeout runnable. A delayed close posted by dismissWindowDialog
            // stays queued.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * context must be an Activity, because it is cast at once. The update path runs only when an
     * overlay is attached; otherwise a new one is shown on the UI thread.
     */
    public static void updateWindowDialog(final Context context, final String number, final String tips){
        Activity activity = (Activity)context;
        // The two null checks come first, so view is read only after a show has created it.
        if (windowManager != null && layoutParams != null && view.getParent() != null) {
            activityContext = context;
            dataNumber      = number;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_number.setText(number);
                    tv_tips.setText(tips);
                    windowManager.updateViewLayout(view, layoutParams);
                }
            });
            try {
                // Blocks the calling thread for 100 ms after posting the text change, before the
                // timeout is rearmed.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacksAndMessages(null);
            // Updates get a 10-second wait, twice the 5 seconds given after a first show.
            handler.postDelayed(runnable, 10000);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWindowDialog(context,number,tips);
                }
            });
        }
    }
}
