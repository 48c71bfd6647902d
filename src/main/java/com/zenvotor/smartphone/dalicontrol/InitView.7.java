package com.zenvotor.smartphone.dalicontrol;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.application.App;
import com.zyyoona7.popup.EasyPopup;

/*
 * Popup pickers used to choose the time settings; the selected values are
 * applied to the views.
 */
public class InitView extends Fragment {

    private DaliActivity daliActivity;
    private View initView;
    private String timeSext = "";
    private String changeTime = "0";
    private TextView tv_time_value;
    private TextView gradual_time_value;
    private TextView tv_more_value;
    private TextView more_gradual_value;

    private String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s",
            "22.6s", "32s", "45.3s", "64s", "90.5s"};
    /**
     * Each index must stay aligned with the times array, which holds the base seconds used to
     * compute the total.
     */
    private String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    private String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7", "8", "9", "10 ", "11", "12", "13", "14", "15",
            "16"};
    private EasyPopup easyPopup;
    // Base step in seconds for each entry of disValue2
    private double[] times = {0.0, 0.1, 1.0, 10.0, 60.0};
    /**
     * A value of -1 means no change has been reported since the popup opened. Every confirm and
     * cancel resets it so the next popup starts clean.
     */
    private int number1 = -1;
    private int number2 = -1;


    private void showChangePicker() {
        // A new popup is built on every call, sized to the fragment's root view width.
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(daliActivity, R.layout.item_dali_pciker)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(initView, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The keyboard is hidden after dismissal, but only while the root view still
                // exists.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue1);
        picker1.setMinValue(0);
        // The maximum index must equal disValue1.length - 1, or the confirm handler indexes past
        // the array.
        picker1.setMaxValue(15);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }

        });
        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = -1;
            }
        });
        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                easyPopup.dismiss();
                // A value of -1 means the wheel was never moved, so the picker's current value is
                // used instead.
                number1 = number1 == -1 ? picker1.getValue() : number1;
                // Index 0–15 becomes a single hex digit from "0" to "f". The same field is also
                // written by the step picker, so whichever popup was confirmed last decides it.
                changeTime = Integer.toHexString(number1);
                tv_time_value.setText(disValue1[number1]);
                gradual_time_value.setText(disValue1[number1]);
                number1 = -1;
            }
        });
    }

    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(initView.getWidth())
                .setContentView(daliActivity, R.layout.item_dali_pciker1)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(initView, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (initView != null) {
                    imm.hideSoftInputFromWindow(initView.getWindowToken(), 0);
                }
            }
        });

        NumberPicker picker1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setDisplayedValues(disValue2);
        picker1.setMinValue(0);
        // The maximum of 4 must match the last index of both disValue2 and times.
        picker1.setMaxValue(4);
        picker1.setValue(0);
        picker1.setWrapSelectorWheel(false);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1 = newVal;
            }

        });
        NumberPicker point1 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.point_1);
        // This single-entry picker only shows the "X" between step and count, and its value is
        // never read.
        point1.setDisplayedValues(new String[]{"X"});

        NumberPicker picker2 = (NumberPicker) easyPopup.getContentView().findViewById(R.id.picker_2);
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

        TextView tv_cancel = (TextView) easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = -1;
                number2 = -1;
            }
        });
        TextView tv_sure = (TextView) easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = number1 == -1 ? picker1.getValue() : number1;
                number2 = number2 == -1 ? picker2.getValue() : number2;
                // Total time is the step's base seconds times the count, where count is the picker
                // index plus one. For example, "1s" (index 2) with "5" (index 4) gives 5 × 1.0 =
                // 5.0 s, and "1min" (index 4) with "2" gives 2 × 60 = 120 s.
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                // The test is strictly greater, so exactly 60 s is shown as "60.0 s" rather than
                // "1.0 min". The format uses the default locale, so the decimal mark may be a
                // comma.
                if (sun > 60) {
                    sunTime = String.format("%.1f", sun / 60) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }
                changeTime = Integer.toHexString(number1);
                // This stores the zero-based index, one less than the displayed count. Its 0–15
                // range always fits one hex digit.
                timeSext = Integer.toHexString(number2);
                tv_more_value.setText(sunTime);
                more_gradual_value.setText(sunTime);
                number1 = -1;
                number2 = -1;
            }
        });

    }
}
