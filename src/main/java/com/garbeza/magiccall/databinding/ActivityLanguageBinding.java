/*
 * Gives typed access to the views of the language screen. inflate builds
 * R.layout.activity_language and passes the root to bind, which finds the RecyclerView and the
 * included toolbar under it. If either is absent, bind throws a NullPointerException that names
 * the first missing ID.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityLanguageRvList;

  @NonNull
  public final CustomToolbarTopBinding languageToolbar;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityLanguageRvList, @NonNull CustomToolbarTopBinding languageToolbar
      ) {
    this.rootView = rootView;
    this.activityLanguageRvList = activityLanguageRvList;
    this.languageToolbar = languageToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; the root is attached
    // below only on request. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID that failed. For example,
      // if the list is present but the toolbar is absent, id still equals R.id.languageToolbar and
      // the message names it.
      id = R.id.activity_languageRv_list;
      RecyclerView activityLanguageRvList = ViewBindings.findChildViewById(rootView, id);
      if (activityLanguageRvList == null) {
        break missingId;
      }

      id = R.id.languageToolbar;
      View languageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (languageToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so the field holds this wrapper binding rather than the
      // raw view.
      CustomToolbarTopBinding binding_languageToolbar = CustomToolbarTopBinding.bind(languageToolbar);

      return new ActivityLanguageBinding((LinearLayout) rootView, activityLanguageRvList,
          binding_languageToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
