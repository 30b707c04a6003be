/*
 * Wraps the query form layout, rooted at a LinearLayout, exposing typed references to its ad area,
 * back controls, submit button, email, GpayId and message inputs with their TextInputLayout
 * wrappers, the mobile number and count texts, toolbar and two info texts. inflate builds the
 * layout and passes the root to bind, and bind can also wrap an existing tree. bind resolves
 * seventeen children by id in a fixed order and throws on the first absent one, so a returned
 * binding has every field set.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

public final class CalloQueryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatEditText etEmailId;

  @NonNull
  public final AppCompatEditText etGpayId;

  @NonNull
  public final AppCompatEditText etMessage;

  /**
   * Despite its et prefix, this field is an AppCompatTextView, and bind looks it up as one, so
   * only TextView methods are available through it.
   */
  @NonNull
  public final AppCompatTextView etMobileNum;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutGpayId;

  @NonNull
  public final TextInputLayout inputLayoutMessage;

  @NonNull
  public final AppCompatImageView queryBackButton;

  @NonNull
  public final AppCompatTextView textEmailCount;

  @NonNull
  public final AppCompatTextView textMessageCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final AppCompatTextView tvWheretofindgpayid;

  /**
   * Stores the seventeen views handed over by bind, in the same order as the lookups. No checks
   * happen here, so it must only receive verified views.
   */
  private CalloQueryLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull AdView adView, @NonNull LinearLayout backLayout, @NonNull Button btnSubmit,
      @NonNull AppCompatEditText etEmailId, @NonNull AppCompatEditText etGpayId,
      @NonNull AppCompatEditText etMessage, @NonNull AppCompatTextView etMobileNum,
      @NonNull TextInputLayout inputLayoutEmail, @NonNull TextInputLayout inputLayoutGpayId,
      @NonNull TextInputLayout inputLayoutMessage, @NonNull AppCompatImageView queryBackButton,
      @NonNull AppCompatTextView textEmailCount, @NonNull AppCompatTextView textMessageCount,
      @NonNull Toolbar toolbar, @NonNull TextView tvNoAds,
      @NonNull AppCompatTextView tvWheretofindgpayid) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adView = adView;
    this.backLayout = backLayout;
    this.btnSubmit = btnSubmit;
    this.etEmailId = etEmailId;
    this.etGpayId = etGpayId;
    this.etMessage = etMessage;
    this.etMobileNum = etMobileNum;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutGpayId = inputLayoutGpayId;
    this.inputLayoutMessage = inputLayoutMessage;
    this.queryBackButton = queryBackButton;
    this.textEmailCount = textEmailCount;
    this.textMessageCount = textMessageCount;
    this.toolbar = toolbar;
    this.tvNoAds = tvNoAds;
    this.tvWheretofindgpayid = tvWheretofindgpayid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloQueryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back unparented and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloQueryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A parent, when given, only lends layout params, and attachment
    // is done explicitly next.
    View root = inflater.inflate(R.layout.callo_query_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloQueryLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out; the last looked-up id is reported.
    int id;
    // id is overwritten before each lookup, so at a break it holds the first failing id. The views
    // after it are never searched.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backLayout;
      LinearLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_email_id;
      AppCompatEditText etEmailId = rootView.findViewById(id);
      if (etEmailId == null) {
        break missingId;
      }

      id = R.id.et_gpay_id;
      AppCompatEditText etGpayId = rootView.findViewById(id);
      if (etGpayId == null) {
        break missingId;
      }

      id = R.id.et_message;
      AppCompatEditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_mobile_num;
      AppCompatTextView etMobileNum = rootView.findViewById(id);
      if (etMobileNum == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      // Each inputLayout field is looked up under its own id, separately from the et fields, so
      // both the wrapper and the inner field must be present.
      TextInputLayout inputLayoutEmail = rootView.findViewById(id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_gpay_id;
      TextInputLayout inputLayoutGpayId = rootView.findViewById(id);
      if (inputLayoutGpayId == null) {
        break missingId;
      }

      id = R.id.input_layout_message;
      TextInputLayout inputLayoutMessage = rootView.findViewById(id);
      if (inputLayoutMessage == null) {
        break missingId;
      }

      id = R.id.query_back_button;
      AppCompatImageView queryBackButton = rootView.findViewById(id);
      if (queryBackButton == null) {
        break missingId;
      }

      id = R.id.text_email_count;
      AppCompatTextView textEmailCount = rootView.findViewById(id);
      if (textEmailCount == null) {
        break missingId;
      }

      id = R.id.text_message_count;
      AppCompatTextView textMessageCount = rootView.findViewById(id);
      if (textMessageCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = rootView.findViewById(id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tv_wheretofindgpayid;
      AppCompatTextView tvWheretofindgpayid = rootView.findViewById(id);
      if (tvWheretofindgpayid == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before a binding
      // exists.
      return new CalloQueryLayoutBinding((LinearLayout) rootView, adLayout, adView, backLayout,
          btnSubmit, etEmailId, etGpayId, etMessage, etMobileNum, inputLayoutEmail,
          inputLayoutGpayId, inputLayoutMessage, queryBackButton, textEmailCount, textMessageCount,
          toolbar, tvNoAds, tvWheretofindgpayid);
    }
    // For example, if every lookup through et_message succeeds and et_mobile_num fails, id equals
    // R.id.et_mobile_num, its resource name is fetched here, and the NullPointerException names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
