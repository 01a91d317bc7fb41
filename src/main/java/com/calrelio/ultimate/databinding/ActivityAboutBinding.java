/*
 * Binds the activity_about layout to typed fields so callers can reach its views without looking
 * each one up again. Either inflate overload inflates the layout and passes the root to bind, or
 * bind can be called on a root that is already inflated. bind looks up six child views by id in a
 * fixed order and calls the private constructor only once every lookup has succeeded, so an
 * instance never holds a null view. A root missing any of these views causes a
 * NullPointerException naming the first missing id, and a root that is not a LinearLayout fails
 * the cast with a ClassCastException.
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
import com.hjq.shape.layout.ShapeRelativeLayout;

/**
 * @Describe 关于Activity 布局
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, typed as LinearLayout rather than plain View.
     */
    private final LinearLayout rootView;
    public final LinearLayoutCompat bannerBox;
    public final ImageView btnMainLeft;
    public final ShapeRelativeLayout privacyPolicy;
    public final TextView tvTitle;
    public final TextView tvVersionName;
    public final ShapeRelativeLayout userAgreement;

    /**
     * Private, so bind is the only way to create an instance, and it does so only after all six
     * lookups have returned views.
     */
    private ActivityAboutBinding(LinearLayout rootView, LinearLayoutCompat bannerBox, ImageView btnMainLeft,
        ShapeRelativeLayout privacyPolicy, TextView tvTitle, TextView tvVersionName, ShapeRelativeLayout userAgreement) {
        this.rootView = rootView;
        this.bannerBox = bannerBox;
        this.btnMainLeft = btnMainLeft;
        this.privacyPolicy = privacyPolicy;
        this.tvTitle = tvTitle;
        this.tvVersionName = tvVersionName;
        this.userAgreement = userAgreement;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent still lets the inflater build
        // matching layout params, and the actual add happens below, so bind receives the inflated
        // root either way.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException. When the flag is false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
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

            id = R.id.privacyPolicy;
            ShapeRelativeLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVersionName;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            id = R.id.userAgreement;
            ShapeRelativeLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
            if (userAgreement == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. If bannerBox is found but btn_main_left
            // is not, the second break skips this line with id still R.id.btn_main_left, and that
            // id is what the message below names.
            return new ActivityAboutBinding((LinearLayout) rootView, bannerBox, btnMainLeft, privacyPolicy, tvTitle,
                tvVersionName, userAgreement);
        }
        // Gives the full resource name, such as com.calrelio.ultimate:id/bannerBox, of the first view
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
