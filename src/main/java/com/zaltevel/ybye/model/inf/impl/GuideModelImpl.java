/*
 * Sends the guide requests to the server: the month categories, a single article's detail, and a
 * page of articles. It has the same shape as the comment model: one Novate client, built once by
 * getInstance with the base URL, RxJava adapter, Gson converter and a LogInterceptor, is held
 * statically and shared by every caller. addHeaders replaces that client with one whose
 * interceptor carries the given headers, and later requests use the new client. Each method
 * creates a GuideApiService proxy from the current client and passes the call to Novate with an
 * RxSubscriber wrapping the caller's callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.GuideModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.GuideApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GuideModelImpl implements GuideModelInf {
    /**
     * Set once inside the class lock. Until then addHeaders has no context to build with and
     * returns null.
     */
    private static volatile GuideModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    public static GuideModelImpl getInstance(Context context) {
        synchronized (GuideModelImpl.class) {
            // Stored on every call, even after the instance exists. The client built on the first
            // call is not rebuilt here.
            mContext = context;
            if (instance == null) {
                instance = new GuideModelImpl();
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
     * Replaces, not merges: a client built here carries only the headers given in this call. It
     * must follow getInstance.
     */
    public GuideModelImpl addHeaders(Map<String, String> headers) {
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
        // Returning the instance lets callers chain addHeaders with a request method.
        return instance;
    }

    @Override
    public void getGuideMonth(LinkedHashMap<String, Object> params, RxStringCallback rxStringCallback) {
        // A fresh proxy from the current client on each call, so the latest addHeaders result
        // takes effect.
        GuideApiService service = novate.create(GuideApiService.class);
        // The LinkedHashMap keeps the caller's insertion order and is handed to the service method
        // as is.
        novate.call(service.getGuideMonth(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/encyclope/selectTypeLable", rxStringCallback));
    }

    @Override
    public void getGuideDetail(LinkedHashMap<String, Object> params, RxStringCallback rxStringCallback) {
        GuideApiService service = novate.create(GuideApiService.class);
        novate.call(service.getGuideDetail(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/encyclopeArtic/selectById", rxStringCallback));
    }

    @Override
    public void getGuideArticle(String json, RxStringCallback rxStringCallback) {
        GuideApiService service = novate.create(GuideApiService.class);
        // Only this method takes JSON text; it is wrapped as the request body rather than sent as
        // a parameter map.
        novate.call(service.getGuideArticle(Utils.createJson(json)), new RxSubscriber(
                "baby-grow-app-mserver/rest/encyclopeArtic/selectByPage", rxStringCallback));
    }
}
