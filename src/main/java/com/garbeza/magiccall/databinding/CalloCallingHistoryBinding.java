/*
 * Wraps the call-history layout, giving typed references to its toolbar, back controls, clear-log
 * controls, history list and empty-history text. An instance comes from inflate, which builds the
 * layout and hands the new root to bind, or from bind on a view tree that already exists. bind
 * resolves each required child by id and either returns a fully populated binding or throws, so
 * every public field is non-null once an instance exists.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garbeza.magiccall.R;

public final class CalloCallingHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clearLog;

  @NonNull
  public final Button clearLogButton;

  @NonNull
  public final ImageView recentBackButton;

  @NonNull
  public final LinearLayout recentBackLayout;

  @NonNull
  public final RecyclerView recyclerHistoryList;

  @NonNull
  public final TextView textEmptyHistory;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * set once and never null.
   */
  private CalloCallingHistoryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout clearLog,
      @NonNull Button clearLogButton, @NonNull ImageView recentBackButton,
      @NonNull LinearLayout recentBackLayout, @NonNull RecyclerView recyclerHistoryList,
      @NonNull TextView textEmptyHistory, @NonNull Toolbar toolbar) {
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

  @NonNull
  public static CalloCallingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach: the root comes back detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloCallingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent here only supplies layout params for
    // the root, and attaching is done just below with addView.
    View root = inflater.inflate(R.layout.callo_calling_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalloCallingHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out; the last looked-up id is reported.
    int id;
    missingId: {
      id = R.id.clear_log;
      LinearLayout clearLog = rootView.findViewById(id);
      if (clearLog == null) {
        break missingId;
      }

      id = R.id.clear_log_button;
      Button clearLogButton = rootView.findViewById(id);
      if (clearLogButton == null) {
        break missingId;
      }

      id = R.id.recent_back_button;
      ImageView recentBackButton = rootView.findViewById(id);
      if (recentBackButton == null) {
        break missingId;
      }

      id = R.id.recent_back_layout;
      LinearLayout recentBackLayout = rootView.findViewById(id);
      if (recentBackLayout == null) {
        break missingId;
      }

      id = R.id.recycler_history_list;
      RecyclerView recyclerHistoryList = rootView.findViewById(id);
      if (recyclerHistoryList == null) {
        break missingId;
      }

      id = R.id.text_empty_history;
      TextView textEmptyHistory = rootView.findViewById(id);
      if (textEmptyHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CalloCallingHistoryBinding((RelativeLayout) rootView, clearLog, clearLogButton,
          recentBackButton, recentBackLayout, recyclerHistoryList, textEmptyHistory, toolbar);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // if clear_log and clear_log_button are found but recent_back_button is not, id is still
    // R.id.recent_back_button, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
