/*
 * Binds the calling-screen layout, exposing thirty required child views as final fields on top of
 * a ConstraintLayout root. inflate produces the tree and passes it to bind, which looks up each id
 * in a fixed sequence. bind then either builds the binding with all thirty views or throws, naming
 * the first absent id. The fields share no state beyond the single view tree they point into, so
 * one binding belongs to one inflated layout. The lookups, not the names, fix the field types:
 * callingViewPager1 is a GestureOverlayView and callingViewPager2 is a ConstraintLayout.
 */
package com.garbeza.magiccall.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;

public final class ActivityCallingScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activityCallingLlTop;

  @NonNull
  public final FrameLayout activityCallingcontainer;

  /**
   * Two separate ViewPager2 children are held, this one and viewPager, found under bgview_pager
   * and view_pager respectively.
   */
  @NonNull
  public final ViewPager2 bgviewPager;

  @NonNull
  public final LinearLayout callHold;

  @NonNull
  public final LinearLayout callMute;

  @NonNull
  public final LinearLayout callSpeaker;

  /**
   * This class only stores the Chronometer; it neither sets its base nor starts it.
   */
  @NonNull
  public final Chronometer callTimer;

  /**
   * The three dividers are typed as plain View, so a widget of any class with these ids satisfies
   * the lookup.
   */
  @NonNull
  public final View callingDivider1;

  @NonNull
  public final View callingDivider2;

  @NonNull
  public final View callingDivider3;

  @NonNull
  public final AppCompatTextView callingNo;

  /**
   * The RecyclerView is found but gets no adapter or layout manager here; both must be set
   * elsewhere before it shows items.
   */
  @NonNull
  public final RecyclerView callingRvEmoticons;

  @NonNull
  public final AppCompatTextView callingTxt;

  /**
   * Despite its name, this is a GestureOverlayView, not a pager, so callers get gesture-overlay
   * methods only.
   */
  @NonNull
  public final GestureOverlayView callingViewPager1;

  /**
   * Likewise typed as a ConstraintLayout, not a pager.
   */
  @NonNull
  public final ConstraintLayout callingViewPager2;

  @NonNull
  public final ConstraintLayout carouselParent;

  /**
   * Both carouselParent and clCallingscreenmain are ConstraintLayout children, distinct from the
   * root.
   */
  @NonNull
  public final ConstraintLayout clCallingscreenmain;

  @NonNull
  public final AppCompatTextView emoticonTapText;

  /**
   * Icon and label views are stored as fields of their own alongside the callHold, callMute and
   * callSpeaker rows, so each can be reached without walking a row's children.
   */
  @NonNull
  public final AppCompatImageView ivCallDecline;

  @NonNull
  public final AppCompatImageView ivHold;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final LinearLayout llCallactions;

  @NonNull
  public final LinearLayout rvtransLayer;

  @NonNull
  public final AppCompatTextView tvHold;

  @NonNull
  public final AppCompatTextView tvMute;

  @NonNull
  public final AppCompatTextView tvSpeaker;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout vpBgTransLayer;

  @NonNull
  public final LinearLayout vptransLayer;

  /**
   * Private so that every instance comes from bind, which ensures each of the thirty arguments was
   * found non-null. The parameter order must match the call at the end of bind.
   */
  private ActivityCallingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activityCallingLlTop, @NonNull FrameLayout activityCallingcontainer,
      @NonNull ViewPager2 bgviewPager, @NonNull LinearLayout callHold,
      @NonNull LinearLayout callMute, @NonNull LinearLayout callSpeaker,
      @NonNull Chronometer callTimer, @NonNull View callingDivider1,
      @NonNull View callingDivider2, @NonNull View callingDivider3,
      @NonNull AppCompatTextView callingNo, @NonNull RecyclerView callingRvEmoticons,
      @NonNull AppCompatTextView callingTxt, @NonNull GestureOverlayView callingViewPager1,
      @NonNull ConstraintLayout callingViewPager2, @NonNull ConstraintLayout carouselParent,
      @NonNull ConstraintLayout clCallingscreenmain, @NonNull AppCompatTextView emoticonTapText,
      @NonNull AppCompatImageView ivCallDecline, @NonNull AppCompatImageView ivHold,
      @NonNull AppCompatImageView ivMute, @NonNull AppCompatImageView ivSpeaker,
      @NonNull LinearLayout llCallactions, @NonNull LinearLayout rvtransLayer,
      @NonNull AppCompatTextView tvHold, @NonNull AppCompatTextView tvMute,
      @NonNull AppCompatTextView tvSpeaker, @NonNull ViewPager2 viewPager,
      @NonNull LinearLayout vpBgTransLayer, @NonNull LinearLayout vptransLayer) {
    this.rootView = rootView;
    this.activityCallingLlTop = activityCallingLlTop;
    this.activityCallingcontainer = activityCallingcontainer;
    this.bgviewPager = bgviewPager;
    this.callHold = callHold;
    this.callMute = callMute;
    this.callSpeaker = callSpeaker;
    this.callTimer = callTimer;
    this.callingDivider1 = callingDivider1;
    this.callingDivider2 = callingDivider2;
    this.callingDivider3 = callingDivider3;
    this.callingNo = callingNo;
    this.callingRvEmoticons = callingRvEmoticons;
    this.callingTxt = callingTxt;
    this.callingViewPager1 = callingViewPager1;
    this.callingViewPager2 = callingViewPager2;
    this.carouselParent = carouselParent;
    this.clCallingscreenmain = clCallingscreenmain;
    this.emoticonTapText = emoticonTapText;
    this.ivCallDecline = ivCallDecline;
    this.ivHold = ivHold;
    this.ivMute = ivMute;
    this.ivSpeaker = ivSpeaker;
    this.llCallactions = llCallactions;
    this.rvtransLayer = rvtransLayer;
    this.tvHold = tvHold;
    this.tvMute = tvMute;
    this.tvSpeaker = tvSpeaker;
    this.viewPager = viewPager;
    this.vpBgTransLayer = vpBgTransLayer;
    this.vptransLayer = vptransLayer;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the result is in no
   * hierarchy until the caller adds it.
   */
  @NonNull
  public static ActivityCallingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, which keeps the returned View the
    // layout's own root so bind can cast it.
    View root = inflater.inflate(R.layout.activity_calling_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned just before each search, so every break leaves the block with id equal to
    // the lookup that failed. The block ends in a return, so only a break can reach the code after
    // it.
    missingId: {
      id = R.id.activity_calling_ll_top;
      LinearLayout activityCallingLlTop = ViewBindings.findChildViewById(rootView, id);
      if (activityCallingLlTop == null) {
        break missingId;
      }

      id = R.id.activity_callingcontainer;
      FrameLayout activityCallingcontainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCallingcontainer == null) {
        break missingId;
      }

      id = R.id.bgview_pager;
      ViewPager2 bgviewPager = ViewBindings.findChildViewById(rootView, id);
      if (bgviewPager == null) {
        break missingId;
      }

      id = R.id.callHold;
      LinearLayout callHold = ViewBindings.findChildViewById(rootView, id);
      if (callHold == null) {
        break missingId;
      }

      id = R.id.callMute;
      LinearLayout callMute = ViewBindings.findChildViewById(rootView, id);
      if (callMute == null) {
        break missingId;
      }

      id = R.id.callSpeaker;
      LinearLayout callSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (callSpeaker == null) {
        break missingId;
      }

      id = R.id.callTimer;
      Chronometer callTimer = ViewBindings.findChildViewById(rootView, id);
      if (callTimer == null) {
        break missingId;
      }

      // Example: with calling_divider1 and calling_divider2 both missing, only calling_divider1 is
      // reported. The break fires at the first null, so the second search never runs.
      id = R.id.calling_divider1;
      View callingDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (callingDivider1 == null) {
        break missingId;
      }

      id = R.id.calling_divider2;
      View callingDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (callingDivider2 == null) {
        break missingId;
      }

      id = R.id.calling_divider3;
      View callingDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (callingDivider3 == null) {
        break missingId;
      }

      id = R.id.calling_no;
      AppCompatTextView callingNo = ViewBindings.findChildViewById(rootView, id);
      if (callingNo == null) {
        break missingId;
      }

      id = R.id.calling_rv_emoticons;
      RecyclerView callingRvEmoticons = ViewBindings.findChildViewById(rootView, id);
      if (callingRvEmoticons == null) {
        break missingId;
      }

      id = R.id.calling_txt;
      AppCompatTextView callingTxt = ViewBindings.findChildViewById(rootView, id);
      if (callingTxt == null) {
        break missingId;
      }

      // The cast target comes from the local's type, so a plain pager placed under
      // calling_view_pager1 would throw ClassCastException here instead of the missing-view error.
      id = R.id.calling_view_pager1;
      GestureOverlayView callingViewPager1 = ViewBindings.findChildViewById(rootView, id);
      if (callingViewPager1 == null) {
        break missingId;
      }

      id = R.id.calling_view_pager2;
      ConstraintLayout callingViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (callingViewPager2 == null) {
        break missingId;
      }

      id = R.id.carousel_parent;
      ConstraintLayout carouselParent = ViewBindings.findChildViewById(rootView, id);
      if (carouselParent == null) {
        break missingId;
      }

      id = R.id.cl_callingscreenmain;
      ConstraintLayout clCallingscreenmain = ViewBindings.findChildViewById(rootView, id);
      if (clCallingscreenmain == null) {
        break missingId;
      }

      id = R.id.emoticon_tap_text;
      AppCompatTextView emoticonTapText = ViewBindings.findChildViewById(rootView, id);
      if (emoticonTapText == null) {
        break missingId;
      }

      id = R.id.iv_callDecline;
      AppCompatImageView ivCallDecline = ViewBindings.findChildViewById(rootView, id);
      if (ivCallDecline == null) {
        break missingId;
      }

      id = R.id.iv_hold;
      AppCompatImageView ivHold = ViewBindings.findChildViewById(rootView, id);
      if (ivHold == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_callactions;
      LinearLayout llCallactions = ViewBindings.findChildViewById(rootView, id);
      if (llCallactions == null) {
        break missingId;
      }

      id = R.id.rvtrans_layer;
      LinearLayout rvtransLayer = ViewBindings.findChildViewById(rootView, id);
      if (rvtransLayer == null) {
        break missingId;
      }

      id = R.id.tv_hold;
      AppCompatTextView tvHold = ViewBindings.findChildViewById(rootView, id);
      if (tvHold == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      AppCompatTextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_speaker;
      AppCompatTextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      // view_pager is also the id bound by the carousel screen binding; resource ids are app-wide,
      // so the same constant serves both layouts.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vp_bg_trans_layer;
      LinearLayout vpBgTransLayer = ViewBindings.findChildViewById(rootView, id);
      if (vpBgTransLayer == null) {
        break missingId;
      }

      id = R.id.vptrans_layer;
      LinearLayout vptransLayer = ViewBindings.findChildViewById(rootView, id);
      if (vptransLayer == null) {
        break missingId;
      }

      // The argument order must line up with the constructor parameters, and all thirty locals are
      // non-null here. rootView is cast, which throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityCallingScreenBinding((ConstraintLayout) rootView, activityCallingLlTop,
          activityCallingcontainer, bgviewPager, callHold, callMute, callSpeaker, callTimer,
          callingDivider1, callingDivider2, callingDivider3, callingNo, callingRvEmoticons,
          callingTxt, callingViewPager1, callingViewPager2, carouselParent, clCallingscreenmain,
          emoticonTapText, ivCallDecline, ivHold, ivMute, ivSpeaker, llCallactions, rvtransLayer,
          tvHold, tvMute, tvSpeaker, viewPager, vpBgTransLayer, vptransLayer);
    }
    // getResourceName gives the package-qualified name of the failing id, for example
    // com.garbeza.magiccall:id/iv_mute when iv_mute is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see the id name through getMessage. Nothing here recovers, so one absent view fails
    // the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
