/*
 * Binds an invitation code by sending the caller's parameters through YBApiManager and reports the
 * result to the InviteCodeView. Success is reported as bindInvitationCodeCallback(true). Every
 * failure, whether cancel, error or a code other than "0000", ends in a toast instead, so the view
 * never receives false from this presenter.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.InviteCodeView;

import java.util.LinkedHashMap;

/**
 * 绑定邀请码P层
 */
public class InviteCodePresenter extends BasePresenter<InviteCodeView> {

    /**
     * 绑定邀请码
     * @param params
     */
    public void bindInviteCode(LinkedHashMap<String, Object> params) {
        // getView() is dereferenced here for the Context, so the view must be attached on entry.
        YBApiManager.getInstance(getView().getContext()).bindInviteCode(params, new RxStringCallback() {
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
                    // Only "0000" counts as bound; there is no "0005" branch, so that code falls
                    // through to the toast like any other.
                    if ("0000".equals(code)) {
                        // 请求成功
                        getView().bindInvitationCodeCallback(true);
                    } else {
                        // getAsString needs msg to be present and non-null, so the fallback below
                        // replaces only an empty string.
                        String msg = jsonObject.get("msg").getAsString();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "绑定邀请码失败，请稍后重试";
                        }
                        getView().showToast(msg);
                    }
                }
            }
        });
    }
}
