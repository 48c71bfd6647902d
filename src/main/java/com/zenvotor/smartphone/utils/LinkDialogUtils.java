/*
 * Drives a link progress dialog that shows a numeric status and a tip, and a separate countdown
 * mode. showLinkDialog and updateLinkDialog store the status code and context in shared static
 * fields and re-arm one timeout runnable on a shared handler. When it fires, the runnable reads
 * the latest code and context to decide whether to close, what failure to show and which screen to
 * open. setCallBack reuses the same dialog fields but counts down once a second on a Timer and
 * calls the listener at zero. closeLinkDialog clears the dialog and cancels the pending timeout.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.activity.LinkSystemActivity;
import com.zenvotor.smartphone.activity.MySystemActivity;
import com.zenvotor.smartphone.custom.RippleBackground;

import java.util.Timer;
import java.util.TimerTask;

public class LinkDialogUtils {
    /**
     * Holds only the latest dialog; each show call replaces it.
     */
    public static Dialog dialog;
    private static View view;
    /**
     * The context from the latest show or update call; the timeout uses it to choose the next
     * screen.
     */
    private static Context c;
    private static TextView tv_number, tv_tips;
    private static Handler handler;
    private static RippleBackground background;
    /**
     * Status code read by the timeout; it is "9" before any call.
     */
    private static String dataNumber = "9";
    private static String dataTips = "";
    private static final String TAG = "LinkDialogUtils";

    /**
     * Timeout action keyed on dataNumber. "7" or "9" means a failed link, "2" a successful one and
     * "5" an upgrade timeout. Any other code closes the dialog and, unless it is "0", returns to
     * the system list.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (dataNumber.equals("7") || dataNumber.equals("9")) {
                    tv_tips.setText(c.getString(R.string.try_failed));
                    // From the guide screen the link screen is reopened, and from the link screen
                    // the task is cleared back to the system list. Elsewhere the failure tip stays
                    // visible for 500 ms before the dialog closes.
                    if (c instanceof GuideActivity) {
                        //链接失败，返回重新输入账号
                        closeLinkDialog();
                        Intent intent = new Intent(c, LinkSystemActivity.class);
                        intent.putExtra("linkflag", "1");
                        c.startActivity(intent);
                    } else if (c instanceof LinkSystemActivity) {
                        //链接失败，返回
                        closeLinkDialog();
                        Intent intent = new Intent(c, MySystemActivity.class);
                        intent.putExtra("sign", "off");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_CLEAR_TASK);
                        c.startActivity(intent);
                    } else {
                        //链接失败，返回
                        dismissLinkDialog();
                        Intent intent = new Intent(c, MySystemActivity.class);
                        intent.putExtra("sign", "off");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_CLEAR_TASK);
                        c.startActivity(intent);
                    }
                } else if (dataNumber.equals("2")) {
                    //链接成功
                    dismissLinkDialog();
                } else if (dataNumber.equals("5")) {
                    //升级超时
                    tv_tips.setText(c.getString(R.string.update_error));
                    dismissLinkDialog();
                    Intent intent = new Intent(c, MySystemActivity.class);
                    intent.putExtra("sign", "off");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    c.startActivity(intent);
                } else {
                    closeLinkDialog();
                    // Code "0" closes the dialog without opening another screen.
                    if (!dataNumber.equals("0")) {
                        Intent intent = new Intent(c, MySystemActivity.class);
                        intent.putExtra("sign", "off");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        c.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Must be called on a thread with a Looper, normally the UI thread, because a newly created
     * Handler binds to the current thread.
     */
    public static void showLinkDialog(Context context, String number, String tips) {
        c = context;
        dataNumber = number;
        dataTips = tips;
        // A fresh view and dialog are built on every call, so tv_number, tv_tips and background
        // point at this dialog's views.
        view = LayoutInflater.from(context).
                inflate(R.layout.layout_animlink, null);
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tv_number = view.findViewById(R.id.tv_number);
        tv_tips = view.findViewById(R.id.tv_tips);
        background = view.findViewById(R.id.wave);
        tv_number.setText(number);
        tv_tips.setText(tips);
        background.startRippleAnimation();
        try {
            // Failures from show, such as a window that is already gone, are caught, so the
            // timeout below is still armed.
            dialog.show();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // An existing handler has any pending timeout replaced by a 5 s one. A new handler
        // waits 3 s for "2" and 5 s otherwise.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5000);
        } else {
            if (number.equals("2")) {
                handler = new Handler();
                handler.postDelayed(runnable, 3000);
            } else {
                handler = new Handler();
                handler.postDelayed(runnable, 5000);
            }

        }
    }

    /**
     * 延时关闭dialog
     */
    public static void dismissLinkDialog() {
        // The delayed close goes through the shared handler, so once closeLinkDialog has cleared
        // the handler this call does nothing.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeLinkDialog();
                }
            }, 500);
        }
    }


    public static void closeLinkDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // Exceptions from a window that is already gone are caught, and the reference is
                // cleared in every case.
                dialog.dismiss();
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
        }
        // Removing the runnable stops an earlier timeout from navigating after the dialog was
        // closed. The next show creates a new handler.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * 更新dialog的状态
     *
     * @param tips
     */
    public static void updateLinkDialog(Context context, final String number,
                                        final String tips) {
        // The context must be an Activity. Nothing happens unless the dialog is currently on
        // screen.
        final Activity activity = (Activity) context;
        if (dialog != null && dialog.isShowing()) {
            // State updates, text updates, handler creation and the timeout all run on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    c = activity;
                    dataNumber = number;
                    dataTips = tips;
                    tv_number.setText(number);
                    tv_tips.setText(tips);
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacks(runnable);
                    // Codes 0, 2 and 3 fire after 3 s, code 7 after 5 s and any other code after
                    // 10 s. Each update restarts the wait, so repeated updates keep the dialog
                    // open.
                    if (number.equals("0") || number.equals("2") || number.equals("3")) {
                        handler.postDelayed(runnable, 3000);
                    } else if (number.equals("7")) {
                        handler.postDelayed(runnable, 5000);
                    } else {
                        handler.postDelayed(runnable, 10000);
                    }
                }
            });
            try {
                // Blocks the calling thread for 100 ms after the update is queued.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Countdown value shared with the timer task; it drops by one each second.
     */
    public static int thirty = 30;
    private static OnCallBack callBack;

    /**
     * The context must be an Activity. The dialog shows number as a countdown; no timeout runnable
     * is posted, because the timer handles the end.
     */
    public static void setCallBack(Context context, int number, OnCallBack callBack2) {
        callBack = callBack2;
        Activity activity = (Activity) context;
        c = context;
        thirty = number;
        dataNumber = thirty + "";
        view = LayoutInflater.from(context).
                inflate(R.layout.layout_animlink, null);
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tv_number = view.findViewById(R.id.tv_number);
        tv_tips = view.findViewById(R.id.tv_tips);
        background = view.findViewById(R.id.wave);
        tv_number.setText(dataNumber);
        tv_tips.setText("");
        background.startRippleAnimation();
        try {
            dialog.show();
            startTimer(activity);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    private static void startTimer(final Activity activity) {
        // A cancelled Timer cannot be scheduled again, so the old objects are discarded and new
        // ones created.
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Each tick shows the current value, then decrements it. For example,
                        // number 3 shows 3, 2, 1 and 0 at about 0, 1, 2 and 3 s; at that fourth
                        // tick thirty reaches -1, the dialog closes and the callback fires.
                        dataNumber = thirty + "";
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_number.setText(dataNumber);
                            }
                        });
                        thirty--;
                        if (thirty == -1) {
                            // This runs on the Timer's thread, so dialogClose is called off the UI
                            // thread.
                            closeLinkDialog();
                            if (callBack != null) {
                                callBack.dialogClose();
                            }
                            stopTimer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // The first tick runs immediately, then every 1000 ms.
        if (mTimer != null && mTimerTask != null)
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;

    /**
     * Fields that are already null are skipped; afterwards both fields are null.
     */
    private static void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public interface OnCallBack {
        public void dialogClose();
    }
}
