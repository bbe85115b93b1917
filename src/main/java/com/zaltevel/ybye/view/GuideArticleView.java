/*
 * Delivers a list of guide articles as ArticleBean items, plus loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleBean;

import java.util.List;

public interface GuideArticleView extends BaseView {

    void getGuideArticleCallback(List<ArticleBean> articles);

    void showLoading();

    void hideLoading();
}
