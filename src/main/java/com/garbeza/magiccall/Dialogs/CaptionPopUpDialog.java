/*
 * Shows a borderless caption prompt. On submit it saves the typed text under the preference key
 * "caption_title" before anything else, so the caption is stored even when the upload cannot
 * start. When the device is online and the host is a RecordVideoPreviewActivity, it then asks that
 * activity to upload and to hide its publish option; offline, it only shows a toast. Either button
 * closes the dialog.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.RecordVideoPreviewActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;

public class CaptionPopUpDialog extends Dialog{

    private String TAG = "CaptionPopUpDialog::";
    private Context context;
    /**
     * Kept apart from context because submit needs the host activity both to hide the keyboard and
     * to call back into the preview screen.
     */
    private Activity mActivity;
    private EditText captionTitle;
    private Button cancelBtn, submitBtn;
    private String titleText;

    public CaptionPopUpDialog(Context _ctx, Activity activity) {
        super(_ctx);
        this.context = _ctx;
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView or the framework throws; the
        // transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.caption_popup_layout);

        captionTitle = findViewById(R.id.tv_captiontitle);
        cancelBtn = findViewById(R.id.button_cancel);
        submitBtn = findViewById(R.id.button_submit);

        // The stored placeholder replaces the layout's hint only when it is non-null and
        // non-empty; otherwise the hint from caption_popup_layout stays.
        if(AppSharedPreferences.getInstance().getValueForKey(context, "cPlaceholder") != null &&
                !AppSharedPreferences.getInstance().getValueForKey(context, "cPlaceholder").equalsIgnoreCase("") &&
                !AppSharedPreferences.getInstance().getValueForKey(context, "cPlaceholder").isEmpty())
            captionTitle.setHint(AppSharedPreferences.getInstance().getValueForKey(context, "cPlaceholder"));

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new CallOBaseUtils().hideSoftKeyboard(mActivity);
                // Written before the connectivity check, so an offline submit still overwrites any
                // earlier caption.
                AppSharedPreferences.getInstance().setValueForKey(context, captionTitle.getText().toString(), "caption_title");
                if (!CallOBaseUtils.isInternetOn())
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                else if (mActivity instanceof RecordVideoPreviewActivity) {
                    // The preview publishes the video with the caption just saved.
                    ((RecordVideoPreviewActivity) mActivity).uploadfiletoserver();
                    ((RecordVideoPreviewActivity) mActivity).hidePublishOption();
                }

                // Reached on every path, online or offline, so the dialog always closes after
                // submit.
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



    }

}
