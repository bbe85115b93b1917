/*
 * Shows a titled web page. onCreate reads the "title" and "url" extras from the launching intent,
 * passes the title to setTitle and loads the URL into the bound WebView.
 */
package com.zaltevel.ybye.views.common;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.widget.AppTitleBar;

public class UserAgreementActivity extends BaseActivity {


    @BindView(R.id.app_title_bar)
    AppTitleBar appTitleBar;
    @BindView(R.id.x5WebView)
    WebView x5WebView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // Binding has to happen before x5WebView is used below, since bind is what assigns that
        // field.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        setTitle(title);
        x5WebView.loadUrl(url);
    }

}
