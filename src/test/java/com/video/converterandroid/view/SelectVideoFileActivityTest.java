/*
 * Robolectric tests for the video picker's two tabs: a grid of videos from MediaStore and a file
 * manager list. Files are made on disk with clip before the activity is built, so the first query
 * or listing sees them. Each opened video is checked through opened, which expects an explicit
 * ViewVideo intent carrying the path.
 */
package com.video.converterandroid.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.AppTestBase;
import com.video.converterandroid.model.VideoItem;
import com.video.filelist.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoFileActivityTest extends AppTestBase {

    /**
     * Reads each FileItem's title in adapter order, so filtering and sorting both show in the
     * returned list.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(((FileItem) list.getAdapter().getItem(i)).title);
        return titles;
    }

    /** The MediaStore stand-in, keeping each cursor that it hands out. */
    public static class KeptCursors extends MediaStoreStandIn {
        /**
         * This list is static, so it is shared by every query in the run. A test that reads it
         * clears it before the activity starts.
         */
        static final List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Delegates to MediaStoreStandIn and records the cursor, so the test can later check
            // that the activity closed it.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    static String opened(SelectVideoFileActivity activity) {
        // A click that starts nothing leaves this null, and the next line throws.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("videofilename");
    }

    @Test
    public void videosTabListsTheVideosHighestIdFirstAndOpensOne() throws Exception {
        File first = clip("DCIM/a.mp4", 1);
        File second = clip("Movies/b.mkv", 1);
        KeptCursors.cursors.clear();
        // Registers KeptCursors under "media", the MediaStore authority, so the activity's video
        // query reaches it.
        Robolectric.setupContentProvider(KeptCursors.class, "media");
        SelectVideoFileActivity activity = Robolectric.buildActivity(SelectVideoFileActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.VideogridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // The file made second must come first, matching the highest-id-first order in the test
        // name.
        assertEquals(second.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(0)).path);
        assertEquals(first.getAbsolutePath(), ((VideoItem) grid.getAdapter().getItem(1)).path);
        assertEquals("00:01", ((VideoItem) grid.getAdapter().getItem(0)).duration);
        // The first cursor handed out must already be closed once the grid is filled.
        assertTrue(!KeptCursors.cursors.isEmpty() && KeptCursors.cursors.get(0).isClosed());
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Child 1 holds the first file, because the grid lists it second.
        grid.getChildAt(1).performClick();
        assertEquals(first.getAbsolutePath(), opened(activity));
    }

    @Test
    public void fileManagerOpensFiltersGoesUpAndPlaysAVideo() throws Exception {
        File video = clip("Movies/holiday.mp4", 1);
        new File(video.getParentFile(), "notes.txt").createNewFile();
        clip("Movies/birthday.avi", 1);
        new File(video.getParentFile().getParentFile(), "Music").mkdirs();
        SelectVideoFileActivity activity = Robolectric.buildActivity(SelectVideoFileActivity.class).setup().get();
        // The tab strip is the first child of the sliding tabs view. Clicking tab 1 must move the
        // pager to page 1 and mark that tab selected.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(true, strip.getChildAt(1).isSelected());

        ListView list = (ListView) activity.findViewById(R.id.fileList);
        // The list starts at the folder holding Movies, and the Music folder made beside Movies
        // shows there too.
        assertEquals(List.of("Movies", "Music"), titles(list));
        list.performItemClick(null, titles(list).indexOf("Movies"), 0);
        // Inside a folder the list is alphabetical and includes non-video files such as notes.txt.
        assertEquals(List.of("birthday.avi", "holiday.mp4", "notes.txt"), titles(list));

        ((EditText) activity.findViewById(R.id.filterText)).setText("HOLI");
        // The filter ignores case, so "HOLI" keeps only holiday.mp4. The test waits because the
        // list shrinks only after filtering runs.
        waitFor(() -> titles(list).size() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(video.getAbsolutePath(), opened(activity));
        ((EditText) activity.findViewById(R.id.filterText)).setText("notes");
        waitFor(() -> titles(list).size() == 1);
        // Tapping a non-video file starts no activity.
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Going up returns to the folder that holds Music and keeps the list visible.
        activity.findViewById(R.id.btnUp).performClick();
        assertEquals(true, titles(list).contains("Music"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
