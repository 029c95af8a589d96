package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.selrizo.mobilewallpapers.ui.WallpapersCageroriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Test
    public void showsCategories() {
        WallpapersCageroriesActivity a = Robolectric.setupActivity(WallpapersCageroriesActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.gridview_wallpapers_categories);
        assertEquals(40, grid.getAdapter().getCount());
    }
}
