/*
 * Settings screen that edits two values kept in Prefs: a skin colour picked in
 * AdvColorPickerDialog and shown as a layout background, and a slideshow time set with a seek bar.
 * findViews loads the stored values into the views on create, and each colour pick or seek bar
 * change writes straight back to Prefs. The displayed time is kept at 1 or more, while the raw
 * progress is what gets saved.
 */
package com.selrizo.mobilewallpapers.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.ui.widget.AdvColorPickerDialog;
import com.selrizo.mobilewallpapers.utils.Prefs;

public class SettingsActivity extends Activity implements OnSeekBarChangeListener{

	private SeekBar mShowTimeSelector;

	private LinearLayout mColorShowLayout;

	private Context mContext;

	private TextView mShowTimeText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		// Kept so the anonymous colour listener can reach Prefs through this activity.
		mContext = this;
		findViews();
	}

	private void findViews() {
		mColorShowLayout = (LinearLayout) findViewById(R.id.layout_color_show);

		int currentColor = Prefs.getColorIntProperty(this, R.string.key_skin_color);
		mColorShowLayout.setBackgroundColor(currentColor);
		
		mShowTimeText = (TextView) findViewById(R.id.text_time_selection_show);

		mShowTimeSelector = (SeekBar) findViewById(R.id.seekbar_slideshow_time);

		// The listener is registered before initShowTimeValue, so the progress change made there
		// calls onProgressChanged, which updates the text and writes the same value back to Prefs.
		mShowTimeSelector.setOnSeekBarChangeListener(this);
		
		initShowTimeValue();
		
		// Sets the text directly because a stored 0 leaves the progress unchanged and fires no
		// callback; in that case 0 is shown as 1.
		int currentShowTime =  correctiveShowTime(mShowTimeSelector.getProgress());

		mShowTimeText.setText(String.valueOf(currentShowTime));

	}

	private void initShowTimeValue() {
		
		int currentShowTime = Prefs.getShowTimeIntProperty(this, R.string.key_show_time);
		// Adds the stored value to the bar's current progress; the seek bar clamps the result to
		// its range.
		mShowTimeSelector.incrementProgressBy(currentShowTime);
		
		
	}
	
	AdvColorPickerDialog.OnColorChangedListener colorSelectListener = new AdvColorPickerDialog.OnColorChangedListener() {
		@Override
		public void colorChanged(int color) {
			mColorShowLayout.setBackgroundColor(color);
			Prefs.setIntProperty(mContext, R.string.key_skin_color, color);
		}
	};

	public void onColorSelectClick(View v) {
		AdvColorPickerDialog colorPickerDialog = new AdvColorPickerDialog(this, colorSelectListener, 1);
		colorPickerDialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		int currentShowTime =  correctiveShowTime(progress);
		mShowTimeText.setText(String.valueOf(currentShowTime));
		
		// Stores the raw progress rather than the corrected value, so 0 is saved as 0 while the
		// text shows 1.
		Prefs.setIntProperty(mContext, R.string.key_show_time, progress);
				
	}

	/**
	 * Raises zero or negative values to 1, so 0 becomes 1 and 5 stays 5.
	 */
	private int correctiveShowTime(int currentShowTime) {
		
		if(currentShowTime <=0){
			
			currentShowTime = 1; 
		}
		
		return currentShowTime;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	
		
	}


}
