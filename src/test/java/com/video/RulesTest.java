package com.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.view.ViewVideo;
import com.video.cursor.CursorUtils;
import com.video.cursor.FileFilters;
import com.video.mimetype.MimeTypeParser;
import com.video.mimetype.MimeTypeTable;
import com.video.net.AppListHelper;
import com.video.net.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestBase {

    @Test
    public void durationTextDropsTheHoursUnderAnHour() {
        MatrixCursor cursor = new MatrixCursor(new String[] { "duration" });
        // 3725000 ms is 1 h 2 min 5 s; 125000 ms is 2 min 5 s, where the hour field is dropped.
        cursor.addRow(new Object[] { 3725000 });
        cursor.addRow(new Object[] { 125000 });
        cursor.moveToFirst();
        assertEquals("01:02:05", CursorUtils.getDurationText(cursor, "duration"));
        cursor.moveToNext();
        assertEquals("02:05", CursorUtils.getDurationText(cursor, "duration"));
    }

    @Test
    public void mimeTypesComeFromTheLastDotWhateverItsCase() throws Exception {
        MimeTypeTable table = new MimeTypeParser().parse(RuntimeEnvironment.getApplication().getResources()
                .getXml(R.xml.mimetypes));
        // Only the part after the last dot counts, in any case, so "a.mp4.AVI" is a video and
        // "clip.mp4.txt" is text; no dot, or a null name, gives null.
        assertTrue(table.getMimeType("a.mp4.AVI").startsWith("video/"));
        assertEquals("text/plain", table.getMimeType("clip.mp4.txt"));
        assertNull(table.getMimeType("README"));
        assertNull(table.getMimeType(null));
    }

    @Test
    public void outputFilterWantsTheFormatPrefixAndTheSourceName() {
        // The filter reads this static field, so it must be set before accept is called.
        ViewVideo.outputFormat = "avi";
        FileFilters.PrefixSuffixFilter filter = new FileFilters.PrefixSuffixFilter("clip.mp4");
        File folder = new File("/");
        assertTrue(filter.accept(folder, "avi-1700000000000-clip.avi"));
        // Rejected because the prefix is not the current format; the next name fails because the
        // source's base name is missing.
        assertTrue(!filter.accept(folder, "mp4-1700000000000-clip.avi"));
        assertTrue(!filter.accept(folder, "avi-1700000000000-other.avi"));
        assertTrue(!filter.accept(folder, null));
    }

    @Test
    public void packageListLeavesOutTheCallerAndIsNullWhenUnreachable() throws Exception {
        // The selected package must not appear in the expected list.
        AppSettings.selectedPackage = "com.example.photoeditor";
        assertEquals(Arrays.asList("com.totalvideoconvter.inallformatevideoconvter", "com.example.musicplayer",
                "com.example.videocutter", "com.example.slideshow"), Arrays.asList(AppListHelper.getAppPackageList()));
        // With the server down the list call must return null rather than throw.
        server.stop();
        try {
            assertNull(AppListHelper.getAppPackageList());
        } finally {
            // Restarts the server and repoints the proxy setting at its port, so later tests in
            // the class still reach a server.
            startServer();
        }
    }
}
