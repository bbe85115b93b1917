/*
 * Puts GuideFragment's four views into its fields and sends clicks on search_ll to onViewClicked.
 * On unbind it sets those fields back to null and removes the click listener.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.widget.AppTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View searchLlView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_title_bar, "field 'appTitleBar'", AppTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.guideClassRv = Utils.findRequiredViewAsType(source, R.id.guide_class_rv, "field 'guideClassRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second call throws here because the first one nulled target, so the bindings can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBar = null;
    target.magicIndicator = null;
    target.guideClassRv = null;
    target.refreshSrl = null;

    // Removing the listener stops later clicks from reaching the fragment after its view fields
    // have been cleared.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
