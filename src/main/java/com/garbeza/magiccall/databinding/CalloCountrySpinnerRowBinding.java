/*
 * Binds a country spinner row, made of a country text, a flag icon and a country-code text inside
 * a LinearLayout, to typed fields. Both inflate overloads end in bind. bind looks up the three
 * children in order and either builds the binding or throws naming the first missing id.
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

public final class CalloCountrySpinnerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView flagCountry;

  @NonNull
  public final AppCompatImageView flagIcon;

  @NonNull
  public final AppCompatTextView spinnercountrycode;

  /**
   * Private, so each instance comes from bind after all three children were found.
   */
  private CalloCountrySpinnerRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView flagCountry, @NonNull AppCompatImageView flagIcon,
      @NonNull AppCompatTextView spinnercountrycode) {
    this.rootView = rootView;
    this.flagCountry = flagCountry;
    this.flagIcon = flagIcon;
    this.spinnercountrycode = spinnercountrycode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloCountrySpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloCountrySpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params. addView below
    // attaches the row, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.callo_country_spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloCountrySpinnerRowBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // The ids here are spelled as written in the layout, camelCase included. If flagIcon is
    // absent, the break leaves id at flagIcon, the message ends in id/flagIcon, and
    // spinnercountrycode is never checked.
    missingId: {
      id = R.id.flagCountry;
      AppCompatTextView flagCountry = ViewBindings.findChildViewById(rootView, id);
      if (flagCountry == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      AppCompatImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.spinnercountrycode;
      AppCompatTextView spinnercountrycode = ViewBindings.findChildViewById(rootView, id);
      if (spinnercountrycode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new CalloCountrySpinnerRowBinding((LinearLayout) rootView, flagCountry, flagIcon,
          spinnercountrycode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
