/*
 * Wraps the layout_hidden resource, whose LinearLayout root is the only view exposed. Unlike the
 * other bindings, bind looks up no children, so it succeeds for any non-null LinearLayout.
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

public final class LayoutHiddenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHiddenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHiddenBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null argument would produce a
    // binding with a null root. The check makes it fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new LayoutHiddenBinding((LinearLayout) rootView);
  }
}
