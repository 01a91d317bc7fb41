/*
 * Runs one request through an OkHttpClient whose first interceptor is HeaderInterceptor and whose
 * second records the request and answers it, with a user and a token stored. The recorded request
 * must carry the token, app name and enType headers. Its data header, once URL-decoded and
 * Base64-decoded, must give JSON holding the user id, the market and the version code.
 */
package com.ralvidex.basemodule.request;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.request.interceptor.HeaderInterceptor;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HeaderInterceptorTest {

    @Test
    public void headersCarryTheStoredUserIdInEnDeHelpsEncoding() throws Exception {
        SharedPrefUtil.saveLoginInfo(GsonUtils.fromJson("{\"userId\":\"u-7\"}", LoginBean.class));
        SharedPrefUtil.saveString(SharedPrefUtil.KEY_TOKEN, "tok");
        // A one-element array, because the lambda can capture only effectively final locals but
        // may still fill an array slot.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/x").build()).execute().close();

        Request request = seen[0];
        assertEquals("tok", request.header("token_id"));
        assertEquals("com.calrelio.ultimate", request.header("appName"));
        assertEquals(EnDeHelp.getVersionName(), request.header("enType"));
        // The data header is URL-encoded Base64 of UTF-8 JSON. Decoding undoes those steps in
        // reverse order, and NO_WRAP accepts a value with no line breaks.
        String encoded = URLDecoder.decode(request.header("data"), "utf-8");
        JSONObject data = new JSONObject(new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("u-7", data.getString("userId"));
        assertEquals("yyb", data.getString("market"));
        assertEquals(1, data.getInt("versionCode"));
    }
}
