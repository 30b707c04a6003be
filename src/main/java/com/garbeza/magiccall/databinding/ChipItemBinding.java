/*
 * Wraps the chip_item layout as four public final view references: a title, a name text, a number
 * text and a delete image, all inside a ConstraintLayout. Both inflate overloads end in bind,
 * which looks up the ids in the order the fields are declared. The first missing id stops the
 * search and is reported by resource name in a NullPointerException. Once built, the binding only
 * exposes the views and sets no text or listeners on them.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ChipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contactTitle;

  @NonNull
  public final AppCompatImageView deleteChipItemButton;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final AppCompatTextView userNumberText;

  private ChipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contactTitle,
      @NonNull AppCompatImageView deleteChipItemButton, @NonNull AppCompatTextView userNameText,
      @NonNull AppCompatTextView userNumberText) {
    this.rootView = rootView;
    this.contactTitle = contactTitle;
    this.deleteChipItemButton = deleteChipItemButton;
    this.userNameText = userNameText;
    this.userNumberText = userNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_item, parent, false);
    // The view is added by hand because the inflation above always passes false for attaching, so
    // a null parent here means a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in this order. If both contact_title and user_name_text are absent, the error
    // names contact_title, because id still holds it when the block is left.
    missingId: {
      id = R.id.contact_title;
      AppCompatTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.delete_chip_item_button;
      AppCompatImageView deleteChipItemButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteChipItemButton == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      AppCompatTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_number_text;
      AppCompatTextView userNumberText = ViewBindings.findChildViewById(rootView, id);
      if (userNumberText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // gives a ClassCastException.
      return new ChipItemBinding((ConstraintLayout) rootView, contactTitle, deleteChipItemButton,
          userNameText, userNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
