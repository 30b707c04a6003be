/*
 * Binds the payment-option item layout, giving typed fields for a nested container, an icon, a
 * title and a divider. The inflate methods build the hierarchy from the item_payment layout and
 * delegate to bind. bind looks up the four views in a fixed order and constructs the binding only
 * once all four are present; otherwise it throws, naming the first absent one. The root is held
 * separately and returned by getRoot.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, distinct from the view getRoot returns. The lookup
   * searches only below the root, so the root itself can never satisfy this id.
   */
  @NonNull
  public final ConstraintLayout clPaymentoption;

  @NonNull
  public final AppCompatImageView iconPayment;

  @NonNull
  public final AppCompatTextView itemTitle;

  /**
   * Typed as plain View, so only generic View operations such as visibility or background are
   * available without a cast.
   */
  @NonNull
  public final View paymentoptionDivider;

  private ItemPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPaymentoption, @NonNull AppCompatImageView iconPayment,
      @NonNull AppCompatTextView itemTitle, @NonNull View paymentoptionDivider) {
    this.rootView = rootView;
    this.clPaymentoption = clPaymentoption;
    this.iconPayment = iconPayment;
    this.itemTitle = itemTitle;
    this.paymentoptionDivider = paymentoptionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent set layout params without adding the
    // view; the explicit addView below does the attach when asked.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each lookup's result is assigned to a specific class, so a view with this id of another
      // class fails with a ClassCastException rather than returning null.
      id = R.id.cl_paymentoption;
      ConstraintLayout clPaymentoption = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentoption == null) {
        break missingId;
      }

      id = R.id.icon_payment;
      AppCompatImageView iconPayment = ViewBindings.findChildViewById(rootView, id);
      if (iconPayment == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.paymentoption_divider;
      View paymentoptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentoptionDivider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so no field of the binding is ever null. The
      // root must still be a ConstraintLayout for the cast to pass.
      return new ItemPaymentBinding((ConstraintLayout) rootView, clPaymentoption, iconPayment,
          itemTitle, paymentoptionDivider);
    }
    // id still holds the value from the last assignment before the break, which is the lookup that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
