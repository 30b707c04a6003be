/*
 * Holds typed references to the views of the fragment_contacts layout, so callers can reach each
 * child without repeating ID lookups. Callers get an instance from inflate, which builds the view
 * tree from the layout resource and hands its root to bind, or from bind directly when a tree
 * already exists. bind resolves every child by ID in a fixed order and constructs the binding only
 * after all of them are found, so every public field is non-null for the life of the instance. The
 * searchlayout child gets its own SearchLayoutBinding, built inside bind before the remaining
 * lookups continue.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The constructor is private, so instances come only from the static factories below; implementing
 * ViewBinding lets generic code reach the root through getRoot.
 */
public final class FragmentContactsBinding implements ViewBinding {
  /**
   * Set to the exact view passed to bind, narrowed by a cast to ConstraintLayout, and exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContactsview;

  @NonNull
  public final AppCompatTextView contactNo1;

  @NonNull
  public final AppCompatTextView contactNo2;

  @NonNull
  public final AppCompatTextView contactNo3;

  @NonNull
  public final AppCompatTextView contactNo4;

  @NonNull
  public final AppCompatTextView enableContactPermissionText;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final AppCompatTextView goToSettingsButton;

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
  public final LinearLayout llNoPermission;

  @NonNull
  public final LinearLayout llNocontacts;

  /**
   * A nested binding over the searchlayout subtree rather than a raw view, so that subtree's
   * children are reached through this object's fields.
   */
  @NonNull
  public final SearchLayoutBinding searchlayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Only bind calls this, after checking each argument for null, so the constructor stores the
   * references without checking them again.
   */
  private FragmentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactsview, @NonNull AppCompatTextView contactNo1,
      @NonNull AppCompatTextView contactNo2, @NonNull AppCompatTextView contactNo3,
      @NonNull AppCompatTextView contactNo4, @NonNull AppCompatTextView enableContactPermissionText,
      @NonNull ExpandableListView expandableListView, @NonNull AppCompatTextView goToSettingsButton,
      @NonNull AppCompatTextView groupName1, @NonNull AppCompatTextView groupName2,
      @NonNull AppCompatTextView groupName3, @NonNull AppCompatTextView groupName4,
      @NonNull AppCompatTextView groupTitle1, @NonNull AppCompatTextView groupTitle2,
      @NonNull AppCompatTextView groupTitle3, @NonNull AppCompatTextView groupTitle4,
      @NonNull LinearLayout llNoPermission, @NonNull LinearLayout llNocontacts,
      @NonNull SearchLayoutBinding searchlayout, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.clContactsview = clContactsview;
    this.contactNo1 = contactNo1;
    this.contactNo2 = contactNo2;
    this.contactNo3 = contactNo3;
    this.contactNo4 = contactNo4;
    this.enableContactPermissionText = enableContactPermissionText;
    this.expandableListView = expandableListView;
    this.goToSettingsButton = goToSettingsButton;
    this.groupName1 = groupName1;
    this.groupName2 = groupName2;
    this.groupName3 = groupName3;
    this.groupName4 = groupName4;
    this.groupTitle1 = groupTitle1;
    this.groupTitle2 = groupTitle2;
    this.groupTitle3 = groupTitle3;
    this.groupTitle4 = groupTitle4;
    this.llNoPermission = llNoPermission;
    this.llNocontacts = llNocontacts;
    this.searchlayout = searchlayout;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Returns the view given to bind, which is the top of the tree that callers attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout parameters are not resolved against any
   * container and the result is attached nowhere.
   */
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still lets layout parameters be generated for that parent's type.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // Attaching after inflation keeps root pointing at the layout root; parent must be non-null
    // when attachToParent is true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing child is reported only after root may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Any break skips the return and lands on the error path, with id still holding the ID that
    // failed; for example, if contactNo3 is absent, the message names contactNo3 and contactNo4 is
    // never checked.
    missingId: {
      id = R.id.cl_contactsview;
      ConstraintLayout clContactsview = ViewBindings.findChildViewById(rootView, id);
      if (clContactsview == null) {
        break missingId;
      }

      id = R.id.contactNo1;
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

      id = R.id.enable_contact_permission_text;
      AppCompatTextView enableContactPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (enableContactPermissionText == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.go_to_settings_button;
      AppCompatTextView goToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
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

      id = R.id.ll_no_permission;
      LinearLayout llNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (llNoPermission == null) {
        break missingId;
      }

      id = R.id.ll_nocontacts;
      LinearLayout llNocontacts = ViewBindings.findChildViewById(rootView, id);
      if (llNocontacts == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      // Taken as a plain View because it is the root of a separately bound layout; the typed
      // binding is built from it next.
      View searchlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchlayout == null) {
        break missingId;
      }
      // SearchLayoutBinding.bind works on this subtree, so any exception it throws escapes before
      // shimmerLayout is looked up.
      SearchLayoutBinding binding_searchlayout = SearchLayoutBinding.bind(searchlayout);

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentContactsBinding((ConstraintLayout) rootView, clContactsview, contactNo1,
          contactNo2, contactNo3, contactNo4, enableContactPermissionText, expandableListView,
          goToSettingsButton, groupName1, groupName2, groupName3, groupName4, groupTitle1,
          groupTitle2, groupTitle3, groupTitle4, llNoPermission, llNocontacts, binding_searchlayout,
          shimmerLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
