/*
 * Binds the dialog_paymenterror resource: a RelativeLayout root holding a done button, an image
 * and two text views. inflate builds the tree and calls bind, which looks up btn_done, iv_error,
 * tv_subtitle and tv_title in that order. bind throws NullPointerException with the resource name
 * of the first one not found, and builds the binding only when all four are found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class DialogPaymenterrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPaymenterrorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull ImageView ivError, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivError = ivError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymenterrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymenterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attachToParent decides the adding, and true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_paymenterror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymenterrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = (Button) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      // If btn_done is present but iv_error is not, id still holds R.id.iv_error when the break
      // runs, so the message names iv_error.
      id = R.id.iv_error;
      ImageView ivError = (ImageView) rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogPaymenterrorBinding((RelativeLayout) rootView, btnDone, ivError, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
