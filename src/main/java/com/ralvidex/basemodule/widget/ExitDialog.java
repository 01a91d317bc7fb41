/*
 * Inflates the exit layout and wires both buttons to dismiss; the getters hand out the views so a
 * caller can change their text or set a listener of its own.
 */
package com.ralvidex.basemodule.widget;

import android.content.Context;
import android.widget.TextView;

import com.ralvidex.basemodule.BaseDialog;
import com.ralvidex.basemodule.R;

/**
 * A message with an exit and a cancel button; both close the dialog until the caller sets them.
 */
public class ExitDialog extends BaseDialog {
    private final TextView tvMessage;
    private final TextView tvBtnExit;
    private final TextView tvBtnCancel;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.base_dialog_exit);
        tvMessage = findViewById(R.id.tvExitMessage);
        tvBtnExit = findViewById(R.id.tvBtnExit);
        tvBtnCancel = findViewById(R.id.tvBtnCancel);
        // setOnClickListener replaces these listeners, so a caller's listener on either button
        // must call dismiss itself if the dialog should close.
        tvBtnExit.setOnClickListener(v -> dismiss());
        tvBtnCancel.setOnClickListener(v -> dismiss());
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvBtnExit() {
        return tvBtnExit;
    }

    public TextView getTvBtnCancel() {
        return tvBtnCancel;
    }
}
