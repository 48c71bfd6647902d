/*
 * Shows one non-cancellable loading dialog at a time and arms a timeout for it. When the timeout
 * fires it closes the dialog and, depending on which string resource the dialog text matches,
 * opens another screen and/or shows a failure toast. showProgressDialog always calls closeDialog
 * first, so the shared static dialog, handler and pending runnable belong only to the latest call.
 * closeDialog removes the pending timeout before dropping the handler, so a dialog the caller
 * closes never runs its timeout action. isDialogShow reads the same shared dialog reference.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.CloudTestActivity;
import com.zenvotor.smartphone.activity.DroppedActivity;
import com.zenvotor.smartphone.activity.GuideActivity;
import com.zenvotor.smartphone.activity.LinkSystemActivity;
import com.zenvotor.smartphone.activity.LoginActivity;
import com.zenvotor.smartphone.activity.MySystemActivity;
import com.zenvotor.smartphone.activity.SystemDetailsActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.manager.AppManager;

public class DialogUtils {
    /**
     * Shared by every caller: the dialog from the latest showProgressDialog call, or null after
     * closeDialog.
     */
    private static Dialog progressDialog;
    /**
     * Starts bound to the main looper. closeDialog sets it to null and showProgressDialog
     * recreates it on the UI thread, so timeouts run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The timeout posted for the current dialog, kept so closeDialog can remove it before it
     * fires.
     */
    private static Runnable runnable;

    /**
     * 显示加载dialog，超时后根据提示文字处理
     *
     * @param mContext mContext
     * @param text     text
     */
    public static void showProgressDialog(final Context mContext, final String text) {
        // The context must be an Activity or this cast throws ClassCastException; all dialog work
        // is then moved onto that activity's UI thread.
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses any earlier dialog and cancels its timeout, so a new call replaces the
                // dialog instead of stacking another one.
                closeDialog();
                progressDialog = new Dialog(mContext, R.style.progress_dialog);
                // The guide screen has its own load layout. Both layouts must contain a TextView
                // with id tv, or setText below fails.
                if (mContext instanceof GuideActivity) {
                    progressDialog.setContentView(R.layout.guide_load);
                } else {
                    progressDialog.setContentView(R.layout.dialog_load);
                }
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                TextView tv = progressDialog.findViewById(R.id.tv);
                tv.setText(text);
                progressDialog.show();
                // Always true here because closeDialog just cleared the handler. The no-argument
                // Handler binds to the current thread's looper, which is the UI thread inside
                // runOnUiThread.
                if (handler == null) {
                    handler = new Handler();
                }
                // The timeout closes the dialog, then picks a branch by comparing text with
                // resolved string resources. A follow-up happens only when text exactly equals one
                // of them; any other text, such as the update_load text, just closes the dialog.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                        if (text.equals(mContext.getString(R.string.data_loading))) {
                            /**
                             * 数据加载超时
                             */
                            Intent intent = new Intent(mContext, LinkSystemActivity.class);
                            intent.putExtra("linkflag", "1");
                            mContext.startActivity(intent);
                        } else if (text.equals(mContext.getString(R.string.try_again))) {
                            /**
                             * 登录时加载超时，返回，提示重试
                             */
                            Intent intent = new Intent(mContext, DroppedActivity.class);
                            mContext.startActivity(intent);
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                        } else if (text.equals(mContext.getString(R.string.sign_load))) {
                            /**
                             * 登录超时
                             */
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                        } else if (text.equals(mContext.getString(R.string.data_again))) {
                            /**
                             * 再次获取数据加载超时
                             */
                            Intent intent = new Intent(mContext, MySystemActivity.class);
                            intent.putExtra("sign", "off");
                            // Clearing the task leaves the system list as the only screen, so back
                            // does not return to the screen that timed out.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                        } else if (text.equals(mContext.getString(R.string.sign_again))) {
                            /**
                             * 再次登录，加载超时
                             */
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                        } else if (text.equals(mContext.getString(R.string.switch_now))
                                && AppManager.currentActivity() instanceof SystemDetailsActivity) {
                            /**
                             * 云调试加载超时
                             */
                            String sn = (String) MySPUtils.getParam(mContext, "sn", "");
                            // Only reached while the details screen is on top. The serial number
                            // saved in preferences under key sn, empty by default, selects the
                            // stored system record passed to the cloud test screen.
                            SystemBeanDao systemBeanDao = new SystemBeanDao(mContext);
                            SystemBean systemBean = systemBeanDao.queryForsn(sn);
                            Intent intent = new Intent(mContext, CloudTestActivity.class);
                            intent.putExtra("systemBean", systemBean);
                            mContext.startActivity(intent);
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.switch_fail), Toast.LENGTH_SHORT).show();
                        } else if (text.equals(mContext.getString(R.string.link_now))
                                && AppManager.currentActivity() instanceof GuideActivity) {
                            //链接失败，返回重新输入账号
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // Clearing the task leaves login as the only screen, so back does not
                            // return to the failed guide.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.try_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Timeout length depends on the text: update_load waits 30 s, getui_data 20 s,
                // updating 10 s and log_load 3 s. The sign, data, try, switch, reset and set-time
                // texts wait 5 s, and so does any other text.
                if (text.equals(mContext.getString(R.string.update_load))) {
                    handler.postDelayed(runnable, 30000);
                } else if (text.equals(mContext.getString(R.string.sign_load)) ||
                        text.equals(mContext.getString(R.string.data_loading)) ||
                        text.equals(mContext.getString(R.string.try_again)) ||
                        text.equals(mContext.getString(R.string.switch_now)) ||
                        text.equals(mContext.getString(R.string.reset_now)) ||
                        text.equals(mContext.getString(R.string.set_time_now))) {
                    handler.postDelayed(runnable, 5000);
                } else if (text.equals(mContext.getString(R.string.getui_data))) {
                    handler.postDelayed(runnable, 20000);
                } else if (text.equals(mContext.getString(R.string.updating))) {
                    handler.postDelayed(runnable, 10000);
                } else if (text.equals(mContext.getString(R.string.log_load))) {
                    handler.postDelayed(runnable, 3000);
                } else {
                    handler.postDelayed(runnable, 5000);
                }

            }
        });

    }

    /**
     * 判断是否在加载
     */
    public static boolean isDialogShow() {
        // True only while a dialog exists and is on screen; false before the first show and after
        // closeDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 关闭dialog
     */
    public static void closeDialog() {
        // dismiss can throw if the window is already gone. The finally clears the reference in
        // every case, so the next show starts from nothing.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            progressDialog = null;
        }
        // Removing the callback stops a stale timeout from navigating away after the caller closed
        // the dialog. The handler is recreated on the next show.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
}
