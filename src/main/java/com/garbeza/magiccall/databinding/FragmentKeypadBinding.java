/*
 * Gives typed access to the views of the fragment_keypad layout: the number input field, the
 * numpad views, and the call and contact-action containers. inflate builds the tree from the
 * layout resource and passes its root to bind, and bind can also be called on an existing tree.
 * bind looks up all 28 children in a fixed order and constructs the binding only when each one is
 * present, so callers never see a partly filled instance. No nested binding is involved here;
 * every field is a view taken directly from the tree.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Built only through inflate or bind because the constructor is private; getRoot satisfies
 * ViewBinding for code that works with any binding.
 */
public final class FragmentKeypadBinding implements ViewBinding {
  /**
   * Kept private and reachable through getRoot; holds the view passed to bind after the cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContactAction;

  @NonNull
  public final ConstraintLayout clInputnumber;

  @NonNull
  public final ConstraintLayout clKeypad;

  /**
   * The only editable view in this binding; the other text fields are AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText etNumberinput;

  @NonNull
  public final AppCompatImageView ivClearnumber;

  @NonNull
  public final AppCompatImageView ivInactivekeypad;

  @NonNull
  public final AppCompatImageView ivNumpadcall;

  @NonNull
  public final LinearLayout llAddContact;

  @NonNull
  public final LinearLayout llCall;

  /**
   * Declared as a ConstraintLayout even though its ll prefix matches the LinearLayout fields, so
   * code that changes its layout params must use the ConstraintLayout types.
   */
  @NonNull
  public final ConstraintLayout llEdittextNumberinput;

  @NonNull
  public final LinearLayout llKeypad1;

  @NonNull
  public final LinearLayout llKeypad2;

  @NonNull
  public final LinearLayout llKeypad3;

  @NonNull
  public final LinearLayout llKeypad4;

  @NonNull
  public final LinearLayout llNewContact;

  /**
   * Unlike numpad1 through numpad9, hash and star, this is a LinearLayout, so it has no setText or
   * getText; text changes have to target views inside it.
   */
  @NonNull
  public final LinearLayout numpad0;

  @NonNull
  public final AppCompatTextView numpad1;

  @NonNull
  public final AppCompatTextView numpad2;

  @NonNull
  public final AppCompatTextView numpad3;

  @NonNull
  public final AppCompatTextView numpad4;

  @NonNull
  public final AppCompatTextView numpad5;

  @NonNull
  public final AppCompatTextView numpad6;

  @NonNull
  public final AppCompatTextView numpad7;

  @NonNull
  public final AppCompatTextView numpad8;

  @NonNull
  public final AppCompatTextView numpad9;

  @NonNull
  public final AppCompatTextView numpadhash;

  @NonNull
  public final AppCompatTextView numpadstar;

  @NonNull
  public final AppCompatTextView tvNameinput;

  /**
   * Receives views that bind has already checked for null, in the same order as the fields; it
   * only stores them.
   */
  private FragmentKeypadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactAction, @NonNull ConstraintLayout clInputnumber,
      @NonNull ConstraintLayout clKeypad, @NonNull AppCompatEditText etNumberinput,
      @NonNull AppCompatImageView ivClearnumber, @NonNull AppCompatImageView ivInactivekeypad,
      @NonNull AppCompatImageView ivNumpadcall, @NonNull LinearLayout llAddContact,
      @NonNull LinearLayout llCall, @NonNull ConstraintLayout llEdittextNumberinput,
      @NonNull LinearLayout llKeypad1, @NonNull LinearLayout llKeypad2,
      @NonNull LinearLayout llKeypad3, @NonNull LinearLayout llKeypad4,
      @NonNull LinearLayout llNewContact, @NonNull LinearLayout numpad0,
      @NonNull AppCompatTextView numpad1, @NonNull AppCompatTextView numpad2,
      @NonNull AppCompatTextView numpad3, @NonNull AppCompatTextView numpad4,
      @NonNull AppCompatTextView numpad5, @NonNull AppCompatTextView numpad6,
      @NonNull AppCompatTextView numpad7, @NonNull AppCompatTextView numpad8,
      @NonNull AppCompatTextView numpad9, @NonNull AppCompatTextView numpadhash,
      @NonNull AppCompatTextView numpadstar, @NonNull AppCompatTextView tvNameinput) {
    this.rootView = rootView;
    this.clContactAction = clContactAction;
    this.clInputnumber = clInputnumber;
    this.clKeypad = clKeypad;
    this.etNumberinput = etNumberinput;
    this.ivClearnumber = ivClearnumber;
    this.ivInactivekeypad = ivInactivekeypad;
    this.ivNumpadcall = ivNumpadcall;
    this.llAddContact = llAddContact;
    this.llCall = llCall;
    this.llEdittextNumberinput = llEdittextNumberinput;
    this.llKeypad1 = llKeypad1;
    this.llKeypad2 = llKeypad2;
    this.llKeypad3 = llKeypad3;
    this.llKeypad4 = llKeypad4;
    this.llNewContact = llNewContact;
    this.numpad0 = numpad0;
    this.numpad1 = numpad1;
    this.numpad2 = numpad2;
    this.numpad3 = numpad3;
    this.numpad4 = numpad4;
    this.numpad5 = numpad5;
    this.numpad6 = numpad6;
    this.numpad7 = numpad7;
    this.numpad8 = numpad8;
    this.numpad9 = numpad9;
    this.numpadhash = numpadhash;
    this.numpadstar = numpadstar;
    this.tvNameinput = tvNameinput;
  }

  /**
   * Returns the layout root given to bind, which is the view to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's XML layout params are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so root is the layout's own top view;
    // passing parent only lets matching layout params be created.
    View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
    // When attachToParent is true, parent must be non-null, because addView on a null parent
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing child throws only after root may
    // already sit in parent.
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first child that is absent, and a ClassCastException
   * if rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentKeypadBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each break exits this block with id left on the failed lookup; if numpad5 were absent, the
    // message would name numpad5 and the lookups from numpad6 through tv_nameinput would never
    // run.
    missingId: {
      id = R.id.cl_contact_action;
      ConstraintLayout clContactAction = ViewBindings.findChildViewById(rootView, id);
      if (clContactAction == null) {
        break missingId;
      }

      id = R.id.cl_inputnumber;
      ConstraintLayout clInputnumber = ViewBindings.findChildViewById(rootView, id);
      if (clInputnumber == null) {
        break missingId;
      }

      id = R.id.cl_keypad;
      ConstraintLayout clKeypad = ViewBindings.findChildViewById(rootView, id);
      if (clKeypad == null) {
        break missingId;
      }

      id = R.id.et_numberinput;
      // The static type is taken from the assignment target, so a view with this ID that is not an
      // AppCompatEditText would fail with a ClassCastException here rather than with the
      // missing-ID message.
      AppCompatEditText etNumberinput = ViewBindings.findChildViewById(rootView, id);
      if (etNumberinput == null) {
        break missingId;
      }

      id = R.id.iv_clearnumber;
      AppCompatImageView ivClearnumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearnumber == null) {
        break missingId;
      }

      id = R.id.iv_inactivekeypad;
      AppCompatImageView ivInactivekeypad = ViewBindings.findChildViewById(rootView, id);
      if (ivInactivekeypad == null) {
        break missingId;
      }

      id = R.id.iv_numpadcall;
      AppCompatImageView ivNumpadcall = ViewBindings.findChildViewById(rootView, id);
      if (ivNumpadcall == null) {
        break missingId;
      }

      id = R.id.ll_add_contact;
      LinearLayout llAddContact = ViewBindings.findChildViewById(rootView, id);
      if (llAddContact == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_edittext_numberinput;
      // Retrieved as a ConstraintLayout to match its field, despite the ll prefix.
      ConstraintLayout llEdittextNumberinput = ViewBindings.findChildViewById(rootView, id);
      if (llEdittextNumberinput == null) {
        break missingId;
      }

      id = R.id.ll_keypad1;
      LinearLayout llKeypad1 = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad1 == null) {
        break missingId;
      }

      id = R.id.ll_keypad2;
      LinearLayout llKeypad2 = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad2 == null) {
        break missingId;
      }

      id = R.id.ll_keypad3;
      LinearLayout llKeypad3 = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad3 == null) {
        break missingId;
      }

      id = R.id.ll_keypad4;
      LinearLayout llKeypad4 = ViewBindings.findChildViewById(rootView, id);
      if (llKeypad4 == null) {
        break missingId;
      }

      id = R.id.ll_new_contact;
      LinearLayout llNewContact = ViewBindings.findChildViewById(rootView, id);
      if (llNewContact == null) {
        break missingId;
      }

      id = R.id.numpad0;
      // Retrieved as a LinearLayout, whereas the following numpad lookups expect
      // AppCompatTextView.
      LinearLayout numpad0 = ViewBindings.findChildViewById(rootView, id);
      if (numpad0 == null) {
        break missingId;
      }

      id = R.id.numpad1;
      AppCompatTextView numpad1 = ViewBindings.findChildViewById(rootView, id);
      if (numpad1 == null) {
        break missingId;
      }

      id = R.id.numpad2;
      AppCompatTextView numpad2 = ViewBindings.findChildViewById(rootView, id);
      if (numpad2 == null) {
        break missingId;
      }

      id = R.id.numpad3;
      AppCompatTextView numpad3 = ViewBindings.findChildViewById(rootView, id);
      if (numpad3 == null) {
        break missingId;
      }

      id = R.id.numpad4;
      AppCompatTextView numpad4 = ViewBindings.findChildViewById(rootView, id);
      if (numpad4 == null) {
        break missingId;
      }

      id = R.id.numpad5;
      AppCompatTextView numpad5 = ViewBindings.findChildViewById(rootView, id);
      if (numpad5 == null) {
        break missingId;
      }

      id = R.id.numpad6;
      AppCompatTextView numpad6 = ViewBindings.findChildViewById(rootView, id);
      if (numpad6 == null) {
        break missingId;
      }

      id = R.id.numpad7;
      AppCompatTextView numpad7 = ViewBindings.findChildViewById(rootView, id);
      if (numpad7 == null) {
        break missingId;
      }

      id = R.id.numpad8;
      AppCompatTextView numpad8 = ViewBindings.findChildViewById(rootView, id);
      if (numpad8 == null) {
        break missingId;
      }

      id = R.id.numpad9;
      AppCompatTextView numpad9 = ViewBindings.findChildViewById(rootView, id);
      if (numpad9 == null) {
        break missingId;
      }

      id = R.id.numpadhash;
      AppCompatTextView numpadhash = ViewBindings.findChildViewById(rootView, id);
      if (numpadhash == null) {
        break missingId;
      }

      id = R.id.numpadstar;
      AppCompatTextView numpadstar = ViewBindings.findChildViewById(rootView, id);
      if (numpadstar == null) {
        break missingId;
      }

      id = R.id.tv_nameinput;
      AppCompatTextView tvNameinput = ViewBindings.findChildViewById(rootView, id);
      if (tvNameinput == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast on rootView is the last check before
      // construction.
      return new FragmentKeypadBinding((ConstraintLayout) rootView, clContactAction, clInputnumber,
          clKeypad, etNumberinput, ivClearnumber, ivInactivekeypad, ivNumpadcall, llAddContact,
          llCall, llEdittextNumberinput, llKeypad1, llKeypad2, llKeypad3, llKeypad4, llNewContact,
          numpad0, numpad1, numpad2, numpad3, numpad4, numpad5, numpad6, numpad7, numpad8, numpad9,
          numpadhash, numpadstar, tvNameinput);
    }
    // getResourceName yields the package:type/entry name for id, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here instead of a custom type, so callers catching a
    // missing view must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
