/*
 * Routes each line that OkHttp's HttpLoggingInterceptor emits to LogUtils.showLog, which writes it
 * at info level under the module tag.
 */
package com.ralvidex.basemodule.http;

import com.ralvidex.basemodule.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends OkHttp's request and response log to LogUtils.
 */
public class HttpLogInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.showLog(message);
    }
}
