/*
 * Presents a time-limited offer whose texts and pack details are read from shared preferences,
 * with a countdown started in onCreate. The buy button builds a pack from the stored offer keys
 * and hands it to RechargeActivity.initiatePurchase. Skipping, buying or letting the timer run out
 * each blanks the stored offer, clears the isIbDialogShwing flag that EarnAdCreditsDialog checks,
 * logs a Firebase Analytics event and dismisses.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class ImpulseBuyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button uiBtn_grabDeal;
    private Button uiBtn_offerSkip;
    /**
     * Set from the screen size in setDisplayMetrics as 40% of the width and 80% of the height.
     */
    private int width;
    private int height;
    private AutofitTextView uiTv_offerHeading;
    private AutofitTextView uiTv_offerValue;
    private AutofitTextView uiTv_offerCredits;
    private AutofitTextView uiTv_offerFinalAmt;
    private AutofitTextView uiTv_offerAmt;
    private AutofitTextView uiTv_offerClockTimeText;
    private AutofitTextView uiTv_offerTimer;
    /**
     * Shared preferences singleton that supplies every offer value shown or purchased here.
     */
    private AppSharedPreferences mCalloSharedPrefs;


    public ImpulseBuyDialog(Context context) {
        super(context);
        mContext = context;
        mCalloSharedPrefs = AppSharedPreferences.getInstance();
    }

    /**
     * Must run after setContentView, as both views are looked up in the inflated layout; both
     * route to onClick.
     */
    private void setClickListeners() {
        findViewById(R.id.activity_impulseBuyTv_offerSkip).setOnClickListener(this);
        findViewById(R.id.activity_impulseBuyBtn_grabDeals).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_impulse_buy);
        // Views and texts are set up before the timer starts because onTick writes to
        // uiTv_offerTimer.
        setDisplayMetrics();
        uiInitialize();
        strtCountDownTimer();
        setClickListeners();
    }


    private void uiInitialize() {
        uiTv_offerHeading=findViewById(R.id.activity_impulseBuyTv_heading);
        uiTv_offerValue=findViewById(R.id.activity_impulseBuyTv_offerPer);
        uiTv_offerCredits =findViewById(R.id.activity_impulseBuyTv_totalCredits);
        uiTv_offerFinalAmt=findViewById(R.id.activity_impulseBuyTv_offerPrize);
        uiTv_offerAmt =findViewById(R.id.activity_impulseBuyTv_prize);
        uiTv_offerClockTimeText=findViewById(R.id.activity_impulseBuyTv_clockTiming);
        uiTv_offerTimer=findViewById(R.id.activity_impulseBuyTv_timer);
        // Fonts are loaded from app assets by path, and the same font instance is reused across
        // several views.
        Typeface font_Montserrat = Typeface.createFromAsset(mContext.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface font_SF_Pro = Typeface.createFromAsset(mContext.getAssets(), "fonts/SF-Pro-Display-Regular.otf");
        uiTv_offerHeading.setTypeface(font_SF_Pro);
        uiTv_offerHeading.setLetterSpacing(0.2f);
        Typeface font_Copperplate = Typeface.createFromAsset(mContext.getAssets(), "fonts/Copperplate.ttc");
        uiTv_offerValue.setTypeface(font_Copperplate);
        uiTv_offerTimer.setTypeface(font_Montserrat);
        uiTv_offerTimer.setLetterSpacing(0.2f);

        uiTv_offerCredits.setTypeface(font_SF_Pro);
        uiTv_offerFinalAmt.setTypeface(font_SF_Pro);
        uiTv_offerAmt.setTypeface(font_SF_Pro);
        uiTv_offerCredits.setLetterSpacing(0.2f);

        uiTv_offerClockTimeText.setTypeface(font_SF_Pro);
        uiTv_offerClockTimeText.setLetterSpacing(0.2f);
        // OR-ing in the strike-through flag keeps existing paint flags and crosses out the
        // original price next to the offer price.
        uiTv_offerAmt.setPaintFlags(uiTv_offerAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        uiBtn_grabDeal = findViewById(R.id.activity_impulseBuyBtn_grabDeals);
        uiBtn_grabDeal.setTypeface(font_SF_Pro);
        uiBtn_offerSkip = findViewById(R.id.activity_impulseBuyTv_offerSkip);
        uiBtn_offerSkip.setTypeface(font_Montserrat);


        //set text data
        uiTv_offerHeading.setText(mCalloSharedPrefs.getValueForKey(mContext,"offerPackName"));
        // Each view shows the preference value under its key as stored, without formatting.
        uiTv_offerValue.setText(mCalloSharedPrefs.getValueForKey(mContext,"discountText"));
        uiTv_offerCredits.setText(mCalloSharedPrefs.getValueForKey(mContext,"offerPackDesc"));
        uiTv_offerFinalAmt.setText(mCalloSharedPrefs.getValueForKey(mContext,"offerPrice"));
        uiTv_offerAmt.setText(mCalloSharedPrefs.getValueForKey(mContext,"originalPrice"));
        uiTv_offerClockTimeText.setText(mCalloSharedPrefs.getValueForKey(mContext,"hurryUpText"));
        // Until the countdown ticks, the timer view shows the raw stored impulseBuyTime number.
        uiTv_offerTimer.setText(""+mCalloSharedPrefs.getIntValueForKey(mContext,"impulseBuyTime"));
        uiBtn_grabDeal.setText(mCalloSharedPrefs.getValueForKey(mContext,"buyButton"));
        uiBtn_offerSkip.setText(mCalloSharedPrefs.getValueForKey(mContext,"cancelButton"));
    }

    private void strtCountDownTimer() {
        // The stored int is passed to CountDownTimer as milliseconds in the future, ticking every
        // 1000 ms.
        Long timerVal=Long.valueOf(mCalloSharedPrefs.getIntValueForKey(mContext,"impulseBuyTime"));
        DebugLogManager.getInstance().logsForError("Timer Value", ":::::" + timerVal);
        CountDownTimer cd = new CountDownTimer(timerVal, 1000) {
            public void onTick(long millisUntilFinished) {
                // Remaining time is shown as minutes and zero-padded seconds: 65000 ms gives 65 s,
                // m=1, s=5, displayed as "1:05"; 600000 ms gives "10:00".
                long seconds = millisUntilFinished / 1000;
                long s = (seconds % 60);
                long m = (seconds / 60);
                if (s < 10) {
                    uiTv_offerTimer.setText(m + ":" + "0" + s);
                } else {
                    uiTv_offerTimer.setText(m + ":" + s);
                }
            }

            // A timeout logs IB_time_out, blanks the stored offer, clears the dialog-showing flag
            // and closes the dialog.
            public void onFinish() {
                FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(mContext);
                    mFirebaseAnalytics.logEvent("IB_time_out", null);
                clearImpulsePacks();
                AppSharedPreferences.getInstance().setBoolValueForKey(mContext,false,"isIbDialogShwing");
                ImpulseBuyDialog.this.dismiss();
            }
        }.start();
    }

    /**
     * Blanks every offer string key and zeroes impulseBuyTime, then sets
     * CalloApp.isImpulsePackCleared so other code can see the offer was consumed.
     */
    private void clearImpulsePacks() {
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","discountText");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","hurryUpText");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","buyButton");
        AppSharedPreferences.getInstance().setIntValueForKey(mContext,0,"impulseBuyTime");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPackName");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPackDesc");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPackType");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPaymentOptions");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerCredits");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPack_id");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPromo_image");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offer_in_app_product_id");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offertnc");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offernewprice");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offercurrency");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","originalPrice");
        AppSharedPreferences.getInstance().setValueForKey(mContext,"","offerPrice");
        CalloApp.isImpulsePackCleared = true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_impulseBuyBtn_grabDeals: {
                // The pack is filled from the offer keys before clearImpulsePacks runs, because
                // clearing blanks those same keys.
                MagiccallPack pack = new MagiccallPack();
                pack.setMpackId(mCalloSharedPrefs.getValueForKey(mContext,"offerPack_id"));
                // The single stored payment-option string becomes a one-element list.
                ArrayList<String> payment_options=new ArrayList<>();
                payment_options.add(mCalloSharedPrefs.getValueForKey(mContext,"offerPaymentOptions"));
                pack.setPaymentOptions(payment_options);
                pack.setMinappProductId(mCalloSharedPrefs.getValueForKey(mContext,"offer_in_app_product_id"));
                pack.setmItemName(mCalloSharedPrefs.getValueForKey(mContext,"offerPackName"));
                pack.setMcurrency(mCalloSharedPrefs.getValueForKey(mContext,"offercurrency"));
                pack.setmPackPrice(mCalloSharedPrefs.getValueForKey(mContext,"offerPrice"));
                pack.setMtnc(mCalloSharedPrefs.getValueForKey(mContext,"offertnc"));
                pack.setmPackInfo(mCalloSharedPrefs.getValueForKey(mContext,"offerPackDesc"));
                pack.setMpackType(mCalloSharedPrefs.getValueForKey(mContext,"offerPackType"));
                ((RechargeActivity)mContext).initiatePurchase(pack);
                // Clearing comes after initiatePurchase, which has already received the filled
                // pack; mContext must be a RechargeActivity for the cast above.
                clearImpulsePacks();
                ImpulseBuyDialog.this.dismiss();
                AppSharedPreferences.getInstance().setBoolValueForKey(mContext,false,"isIbDialogShwing");
                FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(mContext);
                mFirebaseAnalytics.logEvent("IB_buy_click", null);
               } break;
            // Skipping discards the stored offer without starting a purchase and logs
            // IB_not_now_click.
            case R.id.activity_impulseBuyTv_offerSkip: {
                clearImpulsePacks();
                FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(mContext);
                    mFirebaseAnalytics.logEvent("IB_not_now_click", null);
                AppSharedPreferences.getInstance().setBoolValueForKey(mContext,false,"isIbDialogShwing");
                ImpulseBuyDialog.this.dismiss();
               } break;

        }

    }

    private void setDisplayMetrics() {
        // save the device screen dimensions
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // The size is multiplied before dividing so integer math keeps precision: a 1080x2340
        // screen gives width 432 and height 1872.
        width = screenWidth * 40 / 100;
        height = screenHeight * 80 / 100;

    }

}
