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
 * 类 说 明： 月子指南相关
 */
public interface GuideApiService {
    /**
     * 获取阶段以及分类列表
     */
    @GET("baby-grow-app-mserver/rest/encyclope/selectTypeLable")
    Observable<ResponseBody> getGuideMonth(@QueryMap LinkedHashMap<String, Object> parameters);
    /**
     * 月子指南-文章列表
     */
    @POST("baby-grow-app-mserver/rest/encyclopeArtic/selectByPage")
    Observable<ResponseBody> getGuideArticle(@Body RequestBody requestBody);

    /**
     * 月子指南-文章详情
     */
    @GET("baby-grow-app-mserver/rest/encyclopeArtic/selectById")
    Observable<ResponseBody> getGuideDetail(@QueryMap LinkedHashMap<String, Object> parameters);

}
