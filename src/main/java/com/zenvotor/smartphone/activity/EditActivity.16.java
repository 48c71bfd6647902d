package com.zenvotor.smartphone.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ElseListAdapter;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zyyoona7.popup.EasyPopup;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    @BindView(R.id.tv_if_else)
    Button tvIfElse;

    public ElseListAdapter elseListAdapter;

    private boolean isUpData = false;

    private ItemTouchHelper mItemTouchHelper;

    public PopupWindow popupWindow;

    private String value;

    public List<ElseBean> checkedList = new ArrayList<>();

    public EasyPopup easyPopup;
    /**
     * These hold picker indices, not values, except point6, which is the 0-100 value itself. They
     * are reset to 0 on confirm and on cancel so they match the freshly built pickers on the next
     * show.
     */
    public int point2 = 0;
    public int point3 = 0;
    public int point4 = 0;
    public int point6 = 0;
    public int point7 = 0;
    public int point8 = 0;
    /**
     * Picker7 shows these labels. On confirm the label is parsed and multiplied by 10, so "0.5" is
     * stored as a delay of 5 and "10.0" as 100.
     */
    private String[] aiValue7 = {"0.1", "0.2", "0.4", "0.5", "1.0", "2.0", "4.0", "5.0", "10.0"};
    private String[] aiValue8 = new String[45];

    /**
     * Builds the bottom popup of cascaded pickers and, on confirm, writes the chosen delay or
     * value into every matching item of checkedList. A new popup and new pickers are built on each
     * call, so every picker opens at index 0.
     */
    private void showSextPicker() {
        easyPopup = EasyPopup.create()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentView(EditActivity.this, R.layout.item_dali_pciker2)
                .setAnimationStyle(R.style.anim_seek_select)
                .setFocusAndOutsideEnable(true)
                .apply();
        easyPopup.showAtLocation(tvIfElse, Gravity.BOTTOM, 0, 0);
        easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closes any soft keyboard left open while the popup was shown. The null check
                // covers a dismiss that arrives after the bound view is gone.
                InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (tvIfElse != null) imm.hideSoftInputFromWindow(tvIfElse.getWindowToken(), 0);
            }
        });
        NumberPicker picker1 = easyPopup.getContentView().findViewById(R.id.picker_1);
        NumberPicker picker2 = easyPopup.getContentView().findViewById(R.id.picker_2);
        NumberPicker picker3 = easyPopup.getContentView().findViewById(R.id.picker_3);
        NumberPicker picker4 = easyPopup.getContentView().findViewById(R.id.picker_4);
        NumberPicker picker5 = easyPopup.getContentView().findViewById(R.id.picker_5);
        NumberPicker picker6 = easyPopup.getContentView().findViewById(R.id.picker_6);
        NumberPicker picker7 = easyPopup.getContentView().findViewById(R.id.picker_7);
        NumberPicker picker8 = easyPopup.getContentView().findViewById(R.id.picker_8);
        // Picker1 and picker5 have no min or max set, so they stay at their 0..0 default and act
        // as fixed labels.
        picker1.setDisplayedValues(new String[]{getString(R.string.by)});

        picker2.setDisplayedValues(new String[]{getString(R.string.all_item), getString(R.string.all_item)});
        picker2.setMinValue(0);
        picker2.setMaxValue(1);
        picker2.setValue(0);
        picker2.setWrapSelectorWheel(false);
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point2 = newVal;

                // Index 0 applies the edit to all checked items, and picker3 chooses delay or
                // value. Index 1 filters items by title, and picker4 chooses the category.
                if (newVal == 0) {
                    picker3.setVisibility(View.VISIBLE);
                    picker4.setVisibility(View.GONE);
                    picker3.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker3.setVisibility(View.GONE);
                    picker4.setVisibility(View.VISIBLE);
                    picker4.setValue(0);
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker3.setDisplayedValues(new String[]{getString(R.string.delay), getString(R.string.value)});
        picker3.setMinValue(0);
        picker3.setMaxValue(1);
        picker3.setValue(0);
        picker3.setWrapSelectorWheel(false);
        picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point3 = newVal;
                // Index 0 edits the delay through picker7. Index 1 edits a 0-100 value through
                // picker6.
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker4.setDisplayedValues(new String[]{getString(R.string.light_delay), getString(R.string.tv_light), getString(R.string.dimming), getString(R.string.two_color), getString(R.string.festoon), getString(R.string.tv_curtain), getString(R.string.color_level),getString(R.string.color_temp)});
        picker4.setMinValue(0);
        picker4.setMaxValue(7);
        picker4.setValue(0);
        picker4.setWrapSelectorWheel(false);
        picker4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point4 = newVal;
                // Index 0 is a delay (picker7), and index 7 is a colour temperature (picker8).
                // Every other category takes a 0-100 value (picker6).
                if (newVal == 0) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.VISIBLE);
                    picker8.setVisibility(View.GONE);
                } else if (newVal == 7) {
                    picker6.setVisibility(View.GONE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.VISIBLE);
                } else {
                    picker6.setVisibility(View.VISIBLE);
                    picker7.setVisibility(View.GONE);
                    picker8.setVisibility(View.GONE);
                }
            }
        });
        picker5.setDisplayedValues(new String[]{getString(R.string.changed_to)});

        // Picker6 has no displayed values, so it shows the raw numbers 0-100, and the selected
        // number is the value that gets written.
        picker6.setMinValue(0);
        picker6.setMaxValue(100);
        picker6.setValue(0);
        picker6.setWrapSelectorWheel(false);
        picker6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point6 = newVal;
            }
        });

        picker7.setDisplayedValues(aiValue7);

        picker7.setMinValue(0);
        // The range 0..8 must fit the 9 entries of aiValue7. NumberPicker rejects a
        // displayed-values array shorter than its range.
        picker7.setMaxValue(8);
        picker7.setValue(0);
        picker7.setWrapSelectorWheel(false);
        picker7.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point7 = newVal;
            }
        });

        // color temperature steps: 2000, 2100, ... 6400
        aiValue8 = new String[45];
        for (int i = 0; i < 45; i++) {
            // Each entry is (i + 20) followed by "00", for example i = 5 gives "2500". On confirm
            // the label text itself is written as the item's value.
            aiValue8[i] = (i + 20)+"00";
        }
        picker8.setDisplayedValues(aiValue8);

        picker8.setMinValue(0);
        // The range 0..44 must fit the 45 entries of aiValue8.
        picker8.setMaxValue(44);
        picker8.setValue(0);
        picker8.setWrapSelectorWheel(false);
        picker8.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                point8 = newVal;
            }
        });


        TextView tv_cancel = easyPopup.getContentView().findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;

            }
        });

        TextView tv_sure = easyPopup.getContentView().findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also runs the dismiss listener that hides the keyboard.
                easyPopup.dismiss();
                if (point2 == 0) {
                    if (point3 == 0) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10f));
                            }
                        }
                    } else {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The percentage is written only to items that already have a
                                // value, whose max is at most 100, and whose model is not
                                // "digitals".
                                if (checkedList.get(i).getValue() != null && checkedList.get(i).getMax() <= 100 && !checkedList.get(i).getModel().equals("digitals")) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    }

                } else {
                    if (point4 == 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            // Items are matched by a title that contains the localized category
                            // label, so the match follows the device language.
                            if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light))) {
                                checkedList.get(i).setDelay((int) (Float.parseFloat(aiValue7[point7]) * 10f));
                            }
                        }
                    } else if (point4 == 1) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_light)) && !checkedList.get(i).getModel().equals("digitals") && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 2) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.dimming)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 3) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 4) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.festoon)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 5) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.tv_curtain)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 6) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color)) && checkedList.get(i).getMax() >= 0 && checkedList.get(i).getMax() <= 100) {
                                    checkedList.get(i).setValue("" + point6);
                                }
                            }
                        }
                    } else if (point4 == 7) {
                        if (checkedList != null) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                // The colour-temperature label is applied only to items whose max
                                // lies between 2000 and 6500.
                                if (checkedList.get(i).getTitle().contains(getString(R.string.two_color))&& checkedList.get(i).getMax() >= 2000&& checkedList.get(i).getMax() <= 6500 ) {
                                    checkedList.get(i).setValue(aiValue8[point8]);
                                }
                            }
                        }
                    }

                }

                // The loops above change the beans in place, so the list must be redrawn to show
                // the new delays and values.
                elseListAdapter.notifyDataSetChanged();

                // Reset so that the next popup, whose pickers start at 0, does not reuse the stale
                // selection.
                point2 = 0;
                point3 = 0;
                point4 = 0;
                point6 = 0;
                point7 = 0;
                point8 = 0;
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clears the stored "modelId" and "endSubpage" whenever the screen leaves the foreground.
        // onDestroy clears them again.
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "endSubpage", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing, so its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        MySPUtils.setParam(this, "modelId", "");
        MySPUtils.setParam(this, "endSubpage", "");
    }

    @Override
    public void onBackPressed() {
        // When there are unsaved changes, the first back press shows the confirm dialog instead of
        // leaving. Clearing the flag lets a second back press finish the activity.
        if (isUpData) {
            isUpData = false;
            showBackDialog();
        } else {
            AppManager.finishActivity(this);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests are ignored until the touch helper has been assigned.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

}
