/*
 * Shows a grid of gallery categories from GalleryPreViewManager through PhotoAdapter. Tapping a
 * category opens WallpapersGalleryActivity with that category's URL suffix and title resource id
 * as extras; with no connection, the no-internet notice is shown instead. The grid background
 * follows the stored skin colour. The options menu opens OptionsActivity or SettingsActivity.
 */
package com.selrizo.mobilewallpapers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.dao.GalleryPreViewManager;
import com.selrizo.mobilewallpapers.models.PreViewDescriptor;
import com.selrizo.mobilewallpapers.ui.adapter.PhotoAdapter;
import com.selrizo.mobilewallpapers.utils.ConnectionUtil;
import com.selrizo.mobilewallpapers.utils.DetachableResultReceiver;
import com.selrizo.mobilewallpapers.utils.Prefs;
import com.selrizo.mobilewallpapers.utils.UiUtils;
import com.google.ads.AdView;

public class WallpapersCageroriesActivity extends Activity {
	
	/**
	 * Position of the last tapped item, set just before that item is read from the adapter.
	 */
	private int mPosition;

	private AdView mAdView;

	private GridView mWallpapersCategoriesGridView;

	private DetachableResultReceiver mReceiver;

	private Context mContext;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wallpapers_categories);
		// Kept so the anonymous click listener can check connectivity and start activities.
		mContext = this;
		// findViews must run before updatePhotosView, which sets the adapter and click listener on
		// the grid that findViews looks up.
		findViews();
		updatePhotosView();
	}
	
	
	
	@Override
	protected void onResume() {
	
		super.onResume();
		// Read in onResume rather than onCreate, so a colour picked in SettingsActivity is applied
		// when the user comes back to this screen.
		int currentColor = Prefs.getColorIntProperty(this, R.string.key_skin_color);
		findViewById(R.id.gridview_wallpapers_categories).setBackgroundColor(currentColor);
		
	}



	private void findViews() {

		mWallpapersCategoriesGridView = (GridView) findViewById(R.id.gridview_wallpapers_categories);

	}

	private void updatePhotosView() {

		PhotoAdapter adapter = new PhotoAdapter(this,
				GalleryPreViewManager.getInstance().getGalleryPreViewElements());

		mWallpapersCategoriesGridView.setAdapter(adapter);
		mWallpapersCategoriesGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Checked on every tap, so a connection lost after the grid loaded still blocks
				// opening a gallery.
				if(ConnectionUtil.haveInternet(mContext)){
					
				mPosition = position;

				// The adapter's items are cast to PreViewDescriptor, so the list passed to
				// PhotoAdapter must hold that type.
				PreViewDescriptor element = (PreViewDescriptor) mWallpapersCategoriesGridView
						.getAdapter().getItem(mPosition);
				Intent intent = new Intent(mContext, WallpapersGalleryActivity.class);
				intent.putExtra(WallpapersGalleryActivity.KEY_URL_SUFIX_STRING,
						element.getUrlSufix());
				intent.putExtra(WallpapersGalleryActivity.TITLE_ID_STRING,
						element.getNameResorseId());
				
				mContext.startActivity(intent);
				
				}else{
					ConnectionUtil.showDialogWhenNoInternet(mContext);		
				}

			}
		});

	}

	// ************************Option Menu ****************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.info_menu, menu);
		// Both menu resources are inflated into the same menu, so their items appear together in
		// inflation order.
		inflater.inflate(R.menu.settings_menu, menu);
		
		new UiUtils(this).setMenuBackground();
		
		return true;

	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A single Intent is shared by all cases, and each case sets its own target class.
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.menu_item_info:
			intent.setClass(this, OptionsActivity.class);
			startActivity(intent);
			return true;
		case R.id.menu_item_settings:
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			return true;
		default:
			// Returning false for unhandled items lets the framework go on with its normal menu
			// processing.
			return false;
		}
	}

}
