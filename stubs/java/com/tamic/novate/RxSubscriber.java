// Stand-in for Novate's RxSubscriber: passes an Observable<ResponseBody>'s events on to a
// RxStringCallback with its tag, on the main thread: onStart before the request, onNext with the
// body text, onError with a user-readable message, onCompleted after success and after an error,
// onCancel when unsubscribed before finishing.
package com.tamic.novate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.tamic.novate.callback.RxStringCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class RxSubscriber extends Subscriber<ResponseBody> {

    private static final String TAG = "RxSubscriber";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object tag;
    private final RxStringCallback callback;
    private volatile boolean finished;

    public RxSubscriber(final Object tag, final RxStringCallback callback) {
        this.tag = tag;
        this.callback = callback;
        add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                if (!finished) {
                    finished = true;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel(tag, new Throwable("请求已取消", null));
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void onStart() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(tag);
            }
        });
    }

    @Override
    public void onNext(ResponseBody body) {
        String text;
        try {
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
        callback.onNext(tag, text);
    }

    @Override
    public void onError(java.lang.Throwable e) {
        finished = true;
        Log.w(TAG, "request failed: " + tag, e);
        callback.onError(tag, new Throwable(messageOf(e), e));
        callback.onCompleted(tag);
    }

    @Override
    public void onCompleted() {
        finished = true;
        callback.onCompleted(tag);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Looks through the cause chain (Rx wraps checked exceptions) for a known failure. */
    private static String messageOf(java.lang.Throwable e) {
        for (java.lang.Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof HttpException) {
                return "服务器异常(HTTP " + ((HttpException) t).code() + ")";
            }
            if (t instanceof SocketTimeoutException) {
                return "网络连接超时，请稍后重试";
            }
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                return "网络连接失败，请检查网络";
            }
            if (t instanceof IOException) {
                return "网络异常：" + t.getMessage();
            }
            if (t instanceof JsonParseException || t instanceof org.json.JSONException) {
                return "数据解析错误";
            }
        }
        return "未知错误：" + e;
    }
}
