/*
 * Shows a month summary that the caller passes under the "summary" extra: start writes the extra
 * and onCreate reads it back.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;

/**
 * 本月宝宝：the full month summary that the home page shows cut short.
 */
public class MonthBabyActivity extends BaseActivity {

    @BindView(R.id.tv_month_summary)
    TextView tvMonthSummary;

    /**
     * The "summary" key must match the one read in onCreate.
     */
    public static void start(Activity activity, String summary) {
        Intent itn = new Intent(activity, MonthBabyActivity.class);
        itn.putExtra("summary", summary);
        activity.startActivity(itn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_baby);
        ButterKnife.bind(this);
        setTitle("本月宝宝");
        String summary = getIntent().getStringExtra("summary");
        // A null or empty summary shows a placeholder. Otherwise the text is trimmed and indented
        // by eight spaces, so " text " becomes "        text". A summary of only spaces is not
        // empty, so it shows just the indent.
        tvMonthSummary.setText(TextUtils.isEmpty(summary) ? "暂无内容" : "        " + summary.trim());
    }
}
