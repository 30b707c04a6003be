/*
 * Callback fired when the recordings list request completes.
 */
package com.garbeza.magiccall.Helper;

public interface CalloCallRecordingFinishListener {
    void onRecordingCompleted();
}
