/*
 * Binds the activity_selected_courses layout to typed fields for a banner container, a back image,
 * a RecyclerView and a title. The inflate overloads inflate the layout and pass the root to bind.
 * bind checks the four ids in fixed order and calls the private constructor only after all of them
 * are found, so no field is null. Otherwise it throws a NullPointerException naming the first id
 * that was not found.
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
 * @Describe 精选课程
 */
public final class ActivitySelectedCoursesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    public final RecyclerView courseView;
    public final TextView tvTitle;

    /**
     * Private, so bind is the only path to an instance.
     */
    private ActivitySelectedCoursesBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ImageView btnMainLeft,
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

    public static ActivitySelectedCoursesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectedCoursesBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The inflater gets the parent only to build layout params; attaching is done by the
        // optional addView below.
        View root = inflater.inflate(R.layout.activity_selected_courses, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectedCoursesBinding bind(View rootView) {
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

            // Runs only after all four lookups succeed. If tv_title alone were missing, the last
            // break would leave id as R.id.tv_title and skip this line. The cast requires a
            // LinearLayout root and otherwise throws a ClassCastException.
            return new ActivitySelectedCoursesBinding((LinearLayout) rootView, bannerBox, btnMainLeft, courseView,
                tvTitle);
        }
        // Resolves to a name such as com.calrelio.ultimate:id/course_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
