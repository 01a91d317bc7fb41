/*
 * Binds the special_tab layout, a FrameLayout root holding an ImageView and a TextView, to public
 * final fields. bind looks up icon and then title by id, while llBg is given the root itself, so
 * the only ids that can trigger the missing-view NullPointerException are icon and title. Both
 * inflate overloads pass their tree to bind.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;

public final class SpecialTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same FrameLayout object as rootView, so changes through llBg and through getRoot act on one
   * view.
   */
  @NonNull
  public final FrameLayout llBg;

  @NonNull
  public final TextView title;

  private SpecialTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout llBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.llBg = llBg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.special_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing icon stops binding here, before title is looked up.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The background layout is the root view itself.
      FrameLayout llBg = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice, for llBg and here; both require a FrameLayout root, otherwise the
      // first cast throws ClassCastException.
      return new SpecialTabBinding((FrameLayout) rootView, icon, llBg, title);
    }
    // The message can only name icon or title, because llBg is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
