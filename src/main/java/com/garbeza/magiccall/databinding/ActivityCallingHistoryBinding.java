/*
 * Binds the calling-history layout. inflate creates the view tree, bind finds seven required
 * children and stores them in final fields, and getRoot returns the RelativeLayout container. An
 * instance belongs to one inflated tree, since its fields point into that tree only.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityCallingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clearLog;

  @NonNull
  public final AppCompatButton clearLogButton;

  @NonNull
  public final AppCompatImageView recentBackButton;

  @NonNull
  public final LinearLayout recentBackLayout;

  @NonNull
  public final RecyclerView recyclerHistoryList;

  @NonNull
  public final AppCompatTextView textEmptyHistory;

  /**
   * Here R.id.toolbar resolves to an appcompat Toolbar widget directly rather than to a nested
   * binding, so the same id name yields a different type in each layout.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCallingHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clearLog, @NonNull AppCompatButton clearLogButton,
      @NonNull AppCompatImageView recentBackButton, @NonNull LinearLayout recentBackLayout,
      @NonNull RecyclerView recyclerHistoryList, @NonNull AppCompatTextView textEmptyHistory,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearLog = clearLog;
    this.clearLogButton = clearLogButton;
    this.recentBackButton = recentBackButton;
    this.recentBackLayout = recentBackLayout;
    this.recyclerHistoryList = recyclerHistoryList;
    this.textEmptyHistory = textEmptyHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater cannot build layout params for the root, so the root's layout_
   * attributes from XML are not applied.
   */
  @NonNull
  public static ActivityCallingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false and attaches by hand below, so the returned view is always the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_calling_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallingHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.clear_log;
      // Each lookup's result is cast to the declared local type. A view that has this id but is of
      // another class throws ClassCastException rather than taking the missing-view path.
      LinearLayout clearLog = ViewBindings.findChildViewById(rootView, id);
      if (clearLog == null) {
        break missingId;
      }

      id = R.id.clear_log_button;
      AppCompatButton clearLogButton = ViewBindings.findChildViewById(rootView, id);
      if (clearLogButton == null) {
        break missingId;
      }

      // Example: if recent_back_button is absent, id still holds its value when the break fires.
      // The two earlier views were found, and the four later ones are never looked up.
      id = R.id.recent_back_button;
      AppCompatImageView recentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (recentBackButton == null) {
        break missingId;
      }

      id = R.id.recent_back_layout;
      LinearLayout recentBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentBackLayout == null) {
        break missingId;
      }

      id = R.id.recycler_history_list;
      RecyclerView recyclerHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistoryList == null) {
        break missingId;
      }

      id = R.id.text_empty_history;
      AppCompatTextView textEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a RelativeLayout; calling bind on any other
      // root throws ClassCastException even when every child exists.
      return new ActivityCallingHistoryBinding((RelativeLayout) rootView, clearLog, clearLogButton,
          recentBackButton, recentBackLayout, recyclerHistoryList, textEmptyHistory, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
