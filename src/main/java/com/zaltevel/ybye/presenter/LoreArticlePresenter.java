/*
 * Loads a list of knowledge articles for one String parameter through YBApiManager and gives it to
 * the LoreArticleView. The callback shows loading on start and hides it on cancel, error or reply
 * while the view is attached. A reply is parsed into a JSON tree and routed by its code: the
 * article list, the "0005" hand-off to startLoginActivity, or a toast with a fallback message.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.LoreArticleView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 知识文章列表P层
 */
public class LoreArticlePresenter extends BasePresenter<LoreArticleView> {

    /**
     * 获取知识文章列表
     * @param param
     */
    public void getLoreItemList(String param) {
        // The single String param is passed through unchanged, and the view must already be
        // attached for getView().getContext().
        YBApiManager.getInstance(getView().getContext()).getLoreItemList(param, new RxStringCallback() {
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
                    // hideLoading comes before parsing, so loading ends even when the reply cannot
                    // be read.
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        Type listType = new TypeToken<List<ArticleBean>>(){}.getType();
                        // The articles sit under data.list; if list is absent, getAsJsonArray
                        // yields null and fromJson returns null rather than an empty list.
                        List<ArticleBean> data = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        // The view may therefore receive null here as well as an empty or filled
                        // list.
                        getView().getLoreArticleCallback(data);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        // Reading msg through Gson, not getAsString, lets a missing or JSON-null
                        // msg reach the fallback instead of throwing.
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
