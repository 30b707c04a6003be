/*
 * Binds the custom_datetime_picker layout, a LinearLayout that must contain a
 * SingleDateAndTimePicker from the singledateandtimepicker library under the id
 * single_day_picker2. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the picker and either returns a binding that holds it or throws a NullPointerException
 * naming the missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

public final class CustomDatetimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleDateAndTimePicker singleDayPicker2;

  private CustomDatetimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull SingleDateAndTimePicker singleDayPicker2) {
    this.rootView = rootView;
    this.singleDayPicker2 = singleDayPicker2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDatetimePickerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.single_day_picker2;
      // A null result means no view with this id exists under rootView, and control jumps straight
      // to the throw after the block.
      SingleDateAndTimePicker singleDayPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (singleDayPicker2 == null) {
        break missingId;
      }

      return new CustomDatetimePickerBinding((LinearLayout) rootView, singleDayPicker2);
    }
    // getResourceName turns the int id back into its full resource name, so the message says which
    // view is absent instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
