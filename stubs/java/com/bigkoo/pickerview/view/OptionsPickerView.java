// Stand-in for Android-PickerView's options picker (com.bigkoo.pickerview.view.OptionsPickerView):
// up to three independent wheels over the lists given to setNPicker; submit hands the three
// chosen indexes to OnOptionsSelectListener, each turn reports to OnOptionsSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected[0] = options.option1;
        selected[1] = options.option2;
        selected[2] = options.option3;
    }

    /** Non-linked wheels: each list gets its own wheel; a null list gets none. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelsRow.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (lists[i] == null) {
                continue;
            }
            final int column = i;
            final List<?> items = lists[i];
            WheelView wheel = addWheel("", mPickerOptions.cyclics[i]);
            wheel.setAdapter(new WheelAdapter<Object>() {
                @Override
                public int getItemsCount() {
                    return items.size();
                }

                @Override
                public Object getItem(int index) {
                    return items.get(index);
                }

                @Override
                public int indexOf(Object o) {
                    return items.indexOf(o);
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    if (mPickerOptions.optionsSelectChangeListener != null) {
                        mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                    }
                }
            });
            wheels[i] = wheel;
        }
        applySelection();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        applySelection();
    }

    private void applySelection() {
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                selected[i] = Math.max(wheels[i].getMinValue(), Math.min(wheels[i].getMaxValue(), selected[i]));
                wheels[i].setCurrentItem(selected[i]);
            }
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }
}
