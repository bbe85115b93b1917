/*
 * Reports whether binding an invitation code succeeded, with loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;

public interface InviteCodeView extends BaseView {

    void bindInvitationCodeCallback(boolean isSuccess);

    void showLoading();

    void hideLoading();
}
