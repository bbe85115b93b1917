/*
 * Finds SelectSexActivity's two choice rows by id, stores them in its fields and sends a tap on
 * either one to onViewClicked with the tapped row, where the row's id picks the sex. unbind may
 * run only once; it nulls both fields and removes both listeners.
 */
package com.zaltevel.ybye.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  private View boyLlClick;
  private View girlLlClick;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    // Searches the whole window, so it must run after setContentView, which is the order the
    // activity's onCreate uses before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.boy_ll, "field 'boyLl' and method 'onViewClicked'");
    target.boyLl = Utils.castView(view, R.id.boy_ll, "field 'boyLl'", LinearLayout.class);
    boyLlClick = view;
    // Debouncing drops a quick second tap, so a double tap does not start AddFirstBabyActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_ll, "field 'girlLl' and method 'onViewClicked'");
    target.girlLl = Utils.castView(view, R.id.girl_ll, "field 'girlLl'", LinearLayout.class);
    girlLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // Clearing target right after this check makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyLl = null;
    target.girlLl = null;

    boyLlClick.setOnClickListener(null);
    boyLlClick = null;
    girlLlClick.setOnClickListener(null);
    girlLlClick = null;
  }
}
