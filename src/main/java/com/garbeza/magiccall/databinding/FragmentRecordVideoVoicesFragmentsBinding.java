/*
 * Holds the views of a layout with a FrameLayout root and a single RecyclerView child, exposed as
 * final fields. Either inflate overload inflates the layout and hands the root to bind, which
 * resolves the list by id and builds the holder. If the list is absent, bind throws a
 * NullPointerException that names the missing resource instead of returning a binding with a null
 * field.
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

public final class FragmentRecordVideoVoicesFragmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecordvideovoicesList;

  private FragmentRecordVideoVoicesFragmentsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentRecordvideovoicesList) {
    this.rootView = rootView;
    this.fragmentRecordvideovoicesList = fragmentRecordvideovoicesList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordVideoVoicesFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordVideoVoicesFragmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take layout params from that
    // parent; attaching is left to addView so both flag values share one path, and a null parent
    // with a true flag fails there.
    View root = inflater.inflate(R.layout.fragment_record_video_voices_fragments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordVideoVoicesFragmentsBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    missingId: {
      id = R.id.fragment_recordvideovoices_list;
      RecyclerView fragmentRecordvideovoicesList = rootView.findViewById(id);
      if (fragmentRecordvideovoicesList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, otherwise a ClassCastException
      // escapes bind.
      return new FragmentRecordVideoVoicesFragmentsBinding((FrameLayout) rootView,
          fragmentRecordvideovoicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
