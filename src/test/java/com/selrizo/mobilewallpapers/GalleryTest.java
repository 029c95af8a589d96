/*
 * Drives the gallery activity against a local HTTP server that is started once for the class over
 * PNG files written into a temporary folder. The tests play the host's part by running
 * RequestService themselves with the intent the gallery started. Downloads run on real threads, so
 * waitFor polls and idles the main looper until each expected state appears. The server is shared
 * by every test, and only the error test stops it.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.wallpapers.WallpapersServer;
import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.service.RequestService;
import com.selrizo.mobilewallpapers.ui.WallpapersGalleryActivity;
import com.selrizo.mobilewallpapers.utils.Const;
import com.selrizo.mobilewallpapers.utils.Prefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gallery against the wallpapers server stand-in, which serves cats (12 images: two pages),
 * dogs (3 images) and empty (none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The first path segment of each suffix matches a folder that startServer fills, and EMPTY's
     * folder gets no images.
     */
    private static final String CATS = "/cats/18-1-0-0-2";
    private static final String DOGS = "/dogs/35-1-0-0-2";
    private static final String EMPTY = "/empty/99-1-0-0-2";

    /**
     * As a class rule the folder exists before startServer runs and is deleted after the last
     * test, so all tests share the same images.
     */
    @ClassRule
    public static final TemporaryFolder FOLDER = new TemporaryFolder();

    /**
     * Shared by every test, so whichever test stops it must start it again.
     */
    private static WallpapersServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        addImages("cats", 12);
        addImages("dogs", 3);
        addImages("empty", 0);
        server = new WallpapersServer(FOLDER.getRoot());
        // Binds loopback port 80.
        server.start("127.0.0.1", 80);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Writes count PNGs named category01.png, category02.png and so on. Image i is 20 + i pixels
     * wide, so each one can be told apart by width: dogs02.png is 22 wide.
     */
    private static void addImages(String category, int count) throws IOException {
        File dir = FOLDER.newFolder(category);
        for (int i = 1; i <= count; i++) {
            ImageIO.write(new BufferedImage(20 + i, 30, BufferedImage.TYPE_INT_RGB), "png",
                    new File(dir, String.format("%s%02d.png", category, i)));
        }
    }

    @Test
    public void listsTheCategoryAndLoadsItsPages() {
        WallpapersGalleryActivity gallery = open(CATS, R.string.category_cats);
        // The latest dialog is the progress dialog the gallery shows while its request is pending.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.text_connecting), shadowOf(dialog).getMessage());
        assertEquals(app.getString(R.string.category_cats), text(gallery, R.id.txt_gallery_title));

        // The endpoint is the API base followed by the suffix unchanged.
        assertEquals("http://wallpapers.example/api/photo" + CATS, runRequest().getEndpoint());
        ViewPager pager = pager(gallery);
        // The adapter is set only once the reply has been handled on the main looper.
        waitFor(() -> pager.getAdapter() != null);
        // The first reply holds one page of PAGE_SIZE images out of the 12 cats.
        assertEquals(WallpapersServer.PAGE_SIZE, pager.getAdapter().getCount());
        assertFalse(dialog.isShowing());

        // Waits until every created page has a drawable, meaning all started downloads have
        // finished.
        waitFor(() -> pagesShowImages(pager));
        // The loader is hidden once the last download's stop message has been handled.
        assertEquals(View.GONE, gallery.findViewById(R.id.progress_loader).getVisibility());
    }

    @Test
    public void requestErrorsShowTheirMessage() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the gallery still starts a request, and running it gives the
        // connection error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(CATS, R.string.category_cats);
        assertEquals(app.getString(R.string.error_connection), requestError());

        // roaming counts as no connection
        network.setRoaming(true);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        open(CATS, R.string.category_cats);
        assertEquals(app.getString(R.string.error_connection), requestError());
        // Reset so later tests see an ordinary connection again.
        network.setRoaming(false);

        // the stand-in answers an unknown category with plain text, not the XML list
        open("/nosuch/7-1-0-0-2", R.string.category_cats);
        // The toast text begins with the parser exception's class name.
        assertTrue(requestError().startsWith("org.xmlpull.v1.XmlPullParserException"));

        // With the server down the connection attempt is refused.
        server.stop();
        try {
            open(CATS, R.string.category_cats);
            assertTrue(requestError().contains("refused"));
        } finally {
            // Restarted in finally so later tests still find the server even when an assertion
            // above fails.
            server.start("127.0.0.1", 80);
        }
    }

    @Test
    public void arrowsPageThroughAndTheLastPageOffersUpdate() {
        // The dogs category gives three pages, indices 0 to 2.
        WallpapersGalleryActivity gallery = openLoaded(DOGS, 3);
        ViewPager pager = pager(gallery);
        View update = gallery.findViewById(R.id.btn_update);
        View slideShow = gallery.findViewById(R.id.btn_slide_show);
        // Update is enabled only on the last page, and this is page 0.
        assertFalse(update.isEnabled());

        // The left arrow moves to the next index, the right arrow to the previous one.
        gallery.findViewById(R.id.btn_go_left).performClick();
        assertEquals(1, pager.getCurrentItem());
        gallery.findViewById(R.id.btn_go_left).performClick();
        assertEquals(2, pager.getCurrentItem());
        // On the last index update turns on and slideshow turns off, since there is nothing
        // further to show.
        assertTrue(update.isEnabled());
        assertFalse(slideShow.isEnabled());

        gallery.findViewById(R.id.btn_go_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(update.isEnabled());
        assertTrue(slideShow.isEnabled());
    }

    @Test
    public void updateAppendsTheNextPageAndShowsItsFirstImage() {
        // PAGE_SIZE - 1 left clicks from index 0 reach the last index, PAGE_SIZE - 1, where update
        // is enabled.
        WallpapersGalleryActivity gallery = openLoaded(CATS, WallpapersServer.PAGE_SIZE);
        ViewPager pager = pager(gallery);
        for (int i = 1; i < WallpapersServer.PAGE_SIZE; i++) {
            gallery.findViewById(R.id.btn_go_left).performClick();
        }
        gallery.findViewById(R.id.btn_update).performClick();

        // The update request differs from the first only in the second dash-separated field.
        assertEquals("http://wallpapers.example/api/photo/cats/18-2-0-0-2", runRequest().getEndpoint());
        waitFor(() -> pager.getAdapter().getCount() == 12);
        // The pager jumps to index PAGE_SIZE, the first appended image.
        assertEquals(WallpapersServer.PAGE_SIZE, pager.getCurrentItem());

        // random later replaces the list rather than appending to it
        gallery.findViewById(R.id.btn_random_wallpaper).performClick();
        runRequest();
        waitFor(() -> pager.getAdapter().getCount() != 12);
        assertEquals(WallpapersServer.PAGE_SIZE, pager.getAdapter().getCount());
        // The new list starts at index 0 again.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void randomListsImagesFromAllCategories() {
        WallpapersGalleryActivity gallery = openLoaded(DOGS, 3);
        gallery.findViewById(R.id.btn_random_wallpaper).performClick();

        assertEquals(app.getString(R.string.category_random), text(gallery, R.id.txt_gallery_title));
        // Random uses its own fixed suffix instead of the opened category's.
        assertEquals("http://wallpapers.example/api/photo/random/41-1-0-0-2", runRequest().getEndpoint());
        waitFor(() -> pager(gallery).getAdapter().getCount() == WallpapersServer.PAGE_SIZE);
    }

    @Test
    public void setWallpaperSetsTheCurrentImage() {
        WallpapersGalleryActivity gallery = openLoaded(DOGS, 3);
        // One left click moves to index 1, the second image, dogs02.png.
        gallery.findViewById(R.id.btn_go_left).performClick();
        gallery.findViewById(R.id.btn_set_wallpaper).performClick();

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        // The wallpaper is set in the background, so the test waits for the shadow to hold a
        // bitmap.
        waitFor(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(22, wallpaper.getWidth()); // dogs02.png
    }

    @Test
    public void saveWallpaperWritesTheCurrentImageAsJpeg() throws IOException {
        WallpapersGalleryActivity gallery = openLoaded(DOGS, 3);
        gallery.findViewById(R.id.btn_save_wallpaper).performClick();

        // The saved file keeps the image's original file name under the work folder, even though
        // its contents are JPEG.
        File saved = new File(Const.WALLPAPER_WORK_FOLDER, "dogs01.png");
        waitFor(() -> saved.length() > 0);
        try (FileInputStream in = new FileInputStream(saved)) {
            // Every JPEG file begins with the bytes FF D8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void slideshowMovesOnByTheSetIntervalAndStopsOnTheLastPage() {
        // Saved before opening, so the gallery reads an interval of 1 second.
        Prefs.setIntProperty(app, R.string.key_show_time, 1);
        WallpapersGalleryActivity gallery = openLoaded(DOGS, 3);
        ViewPager pager = pager(gallery);
        ToggleButton slideShow = (ToggleButton) gallery.findViewById(R.id.btn_slide_show);

        long start = System.currentTimeMillis();
        slideShow.performClick();
        assertTrue(slideShow.isChecked());
        // While the show runs, moving back and saving are disabled.
        assertFalse(gallery.findViewById(R.id.btn_go_right).isEnabled());
        assertFalse(gallery.findViewById(R.id.btn_save_wallpaper).isEnabled());
        // the first move comes at once, the second one interval later
        waitFor(() -> pager.getCurrentItem() == 2);
        long took = System.currentTimeMillis() - start;
        // With the first move immediate and the second one second later, reaching index 2 takes
        // about a second. The 900 ms lower bound allows for timer slack, and 4000 ms catches a
        // show that runs too slowly.
        assertTrue("took " + took, took >= 900 && took < 4000);
        // Reaching the last page unchecks the toggle by itself and re-enables the controls.
        assertFalse(slideShow.isChecked());
        assertTrue(gallery.findViewById(R.id.btn_go_right).isEnabled());

        // toggled off by the user, it stops where it is
        gallery.findViewById(R.id.btn_go_right).performClick();
        gallery.findViewById(R.id.btn_go_right).performClick();
        slideShow.performClick();
        waitFor(() -> pager.getCurrentItem() == 1);
        slideShow.performClick();
        assertTrue(gallery.findViewById(R.id.btn_save_wallpaper).isEnabled());
        // Waiting longer than the 1 second interval proves that no further move is pending after
        // the toggle is switched off.
        sleepAndIdle(1500);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withNoImagesSetSaveAndSlideshowOnlyTellSo() {
        // opened without extras nothing is requested; the empty category answers with no images
        ActivityController<WallpapersGalleryActivity> bare = Robolectric.buildActivity(WallpapersGalleryActivity.class).setup();
        String notAvailable = app.getString(R.string.error_not_available_image);
        // Both an activity with no list and one whose list came back empty must behave the same
        // way.
        for (WallpapersGalleryActivity gallery : new WallpapersGalleryActivity[] { bare.get(), openLoaded(EMPTY, 0) }) {
            for (int button : new int[] { R.id.btn_set_wallpaper, R.id.btn_save_wallpaper, R.id.btn_slide_show }) {
                ShadowToast.reset();
                gallery.findViewById(button).performClick();
                assertEquals(notAvailable, ShadowToast.getTextOfLatestToast());
            }
            // A refused slideshow must leave the toggle unchecked.
            assertFalse(((ToggleButton) gallery.findViewById(R.id.btn_slide_show)).isChecked());
            gallery.findViewById(R.id.btn_go_left).performClick();
            assertEquals(0, pager(gallery).getCurrentItem());
        }
        // openLoaded already consumed EMPTY's service intent, so any intent left here would have
        // come from the bare activity.
        assertNull(shadowOf(app).getNextStartedService());
        // Tears the bare activity down since, unlike the others, it is kept in a controller.
        bare.pause().stop().destroy();
    }

    @Test
    public void pagerTakesTheSkinColourWhenItShowsAgain() {
        Intent intent = galleryIntent(DOGS, R.string.category_dogs);
        ActivityController<WallpapersGalleryActivity> controller =
                Robolectric.buildActivity(WallpapersGalleryActivity.class, intent).setup();
        // Saved after setup, so only the resume can apply it.
        Prefs.setIntProperty(app, R.string.key_skin_color, 0xFF1E6B3A);
        controller.pause().resume();
        assertEquals(0xFF1E6B3A, ((ColorDrawable) pager(controller.get()).getBackground()).getColor());
    }

    private Intent galleryIntent(String suffix, int titleId) {
        return new Intent(app, WallpapersGalleryActivity.class)
                .putExtra(WallpapersGalleryActivity.KEY_URL_SUFIX_STRING, suffix)
                .putExtra(WallpapersGalleryActivity.TITLE_ID_STRING, titleId);
    }

    /**
     * setup runs the full lifecycle, so the gallery's request intent is already queued when this
     * returns.
     */
    private WallpapersGalleryActivity open(String suffix, int titleId) {
        return Robolectric.buildActivity(WallpapersGalleryActivity.class, galleryIntent(suffix, titleId)).setup().get();
    }

    private WallpapersGalleryActivity openLoaded(String suffix, int count) {
        // The title is always cats here, because only the list contents matter to the callers.
        WallpapersGalleryActivity gallery = open(suffix, R.string.category_cats);
        runRequest();
        waitFor(() -> pager(gallery).getAdapter() != null);
        assertEquals(count, pager(gallery).getAdapter().getCount());
        return gallery;
    }

    /**
     * Plays the host's part: runs RequestService with the intent that the gallery started.
     */
    private Request runRequest() {
        // Pops the oldest started service intent, so each call consumes one request.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        // startCommand runs onStartCommand directly with flags 0 and start id 1, the way the host
        // would deliver the intent.
        Robolectric.buildService(RequestService.class, intent).create().startCommand(0, 1);
        return intent.getParcelableExtra(RequestService.EXTRA_REQUEST);
    }

    private String requestError() {
        // Cleared first so the wait below sees only the toast this request produces.
        ShadowToast.reset();
        runRequest();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static ViewPager pager(WallpapersGalleryActivity gallery) {
        return (ViewPager) gallery.findViewById(R.id.wallpaper_image_view);
    }

    private static String text(WallpapersGalleryActivity gallery, int id) {
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }

    /**
     * A page without a drawable makes this false, and so does a pager with no children yet.
     */
    private static boolean pagesShowImages(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    /** Lets the main looper run until the condition holds; background work runs on real threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Fails the test after 10 seconds instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep lets background threads progress. The idle then runs whatever they posted
            // to the main looper.
            sleepAndIdle(10);
        }
    }

    private static void sleepAndIdle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
