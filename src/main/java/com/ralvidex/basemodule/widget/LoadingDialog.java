/*
 * Non-cancelable, so back and outside taps leave it on screen; showLoadView changes the text and
 * calls show only when not already showing, so repeated calls just update the message.
 */
package com.ralvidex.basemodule.widget;

import android.content.Context;
import android.widget.TextView;

import com.ralvidex.basemodule.BaseDialog;
import com.ralvidex.basemodule.R;

/**
 * A spinner with a message, shown until dismissed.
 */
public class LoadingDialog extends BaseDialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context, InOutAnimation animation) {
        super(context, animation);
        setContentView(R.layout.base_dialog_loading);
        setCancelable(false);
        tvMessage = findViewById(R.id.tvLoadingMessage);
    }

    public void showLoadView(String msg) {
        tvMessage.setText(msg);
        if (!isShowing()) {
            show();
        }
    }
}
