/*
 * Binds the payment-options bottom layout, made of a header text, a divider and a RecyclerView of
 * options, to typed fields. Both inflate overloads end in bind. bind looks up the three children
 * in order and either builds the binding or throws naming the first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class BottompaymentoptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogheadertxt;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final RecyclerView rvPaymentoptions;

  /**
   * Private, so every instance comes from bind after all three children were found.
   */
  private BottompaymentoptionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogheadertxt, @NonNull View headerDivider,
      @NonNull RecyclerView rvPaymentoptions) {
    this.rootView = rootView;
    this.dialogheadertxt = dialogheadertxt;
    this.headerDivider = headerDivider;
    this.rvPaymentoptions = rvPaymentoptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottompaymentoptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottompaymentoptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params without attaching
    // the root. Attachment happens only through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottompaymentoptions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottompaymentoptionsLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // Checks run in the order dialogheadertxt, header_divider, rv_paymentoptions. If
    // dialogheadertxt is absent, the other two are never looked up and id still names
    // dialogheadertxt.
    missingId: {
      id = R.id.dialogheadertxt;
      AppCompatTextView dialogheadertxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogheadertxt == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.rv_paymentoptions;
      RecyclerView rvPaymentoptions = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentoptions == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new BottompaymentoptionsLayoutBinding((ConstraintLayout) rootView, dialogheadertxt,
          headerDivider, rvPaymentoptions);
    }
    // A missing rv_paymentoptions yields a message ending in id/rv_paymentoptions, the
    // package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
