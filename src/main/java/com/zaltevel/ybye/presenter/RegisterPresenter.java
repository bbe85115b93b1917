/*
 * Submits registration and password-reset requests, then reports the outcome to RegisterView as a
 * boolean plus a toast. Both methods call the YBApiManager singleton and parse the reply as a JSON
 * envelope. Only code "0000" counts as success; any other code reports false and shows the
 * server's msg. register shows and hides a loading indicator, while forgotPassword has no onStart
 * override and its handlers only toast.
 */
package com.zaltevel.ybye.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.RegisterView;

public class RegisterPresenter extends CommonPresenter<RegisterView> {

    /**
     * 注册
     * @param registerBody 注册参数
     */
    public void register(String registerBody) {
        // The view's context is read before the request, so a view must be attached at call time;
        // registerBody is forwarded unchanged.
        YBApiManager.getInstance(getView().getContext()).register(registerBody, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancellation and errors hide loading and toast the exception message, but
                // registerCallback is not called on these paths.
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
                    // Only the exact string "0000" counts as success; there is no separate
                    // login-expired branch, so "0005" simply reports false.
                    boolean registerSuccess = "0000".equals(code);
                    // The view gets the outcome before the toast, for failures as well as success.
                    getView().registerCallback(registerSuccess);
                    // msg is read on both paths, so the response must carry a string "msg" even on
                    // success.
                    String msg = jsonObject.get("msg").getAsString();
                    // Success shows a fixed message instead of the server's msg.
                    getView().showToast(registerSuccess ? "注册成功" : msg);
                }
            }
        });
    }

    /**
     * 忘记密码/重置密码
     * @param changeBody 改密参数
     */
    public void forgotPassword(String changeBody) {
        // changeBody goes unchanged to revisePassWord, and no loading state is shown for this
        // request.
        YBApiManager.getInstance(getView().getContext()).revisePassWord(changeBody, new RxStringCallback() {
            @Override
            public void onCancel(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(Object tag, String response) {
                if (isViewAttached()) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    boolean forgotPwdSuccess = "0000".equals(code);
                    // The reset result goes through registerCallback, the same view method
                    // register uses, so the view receives a boolean the same way for both.
                    getView().registerCallback(forgotPwdSuccess);
                    String msg = jsonObject.get("msg").getAsString();
                    // Success shows a fixed password-recovered message, and failure shows the
                    // server's msg.
                    getView().showToast(forgotPwdSuccess ? "找回密码成功" : msg);
                }
            }
        });
    }
}
