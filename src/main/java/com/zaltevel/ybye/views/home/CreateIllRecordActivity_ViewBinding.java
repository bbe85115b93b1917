/*
 * Connects a CreateIllRecordActivity to its layout: the constructor looks up six views by id and
 * stores them in the activity's fields, then wires four clickable views to activity methods, and
 * unbind undoes both. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set. Each lookup is required and fails during
 * construction if the id is missing or the view has the wrong type. A second call to unbind
 * throws, because the first call clears the target reference.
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

public class CreateIllRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the flag that rejects a repeated
   * unbind.
   */
  private CreateIllRecordActivity target;

  /**
   * The click views are kept here because the activity has no fields for them, and unbind needs
   * them to detach their listeners.
   */
  private View useMedicineView;

  private View illTimeView;

  private View goodTimeView;

  private View saveView;

  public CreateIllRecordActivity_ViewBinding(CreateIllRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateIllRecordActivity_ViewBinding(final CreateIllRecordActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etSymptom = Utils.findRequiredViewAsType(source, R.id.et_symptom, "field 'etSymptom'", EditText.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvPhotos'", RecyclerView.class);
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrugs'", RecyclerView.class);
    target.tvIllTime = Utils.findRequiredViewAsType(source, R.id.tv_ill_time, "field 'tvIllTime'", TextView.class);
    target.tvGoodTime = Utils.findRequiredViewAsType(source, R.id.tv_good_time, "field 'tvGoodTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_use_medicine, "method 'onClick'");
    useMedicineView = view;
    // The debouncing listener suppresses further clicks until it is re-enabled on the main thread,
    // so a quick double tap runs the handler once. Only this handler passes the clicked view on to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ill_time, "method 'initOrShowDatePicker'");
    illTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_time, "method 'initOrShowGoodDatePicker'");
    goodTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowGoodDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CreateIllRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etSymptom = null;
    target.rvPhotos = null;
    target.rvDrugs = null;
    target.tvIllTime = null;
    target.tvGoodTime = null;

    // Removing the listeners drops the views' hold on the activity through the anonymous listener
    // objects.
    useMedicineView.setOnClickListener(null);
    useMedicineView = null;
    illTimeView.setOnClickListener(null);
    illTimeView = null;
    goodTimeView.setOnClickListener(null);
    goodTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
