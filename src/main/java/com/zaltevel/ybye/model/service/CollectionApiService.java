/*
 * Declares Retrofit endpoints that collect an article, page the collection list and delete
 * collection entries, each POSTing a request body and returning the raw response as an RxJava
 * Observable.
 */
package com.zaltevel.ybye.model.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each method posts the given RequestBody as is, so callers build the body.
 */
public interface CollectionApiService {
    /**
     * 收藏
     */
    @POST("baby-grow-app-mserver/rest/collection/collectionArticle")
    Observable<ResponseBody> collectionArticle(@Body RequestBody requestBody);

    /**
     * 收藏列表
     */
    @POST("baby-grow-app-mserver/rest/collection/selectByPage")
    Observable<ResponseBody> collectionList(@Body RequestBody requestBody);

    /**
     * 删除收藏列表（取消收藏)
     */
    @POST("baby-grow-app-mserver/rest/collection/deleteCollectionList")
    Observable<ResponseBody> deleteCollectionList(@Body RequestBody requestBody);
}
