/*
 * Holds typed references to the views of the rec_popup_layout resource: play, close, share, like
 * and unlike buttons, a name label, a progress bar and a cover image. Instances come only from the
 * static factories. Both inflate overloads build the view tree and hand it to bind, which finds
 * each required child by id and passes them to the private constructor. If any child is absent,
 * bind throws instead of returning a partly filled object, so every public field is non-null once
 * an instance exists.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * The fields are final and set once in the constructor, and the class keeps no other state, so a
 * binding stays tied to the single view tree it was bound to.
 */
public final class RecPopupLayoutBinding implements ViewBinding {
  /**
   * This is the inflated root, exposed through getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRecPopUpClose;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnUnlike;

  @NonNull
  public final ImageView btnWhatsappShare;

  @NonNull
  public final ImageView btnlike;

  @NonNull
  public final TextView newRecName;

  @NonNull
  public final LinearLayout playRecLayout;

  @NonNull
  public final ProgressBar recProgressBar;

  @NonNull
  public final ImageView recordingCover;

  private RecPopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay,
      @NonNull ImageView btnRecPopUpClose, @NonNull ImageView btnShare,
      @NonNull ImageView btnUnlike, @NonNull ImageView btnWhatsappShare, @NonNull ImageView btnlike,
      @NonNull TextView newRecName, @NonNull LinearLayout playRecLayout,
      @NonNull ProgressBar recProgressBar, @NonNull ImageView recordingCover) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnRecPopUpClose = btnRecPopUpClose;
    this.btnShare = btnShare;
    this.btnUnlike = btnUnlike;
    this.btnWhatsappShare = btnWhatsappShare;
    this.btnlike = btnlike;
    this.newRecName = newRecName;
    this.playRecLayout = playRecLayout;
    this.recProgressBar = recProgressBar;
    this.recordingCover = recordingCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent, so the root gets no layout parameters
   * from a parent and stays detached.
   */
  @NonNull
  public static RecPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached; a parent passed here only lets the inflater build
    // layout parameters for the root. Attaching is done below by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rec_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecPopupLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // For example, if btnPlay and btnRecPopUpClose are found but btnShare is not, id still holds
    // R.id.btnShare when the break runs, and that id is the one named in the exception.
    missingId: {
      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRecPopUpClose;
      ImageView btnRecPopUpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRecPopUpClose == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnUnlike;
      ImageView btnUnlike = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlike == null) {
        break missingId;
      }

      id = R.id.btnWhatsappShare;
      ImageView btnWhatsappShare = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappShare == null) {
        break missingId;
      }

      id = R.id.btnlike;
      ImageView btnlike = ViewBindings.findChildViewById(rootView, id);
      if (btnlike == null) {
        break missingId;
      }

      id = R.id.new_rec_name;
      TextView newRecName = ViewBindings.findChildViewById(rootView, id);
      if (newRecName == null) {
        break missingId;
      }

      id = R.id.play_rec_layout;
      LinearLayout playRecLayout = ViewBindings.findChildViewById(rootView, id);
      if (playRecLayout == null) {
        break missingId;
      }

      id = R.id.rec_progress_bar;
      ProgressBar recProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recProgressBar == null) {
        break missingId;
      }

      id = R.id.recordingCover;
      ImageView recordingCover = ViewBindings.findChildViewById(rootView, id);
      if (recordingCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; the found
      // children are passed in the constructor's parameter order.
      return new RecPopupLayoutBinding((LinearLayout) rootView, btnPlay, btnRecPopUpClose, btnShare,
          btnUnlike, btnWhatsappShare, btnlike, newRecName, playRecLayout, recProgressBar,
          recordingCover);
    }
    // id holds the id that failed, and getResourceName expands it to its full package, type and
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
