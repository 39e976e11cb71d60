/*
 * Writes the request held in b as a SOAP 1.1 envelope string, with p choosing a default namespace
 * over the n0 prefix. It parses a reply by finding Body. A Fault becomes the c that a() throws.
 * Otherwise the first child element is read recursively into nested h objects or text.
 */
package org.a.a;

import android.util.Xml;

import org.a.c;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the SOAP client's envelope: writes b, the request object, as a SOAP 1.1 envelope
 * (p: .NET style, the properties in the method's default namespace) and reads the reply's result.
 */
public class j {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public Object b;
    public boolean p;
    Object result;
    c fault;

    /** The reply's result element: an h whose properties are its children, or its text. */
    public Object a() throws c {
        if (fault != null)
            throw fault;
        return result;
    }

    public String write() {
        h request = (h) b;
        String prefix = p ? "" : "n0:";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:v=\"" + ENV + "\"><v:Header /><v:Body><" + prefix + request.name
                + (p ? " xmlns" : " xmlns:n0") + "=\"" + escape(request.namespace) + "\">");
        for (g property : request.properties)
            xml.append('<').append(property.h).append('>')
                    .append(escape(property.value == null ? "" : property.value.toString()))
                    .append("</").append(property.h).append('>');
        return xml.append("</").append(prefix).append(request.name).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        result = null;
        fault = null;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG || !"Body".equals(parser.getName()))
                continue;
            parser.nextTag();
            if ("Fault".equals(parser.getName())) {
                h body = (h) read(parser);
                String message = "SOAP fault";
                for (g property : body.properties)
                    if ("faultstring".equals(property.h))
                        message = String.valueOf(property.value);
                fault = new c(message);
            } else if (parser.nextTag() == XmlPullParser.START_TAG) {
                result = read(parser);
            }
            return;
        }
        throw new XmlPullParserException("no SOAP Body in the reply");
    }

    /** Reads the element at the parser's start tag up to its end tag. */
    static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        h element = new h(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                g property = new g();
                property.h = parser.getName();
                property.a(read(parser));
                element.a(property);
            }
        }
        return element.b_() == 0 ? text.toString() : element;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
