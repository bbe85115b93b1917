/*
 * Implements the baby operations against one Novate client kept in static fields. getInstance
 * creates the singleton and a header-less client once. addHeaders swaps in a client whose
 * LogInterceptor carries the given headers, so those headers apply to every request issued
 * afterwards through any reference to this class. Each operation builds the BabyApiService proxy
 * from the current client and passes either the parameter map or the JSON string converted by
 * Utils.createJson. It then hands the call to novate.call with an RxSubscriber wrapping the
 * caller's callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.BabyModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.BabyApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 宝宝接口的实现
 */
public class BabyModelImpl implements BabyModelInf {

    /**
     * The instance, the client and the context are all static, so every caller shares them and
     * they persist across getInstance calls.
     */
    private static volatile BabyModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    /**
     * The lock is taken on every call and also covers the mContext assignment; only the first
     * call, when instance is still null, builds the client.
     */
    public static BabyModelImpl getInstance(Context context) {
        synchronized (UserModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new BabyModelImpl();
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
     * Rebuilds the client from the last context given to getInstance; if getInstance has not run
     * yet, the builder receives a null context.
     */
    public BabyModelImpl addHeaders(Map<String, String> headers) {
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

        // Returns the shared instance so calls can chain, for example
        // getInstance(ctx).addHeaders(h).insertBaby(json, cb).
        return instance;
    }

    @Override
    public void insertBaby(String info, RxStringCallback callback) {
        // A new service proxy is created on each call, so it always uses the client current at
        // that moment, including one swapped in by addHeaders.
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.insertBaby(Utils.createJson(info)), new RxSubscriber("baby-grow-app-mserver/rest/baby/insert", callback));
    }

    @Override
    public void deleteBaby(LinkedHashMap<String, Object> map, RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.deleteBaby(map), new RxSubscriber("baby-grow-app-mserver/rest/baby/deleteById", callback));
    }

    @Override
    public void getFamilyRelation(RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.getFamilyRelation(), new RxSubscriber("baby-grow-app-mserver/rest/famliyRelation/selectList", callback));
    }

    @Override
    public void getQnToken(RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.getQnToken(), new RxSubscriber("baby-grow-app-mserver/rest/qn/getToken", callback));
    }

    @Override
    public void updateIsDefault(Map<String, Object> map, RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        // The map goes through unchanged, and unlike the other map-based methods it accepts any
        // Map implementation.
        novate.call(apiService.updateIsDefault(map), new RxSubscriber("baby-grow-app-mserver/rest/baby/updateIsDefault", callback));
    }

    @Override
    public void updateBabyById(String jsonInfo, RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.updateBabyById(Utils.createJson(jsonInfo)), new RxSubscriber("baby-grow-app-mserver/rest/baby/updateById", callback));
    }

    @Override
    public void selectBabyList(LinkedHashMap<String, Object> map, RxStringCallback callback) {
        BabyApiService apiService = novate.create(BabyApiService.class);
        novate.call(apiService.selectBabyList(map), new RxSubscriber("baby-grow-app-mserver/rest/baby/selectBabyList", callback));
    }


}
