/*
 * Connects TodayGrowFragment to its inflated layout. The constructor assigns nine TextViews into
 * the fragment's fields and attaches a debouncing click listener to each of four look-record
 * views. All four listeners call the fragment's lookRecord, which takes no arguments, so the four
 * views behave identically. The four views are kept in fields only so that unbind can remove their
 * listeners. The fragment calls unbind from onDestroyView; after that its TextView fields are
 * null, and a second unbind throws.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class TodayGrowFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private TodayGrowFragment target;

  private View view7f0903ba;

  private View view7f0903bb;

  private View view7f0903bc;

  private View view7f0903bd;

  /**
   * A missing id, or a view of a different class, makes the lookup throw, and the quoted field or
   * method name appears in that error.
   */
  public TodayGrowFragment_ViewBinding(final TodayGrowFragment target, View source) {
    this.target = target;

    View view;
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    target.tvHeightStandard = Utils.findRequiredViewAsType(source, R.id.tv_height_standard, "field 'tvHeightStandard'", TextView.class);
    target.tvWeightStandard = Utils.findRequiredViewAsType(source, R.id.tv_weight_standard, "field 'tvWeightStandard'", TextView.class);
    target.tvHeadStandard = Utils.findRequiredViewAsType(source, R.id.tv_head_standard, "field 'tvHeadStandard'", TextView.class);
    target.tvBabyGrowRecord = Utils.findRequiredViewAsType(source, R.id.tv_baby_grow_record, "field 'tvBabyGrowRecord'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvHeightRecord = Utils.findRequiredViewAsType(source, R.id.tv_height_record, "field 'tvHeightRecord'", TextView.class);
    target.tvWeightRecord = Utils.findRequiredViewAsType(source, R.id.tv_weight_record, "field 'tvWeightRecord'", TextView.class);
    target.tvHeadRecord = Utils.findRequiredViewAsType(source, R.id.tv_head_record, "field 'tvHeadRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_record1, "method 'lookRecord'");
    view7f0903ba = view;
    // Clicks in quick succession are dropped by the debouncing listener. The clicked view p0 is
    // ignored because lookRecord takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_record2, "method 'lookRecord'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_record3, "method 'lookRecord'");
    view7f0903bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_record4, "method 'lookRecord'");
    view7f0903bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookRecord();
      }
    });
  }

  @Override
  public void unbind() {
    // Without this check, a repeated call would reach setOnClickListener on view fields that the
    // first call already set to null.
    TodayGrowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStandard = null;
    target.tvHeightStandard = null;
    target.tvWeightStandard = null;
    target.tvHeadStandard = null;
    target.tvBabyGrowRecord = null;
    target.tvRecordTime = null;
    target.tvHeightRecord = null;
    target.tvWeightRecord = null;
    target.tvHeadRecord = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable.
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f0903bc.setOnClickListener(null);
    view7f0903bc = null;
    view7f0903bd.setOnClickListener(null);
    view7f0903bd = null;
  }
}
