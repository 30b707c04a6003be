/*
 * Wraps the list_group layout, a ConstraintLayout holding three text views, and exposes them as
 * final fields. inflate creates the tree and passes its root to bind, which finds contactNo,
 * groupName and groupTitle in that order. If any is absent, bind throws a NullPointerException
 * naming the first one missing, so a returned binding has no null fields.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ListGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contactNo;

  @NonNull
  public final AppCompatTextView groupName;

  @NonNull
  public final AppCompatTextView groupTitle;

  private ListGroupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView contactNo,
      @NonNull AppCompatTextView groupName, @NonNull AppCompatTextView groupTitle) {
    this.rootView = rootView;
    this.contactNo = contactNo;
    this.groupName = groupName;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent yet
    // returns the root; the addView that follows needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set, so only the first missing id is reported; for
    // example, if groupName is absent, groupTitle is never looked up.
    missingId: {
      id = R.id.contactNo;
      AppCompatTextView contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      id = R.id.groupName;
      AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      AppCompatTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ListGroupBinding((ConstraintLayout) rootView, contactNo, groupName, groupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
