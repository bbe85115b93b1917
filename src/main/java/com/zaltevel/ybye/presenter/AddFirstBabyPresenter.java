/*
 * Runs three server requests for the add-first-baby screen and hands each result to the attached
 * AddFirstBabyView: the family relation list, the avatar upload token and the baby save. Each
 * request follows one pattern. onStart shows the loading indicator, and whichever of onNext,
 * onError or onCancel fires then hides it, but only while isViewAttached() is true. onNext parses
 * the raw string into a JsonObject and branches on its code field, where "0000" means the payload
 * sits in data.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.FamilyRelationBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.AddFirstBabyView;

import java.util.List;

public class AddFirstBabyPresenter extends BasePresenter<AddFirstBabyView> {
    /**
     * Fetches the relation list. On "0000" the data array becomes FamilyRelationBean objects. On
     * "0005" msg goes to startLoginActivity from BasePresenter. Any other code shows msg as a
     * toast exactly as received.
     */
    public void familyRelation() {
        YBApiManager.getInstance(getView().getContext()).getFamilyRelation(new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                // The view calls sit behind the attachment check because the response can arrive
                // after the screen has gone; a detached view simply gets nothing.
                if (isViewAttached()) {
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject returnObject = gson.fromJson(response, JsonObject.class);
                    String code = returnObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // The anonymous TypeToken keeps the List<FamilyRelationBean> element type
                        // at runtime, so Gson builds beans instead of generic maps.
                        List<FamilyRelationBean> familyRelationBeanList = gson.fromJson(returnObject.getAsJsonArray("data"), new TypeToken<List<FamilyRelationBean>>() {
                        }.getType());
                        getView().familyRelationCallback(familyRelationBeanList);
                    } else if ("0005".equals(code)){
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        // getAsString expects msg to be a JSON string, and no fallback text is
                        // applied when it is empty.
                        String msg = returnObject.get("msg").getAsString();
                        getView().showToast(msg);
                    }
                }
            }

            // onError and onCancel both end the loading state and toast the message carried by
            // novate's Throwable.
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
     * 获取上传头像用的token
     */
    public void getQnToken() {
        // Requests the token used to upload the avatar. This handler has no "0005" branch, so that
        // code falls into the toast path like any other failure.
        YBApiManager.getInstance(getView().getContext()).getQnToken(new RxStringCallback() {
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
                        // On success the data field is the token string itself, not an object.
                        String qnToken = returnObject.get("data").getAsString();
                        getView().getQnTokenCallback(qnToken);
                    } else {
                        String msg = returnObject.get("msg").getAsString();
                        // An empty msg is replaced by a fixed message saying the avatar cannot be
                        // uploaded right now, so the user never sees a blank toast.
                        getView().showToast(TextUtils.isEmpty(msg)? "暂无法上传头像，请稍后重试":msg);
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
     * 保存宝宝信息
     */
    public void insertBaby(String param) {
        // Sends the prepared param string unchanged. On "0000" the data object becomes a BabysBean
        // passed to insertBabyCallback.
        YBApiManager.getInstance(getView().getContext()).insertBaby(param, new RxStringCallback() {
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
                        BabysBean babysBean = gson.fromJson(returnObject.getAsJsonObject("data"), BabysBean.class);
                        getView().insertBabyCallback(babysBean);
                    }
                    // The toast runs for every code. Success shows a fixed success message after
                    // the callback. Any other code, "0005" included, shows msg. For example, code
                    // "0003" with msg "x" skips the callback and toasts "x".
                    String msg = returnObject.get("msg").getAsString();
                    getView().showToast("0000".equals(code)? "添加宝宝信息成功":msg);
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
