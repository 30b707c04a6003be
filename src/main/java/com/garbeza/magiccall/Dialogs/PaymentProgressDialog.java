/*
 * Displays a progress bar with a title line and a timer line, with setters that update those three
 * views while the dialog is up. The views are looked up in onCreate, so the setters work only
 * after the dialog has been created or shown at least once.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.garbeza.magiccall.R;

public class PaymentProgressDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PaymentProgressDialog::";
    private Context ctx;
    private AppCompatTextView tv_progressbar_title, tv_progressbar_timer;

    private ProgressBar mProgressBar;

    public PaymentProgressDialog(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.payment_progressbar);
        tv_progressbar_title = findViewById(R.id.progress_bar_textview);
        mProgressBar = findViewById(R.id.dialog_progressBar);
        tv_progressbar_timer = findViewById(R.id.progress_timer_textview);
    }

    /**
     * Passes the value straight to the ProgressBar, which clamps it to its range, from 0 to the
     * layout's max.
     */
    public void updateProgress(int i) {

        mProgressBar.setProgress(i);
    }

    public void setMessage(String title) {
        tv_progressbar_title.setText(title);
    }

    /**
     * Takes preformatted text. The caller supplies each timer value, since no countdown runs here.
     */
    public void setTimerValue(String title) {
        tv_progressbar_timer.setText(title);
    }

    /**
     * Closes the dialog for either the close-rating id or the title text and ignores other ids. It
     * fires only for views that have this dialog set as their click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_rating_dialog:
                dismiss();
                break;

            case R.id.progress_bar_textview:
                dismiss();
                break;
        }

    }
}
