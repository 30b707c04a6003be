/*
 * Gives typed access to one row of the layout_call_history_recycler resource: a LinearLayout root
 * with an icon, an inner layout and six text views. Callers inflate it, optionally attaching it to
 * a parent, or bind an existing row view. Either way the result passes through bind, which
 * resolves all eight children before constructing the holder. A returned instance therefore has
 * all eight fields non-null, and getRoot returns the same view that was bound.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutCallHistoryRecyclerBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the LinearLayout it is cast to and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final LinearLayout recentLogLayout;

  @NonNull
  public final TextView textCallDate;

  @NonNull
  public final TextView textCallLog;

  @NonNull
  public final TextView textCallTimestamp;

  @NonNull
  public final TextView textContactName;

  @NonNull
  public final TextView textContactNo;

  @NonNull
  public final TextView titleContact;

  private LayoutCallHistoryRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView callIcon, @NonNull LinearLayout recentLogLayout,
      @NonNull TextView textCallDate, @NonNull TextView textCallLog,
      @NonNull TextView textCallTimestamp, @NonNull TextView textContactName,
      @NonNull TextView textContactNo, @NonNull TextView titleContact) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.recentLogLayout = recentLogLayout;
    this.textCallDate = textCallDate;
    this.textCallLog = textCallLog;
    this.textCallTimestamp = textCallTimestamp;
    this.textContactName = textContactName;
    this.textContactNo = textContactNo;
    this.titleContact = titleContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallHistoryRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallHistoryRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating with attach false makes the call return the row
    // root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_call_history_recycler, parent, false);
    if (attachToParent) {
      // The parent is added to only on request, and it must not be null when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallHistoryRecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are checked from call_icon through titleContact. The first null breaks out with id
    // still set to that view's id, so when only text_call_log and titleContact are absent, the
    // message names text_call_log.
    missingId: {
      id = R.id.call_icon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.recentLogLayout;
      LinearLayout recentLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentLogLayout == null) {
        break missingId;
      }

      id = R.id.text_call_date;
      TextView textCallDate = ViewBindings.findChildViewById(rootView, id);
      if (textCallDate == null) {
        break missingId;
      }

      id = R.id.text_call_log;
      TextView textCallLog = ViewBindings.findChildViewById(rootView, id);
      if (textCallLog == null) {
        break missingId;
      }

      id = R.id.text_call_timestamp;
      TextView textCallTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textCallTimestamp == null) {
        break missingId;
      }

      id = R.id.text_contact_name;
      TextView textContactName = ViewBindings.findChildViewById(rootView, id);
      if (textContactName == null) {
        break missingId;
      }

      id = R.id.text_contact_no;
      TextView textContactNo = ViewBindings.findChildViewById(rootView, id);
      if (textContactNo == null) {
        break missingId;
      }

      id = R.id.titleContact;
      TextView titleContact = ViewBindings.findChildViewById(rootView, id);
      if (titleContact == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast of rootView is the last point that can fail, with
      // ClassCastException for a non-LinearLayout root.
      return new LayoutCallHistoryRecyclerBinding((LinearLayout) rootView, callIcon,
          recentLogLayout, textCallDate, textCallLog, textCallTimestamp, textContactName,
          textContactNo, titleContact);
    }
    // Converts the id of the missing view into its resource name, so the exception identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
