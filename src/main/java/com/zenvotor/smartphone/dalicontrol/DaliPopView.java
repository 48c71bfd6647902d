/*
 * Shows two bottom-anchored popups for pairing each entry of an old list with an unchecked entry
 * of a new list that has the same model and channel. A pairing is stored by copying the new
 * entry's short address into the old entry's newaddr and marking the new entry checked; undoing it
 * clears both. showLightReplace opens the list of old entries and assigns the static
 * lightOldAdapter, popupDali and mOnPopCallbacks. showNewLight, opened from a row of that list,
 * reads lightOldAdapter to refresh the row, so showLightReplace must run first. Saving asks for
 * confirmation and then reports to the caller through OnPopCallbacks.
 */
package com.zenvotor.smartphone.dalicontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DaliAdapter;
import com.zenvotor.smartphone.adapter.GroupAdapter;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.custom.CustomLinearLayoutManager;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.utils.ClickUtil;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

public class DaliPopView {

    /**
     * Pairing-list popup, replaced on each showLightReplace call; the back button, save callback
     * and touch interceptor read this field when they fire, so they act on the most recent popup.
     */
    public static PopupWindow popupDali;
    public static View DaliView;
    /**
     * Picker popup, replaced on each showNewLight call and dismissed by every path that ends a
     * pick.
     */
    public static PopupWindow popupReplace;
    public static View ReplaceView;

    /**
     * Adapter for the old-entry list; showNewLight calls notifyItemChanged on it after a pick, so
     * it must already be set.
     */
    public static DaliAdapter lightOldAdapter;
    public static GroupAdapter replaceAdapter;

    /**
     * Caller's callback, overwritten on each showLightReplace call; the save dialog reads it only
     * after the user confirms.
     */
    public static OnPopCallbacks mOnPopCallbacks = null;

    @SuppressLint("ClickableViewAccessibility")
    public static void showLightReplace(Context context, List<DaliModel> lightNewBeans, List<DaliModel> lightOldBeans, OnPopCallbacks onPopCallbacks) {

        // A false result from ClickUtil.canClick() returns before any view is inflated, so a
        // blocked call shows nothing and keeps the previous callback.
        if (!ClickUtil.canClick()) {
            return;
        }
        mOnPopCallbacks = onPopCallbacks;
        DaliView = LayoutInflater.from(context).inflate(R.layout.layout_dali_popup, null);      //用来弹出
        ImageView im_back = DaliView.findViewById(R.id.im_back);
        ImageView im_save = DaliView.findViewById(R.id.im_save);
        LinearLayout layout = DaliView.findViewById(R.id.ll_old_list);
        RecyclerView rc_old_lights = DaliView.findViewById(R.id.rc_old_lights);

        // With exactly one old entry, it is paired automatically when exactly one unchecked new
        // entry has the same model and channel. For example, one match sets the old newaddr to
        // that entry's short address and checks it, while two or zero matches leave everything for
        // the user. Unlike the picker, this filter does not look at getContrast().
        if (lightOldBeans.size() == 1) {
            List<DaliModel> daliModels = new LinkedList<>();
            for (int i = 0; i < lightNewBeans.size(); i++) {
                if (lightNewBeans.get(i).getModel().equals(lightOldBeans.get(0).getModel())
                        && lightNewBeans.get(i).getChannel().equals(lightOldBeans.get(0).getChannel())
                        && !lightNewBeans.get(i).isChecked()) {
                    daliModels.add(lightNewBeans.get(i));
                }
            }
            if (daliModels.size() == 1) {
                lightOldBeans.get(0).setNewaddr(daliModels.get(0).getShortaddr());
                daliModels.get(0).setChecked(true);
            }
        }

        lightOldAdapter = new DaliAdapter(R.layout.dali_replace_item, lightOldBeans, lightNewBeans, context);
        rc_old_lights.setLayoutManager(new CustomLinearLayoutManager(context));
        rc_old_lights.setAdapter(lightOldAdapter);
        lightOldAdapter.addChildClickViewIds(R.id.im_add_new);
        lightOldAdapter.addChildClickViewIds(R.id.im_delete);
        // Child clicks reach this listener only for the two ids registered above; position indexes
        // lightOldBeans directly.
        lightOldAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.im_add_new:
                        showNewLight(context, lightNewBeans, lightOldBeans.get(position), position);
                        break;
                    case R.id.im_delete:
                        // Unpairs a row: every new entry whose short address equals the row's
                        // newaddr is unchecked, so it can be picked again, and newaddr becomes an
                        // empty string. An empty or null newaddr means nothing is paired, and the
                        // click does nothing.
                        if (!TextUtils.isEmpty(lightOldBeans.get(position).getNewaddr())) {
                            for (int i = 0; i < lightNewBeans.size(); i++) {
                                if (lightNewBeans.get(i).getShortaddr().equals(lightOldBeans.get(position).getNewaddr())) {
                                    lightNewBeans.get(i).setChecked(false);
                                }
                            }
                            lightOldBeans.get(position).setNewaddr("");
                            lightOldAdapter.notifyItemChanged(position);
                        }
                        break;
                }
            }
        });
        // Back closes the popup without calling mOnPopCallbacks, so pairings already made stay in
        // the lists but the caller is not told.
        im_back.setOnClickListener(v -> popupDali.dismiss());
        im_save.setOnClickListener(view -> {
            // The six strings are passed in this order to TipsDialog.showDialogcustom; the last
            // two are empty.
            List<String> parameters = new LinkedList<>();
            parameters.add(context.getString(R.string.confirm));
            parameters.add(context.getString(R.string.push_content));
            parameters.add(context.getString(R.string.sure));
            parameters.add(context.getString(R.string.cancel));
            parameters.add("");
            parameters.add("");
            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException when save is tapped.
            Activity activity = (Activity) context;
            TipsDialog.showDialogcustom(parameters,
                    context,
                    activity.getLayoutInflater(),
                    context.getColor(R.color.dali_red),
                    new TipsDialog.OnDialogCallbacks() {
                        @Override
                        public void onClick(String data, boolean onOut) {
                            // Only a callback with onOut true closes the popup and reports ("",
                            // true) to the caller. Other results and cancel leave the popup open.
                            if (onOut) {
                                popupDali.dismiss();
                                mOnPopCallbacks.onClick("", true);
                            }
                        }
                        @Override
                        public void cancel() {
                            //取消事件
                        }
                    });
        });

        // In landscape the popup is 700 dp wide, converted to pixels by CommonUtils.dip2px;
        // otherwise it fills the width. Height always fills the parent.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupDali = new PopupWindow(CommonUtils.dip2px(context, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupDali = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupDali.setContentView(DaliView);
        popupDali.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Focusable plus outside-touchable lets the window receive ACTION_OUTSIDE, which the
        // interceptor below turns into a dismiss.
        popupDali.setFocusable(true);
        popupDali.setOutsideTouchable(true);
        popupDali.setClippingEnabled(true);
        popupDali.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupDali.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //为这个PopupWindow设置触屏监听事件
        popupDali.setTouchInterceptor((v, event) -> {
            // Returning true consumes the outside touch; false lets every other event reach the
            // popup's views normally.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupDali.dismiss();         //点击PopupWindow之外的区域时关闭PopupWindow
                return true;
            }
            return false;
        });
        //根据一个指定的View的位置来显示PopupWindow，第一个参数为根据谁来定位，第二三个参数设置PopupWindow在X轴Y轴的偏移量
        popupDali.showAtLocation(DaliView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Opens a three-column grid of the new entries that can pair with one old row. Choosing an
     * entry records the pairing on the model, refreshes row index in lightOldAdapter and closes
     * the picker.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showNewLight(Context context, List<DaliModel> lightNewBeans, DaliModel model, int index) {
        if (!ClickUtil.canClick()) {
            return;
        }
        ReplaceView = LayoutInflater.from(context).inflate(R.layout.layout_newreplace_view, null);      //用来弹出
        ImageView im_down = ReplaceView.findViewById(R.id.im_down);
        RecyclerView rv_address = ReplaceView.findViewById(R.id.rv_address);

        // Candidates must match the row's model and channel, be unchecked and have getContrast()
        // equal to "2". Because checked entries are excluded, one new entry can be paired with
        // only one row at a time.
        List<DaliModel> daliModels = new LinkedList<>();
        for (int i = 0; i < lightNewBeans.size(); i++) {
            if (lightNewBeans.get(i).getModel().equals(model.getModel())
                    && lightNewBeans.get(i).getChannel().equals(model.getChannel())
                    && !lightNewBeans.get(i).isChecked()
                    && lightNewBeans.get(i).getContrast().equals("2")) {
                daliModels.add(lightNewBeans.get(i));
            }
        }
        replaceAdapter = new GroupAdapter(R.layout.light_item, daliModels, context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rv_address.setLayoutManager(layoutManager);
        rv_address.setAdapter(replaceAdapter);
        replaceAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnClick(int position, int view) {
                // When the models differ, a short toast is shown and the picker stays open.
                if (model.getModel().equals(daliModels.get(position).getModel())) {
                    // A row that is already paired first releases its previous entry. For example,
                    // a row paired to "05" that picks "07" unchecks "05", stores "07" in newaddr
                    // and checks "07".
                    if (!TextUtils.isEmpty(model.getNewaddr())) {
                        for (int i = 0; i < lightNewBeans.size(); i++) {
                            if (lightNewBeans.get(i).getShortaddr().equals(model.getNewaddr())) {
                                lightNewBeans.get(i).setChecked(false);
                            }
                        }
                    }
                    model.setNewaddr(daliModels.get(position).getShortaddr());
                    daliModels.get(position).setChecked(true);
                    lightOldAdapter.notifyItemChanged(index);
                    popupReplace.dismiss();
                } else {
                    Toast.makeText(context, "灯光类型不同暂时无法替换！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        im_down.setOnClickListener(v -> popupReplace.dismiss());

        // Pull-to-refresh serves as a swipe-down close: onRefresh only dismisses the picker. A
        // trigger rate of 1.0 means the pull must reach the full header height.
        SmartRefreshLayout smartRefreshLayout = ReplaceView.findViewById(R.id.sl_page1);
        smartRefreshLayout.setHeaderHeight(150);
        smartRefreshLayout.setHeaderTriggerRate(1.0f); //触发刷新距离 与 HeaderHeight 的比率
        smartRefreshLayout.setReboundDuration(10); //回弹动画时长（毫秒）
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                popupReplace.dismiss();
            }
        });

        // Uses the same sizing rule as the pairing popup: 700 dp wide in landscape, full width
        // otherwise.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupReplace = new PopupWindow(CommonUtils.dip2px(context, 700), ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupReplace = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupReplace.setContentView(ReplaceView);
        popupReplace.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupReplace.setFocusable(true);
        popupReplace.setOutsideTouchable(true);
        popupReplace.setClippingEnabled(true);
        popupReplace.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupReplace.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //为这个PopupWindow设置触屏监听事件
        popupReplace.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupReplace.dismiss();         //点击PopupWindow之外的区域时关闭PopupWindow
                return true;
            }
            return false;
        });
        //根据一个指定的View的位置来显示PopupWindow，第一个参数为根据谁来定位，第二三个参数设置PopupWindow在X轴Y轴的偏移量
        popupReplace.showAtLocation(ReplaceView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * showLightReplace calls onClick("", true) once the save dialog is confirmed.
     */
    public interface OnPopCallbacks {
        void onClick(String data, boolean onOut);

        void cancel();
    }

}
