/*
 * Binds trending_popup_layout, a LinearLayout root whose nine required children are five
 * ImageViews, a SeekBar, a RelativeLayout, a TextView and a ProgressBar. inflate builds the root
 * and calls bind. bind checks the nine ids in declaration order and returns a binding only when
 * all of them are found, so every field is non-null. The separate pause_state and play_state
 * images are both kept, and this class does not decide which one is shown.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class TrendingPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAd;

  /**
   * pauseState and playState are two distinct ImageViews, and bind requires each of them.
   */
  @NonNull
  public final ImageView pauseState;

  @NonNull
  public final ImageView playState;

  /**
   * popupseekbar and seekbarvoice are looked up independently; bind does not check that one lies
   * inside the other.
   */
  @NonNull
  public final SeekBar popupseekbar;

  @NonNull
  public final RelativeLayout seekbarvoice;

  @NonNull
  public final ImageView selectedVoice;

  @NonNull
  public final TextView shortDesc;

  @NonNull
  public final ProgressBar trendingProgressBar;

  @NonNull
  public final ImageView trendingbtnCall;

  /**
   * Nine view arguments follow the root. Five share the ImageView type, so their order must stay
   * in step with the call at the end of bind.
   */
  private TrendingPopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAd,
      @NonNull ImageView pauseState, @NonNull ImageView playState, @NonNull SeekBar popupseekbar,
      @NonNull RelativeLayout seekbarvoice, @NonNull ImageView selectedVoice,
      @NonNull TextView shortDesc, @NonNull ProgressBar trendingProgressBar,
      @NonNull ImageView trendingbtnCall) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.pauseState = pauseState;
    this.playState = playState;
    this.popupseekbar = popupseekbar;
    this.seekbarvoice = seekbarvoice;
    this.selectedVoice = selectedVoice;
    this.shortDesc = shortDesc;
    this.trendingProgressBar = trendingProgressBar;
    this.trendingbtnCall = trendingbtnCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendingPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendingPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only provides layout params to the root here.
    View root = inflater.inflate(R.layout.trending_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendingPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so the labeled break carries that id to the throw below.
    missingId: {
      id = R.id.btnAd;
      ImageView btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.pause_state;
      ImageView pauseState = ViewBindings.findChildViewById(rootView, id);
      if (pauseState == null) {
        break missingId;
      }

      id = R.id.play_state;
      ImageView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.popupseekbar;
      // Assigning the generic result to SeekBar throws ClassCastException if the view with this id
      // has another type.
      SeekBar popupseekbar = ViewBindings.findChildViewById(rootView, id);
      if (popupseekbar == null) {
        break missingId;
      }

      id = R.id.seekbarvoice;
      RelativeLayout seekbarvoice = ViewBindings.findChildViewById(rootView, id);
      if (seekbarvoice == null) {
        break missingId;
      }

      id = R.id.selected_voice;
      ImageView selectedVoice = ViewBindings.findChildViewById(rootView, id);
      if (selectedVoice == null) {
        break missingId;
      }

      id = R.id.shortDesc;
      TextView shortDesc = ViewBindings.findChildViewById(rootView, id);
      if (shortDesc == null) {
        break missingId;
      }

      id = R.id.trending_progress_bar;
      ProgressBar trendingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (trendingProgressBar == null) {
        break missingId;
      }

      id = R.id.trendingbtnCall;
      ImageView trendingbtnCall = ViewBindings.findChildViewById(rootView, id);
      if (trendingbtnCall == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to LinearLayout here.
      return new TrendingPopupLayoutBinding((LinearLayout) rootView, btnAd, pauseState, playState,
          popupseekbar, seekbarvoice, selectedVoice, shortDesc, trendingProgressBar,
          trendingbtnCall);
    }
    // Example: if shortDesc is missing, six lookups pass and the seventh breaks, so id still
    // equals R.id.shortDesc and its resource name ends the message. trending_progress_bar and
    // trendingbtnCall are never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
