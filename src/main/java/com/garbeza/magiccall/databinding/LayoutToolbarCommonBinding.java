/*
 * Binds the common toolbar layout: a ConstraintLayout root with an androidx Toolbar, a
 * LinearLayout, an ImageView and a TextView found inside it. Callers inflate the layout or pass an
 * existing tree to bind. bind resolves the four ids in order and builds the binding only if all
 * are found; otherwise it throws a NullPointerException naming the first missing one.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutToolbarCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout installappbackLayout;

  @NonNull
  public final ImageView ivGopayBack;

  /**
   * Typed as an androidx Toolbar. In LayoutNeedHelpBinding the same R.id.toolbar is bound through
   * CustomToolbarTopBinding instead, so one id maps to different view types in different layouts,
   * and each binding checks only its own.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGopayTitle;

  private LayoutToolbarCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout installappbackLayout, @NonNull ImageView ivGopayBack,
      @NonNull Toolbar toolbar, @NonNull TextView tvGopayTitle) {
    this.rootView = rootView;
    this.installappbackLayout = installappbackLayout;
    this.ivGopayBack = ivGopayBack;
    this.toolbar = toolbar;
    this.tvGopayTitle = tvGopayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_toolbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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
      // The generic lookup casts on assignment, so a view under this id that is not a Toolbar
      // throws ClassCastException rather than breaking out of the block.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_gopay_title;
      TextView tvGopayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGopayTitle == null) {
        break missingId;
      }

      return new LayoutToolbarCommonBinding((ConstraintLayout) rootView, installappbackLayout,
          ivGopayBack, toolbar, tvGopayTitle);
    }
    // Reachable only through a break. getResourceName turns the id left in id into a readable name
    // of the form package:id/tv_gopay_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
