/*
 * Builds a MimeTypeTable from an XML resource by walking pull-parser events until END_DOCUMENT.
 * Each start tag named "type" maps its extension attribute to its lowercased mimetype attribute.
 */
package com.video.mimetype;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class MimeTypeParser
{
  private MimeTypeTable mimeTypes;
  private XmlPullParser parser;
  
  public final MimeTypeTable parse(XmlResourceParser xmlParser)
    throws XmlPullParserException, IOException
  {
    this.parser = xmlParser;
    // Each call starts a fresh table, so earlier results are not merged.
    this.mimeTypes = new MimeTypeTable();
    for (int eventType = this.parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = this.parser.next())
    {
      String tagName = this.parser.getName();
      if (eventType == XmlPullParser.START_TAG)
      {
        if (tagName.equals("type"))
        {
          String extension = this.parser.getAttributeValue(null, "extension");
          String mimeType = this.parser.getAttributeValue(null, "mimetype");
          // The extension key is stored as given, and a later duplicate overwrites an earlier one.
          // A missing mimetype attribute makes toLowerCase throw.
          this.mimeTypes.extensions.put(extension, mimeType.toLowerCase());
        }
      }
    }
    return this.mimeTypes;
  }
}
