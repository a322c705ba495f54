/*
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, and the
 * Android 15 (SDK 35) runtime that the tests run on lacks it; this empty class lets the shadow load.
 */
package android.app.wallpaper;

/**
 * The package and class name must stay exactly as they are, or the shadow still fails to load.
 */
public final class WallpaperDescription {
}
