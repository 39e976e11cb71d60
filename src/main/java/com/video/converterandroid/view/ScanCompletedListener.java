package com.video.converterandroid.view;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the output path held by the task when the media scanner finishes.
 */
final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ViewVideo.ScanTask scanTask;

    ScanCompletedListener(ViewVideo.ScanTask task) {
        scanTask = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Logs the task's outputPath, not the path passed to this callback.
        Log.e("", "update ...........image..path" + scanTask.outputPath);
    }
}
