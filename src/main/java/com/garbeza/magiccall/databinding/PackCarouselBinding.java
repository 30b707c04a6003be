/*
 * Binds the pack_carousel layout to fields for a ConstraintLayout and three text views, all looked
 * up by id under the root. Instances come only from bind, called either directly or through
 * inflate. bind builds one only after every lookup returns a view, so no field of a returned
 * binding is null. A missing view ends bind with a NullPointerException that carries the resource
 * name of the first view checked and not found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PackCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if it is absent, that is reported ahead of any missing text view.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatTextView tvBuyTxt;

  @NonNull
  public final AppCompatTextView tvPackDesc;

  @NonNull
  public final AppCompatTextView tvPacktitle;

  private PackCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainView, @NonNull AppCompatTextView tvBuyTxt,
      @NonNull AppCompatTextView tvPackDesc, @NonNull AppCompatTextView tvPacktitle) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.tvBuyTxt = tvBuyTxt;
    this.tvPackDesc = tvPackDesc;
    this.tvPacktitle = tvPacktitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only provides layout params unless attachToParent is true, in which case the
   * root is added to it before binding.
   */
  @NonNull
  public static PackCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pack_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackCarouselBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With main_view and tv_pack_desc both absent, bind breaks here and reports main_view;
      // tv_pack_desc is never searched.
      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.tv_buy_txt;
      AppCompatTextView tvBuyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTxt == null) {
        break missingId;
      }

      id = R.id.tv_pack_desc;
      AppCompatTextView tvPackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackDesc == null) {
        break missingId;
      }

      id = R.id.tv_packtitle;
      AppCompatTextView tvPacktitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPacktitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all lookups have passed; a root of
      // another type throws ClassCastException.
      return new PackCarouselBinding((ConstraintLayout) rootView, mainView, tvBuyTxt, tvPackDesc,
          tvPacktitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
