/*
 * Binds the missedcall_login_layout views to typed fields on a LinearLayout root. Besides layouts
 * and standard widgets, it covers four AutofitTextView fields from an external widget library.
 * Both inflate overloads build the tree and call bind. bind checks thirteen ids one after another
 * and constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing view, so a returned binding never has a null
 * field.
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

public final class MissedcallLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMissedcallLlotheroptions;

  @NonNull
  public final TextView activityMissedcalltvtrouble;

  @NonNull
  public final TextView activityTvor;

  @NonNull
  public final LinearLayout countrycodelayout;

  /**
   * Typed as a plain EditText here, while LoginBottomSheetLayoutBinding binds the same id as an
   * AppCompatEditText. Each lookup is confined to its own root view.
   */
  @NonNull
  public final EditText editTextRegisterdNo;

  @NonNull
  public final Spinner flagsSpinner;

  @NonNull
  public final LinearLayout spinnerLayout;

  /**
   * Declared as a bare View, so this lookup accepts any widget carrying the topView id and only
   * exposes View methods.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AutofitTextView tvEnterNo;

  @NonNull
  public final AutofitTextView tvSmsotp;

  @NonNull
  public final AutofitTextView tvVerifynumber;

  @NonNull
  public final AutofitTextView tvVoiceotp;

  @NonNull
  public final TextView uitvcountryCode;

  private MissedcallLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMissedcallLlotheroptions,
      @NonNull TextView activityMissedcalltvtrouble, @NonNull TextView activityTvor,
      @NonNull LinearLayout countrycodelayout, @NonNull EditText editTextRegisterdNo,
      @NonNull Spinner flagsSpinner, @NonNull LinearLayout spinnerLayout, @NonNull View topView,
      @NonNull AutofitTextView tvEnterNo, @NonNull AutofitTextView tvSmsotp,
      @NonNull AutofitTextView tvVerifynumber, @NonNull AutofitTextView tvVoiceotp,
      @NonNull TextView uitvcountryCode) {
    this.rootView = rootView;
    this.activityMissedcallLlotheroptions = activityMissedcallLlotheroptions;
    this.activityMissedcalltvtrouble = activityMissedcalltvtrouble;
    this.activityTvor = activityTvor;
    this.countrycodelayout = countrycodelayout;
    this.editTextRegisterdNo = editTextRegisterdNo;
    this.flagsSpinner = flagsSpinner;
    this.spinnerLayout = spinnerLayout;
    this.topView = topView;
    this.tvEnterNo = tvEnterNo;
    this.tvSmsotp = tvSmsotp;
    this.tvVerifynumber = tvVerifynumber;
    this.tvVoiceotp = tvVoiceotp;
    this.uitvcountryCode = uitvcountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissedcallLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root carries no parent LayoutParams until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissedcallLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build LayoutParams for
    // it. The explicit addView, run only when attachToParent is true, then does the attaching
    // before bind runs.
    View root = inflater.inflate(R.layout.missedcall_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissedcallLoginLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null result breaks out of this block, skipping the return, with id left at the failing
    // lookup. The order of the checks decides which view is reported when several are missing; for
    // example, a layout missing both tv_smsotp and uitvcountry_code reports tv_smsotp.
    missingId: {
      id = R.id.activity_missedcall_llotheroptions;
      LinearLayout activityMissedcallLlotheroptions = ViewBindings.findChildViewById(rootView, id);
      if (activityMissedcallLlotheroptions == null) {
        break missingId;
      }

      id = R.id.activity_missedcalltvtrouble;
      TextView activityMissedcalltvtrouble = ViewBindings.findChildViewById(rootView, id);
      if (activityMissedcalltvtrouble == null) {
        break missingId;
      }

      id = R.id.activity_tvor;
      TextView activityTvor = ViewBindings.findChildViewById(rootView, id);
      if (activityTvor == null) {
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

      // Returns whatever view has this id with no narrower type requirement, matching the View
      // field it fills.
      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_enter_no;
      AutofitTextView tvEnterNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNo == null) {
        break missingId;
      }

      id = R.id.tv_smsotp;
      AutofitTextView tvSmsotp = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsotp == null) {
        break missingId;
      }

      id = R.id.tv_verifynumber;
      AutofitTextView tvVerifynumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifynumber == null) {
        break missingId;
      }

      id = R.id.tv_voiceotp;
      AutofitTextView tvVoiceotp = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceotp == null) {
        break missingId;
      }

      id = R.id.uitvcountry_code;
      TextView uitvcountryCode = ViewBindings.findChildViewById(rootView, id);
      if (uitvcountryCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with a ClassCastException
      // after every lookup has passed.
      return new MissedcallLoginLayoutBinding((LinearLayout) rootView,
          activityMissedcallLlotheroptions, activityMissedcalltvtrouble, activityTvor,
          countrycodelayout, editTextRegisterdNo, flagsSpinner, spinnerLayout, topView, tvEnterNo,
          tvSmsotp, tvVerifynumber, tvVoiceotp, uitvcountryCode);
    }
    // getResourceName maps the failing id back to its qualified name, so the exception text
    // identifies the absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
