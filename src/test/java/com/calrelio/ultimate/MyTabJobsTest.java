/*
 * Covers the jobs on the "my" tab: measuring and clearing the cache, the feedback form with its
 * support shortcuts and failure dialogs, the about screen and its links, the page-as-text screen,
 * the rating link, and two login and config calls. Each test drives activities under Robolectric
 * and reads results from views, toasts, dialogs, started intents and ShadowLog, where the HTTP
 * requests and responses are logged. The offline test swaps HttpUtil's static OkHttpClient by
 * reflection and restores it in finally, because every request in the process goes through that
 * field.
 */
package com.calrelio.ultimate;

import static com.calrelio.ultimate.AppRun.home;
import static com.calrelio.ultimate.AppRun.newUser;
import static com.calrelio.ultimate.AppRun.open;
import static com.calrelio.ultimate.AppRun.opened;
import static com.calrelio.ultimate.AppRun.server;
import static com.calrelio.ultimate.AppRun.tap;
import static com.calrelio.ultimate.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.calrelio.ultimate.ui.activity.home.AboutActivity;
import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.calrelio.ultimate.ui.activity.home.YhxyFanKuiDetailActivity;
import com.calrelio.ultimate.ui.activity.home.YhxyShowActivity;
import com.calrelio.ultimate.ui.activity.home.YhxyWebShowActivity;
import com.pay.wx.utils.WxUserInfo;
import com.ralvidex.basemodule.BaseConstants;
import com.ralvidex.basemodule.http.HttpUtil;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
    /**
     * True only when at least one child is attached and every attached child's iv_image holds a
     * drawable. Rows that are not attached are not checked, and an empty list counts as not shown.
     */
    private static boolean shown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    @Test
    public void theCacheIsClearedAfterConfirmationAndItsNewSizeShown() throws Exception {
        // A 4096-byte file gives a known size: 4096 / 1024 is shown as 4.00KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[4096]);
        MainActivity main = open(MainActivity.class, null).get();
        TextView size = main.findViewById(R.id.tvCacheSize);
        assertEquals("4.00KB", size.getText().toString());
        // as a user comes to it, after the home tab's covers show (Glide keeps them in the cache folder)
        View home = home(main);
        // Waiting until covers show on both home lists means their cache files exist when the
        // clear runs, so a result of 0.00KB proves those files were deleted as well.
        until(() -> shown(home.findViewById(R.id.course_view)) && shown(home.findViewById(R.id.video_view)));

        main.findViewById(R.id.anim_empty_cache).performClick();
        // Only the agree button in the confirmation dialog starts the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_agree).performClick();
        until(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());

        // a page saved while the clear waits is counted in the new size
        Files.write(cached.toPath(), new byte[4096]);
        main.findViewById(R.id.anim_empty_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_agree).performClick();
        until(() -> !cached.exists());
        // This file is written only after the old one is gone, that is, while the clear is still
        // running. The size must then become 4.00KB, so the size is measured after deleting.
        Files.write(new File(cached.getParentFile(), "new.html").toPath(), new byte[4096]);
        until(() -> "4.00KB".equals(size.getText().toString()));
    }

    /** Opens the feedback form, fills it and submits it. */
    private static YhxyFanKuiDetailActivity send(String message) {
        // Fills in a fixed contact number and submits at once; callers watch dialog() for the
        // outcome.
        YhxyFanKuiDetailActivity form = open(YhxyFanKuiDetailActivity.class, null).get();
        ((EditText) form.findViewById(R.id.etMessage)).setText(message);
        ((EditText) form.findViewById(R.id.etCall)).setText("13800000000");
        form.findViewById(R.id.btnSubmit).performClick();
        return form;
    }

    /** Waits for the form's dialog with this message. */
    private static Dialog dialog(String message) {
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(R.id.tvExitMessage);
            // A null dialog, a missing tvExitMessage or a dismissed dialog never counts, so a
            // stale dialog with the same text cannot end the wait.
            return text != null && dialog.isShowing() && message.equals(text.getText().toString());
        });
        // Fetches the latest dialog again; it is the one that matched unless another dialog
        // appeared in between.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedbackRefusesEmptyFieldsReachesTheServerWithTheUserAndSupportIsAtHand() {
        newUser();
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.Main";
        // Registers a launcher entry for the com.tencent.mm package so that the form's later
        // launch into that package resolves under Robolectric.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
        YhxyFanKuiDetailActivity form = open(YhxyFanKuiDetailActivity.class, null).get();
        tap(form.findViewById(R.id.llCallWx), "客服微信已复制至剪切板");
        // After the copy, the first clipboard item must equal BaseConstants.getKfWx().
        assertEquals(BaseConstants.getKfWx(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("com.tencent.mm", shadowOf(form).getNextStartedActivity().getComponent().getPackageName());
        form.findViewById(R.id.llCall).performClick();
        Intent dial = shadowOf(form).getNextStartedActivity();
        // The phone entry opens the dialer with tel: followed by the support number; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + BaseConstants.getKfTell(), dial.getDataString());

        View submit = form.findViewById(R.id.btnSubmit);
        // With an empty message, submit shows the describe-the-problem toast. Once the message is
        // set, an empty contact gives the contact toast, so the message is checked first.
        tap(submit, "请详细描述您要反馈的问题");
        ((EditText) form.findViewById(R.id.etMessage)).setText("视频加载慢");
        tap(submit, "请输入联系方式");
        ((EditText) form.findViewById(R.id.etCall)).setText("13800000000");
        submit.performClick();
        // Dismissing the thank-you dialog with tvBtnCancel must finish the form.
        dialog("非常感谢您的支持，我们会尽快处理。").findViewById(R.id.tvBtnCancel).performClick();
        assertTrue(form.isFinishing());
        // what went over the wire: the form with the stored userId, and the server's answer
        String userId = "&userId=" + SharedPrefUtil.getLoginInfo().getUserId();
        // The logged form body has contactInfo directly followed by the userId of the stored
        // login, so the request carried the logged-in user.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("contactInfo=13800000000" + userId)));
        // The server's JSON success answer, carrying a feedbackId, must also have been logged.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("{\"code\":200,\"msg\":\"ok\",\"data\":{\"feedbackId\"")));
    }

    @Test
    public void aFeedbackThatFailsToSendOffersRetryOrLeave() throws Exception {
        // the phone is offline
        Field client = HttpUtil.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        OkHttpClient online = HttpUtil.getInstant();
        // An interceptor that throws ConnectException makes every call on this client fail as if
        // the server were unreachable, without any real network.
        OkHttpClient offline = online.newBuilder().addInterceptor(chain -> {
            throw new ConnectException("offline");
        }).build();
        try {
            // The field is static, so it is set with a null receiver; the form sends with
            // whichever client is installed at that moment.
            client.set(null, offline);
            YhxyFanKuiDetailActivity form = send("离线时的反馈");
            Dialog failed = dialog("网络异常，是否重新提交？");
            client.set(null, online);
            // The online client goes back before tvBtnCancel is pressed on the failure dialog.
            // Here that button resubmits: the thank-you dialog follows and the form stays open.
            failed.findViewById(R.id.tvBtnCancel).performClick();
            dialog("非常感谢您的支持，我们会尽快处理。");
            assertFalse(form.isFinishing());

            client.set(null, offline);
            form = send("离线时的反馈");
            // tvBtnExit on the failure dialog gives up and finishes the form.
            dialog("网络异常，是否重新提交？").findViewById(R.id.tvBtnExit).performClick();
            assertTrue(form.isFinishing());

            // the form reaches the stand-in without its content, which it refuses
            client.set(null, online.newBuilder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().post(new FormBody.Builder().build()).build())).build());
            send("被拒收的反馈");
            dialog("网络异常，是否重新提交？");
        } finally {
            // Always restores the original client, even after a failed assertion, so later tests
            // are not left offline.
            client.set(null, online);
        }
    }

    private static void config() {
        // Loads the server config into BaseConstants, where the about links and support values are
        // then read.
        BaseConstants.initBaseSetInfo(server(MyHttpRetrofit::getConfigAll));
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinksInTheWebScreen() {
        config();
        AboutActivity about = open(AboutActivity.class, null).get();
        assertEquals("版本号：v1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        about.findViewById(R.id.privacyPolicy).performClick();
        // The privacy link only starts an activity whose url extra is the config's privacy URL;
        // that intent is all that is checked.
        assertEquals(BaseConstants.getYSZC(), shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.userAgreement).performClick();
        // The agreement link opens YhxyWebShowActivity, which sets its title and loads the URL in
        // its WebView.
        YhxyWebShowActivity web = opened(about, YhxyWebShowActivity.class);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(BaseConstants.getYHXY(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aDownloadedPageIsShownAsTextWithoutItsHead() {
        config();
        AboutActivity about = open(AboutActivity.class, null).get();
        // YhxyShowActivity fetches the page itself, so the wait below is for its text to become
        // non-empty.
        YhxyShowActivity.start(about, "隐私政策", BaseConstants.getYSZC());
        TextView text = opened(about, YhxyShowActivity.class).findViewById(R.id.textView);
        until(() -> text.length() > 0);
        // the head's title is gone, the body's heading and text are shown
        assertTrue(text.getText().toString().startsWith("隐私政策\n\n本页由本机的服务器替身提供"));
    }

    @Test
    public void rateOpensTheMarketForTheAppAndTheAdEntryStartsNothing() {
        MainActivity main = open(MainActivity.class, null).get();
        main.findViewById(R.id.anim_score).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI carries the app's package id.
        assertEquals("market://details?id=com.calrelio.ultimate", market.getDataString());
        // performClick returns true because a click listener is set, yet no activity is started.
        assertTrue(main.findViewById(R.id.adv_layout).performClick());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void weChatLoginAndTheRawConfigReachTheirObservers() {
        WxUserInfo wx = GsonUtils.fromJson("{'openid':'wx-open-1','nickname':'拳友','headimgurl':'http://127.0.0.1/head.png'}", WxUserInfo.class);
        // wxLogin maps nickname and headimgurl onto the LoginBean.
        LoginBean user = server(o -> MyHttpRetrofit.wxLogin(wx, o));
        assertEquals("拳友", user.getUserName());
        assertEquals(wx.getHeadimgurl(), user.getImg());
        // Logging in a second time with the same data must return the same userId.
        assertEquals(user.getUserId(), AppRun.<LoginBean>server(o -> MyHttpRetrofit.wxLogin(wx, o)).getUserId());
        // getConfigAlls hands back untyped data, read as nested maps: info, then info again, then
        // tel.
        Map<?, ?> config = (Map<?, ?>) server(MyHttpRetrofit::getConfigAlls);
        assertEquals("4001234567", ((Map<?, ?>) ((Map<?, ?>) config.get("info")).get("info")).get("tel"));
    }
}
