/*
 * Filters clicks: taps that arrive while the held Activity is finishing are dropped, so
 * onMultiClick is not run against a closing screen.
 */
package com.ralvidex.basemodule.widget;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for places that may show an ad before the action; with no ad to show, every
 * click goes straight to onMultiClick.
 */
public abstract class OnMultiAdClickListener implements View.OnClickListener {
    private final Activity activity;

    public OnMultiAdClickListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing()) {
            onMultiClick(v);
        }
    }
}
