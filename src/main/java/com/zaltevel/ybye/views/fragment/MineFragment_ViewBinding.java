/*
 * Connects MineFragment to its inflated layout. The constructor looks up six display views by
 * resource id and stores them directly in the fragment's fields. It then finds eight clickable
 * rows and gives each a debouncing listener that passes the clicked view to the fragment's single
 * onViewClicked handler. Because all eight rows share that one handler, it has to tell them apart
 * by the view it receives. The eight rows are kept in fields so that unbind can detach their
 * listeners later. unbind is meant to run once, when the fragment's view goes away; a second call
 * throws.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.widget.AppTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind call is
   * detected.
   */
  private MineFragment target;

  private View view7f09029b;

  private View view7f09007a;

  private View view7f090252;

  private View view7f0900d0;

  private View view7f0903ee;

  private View view7f0902a8;

  private View view7f090210;

  private View view7f090027;

  /**
   * Each lookup fails with an exception if the id is missing from source or, for the typed
   * lookups, if the view has a different class. The quoted string names the field or method in
   * that error message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_title_bar, "field 'appTitleBar'", AppTitleBar.class);
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
    target.babyCountTv = Utils.findRequiredViewAsType(source, R.id.baby_count_tv, "field 'babyCountTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_data_rl, "method 'onViewClicked'");
    view7f09029b = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_manage_rl, "method 'onViewClicked'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point_rl, "method 'onViewClicked'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_rl, "method 'onViewClicked'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_rl, "method 'onViewClicked'");
    view7f0903ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_rl, "method 'onViewClicked'");
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_center_rl, "method 'onViewClicked'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_rl, "method 'onViewClicked'");
    view7f090027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so any later unbind call hits the
    // exception below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding on to views of a destroyed layout.
    target.appTitleBar = null;
    target.userAvatarIv = null;
    target.userNameTv = null;
    target.vipLl = null;
    target.babyCountTv = null;
    target.remarkTv = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // row views back to the fragment.
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0903ee.setOnClickListener(null);
    view7f0903ee = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f090027.setOnClickListener(null);
    view7f090027 = null;
  }
}
