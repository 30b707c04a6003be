/*
 * Binds the fragment_voices layout, whose root is a FrameLayout, to its one required child, the
 * rvVoicelist RecyclerView. inflate builds the tree and hands it to bind, which throws a
 * NullPointerException naming the id if that child is absent.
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

public final class FragmentVoicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvVoicelist;

  /**
   * Private; only bind creates instances.
   */
  private FragmentVoicesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvVoicelist) {
    this.rootView = rootView;
    this.rvVoicelist = rvVoicelist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_voices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoicesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; id then names that view.
    int id;
    missingId: {
      id = R.id.rv_voicelist;
      RecyclerView rvVoicelist = ViewBindings.findChildViewById(rootView, id);
      if (rvVoicelist == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentVoicesBinding((FrameLayout) rootView, rvVoicelist);
    }
    // Turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
