/*
 * Drives app screens under Robolectric: until alternates short real sleeps, which let request
 * threads finish, with idling the main looper so their results reach the UI. Screens open through
 * ActivityController, are checked by the intents they start, and are read row by row from
 * RecyclerViews.
 */
package com.calrelio.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.calrelio.ultimate.ui.fragment.HomeFragment;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Runs the app's screens as Android would while the server stand-in answers. */
final class AppRun {
    /** Lets the main looper and the request threads run until done holds, or fails after 10 s. */
    static void until(BooleanSupplier done) {
        // 500 rounds of a 20 ms sleep plus 20 ms of looper time bound the wait; the check runs
        // before each round, so a condition that already holds costs nothing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Checks once more after the last round, so a condition met on the final idle still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // setup runs create through resume; this extra idle runs whatever the lifecycle posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The intent of the screen started last, after checking that it opens cls. */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the intent, so each started screen is checked once,
        // in the order it was started.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Each row's text in textId, scrolling the list to it as a user would. */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows near the visible area, so each row is scrolled to and
            // laid out before its text is read.
            list.scrollToPosition(i);
            idle();
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row at position, scrolling the list to it as a user would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen that the last tap on from started. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        return open(cls, next(from, cls)).get();
    }

    /** Taps the view and waits for the next toast, which must say text. */
    static void tap(View view, String text) {
        // Counting toasts first means an earlier toast with the same text cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The data the server answers to one of the app's MyHttpRetrofit calls. */
    @SuppressWarnings("unchecked")
    static <T> T server(Consumer<BaseObserver<T>> call) {
        Object[] answer = new Object[2];
        call.accept(new BaseObserver<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(int code, Throwable e) {
                answer[0] = e;
            }

            @Override
            public void onComplete(boolean success) {
                answer[1] = success;
            }
        });
        // Waits for onComplete(boolean), which BaseObserver calls once whether the call worked or
        // not; the assert then rejects failures, so only success data is returned.
        until(() -> answer[1] != null);
        assertEquals(true, answer[1]);
        return (T) answer[0];
    }

    /** A new guest, logged in as MainActivity logs in on start. */
    static MainActivity newUser() {
        SharedPrefUtil.outLogin();
        MainActivity main = open(MainActivity.class, null).get();
        // outLogin cleared the stored login first, so a non-empty userId here means a new login
        // has been saved.
        until(() -> !TextUtils.isEmpty(SharedPrefUtil.getLoginInfo().getUserId()));
        return main;
    }

    static View home(MainActivity main) {
        // Picks HomeFragment by type because the manager may hold other fragments; get() fails the
        // test when none is attached.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().requireView();
    }
}
