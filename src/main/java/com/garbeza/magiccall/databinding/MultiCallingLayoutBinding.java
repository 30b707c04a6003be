/*
 * Binds the multi_calling_layout's single CircleImageView to a field on a RelativeLayout root. The
 * inflate overloads build the tree and call bind, which returns a binding only when that view is
 * found. Otherwise it throws naming the missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MultiCallingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView voiceImage;

  private MultiCallingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView voiceImage) {
    this.rootView = rootView;
    this.voiceImage = voiceImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiCallingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiCallingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_calling_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiCallingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With only one lookup, the only way out of this block other than the return is a missing
    // voice_image, so the exception always names that id.
    missingId: {
      id = R.id.voice_image;
      CircleImageView voiceImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws a ClassCastException, even if
      // voice_image was found.
      return new MultiCallingLayoutBinding((RelativeLayout) rootView, voiceImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
