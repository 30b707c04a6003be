/*
 * Uploads a local video file with its caption, effect name and effect type as a multipart HTTP
 * POST to an endpoint stored in shared preferences, running the network work off the main thread.
 * onPreExecute shows a non-cancelable progress dialog over the calling activity, and
 * doInBackground delegates to uploadFile. On an HTTP 200 reply, uploadFile posts work to the main
 * looper that parses the body and shows the server message as a toast. Each outcome, whether
 * success, another status code or a caught exception, tries to dismiss the dialog. The resulting
 * string reaches onPostExecute, which only calls the superclass.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AndroidMultiPartEntity;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The Void input, Integer progress and String result types match doInBackground, publishProgress
 * and onPostExecute below.
 */
public class UploadFileAsyncTask extends AsyncTask<Void, Integer, String> {

    /**
     * Created in onPreExecute before doInBackground starts, then dismissed by whichever upload
     * path finishes.
     */
    private ProgressDialog progressDialog;
    /**
     * Used as a filesystem path, since it is passed straight to new File for the "video" part.
     */
    private String publishfileUrl;
    private String publishfileCaption;
    private Activity mContext;
    /**
     * Byte length of the whole multipart body, used as the denominator for progress percentages.
     */
    float totalSize;
    private String effectName;
    private String effectType;

    private String LOG_TAG = "UploadFileAsyncTask:::";

    /**
     * Stores values only; the activity should be a RecordingsActivity because the cancel listener
     * casts it to that type.
     */
    public UploadFileAsyncTask(Activity mContext, String publishfileCaption, String publishfileUrl,String effectType,String effectName) {
        this.publishfileUrl = publishfileUrl;
        this.publishfileCaption = publishfileCaption;
        this.mContext = mContext;
        this.effectType = effectType;
        this.effectName = effectName;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Below API 21 one dialog style is used, otherwise another.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(mContext, R.style.MyDialogTheme);
        } else {
            progressDialog = new ProgressDialog(mContext, R.style.CustomDialogStyle);
        }

        // Window features must be requested before show() is called, which happens at the end of
        // this method.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Neither the back key nor a touch outside closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Fires only if the dialog gets cancelled; it closes the activity through a
        // RecordingsActivity cast.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Cancel Dialog");
                ((RecordingsActivity) mContext).finish();
            }
        });
        progressDialog.show();

    }


    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread, and its return value is what onPostExecute receives.
        return uploadFile();
    }

    private String uploadFile() {
        // A one-element array lets the final local be filled in later and still be read by the
        // anonymous Runnable.
        final String[] responseString = {null};

        String publishUri = AppSharedPreferences.getInstance().getValueForKey(CalloApp.getContext(), "publishUri");
        String deviceId = new CallOBaseUtils().getDeviceId();
        HttpParams httpParameters = new BasicHttpParams();
        // Both limits are 6 × 1000 ms, so a stalled connect or a 6-second gap between received
        // packets throws an IOException.
        int timeoutConnection = 6 * 1000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 6 * 1000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(publishUri);
        httpPost.addHeader("Username", "YOUR_USERNAME");
        httpPost.addHeader("Password", "YOUR_PASSWORD");
        httpPost.addHeader("Device_type", "android");
        httpPost.addHeader("Device_id", deviceId);
        httpPost.addHeader("App_version", AppHelper.getInstance().getAppVersionName());
        httpPost.addHeader("Language", "en");

        try {
            // The listener turns a transferred byte count into a percentage, for example 250000 of
            // 1000000 bytes gives (int)(0.25 × 100) = 25.
            AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                    new AndroidMultiPartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            publishProgress((int) ((num / (float) totalSize) * 100));
                        }
                    });

            // An empty or missing calling code in preferences falls back to the country code held
            // by the user manager.
            String countryCode = AppSharedPreferences.getInstance().getCallingCode();
            if (countryCode == null || countryCode.equalsIgnoreCase("")) {
                countryCode = MagiccallUserManager.getInstance().getCountryCode();
            }
            entity.addPart("calling_code", new StringBody(countryCode));

            entity.addPart("msisdn", new StringBody(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            entity.addPart("effectName", new StringBody(effectName));
            entity.addPart("effectType", new StringBody(effectType));

            entity.addPart("caption", new StringBody(publishfileCaption));
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "publishfileUrl:" + publishfileUrl);
            File sourceFile = new File(publishfileUrl);
            entity.addPart("video", new FileBody(sourceFile));

            // The length is read only after every part has been added, so the listener has the
            // full size while the body is written during execute.
            totalSize = entity.getContentLength();
            httpPost.setEntity(entity);

            // Making server call
            HttpResponse response1 = httpClient.execute(httpPost);
            HttpEntity r_entity = response1.getEntity();

            // Only status 200 counts as success; any other code, 201 included, just dismisses the
            // dialog and returns null.
            final int statusCode = response1.getStatusLine().getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // Server response
                responseString[0] = EntityUtils.toString(r_entity);
                // Parsing, the toast and the dismiss touch the UI, so they are posted to the main
                // looper. uploadFile returns the raw body before that code runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run(){
                        //parse Response
                        CalloResponse calloResponse = new CalloGenericResposeParser().parseJSONResponse(mContext, responseString[0]);
                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "uploadFile:" + calloResponse.getMessage().toString());

                        Toast.makeText(mContext, calloResponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, so this catch has to come before the
            // IOException one.
            e.printStackTrace();
            responseString[0] = e.toString();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IOException e) {
            e.printStackTrace();
            responseString[0] = e.toString();
            // IOExceptions, timeouts included, show the failure string in a toast, using the
            // activity's UI thread.
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.failed_saved_video), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (Exception e) {
            // Any remaining exception is logged and its text returned, and no toast is shown.
            responseString[0] = e.toString();
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Holds the response body on 200, null on other status codes, or the exception text after
        // a failure.
        return responseString[0];
    }

    @Override
    protected void onPostExecute(String result) {
        // The result is not used further here.
        super.onPostExecute(result);
    }

    /**
     * Receives the percentages published from the entity listener on the UI thread, but the empty
     * body leaves the dialog without a visible percentage.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {


    }
}
