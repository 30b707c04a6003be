/*
 * Inflates the settings screen layout and binds its root and six child views, among them an ad
 * container holding a Google Mobile Ads AdView, a toolbar, a back button and a text view. Both
 * inflate overloads pass through bind, which looks up every required child in turn. The object is
 * built only once all six children are found, and the first missing one raises an exception naming
 * its id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;

/**
 * Each field is final and non-null, fixed when bind succeeds.
 */
public final class CalloSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout closeSettingsLayout;

  @NonNull
  public final ImageView settingsBackButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoAds;

  /**
   * bind is the only caller and passes only views it found.
   */
  private CalloSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull AdView adView,
      @NonNull LinearLayout closeSettingsLayout, @NonNull ImageView settingsBackButton,
      @NonNull Toolbar toolbar, @NonNull TextView tvNoAds) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adView = adView;
    this.closeSettingsLayout = closeSettingsLayout;
    this.settingsBackButton = settingsBackButton;
    this.toolbar = toolbar;
    this.tvNoAds = tvNoAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets this layout's root; the parent only supplies layout
    // parameters, and attaching happens by hand.
    View root = inflater.inflate(R.layout.callo_settings_layout, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloSettingsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first writes its id, so breaking out leaves id on the first missing view and
    // skips every later check.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.close_settings_layout;
      LinearLayout closeSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeSettingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_back_button;
      ImageView settingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is searched only under this root, so a view with the same id elsewhere on
      // screen is not picked up.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CalloSettingsLayoutBinding((LinearLayout) rootView, adLayout, adView,
          closeSettingsLayout, settingsBackButton, toolbar, tvNoAds);
    }
    // For a missing ad view the message reads "Missing required view with ID:
    // com.garbeza.magiccall:id/adView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
