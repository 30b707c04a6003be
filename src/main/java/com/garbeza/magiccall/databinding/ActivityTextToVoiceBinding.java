/*
 * Holds typed references to the activity_text_to_voice layout: a ConstraintLayout root, a
 * TextInputLayout, a RecyclerView, text views and a LinearLayout, plus a nested
 * LayoutToolbarCommonBinding for the toolbar_recording view. inflate builds
 * R.layout.activity_text_to_voice and passes its root to bind, which finds each child by id in
 * order and, for toolbar_recording, hands the found view on to LayoutToolbarCommonBinding.bind
 * before storing the result.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the activity_text_to_voice layout.
 */
public final class ActivityTextToVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelRecordingButton1;

  @NonNull
  public final TextInputLayout edittextConvert;

  @NonNull
  public final LinearLayout saveCancelSection;

  @NonNull
  public final AppCompatTextView saveRecordingButton1;

  /**
   * Unlike the other fields, this holds a binding object built from the toolbar_recording view,
   * not the view itself.
   */
  @NonNull
  public final LayoutToolbarCommonBinding toolbarRecording;

  @NonNull
  public final RecyclerView voicesRecyclerView;

  @NonNull
  public final AppCompatTextView voicesText;

  /**
   * Private; bind calls it only after all seven lookups succeeded and the nested toolbar binding
   * was built.
   */
  private ActivityTextToVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelRecordingButton1, @NonNull TextInputLayout edittextConvert,
      @NonNull LinearLayout saveCancelSection, @NonNull AppCompatTextView saveRecordingButton1,
      @NonNull LayoutToolbarCommonBinding toolbarRecording,
      @NonNull RecyclerView voicesRecyclerView, @NonNull AppCompatTextView voicesText) {
    this.rootView = rootView;
    this.cancelRecordingButton1 = cancelRecordingButton1;
    this.edittextConvert = edittextConvert;
    this.saveCancelSection = saveCancelSection;
    this.saveRecordingButton1 = saveRecordingButton1;
    this.toolbarRecording = toolbarRecording;
    this.voicesRecyclerView = voicesRecyclerView;
    this.voicesText = voicesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no parent layout params and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the layout root; the
    // addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextToVoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with voices_text missing, six lookups succeed and the toolbar binding is built,
    // then the break leaves id equal to R.id.voices_text for the message.
    missingId: {
      id = R.id.cancel_recording_button1;
      AppCompatTextView cancelRecordingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordingButton1 == null) {
        break missingId;
      }

      id = R.id.edittext_convert;
      TextInputLayout edittextConvert = ViewBindings.findChildViewById(rootView, id);
      if (edittextConvert == null) {
        break missingId;
      }

      id = R.id.save_cancel_section;
      LinearLayout saveCancelSection = ViewBindings.findChildViewById(rootView, id);
      if (saveCancelSection == null) {
        break missingId;
      }

      id = R.id.save_recording_button1;
      AppCompatTextView saveRecordingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (saveRecordingButton1 == null) {
        break missingId;
      }

      id = R.id.toolbar_recording;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // resolved by LayoutToolbarCommonBinding.bind.
      View toolbarRecording = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRecording == null) {
        break missingId;
      }
      // Runs before voices_recycler_view and voices_text are searched, so anything it throws
      // surfaces ahead of a missing-view error for those later ids.
      LayoutToolbarCommonBinding binding_toolbarRecording = LayoutToolbarCommonBinding.bind(toolbarRecording);

      id = R.id.voices_recycler_view;
      RecyclerView voicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.voices_text;
      AppCompatTextView voicesText = ViewBindings.findChildViewById(rootView, id);
      if (voicesText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, matching the type getRoot
      // returns.
      return new ActivityTextToVoiceBinding((ConstraintLayout) rootView,
          cancelRecordingButton1, edittextConvert, saveCancelSection, saveRecordingButton1,
          binding_toolbarRecording, voicesRecyclerView, voicesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
