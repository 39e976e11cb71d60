/*
 * Shows the converted videos in a grid by asking MediaStore for the entries whose file path lies
 * under the app's output folder on external storage. Each row becomes a VideoItem holding the
 * display name, a content URI built from the row id, the path and a duration text. When the screen
 * started with request code 99 reports OK, the entry at the returned index is removed and the grid
 * is rebuilt from the same list.
 */
package com.video.converterandroid.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.adapter.VideoAdapter;
import com.video.converterandroid.model.VideoItem;
import com.video.cursor.CursorUtils;

import java.util.ArrayList;

/**
 * My videos: the converted videos in the output folder, newest first. A delete on the result
 * screen removes its entry here.
 */
public class VideoListActivity extends Activity {

    GridView gridView;
    ImageLoader imageLoader;
    ArrayList<VideoItem> videos = new ArrayList<VideoItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_video_list);
        gridView = (GridView) findViewById(R.id.videoListGrid);
        imageLoader = ImageLoader.getInstance();
        // The image loader is a process-wide singleton, so it is configured only on its first use.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        String folder = Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name);
        // The path must start with the folder and a slash, so sibling folders whose names merely
        // begin the same way are left out; sorting by descending _ID puts the most recently added
        // rows first.
        Cursor cursor = getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { Video.Media.DATA, Video.Media._ID, Video.Media.DISPLAY_NAME, Video.Media.DURATION },
                Video.Media.DATA + " LIKE ?", new String[] { folder + "/%" }, Video.Media._ID + " DESC");
        // A null cursor skips the loop and leaves the grid empty.
        while (cursor != null && cursor.moveToNext()) {
            Uri uri = Uri.withAppendedPath(Video.Media.EXTERNAL_CONTENT_URI, CursorUtils.getIdString(cursor));
            videos.add(new VideoItem(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DISPLAY_NAME)), uri,
                    cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA)),
                    CursorUtils.getDurationText(cursor, Video.Media.DURATION)));
        }
        if (cursor != null)
            cursor.close();
        gridView.setAdapter(new VideoAdapter(this, videos, imageLoader, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            // remove(int) drops by index, so the "position" extra must be the entry's index in
            // videos.
            videos.remove(data.getIntExtra("position", -1));
            // A new adapter is set so the grid reflects the shorter list.
            gridView.setAdapter(new VideoAdapter(this, videos, imageLoader, 2));
        }
    }
}
