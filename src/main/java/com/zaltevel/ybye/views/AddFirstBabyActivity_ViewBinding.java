/*
 * Fills AddFirstBabyActivity's annotated view fields from its layout and sends clicks on five
 * views to onViewClicked. The one-argument constructor searches from the window's decor view.
 * unbind clears the fields and listeners and can run only once per instance.
 */
package com.zaltevel.ybye.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class AddFirstBabyActivity_ViewBinding implements Unbinder {
  private AddFirstBabyActivity target;

  /**
   * Holds the clicked views so unbind can remove the listeners set on them.
   */
  private View view7f090078, view7f0902b5, view7f0900f2, view7f0902c1, view7f0902ef;

  public AddFirstBabyActivity_ViewBinding(AddFirstBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFirstBabyActivity_ViewBinding(final AddFirstBabyActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes the lookup throw, with the given
    // description in the message.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.babyNickNameEt = Utils.findRequiredViewAsType(source, R.id.baby_nick_name_et, "field 'babyNickNameEt'", EditText.class);
    target.relationshipTv = Utils.findRequiredViewAsType(source, R.id.relationship_tv, "field 'relationshipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baby_avatar_iv, "field 'babyAvatarIv' and method 'onViewClicked'");
    target.babyAvatarIv = Utils.castView(view, R.id.baby_avatar_iv, "field 'babyAvatarIv'", ImageView.class);
    view7f090078 = view;
    // Both avatar images send clicks to the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_baby_avatar_iv, "field 'realBabyAvatarIv' and method 'onViewClicked'");
    target.realBabyAvatarIv = Utils.castView(view, R.id.real_baby_avatar_iv, "field 'realBabyAvatarIv'", ImageView.class);
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // date_rl and the views after it have no field in the activity; only a click listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.date_rl, "method 'onViewClicked'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_rl, "method 'onViewClicked'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFirstBabyActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.babyNickNameEt = null;
    target.relationshipTv = null;
    target.babyAvatarIv = null;
    target.realBabyAvatarIv = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
  }
}
