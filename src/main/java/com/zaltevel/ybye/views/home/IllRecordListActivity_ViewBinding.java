/*
 * Binds no fields for IllRecordListActivity; it only sets a debounced click listener on the add
 * icon that calls add, and unbind detaches that listener.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class IllRecordListActivity_ViewBinding implements Unbinder {
  private IllRecordListActivity target;

  private View ivAddView;

  public IllRecordListActivity_ViewBinding(IllRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IllRecordListActivity_ViewBinding(final IllRecordListActivity target, View source) {
    this.target = target;

    View view;
    // A missing iv_add makes this throw, with a message naming the add method.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'add'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
