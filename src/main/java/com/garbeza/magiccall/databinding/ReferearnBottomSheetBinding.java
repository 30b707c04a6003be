/*
 * Binds the referearn_bottom_sheet layout, exposing a share-link text and a share-list
 * RecyclerView under a LinearLayout root. The inflate overloads build the tree and call bind,
 * which finds the text and then the list by id and throws if either is absent. A returned binding
 * therefore holds no null views.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ReferearnBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetSharelink;

  /**
   * Only the view is bound here; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rvSharelist;

  private ReferearnBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetSharelink, @NonNull RecyclerView rvSharelist) {
    this.rootView = rootView;
    this.bottomSheetSharelink = bottomSheetSharelink;
    this.rvSharelist = rvSharelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferearnBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferearnBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.referearn_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferearnBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // When rv_sharelist is missing, bottom_sheet_sharelink is found first, id then becomes
    // R.id.rv_sharelist, and the exception names rv_sharelist.
    missingId: {
      id = R.id.bottom_sheet_sharelink;
      TextView bottomSheetSharelink = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSharelink == null) {
        break missingId;
      }

      id = R.id.rv_sharelist;
      RecyclerView rvSharelist = ViewBindings.findChildViewById(rootView, id);
      if (rvSharelist == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new ReferearnBottomSheetBinding((LinearLayout) rootView, bottomSheetSharelink,
          rvSharelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
