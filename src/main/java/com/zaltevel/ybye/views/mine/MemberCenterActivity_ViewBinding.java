/*
 * Connects MemberCenterActivity's annotated fields and its click handler to views in the layout,
 * and unbind undoes that. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id, throwing if a required view is missing or of the
 * wrong type, and routes clicks on free_member_tv through a debouncing listener to onViewClicked.
 * unbind may run once: it clears the target, its view fields and the listener.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f09015a;

  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the view is absent or
    // not a TextView.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.memberTimeTv = Utils.findRequiredViewAsType(source, R.id.member_time_tv, "field 'memberTimeTv'", TextView.class);
    target.memberEffectiveTimeTv = Utils.findRequiredViewAsType(source, R.id.member_effective_time_tv, "field 'memberEffectiveTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_member_tv, "method 'onViewClicked'");
    view7f09015a = view;
    // The debouncing wrapper filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // A null target marks bindings that were already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameTv = null;
    target.memberTimeTv = null;
    target.memberEffectiveTimeTv = null;

    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
