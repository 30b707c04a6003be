/*
 * Binds the layout_shimmer_rechargepacks layout, exposing its shimmer container, a LinearLayout
 * and three text views as typed fields. Both inflate overloads end in bind. bind searches the tree
 * for each id in turn and either builds the binding from all five views or throws a
 * NullPointerException naming the first id not found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutShimmerRechargepacksBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, unlike the LinearLayout roots of the dialer and help
   * bindings, and bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerShimmerll;

  /**
   * A ShimmerFrameLayout from the shimmer library, found like any other view; nothing in this
   * binding starts or stops its animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppCompatTextView tvBuyTxt;

  @NonNull
  public final AppCompatTextView tvPackDesc;

  @NonNull
  public final AppCompatTextView tvPacktitle;

  private LayoutShimmerRechargepacksBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerShimmerll,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull AppCompatTextView tvBuyTxt,
      @NonNull AppCompatTextView tvPackDesc, @NonNull AppCompatTextView tvPacktitle) {
    this.rootView = rootView;
    this.headerShimmerll = headerShimmerll;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvBuyTxt = tvBuyTxt;
    this.tvPackDesc = tvPackDesc;
    this.tvPacktitle = tvPacktitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerRechargepacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerRechargepacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Inflating with attach set to false keeps the layout root
    // as the value passed to bind, and the addView afterwards does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_shimmer_rechargepacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerRechargepacksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order headerShimmerll, shimmer_view_container, tv_buy_txt, tv_pack_desc,
    // tv_packtitle. If tv_buy_txt is missing, the first two are found, id is left at
    // R.id.tv_buy_txt, and the last two are never searched.
    missingId: {
      id = R.id.headerShimmerll;
      LinearLayout headerShimmerll = ViewBindings.findChildViewById(rootView, id);
      if (headerShimmerll == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_txt;
      AppCompatTextView tvBuyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTxt == null) {
        break missingId;
      }

      id = R.id.tv_pack_desc;
      AppCompatTextView tvPackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackDesc == null) {
        break missingId;
      }

      id = R.id.tv_packtitle;
      AppCompatTextView tvPacktitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPacktitle == null) {
        break missingId;
      }

      // The cast assumes the root view is a RelativeLayout; another root type throws
      // ClassCastException even when all five children were found.
      return new LayoutShimmerRechargepacksBinding((RelativeLayout) rootView, headerShimmerll,
          shimmerViewContainer, tvBuyTxt, tvPackDesc, tvPacktitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
