/*
 * Stand-in for the ad service's settings bean: the app runs with no ads, so there is nothing to
 * keep or synchronise.
 */
package com.ralvidex.ad.base;

import android.content.Context;

public class AdBean {

    /**
     * The ad service would take these settings here; with no ad service it does nothing.
     */
    public void toSynchronization(Context context) {
    }
}
