/*
 * Drives the collection flow through Robolectric activities against the test server, and checks
 * each screen against what the server then reports. page and collected read the server's first 30
 * collected entries, so every tap in the UI can be checked on the server's side. pull and loadAll
 * imitate a drag past the end of the list to trigger paging, repeating until the all-loaded toast
 * appears. Each test starts with newUser, and the first test expects the new user's collection to
 * hold only what the test adds.
 */
package com.calrelio.ultimate;

import static com.calrelio.ultimate.AppRun.home;
import static com.calrelio.ultimate.AppRun.newUser;
import static com.calrelio.ultimate.AppRun.open;
import static com.calrelio.ultimate.AppRun.opened;
import static com.calrelio.ultimate.AppRun.row;
import static com.calrelio.ultimate.AppRun.server;
import static com.calrelio.ultimate.AppRun.tap;
import static com.calrelio.ultimate.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.ultimate.bean.CollectionBean;
import com.calrelio.ultimate.bean.VideoList;
import com.calrelio.ultimate.http.MyHttpRetrofit;
import com.calrelio.ultimate.ui.activity.function.InformationActivity;
import com.calrelio.ultimate.ui.activity.function.InformationDetailsActivity;
import com.calrelio.ultimate.ui.activity.function.MyCollectionActivity;
import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {
    private static CollectionBean page() {
        // Asks only for page 1 with a page size of 30. Entries past the 30th are never seen, which
        // is enough because callers compare a list of at most one entry or only its first element.
        return server(o -> MyHttpRetrofit.getTopicCollectPage(1, 30, o));
    }

    /** The wushuIds in the user's collection on the server, newest first. */
    private static List<String> collected() {
        List<String> ids = new ArrayList<>();
        // Keeps the server's order, so get(0) is the most recently collected article; the second
        // test depends on this.
        for (CollectionBean.ListDTO entry : page().getList()) {
            ids.add(entry.getInfo().getWushuId());
        }
        return ids;
    }

    /** Scrolls the list to its end and pulls it past it. */
    private static void pull(View pull, RecyclerView list) {
        // Moves to the last adapter position before the drag, so the drag begins at the end of the
        // list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A down at y 200 followed by a move to y 50 is an upward drag of 150 pixels at x 10. It
        // goes to the pull view, not the list, and no ACTION_UP is sent.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 50, 0));
    }

    /** Pulls until the list says all is loaded. */
    private static void loadAll(View pull, RecyclerView list) {
        until(() -> {
            pull(pull, list);
            // Only the latest toast is read, so any other toast shown after the all-loaded one
            // keeps the loop pulling.
            return "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void anArticleIsCollectedAndUncollectedOnItsPageAndTheListFollows() {
        MainActivity main = newUser();
        View home = home(main);
        // The more_layout_1 click waits until the home course list has rows, that is, until the
        // home data has arrived.
        until(() -> ((RecyclerView) home.findViewById(R.id.course_view)).getAdapter().getItemCount() > 0);
        home.findViewById(R.id.more_layout_1).performClick();
        InformationActivity articles = opened(main, InformationActivity.class);
        RecyclerView list = articles.findViewById(R.id.course_view);
        // Row 0's title must equal the first entry of MyApplication.InformationData, which ties
        // the list to that shared data.
        VideoList article = MyApplication.InformationData.get(0);
        assertEquals(article.getTitle(), ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        row(list, 0).performClick();
        InformationDetailsActivity page = opened(articles, InformationDetailsActivity.class);
        // The page shows the article through loadDataWithBaseURL rather than by loading a URL, so
        // the shadow's last such call carries the content.
        assertEquals(article.getContent(), shadowOf((WebView) page.findViewById(R.id.mWeb)).getLastLoadDataWithBaseURL().data);
        View collect = page.findViewById(R.id.iv_collect);
        // Each tap is paired with the toast it must produce. Collect, uncollect and collect again
        // leave exactly this article collected on the server.
        tap(collect, "收藏成功");
        assertEquals(List.of(article.getWushuId()), collected());
        tap(collect, "取消收藏");
        assertEquals(List.of(), collected());
        tap(collect, "收藏成功");

        // back in the list, the article opens as collected and can be uncollected
        page.finish();
        // Reopening row 0 after the last collect must start the page with isCollect true and the
        // collectId the server assigned. That id is read from entry 0 of page(), which is the only
        // entry.
        row(list, 0).performClick();
        Intent again = shadowOf(articles).peekNextStartedActivity();
        assertTrue(again.getBooleanExtra("isCollect", false));
        assertEquals(page().getList().get(0).getCollectId(), again.getIntExtra("collectId", 0));
        // Uncollecting on the reopened page uses that collectId and must leave the server list
        // empty.
        tap(opened(articles, InformationDetailsActivity.class).findViewById(R.id.iv_collect), "取消收藏");
        assertEquals(List.of(), collected());
    }

    @Test
    public void myCollectionLoadsToItsEndRemovesByTheIconAndReloadsWhenAnArticleIsUncollected() {
        newUser();
        List<VideoList> articles = server(o -> MyHttpRetrofit.getList("0", 1, o));
        // Collects the first 31 articles of category "0", one more than the first page of 30, so
        // exactly one entry waits on page 2.
        for (int i = 0; i < 31; i++) {
            String wushuId = articles.get(i).getWushuId();
            server(o -> MyHttpRetrofit.addTopicCollect(wushuId, o));
        }
        MyCollectionActivity mine = open(MyCollectionActivity.class, null).get();
        RecyclerView list = mine.findViewById(R.id.collection_view);
        until(() -> list.getAdapter().getItemCount() == 30);
        // Row 0 is articles[30], the last one collected, which shows the screen lists newest
        // first.
        assertEquals(articles.get(30).getTitle(), ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // a pull whose request fails (the user logged out meanwhile) loses no page and can be pulled again
        View pull = mine.findViewById(R.id.personal_dynamic_pull_refresh);
        LoginBean user = SharedPrefUtil.getLoginInfo();
        // While logged out, the next paging request fails; the saved login is put back afterwards
        // so later requests succeed.
        SharedPrefUtil.outLogin();
        // Clearing the log first means an older "Head明文" log cannot end the wait below.
        ShadowLog.clear();
        until(() -> {
            pull(pull, list);
            // A log beginning with "Head明文" is taken as the sign that a paging request went out.
            return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Head明文"));
        });
        // Waits for the request's dialog to close before the login is restored, so the failed
        // request completes while logged out.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        SharedPrefUtil.saveLoginInfo(user);

        // scrolled to its end and pulled past it, it appends the next page, then finds an empty one and says all is loaded
        loadAll(pull, list);
        // 31 rows show the failed pull lost no page. The single entry on page 2, articles[0] (the
        // oldest), is appended at position 30.
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals(articles.get(0).getTitle(), ((TextView) row(list, 30).findViewById(R.id.tv_name)).getText().toString());

        // The row's own icon removes the row immediately, leaving 30 rows, and the server's newest
        // entry becomes articles[29].
        tap(row(list, 0).findViewById(R.id.iv_collection), "取消收藏");
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(articles.get(29).getWushuId(), collected().get(0));

        row(list, 0).performClick();
        tap(opened(mine, InformationDetailsActivity.class).findViewById(R.id.iv_collect), "取消收藏");
        // An uncollect made on the detail page reaches the list only later, so this waits for 29
        // rows instead of checking at once.
        until(() -> list.getAdapter().getItemCount() == 29);
        assertEquals(articles.get(28).getWushuId(), collected().get(0));

        // collected meanwhile and on an article's page: the list reloads its first page and pages past it again
        String more = articles.get(29).getWushuId();
        // Article 29 is collected directly on the server, so the screen does not know of it. Then
        // articles[30] is collected on a page started with isCollect false and collectId 0.
        server(o -> MyHttpRetrofit.addTopicCollect(more, o));
        VideoList last = articles.get(30);
        InformationDetailsActivity.start(mine, last.getContent(), last.getTitle(), false, last.getWushuId(), 0);
        tap(opened(mine, InformationDetailsActivity.class).findViewById(R.id.iv_collect), "收藏成功");
        // The list reloads page one and shows 30 of the 31 now collected. loadAll must then fetch
        // the 31st again from page 2.
        until(() -> list.getAdapter().getItemCount() == 30);
        loadAll(pull, list);
        assertEquals(31, list.getAdapter().getItemCount());
    }
}
