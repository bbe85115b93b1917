/*
 * Binds PayMemberActivity's six view fields and routes clicks on the two payment rows and the pay
 * button to its onViewClicked, and unbind releases them. Views are looked up under the given root,
 * or under the window's decor view with the one-argument constructor. A missing required view or a
 * view of the wrong type throws at bind time.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class PayMemberActivity_ViewBinding implements Unbinder {
  private PayMemberActivity target;

  /**
   * Each clickable view is held so unbind can remove its listener.
   */
  private View view7f09040b;

  private View view7f090062;

  private View view7f090160;

  public PayMemberActivity_ViewBinding(PayMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayMemberActivity_ViewBinding(final PayMemberActivity target, View source) {
    this.target = target;

    View view;
    // This row is both a field and a click source, so it is found once as a View and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.weChat_pay_ll, "field 'weChatPayLl' and method 'onViewClicked'");
    target.weChatPayLl = Utils.castView(view, R.id.weChat_pay_ll, "field 'weChatPayLl'", LinearLayout.class);
    view7f09040b = view;
    // Clicks pass through a debouncing wrapper that filters rapid repeats before onViewClicked
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the WeChat row: one lookup feeds both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ali_pay_ll, "field 'aliPayLl' and method 'onViewClicked'");
    target.aliPayLl = Utils.castView(view, R.id.ali_pay_ll, "field 'aliPayLl'", LinearLayout.class);
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only fields, with no click handling.
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
    target.discountCodeEt = Utils.findRequiredViewAsType(source, R.id.discount_code_et, "field 'discountCodeEt'", EditText.class);
    target.substituteChargeLl = Utils.findRequiredViewAsType(source, R.id.substitute_charge_ll, "field 'substituteChargeLl'", LinearLayout.class);
    target.targetTelEt = Utils.findRequiredViewAsType(source, R.id.target_tel_et, "field 'targetTelEt'", EditText.class);
    // The pay button is not a field on the activity; only its listener is wired and held here.
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onViewClicked'");
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayMemberActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.weChatPayLl = null;
    target.aliPayLl = null;
    target.memberRv = null;
    target.discountCodeEt = null;
    target.substituteChargeLl = null;
    target.targetTelEt = null;

    // Listeners are cleared so the views can no longer call into the released activity.
    view7f09040b.setOnClickListener(null);
    view7f09040b = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090160.setOnClickListener(null);
    view7f090160 = null;
  }
}
