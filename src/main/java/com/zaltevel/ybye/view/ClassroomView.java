/*
 * Callbacks for a classroom screen, which receives its type list and its articles separately, plus
 * show and hide loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.bean.ClassroomTypeBean;

import java.util.List;

public interface ClassroomView extends BaseView {

    void getClassroomTypeListCallback(List<ClassroomTypeBean> classroomTypes);

    void getClassroomArticleCallback(List<ArticleBean> articles);

    void showLoading();

    void hideLoading();
}
