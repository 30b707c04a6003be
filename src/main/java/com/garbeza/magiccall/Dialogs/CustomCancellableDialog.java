/*
 * Shows a non-cancellable progress dialog whose title changes as updateTitle appends digits to a
 * masked number. The close control starts hidden in onCreate, and only startCountdown reveals it,
 * ten seconds after it is called. Back presses and outside taps do not dismiss the dialog. Both
 * updateTitle and the countdown's timer use views found in onCreate, so they need the dialog
 * created first.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.garbeza.magiccall.Activities.MissedCallLoginActivity;
import com.garbeza.magiccall.R;

public class CustomCancellableDialog extends Dialog {
    private String TAG = "CustomCancellableDialog::";
    private Context context;
    private LinearLayout uill_closedialog;
    private TextView uitv_dialogTitle;
    private Typeface typeface_semibold;

    /**
     * Starts at six characters and only grows, since updateTitle concatenates onto it on every
     * call.
     */
    private String finalnumber = "XXXXXX";

    public CustomCancellableDialog(Context _ctx) {
        super(_ctx);
        this.context = _ctx;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.layout_cancellable_dialog);

        typeface_semibold = ResourcesCompat.getFont(context, R.font.sf_pro_text_semibold);

        uitv_dialogTitle = findViewById(R.id.dialogtitle);
        uill_closedialog = findViewById(R.id.dialog_llclose);

        uitv_dialogTitle.setTypeface(typeface_semibold);
        // With cancelling off, the close control or a dismiss() call from code are the only ways
        // to close the dialog.
        setCancelable(false);
        // Both branches hide the close control, so it stays hidden for any host until
        // startCountdown's timer shows it.
        if(context instanceof MissedCallLoginActivity) {
            uill_closedialog.setVisibility(View.INVISIBLE);
        } else {
            uill_closedialog.setVisibility(View.INVISIBLE);
        }

        uill_closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });




    }

    /**
     * Appends number to the running value, then shows the verifying text while the total is under
     * ten characters, or else the receivecall string with the whole value. For example, "1234"
     * gives "XXXXXX1234", length 10, so receivecall is shown; "12" gives length 8 and the
     * verifying text.
     */
    public void updateTitle(String number){
         finalnumber = finalnumber.concat(number);
          if(!finalnumber.isEmpty() && finalnumber.length() < 10){
              uitv_dialogTitle.setText(context.getString(R.string.verifying));
          }else{
              uitv_dialogTitle.setText(context.getResources().getString(R.string.receivecall, finalnumber));
          }


    }


    public void startCountdown() {
        if (uill_closedialog != null)
            uill_closedialog.setVisibility(View.INVISIBLE);
        // Runs for ten seconds in one-second ticks and does nothing on each tick; each call to
        // this method starts another timer.
        new CountDownTimer(10000L, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // countdown over, show the close button
                uill_closedialog.setVisibility(View.VISIBLE);

            }
        }.start();
    }


}
