/*
 * Calls a remote web service with the package name from AppSettings.selectedPackage and returns
 * the string form of each item in the reply as an array. fetchAppPackages first sets a permit-all
 * StrictMode thread policy, so it can run on the main thread, as AppListHelper calls it;
 * doInBackground makes the same call off the main thread. Network, parse and reply failures all
 * return null instead of throwing.
 */
package com.video.net;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;
import org.xmlpull.v1.XmlPullParserException;

final class AppListTask extends AsyncTask<Void, Void, String[]> {
	static StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	protected static final String[] fetchAppPackages() {
		// Without the permit-all policy, StrictMode would reject a network call made on the main
		// thread.
		StrictMode.setThreadPolicy(AppListTask.threadPolicy);
		final String namespace = "ns_applistby_apppackagename";
		final String methodName = "get_app_package_list";

		String url = "http://appservice.example/applist/ws_applist.asmx";
		String soapAction = "ns_applistby_apppackagename/get_app_package_list";

		// Build the SOAP request
		final h request = new h(namespace, methodName);

		// Set up the envelope
		j envelope = new j();
		g property = new g();
		property.h = "apppackagename";
		// AppSettings.selectedPackage must be set before this call, since it is the only value
		// sent.
		property.a(AppSettings.selectedPackage);
		request.a(property);
		envelope.b = request;
		envelope.p = true;

		// Setup the HTTP transport
		try {
			final org.a.b.b androidHttpTransport = new org.a.b.b(url);
			androidHttpTransport.a(soapAction, envelope);
			final h resultObject;

			// Read each returned property as a package name
			try {
				resultObject = (h) envelope.a();
				// The array is sized from resultObject.b_() and filled for each index below it, so
				// three reply items give a three-element array.
				String[] out = new String[resultObject.b_()];
				for (int i = 0; i < resultObject.b_(); i++)
					out[i] = resultObject.a(i).toString();

				return out;
			} catch (org.a.c soapFault) {
				return null;
			} catch (Exception exception) {
				return null;
			}
		} catch (SocketTimeoutException exception) {
			return null;
		} catch (IOException | XmlPullParserException exception) {
			return null;
		}
	}

	@Override
	protected final String[] doInBackground(Void... arg0) {
		return AppListTask.fetchAppPackages();
	}
}
