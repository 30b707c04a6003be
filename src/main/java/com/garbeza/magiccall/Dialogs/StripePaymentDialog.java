/*
 * Shows a purchase confirmation for a pack. Its title, description, price and button label are
 * computed from the pack and a stored preference before the layout exists. Either close view logs
 * the same analytics exit event and dismisses. The panel and the button both lead to
 * initiatePayment, which calls openWebView when the app link given to the constructor contains
 * subscription, and dismisses either way.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

public class StripePaymentDialog extends Dialog {

    private String TAG = "StripePaymentDialog::";
    private Context ctx;
    private ImageView closeIcon;
    private LinearLayout closeIconLayout;
    private TextView paymentTitle;
    private TextView paymentSubtitle;
    private TextView paymentAmount;
    private Button paymentBtn;
    private LinearLayout payment_lin_lay;
    private String titleText;
    private String subtitleText;
    private String creditText;
    private String buttonText;
    private TextView paymentButton;
    private MagiccallPack mCalloPackInfo;
    /**
     * The link the dialog was opened with; its text decides whether a payment tap goes through
     * openWebView.
     */
    private Uri appLinkData;

    public StripePaymentDialog(Context context, MagiccallPack mCalloPackInfo, Uri appLinkData) {
        super(context);
        this.ctx = context;
        this.appLinkData = appLinkData;
        this.mCalloPackInfo = mCalloPackInfo;

        // With a null pack these texts stay null, so the views show empty text. For example, a
        // price of 4.99 and currency USD give "4.99 USD".
        if (mCalloPackInfo != null) {
            this.titleText = mCalloPackInfo.getmItemName();
            this.subtitleText = mCalloPackInfo.getmPackInfo();
            this.creditText = mCalloPackInfo.getmPackPrice() + " " + mCalloPackInfo.getMcurrency();
            // The button label comes from stored preferences under paymentConfirmButton, not from
            // the pack.
            this.buttonText = AppSharedPreferences.getInstance().getValueForKey(context, "paymentConfirmButton");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The feature requests come before setContentView, because Android rejects them once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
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
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(ctx).logEvent("Exit_avatar_payment", null);
                dismiss();
            }
        });

        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(ctx).logEvent("Exit_avatar_payment", null);
                dismiss();
            }
        });

        // Read once when the dialog is created, so both payment handlers receive the pack held at
        // that moment.
        MagiccallPack avatarPack = CalloUserProfile.getInstance().getAvatarPack();
        payment_lin_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePayment(avatarPack);
            }
        });

        paymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePayment(avatarPack);
            }
        });

    }

    private void initiatePayment(MagiccallPack avatarPack) {

        // Matches subscription anywhere in the full link text. appLinkData is read here, so it
        // must be set by the time a payment view is tapped.
        if (appLinkData.toString().contains("subscription")) {
            openWebView();
        }
        dismiss();
    }

    private void openWebView() {

    }
}
