/*
 * Binds an invite code to the user. The entered code is sent through InviteCodePresenter. On
 * success the code is written into the cached UserBean, announced with a BindInviteCodeEvent on
 * EventBus, and the page closes.
 */
package com.zaltevel.ybye.views.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.BindInviteCodeEvent;
import com.zaltevel.ybye.presenter.InviteCodePresenter;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.InviteCodeView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定邀请码页面
 */

public class InviteCodeActivity extends BaseActivity implements InviteCodeView {
    @BindView(R.id.invite_code_et)
    EditText inviteCodeEt;

    /**
     * Attached in onCreate, and its reply arrives in bindInvitationCodeCallback.
     */
    private InviteCodePresenter presenter;
    // The code sent with the last bind request.
    private String bindingCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        ButterKnife.bind(this);

        setTitle("绑定邀请码");

        presenter = new InviteCodePresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.bind_invite_code_btn)
    public void onViewClicked() {
        bindInviteCode();
    }

    private void bindInviteCode() {
        // Surrounding spaces are trimmed, so a blank or spaces-only entry is rejected with a toast
        // and nothing is sent.
        String code = inviteCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入需要绑定的邀请码");
        } else {
            LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
            paramsMap.put("code", code);
            bindingCode = code;
            presenter.bindInviteCode(paramsMap);
        }
    }

    @Override
    public void bindInvitationCodeCallback(boolean success) {
        // A failed bind shows nothing here and keeps the page open for another try.
        if (success) {
            showToast("绑定成功");
            // The code that was sent, not what the field holds now.
            String inviteCode = bindingCode;

            //将邀请码缓存到本地
            UserBean userBean = YBSharedPUtil.getUserBean(this);
            // The cached user is read, given the code and saved back through YBSharedPUtil.
            userBean.setInvitationCode(inviteCode);
            YBSharedPUtil.saveUserBean(this, userBean);

            BindInviteCodeEvent bindInviteCodeEvent = new BindInviteCodeEvent();
            bindInviteCodeEvent.inviteCode = inviteCode;
            EventBus.getDefault().post(bindInviteCodeEvent);

            // The event is posted before finish, so subscribers get the code while this page is
            // closing.
            finish();
        }
    }
}
