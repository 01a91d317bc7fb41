/*
 * Binds the activity_information_details layout to typed fields, including its CustomWebView and a
 * second image beside the back image. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up five child ids in order and creates the binding only after all of
 * them are found, so no field is null. Otherwise it throws a NullPointerException naming the first
 * id not found.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;
import com.calrelio.ultimate.Utils.view.CustomWebView;

/**
 * @Describe 资讯详情
 */
public final class ActivityInformationDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    public final ImageView ivCollect;
    /**
     * Typed as the app's CustomWebView, so the lookup is assigned directly to that subtype.
     */
    public final CustomWebView mWeb;
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller and passes every view only after its null check.
     */
    private ActivityInformationDetailsBinding(LinearLayout rootView, LinearLayoutCompat bannerBox,
        ImageView btnMainLeft, ImageView ivCollect, CustomWebView mWeb, TextView tvTitle) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.btnMainLeft = btnMainLeft;
        this.ivCollect = ivCollect;
        this.mWeb = mWeb;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInformationDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInformationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The inflater receives the parent only for layout params; attaching is left to the
        // addView call that follows.
        View root = inflater.inflate(R.layout.activity_information_details, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInformationDetailsBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.bannerBox;
            LinearLayoutCompat bannerBox = ViewBindings.findChildViewById(rootView, id);
            if (bannerBox == null) {
                break missingId;
            }

            id = R.id.btn_main_left;
            ImageView btnMainLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnMainLeft == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.mWeb;
            CustomWebView mWeb = ViewBindings.findChildViewById(rootView, id);
            if (mWeb == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only if all five lookups succeed. If iv_collect were missing, the third break
            // would leave id as R.id.iv_collect and skip this line. The cast requires a
            // LinearLayout root and otherwise throws a ClassCastException.
            return new ActivityInformationDetailsBinding((LinearLayout) rootView, bannerBox, btnMainLeft, ivCollect,
                mWeb, tvTitle);
        }
        // Yields a name such as com.calrelio.ultimate:id/mWeb for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
