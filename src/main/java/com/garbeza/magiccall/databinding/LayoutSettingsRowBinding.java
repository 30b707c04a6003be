/*
 * Gathers the views of a settings row whose root is a LinearLayout: six ImageViews in
 * enabled/disabled pairs and one nested LinearLayout, all as final fields. Either inflate overload
 * inflates the row and calls bind, which resolves each child by id in a fixed order and only then
 * builds the holder. The first child not found stops the lookups, and bind throws a
 * NullPointerException naming that resource, so a returned binding never carries a null view.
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

import com.garbeza.magiccall.R;

public final class LayoutSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private LayoutSettingsRowBinding(@NonNull LinearLayout rootView,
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
  public static LayoutSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it afterwards,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsRowBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its id.
    int id;
    // Lookups run in field order and stop at the first miss, so only one absent view is reported
    // even if several are gone; for example, if notification_switch_enabled is missing, the three
    // views before it are found, id was last set to that entry, and the exception names it.
    missingId: {
      id = R.id.hide_msisdn_switch_disabled;
      ImageView hideMsisdnSwitchDisabled = rootView.findViewById(id);
      if (hideMsisdnSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.hide_msisdn_switch_enabled;
      ImageView hideMsisdnSwitchEnabled = rootView.findViewById(id);
      if (hideMsisdnSwitchEnabled == null) {
        break missingId;
      }

      // This nested LinearLayout is a separate child found by id like the images, unlike the root,
      // which is cast directly.
      id = R.id.hidenumberlayout;
      LinearLayout hidenumberlayout = rootView.findViewById(id);
      if (hidenumberlayout == null) {
        break missingId;
      }

      id = R.id.notification_switch_disabled;
      ImageView notificationSwitchDisabled = rootView.findViewById(id);
      if (notificationSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.notification_switch_enabled;
      ImageView notificationSwitchEnabled = rootView.findViewById(id);
      if (notificationSwitchEnabled == null) {
        break missingId;
      }

      id = R.id.recording_switch_disabled;
      ImageView recordingSwitchDisabled = rootView.findViewById(id);
      if (recordingSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.recording_switch_enabled;
      ImageView recordingSwitchEnabled = rootView.findViewById(id);
      if (recordingSwitchEnabled == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the inflated root to be a
      // LinearLayout, and any other root type throws ClassCastException.
      return new LayoutSettingsRowBinding((LinearLayout) rootView, hideMsisdnSwitchDisabled,
          hideMsisdnSwitchEnabled, hidenumberlayout, notificationSwitchDisabled,
          notificationSwitchEnabled, recordingSwitchDisabled, recordingSwitchEnabled);
    }
    // Converts the id of the first missing view into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
