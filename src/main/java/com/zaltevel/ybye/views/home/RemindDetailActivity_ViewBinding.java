/*
 * Binds RemindDetailActivity's title, image and content views from a root view. Each lookup is
 * required, so a layout missing one of these ids fails at bind time. unbind nulls the three fields
 * and throws if called twice.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class RemindDetailActivity_ViewBinding implements Unbinder {
  private RemindDetailActivity target;

  /**
   * Uses the window's decor view, so this must run after the activity has set its content view.
   */
  public RemindDetailActivity_ViewBinding(RemindDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindDetailActivity_ViewBinding(RemindDetailActivity target, View source) {
    this.target = target;

    target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
    target.ivRemindImage = Utils.findRequiredViewAsType(source, R.id.iv_remind_image, "field 'ivRemindImage'", ImageView.class);
    target.tvRemindContent = Utils.findRequiredViewAsType(source, R.id.tv_remind_content, "field 'tvRemindContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RemindDetailActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemindTitle = null;
    target.ivRemindImage = null;
    target.tvRemindContent = null;
  }
}
