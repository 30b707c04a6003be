/*
 * Ties ppolicy_layout to a WebView field and a nested toolbar binding. bind checks the WebView
 * first, then the toolbar view, and throws with the resource name of whichever is missing first.
 * The toolbar view is passed to CustomToolbarTopBinding.bind and that result is stored. inflate
 * inflates the layout, optionally adds it to a parent, and then calls bind.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PpolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView ppolicyWebview;

  @NonNull
  public final CustomToolbarTopBinding toolbar;

  private PpolicyLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView ppolicyWebview,
      @NonNull CustomToolbarTopBinding toolbar) {
    this.rootView = rootView;
    this.ppolicyWebview = ppolicyWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ppolicy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpolicyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked before the toolbar, so when both are absent the message names ppolicy_webview.
      id = R.id.ppolicy_webview;
      WebView ppolicyWebview = ViewBindings.findChildViewById(rootView, id);
      if (ppolicyWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      // Reached only after both lookups returned views; rootView must also be a LinearLayout for
      // the cast to succeed.
      return new PpolicyLayoutBinding((LinearLayout) rootView, ppolicyWebview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
