/*
 * Checks the options screen against its resources and its links. Robolectric builds the activity
 * and the about and version views are read. Each link view is then clicked, and the intent it
 * started is checked for a view action on the expected link.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.ui.OptionsActivity;
import com.selrizo.mobilewallpapers.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {
    @Test
    public void showsAboutAndVersionAndOpensLinks() {
        OptionsActivity a = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals(a.getString(R.string.text_about_app),
                ((TextView) a.findViewById(R.id.text_about)).getText().toString());
        String version = ((TextView) a.findViewById(R.id.text_vervion)).getText().toString();
        // The failure message is the version text itself. The line must begin with the
        // text_vervion string and hold "1.0" somewhere in it.
        assertTrue(version, version.startsWith(a.getString(R.string.text_vervion)) && version.contains("1.0"));

        a.findViewById(R.id.text_support_link).performClick();
        // getNextStartedActivity removes the oldest recorded intent, so reading it straight after
        // each click ties the check to that click.
        assertView(shadowOf(a).getNextStartedActivity(), Const.SITE_SUPPORT_LINK);
        a.findViewById(R.id.text_app_link).performClick();
        assertView(shadowOf(a).getNextStartedActivity(), Const.MARKET_LINK);
    }

    private static void assertView(Intent intent, String link) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
    }
}
