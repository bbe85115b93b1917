/*
 * Receives a refreshed UserBean for the member center, with loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.UserBean;

public interface MemberCenterView extends BaseView {

    void refreshUserCallback(UserBean userBean);

    void showLoading();

    void hideLoading();
}
