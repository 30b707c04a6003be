/*
 * Android screen that lists the user's coupons and applies a typed or copied coupon code. On
 * creation it builds a full-screen layout, picks a calling code from preferences or the user
 * manager, and starts a coupon fetch that receives this activity. The list is filled from the
 * coupons held on the profile singleton. When Apply is pressed, the typed code is matched against
 * the listed coupons, and the matching coupon is recorded in fields. Guests get a registration
 * alert and other users get an avail task. Those fields later decide whether onPostResume fetches
 * the list again and what refreshCoupons removes.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garbeza.magiccall.Adapter.CouponAdapter;
import com.garbeza.magiccall.AsyncTask.AvailCouponAsyncTask;
import com.garbeza.magiccall.AsyncTask.GetCouponsAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloCouponModel;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppConstants;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;

public class CouponActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "CouponActivity::";

    private LinearLayout couponsListLayout;
    private ListView mCouponsListView;
    private CouponAdapter couponAdapter;
    private GetCouponsAsyncTask getCoupons;
    private EditText couponCodeText;
    private Button mApplybutton;
    /**
     * Used as the argument to every coupon fetch; it is resolved once in onCreate.
     */
    private String callingCode;
    ArrayList<CalloCouponModel> mCoupons;
    /**
     * Set by onClick only when the typed code equals a listed coupon's code, and read by
     * onPostResume and refreshCoupons.
     */
    private boolean refreshCouponList;
    /**
     * The last listed coupon whose code matched the typed code when Apply was pressed.
     */
    private CalloCouponModel deletedCoupon;
    private DebugLogManager logManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callo_coupon_layout);
        logManager=DebugLogManager.getInstance();
        MyAppContext.setInstance("CouponActivity",this);
        mCouponsListView = findViewById(R.id.couponsListView);
        LinearLayout mBackLayout = findViewById(R.id.coupons_back_layout);
        ImageView mbackButton = findViewById(R.id.coupons_back_button);
        couponCodeText = findViewById(R.id.couponCodeText);
        // Tints the Apply button orange while the field holds text and grey when it is empty. The
        // watcher uses mApplybutton, which is assigned a few lines below; it is only read once the
        // text changes after setup.
        couponCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                couponCodeText.setCursorVisible(true);
                mApplybutton.setBackgroundResource(R.color.colorcontactdiv);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!couponCodeText.getText().toString().isEmpty()) {
                    couponCodeText.setCursorVisible(true);
                    mApplybutton.setBackgroundResource(R.color.colorheaderOrange);
                } else {
                    mApplybutton.setBackgroundResource(R.color.colorcontactdiv);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!couponCodeText.getText().toString().isEmpty()) {
                    mApplybutton.setBackgroundResource(R.color.colorheaderOrange);
                } else {
                    mApplybutton.setBackgroundResource(R.color.colorcontactdiv);
                }
            }
        });
        couponsListLayout = findViewById(R.id.couponsListLayout);
        mApplybutton = findViewById(R.id.buttonApply);

        mApplybutton.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mbackButton.setOnClickListener(this);

        callingCode = AppSharedPreferences.getInstance().getCallingCode();
        // A null or empty stored code falls back to the country code, so the fetch always gets the
        // user's region.
        if (callingCode == null || callingCode.equalsIgnoreCase("")) {
            callingCode = MagiccallUserManager.getInstance().getCountryCode();
        }

        // onCreate already runs on the UI thread, so the fetch request starts at once rather than
        // being queued.
        runOnUiThread(() -> {
            try {
                getCouponsListRequest();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        logManager.logsForDebugging(TAG,"Load here on resume" + refreshCouponList);
        super.onResume();

    }

    /**
     * Drops the applied coupon from the adapter without a network call, then redraws the rows so
     * the removed item disappears.
     */
    public void refreshCoupons() {
        logManager.logsForDebugging(TAG,"Load here on resume" + refreshCouponList);
        if (refreshCouponList) {
            couponAdapter.remove(deletedCoupon);
            mCouponsListView.invalidateViews();
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        logManager.logsForDebugging(TAG,"Load here on post resume" + refreshCouponList);
        // onResume only logs, so a fresh fetch after returning to this screen happens here, and
        // only when the applied code matched a listed coupon.
        if (refreshCouponList) {
            runOnUiThread(() -> {
                try {
                    getCouponsListRequest();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Both the context and the callback arguments are this activity. With no connection, only a
     * short toast is shown and no task runs.
     */
    public void getCouponsListRequest() throws IOException {
        if (CallOBaseUtils.isInternetOn()) {
            getCoupons = new GetCouponsAsyncTask(this, callingCode, this);
            getCoupons.execute();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Connectivity is checked before the code itself, so an offline user sees the no-internet
     * alert even with an empty field.
     */
    public void availCouponRequest() {

        if (CallOBaseUtils.isInternetOn()) {
            String couponCode = couponCodeText.getText().toString();
            logManager.logsForDebugging(TAG,"Coupon code applied is - " + couponCode);
            if (!couponCode.isEmpty()) {

                AvailCouponAsyncTask task = new AvailCouponAsyncTask(this, couponCode, this);
                task.execute();
            } else {
                // No dialog is shown once the activity is finishing, because its window is being
                // torn down.
                if (!isFinishing()) {
                    CallOBaseUtils utils = new CallOBaseUtils();
                    utils.showCustomAlertDialog(getResources().getString(R.string.empty_coupon), this);
                }
            }

        } else {
            if (!isFinishing()) {
                CallOBaseUtils utils = new CallOBaseUtils();
                utils.showCustomAlertDialog(getResources().getString(R.string.no_internet_connection), this);
            }
        }

    }

    public void loadList() {
        runOnUiThread(() -> {
            couponsListLayout.setVisibility(View.VISIBLE);
            // Reads whatever list the profile singleton currently holds. A null or empty list
            // leaves the previous adapter, or none, in place, while the layout is still made
            // visible.
            mCoupons = CalloUserProfile.getInstance().getmCalloCoupons();
            if (mCoupons != null && mCoupons.size() > 0) {
                couponAdapter = new CouponAdapter(CouponActivity.this, R.layout.coupons_row_item, mCoupons);
                mCouponsListView.setAdapter(couponAdapter);
            }
        });
    }
    /**
     * Unlike loadList, this touches the view directly, so it must be called on the UI thread.
     */
    public void hideCouponsList(){
        couponsListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coupons_back_button || id == R.id.coupons_back_layout) {
            finish();
        } else if (id == R.id.buttonApply) {
            FirebaseAnalytics.getInstance(this).logEvent("Apply_Coupon_button_clicked", null);
            if (!couponCodeText.getText().toString().isEmpty()) {
                mApplybutton.setBackgroundResource(R.color.colorheaderOrange);
                CallOBaseUtils.hideSoftKeyboard(this);
                if (mCoupons != null) {
                    // Remember the listed coupon being applied so it can be removed afterwards
                    refreshCouponList = false;
                    // The match ignores case and the loop does not stop early, so the last match
                    // wins. For example, a listed coupon "SAVE10" and typed "save10" set
                    // deletedCoupon to it and refreshCouponList to true.
                    for (CalloCouponModel c : mCoupons) {
                        if (c.getCouponCode().equalsIgnoreCase(couponCodeText.getText().toString())) {
                            deletedCoupon = c;
                            refreshCouponList = true;
                        }
                    }
                }

                // Guests are stopped with an alert before any request is sent. The matching above
                // has already run for them too.
                if (MagiccallUserManager.getInstance().getUserState().equals(MagiccallUserManager.User_State.GUEST)) {
                    CallOBaseUtils utils = new CallOBaseUtils();
                    utils.showCustomCouponAlert("Please register this device to avail the coupon", this);
                } else {
                    availCouponRequest();
                }
            } else {
                mApplybutton.setBackgroundResource(R.color.colorcontactdiv);
                CallOBaseUtils.hideSoftKeyboard(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logManager.logsForDebugging(TAG,"onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Re-runs the avail request using the text currently in the field, not anything from the
        // returned intent.
        if (requestCode == AppConstants.COUPON_REQUEST) {
            availCouponRequest();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Cancels any running fetch so it cannot report back to a closed screen. The event is
        // still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCoupons != null) {
                getCoupons.cancel(true);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void copyCouponCode(String coupon) {
        // Each setText call fires the watcher, and its beforeTextChanged shows the cursor again.
        // That is why the cursor is hidden only after the new text is in place.
        couponCodeText.setText("");
        couponCodeText.setText(coupon);
        couponCodeText.setCursorVisible(false);
        mApplybutton.setBackgroundResource(R.color.colorheaderOrange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any custom alert still shown through the utility class when the screen pauses.
        CallOBaseUtils utils = new CallOBaseUtils();
        utils.dismissCustomAlert();
    }

    /**
     * Touches that no child view consumed hide the keyboard, and returning true marks them
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        new CallOBaseUtils();
        CallOBaseUtils.hideSoftKeyboard(this);
        return true;
    }



}
