/*
 * Connects CreateTodayRemindActivity to its layout. Each bound id is looked up in the source view
 * and assigned to the matching activity field. Clickable views get a debouncing listener that
 * calls the activity's handler. Views carrying listeners are kept in fields so unbind can detach
 * them; unbind clears them and the target and throws if called again.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class CreateTodayRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CreateTodayRemindActivity target;

  /**
   * Each of these holds one view with a click listener, in order: date, status, name, repeat, mode
   * and save.
   */
  private View view2131297187;
  private View view2131297233;
  private View view2131297220;
  private View view2131297208;
  private View view2131297228;
  private View view2131296412;

  public CreateTodayRemindActivity_ViewBinding(CreateTodayRemindActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CreateTodayRemindActivity_ViewBinding(final CreateTodayRemindActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field and method for the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'initOrShowDatePicker'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131297187 = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initOrShowDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'chooseStatus'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'chooseType'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    // These two views have no click handler, so no view reference is kept for them.
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvWordCount'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_is_loop, "field 'tvIsLoop' and method 'chooseIsLoop'");
    target.tvIsLoop = Utils.castView(view, R.id.tv_is_loop, "field 'tvIsLoop'", TextView.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIsLoop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind_mode, "field 'tvRemindMode' and method 'chooseRemindMode'");
    target.tvRemindMode = Utils.castView(view, R.id.tv_remind_mode, "field 'tvRemindMode'", TextView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRemindMode();
      }
    });
    // The save button has no field; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'submit'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTodayRemindActivity target = this.target;
    // Fails fast on a second unbind instead of clearing already cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvWordCount = null;
    target.etRemark = null;
    target.tvIsLoop = null;
    target.tvRemindMode = null;

    // Listeners are removed so the views no longer hold references to the handlers and, through
    // them, the activity.
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
