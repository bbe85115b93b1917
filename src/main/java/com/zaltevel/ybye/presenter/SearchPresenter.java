/*
 * Searches one of three article categories and delivers the matching list to SearchView.
 * searchArticle picks the YBApiManager endpoint from articleType and passes it the same param
 * string. All three requests share the single rxStringCallback field, so every search response
 * passes through one handler. That handler shows loading on start and hides it on any outcome
 * while the view is attached. On code "0000" it reads data.list into ArticleBean objects; "0005"
 * routes to login, and other codes toast msg or a fallback text.
 */
package com.zaltevel.ybye.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.base.BasePresenter;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.view.SearchView;

import java.lang.reflect.Type;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * 搜索文章
     * @param param 请求参数
     * @param articleType 文章类型
     */
    public void searchArticle(String param, int articleType) {
        // An articleType that matches none of the three constants starts no request and leaves the
        // view untouched.
        if (articleType == YBAppConstant.SEARCH_TYPE_GUIDE) {
            YBApiManager.getInstance(getView().getContext()).getGuideArticle(param, rxStringCallback);
        } else if (articleType == YBAppConstant.SEARCH_TYPE_LORE) {
            YBApiManager.getInstance(getView().getContext()).getLoreItemList(param, rxStringCallback);
        } else if (articleType == YBAppConstant.SEARCH_TYPE_CLASSROOM) {
            YBApiManager.getInstance(getView().getContext()).getClassroomItemList(param, rxStringCallback);
        }
    }

    /**
     * One instance serves all three endpoints, so the response handling below does not depend on
     * which endpoint was called.
     */
    RxStringCallback rxStringCallback = new RxStringCallback() {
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
            // Loading is hidden before parsing, so it is cleared whichever branch follows.
            if (isViewAttached()) {
                getView().hideLoading();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                String code = jsonObject.get("code").getAsString();
                if ("0000".equals(code)) {
                    // The anonymous TypeToken subclass keeps the ArticleBean element type through
                    // erasure, so Gson builds typed beans.
                    Type listType = new TypeToken<List<ArticleBean>>() {
                    }.getType();
                    // Results are nested under data.list, as in
                    // {"code":"0000","data":{"list":[...]}}, and each array element becomes one
                    // ArticleBean.
                    JsonArray data = jsonObject.getAsJsonObject("data").getAsJsonArray("list");
                    List<ArticleBean> articleBeanList = gson.fromJson(data, listType);
                    getView().getArticleCallback(articleBeanList);
                } else if ("0005".equals(code)) {//未登录或登录已过期
                    // The server's msg is passed to the base presenter's login redirect.
                    startLoginActivity(jsonObject.get("msg").getAsString());
                } else {
                    // Gson returns null for a missing or JSON-null msg instead of failing, and
                    // TextUtils.isEmpty then picks the server-error fallback.
                    String msg = gson.fromJson(jsonObject.get("msg"), String.class);
                    getView().showToast(TextUtils.isEmpty(msg) ? "服务器错误" : msg);
                }
            }
        }
    };
}
