/*
 * Carries a success flag, an optional error message and a Bundle of parsed results. It flattens
 * them into a Parcel in a fixed order, which the private constructor reads back in the same order.
 */
package com.selrizo.mobilewallpapers.io.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Outcome of a handled reply: success or failure, an error message on failure, and the parsed
 * values in a Bundle. Travels to the result receiver as a Parcelable.
 */
public class Response implements Parcelable {

	/**
	 * Final and set only by the constructors, so a Response cannot switch between success and
	 * failure after it is built.
	 */
	private final boolean mSuccessed;
	private String mErrorMessage;
	private final Bundle mBundleParams;

	public Response(boolean successed) {
		mSuccessed = successed;
		mBundleParams = new Bundle();
	}

	public boolean isSuccessed() {
		return mSuccessed;
	}

	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public void addParceableArrayList(String key, ArrayList<? extends Parcelable> value) {
		mBundleParams.putParcelableArrayList(key, value);
	}

	public Bundle getAllBundleParams() {
		return mBundleParams;
	}

	/**
	 * Must read the fields in exactly the order writeToParcel writes them (int, string, bundle).
	 * Passing this class's loader lets the Parcelable lists inside the Bundle be unmarshalled.
	 */
	private Response(Parcel in) {
		mSuccessed = in.readInt() != 0;
		mErrorMessage = in.readString();
		mBundleParams = in.readBundle(Response.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel has no boolean write here, so true goes out as 1 and false as 0, and any non-zero
		// int reads back as true.
		dest.writeInt(mSuccessed ? 1 : 0);
		dest.writeString(mErrorMessage);
		dest.writeBundle(mBundleParams);
	}

	public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
		public Response createFromParcel(Parcel in) {
			return new Response(in);
		}

		public Response[] newArray(int size) {
			return new Response[size];
		}
	};
}
