/*
 * Handles two message requests through YBApiManager: loading the unread list into the MessageView,
 * and marking messages as read. selectUnReadList reports nearly every outcome through
 * selectUnReadListCallback, with null on cancel, error and unhandled codes. The exception is
 * "0005", which only hands the msg to startLoginActivity. updateReadState shows no loading and
 * ignores its reply entirely, so nothing in the view depends on it.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.MessageBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.MessageView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 消息模块P层
 */
public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * 获取用户未读消息列表
     * @param params
     */
    public void selectUnReadList(LinkedHashMap<String, Object> params) {
        // The view must be attached on entry, because its Context is read here.
        YBApiManager.getInstance(getView().getContext()).selectUnReadList(params, new RxStringCallback() {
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
                    // Passing null on cancel tells the view the load ended without data, beyond
                    // just showing the toast.
                    getView().selectUnReadListCallback(null);
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                    getView().selectUnReadListCallback(null);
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
                        Type listType = new TypeToken<List<MessageBean>>(){}.getType();
                        // data is the array itself; a missing data key gives a null array, and
                        // fromJson then hands null to the view, as on failure.
                        List<MessageBean> data = gson.fromJson(jsonObject.getAsJsonArray("data"), listType);
                        getView().selectUnReadListCallback(data);
                    } else if ("0005".equals(code)) {
                        // This is the only ending that does not call selectUnReadListCallback, so
                        // the view gets no null signal here.
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        // getAsString needs msg present and non-null, so the fallback below
                        // replaces only an empty string.
                        String msg = jsonObject.get("msg").getAsString();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "服务器错误";
                        }
                        getView().showToast(msg);
                        // As on cancel and error, null tells the view that the load ended without
                        // a list.
                        getView().selectUnReadListCallback(null);
                    }
                }
            }
        });
    }

    /**
     * 修改用户已读消息
     * @param params
     */
    public void updateReadState(LinkedHashMap<String, Object> params) {
        // Marking messages as read is fire-and-forget: no loading is shown and no outcome reaches
        // the view, though the view must still be attached at the call for the Context.
        YBApiManager.getInstance(getView().getContext()).updateReadState(params, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                // Only the base onStart behavior runs, and no loading indicator is shown.
                super.onStart(tag);
            }

            // Cancellation is dropped silently.
            @Override
            public void onCancel(Object tag, Throwable e) {
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // 修改消息接口不会提示异常信息
            }

            // The reply body is discarded and its code is never checked, so a non-"0000" reply
            // looks the same as success here.
            @Override
            public void onNext(Object tag, String response) {
            }
        });
    }
}
