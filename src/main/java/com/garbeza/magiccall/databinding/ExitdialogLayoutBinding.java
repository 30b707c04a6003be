/*
 * Wraps the exit dialog's RelativeLayout root and gives typed access to its title and action
 * TextViews. Both inflate overloads load R.layout.exitdialog_layout and pass it to bind. bind
 * looks up dialog_tvaction before dialogtitle and throws for the first one it cannot find, so a
 * returned binding always has both fields set.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ExitdialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTvaction;

  @NonNull
  public final TextView dialogtitle;

  /**
   * Private so that instances come only from bind, after both text views have been found.
   */
  private ExitdialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTvaction, @NonNull TextView dialogtitle) {
    this.rootView = rootView;
    this.dialogTvaction = dialogTvaction;
    this.dialogtitle = dialogtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitdialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitdialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is done by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.exitdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitdialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.dialog_tvaction;
      TextView dialogTvaction = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvaction == null) {
        break missingId;
      }

      id = R.id.dialogtitle;
      TextView dialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogtitle == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type fails with ClassCastException.
      return new ExitdialogLayoutBinding((RelativeLayout) rootView, dialogTvaction, dialogtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
