package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * The `ActivityOtpBinding` class is responsible for binding the views in the `activity_otp.xml` layout file.
 * It gives access to the views in the layout file without the need for findViewById calls.
 *
 * <p>This class provides references to various views such as input fields, buttons, text views, and other UI components
 * that appear on the OTP screen in the app's user interface.</p>
 */
public final class ActivityOtpBinding implements ViewBinding {

    // The root view of the layout, typically the top-level container in the XML file
    @NonNull
    private final ConstraintLayout rootView;

    // Public references to the UI components from the layout.
    // These fields give access to the views in the layout file so that they can be referenced in code.
    @NonNull
    public final AppCompatEditText activityLoginEtPhoneNumber1;
    @NonNull
    public final FrameLayout activityRegistrationFrameLayout;
    public final AppCompatTextView buttonRequestOTP;
    public final ConstraintLayout constraint1;
    public final AppCompatTextView countryCode;
    public final LinearLayout countrycodelayout;
    public final AppCompatEditText editTextRegisterdNo;
    public final Spinner flagsSpinner;
    @NonNull
    public final AppCompatImageView loginIcon;
    public final LinearLayout notRecieveOtpLayout;
    public final AppCompatTextView notRecieveText;
    public final AppCompatTextView otpSubtitle;
    @NonNull
    public final AppCompatTextView otpTimer;
    public final LinearLayout phoneContainer;
    @NonNull
    public final FrameLayout progressBar;
    public final AppCompatTextView resendOTP;
    public final LinearLayout spinnerLayout;
    /**
     * This holds the binding of the included toolbar layout rather than a view. Reach the
     * toolbar's own views through this object.
     */
    @NonNull
    public final CustomToolbarTopBinding toolbar;
    public final AppCompatTextView yourPhoneNumberText;

    // Constructor to initialize the ViewBinding, taking all views as parameters.
    private ActivityOtpBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText activityLoginEtPhoneNumber1,
            @NonNull FrameLayout activityRegistrationFrameLayout,
            AppCompatTextView buttonRequestOTP,
            ConstraintLayout constraint1,
            AppCompatTextView countryCode,
            LinearLayout countrycodelayout,
            AppCompatEditText editTextRegisterdNo,
            Spinner flagsSpinner,
            @NonNull AppCompatImageView loginIcon,
            LinearLayout notRecieveOtpLayout,
            AppCompatTextView notRecieveText,
            AppCompatTextView otpSubtitle,
            @NonNull AppCompatTextView otpTimer,
            LinearLayout phoneContainer,
            @NonNull FrameLayout progressBar,
            AppCompatTextView resendOTP,
            LinearLayout spinnerLayout,
            @NonNull CustomToolbarTopBinding toolbar,
            AppCompatTextView yourPhoneNumberText) {
        // Many parameters share a type, so a swapped argument in bind still compiles and quietly
        // binds a field to the wrong view. Keep the parameter order and the argument order in bind
        // aligned.
        this.rootView = rootView; // Root view of the layout
        this.activityLoginEtPhoneNumber1 = activityLoginEtPhoneNumber1;
        this.activityRegistrationFrameLayout = activityRegistrationFrameLayout;
        this.buttonRequestOTP = buttonRequestOTP;
        this.constraint1 = constraint1;
        this.countryCode = countryCode;
        this.countrycodelayout = countrycodelayout;
        this.editTextRegisterdNo = editTextRegisterdNo;
        this.flagsSpinner = flagsSpinner;
        this.loginIcon = loginIcon;
        this.notRecieveOtpLayout = notRecieveOtpLayout;
        this.notRecieveText = notRecieveText;
        this.otpSubtitle = otpSubtitle;
        this.otpTimer = otpTimer;
        this.phoneContainer = phoneContainer;
        this.progressBar = progressBar;
        this.resendOTP = resendOTP;
        this.spinnerLayout = spinnerLayout;
        this.toolbar = toolbar;
        this.yourPhoneNumberText = yourPhoneNumberText;
    }

    /**
     * Provides the root view of the binding.
     *
     * @return The root view of the activity_otp.xml layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into the binding without attaching it to a parent view.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of ActivityOtpBinding.
     */
    @NonNull
    public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes in the XML are not turned into layout
        // params. Use the three-argument form when a parent is known.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into the binding with optional attachment to a parent view group.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup (optional).
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A new instance of ActivityOtpBinding.
     */
    @NonNull
    public static ActivityOtpBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params generated from it. Attaching is
        // done separately below, because inflate with attachToRoot true would return the parent,
        // and bind needs this layout's own root.
        View root = inflater.inflate(R.layout.activity_otp, parent, false);
        // If this flag is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from the given root view to an instance of ActivityOtpBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of ActivityOtpBinding, or throws a NullPointerException if any views are missing.
     */
    @NonNull
    public static ActivityOtpBinding bind(@NonNull View rootView) {
        // Map the views from the layout to their corresponding references in the binding
        int id;
        // Each step sets id before searching, so after a break id names the first missing view in
        // this order, and the message below reports only that one.
        missingId: {
            // Retrieve each view by its ID. If a view is missing, throw an exception.
            id = R.id.activity_loginEt_phoneNumber1;
            // findChildViewById searches the views beneath rootView. The generic result is cast to
            // the declared type at this assignment, so a view with this id but another class
            // throws ClassCastException instead of breaking out.
            AppCompatEditText activityLoginEtPhoneNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (activityLoginEtPhoneNumber1 == null) break missingId;

            id = R.id.activity_registrationFrame_layout;
            FrameLayout activityRegistrationFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityRegistrationFrameLayout == null) break missingId;

            id = R.id.buttonRequestOTP;
            AppCompatTextView buttonRequestOTP = ViewBindings.findChildViewById(rootView, id);
            if (buttonRequestOTP == null) break missingId;

            id = R.id.constraint1;
            ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
            if (constraint1 == null) break missingId;

            id = R.id.country_code;
            AppCompatTextView countryCode = ViewBindings.findChildViewById(rootView, id);
            if (countryCode == null) break missingId;

            id = R.id.countrycodelayout;
            LinearLayout countrycodelayout = ViewBindings.findChildViewById(rootView, id);
            if (countrycodelayout == null) break missingId;

            id = R.id.editTextRegisterdNo;
            AppCompatEditText editTextRegisterdNo = ViewBindings.findChildViewById(rootView, id);
            if (editTextRegisterdNo == null) break missingId;

            id = R.id.flags_spinner;
            Spinner flagsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (flagsSpinner == null) break missingId;

            id = R.id.login_icon;
            AppCompatImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
            if (loginIcon == null) break missingId;

            id = R.id.not_recieve_otp_layout;
            LinearLayout notRecieveOtpLayout = ViewBindings.findChildViewById(rootView, id);
            if (notRecieveOtpLayout == null) break missingId;

            id = R.id.not_recieve_text;
            AppCompatTextView notRecieveText = ViewBindings.findChildViewById(rootView, id);
            if (notRecieveText == null) break missingId;

            id = R.id.otp_subtitle;
            AppCompatTextView otpSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (otpSubtitle == null) break missingId;

            id = R.id.otp_timer;
            AppCompatTextView otpTimer = ViewBindings.findChildViewById(rootView, id);
            if (otpTimer == null) break missingId;

            id = R.id.phone_container;
            LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) break missingId;

            // In this layout progress_bar is a FrameLayout. Other screens use the same id for a
            // ProgressBar, so the declared type must follow this layout.
            id = R.id.progress_bar;
            FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.resendOTP;
            AppCompatTextView resendOTP = ViewBindings.findChildViewById(rootView, id);
            if (resendOTP == null) break missingId;

            id = R.id.spinnerLayout;
            LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLayout == null) break missingId;

            id = R.id.toolbar;
            // For the include, only its root view is looked up and checked for presence here. The
            // nested binding is then built from that view by CustomToolbarTopBinding.bind.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            CustomToolbarTopBinding toolbar = CustomToolbarTopBinding.bind(toolbarView);

            id = R.id.your_phone_number_text;
            AppCompatTextView yourPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
            // Past this check every view has been found. The return below then casts rootView to
            // ConstraintLayout, which throws ClassCastException if the root is of another type.
            if (yourPhoneNumberText == null) break missingId;

            // Return a new ActivityOtpBinding if all views are found
            return new ActivityOtpBinding(
                    (ConstraintLayout) rootView,
                    activityLoginEtPhoneNumber1,
                    activityRegistrationFrameLayout,
                    buttonRequestOTP,
                    constraint1,
                    countryCode,
                    countrycodelayout,
                    editTextRegisterdNo,
                    flagsSpinner,
                    loginIcon,
                    notRecieveOtpLayout,
                    notRecieveText,
                    otpSubtitle,
                    otpTimer,
                    phoneContainer,
                    progressBar,
                    resendOTP,
                    spinnerLayout,
                    toolbar,
                    yourPhoneNumberText);
        }
        // Throw exception if a view is missing
        String missingResourceName = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry form, so a missing timer produces a message
        // ending in ":id/otp_timer". The exception is a NullPointerException whichever view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
