/*
 * Shows a web page in a WebView under a title bar. start() puts title and url into the Intent.
 * getUrl() returns that url, and the id getters name the WebView and progress bar in the
 * yhxy_dialog_web layout for the base WebView activity. init() runs the base setup first, then
 * sets the status bar, wires the back button and shows the title.
 */
package com.calrelio.ultimate.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.satusbar.StatusBarUtil;
import com.ralvidex.basemodule.BaseWebViewActivity;

public class YhxyWebShowActivity extends BaseWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, YhxyWebShowActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.yhxy_dialog_web;
    }

    @Override
    public int getWebViewId() {
        return R.id.webView;
    }

    @Override
    public int getProgressBarId() {
        return R.id.progressBar;
    }

    @Override
    public String getUrl() {
        // Returns null if the activity was started without a "url" extra.
        return getIntent().getStringExtra("url");
    }

    @Override
    public void init() {
        super.init();
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        TextView tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.imgBtnBack).setOnClickListener((View view) -> {
            onBackPressed();
        });
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return null;
    }
}
