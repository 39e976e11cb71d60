/*
 * Robolectric tests for the cut-and-convert screen ViewVideo. The helper open builds the screen
 * for a clip, then calls the video view's prepared listener by hand with a prepared MediaPlayer,
 * so the clip is ready before any test step. pickTime drives the time picker dialog for the start
 * and end fields. The conversion tests wait for the result screen or a failure toast, and one test
 * checks the real output with ffprobe.
 */
package com.video.converterandroid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.ikovac.timepickerwithseconds.a;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.AppTestBase;
import com.video.cursor.FileFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest extends AppTestBase {

    /** Opens the convert screen on a clip, and plays the device's part: the player prepares it. */
    static ViewVideo open(File clip, int durationMs) throws Exception {
        Intent intent = new Intent().putExtra("videofilename", clip.getAbsolutePath()).putExtra("isfrommain", false);
        ViewVideo activity = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        // The shadow player needs media info registered for a data source before it can prepare
        // it. This info sets durationMs as the length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getAbsolutePath());
        player.prepare();
        VideoView videoView = activity.findViewById(R.id.videoView);
        // Calling the listener by hand plays the device's part of finishing preparation.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    static void pickTime(int id, ViewVideo activity, int h, int m, int s) {
        activity.findViewById(id).performClick();
        a dialog = (a) ShadowDialog.getLatestDialog();
        // Pickers 0, 1 and 2 take hours, minutes and seconds. Idling the main looper after OK runs
        // anything the listener posted.
        dialog.pickers[0].setValue(h);
        dialog.pickers[1].setValue(m);
        dialog.pickers[2].setValue(s);
        dialog.getButton(a.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsTheCutToTheSelectedFormatAndOpensTheResult() throws Exception {
        File clip = clip("Movies/clip.mp4", 3);
        ViewVideo activity = open(clip, 3000);
        ((VideoSliceSeekBar) activity.findViewById(R.id.rangeSeekBar)).setLeftProgress(1000);
        ((Spinner) activity.findViewById(R.id.formatSpinner)).setSelection(1);
        // Trace: with a 3000 ms clip and the left thumb at 1000, the cut runs from 1 s to the end.
        // That is 2 s, which the ffprobe check expects within 0.2 s.
        activity.findViewById(R.id.btnConvert).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isfrommain", false));
        File output = new File(result.getStringExtra("videofilename"));
        // The output must land in the folder_name folder beside Movies, with a name that
        // PrefixSuffixFilter accepts for clip.mp4.
        File folder = new File(clip.getParentFile().getParentFile(), activity.getString(R.string.folder_name));
        assertEquals(folder, output.getParentFile());
        assertTrue(new FileFilters.PrefixSuffixFilter("clip.mp4").accept(folder, output.getName()));
        // ffprobe must be on the host PATH; it prints the duration alone as CSV. Empty output
        // makes readLine return null, and parseDouble then throws.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of",
                "csv=p=0", output.getAbsolutePath()).start();
        double seconds = Double.parseDouble(new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine());
        assertEquals(2.0, seconds, 0.2);
    }

    @Test
    public void aFailedConversionSaysSoAndOpensNothing() throws Exception {
        File broken = new File(clip("Movies/clip.mp4", 1).getParentFile(), "broken.mp4");
        // This file holds text, not video, so the conversion fails.
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        ViewVideo activity = open(broken, 1000);
        ((Spinner) activity.findViewById(R.id.formatSpinner)).setSelection(2);
        activity.findViewById(R.id.btnConvert).performClick();
        // The test waits for the toast because the conversion ends after the click returns. No
        // result screen may be queued.
        waitFor(() -> "Conversion failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesAnEndTimeBeforeTheStart() throws Exception {
        ViewVideo activity = open(clip("Movies/clip.mp4", 1), 1000);
        // Trace: start 0:01:30 and then end 0:01:00 is rejected, leaving the "End Time" text and a
        // toast. End 0:02:05 is accepted and shown as 00:02:05.
        pickTime(R.id.startEditText, activity, 0, 1, 30);
        pickTime(R.id.endEditText, activity, 0, 1, 0);
        assertEquals("End Time", ((TextView) activity.findViewById(R.id.endEditText)).getText().toString());
        assertEquals("Please select End Time greater than Start Time.", ShadowToast.getTextOfLatestToast());
        pickTime(R.id.endEditText, activity, 0, 2, 5);
        assertEquals("00:02:05", ((TextView) activity.findViewById(R.id.endEditText)).getText().toString());
    }

    @Test
    public void withoutAFormatShowsThePromptAndConvertsNothing() throws Exception {
        ViewVideo activity = open(clip("Movies/clip.mp4", 1), 1000);
        // With no format chosen, convert only warns: it shows no dialog and creates no output
        // folder.
        activity.findViewById(R.id.btnConvert).performClick();
        assertEquals("please select format", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(!new File(clip("Movies/clip.mp4", 1).getParentFile().getParentFile(),
                activity.getString(R.string.folder_name)).exists());
    }

    @Test
    public void draggingTheLeftThumbMovesTheCut() throws Exception {
        ViewVideo activity = open(clip("Movies/clip.mp4", 1), 10000);
        VideoSliceSeekBar bar = activity.findViewById(R.id.rangeSeekBar);
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. The down at
        // x 0 grabs the left thumb, which is reported as 1 while dragging.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 10, 0));
        assertEquals(1, bar.getSelectedThumb());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, 0));
        // Trace: releasing at half the width of a 10000 ms clip puts the start near 5000 ms,
        // within 100, and shows it as 00:00:05. The end stays at 10000.
        assertEquals(5000, activity.startPosition, 100);
        assertEquals(10000, activity.endPosition);
        assertEquals("00:00:05", ((TextView) activity.findViewById(R.id.startTimeText)).getText().toString());
    }
}
