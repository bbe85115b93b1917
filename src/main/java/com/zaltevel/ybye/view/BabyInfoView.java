/*
 * Callbacks for a baby info screen: a qnToken string, ConfigImageBean entries and the UserBean
 * returned after saving, plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.UserBean;

import java.util.List;

public interface BabyInfoView extends BaseView {

    void getQnTokenCallback(String qnToken);

    void getConfigImageCallback(List<ConfigImageBean> configImages);

    void saveBabyCallback(UserBean userBean);

    void showLoading();

    void hideLoading();
}
