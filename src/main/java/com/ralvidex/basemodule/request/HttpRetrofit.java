/*
 * Builds one shared Retrofit lazily: an OkHttp client with 30-second connect and read timeouts
 * plus HeaderInterceptor, Gson for bodies and RxJava2 call adapters for return types. getApi turns
 * a service interface into a proxy on that shared instance.
 */
package com.ralvidex.basemodule.request;

import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.request.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on the API base; every request carries the identification headers.
 */
public class HttpRetrofit {
    private static HttpRetrofit instance;
    private final Retrofit retrofit;

    private HttpRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(BaseApplication.getApp()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so two threads asking first at the same moment cannot build two clients; the
     * first call reads BaseApplication.getApp(), so the application must already be set by then.
     */
    public static synchronized HttpRetrofit getInstance() {
        if (instance == null) {
            instance = new HttpRetrofit();
        }
        return instance;
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }
}
