/*
 * Starts RequestService with a Request and, when a receiver is given, a DetachableResultReceiver
 * that delivers the service's status codes back to the caller.
 */
package com.selrizo.mobilewallpapers.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.utils.DetachableResultReceiver;

public class ApiHelper {

	protected DetachableResultReceiver mResultReceiver;
	protected Context mContext;

	public ApiHelper(Context context, DetachableResultReceiver.Receiver receiver) {
		this.mContext = context;
		if (receiver != null) {
			// new Handler() binds to the looper of the thread running this constructor, so that
			// thread needs a Looper and results arrive on it.
			mResultReceiver = new DetachableResultReceiver(new Handler());
			mResultReceiver.setReceiver(receiver);
		}
	}

	public void sendRequest(Request request) {
		Intent executeRequest = new Intent(this.mContext, RequestService.class);
		executeRequest.putExtra(RequestService.EXTRA_REQUEST, request);
		// With no receiver this extra is null, and the service then sends no status at all.
		executeRequest.putExtra(RequestService.EXTRA_STATUS_RECEIVER, mResultReceiver);
		mContext.startService(executeRequest);
	}
}
