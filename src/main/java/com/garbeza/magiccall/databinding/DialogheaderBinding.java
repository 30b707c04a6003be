/*
 * Binds the dialog header layout, a LinearLayout root holding one TextView, so callers get that
 * text view as a typed field. The inflate overloads build the tree from R.layout.dialogheader and
 * delegate to bind, which throws if the text view cannot be found.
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

public final class DialogheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogheadertxt;

  private DialogheaderBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogheadertxt) {
    this.rootView = rootView;
    this.dialogheadertxt = dialogheadertxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root is returned; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogheaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.dialogheadertxt;
      TextView dialogheadertxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogheadertxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogheaderBinding((LinearLayout) rootView, dialogheadertxt);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/dialogheadertxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
