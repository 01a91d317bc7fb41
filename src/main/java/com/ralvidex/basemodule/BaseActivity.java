/*
 * Base for screens: onCreate stores this activity as mContext and mActivity, then calls
 * setContent, init, initView and initData, so subclasses can rely on the views existing in init.
 * It also holds one lazily made LoadingDialog that the show and hide methods reach through the UI
 * thread. A back-press counter implements press-again-to-exit, and teardown dismisses the dialog
 * and unregisters from EventBus.
 */
package com.ralvidex.basemodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ralvidex.basemodule.utils.ToastUtil;
import com.ralvidex.basemodule.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen built from a layout id: the content is set first, then init, initView and initData run
 * in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    private LoadingDialog loadingDialog;
    private int backToExit = 1;
    private int backCount;
    private long lastBackTime;

    /**
     * Only used by setContent; subclasses that override setContent may ignore it.
     */
    public abstract int getContentView();

    public abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    public abstract LinearLayoutCompat getBannerAdBox();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContent();
        init();
        initView();
        initData();
    }

    protected void setContent() {
        setContentView(getContentView());
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Dark text suits a light status bar.
     */
    public void setStatusBarTextColor(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The screen closes on the times-th press of back, each within two seconds of the last.
     */
    public void setBackToExit(int times) {
        backToExit = times;
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // A press within 2000 ms of the last raises the count, otherwise it restarts at 1. With
        // setBackToExit(2), the first press shows the toast and a second within two seconds closes
        // the screen; the default of 1 closes it on the first press.
        backCount = now - lastBackTime < 2000 ? backCount + 1 : 1;
        lastBackTime = now;
        if (backCount < backToExit) {
            ToastUtil.showToast("再按一次退出");
            return;
        }
        super.onBackPressed();
    }

    public void showLoadView() {
        showLoadView("加载中...");
    }

    public void showLoadView(String msg) {
        // Posted to the UI thread so it can be called from any thread, and skipped while
        // finishing, as a dialog cannot be shown for a closing activity. The dialog is made once
        // and reused.
        runOnUiThread(() -> {
            if (isFinishing()) return;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, BaseDialog.InOutAnimation.ALPHA);
            }
            loadingDialog.showLoadView(msg);
        });
    }

    /**
     * May be called from any thread.
     */
    public void hideLoadView() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Covers subclasses that registered with EventBus, so none stays subscribed after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
