/*
 * Rows are rebuilt from storage at each query, and every method ignores the uri argument, unlike
 * MediaStore, whose uri picks the collection.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the device's MediaStore (authority "media"), which Robolectric doesn't have: video
 * rows (_id, _data, _display_name, duration) in SQLite, brought in step with the video files on
 * external storage at each query (duration from ffprobe). Runs register it with Robolectric.
 */
public class MediaStoreStandIn extends ContentProvider {
    static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "avi", "mkv", "mov",
            "flv", "wmv", "webm", "mpg", "mpeg");
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Set<String> files = new LinkedHashSet<String>();
        collect(Environment.getExternalStorageDirectory(), files);
        Set<String> rows = new HashSet<String>();
        Cursor cursor = db.query("video", new String[] { "_data" }, null, null, null, null, null);
        while (cursor.moveToNext())
            rows.add(cursor.getString(0));
        cursor.close();
        for (String row : rows)
            if (!files.contains(row))
                db.delete("video", "_data = ?", new String[] { row });
        for (String path : files) {
            if (rows.contains(path))
                continue;
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", new File(path).getName());
            values.put("duration", duration(path));
            db.insert("video", null, values);
        }
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Adds the video files below folder, in name order so that ids follow it. */
    static void collect(File folder, Set<String> files) {
        File[] children = folder.listFiles();
        if (children == null)
            return;
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory())
                collect(child, files);
            else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1)))
                files.add(child.getAbsolutePath());
        }
    }

    /** The video's length in milliseconds, 0 where ffprobe can't read it. */
    static long duration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).redirectErrorStream(true).start();
            process.getOutputStream().close();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Deletes only rows, not files, so the next query adds them back; MediaStore also deletes the
     * file.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null here; MediaStore gives a MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // MediaStore accepts inserts; this stub throws.
        throw new UnsupportedOperationException("rows come from the files on storage");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("rows come from the files on storage");
    }
}
