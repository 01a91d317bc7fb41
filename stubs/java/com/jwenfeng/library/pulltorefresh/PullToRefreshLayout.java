/*
 * Stand-in for the PullToRefresh library (not served): holds one scrolling child; a drag that
 * pulls it down at its start asks for a refresh, one that pulls it up past its end asks for more.
 * Each stays under way, and is not asked for again, until its finish call.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * No header or footer indicator is shown in this stub, while the library draws and animates
     * its pull views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshListener != null && getChildCount() > 0) {
            View child = getChildAt(0);
            float dy = ev.getY() - downY;
            if (dy < -touchSlop && !loadingMore && !child.canScrollVertically(1)) {
                loadingMore = true;
                refreshListener.loadMore();
            } else if (dy > touchSlop && canRefresh && !refreshing && !child.canScrollVertically(-1)) {
                refreshing = true;
                refreshListener.refresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
