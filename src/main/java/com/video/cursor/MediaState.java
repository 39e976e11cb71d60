/*
 * Static fields: a file list, null until assigned, and a scanned flag.
 */
package com.video.cursor;

import java.util.ArrayList;

public final class MediaState
{
  public static ArrayList<String> files = null;
  public static boolean scanned = false;
}
