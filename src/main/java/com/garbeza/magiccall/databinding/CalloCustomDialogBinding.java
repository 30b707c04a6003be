/*
 * Inflates the callo_custom_dialog layout and binds three of its views, a Button, an ImageView and
 * a TextView, under a LinearLayout root. inflate passes the new root to bind, which looks up the
 * three ids in order and builds the binding only if all are found, otherwise throwing a
 * NullPointerException naming the missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class CalloCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button here, while another binding types the same btnAd id as
   * AppCompatButton; each binding only checks the layout it inflates.
   */
  @NonNull
  public final Button btnAd;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final TextView freeminsVal;

  private CalloCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAd,
      @NonNull ImageView checkedIcon, @NonNull TextView freeminsVal) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.checkedIcon = checkedIcon;
    this.freeminsVal = freeminsVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.callo_custom_dialog, parent, false);
    // A true flag requires a non-null parent; the view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloCustomDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If, for example, checked_icon is missing, btnAd passes, id is left at checked_icon, and
    // freeminsVal is never looked up.
    missingId: {
      id = R.id.btnAd;
      Button btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.checked_icon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.freeminsVal;
      TextView freeminsVal = ViewBindings.findChildViewById(rootView, id);
      if (freeminsVal == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CalloCustomDialogBinding((LinearLayout) rootView, btnAd, checkedIcon, freeminsVal);
    }
    // Only a break reaches this line, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
