/*
 * Shows a payment failure or cancellation result with the given subtitle, a Done button, and a
 * contact-us link that carries the transaction id to the query screen. It sets the shared
 * payment-dialog flag on creation, and both controls clear it. Done also asks the host
 * RechargeActivity to reload subscription offers, so the dialog must be created with that activity
 * as its context.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CalloApp;

public class PaymentErrorDialog extends Dialog {
    private String subtitle;
    private AppCompatTextView tv_paymenttitle, tv_paymentsubtitle, tv_contactus_text, tv_in_case_text;
    private Context context;

    private Button ui_btnDone;
    private Boolean fromPaytm = false;
    private String txnID = "";
    private ImageView iv_failedpayment_icon;
    /**
     * A value of 1 switches the texts to cancellation wording. Any other value keeps the layout's
     * failure texts.
     */
    private int isCancelled = 0;

    public PaymentErrorDialog(@NonNull Context context, String subtitle, String txnID,int isCancelled) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
        this.txnID = txnID;
        this.isCancelled = isCancelled;
    }

    /**
     * Leaves isCancelled at 0, so dialogs built this way always show the failure wording.
     */
    public PaymentErrorDialog(@NonNull Context context, String subtitle, String txnID, Boolean fromPaytm) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
        this.fromPaytm = fromPaytm;
        this.txnID = txnID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        CalloApp.isPaymentDialogShowing = true;
        setContentView(R.layout.payment_custom_dialog);
        ui_btnDone = findViewById(R.id.btn_done);
        tv_contactus_text = findViewById(R.id.contactus_text);
        tv_in_case_text = findViewById(R.id.in_case_text);
        tv_paymentsubtitle = findViewById(R.id.tv_subtitle);
        iv_failedpayment_icon = findViewById(R.id.iv_failedpayment_icon);
        tv_paymenttitle= findViewById(R.id.tv_title_paymentfailed);
        tv_paymentsubtitle.setText(subtitle);

        if(isCancelled == 1){
            tv_in_case_text.setText("Still have issues regarding cancellation?");
            tv_contactus_text.setText("Need Help?");
            tv_paymenttitle.setText(context.getString(R.string.payment_cancel));
        }


        tv_contactus_text.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), QueryActivity.class);
            intent.putExtra("fromPacks", true);
            // Whatever id the caller supplied is forwarded as is, including an empty one.
            intent.putExtra("txnId", txnID);
            getContext().startActivity(intent);
            CalloApp.isPaymentDialogShowing = false;
            dismiss();
        });

        // Back key and outside touches are both disabled, so Done and the contact link are the
        // only exits, and both clear the flag.
        setCancelable(false);
        ui_btnDone.setOnClickListener(v -> {
            // Order: dismiss, then clear the flag, then reload offers with true. A context that is
            // not a RechargeActivity throws ClassCastException at the cast.
            dismiss();
            CalloApp.isPaymentDialogShowing = false;
            ((RechargeActivity) context).callgetSubscriptionOffers(true);
        });
    }
}
