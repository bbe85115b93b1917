/*
 * Connects TodayRemindFragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it into the fragment's matching field, and attaches click listeners that call the
 * fragment's handlers, keeping each clickable view so that unbind can detach it. unbind nulls the
 * fields, the listeners and target, after which a second call throws.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class TodayRemindFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private TodayRemindFragment target;

  private View remindTimeTvView;

  private View tvDateView;

  private View preDayTvView;

  private View nextDayTvView;

  private View rlAddRemindView;

  public TodayRemindFragment_ViewBinding(final TodayRemindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.remind_time_tv, "field 'remindTimeTv' and method 'showCalendar'");
    target.remindTimeTv = Utils.castView(view, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    remindTimeTvView = view;
    // DebouncingOnClickListener filters repeated taps in quick succession, so a fast double tap
    // calls showCalendar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCalendar();
      }
    });
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.rvReminds = Utils.findRequiredViewAsType(source, R.id.rv_reminds, "field 'rvReminds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'initOrShowDatePicker'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
      }
    });
    target.rlCalendar = Utils.findRequiredViewAsType(source, R.id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    // Both day arrows share onViewClicked, which tells them apart by the id of the view passed as
    // p0.
    view = Utils.findRequiredView(source, R.id.pre_day_tv, "method 'onViewClicked'");
    preDayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_day_tv, "method 'onViewClicked'");
    nextDayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_remind, "method 'addTodayRemind'");
    rlAddRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTodayRemind();
      }
    });
  }

  @Override
  public void unbind() {
    TodayRemindFragment target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindTimeTv = null;
    target.noDataLl = null;
    target.rvCalendar = null;
    target.rvReminds = null;
    target.tvDate = null;
    target.rlCalendar = null;
    target.rlDate = null;

    // Detaching the listeners means the views no longer hold the fragment through their click
    // handlers.
    remindTimeTvView.setOnClickListener(null);
    remindTimeTvView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    preDayTvView.setOnClickListener(null);
    preDayTvView = null;
    nextDayTvView.setOnClickListener(null);
    nextDayTvView = null;
    rlAddRemindView.setOnClickListener(null);
    rlAddRemindView = null;
  }
}
