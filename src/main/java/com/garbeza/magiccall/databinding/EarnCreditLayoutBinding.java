/*
 * Exposes the credit dialog's title TextView and two Buttons as typed fields over its LinearLayout
 * root. inflate builds the tree from R.layout.earn_credit_layout and hands it to bind, and bind
 * can also wrap a tree inflated elsewhere. Lookups run in the order alertTitle, btnbuy, btnfb, and
 * the constructor runs only after all three are found.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class EarnCreditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button btnbuy;

  @NonNull
  public final Button btnfb;

  private EarnCreditLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button btnbuy, @NonNull Button btnfb) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnbuy = btnbuy;
    this.btnfb = btnfb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnCreditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnCreditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so root is the inflated layout itself; the explicit addView below
    // then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.earn_credit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnCreditLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btnbuy;
      Button btnbuy = ViewBindings.findChildViewById(rootView, id);
      if (btnbuy == null) {
        break missingId;
      }

      id = R.id.btnfb;
      Button btnfb = ViewBindings.findChildViewById(rootView, id);
      if (btnfb == null) {
        break missingId;
      }

      return new EarnCreditLayoutBinding((LinearLayout) rootView, alertTitle, btnbuy, btnfb);
    }
    // If btnbuy is absent, id is R.id.btnbuy at this point, so the message names it and btnfb is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
