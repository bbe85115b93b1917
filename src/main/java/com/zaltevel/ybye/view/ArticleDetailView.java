/*
 * Adds delivery of a loaded ArticleDetailBean to the shared article callbacks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.bean.ArticleDetailBean;

public interface ArticleDetailView extends CommonArticleView {

    void getArticleDetailCallback(ArticleDetailBean articleDetailBean);

}
