/*
 * Holds the views of a list item whose root is a RelativeLayout containing a round CircleImageView
 * and a ProgressBar. Both inflate overloads inflate the item and call bind, which finds the two
 * children by id and reuses the root itself as the container field. A missing child stops bind
 * with a NullPointerException naming its resource, so the holder is built only when every view is
 * present.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecyclerRecordVideoBagroundsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView recyclerHomeDashBoardImgCaller;

  @NonNull
  public final ProgressBar recyclerRecordVideoBackgroundPbProgress;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout recyclerRecordVideoBackgroundRlContainer;

  private RecyclerRecordVideoBagroundsBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView recyclerHomeDashBoardImgCaller,
      @NonNull ProgressBar recyclerRecordVideoBackgroundPbProgress,
      @NonNull RelativeLayout recyclerRecordVideoBackgroundRlContainer) {
    this.rootView = rootView;
    this.recyclerHomeDashBoardImgCaller = recyclerHomeDashBoardImgCaller;
    this.recyclerRecordVideoBackgroundPbProgress = recyclerRecordVideoBackgroundPbProgress;
    this.recyclerRecordVideoBackgroundRlContainer = recyclerRecordVideoBackgroundRlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRecordVideoBagroundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRecordVideoBagroundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater just for layout params; the root joins the parent only
    // through addView below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_record_video_bagrounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRecordVideoBagroundsBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    missingId: {
      id = R.id.recycler_homeDashBoardImg_caller;
      CircleImageView recyclerHomeDashBoardImgCaller = rootView.findViewById(id);
      if (recyclerHomeDashBoardImgCaller == null) {
        break missingId;
      }

      // Only this id and the image id above can reach the failure path; the container needs no
      // lookup.
      id = R.id.recycler_recordVideoBackgroundPb_progress;
      ProgressBar recyclerRecordVideoBackgroundPbProgress = rootView.findViewById(id);
      if (recyclerRecordVideoBackgroundPbProgress == null) {
        break missingId;
      }

      // The container is the root view itself, so there is no findViewById call and no null check,
      // and the cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout recyclerRecordVideoBackgroundRlContainer = (RelativeLayout) rootView;

      return new RecyclerRecordVideoBagroundsBinding((RelativeLayout) rootView,
          recyclerHomeDashBoardImgCaller, recyclerRecordVideoBackgroundPbProgress,
          recyclerRecordVideoBackgroundRlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
