/*
 * Provides typed access to the views of the fragment_sendlater layout, including a date-and-time
 * picker from an external library. inflate builds the tree and passes the root to bind. bind looks
 * up twelve required children by id in declaration order, then builds the binding with the root
 * cast to ConstraintLayout. If any child is missing, the lookups stop at the first gap and bind
 * throws with its resource name. The fields are final, so one binding always points at the same
 * views.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

public final class FragmentSendlaterBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so any view class with this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View dottedSeparator;

  @NonNull
  public final AppCompatImageView ivDeleteIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final RelativeLayout rlSingleDateAndTimePicker;

  /**
   * Held separately from its RelativeLayout holder; both are looked up from the root, so neither
   * reference depends on the other.
   */
  @NonNull
  public final SingleDateAndTimePicker singleDateAndTimePicker;

  @NonNull
  public final AppCompatTextView tvChoosefromcontact;

  @NonNull
  public final AppCompatTextView tvChoosetitle;

  @NonNull
  public final AppCompatTextView tvDatetimetitle;

  @NonNull
  public final AppCompatTextView tvDeleteclick;

  @NonNull
  public final AppCompatTextView tvScheduleclick;

  @NonNull
  public final AppCompatTextView tvSendlater;

  /**
   * Private; only bind calls it, and it stores the references without checking them.
   */
  private FragmentSendlaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dottedSeparator, @NonNull AppCompatImageView ivDeleteIcon,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewContacts,
      @NonNull RelativeLayout rlSingleDateAndTimePicker,
      @NonNull SingleDateAndTimePicker singleDateAndTimePicker,
      @NonNull AppCompatTextView tvChoosefromcontact, @NonNull AppCompatTextView tvChoosetitle,
      @NonNull AppCompatTextView tvDatetimetitle, @NonNull AppCompatTextView tvDeleteclick,
      @NonNull AppCompatTextView tvScheduleclick, @NonNull AppCompatTextView tvSendlater) {
    this.rootView = rootView;
    this.dottedSeparator = dottedSeparator;
    this.ivDeleteIcon = ivDeleteIcon;
    this.progressBar = progressBar;
    this.recyclerViewContacts = recyclerViewContacts;
    this.rlSingleDateAndTimePicker = rlSingleDateAndTimePicker;
    this.singleDateAndTimePicker = singleDateAndTimePicker;
    this.tvChoosefromcontact = tvChoosefromcontact;
    this.tvChoosetitle = tvChoosetitle;
    this.tvDatetimetitle = tvDatetimetitle;
    this.tvDeleteclick = tvDeleteclick;
    this.tvScheduleclick = tvScheduleclick;
    this.tvSendlater = tvSendlater;
  }

  /**
   * Returns ConstraintLayout rather than View, matching the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendlaterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendlaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sendlater, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so the result refers to the root that is now in parent.
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout; it must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentSendlaterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // Order decides which view is named: if both rl_singleDateAndTimePicker and tv_sendlater are
    // absent, id stops at R.id.rl_singleDateAndTimePicker.
    missingId: {
      id = R.id.dotted_separator;
      View dottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dottedSeparator == null) {
        break missingId;
      }

      id = R.id.iv_deleteIcon;
      AppCompatImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_contacts;
      RecyclerView recyclerViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContacts == null) {
        break missingId;
      }

      id = R.id.rl_singleDateAndTimePicker;
      // A view with this id but another class fails at this assignment with ClassCastException,
      // not with the missing-view error.
      RelativeLayout rlSingleDateAndTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (rlSingleDateAndTimePicker == null) {
        break missingId;
      }

      id = R.id.singleDateAndTimePicker;
      // Looked up from rootView like the rest, not through rlSingleDateAndTimePicker.
      SingleDateAndTimePicker singleDateAndTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (singleDateAndTimePicker == null) {
        break missingId;
      }

      id = R.id.tv_choosefromcontact;
      AppCompatTextView tvChoosefromcontact = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosefromcontact == null) {
        break missingId;
      }

      id = R.id.tv_choosetitle;
      AppCompatTextView tvChoosetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosetitle == null) {
        break missingId;
      }

      id = R.id.tv_datetimetitle;
      AppCompatTextView tvDatetimetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetimetitle == null) {
        break missingId;
      }

      id = R.id.tv_deleteclick;
      AppCompatTextView tvDeleteclick = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteclick == null) {
        break missingId;
      }

      id = R.id.tv_scheduleclick;
      AppCompatTextView tvScheduleclick = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleclick == null) {
        break missingId;
      }

      id = R.id.tv_sendlater;
      AppCompatTextView tvSendlater = ViewBindings.findChildViewById(rootView, id);
      if (tvSendlater == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast happens here.
      return new FragmentSendlaterBinding((ConstraintLayout) rootView, dottedSeparator, ivDeleteIcon,
          progressBar, recyclerViewContacts, rlSingleDateAndTimePicker, singleDateAndTimePicker,
          tvChoosefromcontact, tvChoosetitle, tvDatetimetitle, tvDeleteclick, tvScheduleclick,
          tvSendlater);
    }
    // Gives the full resource name, for example "com.garbeza.magiccall:id/tv_sendlater", rather than
    // the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here makes a layout missing a required id fail at bind time instead
    // of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
