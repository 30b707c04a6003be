/*
 * Binds the calltabslayout resource: nine plain views plus two included sub-layouts, each of which
 * is turned into its own binding by that binding class's bind. Callers go through inflate, which
 * inflates and then calls bind, or call bind on an existing tree. bind checks ids in a fixed
 * order, and the first missing one ends the search with a NullPointerException carrying its
 * resource name. An exception thrown inside a nested bind leaves this method before any later id
 * is checked.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class CalltabslayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a view: the include under R.id.callsHistoryLayout, already bound, so its
   * children are reached through this field's own members.
   */
  @NonNull
  public final CalloCallingHistoryBinding callsHistoryLayout;

  @NonNull
  public final LinearLayout clearLog;

  @NonNull
  public final Button clearLogButton;

  /**
   * Kept as a plain View, because bind applies no cast to it; recentBottomLine is handled the same
   * way.
   */
  @NonNull
  public final View contactsBottomLine;

  @NonNull
  public final Button contactsBtn;

  @NonNull
  public final CalloContactsScreenBinding contactsLayout;

  @NonNull
  public final ImageView mainBackButton;

  @NonNull
  public final LinearLayout mainBackLayout;

  @NonNull
  public final View recentBottomLine;

  @NonNull
  public final Button recentBtn;

  @NonNull
  public final Toolbar toolbar;

  private CalltabslayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CalloCallingHistoryBinding callsHistoryLayout, @NonNull LinearLayout clearLog,
      @NonNull Button clearLogButton, @NonNull View contactsBottomLine,
      @NonNull Button contactsBtn, @NonNull CalloContactsScreenBinding contactsLayout,
      @NonNull ImageView mainBackButton, @NonNull LinearLayout mainBackLayout,
      @NonNull View recentBottomLine, @NonNull Button recentBtn, @NonNull Toolbar toolbar) {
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
  public static CalltabslayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalltabslayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.calltabslayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalltabslayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.callsHistoryLayout;
      // Found without a cast because it is only handed on to the nested binding; a null here stops
      // the search with this include's id.
      View callsHistoryLayout = rootView.findViewById(id);
      if (callsHistoryLayout == null) {
        break missingId;
      }
      // Runs before clear_log is looked up, so any exception from CalloCallingHistoryBinding.bind
      // leaves this method before later ids are checked.
      CalloCallingHistoryBinding binding_callsHistoryLayout = CalloCallingHistoryBinding.bind(callsHistoryLayout);

      id = R.id.clear_log;
      LinearLayout clearLog = (LinearLayout) rootView.findViewById(id);
      if (clearLog == null) {
        break missingId;
      }

      id = R.id.clear_log_button;
      Button clearLogButton = (Button) rootView.findViewById(id);
      if (clearLogButton == null) {
        break missingId;
      }

      id = R.id.contactsBottomLine;
      View contactsBottomLine = rootView.findViewById(id);
      if (contactsBottomLine == null) {
        break missingId;
      }

      id = R.id.contactsBtn;
      Button contactsBtn = (Button) rootView.findViewById(id);
      if (contactsBtn == null) {
        break missingId;
      }

      // Example of order: if both contactsLayout and toolbar are absent, the search stops here, so
      // the exception names contactsLayout and toolbar is never looked up.
      id = R.id.contactsLayout;
      View contactsLayout = rootView.findViewById(id);
      if (contactsLayout == null) {
        break missingId;
      }
      // Same pattern as the history include: CalloContactsScreenBinding.bind binds the contacts
      // sub-layout, and the binding, not the view, goes to the constructor.
      CalloContactsScreenBinding binding_contactsLayout = CalloContactsScreenBinding.bind(contactsLayout);

      id = R.id.main_back_button;
      ImageView mainBackButton = (ImageView) rootView.findViewById(id);
      if (mainBackButton == null) {
        break missingId;
      }

      id = R.id.main_back_layout;
      LinearLayout mainBackLayout = (LinearLayout) rootView.findViewById(id);
      if (mainBackLayout == null) {
        break missingId;
      }

      id = R.id.recentBottomLine;
      View recentBottomLine = rootView.findViewById(id);
      if (recentBottomLine == null) {
        break missingId;
      }

      id = R.id.recentBtn;
      Button recentBtn = (Button) rootView.findViewById(id);
      if (recentBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a root of another type throws ClassCastException
      // even after every child was found.
      return new CalltabslayoutBinding((LinearLayout) rootView, binding_callsHistoryLayout,
          clearLog, clearLogButton, contactsBottomLine, contactsBtn, binding_contactsLayout,
          mainBackButton, mainBackLayout, recentBottomLine, recentBtn, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
