/*
 * Screen for creating, viewing and editing one medical-visit record through a remote API. When
 * started with a record in its intent, it fetches the full record by id, fills the form and adds a
 * delete action; without one, the form starts empty. A date-time picker, built on first use, fills
 * medicalDate. save checks that value and six text fields, then calls the add or update API
 * depending on whether bean is set. A successful save or delete posts RefreshIllRecordListEvent
 * and closes the screen.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.MedicalRecordBean;
import com.zaltevel.ybye.event.DeleteDrugSuccessEvent;
import com.zaltevel.ybye.event.RefreshDrugSuccessEvent;
import com.zaltevel.ybye.event.RefreshIllRecordListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.SoftInputUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建就医记录
 */

public class CreateMedicalRecordActivity extends BaseActivity {
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_department)
    EditText etDepartment;
    @BindView(R.id.et_doctor)
    EditText etDoctor;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.tv_medical_time)
    TextView tvMedicalTime;

    /**
     * Built on the first picker click and reused afterwards, so its range and default date are
     * fixed at that first build.
     */
    private TimePickerView medicalDatePv;
    /**
     * Visit time text, either formatted by the picker or copied from the loaded record. save
     * requires it to be non-empty and sends it unchanged.
     */
    private String medicalDate;
    /**
     * Null means a new record. Non-null means save updates this record's id and the delete action
     * is available.
     */
    private MedicalRecordBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record_detail);
        setTitle("就医记录");
        EventBus.getDefault().register(this);
        // Binding runs after setContentView because it looks up views in the window's decor view.
        // It runs before loadDetail because that callback writes into the bound fields.
        ButterKnife.bind(this);

        // The key must match the one startEdit writes. A missing extra leaves bean null, so the
        // form stays blank for a new record.
        bean = (MedicalRecordBean) getIntent().getSerializableExtra("bean");
        if (bean != null)
            loadDetail(bean.getId());
    }

    /**
     * Fetches the server copy instead of using the passed bean, and replaces bean with it. A null
     * response leaves bean null, so no delete action is added and a later save takes the add path.
     */
    private void loadDetail(int id) {
        YBApiManager.getInstance(this).getMedicalRecordDetail(id, new HttpCallback<MedicalRecordBean>() {
            @Override
            public void onStart(Object cancelKey) {
                super.onStart(cancelKey);
                showLoading();
            }

            @Override
            protected void onSuccess(MedicalRecordBean response) {
                hideLoading();
                bean = response;
                if (bean != null) {
                    etReason.setText(bean.getReason());
                    etHospital.setText(bean.getHospitalName());
                    etAddress.setText(bean.getHospitalAddress());
                    etAddress.setText(bean.getHospitalAddress());
                    medicalDate = bean.getMedicalTime();
                    tvMedicalTime.setText(medicalDate);
                    etDepartment.setText(bean.getMedicalDepartment());
                    etDoctor.setText(bean.getDoctorName());
                    etResult.setText(bean.getResult());
                    // The delete action is added only after a record has loaded, so delete always
                    // reads the id from a non-null bean.
                    setMoreText("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delete();
                        }
                    });
                }
            }

            @Override
            protected void onFail(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
                // On a failed fetch the screen closes, so no edit form is shown for a record that
                // could not be loaded.
                finish();
            }
        });
    }

    /**
     * Asks for confirmation first; the cancel button has no listener and only dismisses the
     * dialog. Only a confirmed, successful delete refreshes the list and closes the screen. A
     * failure shows the server message and keeps the screen open.
     */
    private void delete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除此就医记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        YBApiManager.getInstance(CreateMedicalRecordActivity.this).deleteMedicalRecord(bean.getId(), new HttpCallback<Object>() {
                            @Override
                            public void onStart(Object cancelKey) {
                                super.onStart(cancelKey);
                                showLoading();
                            }

                            @Override
                            protected void onSuccess(Object response) {
                                hideLoading();
                                showToast("删除成功");
                                EventBus.getDefault().post(new RefreshIllRecordListEvent());
                                finish();
                            }

                            @Override
                            protected void onFail(String errorCode, String errorMessage) {
                                hideLoading();
                                showToast(errorMessage);
                            }
                        });
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDrug(RefreshDrugSuccessEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDrug(DeleteDrugSuccessEvent event) {

    }

    /**
     * Puts the record into the intent as a Serializable extra under the key that onCreate reads.
     * Starting this activity without that extra opens it in create mode.
     */
    public static void startEdit(Activity context, MedicalRecordBean bean) {
        Intent intent = new Intent(context, CreateMedicalRecordActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_medical_time)
    public void initOrShowDatePicker() {
        if (medicalDatePv == null) {
            Calendar selectedDate = Calendar.getInstance();

            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so month 1 is February. The range starts on 1
            // February 1900, which the later add moves back three years to 1897, and ends on 1
            // February 2050. Both ends keep the current time of day.
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);

            startDate.add(Calendar.YEAR, -3);

            medicalDatePv = new TimePickerBuilder(this, new OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // All six wheels are shown, so the stored text includes seconds and takes the
                    // 19-character yyyy-MM-dd HH:mm:ss form.
                    medicalDate = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvMedicalTime.setText(medicalDate);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, true})// 全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择就医时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 默认选中当前时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")//不显示年月日时分秒单位
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)
                    .build();
        }

        // The keyboard is hidden first because a soft keyboard left open from a text field could
        // cover the picker.
        SoftInputUtil.hideSoftInput(this);
        medicalDatePv.show();
    }

    /****
     * 保存
     */
    @OnClick(R.id.btn_save)
    public void save() {
        // The text fields are trimmed, so whitespace-only input counts as empty. medicalDate is
        // checked as stored.
        String reason = etReason.getText().toString().trim();
        String hospital = etHospital.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String department = etDepartment.getText().toString().trim();
        String doctor = etDoctor.getText().toString().trim();
        String result = etResult.getText().toString().trim();

        // Checking stops at the first empty value and shows that value's own toast. For example,
        // if every text field is filled but no time has been chosen, only the time prompt appears
        // and no request is sent.
        if (TextUtils.isEmpty(reason)) {
            showToast("请输入就医原因");
            return;
        }

        if (TextUtils.isEmpty(hospital)) {
            showToast("请输入就医医院");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入医院地址");
            return;
        }

        if (TextUtils.isEmpty(medicalDate)) {
            showToast("请选择就医时间");
            return;
        }

        if (TextUtils.isEmpty(department)) {
            showToast("请输入就医科室");
            return;
        }

        if (TextUtils.isEmpty(doctor)) {
            showToast("请输入主治医生");
            return;
        }

        if (TextUtils.isEmpty(result)) {
            showToast("请输入诊断结果及医嘱");
            return;
        }

        // One callback serves both add and update. Either success refreshes the record list
        // through EventBus and closes the screen. A failure keeps the typed input on screen so the
        // user can retry.
        HttpCallback<Object> httpCallback = new HttpCallback<Object>() {
            @Override
            public void onStart(Object cancelKey) {
                super.onStart(cancelKey);
                showLoading();
            }

            @Override
            protected void onSuccess(Object response) {
                hideLoading();
                showToast("保存成功");
                EventBus.getDefault().post(new RefreshIllRecordListEvent());
                finish();
            }

            @Override
            protected void onFail(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        };

        // The update request carries the existing id plus the edited values; the add request has
        // no id.
        if (bean == null) {
            MedicalRecordBean request = new MedicalRecordBean(reason, hospital, address, medicalDate, department, doctor, result);
            YBApiManager.getInstance(this).addMedicalRecord(request, httpCallback);
        } else {
            MedicalRecordBean request = new MedicalRecordBean(Integer.valueOf(bean.getId()), reason, hospital, address, medicalDate, department, doctor, result);
            YBApiManager.getInstance(this).updateMedicalRecord(request, httpCallback);
        }
    }

    private String getDate(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops holding a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
