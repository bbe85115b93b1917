// Stand-in for Novate's Novate: a Retrofit client built from the Builder's base url, converter and
// call adapter factories and OkHttp interceptors. create() gives the Retrofit service; call() runs
// a service Observable on the io scheduler and reports to an RxSubscriber on the main thread.
package com.tamic.novate;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class Novate {

    private static final String TAG = "Novate";
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    /** Every client derives from this one, so they share one connection pool. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /** Reads the body fully on the io thread, so the main thread only reads memory. */
    private static final Func1<ResponseBody, ResponseBody> BUFFER_BODY = new Func1<ResponseBody, ResponseBody>() {
        @Override
        public ResponseBody call(ResponseBody body) {
            if (body == null) {
                return null;
            }
            try {
                return ResponseBody.create(body.contentType(), body.bytes());
            } catch (IOException e) {
                throw Exceptions.propagate(e);
            }
        }
    };

    private final Retrofit retrofit;

    private Novate(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public Subscription call(Observable<ResponseBody> observable, RxSubscriber subscriber) {
        return observable.map(BUFFER_BODY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static final class Builder {
        private final Context context;
        private String baseUrl;
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean cache;
        private boolean log;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** true keeps an HTTP response cache in the app's cache dir. */
        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /** true logs each request line and its response status. */
        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Novate build() {
            OkHttpClient.Builder client = BASE_CLIENT.newBuilder();
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (log) {
                client.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.d(TAG, "--> " + request.method() + " " + request.url());
                        long start = System.currentTimeMillis();
                        Response response = chain.proceed(request);
                        Log.d(TAG, "<-- " + response.code() + " " + request.url()
                                + " (" + (System.currentTimeMillis() - start) + "ms)");
                        return response;
                    }
                });
            }
            if (cache && context != null) {
                client.cache(new Cache(new File(context.getCacheDir(), "novate_cache"), CACHE_SIZE));
            }
            // Retrofit wants a base url that ends with "/".
            String url = baseUrl;
            if (url != null && !url.endsWith("/")) {
                url = url + "/";
            }
            Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(url).client(client.build());
            for (Converter.Factory factory : converterFactories) {
                retrofit.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofit.addCallAdapterFactory(factory);
            }
            return new Novate(retrofit.build());
        }
    }
}
