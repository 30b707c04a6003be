/*
 * Wraps the new_activity_referearnlayout view tree under a ConstraintLayout root. It exposes an
 * androidx Toolbar, two ImageViews, a Button, a LinearLayout and three TextViews as typed fields.
 * The one-argument inflate delegates to the three-argument one, which passes its result to bind.
 * bind looks up the eight children in declaration order and builds the binding only when all of
 * them are found. Otherwise it stops at the first failure with a NullPointerException naming that
 * resource.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

public final class NewActivityReferearnlayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button btnRefernow;

    @NonNull
    public final LinearLayout closeSettingsLayout;

    @NonNull
    public final ImageView ivRefericon;

    /**
     * This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar with this id in
     * the layout would fail the assignment in bind with ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvReferSubtitle1;

    @NonNull
    public final TextView tvReferSubtitle2;

    @NonNull
    public final TextView tvReferTitletext;

    /**
     * Private and called only from bind, after each of the eight lookups has returned non-null.
     */
    private NewActivityReferearnlayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull Button btnRefernow,
            @NonNull LinearLayout closeSettingsLayout, @NonNull ImageView ivRefericon,
            @NonNull Toolbar toolbar, @NonNull TextView tvReferSubtitle1,
            @NonNull TextView tvReferSubtitle2, @NonNull TextView tvReferTitletext) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnRefernow = btnRefernow;
        this.closeSettingsLayout = closeSettingsLayout;
        this.ivRefericon = ivRefericon;
        this.toolbar = toolbar;
        this.tvReferSubtitle1 = tvReferSubtitle1;
        this.tvReferSubtitle2 = tvReferSubtitle2;
        this.tvReferTitletext = tvReferTitletext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewActivityReferearnlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller is responsible for placing
        // getRoot() into a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewActivityReferearnlayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root, while the parent still
        // supplies layout params when given.
        View root = inflater.inflate(R.layout.new_activity_referearnlayout, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewActivityReferearnlayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // back_button is checked first and tv_refer_titletext last. When two views are missing,
        // the message reports whichever is checked earlier.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_refernow;
            Button btnRefernow = ViewBindings.findChildViewById(rootView, id);
            if (btnRefernow == null) {
                break missingId;
            }

            id = R.id.close_settings_layout;
            LinearLayout closeSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeSettingsLayout == null) {
                break missingId;
            }

            id = R.id.iv_refericon;
            ImageView ivRefericon = ViewBindings.findChildViewById(rootView, id);
            if (ivRefericon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_refer_subtitle1;
            TextView tvReferSubtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvReferSubtitle1 == null) {
                break missingId;
            }

            id = R.id.tv_refer_subtitle2;
            TextView tvReferSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvReferSubtitle2 == null) {
                break missingId;
            }

            id = R.id.tv_refer_titletext;
            TextView tvReferTitletext = ViewBindings.findChildViewById(rootView, id);
            if (tvReferTitletext == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new NewActivityReferearnlayoutBinding((ConstraintLayout) rootView, backButton,
                    btnRefernow, closeSettingsLayout, ivRefericon, toolbar, tvReferSubtitle1,
                    tvReferSubtitle2, tvReferTitletext);
        }
        // For example, if the toolbar lookup failed, the message ends in :id/toolbar, prefixed by
        // the package that owns the resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
