/*
 * Gives typed access to the three child views of the recycler_voice_recording_item layout under a
 * ConstraintLayout root: a grey overlay image, a circular caller image from the CircleImageView
 * library, and a name text view. Every inflated tree is routed through bind, which resolves the
 * three ids in order. It either returns a complete binding or throws with the resource name of the
 * first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecyclerVoiceRecordingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView overlayGrey;

  /**
   * Typed as CircleImageView, so the view under recycler_homeDashBoardImg_caller must be that
   * class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView recyclerHomeDashBoardImgCaller;

  @NonNull
  public final TextView recyclerHomeDashBoardTvName;

  private RecyclerVoiceRecordingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView overlayGrey, @NonNull CircleImageView recyclerHomeDashBoardImgCaller,
      @NonNull TextView recyclerHomeDashBoardTvName) {
    this.rootView = rootView;
    this.overlayGrey = overlayGrey;
    this.recyclerHomeDashBoardImgCaller = recyclerHomeDashBoardImgCaller;
    this.recyclerHomeDashBoardTvName = recyclerHomeDashBoardTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerVoiceRecordingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerVoiceRecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the view handed to bind is always the item
    // root, not the parent.
    View root = inflater.inflate(R.layout.recycler_voice_recording_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerVoiceRecordingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // overlay_grey is checked first; if it and the caller image are both absent, only
      // overlay_grey is reported.
      id = R.id.overlay_grey;
      ImageView overlayGrey = ViewBindings.findChildViewById(rootView, id);
      if (overlayGrey == null) {
        break missingId;
      }

      id = R.id.recycler_homeDashBoardImg_caller;
      CircleImageView recyclerHomeDashBoardImgCaller = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeDashBoardImgCaller == null) {
        break missingId;
      }

      id = R.id.recycler_homeDashBoardTv_name;
      TextView recyclerHomeDashBoardTvName = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHomeDashBoardTvName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new RecyclerVoiceRecordingItemBinding((ConstraintLayout) rootView, overlayGrey,
          recyclerHomeDashBoardImgCaller, recyclerHomeDashBoardTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
