/*
 * Binds recycler_list_drawer_item, a row with a text view, two image views and an inner
 * LinearLayout, to typed fields. bind looks up the four children in the order item_text,
 * iv_rowDivider, list_drawer_item_row, row_icon, and throws with the resource name of the first
 * one missing. inflate runs the same checks after inflating the layout. Since the constructor is
 * private and only bind calls it, every field of a binding is non-null.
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

public final class RecyclerListDrawerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final AppCompatImageView ivRowDivider;

  @NonNull
  public final LinearLayout listDrawerItemRow;

  @NonNull
  public final AppCompatImageView rowIcon;

  /**
   * Arguments arrive in the same order bind looks them up, and each has already been null-checked.
   */
  private RecyclerListDrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView itemText, @NonNull AppCompatImageView ivRowDivider,
      @NonNull LinearLayout listDrawerItemRow, @NonNull AppCompatImageView rowIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.ivRowDivider = ivRowDivider;
    this.listDrawerItemRow = listDrawerItemRow;
    this.rowIcon = rowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root gets the parent's layout params but
   * is not added, so adding it is left to the caller.
   */
  @NonNull
  public static RecyclerListDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_list_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListDrawerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_text;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // With iv_rowDivider and row_icon both absent, bind reports iv_rowDivider and never looks
      // for row_icon.
      id = R.id.iv_rowDivider;
      AppCompatImageView ivRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivRowDivider == null) {
        break missingId;
      }

      id = R.id.list_drawer_item_row;
      LinearLayout listDrawerItemRow = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerItemRow == null) {
        break missingId;
      }

      id = R.id.row_icon;
      AppCompatImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new RecyclerListDrawerItemBinding((ConstraintLayout) rootView, itemText, ivRowDivider,
          listDrawerItemRow, rowIcon);
    }
    // Converts the numeric id into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
