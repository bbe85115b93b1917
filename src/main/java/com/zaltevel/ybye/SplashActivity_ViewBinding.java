/*
 * ButterKnife binding for SplashActivity. The constructor assigns the launcher image and countdown
 * view found by id under the source view, which defaults to the decor view; unbind nulls both
 * fields. A missing or wrongly typed id throws from findRequiredViewAsType, and a second unbind
 * throws IllegalStateException.
 */
package com.zaltevel.ybye;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.core.widget.CountDownProgressView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.launcherIv = Utils.findRequiredViewAsType(source, R.id.launcher_iv, "field 'launcherIv'", ImageView.class);
    target.countdownProgressView = Utils.findRequiredViewAsType(source, R.id.countdownProgressView, "field 'countdownProgressView'", CountDownProgressView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launcherIv = null;
    target.countdownProgressView = null;
  }
}
