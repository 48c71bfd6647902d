package com.zenvotor.smartphone.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds shared popup state in static fields. The views and c must be assigned before any picker is
 * shown, and each picker replaces the single easyPopup reference.
 */
public class PopView {
    public static Activity c;
    public static EasyPopup easyPopup;
    public static Button tvIfElse;
    public static View ElseView;
    public static TextView tv_gradient_more_time, address_tips0, address_tips1, address_tips2, address_tips3, address_tips4, address_tips5, address_tips6, address_tips7, address_tips8, address_tips9;
    public static TextView address_content0, address_content1, address_content2, address_content3, address_content4, address_content5, address_content6, address_content7, address_content8, address_content9;
    public static LinearLayout address_back0, address_back1, address_back2, address_back3, address_back4, address_back5, address_back6, address_back7, address_back8, address_back9;
    public static RelativeLayout rl_gradient_time;
    public static TextView tv_gradient_time, tv_change_name;
    public static List<TextView> listctrlAddrTextViewArr = new ArrayList<>();
    public static List<TextView> listfbAddrTextViewArr = new ArrayList<>();
    public static List<TextView> listAllAddrTextViewArr = new ArrayList<>();
    /**
     * Sixteen labels, one per picker index 0 to 15. The selected label is copied verbatim into
     * tv_gradient_time, trailing spaces included.
     */
    private static String[] disValue1 = {"0s", "0.7s ", "1s", "1.4s", "2s", "2.8s", "4s", "5.7s", "8s", "11.3s ", "16s", "22.6s", "23s", "45.3s", "64s", "90.5s"};
    private static String[] disValue2 = {"0s", "100ms ", "1s", "10s", "1min"};
    /**
     * Label at index i reads i + 1, which matches the (number2 + 1) multiplier used when the
     * extend duration is computed.
     */
    private static String[] disValue3 = {"1", "2 ", "3", "4", "5", "6", "7", "8", "9", "10 ", "11", "12", "13", "14", "15", "16"};
    public static double[] times = {0.0, 0.1, 1.0, 10.0, 60.0}; // seconds for each entry of disValue2

    public static List<ElseBean> checkedList = new ArrayList<>();

    /**
     * Zero means "not changed since the picker opened". On confirm, a zero is replaced by the
     * picker's current value.
     */
    private static int number1 = 0;
    private static int number2 = 0;
    private static int number3 = 0;


    /**
     * Set only by the confirm buttons, so it records which of the two time pickers was confirmed
     * last.
     */
    private static int changeType = 1; // 1: Change time  2: Extend

    public interface OnPopCallbacks {
        void cancel();

        void onClick(List<ElseBean> datas, boolean isAllTrue);
    }

    /*
    Keyboard for KNX Address
     */
    private static void showKnxAddressPicker(Context context, int type) {

        // Reset so a value left over from an earlier popup is not taken as this popup's choice.
        number1 = 0;
        number2 = 0;
        number3 = 0;
        // The width follows ElseView, so ElseView must already be laid out. Before layout
        // getWidth() returns 0.
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_picker).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
                }
            }
        });
        // keyvalue2 and keyvalue3 default to 0 because types 10 and 100 never parse an address.
        // Their pickers are hidden in that case.
        int keyvalue1, keyvalue2 = 0, keyvalue3 = 0;
        final NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        // Only picker3, picker1 and picker2 are used. These two stay hidden for every type.
        picker4.setVisibility(View.GONE);
        picker5.setVisibility(View.GONE);

        // Types 10 and 100 choose a data length instead of an address. Index 0 is "1 byte" and
        // index 1 is "3 byte".
        if ((type == 10) || (type == 100)) {
            String[] disValue1 = new String[]{"1 byte", "3 byte"};
            picker3.setDisplayedValues(disValue1);
            picker3.setMinValue(0);
            picker3.setMaxValue(1);
            picker3.setValue(0);
            picker3.setWrapSelectorWheel(false);
            picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number1 = newVal;
                }
            });
        } else {
            // The current text must read "a/b/c" with at least three integer parts. Otherwise
            // parseInt or get() throws before the popup has any listeners.
            TextView currenttextview = listAllAddrTextViewArr.get(type);
            String ctrlstring = currenttextview.getText().toString();
            String[] ctrlstringArray = ctrlstring.split("/");
            List<String> kctrlstringList = new ArrayList<>(Arrays.asList(ctrlstringArray));
            keyvalue1 = Integer.parseInt(kctrlstringList.get(0));
            keyvalue2 = Integer.parseInt(kctrlstringList.get(1));
            keyvalue3 = Integer.parseInt(kctrlstringList.get(2));

            // The three pickers bound the address parts to 0-15, 0-7 and 0-255.
            picker3.setMinValue(0);
            picker3.setMaxValue(15);
            picker3.setValue(keyvalue1);
            picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    number1 = newVal;
                }
            });
        }


        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_4);
        picker1.setMinValue(0);
        picker1.setMaxValue(7);
        picker1.setValue(keyvalue2);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number2 = newVal;
            }
        });

        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_5);
        picker2.setMinValue(0);
        picker2.setMaxValue(255);
        picker2.setValue(keyvalue3);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                number3 = newVal;
            }
        });


        // Hidden after setup so a data-length popup shows only picker3.
        if ((type == 10) || (type == 100)) {
            picker1.setVisibility(View.GONE);
            picker2.setVisibility(View.GONE);
        }


        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = 0;
                if (type != 10) {
                    number2 = 0;
                    number3 = 0;
                }

            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                // onValueChange fires only when the wheel moves. Without this fallback, a confirm
                // with no scrolling would use 0 instead of the preset value. If the user scrolls
                // back to 0, the picker value is also 0, so the result is the same.
                if (number1 == 0) {
                    number1 = picker3.getValue();
                }

                // For both data-length types the chosen length is written into address_content1,
                // the second row. For type 100 it is then overwritten.
                if (type == 10 || type == 100) {
                    if (number1 == 0) {
                        address_content1.setText("1 byte");
                    } else {
                        address_content1.setText("3 byte");
                    }
                    if (type == 100) {
                        // Both lists are cleared before refilling, so confirming again replaces
                        // the assignments instead of appending duplicates.
                        listctrlAddrTextViewArr.clear();
                        listfbAddrTextViewArr.clear();
                        // 1 byte layout: ten rows. Rows 0-4 and 9 are control entries and rows 5-8
                        // are feedback entries.
                        if (number1 == 0) {
                            address_back0.setVisibility(View.VISIBLE);
                            address_back1.setVisibility(View.VISIBLE);
                            address_back2.setVisibility(View.VISIBLE);
                            address_back3.setVisibility(View.VISIBLE);
                            address_back4.setVisibility(View.VISIBLE);
                            address_back5.setVisibility(View.VISIBLE);
                            address_back6.setVisibility(View.VISIBLE);
                            address_back7.setVisibility(View.VISIBLE);
                            address_back8.setVisibility(View.VISIBLE);
                            address_back9.setVisibility(View.VISIBLE);

                            address_tips0.setText("数据长度");
                            address_tips1.setText("调光控制地址");
                            address_tips2.setText("R控制地址");
                            address_tips3.setText("G控制地址");
                            address_tips4.setText("B控制地址");
                            address_tips5.setText("R反馈地址");
                            address_tips6.setText("G反馈地址");
                            address_tips7.setText("B反馈地址");
                            address_tips8.setText("调光反馈地址");
                            address_tips9.setText("LED地址");

                            address_content0.setText("1 byte");
                            address_content1.setText("6/12/1");
                            address_content2.setText("6/12/1");
                            address_content3.setText("6/12/1");
                            address_content4.setText("6/12/1");
                            address_content5.setText("6/13/1");
                            address_content6.setText("6/13/1");
                            address_content7.setText("6/13/1");
                            address_content8.setText("6/13/1");
                            address_content9.setText("6/1/1");
                            // control addresses
                            listctrlAddrTextViewArr.add(address_content0);
                            listctrlAddrTextViewArr.add(address_content1);
                            listctrlAddrTextViewArr.add(address_content2);
                            listctrlAddrTextViewArr.add(address_content3);
                            listctrlAddrTextViewArr.add(address_content4);
                            listctrlAddrTextViewArr.add(address_content9);
                            // feedback addresses
                            listfbAddrTextViewArr.add(address_content5);
                            listfbAddrTextViewArr.add(address_content6);
                            listfbAddrTextViewArr.add(address_content7);
                            listfbAddrTextViewArr.add(address_content8);
                        } else {
                            // 3 byte layout: rows 6-9 are hidden. Rows 0-2 and 5 are control
                            // entries and rows 3-4 are feedback entries.
                            address_back0.setVisibility(View.VISIBLE);
                            address_back1.setVisibility(View.VISIBLE);
                            address_back2.setVisibility(View.VISIBLE);
                            address_back3.setVisibility(View.VISIBLE);
                            address_back4.setVisibility(View.VISIBLE);
                            address_back5.setVisibility(View.VISIBLE);
                            address_back6.setVisibility(View.GONE);
                            address_back7.setVisibility(View.GONE);
                            address_back8.setVisibility(View.GONE);
                            address_back9.setVisibility(View.GONE);

                            address_tips0.setText("数据长度");
                            address_tips1.setText("调光控制地址");
                            address_tips2.setText("色温控制地址");
                            address_tips3.setText("调光反馈地址");
                            address_tips4.setText("色温反馈地址");
                            address_tips5.setText("LED地址");

                            address_content0.setText("1 byte");
                            address_content1.setText("6/12/1");
                            address_content2.setText("6/12/1");
                            address_content3.setText("6/13/1");
                            address_content4.setText("6/13/1");
                            address_content5.setText("6/1/1");
                            // control addresses
                            listctrlAddrTextViewArr.add(address_content0);
                            listctrlAddrTextViewArr.add(address_content1);
                            listctrlAddrTextViewArr.add(address_content2);
                            listctrlAddrTextViewArr.add(address_content5);
                            // feedback addresses
                            listfbAddrTextViewArr.add(address_content3);
                            listfbAddrTextViewArr.add(address_content4);
                        }

                    }
                } else {
                    // Same fallback as number1, for the two lower address parts.
                    if (number2 == 0) {
                        number2 = picker1.getValue();
                    }
                    if (number3 == 0) {
                        number3 = picker2.getValue();
                    }
                    // Example: pickers at 1, 2 and 3 give "1/2/3".
                    String addressStr = number1 + "/" + number2 + "/" + number3;
                    // The target row is offset by one from type: type 0 writes address_content1
                    // and type 8 writes address_content9. Any other type writes nothing.
                    if (type == 0) {
                        address_content1.setText(addressStr);
                    } else if (type == 1) {
                        address_content2.setText(addressStr);
                    } else if (type == 2) {
                        address_content3.setText(addressStr);
                    } else if (type == 3) {
                        address_content4.setText(addressStr);
                    } else if (type == 4) {
                        address_content5.setText(addressStr);
                    } else if (type == 5) {
                        address_content6.setText(addressStr);
                    } else if (type == 6) {
                        address_content7.setText(addressStr);
                    } else if (type == 7) {
                        address_content8.setText(addressStr);
                    } else if (type == 8) {
                        address_content9.setText(addressStr);
                    }

                }

            }
        });
    }

    /*
    Keyboard to change lighting time
     */
    private static void showChangePicker(Context context) {
        // number2 is reset though this picker has no second wheel, so a stale value cannot leak
        // into a later popup.
        number1 = 0;
        number2 = 0;
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_dali_pciker).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
                }
            }
        });
        number1 = 0;

        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        // The displayed values are set before the range. The range 0-15 matches the 16 labels.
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
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = 0;
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

                // Untouched wheel falls back to the picker's value, which is 0 here because
                // setValue(0) was applied.
                if (number1 == 0) {
                    number1 = picker1.getValue();
                }
                changeType = 1;
                // Confirming here marks the plain time as the active setting.
                tv_gradient_time.setText(disValue1[number1]);
            }
        });

        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
    }

    /*
    Keyboard to expand lighting time
     */
    private static void showExtendPicker(Context context) {
        number1 = 0;
        number2 = 0;
        // The popup is shown before its wheels are configured. Setup still applies because it runs
        // in the same call.
        easyPopup = EasyPopup.create().setWidth(ElseView.getWidth()).setContentView(context, R.layout.item_dali_pciker1).setAnimationStyle(R.style.anim_seek_select).setFocusAndOutsideEnable(true).apply();

        easyPopup.showAtLocation(easyPopup.getContentView(), Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (ElseView != null) {
                    imm.hideSoftInputFromWindow(ElseView.getWindowToken(), 0);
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


        // Single-value wheel that only displays an "X" between the step picker and the multiplier
        // picker.
        NumberPicker point1 = easyPopup.getContentView().findViewById(R.id.point_1);
        String[] disValue3 = new String[]{"X"};
        point1.setDisplayedValues(disValue3);


        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        // The qualified name is needed because the local disValue3 above shadows the static array.
        picker2.setDisplayedValues(PopView.disValue3);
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
            public void onClick(View v) {
                easyPopup.dismiss();
                number1 = 0;
                number2 = 0;
            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

                // Confirming an extended time disables the plain time row and recolours its
                // labels. Nothing shown here re-enables them.
                rl_gradient_time.setEnabled(false);
                tv_change_name.setTextColor(context.getColor(R.color.vol_bg));
                tv_gradient_time.setTextColor(context.getColor(R.color.vol_bg));

                if (number1 == 0) {
                    number1 = picker1.getValue();
                }

                if (number2 == 0) {
                    number2 = picker2.getValue();
                }

                // Step time from times[number1] multiplied by the displayed multiplier (number2 +
                // 1). Example: index 3 (10 s) with index 9 ("10") gives 100 s, shown as "1.7 min".
                // Index 2 (1 s) with index 15 gives "16.0 s".
                double sun = (number2 + 1) * times[number1];
                String sunTime;
                // Exactly 60 s stays in seconds as "60.0 s". Only values above 60 switch to
                // minutes.
                if (sun > 60) {
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    sunTime = String.format("%.1f", sun / 60) + " min";
                } else {
                    sunTime = String.format("%.1f", sun) + " s";
                }

                changeType = 2;
                tv_gradient_more_time.setText(sunTime);
            }
        });
    }

    /*
    Popped to select the logical relationship between judgment conditions
     */
    private static void showIfElse(OnPopCallbacks popCallbacks) {

        // The popup is 250 dp wide and anchored to tvIfElse, not to ElseView.
        easyPopup = EasyPopup.create().setWidth(CommonUtils.dip2px(c, 250.0F)).setContentView(c, R.layout.layout_if_else).setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        }).setFocusAndOutsideEnable(true).apply();

        TextView tvAll = easyPopup.getContentView().findViewById(R.id.tv_all);
        TextView tvAny = easyPopup.getContentView().findViewById(R.id.tv_any);
        TextView tvAutoAi = easyPopup.getContentView().findViewById(R.id.tv_auto_ai);

        //所有条件都满足
        tvAll.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSmartChooseList(5);

        });
        //任意一个条件满足即可
        tvAny.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSmartChooseList(6);
        });

        tvAutoAi.setOnClickListener(view -> {
            easyPopup.dismiss();
            showSextPicker();
        });

        // The extra option is offered only when more than two conditions are checked. A null list
        // hides it.
        if (checkedList != null && checkedList.size() > 2) {
            tvAutoAi.setVisibility(View.VISIBLE);
        } else {
            tvAutoAi.setVisibility(View.GONE);
        }

        easyPopup.showAtAnchorView(tvIfElse, 2, 0, 0, 0);
    }

}
