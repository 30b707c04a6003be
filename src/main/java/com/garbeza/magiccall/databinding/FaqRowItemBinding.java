/*
 * Binds the faq_row_item resource, whose LinearLayout root holds one ExpandableListView. inflate
 * builds the tree and passes it to bind, which returns a binding when R.id.expandableListView is
 * found and otherwise throws NullPointerException naming that id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class FaqRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView expandableListView;

  private FaqRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView expandableListView) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.faq_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqRowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure here always names R.id.expandableListView in the
      // exception message.
      id = R.id.expandableListView;
      ExpandableListView expandableListView = (ExpandableListView) rootView.findViewById(id);
      if (expandableListView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FaqRowItemBinding((LinearLayout) rootView, expandableListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
