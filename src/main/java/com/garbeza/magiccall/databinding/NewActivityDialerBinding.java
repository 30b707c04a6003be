/*
 * Wraps the new_activity_dialer view tree under a LinearLayout root. It holds twelve
 * AppCompatButtons, three AppCompatImageViews, an AppCompatEditText and a LinearLayout named
 * pluszero, so seventeen children in all. The two inflate overloads both reach bind, which looks
 * up all seventeen in a fixed order and passes them with the root to the private constructor. The
 * first id not found ends binding with a NullPointerException, so bind never returns a partial
 * binding.
 */
package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * Every field is final and set once in the constructor, so after the layout is inflated again a
 * new binding is needed to reach the new views.
 */
public final class NewActivityDialerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The buttons are declared in alphabetical order of their ids, not in keypad order, so btnzero
     * follows btnhash.
     */
    @NonNull
    public final AppCompatButton btn1;

    @NonNull
    public final AppCompatButton btn2;

    @NonNull
    public final AppCompatButton btn3;

    @NonNull
    public final AppCompatButton btn4;

    @NonNull
    public final AppCompatButton btn5;

    @NonNull
    public final AppCompatButton btn6;

    @NonNull
    public final AppCompatButton btn7;

    @NonNull
    public final AppCompatButton btn8;

    @NonNull
    public final AppCompatButton btn9;

    @NonNull
    public final AppCompatButton btnStar;

    @NonNull
    public final AppCompatButton btnhash;

    @NonNull
    public final AppCompatButton btnzero;

    @NonNull
    public final AppCompatImageView clearnumber;

    @NonNull
    public final AppCompatImageView dialercallbtn;

    @NonNull
    public final AppCompatEditText numedittext;

    /**
     * Unlike the other keypad entries, pluszero is bound as a LinearLayout container rather than a
     * button.
     */
    @NonNull
    public final LinearLayout pluszero;

    @NonNull
    public final AppCompatImageView savenumber;

    /**
     * Private and called only from bind, whose null checks ensure that every argument is non-null.
     */
    private NewActivityDialerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btn1,
            @NonNull AppCompatButton btn2, @NonNull AppCompatButton btn3,
            @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
            @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7,
            @NonNull AppCompatButton btn8, @NonNull AppCompatButton btn9,
            @NonNull AppCompatButton btnStar, @NonNull AppCompatButton btnhash,
            @NonNull AppCompatButton btnzero, @NonNull AppCompatImageView clearnumber,
            @NonNull AppCompatImageView dialercallbtn, @NonNull AppCompatEditText numedittext,
            @NonNull LinearLayout pluszero, @NonNull AppCompatImageView savenumber) {
        this.rootView = rootView;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnStar = btnStar;
        this.btnhash = btnhash;
        this.btnzero = btnzero;
        this.clearnumber = clearnumber;
        this.dialercallbtn = dialercallbtn;
        this.numedittext = numedittext;
        this.pluszero = pluszero;
        this.savenumber = savenumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewActivityDialerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the caller must place getRoot() into a hierarchy itself,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewActivityDialerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, because with true the inflater would return
        // the parent rather than the dialer root that bind needs.
        View root = inflater.inflate(R.layout.new_activity_dialer, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this line throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind depends only on the subtree under root, so it works the same whether or not root
        // was just attached.
        return bind(root);
    }

    @NonNull
    public static NewActivityDialerBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // The seventeen lookups follow the constructor's parameter order. For example, if both
        // clearnumber and savenumber are missing, the error names clearnumber, because its lookup
        // runs first.
        missingId: {
            id = R.id.btn1;
            // The result is assigned without a cast at the call site. A view that has this id but
            // a different type fails here with ClassCastException, not with the missing-view
            // error.
            AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn4;
            AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn5;
            AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn6;
            AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn7;
            AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn8;
            AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn9;
            AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.btnStar;
            AppCompatButton btnStar = ViewBindings.findChildViewById(rootView, id);
            if (btnStar == null) {
                break missingId;
            }

            id = R.id.btnhash;
            AppCompatButton btnhash = ViewBindings.findChildViewById(rootView, id);
            if (btnhash == null) {
                break missingId;
            }

            id = R.id.btnzero;
            AppCompatButton btnzero = ViewBindings.findChildViewById(rootView, id);
            if (btnzero == null) {
                break missingId;
            }

            id = R.id.clearnumber;
            AppCompatImageView clearnumber = ViewBindings.findChildViewById(rootView, id);
            if (clearnumber == null) {
                break missingId;
            }

            id = R.id.dialercallbtn;
            AppCompatImageView dialercallbtn = ViewBindings.findChildViewById(rootView, id);
            if (dialercallbtn == null) {
                break missingId;
            }

            id = R.id.numedittext;
            // The field type is AppCompatEditText, so a plain EditText with this id in the layout
            // would fail the assignment.
            AppCompatEditText numedittext = ViewBindings.findChildViewById(rootView, id);
            if (numedittext == null) {
                break missingId;
            }

            id = R.id.pluszero;
            LinearLayout pluszero = ViewBindings.findChildViewById(rootView, id);
            if (pluszero == null) {
                break missingId;
            }

            id = R.id.savenumber;
            AppCompatImageView savenumber = ViewBindings.findChildViewById(rootView, id);
            if (savenumber == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // LinearLayout.
            return new NewActivityDialerBinding((LinearLayout) rootView, btn1, btn2, btn3, btn4,
                    btn5, btn6, btn7, btn8, btn9, btnStar, btnhash, btnzero, clearnumber,
                    dialercallbtn, numedittext, pluszero, savenumber);
        }
        // Reached only through a break. id is the last value assigned, which is the first lookup
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces as this one exception type, and the message is built from
        // the resource name rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
