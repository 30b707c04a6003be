/*
 * Holds typed references to the fifteen child views of the activity_schedule_confirmation layout
 * under a ConstraintLayout root: seven AppCompatTextView fields, two image views, two
 * LinearLayouts, a nested RelativeLayout, a Toolbar and two fields typed as plain View. Both
 * inflate overloads build the tree from R.layout.activity_schedule_confirmation and hand its root
 * to bind, which must find every child before the private constructor stores them in final public
 * fields. A missing child makes bind throw rather than return a partial binding.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityScheduleConfirmationBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout, which is also the type bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final AppCompatTextView congratsTv;

  /**
   * Declared as plain View, so any view type under divider_view satisfies the lookup; only an
   * absent id fails.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView ivSelectedvoice;

  @NonNull
  public final LinearLayout llScheduleDetails;

  @NonNull
  public final AppCompatImageView queryBackButton;

  @NonNull
  public final AppCompatTextView recordingName;

  /**
   * A RelativeLayout found below the ConstraintLayout root, not the root itself; bind looks it up
   * under rootView like any other child.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvScheduleclick;

  @NonNull
  public final AppCompatTextView tvSelectedcontact;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private and reached only from bind after all fifteen lookups succeeded, so no field is ever
   * null.
   */
  private ActivityScheduleConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull AppCompatTextView congratsTv,
      @NonNull View dividerView, @NonNull AppCompatImageView ivSelectedvoice,
      @NonNull LinearLayout llScheduleDetails, @NonNull AppCompatImageView queryBackButton,
      @NonNull AppCompatTextView recordingName, @NonNull RelativeLayout rlMain,
      @NonNull Toolbar toolbar, @NonNull View topDividerView, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvScheduleclick, @NonNull AppCompatTextView tvSelectedcontact,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.congratsTv = congratsTv;
    this.dividerView = dividerView;
    this.ivSelectedvoice = ivSelectedvoice;
    this.llScheduleDetails = llScheduleDetails;
    this.queryBackButton = queryBackButton;
    this.recordingName = recordingName;
    this.rlMain = rlMain;
    this.toolbar = toolbar;
    this.topDividerView = topDividerView;
    this.tvDate = tvDate;
    this.tvScheduleclick = tvScheduleclick;
    this.tvSelectedcontact = tvSelectedcontact;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; a requested attach is done
    // by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_schedule_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each assignment to id comes before its search, so id names the view that failed. Example: if
    // rl_main and tv_time are both missing, the break occurs at rl_main after seven successful
    // lookups, and the message names rl_main only.
    missingId: {
      id = R.id.backLayout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.congrats_tv;
      AppCompatTextView congratsTv = ViewBindings.findChildViewById(rootView, id);
      if (congratsTv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iv_selectedvoice;
      // For typed lookups, a view of another class under the id fails at this assignment with a
      // ClassCastException, not with the missing-view exception.
      AppCompatImageView ivSelectedvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedvoice == null) {
        break missingId;
      }

      id = R.id.ll_schedule_details;
      LinearLayout llScheduleDetails = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleDetails == null) {
        break missingId;
      }

      id = R.id.query_back_button;
      AppCompatImageView queryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (queryBackButton == null) {
        break missingId;
      }

      id = R.id.recording_name;
      AppCompatTextView recordingName = ViewBindings.findChildViewById(rootView, id);
      if (recordingName == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider_view;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_scheduleclick;
      AppCompatTextView tvScheduleclick = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleclick == null) {
        break missingId;
      }

      id = R.id.tv_selectedcontact;
      AppCompatTextView tvSelectedcontact = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedcontact == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here after all lookups passed.
      return new ActivityScheduleConfirmationBinding((ConstraintLayout) rootView, backLayout,
          congratsTv, dividerView, ivSelectedvoice, llScheduleDetails, queryBackButton,
          recordingName, rlMain, toolbar, topDividerView, tvDate, tvScheduleclick, tvSelectedcontact,
          tvSubtitle, tvTime);
    }
    // Converts the failing numeric id into its resource name, for example package:id/rl_main, so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
