/*
 * Binds MonthBabyActivity's one summary TextView from a root view, failing if the layout lacks it,
 * and unbind clears the field again.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class MonthBabyActivity_ViewBinding implements Unbinder {
  private MonthBabyActivity target;

  /**
   * Uses the decor view as the root, so this must run after setContentView.
   */
  public MonthBabyActivity_ViewBinding(MonthBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthBabyActivity_ViewBinding(MonthBabyActivity target, View source) {
    this.target = target;

    target.tvMonthSummary = Utils.findRequiredViewAsType(source, R.id.tv_month_summary, "field 'tvMonthSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthBabyActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthSummary = null;
  }
}
