/*
 * Binds the language_adapter_layout resource: a LinearLayout root holding a divider, a check image
 * and a text view, each exposed as a final public field. Instances come only from bind, either
 * called directly or reached through the inflate methods. bind fails fast with a
 * NullPointerException naming the first missing child, so each field of a returned instance refers
 * to a view found in the tree.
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

public final class LanguageAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class placed under this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView langcheckbox;

  @NonNull
  public final TextView langselected;

  private LanguageAdapterLayoutBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull ImageView langcheckbox, @NonNull TextView langselected) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.langcheckbox = langcheckbox;
    this.langselected = langselected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind needs; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.language_adapter_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageAdapterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The three ids are checked as dividerView, langcheckbox, langselected. If the first two exist
    // but langselected does not, id still holds R.id.langselected at the break, and that name is
    // reported.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.langcheckbox;
      ImageView langcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (langcheckbox == null) {
        break missingId;
      }

      id = R.id.langselected;
      TextView langselected = ViewBindings.findChildViewById(rootView, id);
      if (langselected == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new LanguageAdapterLayoutBinding((LinearLayout) rootView, dividerView, langcheckbox,
          langselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
