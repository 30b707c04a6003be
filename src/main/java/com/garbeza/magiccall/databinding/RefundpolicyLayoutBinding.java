/*
 * Binds the refundpolicy_layout layout, rooted in a LinearLayout, to typed fields for a back
 * image, an inner LinearLayout, a WebView and a Toolbar. Both inflate overloads inflate the layout
 * unattached, add it to the parent if asked, then hand the root to bind. bind looks up the four
 * children by id in declaration order and throws on the first one missing.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RefundpolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView refundBack;

  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final WebView refundWebview;

  @NonNull
  public final Toolbar toolbar;

  private RefundpolicyLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView refundBack,
      @NonNull LinearLayout refundLayout, @NonNull WebView refundWebview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.refundBack = refundBack;
    this.refundLayout = refundLayout;
    this.refundWebview = refundWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundpolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundpolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refundpolicy_layout, parent, false);
    // The add is done here rather than by the inflater, so bind runs on the same
    // detached-then-added root either way. parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundpolicyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls into the throw below, with id
    // still holding the id of the failed lookup.
    missingId: {
      id = R.id.refund_back;
      ImageView refundBack = ViewBindings.findChildViewById(rootView, id);
      if (refundBack == null) {
        break missingId;
      }

      id = R.id.refund_layout;
      LinearLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      id = R.id.refund_webview;
      WebView refundWebview = ViewBindings.findChildViewById(rootView, id);
      if (refundWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with
      // ClassCastException, after all four children were found.
      return new RefundpolicyLayoutBinding((LinearLayout) rootView, refundBack, refundLayout,
          refundWebview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
