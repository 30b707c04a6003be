/*
 * Binds the claim dialog layout, exposing seventeen of its views as final typed fields next to the
 * ConstraintLayout root. The views include image views, a circular image from the CircleImageView
 * library, several LinearLayout containers and text views. The inflate overloads build the
 * hierarchy from layout_claim_dialog and hand its root to bind. bind runs every lookup before
 * constructing anything, so a binding either holds all seventeen views or is never created. The
 * views stay fixed for the binding's lifetime, so callers can keep the binding instead of
 * searching the tree again.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutClaimDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final LinearLayout cancelDialogButton;

  @NonNull
  public final LinearLayout claimDialogButton;

  @NonNull
  public final AppCompatTextView dialogButton;

  /**
   * Declared as CircleImageView, so the view with dialog_image must be that class or bind fails
   * with a ClassCastException at the assignment.
   */
  @NonNull
  public final CircleImageView dialogImage;

  @NonNull
  public final LinearLayout okDialogButton;

  @NonNull
  public final LinearLayout radioButtonSection;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final LinearLayout rightButtonContainer;

  @NonNull
  public final AppCompatTextView rightButtonText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout topButtonContainer;

  @NonNull
  public final AppCompatTextView tvCanceldialogButton;

  @NonNull
  public final AppCompatTextView tvOkdialogButton;

  @NonNull
  public final LinearLayout twoButtonsContainer;

  /**
   * Takes the root plus seventeen views in the same order bind finds them. It is private so that
   * only bind, after its null checks, can call it.
   */
  private LayoutClaimDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull LinearLayout cancelDialogButton,
      @NonNull LinearLayout claimDialogButton, @NonNull AppCompatTextView dialogButton,
      @NonNull CircleImageView dialogImage, @NonNull LinearLayout okDialogButton,
      @NonNull LinearLayout radioButtonSection, @NonNull LinearLayout rightButton,
      @NonNull LinearLayout rightButtonContainer, @NonNull AppCompatTextView rightButtonText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView timerText,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout topButtonContainer,
      @NonNull AppCompatTextView tvCanceldialogButton, @NonNull AppCompatTextView tvOkdialogButton,
      @NonNull LinearLayout twoButtonsContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelDialogButton = cancelDialogButton;
    this.claimDialogButton = claimDialogButton;
    this.dialogButton = dialogButton;
    this.dialogImage = dialogImage;
    this.okDialogButton = okDialogButton;
    this.radioButtonSection = radioButtonSection;
    this.rightButton = rightButton;
    this.rightButtonContainer = rightButtonContainer;
    this.rightButtonText = rightButtonText;
    this.subtitleText = subtitleText;
    this.timerText = timerText;
    this.titleText = titleText;
    this.topButtonContainer = topButtonContainer;
    this.tvCanceldialogButton = tvCanceldialogButton;
    this.tvOkdialogButton = tvOkdialogButton;
    this.twoButtonsContainer = twoButtonsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClaimDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; a caller showing it in a dialog has
    // to supply the container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClaimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params because attachment is never delegated to
    // the inflater. When attachToParent is true, parent must not be null or addView below throws.
    View root = inflater.inflate(R.layout.layout_claim_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure leaves the inflated root already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutClaimDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in alphabetical order of id name, from cancel_button to two_buttons_container.
    // When several views are absent, the error names the alphabetically first one; for example,
    // with timer_text and title_text both missing it reports timer_text.
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_dialog_button;
      LinearLayout cancelDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogButton == null) {
        break missingId;
      }

      id = R.id.claim_dialog_button;
      LinearLayout claimDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (claimDialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_button;
      AppCompatTextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      // Like every lookup here, the generic result is cast to the declared type on assignment, so
      // a wrongly typed view surfaces as a ClassCastException, not through the null check.
      CircleImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.ok_dialog_button;
      LinearLayout okDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (okDialogButton == null) {
        break missingId;
      }

      id = R.id.radio_button_section;
      LinearLayout radioButtonSection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSection == null) {
        break missingId;
      }

      id = R.id.right_button;
      LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_button_container;
      LinearLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.right_button_text;
      AppCompatTextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timer_text;
      // Each lookup walks the root's children and their subtrees, so a view with this id directly
      // under the root or deeper is accepted. The root itself is not examined.
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_button_container;
      LinearLayout topButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonContainer == null) {
        break missingId;
      }

      id = R.id.tv_canceldialog_button;
      AppCompatTextView tvCanceldialogButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCanceldialogButton == null) {
        break missingId;
      }

      id = R.id.tv_okdialog_button;
      AppCompatTextView tvOkdialogButton = ViewBindings.findChildViewById(rootView, id);
      if (tvOkdialogButton == null) {
        break missingId;
      }

      id = R.id.two_buttons_container;
      LinearLayout twoButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonsContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. A different root
      // type throws a ClassCastException here even though every child was found.
      return new LayoutClaimDialogBinding((ConstraintLayout) rootView, cancelButton,
          cancelDialogButton, claimDialogButton, dialogButton, dialogImage, okDialogButton,
          radioButtonSection, rightButton, rightButtonContainer, rightButtonText, subtitleText,
          timerText, titleText, topButtonContainer, tvCanceldialogButton, tvOkdialogButton,
          twoButtonsContainer);
    }
    // Reached only through a break, so id is the resource id of the lookup that returned null.
    // getResourceName gives its package:type/entry form, such as
    // com.garbeza.magiccall:id/timer_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name. Callers catching
    // missing-view errors must catch that type, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
