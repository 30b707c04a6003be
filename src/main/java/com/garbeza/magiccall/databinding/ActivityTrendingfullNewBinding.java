/*
 * Binds a layout whose root is a RelativeLayout holding an AutoFitTextureView, five ImageViews and
 * three TextViews. Both inflate overloads build R.layout.activity_trendingfull_new and pass its
 * root to bind. bind looks up the nine ids below the root in a fixed order and records each id as
 * it tries it. It then either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AutoFitTextureView;

public final class ActivityTrendingfullNewBinding implements ViewBinding {
  /**
   * Unlike the other two bindings here, the root is a RelativeLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activityPlaypausevideo;

  @NonNull
  public final ImageView activityRecordVideoPreviewImgSaveVideo;

  @NonNull
  public final ImageView activityTrendingVideoLikes;

  @NonNull
  public final ImageView activityTrendingVideoPreviewBack;

  @NonNull
  public final ImageView activityTrendingVideoShare;

  /**
   * Declared with the app's own AutoFitTextureView class, so the view at this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final AutoFitTextureView activityTrendingVideoView;

  @NonNull
  public final TextView activityTvLikes;

  @NonNull
  public final TextView activityTvShares;

  @NonNull
  public final TextView activityTvViews;

  /**
   * Private; only bind calls it, after each argument has been checked for null.
   */
  private ActivityTrendingfullNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityPlaypausevideo,
      @NonNull ImageView activityRecordVideoPreviewImgSaveVideo,
      @NonNull ImageView activityTrendingVideoLikes,
      @NonNull ImageView activityTrendingVideoPreviewBack,
      @NonNull ImageView activityTrendingVideoShare,
      @NonNull AutoFitTextureView activityTrendingVideoView, @NonNull TextView activityTvLikes,
      @NonNull TextView activityTvShares, @NonNull TextView activityTvViews) {
    this.rootView = rootView;
    this.activityPlaypausevideo = activityPlaypausevideo;
    this.activityRecordVideoPreviewImgSaveVideo = activityRecordVideoPreviewImgSaveVideo;
    this.activityTrendingVideoLikes = activityTrendingVideoLikes;
    this.activityTrendingVideoPreviewBack = activityTrendingVideoPreviewBack;
    this.activityTrendingVideoShare = activityTrendingVideoShare;
    this.activityTrendingVideoView = activityTrendingVideoView;
    this.activityTvLikes = activityTvLikes;
    this.activityTvShares = activityTvShares;
    this.activityTvViews = activityTvViews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the caller places it.
   */
  @NonNull
  public static ActivityTrendingfullNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendingfullNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the RelativeLayout itself and not the parent; the
    // optional addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_trendingfull_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendingfullNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block to the throw after it, with id still set to the
    // id just tried.
    missingId: {
      id = R.id.activity_playpausevideo;
      ImageView activityPlaypausevideo = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaypausevideo == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPreviewImg_saveVideo;
      ImageView activityRecordVideoPreviewImgSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (activityRecordVideoPreviewImgSaveVideo == null) {
        break missingId;
      }

      id = R.id.activity_trendingVideo_likes;
      ImageView activityTrendingVideoLikes = ViewBindings.findChildViewById(rootView, id);
      if (activityTrendingVideoLikes == null) {
        break missingId;
      }

      id = R.id.activity_trendingVideoPreview_back;
      ImageView activityTrendingVideoPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (activityTrendingVideoPreviewBack == null) {
        break missingId;
      }

      id = R.id.activity_trendingVideo_share;
      ImageView activityTrendingVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (activityTrendingVideoShare == null) {
        break missingId;
      }

      // A view found at this id whose type is not AutoFitTextureView throws ClassCastException on
      // this assignment instead of breaking.
      id = R.id.activity_trendingVideoView;
      AutoFitTextureView activityTrendingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (activityTrendingVideoView == null) {
        break missingId;
      }

      id = R.id.activity_tv_likes;
      TextView activityTvLikes = ViewBindings.findChildViewById(rootView, id);
      if (activityTvLikes == null) {
        break missingId;
      }

      id = R.id.activity_tv_shares;
      TextView activityTvShares = ViewBindings.findChildViewById(rootView, id);
      if (activityTvShares == null) {
        break missingId;
      }

      id = R.id.activity_tv_views;
      TextView activityTvViews = ViewBindings.findChildViewById(rootView, id);
      if (activityTvViews == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast to RelativeLayout comes last
      // and throws ClassCastException if the layout's top view has another type.
      return new ActivityTrendingfullNewBinding((RelativeLayout) rootView, activityPlaypausevideo,
          activityRecordVideoPreviewImgSaveVideo, activityTrendingVideoLikes,
          activityTrendingVideoPreviewBack, activityTrendingVideoShare, activityTrendingVideoView,
          activityTvLikes, activityTvShares, activityTvViews);
    }
    // Example: if the first two images are found but activity_trendingVideo_likes is not, id holds
    // R.id.activity_trendingVideo_likes, its resource name goes into the message, and the six
    // later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
