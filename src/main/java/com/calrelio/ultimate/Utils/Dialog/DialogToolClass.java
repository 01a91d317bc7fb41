/*
 * Builds two dialogs from view bindings and shows both through show, which wires an agree view and
 * a cancel view to the listener. The agreement dialog's text gets clickable spans on its two 《…》
 * titles, each opening YhxyWebShowActivity with that title and the URL from BaseConstants.
 * LinkMovementMethod is what lets the TextView deliver those span clicks. Each call builds a new
 * Dialog, so calling twice shows two.
 */
package com.calrelio.ultimate.Utils.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.databinding.DialogNetworkErrorBinding;
import com.calrelio.ultimate.databinding.DialogUserLayout1Binding;
import com.calrelio.ultimate.ui.activity.home.YhxyWebShowActivity;
import com.ralvidex.basemodule.BaseConstants;

/**
 * Two-button dialogs that only close through their buttons.
 */
public class DialogToolClass {

    /**
     * onAgree runs for the agree view and onCancel for the cancel view, each after the dialog is
     * dismissed.
     */
    public interface onDeleteDialogClickListener {
        void onAgree();

        void onCancel();
    }

    /**
     * The first-run agreement, with links to the user agreement and privacy pages.
     */
    public static void agreement_Dialog(Activity activity, onDeleteDialogClickListener listener) {
        DialogUserLayout1Binding binding = DialogUserLayout1Binding.inflate(activity.getLayoutInflater());
        SpannableString content = new SpannableString("欢迎使用" + activity.getString(R.string.app_name)
                + "！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读《用户协议》和《隐私政策》，同意后即可开始使用。");
        // Each title must appear in content with its 《》 brackets; link places the span at the
        // first match.
        link(activity, content, "用户协议", BaseConstants.getYHXY());
        link(activity, content, "隐私政策", BaseConstants.getYSZC());
        binding.tvContent.setText(content);
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        show(activity, binding.getRoot(), binding.tvUserAgree, binding.tvUserCancel, listener);
    }

    /**
     * A message with a cancel and a confirm button of the given texts.
     */
    public static void netWorkErrorDialog(Activity activity, String message, String cancelText, String agreeText, onDeleteDialogClickListener listener) {
        DialogNetworkErrorBinding binding = DialogNetworkErrorBinding.inflate(activity.getLayoutInflater());
        binding.dialogToolContent.setText(message);
        binding.tvDeleteCancel.setText(cancelText);
        binding.tvDeleteAgree.setText(agreeText);
        show(activity, binding.getRoot(), binding.tvDeleteAgree, binding.tvDeleteCancel, listener);
    }

    /**
     * Makes 《title》 in the text open the page at url.
     */
    private static void link(Activity activity, SpannableString text, String title, String url) {
        // The span covers the brackets too: for 用户协议 that is four chars plus two, six in all,
        // starting at the 《.
        int start = text.toString().indexOf("《" + title + "》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                YhxyWebShowActivity.start(activity, title, url);
            }
        }, start, start + title.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void show(Activity activity, View content, View agree, View cancel, onDeleteDialogClickListener listener) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, as the platform rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Back and outside touches do not close it, so the listener always hears which button was
        // chosen.
        dialog.setCancelable(false);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        agree.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAgree();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        dialog.show();
    }
}
