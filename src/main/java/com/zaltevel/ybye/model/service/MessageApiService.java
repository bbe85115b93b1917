/*
 * Declares the two message-center endpoints, which fetch unread messages and mark messages as
 * read.
 */
package com.zaltevel.ybye.model.service;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Both calls are GETs, so the read-state update also carries its values as query pairs.
 */
public interface MessageApiService {
    //获取未读消息列表
    @GET("baby-grow-app-mserver/rest/messageCenter/selectUnReadList")
    Observable<ResponseBody> selectUnReadList(@QueryMap LinkedHashMap<String, Object> params);


    //更新消息读取状态
    @GET("baby-grow-app-mserver/rest/messageCenter/updateReadState")
    Observable<ResponseBody> updateReadState(@QueryMap LinkedHashMap<String, Object> params);


}
