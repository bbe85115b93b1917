/*
 * Shows the reminders for one day, plus a month grid that marks the days that have reminders. The
 * user can step through days, pick a month, open a day from the grid and confirm unfinished
 * reminders. Two server calls feed the screen: loadReminds fills the day list for a yyyy-MM-dd
 * string, and loadData rebuilds the grid for a yyyyMM month. State shared between them ties things
 * together: currCal is the day on show, moved by the arrows and by grid taps, and currDate is the
 * month on show as yyyy.MM, set by the month picker and read back both when the grid is built and
 * when a grid day is tapped. A refresh event from the bus resets both to today and reloads.
 */
package com.zaltevel.ybye.views.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.RemindCalendarBean;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.event.RefreshTodayRemindEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.views.home.CreateTodayRemindActivity;
import com.zaltevel.ybye.widget.RemindDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodayRemindFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are null after that, which is why the async callbacks check getView() before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;
    @BindView(R.id.rv_reminds)
    RecyclerView rvReminds;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_calendar)
    RelativeLayout rlCalendar;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    private BaseQuickAdapter<TodayRemind, BaseViewHolder> remindsAdapter;
    private BabysBean babysBean;
    /**
     * Month on show in yyyy.MM form; loadData parses it to find the first weekday and grid taps
     * append a day to it, so it must keep exactly this pattern.
     */
    private String currDate;
    /**
     * Built on the first tap of tvDate and reused for every later tap.
     */
    private TimePickerView datePv;
    /**
     * Day whose reminders are listed; the arrows shift it by one day and a grid tap replaces it,
     * but neither changes currDate, so the grid can show a different month from this day.
     */
    private Calendar currCal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_remind, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration lasts until onDestroy, while the view can be rebuilt several times in
        // between, so a second onCreateView must not register again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Needs the arguments set by getFragment; a fragment created without them gets null from
        // getArguments and fails here.
        babysBean = getArguments().getParcelable("bean");
        currCal = Calendar.getInstance();
        currDate = TimeUtils.timeFormat(currCal.getTimeInMillis(), "yyyy.MM");
        remindTimeTv.setText(CalendarUtil.formatStringWithDate(currCal.getTime(), "yyyy-MM-dd"));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvReminds.setNestedScrollingEnabled(false);
        rvReminds.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows stay bound to the TodayRemind objects held in the adapter's list, so changing an
        // item's state and notifying the adapter is enough to redraw its row.
        rvReminds.setAdapter(remindsAdapter = new BaseQuickAdapter<TodayRemind, BaseViewHolder>(R.layout.item_today_remind) {
            @Override
            protected void convert(BaseViewHolder helper, final TodayRemind item) {
                helper.setText(R.id.tv_status, item.getStateInfo());
                helper.setText(R.id.tv_title, item.getTypeName());
                helper.setText(R.id.tv_time, CalendarUtil.formatDateTimeWithString(item.getRemindTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_summary, item.getContent());
                // State 1 (done) gives the status label its selected look; the text is then
                // overridden for states 2, 0 and 1, while any other state keeps the text from
                // getStateInfo.
                helper.getView(R.id.tv_status).setSelected(item.getState() == 1);
                TextView tv = helper.getView(R.id.tv_status);
                if (item.getState() == 2) {
                    tv.setText("待完成");
                } else if (item.getState() == 0) {
                    tv.setText("未完成");
                } else if (item.getState() == 1) {
                    tv.setText("已完成");
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateTodayRemindActivity.startEdit(getActivity(), item);
                    }
                });
                // Only state 0 (unfinished) reacts to a tap on the status label; a tap elsewhere
                // on the row opens the edit screen instead.
                helper.itemView.findViewById(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getState() == 0) {
                            showRemindDialog(item);
                        }
                    }
                });
            }
        });
        // The page opens on today: the grid for this month as yyyyMM and the list for today as
        // yyyy-MM-dd; the two requests run on their own and may finish in either order.
        currDate = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy.MM");
        tvDate.setText(currDate);
        loadData(TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMM"));
        loadReminds(TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @OnClick({R.id.pre_day_tv, R.id.next_day_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_day_tv:
                preDate();
                break;
            case R.id.next_day_tv:
                nextDate();
                break;
        }
    }

    private void preDate() {
        // Calendar.add carries across month and year ends, so stepping back from the first of a
        // month lands on the last day of the month before; the grid is not reloaded for that
        // month.
        currCal.add(Calendar.DATE, -1);
        remindTimeTv.setText(CalendarUtil.formatStringWithDate(currCal.getTime(), "yyyy-MM-dd"));
        loadReminds(TimeUtils.timeFormat(currCal.getTimeInMillis(), "yyyy-MM-dd"));
    }

    private void nextDate() {
        // Same as preDate but one day forward; currDate and the grid stay on their month.
        currCal.add(Calendar.DATE, 1);
        remindTimeTv.setText(CalendarUtil.formatStringWithDate(currCal.getTime(), "yyyy-MM-dd"));
        loadReminds(TimeUtils.timeFormat(currCal.getTimeInMillis(), "yyyy-MM-dd"));
    }

    private void delete(final int position, final TodayRemind item) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定删除此提醒？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YBApiManager.getInstance(getActivity()).deleteTodayRemind(item.getId(), new HttpCallback<Object>() {
                            @Override
                            public void onStart(Object response) {
                                super.onStart(response);
                                ((BaseActivity) getActivity()).showLoading();
                            }

                            @Override
                            protected void onSuccess(Object data) {
                                ((BaseActivity) getActivity()).hideLoading();
                                showToast("删除成功");
                                remindsAdapter.getData().remove(item);
                                remindsAdapter.notifyItemRemoved(position);
                            }

                            @Override
                            protected void onFail(String code, String message) {
                                ((BaseActivity) getActivity()).hideLoading();
                                showToast(message);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Replaces the day list with the server's reminders for time, a yyyy-MM-dd string.
     */
    private void loadReminds(String time) {
        YBApiManager.getInstance(getActivity()).getTodayRemindByDate(time, new HttpCallback<List<TodayRemind>>() {
            @Override
            protected void onSuccess(List<TodayRemind> data) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null)
                    return;
                // A null or empty answer shows the empty-state block and leaves an empty list
                // behind, so rows from the previous day never linger.
                if (data != null && data.size() > 0) {
                    noDataLl.setVisibility(View.GONE);
                } else {
                    noDataLl.setVisibility(View.VISIBLE);
                }
                remindsAdapter.replaceData(data != null ? data : new ArrayList<TodayRemind>());
            }

            // On failure the list and the empty-state block keep whatever they showed before.
            @Override
            protected void onFail(String code, String message) {

            }
        });
    }

    private void startCheckRemind() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                while (true) {
                    try {
                        if (remindsAdapter.getData().size() > 0) {
                            String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            for (TodayRemind remind : remindsAdapter.getData()) {
                                if (remind.getRemindTime().equals(currentTime)) {
                                    showRemindDialog(remind);
                                }
                            }
                        }
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Asks the user to confirm a reminder as done. The state is set to 1 before the request so
     * that the object sent carries it; on success the reminder is also written to the local DAO
     * session and the whole list is redrawn.
     */
    private void showRemindDialog(final TodayRemind remind) {
        new RemindDialog(getActivity(), remind.getTypeName(), new RemindDialog.OnSureListener() {
            @Override
            public void onSure() {
                remind.setState(1);
                ((BaseActivity) getActivity()).showLoading();
                YBApiManager.getInstance(getActivity()).updateTodayRemind(remind, new HttpCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        ((BaseActivity) getActivity()).hideLoading();
                        showToast("操作成功");
                        remind.setState(1);
                        // insertOrReplace writes the reminder locally, replacing a stored row that
                        // has the same key rather than adding a second one.
                        YBApplication.getApplication().getDaoSession().insertOrReplace(remind);
                        remindsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        // Not saved: back to unfinished, so it can be confirmed again.
                        remind.setState(0);
                        ((BaseActivity) getActivity()).hideLoading();
                        showToast(message);
                    }
                });
            }
        }).show();
    }

    /**
     * Switches between the day view and the month grid. Each of the three views flips on its own,
     * so they stay in step only because the layout starts them in opposite states; the grid tap
     * handler sets all three outright.
     */
    @OnClick(R.id.remind_time_tv)
    public void showCalendar() {
        rlDate.setVisibility(rlDate.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        rvCalendar.setVisibility(rvCalendar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        rvReminds.setVisibility(rvReminds.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.tv_date)
    public void initOrShowDatePicker() {
        // The picker is built once and then reused, so its starting date is the time of the first
        // tap, not of later taps.
        if (datePv == null) {
            //时间选择器
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            // The same last month as the reminder form's time picker, so months with future
            // reminders can be picked.
            endDate.set(2050, 1, 1);
            // Only the year and month wheels are shown; a pick changes currDate and reloads the
            // grid but leaves currCal and the day list untouched.
            datePv = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    currDate = getDate(date, "yyyy.MM");
                    tvDate.setText(currDate);
                    loadData(getDate(date, "yyyyMM"));
                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})//分别对应年月日时分秒，默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择日期")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        datePv.show();
    }

    @OnClick(R.id.rl_add_remind)
    public void addTodayRemind() {
        startActivity(new Intent(getActivity(), CreateTodayRemindActivity.class));
    }

    //Formatting date and time
    private String getDate(Date date, String format) {
        // Formats with the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Rebuilds the month grid from the server's day list for time (yyyyMM), laid out in 7 columns:
     * seven weekday headers, blank cells up to the first day's weekday, one cell per returned day,
     * then blanks up to 49 cells. A null or empty result leaves the previous grid as it was.
     */
    private void loadData(String time) {
        YBApiManager.getInstance(getActivity()).getTodayRemindByMonth(time, new HttpCallback<List<RemindCalendarBean>>() {
            @Override
            protected void onSuccess(List<RemindCalendarBean> data) {
                if (getView() == null)
                    return;
                if (data != null && data.size() > 0) {
                    List<RemindCalendarBean> list = new ArrayList<>();
                    list.add(new RemindCalendarBean(1, "日"));
                    list.add(new RemindCalendarBean(1, "一"));
                    list.add(new RemindCalendarBean(1, "二"));
                    list.add(new RemindCalendarBean(1, "三"));
                    list.add(new RemindCalendarBean(1, "四"));
                    list.add(new RemindCalendarBean(1, "五"));
                    list.add(new RemindCalendarBean(1, "六"));
                    // The first weekday is taken from currDate, not from time, so callers must set
                    // currDate to the same month before calling; if parsing fails, the current
                    // month is used.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                    long monthStart = System.currentTimeMillis();
                    try {
                        monthStart = sdf.parse(currDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(monthStart);
                    cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
                    // empty cells before the first day of the month
                    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
                    for (int i = 0; i < dayOfWeek; i++) {
                        list.add(new RemindCalendarBean(3, ""));
                    }
                    // The returned beans go in list order right after the blanks, so the weekday
                    // columns line up only if the list runs upward from day 1 with one entry per
                    // day; types are 1 for headers, 2 for days and 3 for blanks.
                    for (RemindCalendarBean bean : data) {
                        bean.setType(2);
                        bean.setText(bean.getDay() + "");
                        list.add(bean);
                    }
                    // Pads to 49 cells, seven rows of seven: 3 leading blanks and 31 days make 7 +
                    // 3 + 31 = 41 cells, plus 8 blanks. A list already at 49 or more gets no
                    // padding.
                    for (int j = list.size(); j < 49; j++) {
                        list.add(new RemindCalendarBean(3, ""));
                    }
                    // A new layout manager and a new adapter are set on every successful load; the
                    // old adapter is not updated.
                    rvCalendar.setLayoutManager(new GridLayoutManager(getActivity(), 7));
                    rvCalendar.setNestedScrollingEnabled(false);
                    rvCalendar.setAdapter(new BaseQuickAdapter<RemindCalendarBean, BaseViewHolder>(R.layout.item_today_remind_calendar, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, final RemindCalendarBean item) {
                            TextView textView = helper.itemView.findViewById(R.id.tv_name);
                            textView.setText(item.getText());
                            // Today's cell is found by joining year, month and day without
                            // padding, which is the same shape the yyyyMd pattern produces.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMd");
                            String today = sdf.format(new Date());
                            String cellDate = item.getYear() + "" + item.getMonth() + "" + item.getDay();
                            textView.setSelected(TextUtils.equals(cellDate, today));
                            textView.setTextColor(TextUtils.equals(cellDate, today) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
                            // isCheck marks a day that has reminders: it enables the cell, shows
                            // the flag, and is the only case that gets a click handler; the else
                            // branch clears any handler left on a recycled cell.
                            textView.setEnabled(item.isCheck());
                            helper.setVisible(R.id.v_flag, item.isCheck());
                            if (item.isCheck())
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.d");
                                            // The date is built from currDate plus the cell's
                                            // label, so the month is the grid's month and the day
                                            // is the label; the d pattern takes one- or two-digit
                                            // days.
                                            String dateStr = currDate + "." + item.getText();
                                            currCal.setTime(dayFormat.parse(dateStr));
                                            remindTimeTv.setText(CalendarUtil.formatStringWithDate(currCal.getTime(), "yyyy-MM-dd"));
                                            Date tappedDate = dayFormat.parse(dateStr);
                                            loadReminds(TimeUtils.timeFormat(tappedDate.getTime(), "yyyy-MM-dd"));
                                            // Visibility is set outright, so the screen returns to
                                            // the day view whatever state showCalendar's toggles
                                            // left behind.
                                            rvCalendar.setVisibility(View.GONE);
                                            rlDate.setVisibility(View.GONE);
                                            rvReminds.setVisibility(View.VISIBLE);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            else
                                textView.setOnClickListener(null);
                        }
                    });
                }
            }

            @Override
            protected void onFail(String code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Delivered on the main thread, so the view fields can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshTodayRemindEvent event) {
        // The fragment stays registered while its view is gone; the new view loads today anyway.
        if (getView() == null)
            return;
        // Resets both the day and the month to now, then reloads the grid and the list, just like
        // the first load in onViewCreated.
        currCal = Calendar.getInstance();
        remindTimeTv.setText(CalendarUtil.formatStringWithDate(currCal.getTime(), "yyyy-MM-dd"));
        currDate = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy.MM");
        tvDate.setText(currDate);
        loadData(TimeUtils.timeFormat(System.currentTimeMillis(), "yyyyMM"));
        loadReminds(TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; because it happens here rather than in
        // onDestroyView, events still arrive while the view is gone, and refreshEvent skips them.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the bean under the "bean" key that onCreateView reads back.
     */
    public static TodayRemindFragment getFragment(BabysBean babysBean) {
        TodayRemindFragment fragment = new TodayRemindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", babysBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws, so this is the one place it is
        // called.
        unbinder.unbind();
    }
}
