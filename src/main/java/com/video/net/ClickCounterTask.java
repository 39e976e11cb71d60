/*
 * Reports a click to a remote web service as an AsyncTask. The constructor stores the source
 * package, target package and click type, and doInBackground sends them as three named values,
 * packagefrom, packageto and type, in that order. Exceptions from sending or reading are caught
 * and ignored, and the task's result is null in every case, so callers cannot tell whether the
 * report arrived.
 */
package com.video.net;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(9)
public final class ClickCounterTask extends AsyncTask
{
	String packageTo;
	String packageFrom;
	String type;
	@SuppressLint("NewApi")
	final StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

	@Override
	protected final Object doInBackground(Object[] arg0)
	{
		return sendClickCount();
	}

	public ClickCounterTask(String packageTo, String packageFrom, String type)
	{
		this.packageTo = packageTo;
		this.packageFrom = packageFrom;
		this.type = type;
	}

	private String sendClickCount()
	{
		// Thread policies apply per thread, so when this runs in doInBackground it relaxes only
		// the worker thread.
		StrictMode.setThreadPolicy(threadPolicy);
		h request;
		j envelope;
		g property;

		String NAMESPACE = "ns_allclickcounter";
		String METHOD_NAME = "clickcount_bypackagename";

		String url = "http://www.appservice.example/ws_allclickcounter.asmx";
		String SOAP_ACTION = "ns_allclickcounter/clickcount_bypackagename";

		// Build the SOAP request
		request = new h(NAMESPACE, METHOD_NAME);
		// Set up the envelope
		envelope = new j();
		// A new g object is built for each of the three values rather than reusing one.
		property = new g();
		property.h = "packagefrom";
		property.a(packageFrom);
		request.a(property);

		property = new g();
		property.h = "packageto";
		property.a(packageTo);
		request.a(property);

		property = new g();
		property.h = "type";
		property.a(type);
		request.a(property);
		envelope.b = request;
		envelope.p = true;
		// Setup the HTTP transport
		try
		{
			org.a.b.b androidHttpTransport = new org.a.b.b(url);
			androidHttpTransport.a(SOAP_ACTION, envelope);
			// The response is read but not used
			try
			{
				h resultObject = (h) envelope.a();
				resultObject.a(0)
						.toString();
			} catch (Exception exception)
			{
			}
		} catch (SocketTimeoutException exception)
		{
		} catch (IOException | XmlPullParserException ex)
		{
		}
		return null;
	}
}
