/*
 * Wraps the layout_transaction_history layout so callers reach its child views through typed final
 * fields instead of repeated findViewById calls. Both inflate methods build the view tree and hand
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. It looks up
 * each of the 24 required children by id in a fixed order and passes them to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * id, so a binding is never built with a null field.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class LayoutTransactionHistoryBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; bind casts it to
   * LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a bind lookup already checked
   * against null, so callers can use it without null checks for the life of the binding.
   */
  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatImageView arrowDown;

  @NonNull
  public final AppCompatImageView arrowUp;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout collapsable;

  @NonNull
  public final FrameLayout flTransactiondetails;

  @NonNull
  public final ConstraintLayout headerConstraint;

  @NonNull
  public final FrameLayout headerTransaction;

  @NonNull
  public final LinearLayout llTxnstatus;

  @NonNull
  public final LinearLayout marginWithPadding;

  @NonNull
  public final LinearLayout rightIcons;

  @NonNull
  public final LinearLayout topMargin1;

  @NonNull
  public final LinearLayout topMargin2;

  @NonNull
  public final LinearLayout topMargin3;

  @NonNull
  public final ConstraintLayout transactionDataBody;

  @NonNull
  public final AppCompatTextView transactionDate;

  @NonNull
  public final AppCompatTextView transactionId;

  @NonNull
  public final AppCompatImageView transactionModeIcon;

  @NonNull
  public final AppCompatTextView transactionStatus;

  @NonNull
  public final AppCompatTextView transactionStatusLabel;

  @NonNull
  public final AppCompatTextView tvAutorenewduration;

  @NonNull
  public final AppCompatTextView tvNeedhelp;

  @NonNull
  public final AppCompatTextView tvPackName;

  @NonNull
  public final AppCompatTextView tvTxnidLabel;

  /**
   * Private so that instances come only from bind, which has already checked every argument; it
   * only stores references and does no lookups itself, so later changes to the tree are not
   * reflected here.
   */
  private LayoutTransactionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull AppCompatImageView arrowDown,
      @NonNull AppCompatImageView arrowUp, @NonNull CardView cardView,
      @NonNull ConstraintLayout collapsable, @NonNull FrameLayout flTransactiondetails,
      @NonNull ConstraintLayout headerConstraint, @NonNull FrameLayout headerTransaction,
      @NonNull LinearLayout llTxnstatus, @NonNull LinearLayout marginWithPadding,
      @NonNull LinearLayout rightIcons, @NonNull LinearLayout topMargin1,
      @NonNull LinearLayout topMargin2, @NonNull LinearLayout topMargin3,
      @NonNull ConstraintLayout transactionDataBody, @NonNull AppCompatTextView transactionDate,
      @NonNull AppCompatTextView transactionId, @NonNull AppCompatImageView transactionModeIcon,
      @NonNull AppCompatTextView transactionStatus,
      @NonNull AppCompatTextView transactionStatusLabel,
      @NonNull AppCompatTextView tvAutorenewduration, @NonNull AppCompatTextView tvNeedhelp,
      @NonNull AppCompatTextView tvPackName, @NonNull AppCompatTextView tvTxnidLabel) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.cardView = cardView;
    this.collapsable = collapsable;
    this.flTransactiondetails = flTransactiondetails;
    this.headerConstraint = headerConstraint;
    this.headerTransaction = headerTransaction;
    this.llTxnstatus = llTxnstatus;
    this.marginWithPadding = marginWithPadding;
    this.rightIcons = rightIcons;
    this.topMargin1 = topMargin1;
    this.topMargin2 = topMargin2;
    this.topMargin3 = topMargin3;
    this.transactionDataBody = transactionDataBody;
    this.transactionDate = transactionDate;
    this.transactionId = transactionId;
    this.transactionModeIcon = transactionModeIcon;
    this.transactionStatus = transactionStatus;
    this.transactionStatusLabel = transactionStatusLabel;
    this.tvAutorenewduration = tvAutorenewduration;
    this.tvNeedhelp = tvNeedhelp;
    this.tvPackName = tvPackName;
    this.tvTxnidLabel = tvTxnidLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout rather than the plain
    // View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static LayoutTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are dropped until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which bind needs as its argument.
    View root = inflater.inflate(R.layout.layout_transaction_history, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, such as an item view inflated elsewhere; the
   * lookups stop at the first absent id, so at most one missing id is reported even if several are
   * gone.
   */
  @NonNull
  public static LayoutTransactionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup break straight to the error path below while id
    // still holds the id that failed; reaching the return means all 24 lookups succeeded.
    missingId: {
      id = R.id.amount;
      // findChildViewById searches below the root, not the root itself, and its result is cast to
      // the receiving variable's type, so a view with this id but another widget class fails with
      // a ClassCastException rather than a null.
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow_down;
      AppCompatImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      AppCompatImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.collapsable;
      ConstraintLayout collapsable = ViewBindings.findChildViewById(rootView, id);
      if (collapsable == null) {
        break missingId;
      }

      id = R.id.fl_transactiondetails;
      FrameLayout flTransactiondetails = ViewBindings.findChildViewById(rootView, id);
      if (flTransactiondetails == null) {
        break missingId;
      }

      id = R.id.header_constraint;
      ConstraintLayout headerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (headerConstraint == null) {
        break missingId;
      }

      id = R.id.header_transaction;
      FrameLayout headerTransaction = ViewBindings.findChildViewById(rootView, id);
      if (headerTransaction == null) {
        break missingId;
      }

      id = R.id.ll_txnstatus;
      LinearLayout llTxnstatus = ViewBindings.findChildViewById(rootView, id);
      if (llTxnstatus == null) {
        break missingId;
      }

      id = R.id.margin_with_padding;
      LinearLayout marginWithPadding = ViewBindings.findChildViewById(rootView, id);
      if (marginWithPadding == null) {
        break missingId;
      }

      id = R.id.right_icons;
      LinearLayout rightIcons = ViewBindings.findChildViewById(rootView, id);
      if (rightIcons == null) {
        break missingId;
      }

      id = R.id.top_margin1;
      LinearLayout topMargin1 = ViewBindings.findChildViewById(rootView, id);
      if (topMargin1 == null) {
        break missingId;
      }

      id = R.id.top_margin2;
      LinearLayout topMargin2 = ViewBindings.findChildViewById(rootView, id);
      if (topMargin2 == null) {
        break missingId;
      }

      id = R.id.top_margin3;
      LinearLayout topMargin3 = ViewBindings.findChildViewById(rootView, id);
      if (topMargin3 == null) {
        break missingId;
      }

      id = R.id.transaction_data_body;
      ConstraintLayout transactionDataBody = ViewBindings.findChildViewById(rootView, id);
      if (transactionDataBody == null) {
        break missingId;
      }

      id = R.id.transaction_date;
      AppCompatTextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transaction_id;
      AppCompatTextView transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      id = R.id.transaction_mode_icon;
      AppCompatImageView transactionModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionModeIcon == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      AppCompatTextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.transaction_status_label;
      AppCompatTextView transactionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_autorenewduration;
      AppCompatTextView tvAutorenewduration = ViewBindings.findChildViewById(rootView, id);
      if (tvAutorenewduration == null) {
        break missingId;
      }

      id = R.id.tv_needhelp;
      AppCompatTextView tvNeedhelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedhelp == null) {
        break missingId;
      }

      id = R.id.tv_pack_name;
      AppCompatTextView tvPackName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackName == null) {
        break missingId;
      }

      // Last required lookup; any view added to the layout for binding needs a lookup here, a
      // field, and a constructor argument in the matching position.
      id = R.id.tv_txnid_label;
      AppCompatTextView tvTxnidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnidLabel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly, since many
      // neighbours share a type and a swapped pair would still compile and bind the wrong views.
      return new LayoutTransactionHistoryBinding((LinearLayout) rootView, amount, arrowDown,
          arrowUp, cardView, collapsable, flTransactiondetails, headerConstraint, headerTransaction,
          llTxnstatus, marginWithPadding, rightIcons, topMargin1, topMargin2, topMargin3,
          transactionDataBody, transactionDate, transactionId, transactionModeIcon,
          transactionStatus, transactionStatusLabel, tvAutorenewduration, tvNeedhelp, tvPackName,
          tvTxnidLabel);
    }
    // Example: if arrow_up is missing, id still holds R.id.arrow_up, getResourceName gives a name
    // of the form package:id/arrow_up, and that text follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a partly filled binding is never handed out; both
    // inflate methods pass the same exception on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
