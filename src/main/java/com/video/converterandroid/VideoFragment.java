/*
 * Shows the device's videos in a grid. onCreateView inflates the layout and sets up the shared
 * image loader with memory and disc caching. Each onResume clears the list and starts a background
 * task that queries the media store and builds one VideoItem per row. Back on the UI thread, the
 * task hides its progress dialog and hands the list and loader to a grid adapter in mode 1.
 */
package com.video.converterandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.adapter.VideoAdapter;
import com.video.converterandroid.model.VideoItem;
import com.video.cursor.CursorUtils;

import java.util.ArrayList;

public final class VideoFragment extends Fragment {
 
    GridView        gridView;
    /**
     * Static, so every instance shares it; each newInstance call overwrites it with the context
     * passed last.
     */
    static Context appContext;
    ImageLoader         imageLoader;
    ArrayList<VideoItem> videos =
                                   new ArrayList<VideoItem>();
 
    /**
     * Stores the page index under "ARG_PAGE" in the arguments bundle and keeps the context in the
     * static field.
     */
    public static Fragment newInstance( int page, Context context ) {
        Log.e( "",
               "Run on Every Time" + page );
        Bundle args = new Bundle();
        appContext = context;
        args.putInt( "ARG_PAGE", page );
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments( args );
        return fragment;
    }
 
    @Override
    public final void onAttach( Activity activity ) {
        super.onAttach( activity );
        Log.e( "", "on attch" );
    }
 
    @Override
    public final void onResume() {
        super.onResume();
        Log.e( "",
               "Every time on resume call !" );
        // Clearing first stops repeated resumes from appending the same videos again, because the
        // task adds to this same list from its background thread.
        videos.clear();
        new LoadVideosTask().execute();
    }
 
    @Override
    public final View onCreateView( LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState ) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate( R.layout.frag_video,
                                      container, false );
        gridView = (GridView) view.findViewById( R.id.VideogridView );
        ImageLoaderConfiguration.Builder builder = new
                ImageLoaderConfiguration.Builder( getActivity() )
                        .memoryCache( new WeakMemoryCache() );
        DisplayImageOptions.Builder options = new
                DisplayImageOptions.Builder();
        options.cacheInMemory( true );
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
        // memory of cached bitmaps at the cost of alpha.
        DisplayImageOptions.Builder displayOptions = options.cacheOnDisc( true )
                                      .bitmapConfig( Bitmap.Config.RGB_565 );
        displayOptions.displayer( new SimpleBitmapDisplayer() );
        builder.defaultDisplayImageOptions( displayOptions.build() );
        ImageLoaderConfiguration config = builder.build();
        // The loader field is configured here, before onResume starts the task that passes it to the
        // adapter.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init( config );
        return view;
    }
 
    @SuppressLint("NewApi")
    private final class LoadVideosTask extends
            AsyncTask<Void, Void, Object> {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute, so both touches
         * happen on that thread.
         */
        ProgressDialog progressDialog = null;
 
        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(
                                                getActivity() );
            progressDialog.setMessage( "Loading..." );
            // Not cancelable, so the user cannot dismiss it while the query runs.
            progressDialog.setCancelable( false );
            progressDialog.show();
        }
 
        @Override
        protected final Object
                doInBackground(
                                Void... params ) {
            // Projection columns: file path, row id, display name and duration, which are all the
            // fields a VideoItem needs.
            String[] proj = new String[] { Video.Media.DATA,
                                          Video.Media._ID,
                                          Video.Media.DISPLAY_NAME,
                                          Video.Media.DURATION };
            int count;
            // Sorted by _ID descending, so the rows with the highest media ids come first in the
            // grid.
            Cursor imagecursor = getActivity().getContentResolver()
                                      .query(
                                             Video.Media.EXTERNAL_CONTENT_URI,
                                             proj,
                                             null, null, " " +
                                                         Video.Media._ID +
                                                         " DESC" );
            count = imagecursor.getCount();
            // When no rows match, the cursor is closed and the task returns false, so the grid
            // keeps whatever adapter it already had.
            if( count > 0 ) {
                imagecursor.moveToFirst();
                for( int i = 0;
                     i < count;
                     i++ ) {
                    // Appends the row id to the external video URI, so id 42 gives
                    // EXTERNAL_CONTENT_URI followed by "/42"; the adapter loads the thumbnail from
                    // this URI.
                    Uri sUri = Uri.withAppendedPath(
                                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                    CursorUtils.getIdString(
                                                         imagecursor ) );
                    String title = imagecursor.getString( imagecursor.getColumnIndexOrThrow(
                                                                                             Video.Media.DISPLAY_NAME ) );
                    // DATA holds the file path, which the adapter later passes on for playback or
                    // sharing.
                    String url = imagecursor.getString( imagecursor.getColumnIndex(
                                                                                   Video.Media.DATA ) );
                    String duration =
                            CursorUtils.getDurationText(
                                 imagecursor,
                                 Video.Media.DURATION );
                    videos.add( new VideoItem(
                                               title, sUri, url,
                                               duration ) );
                    // The loop runs exactly count times from the first row, so each row is read
                    // once.
                    imagecursor.moveToNext();
                }
                imagecursor.close();
                return true;
            } else {
                imagecursor.close();
                return false;
 
            }
        }
 
        @Override
        protected final void onPostExecute(
                                            Object result ) {
            // doInBackground only ever returns a Boolean, so the cast holds.
            final boolean check = (Boolean) result;
            // The dialog is dismissed before the check, so it closes even when no videos were
            // found.
            progressDialog.dismiss();
            if( check ==
                true ) {
                // Mode 1 tells the adapter that its context is a SelectVideoFileActivity, so a
                // click on a cell plays the video.
                gridView.setAdapter( new VideoAdapter(
                                                       getActivity(), videos,
                                                       imageLoader, 1 ) );
            }
        }
    }
}
