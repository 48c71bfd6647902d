/*
 * Shows a centered loading dialog with a drawn spinner and an optional message. onCreate sets up
 * the untitled, transparent window, and onStart builds the spinner and applies the message.
 * Nothing here changes cancelability, so the Dialog defaults apply and the back key or an outside
 * touch can close it.
 */
package com.lorralix.hcz.citrontool.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

public class LoadingDialog extends Dialog {
    Context mContext;
    OneClickListener oneClickListener;
    /**
     * Null when the one-argument constructor is used; onStart then keeps the layout's default
     * text.
     */
    String loadingString;
    TextView tvLoading;
    public LoadingDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LoadingDialog(@NonNull Context context, String loadingString) {
        super(context);
        mContext = context;
        this.loadingString = loadingString;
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
        // Must come before setContentView, as Android rejects feature requests after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // No width or height is set here, so the window keeps its default size around the content.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new spinner drawable is created and tinted black on every start, then set on the image
        // view.
        MyProgressbar spinner = new MyProgressbar();
        spinner.setColor(Color.BLACK);
        ImageView ivload = findViewById(R.id.ivLoad);
        ivload.setImageDrawable(spinner);
        tvLoading = findViewById(R.id.tvLoading);
        // TextUtils.isEmpty treats null and "" alike, so both keep the layout's message.
        if(!TextUtils.isEmpty(loadingString))
            tvLoading.setText(loadingString);
    }
}
