/*
 * Maps recycler_recording_file_layout to typed fields: a frame layout, a linear layout, four text
 * views and a CircleImageView from the hdodenhof circleimageview library. bind looks up seven
 * children by id in declaration order and builds the binding only when each lookup returns a view.
 * Otherwise it throws a NullPointerException naming the first missing id. inflate inflates the
 * layout, optionally adds it to the given parent, and then calls bind on the new root, so both
 * paths share the same checks.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecyclerRecordingFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout recordedFileImage;

  @NonNull
  public final LinearLayout recordedFileName;

  @NonNull
  public final AppCompatTextView recordingDate;

  @NonNull
  public final AppCompatTextView recordingDuration;

  @NonNull
  public final AppCompatTextView recordingName;

  @NonNull
  public final AppCompatTextView scheduleRecordingButton;

  /**
   * If the view with id share_button_image is of another class, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CircleImageView shareButtonImage;

  /**
   * Takes the root plus seven children in the order bind finds them; code outside this class
   * cannot call it.
   */
  private RecyclerRecordingFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout recordedFileImage, @NonNull LinearLayout recordedFileName,
      @NonNull AppCompatTextView recordingDate, @NonNull AppCompatTextView recordingDuration,
      @NonNull AppCompatTextView recordingName,
      @NonNull AppCompatTextView scheduleRecordingButton,
      @NonNull CircleImageView shareButtonImage) {
    this.rootView = rootView;
    this.recordedFileImage = recordedFileImage;
    this.recordedFileName = recordedFileName;
    this.recordingDate = recordingDate;
    this.recordingDuration = recordingDuration;
    this.recordingName = recordingName;
    this.scheduleRecordingButton = scheduleRecordingButton;
    this.shareButtonImage = shareButtonImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRecordingFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRecordingFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the value returned is the new root and
    // not parent.
    View root = inflater.inflate(R.layout.recycler_recording_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRecordingFileLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so the message names the earliest absent view; for example,
      // recorded_file_image is reported before recording_date when both are missing.
      id = R.id.recorded_file_image;
      FrameLayout recordedFileImage = ViewBindings.findChildViewById(rootView, id);
      if (recordedFileImage == null) {
        break missingId;
      }

      id = R.id.recorded_file_name;
      LinearLayout recordedFileName = ViewBindings.findChildViewById(rootView, id);
      if (recordedFileName == null) {
        break missingId;
      }

      id = R.id.recording_date;
      AppCompatTextView recordingDate = ViewBindings.findChildViewById(rootView, id);
      if (recordingDate == null) {
        break missingId;
      }

      id = R.id.recording_duration;
      AppCompatTextView recordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (recordingDuration == null) {
        break missingId;
      }

      id = R.id.recording_name;
      AppCompatTextView recordingName = ViewBindings.findChildViewById(rootView, id);
      if (recordingName == null) {
        break missingId;
      }

      id = R.id.schedule_recording_button;
      // The field is a text view despite its name, so the layout must declare this id on an
      // AppCompatTextView or the assignment fails with a cast error.
      AppCompatTextView scheduleRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRecordingButton == null) {
        break missingId;
      }

      id = R.id.share_button_image;
      CircleImageView shareButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonImage == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point; rootView must also be a ConstraintLayout for
      // the cast to succeed.
      return new RecyclerRecordingFileLayoutBinding((ConstraintLayout) rootView,
          recordedFileImage, recordedFileName, recordingDate, recordingDuration, recordingName,
          scheduleRecordingButton, shareButtonImage);
    }
    // getResourceName turns the id left by the last assignment into the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
