/*
 * Plays one video file, whose path arrives as the "videofilename" extra, and lets the user share
 * it, open it in another app or delete it. onCreate wires every button, parses the MIME table and
 * sets the VideoView listeners. Play/pause, the progressUpdater runnable and the seek bar all use
 * milliseconds for seek bar progress, kept in step through the shared handler, isPlaying and
 * duration. Deleting or going back either relaunches start_activity or returns to the caller,
 * depending on the "isfrommain" extra.
 */
package com.video.converterandroid.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.mimetype.MimeTypeParser;
import com.video.mimetype.MimeTypeTable;
import com.video.converterandroid.AdManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

public class ShareVideoActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * List position from the "position" extra, sent back to the caller as a result extra when the
	 * video is deleted.
	 */
	int position;

	String videoPath;
	Uri videoUri;
	TextView leftPointer, rightPointer, fileNameText, fileNameText2;
	Handler handler = new Handler();
	SeekBar seekBar;
	VideoView videoView;
	Button shareButton, playButton, deleteButton, externalPlayButton,
			backButton;
	Context appContext;
	/**
	 * Video length in milliseconds, set only once the player is prepared; until then it is 0.
	 */
	int duration = 0;
	LinearLayout buttonLayout, videoLayout;
	/**
	 * isPlaying mirrors the play/pause button. Only playPauseListener flips it, and share/delete
	 * and the end of playback reset it.
	 */
	Boolean isFromMain = true, isPlaying = false;
	/**
	 * Held from onResume to onPause so the screen stays on while this screen is in front.
	 */
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	RelativeLayout playerLayout;
	/**
	 * Built in onCreate, which throws if parsing fails, so openExternalListener can rely on it
	 * being set.
	 */
	private MimeTypeTable mimeTypes;

	@Override
	public void onBackPressed() {
		// isFromMain is replaced in onCreate by the extra, which defaults to false when absent.
		if (isFromMain) {
			finish();
			Intent homeIntent = new Intent(this, start_activity.class);
			// CLEAR_TOP brings start_activity to the front and clears activities above it instead
			// of stacking a second copy.
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_share_video_view);

		AdManager.showInterstitial(this);

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);

		wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

		videoPath = getIntent().getStringExtra("videofilename");
		// Only used as a field. Playback, sharing and deletion build their paths from videoPath
		// directly.
		videoUri = Uri.parse("file://" + videoPath);
		appContext = this;

		videoLayout = (LinearLayout) findViewById(R.id.ll_view);
		buttonLayout = (LinearLayout) findViewById(R.id.ll_button);

		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(shareListener);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(deleteListener);
		playButton = (Button) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(playPauseListener);

		externalPlayButton = (Button) findViewById(R.id.playvideoexternal);
		externalPlayButton.setOnClickListener(openExternalListener);
		videoView = (VideoView) findViewById(R.id.vvScreen);
		playerLayout = (RelativeLayout) findViewById(R.id.rl_videoplayer);
		// Tapping anywhere on the player area toggles playback, like the play button.
		playerLayout.setOnClickListener(playPauseListener);
		leftPointer = (TextView) findViewById(R.id.left_pointer);

		rightPointer = (TextView) findViewById(R.id.right_pointer);
		seekBar = (SeekBar) findViewById(R.id.sbVideo);
		seekBar.setOnSeekBarChangeListener(this);
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new BackClickListener(this));

		fileNameText = (TextView) findViewById(R.id.txt_filename);
		File videoFile = new File(videoPath);

		fileNameText.setText(videoFile.getName());

		fileNameText2 = (TextView) findViewById(R.id.txt_filename1);
		fileNameText2.setText(videoFile.getName());

		try {
			// Failure here is turned into a RuntimeException, so the screen cannot run without the
			// MIME table.
			mimeTypes = new MimeTypeParser().parse(getResources()
					.getXml(R.xml.mimetypes));

		} catch (XmlPullParserException e) {

			Log.e("Error",

			"PreselectedChannelsActivity: XmlPullParserException", e);

			throw new RuntimeException(

					"PreselectedChannelsActivity: XmlPullParserException");

		} catch (IOException e) {

			Log.e("Error", "PreselectedChannelsActivity: IOException", e);

			throw new RuntimeException(

					"PreselectedChannelsActivity: IOException");

		}
		// Starts with the player shown. The error listener swaps these two layouts so the buttons
		// replace a video that cannot play.
		buttonLayout.setVisibility(View.GONE);
		videoLayout.setVisibility(View.VISIBLE);

		isFromMain = getIntent().getBooleanExtra("isfrommain", false);
		position = getIntent().getIntExtra("position", 0);

		videoView.setVideoPath(videoPath);
		videoView.seekTo(100);

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
				buttonLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);

				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own.
				return true;
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				duration = videoView.getDuration();
				// The seek bar max is the duration in milliseconds, so progress values can be
				// passed straight to seekTo and compared with getCurrentPosition.
				seekBar.setMax(duration);
				leftPointer.setText("00:00");
				try {
					rightPointer.setText(formatTime(duration));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// Rewinds and resets the seek bar, time label, play icon and isPlaying, and stops
				// polling.
				videoView.seekTo(100);
				playButton.setBackgroundResource(R.drawable.play);
				isPlaying = false;
				videoView.seekTo(0);
				seekBar.setProgress(0);
				leftPointer.setText("00:00");
				handler.removeCallbacks(progressUpdater);
			}
		});
	}

	View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Pauses first so playback and polling stop while the chooser is in front, leaving the
			// UI in the paused state.
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressUpdater);
				playButton.setBackgroundResource(R.drawable.play);
				isPlaying = false;
			}
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Converter");
			sendIntent.setType("video/*");

			sendIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(videoPath)));

			sendIntent.putExtra(Intent.EXTRA_TEXT, "video");

			startActivity(Intent.createChooser(sendIntent, "Where to Share?"));
		}
	};

	View.OnClickListener openExternalListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			File video = new File(videoPath);
			Uri data = Uri.fromFile(video);
			// The type comes from the table, looked up by file name, so the chosen app matches the
			// file's format.
			String type = mimeTypes.getMimeType(video.getName());
			intent.setDataAndType(data, type);

			startActivity(intent);
		}
	};

	View.OnClickListener deleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (videoView.isPlaying()) {
				videoView.pause();
				handler.removeCallbacks(progressUpdater);
				playButton.setBackgroundResource(R.drawable.play);
				isPlaying = false;
			}
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The negative button only closes the dialog. Nothing is deleted and the
					// screen stays open.
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						String path = videoPath;
						File fdelete = new File(path);
						// A file that no longer exists skips deletion and the toast, but the
						// screen still closes below. A file that can't be deleted keeps its row
						// and the screen. The MediaStore row is matched by its DATA path.
						if (fdelete.exists()) {
							if (!fdelete.delete()) {
								Toast.makeText(appContext, "Video could not be deleted.",
										Toast.LENGTH_SHORT).show();
								break;
							}
							getContentResolver()
									.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
											MediaStore.Video.Media.DATA
													+ " =?",
											new String[] { path });
							Toast.makeText(appContext,
									"Video Deleted Successfully.",
									Toast.LENGTH_SHORT).show();
						}
						if (isFromMain) {
							finish();
							Intent homeIntent = new Intent(
									ShareVideoActivity.this,
									start_activity.class);
							homeIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(homeIntent);
						} else {

							Intent intent = new Intent();
							// The caller receives the deleted item's position with RESULT_OK, so
							// it can drop that entry.
							intent.putExtra("position", position);
							setResult(RESULT_OK, intent);

							finish();
						}

						break;

					case DialogInterface.BUTTON_NEGATIVE:
						break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
			builder.setMessage("Delete this video?")
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
		}
	};
	View.OnClickListener playPauseListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (isPlaying) {
				videoView.pause();
				handler.removeCallbacks(progressUpdater);
				playButton.setBackgroundResource(R.drawable.play);
			} else {
				// Resumes from the seek bar position, so a drag made while paused takes effect on
				// the next play.
				videoView.seekTo(seekBar.getProgress());
				videoView.start();
				// Starts polling after 200 ms. Pausing removes the pending callback so only one
				// poll chain runs.
				handler.postDelayed(progressUpdater, 200);
				playButton.setBackgroundResource(R.drawable.pause);
			}
			isPlaying = !(isPlaying);
		}
	};

	/**
	 * Polls every 200 ms while the video plays. It moves the thumb and elapsed label, then reposts
	 * itself until playback stops or reaches duration.
	 */
	Runnable progressUpdater = new Runnable() {
		public void run() {
			if (videoView.isPlaying()) {
				int currentProgress = videoView.getCurrentPosition();
				seekBar.setProgress(currentProgress);
				try {
					leftPointer.setText(formatTime(currentProgress));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Exact equality with duration resets the bar to the start. Any other position
				// schedules the next poll.
				if (currentProgress == duration) {
					seekBar.setProgress(0);
					leftPointer.setText("00:00");
					handler.removeCallbacks(progressUpdater);
				} else {
					handler.postDelayed(progressUpdater, 200);
				}
			} else {
				// When a poll finds the player stopped, the bar and label snap to the full length
				// and polling ends.
				seekBar.setProgress(duration);
				try {
					leftPointer.setText(formatTime(duration));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(progressUpdater);
			}
		}
	};

	/**
	 * Splits milliseconds into whole minutes and leftover seconds. For example, 125000 ms gives 2
	 * minutes and 125 - 120 = 5 seconds, so "02:05". Minutes do not wrap into hours: 3725000 ms
	 * gives "62:05".
	 */
	public static String formatTime(long millis) {
		return String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES
								.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(millis)));
	}

	@Override
	protected void onResume() {
		// Acquire here and release in onPause keep the lock count balanced across each foreground
		// period.
		wakeLock.acquire();
		super.onResume();
	}

	@Override
	protected void onPause() {
		wakeLock.release();
		super.onPause();
	}

	/**
	 * Dragging does not move playback until the finger lifts. See onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks once when the drag ends and updates the elapsed label. If paused, the position
		// also holds for the next play.
		int currentProgress = seekBar.getProgress();
		videoView.seekTo(currentProgress);
		try {
			leftPointer.setText(formatTime(currentProgress));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
