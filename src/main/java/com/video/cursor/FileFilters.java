/*
 * Filename filter that matches converted outputs derived from a source file name.
 */
package com.video.cursor;

import com.video.converterandroid.view.ViewVideo;

import java.io.File;
import java.io.FilenameFilter;

public final class FileFilters
{
  public static final class PrefixSuffixFilter
    implements FilenameFilter
  {
    private final String fileName;
    
    public PrefixSuffixFilter(String fileName)
    {
      this.fileName = fileName;
    }
    
    @Override
    public final boolean accept(File dir, String name)
    {
      // With outputFormat "mp4" and fileName "clip.avi", "mp4-clip.mp4" is accepted. A fileName
      // without a dot makes substring throw.
      return (name != null) && (name.startsWith(ViewVideo.outputFormat + "-")) && (name.endsWith(this.fileName.substring(0, this.fileName.lastIndexOf(".")) + "." + ViewVideo.outputFormat));
    }
  }
}
