/*
 * Inflates the recording tab layout and gathers its root and five child views into one object, so
 * callers reach each view through a final field instead of looking it up themselves. Both inflate
 * overloads end in bind, and bind can also be called directly on a view tree that already exists.
 * bind checks every required child in a fixed order and builds the object only once all of them
 * are found, so an instance never holds a null view.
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
 * Every field is final and set once in the constructor, so a new binding is needed for each
 * inflated copy of the layout.
 */
public final class CalloRecordingTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeRecordingsLayout;

  @NonNull
  public final RecyclerView recordingList;

  @NonNull
  public final ImageView recordingsBackButton;

  @NonNull
  public final TextView textEmptyRecordings;

  @NonNull
  public final Toolbar toolbar;

  private CalloRecordingTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeRecordingsLayout, @NonNull RecyclerView recordingList,
      @NonNull ImageView recordingsBackButton, @NonNull TextView textEmptyRecordings,
      @NonNull Toolbar toolbar) {
    // The only caller is bind, and it calls this only after every lookup succeeded, which is what
    // makes the @NonNull fields true.
    this.rootView = rootView;
    this.closeRecordingsLayout = closeRecordingsLayout;
    this.recordingList = recordingList;
    this.recordingsBackButton = recordingsBackButton;
    this.textEmptyRecordings = textEmptyRecordings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloRecordingTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloRecordingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, even when attaching, keeps the return value as the
    // layout's own root rather than the parent, and lets parent supply layout parameters; the view
    // is then added by hand.
    View root = inflater.inflate(R.layout.callo_recording_tab, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloRecordingTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a failed lookup breaks out with id naming the
    // first missing view, and no later view is searched.
    missingId: {
      id = R.id.close_recordings_layout;
      LinearLayout closeRecordingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeRecordingsLayout == null) {
        break missingId;
      }

      id = R.id.recording_list;
      RecyclerView recordingList = ViewBindings.findChildViewById(rootView, id);
      if (recordingList == null) {
        break missingId;
      }

      id = R.id.recordings_back_button;
      ImageView recordingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (recordingsBackButton == null) {
        break missingId;
      }

      id = R.id.text_empty_recordings;
      TextView textEmptyRecordings = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyRecordings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new CalloRecordingTabBinding((RelativeLayout) rootView, closeRecordingsLayout,
          recordingList, recordingsBackButton, textEmptyRecordings, toolbar);
    }
    // The message carries the full resource name, such as "com.garbeza.magiccall:id/recording_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
