/*
 * Shows a two-button confirmation dialog with a tip text, a confirm button and a cancel button,
 * each label optional. The constructors only store texts. onCreate makes the window full width and
 * content high, and onStart applies any non-empty text and wires both buttons. Only confirm
 * reaches the listener, with code 0. Cancel, the back key and an outside touch close the dialog
 * without any callback, since cancelability is left at its default.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

public class TipTwoClickDialog extends Dialog {
    Context mContext;
    OneClickListener oneClickListener;
    /**
     * Any of these three texts may be null, depending on the constructor; null or empty keeps the
     * layout's own text.
     */
    String tip;
    String btnText;
    String cancelText;

    public TipTwoClickDialog(@NonNull Context context, String tip, String btnText) {
        super(context);
        mContext = context;
        this.tip = tip;
        this.btnText = btnText;
    }

    public TipTwoClickDialog(@NonNull Context context, String tip, String btnText, String cancelText) {
        super(context);
        mContext = context;
        this.tip = tip;
        this.btnText = btnText;
        this.cancelText = cancelText;
    }
    public TipTwoClickDialog(@NonNull Context context,String tip) {
        super(context);
        mContext = context;
        this.tip = tip;
    }
    public TipTwoClickDialog(@NonNull Context context) {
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
        // Has to precede setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_click_two);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full width and content height, centered; the transparent background lets the layout draw
        // its own frame.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Texts are applied in onStart, so each show call re-applies the stored strings.
        TextView tipText = findViewById(R.id.tipText);
        if(!TextUtils.isEmpty(tip))
            tipText.setText(tip);

        TextView okBtn = findViewById(R.id.confirm);
        if(!TextUtils.isEmpty(btnText))
            okBtn.setText(btnText);
        // Confirm dismisses first, then reports 0 to the listener if one is set.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (oneClickListener != null) {
                    oneClickListener.onOkClick(0);
                }
            }
        });
        TextView cancel = findViewById(R.id.cancel);
        if(!TextUtils.isEmpty(cancelText))
            cancel.setText(cancelText);
        // Cancel only dismisses; the listener is never told, so code that needs a callback must
        // not rely on cancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
