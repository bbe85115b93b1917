/*
 * Connects the views of a CreateDrugActivity layout to the activity's fields and click methods,
 * and later undoes that. The constructor finds each required view by id under a root view, casts
 * it to the field's type, and gives four views a click listener that calls a method on the
 * activity. It keeps those four views so that unbind can remove their listeners. unbind works once
 * per binding; a second call throws.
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

public class CreateDrugActivity_ViewBinding implements Unbinder {
  private CreateDrugActivity target;

  /**
   * Start-time view, kept only so unbind can detach its listener; the other view fields serve the
   * same role.
   */
  private View view7f0903cf;

  private View view7f0903ac;

  private View view7f090398;

  private View view7f09009c;

  public CreateDrugActivity_ViewBinding(CreateDrugActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CreateDrugActivity_ViewBinding(final CreateDrugActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the message names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvPhotos'", RecyclerView.class);
    // Found once and then cast, so the same view is both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'initOrShowDatePicker'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f0903cf = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initOrShowDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'initOrShowEndTimePicker'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initOrShowEndTimePicker();
      }
    });
    target.etMetering = Utils.findRequiredViewAsType(source, R.id.et_metering, "field 'etMetering'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_adverse, "field 'tvAdverse' and method 'showChooseAdverse'");
    target.tvAdverse = Utils.castView(view, R.id.tv_adverse, "field 'tvAdverse'", TextView.class);
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChooseAdverse();
      }
    });
    // The save button gets a listener but no field, so this reference is its only handle.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CreateDrugActivity target = this.target;
    // Only the first call passes; the target is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDesc = null;
    target.rvPhotos = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etMetering = null;
    target.tvAdverse = null;

    // Each listener captures the activity, so removing it stops the view from holding the
    // activity.
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}
