/*
 * Sends form POSTs and GETs through one lazily built OkHttp client with 30-second connect and read
 * timeouts, body-level network logging and no proxy. Before each request is enqueued, its builder
 * is passed to HeaderInterceptor.addHead with MARKET. The activity-bound variants hold the
 * activity weakly and register a lifecycle observer that cancels the call on ON_DESTROY. They
 * deliver results on the UI thread after removing that observer. The basePost without an activity
 * calls back on OkHttp's worker thread. Whenever a result is delivered, success or fail is
 * followed by complete.
 */
package com.ralvidex.basemodule.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.request.interceptor.HeaderInterceptor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HttpUtil {
    /**
     * Created on the first getInstant call and reused for every request, so all calls share one
     * connection pool and configuration.
     */
    private static OkHttpClient okHttpClient;

    public static OkHttpClient getInstant() {
        if (okHttpClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogInterceptor());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .addNetworkInterceptor(httpLoggingInterceptor)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return okHttpClient;
    }


    /**
     * Returns true only when s parses as a JSON object. A JSON array or plain text returns false
     * after printing the stack trace.
     */
    public static boolean isJsonString(String s) {
        try {
            new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * In the activity-bound methods, all three run on the main thread. In the context-free
     * basePost, they run on a worker thread.
     */
    public interface HttpRequestCallback {
        void success(String response);

        void fail(String msg);

        void complete();
    }


    /**
     * Must be called on the main thread, because addLifecycle adds an observer to the activity's
     * Lifecycle. A null body becomes an empty form body, so post() always has one.
     */
    public static void basePost(AppCompatActivity activity, String url, RequestBody body, HttpRequestCallback httpRequestCallback) {

        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (body == null) {
            body = new FormBody
                    .Builder()
                    .build();
        }
        HeaderInterceptor.addHead(activity, BaseConstants.MARKET, builder);
        builder.post(body);
        Call call = getInstant().newCall(builder.build());
        // Registered before enqueue, so destroying the activity cancels the call while it is still
        // in flight.
        LifecycleEventObserver lifecycleEventObserver = addLifecycle(activity, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {//子线程
                // If the activity was collected or is finishing, the result is dropped and no
                // callback runs.
                if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                    weakReference.get().runOnUiThread(() -> {//主线程
                        removeLifecycle(activity, lifecycleEventObserver);
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {//子线程
                if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                    // Only HTTP 200 with a body counts as a reply. For example, a 404 goes to fail
                    // with the status message.
                    if (response.code() == 200 && response.body() != null) {
                        // The body is read here on the worker thread, which keeps network I/O off
                        // the UI thread. An empty string then goes to fail with a fixed message.
                        String s = response.body().string();
                        weakReference.get().runOnUiThread(() -> {
                            removeLifecycle(activity, lifecycleEventObserver);
                            if (TextUtils.isEmpty(s)) {
                                httpRequestCallback.fail("暂无内容");
                            } else {
                                httpRequestCallback.success(s);
                            }
                            httpRequestCallback.complete();
                        });
                    } else {
                        // The unused response is closed to release its connection. message() still
                        // works afterwards because it comes from the status line.
                        response.close();
                        weakReference.get().runOnUiThread(() -> {
                            removeLifecycle(activity, lifecycleEventObserver);
                            httpRequestCallback.fail(response.message());
                            httpRequestCallback.complete();
                        });

                    }
                } else {
                    // No one is left to notify, but the response is still closed so its connection
                    // can be reused.
                    response.close();
                }
            }
        });
    }


    /**
     * Has no lifecycle cancellation and no thread switch, so the callbacks run on OkHttp's thread.
     * Callers must post to the main thread before touching views.
     */
    public static void basePost(String url, RequestBody body, HttpRequestCallback httpRequestCallback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (body == null) {
            body = new FormBody
                    .Builder()
                    .build();
        }
        HeaderInterceptor.addHead(BaseApplication.getApp(), BaseConstants.MARKET, builder);
        builder.post(body);
        Call call = getInstant().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {//子线程
                httpRequestCallback.fail(e.getMessage());
                httpRequestCallback.complete();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {//子线程

                if (response.code() == 200 && response.body() != null) {
                    String s = response.body().string();
                    if (TextUtils.isEmpty(s)) {
                        httpRequestCallback.fail("暂无内容");
                    } else {
                        httpRequestCallback.success(s);
                    }
                    httpRequestCallback.complete();
                } else {
                    response.close();
                    httpRequestCallback.fail(response.message());
                    httpRequestCallback.complete();

                }
            }
        });
    }

    /**
     * An empty url only logs and returns, and no callback runs. Unlike basePost, this does not
     * check isFinishing, and it accepts any status code. A 500 reply with a non-empty body reaches
     * success.
     */
    public static void baseGet(AppCompatActivity activity, String url, HttpRequestCallback httpRequestCallback) {
        if (TextUtils.isEmpty(url)) {
            Log.d("http", "baseGet 地址为空");
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Request.Builder builder = new Request.Builder();
        // Headers are built from the application, not from the activity.
        HeaderInterceptor.addHead(BaseApplication.getApp(), BaseConstants.MARKET, builder);
        Request request = builder.url(url)
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = getInstant().newCall(request);
        LifecycleEventObserver lifecycleEventObserver = addLifecycle(activity, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {//子线程
                if (weakReference.get() != null) {
                    weakReference.get().runOnUiThread(() -> {//主线程
                        removeLifecycle(activity, lifecycleEventObserver);
                        httpRequestCallback.fail(e.getMessage());
                        httpRequestCallback.complete();
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {//子线程
                if (weakReference.get() != null) {
                    if (response.body() != null) {
                        String s = response.body().string();
                        weakReference.get().runOnUiThread(() -> {
                            removeLifecycle(activity, lifecycleEventObserver);
                            if (TextUtils.isEmpty(s)) {
                                httpRequestCallback.fail("暂无内容");
                            } else {
                                httpRequestCallback.success(s);
                            }
                            httpRequestCallback.complete();
                        });
                    }

                } else {
                    response.close();
                }
            }
        });
    }


    /**
     * The observer cancels the call once the activity reaches ON_DESTROY. It is returned so that a
     * delivered result can unregister it and the activity does not keep it.
     */
    private static LifecycleEventObserver addLifecycle(AppCompatActivity activity, Call call) {
        LifecycleEventObserver lifecycleEventObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        activity.getLifecycle().addObserver(lifecycleEventObserver);
        return lifecycleEventObserver;
    }

    /**
     * Called only inside runOnUiThread blocks, which matches the main-thread rule of androidx
     * Lifecycle observers.
     */
    private static void removeLifecycle(AppCompatActivity activity, LifecycleEventObserver lifecycleEventObserver) {
        activity.getLifecycle().removeObserver(lifecycleEventObserver);
    }


}
