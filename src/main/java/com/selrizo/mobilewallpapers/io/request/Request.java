/*
 * Describes one server call: its endpoint, headers, string and string-array parameters, an
 * optional body, and the ResponseHandler class that will parse the reply. It is Parcelable so it
 * can ride in an Intent to the request service, and writeToParcel and the Parcel constructor must
 * keep the same field order. The handler is carried as a class, not an instance, and
 * getResponseHandler builds a new instance on every call.
 */
package com.selrizo.mobilewallpapers.io.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import com.selrizo.mobilewallpapers.io.response.EmptyResponseHandler;
import com.selrizo.mobilewallpapers.io.response.ResponseHandler;
import com.selrizo.mobilewallpapers.utils.Const;

import java.io.UnsupportedEncodingException;

public class Request implements Parcelable {

	private static final String TAG = "Request";
	private static final boolean LOG = Const.LOG_ENABLED;
	private static final String AUTORIZATION = "Authorization";
	private final String mEndpoint;
	private Class<? extends ResponseHandler> mResponseHandler;
	private final Bundle mHttpHeaders;
	private final Bundle mPostParams;
	private final Bundle mStringArrayParams;
	private String mHttpBody;

	/**
	 * A null handler class falls back to EmptyResponseHandler, so getResponseHandler always has a
	 * class to instantiate for requests built here.
	 */
	public Request(String endpoint, Class<? extends ResponseHandler> responseHandler) {
		this.mEndpoint = endpoint;
		mHttpHeaders = new Bundle();
		mPostParams = new Bundle();
		mStringArrayParams = new Bundle();
		this.mResponseHandler = responseHandler == null ? EmptyResponseHandler.class : responseHandler;
	}
	
	/**
	 * Stores a Basic authentication header under the Authorization key, replacing any earlier
	 * value for that key.
	 */
	public void addAuthorizationHttpHeader(String userId, String userPassword) throws UnsupportedEncodingException{
		String userCredentials = userId + ":" + userPassword;
		// The header value is "Basic " followed by the encoded "id:password" on one line.
		String basis =  Base64.encodeToString(userCredentials.getBytes("UTF-8"), 
                Base64.NO_WRAP);
		mHttpHeaders.putString(AUTORIZATION, "Basic " + basis);
	}

	public void addHttpBody(String httpBody) {
		this.mHttpBody = httpBody;
	}

	/**
	 * Bundle keys are unique, so a second call with the same key replaces the first value.
	 */
	public void addHttpHeader(String key, String value) {
		mHttpHeaders.putString(key, value);
	}

	public void addParam(String key, String value) {
		mPostParams.putString(key, value);
	}

	public void addParam(String key, String[] value) {
		mStringArrayParams.putStringArray(key, value);
	}

	public String getEndpoint() {
		return this.mEndpoint;
	}

	public String getHttpBody() {
		return this.mHttpBody;
	}

	public Bundle getHttpHeaders() {
		return this.mHttpHeaders;
	}

	public Bundle getPostParametrs() {
		return this.mPostParams;
	}

	public Bundle getStringArrayParams() {
		return this.mStringArrayParams;
	}

	/**
	 * Needs an accessible no-argument constructor on the handler class; if reflection fails, the
	 * error is logged and null is returned, which RequestService treats as having no handler.
	 */
	public ResponseHandler getResponseHandler() {
		try {
			return this.mResponseHandler.newInstance();
		} catch (IllegalAccessException e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (InstantiationException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Request(Parcel in) {
		mEndpoint = in.readString();
		mHttpHeaders = in.readBundle();
		mPostParams = in.readBundle();
		mStringArrayParams = in.readBundle();
		String resHandcName = in.readString();
		try {
			mResponseHandler = (Class<? extends ResponseHandler>) Class.forName(resHandcName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mEndpoint);
		dest.writeBundle(mHttpHeaders);
		dest.writeBundle(mPostParams);
		dest.writeBundle(mStringArrayParams);
		// The handler travels as its class name and is resolved again with Class.forName when the
		// parcel is read.
		String clsName = mResponseHandler.getName();
		dest.writeString(clsName);
	}

	public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
		public Request createFromParcel(Parcel in) {
			return new Request(in);
		}

		public Request[] newArray(int size) {
			return new Request[size];
		}
	};

}
