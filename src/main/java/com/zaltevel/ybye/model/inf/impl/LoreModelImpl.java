/*
 * Wraps the pregnancy-encyclopedia endpoints behind a process-wide singleton that holds one shared
 * Novate client. getInstance creates the instance and a header-less client once. addHeaders
 * rebuilds that client with a LogInterceptor carrying the given headers. Each request method
 * builds a fresh service proxy from whatever client is current and hands the call, plus an
 * RxSubscriber wrapping the callback, to Novate. getInstance must run before addHeaders, because
 * addHeaders reads the Context stored there and returns the instance field.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.LoreModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.LoreApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类 说 明： 孕育百科相关Api
 */
public class LoreModelImpl implements LoreModelInf {
    private static volatile LoreModelImpl instance = null;
    /**
     * Static, so a client rebuilt by addHeaders is used by every later request from any caller.
     */
    private static Novate novate;
    private static Context mContext;

    /**
     * The Context passed here replaces mContext on every call, even after the instance exists, but
     * the client is built only on the first call, and the lock makes that first build happen once.
     */
    public static LoreModelImpl getInstance(Context context) {
        synchronized (LoreModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new LoreModelImpl();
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
     * 传入验证头
     */
    public LoreModelImpl addHeaders(Map<String, String> headers) {
        if (novate != null) {
            novate = null;   //novate重新创建
        }
        // Headers supplied earlier are dropped because the new interceptor carries only this map,
        // so passing an empty map sends requests with no extra headers.
        novate = new Novate.Builder(mContext)
                .baseUrl(YBServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor(headers))
                .addCache(false)
                .build();

        // Returns the static instance, so chaining works only after getInstance has created it.
        return instance;
    }

    //获取孕育百科分类列表
    @Override
    public void getLoreTypeList(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        // The proxy is built per call from the current client, so headers set by addHeaders apply
        // to the very next request.
        LoreApiService api = novate.create(LoreApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/babyLoreType/selectByList", callback);
        novate.call(api.getLoreTypeList(parameters), subscriber);
    }

    //获取孕育百科分类列表的资料列表
    @Override
    public void getLoreItemList(String param, RxStringCallback callback) {
        LoreApiService api = novate.create(LoreApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/babyLore/selectByPage", callback);
        // Unlike the map-based calls, this one takes a JSON string and converts it with
        // Utils.createJson before making the call.
        novate.call(api.getLoreItemList(Utils.createJson(param)), subscriber);
    }

    //获取资料详情
    @Override
    public void getLoreDetail(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        LoreApiService api = novate.create(LoreApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/babyLore/selectById", callback);
        novate.call(api.getLoreDetail(parameters), subscriber);
    }
}
