/*
 * Binds the views of the transaction-history layout to typed fields, so callers reach each child
 * without their own id lookups. Both inflate overloads inflate the layout and end in bind, and a
 * caller holding an already inflated root can call bind directly. bind looks up each required
 * child by id in a fixed order. It either builds the binding or throws naming the first absent id.
 * Once an instance exists it holds the root and every found view for its lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * One final reference is kept per required view. After construction every field is non-null and
 * points into the same view tree that getRoot returns.
 */
public final class ActivityTransactionhistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityTxnhistoryFrameLayout;

  @NonNull
  public final AppCompatTextView apiStatusText;

  @NonNull
  public final ConstraintLayout headerTransaction;

  @NonNull
  public final LinearLayout imageSection;

  @NonNull
  public final AppCompatImageView internetStatusImage;

  /**
   * Unlike the other fields, this is a nested binding over the included toolbar layout, so the
   * toolbar's own children are reached through it rather than through this class.
   */
  @NonNull
  public final CustomToolbarTopBinding toolbar;

  @NonNull
  public final AppCompatTextView transactionDate;

  @NonNull
  public final RecyclerView transactionRecyclerView;

  @NonNull
  public final NestedScrollView txndatalistNsv;

  @NonNull
  public final AppCompatTextView viewMoreButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found before any field is set.
   */
  private ActivityTransactionhistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityTxnhistoryFrameLayout, @NonNull AppCompatTextView apiStatusText,
      @NonNull ConstraintLayout headerTransaction, @NonNull LinearLayout imageSection,
      @NonNull AppCompatImageView internetStatusImage, @NonNull CustomToolbarTopBinding toolbar,
      @NonNull AppCompatTextView transactionDate, @NonNull RecyclerView transactionRecyclerView,
      @NonNull NestedScrollView txndatalistNsv, @NonNull AppCompatTextView viewMoreButton) {
    this.rootView = rootView;
    this.activityTxnhistoryFrameLayout = activityTxnhistoryFrameLayout;
    this.apiStatusText = apiStatusText;
    this.headerTransaction = headerTransaction;
    this.imageSection = imageSection;
    this.internetStatusImage = internetStatusImage;
    this.toolbar = toolbar;
    this.transactionDate = transactionDate;
    this.transactionRecyclerView = transactionRecyclerView;
    this.txndatalistNsv = txndatalistNsv;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityTransactionhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params while leaving
    // attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_transactionhistory, parent, false);
    // With attachToParent true the parent must be non-null, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, not rootView itself. rootView must be a
   * ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityTransactionhistoryBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // id is reassigned just before each lookup, which keeps the failing value in it after a break.
    // If both header_transaction and toolbar are absent, only header_transaction is reported,
    // because toolbar is never reached.
    missingId: {
      id = R.id.activity_txnhistory_frame_layout;
      FrameLayout activityTxnhistoryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTxnhistoryFrameLayout == null) {
        break missingId;
      }

      id = R.id.api_status_text;
      AppCompatTextView apiStatusText = ViewBindings.findChildViewById(rootView, id);
      if (apiStatusText == null) {
        break missingId;
      }

      id = R.id.header_transaction;
      ConstraintLayout headerTransaction = ViewBindings.findChildViewById(rootView, id);
      if (headerTransaction == null) {
        break missingId;
      }

      id = R.id.image_section;
      LinearLayout imageSection = ViewBindings.findChildViewById(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      id = R.id.internet_status_image;
      AppCompatImageView internetStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (internetStatusImage == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to CustomToolbarTopBinding.bind, which
      // resolves the included layout's own children.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarTopBinding binding_toolbar = CustomToolbarTopBinding.bind(toolbar);

      id = R.id.transaction_date;
      AppCompatTextView transactionDate = ViewBindings.findChildViewById(rootView, id);
      if (transactionDate == null) {
        break missingId;
      }

      id = R.id.transaction_recycler_view;
      RecyclerView transactionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionRecyclerView == null) {
        break missingId;
      }

      id = R.id.txndatalist_nsv;
      NestedScrollView txndatalistNsv = ViewBindings.findChildViewById(rootView, id);
      if (txndatalistNsv == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      AppCompatTextView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      return new ActivityTransactionhistoryBinding((ConstraintLayout) rootView,
          activityTxnhistoryFrameLayout, apiStatusText, headerTransaction, imageSection,
          internetStatusImage, binding_toolbar, transactionDate, transactionRecyclerView,
          txndatalistNsv, viewMoreButton);
    }
    // getResourceName returns the package:type/entry form, so a missing api_status_text gives a
    // message ending in id/api_status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
