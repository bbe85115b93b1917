/*
 * Shows the about page, filling one text view with the app's version name read through YBAndroid.
 */
package com.zaltevel.ybye.views.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.core.tools.YBAndroid;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding fills versionNameTv, so it has to run before the version text is set below.
        ButterKnife.bind(this);
        setTitle("关于我们");

        versionNameTv.setText(YBAndroid.getVersionName(getContext()));
    }
}
