/*
 * Finds LoreFragment's annotated views in the inflated layout, assigns them to the fragment's
 * fields and connects the search row to onViewClicked. ButterKnife.bind in onCreateView creates
 * this object and returns it as the Unbinder, and the fragment's onDestroyView calls unbind to
 * reverse every step.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoreFragment_ViewBinding implements Unbinder {
  private LoreFragment target;

  private View searchLl;

  @UiThread
  public LoreFragment_ViewBinding(final LoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.loreTypeRv = Utils.findRequiredViewAsType(source, R.id.lore_type_rv, "field 'loreTypeRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLl = view;
    // DebouncingOnClickListener drops a click that follows another one before clicks are
    // re-enabled, so a quick double tap starts SearchActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoreFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.loreTypeRv = null;
    target.refreshSrl = null;

    // The listener refers to target, so it is removed along with the view fields.
    searchLl.setOnClickListener(null);
    searchLl = null;
  }
}
