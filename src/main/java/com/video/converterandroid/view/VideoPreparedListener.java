/*
 * Finishes preview setup once the media is prepared. It marks ViewVideo prepared, hides the
 * progress view, sizes the range seek bar to the media duration, and wires the range listener and
 * play-button toggle. Each range change copies the new start and end into the activity's text
 * views, time strings, sliceRange and start/end positions, so all of them hold the same range.
 */
package com.video.converterandroid.view;

import android.media.MediaPlayer;
import android.view.View;

import com.totalvideoconvter.inallformatevideoconvter.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ViewVideo viewVideo;

    VideoPreparedListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        viewVideo.prepared = true;
        viewVideo.progressView.setVisibility(View.GONE);
        viewVideo.rangeSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public final void onRangeChanged(int startValue, int endValue) {
                // The preview seeks, to the bar's left progress, only when getSelectedThumb()
                // returns 1.
                if (viewVideo.rangeSeekBar.getSelectedThumb() == 1)
                    viewVideo.videoView.seekTo(viewVideo.rangeSeekBar.getLeftProgress());
                viewVideo.startTimeText.setText(ViewVideo.formatTime(startValue));
                viewVideo.endTimeText.setText(ViewVideo.formatTime(endValue));
                viewVideo.startTimeString = ViewVideo.formatTime(startValue);
                viewVideo.sliceRange.startValue = startValue;
                viewVideo.endTimeString = ViewVideo.formatTime(endValue);
                viewVideo.sliceRange.endValue = endValue;
                viewVideo.startPosition = startValue;
                viewVideo.endPosition = endValue;
            }
        });
        // The end string defaults to the full duration, and the bar spans 0 to that duration in
        // the milliseconds MediaPlayer reports.
        viewVideo.endTimeString = ViewVideo.formatTime(mp.getDuration());
        viewVideo.rangeSeekBar.setMaxValue(mp.getDuration());
        viewVideo.rangeSeekBar.setLeftProgress(0);
        viewVideo.rangeSeekBar.setRightProgress(mp.getDuration());
        viewVideo.videoView.seekTo(100);

        viewVideo.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon and playing flag flip first, so refreshPlayState acts on the new flag
                // value.
                if (viewVideo.playing) {
                    viewVideo.playButton.setBackgroundResource(R.drawable.play);
                    viewVideo.playing = false;
                } else {
                    viewVideo.playButton.setBackgroundResource(R.drawable.pause);
                    viewVideo.playing = true;
                }
                viewVideo.refreshPlayState();
            }
        });
    }
}
