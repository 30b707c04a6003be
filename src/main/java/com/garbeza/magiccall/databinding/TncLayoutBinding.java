/*
 * Binds tnc_layout, a LinearLayout root holding a WebView and an included toolbar layout. bind
 * finds the WebView, then the toolbar view, and wraps the toolbar in its own
 * CustomToolbarTopBinding so its children are reached through that nested object. A missing
 * tnc_webview or toolbar id throws with that resource name before any nested binding is built.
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

public final class TncLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView tncWebview;

  /**
   * A nested binding rather than a plain view, because toolbar refers to an included layout.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  private TncLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView tncWebview,
      @NonNull CustomToolbarTopBinding toolbar) {
    this.rootView = rootView;
    this.tncWebview = tncWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tnc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TncLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tnc_webview;
      WebView tncWebview = ViewBindings.findChildViewById(rootView, id);
      if (tncWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View; its child views are resolved by CustomToolbarTopBinding.bind,
      // which is called only after this null check.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      // The root must be a LinearLayout for this cast to succeed.
      return new TncLayoutBinding((LinearLayout) rootView, tncWebview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
