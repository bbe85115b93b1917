/*
 * Connects a fragment to the views of its inflated layout and routes taps on seven of those views
 * to the fragment's single click handler. The constructor looks up each view by resource id,
 * writes most of them straight into the fragment's fields, and keeps the seven clickable views in
 * fields of its own. A later call to unbind clears the fragment fields and removes the click
 * listeners, and it may run only once per binding.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zaltevel.ybye.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragmentV3_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks bindings that are already cleared.
   */
  private HomeFragmentV3 target;

  /**
   * Each of the seven click-target fields is kept here only so unbind can detach its listener; the
   * fragment itself receives no reference to these views.
   */
  private View llRemind;

  private View tvTipMore;

  private View llPhotos;

  private View llNotes;

  private View llHealthRecord;

  private View llVaccine;

  private View llGrowRecord;

  /**
   * Expects source to contain every referenced id; a missing view, or one of the wrong class,
   * makes the lookup fail with an exception whose message includes the quoted field or method
   * description.
   */
  public HomeFragmentV3_ViewBinding(final HomeFragmentV3 target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view found below.
    View view;
    // The fragment fields must be assigned before the fragment reads them, so the binding has to
    // be created before the fragment touches any of these views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivGrowRecord = Utils.findRequiredViewAsType(source, R.id.iv_grow_record, "field 'ivGrowRecord'", CircleImageView.class);
    target.ivVaccine = Utils.findRequiredViewAsType(source, R.id.iv_vaccine, "field 'ivVaccine'", CircleImageView.class);
    target.ivHealthRecord = Utils.findRequiredViewAsType(source, R.id.iv_health_record, "field 'ivHealthRecord'", CircleImageView.class);
    target.tvTitleRemind = Utils.findRequiredViewAsType(source, R.id.tv_title_remind, "field 'tvTitleRemind'", TextView.class);
    target.tvSummaryRemind = Utils.findRequiredViewAsType(source, R.id.tv_summary_remind, "field 'tvSummaryRemind'", TextView.class);
    target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.llBabyInfo = Utils.findRequiredViewAsType(source, R.id.ll_baby_info, "field 'llBabyInfo'", LinearLayout.class);
    target.ivImageRemind = Utils.findRequiredViewAsType(source, R.id.iv_image_remind, "field 'ivImageRemind'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.chineseTimeTv = Utils.findRequiredViewAsType(source, R.id.chinese_time_tv, "field 'chineseTimeTv'", TextView.class);
    target.monthSummaryTv = Utils.findRequiredViewAsType(source, R.id.month_summary_tv, "field 'monthSummaryTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.realHeightTv = Utils.findRequiredViewAsType(source, R.id.real_height_tv, "field 'realHeightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.realWeightTv = Utils.findRequiredViewAsType(source, R.id.real_weight_tv, "field 'realWeightTv'", TextView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.vaccineTv = Utils.findRequiredViewAsType(source, R.id.vaccine_tv, "field 'vaccineTv'", TextView.class);
    target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
    // Clickable views are found without a type cast because only setOnClickListener, available on
    // every View, is needed.
    view = Utils.findRequiredView(source, R.id.ll_remind, "method 'onClick'");
    llRemind = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a rapid
    // double tap on any of these views yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same method and pass the tapped view, so onClick must tell
        // the sources apart, for example by the view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_more, "method 'onClick'");
    tvTipMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photos, "method 'onClick'");
    llPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notes, "method 'onClick'");
    llNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_record, "method 'onClick'");
    llHealthRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vaccine, "method 'onClick'");
    llVaccine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grow_record, "method 'onClick'");
    llGrowRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Calling unbind a second time throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    HomeFragmentV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown is what lets a repeated call be detected
    // by the null check above.
    this.target = null;

    // Nulling the fragment fields drops its references to views of the old layout, so they are not
    // reached through the fragment after unbinding.
    target.tabLayout = null;
    target.flContent = null;
    target.ivHead = null;
    target.ivGrowRecord = null;
    target.ivVaccine = null;
    target.ivHealthRecord = null;
    target.tvTitleRemind = null;
    target.tvSummaryRemind = null;
    target.tvNameTop = null;
    target.tvName = null;
    target.tvAge = null;
    target.ivBanner = null;
    target.llBabyInfo = null;
    target.ivImageRemind = null;
    target.timeTv = null;
    target.chineseTimeTv = null;
    target.monthSummaryTv = null;
    target.heightTv = null;
    target.realHeightTv = null;
    target.weightTv = null;
    target.realWeightTv = null;
    target.headTv = null;
    target.vaccineTv = null;
    target.vipLl = null;

    // Each anonymous listener captures the fragment, so removing the listener is what stops the
    // view from keeping the fragment reachable.
    llRemind.setOnClickListener(null);
    llRemind = null;
    tvTipMore.setOnClickListener(null);
    tvTipMore = null;
    llPhotos.setOnClickListener(null);
    llPhotos = null;
    llNotes.setOnClickListener(null);
    llNotes = null;
    llHealthRecord.setOnClickListener(null);
    llHealthRecord = null;
    llVaccine.setOnClickListener(null);
    llVaccine = null;
    llGrowRecord.setOnClickListener(null);
    // After this line the binding holds no views and no fragment, and it cannot be bound again.
    llGrowRecord = null;
  }
}
