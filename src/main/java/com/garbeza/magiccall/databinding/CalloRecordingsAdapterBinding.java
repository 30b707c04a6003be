/*
 * Inflates the recordings list row layout and binds its root and eight child views, among them a
 * play control, a progress bar, a cover image and two text views. Either inflate overload inflates
 * the row and then calls bind, which looks up each required child in a set order. If every child
 * is present, one immutable object holding them all is returned; the first missing child stops the
 * search and raises an exception naming it.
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

/**
 * Holds the views of one row; since all fields are final, each inflated row needs its own binding.
 */
public final class CalloRecordingsAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRecShare;

  @NonNull
  public final ImageView iconRecSpotlight;

  @NonNull
  public final ImageView play;

  @NonNull
  public final LinearLayout playRecLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView recCover;

  @NonNull
  public final TextView recDuration;

  @NonNull
  public final TextView recName;

  /**
   * Private, so instances come only from bind, and only after all eight lookups returned a view.
   */
  private CalloRecordingsAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconRecShare, @NonNull ImageView iconRecSpotlight, @NonNull ImageView play,
      @NonNull LinearLayout playRecLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView recCover, @NonNull TextView recDuration, @NonNull TextView recName) {
    this.rootView = rootView;
    this.iconRecShare = iconRecShare;
    this.iconRecSpotlight = iconRecSpotlight;
    this.play = play;
    this.playRecLayout = playRecLayout;
    this.progressBar = progressBar;
    this.recCover = recCover;
    this.recDuration = recDuration;
    this.recName = recName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloRecordingsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is built without parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloRecordingsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so the result is the row itself; the parent is used only
    // for layout parameters, and the row is added below when asked.
    View root = inflater.inflate(R.layout.callo_recordings_adapter, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloRecordingsAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when more than one view is absent: only
    // the first failure is named, since id is overwritten just before each search.
    missingId: {
      id = R.id.icon_rec_share;
      ImageView iconRecShare = ViewBindings.findChildViewById(rootView, id);
      if (iconRecShare == null) {
        break missingId;
      }

      id = R.id.icon_rec_spotlight;
      ImageView iconRecSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (iconRecSpotlight == null) {
        break missingId;
      }

      id = R.id.play;
      // The local type must match the view found; a view of another class under this id makes the
      // assignment throw ClassCastException.
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_rec_layout;
      LinearLayout playRecLayout = ViewBindings.findChildViewById(rootView, id);
      if (playRecLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rec_cover;
      ImageView recCover = ViewBindings.findChildViewById(rootView, id);
      if (recCover == null) {
        break missingId;
      }

      id = R.id.recDuration;
      TextView recDuration = ViewBindings.findChildViewById(rootView, id);
      if (recDuration == null) {
        break missingId;
      }

      id = R.id.recName;
      TextView recName = ViewBindings.findChildViewById(rootView, id);
      if (recName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new CalloRecordingsAdapterBinding((LinearLayout) rootView, iconRecShare,
          iconRecSpotlight, play, playRecLayout, progressBar, recCover, recDuration, recName);
    }
    // For example, a missing progress bar gives "Missing required view with ID:
    // com.garbeza.magiccall:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
