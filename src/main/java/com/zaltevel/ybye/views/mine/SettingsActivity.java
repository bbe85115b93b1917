/*
 * Shows the app cache size and version name, and handles three rows: log out, clear cache and
 * account cancellation. Logging out clears the stored user, posts LogoutSuccessEvent, opens
 * LoginActivity and closes this screen. Cancellation is confirmed in a dialog before the presenter
 * is called, and the presenter's callback then runs the same logout steps.
 */
package com.zaltevel.ybye.views.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.core.tools.YBAndroid;
import com.zaltevel.ybye.event.LogoutSuccessEvent;
import com.zaltevel.ybye.presenter.CancelAccountPresenter;
import com.zaltevel.ybye.utils.DataCleanManager;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.CancelAccountView;
import com.zaltevel.ybye.views.LoginActivity;
import com.zaltevel.ybye.widget.CancellationDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements CancelAccountView {
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;
    private CancelAccountPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setTitle("设置");
        presenter = new CancelAccountPresenter();
        presenter.attachView(this);

        // The size text comes from DataCleanManager and is read here once and again after each
        // clear.
        cacheSizeTv.setText(DataCleanManager.getTotalCacheSize(getContext()));
        versionNameTv.setText(YBAndroid.getVersionName(getContext()));
    }

    @OnClick({R.id.logout_rl, R.id.clear_cache_rl, R.id.cancellation_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logout_rl:
                logout();
                break;
            case R.id.clear_cache_rl:
                DataCleanManager.clearAllCache(getContext());
                // Re-read after clearing so the label shows the new size.
                cacheSizeTv.setText(DataCleanManager.getTotalCacheSize(getContext()));
                break;
            case R.id.cancellation_rl:
                // The presenter is called only when the dialog invokes the callback passed to it;
                // the reply arrives in cancelAccountCallback.
                CancellationDialog dialog = new CancellationDialog(SettingsActivity.this, () -> presenter.cancelAccount());
                dialog.show();
                break;
        }
    }

    /**
     * The stored user is removed before LogoutSuccessEvent is posted; LoginActivity is then
     * started and this screen is finished, so it is not left behind the login screen.
     */
    private void logout() {
        YBSharedPUtil.clearUserBean(this);
        EventBus.getDefault().post(new LogoutSuccessEvent());
        Bundle bundle = new Bundle();
        // LoginActivity receives BUNDLE_IS_FROM_START set to true.
        bundle.putBoolean(YBAppConstant.BundleParams.BUNDLE_IS_FROM_START, true);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * After the presenter reports the cancellation, the user is logged out locally through the
     * same path as the logout row.
     */
    @Override
    public void cancelAccountCallback() {
        //退出登录
        logout();
    }
}
