/*
 * Holds typed references to the views of the nav_header layout so callers can reach them without
 * repeated id lookups. An instance comes either from inflate, which inflates the layout and passes
 * its root to bind, or from bind called directly on a view that is already inflated. bind looks up
 * eleven child views by id in a fixed order and stops at the first one it cannot find, throwing
 * with that view's resource name. Only when all eleven are found does it call the private
 * constructor, so every public field of a returned binding is non-null.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class NavHeaderBinding implements ViewBinding {
  /**
   * This is the same object as includedLayout, since bind casts the passed view to
   * ConstraintLayout for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contactusLayout;

  @NonNull
  public final AppCompatTextView drawerPpolicy;

  @NonNull
  public final AppCompatTextView drawerTnc;

  @NonNull
  public final AppCompatTextView formorequery;

  @NonNull
  public final LinearLayout headerMagiccall;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it can never cause the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout includedLayout;

  @NonNull
  public final RelativeLayout listDrawerTopview;

  @NonNull
  public final ListView listMenuItems;

  @NonNull
  public final AppCompatTextView tvContactus;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView userNo;

  @NonNull
  public final AppCompatTextView versionTextview;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null
   * before passing it in.
   */
  private NavHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contactusLayout,
      @NonNull AppCompatTextView drawerPpolicy, @NonNull AppCompatTextView drawerTnc,
      @NonNull AppCompatTextView formorequery, @NonNull LinearLayout headerMagiccall,
      @NonNull ConstraintLayout includedLayout, @NonNull RelativeLayout listDrawerTopview,
      @NonNull ListView listMenuItems, @NonNull AppCompatTextView tvContactus,
      @NonNull AppCompatTextView userName, @NonNull AppCompatTextView userNo,
      @NonNull AppCompatTextView versionTextview) {
    this.rootView = rootView;
    this.contactusLayout = contactusLayout;
    this.drawerPpolicy = drawerPpolicy;
    this.drawerTnc = drawerTnc;
    this.formorequery = formorequery;
    this.headerMagiccall = headerMagiccall;
    this.includedLayout = includedLayout;
    this.listDrawerTopview = listDrawerTopview;
    this.listMenuItems = listMenuItems;
    this.tvContactus = tvContactus;
    this.userName = userName;
    this.userNo = userNo;
    this.versionTextview = versionTextview;
  }

  /**
   * Returns the view that was passed to bind, which is the layout's top-level view when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, and then it must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind needs that root as its rootView.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing view in lookup order, so if both tv_contactus and user_name are
   * absent, the message names tv_contactus and user_name is never searched.
   */
  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.contactusLayout;
      LinearLayout contactusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactusLayout == null) {
        break missingId;
      }

      id = R.id.drawer_ppolicy;
      AppCompatTextView drawerPpolicy = ViewBindings.findChildViewById(rootView, id);
      if (drawerPpolicy == null) {
        break missingId;
      }

      id = R.id.drawer_tnc;
      AppCompatTextView drawerTnc = ViewBindings.findChildViewById(rootView, id);
      if (drawerTnc == null) {
        break missingId;
      }

      id = R.id.formorequery;
      AppCompatTextView formorequery = ViewBindings.findChildViewById(rootView, id);
      if (formorequery == null) {
        break missingId;
      }

      id = R.id.header_magiccall;
      LinearLayout headerMagiccall = ViewBindings.findChildViewById(rootView, id);
      if (headerMagiccall == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error, even though all earlier lookups passed.
      ConstraintLayout includedLayout = (ConstraintLayout) rootView;

      id = R.id.list_drawer_topview;
      RelativeLayout listDrawerTopview = ViewBindings.findChildViewById(rootView, id);
      if (listDrawerTopview == null) {
        break missingId;
      }

      id = R.id.list_menu_items;
      ListView listMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (listMenuItems == null) {
        break missingId;
      }

      id = R.id.tv_contactus;
      AppCompatTextView tvContactus = ViewBindings.findChildViewById(rootView, id);
      if (tvContactus == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_no;
      AppCompatTextView userNo = ViewBindings.findChildViewById(rootView, id);
      if (userNo == null) {
        break missingId;
      }

      id = R.id.version_textview;
      AppCompatTextView versionTextview = ViewBindings.findChildViewById(rootView, id);
      if (versionTextview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new NavHeaderBinding((ConstraintLayout) rootView, contactusLayout, drawerPpolicy,
          drawerTnc, formorequery, headerMagiccall, includedLayout, listDrawerTopview,
          listMenuItems, tvContactus, userName, userNo, versionTextview);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "com.garbeza.magiccall:id/tv_contactus" when tv_contactus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null was dereferenced, so
    // callers that catch by type must expect this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
