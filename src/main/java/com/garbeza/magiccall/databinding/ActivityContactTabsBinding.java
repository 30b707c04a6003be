/*
 * Binds the activity_contact_tabs layout. bind looks up eleven required children in a fixed order
 * and throws on the first one that is absent. Two of those children are not kept as plain views.
 * They are wrapped in their own bindings, ActivityCallingHistoryBinding and
 * ActivityContactlistLayoutBinding, so callers reach the contact list's search field or ad views
 * through contactsLayout rather than through this class. The other fields expose buttons,
 * bottom-line views, back controls and the toolbar directly, and getRoot returns the LinearLayout
 * root.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityContactTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityCallingHistoryBinding callsHistoryLayout;

  @NonNull
  public final LinearLayout clearLog;

  @NonNull
  public final AppCompatButton clearLogButton;

  /**
   * Typed as plain View, so only View members such as visibility are reachable without a cast.
   */
  @NonNull
  public final View contactsBottomLine;

  @NonNull
  public final AppCompatButton contactsBtn;

  @NonNull
  public final ActivityContactlistLayoutBinding contactsLayout;

  @NonNull
  public final ImageView mainBackButton;

  @NonNull
  public final LinearLayout mainBackLayout;

  @NonNull
  public final View recentBottomLine;

  @NonNull
  public final AppCompatButton recentBtn;

  @NonNull
  public final Toolbar toolbar;

  private ActivityContactTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityCallingHistoryBinding callsHistoryLayout, @NonNull LinearLayout clearLog,
      @NonNull AppCompatButton clearLogButton, @NonNull View contactsBottomLine,
      @NonNull AppCompatButton contactsBtn, @NonNull ActivityContactlistLayoutBinding contactsLayout,
      @NonNull ImageView mainBackButton, @NonNull LinearLayout mainBackLayout,
      @NonNull View recentBottomLine, @NonNull AppCompatButton recentBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.callsHistoryLayout = callsHistoryLayout;
    this.clearLog = clearLog;
    this.clearLogButton = clearLogButton;
    this.contactsBottomLine = contactsBottomLine;
    this.contactsBtn = contactsBtn;
    this.contactsLayout = contactsLayout;
    this.mainBackButton = mainBackButton;
    this.mainBackLayout = mainBackLayout;
    this.recentBottomLine = recentBottomLine;
    this.recentBtn = recentBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the root is neither sized by a container nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_tabs, parent, false);
    // attachToParent true with a null parent fails on addView, so callers passing true must supply
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactTabsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.callsHistoryLayout;
      View callsHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (callsHistoryLayout == null) {
        break missingId;
      }
      // The nested bind runs at once. Anything it throws escapes here, before clear_log or any
      // later id is checked, and does not reach this method's missingId message.
      ActivityCallingHistoryBinding binding_callsHistoryLayout = ActivityCallingHistoryBinding.bind(callsHistoryLayout);

      id = R.id.clear_log;
      LinearLayout clearLog = ViewBindings.findChildViewById(rootView, id);
      if (clearLog == null) {
        break missingId;
      }

      id = R.id.clear_log_button;
      AppCompatButton clearLogButton = ViewBindings.findChildViewById(rootView, id);
      if (clearLogButton == null) {
        break missingId;
      }

      id = R.id.contactsBottomLine;
      View contactsBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (contactsBottomLine == null) {
        break missingId;
      }

      id = R.id.contactsBtn;
      AppCompatButton contactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactsBtn == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      View contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }
      // Throws its own NullPointerException naming its first missing id, or ClassCastException if
      // this child is not a RelativeLayout; either one leaves this method directly.
      ActivityContactlistLayoutBinding binding_contactsLayout = ActivityContactlistLayoutBinding.bind(contactsLayout);

      id = R.id.main_back_button;
      ImageView mainBackButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBackButton == null) {
        break missingId;
      }

      id = R.id.main_back_layout;
      LinearLayout mainBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBackLayout == null) {
        break missingId;
      }

      id = R.id.recentBottomLine;
      View recentBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (recentBottomLine == null) {
        break missingId;
      }

      id = R.id.recentBtn;
      AppCompatButton recentBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentBtn == null) {
        break missingId;
      }

      // The nested contact-list layout also holds R.id.toolbar, and the search descends into
      // children. Which Toolbar comes back therefore depends on the order of children in this
      // layout.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw callsHistoryLayout and contactsLayout views
      // found above.
      return new ActivityContactTabsBinding((LinearLayout) rootView, binding_callsHistoryLayout,
          clearLog, clearLogButton, contactsBottomLine, contactsBtn, binding_contactsLayout,
          mainBackButton, mainBackLayout, recentBottomLine, recentBtn, toolbar);
    }
    // For example, if recentBtn and toolbar are both absent, id holds recentBtn's value, because
    // the lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
