/*
 * Binds the contact form layout to typed, final fields so callers reach each view without further
 * lookups. Either inflate method builds the view tree and passes its root to bind. bind resolves
 * every required child by id in a fixed order, then either returns a fully populated instance or
 * throws naming the first id it could not find. The view under R.id.toolbar is stored as a nested
 * CustomToolbarTopBinding rather than as a plain view.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityContactUsBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout; getRoot returns it with that
   * narrower type instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityQueryFrameLayout;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etEmailId;

  @NonNull
  public final AppCompatEditText etGpayId;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final AppCompatTextView etMobileNum;

  @NonNull
  public final TextInputLayout inputLayoutGpayId;

  @NonNull
  public final AppCompatTextView textEmailCount;

  @NonNull
  public final AppCompatTextView textMessageCount;

  /**
   * A nested binding, not a view: bind wraps the view found under R.id.toolbar with
   * CustomToolbarTopBinding.bind, so the toolbar's own children are reached through this field.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final AppCompatTextView tvWheretofindgpayid;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup returned
   * non-null.
   */
  private ActivityContactUsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityQueryFrameLayout, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText etEmailId, @NonNull AppCompatEditText etGpayId,
      @NonNull AppCompatEditText etMessage, @NonNull AppCompatTextView etMobileNum,
      @NonNull TextInputLayout inputLayoutGpayId, @NonNull AppCompatTextView textEmailCount,
      @NonNull AppCompatTextView textMessageCount, @NonNull CustomToolbarTopBinding toolbar,
      @NonNull AppCompatTextView tvWheretofindgpayid) {
    this.rootView = rootView;
    this.activityQueryFrameLayout = activityQueryFrameLayout;
    this.btnSubmit = btnSubmit;
    this.etEmailId = etEmailId;
    this.etGpayId = etGpayId;
    this.etMessage = etMessage;
    this.etMobileNum = etMobileNum;
    this.inputLayoutGpayId = inputLayoutGpayId;
    this.textEmailCount = textEmailCount;
    this.textMessageCount = textMessageCount;
    this.toolbar = toolbar;
    this.tvWheretofindgpayid = tvWheretofindgpayid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params. The root is
   * then added to parent here when attachToParent is true, which requires a non-null parent or
   * addView throws. Binding happens last, so a layout missing a required view fails even after it
   * has been attached.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A break out of the labeled block on the first null skips the constructor and falls through to
   * the exception, so the lookup order below decides which id is reported when several are absent.
   * The cast to RelativeLayout runs only after all lookups succeed and throws ClassCastException
   * if the root has another type.
   */
  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_queryFrame_layout;
      FrameLayout activityQueryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityQueryFrameLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_email_id;
      AppCompatEditText etEmailId = ViewBindings.findChildViewById(rootView, id);
      if (etEmailId == null) {
        break missingId;
      }

      id = R.id.et_gpay_id;
      AppCompatEditText etGpayId = ViewBindings.findChildViewById(rootView, id);
      if (etGpayId == null) {
        break missingId;
      }

      id = R.id.et_message;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_mobile_num;
      AppCompatTextView etMobileNum = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNum == null) {
        break missingId;
      }

      id = R.id.input_layout_gpay_id;
      TextInputLayout inputLayoutGpayId = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutGpayId == null) {
        break missingId;
      }

      id = R.id.text_email_count;
      AppCompatTextView textEmailCount = ViewBindings.findChildViewById(rootView, id);
      if (textEmailCount == null) {
        break missingId;
      }

      id = R.id.text_message_count;
      AppCompatTextView textMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (textMessageCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only once the toolbar view is known to exist, so a missing toolbar is reported
      // through the id set above rather than from inside the nested binding.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      id = R.id.tv_wheretofindgpayid;
      AppCompatTextView tvWheretofindgpayid = ViewBindings.findChildViewById(rootView, id);
      if (tvWheretofindgpayid == null) {
        break missingId;
      }

      return new ActivityContactUsBinding((RelativeLayout) rootView, activityQueryFrameLayout,
          btnSubmit, etEmailId, etGpayId, etMessage, etMobileNum, inputLayoutGpayId, textEmailCount,
          textMessageCount, binding_toolbar, tvWheretofindgpayid);
    }
    // This turns the numeric id into its package:id/name form, such as
    // com.garbeza.magiccall:id/btn_submit, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partially bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
