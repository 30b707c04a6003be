/*
 * Shows a borderless dialog whose action text, when tapped, finishes the host if it is a
 * RedeemCouponsActivity and then dismisses itself.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.R;

public class ExitDialog extends Dialog {
    private Context mContext;
    private TextView ui_tvmessage;
    private TextView ui_tvaction;
    private String message;
    private String action;
    private boolean skip;
    private ImageView ui_ivclose;
    private LinearLayout ui_llclose;


    public ExitDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.exitdialog_layout);
        uiInitialize();
    }

    /**
     * The message view is looked up but keeps the text from the layout; only the action view gets
     * a listener.
     */
    private void uiInitialize() {
        ui_tvmessage = findViewById(R.id.dialogtitle);
        ui_tvaction = findViewById(R.id.dialog_tvaction);
        setClickListeners();
    }

    private  void setClickListeners() {
        ui_tvaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish call is skipped for other hosts, in which case the tap only closes
                // the dialog.
                if (mContext instanceof RedeemCouponsActivity) {
                    ((RedeemCouponsActivity) mContext).finish();
                }
                dismiss();
            }
        });
    }



}
