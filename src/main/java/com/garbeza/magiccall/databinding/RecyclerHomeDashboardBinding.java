/*
 * Wraps one inflated recycler_home_dashboard view, exposing a circular caller image, a name label
 * and a divider so calling code can set their content. A binding is created through inflate, which
 * builds the tree, or directly through bind for a view that already exists. bind looks up the
 * three children by id in field order and throws if any is missing. The divider is held as a plain
 * View, so only View methods are available on it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecyclerHomeDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView recyclerHomeDashBoardImgCaller;

  @NonNull
  public final TextView recyclerHomeDashBoardTvName;

  @NonNull
  public final View recyclerHomeDashBoardViewDivider;

  private RecyclerHomeDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView recyclerHomeDashBoardImgCaller,
      @NonNull TextView recyclerHomeDashBoardTvName,
      @NonNull View recyclerHomeDashBoardViewDivider) {
    this.rootView = rootView;
    this.recyclerHomeDashBoardImgCaller = recyclerHomeDashBoardImgCaller;
    this.recyclerHomeDashBoardTvName = recyclerHomeDashBoardTvName;
    this.recyclerHomeDashBoardViewDivider = recyclerHomeDashBoardViewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHomeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHomeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout parameters from parent but
    // leaves it detached. Passing true adds the root to parent at once, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.recycler_home_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHomeDashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // If the image and the name are found but the divider is not, id is
    // R.id.recycler_homeDashBoardView_divider at the break, and that name is reported.
    missingId: {
      id = R.id.recycler_homeDashBoardImg_caller;
      // The lookup's result is assigned to the declared field type, so a layout view of another
      // class makes this assignment throw ClassCastException instead of returning null.
      CircleImageView recyclerHomeDashBoardImgCaller = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeDashBoardImgCaller == null) {
        break missingId;
      }

      id = R.id.recycler_homeDashBoardTv_name;
      TextView recyclerHomeDashBoardTvName = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeDashBoardTvName == null) {
        break missingId;
      }

      id = R.id.recycler_homeDashBoardView_divider;
      View recyclerHomeDashBoardViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeDashBoardViewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, and this fails if the layout's root has another
      // type.
      return new RecyclerHomeDashboardBinding((LinearLayout) rootView,
          recyclerHomeDashBoardImgCaller, recyclerHomeDashBoardTvName,
          recyclerHomeDashBoardViewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
