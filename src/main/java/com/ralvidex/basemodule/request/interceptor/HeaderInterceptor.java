/*
 * Adds identification headers to every outgoing OkHttp request. intercept reads the stored token
 * and copies the request. addHead then attaches a data header holding an encoded JSON summary of
 * the user and app, plus enType and appName headers. Finally token_id is added and the rebuilt
 * request is forwarded down the chain. addHead is static, so other code can add the same headers
 * to its own builder.
 */
package com.ralvidex.basemodule.request.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.request.EnDeHelp;
import com.ralvidex.basemodule.utils.LazyUtils;
import com.ralvidex.basemodule.utils.LogUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor {
    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Stays empty when there is no context or no stored token, so token_id is still sent, with
        // an empty value.
        String token = "";
        if (context != null) {
            token = SharedPrefUtil.getString(SharedPrefUtil.KEY_TOKEN);
            if (TextUtils.isEmpty(token)) {
                token = "";
            }
        }
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        addHead(context, BaseConstants.MARKET, builder);
        builder.addHeader("token_id", token);
        request = builder.build();
        return chain.proceed(request);
    }

    public static void addHead(Context context, String market, Request.Builder builder) {
        try {
            JSONObject body = new JSONObject();
            // getLoginInfo returns a fresh LoginBean when nothing is stored, so userId is still
            // written, converted to a string.
            body.put("userId", "" + SharedPrefUtil.getLoginInfo().getUserId());
            body.put("appName", context.getPackageName());//应用包
            body.put("versionCode", LazyUtils.getAppVersionCode(context));
            body.put("market", market);
            body.put("time", "" + System.currentTimeMillis());

            LogUtils.showLog("Head明文：" + body.toString());
            String enCode = EnDeHelp.enCode(body.toString());
            // URL-encoding leaves only URL-safe ASCII characters in the header value.
            String urlEncoded = URLEncoder.encode(enCode, "utf-8");
            LogUtils.showLog("Head密文：" + enCode);
            if (urlEncoded != null && !TextUtils.isEmpty(urlEncoded)) {
                builder.addHeader("data", urlEncoded);
            }

            builder.addHeader("enType", EnDeHelp.getVersionName());
            builder.addHeader("appName", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
