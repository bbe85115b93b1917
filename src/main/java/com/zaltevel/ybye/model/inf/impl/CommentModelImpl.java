/*
 * Sends this app's comment requests to the server: one page of an article's comments, a new
 * comment, and a praise on a comment. All calls go through one Novate client kept in static fields
 * and shared by every caller. getInstance builds that client once, with the server base URL, an
 * RxJava call adapter, a Gson converter and a LogInterceptor that has no headers. addHeaders swaps
 * in a new client whose LogInterceptor carries the given headers. Each request method makes a
 * CommentApiService proxy from the current client and passes the call to Novate with an
 * RxSubscriber that reports to the caller's callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.CommentModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.CommentApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentModelImpl implements CommentModelInf {
    /**
     * Stays null until the first getInstance call. addHeaders returns this field, so getInstance
     * has to run first.
     */
    private static volatile CommentModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    public static CommentModelImpl getInstance(Context context) {
        synchronized (CommentModelImpl.class) {
            // The context is replaced on every call, not only the first, and addHeaders builds its
            // client from whichever context was stored last.
            mContext = context;
            if (instance == null) {
                instance = new CommentModelImpl();
                novate = new Novate.Builder(context)
                        .baseUrl(YBServerConfig.BASE_URL)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addInterceptor(new LogInterceptor())
                        .addCache(false)
                        .build();
            }
        }
        return instance;
    }

    /**
     * Rebuilds the shared client from scratch, so headers from an earlier call are dropped. It
     * needs getInstance to have run, because it reads the context and returns the instance stored
     * there.
     */
    public CommentModelImpl addHeaders(Map<String, String> headers) {
        if (novate != null) {
            novate = null;
        }
        novate = new Novate.Builder(mContext)
                .baseUrl(YBServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor(headers))
                .addCache(false)
                .build();
        // Returns the shared instance so a request can be chained, as in
        // getInstance(ctx).addHeaders(h).addArticleComment(json, cb).
        return instance;
    }
    
    @Override
    public void getArticleComment(String json, RxStringCallback rxStringCallback) {
        // The proxy is made on each call from the current client, so a client swapped in by
        // addHeaders applies from the next request on.
        CommentApiService service = novate.create(CommentApiService.class);
        // The JSON text becomes the request body. The path string and the callback go to the
        // RxSubscriber, and the callback receives the result.
        novate.call(service.getArticleComment(Utils.createJson(json)), new RxSubscriber(
                "baby-grow-app-mserver/rest/comment/selectByArticleIdPage", rxStringCallback));
    }

    @Override
    public void addArticleComment(String json, RxStringCallback rxStringCallback) {
        CommentApiService service = novate.create(CommentApiService.class);
        novate.call(service.addArticleComment(Utils.createJson(json)), new RxSubscriber(
                "baby-grow-app-mserver/rest/comment/insert", rxStringCallback));
    }

    @Override
    public void commentPraise(LinkedHashMap<String, Object> params, RxStringCallback rxStringCallback) {
        // Unlike the two JSON methods above, the ordered parameter map goes to the service method
        // unchanged.
        CommentApiService service = novate.create(CommentApiService.class);
        novate.call(service.commentPraise(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/comment/click", rxStringCallback));
    }
}
