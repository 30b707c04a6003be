/*
 * Wraps the slider_item_layout layout, whose root is a LinearLayout containing one image and one
 * text view, in an object with typed fields. inflate creates the tree and hands it to bind. bind
 * looks up intro_slider_image, then intro_slider_text, and throws with the resource name of the
 * first id it cannot find. getRoot returns the LinearLayout so it can be placed in a container.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class SliderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView introSliderImage;

  @NonNull
  public final AppCompatTextView introSliderText;

  /**
   * Only bind calls this, after both views were found, so neither field can be null.
   */
  private SliderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView introSliderImage, @NonNull AppCompatTextView introSliderText) {
    this.rootView = rootView;
    this.introSliderImage = introSliderImage;
    this.introSliderText = introSliderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately so that bind always gets
    // the item root.
    View root = inflater.inflate(R.layout.slider_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.intro_slider_image;
      AppCompatImageView introSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (introSliderImage == null) {
        // If the image is missing, the text lookup is skipped and the error names
        // intro_slider_image.
        break missingId;
      }

      id = R.id.intro_slider_text;
      AppCompatTextView introSliderText = ViewBindings.findChildViewById(rootView, id);
      if (introSliderText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, matching getRoot's return type.
      return new SliderItemLayoutBinding((LinearLayout) rootView, introSliderImage, introSliderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
