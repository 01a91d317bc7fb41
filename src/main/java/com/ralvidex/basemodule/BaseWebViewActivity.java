/*
 * Base web screen. BaseActivity calls init after the layout is set; init finds the web view and
 * progress bar by the subclass's ids, enables JavaScript and DOM storage, keeps navigation inside
 * the view with a plain WebViewClient and loads getUrl().
 */
package com.ralvidex.basemodule;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Screen that loads getUrl() into the layout's web view, with the progress bar showing the load.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView webView;

    public abstract int getWebViewId();

    public abstract int getProgressBarId();

    public abstract String getUrl();

    @Override
    public void init() {
        webView = findViewById(getWebViewId());
        ProgressBar progressBar = findViewById(getProgressBarId());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Visible while loading, gone once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getUrl());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; only when none is left does BaseActivity's
        // press-again check run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
