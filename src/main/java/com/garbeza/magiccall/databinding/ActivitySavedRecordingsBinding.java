package com.garbeza.magiccall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbeza.magiccall.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * ViewBinding class for the Saved Recordings screen.
 *
 * This class holds bindings for the "activity_saved_recordings.xml" layout,
 * providing direct access to views from the layout file through typesafe fields.
 */
public final class ActivitySavedRecordingsBinding implements ViewBinding {

    // The root view of the layout file
    @NonNull
    private final ConstraintLayout rootView;

    // Layout components that are bound to views defined in the XML layout file.
    @NonNull
    public final GifImageView activityHomeDashBoardBottomGigTest1;

    /**
     * Like the field above, each of these is required. bind throws before construction if any is
     * absent, so none of the thirteen fields is ever null.
     */
    @NonNull
    public final AppCompatTextView deleteRecordingButton;

    @NonNull
    public final LinearLayout downloadButton;

    @NonNull
    public final LinearLayout gifContainer1;

    @NonNull
    public final LinearLayout playButton;

    @NonNull
    public final AppCompatImageView playPauseButton;

    @NonNull
    public final AppCompatTextView playPauseButtonText;

    @NonNull
    public final AppCompatTextView previewTime;

    @NonNull
    public final AppCompatTextView previewTime1;

    /**
     * This is a ProgressBar here, while the same id is a FrameLayout in the OTP and recharge
     * layouts. Copying a lookup between bindings therefore needs its type changed.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView scheduleRecordingButton;

    @NonNull
    public final LinearLayout shareButton;

    /**
     * This holds the binding of the included toolbar rather than the include's root view. That
     * root is reachable through the nested binding's getRoot.
     */
    @NonNull
    public final LayoutToolbarCommonBinding toolbarSavedRecording;

    /**
     * Private constructor for the ViewBinding; instances are created through the bind method.
     */
    private ActivitySavedRecordingsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull GifImageView activityHomeDashBoardBottomGigTest1,
            @NonNull AppCompatTextView deleteRecordingButton,
            @NonNull LinearLayout downloadButton,
            @NonNull LinearLayout gifContainer1,
            @NonNull LinearLayout playButton,
            @NonNull AppCompatImageView playPauseButton,
            @NonNull AppCompatTextView playPauseButtonText,
            @NonNull AppCompatTextView previewTime,
            @NonNull AppCompatTextView previewTime1,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView scheduleRecordingButton,
            @NonNull LinearLayout shareButton,
            @NonNull LayoutToolbarCommonBinding toolbarSavedRecording) {
        // Only bind calls this constructor. Five parameters are AppCompatTextView and four are
        // LinearLayout, so a swapped argument still compiles and binds the wrong view; keep bind's
        // argument order matching.
        this.rootView = rootView;
        this.activityHomeDashBoardBottomGigTest1 = activityHomeDashBoardBottomGigTest1;
        this.deleteRecordingButton = deleteRecordingButton;
        this.downloadButton = downloadButton;
        this.gifContainer1 = gifContainer1;
        this.playButton = playButton;
        this.playPauseButton = playPauseButton;
        this.playPauseButtonText = playPauseButtonText;
        this.previewTime = previewTime;
        this.previewTime1 = previewTime1;
        this.progressBar = progressBar;
        this.scheduleRecordingButton = scheduleRecordingButton;
        this.shareButton = shareButton;
        this.toolbarSavedRecording = toolbarSavedRecording;
    }

    /**
     * Returns the root view for the bound layout.
     *
     * @return The root view of the layout (ConstraintLayout).
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the layout and return a new instance of this ViewBinding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of ActivitySavedRecordingsBinding.
     */
    @NonNull
    public static ActivitySavedRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and return a new instance of this ViewBinding.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup to attach the inflated layout.
     * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
     * @return A new instance of ActivitySavedRecordingsBinding.
     */
    @NonNull
    public static ActivitySavedRecordingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root. With true it would
        // return parent, which is not this layout's ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_saved_recordings, parent, false);
        // If this flag is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind method to retrieve views from the root view.
     *
     * @param rootView The root view that this binding is bound to.
     * @return A new instance of ActivitySavedRecordingsBinding or throws a NullPointerException if a view is missing.
     */
    @NonNull
    public static ActivitySavedRecordingsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. After a break it names the first
        // missing view in this list, not every missing one.
        missingId:
        {
            id = R.id.activity_homeDashBoardBottomGig_test1;
            // A view with this id but of another class throws ClassCastException at this
            // assignment, not a break, since the generic result is cast here.
            GifImageView activityHomeDashBoardBottomGigTest1 = ViewBindings.findChildViewById(rootView, id);
            if (activityHomeDashBoardBottomGigTest1 == null) break missingId;

            id = R.id.delete_recording_button;
            AppCompatTextView deleteRecordingButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteRecordingButton == null) break missingId;

            id = R.id.download_button;
            LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) break missingId;

            id = R.id.gif_container1;
            LinearLayout gifContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (gifContainer1 == null) break missingId;

            id = R.id.play_button;
            LinearLayout playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) break missingId;

            id = R.id.play_pause_button;
            AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) break missingId;

            id = R.id.play_pause_button_text;
            AppCompatTextView playPauseButtonText = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButtonText == null) break missingId;

            id = R.id.preview_time;
            AppCompatTextView previewTime = ViewBindings.findChildViewById(rootView, id);
            if (previewTime == null) break missingId;

            id = R.id.preview_time1;
            AppCompatTextView previewTime1 = ViewBindings.findChildViewById(rootView, id);
            if (previewTime1 == null) break missingId;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.schedule_recording_button;
            AppCompatTextView scheduleRecordingButton = ViewBindings.findChildViewById(rootView, id);
            if (scheduleRecordingButton == null) break missingId;

            id = R.id.share_button;
            LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) break missingId;

            id = R.id.toolbar_saved_recording;
            // The include's root is looked up as a plain View and only checked for presence before
            // LayoutToolbarCommonBinding.bind is given it.
            View toolbarSavedRecording = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSavedRecording == null) break missingId;
            LayoutToolbarCommonBinding toolbarSavedRecordingBinding = LayoutToolbarCommonBinding.bind(toolbarSavedRecording);

            // All views are successfully bound, return a new instance of the binding.
            return new ActivitySavedRecordingsBinding(
                    (ConstraintLayout) rootView,
                    activityHomeDashBoardBottomGigTest1,
                    deleteRecordingButton,
                    downloadButton,
                    gifContainer1,
                    playButton,
                    playPauseButton,
                    playPauseButtonText,
                    previewTime,
                    previewTime1,
                    progressBar,
                    scheduleRecordingButton,
                    shareButton,
                    toolbarSavedRecordingBinding
            );
        }

        // If any view is missing, throw a NullPointerException with the name of the missing view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example one ending in
        // ":id/share_button". The ConstraintLayout cast of the root is never reached on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
