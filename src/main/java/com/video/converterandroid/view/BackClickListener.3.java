package com.video.converterandroid.view;

import android.view.View;

/**
 * Lets the on-screen back button behave like the system back key.
 */
final class BackClickListener implements View.OnClickListener {
    final ViewVideo viewVideo;

    BackClickListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public final void onClick(View v) {
        viewVideo.onBackPressed();
    }
}
