/*
 * Wraps the contacts screen layout, exposing typed references to its ad area, search field and
 * icons, expandable contacts list, two floating action buttons, toolbar and no-ads text. An
 * instance comes from inflate, which builds the layout and passes its root to bind, or from bind
 * on an existing view tree. bind checks eleven children by id in a fixed order and throws on the
 * first absent one, so a returned binding never holds a null field.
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

import com.garbeza.magiccall.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdView;

/**
 * Each public field points into the single view tree that getRoot returns, and the fields cannot
 * be reassigned after construction.
 */
public final class CalloContactsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final AdView adView;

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

  /**
   * Stores the views that bind found. It does no lookup or checking of its own, so it must only
   * receive views that bind has already verified.
   */
  private CalloContactsScreenBinding(@NonNull RelativeLayout rootView,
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
  public static CalloContactsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloContactsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The parent, when given, only supplies layout
    // params for the root, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.callo_contacts_screen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers must pass a parent
      // whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloContactsScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out; the last looked-up id is reported.
    int id;
    // Before each search the id is stored, so a break leaves id pointing at the first missing
    // view. Ids after that one are never looked up.
    missingId: {
      id = R.id.ad_layout;
      LinearLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.addContactButton;
      FloatingActionButton addContactButton = rootView.findViewById(id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.clearSearchField;
      ImageView clearSearchField = rootView.findViewById(id);
      if (clearSearchField == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ExpandableListView contactsList = rootView.findViewById(id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.keypad;
      FloatingActionButton keypad = rootView.findViewById(id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.layout_search_container;
      LinearLayout layoutSearchContainer = rootView.findViewById(id);
      if (layoutSearchContainer == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_imageview;
      ImageView searchImageview = rootView.findViewById(id);
      if (searchImageview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = rootView.findViewById(id);
      if (tvNoAds == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast; any other root type fails with
      // ClassCastException rather than the missing-view error.
      return new CalloContactsScreenBinding((RelativeLayout) rootView, adLayout, adView,
          addContactButton, clearSearchField, contactsList, keypad, layoutSearchContainer,
          searchField, searchImageview, toolbar, tvNoAds);
    }
    // For example, if ad_layout through contacts_list all resolve but keypad does not, id equals
    // R.id.keypad and the exception message carries that resource name. No partial binding is ever
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
