/*
 * Requests membership tier listings and payment order parameters from the API and hands the parsed
 * results to the attached PayMemberView. Each public method starts an asynchronous call through
 * the YBApiManager singleton with its own RxStringCallback. onStart shows loading, while onCancel,
 * onError and onNext first check that the view is still attached, hide loading, then act. onNext
 * reads the response as a JSON envelope and branches on its "code": "0000" hands "data" to a view
 * callback, "0005" routes to login with the server's "msg", and any other code toasts "msg" or a
 * fallback text. The two order-info methods call the same getOrderInfo endpoint and differ only in
 * reading "data" as an object or as a string.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.MemberBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.PayMemberView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 支付相关页面Presenter
 */
public class PayMemberPresenter extends BasePresenter<PayMemberView> {

    /**
     * 获取vip类型
     */
    public void getVipType() {
        // The view's context is read before the request is made, so a view must be attached when
        // this method is called.
        YBApiManager.getInstance(getView().getContext()).getVipType(new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                // The superclass hook runs first, then the loading indicator is shown; each of the
                // three outcome handlers below hides it again.
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancellation is reported the same way as an error: loading is hidden and the
                // exception message is toasted. The attachment check keeps a late callback from
                // touching a view that is no longer attached.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object tag, String response) {
                // Loading is hidden before parsing, so it is cleared whichever branch runs below.
                if (isViewAttached()) {
                    getView().hideLoading();
                    Gson gson = new Gson();
                    // The whole body is parsed as one JSON object, and its "code" string picks the
                    // branch. For example, {"code":"0000","data":[...]} goes to the list branch.
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // An anonymous TypeToken subclass keeps the generic element type, which a
                        // plain List.class would lose to erasure, so Gson builds MemberBean
                        // instances rather than maps.
                        Type listType = new TypeToken<List<MemberBean>>() {
                        }.getType();
                        // Here "data" must be a JSON array, and each element becomes one
                        // MemberBean in the same order.
                        JsonArray data = jsonObject.getAsJsonArray("data");
                        List<MemberBean> memberTypeList = gson.fromJson(data, listType);
                        getView().getVipTypeCallback(memberTypeList);
                    } else if ("0005".equals(code)) {//未登录或登录已过期
                        // The server's msg is passed to the base presenter's startLoginActivity.
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        // An empty msg falls back to the fixed server-error text. For example, a
                        // non-matching code with "msg":"" toasts that text.
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }
        });
    }

    /**
     * 获取微信支付参数
     * @param orderNum 订单编号
     */
    public void getWeChatOrderInfo(String orderNum) {
        // Requests the parameters for orderNum through the same getOrderInfo call that
        // getAliOrderInfo uses; only the way "data" is read differs.
        YBApiManager.getInstance(getView().getContext()).getOrderInfo(orderNum, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object tag, String response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // For this path "data" must be a JSON object, and it is passed to the view
                        // without further parsing.
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        getView().getWeChatOrderInfoCallback(data);
                    } else if ("0005".equals(code)) {//未登录或登录已过期
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }
        });
    }

    /**
     * 获取支付宝支付参数
     * @param orderNum 订单编号
     */
    public void getAliOrderInfo(String orderNum) {
        // Uses the same endpoint and orderNum as getWeChatOrderInfo, and the handlers below match
        // it except for how "data" is read.
        YBApiManager.getInstance(getView().getContext()).getOrderInfo(orderNum, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object tag, String response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // Here "data" must be a JSON primitive, and its string form goes to the
                        // view as it is.
                        String data = jsonObject.get("data").getAsString();
                        getView().getAliOrderInfoCallback(data);
                    } else if ("0005".equals(code)) {//未登录或登录已过期
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }
        });
    }
}
