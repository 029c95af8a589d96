/*
 * Holds one image URL and lets it pass between components as a Parcelable, writing and reading its
 * single string field.
 */
package com.selrizo.mobilewallpapers.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlItem implements Parcelable {
	private String mImageUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mImageUrl);
	}

	/**
	 * Used by CREATOR to rebuild an item from a Parcel.
	 */
	private ImageUrlItem(Parcel in) {
		this.mImageUrl = in.readString();
	}

	/**
	 * Leaves the URL null until setImageUrl is called.
	 */
	public ImageUrlItem() {
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	public static final Parcelable.Creator<ImageUrlItem> CREATOR = new Parcelable.Creator<ImageUrlItem>() {
		public ImageUrlItem createFromParcel(Parcel in) {
			return new ImageUrlItem(in);
		}

		public ImageUrlItem[] newArray(int size) {
			return new ImageUrlItem[size];
		}
	};
}
