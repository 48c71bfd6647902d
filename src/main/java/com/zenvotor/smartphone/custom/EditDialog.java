/*
 * Shows a bottom dialog where the user picks a message type from six fixed labels and enters text,
 * and Yes passes the label, the text and the label's index to the yes listener. The index, piont,
 * starts at 0, so the first label is reported if the user never picks one. The picker popup holds
 * a row tap in a local array and copies it into piont only when its confirm view is pressed, so
 * cancelling leaves the previous choice. Neither button dismisses the dialog itself, and each
 * button does nothing while its listener is unset.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.YunLogAdapter;
import com.zenvotor.smartphone.bean.LogBean;
import com.zenvotor.smartphone.spinner.CustomSpinner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EditDialog extends Dialog {

    private TextView spinner;
    private RecyclerView recyclerView;
    private YunLogAdapter yunAdapter;
    /**
     * The same list backs the adapter of every popup, so the row show flags set in one popup are
     * still set when the next popup opens.
     */
    public List<LogBean> list = new ArrayList<>();
    public View popupView;
    public PopupWindow popupWindow;
    private RelativeLayout rl_all;
    /**
     * Index into list of the last confirmed type. It starts at 0 and is assigned only in the
     * popup's confirm handler.
     */
    private int piont;
    private Button yes;
    private Button no;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private Context c;
    CustomSpinner levelSpinner;
    private EditText et_content;

    public EditDialog(Context context) {
        super(context, R.style.Dialog_Msg);
        this.c = context;
    }

    /**
     * 设置取消按钮的监听
     */
    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的监听
     */
    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        // Touches outside the dialog do not close it, so the dialog closes only through code that
        // calls dismiss.
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // piont changes only when the popup is confirmed, so the type sent here is
                    // the one the label shows.
                    yesOnclickListener.onYesClick(list.get(piont).getWords(),et_content.getText().toString(),piont);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Builds the six labels in a fixed order, and this order defines the indexes 0–5 that
     * onYesClick reports as piont.
     */
    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        spinner = findViewById(R.id.sp_type);
        rl_all = findViewById(R.id.rl_all);
        et_content = findViewById(R.id.et_content);

        LogBean logBean1 = new LogBean();
        logBean1.setWords(c.getString(R.string.zntz));
        logBean1.setShow(false);
        list.add(logBean1);

        LogBean logBean2 = new LogBean();
        logBean2.setWords(c.getString(R.string.aqjs));
        logBean2.setShow(false);
        list.add(logBean2);

        LogBean logBean3 = new LogBean();
        logBean3.setWords(c.getString(R.string.wxts));
        logBean3.setShow(false);
        list.add(logBean3);

        LogBean logBean4 = new LogBean();
        logBean4.setWords(c.getString(R.string.ztts));
        logBean4.setShow(false);
        list.add(logBean4);

        LogBean logBean5 = new LogBean();
        logBean5.setWords(c.getString(R.string.tqbh));
        logBean5.setShow(false);
        list.add(logBean5);

        LogBean logBean6 = new LogBean();
        logBean6.setWords(c.getString(R.string.wzbh));
        logBean6.setShow(false);
        list.add(logBean6);

        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNongList();
            }
        });
    }

    /**
     * After showing, the dialog is made full width with the height of its content, anchored to the
     * bottom and given no decor padding.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * 取消按钮按钮被点击了的监听器
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * 确定按钮被点击了的监听器
     */
    public interface onYesOnclickListener {
        public void onYesClick(String type,String translation,int piont);
    }

    /**
     * Each call inflates a new popup view, adapter and PopupWindow over the same list.
     */
    public void showNongList() {
        popupView = LayoutInflater.from(c).inflate(R.layout.layout_push, null);
        // A one-element array lets the anonymous listeners change the pending choice. It starts at
        // piont, so confirming without a tap keeps the current type.
        final int[] tapped = {piont};
        recyclerView = popupView.findViewById(R.id.rv_else);
        yunAdapter = new YunLogAdapter(R.layout.item_yunlog, list);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(c));
        recyclerView.setAdapter(yunAdapter);
        // 取消局部刷新动画
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(c.getString(R.string.news_type));
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        // Closes the popup without copying the tapped row into piont.
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending row and updates the visible label, so the label and piont
                // always agree.
                piont = tapped[0];
                spinner.setText(list.get(piont).getWords());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        yunAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the selection single, so only the tapped row has show set true.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setShow(true);
                    } else {
                        list.get(i).setShow(false);
                    }

                }
                // Rebinds every row because two rows change, the old highlight and the new one.
                yunAdapter.notifyDataSetChanged();
                tapped[0] = position;
            }
        });

            // The popup covers the whole screen with a fully transparent background and takes
            // focus so it receives input.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(popupView);
            popupView.setVisibility(View.VISIBLE);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.anim_seek_select);
            popupWindow.setClippingEnabled(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        // A touch outside the popup window dismisses it and is consumed, and every other touch
        // goes on as normal.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // rl_all's root view serves only as the anchor that places the popup at the bottom centre
        // of the window.
        popupWindow.showAtLocation(rl_all.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
