/*
 * Checks download requests and hands them to CalloRequestHandler, wrapping the caller's callback
 * so that completion is logged. The file extension passed on is cut from the last dot in the URL.
 * A request that fails the checks is dropped silently, and its callback is never called. The
 * lazily created singleton holds no download state of its own.
 */
package com.garbeza.magiccall.Helper;

import android.content.Context;

import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class CalloDownloadManager {

    private final static String TAG = "CalloDownloadManager";
    private static CalloDownloadManager mCalloDownloadManager;
    private static ArrayList<String> idList = new ArrayList<>();
    private Context context;

    private Context getContext() {
        return context;
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CalloDownloadManager getInstance() {
        if (mCalloDownloadManager == null) {
            mCalloDownloadManager = new CalloDownloadManager();
            return mCalloDownloadManager;
        } else {
            return mCalloDownloadManager;
        }

    }

    public void init(Context ctx) {

    }

    /**
     * Proceeds only when the URL is non-null, non-empty and not the text "null" in any case, the
     * path is non-empty, and a request handler exists. Otherwise it returns without calling back.
     */
    public void downloadAndSaveFile(final String downloadUrl, String downloadPath, String fileName, final OnDownloadFinished onDownloadFinished) {
        if (downloadUrl != null && !downloadUrl.equalsIgnoreCase("null") && !downloadUrl.contentEquals("")
                && downloadPath != null && !downloadPath.contentEquals("") && CalloRequestHandler.getInstance() != null) {
            // Takes everything from the last dot, so ".../tone.mp3" gives ".mp3". The URL must
            // contain a dot: with none, lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            String fileExtension = downloadUrl.substring(downloadUrl.lastIndexOf("."));
            CalloRequestHandler.getInstance().downloadFile(downloadUrl, downloadPath, fileExtension, fileName, new OnDownloadFinished() {
                @Override
                public void onDownloadFinished(boolean success, String filePath, String reason) {
                    DebugLogManager.getInstance().logsForError(TAG, "File Download Finished ----" + downloadUrl);
                    // Forwards success, file path and reason to the caller unchanged, after
                    // logging.
                    onDownloadFinished.onDownloadFinished(success, filePath, reason);
                }
            });
        }
    }

    /**
     * Same flow as downloadAndSaveFile, except the literal URL "null" is not rejected and the log
     * line comes after the caller's callback.
     */
    public void downloadAndSaveEmoticons(final String downloadUrl, final String downloadPath, String fileName, final OnDownloadFinished onDownloadFinished) {
        if (downloadUrl != null && !downloadUrl.contentEquals("") && downloadPath != null && !downloadPath.contentEquals("")
                && CalloRequestHandler.getInstance() != null) {
            String fileExtension = downloadUrl.substring(downloadUrl.lastIndexOf("."));
            CalloRequestHandler.getInstance().downloadFile(downloadUrl, downloadPath, fileExtension, fileName, new OnDownloadFinished() {
                @Override
                public void onDownloadFinished(boolean success, String filePath, String reason) {
                    onDownloadFinished.onDownloadFinished(success, filePath, reason);
                    DebugLogManager.getInstance().logsForError("Downloaded Emoticons", "--------------" + downloadPath);
                }
            });
        }
    }

    /**
     * Reports whether the download succeeded, where the file was saved, and a reason string.
     */
    public interface OnDownloadFinished {
        void onDownloadFinished(boolean success, String filePath, String reason);
    }
}
