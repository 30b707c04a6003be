/*
 * Binds the views of the activity_record_video layout to typed fields so that callers can reach
 * them without their own lookups. Both inflate overloads build the tree and pass its root to bind,
 * and callers can also call bind directly on a tree they already have. bind looks up nineteen
 * required views by id in a fixed order, and each found view is cast to the declared type of its
 * field. The first missing view ends the search with a NullPointerException naming its resource.
 * If every view is found, bind wraps them with the RelativeLayout root in an immutable holder that
 * getRoot exposes.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AutoFitTextureView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Built only by bind through the private constructor; each field is set once and never reassigned.
 */
public final class ActivityRecordVideoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The frames and voices views come in matching sets of CoordinatorLayout, TabLayout and
   * ViewPager; this class holds each one separately and does not connect any TabLayout to its
   * ViewPager.
   */
  @NonNull
  public final CoordinatorLayout activityRecordVideoCoordinateLayFrames;

  @NonNull
  public final CoordinatorLayout activityRecordVideoCoordinateLayVoices;

  @NonNull
  public final ImageView activityRecordVideoImgBack;

  /**
   * GifImageView comes from the android-gif-drawable library; here it is only found and held like
   * the other views.
   */
  @NonNull
  public final GifImageView activityRecordVideoImgFrameGif;

  @NonNull
  public final ImageView activityRecordVideoImgFrameImage;

  @NonNull
  public final ImageView activityRecordVideoImgFrames;

  @NonNull
  public final ImageView activityRecordVideoImgRecording;

  @NonNull
  public final ImageView activityRecordVideoImgReverse;

  /**
   * Declared as CircleImageView rather than ImageView, so the view with this id in the layout must
   * be that class or a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final CircleImageView activityRecordVideoImgVoices;

  @NonNull
  public final LinearLayout activityRecordVideoLinLayContainer;

  @NonNull
  public final ProgressBar activityRecordVideoPbProgressBar;

  @NonNull
  public final TabLayout activityRecordVideoTabLayFrames;

  @NonNull
  public final TabLayout activityRecordVideoTabLayVoices;

  /**
   * Declared with the app's own AutoFitTextureView class; the view under this id must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final AutoFitTextureView activityRecordVideoTextureView;

  @NonNull
  public final ViewPager activityRecordVideoViewPagerFrames;

  @NonNull
  public final ViewPager activityRecordVideoViewPagerVoices;

  @NonNull
  public final LinearLayout activityRecordVideoViewTransparentView;

  /**
   * Field names are the ids with underscores dropped and the following letter capitalised:
   * activity_RecordedVideoPb_waitForCallConnect becomes this field, and
   * activityrecordedvideo_progress_bar becomes activityrecordedvideoProgressBar below, which is a
   * different view from activityRecordVideoPbProgressBar.
   */
  @NonNull
  public final ProgressBar activityRecordedVideoPbWaitForCallConnect;

  @NonNull
  public final ProgressBar activityrecordedvideoProgressBar;

  /**
   * Only stores its arguments; the NonNull annotations are not enforced at run time, so non-null
   * fields depend on bind having checked each lookup.
   */
  private ActivityRecordVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout activityRecordVideoCoordinateLayFrames,
      @NonNull CoordinatorLayout activityRecordVideoCoordinateLayVoices,
      @NonNull ImageView activityRecordVideoImgBack, @NonNull GifImageView activityRecordVideoImgFrameGif,
      @NonNull ImageView activityRecordVideoImgFrameImage, @NonNull ImageView activityRecordVideoImgFrames,
      @NonNull ImageView activityRecordVideoImgRecording, @NonNull ImageView activityRecordVideoImgReverse,
      @NonNull CircleImageView activityRecordVideoImgVoices, @NonNull LinearLayout activityRecordVideoLinLayContainer,
      @NonNull ProgressBar activityRecordVideoPbProgressBar,
      @NonNull TabLayout activityRecordVideoTabLayFrames,
      @NonNull TabLayout activityRecordVideoTabLayVoices,
      @NonNull AutoFitTextureView activityRecordVideoTextureView,
      @NonNull ViewPager activityRecordVideoViewPagerFrames,
      @NonNull ViewPager activityRecordVideoViewPagerVoices,
      @NonNull LinearLayout activityRecordVideoViewTransparentView,
      @NonNull ProgressBar activityRecordedVideoPbWaitForCallConnect,
      @NonNull ProgressBar activityrecordedvideoProgressBar) {
    this.rootView = rootView;
    this.activityRecordVideoCoordinateLayFrames = activityRecordVideoCoordinateLayFrames;
    this.activityRecordVideoCoordinateLayVoices = activityRecordVideoCoordinateLayVoices;
    this.activityRecordVideoImgBack = activityRecordVideoImgBack;
    this.activityRecordVideoImgFrameGif = activityRecordVideoImgFrameGif;
    this.activityRecordVideoImgFrameImage = activityRecordVideoImgFrameImage;
    this.activityRecordVideoImgFrames = activityRecordVideoImgFrames;
    this.activityRecordVideoImgRecording = activityRecordVideoImgRecording;
    this.activityRecordVideoImgReverse = activityRecordVideoImgReverse;
    this.activityRecordVideoImgVoices = activityRecordVideoImgVoices;
    this.activityRecordVideoLinLayContainer = activityRecordVideoLinLayContainer;
    this.activityRecordVideoPbProgressBar = activityRecordVideoPbProgressBar;
    this.activityRecordVideoTabLayFrames = activityRecordVideoTabLayFrames;
    this.activityRecordVideoTabLayVoices = activityRecordVideoTabLayVoices;
    this.activityRecordVideoTextureView = activityRecordVideoTextureView;
    this.activityRecordVideoViewPagerFrames = activityRecordVideoViewPagerFrames;
    this.activityRecordVideoViewPagerVoices = activityRecordVideoViewPagerVoices;
    this.activityRecordVideoViewTransparentView = activityRecordVideoViewTransparentView;
    this.activityRecordedVideoPbWaitForCallConnect = activityRecordedVideoPbWaitForCallConnect;
    this.activityrecordedvideoProgressBar = activityrecordedvideoProgressBar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout type without
   * a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent, so the root gets no layout params from a parent and
   * is not attached.
   */
  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // is always deferred by passing false.
    View root = inflater.inflate(R.layout.activity_record_video, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it; the root is
    // attached before bind runs, so a bind failure leaves it already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is assigned to a typed local, which casts it; a view that exists
   * under the id but has another class raises ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivityRecordVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block to the throw below with id left at the failing id;
    // for example, if only activity_recordVideoTextureView is missing, thirteen lookups succeed
    // and the message names that resource.
    missingId: {
      id = R.id.activity_recordVideoCoordinateLayFrames;
      CoordinatorLayout activityRecordVideoCoordinateLayFrames = rootView.findViewById(id);
      if (activityRecordVideoCoordinateLayFrames == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoCoordinateLayVoices;
      CoordinatorLayout activityRecordVideoCoordinateLayVoices = rootView.findViewById(id);
      if (activityRecordVideoCoordinateLayVoices == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_back;
      ImageView activityRecordVideoImgBack = rootView.findViewById(id);
      if (activityRecordVideoImgBack == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_frameGif;
      GifImageView activityRecordVideoImgFrameGif = rootView.findViewById(id);
      if (activityRecordVideoImgFrameGif == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_frameImage;
      ImageView activityRecordVideoImgFrameImage = rootView.findViewById(id);
      if (activityRecordVideoImgFrameImage == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_frames;
      ImageView activityRecordVideoImgFrames = rootView.findViewById(id);
      if (activityRecordVideoImgFrames == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_recording;
      ImageView activityRecordVideoImgRecording = rootView.findViewById(id);
      if (activityRecordVideoImgRecording == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_reverse;
      ImageView activityRecordVideoImgReverse = rootView.findViewById(id);
      if (activityRecordVideoImgReverse == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoImg_voices;
      CircleImageView activityRecordVideoImgVoices = rootView.findViewById(id);
      if (activityRecordVideoImgVoices == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoLinLay_container;
      LinearLayout activityRecordVideoLinLayContainer = rootView.findViewById(id);
      if (activityRecordVideoLinLayContainer == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoPb_progressBar;
      ProgressBar activityRecordVideoPbProgressBar = rootView.findViewById(id);
      if (activityRecordVideoPbProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoTabLayFrames;
      TabLayout activityRecordVideoTabLayFrames = rootView.findViewById(id);
      if (activityRecordVideoTabLayFrames == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoTabLayVoices;
      TabLayout activityRecordVideoTabLayVoices = rootView.findViewById(id);
      if (activityRecordVideoTabLayVoices == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoTextureView;
      AutoFitTextureView activityRecordVideoTextureView = rootView.findViewById(id);
      if (activityRecordVideoTextureView == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoViewPagerFrames;
      ViewPager activityRecordVideoViewPagerFrames = rootView.findViewById(id);
      if (activityRecordVideoViewPagerFrames == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoViewPagerVoices;
      ViewPager activityRecordVideoViewPagerVoices = rootView.findViewById(id);
      if (activityRecordVideoViewPagerVoices == null) {
        break missingId;
      }

      id = R.id.activity_recordVideoView_transparentView;
      LinearLayout activityRecordVideoViewTransparentView = rootView.findViewById(id);
      if (activityRecordVideoViewTransparentView == null) {
        break missingId;
      }

      // This id starts with activity_RecordedVideo, unlike its neighbours, and the lookup depends
      // on that exact spelling.
      id = R.id.activity_RecordedVideoPb_waitForCallConnect;
      ProgressBar activityRecordedVideoPbWaitForCallConnect = rootView.findViewById(id);
      if (activityRecordedVideoPbWaitForCallConnect == null) {
        break missingId;
      }

      id = R.id.activityrecordedvideo_progress_bar;
      ProgressBar activityrecordedvideoProgressBar = rootView.findViewById(id);
      if (activityrecordedvideoProgressBar == null) {
        break missingId;
      }

      // If the given root is not a RelativeLayout, this cast throws ClassCastException even though
      // every child lookup succeeded.
      return new ActivityRecordVideoBinding((RelativeLayout) rootView,
          activityRecordVideoCoordinateLayFrames, activityRecordVideoCoordinateLayVoices,
          activityRecordVideoImgBack, activityRecordVideoImgFrameGif, activityRecordVideoImgFrameImage,
          activityRecordVideoImgFrames, activityRecordVideoImgRecording, activityRecordVideoImgReverse,
          activityRecordVideoImgVoices, activityRecordVideoLinLayContainer,
          activityRecordVideoPbProgressBar, activityRecordVideoTabLayFrames,
          activityRecordVideoTabLayVoices, activityRecordVideoTextureView,
          activityRecordVideoViewPagerFrames, activityRecordVideoViewPagerVoices,
          activityRecordVideoViewTransparentView, activityRecordedVideoPbWaitForCallConnect,
          activityrecordedvideoProgressBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so a returned binding always has all
    // nineteen views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
