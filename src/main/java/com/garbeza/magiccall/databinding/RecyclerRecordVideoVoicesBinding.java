/*
 * Holds the views of a list item whose root is a LinearLayout containing one CircleImageView. Both
 * inflate overloads inflate the item and call bind, which treats the root itself as the container
 * field and finds the icon by id. If the icon is absent, bind throws a NullPointerException naming
 * its resource rather than returning a holder with a null view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecyclerRecordVideoVoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recyclerRecordVideoVoicesLinLayContainer;

  @NonNull
  public final CircleImageView voicesIcon;

  private RecyclerRecordVideoVoicesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recyclerRecordVideoVoicesLinLayContainer,
      @NonNull CircleImageView voicesIcon) {
    this.rootView = rootView;
    this.recyclerRecordVideoVoicesLinLayContainer = recyclerRecordVideoVoicesLinLayContainer;
    // The container field and rootView are the same object, both taken from the cast root in bind.
    this.voicesIcon = voicesIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRecordVideoVoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRecordVideoVoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is attached only by addView below, which
    // throws on a null parent when the flag is true.
    View root = inflater.inflate(R.layout.recycler_record_video_voices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRecordVideoVoicesBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // before the missing-view path can be reached, and the container never needs a null check.
      LinearLayout recyclerRecordVideoVoicesLinLayContainer = (LinearLayout) rootView;

      // The icon is the only view looked up by id, so it is the only one the error message can
      // name.
      id = R.id.voices_icon;
      CircleImageView voicesIcon = rootView.findViewById(id);
      if (voicesIcon == null) {
        break missingId;
      }

      return new RecyclerRecordVideoVoicesBinding((LinearLayout) rootView,
          recyclerRecordVideoVoicesLinLayContainer, voicesIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
