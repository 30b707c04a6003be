/*
 * Binds the root ConstraintLayout of R.layout.activity_scratchlayout and four required views: two
 * ImageViews, a ScratchRelativeLayoutView and a TextView. The inflate overloads build the layout
 * and pass its root to bind. bind looks up the four ids below that root in order and builds an
 * instance only if all are present; otherwise it throws a NullPointerException naming the first id
 * that is missing.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.goibibo.libs.views.ScratchRelativeLayoutView;

public final class ActivityScratchlayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRefercardClose;

  @NonNull
  public final ImageView ivRefercardShare;

  /**
   * This type comes from an outside library, and bind casts the view found at this id to it, so
   * the layout must use that class or a subclass here.
   */
  @NonNull
  public final ScratchRelativeLayoutView scratchCard;

  @NonNull
  public final TextView tvReferearntext;

  private ActivityScratchlayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRefercardClose, @NonNull ImageView ivRefercardShare,
      @NonNull ScratchRelativeLayoutView scratchCard, @NonNull TextView tvReferearntext) {
    this.rootView = rootView;
    this.ivRefercardClose = ivRefercardClose;
    this.ivRefercardShare = ivRefercardShare;
    this.scratchCard = scratchCard;
    this.tvReferearntext = tvReferearntext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScratchlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScratchlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps root as the layout's own view; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scratchlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScratchlayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a missing tv_referearntext is reported only after the three
    // earlier views have been found.
    missingId: {
      id = R.id.iv_refercard_close;
      ImageView ivRefercardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRefercardClose == null) {
        break missingId;
      }

      id = R.id.iv_refercard_share;
      ImageView ivRefercardShare = ViewBindings.findChildViewById(rootView, id);
      if (ivRefercardShare == null) {
        break missingId;
      }

      id = R.id.scratch_card;
      ScratchRelativeLayoutView scratchCard = ViewBindings.findChildViewById(rootView, id);
      if (scratchCard == null) {
        break missingId;
      }

      id = R.id.tv_referearntext;
      TextView tvReferearntext = ViewBindings.findChildViewById(rootView, id);
      if (tvReferearntext == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the root cast throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new ActivityScratchlayoutBinding((ConstraintLayout) rootView, ivRefercardClose,
          ivRefercardShare, scratchCard, tvReferearntext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
