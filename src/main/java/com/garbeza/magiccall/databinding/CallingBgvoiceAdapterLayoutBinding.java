/*
 * Binds the single icon of the background-voice adapter layout, whose root is a
 * HorizontalScrollView, to a typed field. inflate inflates the layout and delegates to bind, which
 * throws at once if the icon is absent.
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

public final class CallingBgvoiceAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView bgVoiceIcon;

  private CallingBgvoiceAdapterLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView bgVoiceIcon) {
    this.rootView = rootView;
    this.bgVoiceIcon = bgVoiceIcon;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingBgvoiceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingBgvoiceAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater leaves attachment to addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.calling_bgvoice_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingBgvoiceAdapterLayoutBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block or id variable. The constant id serves both
    // the lookup and the error message, which ends in id/bg_voice_icon.
    ImageView bgVoiceIcon = ViewBindings.findChildViewById(rootView, R.id.bg_voice_icon);
    if (bgVoiceIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.bg_voice_icon)));
    }

    // The root must be a HorizontalScrollView, otherwise this cast throws ClassCastException.
    return new CallingBgvoiceAdapterLayoutBinding((HorizontalScrollView) rootView, bgVoiceIcon);
  }
}
