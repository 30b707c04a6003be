/*
 * Wraps the nav_drawer_row_item view tree and gives typed access to the row's autofit text, two
 * image views, an inner LinearLayout, a TextView and the RelativeLayout background. The inflate
 * overloads inflate that layout and pass the result to bind. bind resolves five child ids in a
 * fixed order and reuses the root itself as navRowBg. An absent child stops binding with a
 * NullPointerException naming that id.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import me.grantland.widget.AutofitTextView;

public final class NavDrawerRowItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutofitTextView itemText;

    @NonNull
    public final LinearLayout navDrawerLayout;

    @NonNull
    public final TextView navDrawerTvnew;

    /**
     * Holds the same object as rootView, not a separate child view.
     */
    @NonNull
    public final RelativeLayout navRowBg;

    @NonNull
    public final ImageView navrowDivider;

    @NonNull
    public final ImageView rowIcon;

    private NavDrawerRowItemBinding(@NonNull RelativeLayout rootView,
            @NonNull AutofitTextView itemText, @NonNull LinearLayout navDrawerLayout,
            @NonNull TextView navDrawerTvnew, @NonNull RelativeLayout navRowBg,
            @NonNull ImageView navrowDivider, @NonNull ImageView rowIcon) {
        this.rootView = rootView;
        this.itemText = itemText;
        this.navDrawerLayout = navDrawerLayout;
        this.navDrawerTvnew = navDrawerTvnew;
        this.navRowBg = navRowBg;
        this.navrowDivider = navrowDivider;
        this.rowIcon = rowIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavDrawerRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavDrawerRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the row root rather than the parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.nav_drawer_row_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavDrawerRowItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Lookups run in a fixed order, so when several views are absent the error names the
        // earliest one, for example item_text before row_icon.
        missingId: {
            id = R.id.item_text;
            AutofitTextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            id = R.id.nav_drawer_layout;
            LinearLayout navDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (navDrawerLayout == null) {
                break missingId;
            }

            id = R.id.nav_drawer_tvnew;
            TextView navDrawerTvnew = ViewBindings.findChildViewById(rootView, id);
            if (navDrawerTvnew == null) {
                break missingId;
            }

            // No lookup here, because findChildViewById searches only below the root, so the root
            // itself serves as the background view. This cast throws ClassCastException if the
            // root is not a RelativeLayout.
            RelativeLayout navRowBg = (RelativeLayout) rootView;

            id = R.id.navrowDivider;
            ImageView navrowDivider = ViewBindings.findChildViewById(rootView, id);
            if (navrowDivider == null) {
                break missingId;
            }

            id = R.id.row_icon;
            ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
            if (rowIcon == null) {
                break missingId;
            }

            // This second cast of the same root gives rootView and navRowBg one identical
            // reference.
            return new NavDrawerRowItemBinding((RelativeLayout) rootView, itemText, navDrawerLayout,
                    navDrawerTvnew, navRowBg, navrowDivider, rowIcon);
        }
        // Reached only after a break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
