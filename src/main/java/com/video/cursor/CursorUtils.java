package com.video.cursor;

import android.database.Cursor;

public final class CursorUtils
{
  public static String getIdString(Cursor cursor)
  {
    return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
  }
  
  /**
   * The column holds milliseconds: 3725000 gives "01:02:05"; under an hour the hours are dropped,
   * so 125000 gives "02:05".
   */
  public static String getDurationText(Cursor cursor, String column)
  {
    int i = cursor.getInt(cursor.getColumnIndexOrThrow(column));
    int k = i / 3600000;
    i -= k * 3600000;
    String longText = String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(k), Integer.valueOf(i / 60000), Integer.valueOf((i - i / 60000 * 60000) / 1000) });
    int j = i / 60000;
    if (k > 0) {
      return longText;
    }
    return String.format("%02d:%02d", new Object[] { Integer.valueOf(j), Integer.valueOf((i - i / 60000 * 60000) / 1000) });
  }
}
