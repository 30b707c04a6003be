/*
 * Wraps the tree inflated from R.layout.aboutus_layout so callers reach its web view, frame layout
 * and toolbar through typed final fields instead of repeated id lookups. Both inflate overloads
 * lead into bind, which finds each child once and builds the instance. getRoot then returns the
 * RelativeLayout, which the caller can hand to setContentView or add to a parent.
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

public final class AboutusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView aboutusWebview;

  @NonNull
  public final FrameLayout activityAboutusFrameLayout;

  /**
   * The toolbar is held as its own nested binding, built from the child found under R.id.toolbar,
   * so its inner views are reached through that object.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  private AboutusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView aboutusWebview, @NonNull FrameLayout activityAboutusFrameLayout,
      @NonNull CustomToolbarTopBinding toolbar) {
    this.rootView = rootView;
    this.aboutusWebview = aboutusWebview;
    this.activityAboutusFrameLayout = activityAboutusFrameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, so the parent can supply layout params, then
   * adds the view itself. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static AboutusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aboutus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.aboutus_webview;
      WebView aboutusWebview = ViewBindings.findChildViewById(rootView, id);
      if (aboutusWebview == null) {
        break missingId;
      }

      id = R.id.activity_aboutusFrame_layout;
      FrameLayout activityAboutusFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutusFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is looked up as a plain View here; it gets a type only when the nested
      // binding wraps it.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      return new AboutusLayoutBinding((RelativeLayout) rootView, aboutusWebview,
          activityAboutusFrameLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
