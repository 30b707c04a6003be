/*
 * Binds the views of the activity_trendingfullview layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind resolves each required child id in turn and returns a fully
 * populated binding, or throws naming the first id it could not find. Fields are set only in the
 * private constructor, which only bind calls, so a binding is complete from the moment it exists.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityTrendingfullviewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot; bind casts it to
   * RelativeLayout, so a layout whose root is another type fails there with ClassCastException.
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
   * The only VideoView among the fields: whatever carries activity_trendingVideoView must be a
   * VideoView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoView activityTrendingVideoView;

  @NonNull
  public final TextView activityTvLikes;

  @NonNull
  public final TextView activityTvShares;

  @NonNull
  public final TextView activityTvViews;

  private ActivityTrendingfullviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityPlaypausevideo,
      @NonNull ImageView activityRecordVideoPreviewImgSaveVideo,
      @NonNull ImageView activityTrendingVideoLikes,
      @NonNull ImageView activityTrendingVideoPreviewBack,
      @NonNull ImageView activityTrendingVideoShare, @NonNull VideoView activityTrendingVideoView,
      @NonNull TextView activityTvLikes, @NonNull TextView activityTvShares,
      @NonNull TextView activityTvViews) {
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
   * Shorthand with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityTrendingfullviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendingfullviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only lends its layout params to
    // the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_trendingfullview, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException, so callers
    // asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself, for each id in field order. A view
   * that is found but has the wrong type throws ClassCastException at its assignment rather than
   * taking the missingId path.
   */
  @NonNull
  public static ActivityTrendingfullviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.activity_trendingVideoView;
      VideoView activityTrendingVideoView = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all nine lookups found a view, so every field of the result is non-null.
      return new ActivityTrendingfullviewBinding((RelativeLayout) rootView, activityPlaypausevideo,
          activityRecordVideoPreviewImgSaveVideo, activityTrendingVideoLikes,
          activityTrendingVideoPreviewBack, activityTrendingVideoShare, activityTrendingVideoView,
          activityTvLikes, activityTvShares, activityTvViews);
    }
    // Turns the numeric id into its package:type/name form, e.g.
    // com.garbeza.magiccall:id/activity_tv_views when the last lookup fails, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
