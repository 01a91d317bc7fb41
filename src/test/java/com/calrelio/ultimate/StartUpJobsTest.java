/*
 * Launches SplashActivity and MainActivity under Robolectric against the test server, and checks
 * what start-up leaves in SharedPrefUtil and BaseConstants. Each test seeds the stored values
 * first. A saved flag of true goes straight to the config request with no agreement dialog, while
 * an unset flag shows the dialog. The config test moves a server data file away and always moves
 * it back in finally, because the server reads that file on every request.
 */
package com.calrelio.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.calrelio.stubserver.StubServer;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.calrelio.ultimate.ui.activity.home.SplashActivity;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;
import com.ralvidex.basemodule.widget.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** A1-A3: the first-run agreement, the start-up config and the guest login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {
    /** A1: cancel closes the app without remembering; the next launch asks again, and agree goes on to MainActivity. */
    @Test
    public void cancelClosesAndTheNextLaunchAsksAgain() {
        SplashActivity first = AppRun.open(SplashActivity.class, null).get();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Cancel finishes the splash and leaves flag false, so nothing was stored.
        asked.findViewById(R.id.tv_user_cancel).performClick();
        assertTrue(first.isFinishing());
        assertFalse(SharedPrefUtil.getBoolean("flag"));

        SplashActivity second = AppRun.open(SplashActivity.class, null).get();
        Dialog again = ShadowDialog.getLatestDialog();
        // assertNotSame shows the second launch built a new dialog instead of showing the first
        // one again.
        assertNotSame(asked, again);
        assertTrue(again.isShowing());
        again.findViewById(R.id.tv_user_agree).performClick();
        // Agreeing finishes the splash later, so this waits before checking that MainActivity was
        // started next.
        AppRun.until(second::isFinishing);
        AppRun.next(second, MainActivity.class);
    }

    /** A2: the config comes from the server, a changed pay switch logs out, then MainActivity opens. */
    @Test
    public void configFromTheServerThenMain() {
        SharedPrefUtil.saveBoolean("flag", true);
        SharedPrefUtil.saveBoolean("paySwitch", true);
        // A stored paySwitch of true and a saved user "old". The test expects the server's pay
        // switch to differ, so start-up stores false and logs out, which leaves userId null.
        SharedPrefUtil.saveLoginInfo(GsonUtils.fromJson("{\"userId\":\"old\"}", LoginBean.class));
        SplashActivity splash = AppRun.open(SplashActivity.class, null).get();
        AppRun.until(splash::isFinishing);
        AppRun.next(splash, MainActivity.class);

        // start() returns the server's root URL, and the config's agreement and privacy URLs are
        // paths under it.
        String root = StubServer.start();
        assertEquals(root + "agreement.html", BaseConstants.getYHXY());
        assertEquals(root + "privacy.html", BaseConstants.getYSZC());
        assertEquals("wushu_help", BaseConstants.getKfWx());
        assertEquals("4001234567", BaseConstants.getKfTell());
        assertFalse(SharedPrefUtil.getBoolean("paySwitch"));
        assertNull(SharedPrefUtil.getLoginInfo().getUserId());
    }

    /** A2: while the server cannot give its config, a retry dialog shows; its retry asks again and goes on. */
    @Test
    public void configFailureOffersARetryThatRetries() throws IOException {
        SharedPrefUtil.saveBoolean("flag", true);
        // the server reads its config file on each request: while it is away, the server drops the request
        Path config = Paths.get("stubs/server/data/config.json");
        Path away = config.resolveSibling("config.json.away");
        SplashActivity splash;
        Files.move(config, away);
        try {
            splash = AppRun.open(SplashActivity.class, null).get();
            // Waits until the latest dialog is a MessageDialog, which is the retry prompt shown
            // after the config request failed.
            AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        } finally {
            Files.move(away, config);
        }
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("查询更新信息失败，请确保网络通畅后重试！", ((TextView) retry.findViewById(R.id.tvDialogMessage)).getText().toString());
        // tvBtnLeft retries. With the file back, the second request succeeds, the dialog closes
        // and the splash moves on to MainActivity.
        retry.findViewById(R.id.tvBtnLeft).performClick();
        assertFalse(retry.isShowing());
        AppRun.until(splash::isFinishing);
        AppRun.next(splash, MainActivity.class);
    }

    /** A3: MainActivity logs in a guest and stores it; the next request's header names that guest, so the server answers with it. */
    @Test
    public void mainLogsInAGuestTheServerKnowsAgain() {
        // With no stored login, MainActivity logs in a guest; the wait ends when a userId appears.
        SharedPrefUtil.outLogin();
        AppRun.open(MainActivity.class, null);
        AppRun.until(() -> SharedPrefUtil.getLoginInfo().getUserId() != null);
        String guest = SharedPrefUtil.getLoginInfo().getUserId();
        // The JSON stored under USER_KEY contains that id, so the guest is kept on the device.
        assertTrue(SharedPrefUtil.getString(SharedPrefUtil.USER_KEY).contains(guest));

        // A one-element array lets the callbacks store a result that the test thread can poll. A
        // failure stores the exception's message, which then fails the equality check instead of
        // waiting forever.
        String[] answer = new String[1];
        MyHttpRetrofit.userLogin(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean login) {
                answer[0] = login.getUserId();
            }

            @Override
            public void onFailure(int code, Throwable e) {
                answer[0] = e.getMessage();
            }
        });
        AppRun.until(() -> answer[0] != null);
        // userLogin names the stored guest in its header, and the server answers with that same
        // id.
        assertEquals(guest, answer[0]);
    }
}
