/*
 * Holds the nine child views of the published_video_adapter layout: a LinearLayout root with five
 * ImageViews and four TextViews. inflate creates the tree and hands it to bind. bind resolves each
 * id once, in a fixed order, and constructs the binding only if every view is present. Holding the
 * binding lets the views be reached through fields rather than repeated lookups. A tree missing
 * any id fails in bind with an exception that names it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class PublishedVideoAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelVideo;

  @NonNull
  public final ImageView ivDelVideo;

  @NonNull
  public final ImageView ivLikeVideo;

  @NonNull
  public final ImageView ivPublishVideoThumbnail;

  @NonNull
  public final ImageView ivShareVideo;

  @NonNull
  public final TextView sharecount;

  @NonNull
  public final TextView tvLikedcount;

  @NonNull
  public final TextView tvPublishstatus;

  @NonNull
  public final TextView tvPublishvideoName;

  private PublishedVideoAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancelVideo, @NonNull ImageView ivDelVideo,
      @NonNull ImageView ivLikeVideo, @NonNull ImageView ivPublishVideoThumbnail,
      @NonNull ImageView ivShareVideo, @NonNull TextView sharecount, @NonNull TextView tvLikedcount,
      @NonNull TextView tvPublishstatus, @NonNull TextView tvPublishvideoName) {
    this.rootView = rootView;
    this.ivCancelVideo = ivCancelVideo;
    this.ivDelVideo = ivDelVideo;
    this.ivLikeVideo = ivLikeVideo;
    this.ivPublishVideoThumbnail = ivPublishVideoThumbnail;
    this.ivShareVideo = ivShareVideo;
    this.sharecount = sharecount;
    this.tvLikedcount = tvLikedcount;
    this.tvPublishstatus = tvPublishstatus;
    this.tvPublishvideoName = tvPublishvideoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishedVideoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishedVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters from
    // parent without adding it. Attaching separately below keeps root as the layout's own top
    // view.
    View root = inflater.inflate(R.layout.published_video_adapter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all nine ids beneath it; the lookups stop at the first
   * miss.
   */
  @NonNull
  public static PublishedVideoAdapterBinding bind(@NonNull View rootView) {
    // Breaks out of the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancel_video;
      // The result is cast to ImageView on assignment. A view of another class under
      // iv_cancel_video throws ClassCastException before the null check.
      ImageView ivCancelVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelVideo == null) {
        break missingId;
      }

      id = R.id.iv_del_video;
      ImageView ivDelVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDelVideo == null) {
        break missingId;
      }

      id = R.id.iv_like_video;
      ImageView ivLikeVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeVideo == null) {
        break missingId;
      }

      id = R.id.iv_publish_video_thumbnail;
      ImageView ivPublishVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivPublishVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_share_video;
      ImageView ivShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareVideo == null) {
        break missingId;
      }

      // Checked after the five image lookups, so if an image id is also absent, that earlier id is
      // reported instead of sharecount.
      id = R.id.sharecount;
      TextView sharecount = ViewBindings.findChildViewById(rootView, id);
      if (sharecount == null) {
        break missingId;
      }

      id = R.id.tv_likedcount;
      TextView tvLikedcount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikedcount == null) {
        break missingId;
      }

      id = R.id.tv_publishstatus;
      TextView tvPublishstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishstatus == null) {
        break missingId;
      }

      id = R.id.tv_publishvideo_name;
      TextView tvPublishvideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishvideoName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new PublishedVideoAdapterBinding((LinearLayout) rootView, ivCancelVideo, ivDelVideo,
          ivLikeVideo, ivPublishVideoThumbnail, ivShareVideo, sharecount, tvLikedcount,
          tvPublishstatus, tvPublishvideoName);
    }
    // For instance, a tree lacking only tv_publishstatus leaves id at that value, and the message
    // ends in id/tv_publishstatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
