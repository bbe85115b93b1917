/*
 * Finds MessageFragment's five annotated views in the inflated layout and assigns them to its
 * fields; unbind clears the same five fields. This binding connects no click handlers.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.widget.AppTitleBar;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_title_bar, "field 'appTitleBar'", AppTitleBar.class);
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    // noDataV is bound as a plain View, so no type check is made for it.
    target.noDataV = Utils.findRequiredView(source, R.id.no_data_v, "field 'noDataV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTitleBar = null;
    target.messageRv = null;
    target.refreshSrl = null;
    target.noDataLl = null;
    target.noDataV = null;
  }
}
