package com.zenvotor.smartphone.fragment;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zyyoona7.popup.EasyPopup;

public class AccessibilityFragment extends DialogFragment {
    private View initView;
    public View rootView;
    // 延时时间
    private String changeTime = "0";
    private String timeSext = "";
    private EasyPopup easyPopup;
    /**
     * -1 means the picker was not scrolled, so confirm falls back to the picker's current value.
     * Cancel and confirm reset it to -1, but a dismiss by touching outside does not, and both
     * popups share number1.
     */
    private int number1 = -1;
    private int number2 = -1;
    private TextView tv_time_value;
    private TextView tv_more_value;
    private TextView gradual_time_value;
    private TextView more_gradual_value;
    /**
     * Sixteen entries to cover the picker range 0..15; the index also has to fit in one hex digit.
     */
    private String[] disValue1 = new String[]{"0s", "0.7s ",
            "1s", "1.4s", "2s", "2.8s",
            "4s", "5.7s", "8s", "11.3s ",
            "16s", "22.6s", "32s", "45.3s",
            "64s", "90.5s"};

    private String[] disValue2 = new String[]{"0s", "100ms ", "1s", "10s", "1min"};

    private String[] disValue3 = new String[]{"1", "2 ", "3", "4", "5", "6", "7", "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    /**
     * Seconds for each disValue2 entry, kept in the same order and length because the chosen index
     * reads both arrays.
     */
    private double[] times = {0, 0.1, 1, 10, 60.0};

    /**
     * 选择渐变延时时间
     */
    private void showChangePicker() {
        // initView must be non-null and already laid out, because its width sizes the popup.
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(getContext(), R.layout.item_dali_pciker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup also hides any soft keyboard attached to initView's window.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue1);
        picker1.setMinValue(0);
        picker1.setMaxValue(15);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }
        });
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                if (number1 == -1) {
                    number1 = picker1.getValue();
                }
                // The index 0..15 becomes one lowercase hex digit, for example index 11 gives "b".
                changeTime = Integer.toHexString(number1);

                tv_time_value.setText(disValue1[number1]);
                gradual_time_value.setText(disValue1[number1]);
                number1 = -1;
            }
        });
    }

    /**
     * 选择渐变持续时间
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(getContext(), R.layout.item_dali_pciker1)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue2);
        picker1.setMinValue(0);
        picker1.setMaxValue(4);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }
        });

        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        // A single fixed entry shown between the base time and the multiplier.
        point1.setDisplayedValues(new String[]{"X"});

        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setDisplayedValues(disValue3);
        picker2.setMinValue(0);
        picker2.setMaxValue(15);
        picker2.setValue(0);
        picker2.setWrapSelectorWheel(false);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = newVal;
            }
        });
        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                number1 = -1;
                number2 = -1;
            }
        });
        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                if (number1 == -1) {
                    number1 = picker1.getValue();
                }

                if (number2 == -1) {
                    number2 = picker2.getValue();
                }
                // The second picker's index 0..15 is shown as "1".."16", so it adds one to get the
                // multiplier. Example: index 3 (10s) and index 8 (9) give 90 s.
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                // Only values strictly above 60 switch to minutes, so 1min × 1 shows "60.0 s" and
                // 90 s shows "1.5 min". The format uses the default locale for the decimal
                // separator.
                if (sun > 60) {
                    sunTime = String.format("%.1f", sun / 60.0) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }
                // In this popup the stored value is the disValue2 index 0..4, not a disValue1
                // index.
                changeTime = Integer.toHexString(number1);
                timeSext = Integer.toHexString(number2);
                tv_more_value.setText(sunTime);
                more_gradual_value.setText(sunTime);
                number1 = -1;
                number2 = -1;
            }
        });
    }
}
