/*
 * Implements classroom queries over a lazily built Novate client shared through static fields. The
 * first getInstance call creates both the singleton and a client with a plain LogInterceptor, and
 * addHeaders replaces the client so later requests carry the supplied headers. The type-list and
 * detail calls forward their parameter maps as given. The item-list call converts its JSON string
 * with Utils.createJson, and each Retrofit call is subscribed with an RxSubscriber bound to the
 * callback.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.ClassroomModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.ClassroomApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClassroomModelImpl implements ClassroomModelInf {

    private static volatile ClassroomModelImpl instance = null;
    private static Novate novate;
    private static Context mContext;

    /**
     * Passing a different context later only updates mContext, which addHeaders then uses; the
     * existing client keeps the context it was built with.
     */
    public static ClassroomModelImpl getInstance(Context context) {
        synchronized (ClassroomModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new ClassroomModelImpl();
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
     * Headers are not merged: each call builds a new client whose interceptor is given only this
     * map.
     */
    public ClassroomModelImpl addHeaders(Map<String, String> headers) {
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
    public void getClassroomTypeList(LinkedHashMap<String, Object> map, RxStringCallback callback) {
        ClassroomApiService apiService = novate.create(ClassroomApiService.class);
        novate.call(apiService.getClassroomTypeList(map), new RxSubscriber("baby-grow-app-mserver/rest/babyClassroomType/selectByList", callback));
    }

    @Override
    public void getClassroomItemList(String jsonInfo, RxStringCallback callback) {
        ClassroomApiService apiService = novate.create(ClassroomApiService.class);
        // This is the only method here that converts a JSON string; the other two pass their
        // parameter maps straight to the service.
        novate.call(apiService.getClassroomItemList(Utils.createJson(jsonInfo)), new RxSubscriber("baby-grow-app-mserver/rest/babyClassroom/selectByPage", callback));
    }

    @Override
    public void getClassroomDetail(LinkedHashMap<String, Object> map, RxStringCallback callback) {
        ClassroomApiService apiService = novate.create(ClassroomApiService.class);
        novate.call(apiService.getClassroomDetail(map), new RxSubscriber("baby-grow-app-mserver/rest/babyClassroom/selectById", callback));
    }


}
