/*
 * Binds a list of VideoItems to square grid cells. The constructor copies the list and turns 172
 * dp into pixels. The mode picks the host activity that the context is cast to: 1 for
 * SelectVideoFileActivity and 2 for VideoListActivity. getView reuses cells through a tagged view
 * holder, loads the thumbnail from the item's content URI through the shared ImageLoader and sets
 * the name. It also attaches a click listener: mode 1 plays the file, and mode 2 opens
 * ShareVideoActivity for a result.
 */
package com.video.converterandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.totalvideoconvter.inallformatevideoconvter.R;
import com.video.converterandroid.model.VideoItem;
import com.video.converterandroid.view.SelectVideoFileActivity;
import com.video.converterandroid.view.ShareVideoActivity;
import com.video.converterandroid.view.VideoListActivity;

import java.util.ArrayList;

public final class VideoAdapter extends BaseAdapter {
    /**
     * The adapter's own list, filled with addAll in the constructor, so later changes to the
     * caller's list do not show up here.
     */
    public ArrayList<VideoItem> videos;
    private LayoutInflater                 inflater;
    /**
     * Side length of a cell in pixels; it stays 0 when the mode is neither 1 nor 2.
     */
    int                     itemSize;
    private final Context       context;
    ImageLoader imageLoader;
    int                     mode;
 
    public VideoAdapter( Context context,
                         ArrayList<VideoItem> list,
                         ImageLoader imageLoader,
                         int mode ) {
        videos =
                 new ArrayList<VideoItem>();
        this.context = context;
        this.imageLoader = imageLoader;
        this.mode = mode;
        inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        videos.addAll( list );
        if( mode == 1 ) {
            // 172 dp becomes pixels through the screen density, rounded: density 2.0 gives 344 px
            // and density 1.5 gives 258 px.
            itemSize = Math.round( 172 *
                                   ( (SelectVideoFileActivity) this.context ).getApplicationContext()
                                           .getResources()
                                           .getDisplayMetrics().density );
        } else if( mode == 2 ) {
            itemSize = Math.round( 172 *
                                   ( (VideoListActivity) this.context ).getApplicationContext()
                                           .getResources()
                                           .getDisplayMetrics().density );
        }
    }
 
    @Override
    public final int getCount() {
        return videos.size();
    }
 
    @Override
    public final Object getItem(
                                 int i ) {
        return videos.get( i );
    }
 
    @Override
    public final long getItemId(
                                 int i ) {
        // The position doubles as the id, so ids are only stable while the list is unchanged.
        return i;
    }
 
    @Override
    public final View getView(
                               final int position,
                               View view,
                               ViewGroup parent ) {
        final ViewHolder holder;
        // With no recycled view, one is inflated and its holder stored as the tag; a recycled view
        // reuses that holder and skips the findViewById lookups.
        if( view ==
            null ) {
            // Inflated without a parent, so the cell size is set explicitly on the root below.
            view = inflater.inflate( R.layout.select_video_row,
                                      null );
            holder = new
                    ViewHolder();
            holder.thumbnail =
                               (ImageView) view.findViewById( R.id.image_preview );
            holder.fileName =
                              (TextView) view.findViewById( R.id.file_name );
            holder.root =
                          (RelativeLayout) view.findViewById( R.id.rl_main );
            holder.root.setLayoutParams( new
                    LinearLayout.LayoutParams( itemSize, itemSize ) );
            view.setTag( holder );
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String uri = videos.get(
                                 position ).uri.toString();
        ImageView imageView = holder.thumbnail;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // When the URI is empty, the transparent colour is shown instead of an image.
        builder.showImageForEmptyUri( R.color.trans );
        builder.cacheInMemory( true );
        builder.cacheOnDisk( true );
        // Decodes with a power-of-two sample size, so large frames are reduced while being read.
        builder.imageScaleType( ImageScaleType.IN_SAMPLE_POWER_OF_2 );
        DisplayImageOptions.Builder options = builder.bitmapConfig( Bitmap.Config.ARGB_8888 );
        options.delayBeforeLoading(
                    100 );
        // Clears the recycled ImageView before loading, so a previous item's thumbnail is not
        // shown on this cell.
        options.resetViewBeforeLoading( true );
        // Every decoded bitmap is scaled to 150 by 150 without filtering, so the aspect ratio is
        // not kept.
        options.postProcessor( new BitmapProcessor() {
            @Override
            public final Bitmap
                    process( Bitmap bmp ) {
                return Bitmap.createScaledBitmap(
                                                  bmp, 150, 150, false );
            }
        } );
        options.displayer( new SimpleBitmapDisplayer() );
        imageLoader.displayImage( uri,
                          imageView,
                          options.build() );
        // The listener is set again on every bind, so a recycled cell always captures its current
        // position.
        view.setOnClickListener(
                                 new View.OnClickListener() {
                                     @Override
                                     public final void onClick(
                                                                View v ) {
                                         // The mode decides which activity the context is cast to,
                                         // so it must match the activity that created the adapter.
                                         if( mode == 1 ) {
                                             ( (SelectVideoFileActivity) context ).playVideo(
                                                                                              videos.get( position ).path );
                                         } else if( mode ==
                                                    2 ) {
                                             VideoListActivity currentActivity =
                                                     ( (VideoListActivity) context );
                                             String path =
                                                           videos.get(
                                                                       position ).path;
                                             Intent intent =
                                                             new Intent(
                                                                         currentActivity,
                                                                         ShareVideoActivity.class );
                                             // Passes the file path, the clicked position and
                                             // isfrommain false; request code 99 marks the result
                                             // that comes back to this activity.
                                             intent.putExtra( "videofilename",
                                                              path );
                                             intent.putExtra(
                                                              "position",
                                                              position );
                                             intent.putExtra(
                                                              "isfrommain",
                                                              false );
                                             currentActivity.startActivityForResult(
                                                                                     intent,
                                                                                     99 );
                                         }
                                     }
                                 } );
        holder.fileName.setText( videos.get(
                                             position ).displayName );
        return view;
    }
 
    /**
     * Caches the three child views of one cell, stored in the cell's tag.
     */
    private final class ViewHolder {
        ImageView        thumbnail;
        RelativeLayout   root;
        TextView         fileName;
    }
}
