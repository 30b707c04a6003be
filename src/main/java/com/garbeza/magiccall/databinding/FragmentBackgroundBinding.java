/*
 * Binds the fragment_background layout, a FrameLayout holding one RecyclerView, rv_backgroundlist,
 * and exposes it as rvBackgroundlist. The inflate overloads inflate the layout, attach it only on
 * request, and call bind. bind either returns a binding with the list set or throws a
 * NullPointerException naming the absent id. No adapter or layout manager is set on the list here.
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

public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBackgroundlist;

  private FragmentBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvBackgroundlist) {
    this.rootView = rootView;
    this.rvBackgroundlist = rvBackgroundlist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_backgroundlist;
      // findChildViewById returns the view already typed as RecyclerView, so no cast is written
      // here. A view with this id but of another type would fail with a ClassCastException at this
      // assignment.
      RecyclerView rvBackgroundlist = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgroundlist == null) {
        break missingId;
      }

      return new FragmentBackgroundBinding((FrameLayout) rootView, rvBackgroundlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
