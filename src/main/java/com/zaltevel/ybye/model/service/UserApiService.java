/*
 * Declares the account endpoints: invitation codes, SMS codes, registration, login, password
 * change, account cancellation, membership types, payment orders and profile updates.
 */
package com.zaltevel.ybye.model.service;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * FormUrlEncoded calls send their FieldMap entries as body fields, QueryMap calls put their
 * entries in the URL, and RequestBody calls send a body the caller has already encoded.
 * cancelAccount takes no argument and so posts an empty body.
 */
public interface UserApiService {
    //获取邀请码（我的邀请码）
    @GET("baby-grow-app-mserver/rest/invitationCode/getInvitationCode")
    Observable<ResponseBody> getInviteCode(@QueryMap LinkedHashMap<String, Object> params);

    //绑定邀请码
    @FormUrlEncoded
    @POST("baby-grow-app-mserver/rest/invitationUser/save")
    Observable<ResponseBody> bindInviteCode(@FieldMap LinkedHashMap<String, Object> params);

    //获取验证码
    @GET("baby-grow-app-mserver/rest/sendMsg")
    Observable<ResponseBody> sendCode(@QueryMap LinkedHashMap<String, Object> params);

    //注册
    @POST("baby-grow-app-mserver/rest/appUser/register")
    Observable<ResponseBody> register(@Body RequestBody body);

    /**
     * Reloads the user from the server, with its parameters passed as query pairs.
     */
    @GET("baby-grow-app-mserver/rest/appUser/refreshUser")
    Observable<ResponseBody> refreshUser(@QueryMap LinkedHashMap<String, Object> params);

    /**
     * Login values are sent as form fields in the body, not in the URL query string.
     */
    @FormUrlEncoded
    @POST("baby-grow-app-mserver/rest/appUser/login")
    Observable<ResponseBody> login(@FieldMap LinkedHashMap<String, Object> params);

    // 修改密码
    @POST("baby-grow-app-mserver/rest/appUser/revisePassWord")
    Observable<ResponseBody> revisePassWord(@Body RequestBody body);

    //注销账号
    @POST("baby-grow-app-mserver/rest/appUser/cancelAccount")
    Observable<ResponseBody> cancelAccount();

    // 查询用户权益
    @GET("baby-grow-app-mserver/rest/vipType/selectByVipType")
    Observable<ResponseBody> getVipType();

    // 发起订单pay/putOrder
    @POST("baby-grow-app-mserver/rest/pay/putOrder")
    Observable<ResponseBody> getOrderInfo(@Body RequestBody body);

    //更新用户信息
    @POST("baby-grow-app-mserver/rest/appUser/updateById")
    Observable<ResponseBody> updateAppUser(@Body RequestBody body);


}
