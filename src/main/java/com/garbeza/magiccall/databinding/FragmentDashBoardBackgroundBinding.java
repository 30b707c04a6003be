/*
 * Wraps a FrameLayout root holding one RecyclerView, so callers can set up the list through a
 * typed field. inflate loads R.layout.fragment_dash_board_background and passes the root to bind,
 * and bind throws if the RecyclerView id is not found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class FragmentDashBoardBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.fragment_backDashBoardRv_list; it is final and non-null in any binding that was
   * constructed.
   */
  @NonNull
  public final RecyclerView fragmentBackDashBoardRvList;

  private FragmentDashBoardBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentBackDashBoardRvList) {
    this.rootView = rootView;
    this.fragmentBackDashBoardRvList = fragmentBackDashBoardRvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashBoardBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashBoardBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout; a given parent only shapes its layout
    // params until the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dash_board_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashBoardBackgroundBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.fragment_backDashBoardRv_list;
      RecyclerView fragmentBackDashBoardRvList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackDashBoardRvList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentDashBoardBackgroundBinding((FrameLayout) rootView,
          fragmentBackDashBoardRvList);
    }
    // The error names the full resource name of the id that was not found, ending in
    // id/fragment_backDashBoardRv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
