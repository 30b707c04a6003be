/*
 * Binds the titlebar layout, a LinearLayout root with one AppCompatTextView child, title_timer.
 * Both inflate overloads delegate to bind, which finds that child by id and throws
 * NullPointerException naming title_timer if it is absent.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleTimer;

  private TitlebarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleTimer) {
    this.rootView = rootView;
    this.titleTimer = titleTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false. When attachToParent is true, the root is added by addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_timer;
      // Only descendants of rootView are searched, so the title_timer id set on the root itself
      // would not be found.
      AppCompatTextView titleTimer = ViewBindings.findChildViewById(rootView, id);
      if (titleTimer == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout root has another
      // type.
      return new TitlebarBinding((LinearLayout) rootView, titleTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
