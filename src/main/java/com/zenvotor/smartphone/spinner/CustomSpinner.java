package com.zenvotor.smartphone.spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text field that shows the chosen level in the edit and voice dialogs.
 */
public class CustomSpinner extends AppCompatTextView {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
