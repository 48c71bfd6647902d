/*
 * Shows a non-cancelable firmware update progress dialog that the caller drives after it is shown.
 * updateProgress and updateTitle move the bar and the text. showCompleted or showFail swap the bar
 * for a result icon, set the button label to OK and record the outcome in isSuccess. When the
 * button is pressed, its current label and that flag choose the code sent to the listener. All
 * update methods use views found in onStart, so they may only be called after the dialog has been
 * shown.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

public class UpdateOtaDialog extends Dialog {
    String tipTitle;
    String tipContent;
    String okText;
    Context mContext;
    OneClickListener oneClickListener;
    private SeekBar seekBar;
    public TextView progressValue;
    public TextView okBtn;
    public ImageView completed;
    public TextView tipTitleTv;
    /**
     * Written only by showCompleted and showFail, and read by the OK click handler to choose
     * between code 0 and code 2.
     */
    boolean isSuccess = false;

    public UpdateOtaDialog(@NonNull Context context, String tipTitle, String tipContent, String okText) {
        super(context);
        mContext = context;
        this.tipTitle=tipTitle;
        this.tipContent=tipContent;
        this.okText=okText;
    }

    public UpdateOtaDialog(@NonNull Context context, String tipTitle, String tipContent) {
        super(context);
        mContext = context;
        this.tipTitle=tipTitle;
        this.tipContent=tipContent;
    }

    public UpdateOtaDialog(@NonNull Context context) {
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
        // Must run before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_ota);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        // Disables the back key and outside taps, so the button is the only way the user can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tipTitleTv = findViewById(R.id.tipTitle);
        if(!TextUtils.isEmpty(tipTitle))
            tipTitleTv.setText(tipTitle);

        completed = findViewById(R.id.ivCompleted);
        seekBar = findViewById(R.id.progress);
        progressValue = findViewById(R.id.progressValue);

        okBtn = findViewById(R.id.ok);
        if(!TextUtils.isEmpty(okText))
            okBtn.setText(okText);
        // Result codes: 0 = update succeeded, 2 = update failed, 1 = stop requested
        okBtn.setOnClickListener(v -> {
            dismiss();
            if (null != oneClickListener) {
                // The code is chosen by comparing the visible label with the localized strings.
                // After showFail the label is OK and isSuccess is false, so the code is 2. If the
                // label was set to the stop string, the code is 1. A custom okText that matches
                // neither closes the dialog with no callback.
                if (okBtn.getText().toString().equals(mContext.getString(R.string.ok))) {
                    if (isSuccess)
                        oneClickListener.onOkClick(0);
                    else
                        oneClickListener.onOkClick(2);
                } else if (okBtn.getText().toString().equals(mContext.getString(R.string.stop)))
                    oneClickListener.onOkClick(1);
            }
        });
        initView();
    }

    public void initView() {
    }
    /**
     * Marks failure, shows the failed icon in place of the bar and the percentage, and resets the
     * button to OK so a press reports 2.
     */
    public void showFail(String title){
        isSuccess = false;
        tipTitleTv.setText(title);
        completed.setVisibility(View.VISIBLE);
        completed.setImageResource(R.mipmap.failed);
        seekBar.setVisibility(View.GONE);
        progressValue.setVisibility(View.GONE);
        okBtn.setText(R.string.ok);
    }
    /**
     * Same layout switch as showFail, but it sets isSuccess to true and shows the completed icon,
     * so OK then reports 0.
     */
    public void showCompleted() {
        isSuccess = true;
        tipTitleTv.setText(R.string.update_completed);
        completed.setVisibility(View.VISIBLE);
        completed.setImageResource(R.mipmap.completed);
        seekBar.setVisibility(View.GONE);
        progressValue.setVisibility(View.GONE);
        okBtn.setText(R.string.ok);
    }

    public void updateTitle(String title) {
        tipTitleTv.setText(title);
    }
    public void updateProgress(int progress) {
        // The value is shown as given, with no clamping here: 42 sets the bar to 42 and the text
        // to "42%".
        seekBar.setProgress(progress);
        progressValue.setText(String.valueOf(progress)+"%");
    }
}
