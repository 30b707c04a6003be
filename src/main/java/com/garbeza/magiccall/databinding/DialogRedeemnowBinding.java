/*
 * Wraps the redeem dialog's view tree so callers reach its ten child views as typed final fields
 * instead of repeated lookups. Either inflate overload builds the tree from
 * R.layout.dialog_redeemnow and passes the root to bind, which is also the entry point for a view
 * tree inflated elsewhere. bind resolves every child by id in a fixed order and constructs the
 * object only once all are found, so an instance never holds a null field. The fields are set
 * once, and getRoot returns the same RelativeLayout the binding was built from.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class DialogRedeemnowBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final View dividerview;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNo;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llUserdetails;

  @NonNull
  public final RadioGroup rgRedeemoptions;

  @NonNull
  public final TextView tvRedeemnow;

  /**
   * Private so that only bind creates instances, which means every argument has already been
   * checked for null.
   */
  private DialogRedeemnowBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSubmit, @NonNull View dividerview, @NonNull EditText etAmount,
      @NonNull EditText etName, @NonNull EditText etNo, @NonNull LinearLayout llOptions,
      @NonNull LinearLayout llUserdetails, @NonNull RadioGroup rgRedeemoptions,
      @NonNull TextView tvRedeemnow) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.dividerview = dividerview;
    this.etAmount = etAmount;
    this.etName = etName;
    this.etNo = etNo;
    this.llOptions = llOptions;
    this.llUserdetails = llUserdetails;
    this.rgRedeemoptions = rgRedeemoptions;
    this.tvRedeemnow = tvRedeemnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedeemnowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedeemnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than the parent; a given parent still supplies layout params, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.dialog_redeemnow, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedeemnowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the labeled block to the error below.
    int id;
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
      View dividerview = ViewBindings.findChildViewById(rootView, id);
      if (dividerview == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_no;
      EditText etNo = ViewBindings.findChildViewById(rootView, id);
      if (etNo == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.ll_userdetails;
      LinearLayout llUserdetails = ViewBindings.findChildViewById(rootView, id);
      if (llUserdetails == null) {
        break missingId;
      }

      id = R.id.rg_redeemoptions;
      RadioGroup rgRedeemoptions = ViewBindings.findChildViewById(rootView, id);
      if (rgRedeemoptions == null) {
        break missingId;
      }

      id = R.id.tv_redeemnow;
      TextView tvRedeemnow = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemnow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // when every child was found.
      return new DialogRedeemnowBinding((RelativeLayout) rootView, buttonCancel, buttonSubmit,
          dividerview, etAmount, etName, etNo, llOptions, llUserdetails, rgRedeemoptions,
          tvRedeemnow);
    }
    // id still holds the last id tried, which is the first one not found: if button_submit is
    // absent, the message ends with id/button_submit and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
