/*
 * Binds the fragment_record_video_background resource: a FrameLayout root holding one
 * RecyclerView. inflate builds the tree and calls bind, which returns the binding when
 * R.id.fragment_recordVideoBackRv_backgroundList is found and otherwise throws
 * NullPointerException with that id's resource name.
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

public final class FragmentRecordVideoBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.fragment_recordVideoBackRv_backgroundList; this class only holds the
   * reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView fragmentRecordVideoBackRvBackgroundList;

  private FragmentRecordVideoBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentRecordVideoBackRvBackgroundList) {
    this.rootView = rootView;
    this.fragmentRecordVideoBackRvBackgroundList = fragmentRecordVideoBackRvBackgroundList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordVideoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordVideoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException; false
    // leaves adding the root to the caller.
    View root = inflater.inflate(R.layout.fragment_record_video_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordVideoBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_recordVideoBackRv_backgroundList;
      // A view under this id that is not a RecyclerView makes the cast throw ClassCastException
      // rather than reaching the missing-id path.
      RecyclerView fragmentRecordVideoBackRvBackgroundList = (RecyclerView) rootView.findViewById(id);
      if (fragmentRecordVideoBackRvBackgroundList == null) {
        break missingId;
      }

      return new FragmentRecordVideoBackgroundBinding((FrameLayout) rootView,
          fragmentRecordVideoBackRvBackgroundList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
