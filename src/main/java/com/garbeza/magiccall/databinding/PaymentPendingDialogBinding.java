/*
 * Gives typed access to the seven views of the payment_pending_dialog layout, rooted at a
 * RelativeLayout. Building flows one way: inflate turns the layout resource into a view tree,
 * optionally adds it to a caller's parent, then hands the root to bind. bind checks each required
 * id in turn and only then calls the private constructor. A missing id stops the chain at once and
 * throws with that id's resource name, so a partly filled binding never exists.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PaymentPendingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPaymentpendingContinue;

  @NonNull
  public final AppCompatTextView contactusText;

  @NonNull
  public final AppCompatTextView inCaseText;

  @NonNull
  public final AppCompatImageView ivFailedpaymentIcon;

  @NonNull
  public final AppCompatTextView orText;

  /**
   * Declared as a plain TextView, so bind accepts any TextView under tv_subtitle,
   * AppCompatTextView included.
   */
  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitlePaymentfailed;

  private PaymentPendingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPaymentpendingContinue, @NonNull AppCompatTextView contactusText,
      @NonNull AppCompatTextView inCaseText, @NonNull AppCompatImageView ivFailedpaymentIcon,
      @NonNull AppCompatTextView orText, @NonNull TextView tvSubtitle,
      @NonNull AppCompatTextView tvTitlePaymentfailed) {
    this.rootView = rootView;
    this.btnPaymentpendingContinue = btnPaymentpendingContinue;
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

  @NonNull
  public static PaymentPendingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes cannot be turned into layout parameters.
    // The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPendingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_pending_dialog, parent, false);
    // parent is nullable in the signature, but this branch dereferences it. Attaching therefore
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPendingDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. If both this button and or_text are absent, only
      // btn_paymentpending_continue is named in the exception.
      id = R.id.btn_paymentpending_continue;
      Button btnPaymentpendingContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentpendingContinue == null) {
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
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title_paymentfailed;
      AppCompatTextView tvTitlePaymentfailed = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePaymentfailed == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, which matches the @NonNull fields.
      return new PaymentPendingDialogBinding((RelativeLayout) rootView, btnPaymentpendingContinue,
          contactusText, inCaseText, ivFailedpaymentIcon, orText, tvSubtitle, tvTitlePaymentfailed);
    }
    // getResourceName gives a package:type/entry name, so a missing or_text produces a message
    // ending in id/or_text. An id unknown to the resources would raise Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
