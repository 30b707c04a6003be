/*
 * Inflates the callo_coupon_layout layout and binds seven of its views, a Button, an EditText, an
 * ImageView, two LinearLayouts, a ListView and an androidx Toolbar, under a RelativeLayout root.
 * inflate builds the tree and passes its root to bind, which finds each view by id inside that
 * root and creates the binding only when all are present. On the first missing id, bind throws a
 * NullPointerException with that id's resource name. getRoot returns the RelativeLayout for
 * display.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class CalloCouponLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other dialog bindings; getRoot
   * returns this narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final EditText couponCodeText;

  @NonNull
  public final ImageView couponsBackButton;

  @NonNull
  public final LinearLayout couponsBackLayout;

  @NonNull
  public final LinearLayout couponsListLayout;

  @NonNull
  public final ListView couponsListView;

  /**
   * The androidx.appcompat Toolbar, so a platform Toolbar under the toolbar id would fail the cast
   * in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Two LinearLayout parameters sit side by side, so their order must match the arguments in bind.
   */
  private CalloCouponLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonApply,
      @NonNull EditText couponCodeText, @NonNull ImageView couponsBackButton,
      @NonNull LinearLayout couponsBackLayout, @NonNull LinearLayout couponsListLayout,
      @NonNull ListView couponsListView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.couponCodeText = couponCodeText;
    this.couponsBackButton = couponsBackButton;
    this.couponsBackLayout = couponsBackLayout;
    this.couponsListLayout = couponsListLayout;
    this.couponsListView = couponsListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root keeps only the layout params it can build without a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloCouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the RelativeLayout root because attachToRoot is false; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.callo_coupon_layout, parent, false);
    // Needs a non-null parent when true; the view is added before bind, so a bind failure leaves
    // it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloCouponLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups stop at the first miss, so the exception names only one missing id even if several
    // are absent.
    missingId: {
      id = R.id.buttonApply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.couponCodeText;
      EditText couponCodeText = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeText == null) {
        break missingId;
      }

      id = R.id.coupons_back_button;
      ImageView couponsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (couponsBackButton == null) {
        break missingId;
      }

      id = R.id.coupons_back_layout;
      LinearLayout couponsBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponsBackLayout == null) {
        break missingId;
      }

      id = R.id.couponsListLayout;
      LinearLayout couponsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponsListLayout == null) {
        break missingId;
      }

      id = R.id.couponsListView;
      ListView couponsListView = ViewBindings.findChildViewById(rootView, id);
      if (couponsListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CalloCouponLayoutBinding((RelativeLayout) rootView, buttonApply, couponCodeText,
          couponsBackButton, couponsBackLayout, couponsListLayout, couponsListView, toolbar);
    }
    // id holds the id of the lookup that broke out, turned here into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
