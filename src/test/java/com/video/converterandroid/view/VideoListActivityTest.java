/*
 * Robolectric tests for the list of converted videos and for the result screen ShareVideoActivity.
 * The first test follows a video from the home screen to the list, into the result screen for a
 * delete, and back to the list through the activity result. The second test drives the result
 * screen's external-open, play, share and back buttons.
 */
package com.video.converterandroid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.VideoView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.AppTestBase;
import com.video.converterandroid.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends AppTestBase {

    @Test
    public void listsConvertedVideosOpensOneAndDropsItWhenDeleted() throws Exception {
        File older = clip("VideoConverter/mp4-1-a.mp4", 1);
        File newer = clip("VideoConverter/mp4-2-b.mp4", 1);
        // This file lies outside VideoConverter, and the list must leave it out, which gives two
        // rows.
        clip("Movies/other.mp4", 1);
        start_activity home = Robolectric.buildActivity(start_activity.class).setup().get();
        home.findViewById(R.id.button2).performClick();
        // The list is built from the intent that the home screen's second button queued.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.videoListGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // The file made second comes first.
        assertEquals(newer.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(0)).path);

        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        // The list opens a video for a result with request code 99. It passes the path and the row
        // position, which is 0 for the top row.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(99, opened.requestCode);
        assertEquals(newer.getAbsolutePath(), opened.intent.getStringExtra("videofilename"));
        assertEquals(0, opened.intent.getIntExtra("position", -1));

        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, opened.intent).setup().get();
        // Delete first asks for confirmation.
        share.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted, before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!newer.exists());
        assertEquals("Video Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        // The MediaStore row for the path must be gone as well as the file.
        Cursor rows = share.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[] { newer.getAbsolutePath() }, null);
        assertEquals(0, rows.getCount());
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        // receiveResult matches the request by this intent and hands RESULT_OK back to the list.
        // The list must then drop the deleted row, leaving only the older file.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(0)).path);
    }

    @Test
    public void resultScreenSharesOpensWithItsMimeTypeAndGoesBackHome() throws Exception {
        File video = clip("VideoConverter/mkv-1-a.mkv", 1);
        Intent intent = new Intent().putExtra("videofilename", video.getAbsolutePath()).putExtra("isfrommain", true);
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        share.findViewById(R.id.playvideoexternal).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // For this .mkv file, the external player intent must carry video/x-matroska.
        assertEquals("video/x-matroska", view.getType());
        assertEquals(video.getAbsolutePath(), view.getData().getPath());

        VideoView player = (VideoView) share.findViewById(R.id.vvScreen);
        // btnPlay toggles play and pause. After the completion callback, which is given null as
        // the player, the next click must start playback again, so completion must leave the
        // button in its stopped state.
        share.findViewById(R.id.btnPlay).performClick();
        assertTrue(player.isPlaying());
        share.findViewById(R.id.btnPlay).performClick();
        assertTrue(!player.isPlaying());
        share.findViewById(R.id.btnPlay).performClick();
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        share.findViewById(R.id.btnPlay).performClick();
        assertTrue(player.isPlaying());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Back finishes the screen and starts the home screen.
        share.findViewById(R.id.btnBack).performClick();
        assertTrue(share.isFinishing());
        assertEquals(start_activity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
