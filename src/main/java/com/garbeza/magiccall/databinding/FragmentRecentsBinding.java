/*
 * Holds typed references to the views of the fragment_recents layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order, then passes them all, with the
 * root cast to ConstraintLayout, to the private constructor. The included search layout is wrapped
 * in its own SearchLayoutBinding rather than stored as a plain View. If any looked-up child is
 * absent, bind throws instead of returning a partly filled binding, and every field is final once
 * built.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentRecentsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; kept private and exposed only through getRoot, while the child
   * views below are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRecentsview;

  @NonNull
  public final AppCompatTextView contactNo1;

  @NonNull
  public final AppCompatTextView contactNo2;

  @NonNull
  public final AppCompatTextView contactNo3;

  @NonNull
  public final AppCompatTextView contactNo4;

  @NonNull
  public final AppCompatTextView groupName1;

  @NonNull
  public final AppCompatTextView groupName2;

  @NonNull
  public final AppCompatTextView groupName3;

  @NonNull
  public final AppCompatTextView groupName4;

  @NonNull
  public final AppCompatTextView groupTitle1;

  @NonNull
  public final AppCompatTextView groupTitle2;

  @NonNull
  public final AppCompatTextView groupTitle3;

  @NonNull
  public final AppCompatTextView groupTitle4;

  @NonNull
  public final LinearLayout llNoRecentslist;

  @NonNull
  public final RecyclerView rvRecentslist;

  /**
   * A nested binding for the included search layout, not the raw View, so its own children are
   * reached through this object.
   */
  @NonNull
  public final SearchLayoutBinding searchlayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Private, so instances come only from bind; it stores the references as given and checks
   * nothing itself, relying on bind to have found every view first.
   */
  private FragmentRecentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRecentsview, @NonNull AppCompatTextView contactNo1,
      @NonNull AppCompatTextView contactNo2, @NonNull AppCompatTextView contactNo3,
      @NonNull AppCompatTextView contactNo4, @NonNull AppCompatTextView groupName1,
      @NonNull AppCompatTextView groupName2, @NonNull AppCompatTextView groupName3,
      @NonNull AppCompatTextView groupName4, @NonNull AppCompatTextView groupTitle1,
      @NonNull AppCompatTextView groupTitle2, @NonNull AppCompatTextView groupTitle3,
      @NonNull AppCompatTextView groupTitle4, @NonNull LinearLayout llNoRecentslist,
      @NonNull RecyclerView rvRecentslist, @NonNull SearchLayoutBinding searchlayout,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.clRecentsview = clRecentsview;
    this.contactNo1 = contactNo1;
    this.contactNo2 = contactNo2;
    this.contactNo3 = contactNo3;
    this.contactNo4 = contactNo4;
    this.groupName1 = groupName1;
    this.groupName2 = groupName2;
    this.groupName3 = groupName3;
    this.groupName4 = groupName4;
    this.groupTitle1 = groupTitle1;
    this.groupTitle2 = groupTitle2;
    this.groupTitle3 = groupTitle3;
    this.groupTitle4 = groupTitle4;
    this.llNoRecentslist = llNoRecentslist;
    this.rvRecentslist = rvRecentslist;
    this.searchlayout = searchlayout;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, matching the cast
   * made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only shapes the root's layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_recents, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the same root that now sits
    // in parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere from this layout; the root must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentRecentsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // Lookups stop at the first miss: if both contactNo2 and shimmerLayout are absent, id ends at
    // R.id.contactNo2 and only that name is reported.
    missingId: {
      id = R.id.cl_recentsview;
      ConstraintLayout clRecentsview = ViewBindings.findChildViewById(rootView, id);
      if (clRecentsview == null) {
        break missingId;
      }

      id = R.id.contactNo1;
      // A view with this id but a class other than AppCompatTextView fails at this assignment with
      // ClassCastException, not with the missing-view error.
      AppCompatTextView contactNo1 = ViewBindings.findChildViewById(rootView, id);
      if (contactNo1 == null) {
        break missingId;
      }

      id = R.id.contactNo2;
      AppCompatTextView contactNo2 = ViewBindings.findChildViewById(rootView, id);
      if (contactNo2 == null) {
        break missingId;
      }

      id = R.id.contactNo3;
      AppCompatTextView contactNo3 = ViewBindings.findChildViewById(rootView, id);
      if (contactNo3 == null) {
        break missingId;
      }

      id = R.id.contactNo4;
      AppCompatTextView contactNo4 = ViewBindings.findChildViewById(rootView, id);
      if (contactNo4 == null) {
        break missingId;
      }

      id = R.id.groupName1;
      AppCompatTextView groupName1 = ViewBindings.findChildViewById(rootView, id);
      if (groupName1 == null) {
        break missingId;
      }

      id = R.id.groupName2;
      AppCompatTextView groupName2 = ViewBindings.findChildViewById(rootView, id);
      if (groupName2 == null) {
        break missingId;
      }

      id = R.id.groupName3;
      AppCompatTextView groupName3 = ViewBindings.findChildViewById(rootView, id);
      if (groupName3 == null) {
        break missingId;
      }

      id = R.id.groupName4;
      AppCompatTextView groupName4 = ViewBindings.findChildViewById(rootView, id);
      if (groupName4 == null) {
        break missingId;
      }

      id = R.id.groupTitle1;
      AppCompatTextView groupTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle1 == null) {
        break missingId;
      }

      id = R.id.groupTitle2;
      AppCompatTextView groupTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle2 == null) {
        break missingId;
      }

      id = R.id.groupTitle3;
      AppCompatTextView groupTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle3 == null) {
        break missingId;
      }

      id = R.id.groupTitle4;
      AppCompatTextView groupTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle4 == null) {
        break missingId;
      }

      id = R.id.ll_no_recentslist;
      LinearLayout llNoRecentslist = ViewBindings.findChildViewById(rootView, id);
      if (llNoRecentslist == null) {
        break missingId;
      }

      id = R.id.rv_recentslist;
      RecyclerView rvRecentslist = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentslist == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      // Found as a plain View because its children are bound by SearchLayoutBinding.bind on the
      // next step.
      View searchlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchlayout == null) {
        break missingId;
      }
      // Runs before the shimmerLayout check, so when that view is missing this nested binding is
      // built and then dropped.
      SearchLayoutBinding binding_searchlayout = SearchLayoutBinding.bind(searchlayout);

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded; the cast of rootView happens here, after every
      // child was found.
      return new FragmentRecentsBinding((ConstraintLayout) rootView, clRecentsview, contactNo1,
          contactNo2, contactNo3, contactNo4, groupName1, groupName2, groupName3, groupName4,
          groupTitle1, groupTitle2, groupTitle3, groupTitle4, llNoRecentslist, rvRecentslist,
          binding_searchlayout, shimmerLayout);
    }
    // Gives the full resource name, for example "com.garbeza.magiccall:id/rv_recentslist", rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a layout lacking a required id fails at bind time rather
    // than later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
