/*
 * Holds direct references to the views of the activity_packs layout so callers can use them
 * without looking each one up. Both inflate overloads end in bind, and a caller that already has
 * an inflated root can call bind directly. bind finds each required child by id and wraps the
 * shimmer child in its own LayoutPackShimmerBinding. It then builds the object through the private
 * constructor, so each public field is set once and is non-null from then on. If any id is absent,
 * bind throws a NullPointerException naming that id rather than returning a partial binding.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;

/**
 * The constructor is private, so instances come only from bind; the root must be a
 * ConstraintLayout because bind casts it to that type.
 */
public final class ActivityPacksBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view, so the shimmer
   * layout's own views are reached through it.
   */
  @NonNull
  public final LayoutPackShimmerBinding activityPackShimmerLay;

  @NonNull
  public final ConstraintLayout activityPacksClMain;

  @NonNull
  public final AppCompatTextView activityPacksTvTotalCredits;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout bannerIndicatorLl;

  @NonNull
  public final AppCompatTextView earncreditsSubText;

  @NonNull
  public final LinearLayout installAppLayout;

  @NonNull
  public final AppCompatTextView installAppText;

  @NonNull
  public final View layoutCreditsSeparator;

  @NonNull
  public final LinearLayout llRewardedadLayout;

  @NonNull
  public final LinearLayout lladLayout;

  @NonNull
  public final AppCompatImageView rechargeBack;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout totalCreditsLayout;

  @NonNull
  public final ViewPager2 viewPagerImageSlider;

  @NonNull
  public final LinearLayout watchVideoLayout;

  @NonNull
  public final AppCompatTextView watchVideoText;

  private ActivityPacksBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPackShimmerBinding activityPackShimmerLay,
      @NonNull ConstraintLayout activityPacksClMain,
      @NonNull AppCompatTextView activityPacksTvTotalCredits, @NonNull AdView adView,
      @NonNull LinearLayout bannerIndicatorLl, @NonNull AppCompatTextView earncreditsSubText,
      @NonNull LinearLayout installAppLayout, @NonNull AppCompatTextView installAppText,
      @NonNull View layoutCreditsSeparator, @NonNull LinearLayout llRewardedadLayout,
      @NonNull LinearLayout lladLayout, @NonNull AppCompatImageView rechargeBack,
      @NonNull LinearLayout rechargeLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout totalCreditsLayout, @NonNull ViewPager2 viewPagerImageSlider,
      @NonNull LinearLayout watchVideoLayout, @NonNull AppCompatTextView watchVideoText) {
    this.rootView = rootView;
    this.activityPackShimmerLay = activityPackShimmerLay;
    this.activityPacksClMain = activityPacksClMain;
    this.activityPacksTvTotalCredits = activityPacksTvTotalCredits;
    this.adView = adView;
    this.bannerIndicatorLl = bannerIndicatorLl;
    this.earncreditsSubText = earncreditsSubText;
    this.installAppLayout = installAppLayout;
    this.installAppText = installAppText;
    this.layoutCreditsSeparator = layoutCreditsSeparator;
    this.llRewardedadLayout = llRewardedadLayout;
    this.lladLayout = lladLayout;
    this.rechargeBack = rechargeBack;
    this.rechargeLayout = rechargeLayout;
    this.toolbar = toolbar;
    this.totalCreditsLayout = totalCreditsLayout;
    this.viewPagerImageSlider = viewPagerImageSlider;
    this.watchVideoLayout = watchVideoLayout;
    this.watchVideoText = watchVideoText;
  }

  /**
   * Returns the same view that was given to bind, whether it was inflated here or supplied by the
   * caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller has to place it, for example with setContentView.
   */
  @NonNull
  public static ActivityPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build the root's layout params during inflation, and attaching happens
   * separately through addView, so parent must be non-null when attachToParent is true or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout's own root
    // instead of parent, and bind needs that root to find the children by id.
    View root = inflater.inflate(R.layout.activity_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids below must all exist beneath rootView; their order only decides which missing id is
   * reported when several are absent.
   */
  @NonNull
  public static ActivityPacksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break out of this block skips the return and falls through to the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.activity_pack_shimmer_lay;
      View activityPackShimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (activityPackShimmerLay == null) {
        break missingId;
      }
      // The shimmer child's own lookups run inside LayoutPackShimmerBinding.bind at this point,
      // before any of the remaining ids here are checked.
      LayoutPackShimmerBinding binding_activityPackShimmerLay = LayoutPackShimmerBinding.bind(activityPackShimmerLay);

      id = R.id.activity_packs_cl_main;
      ConstraintLayout activityPacksClMain = ViewBindings.findChildViewById(rootView, id);
      if (activityPacksClMain == null) {
        break missingId;
      }

      id = R.id.activity_packs_tvTotal_credits;
      AppCompatTextView activityPacksTvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (activityPacksTvTotalCredits == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.banner_indicator_ll;
      LinearLayout bannerIndicatorLl = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicatorLl == null) {
        break missingId;
      }

      id = R.id.earncreditsSubText;
      AppCompatTextView earncreditsSubText = ViewBindings.findChildViewById(rootView, id);
      if (earncreditsSubText == null) {
        break missingId;
      }

      id = R.id.installAppLayout;
      LinearLayout installAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (installAppLayout == null) {
        break missingId;
      }

      id = R.id.installAppText;
      AppCompatTextView installAppText = ViewBindings.findChildViewById(rootView, id);
      if (installAppText == null) {
        break missingId;
      }

      id = R.id.layout_credits_separator;
      View layoutCreditsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditsSeparator == null) {
        break missingId;
      }

      id = R.id.ll_rewardedad_layout;
      LinearLayout llRewardedadLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRewardedadLayout == null) {
        break missingId;
      }

      id = R.id.llad_layout;
      LinearLayout lladLayout = ViewBindings.findChildViewById(rootView, id);
      if (lladLayout == null) {
        break missingId;
      }

      id = R.id.recharge_back;
      AppCompatImageView rechargeBack = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBack == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      LinearLayout rechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_credits_layout;
      LinearLayout totalCreditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditsLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerImageSlider;
      ViewPager2 viewPagerImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImageSlider == null) {
        break missingId;
      }

      id = R.id.watchVideoLayout;
      LinearLayout watchVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoLayout == null) {
        break missingId;
      }

      id = R.id.watch_video_text;
      AppCompatTextView watchVideoText = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityPacksBinding((ConstraintLayout) rootView, binding_activityPackShimmerLay,
          activityPacksClMain, activityPacksTvTotalCredits, adView, bannerIndicatorLl,
          earncreditsSubText, installAppLayout, installAppText, layoutCreditsSeparator,
          llRewardedadLayout, lladLayout, rechargeBack, rechargeLayout, toolbar, totalCreditsLayout,
          viewPagerImageSlider, watchVideoLayout, watchVideoText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // toolbar is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
