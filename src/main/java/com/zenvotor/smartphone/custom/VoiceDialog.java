/*
 * Presents a bottom-anchored input dialog with a text field and a type picker. The picker opens a
 * full-screen popup that lists the two fixed entries built in initView. Tapping an entry flags it
 * as shown and stores its index in piont. The confirm button passes that entry's words, the typed
 * content and the index to the yes listener, and the cancel button only forwards to the no
 * listener. onCreate has to find the views in initView before initEvent attaches listeners to
 * them, and dismiss hides the soft keyboard before closing.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Callers create it with a context, set the two listeners, then call show(); the listeners are
 * checked for null at click time, so they may be set before or after showing.
 */
public class VoiceDialog extends Dialog {
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView spinner;//类型选择
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器
    private EditText et_content;//内容
    CustomSpinner levelSpinner;
    private RelativeLayout rl_all;//根布局
    private TextView title;//标题
    /**
     * Rebuilt on every showNongList call; the picker buttons and the outside-touch handler close
     * the current instance.
     */
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Shared by the dialog and every popup adapter, so the show flags set in one popup opening
     * remain when the popup is opened again.
     */
    public List<LogBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private YunLogAdapter yunAdapter;
    private Context context;
    /**
     * Index into list of the entry last tapped in the popup. It starts at 0, so confirming without
     * any tap reports the first entry.
     */
    private int piont;
    /**
     * 设置取消按钮的监听
     *
     */
    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    /**
     * 设置确定按钮的监听
     *
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * The context is kept for string lookups, layout inflation and the input method service.
     */
    public VoiceDialog(Context context) {
        super(context, R.style.Dialog_Msg);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches it.
        setContentView(R.layout.dialog_edit);
        // Touches outside do not close the dialog; only the listener callbacks or code can dismiss
        // it.
        this.setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        initEvent();
    }

    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // piont can only be 0 or 1 because list holds two entries. For example,
                    // tapping the second entry and then confirming passes the page_voice string,
                    // the text, and 1.
                    yesOnclickListener.onYesClick(list.get(piont).getWords(),et_content.getText().toString(),piont);
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }


    /**
     * 初始化界面控件
     */
    private void initView() {
        yes =  findViewById(R.id.yes);
        no = findViewById(R.id.no);
        spinner =  findViewById(R.id.sp_type);
        et_content =  findViewById(R.id.et_content);
        rl_all =  findViewById(R.id.rl_all);
        title =  findViewById(R.id.title);
        // The order of insertion fixes the indices: Voice_broadcast is 0 and page_voice is 1. Both
        // start unflagged.
        LogBean logBean = new LogBean();
        logBean.setWords(context.getString(R.string.Voice_broadcast));
        logBean.setShow(false);
        list.add(logBean);
        LogBean logBean2 = new LogBean();
        logBean2.setWords(context.getString(R.string.page_voice));
        logBean2.setShow(false);
        list.add(logBean2);

        // The label stays as this placeholder until seek_yes in the popup copies the chosen
        // entry's words into it.
        spinner.setText(context.getString(R.string.Service_type));
        title.setText(context.getString(R.string.page_voice));
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNongList();
            }
        });
    }

    //显示dialog的方法
    @Override
    public void show() {
        super.show();
        // Runs after super.show() and stretches the window to full width with wrapped height at
        // the bottom. Zeroing the decor padding lets the content reach the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(layoutParams);    //将属性设置给窗体
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the decor view still supplies the
        // window token to hideSoftInputFromWindow.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Each call inflates a fresh popup view, adapter and PopupWindow over the same list, so the
     * earlier selection shows again.
     */
    public void showNongList() {
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_push, null);
        recyclerView = popupView.findViewById(R.id.rv_else);
        yunAdapter = new YunLogAdapter(R.layout.item_yunlog,list);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(yunAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TextView tv_text = popupView.findViewById(R.id.tv_seek_text);
        tv_text.setText(context.getString(R.string.Service_type));
        TextView seek_no = popupView.findViewById(R.id.seek_no);
        seek_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup without changing the picker label.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        TextView seek_yes = popupView.findViewById(R.id.seek_yes);
        seek_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the label of the entry at piont onto the dialog's picker text.
                spinner.setText(list.get(piont).getWords());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        yunAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one entry flagged. For example, tapping position 1 sets entry 0 to
                // false and entry 1 to true.
                for (int j = 0; j < list.size(); j++) {
                    if(j == position){
                        list.get(j).setShow(true);
                    }else {
                        list.get(j).setShow(false);
                    }
                }
                // A full refresh is needed so that the previously flagged row redraws as well as
                // the new one.
                yunAdapter.notifyDataSetChanged();
                piont = position;
            }
        });

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupView.setVisibility(View.VISIBLE);
        // The background drawable is fully transparent, so only the inflated layout is drawn.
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
        // Touches outside the popup close it and are consumed; all other touches pass through.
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
        // Anchored to the dialog's root view, at the bottom centre.
        popupWindow.showAtLocation(rl_all.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置确定按钮的回调接口
     */
    public interface onYesOnclickListener {
        /**
         * words is the selected entry's label, content is the edit text, and position is its index
         * in list.
         */
        public void onYesClick(String words,String content,int position);
    }

    /**
     * 设置取消按钮的回调接口
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
