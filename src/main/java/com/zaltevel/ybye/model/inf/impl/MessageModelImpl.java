/*
 * Wraps the message-centre endpoints for listing unread messages and updating read state, using
 * the same singleton-plus-shared-client arrangement as the other model classes here. getInstance
 * builds the Novate client once without headers. addHeaders replaces that client with one whose
 * LogInterceptor adds the given headers. Both request methods create a service proxy from the
 * current client on each call and subscribe the given callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.MessageModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.MessageApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类 说 明： 消息相关Api
 */
public class MessageModelImpl implements MessageModelInf {
    private static volatile MessageModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    /**
     * Each call overwrites mContext, which addHeaders later uses to rebuild the client; the client
     * itself is created only when the instance is first made.
     */
    public static MessageModelImpl getInstance(Context context) {
        synchronized (MessageModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new MessageModelImpl();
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
    public MessageModelImpl addHeaders(Map<String, String> headers) {
        if (novate != null) {
            novate = null;   //novate重新创建
        }
        // Replaces the static client for every user of this singleton, and earlier headers are not
        // merged in, only this map is sent.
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
    public void selectUnReadList(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        // The LinkedHashMap is passed straight to the service method, and the subscriber is tagged
        // with the endpoint path and forwards results to the callback.
        MessageApiService api = novate.create(MessageApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/messageCenter/selectUnReadList", callback);
        novate.call(api.selectUnReadList(parameters), subscriber);
    }

    @Override
    public void updateReadState(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        MessageApiService api = novate.create(MessageApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/messageCenter/updateReadState", callback);
        novate.call(api.updateReadState(parameters), subscriber);
    }
}
