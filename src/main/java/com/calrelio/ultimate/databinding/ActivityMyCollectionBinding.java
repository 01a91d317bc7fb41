/*
 * Binds the activity_my_collection layout to typed fields: a banner container, a back image, a
 * RecyclerView and a PullToRefreshLayout. Callers reach bind through either inflate overload or
 * call it on a root they already hold. bind looks up the four ids in order and builds the binding
 * through the private constructor only when all four are found. The first missing id ends the
 * lookups and is reported in a NullPointerException.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

/**
 * @Describe 我的收藏
 */
public final class ActivityMyCollectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    public final RecyclerView collectionView;
    /**
     * Holds the view found under R.id.personal_dynamic_pull_refresh; the field name follows that
     * id, not this screen.
     */
    public final PullToRefreshLayout personalDynamicPullRefresh;

    /**
     * Private, so an instance exists only after bind has found all four views.
     */
    private ActivityMyCollectionBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ImageView btnMainLeft,
        RecyclerView collectionView, PullToRefreshLayout personalDynamicPullRefresh) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.btnMainLeft = btnMainLeft;
        this.collectionView = collectionView;
        this.personalDynamicPullRefresh = personalDynamicPullRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMyCollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Using the parent with attachToRoot false gives the root layout params without adding it;
        // the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_my_collection, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyCollectionBinding bind(View rootView) {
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

            id = R.id.collection_view;
            RecyclerView collectionView = ViewBindings.findChildViewById(rootView, id);
            if (collectionView == null) {
                break missingId;
            }

            id = R.id.personal_dynamic_pull_refresh;
            PullToRefreshLayout personalDynamicPullRefresh = ViewBindings.findChildViewById(rootView, id);
            if (personalDynamicPullRefresh == null) {
                break missingId;
            }

            // Reached only when no lookup broke out. If collection_view were the first missing id,
            // id would still be R.id.collection_view after the break and would be named below. The
            // cast throws a ClassCastException for a root that is not a LinearLayout.
            return new ActivityMyCollectionBinding((LinearLayout) rootView, bannerBox, btnMainLeft, collectionView,
                personalDynamicPullRefresh);
        }
        // Gives a name such as com.calrelio.ultimate:id/personal_dynamic_pull_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
