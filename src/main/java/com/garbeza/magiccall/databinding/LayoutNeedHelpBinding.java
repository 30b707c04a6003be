/*
 * Gives typed access to the help form: five edit texts, a submit button, a text view and a nested
 * toolbar binding. inflate builds the view tree from the layout and hands it to bind. bind finds
 * each view by id in a fixed order and only then calls the private constructor, so no binding
 * exists with a missing field. The toolbar is handled differently: the view found under its id is
 * bound again through CustomToolbarTopBinding, and that nested binding, not the raw view, is
 * stored.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutNeedHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etEmailId;

  @NonNull
  public final AppCompatEditText etGpayId;

  @NonNull
  public final AppCompatEditText etMobileNum;

  @NonNull
  public final AppCompatEditText etQueryMessage;

  @NonNull
  public final AppCompatEditText etTransactionId;

  /**
   * Typed as the binding of the nested toolbar layout rather than as a View.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final AppCompatTextView tvWheretofindgpayid;

  private LayoutNeedHelpBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText etEmailId, @NonNull AppCompatEditText etGpayId,
      @NonNull AppCompatEditText etMobileNum, @NonNull AppCompatEditText etQueryMessage,
      @NonNull AppCompatEditText etTransactionId, @NonNull CustomToolbarTopBinding toolbar,
      @NonNull AppCompatTextView tvWheretofindgpayid) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEmailId = etEmailId;
    this.etGpayId = etGpayId;
    this.etMobileNum = etMobileNum;
    this.etQueryMessage = etQueryMessage;
    this.etTransactionId = etTransactionId;
    this.toolbar = toolbar;
    this.tvWheretofindgpayid = tvWheretofindgpayid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind
    // requires; passing attachToParent true needs a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.layout_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNeedHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.et_mobile_num;
      AppCompatEditText etMobileNum = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNum == null) {
        break missingId;
      }

      id = R.id.et_query_message;
      AppCompatEditText etQueryMessage = ViewBindings.findChildViewById(rootView, id);
      if (etQueryMessage == null) {
        break missingId;
      }

      id = R.id.et_transaction_id;
      AppCompatEditText etTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (etTransactionId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it only serves as input to the nested bind call below;
      // the local toolbar is this View, while the constructor receives binding_toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tv_wheretofindgpayid is looked up, so any exception raised by the nested bind
      // surfaces before that lookup; this local binding is what ends up in the toolbar field.
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      id = R.id.tv_wheretofindgpayid;
      AppCompatTextView tvWheretofindgpayid = ViewBindings.findChildViewById(rootView, id);
      if (tvWheretofindgpayid == null) {
        break missingId;
      }

      return new LayoutNeedHelpBinding((LinearLayout) rootView, btnSubmit, etEmailId, etGpayId,
          etMobileNum, etQueryMessage, etTransactionId, binding_toolbar, tvWheretofindgpayid);
    }
    // id still holds the last id assigned before the break, for example R.id.et_mobile_num when
    // that field is absent, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
