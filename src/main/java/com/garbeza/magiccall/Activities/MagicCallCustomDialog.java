/*
 * Pops up a message dialog with a bouncing tick icon and a single button. The caller passes the
 * message text and a listener. Tapping the button calls the listener first, then clears the stored
 * gift-minute values in CalloApp and logs a close event. It then dismisses the dialog and resets
 * CalloApp.isFreeCreditsDialogShown.
 */
package com.garbeza.magiccall.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.MyBounceInterpolator;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

public class MagicCallCustomDialog extends Dialog {
    /**
     * Called on every button tap without a null check, so it must be set before the dialog is
     * shown.
     */
    public myOnClickListener myListener;
    private final Context ctx;
    private final String message;


    public MagicCallCustomDialog(@NonNull Context context,MagicCallCustomDialog.myOnClickListener myOnClickListener, String messageVal) {
        super(context);
        this.ctx=context;
        this.myListener=myOnClickListener;
        this.message=messageVal;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Title removal is requested on both the dialog and its window, ahead of setContentView,
        // which must come after them.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.callo_custom_dialog);
        TextView freeMinsTv = findViewById(R.id.freeminsVal);
        freeMinsTv.setText(message);

        Button btnads =findViewById(R.id.btnAd);
        ImageView tickIv = findViewById(R.id.checked_icon);

        Animation myAnim = AnimationUtils.loadAnimation(ctx, R.anim.bounce);

        // Replaces the loaded bounce animation's curve with a custom bounce interpolator before it
        // starts on the tick icon.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        tickIv.startAnimation(myAnim);


        btnads.setOnClickListener(v -> {
            myListener.onButtonClick();

            // Gift minutes are cleared only when they hold a value; the gift message is cleared
            // unconditionally.
            if(CalloApp.getGiftMins()!=null && !CalloApp.getGiftMins().isEmpty()){
                CalloApp.setGiftMins("");
            }
            CalloApp.setGiftMinutesMessage("");
            FirebaseAnalytics.getInstance(ctx).logEvent("Free_Minutes_Popup_Closes",null);
            Branch branch = Branch.getInstance();
            branch.userCompletedAction("Free_Minutes_Popup_Closes");
            dismiss();
            // The shown flag is reset only after dismissal, and within this class only through
            // this button.
            CalloApp.isFreeCreditsDialogShown = false;
        });

    }

    public interface myOnClickListener {
        void onButtonClick();
    }
}
