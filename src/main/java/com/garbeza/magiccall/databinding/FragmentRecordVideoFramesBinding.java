/*
 * Wraps a layout whose root is a FrameLayout holding one RecyclerView, so callers get both views
 * as final fields instead of looking them up again. Both inflate overloads end in bind, which
 * finds the list by id, checks it and builds the holder, while a missing list ends in a
 * NullPointerException naming its resource.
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

import com.garbeza.magiccall.R;

public final class FragmentRecordVideoFramesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecordVideoFramesRvFrameList;

  private FragmentRecordVideoFramesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentRecordVideoFramesRvFrameList) {
    this.rootView = rootView;
    this.fragmentRecordVideoFramesRvFrameList = fragmentRecordVideoFramesRvFrameList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordVideoFramesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordVideoFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params, and
    // attaching happens separately below; a true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_record_video_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordVideoFramesBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    missingId: {
      id = R.id.fragment_recordVideoFramesRv_frameList;
      RecyclerView fragmentRecordVideoFramesRvFrameList = rootView.findViewById(id);
      if (fragmentRecordVideoFramesRvFrameList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new FragmentRecordVideoFramesBinding((FrameLayout) rootView,
          fragmentRecordVideoFramesRvFrameList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
