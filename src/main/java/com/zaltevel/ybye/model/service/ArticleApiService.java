package com.zaltevel.ybye.model.service;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 类 说 明： 获取文章
 */
public interface ArticleApiService {
    /**
     * 获取文章
     */
    @GET("baby-grow-app-mserver/rest/article/selectByIdAndSource")
    Observable<ResponseBody> getArticleDetail(@QueryMap LinkedHashMap<String, Object> parameters);
}
