package com.zaltevel.ybye.model.service;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 类 说 明： Baby信息相关
 */
public interface BabyApiService {
    /**
     * 七牛云token接口
     */
    @GET("baby-grow-app-mserver/rest/qn/getToken")
    Observable<ResponseBody> getQnToken();

    /**
     * 获取宝宝信息
     */
    @GET("baby-grow-app-mserver/rest/baby/selectBabyList")
    Observable<ResponseBody> selectBabyList(@QueryMap LinkedHashMap<String, Object> parameters);

    /**
     * 获取家庭关系
     */
    @GET("baby-grow-app-mserver/rest/famliyRelation/selectList")
    Observable<ResponseBody> getFamilyRelation();

    /**
     * 添加宝宝信息
     */
    @POST("baby-grow-app-mserver/rest/baby/insert")
    Observable<ResponseBody> insertBaby(@Body RequestBody requestBody);

    /**
     * 编辑宝宝信息
     */
    @POST("baby-grow-app-mserver/rest/baby/updateById")
    Observable<ResponseBody> updateBabyById(@Body RequestBody requestBody);

    /**
     * 设为默认
     */
    @GET("baby-grow-app-mserver/rest/baby/updateIsDefault")
    Observable<ResponseBody> updateIsDefault(@QueryMap Map<String, Object> parameters);

    /**
     * 删除宝宝
     */
    @GET("baby-grow-app-mserver/rest/baby/deleteById")
    Observable<ResponseBody> deleteBaby(@QueryMap LinkedHashMap<String, Object> parameters);

}
