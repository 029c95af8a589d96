package com.selrizo.mobilewallpapers.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs the steps of a request that throw, reports a failure to the user through the context and
 * returns null in its place.
 */
public class ExeptionsWrapper {

	private static final String TAG = "ExeptionsWrapper";

	public static URI getUriExeption(Context context, String url) {
		try {
			// A malformed URL, such as one with a space in the host, fails here and yields null.
			return new URI(url);
		} catch (URISyntaxException e) {
			report(context, e);
			return null;
		}
	}

	/**
	 * A null URI, already reported by getUriExeption, gives null.
	 */
	public static HttpResponse getHttpResponseExeption(Context context, URI uri) {
		if (uri == null) {
			return null;
		}
		try {
			// A new client is made for every call, and the response is returned with its body
			// unread.
			return new DefaultHttpClient().execute(new HttpGet(uri));
		} catch (IOException e) {
			// Connection failures, such as a refused connection, end up here.
			report(context, e);
			return null;
		}
	}

	// Requests run off the main thread, so the toast is posted to the main looper.
	private static void report(final Context context, final Exception e) {
		Log.e(TAG, e.toString());
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				// The toast shows the exception's toString: its class name, then its message.
				Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
