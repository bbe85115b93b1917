/*
 * Fetches the list of knowledge categories as LoreTypeBean items through YBApiManager and passes
 * it to the LoreView. Loading is shown in onStart and hidden on each end that finds the view
 * attached. The reply's code string picks the path: the category list, the "0005" login hand-off
 * with the server msg, or a toast.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.LoreTypeBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.LoreView;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 知识模块P层
 */
public class LorePresenter extends BasePresenter<LoreView> {

    /**
     * 获取知识分类列表
     * @param params
     */
    public void getLoreTypeList(LinkedHashMap<String, Object> params) {
        // The caller's map goes to getLoreTypeList unchanged, and getView() must be attached for
        // the Context.
        YBApiManager.getInstance(getView().getContext()).getLoreTypeList(params, new RxStringCallback() {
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
                    getView().hideLoading();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    // The code is compared as a string: {"code":"0000"} matches, while a numeric 0
                    // would read as "0" and fall through to the toast branch.
                    String code = jsonObject.get("code").getAsString();
                    if ("0000".equals(code)) {
                        // 请求成功
                        Type listType = new TypeToken<List<LoreTypeBean>>(){}.getType();
                        // Here data is the array itself; if it is absent, getAsJsonArray returns
                        // null and fromJson passes null on to the view.
                        List<LoreTypeBean> data = gson.fromJson(jsonObject.getAsJsonArray("data"), listType);
                        getView().getLoreTypeListCallback(data);
                    } else if ("0005".equals(code)) {
                        // The server msg goes to startLoginActivity unchecked, and the view gets
                        // neither a toast nor a callback on this path.
                        startLoginActivity(jsonObject.get("msg").getAsString());
                    } else {
                        // Example: {"code":"9","msg":null} gives null here, so the toast shows the
                        // fallback text.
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
