/*
 * Callbacks for buying membership: the MemberBean options, an Ali order info string, and WeChat
 * order info as a Gson JsonObject, plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.google.gson.JsonObject;
import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.MemberBean;

import java.util.List;

public interface PayMemberView extends BaseView {

    void getVipTypeCallback(List<MemberBean> members);

    void getAliOrderInfoCallback(String orderInfo);

    void getWeChatOrderInfoCallback(JsonObject orderInfo);

    void showLoading();

    void hideLoading();
}
