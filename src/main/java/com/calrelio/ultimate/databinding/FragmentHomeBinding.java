/*
 * Binds the fragment_home layout, a RelativeLayout root, to two RecyclerViews, two LinearLayouts
 * and two RelativeLayouts in public final fields. Either inflate overload builds the tree and
 * passes it to bind, which is also the entry point for a tree inflated elsewhere. bind resolves
 * the six ids one after another and stops at the first missing one, throwing a
 * NullPointerException that names it. A returned binding therefore holds every child, and getRoot
 * gives back the same RelativeLayout that bind received.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView courseView;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final RelativeLayout moreLayout1;

  @NonNull
  public final RelativeLayout moreLayout2;

  @NonNull
  public final LinearLayout myCollectionLayout;

  @NonNull
  public final RecyclerView videoView;

  /**
   * Private; bind calls it only once all six lookups have produced views.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView courseView,
      @NonNull LinearLayout informationLayout, @NonNull RelativeLayout moreLayout1,
      @NonNull RelativeLayout moreLayout2, @NonNull LinearLayout myCollectionLayout,
      @NonNull RecyclerView videoView) {
    this.rootView = rootView;
    this.courseView = courseView;
    this.informationLayout = informationLayout;
    this.moreLayout1 = moreLayout1;
    this.moreLayout2 = moreLayout2;
    this.myCollectionLayout = myCollectionLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the addView below attaches instead; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so when several children are absent the message names the
      // earliest one in this sequence.
      id = R.id.course_view;
      RecyclerView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.more_layout_1;
      RelativeLayout moreLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout1 == null) {
        break missingId;
      }

      id = R.id.more_layout_2;
      RelativeLayout moreLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout2 == null) {
        break missingId;
      }

      id = R.id.my_collection_layout;
      LinearLayout myCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCollectionLayout == null) {
        break missingId;
      }

      // fragment_course binds the same video_view id; each lookup searches only under the rootView
      // passed in, so the two layouts do not interfere.
      id = R.id.video_view;
      RecyclerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, courseView, informationLayout,
          moreLayout1, moreLayout2, myCollectionLayout, videoView);
    }
    // For example, with more_layout_2 and video_view both absent, id is more_layout_2 when the
    // break happens, so only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
