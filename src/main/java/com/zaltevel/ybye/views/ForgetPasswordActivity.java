/*
 * Lets a user reset a password with a phone number, a verification code and a new password. Clicks
 * route through onViewClicked. The code button validates the phone and asks the presenter to send
 * a signed code request. The submit button validates every field and sends the new password as
 * JSON. The presenter answers through sendCodeCallback, which starts a resend countdown, and
 * through registerCallback, which on success posts the credentials over EventBus and closes the
 * screen.
 */
package com.zaltevel.ybye.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.core.tools.YBAccountValidatorUtil;
import com.zaltevel.ybye.event.RegisterSuccessEvent;
import com.zaltevel.ybye.presenter.RegisterPresenter;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.utils.RxCountDown;
import com.zaltevel.ybye.view.RegisterView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * 密码找回
 */

public class ForgetPasswordActivity extends BaseActivity implements RegisterView {

  @BindView(R.id.phone_et)
  EditText phoneEt;
  @BindView(R.id.validate_code_et)
  EditText validateCodeEt;
  @BindView(R.id.validate_code_btn)
  TextView validateCodeBtn;
  @BindView(R.id.password_et)
  EditText passwordEt;
  @BindView(R.id.submit_btn)
  Button submitBtn;

  /**
   * Makes both requests. It is attached in onCreate, after view binding, and calls back into the
   * RegisterView methods below.
   */
  private RegisterPresenter presenter;
  // The resend countdown, ended with the screen.
  private Subscription countDownSubscription;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password);
    // Must follow setContentView, because the bound fields are looked up in the inflated layout.
    ButterKnife.bind(this);
    setTitle("重置密码");
    setBackIcon(R.drawable.login_ic_return);
    setBackText("");
    setBackTextColor(getResources().getColor(R.color.common_grey_text_color_333333));
    presenter = new RegisterPresenter();
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if no code was ever sent successfully, since the countdown only starts in
    // sendCodeCallback.
    if (countDownSubscription != null) {
      countDownSubscription.unsubscribe();
    }
  }


  /**
   * Both buttons share this handler. The view id picks the action, and each action runs only if
   * its own validation passes.
   */
  @OnClick({R.id.validate_code_btn, R.id.submit_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.validate_code_btn:
        if (validatePhone()) {
          sendCode();
        }
        break;
      case R.id.submit_btn:
        if (validateForm()) {
          forgotPassword();
        }
        break;
    }
  }


  //发送验证码
  private void sendCode() {
    String phone = getPhone();
    // This one timestamp goes both into the params and into the signed string, so both must use
    // the same value.
    long time = System.currentTimeMillis();
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("phone", phone);
    params.put("time", time);
    // Type 2 is sent here as a number and also appears as the literal "2" in the signed string.
    // Changing one requires changing the other.
    params.put("type", 2);
    // Concatenates phone, type, time and a fixed suffix in that order. For example, phone
    // 13800000000 at time 1000 gives "1380000000021000" plus the suffix, which is then hashed and
    // uppercased.
    String key = phone + "2" + time + "SIGN_SALT_PLACEHOLDER";
    String sign = MD5Util.encryption(key).toUpperCase();
    params.put("sign", sign);
    presenter.sendCode(params);
  }

  //忘记密码
  private void forgotPassword() {
    String phone = getPhone();
    String validateCode = getValidateCode();
    String password = getPassword();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("phone", phone);
    // Only the uppercased hash of the password is sent. The code is sent as typed.
    jsonObject.addProperty("newPassWord", MD5Util.encryption(password).toUpperCase());
    jsonObject.addProperty("phoneCode", validateCode);
    presenter.forgotPassword(jsonObject.toString());
  }

  //验证表单
  private boolean validateForm() {
    String phone = getPhone();
    String validateCode = getValidateCode();
    String password = getPassword();

    // Checks run in order and stop at the first failure with one toast. An empty phone reports
    // only that, even when the code and password are empty too.
    if (TextUtils.isEmpty(phone)) {
      showToastShort(getString(R.string.str_common_phone_is_null));
      return false;
    } else if (!YBAccountValidatorUtil.isMobile(phone)) {
      showToastShort(getString(R.string.str_common_phone_format_error));
      return false;
    } else if (TextUtils.isEmpty(validateCode)) {
      showToastShort(getString(R.string.str_common_verification_code_null));
      return false;
    } else if (TextUtils.isEmpty(password)) {
      showToastShort(getString(R.string.str_common_password_is_null));
      return false;
    }
    return true;
  }

  //验证手机号
  private boolean validatePhone() {
    // Checks only the phone, because that is all a code request needs. Its messages go through
    // showToast rather than showToastShort.
    String phone = getPhone();

    if (TextUtils.isEmpty(phone)) {
      showToast(getString(R.string.str_common_phone_is_null));
      return false;
    } else if (!YBAccountValidatorUtil.isMobile(phone)) {
      showToast(getString(R.string.str_common_phone_format_error));
      return false;
    }

    return true;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void registerCallback(boolean success) {
    // The event carries the phone and the typed password, trimmed and not hashed. Both are read
    // from the fields before finish closes the screen.
    if (success) {
      RegisterSuccessEvent event = new RegisterSuccessEvent();
      event.phone = getPhone();
      event.password = getPassword();
      EventBus.getDefault().post(event);
      finish();
    }
  }

  @Override
  public String getPhone() {
    // Trimming makes input of only spaces read as empty, so it fails the emptiness checks.
    return phoneEt.getText().toString().trim();
  }

  @Override
  public String getValidateCode() {
    return validateCodeEt.getText().toString().trim();
  }

  @Override
  public String getPassword() {
    return passwordEt.getText().toString().trim();
  }

  @Override
  public void sendCodeCallback(boolean success) {
    if (success) {
      // The button stays disabled until the countdown completes or errors, which blocks another
      // code request in the meantime.
      validateCodeBtn.setEnabled(false);
      countDownSubscription = RxCountDown.countdown(YBAppConstant.TIMER_TIME).subscribe(new Subscriber<Integer>() {
        @Override
        public void onCompleted() {
          // Completion and error both re-enable the button and restore its original label.
          validateCodeBtn.setEnabled(true);
          validateCodeBtn.setText("获取验证码");
        }

        @Override
        public void onError(Throwable e) {
          validateCodeBtn.setEnabled(true);
          validateCodeBtn.setText("获取验证码");
        }

        @Override
        public void onNext(Integer integer) {
          // Each emitted value is shown with the retry suffix, so 60 becomes "60s后重试".
          validateCodeBtn.setText(integer + "s后重试");
        }
      });
    }
  }


}
