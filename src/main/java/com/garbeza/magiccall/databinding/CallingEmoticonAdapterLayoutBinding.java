/*
 * Binds the two icons of the emoticon adapter layout, whose root is a HorizontalScrollView, to
 * typed fields. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * both icons in order and either builds the binding or throws naming the first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class CallingEmoticonAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final AppCompatImageView emoticonBottomicon;

  @NonNull
  public final AppCompatImageView emoticonIcon;

  /**
   * Private, so instances exist only after bind has found both icons.
   */
  private CallingEmoticonAdapterLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull AppCompatImageView emoticonBottomicon, @NonNull AppCompatImageView emoticonIcon) {
    this.rootView = rootView;
    this.emoticonBottomicon = emoticonBottomicon;
    this.emoticonIcon = emoticonIcon;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingEmoticonAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingEmoticonAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params. Attachment
    // happens only in addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calling_emoticon_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingEmoticonAdapterLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // emoticon_bottomicon is checked before emoticon_icon. If both are absent, id still holds
    // emoticon_bottomicon when the block is left, so only that one is named.
    missingId: {
      id = R.id.emoticon_bottomicon;
      AppCompatImageView emoticonBottomicon = ViewBindings.findChildViewById(rootView, id);
      if (emoticonBottomicon == null) {
        break missingId;
      }

      id = R.id.emoticon_icon;
      AppCompatImageView emoticonIcon = ViewBindings.findChildViewById(rootView, id);
      if (emoticonIcon == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, otherwise this cast throws ClassCastException
      // rather than reporting a missing view.
      return new CallingEmoticonAdapterLayoutBinding((HorizontalScrollView) rootView,
          emoticonBottomicon, emoticonIcon);
    }
    // getResourceName expands the int id to package:type/entry; a missing emoticon_icon gives a
    // message ending in id/emoticon_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
