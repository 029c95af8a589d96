/*
 * Builds one pager page per image URL and starts a background download for that page's image as
 * the pager creates the page. Every download brackets itself with a start message before it runs
 * and a stop message after it ends. The gallery can pair these to show and hide its loading state.
 */
package com.selrizo.mobilewallpapers.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.models.ImageUrlItem;
import com.selrizo.mobilewallpapers.ui.WallpapersGalleryActivity;
import com.selrizo.mobilewallpapers.utils.ImageManager;

import java.util.ArrayList;

/**
 * Pager adapter with a page per image URL; each page downloads its image when it is created and
 * reports the load to the gallery through the handler's SET_LOAD_* messages.
 */
public class WallpaperPreviewAdapter extends PagerAdapter {

	private final Context mContext;
	private final ArrayList<ImageUrlItem> mImageLinks;
	private final Handler mHandler;

	public WallpaperPreviewAdapter(Context context, ArrayList<ImageUrlItem> imageLinks, Handler handler) {
		mContext = context;
		mImageLinks = imageLinks;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		// One page per list entry, so an empty list gives a pager with no pages.
		return mImageLinks.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching, because the page is added to the container explicitly below.
		View page = LayoutInflater.from(mContext).inflate(R.layout.page_wallpaper_preview, container, false);
		ImageView imageView = (ImageView) page.findViewById(R.id.wallpaper_image);
		// A fresh download runs every time the pager instantiates this position, including when it
		// re-creates a page it destroyed earlier. Nothing is cached here.
		new ImageLoadTask(imageView).execute(mImageLinks.get(position).getImageUrl());
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is returned as the key from instantiateItem, so identity comparison
		// is enough.
		return view == object;
	}

	/**
	 * Downloads one page's image in the background and shows it on the page's image view.
	 */
	private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

		private final ImageView mImageView;
		private boolean mOutOfMemory = false;

		ImageLoadTask(ImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the download starts. Each task sends exactly one
			// start message.
			mHandler.sendEmptyMessage(WallpapersGalleryActivity.SET_LOAD_START_STATE);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// An OutOfMemoryError while downloading is caught and flagged, so it ends as a null
			// bitmap instead of crashing. Other failures that yield null leave the flag false.
			try {
				return ImageManager.downloadImage(params[0]);
			} catch (OutOfMemoryError e) {
				mOutOfMemory = true;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
			} else if (mOutOfMemory) {
				Toast.makeText(mContext, mContext.getString(R.string.error_not_enough_memory), Toast.LENGTH_SHORT).show();
			}
			// Sent whatever the outcome, so every start message is matched by one stop message.
			mHandler.sendEmptyMessage(WallpapersGalleryActivity.SET_LOAD_STOP_STATE);
		}
	}
}
