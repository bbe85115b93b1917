/*
 * Delivers guide comments as ArticleCommentBean items, the same type that article comments use,
 * plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleCommentBean;

import java.util.List;

public interface GuideCommentView  extends BaseView {

    void getGuideCommentCallback(List<ArticleCommentBean> articleComments);

    void showLoading();

    void hideLoading();
}
