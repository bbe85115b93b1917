/*
 * Looks up CreateVaccineActivity's annotated views in a root view, assigns them to its fields, and
 * attaches click handlers for date, status and save. Each required lookup fails if the id is
 * absent from the layout. The clicks go through DebouncingOnClickListener, which ignores rapid
 * repeat taps. unbind clears the fields and listeners and may be called only once.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class CreateVaccineActivity_ViewBinding implements Unbinder {
  private CreateVaccineActivity target;

  private View tvDateView;

  private View tvStatusView;

  private View btnSaveView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public CreateVaccineActivity_ViewBinding(CreateVaccineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateVaccineActivity_ViewBinding(final CreateVaccineActivity target, View source) {
    this.target = target;

    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvPhotos'", RecyclerView.class);
    View view;
    // One lookup serves both the tvDate field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'initOrShowDatePicker'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'chooseStatus'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStatus();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    target.llIntro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    // The save button gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'submit'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CreateVaccineActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.etName = null;
    target.etRemark = null;
    target.etSummary = null;
    target.llIntro = null;

    // Detaching the listeners stops these views from holding the activity after unbinding.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
