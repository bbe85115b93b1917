/*
 * Loads the user's collection list and deletes collection entries through YBApiManager, reporting
 * results to a CollectionView. Both requests follow the same callback sequence: onStart shows
 * loading, and the later callbacks run only while isViewAttached is true, hiding loading before
 * parsing the JSON body and branching on its code string. The list request differs in that every
 * failure path except code 0005 also calls collectionListCallback(null), so the view must accept a
 * null list as the failed-load signal.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.CollectionBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.CollectionView;

import java.lang.reflect.Type;
import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionView> {

    public void collectionList(String param){
        YBApiManager.getInstance(getView().getContext()).collectionList(param, new RxStringCallback() {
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
                        Type listType = new TypeToken<List<CollectionBean>>(){}.getType();
                        // The list sits under data.list; for example
                        // {"code":"0000","data":{"list":[]}} yields an empty list, not null, so
                        // the view can tell an empty result from a failure.
                        List<CollectionBean> collectionBeanList = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("list"), listType);
                        getView().collectionListCallback(collectionBeanList);
                    }
                    else if ("0005".equals(code)){
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    }
                    else {
                        // msg is read with getAsString here, so this branch expects the server to
                        // send msg as a present, non-null value; an empty string still falls back
                        // to the fixed server-error text.
                        String msg = jsonObject.get("msg").getAsString();
                        getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);

                        // The null callback follows the toast, so the view hears of the failure
                        // both as a message and as a null list.
                        getView().collectionListCallback(null);
                    }
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    getView().showToast(e.getMessage());

                    // Errors and cancellations also deliver null, matching the failure branch
                    // above.
                    getView().collectionListCallback(null);
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                if (isViewAttached()){
                    getView().hideLoading();
                    getView().showToast(e.getMessage());

                    getView().collectionListCallback(null);
                }
            }
        });
    }

    /**
     * Deletion returns the ids in data as a plain JSON array of strings, which go to
     * deleteCollectionListCallback; failures only toast and never call back.
     */
    public void deleteCollectionList(String param){
        YBApiManager.getInstance(getView().getContext()).deleteCollectionList(param, new RxStringCallback() {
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
                        // TypeToken keeps the String element type so Gson builds a List<String>.
                        Type listType = new TypeToken<List<String>>(){}.getType();
                        List<String> ids = gson.fromJson(jsonObject.getAsJsonArray("data"), listType);
                        getView().deleteCollectionListCallback(ids);
                    }
                    else if ("0005".equals(code)){
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    }
                    else {
                        String msg = jsonObject.get("msg").getAsString();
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
