package com.video.converterandroid.view;

import android.view.View;

/**
 * Sends the on-screen back button to onBackPressed, so both paths finish the activity and return
 * to start_activity.
 */
final class BackClickListener implements
                             View.OnClickListener {
    final SelectVideoFileActivity SelectVideoFileActivity_this;
    BackClickListener(
                       final SelectVideoFileActivity selectVideoFileActivity ) {
        SelectVideoFileActivity_this =
                                               selectVideoFileActivity;
    }
 
    @Override
    public final void onClick( View v ) {
        SelectVideoFileActivity_this.onBackPressed();
    }
}
