/*
 * Downloads a single URL into an app folder on storage and reports the result through a listener.
 * doInBackground opens the URL and creates the target folder for the given file type. It then
 * streams the bytes to rootDir/name+extension. onPostExecute tells the optional OnDownloadFinished
 * listener whether the copy succeeded, using errorResponse as the failure marker set by the
 * background step.
 */
package com.garbeza.magiccall.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAsyncTask extends AsyncTask<String, Integer, String> {
    private String file_extension;
    private String file_name;
    private String rootDir;
    private Activity activity;
    private String fileType;
    private CallOFileManager callOFileManager;
    private CalloDownloadManager.OnDownloadFinished onDownloadFinished;
    private String Url;
    private DebugLogManager logManager;
    private static final String TAG = DownloadAsyncTask.class.getSimpleName();
    /**
     * A blank sentinel; only the exact value "fileNotFound", set by any exception in
     * doInBackground, marks a failed download.
     */
    private String errorResponse = " ";
    /**
     * This form sets no file type and no listener, so onPostExecute reports nothing.
     */
    public DownloadAsyncTask(Activity activity,
                             String Url, String file_name, String file_extension) {
        this.activity = activity;
        this.Url = Url;
        this.file_extension = file_extension;
        this.file_name = file_name;
        callOFileManager =  new CallOFileManager();
        logManager = DebugLogManager.getInstance();
    }

    public DownloadAsyncTask(Activity activity,
                             String Url, String file_name, String file_extension,String fileType,
                             CalloDownloadManager.OnDownloadFinished onDownloadFinished) {
        this.activity = activity;
        this.Url = Url;
        this.file_extension = file_extension;
        this.file_name = file_name;
        this.onDownloadFinished = onDownloadFinished;
        this.fileType = fileType;
        callOFileManager =  new CallOFileManager();
        logManager = DebugLogManager.getInstance();
    }

    /**
     * The target path is rootDir + "/" + name + extension, so the extension must carry its own
     * dot. For example, a folder "/data/x", name "a" and extension ".mp3" give "/data/x/a.mp3".
     */
    protected String doInBackground(String... aurl) {
        try {

            logManager.logsForDebugging(TAG,"doInBackgound : file : "+ file_name+" url : "+Url);
            URL url = new URL(Url);
            URLConnection conection = url.openConnection();
            conection.connect();
            InputStream input = new BufferedInputStream(url.openStream());
            try {

                rootDir = callOFileManager.createProjectFolderInSdCard(activity,fileType);
                OutputStream output = new FileOutputStream(rootDir+"/"+file_name + file_extension);
                try {
                    logManager.logsForDebugging(TAG,"downloaded file saved at ="+rootDir+"/"+file_name + file_extension);


                    // Each read fills up to 1024 bytes. Only count bytes are written because the
                    // last chunk is usually partial, and read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    int count;

                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }


        } catch (Exception e) {
            errorResponse = "fileNotFound";
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On success the listener gets the full saved path and the source URL; on failure it gets
     * false with both nulls.
     */
    protected void onPostExecute(String unused) {
        super.onPostExecute(unused);
        if (onDownloadFinished != null){
            if (!errorResponse.contentEquals("fileNotFound"))
                onDownloadFinished.onDownloadFinished(true,rootDir+"/"+file_name + file_extension,Url);
            else
                onDownloadFinished.onDownloadFinished(false,null,null);
        }

    }
}
