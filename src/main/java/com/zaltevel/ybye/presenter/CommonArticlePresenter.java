/*
 * Drives article comments, comment praise and article collection for any view type extending
 * CommonArticleView, by calling the matching YBApiManager request and turning its JSON reply into
 * view callbacks. Every request uses an RxStringCallback whose onStart shows loading and whose
 * onNext, onError and onCancel act only while isViewAttached is true, hiding loading first. onNext
 * parses the body into a JsonObject and branches on code: 0000 hands the parsed data to a
 * method-specific callback, 0005 calls startLoginActivity with msg, and other codes toast msg or
 * the fixed server-error text. The class holds no fields, so the four methods can be called in any
 * order once a view is bound.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.bean.PraiseBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.CommonArticleView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 文章评论、点赞、收藏的Presenter 实现逻辑
 */
public class CommonArticlePresenter<V extends CommonArticleView> extends BasePresenter<V> {

    /**
     * Comments come from data.list, so a success body needs data as an object; an empty list array
     * yields an empty list and a missing list yields null.
     */
    public void getArticleComment(String param){
        YBApiManager.getInstance(getView().getContext()).getArticleComment(param, new RxStringCallback() {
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
                        // The anonymous TypeToken subclass preserves the ArticleCommentBean
                        // element type, which Gson needs to build beans rather than generic maps.
                        Type listType = new TypeToken<List<ArticleCommentBean>>(){}.getType();
                        List<ArticleCommentBean> commentBeanList = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        getView().getArticleCommentCallback(commentBeanList);
                    }
                    else if ("0005".equals(code)){
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    }
                    else {
                        // fromJson on the msg element returns null when msg is missing or JSON
                        // null, which TextUtils.isEmpty treats as empty, so the fixed server-error
                        // text is shown.
                        String msg = gson.fromJson(jsonObject.get("msg"), String.class);
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    // Errors toast the exception message and make no view callback.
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

    /**
     * Posting a comment only reports success: addCommentCallback gets true on code 0000, and every
     * failure path toasts instead of calling it with false.
     */
    public void addArticleComment(String param){
        YBApiManager.getInstance(getView().getContext()).addArticleComment(param, new RxStringCallback() {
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
                        getView().addCommentCallback(true);
                    }
                    else if ("0005".equals(code)){
                        // Code 0005 reads msg with getAsString before calling startLoginActivity,
                        // so that reply is expected to carry msg.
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

    /**
     * Praise takes a parameter map rather than a string; on success the data object is mapped onto
     * a single PraiseBean by matching JSON field names.
     */
    public void commentPraise(LinkedHashMap<String, Object> param){
        YBApiManager.getInstance(getView().getContext()).commentPraise(param, new RxStringCallback() {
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
                        PraiseBean result = gson.fromJson(jsonObject.getAsJsonObject("data"), PraiseBean.class);
                        getView().commentPraiseCallback(result);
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
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // Cancellation is handled like an error, hiding loading and toasting the exception
                // message.
                if (isViewAttached()){
                    getView().hideLoading();
                    getView().showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Collecting works as a toggle: the reply's data.state tells which way the article went, and
     * the view is told through one of two callbacks carrying data.articleId.
     */
    public void collectionArticle(String param){
        YBApiManager.getInstance(getView().getContext()).collectionArticle(param, new RxStringCallback() {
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
                        // articleId and state are both read from data with getAsString, so a
                        // success body needs both fields.
                        String articleId = jsonObject.getAsJsonObject("data").get("articleId").getAsString();
                        // Only the exact string REMOVE_COLLECTION maps to unCollectionCallback;
                        // any other state value goes to collectionCallback.
                        if ("REMOVE_COLLECTION".equals(jsonObject.getAsJsonObject("data").get("state").getAsString()))
                            getView().unCollectionCallback(articleId);

                        else
                            getView().collectionCallback(articleId);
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
