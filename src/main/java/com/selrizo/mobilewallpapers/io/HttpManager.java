/*
 * Fetches a request's endpoint with a plain HTTP GET and returns the reply body as text, and
 * rewrites a page suffix to point at the next page. executeHttp reads only the endpoint from the
 * Request, builds a client for this one call, and reads the whole body line by line before
 * returning.
 */
package com.selrizo.mobilewallpapers.io;

import android.util.Log;

import com.selrizo.mobilewallpapers.io.request.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpManager {
	private static final String TAG = "HttpManager";

	public static String executeHttp(Request request) throws URISyntaxException, ClientProtocolException, IOException {
		String url = request.getEndpoint();
		Log.d(TAG, url);
		URI uri = new URI(url);
		HttpGet get = new HttpGet(uri);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder str = new StringBuilder();
			String line = null;
			// Lines are appended without separators, so line breaks in the body do not appear in
			// the returned text.
			while ((line = reader.readLine()) != null) {
				str.append(line);
			}
			in.close();
			return str.toString();
		} finally {
			// The client is made for this call alone, so it is shut down with its connection,
			// also when reading fails.
			client.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Adds one to the number between the first and second hyphen, e.g. "a-3-b": start is 2, temp
	 * is "3-b", end is 1, the page "3" becomes 4, giving "a-4-b". Without a second hyphen, end is
	 * -1 and substring throws; a non-numeric page makes parseInt throw.
	 */
	public static String generateNextSufix(String urlSufix){
		int start = urlSufix.indexOf("-") + 1;
		String firstSufixPart =  urlSufix.substring(0, start);
		String temp = urlSufix.substring(start, urlSufix.length());
		int end = temp.indexOf("-");
		String secondSufixPart = temp.substring(end, temp.length());
		String strPagenumber = temp.substring(0, end);
		int currentPage = Integer.parseInt(strPagenumber);
		currentPage++;
		String newUrlSufix = firstSufixPart + String.valueOf(currentPage) + secondSufixPart;
		return newUrlSufix;
	}
}
