/*
 * Login screen that signs the user in with either an SMS verification code or a password, chosen
 * through a two-tab indicator whose selected index decides which input layout is visible. That
 * visibility is the only record of the chosen mode: validateForm and login read it to decide which
 * field to check and which hashed parameter to send. Requests go through a LoginPresenter, which
 * calls back into loginCallback, sendCodeCallback, showLoading and hideLoading and reads input
 * through getPhone, getPassword and getValidateCode. A saved user with a token, or a
 * RegisterSuccessEvent, fills in the fields and starts a password login. The server base URL can
 * be overridden from a dialog and is saved for later launches.
 */
package com.zaltevel.ybye.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.core.tools.YBAccountValidatorUtil;
import com.zaltevel.ybye.event.RegisterSuccessEvent;
import com.zaltevel.ybye.presenter.LoginPresenter;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.utils.RxCountDown;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.LoginView;
import com.zaltevel.ybye.views.common.UserAgreementActivity;
import com.zaltevel.ybye.widget.EditTextDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.validate_code_et)
    EditText validateCodeEt;
    @BindView(R.id.validate_code_btn)
    TextView validateCodeBtn;
    @BindView(R.id.password_hide_iv)
    ImageView passwordHideIv;
    @BindView(R.id.login_by_password_rl)
    RelativeLayout loginByPasswordRl;
    @BindView(R.id.login_by_validate_code_rl)
    RelativeLayout loginByValidateCodeRl;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;

    /**
     * Toggle state for the eye button: true means the next press reveals the password, false means
     * it masks it again; it flips on every press.
     */
    private Boolean showPassword = true;
    /**
     * Tab titles loaded from a string array in onCreate; switchLoginType treats index 0 as code
     * login and any other index as password login.
     */
    private List<String> mTitleDataList;
    /**
     * Drives the indicator's selected tab; handlePageSelected(1, true) jumps to the password tab
     * when fields are filled in automatically.
     */
    private final FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private LoginPresenter presenter;
    /**
     * True only when the intent extras carry the from-start flag; then auto-login is skipped, and
     * a successful login opens the next screen before finishing.
     */
    private boolean isFromStart;
    /**
     * Kept so onDestroy can stop the resend countdown and its button updates.
     */
    private Subscription countdownSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        String serverUrl = YBSharedPUtil.getServer(this);
        if (!TextUtils.isEmpty(serverUrl)) {
            YBServerConfig.BASE_URL = "http://" + serverUrl + "/";
        }

        isFromStart = false;
        mTitleDataList = Arrays.asList(getResources().getStringArray(R.array.login_type_title));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.common_grey_text_color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_red_color_EF4055));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator first, then swaps the visible input layout so the
                        // two stay in step.
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchLoginType(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the selected title, inset by the X offset.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setXOffset(120.0F);
                indicator.setColors(getResources().getColor(R.color.common_red_color_EF4055));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);

        presenter = new LoginPresenter();
        presenter.attachView(this);

        // Stored phone and password are copied into the fields whenever extras exist, even if no
        // token is stored.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromStart = extras.getBoolean(YBAppConstant.BundleParams.BUNDLE_IS_FROM_START);
            UserBean userBean = YBSharedPUtil.getUserBean(getContext());
            if (userBean != null) {
                phoneEt.setText(userBean.getPhone());
                passwordEt.setText(userBean.getPassword());
            }
        }

        // A stored token leads to filling in the fields, switching to the password tab and logging
        // in automatically, unless the screen came from the start flow, where the user must press
        // login.
        UserBean userBean = YBSharedPUtil.getUserBean(this);
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            phoneEt.setText(userBean.getPhone());
            passwordEt.setText(userBean.getPassword());
            // Selecting the tab here does not run the title click listener, so the layouts are
            // toggled by hand on the next lines.
            mFragmentContainerHelper.handlePageSelected(1, true);
            loginByValidateCodeRl.setVisibility(View.GONE);
            loginByPasswordRl.setVisibility(View.VISIBLE);

            if (!isFromStart) {
                login();
            }
        }

    }

    /**
     * Exactly one layout is visible after this call: the code layout for index 0, the password
     * layout for every other index.
     */
    private void switchLoginType(int index) {
        loginByValidateCodeRl.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        loginByPasswordRl.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its subscriber no longer updates validateCodeBtn after the
        // activity is destroyed.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it writes to views; like the stored-token path in onCreate,
     * it fills in the new credentials, shows the password tab and logs in, still subject to the
     * agreement check in login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerSuccess(RegisterSuccessEvent event) {
        phoneEt.setText(event.phone);
        passwordEt.setText(event.password);

        mFragmentContainerHelper.handlePageSelected(1, true);

        loginByValidateCodeRl.setVisibility(View.GONE);
        loginByPasswordRl.setVisibility(View.VISIBLE);

        login();
    }

    @OnClick({R.id.register_tv, R.id.forget_password_tv, R.id.login_btn, R.id.password_hide_btn
            , R.id.validate_code_btn, R.id.tv_update_server, R.id.tv_privacy_policy
            , R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // Each case matches one id from the annotation; the binding class delivers these clicks
        // through debouncing listeners.
        switch (view.getId()) {
            // An empty or malformed phone only shows a toast and sends no request.
            case R.id.validate_code_btn:
                if (validatePhone()) {
                    sendCode();
                }
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.password_hide_btn:
                // Both branches move the cursor to the end of the text after changing the
                // transformation, then flip the toggle.
                if (showPassword) {
                    passwordHideIv.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_see));
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    passwordHideIv.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_nosee));
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEt.setSelection(passwordEt.getText().toString().length());
                    showPassword = !showPassword;
                }
                break;
            case R.id.tv_update_server:
                // Confirming applies the entered host:port to the base URL at once and saves it;
                // an empty entry shows a toast and changes nothing.
                EditTextDialog editTextDialog = new EditTextDialog.Builder(this)
                        .setTitle("设置服务器地址\n如：192.168.1.1:8080")
                        .setHint("请输入ip和端口号")
                        .setCancelButton("取消", null)
                        .setConfirmButton("确定", new EditTextDialog.OnClickListener() {
                            @Override
                            public void onClick(EditTextDialog dialog) {
                                String editText = dialog.getEditedText();
                                if (TextUtils.isEmpty(editText)) {
                                    showToast("请先输入地址");
                                    return;
                                }
                                YBServerConfig.BASE_URL = "http://" + editText + "/";
                                YBSharedPUtil.saveServer(LoginActivity.this, editText);
                            }
                        })
                        .show();
                // The dialog is already shown, then filled with the saved address so the current
                // value can be edited.
                String serverUrl = YBSharedPUtil.getServer(this);
                if (!TextUtils.isEmpty(serverUrl)) {
                    editTextDialog.setEditText(serverUrl);
                }
                break;
            case R.id.tv_privacy_policy:
                //需要传递的值
                Bundle bundle = new Bundle();
                bundle.putString("title" , "隐私政策");   //标题
                bundle.putString("url" , "http://www.vendor.example/app/Index/privacy.html");   //链接url
                Intent intent = new Intent(this, UserAgreementActivity.class);   //参数分别是从哪个activity传到哪个activity
                //传递值
                intent.putExtras(bundle);
                //执行跳转
                startActivity(intent);
                break;
            case R.id.tv_user_agreement:
                //需要传递的值
                Bundle agreementBundle = new Bundle();
                agreementBundle.putString("title" , "用户服务协议");
                agreementBundle.putString("url" , "http://www.vendor.example/app/Index/agreement.html");
                Intent agreementIntent = new Intent(this, UserAgreementActivity.class);   //参数分别是从哪个activity传到哪个activity
                //传递值
                agreementIntent.putExtras(agreementBundle);
                //执行跳转
                startActivity(agreementIntent);
                break;
        }
    }

    /**
     * Builds the code request: phone, current time in milliseconds, type 3, and a sign that is the
     * uppercase MD5 hex of phone + type + time + a fixed suffix. E.g. phone 13800000000 at time
     * 1000 signs 1380000000031000 followed by the suffix.
     */
    private void sendCode() {
        // showLoading reads progressTitleText, so it is set before the presenter call.
        progressTitleText = getString(R.string.str_common_send_code_loading);
        String phone = getPhone();
        long time = System.currentTimeMillis();
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("time", time);
        params.put("type", 3);
        // The sign uses this same value as the "type" entry above.
        int type = 3;
        params.put("sign", MD5Util.encryption(phone + type + time + "YOUR_SIGN_SALT").toUpperCase());
        presenter.sendCode(params);
    }

    /**
     * Returns false after a toast for an empty or non-mobile phone; only the code button uses it.
     */
    private boolean validatePhone() {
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

    /**
     * Checks in order and stops at the first failure with a short toast: empty phone, phone
     * format, then the code or the password, depending on which layout is visible; the hidden
     * field is never checked.
     */
    private boolean validateForm() {
        String phone = getPhone();
        String password = getPassword();
        String validateCode = getValidateCode();
        if (TextUtils.isEmpty(phone)) {
            showToastShort(getString(R.string.str_common_phone_is_null));
            return false;
        } else if (!YBAccountValidatorUtil.isMobile(phone)) {
            showToastShort(getString(R.string.str_common_phone_format_error));
            return false;
        } else if (loginByValidateCodeRl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(validateCode)) {
            showToastShort(getString(R.string.str_common_verification_code_null));
            return false;
        } else if (loginByPasswordRl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(password)) {
            showToastShort(getString(R.string.str_common_password_is_null));
            return false;
        }
        return true;
    }

    /**
     * Along with a valid form, the agreement box must be ticked; automatic logins from onCreate
     * and registerSuccess pass through the same checks.
     */
    private void login() {
        if (validateForm()) {
            if (!cbUserAgreement.isChecked()) {
                showToastShort("请勾选：登录表示同意使用示例APP《用户服务协议》及《隐私政策》");
                return;
            }
            long time = System.currentTimeMillis();
            final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("phone", getPhone());
            if (loginByPasswordRl.getVisibility() == View.VISIBLE) {
                String type = "PASS_WORD";
                // Only hashes of the password are put in the request: MD5 of the password in
                // uppercase hex, followed by time, type and the fixed suffix, hashed again and
                // uppercased. E.g. password abc at time 1000 hashes upper(MD5(abc)) +
                // "1000PASS_WORD" + suffix.
                params.put("passWord", MD5Util.encryption(MD5Util.encryption(getPassword()).toUpperCase() + time + type + "YOUR_SIGN_SALT").toUpperCase());
            } else {
                String type = "SEND_MSG";
                // The code is hashed once together with time, "SEND_MSG" and the suffix.
                params.put("code", MD5Util.encryption(getValidateCode() + time + type + "YOUR_SIGN_SALT").toUpperCase());
            }
            params.put("time", time);
            // Uses the same visibility check as the branch above, so this type always matches the
            // one inside the hash.
            params.put("type", loginByPasswordRl.getVisibility() == View.VISIBLE ? "PASS_WORD" : "SEND_MSG");
            progressTitleText = getString(R.string.str_common_login_loading);
            presenter.login(params);
        }
    }

    @Override
    public void loginCallback(UserBean userBean) {
        // Saves the returned user for onCreate to read on later launches. The screen always
        // finishes; only from the start flow does it first open MainActivity for a non-empty babys
        // list, or SelectSexActivity otherwise.
        YBSharedPUtil.saveUserBean(getContext(), userBean);
        if (isFromStart) {
            if (userBean.getBabys() != null && userBean.getBabys().size() > 0) {
                startActivity(new Intent(getContext(), MainActivity.class));
            } else {
                startActivity(new Intent(getContext(), SelectSexActivity.class));
            }
        }
        finish();
    }

    @Override
    public void sendCodeCallback(boolean isSuccess) {
        // On success the button is disabled and relabelled on each countdown tick, then re-enabled
        // on completion or error; on failure nothing changes and the button stays enabled.
        if (isSuccess) {
            validateCodeBtn.setEnabled(false);
            countdownSubscription = RxCountDown.countdown(YBAppConstant.TIMER_TIME).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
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
                    validateCodeBtn.setText(integer + "s后重试");
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; its title comes from progressTitleText, which
        // sendCode or login sets.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText(progressTitleText);
        sweetAlertDialog.show();
    }

    @Override
    public void hideLoading() {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }

    @Override
    public String getPhone() {
        // All three getters trim whitespace, so input made only of spaces counts as empty in the
        // validators.
        return phoneEt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString().trim();
    }

    @Override
    public String getValidateCode() {
        return validateCodeEt.getText().toString().trim();
    }
}
