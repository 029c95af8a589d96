/*
 * Checks that the categories and gallery activities build the same options menu. One helper
 * inflates the menu into a fake menu, selects the info item and then the settings item, and checks
 * which activity each choice starts.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selrizo.mobilewallpapers.ui.OptionsActivity;
import com.selrizo.mobilewallpapers.ui.SettingsActivity;
import com.selrizo.mobilewallpapers.ui.WallpapersCageroriesActivity;
import com.selrizo.mobilewallpapers.ui.WallpapersGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    @Test
    public void categoriesMenuOpensInfoAndSettings() {
        assertMenuOpensInfoAndSettings(Robolectric.buildActivity(WallpapersCageroriesActivity.class).setup().get());
    }

    @Test
    public void galleryMenuOpensInfoAndSettings() {
        // The gallery activity is built from an intent carrying a URL suffix and a title string
        // resource id, the two extras named by its key constants.
        Intent intent = new Intent().putExtra(WallpapersGalleryActivity.KEY_URL_SUFIX_STRING, "/dogs/35-1-0-0-2")
                .putExtra(WallpapersGalleryActivity.TITLE_ID_STRING, R.string.category_dogs);
        assertMenuOpensInfoAndSettings(Robolectric.buildActivity(WallpapersGalleryActivity.class, intent).setup().get());
    }

    private static void assertMenuOpensInfoAndSettings(Activity a) {
        RoboMenu menu = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(menu));
        // Exactly two items are expected, so an added or missing entry fails here before any item
        // is selected.
        assertEquals(2, menu.size());

        // True means the activity handled the item. The started intent is then matched by its
        // component class name alone, not by its extras.
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.menu_item_info)));
        assertEquals(OptionsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.menu_item_settings)));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
