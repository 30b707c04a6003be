/*
 * Deletes one recording on the server and then tidies up locally. A progress dialog is shown
 * first, then a blocking request runs off the main thread. onPostExecute then parses the reply. On
 * success it removes the downloaded copy of the sound and broadcasts the caller's action so a list
 * screen can refresh. The class is also an OkHttp Callback: onFailure and onResponse handle the
 * same outcome when the task is enqueued as a callback. Both paths assume the given Context is an
 * Activity, because it is cast to one for finishing checks.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The reply string is both returned from doInBackground and kept in getResponse; onPostExecute
 * reads the field.
 */
public class DeleteRecordingAsyncTask extends AsyncTask<String,Integer,String> implements Callback {

    Context mContext;
    String deleteURL;
    ProgressDialog progressDialog;
    String jsonString,getResponse;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private String TAG = DeleteRecordingAsyncTask.class.getSimpleName();
    /**
     * Intent action broadcast after a delete, so that a receiver registered for it can update its
     * list.
     */
    private String mAction,userId;
    /**
     * List index of the deleted item, sent back in the broadcast so the receiver can tell which
     * row to remove.
     */
    private int position;
    /**
     * Name of the local sound copy to remove after a successful delete; null or empty skips local
     * deletion.
     */
    private String fileToBeDeleted;
    private DebugLogManager logManager;
    /**
     * The user id is read once here, so the request carries whichever user was signed in when the
     * task was built.
     */
    public DeleteRecordingAsyncTask(Context mContext,String deleteURL,String fileToBeDeleted,String mAction,int position)
    {
        this.mContext = mContext;
        this.deleteURL = deleteURL;
        this.mCalloGetUnsafeOkHttpClient    = new CalloGetUnsafeOkHttpClient();
        this.mAction = mAction;
        this.position = position;
        this.userId = MagiccallUserManager.getInstance().getUser_id();
        this.fileToBeDeleted = fileToBeDeleted;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Cancelling the dialog finishes the whole Activity, not just the request, and the cast fails
     * if mContext is not an Activity.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        else
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                logManager.logsForDebugging(TAG,"Cancel Dialog");
                ((Activity)mContext).finish();
            }
        });

        // Showing a dialog over an Activity that is already finishing can raise a window error, so
        // it is shown only while the Activity is alive.
        if ((!((Activity) mContext).isFinishing()) )
            progressDialog.show();
    }

    /**
     * Any exception leaves getResponse null, and onPostExecute then only dismisses the dialog.
     */
    @Override
    protected String doInBackground(String... strings) {
        try {
            String deviceId = new CallOBaseUtils().getDeviceId();
            getResponse  = delete(deleteURL,deviceId);
            return  getResponse;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }


        return null;
    }

    /**
     * No method is set on the builder, so OkHttp sends a GET. execute() blocks the calling thread,
     * so this must run off the main thread, as doInBackground does.
     */
    public String delete(String url,String deviceId) throws IOException {


        String language = new CallOBaseUtils().getDeviceDefaultLang();
        String builtType = new CallOBaseUtils().getBuildType();
        String timestamp = AppHelper.getInstance().getRequestTime();
        // Signature is computed from the request time sent alongside it
        String signature = AppHelper.getInstance().getSHA26(timestamp);
        Request request = new Request.Builder()
                 .url(url)
                .addHeader("Username", "API_USERNAME")
                .addHeader("Password", "API_PASSWORD")
                .addHeader("Device_type", "android")
                .addHeader("Device_id", deviceId)
                .addHeader("Build_type", builtType)
                .addHeader("userId", userId)
                .addHeader("App_version", AppHelper.getInstance().getAppVersionName())
                .addHeader("Request_time", timestamp)
                .addHeader("Signature", signature)
                .addHeader("Language", language)
                .build();
        Response response = mCalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient().newCall(request).execute();
        // The body is returned whatever the HTTP status, so error pages reach the JSON parser too.
        return response.body().string();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null or empty reply skips all parsing and messages and goes straight to dismissing the
        // dialog.
        if(getResponse!=null && !getResponse.isEmpty()) {

            logManager.logsForDebugging(TAG,"Delete Response Success : "+  getResponse);
            CalloResponse responseObj = new CalloGenericResposeParser().parseJSONResponse(mContext,getResponse);

            if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS)
            {
                // The downloaded copy, if any, is deleted with it.
                if (fileToBeDeleted!=null && !fileToBeDeleted.equalsIgnoreCase("")) {
                    // downloadedSound resolves where the copy was stored; null means there is no
                    // local copy to remove.
                    File fileToDelete = new CallOFileManager().downloadedSound(mContext, fileToBeDeleted);
                    if (fileToDelete != null)
                        fileToDelete.delete();
                }
                if (mContext!=null)
                {
                    Intent intent =  new  Intent(mAction);
                    // The refresh extras are added only when the message matches one of two exact
                    // texts, ignoring case. Any other success wording still sends the broadcast,
                    // but with no extras, so the receiver gets no refresh request or position.
                    if (responseObj.getMessage().toString().equalsIgnoreCase("Recording deleted successfully.") ||
                            responseObj.getMessage().toString().equalsIgnoreCase("Grabación borrada con éxito.")) {
                        intent.putExtra("response", "refresh list");
                        intent.putExtra("position",position);
                    }
                    mContext.sendBroadcast(intent);
                    if (!((Activity)mContext).isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(),mContext);

                }
            }
            else if (responseObj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE)
            {
                logManager.logsForDebugging(TAG,"response status = remove device");
                if (mContext!=null)
                {
                   CalloApp.showRemoveDeviceDialog(CalloApp.getContext().getResources().getString(R.string.device_remove),mContext);
                }
            }
            else {
                // Other statuses show the server's message if there is one, and otherwise a
                // generic delete-error string.
                if (mContext!=null) {
                    if (responseObj.getMessage() != null) {
                        if (!((Activity) mContext).isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);
                        }
                    }
                    else {
                        if (!((Activity) mContext).isFinishing()) {
                            new CallOBaseUtils().showCustomAlertDialog(mContext.getResources().getString(R.string.delete_recording_error), mContext);
                        }
                    }
                }
            }
        }

        // Runs for every outcome, including a null reply, so the dialog never stays open after the
        // task ends.
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * OkHttp calls back on a background thread, so dismissing the dialog and showing the toast are
     * posted to the main looper.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (!((Activity) mContext).isFinishing()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * The body can be read only once, so it is read first and then reused for logging and parsing.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr = response.body().string();
        // On a non-200 reply, a refresh broadcast without position is sent at once, and the error
        // toast is posted to the main thread.
        if (response.code()!=HttpURLConnection.HTTP_OK) {
            logManager.logsForDebugging(TAG,"Response Failed : "+  responseStr);

            Handler handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (!((Activity)mContext).isFinishing())
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.delete_recording_error), Toast.LENGTH_SHORT).show();
                }
            };
            Intent intent =  new  Intent(mAction);
            intent.putExtra("response","refresh list");
            mContext.sendBroadcast(intent);

         handler.post(r);
        }
        else
        {
            logManager.logsForDebugging(TAG,"Delete Response Success : "+ responseStr.toString());
            final CalloResponse responseObj = new CalloGenericResposeParser().parseJSONResponse(mContext,responseStr);


            // This local removal runs before the status is checked. Any 200 reply that names a
            // file therefore deletes it from the ".MagicCall/Sounds" folder.
            if (fileToBeDeleted!=null && !fileToBeDeleted.equalsIgnoreCase("")) {
                CallOFileManager fileManager = new CallOFileManager();
                File fileToDelete = fileManager.isFileExist(mContext, fileToBeDeleted, ".MagicCall/Sounds");
                fileToDelete.delete();
                logManager.logsForDebugging("Recording Deleted ---","-------"+fileToDelete);
            }

            // Unlike onPostExecute, this success broadcast carries no position extra, only the
            // refresh flag when the message matches.
            if (responseObj.getStatus() == CalloResponse.responseStatus.SUCCESS)
            {

                Handler handler = new Handler(Looper.getMainLooper());
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (mContext!=null)
                        {
                            Intent intent =  new  Intent(mAction);
                            if (responseObj.getMessage().equalsIgnoreCase("Recording deleted successfully.") ||
                                    responseObj.getMessage().equalsIgnoreCase("Grabación borrada con éxito.")) {
                                intent.putExtra("response", "refresh list");
                            }
                            mContext.sendBroadcast(intent);

                        }
                    }
                };
                handler.post(r);
            }
            else
            {
                // Non-success replies always add the refresh flag to the broadcast, so the list
                // reloads even though the delete was refused.
                if (mContext!=null)
                {
                    Intent intent =  new  Intent(mAction);
                    if (responseObj.getMessage()!=null)
                    {
                        if (!((Activity) mContext).isFinishing())
                            new CallOBaseUtils().showCustomAlertDialog(responseObj.getMessage(), mContext);
                    }
                    else
                    {
                        if (!((Activity) mContext).isFinishing())
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.delete_recording_error), Toast.LENGTH_SHORT).show();
                    }
                    intent.putExtra("response", "refresh list");
                    mContext.sendBroadcast(intent);

                }
            }
        }
        // Dismissal happens here on the callback thread, right after any main-thread work is
        // posted.
        if (progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
