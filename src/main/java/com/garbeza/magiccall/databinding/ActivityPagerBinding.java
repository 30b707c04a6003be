/*
 * Holds direct references to the eight required views of the activity_pager layout, a
 * ConstraintLayout root holding among others a CheckBox, a button, a VideoView and a Guideline.
 * Both inflate overloads inflate the layout and pass its root to bind, which looks each id up in a
 * fixed order. bind constructs the object only when every view was found, so the public fields are
 * never null; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox activityIntroCbTnc;

  @NonNull
  public final AppCompatButton activityIntroContinue;

  @NonNull
  public final LinearLayout activityIntroLlPlayerview;

  @NonNull
  public final VideoView activityIntroVideoView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout smallView;

  @NonNull
  public final AppCompatTextView tnctext;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private ActivityPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox activityIntroCbTnc, @NonNull AppCompatButton activityIntroContinue,
      @NonNull LinearLayout activityIntroLlPlayerview, @NonNull VideoView activityIntroVideoView,
      @NonNull FrameLayout frameLayout, @NonNull Guideline guideline,
      @NonNull LinearLayout smallView, @NonNull AppCompatTextView tnctext) {
    this.rootView = rootView;
    this.activityIntroCbTnc = activityIntroCbTnc;
    this.activityIntroContinue = activityIntroContinue;
    this.activityIntroLlPlayerview = activityIntroLlPlayerview;
    this.activityIntroVideoView = activityIntroVideoView;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.smallView = smallView;
    this.tnctext = tnctext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static ActivityPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView afterwards keeps the returned view as
    // the layout's own root, which bind searches.
    View root = inflater.inflate(R.layout.activity_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from activity_pager; the Guideline is looked up like the other
   * views, so it is also required.
   */
  @NonNull
  public static ActivityPagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Breaking out of this block jumps to the throw below, with id left at the lookup that failed.
    missingId: {
      id = R.id.activity_intro_cb_tnc;
      CheckBox activityIntroCbTnc = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroCbTnc == null) {
        break missingId;
      }

      id = R.id.activity_intro_continue;
      AppCompatButton activityIntroContinue = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroContinue == null) {
        break missingId;
      }

      id = R.id.activity_intro_ll_playerview;
      LinearLayout activityIntroLlPlayerview = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroLlPlayerview == null) {
        break missingId;
      }

      id = R.id.activity_intro_videoView;
      VideoView activityIntroVideoView = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroVideoView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.small_view;
      LinearLayout smallView = ViewBindings.findChildViewById(rootView, id);
      if (smallView == null) {
        break missingId;
      }

      id = R.id.tnctext;
      AppCompatTextView tnctext = ViewBindings.findChildViewById(rootView, id);
      if (tnctext == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityPagerBinding((ConstraintLayout) rootView, activityIntroCbTnc,
          activityIntroContinue, activityIntroLlPlayerview, activityIntroVideoView, frameLayout,
          guideline, smallView, tnctext);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
