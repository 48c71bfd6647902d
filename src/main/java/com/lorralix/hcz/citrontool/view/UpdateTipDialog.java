/*
 * Shows a non-cancelable update notice with a title, a content text, a status icon and an OK
 * button. The constructors store optional texts, and onStart looks up the views and applies any
 * non-empty text. After the dialog is shown, the caller may change the title or content, or call
 * showFail. A button press always closes the dialog. The listener gets code 0 only when the button
 * label equals the localized OK string.
 */
package com.lorralix.hcz.citrontool.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

public class UpdateTipDialog extends Dialog {
    String tipTitle;
    String tipContent;
    String okText;
    Context mContext;
    OneClickListener oneClickListener;
    /**
     * Public views are assigned in onStart, so the methods below must not run before the dialog
     * has been shown.
     */
    public TextView tipContentTv;
    // =======更新提示=========
    public TextView okBtn;
    public ImageView completed;
    public TextView tipTitleTv;

    public UpdateTipDialog(@NonNull Context context, String tipTitle, String tipContent, String okText) {
        super(context);
        mContext = context;
        this.tipTitle=tipTitle;
        this.tipContent=tipContent;
        this.okText=okText;
    }

    public UpdateTipDialog(@NonNull Context context, String tipTitle, String tipContent) {
        super(context);
        mContext = context;
        this.tipTitle=tipTitle;
        this.tipContent=tipContent;
    }

    public UpdateTipDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public OneClickListener getOneClickListener() {
        return oneClickListener;
    }

    public void setOneClickListener(OneClickListener oneClickListener) {
        this.oneClickListener = oneClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        // The back key and outside taps are ignored, so only the button or code can close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tipTitleTv = findViewById(R.id.tipTitle);
        if(!TextUtils.isEmpty(tipTitle))
            tipTitleTv.setText(tipTitle);

        // Null or empty content keeps the layout's own text.
        tipContentTv = findViewById(R.id.tipContent);
        if(!TextUtils.isEmpty(tipContent))
            tipContentTv.setText(tipContent);

        completed = findViewById(R.id.ivCompleted);

        okBtn = findViewById(R.id.ok);
        if(!TextUtils.isEmpty(okText))
            okBtn.setText(okText);
        okBtn.setOnClickListener(v -> {
            dismiss();
            // With a custom okText that differs from the OK string, the button only dismisses and
            // the listener is not called.
            if (null != oneClickListener&&okBtn.getText().toString().equals(mContext.getString(R.string.ok))) {
                oneClickListener.onOkClick(0);
            }
        });
        initView();
    }

    public void initView() {
    }
    /**
     * Sets the failed title, hides the content and makes the icon visible; the button label is
     * left unchanged.
     */
    public void showFail() {
        tipTitleTv.setText(R.string.update_failed);
        tipContentTv.setVisibility(View.GONE);
        completed.setVisibility(View.VISIBLE);
    }

    public void updateTitle(String title) {
        tipTitleTv.setText(title);
    }
    public void updateContent(String content) {
        tipContentTv.setText(content);
    }
}
