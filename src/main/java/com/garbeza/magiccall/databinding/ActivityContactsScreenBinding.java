/*
 * Binds the contacts screen layout, whose root is a FrameLayout, to typed final fields. Inflation
 * feeds the root into bind, which looks up each child by id in the order written, stops at the
 * first one that is absent and reports it by resource name; otherwise it builds an immutable
 * instance. The keypad is exposed as a nested FragmentKeypadBinding, while toolbar here is a plain
 * Toolbar view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityContactsScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView clearLogButton;

  @NonNull
  public final FloatingActionButton fabKeypad;

  /**
   * Built by FragmentKeypadBinding.bind from the view under R.id.layout_keypad, so the keypad's
   * child views are reached through this nested binding.
   */
  @NonNull
  public final FragmentKeypadBinding layoutKeypad;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and only after every argument has been found.
   */
  private ActivityContactsScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView clearLogButton, @NonNull FloatingActionButton fabKeypad,
      @NonNull FragmentKeypadBinding layoutKeypad, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.clearLogButton = clearLogButton;
    this.fabKeypad = fabKeypad;
    this.layoutKeypad = layoutKeypad;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topView = topView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root has no container and no layout
   * params from one.
   */
  @NonNull
  public static ActivityContactsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added with addView afterwards when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static ActivityContactsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contacts_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup updates id before searching, so when the labeled block is broken on a null result,
   * id still names that view for the message below. Views are searched in the order they appear
   * here, which fixes which id is reported first. A root that is not a FrameLayout fails the final
   * cast with ClassCastException.
   */
  @NonNull
  public static ActivityContactsScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_log_button;
      AppCompatImageView clearLogButton = ViewBindings.findChildViewById(rootView, id);
      if (clearLogButton == null) {
        break missingId;
      }

      id = R.id.fabKeypad;
      FloatingActionButton fabKeypad = ViewBindings.findChildViewById(rootView, id);
      if (fabKeypad == null) {
        break missingId;
      }

      id = R.id.layout_keypad;
      View layout_keypad = ViewBindings.findChildViewById(rootView, id);
      if (layout_keypad == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups, so it is built even if a later
      // view is missing and the whole call then throws.
      FragmentKeypadBinding binding_layout_keypad = FragmentKeypadBinding.bind(layout_keypad);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityContactsScreenBinding((FrameLayout) rootView, appBarLayout, backButton,
          clearLogButton, fabKeypad, binding_layout_keypad, tabLayout, toolbar, topView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, never as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
