/*
 * Points the detail activity's eight view fields at views found under a root view, and sends
 * clicks on the comment button to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as the root. The button view is kept in its own field so that
 * unbind can remove its listener later. unbind clears target first, so a second call throws
 * instead of touching fields that were already released.
 */
package com.zaltevel.ybye.views.article;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View view7f0900d2;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous click listener below can capture it.
   */
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.guideContentWv = Utils.findRequiredViewAsType(source, R.id.guide_content_wv, "field 'guideContentWv'", WebView.class);
    target.guideTitleTv = Utils.findRequiredViewAsType(source, R.id.guide_titleTv, "field 'guideTitleTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.noCommentLl = Utils.findRequiredViewAsType(source, R.id.no_comment_ll, "field 'noCommentLl'", LinearLayout.class);
    target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
    // This fails at once if the button id is missing; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClicked'");
    view7f0900d2 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRv = null;
    target.guideContentWv = null;
    target.guideTitleTv = null;
    target.readCountTv = null;
    target.coverIv = null;
    target.commentEt = null;
    target.noCommentLl = null;
    target.refreshSrl = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener holds through target.
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
