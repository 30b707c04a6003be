/*
 * Inflates the card layout for one entry in the tricks list and binds its CardView root and eight
 * child views: four images, two text views, a likes row and an icon container. The inflate
 * overloads inflate the card and hand its root to bind, which searches for each required child in
 * a fixed order. Only when all eight are found is an immutable binding built; otherwise the first
 * missing child's resource name goes into an exception.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Holds one card's views; each field is final, so every inflated card needs its own binding.
 */
public final class CalloTricksAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView calloTrickInactiveIcon;

  @NonNull
  public final ImageView calloTrickLockIcon;

  @NonNull
  public final ImageView calloTricksIcon;

  @NonNull
  public final ImageView calloTricksLikeIcon;

  @NonNull
  public final TextView calloTricksLikesData;

  @NonNull
  public final LinearLayout calloTricksLikesLayout;

  @NonNull
  public final TextView calloTricksName;

  @NonNull
  public final RelativeLayout introIconLayout;

  /**
   * Reached only from bind, after all eight lookups returned a view, so no field is ever null.
   */
  private CalloTricksAdapterLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView calloTrickInactiveIcon, @NonNull ImageView calloTrickLockIcon,
      @NonNull ImageView calloTricksIcon, @NonNull ImageView calloTricksLikeIcon,
      @NonNull TextView calloTricksLikesData, @NonNull LinearLayout calloTricksLikesLayout,
      @NonNull TextView calloTricksName, @NonNull RelativeLayout introIconLayout) {
    this.rootView = rootView;
    this.calloTrickInactiveIcon = calloTrickInactiveIcon;
    this.calloTrickLockIcon = calloTrickLockIcon;
    this.calloTricksIcon = calloTricksIcon;
    this.calloTricksLikeIcon = calloTricksLikeIcon;
    this.calloTricksLikesData = calloTricksLikesData;
    this.calloTricksLikesLayout = calloTricksLikesLayout;
    this.calloTricksName = calloTricksName;
    this.introIconLayout = introIconLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloTricksAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card has no parent layout parameters and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloTricksAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching, so the returned view is the card itself and not the
    // parent; the parent only lends its layout parameters before the view is added below.
    View root = inflater.inflate(R.layout.callo_tricks_adapter_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloTricksAdapterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a failed search exits with id pointing at the first
    // missing view and the later views go unchecked.
    missingId: {
      id = R.id.callo_trick_inactive_icon;
      ImageView calloTrickInactiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (calloTrickInactiveIcon == null) {
        break missingId;
      }

      id = R.id.callo_trick_lock_icon;
      // A view of another class under this id would make the assignment throw ClassCastException
      // instead of breaking out.
      ImageView calloTrickLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (calloTrickLockIcon == null) {
        break missingId;
      }

      id = R.id.callo_tricks_icon;
      ImageView calloTricksIcon = ViewBindings.findChildViewById(rootView, id);
      if (calloTricksIcon == null) {
        break missingId;
      }

      id = R.id.callo_tricks_like_icon;
      ImageView calloTricksLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (calloTricksLikeIcon == null) {
        break missingId;
      }

      id = R.id.callo_tricks_likes_data;
      TextView calloTricksLikesData = ViewBindings.findChildViewById(rootView, id);
      if (calloTricksLikesData == null) {
        break missingId;
      }

      id = R.id.callo_tricks_likes_layout;
      LinearLayout calloTricksLikesLayout = ViewBindings.findChildViewById(rootView, id);
      if (calloTricksLikesLayout == null) {
        break missingId;
      }

      id = R.id.callo_tricks_name;
      TextView calloTricksName = ViewBindings.findChildViewById(rootView, id);
      if (calloTricksName == null) {
        break missingId;
      }

      id = R.id.intro_icon_layout;
      // The icon container is the last view checked, so it is reported only if all seven views
      // before it are present.
      RelativeLayout introIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (introIconLayout == null) {
        break missingId;
      }

      // The card root must be a CardView, or the cast throws ClassCastException.
      return new CalloTricksAdapterLayoutBinding((CardView) rootView, calloTrickInactiveIcon,
          calloTrickLockIcon, calloTricksIcon, calloTricksLikeIcon, calloTricksLikesData,
          calloTricksLikesLayout, calloTricksName, introIconLayout);
    }
    // The message uses the full resource name, such as
    // "com.garbeza.magiccall:id/callo_trick_lock_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
