/*
 * Exposes the four views of the rate_dialog_layout layout, rooted at a LinearLayout, as typed
 * final fields. inflate turns the layout resource into a view tree, optionally attaches it, and
 * passes the root to bind. bind finds each view by id and only then builds the binding; any absent
 * id aborts with an exception naming it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeRatingDialog;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button submitRating;

  @NonNull
  public final LinearLayout submitRatingLayout;

  private RateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeRatingDialog, @NonNull RatingBar ratingBar,
      @NonNull Button submitRating, @NonNull LinearLayout submitRatingLayout) {
    this.rootView = rootView;
    this.closeRatingDialog = closeRatingDialog;
    this.ratingBar = ratingBar;
    this.submitRating = submitRating;
    this.submitRatingLayout = submitRatingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_dialog_layout, parent, false);
    if (attachToParent) {
      // Added after inflation so that root stays the layout's top view passed to bind. This branch
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_rating_dialog;
      ImageView closeRatingDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeRatingDialog == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // Typed as RatingBar, so a view of another class under this id fails with ClassCastException
      // at this assignment.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.submitRating;
      Button submitRating = ViewBindings.findChildViewById(rootView, id);
      if (submitRating == null) {
        break missingId;
      }

      id = R.id.submitRatingLayout;
      LinearLayout submitRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitRatingLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. It runs only after all four lookups return
      // views.
      return new RateDialogLayoutBinding((LinearLayout) rootView, closeRatingDialog, ratingBar,
          submitRating, submitRatingLayout);
    }
    // With submitRating absent, for example, id still holds R.id.submitRating and the message ends
    // in id/submitRating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
