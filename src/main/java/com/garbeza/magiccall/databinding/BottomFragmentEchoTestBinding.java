/*
 * Binds every view of the echo-test bottom layout to a typed field: loaders, a GIF view, dividers,
 * a pager, a gesture overlay and button rows. Both inflate overloads inflate the layout and
 * delegate to bind. bind checks each required id in turn and stops at the first absent one,
 * throwing with its resource name; otherwise it builds the binding. The layout root is held twice,
 * as the private rootView and as the public parentEchoLayout, and both refer to the same
 * ConstraintLayout.
 */
package com.garbeza.magiccall.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every public field is final and set once by the private constructor, so all 23 views are present
 * once an instance exists.
 */
public final class BottomFragmentEchoTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper whose position follows the views it references. It is
   * bound here like any other child.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final AppCompatImageView crossButton;

  /**
   * This field and the other divider and spacer fields are typed as plain View, so only View
   * methods such as visibility and layout params are available without a further cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottomSpace;

  @NonNull
  public final View dividerBottomSpace1;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerTop1;

  @NonNull
  public final View dividerTopSpace;

  @NonNull
  public final View dividerTopSpace1;

  @NonNull
  public final ConstraintLayout gifContainer;

  @NonNull
  public final GifImageView gifTest;

  @NonNull
  public final LinearLayout llBottomCall;

  @NonNull
  public final LinearLayout llEchoTest;

  @NonNull
  public final ConstraintLayout loaderContainer;

  /**
   * The same object as rootView, taken by casting the root rather than by a lookup, so it is
   * always the outermost layout.
   */
  @NonNull
  public final ConstraintLayout parentEchoLayout;

  @NonNull
  public final FrameLayout pbLoader;

  @NonNull
  public final AppCompatImageView tryIcon;

  @NonNull
  public final AppCompatTextView tvEchoAction;

  @NonNull
  public final AppCompatTextView tvSpeakSoundTest;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final GestureOverlayView viewPager1;

  /**
   * Private; the only caller is bind, which passes the arguments in field order after every lookup
   * has succeeded.
   */
  private BottomFragmentEchoTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull LinearLayout buttonsContainer,
      @NonNull AppCompatImageView crossButton, @NonNull View divider,
      @NonNull View dividerBottomSpace, @NonNull View dividerBottomSpace1,
      @NonNull View dividerTop, @NonNull View dividerTop1, @NonNull View dividerTopSpace,
      @NonNull View dividerTopSpace1, @NonNull ConstraintLayout gifContainer,
      @NonNull GifImageView gifTest, @NonNull LinearLayout llBottomCall,
      @NonNull LinearLayout llEchoTest, @NonNull ConstraintLayout loaderContainer,
      @NonNull ConstraintLayout parentEchoLayout, @NonNull FrameLayout pbLoader,
      @NonNull AppCompatImageView tryIcon, @NonNull AppCompatTextView tvEchoAction,
      @NonNull AppCompatTextView tvSpeakSoundTest, @NonNull View verticalDivider,
      @NonNull ViewPager2 viewPager, @NonNull GestureOverlayView viewPager1) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.buttonsContainer = buttonsContainer;
    this.crossButton = crossButton;
    this.divider = divider;
    this.dividerBottomSpace = dividerBottomSpace;
    this.dividerBottomSpace1 = dividerBottomSpace1;
    this.dividerTop = dividerTop;
    this.dividerTop1 = dividerTop1;
    this.dividerTopSpace = dividerTopSpace;
    this.dividerTopSpace1 = dividerTopSpace1;
    this.gifContainer = gifContainer;
    this.gifTest = gifTest;
    this.llBottomCall = llBottomCall;
    this.llEchoTest = llEchoTest;
    this.loaderContainer = loaderContainer;
    this.parentEchoLayout = parentEchoLayout;
    this.pbLoader = pbLoader;
    this.tryIcon = tryIcon;
    this.tvEchoAction = tvEchoAction;
    this.tvSpeakSoundTest = tvSpeakSoundTest;
    this.verticalDivider = verticalDivider;
    this.viewPager = viewPager;
    this.viewPager1 = viewPager1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFragmentEchoTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFragmentEchoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.bottom_fragment_echo_test, parent, false);
    // With attachToParent true the parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to the declared local type when it is assigned. If the element
   * under an id has a different class, bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static BottomFragmentEchoTestBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // id is set just before each lookup, so after a break it still holds the failing resource. If
    // both gif_test and view_pager are absent, the break at gif_test leaves id there and
    // view_pager is never checked.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cross_button;
      AppCompatImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom_space;
      View dividerBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomSpace == null) {
        break missingId;
      }

      id = R.id.divider_bottom_space1;
      View dividerBottomSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomSpace1 == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_top1;
      View dividerTop1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop1 == null) {
        break missingId;
      }

      id = R.id.divider_top_space;
      View dividerTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopSpace == null) {
        break missingId;
      }

      id = R.id.divider_top_space1;
      View dividerTopSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopSpace1 == null) {
        break missingId;
      }

      id = R.id.gif_container;
      ConstraintLayout gifContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifContainer == null) {
        break missingId;
      }

      id = R.id.gif_test;
      GifImageView gifTest = ViewBindings.findChildViewById(rootView, id);
      if (gifTest == null) {
        break missingId;
      }

      id = R.id.ll_bottom_call;
      LinearLayout llBottomCall = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCall == null) {
        break missingId;
      }

      id = R.id.ll_echo_test;
      LinearLayout llEchoTest = ViewBindings.findChildViewById(rootView, id);
      if (llEchoTest == null) {
        break missingId;
      }

      id = R.id.loader_container;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, because findChildViewById searches only
      // below rootView and would never match the root's own id. id is not updated for this step,
      // so this step cannot be the one reported as missing.
      ConstraintLayout parentEchoLayout = (ConstraintLayout) rootView;

      id = R.id.pb_loader;
      FrameLayout pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.try_icon;
      AppCompatImageView tryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tryIcon == null) {
        break missingId;
      }

      id = R.id.tv_echo_action;
      AppCompatTextView tvEchoAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEchoAction == null) {
        break missingId;
      }

      id = R.id.tv_speak_sound_test;
      AppCompatTextView tvSpeakSoundTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakSoundTest == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assigned to a GestureOverlayView, so the element under view_pager1 must be that class for
      // the implicit cast to succeed.
      id = R.id.view_pager1;
      GestureOverlayView viewPager1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager1 == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a ConstraintLayout, the same
      // requirement as the parentEchoLayout cast above.
      return new BottomFragmentEchoTestBinding((ConstraintLayout) rootView, barrierBottom,
          buttonsContainer, crossButton, divider, dividerBottomSpace, dividerBottomSpace1,
          dividerTop, dividerTop1, dividerTopSpace, dividerTopSpace1, gifContainer, gifTest,
          llBottomCall, llEchoTest, loaderContainer, parentEchoLayout, pbLoader, tryIcon,
          tvEchoAction, tvSpeakSoundTest, verticalDivider, viewPager, viewPager1);
    }
    // getResourceName turns the int id into its package:type/entry name; for a missing try_icon,
    // the message ends in id/try_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
