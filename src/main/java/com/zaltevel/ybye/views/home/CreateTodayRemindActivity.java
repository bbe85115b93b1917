/*
 * Screen for creating a new daily reminder or editing an existing one. The user picks a type from
 * a two-level options picker and a time from a date-time wheel. Status, repeat flag and alert mode
 * come from popup menus, and the user types a remark. Each choice is held in a field and shown in
 * its text view. submit checks the fields in a fixed order, then sends an add request when no
 * reminder was passed in, or an update carrying its id otherwise. Reminder types are fetched at
 * creation into a shared list that the type picker reads. A successful save or delete posts a
 * refresh event and closes the screen.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.bean.TodayRemindTypeBean;
import com.zaltevel.ybye.event.RefreshTodayRemindEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.SoftInputUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened empty for a new reminder, or through startEdit with an existing one; the bean field
 * decides which mode is active.
 */
public class CreateTodayRemindActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvWordCount;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remind_mode)
    TextView tvRemindMode;
    @BindView(R.id.tv_is_loop)
    TextView tvIsLoop;


    /**
     * Request code checked in onActivityResult; that result carries a TodayRemindTypeBean under
     * the "type" extra.
     */
    private final int REQ_TYPE = 1001;

    /**
     * 提醒状态
     */
    private int selectedStatus = 0;

    /**
     * Built lazily on the first date tap and reused on later taps.
     */
    private TimePickerView datePv;
    /**
     * The chosen time as yyyy-MM-dd HH:mm:ss text, or the edited reminder's stored time; while it
     * is empty or null, submit refuses to save.
     */
    private String currDate;

    /**
     * 事项名称类型
     */
    private Integer typeId;

    /**
     * Built once from the types list on the first open; its labels are not rebuilt afterwards.
     */
    private OptionsPickerView remindTypeOpv;
    /**
     * Filled by loadRemindTypeData, which clears and refills it on each successful load; read by
     * chooseType and by the picker's selection callback.
     */
    private List<TodayRemindTypeBean> types = new ArrayList<>();
    /**
     * Holds 0 or 1. It stays null until chosen or loaded from the edited reminder, and submit
     * refuses null.
     */
    private Integer isLoop;

    /**
     * The reminder passed in by startEdit. Null means create mode; non-null selects the update
     * request and enables delete.
     */
    private TodayRemind bean;
    /**
     * 1 means ringtone, 2 custom voice and 3 vibrate, matching the labels set in onCreate and
     * chooseRemindMode; null until chosen.
     */
    private Integer ringToneType;
    /**
     * Path of the audio file picked for custom voice; sent with every save and left null if
     * nothing was picked.
     */
    private String customUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_today_remind);
        setTitle("添加育儿闹钟");

        ButterKnife.bind(this);
        // Stops a scrolling parent from intercepting touches while the finger is down on the
        // remark box, so the box can scroll its own text; the parent may intercept again on up or
        // cancel.
        etRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still receive and handle the event itself.
                return false;
            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 100; for example, 37 characters display as 37/100.
                tvWordCount.setText((editable.length() + "/100"));
            }
        });
        // Set only by startEdit. When present, each form field and its backing value is copied
        // from it, so saving unchanged data updates the same reminder.
        bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            tvName.setText(bean.getTypeName());
            typeId = bean.getTypeId();
            tvDate.setText(bean.getRemindTime());
            currDate = bean.getRemindTime();
            tvStatus.setText(bean.getStateInfo());
            selectedStatus = bean.getState();
            tvIsLoop.setText(bean.getIsLoop() == 1 ? "是" : "否");
            isLoop = bean.getIsLoop();
            etRemark.setText(bean.getContent());
            customUrl = bean.getCustomUrl();
            ringToneType = bean.getRingToneType();
            // Values outside 1 to 3 leave the mode label at its layout default.
            if (ringToneType == 1) {
                tvRemindMode.setText("铃声");
            } else if (ringToneType == 2) {
                tvRemindMode.setText("自定义语音");
            } else if (ringToneType == 3) {
                tvRemindMode.setText("震动");
            }
            // The delete action is added only in edit mode, so delete() always runs with a
            // non-null bean.
            setMoreIcon(R.drawable.ic_delete_today_remind, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete();
                }
            });
        }
        // Types load in both modes so the picker has data before the first tap.
        loadRemindTypeData();
    }

    @OnClick(R.id.tv_name)
    public void chooseType() {
        // If the list is still empty because a load is pending or failed, the tap only starts
        // another load, and the user must tap again once it finishes.
        if (types != null && types.size() > 0) {
            initRemindTypeOptionsView(types);
        } else {
            loadRemindTypeData();
        }
    }

    @OnClick(R.id.tv_remind_mode)
    public void chooseRemindMode() {
        PopupMenu popup = new PopupMenu(this, tvStatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setGravity(Gravity.RIGHT);
        }
        popup.getMenu().add(0, 0, 0, "铃声");
        popup.getMenu().add(0, 1, 0, "震动");
        popup.getMenu().add(0, 2, 0, "自定义语音");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu ids are positions, not stored codes: id 1 (vibrate) stores 3 and id 2
                // (custom voice) stores 2.
                switch (item.getItemId()) {
                    case 0:
                        ringToneType = 1;
                        tvRemindMode.setText("铃声");
                        break;
                    case 1:
                        ringToneType = 3;
                        tvRemindMode.setText("震动");
                        break;
                    case 2:
                        ringToneType = 2;
                        tvRemindMode.setText("自定义语音");
                        // The mode is set to 2 before the picker returns, so cancelling the picker
                        // keeps custom voice with the earlier customUrl.
                        Intent intent = new Intent(CreateTodayRemindActivity.this, AudioPickActivity.class);
                        intent.putExtra("IsNeedRecorder", true);
                        intent.putExtra("MaxNumber", 1);
                        // 768 is matched in onActivityResult to read the picked file.
                        startActivityForResult(intent, 768);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @OnClick(R.id.tv_status)
    public void chooseStatus() {
        PopupMenu popup = new PopupMenu(this, tvStatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setGravity(Gravity.RIGHT);
        }
        popup.getMenu().add(0, 0, 0, "未完成");
        popup.getMenu().add(0, 1, 0, "已完成");
        popup.getMenu().add(0, 2, 0, "待完成");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Here the menu ids equal the stored status codes 0, 1 and 2.
                switch (item.getItemId()) {
                    case 0:
                        selectedStatus = 0;
                        tvStatus.setText("未完成");
                        break;
                    case 1:
                        selectedStatus = 1;
                        tvStatus.setText("已完成");
                        break;
                    case 2:
                        selectedStatus = 2;
                        tvStatus.setText("待完成");
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @OnClick(R.id.tv_is_loop)
    public void chooseIsLoop() {
        PopupMenu popup = new PopupMenu(this, tvStatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setGravity(Gravity.RIGHT);
        }
        popup.getMenu().add(0, 0, 0, "否");
        popup.getMenu().add(0, 1, 0, "是");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids map directly onto isLoop values 0 and 1.
                switch (item.getItemId()) {
                    case 0:
                        isLoop = 0;
                        tvIsLoop.setText("否");
                        break;
                    case 1:
                        isLoop = 1;
                        tvIsLoop.setText("是");
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @OnClick(R.id.tv_date)
    public void initOrShowDatePicker() {
        if (datePv == null) {
            // Both the start bound and the initial selection are the current moment, so earlier
            // dates cannot be picked.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The type array below shows year, month, day, hour and minute columns but no
                    // seconds column.
                    currDate = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvDate.setText(currDate);
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择提醒时间")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        // Hides the keyboard so it does not cover the wheel picker shown next.
        SoftInputUtil.hideSoftInput(this);
        datePv.show();
    }

    @OnClick(R.id.btn_save)
    public void submit() {
        // Trimmed, so a remark made only of spaces counts as empty.
        String remark = etRemark.getText().toString().trim();
        // Checks run in this order and stop at the first missing value, so each tap shows at most
        // one toast.
        if (typeId == null) {
            showToast("请先选择事项名称");
            return;
        }
        if (TextUtils.isEmpty(currDate)) {
            showToast("请先选择提醒时间");
            return;
        }
        if (isLoop == null) {
            showToast("请选择是否重复提醒");
            return;
        }
        if (ringToneType == null) {
            showToast("请选择闹钟类型");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            showToast("请先输入备注");
            return;
        }
        // Shared by add and update. Loading shows at start; success posts RefreshTodayRemindEvent
        // for subscribers, then finishes the screen; failure shows the server message.
        HttpCallback callback = new HttpCallback<Object>() {
            @Override
            public void onStart(Object o) {
                super.onStart(o);
                showLoading();
            }

            @Override
            protected void onSuccess(Object o) {
                hideLoading();
                showToast("保存成功");
                EventBus.getDefault().post(new RefreshTodayRemindEvent());
                finish();
            }

            @Override
            protected void onFail(String errorCode, String message) {
                hideLoading();
                showToast(message);
            }
        };
        // The update carries the existing id and the add does not. selectedStatus is sent as 0
        // when never changed.
        if (bean == null) {
            YBApiManager.getInstance(this).addTodayRemind(new TodayRemind(currDate, typeId, remark, selectedStatus, isLoop, ringToneType, customUrl), callback);
        } else {
            YBApiManager.getInstance(this).updateTodayRemind(new TodayRemind(bean.getId(), currDate, typeId, remark, selectedStatus, isLoop, ringToneType, customUrl), callback);
        }
    }

    /**
     * Asks for confirmation, then deletes on the server; the bean is removed from the local DAO
     * session only after the server reports success.
     */
    private void delete() {
        new AlertDialog.Builder(CreateTodayRemindActivity.this)
                .setTitle("提示")
                .setMessage("确定删除此提醒？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YBApiManager.getInstance(CreateTodayRemindActivity.this).deleteTodayRemind(bean.getId(), new HttpCallback<Object>() {
                            @Override
                            public void onStart(Object o) {
                                super.onStart(o);
                                showLoading();
                            }

                            @Override
                            protected void onSuccess(Object o) {
                                hideLoading();
                                showToast("删除成功");
                                // Local removal comes after the server call, so a failed request
                                // leaves the local copy in place.
                                YBApplication.getApplication().getDaoSession().delete(bean);
                                EventBus.getDefault().post(new RefreshTodayRemindEvent());
                                finish();
                            }

                            @Override
                            protected void onFail(String errorCode, String message) {
                                hideLoading();
                                showToast(message);
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_TYPE) {
                TodayRemindTypeBean type = (TodayRemindTypeBean) data.getSerializableExtra("type");
                tvName.setText(type.getTypeName());
                // Here typeId becomes the type's own id, whereas the options picker stores a
                // child's id.
                typeId = type.getId();
            } else if (requestCode == 768) {
                ArrayList<AudioFile> list = data.getParcelableArrayListExtra("ResultPickAudio");
                // Only the first file is used, matching MaxNumber 1; an empty list keeps the
                // previous customUrl.
                if (list.size() > 0) {
                    customUrl = list.get(0).getPath();
                }
            }
        }
    }

    /**
     * Creates a new formatter on each call, using the default locale.
     */
    private String getDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Launch entry for edit mode; onCreate reads the "bean" extra set here.
     */
    public static void startEdit(Activity activity, TodayRemind todayRemind) {
        Intent intent = new Intent(activity, CreateTodayRemindActivity.class);
        intent.putExtra("bean", todayRemind);
        activity.startActivity(intent);
    }

    /**
     * Fetches asynchronously and replaces types only on success, so a failure keeps whatever list
     * was already there.
     */
    private void loadRemindTypeData() {
        YBApiManager.getInstance(getContext()).getTodayRemindTypes(new HttpCallback<List<TodayRemindTypeBean>>() {
            @Override
            public void onStart(Object o) {
                super.onStart(o);
                // The loading text is set before showLoading so the dialog displays it.
                progressTitleText = "正在加载事项...";
                showLoading();
            }

            @Override
            public void onCompleted(Object o) {
                super.onCompleted(o);
                hideLoading();
            }

            @Override
            protected void onSuccess(List<TodayRemindTypeBean> todayRemindTypeBeans) {
                types.clear();
                types.addAll(todayRemindTypeBeans);
            }

            @Override
            protected void onFail(String errorCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Builds parallel label lists: options1Items holds type names, and options2Items holds each
     * type's child names at the same index as in types.
     */
    private void initRemindTypeOptionsView(List<TodayRemindTypeBean> typeList) {
        if (remindTypeOpv == null) {
            final List<String> options1Items = new ArrayList<>();
            final List<List<String>> options2Items = new ArrayList<>();
            for (TodayRemindTypeBean type : typeList) {
                options1Items.add(type.getTypeName());
                List<String> childTitleList = new ArrayList<>();
                for (TodayRemindTypeBean.ChildsBean childsBean : type.getChilds()) {
                    childTitleList.add(childsBean.getTypeName());
                }
                options2Items.add(childTitleList);
            }
            // Turns wheel indexes into a label and id. For example, options1 2 and options2 0 show
            // the third type and its first child joined by a dash, and store that child's id.
            remindTypeOpv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // A type without children has no reminder to pick; nothing is selected.
                    if (options2Items.get(options1).isEmpty()) {
                        return;
                    }
                    tvName.setText(options1Items.get(options1) + "-" + options2Items.get(options1).get(options2));
                    // The id is read from the current types list, while the labels come from the
                    // lists captured at first build.
                    typeId = types.get(options1).getChilds().get(options2).getId();
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择事项名称")
                    .setOutSideCancelable(true)
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            // Two-level wheel: the second column shows the options2Items entry for the index
            // chosen in the first column.
            remindTypeOpv.setPicker(options1Items, options2Items);
        }
        // Shown on every call, reusing the cached picker.
        remindTypeOpv.show();
    }
}
