/*
 * Holds typed references to the image, text and LinearLayout children of the select_image_layout
 * layout, whose root is a LinearLayout. inflate and bind form one path: inflate creates the root
 * and calls bind, and bind finds the three children by id, returning a binding only when all of
 * them are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class SelectImageLayoutBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it typed as LinearLayout, which narrows the View type that
   * ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icImgoptionLogo;

  @NonNull
  public final TextView imageoptiontxt;

  @NonNull
  public final LinearLayout selectImageOptionsLayout;

  private SelectImageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icImgoptionLogo, @NonNull TextView imageoptiontxt,
      @NonNull LinearLayout selectImageOptionsLayout) {
    this.rootView = rootView;
    this.icImgoptionLogo = icImgoptionLogo;
    this.imageoptiontxt = imageoptiontxt;
    this.selectImageOptionsLayout = selectImageOptionsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflated root layout params that match that parent, even when it is
    // not attached.
    View root = inflater.inflate(R.layout.select_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is ic_imgoptionLogo, imageoptiontxt, then selectImageOptionsLayout. When
      // several are missing, only the first in this order is reported.
      id = R.id.ic_imgoptionLogo;
      ImageView icImgoptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (icImgoptionLogo == null) {
        break missingId;
      }

      id = R.id.imageoptiontxt;
      // The found view is assigned to a TextView through a generic return, so a child of another
      // type with this id fails with ClassCastException rather than being skipped.
      TextView imageoptiontxt = ViewBindings.findChildViewById(rootView, id);
      if (imageoptiontxt == null) {
        break missingId;
      }

      id = R.id.selectImageOptionsLayout;
      LinearLayout selectImageOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectImageOptionsLayout == null) {
        break missingId;
      }

      return new SelectImageLayoutBinding((LinearLayout) rootView, icImgoptionLogo, imageoptiontxt,
          selectImageOptionsLayout);
    }
    // getResourceName turns the int id back into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
