/*
 * Binds the item_color layout, whose root is a LinearLayoutCompat holding one TextView with ID
 * itemView. inflate builds the tree, optionally attaches it to a parent, and passes it to bind,
 * which finds that TextView and wraps both views in a binding with final fields.
 */
package com.dalbelia.pdflibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbelia.pdflibrary.R;

@SuppressWarnings("deprecation")
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView itemView;

  private ItemColorBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    TextView itemView = ViewBindings.findChildViewById(rootView, R.id.itemView);
    // When the TextView is absent, the resource name of R.id.itemView goes into a
    // NullPointerException, so no binding with a null field is created.
    if (itemView == null) {
      int id = R.id.itemView;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new ItemColorBinding((LinearLayoutCompat) rootView, itemView);
  }
}
