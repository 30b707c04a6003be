/*
 * Inflates the activity_voiceotp_login layout and binds eleven of its views, including a Spinner,
 * an EditText, several TextViews and LinearLayouts, and a plain View, all under a LinearLayout
 * root. Control runs from inflate into bind, which finds each view by id inside the root in a
 * fixed order and passes them all to the private constructor. If any lookup fails, bind throws
 * instead, so a returned binding never holds a null field. getRoot exposes the root for the caller
 * to display.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityVoiceotpLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityMissedcalltvtrouble;

  @NonNull
  public final LinearLayout activityVoiceotpLlotheroptions;

  @NonNull
  public final AutofitTextView activityVoiceotpTvSmsotp;

  @NonNull
  public final LinearLayout countrycodelayout;

  @NonNull
  public final EditText editTextRegisterdNo;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final LinearLayout spinnerLayout;

  /**
   * Typed only as View, so any widget carrying the topView id satisfies the lookup.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvEnterNo;

  @NonNull
  public final AutofitTextView tvVerifynumber;

  @NonNull
  public final TextView uitvcountryCode;

  /**
   * Field order in this signature must match the argument order in bind, since several parameters
   * share a type; swapping two LinearLayouts would compile but bind the wrong views.
   */
  private ActivityVoiceotpLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityMissedcalltvtrouble,
      @NonNull LinearLayout activityVoiceotpLlotheroptions,
      @NonNull AutofitTextView activityVoiceotpTvSmsotp, @NonNull LinearLayout countrycodelayout,
      @NonNull EditText editTextRegisterdNo, @NonNull Spinner flagsSpinner,
      @NonNull LinearLayout spinnerLayout, @NonNull View topView, @NonNull TextView tvEnterNo,
      @NonNull AutofitTextView tvVerifynumber, @NonNull TextView uitvcountryCode) {
    this.rootView = rootView;
    this.activityMissedcalltvtrouble = activityMissedcalltvtrouble;
    this.activityVoiceotpLlotheroptions = activityVoiceotpLlotheroptions;
    this.activityVoiceotpTvSmsotp = activityVoiceotpTvSmsotp;
    this.countrycodelayout = countrycodelayout;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.flagsSpinner = flagsSpinner;
    this.spinnerLayout = spinnerLayout;
    this.topView = topView;
    this.tvEnterNo = tvEnterNo;
    this.tvVerifynumber = tvVerifynumber;
    this.uitvcountryCode = uitvcountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceotpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceotpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the inflated root instead of parent, which is
    // what bind needs; attachment, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.activity_voiceotp_login, parent, false);
    // parent is nullable in the signature, but a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceotpLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in declaration order and stop at the first miss. If, for example,
    // editTextRegisterdNo is absent, the first four lookups succeed, the fifth breaks out, and the
    // ids from flags_spinner onward are never checked.
    missingId: {
      id = R.id.activity_missedcalltvtrouble;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      TextView activityMissedcalltvtrouble = ViewBindings.findChildViewById(rootView, id);
      if (activityMissedcalltvtrouble == null) {
        break missingId;
      }

      id = R.id.activity_voiceotp_llotheroptions;
      LinearLayout activityVoiceotpLlotheroptions = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceotpLlotheroptions == null) {
        break missingId;
      }

      id = R.id.activity_voiceotp_tv_smsotp;
      AutofitTextView activityVoiceotpTvSmsotp = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceotpTvSmsotp == null) {
        break missingId;
      }

      id = R.id.countrycodelayout;
      LinearLayout countrycodelayout = ViewBindings.findChildViewById(rootView, id);
      if (countrycodelayout == null) {
        break missingId;
      }

      id = R.id.editTextRegisterdNo;
      EditText editTextRegisterdNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextRegisterdNo == null) {
        break missingId;
      }

      id = R.id.flags_spinner;
      Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (flagsSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_enter_no;
      TextView tvEnterNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNo == null) {
        break missingId;
      }

      id = R.id.tv_verifynumber;
      AutofitTextView tvVerifynumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifynumber == null) {
        break missingId;
      }

      id = R.id.uitvcountry_code;
      TextView uitvcountryCode = ViewBindings.findChildViewById(rootView, id);
      if (uitvcountryCode == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top element is of
      // another type.
      return new ActivityVoiceotpLoginBinding((LinearLayout) rootView, activityMissedcalltvtrouble,
          activityVoiceotpLlotheroptions, activityVoiceotpTvSmsotp, countrycodelayout,
          editTextRegisterdNo, flagsSpinner, spinnerLayout, topView, tvEnterNo, tvVerifynumber,
          uitvcountryCode);
    }
    // Only a break reaches here, so id still names the view that was missing; its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
