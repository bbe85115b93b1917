/*
 * Delivers the unread message list as MessageBean items, plus loading indicator hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.MessageBean;

import java.util.List;

public interface MessageView extends BaseView {

    void selectUnReadListCallback(List<MessageBean> messages);

    void showLoading();

    void hideLoading();
}
