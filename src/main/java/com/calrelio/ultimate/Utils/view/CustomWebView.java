/*
 * A plain WebView subclass with only the two-argument constructor used when inflating from a
 * layout.
 */
package com.calrelio.ultimate.Utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the article page.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
