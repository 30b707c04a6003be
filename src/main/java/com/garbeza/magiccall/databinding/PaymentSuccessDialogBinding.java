/*
 * Binds the payment_success_dialog layout, a RelativeLayout root with a button, an image and three
 * text views. Both inflate paths end in bind, which walks the five ids in order. It stops at the
 * first id with no matching view and throws with its name; otherwise it hands all five views and
 * the root to the private constructor. The resulting fields are final and non-null, so code
 * holding the binding can use them without checks.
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

public final class PaymentSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPaymentsuccessContinue;

  @NonNull
  public final AppCompatImageView ivSuccesspaymentIcon;

  @NonNull
  public final AppCompatTextView tvPaymentsuccessSubtitle;

  @NonNull
  public final AppCompatTextView tvPaymentsuccessSubtitle2;

  @NonNull
  public final AppCompatTextView tvTitlePaymentfailed;

  /**
   * Private: bind is the only caller, and it passes views already checked non-null.
   */
  private PaymentSuccessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPaymentsuccessContinue, @NonNull AppCompatImageView ivSuccesspaymentIcon,
      @NonNull AppCompatTextView tvPaymentsuccessSubtitle,
      @NonNull AppCompatTextView tvPaymentsuccessSubtitle2,
      @NonNull AppCompatTextView tvTitlePaymentfailed) {
    this.rootView = rootView;
    this.btnPaymentsuccessContinue = btnPaymentsuccessContinue;
    this.ivSuccesspaymentIcon = ivSuccesspaymentIcon;
    this.tvPaymentsuccessSubtitle = tvPaymentsuccessSubtitle;
    this.tvPaymentsuccessSubtitle2 = tvPaymentsuccessSubtitle2;
    this.tvTitlePaymentfailed = tvTitlePaymentfailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, because an attaching inflate would return
    // parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.payment_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all five ids; the lookups stop at the first miss.
   */
  @NonNull
  public static PaymentSuccessDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_paymentsuccess_continue;
      Button btnPaymentsuccessContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentsuccessContinue == null) {
        break missingId;
      }

      id = R.id.iv_successpayment_icon;
      // A view of another class under iv_successpayment_icon throws ClassCastException at this
      // assignment, before the null check.
      AppCompatImageView ivSuccesspaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccesspaymentIcon == null) {
        break missingId;
      }

      id = R.id.tv_paymentsuccess_subtitle;
      AppCompatTextView tvPaymentsuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsuccessSubtitle == null) {
        break missingId;
      }

      // Checked after tv_paymentsuccess_subtitle, so when both are absent the exception names the
      // earlier one.
      id = R.id.tv_paymentsuccess_subtitle2;
      AppCompatTextView tvPaymentsuccessSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentsuccessSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_paymentfailed;
      AppCompatTextView tvTitlePaymentfailed = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePaymentfailed == null) {
        break missingId;
      }

      return new PaymentSuccessDialogBinding((RelativeLayout) rootView, btnPaymentsuccessContinue,
          ivSuccesspaymentIcon, tvPaymentsuccessSubtitle, tvPaymentsuccessSubtitle2,
          tvTitlePaymentfailed);
    }
    // Runs only after a break, with id naming the failed lookup. For a missing
    // tv_paymentsuccess_subtitle2, the message ends in id/tv_paymentsuccess_subtitle2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
