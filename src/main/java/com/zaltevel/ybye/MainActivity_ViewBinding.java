/*
 * ButterKnife binding for MainActivity. The constructor looks up each annotated view by id under a
 * source view and assigns it to the activity's field; unbind clears those fields again.
 * findRequiredViewAsType throws an exception naming the field when an id is absent or has the
 * wrong type, so the layout must contain all sixteen ids. ButterKnife.bind in onCreate creates
 * this binding, so it must run after setContentView.
 */
package com.zaltevel.ybye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.core.widget.ProhibitSlideViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The single-argument form binds against the window's decor view, which holds the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails.
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ProhibitSlideViewPager.class);
    target.bottomNaveLineTv = Utils.findRequiredViewAsType(source, R.id.bottom_nave_line_tv, "field 'bottomNaveLineTv'", TextView.class);
    target.recommendIv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommendIv'", ImageView.class);
    target.recommendTv = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'", TextView.class);
    // Field names differ from ids here: recommendLl takes yuer_ll and memberLl takes message_ll.
    // These are the ids that MainActivity.onClick switches on.
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.yuer_ll, "field 'recommendLl'", LinearLayout.class);
    target.memberIv = Utils.findRequiredViewAsType(source, R.id.member_iv, "field 'memberIv'", ImageView.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", TextView.class);
    target.memberLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'memberLl'", LinearLayout.class);
    target.mineIv = Utils.findRequiredViewAsType(source, R.id.mine_iv, "field 'mineIv'", ImageView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mine_tv, "field 'mineTv'", TextView.class);
    target.mineLl = Utils.findRequiredViewAsType(source, R.id.mine_ll, "field 'mineLl'", LinearLayout.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.homeLl = Utils.findRequiredViewAsType(source, R.id.home_ll, "field 'homeLl'", LinearLayout.class);
    target.tabItemLl = Utils.findRequiredViewAsType(source, R.id.tab_item_ll, "field 'tabItemLl'", LinearLayout.class);
    target.tabLayoutLl = Utils.findRequiredViewAsType(source, R.id.tab_layout_ll, "field 'tabLayoutLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainVp = null;
    target.bottomNaveLineTv = null;
    target.recommendIv = null;
    target.recommendTv = null;
    target.recommendLl = null;
    target.memberIv = null;
    target.memberTv = null;
    target.memberLl = null;
    target.mineIv = null;
    target.mineTv = null;
    target.mineLl = null;
    target.homeIv = null;
    target.homeTv = null;
    target.homeLl = null;
    target.tabItemLl = null;
    target.tabLayoutLl = null;
  }
}
