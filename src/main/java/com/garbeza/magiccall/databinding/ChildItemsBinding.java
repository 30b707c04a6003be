/*
 * Holds typed references to the two text views inside the child_items layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, and a view that is already inflated can be
 * passed straight to bind. bind looks up each child id in a fixed order and throws on the first
 * missing one, naming it by resource name, so a returned binding always has every field set.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ChildItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvPhoneno;

  @NonNull
  public final AppCompatTextView tvPhonenotype;

  private ChildItemsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvPhoneno,
      @NonNull AppCompatTextView tvPhonenotype) {
    this.rootView = rootView;
    this.tvPhoneno = tvPhoneno;
    this.tvPhonenotype = tvPhonenotype;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached. Attaching is left to the explicit addView below, so attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.child_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildItemsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so reaching the return means
    // both views were found.
    missingId: {
      id = R.id.tv_phoneno;
      AppCompatTextView tvPhoneno = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneno == null) {
        break missingId;
      }

      id = R.id.tv_phonenotype;
      AppCompatTextView tvPhonenotype = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonenotype == null) {
        break missingId;
      }

      return new ChildItemsBinding((RelativeLayout) rootView, tvPhoneno, tvPhonenotype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
