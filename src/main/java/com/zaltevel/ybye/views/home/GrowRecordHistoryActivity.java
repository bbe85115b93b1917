/*
 * Shows one month of growth measurements as a seven-column calendar and lets the user pick a day,
 * edit its height, weight and head girth, and save them. The month held in currDate drives the
 * flow: onCreate and the date picker set it, then loadData fetches that month's records and
 * rebuilds the grid, reading currDate again to place the 1st. Tapping a date cell stores it in
 * currentGrowRecordBean, which both highlights the cell and tells doSave which day to submit. A
 * successful save writes the values back into that same bean, so the cell's marker appears without
 * a reload.
 */
package com.zaltevel.ybye.views.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.GrowRecordBean;
import com.zaltevel.ybye.core.tools.YBDensity;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.widget.GridSpacingItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.utils.TimeUtils;

public class GrowRecordHistoryActivity extends BaseActivity {


    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;
    @BindView(R.id.et_height)
    EditText etHeight;


    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_head_girth)
    EditText etHeadGirth;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Rebuilt on every successful load; its list holds the 7 weekday headers, then leading blanks,
     * the month's records and trailing blanks.
     */
    private BaseQuickAdapter<GrowRecordBean, BaseViewHolder> calendarAdapter;

    /**
     * The tapped date cell, or null when none is picked; cells are highlighted by reference
     * equality, so beans from a fresh load never match an old selection.
     */
    private GrowRecordBean currentGrowRecordBean;

    /**
     * Built on the first tap of tvDate and reused afterwards.
     */
    private TimePickerView datePv;

    /**
     * Year and month in the "yyyy年MM月" pattern, shown in tvDate and parsed back by loadData and
     * doSave, so it must be set before either of them runs.
     */
    private String currDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_record_history);
        setTitle("生长记录");
        // Binding has to come before tvDate is used below, or the bound fields are still null.
        ButterKnife.bind(this);
        setMoreText("保存", view -> {
            doSave();
        });

        currDate = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy年MM月");
        tvDate.setText(currDate);
        // The request takes the compact yyyyMM form of the month, while currDate keeps the display
        // form.
        String month = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMM");
        loadData(month);
    }

    private void loadData(String month) {

        // All grid building happens in the callback; on a null or empty list nothing is rebuilt,
        // so the grid keeps what it showed before.
        YBApiManager.getInstance(this).getGrowRecordByDate(month, new HttpCallback<List<GrowRecordBean>>() {
            @Override
            protected void onSuccess(List<GrowRecordBean> data) {
                if (data != null && data.size() > 0) {
                    // 类型：1 星期标题，2 日期，3 空白占位
                    List<GrowRecordBean> calendarList = new ArrayList<>();
                    calendarList.add(new GrowRecordBean(1, "日"));
                    calendarList.add(new GrowRecordBean(1, "一"));
                    calendarList.add(new GrowRecordBean(1, "二"));
                    calendarList.add(new GrowRecordBean(1, "三"));
                    calendarList.add(new GrowRecordBean(1, "四"));
                    calendarList.add(new GrowRecordBean(1, "五"));
                    calendarList.add(new GrowRecordBean(1, "六"));

                    // The weekday of the 1st comes from currDate, not from the month argument; if
                    // parsing fails the current time is used instead.
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
                    long date = System.currentTimeMillis();
                    try {
                        Date parseDate = sf.parse(currDate);
                        date = parseDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date);
                    int blankCount = 0;
                    int dayOfMonth = cal.getActualMinimum(Calendar.DAY_OF_MONTH); // 获取该月的最小日期（即第一天）
                    int month = cal.get(Calendar.MONTH); // 获取当前月份
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth); // 设置日历
                    // DAY_OF_WEEK counts Sunday as 1, matching the Sunday-first header row, so a
                    // month whose 1st is a Wednesday (4) gets 3 blank cells before day 1.
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 获取最小日期(即第一天)的星期
                    blankCount = dayOfWeek - 1; // 计算占位符个数
                    for (int i = 0; i < blankCount; i++) {
                        calendarList.add(new GrowRecordBean(3, ""));
                    }

                    // Records become date cells in the order the server returns them, so each day
                    // reaches its correct column only if the list starts at day 1 and runs day by
                    // day.
                    for (GrowRecordBean growRecordBean : data) {
                        growRecordBean.setType(2);
                        growRecordBean.setText(growRecordBean.getDay() + "");
                        calendarList.add(growRecordBean);

                    }
                    // Pads to 49 cells, the 7 headers plus six rows of 7; e.g. 7 headers, 3 blanks
                    // and 31 days make 41, so 8 blanks are added.
                    int itemCount = calendarList.size();
                    if (itemCount < 49) {
                        for (int i = itemCount; i < 49; i++) {
                            calendarList.add(new GrowRecordBean(3, ""));
                        }
                    }

                    // loadData runs again on each month change; this check keeps the spacing
                    // decoration from being added a second time and stacking.
                    if (rvCalendar.getItemDecorationCount() <= 0) {
                        rvCalendar.addItemDecoration(new GridSpacingItemDecoration(7, YBDensity.dipToPx(GrowRecordHistoryActivity.this, 1.5f), true));
                    }

                    rvCalendar.setLayoutManager(new GridLayoutManager(GrowRecordHistoryActivity.this, 7));
                    calendarAdapter = new BaseQuickAdapter<GrowRecordBean, BaseViewHolder>(R.layout.item_grow_record_calendar, calendarList) {

                        @Override
                        protected void convert(BaseViewHolder helper, GrowRecordBean item) {

                            TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                            // Reference comparison, so the highlight follows the exact bean object
                            // that was tapped.
                            if (currentGrowRecordBean == item) {
                                tvName.setBackgroundColor(ContextCompat.getColor(GrowRecordHistoryActivity.this, R.color.blue_btn_bg_color));
                            } else {
                                tvName.setBackgroundColor(Color.WHITE);
                            }
                            // The marker shows only on date cells whose flag is set, which doSave
                            // does after a successful save.
                            if (item.getType() == 2 && item.isFlag()) {
                                helper.setVisible(R.id.v_flag, true);
                            } else {
                                helper.setVisible(R.id.v_flag, false);
                            }
                            tvName.setText(item.getText());
                            tvName.setOnClickListener(v -> {
                                // Header and blank cells ignore taps; a date tap redraws the whole
                                // grid so the old highlight clears, then copies that day's values
                                // into the inputs.
                                if (item.getType() == 2) {
                                    currentGrowRecordBean = item;
                                    calendarAdapter.notifyDataSetChanged();
                                    changeValue(item);
                                }
                            });
                        }
                    };
                    rvCalendar.setAdapter(calendarAdapter);
                }
            }

            @Override
            protected void onFail(String code, String message) {
                // On failure only the server message is shown; the grid and selection are left as
                // they were.
                showToast(message);
            }
        });

    }

    private void doSave() {

        String height = etHeight.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        String head = etHeadGirth.getText().toString().trim();

        // Checks run in a fixed order, a picked day, then a day not in the future, then all three
        // fields filled; the first one that fails shows a toast and stops the save.
        if (TextUtils.isEmpty(currDate) || currentGrowRecordBean == null) {
            showToast("请先选择需要录入数据的日期");
            return;
        }

        // The date starts as the 1st of currDate's month at local midnight and is then moved to
        // the selected day number.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        long date = System.currentTimeMillis();
        try {
            Date monthDate = sf.parse(currDate);
            date = monthDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.DAY_OF_MONTH, currentGrowRecordBean.getDay());
        // The time part stays at midnight, so today's own date passes this check while tomorrow's
        // is refused.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            showToast("录入日期不能晚于当前日期");
            return;
        }
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight) || TextUtils.isEmpty(head)) {
            showToast("请先填写完整数据");
            return;
        }

        double heightValue = Double.parseDouble(height);
        double weightValue = Double.parseDouble(weight);
        double headValue = Double.parseDouble(head);
        // Height and head girth are sent ×10 and weight ×1000, e.g. 75.8 cm → 758 and 9.25 kg → 9250.
        // The date is sent as yyyy-MM-dd.
        YBApiManager.getInstance(this).addGrowData((int) Math.round(heightValue * 10), (int) Math.round(weightValue * 1000), (int) Math.round(headValue * 10), getDate(new Date(calendar.getTimeInMillis()), "yyyy-MM-dd"), new HttpCallback<Object>() {


            @Override
            public void onStart(Object object) {
                super.onStart(object);
                // Each showLoading here is matched by hideLoading in both onSuccess and onFail.
                showLoading();
            }

            @Override
            protected void onSuccess(Object data) {
                hideLoading();
                // The typed strings are stored with unit suffixes, the form changeValue strips
                // again, and setting the flag turns on the cell marker after the redraw.
                currentGrowRecordBean.setHeadSize(head + "cm");
                currentGrowRecordBean.setHeight(height + "cm");
                currentGrowRecordBean.setWeight(weight + "kg");
                currentGrowRecordBean.setFlag(true);
                calendarAdapter.notifyDataSetChanged();
                showToast("保存成功");
            }

            @Override
            protected void onFail(String code, String message) {
                hideLoading();
                showToast(message);
            }
        });

    }


    @OnClick(R.id.tv_date)
    public void initOrShowDatePicker() {
        // Built only once, so its initial value and the end of its range are both the time of that
        // first build.
        if (datePv == null) {
            //系统当前时间
            Calendar selectedDate = Calendar.getInstance();

            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -3);
            //时间选择器
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year and month of the picked date are kept. The day wheel has no
                    // effect on the grid, and the day chosen in the old month is dropped.
                    currDate = getDate(date, "yyyy年MM月");
                    currentGrowRecordBean = null;
                    tvDate.setText(currDate);
                    // currDate is set before loadData, which reads it to place the 1st of the
                    // month.
                    loadData(getDate(date, "yyyyMM"));
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择日期")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
        datePv.show();
    }

    /**
     * A new formatter per call, using the device's default locale and time zone.
     */
    private String getDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Reverses the suffixes doSave appends, putting only the number back into each input.
     */
    private void changeValue(GrowRecordBean item) {
        etHeight.setText(item.getHeight().replace("cm", ""));
        etWeight.setText(item.getWeight().replace("kg", ""));
        etHeadGirth.setText(item.getHeadSize().replace("cm", ""));
    }
}
