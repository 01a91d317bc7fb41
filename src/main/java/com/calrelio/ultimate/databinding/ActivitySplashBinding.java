/*
 * Wraps the activity_splash layout's RelativeLayout root in a binding that exposes no child views,
 * so bind has no id lookups that can fail.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.calrelio.ultimate.R;

import java.util.Objects;

public final class ActivitySplashBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ActivitySplashBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // With no lookups to catch a bad root, this is the only check, and a null root throws a
        // NullPointerException whose message is "rootView".
        Objects.requireNonNull(rootView, "rootView");

        // A root that is not a RelativeLayout fails this cast with a ClassCastException.
        return new ActivitySplashBinding((RelativeLayout) rootView);
    }
}
