/*
 * Binds RegisterActivity's phone, code and password boxes and its two buttons by id, and sends
 * taps on either button to onViewClicked with the tapped view, so the activity must tell the
 * buttons apart by id. A view that is missing or of the wrong type throws, with the quoted text
 * naming the field. unbind may run only once; it nulls the fields and removes both listeners.
 */
package com.zaltevel.ybye.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept here so unbind can still reach the buttons after it has nulled the activity's fields.
   */
  private View validateCodeBtnClick;
  private View submitBtnClick;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set
    // or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.validateCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'validateCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validate_code_btn, "field 'validateCodeBtn' and method 'onViewClicked'");
    // The cast only requires a TextView, so the layout may put any TextView subclass at this id, a
    // Button included.
    target.validateCodeBtn = Utils.castView(view, R.id.validate_code_btn, "field 'validateCodeBtn'", TextView.class);
    validateCodeBtnClick = view;
    // The debouncing listener ignores a quick repeat tap, so one double tap on the code button
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared right after this check, so a second unbind always fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.validateCodeEt = null;
    target.validateCodeBtn = null;
    target.passwordEt = null;
    target.submitBtn = null;

    validateCodeBtnClick.setOnClickListener(null);
    validateCodeBtnClick = null;
    submitBtnClick.setOnClickListener(null);
    submitBtnClick = null;
  }
}
