/*
 * Holds typed references to the views of R.layout.activity_register_new so callers can reach them
 * without looking up ids themselves. Either inflate overload builds the view tree and hands its
 * root to bind. bind searches below that root for each of the twenty-seven required ids and calls
 * the private constructor only when every one is found. An absent id ends bind with a
 * NullPointerException instead of a partly filled object, so once an instance exists every public
 * field is set. The root is kept private and is reached through getRoot.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityRegisterNewBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot; bind casts the view it is given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityRegistrationFrameLayout;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatTextView buttonRequestOTP;

  @NonNull
  public final AppCompatTextView buttonVerifyOTP;

  @NonNull
  public final AppCompatCheckBox cbNotfake;

  @NonNull
  public final ConstraintLayout checkboxclayout;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout constraint2;

  @NonNull
  public final ConstraintLayout constraint3;

  @NonNull
  public final AppCompatTextView countryCode;

  @NonNull
  public final LinearLayout countrycodelayout;

  @NonNull
  public final AppCompatEditText editTextRegisterdNo;

  @NonNull
  public final AppCompatTextView enterNo;

  @NonNull
  public final LinearLayout enterOtpLayout;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final ConstraintLayout innerconstraint2;

  @NonNull
  public final LinearLayout notRecieveOtpLayout;

  @NonNull
  public final AppCompatTextView notRecieveText;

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

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final AppCompatTextView tvEmailId;

  @NonNull
  public final AppCompatTextView tvTncPrivacy;

  @NonNull
  public final AppCompatTextView tvVerificationExpired;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the arguments follow the same order as the fields and as the lookups in bind.
   */
  private ActivityRegisterNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityRegistrationFrameLayout,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatTextView buttonRequestOTP,
      @NonNull AppCompatTextView buttonVerifyOTP, @NonNull AppCompatCheckBox cbNotfake,
      @NonNull ConstraintLayout checkboxclayout, @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout constraint2, @NonNull ConstraintLayout constraint3,
      @NonNull AppCompatTextView countryCode, @NonNull LinearLayout countrycodelayout,
      @NonNull AppCompatEditText editTextRegisterdNo, @NonNull AppCompatTextView enterNo,
      @NonNull LinearLayout enterOtpLayout, @NonNull Spinner flagsSpinner,
      @NonNull ConstraintLayout innerconstraint2, @NonNull LinearLayout notRecieveOtpLayout,
      @NonNull AppCompatTextView notRecieveText, @NonNull CoordinatorLayout otpCoordinatorLayout,
      @NonNull AppCompatTextView otpTimer, @NonNull AppCompatEditText otpedittext,
      @NonNull LinearLayout otplayout, @NonNull AppCompatTextView resendOTP,
      @NonNull LinearLayout spinnerLayout, @NonNull AppCompatTextView tvEmailId,
      @NonNull AppCompatTextView tvTncPrivacy, @NonNull AppCompatTextView tvVerificationExpired) {
    this.rootView = rootView;
    this.activityRegistrationFrameLayout = activityRegistrationFrameLayout;
    this.buttonClose = buttonClose;
    this.buttonRequestOTP = buttonRequestOTP;
    this.buttonVerifyOTP = buttonVerifyOTP;
    this.cbNotfake = cbNotfake;
    this.checkboxclayout = checkboxclayout;
    this.constraint1 = constraint1;
    this.constraint2 = constraint2;
    this.constraint3 = constraint3;
    this.countryCode = countryCode;
    this.countrycodelayout = countrycodelayout;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.enterNo = enterNo;
    this.enterOtpLayout = enterOtpLayout;
    this.flagsSpinner = flagsSpinner;
    this.innerconstraint2 = innerconstraint2;
    this.notRecieveOtpLayout = notRecieveOtpLayout;
    this.notRecieveText = notRecieveText;
    this.otpCoordinatorLayout = otpCoordinatorLayout;
    this.otpTimer = otpTimer;
    this.otpedittext = otpedittext;
    this.otplayout = otplayout;
    this.resendOTP = resendOTP;
    this.spinnerLayout = spinnerLayout;
    this.tvEmailId = tvEmailId;
    this.tvTncPrivacy = tvTncPrivacy;
    this.tvVerificationExpired = tvVerificationExpired;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have nothing to be resolved against, and the
   * returned root is detached, so the caller must place it.
   */
  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called on it; with
   * a parent and false, the root gets layout parameters from the parent but stays detached.
   */
  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; attaching is done separately below, which keeps root as the view that bind expects.
    View root = inflater.inflate(R.layout.activity_register_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when an id is missing and bind throws, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up every required id in the fixed order below and stops at the first one that is absent;
   * rootView must be the layout's root ConstraintLayout, as inflate supplies.
   */
  @NonNull
  public static ActivityRegisterNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the throw that follows it; only
    // a full pass through all the checks reaches the return inside.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was
      // missing. Example: if the FrameLayout is found but buttonClose is not, id equals
      // R.id.buttonClose at the break and no later id is tried.
      id = R.id.activity_registrationFrame_layout;
      // findChildViewById searches below rootView, not rootView itself, and the result is cast to
      // the declared type, so a view with this id but an unrelated class throws ClassCastException
      // here instead of reaching the break.
      FrameLayout activityRegistrationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRegistrationFrameLayout == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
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

      id = R.id.cb_notfake;
      AppCompatCheckBox cbNotfake = ViewBindings.findChildViewById(rootView, id);
      if (cbNotfake == null) {
        break missingId;
      }

      id = R.id.checkboxclayout;
      ConstraintLayout checkboxclayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxclayout == null) {
        break missingId;
      }

      id = R.id.constraint1;
      ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
      if (constraint1 == null) {
        break missingId;
      }

      id = R.id.constraint2;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
      if (constraint2 == null) {
        break missingId;
      }

      id = R.id.constraint3;
      ConstraintLayout constraint3 = ViewBindings.findChildViewById(rootView, id);
      if (constraint3 == null) {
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

      // The declared type is the platform Spinner, so the view at this id may be Spinner or any
      // subclass of it.
      id = R.id.flags_spinner;
      Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.innerconstraint2;
      ConstraintLayout innerconstraint2 = ViewBindings.findChildViewById(rootView, id);
      if (innerconstraint2 == null) {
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

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.tv_email_id;
      AppCompatTextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tv_tnc_privacy;
      AppCompatTextView tvTncPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTncPrivacy == null) {
        break missingId;
      }

      // Last check; getting past it means all twenty-seven views were found.
      id = R.id.tv_verification_expired;
      AppCompatTextView tvVerificationExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationExpired == null) {
        break missingId;
      }

      // The cast of the root happens only here, after all lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException and not with the missing-view message.
      return new ActivityRegisterNewBinding((ConstraintLayout) rootView,
          activityRegistrationFrameLayout, buttonClose, buttonRequestOTP, buttonVerifyOTP,
          cbNotfake, checkboxclayout, constraint1, constraint2, constraint3, countryCode,
          countrycodelayout, editTextRegisterdNo, enterNo, enterOtpLayout, flagsSpinner,
          innerconstraint2, notRecieveOtpLayout, notRecieveText, otpCoordinatorLayout, otpTimer,
          otpedittext, otplayout, resendOTP, spinnerLayout, tvEmailId, tvTncPrivacy,
          tvVerificationExpired);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // names the view, such as com.garbeza.magiccall:id/otp_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in check order is reported, even when several are absent, and no
    // binding object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
