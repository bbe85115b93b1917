/*
 * Binds LoginActivity's view fields to its layout and routes clicks on eight views to
 * onViewClicked, each through a debouncing listener. The constructor looks up every view by id and
 * fails if a required one is missing or has the wrong type. unbind reverses this by nulling the
 * activity's fields and detaching every listener. The binding keeps its own references to the
 * clickable views, because only one of them is also an activity field.
 */
package com.zaltevel.ybye.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity and each clickable view until unbind, after which the instance cannot be
 * bound again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist only so unbind can detach the listeners.
   */
  private View viewRegisterTv;

  private View viewValidateCodeBtn;

  private View viewForgetPasswordTv;

  private View viewLoginBtn;

  private View viewPasswordHideBtn;

  private View viewTvPrivacyPolicy;

  private View viewTvUpdateServer;

  private View viewTvUserAgreement;

  /**
   * Uses the window's decor view as the root, so setContentView must run before binding, as it
   * does in onCreate.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.validateCodeEt = Utils.findRequiredViewAsType(source, R.id.validate_code_et, "field 'validateCodeEt'", EditText.class);
    // validateCodeBtn is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.validate_code_btn, "field 'validateCodeBtn' and method 'onViewClicked'");
    target.validateCodeBtn = Utils.castView(view, R.id.validate_code_btn, "field 'validateCodeBtn'", TextView.class);
    viewValidateCodeBtn = view;
    // Ignores rapid repeat clicks, so a quick double tap on a button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordHideIv = Utils.findRequiredViewAsType(source, R.id.password_hide_iv, "field 'passwordHideIv'", ImageView.class);
    target.loginByPasswordRl = Utils.findRequiredViewAsType(source, R.id.login_by_password_rl, "field 'loginByPasswordRl'", RelativeLayout.class);
    target.loginByValidateCodeRl = Utils.findRequiredViewAsType(source, R.id.login_by_validate_code_rl, "field 'loginByValidateCodeRl'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.cbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbUserAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    viewRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "method 'onViewClicked'");
    viewForgetPasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_hide_btn, "method 'onViewClicked'");
    viewPasswordHideBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_server, "method 'onViewClicked'");
    viewTvUpdateServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these views in the activity would hit null, so unbind must come after
    // their last use.
    target.phoneEt = null;
    target.passwordEt = null;
    target.validateCodeEt = null;
    target.validateCodeBtn = null;
    target.passwordHideIv = null;
    target.loginByPasswordRl = null;
    target.loginByValidateCodeRl = null;
    target.magicIndicator = null;
    target.cbUserAgreement = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewValidateCodeBtn.setOnClickListener(null);
    viewValidateCodeBtn = null;
    viewRegisterTv.setOnClickListener(null);
    viewRegisterTv = null;
    viewForgetPasswordTv.setOnClickListener(null);
    viewForgetPasswordTv = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewPasswordHideBtn.setOnClickListener(null);
    viewPasswordHideBtn = null;
    viewTvUpdateServer.setOnClickListener(null);
    viewTvUpdateServer = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
  }
}
