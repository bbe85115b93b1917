/*
 * Binds MedicalRecordListActivity's three view fields from a root view and sends clicks on the add
 * button to add(); unbind reverses this. Views are looked up with the required-view helpers, so a
 * layout missing one of these ids fails at bind time with a message naming the field.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class MedicalRecordListActivity_ViewBinding implements Unbinder {
  private MedicalRecordListActivity target;

  private View btnAddView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set; the
   * activity binds right after setContentView.
   */
  public MedicalRecordListActivity_ViewBinding(MedicalRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecordListActivity_ViewBinding(final MedicalRecordListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The button is not a field of the activity, so its view is kept here for unbind to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    btnAddView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap should not open the
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    MedicalRecordListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvContent = null;
    target.tvEmpty = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
