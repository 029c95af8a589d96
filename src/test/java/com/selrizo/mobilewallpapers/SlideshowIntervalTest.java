/*
 * Checks the slideshow interval seek bar in settings. It starts at the value saved in Prefs, and
 * moving it saves the new value and updates its label. open() builds the activity and caches the
 * bar and label in fields each test reads after calling it.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.ui.SettingsActivity;
import com.selrizo.mobilewallpapers.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideshowIntervalTest {
    private SeekBar bar;
    private TextView label;

    private SettingsActivity open() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        bar = (SeekBar) a.findViewById(R.id.seekbar_slideshow_time);
        label = (TextView) a.findViewById(R.id.text_time_selection_show);
        return a;
    }

    @Test
    public void showsSavedIntervalAndSavesNewOne() {
        // The value is saved before open() so the activity reads 9 while it is set up.
        Prefs.setIntProperty(RuntimeEnvironment.getApplication(), R.string.key_show_time, 9);
        SettingsActivity a = open();
        assertEquals(9, bar.getProgress());
        assertEquals("9", label.getText().toString());

        bar.setProgress(17);
        assertEquals(17, Prefs.getShowTimeIntProperty(a, R.string.key_show_time));
        assertEquals("17", label.getText().toString());
    }

    @Test
    public void intervalIsNeverLessThanOne() {
        SettingsActivity a = open();
        // Progress 0 must come out as 1 in both the label and the saved value.
        bar.setProgress(0);
        assertEquals("1", label.getText().toString());
        assertEquals(1, Prefs.getShowTimeIntProperty(a, R.string.key_show_time));
    }
}
