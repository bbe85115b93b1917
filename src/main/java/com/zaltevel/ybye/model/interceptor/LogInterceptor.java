/*
 * Supplies an OkHttp interceptor that copies a fixed map of headers onto each outgoing request
 * before passing it down the chain. The no-argument form starts with an empty map, so it leaves
 * requests unchanged.
 */
package com.zaltevel.ybye.model.interceptor;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * 类 说 明： okhttp拦截器，为请求添加头部
 */
public class LogInterceptor implements Interceptor {
    public static final String TAG = "LogInterceptor";
    /**
     * A map given to the second constructor is stored by reference rather than copied, so later
     * changes to it show up in later requests.
     */
    private Map<String, String> mHeaders = new HashMap<>();

    public LogInterceptor() {
    }

    public LogInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //添加头部
        Request.Builder builder = chain.request().newBuilder();
        for (String key : mHeaders.keySet()) {
            // addHeader appends instead of replacing, so a header already on the request gains a
            // second value.
            builder.addHeader(key, mHeaders.get(key));
        }
        return chain.proceed(builder.build());
    }

    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
