/*
 * Signals that account cancellation finished, with loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;

public interface CancelAccountView extends BaseView {

    void cancelAccountCallback();

    void showLoading();

    void hideLoading();
}
