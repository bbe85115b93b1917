/*
 * Shows the signed-in user's name and VIP state, and opens PayMemberActivity either to buy for
 * oneself or, through the title bar's extra action, to charge another account. On create it draws
 * the user cached in shared preferences. When a RefreshUserEvent arrives on the main thread, it
 * asks the presenter to reload the user, and refreshUserCallback saves the reply back to
 * preferences before redrawing. Event bus registration in onCreate is paired with removal in
 * onDestroy, so events stop reaching the screen once it is destroyed.
 */
package com.zaltevel.ybye.views.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.RefreshUserEvent;
import com.zaltevel.ybye.presenter.MemberCenterPresenter;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.MemberCenterView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseActivity implements MemberCenterView {
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    //会员
    @BindView(R.id.member_time_tv)
    TextView memberTimeTv;
    @BindView(R.id.member_effective_time_tv)
    TextView memberEffectiveTimeTv;

    private MemberCenterPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        ButterKnife.bind(this);
        // The guard keeps the same subscriber from being registered twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle("会员中心");
        // Passing true makes PayMemberActivity show the field for the other member's phone number.
        setMoreText("会员代充", v -> {
            Intent newIntent = new Intent(this, PayMemberActivity.class);
            newIntent.putExtra("isSubstituteCharge", true);
            startActivity(newIntent);
        });
        // The presenter must be attached before any RefreshUserEvent arrives, because refreshUser
        // calls it directly.
        presenter = new MemberCenterPresenter();
        presenter.attachView(this);
        // The first display comes from the cached user, with no network request.
        UserBean user = YBSharedPUtil.getUserBean(getContext());
        showUserInfo(user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.free_member_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.free_member_tv) {
            Intent newIntent = new Intent(this, PayMemberActivity.class);
            newIntent.putExtra("isSubstituteCharge", false);
            startActivity(newIntent);
        }
    }

    @Override
    public void refreshUserCallback(UserBean response) {
        // Saving first keeps the cache in step with the screen, so the next onCreate shows the
        // refreshed state.
        YBSharedPUtil.saveUserBean(getContext(), response);
        showUserInfo(response);
    }

    /**
     * PayMemberActivity posts this event two seconds after a successful Alipay result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(RefreshUserEvent event) {

        // An empty map means the refresh request carries no extra parameters.
        presenter.refreshUser(new LinkedHashMap<>());

    }

    private void showUserInfo(UserBean user) {
        // Falls back to the phone number when the user name is null or empty.
        userNameTv.setText(TextUtils.isEmpty(user.getUserName()) ? user.getPhone() : user.getUserName());
        //1 VIP
        if (user.getVip() == 1) {
            //vip
            memberTimeTv.setText("VIP会员已开通");
            memberEffectiveTimeTv.setVisibility(View.VISIBLE);
            // The start and end times are filled into the formatted string resource in that order.
            memberEffectiveTimeTv.setText(getString(R.string.member_effective_time, user.getVipStartTime(), user.getVipEndTime()));
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
            memberEffectiveTimeTv.setVisibility(View.GONE);
            memberTimeTv.setText("VIP会员未开通");
        }
    }
}
