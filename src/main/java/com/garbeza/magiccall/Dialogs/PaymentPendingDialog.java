/*
 * Tells the user a payment is still pending. It offers a Continue button that just closes it and a
 * contact-us link that opens the query screen with the transaction id. It never sets
 * CalloApp.isPaymentDialogShowing, though the contact link clears it.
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

public class PaymentPendingDialog extends Dialog {
    private String subtitle;
    private AppCompatTextView  tv_contactus_text;
    private Context context;

    private Button ui_btnContinue;
    private String txnId = "";

    public PaymentPendingDialog(@NonNull Context context,String txnId) {
        super(context);
        this.context = context;
        this.txnId = txnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.payment_pending_dialog);
        ui_btnContinue = findViewById(R.id.btn_paymentpending_continue);
        // The back key cancels it but outside touches do not, so the user can leave without using
        // either control.
        setCancelable(true);
        tv_contactus_text = findViewById(R.id.contactus_text);
        ui_btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only the dialog; the shared flag is left as it was.
                dismiss();
            }
        });

        tv_contactus_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QueryActivity.class);
                intent.putExtra("fromPacks", true);
                // Passes the id given to the constructor, alongside fromPacks set to true.
                intent.putExtra("txnId", txnId);
                getContext().startActivity(intent);
                CalloApp.isPaymentDialogShowing = false;
                dismiss();
            }
        });

    }
}
