/*
 * Shared callbacks that ArticleDetailView and GuideDetailView extend: collect and uncollect
 * results by id, loaded comments, whether a comment was added, and a comment praise result.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.bean.PraiseBean;

import java.util.List;

public interface CommonArticleView extends BaseView {

    void collectionCallback(String id);

    void unCollectionCallback(String id);

    void getArticleCommentCallback(List<ArticleCommentBean> articleComments);

    void addCommentCallback(boolean isSuccess);

    void commentPraiseCallback(PraiseBean praiseBean);

    void showLoading();

    void hideLoading();
}
