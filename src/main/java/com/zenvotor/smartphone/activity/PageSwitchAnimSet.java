/*
 * Lets the user choose between a left-right slide and no effect for page switching, kept in the
 * page_switch_mode preference as 1 for slide and 0 for none, with 1 as the default. Tapping either
 * row opens a confirmation dialog. Only its positive button saves the mode and recolours the two
 * labels, putting the chosen one in the accent colour.
 */
package com.zenvotor.smartphone.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.StatusBarUtils;

public class PageSwitchAnimSet extends BaseActivity {
    private static final String TAG = "PageSwitchAnimSet";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_swipe)
    TextView tvSwipe;
    @BindView(R.id.rl_swipe)
    RelativeLayout rlSwipe;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.rl_none)
    RelativeLayout rlNone;

    @OnClick(R.id.back)
    public void setBack() {
        AppManager.finishActivity(this);
    }

    @OnClick(R.id.rl_swipe)
    public void setRlSwipe() {
        // The boolean only chooses the dialog wording and the int is what gets saved, so calls
        // must pair true with 1 and false with 0.
        showPageSwitchDialog(true, 1);
    }

    @OnClick(R.id.rl_none)
    public void setRlNone() {
        showPageSwitchDialog(false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageswitch);
        // Binding has to follow setContentView so the annotated views exist, and initData then
        // uses them.
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.layout_bg));
        initData();
    }

    private void initData() {
        title.setText(getString(R.string.page_switch_anim));
        // The cast assumes the preference holds an int; with nothing stored it yields 1, so the
        // swipe label shows as selected.
        int mode= (int) MySPUtils.getParam(this,"page_switch_mode",1);
        showSetMode(mode);
    }

    private void showPageSwitchDialog(boolean isOpenAnim, int mode) {
        String msg;
        if (isOpenAnim) {
            msg = getString(R.string.yesornot) + getString(R.string.fun_open) + getString(R.string.left_right_slide);
        } else {
            msg = getString(R.string.yesornot) + getString(R.string.fun_close) + getString(R.string.left_right_slide);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(msg);
        // Cancel has no listener, so it only dismisses the dialog and leaves the saved mode
        // unchanged.
        builder.setNegativeButton(getString(R.string.cancel_no), null);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mode is captured from the enclosing call, so it must stay effectively final.
                setPageSwitchMode(mode);
            }
        });
        AlertDialog mAlertDialog = builder.create();
        // A touch outside does not dismiss the dialog, but the back key still can, since the
        // dialog stays cancelable.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    private void setPageSwitchMode(int mode) {
        MySPUtils.setParam(this,"page_switch_mode",mode);
        showSetMode(mode);
    }

    private void showSetMode(int mode) {
        // Any mode other than 0 or 1 matches no case and leaves both label colours as they are.
        switch (mode) {
            case 0://无效果
                tvSwipe.setTextColor(getResources().getColor(R.color.white));
                tvNone.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 1://左右滑动
                tvSwipe.setTextColor(getResources().getColor(R.color.colorAccent));
                tvNone.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
