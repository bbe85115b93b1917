/*
 * Hosts IllRecordListFragment in the fl_content container and opens CreateIllRecordActivity when
 * the add icon is tapped.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;

public class IllRecordListActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill_record_list);
        ButterKnife.bind(this);
        setTitle("生病记录");
        // Runs on every onCreate, so each creation replaces whatever fragment fl_content held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new IllRecordListFragment()).commit();
    }


    @OnClick(R.id.iv_add)
    public void add() {
        Intent intent = new Intent(this, CreateIllRecordActivity.class);
        startActivity(intent);
    }

}
