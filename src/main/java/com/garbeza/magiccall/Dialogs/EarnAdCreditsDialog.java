/*
 * Shows a reward-style dialog in one of two modes chosen in onCreate from shared-preference flags:
 * a "continue watching" prompt when the watching_ad flag is set, or a new-ad or credits alert
 * built from texts stored in preferences. No content is set up while the isIbDialogShwing flag is
 * true. When the host Context is a RechargeActivity, the buttons call back into it to load ads,
 * show ads or fetch subscription offers. The continue prompt clears watching_ad when it is closed
 * or when its button is used from that activity.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.MyBounceInterpolator;

public class EarnAdCreditsDialog extends Dialog {

    private Context ctx;
    private TextView dialogHeader;
    private TextView dialogFooter;
    private AppCompatButton adBtn;
    private LinearLayout closeIconLayout;
    private LinearLayout congratulationLayout;
    private ImageView checkedIcon;
    private ImageView closeIcon;
    private String creditsRewarded;
    private String buttonText;
    private String headerText;
    private String footerText;


    /**
     * The header, footer and button texts are read once here, so preference changes made after
     * construction are not seen by this instance.
     */
    public EarnAdCreditsDialog(Context context) {
        super(context);
        ctx = context;
        headerText = AppSharedPreferences.getInstance().getValueForKey(ctx, "alertHeaderText");
        footerText = AppSharedPreferences.getInstance().getValueForKey(ctx, "alertFooterText");
        buttonText = AppSharedPreferences.getInstance().getValueForKey(ctx, "buttonText");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both no-title requests come before setContentView, because window features must be
        // requested before content is added. The transparent window background means only the
        // inflated layout's own drawing is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.adcredits_dialog);
        congratulationLayout = findViewById(R.id.congratulation_bg);
        dialogHeader = findViewById(R.id.dailogHeader);
        dialogFooter = findViewById(R.id.dialogFooter);
        closeIconLayout = findViewById(R.id.close_icon_layout);
        closeIcon = findViewById(R.id.close_icon);
        checkedIcon = findViewById(R.id.checked_icon);
        adBtn = findViewById(R.id.btnAd);

        // Three cases: watching_ad true and the impulse-buy flag false gives the continue prompt;
        // watching_ad false and the flag false gives the new-ad alert; the flag true runs neither,
        // leaving layout defaults and no click listeners.
        if (AppSharedPreferences.getInstance().getBoolValueForKey(ctx, "watching_ad") && !AppSharedPreferences.getInstance().getBoolValueForKey(ctx, "isIbDialogShwing")) {
            showContinueWatchingAlert();
        } else {
            if (!AppSharedPreferences.getInstance().getBoolValueForKey(ctx, "isIbDialogShwing")) {
                shownewAdAlert();
            }
        }


    }

    /**
     * A null header or footer keeps the layout's default text, while the button text is applied as
     * read.
     */
    private void shownewAdAlert() {

        if (headerText != null) {
            dialogHeader.setText(headerText);
        }
        if (footerText != null) {
            dialogFooter.setText(footerText);
        }
        adBtn.setText(buttonText);
        // Clearing to 0 first drops the previous background before the new drawable is set; the
        // same pair of calls recurs below.
        checkedIcon.setBackgroundResource(0);
        checkedIcon.setBackgroundResource(R.drawable.green_check_dialog);
        // The congratulation cover is used only when the stored button text contains the alert_ok
        // resource string, for example a button text that includes that word; any other text gives
        // a plain white background.
        if (buttonText.contains(ctx.getResources().getString(R.string.alert_ok))) {
            congratulationLayout.setBackgroundResource(R.drawable.popup_cover_congratu);
        } else {
            congratulationLayout.setBackgroundResource(0);
            congratulationLayout.setBackgroundResource(R.color.colorWhite);
        }

        Animation myAnim = AnimationUtils.loadAnimation(ctx, R.anim.bounce);
        // creditsRewarded is captured when the alert is built, and both close handlers below test
        // this captured value rather than re-reading preferences.
        creditsRewarded = AppSharedPreferences.getInstance().getValueForKey(ctx, "creditsRewarded");
        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        checkedIcon.startAnimation(myAnim);
        // The dialog dismisses first, then a RechargeActivity host is routed by the reward. For
        // example, "5" fetches subscription offers, while null, "" or "0" shows ads instead.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (ctx instanceof RechargeActivity) {
                    if (creditsRewarded != null && !creditsRewarded.isEmpty() && !creditsRewarded.equalsIgnoreCase("0")) {
                        ((RechargeActivity) ctx).callgetSubscriptionOffers(true);
                    } else {
                        ((RechargeActivity) ctx).showAds();
                    }
                }
            }
        });
        // Mirrors the close-icon handler, so a tap on the icon or on its surrounding layout has
        // the same effect.
        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (ctx instanceof RechargeActivity) {
                    if (creditsRewarded !=null &&  !creditsRewarded.isEmpty() && !creditsRewarded.equalsIgnoreCase("0")) {
                        ((RechargeActivity) ctx).callgetSubscriptionOffers(true);
                    } else {
                        ((RechargeActivity) ctx).showAds();
                    }
                }
            }
        });

        // The branch uses the same alert_ok test as the background choice above. It fetches
        // subscription offers when the test matches and loads an ad otherwise, after resetting the
        // congratulation background to match.
        adBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ctx instanceof RechargeActivity) {
                    LinearLayout cong = findViewById(R.id.congratulation_bg);
                    if (buttonText != null && !buttonText.isEmpty() && buttonText.contains(ctx.getResources().getString(R.string.alert_ok))) {
                        cong.setBackgroundResource(0);
                        cong.setBackgroundResource(R.drawable.popup_cover_congratu);
                        ((RechargeActivity) ctx).callgetSubscriptionOffers(true);
                    } else {
                        cong.setBackgroundResource(0);
                        cong.setBackgroundResource(R.color.colorWhite);
                        ((RechargeActivity) ctx).checkandLoadAd();
                    }
                }
                // Dismissal happens for every host, so with a non-RechargeActivity context the
                // button only closes the dialog.
                dismiss();
            }
        });

    }

    /**
     * All texts come from string resources rather than preferences, and the white background with
     * the continue icon replaces the congratulation styling.
     */
    private void showContinueWatchingAlert() {

        dialogHeader.setText(ctx.getResources().getString(R.string.continue_earn_credits));
        dialogFooter.setText(ctx.getResources().getString(R.string.continue_subtext));
        adBtn.setText(ctx.getResources().getString(R.string.continue_button));
        checkedIcon.setBackgroundResource(0);
        checkedIcon.setBackgroundResource(R.drawable.ic_continue);
        congratulationLayout.setBackgroundResource(0);
        congratulationLayout.setBackgroundResource(R.color.colorWhite);
        Animation myAnim = AnimationUtils.loadAnimation(ctx, R.anim.bounce);
        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        checkedIcon.startAnimation(myAnim);

        // Clearing watching_ad means the next dialog built takes the new-ad branch in onCreate,
        // provided the impulse-buy flag is also false.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharedPreferences.getInstance().setBoolValueForKey(ctx, false, "watching_ad");
                dismiss();
            }
        });
        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharedPreferences.getInstance().setBoolValueForKey(ctx, false, "watching_ad");
                dismiss();
            }
        });
        // watching_ad is cleared and an ad load requested only for a RechargeActivity host; any
        // other host just sees the dialog close with the flag still set.
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ctx instanceof RechargeActivity) {
                    AppSharedPreferences.getInstance().setBoolValueForKey(ctx, false, "watching_ad");
                    ((RechargeActivity) ctx).checkandLoadAd();
                }
                dismiss();
            }
        });

    }

}
