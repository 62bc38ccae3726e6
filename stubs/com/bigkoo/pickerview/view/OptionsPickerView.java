// Stand-in for Android-PickerView: a small working replacement written for this project; only what the app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/** One wheel over the options list. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker wheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.builder = builder;
        wheel = addWheel();
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (OptionsPickerView.this.builder.changeListener != null) {
                    // Only one wheel here, so the second and third indices are always 0; the
                    // library can link up to three levels of options.
                    OptionsPickerView.this.builder.changeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });
    }

    public void setPicker(List<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setValue(0);
        wheel.setDisplayedValues(names.length == 0 ? null : names);
    }

    @Override
    public void returnData() {
        builder.selectListener.onOptionsSelect(wheel.getValue(), 0, 0, getRoot());
    }
}
