/*
 * Shows a payment-cancelled notice with a fixed title, a Done button and a contact-us link that
 * opens the query screen. While visible it keeps CalloApp.isPaymentDialogShowing true.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CalloApp;

public class PaymentCancelledDialog extends Dialog {
    private String subtitle;
    private AppCompatTextView tv_title, tv_contactus_text;
    private Context context;

    private Button ui_btnDone;
    private Boolean fromPaytm = false;

    public PaymentCancelledDialog(@NonNull Context context, String subtitle) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
    }

    public PaymentCancelledDialog(@NonNull Context context, String subtitle, Boolean fromPaytm) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
        this.fromPaytm = fromPaytm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why both no-title
        // calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not close it, but setCancelable(true) below leaves the back key
        // active, and that path goes through cancel().
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // This shared flag is set while the dialog is shown. In this class it is cleared when the
        // dialog is closed from the contact-us link, the Done button or the back key.
        CalloApp.isPaymentDialogShowing = true;
        setContentView(R.layout.payment_custom_dialog);
        ui_btnDone = findViewById(R.id.btn_done);
        ui_btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalloApp.isPaymentDialogShowing = false;
                dismiss();
            }
        });
        tv_contactus_text = findViewById(R.id.contactus_text);

        tv_title = findViewById(R.id.tv_title_paymentfailed);
        // The title comes from resources and is the same for both constructors.
        tv_title.setText(context.getString(R.string.payment_cancel));
        tv_contactus_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QueryActivity.class);
                // The query screen gets fromPacks set to true but, unlike the error and pending
                // dialogs, no transaction id.
                intent.putExtra("fromPacks", true);
                getContext().startActivity(intent);
                CalloApp.isPaymentDialogShowing = false;
                dismiss();
            }
        });
        setCancelable(true);

    }

    @Override
    public void cancel() {
        CalloApp.isPaymentDialogShowing = false;
        super.cancel();
    }
}
