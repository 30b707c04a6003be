/*
 * Holds direct, typed references to the views of the contact dialer layout, so callers need no
 * repeated id lookups. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated tree to bind, and both paths end in bind. bind looks up all seventeen
 * child views by id and only then calls the private constructor. The result is either a complete
 * binding or a NullPointerException naming the first id that was not found. Every field is final,
 * so the binding always refers to the same view objects.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutContactDialerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btn3;

  @NonNull
  public final AppCompatButton btn4;

  @NonNull
  public final AppCompatButton btn5;

  @NonNull
  public final AppCompatButton btn6;

  @NonNull
  public final AppCompatButton btn7;

  @NonNull
  public final AppCompatButton btn8;

  @NonNull
  public final AppCompatButton btn9;

  @NonNull
  public final AppCompatButton btnStar;

  @NonNull
  public final AppCompatButton btnhash;

  @NonNull
  public final AppCompatButton btnzero;

  @NonNull
  public final AppCompatImageView clearnumber;

  @NonNull
  public final AppCompatImageView dialercallbtn;

  @NonNull
  public final AppCompatEditText numedittext;

  /**
   * Bound as a LinearLayout rather than a button, so the layout must give this id to a
   * LinearLayout or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout pluszero;

  @NonNull
  public final AppCompatImageView savenumber;

  /**
   * Private, so bind is the only way to get an instance, and every argument is a view found in the
   * same tree.
   */
  private LayoutContactDialerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btn1,
      @NonNull AppCompatButton btn2, @NonNull AppCompatButton btn3, @NonNull AppCompatButton btn4,
      @NonNull AppCompatButton btn5, @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7,
      @NonNull AppCompatButton btn8, @NonNull AppCompatButton btn9, @NonNull AppCompatButton btnStar,
      @NonNull AppCompatButton btnhash, @NonNull AppCompatButton btnzero,
      @NonNull AppCompatImageView clearnumber, @NonNull AppCompatImageView dialercallbtn,
      @NonNull AppCompatEditText numedittext, @NonNull LinearLayout pluszero,
      @NonNull AppCompatImageView savenumber) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnStar = btnStar;
    this.btnhash = btnhash;
    this.btnzero = btnzero;
    this.clearnumber = clearnumber;
    this.dialercallbtn = dialercallbtn;
    this.numedittext = numedittext;
    this.pluszero = pluszero;
    this.savenumber = savenumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very LinearLayout that was handed to bind, not a new wrapper.
    return rootView;
  }

  @NonNull
  public static LayoutContactDialerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to apply to and nothing is
    // attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's own root, and bind needs that root. Passing parent still lets layout params
    // be generated for the root.
    View root = inflater.inflate(R.layout.layout_contact_dialer, parent, false);
    // Attaching is done by hand afterwards, so attachToParent true requires a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactDialerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still names the
    // view that was not found. Lookups run in field order and stop at the first miss: if btnStar
    // is absent, btn1 to btn9 have been found, id equals R.id.btnStar, and btnhash onward are
    // never searched.
    missingId: {
      id = R.id.btn1;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another type under this id throws ClassCastException instead of reaching the null
      // check.
      AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnStar;
      AppCompatButton btnStar = ViewBindings.findChildViewById(rootView, id);
      if (btnStar == null) {
        break missingId;
      }

      id = R.id.btnhash;
      AppCompatButton btnhash = ViewBindings.findChildViewById(rootView, id);
      if (btnhash == null) {
        break missingId;
      }

      id = R.id.btnzero;
      AppCompatButton btnzero = ViewBindings.findChildViewById(rootView, id);
      if (btnzero == null) {
        break missingId;
      }

      id = R.id.clearnumber;
      AppCompatImageView clearnumber = ViewBindings.findChildViewById(rootView, id);
      if (clearnumber == null) {
        break missingId;
      }

      id = R.id.dialercallbtn;
      AppCompatImageView dialercallbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialercallbtn == null) {
        break missingId;
      }

      id = R.id.numedittext;
      AppCompatEditText numedittext = ViewBindings.findChildViewById(rootView, id);
      if (numedittext == null) {
        break missingId;
      }

      id = R.id.pluszero;
      LinearLayout pluszero = ViewBindings.findChildViewById(rootView, id);
      if (pluszero == null) {
        break missingId;
      }

      id = R.id.savenumber;
      AppCompatImageView savenumber = ViewBindings.findChildViewById(rootView, id);
      if (savenumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the tree's root is a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new LayoutContactDialerBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8, btn9, btnStar, btnhash, btnzero, clearnumber, dialercallbtn,
          numedittext, pluszero, savenumber);
    }
    // Reached only through a break. The message uses the resource name, for example
    // "com.garbeza.magiccall:id/btn5" when btn5 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
