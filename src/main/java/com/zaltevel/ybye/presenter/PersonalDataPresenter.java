/*
 * Handles the profile screen's network calls: fetching an upload token, saving the profile and
 * fetching an invitation code, each passing its parsed result to PersonalDataView. Each call goes
 * through the YBApiManager singleton with a fresh RxStringCallback. That callback shows loading on
 * start and, once the view is confirmed attached, hides it on cancel, error or response. Responses
 * are read as a JSON envelope, and the data branch runs only when "code" is "0000". Other codes
 * toast "msg" or a fallback text specific to the method. Only updateAppUser sends code "0005" to
 * login; the other two treat it like any other failure.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.PersonalDataView;

import java.util.LinkedHashMap;

public class PersonalDataPresenter extends BasePresenter<PersonalDataView> {

    /**
     * 获取七牛Token
     */
    public void getQnToken() {
        // The view's context is read immediately, so a view must be attached when this is called;
        // the token from the response goes to getQnTokenCallback.
        YBApiManager.getInstance(getView().getContext()).getQnToken(new RxStringCallback() {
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
                        // "data" is a single string that holds the token itself.
                        String token = jsonObject.get("data").getAsString();
                        getView().getQnTokenCallback(token);
                    } else {
                        // There is no login-expired branch here, so code "0005" also ends up in
                        // this toast.
                        String msg = jsonObject.get("msg").getAsString();
                        // An empty msg shows the avatar-upload retry text instead.
                        getView().showToast(TextUtils.isEmpty(msg) ? "暂无法上传头像，请稍后重试" : msg);
                    }
                }
            }
        });
    }

    /**
     * 保存个人资料
     * @param userBody 个人资料Body
     */
    public void updateAppUser(String userBody) {
        // userBody is forwarded as given; the presenter neither builds nor checks it.
        YBApiManager.getInstance(getView().getContext()).updateAppUser(userBody, new RxStringCallback() {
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
                        // "data" must be a JSON object. Gson maps its matching fields onto a new
                        // UserBean, and fields absent from the JSON get no value from it.
                        UserBean userBean = gson.fromJson(jsonObject.getAsJsonObject("data"), UserBean.class);
                        getView().updateAppUserCallback(userBean);
                    } else if ("0005".equals(code)) {//未登录或登录已过期
                        // An expired or missing login sends the server's msg to the base
                        // presenter's startLoginActivity.
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        // An empty msg falls back to the save-failed retry text.
                        getView().showToast(TextUtils.isEmpty(msg) ? "保存个人资料失败，请稍后重试" : msg);
                    }
                }
            }
        });
    }

    /**
     * 获取邀请码
     * @param params 请求参数
     */
    public void getInviteCode(LinkedHashMap<String, Object> params) {
        // params is passed straight to the API call, and LinkedHashMap keeps its insertion order.
        YBApiManager.getInstance(getView().getContext()).getInviteCode(params, new RxStringCallback() {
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
                        // The invitation code is nested one level down. For example,
                        // {"code":"0000","data":{"code":"AB12"}} yields "AB12"; the inner "code"
                        // is separate from the envelope's status code.
                        String invitationCode = jsonObject.getAsJsonObject("data").get("code").getAsString();
                        getView().getInvitationCodeCallback(invitationCode);
                    } else {
                        // Code "0005" has no login branch here and is toasted like any other
                        // failure.
                        String msg = jsonObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg) ? "获取邀请码失败，请稍后重试" : msg);
                    }
                }
            }
        });
    }
}
