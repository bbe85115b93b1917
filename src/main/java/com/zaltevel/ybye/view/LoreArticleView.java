/*
 * Delivers the list of lore articles as ArticleBean items, plus loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleBean;

import java.util.List;

public interface LoreArticleView extends BaseView {

    void getLoreArticleCallback(List<ArticleBean> loreArticles);

    void showLoading();

    void hideLoading();
}
