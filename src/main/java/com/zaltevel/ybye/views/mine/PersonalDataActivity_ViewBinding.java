/*
 * Connects PersonalDataActivity to its layout. The constructor finds each required view in the
 * given root, stores it in the activity's bound field, and gives the five clickable rows debounced
 * listeners that all call onViewClicked. The row views are kept so unbind can remove their
 * listeners, clear the activity's fields and drop the target. A second unbind throws
 * IllegalStateException.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltevel.ybye.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  private View inviteCodeRlView;

  private View birthdayRlView;

  private View areaRlView;

  private View sexRlView;

  private View userAvatarRlView;

  /**
   * Binds against the activity's window decor view, which contains the whole content layout.
   */
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", RoundedImageView.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
    // invite_code_rl is both a bound field and a click target, so it is first looked up as a plain
    // view and then cast.
    view = Utils.findRequiredView(source, R.id.invite_code_rl, "field 'inviteCodeRl' and method 'onViewClicked'");
    target.inviteCodeRl = Utils.castView(view, R.id.invite_code_rl, "field 'inviteCodeRl'", RelativeLayout.class);
    // Kept only so unbind can remove its listener.
    inviteCodeRlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteCodeContentTv = Utils.findRequiredViewAsType(source, R.id.invite_code_content_tv, "field 'inviteCodeContentTv'", TextView.class);
    // Rows with no matching field are looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.birthday_rl, "method 'onViewClicked'");
    birthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'");
    areaRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_rl, "method 'onViewClicked'");
    sexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar_rl, "method 'onViewClicked'");
    userAvatarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Clearing target before the views makes a second call fail at this check instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarIv = null;
    target.userNameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.areaTv = null;
    target.remarkEt = null;
    target.inviteCodeTv = null;
    target.inviteCodeRl = null;
    target.inviteCodeContentTv = null;

    // Listeners are removed so the row views no longer reference the activity through these
    // anonymous classes.
    inviteCodeRlView.setOnClickListener(null);
    inviteCodeRlView = null;
    birthdayRlView.setOnClickListener(null);
    birthdayRlView = null;
    areaRlView.setOnClickListener(null);
    areaRlView = null;
    sexRlView.setOnClickListener(null);
    sexRlView = null;
    userAvatarRlView.setOnClickListener(null);
    userAvatarRlView = null;
  }
}
