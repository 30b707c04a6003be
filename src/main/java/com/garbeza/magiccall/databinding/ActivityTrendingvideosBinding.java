/*
 * Binds the views of the activity_trendingvideos layout to typed fields: a back image, an inner
 * LinearLayout, a divider, two RecyclerViews, a toolbar and a text view. inflate builds the tree
 * and passes its root to bind. bind looks each id up below that root and either builds the binding
 * through the private constructor or throws with the first missing id's resource name. Once built,
 * the binding only hands out the views it found and holds no other state.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class ActivityTrendingvideosBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrendingvideosBack;

  @NonNull
  public final LinearLayout llTrendingvideosBk;

  /**
   * Typed as plain View, so any kind of view carrying rv_divider is accepted; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View rvDivider;

  @NonNull
  public final RecyclerView rvMyvideos;

  @NonNull
  public final RecyclerView rvOthervideos;

  /**
   * This is the androidx.appcompat Toolbar. A layout that puts the platform android.widget.Toolbar
   * under this id would make bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoTrendings;

  private ActivityTrendingvideosBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTrendingvideosBack, @NonNull LinearLayout llTrendingvideosBk,
      @NonNull View rvDivider, @NonNull RecyclerView rvMyvideos,
      @NonNull RecyclerView rvOthervideos, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoTrendings) {
    this.rootView = rootView;
    this.ivTrendingvideosBack = ivTrendingvideosBack;
    this.llTrendingvideosBk = llTrendingvideosBk;
    this.rvDivider = rvDivider;
    this.rvMyvideos = rvMyvideos;
    this.rvOthervideos = rvOthervideos;
    this.toolbar = toolbar;
    this.tvNoTrendings = tvNoTrendings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendingvideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendingvideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params. Asking to attach
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_trendingvideos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order and stops at the first miss. For example, if rv_myvideos is
   * absent, rv_othervideos and the later ids are never looked up.
   */
  @NonNull
  public static ActivityTrendingvideosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_trendingvideos_back;
      ImageView ivTrendingvideosBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrendingvideosBack == null) {
        break missingId;
      }

      id = R.id.ll_trendingvideos_bk;
      LinearLayout llTrendingvideosBk = ViewBindings.findChildViewById(rootView, id);
      if (llTrendingvideosBk == null) {
        break missingId;
      }

      id = R.id.rv_divider;
      View rvDivider = ViewBindings.findChildViewById(rootView, id);
      if (rvDivider == null) {
        break missingId;
      }

      id = R.id.rv_myvideos;
      RecyclerView rvMyvideos = ViewBindings.findChildViewById(rootView, id);
      if (rvMyvideos == null) {
        break missingId;
      }

      id = R.id.rv_othervideos;
      RecyclerView rvOthervideos = ViewBindings.findChildViewById(rootView, id);
      if (rvOthervideos == null) {
        break missingId;
      }

      // The search runs through every descendant of rootView, so a toolbar nested inside other
      // containers is still found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_trendings;
      TextView tvNoTrendings = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTrendings == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned a view.
      return new ActivityTrendingvideosBinding((LinearLayout) rootView, ivTrendingvideosBack,
          llTrendingvideosBk, rvDivider, rvMyvideos, rvOthervideos, toolbar, tvNoTrendings);
    }
    // Resolves the id recorded at the failed step into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
