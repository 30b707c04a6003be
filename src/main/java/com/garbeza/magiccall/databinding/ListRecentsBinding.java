/*
 * Wraps the list_recents layout behind typed final fields; its ConstraintLayout root holds one
 * image view, two linear layouts and six text views. Callers either inflate the layout through the
 * inflate methods or hand an existing root to bind. bind resolves the nine children in declaration
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ListRecentsBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot; it is not among the id lookups in bind, so it needs
   * no id in the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRecentscall;

  @NonNull
  public final LinearLayout llRecentscall;

  @NonNull
  public final LinearLayout llTopview;

  @NonNull
  public final AppCompatTextView tvCalldate;

  @NonNull
  public final AppCompatTextView tvCallduration;

  @NonNull
  public final AppCompatTextView tvCalltimestamp;

  @NonNull
  public final AppCompatTextView tvRecentContactName;

  @NonNull
  public final AppCompatTextView tvRecentContactNo;

  @NonNull
  public final AppCompatTextView tvRecentsContactTitle;

  /**
   * Only bind calls this, after checking each argument against null; it just stores references,
   * and since the fields are final the binding never points at other views later.
   */
  private ListRecentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRecentscall, @NonNull LinearLayout llRecentscall,
      @NonNull LinearLayout llTopview, @NonNull AppCompatTextView tvCalldate,
      @NonNull AppCompatTextView tvCallduration, @NonNull AppCompatTextView tvCalltimestamp,
      @NonNull AppCompatTextView tvRecentContactName,
      @NonNull AppCompatTextView tvRecentContactNo,
      @NonNull AppCompatTextView tvRecentsContactTitle) {
    this.rootView = rootView;
    this.ivRecentscall = ivRecentscall;
    this.llRecentscall = llRecentscall;
    this.llTopview = llTopview;
    this.tvCalldate = tvCalldate;
    this.tvCallduration = tvCallduration;
    this.tvCalltimestamp = tvCalltimestamp;
    this.tvRecentContactName = tvRecentContactName;
    this.tvRecentContactNo = tvRecentContactNo;
    this.tvRecentsContactTitle = tvRecentsContactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are dropped until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.list_recents, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRecentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each check that fails breaks out of this block with id still set to that lookup, skipping
    // the return below and reaching the error path.
    missingId: {
      id = R.id.iv_recentscall;
      // The lookup searches below the root, not the root itself, and the type of the receiving
      // variable fixes the widget class expected for that id; a different class throws
      // ClassCastException here.
      AppCompatImageView ivRecentscall = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentscall == null) {
        break missingId;
      }

      id = R.id.ll_recentscall;
      LinearLayout llRecentscall = ViewBindings.findChildViewById(rootView, id);
      if (llRecentscall == null) {
        break missingId;
      }

      id = R.id.ll_topview;
      LinearLayout llTopview = ViewBindings.findChildViewById(rootView, id);
      if (llTopview == null) {
        break missingId;
      }

      id = R.id.tv_calldate;
      AppCompatTextView tvCalldate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalldate == null) {
        break missingId;
      }

      id = R.id.tv_callduration;
      AppCompatTextView tvCallduration = ViewBindings.findChildViewById(rootView, id);
      if (tvCallduration == null) {
        break missingId;
      }

      id = R.id.tv_calltimestamp;
      AppCompatTextView tvCalltimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvCalltimestamp == null) {
        break missingId;
      }

      id = R.id.tv_recentContactName;
      AppCompatTextView tvRecentContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentContactName == null) {
        break missingId;
      }

      id = R.id.tv_recentContactNo;
      AppCompatTextView tvRecentContactNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentContactNo == null) {
        break missingId;
      }

      id = R.id.tv_recentsContactTitle;
      AppCompatTextView tvRecentsContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentsContactTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; six of them are AppCompatTextView, so
      // a swapped pair would compile and silently bind the wrong views.
      return new ListRecentsBinding((ConstraintLayout) rootView, ivRecentscall, llRecentscall,
          llTopview, tvCalldate, tvCallduration, tvCalltimestamp, tvRecentContactName,
          tvRecentContactNo, tvRecentsContactTitle);
    }
    // Example: if tv_calldate is missing, id still holds R.id.tv_calldate and the message ends
    // with its full resource name, of the form package:id/tv_calldate; tv_callduration and the
    // later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
