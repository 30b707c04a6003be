/*
 * Gives typed access to the cnfirmbutton Button and the mLanguageListView ListView inside the
 * select_language_layout layout, whose root is a LinearLayout. Inflation goes through inflate,
 * which always delegates to bind. bind resolves both children by id, in that order, and throws
 * NullPointerException naming the first one that is absent.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class SelectLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cnfirmbutton;

  /**
   * Holds the list view itself; this class sets no adapter or items on it.
   */
  @NonNull
  public final ListView mLanguageListView;

  private SelectLanguageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cnfirmbutton, @NonNull ListView mLanguageListView) {
    this.rootView = rootView;
    this.cnfirmbutton = cnfirmbutton;
    this.mLanguageListView = mLanguageListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing cnfirmbutton is reported even if mLanguageListView is also absent, because the
    // block is left at the first null.
    missingId: {
      id = R.id.cnfirmbutton;
      Button cnfirmbutton = ViewBindings.findChildViewById(rootView, id);
      if (cnfirmbutton == null) {
        break missingId;
      }

      id = R.id.mLanguageListView;
      ListView mLanguageListView = ViewBindings.findChildViewById(rootView, id);
      if (mLanguageListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new SelectLanguageLayoutBinding((LinearLayout) rootView, cnfirmbutton,
          mLanguageListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
