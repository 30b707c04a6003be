/*
 * Ties the two child views of the callo_splash_screen_layout resource, app_icon and app_text, to
 * fields through an inflate-then-bind path. inflate builds the tree, and bind finds each id in
 * turn, building the binding only when both are present; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class CalloSplashScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appText;

  private CalloSplashScreenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appText = appText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloSplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloSplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent's layout params;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.callo_splash_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloSplashScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a layout lacking both views reports R.id.app_icon as the missing id.
      id = R.id.app_icon;
      ImageView appIcon = (ImageView) rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_text;
      TextView appText = (TextView) rootView.findViewById(id);
      if (appText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new CalloSplashScreenLayoutBinding((RelativeLayout) rootView, appIcon, appText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
