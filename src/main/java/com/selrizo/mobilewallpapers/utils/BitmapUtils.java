package com.selrizo.mobilewallpapers.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Fetches an image off the main thread and hands it back on the main thread.
 */
public class BitmapUtils {

	public interface OnFetchCompleteListener {
		/**
		 * The bitmap is null when the image could not be downloaded or decoded.
		 */
		void onFetchComplete(Object cookie, Bitmap result);
	}

	/**
	 * The image is decoded by ImageManager.downloadImage with the default options.
	 */
	public static void fetchImage(Context context, String url, BitmapFactory.Options decodeOptions,
			final Object cookie, final OnFetchCompleteListener callback) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				return ImageManager.downloadImage(params[0]);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// This runs on the main thread, so the callback may touch views. The cookie comes
				// back as given, so the caller can match a result to its request.
				callback.onFetchComplete(cookie, result);
			}
		}.execute(url);
	}
}
