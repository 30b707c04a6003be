/*
 * Gives typed access to new_spotlightweb_layout: a frame layout, a WebView, a RelativeLayout and a
 * nested toolbar binding. inflate inflates the layout and passes its root to bind. bind finds each
 * child by id and stops with an exception naming the first one that is absent; otherwise it builds
 * the instance through the private constructor. The toolbar is kept as a CustomToolbarTopBinding
 * rather than as a plain view, so its inner views are reached through that object.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class NewSpotlightwebLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityGamesFrameLayout;

  @NonNull
  public final WebView spotlightWebview;

  /**
   * Built in bind by passing the view with id toolbar to CustomToolbarTopBinding.bind; it is not a
   * direct view reference.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final RelativeLayout webcontainerRl;

  private NewSpotlightwebLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityGamesFrameLayout, @NonNull WebView spotlightWebview,
      @NonNull CustomToolbarTopBinding toolbar, @NonNull RelativeLayout webcontainerRl) {
    this.rootView = rootView;
    this.activityGamesFrameLayout = activityGamesFrameLayout;
    this.spotlightWebview = spotlightWebview;
    this.toolbar = toolbar;
    this.webcontainerRl = webcontainerRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSpotlightwebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSpotlightwebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root, which bind later casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.new_spotlightweb_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSpotlightwebLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_gamesFrame_layout;
      FrameLayout activityGamesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityGamesFrameLayout == null) {
        break missingId;
      }

      id = R.id.spotlight_webview;
      WebView spotlightWebview = ViewBindings.findChildViewById(rootView, id);
      if (spotlightWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only CustomToolbarTopBinding.bind consumes it; the null
      // check still runs first, so a missing toolbar is reported under R.id.toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, and before webcontainerRl is checked.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      id = R.id.webcontainerRl;
      RelativeLayout webcontainerRl = ViewBindings.findChildViewById(rootView, id);
      if (webcontainerRl == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView must be a LinearLayout or this cast
      // throws ClassCastException.
      return new NewSpotlightwebLayoutBinding((LinearLayout) rootView, activityGamesFrameLayout,
          spotlightWebview, binding_toolbar, webcontainerRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
