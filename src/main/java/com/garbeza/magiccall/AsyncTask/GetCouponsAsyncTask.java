/*
 * Fetches the offers available to the current user for a calling code and shows them in the coupon
 * screen. doInBackground builds a JSON body with userId and calling_code and enqueues an
 * asynchronous POST with this task as the OkHttp Callback. It then returns at once, so
 * onPostExecute has nothing to do. onResponse and onFailure hand UI work to the main looper. They
 * check the weakly held CouponActivity before showing dialogs, loading the list or hiding it.
 * mContext is expected to be that same CouponActivity, since it is cast to it.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Activities.CouponActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGetCouponsParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetCouponsAsyncTask extends AsyncTask<String,Integer,String> implements Callback {

    /**
     * Held weakly so that a pending network reply does not keep the screen alive; get() returning
     * null means the Activity is gone.
     */
    private final WeakReference<CouponActivity> couponActivityWeakRef;
/**
 * Request fields, turned into jsonString by doInBackground before post is called.
 */
HashMap<String,Object> coupon_data = new HashMap<>();
    ProgressDialog progressDialog;
    Context mContext;
    private String TAG = GetCouponsAsyncTask.class.getSimpleName();
    String jsonString,userID,callingCode;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
     Handler handler;
    /**
     * new Handler() binds to the constructing thread's Looper, so the task must be built on a
     * thread that has one, such as the main thread.
     */
    public GetCouponsAsyncTask(Context mContext, String callingCode, CouponActivity activity)
    {
        this.mContext = mContext;
        this.mCalloGetUnsafeOkHttpClient    = new CalloGetUnsafeOkHttpClient();
        userID = MagiccallUserManager.getInstance().getUser_id();
        this.callingCode = callingCode;
        handler = new Handler();
        couponActivityWeakRef = new WeakReference<>(activity);
    }

    /**
     * Returns as soon as the call is queued; the reply arrives later in onResponse or onFailure.
     * jsonString must already be set, as doInBackground does first.
     */
    public void post(String url) throws IOException {


        RequestBody body = RequestBody.create(JSON, jsonString);
        mCalloGetUnsafeOkHttpClient     =   new CalloGetUnsafeOkHttpClient();

        CallOBaseUtils utils = new CallOBaseUtils();
        String language = utils.getDeviceDefaultLang();
        String deviceId = utils.getDeviceId();
        String builtType = utils.getBuildType();


        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Username", "API_USERNAME")
                .addHeader("Password", "API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Build_type", builtType)
                .addHeader("Device_id", deviceId)
                .addHeader("Language", language)
                .build();

        // enqueue runs the request on OkHttp's own threads and calls back on one of them, not on
        // the main thread.
        Call call = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request);
        call.enqueue(this);
    }

    /**
     * Cancelling the dialog finishes CouponActivity itself, and the cast needs mContext to be one.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        else
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((CouponActivity)mContext).finish();
            }
        });

        if ((!((Activity) mContext).isFinishing()) )
            progressDialog.show();
    }

    /**
     * Because doInBackground only queues the request, this runs before the reply arrives, so the
     * dialog is closed in the callbacks instead.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Network failures close the dialog and show a fixed message, both posted to the main looper.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();

                    new CallOBaseUtils().showCustomAlertDialog("Request failed, Please try again later.",mContext);
            }
        });

    }


    @Override
    protected String doInBackground(String... strings) {

        try {

            coupon_data.put("userId",userID);
            coupon_data.put("calling_code",callingCode);
            jsonString = CalloRequestHandler.getInstance().hashmaptoJSON(coupon_data);
            post(ApiUrl.of("https://app.example/api.php?endpoint=getOffersForUser"));
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }


        return null;
    }

    /**
     * The body is read here on the callback thread and captured as final, so the posted
     * main-thread code can parse it.
     */
    @Override
    public void onResponse(final Call call, final Response response) throws IOException {

        final String responseStr = response.body().string();
        // A non-200 reply shows the coupon failure text and hides the list, but only while the
        // Activity is alive.
        if (response.code()!=HttpURLConnection.HTTP_OK) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        if (couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.coupon_failure), mContext);
                            ((CouponActivity)mContext).hideCouponsList();
                        }
                }
            });
        }
        else
        {

            // Parsing and all UI updates run on the main thread inside this posted block.
            new Handler(Looper.getMainLooper()).post(() -> {
                CalloResponse couponsResponse = new CalloGetCouponsParser().parseJSONResponse(responseStr);

                if (couponsResponse.getStatus() == CalloResponse.responseStatus.SUCCESS)
                {
                    if (mContext!=null ) {
                        if (mContext instanceof CouponActivity) {
                            if (couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing()) {
                                // A positive offer count loads the list. Zero offers show the
                                // server message instead, if there is one, and leave the list as
                                // it is.
                                if (couponsResponse.getTotalOffers() > 0)
                                    ((CouponActivity) mContext).loadList();

                                else {
                                    if (couponsResponse.getMessage()!=null && couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing()) {

                                            new CallOBaseUtils().showCustomAlertDialog(couponsResponse.getMessage(), mContext);
                                    }
                                }
                            }
                        }
                    }
                }
                else if (couponsResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE)
                {
                    // A remove-device status shows the app-wide device-removal dialog and skips
                    // the coupon list handling.
                    if (mContext!=null)
                    {
                        CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove),mContext);
                    }
                }
                else
                {
                    if (couponsResponse.getMessage()!=null) {
                        if (couponActivityWeakRef.get() != null  && !couponActivityWeakRef.get().isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(couponsResponse.getMessage(), mContext);
                    }
                    else {
                        if (couponActivityWeakRef.get() != null && !couponActivityWeakRef.get().isFinishing())
                            new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.coupon_failure), mContext);
                    }
                    ((CouponActivity)mContext).hideCouponsList();

                }
            });
        }

        // This runs on the callback thread right after posting, so the dialog may close before the
        // posted UI work runs.
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();


    }
}
