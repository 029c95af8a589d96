/*
 * Sets up the info screen and shows the installed version name after the label. Its two click
 * handlers each open a fixed link in whatever app handles a view intent.
 */
package com.selrizo.mobilewallpapers.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.utils.Const;

/**
 * Info screen: about the app, the support site and market links, and the app's version.
 */
public class OptionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_options);
		TextView versionText = (TextView) findViewById(R.id.text_vervion);
		// If the package lookup fails, only the bare label is shown, with no version after it.
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// For example, a version name of 1.2 gives the label text, a space, then 1.2.
			versionText.setText(getString(R.string.text_vervion) + " " + versionName);
		} catch (NameNotFoundException e) {
			versionText.setText(R.string.text_vervion);
		}
	}

	public void onSupportLinkClick(View v) {
		openLink(Const.SITE_SUPPORT_LINK);
	}

	public void onMarketLinkClick(View v) {
		openLink(Const.MARKET_LINK);
	}

	/**
	 * The link string is turned into a Uri and sent as an ACTION_VIEW intent, so the system picks
	 * the app that opens it.
	 */
	private void openLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
