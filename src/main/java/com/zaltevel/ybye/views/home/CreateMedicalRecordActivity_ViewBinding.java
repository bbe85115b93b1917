/*
 * Attaches a CreateMedicalRecordActivity to its views. The constructor stores seven required views
 * in the activity's fields and routes clicks on the visit-time row to initOrShowDatePicker and
 * clicks on the save button to save; unbind clears all of it. The single-argument constructor
 * resolves ids in the decor view, so it must run after the layout is set. A missing id or a wrong
 * view type fails at once.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class CreateMedicalRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null value to reject a second call.
   */
  private CreateMedicalRecordActivity target;

  /**
   * Kept only so unbind can detach the click listeners, because the activity has no fields for
   * these two views.
   */
  private View medicalTimeView;

  private View saveView;

  public CreateMedicalRecordActivity_ViewBinding(CreateMedicalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateMedicalRecordActivity_ViewBinding(final CreateMedicalRecordActivity target,
      View source) {
    this.target = target;

    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'etDepartment'", EditText.class);
    target.etDoctor = Utils.findRequiredViewAsType(source, R.id.et_doctor, "field 'etDoctor'", EditText.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.tvMedicalTime = Utils.findRequiredViewAsType(source, R.id.tv_medical_time, "field 'tvMedicalTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_medical_time, "method 'initOrShowDatePicker'");
    medicalTimeView = view;
    // Further clicks are suppressed until the main thread re-enables the listener, so a quick
    // double tap opens the picker or saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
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
    CreateMedicalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReason = null;
    target.etHospital = null;
    target.etAddress = null;
    target.etDepartment = null;
    target.etDoctor = null;
    target.etResult = null;
    target.tvMedicalTime = null;

    // Detaching the listeners ends the anonymous listeners' hold on the activity before the
    // references are dropped.
    medicalTimeView.setOnClickListener(null);
    medicalTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
