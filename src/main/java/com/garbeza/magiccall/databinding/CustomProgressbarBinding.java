/*
 * Binds the custom_progressbar layout, whose LinearLayout root exposes no child views, so the
 * binding gives back only that root. inflate inflates the layout, adds it to parent if asked, and
 * then wraps it through bind.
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

public final class CustomProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomProgressbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressbarBinding bind(@NonNull View rootView) {
    // No child lookups follow, so nothing else would dereference rootView, and the cast below
    // accepts null. This check is what keeps getRoot from ever returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomProgressbarBinding((LinearLayout) rootView);
  }
}
