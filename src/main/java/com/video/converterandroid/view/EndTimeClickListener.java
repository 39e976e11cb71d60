/*
 * Handles clicks on the end-time field by showing com.ikovac.timepickerwithseconds.a with the
 * static end fields. Its callback saves the picked time in those fields and shows it as HH:MM:SS
 * only when it lies after the start time.
 */
package com.video.converterandroid.view;

import android.view.View;
import android.widget.Toast;

final class EndTimeClickListener implements View.OnClickListener {
    final ViewVideo viewVideo;

    EndTimeClickListener(ViewVideo video) {
        viewVideo = video;
    }

    @Override
    public void onClick(View v) {
        new com.ikovac.timepickerwithseconds.a(viewVideo,
                new com.ikovac.timepickerwithseconds.a.a_2() {
            @Override
            public void a(int hours, int mins, int secs) {
                ViewVideo.endHour = hours;
                ViewVideo.endMinute = mins;
                ViewVideo.endSecond = secs;
                // The fields are saved before any check, so a zero or rejected end still stays
                // stored. Times compare as total seconds: start 00:01:30 gives 90 and end 00:01:00
                // gives 60, so 90 >= 60 resets the label and shows a toast.
                if (hours == 0 && mins == 0 && secs == 0)
                    viewVideo.endEditText.setText("End Time");
                else if (ViewVideo.startHour * 3600 + ViewVideo.startMinute * 60 + ViewVideo.startSecond
                        >= ViewVideo.endHour * 3600 + ViewVideo.endMinute * 60 + ViewVideo.endSecond) {
                    viewVideo.endEditText.setText("End Time");
                    Toast.makeText(viewVideo.getApplicationContext(),
                            "Please select End Time greater than Start Time.", Toast.LENGTH_SHORT)
                            .show();
                } else
                    viewVideo.endEditText.setText(String.format("%02d", hours) + ":"
                            + String.format("%02d", mins) + ":" + String.format("%02d", secs));
            }
        }, ViewVideo.endHour, ViewVideo.endMinute, ViewVideo.endSecond).show();
    }
}
