package com.garbeza.magiccall.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garbeza.magiccall.R;

/**
 * ViewBinding class for the Recharge Screen.
 * This class allows for type-safe access to the views in `activity_recharge_screen.xml`.
 */
public final class ActivityRechargeScreenBinding implements ViewBinding {

    /**
     * Only the private constructor sets these final fields, and bind never passes null, so every
     * field stays non-null for the binding's lifetime.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // View fields available in the layout
    @NonNull
    public final LinearLayout dotsLayout;

    @NonNull
    public final FrameLayout progressBar;

    @NonNull
    public final LinearLayout rechargeHeader;

    @NonNull
    public final LayoutShimmerRechargepacksBinding shimmerLayout;

    @NonNull
    public final CustomToolbarTopBinding toolbar;

    @NonNull
    public final AppCompatTextView tvBalanceAmount;

    @NonNull
    public final AppCompatTextView tvBalancetitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The view with id view_pager1 in the layout must be a GestureOverlayView. Any other class
     * makes bind throw ClassCastException at its lookup.
     */
    @NonNull
    public final GestureOverlayView viewPager1;

    /**
     * Private constructor; instances are created through the bind method.
     */
    private ActivityRechargeScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout dotsLayout,
            @NonNull FrameLayout progressBar,
            @NonNull LinearLayout rechargeHeader,
            @NonNull LayoutShimmerRechargepacksBinding shimmerLayout,
            @NonNull CustomToolbarTopBinding toolbar,
            @NonNull AppCompatTextView tvBalanceAmount,
            @NonNull AppCompatTextView tvBalancetitle,
            @NonNull ViewPager2 viewPager,
            @NonNull GestureOverlayView viewPager1) {
        this.rootView = rootView;
        this.dotsLayout = dotsLayout;
        this.progressBar = progressBar;
        this.rechargeHeader = rechargeHeader;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
        this.tvBalanceAmount = tvBalanceAmount;
        this.tvBalancetitle = tvBalancetitle;
        this.viewPager = viewPager;
        this.viewPager1 = viewPager1;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout without attaching to a parent.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return The inflated ActivityRechargeScreenBinding instance.
     */
    @NonNull
    public static ActivityRechargeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and attach to the given parent view.
     *
     * @param inflater        The LayoutInflater used to inflate the layout.
     * @param parent          The parent ViewGroup to attach the layout to.
     * @param attachToParent  Whether to attach the inflated layout to the parent.
     * @return The inflated ActivityRechargeScreenBinding instance.
     */
    @NonNull
    public static ActivityRechargeScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which bind needs.
        // Attaching happens below only when asked, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_recharge_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views of the root layout.
     *
     * @param rootView The root view to bind the views to.
     * @return The bound ActivityRechargeScreenBinding instance.
     */
    @NonNull
    public static ActivityRechargeScreenBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups decides which id the message names when several views are
        // missing: the first one listed here.
        missingId:
        {
            id = R.id.dots_layout;
            LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dotsLayout == null) break missingId;

            id = R.id.progress_bar;
            FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.recharge_header;
            LinearLayout rechargeHeader = ViewBindings.findChildViewById(rootView, id);
            if (rechargeHeader == null) break missingId;

            id = R.id.shimmer_layout;
            // Only the include's root is checked. LayoutShimmerRechargepacksBinding.bind is then
            // given that view.
            View shimmerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayoutView == null) break missingId;
            LayoutShimmerRechargepacksBinding shimmerLayout =
                    LayoutShimmerRechargepacksBinding.bind(shimmerLayoutView);

            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            CustomToolbarTopBinding toolbar = CustomToolbarTopBinding.bind(toolbarView);

            id = R.id.tv_balanceAmount;
            AppCompatTextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceAmount == null) break missingId;

            id = R.id.tv_balancetitle;
            AppCompatTextView tvBalancetitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBalancetitle == null) break missingId;

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;

            id = R.id.view_pager1;
            GestureOverlayView viewPager1 = ViewBindings.findChildViewById(rootView, id);
            // The ConstraintLayout cast of rootView below runs only after all nine lookups
            // succeed.
            if (viewPager1 == null) break missingId;

            return new ActivityRechargeScreenBinding(
                    (ConstraintLayout) rootView,
                    dotsLayout,
                    progressBar,
                    rechargeHeader,
                    shimmerLayout,
                    toolbar,
                    tvBalanceAmount,
                    tvBalancetitle,
                    viewPager,
                    viewPager1
            );
        }
        // The name comes from the resources of rootView in package:type/entry form, so a missing
        // pager gives a message ending in ":id/view_pager".
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
