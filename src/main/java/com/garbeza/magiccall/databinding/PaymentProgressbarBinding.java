/*
 * Wraps the payment_progressbar layout: a LinearLayout root holding a ProgressBar and two
 * AppCompatTextViews. inflate creates and optionally attaches the tree, then bind finds those
 * three views by id. bind either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PaymentProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogProgressBar;

  @NonNull
  public final AppCompatTextView progressBarTextview;

  @NonNull
  public final AppCompatTextView progressTimerTextview;

  private PaymentProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogProgressBar, @NonNull AppCompatTextView progressBarTextview,
      @NonNull AppCompatTextView progressTimerTextview) {
    this.rootView = rootView;
    this.dialogProgressBar = dialogProgressBar;
    this.progressBarTextview = progressBarTextview;
    this.progressTimerTextview = progressTimerTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving any attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_progressbar, parent, false);
    if (attachToParent) {
      // Done after inflation so root stays the layout's own root; attaching inside inflate would
      // return the parent instead. This branch requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentProgressbarBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_progressBar;
      // Only three lookups guard this binding. dialog_progressBar is checked first, so its absence
      // is reported even if both text views are missing too.
      ProgressBar dialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_textview;
      AppCompatTextView progressBarTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextview == null) {
        break missingId;
      }

      id = R.id.progress_timer_textview;
      AppCompatTextView progressTimerTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTimerTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new PaymentProgressbarBinding((LinearLayout) rootView, dialogProgressBar,
          progressBarTextview, progressTimerTextview);
    }
    // For example, a tree lacking only progress_timer_textview leaves id at that value, and the
    // message ends in id/progress_timer_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
