/*
 * Plays the chosen video in a VideoView and lets the user pick a cut, either with the range bar
 * (startPosition and endPosition) or with start and end time pickers (the static hour, minute and
 * second fields), plus an output format from the spinner. Player, picker and button events go to
 * listener classes that each receive this activity. ScanTask builds an ffmpeg command on the main
 * thread in onPreExecute and runs it through ConvertVideoCmd in doInBackground. It then finds the
 * newest matching file in the output folder, has it scanned and opens it on ShareVideoActivity.
 * selectedFormat must be set before a conversion starts, since onPreExecute lowercases it.
 */
package com.video.converterandroid.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.ConvertVideoCmd;
import com.video.cursor.FileFilters;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Convert screen: previews the video, selects the cut with the range bar or the time pickers and
 * converts it to the selected format in the output folder.
 */
public class ViewVideo extends Activity {

    /** Picked start and end times; they seed the next time picker. */
    static int startHour, startMinute, startSecond, endHour, endMinute, endSecond;
    /** The spinner's choice, and the output file extension that FileFilters reads. */
    static String selectedFormat;
    /**
     * Public and static because FileFilters reads it when matching output names, as RulesTest
     * shows; it holds the lowercased format of the last conversion started.
     */
    public static String outputFormat;

    /** What the format spinner offers; the null entry is the "please select format" prompt. */
    final List<String> formats = Arrays.asList(null, "MP4", "AVI", "MKV", "MOV", "FLV", "3GP", "WMV", "WEBM");

    VideoView videoView;
    Button playButton;
    boolean playing = false;
    boolean prepared = false;
    View errorView, progressView;
    VideoSliceSeekBar rangeSeekBar;
    TextView startTimeText, endTimeText;
    EditText startEditText, endEditText;
    Spinner formatSpinner;
    String videoPath, startTimeString, endTimeString;
    final SliceRange sliceRange = new SliceRange();
    /** The range bar's cut in milliseconds. */
    int startPosition, endPosition;

    static final class SliceRange {
        int startValue, endValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_view_video);
        // The source path comes from the "videofilename" extra and is also ffmpeg's input.
        videoPath = getIntent().getStringExtra("videofilename");

        videoView = (VideoView) findViewById(R.id.videoView);
        playButton = (Button) findViewById(R.id.btnPlay);
        errorView = findViewById(R.id.errorView);
        progressView = findViewById(R.id.progressView);
        rangeSeekBar = (VideoSliceSeekBar) findViewById(R.id.rangeSeekBar);
        startTimeText = (TextView) findViewById(R.id.startTimeText);
        endTimeText = (TextView) findViewById(R.id.endTimeText);
        startEditText = (EditText) findViewById(R.id.startEditText);
        endEditText = (EditText) findViewById(R.id.endEditText);
        formatSpinner = (Spinner) findViewById(R.id.formatSpinner);

        List<String> labels = new ArrayList<String>();
        // The null entry shows as the prompt label, so the spinner's positions match formats one
        // to one.
        for (String format : formats)
            labels.add(format == null ? "Select Format" : format);
        formatSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.format_row, R.id.textFormat, labels));
        formatSpinner.setOnItemSelectedListener(new FormatSelectListener(this));
        startEditText.setOnClickListener(new StartTimeClickListener(this));
        endEditText.setOnClickListener(new EndTimeClickListener(this));
        findViewById(R.id.btnConvert).setOnClickListener(new ConvertClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // Loading starts here, and the prepared, completion and error listeners take over from
        // this point.
        videoView.setVideoPath(videoPath);
    }

    /** Applies the playing flag to the player. */
    void refreshPlayState() {
        // Callers flip playing first and then call this to apply it.
        if (playing)
            videoView.start();
        else
            videoView.pause();
    }

    /** Milliseconds as hours:minutes:seconds, e.g. 3725000 gives "01:02:05". */
    static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Hours are not wrapped, so 90000000 ms shows as "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Converts the cut to the selected format with ffmpeg, has the media scanner scan the result
     * and opens it on the result screen.
     */
    final class ScanTask extends AsyncTask<Void, Void, Integer> {
        String outputPath;
        ProgressDialog progressDialog;
        String[] args;
        File input, folder;

        @Override
        protected void onPreExecute() {
            // Must be set before onPostExecute, because the filter used there reads outputFormat
            // to match names.
            outputFormat = selectedFormat.toLowerCase(Locale.US);
            input = new File(videoPath);
            folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
            // Creates the output folder when it is missing; the result is not checked.
            folder.mkdirs();
            int start = startPosition, end = endPosition;
            // Picked times decide the cut once an end time has been picked.
            if (!endEditText.getText().toString().equals("End Time")) {
                // E.g. 0:01:30 to 0:02:00 gives start 90000 and end 120000 ms, which become -ss
                // 90.000 and -t 30.000 below.
                start = (startHour * 3600 + startMinute * 60 + startSecond) * 1000;
                end = (endHour * 3600 + endMinute * 60 + endSecond) * 1000;
            }
            String name = input.getName();
            // The name joins the format, the current time in ms and the source name without its
            // last extension, e.g. "mp4-<time>-clip.mp4" for clip.avi; the timestamp keeps
            // repeated conversions apart.
            File output = new File(folder, outputFormat + "-" + System.currentTimeMillis() + "-"
                    + name.substring(0, name.lastIndexOf(".")) + "." + outputFormat);
            // -ss before -i seeks in the input, -t limits the output to the cut's length in
            // seconds with three decimals, and -y overwrites an existing output.
            List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-y",
                    "-ss", String.format(Locale.US, "%.3f", start / 1000.0), "-i", videoPath,
                    "-t", String.format(Locale.US, "%.3f", (end - start) / 1000.0)));
            // Codec settings go after the input and before the output path, where ffmpeg applies
            // them to the output.
            command.addAll(Arrays.asList(codecArguments(outputFormat)));
            command.add(output.getAbsolutePath());
            args = command.toArray(new String[0]);
            // Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(ViewVideo.this, "", "Converting...", true, false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // onPostExecute treats any status other than 0 as a failure.
            return ConvertVideoCmd.conVideo(args);
        }

        @Override
        protected void onPostExecute(Integer status) {
            progressDialog.dismiss();
            File newest = null;
            // The output is found again by searching the folder for names the filter accepts for
            // this source; the newest by modification time wins, and a tie goes to the later entry
            // in the listing.
            File[] found = folder.listFiles(new FileFilters.PrefixSuffixFilter(input.getName()));
            for (int i = 0; found != null && i < found.length; i++)
                if (newest == null || found[i].lastModified() >= newest.lastModified())
                    newest = found[i];
            // A non-zero status or no matching file shows the failure toast and opens nothing.
            if (status != 0 || newest == null) {
                Toast.makeText(ViewVideo.this, "Conversion failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            outputPath = newest.getAbsolutePath();
            // Scanning adds the file to MediaStore, where the video list looks up the output
            // folder's entries.
            MediaScannerConnection.scanFile(ViewVideo.this, new String[] { outputPath }, null,
                    new ScanCompletedListener(this));
            Intent intent = new Intent(ViewVideo.this, ShareVideoActivity.class);
            intent.putExtra("videofilename", outputPath);
            intent.putExtra("isfrommain", true);
            startActivity(intent);
        }
    }

    /** Codec settings for the formats whose ffmpeg defaults don't convert. */
    static String[] codecArguments(String format) {
        // Matches the lowercased format, so only "flv" and "3gp" add settings: a 44100 Hz audio
        // sample rate for flv, and H.264 video with AAC audio for 3gp; every other format keeps
        // ffmpeg's defaults.
        switch (format) {
            case "flv":
                return new String[] { "-ar", "44100" };
            case "3gp":
                return new String[] { "-c:v", "libx264", "-c:a", "aac" };
            default:
                return new String[0];
        }
    }
}
