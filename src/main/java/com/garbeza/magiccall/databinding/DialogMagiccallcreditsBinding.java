/*
 * Inflates the credits dialog layout and binds its root and six child views: two buttons, a
 * divider, an amount EditText, an options row and a text view. Both inflate overloads call bind,
 * which finds each required child in a fixed order. The object is built only if all six are
 * present; otherwise the search stops at the first missing child, and an exception names it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * All fields are final and set once, so each inflated dialog has its own binding.
 */
public final class DialogMagiccallcreditsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSubmit;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View dividerview;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView tvRedeemnow;

  /**
   * Only bind calls this, and only after every lookup returned a view.
   */
  private DialogMagiccallcreditsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonSubmit, @NonNull View dividerview,
      @NonNull EditText etAmount, @NonNull LinearLayout llOptions, @NonNull TextView tvRedeemnow) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.dividerview = dividerview;
    this.etAmount = etAmount;
    this.llOptions = llOptions;
    this.tvRedeemnow = tvRedeemnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMagiccallcreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMagiccallcreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the dialog root rather than the parent; the parent only
    // supplies layout parameters, and attaching is done by hand.
    View root = inflater.inflate(R.layout.dialog_magiccallcredits, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMagiccallcreditsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a failed search leaves id on the first missing view
    // and skips all later ones.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.dividerview;
      // Since the target type is View, this lookup fails only when the id is absent, never because
      // of the view's class.
      View dividerview = ViewBindings.findChildViewById(rootView, id);
      if (dividerview == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.tv_redeemnow;
      TextView tvRedeemnow = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemnow == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DialogMagiccallcreditsBinding((RelativeLayout) rootView, buttonCancel,
          buttonSubmit, dividerview, etAmount, llOptions, tvRedeemnow);
    }
    // For example, a missing options row gives "Missing required view with ID:
    // com.garbeza.magiccall:id/ll_options".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
