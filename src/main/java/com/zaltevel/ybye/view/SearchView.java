/*
 * Delivers the articles found, as a list of ArticleBean items, plus loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleBean;

import java.util.List;

public interface SearchView extends BaseView {

    void getArticleCallback(List<ArticleBean> articles);

    void showLoading();

    void hideLoading();
}
