/*
 * One video: display name, content URI for thumbnails, file path for playback and sharing, and
 * duration text.
 */
package com.video.converterandroid.model;

import android.net.Uri;

public final class VideoItem {
    public String displayName;
    public String path;
    public String duration;
 
    public Uri    uri;
    
    public VideoItem( String displayName, Uri uri,
                      String path, String duration ) {
        this.displayName = displayName;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }
}
