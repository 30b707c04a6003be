/*
 * Binds the layout_cancellable_dialog resource, exposing its RelativeLayout root, a LinearLayout
 * and a title TextView. inflate creates the tree and routes it through bind, which locates both
 * children by id. bind throws a NullPointerException naming the first missing child, so a
 * constructed instance always has both fields set.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutCancellableDialogBinding implements ViewBinding {
  /**
   * Root cast from the bound view. The layout's top element must be a RelativeLayout, or bind
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogLlclose;

  @NonNull
  public final TextView dialogtitle;

  private LayoutCancellableDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogLlclose, @NonNull TextView dialogtitle) {
    this.rootView = rootView;
    this.dialogLlclose = dialogLlclose;
    this.dialogtitle = dialogtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCancellableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCancellableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own root reaches bind; attaching, if asked for,
    // follows.
    View root = inflater.inflate(R.layout.layout_cancellable_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCancellableDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // dialog_llclose is checked before dialogtitle. If both are absent, only dialog_llclose is
    // named in the exception.
    missingId: {
      id = R.id.dialog_llclose;
      LinearLayout dialogLlclose = ViewBindings.findChildViewById(rootView, id);
      if (dialogLlclose == null) {
        break missingId;
      }

      id = R.id.dialogtitle;
      TextView dialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogtitle == null) {
        break missingId;
      }

      // Reached only after both lookups return views.
      return new LayoutCancellableDialogBinding((RelativeLayout) rootView, dialogLlclose,
          dialogtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
