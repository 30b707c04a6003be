/*
 * Binds the views of the activity_normal layout to typed fields so callers can reach them without
 * doing their own lookups. Either inflate overload builds the view tree from that layout and hands
 * its root to bind. bind finds twenty required child views by id and stops at the first one that
 * is missing, throwing a NullPointerException that names that resource. Otherwise it wraps the
 * root and the found views in an immutable holder. Callers that already have a tree can call bind
 * directly, and getRoot then returns the same LinearLayout that was passed in.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;

import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * Instances come only from bind, because the constructor is private, so each field is set once to
 * a view found in one tree and is never reassigned.
 */
public final class ActivityNormalBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the given root to that type; callers
   * reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * AdView is the banner view from the Google Mobile Ads SDK; this class only holds it, and
   * loading or showing ads is left to the caller.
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

  /**
   * Declared as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View layoutCreditsSeparator;

  @NonNull
  public final LinearLayout noPacksLayout;

  @NonNull
  public final LinearLayout packsLayout;

  @NonNull
  public final ImageView packsReload;

  @NonNull
  public final PagerContainer pagerContainer;

  @NonNull
  public final ImageView rechargeBack;

  @NonNull
  public final LinearLayout rechargeLayout;

  /**
   * Holds a separate view with its own id; do not confuse it with packsReload, which comes from
   * packs_reload.
   */
  @NonNull
  public final LinearLayout reloadpackslayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalCredits;

  @NonNull
  public final LinearLayout totalCreditsLayout;

  @NonNull
  public final LinearLayout watchVideoLayout;

  @NonNull
  public final TextView watchVideoText;

  /**
   * Only stores its arguments; the NonNull annotations are not checked at run time, so non-null
   * fields rely on bind testing each lookup first.
   */
  private ActivityNormalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull AdView adView, @NonNull TextView earncreditsSubText,
      @NonNull FrameLayout indicatorFrame, @NonNull LinearLayout indicatorLayout,
      @NonNull LinearLayout installAppLayout, @NonNull TextView installAppText,
      @NonNull View layoutCreditsSeparator, @NonNull LinearLayout noPacksLayout,
      @NonNull LinearLayout packsLayout, @NonNull ImageView packsReload,
      @NonNull PagerContainer pagerContainer, @NonNull ImageView rechargeBack,
      @NonNull LinearLayout rechargeLayout, @NonNull LinearLayout reloadpackslayout,
      @NonNull Toolbar toolbar, @NonNull TextView totalCredits,
      @NonNull LinearLayout totalCreditsLayout, @NonNull LinearLayout watchVideoLayout,
      @NonNull TextView watchVideoText) {
    this.rootView = rootView;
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

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the layout type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree: with no parent, the root is neither attached nor given layout params
   * from a parent.
   */
  @NonNull
  public static ActivityNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is always deferred by passing false.
    View root = inflater.inflate(R.layout.activity_normal, parent, false);
    // With attachToParent true the parent must be non-null, since addView is then called on it;
    // attaching happens before bind, so a missing view still throws after the root has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in the order below; findViewById searches the root and all its
   * descendants.
   */
  @NonNull
  public static ActivityNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out past the return to the throw below, with id still holding the
    // failing id; for example, if only total_credits is absent, sixteen lookups succeed, id stays
    // R.id.total_credits, and the message names that resource.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.earncreditsSubText;
      TextView earncreditsSubText = rootView.findViewById(id);
      if (earncreditsSubText == null) {
        break missingId;
      }

      id = R.id.indicator_frame;
      FrameLayout indicatorFrame = rootView.findViewById(id);
      if (indicatorFrame == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.installAppLayout;
      LinearLayout installAppLayout = rootView.findViewById(id);
      if (installAppLayout == null) {
        break missingId;
      }

      id = R.id.installAppText;
      TextView installAppText = rootView.findViewById(id);
      if (installAppText == null) {
        break missingId;
      }

      id = R.id.layout_credits_separator;
      View layoutCreditsSeparator = rootView.findViewById(id);
      if (layoutCreditsSeparator == null) {
        break missingId;
      }

      id = R.id.no_packs_layout;
      LinearLayout noPacksLayout = rootView.findViewById(id);
      if (noPacksLayout == null) {
        break missingId;
      }

      id = R.id.packs_layout;
      LinearLayout packsLayout = rootView.findViewById(id);
      if (packsLayout == null) {
        break missingId;
      }

      id = R.id.packs_reload;
      ImageView packsReload = rootView.findViewById(id);
      if (packsReload == null) {
        break missingId;
      }

      id = R.id.pager_container;
      PagerContainer pagerContainer = rootView.findViewById(id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.recharge_back;
      ImageView rechargeBack = rootView.findViewById(id);
      if (rechargeBack == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      LinearLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.reloadpackslayout;
      LinearLayout reloadpackslayout = rootView.findViewById(id);
      if (reloadpackslayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_credits;
      TextView totalCredits = rootView.findViewById(id);
      if (totalCredits == null) {
        break missingId;
      }

      id = R.id.total_credits_layout;
      LinearLayout totalCreditsLayout = rootView.findViewById(id);
      if (totalCreditsLayout == null) {
        break missingId;
      }

      id = R.id.watchVideoLayout;
      LinearLayout watchVideoLayout = rootView.findViewById(id);
      if (watchVideoLayout == null) {
        break missingId;
      }

      id = R.id.watch_video_text;
      TextView watchVideoText = rootView.findViewById(id);
      if (watchVideoText == null) {
        break missingId;
      }

      // If the root passed to bind is not a LinearLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      return new ActivityNormalBinding((LinearLayout) rootView, adLayout, adView, earncreditsSubText,
          indicatorFrame, indicatorLayout, installAppLayout, installAppText, layoutCreditsSeparator,
          noPacksLayout, packsLayout, packsReload, pagerContainer, rechargeBack, rechargeLayout,
          reloadpackslayout, toolbar, totalCredits, totalCreditsLayout, watchVideoLayout,
          watchVideoText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a returned binding always has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
