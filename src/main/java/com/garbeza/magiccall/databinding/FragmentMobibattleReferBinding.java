/*
 * Holds typed references to six views of the referral layout under a LinearLayout root: three
 * AppCompat image views, two AppCompat text views and a ConstraintLayout. inflate loads
 * R.layout.fragment_mobibattle_refer and hands the root to bind, which can also wrap a tree that
 * is already inflated. bind checks the ids in field order and reports only the first one missing,
 * so a returned binding has every field set. Views are found by id alone, so the types declared
 * here must match the views in the layout, or the assignment in bind fails.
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

public final class FragmentMobibattleReferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final AppCompatImageView appCompatImageView6;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final ConstraintLayout clDownloadLink;

  @NonNull
  public final AppCompatImageView fragIvClosepopup;

  @NonNull
  public final AppCompatTextView fragmentMobibattleRefercodetv;

  /**
   * Private; bind is the only caller and passes views already checked for null, so the fields
   * never hold null.
   */
  private FragmentMobibattleReferBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCompatImageView4,
      @NonNull AppCompatImageView appCompatImageView6,
      @NonNull AppCompatTextView appCompatTextView5,
      @NonNull ConstraintLayout clDownloadLink, @NonNull AppCompatImageView fragIvClosepopup,
      @NonNull AppCompatTextView fragmentMobibattleRefercodetv) {
    this.rootView = rootView;
    this.appCompatImageView4 = appCompatImageView4;
    this.appCompatImageView6 = appCompatImageView6;
    this.appCompatTextView5 = appCompatTextView5;
    this.clDownloadLink = clDownloadLink;
    this.fragIvClosepopup = fragIvClosepopup;
    this.fragmentMobibattleRefercodetv = fragmentMobibattleRefercodetv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobibattleReferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobibattleReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in this call so the inflater returns the layout root rather than the parent;
    // when attaching is asked for, it happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobibattle_refer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobibattleReferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.appCompatImageView4;
      // The lookup result is cast to the declared type on assignment, so a view of a different
      // class under this id throws ClassCastException here instead of reaching the missing-view
      // error.
      AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView6;
      AppCompatImageView appCompatImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView6 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView5;
      AppCompatTextView appCompatTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = R.id.cl_download_link;
      ConstraintLayout clDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadLink == null) {
        break missingId;
      }

      id = R.id.frag_iv_closepopup;
      AppCompatImageView fragIvClosepopup = ViewBindings.findChildViewById(rootView, id);
      if (fragIvClosepopup == null) {
        break missingId;
      }

      id = R.id.fragment_mobibattle_refercodetv;
      AppCompatTextView fragmentMobibattleRefercodetv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMobibattleRefercodetv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMobibattleReferBinding((LinearLayout) rootView, appCompatImageView4,
          appCompatImageView6, appCompatTextView5, clDownloadLink, fragIvClosepopup,
          fragmentMobibattleRefercodetv);
    }
    // Example: if cl_download_link is absent, id holds R.id.cl_download_link, the message ends
    // with id/cl_download_link, and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
