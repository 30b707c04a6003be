/*
 * Gives typed access to the layout_pack_item resource: a RelativeLayout root, two LinearLayouts
 * and five AppCompatTextViews. Either inflate method builds the tree and forwards its root to
 * bind, which can also be used on an already inflated tree. bind resolves the seven children in
 * declaration order, throws naming the first absent one, and only then creates the holder. The
 * fields never change after construction.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutPackItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout, so the layout's root
   * must be of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buyTextLayout;

  /**
   * Declared as AppCompatTextView, so the view under creditsTxt2 must be of that class or a
   * subclass. findChildViewById returns a generic type, so a plain TextView there would fail with
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final AppCompatTextView creditsTxt2;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final AppCompatTextView tvBuyTxt;

  @NonNull
  public final AppCompatTextView tvNoAdsTxt;

  @NonNull
  public final AppCompatTextView tvPackDesc;

  @NonNull
  public final AppCompatTextView tvPacktitle;

  private LayoutPackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buyTextLayout, @NonNull AppCompatTextView creditsTxt2,
      @NonNull LinearLayout llMainContainer, @NonNull AppCompatTextView tvBuyTxt,
      @NonNull AppCompatTextView tvNoAdsTxt, @NonNull AppCompatTextView tvPackDesc,
      @NonNull AppCompatTextView tvPacktitle) {
    this.rootView = rootView;
    this.buyTextLayout = buyTextLayout;
    this.creditsTxt2 = creditsTxt2;
    this.llMainContainer = llMainContainer;
    this.tvBuyTxt = tvBuyTxt;
    this.tvNoAdsTxt = tvNoAdsTxt;
    this.tvPackDesc = tvPackDesc;
    this.tvPacktitle = tvPacktitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the result is the root of this layout, not the parent, before
    // bind runs.
    View root = inflater.inflate(R.layout.layout_pack_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in order from buy_text_layout to tv_packtitle, and each is written to id
    // before its lookup. If tv_buy_txt is the first absent view, the loop breaks there, and the
    // message names tv_buy_txt even when tv_packtitle is absent too.
    missingId: {
      id = R.id.buy_text_layout;
      LinearLayout buyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyTextLayout == null) {
        break missingId;
      }

      id = R.id.creditsTxt2;
      AppCompatTextView creditsTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (creditsTxt2 == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_txt;
      AppCompatTextView tvBuyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTxt == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_txt;
      AppCompatTextView tvNoAdsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsTxt == null) {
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

      // Every one of the seven lookups succeeded; only the root cast can still fail.
      return new LayoutPackItemBinding((RelativeLayout) rootView, buyTextLayout, creditsTxt2,
          llMainContainer, tvBuyTxt, tvNoAdsTxt, tvPackDesc, tvPacktitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
