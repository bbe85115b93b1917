/*
 * Points the comment list activity's two view fields at views found under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls target first, so a second call throws instead of running again.
 */
package com.zaltevel.ybye.views.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class ArticleCommentActivity_ViewBinding implements Unbinder {
  private ArticleCommentActivity target;

  public ArticleCommentActivity_ViewBinding(ArticleCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleCommentActivity_ViewBinding(ArticleCommentActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has another type; the quoted string names
    // the field in that error.
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticleCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRv = null;
    target.refreshSrl = null;
  }
}
