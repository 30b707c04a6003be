/*
 * Holds direct references to the seven required views of the activity_published_videos layout,
 * whose root is a RelativeLayout holding a RecyclerView, a Toolbar, text views and LinearLayout
 * containers. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * each id up in a fixed order and constructs the object only when every view was found. On the
 * first missing id it throws a NullPointerException carrying that id's resource name.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * The private constructor means bind is the only way to get an instance, so each field has passed
 * a null check.
 */
public final class ActivityPublishedVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TextView noPublishedVideos;

  @NonNull
  public final RecyclerView publishedVideoList;

  @NonNull
  public final LinearLayout reloadpublishedvideolayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView uiTvtitle;

  /**
   * Stores the views exactly as bind found them; no checks happen here, since bind has already
   * made them.
   */
  private ActivityPublishedVideosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout closeLayout,
      @NonNull TextView noPublishedVideos, @NonNull RecyclerView publishedVideoList,
      @NonNull LinearLayout reloadpublishedvideolayout, @NonNull Toolbar toolbar,
      @NonNull TextView uiTvtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeLayout = closeLayout;
    this.noPublishedVideos = noPublishedVideos;
    this.publishedVideoList = publishedVideoList;
    this.reloadpublishedvideolayout = reloadpublishedvideolayout;
    this.toolbar = toolbar;
    this.uiTvtitle = uiTvtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and left
   * unattached.
   */
  @NonNull
  public static ActivityPublishedVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it and
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityPublishedVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned view as the
    // layout root that bind searches.
    View root = inflater.inflate(R.layout.activity_published_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides only which id is reported when more than one is absent.
   */
  @NonNull
  public static ActivityPublishedVideosBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break out of this block lands on the throw below, and id still holds the lookup that
    // failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.no_published_videos;
      TextView noPublishedVideos = ViewBindings.findChildViewById(rootView, id);
      if (noPublishedVideos == null) {
        break missingId;
      }

      id = R.id.published_video_list;
      RecyclerView publishedVideoList = ViewBindings.findChildViewById(rootView, id);
      if (publishedVideoList == null) {
        break missingId;
      }

      id = R.id.reloadpublishedvideolayout;
      LinearLayout reloadpublishedvideolayout = ViewBindings.findChildViewById(rootView, id);
      if (reloadpublishedvideolayout == null) {
        break missingId;
      }

      // The same toolbar id name appears in other layouts, but the lookup searches only beneath
      // this rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_tvtitle;
      TextView uiTvtitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTvtitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityPublishedVideosBinding((RelativeLayout) rootView, backButton, closeLayout,
          noPublishedVideos, publishedVideoList, reloadpublishedvideolayout, toolbar, uiTvtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
