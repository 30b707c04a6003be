/*
 * Inflates the coupon row layout and binds its root, two text views and an inner LinearLayout.
 * Either inflate overload leads to bind, which checks each required child in turn and builds the
 * binding only once all three are found; a missing child ends the search with an exception naming
 * its id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Holds one row's views in final fields, so each inflated row needs its own binding.
 */
public final class CouponsRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final TextView couponDesc;

  @NonNull
  public final LinearLayout getItlayout;

  /**
   * Private and called only by bind, after every lookup succeeded.
   */
  private CouponsRowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView couponCode,
      @NonNull TextView couponDesc, @NonNull LinearLayout getItlayout) {
    this.rootView = rootView;
    this.couponCode = couponCode;
    this.couponDesc = couponDesc;
    this.getItlayout = getItlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row, not the parent; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.coupons_row_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsRowItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id first, so the exception names the first missing view, and later
    // views are not searched.
    missingId: {
      id = R.id.couponCode;
      TextView couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.couponDesc;
      TextView couponDesc = ViewBindings.findChildViewById(rootView, id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.getItlayout;
      LinearLayout getItlayout = ViewBindings.findChildViewById(rootView, id);
      if (getItlayout == null) {
        break missingId;
      }

      // The row's top view must be a LinearLayout, or the cast throws ClassCastException.
      return new CouponsRowItemBinding((LinearLayout) rootView, couponCode, couponDesc,
          getItlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
