/*
 * Reads cursor values and formats them as text.
 */
package com.video.cursor;

import android.database.Cursor;

public final class CursorUtils
{
  public static String getIdString(Cursor cursor)
  {
    return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
  }
  
  public static String getDurationText(Cursor cursor, String column)
  {
    // The column holds milliseconds. For example, 3,725,000 gives "01:02:05", while 125,000 gives
    // "02:05" because hours are omitted when zero.
    int millis = cursor.getInt(cursor.getColumnIndexOrThrow(column));
    int hours = millis / 3600000;
    millis -= hours * 3600000;
    String longText = String.format("%02d:%02d:%02d", hours, millis / 60000, (millis - millis / 60000 * 60000) / 1000);
    int minutes = millis / 60000;
    if (hours > 0) {
      return longText;
    }
    return String.format("%02d:%02d", minutes, (millis - millis / 60000 * 60000) / 1000);
  }
}
