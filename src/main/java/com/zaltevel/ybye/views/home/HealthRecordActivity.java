/*
 * Shows the health record hub: rows for illness, medicine and medical records, each with an icon
 * and a record count, and opens the matching list screen when a row is tapped. Counts are fetched
 * in onResume rather than onCreate, so they refresh each time the user comes back from a list
 * screen.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.HealthRecordCategoryBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;

import java.util.List;

public class HealthRecordActivity extends BaseActivity {


    @BindView(R.id.tv_drug_count)
    TextView tvDrugCount;
    @BindView(R.id.iv_ill_record)
    ImageView ivIllRecord;
    @BindView(R.id.tv_ill_record_count)
    TextView tvIllRecordCount;
    @BindView(R.id.iv_use_medicine_record)
    ImageView ivUseMedicineRecord;
    @BindView(R.id.iv_medical_record)
    ImageView ivMedicalRecord;
    @BindView(R.id.tv_medical_record_count)
    TextView tvMedicalRecordCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record);
        setTitle("健康档案");
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume sends a new request, including the first one right after onCreate.
        loadData();
    }

    private void loadData() {

        YBApiManager.getInstance(this).getHealthRecordCategory(new HttpCallback<List<HealthRecordCategoryBean>>() {
            @Override
            protected void onSuccess(List<HealthRecordCategoryBean> data) {
                if (data != null && !data.isEmpty()) {
                    for (HealthRecordCategoryBean healthRecordCategoryBean : data) {
                        // Categories are matched by a substring of their type name, tested in this
                        // order, so a name containing more than one keyword fills only the first
                        // matching row, and a category matching none is ignored.
                        if (healthRecordCategoryBean.getTypeName().contains("生病")) {
                            ImageUtil.loadImage(healthRecordCategoryBean.getIcon(), ivIllRecord, R.drawable.health_ic_sick);
                            tvIllRecordCount.setText("共" + healthRecordCategoryBean.getCount() + "条记录");
                        } else if (healthRecordCategoryBean.getTypeName().contains("用药")) {
                            ImageUtil.loadImage(healthRecordCategoryBean.getIcon(), ivUseMedicineRecord, R.drawable.health_ic_medicine);
                            tvDrugCount.setText("共" + healthRecordCategoryBean.getCount() + "条记录");
                        } else if (healthRecordCategoryBean.getTypeName().contains("就医记录")) {
                            ImageUtil.loadImage(healthRecordCategoryBean.getIcon(), ivMedicalRecord, R.drawable.health_ic_sick);
                            tvMedicalRecordCount.setText("共" + healthRecordCategoryBean.getCount() + "条记录");
                        }
                    }
                }
            }

            @Override
            protected void onFail(String code, String message) {

            }
        });

    }

    /**
     * Bound to the whole illness row; the clicked view passed in is not used.
     */
    @OnClick(R.id.ll_ill_record)
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, IllRecordListActivity.class);
        startActivity(intent);
    }


    /**
     * Each row opens its list screen with no extras attached.
     */
    @OnClick(R.id.ll_medicine_record)
    public void goMedicineRecord() {
        Intent intent = new Intent(this, DrugListActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.ll_medical_record)
    public void goMedicalRecord() {
        Intent intent = new Intent(this, MedicalRecordListActivity.class);
        startActivity(intent);
    }


}
