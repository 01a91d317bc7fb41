/*
 * Robolectric tests of HttpUtil's post and get helpers against StubServer. They check which thread
 * the callback runs on, that requests carry the stored user, that destroying an activity cancels
 * its calls and silences their callbacks, and how non-200 replies and empty bodies are reported.
 * Each call goes through request, which hands a fresh Result to the helper. await then polls until
 * complete is set, running the main looper between polls so that callbacks posted to it are
 * delivered.
 */
package com.ralvidex.basemodule.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calrelio.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvidex.basemodule.BaseApplication;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpUtilTest {

    @BeforeClass
    public static void startServer() {
        // StubServer is started once for the class, before any test sends a request.
        StubServer.start();
    }

    /** What HttpUtil hands to the callback, and whether on the main thread. */
    private static class Result implements HttpUtil.HttpRequestCallback {
        /**
         * The fields are volatile because a callback may run on an OkHttp worker thread while the
         * test thread polls them.
         */
        volatile String response;
        volatile String fail;
        volatile boolean onMain;
        volatile boolean complete;

        @Override
        public void success(String response) {
            this.response = response;
            // Records the thread of the callback. A call made without an activity is expected off
            // the main thread, and one made with an activity on it.
            onMain = Looper.getMainLooper().isCurrentThread();
        }

        @Override
        public void fail(String msg) {
            fail = msg;
            onMain = Looper.getMainLooper().isCurrentThread();
        }

        @Override
        public void complete() {
            // await waits only for this flag, so a call that never reports complete fails the test
            // after roughly ten seconds.
            complete = true;
        }
    }

    private static Result request(Consumer<Result> call) throws InterruptedException {
        Result result = new Result();
        call.accept(result);
        return await(result);
    }

    private static Result await(Result result) throws InterruptedException {
        // Runs up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper,
        // because callbacks posted there run only when the test thread idles it.
        for (int i = 0; i < 1000 && !result.complete; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result.complete);
        return result;
    }

    private static JsonElement data(Result result) {
        // Parses the reply and takes its data member. This throws when response is null after a
        // failure, or when the reply is not a JSON object.
        return JsonParser.parseString(result.response).getAsJsonObject().get("data");
    }

    private static String api(String path) {
        return BaseConstants.BASE_URL + path;
    }

    @Test
    public void postsWithAndWithoutAnActivityCarryTheStoredUserInTheHeader() throws Exception {
        // The first login is sent with no activity and a null body. Its data is then saved as the
        // logged-in user, so the second request carries that user in its data header.
        Result guest = request(r -> HttpUtil.basePost(api("api/users/wxUserLogin"), null, r));
        assertFalse(guest.onMain);
        SharedPrefUtil.saveLoginInfo(GsonUtils.fromJson(data(guest).toString(), LoginBean.class));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Result again = request(r -> HttpUtil.basePost(activity, api("api/users/wxUserLogin"), null, r));
        // With an activity the callback must arrive on the main thread, unlike the guest call
        // above.
        assertTrue(again.onMain);
        // without an openId the server answers the user named in the data header
        assertEquals(data(guest), data(again));
    }

    /** A body that is sent only when release is counted down. */
    private static RequestBody held(CountDownLatch sending, CountDownLatch release) {
        // writeTo runs on the thread that executes the call, so blocking it keeps the call in the
        // dispatcher's running list until release counts down. sending signals that the upload has
        // begun.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws InterruptedIOException {
                sending.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // The interrupt is rethrown as InterruptedIOException, the only exception
                    // writeTo declares, so an interrupted call fails instead of hanging.
                    throw new InterruptedIOException();
                }
            }
        };
    }

    @Test
    public void aPostIsCancelledWhenItsActivityIsDestroyed() throws Exception {
        CountDownLatch sending = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        RequestBody body = held(sending, release);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Result result = new Result();
        HttpUtil.basePost(controller.get(), api("api/users/wxUserLogin"), body, result);
        // Waits until the body is being written, so the call is certainly running and has not yet
        // finished.
        assertTrue(sending.await(10, TimeUnit.SECONDS));
        // The Call that HttpUtil made is found by identity of its body, the one object the test
        // shares with it.
        Call call = HttpUtil.getInstant().dispatcher().runningCalls().stream().filter(c -> c.request().body() == body).findFirst().get();

        // finish, then pause, stop and destroy take the activity to ON_DESTROY. The next assertion
        // requires the call to be cancelled by the time destroy returns.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(call.isCanceled());
        // Releasing the body lets the cancelled call end. The loop waits up to ten seconds for it
        // to leave runningCalls, then idles the looper so any callback it posted would run.
        release.countDown();
        for (int i = 0; i < 1000 && HttpUtil.getInstant().dispatcher().runningCalls().contains(call); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled call must report neither fail nor complete.
        assertNull(result.fail);
        assertFalse(result.complete);
    }

    @Test
    public void aPostAnswersItsOwnActivityAfterALaterActivityHasClosed() throws Exception {
        // The first post is held open while a second activity makes and finishes its own request
        // and is destroyed. The first post must still be answered, so destroying one activity may
        // cancel only that activity's calls.
        CountDownLatch release = new CountDownLatch(1);
        AppCompatActivity first = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Result result = new Result();
        HttpUtil.basePost(first, api("api/users/wxUserLogin"), held(new CountDownLatch(1), release), result);
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // request waits for the second post to complete before the second activity is closed.
        request(r -> HttpUtil.basePost(second.get(), api("api/users/wxUserLogin"), null, r));
        second.get().finish();
        second.pause().stop().destroy();
        release.countDown();
        // Releasing the held body lets the first post finish. Its reply must carry code 200.
        assertTrue(await(result).response.contains("\"code\":200"));
    }

    @Test
    public void nonTwoHundredRepliesAndEmptyBodiesAreReportedAsTheCodeSays() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A 404 reply to a post is reported through fail with the HTTP reason phrase, on the main
        // thread.
        Result missing = request(r -> HttpUtil.basePost(activity, api("api/none"), null, r));
        assertEquals("Not Found", missing.fail);
        assertTrue(missing.onMain);
        // baseGet takes any reply with a body as success
        assertTrue(request(r -> HttpUtil.baseGet(activity, api("api/none"), r)).response.contains("\"code\":404"));

        // The course id is the wushuId of the first entry listed with parentWushuId 0. Listing
        // that course then gives the first video URL of its first lesson.
        String course = data(request(r -> HttpUtil.basePost(activity, api("api/wushuTaiji/getList?parentWushuId=0&type=2"), null, r)))
                .getAsJsonArray().get(0).getAsJsonObject().get("wushuId").getAsString();
        String video = data(request(r -> HttpUtil.basePost(activity, api("api/wushuTaiji/getList?type=2&parentWushuId=" + course), null, r)))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("resourceOut").getAsJsonArray("video").get(0).getAsString();
        // the lessons' video placeholder is an empty file
        assertEquals("暂无内容", request(r -> HttpUtil.basePost(video, null, r)).fail);
        // baseGet must fail an empty body with the same message as basePost, and deliver it on the
        // main thread.
        Result empty = request(r -> HttpUtil.baseGet(activity, video, r));
        assertEquals("暂无内容", empty.fail);
        assertTrue(empty.onMain);

        // The agreement page URL comes from info.info.agreementPath in the config reply. Fetching
        // it with baseGet must return its HTML.
        String agreement = data(request(r -> HttpUtil.basePost(activity, api("api/configAll/getConfigAll"), null, r)))
                .getAsJsonObject().getAsJsonObject("info").getAsJsonObject("info").get("agreementPath").getAsString();
        assertTrue(request(r -> HttpUtil.baseGet(activity, agreement, r)).response.contains("<h1>用户协议</h1>"));
    }
}
