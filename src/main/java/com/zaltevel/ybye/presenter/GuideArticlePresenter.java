/*
 * Loads guide articles through YBApiManager.getGuideArticle and passes the parsed ArticleBean list
 * to a GuideArticleView. onStart shows loading; onNext, onError and onCancel run their bodies only
 * while isViewAttached is true and hide loading first. Code 0000 yields the list, 0005 calls
 * startLoginActivity with msg, and any other code toasts msg or the fixed server-error text.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.GuideArticleView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 指南文章的Presenter 实现逻辑
 */
public class GuideArticlePresenter extends BasePresenter<GuideArticleView> {

    /**
     * param is forwarded as is; the view's context is read at call time, so a view must be bound
     * before calling.
     */
    public void getGuideArticle(String param){
        YBApiManager.getInstance(getView().getContext()).getGuideArticle(param, new RxStringCallback() {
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
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)){
                        Type listType = new TypeToken<List<ArticleBean>>(){}.getType();
                        // Articles are taken from data.list; an empty array gives an empty list, a
                        // missing list passes null to the callback, and a missing data object
                        // throws before the callback.
                        List<ArticleBean> articleBeanList = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        getView().getGuideArticleCallback(articleBeanList);
                    }
                    else if ("0005".equals(code)){
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    }
                    else {
                        String msg = gson.fromJson(jsonObject.get("msg"), String.class);
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    // Failures toast the exception message and leave the view's list untouched.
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
