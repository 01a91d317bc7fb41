/*
 * Builds a non-cancelable dialog whose setters return this for chaining; the right button
 * dismisses by default, while the left button does nothing until setLeftBtn gives it a listener.
 */
package com.ralvidex.basemodule.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvidex.basemodule.BaseDialog;
import com.ralvidex.basemodule.R;

/**
 * A title, a message and up to two buttons, set in a chain.
 */
public class MessageDialog extends BaseDialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnLeft;
    private final TextView btnRight;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.base_dialog_message);
        setCancelable(false);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvMessage = findViewById(R.id.tvDialogMessage);
        btnLeft = findViewById(R.id.tvBtnLeft);
        btnRight = findViewById(R.id.tvBtnRight);
        // Only the right button gets a default; after hideRightBtn, the left button's listener is
        // the only way to close, since back is disabled above.
        btnRight.setOnClickListener(v -> dismiss());
    }

    public MessageDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public MessageDialog hideRightBtn() {
        btnRight.setVisibility(View.GONE);
        return this;
    }

    public MessageDialog setLeftBtn(String text, View.OnClickListener listener) {
        btnLeft.setText(text);
        // This listener does not dismiss on its own; it has to call dismiss itself when the dialog
        // should close.
        btnLeft.setOnClickListener(listener);
        return this;
    }
}
