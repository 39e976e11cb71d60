/*
 * Handles the convert button. It pauses a playing preview and restores its play icon, saves the
 * spinner's format in the static ViewVideo.selectedFormat, then starts a ScanTask, or shows a
 * toast when that format is null.
 */
package com.video.converterandroid.view;

import android.view.View;
import android.widget.Toast;

import com.totalvideoconvter.inallformatevideoconvter.R;

final class ConvertClickListener implements View.OnClickListener {
    final ViewVideo viewVideo;

    ConvertClickListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final void onClick(View v) {
        if (viewVideo.videoView != null && viewVideo.videoView.isPlaying()) {
            viewVideo.videoView.pause();
            viewVideo.playButton.setBackgroundResource(R.drawable.play);
            viewVideo.playButton.setVisibility(View.VISIBLE);
        }
        // The spinner position indexes viewVideo.formats directly, so both must list formats in
        // the same order.
        ViewVideo.selectedFormat = viewVideo.formats
                .get(viewVideo.formatSpinner.getSelectedItemPosition());
    if (ViewVideo.selectedFormat != null) {
        viewVideo.new ScanTask().execute();

        }else{
            Toast.makeText(viewVideo, "please select format", Toast.LENGTH_SHORT).show();
    }
    }
    }
