/*
 * Binds the login_bottom_sheet_layout views, twenty in all, to typed fields on a FrameLayout root.
 * The views include LinearLayout sections, AppCompat text and edit fields, a Spinner and two check
 * boxes. Either inflate overload builds the tree and calls bind. bind looks up each id in a fixed
 * sequence and only builds the binding once every lookup has succeeded. A single missing view
 * aborts the whole bind with a NullPointerException that names that view's resource, so callers
 * either get a binding with every field set or no binding at all.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LoginBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomNotRecieveOtpLayout;

  @NonNull
  public final TextView bottomsheetTncotptext;

  @NonNull
  public final TextView bottomsheetTnctext;

  @NonNull
  public final AppCompatTextView buttonLogin;

  @NonNull
  public final AppCompatTextView buttonVerifyOTP;

  @NonNull
  public final AppCompatTextView countryCode;

  @NonNull
  public final AppCompatTextView dialogResendOTP;

  /**
   * The id editTextRegisterdNo is also bound by MissedcallLoginLayoutBinding, where it is typed as
   * a plain EditText. Each binding searches only under its own root, so the two never see each
   * other's view.
   */
  @NonNull
  public final AppCompatEditText editTextRegisterdNo;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final LinearLayout llClosebottomdialog;

  /**
   * Found by id among the root's descendants, separately from the FrameLayout stored in rootView.
   * It is a distinct inner view, although both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout loginBottomsheetFrameLayout;

  @NonNull
  public final AppCompatTextView loginBottomsheetTv;

  @NonNull
  public final AppCompatTextView loginBottomsheetTvotpsubtitle;

  @NonNull
  public final LinearLayout loginBottomsheetspinnerLl;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final AppCompatTextView notRecieveText;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final AppCompatEditText otpedittext;

  @NonNull
  public final AppCompatCheckBox tncCbText;

  @NonNull
  public final AppCompatCheckBox tncCbTextOtp;

  /**
   * Only bind calls this, and only after all twenty lookups have returned a view, so every public
   * field here is non-null.
   */
  private LoginBottomSheetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomNotRecieveOtpLayout, @NonNull TextView bottomsheetTncotptext,
      @NonNull TextView bottomsheetTnctext, @NonNull AppCompatTextView buttonLogin,
      @NonNull AppCompatTextView buttonVerifyOTP, @NonNull AppCompatTextView countryCode,
      @NonNull AppCompatTextView dialogResendOTP,
      @NonNull AppCompatEditText editTextRegisterdNo, @NonNull Spinner flagsSpinner,
      @NonNull LinearLayout llClosebottomdialog,
      @NonNull FrameLayout loginBottomsheetFrameLayout,
      @NonNull AppCompatTextView loginBottomsheetTv,
      @NonNull AppCompatTextView loginBottomsheetTvotpsubtitle,
      @NonNull LinearLayout loginBottomsheetspinnerLl, @NonNull LinearLayout loginLayout,
      @NonNull AppCompatTextView notRecieveText, @NonNull LinearLayout otpLayout,
      @NonNull AppCompatEditText otpedittext, @NonNull AppCompatCheckBox tncCbText,
      @NonNull AppCompatCheckBox tncCbTextOtp) {
    this.rootView = rootView;
    this.bottomNotRecieveOtpLayout = bottomNotRecieveOtpLayout;
    this.bottomsheetTncotptext = bottomsheetTncotptext;
    this.bottomsheetTnctext = bottomsheetTnctext;
    this.buttonLogin = buttonLogin;
    this.buttonVerifyOTP = buttonVerifyOTP;
    this.countryCode = countryCode;
    this.dialogResendOTP = dialogResendOTP;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.flagsSpinner = flagsSpinner;
    this.llClosebottomdialog = llClosebottomdialog;
    this.loginBottomsheetFrameLayout = loginBottomsheetFrameLayout;
    this.loginBottomsheetTv = loginBottomsheetTv;
    this.loginBottomsheetTvotpsubtitle = loginBottomsheetTvotpsubtitle;
    this.loginBottomsheetspinnerLl = loginBottomsheetspinnerLl;
    this.loginLayout = loginLayout;
    this.notRecieveText = notRecieveText;
    this.otpLayout = otpLayout;
    this.otpedittext = otpedittext;
    this.tncCbText = tncCbText;
    this.tncCbTextOtp = tncCbTextOtp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, no parent LayoutParams are applied to the root. The caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root LayoutParams fitted to
    // that parent. Attaching is then done by the explicit addView below when attachToParent is
    // true, so bind always sees the same tree whether or not it was attached.
    View root = inflater.inflate(R.layout.login_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks to the statement after this block with id still holding the id
    // that failed. A full pass instead reaches the return inside the block and never runs the
    // throw.
    missingId: {
      // The checks run in this fixed order. For example, if both buttonLogin and otpedittext are
      // absent, id stops at buttonLogin and only that view is named in the exception.
      id = R.id.bottom_not_recieve_otp_layout;
      LinearLayout bottomNotRecieveOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotRecieveOtpLayout == null) {
        break missingId;
      }

      id = R.id.bottomsheet_tncotptext;
      TextView bottomsheetTncotptext = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetTncotptext == null) {
        break missingId;
      }

      id = R.id.bottomsheet_tnctext;
      TextView bottomsheetTnctext = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetTnctext == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      AppCompatTextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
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

      id = R.id.dialog_resendOTP;
      AppCompatTextView dialogResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (dialogResendOTP == null) {
        break missingId;
      }

      id = R.id.editTextRegisterdNo;
      AppCompatEditText editTextRegisterdNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextRegisterdNo == null) {
        break missingId;
      }

      id = R.id.flags_spinner;
      Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.ll_closebottomdialog;
      LinearLayout llClosebottomdialog = ViewBindings.findChildViewById(rootView, id);
      if (llClosebottomdialog == null) {
        break missingId;
      }

      id = R.id.login_bottomsheet_frame_layout;
      FrameLayout loginBottomsheetFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomsheetFrameLayout == null) {
        break missingId;
      }

      id = R.id.login_bottomsheet_tv;
      AppCompatTextView loginBottomsheetTv = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomsheetTv == null) {
        break missingId;
      }

      id = R.id.login_bottomsheet_tvotpsubtitle;
      AppCompatTextView loginBottomsheetTvotpsubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomsheetTvotpsubtitle == null) {
        break missingId;
      }

      id = R.id.login_bottomsheetspinner_ll;
      LinearLayout loginBottomsheetspinnerLl = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomsheetspinnerLl == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.not_recieve_text;
      AppCompatTextView notRecieveText = ViewBindings.findChildViewById(rootView, id);
      if (notRecieveText == null) {
        break missingId;
      }

      id = R.id.otp_layout;
      LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.otpedittext;
      AppCompatEditText otpedittext = ViewBindings.findChildViewById(rootView, id);
      if (otpedittext == null) {
        break missingId;
      }

      id = R.id.tnc_cb_text;
      AppCompatCheckBox tncCbText = ViewBindings.findChildViewById(rootView, id);
      if (tncCbText == null) {
        break missingId;
      }

      id = R.id.tnc_cb_text_otp;
      AppCompatCheckBox tncCbTextOtp = ViewBindings.findChildViewById(rootView, id);
      if (tncCbTextOtp == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout. Binding a view of any other type throws a
      // ClassCastException here, after every lookup has already succeeded.
      return new LoginBottomSheetLayoutBinding((FrameLayout) rootView, bottomNotRecieveOtpLayout,
          bottomsheetTncotptext, bottomsheetTnctext, buttonLogin, buttonVerifyOTP, countryCode,
          dialogResendOTP, editTextRegisterdNo, flagsSpinner, llClosebottomdialog,
          loginBottomsheetFrameLayout, loginBottomsheetTv, loginBottomsheetTvotpsubtitle,
          loginBottomsheetspinnerLl, loginLayout, notRecieveText, otpLayout, otpedittext, tncCbText,
          tncCbTextOtp);
    }
    // getResourceName turns the numeric id back into its qualified resource name, ending in id/
    // and the view's name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
