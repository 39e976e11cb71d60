/*
 * Helpers that turn a File into a Uri and join a directory and a name into a File.
 */
package com.video.mimetype;

import android.net.Uri;

import java.io.File;

public final class FileUtils
{
  public static Uri toUri(File file)
  {
    if (file != null) {
      return Uri.fromFile(file);
    }
    return null;
  }
  
  public static File join(String dir, String name)
  {
    String separator = "/";
    // A separator is added only when it is missing: "a/" or "a" joined with "b" both give "a/b".
    if (dir.endsWith("/")) {
      separator = "";
    }
    return new File(dir + separator + name);
  }
  
  public static File join(File dir, String name)
  {
    return join(dir.getAbsolutePath(), name);
  }
}
