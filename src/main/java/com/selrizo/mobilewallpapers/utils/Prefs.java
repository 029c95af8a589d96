package com.selrizo.mobilewallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrizo.mobilewallpapers.R;

/**
 * The app's settings, each stored under the string resource that names its key.
 */
public class Prefs {

	/**
	 * Slideshow interval in seconds when none is saved.
	 */
	private static final int DEFAULT_SHOW_TIME = 5;

	public static int getColorIntProperty(Context context, int keyId) {
		// With nothing stored under the key, the colour is R.color.grey.
		return getPrefs(context).getInt(context.getString(keyId), context.getResources().getColor(R.color.grey));
	}

	/**
	 * Never less than 1, since the slideshow timer needs a positive period.
	 */
	public static int getShowTimeIntProperty(Context context, int keyId) {
		// For example, a stored 0 or -3 gives 1, and nothing stored gives 5.
		return Math.max(1, getPrefs(context).getInt(context.getString(keyId), DEFAULT_SHOW_TIME));
	}

	public static void setIntProperty(Context context, int keyId, int value) {
		// commit writes synchronously, so a read right after sees the value.
		getPrefs(context).edit().putInt(context.getString(keyId), value).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getString(R.string.preference_file), Context.MODE_PRIVATE);
	}
}
