/*
 * Gives typed access to the layout_pack_shimmer resource. Its RelativeLayout root holds nine
 * required children, including a ShimmerFrameLayout, three LinearLayouts, a separator View and
 * four AppCompatTextViews. Instances are created only by bind, which the inflate methods call
 * after building the tree and which can also be called directly. bind resolves each child in
 * declaration order and throws on the first one absent, so a returned instance has every field
 * set.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutPackShimmerBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout. The layout's root must be of that class, or
   * bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView activityPacksTvTotalCredits;

  @NonNull
  public final LinearLayout buyTextLayout;

  /**
   * Typed as a plain View, so any view class under layout_credits_separator satisfies the lookup.
   */
  @NonNull
  public final View layoutCreditsSeparator;

  @NonNull
  public final LinearLayout llMainContainer;

  /**
   * Typed as the shimmer library's ShimmerFrameLayout. The view with id shimmer_view_container
   * must be that class or a subclass, since the generic lookup result is cast on assignment.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final LinearLayout totalCreditsLayout;

  @NonNull
  public final AppCompatTextView tvBuyTxt;

  @NonNull
  public final AppCompatTextView tvPackDesc;

  @NonNull
  public final AppCompatTextView tvPacktitle;

  private LayoutPackShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView activityPacksTvTotalCredits,
      @NonNull LinearLayout buyTextLayout, @NonNull View layoutCreditsSeparator,
      @NonNull LinearLayout llMainContainer, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull LinearLayout totalCreditsLayout, @NonNull AppCompatTextView tvBuyTxt,
      @NonNull AppCompatTextView tvPackDesc, @NonNull AppCompatTextView tvPacktitle) {
    this.rootView = rootView;
    this.activityPacksTvTotalCredits = activityPacksTvTotalCredits;
    this.buyTextLayout = buyTextLayout;
    this.layoutCreditsSeparator = layoutCreditsSeparator;
    this.llMainContainer = llMainContainer;
    this.shimmerViewContainer = shimmerViewContainer;
    this.totalCreditsLayout = totalCreditsLayout;
    this.tvBuyTxt = tvBuyTxt;
    this.tvPackDesc = tvPackDesc;
    this.tvPacktitle = tvPacktitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPackShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPackShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which makes it return the layout root; the parent, if any, is
    // used only to create layout params.
    View root = inflater.inflate(R.layout.layout_pack_shimmer, parent, false);
    if (attachToParent) {
      // Attaching happens only on request, and then a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPackShimmerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The nine ids are checked from activity_packs_tvTotal_credits down to tv_packtitle, and id is
    // set before each lookup. If shimmer_view_container is the first missing view, the break
    // happens there, leaving id equal to R.id.shimmer_view_container; the last three ids are never
    // checked.
    missingId: {
      id = R.id.activity_packs_tvTotal_credits;
      AppCompatTextView activityPacksTvTotalCredits = ViewBindings.findChildViewById(rootView, id);
      if (activityPacksTvTotalCredits == null) {
        break missingId;
      }

      id = R.id.buy_text_layout;
      LinearLayout buyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyTextLayout == null) {
        break missingId;
      }

      id = R.id.layout_credits_separator;
      View layoutCreditsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreditsSeparator == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.total_credits_layout;
      LinearLayout totalCreditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditsLayout == null) {
        break missingId;
      }

      id = R.id.tv_buy_txt;
      AppCompatTextView tvBuyTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTxt == null) {
        break missingId;
      }

      id = R.id.tv_pack_desc;
      AppCompatTextView tvPackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackDesc == null) {
        break missingId;
      }

      id = R.id.tv_packtitle;
      AppCompatTextView tvPacktitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPacktitle == null) {
        break missingId;
      }

      // Runs only when all nine children were found. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new LayoutPackShimmerBinding((RelativeLayout) rootView, activityPacksTvTotalCredits,
          buyTextLayout, layoutCreditsSeparator, llMainContainer, shimmerViewContainer,
          totalCreditsLayout, tvBuyTxt, tvPackDesc, tvPacktitle);
    }
    // The id left set by the break is converted into its resource name, which the exception below
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
