/*
 * Binds the activity_register layout. inflate() builds the tree and calls bind(), which resolves
 * 23 descendants by ID and checks each for null in a fixed sequence. Only then does it construct
 * the object, with the root cast to RelativeLayout. The result is an immutable set of typed
 * references that the owning screen reads through public final fields. If any ID is absent, bind()
 * throws a NullPointerException carrying that resource's name, so no half-bound instance is
 * produced.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Each public field matches one lookup in bind(). Adding a view means adding a field, a
 * constructor parameter in matching argument order, and a lookup.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot(), and distinct from the rootLayout field below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityRegistrationFrameLayout;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final RelativeLayout buttonCloseLayout;

  @NonNull
  public final AppCompatTextView buttonRequestOTP;

  @NonNull
  public final AppCompatTextView buttonVerifyOTP;

  @NonNull
  public final AppCompatTextView countryCode;

  @NonNull
  public final LinearLayout countrycodelayout;

  /**
   * The edit texts and the spinner are only exposed here; this class reads, validates and
   * configures none of them.
   */
  @NonNull
  public final AppCompatEditText editTextRegisterdNo;

  @NonNull
  public final AppCompatTextView enterNo;

  @NonNull
  public final LinearLayout enterOtpLayout;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final LinearLayout notRecieveOtpLayout;

  @NonNull
  public final AppCompatTextView notRecieveText;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final CoordinatorLayout otpCoordinatorLayout;

  @NonNull
  public final AppCompatTextView otpTimer;

  @NonNull
  public final AppCompatEditText otpedittext;

  @NonNull
  public final LinearLayout otplayout;

  @NonNull
  public final AppCompatTextView resendOTP;

  /**
   * Despite its name, this is a LinearLayout found by ID beneath the root, not the view returned
   * by getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final LinearLayout tapHere;

  @NonNull
  public final AppCompatTextView tvTncPrivacy;

  /**
   * Private so the null guarantees of bind() cannot be bypassed. It assigns each argument to the
   * field of the same name and does nothing else.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityRegistrationFrameLayout, @NonNull AppCompatImageView buttonClose,
      @NonNull RelativeLayout buttonCloseLayout, @NonNull AppCompatTextView buttonRequestOTP,
      @NonNull AppCompatTextView buttonVerifyOTP, @NonNull AppCompatTextView countryCode,
      @NonNull LinearLayout countrycodelayout, @NonNull AppCompatEditText editTextRegisterdNo,
      @NonNull AppCompatTextView enterNo, @NonNull LinearLayout enterOtpLayout,
      @NonNull Spinner flagsSpinner, @NonNull LinearLayout notRecieveOtpLayout,
      @NonNull AppCompatTextView notRecieveText, @NonNull LinearLayout orLayout,
      @NonNull CoordinatorLayout otpCoordinatorLayout, @NonNull AppCompatTextView otpTimer,
      @NonNull AppCompatEditText otpedittext, @NonNull LinearLayout otplayout,
      @NonNull AppCompatTextView resendOTP, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout spinnerLayout, @NonNull LinearLayout tapHere,
      @NonNull AppCompatTextView tvTncPrivacy) {
    this.rootView = rootView;
    this.activityRegistrationFrameLayout = activityRegistrationFrameLayout;
    this.buttonClose = buttonClose;
    this.buttonCloseLayout = buttonCloseLayout;
    this.buttonRequestOTP = buttonRequestOTP;
    this.buttonVerifyOTP = buttonVerifyOTP;
    this.countryCode = countryCode;
    this.countrycodelayout = countrycodelayout;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.enterNo = enterNo;
    this.enterOtpLayout = enterOtpLayout;
    this.flagsSpinner = flagsSpinner;
    this.notRecieveOtpLayout = notRecieveOtpLayout;
    this.notRecieveText = notRecieveText;
    this.orLayout = orLayout;
    this.otpCoordinatorLayout = otpCoordinatorLayout;
    this.otpTimer = otpTimer;
    this.otpedittext = otpedittext;
    this.otplayout = otplayout;
    this.resendOTP = resendOTP;
    this.rootLayout = rootLayout;
    this.spinnerLayout = spinnerLayout;
    this.tapHere = tapHere;
    this.tvTncPrivacy = tvTncPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the instance passed to bind(), whatever attach choice was made in inflate().
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). With no parent, the root's layout attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the attach is done by addView below. Inflating with attach
    // true would return the parent instead of the inflated root, and bind() needs the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // view that was not found.
    int id;
    // A break out of this block skips the return and falls through to the exception below. Success
    // leaves from inside the block.
    missingId: {
      id = R.id.activity_registrationFrame_layout;
      // Each step writes id before searching, so on a break id names exactly the view that failed.
      // A view with the right ID but another class fails here with ClassCastException.
      FrameLayout activityRegistrationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRegistrationFrameLayout == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCloseLayout;
      RelativeLayout buttonCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseLayout == null) {
        break missingId;
      }

      id = R.id.buttonRequestOTP;
      AppCompatTextView buttonRequestOTP = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestOTP == null) {
        break missingId;
      }

      id = R.id.buttonVerifyOTP;
      AppCompatTextView buttonVerifyOTP = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyOTP == null) {
        break missingId;
      }

      id = R.id.country_code;
      AppCompatTextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.countrycodelayout;
      LinearLayout countrycodelayout = ViewBindings.findChildViewById(rootView, id);
      if (countrycodelayout == null) {
        break missingId;
      }

      id = R.id.editTextRegisterdNo;
      AppCompatEditText editTextRegisterdNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextRegisterdNo == null) {
        break missingId;
      }

      id = R.id.enter_no;
      AppCompatTextView enterNo = ViewBindings.findChildViewById(rootView, id);
      if (enterNo == null) {
        break missingId;
      }

      id = R.id.enter_otp_layout;
      LinearLayout enterOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterOtpLayout == null) {
        break missingId;
      }

      id = R.id.flags_spinner;
      // Example: if flags_spinner and tv_tnc_privacy are both absent, the ten earlier lookups
      // succeed and id is left at R.id.flags_spinner. Only flags_spinner is reported, because the
      // break skips the rest.
      Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.not_recieve_otp_layout;
      LinearLayout notRecieveOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (notRecieveOtpLayout == null) {
        break missingId;
      }

      id = R.id.not_recieve_text;
      AppCompatTextView notRecieveText = ViewBindings.findChildViewById(rootView, id);
      if (notRecieveText == null) {
        break missingId;
      }

      id = R.id.orLayout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.otp_coordinatorLayout;
      CoordinatorLayout otpCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.otp_timer;
      AppCompatTextView otpTimer = ViewBindings.findChildViewById(rootView, id);
      if (otpTimer == null) {
        break missingId;
      }

      id = R.id.otpedittext;
      AppCompatEditText otpedittext = ViewBindings.findChildViewById(rootView, id);
      if (otpedittext == null) {
        break missingId;
      }

      id = R.id.otplayout;
      LinearLayout otplayout = ViewBindings.findChildViewById(rootView, id);
      if (otplayout == null) {
        break missingId;
      }

      id = R.id.resendOTP;
      AppCompatTextView resendOTP = ViewBindings.findChildViewById(rootView, id);
      if (resendOTP == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.tap_here;
      LinearLayout tapHere = ViewBindings.findChildViewById(rootView, id);
      if (tapHere == null) {
        break missingId;
      }

      id = R.id.tv_tnc_privacy;
      AppCompatTextView tvTncPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTncPrivacy == null) {
        break missingId;
      }

      // Reached only after all 23 checks pass. A ClassCastException here means the root is not a
      // RelativeLayout.
      return new ActivityRegisterBinding((RelativeLayout) rootView, activityRegistrationFrameLayout,
          buttonClose, buttonCloseLayout, buttonRequestOTP, buttonVerifyOTP, countryCode,
          countrycodelayout, editTextRegisterdNo, enterNo, enterOtpLayout, flagsSpinner,
          notRecieveOtpLayout, notRecieveText, orLayout, otpCoordinatorLayout, otpTimer,
          otpedittext, otplayout, resendOTP, rootLayout, spinnerLayout, tapHere, tvTncPrivacy);
    }
    // getResourceName yields a package:type/entry string. It can itself throw
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the name of the first missing ID, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
