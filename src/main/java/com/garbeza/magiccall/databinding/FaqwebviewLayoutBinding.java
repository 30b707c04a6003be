/*
 * Binds the faqwebview_layout layout: a RelativeLayout holding a FrameLayout, a WebView and a
 * toolbar view whose contents are bound by CustomToolbarTopBinding. bind looks up
 * activity_faqFrame_layout, faq_webview and toolbar in that order, then binds the toolbar's own
 * children through the nested bind. A failure at this level throws with this layout's missing id.
 * A failure inside the toolbar throws from CustomToolbarTopBinding.bind with the toolbar child's
 * id instead.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class FaqwebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityFaqFrameLayout;

  @NonNull
  public final WebView faqWebview;

  @NonNull
  public final CustomToolbarTopBinding toolbar;

  private FaqwebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityFaqFrameLayout, @NonNull WebView faqWebview,
      @NonNull CustomToolbarTopBinding toolbar) {
    this.rootView = rootView;
    this.activityFaqFrameLayout = activityFaqFrameLayout;
    this.faqWebview = faqWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqwebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faqwebview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqwebviewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_faqFrame_layout;
      FrameLayout activityFaqFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityFaqFrameLayout == null) {
        break missingId;
      }

      id = R.id.faq_webview;
      WebView faqWebview = ViewBindings.findChildViewById(rootView, id);
      if (faqWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is typed as a plain View because this binding needs the toolbar's children, not the
      // view itself; the nested bind still casts it to ConstraintLayout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // For example, a toolbar view that lacks back_button makes this call throw naming
      // back_button, and the outer labeled block never reaches its own throw.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      return new FaqwebviewLayoutBinding((RelativeLayout) rootView, activityFaqFrameLayout,
          faqWebview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
