/*
 * Binds the payment_item_layout layout, whose root is a LinearLayout, to seven typed view fields.
 * inflate builds the tree from the layout resource, optionally adds it to a parent, and delegates
 * to bind. bind resolves each child id in a set order and constructs the binding only if none is
 * missing. Callers then reach views through the public final fields and the root through getRoot,
 * with no further id lookups.
 */
package com.garbeza.magiccall.databinding;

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

import com.garbeza.magiccall.R;

public final class PaymentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLogo;

  @NonNull
  public final ImageView icPaymentLogo;

  @NonNull
  public final LinearLayout icRowLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final ImageView paymentLogo;

  @NonNull
  public final LinearLayout paymentOptionsLayout;

  @NonNull
  public final TextView paymentPaytxt;

  private PaymentItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLogo,
      @NonNull ImageView icPaymentLogo, @NonNull LinearLayout icRowLayout,
      @NonNull LinearLayout paymentLayout, @NonNull ImageView paymentLogo,
      @NonNull LinearLayout paymentOptionsLayout, @NonNull TextView paymentPaytxt) {
    this.rootView = rootView;
    this.arrowLogo = arrowLogo;
    this.icPaymentLogo = icPaymentLogo;
    this.icRowLayout = icRowLayout;
    this.paymentLayout = paymentLayout;
    this.paymentLogo = paymentLogo;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.paymentPaytxt = paymentPaytxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent. The returned root is unattached and
    // has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_item_layout, parent, false);
    if (attachToParent) {
      // The root is added after inflation instead of letting the inflater attach it. An attaching
      // inflate would return the parent, so this order keeps root equal to the inflated layout
      // root that bind must receive.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the inflated root of payment_item_layout, a LinearLayout with
   * all seven ids beneath it. A partial tree fails on its first absent id.
   */
  @NonNull
  public static PaymentItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrowLogo;
      // The generic return is cast to ImageView on assignment. A view with this id of an unrelated
      // type therefore fails with ClassCastException before the null check runs.
      ImageView arrowLogo = ViewBindings.findChildViewById(rootView, id);
      if (arrowLogo == null) {
        break missingId;
      }

      id = R.id.ic_paymentLogo;
      ImageView icPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (icPaymentLogo == null) {
        break missingId;
      }

      id = R.id.ic_row_layout;
      LinearLayout icRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (icRowLayout == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentLogo;
      ImageView paymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (paymentLogo == null) {
        break missingId;
      }

      id = R.id.paymentOptionsLayout;
      LinearLayout paymentOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.payment_paytxt;
      TextView paymentPaytxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentPaytxt == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast assumes the layout's top
      // element is a LinearLayout.
      return new PaymentItemLayoutBinding((LinearLayout) rootView, arrowLogo, icPaymentLogo,
          icRowLayout, paymentLayout, paymentLogo, paymentOptionsLayout, paymentPaytxt);
    }
    // The name is resolved only on failure, so the success path never pays for it. For example, a
    // missing paymentLogo yields a message ending in id/paymentLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
