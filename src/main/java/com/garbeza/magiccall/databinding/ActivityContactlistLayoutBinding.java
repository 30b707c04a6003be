/*
 * Binds the activity_contactlist_layout layout, whose root is a RelativeLayout, to eleven typed
 * children. These are an ad container with its AdView and a text view, two floating action
 * buttons, an ExpandableListView, a toolbar, and search controls with their field and icons. bind
 * is the one path that builds an instance. It serves both inflate here and
 * ActivityContactTabsBinding, which calls it on the contactsLayout child nested in the tabs
 * screen. Lookups run in a fixed order, and the first absent id aborts with a NullPointerException
 * naming it.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdView;

public final class ActivityContactlistLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * AdView from the Google Mobile Ads library. It is only located here; bind makes no ad request
   * on it.
   */
  @NonNull
  public final AdView adView;

  /**
   * FloatingActionButton from the com.getbase library, not the Material class of the same name.
   * The layout's widget must match this import, or the assignment in bind fails.
   */
  @NonNull
  public final FloatingActionButton addContactButton;

  @NonNull
  public final ImageView clearSearchField;

  @NonNull
  public final ExpandableListView contactsList;

  @NonNull
  public final FloatingActionButton keypad;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchImageview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoAds;

  private ActivityContactlistLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull AdView adView,
      @NonNull FloatingActionButton addContactButton, @NonNull ImageView clearSearchField,
      @NonNull ExpandableListView contactsList, @NonNull FloatingActionButton keypad,
      @NonNull LinearLayout layoutSearchContainer, @NonNull EditText searchField,
      @NonNull ImageView searchImageview, @NonNull Toolbar toolbar, @NonNull TextView tvNoAds) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adView = adView;
    this.addContactButton = addContactButton;
    this.clearSearchField = clearSearchField;
    this.contactsList = contactsList;
    this.keypad = keypad;
    this.layoutSearchContainer = layoutSearchContainer;
    this.searchField = searchField;
    this.searchImageview = searchImageview;
    this.toolbar = toolbar;
    this.tvNoAds = tvNoAds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is built without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contactlist_layout, parent, false);
    // Needs a non-null parent when true, since addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactlistLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.ad_layout;
      // Each lookup searches only beneath rootView, never rootView itself, so an id placed on the
      // root element would count as missing.
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.addContactButton;
      FloatingActionButton addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.clearSearchField;
      ImageView clearSearchField = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchField == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ExpandableListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.keypad;
      FloatingActionButton keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.layout_search_container;
      LinearLayout layoutSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_imageview;
      ImageView searchImageview = ViewBindings.findChildViewById(rootView, id);
      if (searchImageview == null) {
        break missingId;
      }

      // Scoped to this root, so when the layout is nested inside the contact tabs screen this
      // finds the nested layout's own toolbar, not one elsewhere in the tabs layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view of another class, for example when the
      // contactsLayout child in the tabs layout is some other container.
      return new ActivityContactlistLayoutBinding((RelativeLayout) rootView, adLayout, adView,
          addContactButton, clearSearchField, contactsList, keypad, layoutSearchContainer,
          searchField, searchImageview, toolbar, tvNoAds);
    }
    // For a layout lacking only tv_no_ads, the ten earlier lookups pass and the message names
    // tv_no_ads's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
