/*
 * An eagerly created singleton that tracks one request for the recordings list and tells a
 * registered listener when that request is done. getRecordingsListRequest starts
 * GetRecordingsAsyncTask and sets the status to INPROGRESS, but only when the network is up.
 * notifyRecordingFinished, which its log text ties to the async task, sets COMPLETED and calls the
 * listener. The fetched list is kept through setRecordingModel for later reads.
 */
package com.garbeza.magiccall.Helper;

import android.content.Context;

import com.garbeza.magiccall.AsyncTask.GetRecordingsAsyncTask;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class CalloCallRecordingFinish {
    /**
     * Static, so only the most recently set listener is called; it stays until replaced.
     */
    private static CalloCallRecordingFinishListener calloCallRecordingFinishListener;
    private static CalloCallRecordingFinish calloRecordingManager = new CalloCallRecordingFinish();
    public RequestStatus requestStatus;
    GetRecordingsAsyncTask getRecordings;
    CalloRecordingModel recordingModel;
    private ArrayList<CalloRecordingModel> callorecordingModel;
    private String ACTION_FOR_INTENT_CALLBACK = "recordings";

    public ArrayList<CalloRecordingModel> getRecordingModel() {
        return callorecordingModel;
    }

    public void setRecordingModel(ArrayList<CalloRecordingModel> recordingModel) {
        this.callorecordingModel = recordingModel;
    }

    public void setCallRecordingFinishListener(CalloCallRecordingFinishListener listener) {
        calloCallRecordingFinishListener = listener;
        DebugLogManager.getInstance().logsForDebugging("CalloRec", "Listener set");
    }

    public RequestStatus getRequestStatus() {
        return this.requestStatus;
    }

    public void setRequestStatus(RequestStatus _status) {
        this.requestStatus = _status;
    }

    /**
     * Private, so the eager instance from getInstance is the only one; the status starts as NONE.
     */
    private CalloCallRecordingFinish() {
        setRequestStatus(RequestStatus.NONE);
        this.recordingModel = null;
    }

    public static CalloCallRecordingFinish getInstance() {
        return calloRecordingManager;
    }

    public void notifyRecordingFinished() {
        setRequestStatus(RequestStatus.COMPLETED);
        DebugLogManager.getInstance().logsForDebugging("CalloRec", "notifyRecordingFinished from async set");
        // With no listener set, the status still becomes COMPLETED but nobody is told.
        if (calloCallRecordingFinishListener != null) {
            calloCallRecordingFinishListener.onRecordingCompleted();
        }
    }

    public void getRecordingsListRequest(Context context) {
        DebugLogManager.getInstance().logsForDebugging("CalloRec", "Get recording list");
        // When offline, nothing runs and the status keeps its previous value, so callers polling
        // getRequestStatus will not see INPROGRESS.
        if (CallOBaseUtils.isInternetOn()) {
            setRequestStatus(RequestStatus.INPROGRESS);
            getRecordings = new GetRecordingsAsyncTask(context, "1", "0", ACTION_FOR_INTENT_CALLBACK, false);
            getRecordings.execute();
        }
    }

    public enum RequestStatus {
        INPROGRESS,
        COMPLETED,
        NONE
    }
}
