/*
 * Binds CloudPhotoActivity's list field to the rv_photos view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class CloudPhotoActivity_ViewBinding implements Unbinder {
  private CloudPhotoActivity target;

  public CloudPhotoActivity_ViewBinding(CloudPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudPhotoActivity_ViewBinding(CloudPhotoActivity target, View source) {
    this.target = target;

    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CloudPhotoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhotos = null;
  }
}
