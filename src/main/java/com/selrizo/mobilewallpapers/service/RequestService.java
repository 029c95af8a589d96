/*
 * Runs each queued Request on IntentService's worker thread. It checks connectivity, reports
 * STATUS_RUNNING, fetches the endpoint through HttpManager, parses the reply with the request's
 * handler, and reports STATUS_OK with the Response or STATUS_ERROR with a message. Results go to
 * the ResultReceiver passed in the intent, which is read again for each intent; with none, the
 * results are dropped. Intents are handled one at a time, so mReceiver is never used by two
 * requests at once.
 */
package com.selrizo.mobilewallpapers.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.io.HttpManager;
import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.io.response.Response;
import com.selrizo.mobilewallpapers.io.response.ResponseHandler;
import com.selrizo.mobilewallpapers.utils.Const;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

public class RequestService extends IntentService {

	private static final String TAG = "RequestService";
	private static final boolean LOG = Const.LOG_ENABLED;

	/**
	 * Result codes passed to ResultReceiver.send: RUNNING is sent first, then OK or ERROR.
	 */
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_OK = 3;

	public static final String EXTRA_STATUS_RECEIVER = "com.selrizo.mobilewallpapers.EXTRA_RECEIVER";
	public static final String EXTRA_REQUEST = "com.selrizo.mobilewallpapers.EXTRA_REQUEST";
	public static final String EXTRA_RESPONSE = "com.selrizo.mobilewallpapers.EXTRA_RESPONSE";
	public static final String EXTRA_RESPONSE_ERROR_MESSAGE = "com.selrizo.mobilewallpapers.EXTRA_ERROR";

	private ResultReceiver mReceiver;

	public RequestService() {
		super("RequestService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// The receiver is read first so that even the connectivity error can be reported.
		mReceiver = intent.getParcelableExtra(EXTRA_STATUS_RECEIVER);

		if (!internetAvailable()) {
			sendError(getString(R.string.error_connection));
		} else {

			sendResult(STATUS_RUNNING, null);
			try {

				Request request = intent.getParcelableExtra(EXTRA_REQUEST);
				String serverAnswer = HttpManager.executeHttp(request);
				if (LOG)
					Log.d(TAG, "Server response: " + serverAnswer);
				ResponseHandler responseHandler = request.getResponseHandler();
				// With a null handler, no final result follows STATUS_RUNNING.
				if (responseHandler != null) {
					Response handledResponse = responseHandler.handleResponse(this, serverAnswer);
					// Parse failures come back from handleResponse as an unsuccessful Response,
					// not as an exception, and are reported with their message.
					if (handledResponse.isSuccessed()) {
						Bundle bundleResult = new Bundle();
						bundleResult.putParcelable(EXTRA_RESPONSE, handledResponse);
						sendResult(STATUS_OK, bundleResult);
					} else {
						sendError(handledResponse.getErrorMessage());
					}
				}
			} catch (ClientProtocolException ex) {
				// Network and URI errors are reported with the exception message, which may be
				// null.
				sendError(ex.getMessage());
			} catch (URISyntaxException ex) {
				sendError(ex.getMessage());
			} catch (IOException ex) {
				sendError(ex.getMessage());
			}
		}
	}

	private void sendResult(int resultCode, Bundle resultData) {
		if (mReceiver != null)
			mReceiver.send(resultCode, resultData);
	}

	private void sendError(String errorMessage) {
		if (LOG)
			Log.e(TAG, "Error occured: " + errorMessage);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_RESPONSE_ERROR_MESSAGE, errorMessage);
		sendResult(STATUS_ERROR, bundle);
	}

	private boolean internetAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
		// A missing or unconnected active network counts as unavailable, and so does roaming.
		if (activeInfo == null || !activeInfo.isConnected() || activeInfo.isRoaming()) {
			return false;
		}
		return true;
	}

}
