/*
 * Inflates the activity_voiceotp layout and keeps typed references to five of its views plus its
 * LinearLayout root. Both inflate overloads end in bind, which looks up every required view by id
 * and either builds an instance or throws, naming the first id it could not find. Callers may also
 * call bind directly on a view already inflated from this layout. Each reference is final and set
 * once by the private constructor, so an instance either holds all five views or is never created.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityVoiceotpBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands it back so the caller can place
   * the whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityRlvoiceotp;

  @NonNull
  public final AutofitTextView activityVoiceTvVerifyOTP;

  @NonNull
  public final EditText activityVoiceotpEtotp;

  @NonNull
  public final ImageView activityVoiceotpIvclose;

  @NonNull
  public final AutofitTextView activityvoiceotpTvEnterotptext;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityVoiceotpBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityRlvoiceotp, @NonNull AutofitTextView activityVoiceTvVerifyOTP,
      @NonNull EditText activityVoiceotpEtotp, @NonNull ImageView activityVoiceotpIvclose,
      @NonNull AutofitTextView activityvoiceotpTvEnterotptext) {
    this.rootView = rootView;
    this.activityRlvoiceotp = activityRlvoiceotp;
    this.activityVoiceTvVerifyOTP = activityVoiceTvVerifyOTP;
    this.activityVoiceotpEtotp = activityVoiceotpEtotp;
    this.activityVoiceotpIvclose = activityVoiceotpIvclose;
    this.activityvoiceotpTvEnterotptext = activityvoiceotpTvEnterotptext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceotpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the inflater can build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_voiceotp, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the view is added
    // before binding, so a failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceotpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.activity_rlvoiceotp;
      RelativeLayout activityRlvoiceotp = ViewBindings.findChildViewById(rootView, id);
      if (activityRlvoiceotp == null) {
        break missingId;
      }

      id = R.id.activity_voice_tv_verifyOTP;
      AutofitTextView activityVoiceTvVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceTvVerifyOTP == null) {
        break missingId;
      }

      id = R.id.activity_voiceotp_etotp;
      EditText activityVoiceotpEtotp = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceotpEtotp == null) {
        break missingId;
      }

      id = R.id.activity_voiceotp_ivclose;
      ImageView activityVoiceotpIvclose = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceotpIvclose == null) {
        break missingId;
      }

      id = R.id.activityvoiceotp_tv_enterotptext;
      AutofitTextView activityvoiceotpTvEnterotptext = ViewBindings.findChildViewById(rootView, id);
      if (activityvoiceotpTvEnterotptext == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityVoiceotpBinding((LinearLayout) rootView, activityRlvoiceotp,
          activityVoiceTvVerifyOTP, activityVoiceotpEtotp, activityVoiceotpIvclose,
          activityvoiceotpTvEnterotptext);
    }
    // Reached only through a break, so id still holds the last id tried, which is the missing one;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
