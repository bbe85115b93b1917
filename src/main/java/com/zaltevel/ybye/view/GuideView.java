/*
 * Delivers the list of GuideMonthBean entries, plus show and hide loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.GuideMonthBean;

import java.util.List;

public interface GuideView extends BaseView {

    void getGuideMonthCallback(List<GuideMonthBean> guideMonths);

    void showLoading();

    void hideLoading();
}
