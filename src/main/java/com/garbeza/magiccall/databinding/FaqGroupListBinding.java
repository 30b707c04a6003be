/*
 * Binds the faq_group_list layout: a LinearLayout root with an ImageView, dropIndicator, and a
 * TextView, listTitle. bind checks dropIndicator before listTitle, so when both are absent only
 * dropIndicator is reported. Both inflate overloads reach bind after inflating, and the
 * three-argument form adds the view to parent only when attachToParent is true.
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

public final class FaqGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropIndicator;

  @NonNull
  public final TextView listTitle;

  private FaqGroupListBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropIndicator,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.dropIndicator = dropIndicator;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_group_list, parent, false);
    // Attaching needs a non-null parent; with the one-argument inflate this branch is never taken.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqGroupListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dropIndicator;
      ImageView dropIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dropIndicator == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null views, which matches the @NonNull
      // fields.
      return new FaqGroupListBinding((LinearLayout) rootView, dropIndicator, listTitle);
    }
    // getResourceName reports the full resource name of whichever id was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
