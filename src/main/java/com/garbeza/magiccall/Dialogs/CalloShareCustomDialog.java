/*
 * Asks the user for a name to share a recording under and, on the share button, starts a
 * ShareRecordingAsyncTask with the recording's original name and the typed name. The text watcher
 * keeps sharedRecName in step with the field, and the cancel button reports back through
 * myOnClickListener. Both buttons close the dialog on their usual path.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.garbeza.magiccall.AsyncTask.ShareRecordingAsyncTask;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CalloShareCustomDialog extends Dialog {

    private Context ctx;
    private Activity mActivity;
    /**
     * Last text typed into the name field; null until the user edits it.
     */
    private String sharedRecName;
    private String originalRecName, recordingURLpath;

    /**
     * The cancel button calls this before dismissing, so it must be non-null when that button is
     * tapped.
     */
    public myOnClickListener myListener;

    public CalloShareCustomDialog(Activity activity, Context context, myOnClickListener listener, String orgRecName, String urkPath) {
        super(context);
        this.ctx = context;
        this.mActivity = activity;
        this.originalRecName = orgRecName;
        this.myListener = listener;
        this.recordingURLpath = urkPath;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.recording_share_dialog);


        final EditText editText = findViewById(R.id.shared_recording_name);
        Button againRecordButton = findViewById(R.id.btnCancel);
        Button shareOnAppButton = findViewById(R.id.btnShareOnApp);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             */
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is copied here after each edit, so the share button reads the latest
                // text without querying the field.
                sharedRecName = editable.toString();
            }

        });

        againRecordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myListener.onButtonClick();
                dismiss();
            }
        });

        shareOnAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new CallOBaseUtils().hideSoftKeyboard(mActivity);

                FirebaseAnalytics.getInstance(ctx).logEvent(
                        "Share_on_Spotlight", null);
                // A user who never typed leaves the name null, so an empty string is sent instead.
                if (sharedRecName == null)
                    sharedRecName = "";

                // Without an original name nothing is shared and the dialog stays open; otherwise
                // it closes before the task starts.
                if (originalRecName != null) {
                    dismiss();
                    new ShareRecordingAsyncTask(ctx, originalRecName,
                            sharedRecName).execute();
                }

            }
        });
    }

    /**
     * The caller implements this to react when the user cancels sharing.
     */
    public interface myOnClickListener {
        void onButtonClick();
    }
}
