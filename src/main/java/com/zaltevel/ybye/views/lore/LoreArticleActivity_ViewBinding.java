/*
 * Binds the two view fields of LoreArticleActivity to their layout views by id, and clears them
 * again on unbind.
 */
package com.zaltevel.ybye.views.lore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class LoreArticleActivity_ViewBinding implements Unbinder {
  private LoreArticleActivity target;

  public LoreArticleActivity_ViewBinding(LoreArticleActivity target) {
    // With no root given, views are looked up from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoreArticleActivity_ViewBinding(LoreArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it; the quoted field text goes into
    // the error thrown when the view is missing.
    target.articleRv = Utils.findRequiredViewAsType(source, R.id.article_rv, "field 'articleRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoreArticleActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleRv = null;
    target.refreshSrl = null;
  }
}
