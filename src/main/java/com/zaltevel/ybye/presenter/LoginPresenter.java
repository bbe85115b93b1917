/*
 * Sends login parameters through YBApiManager. A "0000" reply's data object becomes a UserBean for
 * LoginView.loginCallback, and any other code shows the server's msg as a toast. Cancel and error
 * hide loading and show the exception message.
 */
package com.zaltevel.ybye.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.LoginView;

import java.util.LinkedHashMap;

/**
 * 登录模块P层
 */
public class LoginPresenter extends CommonPresenter<LoginView> {

    /**
     * The view must be attached on entry, since its Context is read immediately.
     */
    public void login(LinkedHashMap<String, Object> params) {
        YBApiManager.getInstance(getView().getContext()).login(params, new RxStringCallback() {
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
                        // 请求成功
                        UserBean user = gson.fromJson(jsonObject.get("data").getAsJsonObject(), UserBean.class);
                        // The user was mapped from data, which must be a JSON object, because
                        // getAsJsonObject throws for any other shape.
                        getView().loginCallback(user);
                    } else {
                        // 返回其他错误信息
                        String msg = jsonObject.get("msg").getAsString();
                        // msg is shown as-is, with no empty-text fallback and no "0005" branch, so
                        // an empty msg gives an empty toast.
                        getView().showToast(msg);
                    }
                }
            }
        });
    }

}
