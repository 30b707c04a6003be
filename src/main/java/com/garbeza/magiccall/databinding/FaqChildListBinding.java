/*
 * Holds the faq_child_list layout, a LinearLayout containing one TextView with the id
 * expandedListItem. inflate builds the view tree and hands its root to bind. bind finds that
 * TextView and returns the binding, or throws a NullPointerException naming the missing id.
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

public final class FaqChildListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandedListItem;

  private FaqChildListBinding(@NonNull LinearLayout rootView, @NonNull TextView expandedListItem) {
    this.rootView = rootView;
    this.expandedListItem = expandedListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created without layout params from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static FaqChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqChildListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.expandedListItem;
      TextView expandedListItem = ViewBindings.findChildViewById(rootView, id);
      if (expandedListItem == null) {
        break missingId;
      }

      return new FaqChildListBinding((LinearLayout) rootView, expandedListItem);
    }
    // This line is reached only through break, when expandedListItem was not found, and id then
    // still holds that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
