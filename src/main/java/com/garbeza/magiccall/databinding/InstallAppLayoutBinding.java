/*
 * Holds typed references to the views of the install_app_layout resource, so callers need no
 * repeated id lookups. An instance is obtained through one of the inflate methods, which build the
 * view tree and pass its root to bind, or by calling bind directly on a tree already inflated from
 * this layout. bind resolves every required child by id and throws if any is absent. Only then
 * does it construct the holder, whose final public fields and getRoot expose the views.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class InstallAppLayoutBinding implements ViewBinding {
  /**
   * The root of the layout. bind casts the view it receives to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView installappBack;

  @NonNull
  public final TextView installappTitle;

  @NonNull
  public final WebView installappWebview;

  @NonNull
  public final LinearLayout installappbackLayout;

  @NonNull
  public final Toolbar toolbar;

  private InstallAppLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView installappBack,
      @NonNull TextView installappTitle, @NonNull WebView installappWebview,
      @NonNull LinearLayout installappbackLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.installappBack = installappBack;
    this.installappTitle = installappTitle;
    this.installappWebview = installappWebview;
    this.installappbackLayout = installappbackLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still lets the root's layout params be generated; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.install_app_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; a null parent fails at this call
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallAppLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the null check, so at a break id names the view that was
    // missing. For example, if installapp_back is found but installapp_title is not, the exception
    // names installapp_title and the later three ids are never looked up.
    missingId: {
      id = R.id.installapp_back;
      ImageView installappBack = ViewBindings.findChildViewById(rootView, id);
      if (installappBack == null) {
        break missingId;
      }

      id = R.id.installapp_title;
      TextView installappTitle = ViewBindings.findChildViewById(rootView, id);
      if (installappTitle == null) {
        break missingId;
      }

      id = R.id.installapp_webview;
      WebView installappWebview = ViewBindings.findChildViewById(rootView, id);
      if (installappWebview == null) {
        break missingId;
      }

      id = R.id.installappback_layout;
      LinearLayout installappbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (installappbackLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new InstallAppLayoutBinding((LinearLayout) rootView, installappBack, installappTitle,
          installappWebview, installappbackLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
