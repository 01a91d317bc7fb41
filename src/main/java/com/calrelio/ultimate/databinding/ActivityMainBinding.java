/*
 * Binds the activity_main layout to typed fields for a banner container, a ViewPager2 and a
 * PageNavigationView. Unlike the detail screens, this layout has no back image or title lookups.
 * Either inflate overload inflates the layout and passes the root to bind. bind checks the three
 * ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrelio.ultimate.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * @Describe 主界面
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ViewPager2 mainVp;
    public final PageNavigationView pnv;

    /**
     * Private, so bind constructs every instance, after all three views have been found.
     */
    private ActivityMainBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ViewPager2 mainVp,
        PageNavigationView pnv) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.mainVp = mainVp;
        this.pnv = pnv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent serves only to build layout params here; attaching is the separate addView
        // step below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.bannerBox;
            LinearLayoutCompat bannerBox = ViewBindings.findChildViewById(rootView, id);
            if (bannerBox == null) {
                break missingId;
            }

            id = R.id.main_vp;
            ViewPager2 mainVp = ViewBindings.findChildViewById(rootView, id);
            if (mainVp == null) {
                break missingId;
            }

            id = R.id.pnv;
            PageNavigationView pnv = ViewBindings.findChildViewById(rootView, id);
            if (pnv == null) {
                break missingId;
            }

            // If main_vp is absent, the second break leaves id as R.id.main_vp and this line never
            // runs. A root that is not a LinearLayout fails the cast with a ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, bannerBox, mainVp, pnv);
        }
        // Reports a name such as com.calrelio.ultimate:id/main_vp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
