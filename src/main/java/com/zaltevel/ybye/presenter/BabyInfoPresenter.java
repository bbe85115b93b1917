/*
 * Backs the baby information screen and reports each result to BabyInfoView: saving a new baby,
 * editing an existing one, fetching the avatar upload token and loading configured images. The
 * first three use raw RxStringCallback handlers. These show loading on start, hide it on every
 * outcome while the view is attached, and branch on the response code: "0000" is success, "0005"
 * goes to startLoginActivity, and other codes toast. getConfigImage instead uses HttpCallback,
 * which delivers either an already typed list or a failure code and message.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.view.BabyInfoView;

import java.util.List;

public class BabyInfoPresenter extends BasePresenter<BabyInfoView> {
    /**
     * 保存宝宝信息
     */
    public void insertBaby(String param) {
        // Sends the param string. On success data is parsed as a UserBean rather than a baby bean
        // and reported through saveBabyCallback. updateBabyById uses the same callback, so the
        // view handles both outcomes the same way.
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
                        UserBean userBean = gson.fromJson(returnObject.getAsJsonObject("data"), UserBean.class);
                        getView().saveBabyCallback(userBean);
                    } else if ("0005".equals(code)){
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        // fromJson returns null for a missing or null msg, and the isEmpty check
                        // turns that into the save-failed fallback text.
                        String msg = gson.fromJson(returnObject.get("msg"), String.class);
                        getView().showToast(TextUtils.isEmpty(msg)? "保存宝宝信息失败" : msg);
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
     * 获取上传头像用的token
     */
    public void getQnToken() {
        // The same token request as in the first-baby flow, except that here "0005" also routes to
        // login.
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
                        // The data field holds the token as a plain string, so it is read directly
                        // rather than mapped to a bean.
                        String qnToken = returnObject.get("data").getAsString();
                        getView().getQnTokenCallback(qnToken);
                    } else if ("0005".equals(code)){
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        String msg = gson.fromJson(returnObject.get("msg"), String.class);
                        // An empty or missing msg falls back to the fixed
                        // avatar-upload-unavailable text.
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
     * 修改宝宝信息
     */
    public void updateBabyById(String param) {
        // Edits an existing baby from the param string. Responses are handled exactly like
        // insertBaby, including passing the resulting UserBean to saveBabyCallback.
        YBApiManager.getInstance(getView().getContext()).updateBabyById(param, new RxStringCallback() {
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
                        // Success yields a UserBean, not the edited baby alone, so the view
                        // receives whatever user data the server returns.
                        getView().saveBabyCallback(userBean);
                    } else if ("0005".equals(code)){
                        startLoginActivity(returnObject.get("msg").getAsString());
                    } else {
                        String msg = gson.fromJson(returnObject.get("msg"), String.class);
                        getView().showToast(TextUtils.isEmpty(msg)? "保存宝宝信息失败" : msg);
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
     * 获取配置图片
     */
    public void getConfigImage(String codeType) {
        // Requests the images for the given codeType. HttpCallback already supplies the parsed
        // list, so no code branching happens here.
        YBApiManager.getInstance(getView().getContext()).getConfigImage(codeType, new HttpCallback<List<ConfigImageBean>>() {
            @Override
            protected void onSuccess(List<ConfigImageBean> data) {
                // A null or empty list leads to no view call at all, while a failure calls back
                // with null. The view therefore receives null only on failure and nothing for an
                // empty result.
                if (data != null && !data.isEmpty()) {
                    getView().getConfigImageCallback(data);
                }
            }

            // Unlike the string callbacks above, these handlers neither check isViewAttached() nor
            // show or hide loading.
            @Override
            protected void onFail(String code, String msg) {
                getView().getConfigImageCallback(null);
            }
        });
    }
}
