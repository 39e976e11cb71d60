/*
 * When preview playback ends, resets the play button to its play icon and clears playing, so the
 * next play-button click switches back to playing.
 */
package com.video.converterandroid.view;

import android.media.MediaPlayer;

import com.totalvideoconvter.inallformatevideoconvter.R;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ViewVideo viewVideo;

    VideoCompletionListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        viewVideo.playButton.setBackgroundResource(R.drawable.play);
        viewVideo.playing = false;
    }
}
