/*
 * Implements article lookup on top of one Novate HTTP client held in static fields. The first
 * getInstance call builds the singleton and a client without extra headers, and addHeaders later
 * replaces that client with one whose LogInterceptor carries the given headers. getArticleDetail
 * creates the Retrofit service from whichever client is current and subscribes its call with an
 * RxSubscriber that forwards to the caller's callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.ArticleModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.ArticleApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArticleModelImpl implements ArticleModelInf {

    private static volatile ArticleModelImpl instance = null;
    /**
     * addHeaders replaces this client wholesale, and every later request uses whichever client was
     * assigned last.
     */
    private static Novate novate;
    private static Context mContext;

    /**
     * mContext is overwritten on every call, but the client is built only on the first; later
     * contexts are used only when addHeaders rebuilds the client.
     */
    public static ArticleModelImpl getInstance(Context context) {
        synchronized (ArticleModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new ArticleModelImpl();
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

    public ArticleModelImpl addHeaders(Map<String, String> headers) {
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
        return instance;
    }

    @Override
    public void getArticleDetail(LinkedHashMap<String, Object> map, RxStringCallback callback) {
        // getInstance must run before this; until then novate is null and create throws.
        ArticleApiService apiService = novate.create(ArticleApiService.class);
        novate.call(apiService.getArticleDetail(map), new RxSubscriber("baby-grow-app-mserver/rest/article/selectByIdAndSource", callback));
    }


}
