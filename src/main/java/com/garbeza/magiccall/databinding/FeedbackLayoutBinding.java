/*
 * Gives typed access to the feedback screen's back icon, inner LinearLayout, WebView and Toolbar
 * over a LinearLayout root. The inflate overloads load R.layout.feedback_layout and delegate to
 * bind. bind resolves the four ids in that order and builds the object only when all of them
 * exist. feedbackLayout and the root are both LinearLayouts, but getRoot returns the view passed
 * to bind, not feedbackLayout.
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

public final class FeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView feedbackBackIcon;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final WebView feedbackWebview;

  /**
   * This is the AndroidX Toolbar class, so a view of another type under R.id.toolbar fails with
   * ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final Toolbar toolbar;

  private FeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView feedbackBackIcon, @NonNull LinearLayout feedbackLayout,
      @NonNull WebView feedbackWebview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedbackBackIcon = feedbackBackIcon;
    this.feedbackLayout = feedbackLayout;
    this.feedbackWebview = feedbackWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so the returned view is the layout root; the addView
    // below attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.feedback_back_icon;
      ImageView feedbackBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_webview;
      WebView feedbackWebview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FeedbackLayoutBinding((LinearLayout) rootView, feedbackBackIcon, feedbackLayout,
          feedbackWebview, toolbar);
    }
    // Reached only when a lookup returned null; the message gives the full resource name of that
    // id, for example one ending in id/feedback_webview when the WebView is absent, in which case
    // toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
