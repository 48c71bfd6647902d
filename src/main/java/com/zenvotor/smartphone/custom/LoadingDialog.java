/*
 * Builds its content in code when first shown: a ProgressBar centred in a LinearLayout, with no
 * text or buttons.
 */
package com.zenvotor.smartphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Dialog with a spinning progress indicator, shown while a Bluetooth device is being set up.
 */
public class LoadingDialog extends Dialog {

    /**
     * The theme resource decides the window's look, such as its background and dim.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        setContentView(layout);
        // Touches outside the dialog do not dismiss it; the back key still follows the dialog's
        // cancelable setting.
        setCanceledOnTouchOutside(false);
    }
}
