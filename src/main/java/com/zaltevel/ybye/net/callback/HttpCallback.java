/*
 * Turns a raw JSON reply string from Novate into a call to onSuccess or onFail. The envelope's
 * code picks the branch, data is decoded into the subclass's type argument, and a parse or
 * transport failure is reported as code 9999.
 */
package com.zaltevel.ybye.net.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.event.TokenInvalidEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class HttpCallback<T> extends RxStringCallback {
    @Override
    public void onNext(Object tag, String response) {
        try {
            Gson gson = new Gson();
            JsonObject apiResponse = gson.fromJson(response, JsonObject.class);
            // A numeric code 7 reads as "7", not "0007", so it falls to the generic failure
            // branch.
            String code = apiResponse.get("code").getAsString();
            if ("0000".equals(code)) {
                // This only works when the subclass names T directly, as in new
                // HttpCallback<User>() {}; otherwise the cast throws and the catch reports 9999.
                Type objType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                String responseData = apiResponse.get("data").toString();
                // A JSON null in data prints as the text null, so the callback receives
                // onSuccess(null).
                if (TextUtils.isEmpty(responseData) || TextUtils.equals(responseData, "null")) {
                    onSuccess(null);
                } else {
                    onSuccess(gson.fromJson(responseData, objType));
                }
            } else if ("0007".equals(code)) {
                // token invalid
                onFail(code, apiResponse.get("msg").getAsString());
                EventBus.getDefault().post(new TokenInvalidEvent());

            } else {
                onFail(code, apiResponse.get("msg").getAsString());
            }
        } catch (Exception e) {
            // This also runs when onSuccess or onFail throws.
            onFail("9999", "未知异常！");
        }
    }

    @Override
    public void onError(Object tag, com.tamic.novate.Throwable e) {
        onFail("9999", e.getMessage());
    }

    @Override
    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

    }

    /**
     * 请求成功
     *
     * @param data 成功返回的数据模型
     */
    protected abstract void onSuccess(T data);

    /**
     * 请求失败
     */
    protected abstract void onFail(String code, String msg);
}
