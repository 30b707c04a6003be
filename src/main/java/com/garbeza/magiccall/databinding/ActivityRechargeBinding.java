/*
 * Turns the activity_recharge layout into a typed holder of its views. inflate() builds the view
 * tree from the layout resource and hands the root to bind(). bind() looks up 21 descendants by ID
 * and passes them, with the root cast to RelativeLayout, to the private constructor. Every field
 * is final and set once, so a binding reflects the one tree it was bound to. A missing ID aborts
 * bind() with a NullPointerException naming that ID, rather than yielding a partly filled object.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Implements ViewBinding so callers can reach the root through getRoot(). Instances exist only
 * through bind(), since the constructor is private.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot(). bind() casts the
   * passed view to RelativeLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityRechargeFrameLayout;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * Held as a reference only; nothing in this class loads or configures the ad.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView earncreditsSubText;

  @NonNull
  public final FrameLayout indicatorFrame;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final LinearLayout installAppLayout;

  @NonNull
  public final TextView installAppText;

  @NonNull
  public final View layoutCreditsSeparator;

  @NonNull
  public final LinearLayout noPacksLayout;

  @NonNull
  public final LinearLayout packsLayout;

  @NonNull
  public final AppCompatTextView packsReload;

  @NonNull
  public final PagerContainer pagerContainer;

  @NonNull
  public final ImageView rechargeBack;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final LinearLayout reloadpackslayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView totalCredits;

  @NonNull
  public final LinearLayout totalCreditsLayout;

  @NonNull
  public final LinearLayout watchVideoLayout;

  @NonNull
  public final TextView watchVideoText;

  private ActivityRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityRechargeFrameLayout, @NonNull LinearLayout adLayout,
      @NonNull AdView adView, @NonNull TextView earncreditsSubText,
      @NonNull FrameLayout indicatorFrame, @NonNull LinearLayout indicatorLayout,
      @NonNull LinearLayout installAppLayout, @NonNull TextView installAppText,
      @NonNull View layoutCreditsSeparator, @NonNull LinearLayout noPacksLayout,
      @NonNull LinearLayout packsLayout, @NonNull AppCompatTextView packsReload,
      @NonNull PagerContainer pagerContainer, @NonNull ImageView rechargeBack,
      @NonNull LinearLayout rechargeLayout, @NonNull LinearLayout reloadpackslayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView totalCredits,
      @NonNull LinearLayout totalCreditsLayout, @NonNull LinearLayout watchVideoLayout,
      @NonNull TextView watchVideoText) {
    this.rootView = rootView;
    this.activityRechargeFrameLayout = activityRechargeFrameLayout;
    this.adLayout = adLayout;
    this.adView = adView;
    this.earncreditsSubText = earncreditsSubText;
    this.indicatorFrame = indicatorFrame;
    this.indicatorLayout = indicatorLayout;
    this.installAppLayout = installAppLayout;
    this.installAppText = installAppText;
    this.layoutCreditsSeparator = layoutCreditsSeparator;
    this.noPacksLayout = noPacksLayout;
    this.packsLayout = packsLayout;
    this.packsReload = packsReload;
    this.pagerContainer = pagerContainer;
    this.rechargeBack = rechargeBack;
    this.rechargeLayout = rechargeLayout;
    this.reloadpackslayout = reloadpackslayout;
    this.toolbar = toolbar;
    this.totalCredits = totalCredits;
    this.totalCreditsLayout = totalCreditsLayout;
    this.watchVideoLayout = watchVideoLayout;
    this.watchVideoText = watchVideoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind(), the same instance on every call.
    return rootView;
  }

  /**
   * Overload for a standalone tree. With no parent, the root's layout attributes are not turned
   * into layout params, and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params are built for it, and always
   * inflates with attach false. When attachToParent is true the root is added by hand, so parent
   * must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing ID throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one that is absent. That
   * order decides which ID the error reports when several are missing.
   */
  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // view that was not found.
    int id;
    // The labeled block works as a forward jump. A break skips the constructor call and lands on
    // the error path below, while success returns from inside the block.
    missingId: {
      id = R.id.activity_recharge_frame_layout;
      // findChildViewById returns null when no descendant has the ID. A view with the ID but the
      // wrong class fails at this assignment with ClassCastException instead, because the result
      // type is inferred from the variable.
      FrameLayout activityRechargeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRechargeFrameLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      // Example: if the frame layout is found but this lookup returns null, id still holds
      // R.id.ad_layout when the break fires. The message then ends with the resource name for
      // ad_layout.
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.earncreditsSubText;
      TextView earncreditsSubText = ViewBindings.findChildViewById(rootView, id);
      if (earncreditsSubText == null) {
        break missingId;
      }

      id = R.id.indicator_frame;
      FrameLayout indicatorFrame = ViewBindings.findChildViewById(rootView, id);
      if (indicatorFrame == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.installAppLayout;
      LinearLayout installAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (installAppLayout == null) {
        break missingId;
      }

      id = R.id.installAppText;
      TextView installAppText = ViewBindings.findChildViewById(rootView, id);
      if (installAppText == null) {
        break missingId;
      }

      id = R.id.layout_credits_separator;
      View layoutCreditsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditsSeparator == null) {
        break missingId;
      }

      id = R.id.no_packs_layout;
      LinearLayout noPacksLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPacksLayout == null) {
        break missingId;
      }

      id = R.id.packs_layout;
      LinearLayout packsLayout = ViewBindings.findChildViewById(rootView, id);
      if (packsLayout == null) {
        break missingId;
      }

      id = R.id.packs_reload;
      AppCompatTextView packsReload = ViewBindings.findChildViewById(rootView, id);
      if (packsReload == null) {
        break missingId;
      }

      id = R.id.pager_container;
      PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.recharge_back;
      ImageView rechargeBack = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBack == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      LinearLayout rechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.reloadpackslayout;
      LinearLayout reloadpackslayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadpackslayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_credits;
      AppCompatTextView totalCredits = ViewBindings.findChildViewById(rootView, id);
      if (totalCredits == null) {
        break missingId;
      }

      id = R.id.total_credits_layout;
      LinearLayout totalCreditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditsLayout == null) {
        break missingId;
      }

      id = R.id.watchVideoLayout;
      LinearLayout watchVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoLayout == null) {
        break missingId;
      }

      id = R.id.watch_video_text;
      TextView watchVideoText = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoText == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded, so every argument is non-null.
      return new ActivityRechargeBinding((RelativeLayout) rootView, activityRechargeFrameLayout,
          adLayout, adView, earncreditsSubText, indicatorFrame, indicatorLayout, installAppLayout,
          installAppText, layoutCreditsSeparator, noPacksLayout, packsLayout, packsReload,
          pagerContainer, rechargeBack, rechargeLayout, reloadpackslayout, toolbar, totalCredits,
          totalCreditsLayout, watchVideoLayout, watchVideoText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
