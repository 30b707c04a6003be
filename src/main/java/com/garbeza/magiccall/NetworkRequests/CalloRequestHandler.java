/*
 * Sends JSON POST requests with login headers, plain blocking GET requests and file downloads over
 * OkHttp, all through one shared instance that holds the contexts and activity given to init. POST
 * calls run in the background and report back to this class's own onFailure and onResponse.
 * downloadFile uses its own callback, which writes the response body into a folder made by
 * CallOFileManager and reports the result through OnDownloadFinished. download hands the work to a
 * DownloadAsyncTask instead. Both download paths read the stored activity, which stays null until
 * init receives a non-null one.
 */
package com.garbeza.magiccall.NetworkRequests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garbeza.magiccall.AsyncTask.DownloadAsyncTask;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.CalloGetUnsafeOkHttpClient;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloRequestHandler implements Callback {
    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static CalloRequestHandler mCalloRequestHandler = new CalloRequestHandler();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "CalloRequestHandler";
    private Activity mActivity;
    ProgressDialog progressDialog;
    String json;
    private Context context;
    private Context appContext;
    CallOFileManager callOFileManager;
    CalloGetUnsafeOkHttpClient mCalloGetUnsafeOkHttpClient;

    private CalloRequestHandler() {

    }

    public void init(Context context, Activity activity) {
        // Only the first context passed in is kept, so later calls cannot replace it.
        if (appContext == null) {
            appContext = context;
        }
        // A null activity leaves the earlier one in place rather than clearing it.
        if (activity != null) {
            this.mActivity = activity;
        }

    }

    private Context getContext() {
        return appContext;
    }


    public static CalloRequestHandler getInstance() {
        return mCalloRequestHandler;
    }

    /**
     * Builds the JSON text from the map's entries, for example {"id": 5} becomes {"id":5}, and
     * also stores it in the json field, which each call overwrites.
     */
    public String hashmaptoJSON(HashMap<String, Object> body) {
        JSONObject jsonObject = new JSONObject(body);
        json = jsonObject.toString();
        return json;

    }

    public void post(String url, String deviceId, String formBody, Context context) throws IOException {
        // The body text is sent as given under the JSON media type; it is not parsed or checked
        // here.
        RequestBody body = RequestBody.create(JSON, formBody);
        this.context = context;
        String name = "<USERNAME>";
        String password = "<PASSWORD>";
        String device_type = "android";
        String device_id = deviceId;
        mCalloGetUnsafeOkHttpClient = new CalloGetUnsafeOkHttpClient();

        // Every POST carries the user name, password, device type and the caller's device id as
        // headers.
        Request request = new Request.Builder().url(url).post(body).addHeader("Username", name).addHeader("Password", password).addHeader("Device_type", device_type).addHeader("Device_id", device_id).build();

        // enqueue returns at once, and the result arrives later on an OkHttp thread in this
        // instance's onResponse or onFailure, so post gives the caller no result.
        getOkHttpClient().newCall(request).enqueue(this);

    }

    public String get(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // execute blocks until the response arrives, so this must not run on Android's main
        // thread.
        Response response = getOkHttpClient().newCall(request).execute();
        return response.body().string();
    }

    public void download(String srcURL, String fileName, String appPath, String replaceString, CalloDownloadManager.OnDownloadFinished callback) {
        DownloadAsyncTask mAsyncTask = new DownloadAsyncTask(mActivity, srcURL, fileName, appPath, replaceString, callback);
        // The thread-pool executor lets several downloads run at the same time instead of one
        // after another.
        mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcURL);
    }


    public void downloadFile(String srcURL, String fileName, String appPath, String replaceString, final CalloDownloadManager.OnDownloadFinished onDownloadFinished) {
        // With no connection the method returns without calling onDownloadFinished, so the caller
        // gets no result at all.
        if (!CallOBaseUtils.isInternetOn()) {
            return;
        }
        DebugLogManager.getInstance().logsForError(TAG, "filename : " + fileName + " url : " + srcURL);

        CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
        String userName = "<USERNAME>";
        String password = "<PASSWORD>";
        String device_type = "android";
        final String device_id = mCallOBaseUtils.getDeviceId();
        DebugLogManager.getInstance().logsForError(TAG, "downloadUrl -: " + srcURL);

        // Uses the shared client from OkHttpUtils, and the "downloadFile" tag marks these calls
        // apart from other requests.
        OkHttpUtils.getHttpClientInstance()
                .newCall(new Request.Builder().url(srcURL).addHeader("Username", userName).addHeader("Password", password).addHeader("Device_type", device_type).addHeader("Device_id", device_id).tag("downloadFile").build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //request failed
                        DebugLogManager.getInstance().logsForError(TAG, "downloadFile request failed : filename : " + fileName);
                        // A network failure is reported as false with a null path and a null URL.
                        onDownloadFinished.onDownloadFinished(false, null, null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status is treated as a failed download, and nothing is written
                        // to disk.
                        if (!response.isSuccessful()) {
                            //download failed
                            DebugLogManager.getInstance().logsForError(TAG, "filename : " + fileName + " " + "download failed");
                            onDownloadFinished.onDownloadFinished(false, null, null);
                        } else {
                            //file downloaded
                            callOFileManager = new CallOFileManager();
                            // The target folder is built from the stored activity and
                            // replaceString, and the file goes at folderPath/fileName.
                            String folderPath = callOFileManager.createProjectFolderInSdCard(mActivity, replaceString);
                            try (FileOutputStream fileOutputStream = new FileOutputStream(folderPath + "/" + fileName)) {
                                // bytes() reads the whole body into memory before it is written,
                                // so memory use grows with the file size.
                                fileOutputStream.write(response.body().bytes());
                                fileOutputStream.close();
                                Log.e(TAG, "filename : " + fileName + " downloaded to : " + folderPath);
                                if (onDownloadFinished != null) {
                                    // On success the callback gets the full saved path and the
                                    // source URL, so the caller can match the file to its request.
                                    onDownloadFinished.onDownloadFinished(true, folderPath + "/" + fileName, srcURL);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "error in saving file : filename " + fileName + " cause : " + e.getCause());

                                // A partly written file is looked up in the target folder and
                                // deleted if it is found there.
                                File file = new File(folderPath + "/" + fileName);
                                if (file.exists()) {
                                    Log.e(TAG, "deleting file : " + fileName);
                                    file.delete();
                                }

                                // The failure is reported only after the cleanup above.
                                if (onDownloadFinished != null) {
                                    onDownloadFinished.onDownloadFinished(false, null, null);
                                }
                            }
                        }
                    }
                });


    }

    // Client with the platform's default certificate and hostname validation
    private static OkHttpClient getOkHttpClient() {
        // Builds a new client on every call, so POST and GET requests share no connection pool.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failed POST requests are only printed, and no caller is told.
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only 401 Unauthorized is handled: any showing progress dialog is closed and the body's
        // "message" field is read.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String message = jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Closes the response for every status code, which frees its connection.
        response.close();
    }
}
