/*
 * Checks the skin colour setting end to end. A swatch clicked in the settings colour dialog must
 * be saved in Prefs, close the dialog, recolour the preview view and become the background of the
 * categories grid. gridColour builds a new categories activity on each call, so it shows whatever
 * colour is saved at that moment.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.selrizo.mobilewallpapers.ui.SettingsActivity;
import com.selrizo.mobilewallpapers.ui.WallpapersCageroriesActivity;
import com.selrizo.mobilewallpapers.ui.widget.AdvColorPickerDialog;
import com.selrizo.mobilewallpapers.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkinColourTest {
    @Test
    public void pickedColourIsSavedPreviewedAndSkinsCategories() {
        int grey = gridColour();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Before any choice the grid must use the grey colour resource, which sets the baseline
        // the picked colour is compared against.
        assertEquals(a.getResources().getColor(R.color.grey), grey);

        View preview = a.findViewById(R.id.layout_color_show);
        preview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(AdvColorPickerDialog.class, dialog.getClass());
        // content frame > palette (rows of swatches); take the last swatch of the last row
        ViewGroup palette = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The last swatch of the last row is taken and must differ from grey. Otherwise the later
        // equality checks could pass with nothing changed.
        ViewGroup row = (ViewGroup) palette.getChildAt(palette.getChildCount() - 1);
        View swatch = row.getChildAt(row.getChildCount() - 1);
        int colour = colourOf(swatch);
        assertNotEquals(grey, colour);

        swatch.performClick();
        assertEquals(colour, Prefs.getColorIntProperty(a, R.string.key_skin_color));
        assertFalse(dialog.isShowing());
        assertEquals(colour, colourOf(preview));
        assertEquals(colour, gridColour());
    }

    private static int gridColour() {
        Activity c = Robolectric.buildActivity(WallpapersCageroriesActivity.class).setup().get();
        return colourOf(c.findViewById(R.id.gridview_wallpapers_categories));
    }

    /**
     * Assumes the view's background is a ColorDrawable; any other background makes the cast throw
     * ClassCastException.
     */
    private static int colourOf(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
