package com.video.mimetype;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public final class MimeTypeTable
{
  // keys are extensions including the leading dot, e.g. ".mp4"
  Map<String, String> extensions = new HashMap();
  
  public final String getMimeType(String fileName)
  {
    if (fileName == null) {
      return null;
    }
    String str;
    // The last dot decides the extension: "a.b.MP4" gives ".MP4"; a name without a dot gives "".
    int i = fileName.lastIndexOf(".");
    if (i >= 0) {
      str = fileName.substring(i);
    } else {
      str = "";
    }
    String mimeType;
    if (str.length() > 0)
    {
      // The platform map wants no leading dot; the table below is used only when it has no answer.
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str.substring(1));
      if (mimeType != null) {
        return mimeType;
      }
    }
    mimeType = (String)this.extensions.get(str.toLowerCase());
    return mimeType;
  }
}
