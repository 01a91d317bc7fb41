/*
 * Binds the activity_demo_pdf_view layout to typed fields for its back image, PdfView and title.
 * The inflate overloads inflate the layout and pass the root to bind. bind looks up the three
 * child views in order and builds the binding only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;
import com.dalbelia.pdflibrary.pdf.PdfView;

/**
 * @Describe pdf预览
 */
public final class ActivityDemoPdfViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnMainLeft;
    public final PdfView pdfView;
    public final TextView tvTitle;

    /**
     * Only bind calls this private constructor, after every lookup has returned a view, so no
     * field is ever null.
     */
    private ActivityDemoPdfViewBinding(LinearLayout rootView, ImageView btnMainLeft, PdfView pdfView, TextView tvTitle) {
        this.rootView = rootView;
        this.btnMainLeft = btnMainLeft;
        this.pdfView = pdfView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDemoPdfViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDemoPdfViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached by the inflater; the optional
        // addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_demo_pdf_view, parent, false);
        // Calling this with attachToParent true and a null parent throws a NullPointerException
        // from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDemoPdfViewBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.btn_main_left;
            ImageView btnMainLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnMainLeft == null) {
                break missingId;
            }

            id = R.id.pdfView;
            PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout and throws a ClassCastException
            // for any other root type. For example, if pdfView is missing, the break at its check
            // leaves id as R.id.pdfView, so this line is skipped.
            return new ActivityDemoPdfViewBinding((LinearLayout) rootView, btnMainLeft, pdfView, tvTitle);
        }
        // Reports a name such as com.calrelio.ultimate:id/pdfView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
