/*
 * Inflates the calling_voice_adapter_layout layout, whose root is a HorizontalScrollView, and
 * binds the single ImageView animalVoiceIcon inside it. inflate delegates to bind, which either
 * finds that view and builds the binding or throws a NullPointerException naming its id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class CallingVoiceAdapterLayoutBinding implements ViewBinding {
  /**
   * The HorizontalScrollView passed to bind; getRoot returns it with that type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView animalVoiceIcon;

  private CallingVoiceAdapterLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView animalVoiceIcon) {
    this.rootView = rootView;
    this.animalVoiceIcon = animalVoiceIcon;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingVoiceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingVoiceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the scroll view itself, not parent.
    View root = inflater.inflate(R.layout.calling_voice_adapter_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingVoiceAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // With only one lookup, a break can only mean animal_voice_icon is missing.
    missingId: {
      id = R.id.animal_voice_icon;
      ImageView animalVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (animalVoiceIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a HorizontalScrollView.
      return new CallingVoiceAdapterLayoutBinding((HorizontalScrollView) rootView, animalVoiceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
