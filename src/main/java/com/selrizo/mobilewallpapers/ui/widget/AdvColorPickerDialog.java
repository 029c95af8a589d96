package com.selrizo.mobilewallpapers.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selrizo.mobilewallpapers.R;

/**
 * Dialog that shows a palette of colours as swatches; a tap on one passes its colour to the
 * listener and closes the dialog.
 */
public class AdvColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { 0xFF3C3C3C, 0xFF000000, 0xFF1B3A5C, 0xFF2F6DB5, 0xFF1E6B3A,
			0xFF4CAF50, 0xFF6A1B9A, 0xFFB0306A, 0xFF8B1A1A, 0xFFE65100, 0xFFC9A227, 0xFF795548 };

	private static final int SWATCHES_PER_ROW = 4;

	private final OnColorChangedListener mListener;

	/**
	 * The palette is fixed, so the initial colour only stands for the caller's current choice.
	 */
	public AdvColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_color_select);
		// The swatch side is 56 dp in pixels. For example, density 2.0 gives 112 px.
		int size = (int) (56 * getContext().getResources().getDisplayMetrics().density);
		LinearLayout palette = new LinearLayout(getContext());
		palette.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// Every fourth colour starts a new row, so the 12 colours make 3 rows of 4. Because i
			// = 0 always starts a row, row is set before the first addView.
			if (i % SWATCHES_PER_ROW == 0) {
				row = new LinearLayout(getContext());
				palette.addView(row);
			}
			// The colour is copied into a final local so each listener keeps its own swatch's
			// colour.
			final int color = COLORS[i];
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mListener.colorChanged(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Margins are raw pixels and are not scaled by density like the size.
			params.setMargins(4, 4, 4, 4);
			row.addView(swatch, params);
		}
		setContentView(palette);
	}
}
