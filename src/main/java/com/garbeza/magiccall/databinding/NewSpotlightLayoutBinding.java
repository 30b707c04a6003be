/*
 * Binds the seven required child views of the new_spotlight_layout resource, whose root is a
 * LinearLayout, to typed final fields. Both inflate overloads inflate the tree and pass it to
 * bind. bind looks up each child by ID in a fixed order and throws a NullPointerException that
 * names the first ID it cannot find.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class NewSpotlightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout playRecLayout;

  @NonNull
  public final ImageView recCover;

  @NonNull
  public final TextView recFeedDuration;

  @NonNull
  public final TextView recFeedName;

  @NonNull
  public final ProgressBar recFeedProgressBar;

  @NonNull
  public final ImageView recFeedlike;

  @NonNull
  public final ImageView recFeedplay;

  /**
   * Private; bind calls it only after all seven lookups succeed, so none of these fields is null.
   */
  private NewSpotlightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout playRecLayout, @NonNull ImageView recCover,
      @NonNull TextView recFeedDuration, @NonNull TextView recFeedName,
      @NonNull ProgressBar recFeedProgressBar, @NonNull ImageView recFeedlike,
      @NonNull ImageView recFeedplay) {
    this.rootView = rootView;
    this.playRecLayout = playRecLayout;
    this.recCover = recCover;
    this.recFeedDuration = recFeedDuration;
    this.recFeedName = recFeedName;
    this.recFeedProgressBar = recFeedProgressBar;
    this.recFeedlike = recFeedlike;
    this.recFeedplay = recFeedplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSpotlightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSpotlightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below can do it. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.new_spotlight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSpotlightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id outlives this labelled block so that the message can name the lookup that broke out of
    // it.
    missingId: {
      id = R.id.play_rec_layout;
      LinearLayout playRecLayout = ViewBindings.findChildViewById(rootView, id);
      if (playRecLayout == null) {
        break missingId;
      }

      id = R.id.rec_cover;
      ImageView recCover = ViewBindings.findChildViewById(rootView, id);
      if (recCover == null) {
        break missingId;
      }

      id = R.id.recFeedDuration;
      TextView recFeedDuration = ViewBindings.findChildViewById(rootView, id);
      if (recFeedDuration == null) {
        break missingId;
      }

      id = R.id.recFeedName;
      TextView recFeedName = ViewBindings.findChildViewById(rootView, id);
      if (recFeedName == null) {
        break missingId;
      }

      // If both recFeedProgressBar and recFeedlike were absent, the break happens here because
      // this lookup comes first, and only this name appears in the message.
      id = R.id.recFeed_progress_bar;
      ProgressBar recFeedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recFeedProgressBar == null) {
        break missingId;
      }

      id = R.id.recFeedlike;
      ImageView recFeedlike = ViewBindings.findChildViewById(rootView, id);
      if (recFeedlike == null) {
        break missingId;
      }

      id = R.id.recFeedplay;
      ImageView recFeedplay = ViewBindings.findChildViewById(rootView, id);
      if (recFeedplay == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view's root is not a LinearLayout.
      return new NewSpotlightLayoutBinding((LinearLayout) rootView, playRecLayout, recCover,
          recFeedDuration, recFeedName, recFeedProgressBar, recFeedlike, recFeedplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
