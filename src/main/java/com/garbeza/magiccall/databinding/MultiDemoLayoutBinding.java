/*
 * Inflates or wraps the multi_demo_layout view tree and exposes its CardView root and one
 * CircleImageView as typed fields. Both inflate overloads lead to bind, which looks up the image
 * among the root's descendants and casts the root to CardView. If the image id is absent, bind
 * throws instead of returning a partial binding.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MultiDemoLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CircleImageView demovoiceImage;

    private MultiDemoLayoutBinding(@NonNull CardView rootView,
            @NonNull CircleImageView demovoiceImage) {
        this.rootView = rootView;
        this.demovoiceImage = demovoiceImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiDemoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiDemoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it. Attaching is
        // left to the addView step below, because with attachToRoot true the inflater would return
        // the parent instead of this layout's root.
        View root = inflater.inflate(R.layout.multi_demo_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiDemoLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Labeled block: a failed lookup breaks out with id still set, which skips the return and
        // reaches the throw.
        missingId: {
            id = R.id.demovoice_image;
            CircleImageView demovoiceImage = ViewBindings.findChildViewById(rootView, id);
            if (demovoiceImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a CardView.
            return new MultiDemoLayoutBinding((CardView) rootView, demovoiceImage);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
