/*
 * Loads one article's details for ArticleDetailView, using CommonArticlePresenter for the view
 * plumbing. getArticleDetail sends the ordered parameter map and shows loading on start. When the
 * response arrives it hides loading and branches on code. "0000" parses data into an
 * ArticleDetailBean for getArticleDetailCallback, "0005" passes msg to startLoginActivity, and
 * anything else shows a toast. Errors and cancellations toast the exception message.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.bean.ArticleDetailBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.ArticleDetailView;

import java.util.LinkedHashMap;

/**
 * 文章详情
 */
public class ArticleDetailPresenter extends CommonArticlePresenter<ArticleDetailView> {

    /**
     * 获取文章详情
     */
    public void getArticleDetail(LinkedHashMap<String, Object> param) {
        YBApiManager.getInstance(getView().getContext()).getArticleDetail(param,
                new RxStringCallback() {
                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        getView().showLoading();
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        // Every view call in onNext, onError and onCancel is guarded by
                        // isViewAttached(), so a response that lands after the screen has detached
                        // is dropped.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            Gson gson = new Gson();
                            JsonObject returnObject = gson.fromJson(response, JsonObject.class);
                            String code = returnObject.get("code").getAsString();
                            if ("0000".equals(code)) {
                                ArticleDetailBean articleDetailBean = gson.fromJson(returnObject.getAsJsonObject("data"), ArticleDetailBean.class);
                                getView().getArticleDetailCallback(articleDetailBean);
                            } else if ("0005".equals(code)){
                                startLoginActivity(returnObject.get("msg").getAsString());
                            } else {
                                // Reading msg through gson.fromJson gives null when the field is
                                // missing or JSON null. TextUtils.isEmpty then substitutes the
                                // generic server-error text rather than showing a blank toast.
                                String msg = gson.fromJson(returnObject.get("msg"), String.class);
                                getView().showToast(TextUtils.isEmpty(msg)? "服务器错误": msg);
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
