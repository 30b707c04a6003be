/*
 * Binds one recycler_shareitemlist view: an icon, a name label and the LinearLayout root, which is
 * also exposed as llShareitem. inflate builds the tree and calls bind, which looks up the icon and
 * then the name and throws if either is missing. The class holds no state beyond the final fields
 * set in the constructor.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class RecyclerShareitemlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout llShareitem;

  private RecyclerShareitemlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull LinearLayout llShareitem) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.llShareitem = llShareitem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerShareitemlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerShareitemlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; attachToParent true then adds it to parent, which must not be
    // null in that case.
    View root = inflater.inflate(R.layout.recycler_shareitemlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerShareitemlistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    // If app_icon is missing, the block ends at once with id set to R.id.app_icon, and app_name is
    // never looked up.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // llShareitem is the root itself, so it is cast rather than searched. Because this comes
      // after both lookups, a missing child is reported before a root of the wrong type can throw.
      LinearLayout llShareitem = (LinearLayout) rootView;

      return new RecyclerShareitemlistBinding((LinearLayout) rootView, appIcon, appName,
          llShareitem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
