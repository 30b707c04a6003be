/*
 * Shows a dialog that offers the avatar pack read from the user profile. When the user taps the
 * payment area or the button, it hands that pack to the hosting CreateAvatarActivity to pay by
 * whichever route the pack's payment options allow. The constructor copies the pack's name, info,
 * price and currency into strings, and onCreate binds them to the views and wires the close and
 * pay listeners. initiateAvatarPayment picks the route and then closes the dialog. Both close
 * targets log the same analytics event before dismissing.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AvatarPaymentDialog extends Dialog {
    private String TAG = "AvatarPaymentDialog::";
    private Context ctx;
    private LinearLayout payment_lin_lay;
    private Button paymentBtn;
    private TextView paymentTitle, paymentSubtitle, paymentAmount,paymentButton;
    private String titleText, subtitleText, creditText, buttonText;
    private ImageView closeIcon;
    private LinearLayout closeIconLayout;

    /**
     * If the profile has no avatar pack, all four text fields stay null and onCreate puts null
     * text into the views.
     */
    public AvatarPaymentDialog(Context _ctx) {
        super(_ctx);
        this.ctx = _ctx;
        MagiccallPack pack = CalloUserProfile.getInstance().getAvatarPack();
        if (pack != null) {
            titleText = pack.getmItemName();
            subtitleText = pack.getmPackInfo();
            creditText = pack.getmPackPrice() + " " + pack.getMcurrency();
            buttonText = AppSharedPreferences.getInstance().getValueForKey(_ctx, "paymentConfirmButton");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come first; the
        // transparent background lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.avatarpayment_dailog);

        paymentTitle = findViewById(R.id.paymentTitle);
        payment_lin_lay = findViewById(R.id.payment_lin_lay);
        paymentTitle.setText(titleText);

        paymentSubtitle = findViewById(R.id.paymentDesc);
        paymentSubtitle.setText(subtitleText);

        paymentAmount = findViewById(R.id.paymentAmount);
        paymentAmount.setText(creditText);

        paymentBtn = findViewById(R.id.paymentBtn);
        paymentBtn.setText(buttonText);

        closeIconLayout = findViewById(R.id.close_icon_layout);

        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(view -> {
            FirebaseAnalytics.getInstance(ctx).logEvent(
                    "Exit_avatar_payment", null);
            this.dismiss();
        });

        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics.getInstance(ctx).logEvent(
                        "Exit_avatar_payment", null);
                dismiss();
            }
        });

        // Read again here so that the listeners below capture the pack as it is when the dialog is
        // built.
        MagiccallPack pack = CalloUserProfile.getInstance().getAvatarPack();

        payment_lin_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiateAvatarPayment(pack);
            }
        });

        paymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiateAvatarPayment(pack);
            }
        });

    }

    /**
     * Acts only when the dialog was created with a CreateAvatarActivity. Any other context, a null
     * pack, or options naming neither paytm nor googlepay just dismiss. Example: options [paytm,
     * googlepay] have size 2 and open the bottom chooser, while [googlepay] alone records
     * googlepay as the pending payment type and verifies billing.
     */
    private void initiateAvatarPayment(MagiccallPack pack) {
        if (ctx instanceof CreateAvatarActivity) {

            if (pack != null && pack.getPaymentOptions().size() > 1) {
                ((CreateAvatarActivity) ctx).showBottomDialog(pack);
            } else if (pack != null && pack.getPaymentOptions().contains("paytm")) {
                AppSharedPreferences.getInstance().
                        setValueForKey(CalloApp.getContext(), "paytm", "pendingPaymentType");
                DebugLogManager.getInstance().logsForDebugging(TAG, "Inapp product Id" + pack.getMinappProductId());
                ((CreateAvatarActivity) ctx).startPayTmPayment(pack, "");
            } else if (pack != null && pack.getPaymentOptions().contains("googlepay")) {
                AppSharedPreferences.getInstance().
                        setValueForKey(CalloApp.getContext(), "googlepay", "pendingPaymentType");
                ((CreateAvatarActivity) ctx).verifyBillingList(pack);
            }
        }
        // Runs on every path, so the dialog closes even when no payment route applies.
        dismiss();
    }

}
