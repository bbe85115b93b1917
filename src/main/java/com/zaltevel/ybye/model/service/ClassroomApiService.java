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
 * 类 说 明： 育儿课堂相关Api
 */
public interface ClassroomApiService {
    /**
     * 育儿课堂分类列表
     */
    @GET("baby-grow-app-mserver/rest/babyClassroomType/selectByList")
    Observable<ResponseBody> getClassroomTypeList(@QueryMap LinkedHashMap<String, Object> parameters);
    /**
     * 育儿课堂列表
     */
    @POST("baby-grow-app-mserver/rest/babyClassroom/selectByPage")
    Observable<ResponseBody> getClassroomItemList(@Body RequestBody requestBody);
    /**
     * 育儿课堂详情
     */
    @GET("baby-grow-app-mserver/rest/babyClassroom/selectById")
    Observable<ResponseBody> getClassroomDetail(@QueryMap LinkedHashMap<String, Object> parameters);

}
