/*
 * Declares the Retrofit endpoints for the pediatric encyclopedia: its type list, its paged item
 * list and item detail.
 */
package com.zaltevel.ybye.model.service;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * QueryMap entries become query-string pairs in the LinkedHashMap's insertion order, while the
 * paged list sends a RequestBody the caller has already built.
 */
public interface LoreApiService {
    //获取儿科百科类型list
    @GET("baby-grow-app-mserver/rest/babyLoreType/selectByList")
    Observable<ResponseBody> getLoreTypeList(@QueryMap LinkedHashMap<String, Object> params);

    //获取儿科百科列表
    @POST("baby-grow-app-mserver/rest/babyLore/selectByPage")
    Observable<ResponseBody> getLoreItemList(@Body RequestBody requestBody);

    //获取儿科百科详情
    @GET("baby-grow-app-mserver/rest/babyLore/selectById")
    Observable<ResponseBody> getLoreDetail(@QueryMap LinkedHashMap<String, Object> params);

}
