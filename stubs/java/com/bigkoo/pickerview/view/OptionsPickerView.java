// Stand-in for Android-PickerView's OptionsPickerView: up to three linked NumberPickers (the second
// list depends on the first choice, the third on the first two); submit passes the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private int mSelected1;
    private int mSelected2;
    private int mSelected3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected1 = newVal;
                if (mOptions.isRestoreItem) {
                    mSelected2 = 0;
                    mSelected3 = 0;
                }
                refreshWheels();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected2 = newVal;
                if (mOptions.isRestoreItem) {
                    mSelected3 = 0;
                }
                refreshWheels();
            }
        });
        mWheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelected3 = newVal;
            }
        });
    }

    /**
     * Each column here is a platform android.widget.NumberPicker rather than the library's own
     * WheelView, so the wheels look and scroll as NumberPickers do.
     */
    private NumberPicker addWheel() {
        NumberPicker wheel = newWheel();
        wheel.setVisibility(View.GONE);
        mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mSelected1 = mOptions.option1;
        mSelected2 = mOptions.option2;
        mSelected3 = mOptions.option3;
        refreshWheels();
    }

    private void refreshWheels() {
        mSelected1 = fill(mWheel1, mOptions1, mSelected1, mOptions.cyclic1);
        List<T> second = mOptions2 != null && mSelected1 < mOptions2.size() ? mOptions2.get(mSelected1) : null;
        mSelected2 = fill(mWheel2, second, mSelected2, mOptions.cyclic2);
        List<T> third = null;
        if (mOptions3 != null && mSelected1 < mOptions3.size()) {
            List<List<T>> thirds = mOptions3.get(mSelected1);
            if (thirds != null && mSelected2 < thirds.size()) {
                third = thirds.get(mSelected2);
            }
        }
        mSelected3 = fill(mWheel3, third, mSelected3, mOptions.cyclic3);
    }

    /** Shows items on the wheel and returns the selection kept inside it (0 for no items). */
    private int fill(NumberPicker wheel, List<T> items, int selected, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return 0;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Item text is always String.valueOf(item) in this stub, while the library first asks
            // items that implement its IPickerViewData interface for getPickerViewText(), so such
            // items show their toString() here instead.
            texts[i] = String.valueOf(items.get(i));
        }
        int index = Math.max(0, Math.min(selected, texts.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setVisibility(View.VISIBLE);
        return index;
    }

    @Override
    protected void onSubmit(View submitButton) {
        // Read the wheels again: a value set on a wheel in code fires no change listener.
        if (mWheel1.getVisibility() == View.VISIBLE) {
            mSelected1 = mWheel1.getValue();
        }
        if (mWheel2.getVisibility() == View.VISIBLE) {
            mSelected2 = mWheel2.getValue();
        }
        if (mWheel3.getVisibility() == View.VISIBLE) {
            mSelected3 = mWheel3.getValue();
        }
        refreshWheels();
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mSelected1, mSelected2, mSelected3, submitButton);
        }
    }
}
