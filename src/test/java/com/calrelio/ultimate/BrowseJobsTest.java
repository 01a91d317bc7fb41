/*
 * Drives MainActivity and the course screens under Robolectric with data from StubServer, checking
 * that the tab bar and pager agree, list contents and order, navigation intents, the two-column
 * grid, the Jzvd player through play, full screen and pause, courses missing a cover or video, and
 * the my tab's header. Each test starts from main(), which clears the stored login and waits until
 * both course lists have loaded.
 */
package com.calrelio.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calrelio.stubserver.StubServer;
import com.calrelio.ultimate.ui.activity.function.InformationActivity;
import com.calrelio.ultimate.ui.activity.function.MyCollectionActivity;
import com.calrelio.ultimate.ui.activity.function.SelectedCoursesActivity;
import com.calrelio.ultimate.ui.activity.function.VideoDetailsActivity;
import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.ralvidex.basemodule.BaseFragment;
import com.ralvidex.basemodule.mode.LoginBean;
import com.ralvidex.basemodule.utils.GsonUtils;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** A4-A6, A9-A11: the tabs, the course lists and the video page, with data from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * The server's course titles in its order; the home list shows the first three, the other
     * lists all four.
     */
    private static final List<String> COURSES = List.of("二十四式太极拳", "八段锦", "长拳入门", "太极剑入门");

    /** MainActivity once its guest login and its lists have come back from the server. */
    private static MainActivity main() {
        // Clearing the stored login makes every test start with a guest login.
        SharedPrefUtil.outLogin();
        MainActivity main = AppRun.open(MainActivity.class, null).get();
        // Waits for all three: a stored userId and both video lists filled, so no test reads an
        // empty adapter.
        AppRun.until(() -> SharedPrefUtil.getLoginInfo().getUserId() != null
                && list(main, 0, R.id.video_view).getAdapter().getItemCount() > 0
                && list(main, 1, R.id.video_view).getAdapter().getItemCount() > 0);
        return main;
    }

    private static View page(MainActivity main, int index) {
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        // Indexes count only BaseFragment pages in the manager's order: 0 is home, 1 the course
        // grid and 2 the my page.
        fragments.removeIf(f -> !(f instanceof BaseFragment)); // Glide adds one of its own
        return fragments.get(index).requireView();
    }

    private static RecyclerView list(MainActivity main, int page, int id) {
        return page(main, page).findViewById(id);
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.pnv)).getChildAt(index).performClick();
        AppRun.idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A4: a tab turns the pager and is the one shown checked; a page turned shows its tab checked. */
    @Test
    public void bottomBarAndPagerStayInStep() {
        MainActivity main = main();
        ViewGroup bar = main.findViewById(R.id.pnv);
        ViewPager2 pager = main.findViewById(R.id.main_vp);
        for (int index : new int[]{1, 2, 0}) {
            bar.getChildAt(index).performClick();
            assertEquals(index, pager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                // Only the checked tab's title takes the first color; e.g. after tapping tab 2,
                // titles 0 and 1 show 0xff999999.
                assertEquals(i == index ? 0xff237803 : 0xff999999, ((TextView) bar.getChildAt(i).findViewById(R.id.title)).getCurrentTextColor());
            }
        }
        // false skips the smooth scroll, so the page changes at once; this checks the other
        // direction, pager to bar.
        pager.setCurrentItem(1, false);
        assertEquals(0xff237803, ((TextView) bar.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
    }

    /** A5: three of the server's articles and three of its courses, and the shortcuts. */
    @Test
    public void homeShowsThreeArticlesThreeCoursesAndShortcuts() {
        MainActivity main = main();
        View home = page(main, 0);
        // On the home page course_view holds the articles and video_view the courses, each read in
        // display order.
        assertEquals(List.of("太极拳的起源", "基本功：站桩", "练拳前的热身"), AppRun.rows(home.findViewById(R.id.course_view), R.id.tv_title));
        assertEquals(COURSES.subList(0, 3), AppRun.rows(home.findViewById(R.id.video_view), R.id.tv_name));
        // Pairs each shortcut with the screen it must start; more_layout_1 and information_layout
        // both lead to InformationActivity.
        int[] shortcuts = {R.id.more_layout_1, R.id.information_layout, R.id.my_collection_layout, R.id.more_layout_2};
        Class<?>[] screens = {InformationActivity.class, InformationActivity.class, MyCollectionActivity.class, SelectedCoursesActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            AppRun.next(main, screens[i]);
        }
    }

    /** A6: every course in two columns; a course opens its video page. */
    @Test
    public void courseTabShowsAllCoursesInTwoColumns() {
        MainActivity main = main();
        tab(main, 1);
        RecyclerView grid = list(main, 1, R.id.video_view);
        // The grid shows names in tv_title, where the home and selected lists use tv_name.
        assertEquals(COURSES, AppRun.rows(grid, R.id.tv_title));
        // rows left the grid scrolled to its end, so it is scrolled back before the first two
        // cells are measured.
        grid.scrollToPosition(0);
        AppRun.idle();
        View first = AppRun.row(grid, 0), second = AppRun.row(grid, 1);
        // Equal tops and non-overlapping edges show the first two courses side by side in one row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getRight() <= second.getLeft());
        second.performClick();
        Intent intent = AppRun.next(main, VideoDetailsActivity.class);
        // Position 1 is the second course, c2 on the server; its id and title travel as intent
        // extras.
        assertEquals("c2", intent.getStringExtra("WushuId"));
        assertEquals("八段锦", intent.getStringExtra("title"));
    }

    /** A9: the selected courses list holds the server's courses; one opens its video page. */
    @Test
    public void selectedCoursesOpenAVideoPage() {
        MainActivity main = main();
        page(main, 0).findViewById(R.id.more_layout_2).performClick();
        SelectedCoursesActivity selected = AppRun.open(SelectedCoursesActivity.class, AppRun.next(main, SelectedCoursesActivity.class)).get();
        RecyclerView list = selected.findViewById(R.id.course_view);
        assertEquals(COURSES, AppRun.rows(list, R.id.tv_name));
        // Row 3 is the fourth course, so the intent's WushuId is c4.
        AppRun.row(list, 3).performClick();
        assertEquals("c4", AppRun.next(selected, VideoDetailsActivity.class).getStringExtra("WushuId"));
    }

    /** A10: the tapped course's lessons, the first handed to the player, a tapped one next; back leaves full screen first; pause releases. */
    @Test
    public void videoPagePlaysTheTappedCoursesLessons() {
        MainActivity main = main();
        tab(main, 1);
        // Row 2 of the grid is the third course, 长拳入门, whose id is c3.
        AppRun.row(list(main, 1, R.id.video_view), 2).performClick();
        ActivityController<VideoDetailsActivity> controller = AppRun.open(VideoDetailsActivity.class, AppRun.next(main, VideoDetailsActivity.class));
        VideoDetailsActivity video = controller.get();
        RecyclerView lessons = video.findViewById(R.id.videoItemView);
        // Lessons arrive from a separate request, so the adapter is awaited before its rows are
        // read.
        AppRun.until(() -> lessons.getAdapter().getItemCount() > 0);
        assertEquals(List.of("第一节 弓步冲拳", "第二节 弹腿冲拳"), AppRun.rows(lessons, R.id.tv_name));
        // StubServer.start() gives the server's base, which prefixes the lesson video urls such as
        // video/c3-1.mp4.
        String videos = StubServer.start() + "video/";
        JzvdStd player = video.findViewById(R.id.jz_video);
        TextView name = video.findViewById(R.id.video_name);
        assertEquals("长拳入门", name.getText().toString());
        assertEquals(videos + "c3-1.mp4", player.jzDataSource.getCurrentUrl());
        // Opening the page hands the first lesson to the player at once, which is then preparing
        // and is the global current player.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertSame(player, Jzvd.CURRENT_JZVD);

        View firstTexture = player.textureView;
        AppRun.row(lessons, 1).performClick();
        assertEquals("第二节 弹腿冲拳", name.getText().toString());
        assertEquals(videos + "c3-2.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(player.textureView != firstTexture);
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        // The fullscreen control switches screen mode; back must first return to normal instead of
        // finishing the activity.
        player.findViewById(R.id.fullscreen).performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        video.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(video.isFinishing());

        // Pausing the activity releases the player: no current Jzvd, state back to normal and the
        // texture removed from its container.
        controller.pause();
        assertNull(Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        assertEquals(0, player.textureViewContainer.getChildCount());
    }

    /** A6, A10: a course without a cover shows the default image; its first lesson, without cover or video, is listed and not played. */
    @Test
    public void aCourseWithoutCoverOrFirstVideoIsListedAndPlaysNothing() {
        MainActivity main = main();
        tab(main, 1);
        RecyclerView grid = list(main, 1, R.id.video_view);
        // Waits until the fourth cell has a drawable, which for this coverless course is the
        // default image.
        AppRun.until(() -> ((ImageView) AppRun.row(grid, 3).findViewById(R.id.iv_image)).getDrawable() != null);
        AppRun.row(grid, 3).performClick();
        VideoDetailsActivity video = AppRun.opened(main, VideoDetailsActivity.class);
        RecyclerView lessons = video.findViewById(R.id.videoItemView);
        AppRun.until(() -> lessons.getAdapter().getItemCount() > 0);
        assertEquals(List.of("第一节 起势与持剑", "第二节 刺剑与点剑"), AppRun.rows(lessons, R.id.tv_name));
        JzvdStd player = video.findViewById(R.id.jz_video);
        // The first lesson has no video, so neither opening the page nor tapping it gives the
        // player a data source.
        AppRun.row(lessons, 0).performClick();
        assertNull(player.jzDataSource);
        AppRun.row(lessons, 1).performClick();
        assertEquals(StubServer.start() + "video/c4-2.mp4", player.jzDataSource.getCurrentUrl());
    }

    /** A11: the my tab's header from the stored login, as the pay switch says. */
    @Test
    public void myTabHeaderFollowsLoginAndPaySwitch() {
        MainActivity main = main();
        View my = page(main, 2);
        tab(main, 2);
        // Before paySwitch is set, the header shows the stored alias as the id and the app name in
        // the login text.
        assertEquals("ID：" + SharedPrefUtil.getLoginInfo().getUserAlia(), text(my, R.id.tv_user_id));
        assertEquals(main.getString(R.string.app_name), text(my, R.id.tv_login));

        // With paySwitch true, a guest sees the login prompt and the id line is hidden.
        SharedPrefUtil.saveBoolean("paySwitch", true);
        tab(main, 0);
        tab(main, 2);
        assertEquals("登录/注册", text(my, R.id.tv_login));
        assertEquals(View.GONE, my.findViewById(R.id.tv_user_id).getVisibility());

        ImageView avatar = my.findViewById(R.id.iv_login);
        // The current icon is kept so a newly loaded avatar can be told apart from it.
        Drawable icon = avatar.getDrawable();
        // A stored login with an openId makes isLogin true, so the header shows userName and the
        // avatar loads img from StubServer.
        SharedPrefUtil.saveLoginInfo(GsonUtils.fromJson("{\"userId\":\"7\",\"userAlia\":\"7\",\"userName\":\"小武\",\"openId\":\"wx7\",\"img\":\""
                + StubServer.start() + "img/a1.png\"}", LoginBean.class));
        tab(main, 0);
        tab(main, 2);
        assertEquals("小武", text(my, R.id.tv_login));
        assertEquals("ID：7", text(my, R.id.tv_user_id));
        // Glide loads off the main thread, so the wait ends only once the drawable is set and
        // differs from the earlier icon.
        AppRun.until(() -> avatar.getDrawable() != null && avatar.getDrawable() != icon);
    }
}
