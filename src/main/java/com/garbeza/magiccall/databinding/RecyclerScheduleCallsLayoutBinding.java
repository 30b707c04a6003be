/*
 * Holds typed references to the views of the recycler_schedule_calls_layout layout, whose root is
 * a ConstraintLayout, so a caller can reach each row widget without its own id lookups. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up all eleven child views
 * by id in a fixed order and builds the object only if every one is present; otherwise it throws,
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding always describes a single inflated tree.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RecyclerScheduleCallsLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llScheduleAction;

  @NonNull
  public final AppCompatTextView scheduleCallDate;

  @NonNull
  public final AppCompatImageView scheduleCallDelete;

  @NonNull
  public final AppCompatTextView scheduleCallDuration;

  @NonNull
  public final AppCompatImageView scheduleCallEdit;

  @NonNull
  public final AppCompatTextView scheduleCallName;

  /**
   * Unlike the other image fields, this is a FrameLayout container rather than an image view.
   */
  @NonNull
  public final FrameLayout scheduleCallUserImage;

  @NonNull
  public final AppCompatTextView scheduleCallsRecordingDurationTv;

  @NonNull
  public final AppCompatTextView scheduleCallsRecordingNameTv;

  @NonNull
  public final LinearLayout scheduleFileName;

  @NonNull
  public final AppCompatTextView titleContactName;

  private RecyclerScheduleCallsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llScheduleAction, @NonNull AppCompatTextView scheduleCallDate,
      @NonNull AppCompatImageView scheduleCallDelete, @NonNull AppCompatTextView scheduleCallDuration,
      @NonNull AppCompatImageView scheduleCallEdit, @NonNull AppCompatTextView scheduleCallName,
      @NonNull FrameLayout scheduleCallUserImage,
      @NonNull AppCompatTextView scheduleCallsRecordingDurationTv,
      @NonNull AppCompatTextView scheduleCallsRecordingNameTv,
      @NonNull LinearLayout scheduleFileName, @NonNull AppCompatTextView titleContactName) {
    this.rootView = rootView;
    this.llScheduleAction = llScheduleAction;
    this.scheduleCallDate = scheduleCallDate;
    this.scheduleCallDelete = scheduleCallDelete;
    this.scheduleCallDuration = scheduleCallDuration;
    this.scheduleCallEdit = scheduleCallEdit;
    this.scheduleCallName = scheduleCallName;
    this.scheduleCallUserImage = scheduleCallUserImage;
    this.scheduleCallsRecordingDurationTv = scheduleCallsRecordingDurationTv;
    this.scheduleCallsRecordingNameTv = scheduleCallsRecordingNameTv;
    this.scheduleFileName = scheduleFileName;
    this.titleContactName = titleContactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScheduleCallsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params,
    // and the view stays detached until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScheduleCallsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the check below. This keeps the return value the layout's own root; with
    // attachToRoot true, inflate would return parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.recycler_schedule_calls_layout, parent, false);
    // When attachToParent is true, parent must be non-null; the root is appended as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScheduleCallsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error reports the
      // earliest one, e.g. ll_schedule_action before schedule_call_date.
      id = R.id.ll_schedule_action;
      LinearLayout llScheduleAction = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleAction == null) {
        break missingId;
      }

      id = R.id.schedule_call_date;
      AppCompatTextView scheduleCallDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallDate == null) {
        break missingId;
      }

      id = R.id.schedule_call_delete;
      AppCompatImageView scheduleCallDelete = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallDelete == null) {
        break missingId;
      }

      id = R.id.schedule_call_duration;
      AppCompatTextView scheduleCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallDuration == null) {
        break missingId;
      }

      id = R.id.schedule_call_edit;
      AppCompatImageView scheduleCallEdit = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallEdit == null) {
        break missingId;
      }

      id = R.id.schedule_call_name;
      AppCompatTextView scheduleCallName = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallName == null) {
        break missingId;
      }

      id = R.id.schedule_call_user_image;
      FrameLayout scheduleCallUserImage = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallUserImage == null) {
        break missingId;
      }

      id = R.id.schedule_calls_recording_duration_tv;
      AppCompatTextView scheduleCallsRecordingDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallsRecordingDurationTv == null) {
        break missingId;
      }

      id = R.id.schedule_calls_recording_name_tv;
      AppCompatTextView scheduleCallsRecordingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCallsRecordingNameTv == null) {
        break missingId;
      }

      id = R.id.schedule_file_name;
      LinearLayout scheduleFileName = ViewBindings.findChildViewById(rootView, id);
      if (scheduleFileName == null) {
        break missingId;
      }

      id = R.id.titleContact_name;
      AppCompatTextView titleContactName = ViewBindings.findChildViewById(rootView, id);
      if (titleContactName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RecyclerScheduleCallsLayoutBinding((ConstraintLayout) rootView, llScheduleAction,
          scheduleCallDate, scheduleCallDelete, scheduleCallDuration, scheduleCallEdit,
          scheduleCallName, scheduleCallUserImage, scheduleCallsRecordingDurationTv,
          scheduleCallsRecordingNameTv, scheduleFileName, titleContactName);
    }
    // Reached only through a break, so id still holds the failed lookup. For a missing
    // schedule_call_date, the message ends with that full resource name, in the form
    // package:id/schedule_call_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
