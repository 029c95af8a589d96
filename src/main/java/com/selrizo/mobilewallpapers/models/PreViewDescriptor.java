/*
 * Immutable pairing of a URL suffix with two int resource ids, one for a name and one for an
 * image.
 */
package com.selrizo.mobilewallpapers.models;

public class PreViewDescriptor {
	private final String mUrlSufix;
	private final int mNameResorseId;
	private final int mImageResorseId;
	
	/**
	 * Values are stored as given; nothing here checks them.
	 */
	public PreViewDescriptor(String urlSufix, int nameResorseId, int imageResorseId) {
		mUrlSufix = urlSufix;
		mNameResorseId = nameResorseId;
		mImageResorseId = imageResorseId;
	}
	
	public String getUrlSufix(){return mUrlSufix;}
	public int getNameResorseId(){return mNameResorseId;}
	public int getImageResorseId(){return mImageResorseId;}
}
