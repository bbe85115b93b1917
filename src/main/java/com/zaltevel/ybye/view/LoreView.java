/*
 * Delivers the list of LoreTypeBean entries, plus show and hide loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.LoreTypeBean;

import java.util.List;

public interface LoreView extends BaseView {

    void getLoreTypeListCallback(List<LoreTypeBean> loreTypes);

    void showLoading();

    void hideLoading();
}
