/*
 * Result of sending a verification code, with loading hooks; LoginView and RegisterView extend it.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;

public interface CommonView extends BaseView {

    void sendCodeCallback(boolean isSuccess);

    void showLoading();

    void hideLoading();
}
