/*
 * Connects GrowRecordHistoryActivity's fields to views found by id and routes taps on the date
 * label to initOrShowDatePicker; unbind reverses both steps.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class GrowRecordHistoryActivity_ViewBinding implements Unbinder {
  private GrowRecordHistoryActivity target;

  private View tvDateView;

  public GrowRecordHistoryActivity_ViewBinding(GrowRecordHistoryActivity target) {
    // This form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GrowRecordHistoryActivity_ViewBinding(final GrowRecordHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etHeadGirth = Utils.findRequiredViewAsType(source, R.id.et_head_girth, "field 'etHeadGirth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'initOrShowDatePicker'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Kept so unbind can detach the listener after the activity's field is cleared.
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
      }
    });
  }

  @Override
  public void unbind() {
    GrowRecordHistoryActivity target = this.target;
    // Clearing target on the first call makes any second call throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCalendar = null;
    target.etHeight = null;
    target.etWeight = null;
    target.etHeadGirth = null;
    target.tvDate = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
  }
}
