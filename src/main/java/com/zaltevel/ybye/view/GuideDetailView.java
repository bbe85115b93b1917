/*
 * Adds delivery of a loaded GuideDetailBean to the shared article callbacks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.bean.GuideDetailBean;

public interface GuideDetailView extends CommonArticleView {

    void getGuideDetailCallback(GuideDetailBean guideDetailBean);

}
