/*
 * Inflates the avatarpayment_dailog layout and binds eight of its views: an ImageView, three
 * LinearLayouts, three TextViews and a Button, with a LinearLayout root. inflate creates the view
 * tree and hands its root to bind; bind resolves each id inside that root, in field order, and
 * passes the results to the private constructor. If any id has no view, bind throws a
 * NullPointerException naming it instead of returning a partial binding. Callers read the public
 * final fields and use getRoot to show the layout.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class AvatarpaymentDailogBinding implements ViewBinding {
  /**
   * Set from the view given to bind; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout closeIconLayout;

  @NonNull
  public final LinearLayout congratulationBg;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final Button paymentBtn;

  @NonNull
  public final TextView paymentDesc;

  @NonNull
  public final LinearLayout paymentLinLay;

  @NonNull
  public final TextView paymentTitle;

  /**
   * Arguments arrive from bind in the same order as the fields; four parameters share the TextView
   * or LinearLayout types, so order is not checked by the compiler.
   */
  private AvatarpaymentDailogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull LinearLayout closeIconLayout, @NonNull LinearLayout congratulationBg,
      @NonNull TextView paymentAmount, @NonNull Button paymentBtn, @NonNull TextView paymentDesc,
      @NonNull LinearLayout paymentLinLay, @NonNull TextView paymentTitle) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.closeIconLayout = closeIconLayout;
    this.congratulationBg = congratulationBg;
    this.paymentAmount = paymentAmount;
    this.paymentBtn = paymentBtn;
    this.paymentDesc = paymentDesc;
    this.paymentLinLay = paymentLinLay;
    this.paymentTitle = paymentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarpaymentDailogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarpaymentDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root instead of parent, which bind
    // depends on; parent still lets it set matching layout params.
    View root = inflater.inflate(R.layout.avatarpayment_dailog, parent, false);
    // A true flag with a null parent fails at addView; the view is attached before bind runs, so
    // it remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarpaymentDailogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets any failed lookup skip the return and fall through to the throw with
    // id still set to the missing view's id.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.close_icon_layout;
      LinearLayout closeIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeIconLayout == null) {
        break missingId;
      }

      id = R.id.congratulation_bg;
      LinearLayout congratulationBg = ViewBindings.findChildViewById(rootView, id);
      if (congratulationBg == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentBtn;
      // Assigning to Button casts the found view, so a non-Button under paymentBtn throws
      // ClassCastException here rather than breaking out.
      Button paymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtn == null) {
        break missingId;
      }

      id = R.id.paymentDesc;
      TextView paymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (paymentDesc == null) {
        break missingId;
      }

      id = R.id.payment_lin_lay;
      LinearLayout paymentLinLay = ViewBindings.findChildViewById(rootView, id);
      if (paymentLinLay == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws after all eight lookups have passed.
      return new AvatarpaymentDailogBinding((LinearLayout) rootView, closeIcon, closeIconLayout,
          congratulationBg, paymentAmount, paymentBtn, paymentDesc, paymentLinLay, paymentTitle);
    }
    // For example, if payment_lin_lay is missing, the first six lookups pass, id is left at
    // payment_lin_lay, and its resource name is reported while paymentTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
