/*
 * Looks up HealthRecordActivity's six icon and count views by id and installs click listeners on
 * the three row containers. The rows have no fields in the activity; they are kept here only so
 * unbind can detach their listeners. Every listener is a DebouncingOnClickListener, so quick
 * repeated taps on a row are filtered rather than each starting a screen.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class HealthRecordActivity_ViewBinding implements Unbinder {
  private HealthRecordActivity target;

  private View llIllRecordView;

  private View llMedicineRecordView;

  private View llMedicalRecordView;

  public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
    // This form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordActivity_ViewBinding(final HealthRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.ivIllRecord = Utils.findRequiredViewAsType(source, R.id.iv_ill_record, "field 'ivIllRecord'", ImageView.class);
    target.ivUseMedicineRecord = Utils.findRequiredViewAsType(source, R.id.iv_use_medicine_record, "field 'ivUseMedicineRecord'", ImageView.class);
    target.ivMedicalRecord = Utils.findRequiredViewAsType(source, R.id.iv_medical_record, "field 'ivMedicalRecord'", ImageView.class);
    target.tvIllRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_ill_record_count, "field 'tvIllRecordCount'", TextView.class);
    target.tvDrugCount = Utils.findRequiredViewAsType(source, R.id.tv_drug_count, "field 'tvDrugCount'", TextView.class);
    target.tvMedicalRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_medical_record_count, "field 'tvMedicalRecordCount'", TextView.class);
    // The description names the handler, so an error for a missing row points at the method it
    // would have called.
    view = Utils.findRequiredView(source, R.id.ll_ill_record, "method 'onClick'");
    llIllRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this row's handler receives the clicked view; the other two handlers take no
        // arguments.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_medicine_record, "method 'goMedicineRecord'");
    llMedicineRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMedicineRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_medical_record, "method 'goMedicalRecord'");
    llMedicalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMedicalRecord();
      }
    });
  }

  @Override
  public void unbind() {
    HealthRecordActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIllRecord = null;
    target.ivUseMedicineRecord = null;
    target.ivMedicalRecord = null;
    target.tvIllRecordCount = null;
    target.tvDrugCount = null;
    target.tvMedicalRecordCount = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // activity.
    llIllRecordView.setOnClickListener(null);
    llIllRecordView = null;
    llMedicineRecordView.setOnClickListener(null);
    llMedicineRecordView = null;
    llMedicalRecordView.setOnClickListener(null);
    llMedicalRecordView = null;
  }
}
