/*
 * Holds typed references to the views of the new_calling_layout resource, whose root must be a
 * LinearLayout, so callers use fields instead of repeated findViewById calls. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up 22 child views by ID in a fixed
 * order inside one labelled block. The first lookup that returns null breaks out, and the shared
 * id variable, still holding that view's ID, becomes the resource name in the thrown exception.
 * Only bind calls the private constructor, so a returned binding never holds a null view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.R;

import me.crosswall.lib.coverflow.core.PagerContainer;

public final class NewCallingLayoutBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; callers reach it through getRoot, and it is the same object
   * that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager activityCallingVpViewPager;

  @NonNull
  public final FrameLayout activityCallingcontainer;

  /**
   * Declared as a plain View, so code that needs a more specific type must cast it itself.
   */
  @NonNull
  public final View bgselectedTranslayer;

  @NonNull
  public final LinearLayout bottomCallControls;

  @NonNull
  public final AppCompatImageView callDecline;

  @NonNull
  public final LinearLayout callDeclineLayout;

  @NonNull
  public final AppCompatImageView callHold;

  @NonNull
  public final AppCompatImageView callMute;

  @NonNull
  public final AppCompatImageView callSpeaker;

  @NonNull
  public final Chronometer callTimer;

  @NonNull
  public final LinearLayout callingEmoticonContainerLayout;

  @NonNull
  public final AppCompatTextView callingNo;

  /**
   * Nothing in this class sets an adapter or layout manager on this list; the code using the
   * binding has to supply both.
   */
  @NonNull
  public final RecyclerView callingRecyclerListEmoticon;

  @NonNull
  public final LinearLayout callingScreenLayout;

  @NonNull
  public final TextView callingTxt;

  @NonNull
  public final TextView emoticonTapText;

  @NonNull
  public final ImageView selectedItem;

  @NonNull
  public final LinearLayout topEmoticonLayer;

  @NonNull
  public final LinearLayout topSelectedbgLayer;

  @NonNull
  public final LinearLayout topSelectedvoiceLayer;

  @NonNull
  public final LinearLayout transLayer;

  @NonNull
  public final PagerContainer voicePagerContainer;

  /**
   * Private, so bind, after checking every lookup for null, is the only way to build an instance.
   * Many parameters share a type, so swapping two arguments in the call from bind would still
   * compile and silently mislabel views.
   */
  private NewCallingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager activityCallingVpViewPager, @NonNull FrameLayout activityCallingcontainer,
      @NonNull View bgselectedTranslayer, @NonNull LinearLayout bottomCallControls,
      @NonNull AppCompatImageView callDecline, @NonNull LinearLayout callDeclineLayout,
      @NonNull AppCompatImageView callHold, @NonNull AppCompatImageView callMute,
      @NonNull AppCompatImageView callSpeaker, @NonNull Chronometer callTimer,
      @NonNull LinearLayout callingEmoticonContainerLayout, @NonNull AppCompatTextView callingNo,
      @NonNull RecyclerView callingRecyclerListEmoticon,
      @NonNull LinearLayout callingScreenLayout, @NonNull TextView callingTxt,
      @NonNull TextView emoticonTapText, @NonNull ImageView selectedItem,
      @NonNull LinearLayout topEmoticonLayer, @NonNull LinearLayout topSelectedbgLayer,
      @NonNull LinearLayout topSelectedvoiceLayer, @NonNull LinearLayout transLayer,
      @NonNull PagerContainer voicePagerContainer) {
    this.rootView = rootView;
    this.activityCallingVpViewPager = activityCallingVpViewPager;
    this.activityCallingcontainer = activityCallingcontainer;
    this.bgselectedTranslayer = bgselectedTranslayer;
    this.bottomCallControls = bottomCallControls;
    this.callDecline = callDecline;
    this.callDeclineLayout = callDeclineLayout;
    this.callHold = callHold;
    this.callMute = callMute;
    this.callSpeaker = callSpeaker;
    this.callTimer = callTimer;
    this.callingEmoticonContainerLayout = callingEmoticonContainerLayout;
    this.callingNo = callingNo;
    this.callingRecyclerListEmoticon = callingRecyclerListEmoticon;
    this.callingScreenLayout = callingScreenLayout;
    this.callingTxt = callingTxt;
    this.emoticonTapText = emoticonTapText;
    this.selectedItem = selectedItem;
    this.topEmoticonLayer = topEmoticonLayer;
    this.topSelectedbgLayer = topSelectedbgLayer;
    this.topSelectedvoiceLayer = topSelectedvoiceLayer;
    this.transLayer = transLayer;
    this.voicePagerContainer = voicePagerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCallingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCallingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.new_calling_layout, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps those layout params. If attachToParent is true while parent
      // is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static NewCallingLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed.
    int id;
    // Breaking out of this block is the failure path; reaching its end means all 22 lookups
    // succeeded and the method returns from inside it.
    missingId: {
      id = R.id.activity_callingVp_viewPager;
      // Searches the children of rootView, not rootView itself, and returns null when no view has
      // this ID. The result is typed by the assignment, so a view with this ID but another class
      // throws ClassCastException instead of taking the missing-view path.
      ViewPager activityCallingVpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityCallingVpViewPager == null) {
        // Stops at the first missing view and skips every later lookup, so only one ID is reported
        // even when several are absent.
        break missingId;
      }

      id = R.id.activity_callingcontainer;
      FrameLayout activityCallingcontainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCallingcontainer == null) {
        break missingId;
      }

      id = R.id.bgselected_translayer;
      View bgselectedTranslayer = ViewBindings.findChildViewById(rootView, id);
      if (bgselectedTranslayer == null) {
        break missingId;
      }

      id = R.id.bottom_call_controls;
      LinearLayout bottomCallControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomCallControls == null) {
        break missingId;
      }

      id = R.id.callDecline;
      AppCompatImageView callDecline = ViewBindings.findChildViewById(rootView, id);
      if (callDecline == null) {
        break missingId;
      }

      id = R.id.callDeclineLayout;
      LinearLayout callDeclineLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDeclineLayout == null) {
        break missingId;
      }

      id = R.id.callHold;
      AppCompatImageView callHold = ViewBindings.findChildViewById(rootView, id);
      if (callHold == null) {
        break missingId;
      }

      id = R.id.callMute;
      AppCompatImageView callMute = ViewBindings.findChildViewById(rootView, id);
      if (callMute == null) {
        break missingId;
      }

      id = R.id.callSpeaker;
      AppCompatImageView callSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (callSpeaker == null) {
        break missingId;
      }

      id = R.id.callTimer;
      Chronometer callTimer = ViewBindings.findChildViewById(rootView, id);
      if (callTimer == null) {
        break missingId;
      }

      id = R.id.calling_emoticon_container_layout;
      LinearLayout callingEmoticonContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingEmoticonContainerLayout == null) {
        break missingId;
      }

      id = R.id.calling_no;
      AppCompatTextView callingNo = ViewBindings.findChildViewById(rootView, id);
      if (callingNo == null) {
        break missingId;
      }

      id = R.id.calling_recycler_list_emoticon;
      RecyclerView callingRecyclerListEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (callingRecyclerListEmoticon == null) {
        break missingId;
      }

      id = R.id.calling_screen_layout;
      LinearLayout callingScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (callingScreenLayout == null) {
        break missingId;
      }

      id = R.id.calling_txt;
      TextView callingTxt = ViewBindings.findChildViewById(rootView, id);
      if (callingTxt == null) {
        break missingId;
      }

      id = R.id.emoticon_tap_text;
      TextView emoticonTapText = ViewBindings.findChildViewById(rootView, id);
      if (emoticonTapText == null) {
        break missingId;
      }

      id = R.id.selectedItem;
      ImageView selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      id = R.id.top_emoticon_layer;
      LinearLayout topEmoticonLayer = ViewBindings.findChildViewById(rootView, id);
      if (topEmoticonLayer == null) {
        break missingId;
      }

      id = R.id.top_selectedbg_layer;
      LinearLayout topSelectedbgLayer = ViewBindings.findChildViewById(rootView, id);
      if (topSelectedbgLayer == null) {
        break missingId;
      }

      id = R.id.top_selectedvoice_layer;
      LinearLayout topSelectedvoiceLayer = ViewBindings.findChildViewById(rootView, id);
      if (topSelectedvoiceLayer == null) {
        break missingId;
      }

      id = R.id.trans_layer;
      LinearLayout transLayer = ViewBindings.findChildViewById(rootView, id);
      if (transLayer == null) {
        break missingId;
      }

      id = R.id.voice_pager_container;
      PagerContainer voicePagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (voicePagerContainer == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another class throws ClassCastException, but
      // only after all child lookups have passed.
      return new NewCallingLayoutBinding((LinearLayout) rootView, activityCallingVpViewPager,
          activityCallingcontainer, bgselectedTranslayer, bottomCallControls, callDecline,
          callDeclineLayout, callHold, callMute, callSpeaker, callTimer,
          callingEmoticonContainerLayout, callingNo, callingRecyclerListEmoticon,
          callingScreenLayout, callingTxt, emoticonTapText, selectedItem, topEmoticonLayer,
          topSelectedbgLayer, topSelectedvoiceLayer, transLayer, voicePagerContainer);
    }
    // For example, if both callHold and callMute are absent, the break comes at callHold because
    // it is searched first. getResourceName then gives a name of the form package:type/entry, here
    // com.garbeza.magiccall:id/callHold.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
