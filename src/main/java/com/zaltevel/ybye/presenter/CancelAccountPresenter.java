/*
 * Sends the account cancellation request and tells CancelAccountView the outcome. onStart shows
 * loading. While the view is attached, each outcome hides it. A "0000" code calls
 * cancelAccountCallback with no payload, and any other code, "0005" included, toasts the server's
 * msg. Errors and cancellations toast the exception message.
 */
package com.zaltevel.ybye.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.CancelAccountView;

public class CancelAccountPresenter extends BasePresenter<CancelAccountView> {
    public void cancelAccount() {
        YBApiManager.getInstance(getView().getContext()).cancelAccount(new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject returnObject = gson.fromJson(response, JsonObject.class);
                    // Only code and msg are read. Any data field is ignored because success
                    // carries no payload to the view.
                    String code = returnObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        getView().cancelAccountCallback();
                    } else {
                        // msg is shown exactly as received, with no fallback text for an empty
                        // value.
                        String msg = returnObject.get("msg").getAsString();
                        getView().showToast(msg);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }
        });
    }
}
