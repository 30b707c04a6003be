/*
 * Holds typed references to the views of the activity_schedule_calls layout: a ConstraintLayout
 * root and seven children, including a RecyclerView, a ProgressBar, a Toolbar and two image views.
 * inflate builds the tree from R.layout.activity_schedule_calls and passes its root to bind, which
 * resolves every child by id before the private constructor stores them in final fields.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * View binding for the activity_schedule_calls layout.
 */
public final class ActivityScheduleCallsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final AppCompatImageView dottedLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView queryBackButton;

  @NonNull
  public final RecyclerView recyclerViewSchedulecalls;

  @NonNull
  public final AppCompatTextView scheduleNewCallText;

  @NonNull
  public final Toolbar toolbarSchedule;

  private ActivityScheduleCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull AppCompatImageView dottedLine,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView queryBackButton,
      @NonNull RecyclerView recyclerViewSchedulecalls,
      @NonNull AppCompatTextView scheduleNewCallText, @NonNull Toolbar toolbarSchedule) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.dottedLine = dottedLine;
    this.progressBar = progressBar;
    this.queryBackButton = queryBackButton;
    this.recyclerViewSchedulecalls = recyclerViewSchedulecalls;
    this.scheduleNewCallText = scheduleNewCallText;
    this.toolbarSchedule = toolbarSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleCallsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent layout params; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself;
    // attaching, when asked for, is done by the explicit addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_schedule_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleCallsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The seven lookups run in the order listed, so when several ids are missing only the first is
    // reported: with progress_bar and toolbar_schedule both absent, id still equals
    // R.id.progress_bar at the break.
    missingId: {
      id = R.id.backLayout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // If the view under an id is not of the declared type, the assignment fails with a
      // ClassCastException rather than with the missing-view exception.
      id = R.id.dotted_line;
      AppCompatImageView dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.query_back_button;
      AppCompatImageView queryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (queryBackButton == null) {
        break missingId;
      }

      id = R.id.recycler_view_schedulecalls;
      RecyclerView recyclerViewSchedulecalls = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSchedulecalls == null) {
        break missingId;
      }

      id = R.id.schedule_new_call_text;
      AppCompatTextView scheduleNewCallText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleNewCallText == null) {
        break missingId;
      }

      id = R.id.toolbar_schedule;
      Toolbar toolbarSchedule = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSchedule == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new ActivityScheduleCallsBinding((ConstraintLayout) rootView, backLayout, dottedLine,
          progressBar, queryBackButton, recyclerViewSchedulecalls, scheduleNewCallText,
          toolbarSchedule);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
