/*
 * Static helpers that build and show the app's modal dialogs and popup windows. They cover a
 * full-screen confirm/cancel dialog filled from a string list, an editable text dialog, a dialog
 * whose confirm button works only after "OK" is typed, a top-anchored progress dialog, and
 * device-list and text popups. Views, dialogs and the popup sit in shared static fields, so each
 * call replaces the earlier references. Button listeners read those fields when clicked, not when
 * created. Results go to OnDialogCallbacks.onClick with true for confirm and false for cancel, or
 * through the returned confirm view and popupId.
 */
package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.SeekAdapter;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.EditTextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * Holds only static state and methods, so at most one dialog of each kind is tracked at a time.
 */
public class TipsDialog {

    /**
     * Dialog from the latest showCustom or showDialogOk call; the button handlers of both dismiss
     * whatever this field holds at click time.
     */
    public static AlertDialog alert = null;

    public static AlertDialog.Builder builder = null;

    /**
     * Callback of the most recent showDialogcustom or showCustom call; buttons of an older dialog
     * that is still visible also report here.
     */
    public static OnDialogCallbacks mOnDialogCallbacks = null;

    /**
     * Cancel button of the latest showDialogcustom dialog, public so code outside this class can
     * reach it after the method returns.
     */
    public static TextView mCancel;
    public static View view_custom;
    /**
     * Full-screen dialog of showDialogcustom; it is the only dialog here that a new call dismisses
     * before replacing.
     */
    public static Dialog dialog = null;

    /**
     * Progress dialog prepared by showDialogProgress; setClean clears it.
     */
    public static AlertDialog alert1 = null;

    public static AlertDialog.Builder builder1 = null;
    public static View viewCustom;
    public static TextView tv_detail;
    /**
     * Text field of the latest showCustom or showDialogOk dialog; showDialogOk's watcher reads it
     * on each edit.
     */
    public static EditText tvDetail;

    /**
     * Copied into the progress dialog's label only when showDialogProgress builds it, so changing
     * it afterwards does not update an existing dialog.
     */
    public static String detail_text = "";

    public static ImageView im_close;
    public static ProgressBar pb_load;
    public static LinearLayout ll_detail;
    public static RelativeLayout relativeLayout1;
    public static boolean isLong = false;
    public static boolean isUpdata = false;

    /**
     * Every dialog here passes an empty string as type, with bo true for confirm and false for
     * cancel; no method in this class calls cancel().
     */
    public interface OnDialogCallbacks {
        void onClick(String type, boolean bo);

        void cancel();
    }

    /**
     * Reads list indexes 0 to 4 as title, body, confirm label, cancel label and permission note,
     * so a list shorter than five entries throws IndexOutOfBoundsException. A color of 0 keeps the
     * layout's text color. Returns the confirm button, which already has a listener; setting a new
     * one replaces it.
     */
    public static TextView showDialogcustom(List<String> list, Context context, LayoutInflater inflater, int color, final OnDialogCallbacks onDialogCallbacks) {
        // A dialog left from an earlier call is dismissed before the field is overwritten, so it
        // cannot stay on screen with no reference to it.
        if (dialog != null) {
            dialog.dismiss();
        }
        mOnDialogCallbacks = onDialogCallbacks;
        view_custom = inflater.inflate(R.layout.view_dialog, null, false);

        dialog = new Dialog(context);
        dialog.setContentView(view_custom);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With both outside taps and the back key ignored, the dialog closes only through its two
        // buttons, and each of them reports a callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        relativeLayout1 = view_custom.findViewById(R.id.relativeLayout1);
        TextView title = view_custom.findViewById(R.id.titlelayout);
        title.setText(list.get(0));

        // This local shadows the static tvDetail, so this dialog leaves the static field pointing
        // at whatever showCustom or showDialogOk set.
        TextView tvDetail = view_custom.findViewById(R.id.tv_detail);
        RelativeLayout rl_permissions = view_custom.findViewById(R.id.rl_permissions);
        TextView tv_permissions = view_custom.findViewById(R.id.tv_permissions);
        tvDetail.setText(list.get(1));
        if (color != 0) {
            tvDetail.setTextColor(color);
        }
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        mSure.setText(list.get(2));
        mCancel = view_custom.findViewById(R.id.btn_blog);
        mCancel.setText(list.get(3));

        // TextUtils.isEmpty treats null and "" alike, so either value hides the permission block.
        if (!TextUtils.isEmpty(list.get(4))) {
            rl_permissions.setVisibility(View.VISIBLE);
            tv_permissions.setText(list.get(4));
        } else {
            rl_permissions.setVisibility(View.GONE);
        }

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the callback runs.
                dialog.dismiss();
                mOnDialogCallbacks.onClick("", false);

            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mOnDialogCallbacks.onClick("", true);
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The existing attributes are copied before the size is changed, so only width and height
        // differ and the layout spans the whole screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        // Any exception from show() is caught here and not rethrown, so the confirm button is
        // still returned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
        return mSure;
    }

    /**
     * name fills the title and edit fills the initial text of the field. An empty str or limit
     * keeps the layout's own tip or limit text, and a null one throws NullPointerException at
     * length(). Returns the confirm button, whose listener already dismisses the dialog and
     * reports true.
     */
    public static TextView showCustom(Context context, LayoutInflater inflater, String name, String str, String limit, String edit, final OnDialogCallbacks onDialongCallbacks) {

        mOnDialogCallbacks = onDialongCallbacks;

        builder = new AlertDialog.Builder(context);
        view_custom = inflater.inflate(R.layout.revise_view, null, false);

        builder.setView(view_custom);

        builder.setCancelable(false);

        alert = builder.create();

        tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        // Local copy shadows the static mCancel, which stays bound to showDialogcustom.
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tv_limit = view_custom.findViewById(R.id.tv_limit);
        if (limit.length() > 0)
            tv_limit.setText(limit);
        if (str.length() > 0)
            tvTips.setText(str);
        titleLayout.setText(name);
        tvDetail.setText(edit);

        // Every touch on the content that no child consumes calls setKeyboardState; returning
        // false leaves the event unconsumed.
        view_custom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.setKeyboardState(1, view_custom, context);
                return false;
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button calls setKeyboardState first, then dismisses the dialog, then
                // reports the result, in the same order for cancel and confirm.
                EditTextUtils.setKeyboardState(1, view_custom, context);
                alert.dismiss();
                mOnDialogCallbacks.onClick("", false);
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditTextUtils.setKeyboardState(1, view_custom, context);
                alert.dismiss();
                mOnDialogCallbacks.onClick("", true);
            }
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        // The size is applied after show(); WRAP_CONTENT in both directions lets the dialog take
        // the layout's own size instead of the default dialog width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);

        return mSure;
    }

    /**
     * Builds a non-cancelable dialog into alert1 and its views into the static fields, with the
     * window at the top of the screen. The dialog is not shown here; it appears once alert1.show()
     * is called.
     */
    public static void showDialogProgress(Context context, LayoutInflater inflater) {

        builder1 = new AlertDialog.Builder(context);
        viewCustom = inflater.inflate(R.layout.dali_tips, null, false);

        builder1.setView(viewCustom);

        builder1.setCancelable(false);

        alert1 = builder1.create();

        tv_detail = viewCustom.findViewById(R.id.tv_detail);

        im_close = viewCustom.findViewById(R.id.im_close);
        // INVISIBLE rather than GONE keeps the close icon's space in the layout.
        im_close.setVisibility(View.INVISIBLE);
        pb_load = viewCustom.findViewById(R.id.pb_load);
        ll_detail = viewCustom.findViewById(R.id.ll_detail);
        alert1.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tv_detail.setText(detail_text);
        alert1.getWindow().setGravity(Gravity.TOP);

    }

    /**
     * title, dis and boxText fill the title, tip and limit labels. The cancel button dismisses
     * without touching mOnDialogCallbacks. No listener is set on the returned confirm button, so
     * its action and the dialog's dismissal come from the caller.
     */
    public static TextView showDialogOk(Activity activity, String title, String dis, String boxText) {

        // This local builder shadows the static one, so the static builder keeps the one from
        // showCustom.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        view_custom = activity.getLayoutInflater().
                inflate(R.layout.revise_view, null, false);

        builder.setView(view_custom);

        builder.setCancelable(false);

        alert = builder.create();

        tvDetail = view_custom.findViewById(R.id.tv_detail);
        TextView mSure = view_custom.findViewById(R.id.btn_close);
        TextView mCancel = view_custom.findViewById(R.id.btn_blog);
        TextView titleLayout = view_custom.findViewById(R.id.titlelayout);
        TextView tvTips = view_custom.findViewById(R.id.tv_tips);
        TextView tv_limit = view_custom.findViewById(R.id.tv_limit);
        titleLayout.setText(title);
        tvTips.setText(dis);
        tv_limit.setText(boxText);
        // The hint and the confirm text share the upload_bg color, and confirm switches to
        // colorAccent only while the input matches.
        tvDetail.setHint(activity.getString(R.string.input_ok));
        tvDetail.setHintTextColor(activity.getColor(R.color.upload_bg));
        mSure.setTextColor(activity.getColor(R.color.upload_bg));

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                EditTextUtils.setKeyboardState(1, view_custom, activity);
            }
        });
        tvDetail.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {

                // The check is exact and case-sensitive: "OK" enables the button, while "ok", "OK
                // " or "O K" leave it disabled.
                if (tvDetail.getText().toString().equals("OK")) {
                    mSure.setTextColor(activity.getColor(R.color.colorAccent));
                    mSure.setEnabled(true);
                } else {
                    mSure.setTextColor(activity.getColor(R.color.upload_bg));
                    mSure.setEnabled(false);
                }


            }
        });

        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);

        return mSure;
    }

    /**
     * Drops the references without dismissing anything; dialog, builder1, the views and
     * popupWindow keep their values.
     */
    public static void setClean() {
        alert1 = null;
        alert = null;
        builder = null;
    }

    /**
     * Shared by the three popup methods; each call replaces popupWindow, and the handlers read
     * that field when they fire.
     */
    public static View popupView;
    public static PopupWindow popupWindow;
    public static int point3 = 0;
    public static int pageSet = 0;
    /**
     * Index of the last tapped row in the device list.
     */
    public static int popupId = 0;
    public static TextView seek_no;

    //==设备列表==
    public static TextView showElseDataList(List<DeviceBean> list, Context context, String text) {
        // Opens a device list popup at the bottom and returns its confirm view, which has no
        // listener yet. popupId is reset here, so a confirm without any tap reports row 0.
        popupId = 0;

        popupView = LayoutInflater.from(context).inflate(R.layout.item_log_cat, null);
        RecyclerView rv_menu = popupView.findViewById(R.id.rv_else);
        SeekAdapter appMenuAdapter = new SeekAdapter(R.layout.item_seek_model, list, context, false);
        rv_menu.setLayoutManager(new CustomLinearLayoutManager(context));
        rv_menu.setAdapter(appMenuAdapter);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(text);

        appMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap overwrites the stored index, so only the last tapped row counts;
                // changeItemStatus receives the same position.
                popupId = position;
                appMenuAdapter.changeItemStatus(position);
            }
        });

        seek_no = popupView.findViewById(R.id.seek_no);

        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The isShowing check makes a second tap after the popup has closed do nothing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        // Landscape uses a fixed 500 by 300 box through dip2px, and portrait uses the full width
        // with a height of 350.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(context, 500), CommonUtils.dip2px(context, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 350));
        }
        popupWindow.setContentView(popupView);

// 点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        // Focusable is needed for the popup to receive input and key events, and together with
        // setOutsideTouchable it lets touches outside the window reach the interceptor below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_seek_select);

        popupWindow.setClippingEnabled(true);
        //设置软键盘相关属性
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With ADJUST_PAN and INPUT_METHOD_NEEDED, the popup can sit above the soft keyboard, and
        // the keyboard pans the content rather than resizing it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


// 自定义view添加触摸事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and is consumed by returning true; all
                // other events return false and reach the popup's views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // BOTTOM gravity with zero offsets places the popup against the bottom edge of the window.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        return seek_yes;
    }

    /**
     * Shows text in a popup at the top of the screen. Its height follows the content, it has no
     * animation style, and it returns nothing.
     */
    public static void showPermissionList(Context context, String text) {

        popupView = LayoutInflater.from(context).inflate(R.layout.item_permission, null);
        TextView tv_permission = popupView.findViewById(R.id.tv_permission);
        tv_permission.setText(text);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape limits the width to 500 through dip2px; portrait spans the full width.
            popupWindow = new PopupWindow(CommonUtils.dip2px(context, 500), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(popupView);

// 点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        //设置软键盘相关属性
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
// 自定义view添加触摸事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same outside-touch handling as the device list popup: dismiss it and consume the
                // event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);

    }

    //==设备列表==
    public static TextView showNewElseDataList(View rootview, List<DeviceBean> list, Context context, String text) {
        // Same popup as showElseDataList, except that the caller's rootview is used to find the
        // window. popupId restarts at 0 so a confirm without any tap means the first row.
        popupId = 0;

        popupView = LayoutInflater.from(context).inflate(R.layout.item_log_cat, null);
        RecyclerView rv_menu = popupView.findViewById(R.id.rv_else);
        SeekAdapter appMenuAdapter = new SeekAdapter(R.layout.item_seek_model, list, context, false);
        rv_menu.setLayoutManager(new CustomLinearLayoutManager(context));
        rv_menu.setAdapter(appMenuAdapter);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(text);

        appMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupId = position;
                appMenuAdapter.changeItemStatus(position);
            }
        });

        seek_no = popupView.findViewById(R.id.seek_no);

        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(CommonUtils.dip2px(context, 500), CommonUtils.dip2px(context, 300));
        } else {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 350));
        }
        popupWindow.setContentView(popupView);

// 点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_seek_select);

        popupWindow.setClippingEnabled(true);
        //设置软键盘相关属性
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


// 自定义view添加触摸事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // rootview is the parent passed to showAtLocation, so it must belong to a window that is
        // attached when this runs.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        return seek_yes;
    }

}
