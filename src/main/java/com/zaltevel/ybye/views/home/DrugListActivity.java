/*
 * Shows DrugListFragment inside fl_content, reusing the ill-record list layout under its own
 * title. The add button opens CreateDrugActivity.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;

public class DrugListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill_record_list);
        ButterKnife.bind(this);
        setTitle("用药记录");
        // Using replace means a recreated activity swaps in a fresh fragment rather than stacking
        // a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new DrugListFragment()).commit();
    }

    @OnClick(R.id.btn_add)
    public void add() {
        startActivity(new Intent(this, CreateDrugActivity.class));
    }
}
