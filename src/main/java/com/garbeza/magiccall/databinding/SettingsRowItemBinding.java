/*
 * Binds settings_row_item, a LinearLayout layout holding the hidenumberlayout row and three
 * enabled/disabled ImageView pairs: hide_msisdn_switch, notification_switch and recording_switch.
 * inflate creates the root and passes it to bind. bind looks up all seven children by id and
 * either returns a binding holding every one of them or throws NullPointerException naming the
 * first missing id. This class only exposes the views; it does not change their visibility or
 * state.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class SettingsRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The enabled and disabled images of each switch are separate ImageView children with separate
   * ids, and bind requires both images of every pair.
   */
  @NonNull
  public final ImageView hideMsisdnSwitchDisabled;

  @NonNull
  public final ImageView hideMsisdnSwitchEnabled;

  @NonNull
  public final LinearLayout hidenumberlayout;

  @NonNull
  public final ImageView notificationSwitchDisabled;

  @NonNull
  public final ImageView notificationSwitchEnabled;

  @NonNull
  public final ImageView recordingSwitchDisabled;

  @NonNull
  public final ImageView recordingSwitchEnabled;

  /**
   * Argument order must match the call at the end of bind. Six parameters share the ImageView
   * type, so swapping two of them would still compile but would bind the wrong views.
   */
  private SettingsRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hideMsisdnSwitchDisabled, @NonNull ImageView hideMsisdnSwitchEnabled,
      @NonNull LinearLayout hidenumberlayout, @NonNull ImageView notificationSwitchDisabled,
      @NonNull ImageView notificationSwitchEnabled, @NonNull ImageView recordingSwitchDisabled,
      @NonNull ImageView recordingSwitchEnabled) {
    this.rootView = rootView;
    this.hideMsisdnSwitchDisabled = hideMsisdnSwitchDisabled;
    this.hideMsisdnSwitchEnabled = hideMsisdnSwitchEnabled;
    this.hidenumberlayout = hidenumberlayout;
    this.notificationSwitchDisabled = notificationSwitchDisabled;
    this.notificationSwitchEnabled = notificationSwitchEnabled;
    this.recordingSwitchDisabled = recordingSwitchDisabled;
    this.recordingSwitchEnabled = recordingSwitchEnabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.settings_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Each one sets id first, so the throw below can name the view
    // that was not found.
    missingId: {
      id = R.id.hide_msisdn_switch_disabled;
      ImageView hideMsisdnSwitchDisabled = ViewBindings.findChildViewById(rootView, id);
      if (hideMsisdnSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.hide_msisdn_switch_enabled;
      ImageView hideMsisdnSwitchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (hideMsisdnSwitchEnabled == null) {
        break missingId;
      }

      id = R.id.hidenumberlayout;
      LinearLayout hidenumberlayout = ViewBindings.findChildViewById(rootView, id);
      if (hidenumberlayout == null) {
        break missingId;
      }

      id = R.id.notification_switch_disabled;
      ImageView notificationSwitchDisabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.notification_switch_enabled;
      ImageView notificationSwitchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchEnabled == null) {
        break missingId;
      }

      id = R.id.recording_switch_disabled;
      ImageView recordingSwitchDisabled = ViewBindings.findChildViewById(rootView, id);
      if (recordingSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.recording_switch_enabled;
      ImageView recordingSwitchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (recordingSwitchEnabled == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is cast to LinearLayout
      // here.
      return new SettingsRowItemBinding((LinearLayout) rootView, hideMsisdnSwitchDisabled,
          hideMsisdnSwitchEnabled, hidenumberlayout, notificationSwitchDisabled,
          notificationSwitchEnabled, recordingSwitchDisabled, recordingSwitchEnabled);
    }
    // Example: if only recording_switch_enabled is missing, six lookups succeed and the seventh
    // breaks, so the message ends with the resource name of recording_switch_enabled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
