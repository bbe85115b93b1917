/*
 * Implements collection listing, deletion and article collecting through one static Novate client.
 * getInstance builds the singleton and a header-less client on first use, and addHeaders rebuilds
 * the client with a header-carrying LogInterceptor for all later requests. Every operation takes a
 * raw JSON string, converts it with Utils.createJson, and runs the matching CollectionApiService
 * call through novate.call. An RxSubscriber then relays the outcome to the callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.CollectionModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.CollectionApiService;

import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CollectionModelImpl implements CollectionModelInf {

    /**
     * The static state holds one instance, the current client and the last context supplied to
     * getInstance.
     */
    private static volatile CollectionModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    public static CollectionModelImpl getInstance(Context context) {
        synchronized (CollectionModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new CollectionModelImpl();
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
     * Returns the same singleton, so the header change is visible to every holder of it, not only
     * to this caller.
     */
    public CollectionModelImpl addHeaders(Map<String, String> headers) {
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
    public void collectionList(String jsonInfo, RxStringCallback callback) {
        // getInstance must run first; until then novate is null and this line throws a
        // NullPointerException.
        CollectionApiService apiService = novate.create(CollectionApiService.class);
        novate.call(apiService.collectionList(Utils.createJson(jsonInfo)), new RxSubscriber("baby-grow-app-mserver/rest/collection/selectByPage", callback));
    }

    @Override
    public void deleteCollectionList(String jsonInfo, RxStringCallback callback) {
        CollectionApiService apiService = novate.create(CollectionApiService.class);
        novate.call(apiService.deleteCollectionList(Utils.createJson(jsonInfo)), new RxSubscriber("baby-grow-app-mserver/rest/collection/deleteCollectionList", callback));
    }

    @Override
    public void collectionArticle(String jsonInfo, RxStringCallback callback) {
        CollectionApiService apiService = novate.create(CollectionApiService.class);
        novate.call(apiService.collectionArticle(Utils.createJson(jsonInfo)), new RxSubscriber("baby-grow-app-mserver/rest/collection/collectionArticle", callback));
    }


}
