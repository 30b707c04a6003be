/*
 * Binds the magiccall_review_activity layout's four views to typed fields on a RelativeLayout
 * root: an image, an edit field, a rating bar and a text view. The inflate overloads build the
 * tree and defer to bind, which finds each view by id in order. bind either returns a fully
 * populated binding or throws naming the first absent view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class MagiccallReviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButtonTop;

  @NonNull
  public final AppCompatEditText fragmentRatingEt;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView submitFeedbackButton;

  /**
   * Reachable only from bind, after all four lookups have returned a view, so no public field here
   * is ever null.
   */
  private MagiccallReviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelButtonTop, @NonNull AppCompatEditText fragmentRatingEt,
      @NonNull AppCompatRatingBar ratingBar, @NonNull AppCompatTextView submitFeedbackButton) {
    this.rootView = rootView;
    this.cancelButtonTop = cancelButtonTop;
    this.fragmentRatingEt = fragmentRatingEt;
    this.ratingBar = ratingBar;
    this.submitFeedbackButton = submitFeedbackButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagiccallReviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagiccallReviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to size the root's LayoutParams; attachToRoot stays
    // false. The parent's addView then does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.magiccall_review_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagiccallReviewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cancel_button_top;
      AppCompatImageView cancelButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTop == null) {
        break missingId;
      }

      id = R.id.fragment_rating_et;
      AppCompatEditText fragmentRatingEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRatingEt == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.submit_feedback_button;
      AppCompatTextView submitFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedbackButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws a ClassCastException here even
      // when all four children were found.
      return new MagiccallReviewActivityBinding((RelativeLayout) rootView, cancelButtonTop,
          fragmentRatingEt, ratingBar, submitFeedbackButton);
    }
    // Reached only through a break, so id holds the first id in the sequence above that had no
    // view. Its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
