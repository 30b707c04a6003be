/*
 * Gives typed, final references to the views of the login layout. inflate builds
 * R.layout.activity_login and passes the root to bind. bind looks up each required child by ID in
 * a fixed order, wraps the included toolbar in its own binding, and then hands every result to the
 * private constructor. Once built, the object does not change. If any ID is absent under the root,
 * bind stops at that lookup and throws a NullPointerException carrying that view's resource name.
 * A layout edit that removes a view therefore fails when the binding is created, not later when
 * the field is used.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once bind returns, because bind returns only after
   * every lookup succeeded, so callers need no null checks.
   */
  @NonNull
  public final AppCompatEditText activityLoginEtPhoneNumber1;

  @NonNull
  public final FrameLayout activityRegistrationFrameLayout;

  @NonNull
  public final AppCompatTextView buttonRequestOTP;

  @NonNull
  public final AppCompatCheckBox cbNotfake;

  @NonNull
  public final AppCompatTextView checkBoxText;

  @NonNull
  public final ConstraintLayout checkboxclayout;

  @NonNull
  public final ConstraintLayout clBotcheck;

  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout constraint2;

  @NonNull
  public final ConstraintLayout constraint3;

  @NonNull
  public final ConstraintLayout constraint4;

  @NonNull
  public final AppCompatTextView countryCode;

  @NonNull
  public final LinearLayout countryCodeContainer;

  @NonNull
  public final ConstraintLayout countryFlagContainer;

  @NonNull
  public final AppCompatTextView countryName;

  @NonNull
  public final LinearLayout countrycodelayout;

  @NonNull
  public final AppCompatImageView dividerLogin;

  /**
   * This field is typed as plain View, so a view of any class carrying this ID satisfies its
   * lookup.
   */
  @NonNull
  public final View dividerLoginTop;

  @NonNull
  public final AppCompatImageView downArrow;

  @NonNull
  public final AppCompatEditText editTextRegisterdNo;

  @NonNull
  public final AppCompatTextView enterNo;

  @NonNull
  public final LinearLayout flagSpinnerContainer;

  /**
   * Both spinners are required; if either is removed from the layout, bind throws.
   */
  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final Spinner flagsSpinnerLatest;

  @NonNull
  public final AppCompatTextView hintTextMsisdn1;

  @NonNull
  public final AppCompatImageView icMagiccallLogo;

  @NonNull
  public final ConstraintLayout innerconstraint2;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivWhatsappbg;

  @NonNull
  public final AppCompatImageView ivWhatsapponly;

  @NonNull
  public final AppCompatImageView loginIcon;

  @NonNull
  public final LinearLayout phoneContainer;

  /**
   * This view is looked up as a FrameLayout. Any other widget class under this ID makes bind fail
   * with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RelativeLayout rlWhatsapplogin2;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final AppCompatTextView textViewCountryCode;

  /**
   * This field holds the binding of the included toolbar layout, not its root view; the toolbar's
   * own children are reached through that binding.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final AppCompatTextView tvCaptchaRemainingAttempts;

  @NonNull
  public final AppCompatTextView tvEmailIdCheck;

  @NonNull
  public final AppCompatTextView tvNotrobot;

  @NonNull
  public final AppCompatTextView tvTncPrivacy;

  @NonNull
  public final AppCompatTextView tvVerificationExpired;

  @NonNull
  public final AppCompatTextView yourPhoneNumberText;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText activityLoginEtPhoneNumber1,
      @NonNull FrameLayout activityRegistrationFrameLayout,
      @NonNull AppCompatTextView buttonRequestOTP, @NonNull AppCompatCheckBox cbNotfake,
      @NonNull AppCompatTextView checkBoxText, @NonNull ConstraintLayout checkboxclayout,
      @NonNull ConstraintLayout clBotcheck, @NonNull ConstraintLayout constraint1,
      @NonNull ConstraintLayout constraint2, @NonNull ConstraintLayout constraint3,
      @NonNull ConstraintLayout constraint4, @NonNull AppCompatTextView countryCode,
      @NonNull LinearLayout countryCodeContainer,
      @NonNull ConstraintLayout countryFlagContainer, @NonNull AppCompatTextView countryName,
      @NonNull LinearLayout countrycodelayout, @NonNull AppCompatImageView dividerLogin,
      @NonNull View dividerLoginTop, @NonNull AppCompatImageView downArrow,
      @NonNull AppCompatEditText editTextRegisterdNo, @NonNull AppCompatTextView enterNo,
      @NonNull LinearLayout flagSpinnerContainer, @NonNull Spinner flagsSpinner,
      @NonNull Spinner flagsSpinnerLatest, @NonNull AppCompatTextView hintTextMsisdn1,
      @NonNull AppCompatImageView icMagiccallLogo, @NonNull ConstraintLayout innerconstraint2,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivWhatsappbg,
      @NonNull AppCompatImageView ivWhatsapponly, @NonNull AppCompatImageView loginIcon,
      @NonNull LinearLayout phoneContainer, @NonNull FrameLayout progressBar,
      @NonNull RelativeLayout rlWhatsapplogin2, @NonNull LinearLayout spinnerLayout,
      @NonNull AppCompatTextView textViewCountryCode, @NonNull CustomToolbarTopBinding toolbar,
      @NonNull AppCompatTextView tvCaptchaRemainingAttempts,
      @NonNull AppCompatTextView tvEmailIdCheck, @NonNull AppCompatTextView tvNotrobot,
      @NonNull AppCompatTextView tvTncPrivacy, @NonNull AppCompatTextView tvVerificationExpired,
      @NonNull AppCompatTextView yourPhoneNumberText) {
    // The constructor only stores references and changes no view, so creating a binding has no
    // visible effect on the tree.
    this.rootView = rootView;
    this.activityLoginEtPhoneNumber1 = activityLoginEtPhoneNumber1;
    this.activityRegistrationFrameLayout = activityRegistrationFrameLayout;
    this.buttonRequestOTP = buttonRequestOTP;
    this.cbNotfake = cbNotfake;
    this.checkBoxText = checkBoxText;
    this.checkboxclayout = checkboxclayout;
    this.clBotcheck = clBotcheck;
    this.constraint1 = constraint1;
    this.constraint2 = constraint2;
    this.constraint3 = constraint3;
    this.constraint4 = constraint4;
    this.countryCode = countryCode;
    this.countryCodeContainer = countryCodeContainer;
    this.countryFlagContainer = countryFlagContainer;
    this.countryName = countryName;
    this.countrycodelayout = countrycodelayout;
    this.dividerLogin = dividerLogin;
    this.dividerLoginTop = dividerLoginTop;
    this.downArrow = downArrow;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.enterNo = enterNo;
    this.flagSpinnerContainer = flagSpinnerContainer;
    this.flagsSpinner = flagsSpinner;
    this.flagsSpinnerLatest = flagsSpinnerLatest;
    this.hintTextMsisdn1 = hintTextMsisdn1;
    this.icMagiccallLogo = icMagiccallLogo;
    this.innerconstraint2 = innerconstraint2;
    this.ivClose = ivClose;
    this.ivWhatsappbg = ivWhatsappbg;
    this.ivWhatsapponly = ivWhatsapponly;
    this.loginIcon = loginIcon;
    this.phoneContainer = phoneContainer;
    this.progressBar = progressBar;
    this.rlWhatsapplogin2 = rlWhatsapplogin2;
    this.spinnerLayout = spinnerLayout;
    this.textViewCountryCode = textViewCountryCode;
    this.toolbar = toolbar;
    this.tvCaptchaRemainingAttempts = tvCaptchaRemainingAttempts;
    this.tvEmailIdCheck = tvEmailIdCheck;
    this.tvNotrobot = tvNotrobot;
    this.tvTncPrivacy = tvTncPrivacy;
    this.tvVerificationExpired = tvVerificationExpired;
    this.yourPhoneNumberText = yourPhoneNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This narrows ViewBinding.getRoot to ConstraintLayout, so callers get the layout root without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent, so the root gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation uses parent only to build layout parameters. The
    // explicit addView below attaches the root when attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView should be the root of an activity_login tree. The lookups search only below it, and
   * rootView itself is cast to ConstraintLayout once all children are found.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sits inside this labelled block. A break skips the return and falls through to
    // the throw, and id keeps the last value assigned to it, which is the ID that failed.
    missingId: {
      // Lookups run in field order, and only the first absent ID is reported even if several views
      // are missing. Fixing one may reveal the next on the following run.
      id = R.id.activity_loginEt_phoneNumber1;
      // findChildViewById returns the found view cast to the variable's type. A view of another
      // class under this ID fails with a ClassCastException, not with the missing-view message.
      AppCompatEditText activityLoginEtPhoneNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginEtPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.activity_registrationFrame_layout;
      FrameLayout activityRegistrationFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityRegistrationFrameLayout == null) {
        break missingId;
      }

      id = R.id.buttonRequestOTP;
      AppCompatTextView buttonRequestOTP = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestOTP == null) {
        break missingId;
      }

      id = R.id.cb_notfake;
      AppCompatCheckBox cbNotfake = ViewBindings.findChildViewById(rootView, id);
      if (cbNotfake == null) {
        break missingId;
      }

      id = R.id.check_box_text;
      AppCompatTextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxText == null) {
        break missingId;
      }

      id = R.id.checkboxclayout;
      ConstraintLayout checkboxclayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxclayout == null) {
        break missingId;
      }

      id = R.id.cl_botcheck;
      ConstraintLayout clBotcheck = ViewBindings.findChildViewById(rootView, id);
      if (clBotcheck == null) {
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

      id = R.id.constraint4;
      ConstraintLayout constraint4 = ViewBindings.findChildViewById(rootView, id);
      if (constraint4 == null) {
        break missingId;
      }

      id = R.id.country_code;
      AppCompatTextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_code_container;
      LinearLayout countryCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeContainer == null) {
        break missingId;
      }

      id = R.id.country_flag_container;
      ConstraintLayout countryFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagContainer == null) {
        break missingId;
      }

      id = R.id.country_name;
      AppCompatTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countrycodelayout;
      LinearLayout countrycodelayout = ViewBindings.findChildViewById(rootView, id);
      if (countrycodelayout == null) {
        break missingId;
      }

      id = R.id.divider_login;
      AppCompatImageView dividerLogin = ViewBindings.findChildViewById(rootView, id);
      if (dividerLogin == null) {
        break missingId;
      }

      id = R.id.divider_login_top;
      View dividerLoginTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerLoginTop == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      AppCompatImageView downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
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

      id = R.id.flag_spinner_container;
      LinearLayout flagSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.flags_spinner;
      Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.flags_spinner_latest;
      Spinner flagsSpinnerLatest = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinnerLatest == null) {
        break missingId;
      }

      id = R.id.hint_text_msisdn1;
      AppCompatTextView hintTextMsisdn1 = ViewBindings.findChildViewById(rootView, id);
      if (hintTextMsisdn1 == null) {
        break missingId;
      }

      id = R.id.ic_magiccall_logo;
      AppCompatImageView icMagiccallLogo = ViewBindings.findChildViewById(rootView, id);
      if (icMagiccallLogo == null) {
        break missingId;
      }

      id = R.id.innerconstraint2;
      ConstraintLayout innerconstraint2 = ViewBindings.findChildViewById(rootView, id);
      if (innerconstraint2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_whatsappbg;
      AppCompatImageView ivWhatsappbg = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsappbg == null) {
        break missingId;
      }

      id = R.id.iv_whatsapponly;
      AppCompatImageView ivWhatsapponly = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapponly == null) {
        break missingId;
      }

      id = R.id.login_icon;
      AppCompatImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This view must be a RelativeLayout or a subclass. Changing its class in the layout to
      // another ViewGroup type breaks this lookup even though the ID is still present.
      id = R.id.rl_whatsapplogin2;
      RelativeLayout rlWhatsapplogin2 = ViewBindings.findChildViewById(rootView, id);
      if (rlWhatsapplogin2 == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.textView_country_code;
      AppCompatTextView textViewCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View because only its presence is checked here; typed
      // access comes from the wrapper built on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The wrapping happens before the remaining lookups, so anything
      // CustomToolbarTopBinding.bind throws surfaces ahead of a later missing ID.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      // The lookups resume after the toolbar. A failure here reports
      // R.id.tv_captcha_remaining_attempts, and the toolbar binding already built is discarded.
      id = R.id.tv_captcha_remaining_attempts;
      AppCompatTextView tvCaptchaRemainingAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaRemainingAttempts == null) {
        break missingId;
      }

      id = R.id.tv_email_id_check;
      AppCompatTextView tvEmailIdCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailIdCheck == null) {
        break missingId;
      }

      id = R.id.tv_notrobot;
      AppCompatTextView tvNotrobot = ViewBindings.findChildViewById(rootView, id);
      if (tvNotrobot == null) {
        break missingId;
      }

      id = R.id.tv_tnc_privacy;
      AppCompatTextView tvTncPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTncPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_verification_expired;
      AppCompatTextView tvVerificationExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationExpired == null) {
        break missingId;
      }

      // This is the last lookup; once past it, every required ID has been found under rootView.
      id = R.id.your_phone_number_text;
      AppCompatTextView yourPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (yourPhoneNumberText == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast of rootView is the final check:
      // a root that is not a ConstraintLayout throws a ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, activityLoginEtPhoneNumber1,
          activityRegistrationFrameLayout, buttonRequestOTP, cbNotfake, checkBoxText,
          checkboxclayout, clBotcheck, constraint1, constraint2, constraint3, constraint4,
          countryCode, countryCodeContainer, countryFlagContainer, countryName, countrycodelayout,
          dividerLogin, dividerLoginTop, downArrow, editTextRegisterdNo, enterNo,
          flagSpinnerContainer, flagsSpinner, flagsSpinnerLatest, hintTextMsisdn1, icMagiccallLogo,
          innerconstraint2, ivClose, ivWhatsappbg, ivWhatsapponly, loginIcon, phoneContainer,
          progressBar, rlWhatsapplogin2, spinnerLayout, textViewCountryCode, binding_toolbar,
          tvCaptchaRemainingAttempts, tvEmailIdCheck, tvNotrobot, tvTncPrivacy,
          tvVerificationExpired, yourPhoneNumberText);
    }
    // This is reachable only by a break. getResourceName turns the numeric ID into its full
    // resource name, so a missing progress bar yields a message ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a binding with absent
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
