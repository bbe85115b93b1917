/*
 * Supplies the phone, validate code and password entered, and receives the logged-in UserBean; it
 * re-declares the CommonView loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.bean.UserBean;

public interface LoginView extends CommonView {

    String getPhone();

    @Override
    void showLoading();

    @Override
    void hideLoading();

    String getValidateCode();

    String getPassword();

    void loginCallback(UserBean userBean);

}
