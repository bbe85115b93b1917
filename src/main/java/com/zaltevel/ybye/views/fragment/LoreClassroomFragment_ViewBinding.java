/*
 * Fills LoreClassroomFragment's indicator and pager fields by id from the view passed to
 * ButterKnife.bind, and throws if either view is missing or of another type. unbind may run only
 * once and nulls both fields; no click handlers are involved.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoreClassroomFragment_ViewBinding implements Unbinder {
  private LoreClassroomFragment target;

  /**
   * Must run on the main thread, because it reads views.
   */
  @UiThread
  public LoreClassroomFragment_ViewBinding(LoreClassroomFragment target, View source) {
    this.target = target;

    target.loreClassroomIndicator = Utils.findRequiredViewAsType(source, R.id.lore_classroom_indicator, "field 'loreClassroomIndicator'", MagicIndicator.class);
    target.loreClassroomVp = Utils.findRequiredViewAsType(source, R.id.lore_classroom_vp, "field 'loreClassroomVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoreClassroomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loreClassroomIndicator = null;
    target.loreClassroomVp = null;
  }
}
