/*
 * Confirms a successful payment. It raises the shared payment-dialog flag when created and clears
 * it when the user taps Continue, which also makes the host RechargeActivity reload subscription
 * offers. The boolean constructor flag chooses between a fixed success message with a second
 * subtitle line and the caller's subtitle alone.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CalloApp;

public class PaymentSuccessDialog extends Dialog {
    private String subtitle;
    private TextView tv_success_subtitle, tv_success_subtitle2;
    private Context context;
    private Button ui_btnContinue;
    /**
     * Defaults to false, so the two-argument constructor shows the caller's subtitle.
     */
    private boolean fromPaytm;

    public PaymentSuccessDialog(@NonNull Context context, String subtitle) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
    }

    public PaymentSuccessDialog(@NonNull Context context, String subtitle, boolean fromPaytm) {
        super(context);
        this.subtitle = subtitle;
        this.context = context;
        this.fromPaytm = fromPaytm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CalloApp.isPaymentDialogShowing = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.payment_success_dialog);
        tv_success_subtitle2 = findViewById(R.id.tv_paymentsuccess_subtitle2);
        tv_success_subtitle = findViewById(R.id.tv_paymentsuccess_subtitle);
        // When true, the passed subtitle is replaced by fixed text and the second line shows. When
        // false, GONE removes the second line from the layout.
        if(fromPaytm){
            tv_success_subtitle.setText("Your payment has been successfully processed\n");
            tv_success_subtitle2.setVisibility(View.VISIBLE);
        }else {
            tv_success_subtitle.setText(subtitle);
            tv_success_subtitle2.setVisibility(View.GONE);
        }
        ui_btnContinue = findViewById(R.id.btn_paymentsuccess_continue);
        // Neither the back key nor outside touches close it, so Continue is the only exit and the
        // only place the flag is cleared.
        setCancelable(false);
        ui_btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast below requires the context to be a RechargeActivity; any other host
                // throws ClassCastException when Continue is tapped.
                dismiss();
                CalloApp.isPaymentDialogShowing = false;
                ((RechargeActivity) context).callgetSubscriptionOffers(true);
            }
        });
    }
}
