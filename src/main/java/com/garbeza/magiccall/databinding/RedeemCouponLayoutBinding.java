/*
 * Holds the views of the redeem_coupon_layout screen: a toolbar with a back button, earnings
 * texts, a coupon RecyclerView, a no-coupon panel with refer text and icons, and a redeem button.
 * Both inflate overloads inflate the resource and pass the tree to bind. bind finds thirteen
 * children by id, in the order the fields are declared, and builds the binding through the private
 * constructor. topLayout is not looked up; it is the RelativeLayout root itself. If any looked-up
 * child is missing, bind throws and names it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RedeemCouponLayoutBinding implements ViewBinding {
  /**
   * This is the same object as topLayout; getRoot returns it under the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityEarningsinfo;

  @NonNull
  public final TextView activityRedeemNocoupon;

  @NonNull
  public final LinearLayout activityRedeemNocouponLay;

  @NonNull
  public final TextView activityRedeemTvrefernow;

  @NonNull
  public final ImageView activityRedeemcouponBackButton;

  @NonNull
  public final LinearLayout activityRedeemcouponToplayout;

  @NonNull
  public final Button btnRedeemnow;

  @NonNull
  public final ImageView ivRefericon;

  @NonNull
  public final ImageView ivRefericon1;

  /**
   * Only the view is bound here; no adapter or layout manager is set, so the owner must supply
   * both before any coupon items appear.
   */
  @NonNull
  public final RecyclerView rvCouponswon;

  /**
   * This is the androidx Toolbar, not the framework one. The lookup result is assigned to this
   * type, so the layout must declare a compatible class or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * This is filled from the root by cast, so it is identical to what getRoot returns, and changes
   * made through either reference affect the same view.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvEarningsamount;

  @NonNull
  public final TextView tvTotalearnings;

  private RedeemCouponLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityEarningsinfo, @NonNull TextView activityRedeemNocoupon,
      @NonNull LinearLayout activityRedeemNocouponLay, @NonNull TextView activityRedeemTvrefernow,
      @NonNull ImageView activityRedeemcouponBackButton,
      @NonNull LinearLayout activityRedeemcouponToplayout, @NonNull Button btnRedeemnow,
      @NonNull ImageView ivRefericon, @NonNull ImageView ivRefericon1,
      @NonNull RecyclerView rvCouponswon, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvEarningsamount,
      @NonNull TextView tvTotalearnings) {
    this.rootView = rootView;
    this.activityEarningsinfo = activityEarningsinfo;
    this.activityRedeemNocoupon = activityRedeemNocoupon;
    this.activityRedeemNocouponLay = activityRedeemNocouponLay;
    this.activityRedeemTvrefernow = activityRedeemTvrefernow;
    this.activityRedeemcouponBackButton = activityRedeemcouponBackButton;
    this.activityRedeemcouponToplayout = activityRedeemcouponToplayout;
    this.btnRedeemnow = btnRedeemnow;
    this.ivRefericon = ivRefericon;
    this.ivRefericon1 = ivRefericon1;
    this.rvCouponswon = rvCouponswon;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvEarningsamount = tvEarningsamount;
    this.tvTotalearnings = tvTotalearnings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemCouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. parent only shapes the root's layout parameters
    // unless attachToParent is true, and then parent must be non-null for addView.
    View root = inflater.inflate(R.layout.redeem_coupon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemCouponLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // If btn_redeemnow is absent, the six lookups before it succeed, id is R.id.btn_redeemnow at
    // the break, and none of the later lookups run.
    missingId: {
      id = R.id.activity_earningsinfo;
      LinearLayout activityEarningsinfo = ViewBindings.findChildViewById(rootView, id);
      if (activityEarningsinfo == null) {
        break missingId;
      }

      id = R.id.activity_redeem_nocoupon;
      TextView activityRedeemNocoupon = ViewBindings.findChildViewById(rootView, id);
      if (activityRedeemNocoupon == null) {
        break missingId;
      }

      id = R.id.activity_redeem_nocoupon_lay;
      LinearLayout activityRedeemNocouponLay = ViewBindings.findChildViewById(rootView, id);
      if (activityRedeemNocouponLay == null) {
        break missingId;
      }

      id = R.id.activity_redeem_tvrefernow;
      TextView activityRedeemTvrefernow = ViewBindings.findChildViewById(rootView, id);
      if (activityRedeemTvrefernow == null) {
        break missingId;
      }

      id = R.id.activity_redeemcoupon_back_button;
      ImageView activityRedeemcouponBackButton = ViewBindings.findChildViewById(rootView, id);
      if (activityRedeemcouponBackButton == null) {
        break missingId;
      }

      id = R.id.activity_redeemcoupon_toplayout;
      LinearLayout activityRedeemcouponToplayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRedeemcouponToplayout == null) {
        break missingId;
      }

      id = R.id.btn_redeemnow;
      Button btnRedeemnow = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemnow == null) {
        break missingId;
      }

      id = R.id.iv_refericon;
      ImageView ivRefericon = ViewBindings.findChildViewById(rootView, id);
      if (ivRefericon == null) {
        break missingId;
      }

      // iv_refericon1 is a separate id from iv_refericon, and both must exist in the layout.
      id = R.id.iv_refericon1;
      ImageView ivRefericon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRefericon1 == null) {
        break missingId;
      }

      id = R.id.rv_couponswon;
      RecyclerView rvCouponswon = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponswon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is taken from the root by cast, not by lookup, and id is left at R.id.toolbar. Since
      // the cast cannot break the block, it does not change which id a later failure reports.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.tv_earningsamount;
      TextView tvEarningsamount = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsamount == null) {
        break missingId;
      }

      id = R.id.tv_totalearnings;
      TextView tvTotalearnings = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalearnings == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The first argument and topLayout
      // are the same RelativeLayout.
      return new RedeemCouponLayoutBinding((RelativeLayout) rootView, activityEarningsinfo,
          activityRedeemNocoupon, activityRedeemNocouponLay, activityRedeemTvrefernow,
          activityRedeemcouponBackButton, activityRedeemcouponToplayout, btnRedeemnow, ivRefericon,
          ivRefericon1, rvCouponswon, toolbar, topLayout, tvEarningsamount, tvTotalearnings);
    }
    // id holds the last id assigned before the break, which is the one that failed.
    // getResourceName expands it to its full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
