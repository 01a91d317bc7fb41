/*
 * Binds the activity_demo layout to typed fields. inflate builds the view tree from
 * R.layout.activity_demo, optionally adds it to a parent, and hands the root to bind. bind looks
 * up fourteen child views by ID and passes them, with the root, to the private constructor; it can
 * also be called alone on a view that is already inflated. Every field is final and set once, so a
 * binding is a fixed snapshot of the views found at bind time. A missing view stops construction
 * with an exception rather than leaving a null field.
 */
package com.dalbelia.pdflibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbelia.pdflibrary.R;
import com.dalbelia.pdflibrary.pdf.PdfView;

@SuppressWarnings("deprecation")
public final class ActivityDemoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnLast;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final CheckBox checkBoxSolid;

  @NonNull
  public final LinearLayoutCompat llControlBox;

  @NonNull
  public final LinearLayoutCompat llDrawControlBox;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvShape;

  private ActivityDemoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnEdit, @NonNull Button btnLast, @NonNull Button btnNext,
      @NonNull Button btnSave, @NonNull Button btnShare, @NonNull Button btnSign,
      @NonNull CheckBox checkBoxSolid, @NonNull LinearLayoutCompat llControlBox,
      @NonNull LinearLayoutCompat llDrawControlBox, @NonNull PdfView pdfView,
      @NonNull AppCompatSeekBar progressBar, @NonNull RecyclerView rvColor,
      @NonNull RecyclerView rvShape) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnLast = btnLast;
    this.btnNext = btnNext;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnSign = btnSign;
    this.checkBoxSolid = checkBoxSolid;
    this.llControlBox = llControlBox;
    this.llDrawControlBox = llDrawControlBox;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.rvColor = rvColor;
    this.rvShape = rvShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag mean the view gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root's layout params are built from it, and the attach is done on the
    // next line instead.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the exception names the first view
    // that was not found.
    int id;
    // Each lookup breaks out of this labeled block on null, and the return inside it runs only if
    // all fourteen lookups succeed. For example, with btnEdit absent the block exits with id =
    // R.id.btnEdit, and btnLast and the views after it are never searched.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView, so each view must sit inside the
      // root.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnLast;
      Button btnLast = ViewBindings.findChildViewById(rootView, id);
      if (btnLast == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.checkBoxSolid;
      CheckBox checkBoxSolid = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSolid == null) {
        break missingId;
      }

      id = R.id.llControlBox;
      LinearLayoutCompat llControlBox = ViewBindings.findChildViewById(rootView, id);
      if (llControlBox == null) {
        break missingId;
      }

      id = R.id.llDrawControlBox;
      LinearLayoutCompat llDrawControlBox = ViewBindings.findChildViewById(rootView, id);
      if (llDrawControlBox == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rvShape;
      RecyclerView rvShape = ViewBindings.findChildViewById(rootView, id);
      if (rvShape == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every lookup passed.
      return new ActivityDemoBinding((ConstraintLayout) rootView, btnCancel, btnEdit, btnLast,
          btnNext, btnSave, btnShare, btnSign, checkBoxSolid, llControlBox, llDrawControlBox,
          pdfView, progressBar, rvColor, rvShape);
    }
    // Reached only when a lookup returned null. The resource name is package-qualified, for
    // example "com.dalbelia.pdflibrary:id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
