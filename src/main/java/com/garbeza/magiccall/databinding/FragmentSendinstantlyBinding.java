/*
 * Provides typed access to the views of the fragment_sendinstantly layout. inflate builds the tree
 * and passes its root to bind. bind finds nine required children by id, in declaration order, and
 * hands them with the root, cast to ConstraintLayout, to the private constructor. Binding is all
 * or nothing: the first missing child stops the lookups, and bind throws with that view's resource
 * name.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class FragmentSendinstantlyBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View dottedSeparator;

  @NonNull
  public final AppCompatImageView ivDeleteIcon;

  @NonNull
  public final ConstraintLayout llSendinstantly;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final AppCompatTextView tvChoosefromcontact;

  @NonNull
  public final AppCompatTextView tvDeleteclick;

  @NonNull
  public final AppCompatTextView tvScheduleclick;

  @NonNull
  public final AppCompatTextView tvSendinstantly;

  /**
   * Private, so only bind creates instances; it stores references and does no checking of its own.
   */
  private FragmentSendinstantlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dottedSeparator, @NonNull AppCompatImageView ivDeleteIcon,
      @NonNull ConstraintLayout llSendinstantly, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewContacts, @NonNull AppCompatTextView tvChoosefromcontact,
      @NonNull AppCompatTextView tvDeleteclick, @NonNull AppCompatTextView tvScheduleclick,
      @NonNull AppCompatTextView tvSendinstantly) {
    this.rootView = rootView;
    this.dottedSeparator = dottedSeparator;
    this.ivDeleteIcon = ivDeleteIcon;
    this.llSendinstantly = llSendinstantly;
    this.progressBar = progressBar;
    this.recyclerViewContacts = recyclerViewContacts;
    this.tvChoosefromcontact = tvChoosefromcontact;
    this.tvDeleteclick = tvDeleteclick;
    this.tvScheduleclick = tvScheduleclick;
    this.tvSendinstantly = tvSendinstantly;
  }

  /**
   * Returns ConstraintLayout instead of View, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendinstantlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendinstantlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sendinstantly, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout inflated from this layout; the cast happens only after all
   * lookups succeed.
   */
  @NonNull
  public static FragmentSendinstantlyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // Order decides the report: if both progress_bar and tv_sendinstantly are absent, id stops at
    // R.id.progress_bar and names only that view.
    missingId: {
      id = R.id.dotted_separator;
      View dottedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dottedSeparator == null) {
        break missingId;
      }

      id = R.id.iv_deleteIcon;
      // A view with this id but the wrong class fails here with ClassCastException, not with the
      // missing-view error.
      AppCompatImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      id = R.id.ll_sendinstantly;
      ConstraintLayout llSendinstantly = ViewBindings.findChildViewById(rootView, id);
      if (llSendinstantly == null) {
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

      id = R.id.tv_choosefromcontact;
      AppCompatTextView tvChoosefromcontact = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosefromcontact == null) {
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

      id = R.id.tv_sendinstantly;
      AppCompatTextView tvSendinstantly = ViewBindings.findChildViewById(rootView, id);
      if (tvSendinstantly == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new FragmentSendinstantlyBinding((ConstraintLayout) rootView, dottedSeparator,
          ivDeleteIcon, llSendinstantly, progressBar, recyclerViewContacts, tvChoosefromcontact,
          tvDeleteclick, tvScheduleclick, tvSendinstantly);
    }
    // Gives the full name, for example "com.garbeza.magiccall:id/tv_sendinstantly".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout missing a required id fails at bind time, before
    // any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
