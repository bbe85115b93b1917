/*
 * Refreshes the current user's data through YBApiManager and hands a UserBean to the
 * MemberCenterView. The callback shows loading while the request runs. A "0000" reply maps its
 * data object onto UserBean. Any other code, "0005" included, shows the server's msg as a toast,
 * and cancel and error toast the exception message.
 */
package com.zaltevel.ybye.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.MemberCenterView;

import java.util.LinkedHashMap;

/**
 * 会员中心P层
 */
public class MemberCenterPresenter extends BasePresenter<MemberCenterView> {

    /**
     * 刷新用户信息
     * @param params
     */
    public void refreshUser(LinkedHashMap<String, Object> params) {
        // getView() is dereferenced here for the Context, so a view must be attached when
        // refreshUser is called.
        YBApiManager.getInstance(getView().getContext()).refreshUser(params, new RxStringCallback() {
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
                    // Loading is hidden before parsing begins, so it ends on every reply that
                    // finds the view attached.
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // 请求成功
                        UserBean user = gson.fromJson(jsonObject.get("data").getAsJsonObject(), UserBean.class);
                        // data must be a JSON object, because getAsJsonObject throws on any other
                        // shape before this call.
                        getView().refreshUserCallback(user);
                    } else {
                        // 返回其他错误信息
                        String msg = jsonObject.get("msg").getAsString();
                        // There is no "0005" branch and no fallback, so msg must be present and
                        // non-null for getAsString above, and an empty msg shows an empty toast.
                        getView().showToast(msg);
                    }
                }
            }
        });
    }

}
