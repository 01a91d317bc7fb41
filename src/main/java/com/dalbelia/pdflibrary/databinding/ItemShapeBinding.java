/*
 * Binds the item_shape layout, a LinearLayoutCompat root with a single TextView whose ID is
 * itemView. inflate creates the views and may add them to a parent, then bind locates the TextView
 * and stores it together with the root in final fields.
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
public final class ItemShapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView itemView;

  private ItemShapeBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so parent must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.item_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShapeBinding bind(@NonNull View rootView) {
    TextView itemView = ViewBindings.findChildViewById(rootView, R.id.itemView);
    // A missing itemView ends binding with a NullPointerException that carries the full resource
    // name of the ID.
    if (itemView == null) {
      int id = R.id.itemView;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
    return new ItemShapeBinding((LinearLayoutCompat) rootView, itemView);
  }
}
