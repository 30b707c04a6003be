package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

/**
 * ViewBinding for activity_recorded_files.xml
 * This binding provides direct access to views inside the layout.
 */
public final class ActivityRecordedFilesBinding implements ViewBinding {

    // The root view of the layout's hierarchy.
    @NonNull
    private final ConstraintLayout rootView;

    // Referenced views from the layout
    @NonNull
    public final AppCompatImageView addNewRecordingIcon;

    @NonNull
    public final AppCompatTextView addNewRecordingText;

    @NonNull
    public final AppCompatTextView noRecordingText;

    /**
     * In this layout progress_bar is a ProgressBar, unlike the FrameLayout behind the same id in
     * ActivityOtpBinding. The declared type must follow this layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerViewRecordings;

    /**
     * This toolbar is a LayoutToolbarCommonBinding, not the CustomToolbarTopBinding used by the
     * OTP and recharge screens.
     */
    @NonNull
    public final LayoutToolbarCommonBinding toolbarRecording;

    /**
     * Private constructor; instances are created through the static bind method.
     */
    private ActivityRecordedFilesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView addNewRecordingIcon,
            @NonNull AppCompatTextView addNewRecordingText,
            @NonNull AppCompatTextView noRecordingText,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerViewRecordings,
            @NonNull LayoutToolbarCommonBinding toolbarRecording) {
        this.rootView = rootView;
        this.addNewRecordingIcon = addNewRecordingIcon;
        this.addNewRecordingText = addNewRecordingText;
        this.noRecordingText = noRecordingText;
        this.progressBar = progressBar;
        this.recyclerViewRecordings = recyclerViewRecordings;
        this.toolbarRecording = toolbarRecording;
    }

    /**
     * Returns the root ConstraintLayout associated with this binding.
     *
     * @return The root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the activity_recorded_files.xml layout and returns a binding instance.
     *
     * @param inflater LayoutInflater used to inflate the layout.
     * @return The binding object.
     */
    @NonNull
    public static ActivityRecordedFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the activity_recorded_files.xml layout and returns a binding instance.
     *
     * @param inflater LayoutInflater used to inflate the layout.
     * @param parent ViewGroup to attach the inflated layout to (can be null).
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return The binding object.
     */
    @NonNull
    public static ActivityRecordedFilesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. With attachToRoot true, inflate would
        // return parent, and bind would then search and cast the wrong root.
        View root = inflater.inflate(R.layout.activity_recorded_files, parent, false);
        // If this flag is true while parent is null, the call fails with NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views from the provided root view and returns a binding instance.
     *
     * @param rootView The root view of the layout.
     * @return The binding object.
     */
    @NonNull
    public static ActivityRecordedFilesBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id set to the view that was not
        // found.
        missingId:
        {
            id = R.id.add_new_recording_icon;
            AppCompatImageView addNewRecordingIcon = ViewBindings.findChildViewById(rootView, id);
            if (addNewRecordingIcon == null) break missingId;

            id = R.id.add_new_recording_text;
            AppCompatTextView addNewRecordingText = ViewBindings.findChildViewById(rootView, id);
            if (addNewRecordingText == null) break missingId;

            id = R.id.no_recording_text;
            AppCompatTextView noRecordingText = ViewBindings.findChildViewById(rootView, id);
            if (noRecordingText == null) break missingId;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.recycler_view_recordings;
            RecyclerView recyclerViewRecordings = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewRecordings == null) break missingId;

            id = R.id.toolbar_recording;
            View toolbarRecordingView = ViewBindings.findChildViewById(rootView, id);
            // The include's root must exist here. Building the nested binding from it is left to
            // LayoutToolbarCommonBinding.bind.
            if (toolbarRecordingView == null) break missingId;
            LayoutToolbarCommonBinding toolbarRecording = LayoutToolbarCommonBinding.bind(toolbarRecordingView);

            // Return the binding object with all bound views.
            return new ActivityRecordedFilesBinding(
                    (ConstraintLayout) rootView,
                    addNewRecordingIcon,
                    addNewRecordingText,
                    noRecordingText,
                    progressBar,
                    recyclerViewRecordings,
                    toolbarRecording);
        }
        // This is reached only through a break. The resource name ends in ":id/" plus the entry,
        // for example ":id/no_recording_text".
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
