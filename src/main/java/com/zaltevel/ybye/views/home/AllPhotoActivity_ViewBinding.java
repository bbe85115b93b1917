/*
 * Binds the photo screen's content container, photo list and delete button by id, and routes
 * delete-button clicks to doDelete. The one-argument constructor searches the window's decor view,
 * so setContentView must already have run. unbind clears the fields and removes the click
 * listener, and calling it a second time throws.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class AllPhotoActivity_ViewBinding implements Unbinder {
  private AllPhotoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View tvDeleteView;

  public AllPhotoActivity_ViewBinding(AllPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'doDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores a click that follows one still being handled, so a quick
    // double tap calls doDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDelete();
      }
    });
  }

  @Override
  public void unbind() {
    AllPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.rvPhotos = null;
    target.tvDelete = null;

    // The listener holds target, so it is removed before the view reference is dropped.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
