package android.app.wallpaper;

/**
 * Empty placeholder for a class that Robolectric 4.18.1's WallpaperManager shadow names but the
 * SDK 35 runtime lacks; without it WallpaperManager fails to load under the host.
 */
public class WallpaperDescription {
}
