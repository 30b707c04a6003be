/*
 * Wraps the subscription_row_item layout, whose LinearLayout root has no child bound to a field,
 * so the binding only exposes that root through getRoot. Both inflate overloads end in bind, which
 * checks the root for null and casts it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class SubscriptionRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SubscriptionRowItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionRowItemBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is rejected here with a NullPointerException whose
    // message is rootView, instead of passing the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new SubscriptionRowItemBinding((LinearLayout) rootView);
  }
}
