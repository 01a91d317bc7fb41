package com.calrelio.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.ultimate.ui.activity.home.MainActivity;
import com.calrelio.ultimate.ui.fragment.HomeFragment;
import com.ralvidex.basemodule.request.BaseObserver;
import com.ralvidex.basemodule.utils.SharedPrefUtil;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Steps a user takes on the app's screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSteps {
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that the last tap on from started. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Idles the main looper, its clock going on, until done or ten seconds have passed. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the view and waits for the next toast, which must say text. */
    static void tap(View view, String text) {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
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
        await(() -> answer[1] != null);
        assertEquals(true, answer[1]);
        return (T) answer[0];
    }

    /** A new guest, logged in as MainActivity logs in on start. */
    static MainActivity newUser() {
        SharedPrefUtil.outLogin();
        MainActivity main = open(MainActivity.class, null);
        await(() -> !TextUtils.isEmpty(SharedPrefUtil.getLoginInfo().getUserId()));
        return main;
    }

    static View home(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().requireView();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
