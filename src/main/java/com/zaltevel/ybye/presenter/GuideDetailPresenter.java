/*
 * Loads the detail of one guide through YBApiManager from an ordered parameter map and pushes a
 * single GuideDetailBean to the GuideDetailView. Loading starts in onStart and ends on cancel,
 * error or reply. The reply's code then picks one of three paths: the data path, the "0005"
 * hand-off to startLoginActivity, or a toast.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.bean.GuideDetailBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.GuideDetailView;

import java.util.LinkedHashMap;

/**
 * 攻略详情操作P层
 */
public class GuideDetailPresenter extends CommonArticlePresenter<GuideDetailView> {

    /**
     * 获取攻略详情
     * @param params
     */
    public void getGuideDetail(LinkedHashMap<String, Object> params) {
        // getView() is dereferenced here for the Context, so call this only while a view is
        // attached.
        YBApiManager.getInstance(getView().getContext()).getGuideDetail(params, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Cancel and error are handled alike: loading is hidden and the exception message
                // is shown, and getGuideDetailCallback is not reached on either path.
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
                        // Here data is a single object mapped directly onto GuideDetailBean, with
                        // no list wrapper as in the article and comment replies.
                        GuideDetailBean data = gson.fromJson(jsonObject.getAsJsonObject("data"), GuideDetailBean.class);
                        getView().getGuideDetailCallback(data);
                    } else if ("0005".equals(code)) {
                        // The server msg is handed to startLoginActivity without an empty check,
                        // and no toast is shown on this path.
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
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
