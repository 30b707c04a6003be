/*
 * Binds the views of the activity_record_video_preview layout to typed fields. Either inflate
 * overload builds the tree and passes its root to bind, and bind can also be called directly on an
 * existing tree. bind finds seven required views by id in order and throws a NullPointerException
 * naming the first missing one; otherwise it wraps them with the RelativeLayout root in an
 * immutable holder.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

/**
 * Created only through bind, because the constructor is private, so each field holds a view found
 * in one tree.
 */
public final class ActivityRecordVideoPreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activityRecordVideoPreviewBack;

  @NonNull
  public final ImageView activityRecordVideoPreviewImgPlayAndPause;

  @NonNull
  public final ImageView activityRecordVideoPreviewImgSaveVideo;

  @NonNull
  public final ImageView activityRecordVideoPreviewImgShare;

  @NonNull
  public final ProgressBar activityRecordVideoPreviewPbProgressBar;

  /**
   * Declared as the platform TextureView, so any TextureView or subclass under this id satisfies
   * the lookup.
   */
  @NonNull
  public final TextureView activityRecordVideoPreviewTextureView;

  @NonNull
  public final TextView activityRecordVideoPreviewTvPublish;

  /**
   * Only assigns fields; non-null values rely on bind's checks, not on the annotations.
   */
  private ActivityRecordVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityRecordVideoPreviewBack,
      @NonNull ImageView activityRecordVideoPreviewImgPlayAndPause,
      @NonNull ImageView activityRecordVideoPreviewImgSaveVideo,
      @NonNull ImageView activityRecordVideoPreviewImgShare,
      @NonNull ProgressBar activityRecordVideoPreviewPbProgressBar,
      @NonNull TextureView activityRecordVideoPreviewTextureView,
      @NonNull TextView activityRecordVideoPreviewTvPublish) {
    this.rootView = rootView;
    this.activityRecordVideoPreviewBack = activityRecordVideoPreviewBack;
    this.activityRecordVideoPreviewImgPlayAndPause = activityRecordVideoPreviewImgPlayAndPause;
    this.activityRecordVideoPreviewImgSaveVideo = activityRecordVideoPreviewImgSaveVideo;
    this.activityRecordVideoPreviewImgShare = activityRecordVideoPreviewImgShare;
    this.activityRecordVideoPreviewPbProgressBar = activityRecordVideoPreviewPbProgressBar;
    this.activityRecordVideoPreviewTextureView = activityRecordVideoPreviewTextureView;
    this.activityRecordVideoPreviewTvPublish = activityRecordVideoPreviewTvPublish;
  }

  /**
   * Narrows the return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is deferred by
    // passing false.
    View root = inflater.inflate(R.layout.activity_record_video_preview, parent, false);
    // A true attachToParent needs a non-null parent for addView, and attaching happens before bind
    // can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Typed assignment casts each found view, so a view of the wrong class under an id raises
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityRecordVideoPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw below with id still set; if only
    // activity_recordVideoPreviewTv_publish is missing, six lookups succeed and the message names
    // that resource.
    missingId: {
      id = R.id.activity_recordVideoPreview_back;
      ImageView activityRecordVideoPreviewBack = rootView.findViewById(id);
      if (activityRecordVideoPreviewBack == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewImg_playAndPause;
      ImageView activityRecordVideoPreviewImgPlayAndPause = rootView.findViewById(id);
      if (activityRecordVideoPreviewImgPlayAndPause == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewImg_saveVideo;
      ImageView activityRecordVideoPreviewImgSaveVideo = rootView.findViewById(id);
      if (activityRecordVideoPreviewImgSaveVideo == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewImg_share;
      ImageView activityRecordVideoPreviewImgShare = rootView.findViewById(id);
      if (activityRecordVideoPreviewImgShare == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewPb_progressBar;
      ProgressBar activityRecordVideoPreviewPbProgressBar = rootView.findViewById(id);
      if (activityRecordVideoPreviewPbProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewTextureView;
      TextureView activityRecordVideoPreviewTextureView = rootView.findViewById(id);
      if (activityRecordVideoPreviewTextureView == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewTv_publish;
      TextView activityRecordVideoPreviewTvPublish = rootView.findViewById(id);
      if (activityRecordVideoPreviewTvPublish == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new ActivityRecordVideoPreviewBinding((RelativeLayout) rootView,
          activityRecordVideoPreviewBack, activityRecordVideoPreviewImgPlayAndPause,
          activityRecordVideoPreviewImgSaveVideo, activityRecordVideoPreviewImgShare,
          activityRecordVideoPreviewPbProgressBar, activityRecordVideoPreviewTextureView,
          activityRecordVideoPreviewTvPublish);
    }
    // Reached only through a break; getResourceName turns the id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every returned binding has all seven views
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
