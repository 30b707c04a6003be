/*
 * Binds the activity_impulse_buy layout to nine typed children under a LinearLayout root. Two
 * children are Buttons and seven are AutofitTextViews from the me.grantland widget library.
 * inflate loads the layout and passes its root to bind. bind looks up each id once in a fixed
 * order and then calls the private constructor, so an instance exists only when all nine were
 * found. The fields are final, so each binding keeps pointing at the views of the one layout
 * instance it was built over.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityImpulseBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityImpulseBuyBtnGrabDeals;

  /**
   * AutofitTextView is a TextView subclass in that library, so the usual TextView methods work on
   * this and the other six text fields.
   */
  @NonNull
  public final AutofitTextView activityImpulseBuyTvClockTiming;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvHeading;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvOfferPer;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvOfferPrize;

  /**
   * Declared and looked up as a Button even though its name carries the Tv prefix of the text
   * views. Code using it, and the layout element behind it, must treat it as a Button.
   */
  @NonNull
  public final Button activityImpulseBuyTvOfferSkip;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvPrize;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvTimer;

  @NonNull
  public final AutofitTextView activityImpulseBuyTvTotalCredits;

  /**
   * Private, so bind is the only way to build an instance, and every field holds a view bind has
   * already checked for null.
   */
  private ActivityImpulseBuyBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityImpulseBuyBtnGrabDeals,
      @NonNull AutofitTextView activityImpulseBuyTvClockTiming,
      @NonNull AutofitTextView activityImpulseBuyTvHeading,
      @NonNull AutofitTextView activityImpulseBuyTvOfferPer,
      @NonNull AutofitTextView activityImpulseBuyTvOfferPrize,
      @NonNull Button activityImpulseBuyTvOfferSkip,
      @NonNull AutofitTextView activityImpulseBuyTvPrize,
      @NonNull AutofitTextView activityImpulseBuyTvTimer,
      @NonNull AutofitTextView activityImpulseBuyTvTotalCredits) {
    this.rootView = rootView;
    this.activityImpulseBuyBtnGrabDeals = activityImpulseBuyBtnGrabDeals;
    this.activityImpulseBuyTvClockTiming = activityImpulseBuyTvClockTiming;
    this.activityImpulseBuyTvHeading = activityImpulseBuyTvHeading;
    this.activityImpulseBuyTvOfferPer = activityImpulseBuyTvOfferPer;
    this.activityImpulseBuyTvOfferPrize = activityImpulseBuyTvOfferPrize;
    this.activityImpulseBuyTvOfferSkip = activityImpulseBuyTvOfferSkip;
    this.activityImpulseBuyTvPrize = activityImpulseBuyTvPrize;
    this.activityImpulseBuyTvTimer = activityImpulseBuyTvTimer;
    this.activityImpulseBuyTvTotalCredits = activityImpulseBuyTvTotalCredits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, cast to LinearLayout; inflate attaches this view when
    // attachToParent is true.
    return rootView;
  }

  @NonNull
  public static ActivityImpulseBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImpulseBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; the attaching, if any, happens on the next line
    // instead.
    View root = inflater.inflate(R.layout.activity_impulse_buy, parent, false);
    // A true flag with a null parent throws when addView is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImpulseBuyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in this fixed order. The first null result jumps straight past the constructor
      // call with id set to the id being checked.
      id = R.id.activity_impulseBuyBtn_grabDeals;
      Button activityImpulseBuyBtnGrabDeals = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyBtnGrabDeals == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_clockTiming;
      AutofitTextView activityImpulseBuyTvClockTiming = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvClockTiming == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_heading;
      AutofitTextView activityImpulseBuyTvHeading = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvHeading == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_offerPer;
      AutofitTextView activityImpulseBuyTvOfferPer = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvOfferPer == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_offerPrize;
      AutofitTextView activityImpulseBuyTvOfferPrize = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvOfferPrize == null) {
        break missingId;
      }

      // Typed as Button here as well. If the element with this id is not a Button, this assignment
      // fails with a ClassCastException, not the missing-view exception.
      id = R.id.activity_impulseBuyTv_offerSkip;
      Button activityImpulseBuyTvOfferSkip = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvOfferSkip == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_prize;
      AutofitTextView activityImpulseBuyTvPrize = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvPrize == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_timer;
      AutofitTextView activityImpulseBuyTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvTimer == null) {
        break missingId;
      }

      id = R.id.activity_impulseBuyTv_totalCredits;
      AutofitTextView activityImpulseBuyTvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (activityImpulseBuyTvTotalCredits == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ActivityImpulseBuyBinding((LinearLayout) rootView, activityImpulseBuyBtnGrabDeals,
          activityImpulseBuyTvClockTiming, activityImpulseBuyTvHeading,
          activityImpulseBuyTvOfferPer, activityImpulseBuyTvOfferPrize,
          activityImpulseBuyTvOfferSkip, activityImpulseBuyTvPrize, activityImpulseBuyTvTimer,
          activityImpulseBuyTvTotalCredits);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a layout
    // without the timer view yields a message ending in id/activity_impulseBuyTv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
