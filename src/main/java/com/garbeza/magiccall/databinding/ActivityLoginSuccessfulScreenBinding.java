/*
 * Gives typed access to the views of the login-success screen. inflate builds
 * R.layout.activity_login_successful_screen and passes the root to bind. bind finds the required
 * children, wraps the included toolbar in CustomToolbarTopBinding, and then calls the private
 * constructor. A missing ID makes bind throw a NullPointerException naming that ID.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityLoginSuccessfulScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogButton;

  @NonNull
  public final AppCompatImageView ivTick;

  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final AppCompatTextView tvNametitle;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  /**
   * The constructor is private and reached only after every lookup in bind is non-null. Its
   * argument order must match the call in bind.
   */
  private ActivityLoginSuccessfulScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogButton, @NonNull AppCompatImageView ivTick,
      @NonNull CustomToolbarTopBinding toolbar, @NonNull AppCompatTextView tvNametitle,
      @NonNull AppCompatTextView tvSubtitle) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.ivTick = ivTick;
    this.toolbar = toolbar;
    this.tvNametitle = tvNametitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSuccessfulScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSuccessfulScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. An attach happens only through addView when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_login_successful_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSuccessfulScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup. If, say, tv_subtitle is the only absent view, id equals
      // R.id.tv_subtitle at the throw and the message names it.
      id = R.id.dialog_button;
      AppCompatTextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      AppCompatImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The field keeps this wrapper binding, not the raw toolbar view.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      id = R.id.tv_nametitle;
      AppCompatTextView tvNametitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNametitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException unless the layout root is a
      // ConstraintLayout.
      return new ActivityLoginSuccessfulScreenBinding((ConstraintLayout) rootView, dialogButton,
          ivTick, binding_toolbar, tvNametitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
