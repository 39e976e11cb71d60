/*
 * Handles clicks on the start-time field by showing com.ikovac.timepickerwithseconds.a with the
 * static start fields. Its callback saves the picked time there and shows it zero-padded, so 1, 5,
 * 9 becomes 01:05:09, with no check against the end time.
 */
package com.video.converterandroid.view;

import android.view.View;

final class StartTimeClickListener implements View.OnClickListener {
    final ViewVideo viewVideo;

    StartTimeClickListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public void onClick(View v) {
        new com.ikovac.timepickerwithseconds.a(viewVideo,
                new com.ikovac.timepickerwithseconds.a.a_2() {
            @Override
            public void a(int hours, int mins, int secs) {
                ViewVideo.startHour = hours;
                ViewVideo.startMinute = mins;
                ViewVideo.startSecond = secs;
                viewVideo.startEditText.setText(String.format("%02d", hours) + ":"
                        + String.format("%02d", mins) + ":" + String.format("%02d", secs));
            }
        }, ViewVideo.startHour, ViewVideo.startMinute, ViewVideo.startSecond).show();
    }
}
