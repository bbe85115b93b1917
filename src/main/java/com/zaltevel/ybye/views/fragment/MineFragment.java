/*
 * Shows a summary of the user stored by YBSharedPUtil (name, VIP badge, baby count, avatar and
 * signature) and opens other screens from the menu rows. showUserInfo runs when the view is
 * created and again on each UpdateAppUserEvent, so posting that event after saving the user
 * refreshes this page. EventBus registration lasts from onCreateView until onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.UpdateAppUserEvent;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.common.UserAgreementActivity;
import com.zaltevel.ybye.views.mine.AboutUsActivity;
import com.zaltevel.ybye.views.mine.BabyManageActivity;
import com.zaltevel.ybye.views.mine.CollectionActivity;
import com.zaltevel.ybye.views.mine.MemberCenterActivity;
import com.zaltevel.ybye.views.mine.PersonalDataActivity;
import com.zaltevel.ybye.views.mine.SettingsActivity;
import com.zaltevel.ybye.widget.AppTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.app_title_bar)
    AppTitleBar appTitleBar;
    @BindView(R.id.user_avatar_iv)
    CircleImageView userAvatarIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    Unbinder unbinder;
    @BindView(R.id.baby_count_tv)
    TextView babyCountTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration happens here, after binding, so an event handled by showUserInfo finds the
        // views already assigned. The check avoids the error EventBus raises on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appTitleBar.setTitleName("我的");
        appTitleBar.setTitleBackgroundColor(getResources().getColor(R.color.common_red_color_FF7877));
        appTitleBar.disableBack();
        appTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        // The title bar's right-hand icon opens the settings screen.
        appTitleBar.setMoreIcon(R.drawable.my_ic_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        });

        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAppUser(UpdateAppUserEvent event) {
        // The MAIN thread mode delivers the event on the UI thread, so the views can be updated
        // directly.
        showUserInfo();
    }

    /**
     * 显示会员信息
     */
    private void showUserInfo() {
        // The stored user is read again on every call rather than kept in a field, so each refresh
        // shows the values saved most recently.
        UserBean userBean = YBSharedPUtil.getUserBean(getContext());

        // The phone number is shown when the user name is null or empty.
        String userName = TextUtils.isEmpty(userBean.getUserName()) ? userBean.getPhone() : userBean.getUserName();
        userNameTv.setText(userName);

        // Only a vip value of 1 shows the badge; any other value hides it.
        vipLl.setVisibility(userBean.getVip() == 1 ? View.VISIBLE : View.GONE);

        // The count is the size of the bean's babys list.
        babyCountTv.setText(String.valueOf(userBean.getBabys().size()));

        String headUrl = userBean.getHeadurl();
        // Without an avatar address Picasso is not called, and the view keeps its current image.
        // Otherwise the default avatar shows while the image loads and if loading fails.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(getContext())
                    .load(headUrl)
                    .placeholder(R.drawable.ic_user_default_avatar)
                    .error(R.drawable.ic_user_default_avatar)
                    .into(userAvatarIv);
        }

        String remark = userBean.getRemark();
        // A null or empty signature is replaced by a fixed prompt.
        remarkTv.setText(TextUtils.isEmpty(remark) ? "您暂未填写个性签名~" : remark);
    }

    @OnClick({R.id.personal_data_rl, R.id.my_point_rl, R.id.collection_rl, R.id.baby_manage_rl,
            R.id.about_us_rl, R.id.member_center_rl, R.id.privacy_policy_rl, R.id.user_agreement_rl})
    public void onViewClicked(View view) {
        // Each case opens one screen, except the points row, which only shows a toast.
        switch (view.getId()) {
            case R.id.personal_data_rl: //个人资料
                startActivity(new Intent(getContext(), PersonalDataActivity.class));
                break;
            case R.id.my_point_rl:  //我的积分
                showToast("功能研发中，敬请期待");
                break;
            case R.id.baby_manage_rl:   //宝宝管理
                startActivity(new Intent(getContext(), BabyManageActivity.class));
                break;
            case R.id.collection_rl:    //我的收藏
                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.member_center_rl: //会员中心
                startActivity(new Intent(getContext(), MemberCenterActivity.class));
                break;
            case R.id.about_us_rl:  //关于我们
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.privacy_policy_rl: //隐私政策
                // The privacy and agreement rows both open UserAgreementActivity and pass the page
                // title and the address to load under "title" and "url".
                Bundle privacyBundle = new Bundle();
                privacyBundle.putString("title", "隐私政策");
                privacyBundle.putString("url", "http://www.vendor.example/app/Index/privacy.html");
                Intent privacyIntent = new Intent(getContext(), UserAgreementActivity.class);
                privacyIntent.putExtras(privacyBundle);
                startActivity(privacyIntent);
                break;
            case R.id.user_agreement_rl:    //用户服务协议
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户服务协议");
                bundle.putString("url", "http://www.vendor.example/app/Index/agreement.html");
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
