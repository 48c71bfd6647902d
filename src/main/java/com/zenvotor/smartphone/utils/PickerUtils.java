/*
 * Shows a bottom popup with four number wheels (0 to 255) to edit a dotted four-part address held
 * in a TextView. The wheels start from the TextView's current text. Change listeners record each
 * moved wheel in the static number fields, and confirming fills the unmoved ones from their wheels
 * and writes the joined text back. All state is static, so a new call replaces the previous
 * popup's state and only one picker works at a time.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zyyoona7.popup.EasyPopup;

public class PickerUtils {
    /**
     * The latest popup; the button listeners dismiss it through this field.
     */
    private static EasyPopup easyPopup;
    /**
     * The mView argument of the latest call, whose window token is used to hide the keyboard on
     * dismiss.
     */
    private static View view;
    /**
     * Null means the wheel hasn't moved since the popup opened; otherwise it holds the wheel's
     * last value as text.
     */
    private static String number1;
    private static String number2;
    private static String number3;
    private static String number4;

    /**
     * @param view view
     * @param mView mView
     * @param context : 上下文
     */
    public static void showPicker(final TextView view, final View mView, final  Context context){
        // Stored statically so the dismiss listener can reach it; it is distinct from the TextView
        // argument.
        PickerUtils.view =mView;
        // Cleared so values left by an earlier popup aren't written into this one.
        number1=null;
        number2=null;
        number3=null;
        number4=null;
        easyPopup= EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(context, R.layout.item_ip_dial)
                .setAnimationStyle(R.style.anim_seek_select)
                //是否允许点击 PopupWindow 之外的地方消失。（设置为 false 之后，点击黑色背景不会消失）
                .setFocusAndOutsideEnable(true)
                .apply();
        // Anchored to the root view at the bottom edge, spanning the full width.
        easyPopup.showAtLocation(PickerUtils.view.getRootView(), Gravity.BOTTOM,0,0);


        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal (cancel, confirm or outside touch) hides the soft keyboard for
                // mView's window.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (PickerUtils.view!=null) {
                    imm.hideSoftInputFromWindow(PickerUtils.view.getWindowToken(), 0);
                }
            }
        });

        String[] headIp=view.getText().toString().split("\\.");
        int delay1 = Integer.parseInt(headIp[0]);
        int delay2 = Integer.parseInt(headIp[1]);
        int delay3 = Integer.parseInt(headIp[2]);
        int delay4 = Integer.parseInt(headIp[3]);


        final NumberPicker picker1=easyPopup.getContentView().findViewById(R.id.picker_1);
        picker1.setMinValue(0);		//设置开始值
        picker1.setMaxValue(255); //设置结束值
        picker1.setValue(delay1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number1=String.valueOf(newVal);
            }
        });
        final NumberPicker num_1=easyPopup.getContentView().findViewById(R.id.point_1);
        // A single displayed value makes this wheel show a fixed dot between two fields.
        num_1.setDisplayedValues(new String[]{"."});

        final  NumberPicker picker2=easyPopup.getContentView().findViewById(R.id.picker_2);
        picker2.setMinValue(0);		//设置开始值
        picker2.setMaxValue(255); //设置结束值
        picker2.setValue(delay2);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2=String.valueOf(newVal);
            }
        });
        final  NumberPicker num_2=easyPopup.getContentView().findViewById(R.id.point_2);
        num_2.setDisplayedValues(new String[]{"."});


        final  NumberPicker picker3=easyPopup.getContentView().findViewById(R.id.picker_3);
        picker3.setMinValue(0);		//设置开始值
        picker3.setMaxValue(255); //设置结束值
        picker3.setValue(delay3);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3=String.valueOf(newVal);
            }
        });
        final  NumberPicker num_3=easyPopup.getContentView().findViewById(R.id.point_3);
        num_3.setDisplayedValues(new String[]{"."});

        final  NumberPicker picker4=easyPopup.getContentView().findViewById(R.id.picker_4);
        picker4.setMinValue(0);		//设置开始值
        picker4.setMaxValue(255); //设置结束值
        picker4.setValue(delay4);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number4=String.valueOf(newVal);
            }
        });



        // Cancel dismisses and drops any recorded moves, so the TextView keeps its text.
        TextView tv_cancel=easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1=null;
                number2=null;
                number3=null;
                number4=null;
            }
        });

        final TextView tv_sure=easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                if (number1==null){
                    number1=String.valueOf(picker1.getValue());
                }
                if (number2==null){
                    number2=String.valueOf(picker2.getValue());
                }
                if (number3==null){
                    number3=String.valueOf(picker3.getValue());
                }
                if (number4==null){
                    number4=String.valueOf(picker4.getValue());
                }
                view.setText(number1+"."+number2+"."+number3+"."+number4);
                // Reset after writing so a later popup starts clean.
                number1=null;
                number2=null;
                number3=null;
                number4=null;
            }
        });
    }
}
