package com.talsalia.BirdsGalleries;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * How the device this runs on takes a new wallpaper, read from android.os.Build.
 */
public class WallpaperSupport {
    /**
     * @return true where the "Set as" chooser is to be used even before Gingerbread.
     */
    public static boolean prefersChooser() {
        return isFireOs();
    }

    /**
     * @return true where a wallpaper picker of the device's own stands in for a missing "Set as" chooser.
     */
    public static boolean hasFallback() {
        return isFireOs();
    }

    /**
     * Opens the device's own wallpaper picker.
     */
    public static void applyFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    // Amazon's Fire OS has no "Set as" chooser and a wallpaper picker of its own
    private static boolean isFireOs() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
