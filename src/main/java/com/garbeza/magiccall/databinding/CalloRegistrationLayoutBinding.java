/*
 * Connects the views of the callo_registration_layout resource to typed fields, so a screen
 * reaches each widget through one object instead of repeated lookups. An instance comes from
 * inflate, which inflates the layout and hands the new root to bind, or from bind called directly
 * on a view tree already inflated. bind looks up twenty-two child ids in a fixed order. The first
 * id not found stops the search, and its resource name goes into the thrown NullPointerException.
 * The private constructor runs only after every lookup succeeds, so every public field of a built
 * instance refers to a real view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

/**
 * All fields are final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class CalloRegistrationLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, stored as the RelativeLayout it was cast to there; getRoot hands it
   * back, and it is the tree every public field was found in.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching id in R.id, for example
   * countryCode under R.id.country_code and tapHere under R.id.tap_here.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final RelativeLayout buttonCloseLayout;

  @NonNull
  public final AutofitTextView buttonRequestOTP;

  @NonNull
  public final AutofitTextView buttonVerifyOTP;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final LinearLayout countrycodelayout;

  @NonNull
  public final AppCompatEditText editTextRegisterdNo;

  @NonNull
  public final AutofitTextView enterNo;

  @NonNull
  public final LinearLayout enterOtpLayout;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final LinearLayout notRecieveOtpLayout;

  @NonNull
  public final AutofitTextView notRecieveText;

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
  public final AutofitTextView resendOTP;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final LinearLayout tapHere;

  @NonNull
  public final TextView tvTncPrivacy;

  /**
   * Only bind calls this, after checking each argument for null, so the constructor stores the
   * references without checks of its own.
   */
  private CalloRegistrationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClose, @NonNull RelativeLayout buttonCloseLayout,
      @NonNull AutofitTextView buttonRequestOTP, @NonNull AutofitTextView buttonVerifyOTP,
      @NonNull TextView countryCode, @NonNull LinearLayout countrycodelayout,
      @NonNull AppCompatEditText editTextRegisterdNo, @NonNull AutofitTextView enterNo,
      @NonNull LinearLayout enterOtpLayout, @NonNull Spinner flagsSpinner,
      @NonNull LinearLayout notRecieveOtpLayout, @NonNull AutofitTextView notRecieveText,
      @NonNull LinearLayout orLayout, @NonNull CoordinatorLayout otpCoordinatorLayout,
      @NonNull AppCompatTextView otpTimer, @NonNull AppCompatEditText otpedittext,
      @NonNull LinearLayout otplayout, @NonNull AutofitTextView resendOTP,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout spinnerLayout,
      @NonNull LinearLayout tapHere, @NonNull TextView tvTncPrivacy) {
    this.rootView = rootView;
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
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params for the root, so the root's layout_
   * attributes in the XML are not applied.
   */
  @NonNull
  public static CalloRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater give the root layout params of
    // parent's type without adding it; adding is left to the flag below. When attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.callo_registration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree; rootView must be a RelativeLayout holding
   * views with all twenty-two ids.
   */
  @NonNull
  public static CalloRegistrationLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break out of the block below it still
    // names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw after it; only a full pass
    // reaches the return inside.
    missingId: {
      id = R.id.buttonClose;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. A view with the id but of another class makes this cast throw ClassCastException
      // instead of the NullPointerException below.
      ImageView buttonClose = (ImageView) rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      // Example: if buttonClose is found but buttonCloseLayout is not, id was just set to
      // R.id.buttonCloseLayout, the break skips all later lookups, and the exception names that
      // id.
      id = R.id.buttonCloseLayout;
      RelativeLayout buttonCloseLayout = (RelativeLayout) rootView.findViewById(id);
      if (buttonCloseLayout == null) {
        break missingId;
      }

      id = R.id.buttonRequestOTP;
      AutofitTextView buttonRequestOTP = (AutofitTextView) rootView.findViewById(id);
      if (buttonRequestOTP == null) {
        break missingId;
      }

      id = R.id.buttonVerifyOTP;
      AutofitTextView buttonVerifyOTP = (AutofitTextView) rootView.findViewById(id);
      if (buttonVerifyOTP == null) {
        break missingId;
      }

      id = R.id.country_code;
      TextView countryCode = (TextView) rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.countrycodelayout;
      LinearLayout countrycodelayout = (LinearLayout) rootView.findViewById(id);
      if (countrycodelayout == null) {
        break missingId;
      }

      id = R.id.editTextRegisterdNo;
      AppCompatEditText editTextRegisterdNo = (AppCompatEditText) rootView.findViewById(id);
      if (editTextRegisterdNo == null) {
        break missingId;
      }

      id = R.id.enter_no;
      AutofitTextView enterNo = (AutofitTextView) rootView.findViewById(id);
      if (enterNo == null) {
        break missingId;
      }

      id = R.id.enter_otp_layout;
      LinearLayout enterOtpLayout = (LinearLayout) rootView.findViewById(id);
      if (enterOtpLayout == null) {
        break missingId;
      }

      id = R.id.flags_spinner;
      Spinner flagsSpinner = (Spinner) rootView.findViewById(id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.not_recieve_otp_layout;
      LinearLayout notRecieveOtpLayout = (LinearLayout) rootView.findViewById(id);
      if (notRecieveOtpLayout == null) {
        break missingId;
      }

      id = R.id.not_recieve_text;
      AutofitTextView notRecieveText = (AutofitTextView) rootView.findViewById(id);
      if (notRecieveText == null) {
        break missingId;
      }

      id = R.id.orLayout;
      LinearLayout orLayout = (LinearLayout) rootView.findViewById(id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.otp_coordinatorLayout;
      CoordinatorLayout otpCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (otpCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.otp_timer;
      AppCompatTextView otpTimer = (AppCompatTextView) rootView.findViewById(id);
      if (otpTimer == null) {
        break missingId;
      }

      id = R.id.otpedittext;
      AppCompatEditText otpedittext = (AppCompatEditText) rootView.findViewById(id);
      if (otpedittext == null) {
        break missingId;
      }

      id = R.id.otplayout;
      LinearLayout otplayout = (LinearLayout) rootView.findViewById(id);
      if (otplayout == null) {
        break missingId;
      }

      id = R.id.resendOTP;
      AutofitTextView resendOTP = (AutofitTextView) rootView.findViewById(id);
      if (resendOTP == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = (LinearLayout) rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = (LinearLayout) rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.tap_here;
      LinearLayout tapHere = (LinearLayout) rootView.findViewById(id);
      if (tapHere == null) {
        break missingId;
      }

      id = R.id.tv_tnc_privacy;
      TextView tvTncPrivacy = (TextView) rootView.findViewById(id);
      if (tvTncPrivacy == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views; the cast of rootView still throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new CalloRegistrationLayoutBinding((RelativeLayout) rootView, buttonClose,
          buttonCloseLayout, buttonRequestOTP, buttonVerifyOTP, countryCode, countrycodelayout,
          editTextRegisterdNo, enterNo, enterOtpLayout, flagsSpinner, notRecieveOtpLayout,
          notRecieveText, orLayout, otpCoordinatorLayout, otpTimer, otpedittext, otplayout,
          resendOTP, rootLayout, spinnerLayout, tapHere, tvTncPrivacy);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed lookup,
    // for example one ending in id/otp_timer when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
