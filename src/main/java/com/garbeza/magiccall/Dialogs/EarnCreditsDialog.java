/*
 * Shows a message passed by the caller with a buy button that opens RechargeActivity and closes
 * the dialog. Button clicks come to this class's onClick, which dispatches by view id. Two private
 * helpers are also here: one posts a subscription notification in the background when the device
 * is online, the other launches registration for a result.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RegistrationActivity;
import com.garbeza.magiccall.AsyncTask.PostNotifySubscriptionAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.MagicCallConstants;

public class EarnCreditsDialog extends Dialog implements
        View.OnClickListener {
    private static final String TAG = "EarnCreditsDialog";
    private Context ctx;
    private TextView dialogMessageView;
    private Button fbshare,buycredits;
    private String dialogMessage;

    /**
     * msg is kept until onCreate, where it becomes the text of the alertTitle view.
     */
    public EarnCreditsDialog(Context context, String msg) {
        super(context);
        ctx = context;
        dialogMessage = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.earn_credit_layout);
        dialogMessageView = findViewById(R.id.alertTitle);
        dialogMessageView.setText(dialogMessage);
        fbshare = findViewById(R.id.btnfb);
        buycredits = findViewById(R.id.btnbuy);
        // Both buttons share this object as listener, so their behaviour depends only on the id
        // switch in onClick.
        findViewById(R.id.btnbuy).setOnClickListener(this);
        findViewById(R.id.btnfb).setOnClickListener(this);

    }

    @Override
    public void onClick(final View view) {
        // Only btnbuy has a case, so taps on btnfb or any other view do nothing.
        switch (view.getId()) {
            case R.id.btnbuy:
                showBuyCredits();
                break;
        }
    }

    /**
     * cancel() also fires any cancel listener before dismissing; the dismiss() after it has
     * nothing left to close.
     */
    public void showBuyCredits() {
        Intent intent = new Intent(ctx, RechargeActivity.class);
        ctx.startActivity(intent);
        cancel();
        dismiss();
    }

    /**
     * The task is started only when the device is online and the pack and its item name are
     * non-null; otherwise a toast is shown when offline.
     */
    private void notifySubscriptionRequest(MagiccallPack pack) {
        Log.i("Earn Credits dialog", "notify subscription request");
        if (CallOBaseUtils.isInternetOn()) {
            if (pack != null && pack.getmItemName() != null) {
                new PostNotifySubscriptionAsyncTask(ctx, MagiccallUserManager
                        .getInstance().getUser_id(), pack, "test",
                        "", false).execute();
            }
        } else {
            // ctx is cast to Activity here, so this path requires the dialog to have been created
            // with an Activity context.
            if (!((Activity) ctx).isFinishing()) {
                Toast.makeText(ctx,
                        ctx.getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The global FROM_DASHBOARD_SCREEN flag is set before launch, and the result is delivered to
     * the host activity's onActivityResult with requestCode; pack must be non-null because its
     * name is read directly.
     */
    private void registerUser(MagiccallPack pack, int requestCode, String callerId) {
        Intent intent = new Intent(ctx, RegistrationActivity.class);
        intent.putExtra("flow", callerId);
        intent.putExtra("packName", pack.getmItemName());
        MagicCallConstants.FROM_DASHBOARD_SCREEN = true;
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }


}
