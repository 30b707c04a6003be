/*
 * Collects the views of a list item whose RelativeLayout root holds a GifImageView, an ImageView
 * and a ProgressBar. Both inflate overloads inflate the item and pass the root to bind, which
 * finds each child by id in a fixed order and then builds the holder. The first missing child
 * stops bind with a NullPointerException naming that resource, so a returned binding always has
 * all three views.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.GifImageView;

public final class RecyclerRecordedVideoFramesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The type comes from the app's Utils package, so the layout must declare this exact class at
   * that id for the lookup to return it.
   */
  @NonNull
  public final GifImageView recyclerRecordVideoFramesGifImage;

  @NonNull
  public final ImageView recyclerRecordVideoFramesImage;

  @NonNull
  public final ProgressBar recyclerRecordVideoFramesPbProgress;

  private RecyclerRecordedVideoFramesBinding(@NonNull RelativeLayout rootView,
      @NonNull GifImageView recyclerRecordVideoFramesGifImage,
      @NonNull ImageView recyclerRecordVideoFramesImage,
      @NonNull ProgressBar recyclerRecordVideoFramesPbProgress) {
    this.rootView = rootView;
    this.recyclerRecordVideoFramesGifImage = recyclerRecordVideoFramesGifImage;
    this.recyclerRecordVideoFramesImage = recyclerRecordVideoFramesImage;
    this.recyclerRecordVideoFramesPbProgress = recyclerRecordVideoFramesPbProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRecordedVideoFramesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRecordedVideoFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from it; actual attachment
    // happens only through addView when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_recorded_video_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRecordedVideoFramesBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    // The three lookups stop at the first miss; for example, if only the progress bar is absent,
    // both images are found and id holds the progress bar's id when the block is left.
    missingId: {
      id = R.id.recycler_recordVideoFrames_gifImage;
      GifImageView recyclerRecordVideoFramesGifImage = rootView.findViewById(id);
      if (recyclerRecordVideoFramesGifImage == null) {
        break missingId;
      }

      id = R.id.recycler_recordVideoFrames_image;
      ImageView recyclerRecordVideoFramesImage = rootView.findViewById(id);
      if (recyclerRecordVideoFramesImage == null) {
        break missingId;
      }

      id = R.id.recycler_recordVideoFramesPb_progress;
      ProgressBar recyclerRecordVideoFramesPbProgress = rootView.findViewById(id);
      if (recyclerRecordVideoFramesPbProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or a ClassCastException escapes bind in
      // place of the missing-view error.
      return new RecyclerRecordedVideoFramesBinding((RelativeLayout) rootView,
          recyclerRecordVideoFramesGifImage, recyclerRecordVideoFramesImage,
          recyclerRecordVideoFramesPbProgress);
    }
    // Maps the failing id to its resource name so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
