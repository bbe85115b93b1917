/*
 * Requests a verification code through YBApiManager for any CommonView subtype and reports the
 * outcome both as a boolean callback and as a toast. Loading is shown in onStart and hidden by
 * whichever of onNext, onError or onCancel runs while isViewAttached is true.
 */
package com.zaltevel.ybye.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.CommonView;

import java.util.LinkedHashMap;

public class CommonPresenter<V extends CommonView> extends BasePresenter<V> {

    public void sendCode(LinkedHashMap<String, Object> param){
        YBApiManager.getInstance(getView().getContext()).sendCode(param, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    //json数据处理
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    // There is no 0005 login branch here: the view gets true only for code 0000
                    // and false for every other code.
                    getView().sendCodeCallback("0000".equals(code));
                    // msg is read for every reply, success included, so it must be present even
                    // though the success toast uses the fixed text instead.
                    String msg = jsonObject.get("msg").getAsString();
                    getView().showToast("0000".equals(code) ? "验证码发送成功" : msg);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }
        });
    }
}
