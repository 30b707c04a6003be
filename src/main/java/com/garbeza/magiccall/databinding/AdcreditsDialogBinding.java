/*
 * Inflates the adcredits_dialog layout and binds seven of its views: an AppCompatButton, two
 * ImageViews, two LinearLayouts and two TextViews, under a LinearLayout root. The inflate
 * overloads delegate to bind, which resolves each id within the given root and builds the binding
 * only once every view is found. A missing view stops bind with a NullPointerException carrying
 * that view's resource name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class AdcreditsDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view under btnAd in this layout must be one; the same id is
   * typed as a plain Button elsewhere, and each lookup is scoped to its own root, so the ids do
   * not clash.
   */
  @NonNull
  public final AppCompatButton btnAd;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout closeIconLayout;

  @NonNull
  public final LinearLayout congratulationBg;

  @NonNull
  public final TextView dailogHeader;

  @NonNull
  public final TextView dialogFooter;

  /**
   * Reached only from bind, which supplies all views non-null in this order.
   */
  private AdcreditsDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAd,
      @NonNull ImageView checkedIcon, @NonNull ImageView closeIcon,
      @NonNull LinearLayout closeIconLayout, @NonNull LinearLayout congratulationBg,
      @NonNull TextView dailogHeader, @NonNull TextView dialogFooter) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.checkedIcon = checkedIcon;
    this.closeIcon = closeIcon;
    this.closeIconLayout = closeIconLayout;
    this.congratulationBg = congratulationBg;
    this.dailogHeader = dailogHeader;
    this.dialogFooter = dialogFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdcreditsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdcreditsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; parent, if given, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.adcredits_dialog, parent, false);
    // Requires a non-null parent when true; addView runs before bind, so the view stays attached
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdcreditsDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each block sets id before looking it up, so whichever lookup fails, the throw below sees the
    // right id.
    missingId: {
      id = R.id.btnAd;
      AppCompatButton btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.checked_icon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.close_icon_layout;
      LinearLayout closeIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeIconLayout == null) {
        break missingId;
      }

      id = R.id.congratulation_bg;
      LinearLayout congratulationBg = ViewBindings.findChildViewById(rootView, id);
      if (congratulationBg == null) {
        break missingId;
      }

      id = R.id.dailogHeader;
      TextView dailogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dailogHeader == null) {
        break missingId;
      }

      id = R.id.dialogFooter;
      TextView dialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new AdcreditsDialogBinding((LinearLayout) rootView, btnAd, checkedIcon, closeIcon,
          closeIconLayout, congratulationBg, dailogHeader, dialogFooter);
    }
    // The exception names the first missing id in lookup order, from btnAd through dialogFooter;
    // later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
