/*
 * Wraps the referearn_snackbar layout, whose root is a CardView, in a holder of typed references
 * to its button, close image, close row, card and two text views. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind resolves each child by id in a fixed order and stops at the
 * first missing one, so a returned instance always holds every view. The fields are final and set
 * once in the private constructor.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ReferearnSnackbarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button activityBtnEarn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llReferclose;

  /**
   * This view is not looked up by id: bind fills it with the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final CardView snackbarCardview;

  @NonNull
  public final TextView tvRefernearnsubtitletext;

  @NonNull
  public final TextView tvRefernearntitletext;

  private ReferearnSnackbarBinding(@NonNull CardView rootView, @NonNull Button activityBtnEarn,
      @NonNull ImageView ivClose, @NonNull LinearLayout llReferclose,
      @NonNull CardView snackbarCardview, @NonNull TextView tvRefernearnsubtitletext,
      @NonNull TextView tvRefernearntitletext) {
    this.rootView = rootView;
    this.activityBtnEarn = activityBtnEarn;
    this.ivClose = ivClose;
    this.llReferclose = llReferclose;
    this.snackbarCardview = snackbarCardview;
    this.tvRefernearnsubtitletext = tvRefernearnsubtitletext;
    this.tvRefernearntitletext = tvRefernearntitletext;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferearnSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferearnSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent, if given, only
    // supplies layout params, and the add happens below. With attachToParent true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.referearn_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferearnSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.activity_btn_earn;
      Button activityBtnEarn = ViewBindings.findChildViewById(rootView, id);
      if (activityBtnEarn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_referclose;
      LinearLayout llReferclose = ViewBindings.findChildViewById(rootView, id);
      if (llReferclose == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants and never the root, so the card is
      // taken from the root by a cast. A root that is not a CardView throws ClassCastException
      // here.
      CardView snackbarCardview = (CardView) rootView;

      id = R.id.tv_refernearnsubtitletext;
      TextView tvRefernearnsubtitletext = ViewBindings.findChildViewById(rootView, id);
      if (tvRefernearnsubtitletext == null) {
        break missingId;
      }

      id = R.id.tv_refernearntitletext;
      TextView tvRefernearntitletext = ViewBindings.findChildViewById(rootView, id);
      if (tvRefernearntitletext == null) {
        break missingId;
      }

      return new ReferearnSnackbarBinding((CardView) rootView, activityBtnEarn, ivClose,
          llReferclose, snackbarCardview, tvRefernearnsubtitletext, tvRefernearntitletext);
    }
    // Example: with no iv_close child, the first lookup passes and the second breaks, so the
    // message ends with the resource name of iv_close, in package:id/iv_close form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
