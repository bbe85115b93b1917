// Stand-in for Android-PickerView's TimePickerView: one NumberPicker per shown column (year, month,
// day, hour, minute, second) kept inside the start..end range; submit passes the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Calendar mCurrent;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = copyOrDefault(options.startDate, 1900, 0, 1, 0, 0, 0);
        mEnd = copyOrDefault(options.endDate, 2100, 11, 31, 23, 59, 59);
        if (mStart.after(mEnd)) {
            Calendar swap = (Calendar) mStart.clone();
            mStart.setTimeInMillis(mEnd.getTimeInMillis());
            mEnd.setTimeInMillis(swap.getTimeInMillis());
        }
        mCurrent = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        mCurrent.set(Calendar.MILLISECOND, 0);
        clampToRange();

        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int column = i;
            final String label = options.labels != null && i < options.labels.length && options.labels[i] != null
                    ? options.labels[i] : "";
            // Each shown column is a platform NumberPicker, not the library's WheelView, and a
            // column whose type flag is off is never created here, so its mWheels slot stays null,
            // whereas the library builds all six wheels and only hides the unused ones.
            NumberPicker wheel = newWheel();
            if (options.isCenterLabel) {
                wheel.setFormatter(new Formatter(column, ""));
            } else {
                wheel.setFormatter(new Formatter(column, label));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setColumn(column, newVal);
                    clampToRange();
                    refreshWheels();
                }
            });
            mWheels[i] = wheel;
            mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            // With isCenterLabel the label becomes a separate TextView beside the wheel and stays
            // in place while the wheel scrolls, whereas the library draws the label inside the
            // wheel next to the selected item only.
            if (options.isCenterLabel && !label.isEmpty()) {
                TextView labelView = new TextView(mContext);
                labelView.setText(label);
                labelView.setGravity(Gravity.CENTER);
                mWheelRow.addView(labelView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        if (mWheels[5] == null) {
            // Without a seconds column the chosen time is on the whole minute.
            mCurrent.set(Calendar.SECOND, 0);
        }
        refreshWheels();
    }

    private static Calendar copyOrDefault(Calendar source, int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        if (source != null) {
            c.setTimeInMillis(source.getTimeInMillis());
        } else {
            c.set(y, m, d, h, min, s);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Column value as shown: month is 1-based. */
    private int shown(Calendar c, int column) {
        int value = c.get(FIELDS[column]);
        return column == 1 ? value + 1 : value;
    }

    private void setColumn(int column, int shownValue) {
        int value = column == 1 ? shownValue - 1 : shownValue;
        if (column <= 1) {
            // Keep the day inside the new month, e.g. 31 January -> February gives the 28th/29th.
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(FIELDS[column], value);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCurrent.set(FIELDS[column], value);
        }
    }

    private void clampToRange() {
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** True when every column above this one equals the bound's. */
    private boolean sameAbove(Calendar bound, int column) {
        for (int i = 0; i < column; i++) {
            if (mCurrent.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refreshWheels() {
        for (int column = 0; column < 6; column++) {
            NumberPicker wheel = mWheels[column];
            if (wheel == null) {
                continue;
            }
            int min;
            int max;
            switch (column) {
                case 0:
                    min = mStart.get(Calendar.YEAR);
                    max = mEnd.get(Calendar.YEAR);
                    break;
                case 1:
                    min = 1;
                    max = 12;
                    break;
                case 2:
                    min = 1;
                    max = mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            if (column > 0 && sameAbove(mStart, column)) {
                min = shown(mStart, column);
            }
            if (column > 0 && sameAbove(mEnd, column)) {
                max = shown(mEnd, column);
            }
            // Order the two calls so min never passes max on the way.
            if (min > wheel.getMaxValue()) {
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
            } else {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
            }
            wheel.setValue(shown(mCurrent, column));
            wheel.setWrapSelectorWheel(mOptions.cyclic);
        }
    }

    @Override
    protected void onSubmit(View submitButton) {
        // Read the wheels again: a value set on a wheel in code fires no change listener.
        for (int column = 0; column < 6; column++) {
            if (mWheels[column] != null) {
                setColumn(column, mWheels[column].getValue());
            }
        }
        clampToRange();
        refreshWheels();
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), submitButton);
        }
    }

    private static class Formatter implements NumberPicker.Formatter {
        private final int mColumn;
        private final String mLabel;

        Formatter(int column, String label) {
            mColumn = column;
            mLabel = label;
        }

        @Override
        public String format(int value) {
            String text = mColumn == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
            return text + mLabel;
        }
    }
}
