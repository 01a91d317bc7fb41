/*
 * A Dialog whose ALPHA constructor sets the window's animations to the platform's toast style, a
 * fade; the other constructor and a null window keep the defaults.
 */
package com.ralvidex.basemodule;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that can fade in and out.
 */
public class BaseDialog extends Dialog {

    public enum InOutAnimation {
        ALPHA
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, InOutAnimation animation) {
        super(context);
        if (animation == InOutAnimation.ALPHA && getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        }
    }
}
