/*
 * Binds the activity_video_details layout to typed fields, including a JzvdStd player, two extra
 * text views and a RecyclerView. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up seven ids in a fixed order and creates the binding only after every one
 * is found, so all fields are non-null. The first id not found is reported in a
 * NullPointerException, and a root that is not a LinearLayout fails the cast with a
 * ClassCastException.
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

import cn.jzvd.JzvdStd;

import com.calrelio.ultimate.R;

/**
 * @Describe 课程详情
 */
public final class ActivityVideoDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    /**
     * Typed as cn.jzvd's JzvdStd, so the lookup result is assigned to that player type directly.
     */
    public final JzvdStd jzVideo;
    public final TextView tvLearnedNumber;
    public final TextView tvTitle;
    public final RecyclerView videoItemView;
    public final TextView videoName;

    /**
     * Private, so every instance comes from bind after all seven views have been found.
     */
    private ActivityVideoDetailsBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ImageView btnMainLeft,
        JzvdStd jzVideo, TextView tvLearnedNumber, TextView tvTitle, RecyclerView videoItemView, TextView videoName) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.btnMainLeft = btnMainLeft;
        this.jzVideo = jzVideo;
        this.tvLearnedNumber = tvLearnedNumber;
        this.tvTitle = tvTitle;
        this.videoItemView = videoItemView;
        this.videoName = videoName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params; attaching is left to the
        // addView call below.
        View root = inflater.inflate(R.layout.activity_video_details, parent, false);
        // Passing true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoDetailsBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The seven checks run in this order, and only the first missing view is reported, even if
        // several are absent.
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

            id = R.id.jz_video;
            JzvdStd jzVideo = ViewBindings.findChildViewById(rootView, id);
            if (jzVideo == null) {
                break missingId;
            }

            id = R.id.tv_learned_number;
            TextView tvLearnedNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnedNumber == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.videoItemView;
            RecyclerView videoItemView = ViewBindings.findChildViewById(rootView, id);
            if (videoItemView == null) {
                break missingId;
            }

            id = R.id.video_name;
            TextView videoName = ViewBindings.findChildViewById(rootView, id);
            if (videoName == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. If jz_video and video_name were both
            // absent, the third break fires first, so id stays R.id.jz_video and only that id is
            // named below.
            return new ActivityVideoDetailsBinding((LinearLayout) rootView, bannerBox, btnMainLeft, jzVideo,
                tvLearnedNumber, tvTitle, videoItemView, videoName);
        }
        // Yields a name such as com.calrelio.ultimate:id/tv_learned_number for the first view not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
