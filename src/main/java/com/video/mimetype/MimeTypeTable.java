package com.video.mimetype;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves a file name to a MIME type, first through Android's MimeTypeMap and then through the
 * parsed extension table.
 */
public final class MimeTypeTable
{
  // keys are extensions including the leading dot, e.g. ".mp4"
  Map<String, String> extensions = new HashMap<String, String>();
  
  public final String getMimeType(String fileName)
  {
    if (fileName == null) {
      return null;
    }
    String extension;
    int dotIndex = fileName.lastIndexOf(".");
    if (dotIndex >= 0) {
      // The extension keeps its dot, e.g. "Movie.MKV" gives ".MKV".
      extension = fileName.substring(dotIndex);
    } else {
      extension = "";
    }
    String mimeType;
    if (extension.length() > 0)
    {
      // MimeTypeMap expects no dot, so "MKV" is passed here.
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
      if (mimeType != null) {
        return mimeType;
      }
    }
    // Fallback lookup uses the lowercased dotted form, e.g. ".mkv"; a name without a dot looks up
    // "".
    mimeType = this.extensions.get(extension.toLowerCase());
    return mimeType;
  }
}
