/*
 * Binds the recycler_redeem_coupon layout, whose CardView root holds three RelativeLayout panels
 * and a title text. Unlike the other fields, couponCardview is not searched for: bind takes it
 * from the root itself, so it and getRoot return the same object. The three panels and the title
 * are looked up in order, and the first one that is absent makes bind throw. The class only
 * exposes the views and decides nothing about which panel is shown.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RecyclerRedeemCouponBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView couponCardview;

  @NonNull
  public final RelativeLayout rlNotscratchedlayout;

  @NonNull
  public final RelativeLayout rlTrylayout;

  @NonNull
  public final RelativeLayout rlWonlayout;

  @NonNull
  public final TextView tvWontitle;

  private RecyclerRedeemCouponBinding(@NonNull CardView rootView, @NonNull CardView couponCardview,
      @NonNull RelativeLayout rlNotscratchedlayout, @NonNull RelativeLayout rlTrylayout,
      @NonNull RelativeLayout rlWonlayout, @NonNull TextView tvWontitle) {
    this.rootView = rootView;
    this.couponCardview = couponCardview;
    this.rlNotscratchedlayout = rlNotscratchedlayout;
    this.rlTrylayout = rlTrylayout;
    this.rlWonlayout = rlWonlayout;
    this.tvWontitle = tvWontitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRedeemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_redeem_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRedeemCouponBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    missingId: {
      // The root itself is the view for this field, so it is taken by cast rather than by a child
      // lookup. A root that is not a CardView throws ClassCastException here, before any id is
      // checked.
      CardView couponCardview = (CardView) rootView;

      // Every break in the block comes after this assignment, so id is always set when the report
      // below runs.
      id = R.id.rl_notscratchedlayout;
      RelativeLayout rlNotscratchedlayout = ViewBindings.findChildViewById(rootView, id);
      if (rlNotscratchedlayout == null) {
        break missingId;
      }

      id = R.id.rl_trylayout;
      RelativeLayout rlTrylayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTrylayout == null) {
        break missingId;
      }

      id = R.id.rl_wonlayout;
      RelativeLayout rlWonlayout = ViewBindings.findChildViewById(rootView, id);
      if (rlWonlayout == null) {
        break missingId;
      }

      // If tv_wontitle is the only view that is absent, the three panels are found and the message
      // names tv_wontitle.
      id = R.id.tv_wontitle;
      TextView tvWontitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWontitle == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once as rootView and once, already cast, as
      // couponCardview.
      return new RecyclerRedeemCouponBinding((CardView) rootView, couponCardview,
          rlNotscratchedlayout, rlTrylayout, rlWonlayout, tvWontitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
