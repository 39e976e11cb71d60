/*
 * On a playback error, shows errorView, hides progressView and marks the video unprepared.
 * Returning true tells MediaPlayer the error is handled, so its completion listener is not called.
 */
package com.video.converterandroid.view;

import android.media.MediaPlayer;
import android.view.View;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final ViewVideo viewVideo;

    VideoErrorListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        viewVideo.errorView.setVisibility(View.VISIBLE);
        viewVideo.progressView.setVisibility(View.GONE);
        viewVideo.prepared = false;
        return true;
    }
}
