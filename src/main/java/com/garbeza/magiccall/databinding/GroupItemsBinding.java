/*
 * Binds a list item layout with four TextViews under a LinearLayout root, found by the ids
 * contactName, contactNo, text_Separator and titleContact. inflate loads R.layout.group_items and
 * passes the root to bind, which checks the ids in that order. bind stops at the first id it
 * cannot find, so a returned binding always has all four fields set. Because inflate can attach to
 * a parent, a caller building list rows would normally pass the parent with attachToParent set to
 * false.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class GroupItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final TextView titleContact;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private GroupItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactName,
      @NonNull TextView contactNo, @NonNull TextView textSeparator,
      @NonNull TextView titleContact) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNo = contactNo;
    this.textSeparator = textSeparator;
    this.titleContact = titleContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so root is the inflated layout; the addView below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.group_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNo;
      TextView contactNo = ViewBindings.findChildViewById(rootView, id);
      if (contactNo == null) {
        break missingId;
      }

      // The resource id is text_Separator with a capital S while the field is textSeparator; a
      // renamed layout id must be matched here.
      id = R.id.text_Separator;
      TextView textSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textSeparator == null) {
        break missingId;
      }

      id = R.id.titleContact;
      TextView titleContact = ViewBindings.findChildViewById(rootView, id);
      if (titleContact == null) {
        break missingId;
      }

      return new GroupItemsBinding((LinearLayout) rootView, contactName, contactNo, textSeparator,
          titleContact);
    }
    // If contactNo is absent, id is R.id.contactNo at this point, so the message names it and the
    // last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
