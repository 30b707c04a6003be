/*
 * Binds the activity_cashfreeweb layout to typed references. inflate loads the layout and hands
 * its root to bind. bind looks up five required children by id and passes them to the private
 * constructor. Callers reach the WebView, back image, toolbar, title text and an inner
 * LinearLayout through the public final fields, and reach the root LinearLayout through getRoot.
 * Each bind call builds a new object over the views it is given, and no state is shared between
 * instances.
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

public final class ActivityCashfreewebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView activityGopayWebview;

  @NonNull
  public final LinearLayout installappbackLayout;

  @NonNull
  public final ImageView ivGopayBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGopayTitle;

  private ActivityCashfreewebBinding(@NonNull LinearLayout rootView,
      @NonNull WebView activityGopayWebview, @NonNull LinearLayout installappbackLayout,
      @NonNull ImageView ivGopayBack, @NonNull Toolbar toolbar, @NonNull TextView tvGopayTitle) {
    this.rootView = rootView;
    this.activityGopayWebview = activityGopayWebview;
    this.installappbackLayout = installappbackLayout;
    this.ivGopayBack = ivGopayBack;
    this.toolbar = toolbar;
    this.tvGopayTitle = tvGopayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashfreewebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashfreewebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_cashfreeweb, parent, false);
    // parent is marked nullable, but it must be non-null when attachToParent is true, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashfreewebBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.activity_gopay_webview;
      WebView activityGopayWebview = ViewBindings.findChildViewById(rootView, id);
      if (activityGopayWebview == null) {
        break missingId;
      }

      id = R.id.installappback_layout;
      LinearLayout installappbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (installappbackLayout == null) {
        break missingId;
      }

      id = R.id.iv_gopay_back;
      ImageView ivGopayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGopayBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_gopay_title;
      TextView tvGopayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGopayTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ActivityCashfreewebBinding((LinearLayout) rootView, activityGopayWebview,
          installappbackLayout, ivGopayBack, toolbar, tvGopayTitle);
    }
    // id still holds the first failed lookup. For example, with no toolbar child the message ends
    // with the full resource name, in the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
