/*
 * Fetches the comment list for one article through YBApiManager and hands it to the
 * GuideCommentView. The request's callback drives the view: onStart shows loading, and cancel,
 * error and reply each hide it again if the view is still attached. A reply's code then picks one
 * path: parsed comments go to the view, "0005" passes the server msg to the inherited
 * startLoginActivity, and any other code shows a toast.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.GuideCommentView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 攻略评论模块P层
 */
public class GuideCommentPresenter extends BasePresenter<GuideCommentView> {

    /**
     * 获取攻略评论
     * @param param
     */
    public void getArticleComment(String param) {
        // The view must be attached when this is called, because getView() is dereferenced at once
        // to get the Context for the API manager.
        YBApiManager.getInstance(getView().getContext()).getArticleComment(param, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                // Throwable here is the Novate callback type imported above, not
                // java.lang.Throwable, and its message goes straight into the toast.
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
                        // An anonymous TypeToken subclass keeps the element type
                        // ArticleCommentBean, which erasure would drop from a plain List.class.
                        Type listType = new TypeToken<List<ArticleCommentBean>>(){}.getType();
                        // Comments are nested one level down, as {"data":{"list":[...]}}, so the
                        // data object is unwrapped before the array is mapped.
                        List<ArticleCommentBean> data = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        getView().getGuideCommentCallback(data);
                    } else if ("0005".equals(code)) {
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        // Gson.fromJson returns null for a missing or JSON-null msg, so with
                        // isEmpty the fallback text covers absent, null and "" messages alike.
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
