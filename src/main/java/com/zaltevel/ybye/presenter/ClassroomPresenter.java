/*
 * Fetches classroom category lists and classroom article lists through YBApiManager and hands the
 * parsed beans to the bound ClassroomView. Each method issues one request with an
 * RxStringCallback: onStart shows loading, and onNext, onError and onCancel act only while
 * isViewAttached is true, hiding loading first. onNext parses the body into a JsonObject and uses
 * its code string to pick between a view callback, startLoginActivity or a toast. Both methods
 * read the view's context when called, so a view must be bound before either is invoked.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.bean.ClassroomTypeBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.ClassroomView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 教室的Presenter 实现逻辑
 */
public class ClassroomPresenter extends BasePresenter<ClassroomView> {

    /**
     * Categories arrive in data as a bare JSON array, unlike the article request below, whose
     * items sit under data.list; param is passed to the API manager unchanged.
     */
    public void getClassroomTypeList(LinkedHashMap<String, Object> param){
        YBApiManager.getInstance(getView().getContext()).getClassroomTypeList(param, new RxStringCallback() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                getView().showLoading();
            }

            @Override
            public void onNext(Object tag, String response) {
                // A reply that arrives after the view is gone is dropped entirely, including the
                // hideLoading call.
                if (isViewAttached()) {
                    getView().hideLoading();
                    //json数据处理
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    String code = jsonObject.get("code").getAsString();
                    // Code 0000 is the success branch, 0005 calls startLoginActivity with the
                    // server's msg, and any other code becomes a toast.
                    if ("0000".equals(code)){
                        // The anonymous TypeToken subclass keeps the List<ClassroomTypeBean>
                        // element type, which Gson needs to build beans rather than generic maps.
                        Type listType = new TypeToken<List<ClassroomTypeBean>>(){}.getType();
                        List<ClassroomTypeBean> typeBeanList = gson.fromJson(jsonObject.getAsJsonArray("data"), listType);
                        getView().getClassroomTypeListCallback(typeBeanList);
                    }
                    else if ("0005".equals(code)){
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    }
                    else {
                        // Reading msg through Gson.fromJson yields null when the field is absent
                        // or JSON null, and TextUtils.isEmpty then picks the fixed server-error
                        // text, as it also does for msg "".
                        String msg = gson.fromJson(jsonObject.get("msg"), String.class);
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    // Transport errors and cancellations only toast the exception message, with no
                    // view callback, so the view keeps whatever list it already shows.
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
     * Articles come from data.list rather than a bare data array; a reply without a list field
     * passes null to getClassroomArticleCallback, while one without a data object throws before
     * reaching it.
     */
    public void getClassroomArticle(String param){
        YBApiManager.getInstance(getView().getContext()).getClassroomItemList(param, new RxStringCallback() {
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
                        List<ArticleBean> articleBeanList = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        getView().getClassroomArticleCallback(articleBeanList);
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
