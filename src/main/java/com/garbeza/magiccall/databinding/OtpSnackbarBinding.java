/*
 * Binds the otp_snackbar layout, whose root is a CardView, exposing that card and its two text
 * views as fields. Both inflate overloads pass the inflated root to bind, which takes the card by
 * cast and looks up the two text views by ID.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class OtpSnackbarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView otpSnackbarCardview;

  @NonNull
  public final TextView tvOtpsubtitletext;

  @NonNull
  public final TextView tvOtptitletext;

  private OtpSnackbarBinding(@NonNull CardView rootView, @NonNull CardView otpSnackbarCardview,
      @NonNull TextView tvOtpsubtitletext, @NonNull TextView tvOtptitletext) {
    this.rootView = rootView;
    this.otpSnackbarCardview = otpSnackbarCardview;
    this.tvOtpsubtitletext = tvOtpsubtitletext;
    this.tvOtptitletext = tvOtptitletext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpSnackbarBinding bind(@NonNull View rootView) {
    // The card is the root itself, taken by cast rather than by ID lookup, so otpSnackbarCardview
    // and rootView end up as the same object. A root that is not a CardView throws
    // ClassCastException before any search.
    CardView otpSnackbarCardview = (CardView) rootView;

    int id;
    // Only the two text views are searched; whichever is missing first is the one named in the
    // exception.
    missingId: {
      id = R.id.tv_otpsubtitletext;
      TextView tvOtpsubtitletext = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpsubtitletext == null) {
        break missingId;
      }

      id = R.id.tv_otptitletext;
      TextView tvOtptitletext = ViewBindings.findChildViewById(rootView, id);
      if (tvOtptitletext == null) {
        break missingId;
      }

      // Passes the root twice, once as the private rootView and once as the public card field.
      return new OtpSnackbarBinding((CardView) rootView, otpSnackbarCardview, tvOtpsubtitletext,
          tvOtptitletext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
