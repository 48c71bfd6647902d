/*
 * Builds a fixed-size, non-cancelable message dialog with a title, a content text and an OK
 * button. The constructor stores the texts, onCreate sets up the window, and onStart looks up the
 * views, applies the texts and wires the button. Pressing OK closes the dialog and then reports
 * code 0 to the listener, if one is set.
 */
package com.lorralix.hcz.citrontool.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

public class BluetoothDialog extends Dialog {
    /**
     * Defaults to an empty string so the one-argument constructor leaves the layout's own title. A
     * null passed through the three-argument constructor would fail at the isEmpty call in
     * onStart.
     */
    String tipTitle = "";
    String content = "";
    int defaultValue = 0;
    Context mContext;
    OneClickListener oneClickListener;
    TextView tipText;
    TextView tipContent;
    ProgressBar progressBar;
    ImageView imageView;
    View line;
    TextView okBtn;

    public BluetoothDialog(@NonNull Context context) {
        super(context);
    }

    public BluetoothDialog(@NonNull Context context, String tipTitle, String content) {
        super(context);
        mContext = context;
        this.tipTitle = tipTitle;
        this.content = content;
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
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bluetooth);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog spans the full width and its height fits the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setAttributes(lp);
        // With both flags off, neither the back key nor a touch outside closes the dialog; the OK
        // button or a dismiss call from code is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Views are looked up in onStart rather than onCreate, so the texts are applied again each
        // time the dialog is shown.
        tipText = findViewById(R.id.tipTitle);
        tipContent = findViewById(R.id.tipContent);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.ivStatus);
        line = findViewById(R.id.dLine);
        okBtn = findViewById(R.id.ok);
        if (!tipTitle.isEmpty()) {
            tipText.setText(tipTitle);
        }
        if (!content.isEmpty()) {
            tipContent.setText(content);
        }
        initView();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // already closed.
                dismiss();
                if (oneClickListener != null) {
                    oneClickListener.onOkClick(0);
                }
            }
        });
    }

    /**
     * Public and non-final, so a subclass can override it to change the initial view state; here
     * it only hides the divider line.
     */
    public void initView() {
        line.setVisibility(View.INVISIBLE);
    }
}
