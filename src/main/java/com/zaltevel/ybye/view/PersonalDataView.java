/*
 * Callbacks for personal data: a qnToken string, the UserBean after an update, and the user's
 * invitation code, plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.UserBean;

public interface PersonalDataView extends BaseView {

    void getQnTokenCallback(String qnToken);

    void updateAppUserCallback(UserBean userBean);

    void getInvitationCodeCallback(String invitationCode);

    void showLoading();

    void hideLoading();
}
