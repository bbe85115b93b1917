/*
 * Exposes account, verification-code, payment, VIP and invitation-code endpoints through a static
 * singleton that owns one Novate client. The client is built without extra headers on the first
 * getInstance call. addHeaders swaps it for a client whose LogInterceptor attaches the supplied
 * headers, and every later call carries them. Each request method follows one pattern: create a
 * UserApiService proxy from the current client, wrap the callback in an RxSubscriber tagged with
 * the endpoint path, and let Novate run the call.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.callback.RxStringCallback;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.UserModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.UserApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类 说 明： 用户相关Api
 */
public class UserModelImpl implements UserModelInf {
    private static volatile UserModelImpl instance = null;
    /**
     * Shared by every method and replaced wholesale by addHeaders, so headers set by one caller
     * apply to all later requests made through this class.
     */
    private static Novate novate;
    private static Context mContext;

    /**
     * Always records the latest Context, but only the first call builds the client, and that
     * client adds no headers.
     */
    public static UserModelImpl getInstance(Context context) {
        synchronized (UserModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new UserModelImpl();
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
     * 传入验证头
     */
    public UserModelImpl addHeaders(Map<String, String> headers) {
        if (novate != null) {
            novate = null;   //novate重新创建
        }
        // Builds a fresh client with the same base URL, converters and disabled cache; only the
        // interceptor differs, and it carries exactly this header map.
        novate = new Novate.Builder(mContext)
                .baseUrl(YBServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor(headers))
                .addCache(false)
                .build();

        return instance;
    }

    //	登录
    @Override
    public void login(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        // The parameter map goes straight to the service method, and because the proxy is
        // recreated on each call, a client swapped in by addHeaders is picked up.
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/login", callback);
        novate.call(api.login(parameters), subscriber);
    }

    //	注册
    @Override
    public void register(String param, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/register", callback);
        // register, revisePassWord, updateAppUser and getOrderInfo take a JSON string and convert
        // it with Utils.createJson, while the map-based methods pass their LinkedHashMap through
        // unchanged.
        novate.call(api.register(Utils.createJson(param)), subscriber);
    }

    //修改密码
    @Override
    public void revisePassWord(String param, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/revisePassWord", callback);
        novate.call(api.revisePassWord(Utils.createJson(param)), subscriber);
    }

    //发送验证码
    @Override
    public void sendCode(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/sendMsg", callback);
        novate.call(api.sendCode(parameters), subscriber);
    }

    //修改用户信息
    @Override
    public void updateAppUser(String param, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/updateById", callback);
        novate.call(api.updateAppUser(Utils.createJson(param)), subscriber);
    }

    //支付订单生成
    @Override
    public void getOrderInfo(String param, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/pay/putOrder", callback);
        novate.call(api.getOrderInfo(Utils.createJson(param)), subscriber);
    }

    //会员列表
    @Override
    public void getVipType(RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/vipType/selectByVipType", callback);
        // Takes no parameters, so the request holds only what the service method defines plus the
        // headers of the current client.
        novate.call(api.getVipType(), subscriber);
    }

    //获取邀请码
    @Override
    public void getInviteCode(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/invitationCode/getInvitationCode", callback);
        novate.call(api.getInviteCode(parameters), subscriber);
    }

    //填写邀请码
    @Override
    public void bindInviteCode(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/invitationUser/save", callback);
        novate.call(api.bindInviteCode(parameters), subscriber);
    }

    //刷新用户信息
    @Override
    public void refreshUser(LinkedHashMap<String, Object> parameters, RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/refreshUser", callback);
        novate.call(api.refreshUser(parameters), subscriber);
    }

    //注销用户
    @Override
    public void cancelAccount(RxStringCallback callback) {
        UserApiService api = novate.create(UserApiService.class);
        RxSubscriber subscriber = new RxSubscriber("baby-grow-app-mserver/rest/appUser/cancelAccount", callback);
        // Like getVipType, sends no caller-supplied parameters, and the result reaches the caller
        // only through the callback.
        novate.call(api.cancelAccount(), subscriber);
    }
}
