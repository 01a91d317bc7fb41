/*
 * Shows the step-guide dialog TiShiDialog on a real Activity. Checks that swiping its three pages
 * updates the step message and the checked radio button. Also checks that the print and close
 * buttons each dismiss the dialog and call the matching listener method. told records the listener
 * calls in the order they happen.
 */
package com.lm.printlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lm.printlibrary.dialog.TiShiDialog;
import com.ralvidex.basemodule.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TiShiDialogTest {
    private final StringBuilder told = new StringBuilder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TiShiDialog show() {
        TiShiDialog dialog = new TiShiDialog(activity, new TiShiDialog.OnCompleteListener() {
            @Override
            public void goPrint() {
                told.append("print ");
            }

            @Override
            public void cancel() {
                told.append("cancel ");
            }
        });
        dialog.show();
        // Idles the main looper so that showing and the first layout finish before any views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void swipingChangesStepAndButtonsReportToTheListener() {
        TiShiDialog dialog = show();
        RecyclerView pages = dialog.findViewById(R.id.recyclerView);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Going to page 1 first makes the return to page 0 a real page change rather than staying
        // put.
        for (int step = 1; step >= 0; step--) {
            pages.smoothScrollToPosition(step);
            // Two seconds of looper time let the smooth scroll settle and the page-change update
            // run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(step == 1 ? "第二步：进入打印预览页，选择打印尺寸" : "第一步：选择你想要打印的纸张排版",
                    ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
            assertTrue(((RadioButton) dialog.findViewById(step == 1 ? R.id.rBtn2 : R.id.rBtn1)).isChecked());
        }

        dialog.findViewById(R.id.btnPrint).performClick();
        assertFalse(dialog.isShowing());
        // A fresh dialog is needed because the first one is dismissed. Its close icon must call
        // cancel, giving "print cancel ".
        TiShiDialog second = show();
        second.findViewById(R.id.imgClose).performClick();
        assertFalse(second.isShowing());
        assertEquals("print cancel ", told.toString());
    }
}
