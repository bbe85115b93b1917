package com.zaltevel.ybye.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.config.YBAppConstant;

/**
 * 选择宝宝性别（添加第一个宝宝的第一步）
 * A tap on a choice opens AddFirstBabyActivity; this screen stays below it, so its "上一步"
 * comes back here to pick again.
 */
public class SelectSexActivity extends BaseActivity {

    @BindView(R.id.boy_ll)
    LinearLayout boyLl;
    @BindView(R.id.girl_ll)
    LinearLayout girlLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sex);
        ButterKnife.bind(this);
        setTitle("宝宝性别");
        // Login and splash finish themselves, so there is nothing to go back to.
        disableTitleBack();
    }

    @OnClick({R.id.boy_ll, R.id.girl_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.boy_ll:
                startAddBaby(YBAppConstant.SEX_MALE);
                break;
            case R.id.girl_ll:
                startAddBaby(YBAppConstant.SEX_FEMALE);
                break;
        }
    }

    private void startAddBaby(int sex) {
        Bundle bundle = new Bundle();
        bundle.putInt(YBAppConstant.BundleParams.BUNDLE_BABY_SEX, sex);
        Intent intent = new Intent(this, AddFirstBabyActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
