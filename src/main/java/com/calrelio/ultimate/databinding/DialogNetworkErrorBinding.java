/*
 * Binds the dialog_network_error layout, whose root is a ShapeLinearLayout, to three TextViews and
 * one plain View held in public final fields. Callers get an instance from either inflate overload
 * or from bind on a tree that already exists, and inflate always hands its result to bind. bind
 * checks the four ids in field order, and one failed lookup stops the whole binding with a
 * NullPointerException carrying the resource name, so no part-filled instance is ever built.
 */
package com.calrelio.ultimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrelio.ultimate.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class DialogNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView dialogToolContent;

  @NonNull
  public final TextView tvDeleteAgree;

  @NonNull
  public final TextView tvDeleteCancel;

  /**
   * Typed only as View, so the lookup accepts any view class that carries the view_1 id.
   */
  @NonNull
  public final View view1;

  private DialogNetworkErrorBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView dialogToolContent, @NonNull TextView tvDeleteAgree,
      @NonNull TextView tvDeleteCancel, @NonNull View view1) {
    this.rootView = rootView;
    this.dialogToolContent = dialogToolContent;
    this.tvDeleteAgree = tvDeleteAgree;
    this.tvDeleteCancel = tvDeleteCancel;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView so that the inflate call itself never attaches;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_tool_content;
      TextView dialogToolContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogToolContent == null) {
        break missingId;
      }

      id = R.id.tv_delete_agree;
      TextView tvDeleteAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAgree == null) {
        break missingId;
      }

      id = R.id.tv_delete_cancel;
      TextView tvDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCancel == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the root is a ShapeLinearLayout.
      return new DialogNetworkErrorBinding((ShapeLinearLayout) rootView, dialogToolContent,
          tvDeleteAgree, tvDeleteCancel, view1);
    }
    // getResourceName turns the integer id into a package:type/entry string for the message; if
    // tv_delete_agree is absent, the message names it and tv_delete_cancel and view_1 are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
