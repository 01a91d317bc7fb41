/*
 * Binds the my_collection_list_item layout, a LinearLayout root with an ImageView and a TextView,
 * to public final fields. Both inflate overloads pass the new tree to bind, which finds
 * iv_collection and then tv_name and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;

public final class MyCollectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and passes non-null views.
   */
  private MyCollectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCollection, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCollectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCollectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.my_collection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCollectionListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      // tv_name is also the id used by courses_v_list_item; the lookup is scoped to this rootView,
      // so only this item's TextView is found.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new MyCollectionListItemBinding((LinearLayout) rootView, ivCollection, tvName);
    }
    // If iv_collection is absent, the message names it and tv_name is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
