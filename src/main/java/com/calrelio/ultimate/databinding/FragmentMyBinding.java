/*
 * Binds the fragment_my layout, a RelativeLayout root, to thirteen child views held in public
 * final fields: five LinearLayouts, four RelativeLayouts, one ImageView and three TextViews. Both
 * inflate overloads create the tree and hand it to bind, which can also be called on a tree
 * inflated elsewhere. bind resolves each id in field order and stops at the first view it cannot
 * find, throwing a NullPointerException that carries that view's resource name. Because the
 * constructor is private and only bind calls it, every field of a returned binding refers to a
 * view in the tree under getRoot.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final RelativeLayout advLayout;

  @NonNull
  public final RelativeLayout animEmptyCache;

  @NonNull
  public final LinearLayout animFeedback;

  @NonNull
  public final RelativeLayout animScore;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final RelativeLayout meCollection;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final LinearLayout userAgreement;

  /**
   * Takes all thirteen children as arguments, already checked by bind; the order of parameters
   * matches the order of the lookups.
   */
  private FragmentMyBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aboutLayout,
      @NonNull RelativeLayout advLayout, @NonNull RelativeLayout animEmptyCache,
      @NonNull LinearLayout animFeedback, @NonNull RelativeLayout animScore,
      @NonNull ImageView ivLogin, @NonNull LinearLayout loginLayout,
      @NonNull RelativeLayout meCollection, @NonNull LinearLayout privacyPolicy,
      @NonNull TextView tvCacheSize, @NonNull TextView tvLogin, @NonNull TextView tvUserId,
      @NonNull LinearLayout userAgreement) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.advLayout = advLayout;
    this.animEmptyCache = animEmptyCache;
    this.animFeedback = animFeedback;
    this.animScore = animScore;
    this.ivLogin = ivLogin;
    this.loginLayout = loginLayout;
    this.meCollection = meCollection;
    this.privacyPolicy = privacyPolicy;
    this.tvCacheSize = tvCacheSize;
    this.tvLogin = tvLogin;
    this.tvUserId = tvUserId;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout parameters from a container and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below does that, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The R.id names follow the layout's ids as written, so some are camelCase (aboutLayout) and
      // some snake_case (adv_layout), while the field names are camelCase in both cases.
      id = R.id.aboutLayout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.adv_layout;
      RelativeLayout advLayout = ViewBindings.findChildViewById(rootView, id);
      if (advLayout == null) {
        break missingId;
      }

      id = R.id.anim_empty_cache;
      RelativeLayout animEmptyCache = ViewBindings.findChildViewById(rootView, id);
      if (animEmptyCache == null) {
        break missingId;
      }

      id = R.id.animFeedback;
      LinearLayout animFeedback = ViewBindings.findChildViewById(rootView, id);
      if (animFeedback == null) {
        break missingId;
      }

      id = R.id.anim_score;
      RelativeLayout animScore = ViewBindings.findChildViewById(rootView, id);
      if (animScore == null) {
        break missingId;
      }

      id = R.id.iv_login;
      // The type of the local is an unchecked cast from the generic lookup, so an iv_login view
      // that is not an ImageView throws ClassCastException instead of the missing-id error.
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.me_collection;
      RelativeLayout meCollection = ViewBindings.findChildViewById(rootView, id);
      if (meCollection == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // tvCacheSize is one of the camelCase ids; renaming it in the layout changes which constant
      // is looked up here.
      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // tv_user_id is checked only after the eleven earlier lookups have succeeded.
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw.
      return new FragmentMyBinding((RelativeLayout) rootView, aboutLayout, advLayout,
          animEmptyCache, animFeedback, animScore, ivLogin, loginLayout, meCollection,
          privacyPolicy, tvCacheSize, tvLogin, tvUserId, userAgreement);
    }
    // With anim_score, tv_login and userAgreement all absent, id was last set to R.id.anim_score
    // before the break, so the message reads Missing required view with ID: followed by that name,
    // for example com.calrelio.ultimate:id/anim_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
