/*
 * Wraps the FAQ layout, whose root is a LinearLayout, exposing typed references to its back
 * button, two back-layout views, the tncclick text and the toolbar. inflate builds the layout and
 * hands the root to bind, and bind can also be called on an existing tree. bind resolves five
 * children by id and throws if any is absent, so every field of a returned instance is non-null.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

public final class CalloFaqLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faqBackButton;

  @NonNull
  public final LinearLayout faqBackLayout;

  @NonNull
  public final AutofitTextView faqBackLayout1;

  @NonNull
  public final AutofitTextView tncclick;

  @NonNull
  public final Toolbar toolbar;

  private CalloFaqLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView faqBackButton,
      @NonNull LinearLayout faqBackLayout, @NonNull AutofitTextView faqBackLayout1,
      @NonNull AutofitTextView tncclick, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.faqBackButton = faqBackButton;
    this.faqBackLayout = faqBackLayout;
    this.faqBackLayout1 = faqBackLayout1;
    this.tncclick = tncclick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloFaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only supplies layout params, and the addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.callo_faq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloFaqLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out; the last looked-up id is reported.
    int id;
    missingId: {
      id = R.id.faq_back_button;
      ImageView faqBackButton = rootView.findViewById(id);
      if (faqBackButton == null) {
        break missingId;
      }

      id = R.id.faqBackLayout;
      LinearLayout faqBackLayout = rootView.findViewById(id);
      if (faqBackLayout == null) {
        break missingId;
      }

      // faqBackLayout1 is found under R.id.faq_back_layout, an id distinct from R.id.faqBackLayout
      // used for faqBackLayout. The two must not be swapped, since one lookup expects a
      // LinearLayout and the other an AutofitTextView.
      id = R.id.faq_back_layout;
      AutofitTextView faqBackLayout1 = rootView.findViewById(id);
      if (faqBackLayout1 == null) {
        break missingId;
      }

      id = R.id.tncclick;
      AutofitTextView tncclick = rootView.findViewById(id);
      if (tncclick == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new CalloFaqLayoutBinding((LinearLayout) rootView, faqBackButton, faqBackLayout,
          faqBackLayout1, tncclick, toolbar);
    }
    // id still holds the first id whose lookup returned null, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
