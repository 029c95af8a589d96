/*
 * Checks the categories screen under Robolectric. The grid must show each category's image and
 * name in list order on the default grey background. A tap must open the gallery for that category
 * with its URL suffix and title, and with no connection or while roaming a tap must only show a
 * toast.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.dao.GalleryPreViewManager;
import com.selrizo.mobilewallpapers.models.PreViewDescriptor;
import com.selrizo.mobilewallpapers.ui.WallpapersCageroriesActivity;
import com.selrizo.mobilewallpapers.ui.WallpapersGalleryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsEveryCategoryInOrderOnTheSkinColour() {
        GridView grid = openGrid();
        List<PreViewDescriptor> categories = GalleryPreViewManager.getInstance().getGalleryPreViewElements();
        // One grid cell per category descriptor.
        assertEquals(categories.size(), grid.getAdapter().getCount());
        for (int i = 0; i < categories.size(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            ImageView image = (ImageView) item.findViewById(R.id.photo_image);
            // getCreatedFromResId proves the cell's drawable came from the descriptor's image
            // resource, not merely that some image is set.
            assertEquals(categories.get(i).getImageResorseId(), shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(app.getString(categories.get(i).getNameResorseId()),
                    ((TextView) item.findViewById(R.id.text_category_name)).getText().toString());
        }
        // Grey is the colour Prefs returns when no skin colour is saved, and nothing is saved in
        // this test.
        assertEquals(app.getResources().getColor(R.color.grey), ((ColorDrawable) grid.getBackground()).getColor());
    }

    @Test
    public void tapOpensTheCategorysGallery() {
        GridView grid = openGrid();
        // Position 17 is expected to be the cats category, which the title assertion below relies
        // on.
        PreViewDescriptor cats = GalleryPreViewManager.getInstance().getGalleryPreViewElements().get(17);
        grid.performItemClick(null, 17, 17);

        // Pops the intent the click started, or null if none was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpapersGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cats.getUrlSufix(), intent.getStringExtra(WallpapersGalleryActivity.KEY_URL_SUFIX_STRING));
        assertEquals(R.string.category_cats, intent.getIntExtra(WallpapersGalleryActivity.TITLE_ID_STRING, 0));
    }

    @Test
    public void withoutConnectionOrWhileRoamingATapOnlyTellsSo() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is marked as roaming, and the loop then tries first no
        // network at all and then this roaming one.
        NetworkInfo roaming = connectivity.getActiveNetworkInfo();
        roaming.setRoaming(true);
        for (NetworkInfo network : new NetworkInfo[] { null, roaming }) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Cleared each round so a toast left from the previous round cannot satisfy the check.
            ShadowToast.reset();
            openGrid().performItemClick(null, 0, 0);
            assertEquals(app.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
            // Neither case may start the gallery.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    private static GridView openGrid() {
        // setupActivity drives the activity through create, start and resume, so the grid already
        // has its adapter.
        WallpapersCageroriesActivity activity = Robolectric.setupActivity(WallpapersCageroriesActivity.class);
        return (GridView) activity.findViewById(R.id.gridview_wallpapers_categories);
    }
}
