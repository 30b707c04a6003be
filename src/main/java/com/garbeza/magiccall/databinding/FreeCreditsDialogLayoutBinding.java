/*
 * Wraps the free-credits dialog layout so callers reach its eight child views through typed final
 * fields instead of repeated id lookups. An instance comes either from one of the two inflate
 * methods or from handing an already inflated root to bind. Both inflate paths end in bind, which
 * looks up every view once and then either builds the binding or throws. The fields are set only
 * in the constructor, so a binding keeps the same view objects for as long as it is held.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class FreeCreditsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final AppCompatImageView congratsDialogBackground;

  @NonNull
  public final AppCompatTextView congratsText;

  @NonNull
  public final AppCompatTextView dialogButton;

  @NonNull
  public final TextView freeCreditsText;

  @NonNull
  public final AppCompatTextView freeminsVal;

  @NonNull
  public final LinearLayout okDialogButton;

  @NonNull
  public final AppCompatTextView youHaveText;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument before calling here.
   */
  private FreeCreditsDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull AppCompatImageView congratsDialogBackground,
      @NonNull AppCompatTextView congratsText, @NonNull AppCompatTextView dialogButton,
      @NonNull TextView freeCreditsText, @NonNull AppCompatTextView freeminsVal,
      @NonNull LinearLayout okDialogButton, @NonNull AppCompatTextView youHaveText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.congratsDialogBackground = congratsDialogBackground;
    this.congratsText = congratsText;
    this.dialogButton = dialogButton;
    this.freeCreditsText = freeCreditsText;
    this.freeminsVal = freeminsVal;
    this.okDialogButton = okDialogButton;
    this.youHaveText = youHaveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout because bind cast
    // it.
    return rootView;
  }

  @NonNull
  public static FreeCreditsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller has to place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeCreditsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so the parent only supplies layout params here and
    // the attach happens explicitly below. The parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.free_credits_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FreeCreditsDialogLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Views are checked in a fixed order, so when several are absent the error names the earliest
    // in this sequence. For example, a layout missing both congrats_text and freeminsVal reports
    // congrats_text.
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.congrats_dialog_background;
      AppCompatImageView congratsDialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (congratsDialogBackground == null) {
        break missingId;
      }

      id = R.id.congrats_text;
      AppCompatTextView congratsText = ViewBindings.findChildViewById(rootView, id);
      if (congratsText == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      AppCompatTextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.free_credits_text;
      TextView freeCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (freeCreditsText == null) {
        break missingId;
      }

      id = R.id.freeminsVal;
      AppCompatTextView freeminsVal = ViewBindings.findChildViewById(rootView, id);
      if (freeminsVal == null) {
        break missingId;
      }

      id = R.id.ok_dialog_button;
      LinearLayout okDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (okDialogButton == null) {
        break missingId;
      }

      id = R.id.you_have_text;
      AppCompatTextView youHaveText = ViewBindings.findChildViewById(rootView, id);
      if (youHaveText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new FreeCreditsDialogLayoutBinding((ConstraintLayout) rootView, cancelButton,
          congratsDialogBackground, congratsText, dialogButton, freeCreditsText, freeminsVal,
          okDialogButton, youHaveText);
    }
    // Reached only through a break, so id holds the resource id that was not found.
    // getResourceName turns it into a package:type/entry name, such as
    // com.garbeza.magiccall:id/freeminsVal, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
