/*
 * Binds the activity's list and refresh layout fields by id from a source view and clears them
 * again on unbind. The one-argument constructor looks the views up in the window's decor view, so
 * setContentView must already have run. findRequiredViewAsType fails if an id is missing or has
 * another view type.
 */
package com.zaltevel.ybye.views.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class GuideArticleActivity_ViewBinding implements Unbinder {
  private GuideArticleActivity target;

  public GuideArticleActivity_ViewBinding(GuideArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideArticleActivity_ViewBinding(GuideArticleActivity target, View source) {
    this.target = target;

    target.articleRv = Utils.findRequiredViewAsType(source, R.id.article_rv, "field 'articleRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuideArticleActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleRv = null;
    target.refreshSrl = null;
  }
}
