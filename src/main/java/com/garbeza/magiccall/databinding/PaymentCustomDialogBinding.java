/*
 * Holds typed references to the seven views of the payment_custom_dialog layout, so callers reach
 * them without repeated id lookups. A binding comes from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a view tree built elsewhere. bind looks
 * up each view by id in a fixed order. Only when all are found does it pass them, with the root,
 * to the private constructor. The first missing id ends the lookup with an exception that names
 * it. All fields are final, so one instance stays tied to one view tree.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PaymentCustomDialogBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, exposed only through getRoot. bind fills it by casting the
   * view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final AppCompatTextView contactusText;

  @NonNull
  public final AppCompatTextView inCaseText;

  @NonNull
  public final AppCompatImageView ivFailedpaymentIcon;

  @NonNull
  public final AppCompatTextView orText;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitlePaymentfailed;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked non-null.
   */
  private PaymentCustomDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull AppCompatTextView contactusText, @NonNull AppCompatTextView inCaseText,
      @NonNull AppCompatImageView ivFailedpaymentIcon, @NonNull AppCompatTextView orText,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitlePaymentfailed) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.contactusText = contactusText;
    this.inCaseText = inCaseText;
    this.ivFailedpaymentIcon = ivFailedpaymentIcon;
    this.orText = orText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitlePaymentfailed = tvTitlePaymentfailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static PaymentCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root from that parent without adding it. Attaching happens on the next lines.
    View root = inflater.inflate(R.layout.payment_custom_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCustomDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.contactus_text;
      AppCompatTextView contactusText = ViewBindings.findChildViewById(rootView, id);
      if (contactusText == null) {
        break missingId;
      }

      id = R.id.in_case_text;
      AppCompatTextView inCaseText = ViewBindings.findChildViewById(rootView, id);
      if (inCaseText == null) {
        break missingId;
      }

      id = R.id.iv_failedpayment_icon;
      AppCompatImageView ivFailedpaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFailedpaymentIcon == null) {
        break missingId;
      }

      id = R.id.or_text;
      AppCompatTextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title_paymentfailed;
      AppCompatTextView tvTitlePaymentfailed = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePaymentfailed == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new PaymentCustomDialogBinding((RelativeLayout) rootView, btnDone, contactusText,
          inCaseText, ivFailedpaymentIcon, orText, tvSubtitle, tvTitlePaymentfailed);
    }
    // id still holds the lookup that failed. For example, when in_case_text is absent,
    // getResourceName returns a package:type/entry name and the message ends with id/in_case_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
