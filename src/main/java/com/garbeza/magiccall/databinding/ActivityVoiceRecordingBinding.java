/*
 * Binds the views of the activity_voice_recording layout, a ConstraintLayout root, to typed
 * fields. These include animated GIF views, paired copies of several controls whose ids end in 1,
 * a Material TextInputLayout, a RecyclerView and a nested binding for an included toolbar. inflate
 * builds the tree and passes its root to bind. bind resolves every id in field order, wraps the
 * included toolbar in its own binding, and then calls the private constructor. The first id that
 * cannot be found stops binding with an exception naming it, so a returned binding never holds
 * null views.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.google.android.material.textfield.TextInputLayout;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityVoiceRecordingBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout; a layout with a different top element fails there
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The pl.droidsonroids.gif GifImageView, which plays animated GIFs. The view under this id must
   * be of that class, not a plain ImageView.
   */
  @NonNull
  public final GifImageView activityHomeDashBoardBottomGigTest;

  @NonNull
  public final GifImageView activityHomeDashBoardBottomGigTest1;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatTextView cancelRecordingButton;

  @NonNull
  public final AppCompatTextView cancelRecordingButton1;

  @NonNull
  public final LinearLayout dottedLineGrey;

  /**
   * Holds the TextInputLayout wrapper, not the text field inside it. Reaching the typed text goes
   * through the wrapper's getEditText().
   */
  @NonNull
  public final TextInputLayout edittextFileName;

  @NonNull
  public final LinearLayout gifContainer;

  @NonNull
  public final LinearLayout gifContainer1;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final AppCompatImageView previewPlayButton;

  @NonNull
  public final AppCompatImageView previewPlayButton1;

  @NonNull
  public final AppCompatTextView previewTime;

  @NonNull
  public final AppCompatTextView previewTime1;

  @NonNull
  public final ConstraintLayout recordingLayout;

  @NonNull
  public final AppCompatTextView recordingTextView;

  @NonNull
  public final AppCompatTextView saveAsText;

  @NonNull
  public final AppCompatTextView saveRecordingButton;

  @NonNull
  public final AppCompatTextView saveRecordingButton1;

  @NonNull
  public final LinearLayout saveRecordingContainer;

  @NonNull
  public final AppCompatImageView startRecordingIcon;

  @NonNull
  public final LinearLayout stopMicContainer;

  @NonNull
  public final AppCompatImageView stopRecordingIcon;

  @NonNull
  public final ConstraintLayout tapToRecordLayout;

  @NonNull
  public final AppCompatTextView timeOfRecording;

  /**
   * Not a view but the binding of the included layout, built in bind from the view found under
   * toolbar_recording, so its children are reached through this object.
   */
  @NonNull
  public final LayoutToolbarCommonBinding toolbarRecording;

  @NonNull
  public final RecyclerView voicesRecyclerView;

  @NonNull
  public final AppCompatTextView voicesText;

  /**
   * Many adjacent parameters share a type, for example five AppCompatTextView arguments in a row.
   * Swapping two of them in the call from bind would still compile and would silently bind the
   * wrong views, so both lists must keep the same order.
   */
  private ActivityVoiceRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView activityHomeDashBoardBottomGigTest,
      @NonNull GifImageView activityHomeDashBoardBottomGigTest1,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView3,
      @NonNull AppCompatTextView cancelRecordingButton,
      @NonNull AppCompatTextView cancelRecordingButton1, @NonNull LinearLayout dottedLineGrey,
      @NonNull TextInputLayout edittextFileName, @NonNull LinearLayout gifContainer,
      @NonNull LinearLayout gifContainer1, @NonNull ConstraintLayout previewContainer,
      @NonNull AppCompatImageView previewPlayButton,
      @NonNull AppCompatImageView previewPlayButton1, @NonNull AppCompatTextView previewTime,
      @NonNull AppCompatTextView previewTime1, @NonNull ConstraintLayout recordingLayout,
      @NonNull AppCompatTextView recordingTextView, @NonNull AppCompatTextView saveAsText,
      @NonNull AppCompatTextView saveRecordingButton,
      @NonNull AppCompatTextView saveRecordingButton1,
      @NonNull LinearLayout saveRecordingContainer, @NonNull AppCompatImageView startRecordingIcon,
      @NonNull LinearLayout stopMicContainer, @NonNull AppCompatImageView stopRecordingIcon,
      @NonNull ConstraintLayout tapToRecordLayout, @NonNull AppCompatTextView timeOfRecording,
      @NonNull LayoutToolbarCommonBinding toolbarRecording,
      @NonNull RecyclerView voicesRecyclerView, @NonNull AppCompatTextView voicesText) {
    this.rootView = rootView;
    this.activityHomeDashBoardBottomGigTest = activityHomeDashBoardBottomGigTest;
    this.activityHomeDashBoardBottomGigTest1 = activityHomeDashBoardBottomGigTest1;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView3 = appCompatTextView3;
    this.cancelRecordingButton = cancelRecordingButton;
    this.cancelRecordingButton1 = cancelRecordingButton1;
    this.dottedLineGrey = dottedLineGrey;
    this.edittextFileName = edittextFileName;
    this.gifContainer = gifContainer;
    this.gifContainer1 = gifContainer1;
    this.previewContainer = previewContainer;
    this.previewPlayButton = previewPlayButton;
    this.previewPlayButton1 = previewPlayButton1;
    this.previewTime = previewTime;
    this.previewTime1 = previewTime1;
    this.recordingLayout = recordingLayout;
    this.recordingTextView = recordingTextView;
    this.saveAsText = saveAsText;
    this.saveRecordingButton = saveRecordingButton;
    this.saveRecordingButton1 = saveRecordingButton1;
    this.saveRecordingContainer = saveRecordingContainer;
    this.startRecordingIcon = startRecordingIcon;
    this.stopMicContainer = stopMicContainer;
    this.stopRecordingIcon = stopRecordingIcon;
    this.tapToRecordLayout = tapToRecordLayout;
    this.timeOfRecording = timeOfRecording;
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
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only lends its layout params. A null
    // parent combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_voice_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids strictly in the order of the fields and stops at the first miss. Lookups search
   * the descendants of rootView but not rootView itself. A found view of the wrong type throws
   * ClassCastException at its assignment instead of reaching the missing-view error.
   */
  @NonNull
  public static ActivityVoiceRecordingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This view and the next have separate ids and are looked up independently; the layout must
      // provide both.
      id = R.id.activity_homeDashBoardBottomGig_test;
      GifImageView activityHomeDashBoardBottomGigTest = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomGigTest == null) {
        break missingId;
      }

      id = R.id.activity_homeDashBoardBottomGig_test1;
      GifImageView activityHomeDashBoardBottomGigTest1 = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeDashBoardBottomGigTest1 == null) {
        break missingId;
      }

      // Ids such as appCompatTextView and appCompatTextView3 are bound under the same names, so
      // renaming one in the layout changes the field name here.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.cancel_recording_button;
      AppCompatTextView cancelRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordingButton == null) {
        break missingId;
      }

      // Each control with a 1 suffix is its own required view. A layout that drops either the
      // plain or the suffixed copy makes bind fail.
      id = R.id.cancel_recording_button1;
      AppCompatTextView cancelRecordingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordingButton1 == null) {
        break missingId;
      }

      id = R.id.dotted_line_grey;
      LinearLayout dottedLineGrey = ViewBindings.findChildViewById(rootView, id);
      if (dottedLineGrey == null) {
        break missingId;
      }

      // The view under edittext_file_name must be a TextInputLayout; a bare EditText there throws
      // ClassCastException at this assignment.
      id = R.id.edittext_file_name;
      TextInputLayout edittextFileName = ViewBindings.findChildViewById(rootView, id);
      if (edittextFileName == null) {
        break missingId;
      }

      id = R.id.gif_container;
      LinearLayout gifContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifContainer == null) {
        break missingId;
      }

      id = R.id.gif_container1;
      LinearLayout gifContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (gifContainer1 == null) {
        break missingId;
      }

      // Nested containers such as this one are found however deep they sit, because the lookup
      // walks the whole subtree below the root.
      id = R.id.preview_container;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_play_button;
      AppCompatImageView previewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton == null) {
        break missingId;
      }

      id = R.id.preview_play_button1;
      AppCompatImageView previewPlayButton1 = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton1 == null) {
        break missingId;
      }

      id = R.id.preview_time;
      AppCompatTextView previewTime = ViewBindings.findChildViewById(rootView, id);
      if (previewTime == null) {
        break missingId;
      }

      id = R.id.preview_time1;
      AppCompatTextView previewTime1 = ViewBindings.findChildViewById(rootView, id);
      if (previewTime1 == null) {
        break missingId;
      }

      id = R.id.recording_layout;
      ConstraintLayout recordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.recordingTextView;
      AppCompatTextView recordingTextView = ViewBindings.findChildViewById(rootView, id);
      if (recordingTextView == null) {
        break missingId;
      }

      id = R.id.save_as_text;
      AppCompatTextView saveAsText = ViewBindings.findChildViewById(rootView, id);
      if (saveAsText == null) {
        break missingId;
      }

      id = R.id.save_recording_button;
      AppCompatTextView saveRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (saveRecordingButton == null) {
        break missingId;
      }

      id = R.id.save_recording_button1;
      AppCompatTextView saveRecordingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (saveRecordingButton1 == null) {
        break missingId;
      }

      id = R.id.save_recording_container;
      LinearLayout saveRecordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveRecordingContainer == null) {
        break missingId;
      }

      // This id is camel-cased in the layout while its neighbours use underscores; the lookup
      // needs the exact resource name.
      id = R.id.startRecordingIcon;
      AppCompatImageView startRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (startRecordingIcon == null) {
        break missingId;
      }

      id = R.id.stop_mic_container;
      LinearLayout stopMicContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopMicContainer == null) {
        break missingId;
      }

      id = R.id.stop_recording_icon;
      AppCompatImageView stopRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordingIcon == null) {
        break missingId;
      }

      id = R.id.tap_to_record_layout;
      ConstraintLayout tapToRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapToRecordLayout == null) {
        break missingId;
      }

      id = R.id.time_of_recording;
      AppCompatTextView timeOfRecording = ViewBindings.findChildViewById(rootView, id);
      if (timeOfRecording == null) {
        break missingId;
      }

      id = R.id.toolbar_recording;
      // Typed as plain View because only the included layout's root is needed here; its children
      // are resolved by the nested binding below.
      View toolbarRecording = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRecording == null) {
        break missingId;
      }
      // Runs before the last two lookups, so if the nested bind throws, voices_recycler_view and
      // voices_text are never checked and its exception leaves this method directly.
      LayoutToolbarCommonBinding binding_toolbarRecording = LayoutToolbarCommonBinding.bind(toolbarRecording);

      // Lookups resume after the nested binding, still in field order.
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

      // Reached only when every lookup succeeded. Argument order must match the constructor's
      // parameters exactly, since several same-typed neighbours would accept each other's views.
      return new ActivityVoiceRecordingBinding((ConstraintLayout) rootView,
          activityHomeDashBoardBottomGigTest, activityHomeDashBoardBottomGigTest1, appCompatTextView,
          appCompatTextView3, cancelRecordingButton, cancelRecordingButton1, dottedLineGrey,
          edittextFileName, gifContainer, gifContainer1, previewContainer, previewPlayButton,
          previewPlayButton1, previewTime, previewTime1, recordingLayout, recordingTextView,
          saveAsText, saveRecordingButton, saveRecordingButton1, saveRecordingContainer,
          startRecordingIcon, stopMicContainer, stopRecordingIcon, tapToRecordLayout,
          timeOfRecording, binding_toolbarRecording, voicesRecyclerView, voicesText);
    }
    // Converts the id recorded at the failed step into its package:type/name form, e.g.
    // com.garbeza.magiccall:id/voices_text when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins the fixed prefix and that resource name, so the failing view can be
    // found in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
