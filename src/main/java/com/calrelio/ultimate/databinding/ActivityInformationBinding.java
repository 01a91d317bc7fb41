/*
 * Binds the activity_information layout to typed fields: a banner container, a back image, a
 * RecyclerView and a title. Callers use either inflate overload, which inflates the layout and
 * hands the root to bind, or call bind on an existing root. bind checks the four ids in order and
 * only then calls the private constructor. The first id that is not found ends the checks and is
 * reported in a NullPointerException.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;

/**
 * @Describe 资讯
 */
public final class ActivityInformationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    public final RecyclerView courseView;
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all four views already found.
     */
    private ActivityInformationBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ImageView btnMainLeft,
        RecyclerView courseView, TextView tvTitle) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.btnMainLeft = btnMainLeft;
        this.courseView = courseView;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater derive layout params from
        // it without adding the view.
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        // addView needs a non-null parent, so attachToParent true with a null parent ends in a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInformationBinding bind(View rootView) {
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

            id = R.id.course_view;
            RecyclerView courseView = ViewBindings.findChildViewById(rootView, id);
            if (courseView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when none of the four lookups broke out. If course_view were the first
            // view missing, id would remain R.id.course_view after the break and the message would
            // name it. The cast fails with a ClassCastException if the root is not a LinearLayout.
            return new ActivityInformationBinding((LinearLayout) rootView, bannerBox, btnMainLeft, courseView,
                tvTitle);
        }
        // Resolves the id to a name such as com.calrelio.ultimate:id/course_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
