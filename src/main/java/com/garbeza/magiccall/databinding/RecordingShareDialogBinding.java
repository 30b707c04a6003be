/*
 * Gives typed access to the cancel and share buttons and the name field of the
 * recording_share_dialog layout. The inflate overloads create the tree and defer to bind, which
 * resolves btnCancel, btnShareOnApp and shared_recording_name in that order. It then passes them,
 * with the LinearLayout root, to the private constructor. A missing child makes bind throw rather
 * than return, so a returned binding never holds a null view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RecordingShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShareOnApp;

  @NonNull
  public final EditText sharedRecordingName;

  private RecordingShareDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnShareOnApp, @NonNull EditText sharedRecordingName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnShareOnApp = btnShareOnApp;
    this.sharedRecordingName = sharedRecordingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; a given parent only supplies layout parameters for
    // the root, and attachToParent true needs it non-null for the addView call.
    View root = inflater.inflate(R.layout.recording_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingShareDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // If only shared_recording_name is absent, both buttons are found, id ends at
    // R.id.shared_recording_name, and that name appears in the exception.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShareOnApp;
      Button btnShareOnApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareOnApp == null) {
        break missingId;
      }

      id = R.id.shared_recording_name;
      EditText sharedRecordingName = ViewBindings.findChildViewById(rootView, id);
      if (sharedRecordingName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a LinearLayout.
      return new RecordingShareDialogBinding((LinearLayout) rootView, btnCancel, btnShareOnApp,
          sharedRecordingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
