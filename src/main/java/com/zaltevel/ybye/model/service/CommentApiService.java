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
 * 类 说 明： 评论相关
 */
public interface CommentApiService {
    /**
     * 分页获取评论列表
     */
    @POST("baby-grow-app-mserver/rest/comment/selectByArticleIdPage")
    Observable<ResponseBody> getArticleComment(@Body RequestBody requestBody);

    /**
     * 添加评论
     */
    @POST("baby-grow-app-mserver/rest/comment/insert")
    Observable<ResponseBody> addArticleComment(@Body RequestBody requestBody);

    /**
     * 给评论点赞和取消点赞
     */
    @GET("baby-grow-app-mserver/rest/comment/click")
    Observable<ResponseBody> commentPraise(@QueryMap LinkedHashMap<String, Object> parameters);

}
