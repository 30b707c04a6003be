/*
 * Keeps typed references to the RelativeLayout root and the seven child views of the
 * item_coverflow layout. inflate builds the view tree and hands its root to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind resolves each child by id in the order the
 * fields are declared and throws on the first one absent, so every field of a returned instance is
 * set. The fields are final and public, and callers read views straight from them.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ItemCoverflowBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout. bind casts the view passed to it to this type, and a different
   * root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buyTextLayout;

  @NonNull
  public final TextView buyTxt;

  @NonNull
  public final TextView creditsTxt1;

  @NonNull
  public final TextView creditsTxt2;

  @NonNull
  public final LinearLayout linearPackMain;

  @NonNull
  public final TextView packDesc;

  @NonNull
  public final TextView tvNoAdsTxt;

  private ItemCoverflowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buyTextLayout, @NonNull TextView buyTxt,
      @NonNull TextView creditsTxt1, @NonNull TextView creditsTxt2,
      @NonNull LinearLayout linearPackMain, @NonNull TextView packDesc,
      @NonNull TextView tvNoAdsTxt) {
    this.rootView = rootView;
    this.buyTextLayout = buyTextLayout;
    this.buyTxt = buyTxt;
    this.creditsTxt1 = creditsTxt1;
    this.creditsTxt2 = creditsTxt2;
    this.linearPackMain = linearPackMain;
    this.packDesc = packDesc;
    this.tvNoAdsTxt = tvNoAdsTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the inflated root itself. The parent, when
    // given, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.item_coverflow, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverflowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the listed order, and id is assigned before each one. If buy_txt and
    // pack_desc are both absent, the break happens at buy_txt, and only that name appears in the
    // exception.
    missingId: {
      id = R.id.buy_text_layout;
      LinearLayout buyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyTextLayout == null) {
        break missingId;
      }

      id = R.id.buy_txt;
      TextView buyTxt = ViewBindings.findChildViewById(rootView, id);
      if (buyTxt == null) {
        break missingId;
      }

      id = R.id.creditsTxt1;
      TextView creditsTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (creditsTxt1 == null) {
        break missingId;
      }

      id = R.id.creditsTxt2;
      TextView creditsTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (creditsTxt2 == null) {
        break missingId;
      }

      id = R.id.linear_pack_main;
      LinearLayout linearPackMain = ViewBindings.findChildViewById(rootView, id);
      if (linearPackMain == null) {
        break missingId;
      }

      id = R.id.pack_desc;
      TextView packDesc = ViewBindings.findChildViewById(rootView, id);
      if (packDesc == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_txt;
      TextView tvNoAdsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsTxt == null) {
        break missingId;
      }

      return new ItemCoverflowBinding((RelativeLayout) rootView, buyTextLayout, buyTxt,
          creditsTxt1, creditsTxt2, linearPackMain, packDesc, tvNoAdsTxt);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example a name ending in id/tv_no_ads_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
