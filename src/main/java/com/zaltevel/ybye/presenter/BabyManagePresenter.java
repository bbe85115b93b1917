/*
 * Drives the baby management list, answering through BabyManageView: marking a baby as default,
 * loading the baby list and deleting a baby, each sent with a parameter map. All three share one
 * handler shape. onStart calls showLoading. Then, only while the view is attached, the handler
 * calls hideLoading and branches on the response code: "0000" parses data, "0005" passes msg to
 * startLoginActivity, and any other code toasts msg. Network errors and cancellations hide loading
 * and toast the exception message.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.BabyManageView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BabyManagePresenter extends BasePresenter<BabyManageView> {
    /**
     * 设置宝宝默认
     */
    public void updateIsDefault(Map<String, Object> param) {
        // Accepts any Map, unlike the LinkedHashMap taken by the other two calls. On success the
        // data object is read as a UserBean and handed to updateIsDefaultCallback.
        YBApiManager.getInstance(getView().getContext()).updateIsDefault(param, new RxStringCallback() {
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
                    String code = returnObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        UserBean userBean =gson.fromJson(returnObject.getAsJsonObject("data"), UserBean.class);
                        getView().updateIsDefaultCallback(userBean);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        // getAsString expects msg to be a JSON primitive. An empty string falls
                        // back to the fixed set-default-failed message.
                        String msg = returnObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg)? "设置默认宝宝失败，请稍后重试":msg);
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

    /**
     * 获取宝宝列表
     */
    public void selectBabyList(LinkedHashMap<String, Object> param) {
        // Loads the babies matching the given parameters. On success data is read as a JSON array
        // rather than an object.
        YBApiManager.getInstance(getView().getContext()).selectBabyList(param, new RxStringCallback() {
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
                    String code = returnObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // The TypeToken captures List<BabysBean> so Gson creates BabysBean
                        // elements. An empty array yields an empty list, which is still passed to
                        // the view.
                        Type type = new TypeToken<List<BabysBean>>(){}.getType();
                        List<BabysBean> babysBeanList = gson.fromJson(returnObject.getAsJsonArray("data"), type);
                        getView().selectBabyListCallback(babysBeanList);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        String msg = returnObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg)? "设置默认宝宝失败，请稍后重试": msg);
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

    /**
     * 删除宝宝
     */
    public void deleteBaby(LinkedHashMap<String, Object> param) {
        // Deletes the baby described by param. On success data holds a UserBean, which
        // deleteBabyCallback receives instead of a bare acknowledgement.
        YBApiManager.getInstance(getView().getContext()).deleteBaby(param, new RxStringCallback() {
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
                    String code = returnObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        UserBean userBean = gson.fromJson(returnObject.getAsJsonObject("data"), UserBean.class);
                        getView().deleteBabyCallback(userBean);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        String msg = returnObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg)? "设置默认宝宝失败，请稍后重试": msg);
                    }
                }
            }

            // onError and onCancel both receive novate's Throwable, and its getMessage text
            // becomes the toast.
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
