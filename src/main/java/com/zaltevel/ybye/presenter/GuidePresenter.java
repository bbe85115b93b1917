/*
 * Requests the guide list, made of GuideMonthBean items, through YBApiManager and passes it to the
 * GuideView. The anonymous callback shows loading on start and hides it on every end that finds
 * the view attached. The reply is read as a JSON tree so its code can be checked before any
 * payload is mapped. On "0005" the msg goes to startLoginActivity, and other codes end in a toast.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.GuideMonthBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.GuideView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 攻略模块P层
 */
public class GuidePresenter extends BasePresenter<GuideView> {

    /**
     * 获取攻略列表
     *
     * @param params
     */
    public void getGuideMonth(LinkedHashMap<String, Object> params) {
        // The caller's map is passed on unchanged, and getView() must return an attached view at
        // this point.
        YBApiManager.getInstance(getView().getContext()).getGuideMonth(params, new RxStringCallback() {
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
                    // Loading is hidden before any JSON is touched, so the indicator is cleared
                    // even if the parsing below throws.
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // 请求成功
                        Type listType = new TypeToken<List<GuideMonthBean>>(){}.getType();
                        // Here data is itself the array, as in {"data":[...]}, unlike the article
                        // endpoints that nest it under list.
                        List<GuideMonthBean> data = gson.fromJson(jsonObject.getAsJsonArray("data"), listType);
                        getView().getGuideMonthCallback(data);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        // Example: with msg missing, fromJson gives null and the toast shows the
                        // fallback text; with "" the same happens; with "x" the toast shows "x".
                        String msg = gson.fromJson(jsonObject.get("msg"), String.class);
                        if (TextUtils.isEmpty(msg)) {
                            msg = "服务器错误";
                        }
                        getView().showToast(msg);
                    }
                }
            }
        });
    }

}
